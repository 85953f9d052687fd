/*
 * Drives the job-overlap page for one job: it reads the job name and an optional date from the
 * request, derives a one-day time window, loads the overlap list for it and keeps the date, window
 * and filters in the user's session settings. doAfterCompose is the entry point and must run
 * first; the filter callbacks, the date picker listener and the slider listener then update the
 * window or filters. Each of those handlers saves the state and then either reloads the list or
 * redirects back to the page. On a redirect, doAfterCompose restores the saved state from the
 * session. The static fields jobName, historyDate, startTime, endTime, lowerRange and upperRange
 * are shared by every instance of this composer, not held per page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.joboverlap;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.history.JobHistoryModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobperformance.JobPerformanceComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobsCalendarComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobsCalendarData;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;
import com.ixleria.ccl.datetimepicker.DateTimePicker;
import com.ixleria.common.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.MutableDateTime;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Textbox;

public class JobOverlapListComposer extends BaseListComposer implements FilterActionsHandler {
    protected static final Logger log = Logger.getLogger(JobOverlapListComposer.class);
    /**
     * Both fields are set when the composer is built, so the session must already hold the
     * time-zone offset attribute; if it is missing, the toString call throws, and if it is not a
     * whole number, parseInt throws. The offset is added directly to millisecond timestamps below.
     */
    Session session=Sessions.getCurrent();
    Integer clientOffset=Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
    private static final long serialVersionUID = 1L;
    public static final String URL_VIEW_PARAMETER_NAME = "filter";
    private static final String JOBS_OVERLAP_CURRENT_USER_VIEW_KEY = "jobs-overlap-current-user-view-key";
    protected static final String JOB_OVERLAP_REPORT_NAME = "JobOverlap";
    public static final String JOB_OVERLAP_FILTERS = "JOB_OVERLAP_FILTERS";
    private static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.JOB_OVERLAP;

    @Wire
   protected JobOverlapList jobOverlapList;

    @Wire
    private Label titleLabel;

    @Wire
    private Label errorLabel;

    @Wire
    private Menuitem createPDFMenuitem;

    @Wire
    private Menuitem createXLSMenuitem;

    @Wire
    private Menuitem createXMLMenuitem;

    @Wire
    private Div currentlySelectedFiltersComponentDiv;

    @Wire
    private SQLEJMFilterSelector sqlejmFilterSelector;

    @Wire
    private FiltersViewer filtersViewer;

    @Wire
    private DateTimePicker dateSelector;

    @Wire
    private Textbox startDate;

    @Wire
    private Textbox endDate;

    @Wire
    private Div slider;

    /**
     * Static, and reassigned in URL-encoded form just before each redirect.
     */
    public  static  String jobName;

    public  String getJobName(){
        return jobName;
    }

    /**
     * The selected day and the start and end of the window on it, shared statically and read by
     * the list view code through this class.
     */
    public static Date historyDate ;
    public static Date startTime;
    public static Date endTime;

    private AnnotateDataBinder binder = null;

    private BaseListView currentView;
    /**
     * The map is created once by saveJobOverlapConfigInUserSession and then reused, so each later
     * save overwrites the same keys in the same map.
     */
    private Map<String, Object> currentjobOverlapData;

    /**
     * Keys into currentjobOverlapData; JOB_OVERLAP_FILTERS is used as a key there as well.
     */
    private final String CURRENT_DATE_KEY = "CURRENT_DATE_KEY";
    private final String JOB_NAME = "JOB_NAME";
    private final String START_TIME_KEY = "START_TIME_KEY";
    private final String END_TIME_KEY = "END_TIME_KEY";
    /**
     * Window bounds in seconds of the day: 0 is midnight and 86399 is 23:59:59, matching the
     * slider's range.
     */
    static  int lowerRange = 0;
    static  int upperRange= 86399;

    @Override
    protected JobOverlapList getList() {
        return jobOverlapList;
    }

    @Override
    protected String getReportName() {
        // Returns null rather than a name; makeViewReport passes JOB_OVERLAP_REPORT_NAME itself.
        return null;
    }

    @Override
    public void doAfterCompose(Component component) throws Exception {
        super.doAfterCompose(component);
        // Marks this tab as the active item before any state is read; the same "JOB_OVERLAP_TAB"
        // key also stores this page's data in the session settings.
        SessionUtil.getUserSessionSettings().setActiveItem("JOB_OVERLAP_TAB");

        jobName=Executions.getCurrent().getParameter("jobName");

        String currentDate = Executions.getCurrent().getParameter("date");

        // A date passed in the request replaces the static historyDate and resets the window to
        // the current lowerRange..upperRange seconds on that day.
        if (currentDate != null && !("".equals(currentDate))) {
            historyDate=setDateFormatStringToDate(currentDate);
            startTime = JobPerformanceComposer.setStartDateAndTime(historyDate, lowerRange);
            endTime = JobPerformanceComposer.setEndDateAndTime(historyDate, upperRange);
        }

        // If the calendar composer's flag is set, or no date has been chosen yet, the day becomes
        // now shifted by the client offset. This runs after the request date, so the flag
        // overrides a date parameter.
        if(JobsCalendarComposer.flag || historyDate==null){
            Date date=new Date();
            historyDate= new Date(date.getTime()+ clientOffset);
            startTime = JobPerformanceComposer.setStartDateAndTime(historyDate, lowerRange);
            endTime = JobPerformanceComposer.setEndDateAndTime(historyDate, upperRange);
        }
        dateSelector.setValue(historyDate);

        // Fallback so startTime and endTime are never both null before the grid loads.
        if (startTime == null && endTime == null) {
            startTime = JobPerformanceComposer.setStartDateAndTime(historyDate, lowerRange);
            endTime = JobPerformanceComposer.setEndDateAndTime(historyDate, upperRange);
        }

        // The binder must exist before refreshWidget, because loadJobOverlapGrid binds the view
        // title to it and calls loadAll.
        binder = new AnnotateDataBinder(component);
        currentView = new JobOverlapListView();
        refreshWidget();

        jobOverlapList.setAnnotateDataBinder(binder);

        sqlejmFilterSelector.setActionsHandler(this);
        filtersViewer.setFilterHandler(this);
        loadJobOverlapConfigFromUserSession();

        // The third argument lets ZK create the application-scoped queue if it does not exist, so
        // subscribing never gets a null queue.
        EventQueue<Event> summaryEq = ((EventQueue<Event>) EventQueues.lookup("job-overlap-refresh-event-queue",
                EventQueues.APPLICATION, true));
        summaryEq.subscribe(getUpdateSummaryEventListener());

        String viewParameter = Utility.getUrlParameter(Executions.getCurrent().getParameterMap(),
                URL_VIEW_PARAMETER_NAME);
        if (viewParameter == null || viewParameter.isEmpty()) {
            viewParameter = SessionUtil.getDataForCurrentUser(JOBS_OVERLAP_CURRENT_USER_VIEW_KEY);
            if (viewParameter == null || viewParameter.isEmpty()) {
                viewParameter = "managed";
            }
        }

        titleLabel.setValue(jobName + " Conflict");
        if(currentView == null) {
            currentView = new JobOverlapListView();
        }
        // Both flags are cleared after use so a later page load keeps the saved date instead of
        // jumping back to today.
        JobsCalendarComposer.flag = false;
        JobHistoryModel.flag = false;
        addExportMenupopup();

    }

    /**
     * Sets the static window from the JobsCalendarData start and end helpers applied to the given
     * day; lowerRange and upperRange are not used here.
     */
    public void setDate(Date historyDate){
        MutableDateTime startDateTime = JobsCalendarData.getStartDate(new MutableDateTime(historyDate));
        MutableDateTime endDateTime = JobsCalendarData.getEndDate(new MutableDateTime(historyDate));
        startTime = startDateTime.toDate();
        endTime = endDateTime.toDate();

    }

    // Parses dates such as "Jan 5, 2020": month abbreviation, day, comma, year
    public Date setDateFormatStringToDate(String date){
        Calendar calendar = Calendar.getInstance();
        Date dateTime = calendar.getTime();
        int monthValue = 0;

        if("JAN".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 0;
        }

        if("FEB".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 1;
        }
        if("MAR".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 2;
        }
        if("APR".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 3;
        }
        if("MAY".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 4;
        }
        if("JUN".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 5;
        }
        if("JUL".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 6;
        }
        if("AUG".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 7;
        }
        if("SEP".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 8;
        }
        if("OCT".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 9;
        }
        if("NOV".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 10;
        }
        if("DEC".equalsIgnoreCase(date.substring( 0, 3))){
            monthValue = 11;
        }
        int pos=date.indexOf(',');
        if(pos == 5) {
            calendar.set(Calendar.DATE,Integer.parseInt(date.substring(4,5) ));
        }else{
            calendar.set(Calendar.DATE, Integer.parseInt(date.substring(4, 6))); // day
        }
        // Calendar fields are only resolved at getTime, so setting the day before the month and
        // year still gives the intended date.
        calendar.set(Calendar.MONTH, monthValue);
        calendar.set(Calendar.YEAR,Integer.parseInt(date.substring(pos+2,pos+6)));

        // Milliseconds are not cleared, so the result carries the current millisecond of the
        // clock.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        dateTime= calendar.getTime();
        return  dateTime;
    }

    /**
     * Puts an "HH:mm:ss" time onto historyDate using fixed positions. For example, "13:45:30"
     * gives hour 13, minute 45 and second 30. Null or empty input gives midnight, and historyDate
     * must be set or setTime fails.
     */
    public Date setDateValue(String date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(historyDate);
        Date currentDate = calendar.getTime();
        if(date==null||"".equals(date)){
            date="00:00:00";
        }
        calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(date.substring(0,2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(date.substring(3, 5)));
        calendar.set(Calendar.SECOND,Integer.parseInt(date.substring(6, 8)));
        currentDate = calendar.getTime();
        return currentDate;
    }

    @Override
    protected void refreshWidget() {
        try {
            loadViewSelection();
            loadJobOverlapGrid();
            errorLabel.setVisible(false);
        } catch (JobException x) {
            jobOverlapList.setEmptyMessage("");
            errorLabel.setVisible(true);
        }
    }

    /**
     * The order matters: the view must be given the list before updateJobOverlapList fills it, and
     * loadAll runs last so the bound title and rows are pushed to the page together.
     */
    private void loadJobOverlapGrid() throws JobException {
        binder.bindBean("viewTitle", currentView.getTitle());
        currentView.setJobOverlapList(jobOverlapList);
        currentView.updateJobOverlapList();
        updateListHeader();
        binder.loadAll();
    }

    @Override
    protected void updateListHeader() {

    }

    private void loadViewSelection() {
        JobOverlapListView managedView = new JobOverlapListView();
        List<BaseListView> views = new ArrayList<BaseListView>();
        views.add(managedView);
    }

    @Override
    public void onFilterChanged(List<FilterProperty> filters) {
        filtersViewer.updateFilters(filters);
        saveJobOverlapConfigInUserSession();
        jobOverlapList.loadFilteredPageData(FilterUtil.getActiveFilters(filters));
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null){
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters("JOB_OVERLAP_FILTERS", filters);
        jobOverlapList.invalidate();
    }

    @Override
    public void onFilterDeleted(String propertyName, String option) {
        sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);
        saveJobOverlapConfigInUserSession();
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null){
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters("JOB_OVERLAP_FILTERS", sqlejmFilterSelector.getFilters());
        if(sqlejmFilterSelector.getFlag()){
            sqlejmFilterSelector.setFlag(false);
        }
        jobOverlapList.loadFilteredPageData(ejmSettings.getSelectedFilters("JOB_OVERLAP_FILTERS",true));
        jobOverlapList.invalidate();
    }

    /**
     * Restores the filter selection saved in the session into the selector; a missing settings
     * object is created and registered first.
     */
    private void setupFilters(SQLEJMFilterSelector filterSelector) {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null){
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        List<FilterProperty> filters = ejmSettings.getSelectedFilters(JOB_OVERLAP_FILTERS);
        filterSelector.selectFilters(filters);

    }

    @Override
    protected JobOverlapListViewReport makeViewReport() {
        String subTitle = getSubTitle();
        JobOverlapListViewReport report = new JobOverlapListViewReport(currentView.getTitle(), subTitle,
                JOB_OVERLAP_REPORT_NAME);
        report.setDataMapForJobOverlapList(jobOverlapList.getJobOverlapListItems(), currentView);
        return report;
    }

    @Override
    protected VersionInfoResource getVersionInfoResource() {
        return VERSION_INFO_RESOURCE;
    }

    @Override
    protected void doRefresh() {
        WebUtil.triggerJobOverlapRefreshEvent();
    }

    @Override
    protected String getSubTitle() {
        List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(FilterUtil
                .getActiveFilters(sqlejmFilterSelector.getFilters()));
        // The doubled backslashes put the two-character text backslash-n into the subtitle, not a
        // line break, between the title and each printed filter.
        String subTitle = titleLabel.getValue() + "\\n\\n"
                + Joiner.on("\\n\\n").join(filtersForPrinting);
        return subTitle;
    }

    @Listen ("onChange = #dateSelector")
    public void onChangeDateSelector(){
        // A new day keeps the current slider bounds: the window becomes lowerRange..upperRange
        // seconds on the picked date, and it is saved before the redirect so the reloaded page can
        // restore it.
        historyDate=dateSelector.getValue();
        startTime = JobPerformanceComposer.setStartDateAndTime(historyDate, lowerRange);
        endTime = JobPerformanceComposer.setEndDateAndTime(historyDate, upperRange);
        saveJobOverlapConfigInUserSession();
        try{
            // If encoding fails, an error box is shown and the redirect still goes ahead with the
            // name unencoded.
            jobName=URLEncoder.encode(jobName,"UTF-8");
        }catch (UnsupportedEncodingException ex){
            WebUtil.showErrorBox(ex.getCause(),"Sjm.Labels.exception-unsupported-ncoding-exception" );
        }
        Executions.sendRedirect("job-overlap?jobName=" + jobName);
    }

    private void loadJobOverlapConfigFromUserSession() {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null){
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        currentjobOverlapData = ejmSettings.getJobOverlapData("JOB_OVERLAP_TAB");
        // Saved state is restored only when all four values are present and belong to the same
        // job. When the saved data is for another job, the else branch stores the selector's
        // current filters instead.
        if (currentjobOverlapData != null && currentjobOverlapData.get(START_TIME_KEY) != null && currentjobOverlapData.get(END_TIME_KEY) != null && currentjobOverlapData.get(CURRENT_DATE_KEY) != null  && currentjobOverlapData.get(JOB_NAME) != null  && jobName.equals(currentjobOverlapData.get(JOB_NAME))) {
            Date currentDate = (Date) currentjobOverlapData.get(CURRENT_DATE_KEY);
            // These locals shadow the static startTime and endTime, so the restored times only
            // position the slider and do not change the window itself.
            Date startTime=(Date) currentjobOverlapData.get(START_TIME_KEY);
            Date endTime = (Date) currentjobOverlapData.get(END_TIME_KEY);
            setupFilters(sqlejmFilterSelector);

            startTime=new Date(startTime.getTime()+clientOffset);
            endTime=new Date(endTime.getTime()+clientOffset);

            // Converts each time to seconds of the day for the slider. For example, 01:30:00 gives
            // 1*3600 + 30*60 + 0 = 5400, and 23:59:59 gives 86399.
            int start = ((((startTime.getHours() * 60) * 60) + (startTime.getMinutes() * 60) + startTime.getSeconds()));
            int end = ((((endTime.getHours() * 60) * 60) + (endTime.getMinutes() * 60) + endTime.getSeconds()));
            Clients.evalJavaScript("UISlider.createRangeComp('maxduration',[0, 86399],[" + " " + start + "" + ", " + end + "" + "]);");
            historyDate = currentDate;

        } else if(currentjobOverlapData != null) {
            ejmSettings.addSelectedFilters("JOB_OVERLAP_FILTERS", sqlejmFilterSelector.getFilters());
            jobOverlapList.invalidate();
        }
        // Runs in every branch, so the session always ends up holding the date, name, filters and
        // window as they stand after restoring.
        saveJobOverlapConfigInUserSession();
    }

    private void saveJobOverlapConfigInUserSession() {
        if (currentjobOverlapData == null) {
            currentjobOverlapData = new HashMap<String, Object>();
        }
        // The date comes from the picker, not from historyDate, while the window comes from the
        // static fields.
        currentjobOverlapData.put(CURRENT_DATE_KEY, dateSelector.getValue());
        currentjobOverlapData.put(JOB_NAME, jobName);
        currentjobOverlapData.put(JOB_OVERLAP_FILTERS, sqlejmFilterSelector.getFilters());
        currentjobOverlapData.put(START_TIME_KEY, startTime);
        currentjobOverlapData.put(END_TIME_KEY, endTime);
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null){
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.setJobOverlapData("JOB_OVERLAP_TAB", currentjobOverlapData);
    }

    @Listen("onRangeChanged = #sliderRangeValue")
    public void onRangeChanged(Event event) {
        ObjectMapper mapper = new ObjectMapper();
        JsonFactory factory = mapper.getFactory();
        JsonParser jp = null;
        JsonNode data =  null;
        try {
            jp = factory.createParser((String) event.getData().toString());
            data = (JsonNode) mapper.readTree(jp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        JsonNode range = data.get("range");
        lowerRange = range.get(0).asInt();
        upperRange = range.get(1).asInt();
        startTime = JobPerformanceComposer.setStartDateAndTime(historyDate, lowerRange);
        endTime = JobPerformanceComposer.setEndDateAndTime(historyDate, upperRange);
        saveJobOverlapConfigInUserSession();
        try{
            jobName=URLEncoder.encode(jobName,"UTF-8");
        }catch (UnsupportedEncodingException ex){
            WebUtil.showErrorBox(ex.getCause(),"Sjm.Labels.exception-unsupported-ncoding-exception");

        }
        // Reloads the page for the same job, and doAfterCompose then restores the window just
        // saved.
        Executions.sendRedirect("job-overlap?jobName="+jobName);
    }

}
