/*
 * Drives the log history grid page: doAfterCompose restores the saved page size and filters from
 * the session, subscribes to an application-wide refresh queue, wires the paging and sorting
 * listeners, then loads the first page. Every reload goes through processData, which calls
 * getHistory with the shared fields currentPage, currentPageSize, currentSortedColumn and
 * isCurrentSortAsc. It then wraps each record for display and updates the pager, the total label,
 * the header summary and the column chooser. Filter changes are stored in the
 * EJMUserSessionSettings session attribute, which several methods create when it is absent, and
 * they restart at the first page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.loghistoryrecord;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.report.IxleriaReport;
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

import java.util.ArrayList;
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
 * UI Controller for the Log list view page.
 */
public class LogHistoryRecordComposer extends BaseListComposer implements FilterActionsHandler {
	
	protected static final Logger LOG = LoggerFactory.getLogger(LogHistoryRecordComposer.class);
	/**
	 * Used as the active-item marker in doAfterCompose, as the key under which selected filters
	 * are saved and read in EJMUserSessionSettings, and by the filter composer as its page key.
	 */
	public final static String LOG_HISTORY_RECORD_FILTERS = "LOG_HISTORY_RECORD_TAB";
	protected static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.LOG_RECORD;
	private static final long serialVersionUID = 1L;	
	private final static String LOG_RECORD_NAME = "LogHistoryRecord";
	public static final String LOG_FILTERS = "LOG_FILTERS";

	@Wire
	private SQLEJMFilterSelector sqlejmFilterSelector;
	
	@Wire
	private FiltersViewer filtersViewer;
	
	/**
	 * UI Elements
	 */
	@Wire
	private Label titleLabel;

	@Wire
	private Label summaryLabel;

	@Wire
	Paginal gridPager;

	@Wire
	Grid gridRecords;

	@Wire
	private Div actionLinksLogHistoryDiv;

	private final String TOTAL_TEXT = " Total ";

	@Wire
	private Label lbl;
	@Wire
	private Spinner pageSizeSpinner;

	/**
	 * View Model for this controller
	 */
	private LogHistoryRecordModel model;

	/**
	 * Current pagination view variables
	 */
	int currentPageSize;
	/**
	 * Holds a row offset, not a page index: loadPageData stores page times size here, and
	 * getHistory passes it to the service as is.
	 */
	int currentPage = 0;
	/**
	 * Metadata from the last fetched page; updateListHeader reads its "Log.Total" entry.
	 */
	private Map<String, String> currentSummaryMetadata;
	/**
	 * Stays null until the first fetch, where getHistory applies the default logInfo descending
	 * sort.
	 */
	private String currentSortedColumn;
	private boolean isCurrentSortAsc;
	/*
	 * Controls for the column chooser for Log history
	 */
	@Wire
	private Menupopup listHeaderMenupopup;
	@Wire
	private Div showImgSortColumn;
	/**
	 * Column labels the user has hidden; updateListHeaderMenuPopup hides any column whose label is
	 * listed here each time it rebuilds the menu.
	 */
	private List<String> hiddenColumns = new ArrayList<String>();
	EventListener<PagingEvent> mainListener; 
	protected List<String> hiddenColumnsId = new ArrayList<String>();

	/**
	 * Ties each grid column id (the Column component id that sorting uses) to its label key; here
	 * only LOGINFO is read, for the default sort.
	 */
	public enum LogHistoryListColumns {
		// describes the columns displayed in the log history tab list
		LOGID("logId", "Sjm.Labels.log-id"), 
		EVENTTIME("eventTime", "Sjm.Labels.log-date-time"), 
		LOGTYPE("logType", "Sjm.Labels.log-type"), 
		LOGUSER("logUser", "Sjm.Labels.log-user"),
		SERVER_NAME("serverName", "Sjm.Labels.log-server"),
		LOGINFO("logInfo", "Sjm.Labels.log-info");

		String columnId;
		String i18nKey;

		LogHistoryListColumns(@NonNull String columnId, String i18nKey) {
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
	 * If the link already exists it is only re-attached and enabled, so no second icon or click
	 * listener is added; otherwise a new link gets the refresh icon and the onRefresh listener.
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

		refreshLink.addEventListener("onClick", onRefresh());
		actionLinksDiv.getChildren().add(refreshLink);
		refreshLink.setDisabled(false);

		return refreshLink;
	}

	/**
	 * Sets up filters, paging and sorting, then loads the first page of data.
	 */
	@Override
	public void doAfterCompose(Component component) throws Exception {
		super.doAfterCompose(component);

		SessionUtil.getUserSessionSettings().setActiveItem(LOG_HISTORY_RECORD_FILTERS);
		// Page size preference, defaulting to 100; setPageSize writes back under the same key.
		currentPageSize = SessionUtil
				.getIntegerUserPreference("sql-job-manager-log-history-record-view-list-page-size-key",
						"100");
		// The last argument creates the application-scoped queue if it is missing, so any event
		// published to this queue name calls refreshWidget here.
		EventQueue<Event> eq = EventQueues.lookup("log-history-record-refresh-event-queue", "application", true);
		eq.subscribe(getUpdateLogHistoryRecordListener());

		sqlejmFilterSelector.setActionsHandler(this);
		filtersViewer.setFilterHandler(this);
		setupFilters(sqlejmFilterSelector);

		// The spinner accepts page sizes from 1 to 1000 in steps of 1.
		pageSizeSpinner.setSelectionRange(1, 1000);
		pageSizeSpinner.setStep(1);
		pageSizeSpinner.setValue(currentPageSize);

		addPagingListeners();
		addSortingListeners();

		gridRecords.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-log-history-record-found"));
		// Points the inherited actionLinksDiv at this page's own link container.
		actionLinksDiv = actionLinksLogHistoryDiv;

		// Starts at page zero with the restored filters and page size.
		loadFilteredPageData();
	}

	private EventListener<Event> getUpdateLogHistoryRecordListener() {

		return new EventListener<Event>() {
			public void onEvent(Event event) throws Exception {
				refreshWidget();
			}
		};
	}

	/**
	 * Shows the new filters, saves them in the session so setupFilters can restore them later,
	 * reloads from the first page, and invalidates the grid so it is redrawn.
	 */
	@Override
	public void onFilterChanged(List<FilterProperty> filters) {
		filtersViewer.updateFilters(filters);
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		ejmSettings.addSelectedFilters(LOG_HISTORY_RECORD_FILTERS, filters);
		loadFilteredPageData();
		gridRecords.invalidate();

	}

	@Override
	public void onFilterDeleted(String propertyName, String option) {
		// The selector drops the option first, so the filters saved next are the ones left after
		// the deletion.
		sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);

		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		ejmSettings.addSelectedFilters(LOG_HISTORY_RECORD_FILTERS, sqlejmFilterSelector.getFilters());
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
	
	/**
	 * Returns title name for log record 
	 * @return title
	 */
	public String getTitle() {
		return ELFunctions.getLabel("Sjm.Labels.log-record");
	}

	/**
	 * Updates header information after the grid has been refreshed with data
	 */
	@Override
	protected void updateListHeader() {

		// Defaults to zero when there is no metadata or no "Log.Total" entry. With "250", the
		// summary label is built with 250 for both parameters.
		Integer registered = 0;

		if (currentSummaryMetadata != null && currentSummaryMetadata.get("Log.Total") != null) {
			registered = Integer.parseInt(currentSummaryMetadata.get("Log.Total"));
		}

		String value = "";
		if (registered == 0) {
			value = "";
		} else {
			value = ELFunctions.getLabelWithParams("Sjm.Labels.log-record-history-summary", registered, registered);
		}
		summaryLabel.setValue(value);
		titleLabel.setValue(ELFunctions.getUpperCaseLabel("Sjm.Labels.log-record"));

	}

	/**
	 * Restores the selected filters for the 'Log History' page from the user session.
	 * 
	 * @param filterSelector
	 */
	private void setupFilters(SQLEJMFilterSelector filterSelector) {

		// Creates and stores empty session settings on first use, then preselects any filters
		// saved under this page's key.
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}

		List<FilterProperty> filters = ejmSettings.getSelectedFilters(LOG_HISTORY_RECORD_FILTERS);
		filterSelector.selectFilters(filters);
	}

	/**
	 * Applies the page size set in the spinner and reloads the current page.
	 */
	@Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
	public void applyPageSizeLinkOnOK() {
		// A null spinner value keeps the current size. The offset uses the pager's active page
		// with the new size, so page 3 at size 50 reloads from row 150.
		Integer newPageSize = pageSizeSpinner.getValue();
	
		setPageSize(newPageSize);
		int offset = gridPager.getActivePage() * currentPageSize;

		loadPageData(offset, currentPageSize);
	}

	public void addPagingListeners() {
		gridPager.addEventListener("onPaging", getOnPagingEventListener());
	}

	protected EventListener<? extends Event> getOnPagingEventListener() {
		return new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {
				PagingEvent pagingEvent = (PagingEvent) event;
				// This local shadows the currentPage field; only the offset is passed on, for
				// example page 2 at size 100 gives offset 200.
				int currentPage = pagingEvent.getActivePage();
				int offset = currentPage * currentPageSize;
				loadPageData(offset, currentPageSize);
			}
		};
	}

	public void addSortingListeners() {
		// Every column header gets the same sort listener, which sends sorting to the server
		// instead of sorting the loaded rows.
		for (Component child : gridRecords.getColumns().getChildren()) {
			Column columnHeader = (Column) child;
			columnHeader.addEventListener("onSort", getOnSortEventListener());
		}
	}

	protected EventListener<Event> getOnSortEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				Column col = (Column) event.getTarget();
				SortEvent sortEvent = (SortEvent) event;
				boolean isAsc = sortEvent.isAscending();

				// For the "status" column the event's direction is ignored. Other headers reset to
				// natural, and this one turns ascending from natural or descending, and descending
				// from ascending.
				if (col.getId().equals("status")) {
					event.stopPropagation();
					for (Component child : gridRecords.getColumns().getChildren()) {
						Column columnHeader = (Column) child;
						if (!columnHeader.getId().equals("status")) {
							columnHeader.setSortDirection("natural");
						}
					}
					String sortDirection = col.getSortDirection();
					isAsc = sortDirection.equals("natural") || sortDirection.equals("descending");
					col.setSortDirection(isAsc ? "ascending" : "descending");
				}

				// The sort is applied to the current offset; the page is not reset.
				loadSortedPageData(col.getId(), isAsc);
			}

		};
	}

	private void loadPageData(int offset, int limit) {
		// Stores the offset, which getHistory uses together with currentPageSize.
		currentPage = offset;
		processData();
		// Despite the name, this is the pager's page size, which processData has just set, copied
		// back into the spinner.
		int activePage = gridPager.getPageSize();
		pageSizeSpinner.setValue(activePage);
	}

	private void loadSortedPageData(String columnId, boolean ascending) {
		currentSortedColumn = columnId;
		isCurrentSortAsc = ascending;

		processData();
	}

	private void loadFilteredPageData() {
		// Both the field and the pager return to the first page before the fetch.
		currentPage = 0;
		gridPager.setActivePage(currentPage);
		processData();
	}

	private void processData() {
		// Each reload fetches one page, wraps every record for display, and pushes the total into
		// the pager, for example "250 Total Log Histories".
		PaginationWrapper<LogHistoryRecord> pw = getHistory();
		List<LogHistoryDisplayRecord> displayRecords = new ArrayList<LogHistoryDisplayRecord>();
		for (LogHistoryRecord record : pw.getPage()) {
			displayRecords.add(new LogHistoryDisplayRecord(record));
		}
		this.getModel().setRecords(displayRecords);
		lbl.setValue(pw.getTotalCount() + TOTAL_TEXT + "Log Histories");
		gridPager.setTotalSize(pw.getTotalCount());
		// The pager's page size is reset from the field on every reload.
		gridPager.setPageSize(currentPageSize);
		// Kept for updateListHeader, which runs next and reads it.
		currentSummaryMetadata = pw.getMetadata();
		updateListHeader();
		updateListHeaderMenuPopup();
	}

	public void setPageSize(Integer newPageSize) {

		// With null, the stored size is reapplied and currentPageSize does not change.
		if (newPageSize == null) {
			newPageSize = this.currentPageSize;
		} else {
			currentPageSize = newPageSize;
		}
		gridPager.setPageSize(newPageSize);
		pageSizeSpinner.setValue(newPageSize);
		// Persisted as a string preference under the key that doAfterCompose reads.
		SessionUtil.setCurrentUserPreference("sql-job-manager-log-history-record-view-list-page-size-key",
				newPageSize.toString());
	}

	public LogHistoryRecordModel getModel() {
		return model;
	}

	public void setModel(LogHistoryRecordModel model) {
		this.model = model;
	}

	/**
	 * Retrieves the current page of log history using the selected filters and sorting.
	 */
	public PaginationWrapper<LogHistoryRecord> getHistory() {
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}

		// Only the first fetch has no sort column, so the default is applied once.
		if (currentSortedColumn == null) {
			applyDefaultSorting();
		}
		
		// If the service throws, an error dialog is shown and this freshly constructed wrapper is
		// returned in place of a result.
		PaginationWrapper<LogHistoryRecord> pw = new PaginationWrapper<LogHistoryRecord>();
		try {
			pw = ServiceFacade.INSTANCE.getLogHistoryRecordService().getLogHistory(currentSortedColumn, currentPage, currentPageSize,
					ejmSettings.getSelectedFilters(LOG_HISTORY_RECORD_FILTERS,true), isCurrentSortAsc, null,null);
		} catch (ServiceException e) {
			String empty = "";
			WebUtil.showErrorDialog(
					ELFunctions.getMessage("Sjm.Messages.exception-ocurred-schedule-timeout-error"),
					empty);

		}
		
		// Each record gets a retriever so its step events can be fetched on demand by log id.
		for (LogHistoryRecord record : pw.getPage()) {
			record.setLogHistoryRetriever(createRetriever(record));
		}								
		
		return pw;		
	}

	private void applyDefaultSorting() {
		// Marks only the first header whose id is "logInfo" as descending, so the grid shows the
		// sort that the service call will use.
		for (Component child : gridRecords.getColumns().getChildren()) {
			Column columnHeader = (Column) child;
			if(	LogHistoryListColumns.LOGINFO.getColumnId().equals(columnHeader.getId())) 
			{
				columnHeader.setSortDirection("descending");
				break;
			}
		}
		currentSortedColumn = LogHistoryListColumns.LOGINFO.getColumnId();
		isCurrentSortAsc = false;
	}

	private LogHistoryRecord.LogHistoryRetriever createRetriever(LogHistoryRecord record) {
		
		// Every call asks the service again for the events of the given log id and wraps each one
		// for display. On any exception it shows an error dialog and returns an empty list.
		return new LogHistoryRecord.LogHistoryRetriever() {

			@Override
			public List<LogRecordStepDisplayRecord> getEventsHistory(int logId) {
				try {
				List<LogHistoryRecord> historyRecords = ServiceFacade.INSTANCE.getLogHistoryRecordService().getLogHistoryEvents(logId);
				List<LogRecordStepDisplayRecord> historyDisplayRecords = new ArrayList<LogRecordStepDisplayRecord>();
				for (LogHistoryRecord record : historyRecords) {
					historyDisplayRecords.add(new LogRecordStepDisplayRecord(record));
				}
				return historyDisplayRecords;

				} catch (Exception ex) {
					String empty = "";
					WebUtil.showErrorDialog(
							ELFunctions.getMessage("Sjm.Messages.exception-ocurred-job-history-timeout-error"),
							empty);

					return new ArrayList<>();
				}
			}
		};
	}

	public void updateListHeaderMenuPopup() {
		// The menu is cleared and rebuilt from the current headers on every reload; headers with
		// no label are left out.
		listHeaderMenupopup.getChildren().removeAll(listHeaderMenupopup.getChildren());

		for (Component child : gridRecords.getColumns().getChildren()) {
			Column hdr = (Column) child;
			if (hdr.getLabel() != null && !hdr.getLabel().isEmpty()) {
				Menuitem menuItem = new Menuitem(hdr.getLabel());
				menuItem.addEventListener("onClick", getOnClickShowHideColumnOptionListener());
				menuItem.setAttribute("columnHeader", hdr);

				if (this.hiddenColumns.contains(hdr.getLabel())) {
					hdr.setVisible(false);
				}
				// The checked state ends up matching the column's visibility after the
				// hidden-label check above.
				menuItem.setChecked(true);
				menuItem.setChecked(hdr.isVisible());
				listHeaderMenupopup.getChildren().add(menuItem);
			}
		}
		gridRecords.getColumns().setMenupopup("");
	}

	private EventListener<Event> getOnClickShowHideColumnOptionListener() {
		return new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {
				Menuitem menuItem = (Menuitem) event.getTarget();
				Column hdr = (Column) menuItem.getAttribute("columnHeader");
				// Flips the item's checked state, then shows or hides the column to match, and
				// keeps both the label and id lists in step.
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
		// Reloads at the stored row offset, so the same page stays in view.
		loadPageData(currentPage, currentPageSize);
	}

	@Override
	protected void doRefresh() {
	}
	@Override
	protected String getSubTitle() {
		List<String> filtersForPrinting = FilterUtil
				.getFiltersForPrinting(FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));
		// Joins the title and active filters with the literal two-character sequence backslash-n
		// (escaped in the source), not with real newlines.
		String subTitle = titleLabel.getValue() + "\\n\\n" + Joiner.on("\\n\\n").join(filtersForPrinting);
		return subTitle;
	}
	@Listen("onClick = #jobHistoryLink")
	public void jobHistoryLink() {
		// Sends the browser to the job-history page.
		Executions.sendRedirect("job-history");

	}
	
	@Override
	protected EventListener onRefresh() {
		return new EventListener() {
			public void onEvent(Event evt) {
				doRefresh();
			}
		};
	}

	@Override
	protected <T extends IxleriaReport> T makeViewReport() {
		return null;
	}
}
