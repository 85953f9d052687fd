/*
 * Wraps the job manager service's HTTP API for the rest of the application. Most public methods
 * take a RestMethods path template, substitute its tokens, send it through the inherited get,
 * post, put or delete, and return RestResponse.getResultObject when a reply is expected. Two
 * static fields are shared by all instances. serviceBaseUrl is resolved lazily by
 * getServiceBaseUrl from the CoreRestClient application list and cleared by refreshServiceBaseUrl;
 * isServiceAvailable is rewritten by each getVersion probe. Listing calls choose an unsorted,
 * ascending or descending template and send filter lists as a POST body, and several schedule
 * calls use a plain GET when no filters are given. Single-item commands send a JobAction holding
 * Key/Value maps, while bulk commands PUT the whole item list to a bulk path.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest.client;
import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.common.Products;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItem;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItems;
import com.ixleria.SQLEnterpriseJobManager.domain.AgentAction;
import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkEditJob;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkSQLInstanceAdd;
import com.ixleria.SQLEnterpriseJobManager.domain.CheckPathResult;
import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestModel;
import com.ixleria.SQLEnterpriseJobManager.domain.Duration;
import com.ixleria.SQLEnterpriseJobManager.domain.EmailNotificationConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceMaintMode;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.ItemActionResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobAction;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOnMultipleInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlap;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformance;
import com.ixleria.SQLEnterpriseJobManager.domain.JobResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrend;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendType;
import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.Owner;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.ParseResult;
import com.ixleria.SQLEnterpriseJobManager.domain.PerformanceObject;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.ServerTarget;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.UpdateJobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.VersionInfo;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.facade.UserPreference;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreApplication;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreRestClient;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestClient;
import com.ixleria.common.rest.KeyValue;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.common.rest.RestResponse;
import com.ixleria.common.rest.ServiceStatusResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * REST client for the job manager service. Declares the logger, the shared constants and
 * base URL fields, and the enum that maps each REST operation to its endpoint path template.
 * <p>
 * REST client for the SQL Job Manager service. Each call fills the placeholders of a RestMethods
 * url template and maps the JSON reply through a TypeReference.
 * <p>
 * REST client for the job manager service. Each call copies a URL template from RestMethods, fills
 * its {placeholders} with String.replace, which replaces every occurrence, and then issues get,
 * put or post. A RestException is either rethrown unchanged or passed through getRestException
 * with a message key for that operation.
 * <p>
 * REST client for job, alert rule, schedule and license endpoints. Each call takes a RestMethods
 * template, fills its {placeholders} with String.replace, which is literal and replaces every
 * occurrence, and sends the request. A placeholder absent from the template leaves the URL
 * unchanged. Most calls rethrow what getRestException builds from a message key and the cause.
 * <p>
 * Client for the job manager REST service. Each call copies a RestMethods path template, fills its
 * {placeholder} tokens with String.replace, then issues get, post, put or delete through
 * RestClient. Most methods rewrap a RestException with getRestException and a message key; a few
 * rethrow it unchanged.
 * <p>
 * REST client for the job manager service. Each call copies a URL template from RestMethods, fills
 * its {placeholders} with String.replace, and returns the deserialized result object. Most methods
 * rewrap a RestException through getRestException with a message key. The trend, bulk edit,
 * operator and instance calls rethrow it unchanged.
 * <p>
 * REST client for the job manager service. Each call takes an endpoint template from RestMethods,
 * fills its {placeholder} tokens and maps the reply through a TypeReference. RestExceptions are
 * either rethrown unchanged or wrapped with a message key by getRestException.
 */
public class SQLJobManagerRestClient extends RestClient {

    /**
     * Logger shared by every instance of the client. getParseCommand logs a warning through it
     * before rethrowing, and getJobTrendFilters logs a debug line through it. Inside getLogs, a
     * parameter with the same name hides this field, so "log" there means the record and not the
     * logger.
     */
    protected static final Logger log = Logger.getLogger(SQLJobManagerRestClient.class);
    /**
     * Version segment "/v1". getServiceBaseUrl appends the same text to the registered service URL
     * when it caches the base address.
     */
    private static final String SERVICE_VERSION_URL = "/v1";
    /**
     * Public HTTP status codes. 413 means the request entity is too large, 404 means not found and
     * 400 means bad request. They are exposed as constants so code outside this class can compare
     * return codes against named values.
     */
    public static final int REST_API_ENTITY_TOO_LARGE = 413;
    public static final int REST_API_NOT_FOUND = 404;
    public static final int REST_API_BAD_REQUEST = 400;
    // Indicate whether Service is available or not.
    public static Boolean isServiceAvailable = true;

    /**
     * It has no initializer, so it stays null until assigned. Being static, one value is shared by
     * every instance and subclass of this client.
     * Shared by every instance of this client and cached once resolved. Null or empty means it is
     * not resolved yet and the next call looks it up again.
     */
    protected static String serviceBaseUrl;

    /**
     * Enum which represents the REST methods.
     */
    private enum RestMethods {
        /**
         * Each constant holds a path relative to the service base URL. Tokens in braces are filled
         * by the calling method with String.replace; a token left unreplaced stays in the path as
         * literal text. The status path carries no tokens, and getServiceStatus passes it as is.
         */
        GET_SERVICE_STATUS("/status"),
        /**
         * Read by getVersion. That method also uses the outcome of this request to set the shared
         * isServiceAvailable flag.
         */
        GET_VERSION("/GetVersion"),
        /**
         * Unpaged managed-instance list. Both getAllInstances() and getInstanceList expect the
         * reply as a PaginationWrapper: the first returns the whole wrapper, the second only its
         * page.
         */
        GET_ALL_INSTANCES("/instances/managedinstances"),
        GET_NON_MANAGED_INSTANCES("/instances/notmanagedinstances"),
        /**
         * Paged instance template. When getFilteredInstancePage gets a limit of 0 or -1, it fills
         * {limit} with an empty string, so the query reads "limit=" with no value.
         */
        GET_INSTANCES_PAGE("/instances/managedinstances?offset={offset}&limit={limit}"),
        /**
         * The ascending and descending templates differ only in the minus sign before
         * {sortProperty}. For sortProperty "name", this template gives "sort=name" and the next
         * one gives "sort=-name". The same pairing is repeated for jobs, chains, tasks, history,
         * overlap and logs.
         */
        GET_ASC_INSTANCES_PAGE("/instances/managedinstances?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_INSTANCES_PAGE("/instances/managedinstances?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_INSTANCE_BY_ID("/instances/{instanceId}"),
        GET_INSTANCE_OWNERS("/instances/owners"),
        GET_INSTANCE_LOCATIONS("/instances/locations"),
        /**
         * Same path as GET_INSTANCE_BY_ID. getInstance reads it with GET, and updateInstance
         * writes to it with PUT, sending the whole Instance as the body.
         */
        UPDATE_INSTANCE_BY_ID("/instances/{instanceId}"),
        UPDATE_INSTANCE_LIST_BY_ID("/instances/bulkeditinstances"),
        POST_BULK_INSTANCES("/instances/bulkinstances"),
        /**
         * Same path as POST_BULK_INSTANCES. addBulkInstances POSTs new instances to it, while
         * removeBulkInstances sends a PUT carrying a list of instance ids. The HTTP verb is what
         * tells the two operations apart.
         */
        DELETE_BULK_INSTANCES("/instances/bulkinstances"),
        CHECK_INSTANCE_ASSOCIATED_WITH_CHAIN("/instances/checkjobinchain/{instanceId}"),
        /**
         * Credentials are PUT here to store them. The next path receives the same body by POST and
         * returns one connection status per instance.
         */
        UPDATE_BULK_INSTANCE_CREDENTIALS("/instances/bulkinstancecredentials"),
        TEST_BULK_INSTANCE_CREDENTIALS("/instances/bulkvalidatesqlinstancecredentials"),
        GET_INSTANCES_FILTERS("/instances/filters"),
        /**
         * One path serves start, stop and restart. The AgentAction value sent as the PUT body
         * picks the operation, so the three agent methods differ only in that body.
         */
        PUT_SQL_SERVER_AGENT("/instances/{instanceId}/sqlserveragent"),
        GET_ALERT_RULES_SUMMARY("/rules/summary"),
        /**
         * The instance-scoped and job-scoped summaries take the instance or job name as a POST
         * body, not as a path token. The sort query is appended by the caller.
         */
        GET_ALERT_RULES_SUMMARY_INSTANCE("/rules/summaryforInstance"),
        GET_ALERT_RULES_SUMMARY_JOB("/rules/summaryforJob"),
        GET_ALERT_RULES_FILTERS("/rules/filters"),
        /**
         * Used by both getAlertRules and getFilteredAlertRules. For descending order the caller
         * adds the minus sign to the value, because this template has no minus sign of its own.
         */
        GET_ALERT_RULES("/rules/?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_ALERTS_BY_ALERT_RULE("/rules/{ruleId}/alerts/active?offset={offset}&limit={limit}"),
        /**
         * The job-scoped and instance-scoped alert templates post the job or instance name as the
         * body. Their paging follows the same rules as the rule-wide template above: a negative
         * offset becomes 0, and -1 drops the limit.
         */
        GET_ALERTS_FOR_JOBS_BY_ALERT_RULE("/rules/{ruleId}/alertsforjob/active?offset={offset}&limit={limit}"),
        GET_ALERTS_FOR_INSTANCE_BY_ALERT_RULE("/rules/{ruleId}/alertsforinstance/active?offset={offset}&limit={limit}"),
        /**
         * Dismissal is a PUT with no body. doDimissAlert fills both ids, so both tokens must be
         * replaced before the request is sent.
         */
        ALERTS_DISMISS("/rules/{ruleId}/alerts/{alertId}/dismiss"),
        /**
         * {type} takes the lowercase word "job", "instance" or "task" chosen by
         * getAvaiableAlertRuleConfiguration from the AlertType value.
         */
        GET_ALERT_RULES_CONFIGURATION("/rules/configuration?type={type}"),
        GET_ALERT_RULE_CONFIGURATION("/rules/{id}/configuration"),
        ALERT_RULE_EXECUTE_ACTION("/rules/{ruleId}/actions"),
        ALERT_RULES_EXECUTE_ACTION("/rules/actions"),
        /**
         * Single-rule path shared by getAlertRule (GET) and updateAlertRule (PUT). The collection
         * path below, with its trailing slash, takes a POST from createAlertRule.
         */
        ALERT_RULE_RESOURCE("/rules/{ruleId}"),
        ALERT_RULES_RESOURCE("/rules/"),
        GET_INSTANCE_SUMMARY("/instances/summary"),
        /**
         * {instanceName} is filled with the instance name after each whitespace character has
         * become '+'. Any other characters pass into the path unchanged.
         */
        GET_JOBS_BY_INSTANCE("/instances/{instanceName}/jobs"),
        GET_JOB_PAGE("/jobs/?offset={offset}&limit={limit}"),
        /**
         * The reply is read as a PaginationWrapper. getJobList keeps only the page list, while
         * getAllJobs returns the whole wrapper.
         */
        GET_ALL_JOBS("/jobs"),
        GET_ASC_JOB_PAGE("/jobs/?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_JOB_PAGE("/jobs/?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        /**
         * Job id comes before instance id here. DELETE_JOB, ENABLE_JOB and EXECUTE_JOB below put
         * the instance first, so the argument order of getJob must not be copied to those calls.
         */
        GET_JOB_BY_ID("/jobs/{jobId}/{instanceId}"),
        GET_JOB_SSUMMARY("/jobs/summary"),
        ADD_JOB(""),
        CHECK_JOB_ASSOCIATED_WITH_CHAIN("/jobs/checkjobinchain/{jobId}/{instanceId}"),
        DELETE_JOB("/instances/{instanceId}/jobs/{jobId}"),
        ENABLE_JOB("/instances/{instanceId}/jobs/{jobId}/enable"),
        EXECUTE_JOB("/instances/{instanceId}/jobs/{jobId}/execution"),
        /**
         * Bulk job paths. Each takes the whole job list as a PUT body. Among them, only the
         * refresh path is read back, as a list of jobs.
         */
        DELETE_JOB_SET("/jobs/bulkDelete"),
        DISABLE_JOB_SET("/jobs/bulkDisable"),
        ENABLE_JOB_SET("/jobs/bulkEnable"),
        REFRESH_JOB_SET("/jobs/bulkRefresh"),
        START_JOB_SET("/jobs/bulkStart"),
        STOP_JOB_SET("/jobs/bulkStop"),
        GET_JOB_FILTERS("/jobs/filters"),
        GET_SHORT_JOB_FILTERS("/jobs/shortfilters"),
        /**
         * Multi-line templates are joined by constant string concatenation at compile time. The
         * dates therefore follow paging and sort in one query string:
         * "...&limit={limit}&startDate={startDate}&endDate={endDate}".
         */
        GET_JOB_HISTORY_PAGE("/jobs/history?offset={offset}&limit={limit}" +
                "&startDate={startDate}&endDate={endDate}"),
        GET_ASC_JOB_HISTORY_PAGE("/jobs/history?offset={offset}&limit={limit}" +
                "&sort={sortProperty}&startDate={startDate}&endDate={endDate}"),
        GET_DSC_JOB_HISTORY_PAGE("/jobs/history?offset={offset}&limit={limit}" +
                "&sort=-{sortProperty}&startDate={startDate}&endDate={endDate}"),
        GET_JOB_HISTORY_FILTERS("/jobs/history/filters"),
        /**
         * Step rows behind one history record. The token is filled from the int passed to
         * getJobHistorySteps.
         */
        GET_JOB_HISTORY_STEPS("/jobs/{jobHistoryId}/historySteps"),
        /**
         * Schedule event pages. {start} and {end} take the strings from
         * ScheduleHelper.convertToUTC0, and {limit} may be left empty when the caller's limit is
         * negative.
         */
        GET_JOB_SCHEDULE_EVENTS("/jobs/schedule?start={start}&end={end}&offset={offset}&limit={limit}"),
        GET_ASC_JOB_SCHEDULE_EVENTS("/jobs/schedule?start={start}&end={end}&offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_JOB_SCHEDULE_EVENTS("/jobs/schedule?start={start}&end={end}&offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_JOB_SCHEDULE_FILTERS("/jobs/schedule/filters"),
        /**
         * {targetDate} takes a single converted date. Filters, when present, turn the GET into a
         * POST.
         */
        GET_JOB_SCHEDULE_SUMMARY("/jobs/schedule/summary?targetDate={targetDate}"),
        /**
         * {serverType} is filled after its whitespace has become '+'. The instance names travel in
         * the POST body, not in the path.
         */
        GET_JOB_CATEGORIES("/instances/jobs/categories?serverType={serverType}"),
        GET_JOB_OWNERS("/instances/{instanceId}/jobs/owners"),
        /**
         * Single-instance job creation puts the instance id in the path. The multi-instance
         * template on the next line carries its instances in the body instead.
         */
        POST_ADD_JOB("/instances/{instanceId}/jobs"),
        POST_ADD_MULTI_INSTANCE_JOB("/instances/jobs"),
        GET_DATABASES("/instances/{instanceId}/dataBases"),
        /**
         * getDatabases posts a list of instance ids to this path. The per-instance GET_DATABASES
         * template above is not used by any method shown here.
         */
        GET_INTERSECTED_DATABASES("/instances/dataBases"),
        GET_STEP_TYPES("/instances/{instanceId}/jobs/steps/types"),
        GET_STEP_RUN_AS_LIST("/instances/{instanceId}/jobs/steps/RusAsUser"),
        POST_PARSE_COMMAND("/instances/{instanceId}/sqlScript/Parse"),
        /**
         * {path} is filled with the caller's path after each whitespace character has become '+'.
         */
        GET_CHECK_PATH("/instances/{instanceId}/validatedPath?path={path}"),
        /**
         * Fixed "default" instance segment. Alert types and severities are fetched without naming
         * any real instance.
         */
        GET_JOB_ALERT_TYPES("/instances/default/jobs/alerts/types"),
        GET_JOB_ALERT_SEVERITIES("/instances/default/jobs/alerts/severities"),
        GET_JOB_ALERT_WMI_NAMESPACE("/instances/{instanceId}/jobs/alerts/wminamespace"),
        GET_JOB_ALERT_PERFORMANCE_OBJECT_NAMES("/instances/{instanceId}/jobs/alerts/performanceobjects"),
        /**
         * The query key and its value are split across two literals. Compile-time joining turns
         * them into "?objectName={objectName}".
         */
        GET_JOB_ALERT_PERFORMANCE_OBJECT("/instances/{instanceId}/jobs/alerts/performanceobjects?objectName" +
                "={objectName}"),
        /**
         * getDescriptionForRemoteJobSchedule appends "/description" to this template before
         * filling {instanceId}. getRemoteJobSchedulesForInstances uses it as is.
         */
        REMOTE_JOB_SCHEDULES_RESOURCE("/instances/{instanceId}/jobs/schedules"),
        GET_STEP_RUN_AS_LIST_BY_TYPE("/instances/{instanceId}/jobs/steps/RusAsUser?stepType={stepType}"),
        /**
         * Both name lookups post the job name as the body. This path yields a RemoteJob, and
         * GET_JOB_BY_NAME on the next line yields a Job.
         */
        GET_REMOTE_JOB_BY_NAME("/instances/{instanceId}/remoteJobs"),
        GET_JOB_BY_NAME("/jobs/instance/{instanceId}/job"),
        /**
         * Same path as POST_ADD_JOB. updateJob PUTs the RemoteJob where addJob POSTs it.
         */
        PUT_UPDATE_REMOTEJOB_BY_NAME("/instances/{instanceId}/jobs"),
        /**
         * getOperators posts instance ids to this path. getOperator appends "/{operatorId}" to
         * read a single operator.
         */
        OPERATORS_RESOURCE("/instances/operators"),
        GET_LICENSE_DETAILS("/License/GetLicense"),
        /**
         * The license key travels in the query string after whitespace has become '+'. setLicense
         * sends the PUT with a null body.
         */
        SET_LICENSE("/License/SetLicense/?licenseKey={licenseKey}"),
        /**
         * GET reads and PUT stores the notification configuration. The test path below takes the
         * same configuration body, also by PUT.
         */
        NOTIFICATION_CONFIGURATION_RESOURCE("/notifications/configuration"),
        TEST_NOTIFICATION_CONFIGURATION("/notifications/configuration/test"),
        /**
         * {limit} and {slot} come straight from the int arguments of getEvents. Negative values
         * are not changed on the way.
         */
        GET_SCHEDULE_EVENTS("/jobs/schedule/events?start={start}&end={end}&limit={limit}&slot={slot}"),
        /**
         * {isSnapshot} becomes the text "true" or "false" from String.valueOf. Every paging call
         * that uses these templates posts its filters.
         */
        GET_JOB_SCHEDULE_PAGING_EVENTS("/jobs/schedule/getjobschedulepaging/events?start={start}&end={end}&limit={limit}&offset={offset}&isSnapshot={isSnapshot}"),
        GET_JOB_SCHEDULE_PAGING_COUNT_EVENTS("/jobs/schedule/getjobschedulepagingcount/events?start={start}&end={end}&isSnapshot={isSnapshot}"),
        GET_INSTANCE_SNAPSHOT_SCHEDULE_EVENTS("/jobs/schedule/getinstancesnapshotschedule/events?start={start}&end={end}"),
        GET_JOB_SCHEDULES_COUNTS_BY_RANGE("/jobs/schedule/getjobschedulescountsbyrange/events?start={start}&end={end}&isSnapshot={isSnapshot}"),
        GET_SCHEDULE_SUMMARY_EVENTS("/jobs/schedule/summary?start={start}&end={end}"),
        /**
         * {jobScheduleId} is filled from JobScheduleItem.getRemoteId(), and {instanceId} from the
         * same item's instance id.
         */
        PUT_JOB_SCHEDULE("/instances/{instanceId}/schedules/{jobScheduleId}"),
        GET_SERVER_TARGETS("/instances/{instanceId}/agent/serverTargets"),
        /**
         * subscribe POSTs a single subscription to this path. updateSubscriptions PUTs a whole
         * list to the same path.
         */
        POST_SUBSCRIPTION("/users/{userId}/subscriptions"),
        /**
         * The sort order is fixed to "id" in the template. The caller fills only offset and limit.
         */
        GET_SUBSCRIPTION("/users/subscriptions?sort=id&offset={offset}&limit={limit}"),
        DELETE_SUBSCRIPTION("/users/{userId}/subscriptions/{subscriptionId}"),
        POST_MAINT_MODE("/instances/maintModeDuration"),
        /**
         * The trailing slash is part of the path. doCollectNow posts its collect-now models as a
         * list.
         */
        COLLECTOR_COLLECT_NOW_REQUEST_RESOURCE("/collector/requests/"),
        COLLECTOR_VERSION_INFO_RESOURCE("/collector/version"),
        BUILD_CALENDAR_FOR_JOB_JOBCHAIN_TASK_WITH_IDS("/jobs/schedule/buildcalendarwithids/events"),
        GET_JOB_CHAIN_FILTERS("/jobchains/filters"),
        /**
         * Job chain page templates mirror the job page templates, including the minus-sign
         * descending form.
         */
        GET_JOB_CHAIN_PAGE("/jobchains/?offset={offset}&limit={limit}"),
        GET_ASC_JOB_CHAIN_PAGE("/jobchains/?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_JOB_CHAIN_PAGE("/jobchains/?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        /**
         * Used with DELETE. {instanceId} comes before {jobChainId} in the path.
         */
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
        /**
         * Adding and updating a chain share one path. addJobChain uses POST and updateJobChain
         * uses PUT, each sending the whole JobChain.
         */
        POST_ADD_JOB_CHAIN("/instances/addchain"),
        PUT_UPDATE_JOBCHAIN_BY_NAME("/instances/addchain"),
        /**
         * Job id comes before instance id. The reply is a plain list, which getSchedulesForJobById
         * wraps into a single page.
         */
        JOB_SCHEDULES_RESOURCE("/jobs/{jobId}/instances/{instanceId}/schedules"),
        GET_JOB_CHAIN_DETAIL_BY_ID("/jobchains/jobchaindetail/{jobChainId}"),
        /**
         * Adding and updating chain relations share one path. addJobToJobChain POSTs a relation
         * list, and updateJobToJobChain PUTs an UpdateJobChainRelation.
         */
        ADD_JOB_TO_JOBCHAIN("/jobchains/addjobtochain/{jobChainId}"),
        UPDATE_JOB_TO_JOBCHAIN("/jobchains/addjobtochain/{jobChainId}"),
        GET_JOB_CHAIN_SUMMARY("/jobchains/summary"),
        GET_JOB_CHAIN_STATUS("/jobchains/jobchainstatus/{jobChainId}"),
        GET_COMPLETE_JOB_CHAIN("/jobchains/getJobChain={jobChainId}"),
        /**
         * This template names its sort token {sort}, while the sorted pair below uses
         * {sortProperty}. Callers that have no sort strip the whole "&sort={sort}" fragment
         * instead of filling it.
         */
        GET_TASK_SCHEDULER_PAGE("/tasks/?offset={offset}&limit={limit}&sort={sort}"),
        GET_ASC_TASK_SCHEDULER_PAGE("/tasks/?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_TASK_SCHEDULER_PAGE("/tasks/?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        /**
         * Unlike the other task paths, single-task delete, enable and execute sit under
         * /instances.
         */
        DELETE_TASK_SCHEDULER("/instances/tasks/{taskId}"),
        ENABLE_TASK_SCHEDULER("/instances/tasks/{taskId}/enable"),
        GET_TASK_FILTERS("/tasks/filters"),
        /**
         * Removes one task action, or, on the next path, one trigger, by the id placed in the
         * path.
         */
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
        /**
         * Fixed path with no id token. getTask posts the WindowsTask object itself, so nothing is
         * substituted.
         */
        GET_TASK_BY_ID("/tasks/getTaskByID"),
        POST_ADD_TASK("/instances/tasks"),
        PUT_UPDATE_TASK("/instances/tasks"),
        GET_TASK_TRIGGER_BEGIN_TASK("/default/tasks/triggers/beginTask"),
        GET_TASK_SCHEDULE_EVENTS("/tasks/schedule?start={start}&end={end}&offset={offset}&limit={limit}"),
        /**
         * The query is split across two literals between "sort" and "=". The joined template reads
         * "&sort={sortProperty}", with "=-" in the descending form.
         */
        GET_ASC_TASK_SCHEDULE_EVENTS("/tasks/schedule?start={start}&end={end}&offset={offset}&limit={limit}&sort" +
                "={sortProperty}"),
        GET_DSC_TASK_SCHEDULE_EVENTS("/tasks/schedule?start={start}&end={end}&offset={offset}&limit={limit}&sort" +
                "=-{sortProperty}"),
        GET_TASK_SCHEDULE_FILTERS("/tasks/schedule/filters"),
        GET_TASK_SCHEDULE_SUMMARY("/tasks/schedule/summary?targetDate={targetDate}"),
        /**
         * Task counterparts of the job schedule event and summary templates, with the same {limit}
         * and {slot} tokens.
         */
        GET_TASKSCHEDULE_EVENTS("/tasks/schedule/events?start={start}&end={end}&limit={limit}&slot={slot}"),
        GET_TASKSCHEDULE_SUMMARY_EVENTS("/tasks/schedule/summary?start={start}&end={end}"),
        /**
         * Task history templates. getTaskHistory leaves "limit=" empty when the limit is 0 or -1.
         */
        GET_TASK_HISTORY_PAGE("/tasks/history?offset={offset}&limit={limit}"),
        GET_ASC_TASK_HISTORY_PAGE("/tasks/history?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_TASK_HISTORY_PAGE("/tasks/history?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_TASK_HISTORY_FILTERS("/tasks/history/filters"),
        /**
         * The token is spelled {taskID}. String.replace is case-sensitive, and
         * getTaskHistoryEvents replaces that exact spelling.
         */
        GET_TASK_HISTORY_BY_ID("/tasks/{taskID}/historySteps"),
        GET_TASK_SSUMMARY("/tasks/summary"),
        GET_ASC_JOB_TREND_PAGE("/jobs/history?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_JOB_TREND_PAGE("/jobs/history?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_JOB_TREND_FILTERS("/jobtrends/filters"),
        /**
         * Here {duration} takes Duration.getValue(), while the trend page templates below take
         * Duration.getId(). The two must not be swapped.
         */
        GET_JOB_TREND_DETAILS("/jobtrends/jobrunduration?duration={duration}&start={startDateTime}&jobId={jobId}" +
                "&instanceId={instanceId}&trendType={trendType}"),
        /**
         * The trend page templates carry only the duration and the start date. Filters travel in
         * the POST body.
         */
        GET_JOB_TREND_FAILURE_PAGE("/jobTrends/trendfailure?duration={duration}&start={startDateTime}"),
        GET_JOB_TREND_MOST_FREQUENT_PAGE("/jobTrends/trendfrequentlyrun?duration={duration}&start={startDateTime}"),
        GET_JOB_TREND_LONGEST_RUNNING_PAGE("/jobTrends/trendlongestrunning?duration={duration}&start={startDateTime}"),
        GET_JOB_TREND_INCREASED_IN_HIGHEST_PERCENT_PAGE("/jobTrends/durationincreaseinper?duration={duration}&start" +
                "={startDateTime}"),
        /**
         * Bulk edit is a PUT; no reply body is read.
         */
        BULK_EDIT_JOB("/instances/bulkeditjobs"),
        GET_ALERT_NOTIFICATION_OPERATORS("/jobs/alert/operators"),
        GET_USER_PREFERENCES("/UserPreferences"),
        UPDATE_USER_PREFERENCES("/UserPreferenceUpdate"),
        /**
         * {jobName} is inserted as given, without the whitespace change that other name tokens
         * receive.
         */
        GET_JOB_OVERLAP_FILTERS("/joboverlap/filters?jobName={jobName}&start={startTime}&end={endTime}"),
        GET_JOB_OVERLAP_PAGE("/joboverlap/events?start={startTime}&end={endTime}&offset={offset}&limit={limit}" +
                "&jobName={jobName}"),
        GET_ASC_JOB_OVERLAP_PAGE("/joboverlap/events?start={startTime}&end={endTime}&offset={offset}&limit={limit}" +
                "&jobName={jobName}&sort={sortProperty}"),
        GET_DSC_JOB_OVERLAP_PAGE("/joboverlap/events?start={startTime}&end={endTime}&offset={offset}&limit={limit}" +
                "&jobName={jobName}&sort=-{sortProperty}"),
        /**
         * Returns the instance list for one jobId placed in the path.
         */
        GET_INSTANCES("/jobs/checkinstance/{jobId}"),
        GET_JOB_PERFORMANCE_FILTERS("/jobperformance/filters"),
        /**
         * Instance id comes before job id. The multi-instance update on the next line shares the
         * POST_ADD_MULTI_INSTANCE_JOB path and is told apart by the PUT verb.
         */
        PUT_UPDATE_REMOTEJOB_ON_SINGLE_INSTANCE("/instances/{instanceId}/{jobId}/jobs"),
        PUT_UPDATE_REMOTEJOB_ON_MULTIPLE_INSTANCE("/instances/jobs"),
        GET_JOB_PERFORMANCE_DATA("/jobperformance/performanceData?start={startDateTime}&end={endDateTime}"),
        /**
         * Save, delete, list and read of named filter sets. filterName and supportedFor are put
         * into the query exactly as the caller passes them.
         */
        SAVE_FILTERS("/savefilters/filters?filtername={filterName}&supportedfor={supportedFor}"),
        DELETE_FILTERS("/savefilters/deletefilter?filtername={filterName}&supportedfor={supportedFor}"),
        GET_FILTERS("/savefilters/filters?supportedfor={supportedFor}"),
        GET_FILTER_VALUES("/savefilters/filterdetails?filterName={filterName}&supportedFor={supportedFor}"),
        /**
         * {computerName} is filled from LogHistoryRecord.getLogSqlServer() by getLogs.
         */
        GET_EVENT_LOGS("/tasks/event/logs/{computerName}"),
        GET_AUTHOR_NAME("/tasks/authorName"),
        /**
         * {computerName} reappears here as the value of the targetServer query parameter.
         */
        GET_EVENT_SOURCE("/tasks/event/source?log={log}&targetServer={computerName}"),
        /**
         * {type} is passed through unchanged, and the ids go in the POST body.
         */
        BUILD_CALENDAR("/jobs/schedule/buildcalendarwithids/events?start={start}&end={end}&type={type}"),
        /**
         * Product key/value settings are read and written through the query string.
         * setScheduleProjection sends its PUT with no body.
         */
        GET_PRODUCT_CONFIGURATION_RESOURCE("/notifications/getconfigurationforproduct?keyConfig={keyConfig}"),
        GET_RESPONE_TIMEZONE_FROM_OTHER_SERVER("/instances/getresponetimezonefromotherserver"),
        SET_PRODUCT_CONFIGURATION_RESOURCE("/notifications/setconfigurationforproduct?keyConfig={keyConfig}" +
                "&valueConfig={valueConfig}"),
        /**
         * Audit log pages. getLogHistory appends the dates after the template instead of using
         * template tokens.
         */
        GET_LOG_HISTORY_PAGE("/logs/history?offset={offset}&limit={limit}"),
        GET_ASC_LOG_HISTORY_PAGE("/logs/history?offset={offset}&limit={limit}&sort={sortProperty}"),
        GET_DSC_LOG_HISTORY_PAGE("/logs/history?offset={offset}&limit={limit}&sort=-{sortProperty}"),
        GET_LOG_HISTORY_FILTERS("/logs/history/filters"),
        GET_LOG_HISTORY_EVENTS("/logs/{logId}/historySteps"),
        GET_AUDIT_LOG_CONFIG("/logs/history/config"),
        /**
         * {flag} is the text passed to updateLogConfig, sent by a POST with a null body.
         */
        UPDATE_AUDIT_LOG_CONFIG("/logs/history/updateconfig?flag={flag}"),
        /**
         * The last constant ends with a semicolon, which lets the field, constructor and getter
         * below belong to the enum.
         */
        ADD_JOBCHAIN_TO_JOBCHAIN("/jobchains/addjobchaintochain/{jobChainId}");

        /**
         * Package-private and not final, but the constructor is the only code that assigns it.
         */
        String methodName;

        /**
         * Instantiates a new instance of rest methods.
         *
         * @param methodName the method name
         */
        RestMethods(@NonNull String methodName) {
            // Lombok's @NonNull makes the constructor throw NullPointerException for a null path
            // before this assignment runs.
            this.methodName = methodName;
        }

        /**
         * Gets the method name.
         *
         * @return the method name
         */
        public String getMethodName() {
            // Returns the stored template. String is immutable and replace returns a new string,
            // so substitution by callers never alters the template seen by later calls.
            return this.methodName;
        }
    }



    //== C) public methods definition, including overridden methods related sections ====================================


    //-- C.1) Entity Relation Management methods  ----------------------------------------------------------------------

    @Override
    public String getServiceBaseUrl() throws RestException {
        // Resolves the base URL lazily and caches it in the shared static field. Any RestException
        // raised inside this try is caught and rewrapped with the broader key, including the
        // not-found one thrown below. A caller therefore sees the not-found message nested as the
        // cause.
        try {
            //first check if the current serverBaseUrl is still loaded, if not, try to get
            //this serviceBaseUrl from the registered applications to return the url for the Product SQL Job Manager
            if (serviceBaseUrl == null || serviceBaseUrl.isEmpty()) {
                // A new CoreRestClient reads the registered applications on every call made while
                // the URL is unresolved. Nothing is cached when no application matches, so the
                // next call repeats the lookup.
                List<CoreApplication> applications = new CoreRestClient().getApplications();
                for (CoreApplication application : applications) {
                    // The first application whose Abbreviation equals the SQL Job Manager product
                    // name wins, and break stops the search.
                    if (application.Abbreviation.equals(Products.SQL_JOB_MANAGER.getProductName())) {
                        // The version segment is appended directly to the registered
                        // ServiceBaseUrl. For example, a registered value of base becomes base +
                        // "/v1".
                        serviceBaseUrl = application.ServiceBaseUrl + "/v1";
                        break;
                    }
                }

                //If after iterating through all the applications, and did not find a proper serviceBaseUrl,
                //throw a RestException
                if (serviceBaseUrl == null || serviceBaseUrl.isEmpty()) {
                    // Reached when no application matched, or when the matching one left the field
                    // null or empty.
                    throw getRestException("Sjm.Messages.unable-to-communicate-with-sjm-service-not-found-as-registered-application");
                }
            }

            return serviceBaseUrl;
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-jobmanager-servicebaseurl", restException);
        }
    }

    @Override
    public void refreshServiceBaseUrl() throws RestException {
        // Clearing the field first forces getServiceBaseUrl past its cache check, so the
        // application list is read again. A lookup failure therefore surfaces here, not on the
        // next request.
        serviceBaseUrl = null;
        getServiceBaseUrl();
    }



    //-- C.2) Job Management methods  ----------------------------------------------------------------------------------

    public List<Job> getJobsByInstance(@NonNull String instanceName) throws RestException {
        // Returns the jobs reported for one instance name. A failure is rewrapped with the
        // jobs-by-instance message key.
        try {
            String url = new String(RestMethods.GET_JOBS_BY_INSTANCE.getMethodName());
            // Every whitespace character becomes '+', the form encoding of a space. For example,
            // "SQL PROD 01" gives "/instances/SQL+PROD+01/jobs". Other characters pass through
            // unchanged.
            String instanceNameWithoutSpace = instanceName.replaceAll("\\s", "+");

            url = url.replace("{instanceName}", instanceNameWithoutSpace);

            final RestResponse<List<Job>> restResponse = get(url, new TypeReference<List<Job>>() {
            });

            return restResponse.getResultObject();
        }
        catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-jobs-by-instance", x);
        }
    }

    /**
     * Fetches the instance summary in one GET. On failure it reuses the jobs-by-instance message
     * key, not a summary-specific key.
     */
    public InstanceSummary getInstanceSummary() throws RestException {
        try {
            // new String makes a separate copy of the template text. Because String.replace never
            // changes its receiver, the enum value stays intact either way.
            String url = new String(RestMethods.GET_INSTANCE_SUMMARY.getMethodName());

            final RestResponse<InstanceSummary> restResponse = get(url, new TypeReference<InstanceSummary>() {
            });

            return restResponse.getResultObject();
        }
        catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-jobs-by-instance", x);
        }
    }

    /**
     * Reads the unpaged job collection and returns only the page list from the wrapper.
     */
    public List<Job> getJobList() throws RestException {
        try {
            String url = new String(RestMethods.GET_ALL_JOBS.getMethodName());
            final RestResponse<PaginationWrapper<Job>> restResponse = get(url,
                    new TypeReference<PaginationWrapper<Job>>() {
                    });
            return restResponse.getResultObject().getPage();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page",
                    restException);
        }
    }

    /**
     * Sends the same unpaged request as getAllInstances() but returns only the page list, dropping
     * the rest of the wrapper.
     */
    public List<Instance> getInstanceList() throws RestException {
        try {
            String url = new String(RestMethods.GET_ALL_INSTANCES.getMethodName());
            final RestResponse<PaginationWrapper<Instance>> restResponse = get(url,
                    new TypeReference<PaginationWrapper<Instance>>() {
                    });
            return restResponse.getResultObject().getPage();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-all-instances",
                    restException);
        }
    }

    /**
     * Returns one page of active alerts for a rule. The arguments are turned into text before the
     * try, so only the request is covered by the rewrap. A negative offset is sent as 0: offset
     * -5, ruleId 7 and limit 10 give "/rules/7/alerts/active?offset=0&limit=10".
     */
    public PaginationWrapper<Alert> getAlertsByAlertRule(int ruleId, int offset, int limit) throws RestException {
        final String offSetString;
        if (offset < 0) {
            offSetString = "0";
        }
        else {
            offSetString = Integer.toString(offset);
        }
        final String ruleIdString = Integer.toString(ruleId);
        final String limitString = Integer.toString(limit);

        try {
            String url = new String(RestMethods.GET_ALERTS_BY_ALERT_RULE.getMethodName());
            url = url.replace("{ruleId}", ruleIdString);
            url = url.replace("{offset}", offSetString);

            // a limit of -1 requests all alerts, so the limit parameter is dropped
            if (limit == -1) {
                // Removing the whole "&limit={limit}" fragment, ampersand included, leaves a clean
                // query. For example, ruleId 7 and offset 20 give
                // "/rules/7/alerts/active?offset=20".
                url = url.replace("&limit={limit}", "");
            }
            else {
                // Only -1 gets special treatment. Other negative limits, such as -2, are sent as
                // written.
                url = url.replace("{limit}", limitString);
            }

            final RestResponse<PaginationWrapper<Alert>> restResponse = get(url,
                    new TypeReference<PaginationWrapper<Alert>>() {
                    });

            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-alerts", restException);
        }
    }

    /**
     * Severity-sorted summary of the rules that currently have active alerts. The sort direction
     * is a fixed query string appended to the template. Rules with no active alerts are removed on
     * the client side, and the service's order is kept.
     */
    public List<AlertRule> getAlertRulesSummary(boolean asc) throws RestException {
        List<AlertRule> alertRules;
        try {
            String url = new String(RestMethods.GET_ALERT_RULES_SUMMARY.getMethodName());
            // asc true gives "/rules/summary?sortByAsc=severityType", and false gives
            // "/rules/summary?sortByDesc=severityType".
            if (asc)
                url = url.concat("?sortByAsc=severityType");
            else
                url = url.concat("?sortByDesc=severityType");

            final RestResponse<List<AlertRule>> restResponse = get(url,
                    new TypeReference<List<AlertRule>>() {
                    });

            alertRules = new ArrayList<>();
            for (AlertRule rule : restResponse.getResultObject()) {
                // Rules with a zero count are dropped. An empty reply, or one where every count is
                // zero, yields an empty list, never null.
                if (rule.getActiveAlertsCount() != 0) {
                    alertRules.add(rule);
                }
            }
            return alertRules;
        }
        catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-alerts", x);
        }
    }

    /**
     * Instance-scoped or job-scoped summary. The type "INSTANCE" or "JOB", matched
     * case-sensitively, picks the template, and instanceJobName is posted as the body. Sorting and
     * zero-count filtering work as in the unscoped overload.
     */
    public List<AlertRule> getAlertRulesSummary(String instanceJobName, String type, boolean asc) throws RestException {
        List<AlertRule> alertRules;
        try {
            String url = null;
            if ("INSTANCE".equals(type)) {
                url = new String(RestMethods.GET_ALERT_RULES_SUMMARY_INSTANCE.getMethodName());
            } else if ("JOB".equals(type)) {
                url = new String(RestMethods.GET_ALERT_RULES_SUMMARY_JOB.getMethodName());
            }
            if (asc)
                url = url.concat("?sortByAsc=severityType");
            else
                url = url.concat("?sortByDesc=severityType");

            final RestResponse<List<AlertRule>> restResponse = post(url, instanceJobName,
                    new TypeReference<List<AlertRule>>() {
                    });

            alertRules = new ArrayList<>();
            for (AlertRule rule : restResponse.getResultObject()) {
                if (rule.getActiveAlertsCount() != 0) {
                    alertRules.add(rule);
                }
            }
            return alertRules;
        }
        catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-alerts", x);
        }
    }

    /**
     * Unsorted overload. It uses the plain summary template with no sort query, then applies the
     * same zero-count filtering.
     */
    public List<AlertRule> getAlertRulesSummary() throws RestException {
        List<AlertRule> alertRules;
        try {
            String url = new String(RestMethods.GET_ALERT_RULES_SUMMARY.getMethodName());

            final RestResponse<List<AlertRule>> restResponse = get(url,
                    new TypeReference<List<AlertRule>>() {
                    });

            alertRules = new ArrayList<>();
            for (AlertRule rule : restResponse.getResultObject()) {
                if (rule.getActiveAlertsCount() != 0) {
                    alertRules.add(rule);
                }
            }
            return alertRules;
        }
        catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-alerts", x);
        }
    }

    /**
     * Returns the whole wrapper for the unpaged managed-instance list. getInstanceList sends the
     * same request but keeps only the page.
     */
    public PaginationWrapper<Instance> getAllInstances() throws RestException {
        try {
            //Make the REST call and get the InstancesList to return them
            String url = new String(RestMethods.GET_ALL_INSTANCES.getMethodName());
            final RestResponse<PaginationWrapper<Instance>> restResponse = get(url,
                    new TypeReference<PaginationWrapper<Instance>>() {
                    });

            return restResponse.getResultObject();
        }
        catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-all-instances", x);
        }
    }

    /**
     * Paged instance list by GET. For example, offSet 40 and limit 20 give
     * "/instances/managedinstances?offset=40&limit=20".
     */
    public PaginationWrapper<Instance> getAllInstances(int offSet, int limit, String column,
            boolean ascending) throws RestException {
        try {

            String url = new String(RestMethods.GET_INSTANCES_PAGE.getMethodName());
            url = url.replace("{offset}", String.valueOf(offSet));
            url = url.replace("{limit}", String.valueOf(limit));

            //Make the REST call and get the InstancesList to return them
            final RestResponse<PaginationWrapper<Instance>> restResponse = get(url,
                    new TypeReference<PaginationWrapper<Instance>>() {
                    });
            return restResponse.getResultObject();
        }
        catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-all-instances", x);
        }
    }

    /**
     * Reads one instance by numeric id, for example id 12 gives "/instances/12". A RestException
     * passes through unchanged, without a message key.
     */
    public Instance getInstance(int instanceId) throws RestException {
        try {
            //Make the REST call and get the Instance to return it
            String url = RestMethods.GET_INSTANCE_BY_ID.getMethodName();
            String instanceIdString = Integer.toString(instanceId);
            url = url.replace("{instanceId}", instanceIdString);

            final RestResponse<Instance> restresponse = get(url, new TypeReference<Instance>() {
            });

            return restresponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    /**
     * Writes the instance back with a PUT to a path built from its own getId(). The body and the
     * path therefore always name the same instance.
     */
    public void updateInstance(@NonNull Instance instance) throws RestException {
        try {
            //Make the REST call to update this instance
            int instanceId = instance.getId();
            String url = RestMethods.UPDATE_INSTANCE_BY_ID.getMethodName();
            String instanceIdString = Integer.toString(instanceId);
            url = url.replace("{instanceId}", instanceIdString);

            put(url, instance);
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    /**
     * Sends the bulk edit request as one PUT to the bulk-edit path. Failures pass through
     * unchanged.
     */
    public void updateInstanceList(@NonNull BulkSQLInstanceAdd bulkSQLInstanceAdd) throws RestException {
        try {
            //Make the REST call to update this list of instances
            String url = RestMethods.UPDATE_INSTANCE_LIST_BY_ID.getMethodName();
            put(url, bulkSQLInstanceAdd);
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    /**
     * Owner names across instances, returned as a plain string list. Failures are not rewrapped.
     */
    public List<String> getAllOwners() throws RestException {
        try {
            String url = RestMethods.GET_INSTANCE_OWNERS.getMethodName();
            final RestResponse<List<String>> restResponse = get(url, new TypeReference<List<String>>() {
            });

            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    /**
     * Location names across instances. It reads and rethrows in the same way as getAllOwners.
     */
    public List<String> getAllLocations() throws RestException {
        try {
            String url = RestMethods.GET_INSTANCE_LOCATIONS.getMethodName();
            final RestResponse<List<String>> restResponse = get(url, new TypeReference<List<String>>() {
            });

            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    public void updateBulkInstanceCredentials(@NonNull BulkInstanceCredentials bulkInstanceCredentials)
            throws RestException {
        // Stores one set of credentials for many instances with a single PUT. No result is read,
        // and failures pass through unchanged.
        try {
            String url = RestMethods.UPDATE_BULK_INSTANCE_CREDENTIALS.getMethodName();
            put(url, bulkInstanceCredentials);
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    public List<InstanceConnectionStatus> testBulkInstanceCredentials(
            @NonNull BulkInstanceCredentials bulkInstanceCredentials) throws RestException {
        // Checks the credentials with a POST to the validation path and returns the connection
        // statuses from the reply. updateBulkInstanceCredentials sends the same object by PUT to
        // the storing path.
        try {
            String url = RestMethods.TEST_BULK_INSTANCE_CREDENTIALS.getMethodName();
            final RestResponse<List<InstanceConnectionStatus>> restResponse = post(url, bulkInstanceCredentials,
                    new TypeReference<List<InstanceConnectionStatus>>() {
                    });

            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    //-- C.3) Instance Agent Management methods  ------------------------------------------------------------------------

    public List<InstanceConnectionStatus> addBulkInstances(@NonNull BulkInstances bulkInstances)
            throws RestException {
        // Adds instances by POST and returns their connection statuses. Failures are rewrapped
        // with a Labels key rather than a Messages key.
        try {
            //Make up the REST call
            String url = new String(RestMethods.POST_BULK_INSTANCES.getMethodName());
            //Make the REST call and get the InstanceStatusList to return
            final RestResponse<List<InstanceConnectionStatus>> restResponse = post(url, bulkInstances, new
                    TypeReference<List<InstanceConnectionStatus>>
                            () {
                    });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-instances", restException);
        }
    }

    public InstanceConnectionStatus startAgent(int instanceId) throws RestException {

        // Starts the agent by sending AgentAction.START as the PUT body to the path shared with
        // stopAgent and restartAgent. For example, id 3 gives "/instances/3/sqlserveragent".
        try {
            String url = new String(RestMethods.PUT_SQL_SERVER_AGENT.getMethodName());
            String instanceIdString = Integer.toString(instanceId);
            url = url.replace("{instanceId}", instanceIdString);

            //Make the REST call and get the InstanceStatus to return it
            final RestResponse<InstanceConnectionStatus> restResponse = put(url, AgentAction.START,
                    new TypeReference<InstanceConnectionStatus>() {
                    });

            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    public InstanceConnectionStatus stopAgent(int instanceId) throws RestException {
        // Sends AgentAction.STOP to the shared agent path and returns the status in the reply.
        try {
            String url = new String(RestMethods.PUT_SQL_SERVER_AGENT.getMethodName());
            String instanceIdString = Integer.toString(instanceId);
            url = url.replace("{instanceId}", instanceIdString);

            //Make the REST call and get the InstanceStatus to return it
            final RestResponse<InstanceConnectionStatus> restResponse = put(url, AgentAction.STOP,
                    new TypeReference<InstanceConnectionStatus>() {
                    });

            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    public InstanceConnectionStatus restartAgent(int instanceId) throws RestException {

        // Sends AgentAction.RESTART to the shared agent path. All three agent calls rethrow
        // failures unchanged.
        try {
            String url = new String(RestMethods.PUT_SQL_SERVER_AGENT.getMethodName());
            String instanceIdString = Integer.toString(instanceId);
            url = url.replace("{instanceId}", instanceIdString);

            //Make the REST call and get the InstanceStatus to return it
            final RestResponse<InstanceConnectionStatus> restResponse = put(url, AgentAction.RESTART,
                    new TypeReference<InstanceConnectionStatus>() {
                    });

            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    public PaginationWrapper<Job> getJobPage(int offset, int limit) throws RestException {
        // One unsorted, unfiltered job page by GET. For example, offset 0 and limit 25 give
        // "/jobs/?offset=0&limit=25".
        try {
            //Make up the REST call
            String url = new String(RestMethods.GET_JOB_PAGE.getMethodName());


            String offsetString = Integer.toString(offset);
            String limitString = Integer.toString(limit);
            url = url.replace("{offset}", offsetString);
            url = url.replace("{limit}", limitString);

            //Make the REST call and get the JobList to return it
            final RestResponse<PaginationWrapper<Job>> restResponse = get(url,
                    new TypeReference<PaginationWrapper<Job>>() {
                    });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page",
                    restException);
        }
    }

    public PaginationWrapper<Job> getAllJobs() throws RestException {
        // Unpaged job collection, returned with its wrapper. getJobList sends the same request but
        // returns only the list.
        try {
            //Make up the REST call
            String url = new String(RestMethods.GET_ALL_JOBS.getMethodName());

            //Make the REST call and get the JobList to return it
            final RestResponse<PaginationWrapper<Job>> restResponse = get(url,
                    new TypeReference<PaginationWrapper<Job>>() {
                    });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page",
                    restException);
        }
    }

    /**
     * Sorted job page by GET. ascending picks the template, and the descending form puts '-'
     * before the name: offset 0, limit 25, sortProperty "name" and false give
     * "/jobs/?offset=0&limit=25&sort=-name". A null sortProperty makes replace throw
     * NullPointerException.
     */
    public PaginationWrapper<Job> getSortedJobPage(int offset, int limit, String sortProperty,
            boolean ascending) throws RestException {

        try {
            //Make up the REST call
            String url = "";


            String offsetString = Integer.toString(offset);
            String limitString = Integer.toString(limit);

            if (ascending) {
                url = new String(RestMethods.GET_ASC_JOB_PAGE.getMethodName());
            }
            else {
                url = new String(RestMethods.GET_DSC_JOB_PAGE.getMethodName());
            }
            url = url.replace("{offset}", offsetString);
            url = url.replace("{limit}", limitString);
            url = url.replace("{sortProperty}", sortProperty);

            //Make the REST call and get the JobList to return it
            final RestResponse<PaginationWrapper<Job>> restResponse = get(url,
                    new TypeReference<PaginationWrapper<Job>>() {
                    });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-sorted-job-page",
                    restException);
        }
    }

    /**
     * Job page with the filters sent as the POST body. A null sortProperty selects the unsorted
     * template. An empty string still takes a sorted template and leaves the sort value blank.
     */
    public PaginationWrapper<Job> getFilteredJobPage(int offset, int limit, List<FilterProperty> filters,
            String sortProperty, boolean ascending) throws RestException {

        try {
            //Make up the REST call
            String url = "";


            String offsetString = Integer.toString(offset);
            String limitString = Integer.toString(limit);

            if (sortProperty == null) {
                url = new String(RestMethods.GET_JOB_PAGE.getMethodName());
            }
            else {
                if (ascending) {
                    url = new String(RestMethods.GET_ASC_JOB_PAGE.getMethodName());
                }
                else {
                    url = new String(RestMethods.GET_DSC_JOB_PAGE.getMethodName());
                }
                // The sort token is filled inside the branch because only sorted templates contain
                // it. Each replace targets a distinct token, so the order of the replaces does not
                // matter.
                url = url.replace("{sortProperty}", sortProperty);
            }


            url = url.replace("{offset}", offsetString);
            url = url.replace("{limit}", limitString);


            //Make the REST call and get the JobList to return it
            final RestResponse<PaginationWrapper<Job>> restResponse = post(url, filters,
                    new TypeReference<PaginationWrapper<Job>>() {
                    });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page",
                    restException);
        }


    }

    public void deleteJob(int instanceId, int jobId) throws RestException {
        // Deletes one job with DELETE. For example, instance id 2 and job id 15 give
        // "/instances/2/jobs/15".
        try {
            //Make up the REST call
            String url = new String(RestMethods.DELETE_JOB.getMethodName());
            String instanceIdString = Integer.toString(instanceId);
            String jobIdString = Integer.toString(jobId);

            url = url.replace("{instanceId}", instanceIdString);
            url = url.replace("{jobId}", jobIdString);

            //Make the REST call to delete the job
            delete(url);
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-job.",
                    restException);
        }
    }

    public void deleteJobChain(int instanceId, int jobChainId) throws RestException {
        // Deletes one job chain under its instance. For example, instance 2 and chain 8 give
        // "/instances/2/jobChains/8".
        try {
            //Make up the REST call
            String url = new String(RestMethods.DELETE_JOB_CHAIN.getMethodName());
            String instanceIdString = Integer.toString(instanceId);
            String jobIdString = Integer.toString(jobChainId);

            url = url.replace("{instanceId}", instanceIdString);
            url = url.replace("{jobChainId}", jobIdString);

            //Make the REST call to delete the job chain
            delete(url);
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-job-chain.",
                    restException);
        }
    }

    public void enableJob(int instanceId, int jobId, boolean enable) throws RestException {
        // Enables or disables one job. The PUT body is a JobAction holding one map, {Key:
        // "enable", Value: "true" or "false"}, and the failure message key follows the same flag.
        try {
            //Make up the REST call
            String url = new String(RestMethods.ENABLE_JOB.getMethodName());
            String instanceIdString = Integer.toString(instanceId);
            String jobIdString = Integer.toString(jobId);

            url = url.replace("{instanceId}", instanceIdString);
            url = url.replace("{jobId}", jobIdString);


            final HashMap<String, String> action = new HashMap<>();

            action.put("Key", "enable");
            // Boolean.toString gives the lowercase text "true" or "false". The flag therefore
            // travels as a string inside the map.
            action.put("Value", Boolean.toString(enable));

            final List<HashMap<String, String>> actions = new ArrayList<>();

            actions.add(action);

            //Make the REST call to enable or disable the job
            put(url, new JobAction(actions));
        }
        catch (RestException restException) {
            throw getRestException(
                    enable ? "Sjm.Messages.exception-occurred-when-enabling-the-specified-job." :
                            "Sjm.Messages.exception-occurred-when-disabling-the-specified-job.", restException);
        }
    }

    public void enableJobChain(int instanceId, int jobChainId, boolean enable) throws RestException {
        // Sends the same single-entry enable body as enableJob, this time to the chain's enable
        // path.
        try {
            //Make up the REST call
            String url = new String(RestMethods.ENABLE_JOB_CHAIN.getMethodName());
            String instanceIdString = Integer.toString(instanceId);
            String jobChainIdString = Integer.toString(jobChainId);

            url = url.replace("{instanceId}", instanceIdString);
            url = url.replace("{jobChainId}", jobChainIdString);


            final HashMap<String, String> action = new HashMap<>();

            action.put("Key", "enable");
            action.put("Value", Boolean.toString(enable));

            final List<HashMap<String, String>> actions = new ArrayList<>();

            actions.add(action);

            //Make the REST call to enable or disable the job chain
            put(url, new JobAction(actions));
        }
        catch (RestException restException) {
            throw getRestException(
                    enable ? "Sjm.Messages.exception-occurred-when-enabling-the-specified-job-chain." :
                            "Sjm.Messages.exception-occurred-when-disabling-the-specified-job chain.", restException);
        }
    }

    public Job getJob(int jobId, int instanceId) throws RestException {
        // Reads one job. jobId comes first in both the argument list and the path: jobId 15 and
        // instanceId 2 give "/jobs/15/2".
        try {
            //Make up the REST call
            String url = new String(RestMethods.GET_JOB_BY_ID.getMethodName());
            String jobIdString = Integer.toString(jobId);
            String instanceIdString = Integer.toString(instanceId);

            url = url.replace("{jobId}", jobIdString);
            url = url.replace("{instanceId}", instanceIdString);

            //Make the REST call and get the Job to return it
            final RestResponse<Job> restResponse = get(url, new TypeReference<Job>() {
            });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job", restException);
        }
    }

    public JobChain getJobChain(int id) throws RestException {
        // Reads one job chain by id. For example, id 8 gives "/jobchains/8".
        try {
            String url = new String(RestMethods.GET_JOB_CHAIN_BY_ID.getMethodName());
            String jobChainId = Integer.toString(id);
            url = url.replace("{jobChainId}", jobChainId);
            RestResponse<JobChain> restResponse = this.get(url, new TypeReference<JobChain>() {
            });
            return (JobChain) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain", restException);
        }
    }

    public void excuteJob(int instanceId, int jobId, boolean action) throws RestException {
        // Delegates with a null step name, so the action body carries only the execute entry.
        executeJobOnParticularStep(instanceId, jobId, action, null);
    }

    public void excuteJobChain(int instanceId, int jobChainId, boolean execute) throws RestException {
        // Starts or stops a chain with a PUT of a JobAction holding {Key: "execute", Value: "true"
        // or "false"}. The failure message key follows the flag.
        try {
            String url = new String(RestMethods.EXECUTE_JOB_CHAIN.getMethodName());
            String instance = Integer.toString(instanceId);
            String jobChain = Integer.toString(jobChainId);
            url = url.replace("{instanceId}", instance);
            url = url.replace("{jobChainId}", jobChain);
            HashMap<String, String> hmapActions = new HashMap<String, String>();
            hmapActions.put("Key", "execute");
            hmapActions.put("Value", Boolean.toString(execute));
            List<HashMap<String, String>> actionsList = new ArrayList<HashMap<String, String>>();
            actionsList.add(hmapActions);
            this.put(url, new JobAction(actionsList));
        } catch (RestException restException) {
            throw getRestException(execute ? "Sjm.Messages.exception-occurred-when-starting-the-specified-job-chain." : "Sjm.Messages.exception-occurred-when-stopping-the-specified-job-chain.", restException);
        }
    }

    public void deleteJobList(@NonNull List<Job> jobList) throws RestException {
        // Bulk job delete: the whole list is the PUT body of the delete path. A null list throws
        // NullPointerException before any request.
        if (jobList == null) {
            throw new NullPointerException("jobList");
        }
        try {
            String url = new String(RestMethods.DELETE_JOB_SET.getMethodName());
            this.put(url, jobList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-jobs.", restException);
        }
    }

    public void deleteJobChainList(@NonNull List<JobChain> jobChainList) throws RestException {
        // Bulk chain delete, a PUT of the chain list. A null list throws NullPointerException
        // before any request.
        if (jobChainList == null) {
            throw new NullPointerException("jobChainList");
        }
        try {
            String url = new String(RestMethods.DELETE_JOB_CHAIN_SET.getMethodName());
            this.put(url, jobChainList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-job-chains.", restException);
        }
    }

    public void disableJobList(@NonNull List<Job> jobList) throws RestException {
        // Bulk disable: the job list is PUT to the disable path, and no reply body is read.
        if (jobList == null) {
            throw new NullPointerException("jobList");
        }
        try {
            String url = new String(RestMethods.DISABLE_JOB_SET.getMethodName());
            this.put(url, jobList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-jobs.", restException);
        }
    }

    public void disableJobChainList(@NonNull List<JobChain> jobChainList) throws RestException {
        // Bulk chain disable, built the same way as the job version, with the chain list as the
        // PUT body.
        if (jobChainList == null) {
            throw new NullPointerException("jobChainList");
        }
        try {
            String url = new String(RestMethods.DISABLE_JOB_CHAIN_SET.getMethodName());
            this.put(url, jobChainList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-job-chains.", restException);
        }
    }

    public void enableJobList(@NonNull List<Job> jobList) throws RestException {
        // Bulk enable: the job list is PUT to the enable path, and no reply body is read.
        if (jobList == null) {
            throw new NullPointerException("jobList");
        }
        try {
            String url = new String(RestMethods.ENABLE_JOB_SET.getMethodName());
            this.put(url, jobList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-jobs.", restException);
        }
    }

    public void enableJobChainList(@NonNull List<JobChain> jobChainList) throws RestException {
        // Bulk chain enable, with the chain list as the PUT body.
        if (jobChainList == null) {
            throw new NullPointerException("jobChainList");
        }
        try {
            String url = new String(RestMethods.ENABLE_JOB_CHAIN_SET.getMethodName());
            this.put(url, jobChainList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-job-chains.", restException);
        }
    }


    public List<Job> refreshJobList(@NonNull List<Job> jobList) throws RestException {
        // Refresh is the one bulk job call that reads a reply. The PUT returns the refreshed jobs,
        // deserialized as a List<Job>.
        if (jobList == null) {
            throw new NullPointerException("jobList");
        }
        try {
            String url = new String(RestMethods.REFRESH_JOB_SET.getMethodName());
            RestResponse<List<Job>> restResponse = this.put(url, jobList, new TypeReference<List<Job>>() {
            });
            return (List<Job>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-jobs.", restException);
        }
    }

    public List<JobChain> refreshJobChainList(@NonNull List<JobChain> jobChainList) throws RestException {
        // Bulk chain refresh. Like the job refresh, it returns the list from the PUT reply.
        if (jobChainList == null) {
            throw new NullPointerException("jobChainList");
        }
        try {
            String url = new String(RestMethods.REFRESH_JOB_CHAIN_SET.getMethodName());
            RestResponse<List<JobChain>> restResponse = this.put(url, jobChainList, new TypeReference<List<JobChain>>() {
            });
            return (List<JobChain>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-jobChains.", restException);
        }
    }

    public void startJobList(@NonNull List<Job> jobList) throws RestException {
        // Bulk start: the job list is PUT to the start path.
        if (jobList == null) {
            throw new NullPointerException("jobList");
        }
        try {
            String url = new String(RestMethods.START_JOB_SET.getMethodName());
            this.put(url, jobList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-jobs.", restException);
        }
    }

    public void startJobChainList(@NonNull List<JobChain> jobChainList) throws RestException {
        // Bulk chain start, with the chain list as the PUT body.
        if (jobChainList == null) {
            throw new NullPointerException("jobChainList");
        }
        try {
            String url = new String(RestMethods.START_JOB_CHAIN_SET.getMethodName());
            this.put(url, jobChainList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-jobChains.", restException);
        }
    }

    public void stopJobList(@NonNull List<Job> jobList) throws RestException {
        // Bulk stop: the job list is PUT to the stop path.
        if (jobList == null) {
            throw new NullPointerException("jobList");
        }
        try {
            String url = new String(RestMethods.STOP_JOB_SET.getMethodName());
            this.put(url, jobList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-jobs.", restException);
        }

    }

    public void stopJobChainList(@NonNull List<JobChain> jobChainList) throws RestException {
        // Bulk chain stop, with the chain list as the PUT body.
        if (jobChainList == null) {
            throw new NullPointerException("jobChainList");
        }
        try {
            String url = new String(RestMethods.STOP_JOB_CHAIN_SET.getMethodName());
            this.put(url, jobChainList);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-job-chains.", restException);
        }

    }

    public JobSummary getJobSummary() throws RestException {
        // Reads the aggregate job summary in one GET.
        try {
            String url = new String(RestMethods.GET_JOB_SSUMMARY.getMethodName());
            RestResponse<JobSummary> restResponse = this.get(url, new TypeReference<JobSummary>() {
            });
            return (JobSummary) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-job-summary.", restException);
        }
    }

    public List<FilterProperty> getJobFilters() throws Exception {
        // Full filter definitions for the job grid. A RestException passes through unchanged.
        try {
            String url = RestMethods.GET_JOB_FILTERS.getMethodName();

            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {
            });
            return (List<FilterProperty>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw restException;
        }
    }

    public List<FilterProperty> getShortJobFilters() throws Exception {
        // Shorter filter list from the shortfilters path, handled in the same way.
        try {
            String url = RestMethods.GET_SHORT_JOB_FILTERS.getMethodName();

            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {
            });
            return (List<FilterProperty>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw restException;
        }
    }

    public List<FilterProperty> getJobChainFilters() throws Exception {
        // Filter definitions for the job chain grid.
        try {
            String url = RestMethods.GET_JOB_CHAIN_FILTERS.getMethodName();

            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {
            });
            return (List<FilterProperty>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw restException;
        }
    }

    public List<FilterProperty> getTaskFilters() throws Exception {
        // Filter definitions for the task grid.
        try {
            String url = RestMethods.GET_TASK_FILTERS.getMethodName();

            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {
            });
            return (List<FilterProperty>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw restException;
        }
    }

    public List<FilterProperty> getInstanceFilters() throws Exception {
        // Filter definitions for the instance grid.
        try {
            String url = RestMethods.GET_INSTANCES_FILTERS.getMethodName();

            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {
            });
            return (List<FilterProperty>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw restException;
        }
    }

    public PaginationWrapper<Instance> getFilteredInstancePage(int offset, int limit, List<FilterProperty> filters, String sortProperty, boolean ascending) throws Exception {
        // Filtered instance page by POST. A limit of 0 or -1 blanks the value: offset 0, limit -1
        // and sort "name" descending give
        // "/instances/managedinstances?offset=0&limit=&sort=-name". Failures reuse the job-page
        // message key.
        try {
            String url = "";
            String offsetAsString = Integer.toString(offset);
            String limitAsString = (limit == 0 || limit == -1) ? "" : Integer.toString(limit);
            if (sortProperty == null) {
                url = new String(RestMethods.GET_INSTANCES_PAGE.getMethodName());
            } else {
                if (ascending) {
                    url = new String(RestMethods.GET_ASC_INSTANCES_PAGE.getMethodName());
                } else {
                    url = new String(RestMethods.GET_DSC_INSTANCES_PAGE.getMethodName());
                }
                url = url.replace("{sortProperty}", sortProperty);
            }
            url = url.replace("{offset}", offsetAsString);
            url = url.replace("{limit}", limitAsString);
            RestResponse<PaginationWrapper<Instance>> restResponse = post(url, filters, new TypeReference<PaginationWrapper<Instance>>() {
            });
            return (PaginationWrapper<Instance>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", restException);
        }
    }

    public PaginationWrapper<JobHistoryRecord> getJobHistory(String sortProperty, Integer offset, Integer limit, List<FilterProperty> filterProperties,
                                                             boolean ascending, Date startDate, Date endDate) throws RestException {
        // Job history page by POST, with the filters in the body. An empty or null sortProperty
        // picks the unsorted template. Both dates go through ScheduleHelper.convertToUTC0 before
        // substitution. offset and limit are Integer values that get unboxed, so null values throw
        // NullPointerException.
        try {
            String url = "";
            String offsetAsString = Integer.toString(offset);
            // 0 and -1 both give an empty limit value, so the query reads "limit=&startDate=..."
            // when no limit applies.
            String limitAsString = (limit == 0 || limit == -1) ? "" : Integer.toString(limit);
            if (sortProperty == null || sortProperty.isEmpty()) {
                url = new String(RestMethods.GET_JOB_HISTORY_PAGE.getMethodName());
            } else {
                if (ascending) {
                    url = new String(RestMethods.GET_ASC_JOB_HISTORY_PAGE.getMethodName());
                } else {
                    url = new String(RestMethods.GET_DSC_JOB_HISTORY_PAGE.getMethodName());
                }
                url = url.replace("{sortProperty}", sortProperty);
            }
            url = url.replace("{offset}", offsetAsString);
            url = url.replace("{limit}", limitAsString);
            String formattedStartDate = ScheduleHelper.convertToUTC0(startDate);
            String formattedEndDate = ScheduleHelper.convertToUTC0(endDate);
            url = url.replace("{startDate}", formattedStartDate);
            url = url.replace("{endDate}", formattedEndDate);
            RestResponse<PaginationWrapper<JobHistoryRecord>> restResponse = post(url, filterProperties, new TypeReference<PaginationWrapper<JobHistoryRecord>>() {
            });
            return (PaginationWrapper<JobHistoryRecord>) restResponse.getResultObject();
        } catch (RestException restException) {
            // Rethrown unchanged, without a message key.
            throw restException;
        }
    }

    public List<FilterProperty> getJobHistoryFilters() throws RestException {
        // Filter definitions for the job history grid.
        try {
            String url = RestMethods.GET_JOB_HISTORY_FILTERS.getMethodName();
            RestResponse<List<FilterProperty>> restResponse = get(url, new TypeReference<List<FilterProperty>>() {
            });
            return (List<FilterProperty>) restResponse.getResultObject();

        } catch (RestException restException) {
            throw restException;
        }


    }

    public List<JobStepRecord> getJobHistorySteps(int jobHistoryId) throws RestException {

        // Step records for one history row. For example, id 300 gives "/jobs/300/historySteps".
        try {
            String url = RestMethods.GET_JOB_HISTORY_STEPS.getMethodName();
            String jobHistoryParam = String.valueOf(jobHistoryId);
            url = url.replace("{jobHistoryId}", jobHistoryParam);
            RestResponse<List<JobStepRecord>> restResponse = get(url, new TypeReference<List<JobStepRecord>>() {
            });
            return (List<JobStepRecord>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw restException;
        }
    }

    public ServiceStatusResponse getServiceStatus() throws RestException {
        // Service health probe. The status path is passed straight to get, with no substitution.
        try {
            RestResponse<ServiceStatusResponse> restResponse = this.get(RestMethods.GET_SERVICE_STATUS.getMethodName(),
                    new TypeReference<ServiceStatusResponse>() {
                    });
            return (ServiceStatusResponse) restResponse.getResultObject();
        } catch (RestException x) {
            throw getRestException("Sjm.Labels.SQLEnterpriseJobManager-error-service-status", x);
        }
    }

    public PaginationWrapper<JobScheduleItem> getJobScheduleEvents(Date startDateTime, Date endDateTime, Integer offset, Integer limit, String sortColumn, boolean sortAscending, List<FilterProperty> filters) throws RestException {
        // Schedule events within a range. A null or empty sortColumn keeps the unsorted template;
        // otherwise the ascending or descending template is chosen. The dates are converted, a
        // negative limit becomes an empty value, and a non-empty filter list switches the request
        // from GET to a POST that carries the filters.
        try {

            String url = new String(RestMethods.GET_JOB_SCHEDULE_EVENTS.getMethodName());
            if (sortColumn != null && !sortColumn.isEmpty()) {
                if (sortAscending) {
                    url = new String(RestMethods.GET_ASC_JOB_SCHEDULE_EVENTS.getMethodName());
                } else {
                    url = new String(RestMethods.GET_DSC_JOB_SCHEDULE_EVENTS.getMethodName());
                }
                url = url.replace("{sortProperty}", sortColumn);
            }

            String start = ScheduleHelper.convertToUTC0(startDateTime);
            String end = ScheduleHelper.convertToUTC0(endDateTime);
            url = url.replace("{start}", start);
            url = url.replace("{end}", end);
            url = url.replace("{offset}", String.valueOf(offset));
            // limit -1 gives "limit=", while 0 is sent as "0". The history calls, by contrast,
            // blank 0 as well.
            url = url.replace("{limit}", limit < 0 ? "" : String.valueOf(limit));
            RestResponse<PaginationWrapper<JobScheduleItem>> restResponse;
            // An empty filter list counts as no filters, so a plain GET is used.
            if (filters != null && !filters.isEmpty()) {
                restResponse = this.post(url, filters, new TypeReference<PaginationWrapper<JobScheduleItem>>() {
                });
            } else {
                restResponse = this.get(url, new TypeReference<PaginationWrapper<JobScheduleItem>>() {
                });
            }
            return (PaginationWrapper<JobScheduleItem>) restResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events", xs);
        }
    }

    public List<FilterProperty> getJobScheduleFilters() throws RestException {
        // Filter definitions for the job schedule view.
        try {
            String url = new String(RestMethods.GET_JOB_SCHEDULE_FILTERS.getMethodName());

            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {
            });

            return (List<FilterProperty>) restResponse.getResultObject();
        } catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-filters", x);
        }
    }

    public JobScheduleSummary getJobScheduleSummary(Date date, List<FilterProperty> filters) throws RestException {
        // Summary for one day. The date is converted and substituted, and filters, when present,
        // switch the call to POST.
        try {
            String url = new String(RestMethods.GET_JOB_SCHEDULE_SUMMARY.getMethodName());
            String targetDate = ScheduleHelper.convertToUTC0(date);
            url = url.replace("{targetDate}", targetDate);
            RestResponse<JobScheduleSummary> restResponse;
            if (filters != null && !filters.isEmpty()) {
                restResponse = this.post(url, filters, new TypeReference<JobScheduleSummary>() {
                });
            } else {
                restResponse = this.get(url, new TypeReference<JobScheduleSummary>() {
                });
            }
            return (JobScheduleSummary) restResponse.getResultObject();
        } catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-summary", x);
        }
    }

    public List<String> getJobCategories(List<String> instances, String serverType) throws RestException {
        // Category names for a set of instances. The instance list is the POST body, and
        // serverType goes in the query with whitespace turned into '+'. A null serverType throws
        // NullPointerException from replaceAll.
        try {
            String url = new String(RestMethods.GET_JOB_CATEGORIES.getMethodName());
            serverType = serverType.replaceAll("\\s", "+");
            url = url.replace("{serverType}", serverType);

            RestResponse<List<String>> restResponse = post(url, instances, new TypeReference<List<String>>() {
            });
            return (List<String>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.job-categories", restException);
        }
    }

    public List<Owner> getOwners(Integer instanceId) throws RestException {
        // Job owners on one instance. instanceId is an Integer, so toString throws
        // NullPointerException when it is null.
        try {
            String url = new String(RestMethods.GET_JOB_OWNERS.getMethodName());
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<List<Owner>> restResponse = this.get(url, new TypeReference<List<Owner>>() {
            });
            return (List<Owner>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.owners", restException);
        }
    }

    public JobResponse addJob(RemoteJob newJob) throws RestException {
        // Creates a job on the instance named inside the RemoteJob and returns the JobResponse.
        // For example, instance id 5 gives "/instances/5/jobs". Concatenating with "" turns the id
        // into text.
        try {
            String url = new String(RestMethods.POST_ADD_JOB.getMethodName());
            url = url.replace("{instanceId}", "" + newJob.getInstanceId());
            RestResponse<JobResponse> restResponse = this.post(url, newJob, new TypeReference<JobResponse>() {
            });
            return (JobResponse) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-job", restException);
        }
    }

    public JobResponse addMultiInstanceJob(JobOnMultipleInstances multiInstanceJob) throws RestException {
        // Creates one job across several instances with a single POST. The instances travel in the
        // body, not in the path.
        try {
            String url = new String(RestMethods.POST_ADD_MULTI_INSTANCE_JOB.getMethodName());
            RestResponse<JobResponse> restResponse = this.post(url, multiInstanceJob, new TypeReference<JobResponse>() {
            });
            return (JobResponse) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-job", restException);
        }
    }

    public JobChain addJobChain(JobChain jobChain) throws RestException {
        // Creates a job chain by POST and returns the chain from the reply.
        try {
            String url = new String(RestMethods.POST_ADD_JOB_CHAIN.getMethodName());
            RestResponse<JobChain> restResponse = this.post(url, jobChain, new TypeReference<JobChain>() {
            });
            return (JobChain) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-job-chain", restException);
        }
    }

    public List<String> getDatabases(List<String> instanceId) throws RestException {
        // Databases common to the given instances: the id list is posted to the
        // intersected-databases path.
        try {
            String url = new String(RestMethods.GET_INTERSECTED_DATABASES.getMethodName());
            RestResponse<List<String>> restResponse = this.post(url, instanceId, new TypeReference<List<String>>() {
            });
            return (List<String>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.databases", restException);
        }
    }

    public List<StepSubSystem> getStepTypes(Integer instanceId) throws RestException {
        // Step subsystems available on one instance.
        try {
            String url = new String(RestMethods.GET_STEP_TYPES.getMethodName());
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<List<StepSubSystem>> restResponse = this.get(url, new TypeReference<List<StepSubSystem>>() {
            });
            return (List<StepSubSystem>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.step-types", restException);
        }
    }


    public List<String> getStepRunAsList(Integer instanceId) throws RestException {
        // Run-as accounts for steps on one instance, with no step-type filter.
        try {
            String url = new String(RestMethods.GET_STEP_RUN_AS_LIST.getMethodName());
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<List<String>> restResponse = get(url, new TypeReference<List<String>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.step-run-as-list", restException);
        }
    }

    public ParseResult getParseCommand(Integer instanceId, String command) throws RestException {
        // Parses a command text on one instance by POST, with the raw command as the body. On
        // failure the exception is logged at warn level and rethrown unchanged.
        try {
            String url = new String(RestMethods.POST_PARSE_COMMAND.getMethodName());
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<ParseResult> restResponse = post(url, command, new TypeReference<ParseResult>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            log.warn("Exception Message", restException);
            throw restException;
        }
    }

    public PaginationWrapper<AlertRule> getAlertRules(int offset, int limit, String attr, boolean asc) throws RestException {
        // Alert rule page by GET. attr is used as given, and descending order prefixes '-': offset
        // 0, limit 10, attr "severity" and asc false give
        // "/rules/?offset=0&limit=10&sort=-severity".
        try {
            String url = new String(RestMethods.GET_ALERT_RULES.getMethodName());
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);
            String property;
            if (asc) {
                property = attr;
            } else {
                property = String.format("-%s", attr);
            }
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            url = url.replace("{sortProperty}", property);
            RestResponse<PaginationWrapper<AlertRule>> restResponse = get(url, new TypeReference<PaginationWrapper<AlertRule>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-alert-rule-page", restException);
        }
    }

    public PaginationWrapper<AlertRule> getFilteredAlertRules(int offset, int limit, List<FilterProperty> filters, String attr, boolean asc) throws RestException {
        // Filtered alert rule page by POST. A null or empty attr falls back to "name", descending
        // order adds '-', and whitespace becomes '+'. For example, attr "last run" in descending
        // order is sent as "-last+run".
        try {
            String url = new String(RestMethods.GET_ALERT_RULES.getMethodName());
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);
            String property;
            if ((attr == null) || (attr.isEmpty())) {
                attr = "name";
            }
            if (asc) {
                property = attr;
            } else {
                property = String.format("-%s", attr);
            }
            property = property.replaceAll("\\s", "+");
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            url = url.replace("{sortProperty}", property);
            RestResponse<PaginationWrapper<AlertRule>> restResponse = post(url, filters, new TypeReference<PaginationWrapper<AlertRule>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-alert-rule-page", restException);
        }
    }

    public List<FilterProperty> getAlertRuleFilters() throws RestException {
        // Filter definitions for alert rules. Failures pass through unchanged.
        try {
            String url = RestMethods.GET_ALERT_RULES_FILTERS.getMethodName();
            RestResponse<List<FilterProperty>> restResponse = get(url, new TypeReference<List<FilterProperty>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw restException;
        }
    }

    public List<String> getNonManagedInstances() throws RestException {
        // Names of instances that are not yet managed.
        try {
            String url = new String(RestMethods.GET_NON_MANAGED_INSTANCES.getMethodName());
            RestResponse<List<String>> restResponse = get(url, new TypeReference<List<String>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-getting-non-managed-instances", restException);
        }
    }

    public CheckPathResult getCheckPath(Integer instanceId, String path) throws RestException {
        // Validates a path on one instance. Whitespace becomes '+', so "D:\Backup Files" is sent
        // as "D:\Backup+Files". A null path throws NullPointerException.
        try {
            String url = new String(RestMethods.GET_CHECK_PATH.getMethodName());
            path = path.replaceAll("\\s", "+");
            url = url.replace("{instanceId}", instanceId.toString());
            url = url.replace("{path}", path);
            RestResponse<CheckPathResult> restResponse = get(url, new TypeReference<CheckPathResult>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-getting-check-path", restException);
        }
    }

    public List<ItemActionResponse<AlertRule>> executeActionInAlertRules(ActionInItems action) throws RestException {
        // Applies one action to several rules with a PUT and returns the ItemActionResponse list
        // from the reply.
        try {
            String url = new String(RestMethods.ALERT_RULES_EXECUTE_ACTION.getMethodName());
            RestResponse<List<ItemActionResponse<AlertRule>>> restResponse = put(url, action, new TypeReference<List<ItemActionResponse<AlertRule>>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-executing-actions-alert-rules", restException);
        }
    }

    public ItemActionResponse<AlertRule> executeActionInAlertRule(Integer alertRuleId, ActionInItem action) throws RestException {
        // Applies an action to one rule. For example, rule 4 gives "/rules/4/actions".
        try {
            String url = new String(RestMethods.ALERT_RULE_EXECUTE_ACTION.getMethodName());
            url = url.replace("{ruleId}", alertRuleId.toString());
            RestResponse<ItemActionResponse<AlertRule>> restResponse = put(url, action, new TypeReference<ItemActionResponse<AlertRule>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-executing-actions-alert-rules", restException);
        }
    }

    public AlertRule getAlertRule(Integer alertRuleId) throws RestException {
        // Reads one rule from the shared single-rule path.
        try {
            String url = new String(RestMethods.ALERT_RULE_RESOURCE.getMethodName());
            url = url.replace("{ruleId}", alertRuleId.toString());
            RestResponse<AlertRule> restResponse = get(url, new TypeReference<AlertRule>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-alert-rules", restException);
        }
    }

    public AlertRule createAlertRule(AlertRule alertRule) throws RestException {
        // Creates a rule by POST to "/rules/" and returns the rule from the reply.
        try {
            String url = new String(RestMethods.ALERT_RULES_RESOURCE.getMethodName());
            RestResponse<AlertRule> restResponse = post(url, alertRule, new TypeReference<AlertRule>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-creating-alert-rule", restException);
        }
    }

    public AlertRule updateAlertRule(AlertRule alertRule) throws RestException {
        // Updates a rule with a PUT to a path built from the rule's own id. A rule with a null id
        // throws NullPointerException before any request.
        try {
            String url = new String(RestMethods.ALERT_RULE_RESOURCE.getMethodName());
            url = url.replace("{ruleId}", alertRule.getId().toString());
            RestResponse<AlertRule> restResponse = put(url, alertRule, new TypeReference<AlertRule>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-executing-updating-alert-rule", restException);
        }
    }

    public List<FilterProperty> getAvaiableAlertRuleConfiguration(AlertType type) throws RestException {
        // Configuration fields offered for one alert type. JOB, INSTANCE and TASK map to lowercase
        // words. Any other value leaves the type empty, giving "/rules/configuration?type=". A
        // null type makes the switch throw NullPointerException.
        try {
            String url = new String(RestMethods.GET_ALERT_RULES_CONFIGURATION.getMethodName());
            String queryType = "";
            switch (type) {
                case JOB:
                    queryType = "job";
                    break;
                case INSTANCE:
                    queryType = "instance";
                    break;
                case TASK:
                    queryType = "task";
                    break;
                default:
                    break;
            }
            queryType = queryType.replaceAll("\\s", "+");
            url = url.replace("{type}", queryType);
            RestResponse<List<FilterProperty>> restResponse = get(url, new TypeReference<List<FilterProperty>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-alert-rule-configuration", restException);
        }
    }

    public List<AlertConfiguration> getAlertRuleConfiguration(Integer ruleId) throws RestException {
        // Saved configuration of one rule. For example, id 4 gives "/rules/4/configuration".
        try {
            String url = new String(RestMethods.GET_ALERT_RULE_CONFIGURATION.getMethodName());
            url = url.replace("{id}", ruleId.toString());
            RestResponse<List<AlertConfiguration>> restResponse = get(url, new TypeReference<List<AlertConfiguration>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-alert-rule-configuration", restException);
        }
    }

    public List<RemoteJobAlertType> getAlertTypes() throws RestException {
        // Alert types from the fixed default-instance path.
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_TYPES.getMethodName());
            RestResponse<List<RemoteJobAlertType>> restResponse = get(url, new TypeReference<List<RemoteJobAlertType>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-alert-types", restException);
        }
    }

    public List<RemoteJobAlertSeverity> getAlertSeverities() throws RestException {
        // Alert severities from the fixed default-instance path.
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_SEVERITIES.getMethodName());
            RestResponse<List<RemoteJobAlertSeverity>> restResponse = get(url, new TypeReference<List<RemoteJobAlertSeverity>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-alert-Severities", restException);
        }
    }

    public String getWmiNamespace(int instanceId) throws RestException {
        // WMI namespace of one instance, deserialized as a plain String.
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_WMI_NAMESPACE.getMethodName());
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            RestResponse<String> restResponse = get(url, new TypeReference<String>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-wmi-namespace", restException);
        }
    }

    public PaginationWrapper<RemoteJobSchedule> getRemoteJobSchedulesForInstances(int offset, int limit, Integer instanceId) throws RestException {
        // Schedules of one instance. The reply is a plain list, which is wrapped as one page whose
        // count equals the list size, with null as the third wrapper argument.
        try {
            String url = new String(RestMethods.REMOTE_JOB_SCHEDULES_RESOURCE.getMethodName());
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            RestResponse<List<RemoteJobSchedule>> restResponse = get(url, new TypeReference<List<RemoteJobSchedule>>() {
            });
            List<RemoteJobSchedule> schedules = restResponse.getResultObject();
            return new PaginationWrapper<>(schedules, schedules.size(), null);
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-remote-job-schedules", restException);
        }
    }

    public List<String> getStepRunAsListByType(Integer instanceId, String type) throws RestException {
        // Run-as accounts filtered by step type. Whitespace in the type becomes '+', so "Operating
        // system" is sent as "Operating+system".
        try {
            String url = new String(RestMethods.GET_STEP_RUN_AS_LIST_BY_TYPE.getMethodName());
            type = type.replaceAll("\\s", "+");
            url = url.replace("{instanceId}", instanceId.toString());
            url = url.replace("{stepType}", type);
            RestResponse<List<String>> restResponse = get(url, new TypeReference<List<String>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.step-run-as-list", restException);
        }
    }

    public RemoteJobSchedule getDescriptionForRemoteJobSchedule(RemoteJobSchedule remoteJobSchedule, List<Integer> instanceIds) throws RestException {
        // Asks for the text description of a schedule. Only the first id in instanceIds is used,
        // so the list must hold at least one entry; an empty list throws
        // IndexOutOfBoundsException. For example, ids [4, 9] give
        // "/instances/4/jobs/schedules/description".
        try {
            String url = new String(RestMethods.REMOTE_JOB_SCHEDULES_RESOURCE.getMethodName() + "/description");
            int instanceId = instanceIds.get(0);
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            RestResponse<RemoteJobSchedule> restResponse = post(url, remoteJobSchedule, new TypeReference<RemoteJobSchedule>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-schedule-description", restException);
        }
    }

    public RemoteJob getRemoteJob(Integer instanceId, String jobName) throws RestException {
        // Looks up a RemoteJob by name. The name is the POST body, and the instance id goes in the
        // path.
        try {
            String url = new String(RestMethods.GET_REMOTE_JOB_BY_NAME.getMethodName());
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<RemoteJob> restResponse = post(url, jobName, new TypeReference<RemoteJob>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job", restException);
        }
    }

    public Job getJob(Integer instanceId, String jobName) throws RestException {
        // Name lookup on the jobs path that returns a Job rather than a RemoteJob.
        try {
            String url = new String(RestMethods.GET_JOB_BY_NAME.getMethodName());
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<Job> restResponse = post(url, jobName, new TypeReference<Job>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job", restException);
        }
    }

    public void updateJob(RemoteJob remoteJob) throws RestException {
        // Updates a job with a PUT of the RemoteJob to its instance's jobs path. Errors pass
        // through unchanged.
        try {
            String url = RestMethods.PUT_UPDATE_REMOTEJOB_BY_NAME.getMethodName();
            url = url.replace("{instanceId}", remoteJob.getInstanceId().toString());
            put(url, remoteJob);
        } catch (RestException restException) {
            throw restException;
        }
    }

    public void updateJobChain(JobChain jobChain) throws RestException {
        // Updates a chain with a PUT of the whole JobChain to the path shared with addJobChain.
        try {
            String url = RestMethods.PUT_UPDATE_JOBCHAIN_BY_NAME.getMethodName();
            put(url, jobChain);
        } catch (RestException restException) {
            throw restException;
        }
    }

    public List<PerformanceObject.PerformanceObjectName> getPerformanceObjectNames(int instanceId) throws RestException {
        // Performance object names of one instance, typed as the nested
        // PerformanceObject.PerformanceObjectName.
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_PERFORMANCE_OBJECT_NAMES.getMethodName());
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            RestResponse<List<PerformanceObject.PerformanceObjectName>> restResponse = get(url, new TypeReference<List<PerformanceObject.PerformanceObjectName>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-performance-object-names", restException);
        }
    }

    public PerformanceObject getPerformanceObject(int instanceId, @NonNull String objectName) throws RestException {
        // Reads one performance object by name. A null name throws NullPointerException before any
        // request. Whitespace becomes '+', so "Memory Manager" is sent as "Memory+Manager".
        if (objectName == null) {
            throw new NullPointerException("objectName");
        }
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_PERFORMANCE_OBJECT.getMethodName());
            String objectNameWithoutSpaces = objectName.replaceAll("\\s", "+");
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            url = url.replace("{objectName}", objectNameWithoutSpaces);
            RestResponse<PerformanceObject> restResponse = get(url, new TypeReference<PerformanceObject>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-performance-object", restException);
        }
    }

    public List<RemoteJobOperator> getOperators(List<String> instanceIDs) throws RestException {
        // Operators across the given instances, with the ids as the POST body.
        try {
            String url = new String(RestMethods.OPERATORS_RESOURCE.getMethodName());
            RestResponse<List<RemoteJobOperator>> restResponse = post(url, instanceIDs, new TypeReference<List<RemoteJobOperator>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-operators", restException);
        }
    }

    public List<JobScheduleSummary> getSummaries(Date start, Date end, List<FilterProperty> filters) throws RestException {
        // Daily schedule summaries for a range. Filters switch the request from GET to POST, as in
        // getJobScheduleSummary.
        try {
            String url = new String(RestMethods.GET_SCHEDULE_SUMMARY_EVENTS.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            RestResponse<List<JobScheduleSummary>> restResponse;
            if ((filters != null) && (!filters.isEmpty())) {
                restResponse = post(url, filters, new TypeReference<List<JobScheduleSummary>>() {
                });
            } else {
                restResponse = get(url, new TypeReference<List<JobScheduleSummary>>() {
                });
            }
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-ocurred-geeting-job-schedule-day", restException);
        }
    }

    public void updateJobSchedule(JobScheduleItem jobSchedule) throws RestException {
        // Writes a schedule back. For example, instance 2 and remote id 31 give
        // "/instances/2/schedules/31".
        try {
            String url = new String(RestMethods.PUT_JOB_SCHEDULE.getMethodName());
            url = url.replace("{instanceId}", Integer.toString(jobSchedule.getInstanceId()));
            url = url.replace("{jobScheduleId}", Integer.toString(jobSchedule.getRemoteId()));
            put(url, jobSchedule);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-while-updating-job-schedule", restException);
        }
    }

    public InstanceMaintMode getMaintModeDuration(InstanceMaintMode instanceMaintMode) throws RestException {
        // Posts a maintenance-mode request and returns the InstanceMaintMode from the reply.
        try {
            String url = new String(RestMethods.POST_MAINT_MODE.getMethodName());
            RestResponse<InstanceMaintMode> restResponse = post(url, instanceMaintMode, new TypeReference<InstanceMaintMode>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-while-maintenance-mode", restException);
        }
    }

    public List<JobScheduleItem> getEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) throws RestException {
        // Schedule events for a range split into slots. limit and slot are sent as given, negative
        // values included, and filters switch the request to POST.
        try {
            String url = new String(RestMethods.GET_SCHEDULE_EVENTS.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            url = url.replace("{limit}", String.valueOf(limit));
            url = url.replace("{slot}", String.valueOf(slot));
            RestResponse<List<JobScheduleItem>> restResponse;
            if ((filters != null) && (!filters.isEmpty())) {
                restResponse = post(url, filters, new TypeReference<List<JobScheduleItem>>() {
                });
            } else {
                restResponse = get(url, new TypeReference<List<JobScheduleItem>>() {
                });
            }
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-ocurred-geeting-job-schedule-day", restException);
        }
    }

    public LicenseDetails getLicenseDetails() throws RestException {
        // Reads the license details without a try block, so a RestException reaches the caller
        // unchanged.
        String url = new String(RestMethods.GET_LICENSE_DETAILS.getMethodName());
        RestResponse<LicenseDetails> restResponse = get(url, new TypeReference<LicenseDetails>() {
        });
        return restResponse.getResultObject();
    }

    public LicenseDetails setLicense(String key) throws RestException {
        // Sets the license with a PUT that has a null body. The key rides in the query with
        // whitespace turned into '+', and a null key throws NullPointerException.
        String url = new String(RestMethods.SET_LICENSE.getMethodName());
        key = key.replaceAll("\\s", "+");
        url = url.replace("{licenseKey}", key);
        RestResponse<LicenseDetails> restResponse = put(url, null, new TypeReference<LicenseDetails>() {
        });
        return restResponse.getResultObject();
    }
    public List<ServerTarget> getServerTargets(Integer instanceId) throws RestException {
        // Server targets of one instance's agent.
        try {
            String methodPath = new String(RestMethods.GET_SERVER_TARGETS.getMethodName());

            methodPath = methodPath.replace("{instanceId}", instanceId.toString());

            RestResponse<List<ServerTarget>> serverTargetsRestResponse = get(methodPath, new TypeReference<List<ServerTarget>>() {
            });

            return serverTargetsRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-occurred-getting-server-targets", xs);
        }
    }

    public EmailNotificationConfiguration getEmailNotificationConfiguration() throws RestException {
        // Reads the email notification configuration.
        try {
            String methodPath = new String(RestMethods.NOTIFICATION_CONFIGURATION_RESOURCE.getMethodName());

            RestResponse<EmailNotificationConfiguration> emailNotificationConfigurationRestResponse = get(methodPath, new TypeReference<EmailNotificationConfiguration>() {
            });

            return emailNotificationConfigurationRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-when-getting-notification-configuration", xs);
        }
    }

    public void setEmailNotificationConfiguration(EmailNotificationConfiguration configuration) throws RestException {
        // Stores the configuration with a PUT on the same path that is used for reading it.
        try {
            String methodPath = new String(RestMethods.NOTIFICATION_CONFIGURATION_RESOURCE.getMethodName());

            put(methodPath, configuration);
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-when-setting-notification-configuration", xs);
        }
    }

    public void testEmailNotificationConfiguration(EmailNotificationConfiguration configuration) throws RestException {
        // Sends the configuration with a PUT to the test path. Failures share the key used when
        // storing.
        try {
            String methodPath = new String(RestMethods.TEST_NOTIFICATION_CONFIGURATION.getMethodName());

            put(methodPath, configuration);
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-when-setting-notification-configuration", xs);
        }
    }

    public RemoteJobOperator getOperator(Integer operatorId, Integer instanceId) throws RestException {
        // Reads one operator. For example, operatorId 12 gives "/instances/operators/12".
        try {
            String methodPath = new String(RestMethods.OPERATORS_RESOURCE.getMethodName());
            methodPath = methodPath + "/{operatorId}";
            methodPath = methodPath.replace("{instanceId}", instanceId.toString());
            methodPath = methodPath.replace("{operatorId}", operatorId.toString());

            RestResponse<RemoteJobOperator> operatorRestResponse = get(methodPath, new TypeReference<RemoteJobOperator>() {
            });

            return operatorRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-when-getting-operators", xs);
        }
    }

    public Subscription subscribe(RemoteUser remoteUser, Subscription subscription) throws RestException {
        // Adds a subscription for a user and returns the subscription from the reply. For example,
        // user id 6 gives "/users/6/subscriptions".
        try {
            String methodPath = new String(RestMethods.POST_SUBSCRIPTION.getMethodName());
            methodPath = methodPath.replace("{userId}", remoteUser.getId().toString());
            RestResponse<Subscription> subscriptionRestResponse = post(methodPath, subscription, new TypeReference<Subscription>() {
            });

            return subscriptionRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Message.exception-ocurred-to-subscribe_user", xs);
        }
    }

    public PaginationWrapper<Subscription> getUserSubscription(List<FilterProperty> filterProperty) throws RestException {
        // Defaults to the first page, offset 0 with ten entries.
        return getUserSubscription(0, 10, filterProperty);
    }

    /**
     * Subscription page by POST, with the filter list as the body. The template fixes the sort to
     * id.
     */
    public PaginationWrapper<Subscription> getUserSubscription(int offset, int limit, List<FilterProperty> filterProperty)
            throws RestException {
        try {
            String methodPath = new String(RestMethods.GET_SUBSCRIPTION.getMethodName());
            methodPath = methodPath.replace("{offset}", String.valueOf(offset));
            methodPath = methodPath.replace("{limit}", String.valueOf(limit));

            RestResponse<PaginationWrapper<Subscription>> subscriptionPaginationWrapperRestResponse = post(methodPath, filterProperty, new TypeReference<PaginationWrapper<Subscription>>() {
            });
            return subscriptionPaginationWrapperRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Message.exception-ocurred-to-subscribe_user", xs);
        }
    }

    public void unSubscribe(RemoteUser remoteUser, Subscription subscription) throws RestException {
        // Removes one subscription. For example, user 6 and subscription 40 give
        // "/users/6/subscriptions/40".
        try {
            String methodPath = new String(RestMethods.DELETE_SUBSCRIPTION.getMethodName());
            methodPath = methodPath.replace("{subscriptionId}", subscription.getId().toString());
            methodPath = methodPath.replace("{userId}", remoteUser.getId().toString());

            delete(methodPath);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-to-remove-subscription", xs);
        }
    }

    public void removeBulkInstances(@NonNull List<Integer> instanceIds) throws RestException {

        // Removes instances with a PUT of their ids to the bulk path. A null list throws
        // NullPointerException before any request.
        if (instanceIds == null) {
            throw new NullPointerException("instanceIds");
        }

        try {
            String methodPath = new String(RestMethods.DELETE_BULK_INSTANCES.getMethodName());

            put(methodPath, instanceIds);
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-removing-instances", xs);
        }
    }

    public VersionInfo getVersionInfo() throws RestException {
        // Collector version information.
        try {
            String methodPath = new String(RestMethods.COLLECTOR_VERSION_INFO_RESOURCE.getMethodName());

            RestResponse<VersionInfo> versionInfoRestResponse = get(methodPath, new TypeReference<VersionInfo>() {
            });

            return versionInfoRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-occurred-when-getting-latest-version-info", xs);
        }
    }

    public List<CollectNowRequestModel> doCollectNow(List<CollectNowRequestModel> models) throws RestException {
        // Posts collect-now requests and returns the list from the reply.
        try {
            String methodPath = new String(RestMethods.COLLECTOR_COLLECT_NOW_REQUEST_RESOURCE.getMethodName());

            RestResponse<List<CollectNowRequestModel>> collectNowRequestActivityRestResponse = post(methodPath, models, new TypeReference<List<CollectNowRequestModel>>() {
            });

            return collectNowRequestActivityRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-occurred-when-doing-a-collection-now", xs);
        }
    }

    public void doDimissAlert(int alertId, int ruleId) throws RestException {
        // Dismisses one alert with a PUT that has no body. For example, rule 4 and alert 90 give
        // "/rules/4/alerts/90/dismiss".
        try {
            String methodPath = new String(RestMethods.ALERTS_DISMISS.getMethodName());

            methodPath = methodPath.replace("{alertId}", String.valueOf(alertId));
            methodPath = methodPath.replace("{ruleId}", String.valueOf(ruleId));

            put(methodPath);
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-dismissing-alert", xs);
        }
    }

    public void updateSubscriptions(int userId, List<Subscription> subscriptions) throws RestException {
        // Replaces a user's subscriptions with a PUT of the list to the path that subscribe POSTs
        // to.
        try {
            String methodPath = new String(RestMethods.POST_SUBSCRIPTION.getMethodName());

            methodPath = methodPath.replace("{userId}", String.valueOf(userId));

            put(methodPath, subscriptions);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-subscribing-to-the-specified-alert-rule", xs);
        }
    }

    public PaginationWrapper<WindowsTask> getTaskHistory(
            String sortProperty,
            Integer offset, Integer limit,
            List<FilterProperty> filterProperties,
            boolean ascending) throws RestException {
        // Task history page by POST with filters. An empty or null sortProperty picks the unsorted
        // template. For example, offset 0, limit 20 and sort "name" ascending give
        // "/tasks/history?offset=0&limit=20&sort=name". Errors pass through unchanged.
        try {
            String methodPath = "";
            String startResultsParam = Integer.toString(offset);
            // 0 and -1 both mean "no limit"
            String maxResultsParam = (limit == 0 || limit == -1) ? "" : Integer.toString(limit);

            if (sortProperty != null && !sortProperty.isEmpty()) {
                if (ascending) {
                    methodPath = new String(RestMethods.GET_ASC_TASK_HISTORY_PAGE.getMethodName());
                } else {
                    methodPath = new String(RestMethods.GET_DSC_TASK_HISTORY_PAGE.getMethodName());
                }
                methodPath = methodPath.replace("{sortProperty}", sortProperty);
            } else {
                methodPath = new String(RestMethods.GET_TASK_HISTORY_PAGE.getMethodName());
            }

            methodPath = methodPath.replace("{offset}", startResultsParam);
            methodPath = methodPath.replace("{limit}", maxResultsParam);

            RestResponse<PaginationWrapper<WindowsTask>> serverTargetsRestResponse =
                    post(methodPath, filterProperties, new TypeReference<PaginationWrapper<WindowsTask>>() {
                    });

            return serverTargetsRestResponse.getResultObject();
        } catch (RestException xs) {
            throw xs;
        }
    }

    public List<FilterProperty> getTaskHistoryFilters() throws RestException {
        // Filter definitions for task history.
        try {
            String methodPath = RestMethods.GET_TASK_HISTORY_FILTERS.getMethodName();

            RestResponse<List<FilterProperty>> serverTargetsRestResponse =
                    get(methodPath, new TypeReference<List<FilterProperty>>() {
                    });

            return serverTargetsRestResponse.getResultObject();
        } catch (RestException xs) {
            throw xs;
        }
    }

    public List<TaskHistoryRecord> getTaskHistoryEvents(int taskID) throws RestException {
        // History records of one task. For example, taskID 11 gives "/tasks/11/historySteps".
        try {
            String methodPath = RestMethods.GET_TASK_HISTORY_BY_ID.getMethodName();

            methodPath = methodPath.replace("{taskID}", String.valueOf(taskID));

            RestResponse<List<TaskHistoryRecord>> serverTargetsRestResponse =
                    get(methodPath, new TypeReference<List<TaskHistoryRecord>>() {
                    });

            return serverTargetsRestResponse.getResultObject();
        } catch (RestException xs) {
            throw xs;
        }
    }

    public TaskSummary getTaskSummary() throws RestException {
        // Aggregate task summary.
        try {
            String methodPath = new String(RestMethods.GET_TASK_SSUMMARY.getMethodName());

            RestResponse<TaskSummary> taskSummaryResponse = get(methodPath, new TypeReference<TaskSummary>() {
            });

            return taskSummaryResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-task-summary.", xs);
        }
    }

    public PaginationWrapper<WindowsTask> getFilteredTaskSchedulerPage(
            int offset,
            int limit,
            List<FilterProperty> filters,
            String sortProperty,
            boolean ascending) throws RestException {
        // Filtered task page by POST. A null sortProperty strips the {sort} fragment; otherwise
        // whitespace in the name becomes '+'. For example, offset 0, limit 50 and "Next Run"
        // descending give "/tasks/?offset=0&limit=50&sort=-Next+Run".
        try {
            String methodPath = "";
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);

            if (sortProperty == null) {
                methodPath = RestMethods.GET_TASK_SCHEDULER_PAGE.getMethodName();
                // Removing the whole fragment keeps the query from carrying a literal "{sort}"
                // token.
                methodPath = methodPath.replace("&sort={sort}", "");
            } else {
                if (ascending) {
                    methodPath = new String(RestMethods.GET_ASC_TASK_SCHEDULER_PAGE.getMethodName());
                } else {
                    methodPath = new String(RestMethods.GET_DSC_TASK_SCHEDULER_PAGE.getMethodName());
                }
                sortProperty = sortProperty.replaceAll("\\s", "+");
                methodPath = methodPath.replace("{sortProperty}", sortProperty);
            }

            methodPath = methodPath.replace("{offset}", offsetParam);
            methodPath = methodPath.replace("{limit}", limitParam);

            RestResponse<PaginationWrapper<WindowsTask>> taskPageRestResponse = post(methodPath, filters, new TypeReference<PaginationWrapper<WindowsTask>>() {
            });

            return taskPageRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", xs);
        }
    }

    public PaginationWrapper<WindowsTask> getTaskSchedulerPage(int offset, int limit) throws RestException {
        // Unsorted task page by GET, with the sort fragment stripped in the same way.
        try {
            String methodPath = new String(RestMethods.GET_TASK_SCHEDULER_PAGE.getMethodName());
            methodPath = methodPath.replace("&sort={sort}", "");
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);

            methodPath = methodPath.replace("{offset}", offsetParam);
            methodPath = methodPath.replace("{limit}", limitParam);

            RestResponse<PaginationWrapper<WindowsTask>> taskPageRestResponse = get(methodPath, new TypeReference<PaginationWrapper<WindowsTask>>() {
            });

            return taskPageRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", xs);
        }
    }

    public void stopTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        // Bulk task stop: the task list is PUT to the stop path. A null list throws
        // NullPointerException before any request.
        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.STOP_TASK_SCHEDULER_SET.getMethodName());

            put(methodPath, taskSchedulerList);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-tasks.", xs);
        }
    }

    public void startTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        // Bulk task start, with the task list as the PUT body.
        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.START_TASK_SCHEDULER_SET.getMethodName());

            put(methodPath, taskSchedulerList);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-tasks.", xs);
        }
    }

    public List<WindowsTask> refreshTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        // Bulk task refresh is the one bulk task call that reads a reply, a list of WindowsTask.
        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.REFRESH_TASK_SCHEDULER_SET.getMethodName());

            RestResponse<List<WindowsTask>> windowsTaskRestResponse = put(methodPath, taskSchedulerList, new TypeReference<List<WindowsTask>>() {
            });

            return windowsTaskRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-tasks.", xs);
        }
    }

    public void enableTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        // Bulk task enable, with the task list as the PUT body.
        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.ENABLE_TASK_SCHEDULER_SET.getMethodName());

            put(methodPath, taskSchedulerList);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-tasks.", xs);
        }
    }

    public void disableTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        // Bulk task disable, with the task list as the PUT body.
        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.DISABLE_TASK_SCHEDULER_SET.getMethodName());

            put(methodPath, taskSchedulerList);

        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-tasks.", xs);
        }
    }

    public void deleteTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        // Bulk task delete, with the task list as the PUT body.
        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.DELETE_TASK_SCHEDULER_SET.getMethodName());

            put(methodPath, taskSchedulerList);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-tasks.", xs);
        }
    }

    public void enableTaskScheduler(int taskSchedulerId, boolean enable) throws RestException {

        // Enables or disables one task with the same single-entry JobAction body that enableJob
        // sends.
        try {
            String methodPath = new String(RestMethods.ENABLE_TASK_SCHEDULER.getMethodName());
            String taskSchedulerIdParam = Integer.toString(taskSchedulerId);

            methodPath = methodPath.replace("{taskId}", taskSchedulerIdParam);

            HashMap<String, String> keyValue = new HashMap<>();
            keyValue.put("Key", "enable");
            keyValue.put("Value", Boolean.toString(enable));
            List<HashMap<String, String>> actions = new ArrayList<>();
            actions.add(keyValue);
            JobAction jobAction = new JobAction(actions);
            put(methodPath, jobAction);
        } catch (RestException xs) {
            throw getRestException(enable ?
                    "Sjm.Messages.exception-occurred-when-enabling-the-specified-task." :
                    "Sjm.Messages.exception-occurred-when-disabling-the-specified-task.", xs);
        }
    }

    public WindowsTask getTaskScheduler(int taskSchedulerId) throws RestException {
        // Reads one task by id.
        try {
            String methodPath = new String(RestMethods.GET_TASK_SCHEDULER_BY_ID.getMethodName());
            String taskIdParam = Integer.toString(taskSchedulerId);

            methodPath = methodPath.replace("{taskId}", taskIdParam);

            RestResponse<WindowsTask> taskRestResponse = get(methodPath, new TypeReference<WindowsTask>() {
            });

            return taskRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", xs);
        }
    }

    public void excuteTaskScheduler(int taskSchedulerId, boolean execute) throws RestException {

        // Starts or stops one task through a JobAction holding an execute entry. The failure
        // message key follows the flag.
        try {
            String methodPath = new String(RestMethods.EXECUTE_TASK_SCHEDULER.getMethodName());
            String taskSchedulerIdParam = Integer.toString(taskSchedulerId);

            methodPath = methodPath.replace("{taskId}", taskSchedulerIdParam);
            HashMap<String, String> keyValue = new HashMap<>();
            keyValue.put("Key", "execute");
            keyValue.put("Value", Boolean.toString(execute));
            List<HashMap<String, String>> actions = new ArrayList<>();
            actions.add(keyValue);
            JobAction jobAction = new JobAction(actions);

            put(methodPath, jobAction);
        } catch (RestException xs) {
            throw getRestException(execute ?
                    "Sjm.Messages.exception-occurred-when-starting-the-specified-task." :
                    "Sjm.Messages.exception-occurred-when-stopping-the-specified-task.", xs);
        }
    }

    public void deleteTaskScheduler(int taskSchedulerId) throws RestException {

        // Deletes one task with DELETE on its path under /instances.
        try {
            String methodPath = new String(RestMethods.DELETE_TASK_SCHEDULER.getMethodName());
            String taskSchedulerIdParam = Integer.toString(taskSchedulerId);

            methodPath = methodPath.replace("{taskId}", taskSchedulerIdParam);

            delete(methodPath);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-task.", xs);
        }
    }

    public TaskResponse addTask(WindowsTask newTask) throws RestException {
        // Creates a task by POST and returns the TaskResponse.
        try {
            String methodPath = new String(RestMethods.POST_ADD_TASK.getMethodName());

            RestResponse<TaskResponse> taskResponse = post(methodPath, newTask, new TypeReference<TaskResponse>() {
            });

            return taskResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-task", xs);
        }
    }

    public void updateTask(WindowsTask remoteTask) throws RestException {
        // Updates a task with a PUT of the whole WindowsTask. Errors pass through unchanged.
        try {
            String methodPath = RestMethods.PUT_UPDATE_TASK.getMethodName();

            put(methodPath, remoteTask);
        } catch (RestException xs) {
            throw xs;
        }
    }

    public WindowsTask getTask(WindowsTask task) throws RestException {
        // Reads a task by posting the WindowsTask itself, with no id in the path.
        try {
            String methodPath = new String(RestMethods.GET_TASK_BY_ID.getMethodName());

            RestResponse<WindowsTask> restResponse = post(methodPath, task, new TypeReference<WindowsTask>() {
            });

            return restResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", xs);
        }
    }

    public PaginationWrapper<TaskScheduleItem> getTaskScheduleEvents(
            Date startDateTime,
            Date endDateTime,
            Integer offset,
            Integer limit,
            String sortColumn,
            boolean sortAscending,
            List<FilterProperty> filters) throws RestException {

        // Task schedule events, built like getJobScheduleEvents: the template is unsorted unless
        // sortColumn is non-empty, the dates are converted, and a negative limit is blanked.
        try {
            String methodPath = new String(RestMethods.GET_TASK_SCHEDULE_EVENTS.getMethodName());

            if (sortColumn != null && !sortColumn.isEmpty()) {
                if (sortAscending) {
                    methodPath = new String(RestMethods.GET_ASC_TASK_SCHEDULE_EVENTS.getMethodName());
                } else {
                    methodPath = new String(RestMethods.GET_DSC_TASK_SCHEDULE_EVENTS.getMethodName());
                }

                methodPath = methodPath.replace("{sortProperty}", sortColumn);
            }

            String startParam = ScheduleHelper.convertToUTC0(startDateTime);
            String endParam = ScheduleHelper.convertToUTC0(endDateTime);

            methodPath = methodPath.replace("{start}", startParam);
            methodPath = methodPath.replace("{end}", endParam);
            methodPath = methodPath.replace("{offset}", String.valueOf(offset));
            // limit -1 gives "limit=", while 0 and positive values are sent as numbers.
            methodPath = methodPath.replace("{limit}", (limit < 0) ? "" : String.valueOf(limit));

            // filters are sent as a POST body; without them a plain GET is used
            RestResponse<PaginationWrapper<TaskScheduleItem>> restResponse = null;
            if (filters != null && !filters.isEmpty()) {
                restResponse = post(methodPath, filters, new TypeReference<PaginationWrapper<TaskScheduleItem>>() {
                });
            } else {
                restResponse = get(methodPath, new TypeReference<PaginationWrapper<TaskScheduleItem>>() {
                });
            }

            return restResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-events", xs);
        }
    }

    public List<FilterProperty> getTaskScheduleFilters() throws RestException{
        // Filter definitions for the task schedule view.
        try {
            String url = new String(RestMethods.GET_TASK_SCHEDULE_FILTERS.getMethodName());
            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {});
            return restResponse.getResultObject();
        } catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-filters", x);
        }
    }

    public TaskScheduleSummary getTaskScheduleSummary(Date targetDate, List<FilterProperty> filterProperties) throws RestException{
        // Task summary for one day. Filters switch the request to POST.
        try {
            String url = new String(RestMethods.GET_TASK_SCHEDULE_SUMMARY.getMethodName());
            String dateParam = ScheduleHelper.convertToUTC0(targetDate);
            url = url.replace("{targetDate}", dateParam);
            RestResponse<TaskScheduleSummary> restResponse;
            if(filterProperties != null && !filterProperties.isEmpty()){
                restResponse = this.post(url, filterProperties, new TypeReference<TaskScheduleSummary>() {});
            }else{
                restResponse = this.get(url, new TypeReference<TaskScheduleSummary>() {});
            }
            return restResponse.getResultObject();
        } catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-summary", x);
        }
    }

    public List<TaskScheduleItem> getTaskScheduleEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filterPropertyList) throws RestException{
        // Task events for a range split into slots. Filters switch the request to POST.
        try {
            String url = new String(RestMethods.GET_TASKSCHEDULE_EVENTS.getMethodName());
            String startDate = ScheduleHelper.convertToUTC0(start);
            String endDate = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startDate);
            url = url.replace("{end}", endDate);
            url = url.replace("{limit}", String.valueOf(limit));
            url = url.replace("{slot}",String.valueOf(slot));
            RestResponse<List<TaskScheduleItem>> restResponse;
            if(filterPropertyList!= null && !filterPropertyList.isEmpty()){
                restResponse = this.post(url,filterPropertyList,new TypeReference<List<TaskScheduleItem>>(){});
            }else {
                restResponse = this.get(url, new TypeReference<List<TaskScheduleItem>>() {});
            }
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-ocurred-geeting-task-schedule-day", restException);
        }
    }

    public List<TaskScheduleSummary> getTaskScheduleSummaries(Date start, Date end, List<FilterProperty> filterPropertyList) throws RestException{
        // Task summaries for a range. Filters switch the request to POST.
        try {
            String url = new String(RestMethods.GET_TASKSCHEDULE_SUMMARY_EVENTS.getMethodName());
            String startDate = ScheduleHelper.convertToUTC0(start);
            String endDate = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startDate);
            url = url.replace("{end}", endDate);
            RestResponse<List<TaskScheduleSummary>> restResponse;
            if(filterPropertyList!= null && !filterPropertyList.isEmpty()){
                restResponse = this.post(url,filterPropertyList,new TypeReference<List<TaskScheduleSummary>>(){});
            }else {
                restResponse = this.get(url, new TypeReference<List<TaskScheduleSummary>>() {});
            }
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-ocurred-geeting-task-schedule-day", restException);
        }
    }

    public PaginationWrapper<JobChain> getJobChainPage(int offset, int limit) throws RestException{
        // Unsorted job chain page by GET.
        try {
            String url = new String(RestMethods.GET_JOB_CHAIN_PAGE.getMethodName());
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            RestResponse<PaginationWrapper<JobChain>> restResponse = this.get(url, new TypeReference<PaginationWrapper<JobChain>>() {});
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-page", restException);
        }
    }
    public PaginationWrapper<JobChain> getFilteredChainJobPage(int offset, int limit, List<FilterProperty> filterProperties, String sortProperty, boolean ascending) throws RestException{
        // Filtered chain page by POST. A null sortProperty keeps the unsorted template. Failures
        // reuse the job-page message key.
        try {
            String url = "";
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);
            if (sortProperty == null) {
                url = new String(RestMethods.GET_JOB_CHAIN_PAGE.getMethodName());

            } else {
                if (ascending){
                    url = new String(RestMethods.GET_ASC_JOB_CHAIN_PAGE.getMethodName());
                }
                else{
                    url = new String(RestMethods.GET_DSC_JOB_CHAIN_PAGE.getMethodName());
                }
                url = url.replace("{sortProperty}", sortProperty);
            }
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            RestResponse<PaginationWrapper<JobChain>> restResponse = this.post(url, filterProperties, new TypeReference<PaginationWrapper<JobChain>>() {});
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", restException);
        }
    }

    public List<JobChainScheduleItem> getChainEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) {
        return null;
    }

    public PaginationWrapper<RemoteJobSchedule> getSchedulesForJobById(int instanceId, int rootJobId) throws RestException{
        // Schedules of one job on one instance. For example, jobId 15 and instance 2 give
        // "/jobs/15/instances/2/schedules". The list is wrapped as a single page sized to the
        // list.
        try {
            String url = new String(RestMethods.JOB_SCHEDULES_RESOURCE.getMethodName());
            int id = instanceId;
            int jobId = rootJobId;
            url = url.replace("{instanceId}", String.valueOf(id));
            url = url.replace("{jobId}", String.valueOf(jobId));
            RestResponse<List<RemoteJobSchedule>> restResponse = this.get(url, new TypeReference<List<RemoteJobSchedule>>() {});
            List<RemoteJobSchedule> schedules = restResponse.getResultObject();
            return new PaginationWrapper<>(schedules, schedules.size(), null);
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-job-schedules", restException);
        }

    }

    public JobChainDetail getJobChainDetailById(int jobChainId) throws RestException{
        // Detail view of one chain.
        try {
            String url = new String(RestMethods.GET_JOB_CHAIN_DETAIL_BY_ID.getMethodName());
            int id = jobChainId;
            url = url.replace("{jobChainId}", String.valueOf(id));
            RestResponse<JobChainDetail> restResponse = this.get(url, new TypeReference<JobChainDetail>() {});
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-detail", restException);
        }
    }

    public List<JobChainRelation> addJobToJobChain(int jobChainId, List<JobChainRelation> jobRelations) throws RestException{
        // Adds job relations to a chain by POST and returns the relation list from the reply.
        try{
            int id = jobChainId;
            String url = new String(RestMethods.ADD_JOB_TO_JOBCHAIN.getMethodName());
            url = url.replace("{jobChainId}", String.valueOf(id));
            RestResponse<List<JobChainRelation>> restResponse = this.post(url, jobRelations, new TypeReference<List<JobChainRelation>>() {});
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-job-chain", restException);
        }
    }

    public List<JobChainRelation> updateJobToJobChain(Integer jobChainId, UpdateJobChainRelation updateRelation) throws RestException{
       // Updates relations with a PUT on the same path. A null jobChainId throws
       // NullPointerException when it is unboxed.
       try{
           int id = jobChainId;
           String url = new String(RestMethods.UPDATE_JOB_TO_JOBCHAIN.getMethodName());
           url = url.replace("{jobChainId}", String.valueOf(id));
           RestResponse<List<JobChainRelation>> restResponse = this.put(url, updateRelation, new TypeReference<List<JobChainRelation>>() {});
           return restResponse.getResultObject();
       }
       catch (RestException restException) {
           throw getRestException("Sjm.Labels.exception-occurred-adding-job-chain", restException);
       }
    }

    public Boolean checkJob(Integer instanceId, Integer jobId) throws RestException{
        // Asks whether a job belongs to a chain. Both Integer ids are unboxed, so null ids throw
        // NullPointerException. For example, job 15 on instance 2 gives
        // "/jobs/checkjobinchain/15/2".
        try{
            int id = jobId;
            int instanceID = instanceId;
            String url = new String(RestMethods.CHECK_JOB_ASSOCIATED_WITH_CHAIN.getMethodName());
            url = url.replace("{jobId}", String.valueOf(id));
            url = url.replace("{instanceId}", String.valueOf(instanceID));
            RestResponse<Boolean> restResponse = this.get(url, new TypeReference<Boolean>() {});
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-job-chain", restException);
        }
    }

    public JobChainSummary getJobChainSummary() throws RestException{
        // Aggregate chain summary.
        try {
            String url = new String(RestMethods.GET_JOB_CHAIN_SUMMARY.getMethodName());
            RestResponse<JobChainSummary> restResponse = this.get(url,new TypeReference<JobChainSummary>() {});
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-job-chain-summary.", restException);
        }
    }

    public PaginationWrapper<JobTrend> getJobTrendFailure(String sortProperty, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws RestException {
        // Jobs with the most failures over a duration. The URL carries the duration id and the
        // converted start, and the filters are the POST body. Failures pass through unchanged.
        try {
            String url = "";
            String offsetParam = Integer.toString(offset);
            String limitParam = limit != 0 && limit != -1 ? Integer.toString(limit) : "";
            url = new String(RestMethods.GET_JOB_TREND_FAILURE_PAGE.getMethodName());
            String startDateTime = ScheduleHelper.convertToUTC0(startDate);
            // Appending "" to duration.getId() turns the id into text.
            url = url.replace("{duration}", duration.getId()+"");
            url = url.replace("{startDateTime}", startDateTime);
            RestResponse<PaginationWrapper<JobTrend>> restResponse = this.post(url, filterProperties, new TypeReference<PaginationWrapper<JobTrend>>() {});
            return restResponse.getResultObject();
        }catch (RestException restException){
            throw restException;
        }
    }

    public PaginationWrapper<JobTrend> getJobTrendMostFrequent(String sortProperty, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws RestException {
        // Most frequently run jobs, built the same way as the failure trend.
        try {
            String url = "";
            String offsetParam = Integer.toString(offset);
            String limitParam = limit != 0 && limit != -1 ? Integer.toString(limit) : "";
            url = new String(RestMethods.GET_JOB_TREND_MOST_FREQUENT_PAGE.getMethodName());
            String startDateTime = ScheduleHelper.convertToUTC0(startDate);
            url = url.replace("{duration}", duration.getId()+"");
            url = url.replace("{startDateTime}", startDateTime);
            RestResponse<PaginationWrapper<JobTrend>> restResponse = this.post(url, filterProperties, new TypeReference<PaginationWrapper<JobTrend>>() {});
            return restResponse.getResultObject();
        }catch (RestException restException){
            throw restException;
        }
    }

    public PaginationWrapper<JobTrend> getJobTrendLongestRun(String sortProperty, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws RestException {
        // Longest-running jobs, built the same way as the failure trend.
        try {
            String url = "";
            String offsetParam = Integer.toString(offset);
            String limitParam = limit != 0 && limit != -1 ? Integer.toString(limit) : "";
            url = new String(RestMethods.GET_JOB_TREND_LONGEST_RUNNING_PAGE.getMethodName());
            String startDateTime = ScheduleHelper.convertToUTC0(startDate);
            url = url.replace("{duration}", duration.getId()+"");
            url = url.replace("{startDateTime}", startDateTime);
            RestResponse<PaginationWrapper<JobTrend>> restResponse = this.post(url, filterProperties, new TypeReference<PaginationWrapper<JobTrend>>() {});
            return restResponse.getResultObject();
        }catch (RestException restException){
            throw restException;
        }
    }

    public PaginationWrapper<JobTrend> getJobTrendIncreasedInHighestPercentage(String sortProperty, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws RestException {
        // Jobs whose duration grew by the highest percentage, built the same way as the failure
        // trend.
        try {
            String url = "";
            String offsetParam = Integer.toString(offset);
            String limitParam = limit != 0 && limit != -1 ? Integer.toString(limit) : "";
            url = new String(RestMethods.GET_JOB_TREND_INCREASED_IN_HIGHEST_PERCENT_PAGE.getMethodName());
            String startDateTime = ScheduleHelper.convertToUTC0(startDate);
            url = url.replace("{duration}", duration.getId()+"");
            url = url.replace("{startDateTime}", startDateTime);
            RestResponse<PaginationWrapper<JobTrend>> restResponse = this.post(url, filterProperties, new TypeReference<PaginationWrapper<JobTrend>>() {});
            return restResponse.getResultObject();
        }catch (RestException restException){
            throw restException;
        }
    }

    public List<FilterProperty> getJobTrendFilters() throws RestException {
        // Logs a debug line, then reads the trend filter definitions.
        try{
            log.debug("ready to call rest API");
            String url = RestMethods.GET_JOB_TREND_FILTERS.getMethodName();
            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {});
            return restResponse.getResultObject();
        }
        catch(RestException restException){
            throw restException;
        }
    }

    public List<JobHistoryRecord> getJobTrendDetails(int jobId, int instanceId, Duration duration, Date date, JobTrendType jobTrendType) throws RestException {
        // Run history behind one trend row. All five tokens are filled: duration uses getValue(),
        // and trendType uses getJobTrendType(). The Duration object is also posted as the body. A
        // null duration or trend type throws NullPointerException.
        try{
            String url = RestMethods.GET_JOB_TREND_DETAILS.getMethodName();
            String startDateTime = ScheduleHelper.convertToUTC0(date);
            url = url.replace("{jobId}", String.valueOf(jobId));
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            url = url.replace("{duration}", duration.getValue()+"");
            url = url.replace("{startDateTime}", startDateTime);
            url = url.replace("{trendType}", jobTrendType.getJobTrendType()+"");
            RestResponse<List<JobHistoryRecord>> restResponce = this.post(url, duration, new TypeReference<List<JobHistoryRecord>>(){});
            return restResponce.getResultObject();
        }
        catch (RestException restException){
            throw restException;
        }
    }

    public void bulkEditJob(BulkEditJob bulkEditJob) throws RestException {
        // Bulk edit of jobs with a PUT. Failures pass through unchanged.
        try{
            String url = RestMethods.BULK_EDIT_JOB.getMethodName();
            this.put(url, bulkEditJob);
        }
        catch (RestException restException){
            throw restException;
        }
    }

    public List<String> getAlertNotificationOperators(List<Job> jobs) throws  RestException{
        // Operators that apply to the given jobs, with the job list posted as the body.
        try{
            String url = RestMethods.GET_ALERT_NOTIFICATION_OPERATORS.getMethodName();
            RestResponse<List<String>> restResponce = this.post(url, jobs, new TypeReference<List<String>>(){});
            return restResponce.getResultObject();
        }
        catch (RestException restException){
            throw restException;
        }
    }

    public JobChainStatus getJobChainStatus(Integer jobChainId) throws RestException{
        // Status of one chain. A null id throws NullPointerException when it is unboxed.
        try{
            String url = new String(RestMethods.GET_JOB_CHAIN_STATUS.getMethodName());
            int id = jobChainId;
            url = url.replace("{jobChainId}", String.valueOf(id));
            RestResponse<JobChainStatus> restResponse = this.get(url, new TypeReference<JobChainStatus>() {});
            return restResponse.getResultObject();
        }
        catch (RestException restException){
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-job-chain-status.", restException);
        }
    }

    public JobChain getCompleteJobChain(Integer jobChainId) throws RestException{
        // Reads a whole chain by id.
        try{
            String url = new String(RestMethods.GET_COMPLETE_JOB_CHAIN.getMethodName());
            int id = jobChainId;
            url = url.replace("{jobChainId}", String.valueOf(id));
            RestResponse<JobChain> restResponse = this.get(url, new TypeReference<JobChain>() {});
            return restResponse.getResultObject();
        }
        catch (RestException restException){
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-job-chain-details.", restException);
        }
    }

    public void deleteAction(int actionId) throws RestException {
        // Deletes one task action by id. It shares the task-deletion message key.
        try{
            String url = new String(RestMethods.DELETE_ACTION.getMethodName());
            String actionIdParam = Integer.toString(actionId);
            url = url.replace("{actionId}", actionIdParam);
            this.delete(url);
        }
        catch (RestException restException){
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-task.", restException);
        }
    }

    public void deleteTrigger(int triggerId) throws RestException {
        // Deletes one task trigger by id. It shares the task-deletion message key.
        try{
            String url = new String(RestMethods.DELETE_TRIGGER.getMethodName());
            String triggerIDParam = Integer.toString(triggerId);
            url = url.replace("{triggerId}", triggerIDParam);
            this.delete(url);
        }
        catch (RestException restException){
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-task.", restException);
        }
    }

    public List<KeyValue> getUserPreferences(UserPreference userPreferences) throws RestException {
        // Reads preferences by POSTing the UserPreference query object, and returns key/value
        // pairs.
        try{
            RestResponse<List<KeyValue>> restResponse = this.post(RestMethods.GET_USER_PREFERENCES.getMethodName(), userPreferences, new TypeReference<List<KeyValue>>() {});
            return restResponse.getResultObject();
        } catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-user-preferences",x);
        }
    }

    public void updatePreference(UserPreference userPreference) throws RestException{
        // Saves preferences with a PUT. Failures reuse the key used when reading.
        try{
            this.put(RestMethods.UPDATE_USER_PREFERENCES.getMethodName(),userPreference);
        }catch (RestException x){
            throw getRestException("Sjm.Messages.exception-occurred-getting-user-preferences",x);
        }
    }

    public void updateInstances(BulkInstances bulkInstances) throws RestException {
        // Sends BulkInstances to the bulk-edit path that updateInstanceList also uses.
        try{
            String url = RestMethods.UPDATE_INSTANCE_LIST_BY_ID.getMethodName();
            this.put(url, bulkInstances);
        }
        catch (RestException restException){
            throw restException;
        }
    }

    public PaginationWrapper<JobOverlap> getJobOverlapPage(String jobName, Date startTime, Date endTime, int offset, int limit, List<FilterProperty> filterProperties, String sortProperty, boolean ascending) throws RestException{
        // Jobs overlapping a time window, requested by POST with filters. A null sortProperty
        // keeps the unsorted template, and jobName goes into the query as given. A null filter
        // list is replaced by an empty one, so the POST always carries a list.
        try {
            String url = "";
            if(sortProperty == null){
                url = new String(RestMethods.GET_JOB_OVERLAP_PAGE.getMethodName());
            }
            else{
                if(ascending){
                    url = new String(RestMethods.GET_ASC_JOB_OVERLAP_PAGE.getMethodName());
                }
                else{
                    url = new String(RestMethods.GET_DSC_JOB_OVERLAP_PAGE.getMethodName());
                }
                url = url.replace("{sortProperty}", sortProperty);
            }
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);
            String startDateTime = ScheduleHelper.convertToUTC0(startTime);
            String endDateTime = ScheduleHelper.convertToUTC0(endTime);
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            url = url.replace("{jobName}", jobName);
            url = url.replace("{startTime}", startDateTime);
            url = url.replace("{endTime}", endDateTime);
            if(filterProperties == null){
                filterProperties = new ArrayList<>();
            }
            RestResponse<PaginationWrapper<JobOverlap>> restResponse = this.post(url, filterProperties, new TypeReference<PaginationWrapper<JobOverlap>>() {});
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.failed-to-load-job-overlap", restException);
        }
    }

    public List<FilterProperty> getJobOverlapFilters(String jobName, Date startTime, Date endTime) throws Exception
    {
        try
        {
            // Filter definitions for one job's overlap window, requested by GET.
            String url = RestMethods.GET_JOB_OVERLAP_FILTERS.getMethodName();
            String startDateTime = ScheduleHelper.convertToUTC0(startTime);
            String endDateTime = ScheduleHelper.convertToUTC0(endTime);
            url = url.replace("{jobName}", jobName);
            url = url.replace("{startTime}", startDateTime);
            url = url.replace("{endTime}", endDateTime);

            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>()
            {
            });
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public List<Instance> getInstances(Integer jobId) throws Exception
    {
        try
        {
            // Instances for one job id.
            String url = RestMethods.GET_INSTANCES.getMethodName();
            url = url.replace("{jobId}", String.valueOf(jobId));
            RestResponse<List<Instance>> restResponse = this.get(url, new TypeReference<List<Instance>>()
            {
            });
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public List<FilterProperty> getJobPerformanceFilters() throws Exception
    {
        try
        {
            // Filter definitions for job performance.
            String url = RestMethods.GET_JOB_PERFORMANCE_FILTERS.getMethodName();
            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>()
            {
            });

            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public void updateMultiInstanceJobOnSingleInstance(Integer jobId,RemoteJob remoteJob) throws RestException {
        // Updates a multi-instance job on one instance. For example, instance 2 and job 15 give
        // "/instances/2/15/jobs".
        try {
            String url = RestMethods.PUT_UPDATE_REMOTEJOB_ON_SINGLE_INSTANCE.getMethodName();
            url = url.replace("{instanceId}", remoteJob.getInstanceId().toString());
            url = url.replace("{jobId}", jobId.toString());
            this.put(url,remoteJob);
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-updating-job", restException);
        }

    }

    public void updateMultiInstanceJobOnMultipleInstances(JobOnMultipleInstances multiInstanceJob) throws RestException {
        // Updates a multi-instance job across its instances with one PUT.
        try {
            String url = RestMethods.PUT_UPDATE_REMOTEJOB_ON_MULTIPLE_INSTANCE.getMethodName();
            this.put(url, multiInstanceJob);
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-updating-multi-instance-job", restException);
        }

    }


    public PaginationWrapper<JobPerformance> getJobPerformanceData(Date startDateTime, Date endDateTime, List<FilterProperty> filters) throws Exception
    {
        try
        {
            // Performance data for a range, with the filters as the POST body. Both dates are
            // converted.
            String url = RestMethods.GET_JOB_PERFORMANCE_DATA.getMethodName();
            String startDate = ScheduleHelper.convertToUTC0(startDateTime);
            String endDate = ScheduleHelper.convertToUTC0(endDateTime);
            url = url.replace("{startDateTime}", startDate);
            url = url.replace("{endDateTime}", endDate);

            RestResponse<PaginationWrapper<JobPerformance>> restResponse = this.post(url, filters, new TypeReference<PaginationWrapper<JobPerformance>>(){});
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public void saveFilters(String filterName,String supportedFor,List<FilterProperty> filterProperties) throws Exception
    {
        // Saves a named filter set with a PUT of its properties. The name and its scope go into
        // the query as given.
        try{
            String url = RestMethods.SAVE_FILTERS.getMethodName();
            url = url.replace("{filterName}", filterName);
            url = url.replace("{supportedFor}", supportedFor);
            this.put(url,filterProperties);
        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public void deleteFilters(String filterName, String supportedFor) throws Exception
    {
        // Deletes a named filter set.
        try{
            String url = RestMethods.DELETE_FILTERS.getMethodName();
            url= url.replace("{filterName}",filterName);
            url= url.replace("{supportedFor}",supportedFor);
            this.delete(url);
        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public List<String> getFilters(String supportedFor) throws Exception
    {
        try
        {
            // Names of the saved filter sets for one scope.
            String url = RestMethods.GET_FILTERS.getMethodName();
            url= url.replace("{supportedFor}",supportedFor);
            RestResponse<List<String>> restResponse = this.get(url, new TypeReference<List<String>>()
            {
            });
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public List<FilterProperty> getFilterValues(String filterName, String supportedFor) throws Exception
    {
        try
        {
            // Saved values of one named filter set.
            String url = RestMethods.GET_FILTER_VALUES.getMethodName();
            url= url.replace("{filterName}",filterName);
            url= url.replace("{supportedFor}",supportedFor);
            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>()
            {
            });
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public Boolean checkInstance(Integer instanceId) throws RestException {
        // Asks whether an instance is part of a chain. For example, id 2 gives
        // "/instances/checkjobinchain/2".
        try {
            String url = new String(RestMethods.CHECK_INSTANCE_ASSOCIATED_WITH_CHAIN.getMethodName());
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            RestResponse<Boolean> restResponse = this.get(url, new TypeReference<Boolean>() {});
            return restResponse.getResultObject();
        }
        catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-instance-detail", x);
        }
    }

    //Alert
    public PaginationWrapper<Alert> getAlertsByAlertRule(Integer ruleId, int offset, int limit, String jobName ) throws RestException {

        // Job-scoped alert page. A negative offset becomes 0, -1 drops the limit, and jobName is
        // the POST body. ruleId is unboxed outside the try, so a null id throws
        // NullPointerException without being rewrapped.
        String offsetParam = (offset < 0) ? "0" : Integer.toString(offset);
        String ruleIdParam = Integer.toString(ruleId);
        String limitParam =  Integer.toString(limit);

        try {
            String url = new String(RestMethods.GET_ALERTS_FOR_JOBS_BY_ALERT_RULE.getMethodName());
            url = url.replace("{ruleId}", ruleIdParam);
            url = url.replace("{offset}", offsetParam);
            if (limit == -1) {
                url = url.replace("&limit={limit}", "");
            } else {
                url = url.replace("{limit}", limitParam);
            }
            RestResponse<PaginationWrapper<Alert>> restResponse = this.post(url, jobName, new TypeReference<PaginationWrapper<Alert>>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-alerts", restException);
        }

    }

    public PaginationWrapper<Alert> getActiveAlertsByRuleForInstance(Integer ruleId, int offset, int limit, String instanceName) throws RestException{

        // Instance-scoped alert page, with the instance name as the POST body. Offset and limit
        // follow the same rules as the job-scoped version.
        String offsetParam = (offset < 0) ? "0" : Integer.toString(offset);
        String ruleIdParam = Integer.toString(ruleId);
        String limitParam =  Integer.toString(limit);

        try {
            String url = new String(RestMethods.GET_ALERTS_FOR_INSTANCE_BY_ALERT_RULE.getMethodName());
            url = url.replace("{ruleId}", ruleIdParam);
            url = url.replace("{offset}", offsetParam);
            if (limit == -1) {
                url = url.replace("&limit={limit}", "");
            } else {
                url = url.replace("{limit}", limitParam);
            }
            RestResponse<PaginationWrapper<Alert>> restResponse = this.post(url, instanceName ,  new TypeReference<PaginationWrapper<Alert>>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-alerts", restException);
        }

    }

    //Single Job Action
    public void executeJobOnParticularStep(int instanceId,int jobId,boolean execute,String stepName) throws RestException{

        // Sends a JobAction with one or two entries: the execute flag and, when stepName is
        // non-null, the step to run. For example, job 15 on instance 2 gives
        // "/instances/2/jobs/15/execution".
        try {
            String url = new String(RestMethods.EXECUTE_JOB.getMethodName());
            String instanceIdParam = Integer.toString(instanceId);
            String jobIdParam = Integer.toString(jobId);

            url = url.replace("{instanceId}", instanceIdParam);
            url = url.replace("{jobId}", jobIdParam);

            HashMap<String,String> action = new HashMap<String,String>();
            action.put("Key","execute");
            action.put("Value",String.valueOf(execute));

            List<HashMap<String,String>> actions = new ArrayList<>();
            actions.add(action);
            if(stepName!=null){
                // A fresh map is needed because the first map is already in the list; reusing it
                // would overwrite the execute entry. With stepName "Load" the body holds [{Key:
                // execute, Value: true}, {Key: stepName, Value: Load}].
                action = new HashMap<>();
                action.put("Key","stepName");
                action.put("Value",stepName);
                actions.add(action);
            }
            this.put(url, new JobAction(actions));
        }
        catch (RestException restException) {
            throw getRestException(execute? "Sjm.Messages.exception-occurred-when-starting-the-specified-job." : "Sjm.Messages.exception-occurred-when-stopping-the-specified-job.", restException);
        }
    }

    //Event Logs
    public LogHistoryRecord getLogs(LogHistoryRecord log) throws RestException {
        // The record's SQL server name fills {computerName}, and the record itself is the POST
        // body.
        try {
            String url = new String(RestMethods.GET_EVENT_LOGS.getMethodName());
            url = url.replace("{computerName}", log.getLogSqlServer());
            RestResponse<LogHistoryRecord> restResponse = this.post(url, log, new TypeReference<LogHistoryRecord>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    public String getAuthorName(WindowsTask task)throws RestException{
        // Posts the task and returns the author name as a plain String.
        try{
            String url = RestMethods.GET_AUTHOR_NAME.getMethodName();

            RestResponse<String> restResponse = this.post(url, task, new TypeReference<String>() {});

            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }


    public List<String> getSources(String log, String serverName) throws RestException{
        // Event sources for one log on one server. log and serverName go into the query as given.
        try{
            String url = RestMethods.GET_EVENT_SOURCE.getMethodName();
            url = url.replace("{log}", log);
            url = url.replace("{computerName}", serverName);
            RestResponse<List<String>> restResponse = this.get(url, new TypeReference<List<String>>(){});
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }


    public String getVersion() throws RestException{
        // isServiceAvailable ends up true after a normal reply, and false after a 400 or a
        // RestException.
        RestResponse<String> restResponse = null;

        try{
            // Reset first, so that an earlier failure does not stay recorded once the service
            // answers again.
            isServiceAvailable = true;
            restResponse = this.get(RestMethods.GET_VERSION.getMethodName(), new TypeReference<String>(){});
            if (restResponse.getHttpReturnCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                isServiceAvailable = false;
                // UnsupportedOperationException is not a RestException. The catch below therefore
                // does not wrap it, and it reaches the caller as is.
                throw new UnsupportedOperationException("Sjm.sql-enterprise-manager-service-is-unavailable");
            }
            return  restResponse.getResultObject();
        }
        catch (RestException x) {
            isServiceAvailable = false;
            throw getRestException("Sjm.Labels.sqlenterprisemanager.exception-occurred-getting-sqlelements-version", x);
        }
    }

    //Schedule
    public List<Integer> getJobSchedulesCountsByRange(DateTime start, DateTime end, List<FilterProperty> filters, boolean isSnapshot) throws RestException {
        // Counts per range. Filters are always posted, even when empty or null, and isSnapshot
        // becomes "true" or "false". Start and end are Joda DateTime values passed to
        // ScheduleHelper.convertToUTC0.
        try {
            String url = new String(RestMethods.GET_JOB_SCHEDULES_COUNTS_BY_RANGE.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            url = url.replace("{isSnapshot}", String.valueOf(isSnapshot));
            RestResponse<List<Integer>> restResponse = this.post(url, filters, new TypeReference<List<Integer>>() { });
            return restResponse.getResultObject();
        }
        catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events", xs);
        }
    }

    public List<JobScheduleItem> getSchedulePaging(Date start, Date end, int limit, int offset, List<FilterProperty> filters, boolean isSnapshot) throws RestException {
        // One page of schedule events. limit and offset are sent as given, and filters always go
        // by POST.
        try {
            String url = new String(RestMethods.GET_JOB_SCHEDULE_PAGING_EVENTS.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            url = url.replace("{limit}", String.valueOf(limit));
            url = url.replace("{offset}", String.valueOf(offset));
            url = url.replace("{isSnapshot}", String.valueOf(isSnapshot));

            RestResponse<List<JobScheduleItem>> restResponse = this.post(url, filters, new TypeReference<List<JobScheduleItem>>() {});
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-ocurred-geeting-job-schedule-day", restException);
        }
    }

    public List<Integer> getSchedulePagingCount(Date start, Date end, List<FilterProperty> filters, boolean isSnapshot) throws RestException {
        // Counts for the same range and snapshot flag as getSchedulePaging, requested by POST.
        try {
            String url = new String(RestMethods.GET_JOB_SCHEDULE_PAGING_COUNT_EVENTS.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            url = url.replace("{isSnapshot}", String.valueOf(isSnapshot));
            RestResponse<List<Integer>> restResponse = this.post(url, filters, new TypeReference<List<Integer>>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-ocurred-geeting-job-schedule-day", restException);
        }
    }

    public List<List<String>> getInstanceSnapshotSchedule(Date start, Date end, List<FilterProperty> filters) throws RestException{
        // Snapshot schedule as rows of strings, one inner list per row.
        try {
            String url = new String(RestMethods.GET_INSTANCE_SNAPSHOT_SCHEDULE_EVENTS.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            RestResponse<List<List<String>>> restResponse = this.post(url, filters, new TypeReference<List<List<String>>>() {});
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-ocurred-geeting-job-schedule-day", restException);
        }
    }


    //Script Methods
    public void buildCalendar(java.util.Date start, java.util.Date end, String type, List<Integer> idList) throws RestException {
        // Starts calendar building for the given ids. The reply is read as a List<Integer> and
        // then discarded.
        try {
            String url = new String(RestMethods.BUILD_CALENDAR.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            url = url.replace("{type}", type);
            post(url, idList, new TypeReference<List<Integer>>() { });
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.build-calendar", restException);
        }
    }

    public List<String> getScheduleProjection(String key) throws RestException{
        // Reads a product setting by key.
        try {
            String url = new String(RestMethods.GET_PRODUCT_CONFIGURATION_RESOURCE.getMethodName());
            url = url.replace("{keyConfig}", key);
            RestResponse<List<String>> restResponse = this.get(url, new TypeReference<List<String>>(){});
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-notification-configuration", restException);
        }
    }

    public void setScheduleProjection(String key, String value) throws RestException{
        // Writes a product setting. The key and value ride in the query, and the PUT has no body.
        try {
            String url = new String(RestMethods.SET_PRODUCT_CONFIGURATION_RESOURCE.getMethodName());
            url = url.replace("{keyConfig}",key);
            url = url.replace("{valueConfig}",value);
            this.put(url);
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-notification-configuration", restException);
        }
    }

    public List<String> getResponeTimezoneFromOtherServer(@NonNull BulkInstanceCredentials bulkInstanceCredentials) throws RestException {
        // A null credentials object throws NullPointerException before any request.
        if (bulkInstanceCredentials == null)
            throw new NullPointerException("bulkInstanceCredentials");

        try {
            // Posts the credentials and returns the time zone strings from the reply.
            String url = new String(RestMethods.GET_RESPONE_TIMEZONE_FROM_OTHER_SERVER.getMethodName());
            RestResponse<List<String>> restResponse = this.post(url, bulkInstanceCredentials, new TypeReference<List<String>>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-instances", restException);
        }
    }

    //Audit
    public PaginationWrapper<LogHistoryRecord> getLogHistory(String sortProperty,Integer offset,Integer limit,List<FilterProperty> filterProperties,boolean ascending,Date startDate,Date endDate) throws RestException
    {
        // Audit log page by POST. Sort handling and limit blanking follow getTaskHistory. The
        // dates are appended only when both are non-null, giving for example
        // "...&limit=20&startDate=A&endDate=B".
        try{
            String url="";
            String offsetParam = Integer.toString(offset);
            String limitParam = limit==0 || limit==-1? "" : Integer.toString(limit) ;
            if(sortProperty!=null && !sortProperty.isEmpty()){
                if(ascending) {
                    url = new String(RestMethods.GET_ASC_LOG_HISTORY_PAGE.getMethodName());
                }else{
                    url = new String(RestMethods.GET_DSC_LOG_HISTORY_PAGE.getMethodName());
                }
                url = url.replace("{sortProperty}", sortProperty);
            }else{
                url = new String(RestMethods.GET_LOG_HISTORY_PAGE.getMethodName());
            }

            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            // The date range travels like the job history's, when given.
            if (startDate != null && endDate != null) {
                url = url + "&startDate=" + ScheduleHelper.convertToUTC0(startDate) + "&endDate=" + ScheduleHelper.convertToUTC0(endDate);
            }

            RestResponse<PaginationWrapper<LogHistoryRecord>> restResponse = this.post(url,filterProperties, new TypeReference<PaginationWrapper<LogHistoryRecord>>() { });
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public List<LogHistoryRecord> getLogHistoryEvents(int logId) throws RestException {
        // Steps of one log entry. There is no try block, so failures reach the caller unchanged.
        String url = RestMethods.GET_LOG_HISTORY_EVENTS.getMethodName().replace("{logId}", String.valueOf(logId));
        RestResponse<List<LogHistoryRecord>> restResponse = this.get(url, new TypeReference<List<LogHistoryRecord>>() { });
        return restResponse.getResultObject();
    }

    public void updateLogConfig(String flag)  throws RestException {
        // Updates the audit setting with a POST that has a null body. The reply is read and then
        // discarded.
        try{
            String url="";
            url = new String(RestMethods.UPDATE_AUDIT_LOG_CONFIG.getMethodName());
            url = url.replace("{flag}", flag);
            RestResponse<PaginationWrapper<LogHistoryRecord>> restResponse = this.post(url,null, new TypeReference<PaginationWrapper<LogHistoryRecord>>() { });
            restResponse.getResultObject();
        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public List<FilterProperty> getLogHistoryFilters() throws RestException
    {
        try
        {
            // Filter definitions for the audit log grid.
            String url = RestMethods.GET_LOG_HISTORY_FILTERS.getMethodName();
            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>()
            {
            });
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public boolean getAuditLogsConfig() throws RestException
    {
        try
        {
            // Audit setting state. The Boolean result is unboxed to boolean, so a null result
            // throws NullPointerException.
            String url = RestMethods.GET_AUDIT_LOG_CONFIG.getMethodName();
            RestResponse<Boolean> restResponse = this.get(url, new TypeReference<Boolean>()
            {
            });
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public boolean addJobChainToJobChain(int jobChainId ,JobChainRelation jobChainRelation) throws RestException {
        // Nests one chain inside another by POST and returns the Boolean from the reply, unboxed
        // to boolean.
        try {
            int id = jobChainId;
            String url = new String(RestMethods.ADD_JOBCHAIN_TO_JOBCHAIN.getMethodName());
            url = url.replace("{jobChainId}",String.valueOf(id));
            RestResponse<Boolean> restResponse = this.post(url,jobChainRelation, new TypeReference<Boolean>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-job-chain", restException);
        }
    }

    //Get Sorting logs Page
    public PaginationWrapper<LogHistoryRecord> getSortedLogPage(int offset , int limit , String sortProperty , boolean ascending) throws RestException{
        try {
            // Sorted log page with no filters: a POST with a null body, always using a sorted
            // template. For example, offset 0, limit 10 and sort "date" ascending give
            // "/logs/history?offset=0&limit=10&sort=date".
            String url="";
            String offsetParam = Integer.toString(offset);
            String limitParam =  Integer.toString(limit);
            if(ascending) {
                url = new String(RestMethods.GET_ASC_LOG_HISTORY_PAGE.getMethodName());
            }else{
                url = new String(RestMethods.GET_DSC_LOG_HISTORY_PAGE.getMethodName());
            }
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            url = url.replace("{sortProperty}", sortProperty);
            RestResponse<PaginationWrapper<LogHistoryRecord>> restResponse = this.post(url, null, new TypeReference<PaginationWrapper<LogHistoryRecord>>() { });
            return  restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-sorted-job-page", restException);
        }
    }
}
