package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItemStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.helpers.TimeZoneComparator;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Init;
import org.zkoss.calendar.event.CalendarsEvent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Div;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Window;

/**
 * The JobsCalendarComposer is a ZK Composer which sets the base up for the Job Schedule calendar.
 * It is responsible to initialize the Calendar events data with calendar events and to update the
 * Job Schedule start time if needed.
 * <br/>
 */

@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class JobsCalendarComposer extends SelectorComposer<Component> {
    /**
     * Serialized id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Logger.
     */
    protected final static Logger LOG = Logger.getLogger(JobsCalendarComposer.class);

    /**
     * The job schedule list modal relative path.
     */
    private static final String JOB_SCHEDULE_LIST_MODAL = "widgets/schedule/job-schedule-list-modal.zul";

    /**
     * Determine if onClick event was triggered.
     */
    private boolean inOnClickEvent = false;

    /**
     * Holds the "failed" request parameter. The value "true" adds a failed-status filter in the
     * job-name view.
     */
    String failed;

    /**
     * The instance name string when user
     * selects any instance from schedule home page
     */
    private String instanceName = null;

    /**
     * The instance name string when user
     * selects any instance from schedule home page
     */
    public static String instanceName1 = null;
    /**
     * home page
     */

    public static boolean homePage = false;
    /**
     * The job name string when user
     * selects any job from schedule page
     */
    private String jobName = null;

    /**
     * The job name string when user
     * selects any job from schedule page
     */
    public static String jobName1 = null;

    /**
     * The jobsCalendarEvent class object
     * which holds event name, start time, end time
     */
    private JobsCalendarEvent jobsCalendarEvent;

    /**
     * The {@link ExtCalendars} component.
     */
    @Wire
    private ExtCalendars jobsCalendar;

    /**
     * The job event model
     */
    private JobEventModel calendarModel;

    /**
     * The {@link JobScheduleItemStatus} list
     */
    private ListModelList<JobScheduleItemStatus> statusList;

    /**
     * The list of status filters for
     * schedule page
     */
    private List<String> scheduleStatusList;

    /**
     * The selected {@link JobScheduleItemStatus}
     */
    private JobScheduleItemStatus selectedStatusList;

    /**
     * instance Name
     */
    public static String instanceNameForMaintMode = null;
    /**
     * The calendar container.
     */
    @Wire
    Div calendarContainer;

    /**
     * The filter status combobox
     */
    @Wire
    private Combobox filterStatusComboBox;


    /**
     * Static and shared across sessions. Set true just before redirecting to the job overlap page.
     */
    public static boolean flag=false;
    /**
     * On more jobs button click event listener.
     *
     * @param event the event
     */
    @Listen("onMoreJobs = button.more-jobs-btn")
    public void showModal(Event event) {
        // Guards against re-entry: while the flag is set, another onMoreJobs event returns at once
        // instead of opening a second modal.
        if (inOnClickEvent)
            return;

        inOnClickEvent = true;

        try {

            // The event data must be two hyphen-free parts joined by "-". Data without a hyphen
            // fails on the index 1 access, and any text after a second hyphen is ignored.
            String data = event.getData().toString();
            Map<String, String> temp = new HashMap<String, String>();

            temp.put("startTime", data.split("-")[0]);
            temp.put("endTime", data.split("-")[1]);
            // Passes the calendar's current zone id so the modal shows the range in the same zone
            // as the calendar.
            temp.put("timezone", jobsCalendar.getDefaultTimeZone().getID());
            Window popupList = (Window) Executions.createComponents(JOB_SCHEDULE_LIST_MODAL, calendarContainer, temp);
            popupList.doModal();
        } finally {
            // Cleared in finally so an exception while building the modal cannot leave every later
            // click ignored.
            inOnClickEvent = false;
        }
    }

    /**
     * On user event click listener.
     *
     * @param event the event
     */
    @Listen("onUser = #calendarContainer")
    public void doOnCalendarReady(Event event) {
        // Data is "limit-timeZoneId". The id must contain no hyphen, because only the second part
        // is used. A non-numeric limit throws NumberFormatException.
        String[] data = event.getData().toString().split("-");
        int limit = Integer.parseInt(data[0]);
        String timeZoneId = data[1];
        // LIMIT is static, so this value applies to every composer in the JVM, not just this
        // calendar.
        ExtCalendars.LIMIT = limit;
        // An unrecognised id yields GMT rather than an error, per java.util.TimeZone.
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        // The zone must be set before loading so the day's events are fetched and placed in the
        // new zone.
        setCalendarTimeZone(timeZone);

        loadSchedule();
    }

    /**
     * Set new timezone in the calendar.
     *
     * @param newTimezone the new timezone
     */
    private void setCalendarTimeZone(TimeZone newTimezone) {
        jobsCalendar.removeTimeZone(jobsCalendar.getDefaultTimeZone());
        jobsCalendar.addTimeZone(newTimezone.getID(), newTimezone);
        // Compared at the current instant, so the difference sent to the browser includes any
        // daylight saving in effect now.
        TimeZoneComparator comparator = new TimeZoneComparator(new Date().getTime());
        TimeZone UTC = DateTimeZone.UTC.toTimeZone();


        // Put the offset in javascript.
        Clients.evalJavaScript(
                "window.dstSavingsForCalendarTimeZone = " +
                        newTimezone.getDSTSavings() + ";" +
                        "window.timeZoneDifference = " +
                        comparator.compare(newTimezone, UTC) + ";"
        );
    }


    /**
     * Initialize variables for the composer object.
     */
    @Override
    public void doAfterCompose(Component comp) throws Exception {
        super.doAfterCompose(comp);

        // Static and shared across sessions. It is reset here and set true again when either
        // request parameter is missing.
        homePage = false;
        if (!SessionUtil.isReadOnly()) {
            jobsCalendar.setReadonly(false);
        }
        calendarModel = new JobEventModel();

        instanceName = Executions.getCurrent().getParameter("instanceName");
        instanceName1 = instanceName;
        jobName = Executions.getCurrent().getParameter("jobName");
        jobName1 = jobName;

        failed = Executions.getCurrent().getParameter("failed");
        scheduleStatusList = new ArrayList<>();
        // Replaces the empty list created just above. A service failure leaves this list empty.
        scheduleStatusList = getStatusFilter();
        selectedStatusList = JobScheduleItemStatus.DEFAULT;
        instanceNameForMaintMode = instanceName;
        if(jobName==null || instanceName==null) {
            homePage = true;
        }
    }

    /**
     * Initializes the status list with all job schedule item statuses.
     */
    @Init
    public void init(@BindingParam("composer") JobsCalendarComposer jobsCalendarComposer) {
        statusList = new ListModelList<JobScheduleItemStatus>();
        selectedStatusList = JobScheduleItemStatus.DEFAULT;
        for (JobScheduleItemStatus jobScheduleItemStatus : JobScheduleItemStatus.values()) {
            statusList.add(jobScheduleItemStatus);

        }
    }

    /**
     * Gets the keys of the first job schedule filter.
     *
     * @return the status filter keys
     */
    private List<String> getStatusFilter()
    {
        List<String> statusFilterList = new ArrayList<String>();
        List<FilterProperty> statusFilter = new ArrayList<FilterProperty>();
        List<FilterProperty> scheduleFilter = null;
        try {
            scheduleFilter = ServiceFacade.INSTANCE.getJobSchedulesService().getJobScheduleFilters();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (scheduleFilter != null) {
            // Only the first filter returned is read. An empty filter list would throw
            // IndexOutOfBoundsException here.
            statusFilter.add(scheduleFilter.get(0));
            for(int i=0;i<statusFilter.get(0).getSize();i++) {
                statusFilterList.add(statusFilter.get(0).getValues().get(i).getKey());
            }
        }
        return statusFilterList;
    }

    /**
     * Load schedule default for day.
     */
    private void loadSchedule() {
        displayEventsForDay(jobsCalendar.getBeginDate());
    }

    /**
     * On event update
     *
     * @param event the event
     */
    @Listen("onEventUpdate = #jobsCalendar")
    public void onEventUpdate(CalendarsEvent event) {
        instanceNameForMaintMode = instanceName;
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(jobsCalendar.getDefaultTimeZone());
        cal.setTime(event.getBeginDate());
        // The offset is taken at the present instant, not at the event's date. It only shifts the
        // times shown in the confirmation message.
        int offset = jobsCalendar.getDefaultTimeZone().getOffset((new Date()).getTime());

        /**
         * Create the new start time of the job from the event's begin date.
         */
        cal.setTime(new Date(event.getBeginDate().getTime()));
        cal.set(Calendar.SECOND, 0);
        DateTime dateTime = new DateTime(cal.getTime());
        // Drops that land one minute past a quarter hour are pulled back to the quarter. For
        // example, 10:16 becomes 10:15. getMinutes reads the minute in the JVM default zone, not
        // the calendar's zone.
        if (cal.getTime().getMinutes() == 1 || cal.getTime().getMinutes() == 16 || cal.getTime().getMinutes() == 31 || cal.getTime().getMinutes() == 46) {
            dateTime = dateTime.minusMinutes(1);
        }
        Date newStartTime = dateTime.toDate();
        Date now = new Date();
        // A positive result means the new start is already past. A start equal to now is still
        // accepted.
        int diff = now.compareTo(newStartTime);
        Date sendNewStartTime = new Date(newStartTime.getTime() + offset);
        if (diff > 0) {
            // Show error and exit.
            WebUtil.showErrorBox("Sjm.Labels.error-cannot-drag-drop-job-schedules-in-the-past");
            return;
        }

        // The cast assumes every calendar event here is a JobsCalendarEvent.
        JobsCalendarEvent oldCalEvent = (JobsCalendarEvent) event.getCalendarEvent();
        String jobName = oldCalEvent.getModel().getJobName();
        JobScheduleItem jobSchedule = oldCalEvent.getModel();

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeZone(jobsCalendar.getDefaultTimeZone());
        cal1.setTime(oldCalEvent.getModel().getStartTime());
        cal1.setTime(new Date(oldCalEvent.getModel().getStartTime().getTime()));
        cal1.set(Calendar.SECOND, 0);
        Date oldStartTime = cal1.getTime();
        Date sendOldStartTime = new Date(oldStartTime.getTime() + offset);

        String message = ELFunctions.getLabelWithParams("Sjm.Labels.override-schedule-confirmation-details", jobName, sendOldStartTime, sendNewStartTime);

        if (WebUtil.showConfirmationBox(message, "Sjm.Labels.override-schedule-title", event)) {

            // start and end bound the whole minute of the new start time, from hh:mm:00 to
            // hh:mm:59, to find schedules already in that slot.
            Date start = (Date) newStartTime.clone();
            cal.setTime(start);
            cal.set(Calendar.SECOND, 0);
            start = cal.getTime();

            Date end = (Date) newStartTime.clone();
            cal.setTime(end);
            cal.set(Calendar.SECOND, 59);
            end = cal.getTime();
            /**
             * get all job schedules between the new start and end dates.
             */
            PaginationWrapper<JobScheduleItem> jobSchedules = JobsCalendarData.getListItems(start, end, 0, -1, null, false, null);
            /**
             * Loop through all job schedules to see if there is a job schedule with the same time and the same job ans instance.
             */
            for (JobScheduleItem _jobSch : jobSchedules.getPage()) {
                // Any schedule in that minute for the same instance and job ends the update. An
                // error is shown only when its minute differs from the dragged item's own start. A
                // drop onto its own slot returns silently.
                if (_jobSch.getInstanceId() == jobSchedule.getInstanceId() && _jobSch.getJobName().equals(jobSchedule.getJobName())) {
                    // Check if the schedule item dragged is to the same time basically to the same minute.
                    Date _oldStartTime = jobSchedule.getStartTime();
                    cal.setTime(_oldStartTime);
                    cal.set(Calendar.SECOND, 0);
                    _oldStartTime = cal.getTime();

                    Date _newStartTime = _jobSch.getStartTime();
                    cal.setTime(_newStartTime);
                    cal.set(Calendar.SECOND, 0);
                    _newStartTime = cal.getTime();

                    if (!_oldStartTime.equals(_newStartTime)) {
                        // Show error.
                        WebUtil.showErrorBox("Sjm.Labels.error-job-schedule-already-exists");
                    }
                    return;
                }
            }
            // Must run before setStartTime; in the reverse order the new time would also be stored
            // as the old one.
            jobSchedule.setOldStartTime(jobSchedule.getStartTime());
            jobSchedule.setStartTime(newStartTime);
            try {

                ServiceFacade.INSTANCE.getJobSchedulesService().updateJobSchedule(jobSchedule);
                // The new event is added before the old one is removed, and then the day is
                // reloaded from the service.
                JobsCalendarEvent newCalEvent = new JobsCalendarEvent(jobSchedule, null, "scheduled-job-schedule", false);
                jobsCalendar.addDayEvent(newCalEvent);
                jobsCalendar.removeDayEvent(oldCalEvent);
                loadSchedule();
            } catch (ServiceException e) {
                // On failure the calendar is not changed, but jobSchedule keeps the new start time
                // in memory.
                LOG.error(e);
                WebUtil.showErrorBox("Sjm.Messages.exception-occurred-occurred-while-updating-job-schedule");
            }
        }
    }

    /**
     * Display events for selected day.
     *
     * @param date the date
     */
    private void displayEventsForDay(Date date) {
        // Resetting the model first keeps events from a previous load from remaining while the
        // worker runs.
        clearJobEventModel();
        DateTime start = new DateTime(date);
        int limit = ExtCalendars.LIMIT;
        Clients.showBusy(jobsCalendar, ELFunctions.getLabel("Sjm.Labels.loading"));
        ScheduleLongOperation longOp = new ScheduleLongOperation("schedule-long-operation-queue");
        List<FilterProperty> filters = null;
        String display = null,key=null;
        // Status value 11 adds no status filter. If no instance or job name is set either, filters
        // stays null.
        if(selectedStatusList.getValue()==11){
            key ="0";
        }
        else{
            key = selectedStatusList.getValue() + "";
            display = selectedStatusList.toString();
            filters = new ArrayList<FilterProperty>();
            List<FilterOption> values3 = new ArrayList<FilterOption>();
            values3.add((new FilterOption(key, "true", display)));
            filters.add(new FilterProperty(FilterType.ScheduleStatus, FilterOperator.Like, values3));
        }
        // An instance name takes precedence over a job name, and its filter is added to any status
        // filter built above.
        if (instanceName != null && !"".equals(instanceName)) {
            if(filters == null){
                filters = new ArrayList<FilterProperty>();
            }
            List<FilterOption> values1 = new ArrayList<FilterOption>();
            values1.add((new FilterOption(instanceName, "true", instanceName)));
            List<FilterOption> values2 = new ArrayList<FilterOption>();
            values2.add((new FilterOption("0", "true", null)));
            filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Equals, values1));
            longOp.startLongOperation(new ScheduleWorker(start, jobsCalendar, limit, TypeScheduleEvent.DAY, filters));
        }else if(jobName != null && !"".equals(jobName)){
            // The job branch starts a new list, so a status chosen in the combobox is not applied
            // here.
            filters = new ArrayList<>();
            // The failed request parameter is honoured only when filtering by job name.
            if("true".equals(failed)){
                List<FilterOption> values3 = new ArrayList<FilterOption>();
                values3.add((new FilterOption("0", "true", JobScheduleItemStatus.FAILED.getValue() + "")));
                filters.add(new FilterProperty(FilterType.ScheduleStatus, FilterOperator.Like,values3));
            }
            List<FilterOption> values1 = new ArrayList<FilterOption>();
            values1.add((new FilterOption(jobName, "true", jobName)));
            List<FilterOption> values2 = new ArrayList<FilterOption>();
            values2.add((new FilterOption("0", "true", null)));
            filters.add(new FilterProperty(FilterType.Name, FilterOperator.Equals, values1));
            longOp.startLongOperation(new ScheduleWorker(start, jobsCalendar, limit, TypeScheduleEvent.DAY, filters));
        }else {
            longOp.startLongOperation(new ScheduleWorker(start, jobsCalendar, limit, TypeScheduleEvent.DAY, filters));
        }
    }

    /**
     * clear job event model
     */
    private void clearJobEventModel() {
        calendarModel.clear();
        jobsCalendar.setModel(calendarModel);
    }

    /**
     * opens job overlapDetails page
     * which list the list of overlapping jobs of selected job
     */
    @Listen("onClick = #jobOverlapDetails")
    public void jobOverlapDetails() {
        String jobName = this.jobName;
        flag = true;

        /**
         * Url encode for jobName which contains whitespace and '#' characters
         */

        try {
            // jobName must be non-null here. If encoding fails, the unencoded name is still used
            // in the redirect.
            jobName = URLEncoder.encode(jobName, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showErrorBox(ex.getCause(), "Sjm.Labels.exception-unsupported-ncoding-exception");
        }

        Executions.getCurrent().sendRedirect("job-overlap?jobName=" + jobName);
    }


    /**
     * Filter jobs based on status(eg: pending, succeeded)
     */
    @Listen("onChange = #filterStatusComboBox")
    public void onChangefilterStatusComboBox() {

        // Assumes an item is selected. With no selection getSelectedItem returns null and this
        // line throws.
        selectedStatusList = (JobScheduleItemStatus) filterStatusComboBox.getSelectedItem().getValue();
        instanceNameForMaintMode = instanceName;
        // Set true so a status change is treated like the home page view, whatever parameters were
        // given.
        homePage = true;
        loadSchedule();
    }

    /**
     * Method to redirect to job-performance page on clicking the corresponding button
     * on schedule page.
     */
    @Listen("onClick = #jobPerformanceLink")
    public void    serverPerformance() {
        Executions.sendRedirect("job-performance");
    }

    /**
     * Method to redirect to schedule page on clicking the corresponding button on
     * any instance or job's performance page.
     */
    @Listen("onClick = #scheduleLink")
    public void scheduleLink() {
        Executions.sendRedirect("schedule");
    }

    @Listen("onEventCreate = #jobsCalendar")
    public void createEvent(CalendarsEvent event) {
        /**
        * Stop clear ghost from previous draw before updating event.
        */
        event.stopClearGhost();
        // The ghost left by the drag is cleared, and propagation stops so no event is created from
        // the drawn area.
        event.clearGhost();
        event.stopPropagation();
    }
}
