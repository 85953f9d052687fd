/*
 * Builds the filter options offered on the job overlap page. It reads the job name and an optional
 * date from the current ZK request, with a fallback job name from a new JobOverlapListComposer. It
 * then turns the chosen date into a time window using that composer's lowerRange and upperRange.
 * Static flags from the calendar and history composers decide whether a stored historyDate can
 * replace today. The job overlap service returns filters for that job and window, a custom radio
 * filter is appended, and any exception gives an empty list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.joboverlap;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.history.JobHistoryModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobperformance.JobPerformanceComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobsCalendarComposer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;

public class JobOverlapFilterComposer extends FilterComposer 
{
	protected static final Logger LOG = Logger
			.getLogger(JobOverlapFilterComposer.class);
	private static final long serialVersionUID = 1L;
	
	@Override
	public List<FilterProperty> getAvailableFilters() 
	{
		// The instance is used only for its job name fallback and for parsing the date parameter.
		JobOverlapListComposer jobOverlapListComposer = new JobOverlapListComposer();
		String jobName = Executions.getCurrent().getParameter("jobName");
		
		if (jobName == null) {
		jobName = jobOverlapListComposer.getJobName(); 
		}
		
		final String overlapDate = Executions.getCurrent().getParameter("date");
		// With no date parameter, the window is built around the current time.
		Date date = new Date();
		
		Date startDateAndTime = JobPerformanceComposer.setStartDateAndTime(date, JobOverlapListComposer.lowerRange);
		Date endDateAndTime = JobPerformanceComposer.setEndDateAndTime(date, JobOverlapListComposer.upperRange);
		// A "date" parameter replaces today, and the window is rebuilt around the parsed date.
		if (overlapDate != null) {
			date = jobOverlapListComposer.setDateFormatStringToDate(overlapDate);
			startDateAndTime = JobPerformanceComposer.setStartDateAndTime(date, JobOverlapListComposer.lowerRange);
			endDateAndTime = JobPerformanceComposer.setEndDateAndTime(date, JobOverlapListComposer.upperRange);
		}
		
		/* Not opened from the calendar or history view: use the stored history date */
		if(JobsCalendarComposer.flag==false && JobHistoryModel.flag ==false){
			// historyDate is static and shared by requests. In this branch a stored historyDate
			// replaces today as the base of the window when no "date" parameter is given.
			Date baseDate = JobOverlapListComposer.historyDate;
			// With historyDate set and no date parameter, the window centres on historyDate. A
			// date parameter always wins over historyDate.
			if(baseDate==null || overlapDate != null){
				baseDate = date;
			}
			
			startDateAndTime = JobPerformanceComposer.setStartDateAndTime(baseDate, JobOverlapListComposer.lowerRange);
			endDateAndTime =JobPerformanceComposer.setEndDateAndTime(baseDate, JobOverlapListComposer.upperRange);
			
		}
		List<FilterProperty> list;
		try 
		{
			// Matches the inner property of the custom filter added below.
			currentPage="JOB_OVERLAP_FILTERS";
			list = ServiceFacade.INSTANCE.getJobOverlapService().getJobOverlapFilters(jobName, startDateAndTime,
					endDateAndTime);
			// Appended after the service's filters, so it comes last; its value list starts empty.
			FilterProperty property = new FilterProperty(FilterType.Custom,
					FilterOperator.radio, new ArrayList());
			property.setInnerProperty("JOB_OVERLAP_FILTERS");
			list.add(property);
		}

		catch (Exception ex)
		{
			// Any failure, including one from the service, gives an empty filter list instead of
			// propagating.
			list = new ArrayList<>();
		}

		return list;
	}
}
