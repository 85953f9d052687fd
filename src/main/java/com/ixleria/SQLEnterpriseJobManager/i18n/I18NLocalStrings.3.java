package com.ixleria.SQLEnterpriseJobManager.i18n;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

@I18NResourceBundle(baseName = "messages")
public interface I18NLocalStrings {

    /**
     * Annotation values must be constant expressions, so literals joined with + are allowed here.
     * The + adds no separator, which is why the next literal starts with a space. Without it the
     * two sentences would run together as "deleted.Are".
     */
    @I18NMessage("If you delete a task, all task(s) will stop and any associated data will be permanently deleted." +
            " Are you sure you want to delete the task(s)?")
    final String TASKS_DELETE_CONFIRMATION_MESSAGE = "Sjm.Messages.tasks-delete-confirmation-message";

    @I18NMessage("Changing server will remove all existing triggers. Do you wish to continue?")
    final String CHANGE_TASKS_SERVER = "Sjm.Messages.change-task-server";

    @I18NMessage("Task Trigger")
    final String CHANGE_TASKS_SERVER_TITLE = "Sjm.Messages.change-task-server-title";

    @I18NMessage("Cannot get the categories.")
    final String EXCEPTION_OCCURRED_WHEN_GETTING_CATEGORIES = "Sjm.Messages.exception-occurred-when-getting-categories";

    @I18NMessage("Add Server")
    final String SCHEDULE_ADD_INSTANCE_LINK = "Sjm.Labels.schedule-add-instance-link";

    @I18NMessage("Add Job")
    final String SCHEDULE_ADD_INSTANCE_JOB = "Sjm.Labels.schedule-add-job-link";

    /**
     * Lookups match the key string exactly, whatever the constant is called. Keep these keys
     * character for character as written, even where they do not mirror the constant name.
     */
    @I18NMessage("Cannot get the jobs schedule events")
    final String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_SCHEDULE_EVENTS = "Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events";

    @I18NMessage("Cannot get the jobs schedule filters")
    final String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_SCHEDULE_FILTERS = "Sjm.Messages.exception-occurred-occurred-getting-job-schedule-filters";

    @I18NMessage("Cannot get the jobs schedule summary")
    final String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_SCHEDULE_SUMMARY = "Sjm.Messages.exception-occurred-occurred-getting-job-schedule-summary";

    @I18NMessage("Cannot update the jobs schedule")
    final String EXCEPTION_OCCURRED_WHILE_UPDATING_JOB_SCHEDULE = "Sjm.Messages.exception-occurred-occurred-while-updating-job-schedule";

    @I18NMessage("Cannot get the maintenance mode")
    final String EXCEPTION_OCCURRED_WHILE_MAINTENANCE_MODE = "Sjm.Messages.exception-occurred-occurred-while-maintenance-mode";

    @I18NMessage("Cannot retrieve the instance")
    final String EXCEPTION_OCCURRED_GETTING_INSTANCE_BY_ID = "Sjm.Messages.exception-occurred-getting-instance-by-id";

    @I18NMessage("Cannot update the instance")
    final String EXCEPTION_OCCURRED_UPDATING_INSTANCE = "Sjm.Messages.exception-occurred-updating-instance";

    @I18NMessage("Cannot update the list of instances")
    final String EXCEPTION_OCCURRED_UPDATING_LIST_OF_INSTANCE = "Sjm.Messages.exception-occurred-updating-list-of-instance";

    @I18NMessage("Cannot retrieve the owners")
    final String EXCEPTION_OCCURRED_GETTING_OWNERS = "Sjm.Messages.exception-occurred-getting-owners";

    @I18NMessage("Cannot retrieve the locations")
    final String EXCEPTION_OCCURRED_GETTING_LOCATIONS = "Sjm.Messages.exception-occurred-getting-locations";

    @I18NMessage("Cannot update the bulk instance credentials")
    final String EXCEPTION_OCCURRED_UPDATING_BULK_INSTANCE_CREDENTIALS = "Sjm.Messages.exception-occurred-updating-bulk-instance-credentials";

    @I18NMessage("Cannot test the bulk instance credentials")
    final String EXCEPTION_OCCURRED_TESTING_BULK_INSTANCE_CREDENTIALS = "Sjm.Messages.exception-occurred-testing-bulk-instance-credentials";

    @I18NMessage("Cannot start the SQL Server Agent")
    final String EXCEPTION_OCCURRED_STARTING_SQL_SERVER_AGENT = "Sjm.Messages.exception-occurred-starting-sql-server-agent";

    @I18NMessage("Cannot stop the SQL Server Agent")
    final String EXCEPTION_OCCURRED_STOPPING_SQL_SERVER_AGENT = "Sjm.Messages.exception-occurred-stopping-sql-server-agent";

    @I18NMessage("Cannot restart the SQL Server Agent")
    final String EXCEPTION_OCCURRED_RESTARTING_SQL_SERVER_AGENT = "Sjm.Messages.exception-occurred-restarting-sql-server-agent";

    /**
     * The minimum quoted in the text is 60 seconds per minute.
     */
    @I18NMessage("Cannot get the scheduled seconds (Minimum Seconds for a minute is 60)")
    final String EXCEPTION_OCCURRED_GETTING_SCHEDULED_SECONDS = "Sjm.Messages.exception-occurred-getting-scheduled-seconds";

    /**
     * The day minimum quoted in the text is 24 × 60 × 60 = 86400 seconds.
     */
    @I18NMessage("Cannot get the grooming seconds (Minimum Seconds for a day is 86400)")
    final String EXCEPTION_OCCURRED_GETTING_GROOMING_SECONDS = "Sjm.Messages.exception-occurred-getting-grooming-seconds";

    @I18NMessage("Cannot get the job histories")
    final String EXCEPTION_OCCURRED_GETTING_JOB_HISTORIES = "Sjm.Messages.exception-occurred-getting-job-histories";

    @I18NMessage("Cannot get the job history filters")
    final String EXCEPTION_OCCURRED_GETTING_JOB_HISTORY_FILTERS = "Sjm.Messages.exception-occurred-getting-job-history-filters";

    @I18NMessage("Cannot test the job steps")
    final String EXCEPTION_OCCURRED_GETTING_JOB_STEPS = "Sjm.Messages.exception-occurred-getting-job-steps";

    @I18NMessage("Job Name")
    final String JOB_NAME = "Sjm.Labels.job-name";

    @I18NMessage("Job Names")
    final String JOB_NAMES = "Sjm.Labels.job-names";

    @I18NMessage("Enabled")
    final String JOB_ENABLED = "Sjm.Labels.job-enabled";

    @I18NMessage("Status")
    final String JOB_STATUS = "Sjm.Labels.job-status";

    @I18NMessage("Statuses")
    final String JOB_STATUSES = "Sjm.Labels.job-statuses";

    /**
     * "Status" is also the text of JOB_STATUS and SCHEDULE_STATUS, but each has its own key. That
     * lets each one carry its own translation. Pointing them at one key would force a single
     * wording everywhere. A key can hold only one value in the bundle, so every key here must stay
     * unique.
     */
    @I18NMessage("Status")
    final String JOB_RUN_STATUS = "Sjm.Labels.job-run-status";

    @I18NMessage("Statuses")
    final String JOB_RUN_STATUSES = "Sjm.Labels.job-run-statuses";

    @I18NMessage("Last run outcome")
    final String JOB_RUN_OUTCOME = "Sjm.Labels.job-run-outcome";

    /**
     * The key reads "job-last-run-outcomes" rather than following the constant name. Callers reach
     * the text through the constant, but the bundle is searched by this string.
     */
    @I18NMessage("Last run outcomes")
    final String JOB_RUN_OUTCOMES = "Sjm.Labels.job-last-run-outcomes";

    @I18NMessage("Status")
    final String SCHEDULE_STATUS = "Sjm.Labels.schedule-status";

    @I18NMessage("Statuses")
    final String SCHEDULE_STATUSES = "Sjm.Labels.schedule-statuses";

    @I18NMessage("Last Run")
    final String JOB_LAST_RUN = "Sjm.Labels.job-last-run";

    /**
     * JOB_RUN_OUTCOME uses a different key and different text. These two are not interchangeable.
     */
    @I18NMessage("Outcome")
    final String JOB_LAST_RUN_OUTCOME = "Sjm.Labels.job-last-run-outcome";

    @I18NMessage("Duration")
    final String JOB_LAST_RUN_DURATION = "Sjm.Labels.job-last-run-duration";

    @I18NMessage("Next Run")
    final String JOB_NEXT_RUN = "Sjm.Labels.job-next-run";

    @I18NMessage("Duration")
    final String JOB_RUN_DURATION = "Sjm.Labels.job-run-duration";

    @I18NMessage("Category")
    final String JOB_CATEGORY = "Sjm.Labels.job-category";

    @I18NMessage("Last Updated By")
    final String LAST_UPDATED_BY = "Sjm.Labels.job-last-updated-by";

    @I18NMessage("Categories")
    final String JOB_CATEGORIES = "Sjm.Labels.job-categories";

    @I18NMessage("Scheduled")
    final String JOB_SCHEDULED = "Sjm.Labels.job-scheduled";

    /**
     * The text matches JOB_SCHEDULED, but this key sits under "job-chain". Each can be translated
     * on its own.
     */
    @I18NMessage("Scheduled")
    final String SCHEDULED = "Sjm.Labels.job-chain-scheduled";

    @I18NMessage("Number of Jobs")
    final String NUMBER_OF_JOBS = "Sjm.Labels.job-chain-no-of-jobs";

    @I18NMessage("Number of Instances")
    final String NUMBER_OF_INSTANCES = "Sjm.Labels.job-chain-no-of-instances";

    @I18NMessage("Date/Time")
    final String JOB_RUN_DATE_TIME = "Sjm.Labels.job-run-date-time";

    @I18NMessage("Step Id")
    final String JOB_STEP_ID = "Sjm.Labels.job-step-id";

    @I18NMessage("Step Name")
    final String JOB_STEP_NAME = "Sjm.Labels.job-step-name";

    @I18NMessage("Message")
    final String JOB_MESSAGE = "Sjm.Labels.job-message";

    /**
     * The "-1" suffix is part of the key and must be kept for the lookup to match.
     */
    @I18NMessage("Maximum Runtime")
    final String MAXIMUMRUNTIME = "Sjm.Labels.job-maximum-run-time-1";

    @I18NMessage("Average Runtime")
    final String AVERAGERUNTIME = "Sjm.Labels.job-average-run-time-1";

    @I18NMessage("Add Job")
    final String ADD_JOB = "Sjm.Labels.add-job";

    @I18NMessage("Delete Job")
    final String DELETE_JOB = "Sjm.Labels.delete-job";

    @I18NMessage("Disable Job")
    final String DISABLE_JOB = "Sjm.Labels.disable-job";

    @I18NMessage("Edit Job")
    final String EDIT_JOB = "Sjm.Labels.edit-job";

    @I18NMessage("View job properties")
    final String VIEW_JOB = "Sjm.Labels.view-job";

    @I18NMessage("Enable Job")
    final String ENABLE_JOB = "Sjm.Labels.enable-job";

    @I18NMessage("Refresh Job")
    final String REFRESH_JOB = "Sjm.Labels.refresh-job";

    @I18NMessage("Start Job")
    final String START_JOB = "Sjm.Labels.start-job";

    @I18NMessage("Stop Job")
    final String STOP_JOB = "Sjm.Labels.stop-job";

    @I18NMessage("View history")
    final String VIEW_JOB_HISTORY = "Sjm.Labels.view-job-history";

    @I18NMessage("Users")
    final String ADMINISTRATION_USER_TITLE = "Sjm.Labels.administration-user-title";

    @I18NMessage("Administration")
    final String ADMINISTRATION_TITLE = "Sjm.Labels.administration-title";

    @I18NMessage("Give users permission to use SQL Enterprise Job Manager.  Create, edit and delete users and subscribe to alerts using the Manage Users action.")
    final String ADMINISTRATION_USER_SUMMARY = "Sjm.Labels.administration-user-summary";

    @I18NMessage("Manage Users")
    final String ADMINISTRATION_USER_LINK = "Sjm.Labels.administration-user-link";

    /**
     * IMPORT_SQL_SERVERS and IMPORT_INSTANCES are separate keys with separate texts.
     */
    @I18NMessage("Import SQL Servers")
    final String IMPORT_SQL_SERVERS = "Sjm.Labels.import-sql-servers";


    /**
     * The key is singular ("import-instance") while the constant name is plural. Only the key
     * string matters for lookup.
     */
    @I18NMessage("Import Instances")
    final String IMPORT_INSTANCES = "Sjm.Labels.import-instance";


    @I18NMessage("Upload")
    final String UPLOAD = "Sjm.Labels.upload";


    /**
     * The text promises that commas, semicolons and line breaks separate instance names. That rule
     * is enforced by whatever reads the file, not here. If the accepted separators change, this
     * wording has to change with them.
     */
    @I18NMessage("Select a file containing instances to be imported into SQL Enterprise Job Manager." +
            " The instances names can be separated by commas, semi-colons or line breaks.")
    final String IMPORT_INSTANCES_TIP_1 = "Sjm.Labels.import-instances-tip-1";


    @I18NMessage("Once imported, you can use the bulk operations available on the Instances View to set " +
            "credentials for monitoring the instances as well as owners, locations and comments.")
    final String IMPORT_INSTANCES_TIP_2 = "Sjm.Labels.import-instances-tip-2";


    @I18NMessage("No instance names available for import")
    final String NO_INSTANCE_NAMES_FOUND = "Sjm.Labels.no-instance-names-available-to-import";


    /**
     * The "1." and "2." step numbers are baked into the texts of this constant and
     * SELECT_INSTANCES_TO_IMPORT. Reordering the steps means editing both texts.
     */
    @I18NMessage("1. Choose a .csv file to upload")
    final String CHOOSE_A_CSV_FILE_TO_UPLOAD = "Sjm.Labels.choose-csv-to-upload";


    @I18NMessage("2. Select instances to import")
    final String SELECT_INSTANCES_TO_IMPORT = "Sjm.Labels.select-instances-to-import";


    @I18NMessage("Selected file is not a valid CSV file.")
    final String NOT_CSV_FILE = "Sjm.Messages.not-csv-file";


    @I18NMessage("No file chosen")
    final String NO_FILE_CHOSEN = "Sjm.Labels.no-file-chosen";


    @I18NMessage("Manage SQL Server Instances")
    final String MANAGE_SQL_SERVER_INSTANCE = "Sjm.Labels.manage-sql-server-instances";


    @I18NMessage("View all your registered SQL Server instances, their respective account type, and the user name used to access the instance.")
    final String MANAGE_INSTANCES_TIP_1 = "Sjm.Labels.manage-instances-tip-1";


    @I18NMessage("You can edit the properties of any selected instance or choose several instances at once and edit their credentials.")
    final String MANAGE_INSTANCES_TIP_2 = "Sjm.Labels.manage-instances-tip-2";


    /**
     * These keys carry an extra "UI." segment after "Sjm.Labels." and are looked up with it.
     */
    @I18NMessage("Alert Emails")
    final String CONFIGURE_ALERT_EMAILS = "Sjm.Labels.UI.administration-configure-alert-emails";

    @I18NMessage("Schedule")
    final String CONFIGURE_SCHEDULE = "Sjm.Labels.UI.administration-configure-schedule";

    @I18NMessage("Set Projection Period")
    final String CONFIGURE_SCHEDULE_SET_PROJECTION_PERIOD = "Sjm.Labels.UI.administration-configure-schedule-set-projection-period";

    @I18NMessage("Projection Period")
    final String CONFIGURE_SCHEDULE_PROJECTION_PERIOD = "Sjm.Labels.UI.administration-configure-schedule-projection-period";

    @I18NMessage("SQL Enterprise Job Manager can send email alerts to inform users about critical issues " +
            "such as availability problems. To receive alert emails, you must configure alerting to use an " +
            "email server available on your network and sign up to receive alert emails.")
    final String ADMINISTTRATION_EMAIL_SUMMARY = "Sjm.Labels.administration-email-summary";

    @I18NMessage("Configure email (SMTP) settings")
    final String CONFIGURE_EMAIL_SETTINGS = "Sjm.Labels.UI.configure-email-settings";

    @I18NMessage("Manage Subscriptions For All Users")
    final String ADMINISTRATION_SUBSCRIPTIONS_LINK = "Sjm.Labels.administration-subscriptions-link";

    @I18NMessage("Configure Alert Mail Settings")
    final String CONFIGURE_ALERT_MAIL_SETTINGS_LINK = "Sjm.Labels.configure-alert-mail-settings-link";

    /**
     * The text is the same as CONFIGURE_ALERT_MAIL_SETTINGS_LINK, but the key is separate. A link
     * and a title can therefore be worded differently without touching each other.
     */
    @I18NMessage("Configure Alert Mail Settings")
    final String CONFIGURE_ALERT_MAIL_SETTINGS_TITLE = "Sjm.Labels.configure-alert-mail-settings-title";

    @I18NMessage("By Default Enterprise Job Manager doesn't send mails for consecutive alerts of same " +
            "type like failures . You can select the check box if you want Enterprise Job Manager to " +
            "send mails for consecutive alerts and Failures")
    final String CONFIGURE_ALERT_MAIL_SETTINGS_TIP = "Sjm.Labels.configure-alert-mail-settings-tip";

    @I18NMessage("Always Send Mail")
    final String ALERT_MAIL_SETTINGS_LABEL = "Sjm.Labels.configure-alert-mail-settings-label";

    @I18NMessage("SQL Enterprise Job Manager performs health checks against your monitored instances. You can control " +
            "at a global level whether health checks are performed. Note that disabling a health check will " +
            "also stop alert emails from being sent for the health check.")
    final String ADMINISTRATION_HEALTH_CHECKS_SUMMARY = "Sjm.Labels.administration-health-checks-summary";

    @I18NMessage("Manage Health Checks")
    final String MANAGE_HEALTH_CHECKS = "Sjm.Labels.manage-health-checks";

    @I18NMessage("SQL Enterprise Job Manager displays alerts that warn you about the status of your instances and jobs. " +
            "These alerts depend on the Alert Rules you can configure and customize according to your requirements.")
    final String ADMINISTRATION_ALERT_RULES_SUMMARY = "Sjm.Labels.administration-alert-rules-summary";

    /**
     * The label "Alert Rules" belongs to MANAGE_ALERT_RULES, and "Manage Alert Rules" belongs to
     * CONFIGURE_ALERT_RULES. Pick the constant by the text it yields, not by its name.
     */
    @I18NMessage("Alert Rules")
    final String MANAGE_ALERT_RULES = "Sjm.Labels.manage-alert-rules";

    @I18NMessage("Manage Alert Rules")
    final String CONFIGURE_ALERT_RULES = "Sjm.Labels.configure-alert-rules";

    @I18NMessage("Licensing")
    final String ADMINISTRATION_LICENSE_TITLE = "Sjm.Labels.administration-license-title";

    @I18NMessage("A license is required to access SQL Enterprise Job Manager features.  " +
            " View license status and add a license key using the Manage License action.")
    final String ADMINISTRATION_LICENSE_SUMMARY = "Sjm.Labels.administration-license-summary";

    @I18NMessage("Manage License")
    final String ADMINISTRATION_LICENSE_LINK = "Sjm.Labels.administration-license-link";

    @I18NMessage("Auto Registration Options")
    final String AUTO_REGISTRATION_OPTIONS = "Sjm.Labels.auto-registration-options";

    @I18NMessage("Health Checks")
    final String HEALTH_CHECKS = "Sjm.Labels.health-checks";
	
	@I18NMessage("SQL Enterprise Job Manager monitors SQL Server instances and their host computers." +
			" Add instances to be monitored using the Add SQL Server Instance action.")
	final String ADMINISTRATION_INSTANCE_SUMMARY = "Sjm.Labels.administration-instance-summary";
	
	/**
	 * The trailing space in "Enterprise " is what separates it from "Job Manager". The same holds
	 * for every joined literal below, such as "SQL Server " before "instance".
	 */
	@I18NMessage("Specify the SQL Server instances you want to register with SQL Enterprise "
			+ "Job Manager for monitoring. Separate Multiple instances with a semicolon.")
	final String ADD_INSTANCE_WIZARD_TIP_1 = "Sjm.Messages.add-instance-wizard-tip-1";
	
	/**
	 * Tips ending in _2 or _3 are separate keys from the base tip, each with its own text. Several
	 * repeat sentences of the base tip, so a wording change may be needed in more than one entry.
	 */
	@I18NMessage("Determine the interval in minutes that SQL Enterprise Job Manager will " 
		    + "use to gather information for your instances.")
	final String ADD_INSTANCE_WIZARD_TIP_1_2 = "Sjm.Messages.add-instance-wizard-tip-1-2";
	
	@I18NMessage("Specify the account to be used to connect to the SQL Server " +
	  		"instance to collect availability, capacity and configuration data.")
	final String ADD_INSTANCE_WIZARD_TIP_2 = "Sjm.Messages.add-instance-wizard-tip-2";
	
	@I18NMessage("SQL  Connection Credentials are used to connect and perform queries against " +
	  		"registered instances.  These queries collect configuration, availability, performance, " +
	  		"and capacity data.")
	final String ADD_INSTANCE_WIZARD_TIP_2_2 = "Sjm.Messages.add-instance-wizard-tip-2-2";
	
	@I18NMessage("Specify the information about your instances " +
	  		"Owner, Location and Comments.")
	final String ADD_INSTANCE_WIZARD_TIP_3 = "Sjm.Messages.add-instance-wizard-tip-3";
	
	@I18NMessage("Owners and Locations lets you identify instances and " +
	  		"filter your information easily. For example, you can see your jobs " +
	  		"for all those instances that are in Houston or that belong to a " +
	  		"specific Database Administrator.")
	final String ADD_INSTANCE_WIZARD_TIP_3_2 = "Sjm.Messages.add-instance-wizard-tip-3-2";
	
	@I18NMessage("Review all the details of the SQL Server instances that you are registering. " +
	  		  	"You can go back to previous steps if you want to change some information.")
	final String ADD_INSTANCE_WIZARD_TIP_4 = "Sjm.Messages.add-instance-wizard-tip-4";
	
	/**
	 * This tip and ADD_JOB_WIZARD_TIP_1_3 both say a disabled job does not run in response to an
	 * alert or schedule. Keep the two in step if that behaviour is described differently.
	 */
	@I18NMessage("Specify the instance where SQL Enterprise Job Manager will create your job." +
			" Enter a name and description that helps you identify the job. Choose a category " +
			"according to the type of job you want to add. When a Job is disabled, " +
	  	  	"it does not run in response to an alert or schedule.")
	final String ADD_JOB_WIZARD_TIP_1 = "Sjm.Messages.add-job-wizard-tip-1";
	
	@I18NMessage("Choose a category according to the type of job you want " +
	  		   	 "to add and select its owner.")
	final String ADD_JOB_WIZARD_TIP_1_2 = "Sjm.Messages.add-job-wizard-tip-1-2";
	
	@I18NMessage("You can select to enable your job as soon as you add it or you can do "
	  		   + "it later. When a job is disabled, it does not run in response to an alert or schedule.")
	final String ADD_JOB_WIZARD_TIP_1_3 = "Sjm.Messages.add-job-wizard-tip-1-3";
	
	@I18NMessage("Add the Steps (actions) performed by the job on a database or server. " +
	  		  	 "Add as many steps as you want and organize their sequence according to your requirements.")
	final String ADD_JOB_WIZARD_TIP_2 = "Sjm.Messages.add-job-wizard-tip-2";
	
	@I18NMessage("Add as many steps as you want and organize " +
	  		  	 "their sequence according to your requirements.")
	final String ADD_JOB_WIZARD_TIP_2_2 = "Sjm.Messages.add-job-wizard-tip-2-2";
	
	@I18NMessage("Select New to add a new step and specify its type, general " +
	  		     "and advanced settings.")
	final String ADD_JOB_WIZARD_TIP_2_3 = "Sjm.Messages.add-job-wizard-tip-2-3";
	
	@I18NMessage("Define one or several schedules that will " +
	  		  	 "determine when your job runs. Add new schedules and select their type, frequency, and duration.")
	final String ADD_JOB_WIZARD_TIP_3 = "Sjm.Messages.add-job-wizard-tip-3";
	
	@I18NMessage("Add new schedules and select their type, frequency, and duration. For " +
	  		  	 "example you can create schedules that start automatically when the SQL " +
	  		  	 "Server Agent starts, that occur only one time, or that have recurring " +
	  		  	 "settings and run several times a day in certain dates.")
	final String ADD_JOB_WIZARD_TIP_3_2 = "Sjm.Messages.add-job-wizard-tip-3-2";
	
	@I18NMessage("Specify the alerts you want SQL Enterprise Job Manager to generate for your job." +
			" Add new alerts, specify their type, when they will be raised, and what responses will be " +
			"generated for your alerts.")
	final String ADD_JOB_WIZARD_TIP_4 = "Sjm.Messages.add-job-wizard-tip-4";
}
