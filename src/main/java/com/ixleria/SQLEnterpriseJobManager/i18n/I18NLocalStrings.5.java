package com.ixleria.SQLEnterpriseJobManager.i18n;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

@I18NResourceBundle( baseName="messages")
  public interface I18NLocalStrings {

  @I18NMessage( "Check the alerts you want to subscribe" )   String SUBSCRIPTIONS_WIZARD_LIST_TITLE = "Sjm.Labels.subscriptions-wizard-list-title";

  @I18NMessage( "Subscribe to all critical alerts" )   String SUBSCRIPTIONS_WIZARD_SUBCRIBE_ALL_CRITICAL_ALERTS = "Sjm.Labels.subscriptions-wizard-subscribe-all-critical-alerts";

  /**
   * Same text as SEVERITY_TYPE_OK_LABEL, but with its own key, so the button and the severity
   * label translate independently.
   */
  @I18NMessage( "OK" )   String SUBSCRIPTIONS_WIZARD_SAVE_EMAIL_OK = "Sjm.Labels.subscriptions-wizard-save-email-ok";
  @I18NMessage( "CANCEL" )   String SUBSCRIPTIONS_WIZARD_SAVE_EMAIL_CANCEL = "Sjm.Labels.subscriptions-wizard-save-email-cancel";
  /**
   * The key's "user-wizard" prefix does not follow the constant's name. Lookups use only the key
   * string, so the constant can be renamed freely, but the key must stay exactly as it appears in
   * the properties files.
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
  @I18NMessage( "Sunday" ) String OPERATOR_SUNDAY = "Sjm.Messages.operator-sunday";
  @I18NMessage( "Monday" ) String OPERATOR_MONDAY = "Sjm.Messages.operator-monday";
  @I18NMessage( "Tuesday" ) String OPERATOR_TUESDAY = "Sjm.Messages.operator-tuesday";
  @I18NMessage( "Wednesday" ) String OPERATOR_WEDNESDAY = "Sjm.Messages.operator-wednesday";
  @I18NMessage( "Thursday" ) String OPERATOR_THURSDAY = "Sjm.Messages.operator-thursday";
  @I18NMessage( "Friday" ) String OPERATOR_FRIDAY = "Sjm.Messages.operator-friday";
  @I18NMessage( "Saturday" ) String OPERATOR_SATURDAY = "Sjm.Messages.operator-saturday";

  /**
   * This key uses "Sjm.Message." and an underscore, unlike its neighbours. The properties entries
   * must match it character for character.
   */
  @I18NMessage( "Error occurred to subscribe user") String EXCEPTION_OCCURRED_TO_SUBSCRIBE_USER = "Sjm.Message.exception-ocurred-to-subscribe_user";


  @I18NMessage( "Failed to load registered SQL Server instances." ) String FAILED_TO_LOAD_MONITORED_INSTANCES = "Sjm.Labels.failed-to-load-monitored-instances";
  @I18NMessage( "Failed to load jobs." ) String FAILED_TO_LOAD_JOBS = "Sjm.Labels.failed-to-load-jobs";
  /**
   * Same text as FAILED_TO_LOAD_JOB_SCHEDULES below, but with a different key. The two are
   * translated independently.
   */
  @I18NMessage( "Failed to load job schedules." ) String FAILED_TO_LOAD_SCHEDULES = "Sjm.Labels.failed-to-load-schedules";
  @I18NMessage( "Failed to load rules." ) String FAILED_TO_LOAD_RULES = "Sjm.Labels.failed-to-load-rules";
  @I18NMessage( "No records found." ) String NO_RECORDS_FOUND = "Sjm.Labels.no-records-found";
  @I18NMessage( "Cannot get the latest version info." ) String EXCEPTION_OCCURRED_WHEN_GETTING_LATEST_VERSION_INFO = "Sjm.Labels.exception-occurred-when-getting-latest-version-info";
  @I18NMessage( "Error occurred when doing a collect now." ) String EXCEPTION_OCCURRED_WHEN_DOING_COLLECT_NOW = "Sjm.Labels.exception-occurred-when-doing-a-collection-now";

  @I18NMessage( "OK" ) String SEVERITY_TYPE_OK_LABEL = "Sjm.Labels.severity-type-ok-label";
  /**
   * The informational, warning and critical severities are shown as LEVEL 1 to LEVEL 3 in that
   * order, with the OK label above standing for no alert level.
   */
  @I18NMessage( "LEVEL 1" ) String SEVERITY_TYPE_INFORMATIONAL_LABEL = "Sjm.Labels.severity-type-info-label";
  @I18NMessage( "LEVEL 2" ) String SEVERITY_TYPE_WARNING_LABEL = "Sjm.Labels.severity-type-warn-label";
  @I18NMessage( "LEVEL 3" ) String SEVERITY_TYPE_CRITICAL_LABEL = "Sjm.Labels.severity-type-crit-label";
  @I18NMessage( "Exception occurred when dismissing an alert" ) String EXCEPTION_OCCURRED_WHEN_DISMISSING_AN_ALERT  = "Sjm.Labels.exception-dismissing-alert";

  /**
   * Takes one argument for {0}. NO_NULL and INVALID_NUMBER_FORMAT below take the same single
   * argument.
   */
  @I18NMessage( "{0} cannot be empty." ) String NO_EMPTY_CONSTRAINT = "Sjm.Constraint.no-empty";
  /**
   * In the source, "\\\\" becomes two backslash characters, and \" and \' become plain quotes. The
   * stored text therefore lists a doubled backslash followed by the other characters. Keep every
   * escape paired when editing, or the literal ends early or the listed characters change.
   */
  @I18NMessage( "The following characters are not valid: \\\\ / : ? < > | * @ \" \' [ ] "  ) String NOT_ALLOWED_SOME_SPACIAL_CHARACHTER  = "Sjm.Constraint.not-allowed-some-special-character";
  @I18NMessage( "You must enter a task name and at least one action "  ) String NO_EMPTY_ACTION  = "Sjm.action.no-empty";

  @I18NMessage( "{0} cannot be null." ) String NO_NULL = "Sjm.Constraint.no-null";
  /**
   * {0} is the lower bound and {1} the upper bound, so they must be passed in that order.
   */
  @I18NMessage( "Value should be between {0} and {1}." ) String OUT_OF_RANGE_CONSTRAINT = "Sjm.Constraint.out-of-range";
  @I18NMessage( "{0} is an invalid number format"  ) String INVALID_NUMBER_FORMAT  = "Sjm.Constraint.invalid-number-format";
  /**
   * {0} is the alert name and {1} the database name. The escaped \" pairs put literal double
   * quotes around both.
   */
  @I18NMessage( "An alert \"{0}\" has already been defined on this condition, for database:\"{1}\" with this severity"  ) String INVALID_SEVERITY  = "Sjm.Constraint.invalid-severity";

  @I18NMessage( "No active alerts" )                                   String NO_ACTIVE_ALERTS = "Sjm.Labels.no-active-alerts";
  @I18NMessage( "Exception refreshing Instance" )               String EXCEPTION_REFRESHING_INSTANCE_DATA = "Sjm.Labels.exception-refreshing-instance";

  /**
   * These three share the text "Starting" but have separate keys, so each can be translated
   * differently. Merging them into one key would remove that choice.
   */
  @I18NMessage( "Starting" )                                   String STARTING_AGENT = "Sjm.Label.starting-agent";
  @I18NMessage( "Starting" )                                   String STARTING_JOB = "Sjm.Label.starting-job";
  @I18NMessage( "Starting" )                                   String STARTING_TASK = "Sjm.Label.starting-task";

  /**
   * Same text as COLLECT_INSTANCE_DATA, kept under a separate key for the alert action.
   */
  @I18NMessage( "Collect Data" )                               String REFRESH_ALERT = "Sjm.Labels.refresh-alert";
  @I18NMessage( "Dismiss" )                                    String DISMISS_ALERT = "Sjm.Labels.dismiss-alert";

  @I18NMessage( "Job/Task schedules" )                         String MONITORED_JOB_SCHEDULES = "Sjm.Labels.monitored-job-schedules";
  @I18NMessage( "Failed to load job schedules." )              String FAILED_TO_LOAD_JOB_SCHEDULES = "Sjm.Labels.failed-to-load-job-schedules";
  @I18NMessage( "Status" )                                     String JOB_SCHEDULE_STATUS = "Sjm.Labels.job-schedule-status";
  @I18NMessage( "Start date/time" )                            String JOB_SCHEDULE_START_TIME = "Sjm.Labels.job-schedule-start-time";
  @I18NMessage( "Run duration" )                               String JOB_SCHEDULE_RUN_DURATION = "Sjm.Labels.job-schedule-run-duration";
  /**
   * {0} is the start and {1} the end of the listed range.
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
   * The pieces are joined with + into one constant expression, which an annotation value requires.
   * Each piece ends with a space so the sentences do not run together.
   */
  @I18NMessage( "Dismissing an alert will cause SQL Enterprise Job Manager to ignore this alert temporarily. " +
          "You will not get alerts until the collector passes and then goes into an alert status again. " +
          "Are you sure you wish to dismiss this alert?" )       										String DISMISS_ALERT_WARNING = "Sjm.Labels.dismiss-alert-warning";

  /**
   * Built the same way as DISMISS_ALERT_WARNING, with the same trailing spaces between pieces.
   */
  @I18NMessage( "Dismissing an alert rule will cause SQL Enterprise Job Manager to ignore all the alerts temporarily. " +
          "You will not get alerts until the collector passes and then goes into an alert status again. " +
          "Are you sure you wish to dismiss this alerts?" )       										String DISMISS_ALERT_WARNINGS = "Sjm.Labels.dismiss-alert-warnings";

  @I18NMessage( "Dismiss Alert Warning" )														String DISMISS_ALERT_TITLE = "Sjm.Labels.dismiss-alert-title";
  @I18NMessage( "Collect Data" )																String COLLECT_INSTANCE_DATA = "Sjm.Labels.collect-instance-data";
  /**
   * The two pieces form one constant. The space at the end of the first keeps the sentences apart.
   */
  @I18NMessage( "A request to collect the data necessary to refresh the alert has been sent to the Collection Service. " +
          "This request may take several minutes to process before the alert status is updated." )       								String SUCCESSFULLY_REFRESHED_ALERT = "Sjm.Messages.successfully-refreshed-alert";
  @I18NMessage( "A request to collect the data necessary to refresh the alerts has been sent to the Collection Service. " +
          "This request may take several minutes to process before the statuses of the alerts are updated." )       						String SUCCESSFULLY_REFRESHED_ALERTS = "Sjm.Messages.successfully-refreshed-alerts";
  @I18NMessage( "Apply" )                                       								String PAGING_APPLY = "Sjm.Labels.apply";


  @I18NMessage( "The time zone is not supported. It will back to old time zone." )       	                    String SCHEDULE_NOT_SUPPORTED_TIMEZONE = "Sjm.Messages.schedule-not-supported-timezone";
  @I18NMessage( "Active End Date cannot be before Start Date." )       	                                    String SCHEDULE_VALIDATION_START_AND_END_DATES = "Sjm.Messages.schedule-validation-start-end-dates";
  @I18NMessage( "Select atleast one day" )       	                                                        String TASK_TRIGGER_WEEKLY_VALIDATION = "Sjm.Messages.task-trigger-weekly-validation";
  @I18NMessage( "The task xml contains a value which is out of range." )       	                                String TASK_TRIGGER_DAILY = "Sjm.Messages.task-trigger-daily";
  /**
   * The ranges 1–52 here and 1–31 below are written into the text. If the weekly or monthly
   * trigger limits change, these messages must change with them.
   */
  @I18NMessage( "Enter a value between 1 and 52" )       	                                                    String TASK_TRIGGER_WEEKLY = "Sjm.Messages.task-trigger-weekly";
  @I18NMessage( "Enter a value between 1 and 31" )       	                                                    String TASK_TRIGGER_MONTHLY = "Sjm.Messages.task-trigger-monthly";
  @I18NMessage( "Active End Time cannot be before Start Time." )       	                                    String SCHEDULE_VALIDATION_START_AND_END_TIMES = "Sjm.Messages.schedule-validation-start-end-times";
  /**
   * Unlike the other entries, this one uses %d placeholders instead of indexed {n} ones. It must
   * be filled by a printf-style formatter with two integral arguments, minimum first, and not by
   * the indexed substitution the other entries use.
   */
  @I18NMessage( "Only values between %d and %d are allowed." )       	                                        String SCHEDULE_VALIDATION_SPINNER_MIN_MAX_VALUES = "Sjm.Messages.schedule-validation-spinner-min-max-values";
  @I18NMessage( "Pager schedule end time is earlier than start time." )       	                                String OPERATOR_VALIDATION_PAGER_START_END_TIME = "Sjm.Messages.operator-validation-pager-start-end-time";


  @I18NMessage( "The request for collecting data was already sent for this instance." )                      String INFO_REFRESHING_INSTANCE_DATA_ALREADY_REQUEST_CAUSE = "Sjm.Message.info-refreshing-instance-data-already-requested-cause";
  @I18NMessage( "An unknow exception has occurred, contact your SQL Enterprise Job Manager administrator for further details." ) String EXCEPTION_REFRESHING_INSTANCE_DATA_UNKNOW_CAUSE = "Sjm.Message.exception-refreshing-instance-data-unknow-cause";

  @I18NMessage( "No Jobs Found" )                                                                           String NO_JOBS_FOUND = "Sjm.Labels.no-jobs-found";
  @I18NMessage( "No Overlaped Jobs Found" )                                                                 String NO_OVERLAP_JOBS_FOUND = "Sjm.Labels.no-overlap-jobs-found";
  @I18NMessage( "Click show details for more information." )                                                String CLICK_SHOW_DETAILS = "Sjm.Labels.alerts-click-show-details";
  @I18NMessage( "Loading..." )                                                                              String LOADING = "Sjm.Labels.loading";
  @I18NMessage( "Collecting" )                                                                              String COLLECTING = "Sjm.Labels.collecting";
  /**
   * A single argument-free text. It contains no braces, so it needs no arguments when formatted.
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
  @I18NMessage( "Completed Successfully" ) String TASK_SCHEDULER_RUN_STATUS_COMPLETED_SUCCESSFULLY = "Sjm.Labels.task-scheduler-status-completed-successfully";
  @I18NMessage( "Incorrect Function" ) String TASK_SCHEDULER_RUN_STATUS_INCORRECT_FUCTION = "Sjm.Labels.task-scheduler-run-status-incorrect-function";
  @I18NMessage( "File Not Found" ) String TASK_SCHEDULER_RUN_STATUS_FILE_NOT_FOUND = "Sjm.Labels.task-scheduler-run-status-file-not-found";
  @I18NMessage( "Success Status" ) String TASK_SCHEDULER_RUN_STATUS_SUCCESS_STATUS = "Sjm.Labels.task-scheduler-run-status-success-status";
  @I18NMessage( "Error Status" ) String TASK_SCHEDULER_RUN_STATUS_ERROR_STATUS = "Sjm.Labels.task-scheduler-run-status-error-status";
  @I18NMessage( "Success" ) String TASK_SCHEDULER_STATUS_SUCCESS = "Sjm.Labels.task-scheduler-status-success";
  @I18NMessage( "ERROR" ) String TASK_SCHEDULER_STATUS_ERROR = "Sjm.Labels.task-scheduler-status-error";
  @I18NMessage( "Monitored Task Scheduler" ) String MONITORED_TASK_SCHEDULER = "Sjm.Labels.monitored-task-scheduler";
  /**
   * The text uses indexes 0 and 2 but not 1, so a caller must pass at least three arguments. The
   * second one is accepted but never shown. This matches the argument order of the history summary
   * below, where index 1 is the failure count.
   */
  @I18NMessage( "({0} Tasks | {2} Scheduled)" ) String TASK_SCHEDULER_SUMMARY = "Sjm.Labels.task-scheduler-summary";
  @I18NMessage( "Task History" ) String TASK_HISTORY = "Sjm.Labels.task-history";
  /**
   * Arguments in order are the history count, the count in failure state and the scheduled count,
   * as the text labels them.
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
  @I18NMessage( "Operational Code" ) String TASK_OPERATIONAL_CODE = "Sjm.Labels.task-operational-code";

  @I18NMessage( "Cannot get the task histories" ) String EXCEPTION_OCCURRED_GETTING_TASK_HISTORIES = "Sjm.Messages.exception-occurred-getting-task-histories";
  @I18NMessage( "Cannot get the task history filters" ) String EXCEPTION_OCCURRED_GETTING_TASK_HISTORY_FILTERS = "Sjm.Messages.exception-occurred-getting-task-history-filters";
  @I18NMessage( "Cannot test the task events" ) String EXCEPTION_OCCURRED_GETTING_TASK_STEPS = "Sjm.Messages.exception-occurred-getting-task-events";


}
