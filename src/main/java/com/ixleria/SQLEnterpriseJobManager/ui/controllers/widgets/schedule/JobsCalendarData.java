package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceMaintMode;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.MaintModeTime;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.helpers.TimeZoneComparator;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.MutableDateTime;
import org.joda.time.Seconds;

public class JobsCalendarData {

    /**
     * Class logger.
     */
    protected static final Logger LOG = Logger.getLogger(JobsCalendarData.class);

    /**
     * This method returns a page that contains the
     * job schedules and recurring tasks schedules that are scheduled
     * on a specific date range.
     * 
     * @param startTime
     *            Indicates the starting date of the time range for the
     *            selection query.
     * @param endTime
     *            Indicates the ending date of the time range for the selection
     *            query.
     * @param offset
     *            The offset of the search.
     * @param limit
     *            The limit of the search.
     * @param sortColumn
     *            The column to sort results by.
     * @param asc
     *            The order of the results. Ascendent or descendent. if true,
     *            ascendent order.
     * @return The page of the search.
     */
    public static PaginationWrapper<JobScheduleItem> getListItems(Date startTime, Date endTime, int offset,
            int limit, String sortColumn, boolean asc, List<FilterProperty> filters) {
        // Filter parsing and the choice between job and task schedules are all done in
        // getJobPageData.
        return getJobPageData(startTime, endTime, offset, limit, sortColumn, asc,filters);
    }

    private static PaginationWrapper<JobScheduleItem> getJobPageData(Date startTime, Date endTime, int offset,
            int limit, String sortColumn, boolean asc, List<FilterProperty> filters) {
        // Starts as an empty wrapper, so on a ServiceException the caller gets an empty page
        // rather than null or a thrown exception.
        PaginationWrapper<JobScheduleItem> jobPageData = new PaginationWrapper<>();
        try {
            boolean jobFilter = false;
            boolean taskFilter = false;
            // A null filter list leaves both flags false, which sends the call to the combined
            // branch below.
            if(filters != null){
                for (FilterProperty filter : filters) {
                    // Only the "JobTask" property picks the source: option key "0" set to "true"
                    // asks for jobs, key "1" set to "true" asks for tasks.
                    if("JobTask".equalsIgnoreCase(filter.getProperty().name())){
                        for (FilterOption value : filter.getValues()) {
                            if("0".equals(value.getKey()) && "true".equalsIgnoreCase(value.getValue())){
                                jobFilter = true;
                            }
                            if("1".equals(value.getKey()) && "true".equalsIgnoreCase(value.getValue())){
                                taskFilter = true;
                            }
                        }
                    }
                }
            }
            // Jobs only. The full filter list, including the "JobTask" entry, is passed to the job
            // service unchanged.
            if(jobFilter &&  !taskFilter){
                jobPageData = ServiceFacade.INSTANCE.getJobSchedulesService().getJobScheduleEvents(startTime, endTime, offset, limit, sortColumn, asc,filters);    
            }else if(!jobFilter && taskFilter && filters.size() == 1){
                PaginationWrapper<TaskScheduleItem> tasksPageData = new PaginationWrapper<TaskScheduleItem>();
                tasksPageData = ServiceFacade.INSTANCE.getTaskSchedulesService().getTaskScheduleEvents(startTime,
                        endTime, offset, limit, sortColumn, asc, filters);
                List<JobScheduleItem> page = new ArrayList<>();
                // This compiles only because TaskScheduleItem is a JobScheduleItem, which lets
                // task rows share the job page type.
                page.addAll(tasksPageData.getPage());
                jobPageData.setPage(page);
                jobPageData.setTotalCount(tasksPageData.getTotalCount());
                jobPageData.setMetadata(tasksPageData.getMetadata());
            }else{
                PaginationWrapper<JobScheduleItem> jobsPageData = new PaginationWrapper<JobScheduleItem>();
                PaginationWrapper<TaskScheduleItem> tasksPageData = new PaginationWrapper<TaskScheduleItem>();
                jobsPageData = ServiceFacade.INSTANCE.getJobSchedulesService().getJobScheduleEvents(startTime,
                        endTime, offset, limit, sortColumn, asc, filters);
                // Tasks are merged only off the home page, and only with no filters or with
                // "JobTask" as the single filter. Since this branch excludes the task-only case,
                // that second case means both jobs and tasks are selected. Otherwise tasksPageData
                // stays an empty wrapper.
                if(!JobsCalendarComposer.homePage) {
                    if(filters == null || filters.isEmpty()) {
                        tasksPageData = ServiceFacade.INSTANCE.getTaskSchedulesService().getTaskScheduleEvents(startTime,
                            endTime, offset, limit, sortColumn, asc, filters);
                    }else if(taskFilter && filters.size() == 1){
                        tasksPageData = ServiceFacade.INSTANCE.getTaskSchedulesService().getTaskScheduleEvents(startTime,
                                endTime, offset, limit, sortColumn, asc, filters);
                    }
                }
                // Job rows come first, then task rows. Each service got the same offset and limit,
                // so the merged page can hold up to twice the limit.
                List<JobScheduleItem> page = new ArrayList<>();
                page.addAll(jobsPageData.getPage());
                page.addAll(tasksPageData.getPage());
                List<JobScheduleItem> pageWitheTasks = new ArrayList<>(); 
                jobPageData.setPage(page);
                // The total is the sum of both sources, e.g. 40 jobs + 12 tasks gives 52.
                int totalCount = jobsPageData.getTotalCount() + tasksPageData.getTotalCount();
                jobPageData.setTotalCount(totalCount);
                Map<String,String> metadata = new HashMap<String, String>();
                if(jobsPageData.getMetadata()!=null) {
                    metadata.putAll(jobsPageData.getMetadata());
                }
                if(tasksPageData.getMetadata()!=null){
                    // Tasks go in second, so a task metadata key overwrites a job entry with the
                    // same key.
                    metadata.putAll(tasksPageData.getMetadata());
                }    
                jobPageData.setMetadata(metadata);
            }
        } catch (ServiceException ex) {
            // The failure is logged and shown in a dialog, not rethrown.
            LOG.error("Cannot load jobs scheduled for " + startTime, ex);
            String empty = "";
            WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-schedule-timeout-error"), empty);

        }
        return jobPageData;
    }

    /**
     * Maps a job status to the calendar CSS class. realJobScheduleItem is null when the event is
     * the whole run, and holds the full run when jobScheduleItem is a clipped piece.
     */
    private static JobsCalendarEvent getJobEvent(JobScheduleItem jobScheduleItem,
            JobScheduleItem realJobScheduleItem) {
        String className = "";
        boolean locked = true;
        // Only SCHEDULED creates an unlocked event; every other status, including unlisted ones,
        // stays locked. Unlisted statuses fall back to the error class.
        switch (jobScheduleItem.getStatus()) {
        case FAILED: {
            className = "error-job-schedule";
            break;
        }
        case SUCCEEDED: {
            className = "succeeded-job-schedule";
            break;
        }
        case RETRY: {
            className = "retry-job-schedule";
            break;
        }
        case CANCELED: {
            className = "canceled-job-schedule";
            break;
        }
        case RUNNING: {
            className = "running-job-schedule";
            break;
        }
        case SCHEDULED: {
            locked = false;
            className = "scheduled-job-schedule";
            break;
        }
        default: {
            className = "error-job-schedule";
            break;
        }
        }

        JobsCalendarEvent jobEvent = new JobsCalendarEvent(jobScheduleItem, realJobScheduleItem, className, locked);
        return jobEvent;
    }

    /**
     * Builds one maintenance-mode request covering today, 00:00:00.000 to 23:59:59.999 in the
     * default zone. It returns one locked, red-coloured event per time range in the service's
     * reply.
     */
    public static List<JobsCalendarEvent> getInstanceMaintMode() throws ServiceException {

        InstanceMaintMode instanceMaintMode = new InstanceMaintMode();
        MaintModeTime maintModeTime = new MaintModeTime();

        MutableDateTime startDate = getStartDate(new MutableDateTime());
        MutableDateTime endDate = getEndDate(new MutableDateTime());

        maintModeTime.setStartDateTime(startDate.toDate());
        maintModeTime.setEndDateTime(endDate.toDate());

        List<MaintModeTime> maintModeTimes = new ArrayList<>();
        maintModeTimes.add(maintModeTime);

        // The instance is identified by the name set on JobsCalendarComposer; the id is sent as 0.
        instanceMaintMode.setInstanceID(0);
        instanceMaintMode.setInstanceName(JobsCalendarComposer.instanceNameForMaintMode);
        instanceMaintMode.setMaintModeTime(maintModeTimes);

        List<JobsCalendarEvent> jobEvents = new ArrayList<>();
        JobsCalendarEvent jobEvent = null;
        // The request object is replaced by the service result, and only its returned time list is
        // read.
        instanceMaintMode = ServiceFacade.INSTANCE.getJobSchedulesService().getMaintModeDuration(instanceMaintMode);

        for (int i = 0; i < instanceMaintMode.getMaintModeTime().size(); i++) {
            maintModeTime = instanceMaintMode.getMaintModeTime().get(i);

            jobEvent = new JobsCalendarEvent(maintModeTime.getStartDateTime(), maintModeTime.getEndDateTime(),"#A32929","#D96666",true);
            jobEvents.add(jobEvent);

        }
        return jobEvents;
    }

    /**
     * Same mapping as getJobEvent for task statuses, except that locked is never cleared, so every
     * task event is locked. QUEUED shares the succeeded class, and READY and SCHEDULED share the
     * scheduled class.
     */
    private static JobsCalendarEvent getTaskEvent(TaskScheduleItem taskScheduleItem,TaskScheduleItem realTaskScheduleItem) {
        String className = "";
        boolean locked = true;
        switch (taskScheduleItem.getTaskStatus()) {
        case UNKNOWN: {
            className = "error-job-schedule";
            break;
        }
        case QUEUED: {
            className = "succeeded-job-schedule";
            break;
        }
        case DISABLED: {
            className = "disabled-job-schedule";
            break;
        }
        case READY: {
            className = "scheduled-job-schedule";
            break;
        }
        case RUNNING: {
            className = "running-job-schedule";
            break;
        }
        case SCHEDULED: {
            
            className = "scheduled-job-schedule";
            break;
        }
        default: {
            className = "error-job-schedule";
            break;
        }
        }

        JobsCalendarEvent taskEvent = new JobsCalendarEvent(taskScheduleItem, realTaskScheduleItem,className, locked);
        return taskEvent;
    }
    
    /**
     * Returns the events in the current week in a calendar display.
     * 
     * @param start
     *            The starting date.
     * @param end
     *            The ending date.
     * @param timezone
     *            Indicates the timezone.
     * @param slot
     *            The slot of the events to fetch.
     * @param filters
     *            The filters to apply to the query.
     * @return The events in the week.
     * @throws ServiceException
     */
    public static List<JobsCalendarEvent> getEvents(DateTime start, DateTime end, TimeZone timezone, int limit, int slot, List<FilterProperty> filters) throws ServiceException {
        // Joda rejects zone ids it does not know with an IllegalArgumentException.
        DateTimeZone timeZone = DateTimeZone.  forID(timezone.getID());
        List<JobsCalendarEvent> events = new LinkedList<>();
        List<JobScheduleItem> items = getItemEvents(start, end, limit, slot, filters);
        // Maintenance-mode events are added once per request. The name is cleared after use so
        // later calls return job events only, and job events are appended to that list.
        if(JobsCalendarComposer.instanceNameForMaintMode != null) {
            events = getInstanceMaintMode();
            JobsCalendarComposer.instanceNameForMaintMode = null;
        }
        for(JobScheduleItem item : items){
            // The offset is taken at each item's own start instant, so a daylight-saving change
            // inside the viewed range gives per-item values.
            TimeZoneComparator comparator = new TimeZoneComparator(item.getStartTime().getTime());
            TimeZone UTC = DateTimeZone.UTC.toTimeZone(); 
            int timeDifference = comparator.compare(timezone, UTC);
            item.setTimeDifference(timeDifference);
        }
        // The window is the day after start: [start+1d, start+2d). Day arithmetic runs in start's
        // own zone before the switch to timeZone.
        DateTime localStart = new DateTime(start.plusDays(1)).withZone(timeZone);
        // 900000 ms is 15 minutes, so localEnd is the start of the window's last 15-minute slot.
        DateTime localEnd = new DateTime(start.plusDays(2).minusMillis(900000)).withZone(timeZone);
        DateTime realEnd = new DateTime(start.plusDays(2)).withZone(timeZone);
        DateTime endView = new DateTime(end).withZone(timeZone);
        for (JobScheduleItem jobScheduleItem : items) {
            JobScheduleItem newItem = new JobScheduleItem();
            newItem.setInstanceName(jobScheduleItem.getInstanceName());
            newItem.setJobName(jobScheduleItem.getJobName());
            newItem.setStatus(jobScheduleItem.getStatus());
            newItem.setAverageRuntime(jobScheduleItem.getAverageRuntime());
            newItem.setMaxDuration(jobScheduleItem.getMaxDuration());
            newItem.setJobId(jobScheduleItem.getJobId());

            DateTime targetStart = new DateTime(jobScheduleItem.getStartTime()).withZone(timeZone);
            DateTime targetEnd = targetStart.plusSeconds(jobScheduleItem.getRunDuration());

            // Moves the window forward to the day holding targetStart. It never moves back, so
            // later items are compared with the latest window. Example: realEnd Tue 00:00 and
            // targetStart Wed 03:00 gives daysBetween 1, so days is 2 and the window becomes Wed
            // 00:00 to Thu 00:00.
            if (!targetStart.isBefore(realEnd)) {
                int days = Days.daysBetween(realEnd, targetStart).getDays();
                ++days;
                localStart = localStart.plusDays(days);
                localEnd = localEnd.plusDays(days);
                realEnd = realEnd.plusDays(days);
            }

            // Starts inside the window. A run that also ends by localEnd fits in one day and keeps
            // its original item.
            if (!targetStart.isBefore(localStart)) {
                if (!targetEnd.isAfter(localEnd)) {
                    /** Only one cell */
                    events.add(getJobEvent(jobScheduleItem, null));
                } else {
                    // The run crosses localEnd, so it is drawn in pieces. The first piece is cut
                    // at the day boundary unless the run ends by then.
                    DateTime auxEnd = realEnd;

                    if (!realEnd.isBefore(targetEnd)) {
                        auxEnd = targetEnd;
                        newItem.setInstanceName(jobScheduleItem.getInstanceName());
                    } else if (!targetEnd.isAfter(endView)) {
                        int seconds = Seconds.secondsBetween(localStart.plusDays(1), targetEnd).getSeconds();
                        newItem.setStartTime(localStart.plusDays(1).toDate());
                        newItem.setRunDuration(seconds);
                        events.add(getJobEvent(newItem, jobScheduleItem));
                    }

                    int seconds;

                    // Starting at or before localEnd, the first piece keeps the real start and
                    // runs to auxEnd.
                    if (!targetStart.isAfter(localEnd)) {
                        newItem.setStartTime(jobScheduleItem.getStartTime());
                        seconds = Seconds.secondsBetween(targetStart, auxEnd).getSeconds();
                    } else {
                        // Starting inside the final 15 minutes, the piece is moved to the last
                        // slot at localEnd with a fixed 900 s (15 min), so it stays within the
                        // day.
                        newItem.setStartTime(localEnd.toDate());
                        seconds = 900;
                    }

                    newItem.setRunDuration(seconds);
                    events.add(getJobEvent(newItem, jobScheduleItem));
                }
            } else if (!targetEnd.isBefore(localStart)) {
                int seconds = Seconds.secondsBetween(localStart, targetEnd).getSeconds();
                newItem.setStartTime(localStart.toDate());
                newItem.setRunDuration(seconds);
                events.add(getJobEvent(newItem, jobScheduleItem));
            }
        }
        return events;
    }

    /**
     * Returns the task events in the current week in a calendar display.
     * 
     * @param start
     *            The starting date.
     * @param end
     *            The ending date.
     * @param timezone
     *            Indicates the timezone.
     * @param slot
     *            The slot of the recurring task event to fetch.
     * @param filters
     *            The filters to apply to the query.
     * @return The events in the week.
     * @throws ServiceException
     */
    public static List<JobsCalendarEvent> getTaskEvents(DateTime start, DateTime end, TimeZone timezone, int limit, int slot, List<FilterProperty> filters) throws ServiceException {
        // Same windowing and splitting as getEvents, applied to task schedules. No
        // maintenance-mode events are added here.
        DateTimeZone timeZone = DateTimeZone.  forID(timezone.getID());
        List<JobsCalendarEvent> events = new LinkedList<>();
        List<TaskScheduleItem> items = getTaskItemEvents(start, end, limit, slot, filters);
        for(TaskScheduleItem item : items){
            TimeZoneComparator comparator = new TimeZoneComparator(item.getStartTime().getTime());
            TimeZone UTC = DateTimeZone.UTC.toTimeZone(); 
            int timeDifference = comparator.compare(timezone, UTC);
            item.setTimeDifference(timeDifference);
        }
        DateTime localStart = new DateTime(start.plusDays(1)).withZone(timeZone);
        DateTime localEnd = new DateTime(start.plusDays(2).minusMillis(900000)).withZone(timeZone);
        DateTime realEnd = new DateTime(start.plusDays(2)).withZone(timeZone);
        DateTime endView = new DateTime(end).withZone(timeZone);
        for (TaskScheduleItem taskScheduleItem : items) {
            // Only server name, task name and status are copied; start time and duration are set
            // per piece below.
            TaskScheduleItem newItem = new TaskScheduleItem();
            newItem.setServerName(taskScheduleItem.getServerName());
            newItem.setTaskName(taskScheduleItem.getTaskName());
            newItem.setTaskStatus(taskScheduleItem.getTaskStatus());

            DateTime targetStart = new DateTime(taskScheduleItem.getStartTime()).withZone(timeZone);
            DateTime targetEnd = targetStart.plusSeconds(taskScheduleItem.getRunDuration());

            // Same forward-only window advance as in getEvents.
            if (!targetStart.isBefore(realEnd)) {
                int days = Days.daysBetween(realEnd, targetStart).getDays();
                ++days;
                localStart = localStart.plusDays(days);
                localEnd = localEnd.plusDays(days);
                realEnd = realEnd.plusDays(days);
            }

            // Same single-piece and split rules as getEvents, including the 900 s last-slot piece
            // and the next-day piece capped by endView.
            if (!targetStart.isBefore(localStart)) {
                if (!targetEnd.isAfter(localEnd)) {
                    /** Only one cell */
                    events.add(getTaskEvent(taskScheduleItem, null));
                } else {
                    DateTime auxEnd = realEnd;

                    if (!realEnd.isBefore(targetEnd)) {
                        auxEnd = targetEnd;
                        newItem.setServerName(taskScheduleItem.getServerName());
                    } else if (!targetEnd.isAfter(endView)) {
                        int seconds = Seconds.secondsBetween(localStart.plusDays(1), targetEnd).getSeconds();
                        newItem.setStartTime(localStart.plusDays(1).toDate());
                        newItem.setRunDuration(seconds);
                        events.add(getTaskEvent(newItem, taskScheduleItem));
                    }

                    int seconds;

                    if (!targetStart.isAfter(localEnd)) {
                        newItem.setStartTime(taskScheduleItem.getStartTime());
                        seconds = Seconds.secondsBetween(targetStart, auxEnd).getSeconds();
                    } else {
                        newItem.setStartTime(localEnd.toDate());
                        seconds = 900;
                    }

                    newItem.setRunDuration(seconds);
                    events.add(getTaskEvent(newItem, taskScheduleItem));
                }
            } else if (!targetEnd.isBefore(localStart)) {
                int seconds = Seconds.secondsBetween(localStart, targetEnd).getSeconds();
                newItem.setStartTime(localStart.toDate());
                newItem.setRunDuration(seconds);
                events.add(getTaskEvent(newItem, taskScheduleItem));
            }
        }
        return events;
    }
    

    /**
     * Returns all the scheduled events in a date range that are in the scheduler.
     * 
     * @param start
     *            the start date of the range in which find the events.
     * @param end
     *            the end date of the range in which find the events.
     * @param limit
     *            the limit of events to fetch.
     * @param slot
     *            the slot of events to fetch.
     * @return the list of the events fetched.
     * @throws ServiceException 
     */
    public static List<JobScheduleItem> getItemEvents(DateTime start, DateTime end, int limit, int slot, List<FilterProperty> filters) throws ServiceException {
        List<JobScheduleItem> items = new LinkedList<>();
        // limit and slot are handed to the service unchanged; this method only converts the Joda
        // dates.
        items = ServiceFacade.INSTANCE.getJobSchedulesService().getEvents(start.toDate(), end.toDate(), limit, slot, filters);
        return items;
    }
    
    /**
     * Returns all the scheduled task events in a date range that are in the scheduler.
     * 
     * @param start
     *            the start date of the range in which find the events.
     * @param end
     *            the end date of the range in which find the events.
     * @param limit
     *            the limit of events to fetch.
     * @param slot
     *            the slot of events to fetch.
     * @return the list of the events fetched.
     * @throws ServiceException 
     */
    private static List<TaskScheduleItem> getTaskItemEvents(DateTime start, DateTime end, int limit, int slot, List<FilterProperty> filters) throws ServiceException {
        List<TaskScheduleItem> items = new LinkedList<TaskScheduleItem>();
        items = ServiceFacade.INSTANCE.getTaskSchedulesService().getTaskScheduleEvents(start.toDate(), end.toDate(), limit,
                slot, filters);
        return items;
    }
    

    /**
     * Returns the summary events in the current selected date.
     * 
     * @param start
     *            first day of the current selected date.
     * @param end
     *            last day of the current selected date.
     * @param filters
     *            The filters to apply to the query.
     * @return the summary events in the current selected date.
     * @throws ServiceException
     */
    public static List<JobsCalendarEvent> getSummaries(DateTime start, DateTime end, List<FilterProperty> filters)
            throws ServiceException {
        // Summaries are matched to days by position: the n-th summary is drawn on start plus n
        // days.
        DateTime targetStart = new DateTime(start);
        List<JobsCalendarEvent> events = new LinkedList<>();
        List<JobScheduleSummary> summaries = getSummariesEvents(start, end, filters);
        List<TaskScheduleSummary> taskSummaries = getTaskSummariesEvents(start, end, filters);
        // Only the conversion to view events is timed; the result is logged at debug level in
        // milliseconds.
        long beforeConvertToModel = System.currentTimeMillis();
        for (JobScheduleSummary jobScheduleSummary : summaries) {
            List<JobsCalendarEvent> auxEvents = getSummaryEvent(jobScheduleSummary, targetStart);
            for (JobsCalendarEvent jobsCalendarEvent : auxEvents) {
                events.add(jobsCalendarEvent);
            }
            targetStart = targetStart.plusDays(1);
        }
        long afterConvertToModel = System.currentTimeMillis();
        LOG.debug("*****************");
        LOG.debug("Time to convert from domain model to view model");
        LOG.debug(afterConvertToModel - beforeConvertToModel);
        return events;
    }

    /**
     * Returns the summary events in the current selected date.
     * 
     * @param start
     *            first day of the current selected date.
     * @param summaries
     *            summaries to fetch the events.
     * @return the summary events in the current selected date.
     */
    public static List<JobsCalendarEvent> convertToSummaryEvents(DateTime start, List<JobScheduleSummary> summaries) {
        // Same positional mapping as getSummaries: one summary per day, starting at start.
        DateTime targetStart = new DateTime(start);
        List<JobsCalendarEvent> events = new LinkedList<>();
        for (JobScheduleSummary jobScheduleSummary : summaries) {
            List<JobsCalendarEvent> auxEvents = getSummaryEvent(jobScheduleSummary, targetStart);
            for (JobsCalendarEvent jobsCalendarEvent : auxEvents) {
                events.add(jobsCalendarEvent);
            }
            targetStart = targetStart.plusDays(1);
        }
        return events;
    }

    /**
     * Method that creates the needed i18n summary events for one day.
     * 
     * @param jobScheduleSummary
     *            the job summary to create the events from.
     * @param start
     *            the start date for the summary event.
     * @return the list of needed events.
     */
    private static List<JobsCalendarEvent> getSummaryEvent(JobScheduleSummary jobScheduleSummary, DateTime start) {
        // Each non-zero count becomes a one-hour block at a fixed hour offset: running 0-1, failed
        // 1-2, completed 2-3, canceled 3-4, scheduled 4-5. A zero count leaves its hour empty, so
        // the remaining blocks keep their positions.
        List<JobsCalendarEvent> events = new LinkedList<>();

        if (jobScheduleSummary.getRunning() > 0) {
            events.add(new JobsCalendarEvent(start.toDate(), start.plusHours(1).toDate(), "black", "black",
                    "no title", getI18NSummaryLabel("Sjm.Labels.job-schedule-month-running",jobScheduleSummary.getRunning()),true));
        }

        if (jobScheduleSummary.getFailed() > 0) {
            // Failed is the only summary block drawn in red; the others use black.
            events.add(new JobsCalendarEvent(start.plusHours(1).toDate(), start.plusHours(2).toDate(), "#DE2D26",
                    "#EF9693", "no title", getI18NSummaryLabel("Sjm.Labels.job-schedule-month-failed",jobScheduleSummary.getFailed()), true));
        }

        if (jobScheduleSummary.getCompleted() > 0) {
            events.add(new JobsCalendarEvent(start.plusHours(2).toDate(), start.plusHours(3).toDate(), "black", "black",
                    " ", getI18NSummaryLabel("Sjm.Labels.job-schedule-month-successful",jobScheduleSummary.getCompleted()), true));
        }

        if (jobScheduleSummary.getCanceled() > 0) {
            events.add(new JobsCalendarEvent(start.plusHours(3).toDate(), start.plusHours(4).toDate(), "black", "black",
                    "no title", getI18NSummaryLabel("Sjm.Labels.job-schedule-month-canceled",jobScheduleSummary.getCanceled()), true));
        }

        if (jobScheduleSummary.getScheduled() > 0) {
            events.add(new JobsCalendarEvent(start.plusHours(4).toDate(), start.plusHours(5).toDate(), "black", "black",
                    "no title", getI18NSummaryLabel("Sjm.Labels.job-schedule-month-scheduled",jobScheduleSummary.getScheduled()), true));
        }

        return events;
    }

    /**
     * Method that return the i18n message with the needed format.
     * 
     * @param label
     *            the message.
     * @param varargs
     *            the needed variable arguments to format the message.
     * @return the message formatted.
     */
    public static String getI18NSummaryLabel(String label, Object... varargs) {
        // The varargs fill the label's parameters, e.g. the count for a "running" label.
        return ELFunctions.getLabelWithParams(label, varargs);
    }

    /**
     * Returns all the summaries of that are in the scheduler.
     * 
     * @param start
     *            the start date of the range in which find the events.
     * @param end
     *            the end date of the range in which find the events.
     * @param filters
     *            Indicates the filters for the query.
     * @return the list of the summaries fetched.
     * @throws ServiceException
     *             Thrown on a service error.
     */
    public static List<JobScheduleSummary> getSummariesEvents(DateTime start, DateTime end,
            List<FilterProperty> filters) throws ServiceException {
        List<JobScheduleSummary> summaries = new LinkedList<>();
        long beforeCallServices = System.currentTimeMillis();
        summaries = ServiceFacade.INSTANCE.getJobSchedulesService().getSummaries(start.toDate(), end.toDate(), filters);
        long afterCallServices = System.currentTimeMillis();
        LOG.debug("**************************");
        LOG.debug("Time retarded in services");
        LOG.debug(afterCallServices - beforeCallServices);
        return summaries;
    }
    
    /**
     * Returns the task summaries; no task summaries are fetched, so the
     * list is always empty.
     * 
     * @param start
     *            the start date of the range in which find the events.
     * @param end
     *            the end date of the range in which find the events.
     * @param filters
     *            Indicates the filters for the query.
     * @return an empty list of summaries.
     * @throws ServiceException
     *             Thrown on a service error.
     */
    public static List<TaskScheduleSummary> getTaskSummariesEvents(DateTime start, DateTime end,
            List<FilterProperty> filters) throws ServiceException {
        // Nothing is fetched, so the logged time is only the gap between two clock reads.
        List<TaskScheduleSummary> summaries = new LinkedList<>();
        long beforeCallServices = System.currentTimeMillis();
        long afterCallServices = System.currentTimeMillis();
        LOG.debug("**************************");
        LOG.debug("Time retarded in services");
        LOG.debug(afterCallServices - beforeCallServices);
        return summaries;
    }

    /**
     * Method to set the hour, minute, second, and millisecond value to 00:00:00
     * if the value is 0 or 23:59:59 otherwise.
     * 
     * @param currentDate
     *            date to set the HH:MM:SS value.
     * @param value
     *            value to determine if the HH:MM:SS value will be 00:00:00 or
     *            23:59:59.
     * @return the date with the HH:MM:SS value seted
     */
    public static Date setDateTimeValue(Date currentDate, int value) {
        // Uses the default time zone of the JVM, so the day boundaries are local to the server.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        Date date = calendar.getTime();

        // Only 0 gives start of day; any other value, negative included, gives 23:59:59.999 with
        // milliseconds set too.
        if (value == 0) {
            DateTime dateTime = new DateTime(date);
            calendar.setTime(dateTime.toDate());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            date = calendar.getTime();
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            date = calendar.getTime();
        }

        return date;
    }

    /**
     * Set the correct value for the start date to create a Maintenance Mode for
     * all the day.
     * 
     * @param mutableDateTime Date to set the value
     * @return the date with the hour 0:0:0 for start a maintenance mode event
     */
    public static MutableDateTime getStartDate(MutableDateTime mutableDateTime) {
        // Mutates and returns the same instance; 0 ms of day is midnight in that instance's zone.
        mutableDateTime.setMillisOfDay(0);
        return mutableDateTime;
    }

    /**
     * Set the correct value for the end date to create a Maintenance Mode for
     * all the day.
     * 
     * @param mutableDateTime Date to set the value
     * @return the date with the hour 23:59:59 for end a maintenance mode event
     */
    public static MutableDateTime getEndDate(MutableDateTime mutableDateTime) {
        // 86399999 is 24 x 3600 x 1000 - 1 ms, the last millisecond of the day (23:59:59.999). The
        // argument is changed in place.
        mutableDateTime.setMillisOfDay(86399999);
        return mutableDateTime;
    }

    /**
     * Returns a list with the amount of job schedules ran and scheduled to run on the selected days
     *
     * @param start start day
     * @param end   end day
     * @param filters Indicates the filters for the query.
     * @return List<Integer> of ran/scheduled job schedule amount based on the day selected.
     * @throws ServiceException
     */
    public static List<Integer> getJobSchedulesCountsByRange(DateTime start, DateTime end,
                                                             List<FilterProperty> filters, boolean isSnapshot)
            throws ServiceException {
        List<Integer> counts = new LinkedList<>();
        // The Joda dates and isSnapshot are passed to the service as they are.
        counts = ServiceFacade.INSTANCE.getJobSchedulesService().getJobSchedulesCountsByRange(start, end, filters, isSnapshot);
        return counts;
    }
}
