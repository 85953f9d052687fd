/*
 * Provides task-schedule data for a date range by delegating to RestClientFacade.INSTANCE, which
 * is kept in a field. The data covers a paged and sorted event list, the available filters, an
 * unpaged event list bounded by limit and slot, and per-range summaries.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.TaskSchedulesService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.Date;
import java.util.List;

public class TaskSchedulesServiceRest implements TaskSchedulesService {

    private RestClientFacade client = RestClientFacade.INSTANCE;

    @Override
    public PaginationWrapper<TaskScheduleItem> getTaskScheduleEvents(Date startDateTime, Date endDateTime, Integer offset, Integer limit, String sortColumn, boolean asc, List<FilterProperty> filters) throws ServiceException {
        return client.getTaskScheduleEvents(startDateTime, endDateTime, offset, limit, sortColumn, asc, filters);
    }

    @Override
    public List<FilterProperty> getTaskScheduleFilters() throws ServiceException {
        return client.getTaskScheduleFilters();
    }

    @Override
    public List<TaskScheduleItem> getTaskScheduleEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) throws ServiceException {
        return client.getTaskScheduleEvents(start, end, limit, slot, filters);
    }

    @Override
    public List<TaskScheduleSummary> getTaskScheduleSummaries(Date start, Date end, List<FilterProperty> filters) throws ServiceException {
        return client.getTaskScheduleSummaries(start, end, filters);
    }
}
