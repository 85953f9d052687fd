package com.ixleria.SQLEnterpriseJobManager.i18n;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

// Maps UI labels and messages for the product to their resource keys.
@I18NResourceBundle(baseName = "messages")
public interface I18NLocalStrings {
	
	/**
	 * Each entry pairs an annotation with a constant. The annotation text is the default English
	 * wording, and the constant's value is the key looked up in the "messages" bundle. Callers
	 * refer to the constant, so renaming the constant is only a compile-time change. Changing the
	 * key string, though, cuts it off from any bundle entries already stored under the old key.
	 * Interface fields are implicitly public, static and final, so the modifiers written on each
	 * line add nothing.
	 */
	@I18NMessage("Ixleria SQL Enterprise Job Manager")
	public static final String PRODUCT_NAME = "Sjm.Labels.UI.product-name";
	@I18NMessage("About SQL Enterprise Job Manager")
	public static final String ABOUT_SQL_JOB_MANAGER = "Sjm.Labels.about.sqljobmanager";
	@I18NMessage("\u00ef\u00bf\u00bd Copyright 2014 Ixleria, Inc., all rights reserved. Ixleria SQL Enterprise Job Manager, Ixleria and the Ixleria Logo are trademarks or registered trademarks of Ixleria, Inc. or its subsidiaries in the United States and other jurisdictions.")
	public static final String ABOUT_COPYRIGHT = "Sjm.Labels.about.copyright";
	// Credentials
	@I18NMessage("Test the credentials to make sure SQL Enterprise Job Manager can gather data for instances")
	public static final String TEST_YOUR_CREDENTIALS_TO_BE_SURE_YOU_HAVE_THE_RIGHT_ACCESS_TO_THE_RIGHT_SEREVERs = "Sjm.Labels.test-your-credentials-to-be-sure-you-have-the-right-access-to-the-right-servers";
		
	
	//UI - LABELS
	@I18NMessage("Your browser will not be able to render SQL Enterprise Job Manager correctly.")
	public static final String BROWSER_CHECK_IE_PART1 = "Sjm.Labels.UI.browser.check.IE.part1";
	@I18NMessage("Internet Explorer 8 and below: Ixleria SQL Enterprise Job Manager requires at least Internet Explorer 9 to run properly. We strongly recommend upgrading your browser before continuing to use the product.")
	public static final String BROWSER_CHECK_IE_PART2 = "Sjm.Labels.UI.browser.check.IE.part2";
	@I18NMessage("The Ixleria SQL Enterprise Job Manager web based console is being viewed in an older version of Internet Explorer.  We recommend using Internet Explorer 9 (or higher) for optimal user experience.   If you are using Internet Explorer 9 (or higher), make sure that the Browser Mode is set to Internet Explorer 9 (or higher).  To change the Browser Mode, press [F12] on the Internet Explorer, click on Browser Mode, and set it to Internet Explorer 9 (or higher).")
	public static final String BROWSER_CHECK_IE = "Sjm.Labels.UI.browser.check.IE";
	
	//WIZARD
	// WELCOME
		@I18NMessage("Welcome to SQL Enterprise Job Manager")
		public static final String WELCOME_WIZARD_WELCOME_TITLE = "Sjm.Labels.welcome-wizard-welcome-title";
		@I18NMessage("Ixleria SQL Enterprise Job Manager helps you manage your jobs across your SQL Server instances through an intuitive interface that allows you to view jobs history, receive notifications, edit their configuration settings, and other important features that let you keep close track of your environment.")
		public static final String WELCOME_WIZARD_WELCOME_TEXT1 = "Sjm.Labels.welcome-wizard-welcome-text1";
		@I18NMessage("This wizard walks you through to a set of steps to get you started and define your preferences.")
		public static final String WELCOME_WIZARD_WELCOME_TEXT2 = "Sjm.Labels.welcome-wizard-welcome-text2";
		
	//ALERTS
		@I18NMessage("Configure Alerts")
		public static final String WELCOME_WIZARD_ALERTS_TITLE = "Sjm.Labels.welcome-wizard-alerts-title";
		@I18NMessage("Ixleria SQL Enterprise Job Manager sends notifications for critical issues on your environment. Get notifications when instances are down or SQL Server agents are not running. Click the gear icon in order to enable/disable the respective alert rules.")
		public static final String WELCOME_WIZARD_ALERTS_TEXT = "Sjm.Labels.welcome-wizard-alerts-text";
		@I18NMessage("Step 1: Make sure to review the Alerts Rules to be used for monitored jobs")
		public static final String WELCOME_WIZARD_ALERTS_STEP1 = "Sjm.Labels.welcome-wizard-alerts-step1";
		@I18NMessage("Step 2: Configure SQL Enterprise Job Manager to send emails")
		public static final String WELCOME_WIZARD_ALERTS_STEP2 = "Sjm.Labels.welcome-wizard-alerts-step2";
		@I18NMessage("Configure email (SMTP) settings")
		public static final String WELCOME_WIZARD_ALERTS_STEP2_LINK = "Sjm.Labels.welcome-wizard-alerts-step2-link";
		
		
	//USERS
		@I18NMessage("Add New Users")
		public static final String WELCOME_WIZARD_USERS_TITLE = "Sjm.Labels.welcome-wizard-users-title";
		@I18NMessage("Ixleria SQL Enterprise Job Manager allows you to specify three types of user roles: Administrator, User, and Read Only. Each user role can perform different actions and can access to different sections in the interface.")
		public static final String WELCOME_WIZARD_USERS_TEXT1 = "Sjm.Labels.welcome-wizard-users-text1";
		@I18NMessage("Administrators have complete access and control of the features. Users can also perform all actions but do not have access to the Administration settings. Read Only users have restricted permissions and can only access the information in a read-only mode.")
		public static final String WELCOME_WIZARD_USERS_TEXT2 = "Sjm.Labels.welcome-wizard-users-text2";
		@I18NMessage("Manage Users")
		public static final String WELCOME_WIZARD_USERS_LINK = "Sjm.Labels.welcome-wizard-users-link";
		
		
	//INSTANCES
		@I18NMessage("Add SQL Server Instance")
		public static final String WELCOME_WIZARD_INSTANCES_TITLE = "Sjm.Labels.welcome-wizard-instances-title";
		@I18NMessage("To get started managing your jobs in your environment SQL Server instances, you need to register instances with SQL Enterprise Job Manager. You can type your instances or browse them in a list of discovered instances.")
		public static final String WELCOME_WIZARD_INSTANCES_TEXT = "Sjm.Labels.welcome-wizard-instances-text";
		@I18NMessage("Add a New SQL Server Instance")
		public static final String WELCOME_WIZARD_INSTANCES_LINK = "Sjm.Labels.welcome-wizard-instances-link";
		
		
	//SUMMARY
		@I18NMessage("Other Product Features")
		public static final String WELCOME_WIZARD_SUMMARY_TITLE = "Sjm.Labels.welcome-wizard-summary-title";
		@I18NMessage("Once you have finished registering your instances, get to know other SQL Enterprise Job Manager features:")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT1 = "Sjm.Labels.welcome-wizard-summary-text1";
		//jobs
		@I18NMessage("Jobs")
		public static final String WELCOME_WIZARD_SUMMARY_JOBS = "Sjm.Labels.welcome-wizard-summary-jobs";
		@I18NMessage("Add new jobs; edit existing ones, changing settings such as steps, schedules, or notifications. Perform actions such as starting, restarting or stopping the SQL Server Agent, or disabling and deleting jobs among other actions. ")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT2 = "Sjm.Labels.welcome-wizard-summary-text2";
		//history
		@I18NMessage("Job History")
		public static final String WELCOME_WIZARD_SUMMARY_JOB_HISTORY = "Sjm.Labels.welcome-wizard-summary-job-history";
		@I18NMessage("View the history of your jobs, access their steps details, and filter your information according to your jobs, instances, or status.")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT3 = "Sjm.Labels.welcome-wizard-summary-text3";
		//schedule
		@I18NMessage("Schedule")
		public static final String WELCOME_WIZARD_SUMMARY_SCHEDULE = "Sjm.Labels.welcome-wizard-summary-schedule";
		@I18NMessage("An job needs to be added in General page to proceed to add an schedule")
		public static final String JOB_NEEDS_TO_BE_ADDED_TO_ADD_SCHEDULE = "Sjm.Labels.Sjm.Labels.job-needs-to-be-added-to-add-schedule";
		@I18NMessage("View all your jobs in Day, Week, or Month view. Select any date and view its respective jobs, filter them according to your needs, and move jobs to new time slots according to new schedule requirements.")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT4 = "Sjm.Labels.welcome-wizard-summary-text4";
		//ALERT RULES
		@I18NMessage("Alert Rules")
		public static final String WELCOME_WIZARD_SUMMARY_ALERT_RULES = "Sjm.Labels.welcome-wizard-summary-alert-rules";
		@I18NMessage("Edit or customize your own alert rules. Add instance or job type alert rules, set their severity, and choose how these alerts will be generated. Subscribe to those ones from which you want to receive email notifications")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT5 = "Sjm.Labels.welcome-wizard-summary-text5";

		//Auth failed message
		@I18NMessage("The user name or password you entered isn't correct. Contact your SQL Enterprise Job Manager administrator to make sure you have permission to access SQL Enterprise Job Manager.")
		public static final String AUTHENTICATION_FAILED = "Sjm.Messages.UI.authentication-failed";

	//NAV BAR	
	@I18NMessage("Home")
	public static final String NAV_BAR_DASHBOARD_LABEL = "Sjm.Labels.nav-bar-dashboard-label";		
	/**
	 * "Schedule" is also the default for WELCOME_WIZARD_SUMMARY_SCHEDULE. The keys are
	 * independent, so changing or translating one label does not affect the other.
	 */
	@I18NMessage("Schedule")
	public static final String NAV_BAR_SCHEDULE_LABEL = "Sjm.Labels.nav-bar-schedule-label";		
	/**
	 * This shares the default "Jobs" with WELCOME_WIZARD_SUMMARY_JOBS. Each key needs its own
	 * bundle entry.
	 */
	@I18NMessage("Jobs")
	public static final String NAV_BAR_JOBS_LABEL = "Sjm.Labels.nav-bar-jobs-label";
	@I18NMessage("Tasks")
	public static final String NAV_BAR_TASK_SCHEDULER_LABEL = "Sjm.Labels.nav-bar-task-scheduler-label";
	@I18NMessage("Job Chains")
	public static final String NAV_BAR_JOB_CHAINS_LABEL = "Sjm.Labels.nav-bar-job-chains-label";
	/**
	 * This shares the default "Job History" with WELCOME_WIZARD_SUMMARY_JOB_HISTORY. Each key
	 * needs its own bundle entry.
	 */
	@I18NMessage("Job History")
	public static final String NAV_BAR_JOB_HISTORY_LABEL = "Sjm.Labels.nav-bar-job-history-label";
	@I18NMessage("Task History")
	public static final String NAV_BAR_TASK_HISTORY_LABEL = "Sjm.Labels.nav-bar-task-history-label";
	/**
	 * This shares the default "Instances" with INSTANCES under a different key. A bundle entry for
	 * one key does not cover the other.
	 */
	@I18NMessage("Instances")
	public static final String NAV_BAR_INSTANCES_LABEL = "Sjm.Labels.nav-bar-instances-label";	
	/**
	 * The same default text is used by ALERTS_RULES and WELCOME_WIZARD_SUMMARY_ALERT_RULES. Each
	 * of the three has its own key and its own translation.
	 */
	@I18NMessage("Alert Rules")
	public static final String NAV_BAR_ALERT_RULES_LABEL = "Sjm.Labels.nav-bar-alert-rules-label";
	@I18NMessage("Administration")
	public static final String NAV_BAR_ADMINISTRATION_LABEL = "Sjm.Labels.nav-bar-administration-label";
	
	@I18NMessage("Actions")
	public static final String ACTIONS = "Sjm.Labels.actions";
	@I18NMessage("Agent Actions")
	public static final String AGENT_ACTIONS = "Sjm.Labels.agent-actions";


	//alert tags
	@I18NMessage("Severity")
	public static final String SEVERITY = "Sjm.Labels.severity";
	@I18NMessage("Severities")
	public static final String SEVERITIES = "Sjm.Labels.severities";

	@I18NMessage("Severity Type")
	public static final String SEVERITY_TYPE = "Sjm.Labels.severity-type";
	@I18NMessage("Severity Types")
	public static final String SEVERITY_TYPES = "Sjm.Labels.severity-types";

	@I18NMessage("Alert Type")
	public static final String ALERT_TYPE = "Sjm.Labels.alert-type";
	@I18NMessage("Alert Types")
	public static final String ALERT_TYPES = "Sjm.Labels.alert-types";
	
	/**
	 * This shows a generic "Name" under an alert-specific key. Reusing it for another column would
	 * also carry over any alert-specific translation given to it.
	 */
	@I18NMessage("Name")
	public static final String ALERT_NAME = "Sjm.Labels.alert-name";
	@I18NMessage("Description")
	public static final String ALERT_DESCRIPTION = "Sjm.Labels.alert-description";
	@I18NMessage("Enabled")
	public static final String ALERT_ENABLED = "Sjm.Labels.alert-enabled";
	
	@I18NMessage("Alert Rules")
	public static final String ALERTS_RULES = "Sjm.Labels.alert-rules";
	/**
	 * The {0} is a positional argument filled in when the message is formatted. Passing 3 gives
	 * "Bulk Actions for 3 Alert Rules". A translation must keep the placeholder, or the count
	 * disappears from the label.
	 */
	@I18NMessage("Bulk Actions for {0} Alert Rules")
	public static final String BULK_ACTION_X_ALERT_RULES = "Sjm.Labels.bulk-actions-x-alert-rules";

	@I18NMessage("Edit Alert Rule")
	public static final String EDIT_ALERT_RULE = "Sjm.Labels.edit-alert-rule";
	/**
	 * The short "View" label sits under an alert rule key. Other screens that need "View" would
	 * have to add their own key rather than share this one.
	 */
	@I18NMessage("View")
	public static final String VIEW_ALERT_RULE = "Sjm.Labels.view-alert-rule";
	@I18NMessage("Delete Alert Rule")
	public static final String DELETE_ALERT_RULE = "Sjm.Labels.delete-alert-rule";
	@I18NMessage("Disable Alert Rule")
	public static final String DISABLE_ALERT_RULE = "Sjm.Labels.disable-alert-rule";
	@I18NMessage("Enable Alert Rule")
	public static final String ENABLE_ALERT_RULE = "Sjm.Labels.enable-alert-rule";
	@I18NMessage("Subscribed")
	public static final String SUBSCRIBED_ALERT_RULE = "Sjm.Labels.subscribed-alert-rule";
	@I18NMessage("Subscribe")
	public static final String SUBSCRIBE_ALERT_RULE = "Sjm.Labels.subscribe-alert-rule";
	@I18NMessage("Unsubscribe")
	public static final String UNSUBSCRIBE_ALERT_RULE = "Sjm.Labels.unsubscribe-alert-rule";
	@I18NMessage("Subscribe to all critical Alert Rules")
	public static final String SUBSCRIBE_CRITICALS = "Sjm.Labels.subscribe-criticals";
	@I18NMessage("Unsubscribe to all critical Alert Rules")
	public static final String UNSUBSCRIBE_CRITICALS = "Sjm.Labels.unsubscribe-criticals";
	
	
	@I18NMessage("Refresh")
	public static final String REFRESH_ALERT_RULE = "Sjm.Labels.refresh-alert-rule";
	@I18NMessage("Add Alert Rule")
	public static final String ADD_ALERT_RULE = "Sjm.Labels.add-alert-rule";
	@I18NMessage("Exception while open the alert rule to edit.")
	public static final String EXCEPTION_WHILE_OPEN_ALERT_RULE_TO_EDIT = "Sjm.Labels.exception-while-open-alert-rule-to-edit";

	@I18NMessage("Instance")
	public static final String INSTANCE = "Sjm.Labels.instance";
	@I18NMessage("Instances")
	public static final String INSTANCES = "Sjm.Labels.instances";

	@I18NMessage("Tag")
	public static final String TAG = "Sjm.Labels.tag";
	@I18NMessage("Tags")
	public static final String TAGS = "Sjm.Labels.tags";

	@I18NMessage("Location")
	public static final String LOCATION = "Sjm.Labels.location";
	@I18NMessage("Locations")
	public static final String LOCATIONS = "Sjm.Labels.locations";

	@I18NMessage("Owner")
	public static final String OWNER = "Sjm.Labels.owner";
	@I18NMessage("User Id")
	public static final String USER_ID = "Sjm.Labels.user-id";
	@I18NMessage("User Ids")
	public static final String USER_IDS = "Sjm.Labels.user-ids";
	@I18NMessage("Alert Rule Id")
	public static final String ALERT_RULE_ID = "Sjm.Labels.alert-rule-id";
	@I18NMessage("Alert Rule Ids")
	public static final String ALERT_RULE_IDS = "Sjm.Labels.alert-rule-ids";


	@I18NMessage("Owners")
	public static final String OWNERS = "Sjm.Labels.owners";

	@I18NMessage("SQL Server Version")
	public static final String SERVER_VERSION = "Sjm.Labels.server-version";
	@I18NMessage("SQL Server Versions")
	public static final String SERVER_VERSIONS = "Sjm.Labels.server-versions";

	@I18NMessage("SQL Server Edition")
	public static final String SERVER_EDITIONS = "Sjm.Labels.server-editions";

	//instance panel
	@I18NMessage("Instance Name")
	public static final String INSTANCE_NAME = "Sjm.Labels.instance-name";

	@I18NMessage("Credentials")
	public static final String CREDENTIALS = "Sjm.Labels.instance-credentials";
	@I18NMessage("Account Type")
	public static final String ACCOUNT_TYPE = "Sjm.Labels.instance-account-type";
	@I18NMessage("User Name")
	public static final String USER_NAME = "Sjm.Labels.instance-user-name";

	@I18NMessage("Agent Status")
	public static final String AGENT_STATUS = "Sjm.Labels.agent-status";
	@I18NMessage("Agent Statuses")
	public static final String AGENT_STATUSES = "Sjm.Labels.agent-statuses";

	/**
	 * The default text is just "Status", even though the key names the instance status. The plural
	 * entry below spells out "Instance Statuses".
	 */
	@I18NMessage("Status")
	public static final String INSTANCE_STATUS = "Sjm.Labels.instance-status";
	@I18NMessage("Instance Statuses")
	public static final String INSTANCE_STATUSES = "Sjm.Labels.instance-statuses";

	@I18NMessage("Status Details")
	public static final String INSTANCE_STATUS_DETAILS = "Sjm.Labels.instance-status-details";
	/**
	 * The "#" is part of the displayed label and stands for "number of". It is not a placeholder,
	 * unlike {0} in the bulk actions label.
	 */
	@I18NMessage("# of Jobs")
	public static final String INSTANCE_NUMBER_OF_JOBS = "Sjm.Labels.instance-number-of-jobs";
	@I18NMessage("Edition")
	public static final String INSTANCE_SQL_SERVER_EDITION = "Sjm.Labels.instance-sql-server-edition";
	/**
	 * This default text is the short "# of Failed Jobs", while the key spells out jobs with
	 * failures. Only the key is used for lookup, so the wording can change without touching
	 * callers.
	 */
	@I18NMessage("# of Failed Jobs")
	public static final String INSTANCE_NUMBER_OF_JOBS_WIHT_FAILURES = "Sjm.Labels.instance-number-of-jobs-with-failures";

	@I18NMessage("Managed Instances")
	public static final String MONITORED_INSTANCES = "Sjm.Labels.monitored-instances";
	@I18NMessage("Instances do not have any jobs.")
	public static final String INSTANCE_LIST_TITLE_WITHOUT_JOBS = "Sjm.Labels.sqljobmanager-instance-list-without-jobs";

	@I18NMessage("SQL Enterprise Job Manager service returned an invalid instance.")
	public static final String SQLJOBMANAGER_SERVICE_RETURNED_INVALID_INSTANCE = "Sjm.Labels.sqljobmanager-service-returned-invalid-instance";
	
	@I18NMessage("Data Collection Settings")
	public static final String INSTANCE_DATA_COLLECTION_SETTINGS = "Sjm.Labels.instance-data-collection-settings";
	@I18NMessage("Collection Interval")
	public static final String INSTANCE_COLLECTION_INTERVAL = "Sjm.Labels.instance-collection-interval";
	@I18NMessage("Keep Data for")
	public static final String INSTANCE_KEEP_DATA_FOR = "Sjm.Labels.instance-keep-data-for";
	
	/**
	 * This and the timeout entries below use the Sjm.Messages prefix rather than Sjm.Labels.
	 * Lookups match the whole key exactly, so bundle entries must carry the prefix exactly as
	 * written here.
	 */
	@I18NMessage("Please wait data is being loaded.")
	public static final String SCHEDULE_CHARGING_DATA = "Sjm.Messages.schedule-charging-data";
	
	/**
	 * This has the same default text as EXCEPTION_OCCURRED_JOB_HISTORY_TIMEOUT_ERRROR but its own
	 * key, so the schedule and job history messages can be reworded or translated separately.
	 * Merging the two keys would force both screens to change together.
	 */
	@I18NMessage("Timeout expired. The timeout period elapsed prior to the completion of the operation, consider using filters to get more specific information.")
	public static final String EXCEPTION_OCCURRED_SCHEDULE_TIMEOUT_ERRROR = "Sjm.Messages.exception-ocurred-schedule-timeout-error";

	/**
	 * This differs from the other timeout messages only by dropping the advice about filters. That
	 * is why it has its own key rather than reusing the schedule timeout text.
	 */
	@I18NMessage("Timeout expired. The timeout period elapsed prior to the completion of the operation.")
	public static final String EXCEPTION_OCCURRED_DASHBOARD_SCHEDULE_TIMEOUT_ERRROR = "Sjm.Messages.exception-ocurred-dashboard-schedule-timeout-error";

	
	/**
	 * The text is identical to EXCEPTION_OCCURRED_SCHEDULE_TIMEOUT_ERRROR. Editing one default
	 * leaves the other unchanged, so the two can drift apart.
	 */
	@I18NMessage("Timeout expired. The timeout period elapsed prior to the completion of the operation, consider using filters to get more specific information.")
	public static final String EXCEPTION_OCCURRED_JOB_HISTORY_TIMEOUT_ERRROR = "Sjm.Messages.exception-ocurred-job-history-timeout-error";
	
	@I18NMessage("Exception ocurred getting job schedule day")
	public static final String EXCEPTION_OCCURRED_GETTING_JOB_SCHEDULE_DAY = "Sjm.Labels.exception-ocurred-geeting-job-schedule-day";

	@I18NMessage("Exception ocurred getting job schedule week")
	public static final String EXCEPTION_OCCURRED_GETTING_JOB_SCHEDULE_WEEK = "Sjm.Labels.exception-ocurred-geeting-job-schedule-week";


	@I18NMessage("Exception occurred when adding new instances")
	public static final String EXCEPTION_OCCURRED_ADDING_INSTANCES = "Sjm.Labels.exception-occurred-adding-instances";
	
	@I18NMessage("Cannot create the Job")
	public static final String EXCEPTION_OCCURRED_ADDING_JOB = "Sjm.Labels.exception-occurred-adding-job";
	
	/**
	 * Unlike the hyphenated keys around it, this key is camel case. Lookups are exact, so the
	 * bundle entry must match this spelling.
	 */
	@I18NMessage("Job/Task Schedule")
	public static final String JOB_SCHEDULE = "Sjm.Labels.jobSchedule";
	@I18NMessage("Start")
	public static final String START = "Sjm.Labels.start";
	@I18NMessage("Stop")
	public static final String STOP = "Sjm.Labels.stop";
	@I18NMessage("Restart")
	public static final String RESTART = "Sjm.Labels.restart";
	
	@I18NMessage("Start SQL Server Agent")
	public static final String START_SQL_SERVER_AGENT = "Sjm.Labels.start-sql-server-agent";
	@I18NMessage("Stop SQL Server Agent")
	public static final String STOP_SQL_SERVER_AGENT = "Sjm.Labels.stop-sql-server-agent";
	@I18NMessage("Restart SQL Server Agent")
	public static final String RESTART_SQL_SERVER_AGENT = "Sjm.Labels.restart-sql-server-agent";
	
	/**
	 * The default text is plural, while the key speaks of a single instance. Only the key is used
	 * for lookup, so the wording can change freely as long as the key stays the same.
	 */
	@I18NMessage("Instances not contacted")
	public static final String INSTANCES_NOT_CONTACTED = "Sjm.Labels.instance-could-not-be-contacted";
	/**
	 * The same holds here: the key describes a single agent while the label is plural.
	 */
	@I18NMessage("Agents not running")
	public static final String AGENTS_NOT_RUNNING = "Sjm.Labels.agent-is-not-running";
	
	/**
	 * The key says "lost-reported-errors" while the label reads "Failed Jobs". The same pattern is
	 * used for the job chain and task entries below, so keep the keys as written when rewording.
	 */
	@I18NMessage("Failed Jobs")
	public static final String JOBS_REPORTED_ERRORS = "Sjm.Labels.jobs-lost-reported-errors";
	@I18NMessage("Disabled Jobs")
	public static final String DISABLED_JOBS_REPORTED = "Sjm.Labels.disabled-jobs-reported";
	
	@I18NMessage("Disabled Job Chains")
	public static final String DISABLED_JOB_CHAINS_REPORTED = "Sjm.Labels.disabled-job-chains-reported";
	@I18NMessage("Failed Job Chains")
	public static final String JOB_CHAINS_REPORTED_ERRORS = "Sjm.Labels.job-chains-lost-reported-errors";

	@I18NMessage("Failed Tasks")
	public static final String TASKS_REPORTED_ERRORS = "Sjm.Labels.tasks-lost-reported-errors";
	@I18NMessage("Disabled Tasks")
	public static final String DISABLED_TASKS_REPORTED = "Sjm.Labels.disabled-tasks-reported";
}
