package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobAction;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOnMultipleInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.JobResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.Owner;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestClient;
import com.ixleria.common.rest.RestException;
import com.ixleria.common.rest.RestResponse;
import com.ixleria.common.rest.ServiceStatusResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lombok.NonNull;

/**
 * REST client for the job manager service. Each call copies a URL template from RestMethods, fills
 * its {placeholders} with String.replace, which replaces every occurrence, and then issues get,
 * put or post. A RestException is either rethrown unchanged or passed through getRestException
 * with a message key for that operation.
 */
public class SQLJobManagerRestClient extends RestClient {

    public JobChain getJobChain(int id) throws RestException {
        try {
            String url = new String(RestMethods.GET_JOB_CHAIN_BY_ID.getMethodName());
            String jobChainId = Integer.toString(id);
            url = url.replace("{jobChainId}", jobChainId);
            // The empty anonymous TypeReference subclass keeps the generic result type available
            // at runtime, so Jackson can bind the response to it. Dropping the braces would lose
            // that.
            RestResponse<JobChain> restResponse = this.get(url, new TypeReference<JobChain>() {
            });
            return (JobChain) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain", restException);
        }
    }

    /**
     * This runs through the same path as executeJobOnParticularStep, with its step argument left
     * null.
     */
    public void excuteJob(int instanceId, int jobId, boolean action) throws RestException {
        executeJobOnParticularStep(instanceId, jobId, action, null);
    }

    public void excuteJobChain(int instanceId, int jobChainId, boolean execute) throws RestException {
        try {
            String url = new String(RestMethods.EXECUTE_JOB_CHAIN.getMethodName());
            String instance = Integer.toString(instanceId);
            String jobChain = Integer.toString(jobChainId);
            url = url.replace("{instanceId}", instance);
            url = url.replace("{jobChainId}", jobChain);
            HashMap<String, String> hmapActions = new HashMap<String, String>();
            // The action list holds a single map with Key "execute" and Value "true" or "false".
            // The flag is sent as text, and false also selects the stopping message key in the
            // catch.
            hmapActions.put("Key", "execute");
            hmapActions.put("Value", Boolean.toString(execute));
            List<HashMap<String, String>> actionsList = new ArrayList<HashMap<String, String>>();
            actionsList.add(hmapActions);
            this.put(url, new JobAction(actionsList));
        } catch (RestException restException) {
            // The message key depends on the direction: starting when execute is true, stopping
            // when it is false.
            throw getRestException(execute ? "Sjm.Messages.exception-occurred-when-starting-the-specified-job-chain." : "Sjm.Messages.exception-occurred-when-stopping-the-specified-job-chain.", restException);
        }
    }

    public void deleteJobList(@NonNull List<Job> jobList) throws RestException {
        // A null list is rejected here before any request is sent, and the message names the
        // parameter. An empty list is not checked and is sent as-is. The same guard opens every
        // list method below.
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


    /**
     * Unlike the other set operations, this PUT returns a body, and the server's list is returned
     * in place of the one passed in.
     */
    public List<Job> refreshJobList(@NonNull List<Job> jobList) throws RestException {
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
        try {
            String url = new String(RestMethods.GET_JOB_SSUMMARY.getMethodName());
            RestResponse<JobSummary> restResponse = this.get(url, new TypeReference<JobSummary>() {
            });
            return (JobSummary) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-job-summary.", restException);
        }
    }

    /**
     * The filter getters rethrow the RestException unchanged, without a message key, so callers
     * see the service's own error. They are declared to throw Exception.
     */
    public List<FilterProperty> getJobFilters() throws Exception {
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
        try {
            String url = "";
            String offsetAsString = Integer.toString(offset);
            // Limits 0 and -1 both mean no limit, and {limit} is filled with an empty string. For
            // example, limit 25 gives "25", limit 0 or -1 gives "", and other negatives pass
            // through as written, so -5 stays "-5".
            String limitAsString = (limit == 0 || limit == -1) ? "" : Integer.toString(limit);
            // Only null picks the unsorted template, and ascending is then ignored. An empty
            // string still picks a sorted template and fills {sortProperty} with "".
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
        try {
            String url = "";
            String offsetAsString = Integer.toString(offset);
            // This follows the same rule as the instance page: 0 or -1 leaves {limit} empty.
            // offset and limit are unboxed here and on the line above, so either being null throws
            // NullPointerException, not RestException.
            String limitAsString = (limit == 0 || limit == -1) ? "" : Integer.toString(limit);
            // An empty sort property counts as unsorted here, whereas getFilteredInstancePage
            // treats only null as unsorted.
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
            // Both dates go through ScheduleHelper.convertToUTC0 before substitution. They fill
            // {startDate} and {endDate} after the paging placeholders.
            String formattedStartDate = ScheduleHelper.convertToUTC0(startDate);
            String formattedEndDate = ScheduleHelper.convertToUTC0(endDate);
            url = url.replace("{startDate}", formattedStartDate);
            url = url.replace("{endDate}", formattedEndDate);
            RestResponse<PaginationWrapper<JobHistoryRecord>> restResponse = post(url, filterProperties, new TypeReference<PaginationWrapper<JobHistoryRecord>>() {
            });
            return (PaginationWrapper<JobHistoryRecord>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw restException;
        }
    }

    public List<FilterProperty> getJobHistoryFilters() throws RestException {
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

        try {
            String url = RestMethods.GET_JOB_HISTORY_STEPS.getMethodName();
            // The int history id is inserted as plain decimal text, e.g. 42 gives "42".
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
        try {

            String url = new String(RestMethods.GET_JOB_SCHEDULE_EVENTS.getMethodName());
            // A null or empty sortColumn keeps the unsorted template assigned above. sortAscending
            // matters only when a column is given.
            if (sortColumn != null && !sortColumn.isEmpty()) {
                if (sortAscending) {
                    url = new String(RestMethods.GET_ASC_JOB_SCHEDULE_EVENTS.getMethodName());
                } else {
                    url = new String(RestMethods.GET_DSC_JOB_SCHEDULE_EVENTS.getMethodName());
                }
                url = url.replace("{sortProperty}", sortColumn);
            }

            // Both bounds are converted the same way and fill {start} and {end}, whichever
            // template was chosen above.
            String start = ScheduleHelper.convertToUTC0(startDateTime);
            String end = ScheduleHelper.convertToUTC0(endDateTime);
            url = url.replace("{start}", start);
            url = url.replace("{end}", end);
            // offset is an Integer, so String.valueOf takes the Object overload and a null offset
            // is written into the URL as the text "null".
            url = url.replace("{offset}", String.valueOf(offset));
            // Only negative limits are blanked here, so limit 0 is sent as "0" and -1 as "". This
            // differs from the instance and history pages. The Integer is unboxed for the
            // comparison, so a null limit throws NullPointerException, which the catch does not
            // wrap.
            url = url.replace("{limit}", limit < 0 ? "" : String.valueOf(limit));
            RestResponse<PaginationWrapper<JobScheduleItem>> restResponse;
            // A null or empty filter list switches to a GET with no body. Otherwise the same URL
            // is sent as a POST with the filters as body.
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
        try {
            String url = new String(RestMethods.GET_JOB_SCHEDULE_SUMMARY.getMethodName());
            String targetDate = ScheduleHelper.convertToUTC0(date);
            url = url.replace("{targetDate}", targetDate);
            RestResponse<JobScheduleSummary> restResponse;
            // This uses the same switch as the schedule events call: filters present means a POST
            // carrying them, and none means a GET.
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
        try {
            String url = new String(RestMethods.GET_JOB_CATEGORIES.getMethodName());
            // Every whitespace character becomes '+' before the value goes into the URL, one for
            // one: "A B" gives "A+B" and "A  B" gives "A++B". A null serverType throws
            // NullPointerException, which the catch does not wrap.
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
        try {
            String url = new String(RestMethods.GET_JOB_OWNERS.getMethodName());
            // instanceId is an Integer and is turned to text with toString, so a null id throws
            // NullPointerException before any request.
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<List<Owner>> restResponse = this.get(url, new TypeReference<List<Owner>>() {
            });
            return (List<Owner>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.owners", restException);
        }
    }

    public JobResponse addJob(RemoteJob newJob) throws RestException {
        try {
            String url = new String(RestMethods.POST_ADD_JOB.getMethodName());
            // The instance id comes from the job being added, so a null newJob throws
            // NullPointerException before the request.
            url = url.replace("{instanceId}", "" + newJob.getInstanceId());
            RestResponse<JobResponse> restResponse = this.post(url, newJob, new TypeReference<JobResponse>() {
            });
            return (JobResponse) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-job", restException);
        }
    }

    public JobResponse addMultiInstanceJob(JobOnMultipleInstances multiInstanceJob) throws RestException {
        try {
            String url = new String(RestMethods.POST_ADD_MULTI_INSTANCE_JOB.getMethodName());
            RestResponse<JobResponse> restResponse = this.post(url, multiInstanceJob, new TypeReference<JobResponse>() {
            });
            return (JobResponse) restResponse.getResultObject();
        } catch (RestException restException) {
            // This shares its message key with addJob, so both failures are reported with the same
            // text.
            throw getRestException("Sjm.Labels.exception-occurred-adding-job", restException);
        }
    }

    public JobChain addJobChain(JobChain jobChain) throws RestException {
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
        try {
            String url = new String(RestMethods.GET_INTERSECTED_DATABASES.getMethodName());
            // The list of instance ids goes in the POST body, and the URL carries no placeholders.
            RestResponse<List<String>> restResponse = this.post(url, instanceId, new TypeReference<List<String>>() {
            });
            return (List<String>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.databases", restException);
        }
    }

    public List<StepSubSystem> getStepTypes(Integer instanceId) throws RestException {
        try {
            String url = new String(RestMethods.GET_STEP_TYPES.getMethodName());
            // As in getOwners, a null instanceId throws NullPointerException while building the
            // URL.
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<List<StepSubSystem>> restResponse = this.get(url, new TypeReference<List<StepSubSystem>>() {
            });
            return (List<StepSubSystem>) restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.step-types", restException);
        }
    }

}
