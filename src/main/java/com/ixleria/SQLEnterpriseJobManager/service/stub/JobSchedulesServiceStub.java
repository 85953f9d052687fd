/*
 * Implements JobSchedulesService on top of StubDataSource, which supplies schedule types, events,
 * summaries, filters, updates and maintenance-mode durations. The paging pair both reuse
 * StubDataSource.getJobScheduleEvents: one takes its page and the other its total. The per-range
 * counts are not computed and come back as an empty list.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceMaintMode;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobSchedulesService;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

public class JobSchedulesServiceStub implements JobSchedulesService {
	
	
	@Override
	public List<ScheduleType> getJobScheduleTypes() throws ServiceException {
		return StubDataSource.getJobScheduleTypes();
	}

	@Override
	public PaginationWrapper<JobScheduleItem> getJobScheduleEvents( Date startDateTime, Date endDateTime, Integer offset, Integer limit,
			String sortColumn, boolean asc, List<FilterProperty> filters) throws ServiceException {
		// sortColumn and asc are not passed on; StubDataSource receives only the window, offset,
		// limit and filters.
		return StubDataSource.getJobScheduleEvents(startDateTime, endDateTime, offset, limit, filters);
	}

	@Override
	public List<FilterProperty> getJobScheduleFilters() throws ServiceException {
		return StubDataSource.getJobScheduleFilters();
	}

	@Override
	public List<JobScheduleItem> getEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters)
			throws ServiceException {
		return StubDataSource.getJobEvents(start, end, limit, slot, filters);
	}

	@Override
	public List<JobScheduleSummary> getSummaries(Date start, Date end, List<FilterProperty> filters) throws ServiceException {
		return StubDataSource.getJobSummaries(start, end, filters);
	}

	@Override
	public void updateJobSchedule(JobScheduleItem jobSchedule)
			throws ServiceException {
		StubDataSource.updateJobSchedule(jobSchedule);
	}

	@Override
	public InstanceMaintMode getMaintModeDuration(InstanceMaintMode instanceMaintMode) {
		return StubDataSource.getMaintModeDuration(instanceMaintMode);
	}

	@Override
	public List<Integer> getJobSchedulesCountsByRange(DateTime start, DateTime end, List<FilterProperty> filters,
			boolean isSnapshot) throws ServiceException {
		// A new empty list, never null, whatever the range, filters or snapshot flag.
		return new LinkedList<>();
    }

	@Override
	public List<JobScheduleItem> getSchedulePaging(Date start, Date end, int limit, int offset,
			List<FilterProperty> filters, boolean isSnapshot) throws ServiceException {
		// The interface lists limit before offset, while StubDataSource.getJobScheduleEvents takes
		// offset before limit as in the call above, so the two trade places in this call;
		// getPage() then drops the total count.
		return StubDataSource.getJobScheduleEvents(start, end, offset, limit, filters).getPage();
	}

	@Override
	public List<Integer> getSchedulePagingCount(Date start, Date end, List<FilterProperty> filters,
			boolean isSnapshot) throws ServiceException {
		// The total that the stub's schedule events report.
		List<Integer> count = new LinkedList<>();
		// A page size of 0 is requested and only getTotalCount() is read, so the single element is
		// the event total for the window and filters; isSnapshot has no effect.
		count.add(StubDataSource.getJobScheduleEvents(start, end, 1, 0, filters).getTotalCount());
		return count;
	}

}
