/*
 * Backs the job chain schedule service with the RestClientFacade singleton: event pages, filters,
 * per-slot events, summaries and chain schedule updates are forwarded to it with their arguments
 * unchanged. Schedule types are not served, and that method raises the ServiceException from
 * notImplemented().
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobChainSchedulesService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.Date;
import java.util.List;

public class JobChainSchedulesServiceRest implements JobChainSchedulesService {

    /**
     * Holds the singleton captured when this service object is created, and each method below
     * calls through this field rather than reading INSTANCE again.
     */
    private RestClientFacade client = RestClientFacade.INSTANCE;


    @Override
    public List<ScheduleType> getJobChainScheduleTypes() throws ServiceException {
        // This method always throws, so callers cannot use it to obtain schedule types.
        throw ServiceException.notImplemented();
    }

    @Override
    public PaginationWrapper<JobChainScheduleItem> getJobChainScheduleEvents(Date startDateTime, Date endDateTime, Integer offset, Integer limit, String sortColumn, boolean asc, List<FilterProperty> filters) throws ServiceException {
        // Date range, paging, sort and filters go to the facade in one call; offset and limit are
        // boxed Integers, so null values reach the facade unchanged.
        return client.getJobChainScheduleEvents(startDateTime, endDateTime, offset, limit, sortColumn, asc, filters);
    }

    @Override
    public List<FilterProperty> getJobChainScheduleFilters() throws ServiceException {
        return client.getJobChainScheduleFilters();
    }

    @Override
    public void updateJobSchedule(JobChainScheduleItem jobChainSchedule) throws ServiceException {

    }

    @Override
    public List<JobChainScheduleItem> getEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) throws ServiceException {
        // Maps getEvents to the facade's getChainEvents and passes limit and slot as given.
        return client.getChainEvents(start, end, limit, slot, filters);
    }

    @Override
    public List<JobChainScheduleSummary> getSummaries(Date start, Date end, List<FilterProperty> filters) throws ServiceException {
        return client.getChainSummaries(start, end, filters);
    }

    @Override
    public void updateJobChainSchedule(JobChainScheduleItem jobChainSchedule) throws ServiceException {
        client.updateJobChainSchedule(jobChainSchedule);
    }


}
