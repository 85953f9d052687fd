package com.ixleria.SQLEnterpriseJobManager.service.rest.client;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestClient;

import lombok.NonNull;

import org.apache.log4j.Logger;

/**
 * REST client for the job manager service. Declares the logger, the shared constants and
 * base URL fields, and the enum that maps each REST operation to its endpoint path template.
 */
public class SQLJobManagerRestClient extends RestClient {

    /**
     * There is one logger for the class. It is protected so subclasses log under this class's name
     * rather than their own.
     */
    protected static final Logger log = Logger.getLogger(SQLJobManagerRestClient.class);
    /**
     * This is private, so subclasses cannot read this version segment. Like every template below,
     * it begins with "/".
     */
    private static final String SERVICE_VERSION_URL = "/v1";
    /**
     * These are the standard HTTP status codes for Payload Too Large, Not Found and Bad Request.
     * They are public so callers can compare a response status against them.
     */
    public static final int REST_API_ENTITY_TOO_LARGE = 413;
    public static final int REST_API_NOT_FOUND = 404;
    public static final int REST_API_BAD_REQUEST = 400;
    // Indicate whether Service is available or not.
    public static Boolean isServiceAvailable = true;

    /**
     * It has no initializer, so it stays null until assigned. Being static, one value is shared by
     * every instance and subclass of this client.
     */
    protected static String serviceBaseUrl;

    /**
     * Enum which represents the REST methods.
     */
    private enum RestMethods {
        /**
         * Each value is a template with placeholders in braces. Their names vary for the same idea
         * (start, startTime, startDate, startDateTime), so the values supplied must match the
         * exact names each template declares.
         */
        GET_SERVICE_STATUS("/status"),
        GET_VERSION("/GetVersion"),
        GET_ALL_INSTANCES("/instances/managedinstances"),
        GET_NON_MANAGED_INSTANCES("/instances/notmanagedinstances"),
        GET_INSTANCES_PAGE("/instances/managedinstances?offset={offset}&limit={limit}"),
        GET_ASC_INSTANCES_PAGE("/instances/managedinstances?offset={offset}&limit={limit}&sort={sortProperty}"),
        /**
         * The descending twin is the ascending template with a minus sign before the sort
         * property. For sortProperty "name" it yields "sort=-name", while GET_ASC_INSTANCES_PAGE
         * yields "sort=name"; callers pass the bare property either way.
         */
        GET_DSC_INSTANCES_PAGE("/instances/managedinstances?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_INSTANCE_BY_ID("/instances/{instanceId}"),
        GET_INSTANCE_OWNERS("/instances/owners"),
        GET_INSTANCE_LOCATIONS("/instances/locations"),
        /**
         * This has the same path as GET_INSTANCE_BY_ID; the request method decides which operation
         * is meant.
         */
        UPDATE_INSTANCE_BY_ID("/instances/{instanceId}"),
        UPDATE_INSTANCE_LIST_BY_ID("/instances/bulkeditinstances"),
        POST_BULK_INSTANCES("/instances/bulkinstances"),
        /**
         * This has the same path as POST_BULK_INSTANCES. Only the HTTP method used with it tells
         * the two apart, so a path alone cannot identify a constant.
         */
        DELETE_BULK_INSTANCES("/instances/bulkinstances"),
        CHECK_INSTANCE_ASSOCIATED_WITH_CHAIN("/instances/checkjobinchain/{instanceId}"),
        UPDATE_BULK_INSTANCE_CREDENTIALS("/instances/bulkinstancecredentials"),
        TEST_BULK_INSTANCE_CREDENTIALS("/instances/bulkvalidatesqlinstancecredentials"),
        GET_INSTANCES_FILTERS("/instances/filters"),
        PUT_SQL_SERVER_AGENT("/instances/{instanceId}/sqlserveragent"),
        GET_ALERT_RULES_SUMMARY("/rules/summary"),
        GET_ALERT_RULES_SUMMARY_INSTANCE("/rules/summaryforInstance"),
        GET_ALERT_RULES_SUMMARY_JOB("/rules/summaryforJob"),
        GET_ALERT_RULES_FILTERS("/rules/filters"),
        GET_ALERT_RULES("/rules/?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_ALERTS_BY_ALERT_RULE("/rules/{ruleId}/alerts/active?offset={offset}&limit={limit}"),
        GET_ALERTS_FOR_JOBS_BY_ALERT_RULE("/rules/{ruleId}/alertsforjob/active?offset={offset}&limit={limit}"),
        GET_ALERTS_FOR_INSTANCE_BY_ALERT_RULE("/rules/{ruleId}/alertsforinstance/active?offset={offset}&limit={limit}"),
        ALERTS_DISMISS("/rules/{ruleId}/alerts/{alertId}/dismiss"),
        GET_ALERT_RULES_CONFIGURATION("/rules/configuration?type={type}"),
        GET_ALERT_RULE_CONFIGURATION("/rules/{id}/configuration"),
        ALERT_RULE_EXECUTE_ACTION("/rules/{ruleId}/actions"),
        ALERT_RULES_EXECUTE_ACTION("/rules/actions"),
        ALERT_RULE_RESOURCE("/rules/{ruleId}"),
        ALERT_RULES_RESOURCE("/rules/"),
        GET_INSTANCE_SUMMARY("/instances/summary"),
        GET_JOBS_BY_INSTANCE("/instances/{instanceName}/jobs"),
        GET_JOB_PAGE("/jobs/?offset={offset}&limit={limit}"),
        GET_ALL_JOBS("/jobs"),
        GET_ASC_JOB_PAGE("/jobs/?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_JOB_PAGE("/jobs/?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_JOB_BY_ID("/jobs/{jobId}/{instanceId}"),
        GET_JOB_SSUMMARY("/jobs/summary"),
        ADD_JOB(""),
        CHECK_JOB_ASSOCIATED_WITH_CHAIN("/jobs/checkjobinchain/{jobId}/{instanceId}"),
        DELETE_JOB("/instances/{instanceId}/jobs/{jobId}"),
        ENABLE_JOB("/instances/{instanceId}/jobs/{jobId}/enable"),
        EXECUTE_JOB("/instances/{instanceId}/jobs/{jobId}/execution"),
        DELETE_JOB_SET("/jobs/bulkDelete"),
        DISABLE_JOB_SET("/jobs/bulkDisable"),
        ENABLE_JOB_SET("/jobs/bulkEnable"),
        REFRESH_JOB_SET("/jobs/bulkRefresh"),
        START_JOB_SET("/jobs/bulkStart"),
        STOP_JOB_SET("/jobs/bulkStop"),
        GET_JOB_FILTERS("/jobs/filters"),
        GET_SHORT_JOB_FILTERS("/jobs/shortfilters"),
        /**
         * The pieces are joined as one compile-time constant with nothing inserted between them,
         * so the second piece must start with "&". The result reads
         * "...limit={limit}&startDate={startDate}&endDate={endDate}".
         */
        GET_JOB_HISTORY_PAGE("/jobs/history?offset={offset}&limit={limit}" +
                "&startDate={startDate}&endDate={endDate}"),
        GET_ASC_JOB_HISTORY_PAGE("/jobs/history?offset={offset}&limit={limit}" +
                "&sort={sortProperty}&startDate={startDate}&endDate={endDate}"),
        GET_DSC_JOB_HISTORY_PAGE("/jobs/history?offset={offset}&limit={limit}" +
                "&sort=-{sortProperty}&startDate={startDate}&endDate={endDate}"),
        GET_JOB_HISTORY_FILTERS("/jobs/history/filters"),
        GET_JOB_HISTORY_STEPS("/jobs/{jobHistoryId}/historySteps"),
        GET_JOB_SCHEDULE_EVENTS("/jobs/schedule?start={start}&end={end}&offset={offset}&limit={limit}"),
        GET_ASC_JOB_SCHEDULE_EVENTS("/jobs/schedule?start={start}&end={end}&offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_JOB_SCHEDULE_EVENTS("/jobs/schedule?start={start}&end={end}&offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_JOB_SCHEDULE_FILTERS("/jobs/schedule/filters"),
        GET_JOB_SCHEDULE_SUMMARY("/jobs/schedule/summary?targetDate={targetDate}"),
        GET_JOB_CATEGORIES("/instances/jobs/categories?serverType={serverType}"),
        GET_JOB_OWNERS("/instances/{instanceId}/jobs/owners"),
        POST_ADD_JOB("/instances/{instanceId}/jobs"),
        POST_ADD_MULTI_INSTANCE_JOB("/instances/jobs"),
        GET_DATABASES("/instances/{instanceId}/dataBases"),
        GET_INTERSECTED_DATABASES("/instances/dataBases"),
        GET_STEP_TYPES("/instances/{instanceId}/jobs/steps/types"),
        GET_STEP_RUN_AS_LIST("/instances/{instanceId}/jobs/steps/RusAsUser"),
        POST_PARSE_COMMAND("/instances/{instanceId}/sqlScript/Parse"),
        GET_CHECK_PATH("/instances/{instanceId}/validatedPath?path={path}"),
        GET_JOB_ALERT_TYPES("/instances/default/jobs/alerts/types"),
        GET_JOB_ALERT_SEVERITIES("/instances/default/jobs/alerts/severities"),
        GET_JOB_ALERT_WMI_NAMESPACE("/instances/{instanceId}/jobs/alerts/wminamespace"),
        GET_JOB_ALERT_PERFORMANCE_OBJECT_NAMES("/instances/{instanceId}/jobs/alerts/performanceobjects"),
        /**
         * The split falls inside the query, and the pieces join into "objectName={objectName}".
         * Any resplit must keep the "=" whole, because concatenation adds no separator.
         */
        GET_JOB_ALERT_PERFORMANCE_OBJECT("/instances/{instanceId}/jobs/alerts/performanceobjects?objectName" +
                "={objectName}"),
        REMOTE_JOB_SCHEDULES_RESOURCE("/instances/{instanceId}/jobs/schedules"),
        GET_STEP_RUN_AS_LIST_BY_TYPE("/instances/{instanceId}/jobs/steps/RusAsUser?stepType={stepType}"),
        GET_REMOTE_JOB_BY_NAME("/instances/{instanceId}/remoteJobs"),
        GET_JOB_BY_NAME("/jobs/instance/{instanceId}/job"),
        PUT_UPDATE_REMOTEJOB_BY_NAME("/instances/{instanceId}/jobs"),
        OPERATORS_RESOURCE("/instances/operators"),
        GET_LICENSE_DETAILS("/License/GetLicense"),
        SET_LICENSE("/License/SetLicense/?licenseKey={licenseKey}"),
        NOTIFICATION_CONFIGURATION_RESOURCE("/notifications/configuration"),
        TEST_NOTIFICATION_CONFIGURATION("/notifications/configuration/test"),
        GET_SCHEDULE_EVENTS("/jobs/schedule/events?start={start}&end={end}&limit={limit}&slot={slot}"),
        GET_JOB_SCHEDULE_PAGING_EVENTS("/jobs/schedule/getjobschedulepaging/events?start={start}&end={end}&limit={limit}&offset={offset}&isSnapshot={isSnapshot}"),
        GET_JOB_SCHEDULE_PAGING_COUNT_EVENTS("/jobs/schedule/getjobschedulepagingcount/events?start={start}&end={end}&isSnapshot={isSnapshot}"),
        GET_INSTANCE_SNAPSHOT_SCHEDULE_EVENTS("/jobs/schedule/getinstancesnapshotschedule/events?start={start}&end={end}"),
        GET_JOB_SCHEDULES_COUNTS_BY_RANGE("/jobs/schedule/getjobschedulescountsbyrange/events?start={start}&end={end}&isSnapshot={isSnapshot}"),
        /**
         * This has the same path as GET_JOB_SCHEDULE_SUMMARY but takes start and end instead of
         * targetDate, so only the query placeholders differ.
         */
        GET_SCHEDULE_SUMMARY_EVENTS("/jobs/schedule/summary?start={start}&end={end}"),
        PUT_JOB_SCHEDULE("/instances/{instanceId}/schedules/{jobScheduleId}"),
        GET_SERVER_TARGETS("/instances/{instanceId}/agent/serverTargets"),
        POST_SUBSCRIPTION("/users/{userId}/subscriptions"),
        GET_SUBSCRIPTION("/users/subscriptions?sort=id&offset={offset}&limit={limit}"),
        DELETE_SUBSCRIPTION("/users/{userId}/subscriptions/{subscriptionId}"),
        POST_MAINT_MODE("/instances/maintModeDuration"),
        COLLECTOR_COLLECT_NOW_REQUEST_RESOURCE("/collector/requests/"),
        COLLECTOR_VERSION_INFO_RESOURCE("/collector/version"),
        BUILD_CALENDAR_FOR_JOB_JOBCHAIN_TASK_WITH_IDS("/jobs/schedule/buildcalendarwithids/events"),
        GET_JOB_CHAIN_FILTERS("/jobchains/filters"),
        GET_JOB_CHAIN_PAGE("/jobchains/?offset={offset}&limit={limit}"),
        GET_ASC_JOB_CHAIN_PAGE("/jobchains/?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_JOB_CHAIN_PAGE("/jobchains/?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        DELETE_JOB_CHAIN("/instances/{instanceId}/jobChains/{jobChainId}"),
        ENABLE_JOB_CHAIN("/instances/jobchains/{jobChainId}/enable"),
        GET_JOB_CHAIN_BY_ID("/jobchains/{jobChainId}"),
        EXECUTE_JOB_CHAIN("/jobchains/ExecuteJobChain/{jobChainId}"),
        DELETE_JOB_CHAIN_SET("/jobchains/bulkDelete"),
        DISABLE_JOB_CHAIN_SET("/jobchains/bulkDisable"),
        ENABLE_JOB_CHAIN_SET("/jobchains/bulkEnable"),
        REFRESH_JOB_CHAIN_SET("/jobchains/bulkRefresh"),
        START_JOB_CHAIN_SET("/jobchains/bulkStart"),
        STOP_JOB_CHAIN_SET("/jobchains/bulkStop"),
        POST_ADD_JOB_CHAIN("/instances/addchain"),
        PUT_UPDATE_JOBCHAIN_BY_NAME("/instances/addchain"),
        JOB_SCHEDULES_RESOURCE("/jobs/{jobId}/instances/{instanceId}/schedules"),
        GET_JOB_CHAIN_DETAIL_BY_ID("/jobchains/jobchaindetail/{jobChainId}"),
        ADD_JOB_TO_JOBCHAIN("/jobchains/addjobtochain/{jobChainId}"),
        UPDATE_JOB_TO_JOBCHAIN("/jobchains/addjobtochain/{jobChainId}"),
        GET_JOB_CHAIN_SUMMARY("/jobchains/summary"),
        GET_JOB_CHAIN_STATUS("/jobchains/jobchainstatus/{jobChainId}"),
        GET_COMPLETE_JOB_CHAIN("/jobchains/getJobChain={jobChainId}"),
        /**
         * Unlike its ascending and descending twins, this template uses the placeholder {sort}, so
         * any direction marker has to be part of the value passed in.
         */
        GET_TASK_SCHEDULER_PAGE("/tasks/?offset={offset}&limit={limit}&sort={sort}"),
        GET_ASC_TASK_SCHEDULER_PAGE("/tasks/?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_TASK_SCHEDULER_PAGE("/tasks/?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        DELETE_TASK_SCHEDULER("/instances/tasks/{taskId}"),
        ENABLE_TASK_SCHEDULER("/instances/tasks/{taskId}/enable"),
        GET_TASK_FILTERS("/tasks/filters"),
        DELETE_ACTION("/tasks/deleteAction/{actionId}"),
        DELETE_TRIGGER("/tasks/deleteTrigger/{triggerId}"),
        GET_TASK_SCHEDULER_BY_ID("/tasks/{taskId}"),
        EXECUTE_TASK_SCHEDULER("/instances/tasks/{taskId}/execution"),
        DELETE_TASK_SCHEDULER_SET("/tasks/bulkDelete"),
        DISABLE_TASK_SCHEDULER_SET("/tasks/bulkDisable"),
        ENABLE_TASK_SCHEDULER_SET("/tasks/bulkEnable"),
        REFRESH_TASK_SCHEDULER_SET("/tasks/bulkRefresh"),
        START_TASK_SCHEDULER_SET("/tasks/bulkStart"),
        STOP_TASK_SCHEDULER_SET("/tasks/bulkStop"),
        GET_TASK_BY_ID("/tasks/getTaskByID"),
        POST_ADD_TASK("/instances/tasks"),
        PUT_UPDATE_TASK("/instances/tasks"),
        GET_TASK_TRIGGER_BEGIN_TASK("/default/tasks/triggers/beginTask"),
        GET_TASK_SCHEDULE_EVENTS("/tasks/schedule?start={start}&end={end}&offset={offset}&limit={limit}"),
        GET_ASC_TASK_SCHEDULE_EVENTS("/tasks/schedule?start={start}&end={end}&offset={offset}&limit={limit}&sort" +
                "={sortProperty}"),
        GET_DSC_TASK_SCHEDULE_EVENTS("/tasks/schedule?start={start}&end={end}&offset={offset}&limit={limit}&sort" +
                "=-{sortProperty}"),
        GET_TASK_SCHEDULE_FILTERS("/tasks/schedule/filters"),
        GET_TASK_SCHEDULE_SUMMARY("/tasks/schedule/summary?targetDate={targetDate}"),
        GET_TASKSCHEDULE_EVENTS("/tasks/schedule/events?start={start}&end={end}&limit={limit}&slot={slot}"),
        GET_TASKSCHEDULE_SUMMARY_EVENTS("/tasks/schedule/summary?start={start}&end={end}"),
        GET_TASK_HISTORY_PAGE("/tasks/history?offset={offset}&limit={limit}"),
        GET_ASC_TASK_HISTORY_PAGE("/tasks/history?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_TASK_HISTORY_PAGE("/tasks/history?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_TASK_HISTORY_FILTERS("/tasks/history/filters"),
        GET_TASK_HISTORY_BY_ID("/tasks/{taskID}/historySteps"),
        GET_TASK_SSUMMARY("/tasks/summary"),
        /**
         * This resolves to the same /jobs/history path as GET_ASC_JOB_HISTORY_PAGE but has no
         * startDate or endDate placeholders.
         */
        GET_ASC_JOB_TREND_PAGE("/jobs/history?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_JOB_TREND_PAGE("/jobs/history?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_JOB_TREND_FILTERS("/jobtrends/filters"),
        GET_JOB_TREND_DETAILS("/jobtrends/jobrunduration?duration={duration}&start={startDateTime}&jobId={jobId}" +
                "&instanceId={instanceId}&trendType={trendType}"),
        GET_JOB_TREND_FAILURE_PAGE("/jobTrends/trendfailure?duration={duration}&start={startDateTime}"),
        GET_JOB_TREND_MOST_FREQUENT_PAGE("/jobTrends/trendfrequentlyrun?duration={duration}&start={startDateTime}"),
        GET_JOB_TREND_LONGEST_RUNNING_PAGE("/jobTrends/trendlongestrunning?duration={duration}&start={startDateTime}"),
        GET_JOB_TREND_INCREASED_IN_HIGHEST_PERCENT_PAGE("/jobTrends/durationincreaseinper?duration={duration}&start" +
                "={startDateTime}"),
        BULK_EDIT_JOB("/instances/bulkeditjobs"),
        GET_ALERT_NOTIFICATION_OPERATORS("/jobs/alert/operators"),
        GET_USER_PREFERENCES("/UserPreferences"),
        UPDATE_USER_PREFERENCES("/UserPreferenceUpdate"),
        GET_JOB_OVERLAP_FILTERS("/joboverlap/filters?jobName={jobName}&start={startTime}&end={endTime}"),
        GET_JOB_OVERLAP_PAGE("/joboverlap/events?start={startTime}&end={endTime}&offset={offset}&limit={limit}" +
                "&jobName={jobName}"),
        GET_ASC_JOB_OVERLAP_PAGE("/joboverlap/events?start={startTime}&end={endTime}&offset={offset}&limit={limit}" +
                "&jobName={jobName}&sort={sortProperty}"),
        GET_DSC_JOB_OVERLAP_PAGE("/joboverlap/events?start={startTime}&end={endTime}&offset={offset}&limit={limit}" +
                "&jobName={jobName}&sort=-{sortProperty}"),
        GET_INSTANCES("/jobs/checkinstance/{jobId}"),
        GET_JOB_PERFORMANCE_FILTERS("/jobperformance/filters"),
        PUT_UPDATE_REMOTEJOB_ON_SINGLE_INSTANCE("/instances/{instanceId}/{jobId}/jobs"),
        PUT_UPDATE_REMOTEJOB_ON_MULTIPLE_INSTANCE("/instances/jobs"),
        GET_JOB_PERFORMANCE_DATA("/jobperformance/performanceData?start={startDateTime}&end={endDateTime}"),
        SAVE_FILTERS("/savefilters/filters?filtername={filterName}&supportedfor={supportedFor}"),
        DELETE_FILTERS("/savefilters/deletefilter?filtername={filterName}&supportedfor={supportedFor}"),
        GET_FILTERS("/savefilters/filters?supportedfor={supportedFor}"),
        GET_FILTER_VALUES("/savefilters/filterdetails?filterName={filterName}&supportedFor={supportedFor}"),
        GET_EVENT_LOGS("/tasks/event/logs/{computerName}"),
        GET_AUTHOR_NAME("/tasks/authorName"),
        GET_EVENT_SOURCE("/tasks/event/source?log={log}&targetServer={computerName}"),
        BUILD_CALENDAR("/jobs/schedule/buildcalendarwithids/events?start={start}&end={end}&type={type}"),
        GET_PRODUCT_CONFIGURATION_RESOURCE("/notifications/getconfigurationforproduct?keyConfig={keyConfig}"),
        GET_RESPONE_TIMEZONE_FROM_OTHER_SERVER("/instances/getresponetimezonefromotherserver"),
        SET_PRODUCT_CONFIGURATION_RESOURCE("/notifications/setconfigurationforproduct?keyConfig={keyConfig}" +
                "&valueConfig={valueConfig}"),
        GET_LOG_HISTORY_PAGE("/logs/history?offset={offset}&limit={limit}"),
        GET_ASC_LOG_HISTORY_PAGE("/logs/history?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_LOG_HISTORY_PAGE("/logs/history?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_LOG_HISTORY_FILTERS("/logs/history/filters"),
        GET_AUDIT_LOG_CONFIG("/logs/history/config"),
        UPDATE_AUDIT_LOG_CONFIG("/logs/history/updateconfig?flag={flag}"),
        ADD_JOBCHAIN_TO_JOBCHAIN("/jobchains/addjobchaintochain/{jobChainId}");

        /**
         * Holds the raw template as declared, with its placeholders unexpanded.
         */
        String methodName;

        /**
         * Instantiates a new instance of rest methods.
         *
         * @param methodName the method name
         */
        RestMethods(@NonNull String methodName) {
            // Lombok's @NonNull adds a null check before this assignment, so a null template
            // throws NullPointerException. Enum constants are built when the enum class loads, so
            // that failure would stop the whole enum from initializing, not just one call.
            this.methodName = methodName;
        }

        /**
         * Gets the method name.
         *
         * @return the method name
         */
        public String getMethodName() {
            // Returns the template unchanged, braces included, for example
            // "/instances/{instanceId}" for GET_INSTANCE_BY_ID. Filling the placeholders is left
            // to the caller.
            return this.methodName;
        }
    }
}
