package com.ixleria.SQLEnterpriseJobManager.i18n;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

/*
 * Maps message keys to their default localized UI strings.
 */
@I18NResourceBundle(baseName = "messages")
public interface I18NLocalStrings {

    /**
     * Each constant's value is a key in the "messages" bundle, and the annotation above it holds
     * that key's default text. Keys must stay unique across this interface, or two entries would
     * share one bundle slot. Default texts may repeat freely.
     */
    @I18NMessage("Cancel")
    String CANCEL = "Sjm.Messages.cancel";

    @I18NMessage("Save")
    String SAVE = "Sjm.Messages.save";

    @I18NMessage("OK")
    String OK = "Sjm.Messages.ok";

	 @I18NMessage("Cannot Edit Job Chain while it is executing")
    String CANNOT_EDIT_JOB_CHAIN_MESSAGE = "Sjm.Labels.cannot-edit-job-chain-message";

	 @I18NMessage("January")
	 String MONTH_JANUARY = "Sjm.Labels.month-january";

	 @I18NMessage("February")
	 String MONTH_FEBRUARY = "Sjm.Labels.month-february";

	 @I18NMessage("March")
	 String MONTH_MARCH = "Sjm.Labels.month-march";

	 @I18NMessage("April")
	 String MONTH_APRIL = "Sjm.Labels.month-april";

	 @I18NMessage("May")
	 String MONTH_MAY = "Sjm.Labels.month-may";

	 @I18NMessage("June")
	 String MONTH_JUNE = "Sjm.Labels.month-june";

	 @I18NMessage("July")
	 String MONTH_JULY = "Sjm.Labels.month-july";

	 @I18NMessage("August")
	 String MONTH_AUGUST = "Sjm.Labels.month-august";

	 @I18NMessage("September")
	 String MONTH_SEPTEMBER = "Sjm.Labels.month-september";

	 @I18NMessage("October")
	 String MONTH_OCTOBER = "Sjm.Labels.month-october";

	 @I18NMessage("November")
	 String MONTH_NOVEMBER = "Sjm.Labels.month-november";

	 @I18NMessage("December")
	 String MONTH_DECEMBER = "Sjm.Labels.month-december";

	 /**
	  * The default text has no space inside it. A translation replaces it as a whole.
	  */
	 @I18NMessage("AllMonths")
	 String MONTH_ALLMONTHS = "Sjm.Labels.month-allmonths";

	 @I18NMessage("First")
	 String WEEK_FIRST = "Sjm.Labels.week-first";

	 @I18NMessage("Second")
	 String WEEK_SECOND = "Sjm.Labels.week-second";

	 @I18NMessage("Third")
	 String WEEK_THIRD = "Sjm.Labels.week-third";

	 @I18NMessage("Fourth")
	 String WEEK_FOURTH = "Sjm.Labels.week-fourth";

	 /**
	  * This text sits alongside the four ordinal labels above it. Each ordinal has its own key, so
	  * reordering the constants changes nothing at lookup.
	  */
	 @I18NMessage("Last")
	 String WEEK_LAST = "Sjm.Labels.week-last";

	 /**
	  * The default text has no space inside it, like the all-months entry.
	  */
	 @I18NMessage("AllWeeks")
	 String WEEK_ALL = "Sjm.Labels.week-all";

	 @I18NMessage("Sunday")
	 String WEEK_OF_DAY_SUNDAY = "Sjm.Labels.week-of-day-sunday";

	 @I18NMessage("Monday")
	 String WEEK_OF_DAY_MONDAY = "Sjm.Labels.week-of-day-monday";

	 @I18NMessage("Tuesday")
	 String WEEK_OF_DAY_TUESDAY = "Sjm.Labels.week-of-day-tuesday";

	 @I18NMessage("Wednesday")
	 String WEEK_OF_DAY_WEDNESDAY = "Sjm.Labels.week-of-day-wednesday";

	 @I18NMessage("Thursday")
	 String WEEK_OF_DAY_THURSDAY = "Sjm.Labels.week-of-day-thursday";

	 @I18NMessage("Friday")
	 String WEEK_OF_DAY_FRIDAY = "Sjm.Labels.week-of-day-friday";

	 @I18NMessage("Saturday")
	 String WEEK_OF_DAY_SATURDAY = "Sjm.Labels.week-of-day-saturday";

	 /**
	  * The default text has no space inside it, like the all-months and all-weeks entries.
	  */
	 @I18NMessage("AllDays")
	 String WEEK_OF_DAY_ALLDAYS = "Sjm.Labels.week-of-day-alldays";

	 @I18NMessage("Hide Trend Lines")
	 String HIDE_TREND_LINES = "Sjm.Labels.hide-trend-lines";

	 @I18NMessage("To view your tasks historical information, make sure you enable the All Task History option in the Actions section of your Windows Task Scheduler. Take into account that gathering historical information may impact on your SQLEnterprise Job Manager performance.")
	 String TASK_HISTORY_INFO = "Sjm.Labels.task-history-info";

	 @I18NMessage("From")
	 String FROM = "Sjm.Labels.from";

	 @I18NMessage("To")
	 String TO = "Sjm.Labels.to";

	@I18NMessage("Are you sure you want to delete the node?")
	String ARE_YOU_SURE_YOU_WANT_TO_DELETE_NODE = "Sjm.Messages.Main.are-you-sure-you-want-to-delete-node";

    @I18NMessage("Cannot delete job(s) as it is associated with job chain(s)")
    String CANNOT_DELETE_JOB_AS_ASSOCIATED_WITH_JOB_CHAIN = "Sjm.Labels.cannot-delete-job-as-associated-with-job-chain";

    /**
     * The space after the colon is part of the stored text. Trimming it changes the rendered label
     * and pushes whatever is appended straight against the colon.
     */
    @I18NMessage("Selected Jobs : ")
    String SELECTED_JOBS = "Sjm.Labels.selected-jobs";

    @I18NMessage("Start:")
    String START_TRIGGER = "Sjm.Labels.start-trigger";

    /**
     * The key has an underscore inside an otherwise hyphenated name. Lookups match the key exactly
     * as written, so tidying it would detach any translation already stored under it.
     */
    @I18NMessage("No Job Chain(s) Found")
    String NO_JOB_CHAIN_FOUND = "Sjm.Labels.no-job_chain-found";

    @I18NMessage("Disable non-maintenance jobs during maintenance")
    String INSTANCE_WIZARD_MAINTENANCE_NON_MAINTENANCE_JOBS = "Sjm.Labels.instance-wizard-maintenance-non-maintenance-jobs";

    @I18NMessage("Stop maintenance jobs that run past the maintenance window")
    String INSTANCE_WIZARD_MAINTENANCE_STOP_MAINTENANCE_JOBS = "Sjm.Labels.instance-wizard-maintenance-stop-maintenance-jobs";

    @I18NMessage("Disable alerts during the maintenance")
    String INSTANCE_WIZARD_MAINTENANCE_DISABLE_ALERT = "Sjm.Labels.instance-wizard-maintenance-disable-alert";

    @I18NMessage("Edit instance")
    String EDIT_INSTANCE = "Sjm.Labels.edit-instance";

    @I18NMessage("Returned with an internal server error (HTTP 500).")
    String RETURNED_INTERNAL_SERVER_ERROR = "Sjm.Messages.returned-internal-server-error";

    @I18NMessage("Requested action cannot be executed, reduce the number of selected items.")
    String REST_API_REQUEST_ENTITY_TOO_LARGE = "Sjm.Messages.rest-api-request-entity-too-large";

    @I18NMessage("WMI Connection Credentials")
    String WMI_CONNECTION_CREDENTIALS = "Sjm.Labels.wmi-connection-credentials";

    @I18NMessage("Maintenace mode duration")
    String INSTANCE_WIZARD_MAINTENANCE_MAINTENANCE_MODE_DURATION = "Sjm.Labels.instance-wizard-maintenance-maintenance-mode-duration";

    @I18NMessage("Choose if you want to disable other alerts during maintenance mode and/or disable other jobs that are not related to maintenance.")
    String INSTANCE_WIZARD_MAINTENANCE_MAINTENANCE_DESCRIPTION_DURATION = "Sjm.Labels.instance-wizard-maintenance-maintenance-description-duration";

    @I18NMessage("User")
    String MAINTENANCE_MODE_USER = "Sjm.Labels.maintenance-mode-user";

    @I18NMessage("Maintenace Mode")
    String MAINTENANCE_MODE = "Sjm.Labels.maintenance-mode";

    @I18NMessage("No")
    String MAINTENANCE_MODE_NO = "Sjm.Labels.maintenance-mode-no";

    @I18NMessage("Yes")
    String MAINTENANCE_MODE_YES = "Sjm.Labels.maintenance-mode-yes";

    @I18NMessage("Cannot update the instance(s).")
    String EXCEPTION_OCCURRED_WHEN_UPDATING_INSTANCES = "Sjm.Labels.exception-updating-instances";

    @I18NMessage("You have successfully updated Instance")
    String SUCCESSFULLY_UPDATED_INSTANCE_MESSAGE = "Sjm.Messages.success-update-instance";
    
    @I18NMessage("Start Time")
    String JOB_OVERLAP_TARGET_JOB_START_TIME = "Sjm.Labels.job-overlap-target-job-start-time";
    
    @I18NMessage("End Time")
    String JOB_OVERLAP_TARGET_JOB_END_TIME = "Sjm.Labels.job-overlap-target-job-end-time";
    
    @I18NMessage("Duration")
    String JOB_OVERLAP_TARGET_JOB_DURATION = "Sjm.Labels.job-overlap-target-job-duration";

    /**
     * Same default text as JOB_OVERLAP_TARGET_JOB_START_TIME, but under its own key, so the two
     * can be translated apart. Merging the constants would change a key that bundles already use.
     */
    @I18NMessage("Start Time")
    String JOB_OVERLAP_OVERLAPPING_JOB_START_TIME = "Sjm.Labels.job-overlap-overlapping-job-start-time";
    
    /**
     * Same text as the target-job end-time label, under a separate key. Editing one default leaves
     * the other unchanged.
     */
    @I18NMessage("End Time")
    String JOB_OVERLAP_OVERLAPPING_JOB_END_TIME = "Sjm.Labels.job-overlap-overlapping-job-end-time";
    
    /**
     * Same text as the target-job duration label, under a separate key. The same rule applies as
     * for the start and end times.
     */
    @I18NMessage("Duration")
    String JOB_OVERLAP_OVERLAPPING_JOB_DURATION = "Sjm.Labels.job-overlap-overlapping-job-duration";

    @I18NMessage("Overlapping job")
    String JOB_OVERLAP_OVERLAPPING_JOB_NAME = "Sjm.Labels.job-overlap-overlapping-job-name";

    @I18NMessage("Total overlap time")
    String JOB_OVERLAP_TOTAL_OVERLAP_TIME = "Sjm.Labels.job-overlap-total-overlap-time";
    
    @I18NMessage("Failed to load job overlap.")
    String FAILED_TO_LOAD_JOB_OVERLAP = "Sjm.Labels.failed-to-load-job-overlap";

    @I18NMessage("Instance Name")
    String JOB_OVERLAP_INSTANCE_NAME = "Sjm.Labels.job-overlap-instance-name";

    @I18NMessage("Job Overlap Viewer")
    String JOBS_OVERLAP_VIEWER = "Sjm.Labels.job-overlap-viewer";

    @I18NMessage("Total overlap Events")
    String TOTAL_OVERLAP_EVENTS = "Sjm.Labels.total-overlap-events";

    @I18NMessage("Total overlap")
    String TOTAL_OVERLAP = "Sjm.Labels.total-overlap";

    @I18NMessage("Server Performance Timeline")
    String SERVER_PERFORMANCE_TIMELINE = "Sjm.Labels.server-performance-timeline";

    @I18NMessage("Job Run Time")
    String JOB_RUN_TIME = "Sjm.Labels.job-run-time";
    
    @I18NMessage("Hide Performance Lines")
    String HIDE_PERFORMANCE_LINES = "Sjm.Labels.hide-performance-lines";
    
    @I18NMessage("All Status")
    String SCHEDULE_STATUS_DEFAULT = "Sjm.Labels.schedule-status-default";

    @I18NMessage("Multi Instance")
    String MULTI_INSTANCE = "Sjm.Labels.multi-instance";

	 /**
	  * The key uses dots where most others use hyphens. It is matched exactly as written.
	  */
	 @I18NMessage("Unable to save filters")
	 String SAVE_FILTERS = "Sjm.Labels.save.filters";

	 /**
	  * The dotted key differs from the save-filters key only in "saved". Each must stay distinct
	  * to avoid sharing one entry.
	  */
	 @I18NMessage("Cannot get list of saved filters")
	 String SAVED_FILTERS = "Sjm.Labels.saved.filters";

	 @I18NMessage("Filter table by")
	 String FILTERS = "Sjm.Labels.filters";

	 @I18NMessage("Custom Filter")
	 String CUSTOM_FILTER = "Sjm.Labels.custom-filter";

	 /**
	  * Takes two arguments, placed by position: {0} first, then {1}, with one space between. Every
	  * caller must pass both values in that order.
	  */
	 @I18NMessage("{0} {1}")
	 String ADD_WITH_PARAMS = "Sjm.Labels.two-params";

	 /**
	  * The single argument is placed at {0}, in the middle of the sentence. A translation may move
	  * the placeholder but must keep it, or the value stops appearing.
	  */
	 @I18NMessage("Current {0} in Filter")
	 String CURRENT_IN_FILTER = "Sjm.Labels.current-in-filter";

	 /**
	  * The argument comes first here, at {0}. A translation may reorder the sentence around it but
	  * must keep the placeholder.
	  */
	 @I18NMessage("{0} not in Filter")
	 String NOT_IN_FILTER = "Sjm.Labels.not-in-filter";

	 @I18NMessage("Please enter filter name")
	 String FILTER_NAME = "Sjm.Labels.filter-name";

	 @I18NMessage("Please select at least one filter")
	 String SELECT_FILTERS = "Sjm.Labels.select-filters";

    /**
     * The key keeps the "sqlelements" wording although the text is the product name. Changing the
     * key would orphan existing translations, while the text can change freely.
     */
    @I18NMessage("SQL Enterprise Job Manager")
    String SQLELEMENTS = "Sjm.Messages.Main.sqlelements";

    /**
     * {0} is filled from the caller's single argument. The surrounding text can change, but the
     * placeholder must stay.
     */
    @I18NMessage("SQL Enterprise Job Manager {0} Started")
    String STARTED_SQLELEMENTS_SERVER = "Sjm.Messages.Main.started-sqlelements-server";

    /**
     * Same one-argument rule as the "Started" message: keep {0} in every translation.
     */
    @I18NMessage("Starting SQL Enterprise Job Manager Server {0}")
    String STARTING_SQLELEMENTS_SERVER = "Sjm.Messages.Main.starting-sqlelements-server";

    @I18NMessage("Refresh")
    String REFRESH = "Sjm.Labels.refresh";

    /**
     * The constant name and the key differ. Only the key string is matched against bundle files,
     * so renaming the constant is harmless but editing the key is not.
     */
    @I18NMessage("A REST API exception was returned:")
    String REST_API_EXCEPTION_WAS_RETURNED = "Sjm.Messages.exception-was-returned-by";

    @I18NMessage("Unable to get current product.")
    String CURRENT_PRODUCT_IS_NULL = "Sjm.Labels.sqlbi.current-product-is-null";

    @I18NMessage("New job name cannot be empty.")
    String NEW_CLONE_JOB_NAME_CANNOT_BE_EMPTY = "Sjm.Labels.new-clone-job-name-cannot-be-empty";

    @I18NMessage("Back to Job Chain")
    String NAV_BAR_BACK_TO_JOB_CHAIN_LABEL = "Sjm.Labels.nav-bar-back-to-job-chain-page";

    /**
     * The upper case is part of the stored text rather than applied afterwards, so each
     * translation must carry it.
     */
    @I18NMessage("MY ENVIRONMENT")
    String DASHBOARD_SIDE_BAR_MY_ENVIRONMENT_TITLE = "Sjm.Labels.dashboard-side-bar-my-environment-title";

    @I18NMessage("Display")
    String DISPLAY = "Sjm.Labels.display";

    /**
     * Upper-case counterpart of FILTERS, stored under a different key. Changing the case here does
     * not affect the other.
     */
    @I18NMessage("FILTER TABLE BY")
    String FILTERING = "Sjm.Labels.add-filtering";

    @I18NMessage("Apply Filter Instantly")
    String AUTO_UPDATE = "Sjm.Labels.auto-update";

	 @I18NMessage("SQL Connection Credentials")
	 String SQL_CONNECTION_CREDENTIALS = "Sjm.Labels.sql-connection-credentials";

	 @I18NMessage("Specify the account to be used to gather instance information.")
	 String SPECIFY_SQL_CREDENTIALS_SHORT = "Sjm.Labels.specify-sql-credentials-short";

	 @I18NMessage("Specify the account to be used to gather information from host computers.")
	 String SPECIFY_WMI_CREDENTIALS_SHORT = "Sjm.Labels.specify-wmi-credentials-short";

	 @I18NMessage("Tips")
	 String TIPS = "Sjm.Messages.tips";

	@I18NMessage("SQL Server Instance")
	String SQL_SERVER_INSTANCE = "Sjm.Labels.UI.sql-server-instance";

	@I18NMessage("Browse")
	String BROWSE = "Sjm.Labels.UI.browse";

	/**
	 * Same "Yes" text as MAINTENANCE_MODE_YES, but under a different key prefix. The two are
	 * translated independently.
	 */
	@I18NMessage("Yes")
	String YES_Label = "Sjm.Labels.UI.yes";

	/**
	 * Same "No" text as MAINTENANCE_MODE_NO, under a different key. The same independence applies.
	 */
	@I18NMessage("No")
	String NO_Label = "Sjm.Labels.UI.no";

	@I18NMessage("Apply")
	String APPLY = "Sjm.Messages.apply";

	@I18NMessage("Filtered by")
	String FILTERED_BY = "Sjm.Labels.add-filtered-by";

	@I18NMessage("Clear")
	String CLEAR = "Sjm.Messages.clear";

	@I18NMessage("Clear All Filters")
	String CLEAR_ALL_FILTERS = "Sjm.Messages.clear-all-filters";

	@I18NMessage("more")
	String MORE = "Sjm.Labels.more";

	@I18NMessage("More Actions")
	String MORE_ACTIONS = "Sjm.Labels.more-actions";

	@I18NMessage("Remove")
	String REMOVE = "Sjm.Labels.remove";

	@I18NMessage("Edit Properties")
	String EDIT_PROPERTIES = "Sjm.Labels.edit-properties";

	@I18NMessage("Edit Credentials")
	String EDIT_CREDENTIALS = "Sjm.Labels.edit-credentials";

	@I18NMessage("Specify the SQL Server instances you want to register with SQL Enterprise Job Manager for monitoring. Separate Multiple instances with a semicolon.")
	String EDIT_INSTANCE_WIZARD_TIP_1 = "Sjm.Messages.edit-instance-wizard-tip-1";

	@I18NMessage("Determine the interval in minutes that is used to gather information for your instance. You can also specify how long data will be kept for before SQL Enterprise Job Manager grooms it.")
	String EDIT_INSTANCE_WIZARD_TIP_1_1 = "Sjm.Messages.edit-instance-wizard-tip-1-1";

	@I18NMessage(" Specify the account to be used to connect to the SQL Server instance to collect availability, capacity and configuration data.")
	String EDIT_INSTANCE_WIZARD_TIP_2 = "Sjm.Messages.edit-instance-wizard-tip-2";

	@I18NMessage("SQL Connection credentials are used to connect and perform queries against your registered instance to collect configuration, availability, performance, and capacity data.")
	String EDIT_INSTANCE_WIZARD_TIP_2_1 = "Sjm.Messages.edit-instance-wizard-tip-2-1";

	@I18NMessage("WMI Connection credentials gather information from your host computer.")
	String EDIT_INSTANCE_WIZARD_TIP_2_2 = "Sjm.Messages.edit-instance-wizard-tip-2-2";

	@I18NMessage("Specify the maintenance schedule for your instance. Select the type, frequency and duration of your maintenance schedule.")
	String EDIT_INSTANCE_WIZARD_TIP_3 = "Sjm.Messages.edit-instance-wizard-tip-3";

	@I18NMessage("You can select the type, frequency and duration of your maintenance schedule. For example, you can create a maintenance schedule that occurs only one time or that runs several times a week on certain dates.")
	String EDIT_INSTANCE_WIZARD_TIP_3_1 = "Sjm.Messages.edit-instance-wizard-tip-3-1";

	/**
	 * Identical default text to INSTANCE_WIZARD_MAINTENANCE_MAINTENANCE_DESCRIPTION_DURATION. They
	 * are separate entries, so a wording change must be made in both places to keep them matching.
	 */
	@I18NMessage("Choose if you want to disable other alerts during maintenance mode and/or disable other jobs that are not related to maintenance.")
	String EDIT_INSTANCE_WIZARD_TIP_3_2 = "Sjm.Messages.edit-instance-wizard-tip-3-2";

	@I18NMessage("Instance Details and Ownership")
	String SERVER_DETAILS_AND_OWNERSHIP = "Sjm.Labels.server-details-and-ownership";

    /**
     * The trailing space after the colon is part of the text, just as with the selected-jobs
     * label.
     */
    @I18NMessage("Pro Tip: ")
    String PRO_TIP = "Sjm.Labels.pro-tip";

	 @I18NMessage("Test Credentials")
	 String TEST_CREDENTIALS = "Sjm.Labels.test-credentials";

	 @I18NMessage("Search")
	 String SEARCH = "Sjm.Messages.search";

	 @I18NMessage("Email Settings")
	String EMAIL_SETTINGS = "Sjm.Labels.email-settings";

	 @I18NMessage("Sender Address")
	 String SENDER_ADDRESS = "Sjm.Labels.sender-address";

	 @I18NMessage("Reply To Address")
	 String REPLY_TO_ADDRESS = "Sjm.Labels.reply-to-address";

	 @I18NMessage("Message Footer")
	 String MESSAGE_FOOTER = "Sjm.Labels.message-footer";

	 @I18NMessage("SMTP Server Address")
	 String SMTP_SERVER_ADDRESS = "Sjm.Labels.smtp-server-address";

	 @I18NMessage("SMTP Server Port")
	 String SMTP_SERVER_PORT = "Sjm.Labels.smtp-server-port";

	 @I18NMessage("SMTP Server requires authentication")
	 String SMTP_SERVER_REQUIRES_AUTHENTICATION= "Sjm.Labels.smtp-server-requires-authentication";

	 @I18NMessage("Password cannot be empty")
	 String PASSWORD_CANNOT_BE_EMPTY = "Sjm.Labels.UI.password-can-not-be-empty";

	 /**
	  * The trailing space after the colon belongs to the text. Translations should keep it for the
	  * same spacing.
	  */
	 @I18NMessage("Password: ")
	 String PASSWORD = "Sjm.Labels.UI.password";

	 /**
	  * The trailing space after the colon is stored text, as with the password label.
	  */
	 @I18NMessage("User name: ")
	 String USERNAME = "Sjm.Labels.UI.username";

	@I18NMessage("Cannot delete instances(s) as it is associated with job chain(s)")
	String CANNOT_DELETE_INSTANCE_AS_ASSOCIATED_WITH_JOB_CHAIN = "Sjm.Labels.cannot-delete-instance-as-associated-with-job-chain";

	 @I18NMessage("Exception occurred while retrieving details for instance")
	 String EXCEPTION_OCCURRED_WHILE_CHECKING_STATUS_FOR_INSTANCE = "Sjm.Messages.exception-occurred-when-getting-the-specified-instance-detail";

	 @I18NMessage("Email Information")
	 String EMAIL_INFORMATION = "Sjm.Labels.email-information";

	 @I18NMessage("Test Email Settings")
	 String TEST_EMAIL_SETTINGS = "Sjm.Labels.test-email-settings";

	 @I18NMessage("Recipient of test email")
	 String RECIPIENT_OF_TEST_EMAIL = "Sjm.Labels.recipient-of-test-email";

	 /**
	  * The upper-case wording lives in the text itself, so any translation must supply its own
	  * capitalisation.
	  */
	 @I18NMessage("SEND TEST EMAIL")
	 String SEND_TEST_EMAIL = "Sjm.Labels.send-test-email";

	 @I18NMessage("Use an SSL encrypted connection")
	 String USE_AN_SSL_ENCRYPTED_CONNECTION = "Sjm.Labels.use-an-ssl-encrypted-connection";

	 @I18NMessage("Outgoing Mail Server Information")
	 String OUTGOING_MAIL_SERVER_INFORMATION = "Sjm.Labels.outgoing-mail-server-information";

	 @I18NMessage("Comments")
	 String COMMENTS = "Sjm.Labels.comments";

	 @I18NMessage("Import")
	 String IMPORT = "Sjm.Labels.import";

	 @I18NMessage("No Instances Found")
	 String NO_INSTANCES_FOUND = "Sjm.Labels.no-instances-found";

	 @I18NMessage("Edit Instance Properties")
	 String EDIT_INSTANCE_PROPERTIES = "Sjm.Labels.edit-instance-properties";
}
