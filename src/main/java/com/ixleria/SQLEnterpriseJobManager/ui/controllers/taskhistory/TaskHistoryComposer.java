/*
 * Drives the task history list screen. It loads one page of Windows task records at a time from
 * the task history service, using the sort column, row offset, page size and filters held in this
 * composer and in the session, and shows them in a paged grid. Paging, sorting, page-size and
 * filter events all change that shared state and then reach processData, which fetches, fills the
 * model, and refreshes the pager, totals, summary header and column menu. The refresh link calls a
 * shared refresh trigger, and reloads from elsewhere arrive through an application-scope event
 * queue this composer subscribes to. Columns hidden through the header menu are left out of the
 * exported master-detail report, whose detail rows are fetched per task on demand.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskhistory;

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
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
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
import org.zkoss.zul.ext.Paginal;

/**
 * Registered as filter handler on both the filter selector and the filters viewer, so filter edits
 * from either widget come back to onFilterChanged or onFilterDeleted.
 */
public class TaskHistoryComposer extends BaseListComposer implements FilterActionsHandler {

	protected static final Logger LOG = LoggerFactory.getLogger(TaskHistoryComposer.class);	

	/**
	 * Used both to mark the active tab in the user session settings and as the key under which
	 * this screen's selected filters are stored and read.
	 */
	public static final String TASK_HISTORY_FILTERS = "TASK_HISTORY_TAB";
	protected static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.TASK_HISTORY;

	private static final long serialVersionUID = 1L;
	private static final String REPORT_NAME = "TaskHistory";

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
	private Div actionLinksTaskHistoryDiv;

	/**
	 * Middle part of the total label: processData builds count + " Total " + "Task Histories", so
	 * 250 rows give "250 Total Task Histories".
	 */
	private final String TOTAL_TEXT = " Total ";

	@Wire
	private Label lbl;

	@Wire
	private Spinner pageSizeSpinner;
	
	private TaskHistoryModel model;

	/**
	 * Rows per page. It is read from the user preference on compose, with "100" as the default,
	 * and setPageSize updates it and writes it back to that preference.
	 */
	int currentPageSize;

	/**
	 * Holds a row offset, not a page index: loadPageData stores the offset it receives and
	 * getHistory passes it to the service, so page 3 at 100 rows per page stores 300.
	 */
	int currentPage = 0;

	/**
	 * Metadata returned with the last fetched page; updateListHeader reads its "Task.Total" and
	 * "Task.Failed" entries.
	 */
	private Map<String, String> currentSummaryMetadata;

	/**
	 * Null until the first fetch, when getHistory applies the default of last run, descending.
	 */
	private String currentSortedColumn;

	private boolean isCurrentSortAsc;
	
	@Wire
	private Menupopup listHeaderMenupopup;
	@Wire
	private Div showImgSortColumn;
	
	// keep track of the columns display names that are hidden (removed from the datagrid)
	private List<String> hiddenColumns = new ArrayList<String>();

	EventListener<PagingEvent> mainListener;

	/**
	 * Column ids must equal the ids of the grid's Column headers, because the sort handler,
	 * default sorting and the report's hidden-column check all compare against them; the i18n keys
	 * are the same label keys used for the report's master column titles.
	 */
	public static enum TaskHistoryListColumns {

		STATUS("status", "Sjm.Labels.task-scheduler-status"),
		TASK_NAME("taskName", "Sjm.Labels.task-scheduler-task-name"),
		LAST_RUN("lastRun", "Sjm.Labels.task-scheduler-last-run"),
		SERVER_NAME("serverName", "Sjm.Labels.task-scheduler-server-name"),
		LAST_RUN_OUTCOME("lastRunOutcome", "Sjm.Labels.task-scheduler-last-run-outcome");

		String columnId;
		String i18nKey;

		private TaskHistoryListColumns(@NonNull String columnId, String i18nKey) {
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
	 * Ids of columns the user hid through the header menu. setupMasterReportColumns skips any
	 * master column whose id is listed here, so hiding a grid column also drops it from the
	 * export.
	 */
	protected List<String> hiddenColumnsId = new ArrayList<String>();	
	
	/**
	 * Reuses an existing refresh link by re-attaching it to actionLinksDiv and enabling it.
	 * Otherwise it builds one with the refresh icon and wires its click to onRefresh, which calls
	 * doRefresh rather than reloading this grid directly.
	 */
	@Override
	protected A addRefreshButton() {
		if (refreshLink != null) {
			actionLinksDiv.getChildren().add(refreshLink);
			refreshLink.setDisabled(false);
			return refreshLink;  // now it is visible                       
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
	 * Order matters here. Saved filters are restored into the selector, and the paging and sorting
	 * listeners are attached, before the first refreshWidget; actionLinksDiv is pointed at the
	 * task-history div before the refresh link is added to it.
	 */
	@Override
	public void doAfterCompose(Component component) throws Exception {
		super.doAfterCompose(component);

		// set the active tab
		SessionUtil.getUserSessionSettings().setActiveItem(TASK_HISTORY_FILTERS);

		// initialize custom users preferences or state for task history tab
		this.currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-task-history-view-list-page-size-key", "100");

		// setup custom event queue and subscribe to receive refreshes
		EventQueue<Event> eq = EventQueues.lookup("task-history-refresh-event-queue", EventQueues.APPLICATION, true);
		// The queue is looked up in application scope and created if absent, so an event published
		// to it reloads every subscribed task history view in the application, not only this one.
		eq.subscribe(getUpdateTaskHistoryListener());

		sqlejmFilterSelector.setActionsHandler(this);
		filtersViewer.setFilterHandler(this);

		setupFilters(sqlejmFilterSelector);
		// The spinner accepts 1 to 1000 rows per page, in steps of one.
		pageSizeSpinner.setSelectionRange(1, 1000);
		pageSizeSpinner.setStep(1); 
		addPagingListeners();
		addSortingListeners();

		gridRecords.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-task-history-found"));

		// addRefreshButton appends to actionLinksDiv, so this reassignment has to happen before it
		// runs.
		actionLinksDiv = actionLinksTaskHistoryDiv;
		addExportMenupopup();
		addRefreshButton();		
		// The first load of the grid (later ones come through the queue).
		refreshWidget();
	}


	/**
	 * Listener for the refresh queue; each event reloads the rows at the current offset, sort and
	 * filters through refreshWidget.
	 */
	private EventListener<Event> getUpdateTaskHistoryListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				refreshWidget();
			}
		};
	}


	/**
	 * Stores the new filter list in the session under the task history key, creating the session
	 * settings object if none exists. It then reloads from the first row and invalidates the grid
	 * so it re-renders.
	 */
	public void onFilterChanged(List<FilterProperty> filters) {
		// update the filters viewer with the applied filters
		filtersViewer.updateFilters(filters);

		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}

		ejmSettings.addSelectedFilters(TASK_HISTORY_FILTERS, filters);

		loadFilteredPageData();
		gridRecords.invalidate();
	}


	/**
	 * Tells the selector to drop the option, reloads from the first row, then saves the selector's
	 * remaining filters into the session settings.
	 */
	public void onFilterDeleted(String propertyName, String option) {
		sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);

		loadFilteredPageData();

		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}

		ejmSettings.addSelectedFilters(TASK_HISTORY_FILTERS, sqlejmFilterSelector.getFilters());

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

	/**
	 * Builds the export as a master-detail report. Master rows are the model's records, and each
	 * record's detail rows come from its "history" attribute, with the other two attribute names
	 * passed for its detail-loaded and detail-shown state. Any exception is printed, and the
	 * report is returned as far as it was built.
	 */
	@Override
	protected TaskHistoryMasterDetailReport makeViewReport() {
		String subTitle = getSubTitle();
		TaskHistoryMasterDetailReport report = new TaskHistoryMasterDetailReport(getTitle(), subTitle, REPORT_NAME);
		try {
			setupMasterReportColumns(report);
			setupDetailReportColumns(report);
			report.setDetailAttribute("history");
			report.setDetailLoadedAttribute("detailLoaded");
			report.setDetailShownAttribute("detailShown");
			report.buildReport((List<WindowsTask>) getModel().getRecords());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return report;
	}

	/**
	 * Each detail row is one task event, with columns in a fixed order: level, date-time, event
	 * id, category, operational code and server name, at widths 50, 70, 40, 70, 50 and 70. Unlike
	 * the master columns, these are never filtered by the hidden-column list.
	 */
	protected void setupDetailReportColumns(TaskHistoryMasterDetailReport report) {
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

		AbstractColumn taskLevelColumn = ColumnBuilder.getNew()
				.setColumnProperty("taskLevel", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-level"))
				.setStyle(columnStyle)
				.setWidth(new Integer(50)).build();

		AbstractColumn taskDateTimeColumn = ColumnBuilder.getNew()
				.setColumnProperty("dateTimeDisplayValue", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-date-time"))
				.setStyle(columnStyle)
				.setWidth(new Integer(70)).build();

		AbstractColumn eventIdColumn = ColumnBuilder.getNew()
				.setColumnProperty("eventId", Integer.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-event-id"))
				.setStyle(columnStyle)
				.setWidth(new Integer(40)).build();

		AbstractColumn taskCategoryColumn = ColumnBuilder.getNew()
				.setColumnProperty("taskCategory", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-scheduler-category"))
				.setStyle(columnStyle)
				.setWidth(new Integer(70)).build();

		AbstractColumn operationalCodeColumn = ColumnBuilder.getNew()
				.setColumnProperty("operationalCode", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-operational-code"))
				.setStyle(columnStyle)
				.setWidth(new Integer(50)).build();

		AbstractColumn serverNameColumn = ColumnBuilder.getNew()
				.setColumnProperty("serverName", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-scheduler-server-name"))
				.setStyle(columnStyle)
				.setWidth(new Integer(70)).build();

		LinkedList<AbstractColumn> detailColumns = new LinkedList<AbstractColumn>();
		detailColumns.add(taskLevelColumn);
		detailColumns.add(taskDateTimeColumn);
		detailColumns.add(eventIdColumn);
		detailColumns.add(taskCategoryColumn);
		detailColumns.add(operationalCodeColumn);
		detailColumns.add(serverNameColumn);

		report.setDetailColumns(detailColumns);
	}

	/**
	 * All five master columns are built, but only those whose id is absent from hiddenColumnsId
	 * are added, keeping the order status, name, last run, server, outcome. For example, hiding
	 * "serverName" leaves four columns.
	 */
	protected void setupMasterReportColumns(TaskHistoryMasterDetailReport report) {
		Style columnStyle = report.getColumnStyle();	
		Style headerStyle = report.getHeaderStyle();

		LinkedList<AbstractColumn> masterColumns = new LinkedList<AbstractColumn>();

		AbstractColumn taskStatusColumn = ColumnBuilder.getNew()
				.setColumnProperty("statusDisplayValue", String.class.getName())
				.setStyle(columnStyle)
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-scheduler-status"))
				.setWidth(new Integer(60))
				.setHeaderStyle(headerStyle)
				.build();

		AbstractColumn taskNameColumn = ColumnBuilder.getNew()
				.setColumnProperty("taskName", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-scheduler-task-name"))
				.setStyle(columnStyle)
				.setWidth(new Integer(70))		
				.setHeaderStyle(headerStyle)
				.build();    

		AbstractColumn taskLastRunColumn = ColumnBuilder.getNew()
				.setColumnProperty("lastRunDisplayValue", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-scheduler-last-run"))
				.setStyle(columnStyle)
				.setWidth(new Integer(50))
				.setHeaderStyle(headerStyle)
				.build();   

		AbstractColumn serverNameColumn = ColumnBuilder.getNew()
				.setColumnProperty("serverName", String.class.getName())
				.setStyle(columnStyle)
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-scheduler-server-name"))
				.setWidth(new Integer(70))
				.setHeaderStyle(headerStyle)
				.build();   

		AbstractColumn lastRunOutcomeColumn = ColumnBuilder.getNew()
				.setColumnProperty("lastRunOutcome", String.class.getName())
				.setTitle(ELFunctions.getLabel("Sjm.Labels.task-scheduler-last-run-outcome"))
				.setStyle(columnStyle)
				.setWidth(new Integer(60))
				.setHeaderStyle(headerStyle)
				.build(); 

		if (!hiddenColumnsId.contains(TaskHistoryListColumns.STATUS.getColumnId())) {
			masterColumns.add(taskStatusColumn);
		}
		if (!hiddenColumnsId.contains(TaskHistoryListColumns.TASK_NAME.getColumnId())) {
			masterColumns.add(taskNameColumn);
		}
		if (!hiddenColumnsId.contains(TaskHistoryListColumns.LAST_RUN.getColumnId())) {
			masterColumns.add(taskLastRunColumn);
		}
		if (!hiddenColumnsId.contains(TaskHistoryListColumns.SERVER_NAME.getColumnId())) {
			masterColumns.add(serverNameColumn);
		}
		if (!hiddenColumnsId.contains(TaskHistoryListColumns.LAST_RUN_OUTCOME.getColumnId())) {
			masterColumns.add(lastRunOutcomeColumn);
		}

		report.setMasterColumns(masterColumns);
	}

	public String getTitle() {
		return ELFunctions.getLabel("Sjm.Labels.task-history");
	}


	/**
	 * The summary is filled only when both Task.Total and Task.Failed are present. For example,
	 * "12" and "3" yield the summary label with 12 and 3, while a missing entry or a total of 0
	 * leaves the summary empty; Integer.parseInt throws on a non-numeric value.
	 */
	protected void updateListHeader() {
		Integer total = 0;
		Integer failed = 0;
		if (this.currentSummaryMetadata != null) {
			if (this.currentSummaryMetadata.get("Task.Total") != null && this.currentSummaryMetadata.get("Task.Failed") != null) {
				total = Integer.parseInt(this.currentSummaryMetadata.get("Task.Total"));
				failed = Integer.parseInt(this.currentSummaryMetadata.get("Task.Failed"));
			}
		}

		String value;
		if (total == 0) {
			value = "";
		} else {
			value = ELFunctions.getLabelWithParams("Sjm.Labels.task-history-summary", total, failed);
		}
		this.summaryLabel.setValue(value);


		this.titleLabel.setValue(ELFunctions.getUpperCaseLabel("Sjm.Labels.task-history"));
	}


	/**
	 * Restores the filters saved for this tab in the session, creating the session settings when
	 * absent, so the selector shows them before the first load.
	 */
	private void setupFilters(SQLEJMFilterSelector filterSelector) {
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}

		List<FilterProperty> filters = ejmSettings.getSelectedFilters(TASK_HISTORY_FILTERS);
		filterSelector.selectFilters(filters);
	}



	/**
	 * **********************************************************************************************
	 * Pagination handling
	 * **********************************************************************************************
	 **/

	/**
	 * Changes the page size of the list with the value from the spinner
	 */
	@Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
	public void applyPageSizeLinkOnOK() {
		// If the spinner is empty its null value makes setPageSize keep the current size. The
		// offset keeps the pager's active page at the new size, so page 2 after switching to 50
		// rows loads from row 100.
		Integer newPageSize = pageSizeSpinner.getValue();
		setPageSize(newPageSize);

		int offset = gridPager.getActivePage() * currentPageSize;
		loadPageData(offset, currentPageSize);
	}


	public void addPagingListeners() {
		gridPager.addEventListener(org.zkoss.zul.event.ZulEvents.ON_PAGING, getOnPagingEventListener());		
	}


	/**
	 * Turns the pager's zero-based active page into a row offset, so page 3 at 100 rows becomes
	 * offset 300. The local variable shadows the field, which is set inside loadPageData.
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



	/*
	 * Sorting handling
	 */
	public void addSortingListeners() {
		// Every grid header gets the same sort listener, which is why the listener reads the
		// clicked column from the event target.
		for (Component child : gridRecords.getColumns().getChildren()) {
			Column columnHeader = (Column) child;
			columnHeader.addEventListener(Events.ON_SORT, getOnSortEventListener());
		}
	}


	/**
	 * For most columns the direction comes from the client's sort event. The status column is
	 * handled here instead: propagation stops, the other headers go back to natural, and the
	 * direction flips from the header's current one, so natural or descending becomes ascending
	 * and ascending becomes descending.
	 */
	@SuppressWarnings("unchecked")
	protected EventListener<Event> getOnSortEventListener() {		
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				Column col = (Column) event.getTarget();

				SortEvent sortEvent = (SortEvent) event;
				boolean isAsc = sortEvent.isAscending();

				if (col.getId().equals(TaskHistoryListColumns.STATUS.getColumnId())) {
					event.stopPropagation();
					for (Component child : gridRecords.getColumns().getChildren()) {
						Column columnHeader = (Column) child;						
						if (!columnHeader.getId().equals(TaskHistoryListColumns.STATUS.getColumnId()))
							columnHeader.setSortDirection("natural");
					}	

					String sortDirection = col.getSortDirection();
					isAsc = (sortDirection.equals("natural") || sortDirection.equals("descending"));                    

					// Reverse the sort
					col.setSortDirection(isAsc ? "ascending" : "descending");                        
				}

				// Sorting keeps the current offset; only the sort column and direction change
				// before the refetch.
				loadSortedPageData(col.getId(), isAsc);
			}
		};
	}



	/**
	 * **********************************************************************************************
	 * Pagination handling (continued)
	 *             Loading data in the list.
	 * **********************************************************************************************
	 **/

	private void loadPageData(int offset, int limit) {
		// The offset is kept in currentPage so that later refreshes and sorts reload the same
		// rows.
		currentPage = offset;

		processData();
		// After processData the pager's page size equals currentPageSize, so this copies that size
		// back into the spinner.
		int activePage = gridPager.getPageSize();
		pageSizeSpinner.setValue(activePage);
	}


	private void loadSortedPageData(String columnId, boolean ascending) {
		currentSortedColumn = columnId;
		isCurrentSortAsc = ascending;

		processData();
	}


	/**
	 * Loads the filtered elements from 0 to the current page size
	 * Called when applying or removing filters
	 */
	private void loadFilteredPageData() {
		// Filter changes always restart at the first row and move the pager to page 0, since the
		// old offset may lie past the filtered total.
		currentPage = 0;
		gridPager.setActivePage(currentPage);

		processData();
	}

	/**
	 * Fetches the data and sets the paging data of the Grid
	 */
	private void processData() {
		// Each WindowsTask is wrapped in a TaskHistoryDisplayRecord for the model. The pager gets
		// the service's total count so it can work out the page count; for example, 250 rows at
		// 100 per page gives three pages.
		PaginationWrapper<WindowsTask> pw = getHistory();
		List<TaskHistoryDisplayRecord> displayRecords = new ArrayList<TaskHistoryDisplayRecord>();
		for (WindowsTask record : pw.getPage()) {
			displayRecords.add(new TaskHistoryDisplayRecord(record));
		}
		getModel().setRecords(displayRecords);
		lbl.setValue(pw.getTotalCount() + TOTAL_TEXT + "Task Histories");

		gridPager.setTotalSize(pw.getTotalCount());
		gridPager.setPageSize(this.currentPageSize);

		// The header summary and the column menu are rebuilt after every fetch, and the menu
		// rebuild also re-applies hidden columns by label.
		currentSummaryMetadata = pw.getMetadata();
		updateListHeader();
		updateListHeaderMenuPopup(); 
	}

	/**
	 * A null size keeps currentPageSize and re-applies it; otherwise the new size becomes current.
	 * Either way the pager, the spinner and the stored user preference all get the effective size.
	 */
	public void setPageSize(Integer newPageSize) {
		if (newPageSize == null) {
			newPageSize = currentPageSize;			
		} else {
			currentPageSize = newPageSize;	
		}

		gridPager.setPageSize(newPageSize);
		pageSizeSpinner.setValue(newPageSize);
		SessionUtil.setCurrentUserPreference("sql-job-manager-task-history-view-list-page-size-key", newPageSize.toString());
	}

	/**
	 * processData and makeViewReport both go through this getter, so the model must be set before
	 * the first load in doAfterCompose.
	 */
	public TaskHistoryModel getModel() {
		return model;
	}

	public void setModel(TaskHistoryModel model) {
		this.model = model;
	}


	/**
	 * Reads the session filters, creating empty settings when absent, applies default sorting on
	 * first use, and asks the service for the rows at the currentPage offset. A ServiceException
	 * shows an error dialog, and the freshly built wrapper is used in place of a result. Every
	 * returned record gets a retriever so its events can be loaded later.
	 */
	public PaginationWrapper<WindowsTask> getHistory() {
		// determine the filters for the request
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}


		if (this.currentSortedColumn == null) {
			applyDefaultSorting();
		}

		PaginationWrapper<WindowsTask> pw = new PaginationWrapper<WindowsTask>();
		try {
			pw = ServiceFacade.INSTANCE.getTaskHistoryService().getTaskHistory(this.currentSortedColumn, this.currentPage, this.currentPageSize,
					ejmSettings.getSelectedFilters(TaskHistoryComposer.TASK_HISTORY_FILTERS, true), this.isCurrentSortAsc);
		} catch (ServiceException e) {
			String empty = "";
			WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-schedule-timeout-error"), empty);
		}
		for (WindowsTask record : pw.getPage()) {
			record.setHistoryRetriever(createRetriever(record));    		
		}
		return pw;
	}

	/**
	 * Marks the last-run header as descending so the grid shows the default, and records last run,
	 * descending, as the sort sent to the service. The sort state is set even if no header has
	 * that id.
	 */
	private void applyDefaultSorting() {
		for (Component child : gridRecords.getColumns().getChildren()) {
			Column columnHeader = (Column) child;
			if (TaskHistoryListColumns.LAST_RUN.getColumnId().equals(columnHeader.getId())) {
				columnHeader.setSortDirection("descending");
				break;
			}
		}

		this.currentSortedColumn = TaskHistoryListColumns.LAST_RUN.getColumnId();
		this.isCurrentSortAsc = false;
	}


	/**
	 * Fetches a task's events by id only when asked, wrapping each one in a
	 * TaskEventDisplayRecord. Any exception shows an error dialog and yields an empty list, so the
	 * caller always receives a list.
	 */
	private WindowsTask.HistoryRetriever createRetriever(WindowsTask record) {
		return new WindowsTask.HistoryRetriever() {
			@Override
			public List<TaskEventDisplayRecord> getEventsHistory(int taskID) {
				try {
					List<TaskHistoryRecord> historyRecords = ServiceFacade.INSTANCE.getTaskHistoryService().getTaskHistoryEvents(taskID);
					List<TaskEventDisplayRecord> historyDisplayRecords = new ArrayList<TaskEventDisplayRecord>();
					for (TaskHistoryRecord record : historyRecords) {
						historyDisplayRecords.add(new TaskEventDisplayRecord(record));
					}

					return historyDisplayRecords;
				} catch (Exception ex) { 
					String empty = "";
					WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-job-history-timeout-error"), empty);
					return new ArrayList<TaskEventDisplayRecord>();
				}
			}
		};
	}


	/*********************************************************************************************************************************
	 *              Show/hide columns context menu
	 *********************************************************************************************************************************/

	public void updateListHeaderMenuPopup() {	
		// The popup is emptied and rebuilt from the current headers each time; headers with a null
		// or empty label get no menu item.
		listHeaderMenupopup.getChildren().removeAll(listHeaderMenupopup.getChildren());

		for (Component child : gridRecords.getColumns().getChildren()) {
			Column hdr = (Column) child;

			if(  hdr.getLabel() !=null  &&  
					!hdr.getLabel().isEmpty() ) {

				Menuitem menuItem = new Menuitem(hdr.getLabel());
				menuItem.addEventListener(Events.ON_CLICK, getOnClickShowHideColumnOptionListener());
				menuItem.setAttribute("columnHeader", hdr);


				// all columns are visible by default, but in any case, if the column display name was hidden, hide it
				if (this.hiddenColumns.contains(hdr.getLabel())) {
					hdr.setVisible(false);
				}

				// The second setChecked wins, so the item mirrors the header's visibility after
				// any stored hidden state has been applied.
				menuItem.setChecked(true);
				menuItem.setChecked(hdr.isVisible());        	        	


				listHeaderMenupopup.getChildren().add(menuItem);	        		
			}		        
		}

		// we do not want the actual column header to trigger anything when it is clicked
		gridRecords.getColumns().setMenupopup("");
		// The sort image div opens the show/hide menu by its id.
		showImgSortColumn.setPopup("listHeaderMenupopup");	
	}


	/**
	 * The item's checked state is toggled here and drives the header's visibility. Hidden columns
	 * are tracked twice: by label, which updateListHeaderMenuPopup uses to re-hide headers after
	 * each fetch, and by id, which the report uses to drop master columns.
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




	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer#getVersionInfoResource()
	 */
	@Override
	protected VersionInfoResource getVersionInfoResource() {
		return VERSION_INFO_RESOURCE;
	}

	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer#refreshWidget()
	 */
	@Override
	protected void refreshWidget() {
		// Reloads the rows at the stored offset, so a refresh stays on the same page with the same
		// sort and filters.
		loadPageData(this.currentPage, currentPageSize);
	}

	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer#doRefresh()
	 */
	@Override
	protected void doRefresh() {
		// Delegates to WebUtil's task history refresh trigger instead of calling refreshWidget
		// directly.
		WebUtil.triggerTaskHistoryRefreshEvent();
	}

	@Override
	protected String getSubTitle() {
		// Only active filters are printed. The separators are the literal text backslash-n written
		// twice, not real line breaks, so the subtitle is the title, then the separator, then each
		// filter joined by the same separator.
		List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(FilterUtil.getActiveFilters(this.sqlejmFilterSelector.getFilters()));
		String subTitle = this.titleLabel.getValue() + "\\n\\n" + Joiner.on("\\n\\n").join(filtersForPrinting);
		return subTitle;
	}


	@Listen("onClick = #jobHistoryLink")
	public void jobHistoryLink() {
		// Navigates the browser to the job history page.
		Executions.sendRedirect("job-history");
	}

	@Override
	protected EventListener onRefresh() {
		// Raw listener used by the refresh link; each click goes through doRefresh.
		return new EventListener() {
			public void onEvent(Event evt) {
				doRefresh();
			}
		};
	}

}
