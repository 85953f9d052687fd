/*
 * Interface for reading scheduled runs of Windows tasks within a time window. Events come back
 * either as a sorted page with an offset and limit, or as a plain bounded list. Both event
 * queries, and the per-window summaries, take the same FilterProperty list. That list is the one
 * that getTaskScheduleFilters supplies.
 */
package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * Contract for the scheduled runs of Windows tasks shown on the schedule page. Not to be confused
 * with {@link TaskSchedulerService}, which manages the tasks themselves.
 */
public interface TaskSchedulesService {

    /**
     * Service name for this contract. Any code that looks it up must use this exact string.
     */
    static final String SERVICE = "TaskSchedulesService";

    /**
     * A sorted page of the task schedule events between the two dates.
     */
    PaginationWrapper<TaskScheduleItem> getTaskScheduleEvents(Date startDateTime, Date endDateTime, Integer offset, Integer limit,
                                                              String sortColumn, boolean asc, List<FilterProperty> filters)
            throws ServiceException;

    /**
     * The filter properties a caller may pass back, in the filters argument, to the event and
     * summary queries.
     */
    List<FilterProperty> getTaskScheduleFilters() throws ServiceException;

    /**
     * The task schedule events between the two dates as a plain list bounded by limit.
     */
    List<TaskScheduleItem> getTaskScheduleEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters)
            throws ServiceException;

    /**
     * Summaries over the same window and filters as the event queries, returned as one list with
     * no paging arguments.
     */
    List<TaskScheduleSummary> getTaskScheduleSummaries(Date start, Date end, List<FilterProperty> filters) throws ServiceException;
}
