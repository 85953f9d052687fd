/*
 * Serves job schedule queries from StubDataSource: pages of schedules per instance, the jobs in
 * one schedule, a schedule's description, and the schedules of one job. Each method forwards its
 * arguments unchanged and returns the result.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobScheduleService;

import java.util.List;

public class RemoteJobScheduleServiceStub implements RemoteJobScheduleService {

    @Override
    public PaginationWrapper<RemoteJobSchedule> getRemoteJobSchedulesForInstances(int offset, int limit, Integer instanceId) {
        return StubDataSource.getRemoteJobSchedulesForInstances(offset, limit, instanceId);
    }

    @Override
    public PaginationWrapper<Job> getJobsInSchedule(int remoteJobScheduleId) {
        return StubDataSource.getJobsInSchedule(remoteJobScheduleId);
    }

    @Override
    public RemoteJobSchedule getDescriptionForRemoteJobSchedule(RemoteJobSchedule remoteJobSchedule, List<Integer> instanceIds) {
        // The given schedule and instanceIds go to StubDataSource, and the schedule it returns is
        // the one carrying the description.
        return StubDataSource.getDescriptionForRemoteJobSchedule(remoteJobSchedule, instanceIds);
    }

    @Override
    public PaginationWrapper<RemoteJobSchedule> getSchedulesForJobById(Integer sqlInstanceId, Integer jobId) throws ServiceException {
        return StubDataSource.getSchedulesForJobById(sqlInstanceId, jobId);
    }
}
