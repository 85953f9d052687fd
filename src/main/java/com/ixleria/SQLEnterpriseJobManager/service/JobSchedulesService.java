package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceMaintMode;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Interface for the job schedules service.
 */
public interface JobSchedulesService {
    /**
     * Name constant for this service. getEvents takes primitive page values, while
     * getJobScheduleEvents takes boxed Integers that can be null. Keep this difference in mind
     * when calling one in place of the other.
     */
    public static final String SERVICE = "JobSchedulesService";

    /**
     * Get a list of schedule types
     *
     * @return A List of ScheduleType elements that represent the possible schedule options.
     *
     * @throws ServiceException ProgramError
     */
    public List<ScheduleType> getJobScheduleTypes() throws ServiceException;

    /**
     * Get job schedule events
     *
     * @param startDate     Start Date
     * @param endDate       End Date
     * @param pageIndex     Page Index to start on
     * @param pageSize      Page Size
     * @param sortColumn    Column to sort by
     * @param isAscending   Sort ascending or descending
     * @param filters       List of filter properties
     * @return Pagination wrapper containing the list of jobs and other information
     * for display on the page.
     */
    public PaginationWrapper<JobScheduleItem> getJobScheduleEvents(Date startDate, Date endDate, Integer pageIndex,
                                                                   Integer pageSize, String sortColumn,
                                                                   boolean isAscending,
                                                                   List<FilterProperty> filters)
            throws ServiceException;

    /**
     * Get a list of filter properties
     *
     * @return ArrayList of filter properties for the search feature
     */
    public List<FilterProperty> getJobScheduleFilters() throws ServiceException;
    /**
     * Get a list of JobScheduleItems for a specific date range and filter set.
     *
     * @param startDate The start date.
     * @param endDate   The end date.
     * @param pageIndex The page index to start from
     * @param pageSize  The page size
     *
     * @return The list of JobScheduleItems that match the filter from the date range that is in the page.
     *
     * @throws ServiceException ProgramError
     */
    public List<JobScheduleItem> getEvents(Date startDate, Date endDate, int pageIndex, int pageSize,
                                                        List<FilterProperty> filters)
            throws ServiceException;
    /**
     * Get JobScheduleSummary items for a specific date range and set of filters.
     *
     * @param startDate The start date.
     * @param endDate   The end date.
     *
     * @return List of JobScheduleSummaries that match the filter from the date range.
     *
     * @throws ServiceException ProgramError
     */
    public List<JobScheduleSummary> getSummaries(Date startDate, Date endDate,List<FilterProperty> filters)
            throws ServiceException;

    /**
     * Writes back one schedule item and returns nothing. Errors surface only as a
     * ServiceException.
     */
    public void updateJobSchedule(JobScheduleItem jobScheduleItem) throws ServiceException;

    /**
     * Takes an InstanceMaintMode and returns one. This signature does not fix whether the result
     * is the argument filled in or a new object.
     */
    public InstanceMaintMode getMaintModeDuration(InstanceMaintMode instanceMaintMode) throws ServiceException;

    /**
     * Uses Joda DateTime bounds where the other methods here use java.util.Date, so callers
     * holding a Date must convert. Returns a list of Integer counts. isMaintModeEnabled is passed
     * alongside the filters.
     */
    public List<Integer> getJobSchedulesCountsByRange(DateTime startDate, DateTime endDate, List<FilterProperty> filters,
    boolean isMaintModeEnabled) throws ServiceException;

    /**
     * One page of the schedule list view; offset is the 1-based page number.
     */
    public List<JobScheduleItem> getSchedulePaging(Date start, Date end, int limit, int offset, List<FilterProperty> filters,
    boolean isSnapshot) throws ServiceException;

    /**
     * The schedule list view's total, as the first element.
     */
    public List<Integer> getSchedulePagingCount(Date start, Date end, List<FilterProperty> filters, boolean isSnapshot)
            throws ServiceException;

}
