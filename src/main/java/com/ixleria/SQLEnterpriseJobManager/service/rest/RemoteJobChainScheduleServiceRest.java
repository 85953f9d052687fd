/*
 * Answers job-chain schedule queries for the REST-backed service layer. Description lookups go to
 * RestClientFacade.INSTANCE. getJobsChainInSchedule sends no request and throws the exception from
 * ServiceException.notImplemented() on every call.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobChainSchedule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobChainScheduleService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class RemoteJobChainScheduleServiceRest implements RemoteJobChainScheduleService {

    @Override
    public PaginationWrapper<JobChain> getJobsChainInSchedule(int scheduleId) throws ServiceException {
        throw ServiceException.notImplemented();
    }

    @Override
    public RemoteJobChainSchedule getDescriptionForRemoteJobChainSchedule(RemoteJobChainSchedule remoteJobChainSchedule,
            List<Integer> instanceIds) throws ServiceException {
        // Passes the schedule and instance ids to the facade unchanged and returns the schedule
        // object it gives back.
        return RestClientFacade.INSTANCE.getDescriptionForRemoteJobChainSchedule(remoteJobChainSchedule, instanceIds);
    }
}
