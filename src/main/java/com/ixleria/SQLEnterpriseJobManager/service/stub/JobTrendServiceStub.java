/*
 * Implements JobTrendService over StubDataSource. The four trend pages (failures, most frequent,
 * longest runs, highest percentage increase) and the per-job details all come from there.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.Duration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrend;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendType;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobTrendService;

import java.util.Date;
import java.util.List;

public class JobTrendServiceStub implements JobTrendService {

	@Override
	public List<FilterProperty> getJobTrendFilters() {
		return StubDataSource.getJobTrendsFilters();
	}

	@Override
	public PaginationWrapper<JobTrend> getJobTrendFailure(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate)
			throws ServiceException {
		// Like the three page methods below, this passes only sort, offset, limit and filters. The
		// result does not vary with ascending, duration or startDate, since StubDataSource never
		// sees them.
		return StubDataSource.getJobTrendFailure(sort, offset, limit, filterProperties);
	}

	@Override
	public PaginationWrapper<JobTrend> getJobTrendMostFrequent(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate)
			throws ServiceException {
		return StubDataSource.getJobTrendMostFrequent(sort, offset, limit, filterProperties);
	}

	@Override
	public PaginationWrapper<JobTrend> getJobTrendLongestRun(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate)
			throws ServiceException {
		return StubDataSource.getJobTrendLongestRun(sort, offset, limit, filterProperties);
	}

	@Override
	public PaginationWrapper<JobTrend> getJobTrendIncreasedInHighestPercentage(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties, boolean ascending, Duration duration, Date startDate)
			throws ServiceException {
		return StubDataSource.getJobTrendIncreasedInHighestPercentage(sort, offset, limit, filterProperties);
	}

    /**
     * All five arguments are forwarded, so unlike the trend pages the detail records can depend on
     * the duration, start date and trend type.
     */
    @Override
    public List<JobHistoryRecord> getJobTrendDetails(int jobId, int instanceId, Duration duration, Date startDate, JobTrendType trendType) {
        return StubDataSource.getJobTrendDetails(jobId, instanceId, duration, startDate, trendType);
    }

}
