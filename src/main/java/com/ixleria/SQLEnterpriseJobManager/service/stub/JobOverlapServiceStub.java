/*
 * Implements JobOverlapService by passing every argument unchanged to StubDataSource: the current
 * job, date range, paging, filters and sort. StubDataSource builds both the overlap page and its
 * filter list.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlap;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobOverlapService;

import java.util.Date;
import java.util.List;

public class JobOverlapServiceStub implements JobOverlapService {

	@Override
	public PaginationWrapper<JobOverlap> getJobOverlapPage( String currentJob, Date startDate, Date endDate,int offset, int limit, List<FilterProperty> filters,  String currentSortedColumn, boolean isCurrentSortAsc) throws ServiceException{
		return StubDataSource.getJobOverlapPage(currentJob, startDate, endDate, offset, limit, filters, currentSortedColumn, isCurrentSortAsc);
	}

	/**
	 * The filters are produced for the same current job and date range that getJobOverlapPage
	 * takes.
	 */
	@Override
	public List<FilterProperty> getJobOverlapFilters(String currentJob, Date startDate, Date endDate) throws ServiceException {
		return StubDataSource.getJobOverlapFilters(currentJob, startDate, endDate);
	}
}
