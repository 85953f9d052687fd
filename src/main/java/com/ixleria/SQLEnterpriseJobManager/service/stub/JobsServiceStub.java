/*
 * Serves every JobsService call from the static StubDataSource instead of a remote service, so the
 * job screens can run on generated data. Most methods pass their arguments unchanged to the
 * StubDataSource method of the same name and return its result. A few return fixed values or do
 * nothing. The class keeps no state of its own, so any effect of delete, enable, start, stop or
 * update calls lives only in StubDataSource. Only StubDataSource decides whether the order of
 * those calls matters.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkEditJob;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOnMultipleInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.JobResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.JobSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.Owner;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.ServerTarget;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobsService;

import java.util.Date;
import java.util.List;

public class JobsServiceStub implements JobsService
{

    /**
     * Needs no setup, since every method works through static StubDataSource methods.
     */
    public JobsServiceStub()
    {

    }

    @Override
    public List<FilterProperty> getJobFilters() throws ServiceException
    {
        return StubDataSource.getJobsFilters();
    }

    @Override
    public List<FilterProperty> getShortJobFilters() throws ServiceException
    {
        // Returns the same list as getJobFilters; the stub makes no difference between the full
        // and the short filter set.
        return StubDataSource.getJobsFilters();
    }

    @Override
    public PaginationWrapper<Job> getJobPage(int offset, int limit) throws ServiceException
    {
        // offset and limit reach StubDataSource unchanged, and it builds the page and its counts.
        return StubDataSource.getJobPage(offset, limit);

    }

    @Override
    public PaginationWrapper<Job> getSortedJobPage(int offset, int limit, String attr, boolean asc) throws ServiceException
    {
        // attr names the attribute to sort by and asc picks ascending order; both go to
        // StubDataSource together with the paging values.
        return StubDataSource.getSortedJobPage(offset, limit, attr, asc);
    }

    @Override
    public PaginationWrapper<Job> getFilteredJobPage(int offset, int limit, List<FilterProperty> filters, String attr, boolean asc)
            throws ServiceException
    {
        PaginationWrapper<Job> res = new PaginationWrapper<Job>();
        res.setTotalCount(1000);
        // The result is the plain getJobPage(offset, limit) page, so filters, attr and asc do not
        // change what is returned.
        return getJobPage(offset, limit);
    }

    @Override
    public JobResponse addJob(RemoteJob newJob) throws ServiceException
    {
        // The response is whatever StubDataSource builds for the new job.
        return StubDataSource.addJob(newJob);
    }

    @Override
    public JobResponse addMultiInstanceJob(JobOnMultipleInstances multiInstanceJob) throws ServiceException
    {
        return StubDataSource.addMultiInstanceJob(multiInstanceJob);
    }

    @Override
    public void deleteJob(int instanceId, int jobId) throws ServiceException
    {
        // Takes instanceId first and jobId second, like the other single-job actions. getJob(int,
        // int) takes them the other way round, so each call must match its own signature.
        StubDataSource.deleteJob(instanceId, jobId);

    }

    @Override
    public void disableJob(int instanceId, int jobId) throws ServiceException
    {
        StubDataSource.disableJob(instanceId, jobId);

    }

    @Override
    public void editJob(int jobId) throws ServiceException
    {
        // Only the job id is passed on; no instance is involved in an edit here.
        StubDataSource.editJob(jobId);

    }

    @Override
    public void enableJob(int instanceId, int jobId) throws ServiceException
    {
        StubDataSource.enableJob(instanceId, jobId);

    }

    @Override
    public Job getJob(int jobId, int instanceId) throws ServiceException
    {
        // Argument order is jobId then instanceId, the reverse of deleteJob, startJob and the
        // other actions.
        return StubDataSource.getJob(jobId, instanceId);
    }

    @Override
    public void startJob(int instanceId, int jobId) throws ServiceException
    {
        StubDataSource.startJob(instanceId, jobId);

    }

    @Override
    public void stopJob(int instanceId, int jobId) throws ServiceException
    {
        StubDataSource.stopJob(instanceId, jobId);

    }

    @Override
    public void deleteJobList(List<Job> jobList) throws ServiceException
    {
        // The whole list is handed over in one call; the stub does not loop over the jobs itself.
        StubDataSource.deleteJobList(jobList);

    }

    @Override
    public void disableJobList(List<Job> jobList) throws ServiceException
    {
        StubDataSource.disableJobList(jobList);
    }

    @Override
    public void enableJobList(List<Job> jobList) throws ServiceException
    {
        StubDataSource.enableJobList(jobList);

    }

    @Override
    public List<Job> refreshJobList(List<Job> jobList) throws ServiceException
    {
        // Returns the list StubDataSource gives for these jobs, and callers should use that list
        // for the refreshed state.
        return StubDataSource.refreshJobList(jobList);
    }

    @Override
    public void startJobList(List<Job> jobList) throws ServiceException
    {
        StubDataSource.startJobList(jobList);
    }

    @Override
    public void stopJobList(List<Job> jobList) throws ServiceException
    {
        StubDataSource.stopJobList(jobList);
    }

    @Override
    public List<String> getJobCategories(List<String> instanceIds, String serverType) throws ServiceException
    {
        // serverType is not passed on, so the categories depend only on instanceIds.
        return StubDataSource.getJobCategories(instanceIds);
    }

    @Override
    public List<Owner> getOwners(Integer instanceId) throws ServiceException
    {
        return StubDataSource.getOwners(instanceId);
    }

    @Override
    public JobSummary getJobSummary() throws ServiceException
    {
        return StubDataSource.getJobSummary();
    }

    @Override
    public RemoteJob getRemoteJob(Integer instanceId, String jobName) throws ServiceException
    {
        // Always returns a fresh, empty RemoteJob; instanceId and jobName are not looked up.
        return new RemoteJob();
    }

    @Override
    public Job getJob(Integer instanceId, String jobName) throws ServiceException
    {
        // This overload finds a job by name within an instance, and Java chooses it over
        // getJob(int, int) from the Integer and String argument types.
        return StubDataSource.getJob(instanceId, jobName);
    }

    @Override
    public void updateJob(RemoteJob job) throws ServiceException
    {
        StubDataSource.updateJob(job);
    }

    @Override
    public List<ServerTarget> getServerTargets(Integer instanceId) throws ServiceException
    {
        return StubDataSource.getServerTargets(instanceId);
    }

    @Override
    public PaginationWrapper<Job> getAllJobs() throws ServiceException
    {
        return StubDataSource.getAllJobs();
    }

    @Override
    public List<Job> getJobList() throws ServiceException
    {
        return StubDataSource.getJobList();
    }

    /**
     * Builds no calendar; the call has no effect and throws nothing.
     */
    @Override
    public void buildCalendar(Date start, Date end, String timePeriod, List<Integer> instList)
    {
    }

    @Override
    public Boolean checkJob(Integer instanceId, Integer jobId) throws ServiceException
    {
        return StubDataSource.checkJob(instanceId, jobId);
    }

    @Override
    public void bulkEditJob(BulkEditJob bulEditJob) throws ServiceException
    {
        StubDataSource.bulkEditJob(bulEditJob);
    }

    @Override
    public List<String> getAlertNotificationOperators(List<Job> jobs) throws ServiceException
    {
        return StubDataSource.getAlertNotificationOperators(jobs);
    }

    @Override
    public List<Instance> getInstances(Integer jobId) throws ServiceException
    {
        return StubDataSource.getInstances(jobId);
    }

    @Override
    public void updateMultiInstanceJobOnSingleInstance(Integer jobId, RemoteJob remoteJob)
    {
        // Unlike most methods here, this one and its multi-instance sibling declare no
        // ServiceException.
        StubDataSource.updateMultiInstanceJobOnSingleInstance(jobId, remoteJob);
    }

    @Override
    public void updateMultiInstanceJobOnMultipleInstances(JobOnMultipleInstances multiInstanceJob)
    {
        StubDataSource.updateMultiInstanceJobOnMultipleInstances(multiInstanceJob);
    }

    @Override
    public void executeJobOnParticularStep(int instanceId, int jobId, String stepName) throws ServiceException
    {
        // stepName names the job step the run starts from, and it is passed on together with the
        // ids.
        StubDataSource.executeJobOnParticularStep(instanceId, jobId, stepName);
    }
}
