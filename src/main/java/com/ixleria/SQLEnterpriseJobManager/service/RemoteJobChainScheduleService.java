package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobChainSchedule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Service for Remote Job Chain Schedule related operations
 */
public interface RemoteJobChainScheduleService {
    /**
     * Name constant for this service. Its methods mirror RemoteJobScheduleService but return
     * JobChain items and RemoteJobChainSchedule. Schedule ids are primitive ints, and the instance
     * ids for the description are a List of Integer.
     */
    public static final String SERVICE = "RemoteJobChainScheduleService";

    /**
     * This method returns the PaginationWrapper with all the jobs for the selected Schedule.
     *
     * @param scheduleId int The selected schedule ID
     *
     * @return PaginationWrapper The pagination object with a list of jobs
     *
     * @throws ServiceException ProgramError
     */
    public PaginationWrapper<JobChain> getJobsChainInSchedule(int scheduleId)
            throws ServiceException;

    /**
     * This method returns the RemoteJobChainSchedule with the Description set
     *
     * @param selectedRemoteJobChainSchedule RemoteJobChainSchedule Selected Schedule
     * @param instanceIDs List of all instance IDs
     * @return
     * @throws ServiceException ProgramError
     */
    public RemoteJobChainSchedule getDescriptionForRemoteJobChainSchedule(RemoteJobChainSchedule selectedRemoteJobChainSchedule,
                                                                          List<Integer> instanceIDs)
            throws ServiceException;
}
