/*
 * Carries out job listing, creation, editing, running and bulk actions by handing each request to
 * RestClientFacade and returning its result unchanged. Most methods go through the client field,
 * while getJobFilters and getShortJobFilters read RestClientFacade.INSTANCE directly. Single-job
 * actions are keyed by an instance id and a job id, the list variants take whole Job objects, and
 * multi-instance jobs have their own add and update calls. Apart from buildCalendar, every
 * ServiceException from the facade reaches the caller.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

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
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.Date;
import java.util.List;

public class JobsServiceRest implements JobsService {

    /**
     * Set from RestClientFacade.INSTANCE when the service is built; most methods below call
     * through it.
     */
    private RestClientFacade client = RestClientFacade.INSTANCE;

    @Override
    public List<FilterProperty> getJobFilters() throws ServiceException {
        return RestClientFacade.INSTANCE.getJobFilters();
    }

    @Override
    public List<FilterProperty> getShortJobFilters() throws ServiceException {
        return RestClientFacade.INSTANCE.getShortJobFilters();
    }

    /**
     * getJobPage, getSortedJobPage and getFilteredJobPage step up in what they pass: bare offset
     * and limit, then sort and direction, then a filter list as well.
     */
    @Override
    public PaginationWrapper<Job> getJobPage(int offset, int limit) throws ServiceException {
        return client.getJobPage(offset, limit);
    }


    /**
     * Still returns a PaginationWrapper even though no offset or limit is given.
     */
    @Override
    public PaginationWrapper<Job> getAllJobs() throws ServiceException {
        return client.getAllJobs();
    }

    public PaginationWrapper<Job> getSortedJobPage(int offset, int limit, String sort, boolean ascending)
            throws ServiceException {
        return client.getSortedJobPage(offset, limit, sort, ascending);
    }

    @Override
    public PaginationWrapper<Job> getFilteredJobPage(int offset, int limit, List<FilterProperty> jobFilterProperties, String sort, boolean ascending) throws ServiceException {
        return client.getFilteredJobPage(offset, limit, jobFilterProperties, sort, ascending);
    }

    /**
     * Takes a RemoteJob and returns the facade's JobResponse; addMultiInstanceJob does the same
     * for a job aimed at several instances.
     */
    public JobResponse addJob(RemoteJob job) throws ServiceException {
        return client.addJob(job);
    }

    @Override
    public JobResponse addMultiInstanceJob(JobOnMultipleInstances multiInstanceJob) throws ServiceException {
        return client.addMultiInstanceJob(multiInstanceJob);
    }

    /**
     * The instance id comes first, then the job id. deleteJob, disableJob, enableJob, startJob and
     * stopJob all keep this order, so swapping them sends the wrong pair to the facade.
     */
    @Override
    public void deleteJob(int instanceId, int jobId) throws ServiceException {
        client.deleteJob(instanceId, jobId);

    }

    @Override
    public void disableJob(int instanceId, int jobId) throws ServiceException {
        client.disableJob(instanceId, jobId);
    }

    /**
     * Only a job id is passed, with no instance id, unlike the other single-job actions.
     */
    @Override
    public void editJob(int jobId) throws ServiceException {
        client.editJob(jobId);
    }


    @Override
    public void enableJob(int instanceId, int jobId) throws ServiceException {
        client.enableJob(instanceId, jobId);
    }

    /**
     * Here the job id precedes the instance id, the reverse of deleteJob and the other actions.
     */
    @Override
    public Job getJob(int id, int instanceId) throws ServiceException {
        return client.getJob(id, instanceId);
    }

    /**
     * This and the next overload pass a String header with the id instead of an instance id; one
     * returns a RemoteJob, the other a Job.
     */
    public RemoteJob getRemoteJob(Integer id, String header) throws ServiceException {
        return client.getRemoteJob(id, header);
    }

    public Job getJob(Integer jobId, String header) throws ServiceException {
        return client.getJob(jobId, header);
    }

    /**
     * Edits go in as a RemoteJob, the same type addJob sends and getRemoteJob returns.
     */
    @Override
    public void updateJob(RemoteJob job) throws ServiceException {
        client.updateJob(job);
    }



    public void startJob(int instanceId, int jobId) throws ServiceException {
        client.startJob(instanceId, jobId);
    }

    public void stopJob(int instanceId, int jobId) throws ServiceException {
        client.stopJob(instanceId, jobId);
    }


    /**
     * delete the jobs of a job list
     *
     * @param jobs candidate jobsList to be deleted
     */
    @Override
    public void deleteJobList(List<Job> jobs) throws ServiceException {
        client.deleteJobList(jobs);
    }

    @Override
    public void disableJobList(List<Job> jobs) throws ServiceException {
        client.disableJobList(jobs);
    }

    @Override
    public void enableJobList(List<Job> jobs) throws ServiceException {
        client.enableJobList(jobs);
    }

    /**
     * refresh a job list
     *
     * @param jobs candidate jobsList to be refreshed
     * @return the refreshed jobs
     */
    @Override
    public List<Job> refreshJobList(List<Job> jobs) throws ServiceException {
        return client.refreshJobList(jobs);
    }

    @Override
    public void startJobList(List<Job> jobs) throws ServiceException {
        client.startJobList(jobs);
    }

    public void stopJobList(List<Job> jobs) throws ServiceException {
        client.stopJobList(jobs);
    }

    /**
     * Takes several instance names and a job type and returns category names as strings.
     */
    public List<String> getJobCategories(List<String> instances, String jobType) throws ServiceException {
        return client.getJobCategories(instances, jobType);
    }

    @Override
    public JobSummary getJobSummary() throws ServiceException {
        return client.getJobSummary();
    }

    public List<Owner> getOwners(Integer instanceId) throws ServiceException {
        return client.getOwners(instanceId);
    }

    @Override
    public List<ServerTarget> getServerTargets(Integer instanceId) throws ServiceException {
        return client.getServerTargets(instanceId);
    }

    @Override
    public Boolean checkJob(Integer instanceId, Integer jobId) throws ServiceException {
        return client.checkJob(instanceId, jobId);
    }

    @Override
    public void bulkEditJob(BulkEditJob bulkEditJob) throws ServiceException {
        client.bulkEditJob(bulkEditJob);
    }

    /**
     * Works from full Job objects rather than ids and returns operator names as strings.
     */
    public List<String> getAlertNotificationOperators(List<Job> jobs) throws ServiceException {
        return client.getAlertNotificationOperators(jobs);
    }

    @Override
    public List<Instance> getInstances(Integer jobId) throws ServiceException {
        return client.getInstances(jobId);
    }

    /**
     * Applies a multi-instance job's settings, given as a RemoteJob, to one instance. The next
     * method instead sends a JobOnMultipleInstances to update the job across several instances.
     */
    public void updateMultiInstanceJobOnSingleInstance(Integer instanceId, RemoteJob jobOnMultipleInstances)
            throws ServiceException {
        client.updateMultiInstanceJobOnSingleInstance(instanceId, jobOnMultipleInstances);
    }

    public void updateMultiInstanceJobOnMultipleInstances(JobOnMultipleInstances jobOnMultipleInstances)
            throws ServiceException {
        client.updateMultiInstanceJobOnMultipleInstances(jobOnMultipleInstances);
    }

    /**
     * Passes the step by name, not by number, along with the instance and job ids.
     */
    @Override
    public void executeJobOnParticularStep(int instanceId, int jobId, String stepName) throws ServiceException {
        client.executeJobOnParticularStep(instanceId, jobId, stepName);
    }

    @Override
    public List<Job> getJobList() throws ServiceException {
        return client.getJobList();
    }

    /**
     * Unlike the other methods, this one declares no checked exception. A ServiceException from
     * the facade is caught and its stack trace printed, and the method then returns normally, so
     * the caller sees no exception.
     */
    @Override
    public void buildCalendar(Date start, Date end, String calendarType, List<Integer> jobIds)
            {
        try {
            client.buildCalendar(start, end, calendarType, jobIds);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

}
