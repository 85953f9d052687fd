/*
 * Exposes job performance data by handing each call to RestClientFacade.INSTANCE and returning
 * what it gives back. getJobPerformanceFilters lists FilterProperty entries of the same type that
 * getJobPerformanceData accepts with its start and end dates.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformance;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobPerformanceService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.Date;
import java.util.List;

public class JobPerformanceServiceRest implements JobPerformanceService {

    public List<FilterProperty> getJobPerformanceFilters() throws ServiceException {
        return RestClientFacade.INSTANCE.getJobPerformanceFilters();
    }

    /**
     * No offset, limit or sort is passed, so how many rows come back in the wrapper depends on the
     * facade alone.
     */
    public PaginationWrapper<JobPerformance> getJobPerformanceData(Date startDate, Date endDate,
                                                                   List<FilterProperty> filterProperties) throws ServiceException {
        return RestClientFacade.INSTANCE.getJobPerformanceData(startDate, endDate, filterProperties);

    }

}
