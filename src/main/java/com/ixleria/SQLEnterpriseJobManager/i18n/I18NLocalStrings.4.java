package com.ixleria.SQLEnterpriseJobManager.i18n;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

@I18NResourceBundle(baseName = "messages")
public interface I18NLocalStrings {

	/**
	 * Fields in an interface are implicitly public static final, and these are set from string
	 * literals, so they are compile-time constants. Classes that reference them copy the key
	 * string in when they compile. After editing a key, recompile every caller, or old code will
	 * keep asking for the old key.
	 */
	@I18NMessage("Add new alerts, specify their type, when they will be raised, and what responses will be generated for your alerts. For example you can choose to send notifications to specific operators.")
	public final static String ADD_JOB_WIZARD_TIP_4_2 = "Sjm.Messages.add-job-wizard-tip-4-2";

	@I18NMessage("Specify what notifications you want the monitored SQL Server to send when your job is executed. Select if you want to send emails, notifications to an operators pager, or other available options. Choose when you want these notifications to be sent.")
	public final static String ADD_JOB_WIZARD_TIP_5 = "Sjm.Messages.add-job-wizard-tip-5";

	@I18NMessage("Select if you want to send e-mails, notifications to an operators pager, or other available options.")
	public final static String ADD_JOB_WIZARD_TIP_5_2 = "Sjm.Messages.add-job-wizard-tip-5-2";

	@I18NMessage("Choose when you want these notifications to be sent. For example you can select to send e-mail notifications when a job succeeds or when it fails.")
	public final static String ADD_JOB_WIZARD_TIP_5_3 = "Sjm.Messages.add-job-wizard-tip-5-3";

	/**
	 * This text repeats the sentence held under ADD_JOB_WIZARD_TIP_6_2. The two keys are
	 * independent, so editing one text does not update the other.
	 */
	@I18NMessage("Select if you want to run your job on a local server or on multiple servers. If there are no multiple servers available, SQL Enterprise Job Manager selects the local server by default. Only available servers are displayed on the multiple target servers list.")
	public final static String ADD_JOB_WIZARD_TIP_6 = "Sjm.Messages.add-job-wizard-tip-6";

	@I18NMessage("If there are no multiple servers available, SQL Enterprise Job Manager selects the local server by default. Only available servers are displayed on the multiple target servers list.")
	public final static String ADD_JOB_WIZARD_TIP_6_2 = "Sjm.Messages.add-job-wizard-tip-6-2";

	@I18NMessage("Specify a name for your SQL Enterprise Job Manager alert and choose whether you want to have your alert enabled or disabled, the alert severity, and whether the alert relates to a job or instance.")
	public final static String ADD_RULE_WIZARD_TIP_1 = "Sjm.Messages.add-rule-wizard-tip-1";

	@I18NMessage("Choose the severity you want to assign to your alert and specify whether this is a job or instance related alert.")
	public final static String ADD_RULE_WIZARD_TIP_1_2 = "Sjm.Messages.add-rule-wizard-tip-1-2";

	@I18NMessage("Type a description that helps you identify your alert.")
	public final static String ADD_RULE_WIZARD_TIP_1_3 = "Sjm.Messages.add-rule-wizard-tip-1-3";

	@I18NMessage("Configure your SQL Enterprise Job Manager Alert. Choose Job Name, Instance, Owner, Category, Duration and Last Run Outcome.")
	public final static String ADD_RULE_WIZARD_TIP_2 = "Sjm.Messages.add-rule-wizard-tip-2";

	@I18NMessage("Specify which values you want to include or exclude for generating your alert.")
	public final static String ADD_RULE_WIZARD_TIP_2_2 = "Sjm.Messages.add-rule-wizard-tip-2-2";

	@I18NMessage("You can select multiple properties and use wildcards for retrieving your required information.")
	public final static String ADD_RULE_WIZARD_TIP_2_3 = "Sjm.Messages.add-rule-wizard-tip-2-3";

	/**
	 * These summary captions have no trailing colon, while the job wizard field labels below
	 * include one. Each caption is a separate key, so punctuation is set per entry and not by the
	 * screen that shows it.
	 */
	@I18NMessage("Instance")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_INSTANCE = "Sjm.Messages.add-instance-wizard-summary-instance";

	@I18NMessage("Data Collection Interval")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_DATA_COLLECTION_INTERVAL = "Sjm.Messages.add-instance-wizard-summary-data-collection-interval";

	@I18NMessage("Grooming")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_GROOMING = "Sjm.Messages.add-instance-wizard-summary-grooming";

	@I18NMessage("SQL Connection Credentials")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_SQL_CONNECTION_CREDENTIALS = "Sjm.Messages.add-instance-wizard-summary-sql-connection-credentials";
	
	@I18NMessage("Owner")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_OWNER = "Sjm.Messages.add-instance-wizard-summary-owner";
	
	@I18NMessage("Location")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_LOCATION = "Sjm.Messages.add-instance-wizard-summary-location";
	
	@I18NMessage("Comments")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_COMMENTS = "Sjm.Messages.add-instance-wizard-summary-comments";

	@I18NMessage("You have successfully registered instances with SQL Enterprise Job Manager. Over the next few minutes, SQL Enterprise Job Manager will collect initial configuration and availability data about these instances and their jobs. When this initial collection is complete, you will be able to view information about the instances, their jobs, and related alerts.")
	public final static String SUCCESSFULLY_REGISTERED_INSTANCES_MESSAGE = "Sjm.Messages.successfully-registered-instances-message";

	/**
	 * Despite the message-style wording, this key sits under the "Sjm.Labels." prefix. Lookups
	 * must use it exactly as written.
	 */
	@I18NMessage("Only positive number is allowed")
	public final static String ONLY_POSITIVE_NUMBER_ALLOWED = "Sjm.Labels.only-positive-number-is-allowed";

	@I18NMessage("You have successfully created job with SQL Enterprise Job Manager. Over the next few minutes, SQL Enterprise Job Manager will collect initial configuration and availability data about these instances and their jobs. When this initial collection is complete, you will be able to view information about jobs, and related alerts.")
	public final static String SUCCESSFULLY_CREATED_JOBS_MESSAGE = "Sjm.Messages.successfully-created-jobs-message";

	@I18NMessage("You have successfully created job chain with SQL Enterprise Job Manager. Over the next few minutes, SQL Enterprise Job Manager will collect initial configuration and availability data about this Job Chain. When this initial collection is complete, you will be able to view information about job chain, and related alerts.")
	public final static String SUCCESSFULLY_CREATED_JOB_CHAIN_MESSAGE = "Sjm.Messages.successfully-created-job-chain-message";

	/**
	 * The constant name ends in PART1, but its key ends in "browser.check.unsupported", with dots
	 * where other keys use hyphens. Callers only ever pass the key, so the name and key can differ
	 * without effect.
	 */
	@I18NMessage("The Ixleria SQL Enterprise Job Manager web based console is being viewed in an unsupported browser.   Use Internet Explorer 9 (or higher), Chrome, or Firefox to access the SQL Enterprise Job Manager console.")
	public final static String BROWSER_CHECK_UNSUPPORTED_PART1 = "Sjm.Messages.UI.browser.check.unsupported";

	/**
	 * These constant names mix casing styles, but each key string spells out
	 * "SQLEnterpriseJobManager". Renaming a constant changes only the Java references, not the
	 * bundle.
	 */
	@I18NMessage("SQL Enterprise Job Manager cannot run because Beta trial period has expired.")
	public final static String SQLEnterpriseJobManager_BETA_EXPIRED = "Sjm.Labels.SQLEnterpriseJobManager-beta-expired";

	@I18NMessage("SQL Enterprise Job Manager cannot run because some application requirements are not met.")
	public final static String SQLEnterpriseJobManager_APPLICATION_REQUIREMENT_NOT_MET = "Sjm.Labels.SQLEnterpriseJobManager-requirement-not-met";

	@I18NMessage("An exception occurred getting SQL Enterprise Job Manager service status.")
	public final static String EXCEPTION_OCCURRED_GETTING_SQLEnterpriseJobManager_SERVICE_STATUS = "Sjm.Labels.SQLEnterpriseJobManager-error-service-status";

	/**
	 * The constant is named with SQLJEM, while its key uses
	 * "SQLEnterpriseJobManager-service-notavailable". Search by the key when looking for
	 * translations.
	 */
	@I18NMessage("SQL Enterprise Job Manager collection service is not available.")
	public final static String SQLJEM_SERVICE_NOT_AVAILABLE = "Sjm.Labels.SQLEnterpriseJobManager-service-notavailable";

	/**
	 * YES and NO have generic names, but their keys are scoped to "job-wizard". Another screen
	 * that uses them shares those translations.
	 */
	@I18NMessage("Yes")
	public final static String YES = "Sjm.Labels.job-wizard-yes";

	@I18NMessage("No")
	public final static String NO = "Sjm.Labels.job-wizard-no";

	/**
	 * The default button captions are written in upper case in the message text itself. A
	 * translated entry supplies its own casing, so the look can differ by locale.
	 */
	@I18NMessage("CANCEL")
	public final static String WIZARD_CANCEL = "Sjm.Labels.wizard-cancel";

	@I18NMessage("CLOSE")
	public final static String WIZARD_CLOSE = "Sjm.Labels.wizard-close";

	@I18NMessage("OK")
	public final static String WIZARD_OK = "Sjm.Labels.wizard-ok";

	@I18NMessage("FINISH")
	public final static String WIZARD_FINISH = "Sjm.Labels.wizard-finish";

	@I18NMessage("NEXT")
	public final static String WIZARD_NEXT = "Sjm.Labels.wizard-next";

	@I18NMessage("PREV")
	public final static String WIZARD_PREVIOUS = "Sjm.Labels.wizard-previous";

	// job wizard

	@I18NMessage("Instance:")
	public final static String JOB_WIZARD_GENERAL_INSTANCE_NAME = "Sjm.Labels.job-wizard-general-instance-name";

	@I18NMessage("Name:")
	public final static String JOB_WIZARD_GENERAL_JOB_NAME = "Sjm.Labels.job-wizard-general-job-name";

	@I18NMessage("Owner:")
	public final static String JOB_WIZARD_GENERAL_JOB_OWNER = "Sjm.Labels.job-wizard-general-job-owner";

	@I18NMessage("Category:")
	public final static String JOB_WIZARD_GENERAL_JOB_CATEGORY = "Sjm.Labels.job-wizard-general-category";

	@I18NMessage("Enabled")
	public final static String JOB_WIZARD_GENERAL_JOB_ENABLED = "Sjm.Labels.job-wizard-general-job-enabled";

	@I18NMessage("Description:")
	public final static String JOB_WIZARD_GENERAL_JOB_DESCRIPTION = "Sjm.Labels.job-wizard-general-job-description";

	@I18NMessage("Step Name:")
	public final static String JOB_WIZARD_STEPS_STEP_NAME = "Sjm.Labels.job-wizard-steps-step-name";

	@I18NMessage("Type:")
	public final static String JOB_WIZARD_STEPS_STEP_TYPE = "Sjm.Labels.job-wizard-steps-step-type";

	@I18NMessage("Run as:")
	public final static String JOB_WIZARD_STEPS_STEP_RUN_AS= "Sjm.Labels.job-wizard-steps-step-run-as";

	/**
	 * The constant name and the key are spelled differently here. Only the key
	 * ("...process-exit-code") is ever looked up.
	 */
	@I18NMessage("Process exit code of a successful command:")
	public final static String JOB_WIZARD_STEPS_STEP_PROCESS_ECIT_CODE = "Sjm.Labels.job-wizard-steps-step-process-exit-code";

	@I18NMessage("Language:")
	public final static String JOB_WIZARD_STEPS_STEP_LANGUAGE = "Sjm.Labels.job-wizard-steps-step-language";

	@I18NMessage("Database:")
	public final static String JOB_WIZARD_STEPS_STEP_DATABASE = "Sjm.Labels.job-wizard-steps-step-database";

	@I18NMessage("Command:")
	public final static String JOB_WIZARD_STEPS_STEP_COMMAND = "Sjm.Labels.job-wizard-steps-step-command";

	@I18NMessage("Parse")
	public final static String JOB_WIZARD_STEPS_STEP_PARSE = "Sjm.Labels.job-wizard-steps-step-parse";

	@I18NMessage("On success action:")
	public final static String JOB_WIZARD_STEPS_STEP_ONSUCCESS_ACTION = "Sjm.Labels.job-wizard-steps-step-onsuccess-action";

	@I18NMessage("Retry attempts:")
	public final static String JOB_WIZARD_STEPS_RETRY_ATTEPMTS = "Sjm.Labels.job-wizard-steps-step-retry-attempts";

	@I18NMessage("Retry interval (minutes):")
	public final static String JOB_WIZARD_STEPS_STEP_RETRY_INTERNAL_MINUTES = "Sjm.Labels.job-wizard-steps-step-retry-internal";

	@I18NMessage("On failure action:")
	public final static String JOB_WIZARD_STEPS_STEP_ONFAIL_ACTION = "Sjm.Labels.job-wizard-steps-step-onfail-action";

	@I18NMessage("Server:")
	public final static String JOB_WIZARD_STEPS_STEP_SERVER = "Sjm.Labels.job-wizard-steps-step-server";

	@I18NMessage("Output file:")
	public final static String JOB_WIZARD_STEPS_STEP_OUTPUT_FILE = "Sjm.Labels.job-wizard-steps-step-output-file";

	@I18NMessage("check")
	public final static String JOB_WIZARD_STEPS_STEP_CHECK_FILE = "Sjm.Labels.job-wizard-steps-step-check-file";

	@I18NMessage("Append output to existing file")
	public final static String JOB_WIZARD_STEPS_STEP_APPEND_OUTPUT_FILE = "Sjm.Labels.job-wizard-steps-step-append-output-file";

	@I18NMessage("Log to table")
	public final static String JOB_WIZARD_STEPS_STEP_LOG_TO_TABLE = "Sjm.Labels.job-wizard-steps-step-log-to-table";

	@I18NMessage("Append output to existing entry in table")
	public final static String JOB_WIZARD_STEPS_STEP_APPEND_TO_TABLE = "Sjm.Labels.job-wizard-steps-step-append-to-table";

	@I18NMessage("Include step output in history")
	public final static String JOB_WIZARD_STEPS_STEP_INCLUDE_OUTPUT_IN_HISTORY = "Sjm.Labels.job-wizard-steps-step-include-output-in-history";

	@I18NMessage("Run as user:")
	public final static String JOB_WIZARD_STEPS_STEP_RUN_AS_USER = "Sjm.Labels.job-wizard-steps-step-run-as-user";

	@I18NMessage("New")
	public final static String JOB_WIZARD_STEPS_STEP_NEW = "Sjm.Labels.job-wizard-steps-step-new";

	@I18NMessage("Insert")
	public final static String JOB_WIZARD_STEPS_STEP_INSERT = "Sjm.Labels.job-wizard-steps-step-insert";

	@I18NMessage("Edit")
	public final static String JOB_WIZARD_STEPS_STEP_EDIT = "Sjm.Labels.job-wizard-steps-step-edit";

	@I18NMessage("Delete")
	public final static String JOB_WIZARD_STEPS_STEP_DELETE = "Sjm.Labels.job-wizard-steps-step-delete";

	@I18NMessage("View")
	public final static String JOB_WIZARD_STEPS_STEP_VIEW = "Sjm.Labels.job-wizard-steps-step-view";

	/**
	 * "Step", "On Success" and "On Failure" read like column headings, while the entries above are
	 * field labels ending in a colon. Keep that difference in mind when a text is reused
	 * elsewhere.
	 */
	@I18NMessage("Step")
	public final static String JOB_WIZARD_STEPS_STEP_ID = "Sjm.Labels.job-wizard-steps-step-id";

	@I18NMessage("On Success")
	public final static String JOB_WIZARD_STEPS_STEP_ONSUCCESS = "Sjm.Labels.job-wizard-steps-step-onsucess";

	@I18NMessage("On Failure")
	public final static String JOB_WIZARD_STEPS_STEP_ONFAILURE = "Sjm.Labels.job-wizard-steps-step-onfailure";

	@I18NMessage("Move step:")
	public final static String JOB_WIZARD_STEPS_STEP_MOVE_STEPS = "Sjm.Labels.job-wizard-steps-step-move-steps";

	@I18NMessage("Up")
	public final static String JOB_WIZARD_STEPS_STEP_UP = "Sjm.Labels.job-wizard-steps-step-up";

	@I18NMessage("Down")
	public final static String JOB_WIZARD_STEPS_STEP_DOWN = "Sjm.Labels.job-wizard-steps-step-down";

	@I18NMessage("Start step:")
	public final static String JOB_WIZARD_STEPS_STEP_START_STEP = "Sjm.Labels.job-wizard-steps-step-start-step";

	/**
	 * The edit and new schedule dialogs use separate title keys, so each title can be translated
	 * on its own.
	 */
	@I18NMessage("Edit Schedule")
	public final static String JOB_WIZARD_SCHEDULE_EDIT_TITLE = "Sjm.Labels.job-wizard-schedule-edit-title";

	@I18NMessage("New Schedule")
	public final static String JOB_WIZARD_SCHEDULE_NEW_TITLE = "Sjm.Labels.job-wizard-schedule-new-title";

	/**
	 * The text "Name" also appears under JOB_WIZARD_NAME, and "Edit", "Enabled", "Name:" and
	 * "Type:" each appear more than once. They are distinct keys, so they can diverge per locale.
	 * Merging them would force one translation onto every screen that uses them.
	 */
	@I18NMessage("Name")
	public final static String JOB_WIZARD_SCHEDULES_SCHEDULE_NAME = "Sjm.Labels.job-wizard-schedules-schedule-name";

	@I18NMessage("Schedule Type")
	public final static String JOB_WIZARD_SCHEDULES_SCHEDULE_TYPE = "Sjm.Labels.job-wizard-schedules-schedule-type";

	@I18NMessage("Date:")
	public final static String JOB_WIZARD_SCHEDULES_DATE = "Sjm.Labels.job-wizard-schedules-date";

	/**
	 * The constant name starts with TASK_WIZARD while it sits among the job wizard schedule
	 * entries. Its key is "task-wizard-start-date", not a job-wizard key.
	 */
	@I18NMessage("Start:")
	public final static String TASK_WIZARD_START_DATE = "Sjm.Labels.task-wizard-start-date";

	@I18NMessage("Time")
	public final static String JOB_WIZARD_SCHEDULES_TIME = "Sjm.Labels.job-wizard-schedules-time";

	@I18NMessage("Occurs:")
	public final static String JOB_WIZARD_SCHEDULES_OCCURS = "Sjm.Labels.job-wizard-schedules-occurs";

	@I18NMessage("Recurs every:")
	public final static String JOB_WIZARD_SCHEDULES_RECURS_EVERY = "Sjm.Labels.job-wizard-schedules-recurs-every";

	@I18NMessage("Days:")
	public final static String JOB_WIZARD_SCHEDULES_DAY = "Sjm.Labels.job-wizard-schedules-day";

	/**
	 * "The" and "of every" are fragments that get joined with other controls into one phrase. A
	 * translation that needs a different word order cannot rearrange them through these keys
	 * alone.
	 */
	@I18NMessage("The")
	public final static String JOB_WIZARD_SCHEDULES_THE = "Sjm.Labels.job-wizard-schedules-the";

	@I18NMessage("of every")
	public final static String JOB_WIZARD_SCHEDULES_OF_EVERY = "Sjm.Labels.job-wizard-schedules-of-every";

	@I18NMessage("Daily Frequency")
	public final static String JOB_WIZARD_SCHEDULES_DAILY_FREQUENCY = "Sjm.Labels.job-wizard-schedules-daily-frequency";

	@I18NMessage("Occurs once at:")
	public final static String JOB_WIZARD_SCHEDULES_OCCURS_ONCE_AT = "Sjm.Labels.job-wizard-schedules-occurs-once-at";

	@I18NMessage("Occurs every:")
	public final static String JOB_WIZARD_SCHEDULES_OCCURS_EVERY = "Sjm.Labels.job-wizard-schedules-occurs-every";

	@I18NMessage("Starting at:")
	public final static String JOB_WIZARD_SCHEDULES_STARTING_AT = "Sjm.Labels.job-wizard-schedules-starting-at";

	@I18NMessage("Ending at:")
	public final static String JOB_WIZARD_SCHEDULES_ENDING_AT = "Sjm.Labels.job-wizard-schedules-ending-at";

	@I18NMessage("Start date:")
	public final static String JOB_WIZARD_SCHEDULES_START_DATE = "Sjm.Labels.job-wizard-schedules-start-date";

	@I18NMessage("End date:")
	public final static String JOB_WIZARD_SCHEDULES_END_DATE = "Sjm.Labels.job-wizard-schedules-end-date";

	@I18NMessage("No end date")
	public final static String JOB_WIZARD_SCHEDULES_NO_END_DATE = "Sjm.Labels.job-wizard-schedules-no-end-date";

	@I18NMessage("Name")
	public final static String JOB_WIZARD_NAME = "Sjm.Labels.job-wizard-name";

	@I18NMessage("Enabled")
	public final static String JOB_WIZARD_ENABLED = "Sjm.Labels.job-wizard-enabled";

	@I18NMessage("Type")
	public final static String JOB_WIZARD_TYPE = "Sjm.Labels.job-wizard-type";

	@I18NMessage("Add")
	public final static String JOB_WIZARD_ADD = "Sjm.Labels.job-wizard-add";

	@I18NMessage("Edit")
	public final static String JOB_WIZARD_EDIT = "Sjm.Labels.job-wizard-edit";

	@I18NMessage("Remove")
	public final static String JOB_WIZARD_REMOVE = "Sjm.Labels.job-wizard-remove";

	@I18NMessage("General")
	public final static String JOB_WIZARD_GENERAL_TAB = "Sjm.Labels.job-wizard-general-tab";

	@I18NMessage("Response")
	public final static String JOB_WIZARD_RESPONSE_TAB = "Sjm.Labels.job-wizard-response-tab";

    /**
     * Tabs used by the alert editor. These keys continue the "job-wizard-" naming even though they
     * label alert dialog tabs.
     */
    @I18NMessage("Options")
    public final static String JOB_WIZARD_OPTIONS_TAB = "Sjm.Labels.job-wizard-options-tab";
	
	@I18NMessage("Name:")
	public final static String JOB_WIZARD_ALERTS_ALERT_NAME = "Sjm.Labels.job-wizard-alerts-alert-name";
	
	@I18NMessage("Type:")
	public final static String JOB_WIZARD_ALERTS_ALERT_TYPE = "Sjm.Labels.job-wizard-alerts-alert-type";
	
	/**
	 * This is the only alert type text defined here. Any other type names shown in that list do
	 * not come from this interface.
	 */
	@I18NMessage("SQL Server event alert")
	public final static String JOB_WIZARD_ALERTS_TYPES_SQL_SERVER_EVENT_ALERT = "Sjm.Labels.job-wizard-alerts-types-sql-server-event-alert";
	
	@I18NMessage("Event Alert Definition")
	public final static String JOB_WIZARD_ALERTS_EVENT_ALERT_DEFINITION = "Sjm.Labels.job-wizard-alerts-event-alert-definition";
	
	@I18NMessage("Database name:")
	public final static String JOB_WIZARD_ALERTS__DATABASE_NAME = "Sjm.Labels.job-wizard-alerts-database-name";
	
	@I18NMessage("Alert will be raised based on:")
	public final static String JOB_WIZARD_ALERTS_ALERTS_WILL_BE_RAISED = "Sjm.Labels.job-wizard-alerts-alerts-will-be-raised";
	
	@I18NMessage("Error number:")
	public final static String JOB_WIZARD_ALERTS_ERROR_NUMBER = "Sjm.Labels.job-wizard-alerts-error-number";
	
	@I18NMessage("Severity:")
	public final static String JOB_WIZARD_ALERTS_SEVERITY = "Sjm.Labels.job-wizard-alerts-severity";
	
	@I18NMessage("Raise alert when message contains:")
	public final static String JOB_WIZARD_ALERTS_RAISE_ALERT_WHEN_MESSAGE_CONTAINS = "Sjm.Labels.job-wizard-alerts-raise-alert-when-message-contains";
	
	@I18NMessage("Message text:")
	public final static String JOB_WIZARD_ALERTS_MESSAGE_TEXT = "Sjm.Labels.job-wizard-alerts-message-text";
	
	/**
	 * The last segment of this key uses underscores rather than hyphens. Lookups must match it
	 * character for character.
	 */
	@I18NMessage("Miscellaneous System Information")
	public final static String MISCELLANEOUS_SYSTEM_INFORMATION = "Sjm.Labels.job-wizard-alerts-severities-miscellaneous_system_information";
	
	/**
	 * The key sits under "job-wizard-alerts-severities", next to the other severity caption. Keep
	 * any new severity names in that same key group so they stay together in the bundle.
	 */
	@I18NMessage("Reserved")
	public final static String RESERVED = "Sjm.Labels.job-wizard-alerts-severities-reserved";

}
