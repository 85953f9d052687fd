/*
 * Drives the job trend page. The selector gives a trend type (top failures, most frequent, longest
 * running, highest duration increase) and a period. The page fetches one page of JobTrend records
 * from the job trend service, using the session's filters, sort column and offset. Each record
 * becomes a chart line plus a dotted least-squares trend line, and display records go to the model
 * for the grid. Paging, sorting, filter, search and dropdown events all end in processData, which
 * first writes the trend type, period and saved-filter name into the session's
 * EJMUserSessionSettings. doAfterCompose reads them back, so a redirect to the same page restores
 * the selection. Named filter sets are saved, loaded and deleted through the filter view service
 * and listed in the jobTrendFilter combo after a "no filters" placeholder.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobtrends;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.AbstractJobTrend;
import com.ixleria.SQLEnterpriseJobManager.domain.Duration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrend;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendDataPoint;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendType;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.report.IxleriaReport;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.history.JobHistoryComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.history.JobHistoryDisplayRecord;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;
import com.ixleria.ccl.IxleriaDropdownList;
import com.ixleria.ccl.IxleriaSearch;
import com.ixleria.ccl.chart.IxleriaLineChart;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import mazz.i18n.LoggerFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.MutableDateTime;
import org.zkoss.bind.BindUtils;
import org.zkoss.chart.Point;
import org.zkoss.chart.Series;
import org.zkoss.chart.XAxis;
import org.zkoss.chart.model.CategoryModel;
import org.zkoss.chart.model.DefaultCategoryModel;
import org.zkoss.chart.plotOptions.LinePlotOptions;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.AfterSizeEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.A;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Column;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;
import org.zkoss.zul.event.PagingEvent;
import org.zkoss.zul.ext.Paginal;

/**
 * Also acts as the FilterActionsHandler, so the selector and the filters viewer call back into
 * onFilterChanged and onFilterDeleted once doAfterCompose has registered this object with them.
 */
public class JobTrendListComposer extends BaseListComposer implements FilterActionsHandler {
    protected static final Logger log = Logger.getLogger(JobTrendListComposer.class);
    protected static final mazz.i18n.Logger LOG = LoggerFactory.getLogger(JobTrendListComposer.class);
    /**
     * Shared key for several stores: the filters persisted in the session settings, the named
     * filters kept by the filter view service, the stored trend config and the active menu item.
     */
    public static final String JOB_TREND_FILTERS = "JOB_TREND_TAB";
    protected static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.JOB_TREND;
    @Wire
    private IxleriaLineChart linechart;
    @Wire
    private Window win;
    @Wire
    private SQLEJMFilterSelector sqlejmFilterSelector;
    @Wire
    private FiltersViewer filtersViewer;
    @Wire
    private Label titleLabel;
    @Wire
    Paginal gridPager;
    @Wire
    Grid gridRecords;
    @Wire
    private Menupopup listHeaderMenupopup;
    @Wire
    private Checkbox showHideTrendLines;
    @Wire
    public Button deleteFilter;
    @Wire
    Vlayout resizeChart;
    /**
     * Padding around the word so that, for a total of 42, the count label reads "42 Total Jobs".
     */
    private final String TOTAL_TEXT = " Total ";
    @Wire
    private Label lbl;
    @Wire
    private Spinner pageSizeSpinner;
    @Wire
    private IxleriaDropdownList cbViewBy;
    @Wire
    private IxleriaSearch searchJobs;
    
    private static final long serialVersionUID = 1L;
    private JobTrendModel jobTrendModel;
    /**
     * Rows per page. doAfterCompose loads it from the user preference (default 10), and
     * setPageSize changes it.
     */
    int currentPageSize;
    /**
     * Holds a row offset, not a page index: paging stores activePage * currentPageSize, so page 2
     * at 10 rows gives 20. That value is passed to the service calls unchanged.
     */
    int currentPage = 0;
    /**
     * Null until the user sorts a column or a fetch method applies the default sort on the run
     * column.
     */
    private String currentSortedColumn;
    private boolean isCurrentSortAsc;
    /**
     * Labels of columns the user hid through the header menu. updateListHeaderMenuPopup hides them
     * again when it rebuilds the menu, and hiddenColumnsId tracks the same columns by id.
     */
    private List<String> hiddenColumns = new ArrayList<String>();
    EventListener<PagingEvent> mainListener;
    protected List<String> hiddenColumnsId = new ArrayList<String>();
    private CategoryModel categoryChartModel;
    @Wire
    private Button saveButton;
    @Wire
    private Textbox filterName;
    @Wire
    private Combobox jobTrendFilter;
    /**
     * Index 0 holds the localized "no filters" placeholder, added in doAfterCompose before
     * getFilterNames appends the saved names.
     */
    List<String> filterNames = new ArrayList<String>();
    /**
     * Last filter set loaded from the filter view service. If a later load throws, the previous
     * list is the one applied.
     */
    List<FilterProperty> filterProperties = new ArrayList<FilterProperty>();
    /**
     * Trend type, period and saved-filter name under the three key constants below. The map is
     * handed to the session settings under JOB_TREND_FILTERS.
     */
    private Map<String, Object> currentTrendData;
    private final String TREND_TYPE_KEY = "TREND_TYPE_KEY";
    private final String FILTER_KEY = "FILTER_KEY";
    private final String DURATION_KEY = "DURATION_KEY";


    /**
     * Both initializers run when the composer is constructed. The session must therefore hold this
     * attribute, and its string form must parse as an integer, or toString or Integer.parseInt
     * throws. The offset is added to every point's millisecond key before plotting.
     */
    Session session = Sessions.getCurrent();
    Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

    public enum JobTrendListColumns {
        JOB_NAME("name", "Sjm.Labels.job-name"),
        INSTANCE_NAME("instanceName", "Sjm.Labels.instance"),
        CATEGORY("category", "Sjm.Labels.job-category"),
        MINIMUM_RUN_DURATION("minimumRunDuration", "Sjm.Labels.job-minimum-run-duration"),
        MAXIMUM_RUN_DURATION("maximumRunDuration", "Sjm.Labels.job-maximum-run-duration"),
        AVERAGE_RUN_DURATION("averageRunDuration", "Sjm.Labels.job-average-run-duration"),
        LAST_RUN_DATE("lastRunDate", "Sjm.Labels.job-last-run-date"),
        LAST_RUN_DURATION("lastRunDuration", "Sjm.Labels.job-last-run-duration"),
        COUNT("count", "Sjm.Labels.job-count"),
        FAILURE_COUNT("failureCount", "Sjm.Labels.job-failure-count"),
        TREND_PERCENTAGE("trendPercentage", "Sjm.Labels.job-trend-percent"),
        TREND_FREQUENCY("trendfrequency", "Sjm.Labels.job-trend-frequency"),
        TREND_DURATION("trendDuration", "Sjm.Labels.job-trend-duration");


        String columnId;
        String i18nKey;

        JobTrendListColumns(@NonNull String columnId, String i18nKey) {
            this.columnId = columnId;
            this.i18nKey = i18nKey;
        }

        public String getColumnId() {
            return columnId;
        }

        public String getI18nKey() {
            return i18nKey;
        }
    }

    @Listen("onAfterSize = #resizeChart")
    public void autoHeightCalendarContainer(AfterSizeEvent event) {
        // Only the width is passed on. The chart follows the width of the resizeChart layout after
        // each resize, and its height stays as configured.
        int containerWidth = event.getWidth();
        linechart.setWidth(containerWidth);
    }

    @Override
    public void doAfterCompose(Component component) throws Exception {
        // Must run first so the @Wire fields are injected before anything below uses them.
        super.doAfterCompose(component);
        SessionUtil.getUserSessionSettings().setActiveItem(JOB_TREND_FILTERS);
        // The page size comes from the stored user preference and falls back to "10" when none is
        // set.
        currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-job-trend-view-list-page-size-key", "10");
        // The third argument creates the queue if it is missing. Application scope lets events
        // reach this listener from outside the current desktop.
        EventQueue<Event> eq = EventQueues.<Event>lookup("job-trend-refresh-event-queue", EventQueues.APPLICATION, true);
        // The placeholder must be at index 0 before getFilterNames appends the saved names and
        // selects item 0.
        filterNames.add(0, ELFunctions.getLabel("Sjm.Labels.no-filters"));
        getFilterNames();
        // Restores trend type, period and filter name from the session before the dropdowns are
        // filled, so the values set below match the restored model selection.
        loadJobTrendConfigFromUserSession();
        eq.subscribe(getUpdateJobTrendListener());
        for (JobTrendType jobTrendType : getModel().getJobTrendTypeList()) {
            // Entries are localized labels. onChangeDropDownList compares the chosen text against
            // labels to map it back to an enum.
            sqlejmFilterSelector.jobTrendType.appendItem(ELFunctions.getLabel(jobTrendType.getI18nKey()));
        }
        sqlejmFilterSelector.jobTrendType.setValue(ELFunctions.getLabel(getModel().getSelectedJobTrendType().getI18nKey()));
        for (Duration duration : getModel().getDurationList()) {
            sqlejmFilterSelector.durationList.appendItem(ELFunctions.getLabel(duration.getI18nKey()));
        }
        sqlejmFilterSelector.durationList.setValue(ELFunctions.getLabel(getModel().getSelectedDuration().getI18nKey()));
        sqlejmFilterSelector.jobTrendType.addEventListener(Events.ON_CHANGE, onChangeDropDownList());
        sqlejmFilterSelector.durationList.addEventListener(Events.ON_CHANGE, onChangeDropDownList());
        sqlejmFilterSelector.jobTrendsFilterLayout.setVisible(true);

        // The handlers are registered before setupFilters reapplies the session's persisted
        // filters to the selector.
        sqlejmFilterSelector.setActionsHandler(this);
        filtersViewer.setFilterHandler(this);
        setupFilters(sqlejmFilterSelector);
        cbViewBy.addEventListener(Events.ON_CHANGE, onChangeViewBy());
        // Paging and sorting listeners both feed into processData, through loadPageData and
        // loadSortedPageData.
        addPagingListeners();
        addSortingListeners();
        gridRecords.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-job-trend-found"));
        addRefreshButton();
        // Titles and tick spacing depend on the restored trend type and period, so this runs after
        // they are loaded.
        configureChart();
        // Deleting is only possible while a saved filter is selected.
        String filterValue = ELFunctions.getLabel("Sjm.Labels.no-filters");
        if (jobTrendFilter.getValue() != null && !(jobTrendFilter.getValue()).equals(filterValue)) {
            deleteFilter.setDisabled(false);
        } else {
            deleteFilter.setDisabled(true);
        }
        // The spinner accepts 1 to 1000 rows in steps of 1.
        pageSizeSpinner.setSelectionRange(1, 1000);
        pageSizeSpinner.setStep(1);
    }

    /**
     * Sets the chart title and the y-axis title per trend type. Sets the x-axis tick spacing per
     * period, in milliseconds: DAY 7,200,000 (2 hours), WEEK 86,400,000 (1 day), MONTH 604,800,000
     * (7 days), YEAR 2.624832E9 (about 30.4 days). A type or period that matches no branch leaves
     * the earlier setting in place.
     */
    private void configureChart() {
        JobTrendType selectedJobTrendValue = getModel().getSelectedJobTrendType();
        if (JobTrendType.TOP_FAILURE.equals(selectedJobTrendValue)) {
            linechart.setTitle(ELFunctions.getLabel("Sjm.Labels.top-failed-jobs"));
            linechart.getYAxis().setTitle(ELFunctions.getLabel("Sjm.Labels.failure-count"));
        } else if (JobTrendType.MOST_FREQUENT.equals(selectedJobTrendValue)) {
            linechart.setTitle(ELFunctions.getLabel("Sjm.Labels.most-frequent-jobs"));
            linechart.getYAxis().setTitle(ELFunctions.getLabel("Sjm.Labels.most-frequent-count"));
        } else if (JobTrendType.LONGEST_RUNNING.equals(selectedJobTrendValue)) {
            linechart.setTitle(ELFunctions.getLabel("Sjm.Labels.longest-running-jobs"));
            linechart.getYAxis().setTitle(ELFunctions.getLabel("Sjm.Labels.longets-running-count"));
        } else if (JobTrendType.HIGHEST_PERCENTAGE_DURATION_INCREASE.equals(selectedJobTrendValue)) {
            linechart.setTitle(ELFunctions.getLabel("Sjm.Labels.highest-percentage-duration-increased-jobs"));
            linechart.getYAxis().setTitle(ELFunctions.getLabel("Sjm.Labels.highest-percentage-duration-increased-count"));
        }
        XAxis xAxis = linechart.getXAxis();
        if (getModel().getSelectedDuration().equals(Duration.DAY)) {
            xAxis.setTickInterval(7200000);
        } else if (getModel().getSelectedDuration().equals(Duration.WEEK)) {
            xAxis.setTickInterval(24 * 3600 * 1000);
        } else if (getModel().getSelectedDuration().equals(Duration.MONTH)) {
            xAxis.setTickInterval(7 * 24 * 3600 * 1000);
        } else if (getModel().getSelectedDuration().equals(Duration.YEAR)) {
            xAxis.setTickInterval(2.624832E9);
        }
        // Resets the y-axis minimum and tick interval to null, so values set for an earlier trend
        // type are not carried over.
        linechart.getYAxis().setMin(null);
        linechart.getYAxis().setTickInterval(null);
    }

    /**
     * Ignores the event's content and reloads the rows at the stored offset whenever anything is
     * published on the refresh queue.
     */
    private EventListener<Event> getUpdateJobTrendListener() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                refreshWidget();
            }
        };
    }

    @Override
    public void onFilterChanged(List<FilterProperty> filters) {
        // Shows the filters, then persists them in the session settings (creating the settings
        // object on first use) and reloads from the first page.
        filtersViewer.updateFilters(filters);
        // This code block is added for persisting filters
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters(JOB_TREND_FILTERS, filters);
        loadFilteredPageData();
        // When the selector's flag is set, the saved-filter combo returns to the placeholder and
        // Delete is disabled. The flag is then cleared so the reset happens once.
        if(sqlejmFilterSelector.getFlag() == true) {
            jobTrendFilter.setValue(ELFunctions.getLabel("Sjm.Labels.no-filters"));
            deleteFilter.setDisabled(true);
            sqlejmFilterSelector.setFlag(false);
        }
        // Forces the grid to render again with the records processData just placed in the model.
        gridRecords.invalidate();
    }

    @Override
    public void onFilterDeleted(String propertyName, String option) {
        // The selector is told first, so the list persisted below is its filter set after the
        // removal.
        sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);
        // This code block is added for persisting filters
        EJMUserSessionSettings EJMUserSessionseSttings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (EJMUserSessionseSttings == null) {
            EJMUserSessionseSttings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", EJMUserSessionseSttings);
        }
        EJMUserSessionseSttings.addSelectedFilters(JOB_TREND_FILTERS, sqlejmFilterSelector.getFilters());
        loadFilteredPageData();
        gridRecords.invalidate();
    }

    @Override
    protected BaseList getList() {
        return null;
    }

    @Override
    protected String getReportName() {
        return null;
    }

    public String getTitle() {
        return ELFunctions.getLabel("Sjm.Labels.job-trends");
    }

    @Override
    protected void updateListHeader() {
    }

    /**
     * Reapplies whatever filters the session holds for this page. A new settings object is stored
     * when the session has none, giving an empty selection.
     */
    private void setupFilters(SQLEJMFilterSelector filterSelector) {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        //select the persistent filters.
        List<FilterProperty> filters = ejmSettings.getSelectedFilters(JOB_TREND_FILTERS);
        filterSelector.selectFilters(filters);
    }

    /**
     * Both dropdowns share this listener, so a change to either re-reads both values. Each value
     * is compared to the localized label of every option. A value that matches none leaves the
     * model's current selection. The chart is reconfigured before processData rebuilds it.
     */
    private EventListener<Event> onChangeDropDownList() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                if (sqlejmFilterSelector.jobTrendType.getValue().equals(ELFunctions.getLabel("Sjm.Labels.top-failure"))) {
                    getModel().setSelectedJobTrendType(JobTrendType.TOP_FAILURE);
                } else if (sqlejmFilterSelector.jobTrendType.getValue().equals(ELFunctions.getLabel("Sjm.Labels.most-frequent"))) {
                    getModel().setSelectedJobTrendType(JobTrendType.MOST_FREQUENT);
                } else if (sqlejmFilterSelector.jobTrendType.getValue().equals(ELFunctions.getLabel("Sjm.Labels.longest-running"))) {
                    getModel().setSelectedJobTrendType(JobTrendType.LONGEST_RUNNING);
                } else if (sqlejmFilterSelector.jobTrendType.getValue().equals(ELFunctions.getLabel("Sjm.Labels.highest-percentage-duration-increase"))) {
                    getModel().setSelectedJobTrendType(JobTrendType.HIGHEST_PERCENTAGE_DURATION_INCREASE);
                }
                if (sqlejmFilterSelector.durationList.getValue().equals(ELFunctions.getLabel("Sjm.Labels.duration-frequency-day"))) {
                    getModel().setSelectedDuration(Duration.DAY);
                } else if (sqlejmFilterSelector.durationList.getValue().equals(ELFunctions.getLabel("Sjm.Labels.duration-frequency-week"))) {
                    getModel().setSelectedDuration(Duration.WEEK);
                } else if (sqlejmFilterSelector.durationList.getValue().equals(ELFunctions.getLabel("Sjm.Labels.duration-frequency-month"))) {
                    getModel().setSelectedDuration(Duration.MONTH);
                } else if (sqlejmFilterSelector.durationList.getValue().equals(ELFunctions.getLabel("Sjm.Labels.duration-frequency-year"))) {
                    getModel().setSelectedDuration(Duration.YEAR);
                }
                configureChart();
                processData();
            }
        };
    }

    private EventListener<Event> onChangeViewBy() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                // Navigates by the selected item's value, compared with fixed English strings. Any
                // other value does nothing.
                String selectedValue = cbViewBy.getSelectedItem().getValue().toString();
                if (selectedValue.equals("Tasks")) {
                    Executions.sendRedirect("task-scheduler");
                } else if (selectedValue.equals("Job Chains")) {
                    Executions.sendRedirect("job-chains");
                } else if (selectedValue.equals("Monitored Jobs")) {
                    Executions.sendRedirect("jobs");
                } else if (selectedValue.equals("Job History")) {
                    Executions.sendRedirect("job-history");
                } else if (selectedValue.equals("Task History")) {
                    Executions.sendRedirect("task-history");
                }
            }
        };

    }

    @Listen("onSearch = #searchJobs")
    public void searchJobs(){

        List<FilterProperty> filters = new ArrayList<FilterProperty>();
        List<FilterOption> values = new ArrayList<FilterOption>();
        FilterOption opt = new FilterOption();
        if(!searchJobs.getValue().isEmpty()) {
            opt.setKey(searchJobs.getValue());
            opt.setValue("true");
            opt.setDisplay(searchJobs.getValue());
            values.add(opt);
        }
        filters.add(new FilterProperty(FilterType.Name, FilterOperator.Equals, values));

        filtersViewer.updateFilters(filters);
        // This code block is added for persisting filters
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters(JOB_TREND_FILTERS, filters);
        loadFilteredPageData();
        if(sqlejmFilterSelector.getFlag() == true) {
            jobTrendFilter.setValue(ELFunctions.getLabel("Sjm.Labels.no-filters"));
            deleteFilter.setDisabled(true);
            sqlejmFilterSelector.setFlag(false);
        }
        gridRecords.invalidate();
    }

    @Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
    public void applyPageSizeLinkOnOK() {
        // setPageSize updates currentPageSize before the offset is computed, so the new size is
        // used: active page 3 with a new size of 25 gives offset 75.
        Integer newPageSize = pageSizeSpinner.getValue();
        setPageSize(newPageSize); // Set the page size in session and form pager
        // Calculate the offset based on the current page
        int offset = gridPager.getActivePage() * currentPageSize;
        // Call loadPageData with the new page size and calculated offset
        loadPageData(offset, currentPageSize);
    }

    public void addPagingListeners() {
        gridPager.addEventListener(org.zkoss.zul.event.ZulEvents.ON_PAGING, getOnPagingEventListener());
    }

    /**
     * Turns the pager's active page index into a row offset: page 4 at 10 rows loads offset 40.
     * The local currentPage shadows the field, and loadPageData stores the offset.
     */
    protected EventListener<? extends Event> getOnPagingEventListener() {
        return new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {
                PagingEvent pagingEvent = (PagingEvent) event;

                int currentPage = pagingEvent.getActivePage();
                int offset = (currentPage) * currentPageSize;
                loadPageData(offset, currentPageSize);
            }
        };
    }


    /**
     * Attaches one sort listener to each grid column present at call time. Columns added later get
     * none.
     */
    public void addSortingListeners() {
        for (Component child : gridRecords.getColumns().getChildren()) {
            Column columnHeader = (Column) child;
            columnHeader.addEventListener(Events.ON_SORT, getOnSortEventListener());
        }
    }

    protected EventListener<Event> getOnSortEventListener() {
        return new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {
                Column col = (Column) event.getTarget();
                SortEvent sortEvent = (SortEvent) event;
                boolean isAsc = sortEvent.isAscending();
                // The runStatus column is sorted by hand. Propagation stops, every other column
                // goes back to natural, and the direction toggles: natural or descending becomes
                // ascending, and ascending becomes descending. Other columns keep the direction
                // reported by the SortEvent.
                if (col.getId().equals("runStatus")) {
                    event.stopPropagation();
                    for (Component child : gridRecords.getColumns().getChildren()) {
                        Column columnHeader = (Column) child;
                        if (!columnHeader.getId().equals("runStatus")) {
                            columnHeader.setSortDirection("natural");
                        }
                    }
                    String sortDirection = col.getSortDirection();
                    isAsc = sortDirection.equals("natural") ? true : (sortDirection.equals("descending") ? true : false);
                    col.setSortDirection(isAsc ? "ascending" : "descending");
                }
                // Either way, the column id and direction are stored and the data reloaded.
                loadSortedPageData(col.getId(), isAsc);
            }
        };
    }

    /**
     * Stores the offset in currentPage, rebuilds chart and grid, then sets the spinner to the
     * pager's page size so both show the same value.
     */
    private void loadPageData(int offset, int limit) {
        currentPage = offset;
        processData();
        int activePage = gridPager.getPageSize();
        pageSizeSpinner.setValue(activePage);
    }

    /**
     * Sort settings live in fields, so every later fetch, including refreshes and page changes,
     * keeps them.
     */
    private void loadSortedPageData(String columnId, boolean ascending) {
        currentSortedColumn = columnId;
        isCurrentSortAsc = ascending;
        processData();
    }

    /**
     * Filtering restarts at offset 0 and moves the pager to its first page, since the old offset
     * may lie beyond the filtered result.
     */
    private void loadFilteredPageData() {
        currentPage = 0;
        gridPager.setActivePage(currentPage);
        processData();
    }

    /**
     * Saves the current trend config in the session before fetching, installs a fresh empty
     * category model and unchecks the trend-line checkbox for the rebuilt chart. It then plots the
     * series that gettingData returns.
     */
    private void processData() {
        saveJobTrendConfigInUserSession();
        filterName.setFocus(true);
        JobTrendType selectedJobTrendValue = getModel().getSelectedJobTrendType();
        categoryChartModel = new DefaultCategoryModel();
        linechart.setModel(categoryChartModel);
        if (showHideTrendLines.isChecked()) {
            showHideTrendLines.setChecked(false);
        }
        List<Series> seriesList = gettingData(selectedJobTrendValue);
        filterName.setFocus(false);
        linechart.createLineChartWithDateTime(seriesList);
    }


    /**
     * Fetches one page for the trend type and builds two series per record: its data points, then
     * its trend line. Data therefore sit at even indexes and trend lines at odd ones, which
     * showHideTrendLines relies on. Each point's x is its key time plus clientOffset and carries a
     * JobTrendPoint under "details" for the tooltip format set per type. A type that matches no
     * branch returns an empty list and leaves the total label unchanged.
     */
    private List<Series> gettingData(JobTrendType selectedJobTrendValue) {
        new DefaultCategoryModel();
        List<Series> listSeries = new ArrayList<Series>();
        List<JobTrendDisplayRecord> displayRecords = new ArrayList<JobTrendDisplayRecord>();
        Series jobTrendSeries = new Series();
        PaginationWrapper<JobTrend> paginationWrapper = null;
        LinearTrendLineColor linearTrendColor = null;
        String seriesName = "";
        Integer i = 0;

        // Only this branch checks the data point list for null. Such a record still gets a grid
        // row but no series and does not advance the color index.
        if (JobTrendType.TOP_FAILURE.equals(selectedJobTrendValue)) {
            paginationWrapper = getFailureRecords();
            for (JobTrend record : paginationWrapper.getPage()) {
                List<JobTrendDataPoint> jobTrendDataPoints = record.getJobTrendDataPointList();
                String jobName = record.getJobName();
                String instanceName = record.getInstanceName();
                jobName = checkForDoubleForwadSlash(jobName);
                instanceName = checkForDoubleForwadSlash(instanceName);
                displayRecords.add(new JobTrendDisplayRecord(record));
                jobTrendSeries = new Series(jobName);
                // The series is named "job-instance": job A on instance B gives "A-B", and its
                // trend line gets the same name.
                seriesName = jobName + "-" + instanceName;
                if (jobTrendDataPoints != null) {
                    for (JobTrendDataPoint jobTrendDataPoint : jobTrendDataPoints) {
                        Date keydate = new Date(jobTrendDataPoint.getKey().getTime());
                        Point point = new Point(keydate.getTime() + clientOffset, jobTrendDataPoint.getValue());
                        point.addExtraAttr("details", new JobTrendPoint(jobName, instanceName,
                                jobTrendDataPoint.getJobDurationForJob(), record.getExecutionCount(), ELFunctions.getLabel("Sjm.Labels.job-run-status-failed")));
                        jobTrendSeries.addPoint(point);
                        jobTrendSeries.setName(seriesName);
                        point.setVisible(true);
                        linearTrendColor = LinearTrendLineColor.fromKey(i);
                    }
                    listSeries.add(jobTrendSeries);
                    listSeries.add(determineAndPlotLinearTrendLine(jobTrendDataPoints, seriesName, linearTrendColor));
                    // Failure points show the localized failed status as their result.
                    linechart.getTooltip().setPointFormat("{point.details.jobName}<br/>{point.details.instanceName}<br/>{point.details.jobDuration}<br/>{point.details.result}");
                    i++;
                }
            }
        } else if (JobTrendType.MOST_FREQUENT.equals(selectedJobTrendValue)) {
            paginationWrapper = getMostFrequentRecords();
            for (JobTrend record : paginationWrapper.getPage()) {
                List<JobTrendDataPoint> jobTrendDataPoints = record.getJobTrendDataPointList();
                String jobName = record.getJobName();
                String instanceName = record.getInstanceName();
                jobName = checkForDoubleForwadSlash(jobName);
                instanceName = checkForDoubleForwadSlash(instanceName);
                displayRecords.add(new JobTrendDisplayRecord(record));
                jobTrendSeries = new Series(jobName);
                seriesName = jobName + "-" + instanceName;
                for (JobTrendDataPoint jobTrendDataPoint : jobTrendDataPoints) {
                    Date keydate = new Date(jobTrendDataPoint.getKey().getTime());
                    Point point = new Point(keydate.getTime() + clientOffset, jobTrendDataPoint.getValue());
                    // Most-frequent points carry the record's average duration instead of a
                    // per-point duration, and the tooltip adds the run frequency.
                    point.addExtraAttr("details", new JobTrendPoint(jobName, instanceName,
                            record.getAverageDuration(), record.getExecutionCount(), ELFunctions.getLabel("Sjm.Labels.job-run-status-failed")));
                    jobTrendSeries.addPoint(point);
                    jobTrendSeries.setName(seriesName);
                    point.setVisible(true);
                    linearTrendColor = LinearTrendLineColor.fromKey(i);
                }
                listSeries.add(jobTrendSeries);
                listSeries.add(determineAndPlotLinearTrendLine(jobTrendDataPoints, seriesName, linearTrendColor));
                linechart.getTooltip().setPointFormat("{point.details.jobName}<br/>{point.details.instanceName}<br/>{point.details.jobDuration}<br/>{point.details.runFrequency}");
                i++;
            }
        } else if (JobTrendType.LONGEST_RUNNING.equals(selectedJobTrendValue)) {
            paginationWrapper = getLongestRunRecords();
            for (JobTrend record : paginationWrapper.getPage()) {
                List<JobTrendDataPoint> jobTrendDataPoints = record.getJobTrendDataPointList();
                String jobName = record.getJobName();
                String instanceName = record.getInstanceName();
                jobName = checkForDoubleForwadSlash(jobName);
                instanceName = checkForDoubleForwadSlash(instanceName);
                displayRecords.add(new JobTrendDisplayRecord(record));
                jobTrendSeries = new Series(jobName);
                seriesName = jobName + "-" + instanceName;
                for (JobTrendDataPoint jobTrendDataPoint : jobTrendDataPoints) {
                    Date keydate = new Date(jobTrendDataPoint.getKey().getTime());
                    Point point = new Point(keydate.getTime() + clientOffset, jobTrendDataPoint.getValue());
                    point.addExtraAttr("details", new JobTrendPoint(jobName, instanceName,
                            jobTrendDataPoint.getJobDurationForJob(), record.getExecutionCount(), ELFunctions.getLabel("Sjm.Labels.job-run-status-failed")));
                    jobTrendSeries.addPoint(point);
                    jobTrendSeries.setName(seriesName);
                    point.setVisible(true);
                    linearTrendColor = LinearTrendLineColor.fromKey(i);
                }
                listSeries.add(jobTrendSeries);
                listSeries.add(determineAndPlotLinearTrendLine(jobTrendDataPoints, seriesName, linearTrendColor));
                linechart.getTooltip().setPointFormat("{point.details.jobName}<br/>{point.details.instanceName}<br/>{point.details.jobDuration}");
                i++;
            }
        } else if (JobTrendType.HIGHEST_PERCENTAGE_DURATION_INCREASE.equals(selectedJobTrendValue)) {
            paginationWrapper = getIncreasedInHighestPercentageRecords();
            for (JobTrend record : paginationWrapper.getPage()) {
                List<JobTrendDataPoint> jobTrendDataPoints = record.getJobTrendDataPointList();
                String jobName = record.getJobName();
                String instanceName = record.getInstanceName();
                jobName = checkForDoubleForwadSlash(jobName);
                instanceName = checkForDoubleForwadSlash(instanceName);
                displayRecords.add(new JobTrendDisplayRecord(record));
                jobTrendSeries = new Series(jobName);
                seriesName = jobName + "-" + instanceName;
                for (JobTrendDataPoint jobTrendDataPoint : jobTrendDataPoints) {
                    Date keydate = new Date(jobTrendDataPoint.getKey().getTime());
                    Point point = new Point(keydate.getTime() + clientOffset, jobTrendDataPoint.getValue());
                    point.addExtraAttr("details", new JobTrendPoint(jobName, instanceName,
                            jobTrendDataPoint.getJobDurationForJob(), record.getExecutionCount(), ELFunctions.getLabel("Sjm.Labels.job-run-status-failed")));
                    jobTrendSeries.addPoint(point);
                    jobTrendSeries.setName(seriesName);
                    point.setVisible(true);
                    linearTrendColor = LinearTrendLineColor.fromKey(i);
                }
                listSeries.add(jobTrendSeries);
                listSeries.add(determineAndPlotLinearTrendLine(jobTrendDataPoints, seriesName, linearTrendColor));
                linechart.getTooltip().setPointFormat("{point.details.jobName}<br/>{point.details.instanceName}<br/>{point.details.jobDuration}");
                i++;
            }
        }
        if (paginationWrapper != null) {
            // The label shows the service's total count across all pages, not the number of
            // records on this page.
            lbl.setValue(paginationWrapper.getTotalCount() + TOTAL_TEXT + "Jobs");
        }
        // The grid reads these rows from the model, in the same order as the series pairs.
        getModel().setRecords(displayRecords);
        return listSeries;
    }

    /**
     * Names without a backslash are returned unchanged. Only names containing one go through
     * replaceAll, whose pattern \* matches a literal asterisk.
     */
    public String checkForDoubleForwadSlash(String jobNameOrInstanceName) {
        String returnString = jobNameOrInstanceName;
        if (jobNameOrInstanceName.contains("\\")) {
            returnString = jobNameOrInstanceName.replaceAll("\\*", "\\");
        }
        return returnString;
    }

    /**
     * A null size keeps currentPageSize, and any other value becomes the new size. In both cases
     * the pager, the spinner and the stored user preference all receive the same value.
     */
    public void setPageSize(Integer newPageSize) {
        if (newPageSize == null) {
            newPageSize = currentPageSize;
        } else {
            currentPageSize = newPageSize;
        }
        gridPager.setPageSize(newPageSize);
        pageSizeSpinner.setValue(newPageSize);
        SessionUtil.setCurrentUserPreference("sql-job-manager-job-trend-view-list-page-size-key",
                newPageSize.toString());
    }

    public JobTrendModel getModel() {
        return this.jobTrendModel;
    }

    public void setModel(JobTrendModel jobTrendModel) {
        this.jobTrendModel = jobTrendModel;
    }

    /**
     * Each of the four fetch methods follows the same steps. It ensures the session settings exist
     * and applies the default sort when none is set. It picks the start date and calls the service
     * with sort column, offset, page size, the session's filters, direction and period. Finally it
     * attaches a detail retriever to each record. DAY starts at midnight today, and other periods
     * pass the current time.
     */
    public PaginationWrapper<JobTrend> getFailureRecords() {
        // This code block is added for persisting filters
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        if (currentSortedColumn == null) {
            applyDefaultSorting();
        }
        Date startDate = new Date();
        if (getModel().getSelectedDuration().equals(Duration.DAY)) {
            startDate = getCurrentDate();
        }
        PaginationWrapper<JobTrend> paginationWrapper = new PaginationWrapper<JobTrend>();
        try {
            paginationWrapper = ServiceFacade.INSTANCE.getJobTrendService().getJobTrendFailure
                    (currentSortedColumn, currentPage, currentPageSize, ejmSettings.getSelectedFilters(JOB_TREND_FILTERS, true), isCurrentSortAsc,
                            getModel().getSelectedDuration(), startDate);
        } catch (ServiceException e) {
            // On a service error a dialog is shown, and the wrapper created above is returned in
            // place of a result.
            String empty = "";
            WebUtil.showErrorDialog(ELFunctions.getMessage ("Sjm.Messages.exception-ocurred-schedule-timeout-error"),empty);
        }
        // Each record gets its own retriever, so the detail view can load that job's history only
        // when asked.
        for (JobTrend record : paginationWrapper.getPage()) {
            record.setDetailRetriever(createRetriever(record));
        }
        return paginationWrapper;
    }

    /**
     * Same steps as getFailureRecords, calling the most-frequent service method.
     */
    public PaginationWrapper<JobTrend> getMostFrequentRecords() {
        // This code block is added for persisting filters
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        if (currentSortedColumn == null) {
            applyDefaultSorting();
        }
        PaginationWrapper<JobTrend> paginationWrapper = new PaginationWrapper<JobTrend>();
        Date startDate = new Date();
        if (getModel().getSelectedDuration().equals(Duration.DAY)) {
            startDate = getCurrentDate();
        }
        try {
            paginationWrapper = ServiceFacade.INSTANCE.getJobTrendService().getJobTrendMostFrequent
                    (currentSortedColumn, currentPage, currentPageSize, ejmSettings.getSelectedFilters(JOB_TREND_FILTERS, true), isCurrentSortAsc,
                            getModel().getSelectedDuration(), startDate);
        } catch (ServiceException e) {
            String empty = "";
            WebUtil.showErrorDialog(ELFunctions.getMessage ("Sjm.Messages.exception-ocurred-schedule-timeout-error"), empty);
        }
        for (JobTrend record : paginationWrapper.getPage()) {
            record.setDetailRetriever(createRetriever(record));
        }
        return paginationWrapper;
    }

    /**
     * Same steps as getFailureRecords, calling the longest-run service method.
     */
    public PaginationWrapper<JobTrend> getLongestRunRecords() {
        // This code block is added for persisting filters
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        if (currentSortedColumn == null) {
            applyDefaultSorting();
        }
        PaginationWrapper<JobTrend> paginationWrapper = new PaginationWrapper<JobTrend>();
        Date startDate = new Date();
        if (getModel().getSelectedDuration().equals(Duration.DAY)) {
            startDate = getCurrentDate();
        }
        try {
            paginationWrapper = ServiceFacade.INSTANCE.getJobTrendService().getJobTrendLongestRun
                    (currentSortedColumn, currentPage, currentPageSize, ejmSettings.getSelectedFilters(JOB_TREND_FILTERS, true), isCurrentSortAsc,
                            getModel().getSelectedDuration(), startDate);
        } catch (ServiceException e) {
            String empty = "";
            WebUtil.showErrorDialog(ELFunctions.getMessage ("Sjm.Messages.exception-ocurred-schedule-timeout-error"),empty);
        }
        for (JobTrend record : paginationWrapper.getPage()) {
            record.setDetailRetriever(createRetriever(record));
        }
        return paginationWrapper;
    }

    /**
     * Same steps as getFailureRecords, calling the highest-percentage-increase service method.
     */
    public PaginationWrapper<JobTrend> getIncreasedInHighestPercentageRecords() {
        // This code block is added for persisting filters
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        if (currentSortedColumn == null) {
            applyDefaultSorting();
        }
        PaginationWrapper<JobTrend> paginationWrapper = new PaginationWrapper<JobTrend>();
        Date startDate = new Date();
        if (getModel().getSelectedDuration().equals(Duration.DAY)) {
            startDate = getCurrentDate();
        }
        try {
            paginationWrapper = ServiceFacade.INSTANCE.getJobTrendService().getJobTrendIncreasedInHighestPercentage
                    (currentSortedColumn, currentPage, currentPageSize, ejmSettings.getSelectedFilters(JOB_TREND_FILTERS, true), isCurrentSortAsc,
                            getModel().getSelectedDuration(), startDate);
        } catch (ServiceException e) {
            String empty = "";
            WebUtil.showErrorDialog(ELFunctions.getMessage ("Sjm.Messages.exception-ocurred-schedule-timeout-error"),empty);
        }
        for (JobTrend record : paginationWrapper.getPage()) {
            record.setDetailRetriever(createRetriever(record));
        }
        return paginationWrapper;
    }

    /**
     * Marks the first column whose id equals the job history RUN column id as descending. It
     * stores that id with descending order; the stored sort is set even when no such column
     * exists.
     */
    private void applyDefaultSorting() {
        for (Component child : gridRecords.getColumns().getChildren()) {
            Column columnHeader = (Column) child;
            if (columnHeader.getId().equals(JobHistoryComposer.JobHistoryListColumns.RUN.getColumnId())) {
                columnHeader.setSortDirection("descending");
                break;
            }
        }
        currentSortedColumn = JobHistoryComposer.JobHistoryListColumns.RUN.getColumnId();
        isCurrentSortAsc = false;
    }

    /**
     * The retriever reads the model's period and trend type when it is called, not when it is
     * created, so a dropdown change also affects details loaded afterwards. Any exception shows a
     * dialog and yields an empty list.
     */
    private AbstractJobTrend.DetailRetriever createRetriever(JobTrend record) {
        return new AbstractJobTrend.DetailRetriever() {
            @Override
            public List<JobHistoryDisplayRecord> getJobDetails(int jobId, int instanceId) {

                try {
                    Date startDate = new Date();
                    if (getModel().getSelectedDuration().equals(Duration.DAY)) {
                        startDate = getCurrentDate();
                    }
                    List<JobHistoryRecord> jobTrendDetails = ServiceFacade.INSTANCE.getJobTrendService().getJobTrendDetails(jobId, instanceId, getModel().getSelectedDuration(), startDate, getModel().getSelectedJobTrendType());
                    List<JobHistoryDisplayRecord> jobDetailsDisplay = new ArrayList<JobHistoryDisplayRecord>();
                    for (JobHistoryRecord record : jobTrendDetails) {
                        jobDetailsDisplay.add(new JobHistoryDisplayRecord(record));
                    }
                    return jobDetailsDisplay;
                } catch (Exception exception) {
                    String empty = "";
                    WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-job-trend-timeout-error"),empty);
                }
                return new ArrayList<JobHistoryDisplayRecord>();
            }
        };
    }

    /**
     * Rebuilds the column menu with one item per labeled column, storing the column as an item
     * attribute for the click listener. Columns whose labels are in hiddenColumns are hidden
     * again, and each item's check mark then follows the column's visibility.
     */
    public void updateListHeaderMenuPopup() {
        listHeaderMenupopup.getChildren().removeAll(listHeaderMenupopup.getChildren());
        for (Component child : gridRecords.getColumns().getChildren()) {
            Column hdr = (Column) child;
            if (hdr.getLabel() == null || hdr.getLabel().isEmpty()) {
                continue;
            }
            Menuitem menuItem = new Menuitem(hdr.getLabel());
            menuItem.addEventListener(Events.ON_CLICK, getOnClickShowHideColumnOptionListener());
            menuItem.setAttribute("columnHeader", hdr);
            if (hiddenColumns.contains(hdr.getLabel())) {
                hdr.setVisible(false);
            }
            menuItem.setChecked(true);
            menuItem.setChecked(hdr.isVisible());
            listHeaderMenupopup.getChildren().add(menuItem);
        }
        gridRecords.getColumns().setMenupopup("listHeaderMenupopup");
    }

    /**
     * The listener flips the item's checked state itself, applies it to the column's visibility,
     * then adds or removes the column by label and by id in the two hidden lists.
     */
    private EventListener<Event> getOnClickShowHideColumnOptionListener() {

        return new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {

                Menuitem menuItem = (Menuitem) event.getTarget();
                Column hdr = (Column) menuItem.getAttribute("columnHeader");
                menuItem.setChecked(!menuItem.isChecked());
                hdr.setVisible(menuItem.isChecked());
                if (menuItem.isChecked()) {
                    hiddenColumns.remove(hdr.getLabel());
                    hiddenColumnsId.remove(hdr.getId());
                } else {
                    hiddenColumns.add(hdr.getLabel());
                    hiddenColumnsId.add(hdr.getId());
                }
            }
        };
    }


    @Override
    protected VersionInfoResource getVersionInfoResource() {
        return VERSION_INFO_RESOURCE;
    }


    @Override
    protected void refreshWidget() {
        // currentPage already holds an offset, so passing it back reloads the same rows with the
        // same page size.
        loadPageData(currentPage, currentPageSize);
    }

    @Override
    protected void doRefresh() {
        // Does not reload directly; refreshing goes through WebUtil.triggerJobTrendRefreshEvent.
        WebUtil.triggerJobTrendRefreshEvent();
    }

    @Override
    protected String getSubTitle() {
        // Puts the title label first, then each active filter's printable text. They are joined by
        // the literal characters backslash and n, twice, rather than newline characters, because
        // the Java literal escapes the backslash.
        List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(FilterUtil.getActiveFilters(
                sqlejmFilterSelector.getFilters()));
        String subTitle = titleLabel.getValue() + "\\n\\n"
                + Joiner.on("\\n\\n").join(filtersForPrinting);
        return subTitle;
    }

    @Override
    protected <T extends IxleriaReport> T makeViewReport() {
        return null;
    }

    @Override
    protected A addRefreshButton() {
        // An existing link is only re-attached to the action links and enabled, without a second
        // image or listener. Only a newly created link gets the refresh icon and the click
        // handler.
        if (refreshLink != null) {
            actionLinksDiv.getChildren().add(refreshLink);
            refreshLink.setDisabled(false);
            return refreshLink;
        }
        if (refreshLink == null) {
            refreshLink = new A();
        }
        Image img = new Image(ELFunctions.getSVGImageURL("refresh-icon"));
        img.setSclass("refreshJobClass");
        img.setSclass("image-refresh");
        img.setStyle("cursor: pointer");
        refreshLink.getChildren().add(img);
        refreshLink.addEventListener(Events.ON_CLICK, onRefresh());
        actionLinksDiv.getChildren().add(refreshLink);
        refreshLink.setDisabled(false);
        return refreshLink;
    }


    /**
     * Ordinary least squares of integer value against point index. Example: values 2.7, 4 and 9
     * become 2, 4 and 9. With n = 3, sum XY = 22, sum X = 3, sum Y = 15 and sum X² = 5. Slope =
     * (66 − 45) / (15 − 9) = 3.5 and intercept = (15 − 10.5) / 3 = 1.5, so the line runs from 1.5
     * to 8.5. The list needs at least one point because the first and last keys are read.
     */
    private Series determineAndPlotLinearTrendLine(List<JobTrendDataPoint> jobTrendDataPoints, String seriesName,
                                                   LinearTrendLineColor linearTrendColor) {
        Series trendLineSeries = new Series();
        Double scaledSumOfXY = 0.0;
        Double sumXTimesSumY = 0.0;
        Double scaledSumOfXSquares = 0.0;
        Double sumXSquared = 0.0;
        Double sumOfYForIntercept = 0.0;
        Double slopeTimesSumX = 0.0;
        Double sumOfAllXValues = 0.0;
        Double sumOfAllYValues = 0.0;
        Double sumOfAllXValuesSquare = 0.0;
        Double sumOfMultiplicationOfXAndYValues = 0.0;
        Double slope = 0.0;
        Integer length = jobTrendDataPoints.size();
        Double intercept = 0.0;
        Double x1 = 0.0, y1 = 0.0, x2 = 0.0, y2 = 0.0;

        /**
         * n - number of data points, X - index of the point, Y - its value truncated to an integer
         * Scaled sum of X*Y (SxyS) = n(Sum of all X*Y)
         * SxS = sum of X * Sum of Y
         * Scaled sum of Xsquared(SXsqrS) = n(Sum of all X values that are multiplied by itself)
         * Sxsqr = Sum of X * Sum of X
         * slope (m) = (SxyS - SxS)/(SXsqrS - Sxsqr)
         * intercept (b) = [ Sum of Y - (m*Sum of X) ] / n
         *
         * x1 = 0
         * y1 = mx + b
         * x2 = n - 1
         * y2 = mx + b
         *
         * **/
        for (int i = 0; i < length; i++) {
            // intValue truncates each value, so fractional durations or percentages lose their
            // decimals before fitting.
            sumOfMultiplicationOfXAndYValues = sumOfMultiplicationOfXAndYValues + (i * jobTrendDataPoints.get(i).getValue().intValue());
            sumOfAllXValues = sumOfAllXValues + i;
            sumOfAllYValues = sumOfAllYValues + jobTrendDataPoints.get(i).getValue().intValue();
            sumOfAllXValuesSquare = sumOfAllXValuesSquare + (i * i);
        }
        // With a single point the slope's numerator and denominator are zero, so slope and
        // intercept come out as NaN; Double division does not throw.
        scaledSumOfXY = length * sumOfMultiplicationOfXAndYValues;
        sumXTimesSumY = sumOfAllXValues * sumOfAllYValues;
        scaledSumOfXSquares = length * sumOfAllXValuesSquare;
        sumXSquared = sumOfAllXValues * sumOfAllXValues;

        //Calculating slope
        slope = (scaledSumOfXY - sumXTimesSumY) / (scaledSumOfXSquares - sumXSquared);
        //Calculating intercept
        sumOfYForIntercept = sumOfAllYValues;
        slopeTimesSumX = slope * sumOfAllXValues;
        intercept = (sumOfYForIntercept - slopeTimesSumX) / length;

        //Calculating point 1
        x1 = 0.0;
        // The line is evaluated at x = 0 and x = n - 1 and drawn at the times of the first and
        // last points.
        y1 = (slope * x1) + intercept;
        //Calculating point 2
        x2 = length - 1 + 0.0;
        y2 = (slope * x2) + intercept;

        LinePlotOptions linePlotOptions = new LinePlotOptions();
        // The short dotted dash style marks the series as a trend line rather than data.
        linePlotOptions.setDashStyle("shortdot");
        trendLineSeries.setPlotOptions(linePlotOptions);
        Date initialKeydate = new Date(jobTrendDataPoints.get(0).getKey().getTime());
        Date endKeyDate = new Date(jobTrendDataPoints.get(length - 1).getKey().getTime());
        Point initialPoint = new Point(initialKeydate.getTime() + clientOffset, y1);
        Point endPoint = new Point(endKeyDate.getTime() + clientOffset, y2);
        // Only two points are added, giving a straight segment between the first and last
        // timestamps.
        trendLineSeries.addPoint(initialPoint);
        trendLineSeries.addPoint(endPoint);
        trendLineSeries.setName(seriesName);
        return trendLineSeries;
    }

    @Override
    protected EventListener onRefresh() {
        // Click handler for the refresh link; it only calls doRefresh.
        return new EventListener() {
            @Override
            public void onEvent(Event evt) {
                doRefresh();
            }
        };
    }

    @Listen("onCheck = #showHideTrendLines")
    public void showHideTrendLines() {
        // The index advances twice per pass, visiting 0, 2 and 4 and touching series 1, 3 and 5,
        // the trend lines in gettingData's data-then-trend order. With six series, only 1, 3 and 5
        // are hidden or shown.
        if (showHideTrendLines.isChecked()) {
            for (int i = 0; i < linechart.getSeriesSize(); i++) {
                linechart.getSeries(i + 1).hide();
                i++;
            }
        } else {
            for (int i = 0; i < linechart.getSeriesSize(); i++) {
                linechart.getSeries(i + 1).show();
                i++;
            }
        }
    }

    public void onCellClickedWithData(ForwardEvent event) throws Exception {
        // The clicked Label's text becomes the instanceName query parameter of the redirect.
        String instanceName = ((Label) event.getOrigin().getTarget()).getValue();
        Executions.getCurrent().sendRedirect("instance-view?instanceName=" + instanceName);
    }

    @Listen("onClick = label#viewTaskScheduler")
    public void viewTaskScheduler() {
        Executions.sendRedirect("task-scheduler");
    }

    @Listen("onClick = label#viewJobs")
    public void viewJobs() {
        Executions.sendRedirect("jobs");
    }

    @Listen("onClick = label#viewJobChain")
    public void viewJobChain() {
        Executions.sendRedirect("job-chains");
    }

    @Listen("onClick = #saveButton")
    public void saveFilter() {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        if (filterName.getValue().isEmpty()) {
            filterName.setErrorMessage(ELFunctions.getMessage("Sjm.Labels.filter-name"));
        } else if (filterName.getValue().equalsIgnoreCase(ELFunctions.getLabel("Sjm.Labels.no-filters"))) {
            WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Labels.select-no-filters-name"), "");
        } else if ((ejmSettings.getSelectedFilters(JOB_TREND_FILTERS) != null) && !(ejmSettings.getSelectedFilters(JOB_TREND_FILTERS).isEmpty())) {
            if (!(StringUtils.isAlphanumeric(filterName.getValue()))) {
                filterName.setErrorMessage(ELFunctions.getLabel("Sjm.Labels.filter-names"));
            } else {
                boolean confirmation = false;
                // After doAfterCompose the list holds at least the placeholder, so the first pass
                // sets confirmation. A match asks the user and stops the loop.
                for (int i = 0; i < filterNames.size(); i++) {
                    if (filterName.getValue().equalsIgnoreCase(filterNames.get(i))) {
                        String message = ELFunctions.getLabelWithParams("Sjm.Labels.filter-override-confirmation-details",
                                filterNames.get(i));
                        String title = "Sjm.Labels.filter-override-title";
                        confirmation = WebUtil.showConfirmationBox(message, title);
                        break;
                    } else {
                        confirmation = true;
                    }
                }
                if (confirmation) {
                    try {
                        ServiceFacade.INSTANCE.getFilterViewService().saveFilters(filterName.getValue(),
                                JOB_TREND_FILTERS, ejmSettings.getSelectedFilters(JOB_TREND_FILTERS));
                    } catch (Exception exception) {
                        filterName.setText(filterName.getValue());
                        WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
                    }
                    // The combo and the stored session config take the new name before the
                    // redirect, so the reloaded page shows it as selected.
                    jobTrendFilter.setValue(filterName.getValue());
                    saveJobTrendConfigInUserSession();
                    Executions.sendRedirect("job-trends");
                    filterName.setText("");

                }
            }
        } else {
            String empty = ("");
            WebUtil.showErrorDialog(ELFunctions.getMessage ("Sjm.Labels.select-filters"),empty);
        }
    }

    /**
     * The local list shadows the field. Saved names from the service are appended after the
     * placeholder, every entry becomes a combo item and the first one, the placeholder, is
     * selected. On failure a dialog is shown and the combo keeps what it had.
     */
    public void getFilterNames() {
        List<String> filterNames = new ArrayList<String>();
        try {
            filterNames = ServiceFacade.INSTANCE.getFilterViewService().getFilters
                    (JOB_TREND_FILTERS);
            this.filterNames.addAll(filterNames);
            jobTrendFilter.setCols(this.filterNames.size());
            for (int i = 0; i < this.filterNames.size(); i++) {
                jobTrendFilter.appendItem(this.filterNames.get(i));
            }
            jobTrendFilter.setSelectedItem(jobTrendFilter.getItemAtIndex(0));
        } catch (Exception exception) {
            String empty = ("");
            WebUtil.showErrorDialog(ELFunctions.getMessage ("Sjm.Labels.saved.filters"),empty);
        }
    }

    @Listen("onChange = #jobTrendFilter")
    public void onChangeJobTrendFilter() {
        FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters());
        try {
            filterProperties = ServiceFacade.INSTANCE.getFilterViewService().getFilterValues(jobTrendFilter.getValue(),
                    JOB_TREND_FILTERS);
        } catch (Exception exception) {
            String empty = "";
            WebUtil.showErrorDialog(ELFunctions.getMessage ("Sjm.Messages.exception-ocurred-schedule-timeout-error"),empty);
        }
        sqlejmFilterSelector.selectFilters(filterProperties);
        onFilterChanged(filterProperties);
        if(!(filterProperties.isEmpty()))
        {
            deleteFilter.setDisabled(false);
        }
        BindUtils.postGlobalCommand(null, null, "updateClearFilterLinks", null);
        Executions.sendRedirect("job-trends");
    }

    /**
     * Midnight at the start of today in Joda's default time zone; used as the start date for the
     * DAY period.
     */
    public Date getCurrentDate() {
        MutableDateTime mutableDateTime = new MutableDateTime();
        mutableDateTime.setMillisOfDay(0);
        return mutableDateTime.toDate();
    }

    /**
     * Restores the selection only when both trend type and period were stored; the stored filter
     * name goes straight into the combo. Each chain copies one of the four known values into the
     * model, and any other value leaves the model as it is.
     */
    private void loadJobTrendConfigFromUserSession() {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        currentTrendData = ejmSettings.getJobTrendData(JOB_TREND_FILTERS);
        if (currentTrendData != null && (currentTrendData.get(TREND_TYPE_KEY) != null) && (currentTrendData.get(DURATION_KEY) != null)){
            String filterKey = (String) currentTrendData.get(FILTER_KEY);
            JobTrendType jobTrendType = (JobTrendType) currentTrendData.get(TREND_TYPE_KEY);
            Duration duration = (Duration) currentTrendData.get(DURATION_KEY);
            if (duration.equals(Duration.DAY)) {
                getModel().setSelectedDuration(Duration.DAY);
            }
            else if (duration.equals(Duration.WEEK)) {
                getModel().setSelectedDuration(Duration.WEEK);
            }
            else if (duration.equals(Duration.MONTH)) {
                getModel().setSelectedDuration(Duration.MONTH);
            }
            else if (duration.equals(Duration.YEAR)) {
                getModel().setSelectedDuration(Duration.YEAR);
            }
            if (jobTrendType.equals(JobTrendType.TOP_FAILURE)) {
                getModel().setSelectedJobTrendType(JobTrendType.TOP_FAILURE);
            }
            else if (jobTrendType.equals(JobTrendType.MOST_FREQUENT)) {
                getModel().setSelectedJobTrendType(JobTrendType.MOST_FREQUENT);
            }
            else if (jobTrendType.equals(JobTrendType.LONGEST_RUNNING)) {
                getModel().setSelectedJobTrendType(JobTrendType.LONGEST_RUNNING);
            }
            else if (jobTrendType.equals(JobTrendType.HIGHEST_PERCENTAGE_DURATION_INCREASE)) {
                getModel().setSelectedJobTrendType(JobTrendType.HIGHEST_PERCENTAGE_DURATION_INCREASE);
            }
            jobTrendFilter.setValue(filterKey);
        }
    }

    /**
     * The combo's filter name is stored only while the session holds active filters; otherwise the
     * placeholder label is stored.
     */
    private void saveJobTrendConfigInUserSession() {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        if (currentTrendData == null) {
            currentTrendData = new HashMap<>();
        }
        currentTrendData.put(DURATION_KEY, getModel().getSelectedDuration());
        currentTrendData.put(TREND_TYPE_KEY, getModel().getSelectedJobTrendType());
        if ((ejmSettings.getSelectedFilters(JOB_TREND_FILTERS) != null) && !(ejmSettings.getSelectedFilters(JOB_TREND_FILTERS).isEmpty())) {
            currentTrendData.put(FILTER_KEY, jobTrendFilter.getValue());
        } else {
            currentTrendData.put(FILTER_KEY, ELFunctions.getLabel("Sjm.Labels.no-filters"));
        }
        ejmSettings.setJobTrendData(JOB_TREND_FILTERS, currentTrendData);
    }

    @Listen("onClick = #deleteFilter")
    public void onClickdeleteFilterLink() {
        try {
            ServiceFacade.INSTANCE.getFilterViewService().deleteFilters(jobTrendFilter.getValue(), JOB_TREND_FILTERS);
            jobTrendFilter.setValue(ELFunctions.getLabel("Sjm.Labels.no-filters"));
            filterProperties = ServiceFacade.INSTANCE.getFilterViewService().getFilterValues(jobTrendFilter.getValue(),
                    JOB_TREND_FILTERS);
            sqlejmFilterSelector.selectFilters(filterProperties);
            onFilterChanged(filterProperties);
            if(!(filterProperties.isEmpty())) {
                deleteFilter.setDisabled(false);
            }
            BindUtils.postGlobalCommand(null, null, "updateClearFilterLinks", null);
            Executions.sendRedirect("job-trends");
        } catch (Exception exception) {
            WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
        }
    }

}
