/*
 * Implements JobHistoryService by forwarding history paging, filter lists, step lookups and the
 * summary to StubDataSource.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.service.JobHistoryService;

import java.util.Date;
import java.util.List;

public class JobHistoryServiceStub implements JobHistoryService {

	@Override
	public PaginationWrapper<JobHistoryRecord> getJobHistory(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties,
			boolean ascending, Date startDate, Date endDate) {
		// The ascending flag is dropped, so the order follows StubDataSource whatever the
		// direction; sort, paging, filters and the date range are passed on.
		return StubDataSource.getJobHistories(sort, offset, limit, filterProperties, startDate, endDate);
	}

	@Override
	public List<FilterProperty> getJobHistoryFilters() {
		return StubDataSource.getJobHistoriesFilters();
	}
	
	@Override
	public List<JobStepRecord> getJobHistorySteps( int jobHistoryId ) {
		// Steps for one history record are looked up in StubDataSource by that record's id.
		return StubDataSource.getJobHistorySteps( jobHistoryId );
	}
	
	@Override
	public JobSummary getJobSummary(){
		return StubDataSource.getJobHistorySummary();
	}
}
