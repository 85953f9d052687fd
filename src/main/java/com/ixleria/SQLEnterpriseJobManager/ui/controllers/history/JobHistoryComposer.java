/*
 * Shows a paged, sortable and filterable grid of job run history for a date range, and builds a
 * master/detail export report from the loaded page. doAfterCompose restores the saved date and
 * view-by choice and the saved filters from the session settings, then wires the paging, sorting,
 * filter, date and refresh listeners. Each of those listeners ends in processData. processData
 * saves the view config, calls getHistory for the row offset, page size, sort, filters and date
 * bounds, then updates the model, pager, totals and column menu. Shared state is held in
 * currentPage (the row offset), currentPageSize, currentSortedColumn, isCurrentSortAsc,
 * StartDatetime/endDateTime and clientOffset.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.history;

import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobsCalendarData;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.A;
import org.zkoss.zul.Column;
import org.zkoss.zul.Div;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.event.PagingEvent;
import org.zkoss.zul.event.ZulEvents;
import org.zkoss.zul.ext.Paginal;

/**
 * ZK composer behind the job history view; it handles filter add and delete callbacks from the
 * filter selector and the filters viewer.
 */
public class JobHistoryComposer extends BaseListComposer implements FilterActionsHandler {

    protected static final mazz.i18n.Logger LOG = LoggerFactory.getLogger(JobHistoryComposer.class);
    protected final static Logger log = Logger.getLogger(JobHistoryComposer.class);

    /**
     * Key under which this view's selected filters, saved filter names and history config are
     * stored, and the active item name set in the user session settings.
     */
    public static final String JOB_HISTORY_FILTERS = "JOB_HISTORY_TAB";
    protected static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.JOB_HISTORY;

    private static final long serialVersionUID = 1L;

    private static final String REPORT_NAME = "JobHistory";

    @Wire
    private SQLEJMFilterSelector sqlejmFilterSelector;
    @Wire
    private FiltersViewer filtersViewer;
    @Wire
    private Label titleLabel;
    @Wire
    private Label summaryLabel;
    @Wire
    Paginal gridPager;
    @Wire
    Grid gridRecords;
    @Wire
    private Div actionLinksJobHistoryDiv;
    /**
     * Suffix placed between the total count and "Job Occurrences" in the total label, e.g. 250
     * gives "250 Total Job Occurrences".
     */
    private final String TOTAL_TEXT = " Total ";
    @Wire
    private Label lbl;
    @Wire
    private Spinner pageSizeSpinner;
    @Wire
    private Div showImgSortColumn;

    /**
     * Holds the display records of the currently loaded page; makeViewReport exports exactly these
     * records.
     */
    private JobHistoryModel model;
    /**
     * Rows per page; read from the user preference in doAfterCompose and changed only through
     * setPageSize.
     */
    int currentPageSize;
    /**
     * Row offset passed to the history service, not a page index: paging stores page × size here,
     * and filter changes reset it to 0.
     */
    int currentPage = 0;
    /**
     * Metadata from the last history result; updateListHeader reads the "Job.Total" and
     * "Job.Failed" entries from it.
     */
    private Map<String, String> currentSummaryMetadata;
    /**
     * Column id sent to the service for sorting; null until the first fetch, when
     * applyDefaultSorting sets it to run, descending.
     */
    private String currentSortedColumn;
    private boolean isCurrentSortAsc;
    /**
     * Both fields are initialised when the composer is constructed, so the current session must
     * already hold the "ixleria-web-console-tz-offset" attribute as an integer string, or
     * construction fails with a NullPointerException or NumberFormatException.
     */
    Session session = Sessions.getCurrent();
    /**
     * Used as milliseconds: it is subtracted from the local day bounds before querying and from
     * the date saved in the session, and added back when that date is shown.
     */
    Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

    @Wire
    private Menupopup listHeaderMenupopup;
    /**
     * Labels of the columns the user hid; updateListHeaderMenuPopup hides these columns again each
     * time it rebuilds the column menu.
     */
    private List<String> hiddenColumns = new ArrayList<String>();
    EventListener<PagingEvent> mainListener;
    /**
     * Ids of the hidden columns, kept in step with hiddenColumns; setupMasterReportColumns leaves
     * these columns out of the export.
     */
    protected List<String> hiddenColumnsId = new ArrayList<String>();

    /**
     * These values serve both as the view-by list index and as the selected item's value that
     * getStartDateAndEndDate parses.
     */
    private static final int RANGE_DAY = 0;
    private static final int RANGE_WEEK = 1;
    private static final int RANGE_MONTH = 2;

    /**
     * Query bounds computed by getStartDateAndEndDate, already shifted by clientOffset; getHistory
     * computes them only while StartDatetime is null.
     */
    private Date StartDatetime;
    private Date endDateTime;
    List<String> filterNames = new ArrayList<String>();
    List<FilterProperty> filterProperties = new ArrayList<FilterProperty>();
    /**
     * View config kept in the session under the three keys below: the view-by index, the chosen
     * date without clientOffset, and the no-filters label.
     */
    private Map<String, Object> currentHistoryData;
    private final String CURRENT_DATE_KEY = "CURRENT_DATE_KEY";
    private final String DAYS_KEY = "DAYS";
    private final String FILTER_KEY = "FILTER_KEY";

    /**
     * Maps each grid column id to its label key; the ids must match the grid Column ids, because
     * hiding, default sorting and export columns are all matched on them.
     */
    public enum JobHistoryListColumns {

        RUN_STATUS("runStatus", "Sjm.Labels.job-run-status"),
        RUN("run", "Sjm.Labels.job-run-date-time"),
        RUN_DURATION("runDuration", "Sjm.Labels.job-run-duration"),
        INSTANCE_NAME("instanceName", "Sjm.Labels.instance"),
        JOB_NAME("name", "Sjm.Labels.job-name"),
        MESSAGE("message", "Sjm.Labels.job-message"),
        MAXIMUMRUNTIME("maximumRunTime", "Sjm.Labels.job-maximum-run-time"),
        AVERAGERUNTIME("averageRunTime","Sjm.Labels.job-average-run-time");
        String columnId;
        String i18nKey;

        JobHistoryListColumns(@NonNull String columnId, String i18nKey) {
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

    /**
     * When the link already exists it is only re-attached and enabled, so repeated calls do not
     * stack a second icon or a second click listener.
     */
    @Override
    protected A addRefreshButton() {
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

        // The click goes through onRefresh to doRefresh, which does not reload directly.
        refreshLink.addEventListener(Events.ON_CLICK, onRefresh());
        actionLinksDiv.getChildren().add(refreshLink);

        refreshLink.setDisabled(false);

        return refreshLink;
    }

    /**
     * The order matters: super wires the components, the saved view config has to be restored
     * before the listeners exist, and actionLinksDiv has to point at this view's div before the
     * export menu and refresh link are added.
     */
    @Override
    public void doAfterCompose(Component $component) throws Exception {

        super.doAfterCompose($component);

        SessionUtil.getUserSessionSettings().setActiveItem(JOB_HISTORY_FILTERS);
        // Falls back to 100 rows per page when the user has no saved preference.
        currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-job-history-view-list-page-size-key", "100");
        // The third argument creates the application-scoped queue if it does not yet exist;
        // anything published to it refreshes this widget through the listener subscribed below.
        EventQueue<Event> eq = EventQueues.lookup("job-history-refresh-event-queue", EventQueues.APPLICATION, true);
        // The no-filters entry is put at index 0 before the saved filter names are appended after
        // it.
        filterNames.add(0, ELFunctions.getLabel("Sjm.Labels.no-filters"));
        getFilterNames();
        
        loadHistoryConfigFromUserSession();
        // With nothing restored the view-by list starts on its first item (day), as the range needs one.
        if (sqlejmFilterSelector.jobHistoryViewByFilter.getSelectedIndex() < 0) {
            sqlejmFilterSelector.jobHistoryViewByFilter.setSelectedIndex(RANGE_DAY);
        }

        eq.subscribe(getUpdateJobHistoryListener());

        sqlejmFilterSelector.setActionsHandler(this);
        sqlejmFilterSelector.jobHistoryFilterLayout.setVisible(true);
        // A change of date or view-by recomputes the range explicitly, because getHistory only
        // computes it when no range exists yet.
        sqlejmFilterSelector.jobHistoryDateFilter.addEventListener(Events.ON_CHANGE, onChangeDateOrViewType());
        sqlejmFilterSelector.jobHistoryViewByFilter.addEventListener(Events.ON_CHANGE, onChangeDateOrViewType());
        filtersViewer.setFilterHandler(this);
        // Restores the filters saved in the session under JOB_HISTORY_FILTERS into the selector.
        setupFilters(sqlejmFilterSelector);

        // Limits the spinner to 1–1000 rows per page, moving in steps of 1.
        pageSizeSpinner.setSelectionRange(1, 1000);
        pageSizeSpinner.setStep(1);

        addPagingListeners();
        addSortingListeners();

        gridRecords.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-job-history-found"));
        // addRefreshButton appends to actionLinksDiv, so this assignment must come before it.
        actionLinksDiv = actionLinksJobHistoryDiv;
        addExportMenupopup();
        addRefreshButton();
    }

    /**
     * Runs on every event published to the job-history application queue and reloads the current
     * page at its current offset.
     */
    private EventListener<Event> getUpdateJobHistoryListener() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                refreshWidget();
            }
        };
    }

    /**
     * Shows the new filters, stores them in the session settings and reloads from the first page,
     * because the old offset may lie past the end of the filtered result.
     */
    @Override
    public void onFilterChanged(List<FilterProperty> filters) {
        filtersViewer.updateFilters(filters);
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters(JOB_HISTORY_FILTERS, filters);
        loadFilteredPageData();
        gridRecords.invalidate();
    }

    @Override
    public void onFilterDeleted(String propertyName, String option) {
        // The selector must drop the option first, so that its getFilters() below returns only the
        // remaining filters to store.
        sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters(JOB_HISTORY_FILTERS, sqlejmFilterSelector.getFilters());
        loadFilteredPageData();
        gridRecords.invalidate();
    }

    @Override
    protected BaseList getList() {
        // No need to use Base List, return null
        return null;
    }

    @Override
    protected String getReportName() {
        // No need to use Base List, return null
        return null;
    }

    /**
     * Builds the export from the page currently loaded in the model, not the whole history. Column
     * setup comes before the detail attributes and buildReport; any exception is printed, and the
     * report is still returned.
     */
    @Override
    protected JobHistoryMasterDetailReport makeViewReport() {

        String subTitle = getSubTitle();

        JobHistoryMasterDetailReport report = new JobHistoryMasterDetailReport(getTitle(), subTitle, REPORT_NAME);

        try {

            setupMasterReportColumns(report);
            setupDetailReportColumns(report);

            // Property names that the report uses to find each record's steps and their loaded and
            // shown flags.
            report.setDetailAttribute("steps");
            report.setDetailLoadedAttribute("detailLoaded");
            report.setDetailShownAttribute("detailShown");

            report.buildReport((List) getModel().getRecords());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return report;
    }

    /**
     * Defines the step rows shown under each job row. An untitled 30-wide column with the white
     * header style leads the row, followed by status, run time, step id, step name and message.
     */
    @SuppressWarnings("rawtypes")
    protected void setupDetailReportColumns(JobHistoryMasterDetailReport report) {

        Style columnStyle = report.getColumnStyle();
        Style whiteStyle = report.getWhiteStyle();

        Style headerStyle = new Style();
        headerStyle.setFont(Font.VERDANA_MEDIUM);
        headerStyle.setBorder(Border.NO_BORDER());
        headerStyle.setBorderBottom(Border.THIN());
        headerStyle.setHorizontalAlign(HorizontalAlign.LEFT);
        headerStyle.setVerticalAlign(VerticalAlign.JUSTIFIED);
        headerStyle.setTextColor(Color.BLACK);
        headerStyle.setTransparency(Transparency.OPAQUE);
        headerStyle.setBackgroundColor(Color.LIGHT_GRAY);

        AbstractColumn stepIdColumn = ColumnBuilder.getNew().setColumnProperty("stepId", Integer.class.getName())
                .setTitle("Step ID").setWidth(new Integer(40)).setStyle(columnStyle).build();

        AbstractColumn stepMessageColumn = ColumnBuilder.getNew().setColumnProperty("message", String.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-message")).setStyle(columnStyle).setWidth(new Integer(70)).build();

        AbstractColumn stepNameColumn = ColumnBuilder.getNew().setColumnProperty("stepName", String.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-step-name")).setStyle(columnStyle).setWidth(new Integer(60)).build();

        AbstractColumn stepRunStatusDisplayValueColumn = ColumnBuilder.getNew()
                .setColumnProperty("runStatusDisplayValue", String.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-status")).setStyle(columnStyle)
                .setWidth(new Integer(40)).build();

        AbstractColumn stepRunDisplayValueColumn = ColumnBuilder.getNew()
                .setColumnProperty("runDisplayValue", String.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-date-time")).setStyle(columnStyle).setWidth(new Integer(50)).build();

        AbstractColumn emptyStringColumn = ColumnBuilder.getNew().setColumnProperty("emptyString", String.class.getName())
                .setTitle("").setWidth(new Integer(30)).setHeaderStyle(whiteStyle).build();

        LinkedList<AbstractColumn> detailColumns = new LinkedList<AbstractColumn>();
        detailColumns.add(emptyStringColumn);
        detailColumns.add(stepRunStatusDisplayValueColumn);
        detailColumns.add(stepRunDisplayValueColumn);
        detailColumns.add(stepIdColumn);
        detailColumns.add(stepNameColumn);
        detailColumns.add(stepMessageColumn);

        report.setDetailColumns(detailColumns);
    }

    /**
     * Builds the job-level export columns in a fixed order (status, run, duration, instance, job
     * name, max, average, message), whatever the grid order. Any column whose id is in
     * hiddenColumnsId is skipped, so the export matches the columns shown in the grid.
     */
    @SuppressWarnings("rawtypes")
    protected void setupMasterReportColumns(JobHistoryMasterDetailReport report) {

        Style columnStyle = report.getColumnStyle();
        Style headerStyle = report.getHeaderStyle();

        LinkedList<AbstractColumn> masterColumns = new LinkedList<AbstractColumn>();

        AbstractColumn instanceNameColumn = ColumnBuilder.getNew()
                .setColumnProperty(JobHistoryListColumns.INSTANCE_NAME.getColumnId(), String.class.getName())
                .setStyle(columnStyle).setTitle(ELFunctions.getLabel("Sjm.Labels.instance"))
                .setWidth(new Integer(60)).setHeaderStyle(headerStyle).build();

        AbstractColumn runStatusDisplayValueColumn = ColumnBuilder.getNew()
                .setColumnProperty("runStatusDisplayValue", String.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-status")).setStyle(columnStyle)
                .setWidth(new Integer(30)).setHeaderStyle(headerStyle).build();

        AbstractColumn runDisplayValueColumn = ColumnBuilder.getNew()
                .setColumnProperty("runDisplayValue", String.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-date-time")).setStyle(columnStyle)
                .setWidth(new Integer(50)).setHeaderStyle(headerStyle).build();

        AbstractColumn runDurationDisplayValueColumn = ColumnBuilder.getNew()
                .setColumnProperty("runDurationDisplayValue", String.class.getName()).setStyle(columnStyle)
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-duration")).setWidth(new Integer(30))
                .setHeaderStyle(headerStyle).build();

        AbstractColumn jobNameColumn = ColumnBuilder.getNew().setColumnProperty("jobName", String.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-name")).setStyle(columnStyle)
                .setWidth(new Integer(60)).setHeaderStyle(headerStyle).build();

        AbstractColumn maxDurationColumn = ColumnBuilder.getNew()
                .setColumnProperty("maxDuration", Integer.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-maximum-run-time")).setStyle(columnStyle)
                .setWidth(new Integer(40)).setHeaderStyle(headerStyle).build();

        AbstractColumn averageRuntimeColumn = ColumnBuilder.getNew()
                .setColumnProperty("averageRuntime", Double.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-average-run-time")).setStyle(columnStyle)
                .setWidth(new Integer(40)).setHeaderStyle(headerStyle).build();
        
        AbstractColumn messageColumn = ColumnBuilder.getNew().setColumnProperty("message", String.class.getName())
                .setTitle(ELFunctions.getLabel("Sjm.Labels.job-message")).setStyle(columnStyle)
                .setWidth(new Integer(70)).setHeaderStyle(headerStyle).build();                          

        if (!hiddenColumnsId.contains(JobHistoryListColumns.RUN_STATUS.getColumnId())) {
            masterColumns.add(runStatusDisplayValueColumn);
        }
        if (!hiddenColumnsId.contains(JobHistoryListColumns.RUN.getColumnId())) {
            masterColumns.add(runDisplayValueColumn);
        }
        if (!hiddenColumnsId.contains(JobHistoryListColumns.RUN_DURATION.getColumnId())) {
            masterColumns.add(runDurationDisplayValueColumn);
        }
        if (!hiddenColumnsId.contains(JobHistoryListColumns.INSTANCE_NAME.getColumnId())) {
            masterColumns.add(instanceNameColumn);
        }
        if (!hiddenColumnsId.contains(JobHistoryListColumns.JOB_NAME.getColumnId())) {
            masterColumns.add(jobNameColumn);
        }
        if (!hiddenColumnsId.contains(JobHistoryListColumns.MAXIMUMRUNTIME.getColumnId())) {
            masterColumns.add(maxDurationColumn);
        }
        if (!hiddenColumnsId.contains(JobHistoryListColumns.AVERAGERUNTIME.getColumnId())) {
            masterColumns.add(averageRuntimeColumn);
        } 
        if (!hiddenColumnsId.contains(JobHistoryListColumns.MESSAGE.getColumnId())) {
            masterColumns.add(messageColumn);
        }

        report.setMasterColumns(masterColumns);
    }

    public String getTitle() {
        return ELFunctions.getLabel("Sjm.Labels.job-history");
    }

    /**
     * Shows the summary only when both "Job.Total" and "Job.Failed" are present and the total is
     * non-zero. For example, a total of "12" and failed of "3" fill the summary label with 12 and
     * 3. A non-numeric value makes parseInt throw.
     */
    @Override
    protected void updateListHeader() {
        Integer total = 0;
        Integer failed = 0;
        
        String value = "";
        if (currentSummaryMetadata != null) {
            if (currentSummaryMetadata.get("Job.Total") != null && currentSummaryMetadata.get("Job.Failed") != null) {
                total = Integer.parseInt(currentSummaryMetadata.get("Job.Total"));
                failed = Integer.parseInt(currentSummaryMetadata.get("Job.Failed"));
            }
        }
        if (total == 0) {
            value = "";
        }else {
            value = ELFunctions.getLabelWithParams("Sjm.Labels.job-history-summary", total, failed);
        }

        summaryLabel.setValue(value);
        titleLabel.setValue((ELFunctions.getUpperCaseLabel("Sjm.Labels.job-history")));
    }

    /**
     * Creates the session settings object on first use, the same way the other session-reading
     * methods here do.
     */
    private void setupFilters(SQLEJMFilterSelector filterSelector) {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        List<FilterProperty> filters = ejmSettings.getSelectedFilters(JOB_HISTORY_FILTERS);

        filterSelector.selectFilters(filters);
    }

    /**
     * Runs on both Enter and change. The offset is computed after the new size is applied: active
     * page 2 with a new size of 50 gives offset 100.
     */
    @SuppressWarnings("unchecked")
    @Listen(Events.ON_OK + " = #pageSizeSpinner; " + Events.ON_CHANGE + " = #pageSizeSpinner")
    public void applyPageSizeLinkOnOK() {
        // A null spinner value keeps the current page size (see setPageSize).
        Integer newPageSize = this.pageSizeSpinner.getValue();
        setPageSize(newPageSize);
        int offset = this.gridPager.getActivePage() * this.currentPageSize;
        loadPageData(offset, this.currentPageSize);
    }

    @SuppressWarnings("unchecked")
    public void addPagingListeners() {
        this.gridPager.addEventListener(ZulEvents.ON_PAGING, getOnPagingEventListener());
    }

    /**
     * Turns the page index into a row offset: page 3 with 100 rows gives offset 300. The local
     * currentPage shadows the field.
     */
    protected EventListener<? extends Event> getOnPagingEventListener() {

        return new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {

                PagingEvent pagingEvent = (PagingEvent) event;
                int currentPage = pagingEvent.getActivePage();
                int offset = currentPage * currentPageSize;
                loadPageData(offset, currentPageSize);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public void addSortingListeners() {
        for (Component child : gridRecords.getColumns().getChildren()) {
            Column columnHeader = (Column) child;
            columnHeader.addEventListener(Events.ON_SORT, getOnSortEventListener());
        }
    }

    /**
     * Run status is sorted here rather than by the column itself: stopPropagation keeps the event
     * from reaching later handlers, the other headers are reset to natural, and the direction
     * cycles from natural or descending to ascending and from ascending to descending. For any
     * other column the event's ascending flag is used. Both paths reload from the server with the
     * chosen column id.
     */
    protected EventListener<Event> getOnSortEventListener() {

        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                Column col = (Column) event.getTarget();
                SortEvent sortEvent = (SortEvent) event;
                boolean isAsc = sortEvent.isAscending();
                if (col.getId().equals("runStatus")) {
                    event.stopPropagation();
                    for (Component child : gridRecords.getColumns().getChildren()) {
                        Column columnHeader = (Column) child;
                        if (!columnHeader.getId().equals("runStatus")) {
                            columnHeader.setSortDirection("natural");
                        }
                    }
                    String sortDirection = col.getSortDirection();
                    isAsc = sortDirection.equals("natural") || sortDirection.equals("descending");
                    col.setSortDirection((isAsc) ? "ascending" : "descending");
                }
                loadSortedPageData(col.getId(), isAsc);
            }
        };
    }

    /**
     * The limit argument is not read; processData takes the page size from currentPageSize.
     * Afterwards the spinner is set to the pager's page size so the two show the same value.
     */
    private void loadPageData(int offset, int limit) {
        this.currentPage = offset;
        processData();
        int activePage = this.gridPager.getPageSize();
        this.pageSizeSpinner.setValue(activePage);
    }

    /**
     * Keeps the current offset, so the sort applies to the same row window.
     */
    private void loadSortedPageData(String columnId, boolean ascending) {
        this.currentSortedColumn = columnId;
        this.isCurrentSortAsc = ascending;
        processData();
    }

    /**
     * The pager is moved back to page 0 as well, so it matches the offset of 0.
     */
    private void loadFilteredPageData() {
        this.currentPage = 0;
        this.gridPager.setActivePage(currentPage);
        processData();
    }

    /**
     * Shared end point of every reload. The config is saved first, which may also fill an empty
     * date field, and only then is the history fetched. Pager, totals, summary and column menu are
     * updated only when a result is returned.
     */
    private void processData() {
        
        saveHistoryConfigInUserSession();

        List<JobHistoryDisplayRecord> displayRecords = new ArrayList<JobHistoryDisplayRecord>();
        PaginationWrapper<JobHistoryRecord> pw = getHistory();
        if (pw != null) {
            for (JobHistoryRecord record : pw.getPage()) {
                displayRecords.add(new JobHistoryDisplayRecord(record));
            }
            getModel().setRecords(displayRecords);
            lbl.setValue(pw.getTotalCount() + TOTAL_TEXT + "Job Occurrences");
            this.gridPager.setTotalSize(pw.getTotalCount());
            // currentPageSize is set on the pager after the total size, so the page count follows
            // the current size.
            this.gridPager.setPageSize(this.currentPageSize);
            this.currentSummaryMetadata = pw.getMetadata();
            updateListHeader();
            updateListHeaderMenuPopup();
        }
    }

    /**
     * A null size falls back to currentPageSize and is not stored again; otherwise the new size
     * becomes current. In both cases pager, spinner and the saved user preference (as a string)
     * are updated.
     */
    public void setPageSize(Integer newPageSize) {
        if (newPageSize == null) {
            newPageSize = this.currentPageSize;
        } else {
            this.currentPageSize = newPageSize;
        }
        this.gridPager.setPageSize(newPageSize);
        this.pageSizeSpinner.setValue(newPageSize);
        SessionUtil.setCurrentUserPreference("sql-job-manager-job-history-view-list-page-size-key", newPageSize.toString());
    }

    public JobHistoryModel getModel() {
        return model;
    }

    public void setModel(JobHistoryModel model) {
        this.model = model;
    }

    /**
     * Applies the default sort the first time and computes the date range if none exists yet. Then
     * it queries the service with offset, size, session filters, direction and bounds. On a
     * ServiceException an error dialog is shown and the empty wrapper created here is used. Each
     * returned record gets a step retriever, so its steps are fetched only when asked for.
     */
    public PaginationWrapper<JobHistoryRecord> getHistory() {
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }

        if (currentSortedColumn == null) {
            applyDefaultSorting();
        }

        PaginationWrapper<JobHistoryRecord> pw = new PaginationWrapper<JobHistoryRecord>();
        if (StartDatetime == null || "".equals(StartDatetime)) {
            getStartDateAndEndDate();
        }
        try {
            pw = ServiceFacade.INSTANCE.getJobHistoryService().getJobHistory(currentSortedColumn, currentPage, currentPageSize, ejmSettings.getSelectedFilters(JOB_HISTORY_FILTERS, true), isCurrentSortAsc, StartDatetime, endDateTime);
        } catch (ServiceException e) {
            String empty = "";
            WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-schedule-timeout-error"), empty);
        }

        for (JobHistoryRecord record : pw.getPage()) {
            record.setStepRetriever(createRetriever(record));
        }
        return pw;
    }

    /**
     * Marks the first grid column whose id is "run" as descending so the header matches the server
     * sort, then sets run/descending as the current sort.
     */
    private void applyDefaultSorting() {
        for (Component child : this.gridRecords.getColumns().getChildren()) {
            Column columnHeader = (Column) child;
            if (JobHistoryListColumns.RUN.getColumnId().equals(columnHeader.getId())) {
                columnHeader.setSortDirection("descending");
                break;
            }
        }
        this.currentSortedColumn = JobHistoryListColumns.RUN.getColumnId();
        this.isCurrentSortAsc = false;
    }

    /**
     * Steps are fetched from the service by job id each time getStepsHistory is called. Any
     * exception shows an error dialog and yields an empty list, so the caller always gets a list.
     */
    private JobHistoryRecord.StepRetriever createRetriever(final JobHistoryRecord record) {
        return new JobHistoryRecord.StepRetriever() {
            @Override
            public List<JobStepDisplayRecord> getStepsHistory(int jobId) {
                try {
                    List<JobStepRecord> stepRecords = ServiceFacade.INSTANCE.getJobHistoryService().getJobHistorySteps(jobId);
                    List<JobStepDisplayRecord> stepDisplayRecords = new ArrayList<JobStepDisplayRecord>();
                    for (JobStepRecord record : stepRecords) {
                        stepDisplayRecords.add(new JobStepDisplayRecord(record));
                    }
                    return stepDisplayRecords;
                } catch (Exception ex ) {
                    String empty = "";
                    WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-job-history-timeout-error"), empty);

                    return new ArrayList<JobStepDisplayRecord>();
                }
            }
        };
    }

    /**
     * Rebuilds the show/hide menu on each load from every column with a non-empty label, re-hiding
     * the columns whose labels are in hiddenColumns. Each item ends up checked exactly when its
     * column is visible. The grid's own column menu is switched off, and the sort image opens this
     * menu instead.
     */
    public void updateListHeaderMenuPopup() {
        listHeaderMenupopup.getChildren().removeAll(listHeaderMenupopup.getChildren());
        for (Component child : this.gridRecords.getColumns().getChildren()) {
            Column hdr = (Column) child;

            if (hdr.getLabel() != null && !hdr.getLabel().isEmpty()) {
                Menuitem menuItem = new Menuitem(hdr.getLabel());
                menuItem.addEventListener(Events.ON_CLICK, getOnClickShowHideColumnOptionListener());
                menuItem.setAttribute("columnHeader", hdr);

                if (this.hiddenColumns.contains(hdr.getLabel())) {
                    hdr.setVisible(false);
                }
                menuItem.setChecked(true);
                menuItem.setChecked(hdr.isVisible());

                listHeaderMenupopup.getChildren().add(menuItem);
            }
        }
        this.gridRecords.getColumns().setMenupopup("");
        this.showImgSortColumn.setPopup("listHeaderMenupopup");
    }

    /**
     * Toggles the item and the column's visibility. Both the label list (used for grid hiding) and
     * the id list (used for export) are updated, so the two stay in step.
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

    /**
     * Reloads using the stored offset and size, keeping the user on the same page.
     */
    @Override
    protected void refreshWidget() {
        loadPageData(this.currentPage, this.currentPageSize);

    }

    /**
     * The refresh click goes to WebUtil instead of reloading here; the reload runs through
     * refreshWidget.
     */
    @Override
    protected void doRefresh() {
        WebUtil.triggerJobHistoryRefreshEvent();
    }

    /**
     * Joins the title and each active filter with the literal characters backslash-n backslash-n;
     * with two filters A and B the result is the title, then A, then B, separated by those
     * characters.
     */
    @Override
    protected String getSubTitle() {
        List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(
                FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));
        String subTitle = this.titleLabel.getValue() + "\\n\\n" + Joiner.on("\\n\\n").join(filtersForPrinting);
        return subTitle;
    }

    @Listen(Events.ON_CLICK + " = #taskHistoryLink")
    public void taskHistoryLink() {
        Executions.sendRedirect("task-history");
    }

    /**
     * Appends the saved filter names after the no-filters entry. On failure an error dialog is
     * shown and the list keeps only that first entry. The local list shadows the field.
     */
    public void getFilterNames() {

        List<String> filterNames = new ArrayList<String>();

        try {
            filterNames = ServiceFacade.INSTANCE.getFilterViewService().getFilters(JOB_HISTORY_FILTERS);
            this.filterNames.addAll(filterNames);
        } catch (Exception exception) {
           String empty = "";
           WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Labels.saved.filters"), empty);
        }
    }
    
    
    /**
     * Recomputes the range before loading, keeping the current offset.
     */
    private EventListener<Event> onChangeDateOrViewType() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                getStartDateAndEndDate();
                loadPageData(currentPage, currentPageSize);
                gridRecords.invalidate();
            }
        };
    }
    
    
    /**
     * Derives local day bounds from the view-by choice and the date field, which defaults to today
     * when empty. The selected view-by item must exist, because its value is parsed as an int;
     * doAfterCompose selects day when nothing was restored. A choice other than 0–2 keeps start
     * and end on the same date, like day. Both bounds are then shifted back by clientOffset
     * milliseconds.
     */
    private void getStartDateAndEndDate() {
        int choice = Integer.parseInt(sqlejmFilterSelector.jobHistoryViewByFilter.getSelectedItem().getValue().toString());
        Date startDate = new Date();
        Date endDate = new Date();
        Date filterDate = sqlejmFilterSelector.jobHistoryDateFilter.getValue();
        if (filterDate != null) {
            startDate = filterDate;
            endDate  = filterDate;
        }
        
        DateTime dateTime = new DateTime(startDate.getTime());
        switch (choice) {
            case RANGE_DAY:
                startDate = dateTime.toDate();
                break;

            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so moving back (day−1) days lands on
            // Sunday. A Wednesday (4) moves back 3 days to Sunday, and the end is 6 days later, on
            // Saturday.
            case RANGE_WEEK:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateTime.toDate());
                int dayOfWeek = -calendar.get(Calendar.DAY_OF_WEEK) + 1;
                calendar.add(Calendar.DATE, dayOfWeek);
                startDate = calendar.getTime();
                
                calendar.add(Calendar.DATE, 6);
                endDate = calendar.getTime();
                break;

            // Sets the bounds to the first and last day of that date's month; February 2024 runs
            // from day 1 to day 29.
            case RANGE_MONTH:
                Calendar callendar = Calendar.getInstance();
                callendar.setTime(dateTime.toDate());
                int maxDay = callendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int minDay = callendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                callendar.set(Calendar.DATE, minDay);
                startDate = callendar.getTime();
                
                callendar.set(Calendar.DATE, maxDay);
                endDate = callendar.getTime();
               
                break ;
        }
        
        Date date = new Date(startDate.getTime());
        Date edate = new Date(endDate.getTime());
        // JobsCalendarData.setDateTimeValue adjusts the start with 0 and the end with 23 before
        // the offset is subtracted.
        date = JobsCalendarData.setDateTimeValue(date, 0);
        edate = JobsCalendarData.setDateTimeValue(edate, 23);    
        // Example: with clientOffset 3600000 both bounds move one hour earlier.
        StartDatetime = new Date(date.getTime() - clientOffset);
        endDateTime = new Date(edate.getTime() - clientOffset);
    }
    
    
    /**
     * Restores the view-by index and date only when the date, filter key and days entries are all
     * present. Saved days of 0, 1 or 2 select the same list index; any other value leaves the
     * selection as it was.
     */
    private void loadHistoryConfigFromUserSession() {

        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }

        currentHistoryData = ejmSettings.getJobHistoryData(JOB_HISTORY_FILTERS);
        
        if (currentHistoryData != null && currentHistoryData.get(CURRENT_DATE_KEY) != null) {
            if(currentHistoryData.get(FILTER_KEY) != null && currentHistoryData.get(DAYS_KEY) != null) {
                Date currentDate = (Date) currentHistoryData.get(CURRENT_DATE_KEY);
                // The stored value must be an Integer, or this cast throws a ClassCastException.
                int days =  (int) currentHistoryData.get(DAYS_KEY);
                String filterKey = (String) currentHistoryData.get(FILTER_KEY);
                
                if (days == 0) {
                    sqlejmFilterSelector.jobHistoryViewByFilter.setSelectedIndex(0);
                }else if (days == 1) {
                    sqlejmFilterSelector.jobHistoryViewByFilter.setSelectedIndex(1);
                }else if (days == 2) {
                    sqlejmFilterSelector.jobHistoryViewByFilter.setSelectedIndex(2);
                }
               
                // When the saved date's getTimezoneOffset() equals clientOffset, clientOffset
                // becomes 0, which then also applies to every later range computation and save in
                // this composer.
                if(currentDate.getTimezoneOffset() == clientOffset) {
                    clientOffset= 0;
                }
                // Adds clientOffset back, reversing the subtraction made when saving.
                sqlejmFilterSelector.jobHistoryDateFilter.setValue(new Date(currentDate.getTime() + clientOffset));
            }
        }
    }
    
    
    /**
     * Stores the current view-by index under DAYS_KEY (−1 if nothing is selected) and the shown
     * date minus clientOffset under CURRENT_DATE_KEY. On the first save, when no date is stored
     * yet, the date field is set to now plus clientOffset.
     */
    private void saveHistoryConfigInUserSession() {

        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        if (currentHistoryData == null) {
            currentHistoryData = new HashMap<String, Object>();
        }
        currentHistoryData.put(DAYS_KEY, sqlejmFilterSelector.jobHistoryViewByFilter.getSelectedIndex());
        
        Date historyCurrentDate = (Date) currentHistoryData.get(CURRENT_DATE_KEY);
        if (historyCurrentDate == null) {
            Date date = new Date();
            sqlejmFilterSelector.jobHistoryDateFilter.setValue(new Date(date.getTime() + clientOffset));
        }
        // Fills an empty date field as well, so the getValue() below is never null.
        if (sqlejmFilterSelector.jobHistoryDateFilter.getValue() == null) {
            Date date = new Date();
            sqlejmFilterSelector.jobHistoryDateFilter.setValue(new Date(date.getTime() + clientOffset));
        }
       
        // Field showing time t is stored as t − clientOffset; loading adds the offset back and
        // shows t again.
        currentHistoryData.put(CURRENT_DATE_KEY, new Date(sqlejmFilterSelector.jobHistoryDateFilter.getValue().getTime() - clientOffset));
        
        // FILTER_KEY is written only when no filters are selected, and
        // loadHistoryConfigFromUserSession restores the date and view-by only if that key is
        // present.
        if (ejmSettings.getSelectedFilters(JOB_HISTORY_FILTERS) == null
                || ejmSettings.getSelectedFilters(JOB_HISTORY_FILTERS).isEmpty()) {
            currentHistoryData.put(FILTER_KEY, ELFunctions.getLabel("Sjm.Labels.no-filters"));
        }
        ejmSettings.setJobHistoryData(JOB_HISTORY_FILTERS, currentHistoryData);
    }
    
    /**
     * Click listener for the refresh link; it only calls doRefresh.
     */
    @Override
    protected EventListener onRefresh() {
        return new EventListener() {
            @Override
            public void onEvent(Event evt) {
                doRefresh();
            }
        };
    }
};
