/*
 * Drives the schedule page. doAfterCompose restores the range, date, time zone and view from the
 * session, applies the time zone and saved filters, and posts an echo event whose handler runs the
 * first loadSchedule. Every control (range and view radios, time zone box, today, previous and
 * next buttons, filter changes) updates pageRange, listShown, timeZone or currentDate and then
 * calls loadSchedule. loadSchedule lays out the calendar, copies pageRange into the static range,
 * and then either fills the list at once or starts a ScheduleWorker in the background, and finally
 * writes the settings back to the session. A schedule dropped on the calendar is checked,
 * confirmed and then moved through the job schedules service.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.schedule;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.helpers.TimeZoneComparator;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.AddInstanceWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.schedule.actions.OpenAddWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.ExtCalendars;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobEventModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobsCalendarComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobsCalendarData;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobsCalendarEvent;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.ScheduleLongOperation;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.ScheduleWorker;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.TypeScheduleEvent;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list.JobScheduleException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list.JobScheduleList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list.JobScheduleListView;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeZoneList;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebConstants;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.zkoss.calendar.event.CalendarsEvent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Window;

/**
 * Composer of the schedule page: a day, week or month calendar of the job and task schedules in a
 * chosen time zone, filtered by the page filters, or the same period as a paged list of its runs
 * (the JobScheduleList macro). The selected range and filter tab are kept in static fields because
 * the schedule list, here and in the list of a crowded slot, reads them.
 */
public class ScheduleComposer extends SelectorComposer<Component> implements FilterActionsHandler {

    private static final long serialVersionUID = 1L;

    protected static final Logger LOG = Logger.getLogger(ScheduleComposer.class);

    /**
     * Filter tab of the schedule page, also the key of its calendar settings in the session.
     */
    public static final String SCHEDULE_PAGE_FILTERS = "SCHEDULE_PAGE_FILTERS";

    /**
     * These match the values of the range radios, which onChangeRange parses and
     * loadCalendarConfigFromUserSession selects.
     */
    public static final int RANGE_DAY = 0;
    public static final int RANGE_WEEK = 1;
    public static final int RANGE_MONTH = 2;

    /**
     * Value of the selected range radio: day, week or month. Any other value is shown as a day;
     * the value 3 (which this page never sets) makes the schedule list ask the service for
     * snapshot data. Static, so shared by every session.
     */
    public static int range = RANGE_DAY;

    /**
     * Filter tab whose selected filters the calendar and the schedule list apply.
     */
    public static String currentVIewBy = SCHEDULE_PAGE_FILTERS;

    /**
     * Runs asked for in each slot of the calendar: as many as it draws in a slot, and one more,
     * which tells it that the slot holds more (its "+n" button lists them all).
     */
    public static final int RUNS_PER_SLOT = ExtCalendars.MOST_PER_SLOT + 1;

    /**
     * Event posted with echoEvent in doAfterCompose to start the first load.
     */
    private static final String ON_LOAD_SCHEDULE = "onLoadSchedule";
    private static final String JOB_SCHEDULE_LIST_MODAL = "widgets/schedule/job-schedule-list-modal.zul";
    /**
     * Keys of the settings map stored in the session under SCHEDULE_PAGE_FILTERS by
     * saveCalendarConfigInUserSession.
     */
    private static final String RANGE_KEY = "RANGE_KEY";
    private static final String CURRENT_DATE_KEY = "CURRENT_DATE_KEY";
    private static final String TIME_ZONE_KEY = "TIME_ZONE_KEY";
    private static final String LIST_VIEW_KEY = "LIST_VIEW_KEY";
    /** Value of the view radio that shows the list instead of the calendar. */
    private static final String LIST_VIEW = "list";

    @Wire
    private ExtCalendars scheduleCalendar;

    @Wire
    private SQLEJMFilterSelector sqlejmFilterSelector;

    @Wire
    private FiltersViewer filtersViewer;

    @Wire
    private Radiogroup rangeRadiogroup;

    @Wire
    private Combobox timeZoneCombobox;

    @Wire
    private Radiogroup viewRadiogroup;

    @Wire
    private Div calendarContainer;

    @Wire
    private Div scheduleListDiv;

    @Wire
    private JobScheduleList jobScheduleList;

    @Wire
    private Label listSummaryLabel;

    @Wire
    private Label periodLabel;

    @Wire
    private Button addJobLink;

    @Wire
    private Button addServerLink;

    /**
     * Binder over the list div; loadList rebinds the title and reloads every binding through it on
     * each load.
     */
    private AnnotateDataBinder listBinder;

    private final JobScheduleListView listView = new JobScheduleListView();

    /**
     * True while the list is shown instead of the calendar; restored from and saved to the
     * session.
     */
    private boolean listShown = false;

    /**
     * Range selected on this page; copied to the static range before each load.
     */
    private int pageRange = RANGE_DAY;

    /**
     * Any date inside the period shown.
     */
    private Date currentDate = new Date();

    /**
     * Null until loadCalendarConfigFromUserSession sets it, which doAfterCompose calls before
     * anything reads it.
     */
    private TimeZone timeZone;

    /**
     * Guards showModal against being entered again while it runs; it is reset in finally, so an
     * exception never leaves it set.
     */
    private boolean inOnClickEvent = false;

    /**
     * The selected filters of the given filter tab, with a saved custom filter replaced by its
     * values; only the filters with a chosen option.
     */
    public static List<FilterProperty> getSelectedFilters(String viewBy) {
        List<FilterProperty> selected = getUserSessionSettings().getSelectedFilters(viewBy, true);
        // A null from the session settings becomes an empty list, so callers never receive null.
        return selected == null ? new ArrayList<>() : FilterUtil.getActiveFilters(selected);
    }

    private static EJMUserSessionSettings getUserSessionSettings() {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        // The settings are created once per session under "ejmUserSessionSettings" and reused by
        // later calls.
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        return ejmSettings;
    }

    @Override
    public void doAfterCompose(Component comp) throws Exception {
        super.doAfterCompose(comp);

        // Set on every compose of this page, so the calendar and list read this page's filter tab.
        currentVIewBy = SCHEDULE_PAGE_FILTERS;
        SessionUtil.getUserSessionSettings().setActiveItem(SCHEDULE_PAGE_FILTERS);

        sqlejmFilterSelector.setActionsHandler(this);
        filtersViewer.setFilterHandler(this);

        // Schedules can be dragged to another time, and jobs and servers added, unless the user is
        // read only.
        if (!SessionUtil.isReadOnly()) {
            scheduleCalendar.setReadonly(false);
        } else {
            addJobLink.setVisible(false);
            addServerLink.setVisible(false);
        }

        // The list gets this binder so that its bindings are refreshed by the loadAll in loadList.
        listBinder = new AnnotateDataBinder(scheduleListDiv);
        jobScheduleList.setAnnotateDataBinder(listBinder);

        // This sets timeZone, which the next two lines read, so it has to come first.
        loadCalendarConfigFromUserSession();
        setCalendarTimeZone(timeZone);
        timeZoneCombobox.setValue(TimeUtil.getFormattedTimeZone(timeZone.getID()));
        // Saved filters reload the schedule, which needs the time zone and list set up above.
        sqlejmFilterSelector.selectFilters(getUserSessionSettings().getSelectedFilters(SCHEDULE_PAGE_FILTERS));
        // The first load starts once the page is drawn, so that its busy mark reaches the browser
        // before the worker's answer clears it.
        comp.addEventListener(ON_LOAD_SCHEDULE, event -> loadSchedule());
        Events.echoEvent(ON_LOAD_SCHEDULE, comp, null);
    }

    /**
     * Restores range, date and time zone of the last visit; the time zone otherwise comes from the
     * browser, as stored at login.
     */
    private void loadCalendarConfigFromUserSession() {
        EJMUserSessionSettings ejmSettings = getUserSessionSettings();
        Map<String, Object> calendarData = ejmSettings.getScheduleCalendarData(SCHEDULE_PAGE_FILTERS);
        // The session's time zone is used first and the JVM default after it; a stored zone id
        // below overrides both.
        timeZone = ejmSettings.getTimeZone() != null ? ejmSettings.getTimeZone() : TimeZone.getDefault();
        if (calendarData != null) {
            if (calendarData.get(RANGE_KEY) != null) {
                // The casts rely on saveCalendarConfigInUserSession storing an Integer, a Date, a
                // String id and a Boolean.
                pageRange = (Integer) calendarData.get(RANGE_KEY);
            }
            if (calendarData.get(CURRENT_DATE_KEY) != null) {
                currentDate = (Date) calendarData.get(CURRENT_DATE_KEY);
            }
            if (calendarData.get(TIME_ZONE_KEY) != null) {
                timeZone = TimeZone.getTimeZone((String) calendarData.get(TIME_ZONE_KEY));
            }
            // A missing key gives false, so the calendar is shown.
            listShown = Boolean.TRUE.equals(calendarData.get(LIST_VIEW_KEY));
        }
        // Index 0 is the calendar radio and index 1 the list radio.
        viewRadiogroup.setSelectedIndex(listShown ? 1 : 0);
        // The radio values are the range numbers as text.
        for (int i = 0; i < rangeRadiogroup.getItemCount(); i++) {
            // Example: pageRange 2 selects the radio whose value is "2"; if no radio matches, the
            // selection is left as it was.
            if (String.valueOf(pageRange).equals(rangeRadiogroup.getItemAtIndex(i).getValue())) {
                rangeRadiogroup.setSelectedIndex(i);
            }
        }
    }

    private void saveCalendarConfigInUserSession() {
        Map<String, Object> calendarData = new HashMap<>();
        calendarData.put(RANGE_KEY, pageRange);
        calendarData.put(CURRENT_DATE_KEY, currentDate);
        calendarData.put(TIME_ZONE_KEY, timeZone.getID());
        calendarData.put(LIST_VIEW_KEY, listShown);
        getUserSessionSettings().setScheduleCalendarData(SCHEDULE_PAGE_FILTERS, calendarData);
    }

    /**
     * Shows the period around currentDate for the selected range and loads its schedules: in the
     * calendar in the background (day and week show the runs, month a summary per day), or in the
     * list.
     */
    private void loadSchedule() {
        scheduleCalendar.setCurrentDate(currentDate);
        TypeScheduleEvent type;
        // The static range is written here so the schedule list reads this page's range.
        range = pageRange;
        switch (pageRange) {
            case RANGE_WEEK:
                scheduleCalendar.setMold(ExtCalendars.DEFAULT_MOLD);
                scheduleCalendar.setDays(ExtCalendars.NUM_DAYS_WEEK_VIEW);
                type = TypeScheduleEvent.WEEK;
                break;
            case RANGE_MONTH:
                scheduleCalendar.setMold(ExtCalendars.MONTH_MOLD);
                type = TypeScheduleEvent.MONTH;
                break;
            default:
                scheduleCalendar.setMold(ExtCalendars.DEFAULT_MOLD);
                scheduleCalendar.setDays(ExtCalendars.NUM_DAYS_DAY_VIEW);
                type = TypeScheduleEvent.DAY;
                break;
        }
        // The period is read only after the mold and days above are set, so it follows the new
        // layout.
        periodLabel.setValue(periodText(scheduleCalendar.getBeginDate(), scheduleCalendar.getEndDate(), timeZone, type));
        calendarContainer.setVisible(!listShown);
        scheduleListDiv.setVisible(listShown);
        if (listShown) {
            // The list path saves the settings and returns without starting a worker.
            loadList();
            saveCalendarConfigInUserSession();
            return;
        }
        // The worker loads the task runs too, unless a calendar of the start page last said it is
        // one (the flag is shared).
        JobsCalendarComposer.homePage = false;
        DateTimeZone zone = DateTimeZone.forTimeZone(scheduleCalendar.getDefaultTimeZone());
        // Example: a begin date in mid-afternoon in the calendar's zone becomes midnight of that
        // day in the same zone.
        DateTime start = new DateTime(scheduleCalendar.getBeginDate(), zone).withTimeAtStartOfDay();

        // The runs of the period shown before are cleared while the new ones load.
        scheduleCalendar.setModel(new JobEventModel());
        // ScheduleWorker clears the busy mark on this same fourth ancestor of the calendar.
        Clients.showBusy(scheduleCalendar.getParent().getParent().getParent().getParent(),
                ELFunctions.getMessage("Sjm.Messages.schedule-charging-data"));
        ScheduleLongOperation longOp = new ScheduleLongOperation(WebConstants.SCHEDULE_LONG_OPERATION_QUEUE);
        // Filters are read from the session each time, so a change saved by onFilterChanged
        // applies to this load.
        List<FilterProperty> filters = getSelectedFilters(currentVIewBy);
        if (type == TypeScheduleEvent.MONTH) {
            // Summaries cover every day of the month grid, one per day from its first shown day.
            DateTime end = new DateTime(scheduleCalendar.getEndDate(), zone);
            // For a month the worker gets the grid's end date as well; day and week pass only the
            // start and the type.
            longOp.startLongOperation(new ScheduleWorker(start, end, scheduleCalendar, RUNS_PER_SLOT, type, filters));
        } else {
            longOp.startLongOperation(new ScheduleWorker(start, scheduleCalendar, RUNS_PER_SLOT, type, filters));
        }
        saveCalendarConfigInUserSession();
    }

    /**
     * Lists the runs of the period shown, from its first day to the last second of its last, on
     * the first page.
     */
    private void loadList() {
        // One second before the calendar's end date is the last second of the period's last day;
        // for a week that is its seventh day at 23:59:59.
        Date end = new Date(scheduleCalendar.getEndDate().getTime() - 1000);
        try {
            listView.setJobList(jobScheduleList);
            listBinder.bindBean("viewTitle", listView.getTitle());
            listView.updateJobList(scheduleCalendar.getBeginDate(), end, timeZone);
            listSummaryLabel.setValue(jobScheduleList.getSummary());
        } catch (JobScheduleException e) {
            LOG.error(e);
            jobScheduleList.clear();
        }
        // Runs after a failure too, so the cleared list is drawn.
        listBinder.loadAll();
    }

    /**
     * The period shown as text, e.g. "Dec 14, 2026", "Dec 13, 2026 - Dec 19, 2026" or "December 2026".
     */
    static String periodText(Date begin, Date end, TimeZone zone, TypeScheduleEvent type) {
        // Month names are always in English, and dates are formatted in the calendar's zone, not
        // the server's.
        SimpleDateFormat day = new SimpleDateFormat("MMM d, yyyy", java.util.Locale.ENGLISH);
        day.setTimeZone(zone);
        if (type == TypeScheduleEvent.MONTH) {
            // The month grid starts in the week before the month's first day.
            SimpleDateFormat month = new SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH);
            month.setTimeZone(zone);
            // Seven days past the grid's first cell always fall inside the shown month; a grid
            // that begins on the 29th of the month before names the month that contains the 6th.
            return month.format(new Date(begin.getTime() + 7L * 24 * 3600 * 1000));
        }
        String first = day.format(begin);
        // In the day view the first and last day format alike, so the text is a single date.
        String last = day.format(new Date(end.getTime() - 1000));
        return first.equals(last) ? first : first + " - " + last;
    }

    /**
     * Sets the time zone of the calendar and hands its offsets to the page script.
     */
    private void setCalendarTimeZone(TimeZone newTimeZone) {
        // Only one zone is kept: the current default zone is removed before the new one is added.
        scheduleCalendar.removeTimeZone(scheduleCalendar.getDefaultTimeZone());
        scheduleCalendar.addTimeZone(newTimeZone.getID(), newTimeZone);
        TimeZoneComparator comparator = new TimeZoneComparator(new Date().getTime());
        TimeZone utc = DateTimeZone.UTC.toTimeZone();
        // getDSTSavings is in milliseconds and is 0 for a zone without daylight saving; the
        // difference is whatever TimeZoneComparator gives for the new zone against UTC at this
        // moment.
        Clients.evalJavaScript(
                "window.dstSavingsForCalendarTimeZone = " + newTimeZone.getDSTSavings() + ";" +
                        "window.timeZoneDifference = " + comparator.compare(newTimeZone, utc) + ";");
    }

    @Listen("onCheck = #viewRadiogroup")
    public void onChangeView() {
        // Any radio value other than "list" shows the calendar.
        listShown = LIST_VIEW.equals(viewRadiogroup.getSelectedItem().getValue());
        loadSchedule();
    }

    @Listen("onCheck = #rangeRadiogroup")
    public void onChangeRange() {
        // The radio value is parsed as a number; a value that is not a number makes parseInt throw
        // NumberFormatException.
        pageRange = Integer.parseInt(rangeRadiogroup.getSelectedItem().getValue().toString());
        loadSchedule();
    }

    /**
     * The time zone items carry a TimeZoneWithDisplayNames (from ScheduleViewModel.timeZones), a
     * TimeZone or a zone id as their value. A zone Joda does not know keeps the previous one.
     */
    @Listen("onSelect = #timeZoneCombobox")
    public void onChangeTimeZone() {
        // With no item selected, nothing changes.
        if (timeZoneCombobox.getSelectedItem() == null) {
            return;
        }
        Object value = timeZoneCombobox.getSelectedItem().getValue();
        String timeZoneId;
        if (value instanceof TimeZoneList.TimeZoneWithDisplayNames) {
            timeZoneId = ((TimeZoneList.TimeZoneWithDisplayNames) value).getId();
        } else if (value instanceof TimeZone) {
            timeZoneId = ((TimeZone) value).getID();
        } else {
            timeZoneId = String.valueOf(value);
        }
        try {
            // TimeZone.getTimeZone returns GMT for an unknown id instead of failing, so Joda's
            // forID, which throws, is used as the check.
            DateTimeZone.forID(timeZoneId);
        } catch (IllegalArgumentException e) {
            WebUtil.showErrorBox("Sjm.Messages.schedule-not-supported-timezone");
            return;
        }
        timeZone = TimeZone.getTimeZone(timeZoneId);
        setCalendarTimeZone(timeZone);
        // The date is taken from the calendar, so the same period is shown in the new zone.
        currentDate = scheduleCalendar.getCurrentDate();
        loadSchedule();
    }

    @Listen("onClick = #todayButton")
    public void goToToday() {
        currentDate = new Date();
        loadSchedule();
    }

    @Listen("onClick = #previousButton")
    public void goToPreviousPage() {
        // The calendar moves by its current span (day, week or month), and the date it lands on
        // becomes the page's date.
        scheduleCalendar.previousPage();
        currentDate = scheduleCalendar.getCurrentDate();
        loadSchedule();
    }

    @Listen("onClick = #nextButton")
    public void goToNextPage() {
        scheduleCalendar.nextPage();
        currentDate = scheduleCalendar.getCurrentDate();
        loadSchedule();
    }

    @Override
    public void onFilterChanged(List<FilterProperty> filters) {
        filtersViewer.updateFilters(filters);
        // The filters go to the session before the load, because loadSchedule reads them back
        // through getSelectedFilters.
        getUserSessionSettings().addSelectedFilters(SCHEDULE_PAGE_FILTERS, filters);
        loadSchedule();
    }

    /**
     * The start a run dropped at this time gets, in the calendar's time zone: the minute it was
     * dropped in, except that one minute past a quarter hour is pulled back to the quarter (10:16
     * to 10:15).
     */
    static Date droppedStartTime(Date dropped, TimeZone calendarTimeZone) {
        Calendar cal = Calendar.getInstance(calendarTimeZone);
        cal.setTime(dropped);
        // Example: a drop at 10:31:40 becomes 10:30:00, and one at 10:17:05 becomes 10:17:00.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int minutes = cal.get(Calendar.MINUTE);
        if (minutes == 1 || minutes == 16 || minutes == 31 || minutes == 46) {
            cal.add(Calendar.MINUTE, -1);
        }
        return cal.getTime();
    }

    /**
     * Whether a run may not be moved to this start: it is already past. A start at now itself is
     * accepted.
     */
    static boolean isInPast(Date newStartTime, Date now) {
        // Example: a start one second before now is refused, and a start equal to now is accepted.
        return now.compareTo(newStartTime) > 0;
    }

    @Override
    public void onFilterDeleted(String propertyName, String option) {
        sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);
        // The selector's remaining filters are saved after the deletion, so the load below no
        // longer applies the removed option.
        getUserSessionSettings().addSelectedFilters(SCHEDULE_PAGE_FILTERS, sqlejmFilterSelector.getFilters());
        loadSchedule();
    }

    /**
     * Lists every schedule of a crowded slot. The event data is "start-end", each as
     * "y,M(0-based),d,h,m,s".
     */
    @Listen("onMoreJobs = button.more-jobs-btn")
    public void showModal(Event event) {
        if (inOnClickEvent) {
            return;
        }
        inOnClickEvent = true;
        try {
            String data = event.getData().toString();
            Map<String, String> args = new HashMap<>();
            // The parts use commas and no '-', so index 0 is the start and index 1 the end; data
            // without a '-' makes the second split throw ArrayIndexOutOfBoundsException.
            args.put("startTime", data.split("-")[0]);
            args.put("endTime", data.split("-")[1]);
            // The popup receives the calendar's zone id, so it reads the slot times in the same
            // zone.
            args.put("timezone", scheduleCalendar.getDefaultTimeZone().getID());
            Window popupList = (Window) Executions.createComponents(JOB_SCHEDULE_LIST_MODAL, scheduleCalendar.getParent(), args);
            popupList.doModal();
        } finally {
            inOnClickEvent = false;
        }
    }

    /**
     * Moves a job schedule dropped on another time, after the user confirms. Times in the past and
     * a slot that already holds the same job on the same instance are refused.
     */
    @Listen("onEventUpdate = #scheduleCalendar")
    public void onEventUpdate(CalendarsEvent event) {
        TimeZone calendarTimeZone = scheduleCalendar.getDefaultTimeZone();
        // This calendar works in the calendar's zone; it is reused below for the old start and for
        // the minute of the new start.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(calendarTimeZone);
        Date newStartTime = droppedStartTime(event.getBeginDate(), calendarTimeZone);
        // Checked before anything else, so a past drop shows its error without asking for
        // confirmation.
        if (isInPast(newStartTime, new Date())) {
            WebUtil.showErrorBox("Sjm.Labels.error-cannot-drag-drop-job-schedules-in-the-past");
            return;
        }

        JobsCalendarEvent oldCalEvent = (JobsCalendarEvent) event.getCalendarEvent();
        JobScheduleItem jobSchedule = oldCalEvent.getModel();
        // Only the seconds of the old start are cleared; the same is done to each matching
        // schedule below so that the two can be compared.
        cal.setTime(jobSchedule.getStartTime());
        cal.set(Calendar.SECOND, 0);
        Date oldStartTime = cal.getTime();

        String message = ELFunctions.getLabelWithParams("Sjm.Labels.override-schedule-confirmation-details",
                jobSchedule.getJobName(), new Date(oldStartTime.getTime() + calendarTimeZone.getOffset(oldStartTime.getTime())),
                new Date(newStartTime.getTime() + calendarTimeZone.getOffset(newStartTime.getTime())));
        // If the user declines, the schedule is left unchanged and nothing is reloaded.
        if (!WebUtil.showConfirmationBox(message, "Sjm.Labels.override-schedule-title", event)) {
            return;
        }

        // Schedules already in the minute of the new start time.
        cal.setTime(newStartTime);
        cal.set(Calendar.SECOND, 0);
        Date start = cal.getTime();
        cal.set(Calendar.SECOND, 59);
        Date end = cal.getTime();
        // All schedules from second 0 to second 59 of the new start's minute are fetched.
        PaginationWrapper<JobScheduleItem> jobSchedules = JobsCalendarData.getListItems(start, end, 0, -1, null, false, null);
        for (JobScheduleItem slotSchedule : jobSchedules.getPage()) {
            // A clash needs the same instance and the same job name; another job in the same
            // minute does not block the move.
            if (slotSchedule.getInstanceId() == jobSchedule.getInstanceId()
                    && slotSchedule.getJobName().equals(jobSchedule.getJobName())) {
                cal.setTime(slotSchedule.getStartTime());
                cal.set(Calendar.SECOND, 0);
                // Dropping a schedule back on its own minute changes nothing and shows nothing.
                if (!oldStartTime.equals(cal.getTime())) {
                    WebUtil.showErrorBox("Sjm.Labels.error-job-schedule-already-exists");
                }
                return;
            }
        }
        // The service receives both the previous and the new start on the same item.
        jobSchedule.setOldStartTime(jobSchedule.getStartTime());
        jobSchedule.setStartTime(newStartTime);
        try {
            ServiceFacade.INSTANCE.getJobSchedulesService().updateJobSchedule(jobSchedule);
            // The calendar is reloaded only after a successful update; on failure the error is
            // logged and shown.
            loadSchedule();
        } catch (ServiceException e) {
            LOG.error(e);
            WebUtil.showErrorBox("Sjm.Messages.exception-occurred-occurred-while-updating-job-schedule");
        }
    }

    /**
     * Drawing on the calendar creates nothing; the drawn area is cleared.
     */
    @Listen("onEventCreate = #scheduleCalendar")
    public void createEvent(CalendarsEvent event) {
        // The drawn ghost is cleared and the event is not passed on, so no creation dialog
        // follows.
        event.stopClearGhost();
        event.clearGhost();
        event.stopPropagation();
    }

    @Listen("onClick = #addJobLink")
    public void addJob() {
        // The add wizard gets the page's time zone.
        new OpenAddWizardAction().performAction(null, timeZone);
    }

    @Listen("onClick = #addServerLink")
    public void addServer() {
        new AddInstanceWizardAction().performAction(null);
    }

    @Listen("onClick = #jobPerformanceLink")
    public void jobPerformance() {
        Executions.sendRedirect("job-performance");
    }
}
