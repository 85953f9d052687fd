package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.Duration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrend;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendType;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * SQLEnterpriseJobManager
 * com.ixleria.SQLEnterpriseJobManager.service
 * <p>
 * Interface for Job Trend Service
 */
public interface JobTrendService {
    /**
     * Name constant for this service. The four paged trend queries share one parameter order:
     * instanceGroupName, pageIndex, pageSize, filters, isAscending, duration, date. Their javadoc
     * does not list isAscending, the direction flag that sits between filters and duration. date
     * marks the start of the analysis period, and duration sets its length. pageIndex and pageSize
     * are boxed Integers and can be null. Only the failure, most-frequent and longest-run queries
     * document filters as possibly null. getJobTrendDetails takes primitive int ids, so null is
     * impossible there. Its JobTrendType selects which of the four trend views the detail records
     * belong to. Keep the parameter order when adding a new trend query, because callers pass
     * these positionally.
     */
    public static final String SERVICE = "JobTrendService";

    /**
     * Get the Job Filters that apply to Job Trend data
     *
     * @return List of FilterProperty objects that represent filter options.
     *
     * @throws ServiceException ProgramError
     */
    public List<FilterProperty> getJobTrendFilters() throws ServiceException;

    /**
     * Get job most recent failed job records consistent with pagination information and selected filters
     *
     * @param instanceGroupName Name of the group by of the results
     * @param pageIndex         Page Index
     * @param pageSize          Page Size
     * @param filters           Filter Properties, filters or null
     * @param duration          Duration to be analyzed for Job Trend data
     * @param date              Date of the beginning of the analysis period
     * @return PaginationWrapper that includes a list of Job Failed records
     */
    public PaginationWrapper<JobTrend> getJobTrendFailure(String instanceGroupName, Integer pageIndex, Integer pageSize,
                                                List<FilterProperty> filters, boolean isAscending,
                                                Duration duration, Date date)
            throws ServiceException;

    /**
     * Get job most frequently failed job records consistent with pagination information and selected filters
     *
     * @param instanceGroupName Name of the group by of the results
     * @param pageIndex         Page Index
     * @param pageSize          Page Size
     * @param filters           Filter Properties, filters or null
     * @param duration          Duration to be analyzed for Job Trend data
     * @param date              Date of the beginning of the analysis period
     * @return PaginationWrapper that includes a list of Job Frequently Failed records
     */
    public PaginationWrapper<JobTrend> getJobTrendMostFrequent(String instanceGroupName, Integer pageIndex, Integer pageSize,
    List<FilterProperty> filters, boolean isAscending, Duration duration, Date date)
    throws ServiceException;

    /**
     * Get job longest run job records consistent with pagination information and selected filters
     *
     * @param instanceGroupName Name of the group by of the results
     * @param pageIndex         Page Index
     * @param pageSize          Page Size
     * @param filters           Filter Properties, filters or null
     * @param duration          Duration to be analyzed for Job Trend data
     * @param date              Date of the beginning of the analysis period
     * @return PaginationWrapper that includes a list of Job Longest Run records
     */
    public PaginationWrapper<JobTrend> getJobTrendLongestRun(String instanceGroupName, Integer pageIndex, Integer pageSize,
    List<FilterProperty> filters, boolean isAscending, Duration duration, Date date)
    throws ServiceException;

    /**
     * Get job increase with highest percentage job records consistent with pagination information and selected
     * filters
     *
     * @param instanceGroupName Name of the group by of the results
     * @param pageIndex         Page Index
     * @param pageSize          Page Size
     * @param filters           Filter Properties selected
     * @param duration          Duration to be analyzed for Job Trend data
     * @param date              Date of the beginning of the analysis period
     * @return PaginationWrapper that includes a list of Job Increase Performance records
     */
    public PaginationWrapper<JobTrend> getJobTrendIncreasedInHighestPercentage(String instanceGroupName, Integer
    pageIndex, Integer pageSize, List<FilterProperty> filters, boolean isAscending, Duration duration, Date date)
    throws ServiceException;

    /**
     * Get a list of JobHistoryItems for a specific job and time range
     *
     * @param jobId     Job ID
     * @param instanceId Instance ID
     * @param duration  Duration selected
     * @param startDate Start date of the selected duration
     * @param trendType Trend Type
     *
     * @return List of JobHistoryItems that match the search criteria.
     *
     * @throws ServiceException ProgramError
     */
    public List<JobHistoryRecord> getJobTrendDetails(int jobId, int instanceId, Duration duration,
                                                     Date startDate, JobTrendType trendType)
            throws ServiceException;
}
