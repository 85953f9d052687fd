package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * SQLEnterpriseJobManager
 * com.ixleria.SQLEnterpriseJobManager.service
 * <p>
 */
public interface RemoteJobScheduleService {
    /**
     * Name constant for this service.
     */
    public static final String SERVICE = "RemoteJobScheduleService";

    /**
     * Returns one page of remote job schedules. page and pageSize are primitive, but categoryId is
     * a boxed Integer, so null can be passed for it. getSchedulesForJobById also takes boxed
     * Integer ids, while getJobsInSchedule takes a primitive int.
     */
    public PaginationWrapper<RemoteJobSchedule> getRemoteJobSchedulesForInstances(int page, int pageSize,
                                                                                     Integer categoryId)
            throws ServiceException;


    /**
     * This method returns the PaginationWrapper with all the jobs for the selected Schedule.
     *
     * @param scheduleId The selected schedule ID
     *
     * @return The pagination object with a list of jobs
     *
     * @throws ServiceException ProgramError
     */
    public PaginationWrapper<Job> getJobsInSchedule(int scheduleId)
            throws ServiceException;

    /**
     * This method returns the RemoteJobSchedule with the Description set
     *
     * @param selectedRemoteJobSchedule Selected Schedule
     * @param instanceIDs List of all instance IDs
     * @return
     * @throws ServiceException ProgramError
     */
    public RemoteJobSchedule getDescriptionForRemoteJobSchedule(RemoteJobSchedule selectedRemoteJobSchedule,
                                                                List<Integer> instanceIDs)
            throws ServiceException;

    /**
     * Get the Remote Inheritted Schedules for a Job
     * @param jobId
     * @param instanceId
     * @return
     * @throws ServiceException
     */
    public PaginationWrapper<RemoteJobSchedule> getSchedulesForJobById(Integer jobId, Integer instanceId)
            throws ServiceException;
}
