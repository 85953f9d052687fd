/*
 * Provides job trend rankings and their details by forwarding to RestClientFacade.INSTANCE. The
 * four ranking methods share one signature — sort, offset, limit, filters, direction, a Duration
 * and a start date. They differ only in which facade method they call, so each returns a page of
 * JobTrend rows for its own ranking. getJobTrendFilters supplies the filter list, and
 * getJobTrendDetails returns history records for one job and a chosen JobTrendType.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.Duration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrend;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendType;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobTrendService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.Date;
import java.util.List;

public class JobTrendServiceRest implements JobTrendService {

    @Override
    public List<FilterProperty> getJobTrendFilters() throws ServiceException {
        return RestClientFacade.INSTANCE.getJobTrendFilters();
    }

    /**
     * The time window is given as a start date plus a Duration, rather than the start and end
     * dates used by the history services.
     */
    @Override
    public PaginationWrapper<JobTrend> getJobTrendFailure(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws ServiceException {
        return RestClientFacade.INSTANCE.getJobTrendFailure(sort, offset, limit, filterProperties, ascending, duration, startDate);
    }

    @Override
    public PaginationWrapper<JobTrend> getJobTrendMostFrequent(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws ServiceException {
        return RestClientFacade.INSTANCE.getJobTrendMostFrequent(sort, offset, limit, filterProperties, ascending,
                duration, startDate);
    }

    @Override
    public PaginationWrapper<JobTrend> getJobTrendLongestRun(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws ServiceException {
        return RestClientFacade.INSTANCE.getJobTrendLongestRun(sort, offset, limit, filterProperties, ascending, duration, startDate);
    }

    @Override
    public PaginationWrapper<JobTrend> getJobTrendIncreasedInHighestPercentage(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate) throws ServiceException {
        return RestClientFacade.INSTANCE.getJobTrendIncreasedInHighestPercentage(sort, offset, limit, filterProperties, ascending, duration, startDate);
    }

    /**
     * Takes the same Duration and start date as the ranking calls, plus the job id, its instance
     * id and the trend type. A caller can therefore pass the values of a row from one ranking page
     * together with that ranking's type.
     */
    @Override
    public List<JobHistoryRecord> getJobTrendDetails(int id, int instanceId, Duration duration, Date startDate, JobTrendType selectedTrendType) throws ServiceException {
        return RestClientFacade.INSTANCE.getJobTrendDetails(id, instanceId, duration, startDate, selectedTrendType);
    }
}
