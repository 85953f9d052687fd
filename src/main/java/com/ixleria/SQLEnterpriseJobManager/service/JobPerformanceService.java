package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformance;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * The interface for the Job Performance Service
 */
public interface JobPerformanceService {
    /**
     * Name constant for this service. getJobPerformanceData returns a PaginationWrapper, yet the
     * caller passes no page index or page size. Only the date range and the filters shape the
     * result.
     */
    public static final String SERVICE = "JobPerformanceService";

    /**
     * Get all possible filters for the Job Performance feature based on history data.
     *
     * @return List of FilterProperty objects that represent the possible filter options.
     *
     * @throws ServiceException ProgramError
     */
    public List<FilterProperty> getJobPerformanceFilters() throws ServiceException;

    /**
     * Get job performance data
     *
     * @param start     Start Date
     * @param end       End Date
     * @param filters   List of filter properties
     * @return PaginationWrapper of JobPerformance objects
     */
    public PaginationWrapper<JobPerformance> getJobPerformanceData(Date start, Date end,
                                                           List<FilterProperty> filters)
                                                                   throws ServiceException;

}
