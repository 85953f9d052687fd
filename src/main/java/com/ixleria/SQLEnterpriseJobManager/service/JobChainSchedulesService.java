/*
 * Declares job chain schedule operations: listing schedule types and filters, reading events in a
 * date range as a page or as a plain list, summarizing a range, and updating a schedule for a job
 * or for a job chain. Every method can throw ServiceException.
 */
package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * Contract class for any service related to {@link JobChainScheduleItem} entity.
 */
public interface JobChainSchedulesService {

    static final String SERVICE = "JobChainSchedulesService";

    List<ScheduleType> getJobChainScheduleTypes() throws ServiceException;

    /**
     * Returns one page of events between the two dates, narrowed by the filters and sorted by
     * sortExpr.
     */
    PaginationWrapper<JobChainScheduleItem> getJobChainScheduleEvents(Date startDate, Date endDate, Integer page, Integer pageSize, String sortExpr, boolean isAscending, List<FilterProperty> filtersMap) throws ServiceException;

    List<FilterProperty> getJobChainScheduleFilters() throws ServiceException;

    /**
     * Narrows the events to one instance and one job chain and returns every match, with no
     * paging.
     */
    List<JobChainScheduleItem> getEvents(Date start, Date end, int instanceId, int jobChainId, List<FilterProperty> filters) throws ServiceException;

    List<JobChainScheduleSummary> getSummaries(Date start, Date end, List<FilterProperty> filters) throws ServiceException;

    void updateJobSchedule(JobChainScheduleItem scheduleItem) throws ServiceException;

    void updateJobChainSchedule(JobChainScheduleItem scheduleItem) throws ServiceException;
}
