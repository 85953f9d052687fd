/*
 * Delegates job overlap queries to the RestClientFacade held in the client field, passing each
 * argument through unchanged. getJobOverlapPage returns one sorted, filtered page between two
 * times, and getJobOverlapFilters supplies filter choices for a search item and date range.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlap;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobOverlapService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.Date;
import java.util.List;

public class JobOverlapServiceRest implements JobOverlapService {

    /**
     * Captured from RestClientFacade.INSTANCE when the service is built; both methods call through
     * it.
     */
    private RestClientFacade client = RestClientFacade.INSTANCE;

    /**
     * start and range are primitive ints, so callers cannot pass null for them, unlike the boxed
     * paging values in the history services.
     */
    @Override
    public PaginationWrapper<JobOverlap> getJobOverlapPage(String jobName, Date startTime, Date endTime, int start, int
            range, List<FilterProperty> filterProperties, String sortColumn, boolean
            isSortAcs) throws ServiceException {
        return client.getJobOverlapPage(jobName, startTime, endTime, start, range, filterProperties, sortColumn, isSortAcs);
    }

    @Override
    public List<FilterProperty> getJobOverlapFilters(String searchItem, Date startDate, Date endDate) throws
            ServiceException {
        return client.getJobOverlapFilters(searchItem, startDate, endDate);
    }

}
