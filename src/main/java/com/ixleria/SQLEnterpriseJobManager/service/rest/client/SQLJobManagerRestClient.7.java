package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.JobAction;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOnMultipleInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformance;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestClient;
import com.ixleria.common.rest.RestException;
import com.ixleria.common.rest.RestResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lombok.NonNull;
import org.joda.time.DateTime;

/**
 * REST client for the job manager service. Each call takes an endpoint template from RestMethods,
 * fills its {placeholder} tokens and maps the reply through a TypeReference. RestExceptions are
 * either rethrown unchanged or wrapped with a message key by getRestException.
 */
public class SQLJobManagerRestClient extends RestClient {
    /**
     * Static, so every instance of this client shares one value. Only getVersion writes it: true
     * after a reply other than 400, false after a 400 or a RestException.
     */
    public static Boolean isServiceAvailable = true;

    public List<FilterProperty> getJobOverlapFilters(String jobName, Date startTime, Date endTime) throws Exception
    {
        try
        {
            String url = RestMethods.GET_JOB_OVERLAP_FILTERS.getMethodName();
            // Both dates are formatted by ScheduleHelper.convertToUTC0 before substitution, and
            // the same conversion is used by every date-range call in this class.
            String startDateTime = ScheduleHelper.convertToUTC0(startTime);
            String endDateTime = ScheduleHelper.convertToUTC0(endTime);
            // String.replace swaps every occurrence literally and applies no encoding. A null
            // jobName throws NullPointerException.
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
            String url = RestMethods.GET_INSTANCES.getMethodName();
            // String.valueOf receives an Integer and resolves to valueOf(Object), so a null jobId
            // puts the text "null" in the URL instead of throwing.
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
        try {
            String url = RestMethods.PUT_UPDATE_REMOTEJOB_ON_SINGLE_INSTANCE.getMethodName();
            // Both ids are converted with toString, so a null instance id or a null jobId throws
            // NullPointerException before any request.
            url = url.replace("{instanceId}", remoteJob.getInstanceId().toString());
            url = url.replace("{jobId}", jobId.toString());
            this.put(url,remoteJob);
        }
        catch (RestException restException) {
            // Unlike the plain rethrows elsewhere in this class, the failure is wrapped with a
            // message key.
            throw getRestException("Sjm.Messages.exception-occurred-updating-job", restException);
        }

    }

    public void updateMultiInstanceJobOnMultipleInstances(JobOnMultipleInstances multiInstanceJob) throws RestException {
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
            String url = RestMethods.GET_JOB_PERFORMANCE_DATA.getMethodName();
            String startDate = ScheduleHelper.convertToUTC0(startDateTime);
            String endDate = ScheduleHelper.convertToUTC0(endDateTime);
            url = url.replace("{startDateTime}", startDate);
            url = url.replace("{endDateTime}", endDate);

            // The filter list is the POST body. Only the two dates are carried in the URL.
            RestResponse<PaginationWrapper<JobPerformance>> restResponse = this.post(url, filters, new TypeReference<PaginationWrapper<JobPerformance>>(){});
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public void saveFilters(String filterName,String supportedFor,List<FilterProperty> filterProperties) throws Exception
    {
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

        // A negative offset is clamped to 0, so offset -5 becomes "0". A null ruleId is unboxed by
        // Integer.toString and throws NullPointerException here, before the try.
        String offsetParam = (offset < 0) ? "0" : Integer.toString(offset);
        String ruleIdParam = Integer.toString(ruleId);
        String limitParam =  Integer.toString(limit);

        try {
            String url = new String(RestMethods.GET_ALERTS_FOR_JOBS_BY_ALERT_RULE.getMethodName());
            url = url.replace("{ruleId}", ruleIdParam);
            url = url.replace("{offset}", offsetParam);
            // A limit of -1 removes the whole "&limit={limit}" segment so no limit is sent. This
            // only matches when the template has that exact text. Any other limit, including 0 and
            // other negatives, is sent as given.
            if (limit == -1) {
                url = url.replace("&limit={limit}", "");
            } else {
                url = url.replace("{limit}", limitParam);
            }
            // The job name goes as the POST body, not in the URL.
            RestResponse<PaginationWrapper<Alert>> restResponse = this.post(url, jobName, new TypeReference<PaginationWrapper<Alert>>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-alerts", restException);
        }

    }

    public PaginationWrapper<Alert> getActiveAlertsByRuleForInstance(Integer ruleId, int offset, int limit, String instanceName) throws RestException{

        // Same offset clamping and null-ruleId unboxing as getAlertsByAlertRule.
        String offsetParam = (offset < 0) ? "0" : Integer.toString(offset);
        String ruleIdParam = Integer.toString(ruleId);
        String limitParam =  Integer.toString(limit);

        try {
            String url = new String(RestMethods.GET_ALERTS_FOR_INSTANCE_BY_ALERT_RULE.getMethodName());
            url = url.replace("{ruleId}", ruleIdParam);
            url = url.replace("{offset}", offsetParam);
            // Same rule as in getAlertsByAlertRule: -1 drops the limit segment, and any other
            // value is sent as given.
            if (limit == -1) {
                url = url.replace("&limit={limit}", "");
            } else {
                url = url.replace("{limit}", limitParam);
            }
            // The instance name goes as the POST body, not in the URL.
            RestResponse<PaginationWrapper<Alert>> restResponse = this.post(url, instanceName ,  new TypeReference<PaginationWrapper<Alert>>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-alerts", restException);
        }

    }

    //Single Job Action
    public void executeJobOnParticularStep(int instanceId,int jobId,boolean execute,String stepName) throws RestException{

        try {
            String url = new String(RestMethods.EXECUTE_JOB.getMethodName());
            String instanceIdParam = Integer.toString(instanceId);
            String jobIdParam = Integer.toString(jobId);

            url = url.replace("{instanceId}", instanceIdParam);
            url = url.replace("{jobId}", jobIdParam);

            HashMap<String,String> action = new HashMap<String,String>();
            action.put("Key","execute");
            action.put("Value",String.valueOf(execute));

            // The "execute" entry is always first. The "stepName" entry is added only when
            // stepName is non-null.
            List<HashMap<String,String>> actions = new ArrayList<>();
            actions.add(action);
            if(stepName!=null){
                // A new map is needed because the first map is already in the list, and reusing it
                // would overwrite the "execute" entry. With execute=true and stepName "S1", the
                // list is [{Key:execute,Value:true},{Key:stepName,Value:S1}].
                action = new HashMap<>();
                action.put("Key","stepName");
                action.put("Value",stepName);
                actions.add(action);
            }
            this.put(url, new JobAction(actions));
        }
        catch (RestException restException) {
            // The message key follows the execute flag: true reports a start failure, false a stop
            // failure.
            throw getRestException(execute? "Sjm.Messages.exception-occurred-when-starting-the-specified-job." : "Sjm.Messages.exception-occurred-when-stopping-the-specified-job.", restException);
        }
    }

    //Event Logs
    public LogHistoryRecord getLogs(LogHistoryRecord log) throws RestException {
        try {
            String url = new String(RestMethods.GET_EVENT_LOGS.getMethodName());
            RestResponse<LogHistoryRecord> restResponse = this.post(url, log, new TypeReference<LogHistoryRecord>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    public String getAuthorName(WindowsTask task)throws RestException{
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
        RestResponse<String> restResponse = null;

        try{
            // The flag is reset before each probe so an earlier failure does not stick. A 400
            // reply sets it false and throws UnsupportedOperationException, which is unchecked and
            // not a RestException, so the catch below lets it reach the caller with the raw
            // message key.
            isServiceAvailable = true;
            restResponse = this.get(RestMethods.GET_VERSION.getMethodName(), new TypeReference<String>(){});
            if (restResponse.getHttpReturnCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                isServiceAvailable = false;
                throw new UnsupportedOperationException("Sjm.sql-enterprise-manager-service-is-unavailable");
            }
            return  restResponse.getResultObject();
        }
        catch (RestException x) {
            // Any RestException during the version probe also marks the service unavailable before
            // it is wrapped with a message key.
            isServiceAvailable = false;
            throw getRestException("Sjm.Labels.sqlenterprisemanager.exception-occurred-getting-sqlelements-version", x);
        }
    }

    //Schedule
    public List<Integer> getJobSchedulesCountsByRange(DateTime start, DateTime end, List<FilterProperty> filters, boolean isSnapshot) throws RestException {
        try {
            String url = new String(RestMethods.GET_JOB_SCHEDULES_COUNTS_BY_RANGE.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            // The flag is rendered as "true" or "false".
            url = url.replace("{isSnapshot}", String.valueOf(isSnapshot));
            RestResponse<List<Integer>> restResponse = this.post(url, filters, new TypeReference<List<Integer>>() { });
            return restResponse.getResultObject();
        }
        catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events", xs);
        }
    }

    public List<JobScheduleItem> getSchedulePaging(Date start, Date end, int limit, int offset, List<FilterProperty> filters, boolean isSnapshot) throws RestException {
        try {
            String url = new String(RestMethods.GET_JOB_SCHEDULE_PAGING_EVENTS.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            // Limit and offset are inserted exactly as given. Nothing is clamped or removed,
            // unlike in the alert methods.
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
        try {
            String url = new String(RestMethods.BUILD_CALENDAR.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            url = url.replace("{type}", type);
            // The id list is posted as the body, and the response is not read. Only a
            // RestException signals failure.
            post(url, idList, new TypeReference<List<Integer>>() { });
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.build-calendar", restException);
        }
    }

    public List<String> getScheduleProjection(String key) throws RestException{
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
        try {
            String url = new String(RestMethods.SET_PRODUCT_CONFIGURATION_RESOURCE.getMethodName());
            url = url.replace("{keyConfig}",key);
            url = url.replace("{valueConfig}",value);
            // Key and value travel only in the URL, and the PUT has no body.
            this.put(url);
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-notification-configuration", restException);
        }
    }

    public List<String> getResponeTimezoneFromOtherServer(@NonNull BulkInstanceCredentials bulkInstanceCredentials) throws RestException {
        // A null argument fails here with a NullPointerException that names the parameter, before
        // any request is built.
        if (bulkInstanceCredentials == null)
            throw new NullPointerException("bulkInstanceCredentials");

        try {
            String url = new String(RestMethods.GET_RESPONE_TIMEZONE_FROM_OTHER_SERVER.getMethodName());
            RestResponse<List<String>> restResponse = this.post(url, bulkInstanceCredentials, new TypeReference<List<String>>() { });
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-instances", restException);
        }
    }

    //Audit
    public PaginationWrapper<LogHistoryRecord> getLogHistory(String sortProperty,Integer offset,Integer limit,List<FilterProperty> filterProperties,boolean ascending) throws RestException
    {
        try{
            String url="";
            String offsetParam = Integer.toString(offset);
            // Here both 0 and -1 become an empty string, so the token is replaced with nothing and
            // "limit=" is left with no value. With offset 20 and limit 0, {offset} becomes "20"
            // and {limit} becomes "". A null offset or limit throws NullPointerException when it
            // is unboxed.
            String limitParam = limit==0 || limit==-1? "" : Integer.toString(limit) ;
            // A null or empty sortProperty selects the unsorted template. Otherwise ascending
            // picks the ASC or DSC template, and {sortProperty} is filled only in that branch.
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

            // Offset and limit are filled after the template is chosen, so all three templates
            // must use the same {offset} and {limit} tokens.
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);

            RestResponse<PaginationWrapper<LogHistoryRecord>> restResponse = this.post(url,filterProperties, new TypeReference<PaginationWrapper<LogHistoryRecord>>() { });
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public void updateLogConfig(String flag)  throws RestException {
        try{
            String url="";
            url = new String(RestMethods.UPDATE_AUDIT_LOG_CONFIG.getMethodName());
            url = url.replace("{flag}", flag);
            // The flag travels only in the URL, and the body is null.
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
            String url = RestMethods.GET_AUDIT_LOG_CONFIG.getMethodName();
            RestResponse<Boolean> restResponse = this.get(url, new TypeReference<Boolean>()
            {
            });
            // The Boolean result is unboxed to the primitive return type, so a null result object
            // throws NullPointerException.
            return restResponse.getResultObject();

        }catch (RestException restException)
        {
            throw restException;
        }
    }

    public boolean addJobChainToJobChain(int jobChainId ,JobChainRelation jobChainRelation) throws RestException {
        try {
            int id = jobChainId;
            String url = new String(RestMethods.ADD_JOBCHAIN_TO_JOBCHAIN.getMethodName());
            url = url.replace("{jobChainId}",String.valueOf(id));
            RestResponse<Boolean> restResponse = this.post(url,jobChainRelation, new TypeReference<Boolean>() { });
            // The Boolean result is unboxed here too, so a null result throws
            // NullPointerException.
            return restResponse.getResultObject();
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-job-chain", restException);
        }
    }

    //Get Sorting logs Page
    public PaginationWrapper<LogHistoryRecord> getSortedLogPage(int offset , int limit , String sortProperty , boolean ascending) throws RestException{
        try {
            String url="";
            String offsetParam = Integer.toString(offset);
            // Unlike getLogHistory, the limit is not mapped here, so -1 and 0 go into the URL
            // literally. A null body means no filter properties are sent.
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
