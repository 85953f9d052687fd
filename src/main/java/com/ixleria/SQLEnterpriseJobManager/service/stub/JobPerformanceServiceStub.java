/*
 * Implements JobPerformanceService by returning StubDataSource's filter list and its performance
 * data for a time window and filters.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformance;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobPerformanceService;

import java.util.Date;
import java.util.List;

public class JobPerformanceServiceStub implements JobPerformanceService {

	@Override
	public List<FilterProperty> getJobPerformanceFilters() throws ServiceException {
		return StubDataSource.getJobPerformanceFilters();
	}

	/**
	 * No offset or limit is taken here; the PaginationWrapper comes back with whatever paging
	 * StubDataSource applies to the window and filters.
	 */
	@Override
	public PaginationWrapper<JobPerformance> getJobPerformanceData(Date startDateTime, Date endDateTime, List<FilterProperty> filters) throws ServiceException {
		return StubDataSource.getJobPerformanceData(startDateTime, endDateTime, filters);
	}

}
