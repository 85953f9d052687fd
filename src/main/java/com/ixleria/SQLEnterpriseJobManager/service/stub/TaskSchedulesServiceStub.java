/*
 * Implements TaskSchedulesService by delegating its four methods to static methods of
 * StubDataSource, so schedule events, filters and summaries come from that class. The paged event
 * query drops the sort arguments before delegating.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.TaskSchedulesService;

import java.util.Date;
import java.util.List;

public class TaskSchedulesServiceStub implements TaskSchedulesService {

    @Override
    public PaginationWrapper<TaskScheduleItem> getTaskScheduleEvents(Date startDateTime, Date endDateTime, Integer offset, Integer limit, String sortColumn, boolean asc,
                                                                     List<FilterProperty> filters) throws ServiceException {
        // sortColumn and asc are not forwarded, so the order of the page is whatever
        // StubDataSource gives, whatever column or direction the caller asks for.
        return StubDataSource.getTaskScheduleEvents(startDateTime, endDateTime, offset, limit, filters);
    }

    @Override
    public List<FilterProperty> getTaskScheduleFilters() throws ServiceException {
        return StubDataSource.getTaskScheduleFilters();
    }

    @Override
    public List<TaskScheduleItem> getTaskScheduleEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) throws ServiceException {
        // This overload takes a limit and a slot instead of offset paging and returns a plain list
        // with no total count.
        return StubDataSource.getTaskScheduleEvents(start, end, limit, slot, filters);
    }

    @Override
    public List<TaskScheduleSummary> getTaskScheduleSummaries(Date start, Date end, List<FilterProperty> filters) throws ServiceException {
        // Summaries for the start to end range come from StubDataSource, with the filters passed
        // through unchanged.
        return StubDataSource.getTaskScheduleSummaries(start, end, filters);
    }
}
