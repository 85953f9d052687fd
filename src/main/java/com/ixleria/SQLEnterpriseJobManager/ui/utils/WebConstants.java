/*
 * Holds the shared string, number and character constants the web layer uses for page paths, image
 * names, event queue and event names, job-state colors and style classes, input limits, date
 * patterns, tab identifiers and dialog parameter keys. Fields declared in an interface are
 * implicitly public, static and final, so any class can read them as WebConstants.NAME or by
 * implementing the interface. Most values are literals fixed at compile time. SECRET_KEY and the
 * two MINIMUM_*_SECONDS fields are computed by method calls once, when the interface is first
 * initialized.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;

public interface WebConstants {

    /**
     * Read once from CoreConfiguration when the interface is initialized, so a key changed in
     * configuration afterwards is not seen here until the class is loaded again.
     */
    public final static String SECRET_KEY = CoreConfiguration.getSecretKey();

    /**
     * Parts of an image name: a folder, a base name per stage state, a size word and an extension,
     * which callers join themselves.
     */
    public final static String BASE_IMAGE_URL = "images";

    public final static String DEFAULT_IMAGE_EXT = ".png";

    public final static String STAGE_INDICATOR_IMAGE_RUNNING = "process";

    public final static String STAGE_INDICATOR_IMAGE_FINISHED = "check";

    public final static String STAGE_INDICATOR_IMAGE_TODO = "clipboard-empty";

    public final static String STAGE_INDICATOR_IMAGE_ERROR = "instance-error";

    public final static String STAGE_INDICATOR_IMAGE_SIZE = "small";

    /**
     * Two state words for an ajax indicator, neutral when idle and enabled when active.
     */
    public final static String AJAX_INDICATOR_NEUTRAL = "neutral";

    public final static String AJAX_INDICATOR_ACTIVE = "enabled";

    /**
     * Values that start with '/' are rooted at the application root, while LOGIN_URL and
     * DASHBOARD_URL have no leading slash and so resolve against the caller's current location.
     */
    public final static String DEFAULT_SECURITY_REDIRECT = "/index.zul";

    public final static String LOGIN_URL = "login/login.zul";

    public final static String DASHBOARD_URL = "index.zul";

    /**
     * Carries its own query string, so appending further parameters needs '&' rather than '?'.
     */
    public final static String SSO_URL = "/sso/negotiate.zul?j_negotiate_check";

    public final static String SPRING_LOGOUT_REDIRECT = "/j_spring_security_logout";

    public final static String LICENSE_EXPIRED_REDIRECT = "license-expired";

    public final static String DOUBLE_DASH_STRING = "--";

    /**
     * For String.format, with two integral arguments: 3 and 10 give "3 / 10"; a non-integral
     * argument throws IllegalFormatConversionException.
     */
    public final static String X_OUT_OF_Y_FORMAT = "%d / %d";

    /**
     * For String.format: "a" and "b" give "a (b)".
     */
    public final static String VALUE_PAREN_FORMAT = "%s (%s)";

    public final static String EMPTY_STRING = "";

    public final static String ZK_DATABOUND_TEMPLATE_ATTR = "zkplus.databind.TEMPLATE";

    /**
     * Queue names and event names are matched as plain strings, so a publisher and its subscribers
     * reach each other only if they use identical values; changing one of these strings changes
     * both ends only where both ends refer to the constant.
     */
    public final static String RECOMMENDATION_REFRESH_EVENT_QUEUE = "recommendation-refresh-event-queue";

    public final static String RECOMMENDATION_REFRESH_EVENT = "recommendation-refresh-event";

    /**
     * These event names start with "on", unlike the hyphenated refresh event names around them.
     */
    public final static String RECOMMENDATIONS_DISMISSED_EVENT = "onRecommendationsDismissed";

    public final static String RECOMMENDATION_DISMISSED_EVENT = "onRecommendationDismissed";

    public final static String RECOMMENDATIONS_REFRESHED_EVENT = "onRecommendationsRefreshed";

    public final static String RECOMMENDATION_REFRESHED_EVENT = "onRecommendationRefreshed";

    public final static String DASHBOARD_INSTANCE_REFRESH_EVENT_QUEUE = "dashboard-instance-refresh-event-queue";

    public final static String DASHBOARD_INSTANCE_REFRESH_EVENT = "dashboard-instance-refresh-event";

    public final static String DASHBOARD_LICENSE_REFRESH_EVENT_QUEUE = "dashboard-license-refresh-event-queue";

    public final static String DASHBOARD_LICENSE_REFRESH_EVENT = "dashboard-license-refresh-event";

    public final static String INSTANCE_PROPERTIES_REFRESH_EVENT_QUEUE = "instance-properties-refresh-event-queue";

    public final static String INSTANCE_PROPERTIES_REFRESH_EVENT = "instance-properties-refresh-event";

    public final static String TAG_REFRESH_EVENT_QUEUE = "tag-refresh-event-queue";

    public final static String TAG_REFRESH_EVENT = "tag-refresh-event";

    public final static String DASHBOARD_SIDEBAR_EVENT_QUEUE = "dashboard-sidebar-event-queue";

    public final static String AUTO_REGISTRATION_CHANGED_EVENT = "onAutoRegistrationChanged";

    public final static String JOB_LIST_REFRESH_EVENT_QUEUE = "job-list-refresh-event-queue";

    /**
     * No event constant of its own is declared for this queue.
     */
    public final static String JOB_LIST_ON_DESIGNER_REFRESH_EVENT_QUEUE = "job-list-on-designer-refresh-event-queue";

    public final static String JOB_LIST_REFRESH_EVENT = "job-list-refresh-event";

    public final static String JOB_SCHEDULE_LIST_REFRESH_EVENT_QUEUE = "job-schedule-list-refresh-event-queue";

    public final static String JOB_SCHEDULE_LIST_REFRESH_EVENT = "job-schedule-list-refresh-event";

    public final static String ALERT_RULE_PROPERTIES_REFRESH_EVENT_QUEUE = "alert-rule-properties-refresh-event-queue";

    public final static String ALERT_RULE_PROPERTIES_REFRESH_EVENT = "alert-rule-properties-refresh-event";

    public final static String ALERTS_PROPERTIES_REFRESH_EVENT_QUEUE = "alert-properties-refresh-event-queue";

    public final static String ALERTS_PROPERTIES_REFRESH_EVENT = "alert-properties-refresh-event";

    public final static String JOB_HISTORY_REFRESH_EVENT_QUEUE = "job-history-refresh-event-queue";

    public final static String JOB_HISTORY_REFRESH_EVENT = "job-history-refresh-event";

    public final static String JOB_SUMMARY_REFRESH_EVENT_QUEUE = "job-summary-refresh-event-queue";

    public final static String JOB_SUMMARY_REFRESH_EVENT = "job-summary-refresh-event";

    public final static String JOB_SCHEDULE_SUMMARY_REFRESH_EVENT_QUEUE = "job-schedule-summary-refresh-event-queue";

    public final static String JOB_SCHEDULE_SUMMARY_REFRESH_EVENT = "job-schedule-summary-refresh-event";

    public final static String ALERT_RULE_SUMMARY_REFRESH_EVENT_QUEUE = "alert-rule-summary-refresh-event-queue";

    public final static String ALERT_RULE_SUMMARY_REFRESH_EVENT = "alert-rule-summary-refresh-event";

    public final static String INSTANCE_SUMMARY_REFRESH_EVENT_QUEUE = "instance-summary-refresh-event-queue";

    public final static String INSTANCE_SUMMARY_REFRESH_EVENT = "instance-summary-refresh-event";

    /**
     * Each job state has a header color and a lighter content color, given as hex RGB strings;
     * JOB_EVENT_DEFAULT is a named color instead.
     */
    public final static String JOB_EVENT_ERROR_HEADER = "#DE2D26";

    public final static String JOB_EVENT_ERROR_CONTENT = "#EF9693";

    public final static String JOB_EVENT_RUNNING_HEADER = "#0054A6";

    public final static String JOB_EVENT_RUNNING_CONTENT = "#80AAD3";

    public final static String JOB_EVENT_SCHEDULED_HEADER = "#E5F5F9";

    public final static String JOB_EVENT_SCHEDULED_CONTENT = "#F2FAFC";

    public final static String JOB_EVENT_SUCCEEDED_HEADER = "#31A354";

    public final static String JOB_EVENT_SUCCEEDED_CONTENT = "#98D1AA";

    public final static String JOB_EVENT_RETRY_HEADER = "#EBEBEB";

    public final static String JOB_EVENT_RETRY_CONTENT = "#F5F5F5";

    public final static String JOB_EVENT_CANCELED_HEADER = "#F9ED32";

    public final static String JOB_EVENT_CANCELED_CONTENT = "#FCF699";

    public final static String JOB_EVENT_DEFAULT = "black";

    /**
     * Style class names per schedule state, each of which must match a class name defined in a
     * stylesheet.
     */
    public final static String JOB_SCHEDULE_ERROR_CLASS_NAME = "error-job-schedule";

    public final static String JOB_SCHEDULE_RUNNING_CLASS_NAME = "running-job-schedule";

    public final static String JOB_SCHEDULE_SCHEDULED_CLASS_NAME = "scheduled-job-schedule";

    public final static String JOB_SCHEDULE_SUCCEEDED_CLASS_NAME = "succeeded-job-schedule";

    public final static String JOB_SCHEDULE_RETRY_CLASS_NAME = "retry-job-schedule";

    public final static String JOB_SCHEDULE_CANCELED_CLASS_NAME = "canceled-job-schedule";

    /**
     * The value must match the stylesheet class character for character, regardless of the
     * constant's name.
     */
    public final static String JOB_SCHEDULE_MAINTENANCE_MODE_CLASS_NAME = "maintnance-mode-schedule";

    public final static String JOB_SCHEDULE_DISABLED_CLASS_NAME = "disabled-job-schedule";

    /**
     * Lower bound shared by the spinner inputs; the MAXIMUM_* values are the upper bounds.
     */
    public final static int SPINNER_MIN_VALUE = 1;

    public final static int MAXIMUM_SCHEDULED_MINUTES = 35790;

    public final static int MAXIMUM_SCHEDULED_DAYS = 24;

    public final static int MAXIMUM_GROOMING_DAYS = 9999;

    public final static int SCHEDULED_DEFAULT_VALUE = 6;

    /**
     * Computed at initialization by TimeUtil rather than written as a literal. Because the field
     * is a boxed Integer, compare it with equals or unbox it first.
     */
    public final static Integer MINIMUM_SCHEDULED_SECONDS = TimeUtil
            .convertMinutesToSeconds(1);

    /**
     * The constant name is spelled GROOMIMG and must be referenced exactly that way.
     */
    public final static int GROOMIMG_DEFAULT_VALUE = 30;

    public final static Integer MINIMUM_GROOMING_SECONDS = TimeUtil
            .convertDaysToSeconds(1);

    /**
     * The two patterns differ only by the trailing space in the first, so text built with one does
     * not match text built with the other when compared as strings.
     */
    public static final String DATE_TIME_FORMAT = "MMM d, yyyy hh:mm:ss a ";

    public static final String DATE_TIME_FORMAT_0 = "MMM d, yyyy hh:mm:ss a";

    /**
     * Boxed Integers. Since 235959 and 99991231 lie outside the small-value cache of
     * Integer.valueOf, comparing one of them with == against another boxed Integer of equal value
     * compares identities and is generally false.
     */
    public static final Integer MAX_TIME = 235959;

    public static final Integer MAX_DATE = 99991231;

    /**
     * Names for the schedule page's long-running operation, its queues and the update action,
     * matched as plain strings like the other queue names.
     */
    public static final String SCHEDULE_LONG_OPERATION = "schedule-long-operation";

    public static final String SCHEDULE_PAGE_QUEUE = "schedule-page-queue";

    public static final String UPDATE_ACTION_NAME = "updateScheduleCalendar";

    public static final String SCHEDULE_LONG_OPERATION_QUEUE = "schedule-long-operation-queue";

    /**
     * Comparison operators kept as one-character strings.
     */
    public static final String LESS = "<";

    public static final String EQUAL = "=";

    public static final String GREATER = ">";

    /**
     * A char, not a String. Turned into a String for String.split it must be escaped, because a
     * bare "|" is regex alternation: "a|b".split("|") yields "a", "|", "b" instead of "a", "b".
     */
    public static final char PIPE = '|';

    public static final String ZERO_STRING = "0";

    public final static String ACTION_ICON_SINGLE = "gray-gear";

    public final static String ACTION_ICON_BULK = "gray-gear-bulk";

    /**
     * Tab identifiers whose values equal their constant names, so code comparing them as strings
     * can also match a name held elsewhere as text.
     */
    public final static String DASHBOARD_TAB = "DASHBOARD_TAB";

    public static final String SCHEDULE_TAB = "SCHEDULE_TAB";

    public static final String JOBS_TAB = "JOBS_TAB";

    public static final String JOB_HISTORY_TAB = "JOB_HISTORY_TAB";

    public static final String TASK_HISTORY_TAB = "TASK_HISTORY_TAB";

    public static final String INSTANCES_TAB = "INSTANCES_TAB";

    public static final String ALERT_RULES_TAB = "ALERT_RULES_TAB";

    public static final String ADMINISTRATION_TAB = "ADMINISTRATION_TAB";

    public static final String JOB_CHAINS_TAB = "JOB_CHAINS_TAB";

    public static final String JOB_CHAINS_DESIGNER_TAB = "JOB_CHAINS_DESIGNER_TAB";

    public static final String JOB_OVERLAP_TAB = "JOB_OVERLAP_TAB";

    public static final String SERVER_PERFORMANCE_TAB = "SERVER_PERFORMANCE_TAB";

    public static final String LOG_HISTORY_RECORD_TAB = "LOG_HISTORY_RECORD_TAB";

    public static final int GET_VERSION_INTERVAL = 60000;

    /**
     * Signal name and event name for a new-version notice, both matched as plain strings.
     */
    public static final String NEW_VERSION_AVAILABLE = "new-version-available";

    public static final String ON_NEW_VERSION = "on-new-verion";

    /**
     * Key under which a dialog composer object is stored and looked up; storing and reading code
     * must use this same string.
     */
    public static final String COMPOSER_OBJECT_KEY = "composer-object-alert-details-dialog-composer";

    /**
     * Keys naming values handed to dialogs; each value is the constant name without the PARAM_
     * prefix.
     */
    public static final String PARAM_ALERT_RULE_KEY = "ALERT_RULE_KEY";

    public static final String PARAM_ALERT_KEY = "ALERT_KEY";

    public static final String PARAM_INSTANCE_KEY = "INSTANCE_KEY";

    public static final String PARAM_JOB_KEY = "JOB_KEY";

    public static final String PARAM_TASK_KEY = "TASK_KEY";

    /**
     * Page paths without a leading slash, so they resolve relative to the including page.
     */
    public static final String DIALOGS_ALERT_DETAILS_ZUL = "components/dialogs/alert-details.zul";

    public static final String TASK_SCHEDULER_LIST_REFRESH_EVENT_QUEUE = "task-scheduler-list-refresh-event-queue";

    public static final String TASK_SCHEDULER_LIST_REFRESH_EVENT = "task-scheduler-list-refresh-event";

    public static final String TASK_SCHEDULER_SUMMARY_REFRESH_EVENT_QUEUE = "task-scheduler-summary-refresh-event-queue";

    public static final String TASK_SCHEDULER_SUMMARY_REFRESH_EVENT = "task-scheduler-summary-refresh-event";

    public static final String TASK_SCHEDULER_TAB = "TASK_SCHEDULER_TAB";

    public static final String TASK_HISTORY_REFRESH_EVENT_QUEUE = "task-history-refresh-event-queue";

    public static final String TASK_HISTORY_REFRESH_EVENT = "task-history-refresh-event";

    /**
     * Its value begins with "task-scheduler" and not with the constant's "task-history" wording,
     * so listeners must be searched for by this exact string.
     */
    public static final String TASK_HISTORY_SUMMARY_REFRESH_EVENT_QUEUE = "task-scheduler-history-refresh-event-queue";

    public static final String TASK_HISTORY_SUMMARY_REFRESH_EVENT = "task-scheduler-history-refresh-event";

    public static final String JOB_CHAIN_LIST_REFRESH_EVENT_QUEUE = "job-chain-list-refresh-event-queue";

    public static final String JOB_CHAIN_LIST_REFRESH_EVENT = "job-chain-list-refresh-event";

    public static final String JOB_CHAIN_SUMMARY_REFRESH_EVENT_QUEUE = "job-chain-summary-refresh-event-queue";

    public static final String JOB_CHAIN_SUMMARY_REFRESH_EVENT = "job-chain-summary-refresh-event";

    public static final String JOB_CHAIN_LIST_DESIGNER_REFRESH_EVENT_QUEUE = "job-chain-list-designer-refresh-event-queue";

    public static final String JOB_CHAIN_LIST_DESINGER_REFRESH_EVENT = "job-chain-list-designer-refresh-event";

    public static final String JOB_CHAIN_DESIGNER_REFRESH_EVENT_QUEUE = "job-chain-designer-refresh-event-queue";

    public static final String JOB_CHAIN_DESINGER_REFRESH_EVENT = "job-chain-designer-refresh-event";

    public static final String DIALOGS_JOB_CHAIN_RELATIONS_ZUL = "components/dialogs/job-chain-relation-dialog.zul";

    public static final String DIALOGS_JOB_CHAIN_ADD_JOB_OPTIONS_ZUL = "components/dialogs/job-chain-add-job-options-dialog.zul";

    /**
     * The value keeps the key's "SELECTED_" wording while the constant name does not.
     */
    public static final String PARAM_SELECTED_JOB_NODE_KEY = "SELECTED_JOB_NODE";

    /**
     * The value here begins with "SELECTED_" even though the constant name speaks of all nodes;
     * callers must use the constant, not a string rebuilt from its name.
     */
    public static final String PARAM_ALL_JOB_NODES_KEY = "SELECTED_ALL_JOB_NODE";

    public static final String PARAM_EXISTING_JOB_RELATIONS_KEY = "EXISTING_JOB_RELATIONS";

    public static final String PARAM_JOB_CHAIN_RELATION_KEY = "JOB_CHAIN_RELATION_KEY";

    public static final String JOB_TREND_REFRESH_EVENT_QUEUE = "job-trend-refresh-event-queue";

    public static final String JOB_TREND_REFRESH_EVENT = "job-trend-refresh-event";

    public static final String JOB_TREND_TAB = "JOB_TREND_TAB";

    public static final String JOB_HISTORY_WIDGET_REFRESH_EVENT_QUEUE = "job-history-widget-refresh-event-queue";

    public static final String JOB_HISTORY_WIDGET_REFRESH_EVENT = "job-history-widget-refresh-event";

    public static final String TASK_LIST_REFRESH_EVENT_QUEUE = "task-list-refresh-event-queue";

    public static final String TASK_LIST_REFRESH_EVENT = "task-list-refresh-event";

    /**
     * No event constant of its own is declared for this list queue; the event name beside it
     * belongs to JOB_OVERLAP_REFRESH_EVENT_QUEUE.
     */
    public static final String JOB_OVERLAP_LIST_REFRESH_EVENT_QUEUE = "job-overlap-list-refresh-event-queue";

    public static final String JOB_OVERLAP_REFRESH_EVENT_QUEUE = "job-overlap-refresh-event-queue";

    public static final String JOB_OVERLAP_REFRESH_EVENT = "job-overlap-refresh-event";

    public static final String JOB_PERFORMANCE_REFRESH_EVENT_QUEUE = "job-performance-refresh-event-queue";

    public static final String JOB_PERFORMANCE_REFRESH_EVENT = "job-performance-refresh-event";

    public static final String JOB_PERFORMANCE_TAB = "JOB_PERFORMANCE_TAB";

    public static final String LOG_HISTORY_RECORD_REFRESH_EVENT_QUEUE = "log-history-record-refresh-event-queue";

    /**
     * The event value omits "record", unlike its queue name, so match it by this exact string.
     */
    public static final String LOG_HISTORY_RECORD_REFRESH_EVENT = "log-history-refresh-event";

    /**
     * Dialog page path, relative like the other components/dialogs paths above.
     */
    public static final String DIALOGS_UPDATE_JOB_TOKEN_ZUL = "components/dialogs/update-job-token.zul";
}
