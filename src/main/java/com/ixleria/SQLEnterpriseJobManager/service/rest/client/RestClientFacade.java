/*
 * Puts two lazily created REST clients behind one enum singleton, so callers reach the job-manager
 * backend and the core user service through RestClientFacade.INSTANCE. Nearly every public method
 * gets a client from the synchronized getSJMClient or getCoreRestClientClient accessor, passes its
 * arguments on unchanged, and turns any failure into a ServiceException that carries a message key
 * and the caught exception. A few bulk list calls switch to a request-too-large key when the
 * server answers HTTP 413, and the license calls pass on the server's own message. User
 * preferences are read through UserPreferenceFacade but written through the core client. The two
 * client fields are the only shared state, and reset clears the job-manager one.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import com.ixleria.SQLEnterpriseJobManager.common.Products;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItem;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItems;
import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.ApplicationRole;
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
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainScheduleSummary;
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
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobChainSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RolesUser;
import com.ixleria.SQLEnterpriseJobManager.domain.ServerTarget;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.UpdateJobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.UserInfo;
import com.ixleria.SQLEnterpriseJobManager.domain.VersionInfo;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.UserPreferenceFacade;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.core.user.User;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.NonNull;

import org.joda.time.DateTime;

/**
 * An enum with one constant gives a single JVM-wide instance, built by the class loader. The two
 * client fields below are therefore shared by every caller and every thread that uses INSTANCE.
 */
public enum RestClientFacade {
    INSTANCE;

    /**
     * Holds the job-manager REST client. getSJMClient creates it on first use and reset sets it
     * back to null. The field is package-private, so code in the same package can read or replace
     * it without taking the enum's lock.
     */
    SQLJobManagerRestClient sjmClient = null;
    /**
     * Holds the core REST client used for user, role and preference-write calls.
     * getCoreRestClientClient creates it on first use. Unlike sjmClient, reset never clears it, so
     * once built it stays for the life of the enum.
     */
    CoreRestClientWrapper coreRestClient = null;

    /**
     * Reads all requested preference keys for this user in one call, scoped by the job-manager
     * product code. It goes straight to UserPreferenceFacade rather than through a client field,
     * so reset has no effect on it. A null user throws NullPointerException inside the try, and
     * that exception is wrapped like any other failure.
     */
    public Map<String,String> getDefaultUserPreferences(User user, Set<String> preferencesSet) throws ServiceException{
        try{
            return UserPreferenceFacade.getPreferenceByList(Products.SQL_JOB_MANAGER.getProductCode(), user.getId(), preferencesSet);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-user-preferences", exception);
        }
    }

    /**
     * Single-key form of getDefaultUserPreferences, with the same product scope and the same
     * failure key. The facade returns the value as given and does no null or default handling
     * here.
     */
    public String getDefaultUserPreference(User user, String key) throws ServiceException{
        try{
            return UserPreferenceFacade.getPreference(Products.SQL_JOB_MANAGER.getProductCode(), user.getId(), key);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-user-preferences", exception);
        }
    }

    /**
     * Writes go through the core REST client, while the two readers above use
     * UserPreferenceFacade. The RestException branch and the general branch build the same
     * ServiceException, and both use the preference-reading key.
     */
    public void updateUserPreference(User user, String key, String value) throws ServiceException {
        try {
            getCoreRestClientClient().updateUserPreference(Products.SQL_JOB_MANAGER.getProductCode(), user.getId(), key, value);
        } catch (RestException exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-user-preferences", exception);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-user-preferences", exception);
        }
    }

    public List<Job> getJobsByInstanceName(@NonNull String instanceName) throws ServiceException{
        try {
            return getSJMClient().getJobsByInstance(instanceName);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-jobs-by-instance", exception);
        }
    }

    /**
     * Unpaged overload. The wrapper comes back from the client as is, and the client decides how
     * much it holds.
     */
    public PaginationWrapper<Instance> getAllInstances() throws ServiceException{
        try {
            return getSJMClient().getAllInstances();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-all-instances", e);
        }
    }

    /**
     * offSet and pageSize are passed on unchanged, along with column as the sort key and ascending
     * as its direction. Nothing checks their range here, so zero or negative values reach the
     * client exactly as given.
     */
    public PaginationWrapper<Instance> getAllInstances(int offSet, int pageSize, String column, boolean ascending) throws ServiceException{
        try {
            return getSJMClient().getAllInstances(offSet,pageSize, column, ascending);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-all-instances", e);
        }
    }

    /**
     * Any failure, including a failure to construct the client inside getSJMClient, is reported
     * with the instance-by-id key.
     */
    public Instance getInstance(int instanceId) throws ServiceException{
        try {
            return getSJMClient().getInstance(instanceId);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-instance-by-id", restException);
        }
    }

    /**
     * Returns nothing, so a caller can only tell success by the absence of a ServiceException.
     */
    public void updateInstance(@NonNull Instance instance) throws ServiceException {
        try {
            getSJMClient().updateInstance(instance);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-updating-instance", restException);
        }
    }

    /**
     * Sends the whole batch in one client call, updateInstanceList. A failure anywhere in that
     * call is reported once, under one key, for the whole batch.
     */
    public void updateInstancesList(@NonNull BulkSQLInstanceAdd bulkSQLInstanceAdd) throws ServiceException{
        try {
            getSJMClient().updateInstanceList(bulkSQLInstanceAdd);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-updating-list-of-instance", restException);
        }
    }

    /**
     * Returns owner names as plain strings for all instances. getOwners(Integer), further down,
     * returns Owner objects for a single instance instead.
     */
    public List<String> getAllOwners() throws ServiceException{
        try {
            return getSJMClient().getAllOwners();
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-owners", restException);
        }
    }

    public List<String> getAllLocations() throws ServiceException{
        try {
            return getSJMClient().getAllLocations();
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-locations", restException);
        }
    }

    /**
     * Pushes the credentials and returns nothing. testBulkInstanceCredentials takes the same
     * argument type but calls a separate client method and returns connection statuses instead.
     */
    public void updateBulkInstanceCredentials(@NonNull BulkInstanceCredentials bulkInstanceCredentials) throws ServiceException{
        try {
            getSJMClient().updateBulkInstanceCredentials(bulkInstanceCredentials);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-updating-bulk-instance-credentials", restException);
        }
    }

    /**
     * Returns the client's list of InstanceConnectionStatus entries unchanged. An empty list is
     * passed back as is.
     */
    public List<InstanceConnectionStatus> testBulkInstanceCredentials(@NonNull BulkInstanceCredentials bulkInstanceCredentials) throws ServiceException{
        try {
            return getSJMClient().testBulkInstanceCredentials(bulkInstanceCredentials);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-testing-bulk-instance-credentials", restException);
        }
    }

    /**
     * Reports failures with a Sjm.Labels key rather than the Sjm.Messages keys used by most
     * neighbours. getResponeTimezoneFromOtherServer reuses the same key.
     */
    public List<InstanceConnectionStatus> addBulkInstances(@NonNull BulkInstances bulkInstances) throws ServiceException{
        try {
            return getSJMClient().addBulkInstances(bulkInstances);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Labels.exception-occurred-adding-instances", exception);
        }
    }

    /**
     * The three getAlertRulesSummary overloads share one failure key. This form leaves ordering to
     * the client, the boolean form sets the direction, and the three-argument form also sends a
     * name string and a type string.
     */
    public List<AlertRule> getAlertRulesSummary() throws ServiceException{
        try {
            return getSJMClient().getAlertRulesSummary();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-alerts", e);
        }
    }

    public List<AlertRule> getAlertRulesSummary(boolean asc) throws ServiceException{
        try {
            return getSJMClient().getAlertRulesSummary(asc);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-alerts", e);
        }
    }

    /**
     * instanceJobName and type are passed on as raw strings. This method does not validate or
     * normalise them.
     */
    public List<AlertRule> getAlertRulesSummary(String instanceJobName, String type, boolean asc) throws ServiceException{
        try {
            return getSJMClient().getAlertRulesSummary(instanceJobName, type, asc);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-alerts", e);
        }
    }

    /**
     * offset and limit page through the alerts of one rule. The four-argument overload further
     * down also takes a job name, and it takes ruleId as a boxed Integer.
     */
    public PaginationWrapper<Alert> getAlertsByAlertRule(int ruleId, int offset, int limit) throws ServiceException{
        try {
            return getSJMClient().getAlertsByAlertRule(ruleId, offset, limit);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-alerts-by-alert-rule", e);
        }
    }

    /**
     * Failures are reported with the jobs-by-instance key, the same key getJobsByInstanceName
     * uses.
     */
    public InstanceSummary getInstanceSummary() throws ServiceException{
        try {
            return getSJMClient().getInstanceSummary();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-jobs-by-instance", e);
        }
    }

    /**
     * Calls the same client method as the no-argument getAlertRulesSummary, so both return the
     * same data. The two differ only in the key used when the call fails.
     */
    public List<AlertRule> getRuleSummary() throws ServiceException{
        try {
            return getSJMClient().getAlertRulesSummary();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-jobs-by-instance", e);
        }
    }

    /**
     * Unsorted, unfiltered page. getSortedJobPage and getFilteredJobPage add ordering and filters,
     * and all of the job page methods share one failure key.
     */
    public PaginationWrapper<Job> getJobPage(int offset, int limit) throws ServiceException {
        try {
            return getSJMClient().getJobPage(offset, limit);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", e);
        }
    }

    /**
     * Returns the wrapper form of all jobs. getJobList below returns a plain List from a separate
     * client call.
     */
    public PaginationWrapper<Job> getAllJobs() throws ServiceException {
        try {
            return getSJMClient().getAllJobs();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", e);
        }
    }

    public List<Job> getJobList() throws ServiceException {
        try {
            return getSJMClient().getJobList();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", e);
        }
    }

    /**
     * List counterpart of getAllInstances, sharing its failure key.
     */
    public List<Instance> getInstanceList() throws ServiceException {
        try {
            return getSJMClient().getInstanceList();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-all-instances", e);
        }
    }

    /**
     * column is passed to the client without being checked against any known set of names.
     */
    public PaginationWrapper<Job> getSortedJobPage(int offset, int limit, String column, boolean ascending) throws ServiceException{
        try {
            return getSJMClient().getSortedJobPage(offset, limit, column, ascending);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", e);
        }
    }

    /**
     * The filter list is passed on as given, whether empty or null. attr and asc go in the same
     * positions as getSortedJobPage's column and ascending.
     */
    public PaginationWrapper<Job> getFilteredJobPage(int offset, int limit, List<FilterProperty> filters, String attr, boolean asc)throws ServiceException{
        try {
            return getSJMClient().getFilteredJobPage(offset, limit, filters,attr,asc);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", e);
        }
    }

    /**
     * Returns the server's JobResponse for the new job. addMultiInstanceJob below shares the same
     * failure key.
     */
    public JobResponse addJob(@NonNull RemoteJob newJob) throws ServiceException{
        try {
            return getSJMClient().addJob(newJob);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Labels.exception-occurred-adding-job", exception);
        }
    }

    public JobResponse addMultiInstanceJob(JobOnMultipleInstances multiInstanceJob) throws ServiceException{
        try {
            return getSJMClient().addMultiInstanceJob(multiInstanceJob);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Labels.exception-occurred-adding-job", exception);
        }
    }

    /**
     * Takes the instance id first and the job id second, matching the client call. getJob(int,
     * int) takes them in the opposite order.
     */
    public void deleteJob(int instanceId, int jobId) throws ServiceException {
        try {
            getSJMClient().deleteJob(instanceId, jobId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-deleting-the-specified-job.", e);
        }
    }
    
    
    /**
     * Same argument order as deleteJob, with a chain id in place of the job id.
     */
    public void deleteJobChain(int instanceId, int jobChainId) throws ServiceException {
        try {
            getSJMClient().deleteJobChain(instanceId, jobChainId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-deleting-the-specified-job-chain.", e);
        }
    }

    /**
     * Disabling reuses the client's enableJob with the flag set to false. enableJob below passes
     * true, so both paths share one client entry point.
     */
    public void disableJob(int instanceId, int jobId) throws ServiceException {
        try {
            getSJMClient().enableJob(instanceId, jobId, false);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-disabling-the-specified-job.",e);
        }
    }
    
    /**
     * The parameter is named jobId, but it is sent to enableJobChain as the chain id, with false.
     * Failures use the job-disable key.
     */
    public void disableJobChain(int instanceId, int jobId) throws ServiceException {
        try {
            getSJMClient().enableJobChain(instanceId, jobId, false);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-disabling-the-specified-job.",e);
        }
    }

    /**
     * Always throws ServiceException.notImplemented() and never touches either client. Job changes
     * are sent through updateJob(RemoteJob).
     */
    public void editJob(int jobId) throws ServiceException {
        throw ServiceException.notImplemented();
    }

    /**
     * Counterpart of disableJob, calling the same client method with true.
     */
    public void enableJob(int instanceId, int jobId) throws ServiceException {
        try {
            getSJMClient().enableJob(instanceId, jobId, true);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-enabling-the-specified-job.",e);
        }
    }
    
    
    public void enableJobChain(int instanceId, int jobId) throws ServiceException {
        try {
            getSJMClient().enableJobChain(instanceId, jobId, true);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-enabling-the-specified-job.",e);
        }
    }

    /**
     * Takes jobId then instanceId, the reverse of deleteJob, enableJob and startJob, and the
     * client call keeps that order. The overload getJob(Integer, String) looks a job up by name
     * instead.
     */
    public Job getJob(int jobId, int instanceId) throws ServiceException{
        try {
            return getSJMClient().getJob(jobId, instanceId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job",e);
        }

    }

    /**
     * Looks a chain up by its id alone, with no instance id. getCompleteJobChain further down
     * calls a different client method with the same kind of id.
     */
    public JobChain getJobChain(int jobChainId) throws ServiceException {
        try {
            return getSJMClient().getJobChain(jobChainId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job",e);
        }
    }
    /**
     * Start and stop both go through the client's excuteJob and differ only in the boolean: true
     * here, false in stopJob.
     */
    public void startJob(int instanceId, int jobId) throws ServiceException {
        try {
            getSJMClient().excuteJob(instanceId, jobId, true);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-starting-the-specified-job.",e);
        }
    }
    
    /**
     * Chain version of startJob, with the flag set to true and the same failure key.
     */
    public void startJobChain(int instanceId, int jobChainId) throws ServiceException {
        try {
            getSJMClient().excuteJobChain(instanceId, jobChainId, true);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-starting-the-specified-job.",e);
        }
    }

    public void stopJob(int instanceId, int jobId) throws ServiceException {
        try {
            getSJMClient().excuteJob(instanceId, jobId, false);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-stopping-the-specified-job.",e);
        }
    }
    
    /**
     * Unlike startJobChain, failures here use a chain-specific key.
     */
    public void stopJobChain(int instanceId, int jobChainId) throws ServiceException {
        try {
            getSJMClient().excuteJobChain(instanceId, jobChainId, false);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-stopping-the-specified-job-chain.",e);
        }
    }

    /**
     * Deletes the whole list in one client call. An empty list is sent on as is, and there is no
     * 413 check here.
     */
    public void deleteJobList(@NonNull List<Job> jobList) throws ServiceException{
        try {
            getSJMClient().deleteJobList(jobList);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-jobs.",e);
        }
    }
    
    
    public void deleteJobChainList(@NonNull List<JobChain> jobChainList) throws ServiceException{
        try {
            getSJMClient().deleteJobChainList(jobChainList);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-jobs.",e);
        }
    }

    /**
     * Picks the message key after the failure. The default key names the disable operation, and a
     * RestException whose HTTP return code is 413 (request entity too large) swaps in the size
     * key. For example, a RestException with code 500 keeps the default key, one with code 413
     * gets the size key, and a non-REST failure such as a client construction error never has its
     * code read.
     */
    public void disableJobList(@NonNull List<Job> jobList) throws ServiceException{
        try {
            getSJMClient().disableJobList(jobList);
        }catch (Exception e){
            String msgKey="Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-jobs.";
            // The instanceof test guards the cast, because only RestException exposes
            // getHttpReturnCode.
            if(e instanceof RestException){
                    int httpReturnCode = ((RestException) e).getHttpReturnCode();
                    if(httpReturnCode == 413){
                        msgKey="Sjm.Messages.rest-api-request-entity-too-large";
                    }
            }
            throw new ServiceException(msgKey,e);
        }
    }
    
    
    /**
     * Same 413 mapping as disableJobList, applied to a list of chains.
     */
    public void disableJobChainList(@NonNull List<JobChain> jobChainList) throws ServiceException{
        try {
            getSJMClient().disableJobChainList(jobChainList);
        }catch (Exception e){
            String msgKey="Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-jobs.";
            if(e instanceof RestException){
                    int httpReturnCode = ((RestException) e).getHttpReturnCode();
                    if(httpReturnCode == 413){
                        msgKey="Sjm.Messages.rest-api-request-entity-too-large";
                    }
            }
            throw new ServiceException(msgKey,e);
        }
    }

    /**
     * Enable variant with the same 413 check. The start, stop and delete list methods have no such
     * check and always report their fixed keys.
     */
    public void enableJobList(@NonNull List<Job> jobList) throws ServiceException{
        try {
            getSJMClient().enableJobList(jobList);
        }catch (Exception e){
            String msgKey="Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-jobs.";
            if(e instanceof RestException){
                int httpReturnCode = ((RestException) e).getHttpReturnCode();
                if(httpReturnCode == 413){
                    msgKey="Sjm.Messages.rest-api-request-entity-too-large";
                }
            }
            throw new ServiceException(msgKey,e);
        }
    }
    
    
    /**
     * Chain form of enableJobList. A 413 answer maps to the size key here too.
     */
    public void enableJobChainList(@NonNull List<JobChain> jobChainList) throws ServiceException{
        try {
            getSJMClient().enableJobChainList(jobChainList);
        }catch (Exception e){
            String msgKey="Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-jobs.";
            if(e instanceof RestException){
                int httpReturnCode = ((RestException) e).getHttpReturnCode();
                if(httpReturnCode == 413){
                    msgKey="Sjm.Messages.rest-api-request-entity-too-large";
                }
            }
            throw new ServiceException(msgKey,e);
        }
    }

    /**
     * Returns the client's result list rather than changing jobList in place. Failures follow the
     * same 413 rule as the enable and disable list methods.
     */
    public List<Job> refreshJobList(@NonNull List<Job> jobList) throws ServiceException {
        try{
            return getSJMClient().refreshJobList(jobList);
        }catch (Exception e){
            String msgKey="Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-jobs.";
            if(e instanceof RestException){
                int httpReturnCode = ((RestException) e).getHttpReturnCode();
                if(httpReturnCode == 413){
                    msgKey="Sjm.Messages.rest-api-request-entity-too-large";
                }
            }
            throw new ServiceException(msgKey,e);
        }
    }
    
    /**
     * Chain counterpart of refreshJobList, with the same 413 rule and the same default key.
     */
    public List<JobChain> refreshJobChainList(@NonNull List<JobChain> jobChainList) throws ServiceException {
        try{
            return getSJMClient().refreshJobChainList(jobChainList);
        }catch (Exception e){
            String msgKey="Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-jobs.";
            if(e instanceof RestException){
                int httpReturnCode = ((RestException) e).getHttpReturnCode();
                if(httpReturnCode == 413){
                    msgKey="Sjm.Messages.rest-api-request-entity-too-large";
                }
            }
            throw new ServiceException(msgKey,e);
        }
    }

    /**
     * There is no 413 mapping here, so an oversized request is reported under the generic start
     * key.
     */
    public void startJobList(@NonNull List<Job> jobList) throws ServiceException {
        try{
            getSJMClient().startJobList(jobList);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-jobs.",e);
        }
    }
    
    
    public void startJobChainList(@NonNull List<JobChain> jobChainList) throws ServiceException {
        try{
            getSJMClient().startJobChainList(jobChainList);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-jobs.",e);
        }
    }

    public void stopJobList(@NonNull List<Job> jobList) throws ServiceException {
        try{
            getSJMClient().stopJobList(jobList);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-jobs.",e);
        }
    }
    
    public void stopJobChainList(@NonNull List<JobChain> jobChainList) throws ServiceException {
        try{
            getSJMClient().stopJobChainList(jobChainList);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-jobs.",e);
        }
    }

    /**
     * Passes the client's JobSummary through without changes. getJobChainSummary and
     * getTaskSummary are the matching chain and task calls.
     */
    public JobSummary getJobSummary() throws ServiceException{
        try{
            return getSJMClient().getJobSummary();
        }catch (Exception e ){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-job-summary.",e);
        }
    }

    /**
     * Authenticates through the core client with a user name and password. Both catch branches
     * build the same key, so the key alone does not show whether a REST call was rejected or
     * something else failed.
     */
    public UserInfo getUser(String user, String password) throws ServiceException {
        try {
            return getCoreRestClientClient().getUserBasic(user, password);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-user", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-user", e);
        }
    }

    /**
     * Looks a user up by name only, with no password, and shares getUser's failure key.
     */
    public UserInfo getUserByName(String userName) throws ServiceException {
        try {
            return getCoreRestClientClient().getUserBasicByName(userName);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-user", e);
        }
    }

    /**
     * getJobFilters, getShortJobFilters, getJobChainFilters, getTaskFilters and getInstanceFilters
     * share one key. That key alone does not tell which view's filter definitions failed to load.
     */
    public List<FilterProperty> getJobFilters() throws ServiceException {
        try {
            return getSJMClient().getJobFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-filters", e);
        }
    }

    /**
     * Makes its own client call. This method does not derive the short list from getJobFilters.
     */
    public List<FilterProperty> getShortJobFilters() throws ServiceException {
        try {
            return getSJMClient().getShortJobFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-filters", e);
        }
    }
    
    public List<FilterProperty> getJobChainFilters() throws ServiceException {
        try {
            return getSJMClient().getJobChainFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-filters", e);
        }
    }

    public List<FilterProperty> getTaskFilters() throws ServiceException {
        try {
            return getSJMClient().getTaskFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-filters", e);
        }
    }

    /**
     * Drops only the job-manager client and leaves the core client in place. The next getSJMClient
     * call builds a fresh one. Network calls run after the getter has returned, outside the lock,
     * so a thread that already holds the old reference finishes its call on it.
     */
    public synchronized void reset() {
        this.sjmClient = null;
    }

    /**
     * Creates the client lazily while holding the enum's monitor, so two threads racing on the
     * first call still create only one. The field is set only after the constructor returns. If
     * construction throws, the field stays null and the next call tries again, and the exception
     * reaches the caller's catch(Exception), which reports it under that method's key.
     */
    private synchronized SQLJobManagerRestClient getSJMClient() throws Exception {
        if (this.sjmClient == null) {
            this.sjmClient = new SQLJobManagerRestClient();
        }
        return this.sjmClient;
    }

    /**
     * Same lazy pattern and the same lock as getSJMClient, but for the core client. Nothing in
     * this class resets this field.
     */
    private synchronized CoreRestClientWrapper getCoreRestClientClient() throws Exception {
        if (this.coreRestClient == null) {
            this.coreRestClient = new CoreRestClientWrapper();
        }
        return this.coreRestClient;
    }

    /**
     * Loads the filter definitions for instances. getFilteredInstancePage below accepts a list of
     * FilterProperty.
     */
    public List<FilterProperty> getInstanceFilters() throws ServiceException {
        try {
            return getSJMClient().getInstanceFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-filters", e);
        }
    }

    /**
     * Failures use the all-instances key, the same one used by the unfiltered getAllInstances.
     */
    public PaginationWrapper<Instance> getFilteredInstancePage(int offset, int limit, List<FilterProperty> filters,String attr, boolean asc) throws ServiceException {
        try {
            return getSJMClient().getFilteredInstancePage(offset, limit, filters,attr,asc);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-all-instances", e);
        }
    }

    /**
     * offset and limit are boxed Integers, so null can be passed to the client. The date range is
     * sent as given, with no check that startDate comes before endDate.
     */
    public PaginationWrapper<JobHistoryRecord> getJobHistory(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Date startDate, Date endDate) throws ServiceException {
        try {
            return getSJMClient().getJobHistory(sort, offset,limit, filterProperties, ascending, startDate, endDate);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-histories", e);
        }
    }

    public List<FilterProperty> getJobHistoryFilters() throws ServiceException {
        try {
            return getSJMClient().getJobHistoryFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-history-filters", e);
        }
    }

    /**
     * Returns the steps for one job history id, with failures under the job-steps key.
     */
    public List<JobStepRecord> getJobHistorySteps(int jobHistoryId) throws ServiceException{
        try {
            return getSJMClient().getJobHistorySteps(jobHistoryId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-steps", e);
        }
    }

    /**
     * Each agent control call returns the InstanceConnectionStatus the client reports. Start, stop
     * and restart each have their own failure key.
     */
    public InstanceConnectionStatus startAgent(int instanceId) throws ServiceException {
        try{
            return getSJMClient().startAgent(instanceId);
        }catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-starting-sql-server-agent", e);
        }
    }

    public InstanceConnectionStatus stopAgent(int instanceId) throws ServiceException {
        try{
            return getSJMClient().stopAgent(instanceId);
        }catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-stopping-sql-server-agent", e);
        }
    }

    public InstanceConnectionStatus restartAgent(int instanceId) throws ServiceException {
        try{
            return getSJMClient().restartAgent(instanceId);
        }catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-restarting-sql-server-agent", e);
        }
    }

    /**
     * Paged schedule query. Arguments go to the client in this order: date window, offset and
     * limit, sort column and direction, then filters.
     */
    public PaginationWrapper<JobScheduleItem> getJobScheduleEvents(Date startDateTime, Date endDateTime, Integer offset, Integer limit, String sortColumn, boolean asc, List<FilterProperty> filters) throws ServiceException {
        try{
            return getSJMClient().getJobScheduleEvents(startDateTime,endDateTime,offset,limit,sortColumn,asc, filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events",e);
        }
    }

    public List<FilterProperty> getJobScheduleFilters() throws ServiceException {
        try{
            return getSJMClient().getJobScheduleFilters();
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-filters",e);
        }
    }

    /**
     * Summary for a single date. getSummaries further down takes a start and end date and returns
     * a list.
     */
    public JobScheduleSummary getJobScheduleSummary(Date date, List<FilterProperty> filters) throws  ServiceException{
        try{
            return getSJMClient().getJobScheduleSummary(date,filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-summary",e);
        }
    }

    public void updateJobSchedule(JobScheduleItem jobSchedule) throws ServiceException {
        try{
            getSJMClient().updateJobSchedule(jobSchedule);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-while-updating-job-schedule",e);
        }
    }

    /**
     * Returns the InstanceMaintMode the client sends back for the one passed in. On failure it
     * reuses the job-schedule-update key.
     */
    public InstanceMaintMode getMaintModeDuration(InstanceMaintMode instanceMaintMode) throws ServiceException {
        try{
            return getSJMClient().getMaintModeDuration(instanceMaintMode);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-while-updating-job-schedule",e);
        }
    }

    /**
     * Instance ids are strings here, while several other lookups take Integer ids. serverType is
     * passed on unchecked.
     */
    public List<String> getJobCategories(List<String> instanceIds, String serverType) throws ServiceException {
        try{
            return getSJMClient().getJobCategories(instanceIds, serverType);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.error.getting.job-categories",e);
        }
    }

    public List<Owner> getOwners(Integer instanceId) throws ServiceException {
        try{
            return getSJMClient().getOwners(instanceId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.error.getting.owners",e);
        }
    }

    /**
     * The parameter is a list of id strings, despite its singular name. getDatabaseNames simply
     * calls this method.
     */
    public List<String> getDatabases(List<String> instanceId) throws ServiceException {
        try{
            return getSJMClient().getDatabases(instanceId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.error.getting.databases",e);
        }
    }

    public List<StepSubSystem> getStepTypes(Integer instanceId) throws ServiceException {
        try{
            return getSJMClient().getStepTypes(instanceId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.error.getting.step-types",e);
        }
    }

    /**
     * getStepRunAsListByType further down sends the same instance id plus a step type string, and
     * shares this failure key.
     */
    public List<String> getStepRunAsList(Integer instanceId) throws ServiceException {
        try{
            return getSJMClient().getStepRunAsList(instanceId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.error.getting.step-run-as-list",e);
        }
    }

    /**
     * Splits failures by type. A RestException gets the command-parsed key, and any other
     * exception gets the parse-command retrieval key, so the two cases reach the caller under
     * different keys. RestException must stay in the first catch, or the general catch would take
     * it.
     */
    public ParseResult getParseCommand(Integer instanceId, String command) throws ServiceException {
        try {
            return getSJMClient().getParseCommand(instanceId, command);
        } catch (RestException restException) {
            throw new ServiceException("Sjm.Labels.error-command-parsed", restException);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.error.getting.parse-command", e);
        }
    }

    /**
     * Unfiltered, paged alert rules. getFilteredAlertRules adds a filter list, and both share the
     * alerts key.
     */
    public PaginationWrapper<AlertRule> getAlertRules(int offset, int limit, String attr, boolean asc) throws ServiceException{
        try {
            return getSJMClient().getAlertRules(offset, limit,attr, asc);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-alerts", e);
        }
    }

    public PaginationWrapper<AlertRule> getFilteredAlertRules(int offset, int limit, List<FilterProperty> filters,String attr, boolean asc) throws ServiceException{
        try {
            return getSJMClient().getFilteredAlertRules(offset, limit, filters,attr,asc);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-alerts", e);
        }
    }

    public List<FilterProperty> getAlertRuleFilters() throws ServiceException{
        try {
            return getSJMClient().getAlertRuleFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-filters", e);
        }
    }

    /**
     * Unlike most methods here, this one builds the ServiceException only from the caught
     * exception's message, with no key and no cause. The caught exception's stack trace is
     * therefore not attached.
     */
    public List<String> getNonManagedInstances() throws ServiceException {
        try{
            return getSJMClient().getNonManagedInstances();
        }catch (Exception e){
            throw new ServiceException(e.getMessage());
        }
    }

    public CheckPathResult getCheckPath(Integer instanceId, String path) throws ServiceException {
        try{
            return getSJMClient().getCheckPath(instanceId, path);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-getting-check-path", e);
        }
    }

    /**
     * Sends one action for many rules and returns one response per rule. The facade name differs
     * from the client method it calls, executeActionInAlertRules.
     */
    public List<ItemActionResponse<AlertRule>> executeAlertRulesAction(ActionInItems action) throws ServiceException{
        try{
            return getSJMClient().executeActionInAlertRules(action);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-executing-actions-alert-rules", e);
        }
    }

    /**
     * Single-rule form that takes a rule id and one ActionInItem and returns one
     * ItemActionResponse. It shares the bulk form's key.
     */
    public ItemActionResponse<AlertRule> executeAlertRuleAction(Integer alertRuleId, ActionInItem action) throws ServiceException{
        try{
            return getSJMClient().executeActionInAlertRule(alertRuleId, action);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-executing-actions-alert-rules", e);
        }
    }

    public AlertRule getAlertRule(Integer alertRuleId) throws ServiceException {
        try{
            return getSJMClient().getAlertRule(alertRuleId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-retrieving-alert-rules", e);
        }
    }

    /**
     * Returns the AlertRule the client sends back, not the argument. updateAlertRule below behaves
     * the same way.
     */
    public AlertRule createAlertRule(AlertRule alertRule) throws ServiceException {
        try{
            return getSJMClient().createAlertRule(alertRule);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-creating-alert-rule", e);
        }
    }

    public AlertRule updateAlertRule(AlertRule alertRule) throws ServiceException {
        try{
            return getSJMClient().updateAlertRule(alertRule);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-executing-updating-alert-rule", e);
        }
    }

    /**
     * Returns the configurable properties for an alert type as FilterProperty entries.
     * getAlertRuleConfiguration takes a rule id instead and returns AlertConfiguration entries,
     * and both share one key.
     */
    public List<FilterProperty> getAvaiableAlertRuleConfiguration(AlertType type) throws ServiceException {
        try {
            return getSJMClient().getAvaiableAlertRuleConfiguration(type);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-alert-rule-configuration", e);
        }
    }

    public List<AlertConfiguration> getAlertRuleConfiguration(Integer ruleId) throws ServiceException {
        try {
            return getSJMClient().getAlertRuleConfiguration(ruleId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-alert-rule-configuration", e);
        }
    }

    public List<RemoteJobAlertType> getAlertTypes() throws ServiceException {
        try {
            return getSJMClient().getAlertTypes();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-when-getting-alert-types", e);
        }
    }

    /**
     * Plain alias for getDatabases. Failures arrive already wrapped under that method's key and
     * are not wrapped a second time.
     */
    public List<String> getDatabaseNames(List<String> instanceId)throws ServiceException {
        return getDatabases(instanceId);
    }

    public List<RemoteJobAlertSeverity> getAlertSeverities() throws ServiceException {
        try {
            return getSJMClient().getAlertSeverities();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-when-getting-alert-Severities", e);
        }
    }

    public String getWmiNamespace(int instanceId) throws ServiceException{
        try {
            return getSJMClient().getWmiNamespace(instanceId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-when-getting-wmi-namespace", e);
        }
    }

    /**
     * Paged schedules for one instance id, which is boxed and so may be null.
     * getRemoteJobChainSchedulesForInstances further down takes a list of ids.
     */
    public PaginationWrapper<RemoteJobSchedule> getRemoteJobSchedulesForInstances(int offset, int limit, Integer instanceId) throws ServiceException {
        try{
            return getSJMClient().getRemoteJobSchedulesForInstances(offset,limit,instanceId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-retrieving-remote-job-schedules", e);
        }
    }

    /**
     * Takes no offset or limit, even though it returns a PaginationWrapper. Only the instance id
     * and the root job id are sent, and the wrapper comes back as the client builds it.
     */
    public PaginationWrapper<RemoteJobSchedule> getSchedulesForJobById(int instanceId, int rootJobId) throws ServiceException{
        try{
            return getSJMClient().getSchedulesForJobById(instanceId,rootJobId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-retrieving-job-schedules", e);
        }
    }

    public List<String> getStepRunAsListByType(Integer instanceId, String type) throws ServiceException {
        try{
            return getSJMClient().getStepRunAsListByType(instanceId,type);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.error.getting.step-run-as-list",e);
        }
    }

    /**
     * Sends the schedule together with the instance ids and returns the RemoteJobSchedule the
     * client gives back, not the argument.
     */
    public RemoteJobSchedule getDescriptionForRemoteJobSchedule(RemoteJobSchedule remoteJobSchedule,  List<Integer> instanceIds)throws ServiceException{
        try {
            return getSJMClient().getDescriptionForRemoteJobSchedule(remoteJobSchedule,instanceIds);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-when-getting-schedule-description",e);
        }
    }

    /**
     * Looks a job up by name and returns a RemoteJob. getJob(Integer, String) below takes the same
     * arguments, returns a Job, and shares this key.
     */
    public RemoteJob getRemoteJob(Integer instanceId, String jobName) throws ServiceException {
        try {
            return getSJMClient().getRemoteJob(instanceId,jobName);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job",e);
        }
    }

    /**
     * Name-based overload of getJob. Here instanceId comes first, whereas getJob(int, int) takes
     * jobId first.
     */
    public Job getJob(Integer instanceId, String jobName) throws ServiceException {
        try {
            return getSJMClient().getJob(instanceId,jobName);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job",e);
        }
    }

    /**
     * Sends the whole RemoteJob in one call. bulkEditJob and
     * updateMultiInstanceJobOnSingleInstance report failures under this same key.
     */
    public void updateJob(RemoteJob remoteJob) throws ServiceException {
        try {
            getSJMClient().updateJob(remoteJob);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-updating-job", restException);
        }
    }

    public List<PerformanceObject.PerformanceObjectName> getPerformanceObjectNames (int instanceId) throws ServiceException {
        try{
            return getSJMClient().getPerformanceObjectNames(instanceId);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Labels.exception-when-getting-performance-object-names", restException);
        }
    }

    public PerformanceObject getPerformanceObject (int instanceId, @NonNull String objectName) throws ServiceException {
        try{
            return getSJMClient().getPerformanceObject(instanceId,objectName);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Labels.exception-when-getting-performance-object", restException);
        }
    }

    public List<RemoteJobOperator> getOperators(List<String> instanceIDs) throws ServiceException{
        try{
            return getSJMClient().getOperators(instanceIDs);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-when-getting-operators",e);
        }
    }

    /**
     * List form of schedule events. limit and slot go to the client unchanged, and unlike
     * getJobScheduleEvents there is no sort column.
     */
    public List<JobScheduleItem> getEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) throws ServiceException{
        try{
            return getSJMClient().getEvents(start, end, limit, slot, filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events",e);
        }
    }
    
    
    /**
     * Chain counterpart of getEvents. It calls the client, unlike the chain schedule methods
     * further down that return null.
     */
    public List<JobChainScheduleItem> getChainEvents(Date start, Date end, int limit, int slot,  List<FilterProperty> filters) throws ServiceException{
        try{
            return getSJMClient().getChainEvents(start, end, limit, slot,  filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events",e);
        }
    }

    /**
     * Returns one JobScheduleSummary per entry the client produces for the range.
     * getJobScheduleSummary covers a single date.
     */
    public List<JobScheduleSummary> getSummaries(Date start, Date end, List<FilterProperty> filters) throws ServiceException{
        try{
            return getSJMClient().getSummaries(start, end, filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-summary",e);
        }
    }

    /**
     * A RestException whose cause is another RestException is reported with the inner exception's
     * getRestApiMessage text as the message and no cause attached. Any other RestException, and
     * any other exception, gets the license-details key with its cause. For example, a
     * RestException wrapping a REST error that carries a server message yields a ServiceException
     * holding that server text.
     */
    public LicenseDetails getLicenseDetails() throws ServiceException {
        try{
            return getSJMClient().getLicenseDetails();
        }catch(RestException e){
            // Only the direct cause is checked. A RestException nested two levels down falls
            // through to the generic key.
            final Throwable cause = e.getCause();
            if (cause instanceof RestException) {
                throw new ServiceException(((RestException)cause).getRestApiMessage());
            } else {
                throw new ServiceException("Sjm.Labels.exception-when-getting-license-details", e);
            }
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-when-getting-license-details", e);
        }
    }

    /**
     * Unwraps the same way as getLicenseDetails. A RestException without a nested RestException
     * cause gets the getting-license key, and only non-REST failures get the setting-license key.
     */
    public LicenseDetails setLicense(String key) throws ServiceException {
        try{
            return getSJMClient().setLicense(key);
        }catch(RestException e){
            final Throwable cause = e.getCause();
            if (cause instanceof RestException) {
                throw new ServiceException(((RestException)cause).getRestApiMessage());
            } else {
                throw new ServiceException("Sjm.Labels.exception-when-getting-license-details", e);
            }
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-when-setting-license", e);
        }
    }

    public List<ServerTarget> getServerTargets(Integer instanceId) throws ServiceException {
        try{
            return getSJMClient().getServerTargets(instanceId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-occurred-getting-server-targets",e);
        }
    }

    /**
     * Reads the stored email notification settings. The setter and test method below take the same
     * type.
     */
    public EmailNotificationConfiguration getEmailNotificationConfiguration() throws ServiceException {
        try{
            return getSJMClient().getEmailNotificationConfiguration();
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-when-getting-notification-configuration", e);
        }
    }

    /**
     * testEmailNotificationConfiguration takes the same type but calls a separate client method,
     * and it has its own key.
     */
    public void setEmailNotificationConfiguration(EmailNotificationConfiguration configuration) throws ServiceException {
        try{
            getSJMClient().setEmailNotificationConfiguration(configuration);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-when-setting-notification-configuration", e);
        }
    }

    public void testEmailNotificationConfiguration(EmailNotificationConfiguration configuration) throws ServiceException {
        try{
            getSJMClient().testEmailNotificationConfiguration(configuration);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-when-testing-notification-configuration", e);
        }
    }

    /**
     * Takes the operator id first and the instance id second.
     */
    public RemoteJobOperator getOperator(Integer id, Integer instanceId) throws ServiceException{
        try{
            return getSJMClient().getOperator(id, instanceId);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.exception-when-getting-operators",e);
        }
    }

    /**
     * The user, role and role-assignment calls below go through the core client, not the
     * job-manager client, so reset does not rebuild their connection. Each has two catch branches
     * that build the same ServiceException.
     */
    public List<RemoteApplicationUser> getUsers() throws ServiceException{
        try {
            return getCoreRestClientClient().getUsers();
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-users", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-users", e);
        }
    }

    /**
     * Returns the RemoteUser the client sends back rather than the argument.
     */
    public RemoteUser addUser(RemoteUser userEdited) throws ServiceException {
        try {
            return getCoreRestClientClient().addUser(userEdited);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-adding-user", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-adding-user", e);
        }
    }

    public void updateUser(RemoteUser userAdd) throws ServiceException {
        try {
            getCoreRestClientClient().updateUser(userAdd);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-udpating-user", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-udpating-user", e);
        }
    }

    /**
     * Failures here are reported with the get-user key.
     */
    public void removeUser(RemoteUser user) throws ServiceException {
        try {
            getCoreRestClientClient().removeUser(user);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-user", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-user", e);
        }
    }

    public RolesUser getRolesByUser(RemoteUser user) throws ServiceException {
        try {
            return getCoreRestClientClient().getRolesByUser(user);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-roles-by-user", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-roles-by-user", e);
        }
    }

    public List<ApplicationRole> getRoles() throws  ServiceException {
        try {
            return getCoreRestClientClient().getRoles();
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-roles", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-roles", e);
        }

    }

    /**
     * Returns the RolesUser the client gives back, and reports failures with the remove-user key.
     */
    public RolesUser removeRole(RemoteUser user, ApplicationRole role)  throws ServiceException{
        try {
            return getCoreRestClientClient().removeRole(user, role);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-removing-user", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-removing-user", e);
        }
    }

    /**
     * Mirror of removeRole, taking the same argument types and returning the RolesUser from the
     * client.
     */
    public RolesUser assignRole(RemoteUser user, ApplicationRole role)  throws ServiceException{
        try {
            return getCoreRestClientClient().assignRole(user, role);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-to-assign-role-user", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-to-assign-role-user", e);
        }
    }

    /**
     * Subscription calls use the job-manager client even though they take a RemoteUser. The
     * Subscription returned comes from the client.
     */
    public Subscription subscribe(RemoteUser remoteUser, Subscription subscription) throws ServiceException{
        try {
            return getSJMClient().subscribe(remoteUser, subscription);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Message.exception-ocurred-to-subscribe_user", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Message.exception-ocurred-to-subscribe_user", e);
        }
    }

    /**
     * Unpaged overload. The three-argument form below adds offset and limit before the filter
     * list.
     */
    public PaginationWrapper<Subscription> getUserSubscription (List<FilterProperty> filterProperty) throws ServiceException{
        try {
            return getSJMClient().getUserSubscription(filterProperty);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-subscriptions", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-subscriptions", e);
        }
    }

    public PaginationWrapper<Subscription> getUserSubscription (int offset, int limit ,List<FilterProperty> filterProperty) throws ServiceException{
        try {
            return getSJMClient().getUserSubscription(offset, limit,filterProperty);
        } catch (RestException e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-subscriptions", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-subscriptions", e);
        }
    }

    public void unSubscribe(RemoteUser remoteUser, Subscription subscription) throws ServiceException {
        try{
            getSJMClient().unSubscribe(remoteUser, subscription);
        }catch (RestException e){
            throw new ServiceException("Sjm.Messages.exception-occurred-to-remove-subscription", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-to-remove-subscription", e);
        }
    }

    public void removeBulkInstances(@NonNull List<Integer> instanceIds) throws ServiceException{
        try {
            getSJMClient().removeBulkInstances(instanceIds);
        }catch (RestException e){
            throw new ServiceException("Sjm.Labels.exception-removing-instances", e);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-removing-instances", e);
        }
    }

    public VersionInfo getVersionInfo() throws ServiceException {
        try {
            return getSJMClient().getVersionInfo();
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Labels.exception-occurred-when-getting-latest-version-info", restException);
        }
    }

    /**
     * Returns the client's list of models rather than the input list.
     */
    public List<CollectNowRequestModel> doCollectNow(List<CollectNowRequestModel> models) throws ServiceException {
        try {
            return getSJMClient().doCollectNow(models);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Labels.exception-occurred-when-doing-a-collection-now", restException);
        }
    }

    /**
     * Takes the alert id then the rule id, and calls the client's doDimissAlert. Failures reuse
     * the collect-now key.
     */
    public void doDismissAlert(int alertId, int ruleId ) throws ServiceException {
        try {
            getSJMClient().doDimissAlert(alertId, ruleId);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Labels.exception-occurred-when-doing-a-collection-now", restException);
        }
    }

    /**
     * Sends the full subscription list for one user id in a single call.
     */
    public void updateSubscriptions(int userId, List<Subscription> subscriptions) throws ServiceException {
        try{
            getSJMClient().updateSubscriptions(userId, subscriptions);
        }catch (RestException e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-subscribing-to-the-specified-alert-rule", e);
        }
        catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-subscribing-to-the-specified-alert-rule", e);
        }
    }

    /**
     * Task history returns WindowsTask items and takes no date range, unlike getJobHistory.
     */
    public PaginationWrapper<WindowsTask> getTaskHistory(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending) throws ServiceException {
        try {
            return getSJMClient().getTaskHistory(sort, offset, limit, filterProperties, ascending);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-task-histories", e);
        }
    }

    public List<FilterProperty> getTaskHistoryFilters() throws ServiceException {
        try {
            return getSJMClient().getTaskHistoryFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-task-history-filters", e);
        }
    }

    /**
     * Returns the events for one task id. Failures reuse the job-steps key.
     */
    public List<TaskHistoryRecord> getTaskHistoryEvents(int taskID) throws ServiceException{
        try {
            return getSJMClient().getTaskHistoryEvents(taskID);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-steps", e);
        }
    }

    public TaskSummary getTaskSummary() throws ServiceException{
        try{
            return getSJMClient().getTaskSummary();
        }catch (Exception e ){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-task-summary.",e);
        }
    }

    /**
     * The Windows task scheduler calls mirror the job ones. Enable and disable share
     * enableTaskScheduler with a boolean, and start and stop share excuteTaskScheduler.
     */
    public void deleteTaskScheduler(int taskSchedulerId) throws ServiceException{
        try {
            getSJMClient().deleteTaskScheduler(taskSchedulerId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-deleting-the-specified-task.", e);
        }
    }

    public void disableTaskScheduler(int taskSchedulerId) throws ServiceException {
        try {
            getSJMClient().enableTaskScheduler(taskSchedulerId, false);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-disabling-the-specified-task.", e);
        }
    }

    public void enableTaskScheduler(int taskSchedulerId) throws ServiceException {
        try {
            getSJMClient().enableTaskScheduler(taskSchedulerId, true);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-enabling-the-specified-task.", e);
        }
    }

    public WindowsTask getTaskScheduler(int taskSchedulerId) throws ServiceException {
        try {
            return getSJMClient().getTaskScheduler(taskSchedulerId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", e);
        }
    }

    public void startTaskScheduler(int taskSchedulerId) throws ServiceException {
        try {
            getSJMClient().excuteTaskScheduler(taskSchedulerId, true);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-starting-the-specified-task.",e);
        }
    }

    public void stopTaskScheduler(int taskSchedulerId) throws ServiceException {
        try {
            getSJMClient().excuteTaskScheduler(taskSchedulerId, false);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-stopping-the-specified-task.",e);
        }
    }

    public void deleteTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws ServiceException{
        try {
            getSJMClient().deleteTaskSchedulerList(taskSchedulerList);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-tasks.",e);
        }
    }

    /**
     * Same 413 mapping as the job list methods, with task-specific default keys.
     */
    public void disableTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws ServiceException{
        try {
            getSJMClient().disableTaskSchedulerList(taskSchedulerList);
        }catch (Exception e){
            String msgKey="Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-tasks.";
            if(e instanceof RestException){
                int httpReturnCode = ((RestException) e).getHttpReturnCode();
                if(httpReturnCode == 413){
                    msgKey="Sjm.Messages.rest-api-request-entity-too-large";
                }
            }
            throw new ServiceException(msgKey,e);
        }
    }

    public void enableTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws ServiceException{
        try {
            getSJMClient().enableTaskSchedulerList(taskSchedulerList);
        }catch (Exception e){
            String msgKey="Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-tasks.";
            if(e instanceof RestException){
                int httpReturnCode = ((RestException) e).getHttpReturnCode();
                if(httpReturnCode == 413){
                    msgKey="Sjm.Messages.rest-api-request-entity-too-large";
                }
            }
            throw new ServiceException(msgKey,e);
        }
    }

    public List<WindowsTask> refreshTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws ServiceException {
        try{
            return getSJMClient().refreshTaskSchedulerList(taskSchedulerList);
        }catch (Exception e){
            String msgKey="Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-tasks.";
            if(e instanceof RestException){
                int httpReturnCode = ((RestException) e).getHttpReturnCode();
                if(httpReturnCode == 413){
                    msgKey="Sjm.Messages.rest-api-request-entity-too-large";
                }
            }
            throw new ServiceException(msgKey,e);
        }
    }

    /**
     * Task list start, stop and delete have no 413 mapping, so they always report their fixed key.
     */
    public void startTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws ServiceException {
        try{
            getSJMClient().startTaskSchedulerList(taskSchedulerList);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-tasks.",e);
        }
    }

    public void stopTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws ServiceException {
        try{
            getSJMClient().stopTaskSchedulerList(taskSchedulerList);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-tasks.",e);
        }
    }

    public PaginationWrapper<WindowsTask> getTaskSchedulerPage(int offset, int limit) throws ServiceException {
        try {
            return getSJMClient().getTaskSchedulerPage(offset, limit);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-ocurred-when-getting-the-specified-set-of-tasks", e);
        }
    }

    public PaginationWrapper<WindowsTask> getFilteredTaskSchedulerPage(int offset, int limit, List<FilterProperty> filters,String attr, boolean asc) throws ServiceException{
        try {
            return getSJMClient().getFilteredTaskSchedulerPage(offset, limit, filters,attr,asc);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", e);
        }
    }

    public TaskResponse addTask(@NonNull WindowsTask newTask) throws ServiceException{
        try {
            return getSJMClient().addTask(newTask);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Labels.exception-occurred-adding-task", exception);
        }
    }

    public void updateTask(WindowsTask windowsTask) throws ServiceException{
        try {
            getSJMClient().updateTask(windowsTask);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-updating-task", restException);
        }
    }

    /**
     * Looks a task up by passing a WindowsTask rather than an id, and returns the client's
     * WindowsTask.
     */
    public WindowsTask getTask(WindowsTask task) throws ServiceException {
        try {
            return getSJMClient().getTask(task);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", e);
        }
    }

    /**
     * Paged overload that takes Integer offset and limit and a sort column. The five-argument
     * overload below returns a plain List and takes int limit and slot instead.
     */
    public PaginationWrapper<TaskScheduleItem> getTaskScheduleEvents(Date startDateTime, Date endDateTime, Integer offset, Integer limit, String sortColumn, boolean asc, List<FilterProperty> filters)  throws ServiceException {
        try{
            return getSJMClient().getTaskScheduleEvents(startDateTime,endDateTime,offset,limit,sortColumn,asc, filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-events", e);
        }
    }

    public List<FilterProperty> getTaskScheduleFilters() throws ServiceException {
        try{
            return getSJMClient().getTaskScheduleFilters();
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-filters", e);
        }
    }

    public TaskScheduleSummary getTaskScheduleSummary(Date date, List<FilterProperty> filters) throws  ServiceException{
        try{
            return getSJMClient().getTaskScheduleSummary(date, filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-summary",e);
        }
    }

    /**
     * List overload that shares the events key with the paged form above. Java tells the two apart
     * by arity and parameter types.
     */
    public List<TaskScheduleItem> getTaskScheduleEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) throws ServiceException{
        try{
            return getSJMClient().getTaskScheduleEvents(start, end, limit, slot, filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-events",e);
        }
    }

    public List<TaskScheduleSummary> getTaskScheduleSummaries(Date start, Date end, List<FilterProperty> filters) throws ServiceException{
        try{
            return getSJMClient().getTaskScheduleSummaries(start, end, filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-summary",e);
        }
    }

    public PaginationWrapper<JobChain> getJobChainPage(int offset, int limit) throws ServiceException {
        try {
            return getSJMClient().getJobChainPage(offset, limit);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-page", e);
        }
    }

    /**
     * Calls the client's getFilteredChainJobPage. Both chain page methods share one key.
     */
    public PaginationWrapper<JobChain> getFilteredJobChainPage(int offset, int limit, List<FilterProperty> filters,String attr, boolean asc)throws ServiceException{
        try {
            return getSJMClient().getFilteredChainJobPage(offset, limit, filters,attr,asc);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-page", e);
        }
    }

    /**
     * Returns the JobChain from the client, not the argument.
     */
    public JobChain addJobChain(@NonNull JobChain jobChain) throws ServiceException{
        try {
            return getSJMClient().addJobChain(jobChain);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Labels.exception-occurred-adding-job-chain", exception);
        }
    }

    public void updateJobChain(JobChain remoteJobChain) throws ServiceException {
        try {
            getSJMClient().updateJobChain(remoteJobChain);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-updating-job-chain", restException);
        }
    }

    // Job chain schedule calls are not backed by the REST client yet; they return null or do nothing.
    public PaginationWrapper<JobChainScheduleItem> getJobChainScheduleEvents(Date startDateTime, Date endDateTime, Integer offset, Integer limit, String sortColumn, boolean asc, List<FilterProperty> filters){
        return null;
    }

    public List<FilterProperty> getJobChainScheduleFilters(){
        return null;
    }

    public List<JobChainScheduleSummary> getChainSummaries(Date start, Date end, List<FilterProperty> filters){
        return null;
    }

    public void updateJobChainSchedule(JobChainScheduleItem jobChainSchedule){}

    /**
     * Takes a list of instance ids, whereas getRemoteJobSchedulesForInstances takes a single
     * Integer.
     */
    public PaginationWrapper<RemoteJobChainSchedule> getRemoteJobChainSchedulesForInstances(int offset, int limit, List<Integer> instanceIds){
        return null;
    }

    public RemoteJobChainSchedule getDescriptionForRemoteJobChainSchedule(RemoteJobChainSchedule remoteJobChainSchedule,  List<Integer> instanceIds){
        return null;
    }

    /**
     * Looks up a chain's detail by chain id. The relation, checkJob and addJobChainToJobChain
     * calls below reuse its failure key.
     */
    public JobChainDetail getJobChainDetailById(int jobChainId) throws ServiceException {
        try {
            return getSJMClient().getJobChainDetailById(jobChainId);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-detail", exception);
        }
    }

    /**
     * Returns the relation list the client sends back after the add.
     */
    public List<JobChainRelation> addJobToJobChain(int jobChainId, List<JobChainRelation> jobChainRelations) throws ServiceException {
        try {
            return getSJMClient().addJobToJobChain(jobChainId, jobChainRelations);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-detail", exception);
        }
    }

    /**
     * The chain id is boxed here, so a null value reaches the client.
     */
    public List<JobChainRelation> updateJobToJobChain(Integer jobChainId, UpdateJobChainRelation updateJobChainRelation) throws ServiceException {
        try {
            return getSJMClient().updateJobToJobChain(jobChainId, updateJobChainRelation);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-detail", exception);
        }
    }

    /**
     * Returns the client's Boolean unchanged. The instance id comes before the job id.
     */
    public Boolean checkJob(Integer instanceId, Integer jobId) throws ServiceException {
        try {
            return getSJMClient().checkJob(instanceId, jobId);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-detail", exception);
        }
    }

    public JobChainSummary getJobChainSummary() throws ServiceException{
        try{
            return getSJMClient().getJobChainSummary();
        }catch (Exception e ){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-job-chain-summary.",e);
        }
    }

    /**
     * Takes the job id before the instance id, as getJob(int, int) does. The Duration, startDate
     * and trend type are passed on unchanged.
     */
    public List<JobHistoryRecord> getJobTrendDetails(int jobId, int instanceId, Duration duration, Date startDate, JobTrendType trendType) throws ServiceException {
        try {
            return getSJMClient().getJobTrendDetails(jobId,instanceId,duration,startDate,trendType);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-details", e);
        }
    }

    public List<FilterProperty> getJobTrendFilters() throws ServiceException {
        try {
            return getSJMClient().getJobTrendFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-trend-filters", e);
        }
    }

    /**
     * The four trend queries have the same parameters and key and differ only in the client method
     * they call: failures, most frequent, longest run and highest percentage increase.
     */
    public PaginationWrapper<JobTrend> getJobTrendFailure(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws ServiceException {
        try {
            return getSJMClient().getJobTrendFailure(sort,offset,limit,filterProperties,ascending, duration, startDate);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-trends", e);
        }
    }

    public PaginationWrapper<JobTrend> getJobTrendMostFrequent(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate)throws ServiceException {
        try {
            return getSJMClient().getJobTrendMostFrequent(sort,offset,limit,filterProperties,ascending, duration, startDate);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-trends", e);
        }
    }

    public PaginationWrapper<JobTrend> getJobTrendLongestRun(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate)throws ServiceException {
        try {
            return getSJMClient().getJobTrendLongestRun(sort,offset,limit,filterProperties,ascending,duration, startDate);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-trends", e);
        }
    }

    public PaginationWrapper<JobTrend> getJobTrendIncreasedInHighestPercentage(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws ServiceException {
        try {
            return getSJMClient().getJobTrendIncreasedInHighestPercentage(sort,offset,limit,filterProperties,ascending,duration,startDate);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-job-trends", e);
        }
    }

    /**
     * Bulk job edits, like getAlertNotificationOperators below, report failures with the
     * update-job key.
     */
    public void bulkEditJob(BulkEditJob bulkEditJob) throws ServiceException{
        try {
            getSJMClient().bulkEditJob(bulkEditJob);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-updating-job", restException);
        }
    }

    public List<String> getAlertNotificationOperators(List<Job> jobs) throws ServiceException {
        try {
            return getSJMClient().getAlertNotificationOperators(jobs);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-updating-job", restException);
        }
    }

    public JobChainStatus getJobChainStatus (Integer jobChainId) throws ServiceException{
        try{
            return getSJMClient().getJobChainStatus(jobChainId);
        }catch (Exception e ){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-job-chain-status.",e);
        }
    }

    /**
     * Calls a different client method than getJobChain for the same kind of id, and has its own
     * failure key.
     */
    public JobChain getCompleteJobChain (Integer jobChainId) throws ServiceException{
        try{
            return getSJMClient().getCompleteJobChain(jobChainId);
        }catch (Exception e ){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-job-chain-details.",e);
        }
    }

    public void deleteAction(int actionId) throws  ServiceException {
        try {
            getSJMClient().deleteAction(actionId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-deleting-the-specified-action.", e);
        }
    }

    public void deleteTrigger(int triggerId) throws  ServiceException {
        try {
            getSJMClient().deleteTrigger(triggerId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-deleting-the-specified-trigger.", e);
        }
    }

    /**
     * Bulk update of instances. addBulkInstances takes the same BulkInstances type but returns
     * connection statuses.
     */
    public void updateInstances(@NonNull BulkInstances bulkInstances) throws ServiceException {
        try{
            getSJMClient().updateInstances(bulkInstances);
        }catch(RestException e){
            throw new ServiceException("Sjm.Labels.exception-updating-instances", e);
        }
        catch(Exception e){
            throw new ServiceException("Sjm.Labels.exception-updating-instances", e);

        }
    }

    /**
     * Arguments go to the client in this order: job name and time window, then paging, filters,
     * and the sort column with its direction.
     */
    public PaginationWrapper<JobOverlap> getJobOverlapPage(String jobName, Date startTime, Date endTime, int offset, int limit, List<FilterProperty> filters, String currentSortedColumn, boolean isCurrentSortAsc) throws ServiceException {
        try {
            return getSJMClient().getJobOverlapPage(jobName, startTime,endTime,offset, limit, filters, currentSortedColumn, isCurrentSortAsc);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", e);
        }
    }

    /**
     * Takes the same job name and time window as getJobOverlapPage and reports failures with the
     * shared filters key.
     */
    public List<FilterProperty> getJobOverlapFilters(String jobName, Date startTime, Date endTime)throws ServiceException {
        try {
            return getSJMClient().getJobOverlapFilters(jobName, startTime, endTime);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-filters", e);
        }
    }

    /**
     * A RestException is wrapped with the instance-by-id key and its cause. Any other exception is
     * reduced to its message with no cause, as in getNonManagedInstances.
     */
    public List<Instance> getInstances(Integer jobId) throws ServiceException {
        try {
            return getSJMClient().getInstances(jobId);
        } catch (RestException restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-instance-by-id", restException);
        } catch (Exception exception) {
            throw new ServiceException(exception.getMessage());
        }
    }

    public List<FilterProperty> getJobPerformanceFilters() throws ServiceException{
        try {
            return getSJMClient().getJobPerformanceFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-filters", e);
        }
    }

    /**
     * Sends a multi-instance job change for one job id. Failures use the update-job key.
     */
    public void updateMultiInstanceJobOnSingleInstance(Integer jobId, RemoteJob remoteJob) throws ServiceException{
        try {
            getSJMClient().updateMultiInstanceJobOnSingleInstance(jobId, remoteJob);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Messages.exception-occurred-updating-job", restException);
        }
    }

    public void updateMultiInstanceJobOnMultipleInstances(JobOnMultipleInstances multiInstanceJob) throws ServiceException{
        try {
            getSJMClient().updateMultiInstanceJobOnMultipleInstances(multiInstanceJob);
        } catch (Exception restException) {
            throw new ServiceException("Sjm.Labels.exception-occurred-updating-multi-instance-job", restException);
        }
    }

    /**
     * Returns job performance data but reports failures with the retrieving-filters key.
     */
    public PaginationWrapper<JobPerformance> getJobPerformanceData(Date startDateTime, Date endDateTime, List<FilterProperty> filters)throws ServiceException{
        try {
            return getSJMClient().getJobPerformanceData(startDateTime, endDateTime, filters);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.exception-retrieving-filters", e);
        }
    }

    /**
     * Saved filters are identified by filterName together with supportedFor. saveFilters,
     * deleteFilters, getFilters and getFilterValues all take supportedFor alongside the name.
     */
    public void saveFilters(String filterName, String supportedFor, List<FilterProperty> filterProperties) throws ServiceException{
        try {
            getSJMClient().saveFilters(filterName, supportedFor, filterProperties);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.error-while-saving-filters", e);
        }
    }

    public void deleteFilters(String filterName, String supportedFor)throws ServiceException {
        try {
            getSJMClient().deleteFilters(filterName, supportedFor);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.error-while-deleting-filters", e);
        }
    }

    /**
     * Returns the saved filter names for one supportedFor value. getFilterValues then loads the
     * properties of one of them.
     */
    public List<String> getFilters(String supportedFor) throws ServiceException{
        try {
            return getSJMClient().getFilters(supportedFor);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.error-retrieving-saved-filters", e);
        }
    }

    public List<FilterProperty> getFilterValues(String filterName, String supportedFor) throws ServiceException{
        try {
            return getSJMClient().getFilterValues(filterName, supportedFor);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Labels.error-fetching-value-of-saved-filter", e);
        }
    }

    public Boolean checkInstance(Integer instanceId) throws ServiceException {
        try {
            return getSJMClient().checkInstance(instanceId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-instance-detail", e);
        }
    }

    /**
     * This overload adds a jobName and takes a boxed ruleId. Java picks it over the three-argument
     * form by argument count.
     */
    public PaginationWrapper<Alert> getAlertsByAlertRule(Integer ruleId, int offset, int limit, String jobName) throws ServiceException{
        try {
            return getSJMClient().getAlertsByAlertRule(ruleId, offset, limit, jobName);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-alerts-by-alert-rule", e);
        }
    }

    public PaginationWrapper<Alert> getActiveAlertsByRuleForInstance(Integer ruleId, int offset, int limit, String instanceName) throws ServiceException {
        try {
            return getSJMClient().getActiveAlertsByRuleForInstance(ruleId, offset, limit, instanceName);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-alerts-by-alert-rule", e);
        }
    }

    /**
     * Always passes true as the execute flag, as startJob does, together with the step name.
     */
    public void executeJobOnParticularStep(int instanceId, int jobId, String stepName) throws ServiceException{
        try{
            getSJMClient().executeJobOnParticularStep(instanceId, jobId, true, stepName);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-when-starting-the-specified-job.",e);
        }
    }

    /**
     * Sends a LogHistoryRecord and returns the one from the client. Failures reuse the task-page
     * key, as getSources and getAuthorName do.
     */
    public LogHistoryRecord getLogs(LogHistoryRecord log) throws ServiceException{ 
        try {
            return getSJMClient().getLogs(log);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", e);
        }
    }

    public List<String> getSources( String log, String serverName) throws ServiceException { 
        try {
            return getSJMClient().getSources(log, serverName); 
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", e);
        }
    }
    
    public  String getAuthorName(WindowsTask task) throws ServiceException { 
        try {
            return getSJMClient().getAuthorName(task); 
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", e);
        }
    }

    /**
     * This is the only method here that does not throw ServiceException. Failures become
     * com.ixleria.SQLEnterpriseJobManager.service.rest.RestException, which is a different class from the imported
     * service.rest.RestException. The original exception is passed inside a Serializable array. A
     * caller that catches only ServiceException will not catch this one.
     */
    public String getVersion() throws  com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
        try {
            return getSJMClient().getVersion();
        } catch (Exception e) {
            throw new com.ixleria.SQLEnterpriseJobManager.service.rest.RestException(
                    "Sjm.Labels.sqlenterprisemanager.exception-occurred-getting-sqlelements-version", new Serializable[]{e});
        }
    }

    /**
     * Takes Joda DateTime values rather than java.util.Date and passes isSnapshot on unchanged.
     * This method and the schedule paging methods below share the job-schedule-events key.
     */
    public List<Integer> getJobSchedulesCountsByRange(DateTime start, DateTime end, List<FilterProperty> filters, boolean isSnapshot) throws ServiceException{
        try{
            return getSJMClient().getJobSchedulesCountsByRange(start,end, filters, isSnapshot);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events",e);
        }
    }

    /**
     * The arguments come as limit then offset, the reverse of most paged methods here, and go to
     * the client in that order.
     */
    public List<JobScheduleItem> getSchedulePaging(Date start, Date end, int limit, int offset, List<FilterProperty> filters, boolean isSnapshot) throws ServiceException{
        try{
            return getSJMClient().getSchedulePaging(start, end, limit, offset, filters, isSnapshot);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events",e);
        }
    }

    public List<Integer> getSchedulePagingCount(Date start, Date end, List<FilterProperty> filters, boolean isSnapshot) throws ServiceException {
        try{
            return getSJMClient().getSchedulePagingCount(start,end, filters, isSnapshot);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events",e);
        }
    }


    /**
     * Returns the client's rows as lists of strings, without changes.
     */
    public List<List<String>> getInstanceSnapshotSchedule(Date start, Date end,  List<FilterProperty> filters) throws ServiceException{
        try{
            return getSJMClient().getInstanceSnapshotSchedule(start, end, filters);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events",e);
        }
    }

    /**
     * type and idList are passed on unchanged, and nothing is returned.
     */
    public void buildCalendar(Date start, Date end, String type, List<Integer> idList) throws ServiceException {
        try{
            getSJMClient().buildCalendar(start, end, type, idList);
        }catch (Exception e){
            throw new ServiceException("Sjm.Labels.build-calendar",e);
        }
    }

    /**
     * Reads schedule-projection values by key. setScheduleProjection below writes them and reuses
     * the same events key.
     */
    public List<String> getScheduleProjection(String key) throws ServiceException{
        try{
            return getSJMClient().getScheduleProjection(key);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events",e);
        }
    }

    public void setScheduleProjection(String key, String value) throws ServiceException{
        try{
            getSJMClient().setScheduleProjection(key, value);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-occurred-getting-job-schedule-events",e);
        }
    }

    /**
     * Takes the credentials type used by testBulkInstanceCredentials and returns a list of
     * strings. Failures reuse the add-instances key.
     */
    public List<String> getResponeTimezoneFromOtherServer(@NonNull BulkInstanceCredentials bulkInstanceCredentials) throws ServiceException {
        try {
            return getSJMClient().getResponeTimezoneFromOtherServer(bulkInstanceCredentials);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Labels.exception-occurred-adding-instances", exception);
        }
    }

    /**
     * Takes a sort column, paging, filters, direction and a date range, as getJobHistory does.
     * Failures reuse the task-history key, as getLogHistoryEvents does.
     */
    public PaginationWrapper<LogHistoryRecord> getLogHistory(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Date startDate, Date endDate) throws ServiceException {
        try {
            return getSJMClient().getLogHistory(sort, offset, limit, filterProperties, ascending, startDate, endDate);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-task-histories", e);
        }
    }

    public List<LogHistoryRecord> getLogHistoryEvents(int logId) throws ServiceException {
        try {
            return getSJMClient().getLogHistoryEvents(logId);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-task-histories", e);
        }
    }


    public List<FilterProperty> getLogHistoryFilters() throws ServiceException {
        try {
            return getSJMClient().getLogHistoryFilters();
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-log-record-history-filters", e);
        }
    }
    
    /**
     * Sorted page of log history records. Failures reuse the job-page key.
     */
    public PaginationWrapper<LogHistoryRecord> getSortedLogPage(int offset, int limit, String column, boolean ascending) throws ServiceException{
        try {
            return getSJMClient().getSortedLogPage(offset, limit, column, ascending);
        } catch (Exception e) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-page", e);
        }
    }
    
    
    /**
     * Returns the client's result as a primitive boolean. Failures reuse the chain-detail key.
     */
    public boolean addJobChainToJobChain(int jobChainId, JobChainRelation jobChainRelation) throws ServiceException {
        try {
            return getSJMClient().addJobChainToJobChain(jobChainId, jobChainRelation);
        } catch (Exception exception) {
            throw new ServiceException("Sjm.Messages.exception-occurred-when-getting-the-specified-job-chain-detail", exception);
        }
    }

    /**
     * Reads the audit-log flag as a boolean. updateAuditLogsConfig writes it as a string through
     * the client's updateLogConfig, and both reuse the log-history-filters key.
     */
    public boolean getAuditLogsConfig() throws ServiceException {
        try{
            return getSJMClient().getAuditLogsConfig();
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-log-record-history-filters", e);
        }
    }
    
    public void updateAuditLogsConfig(String flag) throws ServiceException  {
        try{
            getSJMClient().updateLogConfig(flag);
        }catch (Exception e){
            throw new ServiceException("Sjm.Messages.exception-occurred-getting-log-record-history-filters", e);
        }
    }
    
    
}
