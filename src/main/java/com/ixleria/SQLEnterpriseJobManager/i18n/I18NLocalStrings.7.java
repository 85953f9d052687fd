package com.ixleria.SQLEnterpriseJobManager.i18n;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

/**
 * "nls" silences the Eclipse warning for string literals that are not externalized. The key
 * literals here are meant to stay in code.
 */
@SuppressWarnings("nls")
@I18NResourceBundle(baseName = "messages")
public interface I18NLocalStrings {

	
	/**
	 * The key is matched character for character against the bundle, so it must be kept exactly as
	 * written even where it differs from the constant name.
	 */
	@I18NMessage("Unsupported encoding exception")
	public static final String UNSUPPORTED_ENCODING_EXCEPTION = "Sjm.Labels.exception-unsupported-ncoding-exception";
	@I18NMessage("Job/Task Name")
	public static final String JOB_TASK_NAME = "Sjm.Labels.job-task-name";
	/**
	 * The trailing space is part of the returned text, as in the other labels here that end in a
	 * space. Callers that join or compare labels get it unless they trim.
	 */
	@I18NMessage("Instance/Server ")
	public static final String INSTANCE_SERVER = "Sjm.Labels.server-instance";
	@I18NMessage("Job/Task Schedules ")
	public static final String MONITERED_TASK_SCHEDULES = "Sjm.Labels.monitored-job-task-schedules";
	@I18NMessage("Filter changed. Apply now")
	public static final String APPLY_CHANGES_NOW = "Sjm.Messages.apply-changes-now";
	@I18NMessage("Job Chain Name")
	public static final String JOB_CHAIN = "Sjm.Labels.job-chain";
	@I18NMessage("Start a program")
	public static final String FILTER_VALUE_FOR_EXECUTE = "Sjm.Labels.filter-value-for-execute";
	@I18NMessage("comhandler")
	public static final String FILTER_VALUE_FOR_COM_HANDLER = "Sjm.Labels.filter-value-for-comhandler";
	@I18NMessage("Send an e-mail")
	public static final String FILTER_VALUE_FOR_SEND_EMAIL = "Sjm.Labels.filter-value-for-sendemail";
	@I18NMessage("Display a message")
	public static final String FILTER_VALUE_FOR_SHOW_MESSAGE = "Sjm.Labels.filter-value-for-showmessage";
	@I18NMessage("Maintenance Mode")
	public static final String JOB_WIZARD_GENERAL_JOB_MAINTENANCE_MODE = "Sjm.Labels.job-wizard-general-job-maintenance-mode";
	@I18NMessage("Description")
	public static final String DESCRIPTION = "Sjm.Labels.description";
	@I18NMessage("Total Alerts ")
	public static final String TOTAL_ALERT = "Sjm.Labels.total-alerts";
	@I18NMessage("Total Monitered Instances ")
	public static final String TOTAL_INSTANCES = "Sjm.Labels.total-monitered-instances";
	@I18NMessage("Exception occured while fetching total alerts")
	public static final String EXCEPTION_OCCURRED_WHILE_GETTING_TOTAL_ALERTS = "Sjm.Labels.exception-occured-while-getting-total-alerts";
	@I18NMessage("Exception occured while fetching total instances")
	public static final String EXCEPTION_OCCURRED_WHILE_GETTING_TOTAL_INSTANCES = "Sjm.Labels.exception-occured-while-getting-total-instances";
	/**
	 * Interface fields are always public, static and final, so "final static" here means the same
	 * as "static final" elsewhere.
	 */
	@I18NMessage("Override Schedule Title")
	public final static String OVERRIDE_SCHEDULE_TITLE = "Sjm.Labels.override-schedule-title";
	@I18NMessage("Do you want to continue?")
	public static final String SCHEDULE_OVERRIDE_CONFIRMATION = "Sjm.Labels.override-schedule-confirmation";
	@I18NMessage("Disable")
	public final static String DISABLE = "Sjm.Labels.disable";
	@I18NMessage("Add New Job")
	public static final String JOB_CHAIN_DESIGNER_ADD_JOB = "Sjm.Labels.job-chain-designer-add-job";
	@I18NMessage("Special charactes is not valid")
	public static final String JOB_CHAIN_DESIGNER_ADD_JOB_CLONE = "Sjm.Labels.job-chain-designer-add-job-clone";
	@I18NMessage("If you want to have a task deleted automatically after it runs, you must add at least one trigger that has an expiration date")
	public static final String CAN_NOT_CREATE_TASK_WITHOUT_TRIGGER_TASK = "Sjm.Messages.can-not-create-task-without-trigger-task";
	@I18NMessage("Copy job does not allow selecting multiple instances.")
	public static final String CAN_NOT_ADD_MULTI_INSTANCE = "Sjm.Messages.can-not-add-multi-instance";
	@I18NMessage("Please enter some value in text box")
    public static final String ENTER_VALUE_IN_TIME_BOX = "Sjm.Labels.enter-value-in-time-box";
	@I18NMessage("Start Job At Step")
	public final static String START_JOB_AT_STEP = "Sjm.Labels.start-job-at-step";
	/**
	 * Keys are case-sensitive, so the capital "D" in this key must match the bundle entry exactly.
	 */
	@I18NMessage("Do not show this warning again")
	public static final String DO_NOT_SHOW_THIS_WARNING_AGAIN = "Sjm.Messages.Do-not-show-this-warning-again";
	
	@I18NMessage("Error while saving filters.")
    public static final String ERROR_WHILE_SAVING_FILTERS = "Sjm.Labels.error-while-saving-filters";
	@I18NMessage("Error while retrieving saved filter's list.")
	public static final String ERROR_RETRIEVING_SAVED_FILTERS = "Sjm.Labels.error-retrieving-saved-filters";
	@I18NMessage("Error while fetching value of saved filter.")
	public static final String ERROR_FETCHING_VALUE_OF_SAVED_FILTER = "Sjm.Labels.error-fetching-value-of-saved-filter";

	@I18NMessage("Cannot Add Step")
	public static final String CANNOT_ADD_STEP = "Sjm.Labels.cannot-add-step";
	@I18NMessage("Cannot Add Schedule")
	public static final String CANNOT_ADD_SCHEDULE = "Sjm.Labels.cannot-add-schedule";
	@I18NMessage("Cannot Add Alert")
	public static final String CANNOT_ADD_ALERT = "Sjm.Labels.cannot-add-alert";
	@I18NMessage("An instance needs to be added in General page to proceed to add an step")
	public static final String INSTANCE_NEEDS_TO_BE_ADDED_TO_ADD_STEP = "Sjm.Labels.instance-needs-to-be-added-to-add-step";
	@I18NMessage("An instance needs to be added in General page to proceed to add an alert")
	public static final String INSTANCE_NEEDS_TO_BE_ADDED_TO_ADD_ALERT = "Sjm.Labels.instance-needs-to-be-added-to-add-alert";
	/**
	 * Arguments are positional: {0} is the job, {1} the schedule it leaves and {2} the one it
	 * moves to. A translation may reorder the placeholders but must keep all three indexes.
	 */
	@I18NMessage("Job {0} is being rescheduled from {1} to {2}. Do you want to continue?")
	public static final String SCHEDULE_OVERRIDE_CONFIRMATION_DETAILS = "Sjm.Labels.override-schedule-confirmation-details";
	@I18NMessage("Close Wizard")
	public static final String CLOSE_WIZARD = "Sjm.Labels.close-wizard";
	@I18NMessage("Monitering Task")
	public static final String MONITERING_TASK = "Sjm.Labels.monitering-task";
	@I18NMessage("Are you sure disable monitering Task?")
	public static final String ARE_YOU_SURE_YOU_STOP_MONITERING_TASK = "Sjm.Labels.are-you-sure-stop-monitering-task";
	@I18NMessage("Are you sure want to close the wizard?")
	public static final String ARE_YOU_SURE_YOU_WANT_TO_CLOSE_THE_WIZARD = "Sjm.Labels.are-you-sure-want-to-close";
	/**
	 * This text contains a single quote. Under MessageFormat rules a single quote opens a quoted
	 * section. If a {n} placeholder is ever added here, the quote must be written twice, or
	 * everything after it prints literally and the placeholder is not filled. The same holds for
	 * the entry below.
	 */
	@I18NMessage("Special characters (' ; & # % < > \") are not allowed while adding a job")
	public static final String SPECIAL_CHARCTERS_ARE_NOT_ALLOWED_IN_JOB_NAME = "Sjm.Labels.special-characters-are-not-allowed-in-job-name";
	@I18NMessage("Special characters (' ; & # % < > \") are not allowed while adding a job chain")
	public static final String SPECIAL_CHARCTERS_ARE_NOT_ALLOWED_IN_JOB_CHAIN_NAME = "Sjm.Labels.special-characters-are-not-allowed-in-job-chain-name";
	/**
	 * These texts contain ® and ™, which are outside ASCII. The source must be compiled with the
	 * encoding it was saved in, or the default text comes out garbled. The same applies to the
	 * Windows version labels that follow.
	 */
	@I18NMessage("Windows® 7, Windows Server™ 2008 R2")
	public static final String TASK_SCHEDULER_CONFIGURE_FOR_WINDOWS_SEVEN = "Sjm.Labels.task-scheduler-configure-for-windows-seven";
	@I18NMessage("Windows® 8.x, Windows Server™ 2012")
	public static final String TASK_SCHEDULER_CONFIGURE_FOR_WINDOWS_EIGHT = "Sjm.Labels.task-scheduler-configure-for-windows-eight";
	@I18NMessage("Windows 10")
	public static final String TASK_SCHEDULER_CONFIGURE_FOR_WINDOWS_TEN = "Sjm.Labels.task-scheduler-configure-for-windows-ten";
	@I18NMessage("Windows Vista™, Windows Server™ 2008")
	public static final String TASK_SCHEDULER_CONFIGURE_FOR_WINDOWS_VISTA = "Sjm.Labels.task-scheduler-configure-for-windows-vista";
	@I18NMessage("Windows Server™ 2003, Windows® XP, or Windows® 2000")
	public static final String TASK_SCHEDULER_CONFIGURE_FOR_WINDOWS_SERVER_XP = "Sjm.Labels.task-scheduler-configure-for-windows-server-xp";
	@I18NMessage("Do not start a new instance")
	public static final String TASK_SCHEDULER_SETTING_INSTANCE_POLICY_DO_NOT_START = "Sjm.Labels.task-scheduler-setting-instance-policy-do-not-start";
	@I18NMessage("Run a new instance in parallel")
	public static final String TASK_SCHEDULER_SETTING_INSTANCE_POLICY_RUN = "Sjm.Labels.task-scheduler-setting-instance-policy-run";
	@I18NMessage("Queue a new instance")
	public static final String TASK_SCHEDULER_SETTING_INSTANCE_POLICY_QUEUE = "Sjm.Labels.task-scheduler-setting-instance-policy-queue";
	@I18NMessage("Stop the existing instance")
	public static final String TASK_SCHEDULER_SETTING_INSTANCE_POLICY_STOP ="Sjm.Labels.task-scheduler-setting-instance-policy-stop";
	@I18NMessage("Task Settings")
	public static final String INSTANCE_WIZARD_TASK_SETTINGS = "Sjm.Labels.instance-wizard-task-settings";
	@I18NMessage("Monitor Task for the instance(s)")
	public static final String INSTANCE_WIZARD_TASK = "Sjm.Labels.instance-wizard-task";
	@I18NMessage("Keep Task and Task History data for the instance(s)")
	public static final String INSTANCE_WIZARD_KEEP_TASK_DATA ="Sjm.Labels.instance-wizard-keep-task-data";
	/**
	 * This text doubles as the reserved filter name quoted in NO_FILTERS_NAME, so the two default
	 * texts have to stay the same.
	 */
	@I18NMessage("No Filters")
	public static final String NO_FILTERS = "Sjm.Labels.no-filters";
	@I18NMessage("Filter:")
	public static final String NO_FILTER_WITH_COLON = "Sjm.Labels.filter-with-colon";
	@I18NMessage("Add Filter")
	public static final String ADD_FILTER = "Sjm.Labels.add-filter";
	@I18NMessage("Clear Filter")
	public static final String CLEAR_FILTER = "Sjm.Labels.clear-filter";
	@I18NMessage("Cannot get the specified sorted job-overlap page.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_SORTED_JOB_OVERLAP_PAGE = "Sjm.Messages.exception-occurred-when-getting-the-specified-sorted-job-overlap-page";
	@I18NMessage("Login")
	public static final String LOGIN = "Sjm.Labels.UI.login";
	@I18NMessage("One Time")
	public static final String TASK_SCHEDULER_TRIGGER_TIME = "Sjm.Labels.task-scheduler-trigger-time";
	@I18NMessage("Daily")
	public static final String TASK_SCHEDULER_TRIGGER_DAILY = "Sjm.Labels.task-scheduler-trigger-daily";
	@I18NMessage("Weekly")
	public static final String TASK_SCHEDULER_TRIGGER_WEEKILY = "Sjm.Labels.task-scheduler-trigger-weekly";
	@I18NMessage("Monthly")
	public static final String TASK_SCHEDULER_TRIGGER_MONTHLY = "Sjm.Labels.task-scheduler-trigger-monthly";
	@I18NMessage("Please select a instance from available list")
	public static final String SELECT_INSTANCE = "Sjm.Messages.jobs-select-instance";
	/**
	 * The quoted words here use single quotes, so the MessageFormat quoting rule above applies if
	 * placeholders are added to this text or the event trigger text below.
	 */
	@I18NMessage("SQL Enterprise Job Manager does not support editing a task containing 'custom handler' type action.")
	public static final String TASK_ERROR = "Sjm.Messages.task-error";
	@I18NMessage("SQL Enterprise Job Manager requires atleast one instance with active task monitoring to add a new task.")
	public static final String NOT_FIND_MONITERING_TASK = "Sjm.Messages.not-find-monitering-task";
	@I18NMessage("SQL Enterprise Job Manager does not support editing an event trigger containing 'custom' type event.")
	public static final String TASK_EVENT_TRIGGER_ERROR = "Sjm.Messages.task--event-trigger-error";
	@I18NMessage("Cannot update Multi-instance Job")
	public static final String EXCEPTION_OCCURRED_UPDATING_MULTI_INSTANCE_JOB = "Sjm.Labels.exception-occurred-updating-multi-instance-job";
	/**
	 * The reserved name quoted here matches the default text of NO_FILTERS. If one changes without
	 * the other, the message names a label the user never sees.
	 */
	@I18NMessage("Cannot save a filter with name \"No Filters\"")
	public static final String NO_FILTERS_NAME ="Sjm.Labels.select-no-filters-name";
	@I18NMessage("Maintenance duration should be entered in multiples of 15 minutes")
	public static final String INVALID_MAINT_DURATION = "Sjm.Labels.invalid-maint-duration";
	@I18NMessage("Daily frequency must be in the range of 30 - 59 minutes")
	public static final String INVALID_DAILY_FREQ_MIN = "Sjm.Labels.invalid-daily-freq-min";
	@I18NMessage("Daily frequency must be in the range of 1 - 100 hours")
	public static final String INVALID_DAILY_FREQ_HOUR = "Sjm.Labels.invalid-daily-freq-hour";
	@I18NMessage("Information")
	public static final String TASK_SCHEDULER_TASK_LEVEL_INFORMATION = "Sjm.Labels.task-scheduler-task-level-information";
	@I18NMessage("Error")
	public static final String TASK_SCHEDULER_TASK_LEVEL_ERROR = "Sjm.Labels.task-scheduler-task-level-error";
	@I18NMessage("Warning")
	public static final String TASK_SCHEDULER_TASK_LEVEL_WARINING = "Sjm.Labels.task-scheduler-task-level-warning";
	@I18NMessage("Error while deleting filters.")
	public static final String ERROR_WHILE_DELETING_FILTERS = "Sjm.Labels.error-while-deleting-filters";
	@I18NMessage("Filter already exist!")
	public static final String FILTER_OVERRIDE_TITLE = "Sjm.Labels.filter-override-title";
	/**
	 * {0} is the name of the saved filter that is about to be replaced.
	 */
	@I18NMessage("Filter {0} will be overridden. Do you want to continue?")
	public static final String FILTER_OVERRIDE_CONFIRMATION_DETAILS = "Sjm.Labels.filter-override-confirmation-details";
	@I18NMessage("Filter name should be alphanumeric!!")
	public static final String FILTER_NAMES = "Sjm.Labels.filter-names";
	/**
	 * {0} is the field label, and the text itself names no field. Passing "Database" gives
	 * "Database cannot be empty.".
	 */
	@I18NMessage("{0} cannot be empty.")
	public static final String DATABASE_CANNOT_BE_EMPTY = "Sjm.Constraint.database-cannot-be-empty";
	@I18NMessage("SQL Enterprise Manager service is unavailable.")
	public static final String ENTERPRISE_MANAGER_SERVICE_IS_UNAVAILABLE = "Sjm.sql-enterprise-manager-service-is-unavailable";
	@I18NMessage("An exception occurred getting the SQL Enterprise Job Manager version.")
	public static final String EXCEPTION_OCCURRED_GETTING_SQL_EJM_VERSION = "Sjm.Labels.sqlenterprisemanager.exception-occurred-getting-sqlelements-version";
	@I18NMessage("Task Scheduler")
	public static final String TASK_SCHEDULER = "Sjm.Labels.task-scheduler";
	@I18NMessage("The repetition interval value must be less than or equal to the repetition duration value.")
	public static final String REPETITION_INTERVAL_VALUE = "Sjm.Labels.repetition-interval-value";
	@I18NMessage("You have selected a day that is not in any of the specified months. You must include atleast one month that has the selected day.")
	public static final String MONTH_DAY_OUT_OF_RANGE = "Sjm.Labels.month-day-out-of-range";
	@I18NMessage("Please enter value between 1 and 999.")
	public static final String ATTEMP_TO_RESTART = "Sjm.Labels.attempt-to-restart";
	@I18NMessage("Please enter valid time.")
	public static final String ENTER_VALID_TIME = "Sjm.Labels.enter-valid-time";
	/**
	 * {0} receives the task name, and the rest of the sentence is fixed.
	 */
	@I18NMessage("An error has occurred for task {0}. Error message: The following error was reported: The task definition uses a deprecated feature.")
    public static final String DEPRICATED_EMAIL_FEATURE = "Sjm.Labels.depricated-email-feature";
	@I18NMessage("Start Time (GMT)")
	public static final String START_TIME_GMT = "Sjm.Labels.start-time-gmt";
	@I18NMessage("Start Time (Local)")
	public static final String START_TIME_LOCAL = "Sjm.Labels.start-time-local";
	@I18NMessage("Start Time (Server)")
	public static final String START_TIME_SERVER = "Sjm.Labels.start-time-server";
	@I18NMessage("Max. Runtime")
	public static final String MAX_RUNTIME = "Sjm.Labels.max-runtime";
	@I18NMessage("Avg. Runtime")
	public static final String AVG_RUNTIME = "Sjm.Labels.avg-runtime";
	@I18NMessage("Add Instance Wizard")
	public static final String WIZARD_TITLE_ADD_INSTANCE = "Sjm.wizard-title.add-instance";
	@I18NMessage("Edit Properties Wizard")
	public static final String WIZARD_TITLE_EDIT_PROPERTIES = "Sjm.wizard-title.edit-properties";
	@I18NMessage("Add Job Wizard")
	public static final String WIZARD_TITLE_ADD_JOB = "Sjm.wizard-title.add-job";
	@I18NMessage("Add Job Chain Wizard")
	public static final String WIZARD_TITLE_ADD_JOB_CHAIN = "Sjm.wizard-title.add-job-chain";
	@I18NMessage("Add Alert Rule Wizard")
	public static final String WIZARD_TITLE_ADD_ALERT_RULE = "Sjm.wizard-title.add-alert-rule";
	@I18NMessage("Add Task Wizard")
	public static final String WIZARD_TITLE_ADD_TASK = "Sjm.wizard-title.add-task";
	@I18NMessage("Edit Task Wizard")
	public static final String WIZARD_TITLE_EDIT_TASK = "Sjm.wizard-title.edit-task";
	@I18NMessage("Edit Job Wizard")
	public static final String WIZARD_TITLE_EDIT_JOB = "Sjm.wizard-title.edit-job";
	/**
	 * The capital "A" in this key is part of the key, so the bundle entry must use the same case.
	 */
	@I18NMessage("Add Job Chain Dialog - Alert")
	public static final String WIZARD_TITLE_ADD_JOB_CHAIN_ALERT = "Sjm.wizard-title.add-job-chain-Alert";
	@I18NMessage("Add Job Chain Wizard - Schedule")
	public static final String WIZARD_TITLE_ADD_JOB_CHAIN_SCHEDULE = "Sjm.wizard-title.add-job-chain-schedule";
	@I18NMessage("Build Calendar")
	public static final String BUILD_CALENDAR = "Sjm.Labels.build-calendar";
	@I18NMessage("Please select at least one filter")
	public static final String ONE_FILTER = "Sjm.Labels.one-filter";
	@I18NMessage("SQL Enterprise Job Manager is not currently managing any log history.")
	public static final String NO_MANAGED_LOG_HISTORY_RECORD_FOUND = "Sjm.Labels.no-managed-log-history-record-found";
	@I18NMessage("Log Id")
	public static final String LOG_ID = "Sjm.Labels.log-id";
	@I18NMessage("Date/Time")
	public static final String LOG_DATE_TIME = "Sjm.Labels.log-date-time";
	@I18NMessage("Log Type")
	public static final String LOG_TYPE = "Sjm.Labels.log-type";
	@I18NMessage("Log User")
	public static final String LOG_USER = "Sjm.Labels.log-user";
	@I18NMessage("Log Info")
	public static final String LOG_INFO = "Sjm.Labels.log-info";
	@I18NMessage("Server")
	public static final String LOG_SERVER = "Sjm.Labels.log-server";
	/**
	 * Three keys carry the same "Audit Logs" text. Each key has its own bundle entry, so a
	 * translation can word this one, the navigation label and the administration entry
	 * differently.
	 */
	@I18NMessage("Audit Logs")
	public static final String LOG_RECORD = "Sjm.Labels.log-record";
	@I18NMessage("Audit Logs")
	public static final String NAV_BAR_LOG_RECORD_LABEL = "Sjm.Labels.nav-bar-log-record-label";
	@I18NMessage("Cannot get the log record history filters")
	public static final String EXCEPTION_OCCURRED_GETTING_LOG_RECORD_HISTORY_FILTERS = "Sjm.Messages.exception-occurred-getting-log-record-history-filters";
	/**
	 * The three arguments are counts, in the order shown. Passing 10, 2 and 3 gives "(10 LogRecord
	 * | 2 In Failure state | 3 Scheduled)". If the text goes through java.text.MessageFormat,
	 * numbers are grouped by locale, so 1234 shows as "1,234" in English.
	 */
	@I18NMessage("({0} LogRecord | {1} In Failure state | {2} Scheduled)")
	public static final String LOG_RECORD_HISTORY_SUMMARY = "Sjm.Labels.log-record-history-summary";
	@I18NMessage("Server Name")
	public static final String LOG_SCHEDULER_SERVER_NAME = "Sjm.Labels.log-scheduler-server-name";
	@I18NMessage("LogUser")
	public static final String LOG_USER_FILTER = "Sjm.Labels.log-user-filter";
	@I18NMessage("LogType")
	public static final String LOG_TYPE_FILTER = "Sjm.Labels.log-type-filter";
	@I18NMessage("LogSQLServer")
	public static final String LOG_SQL_SERVER_FILTER = "Sjm.Labels.log-sql-server-filter";
	@I18NMessage("EventTime")
	public static final String LOG_SQL_EVENTTIME_FILTER = "Sjm.Labels.log-sql-event-time-filter";
	@I18NMessage("Audit Logs")
	public static final String AUDITLOGS_ADMIN = "Sjm.Labels.UI.administration-audit-logs";
	@I18NMessage("Manage Audit Logs")
	public static final String MANAGE_AUDIT_LOGS = "Sjm.Labels.UI.administration-manage-audit-logs";
	@I18NMessage("Update Tokens")
	public static final String UPDATE_TOKENS = "Sjm.Labels.job-wizard-update-tokens";
	@I18NMessage("Token value needs to be provided")
	public static final String ERROR_TOKEN_VALUE_MISSING = "Sjm.Labels.error-token-value-missing";
	@I18NMessage("Copy Job and Update Tokens")
	public static final String COPY_JOB_UPDATE_TOKEN = "Sjm.Labels.copy-job-update-token";
	@I18NMessage("No Tokens are available for update.")
	public static final  String TOKEN_NOT_AVAILABLE = "Sjm.Labels.token-not-available";
	@I18NMessage("Log Date")
    public static final String LOG_DATE_FILTER = "Sjm.Labels.log-date-filter";
}
