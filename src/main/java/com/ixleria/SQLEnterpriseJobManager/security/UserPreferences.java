/*
 * Declares the string keys under which user preferences are stored in session user data and by the
 * preferences service. Most keys are paired with a _DEFAULT constant that holds the value to use
 * when nothing is stored. The defaults are strings because preferences travel as string key/value
 * pairs; numeric ones are turned into ints by SessionUtil.getIntegerUserPreference. The keys
 * ending in DISMISS_KEY have no default constant here.
 */
package com.ixleria.SQLEnterpriseJobManager.security;

public interface UserPreferences {

    /** Dashboard Preference Key Constants */
    public static final String SQL_SJM_DASHBOARD_ALERT_DISMISS_KEY = "sql-sjm-dashboard-alert-dismiss-key";

    /** SQL Elements Common Preference Key Constants */
    public static final String SQL_ELEMENTS_INSTANCE_HEALTH_CHECK_DISMISS_KEY = "sql-elements-instance-health-check-dismiss-key";
    /**
     * Has no default constant, so callers reading it must supply their own default or accept null.
     */
    public static final String SQL_ELEMENTS_ACTION_ITEM_HEALTH_CHECK_DISMISS_KEY = "sql-elements-action-item-health-check-dismiss-key";
    /**
     * This is the only key placed in CommonUserPreferenceMap, so it is the only preference seeded
     * into each new session. The others have to be read through getUserPreference or loaded with
     * loadUserPreferences.
     */
    public static final String SQL_ELEMENTS_COMMON_ITEMS_PER_PAGE_KEY = "sql-elements-common-items-per-page-key";
    /**
     * If a stored value for this key cannot be parsed, getIntegerUserPreference falls back to
     * parsing this string, giving 10.
     */
    public static final String SQL_ELEMENTS_COMMON_ITEMS_PER_PAGE_DEFAULT = "10";
    public static final String SQL_ELEMENTS_EXPLORER_MAX_NUMBER_OF_RESULT_SET_KEY = "sql-elements-explorer-max-number-of-result-set-key";
    public static final String SQL_ELEMENTS_EXPLORER_MAX_NUMBER_OF_RESULT_SET_DEFAULT = "100";
    public static final String SQL_ELEMENTS_EXPLORER_ITEMS_PER_PAGE_KEY = "sql-elements-explorer-items-per-page-key";
    /**
     * 7, which is smaller than the common default of 10 items per page.
     */
    public static final String SQL_ELEMENTS_EXPLORER_ITEMS_PER_PAGE_DEFAULT = "7";
    /**
     * The key text says "instance-widget-list" while the constant name says INSTANCE_LIST_WIDGET,
     * so search by the string value when tracing stored data.
     */
    public static final String SQL_JOB_MANAGER_INSTANCE_LIST_WIDGET_ITEMS_PER_PAGE_KEY = "sql-job-manager-instance-widget-list-items-per-page-key";
    public static final String SQL_JOB_MANAGER_INSTANCE_LIST_WIDGET_ITEMS_PER_PAGE_DEFAULT = "10";
    public static final String SQL_JOB_MANAGER_INSTANCE_LIST_ITEMS_PER_PAGE_KEY = "sql-job-manager-instance-list-items-per-page-key";
    public static final String SQL_JOB_MANAGER_INSTANCE_LIST_ITEMS_PER_PAGE_DEFAULT = "100";
    public static final String SQL_ELEMENTS_INSTANCE_VIEW_LIST_PAGE_SIZE_KEY = "sql-elements-instance-view-list-page-size-key";
    /**
     * 500, the largest default declared here.
     */
    public static final String SQL_ELEMENTS_INSTANCE_VIEW_LIST_PAGE_SIZE_DEFAULT = "500";
    public static final String SQL_JOB_MANAGER_JOB_SCHEDULE_LIST_PAGE_SIZE_KEY = "sql-job-manager-job-schedule-list-page-size-key";
    public static final String SQL_JOB_MANAGER_JOB_SCHEDULE_LIST_PAGE_SIZE_DEFAULT = "100";
    public static final String SQL_JOB_MANAGER_JOB_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-job-view-list-page-size-key";
    public static final String SQL_JOB_MANAGER_JOB_VIEW_LIST_PAGE_SIZE_DEFAULT = "100";
    public static final String SQL_JOB_MANAGER_JOB_HISTORY_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-job-history-view-list-page-size-key";
    public static final String SQL_JOB_MANAGER_JOB_HISTORY_VIEW_LIST_PAGE_SIZE_DEFAULT = "100";
    public static final String SQL_JOB_MANAGER_ALERT_RULE_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-alert-rule-view-list-page-size-key";
    public static final String SQL_JOB_MANAGER_ALERT_RULE_VIEW_LIST_PAGE_SIZE_DEFAULT = "100";
    
    // Session Timeout properties
    public static final String SQL_JOB_MANAGER_SESSION_TIMEOUT_KEY = "sql-job-manager-job-session-timeout";
    /**
     * If this value reaches SessionUtil.setupTimeout, it is taken as seconds there, and -1 and -2
     * have special meanings: no expiry and the 1800-second default.
     */
    public static final String SQL_JOB_MANAGER_SESSION_TIMEOUT_DEFAULT = "100";
    
    public static final String SQL_JOB_MANAGER_MANAGE_SUBSCRIPTIONS_LIST_PAGE_SIZE_KEY = "sql-job-manager-manage-subscriptions-page-size-key";
    /**
     * 6, the smallest default declared here.
     */
    public static final String SQL_JOB_MANAGER_MANAGE_SUBSCRIPTIONS_LIST_PAGE_SIZE_DEFAULT = "6";

    /** Alert Rule Dismiss Preference Keys */
    public static final String SQL_SJM_DASHBOARD_ALERT_RULE_DISMISS_KEY = "sql-sjm-dashboard-alert-rule-dismiss-key";
    
    /** Task Preference Keys */
    public static final String SQL_JOB_MANAGER_TASK_HISTORY_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-task-history-view-list-page-size-key";
    /**
     * Matches the 100 used by most list-view page-size defaults here.
     */
    public static final String SQL_JOB_MANAGER_TASK_HISTORY_VIEW_LIST_PAGE_SIZE_DEFAULT = "100";
    
    /** Job Trend Preference Keys */
    public static final String SQL_JOB_MANAGER_JOB_TREND_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-job-trend-view-list-page-size-key";
    /**
     * The trend view defaults to 10 rather than the 100 most list views use.
     */
    public static final String SQL_JOB_MANAGER_JOB_TREND_VIEW_LIST_PAGE_SIZE_DEFAULT = "10";

    /** Job History Widget List View Page Size Preference */
    public static final String SQL_JOB_MANAGER_JOB_HISTORY_WIDGET_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-job-history-widget-view-list-page-size-key";
    /**
     * The widget list defaults to 10, while the full job history view defaults to 100.
     */
    public static final String SQL_JOB_MANAGER_JOB_HISTORY_WIDGET_VIEW_LIST_PAGE_SIZE_DEFAULT = "10";
    
    /** Job Overlap View List Page Size Preference */
    public static final String SQL_JOB_MANAGER_JOB_OVERLAP_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-job-overlap-view-list-page-size-key";
    /**
     * Default for the overlap view, parsed like the other page sizes.
     */
    public static final String SQL_JOB_MANAGER_JOB_OVERLAP_VIEW_LIST_PAGE_SIZE_DEFAULT = "100";
    /** Job Chain View List Page Size Preference */
    public static final String SQL_JOB_MANAGER_JOB_CHAIN_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-job-chain-view-list-page-size-key";
    /**
     * The chain view and the chain designer view each have their own key and default, both 100.
     */
    public static final String SQL_JOB_MANAGER_JOB_CHAIN_VIEW_LIST_PAGE_SIZE_DEFAULT = "100";
    /** Task Scheduler View List Page Size Preference */
    public static final String SQL_JOB_MANAGER_TASK_SCHEDULER_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-task-scheduler-view-list-page-size-key";
    /**
     * Default for the task scheduler view, kept separate from the task history view's default.
     */
    public static final String SQL_JOB_MANAGER_TASK_SCHEDULER_VIEW_LIST_PAGE_SIZE_DEFAULT = "100";
    
    /** Job Chain Designer View List Page Size Preference */
    public static final String SQL_JOB_MANAGER_JOB_CHAIN_DESIGNER_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-job-chain-designer-view-list-page-size-key";
    /**
     * Separate from the plain chain view key, so the two pages keep independent page sizes.
     */
    public static final String SQL_JOB_MANAGER_JOB_CHAIN_DESIGNER_VIEW_LIST_PAGE_SIZE_DEFAULT = "100";
    
    /** Log History Record View List Page Size Preference */
    public static final String SQL_JOB_MANAGER_LOG_HISTORY_RECORD_VIEW_LIST_PAGE_SIZE_KEY = "sql-job-manager-log-history-record-view-list-page-size-key";
    /**
     * This is the default for the _RECORD_ key above, although its name leaves out RECORD.
     */
    public static final String SQL_JOB_MANAGER_LOG_HISTORY_VIEW_LIST_PAGE_SIZE_DEFAULT = "100";
    
}
