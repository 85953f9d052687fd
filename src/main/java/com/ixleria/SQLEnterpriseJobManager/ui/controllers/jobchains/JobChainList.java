/*
 * Shows one page of job chains at a time in a ZK listbox, fetching each page from the job chains
 * service with the current offset, page size, filters and sort column. Sorting, filtering, paging
 * and the page-size spinner all end in processData, which fetches the page, updates the total
 * label, paginator and summary metadata, rebuilds the row items and installs a new list model.
 * Column visibility, checkmark and select-all flags reach the page through AnnotateDataBinder bean
 * bindings. These bindings, and the install of the model on the listbox, happen only once a binder
 * has been set, so setAnnotateDataBinder must run before any of them take effect. Selection
 * queries read each selected list item's value as a job chain id and resolve it against the
 * current page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.CustomBindingListModelList;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.ext.Paginal;

/**
 * Supplies BaseList with this list's listbox, paginator and sort listener, and routes every page
 * load through processData.
 */
public class JobChainList extends BaseList {

	protected final static Logger log = Logger.getLogger(JobChainList.class);

	private static final long serialVersionUID = 1L;
	
	/**
	 * Icon names passed to ELFunctions.getImageURL; the bulk icon marks selected rows while more
	 * than one row is selected.
	 */
	private static final String ACTION_ICON_SINGLE = "gray-gear";
	private static final String ACTION_ICON_BULK = "gray-gear-bulk";
	private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "job-list-can-navigate";

	/**
	 * Set by updateJobChainsModel and never reset here. It decides whether the action menu column
	 * is bound as shown, so that column appears only when updateColumns is called after a model
	 * has been built.
	 */
	private boolean isDataReady = false;
	
	/* ZK Declared Components */

	@Wire
	private Listbox jobChainListbox;
	
	@Wire
	private Image actionIconImage;

	/**
	 * Goes between the total count and the trailing text in processData, e.g. 42 gives "42 Total
	 * Job Chains".
	 */
	private final String TOTAL_TEXT = " Total ";
	
	@Wire
	private Label lbl;
	
	@Wire
	private Spinner pageSizeSpinner;
	
	@Wire
	private Paginal paginal;

	@Override
	protected Listbox getListbox() {
		return jobChainListbox;
	}
	
	@Override
	protected Paginal getPaginal() {
		return paginal;
	}

	@Override
	protected EventListener<Event> getOnSortEventListener() {
		return new EventListener<Event>() {
			
			@Override
			public void onEvent(Event event) throws Exception {
				
				Listheader lh = (Listheader) event.getTarget();
				SortEvent se = (SortEvent) event;
				// Each header carries its column enum under the columnId attribute, and columnIds
				// turns it into the sort key the service expects, e.g. LAST_RUN becomes lastRun.
				JobChainListColumns column = (JobChainListColumns) lh.getAttribute("columnId");
				String columnId = columnIds.get(column);
				loadSortedPageData(columnId, se.isAscending());
			}
		};
	}
	
	@Override
	protected void loadPageData(int offset, int limit) {
		// Offset and limit are ignored, because processData recomputes the offset from the active
		// page and currentPageSize.
		processData();
	}
	
	@Override
	protected void loadSortedPageData(String columnId, boolean ascending) {
		// Sort state is kept in fields, so later paging and filtering keep the same order.
		currentSortedColumn = columnId;
		isCurrentSortAsc = ascending;
		processData();
	}

	@Override
	public void loadFilteredPageData(List<FilterProperty> filters) {
		currentFilters = filters;
		// Goes back to the first page because the filtered total may have fewer pages than the
		// current page index.
		paginal.setActivePage(0);
		processData();
	}
	
	/**
	 * @return the dataBinder
	 */
	public AnnotateDataBinder getAnnotateDataBinder() {
		return dataBinder;
	}

	/**
	 * @param annotateDataBinder the dataBinder to set
	 */
	public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder) {
		// The binder is stored first because every binding update and the model install check it
		// for null; then column bindings, model and a component reload run in that order. Since
		// updateColumns runs before updateJobChainsModel, the first call binds the action menu
		// column as hidden.
		this.dataBinder = annotateDataBinder;
		updateColumns();
		updateJobChainsModel();
		loadComponent();
	}

	public enum JobChainListColumns {
		/**
		 * Optional columns a caller can enable through setColumns; each has a sort key in
		 * columnIds.
		 */
		JOB_CHAIN_NAME, ENABLED, STATUS, LAST_RUN_OUTCOME, LAST_RUN_DURATION, LAST_RUN, NEXT_RUN, SCHEDULED, NUMBER_OF_JOBS, NUMBER_OF_INSTANCES
	};

	/**
	 * Static and shared by every instance; each constructor refills it with the same entries
	 * through initColumnIds.
	 */
	private static HashMap<JobChainListColumns, String> columnIds = new HashMap<JobChainListColumns, String>();
	
	private void initColumnIds() {
		columnIds.put(JobChainListColumns.JOB_CHAIN_NAME, "name");
		columnIds.put(JobChainListColumns.ENABLED, "enabled");
		columnIds.put(JobChainListColumns.STATUS, "status");
		columnIds.put(JobChainListColumns.LAST_RUN_OUTCOME, "lastRunOutcome");
		columnIds.put(JobChainListColumns.LAST_RUN_DURATION, "lastRunDuration");
		columnIds.put(JobChainListColumns.LAST_RUN, "lastRun");
		columnIds.put(JobChainListColumns.NEXT_RUN, "nextRun");
		columnIds.put(JobChainListColumns.SCHEDULED, "scheduled");
		columnIds.put(JobChainListColumns.NUMBER_OF_JOBS, "jobCount");
		columnIds.put(JobChainListColumns.NUMBER_OF_INSTANCES, "instanceCount");
	}
	
	public int getPageSize() {
		return paginal.getPageSize();
	}
	
	public void setPageSize(Integer pageSize) {
		
		// A null spinner value keeps the current size rather than clearing it.
		if(pageSize == null) {
			pageSize = this.currentPageSize;
		} else {
			this.currentPageSize = pageSize;
		}
		
		paginal.setPageSize(pageSize);
		// Keeps the spinner in step when the size is set from code.
		pageSizeSpinner.setValue(pageSize);
		// Persists the size under the same key the constructor reads, so later lists for this user
		// start with it.
		SessionUtil.setCurrentUserPreference("sql-job-manager-job-chain-view-list-page-size-key", pageSize.toString());
		loadComponent();
	}
	
	public Listheader getSortedHeader() {
		Listhead listhead = jobChainListbox.getListhead();
		for (Component c : WebUtil.getChildrenByClass(listhead, Listheader.class)) {
			Listheader hdr = (Listheader) c;
			// Returns the first header whose sort direction is anything other than natural, or
			// null when no column is sorted.
			if (!hdr.getSortDirection().equals("natural")) {
				return hdr;
			}
		}
		return null;
	}

	/**
	 * Whether the checkmark is shown.
	 */
	public boolean getCheckmark() {
		return jobChainListbox.isCheckmark();
	}

	/**
	 * Sets whether the checkmark is shown.
	 */
	public void setCheckmark(boolean checkmark) {
		jobChainListbox.setCheckmark(checkmark);
		// Pushes the new state to the showCheckmarkColumn binding; updateJobChainsModel calls this
		// after each model rebuild, turning the checkmark on only when there are rows.
		updateCheckmarkColumnBindings();
		loadComponent();
	}

	/**
	 * Whether multiple job chain selection is allowed.
	 */
	public boolean getMultiple() {
		return jobChainListbox.isMultiple();
	}

	/**
	 * Whether multiple job chain selection is allowed.
	 */
	public void setMultiple(boolean multiple) {
		jobChainListbox.setMultiple(multiple);
		// Multiple selection of job chains is controlled by the job chain list item model
		jobChainListItemsModel.setMultiple(multiple);
		loadComponent();
	}
	
	private List<JobChainListColumns> columns = new ArrayList<JobChainListColumns>();

	/**
	 * Returns the list itself, so changes made through it show only after the next updateColumns.
	 */
	public List<JobChainListColumns> getColumns() {
		return this.columns;
	}
	
	protected Boolean selectAllEnabled = false;
	
	public Boolean isSelectAllEnabled() {
		return selectAllEnabled;
	}

	public void setSelectAllEnabled(Boolean selectAllEnabled) {
		// Null is treated as false.
		if (selectAllEnabled != null) {
			this.selectAllEnabled = selectAllEnabled;
		} else {
			this.selectAllEnabled = false;
		}
		updateSelectAllBindings();
		loadComponent();
	}

	public void setColumns(List<JobChainListColumns> columns) {
		// Null becomes an empty list, hiding every optional column. The list is read only by
		// updateColumns, so a change shows after the next call to it.
		if (columns == null) {
			this.columns = new ArrayList<JobChainListColumns>();
		} else {
			this.columns = columns;
		}
	}
	
	private boolean showNameAsLink = true;

	/** Returns whether to display job chain name as a link or not. */
	public boolean isShowNameAsLink() {
		return showNameAsLink;
	}
	
	private List<JobChain> jobChains = new ArrayList<>();

	public List<JobChain> getJobChains() {
		return jobChains;
	}
	
	private void processData() {
		
		PaginationWrapper<JobChain> jobChainPage = new PaginationWrapper<JobChain>();
		// Zero-based page times page size, e.g. page 2 with 100 rows per page gives offset 200.
		int offset = paginal.getActivePage() * currentPageSize;
		// The busy overlay covers the great-grandparent component.
		Clients.showBusy(this.getParent().getParent().getParent(), ELFunctions.getLabel("Sjm.Labels.loading"));
		
		try {
			jobChainPage = ServiceFacade.INSTANCE.getJobChainsService().getFilteredJobChainPage(offset, currentPageSize, currentFilters, currentSortedColumn, isCurrentSortAsc);	
		} catch (ServiceException e) {
			e.printStackTrace();
			// On a service error the overlay is cleared and the method returns before touching the
			// label, paginator or rows, so the previous page stays on screen.
			Clients.clearBusy(this.getParent().getParent().getParent());
			return;
		}
		
		lbl.setValue(jobChainPage.getTotalCount() + TOTAL_TEXT + "Job Chains");
		paginal.setTotalSize(jobChainPage.getTotalCount());
		paginal.setPageSize(currentPageSize);
		
		// The summary metadata feeds getSummary, and the refresh event is fired only after it is
		// stored.
		currentSummaryMetadata = jobChainPage.getMetadata();
		WebUtil.triggerJobChainSummaryRefreshEvent();
		
		// clear empties the item and chain lists and reloads an empty model before the new page is
		// filled in.
		clear();
		// Keeps the page's domain objects so getSelectedJobChains can return them by id.
		jobChains = jobChainPage.getPage();
		jobChainListItems = new ArrayList<>();
		for (JobChain jobChain : jobChainPage.getPage()) {
			JobChainListItem jobChainListItem = null;
			try {
				jobChainListItem = new JobChainListItem(jobChain);
			} catch (JobChainException e) {
				e.printStackTrace();
			}
			jobChainListItems.add(jobChainListItem);
		}
		
		// Wraps the rebuilt items in a new model and installs it, which also sets the checkmark
		// from whether the page is empty.
		updateJobChainsModel();
		Clients.scrollIntoView(this.getListbox().getItemAtIndex(0));
	}
	

	/** Returns the message to be displayed when list is empty. */
	public String getEmptyMessage() {
		return jobChainListbox.getEmptyMessage();
	}

	/** Sets the message to be displayed when list is empty. */
	public void setEmptyMessage(String emptyMessage) {
		jobChainListbox.setEmptyMessage(emptyMessage);
		loadComponent();
	}

	public int getSelectedCount() {
		return jobChainListbox.getSelectedCount();
	}
	
	private List<JobChainListItem> jobChainListItems = new ArrayList<>();

	/** @return the current job chain models being displayed */
	public List<JobChainListItem> getJobChainListItems() {
		// Reads from the installed model rather than the field, so it reflects whatever list that
		// model wraps.
		return jobChainListItemsModel.getInnerList();
	}
	
	/**
	 * Replaced wholesale by updateJobChainsModel on every data load; this empty model is used only
	 * until then.
	 */
	private ListModelList<JobChainListItem> jobChainListItemsModel = new CustomBindingListModelList<JobChainListItem>(
			new ArrayList<JobChainListItem>(), false);

	public JobChainList() {
		// The page size comes from the user preference, with 100 when none is saved.
		currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-job-chain-view-list-page-size-key", "100");
		setMacroURI("jobchains/job-chain-list.zul");
		// compose renders the macro template and wires the @Wire fields, so the listbox and
		// spinner can be used only after it.
		compose();
		initColumnIds();
		jobChainListbox.setNonselectableTags("<div><tr><td><a><img>"); // Clicks on these tags don't change the selection
		// The spinner accepts page sizes from 1 to 1000 in steps of 1.
		pageSizeSpinner.setSelectionRange(1, 1000);
		pageSizeSpinner.setStep(1);
		this.addPagingListeners();
	}

	/** Returns all selected job chains in the list. */
	public List<JobChain> getSelectedJobChains() {
		return getGenericSelectedJobChains(JobChain.class);
	}

	/** Returns all selected job chains IDs in the list. */
	public List<Integer> getSelectedJobChainIds() {
		return getGenericSelectedJobChains(Integer.class);
	}

	/** Returns all selected job chains Names in the list. */
	public List<String> getSelectedJobChainNames() {
		return getGenericSelectedJobChains(String.class);
	}

	/** Clears all job chain models being displayed */
	public void clear() {
		// Empties both lists, then installs an empty model and reloads the component.
		jobChainListItems.clear();
		jobChains.clear();
		updateJobChainsModel();
		loadComponent();
	}

	/**
	 * Adds a onSelect event listener to the job chain list.
	 * 
	 * @param eventListener
	 *            event handler
	 */
	public void addOnSelectEventListener(EventListener<Event> eventListener) {
		jobChainListbox.addEventListener(Events.ON_SELECT, eventListener);
	}
	
	/** Adds a onClick event listener to the action icon image. */
	public void addActionIconImageOnClickEventListener(EventListener<Event> eventListener) {
		actionIconImage.addEventListener(Events.ON_CLICK, eventListener);
	}

	public boolean isJobChainSelected(int jobChainId) {
		// Compares against the ids of the currently selected list items; each Integer is unboxed
		// for the comparison.
		for (Integer id : getSelectedJobChainIds()) {
			if (jobChainId == id) {
				return true;
			}
		}
		return false;
	}

	/** Updates data bindings for the job chain list. */
	public void updateColumns() {
		// Each binding helper does nothing until a binder is set; loadComponent then refreshes the
		// page with the new values.
		updateSelectAllBindings();
		updateCheckmarkColumnBindings();
		updateJobChainNameColumnBindings();
		updateEnabledColumnBindings();
		updateStatusColumnBindings();
		updateLastRunOutcomeColumnBindings();
		updateLastRunDurationColumnBindings();
		updateLastRunColumnBindings();
		updateNextRunColumnBindings();
		updateScheduledColumnBindings();
		updateNumberOfInstancesColumnBindings();
		updateNumberOfJobsColumnBindings();
		updateActionMenuColumnBindings();
		
		loadComponent();
	}

	/** Update data binding for the job chains model. */
	private void updateJobChainsModel() {
		// A fresh model is built around the current item list each time, so multiple selection
		// must be copied from the listbox again.
		jobChainListItemsModel = new CustomBindingListModelList<JobChainListItem>(jobChainListItems, false);
		jobChainListItemsModel.setMultiple(this.getMultiple());
		// Without a binder the model is built but not installed on the listbox.
		if(dataBinder != null) {
			jobChainListbox.setModel(jobChainListItemsModel);
			jobChainListbox.renderAll();
		}
		// Checkmarks are shown only when there are rows; setCheckmark also refreshes the checkmark
		// binding and reloads the component.
		setCheckmark(!jobChainListItems.isEmpty());
		isDataReady = true;
	}

	/**
	 * Update data binding for controlling checkmark column visibility.
	 */
	private void updateCheckmarkColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("showCheckmarkColumn", getCheckmark());
		}
	}
	
	private void updateSelectAllBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("selectAllEnabled", selectAllEnabled);
		}
	}

	/**
	 * Update data binding for job chain name column.
	 */
	private void updateJobChainNameColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("jobChainNameColumnId", JobChainListColumns.JOB_CHAIN_NAME);
			dataBinder.bindBean("showJobChainNameColumn", columns.contains(JobChainListColumns.JOB_CHAIN_NAME));
		}
	}
	
	/**
	 * Update data binding for job chain enabled column.
	 */
	private void updateEnabledColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("enabledColumnId", JobChainListColumns.ENABLED);
			dataBinder.bindBean("showEnabledColumn", columns.contains(JobChainListColumns.ENABLED));
		}
	}
	
	/**
	 * Update data binding for job chain current status column.
	 */
	private void updateStatusColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("statusColumnId", JobChainListColumns.STATUS);
			dataBinder.bindBean("showStatusColumn", columns.contains(JobChainListColumns.STATUS));
		}
	}
	
	/**
	 * Update data binding for job chain last run outcome column.
	 */
	private void updateLastRunOutcomeColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("lastRunOutcomeColumnId", JobChainListColumns.LAST_RUN_OUTCOME);
			dataBinder.bindBean("showLastRunOutcomeColumn", columns.contains(JobChainListColumns.LAST_RUN_OUTCOME));
		}
	}
	
	/**
	 * Update data binding for job chain last run duration column.
	 */
	private void updateLastRunDurationColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("lastRunDurationColumnId", JobChainListColumns.LAST_RUN_DURATION);
			dataBinder.bindBean("showLastRunDurationColumn", columns.contains(JobChainListColumns.LAST_RUN_DURATION));
		}
	}
	
	/**
	 * Update data binding for job chain last run column.
	 */
	private void updateLastRunColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("lastRunColumnId", JobChainListColumns.LAST_RUN);
			dataBinder.bindBean("showLastRunColumn", columns.contains(JobChainListColumns.LAST_RUN));
		}
	}
	
	/**
	 * Update data binding for job chain next run column.
	 */
	private void updateNextRunColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("nextRunColumnId", JobChainListColumns.NEXT_RUN);
			dataBinder.bindBean("showNextRunColumn", columns.contains(JobChainListColumns.NEXT_RUN));
		}
	}
	
	/**
	 * Update data binding for job chain scheduled column.
	 */
	private void updateScheduledColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("scheduledColumnId", JobChainListColumns.SCHEDULED);
			dataBinder.bindBean("showScheduledColumn", columns.contains(JobChainListColumns.SCHEDULED));
		}
	}
	
	/**
	 * Update data binding for job chain number of instances column.
	 */
	private void updateNumberOfInstancesColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("numberOfInstancesColumnId", JobChainListColumns.NUMBER_OF_INSTANCES);
			dataBinder.bindBean("showNumberOfInstancesColumn", columns.contains(JobChainListColumns.NUMBER_OF_INSTANCES));
		}
	}
	
	/**
	 * Update data binding for job chain number of jobs column.
	 */
	private void updateNumberOfJobsColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("numberOfJobsColumnId", JobChainListColumns.NUMBER_OF_JOBS);
			dataBinder.bindBean("showNumberOfJobsColumn", columns.contains(JobChainListColumns.NUMBER_OF_JOBS));
		}
	}
	
	/**
	 * Update data binding for job chain action menu column.
	 */
	private void updateActionMenuColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("showActionMenuColumn", (shouldActionMenuBeDisplayed())  ? true : false);
		}
	}
	
	private boolean shouldActionMenuBeDisplayed() {
		return isDataReady;
	}

	/**
	 * Returns all selected job chains in the list according to the type
	 * specified.
	 */
	private <T> List<T> getGenericSelectedJobChains(Class<T> returnType) {
		List<T> selectedJobChains = new ArrayList<>();
		// Each list item's value is the job chain id. Integer requests return the ids as they are,
		// String requests look up the name in jobChainListItems, and JobChain requests look up the
		// object in jobChains. Ids with no match are skipped, and any other type yields an empty
		// list. E.g. with ids 3 and 7 selected but only 3 on the page, Integer gives [3, 7] and
		// String gives one name.
		for (Listitem listItem : jobChainListbox.getSelectedItems()) {
			Integer jobChainId = (Integer) listItem.getValue();
			if (returnType == Integer.class) {
				selectedJobChains.add(returnType.cast(jobChainId));
			} else if (returnType == String.class) {
				for (JobChainListItem li : jobChainListItems) {
					if (li.getId() == jobChainId) {
						selectedJobChains.add(returnType.cast(li.getName()));
						break;
					}
				}
			} else if (returnType == JobChain.class) {
				for (JobChain ivi : jobChains) {
					if (ivi.getId().equals(jobChainId)) {
						selectedJobChains.add(returnType.cast(ivi));
						break;
					}
				}
			}
		}
		return selectedJobChains;
	}

	/**
	 * Wait until the job chain list elements are fully loaded before attempting
	 * selection.
	 */
	@Listen("onAfterRender = #jobChainListbox")
	public void doOnAfterRender() {
		// Passes the current item count to the client-side helper so it can wait until that many
		// rows are present.
		int size = jobChainListbox.getItems().size();
		Clients.evalJavaScript("Utils.waitForListToLoad('jobChainListbox', " + size + ");");
	}
	
	@Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
	public void applyPageSizeForSpinner() {
		Integer newPageSize = pageSizeSpinner.getValue();
		setPageSize(newPageSize);
		// setPageSize has already stored the new size, or kept the old one for null, so this
		// offset uses it; loadPageData then refetches through processData.
		int offset = paginal.getActivePage() * currentPageSize;
		loadPageData(offset, currentPageSize);
	}
	
	@Listen("onSelect = #jobChainListbox")
	public void onSelectJobListbox() {
		// Update action icon
		boolean multipleJobsSelected = (jobChainListbox.getSelectedCount() > 1);
		for (Listitem listitem : jobChainListbox.getItems()) {
			JobChainListItem listItem = (JobChainListItem) WebUtil.getRowBindingByComponent(listitem);
			// Rows without a bound item are skipped.
			if(listItem == null) {
				continue;
			}
			boolean useBulkIcon = false;
			// Set action icon if a multiple job chains are selected
			if(listitem.isSelected() && multipleJobsSelected) {
				useBulkIcon = true;
			}
			listItem.setActionIconUrl(ELFunctions.getImageURL((useBulkIcon) ? ACTION_ICON_BULK : ACTION_ICON_SINGLE, "small"));
			// Update UI element
			if(dataBinder != null) {
				// Reloads just this row so its new icon URL is rendered.
				dataBinder.loadComponent(listitem);
			}
		}	
	}
	
	public String getSummary() {
		// Load all job chain summary for all job chains
 		Integer total = 0;
 		Integer failed = 0;
 		Integer scheduled = 0;
 		
 		// Counts are read only when both the Failed and Scheduled entries exist; otherwise total
 		// stays 0.
 		if (currentSummaryMetadata != null && currentSummaryMetadata.get("JobChain.Failed") != null && currentSummaryMetadata.get("JobChain.Scheduled") != null) {
 			// The total comes from the paginator, which processData set to the service's total
 			// count.
 			total = paginal.getTotalSize();
 			failed = Integer.parseInt(currentSummaryMetadata.get("JobChain.Failed"));
 			scheduled = Integer.parseInt(currentSummaryMetadata.get("JobChain.Scheduled"));
 		}
 		
 		// An empty string is returned when no summary is loaded or no chains exist.
 		if (total == 0) {
 			return "";
 		}

 		// The label is filled with total, failed and scheduled, in that order.
 		return ELFunctions.getLabelWithParams("Sjm.Labels.job-chains-summary", total, failed, scheduled);
	}

	@Override
	protected String getUserPreferenceKey() {
		// Supplies BaseList with the key for this list's navigation preference.
		return USER_PREFERENCE_KEY_CAN_NAVIGATE ;
	}
}
