package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * Interface for the job history service.
 */
public interface JobHistoryService {
    /**
     * Name constant for this service. Every service type in this package declares its own SERVICE
     * string, and each value must stay distinct from the others.
     */
    public static final String SERVICE = "JobHistoryService";


    /**
     * Get the job summary for the environment.
     *
     * @return Job summary object for the environment.
     *
     * @throws ServiceException ProgramError
     */
    public JobSummary getJobSummary() throws ServiceException;

    /**
     * Get log record data for specific (by jobId).
     *
     * @param jobHistoryID Id of job history record.
     *
     * @return List of JobStepRecord for job history record.
     *
     * @throws ServiceException ProgramError
     */
    public List<JobStepRecord> getJobHistorySteps(int jobHistoryID) throws ServiceException;

    /**
     * Gets a list of FilterProperty objects with all potential options for each property.
     * The properties include: InstanceName, RunStatus, JobType, Schedule and Category
     *
     * @return List of Filter Properties
     *
     * @throws ServiceException ProgramError
     */
    public List<FilterProperty> getJobHistoryFilters() throws ServiceException;

    /**
     * Returns one page of job history records for a single instance, narrowed by the filters and
     * by the start and end dates. page and pageSize are boxed Integers, so a caller can pass null.
     * isAscending sets only the sort direction, because no sort column is taken.
     */
    public PaginationWrapper<JobHistoryRecord> getJobHistory(String instanceName, Integer page, Integer pageSize,
                                                             List<FilterProperty> filters, boolean isAscending,
                                                             Date startDate, Date endDate)
    throws ServiceException;
}
