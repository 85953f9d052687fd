/*
 * Declares the message keys for the web console: labels, navigation entries, wizard tips,
 * confirmations, validation texts and error messages. Each key is a String constant tied by
 * @I18NMessage to its English text. There are no methods and no state: a caller hands a key, plus
 * any arguments, to the i18n library, which resolves it against the bundle named on the type. Keys
 * fall into dotted groups such as Sjm.Labels, Sjm.Messages and Sjm.Constraint, and texts with
 * {0}-style slots expect their arguments in index order. javac copies constant values into the
 * classes that use them, so a changed key string reaches a caller only once that caller is
 * recompiled.
 */
package com.ixleria.SQLEnterpriseJobManager.i18n;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

// Maps UI labels and messages for the product to their resource keys.
/**
 * Each constant is a lookup key into the "messages" resource bundle, and the annotation beside it
 * holds the default English text. Interface fields are implicitly public static final, so the keys
 * are compile-time constants usable in annotations and switch cases. Changing a key string, not
 * just the constant name, cuts it off from any translated entry stored under the old key, so
 * existing key spellings are kept exactly as they are.
 * <p>
 * Maps message keys to their default localized UI strings.
 * <p>
 * "nls" silences the Eclipse warning for string literals that are not externalized. The key
 * literals here are meant to stay in code.
 */
@SuppressWarnings("nls")
@I18NResourceBundle(baseName = "messages")
public interface I18NLocalStrings {
	
	/**
	 * The key sits in the Sjm.Labels.UI group, like the header and menu keys further down. Callers
	 * pass this key, never the English text, so rewording the annotation leaves translated entries
	 * stored under the same key untouched.
	 */
	@I18NMessage("Ixleria SQL Enterprise Job Manager")
	public static final String PRODUCT_NAME = "Sjm.Labels.UI.product-name";
	/**
	 * Holds only the heading of the about box. The notice (ABOUT_COPYRIGHT) and the version
	 * caption (UI_VERSION) are separate keys, so each piece can be translated and placed on its
	 * own.
	 */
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
	/**
	 * Second half of a two-key browser warning; the first half is BROWSER_CHECK_IE_PART1. The
	 * halves are looked up separately, so each needs its own translated entry for the notice to
	 * read in one language.
	 */
	@I18NMessage("Internet Explorer 8 and below: Ixleria SQL Enterprise Job Manager requires at least Internet Explorer 9 to run properly. We strongly recommend upgrading your browser before continuing to use the product.")
	public static final String BROWSER_CHECK_IE_PART2 = "Sjm.Labels.UI.browser.check.IE.part2";
	/**
	 * A single-key version of the browser warning, separate from the PART1/PART2 pair. The double
	 * spaces between sentences stay in the string as written; whether they show depends on how the
	 * page renders whitespace. The square brackets around the key name are plain text, not
	 * placeholder syntax.
	 */
	@I18NMessage("The Ixleria SQL Enterprise Job Manager web based console is being viewed in an older version of Internet Explorer.  We recommend using Internet Explorer 9 (or higher) for optimal user experience.   If you are using Internet Explorer 9 (or higher), make sure that the Browser Mode is set to Internet Explorer 9 (or higher).  To change the Browser Mode, press [F12] on the Internet Explorer, click on Browser Mode, and set it to Internet Explorer 9 (or higher).")
	public static final String BROWSER_CHECK_IE = "Sjm.Labels.UI.browser.check.IE";
	
	//WIZARD
	// WELCOME
		@I18NMessage("Welcome to SQL Enterprise Job Manager")
		public static final String WELCOME_WIZARD_WELCOME_TITLE = "Sjm.Labels.welcome-wizard-welcome-title";
		/**
		 * Body of the first wizard page, kept apart from WELCOME_WIZARD_WELCOME_TEXT2 so the two
		 * paragraphs can be placed separately. It has no placeholder, so the product name inside
		 * it is fixed wording that each translation must restate, rather than a value filled in
		 * from PRODUCT_NAME.
		 */
		@I18NMessage("Ixleria SQL Enterprise Job Manager helps you manage your jobs across your SQL Server instances through an intuitive interface that allows you to view jobs history, receive notifications, edit their configuration settings, and other important features that let you keep close track of your environment.")
		public static final String WELCOME_WIZARD_WELCOME_TEXT1 = "Sjm.Labels.welcome-wizard-welcome-text1";
		/**
		 * Second paragraph of the welcome page. The numeric suffix only orders the paragraphs;
		 * apart from the shared welcome-wizard-welcome prefix, nothing in the key ties it to the
		 * first one.
		 */
		@I18NMessage("This wizard walks you through to a set of steps to get you started and define your preferences.")
		public static final String WELCOME_WIZARD_WELCOME_TEXT2 = "Sjm.Labels.welcome-wizard-welcome-text2";
		
	//ALERTS
		@I18NMessage("Configure Alerts")
		public static final String WELCOME_WIZARD_ALERTS_TITLE = "Sjm.Labels.welcome-wizard-alerts-title";
		/**
		 * The text names a gear icon and tells the user to click it. If the alerts page stops
		 * showing that icon, this sentence and its translations no longer match the screen.
		 */
		@I18NMessage("Ixleria SQL Enterprise Job Manager sends notifications for critical issues on your environment. Get notifications when instances are down or SQL Server agents are not running. Click the gear icon in order to enable/disable the respective alert rules.")
		public static final String WELCOME_WIZARD_ALERTS_TEXT = "Sjm.Labels.welcome-wizard-alerts-text";
		/**
		 * The step number is part of the text, not an argument. Reordering the two steps on the
		 * page therefore means editing this entry and WELCOME_WIZARD_ALERTS_STEP2 in every locale.
		 */
		@I18NMessage("Step 1: Make sure to review the Alerts Rules to be used for monitored jobs")
		public static final String WELCOME_WIZARD_ALERTS_STEP1 = "Sjm.Labels.welcome-wizard-alerts-step1";
		/**
		 * Pairs with WELCOME_WIZARD_ALERTS_STEP2_LINK: this key states the step and the link key
		 * supplies the clickable caption, so the sentence and the link can be laid out as separate
		 * elements.
		 */
		@I18NMessage("Step 2: Configure SQL Enterprise Job Manager to send emails")
		public static final String WELCOME_WIZARD_ALERTS_STEP2 = "Sjm.Labels.welcome-wizard-alerts-step2";
		/**
		 * Same English as CONFIGURE_EMAIL_SETTINGS, but under a different key. The wizard link and
		 * the administration link can therefore be worded differently in a locale without
		 * affecting each other.
		 */
		@I18NMessage("Configure email (SMTP) settings")
		public static final String WELCOME_WIZARD_ALERTS_STEP2_LINK = "Sjm.Labels.welcome-wizard-alerts-step2-link";
		
		
	//USERS
		@I18NMessage("Add New Users")
		public static final String WELCOME_WIZARD_USERS_TITLE = "Sjm.Labels.welcome-wizard-users-title";
		/**
		 * The text counts three roles and names them. The same names exist as their own keys
		 * (USER_ROLE_ADMINISTRATOR, USER_ROLE_USER, USER_ROLE_READONLY), so renaming a role in one
		 * place but not the other leaves the wizard and the role picker using different words.
		 */
		@I18NMessage("Ixleria SQL Enterprise Job Manager allows you to specify three types of user roles: Administrator, User, and Read Only. Each user role can perform different actions and can access to different sections in the interface.")
		public static final String WELCOME_WIZARD_USERS_TEXT1 = "Sjm.Labels.welcome-wizard-users-text1";
		/**
		 * Describes what each role may do. This is fixed wording, not derived from any permission
		 * setting, so a change to role rights has to be mirrored here by hand, in each locale.
		 */
		@I18NMessage("Administrators have complete access and control of the features. Users can also perform all actions but do not have access to the Administration settings. Read Only users have restricted permissions and can only access the information in a read-only mode.")
		public static final String WELCOME_WIZARD_USERS_TEXT2 = "Sjm.Labels.welcome-wizard-users-text2";
		/**
		 * Same English as ADMINISTRATION_USER_LINK, under a separate welcome-wizard key, so the
		 * onboarding link and the administration link can diverge per locale.
		 */
		@I18NMessage("Manage Users")
		public static final String WELCOME_WIZARD_USERS_LINK = "Sjm.Labels.welcome-wizard-users-link";
		
		
	//INSTANCES
		@I18NMessage("Add SQL Server Instance")
		public static final String WELCOME_WIZARD_INSTANCES_TITLE = "Sjm.Labels.welcome-wizard-instances-title";
		/**
		 * The text promises two ways to add instances: typing names, or browsing a list of
		 * discovered ones. If the wizard drops either path, this sentence needs rewording in each
		 * locale.
		 */
		@I18NMessage("To get started managing your jobs in your environment SQL Server instances, you need to register instances with SQL Enterprise Job Manager. You can type your instances or browse them in a list of discovered instances.")
		public static final String WELCOME_WIZARD_INSTANCES_TEXT = "Sjm.Labels.welcome-wizard-instances-text";
		/**
		 * Link caption for the instances page of the wizard. Its English nearly matches
		 * WELCOME_WIZARD_INSTANCES_TITLE, but the keys are separate, so the heading and the link
		 * can be translated independently.
		 */
		@I18NMessage("Add a New SQL Server Instance")
		public static final String WELCOME_WIZARD_INSTANCES_LINK = "Sjm.Labels.welcome-wizard-instances-link";
		
		
	//SUMMARY
		@I18NMessage("Other Product Features")
		public static final String WELCOME_WIZARD_SUMMARY_TITLE = "Sjm.Labels.welcome-wizard-summary-title";
		/**
		 * Ends with a colon because it introduces the feature list that follows. Each feature is a
		 * pair of keys: a title (Jobs, Job History, Schedule, Alert Rules) and a TEXTn
		 * description.
		 */
		@I18NMessage("Once you have finished registering your instances, get to know other SQL Enterprise Job Manager features:")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT1 = "Sjm.Labels.welcome-wizard-summary-text1";
		//jobs
		@I18NMessage("Jobs")
		public static final String WELCOME_WIZARD_SUMMARY_JOBS = "Sjm.Labels.welcome-wizard-summary-jobs";
		/**
		 * The string ends with a space, and that space is part of the value. Code that compares
		 * this text or joins it to other text sees it.
		 */
		@I18NMessage("Add new jobs; edit existing ones, changing settings such as steps, schedules, or notifications. Perform actions such as starting, restarting or stopping the SQL Server Agent, or disabling and deleting jobs among other actions. ")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT2 = "Sjm.Labels.welcome-wizard-summary-text2";
		//history
		@I18NMessage("Job History")
		public static final String WELCOME_WIZARD_SUMMARY_JOB_HISTORY = "Sjm.Labels.welcome-wizard-summary-job-history";
		/**
		 * Description that goes with WELCOME_WIZARD_SUMMARY_JOB_HISTORY. The TEXTn suffixes run
		 * from TEXT2 to TEXT5 across the four feature sections, so a new section would take the
		 * next free suffix rather than reuse one.
		 */
		@I18NMessage("View the history of your jobs, access their steps details, and filter your information according to your jobs, instances, or status.")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT3 = "Sjm.Labels.welcome-wizard-summary-text3";
		//schedule
		@I18NMessage("Schedule")
		public static final String WELCOME_WIZARD_SUMMARY_SCHEDULE = "Sjm.Labels.welcome-wizard-summary-schedule";
		/**
		 * Declared among the welcome-summary keys, but its text is about the job wizard's schedule
		 * page. The key repeats the Sjm.Labels prefix; lookups match the full string character for
		 * character, so the bundle entry must be written the same way.
		 */
		@I18NMessage("An job needs to be added in General page to proceed to add an schedule")
		public static final String JOB_NEEDS_TO_BE_ADDED_TO_ADD_SCHEDULE = "Sjm.Labels.Sjm.Labels.job-needs-to-be-added-to-add-schedule";
		/**
		 * Describes the day, week and month views and moving jobs between time slots. The refusal
		 * to move a job into the past is worded separately, in
		 * ERROR_CANNOT_DRAG_DROP_JOB_SCHEDULES_IN_THE_PAST.
		 */
		@I18NMessage("View all your jobs in Day, Week, or Month view. Select any date and view its respective jobs, filter them according to your needs, and move jobs to new time slots according to new schedule requirements.")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT4 = "Sjm.Labels.welcome-wizard-summary-text4";
		//ALERT RULES
		@I18NMessage("Alert Rules")
		public static final String WELCOME_WIZARD_SUMMARY_ALERT_RULES = "Sjm.Labels.welcome-wizard-summary-alert-rules";
		/**
		 * Mentions rule types, severity and email subscription. Subscription wording also appears
		 * in SUBSCRIBE_ALERT_RULE and SUBSCRIPTIONS_WIZARD_TIP_1_2, so terms should stay
		 * consistent across all three when translated.
		 */
		@I18NMessage("Edit or customize your own alert rules. Add instance or job type alert rules, set their severity, and choose how these alerts will be generated. Subscribe to those ones from which you want to receive email notifications")
		public static final String WELCOME_WIZARD_SUMMARY_TEXT5 = "Sjm.Labels.welcome-wizard-summary-text5";

		//Auth failed message
		@I18NMessage("The user name or password you entered isn't correct. Contact your SQL Enterprise Job Manager administrator to make sure you have permission to access SQL Enterprise Job Manager.")
		public static final String AUTHENTICATION_FAILED = "Sjm.Messages.UI.authentication-failed";

	//NAV BAR	
	@I18NMessage("Home")
	public static final String NAV_BAR_DASHBOARD_LABEL = "Sjm.Labels.nav-bar-dashboard-label";		
	/**
	 * "Schedule" is stored under at least three keys: this one, WELCOME_WIZARD_SUMMARY_SCHEDULE
	 * and UI_NAV_SCHEDULE. They are independent entries, so changing one leaves the others as they
	 * were.
	 */
	@I18NMessage("Schedule")
	public static final String NAV_BAR_SCHEDULE_LABEL = "Sjm.Labels.nav-bar-schedule-label";		
	/**
	 * Navigation entry for the jobs list. UI_NAV_JOBS and JOBS carry the same English under other
	 * keys; which one a page shows depends only on the key it passes.
	 */
	@I18NMessage("Jobs")
	public static final String NAV_BAR_JOBS_LABEL = "Sjm.Labels.nav-bar-jobs-label";
	/**
	 * The English reads "Tasks" while the key speaks of a task scheduler. Only the key is used in
	 * code, so the visible wording can change without touching any caller.
	 */
	@I18NMessage("Tasks")
	public static final String NAV_BAR_TASK_SCHEDULER_LABEL = "Sjm.Labels.nav-bar-task-scheduler-label";
	/**
	 * Job chains get their own navigation entry beside jobs and tasks.
	 * NAV_BAR_BACK_TO_JOB_CHAIN_LABEL holds the separate caption for returning to a chain.
	 */
	@I18NMessage("Job Chains")
	public static final String NAV_BAR_JOB_CHAINS_LABEL = "Sjm.Labels.nav-bar-job-chains-label";
	/**
	 * Same English as JOB_HISTORY and UI_NAV_JOB_HISTORY. Three keys mean three independent
	 * translations, which can drift apart if only one is updated.
	 */
	@I18NMessage("Job History")
	public static final String NAV_BAR_JOB_HISTORY_LABEL = "Sjm.Labels.nav-bar-job-history-label";
	@I18NMessage("Task History")
	public static final String NAV_BAR_TASK_HISTORY_LABEL = "Sjm.Labels.nav-bar-task-history-label";
	@I18NMessage("Instances")
	public static final String NAV_BAR_INSTANCES_LABEL = "Sjm.Labels.nav-bar-instances-label";	
	@I18NMessage("Alert Rules")
	public static final String NAV_BAR_ALERT_RULES_LABEL = "Sjm.Labels.nav-bar-alert-rules-label";
	@I18NMessage("Administration")
	public static final String NAV_BAR_ADMINISTRATION_LABEL = "Sjm.Labels.nav-bar-administration-label";
	
	/**
	 * Generic menu heading. AGENT_ACTIONS beside it narrows the idea to the SQL Server Agent, and
	 * SERVER_AGENT_ACTIONS gives a third caption, worded differently, for the agent menu.
	 */
	@I18NMessage("Actions")
	public static final String ACTIONS = "Sjm.Labels.actions";
	@I18NMessage("Agent Actions")
	public static final String AGENT_ACTIONS = "Sjm.Labels.agent-actions";


	//alert tags
	@I18NMessage("Severity")
	public static final String SEVERITY = "Sjm.Labels.severity";
	/**
	 * The plural is a key of its own rather than SEVERITY plus a suffix. Many languages form
	 * plurals irregularly, so a translator needs the whole word; the TYPE and TYPES pairs below
	 * follow the same scheme.
	 */
	@I18NMessage("Severities")
	public static final String SEVERITIES = "Sjm.Labels.severities";

	@I18NMessage("Severity Type")
	public static final String SEVERITY_TYPE = "Sjm.Labels.severity-type";
	@I18NMessage("Severity Types")
	public static final String SEVERITY_TYPES = "Sjm.Labels.severity-types";

	/**
	 * ALERT_RULE_WIZARD_GENERAL_ALERT_TYPE has the same English. The wizard keeps its own copies
	 * of these captions so that wizard and list can be worded differently.
	 */
	@I18NMessage("Alert Type")
	public static final String ALERT_TYPE = "Sjm.Labels.alert-type";
	@I18NMessage("Alert Types")
	public static final String ALERT_TYPES = "Sjm.Labels.alert-types";
	
	/**
	 * The English is just "Name", as for several other keys (ALERT_RULE_WIZARD_GENERAL_NAME,
	 * JOB_WIZARD_NAME, OPERATOR_NAME). Keeping them apart lets a language that inflects nouns by
	 * context pick a different form for each.
	 */
	@I18NMessage("Name")
	public static final String ALERT_NAME = "Sjm.Labels.alert-name";
	@I18NMessage("Description")
	public static final String ALERT_DESCRIPTION = "Sjm.Labels.alert-description";
	/**
	 * "Enabled" appears under many keys (jobs, tasks, wizards, job chains). This one belongs to
	 * the alert rule list.
	 */
	@I18NMessage("Enabled")
	public static final String ALERT_ENABLED = "Sjm.Labels.alert-enabled";
	
	/**
	 * The constant says ALERTS_RULES but the key says alert-rules. When looking for the bundle
	 * entry, search by the key string, not by the constant name.
	 */
	@I18NMessage("Alert Rules")
	public static final String ALERTS_RULES = "Sjm.Labels.alert-rules";
	/**
	 * One placeholder for the number of selected rules. Formatting with 3 gives "Bulk Actions for
	 * 3 Alert Rules". The count goes in as passed; the noun after it is fixed plural text.
	 */
	@I18NMessage("Bulk Actions for {0} Alert Rules")
	public static final String BULK_ACTION_X_ALERT_RULES = "Sjm.Labels.bulk-actions-x-alert-rules";

	@I18NMessage("Edit Alert Rule")
	public static final String EDIT_ALERT_RULE = "Sjm.Labels.edit-alert-rule";
	@I18NMessage("View")
	public static final String VIEW_ALERT_RULE = "Sjm.Labels.view-alert-rule";
	/**
	 * Delete, disable and enable are separate captions so each menu item can be translated on its
	 * own. Deletion also has its own confirmation pair, ALERT_RULES_DELETE_CONFIRMATION_MESSAGE
	 * and its title.
	 */
	@I18NMessage("Delete Alert Rule")
	public static final String DELETE_ALERT_RULE = "Sjm.Labels.delete-alert-rule";
	@I18NMessage("Disable Alert Rule")
	public static final String DISABLE_ALERT_RULE = "Sjm.Labels.disable-alert-rule";
	@I18NMessage("Enable Alert Rule")
	public static final String ENABLE_ALERT_RULE = "Sjm.Labels.enable-alert-rule";
	/**
	 * "Subscribed" names a state, while SUBSCRIBE_ALERT_RULE and UNSUBSCRIBE_ALERT_RULE name
	 * actions. A language that uses different grammatical forms for states and commands needs all
	 * three keys.
	 */
	@I18NMessage("Subscribed")
	public static final String SUBSCRIBED_ALERT_RULE = "Sjm.Labels.subscribed-alert-rule";
	@I18NMessage("Subscribe")
	public static final String SUBSCRIBE_ALERT_RULE = "Sjm.Labels.subscribe-alert-rule";
	@I18NMessage("Unsubscribe")
	public static final String UNSUBSCRIBE_ALERT_RULE = "Sjm.Labels.unsubscribe-alert-rule";
	/**
	 * Bulk version of SUBSCRIBE_ALERT_RULE, limited to rules of critical severity.
	 * UNSUBSCRIBE_CRITICALS is the inverse.
	 */
	@I18NMessage("Subscribe to all critical Alert Rules")
	public static final String SUBSCRIBE_CRITICALS = "Sjm.Labels.subscribe-criticals";
	@I18NMessage("Unsubscribe to all critical Alert Rules")
	public static final String UNSUBSCRIBE_CRITICALS = "Sjm.Labels.unsubscribe-criticals";
	
	
	/**
	 * Refresh caption for the alert rule list. REFRESH, REFRESH_JOB, REFRESH_TASK and
	 * REFRESH_JOB_CHAIN give the same action its own key per list.
	 */
	@I18NMessage("Refresh")
	public static final String REFRESH_ALERT_RULE = "Sjm.Labels.refresh-alert-rule";
	@I18NMessage("Add Alert Rule")
	public static final String ADD_ALERT_RULE = "Sjm.Labels.add-alert-rule";
	/**
	 * Error shown when opening a rule for editing fails.
	 * EXCEPTION_RETRIEVING_ALERT_RULE_CONFIGURATION covers the related failure of loading the
	 * rule's configuration.
	 */
	@I18NMessage("Exception while open the alert rule to edit.")
	public static final String EXCEPTION_WHILE_OPEN_ALERT_RULE_TO_EDIT = "Sjm.Labels.exception-while-open-alert-rule-to-edit";

	@I18NMessage("Instance")
	public static final String INSTANCE = "Sjm.Labels.instance";
	/**
	 * Plural partner of INSTANCE. TAG/TAGS, LOCATION/LOCATIONS and OWNER/OWNERS below follow the
	 * same singular/plural scheme.
	 */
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
	/**
	 * USER_ID, ALERT_RULE_ID and their plurals sit between OWNER and OWNERS, so that pair is not
	 * adjacent in the file but is kept as singular and plural all the same.
	 */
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

	/**
	 * The constant name is plural but the English is singular; code picks the key by name, while
	 * users see only the English.
	 */
	@I18NMessage("SQL Server Edition")
	public static final String SERVER_EDITIONS = "Sjm.Labels.server-editions";

	//instance panel
	@I18NMessage("Instance Name")
	public static final String INSTANCE_NAME = "Sjm.Labels.instance-name";

	/**
	 * The constant is just CREDENTIALS, but the key carries an instance- prefix. With ACCOUNT_TYPE
	 * and USER_NAME it makes up the credentials part of the instance panel.
	 */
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
	 * The English is plain "Status", while the plural partner INSTANCE_STATUSES reads "Instance
	 * Statuses". The forms differ even in English, so neither can be built from the other.
	 */
	@I18NMessage("Status")
	public static final String INSTANCE_STATUS = "Sjm.Labels.instance-status";
	@I18NMessage("Instance Statuses")
	public static final String INSTANCE_STATUSES = "Sjm.Labels.instance-statuses";

	@I18NMessage("Status Details")
	public static final String INSTANCE_STATUS_DETAILS = "Sjm.Labels.instance-status-details";
	/**
	 * The "#" is literal text meaning "number"; it plays no role in formatting.
	 * INSTANCE_NUMBER_OF_JOBS_WIHT_FAILURES below uses the same style.
	 */
	@I18NMessage("# of Jobs")
	public static final String INSTANCE_NUMBER_OF_JOBS = "Sjm.Labels.instance-number-of-jobs";
	@I18NMessage("Edition")
	public static final String INSTANCE_SQL_SERVER_EDITION = "Sjm.Labels.instance-sql-server-edition";
	@I18NMessage("# of Failed Jobs")
	public static final String INSTANCE_NUMBER_OF_JOBS_WIHT_FAILURES = "Sjm.Labels.instance-number-of-jobs-with-failures";

	/**
	 * The key says monitored while the English says Managed. Users see only the English, so
	 * searching the screen text for "monitored" will not find this label.
	 */
	@I18NMessage("Managed Instances")
	public static final String MONITORED_INSTANCES = "Sjm.Labels.monitored-instances";
	/**
	 * By its name, the counterpart of INSTANCE_LIST_TITLE_WITH_JOBS, which carries six
	 * placeholders. This text has none.
	 */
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
	 * Loading message for the schedule view. The key is only an identifier; its wording has no
	 * effect on the text shown.
	 */
	@I18NMessage("Please wait data is being loaded.")
	public static final String SCHEDULE_CHARGING_DATA = "Sjm.Messages.schedule-charging-data";
	
	/**
	 * Same English as EXCEPTION_OCCURRED_JOB_HISTORY_TIMEOUT_ERRROR and
	 * EXCEPTION_OCURRED_JOB_TREND_TIMEOUT_ERROR, each under its own key. The schedule, job history
	 * and trend screens can therefore be reworded separately later without a code change.
	 */
	@I18NMessage("Timeout expired. The timeout period elapsed prior to the completion of the operation, consider using filters to get more specific information.")
	public static final String EXCEPTION_OCCURRED_SCHEDULE_TIMEOUT_ERRROR = "Sjm.Messages.exception-ocurred-schedule-timeout-error";

	/**
	 * Dashboard variant of the timeout message. It leaves out the advice about filters that the
	 * schedule variant gives.
	 */
	@I18NMessage("Timeout expired. The timeout period elapsed prior to the completion of the operation.")
	public static final String EXCEPTION_OCCURRED_DASHBOARD_SCHEDULE_TIMEOUT_ERRROR = "Sjm.Messages.exception-ocurred-dashboard-schedule-timeout-error";

	
	@I18NMessage("Timeout expired. The timeout period elapsed prior to the completion of the operation, consider using filters to get more specific information.")
	public static final String EXCEPTION_OCCURRED_JOB_HISTORY_TIMEOUT_ERRROR = "Sjm.Messages.exception-ocurred-job-history-timeout-error";
	
	/**
	 * Day and week fetch failures have separate keys. EXCEPTION_OCURRED_GEETING_TASK_SCHEDULE_DAY
	 * gives tasks the same day-level message.
	 */
	@I18NMessage("Exception ocurred getting job schedule day")
	public static final String EXCEPTION_OCCURRED_GETTING_JOB_SCHEDULE_DAY = "Sjm.Labels.exception-ocurred-geeting-job-schedule-day";

	@I18NMessage("Exception ocurred getting job schedule week")
	public static final String EXCEPTION_OCCURRED_GETTING_JOB_SCHEDULE_WEEK = "Sjm.Labels.exception-ocurred-geeting-job-schedule-week";


	@I18NMessage("Exception occurred when adding new instances")
	public static final String EXCEPTION_OCCURRED_ADDING_INSTANCES = "Sjm.Labels.exception-occurred-adding-instances";
	
	/**
	 * A short error for job creation. ERROR_ADD_JOB and EXCEPTION_OCCURRED_ADDING_JOB_CHAIN cover
	 * nearby cases under other keys.
	 */
	@I18NMessage("Cannot create the Job")
	public static final String EXCEPTION_OCCURRED_ADDING_JOB = "Sjm.Labels.exception-occurred-adding-job";
	
	/**
	 * This key uses camelCase (jobSchedule), unlike the hyphenated keys around it. Lookups are
	 * exact and case-sensitive, so the bundle entry must keep that casing.
	 */
	@I18NMessage("Job/Task Schedule")
	public static final String JOB_SCHEDULE = "Sjm.Labels.jobSchedule";
	@I18NMessage("Start")
	public static final String START = "Sjm.Labels.start";
	@I18NMessage("Stop")
	public static final String STOP = "Sjm.Labels.stop";
	@I18NMessage("Restart")
	public static final String RESTART = "Sjm.Labels.restart";
	
	/**
	 * Full captions for controlling the agent. Unlike START, STOP and RESTART above, they name the
	 * target in the text itself.
	 */
	@I18NMessage("Start SQL Server Agent")
	public static final String START_SQL_SERVER_AGENT = "Sjm.Labels.start-sql-server-agent";
	@I18NMessage("Stop SQL Server Agent")
	public static final String STOP_SQL_SERVER_AGENT = "Sjm.Labels.stop-sql-server-agent";
	@I18NMessage("Restart SQL Server Agent")
	public static final String RESTART_SQL_SERVER_AGENT = "Sjm.Labels.restart-sql-server-agent";
	
	/**
	 * The constant says INSTANCES_NOT_CONTACTED while the key says
	 * instance-could-not-be-contacted. As throughout this interface, constant names and key
	 * strings can differ; the bundle follows the key.
	 */
	@I18NMessage("Instances not contacted")
	public static final String INSTANCES_NOT_CONTACTED = "Sjm.Labels.instance-could-not-be-contacted";
	@I18NMessage("Agents not running")
	public static final String AGENTS_NOT_RUNNING = "Sjm.Labels.agent-is-not-running";
	
	/**
	 * The English is "Failed Jobs" but the key wording differs; callers reach it through the
	 * constant, so neither the key wording nor the constant name shows on screen.
	 */
	@I18NMessage("Failed Jobs")
	public static final String JOBS_REPORTED_ERRORS = "Sjm.Labels.jobs-lost-reported-errors";
	@I18NMessage("Disabled Jobs")
	public static final String DISABLED_JOBS_REPORTED = "Sjm.Labels.disabled-jobs-reported";
	
	/**
	 * The job chain counters mirror the job ones (failed, disabled). TASKS_REPORTED_ERRORS and
	 * DISABLED_TASKS_REPORTED complete the set for tasks.
	 */
	@I18NMessage("Disabled Job Chains")
	public static final String DISABLED_JOB_CHAINS_REPORTED = "Sjm.Labels.disabled-job-chains-reported";
	@I18NMessage("Failed Job Chains")
	public static final String JOB_CHAINS_REPORTED_ERRORS = "Sjm.Labels.job-chains-lost-reported-errors";

	@I18NMessage("Failed Tasks")
	public static final String TASKS_REPORTED_ERRORS = "Sjm.Labels.tasks-lost-reported-errors";
	@I18NMessage("Disabled Tasks")
	public static final String DISABLED_TASKS_REPORTED = "Sjm.Labels.disabled-tasks-reported";
    /**
     * From here on the public static final modifiers are dropped. In an interface a field is
     * public, static and final whether or not those words are written, so this declaration behaves
     * exactly like the ones above.
     */
    @I18NMessage("Monitored ({0})")
    String MONITORED_INSTANCES_WITH_PARAM = "Sjm.Labels.monitored-instances-param";
    /**
     * Six placeholders in three count/label pairs. Arguments 12, "Jobs", 3, "Failed", 2,
     * "Disabled" give "(12 Jobs | 3 Failed | 2 Disabled)". The labels are arguments, so they
     * appear exactly as the caller passes them, already translated or not.
     */
    @I18NMessage("({0} {1} | {2} {3} | {4} {5})")
    String INSTANCE_LIST_TITLE_WITH_JOBS = "Sjm.Labels.instance-list-title-with-jobs";
    /**
     * Ten placeholders, indices 0 to 9, in five count/label pairs. Arguments bind by index, so the
     * caller must pass ten values in pair order; the fixed part is only the caption and the
     * separators.
     */
    @I18NMessage("JOB/TASK SCHEDULES ({0} {1} | {2} {3} | {4} {5} | {6} {7} | {8} {9})")
    String JOB_SCHEDULE_SUMMARY = "Sjm.Labels.job_schedule_summary";
    /**
     * Three counts in fixed places. 40, 2 and 15 give "JOBS (40 Jobs | 2 In Failure state | 15
     * Scheduled)". MONITORED_JOBS_SUMMARY is the same pattern without the leading caption.
     */
    @I18NMessage("JOBS ({0} Jobs | {1} In Failure state | {2} Scheduled)")
    String JOBS_SUMMARY = "Sjm.Labels.jobs-summary";
    /**
     * Same pattern as JOBS_SUMMARY without the "JOBS" word, for places that already have their own
     * heading.
     */
    @I18NMessage("({0} Jobs | {1} In Failure state | {2} Scheduled)")
    String MONITORED_JOBS_SUMMARY = "Sjm.Labels.monitored-jobs-summary";
    /**
     * Two counts. 10 rules with 7 enabled give "(10 Alert Rules | 7 Enabled)".
     */
    @I18NMessage("({0} Alert Rules | {1} Enabled)")
    String ALERT_RULE_SUMMARY = "Sjm.Labels.alert-rule-summary";
    @I18NMessage("Job History")
    String JOB_HISTORY = "Sjm.Labels.job-history";
    /**
     * Two counts, runs shown and failed runs. 25 and 4 give "(25 Jobs | 4 Failed)".
     */
    @I18NMessage("({0} Jobs | {1} Failed)")
    String JOB_HISTORY_SUMMARY = "Sjm.Labels.job-history-summary";
    /**
     * Empty-list message for instances. NO_MANAGED_JOBS_FOUND, NO_MANAGED_JOB_HISTORY_FOUND and
     * the later job chain, task and trend variants follow the same sentence shape.
     */
    @I18NMessage("SQL Enterprise Job Manager is not currently managing any instances.")
    String NO_MANAGED_INSTANCES_FOUND = "Sjm.Labels.no-managed-instances-found";
    @I18NMessage("Monitored Jobs")
    String MONITORED_JOBS = "Sjm.Labels.monitored-jobs";
    /**
     * Companion of NO_OVERLAP_JOBS_FOUND and JOBS_OVERLAP_VIEWER. The key keeps the spelling used
     * in the constant, and lookups need that exact spelling.
     */
    @I18NMessage("Overlaped Jobs")
    String OVERLAPED_JOBS = "Sjm.Labels.overlaped-jobs";
    @I18NMessage("Monitored Tasks")
    String MONITORED_TASKS = "Sjm.Labels.monitored-tasks";
    @I18NMessage("Job")
    String MONITORED_JOB = "Sjm.Labels.monitored-job";
    /**
     * Singular form; MONITORED_JOBS_WITH_FAILURES below is the plural. Both exist so a count of
     * one and a larger count can each be worded correctly in any language.
     */
    @I18NMessage("Job with Failure")
    String MONITORED_JOB_WITH_FAILURES = "Sjm.Labels.monitored-job-with-failures";
    @I18NMessage("Jobs with Failures")
    String MONITORED_JOBS_WITH_FAILURES = "Sjm.Labels.monitored-jobs-with-failures";
    @I18NMessage("Alerts")
    String ACTIVE_ALERTS = "Sjm.Labels.active-alerts";
    /**
     * Hide and show form a pair. A toggle switches between the two keys instead of editing text,
     * so both need translations.
     */
    @I18NMessage("Hide Alerts")
    String HIDE_ALERTS = "Sjm.Labels.hide-alerts";
    @I18NMessage("Show Alerts")
    String SHOW_ALERTS = "Sjm.Labels.show-alerts";

    /**
     * The "(s)" suffix lets one label serve any count without plural rules. The unit keys from
     * SECONDS to YEARS all use that form.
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
    /**
     * Longer failure text for when the service cannot be reached. Compare
     * SQLJEM_SERVICE_NOT_AVAILABLE and ENTERPRISE_MANAGER_SERVICE_IS_UNAVAILABLE, which state the
     * same kind of outage in shorter words.
     */
    @I18NMessage("Unable to communicate with SQL Enterprise Job Manager service. SQL Enterprise Job Manager was not found as a registered application.")
    String UNABLE_TO_COMMUNICATE_WITH_SQLJOBMANAGER_SERVICE_NOT_FOUND_AS_REGISTERED_APPLICATION = "Sjm.Messages.unable-to-communicate-with-sjm-service-not-found-as-registered-application";
    /**
     * Same English as EXCEPTION_OCCURRED_GETTING_JOBMANAGER_SERVICEBASEURL further down. The keys
     * differ only in the sjm versus jobmanager segment, so a translated bundle needs both entries
     * for either key to resolve in that language.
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

    /**
     * This key skips the Labels/Messages segment and goes straight to Sjm.instances-credentials.
     * INSTANCES_CREDENTIALS_SQL_SERVER_USER_ACCOUNT and INSTANCES_CREDENTIALS_WINDOWS_USER_ACCOUNT
     * use the same shape for the other account choices.
     */
    @I18NMessage("SQL Enterprise Job Manager service account")
    String SQL_JOB_MANAGER_SERVICE_ACCOUNT = "Sjm.instances-credentials-sql-job-manager-service-account";
    /**
     * The constant names a SQL server while the English is the shorter "Add Instance".
     * INSTANCE_DASHBOARD_ADD_SQL_SERVER and ADD_INSTANCE_WIZARD_TIP_1 both concern adding
     * instances but are worded independently.
     */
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
    /**
     * The key string is spelled differently from the constant name. Lookups use the key exactly as
     * written, so a bundle entry keyed any other way is never found.
     */
    @I18NMessage("Export as CSV")
    String EXPORT_AS_CSV = "Sjm.Labels.export-as-scv";
    @I18NMessage("An exception occurred getting the SQL Enterprise Job Manager service base URL.")
    String EXCEPTION_OCCURRED_GETTING_JOBMANAGER_SERVICEBASEURL = "Sjm.Messages.exception-occurred-getting-jobmanager-servicebaseurl";

    /**
     * Get, update, add and list-users failures each have their own key, so the error names the
     * exact operation that failed.
     */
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

    /**
     * Counterpart of SQLJOBMANAGER_SERVICE_RETURNED_INVALID_INSTANCE, _JOB, _JOB_CHAIN and
     * _JOB_SCHEDULE; each names the kind of object the service returned in unusable form.
     */
    @I18NMessage("SQL Enterprise Job Manager service returned an invalid alert rule.")
    String SQLJOBMANAGER_SERVICE_RETURNED_INVALID_ALERT_RULES = "Sjm.Labels.sqljobmanager-service-returned-invalid-alert-rule";
    /**
     * Three literals joined with +. Because they are all literals, the sum is itself a constant
     * expression, which an annotation value must be. The pieces end in ", " and ". ", so the
     * joined text has single spaces between sentences.
     */
    @I18NMessage("If you delete the alert rule(s), " + "you will no longer receive any associated notifications. " + "Are you sure you want to delete these alert rules?")
    String ALERT_RULES_DELETE_CONFIRMATION_MESSAGE = "Sjm.Messages.alert-rules-delete-confirmation-message";
    /**
     * Title that goes with ALERT_RULES_DELETE_CONFIRMATION_MESSAGE. The constant name says
     * CONFIRMATION twice; the key says it once.
     */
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
    /**
     * Rejects an empty rule name. ALERT_RULE_NAME_DUPLICATED covers the other way a name is
     * refused.
     */
    @I18NMessage("Alert Rule name cannot be empty.")
    String ALERT_RULE_NAME_CANNOT_BE_EMPTY = "Sjm.Labels.alert-rule-name-cannot-be-empty";
    @I18NMessage("An Alert Rule with this name already exists.")
    String ALERT_RULE_NAME_DUPLICATED = "Sjm.Labels.alert-rule-name-duplicated";
    /**
     * One placeholder, in text built from two literals. With "Job Name" as the argument it reads
     * "If Job Name configuration is enabled it must have a value."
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
    /**
     * Property, Type and Value are the captions of the configuration grid in the rule wizard.
     * ALERT_RULE_CONFIGURATION_PROPERTY and ALERT_RULE_CONFIGURATION_VALUE later carry the same
     * English under other keys.
     */
    @I18NMessage("Property")
    String ALERT_RULE_WIZARD_CONFIGURATION_PROPERTY = "Sjm.Labels.alert-rule-wizard-configuration-property";
    @I18NMessage("Type")
    String ALERT_RULE_WIZARD_CONFIGURATION_TYPE = "Sjm.Labels.alert-rule-wizard-configuration-type";
    @I18NMessage("Value")
    String ALERT_RULE_WIZARD_CONFIGURATION_VALUE = "Sjm.Labels.alert-rule-wizard-configuration-value";
    @I18NMessage("SQL Enterprise Job Manager is not currently managing alert rules.")
    String NO_ALERT_RULES_FOUND = "Sjm.Labels.no-alert-rules-found";

    /**
     * One placeholder for the filter's property name: "Owner" gives "Remove Owner Filter". The key
     * has no hyphen between remove and filter, and lookups need it as written.
     */
    @I18NMessage("Remove {0} Filter")
    String REMOVE_FILTER = "Sjm.Labels.removefilter";

    /**
     * One placeholder: "Locations" gives "No Locations found." The argument is inserted unchanged,
     * so the caller decides its case and plural form.
     */
    @I18NMessage("No {0} found.")
    String NO_FILTER_PROPERTY_FOUND = "Sjm.Labels.no-filter-property-found";

    /**
     * Jobs counterpart of BULK_ACTION_X_ALERT_RULES. A selection of 8 gives "Bulk Actions for 8
     * Jobs"; BULK_ACTIONS_X_JOB_CHAINS and BULK_ACTIONS_X_TASK_SCHEDULERS follow the same pattern.
     */
    @I18NMessage("Bulk Actions for {0} Jobs")
    String BULK_ACTION_X_JOBS = "Sjm.Labels.bulk-actions-x-jobs";

    @I18NMessage("SQL Enterprise Job Manager is not currently managing any jobs.")
    String NO_MANAGED_JOBS_FOUND = "Sjm.Labels.no-managed-jobs-found";

    @I18NMessage("SQL Enterprise Job Manager is not currently managing any job history.")
    String NO_MANAGED_JOB_HISTORY_FOUND = "Sjm.Labels.no-managed-job-history-found";

    @I18NMessage("Cannot get the specified job page.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_PAGE = "Sjm.Messages.exception-occurred-when-getting-the-specified-job-page";

    /**
     * The sorted-page failure is kept apart from the plain page failure above, so the message says
     * which kind of request failed.
     */
    @I18NMessage("Cannot get the specified sorted job page.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_SORTED_JOB_PAGE = "Sjm.Messages.exception-occurred-when-getting-the-specified-sorted-job-page";

    /**
     * The English does not mention jobs although the key does; users are told only that the dialog
     * could not be shown.
     */
    @I18NMessage("Requested dialog cannot be displayed.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_JOB = "Sjm.Messages.exception-occurred-when-getting-the-specified-job";

    @I18NMessage("Cannot retrieve the job(s), please refresh the data.")
    String EXCEPTION_OCCURRED_WHEN_GETTING_JOBS = "Sjm.Messages.exception-occurred-when-getting-the-jobs";

    /**
     * The key ends with a period, and the period is part of the identifier. The bundle entry must
     * include it; the same holds for the disable, enable, start and stop job keys that follow.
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

    /**
     * Single-job and set-of-jobs failures are split, so a bulk operation can report its failure
     * separately from a single one. This key covers fetching the set.
     */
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

    /**
     * Job chain version of the refresh-set failure. Like its job neighbours, its key ends with a
     * period that the bundle entry must repeat.
     */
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

    /**
     * Job chain counterpart of SQLJOBMANAGER_SERVICE_RETURNED_INVALID_JOB. The two are separate
     * keys so the message can name the right kind of object.
     */
    @I18NMessage("SQL Enterprise Job Manager service returned an invalid job chain.")
    String SQLJOBMANAGER_SERVICE_RETURNED_INVALID_JOB_CHAIN = "Sjm.Labels.sqljobmanager-service-returned-invalid-job-chain";

    @I18NMessage("Delete job(s)?")
    String JOBS_DELETE_CONFIRMATION_CONFIRMATION_TITLE = "Sjm.Messages.jobs-delete-confirmation-title";
    /**
     * Title for deleting tasks, next to the job one. TASKS_DELETE_CONFIRMATION_MESSAGE below
     * supplies the body.
     */
    @I18NMessage("Delete task(s)?")
    String TASKS_DELETE_CONFIRMATION_CONFIRMATION_TITLE = "Sjm.Messages.tasks-delete-confirmation-title";
    /**
     * Two literals joined at compile time. The first ends with ". ", so the question starts a new
     * sentence with a single space.
     */
    @I18NMessage("If you delete a job, all monitoring of the job(s) will stop and any associated data will be permanently deleted. " + "Are you sure you want to delete the job(s)?")
    String JOBS_DELETE_CONFIRMATION_MESSAGE = "Sjm.Messages.jobs-delete-confirmation-message";

    /**
     * Starts a run of fields declared with only final. The keyword adds nothing in an interface,
     * where fields are already final, so these constants are the same kind as the unmodified and
     * fully modified ones.
     */
    @I18NMessage("If you delete a task, all task(s) will stop and any associated data will be permanently deleted." +
            " Are you sure you want to delete the task(s)?")
    final String TASKS_DELETE_CONFIRMATION_MESSAGE = "Sjm.Messages.tasks-delete-confirmation-message";

    /**
     * Confirmation shown when a task's server changes. The text says existing triggers are
     * removed, so its wording must stay true to what the task editor does on that change.
     */
    @I18NMessage("Changing server will remove all existing triggers. Do you wish to continue?")
    final String CHANGE_TASKS_SERVER = "Sjm.Messages.change-task-server";

    /**
     * Title for the dialog whose body is CHANGE_TASKS_SERVER. The key says
     * change-task-server-title while the English reads "Task Trigger".
     */
    @I18NMessage("Task Trigger")
    final String CHANGE_TASKS_SERVER_TITLE = "Sjm.Messages.change-task-server-title";

    @I18NMessage("Cannot get the categories.")
    final String EXCEPTION_OCCURRED_WHEN_GETTING_CATEGORIES = "Sjm.Messages.exception-occurred-when-getting-categories";

    @I18NMessage("Add Server")
    final String SCHEDULE_ADD_INSTANCE_LINK = "Sjm.Labels.schedule-add-instance-link";

    /**
     * The constant name ends in INSTANCE_JOB, but the key is schedule-add-job-link; it pairs with
     * SCHEDULE_ADD_INSTANCE_LINK for the schedule view's two add links.
     */
    @I18NMessage("Add Job")
    final String SCHEDULE_ADD_INSTANCE_JOB = "Sjm.Labels.schedule-add-job-link";

    @I18NMessage("Cannot get the jobs schedule events")
    final String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_SCHEDULE_EVENTS = "Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events";

    @I18NMessage("Cannot get the jobs schedule filters")
    final String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_SCHEDULE_FILTERS = "Sjm.Messages.exception-occurred-occurred-getting-job-schedule-filters";

    @I18NMessage("Cannot get the jobs schedule summary")
    final String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_SCHEDULE_SUMMARY = "Sjm.Messages.exception-occurred-occurred-getting-job-schedule-summary";

    @I18NMessage("Cannot update the jobs schedule")
    final String EXCEPTION_OCCURRED_WHILE_UPDATING_JOB_SCHEDULE = "Sjm.Messages.exception-occurred-occurred-while-updating-job-schedule";

    /**
     * Maintenance mode failure. The MAINTENANCE_MODE label keys near the end of the file cover the
     * same feature in the instance editor.
     */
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

    /**
     * Bulk credential test failure, next to the bulk update failure above. TEST_CREDENTIALS is the
     * caption of the action that can lead to it.
     */
    @I18NMessage("Cannot test the bulk instance credentials")
    final String EXCEPTION_OCCURRED_TESTING_BULK_INSTANCE_CREDENTIALS = "Sjm.Messages.exception-occurred-testing-bulk-instance-credentials";

    /**
     * Agent control failures match the START, STOP and RESTART_SQL_SERVER_AGENT captions one to
     * one.
     */
    @I18NMessage("Cannot start the SQL Server Agent")
    final String EXCEPTION_OCCURRED_STARTING_SQL_SERVER_AGENT = "Sjm.Messages.exception-occurred-starting-sql-server-agent";

    @I18NMessage("Cannot stop the SQL Server Agent")
    final String EXCEPTION_OCCURRED_STOPPING_SQL_SERVER_AGENT = "Sjm.Messages.exception-occurred-stopping-sql-server-agent";

    @I18NMessage("Cannot restart the SQL Server Agent")
    final String EXCEPTION_OCCURRED_RESTARTING_SQL_SERVER_AGENT = "Sjm.Messages.exception-occurred-restarting-sql-server-agent";

    /**
     * The text gives 60 as the least number of seconds for a minute-based interval, which is
     * simply 1 × 60. Nothing in this interface enforces it; the text only reports it.
     */
    @I18NMessage("Cannot get the scheduled seconds (Minimum Seconds for a minute is 60)")
    final String EXCEPTION_OCCURRED_GETTING_SCHEDULED_SECONDS = "Sjm.Messages.exception-occurred-getting-scheduled-seconds";

    /**
     * The 86400 in the text is one day in seconds: 24 hours × 60 minutes × 60 seconds = 86400.
     */
    @I18NMessage("Cannot get the grooming seconds (Minimum Seconds for a day is 86400)")
    final String EXCEPTION_OCCURRED_GETTING_GROOMING_SECONDS = "Sjm.Messages.exception-occurred-getting-grooming-seconds";

    @I18NMessage("Cannot get the job histories")
    final String EXCEPTION_OCCURRED_GETTING_JOB_HISTORIES = "Sjm.Messages.exception-occurred-getting-job-histories";

    @I18NMessage("Cannot get the job history filters")
    final String EXCEPTION_OCCURRED_GETTING_JOB_HISTORY_FILTERS = "Sjm.Messages.exception-occurred-getting-job-history-filters";

    /**
     * The constant and key speak of getting job steps while the English says testing them; users
     * see only the English.
     */
    @I18NMessage("Cannot test the job steps")
    final String EXCEPTION_OCCURRED_GETTING_JOB_STEPS = "Sjm.Messages.exception-occurred-getting-job-steps";

    @I18NMessage("Job Name")
    final String JOB_NAME = "Sjm.Labels.job-name";

    /**
     * Plural of JOB_NAME, following the singular/plural key scheme used for owners, locations and
     * instances.
     */
    @I18NMessage("Job Names")
    final String JOB_NAMES = "Sjm.Labels.job-names";

    @I18NMessage("Enabled")
    final String JOB_ENABLED = "Sjm.Labels.job-enabled";

    @I18NMessage("Status")
    final String JOB_STATUS = "Sjm.Labels.job-status";

    @I18NMessage("Statuses")
    final String JOB_STATUSES = "Sjm.Labels.job-statuses";

    /**
     * Same English as JOB_STATUS, but for the run status column. Job status, run status and
     * schedule status (SCHEDULE_STATUS) are separate keys, so a language can tell the three
     * meanings apart.
     */
    @I18NMessage("Status")
    final String JOB_RUN_STATUS = "Sjm.Labels.job-run-status";

    @I18NMessage("Statuses")
    final String JOB_RUN_STATUSES = "Sjm.Labels.job-run-statuses";

    @I18NMessage("Last run outcome")
    final String JOB_RUN_OUTCOME = "Sjm.Labels.job-run-outcome";

    /**
     * The plural key is job-last-run-outcomes while the singular is job-run-outcome. Singular and
     * plural keys here are not built from one stem, so each must be looked up as written.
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
     * "Outcome", "Duration" and "Last Run" are short column captions. The job chain and task lists
     * have their own keys with longer English such as "Last Run Outcome".
     */
    @I18NMessage("Outcome")
    final String JOB_LAST_RUN_OUTCOME = "Sjm.Labels.job-last-run-outcome";

    @I18NMessage("Duration")
    final String JOB_LAST_RUN_DURATION = "Sjm.Labels.job-last-run-duration";

    @I18NMessage("Next Run")
    final String JOB_NEXT_RUN = "Sjm.Labels.job-next-run";

    /**
     * Same English as JOB_LAST_RUN_DURATION, under a separate key for the duration of a run as
     * opposed to the last run.
     */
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
     * "Scheduled" again, but keyed under job-chain; JOB_SCHEDULED above is the job list version.
     */
    @I18NMessage("Scheduled")
    final String SCHEDULED = "Sjm.Labels.job-chain-scheduled";

    @I18NMessage("Number of Jobs")
    final String NUMBER_OF_JOBS = "Sjm.Labels.job-chain-no-of-jobs";

    /**
     * Job chain columns count jobs and instances. NUMBER_OF_JOBS above is the job count.
     */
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
     * The -1 suffix keeps this key apart from Sjm.Labels.job-maximum-run-time, used by
     * JOB_MAXIMUM_RUN_TIME. Without it, both constants would resolve to one bundle entry and could
     * not be translated differently.
     */
    @I18NMessage("Maximum Runtime")
    final String MAXIMUMRUNTIME = "Sjm.Labels.job-maximum-run-time-1";

    /**
     * As with MAXIMUMRUNTIME, the -1 suffix keeps this key distinct from
     * Sjm.Labels.job-average-run-time, which JOB_AVERAGE_RUN_TIME uses.
     */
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

    /**
     * The English is lower-case after the first word, unlike the title-cased action captions
     * around it; what users see is exactly this string.
     */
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

    /**
     * Menu caption for opening a job's run history. JOB_HISTORY_SHOW_STEPS later labels the
     * row-level action within that history.
     */
    @I18NMessage("View history")
    final String VIEW_JOB_HISTORY = "Sjm.Labels.view-job-history";

    @I18NMessage("Users")
    final String ADMINISTRATION_USER_TITLE = "Sjm.Labels.administration-user-title";

    @I18NMessage("Administration")
    final String ADMINISTRATION_TITLE = "Sjm.Labels.administration-title";

    /**
     * Double space after the first sentence, kept as written. The link caption for this section is
     * ADMINISTRATION_USER_LINK.
     */
    @I18NMessage("Give users permission to use SQL Enterprise Job Manager.  Create, edit and delete users and subscribe to alerts using the Manage Users action.")
    final String ADMINISTRATION_USER_SUMMARY = "Sjm.Labels.administration-user-summary";

    @I18NMessage("Manage Users")
    final String ADMINISTRATION_USER_LINK = "Sjm.Labels.administration-user-link";

    @I18NMessage("Import SQL Servers")
    final String IMPORT_SQL_SERVERS = "Sjm.Labels.import-sql-servers";


    /**
     * IMPORT_SQL_SERVERS above, IMPORT_SQL_SERVER_INSTANCES later and this key name the same
     * import in three wordings; each screen picks one by key.
     */
    @I18NMessage("Import Instances")
    final String IMPORT_INSTANCES = "Sjm.Labels.import-instance";


    @I18NMessage("Upload")
    final String UPLOAD = "Sjm.Labels.upload";


    /**
     * Two literals, the second starting with a space. The text names three separators (commas,
     * semicolons, line breaks); if the accepted separators change, this tip must change in each
     * locale.
     */
    @I18NMessage("Select a file containing instances to be imported into SQL Enterprise Job Manager." +
            " The instances names can be separated by commas, semi-colons or line breaks.")
    final String IMPORT_INSTANCES_TIP_1 = "Sjm.Labels.import-instances-tip-1";


    /**
     * Points users to the bulk operations for credentials, owners, locations and comments after
     * import. EDIT_CREDENTIALS and EDIT_PROPERTIES are the captions of those operations.
     */
    @I18NMessage("Once imported, you can use the bulk operations available on the Instances View to set " +
            "credentials for monitoring the instances as well as owners, locations and comments.")
    final String IMPORT_INSTANCES_TIP_2 = "Sjm.Labels.import-instances-tip-2";


    @I18NMessage("No instance names available for import")
    final String NO_INSTANCE_NAMES_FOUND = "Sjm.Labels.no-instance-names-available-to-import";


    /**
     * The step numbers "1." and "2." are inside the text, shared with SELECT_INSTANCES_TO_IMPORT.
     * Reordering the steps means changing both entries.
     */
    @I18NMessage("1. Choose a .csv file to upload")
    final String CHOOSE_A_CSV_FILE_TO_UPLOAD = "Sjm.Labels.choose-csv-to-upload";


    @I18NMessage("2. Select instances to import")
    final String SELECT_INSTANCES_TO_IMPORT = "Sjm.Labels.select-instances-to-import";


    /**
     * Shown when the chosen file is not accepted as CSV.
     * EXCEPTION_OCCURRED_WHILE_UPLOADING_CSV_FILE covers failures during the upload itself.
     */
    @I18NMessage("Selected file is not a valid CSV file.")
    final String NOT_CSV_FILE = "Sjm.Messages.not-csv-file";


    @I18NMessage("No file chosen")
    final String NO_FILE_CHOSEN = "Sjm.Labels.no-file-chosen";


    @I18NMessage("Manage SQL Server Instances")
    final String MANAGE_SQL_SERVER_INSTANCE = "Sjm.Labels.manage-sql-server-instances";


    @I18NMessage("View all your registered SQL Server instances, their respective account type, and the user name used to access the instance.")
    final String MANAGE_INSTANCES_TIP_1 = "Sjm.Labels.manage-instances-tip-1";


    /**
     * Second tip of the instance page. Like the other TIP_n keys, the number only orders the tips
     * on screen.
     */
    @I18NMessage("You can edit the properties of any selected instance or choose several instances at once and edit their credentials.")
    final String MANAGE_INSTANCES_TIP_2 = "Sjm.Labels.manage-instances-tip-2";


    /**
     * The Sjm.Labels.UI. administration-* keys here and below head the administration sections,
     * such as alert emails and schedule.
     */
    @I18NMessage("Alert Emails")
    final String CONFIGURE_ALERT_EMAILS = "Sjm.Labels.UI.administration-configure-alert-emails";

    @I18NMessage("Schedule")
    final String CONFIGURE_SCHEDULE = "Sjm.Labels.UI.administration-configure-schedule";

    @I18NMessage("Set Projection Period")
    final String CONFIGURE_SCHEDULE_SET_PROJECTION_PERIOD = "Sjm.Labels.UI.administration-configure-schedule-set-projection-period";

    /**
     * SET_PROJECTION_PERIOD above is the action caption; this is the field label it leads to.
     */
    @I18NMessage("Projection Period")
    final String CONFIGURE_SCHEDULE_PROJECTION_PERIOD = "Sjm.Labels.UI.administration-configure-schedule-projection-period";

    /**
     * Three literals, each ending in a space, so the sentence joins with single spaces.
     */
    @I18NMessage("SQL Enterprise Job Manager can send email alerts to inform users about critical issues " +
            "such as availability problems. To receive alert emails, you must configure alerting to use an " +
            "email server available on your network and sign up to receive alert emails.")
    final String ADMINISTTRATION_EMAIL_SUMMARY = "Sjm.Labels.administration-email-summary";

    /**
     * Same English as WELCOME_WIZARD_ALERTS_STEP2_LINK, under a UI key. The administration page
     * and the wizard can therefore word the link differently.
     */
    @I18NMessage("Configure email (SMTP) settings")
    final String CONFIGURE_EMAIL_SETTINGS = "Sjm.Labels.UI.configure-email-settings";

    @I18NMessage("Manage Subscriptions For All Users")
    final String ADMINISTRATION_SUBSCRIPTIONS_LINK = "Sjm.Labels.administration-subscriptions-link";

    @I18NMessage("Configure Alert Mail Settings")
    final String CONFIGURE_ALERT_MAIL_SETTINGS_LINK = "Sjm.Labels.configure-alert-mail-settings-link";

    /**
     * Same English as CONFIGURE_ALERT_MAIL_SETTINGS_LINK. One key is the link and one is the
     * dialog title, so they can diverge per locale.
     */
    @I18NMessage("Configure Alert Mail Settings")
    final String CONFIGURE_ALERT_MAIL_SETTINGS_TITLE = "Sjm.Labels.configure-alert-mail-settings-title";

    /**
     * Three literals joined at compile time. The first ends with "same " and the second begins
     * with "type", so the words join with one space. The tip explains the option labelled by
     * ALERT_MAIL_SETTINGS_LABEL.
     */
    @I18NMessage("By Default Enterprise Job Manager doesn't send mails for consecutive alerts of same " +
            "type like failures . You can select the check box if you want Enterprise Job Manager to " +
            "send mails for consecutive alerts and Failures")
    final String CONFIGURE_ALERT_MAIL_SETTINGS_TIP = "Sjm.Labels.configure-alert-mail-settings-tip";

    /**
     * Checkbox caption for the option explained above. ALWAYS_SEND_ALERT_MAILS later words a
     * similar option differently under another key.
     */
    @I18NMessage("Always Send Mail")
    final String ALERT_MAIL_SETTINGS_LABEL = "Sjm.Labels.configure-alert-mail-settings-label";

    /**
     * Three literals, each ending in a space. MANAGE_HEALTH_CHECKS is the link caption for this
     * section.
     */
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
     * The constant MANAGE_ALERT_RULES holds the heading text "Alert Rules", while
     * CONFIGURE_ALERT_RULES below holds "Manage Alert Rules". Choose by the English wanted, not by
     * the constant name.
     */
    @I18NMessage("Alert Rules")
    final String MANAGE_ALERT_RULES = "Sjm.Labels.manage-alert-rules";

    @I18NMessage("Manage Alert Rules")
    final String CONFIGURE_ALERT_RULES = "Sjm.Labels.configure-alert-rules";

    @I18NMessage("Licensing")
    final String ADMINISTRATION_LICENSE_TITLE = "Sjm.Labels.administration-license-title";

    /**
     * The first literal ends with two spaces and the second begins with one, so the joined text
     * has three spaces between the sentences (2 + 1 = 3).
     */
    @I18NMessage("A license is required to access SQL Enterprise Job Manager features.  " +
            " View license status and add a license key using the Manage License action.")
    final String ADMINISTRATION_LICENSE_SUMMARY = "Sjm.Labels.administration-license-summary";

    @I18NMessage("Manage License")
    final String ADMINISTRATION_LICENSE_LINK = "Sjm.Labels.administration-license-link";

    @I18NMessage("Auto Registration Options")
    final String AUTO_REGISTRATION_OPTIONS = "Sjm.Labels.auto-registration-options";

    @I18NMessage("Health Checks")
    final String HEALTH_CHECKS = "Sjm.Labels.health-checks";
	
	/**
	 * Tab-indented block; indentation has no effect. The two literals join with the space at the
	 * start of the second.
	 */
	@I18NMessage("SQL Enterprise Job Manager monitors SQL Server instances and their host computers." +
			" Add instances to be monitored using the Add SQL Server Instance action.")
	final String ADMINISTRATION_INSTANCE_SUMMARY = "Sjm.Labels.administration-instance-summary";
	
	/**
	 * The + sits at the start of the continuation line rather than the end. The two literals still
	 * fold into one compile-time constant, equal in English to EDIT_INSTANCE_WIZARD_TIP_1.
	 */
	@I18NMessage("Specify the SQL Server instances you want to register with SQL Enterprise "
			+ "Job Manager for monitoring. Separate Multiple instances with a semicolon.")
	final String ADD_INSTANCE_WIZARD_TIP_1 = "Sjm.Messages.add-instance-wizard-tip-1";
	
	/**
	 * Second half of the first add-instance tip; the _1_2 suffix marks it as the follow-up to
	 * ADD_INSTANCE_WIZARD_TIP_1.
	 */
	@I18NMessage("Determine the interval in minutes that SQL Enterprise Job Manager will " 
		    + "use to gather information for your instances.")
	final String ADD_INSTANCE_WIZARD_TIP_1_2 = "Sjm.Messages.add-instance-wizard-tip-1-2";
	
	@I18NMessage("Specify the account to be used to connect to the SQL Server " +
	  		"instance to collect availability, capacity and configuration data.")
	final String ADD_INSTANCE_WIZARD_TIP_2 = "Sjm.Messages.add-instance-wizard-tip-2";
	
	/**
	 * Follows ADD_INSTANCE_WIZARD_TIP_2. The _n_m suffixes group a short tip with its longer
	 * follow-ups, a scheme the job and rule wizard tips below reuse.
	 */
	@I18NMessage("SQL  Connection Credentials are used to connect and perform queries against " +
	  		"registered instances.  These queries collect configuration, availability, performance, " +
	  		"and capacity data.")
	final String ADD_INSTANCE_WIZARD_TIP_2_2 = "Sjm.Messages.add-instance-wizard-tip-2-2";
	
	@I18NMessage("Specify the information about your instances " +
	  		"Owner, Location and Comments.")
	final String ADD_INSTANCE_WIZARD_TIP_3 = "Sjm.Messages.add-instance-wizard-tip-3";
	
	/**
	 * Four literals joined into one tip. The example in the text is fixed wording, so a
	 * translation may change it freely.
	 */
	@I18NMessage("Owners and Locations lets you identify instances and " +
	  		"filter your information easily. For example, you can see your jobs " +
	  		"for all those instances that are in Houston or that belong to a " +
	  		"specific Database Administrator.")
	final String ADD_INSTANCE_WIZARD_TIP_3_2 = "Sjm.Messages.add-instance-wizard-tip-3-2";
	
	/**
	 * Tip for the review page, the last of the four numbered add-instance tips.
	 */
	@I18NMessage("Review all the details of the SQL Server instances that you are registering. " +
	  		  	"You can go back to previous steps if you want to change some information.")
	final String ADD_INSTANCE_WIZARD_TIP_4 = "Sjm.Messages.add-instance-wizard-tip-4";
	
	/**
	 * Four literals. Parts of this tip repeat ADD_JOB_WIZARD_TIP_1_2 and ADD_JOB_WIZARD_TIP_1_3,
	 * so rewording one without the others can make them disagree.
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
	
	/**
	 * The second sentence of this tip is also the whole of ADD_JOB_WIZARD_TIP_2_2, so the two
	 * should be translated consistently.
	 */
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
	
	/**
	 * Four literals, each ending in a space before the next. The tip lists three kinds of schedule
	 * that the schedule editor offers.
	 */
	@I18NMessage("Add new schedules and select their type, frequency, and duration. For " +
	  		  	 "example you can create schedules that start automatically when the SQL " +
	  		  	 "Server Agent starts, that occur only one time, or that have recurring " +
	  		  	 "settings and run several times a day in certain dates.")
	final String ADD_JOB_WIZARD_TIP_3_2 = "Sjm.Messages.add-job-wizard-tip-3-2";
	
	@I18NMessage("Specify the alerts you want SQL Enterprise Job Manager to generate for your job." +
			" Add new alerts, specify their type, when they will be raised, and what responses will be " +
			"generated for your alerts.")
	final String ADD_JOB_WIZARD_TIP_4 = "Sjm.Messages.add-job-wizard-tip-4";

	/**
	 * First of a run declared public final static. Modifier order carries no meaning in Java, so
	 * this is the same as public static final.
	 */
	@I18NMessage("Add new alerts, specify their type, when they will be raised, and what responses will be generated for your alerts. For example you can choose to send notifications to specific operators.")
	public final static String ADD_JOB_WIZARD_TIP_4_2 = "Sjm.Messages.add-job-wizard-tip-4-2";

	/**
	 * The notification tip has follow-ups _5_2 and _5_3, which repeat its second and third
	 * sentences.
	 */
	@I18NMessage("Specify what notifications you want the monitored SQL Server to send when your job is executed. Select if you want to send emails, notifications to an operators pager, or other available options. Choose when you want these notifications to be sent.")
	public final static String ADD_JOB_WIZARD_TIP_5 = "Sjm.Messages.add-job-wizard-tip-5";

	@I18NMessage("Select if you want to send e-mails, notifications to an operators pager, or other available options.")
	public final static String ADD_JOB_WIZARD_TIP_5_2 = "Sjm.Messages.add-job-wizard-tip-5-2";

	@I18NMessage("Choose when you want these notifications to be sent. For example you can select to send e-mail notifications when a job succeeds or when it fails.")
	public final static String ADD_JOB_WIZARD_TIP_5_3 = "Sjm.Messages.add-job-wizard-tip-5-3";

	/**
	 * The two sentences after the first are repeated word for word in ADD_JOB_WIZARD_TIP_6_2.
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

	/**
	 * The fields named in the text have their own labels elsewhere: JOB_NAME, INSTANCE, OWNER,
	 * JOB_CATEGORY, DURATION and JOB_CHAIN_LAST_RUN_OUTCOME carry the same English.
	 */
	@I18NMessage("Configure your SQL Enterprise Job Manager Alert. Choose Job Name, Instance, Owner, Category, Duration and Last Run Outcome.")
	public final static String ADD_RULE_WIZARD_TIP_2 = "Sjm.Messages.add-rule-wizard-tip-2";

	/**
	 * The include/exclude choice this tip mentions is captioned by FILTER_ACTION_INCLUDE,
	 * FILTER_ACTION_EXCLUDE and ALERT_RULE_CONFIGURATION_ACTION.
	 */
	@I18NMessage("Specify which values you want to include or exclude for generating your alert.")
	public final static String ADD_RULE_WIZARD_TIP_2_2 = "Sjm.Messages.add-rule-wizard-tip-2-2";

	@I18NMessage("You can select multiple properties and use wildcards for retrieving your required information.")
	public final static String ADD_RULE_WIZARD_TIP_2_3 = "Sjm.Messages.add-rule-wizard-tip-2-3";

	/**
	 * The summary page labels use the Sjm.Messages group even though they are short captions.
	 * Their keys share the add-instance-wizard-summary prefix.
	 */
	@I18NMessage("Instance")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_INSTANCE = "Sjm.Messages.add-instance-wizard-summary-instance";

	@I18NMessage("Data Collection Interval")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_DATA_COLLECTION_INTERVAL = "Sjm.Messages.add-instance-wizard-summary-data-collection-interval";

	@I18NMessage("Grooming")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_GROOMING = "Sjm.Messages.add-instance-wizard-summary-grooming";

	/**
	 * Same English as SQL_CONNECTION_CREDENTIALS, under a different group and key.
	 */
	@I18NMessage("SQL Connection Credentials")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_SQL_CONNECTION_CREDENTIALS = "Sjm.Messages.add-instance-wizard-summary-sql-connection-credentials";
	
	@I18NMessage("Owner")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_OWNER = "Sjm.Messages.add-instance-wizard-summary-owner";
	
	@I18NMessage("Location")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_LOCATION = "Sjm.Messages.add-instance-wizard-summary-location";
	
	@I18NMessage("Comments")
	public final static String ADD_INSTANCE_WIZARD_SUMMARY_COMMENTS = "Sjm.Messages.add-instance-wizard-summary-comments";

	/**
	 * Success message after registration. It states the initial collection takes a few minutes,
	 * which is wording only; no timing value lives here.
	 */
	@I18NMessage("You have successfully registered instances with SQL Enterprise Job Manager. Over the next few minutes, SQL Enterprise Job Manager will collect initial configuration and availability data about these instances and their jobs. When this initial collection is complete, you will be able to view information about the instances, their jobs, and related alerts.")
	public final static String SUCCESSFULLY_REGISTERED_INSTANCES_MESSAGE = "Sjm.Messages.successfully-registered-instances-message";

	@I18NMessage("Only positive number is allowed")
	public final static String ONLY_POSITIVE_NUMBER_ALLOWED = "Sjm.Labels.only-positive-number-is-allowed";

	@I18NMessage("You have successfully created job with SQL Enterprise Job Manager. Over the next few minutes, SQL Enterprise Job Manager will collect initial configuration and availability data about these instances and their jobs. When this initial collection is complete, you will be able to view information about jobs, and related alerts.")
	public final static String SUCCESSFULLY_CREATED_JOBS_MESSAGE = "Sjm.Messages.successfully-created-jobs-message";

	/**
	 * Job chain version of the success message, worded like SUCCESSFULLY_CREATED_JOBS_MESSAGE but
	 * about one chain.
	 */
	@I18NMessage("You have successfully created job chain with SQL Enterprise Job Manager. Over the next few minutes, SQL Enterprise Job Manager will collect initial configuration and availability data about this Job Chain. When this initial collection is complete, you will be able to view information about job chain, and related alerts.")
	public final static String SUCCESSFULLY_CREATED_JOB_CHAIN_MESSAGE = "Sjm.Messages.successfully-created-job-chain-message";

	/**
	 * Part of the browser checks. The key sits in Sjm.Messages.UI, while the other browser checks
	 * sit in Sjm.Labels.UI.
	 */
	@I18NMessage("The Ixleria SQL Enterprise Job Manager web based console is being viewed in an unsupported browser.   Use Internet Explorer 9 (or higher), Chrome, or Firefox to access the SQL Enterprise Job Manager console.")
	public final static String BROWSER_CHECK_UNSUPPORTED_PART1 = "Sjm.Messages.UI.browser.check.unsupported";

	@I18NMessage("SQL Enterprise Job Manager cannot run because Beta trial period has expired.")
	public final static String SQLEnterpriseJobManager_BETA_EXPIRED = "Sjm.Labels.SQLEnterpriseJobManager-beta-expired";

	@I18NMessage("SQL Enterprise Job Manager cannot run because some application requirements are not met.")
	public final static String SQLEnterpriseJobManager_APPLICATION_REQUIREMENT_NOT_MET = "Sjm.Labels.SQLEnterpriseJobManager-requirement-not-met";

	@I18NMessage("An exception occurred getting SQL Enterprise Job Manager service status.")
	public final static String EXCEPTION_OCCURRED_GETTING_SQLEnterpriseJobManager_SERVICE_STATUS = "Sjm.Labels.SQLEnterpriseJobManager-error-service-status";

	/**
	 * Collection service outage message.
	 * EXCEPTION_OCCURRED_GETTING_SQLEnterpriseJobManager_SERVICE_STATUS covers failing to learn
	 * the status at all.
	 */
	@I18NMessage("SQL Enterprise Job Manager collection service is not available.")
	public final static String SQLJEM_SERVICE_NOT_AVAILABLE = "Sjm.Labels.SQLEnterpriseJobManager-service-notavailable";

	/**
	 * Yes/No under job-wizard keys. YES_Label, USER_SUBSCRIBE_STATUS_YES, MAINTENANCE_MODE_YES and
	 * FILTER_VALUE_FOR_YES are further Yes keys, each translated on its own.
	 */
	@I18NMessage("Yes")
	public final static String YES = "Sjm.Labels.job-wizard-yes";

	@I18NMessage("No")
	public final static String NO = "Sjm.Labels.job-wizard-no";

	/**
	 * The capital letters are in the text itself, not applied by styling. Each translation must
	 * also be written in capitals if the wizard buttons are to look alike.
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

	/**
	 * The abbreviation is part of the text. GO_TO_PREVIOUS_PAGE carries the full word for paging
	 * controls.
	 */
	@I18NMessage("PREV")
	public final static String WIZARD_PREVIOUS = "Sjm.Labels.wizard-previous";

	// job wizard

	@I18NMessage("Instance:")
	public final static String JOB_WIZARD_GENERAL_INSTANCE_NAME = "Sjm.Labels.job-wizard-general-instance-name";

	/**
	 * Field labels in the job wizard end in a colon as part of the text, so a locale that uses a
	 * different label separator must change each entry.
	 */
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
	 * Label for the success exit code field. ERROR_CMD_EXEC_SUCCESS_CODE_NOT_IN_RANGE is the
	 * message for an out-of-range value.
	 */
	@I18NMessage("Process exit code of a successful command:")
	public final static String JOB_WIZARD_STEPS_STEP_PROCESS_ECIT_CODE = "Sjm.Labels.job-wizard-steps-step-process-exit-code";

	@I18NMessage("Language:")
	public final static String JOB_WIZARD_STEPS_STEP_LANGUAGE = "Sjm.Labels.job-wizard-steps-step-language";

	@I18NMessage("Database:")
	public final static String JOB_WIZARD_STEPS_STEP_DATABASE = "Sjm.Labels.job-wizard-steps-step-database";

	@I18NMessage("Command:")
	public final static String JOB_WIZARD_STEPS_STEP_COMMAND = "Sjm.Labels.job-wizard-steps-step-command";

	/**
	 * Caption of the parse button. SUCCESS_COMMAND_PARSED and ERROR_COMMAND_PARSED are the two
	 * outcomes it can report.
	 */
	@I18NMessage("Parse")
	public final static String JOB_WIZARD_STEPS_STEP_PARSE = "Sjm.Labels.job-wizard-steps-step-parse";

	@I18NMessage("On success action:")
	public final static String JOB_WIZARD_STEPS_STEP_ONSUCCESS_ACTION = "Sjm.Labels.job-wizard-steps-step-onsuccess-action";

	@I18NMessage("Retry attempts:")
	public final static String JOB_WIZARD_STEPS_RETRY_ATTEPMTS = "Sjm.Labels.job-wizard-steps-step-retry-attempts";

	/**
	 * The unit is part of the label text. The value itself is a plain number, so changing the unit
	 * here alone would mislabel it.
	 */
	@I18NMessage("Retry interval (minutes):")
	public final static String JOB_WIZARD_STEPS_STEP_RETRY_INTERNAL_MINUTES = "Sjm.Labels.job-wizard-steps-step-retry-internal";

	@I18NMessage("On failure action:")
	public final static String JOB_WIZARD_STEPS_STEP_ONFAIL_ACTION = "Sjm.Labels.job-wizard-steps-step-onfail-action";

	@I18NMessage("Server:")
	public final static String JOB_WIZARD_STEPS_STEP_SERVER = "Sjm.Labels.job-wizard-steps-step-server";

	@I18NMessage("Output file:")
	public final static String JOB_WIZARD_STEPS_STEP_OUTPUT_FILE = "Sjm.Labels.job-wizard-steps-step-output-file";

	/**
	 * Lower-case caption for the path check. FILE_EXIST_IN_THE_INSTANCE and
	 * FILE_NOT_EXIST_IN_THE_INSTANCE are the two results.
	 */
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

	/**
	 * New, Insert, Edit, Delete and View caption the step list buttons. JOB_WIZARD_ADD,
	 * JOB_WIZARD_EDIT and JOB_WIZARD_REMOVE serve other lists in the wizard.
	 */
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

	@I18NMessage("Step")
	public final static String JOB_WIZARD_STEPS_STEP_ID = "Sjm.Labels.job-wizard-steps-step-id";

	@I18NMessage("On Success")
	public final static String JOB_WIZARD_STEPS_STEP_ONSUCCESS = "Sjm.Labels.job-wizard-steps-step-onsucess";

	@I18NMessage("On Failure")
	public final static String JOB_WIZARD_STEPS_STEP_ONFAILURE = "Sjm.Labels.job-wizard-steps-step-onfailure";

	/**
	 * Caption for the Up/Down controls that follow, which reorder steps.
	 */
	@I18NMessage("Move step:")
	public final static String JOB_WIZARD_STEPS_STEP_MOVE_STEPS = "Sjm.Labels.job-wizard-steps-step-move-steps";

	@I18NMessage("Up")
	public final static String JOB_WIZARD_STEPS_STEP_UP = "Sjm.Labels.job-wizard-steps-step-up";

	@I18NMessage("Down")
	public final static String JOB_WIZARD_STEPS_STEP_DOWN = "Sjm.Labels.job-wizard-steps-step-down";

	@I18NMessage("Start step:")
	public final static String JOB_WIZARD_STEPS_STEP_START_STEP = "Sjm.Labels.job-wizard-steps-step-start-step";

	@I18NMessage("Edit Schedule")
	public final static String JOB_WIZARD_SCHEDULE_EDIT_TITLE = "Sjm.Labels.job-wizard-schedule-edit-title";

	@I18NMessage("New Schedule")
	public final static String JOB_WIZARD_SCHEDULE_NEW_TITLE = "Sjm.Labels.job-wizard-schedule-new-title";

	@I18NMessage("Name")
	public final static String JOB_WIZARD_SCHEDULES_SCHEDULE_NAME = "Sjm.Labels.job-wizard-schedules-schedule-name";

	@I18NMessage("Schedule Type")
	public final static String JOB_WIZARD_SCHEDULES_SCHEDULE_TYPE = "Sjm.Labels.job-wizard-schedules-schedule-type";

	@I18NMessage("Date:")
	public final static String JOB_WIZARD_SCHEDULES_DATE = "Sjm.Labels.job-wizard-schedules-date";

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
	 * A one-word fragment with no meaning on its own. JOB_WIZARD_SCHEDULES_OF_EVERY is its
	 * neighbour, so translators need both to choose matching forms.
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

	/**
	 * Starting and ending times of the daily frequency. The start and end dates are the separate
	 * keys that follow.
	 */
	@I18NMessage("Ending at:")
	public final static String JOB_WIZARD_SCHEDULES_ENDING_AT = "Sjm.Labels.job-wizard-schedules-ending-at";

	@I18NMessage("Start date:")
	public final static String JOB_WIZARD_SCHEDULES_START_DATE = "Sjm.Labels.job-wizard-schedules-start-date";

	@I18NMessage("End date:")
	public final static String JOB_WIZARD_SCHEDULES_END_DATE = "Sjm.Labels.job-wizard-schedules-end-date";

	/**
	 * Same English as NO_END_DATE, under a wizard-specific key.
	 */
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

	/**
	 * Tab captions of the job wizard's alert dialog: General, Response and Options.
	 */
	@I18NMessage("Response")
	public final static String JOB_WIZARD_RESPONSE_TAB = "Sjm.Labels.job-wizard-response-tab";

    @I18NMessage("Options")
    public final static String JOB_WIZARD_OPTIONS_TAB = "Sjm.Labels.job-wizard-options-tab";
	
	@I18NMessage("Name:")
	public final static String JOB_WIZARD_ALERTS_ALERT_NAME = "Sjm.Labels.job-wizard-alerts-alert-name";
	
	@I18NMessage("Type:")
	public final static String JOB_WIZARD_ALERTS_ALERT_TYPE = "Sjm.Labels.job-wizard-alerts-alert-type";
	
	/**
	 * One of three alert types. JOB_WIZARD_ALERTS_TYPES_SQL_SERVER_PERFORMANCE_CONDITION_ALERT and
	 * JOB_WIZARD_ALERTS_TYPES_WMI_EVENT_ALERT are the other two.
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
	 * Severity name, one of the set of JOB_WIZARD_ALERTS_SEVERITIES_* keys later in the file.
	 * These two are declared here without that prefix in their constant names.
	 */
	@I18NMessage("Miscellaneous System Information")
	public final static String MISCELLANEOUS_SYSTEM_INFORMATION = "Sjm.Labels.job-wizard-alerts-severities-miscellaneous_system_information";
	
	@I18NMessage("Reserved")
	public final static String RESERVED = "Sjm.Labels.job-wizard-alerts-severities-reserved";

  /**
   * Annotation and field share one line here; that is only layout, and the field is still public
   * static final.
   */
  @I18NMessage( "Check the alerts you want to subscribe" )   String SUBSCRIPTIONS_WIZARD_LIST_TITLE = "Sjm.Labels.subscriptions-wizard-list-title";

  @I18NMessage( "Subscribe to all critical alerts" )   String SUBSCRIPTIONS_WIZARD_SUBCRIBE_ALL_CRITICAL_ALERTS = "Sjm.Labels.subscriptions-wizard-subscribe-all-critical-alerts";

  /**
   * OK and CANCEL in capitals, like the wizard buttons, under subscription keys of their own.
   */
  @I18NMessage( "OK" )   String SUBSCRIPTIONS_WIZARD_SAVE_EMAIL_OK = "Sjm.Labels.subscriptions-wizard-save-email-ok";
  @I18NMessage( "CANCEL" )   String SUBSCRIPTIONS_WIZARD_SAVE_EMAIL_CANCEL = "Sjm.Labels.subscriptions-wizard-save-email-cancel";
  /**
   * The constant belongs to the subscriptions wizard but the key sits under user-wizard; the
   * bundle entry follows the key.
   */
  @I18NMessage( "No email address" )   String SUBSCRIPTIONS_WIZARD_NO_EMAIL_ADDRESS = "Sjm.Labels.user-wizard-no-email-address";

  @I18NMessage( "User name contains invalid characters")  String USER_NAME_CONTAINS_NO_PERMIT_CHARACTERS = "Sjm.Messages.user-contains-not-permit-characters";

  @I18NMessage( "Name" ) String OPERATOR_NAME = "Sjm.Messages.operator-name";
  @I18NMessage( "Enabled" ) String OPERATOR_ENABLED = "Sjm.Messages.operator-enabled";
  @I18NMessage( "Notification Options" ) String OPERATOR_NOTIFICATION_OPTIONS = "Sjm.Messages.operator-notification-options";
  @I18NMessage( "Email name" ) String OPERATOR_EMAIL_NAME = "Sjm.Messages.operator-email-name";
  @I18NMessage( "Net send address" ) String OPERATOR_NET_SEND_ADDRESS = "Sjm.Messages.operator-netsend-address";
  @I18NMessage( "Pager email name" ) String OPERATOR_PAGER_EMAIL_NAME = "Sjm.Messages.operator-pager-email-name";
  @I18NMessage( "Pager on duty schedule" ) String OPERATOR_PAGER_ON_DUTY_SCHEDULE = "Sjm.Messages.operator-pager-on-duty-schedule";
  @I18NMessage( "Workday begin" ) String OPERATOR_WORKDAY_BEGIN = "Sjm.Messages.operator-workday-begin";
  @I18NMessage( "Workday end" ) String OPERATOR_WORKDAY_END = "Sjm.Messages.operator-workday-end";
  /**
   * Day names for the operator pager schedule. The WEEK_OF_DAY keys repeat them under another
   * prefix, so a translation must supply both sets.
   */
  @I18NMessage( "Sunday" ) String OPERATOR_SUNDAY = "Sjm.Messages.operator-sunday";
  @I18NMessage( "Monday" ) String OPERATOR_MONDAY = "Sjm.Messages.operator-monday";
  @I18NMessage( "Tuesday" ) String OPERATOR_TUESDAY = "Sjm.Messages.operator-tuesday";
  @I18NMessage( "Wednesday" ) String OPERATOR_WEDNESDAY = "Sjm.Messages.operator-wednesday";
  @I18NMessage( "Thursday" ) String OPERATOR_THURSDAY = "Sjm.Messages.operator-thursday";
  @I18NMessage( "Friday" ) String OPERATOR_FRIDAY = "Sjm.Messages.operator-friday";
  @I18NMessage( "Saturday" ) String OPERATOR_SATURDAY = "Sjm.Messages.operator-saturday";

  /**
   * The key begins with Sjm.Message. (singular), not Sjm.Messages.; the two prefixes are distinct
   * key spaces.
   */
  @I18NMessage( "Error occurred to subscribe user") String EXCEPTION_OCCURRED_TO_SUBSCRIBE_USER = "Sjm.Message.exception-ocurred-to-subscribe_user";


  @I18NMessage( "Failed to load registered SQL Server instances." ) String FAILED_TO_LOAD_MONITORED_INSTANCES = "Sjm.Labels.failed-to-load-monitored-instances";
  @I18NMessage( "Failed to load jobs." ) String FAILED_TO_LOAD_JOBS = "Sjm.Labels.failed-to-load-jobs";
  @I18NMessage( "Failed to load job schedules." ) String FAILED_TO_LOAD_SCHEDULES = "Sjm.Labels.failed-to-load-schedules";
  @I18NMessage( "Failed to load rules." ) String FAILED_TO_LOAD_RULES = "Sjm.Labels.failed-to-load-rules";
  @I18NMessage( "No records found." ) String NO_RECORDS_FOUND = "Sjm.Labels.no-records-found";
  @I18NMessage( "Cannot get the latest version info." ) String EXCEPTION_OCCURRED_WHEN_GETTING_LATEST_VERSION_INFO = "Sjm.Labels.exception-occurred-when-getting-latest-version-info";
  @I18NMessage( "Error occurred when doing a collect now." ) String EXCEPTION_OCCURRED_WHEN_DOING_COLLECT_NOW = "Sjm.Labels.exception-occurred-when-doing-a-collection-now";

  /**
   * OK plus three levels. SEVERITY_TYPE_OK, _INFORMATIONAL, _WARNING and _CRITICAL near the end
   * carry plain words under similar keys, so the same severity can be shown either way.
   */
  @I18NMessage( "OK" ) String SEVERITY_TYPE_OK_LABEL = "Sjm.Labels.severity-type-ok-label";
  /**
   * The constant name says informational while the English is "LEVEL 1". Through the next two
   * lines, levels 1, 2 and 3 match informational, warning and critical by constant name.
   */
  @I18NMessage( "LEVEL 1" ) String SEVERITY_TYPE_INFORMATIONAL_LABEL = "Sjm.Labels.severity-type-info-label";
  @I18NMessage( "LEVEL 2" ) String SEVERITY_TYPE_WARNING_LABEL = "Sjm.Labels.severity-type-warn-label";
  @I18NMessage( "LEVEL 3" ) String SEVERITY_TYPE_CRITICAL_LABEL = "Sjm.Labels.severity-type-crit-label";
  @I18NMessage( "Exception occurred when dismissing an alert" ) String EXCEPTION_OCCURRED_WHEN_DISMISSING_AN_ALERT  = "Sjm.Labels.exception-dismissing-alert";

  /**
   * One placeholder for the field's name: "Owner" gives "Owner cannot be empty."
   * DATABASE_CANNOT_BE_EMPTY has the same English under its own key.
   */
  @I18NMessage( "{0} cannot be empty." ) String NO_EMPTY_CONSTRAINT = "Sjm.Constraint.no-empty";
  /**
   * In the source, \\\\ is two escaped backslashes and so puts two backslash characters in the
   * text. \" puts a double quote and \' a single quote; the second escape is optional in a string
   * literal. The value ends with a space after the closing bracket.
   */
  @I18NMessage( "The following characters are not valid: \\\\ / : ? < > | * @ \" \' [ ] "  ) String NOT_ALLOWED_SOME_SPACIAL_CHARACHTER  = "Sjm.Constraint.not-allowed-some-special-character";
  /**
   * The text ends with a space after "action", and that space is part of the value.
   */
  @I18NMessage( "You must enter a task name and at least one action "  ) String NO_EMPTY_ACTION  = "Sjm.action.no-empty";

  @I18NMessage( "{0} cannot be null." ) String NO_NULL = "Sjm.Constraint.no-null";
  /**
   * Two bounds: 1 and 100 give "Value should be between 1 and 100." The bounds are inserted as
   * passed in, so the caller controls how the numbers look.
   */
  @I18NMessage( "Value should be between {0} and {1}." ) String OUT_OF_RANGE_CONSTRAINT = "Sjm.Constraint.out-of-range";
  @I18NMessage( "{0} is an invalid number format"  ) String INVALID_NUMBER_FORMAT  = "Sjm.Constraint.invalid-number-format";
  /**
   * The escaped quotes put literal double quotes around both placeholders. Arguments "Low disk"
   * and "master" give: An alert "Low disk" has already been defined on this condition, for
   * database:"master" with this severity.
   */
  @I18NMessage( "An alert \"{0}\" has already been defined on this condition, for database:\"{1}\" with this severity"  ) String INVALID_SEVERITY  = "Sjm.Constraint.invalid-severity";

  @I18NMessage( "No active alerts" )                                   String NO_ACTIVE_ALERTS = "Sjm.Labels.no-active-alerts";
  @I18NMessage( "Exception refreshing Instance" )               String EXCEPTION_REFRESHING_INSTANCE_DATA = "Sjm.Labels.exception-refreshing-instance";

  /**
   * Three "Starting" keys (agent, job, task) with the same English. The Sjm.Label. prefix here is
   * singular, unlike Sjm.Labels.
   */
  @I18NMessage( "Starting" )                                   String STARTING_AGENT = "Sjm.Label.starting-agent";
  @I18NMessage( "Starting" )                                   String STARTING_JOB = "Sjm.Label.starting-job";
  @I18NMessage( "Starting" )                                   String STARTING_TASK = "Sjm.Label.starting-task";

  /**
   * REFRESH_ALERT and COLLECT_INSTANCE_DATA both read "Collect Data" under different keys.
   */
  @I18NMessage( "Collect Data" )                               String REFRESH_ALERT = "Sjm.Labels.refresh-alert";
  @I18NMessage( "Dismiss" )                                    String DISMISS_ALERT = "Sjm.Labels.dismiss-alert";

  @I18NMessage( "Job/Task schedules" )                         String MONITORED_JOB_SCHEDULES = "Sjm.Labels.monitored-job-schedules";
  @I18NMessage( "Failed to load job schedules." )              String FAILED_TO_LOAD_JOB_SCHEDULES = "Sjm.Labels.failed-to-load-job-schedules";
  @I18NMessage( "Status" )                                     String JOB_SCHEDULE_STATUS = "Sjm.Labels.job-schedule-status";
  @I18NMessage( "Start date/time" )                            String JOB_SCHEDULE_START_TIME = "Sjm.Labels.job-schedule-start-time";
  @I18NMessage( "Run duration" )                               String JOB_SCHEDULE_RUN_DURATION = "Sjm.Labels.job-schedule-run-duration";
  /**
   * Two placeholders for the range ends. Dates passed as "1 Mar" and "7 Mar" give "From 1 Mar to 7
   * Mar"; the caller formats the dates.
   */
  @I18NMessage( "From {0} to {1}" )                            String JOBS_SCHEDULE_LIST_SUMMARY = "Sjm.Labels.job-schedule-list-summary";
  @I18NMessage( "SQL Enterprise Job Manager is not currently managing any job schedules." )       String NO_MANAGED_JOB_SCHEDULES_FOUND = "Sjm.Labels.no-managed-job-schedules-found";
  @I18NMessage( "SQL Enterprise Job Manager service returned an invalid job schedule." )               String SQLJOBMANAGER_SERVICE_RETURNED_INVALID_JOB_SCHEDULE = "Sjm.Labels.sqljobmanager-service-returned-invalid-job-schedule";
  @I18NMessage( "Today" )                                      String GO_TO_TODAY = "Sjm.Labels.go-to-today";
  @I18NMessage( "Previous" )                                   String GO_TO_PREVIOUS_PAGE = "Sjm.Labels.go-to-previous-page";
  @I18NMessage( "Next" )                                       String GO_TO_NEXT_PAGE = "Sjm.Labels.go-to-next-page";
  @I18NMessage( "Time zone" )                                  String TIME_ZONE = "Sjm.Labels.time-zone";

  @I18NMessage( "Alert Configuration" )						   String ALERT_CONFIGURATION = "Sjm.Labels.alert-configuration";
  @I18NMessage( "Alert Details" )								String ALERT_DETAILS = "Sjm.Labels.alert-details";
  @I18NMessage( "Details" )									String DETAILS = "Sjm.Labels.details";
  @I18NMessage( "Instance Details" )						    String INSTANCE_DETAILS = "Sjm.Labels.instance-details";
  @I18NMessage( "Job Details" )								    String JOB_DETAILS = "Sjm.Labels.job-details";

  /**
   * Three literals forming one paragraph that ends in a question. By name, DISMISS_ALERT_TITLE is
   * its heading and DISMISS_ALERT_WARNINGS its plural counterpart.
   */
  @I18NMessage( "Dismissing an alert will cause SQL Enterprise Job Manager to ignore this alert temporarily. " +
          "You will not get alerts until the collector passes and then goes into an alert status again. " +
          "Are you sure you wish to dismiss this alert?" )       										String DISMISS_ALERT_WARNING = "Sjm.Labels.dismiss-alert-warning";

  /**
   * Rule-wide variant of DISMISS_ALERT_WARNING, worded for dismissing every alert of a rule at
   * once.
   */
  @I18NMessage( "Dismissing an alert rule will cause SQL Enterprise Job Manager to ignore all the alerts temporarily. " +
          "You will not get alerts until the collector passes and then goes into an alert status again. " +
          "Are you sure you wish to dismiss this alerts?" )       										String DISMISS_ALERT_WARNINGS = "Sjm.Labels.dismiss-alert-warnings";

  @I18NMessage( "Dismiss Alert Warning" )														String DISMISS_ALERT_TITLE = "Sjm.Labels.dismiss-alert-title";
  @I18NMessage( "Collect Data" )																String COLLECT_INSTANCE_DATA = "Sjm.Labels.collect-instance-data";
  @I18NMessage( "A request to collect the data necessary to refresh the alert has been sent to the Collection Service. " +
          "This request may take several minutes to process before the alert status is updated." )       								String SUCCESSFULLY_REFRESHED_ALERT = "Sjm.Messages.successfully-refreshed-alert";
  /**
   * Plural counterpart of SUCCESSFULLY_REFRESHED_ALERT, for a request covering several alerts.
   */
  @I18NMessage( "A request to collect the data necessary to refresh the alerts has been sent to the Collection Service. " +
          "This request may take several minutes to process before the statuses of the alerts are updated." )       						String SUCCESSFULLY_REFRESHED_ALERTS = "Sjm.Messages.successfully-refreshed-alerts";
  /**
   * One of three "Apply" keys, with APPLY (Sjm.Messages.apply) and UI_APPLY (Sjm.Labels.UI.apply).
   * Each screen picks one by its key.
   */
  @I18NMessage( "Apply" )                                       								String PAGING_APPLY = "Sjm.Labels.apply";


  @I18NMessage( "The time zone is not supported. It will back to old time zone." )       	                    String SCHEDULE_NOT_SUPPORTED_TIMEZONE = "Sjm.Messages.schedule-not-supported-timezone";
  @I18NMessage( "Active End Date cannot be before Start Date." )       	                                    String SCHEDULE_VALIDATION_START_AND_END_DATES = "Sjm.Messages.schedule-validation-start-end-dates";
  @I18NMessage( "Select atleast one day" )       	                                                        String TASK_TRIGGER_WEEKLY_VALIDATION = "Sjm.Messages.task-trigger-weekly-validation";
  /**
   * The daily trigger text speaks of an out-of-range value in the task XML, unlike its weekly and
   * monthly neighbours, which state a numeric range.
   */
  @I18NMessage( "The task xml contains a value which is out of range." )       	                                String TASK_TRIGGER_DAILY = "Sjm.Messages.task-trigger-daily";
  /**
   * The weekly range is 1 to 52; 52 weeks cover 364 days (7 × 52).
   */
  @I18NMessage( "Enter a value between 1 and 52" )       	                                                    String TASK_TRIGGER_WEEKLY = "Sjm.Messages.task-trigger-weekly";
  /**
   * Monthly range 1 to 31, the most days a month can have. MONTH_DAY_OUT_OF_RANGE covers a chosen
   * day that fits none of the selected months, such as 31 with only February checked.
   */
  @I18NMessage( "Enter a value between 1 and 31" )       	                                                    String TASK_TRIGGER_MONTHLY = "Sjm.Messages.task-trigger-monthly";
  @I18NMessage( "Active End Time cannot be before Start Time." )       	                                    String SCHEDULE_VALIDATION_START_AND_END_TIMES = "Sjm.Messages.schedule-validation-start-end-times";
  /**
   * Uses %d slots rather than the indexed {n} slots used elsewhere. String.format with 1 and 59
   * gives "Only values between 1 and 59 are allowed."; a formatter that only fills {n} slots
   * leaves the %d text as it is.
   */
  @I18NMessage( "Only values between %d and %d are allowed." )       	                                        String SCHEDULE_VALIDATION_SPINNER_MIN_MAX_VALUES = "Sjm.Messages.schedule-validation-spinner-min-max-values";
  /**
   * Operator pager validation. It speaks of times, like SCHEDULE_VALIDATION_START_AND_END_TIMES,
   * but under the operator keys.
   */
  @I18NMessage( "Pager schedule end time is earlier than start time." )       	                                String OPERATOR_VALIDATION_PAGER_START_END_TIME = "Sjm.Messages.operator-validation-pager-start-end-time";


  @I18NMessage( "The request for collecting data was already sent for this instance." )                      String INFO_REFRESHING_INSTANCE_DATA_ALREADY_REQUEST_CAUSE = "Sjm.Message.info-refreshing-instance-data-already-requested-cause";
  /**
   * The text sends users to their administrator; no detail from the failure is included, since the
   * text has no placeholder.
   */
  @I18NMessage( "An unknow exception has occurred, contact your SQL Enterprise Job Manager administrator for further details." ) String EXCEPTION_REFRESHING_INSTANCE_DATA_UNKNOW_CAUSE = "Sjm.Message.exception-refreshing-instance-data-unknow-cause";

  @I18NMessage( "No Jobs Found" )                                                                           String NO_JOBS_FOUND = "Sjm.Labels.no-jobs-found";
  @I18NMessage( "No Overlaped Jobs Found" )                                                                 String NO_OVERLAP_JOBS_FOUND = "Sjm.Labels.no-overlap-jobs-found";
  @I18NMessage( "Click show details for more information." )                                                String CLICK_SHOW_DETAILS = "Sjm.Labels.alerts-click-show-details";
  @I18NMessage( "Loading..." )                                                                              String LOADING = "Sjm.Labels.loading";
  @I18NMessage( "Collecting" )                                                                              String COLLECTING = "Sjm.Labels.collecting";
  /**
   * The text has two spaces after the second sentence, as written. CAN_NAVIGATE_TITLE is its
   * heading.
   */
  @I18NMessage( "Multiple selection is not allowed across pages. Take into account that once you change pages, your selection will be lost.  Do you want to continue?"  ) String CAN_NAVIGATE_MESSAGE  = "Sjm.Labels.can-navigate-message";
  @I18NMessage( "Confirmation"  )                                                                           String CAN_NAVIGATE_TITLE  = "Sjm.Labels.can-navigate-title";
  @I18NMessage( "Start Task" ) String START_TASK = "Sjm.Labels.start-task";
  @I18NMessage( "Stop Task" ) String STOP_TASK = "Sjm.Labels.stop-task";
  @I18NMessage( "Delete Task" ) String DELETE_TASK = "Sjm.Labels.delete-task";
  @I18NMessage( "Disable Task" ) String DISABLE_TASK = "Sjm.Labels.disable-task";
  @I18NMessage( "Enable Task" ) String ENABLE_TASK = "Sjm.Labels.enable-task";
  @I18NMessage( "Edit Task" ) String EDIT_TASK = "Sjm.Labels.edit-task";
  @I18NMessage( "Refresh Task" ) String REFRESH_TASK = "Sjm.Labels.refresh-task";
  @I18NMessage( "Window Task Scheduler" ) String WINDOW_TASK_SCHEDULER = "Sjm.Labels.window-task-scheduler";
  @I18NMessage( "Failed to load task scheduler." ) String FAILED_TO_LOAD_TASK_SCHEDULER = "Sjm.Labels.failed-to-load-task-scheduler";
  @I18NMessage( "Failed" ) String TASK_SCHEDULER_RUN_STATUS_FAILED = "Sjm.Labels.task-scheduler-run-status-failed";
  @I18NMessage( "Successful" ) String TASK_SCHEDULER_RUN_STATUS_SUCCEEDED = "Sjm.Labels.task-scheduler-run-status-succeeded";
  @I18NMessage( "Retry" ) String TASK_SCHEDULER_RUN_STATUS_RETRY = "Sjm.Labels.task-scheduler-run-status-retry";
  @I18NMessage( "Canceled" ) String TASK_SCHEDULER_RUN_STATUS_CANCELED = "Sjm.Labels.task-scheduler-run-status-canceled";
  @I18NMessage( "Unknown" ) String TASK_SCHEDULER_RUN_STATUS_UNKNOWN = "Sjm.Labels.task-scheduler-run-status-unknown";
  /**
   * The run-status keys up to TASK_SCHEDULER_RUN_STATUS_ERROR_STATUS give result codes readable
   * names, each under its own key.
   */
  @I18NMessage( "Completed Successfully" ) String TASK_SCHEDULER_RUN_STATUS_COMPLETED_SUCCESSFULLY = "Sjm.Labels.task-scheduler-status-completed-successfully";
  @I18NMessage( "Incorrect Function" ) String TASK_SCHEDULER_RUN_STATUS_INCORRECT_FUCTION = "Sjm.Labels.task-scheduler-run-status-incorrect-function";
  @I18NMessage( "File Not Found" ) String TASK_SCHEDULER_RUN_STATUS_FILE_NOT_FOUND = "Sjm.Labels.task-scheduler-run-status-file-not-found";
  @I18NMessage( "Success Status" ) String TASK_SCHEDULER_RUN_STATUS_SUCCESS_STATUS = "Sjm.Labels.task-scheduler-run-status-success-status";
  @I18NMessage( "Error Status" ) String TASK_SCHEDULER_RUN_STATUS_ERROR_STATUS = "Sjm.Labels.task-scheduler-run-status-error-status";
  @I18NMessage( "Success" ) String TASK_SCHEDULER_STATUS_SUCCESS = "Sjm.Labels.task-scheduler-status-success";
  /**
   * Written in capitals, unlike its pair TASK_SCHEDULER_STATUS_SUCCESS; the case is part of the
   * text.
   */
  @I18NMessage( "ERROR" ) String TASK_SCHEDULER_STATUS_ERROR = "Sjm.Labels.task-scheduler-status-error";
  @I18NMessage( "Monitored Task Scheduler" ) String MONITORED_TASK_SCHEDULER = "Sjm.Labels.monitored-task-scheduler";
  @I18NMessage( "({0} Tasks | {2} Scheduled)" ) String TASK_SCHEDULER_SUMMARY = "Sjm.Labels.task-scheduler-summary";
  @I18NMessage( "Task History" ) String TASK_HISTORY = "Sjm.Labels.task-history";
  /**
   * Three counts: 30, 2 and 5 give "(30 TaskHistory | 2 In Failure state | 5 Scheduled)".
   */
  @I18NMessage( "({0} TaskHistory | {1} In Failure state | {2} Scheduled)" ) String TASK_HISTORY_SUMMARY = "Sjm.Labels.task-history-summary";
  @I18NMessage( "Task Statuses" ) String TASK_STATUSES = "Sjm.Labels.task-statuses";
  @I18NMessage( "Task Name" ) String TASK_SCHEDULER_TASK_NAME = "Sjm.Labels.task-scheduler-task-name";
  @I18NMessage( "Task Names" ) String TASK_NAMES = "Sjm.Labels.task-names";
  @I18NMessage( "Server Names" ) String SERVER_NAMES = "Sjm.Labels.task-server-names";
  @I18NMessage( "Enabled" ) String TASK_SCHEDULER_ENABLED = "Sjm.Labels.task-scheduler-enabled";
  @I18NMessage( "Status" ) String TASK_SCHEDULER_STATUS = "Sjm.Labels.task-scheduler-status";
  @I18NMessage( "Last Run" ) String TASK_SCHEDULER_LAST_RUN = "Sjm.Labels.task-scheduler-last-run";
  @I18NMessage( "Last Run Outcome" ) String TASK_SCHEDULER_LAST_RUN_OUTCOME = "Sjm.Labels.task-scheduler-last-run-outcome";
  @I18NMessage( "Last Run Duration" ) String TASK_SCHEDULER_LAST_RUN_DURATION = "Sjm.Labels.task-scheduler-last-run-duration";
  @I18NMessage( "Next Run" ) String TASK_SCHEDULER_NEXT_RUN = "Sjm.Labels.task-scheduler-next-run";
  @I18NMessage( "Scheduled" ) String TASK_SCHEDULER_SCHEDULED = "Sjm.Labels.task-scheduler-scheduled";
  @I18NMessage( "Category" ) String TASK_SCHEDULER_CATEGORY = "Sjm.Labels.task-scheduler-category";
  @I18NMessage( "Task Level" ) String TASK_LEVEL = "Sjm.Labels.task-level";
  @I18NMessage( "Date/Time" ) String TASK_DATE_TIME = "Sjm.Labels.task-date-time";
  @I18NMessage( "Event Id" ) String TASK_EVENT_ID = "Sjm.Labels.task-event-id";
  /**
   * Task history columns (level, date/time, event id, operational code) keyed under task-. LOG_*
   * keys later cover audit log columns.
   */
  @I18NMessage( "Operational Code" ) String TASK_OPERATIONAL_CODE = "Sjm.Labels.task-operational-code";

  @I18NMessage( "Cannot get the task histories" ) String EXCEPTION_OCCURRED_GETTING_TASK_HISTORIES = "Sjm.Messages.exception-occurred-getting-task-histories";
  @I18NMessage( "Cannot get the task history filters" ) String EXCEPTION_OCCURRED_GETTING_TASK_HISTORY_FILTERS = "Sjm.Messages.exception-occurred-getting-task-history-filters";
  @I18NMessage( "Cannot test the task events" ) String EXCEPTION_OCCURRED_GETTING_TASK_STEPS = "Sjm.Messages.exception-occurred-getting-task-events";

    /**
     * Cancel, Save and OK under Sjm.Messages. UI_CANCEL, UI_SAVE and UI_OK under Sjm.Labels.UI
     * carry the same English; which appears depends on the key a page passes.
     */
    @I18NMessage("Cancel")
    String CANCEL = "Sjm.Messages.cancel";

    @I18NMessage("Save")
    String SAVE = "Sjm.Messages.save";

    @I18NMessage("OK")
    String OK = "Sjm.Messages.ok";

	 /**
	  * Job chain edit refusal. CANNOT_EDIT_JOB_CHAIN later is the shorter title form.
	  */
	 @I18NMessage("Cannot Edit Job Chain while it is executing")
    String CANNOT_EDIT_JOB_CHAIN_MESSAGE = "Sjm.Labels.cannot-edit-job-chain-message";

	 /**
	  * Month names from here to December are plain keys, separate from the JDK's own localized
	  * month names, so each locale needs its own entries.
	  */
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
	  * An entry meaning every month, placed after the twelve names as a thirteenth choice.
	  * WEEK_ALL and WEEK_OF_DAY_ALLDAYS play the same role for the ordinal and weekday lists.
	  */
	 @I18NMessage("AllMonths")
	 String MONTH_ALLMONTHS = "Sjm.Labels.month-allmonths";

	 /**
	  * Five ordinal choices, First to Fourth plus Last, followed by WEEK_ALL.
	  */
	 @I18NMessage("First")
	 String WEEK_FIRST = "Sjm.Labels.week-first";

	 @I18NMessage("Second")
	 String WEEK_SECOND = "Sjm.Labels.week-second";

	 @I18NMessage("Third")
	 String WEEK_THIRD = "Sjm.Labels.week-third";

	 @I18NMessage("Fourth")
	 String WEEK_FOURTH = "Sjm.Labels.week-fourth";

	 @I18NMessage("Last")
	 String WEEK_LAST = "Sjm.Labels.week-last";

	 @I18NMessage("AllWeeks")
	 String WEEK_ALL = "Sjm.Labels.week-all";

	 /**
	  * Weekday names under the week-of-day prefix, repeating the OPERATOR_ day names with separate
	  * keys.
	  */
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

	 @I18NMessage("AllDays")
	 String WEEK_OF_DAY_ALLDAYS = "Sjm.Labels.week-of-day-alldays";

	 @I18NMessage("Hide Trend Lines")
	 String HIDE_TREND_LINES = "Sjm.Labels.hide-trend-lines";

	 /**
	  * The text names a Task Scheduler option and warns about performance. It is wording only;
	  * nothing here switches that option on.
	  */
	 @I18NMessage("To view your tasks historical information, make sure you enable the All Task History option in the Actions section of your Windows Task Scheduler. Take into account that gathering historical information may impact on your SQLEnterprise Job Manager performance.")
	 String TASK_HISTORY_INFO = "Sjm.Labels.task-history-info";

	 @I18NMessage("From")
	 String FROM = "Sjm.Labels.from";

	 @I18NMessage("To")
	 String TO = "Sjm.Labels.to";

	/**
	 * Confirmation under Sjm.Messages.Main. JOB_CHAIN_DELETE_NODE is the caption of the action it
	 * confirms.
	 */
	@I18NMessage("Are you sure you want to delete the node?")
	String ARE_YOU_SURE_YOU_WANT_TO_DELETE_NODE = "Sjm.Messages.Main.are-you-sure-you-want-to-delete-node";

    @I18NMessage("Cannot delete job(s) as it is associated with job chain(s)")
    String CANNOT_DELETE_JOB_AS_ASSOCIATED_WITH_JOB_CHAIN = "Sjm.Labels.cannot-delete-job-as-associated-with-job-chain";

    /**
     * The text ends with a space after the colon, so a job list joined after it is already
     * separated.
     */
    @I18NMessage("Selected Jobs : ")
    String SELECTED_JOBS = "Sjm.Labels.selected-jobs";

    @I18NMessage("Start:")
    String START_TRIGGER = "Sjm.Labels.start-trigger";

    /**
     * The key mixes an underscore into job_chain among hyphens; lookups need it exactly as
     * written.
     */
    @I18NMessage("No Job Chain(s) Found")
    String NO_JOB_CHAIN_FOUND = "Sjm.Labels.no-job_chain-found";

    /**
     * One of three maintenance options. DISABLE_NON_MAINTENANCE_JOBS, STOP_MAINTENANCE_JOBS and
     * DISABLE_ALERTS later word similar options under other keys.
     */
    @I18NMessage("Disable non-maintenance jobs during maintenance")
    String INSTANCE_WIZARD_MAINTENANCE_NON_MAINTENANCE_JOBS = "Sjm.Labels.instance-wizard-maintenance-non-maintenance-jobs";

    @I18NMessage("Stop maintenance jobs that run past the maintenance window")
    String INSTANCE_WIZARD_MAINTENANCE_STOP_MAINTENANCE_JOBS = "Sjm.Labels.instance-wizard-maintenance-stop-maintenance-jobs";

    @I18NMessage("Disable alerts during the maintenance")
    String INSTANCE_WIZARD_MAINTENANCE_DISABLE_ALERT = "Sjm.Labels.instance-wizard-maintenance-disable-alert";

    @I18NMessage("Edit instance")
    String EDIT_INSTANCE = "Sjm.Labels.edit-instance";

    /**
     * The text fixes the HTTP status code 500, the standard code for an internal server error, in
     * the string rather than taking it as an argument.
     */
    @I18NMessage("Returned with an internal server error (HTTP 500).")
    String RETURNED_INTERNAL_SERVER_ERROR = "Sjm.Messages.returned-internal-server-error";

    /**
     * Asks the user to select fewer items; the constant name ties it to a request that was too
     * large for the service.
     */
    @I18NMessage("Requested action cannot be executed, reduce the number of selected items.")
    String REST_API_REQUEST_ENTITY_TOO_LARGE = "Sjm.Messages.rest-api-request-entity-too-large";

    @I18NMessage("WMI Connection Credentials")
    String WMI_CONNECTION_CREDENTIALS = "Sjm.Labels.wmi-connection-credentials";

    @I18NMessage("Maintenace mode duration")
    String INSTANCE_WIZARD_MAINTENANCE_MAINTENANCE_MODE_DURATION = "Sjm.Labels.instance-wizard-maintenance-maintenance-mode-duration";

    /**
     * Same English as EDIT_INSTANCE_WIZARD_TIP_3_2, under a separate key.
     */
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
    
    /**
     * Six overlap columns: start, end and duration each for the target job and for the overlapping
     * job. Six keys carry three English texts.
     */
    @I18NMessage("Start Time")
    String JOB_OVERLAP_TARGET_JOB_START_TIME = "Sjm.Labels.job-overlap-target-job-start-time";
    
    @I18NMessage("End Time")
    String JOB_OVERLAP_TARGET_JOB_END_TIME = "Sjm.Labels.job-overlap-target-job-end-time";
    
    @I18NMessage("Duration")
    String JOB_OVERLAP_TARGET_JOB_DURATION = "Sjm.Labels.job-overlap-target-job-duration";

    @I18NMessage("Start Time")
    String JOB_OVERLAP_OVERLAPPING_JOB_START_TIME = "Sjm.Labels.job-overlap-overlapping-job-start-time";
    
    @I18NMessage("End Time")
    String JOB_OVERLAP_OVERLAPPING_JOB_END_TIME = "Sjm.Labels.job-overlap-overlapping-job-end-time";
    
    @I18NMessage("Duration")
    String JOB_OVERLAP_OVERLAPPING_JOB_DURATION = "Sjm.Labels.job-overlap-overlapping-job-duration";

    @I18NMessage("Overlapping job")
    String JOB_OVERLAP_OVERLAPPING_JOB_NAME = "Sjm.Labels.job-overlap-overlapping-job-name";

    /**
     * TOTAL_OVERLAP_EVENTS and TOTAL_OVERLAP below are the summary counterparts of this column.
     */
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
	  * Despite the constant name, the text is an error. ERROR_WHILE_SAVING_FILTERS later covers a
	  * similar failure with other wording.
	  */
	 @I18NMessage("Unable to save filters")
	 String SAVE_FILTERS = "Sjm.Labels.save.filters";

	 @I18NMessage("Cannot get list of saved filters")
	 String SAVED_FILTERS = "Sjm.Labels.saved.filters";

	 /**
	  * FILTERING later has the same words in capitals under another key.
	  */
	 @I18NMessage("Filter table by")
	 String FILTERS = "Sjm.Labels.filters";

	 @I18NMessage("Custom Filter")
	 String CUSTOM_FILTER = "Sjm.Labels.custom-filter";

	 /**
	  * A generic join of two texts: "Add" and "Filter" give "Add Filter". Slots bind by number,
	  * not position, so a translation may write "{1} {0}" to reverse the order.
	  */
	 @I18NMessage("{0} {1}")
	 String ADD_WITH_PARAMS = "Sjm.Labels.two-params";

	 /**
	  * One placeholder inside the sentence: "Jobs" gives "Current Jobs in Filter". NOT_IN_FILTER
	  * places its argument first.
	  */
	 @I18NMessage("Current {0} in Filter")
	 String CURRENT_IN_FILTER = "Sjm.Labels.current-in-filter";

	 @I18NMessage("{0} not in Filter")
	 String NOT_IN_FILTER = "Sjm.Labels.not-in-filter";

	 @I18NMessage("Please enter filter name")
	 String FILTER_NAME = "Sjm.Labels.filter-name";

	 @I18NMessage("Please select at least one filter")
	 String SELECT_FILTERS = "Sjm.Labels.select-filters";

    @I18NMessage("SQL Enterprise Job Manager")
    String SQLELEMENTS = "Sjm.Messages.Main.sqlelements";

    /**
     * One argument after the product name; the English puts it before "Started".
     * STARTING_SQLELEMENTS_SERVER places its argument at the end.
     */
    @I18NMessage("SQL Enterprise Job Manager {0} Started")
    String STARTED_SQLELEMENTS_SERVER = "Sjm.Messages.Main.started-sqlelements-server";

    @I18NMessage("Starting SQL Enterprise Job Manager Server {0}")
    String STARTING_SQLELEMENTS_SERVER = "Sjm.Messages.Main.starting-sqlelements-server";

    @I18NMessage("Refresh")
    String REFRESH = "Sjm.Labels.refresh";

    /**
     * Ends with a colon; nothing in the text fills what follows, so further detail has to be
     * joined to it by the caller.
     */
    @I18NMessage("A REST API exception was returned:")
    String REST_API_EXCEPTION_WAS_RETURNED = "Sjm.Messages.exception-was-returned-by";

    @I18NMessage("Unable to get current product.")
    String CURRENT_PRODUCT_IS_NULL = "Sjm.Labels.sqlbi.current-product-is-null";

    /**
     * Validation for the copy-job name. CAN_NOT_ADD_MULTI_INSTANCE and
     * JOB_CHAIN_DESIGNER_ADD_JOB_CLONE cover other copy checks.
     */
    @I18NMessage("New job name cannot be empty.")
    String NEW_CLONE_JOB_NAME_CANNOT_BE_EMPTY = "Sjm.Labels.new-clone-job-name-cannot-be-empty";

    @I18NMessage("Back to Job Chain")
    String NAV_BAR_BACK_TO_JOB_CHAIN_LABEL = "Sjm.Labels.nav-bar-back-to-job-chain-page";

    @I18NMessage("MY ENVIRONMENT")
    String DASHBOARD_SIDE_BAR_MY_ENVIRONMENT_TITLE = "Sjm.Labels.dashboard-side-bar-my-environment-title";

    @I18NMessage("Display")
    String DISPLAY = "Sjm.Labels.display";

    @I18NMessage("FILTER TABLE BY")
    String FILTERING = "Sjm.Labels.add-filtering";

    @I18NMessage("Apply Filter Instantly")
    String AUTO_UPDATE = "Sjm.Labels.auto-update";

	 /**
	  * SQL and WMI credentials each have a label and a short tip: SPECIFY_SQL_CREDENTIALS_SHORT
	  * and SPECIFY_WMI_CREDENTIALS_SHORT below, WMI_CONNECTION_CREDENTIALS earlier.
	  */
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
	 * The key is Sjm.Labels.UI.yes, a fourth "Yes" separate from the job-wizard, user-subscribe
	 * and maintenance-mode ones.
	 */
	@I18NMessage("Yes")
	String YES_Label = "Sjm.Labels.UI.yes";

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

	/**
	 * Same English as ADD_INSTANCE_WIZARD_TIP_1 once that tip's two literals are joined, under an
	 * edit-wizard key.
	 */
	@I18NMessage("Specify the SQL Server instances you want to register with SQL Enterprise Job Manager for monitoring. Separate Multiple instances with a semicolon.")
	String EDIT_INSTANCE_WIZARD_TIP_1 = "Sjm.Messages.edit-instance-wizard-tip-1";

	@I18NMessage("Determine the interval in minutes that is used to gather information for your instance. You can also specify how long data will be kept for before SQL Enterprise Job Manager grooms it.")
	String EDIT_INSTANCE_WIZARD_TIP_1_1 = "Sjm.Messages.edit-instance-wizard-tip-1-1";

	/**
	 * The text starts with a space, which is part of the value.
	 */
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

	@I18NMessage("Choose if you want to disable other alerts during maintenance mode and/or disable other jobs that are not related to maintenance.")
	String EDIT_INSTANCE_WIZARD_TIP_3_2 = "Sjm.Messages.edit-instance-wizard-tip-3-2";

	@I18NMessage("Instance Details and Ownership")
	String SERVER_DETAILS_AND_OWNERSHIP = "Sjm.Labels.server-details-and-ownership";

    /**
     * The text ends with a space after the colon, so a tip joined to it is already separated.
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

	 /**
	  * Checkbox caption. When it is set, the USERNAME and PASSWORD labels and
	  * PASSWORD_CANNOT_BE_EMPTY are the related texts.
	  */
	 @I18NMessage("SMTP Server requires authentication")
	 String SMTP_SERVER_REQUIRES_AUTHENTICATION= "Sjm.Labels.smtp-server-requires-authentication";

	 @I18NMessage("Password cannot be empty")
	 String PASSWORD_CANNOT_BE_EMPTY = "Sjm.Labels.UI.password-can-not-be-empty";

	 @I18NMessage("Password: ")
	 String PASSWORD = "Sjm.Labels.UI.password";

	 /**
	  * Ends with a colon and a space, like PASSWORD above.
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

	 @I18NMessage("SEND TEST EMAIL")
	 String SEND_TEST_EMAIL = "Sjm.Labels.send-test-email";

	 /**
	  * Same option as EMAIL_USE_SSL, worded at length under its own key.
	  */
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

	
	@I18NMessage("Unsupported encoding exception")
	public static final String UNSUPPORTED_ENCODING_EXCEPTION = "Sjm.Labels.exception-unsupported-ncoding-exception";
	@I18NMessage("Job/Task Name")
	public static final String JOB_TASK_NAME = "Sjm.Labels.job-task-name";
	/**
	 * The text ends with a space; it is kept in the value.
	 */
	@I18NMessage("Instance/Server ")
	public static final String INSTANCE_SERVER = "Sjm.Labels.server-instance";
	@I18NMessage("Job/Task Schedules ")
	public static final String MONITERED_TASK_SCHEDULES = "Sjm.Labels.monitored-job-task-schedules";
	@I18NMessage("Filter changed. Apply now")
	public static final String APPLY_CHANGES_NOW = "Sjm.Messages.apply-changes-now";
	/**
	 * Same English as JOB_CHAIN_NAME under a shorter key.
	 */
	@I18NMessage("Job Chain Name")
	public static final String JOB_CHAIN = "Sjm.Labels.job-chain";
	/**
	 * Filter values for task action types. TASK_SCHEDULER_WIZARD_ACTION_* carry the same English
	 * under wizard keys.
	 */
	@I18NMessage("Start a program")
	public static final String FILTER_VALUE_FOR_EXECUTE = "Sjm.Labels.filter-value-for-execute";
	/**
	 * The entire text is the single lower-case word; no other wording is attached.
	 */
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
	/**
	 * The text ends with a space, part of the value. TOTAL_ALERT above ends the same way.
	 */
	@I18NMessage("Total Monitered Instances ")
	public static final String TOTAL_INSTANCES = "Sjm.Labels.total-monitered-instances";
	@I18NMessage("Exception occured while fetching total alerts")
	public static final String EXCEPTION_OCCURRED_WHILE_GETTING_TOTAL_ALERTS = "Sjm.Labels.exception-occured-while-getting-total-alerts";
	@I18NMessage("Exception occured while fetching total instances")
	public static final String EXCEPTION_OCCURRED_WHILE_GETTING_TOTAL_INSTANCES = "Sjm.Labels.exception-occured-while-getting-total-instances";
	@I18NMessage("Override Schedule Title")
	public final static String OVERRIDE_SCHEDULE_TITLE = "Sjm.Labels.override-schedule-title";
	/**
	 * Generic confirmation. SCHEDULE_OVERRIDE_CONFIRMATION_DETAILS gives the detailed version with
	 * three placeholders.
	 */
	@I18NMessage("Do you want to continue?")
	public static final String SCHEDULE_OVERRIDE_CONFIRMATION = "Sjm.Labels.override-schedule-confirmation";
	@I18NMessage("Disable")
	public final static String DISABLE = "Sjm.Labels.disable";
	@I18NMessage("Add New Job")
	public static final String JOB_CHAIN_DESIGNER_ADD_JOB = "Sjm.Labels.job-chain-designer-add-job";
	@I18NMessage("Special charactes is not valid")
	public static final String JOB_CHAIN_DESIGNER_ADD_JOB_CLONE = "Sjm.Labels.job-chain-designer-add-job-clone";
	/**
	 * States the rule that automatic deletion needs at least one trigger with an expiration date.
	 * TASK_SCHEDULER_DELETE_IF_NOT_SCHEDULED labels the option involved.
	 */
	@I18NMessage("If you want to have a task deleted automatically after it runs, you must add at least one trigger that has an expiration date")
	public static final String CAN_NOT_CREATE_TASK_WITHOUT_TRIGGER_TASK = "Sjm.Messages.can-not-create-task-without-trigger-task";
	@I18NMessage("Copy job does not allow selecting multiple instances.")
	public static final String CAN_NOT_ADD_MULTI_INSTANCE = "Sjm.Messages.can-not-add-multi-instance";
	@I18NMessage("Please enter some value in text box")
    public static final String ENTER_VALUE_IN_TIME_BOX = "Sjm.Labels.enter-value-in-time-box";
	@I18NMessage("Start Job At Step")
	public final static String START_JOB_AT_STEP = "Sjm.Labels.start-job-at-step";
	/**
	 * Caption of the option that suppresses a warning. Whether the choice is remembered is not
	 * decided here.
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
	 * Three placeholders: "Nightly backup", "10:00" and "11:30" give "Job Nightly backup is being
	 * rescheduled from 10:00 to 11:30. Do you want to continue?"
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
	 * The escaped quote puts a literal double quote in the list of characters. The job chain
	 * version below lists the same seven characters.
	 */
	@I18NMessage("Special characters (' ; & # % < > \") are not allowed while adding a job")
	public static final String SPECIAL_CHARCTERS_ARE_NOT_ALLOWED_IN_JOB_NAME = "Sjm.Labels.special-characters-are-not-allowed-in-job-name";
	@I18NMessage("Special characters (' ; & # % < > \") are not allowed while adding a job chain")
	public static final String SPECIAL_CHARCTERS_ARE_NOT_ALLOWED_IN_JOB_CHAIN_NAME = "Sjm.Labels.special-characters-are-not-allowed-in-job-chain-name";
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
	/**
	 * The four policy captions that follow (do not start, run in parallel, queue, stop existing)
	 * form the choices under TASK_SCHEDULER_IF_ALREADY_RUNNING.
	 */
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
	/**
	 * Instance wizard options for task monitoring. KEEP_TASK_DATA later gives the same idea a
	 * shorter caption.
	 */
	@I18NMessage("Keep Task and Task History data for the instance(s)")
	public static final String INSTANCE_WIZARD_KEEP_TASK_DATA ="Sjm.Labels.instance-wizard-keep-task-data";
	/**
	 * Its English is the name NO_FILTERS_NAME forbids for a saved filter. If this text changes,
	 * that message should change with it.
	 */
	@I18NMessage("No Filters")
	public static final String NO_FILTERS = "Sjm.Labels.no-filters";
	@I18NMessage("Filter:")
	public static final String NO_FILTER_WITH_COLON = "Sjm.Labels.filter-with-colon";
	@I18NMessage("Add Filter")
	public static final String ADD_FILTER = "Sjm.Labels.add-filter";
	@I18NMessage("Clear Filter")
	public static final String CLEAR_FILTER = "Sjm.Labels.clear-filter";
	/**
	 * Job-overlap version of the sorted page failure, alongside
	 * EXCEPTION_OCCURRED_WHEN_GETTING_SORTED_JOB_PAGE.
	 */
	@I18NMessage("Cannot get the specified sorted job-overlap page.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_SORTED_JOB_OVERLAP_PAGE = "Sjm.Messages.exception-occurred-when-getting-the-specified-sorted-job-overlap-page";
	@I18NMessage("Login")
	public static final String LOGIN = "Sjm.Labels.UI.login";
	/**
	 * Trigger frequency captions: one time, daily, weekly, monthly.
	 */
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
	@I18NMessage("SQL Enterprise Job Manager does not support editing a task containing 'custom handler' type action.")
	public static final String TASK_ERROR = "Sjm.Messages.task-error";
	@I18NMessage("SQL Enterprise Job Manager requires atleast one instance with active task monitoring to add a new task.")
	public static final String NOT_FIND_MONITERING_TASK = "Sjm.Messages.not-find-monitering-task";
	/**
	 * Companion of TASK_ERROR, naming the kind of trigger the editor does not support.
	 */
	@I18NMessage("SQL Enterprise Job Manager does not support editing an event trigger containing 'custom' type event.")
	public static final String TASK_EVENT_TRIGGER_ERROR = "Sjm.Messages.task--event-trigger-error";
	@I18NMessage("Cannot update Multi-instance Job")
	public static final String EXCEPTION_OCCURRED_UPDATING_MULTI_INSTANCE_JOB = "Sjm.Labels.exception-occurred-updating-multi-instance-job";
	/**
	 * The escaped quotes put literal double quotes around the name. That name repeats the English
	 * of NO_FILTERS, so translations of the two should stay aligned.
	 */
	@I18NMessage("Cannot save a filter with name \"No Filters\"")
	public static final String NO_FILTERS_NAME ="Sjm.Labels.select-no-filters-name";
	/**
	 * The text states a step of 15 minutes. 15, 30, 45 and 60 fit; 50 does not, since 50 divided
	 * by 15 leaves 5.
	 */
	@I18NMessage("Maintenance duration should be entered in multiples of 15 minutes")
	public static final String INVALID_MAINT_DURATION = "Sjm.Labels.invalid-maint-duration";
	/**
	 * Minutes from 30 to 59 inclusive, so 30 and 59 are allowed and 29 or 60 are not.
	 * INVALID_DAILY_FREQ_HOUR covers the hour unit.
	 */
	@I18NMessage("Daily frequency must be in the range of 30 - 59 minutes")
	public static final String INVALID_DAILY_FREQ_MIN = "Sjm.Labels.invalid-daily-freq-min";
	/**
	 * Hours from 1 to 100 inclusive, the hour-unit partner of INVALID_DAILY_FREQ_MIN.
	 */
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
	 * One placeholder: "Nightly" gives "Filter Nightly will be overridden. Do you want to
	 * continue?" FILTER_OVERRIDE_TITLE is the heading.
	 */
	@I18NMessage("Filter {0} will be overridden. Do you want to continue?")
	public static final String FILTER_OVERRIDE_CONFIRMATION_DETAILS = "Sjm.Labels.filter-override-confirmation-details";
	@I18NMessage("Filter name should be alphanumeric!!")
	public static final String FILTER_NAMES = "Sjm.Labels.filter-names";
	@I18NMessage("{0} cannot be empty.")
	public static final String DATABASE_CANNOT_BE_EMPTY = "Sjm.Constraint.database-cannot-be-empty";
	@I18NMessage("SQL Enterprise Manager service is unavailable.")
	public static final String ENTERPRISE_MANAGER_SERVICE_IS_UNAVAILABLE = "Sjm.sql-enterprise-manager-service-is-unavailable";
	@I18NMessage("An exception occurred getting the SQL Enterprise Job Manager version.")
	public static final String EXCEPTION_OCCURRED_GETTING_SQL_EJM_VERSION = "Sjm.Labels.sqlenterprisemanager.exception-occurred-getting-sqlelements-version";
	@I18NMessage("Task Scheduler")
	public static final String TASK_SCHEDULER = "Sjm.Labels.task-scheduler";
	/**
	 * The interval must not exceed the duration: 30 minutes within a 1-hour duration passes; 2
	 * hours within 1 hour does not.
	 */
	@I18NMessage("The repetition interval value must be less than or equal to the repetition duration value.")
	public static final String REPETITION_INTERVAL_VALUE = "Sjm.Labels.repetition-interval-value";
	/**
	 * For example day 31 with only February and April selected matches no month, so at least one
	 * 31-day month must be chosen.
	 */
	@I18NMessage("You have selected a day that is not in any of the specified months. You must include atleast one month that has the selected day.")
	public static final String MONTH_DAY_OUT_OF_RANGE = "Sjm.Labels.month-day-out-of-range";
	/**
	 * Range 1 to 999, for the restart count labelled TASK_SCHEDULER_ATTEMPT_TO_RESTART_UP_TO.
	 */
	@I18NMessage("Please enter value between 1 and 999.")
	public static final String ATTEMP_TO_RESTART = "Sjm.Labels.attempt-to-restart";
	@I18NMessage("Please enter valid time.")
	public static final String ENTER_VALID_TIME = "Sjm.Labels.enter-valid-time";
	/**
	 * One placeholder for the task name, e.g. "Backup" gives "An error has occurred for task
	 * Backup. Error message: ...". The rest of the text is fixed.
	 */
	@I18NMessage("An error has occurred for task {0}. Error message: The following error was reported: The task definition uses a deprecated feature.")
    public static final String DEPRICATED_EMAIL_FEATURE = "Sjm.Labels.depricated-email-feature";
	/**
	 * Three start time columns (GMT, local, server), one per time base.
	 */
	@I18NMessage("Start Time (GMT)")
	public static final String START_TIME_GMT = "Sjm.Labels.start-time-gmt";
	@I18NMessage("Start Time (Local)")
	public static final String START_TIME_LOCAL = "Sjm.Labels.start-time-local";
	@I18NMessage("Start Time (Server)")
	public static final String START_TIME_SERVER = "Sjm.Labels.start-time-server";
	/**
	 * Abbreviated forms of the runtime columns. MAXIMUMRUNTIME and AVERAGERUNTIME carry the long
	 * forms.
	 */
	@I18NMessage("Max. Runtime")
	public static final String MAX_RUNTIME = "Sjm.Labels.max-runtime";
	@I18NMessage("Avg. Runtime")
	public static final String AVG_RUNTIME = "Sjm.Labels.avg-runtime";
	/**
	 * Wizard window titles. Each wizard has its own key, and the job chain wizard has extra ones
	 * for its alert and schedule dialogs.
	 */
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
	@I18NMessage("Add Job Chain Dialog - Alert")
	public static final String WIZARD_TITLE_ADD_JOB_CHAIN_ALERT = "Sjm.wizard-title.add-job-chain-Alert";
	@I18NMessage("Add Job Chain Wizard - Schedule")
	public static final String WIZARD_TITLE_ADD_JOB_CHAIN_SCHEDULE = "Sjm.wizard-title.add-job-chain-schedule";
	@I18NMessage("Build Calendar")
	public static final String BUILD_CALENDAR = "Sjm.Labels.build-calendar";
	@I18NMessage("Please select at least one filter")
	public static final String ONE_FILTER = "Sjm.Labels.one-filter";
	/**
	 * Audit log keys begin here. NAV_BAR_LOG_RECORD_LABEL, AUDITLOGS_ADMIN and UI_NAV_AUDIT_LOGS
	 * all read "Audit Logs" under different keys.
	 */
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
	@I18NMessage("Audit Logs")
	public static final String LOG_RECORD = "Sjm.Labels.log-record";
	@I18NMessage("Audit Logs")
	public static final String NAV_BAR_LOG_RECORD_LABEL = "Sjm.Labels.nav-bar-log-record-label";
	@I18NMessage("Cannot get the log record history filters")
	public static final String EXCEPTION_OCCURRED_GETTING_LOG_RECORD_HISTORY_FILTERS = "Sjm.Messages.exception-occurred-getting-log-record-history-filters";
	/**
	 * Three counts: 50, 0 and 0 give "(50 LogRecord | 0 In Failure state | 0 Scheduled)".
	 */
	@I18NMessage("({0} LogRecord | {1} In Failure state | {2} Scheduled)")
	public static final String LOG_RECORD_HISTORY_SUMMARY = "Sjm.Labels.log-record-history-summary";
	@I18NMessage("Server Name")
	public static final String LOG_SCHEDULER_SERVER_NAME = "Sjm.Labels.log-scheduler-server-name";
	/**
	 * Filter texts written as single words without spaces. They are shown exactly as written.
	 */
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
	/**
	 * Token update captions for copying jobs. COPY_JOB_WITH_TOKENS, TOKEN and NO_JOB_TOKENS later
	 * belong to the same feature.
	 */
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

	// Keys the code uses (Java and ZUL pages) that had no declaration here.
	@I18NMessage("becomes equal to")
	public static final String COMBOITEM_JOB_WIZARD_ALERTS_BECOMES_EQUAL_TO = "Sjm.Labels.Comboitem.job-wizard-alerts-becomes-equal-to";
	/**
	 * Lower-case comparison phrases, with "becomes equal to" above and "rises above" below,
	 * grouped under Sjm.Labels.Comboitem. ALERT_IF_COUNTER later is the label of the alert
	 * condition.
	 */
	@I18NMessage("falls below")
	public static final String COMBOITEM_JOB_WIZARD_ALERTS_FAILS_BELOW = "Sjm.Labels.Comboitem.job-wizard-alerts-fails-below";
	@I18NMessage("rises above")
	public static final String COMBOITEM_JOB_WIZARD_ALERTS_RISES_ABOVE = "Sjm.Labels.Comboitem.job-wizard-alerts-rises-above";
	/**
	 * ERROR_ADD_JOB_CHAIN and ERROR_ADD_TASK below repeat the English of
	 * EXCEPTION_OCCURRED_ADDING_JOB_CHAIN and EXCEPTION_OCCURRED_ADDING_TASK under Error- keys.
	 */
	@I18NMessage("Cannot add the job.")
	public static final String ERROR_ADD_JOB = "Sjm.Labels.Error-add-job";
	@I18NMessage("Cannot add the job chain.")
	public static final String ERROR_ADD_JOB_CHAIN = "Sjm.Labels.Error-add-job-chain";
	@I18NMessage("Cannot add the task.")
	public static final String ERROR_ADD_TASK = "Sjm.Labels.Error-add-task";
	/**
	 * Header menu captions under Sjm.Labels.UI. Only captions live here; where each entry leads is
	 * not part of the text.
	 */
	@I18NMessage("About")
	public static final String UI_ABOUT = "Sjm.Labels.UI.about";
	@I18NMessage("Check for Updates")
	public static final String UI_CHECK_FOR_UPDATES = "Sjm.Labels.UI.check-for-updates";
	@I18NMessage("Community Forum")
	public static final String UI_COMMUNITY_FORUM = "Sjm.Labels.UI.community-forum";
	@I18NMessage("Facebook")
	public static final String UI_FACEBOOK = "Sjm.Labels.UI.facebook";
	@I18NMessage("Help")
	public static final String UI_HELP = "Sjm.Labels.UI.help";
	@I18NMessage("Help Website")
	public static final String UI_HELP_WEBSITE = "Sjm.Labels.UI.help-website";
	@I18NMessage("Knowledge Base")
	public static final String UI_KNOWLEDGE_BASE = "Sjm.Labels.UI.knowledge-base";
	@I18NMessage("Log Out")
	public static final String UI_LOGOUT = "Sjm.Labels.UI.logout";
	/**
	 * Another "Administration" caption, besides NAV_BAR_ADMINISTRATION_LABEL and
	 * ADMINISTRATION_TITLE.
	 */
	@I18NMessage("Administration")
	public static final String UI_NAV_ADMINISTRATION = "Sjm.Labels.UI.nav-administration";
	@I18NMessage("Alert Rules")
	public static final String UI_NAV_ALERT_RULES = "Sjm.Labels.UI.nav-alert-rules";
	@I18NMessage("Audit Logs")
	public static final String UI_NAV_AUDIT_LOGS = "Sjm.Labels.UI.nav-audit-logs";
	@I18NMessage("Dashboard")
	public static final String UI_NAV_DASHBOARD = "Sjm.Labels.UI.nav-dashboard";
	@I18NMessage("Instances")
	public static final String UI_NAV_INSTANCES = "Sjm.Labels.UI.nav-instances";
	@I18NMessage("Job History")
	public static final String UI_NAV_JOB_HISTORY = "Sjm.Labels.UI.nav-job-history";
	@I18NMessage("Jobs")
	public static final String UI_NAV_JOBS = "Sjm.Labels.UI.nav-jobs";
	@I18NMessage("Schedule")
	public static final String UI_NAV_SCHEDULE = "Sjm.Labels.UI.nav-schedule";
	@I18NMessage("Other Products")
	public static final String UI_OTHER_PRODUCTS = "Sjm.Labels.UI.other-products";
	@I18NMessage("Page Help")
	public static final String UI_PAGE_HELP = "Sjm.Labels.UI.page-help";
	@I18NMessage("Support")
	public static final String UI_SUPPORT = "Sjm.Labels.UI.support";
	@I18NMessage("Twitter")
	public static final String UI_TWITTER = "Sjm.Labels.UI.twitter";
	@I18NMessage("Add Job Chain")
	public static final String ADD_JOB_CHAIN = "Sjm.Labels.add-job-chain";
	@I18NMessage("Add Task")
	public static final String ADD_TASK = "Sjm.Labels.add-task";
	/**
	 * Agent states. AGENT_STATUS is the column caption and AGENT_STATUSES its plural.
	 */
	@I18NMessage("Running")
	public static final String AGENT_STATUS_RUNNING = "Sjm.Labels.agent-status-running";
	@I18NMessage("Starting")
	public static final String AGENT_STATUS_STARTING = "Sjm.Labels.agent-status-starting";
	@I18NMessage("Stopped")
	public static final String AGENT_STATUS_STOPPED = "Sjm.Labels.agent-status-stopped";
	@I18NMessage("Stopping")
	public static final String AGENT_STATUS_STOPPING = "Sjm.Labels.agent-status-stopping";
	@I18NMessage("Unknown")
	public static final String AGENT_STATUS_UNKNOWN = "Sjm.Labels.agent-status-unknown";
	@I18NMessage("Action")
	public static final String ALERT_TASK_ACTION = "Sjm.Labels.alert-task-action";
	@I18NMessage("Action Type")
	public static final String ALERT_TASK_ACTION_TYPE = "Sjm.Labels.alert-task-action-type";
	@I18NMessage("Author")
	public static final String ALERT_TASK_AUTHOR = "Sjm.Labels.alert-task-author";
	@I18NMessage("Level")
	public static final String ALERT_TASK_LEVEL = "Sjm.Labels.alert-task-level";
	/**
	 * Alert types (agent, custom, instance, job, task), distinct from the three SQL Server alert
	 * kinds in the job wizard.
	 */
	@I18NMessage("Agent")
	public static final String ALERT_TYPE_AGENT = "Sjm.Labels.alert-type-agent";
	@I18NMessage("Custom")
	public static final String ALERT_TYPE_CUSTOM = "Sjm.Labels.alert-type-custom";
	@I18NMessage("Instance")
	public static final String ALERT_TYPE_INSTANCE = "Sjm.Labels.alert-type-instance";
	@I18NMessage("Job")
	public static final String ALERT_TYPE_JOB = "Sjm.Labels.alert-type-job";
	@I18NMessage("Task")
	public static final String ALERT_TYPE_TASK = "Sjm.Labels.alert-type-task";
	@I18NMessage("Bulk Actions for {0} Job Chains")
	public static final String BULK_ACTIONS_X_JOB_CHAINS = "Sjm.Labels.bulk-actions-x-job-chains";
	@I18NMessage("Bulk Actions for {0} Tasks")
	public static final String BULK_ACTIONS_X_TASK_SCHEDULERS = "Sjm.Labels.bulk-actions-x-task-schedulers";
	@I18NMessage("Cannot Edit Job Chain")
	public static final String CANNOT_EDIT_JOB_CHAIN = "Sjm.Labels.cannot-edit-job-chain";
	/**
	 * Two placeholders: "Backup" and "Nightly chain" give "Cannot insert the job Backup into the
	 * job chain Nightly chain."
	 */
	@I18NMessage("Cannot insert the job {0} into the job chain {1}.")
	public static final String CANNOT_INSERT_THIS_JOB = "Sjm.Labels.cannot-insert-this-job";
	@I18NMessage("Copy Job")
	public static final String COPY_JOB = "Sjm.Labels.copy-job";
	@I18NMessage("Delete Job Chain")
	public static final String DELETE_JOB_CHAIN = "Sjm.Labels.delete-job-chain";
	@I18NMessage("Disable Job Chain")
	public static final String DISABLE_JOB_CHAIN = "Sjm.Labels.disable-job-chain";
	/**
	 * Duration frequency units. The JOB_CHAIN_WIZARD_ALERT_FREQUENCY_* keys later give the same
	 * four words for job chain alerts.
	 */
	@I18NMessage("Day")
	public static final String DURATION_FREQUENCY_DAY = "Sjm.Labels.duration-frequency-day";
	@I18NMessage("Month")
	public static final String DURATION_FREQUENCY_MONTH = "Sjm.Labels.duration-frequency-month";
	@I18NMessage("Week")
	public static final String DURATION_FREQUENCY_WEEK = "Sjm.Labels.duration-frequency-week";
	@I18NMessage("Year")
	public static final String DURATION_FREQUENCY_YEAR = "Sjm.Labels.duration-frequency-year";
	@I18NMessage("Edit Job Chain")
	public static final String EDIT_JOB_CHAIN = "Sjm.Labels.edit-job-chain";
	@I18NMessage("Enable Job Chain")
	public static final String ENABLE_JOB_CHAIN = "Sjm.Labels.enable-job-chain";
	@I18NMessage("Job schedules cannot be dragged and dropped into the past.")
	public static final String ERROR_CANNOT_DRAG_DROP_JOB_SCHEDULES_IN_THE_PAST = "Sjm.Labels.error-cannot-drag-drop-job-schedules-in-the-past";
	/**
	 * Out-of-range message for the exit code field labelled
	 * JOB_WIZARD_STEPS_STEP_PROCESS_ECIT_CODE.
	 */
	@I18NMessage("The value is out of the allowed range.")
	public static final String ERROR_CMD_EXEC_SUCCESS_CODE_NOT_IN_RANGE = "Sjm.Labels.error-cmd-exec-success-code-not-in-range";
	@I18NMessage("The command could not be parsed.")
	public static final String ERROR_COMMAND_PARSED = "Sjm.Labels.error-command-parsed";
	@I18NMessage("There are no connected instances.")
	public static final String ERROR_CONNECTED_INSTANCES_EMPTY = "Sjm.Labels.error-connected-instances-empty";
	@I18NMessage("A job schedule already exists at this time.")
	public static final String ERROR_JOB_SCHEDULE_ALREADY_EXISTS = "Sjm.Labels.error-job-schedule-already-exists";
	@I18NMessage("Select at least one target server.")
	public static final String ERROR_SERVER_TARGET_CANNOT_BE_EMPTY = "Sjm.Labels.error-server-target-cannot-be-empty";
	@I18NMessage("A step with this name already exists for the job.")
	public static final String ERROR_STEP_NAME_ALREADY_EXIST_FOR_THE_JOB = "Sjm.Labels.error-step-name-already-exist-for-the-job";
	/**
	 * Lookup failures for the job wizard's drop-downs (databases, categories, owners, run-as
	 * accounts, step types), one key each.
	 */
	@I18NMessage("Cannot get the databases.")
	public static final String ERROR_GETTING_DATABASES = "Sjm.Labels.error.getting.databases";
	@I18NMessage("Cannot get the job categories.")
	public static final String ERROR_GETTING_JOB_CATEGORIES = "Sjm.Labels.error.getting.job-categories";
	@I18NMessage("Cannot get the owners.")
	public static final String ERROR_GETTING_OWNERS = "Sjm.Labels.error.getting.owners";
	@I18NMessage("Cannot parse the command.")
	public static final String ERROR_GETTING_PARSE_COMMAND = "Sjm.Labels.error.getting.parse-command";
	@I18NMessage("Cannot get the list of accounts a step can run as.")
	public static final String ERROR_GETTING_STEP_RUN_AS_LIST = "Sjm.Labels.error.getting.step-run-as-list";
	@I18NMessage("Cannot get the step types.")
	public static final String ERROR_GETTING_STEP_TYPES = "Sjm.Labels.error.getting.step-types";
	@I18NMessage("Cannot create the alert rule.")
	public static final String EXCEPTION_CREATING_ALERT_RULE = "Sjm.Labels.exception-creating-alert-rule";
	@I18NMessage("Cannot run the action on the alert rules.")
	public static final String EXCEPTION_EXECUTING_ACTIONS_ALERT_RULES = "Sjm.Labels.exception-executing-actions-alert-rules";
	@I18NMessage("Cannot update the alert rule.")
	public static final String EXCEPTION_EXECUTING_UPDATING_ALERT_RULE = "Sjm.Labels.exception-executing-updating-alert-rule";
	@I18NMessage("Cannot check the path.")
	public static final String EXCEPTION_GETTING_CHECK_PATH = "Sjm.Labels.exception-getting-check-path";
	@I18NMessage("Cannot get the instances that are not managed.")
	public static final String EXCEPTION_GETTING_NON_MANAGED_INSTANCES = "Sjm.Labels.exception-getting-non-managed-instances";
	@I18NMessage("Cannot add the job chain.")
	public static final String EXCEPTION_OCCURRED_ADDING_JOB_CHAIN = "Sjm.Labels.exception-occurred-adding-job-chain";
	@I18NMessage("Cannot add the task.")
	public static final String EXCEPTION_OCCURRED_ADDING_TASK = "Sjm.Labels.exception-occurred-adding-task";
	@I18NMessage("Cannot get the target servers.")
	public static final String EXCEPTION_OCCURRED_GETTING_SERVER_TARGETS = "Sjm.Labels.exception-occurred-getting-server-targets";
	@I18NMessage("Cannot get the task schedule for the day.")
	public static final String EXCEPTION_OCURRED_GEETING_TASK_SCHEDULE_DAY = "Sjm.Labels.exception-ocurred-geeting-task-schedule-day";
	@I18NMessage("Cannot remove the instances.")
	public static final String EXCEPTION_REMOVING_INSTANCES = "Sjm.Labels.exception-removing-instances";
	@I18NMessage("Cannot retrieve the alert rule configuration.")
	public static final String EXCEPTION_RETRIEVING_ALERT_RULE_CONFIGURATION = "Sjm.Labels.exception-retrieving-alert-rule-configuration";
	@I18NMessage("Cannot retrieve the alert rules.")
	public static final String EXCEPTION_RETRIEVING_ALERT_RULES = "Sjm.Labels.exception-retrieving-alert-rules";
	@I18NMessage("Cannot retrieve the job schedules.")
	public static final String EXCEPTION_RETRIEVING_JOB_SCHEDULES = "Sjm.Labels.exception-retrieving-job-schedules";
	/**
	 * The remote variant is worded for schedules read from the instance itself, while
	 * EXCEPTION_RETRIEVING_JOB_SCHEDULES above covers the general case.
	 */
	@I18NMessage("Cannot retrieve the job schedules from the instance.")
	public static final String EXCEPTION_RETRIEVING_REMOTE_JOB_SCHEDULES = "Sjm.Labels.exception-retrieving-remote-job-schedules";
	/**
	 * The key has a capital S in Severities; lookups are case-sensitive, so the bundle entry must
	 * match.
	 */
	@I18NMessage("Cannot get the alert severities.")
	public static final String EXCEPTION_WHEN_GETTING_ALERT_SEVERITIES = "Sjm.Labels.exception-when-getting-alert-Severities";
	@I18NMessage("Cannot get the alert types.")
	public static final String EXCEPTION_WHEN_GETTING_ALERT_TYPES = "Sjm.Labels.exception-when-getting-alert-types";
	@I18NMessage("Cannot get the license details.")
	public static final String EXCEPTION_WHEN_GETTING_LICENSE_DETAILS = "Sjm.Labels.exception-when-getting-license-details";
	@I18NMessage("Cannot get the notification configuration.")
	public static final String EXCEPTION_WHEN_GETTING_NOTIFICATION_CONFIGURATION = "Sjm.Labels.exception-when-getting-notification-configuration";
	@I18NMessage("Cannot get the operators.")
	public static final String EXCEPTION_WHEN_GETTING_OPERATORS = "Sjm.Labels.exception-when-getting-operators";
	@I18NMessage("Cannot get the performance object.")
	public static final String EXCEPTION_WHEN_GETTING_PERFORMANCE_OBJECT = "Sjm.Labels.exception-when-getting-performance-object";
	@I18NMessage("Cannot get the performance object names.")
	public static final String EXCEPTION_WHEN_GETTING_PERFORMANCE_OBJECT_NAMES = "Sjm.Labels.exception-when-getting-performance-object-names";
	@I18NMessage("Cannot get the schedule description.")
	public static final String EXCEPTION_WHEN_GETTING_SCHEDULE_DESCRIPTION = "Sjm.Labels.exception-when-getting-schedule-description";
	@I18NMessage("Cannot get the WMI namespaces.")
	public static final String EXCEPTION_WHEN_GETTING_WMI_NAMESPACE = "Sjm.Labels.exception-when-getting-wmi-namespace";
	@I18NMessage("Cannot set the license.")
	public static final String EXCEPTION_WHEN_SETTING_LICENSE = "Sjm.Labels.exception-when-setting-license";
	@I18NMessage("Cannot save the notification configuration.")
	public static final String EXCEPTION_WHEN_SETTING_NOTIFICATION_CONFIGURATION = "Sjm.Labels.exception-when-setting-notification-configuration";
	@I18NMessage("Cannot test the notification configuration.")
	public static final String EXCEPTION_WHEN_TESTING_NOTIFICATION_CONFIGURATION = "Sjm.Labels.exception-when-testing-notification-configuration";
	/**
	 * Same English as JOB_FAILURE_COUNT under a separate key.
	 */
	@I18NMessage("Failure Count")
	public static final String FAILURE_COUNT = "Sjm.Labels.failure-count";
	@I18NMessage("The file exists on the instance.")
	public static final String FILE_EXIST_IN_THE_INSTANCE = "Sjm.Labels.file-exist-in-the-instance";
	@I18NMessage("The file does not exist on the instance.")
	public static final String FILE_NOT_EXIST_IN_THE_INSTANCE = "Sjm.Labels.file-not-exist-in-the-instance";
	@I18NMessage("Exclude")
	public static final String FILTER_ACTION_EXCLUDE = "Sjm.Labels.filter-action-exclude";
	@I18NMessage("Include")
	public static final String FILTER_ACTION_INCLUDE = "Sjm.Labels.filter-action-include";
	@I18NMessage("Highest Percentage Duration Increase")
	public static final String HIGHEST_PERCENTAGE_DURATION_INCREASE = "Sjm.Labels.highest-percentage-duration-increase";
	@I18NMessage("Duration Increase (%)")
	public static final String HIGHEST_PERCENTAGE_DURATION_INCREASED_COUNT = "Sjm.Labels.highest-percentage-duration-increased-count";
	@I18NMessage("Jobs with the Highest Percentage Duration Increase")
	public static final String HIGHEST_PERCENTAGE_DURATION_INCREASED_JOBS = "Sjm.Labels.highest-percentage-duration-increased-jobs";
	/**
	 * Instance states, from authentication failure to unsupported version. INSTANCE_STATUS is the
	 * column caption.
	 */
	@I18NMessage("Authentication Failure")
	public static final String INSTANCE_STATUS_AUTHENTICATION_FAILURE = "Sjm.Labels.instance-status-authentication-failure";
	@I18NMessage("Connection Failure")
	public static final String INSTANCE_STATUS_CONNECTION_FAILURE = "Sjm.Labels.instance-status-connection-failure";
	@I18NMessage("General Error")
	public static final String INSTANCE_STATUS_GENERAL_ERROR = "Sjm.Labels.instance-status-general-error";
	@I18NMessage("Online")
	public static final String INSTANCE_STATUS_ONLINE = "Sjm.Labels.instance-status-online";
	@I18NMessage("Version Not Supported")
	public static final String INSTANCE_STATUS_VERSION_NOT_SUPPORTED = "Sjm.Labels.instance-status-version-not-supported";
	@I18NMessage("Average Run Duration")
	public static final String JOB_AVERAGE_RUN_DURATION = "Sjm.Labels.job-average-run-duration";
	@I18NMessage("Average Run Time")
	public static final String JOB_AVERAGE_RUN_TIME = "Sjm.Labels.job-average-run-time";
	/**
	 * Job chain alert outcomes. JOB_CHAIN_RELATION_* below gives "On Failure" and "On Success" for
	 * links between jobs.
	 */
	@I18NMessage("Failure")
	public static final String JOB_CHAIN_ALERT_STATUS_FAILURE = "Sjm.Labels.job-chain-alert-status-failure";
	@I18NMessage("Success")
	public static final String JOB_CHAIN_ALERT_STATUS_SUCCESS = "Sjm.Labels.job-chain-alert-status-success";
	@I18NMessage("Enabled")
	public static final String JOB_CHAIN_ENABLED = "Sjm.Labels.job-chain-enabled";
	@I18NMessage("Last Run")
	public static final String JOB_CHAIN_LAST_RUN = "Sjm.Labels.job-chain-last-run";
	@I18NMessage("Last Run Duration")
	public static final String JOB_CHAIN_LAST_RUN_DURATION = "Sjm.Labels.job-chain-last-run-duration";
	@I18NMessage("Last Run Outcome")
	public static final String JOB_CHAIN_LAST_RUN_OUTCOME = "Sjm.Labels.job-chain-last-run-outcome";
	@I18NMessage("Job Chain Name")
	public static final String JOB_CHAIN_NAME = "Sjm.Labels.job-chain-name";
	@I18NMessage("Next Run")
	public static final String JOB_CHAIN_NEXT_RUN = "Sjm.Labels.job-chain-next-run";
	@I18NMessage("Outcome")
	public static final String JOB_CHAIN_OUTCOME = "Sjm.Labels.job-chain-outcome";
	@I18NMessage("On Failure")
	public static final String JOB_CHAIN_RELATION_FAILURE = "Sjm.Labels.job-chain-relation-failure";
	@I18NMessage("On Success")
	public static final String JOB_CHAIN_RELATION_SUCCESS = "Sjm.Labels.job-chain-relation-success";
	@I18NMessage("Run Duration")
	public static final String JOB_CHAIN_RUN_DURATION = "Sjm.Labels.job-chain-run-duration";
	/**
	 * Chain run outcomes (failed, succeeded, unknown), separate from the chain states from
	 * cancelled to idle that follow.
	 */
	@I18NMessage("Failed")
	public static final String JOB_CHAIN_RUN_STATUS_FAILED = "Sjm.Labels.job-chain-run-status-failed";
	@I18NMessage("Succeeded")
	public static final String JOB_CHAIN_RUN_STATUS_SUCCEEDED = "Sjm.Labels.job-chain-run-status-succeeded";
	@I18NMessage("Unknown")
	public static final String JOB_CHAIN_RUN_STATUS_UNKNOWN = "Sjm.Labels.job-chain-run-status-unknown";
	@I18NMessage("Status")
	public static final String JOB_CHAIN_STATUS = "Sjm.Labels.job-chain-status";
	@I18NMessage("Cancelled")
	public static final String JOB_CHAIN_STATUS_CANCELLED = "Sjm.Labels.job-chain-status-cancelled";
	@I18NMessage("Error")
	public static final String JOB_CHAIN_STATUS_ERROR = "Sjm.Labels.job-chain-status-error";
	@I18NMessage("Executing")
	public static final String JOB_CHAIN_STATUS_EXECUTING = "Sjm.Labels.job-chain-status-executing";
	@I18NMessage("Idle")
	public static final String JOB_CHAIN_STATUS_IDLE = "Sjm.Labels.job-chain-status-idle";
	@I18NMessage("Unknown")
	public static final String JOB_CHAIN_STATUS_UNKNOWN = "Sjm.Labels.job-chain-status-unknown";
	@I18NMessage("Day")
	public static final String JOB_CHAIN_WIZARD_ALERT_FREQUENCY_DAY = "Sjm.Labels.job-chain-wizard-alert-frequency-day";
	@I18NMessage("Month")
	public static final String JOB_CHAIN_WIZARD_ALERT_FREQUENCY_MONTH = "Sjm.Labels.job-chain-wizard-alert-frequency-month";
	@I18NMessage("Week")
	public static final String JOB_CHAIN_WIZARD_ALERT_FREQUENCY_WEEK = "Sjm.Labels.job-chain-wizard-alert-frequency-week";
	@I18NMessage("Year")
	public static final String JOB_CHAIN_WIZARD_ALERT_FREQUENCY_YEAR = "Sjm.Labels.job-chain-wizard-alert-frequency-year";
	/**
	 * Three counts: 6, 1 and 4 give "(6 Job Chains | 1 In Failure state | 4 Scheduled)".
	 */
	@I18NMessage("({0} Job Chains | {1} In Failure state | {2} Scheduled)")
	public static final String JOB_CHAINS_SUMMARY = "Sjm.Labels.job-chains-summary";
	@I18NMessage("Count")
	public static final String JOB_COUNT = "Sjm.Labels.job-count";
	@I18NMessage("Failure Count")
	public static final String JOB_FAILURE_COUNT = "Sjm.Labels.job-failure-count";
	@I18NMessage("Last Run Date")
	public static final String JOB_LAST_RUN_DATE = "Sjm.Labels.job-last-run-date";
	@I18NMessage("Maximum Run Duration")
	public static final String JOB_MAXIMUM_RUN_DURATION = "Sjm.Labels.job-maximum-run-duration";
	@I18NMessage("Maximum Run Time")
	public static final String JOB_MAXIMUM_RUN_TIME = "Sjm.Labels.job-maximum-run-time";
	@I18NMessage("Minimum Run Duration")
	public static final String JOB_MINIMUM_RUN_DURATION = "Sjm.Labels.job-minimum-run-duration";
	/**
	 * Job run outcomes from no status to unknown. JOB_RUN_STATUS is the column caption.
	 */
	@I18NMessage("No Status")
	public static final String JOB_RUN_NO_STATUS = "Sjm.Labels.job-run-no-status";
	@I18NMessage("Canceled")
	public static final String JOB_RUN_STATUS_CANCELED = "Sjm.Labels.job-run-status-canceled";
	@I18NMessage("Failed")
	public static final String JOB_RUN_STATUS_FAILED = "Sjm.Labels.job-run-status-failed";
	@I18NMessage("In Progress")
	public static final String JOB_RUN_STATUS_IN_PROGRESS = "Sjm.Labels.job-run-status-in-progress";
	@I18NMessage("Retry")
	public static final String JOB_RUN_STATUS_RETRY = "Sjm.Labels.job-run-status-retry";
	@I18NMessage("Succeeded")
	public static final String JOB_RUN_STATUS_SUCCEEDED = "Sjm.Labels.job-run-status-succeeded";
	@I18NMessage("Unknown")
	public static final String JOB_RUN_STATUS_UNKNOWN = "Sjm.Labels.job-run-status-unknown";
	/**
	 * One count each: 3 gives "3 Canceled". The five month-view keys from canceled to successful
	 * follow the same shape.
	 */
	@I18NMessage("{0} Canceled")
	public static final String JOB_SCHEDULE_MONTH_CANCELED = "Sjm.Labels.job-schedule-month-canceled";
	@I18NMessage("{0} Failed")
	public static final String JOB_SCHEDULE_MONTH_FAILED = "Sjm.Labels.job-schedule-month-failed";
	@I18NMessage("{0} Running")
	public static final String JOB_SCHEDULE_MONTH_RUNNING = "Sjm.Labels.job-schedule-month-running";
	@I18NMessage("{0} Scheduled")
	public static final String JOB_SCHEDULE_MONTH_SCHEDULED = "Sjm.Labels.job-schedule-month-scheduled";
	@I18NMessage("{0} Successful")
	public static final String JOB_SCHEDULE_MONTH_SUCCESSFUL = "Sjm.Labels.job-schedule-month-successful";
	/**
	 * Job execution states, from between retries to waiting for a thread, distinct from the run
	 * outcomes above.
	 */
	@I18NMessage("Between Retries")
	public static final String JOB_STATUS_BETWEEN_RETRIES = "Sjm.Labels.job-status-between-retries";
	@I18NMessage("Executing")
	public static final String JOB_STATUS_EXECUTING = "Sjm.Labels.job-status-executing";
	@I18NMessage("Idle")
	public static final String JOB_STATUS_IDLE = "Sjm.Labels.job-status-idle";
	@I18NMessage("Not Idle or Suspended")
	public static final String JOB_STATUS_NOT_IDLE_OR_SUSPENDED = "Sjm.Labels.job-status-not-idle-or-suspended";
	@I18NMessage("Performing Completion Actions")
	public static final String JOB_STATUS_PERFORMING_COMPLETION_ACTIONS = "Sjm.Labels.job-status-performing-completion-actions";
	@I18NMessage("Suspended")
	public static final String JOB_STATUS_SUSPENDED = "Sjm.Labels.job-status-suspended";
	@I18NMessage("Waiting for Thread")
	public static final String JOB_STATUS_WAITING_FOR_THREAD = "Sjm.Labels.job-status-waiting-for-thread";
	/**
	 * Trend columns. JOB_TRENDS is the page title and NO_MANAGED_JOB_TREND_FOUND the empty-state
	 * text.
	 */
	@I18NMessage("Trend Duration")
	public static final String JOB_TREND_DURATION = "Sjm.Labels.job-trend-duration";
	@I18NMessage("Trend Frequency")
	public static final String JOB_TREND_FREQUENCY = "Sjm.Labels.job-trend-frequency";
	@I18NMessage("Last Run Duration")
	public static final String JOB_TREND_LAST_RUN_DURATION = "Sjm.Labels.job-trend-last-run-duration";
	@I18NMessage("Trend (%)")
	public static final String JOB_TREND_PERCENT = "Sjm.Labels.job-trend-percent";
	@I18NMessage("Job Trends")
	public static final String JOB_TRENDS = "Sjm.Labels.job-trends";
	/**
	 * First entry of the job wizard's database choice, meaning every database, ahead of the names
	 * listed in the drop-down.
	 */
	@I18NMessage("All Databases")
	public static final String JOB_WIZARD_ALERTS_ALL_DATA_BASES = "Sjm.Labels.job-wizard-alerts-all-data-bases";
	/**
	 * Severity names for SQL Server event alerts, one key each, running down to the user
	 * transaction syntax error.
	 */
	@I18NMessage("Fatal Error")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_FATAL_ERROR = "Sjm.Labels.job-wizard-alerts-severities-fatal_error";
	@I18NMessage("Fatal Error: Database Integrity Suspect")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_FATAL_ERROR_DATABASE_INTEGRITY_SUSPECT = "Sjm.Labels.job-wizard-alerts-severities-fatal_error_database_integrity_suspect";
	@I18NMessage("Fatal Error: Hardware Error")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_FATAL_ERROR_HARDWARE_ERROR = "Sjm.Labels.job-wizard-alerts-severities-fatal_error_hardware_error";
	@I18NMessage("Fatal Error in Current Process")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_FATAL_ERROR_IN_CURRENT_PROCESS = "Sjm.Labels.job-wizard-alerts-severities-fatal_error_in_current_process";
	@I18NMessage("Fatal Error in Database Processes")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_FATAL_ERROR_IN_DATABASE_PROCESSES = "Sjm.Labels.job-wizard-alerts-severities-fatal_error_in_database_processes";
	@I18NMessage("Fatal Error in Resource")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_FATAL_ERROR_IN_RESOURCE = "Sjm.Labels.job-wizard-alerts-severities-fatal_error_in_resource";
	@I18NMessage("Fatal Error: Table Integrity Suspect")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_FATAL_ERROR_TABLE_INTEGRITY_SUSPECT = "Sjm.Labels.job-wizard-alerts-severities-fatal_error_table_integrity_suspect";
	@I18NMessage("Information")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_INFORMATION = "Sjm.Labels.job-wizard-alerts-severities-information";
	@I18NMessage("Insufficient Permission")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_INSUFFICIENT_PERMISSION = "Sjm.Labels.job-wizard-alerts-severities-insufficient_permission";
	@I18NMessage("Insufficient Resources")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_INSUFFICIENT_RESOURCES = "Sjm.Labels.job-wizard-alerts-severities-insufficient_resources";
	@I18NMessage("Miscellaneous User Error")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_MISCELLANEOUS_USER_ERROR = "Sjm.Labels.job-wizard-alerts-severities-miscellaneous_user_error";
	@I18NMessage("Nonfatal Internal Error")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_NONFATAL_INTERNAL_ERROR = "Sjm.Labels.job-wizard-alerts-severities-nonfatal_internal_error";
	@I18NMessage("Notification: Status Information")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_NOTIFICATION_STATUS_INFORMATION = "Sjm.Labels.job-wizard-alerts-severities-notification_status_information";
	@I18NMessage("Notification: User Intervention Required")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_NOTIFICATION_USER_INTERVENTION_REQUIRED = "Sjm.Labels.job-wizard-alerts-severities-notification_user_intervention_required";
	@I18NMessage("Specified Database Object Not Found")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_SPECIFIED_DATABASE_OBJECT_NOT_FOUND = "Sjm.Labels.job-wizard-alerts-severities-specified_database_object_not_found";
	@I18NMessage("Syntax Error in SQL Statements")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_SYNTAX_ERROR_IN_SQL_STATEMENTS = "Sjm.Labels.job-wizard-alerts-severities-syntax_error_in_sql_statements";
	@I18NMessage("Unused")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_UNUSED = "Sjm.Labels.job-wizard-alerts-severities-unused";
	@I18NMessage("User Defined")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_USER_DEFINED = "Sjm.Labels.job-wizard-alerts-severities-user_defined";
	@I18NMessage("User Transaction Syntax Error")
	public static final String JOB_WIZARD_ALERTS_SEVERITIES_USER_TRANSACTION_SYNTAX_ERROR = "Sjm.Labels.job-wizard-alerts-severities-user_transaction_syntax_error";
	@I18NMessage("SQL Server performance condition alert")
	public static final String JOB_WIZARD_ALERTS_TYPES_SQL_SERVER_PERFORMANCE_CONDITION_ALERT = "Sjm.Labels.job-wizard-alerts-types-sql-server-performance-condition-alert";
	@I18NMessage("WMI event alert")
	public static final String JOB_WIZARD_ALERTS_TYPES_WMI_EVENT_ALERT = "Sjm.Labels.job-wizard-alerts-types-wmi-event-alert";
	/**
	 * Same English as LAST_UPDATED_BY under a key without the job- prefix.
	 */
	@I18NMessage("Last Updated By")
	public static final String LABELS_LAST_UPDATED_BY = "Sjm.Labels.last-updated-by";
	/**
	 * License states. UI_LICENSE_STATUS is the caption beside them.
	 */
	@I18NMessage("License Count Exceeded")
	public static final String LICENSE_STATUS_EXCEEDED_COUNT = "Sjm.Labels.license.status.exceeded.count";
	@I18NMessage("Expired")
	public static final String LICENSE_STATUS_EXPIRED = "Sjm.Labels.license.status.expired";
	@I18NMessage("No Valid License Key")
	public static final String LICENSE_STATUS_INVALID_KEY = "Sjm.Labels.license.status.invalid.key";
	@I18NMessage("OK")
	public static final String LICENSE_STATUS_OK = "Sjm.Labels.license.status.ok";
	/**
	 * Dashboard widget captions: longest running, most frequent, top failed and highest duration
	 * increase each have a title, a list title and a count caption.
	 */
	@I18NMessage("Longest Running")
	public static final String LONGEST_RUNNING = "Sjm.Labels.longest-running";
	@I18NMessage("Longest Running Jobs")
	public static final String LONGEST_RUNNING_JOBS = "Sjm.Labels.longest-running-jobs";
	@I18NMessage("Run Duration")
	public static final String LONGETS_RUNNING_COUNT = "Sjm.Labels.longets-running-count";
	@I18NMessage("Monitored Job Chains")
	public static final String MONITORED_JOB_CHAINS = "Sjm.Labels.monitored-job-chains";
	@I18NMessage("Most Frequent")
	public static final String MOST_FREQUENT = "Sjm.Labels.most-frequent";
	@I18NMessage("Run Count")
	public static final String MOST_FREQUENT_COUNT = "Sjm.Labels.most-frequent-count";
	@I18NMessage("Most Frequent Jobs")
	public static final String MOST_FREQUENT_JOBS = "Sjm.Labels.most-frequent-jobs";
	@I18NMessage("SQL Enterprise Job Manager is not currently managing any job chains.")
	public static final String NO_MANAGED_JOB_CHAINS_FOUND = "Sjm.Labels.no-managed-job-chains-found";
	@I18NMessage("SQL Enterprise Job Manager is not currently managing any job trends.")
	public static final String NO_MANAGED_JOB_TREND_FOUND = "Sjm.Labels.no-managed-job-trend-found";
	@I18NMessage("SQL Enterprise Job Manager is not currently managing any tasks.")
	public static final String NO_MANAGED_TASK_FOUND = "Sjm.Labels.no-managed-task-found";
	@I18NMessage("SQL Enterprise Job Manager is not currently managing any task history.")
	public static final String NO_MANAGED_TASK_HISTORY_FOUND = "Sjm.Labels.no-managed-task-history-found";
	@I18NMessage("No Tasks Found")
	public static final String NO_TASK_FOUND = "Sjm.Labels.no-task-found";
	@I18NMessage("Refresh Job Chain")
	public static final String REFRESH_JOB_CHAIN = "Sjm.Labels.refresh-job-chain";
	/**
	 * Schedule status names. SCHEDULE_STATUS_DEFAULT is the catch-all "All Status" choice.
	 */
	@I18NMessage("Job/Task")
	public static final String SCHEDULE_JOB_TASK = "Sjm.Labels.schedule-job-task";
	@I18NMessage("Canceled")
	public static final String SCHEDULE_STATUS_CANCELED = "Sjm.Labels.schedule-status-canceled";
	@I18NMessage("Failed")
	public static final String SCHEDULE_STATUS_FAILED = "Sjm.Labels.schedule-status-failed";
	@I18NMessage("Retry")
	public static final String SCHEDULE_STATUS_RETRY = "Sjm.Labels.schedule-status-retry";
	@I18NMessage("Running")
	public static final String SCHEDULE_STATUS_RUNNING = "Sjm.Labels.schedule-status-running";
	@I18NMessage("Scheduled")
	public static final String SCHEDULE_STATUS_SCHEDULED = "Sjm.Labels.schedule-status-scheduled";
	@I18NMessage("Succeeded")
	public static final String SCHEDULE_STATUS_SUCCEEDED = "Sjm.Labels.schedule-status-succeeded";
	/**
	 * One placeholder for the minimum: 15 gives "The session timeout cannot be less than 15
	 * minute." The noun is fixed text.
	 */
	@I18NMessage("The session timeout cannot be less than {0} minute.")
	public static final String SESSION_TIMEOUT_CANNOT_BE_LESS_THAN_DEFAULT = "Sjm.Labels.session-timeout-cannot-be-less-than-default";
	/**
	 * Plain-word severity names. The _LABEL variants near the middle of the file show the same
	 * severities as levels.
	 */
	@I18NMessage("Critical")
	public static final String SEVERITY_TYPE_CRITICAL = "Sjm.Labels.severity-type-critical";
	@I18NMessage("Informational")
	public static final String SEVERITY_TYPE_INFORMATIONAL = "Sjm.Labels.severity-type-informational";
	@I18NMessage("OK")
	public static final String SEVERITY_TYPE_OK = "Sjm.Labels.severity-type-ok";
	@I18NMessage("Warning")
	public static final String SEVERITY_TYPE_WARNING = "Sjm.Labels.severity-type-warning";
	@I18NMessage("Start Job Chain")
	public static final String START_JOB_CHAIN = "Sjm.Labels.start-job-chain";
	@I18NMessage("Stop Job Chain")
	public static final String STOP_JOB_CHAIN = "Sjm.Labels.stop-job-chain";
	@I18NMessage("The command was parsed successfully.")
	public static final String SUCCESS_COMMAND_PARSED = "Sjm.Labels.success-command-parsed";
	/**
	 * Task states from canceled to waiting for children, separate from
	 * TASK_SCHEDULER_RUN_STATUS_*, which name run results.
	 */
	@I18NMessage("Server Name")
	public static final String TASK_SCHEDULER_SERVER_NAME = "Sjm.Labels.task-scheduler-server-name";
	@I18NMessage("Canceled")
	public static final String TASK_SCHEDULER_STATUS_CANCELED = "Sjm.Labels.task-scheduler-status-canceled";
	@I18NMessage("Disabled")
	public static final String TASK_SCHEDULER_STATUS_DISABLED = "Sjm.Labels.task-scheduler-status-disabled";
	@I18NMessage("Faulted")
	public static final String TASK_SCHEDULER_STATUS_FAULTED = "Sjm.Labels.task-scheduler-status-faulted";
	@I18NMessage("Queued")
	public static final String TASK_SCHEDULER_STATUS_QUEUED = "Sjm.Labels.task-scheduler-status-queued";
	@I18NMessage("Ran to Completion")
	public static final String TASK_SCHEDULER_STATUS_RANTOCOMPLETION = "Sjm.Labels.task-scheduler-status-rantocompletion";
	@I18NMessage("Ready")
	public static final String TASK_SCHEDULER_STATUS_READY = "Sjm.Labels.task-scheduler-status-ready";
	@I18NMessage("Running")
	public static final String TASK_SCHEDULER_STATUS_RUNNING = "Sjm.Labels.task-scheduler-status-running";
	@I18NMessage("Unknown")
	public static final String TASK_SCHEDULER_STATUS_UNKNOWN = "Sjm.Labels.task-scheduler-status-unknown";
	@I18NMessage("Waiting for Children to Complete")
	public static final String TASK_SCHEDULER_STATUS_WAITINGFORCHILDRENTOCOMPLETE = "Sjm.Labels.task-scheduler-status-waitingforchildrentocomplete";
	@I18NMessage("Display a message")
	public static final String TASK_SCHEDULER_WIZARD_ACTION_DISPLAY_A_MESSAGE = "Sjm.Labels.task-scheduler-wizard-action-display-a-message";
	@I18NMessage("Send an e-mail")
	public static final String TASK_SCHEDULER_WIZARD_ACTION_SEND_A_EMAIL = "Sjm.Labels.task-scheduler-wizard-action-send-a-email";
	@I18NMessage("Start a program")
	public static final String TASK_SCHEDULER_WIZARD_ACTION_START_A_PROGRAM = "Sjm.Labels.task-scheduler-wizard-action-start-a-program";
	/**
	 * Trigger types for the task wizard, under the label TASK_SCHEDULER_BEGIN_THE_TASK.
	 */
	@I18NMessage("At log on")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGIN_THE_TASK_AT_LOG_ON = "Sjm.Labels.task-scheduler-wizard-trigger-begin-the-task-at-log-on";
	@I18NMessage("On a schedule")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGIN_THE_TASK_ON_A_SCHEDULE = "Sjm.Labels.task-scheduler-wizard-trigger-begin-the-task-on-a-schedule";
	@I18NMessage("At startup")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGING_THE_TASK_AT_STARTUP = "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-at-startup";
	@I18NMessage("At task creation/modification")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGING_THE_TASK_AT_TASK_CREATION_OR_MODIFICATION = "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-at-task-creation-or-modification";
	@I18NMessage("On an event")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGING_THE_TASK_ON_A_EVENT = "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-a-event";
	@I18NMessage("On connection to user session")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGING_THE_TASK_ON_CONNECTION_TO_USER_SESSION = "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-connection-to-user-session";
	@I18NMessage("On disconnect from user session")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGING_THE_TASK_ON_DISCONECT_FROM_USER_SESSION = "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-disconect-from-user-session";
	@I18NMessage("On idle")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGING_THE_TASK_ON_IDLE = "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-idle";
	@I18NMessage("On workstation lock")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGING_THE_TASK_ON_WORKSTATION_LOCK = "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-workstation-lock";
	@I18NMessage("On workstation unlock")
	public static final String TASK_SCHEDULER_WIZARD_TRIGGER_BEGING_THE_TASK_ON_WORKSTATION_UNLOCK = "Sjm.Labels.task-scheduler-wizard-trigger-beging-the-task-on-workstation-unlock";
	@I18NMessage("Top Failed Jobs")
	public static final String TOP_FAILED_JOBS = "Sjm.Labels.top-failed-jobs";
	@I18NMessage("Top Failure")
	public static final String TOP_FAILURE = "Sjm.Labels.top-failure";
	@I18NMessage("The e-mail address is not valid.")
	public static final String USER_EMAIL_BAD_FORMAT = "Sjm.Labels.user-email-bad-format";
	@I18NMessage("The user name is not valid.")
	public static final String USER_NAME_BAD_FORMAT = "Sjm.Labels.user-name-bad-format";
	@I18NMessage("User name cannot be empty.")
	public static final String USER_NAME_CANNOT_BE_EMPTY = "Sjm.Labels.user-name-cannot-be-empty";
	@I18NMessage("A user with this name already exists.")
	public static final String USER_NAME_EXISTS = "Sjm.Labels.user-name-exists";
	/**
	 * One placeholder: 3 gives "Are you sure you want to remove the 3 selected users?"
	 * USER_REMOVE_TITLE is the heading.
	 */
	@I18NMessage("Are you sure you want to remove the {0} selected users?")
	public static final String USER_REMOVE_CONFIRMATION = "Sjm.Labels.user-remove-confirmation";
	@I18NMessage("Remove Users")
	public static final String USER_REMOVE_TITLE = "Sjm.Labels.user-remove-title";
	/**
	 * Stops removal of the current login; the other remove-user texts are the confirmation and its
	 * title above.
	 */
	@I18NMessage("You cannot remove the user you are logged in as.")
	public static final String USER_REMOVE_USER_LOGGED = "Sjm.Labels.user-remove-user-logged";
	@I18NMessage("Administrator")
	public static final String USER_ROLE_ADMINISTRATOR = "Sjm.Labels.user-role-administrator";
	@I18NMessage("Select a role.")
	public static final String USER_ROLE_CANNOT_BE_EMPTY = "Sjm.Labels.user-role-cannot-be-empty";
	@I18NMessage("Read Only")
	public static final String USER_ROLE_READONLY = "Sjm.Labels.user-role-readonly";
	@I18NMessage("User")
	public static final String USER_ROLE_USER = "Sjm.Labels.user-role-user";
	@I18NMessage("No")
	public static final String USER_SUBSCRIBE_STATUS_NO = "Sjm.Labels.user-subscribe-status-no";
	@I18NMessage("Yes")
	public static final String USER_SUBSCRIBE_STATUS_YES = "Sjm.Labels.user-subscribe-status-yes";
	@I18NMessage("View Job Chain")
	public static final String VIEW_JOB_CHAIN = "Sjm.Labels.view-job-chain";
	@I18NMessage("View Job Chain Designer")
	public static final String VIEW_JOB_CHAIN_DESIGNER = "Sjm.Labels.view-job-chain-designer";
	@I18NMessage("View Job Chain History")
	public static final String VIEW_JOB_CHAIN_HISTORY = "Sjm.Labels.view-job-chain-history";
	@I18NMessage("View Task")
	public static final String VIEW_TASK = "Sjm.Labels.view-task";
	@I18NMessage("An e-mail address is required.")
	public static final String USER_EMAIL_IS_REQUIRED = "Sjm.Message.user-email-is-required";
	@I18NMessage("This user has no e-mail address, so alert notifications cannot be sent to the user.")
	public static final String USER_EMAIL_IS_REQUIRED_WARNING = "Sjm.Message.user-email-is-required-warning";
	/**
	 * Variant of USER_EMAIL_IS_REQUIRED_WARNING that adds the subscription condition.
	 */
	@I18NMessage("The user is subscribed to alerts but has no e-mail address, so alert notifications cannot be sent to the user.")
	public static final String USER_EMAIL_IS_REQUIRED_WARNING_ADD_USER = "Sjm.Message.user-email-is-required-warning-add-user";
	/**
	 * Job chain wizard tips. Their numbers follow the page order, so each translated tip must
	 * match the page it describes.
	 */
	@I18NMessage("Enter a name and a description that help you identify the job chain, and choose the instance and the root job it starts with.")
	public static final String ADD_JOB_CHAIN_WIZARD_TIP_1 = "Sjm.Messages.add-job-chain-wizard-tip-1";
	@I18NMessage("Define the schedules of the root job, which determine when the job chain runs.")
	public static final String ADD_JOB_CHAIN_WIZARD_TIP_3 = "Sjm.Messages.add-job-chain-wizard-tip-3";
	@I18NMessage("Specify the alerts you want SQL Enterprise Job Manager to generate for your job chain, and when they are raised.")
	public static final String ADD_JOB_CHAIN_WIZARD_TIP_4 = "Sjm.Messages.add-job-chain-wizard-tip-4";
	@I18NMessage("Specify the server where the task is created, and enter a name and a description that help you identify the task.")
	public static final String ADD_TASK_WIZARD_TIP_1 = "Sjm.Messages.add-task-wizard-tip-1";
	@I18NMessage("Add the triggers that determine when your task starts, for example on a schedule, at log on or at startup.")
	public static final String ADD_TASK_WIZARD_TIP_2 = "Sjm.Messages.add-task-wizard-tip-2";
	@I18NMessage("Add the actions your task performs when it starts, for example starting a program.")
	public static final String ADD_TASK_WIZARD_TIP_3 = "Sjm.Messages.add-task-wizard-tip-3";
	@I18NMessage("Specify the conditions that, along with the triggers, determine whether the task runs.")
	public static final String ADD_TASK_WIZARD_TIP_4 = "Sjm.Messages.add-task-wizard-tip-4";
	@I18NMessage("Specify the additional settings that affect how the task behaves.")
	public static final String ADD_TASK_WIZARD_TIP_5 = "Sjm.Messages.add-task-wizard-tip-5";
	@I18NMessage("Close")
	public static final String CLOSE = "Sjm.Messages.close";
	@I18NMessage("Enter a valid e-mail address.")
	public static final String ENTER_VALID_EMAIL = "Sjm.Messages.enter-valid-email";
	@I18NMessage("Cannot get the job details.")
	public static final String EXCEPTION_OCCURRED_GETTING_JOB_DETAILS = "Sjm.Messages.exception-occurred-getting-job-details";
	@I18NMessage("Cannot get the job trend filters.")
	public static final String EXCEPTION_OCCURRED_GETTING_JOB_TREND_FILTERS = "Sjm.Messages.exception-occurred-getting-job-trend-filters";
	@I18NMessage("Cannot get the job trends.")
	public static final String EXCEPTION_OCCURRED_GETTING_JOB_TRENDS = "Sjm.Messages.exception-occurred-getting-job-trends";
	@I18NMessage("Cannot get the task schedule events.")
	public static final String EXCEPTION_OCCURRED_OCCURRED_GETTING_TASK_SCHEDULE_EVENTS = "Sjm.Messages.exception-occurred-occurred-getting-task-schedule-events";
	@I18NMessage("Cannot get the task schedule filters.")
	public static final String EXCEPTION_OCCURRED_OCCURRED_GETTING_TASK_SCHEDULE_FILTERS = "Sjm.Messages.exception-occurred-occurred-getting-task-schedule-filters";
	@I18NMessage("Cannot get the task schedule summary.")
	public static final String EXCEPTION_OCCURRED_OCCURRED_GETTING_TASK_SCHEDULE_SUMMARY = "Sjm.Messages.exception-occurred-occurred-getting-task-schedule-summary";
	@I18NMessage("Cannot update the job.")
	public static final String EXCEPTION_OCCURRED_UPDATING_JOB = "Sjm.Messages.exception-occurred-updating-job";
	@I18NMessage("Cannot update the job chain.")
	public static final String EXCEPTION_OCCURRED_UPDATING_JOB_CHAIN = "Sjm.Messages.exception-occurred-updating-job-chain";
	@I18NMessage("Cannot update the task.")
	public static final String EXCEPTION_OCCURRED_UPDATING_TASK = "Sjm.Messages.exception-occurred-updating-task";
	/**
	 * Like the job action keys earlier, these delete, disable, enable, start and stop keys end
	 * with a period that the bundle entry must repeat.
	 */
	@I18NMessage("Cannot delete the specified action.")
	public static final String EXCEPTION_OCCURRED_WHEN_DELETING_THE_SPECIFIED_ACTION = "Sjm.Messages.exception-occurred-when-deleting-the-specified-action.";
	@I18NMessage("Cannot delete the specified job chain.")
	public static final String EXCEPTION_OCCURRED_WHEN_DELETING_THE_SPECIFIED_JOB_CHAIN = "Sjm.Messages.exception-occurred-when-deleting-the-specified-job-chain.";
	@I18NMessage("Cannot delete the specified set of job chains.")
	public static final String EXCEPTION_OCCURRED_WHEN_DELETING_THE_SPECIFIED_SET_OF_JOB_CHAINS = "Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-job-chains.";
	@I18NMessage("Cannot delete the specified set of tasks.")
	public static final String EXCEPTION_OCCURRED_WHEN_DELETING_THE_SPECIFIED_SET_OF_TASKS = "Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-tasks.";
	@I18NMessage("Cannot delete the specified task.")
	public static final String EXCEPTION_OCCURRED_WHEN_DELETING_THE_SPECIFIED_TASK = "Sjm.Messages.exception-occurred-when-deleting-the-specified-task.";
	@I18NMessage("Cannot delete the specified trigger.")
	public static final String EXCEPTION_OCCURRED_WHEN_DELETING_THE_SPECIFIED_TRIGGER = "Sjm.Messages.exception-occurred-when-deleting-the-specified-trigger.";
	/**
	 * The key has a space between job and chain. If the bundle is a .properties file, that space
	 * must be escaped there, since an unescaped space ends a key in that format.
	 */
	@I18NMessage("Cannot disable the specified job chain.")
	public static final String EXCEPTION_OCCURRED_WHEN_DISABLING_THE_SPECIFIED_JOB_CHAIN = "Sjm.Messages.exception-occurred-when-disabling-the-specified-job chain.";
	@I18NMessage("Cannot disable the specified set of job chains.")
	public static final String EXCEPTION_OCCURRED_WHEN_DISABLING_THE_SPECIFIED_SET_OF_JOB_CHAINS = "Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-job-chains.";
	@I18NMessage("Cannot disable the specified set of tasks.")
	public static final String EXCEPTION_OCCURRED_WHEN_DISABLING_THE_SPECIFIED_SET_OF_TASKS = "Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-tasks.";
	@I18NMessage("Cannot disable the specified task.")
	public static final String EXCEPTION_OCCURRED_WHEN_DISABLING_THE_SPECIFIED_TASK = "Sjm.Messages.exception-occurred-when-disabling-the-specified-task.";
	@I18NMessage("Cannot enable the specified job chain.")
	public static final String EXCEPTION_OCCURRED_WHEN_ENABLING_THE_SPECIFIED_JOB_CHAIN = "Sjm.Messages.exception-occurred-when-enabling-the-specified-job-chain.";
	@I18NMessage("Cannot enable the specified set of job chains.")
	public static final String EXCEPTION_OCCURRED_WHEN_ENABLING_THE_SPECIFIED_SET_OF_JOB_CHAINS = "Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-job-chains.";
	@I18NMessage("Cannot enable the specified set of tasks.")
	public static final String EXCEPTION_OCCURRED_WHEN_ENABLING_THE_SPECIFIED_SET_OF_TASKS = "Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-tasks.";
	@I18NMessage("Cannot enable the specified task.")
	public static final String EXCEPTION_OCCURRED_WHEN_ENABLING_THE_SPECIFIED_TASK = "Sjm.Messages.exception-occurred-when-enabling-the-specified-task.";
	@I18NMessage("Cannot get the job chain details.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_CHAIN_DETAILS = "Sjm.Messages.exception-occurred-when-getting-job-chain-details.";
	@I18NMessage("Cannot get the job chain status.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_CHAIN_STATUS = "Sjm.Messages.exception-occurred-when-getting-job-chain-status.";
	@I18NMessage("Cannot get the job chain summary.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_JOB_CHAIN_SUMMARY = "Sjm.Messages.exception-occurred-when-getting-job-chain-summary.";
	@I18NMessage("Cannot get the task summary.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_TASK_SUMMARY = "Sjm.Messages.exception-occurred-when-getting-task-summary.";
	@I18NMessage("Cannot get the job chains.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_THE_JOB_CHAINS = "Sjm.Messages.exception-occurred-when-getting-the-job-chains";
	@I18NMessage("Cannot get the specified job chain.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_THE_SPECIFIED_JOB_CHAIN = "Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain";
	@I18NMessage("Cannot get the details of the specified job chain.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_THE_SPECIFIED_JOB_CHAIN_DETAIL = "Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-detail";
	@I18NMessage("Cannot get the specified job chain page.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_THE_SPECIFIED_JOB_CHAIN_PAGE = "Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-page";
	@I18NMessage("Cannot get the specified task page.")
	public static final String EXCEPTION_OCCURRED_WHEN_GETTING_THE_SPECIFIED_TASK_PAGE = "Sjm.Messages.exception-occurred-when-getting-the-specified-task-page";
	@I18NMessage("Cannot refresh the specified set of tasks.")
	public static final String EXCEPTION_OCCURRED_WHEN_REFRESHING_THE_SPECIFIED_SET_OF_TASKS = "Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-tasks.";
	@I18NMessage("Cannot start the specified job chain.")
	public static final String EXCEPTION_OCCURRED_WHEN_STARTING_THE_SPECIFIED_JOB_CHAIN = "Sjm.Messages.exception-occurred-when-starting-the-specified-job-chain.";
	@I18NMessage("Cannot start the specified set of tasks.")
	public static final String EXCEPTION_OCCURRED_WHEN_STARTING_THE_SPECIFIED_SET_OF_TASKS = "Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-tasks.";
	@I18NMessage("Cannot start the specified task.")
	public static final String EXCEPTION_OCCURRED_WHEN_STARTING_THE_SPECIFIED_TASK = "Sjm.Messages.exception-occurred-when-starting-the-specified-task.";
	@I18NMessage("Cannot stop the specified job chain.")
	public static final String EXCEPTION_OCCURRED_WHEN_STOPPING_THE_SPECIFIED_JOB_CHAIN = "Sjm.Messages.exception-occurred-when-stopping-the-specified-job-chain.";
	@I18NMessage("Cannot stop the specified set of job chains.")
	public static final String EXCEPTION_OCCURRED_WHEN_STOPPING_THE_SPECIFIED_SET_OF_JOB_CHAINS = "Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-job-chains.";
	@I18NMessage("Cannot stop the specified set of tasks.")
	public static final String EXCEPTION_OCCURRED_WHEN_STOPPING_THE_SPECIFIED_SET_OF_TASKS = "Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-tasks.";
	@I18NMessage("Cannot stop the specified task.")
	public static final String EXCEPTION_OCCURRED_WHEN_STOPPING_THE_SPECIFIED_TASK = "Sjm.Messages.exception-occurred-when-stopping-the-specified-task.";
	@I18NMessage("Timeout expired. The timeout period elapsed prior to the completion of the operation, consider using filters to get more specific information.")
	public static final String EXCEPTION_OCURRED_JOB_TREND_TIMEOUT_ERROR = "Sjm.Messages.exception-ocurred-job-trend-timeout-error";
	@I18NMessage("Cannot get the specified set of job chains.")
	public static final String EXCEPTION_OCURRED_WHEN_GETTING_THE_SPECIFIED_SET_OF_JOB_CHAINS = "Sjm.Messages.exception-ocurred-when-getting-the-specified-set-of-job-chains";
	/**
	 * Like the other set-of keys here, this one has no trailing period, unlike the single-item
	 * task and job chain keys around it.
	 */
	@I18NMessage("Cannot get the specified set of tasks.")
	public static final String EXCEPTION_OCURRED_WHEN_GETTING_THE_SPECIFIED_SET_OF_TASKS = "Sjm.Messages.exception-ocurred-when-getting-the-specified-set-of-tasks";
	/**
	 * Confirmation body; JOB_CHAINS_DELETE_CONFIRMATION_TITLE is its heading.
	 */
	@I18NMessage("If you delete a job chain, all monitoring of the job chain(s) will stop. Are you sure you want to delete the job chain(s)?")
	public static final String JOB_CHAINS_DELETE_CONFIRMATION_MESSAGE = "Sjm.Messages.job-chains-delete-confirmation-message";
	@I18NMessage("Delete job chain(s)?")
	public static final String JOB_CHAINS_DELETE_CONFIRMATION_TITLE = "Sjm.Messages.job-chains-delete-confirmation-title";
	@I18NMessage("Select the alert rules each user subscribes to.")
	public static final String SUBSCRIPTIONS_WIZARD_TIP_1 = "Sjm.Messages.subscriptions-wizard-tip-1";
	@I18NMessage("Users who are subscribed to an alert rule receive an e-mail notification when the alert is raised.")
	public static final String SUBSCRIPTIONS_WIZARD_TIP_1_2 = "Sjm.Messages.subscriptions-wizard-tip-1-2";
	@I18NMessage("You have successfully updated all the selected jobs.")
	public static final String SUCCESS_UPDATE_ALL_JOBS = "Sjm.Messages.success-update-all-jobs";
	/**
	 * One placeholder for the job name: "Backup" gives "You have successfully updated job Backup."
	 * The job chain, task and alert rule versions follow the same shape.
	 */
	@I18NMessage("You have successfully updated job {0}.")
	public static final String SUCCESS_UPDATE_JOB = "Sjm.Messages.success-update-job";
	@I18NMessage("You have successfully updated job chain {0}.")
	public static final String SUCCESS_UPDATE_JOB_CHAIN = "Sjm.Messages.success-update-job-chain";
	@I18NMessage("You have successfully updated task {0}.")
	public static final String SUCCESS_UPDATE_TASK = "Sjm.Messages.success-update-task";
	@I18NMessage("You have successfully created the alert rule.")
	public static final String SUCCESSFULLY_CREATED_ALERT_RULE_MESSAGE = "Sjm.Messages.successfully-created-alert-rule-message";
	@I18NMessage("You have successfully created the task with SQL Enterprise Job Manager.")
	public static final String SUCCESSFULLY_CREATED_TASKS_MESSAGE = "Sjm.Messages.successfully-created-tasks-message";
	@I18NMessage("You have successfully updated alert rule {0}.")
	public static final String SUCCESSFULLY_UPDATED_ALERT_RULE_MESSAGE = "Sjm.Messages.successfully-updated-alert-rule-message";
	@I18NMessage("Add the users who can use SQL Enterprise Job Manager, and edit or remove them.")
	public static final String USER_WIZARD_TIP_1 = "Sjm.Messages.user-wizard-tip-1";
	@I18NMessage("Choose the role of each user, which determines what the user can do in SQL Enterprise Job Manager.")
	public static final String USER_WIZARD_TIP_1_2 = "Sjm.Messages.user-wizard-tip-1-2";
	@I18NMessage("Subscribe users to alert rules so that they receive e-mail notifications.")
	public static final String USER_WIZARD_TIP_1_3 = "Sjm.Messages.user-wizard-tip-1-3";
	/**
	 * Credential account choices, with SQL_JOB_MANAGER_SERVICE_ACCOUNT, under keys that skip the
	 * Labels/Messages group.
	 */
	@I18NMessage("SQL Server user account")
	public static final String INSTANCES_CREDENTIALS_SQL_SERVER_USER_ACCOUNT = "Sjm.instances-credentials-sql-server-user-account";
	@I18NMessage("Windows user account")
	public static final String INSTANCES_CREDENTIALS_WINDOWS_USER_ACCOUNT = "Sjm.instances-credentials-windows-user-account";
	@I18NMessage("Apply")
	public static final String UI_APPLY = "Sjm.Labels.UI.apply";
	@I18NMessage("Close")
	public static final String UI_CLOSE = "Sjm.Labels.UI.close";
	@I18NMessage("Error")
	public static final String UI_ERROR = "Sjm.Labels.UI.error";
	/**
	 * License dialog captions under Sjm.Labels.UI. UI_LICENSE_EXPIRED is the longer message for
	 * the expired case.
	 */
	@I18NMessage("Buy Now")
	public static final String UI_LICENSE_BUY_NOW = "Sjm.Labels.UI.license-buy-now";
	@I18NMessage("Expiration")
	public static final String UI_LICENSE_EXPIRATION = "Sjm.Labels.UI.license-expiration";
	@I18NMessage("License Expired")
	public static final String UI_LICENSE_EXPIRED_TITLE = "Sjm.Labels.UI.license-expired-title";
	@I18NMessage("License Key")
	public static final String UI_LICENSE_KEY = "Sjm.Labels.UI.license-key";
	@I18NMessage("Licensed Servers")
	public static final String UI_LICENSE_LICENSED_SERVERS = "Sjm.Labels.UI.license-licensed-servers";
	@I18NMessage("Monitored Servers")
	public static final String UI_LICENSE_MONITORED_SERVERS = "Sjm.Labels.UI.license-monitored-servers";
	@I18NMessage("New License Key")
	public static final String UI_LICENSE_NEW_KEY = "Sjm.Labels.UI.license-new-key";
	@I18NMessage("Repository")
	public static final String UI_LICENSE_REPOSITORY = "Sjm.Labels.UI.license-repository";
	@I18NMessage("Status")
	public static final String UI_LICENSE_STATUS = "Sjm.Labels.UI.license-status";
	@I18NMessage("License Type")
	public static final String UI_LICENSE_TYPE = "Sjm.Labels.UI.license-type";
	@I18NMessage("Manage License")
	public static final String UI_MANAGE_LICENSE = "Sjm.Labels.UI.manage-license";
	@I18NMessage("OK")
	public static final String UI_OK = "Sjm.Labels.UI.ok";
	@I18NMessage("Version")
	public static final String UI_VERSION = "Sjm.Labels.UI.version";
	/**
	 * Yes/No and True/False filter values as separate keys, since a filter may show either pair.
	 */
	@I18NMessage("No")
	public static final String FILTER_VALUE_FOR_NO = "Sjm.Labels.filter-value-for-no";
	@I18NMessage("Yes")
	public static final String FILTER_VALUE_FOR_YES = "Sjm.Labels.filter-value-for-yes";
	@I18NMessage("True")
	public static final String FILTER_VALUE_FOR_TRUE = "Sjm.Labels.filter-value-for-true";
	@I18NMessage("False")
	public static final String FILTER_VALUE_FOR_FALSE = "Sjm.Labels.filter-value-for-false";
	@I18NMessage("Your SQL Enterprise Job Manager license has expired. Enter a new license key to go on using the product.")
	public static final String UI_LICENSE_EXPIRED = "Sjm.Messages.UI.license-expired";
	@I18NMessage("Cancel")
	public static final String UI_CANCEL = "Sjm.Labels.UI.cancel";
	@I18NMessage("Job Overlap")
	public static final String UI_NAV_JOB_OVERLAP = "Sjm.Labels.UI.nav-job-overlap";
	@I18NMessage("Job Performance")
	public static final String UI_NAV_JOB_PERFORMANCE = "Sjm.Labels.UI.nav-job-performance";
	@I18NMessage("Save")
	public static final String UI_SAVE = "Sjm.Labels.UI.save";
	@I18NMessage("Add/Remove Instances")
	public static final String ADD_REMOVE_INSTANCES = "Sjm.Labels.add-remove-instances";
	@I18NMessage("Additional notification message to send:")
	public static final String ADDITIONAL_NOTIFICATION_MESSAGE = "Sjm.Labels.additional-notification-message";
	/**
	 * Label of the performance alert condition. The lower-case comparison entries declared earlier
	 * are the choices that follow it.
	 */
	@I18NMessage("Alert if counter:")
	public static final String ALERT_IF_COUNTER = "Sjm.Labels.alert-if-counter";
	@I18NMessage("Alert Mail Settings")
	public static final String ALERT_MAILS_SETTINGS = "Sjm.Labels.alert-mails-settings";
	@I18NMessage("Include or exclude")
	public static final String ALERT_RULE_CONFIGURATION_ACTION = "Sjm.Labels.alert-rule-configuration-action";
	@I18NMessage("Property")
	public static final String ALERT_RULE_CONFIGURATION_PROPERTY = "Sjm.Labels.alert-rule-configuration-property";
	@I18NMessage("Value")
	public static final String ALERT_RULE_CONFIGURATION_VALUE = "Sjm.Labels.alert-rule-configuration-value";
	@I18NMessage("Alerts")
	public static final String ALERTS = "Sjm.Labels.alerts";
	@I18NMessage("Always send alert mails")
	public static final String ALWAYS_SEND_ALERT_MAILS = "Sjm.Labels.always-send-alert-mails";
	/**
	 * Option caption; TASK_SCHEDULER_DELETE_IF_NOT_SCHEDULED covers the similar task option.
	 */
	@I18NMessage("Automatically delete job")
	public static final String AUTOMATICALLY_DELETE_JOB = "Sjm.Labels.automatically-delete-job";
	@I18NMessage("Available instances")
	public static final String AVAILABLE_INSTANCES = "Sjm.Labels.available-instances";
	@I18NMessage("Choose a CSV file")
	public static final String CHOOSE_CSV_FILE = "Sjm.Labels.choose-csv-file";
	@I18NMessage("Collection interval")
	public static final String COLLECTION_INTERVAL = "Sjm.Labels.collection-interval";
	@I18NMessage("Columns")
	public static final String COLUMNS = "Sjm.Labels.columns";
	@I18NMessage("Copy job with tokens")
	public static final String COPY_JOB_WITH_TOKENS = "Sjm.Labels.copy-job-with-tokens";
	@I18NMessage("Counter:")
	public static final String COUNTER = "Sjm.Labels.counter";
	@I18NMessage("Date")
	public static final String DATE = "Sjm.Labels.date";
	@I18NMessage("Day")
	public static final String DAY = "Sjm.Labels.day";
	/**
	 * Label for the delay between alert responses.
	 */
	@I18NMessage("Delay between responses:")
	public static final String DELAY_BETWEEN_RESPONSES = "Sjm.Labels.delay-between-responses";
	@I18NMessage("Delete")
	public static final String DELETE = "Sjm.Labels.delete";
	@I18NMessage("Delete filter")
	public static final String DELETE_FILTER = "Sjm.Labels.delete-filter";
	@I18NMessage("Disable alerts during maintenance")
	public static final String DISABLE_ALERTS = "Sjm.Labels.disable-alerts";
	/**
	 * Maintenance options with wording of their own, alongside the longer
	 * INSTANCE_WIZARD_MAINTENANCE_* captions.
	 */
	@I18NMessage("Disable jobs not meant for maintenance")
	public static final String DISABLE_NON_MAINTENANCE_JOBS = "Sjm.Labels.disable-non-maintenance-jobs";
	@I18NMessage("Discovered instances")
	public static final String DISCOVERED_INSTANCES = "Sjm.Labels.discovered-instances";
	@I18NMessage("Dismiss All")
	public static final String DISMISS_ALL_ALERTS = "Sjm.Labels.dismiss-all-alerts";
	@I18NMessage("Duration")
	public static final String DURATION = "Sjm.Labels.duration";
	@I18NMessage("Edit")
	public static final String EDIT = "Sjm.Labels.edit";
	@I18NMessage("Edit the job on all its instances")
	public static final String EDIT_JOB_ON_ALL_INSTANCES = "Sjm.Labels.edit-job-on-all-instances";
	@I18NMessage("Edit the job on this instance only:")
	public static final String EDIT_JOB_ON_ONE_INSTANCE = "Sjm.Labels.edit-job-on-one-instance";
	@I18NMessage("E-mail")
	public static final String EMAIL = "Sjm.Labels.email";
	@I18NMessage("Footer")
	public static final String EMAIL_FOOTER = "Sjm.Labels.email-footer";
	@I18NMessage("Use SSL")
	public static final String EMAIL_USE_SSL = "Sjm.Labels.email-use-ssl";
	@I18NMessage("End date")
	public static final String END_DATE = "Sjm.Labels.end-date";
	@I18NMessage("ending at")
	public static final String ENDING_AT = "Sjm.Labels.ending-at";
	@I18NMessage("Execute job")
	public static final String EXECUTE_JOB = "Sjm.Labels.execute-job";
	@I18NMessage("Filter name")
	public static final String FILTER_NAME_PLACEHOLDER = "Sjm.Labels.filter-name-placeholder";
	@I18NMessage("Disabled")
	public static final String FILTER_VALUE_FOR_DISABLED = "Sjm.Labels.filter-value-for-disabled";
	@I18NMessage("Ready")
	public static final String FILTER_VALUE_FOR_READY = "Sjm.Labels.filter-value-for-ready";
	@I18NMessage("Running")
	public static final String FILTER_VALUE_FOR_RUNNING = "Sjm.Labels.filter-value-for-running";
	/**
	 * The unit is in the text, as with COLLECTION_INTERVAL, whose unit is not stated.
	 */
	@I18NMessage("Keep data for (days)")
	public static final String GROOMING_DAYS = "Sjm.Labels.grooming-days";
	@I18NMessage("Import SQL Server Instances")
	public static final String IMPORT_SQL_SERVER_INSTANCES = "Sjm.Labels.import-sql-server-instances";
	@I18NMessage("Include alert error text in:")
	public static final String INCLUDE_ALERT_ERROR_TEXT_IN = "Sjm.Labels.include-alert-error-text-in";
	/**
	 * The text tells users to separate names with ";", matching the separator named in
	 * ADD_INSTANCE_WIZARD_TIP_1.
	 */
	@I18NMessage("Instance names (separate several with ;)")
	public static final String INSTANCE_NAMES = "Sjm.Labels.instance-names";
	@I18NMessage("Run time exceeds the average by")
	public static final String JOB_CHAIN_ALERT_AVERAGE_RUN = "Sjm.Labels.job-chain-alert-average-run";
	@I18NMessage("Runs between")
	public static final String JOB_CHAIN_ALERT_DURATION = "Sjm.Labels.job-chain-alert-duration";
	@I18NMessage("Run ends with")
	public static final String JOB_CHAIN_ALERT_EXECUTION = "Sjm.Labels.job-chain-alert-execution";
	/**
	 * The slash-separated text labels a count and a period, for example 3 failures in one day.
	 */
	@I18NMessage("Fails (times / in)")
	public static final String JOB_CHAIN_ALERT_FREQUENCY = "Sjm.Labels.job-chain-alert-frequency";
	@I18NMessage("Remove Job")
	public static final String JOB_CHAIN_DELETE_NODE = "Sjm.Labels.job-chain-delete-node";
	@I18NMessage("Add the job as it is")
	public static final String JOB_CHAIN_DESIGNER_ADD_JOB_AS_IS = "Sjm.Labels.job-chain-designer-add-job-as-is";
	@I18NMessage("Do not add the job")
	public static final String JOB_CHAIN_DESIGNER_ADD_JOB_CANCEL = "Sjm.Labels.job-chain-designer-add-job-cancel";
	/**
	 * One of four choices (as is, cancel, clone, disable schedules) for adding a job to a chain.
	 */
	@I18NMessage("Add a copy of the job with the new name")
	public static final String JOB_CHAIN_DESIGNER_ADD_JOB_CLONE_OPTION = "Sjm.Labels.job-chain-designer-add-job-clone-option";
	@I18NMessage("Add the job and disable its schedules")
	public static final String JOB_CHAIN_DESIGNER_ADD_JOB_DISABLE_SCHEDULES = "Sjm.Labels.job-chain-designer-add-job-disable-schedules";
	@I18NMessage("Jobs that run before")
	public static final String JOB_CHAIN_PREDECESSORS_OF = "Sjm.Labels.job-chain-predecessors-of";
	@I18NMessage("Runs on")
	public static final String JOB_CHAIN_RELATION_CONDITION = "Sjm.Labels.job-chain-relation-condition";
	@I18NMessage("Job Chain Links")
	public static final String JOB_CHAIN_RELATIONS = "Sjm.Labels.job-chain-relations";
	@I18NMessage("Root Job")
	public static final String JOB_CHAIN_ROOT_JOB = "Sjm.Labels.job-chain-root-job";
	@I18NMessage("Job Chains")
	public static final String JOB_CHAINS = "Sjm.Labels.job-chains";
	@I18NMessage("Show the steps of this run")
	public static final String JOB_HISTORY_SHOW_STEPS = "Sjm.Labels.job-history-show-steps";
	@I18NMessage("Actions to perform when the job completes:")
	public static final String JOB_NOTIFICATIONS_TITLE = "Sjm.Labels.job-notifications-title";
	@I18NMessage("Job Performance")
	public static final String JOB_PERFORMANCE = "Sjm.Labels.job-performance";
	@I18NMessage("Saved filters")
	public static final String JOB_TREND_SAVED_FILTERS = "Sjm.Labels.job-trend-saved-filters";
	@I18NMessage("Show the runs of this job")
	public static final String JOB_TREND_SHOW_RUNS = "Sjm.Labels.job-trend-show-runs";
	@I18NMessage("Jobs")
	public static final String JOBS = "Sjm.Labels.jobs";
	@I18NMessage("Total")
	public static final String JOBS_SUMMARY_TOTAL = "Sjm.Labels.jobs-summary-total";
	@I18NMessage("Keep task data")
	public static final String KEEP_TASK_DATA = "Sjm.Labels.keep-task-data";
	@I18NMessage("Show the details of this change")
	public static final String LOG_RECORD_SHOW_DETAILS = "Sjm.Labels.log-record-show-details";
	@I18NMessage("Duration")
	public static final String MAINTENANCE_DURATION = "Sjm.Labels.maintenance-duration";
	@I18NMessage("Schedule maintenance mode")
	public static final String MAINTENANCE_MODE_ENABLED = "Sjm.Labels.maintenance-mode-enabled";
	@I18NMessage("Net send")
	public static final String NET_SEND = "Sjm.Labels.net-send";
	@I18NMessage("New")
	public static final String NEW = "Sjm.Labels.new";
	@I18NMessage("New job name")
	public static final String NEW_JOB_NAME = "Sjm.Labels.new-job-name";
	@I18NMessage("New Operator")
	public static final String NEW_OPERATOR = "Sjm.Labels.new-operator";
	@I18NMessage("No alerts")
	public static final String NO_ALERTS = "Sjm.Labels.no-alerts";
	@I18NMessage("No discovered instances")
	public static final String NO_DISCOVERED_INSTANCES = "Sjm.Labels.no-discovered-instances";
	@I18NMessage("No end date")
	public static final String NO_END_DATE = "Sjm.Labels.no-end-date";
	@I18NMessage("The job has no tokens.")
	public static final String NO_JOB_TOKENS = "Sjm.Labels.no-job-tokens";
	@I18NMessage("No operators")
	public static final String NO_OPERATORS = "Sjm.Labels.no-operators";
	@I18NMessage("No schedules")
	public static final String NO_SCHEDULES = "Sjm.Labels.no-schedules";
	@I18NMessage("No target servers")
	public static final String NO_SERVER_TARGETS = "Sjm.Labels.no-server-targets";
	@I18NMessage("No steps")
	public static final String NO_STEPS = "Sjm.Labels.no-steps";
	@I18NMessage("Notify operators")
	public static final String NOTIFY_OPERATORS = "Sjm.Labels.notify-operators";
	@I18NMessage("Object:")
	public static final String OBJECT = "Sjm.Labels.object";
	@I18NMessage("Occurs")
	public static final String OCCURS = "Sjm.Labels.occurs";
	@I18NMessage("Occurs every")
	public static final String OCCURS_EVERY = "Sjm.Labels.occurs-every";
	@I18NMessage("Occurs once at")
	public static final String OCCURS_ONCE_AT = "Sjm.Labels.occurs-once-at";
	/**
	 * The unit is in parentheses in the text. RECURS_EVERY_DAYS and RECURS_EVERY_WEEKS use the
	 * same form.
	 */
	@I18NMessage("of every (months)")
	public static final String OF_EVERY_MONTHS = "Sjm.Labels.of-every-months";
	@I18NMessage("Other")
	public static final String OTHER = "Sjm.Labels.other";
	@I18NMessage("Page")
	public static final String PAGE = "Sjm.Labels.page";
	/**
	 * USER_WIZARD_PAGE_SIZE reads "Items per page" for the same idea, under its own key.
	 */
	@I18NMessage("Page size")
	public static final String PAGE_SIZE = "Sjm.Labels.page-size";
	@I18NMessage("Pager")
	public static final String PAGER = "Sjm.Labels.pager";
	@I18NMessage("Pick")
	public static final String PICK_SCHEDULE = "Sjm.Labels.pick-schedule";
	@I18NMessage("Recurs every (days)")
	public static final String RECURS_EVERY_DAYS = "Sjm.Labels.recurs-every-days";
	@I18NMessage("Recurs every (weeks) on")
	public static final String RECURS_EVERY_WEEKS = "Sjm.Labels.recurs-every-weeks";
	@I18NMessage("Save filter")
	public static final String SAVE_FILTER = "Sjm.Labels.save-filter";
	@I18NMessage("Calendar")
	public static final String SCHEDULE_CALENDAR_VIEW = "Sjm.Labels.schedule-calendar-view";
	@I18NMessage("List")
	public static final String SCHEDULE_LIST_VIEW = "Sjm.Labels.schedule-list-view";
	@I18NMessage("Schedule type")
	public static final String SCHEDULE_TYPE = "Sjm.Labels.schedule-type";
	@I18NMessage("Search jobs")
	public static final String SEARCH_JOBS = "Sjm.Labels.search-jobs";
	@I18NMessage("Select Job")
	public static final String SELECT_JOB = "Sjm.Labels.select-job";
	@I18NMessage("Selected instances")
	public static final String SELECTED_INSTANCES = "Sjm.Labels.selected-instances";
	@I18NMessage("Expand All Alerts")
	public static final String SHOW_ALL = "Sjm.Labels.show-all";
	@I18NMessage("SQL Server Credentials")
	public static final String SQL_SERVER_CREDENTIALS = "Sjm.Labels.sql-server-credentials";
	@I18NMessage("Start date")
	public static final String START_DATE = "Sjm.Labels.start-date";
	@I18NMessage("starting at")
	public static final String STARTING_AT = "Sjm.Labels.starting-at";
	/**
	 * Shorter wording of INSTANCE_WIZARD_MAINTENANCE_STOP_MAINTENANCE_JOBS. The two English texts
	 * differ in meaning, so each key should be used where its wording fits.
	 */
	@I18NMessage("Stop jobs running at the start of maintenance")
	public static final String STOP_MAINTENANCE_JOBS = "Sjm.Labels.stop-maintenance-jobs";
	@I18NMessage("Critical")
	public static final String SUMMARY_STATUS_CRITICAL = "Sjm.Labels.summary-status-critical";
	@I18NMessage("Down")
	public static final String SUMMARY_STATUS_DOWN = "Sjm.Labels.summary-status-down";
	@I18NMessage("Up")
	public static final String SUMMARY_STATUS_UP = "Sjm.Labels.summary-status-up";
	@I18NMessage("Target local server")
	public static final String TARGET_LOCAL_SERVER = "Sjm.Labels.target-local-server";
	@I18NMessage("Target multiple servers")
	public static final String TARGET_MULTIPLE_SERVERS = "Sjm.Labels.target-multiple-servers";
	@I18NMessage("Target server")
	public static final String TARGET_SERVER = "Sjm.Labels.target-server";
	@I18NMessage("Show the events of this run")
	public static final String TASK_HISTORY_SHOW_EVENTS = "Sjm.Labels.task-history-show-events";
	/**
	 * Task wizard captions from here to TASK_SCHEDULER_WEEKS_ON. Several, such as "days", "of",
	 * "times" and "weeks on", are lower-case fragments that make sense only beside their
	 * neighbours.
	 */
	@I18NMessage("Action")
	public static final String TASK_SCHEDULER_ACTION = "Sjm.Labels.task-scheduler-action";
	@I18NMessage("When the task starts, it performs these actions.")
	public static final String TASK_SCHEDULER_ACTIONS_TEXT = "Sjm.Labels.task-scheduler-actions-text";
	@I18NMessage("Activate")
	public static final String TASK_SCHEDULER_ACTIVATE = "Sjm.Labels.task-scheduler-activate";
	@I18NMessage("Add arguments (optional)")
	public static final String TASK_SCHEDULER_ADD_ARGUMENTS = "Sjm.Labels.task-scheduler-add-arguments";
	@I18NMessage("Advanced settings")
	public static final String TASK_SCHEDULER_ADVANCED_SETTINGS = "Sjm.Labels.task-scheduler-advanced-settings";
	@I18NMessage("Allow task to be run on demand")
	public static final String TASK_SCHEDULER_ALLOW_ON_DEMAND = "Sjm.Labels.task-scheduler-allow-on-demand";
	@I18NMessage("Any user")
	public static final String TASK_SCHEDULER_ANY_USER = "Sjm.Labels.task-scheduler-any-user";
	@I18NMessage("Attachment")
	public static final String TASK_SCHEDULER_ATTACHMENT = "Sjm.Labels.task-scheduler-attachment";
	@I18NMessage("Attempt to restart up to")
	public static final String TASK_SCHEDULER_ATTEMPT_TO_RESTART_UP_TO = "Sjm.Labels.task-scheduler-attempt-to-restart-up-to";
	@I18NMessage("Author")
	public static final String TASK_SCHEDULER_AUTHOR = "Sjm.Labels.task-scheduler-author";
	@I18NMessage("Begin the task")
	public static final String TASK_SCHEDULER_BEGIN_THE_TASK = "Sjm.Labels.task-scheduler-begin-the-task";
	@I18NMessage("Configure for")
	public static final String TASK_SCHEDULER_CONFIGURE_FOR = "Sjm.Labels.task-scheduler-configure-for";
	@I18NMessage("Day")
	public static final String TASK_SCHEDULER_DAY = "Sjm.Labels.task-scheduler-day";
	/**
	 * Lower-case unit fragment, distinct from TASK_SCHEDULER_DAY, which is capitalised.
	 */
	@I18NMessage("days")
	public static final String TASK_SCHEDULER_DAYS = "Sjm.Labels.task-scheduler-days";
	@I18NMessage("Delay task for up to (random delay)")
	public static final String TASK_SCHEDULER_DELAY_TASK_FOR_UP_TO = "Sjm.Labels.task-scheduler-delay-task-for-up-to";
	@I18NMessage("If the task is not scheduled to run again, delete it after")
	public static final String TASK_SCHEDULER_DELETE_IF_NOT_SCHEDULED = "Sjm.Labels.task-scheduler-delete-if-not-scheduled";
	@I18NMessage("Description")
	public static final String TASK_SCHEDULER_DESCRIPTION = "Sjm.Labels.task-scheduler-description";
	@I18NMessage("Details")
	public static final String TASK_SCHEDULER_DETAILS = "Sjm.Labels.task-scheduler-details";
	@I18NMessage("Do not store password")
	public static final String TASK_SCHEDULER_DO_NOT_STORE_PASSWORD = "Sjm.Labels.task-scheduler-do-not-store-password";
	@I18NMessage("Event ID")
	public static final String TASK_SCHEDULER_EVENT_ID = "Sjm.Labels.task-scheduler-event-id";
	@I18NMessage("Expire")
	public static final String TASK_SCHEDULER_EXPIRE = "Sjm.Labels.task-scheduler-expire";
	@I18NMessage("for a duration of")
	public static final String TASK_SCHEDULER_FOR_A_DURATION_OF = "Sjm.Labels.task-scheduler-for-a-duration-of";
	@I18NMessage("If the running task does not end when requested, force it to stop")
	public static final String TASK_SCHEDULER_FORCE_STOP = "Sjm.Labels.task-scheduler-force-stop";
	@I18NMessage("From")
	public static final String TASK_SCHEDULER_FROM = "Sjm.Labels.task-scheduler-from";
	@I18NMessage("Hidden")
	public static final String TASK_SCHEDULER_HIDDEN = "Sjm.Labels.task-scheduler-hidden";
	@I18NMessage("Idle")
	public static final String TASK_SCHEDULER_IDLE = "Sjm.Labels.task-scheduler-idle";
	@I18NMessage("If the task is already running, then the following rule applies")
	public static final String TASK_SCHEDULER_IF_ALREADY_RUNNING = "Sjm.Labels.task-scheduler-if-already-running";
	@I18NMessage("Connection from local computer")
	public static final String TASK_SCHEDULER_LOCAL_COMPUTER = "Sjm.Labels.task-scheduler-local-computer";
	@I18NMessage("Location")
	public static final String TASK_SCHEDULER_LOCATION = "Sjm.Labels.task-scheduler-location";
	@I18NMessage("Log")
	public static final String TASK_SCHEDULER_LOG = "Sjm.Labels.task-scheduler-log";
	@I18NMessage("Message")
	public static final String TASK_SCHEDULER_MESSAGE = "Sjm.Labels.task-scheduler-message";
	@I18NMessage("Network")
	public static final String TASK_SCHEDULER_NETWORK = "Sjm.Labels.task-scheduler-network";
	@I18NMessage("The task has no actions.")
	public static final String TASK_SCHEDULER_NO_ACTIONS = "Sjm.Labels.task-scheduler-no-actions";
	@I18NMessage("The task has no triggers.")
	public static final String TASK_SCHEDULER_NO_TRIGGERS = "Sjm.Labels.task-scheduler-no-triggers";
	@I18NMessage("of")
	public static final String TASK_SCHEDULER_OF = "Sjm.Labels.task-scheduler-of";
	@I18NMessage("Power")
	public static final String TASK_SCHEDULER_POWER = "Sjm.Labels.task-scheduler-power";
	@I18NMessage("Program/script")
	public static final String TASK_SCHEDULER_PROGRAM_SCRIPT = "Sjm.Labels.task-scheduler-program-script";
	@I18NMessage("Recur every")
	public static final String TASK_SCHEDULER_RECUR_EVERY = "Sjm.Labels.task-scheduler-recur-every";
	@I18NMessage("Connection from remote computer")
	public static final String TASK_SCHEDULER_REMOTE_COMPUTER = "Sjm.Labels.task-scheduler-remote-computer";
	@I18NMessage("Repeat task every")
	public static final String TASK_SCHEDULER_REPEAT_TASK_EVERY = "Sjm.Labels.task-scheduler-repeat-task-every";
	@I18NMessage("If the task fails, restart every")
	public static final String TASK_SCHEDULER_RESTART_EVERY = "Sjm.Labels.task-scheduler-restart-every";
	@I18NMessage("Restart if the idle state resumes")
	public static final String TASK_SCHEDULER_RESTART_IF_IDLE_STATE_RESUMES = "Sjm.Labels.task-scheduler-restart-if-idle-state-resumes";
	@I18NMessage("Run task as soon as possible after a scheduled start is missed")
	public static final String TASK_SCHEDULER_RUN_IF_MISSED = "Sjm.Labels.task-scheduler-run-if-missed";
	@I18NMessage("Run only when user is logged on")
	public static final String TASK_SCHEDULER_RUN_ONLY_WHEN_USER_IS_LOGGED_ON = "Sjm.Labels.task-scheduler-run-only-when-user-is-logged-on";
	@I18NMessage("Run whether user is logged on or not")
	public static final String TASK_SCHEDULER_RUN_WHETHER_USER_IS_LOGGED_ON_OR_NOT = "Sjm.Labels.task-scheduler-run-whether-user-is-logged-on-or-not";
	@I18NMessage("Run with highest privileges")
	public static final String TASK_SCHEDULER_RUN_WITH_HIGHEST_PRIVILEGES = "Sjm.Labels.task-scheduler-run-with-highest-privileges";
	@I18NMessage("Security options")
	public static final String TASK_SCHEDULER_SECURITY_OPTIONS = "Sjm.Labels.task-scheduler-security-options";
	@I18NMessage("Settings")
	public static final String TASK_SCHEDULER_SETTINGS = "Sjm.Labels.task-scheduler-settings";
	@I18NMessage("SMTP server")
	public static final String TASK_SCHEDULER_SMTP_SERVER = "Sjm.Labels.task-scheduler-smtp-server";
	@I18NMessage("Source")
	public static final String TASK_SCHEDULER_SOURCE = "Sjm.Labels.task-scheduler-source";
	@I18NMessage("Specific user")
	public static final String TASK_SCHEDULER_SPECIFIC_USER = "Sjm.Labels.task-scheduler-specific-user";
	@I18NMessage("Start")
	public static final String TASK_SCHEDULER_START = "Sjm.Labels.task-scheduler-start";
	@I18NMessage("Start in (optional)")
	public static final String TASK_SCHEDULER_START_IN = "Sjm.Labels.task-scheduler-start-in";
	@I18NMessage("Start only if a network connection is available")
	public static final String TASK_SCHEDULER_START_ONLY_IF_NETWORK_AVAILABLE = "Sjm.Labels.task-scheduler-start-only-if-network-available";
	@I18NMessage("Start the task only if the computer is on AC power")
	public static final String TASK_SCHEDULER_START_ONLY_ON_AC_POWER = "Sjm.Labels.task-scheduler-start-only-on-ac-power";
	@I18NMessage("Start the task only if the computer is idle for")
	public static final String TASK_SCHEDULER_START_TASK_IF_IDLE_FOR = "Sjm.Labels.task-scheduler-start-task-if-idle-for";
	@I18NMessage("Stop all running tasks at end of repetition duration")
	public static final String TASK_SCHEDULER_STOP_ALL_RUNNING_TASKS = "Sjm.Labels.task-scheduler-stop-all-running-tasks";
	@I18NMessage("Stop if the computer ceases to be idle")
	public static final String TASK_SCHEDULER_STOP_IF_COMPUTER_CEASES_TO_BE_IDLE = "Sjm.Labels.task-scheduler-stop-if-computer-ceases-to-be-idle";
	@I18NMessage("Stop the task if it runs longer than")
	public static final String TASK_SCHEDULER_STOP_IF_RUNS_LONGER_THAN = "Sjm.Labels.task-scheduler-stop-if-runs-longer-than";
	@I18NMessage("Stop if the computer switches to battery power")
	public static final String TASK_SCHEDULER_STOP_ON_BATTERY_POWER = "Sjm.Labels.task-scheduler-stop-on-battery-power";
	@I18NMessage("Stop task if it runs longer than")
	public static final String TASK_SCHEDULER_STOP_TASK_IF_RUNS_LONGER_THAN = "Sjm.Labels.task-scheduler-stop-task-if-runs-longer-than";
	@I18NMessage("Subject")
	public static final String TASK_SCHEDULER_SUBJECT = "Sjm.Labels.task-scheduler-subject";
	@I18NMessage("Synchronize across time zones")
	public static final String TASK_SCHEDULER_SYNCHRONIZE_ACROSS_TIME_ZONES = "Sjm.Labels.task-scheduler-synchronize-across-time-zones";
	@I18NMessage("Text")
	public static final String TASK_SCHEDULER_TEXT = "Sjm.Labels.task-scheduler-text";
	@I18NMessage("The")
	public static final String TASK_SCHEDULER_THE = "Sjm.Labels.task-scheduler-the";
	/**
	 * Lower-case fragment, the counterpart of TASK_SCHEDULER_ATTEMPT_TO_RESTART_UP_TO, which it
	 * completes on screen.
	 */
	@I18NMessage("times")
	public static final String TASK_SCHEDULER_TIMES = "Sjm.Labels.task-scheduler-times";
	@I18NMessage("Title")
	public static final String TASK_SCHEDULER_TITLE = "Sjm.Labels.task-scheduler-title";
	@I18NMessage("To")
	public static final String TASK_SCHEDULER_TO = "Sjm.Labels.task-scheduler-to";
	@I18NMessage("Trigger")
	public static final String TASK_SCHEDULER_TRIGGER = "Sjm.Labels.task-scheduler-trigger";
	@I18NMessage("When the task is started by one of these triggers, it performs its actions.")
	public static final String TASK_SCHEDULER_TRIGGERS_TEXT = "Sjm.Labels.task-scheduler-triggers-text";
	@I18NMessage("When running the task, use the following user account")
	public static final String TASK_SCHEDULER_USER_ACCOUNT = "Sjm.Labels.task-scheduler-user-account";
	@I18NMessage("Wait for idle for")
	public static final String TASK_SCHEDULER_WAIT_FOR_IDLE_FOR = "Sjm.Labels.task-scheduler-wait-for-idle-for";
	@I18NMessage("Wake the computer to run this task")
	public static final String TASK_SCHEDULER_WAKE_COMPUTER_TO_RUN = "Sjm.Labels.task-scheduler-wake-computer-to-run";
	@I18NMessage("weeks on")
	public static final String TASK_SCHEDULER_WEEKS_ON = "Sjm.Labels.task-scheduler-weeks-on";
	@I18NMessage("Tasks")
	public static final String TASKS = "Sjm.Labels.tasks";
	@I18NMessage("The")
	public static final String THE = "Sjm.Labels.the";
	@I18NMessage("Time")
	public static final String TIME = "Sjm.Labels.time";
	/**
	 * The unit is seconds; the text gives no example of what value is expected.
	 */
	@I18NMessage("Time of day (seconds)")
	public static final String TIME_OF_DAY_SECONDS = "Sjm.Labels.time-of-day-seconds";
	@I18NMessage("Token")
	public static final String TOKEN = "Sjm.Labels.token";
	@I18NMessage("Add")
	public static final String USER_WIZARD_ADD = "Sjm.Labels.user-wizard-add";
	@I18NMessage("Edit")
	public static final String USER_WIZARD_EDIT = "Sjm.Labels.user-wizard-edit";
	@I18NMessage("E-mail")
	public static final String USER_WIZARD_EMAIL = "Sjm.Labels.user-wizard-email";
	@I18NMessage("User Name")
	public static final String USER_WIZARD_NAME = "Sjm.Labels.user-wizard-name";
	@I18NMessage("No alert rules of the checked severities.")
	public static final String USER_WIZARD_NO_RULES = "Sjm.Labels.user-wizard-no-rules";
	@I18NMessage("No users.")
	public static final String USER_WIZARD_NO_USERS = "Sjm.Labels.user-wizard-no-users";
	@I18NMessage("Items per page")
	public static final String USER_WIZARD_PAGE_SIZE = "Sjm.Labels.user-wizard-page-size";
	@I18NMessage("Remove")
	public static final String USER_WIZARD_REMOVE = "Sjm.Labels.user-wizard-remove";
	@I18NMessage("Role")
	public static final String USER_WIZARD_ROLE = "Sjm.Labels.user-wizard-role";
	/**
	 * The constant speaks of subscriptions while the English reads "Critical Alerts"; users see
	 * only the English.
	 */
	@I18NMessage("Critical Alerts")
	public static final String USER_WIZARD_SUBSCRIBED = "Sjm.Labels.user-wizard-subscribed";
	@I18NMessage("Subscriptions")
	public static final String USER_WIZARD_SUBSCRIPTIONS = "Sjm.Labels.user-wizard-subscriptions";
	@I18NMessage("Session Timeout")
	public static final String USER_WIZARD_TIMEOUT = "Sjm.Labels.user-wizard-timeout";
	@I18NMessage("Value:")
	public static final String VALUE = "Sjm.Labels.value";
	@I18NMessage("View by")
	public static final String VIEW_BY = "Sjm.Labels.view-by";
	@I18NMessage("View Operator")
	public static final String VIEW_OPERATOR = "Sjm.Labels.view-operator";
	@I18NMessage("week(s) on:")
	public static final String WEEKS_ON = "Sjm.Labels.weeks-on";
	@I18NMessage("Namespace:")
	public static final String WMI_NAMESPACE = "Sjm.Labels.wmi-namespace";
	@I18NMessage("Query:")
	public static final String WMI_QUERY = "Sjm.Labels.wmi-query";
	/**
	 * Last key in the interface. New keys need only a new annotated field here plus bundle
	 * entries; no registration code is involved.
	 */
	@I18NMessage("Write to the Windows Application event log")
	public static final String WRITE_TO_WINDOWS_LOG = "Sjm.Labels.write-to-windows-log";
}
