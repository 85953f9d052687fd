/*
 * Provides remote job schedule queries by forwarding them to RestClientFacade.INSTANCE; paged
 * results come wrapped in PaginationWrapper. getJobsInSchedule sends no request and throws the
 * exception from ServiceException.notImplemented() each time. The other three methods return the
 * facade's result as it is.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobScheduleService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class RemoteJobScheduleServiceRest implements RemoteJobScheduleService {

    @Override
    public PaginationWrapper<RemoteJobSchedule> getRemoteJobSchedulesForInstances(int offset, int limit,
            Integer instanceId) throws ServiceException {
        // offset, limit and instanceId all go to the facade unchanged.
        return RestClientFacade.INSTANCE.getRemoteJobSchedulesForInstances(offset, limit, instanceId);
    }

    @Override
    public PaginationWrapper<Job> getJobsInSchedule(int scheduleId) throws ServiceException {
        throw ServiceException.notImplemented();
    }

    @Override
    public RemoteJobSchedule getDescriptionForRemoteJobSchedule(RemoteJobSchedule remoteJobSchedule,
            List<Integer> instanceIds) throws ServiceException {
        return RestClientFacade.INSTANCE.getDescriptionForRemoteJobSchedule(remoteJobSchedule, instanceIds);
    }

    @Override
    public PaginationWrapper<RemoteJobSchedule> getSchedulesForJobById(Integer instanceId, Integer rootJobId)
            throws ServiceException {
        // Both ids are boxed Integers passed straight to the facade, and the result comes in the
        // same paged wrapper as the instance-wide listing.
        return RestClientFacade.INSTANCE.getSchedulesForJobById(instanceId, rootJobId);
    }
}
