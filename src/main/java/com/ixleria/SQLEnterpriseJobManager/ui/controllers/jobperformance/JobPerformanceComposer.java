/*
 * Drives the job performance page: it draws a CPU-cycle line chart and a stacked job runtime chart
 * for one selected day and time-of-day range. doAfterCompose restores saved filters, date and
 * slider range from the session, subscribes to an application-wide refresh queue and draws once;
 * after that, date changes, slider moves, filter edits and refresh events all end in processData.
 * processData turns the date plus the slider's seconds-of-day into startDateTime and endDateTime,
 * saves them in the session, fetches JobPerformance records through the service facade and
 * rebuilds both charts. Stored times have the client offset subtracted, and chart coordinates add
 * it back, so both conversions must stay paired.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobperformance;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformance;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformanceDataPoint;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformanceRunOutcome;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.report.IxleriaReport;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.SQLJobManagerRestClient;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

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
import org.joda.time.DateTimeZone;
import org.zkoss.chart.Charts;
import org.zkoss.chart.Legend;
import org.zkoss.chart.Point;
import org.zkoss.chart.Series;
import org.zkoss.chart.Tooltip;
import org.zkoss.chart.XAxis;
import org.zkoss.chart.YAxis;
import org.zkoss.chart.model.CategoryModel;
import org.zkoss.chart.model.DefaultCategoryModel;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.A;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Textbox;

/**
 * JobPerformance Composer class for displaying data on the job performance page
 */
public class JobPerformanceComposer extends BaseListComposer implements FilterActionsHandler {

    protected final static Logger log = Logger.getLogger(SQLJobManagerRestClient.class);
    private static final long serialVersionUID = 1L;

    /**
     * Key under which this page's selected filters are stored in EJMUserSessionSettings; filter
     * change, delete, setup, fetch and save all use this same key.
     */
    public static final String SERVER_PERFORMANCE_PAGE_FILTERS = "SERVER_PERFORMANCE_PAGE_FILTERS";
    protected static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.JOB_PERFORMANCE;

    @Wire
    private SQLEJMFilterSelector sqlejmFilterSelector;

    @Wire
    private FiltersViewer filtersViewer;
	
	@Wire
	private Checkbox showHidePerformanceLines;

    @Wire
    private Charts jobPerformanceChart;

    /**
     * Replaced with a new empty DefaultCategoryModel on every processData call and set on
     * jobPerformanceChart.
     */
    private CategoryModel categoryChartModel;

    @Wire
    Textbox filterName;
    
    /**
     * Index 0 always holds the localized no-filters label; getFilterNames appends the saved filter
     * names after it.
     */
    List<String> filterNames = new ArrayList<>();
    

    List<FilterProperty> filterProperties = new ArrayList<>();
    
    @Wire
    private Charts jobRunTimeChart;
    
    @Wire
    private Combobox jobPerformanceFilters;
    
    @Wire
	private Div sliderRangeValue;
    
    /**
     * Each instance of this composer keeps its own values. They hold the selected range
     * with clientOffset subtracted and are set from the date filter and slider range before each
     * redraw.
     */
    public Date startDateTime;
    public Date endDateTime; 
    
    /**
     * Map stored in the session settings under "JOB_PERFORMANCE_TAB". It holds the date, filter
     * label and window bounds, is read once in doAfterCompose and is written on every processData
     * call.
     */
    private Map<String, Object> currentjobPerformanceData;
    
    // Keys for holding the currently selected date, filter and time range.
    private final String CURRENT_DATE_KEY = "CURRENT_DATE_KEY";
    private final String FILTER_KEY = "FILTER_KEY";
    private final String START_TIME_KEY = "START_TIME_KEY";
    private final String END_TIME_KEY = "END_TIME_KEY";
    Session session = Sessions.getCurrent();
    /**
     * Read from the session attribute, which must be present and hold an integer string, or the
     * composer cannot be created. It is added to and subtracted from getTime() values, so it is
     * treated as milliseconds.
     */
    Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
    DateTimeZone localZone = DateTimeZone.getDefault();
    int offset = localZone.getOffset(new Date().getTime());
    Calendar calendar = Calendar.getInstance();
    /**
     * Receives a new ArrayList on each getDataPointListToPlot call, so a list returned earlier is
     * not changed by later calls.
     */
    List<JobPerformanceDataPoint> jobPerformanceDataPointsnew;
    
    /**
     * Slider bounds in seconds of the day, from 0 to 86399 (23:59:59); the defaults cover the
     * whole day until a saved or slider range replaces them.
     */
    int lowerRange=0;
    int upperRange=86399;
    
    
    /**
     * Order matters here. The date filter is set to today before the session restore may overwrite
     * it, and the restore sets lowerRange and upperRange before processData reads them. The
     * handlers are registered before filters are selected and the first draw happens.
     */
    @Override
    public void doAfterCompose(Component comp) throws Exception {
        super.doAfterCompose(comp);

        SessionUtil.getUserSessionSettings().setActiveItem("JOB_PERFORMANCE_TAB");

        // Application-scoped queue, created if absent; every composer subscribed to it redraws
        // through refreshWidget on each event it receives.
        EventQueue<Event> eq = EventQueues.lookup("job-performance-refresh-event-queue", "application", true);

        // Put first so that the saved filter names loaded next follow the no-filters entry.
        filterNames.add(0, ELFunctions.getLabel("Sjm.Labels.no-filters"));
        
        getFilterNames();
        sqlejmFilterSelector.jobPerformanceDateFilter.setValue(new Date());
        loadJobPerformanceConfigFromUserSession();
      
        eq.subscribe(getUpdateJobPerformanceListener());
        sqlejmFilterSelector.setActionsHandler(this);
        filtersViewer.setFilterHandler(this);
        
        setupFilters(sqlejmFilterSelector);
       
        sqlejmFilterSelector.jobPerformanceFilterLayout.setVisible(true);
        // A date change recomputes the window from the current slider range and redraws.
        sqlejmFilterSelector.jobPerformanceDateFilter.addEventListener("onChange", onChangeDateSelector());
        
        addRefreshButton();
        processData();
        
        ELFunctions.getLabel("Sjm.Labels.no-filters");
    }

    /**
     * Routes queue events to refreshWidget, which leads to processData.
     */
    private EventListener<Event> getUpdateJobPerformanceListener() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                refreshWidget();
            }
        };
    }

    /**
     * Shows the new filters, stores them in the session so the next fetch and later page loads use
     * them, redraws, and then clears the selector's flag.
     */
    @Override
    public void onFilterChanged(List<FilterProperty> filters) {
        filtersViewer.updateFilters(filters);

        // Gets the shared settings object from the session, creating and storing one when absent;
        // the same pattern repeats in the methods below.
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters(SERVER_PERFORMANCE_PAGE_FILTERS, filters);
        loadFilteredPageData();
		
		// Reset the filter selector flag once the filters have been applied
		if (sqlejmFilterSelector.getFlag()) {
            sqlejmFilterSelector.setFlag(false);
        }

    }

    /**
     * The selector is told about the deletion first, so that getFilters already excludes the
     * removed value when it is saved and the page is redrawn.
     */
    @Override
    public void onFilterDeleted(String field, String value) {
        sqlejmFilterSelector.notifyFilterOptionDeletion(field, value);

        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters(SERVER_PERFORMANCE_PAGE_FILTERS, sqlejmFilterSelector.getFilters());
        loadFilteredPageData();
    }

    /**
     * Puts the filters saved in the session back into the selector when the page loads.
     */
    private void setupFilters(SQLEJMFilterSelector filterSelector) {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        List<FilterProperty> filters = ejmSettings.getSelectedFilters(SERVER_PERFORMANCE_PAGE_FILTERS);
        filterSelector.selectFilters(filters);
    }

    
    /**
     * Returns today at 00:00:00.000 when value is 0 and today at 23:59:59.999 for any other value.
     * The date part is always the current day, and a null value fails on unboxing.
     */
    public Date setDateValue(Integer value) {

        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        if (value == 0) {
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
     * Full redraw: computes the window, saves the state, sets up the x axis, fetches the data,
     * adds the Max, Min and Avg reference lines, adds one CPU series per job and then draws the
     * runtime chart.
     */
    public void processData() {
        
        // The date filter must hold a value here, or the getTime calls below fail.
        Date currentDate = sqlejmFilterSelector.jobPerformanceDateFilter.getValue();
        // For example, lowerRange 5415 gives 01:30:15.000 on the selected date, minus
        // clientOffset.
        startDateTime = setStartDateAndTime(new Date(currentDate.getTime()), lowerRange);
        
        endDateTime = setEndDateAndTime(new Date(currentDate.getTime()), upperRange);
		// Saved before fetching, so the session reflects the selection even when the fetch fails.
		saveJobPerformanceConfigInUserSession();

        XAxis jobPerformanceChartXAxis = jobPerformanceChart.getXAxis();
        // 3600000 ms, one tick per hour.
        jobPerformanceChartXAxis.setTickInterval(3600000);
        // Adding clientOffset reverses the subtraction in setStartDateAndTime and
        // setEndDateAndTime, so the axis spans the selected client-local times.
        jobPerformanceChartXAxis.setExtremes(startDateTime.getTime()+clientOffset.intValue(), endDateTime.getTime()+clientOffset.intValue());
        jobPerformanceChartXAxis.setMin(startDateTime.getTime()+clientOffset.intValue());
        jobPerformanceChartXAxis.setMax(endDateTime.getTime()+clientOffset.intValue());
        
        PaginationWrapper<JobPerformance> paginationWrapper = getJobPerformanceData(startDateTime,endDateTime);
        this.categoryChartModel = new DefaultCategoryModel();
        
        jobPerformanceChart.setModel(categoryChartModel);
         
        Series jobPerformanceSeries = new Series();
        jobPerformanceChart.getXAxis().setType("datetime");
        jobPerformanceChart.setTitle("Server Performance Chart");
		Long maxValueForCPUCycle = 0L;
		Long minValueForCPUCycle = 0L;
		Double avgValueForCPUCycle = 0.0;
		// Reference lines are drawn only when data exists, and the maximum, minimum and average
		// are read from the first record of the page alone.
		if(!paginationWrapper.getPage().isEmpty()) {
			maxValueForCPUCycle=paginationWrapper.getPage().get(0).getMaximumCPUCycles();
			minValueForCPUCycle=paginationWrapper.getPage().get(0).getMinimumCPUCycles();
			avgValueForCPUCycle=paginationWrapper.getPage().get(0).getAverageCPUCycles();
			
			YAxis jobPerformanceChartyAxis = jobPerformanceChart.getYAxis();
			// The y axis maximum becomes the first record's maximum CPU cycles.
			populateYAxisProperties(jobPerformanceChartyAxis,maxValueForCPUCycle);
			
			 jobPerformanceSeries = new Series();
             	 
             Point point = new Point();
             jobPerformanceChart.addSeries(jobPerformanceSeries);
             // Each reference series has only two points, at the window start and end, which draws
             // a horizontal line across the whole window.
             point = new Point(startDateTime.getTime()+clientOffset.intValue(),maxValueForCPUCycle);
             jobPerformanceSeries.setName("Max");
             // The tooltip format "{point.details.CPUCycle}" reads from this "details" attribute.
             point.addExtraAttr("details", new JobPerformancePoint(maxValueForCPUCycle+0.0, ""));
             jobPerformanceSeries.addPoint(point);
             point.setVisible(true);
             
             point = new Point(endDateTime.getTime()+clientOffset.intValue(),maxValueForCPUCycle);
             point.addExtraAttr("details", new JobPerformancePoint(maxValueForCPUCycle+0.0 , ""));
             jobPerformanceSeries.addPoint(point);
             point.setVisible(true);
             jobPerformanceSeries.getTooltip().setPointFormat("{point.details.CPUCycle}");
           
            // Display the graph for Min Value for CPU Cycle
             
             jobPerformanceSeries = new Series();
             jobPerformanceChart.addSeries(jobPerformanceSeries);
             point = new Point(startDateTime.getTime()+clientOffset.intValue(),minValueForCPUCycle);
             jobPerformanceSeries.setName("Min");
             point.addExtraAttr("details", new JobPerformancePoint(minValueForCPUCycle+0.0, ""));
             jobPerformanceSeries.addPoint(point);
             point.setVisible(true);
             point = new Point(endDateTime.getTime()+clientOffset.intValue(),minValueForCPUCycle);
             point.addExtraAttr("details", new JobPerformancePoint(minValueForCPUCycle+0.0 , ""));
             jobPerformanceSeries.addPoint(point);
             point.setVisible(true);
             jobPerformanceSeries.getTooltip().setPointFormat("{point.details.CPUCycle}");
			

            // Display the graph for Average Value for CPU Cycle
             jobPerformanceSeries = new Series();
             jobPerformanceChart.addSeries(jobPerformanceSeries);
             point = new Point(startDateTime.getTime()+clientOffset.intValue(),avgValueForCPUCycle);
             jobPerformanceSeries.setName("Avg");
             point.addExtraAttr("details", new JobPerformancePoint(avgValueForCPUCycle+0.0, ""));
             jobPerformanceSeries.addPoint(point);
             point.setVisible(true);
             point = new Point(endDateTime.getTime()+clientOffset.intValue(),avgValueForCPUCycle);
             point.addExtraAttr("details", new JobPerformancePoint(avgValueForCPUCycle+0.0 , ""));
             jobPerformanceSeries.addPoint(point);
             point.setVisible(true);
             jobPerformanceSeries.getTooltip().setPointFormat("{point.details.CPUCycle}");
			

		}
		
         
        for(JobPerformance record : paginationWrapper.getPage()) {
        	
        	// Shifts the record's points in place by clientOffset. It must run only once per
        	// fetched record, because drawJobRunTimeChart reuses the same shifted records and does
        	// not shift them again.
        	UpdateDataPointsForLocalTime(record);
        	
        	// The gap-filled timeline includes NOSTATUS gap entries; the checks below drop those
        	// and RUNNING or SCHEDULED points, so only finished runs are plotted, each at its
        	// midpoint.
        	List<JobPerformanceDataPoint> jobPerformanceDataPoints = getDataPointListToPlot(record.getJobPerformanceDataPointList());
        	 jobPerformanceSeries = new Series();
        	 jobPerformanceSeries.setName(record.getJobName());
        	 jobPerformanceChart.addSeries(jobPerformanceSeries);
        	
        	 for(JobPerformanceDataPoint jobPerformanceDataPoint : jobPerformanceDataPoints) {
                 if(!(jobPerformanceDataPoint.getRunOutcome().equals(JobPerformanceRunOutcome.NOSTATUS) ) )
                 {
                 	 if(!(jobPerformanceDataPoint.getRunOutcome().equals(JobPerformanceRunOutcome.RUNNING) || 
                 			 jobPerformanceDataPoint.getRunOutcome().equals(JobPerformanceRunOutcome.SCHEDULED)) )
                 	 {
                 		Date keydate = new Date(jobPerformanceDataPoint.getMidPoint().getTime());
                 		Point point = new Point(keydate.getTime(),jobPerformanceDataPoint.getValue());
                 		// The job name is escaped because the tooltip format below is rendered as
                 		// HTML with a line break.
                 		point.addExtraAttr("details", new JobPerformancePoint(jobPerformanceDataPoint.getValue(),escapeHtml(record.getJobName())));
                 		jobPerformanceSeries.addPoint(point);
                 		point.setVisible(true);
                 		
                 	}
                 }
        	 }
        	 
        	 // A single point would not draw a line, so it is duplicated
        	 if (jobPerformanceSeries.getData() != null && jobPerformanceSeries.getData().size() == 1)
             {
                 // The same point object is added twice, so a job with one finished run still gets
                 // a two-point series.
                 jobPerformanceSeries.getData().add(jobPerformanceSeries.getData().get(0));
             }		 
        	 jobPerformanceSeries.getTooltip().setPointFormat("{point.details.CPUCycle}<br/>{point.details.jobName}");
        	 
	     }
         	
        // Runs last, once startDateTime, endDateTime and the shifted records are in place.
        drawJobRunTimeChart(paginationWrapper);      
    }
    
    

/**
 * Sets the axis maximum and derives the tick spacing from the number of digits. For example, 45678
 * has 5 digits, giving a tick every 10^3 = 1000; values of one or two digits keep the chart's
 * default spacing.
 */
private void populateYAxisProperties(YAxis jobPerformanceChartyAxis, Long maxValueForCPUCycle) {
	
	jobPerformanceChartyAxis.setMax(maxValueForCPUCycle);
	int lengthOfMaxCPUValue = maxValueForCPUCycle.toString().length(); 
	if(lengthOfMaxCPUValue>2) {
	Double tickInterval = Math.pow(10, (lengthOfMaxCPUValue-2));
	jobPerformanceChartyAxis.setTickInterval(tickInterval);
	}
}

/**
 * Uses the filters saved in the session under this page's key. On a ServiceException it shows an
 * error dialog and returns the wrapper built at the start, which holds nothing from the service.
 */
public PaginationWrapper<JobPerformance> getJobPerformanceData(Date startDateTime,Date endDateTime) {
    	
    	PaginationWrapper<JobPerformance> paginationWrapper = new PaginationWrapper<>();
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        try {
            paginationWrapper = ServiceFacade.INSTANCE.getJobPerformanceService().getJobPerformanceData(startDateTime,endDateTime,
                    ejmSettings.getSelectedFilters(SERVER_PERFORMANCE_PAGE_FILTERS, true));
        }
        catch(ServiceException e) {
        	String empty = "";
            WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-schedule-timeout-error"), empty);
        }
        return paginationWrapper;
    }
    
    /**
     * Sets the window from the new date and the current slider range; processData then computes it
     * again from the same inputs before drawing.
     */
    private EventListener<Event> onChangeDateSelector() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
            	Date currentDate = sqlejmFilterSelector.jobPerformanceDateFilter.getValue();
                startDateTime = setStartDateAndTime(new Date(currentDate.getTime()), lowerRange);
                
                endDateTime = setEndDateAndTime(new Date(currentDate.getTime()), upperRange);
                
                processData();
            }
        };
    }

    /**
     * Shared redraw entry point for filter changes, filter deletions and queue refreshes.
     */
    private void loadFilteredPageData() {
        processData();
    }

    /**
     * This page has no list or report, so these base-class hooks return null and updateListHeader
     * does nothing.
     */
    @Override
    protected BaseList getList() {
        return null;
    }

    @Override
    protected String getReportName() {
        return null;
    }

    @Override
    protected String getSubTitle() {
        return null;
    }

    @Override
    protected void updateListHeader() {
    }

    @Override
    protected <T extends IxleriaReport> T makeViewReport() {
        return null;
    }

    @Override
    protected VersionInfoResource getVersionInfoResource() {
        return VERSION_INFO_RESOURCE;
    }

    /**
     * Called by the refresh queue listener registered in doAfterCompose.
     */
    @Override
    protected void refreshWidget() {
		 loadFilteredPageData();
    }

    /**
     * Does not redraw directly; it calls WebUtil.triggerJobPerformanceRefreshEvent.
     */
    @Override
    protected void doRefresh() {
        WebUtil.triggerJobPerformanceRefreshEvent();
    }

    @Override
    protected EventListener onRefresh() {
        return new EventListener() {
            @Override
            public void onEvent(Event evt) {
                doRefresh();
            }
        };
    }

    /**
     * When refreshLink already exists, it is appended again and enabled without adding a second
     * image or click listener. Otherwise a new link gets the refresh icon and an onClick listener
     * that calls doRefresh.
     */
    @Override
    protected A addRefreshButton() {
        if (refreshLink != null) {
            actionLinksDiv.getChildren().add(refreshLink);
            refreshLink.setDisabled(false);
            return refreshLink;
        }

        // Create the refresh link if it does not exist yet.
        if (refreshLink == null) {
            refreshLink = new A();
        }

        // add the image to a to create a link
        refreshLink.setSclass("action-link");
        Image img = new Image(ELFunctions.getSVGImageURL("refresh-icon"));
        img.setSclass("refreshJobClass");
        // Set the image specific style class
        img.setSclass("image-refresh");
        img.setStyle("cursor: pointer");
        refreshLink.getChildren().add(img);
        // add the function call to the link
        refreshLink.addEventListener("onClick", onRefresh());
        actionLinksDiv.getChildren().add(refreshLink);
        refreshLink.setDisabled(false);
        return refreshLink;
    }


   /**
    * The local list shadows the field, and its entries are appended to the field after the
    * no-filters label. On any exception an error dialog is shown and the field keeps only that
    * label.
    */
   public void getFilterNames() {
	   
	   List<String> filterNames = new ArrayList<>();
	   try {
           filterNames = ServiceFacade.INSTANCE.getFilterViewService().getFilters(SERVER_PERFORMANCE_PAGE_FILTERS);
           this.filterNames.addAll(filterNames);
       }
       catch(Exception exception) {
       	String empty = "";
           WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Labels.saved.filters"), empty);
       }
	   
   }
    
  

	/**
	 * Adds clientOffset to the start, mid and end of every point, changing the record's own list,
	 * and returns that list. For example, with an offset of 3600000 a run starting at 10:00 moves
	 * to 11:00. Value and run outcome are set back to their own values, so they stay unchanged.
	 */
	public List<JobPerformanceDataPoint> UpdateDataPointsForLocalTime(JobPerformance record) {

		List<JobPerformanceDataPoint> jobPerformanceDataPoints = record.getJobPerformanceDataPointList();
		for(int i = 0; i < jobPerformanceDataPoints.size(); i++)
		{
			Date endPoint = new Date(jobPerformanceDataPoints.get(i).getEndPoint().getTime()+clientOffset.intValue());
			Date startPoint = new Date(jobPerformanceDataPoints.get(i).getStartPoint().getTime()+clientOffset.intValue());
			Date midPoint = new Date(jobPerformanceDataPoints.get(i).getMidPoint().getTime()+clientOffset.intValue());
			
			jobPerformanceDataPoints.get(i).setEndPoint(endPoint);
			jobPerformanceDataPoints.get(i).setMidPoint(midPoint);
			jobPerformanceDataPoints.get(i).setStartPoint(startPoint);
			jobPerformanceDataPoints.get(i).setValue(jobPerformanceDataPoints.get(i).getValue());
			jobPerformanceDataPoints.get(i).setRunOutcome(jobPerformanceDataPoints.get(i).getRunOutcome());
			
		}

		return jobPerformanceDataPoints;
	}
    
    
	/**
	 * Builds a continuous timeline over the window in chart coordinates, with a cursor that starts
	 * at the window start. A point that does not begin at the cursor first adds a NOSTATUS gap up
	 * to its start; the point is then copied with its end clipped to the window end, and the
	 * cursor moves to that end. A final NOSTATUS entry runs from the cursor to the window end. The
	 * input is expected to be sorted and already shifted.
	 */
	public List<JobPerformanceDataPoint> getDataPointListToPlot(List<JobPerformanceDataPoint> jobPerformanceDataPoints) {

		long nextstart =0;
		long end = 0;
		
		jobPerformanceDataPointsnew = new ArrayList<>();
		// Window end in chart coordinates; dayEnd below is a copy used for clipping.
		Date currentDateTime = new Date(endDateTime.getTime() + clientOffset.intValue());
		Date nextStart = new Date(startDateTime.getTime() + clientOffset.intValue());
		Date dayEnd = new Date(currentDateTime.getTime());

		nextstart = nextStart.getTime();
		int i = 0;
		for (i = 0; i < jobPerformanceDataPoints.size(); i++) {
			
			// Fill the gap before this data point with an entry without status
			if (jobPerformanceDataPoints.get(i).getStartPoint().getTime() != nextstart) {
				JobPerformanceDataPoint nextEntry = new JobPerformanceDataPoint();
				nextEntry.setStartPoint(new Date(nextstart));
				nextEntry.setEndPoint(jobPerformanceDataPoints.get(i).getStartPoint());
				// The gap carries the next point's midpoint and value, but its NOSTATUS outcome
				// keeps it out of the CPU chart and blanks its tooltip in the runtime chart.
				nextEntry.setMidPoint(jobPerformanceDataPoints.get(i).getMidPoint());
				nextEntry.setValue(jobPerformanceDataPoints.get(i).getValue());
				nextEntry.setRunOutcome(JobPerformanceRunOutcome.NOSTATUS);
				jobPerformanceDataPointsnew.add(nextEntry);

				nextstart = jobPerformanceDataPoints.get(i).getStartPoint().getTime();

			}

			// This is always true after a gap was added, so each input point produces one or two
			// entries.
			if (jobPerformanceDataPoints.get(i).getStartPoint().getTime() == nextstart) {
				JobPerformanceDataPoint nextEntry = new JobPerformanceDataPoint();
				nextEntry.setStartPoint(new Date(nextstart));
				end = Math.min(jobPerformanceDataPoints.get(i).getEndPoint().getTime(), dayEnd.getTime());
				nextEntry.setEndPoint(new Date(end));
				nextEntry.setMidPoint(jobPerformanceDataPoints.get(i).getMidPoint());
				nextEntry.setValue(jobPerformanceDataPoints.get(i).getValue());
				nextEntry.setRunOutcome(jobPerformanceDataPoints.get(i).getRunOutcome());
				jobPerformanceDataPointsnew.add(nextEntry);
				nextstart = end;
			}
		}

		// The tail entry sets no midpoint or value, and it has zero length when the last point
		// reached the window end.
		JobPerformanceDataPoint nextEntry = new JobPerformanceDataPoint();
		nextEntry.setStartPoint(new Date(nextstart));
		nextEntry.setEndPoint(dayEnd);
		nextEntry.setRunOutcome(JobPerformanceRunOutcome.NOSTATUS);
		jobPerformanceDataPointsnew.add(nextEntry);

		return jobPerformanceDataPointsnew;
	}
	
	/**
	 * Draws one stacked bar per job, and each timeline segment becomes one stacked piece whose
	 * length is its duration. Each model series key i is unique per segment, while the category is
	 * the job's link label, which is the same for all of that job's segments, so the segments
	 * stack into one bar.
	 */
	public void drawJobRunTimeChart(PaginationWrapper<JobPerformance> wrapper) {
		
		CategoryModel model = new DefaultCategoryModel();
		
		jobRunTimeChart.setTitle("Job Runtime Chart");
		jobRunTimeChart.getPlotOptions().getSeries().removeExtraAttr("events");
		
		jobRunTimeChart.setModel(model);
		int k = 1;
	
		int i=0;
		String jobName = "";
		jobRunTimeChart.getYAxis().setExtremes(startDateTime.getTime()+clientOffset.intValue(), endDateTime.getTime()+clientOffset.intValue());
		jobRunTimeChart.getYAxis().setMin(0);
		// The value axis runs from 0 to the window length in milliseconds, matching the stacked
		// durations.
		jobRunTimeChart.getYAxis().setMax(endDateTime.getTime()-startDateTime.getTime());
		
		// One ninety-sixth of the window; for a full day, 86399999 / 96 is about 899999 ms,
		// roughly 15 minutes.
		Long minimumPlotValue = ((endDateTime.getTime()+clientOffset.intValue())-(startDateTime.getTime()+clientOffset.intValue())) / 96;
		
		jobRunTimeChart.getXAxis().setTitle("Job Names");
		jobRunTimeChart.getYAxis().setTitle("");
		
		jobRunTimeChart.getYAxis().setTickInterval(3600000);
		
		jobRunTimeChart.getPlotOptions().getSeries().setStacking("normal");
		
		jobRunTimeChart.getCredits().setEnabled(false);
		
		jobRunTimeChart.setHeight(500);
		
		// The height stays 500 px for up to 10 jobs and becomes 50 px per job beyond that; 14 jobs
		// give 700 px.
		if(wrapper.getPage().size() > 10)
		{
			jobRunTimeChart.setHeight(wrapper.getPage().size() * 50);
		}
		
		
		for(int j = 0; j < wrapper.getPage().size(); j++ )
		{
			JobPerformance record = wrapper.getPage().get(j);
			
			try {
        		// The job name is URL-encoded for the details link's query string. UTF-8 is a
        		// standard Java charset, so the catch only matters if encoding fails; jobName then
        		// keeps its previous value.
        		jobName = URLEncoder.encode(record.getJobName(), "UTF-8");
        		} 
        		catch (UnsupportedEncodingException ex)
        		{
        			WebUtil.showErrorBox(ex.getMessage(), new Object[] {"Sjm.Labels.exception-unsupported-ncoding-exception"});
        		}
			 
			List<JobPerformanceDataPoint> jobPerformanceDataPoint = getDataPointListToPlot(record.getJobPerformanceDataPointList());
			log.info("Data point to plot are : " + jobPerformanceDataPoint);
			// Segments are visited from last to first.
			for(int s = jobPerformanceDataPoint.size()-1; s >= 0; s--) {
				
				Series jobRuntimeSeries = new Series(record.getJobName(), new Point[0]);
				if(record.getJobName().length() > 3)
					{
					// Labels keep the first three characters plus a "~" and the 1-based record
					// index k, so a job named "Backup" as the second record becomes "Bac~2"; the
					// index keeps labels distinct when prefixes repeat.
					jobRuntimeSeries.setName(record.getJobName().substring(0, 3) + "~"+k);
					}
				else
					jobRuntimeSeries.setName(record.getJobName()+ "~"+k);
				
				long jobDifference = (jobPerformanceDataPoint.get(s).getEndPoint().getTime() - jobPerformanceDataPoint.get(s).getStartPoint().getTime());
				JobPerformanceRunOutcome runoutcome = jobPerformanceDataPoint.get(s).getRunOutcome();
				Tooltip tooltip=new Tooltip();
				
				Boolean isJobRunnignOrScheduled = 
						runoutcome.equals(JobPerformanceRunOutcome.RUNNING) || 
						runoutcome.equals(JobPerformanceRunOutcome.SCHEDULED);
	
				// Running and scheduled segments show N/A for figures they don't have yet.
				// Duration is shown in seconds, so 90500 ms shows as 90.5.
				tooltip.setPointFormat(
						"Instance Name:" + escapeHtml(record.getInstanceName()) +"<br>"+ 
						"Job Name:" + escapeHtml(record.getJobName()) + "<br>" +
						"CPU Cycles: " + (isJobRunnignOrScheduled ? "N/A" : jobPerformanceDataPoint.get(s).getValue())+ "<br>" +
						"Average RunTime: " + (isJobRunnignOrScheduled ? "N/A" : record.getAverageDuration()) + "<br>" +
						"Maximum RunTime: " + (isJobRunnignOrScheduled ? "N/A" : record.getMaximumDuration()) + "<br>" +
						"Status: " + runoutcome + "<br>" +
						"Duration: " + (isJobRunnignOrScheduled ? "N/A" : jobDifference/1000.0));
	
				// Gap segments get an empty tooltip.
				if(runoutcome.equals(JobPerformanceRunOutcome.NOSTATUS))
								tooltip.setPointFormat("");					
				
				
				jobRuntimeSeries.setTooltip(tooltip);
				// The colour is looked up by outcome in the data point's own colour map.
				jobRuntimeSeries.setColor(jobPerformanceDataPoint.get(s).getColorToSet().get(runoutcome));
				
				jobRunTimeChart.addSeries(jobRuntimeSeries);
				jobRunTimeChart.getSeries().setStack(jobRuntimeSeries.getName());
				if(i==0)
				{
					jobRunTimeChart.getSeries().setLineWidth(100);
				}
				// Keep very short runs visible on the chart
				if(jobDifference < minimumPlotValue)
				{
					jobDifference = minimumPlotValue;
				}
		
				// The category is an HTML link to the job details view; its visible text is
				// escaped, and its href uses the URL-encoded name.
				model.setValue(i+"","<a href='jobs-details-view?jobName=" + jobName + "' class='hastip' >" + escapeHtml(jobRuntimeSeries.getName()) + "</a>",jobDifference);
				
				i++;
			}
			k++;
		}
		
		 // After the data is added, a transparent series and an empty zero-valued entry are
		 // appended. HTML axis labels are turned on so the links render, and the value labels and
		 // the legend are hidden.
		 if(wrapper.getPage().size() != 0) {
				Series jobRuntimeSeries = new Series();
				
				jobRuntimeSeries.setColor("transparent");
				jobRunTimeChart.addSeries(jobRuntimeSeries);
				jobRunTimeChart.getSeries().setLineWidth(100);
				model.setValue("0","",0);
				
				jobRunTimeChart.getXAxis().getLabels().setUseHTML(true);
				jobRunTimeChart.getYAxis().getLabels().setEnabled(false);
				Legend chartLegend = jobRunTimeChart.getLegend();
				chartLegend.setEnabled(false);
				
		 }
	}
    
   /**
    * Builds a date from year, zero-based month and day, keeping the current time of day.
    */
   private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        return calendar.getTime();
    }

    /**
     * Replaces "&" first, so the entities added by the later replacements are not escaped again.
     * For example, "A&B<1>" becomes "A&amp;B&lt;1&gt;". Null input returns null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
        

    /**
     * Reads hours from characters 0-1, minutes from 3-4 and seconds from 6 to the end, so
     * "07:30:15" gives today at 07:30:15 with the current milliseconds. Null or empty input gives
     * midnight, and a malformed string throws.
     */
    public Date setDateValue(String date) {
        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date();
        if (date == null || "".equals(date)) {
            date = "00:00:00";
        }
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(date.substring(3, 5)));
        calendar.set(Calendar.SECOND, Integer.parseInt(date.substring(6, date.length())));
        currentDate = calendar.getTime();
        return currentDate;
    }
    
	/**
	 * Nothing is restored unless all four keys are present; saveJobPerformanceConfigInUserSession
	 * writes FILTER_KEY only when no filters are selected.
	 */
	private void loadJobPerformanceConfigFromUserSession() {
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}

		currentjobPerformanceData = ejmSettings.getJobPerformanceData("JOB_PERFORMANCE_TAB");
		if (currentjobPerformanceData == null || currentjobPerformanceData.get(CURRENT_DATE_KEY) == null
				|| currentjobPerformanceData.get(FILTER_KEY) == null
				|| currentjobPerformanceData.get(START_TIME_KEY) == null
				|| currentjobPerformanceData.get(END_TIME_KEY) == null)
			return;
		Date currentDate = (Date) currentjobPerformanceData.get(CURRENT_DATE_KEY);
		Date startTime = (Date) currentjobPerformanceData.get(START_TIME_KEY);
		Date endTime = (Date) currentjobPerformanceData.get(END_TIME_KEY);
		
		// Adds the offset back to get client-local times, then converts them to seconds of the
		// day. For example, 01:30:15 gives 3600 + 1800 + 15 = 5415. The deprecated Date getters
		// read the JVM default zone.
		startTime = new Date(startTime.getTime()+clientOffset.intValue());
		endTime = new Date(endTime.getTime()+clientOffset.intValue());
		
		
		lowerRange =  (startTime.getHours()*60*60) + (startTime.getMinutes()*60) +	startTime.getSeconds();
		upperRange =  (endTime.getHours()*60*60) + (endTime.getMinutes()*60) +	endTime.getSeconds();
		
		// Recreates the client-side slider with full-day bounds and the restored handle positions,
		// so the slider matches lowerRange and upperRange.
		Clients.evalJavaScript(
                "UISlider." + "createRangeComp('maxduration',["+0+", "+86399+"],[ "+lowerRange+", "+upperRange+"]);");
	
		String filterKey = (String) currentjobPerformanceData.get(FILTER_KEY);
		
		sqlejmFilterSelector.jobPerformanceDateFilter.setValue(currentDate);
	}
	
	/**
	 * Called by every processData. When no date has been saved yet, it first sets the date filter
	 * to now plus clientOffset. It then records the filter's date, the no-filters label when no
	 * filters are selected, and the current window bounds.
	 */
	private void saveJobPerformanceConfigInUserSession() {
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		if (currentjobPerformanceData == null)
			currentjobPerformanceData = new HashMap<>();
		
		
		Date currentDate = (Date) currentjobPerformanceData.get(CURRENT_DATE_KEY);
		if (currentDate == null)
			sqlejmFilterSelector.jobPerformanceDateFilter.setValue(new Date(new Date().getTime() + clientOffset.intValue()));
		currentjobPerformanceData.put(CURRENT_DATE_KEY, sqlejmFilterSelector.jobPerformanceDateFilter.getValue());
		if (ejmSettings.getSelectedFilters(SERVER_PERFORMANCE_PAGE_FILTERS) == null
				|| ejmSettings.getSelectedFilters(SERVER_PERFORMANCE_PAGE_FILTERS).isEmpty())
			currentjobPerformanceData.put(FILTER_KEY, ELFunctions.getLabel("Sjm.Labels.no-filters"));
		currentjobPerformanceData.put(START_TIME_KEY,startDateTime);
		currentjobPerformanceData.put(END_TIME_KEY,endDateTime);
		ejmSettings.setJobPerformanceData("JOB_PERFORMANCE_TAB", currentjobPerformanceData);
	}

	
	
	/**
	 * The event data is JSON such as {"range":[3600,7200]}, which selects 01:00:00 to 02:00:00 on
	 * the current date. The new bounds replace the slider range, and the page is redrawn.
	 */
	@Listen("onRangeChanged = #sliderRangeValue")
	public void onRangeChanged(Event event) {
		ObjectMapper mapper = new ObjectMapper();
		JsonFactory factory = mapper.getFactory();
		JsonParser jp = null;
		JsonNode data = null;
		try {
			jp = factory.createParser(event.getData().toString());
			data = mapper.readTree(jp);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

		JsonNode range = data.get("range");
		lowerRange = range.get(0).asInt();
		upperRange = range.get(1).asInt();
		Date currentDate = sqlejmFilterSelector.jobPerformanceDateFilter.getValue();
        startDateTime = JobPerformanceComposer.setStartDateAndTime(new Date(currentDate.getTime()), lowerRange);
        
        endDateTime = JobPerformanceComposer.setEndDateAndTime(new Date(currentDate.getTime()), upperRange);
        processData();	

	}
	
	/**
	 * Splits seconds of the day into hours, minutes and seconds: 5415 gives 1 h, leaving 1815;
	 * that gives 30 min, leaving 15 s, so the time is 01:30:15.000 on the given date. clientOffset
	 * is then subtracted. Being static, it reads the offset from the current session on each call.
	 */
	public static Date setStartDateAndTime(Date currentDate, int time) {
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        Calendar calendar = Calendar.getInstance();
        Session session = Sessions.getCurrent();
		Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

        // Split the seconds of the day into hours, minutes and seconds
        if (time != 0) {
            if (time >= 3600) {

                hours = time / 3600;
                time = time % 3600;
            }
            if (time >= 60) {

                minutes = time / 60;
                time = time % 60;
            }
            seconds = time;

        }
       
        calendar.setTime(currentDate);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, 0);

       
        return new Date(calendar.getTime().getTime()-clientOffset.intValue());
    }
	
	/**
	 * Same split as setStartDateAndTime, but the milliseconds are set to 999 so the bound covers
	 * its whole second: 86399 gives 23:59:59.999, then clientOffset is subtracted.
	 */
	public static Date setEndDateAndTime(Date currentDate, int time) {
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        Session session = Sessions.getCurrent();
        Calendar calendar = Calendar.getInstance();
        Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

        if (time >= 3600) {

            hours = time / 3600;
            time = time % 3600;
        }
        if (time > 60) {

            minutes = time / 60;
            time = time % 60;
        }
        seconds = time;

       
        calendar.setTime(currentDate);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, 999);

        return new Date(calendar.getTime().getTime()-clientOffset.intValue());
    }
}
