/*
 * Answers calendar and schedule queries for jobs and applies schedule updates by forwarding each
 * call to the RestClientFacade stored in the client field. Most methods take a date window plus a
 * list of FilterProperty values and pass them on unchanged. getSchedulePaging and
 * getSchedulePagingCount share the same window, filters and snapshot flag.
 * getJobSchedulesCountsByRange takes Joda-Time DateTime values where the others take
 * java.util.Date.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceMaintMode;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobSchedulesService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class JobSchedulesServiceRest implements JobSchedulesService {

    /**
     * Set from RestClientFacade.INSTANCE at construction and used by the delegating methods below.
     */
    private RestClientFacade client = RestClientFacade.INSTANCE;

    @Override
    public List<ScheduleType> getJobScheduleTypes() throws ServiceException {
        throw ServiceException.notImplemented();
    }

    /**
     * Unlike getSchedulePaging, paging here uses boxed Integer offset and limit and also carries a
     * sort column and direction.
     */
    @Override
    public PaginationWrapper<JobScheduleItem> getJobScheduleEvents(Date start, Date end, Integer paginationOffset,
                                                                   Integer paginationLimit, String columnToSortBy, boolean isAsc, List<FilterProperty> filterProperties)
            throws ServiceException {
        return client.getJobScheduleEvents(start, end, paginationOffset, paginationLimit, columnToSortBy, isAsc,
                filterProperties);
    }

    @Override
    public List<FilterProperty> getJobScheduleFilters() throws ServiceException {
        return client.getJobScheduleFilters();
    }

    /**
     * The two int selectors are forwarded with the window and filters; no range check is made on
     * them here.
     */
    @Override
    public List<JobScheduleItem> getEvents(Date start, Date end, int calendarSummIndex, int id, List<FilterProperty> filterProperties) throws ServiceException {
        return client.getEvents(start, end, calendarSummIndex, id, filterProperties);
    }

    @Override
    public List<JobScheduleSummary> getSummaries(Date start, Date end, List<FilterProperty> filterProperties)
            throws ServiceException {
        return client.getSummaries(start, end, filterProperties);
    }

    @Override
    public void updateJobSchedule(JobScheduleItem jobSchedule) throws ServiceException {
        client.updateJobSchedule(jobSchedule);
    }

    /**
     * Sends the given InstanceMaintMode and returns the one the facade returns rather than the
     * argument itself.
     */
    public InstanceMaintMode getMaintModeDuration(InstanceMaintMode instanceMaintMode) throws ServiceException {
        return client.getMaintModeDuration(instanceMaintMode);
    }

    /**
     * Takes Joda-Time DateTime bounds rather than Date, so a caller holding Date values must
     * convert them before calling.
     */
    @Override
    public List<Integer> getJobSchedulesCountsByRange(DateTime start, DateTime end,
                                                      List<FilterProperty> filterProperties, boolean isEvent) throws ServiceException {
        return client.getJobSchedulesCountsByRange(start, end, filterProperties, isEvent);
    }

    /**
     * Passes limit before offset, the same order the facade call uses, so callers must not swap
     * them.
     */
    @Override
    public List<JobScheduleItem> getSchedulePaging(Date start, Date end, int limit, int offset,
                                                   List<FilterProperty> filters, boolean isSnapshot) throws ServiceException {
        return client.getSchedulePaging(start, end, limit, offset, filters, isSnapshot);
    }

    /**
     * Takes the same window, filters and snapshot flag as getSchedulePaging, without limit and
     * offset, so the two calls can be paired over one query.
     */
    @Override
    public List<Integer> getSchedulePagingCount(Date start, Date end, List<FilterProperty> filters, boolean isSnapshot)
            throws ServiceException {
        return client.getSchedulePagingCount(start, end, filters, isSnapshot);
    }

}
