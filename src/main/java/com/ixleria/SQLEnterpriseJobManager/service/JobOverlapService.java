package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlap;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * SQLEnterpriseJobManager
 * com.ixleria.SQLEnterpriseJobManager.service
 * <p>
 * Interface for Job Overlap Service
 */
public interface JobOverlapService {
    /**
     * Name constant for this service. The page method takes an instanceGroupId, but the filter
     * method takes an instanceGroupName. Its page and pageSize are primitive ints, so null cannot
     * be passed. filters may be null, as the page method's javadoc states.
     */
    public static final String SERVICE = "JobOverlapService";

    /**
     * Get Data for Job Overlap consistent with pagination information and selected filters
     *
     * @param instanceGroupId Instance to be analyzed
     * @param startDate       Start Date of Job Overlap
     * @param endDate         End Date of Job Overlap
     * @param page            Page Number
     * @param pageSize        Number of Records to display in the grid
     * @param filters         Filter Properties, filters or null
     * @param sortColumn      Column to be order
     * @param ascending       Ascending or descending sort order
     *
     * @return PaginationWrapper that includes a list of Job Overlap records
     */
    public PaginationWrapper<JobOverlap> getJobOverlapPage(String instanceGroupId, Date startDate, Date endDate,
    int page, int pageSize, List<FilterProperty> filters, String sortColumn, boolean ascending)
    throws ServiceException;

    /**
     * Get Filter Properties for Job Overlap in specific dates
     *
     * @param instanceGroupName Instance to be analyzed
     * @param startDate         Start Date of Job Overlap
     * @param endDate           End Date of Job Overlap
     *
     * @return A list of FilterProperty objects for the specified time period.
     */
    public List<FilterProperty> getJobOverlapFilters(String instanceGroupName, Date startDate, Date endDate)
    throws ServiceException;
}
