/*
 * Backs a job history widget that shows recent job runs in a paged, sortable grid and can export
 * them as a master-detail report. Setup in doAfterCompose reads the instance and job name request
 * parameters, loads the saved page size, subscribes to an application-wide refresh queue and hooks
 * paging and sort listeners onto the grid. Paging, sorting, page-size changes and refresh events
 * all funnel into processData, which calls getHistory to query the service for a two-day window.
 * The results are stored in the model, the pager and spinner are resized, and the summary label
 * and column menu are rebuilt. Columns hidden through that menu are tracked by label for the grid
 * and by id for the report, so makeViewReport leaves out of the export the same columns the user
 * hid.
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
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobsCalendarData;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.joda.time.DateTime;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Column;
import org.zkoss.zul.Div;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.event.PagingEvent;
import org.zkoss.zul.ext.Paginal;

/**
 * Fills in the BaseListComposer hooks for a grid it drives itself: getList and getReportName
 * return null, and the report is built by makeViewReport.
 */
public class JobHistoryWidgetComposer extends BaseListComposer {
    
	protected static final Logger LOG = LoggerFactory.getLogger(JobHistoryComposer.class);
	/**
	 * Passed to setActiveItem on compose so the session records this tab as the active item.
	 */
	public static  final String JOB_HISTORY_FILTERS = "JOB_HISTORY_TAB";
	protected static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.JOB_HISTORY;
	private static final long serialVersionUID = 1L;
	private static final String REPORT_NAME = "JobHistory";
	@Wire private SQLEJMFilterSelector filterSelector;
	@Wire private FiltersViewer filtersViewer;
	@Wire private Label titleLabel;
	/**
	 * Pager of the records grid; its active page and page size feed the offsets computed in the
	 * paging and page-size handlers.
	 */
	@Wire Paginal gridPager;
	/**
	 * Its Column children must carry the ids listed in JobHistoryListColumns, because sorting,
	 * default sorting and column hiding match headers by id.
	 */
	@Wire Grid gridRecords;
	@Wire private Div actionLinksJobHistoryDiv;
	/**
	 * Only assigned through setModel here, yet processData and makeViewReport dereference
	 * getModel(), so it must be supplied before any data loads.
	 */
	private JobHistoryWidgetModel model;
	@Wire private Spinner pageSizeSpinner;

	@Wire private Label lbl;
	/**
	 * Read from the same "jobName" request parameter as jobOnClicked; only jobOverlapDetails uses
	 * it.
	 */
	private String jobName = null;
	/**
	 * Rows per request; starts from the saved user preference (default 10) and is changed only by
	 * setPageSize.
	 */
	int currentPageSize;
	/**
	 * Receives the offset given to loadPageData and is sent as the page argument of the history
	 * query.
	 */
	int currentPage = 0;
	/**
	 * Summary returned with the last page; updateListHeader reads its "Job.Total" and "Job.Failed"
	 * entries.
	 */
	private Map<String, String> currentSummaryMetadata;
	/**
	 * Server-side sort column id; while null, getHistory first applies the default
	 * run-time-descending sort.
	 */
	private String currentSortedColumn;
	private boolean isCurrentSortAsc;
	@Wire private Menupopup listHeaderMenupopup;
	@Wire private Div showImgSortColumn;
	/**
	 * Labels of columns the user hid; updateListHeaderMenuPopup hides matching headers again each
	 * time it rebuilds the menu.
	 */
	private List<String> hiddenColumns = new ArrayList<String>();
	EventListener<PagingEvent> mainListener;
	/**
	 * Ids of the same hidden columns, kept in step with hiddenColumns; setupMasterReportColumns
	 * uses them to drop columns from the report.
	 */
	protected List<String> hiddenColumnsId = new ArrayList<String>();
    /**
     * From the "instanceName" request parameter; when non-empty it filters the history by instance
     * and takes precedence over jobOnClicked.
     */
    private String instanceOnClicked = null;
	private String jobOnClicked = null;

	/**
	 * Pairs each grid column id with its label key; the ids must equal the grid's Column ids and
	 * the record properties used in sorting.
	 */
	public enum JobHistoryListColumns {
        RUN_STATUS("runStatus", "Sjm.Labels.job-run-status"),
        RUN("run", "Sjm.Labels.job-run-date-time"),
		RUN_DURATION("runDuration", "Sjm.Labels.job-run-duration"),
        INSTANCE_NAME("instanceName", "Sjm.Labels.instance"),
		JOB_NAME("name", "Sjm.Labels.job-name"),
		MESSAGE("message", "Sjm.Labels.job-message"); 

		String columnId;
		String i18nKey;

		/**
		 * The explicit check throws with the parameter name, so a null column id fails when the
		 * enum loads.
		 */
		JobHistoryListColumns(@NonNull String columnId, String i18nKey) {
			if (columnId == null) {
				throw new NullPointerException("columnId");
			}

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
	
    @Override
    public void doAfterCompose(Component comp) throws Exception {
        super.doAfterCompose(comp);
		instanceOnClicked = (String) Executions.getCurrent().getParameter("instanceName");
		jobOnClicked = (String) Executions.getCurrent().getParameter("jobName");
		SessionUtil.getUserSessionSettings().setActiveItem(JOB_HISTORY_FILTERS);

		// The default is given as the string "10" and is used when the user has no saved
		// preference.
		currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-job-history-widget-view-list-page-size-key", "10");  // Default page size of 10

		// The third argument creates the application-scoped queue if it does not yet exist; any
		// event published there reaches every subscribed widget, each of which reloads its current
		// page.
		EventQueue<Event> eq = EventQueues.lookup("job-history-refresh-event-queue", "application", true);
		eq.subscribe(getUpdateJobHistoryListener());

		// Limits the spinner to 1–1000 rows in steps of one, so the page size never reaches zero
		// from this control.
		pageSizeSpinner.setSelectionRange(1, 1000);
    	pageSizeSpinner.setStep(1);
		
        // Both listener setups walk the grid's existing columns and pager, so they rely on the
        // wiring done by super.
        addPagingListeners();
		addSortingListeners();

		gridRecords.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-job-history-found"));
		jobName = (String) Executions.getCurrent().getParameter("jobName");

    }

	/**
	 * Each queue event reloads the current page with the current size through refreshWidget.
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
	     * Refresh is delegated to WebUtil rather than reloading the grid directly.
	     */
	    @Override
	    protected void doRefresh() {
	    	WebUtil.triggerJobHistoryWidgetRefreshEvent();
	    }

	@Override
	protected BaseList getList() {
		// Not required
		return null;
	}

	/**
	 * Creates the jasper report that is to be displayed in the iFrame.
	 */
	@Override
	protected JobHistoryMasterDetailReport makeViewReport() {
		// The subtitle is taken before the report is built, so it reflects the summary label's
		// current text and the active filters.
		String subTitle = getSubTitle();
		JobHistoryMasterDetailReport report = new JobHistoryMasterDetailReport(getTitle(), subTitle, REPORT_NAME);
		try {

			// Setup columns in the report
			setupMasterReportColumns(report);
			setupDetailReportColumns(report);
			// Names the record properties the report reads for each row's step list and for its
			// loaded and shown flags.
			report.setDetailAttribute("steps");
			report.setDetailLoadedAttribute("detailLoaded");
			report.setDetailShownAttribute("detailShown");

			// Build the report
			report.buildReport((List<JobHistoryRecord>) getModel().getRecords());
		} catch (Exception e) {
			// A failure while building is only printed, and the report object is still returned to
			// the caller.
			e.printStackTrace();
		}

		return report;
	}

	@Override
	protected String getReportName() {
		// Not required
		return null;
	}

	/**
	 * Defines the step columns shown under each master row; unlike the master columns, these are
	 * not filtered by hiddenColumnsId.
	 */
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

		// Step ID
		AbstractColumn stepIdColumn = ColumnBuilder.getNew()
				.setColumnProperty("stepId", Integer.class.getName())
				.setTitle("Step ID")
				.setWidth(new Integer(40))
				.setStyle(columnStyle)
				.build();

		// Step  Message
		AbstractColumn stepMessageColumn = ColumnBuilder.getNew()
				.setColumnProperty("message", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.job-message"))
				.setStyle(columnStyle)
				.setWidth(new Integer(70))
				.build();

		// Step name
		AbstractColumn stepNameColumn = ColumnBuilder.getNew()
				.setColumnProperty("stepName", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.job-step-name"))
				.setStyle(columnStyle)
				.setWidth(new Integer(60))
				.build();

		// Run Status
		AbstractColumn stepRunStatusDisplayValueColumn = ColumnBuilder.getNew()
				.setColumnProperty("runStatusDisplayValue", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-status"))
				.setStyle(columnStyle)
				.setWidth(new Integer(40))
				.build();

		// Run Date/Time
		AbstractColumn stepRunDisplayValueColumn = ColumnBuilder.getNew()
				.setColumnProperty("runDisplayValue", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-date-time"))
				.setStyle(columnStyle)
				.setWidth(new Integer(50))
				.build();

		// Empty String
		AbstractColumn emptyStringColumn = ColumnBuilder.getNew()
				.setColumnProperty("emptyString", String.class.getName())
				.setTitle("")
				.setWidth(new Integer(30))
				.setHeaderStyle(whiteStyle)
				.build();

		// Detail columns
		LinkedList<AbstractColumn> detailColumns = new LinkedList<AbstractColumn>();

		// The blank column of width 30 with a white header comes first, so each step row starts
		// offset from the master columns.
		detailColumns.add(emptyStringColumn);
		detailColumns.add(stepRunStatusDisplayValueColumn);
		detailColumns.add(stepRunDisplayValueColumn);
		detailColumns.add(stepIdColumn);
		detailColumns.add(stepNameColumn);
		detailColumns.add(stepMessageColumn);

		report.setDetailColumns(detailColumns);

	}

	/**
	 * The column order in the report is fixed by the add sequence below, not by the grid's current
	 * header order.
	 */
	protected void setupMasterReportColumns(JobHistoryMasterDetailReport report) {

		Style columnStyle = report.getColumnStyle();
		Style headerStyle = report.getHeaderStyle();
		
		// Create the list for the main columns
		LinkedList<AbstractColumn> masterColumns = new LinkedList<AbstractColumn>();

		// Instance Name
		AbstractColumn instanceNameColumn = ColumnBuilder.getNew()
        		.setColumnProperty(JobHistoryListColumns.INSTANCE_NAME.getColumnId(), String.class.getName())
        		.setStyle(columnStyle)
        		.setTitle(ELFunctions.getLabel("Sjm.Labels.instance"))
				.setWidth(new Integer(60))
				.setHeaderStyle(headerStyle)
        		.build();
		
        // Run Status
		AbstractColumn runStatusDisplayValueColumn = ColumnBuilder.getNew()
				.setColumnProperty("runStatusDisplayValue", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-status"))
				.setStyle(columnStyle)
				.setWidth(new Integer(30))
				.setHeaderStyle(headerStyle)
				.build();

		// Run Date/Time
		AbstractColumn runDisplayValueColumn = ColumnBuilder.getNew()
				.setColumnProperty("runDisplayValue", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-date-time"))
				.setStyle(columnStyle)
				.setWidth(new Integer(50))
				.setHeaderStyle(headerStyle)
				.build();

		// Run Duration
		AbstractColumn runDurationDisplayValueColumn = ColumnBuilder.getNew()
				.setColumnProperty("runDurationDisplayValue", String.class.getName())
				.setStyle(columnStyle)
				.setTitle(ELFunctions.getLabel("Sjm.Labels.job-run-duration"))
				.setWidth(new Integer(30))
				.setHeaderStyle(headerStyle)
				.build();

		// Job Name
		AbstractColumn jobNameColumn = ColumnBuilder.getNew()
				.setColumnProperty("jobName", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.job-name"))
				.setStyle(columnStyle)
				.setWidth(new Integer(60))
				.setHeaderStyle(headerStyle)
				.build();

		// Message
		AbstractColumn messageColumn = ColumnBuilder.getNew()
				.setColumnProperty("message", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.job-message"))
				.setStyle(columnStyle)
				.setWidth(new Integer(70))
				.setHeaderStyle(headerStyle)
				.build();
		
		// Add only the columns that are not hidden
		
		if (!hiddenColumnsId.contains(JobHistoryListColumns.RUN_STATUS.getColumnId()))
			masterColumns.add(runStatusDisplayValueColumn);
		// Each check compares enum ids with hiddenColumnsId; for example, hiding the "runDuration"
		// header adds that id, so the run duration column is left out of the report.
		if (!hiddenColumnsId.contains(JobHistoryListColumns.RUN.getColumnId()))
			masterColumns.add(runDisplayValueColumn);
		if (!hiddenColumnsId.contains(JobHistoryListColumns.RUN_DURATION.getColumnId()))
			masterColumns.add(runDurationDisplayValueColumn);
		if (!hiddenColumnsId.contains(JobHistoryListColumns.INSTANCE_NAME.getColumnId()))
			masterColumns.add(instanceNameColumn);
		if (!hiddenColumnsId.contains(JobHistoryListColumns.JOB_NAME.getColumnId()))
			masterColumns.add(jobNameColumn);
		if (!hiddenColumnsId.contains(JobHistoryListColumns.MESSAGE.getColumnId()))
			masterColumns.add(messageColumn);
		
		// The list handed to the report can be empty if every column was hidden.
		report.setMasterColumns(masterColumns);
	}

	/**
	 * Returns the title of the job history page.
	 */
	public String getTitle() {
		// Also used as the report title in makeViewReport.
		return ELFunctions.getLabel("Sjm.Labels.job-history");
	}
	
	@Override
    protected void updateListHeader()
    {
        Integer total = 0;
        Integer failed = 0;
        
        // Both counts stay 0 unless both keys are present; for example, Job.Total "12" and
        // Job.Failed "3" pass 12 and 3 into the summary label.
        if (currentSummaryMetadata != null && currentSummaryMetadata.get("Job.Total") != null && currentSummaryMetadata.get("Job.Failed") != null) {
            // Get total number of jobs
            total = Integer.parseInt(currentSummaryMetadata.get("Job.Total"));  
            
            // Get number of jobs failed
            failed = Integer.parseInt(currentSummaryMetadata.get("Job.Failed"));   
        }

        // Get the message, and substitute clause parms        
        String value;;
        if (total == 0)
        	value = ELFunctions.getLabelWithParams("Sjm.Labels.job-history-summary", total, failed);
        else
        	value = ELFunctions.getLabelWithParams("Sjm.Labels.job-history-summary", total, failed);
        

        // Written on each processData call, and its text later begins the report subtitle.
        titleLabel.setValue(value);
    }
	
	

	 /**
     * In case there is a change in the value of the page size spinner control.
     */
    @Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
    public void applyPageSizeLinkOnOK() {
        // The spinner can return null, and setPageSize then keeps the current size instead of
        // applying it.
        Integer newPageSize = pageSizeSpinner.getValue();
        setPageSize(newPageSize);
        // The offset uses the pager's active page times the new size; for example, page 2 at size
        // 25 gives 50.
        int offset = gridPager.getActivePage() * currentPageSize;
		loadPageData(offset, currentPageSize);
        
    }

    public void addPagingListeners() {
        EventListener<? extends Event> pagingListener = getOnPagingEventListener();
        // The listener is registered on the pager component, so it fires on every page change.
        gridPager.addEventListener("onPaging", pagingListener);
    }
	
    protected EventListener<? extends Event> getOnPagingEventListener() {
        return new EventListener<Event>(){
             @Override
            public void onEvent(Event event) throws Exception {
                 PagingEvent pagingEvent = (PagingEvent) event;
                 // The offset is the zero-based page times the page size; for example, page 2 at
                 // size 10 gives 20.
                 int currentPage = pagingEvent.getActivePage();
                 int offset = currentPage * currentPageSize;
                 loadPageData(offset, currentPageSize); 
             } 
        };   
    }

	public void addSortingListeners() {
        // Every column header gets its own listener instance, so each sort event carries the
        // clicked Column as its target.
        for (final Component child : gridRecords.getColumns().getChildren()) {
            Column columnHeader = (Column) child;
            columnHeader.addEventListener("onSort", getOnSortEventListener());
        }
    }

	
	protected EventListener<Event> getOnSortEventListener() {
		return new EventListener<Event>(){
            @Override
            public void onEvent(Event event) throws Exception {
            	Column col = (Column) event.getTarget();
            	SortEvent sortEvent = (SortEvent)event;
                boolean isAsc = sortEvent.isAscending();
                
                // The run status column is sorted by hand: propagation stops, the other headers
                // are reset to natural, and the direction is toggled from the header's current
                // state.
                if (col.getId().equals(JobHistoryListColumns.RUN_STATUS.getColumnId())) {
                	// Reset the other column header to natural
                	event.stopPropagation();

                	for (final Component child : gridRecords.getColumns().getChildren()) {
            			Column columnHeader = (Column) child;
            			if (!columnHeader.getId().equals(JobHistoryListColumns.RUN_STATUS.getColumnId())) {
            				columnHeader.setSortDirection("natural");
            			}
                	}
                	
            		// Toggle the sort order and set the sort indicator
                   	String sortDirection = col.getSortDirection();
                    // The toggle ignores the event's direction: natural or descending becomes
                    // ascending, and ascending becomes descending.
                    isAsc = (sortDirection.equals("natural") || sortDirection.equals("descending")) ? true : false;
                	col.setSortDirection(isAsc ? "ascending" : "descending");
                }
                 
                // Every column, including run status, reloads its data from the service with the
                // chosen order rather than sorting the rows on the client.
                loadSortedPageData(col.getId(), isAsc);
            } 
       };
    }
	
    /**
     * The spinner is set to the pager's page size after processData, so a size clamped for a short
     * result shows up in the spinner; for example, 3 records at size 10 leave both at 3.
     */
    private void loadPageData(int offset, int limit) {
        this.currentPage = offset;
        processData();
        int activePage = gridPager.getPageSize();
        pageSizeSpinner.setValue(activePage);
    }

    /**
     * Stores the sort state first because getHistory reads it when processData runs.
     */
    private void loadSortedPageData(String columnId, boolean ascending) {
        this.currentSortedColumn = columnId;
        this.isCurrentSortAsc = ascending;
        processData();
    }
    
    private void processData() {

		// getHistory also attaches the step retrievers and may switch to the default sort.
		PaginationWrapper<JobHistoryRecord> pw = getHistory();
		
		List<JobHistoryDisplayRecord> displayRecords = new ArrayList<JobHistoryDisplayRecord>();
		
		// Convert from JobRecords to JobDisplayRecords
		for (JobHistoryRecord record : pw.getPage()) {
			// Wraps each raw record for display; the model holds only these display records.
			displayRecords.add(new JobHistoryDisplayRecord(record));
		}
		
		getModel().setRecords(displayRecords);        	
    	// Writes the total row count into the secondary label.
    	lbl.setValue((pw.getTotalCount()) + " Total " + "Job Schedule");

		gridPager.setTotalSize(pw.getTotalCount());
		
		// Keeps the pager size no larger than the total: for example, 0 records give 1, 4 records
		// with size 10 give 4, and 25 records give 10.
		if (currentPageSize > pw.getTotalCount()) {
			// The page size is kept at least 1 when there are no records
			if (0 == pw.getTotalCount()) {
				gridPager.setPageSize(1);
			} else {
				gridPager.setPageSize(pw.getTotalCount());
			}
        } else gridPager.setPageSize(currentPageSize);
		
		// Saved before updateListHeader so the summary uses this page's metadata.
		this.currentSummaryMetadata = pw.getMetadata();
        
        updateListHeader();  
        // Rebuilding the menu re-applies hidden columns, since it hides any header whose label is
        // in hiddenColumns.
        updateListHeaderMenuPopup();
    }
    
    /**
     * A null size falls back to the current size without changing it; a non-null size becomes
     * current and is saved as the user preference.
     */
    public void setPageSize(Integer newPageSize) {
        if (newPageSize == null) {
            newPageSize = this.currentPageSize;
        } else {
            this.currentPageSize = newPageSize;
        }
        gridPager.setPageSize(newPageSize);
        pageSizeSpinner.setValue(newPageSize);
        SessionUtil.setCurrentUserPreference("sql-job-manager-job-history-widget-view-list-page-size-key", newPageSize.toString());
    }
    
    public JobHistoryWidgetModel getModel() {
		return model;
	}

	public void setModel(JobHistoryWidgetModel model) {
		this.model = model;
	}

	/**
	 * Builds an optional single filter, a fixed time window and the sort state into one service
	 * query, and returns an empty wrapper if the service throws.
	 */
	public PaginationWrapper<JobHistoryRecord> getHistory() {

		if (this.currentSortedColumn == null)
			applyDefaultSorting();
		PaginationWrapper<JobHistoryRecord> pw = new PaginationWrapper<JobHistoryRecord>();
		List <FilterProperty> filters = new ArrayList<FilterProperty>(); 
		List<FilterOption> values = new ArrayList<FilterOption>(); 
		
		// An empty string counts as absent; the instance filter wins, and the job-name filter
		// applies only when no instance was given.
		if ((this.instanceOnClicked != null && !"".equals(this.instanceOnClicked))) {
			
			values.add(new FilterOption(this.instanceOnClicked, "true",  this.instanceOnClicked));
			filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Equals, values));
			
		} else if (this.jobOnClicked != null && !"".equals(this.jobOnClicked)) {
			
			values.add(new FilterOption(this.jobOnClicked, "true",  this.jobOnClicked));
			filters.add(new FilterProperty(FilterType.Name, FilterOperator.Equals, values));
			
		}

		// Start two days (and one second) back from now
		Calendar startDate = Calendar.getInstance();
		// The window runs from two days and one second before now up to now; each bound passes
		// through JobsCalendarData.setDateTimeValue with 0 and 59 respectively.
		DateTime PTime = new DateTime(startDate.getTime());
		PTime = PTime.minusDays(2);
		PTime = PTime.minusSeconds(1);
		
		Date dd = PTime.toDate();

		Date startDateTime = JobsCalendarData.setDateTimeValue(dd, 0);
		Date endDateTime = JobsCalendarData.setDateTimeValue(startDate.getTime(), 59);
		
		try {

			// Sends the sort column, page, size, filters, sort direction and window bounds in one
			// call.
			pw = ServiceFacade.INSTANCE.getJobHistoryService().getJobHistory(this.currentSortedColumn, currentPage, currentPageSize, filters, this.isCurrentSortAsc, startDateTime, endDateTime);
			
			} catch (ServiceException e) {
				
            // On a ServiceException a dialog is shown, and pw keeps the empty wrapper created
            // above.
            String empty = "";
            WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-schedule-timeout-error"), empty);
			}
		
        // Add a step loader to each JobHistoryRecord
		for (JobHistoryRecord record : pw.getPage()) {
			// Gives each record a callback that fetches its steps from the service on demand
			// instead of in this query.
			record.setStepRetriever(createRetriever(record));
		}
		
		return pw;
	}

	// By default, sort by run time descending
    private void applyDefaultSorting() {
        // Marks the run header as descending so the grid indicator matches the server sort stored
        // below.
        for (final Component child : gridRecords.getColumns().getChildren()) {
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
	 * On any exception the retriever shows a timeout dialog and returns an empty list, so the
	 * record shows no steps rather than failing.
	 */
	private JobHistoryRecord.StepRetriever createRetriever(JobHistoryRecord record) {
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
										
				} catch (Exception ex) {
					String empty = "";
					WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-job-history-timeout-error"), empty);
					return new ArrayList<JobStepDisplayRecord>();
				}
			}
		};
	}
    

	public void updateListHeaderMenuPopup() {
    	// Clears the old items first so repeated calls don't duplicate entries.
    	listHeaderMenupopup.getChildren().removeAll(listHeaderMenupopup.getChildren());
        for (final Component child : gridRecords.getColumns().getChildren()) {
            Column hdr = (Column) child;
            // Headers without a label get no menu item and can't be toggled.
            if ((hdr.getLabel() ==  null) || hdr.getLabel().isEmpty()) continue;
            
            Menuitem menuItem = new Menuitem(hdr.getLabel());
            menuItem.addEventListener("onClick", getOnClickShowHideColumnOptionListener());
            // The item keeps a reference to its header so the click listener can change that
            // column's visibility.
            menuItem.setAttribute("columnHeader", hdr);
            
            if (hiddenColumns.contains(hdr.getLabel()))
        	{
            	hdr.setVisible(false);
        	}
            menuItem.setChecked(true);
            menuItem.setChecked(hdr.isVisible());
            listHeaderMenupopup.getChildren().add(menuItem);
        }
        // Setting an empty menupopup removes the grid's own column menu, and the div then opens
        // this popup instead.
        gridRecords.getColumns().setMenupopup("");
        showImgSortColumn.setPopup("listHeaderMenupopup");
    }
    
    /**
     * Each click flips both the item's checked state and the column's visibility, and keeps the
     * label and id lists in step.
     */
    private EventListener<Event> getOnClickShowHideColumnOptionListener() {
    	return new EventListener<Event>(){
            @Override
            public void onEvent(Event event) throws Exception {
        		Menuitem menuItem = (Menuitem)event.getTarget();
        		Column hdr = (Column)menuItem.getAttribute("columnHeader"); 
        		// The checked state is flipped here, so a visible column becomes hidden, and its
        		// label and id are added for later menu rebuilds and report exports.
        		menuItem.setChecked(!menuItem.isChecked());
        		hdr.setVisible(menuItem.isChecked());
        		if (menuItem.isChecked()) 
        		{
        			hiddenColumns.remove(hdr.getLabel());
        			hiddenColumnsId.remove(hdr.getId());
        		}
        		else 
        		{
        			hiddenColumns.add(hdr.getLabel());
        			hiddenColumnsId.add(hdr.getId());
        		}
            }
    	};
    }

	@Override
	protected VersionInfoResource getVersionInfoResource() {
		// Identifies this widget to the version info mechanism of the base class.
		return VERSION_INFO_RESOURCE;
	}

	@Override
	protected void refreshWidget() {
		 // Reuses the stored page and size, so a refresh keeps the user on the same page and sort.
		 loadPageData(this.currentPage, this.currentPageSize);
	}
    
	 @Override
	 protected String getSubTitle() {
		 List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(FilterUtil.getActiveFilters(filterSelector.getFilters()));

		 // The separators are the two-character sequence backslash-n, not real newlines, placed
		 // between the summary text and each printed filter.
		 String subTitle = this.titleLabel.getValue() + "\\n\\n" + Joiner.on("\\n\\n").join(filtersForPrinting);

		 return subTitle;
	 }
	 
	// **************************** Button handlers *********************************
		@Listen("onClick = #jobPerformanceLink")
		public void serverPerformance() {
			// Redirects the browser to the job performance page.
			Executions.sendRedirect("job-performance");
		}

		@Listen("onClick = #scheduleLink")
		public void scheduleLink() {
			// Redirects the browser to the schedule page.
			Executions.sendRedirect("schedule");
		}
		
		@Listen("onClick = #jobOverlapDetails")
    	public void jobOverlapDetails() {
    		// A null job name becomes empty before encoding; for example, "Nightly Backup" becomes
    		// "Nightly+Backup", and if encoding fails the unencoded name is used in the redirect.
    		String jobName = this.jobName == null ? "" : this.jobName;
    		try {
    			jobName = URLEncoder.encode(jobName, "UTF-8");
    		} catch (UnsupportedEncodingException ex) {
    			WebUtil.showErrorBox(ex.getCause(), "Sjm.Labels.exception-unsupported-ncoding-exception", new Object[0]);
    		}
    		Executions.getCurrent().sendRedirect("job-overlap?jobName=" + jobName);
    	}
	
}
