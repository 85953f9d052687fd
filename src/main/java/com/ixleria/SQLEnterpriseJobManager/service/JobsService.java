package com.ixleria.SQLEnterpriseJobManager.service;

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

import java.util.Date;
import java.util.List;

/**
 * Service for managing all access to the service layer of the "Jobs" screen.
 */
public interface JobsService {

    /**
     * Name constant for this service. Its value is "JobService", without the "s" of the interface
     * name, so refer to this constant rather than retyping the string.
     */
    public static final String SERVICE = "JobService";
    // Job Service Methods

    /**
     * Gets a list of FilterProperty objects with all potential options for each property.
     * The properties include: InstanceName, RunStatus, JobType, Schedule and Category
     *
     * @return List of Filter Properties
     *
     * @throws ServiceException ProgramError
     */
    public List<FilterProperty> getJobFilters() throws ServiceException;

    /**
     * Get page of jobs based on pagination info
     *
     * @param pageIndex Page index
     * @param pageSize Page size
     * @return Paginated job object
     */
    public PaginationWrapper<Job> getJobPage(int pageIndex, int pageSize) throws ServiceException;

    /**
     * Get a list of jobs based on selected page and pagination information
     *
     * @param pageIndex    Page Index
     * @param pageSize     Page Size
     * @param filters      Filter Properties
     * @param sortColumn   Sort Column
     * @param isAscending  Asc or Desc
     * @return Pagination object that includes a list of Job objects
     *
     * @throws ServiceException ProgramError
     */
    public PaginationWrapper<Job> getFilteredJobPage(int pageIndex, int pageSize, List<FilterProperty> filters,
                                                      String sortColumn, boolean isAscending) throws ServiceException;

    /**
     * Get page of jobs based on pagination info
     *
     * @param pageIndex Page Index to start page on
     * @param pageSize Number of records to be in the page
     * @param sortColumn Column to be ordered
     * @param isAscending Ascending or descending sort order
     * @return PaginationWrapper that includes a list of job records
     */
    public PaginationWrapper<Job> getSortedJobPage(int pageIndex, int pageSize, String sortColumn, boolean isAscending)
                                                    throws ServiceException;

    /**
     * Add a new Remote Job
     *
     * @param job Remote Job to add
     * @return Job Response object
     */
    public JobResponse addJob(RemoteJob job) throws ServiceException;

    /**
     * Add a new Remote Job on multiple instances
     *
     * @param job JobOnMultipleInstances object to add new job on multiple instances
     * @return
     * @throws ServiceException
     */
    public JobResponse addMultiInstanceJob(JobOnMultipleInstances job) throws ServiceException;

    /**
     * Delete Job on a particular instance
     *
     * @param instanceId Instance ID
     * @param jobId      Job ID to delete
     */
    public void deleteJob(int instanceId, int jobId) throws ServiceException;

    /**
     * Disable Job
     *
     * @param instanceId Instance ID
     * @param jobId      Job ID
     */
    public void disableJob(int instanceId, int jobId) throws ServiceException;


    /**
     * Edit Job
     *
     * @param jobId Job ID
     */
    public void editJob(int jobId) throws ServiceException;

    /**
     * Enable Job
     *
     * @param instanceId Instance ID
     * @param jobId      Job ID
     */
    public void enableJob(int instanceId, int jobId) throws ServiceException;

    /**
     * Get Remote Job
     *
     * @param jobId        Job ID
     * @param instanceName Instance Name
     *
     * @return Job object
     */
    public Job getJob(int jobId, int instanceName) throws ServiceException;

    /**
     * Start a remote job
     *
     * @param jobId      Job ID
     * @param instanceId Instance ID
     */
    public void startJob(int jobId, int instanceId) throws ServiceException;

    /**
     * Stop Job
     *
     * @param jobId      Job ID
     * @param instanceId Instance ID
     */
    public void stopJob(int jobId, int instanceId) throws ServiceException;


    /**
     * Bulk form of deleteJob. It takes Job objects instead of an instance id and job id pair.
     */
    public void deleteJobList(List<Job> jobs) throws ServiceException;

    /**
     * Bulk form of disableJob, taking Job objects.
     */
    public void disableJobList(List<Job> jobs) throws ServiceException;

    /**
     * Bulk form of enableJob, taking Job objects.
     */
    public void enableJobList(List<Job> jobs) throws ServiceException;

    /**
     * Returns a List<Job> for the jobs passed in. This signature does not fix whether the entries
     * are the passed objects or new ones.
     */
    public List<Job> refreshJobList(List<Job> jobs) throws ServiceException;

    /**
     * Bulk form of startJob, taking Job objects.
     */
    public void startJobList(List<Job> jobs) throws ServiceException;

    /**
     * Bulk form of stopJob, taking Job objects.
     */
    public void stopJobList(List<Job> jobs) throws ServiceException;


    /**
     * Get a list of all available categories that apply to the current filter.
     *
     * @param instanceNames List of instance names that apply to the current filter.
     * @param filter        The current filter text.
     *
     * @return The list of Categories that apply.
     *
     * @throws ServiceException ProgramError
     */
    public List<String> getJobCategories(List<String> instanceNames, String filter) throws ServiceException;

    /**
     * Get a summary of all the instance jobs.
     *
     * @return The JobSummary for all instances.
     *
     * @throws ServiceException ProgramError
     */
    public JobSummary getJobSummary() throws ServiceException;

    /**
     * Get Job owner Name for particular server.
     * @param selectedInstanceId
     * @return
     * @throws ServiceException ProgramError
     */
    public List<Owner> getOwners(Integer selectedInstanceId) throws ServiceException;



    /**
     * Update Job
     *
     * @param remoteJob
     * @throws ServiceException ProgramError
     */
    public void updateJob(RemoteJob remoteJob) throws ServiceException;

    /**
     * Get list of server target for particular instance.
     *
     * @param selectedInstanceId
     * @return
     * @throws ServiceException ProgramError
     */
    public List<ServerTarget> getServerTargets(Integer selectedInstanceId) throws ServiceException;

    /**
     * Get all jobs for job list dropdown.
     *
     * @return PaginationWrapper object holding list of all jobs.
     *
     * @throws ServiceException ProgramError
     */
    public PaginationWrapper<Job> getAllJobs() throws ServiceException;


    /**
     * Get Job Filters Labels.
     *
     * @return List of job Filter properties.
     * @throws ServiceException ProgramError
     */
    public List<FilterProperty> getShortJobFilters() throws ServiceException;


    /**
     * Check job exist on particular instance.
     *
     * @param instanceId
     * @return
     * @throws ServiceException ProgramError
     */
    public Boolean checkJob(Integer instanceId, Integer jobId) throws ServiceException;


    /**
     * Get Remote Job   for remote instance..
     *
     * @param instanceId
     * @param jobName
     * @return RemoteJob object
     * @throws ServiceException ProgramError
     */
    public RemoteJob getRemoteJob(Integer instanceId, String jobName) throws ServiceException;

    /**
     * Bulk edit jobs.
     * @param bulkEditJob
     * @throws ServiceException
     */
    public void bulkEditJob(BulkEditJob bulkEditJob) throws ServiceException;


    /**
     * Get list of email operator which are selected in bulk edit jobs.
     * @param jobList
     * @throws ServiceException
     */
    public List<String> getAlertNotificationOperators(List<Job> jobList) throws ServiceException;

    /**
     * Overload of getJob that takes the instance id first and looks up by job name. The int form
     * takes the job id first. Argument order also differs between deleteJob, disableJob and
     * enableJob (instanceId, jobId) and startJob and stopJob (jobId, instanceId). Swapping two
     * ints in any of these still compiles.
     */
    Job getJob(Integer instanceId, String jobName) throws ServiceException;

    /**
     * Returns instances for a boxed Integer categoryId, which can be null at the call site.
     */
    List<Instance> getInstances(Integer categoryId) throws ServiceException;

    /**
     * Applies a multi-instance job's changes to one instance only, selected by instanceId.
     */
    void updateMultiInstanceJobOnSingleInstance(Integer instanceId, RemoteJob remoteJob) throws ServiceException;

    /**
     * Applies a multi-instance job's changes to every instance the JobOnMultipleInstances object
     * carries.
     */
    void updateMultiInstanceJobOnMultipleInstances(JobOnMultipleInstances multiInstanceJob) throws ServiceException;

    /**
     * Identifies the instance by name here, not by id, and takes stepId before jobId.
     */
    void executeJobOnParticularStep(int stepId, int jobId, String instanceName) throws ServiceException;

    /**
     * Returns jobs as a plain list, unlike getAllJobs, which wraps them in a PaginationWrapper.
     */
    List<Job> getJobList() throws ServiceException;

    /**
     * The only method in this interface that declares no ServiceException. It takes both a single
     * instancesName String and a list of instance ids.
     */
    void buildCalendar(Date fromDate, Date toDate, String instancesName, List<Integer> instanceId);
}
