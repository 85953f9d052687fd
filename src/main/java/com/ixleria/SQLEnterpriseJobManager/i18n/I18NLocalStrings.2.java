package com.ixleria.SQLEnterpriseJobManager.i18n;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

/**
 * Each constant is a lookup key into the "messages" resource bundle, and the annotation beside it
 * holds the default English text. Interface fields are implicitly public static final, so the keys
 * are compile-time constants usable in annotations and switch cases. Changing a key string, not
 * just the constant name, cuts it off from any translated entry stored under the old key, so
 * existing key spellings are kept exactly as they are.
 */
@I18NResourceBundle(baseName="messages")
public interface I18NLocalStrings {
    /**
     * Placeholders such as {0} are filled by position, in MessageFormat style; with argument 4
     * this reads "Monitored (4)". A literal apostrophe added to any message with placeholders must
     * be doubled, or it quotes the text that follows it.
     */
    @I18NMessage("Monitored ({0})")
    String MONITORED_INSTANCES_WITH_PARAM = "Sjm.Labels.monitored-instances-param";
    /**
     * Takes six arguments as three count and label pairs, in this order; (3, "Jobs", 1, "Failed",
     * 2, "Scheduled") gives "(3 Jobs | 1 Failed | 2 Scheduled)". An argument left out is not an
     * error; its placeholder is printed literally, such as "{5}".
     */
    @I18NMessage("({0} {1} | {2} {3} | {4} {5})")
    String INSTANCE_LIST_TITLE_WITH_JOBS = "Sjm.Labels.instance-list-title-with-jobs";
    /**
     * Takes ten arguments as five count and label pairs, {0} and {1} through {8} and {9}, each
     * shown as "count label" and separated by " | ". Every translation must keep all ten
     * placeholders, or some values silently disappear from the output.
     */
    @I18NMessage("JOB/TASK SCHEDULES ({0} {1} | {2} {3} | {4} {5} | {6} {7} | {8} {9})")
    String JOB_SCHEDULE_SUMMARY = "Sjm.Labels.job_schedule_summary";
    /**
     * Takes three counts only, with the labels fixed in the text; (12, 2, 5) gives "JOBS (12 Jobs
     * | 2 In Failure state | 5 Scheduled)". The monitored variant below takes the same arguments
     * without the leading word.
     */
    @I18NMessage("JOBS ({0} Jobs | {1} In Failure state | {2} Scheduled)")
    String JOBS_SUMMARY = "Sjm.Labels.jobs-summary";
    @I18NMessage("({0} Jobs | {1} In Failure state | {2} Scheduled)")
    String MONITORED_JOBS_SUMMARY = "Sjm.Labels.monitored-jobs-summary";
    /**
     * Two counts; (10, 7) gives "(10 Alert Rules | 7 Enabled)".
     */
    @I18NMessage("({0} Alert Rules | {1} Enabled)")
    String ALERT_RULE_SUMMARY = "Sjm.Labels.alert-rule-summary";
    @I18NMessage("Job History")
    String JOB_HISTORY = "Sjm.Labels.job-history";
    /**
     * Two counts; (40, 3) gives "(40 Jobs | 3 Failed)".
     */
    @I18NMessage("({0} Jobs | {1} Failed)")
    String JOB_HISTORY_SUMMARY = "Sjm.Labels.job-history-summary";
    @I18NMessage("SQL Enterprise Job Manager is not currently managing any instances.")
    String NO_MANAGED_INSTANCES_FOUND = "Sjm.Labels.no-managed-instances-found";
    @I18NMessage("Monitored Jobs")
    String MONITORED_JOBS = "Sjm.Labels.monitored-jobs";
    @I18NMessage("Overlaped Jobs")
    String OVERLAPED_JOBS = "Sjm.Labels.overlaped-jobs";
    @I18NMessage("Monitored Tasks")
    String MONITORED_TASKS = "Sjm.Labels.monitored-tasks";
    @I18NMessage("Job")
    String MONITORED_JOB = "Sjm.Labels.monitored-job";
    @I18NMessage("Job with Failure")
    String MONITORED_JOB_WITH_FAILURES = "Sjm.Labels.monitored-job-with-failures";
    @I18NMessage("Jobs with Failures")
    String MONITORED_JOBS_WITH_FAILURES = "Sjm.Labels.monitored-jobs-with-failures";
    @I18NMessage("Alerts")
    String ACTIVE_ALERTS = "Sjm.Labels.active-alerts";
    @I18NMessage("Hide Alerts")
    String HIDE_ALERTS = "Sjm.Labels.hide-alerts";
    @I18NMessage("Show Alerts")
    String SHOW_ALERTS = "Sjm.Labels.show-alerts";

    /**
     * Unit labels use "(s)" rather than a choice pattern, so the same text is shown for one unit
     * and for many.
     */
    @I18NMessage("Second(s)")
    String SECONDS = "Sjm.Labels.seconds";

    @I18NMessage("Minute(s)")
    String MINUTES = "Sjm.Labels.minutes";

    @I18NMessage("Hour(s)")
    String HOURS = "Sjm.Labels.hours";

    @I18NMessage("Day(s)")
    String DAYS = "Sjm.Labels.days";

    @I18NMessage("Week(s)")
    String WEEKS = "Sjm.Labels.weeks";

    @I18NMessage("Month(s)")
    String MONTHS = "Sjm.Labels.months";

    @I18NMessage("Year(s)")
    String YEARS = "Sjm.Labels.years";

    @I18NMessage("Milliseconds(s)")
    String MILLISECONDS = "Sjm.Labels.milliseconds";

    @I18NMessage("Cannot retrieve the instances")
    String EXCEPTION_OCCURRED_GETTING_ALL_INSTANCES = "Sjm.Messages.exception-occurred-getting-all-instances";
    @I18NMessage("Cannot retrieve jobs by instance name")
    String EXCEPTION_OCCURRED_GETTING_JOBS_BY_INSTANCE = "Sjm.Messages.exception-occurred-getting-jobs-by-instance";
    @I18NMessage("An exception occurred while uploading a csv file")
    String EXCEPTION_OCCURRED_WHILE_UPLOADING_CSV_FILE = "Sjm.Messages.exception-occurred-occurred-while-uploading-csv-file";
    @I18NMessage("Unable to communicate with SQL Enterprise Job Manager service. SQL Enterprise Job Manager was not found as a registered application.")
    String UNABLE_TO_COMMUNICATE_WITH_SQLJOBMANAGER_SERVICE_NOT_FOUND_AS_REGISTERED_APPLICATION = "Sjm.Messages.unable-to-communicate-with-sjm-service-not-found-as-registered-application";
    /**
     * The same default text appears under a second key further down; each key needs its own bundle
     * entry, so a translation added for one does not apply to the other.
     */
    @I18NMessage("An exception occurred getting the SQL Enterprise Job Manager service base URL.")
    String EXCEPTION_OCCURRED_GETTING_SQLJOBMANAGER_SERVICEBASEURL = "Sjm.Messages.exception-occurred-getting-sjm-servicebaseurl";
    @I18NMessage("Cannot fetch the alert rules.")
    String EXCEPTION_OCCURRED_GETTING_ALERT_RULES = "Sjm.Messages.exception-occurred-getting-alerts";
    @I18NMessage("Cannot fetch the alerts for given alert rule.")
    String EXCEPTION_OCCURRED_GETTING_ALERTS_BY_RULE = "Sjm.Messages.exception-occurred-getting-alerts-by-alert-rule";
    @I18NMessage("An exception occurred when getting the specified alert rule page.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_ALERT_RULE_PAGE = "Sjm.Messages.exception-occurred-when-getting-the-specified-alert-rule-page";
    @I18NMessage("Cannot fetch user preferences.")
    String EXCEPTION_OCCURRED_GETTING_USER_PREFERENCES = "Sjm.Messages.exception-occurred-getting-user-preferences";
    @I18NMessage("An exception occurred getting a SQL Enterprise Job Manager instance.")
    String EXCEPTION_OCCURRED_GETTING_A_SQLJOBMANAGER_INSTANCE = "Sjm.Messages.exception-occurred-getting-a-sqljobmanager-instance";

    @I18NMessage("SQL Enterprise Job Manager service account")
    String SQL_JOB_MANAGER_SERVICE_ACCOUNT = "Sjm.instances-credentials-sql-job-manager-service-account";
    @I18NMessage("Add Instance")
    String INSTANCE_DASHBOARD_ADD_SQL_SERVER = "Sjm.Labels.instance-dashboard-add-sql-server";
    @I18NMessage("Edit Credentials")
    String INSTANCE_EDIT_CREDENTIALS = "Sjm.Labels.instance-edit-credentials";
    @I18NMessage("Edit Properties")
    String INSTANCE_EDIT_PROPERTIES = "Sjm.Labels.instance-edit-properties";
    @I18NMessage("View Properties")
    String INSTANCE_VIEW_PROPERTIES = "Sjm.Labels.instance-view-properties";
    @I18NMessage("Export")
    String INSTANCE_EXPORT = "Sjm.Labels.instance-export";
    @I18NMessage("Remove")
    String INSTANCE_REMOVE = "Sjm.Labels.instance-remove";
    @I18NMessage("SQL Server Agent")
    String SERVER_AGENT_ACTIONS = "Sjm.Labels.instance-sql-server-agent";
    @I18NMessage("Export as CSV")
    String EXPORT_AS_CSV = "Sjm.Labels.export-as-scv";
    /**
     * The same default text as the earlier service base URL message, but a separate key with its
     * own bundle entry.
     */
    @I18NMessage("An exception occurred getting the SQL Enterprise Job Manager service base URL.")
    String EXCEPTION_OCCURRED_GETTING_JOBMANAGER_SERVICEBASEURL = "Sjm.Messages.exception-occurred-getting-jobmanager-servicebaseurl";

    @I18NMessage("Cannot get the user")
    String  EXCEPTION_OCCURRED_GETTING_USER = "Sjm.Messages.exception-occurred-getting-user";
    @I18NMessage("Cannot update the user")
    String  EXCEPTION_OCCURRED_UPDATING_USER = "Sjm.Messages.exception-occurred-udpating-user";
    @I18NMessage("Cannot add the user")
    String  EXCEPTION_OCCURRED_ADDING_USER = "Sjm.Messages.exception-occurred-adding-user";
    @I18NMessage("Cannot get the users")
    String  EXCEPTION_OCCURRED_GETTING_USERS = "Sjm.Messages.exception-occurred-getting-users";
    @I18NMessage("Exception occured to assign role user")
    String EXCEPTION_OCCURRED_TO_ASSIGN_ROLE_USER = "Sjm.Messages.exception-occurred-to-assign-role-user";
    @I18NMessage("Cannot remove the role user")
    String EXCEPTION_OCCURRED_TO_REMOVE_ROLE_USER = "Sjm.Messages.exception-occurred-to-remove-user";
    @I18NMessage("Cannot get the roles")
    String EXCEPTION_OCCURRED_GETTING_ROLES = "Sjm.Messages.exception-occurred-getting-roles";
    @I18NMessage("Cannot get the roles by user")
    String EXCEPTION_OCCURRED_GETTING_ROLES_BY_USER = "Sjm.Messages.exception-occurred-getting-roles-by-user";
    @I18NMessage("Cannot remove the user")
    String  EXCEPTION_OCCURRED_REMOVING_USER = "Sjm.Messages.exception-occurred-removing-user";
    @I18NMessage("Cannot get the subscriptions")
    String EXCEPTION_OCCURRED_GETTING_SUBSCRIPTIONS = "Sjm.Messages.exception-occurred-getting-subscriptions";
    @I18NMessage("Cannot remove the subscription")
    String EXCEPTION_OCCURRED_TO_REMOVE_SUBSCRIPTION = "Sjm.Messages.exception-occurred-to-remove-subscription";

    @I18NMessage("Exception retrieving filters")
    String EXCEPTION_RETRIEVING_FILTERS = "Sjm.Labels.exception-retrieving-filters";

    @I18NMessage("SQL Enterprise Job Manager service returned an invalid alert rule.")
    String SQLJOBMANAGER_SERVICE_RETURNED_INVALID_ALERT_RULES = "Sjm.Labels.sqljobmanager-service-returned-invalid-alert-rule";
    /**
     * The pieces are joined at compile time, which is allowed because annotation values must be
     * constant expressions. The trailing spaces inside each piece are the only thing separating
     * the sentences.
     */
    @I18NMessage("If you delete the alert rule(s), " + "you will no longer receive any associated notifications. " + "Are you sure you want to delete these alert rules?")
    String ALERT_RULES_DELETE_CONFIRMATION_MESSAGE = "Sjm.Messages.alert-rules-delete-confirmation-message";
    @I18NMessage("Delete alert rule(s)?")
    String ALERT_RULES_DELETE_CONFIRMATION_CONFIRMATION_TITLE = "Sjm.Messages.alert-rules-delete-confirmation-title";
    @I18NMessage("An exception occurred when deleting the specified alert rule.")
    String EXCEPTION_OCCURRED_WHEN_DELETING_ALERT_RULE = "Sjm.Messages.exception-occurred-when-deleting-the-specified-alert-rule";
    @I18NMessage("An exception occurred when disabling the specified alert rule.")
    String EXCEPTION_OCCURRED_WHEN_DISABLING_ALERT_RULE = "Sjm.Messages.exception-occurred-when-disabling-the-specified-alert-rule";
    @I18NMessage("An exception occurred when enabling the specified alert rule.")
    String EXCEPTION_OCCURRED_WHEN_ENABLING_ALERT_RULE = "Sjm.Messages.exception-occurred-when-enabling-the-specified-alert-rule";
    @I18NMessage("An exception occurred when subscribing to the specified alert rule.")
    String EXCEPTION_OCCURRED_WHEN_SUBSCRIBING_ALERT_RULE = "Sjm.Messages.exception-occurred-when-subscribing-to-the-specified-alert-rule";
    @I18NMessage("An exception occurred when unsubscribing to the specified alert rule.")
    String EXCEPTION_OCCURRED_WHEN_UNSUBSCRIBING_ALERT_RULE = "Sjm.Messages.exception-occurred-when-unsubscribing-to-the-specified-alert-rule";
    @I18NMessage("An exception occurred when getting the specified sorted alert rule.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_ALERT_RULE = "Sjm.Messages.exception-occurred-when-getting-the-specified-alert-rule";
    @I18NMessage("Alert Rule name cannot be empty.")
    String ALERT_RULE_NAME_CANNOT_BE_EMPTY = "Sjm.Labels.alert-rule-name-cannot-be-empty";
    @I18NMessage("An Alert Rule with this name already exists.")
    String ALERT_RULE_NAME_DUPLICATED = "Sjm.Labels.alert-rule-name-duplicated";
    /**
     * With the argument "Duration" this gives "If Duration configuration is enabled it must have a
     * value."; the trailing space in the first piece separates the words.
     */
    @I18NMessage("If {0} configuration is enabled " + "it must have a value.")
    String ALERT_RULE_ENABLED_CONFIGURATION_CANNOT_BE_EMPTY = "Sjm.Labels.alert-rule-enabled-configuration-cannot-be-empty";
    @I18NMessage("The alert rule must have at least one configuration enabled.")
    String ALERT_RULE_NONE_CONFIGURATION = "Sjm.Labels.alert-rule-none-configuration";
    @I18NMessage("Name")
    String ALERT_RULE_WIZARD_GENERAL_NAME = "Sjm.Labels.alert-rule-wizard-general-name";
    @I18NMessage("Description")
    String ALERT_RULE_WIZARD_GENERAL_DESCRIPTION = "Sjm.Labels.alert-rule-wizard-general-description";
    @I18NMessage("Alert Type")
    String ALERT_RULE_WIZARD_GENERAL_ALERT_TYPE = "Sjm.Labels.alert-rule-wizard-general-alert-type";
    @I18NMessage("Severity Type")
    String ALERT_RULE_WIZARD_GENERAL_SEVERITY_TYPE = "Sjm.Labels.alert-rule-wizard-general-severity-type";
    @I18NMessage("Enabled")
    String ALERT_RULE_WIZARD_GENERAL_ENABLED = "Sjm.Labels.alert-rule-wizard-general-enabled";
    @I18NMessage("Property")
    String ALERT_RULE_WIZARD_CONFIGURATION_PROPERTY = "Sjm.Labels.alert-rule-wizard-configuration-property";
    @I18NMessage("Type")
    String ALERT_RULE_WIZARD_CONFIGURATION_TYPE = "Sjm.Labels.alert-rule-wizard-configuration-type";
    @I18NMessage("Value")
    String ALERT_RULE_WIZARD_CONFIGURATION_VALUE = "Sjm.Labels.alert-rule-wizard-configuration-value";
    @I18NMessage("SQL Enterprise Job Manager is not currently managing alert rules.")
    String NO_ALERT_RULES_FOUND = "Sjm.Labels.no-alert-rules-found";

    /**
     * With the argument "Status" this gives "Remove Status Filter".
     */
    @I18NMessage("Remove {0} Filter")
    String REMOVE_FILTER = "Sjm.Labels.removefilter";

    /**
     * With the argument "jobs" this gives "No jobs found.".
     */
    @I18NMessage("No {0} found.")
    String NO_FILTER_PROPERTY_FOUND = "Sjm.Labels.no-filter-property-found";

    /**
     * When a number is passed, MessageFormat applies locale grouping, so 1500 in an English locale
     * gives "Bulk Actions for 1,500 Jobs".
     */
    @I18NMessage("Bulk Actions for {0} Jobs")
    String BULK_ACTION_X_JOBS = "Sjm.Labels.bulk-actions-x-jobs";

    @I18NMessage("SQL Enterprise Job Manager is not currently managing any jobs.")
    String NO_MANAGED_JOBS_FOUND = "Sjm.Labels.no-managed-jobs-found";

    @I18NMessage("SQL Enterprise Job Manager is not currently managing any job history.")
    String NO_MANAGED_JOB_HISTORY_FOUND = "Sjm.Labels.no-managed-job-history-found";

    @I18NMessage("Cannot get the specified job page.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_PAGE = "Sjm.Messages.exception-occurred-when-getting-the-specified-job-page";

    @I18NMessage("Cannot get the specified sorted job page.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_SORTED_JOB_PAGE = "Sjm.Messages.exception-occurred-when-getting-the-specified-sorted-job-page";

    @I18NMessage("Requested dialog cannot be displayed.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_JOB = "Sjm.Messages.exception-occurred-when-getting-the-specified-job";

    @I18NMessage("Cannot retrieve the job(s), please refresh the data.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_JOBS = "Sjm.Messages.exception-occurred-when-getting-the-jobs";

    /**
     * This key and the job and job set keys through the job summary end with a period. The period
     * is part of the key and must appear in the bundle entry too.
     */
    @I18NMessage("Cannot delete the specified job.")
    String EXCEPTION_OCCURRED_WHEN_DELETING_JOB = "Sjm.Messages.exception-occurred-when-deleting-the-specified-job.";

    @I18NMessage("Cannot disable the specified job.")
    String EXCEPTION_OCCURRED_WHEN_DISABLING_JOB = "Sjm.Messages.exception-occurred-when-disabling-the-specified-job.";

    @I18NMessage("Cannot enable the specified job.")
    String EXCEPTION_OCCURRED_WHEN_ENABLING_JOB = "Sjm.Messages.exception-occurred-when-enabling-the-specified-job.";

    @I18NMessage("Cannot start the specified job.")
    String EXCEPTION_OCCURRED_WHEN_STARTING_JOB = "Sjm.Messages.exception-occurred-when-starting-the-specified-job.";

    @I18NMessage("Cannot get author name.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_AUTHOR_NAME = "Sjm.Messages.exception-occurred-when-getting-author-name";
    @I18NMessage("Cannot stop the specified job.")
    String EXCEPTION_OCCURRED_WHEN_STOPPING_JOB = "Sjm.Messages.exception-occurred-when-stopping-the-specified-job.";

    @I18NMessage("Cannot get the specified set of jobs")
    String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_SET = "Sjm.Messages.exception-ocurred-when-getting-the-specified-set-of-jobs";

    @I18NMessage("Cannot delete the specified set of jobs.")
    String EXCEPTION_OCCURRED_WHEN_DELETING_JOB_SET = "Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-jobs.";

    @I18NMessage("Cannot disable the specified set of jobs.")
    String EXCEPTION_OCCURRED_WHEN_DISABLING_JOB_SET = "Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-jobs.";

    @I18NMessage("Cannot enable the specified set of jobs.")
    String EXCEPTION_OCCURRED_WHEN_ENABLING_JOB_SET = "Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-jobs.";

    @I18NMessage("Cannot refresh the specified set of jobs.")
    String EXCEPTION_OCCURRED_WHEN_REFRESHING_JOB_SET = "Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-jobs.";

    @I18NMessage("Cannot refresh the specified set of jobChains.")
    String EXCEPTION_OCCURRED_WHEN_REFRESHING_JOB_CHAIN_SET = "Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-jobChains.";

    @I18NMessage("Cannot start the specified set of jobs.")
    String EXCEPTION_OCCURRED_WHEN_STARTING_JOB_SET = "Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-jobs.";

    @I18NMessage("Cannot start the specified set of jobsChain.")
    String EXCEPTION_OCCURRED_WHEN_STARTING_JOB_CHAIN_SET = "Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-jobChains.";
    @I18NMessage("Cannot stop the specified set of jobs.")
    String EXCEPTION_OCCURRED_WHEN_STOPPING_JOB_SET = "Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-jobs.";

    @I18NMessage("Cannot get the job summary.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_SUMMARY = "Sjm.Messages.exception-occurred-when-getting-job-summary.";

    @I18NMessage("SQL Enterprise Job Manager service returned an invalid job.")
    String SQLJOBMANAGER_SERVICE_RETURNED_INVALID_JOB = "Sjm.Labels.sqljobmanager-service-returned-invalid-job";

    @I18NMessage("SQL Enterprise Job Manager service returned an invalid job chain.")
    String SQLJOBMANAGER_SERVICE_RETURNED_INVALID_JOB_CHAIN = "Sjm.Labels.sqljobmanager-service-returned-invalid-job-chain";

    @I18NMessage("Delete job(s)?")
    String JOBS_DELETE_CONFIRMATION_CONFIRMATION_TITLE = "Sjm.Messages.jobs-delete-confirmation-title";
    @I18NMessage("Delete task(s)?")
    String TASKS_DELETE_CONFIRMATION_CONFIRMATION_TITLE = "Sjm.Messages.tasks-delete-confirmation-title";
    /**
     * The two pieces are joined at compile time, and the space before the second sentence sits at
     * the end of the first piece.
     */
    @I18NMessage("If you delete a job, all monitoring of the job(s) will stop and any associated data will be permanently deleted. " + "Are you sure you want to delete the job(s)?")
    String JOBS_DELETE_CONFIRMATION_MESSAGE = "Sjm.Messages.jobs-delete-confirmation-message";

}
