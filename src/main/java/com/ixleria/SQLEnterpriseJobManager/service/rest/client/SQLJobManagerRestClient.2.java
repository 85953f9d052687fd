package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.common.Products;
import com.ixleria.SQLEnterpriseJobManager.domain.AgentAction;
import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkSQLInstanceAdd;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobAction;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreApplication;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreRestClient;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestClient;
import com.ixleria.common.rest.RestException;
import com.ixleria.common.rest.RestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.NonNull;

/**
 * REST client for the SQL Job Manager service. Each call fills the placeholders of a RestMethods
 * url template and maps the JSON reply through a TypeReference.
 */
public class SQLJobManagerRestClient extends RestClient {

    /**
     * Shared by every instance of this client and cached once resolved. Null or empty means it is
     * not resolved yet and the next call looks it up again.
     */
    protected static java.lang.String serviceBaseUrl;


    //== C) public methods definition, including overridden methods related sections ====================================


    //-- C.1) Entity Relation Management methods  ----------------------------------------------------------------------

    @Override
    public String getServiceBaseUrl() throws RestException {
        // Resolves the base url lazily and returns the cached value without a remote call once
        // set. Any RestException, including one from the registry lookup, comes out wrapped under
        // a single message key.
        try {
            //first check if the current serverBaseUrl is still loaded, if not, try to get
            //this serviceBaseUrl from the registered applications to return the url for the Product SQL Job Manager
            if (serviceBaseUrl == null || serviceBaseUrl.isEmpty()) {
                // The first registered application whose Abbreviation matches the product name
                // wins; later matches are never checked.
                List<CoreApplication> applications = new CoreRestClient().getApplications();
                for (CoreApplication application : applications) {
                    if (application.Abbreviation.equals(Products.SQL_JOB_MANAGER.getProductName())) {
                        // The version segment is appended here, so a registered url "X" is cached
                        // as "X/v1". Templates are relative to that.
                        serviceBaseUrl = application.ServiceBaseUrl + "/v1";
                        break;
                    }
                }

                //If after iterating through all the applications, and did not find a proper serviceBaseUrl,
                //throw a RestException
                if (serviceBaseUrl == null || serviceBaseUrl.isEmpty()) {
                    // This throw is caught by the catch below and wrapped again, so callers see
                    // the outer message with this one as its cause.
                    throw getRestException("Sjm.Messages.unable-to-communicate-with-sjm-service-not-found-as-registered-application");
                }
            }

            return serviceBaseUrl;
        }
        catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-jobmanager-servicebaseurl", restException);
        }
    }

    /**
     * Clears the shared cache for all instances and resolves it again at once. If that lookup
     * fails the field stays null, so the next call retries.
     */
    @Override
    public void refreshServiceBaseUrl() throws RestException {
        serviceBaseUrl = null;
        getServiceBaseUrl();
    }



    //-- C.2) Job Management methods  ----------------------------------------------------------------------------------

    public List<Job> getJobsByInstance(@NonNull String instanceName) throws RestException {
        try {
            String url = new String(RestMethods.GET_JOBS_BY_INSTANCE.getMethodName());
            // Each whitespace character becomes its own '+', so "MY  SERVER" (two spaces) becomes
            // "MY++SERVER". Tabs and newlines are handled the same way.
            String instanceNameWithoutSpace = instanceName.replaceAll("\\s", "+");

            // String.replace swaps every occurrence of the placeholder, not just the first.
            url = url.replace("{instanceName}", instanceNameWithoutSpace);

            final RestResponse<List<Job>> restResponse = get(url, new TypeReference<List<Job>>() {
            });

            return restResponse.getResultObject();
        }
        catch (RestException x) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-jobs-by-instance", x);
        }
    }

    public InstanceSummary getInstanceSummary() throws RestException {
        try {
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
     * Returns only the page list from the wrapper and drops the paging data. getAllJobs returns
     * the full wrapper from the same endpoint.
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
     * Returns only the page list. getAllInstances() returns the wrapper from the same endpoint.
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
     * Negative offsets are sent as 0, and a limit of -1 means no limit. Any other negative limit
     * goes to the server as is. For example, offset -5 with limit 20 sends offset 0 and limit 20.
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
                // This only works while the template holds exactly "&limit={limit}". Otherwise the
                // literal placeholder is left in the url.
                url = url.replace("&limit={limit}", "");
            }
            else {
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
     * Only rules with a nonzero active alert count are kept, so the result may be empty even when
     * rules exist. The sort is always by severityType.
     */
    public List<AlertRule> getAlertRulesSummary(boolean asc) throws RestException {
        List<AlertRule> alertRules;
        try {
            String url = new String(RestMethods.GET_ALERT_RULES_SUMMARY.getMethodName());
            // The sort parameter starts with '?', which assumes the template carries no query
            // string of its own.
            if (asc)
                url = url.concat("?sortByAsc=severityType");
            else
                url = url.concat("?sortByDesc=severityType");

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
     * type must be exactly "INSTANCE" or "JOB" (case-sensitive), which picks the template. The
     * instance or job name is sent as the POST body rather than in the url.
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
     * Same filtering as the sorted overload, but without a sort parameter, so the order is
     * whatever the server returns.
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
     * offSet and limit are substituted as given, with no clamping; only these two shape the
     * request.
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
     * Unlike the job calls, this and the other instance calls below rethrow the original
     * RestException without adding a message key.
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
     * The id in the url is read from the instance itself, and the whole instance is sent as the
     * PUT body.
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
     * The whole batch goes in one PUT with no id in the url.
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
        try {
            String url = RestMethods.UPDATE_BULK_INSTANCE_CREDENTIALS.getMethodName();
            put(url, bulkInstanceCredentials);
        }
        catch (RestException restException) {
            throw restException;
        }
    }

    /**
     * POSTs the credentials and returns one connection status per instance, as the server reports
     * them.
     */
    public List<InstanceConnectionStatus> testBulkInstanceCredentials(
            @NonNull BulkInstanceCredentials bulkInstanceCredentials) throws RestException {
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
        // One POST adds the whole batch; the per-instance results come back as connection
        // statuses.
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

    /**
     * Start, stop and restart share one endpoint and differ only in the AgentAction sent as the
     * body.
     */
    public InstanceConnectionStatus startAgent(int instanceId) throws RestException {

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

    /**
     * offset and limit are substituted as given; unlike getAlertsByAlertRule, negative values are
     * not adjusted.
     */
    public PaginationWrapper<Job> getJobPage(int offset, int limit) throws RestException {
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
     * ascending chooses between two url templates rather than adding a query flag.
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
            // sortProperty must not be null, because String.replace rejects a null replacement.
            // getFilteredJobPage handles null by using the unsorted template.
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

    public PaginationWrapper<Job> getFilteredJobPage(int offset, int limit, List<FilterProperty> filters,
            String sortProperty, boolean ascending) throws RestException {

        try {
            //Make up the REST call
            String url = "";


            String offsetString = Integer.toString(offset);
            String limitString = Integer.toString(limit);

            // With no sort property the unsorted page template is used and ascending has no
            // effect. The filters always go in the POST body.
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

    /**
     * Both ids are needed because the job is addressed under its instance.
     */
    public void deleteJob(int instanceId, int jobId) throws RestException {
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

    /**
     * Addressed under its instance like deleteJob, but through the job chain template.
     */
    public void deleteJobChain(int instanceId, int jobChainId) throws RestException {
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
        try {
            //Make up the REST call
            String url = new String(RestMethods.ENABLE_JOB.getMethodName());
            String instanceIdString = Integer.toString(instanceId);
            String jobIdString = Integer.toString(jobId);

            url = url.replace("{instanceId}", instanceIdString);
            url = url.replace("{jobId}", jobIdString);


            // The body is a list holding one Key/Value pair, with Value "true" or "false" from
            // Boolean.toString.
            final HashMap<String, String> action = new HashMap<>();

            action.put("Key", "enable");
            action.put("Value", Boolean.toString(enable));

            final List<HashMap<String, String>> actions = new ArrayList<>();

            actions.add(action);

            //Make the REST call to enable or disable the job
            put(url, new JobAction(actions));
        }
        catch (RestException restException) {
            // The message key follows the requested action, so a failed disable is not reported as
            // a failed enable.
            throw getRestException(
                    enable ? "Sjm.Messages.exception-occurred-when-enabling-the-specified-job." :
                            "Sjm.Messages.exception-occurred-when-disabling-the-specified-job.", restException);
        }
    }

    public void enableJobChain(int instanceId, int jobChainId, boolean enable) throws RestException {
        try {
            //Make up the REST call
            String url = new String(RestMethods.ENABLE_JOB_CHAIN.getMethodName());
            String instanceIdString = Integer.toString(instanceId);
            String jobChainIdString = Integer.toString(jobChainId);

            url = url.replace("{instanceId}", instanceIdString);
            url = url.replace("{jobChainId}", jobChainIdString);


            // Same single "enable" Key/Value body as enableJob, sent to the job chain endpoint.
            final HashMap<String, String> action = new HashMap<>();

            action.put("Key", "enable");
            action.put("Value", Boolean.toString(enable));

            final List<HashMap<String, String>> actions = new ArrayList<>();

            actions.add(action);

            //Make the REST call to enable or disable the job chain
            put(url, new JobAction(actions));
        }
        catch (RestException restException) {
            // The message key follows the requested action, as in enableJob.
            throw getRestException(
                    enable ? "Sjm.Messages.exception-occurred-when-enabling-the-specified-job-chain." :
                            "Sjm.Messages.exception-occurred-when-disabling-the-specified-job chain.", restException);
        }
    }

    /**
     * Arguments come as jobId then instanceId, the reverse of deleteJob and enableJob. Swapping
     * them still compiles but asks for a different job.
     */
    public Job getJob(int jobId, int instanceId) throws RestException {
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

}
