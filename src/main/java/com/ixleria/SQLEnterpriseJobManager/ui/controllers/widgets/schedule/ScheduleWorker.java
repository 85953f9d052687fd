/*
 * Loads schedule events for a calendar span in two phases that must run in order. doProcess
 * fetches data through JobsCalendarData and records any ServiceException instead of throwing it.
 * process, run afterwards, either installs the fetched events as the calendar's JobEventModel or
 * shows a timeout error, then clears the busy mark. ScheduleLongOperation runs doProcess in its
 * async listener and process in its callback. Whether jobs, tasks or both are queried follows from
 * the JobTask and Name filters read by checkFilterValues.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.zkoss.zk.ui.util.Clients;

public class ScheduleWorker {

    protected static final Logger LOG = Logger.getLogger(ScheduleWorker.class);
    /**
     * Calendar component ids; process uses them to choose the error message and the component
     * whose busy mark is cleared.
     */
    private static final String scheduleCalendar = "scheduleCalendar";
	private static final String jobsCalendar = "jobsCalendar";
	private DateTime start;
    /**
     * Only the six-argument constructor sets end, and MONTH needs it because getSummaryEvents
     * subtracts a second from it.
     */
    private DateTime end;
    private ExtCalendars calendars;
    private int limit;
    private List<JobsCalendarEvent> summaryEvents;
    private List<JobsCalendarEvent> jobEvents;
    private TypeScheduleEvent type;
    private List<FilterProperty> filters;
    private boolean jobFilter;
	private boolean taskFilter;
    /**
     * Set by doProcess or setException; when non-null, process shows an error instead of updating
     * the model.
     */
    private ServiceException exception;

    public ScheduleWorker(DateTime start, ExtCalendars calendars, int limit, TypeScheduleEvent type, List<FilterProperty> filters) {
        LOG.debug("ScheduleWorker.class - ScheduleWorker Constructor ");
        this.calendars = calendars;
        this.type = type;
        this.start = start;
        this.limit = limit;
        this.filters = filters;

        // Both lists start empty because getEvents appends to jobEvents in several branches.
        summaryEvents = new LinkedList<>();
        jobEvents = new LinkedList<>();
    }

    public ScheduleWorker(DateTime start, DateTime end, ExtCalendars calendars, int limit, TypeScheduleEvent type, List<FilterProperty> filters) {
        this(start, calendars, limit, type, filters);
        this.end = end;
    }

    public List<JobsCalendarEvent> getSummaryEvents() {
        return summaryEvents;
    }

    public List<JobsCalendarEvent> getJobEvents() {
        return jobEvents;
    }

    /**
     * A ServiceException is kept for process; other exceptions propagate to the caller.
     */
    public void doProcess() {
        try {
            switch (type) {
                case DAY:
                    getEvents(start, 1);
                    break;
                case WEEK:
                    getEvents(start, 7);
                    break;
                case MONTH:
                    getSummaryEvents(start, end);
                    break;
            }
        } catch (ServiceException se) {
            exception = se;
        }
    }

    /**
     * Queries up to one second before end, so a span ending at midnight leaves out the next day's
     * first instant. A job-only or task-only flag queries one source; when neither flag or both
     * are set, job and task summaries are merged, jobs first.
     */
    private void getSummaryEvents(DateTime start, DateTime end) throws ServiceException {
		List<JobScheduleSummary> summaries = new LinkedList<>();
		checkFilterValues();

		if(jobFilter &(!taskFilter)){
			summaries = JobsCalendarData.getSummariesEvents(start, end.minusSeconds(1), filters);
		}else if(!jobFilter &(taskFilter)){
			List<TaskScheduleSummary> taskSummaries = JobsCalendarData.getTaskSummariesEvents(start, end.minusSeconds(1), filters);
			summaries.addAll(taskSummaries);
		}else{
			List<JobScheduleSummary> jobSummaries = JobsCalendarData.getSummariesEvents(start, end.minusSeconds(1), filters);
			List<TaskScheduleSummary> taskSummaries = JobsCalendarData.getTaskSummariesEvents(start, end.minusSeconds(1), filters);
			summaries.addAll(jobSummaries);
			summaries.addAll(taskSummaries);
		}

		summaryEvents = JobsCalendarData.convertToSummaryEvents(start, summaries);

	}

	private void getEvents(DateTime start, int days) throws ServiceException {
		// Starts 24 hours before the span: WEEK from Monday 00:00 queries Sunday 00:00 through the
		// next Sunday 23:59:59.
		DateTime targetStart = start.minusHours(24);
		DateTime end = start.plusDays(days).minusSeconds(1);
		checkFilterValues();
		if(jobFilter & !taskFilter) {
			jobEvents = JobsCalendarData.getEvents(targetStart, end, calendars.getDefaultTimeZone(), limit, ExtCalendars.CAL_SLOTS_BY_HOUR, filters);
		}else if(!jobFilter && taskFilter && filters.size() == 1){
			List<JobsCalendarEvent> taskEvents = JobsCalendarData.getTaskEvents(targetStart, end, calendars.getDefaultTimeZone(), limit, ExtCalendars.CAL_SLOTS_BY_HOUR, filters);
			jobEvents.addAll(taskEvents);
		}else{
			List<JobsCalendarEvent> jobsEvents = JobsCalendarData.getEvents(targetStart, end, calendars.getDefaultTimeZone(), limit, ExtCalendars.CAL_SLOTS_BY_HOUR, filters);
			// On the home page only job events are loaded here. Elsewhere, tasks are added when
			// there are no filters, or when the task flag is set and it is the only filter.
			if(!JobsCalendarComposer.homePage){
				if(filters!=null && !filters.isEmpty()) {
					if (taskFilter && filters.size() == 1) {
						List<JobsCalendarEvent> taskEvents = JobsCalendarData.getTaskEvents(targetStart, end, calendars.getDefaultTimeZone(), limit, ExtCalendars.CAL_SLOTS_BY_HOUR, filters);
						jobEvents.addAll(taskEvents);
					}
				}else{
					List<JobsCalendarEvent> taskEvents = JobsCalendarData.getTaskEvents(targetStart, end, calendars.getDefaultTimeZone(), limit, ExtCalendars.CAL_SLOTS_BY_HOUR, filters);
					jobEvents.addAll(taskEvents);
				}
			}
			// Task events come before job events in the list.
			jobEvents.addAll(jobsEvents);
		}
	}

    public void process() {
        if (exception == null) {
            switch (type) {
                case DAY:
                case WEEK:
                    processJobEvents();
                    break;
                case MONTH:
                    processSummaryEvents();
                    break;
            }
        } else {
        	String message = "";
			switch(calendars.getId()){
			case scheduleCalendar:
				message = ELFunctions.getMessage("Sjm.Messages.exception-ocurred-schedule-timeout-error");
				break;
			case jobsCalendar:
				message = ELFunctions.getMessage("Sjm.Messages.exception-ocurred-dashboard-schedule-timeout-error");
				break;
			// Unknown ids reuse the dashboard message.
			default:
				message = ELFunctions.getMessage("Sjm.Messages.exception-ocurred-dashboard-schedule-timeout-error");
				break;
			}    		
        	WebUtil.showErrorDialog(message,"");
        }
		// Only the two known ids clear a busy mark: the schedule calendar's fourth ancestor or the
		// jobs calendar itself; any other id leaves it set.
		switch(calendars.getId()){
    	case scheduleCalendar:
			Clients.clearBusy(calendars.getParent().getParent().getParent().getParent());
			break;
		case jobsCalendar:
			Clients.clearBusy(calendars);
			break;
		}
    }

    private void processSummaryEvents() {
        // Times only the model replacement, in milliseconds, and logs it at debug level.
        long beforeSendToBrowser = System.currentTimeMillis();
        calendars.setModel(new JobEventModel(summaryEvents));
        long afterSendToBrowser = System.currentTimeMillis();
        LOG.debug("******************");
        LOG.debug("Time to add all events to calendar model and send it to view");
        LOG.debug(afterSendToBrowser - beforeSendToBrowser);
    }

    private void processJobEvents() {
        long beforeSendToBrowser = System.currentTimeMillis();
        calendars.setModel(new JobEventModel(jobEvents));
        long afterSendToBrowser = System.currentTimeMillis();
        LOG.debug("******************");
        LOG.debug("Time to add all events to calendar model and send it to view");
        LOG.debug(afterSendToBrowser - beforeSendToBrowser);
    }

	/**
	 * A JobTask filter sets jobFilter for option key "0" and taskFilter for key "1" when the value
	 * is "true" in any case. A Name filter forces job-only. Flags are not cleared otherwise, so a
	 * JobTask filter listed after Name can set taskFilter again. With no filters both stay false.
	 */
	private void checkFilterValues(){
		if (filters != null) {
			for (FilterProperty filter : filters) {
				if("JobTask".equalsIgnoreCase(filter.getProperty().name())){
					for(FilterOption value : filter.getValues()){
						if("0".equals(value.getKey()) && "true".equalsIgnoreCase(value.getValue())){
							jobFilter = true;
						}if("1".equals(value.getKey()) && "true".equalsIgnoreCase(value.getValue())){
							taskFilter = true;
						}
					}
				}if("Name".equalsIgnoreCase(filter.getProperty().name())){
					jobFilter = true;
					taskFilter = false;
				}
			}
		}

	}

    /**
     * Lets the async runner record a failure so that process reports it.
     */
    public void setException(ServiceException exception) {
        this.exception = exception;
    }
}
