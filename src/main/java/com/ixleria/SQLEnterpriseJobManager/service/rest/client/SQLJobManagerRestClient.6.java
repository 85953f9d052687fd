package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkEditJob;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.Duration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlap;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrend;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendType;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.UpdateJobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.facade.UserPreference;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestClient;
import com.ixleria.common.rest.KeyValue;
import com.ixleria.common.rest.RestException;
import com.ixleria.common.rest.RestResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * REST client for the job manager service. Each call copies a URL template from RestMethods, fills
 * its {placeholders} with String.replace, and returns the deserialized result object. Most methods
 * rewrap a RestException through getRestException with a message key. The trend, bulk edit,
 * operator and instance calls rethrow it unchanged.
 */
public class SQLJobManagerRestClient extends RestClient {
    protected static final Logger log = Logger.getLogger(SQLJobManagerRestClient.class);

    public List<FilterProperty> getTaskScheduleFilters() throws RestException{
        try {
            String url = new String(RestMethods.GET_TASK_SCHEDULE_FILTERS.getMethodName());
            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {});
            return restResponse.getResultObject();
        } catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-filters", x);
        }
    }

    public TaskScheduleSummary getTaskScheduleSummary(Date targetDate, List<FilterProperty> filterProperties) throws RestException{
        try {
            String url = new String(RestMethods.GET_TASK_SCHEDULE_SUMMARY.getMethodName());
            String dateParam = ScheduleHelper.convertToUTC0(targetDate);
            // String.replace substitutes every occurrence of the placeholder. If the template has
            // no such placeholder the URL is left as it was, so a renamed placeholder produces no
            // error on this side.
            url = url.replace("{targetDate}", dateParam);
            RestResponse<TaskScheduleSummary> restResponse;
            // A non-empty filter list turns the same URL from a GET into a POST with the filters
            // as the body. Null and empty both mean an unfiltered GET.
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

    /**
     * Fetches schedule items between start and end, using the same GET-or-POST rule as the summary
     * call. limit and slot are sent as decimal text with no range check.
     */
    public List<TaskScheduleItem> getTaskScheduleEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filterPropertyList) throws RestException{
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

    /**
     * Same pattern as getTaskScheduleEvents, without limit or slot. A non-empty filter list makes
     * the request a POST.
     */
    public List<TaskScheduleSummary> getTaskScheduleSummaries(Date start, Date end, List<FilterProperty> filterPropertyList) throws RestException{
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

    /**
     * offset and limit go into the URL as plain decimal text with no validation. For example,
     * offset 50 and limit 25 give "50" and "25", and a negative value is sent as "-5".
     */
    public PaginationWrapper<JobChain> getJobChainPage(int offset, int limit) throws RestException{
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
    /**
     * Picks one of three templates. With no sortProperty the unsorted page is used and ascending
     * is ignored. Otherwise the ascending or descending template is chosen and the property name
     * is inserted verbatim, without encoding.
     */
    public PaginationWrapper<JobChain> getFilteredChainJobPage(int offset, int limit, List<FilterProperty> filterProperties, String sortProperty, boolean ascending) throws RestException{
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
                // sortProperty is non-null on this branch; String.replace throws
                // NullPointerException on a null replacement.
                url = url.replace("{sortProperty}", sortProperty);
            }
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            // The filter list is posted exactly as given, including null. getJobOverlapPage
            // instead substitutes an empty list.
            RestResponse<PaginationWrapper<JobChain>> restResponse = this.post(url, filterProperties, new TypeReference<PaginationWrapper<JobChain>>() {});
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", restException);
        }
    }

    public List<JobChainScheduleItem> getChainEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) {
        return null;
    }

    /**
     * The service returns a plain list, which is wrapped in a PaginationWrapper. The total is the
     * list size and the third argument is null, so the result is always one complete page.
     */
    public PaginationWrapper<RemoteJobSchedule> getSchedulesForJobById(int instanceId, int rootJobId) throws RestException{
        try {
            String url = new String(RestMethods.JOB_SCHEDULES_RESOURCE.getMethodName());
            int id = instanceId;
            int jobId = rootJobId;
            url = url.replace("{instanceId}", String.valueOf(id));
            url = url.replace("{jobId}", String.valueOf(jobId));
            RestResponse<List<RemoteJobSchedule>> restResponse = this.get(url, new TypeReference<List<RemoteJobSchedule>>() {});
            List<RemoteJobSchedule> schedules = restResponse.getResultObject();
            // A null result object makes schedules.size() throw NullPointerException. That is not
            // a RestException, so it escapes the catch without being rewrapped.
            return new PaginationWrapper<>(schedules, schedules.size(), null);
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-job-schedules", restException);
        }

    }

    public JobChainDetail getJobChainDetailById(int jobChainId) throws RestException{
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
       try{
           // Auto-unboxing: a null jobChainId throws NullPointerException before any request is
           // built. The same holds for the Integer ids in checkJob, getJobChainStatus and
           // getCompleteJobChain.
           int id = jobChainId;
           String url = new String(RestMethods.UPDATE_JOB_TO_JOBCHAIN.getMethodName());
           url = url.replace("{jobChainId}", String.valueOf(id));
           // Sent as PUT with updateRelation as the body, and the response is read as a list of
           // JobChainRelation.
           RestResponse<List<JobChainRelation>> restResponse = this.put(url, updateRelation, new TypeReference<List<JobChainRelation>>() {});
           return restResponse.getResultObject();
       }
       catch (RestException restException) {
           throw getRestException("Sjm.Labels.exception-occurred-adding-job-chain", restException);
       }
    }

    /**
     * Both Integer ids are unboxed, jobId first, so a null in either throws NullPointerException
     * before the request.
     */
    public Boolean checkJob(Integer instanceId, Integer jobId) throws RestException{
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
        try {
            String url = new String(RestMethods.GET_JOB_CHAIN_SUMMARY.getMethodName());
            RestResponse<JobChainSummary> restResponse = this.get(url,new TypeReference<JobChainSummary>() {});
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-job-chain-summary.", restException);
        }
    }

    /**
     * The URL takes duration.getId() and the start date converted by ScheduleHelper.convertToUTC0,
     * and the filter list is the POST body. A null duration throws NullPointerException. The three
     * methods below follow the same steps with a different template.
     */
    public PaginationWrapper<JobTrend> getJobTrendFailure(String sortProperty, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws RestException {
        try {
            String url = "";
            String offsetParam = Integer.toString(offset);
            String limitParam = limit != 0 && limit != -1 ? Integer.toString(limit) : "";
            url = new String(RestMethods.GET_JOB_TREND_FAILURE_PAGE.getMethodName());
            String startDateTime = ScheduleHelper.convertToUTC0(startDate);
            // The trend page endpoints take duration.getId(), while getJobTrendDetails puts
            // duration.getValue() in its URL.
            url = url.replace("{duration}", duration.getId()+"");
            url = url.replace("{startDateTime}", startDateTime);
            RestResponse<PaginationWrapper<JobTrend>> restResponse = this.post(url, filterProperties, new TypeReference<PaginationWrapper<JobTrend>>() {});
            return restResponse.getResultObject();
        }catch (RestException restException){
            // Rethrown as is, so the caller receives the service's exception without a message
            // key.
            throw restException;
        }
    }

    public PaginationWrapper<JobTrend> getJobTrendMostFrequent(String sortProperty, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws RestException {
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
        try{
            log.debug("ready to call rest API");
            // This template has no placeholders and is used exactly as returned.
            String url = RestMethods.GET_JOB_TREND_FILTERS.getMethodName();
            RestResponse<List<FilterProperty>> restResponse = this.get(url, new TypeReference<List<FilterProperty>>() {});
            return restResponse.getResultObject();
        }
        catch(RestException restException){
            throw restException;
        }
    }

    /**
     * Fills five placeholders: ids as decimal text, duration.getValue(), the converted date, and
     * jobTrendType.getJobTrendType(). The same Duration object is also posted as the request body.
     */
    public List<JobHistoryRecord> getJobTrendDetails(int jobId, int instanceId, Duration duration, Date date, JobTrendType jobTrendType) throws RestException {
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

    /**
     * PUT with no response type, so nothing comes back to the caller. A failure surfaces only as
     * the rethrown RestException.
     */
    public void bulkEditJob(BulkEditJob bulkEditJob) throws RestException {
        try{
            String url = RestMethods.BULK_EDIT_JOB.getMethodName();
            this.put(url, bulkEditJob);
        }
        catch (RestException restException){
            throw restException;
        }
    }

    /**
     * The job list is posted as the body, and the response is read as a list of strings.
     */
    public List<String> getAlertNotificationOperators(List<Job> jobs) throws  RestException{
        try{
            String url = RestMethods.GET_ALERT_NOTIFICATION_OPERATORS.getMethodName();
            RestResponse<List<String>> restResponce = this.post(url, jobs, new TypeReference<List<String>>(){});
            return restResponce.getResultObject();
        }
        catch (RestException restException){
            throw restException;
        }
    }

    /**
     * The Integer id is unboxed before the URL is built, so a null jobChainId fails with
     * NullPointerException, not RestException.
     */
    public JobChainStatus getJobChainStatus(Integer jobChainId) throws RestException{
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

    /**
     * Sends DELETE and returns nothing. A failure is reported only through the rewrapped
     * exception.
     */
    public void deleteAction(int actionId) throws RestException {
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

    /**
     * Reading is done with POST, carrying the UserPreference object as the body. The template is
     * passed straight through without placeholder substitution.
     */
    public List<KeyValue> getUserPreferences(UserPreference userPreferences) throws RestException {
        try{
            RestResponse<List<KeyValue>> restResponse = this.post(RestMethods.GET_USER_PREFERENCES.getMethodName(), userPreferences, new TypeReference<List<KeyValue>>() {});
            return restResponse.getResultObject();
        } catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-user-preferences",x);
        }
    }

    public void updatePreference(UserPreference userPreference) throws RestException{
        try{
            this.put(RestMethods.UPDATE_USER_PREFERENCES.getMethodName(),userPreference);
        }catch (RestException x){
            throw getRestException("Sjm.Messages.exception-occurred-getting-user-preferences",x);
        }
    }

    public void updateInstances(BulkInstances bulkInstances) throws RestException {
        try{
            String url = RestMethods.BULK_EDIT_JOB.getMethodName();
            this.put(url, bulkInstances);
        }
        catch (RestException restException){
            throw restException;
        }
    }

    /**
     * Template selection matches getFilteredChainJobPage: no sortProperty means the unsorted page,
     * otherwise the ascending or descending template. jobName and both converted times are also
     * placed in the URL.
     */
    public PaginationWrapper<JobOverlap> getJobOverlapPage(String jobName, Date startTime, Date endTime, int offset, int limit, List<FilterProperty> filterProperties, String sortProperty, boolean ascending) throws RestException{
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
            // jobName is inserted verbatim without encoding. A null jobName makes String.replace
            // throw NullPointerException outside the RestException handling.
            url = url.replace("{jobName}", jobName);
            url = url.replace("{startTime}", startDateTime);
            url = url.replace("{endTime}", endDateTime);
            // A null filter list becomes an empty list, so the POST always carries a list body. An
            // empty list is still posted, unlike the schedule calls, which fall back to GET.
            if(filterProperties == null){
                filterProperties = new ArrayList<>();
            }
            RestResponse<PaginationWrapper<JobOverlap>> restResponse = this.post(url, filterProperties, new TypeReference<PaginationWrapper<JobOverlap>>() {});
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.failed-to-load-job-overlap", restException);
        }
    }



}
