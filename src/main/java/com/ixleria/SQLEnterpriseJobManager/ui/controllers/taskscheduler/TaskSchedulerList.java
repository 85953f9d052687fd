/*
 * A ZK macro component that shows a paged, sortable and filterable list of Windows scheduled
 * tasks. Sort, filter and page-size events store their state in fields inherited from the base
 * list: page size, filters, sort column and direction. They then call processData, which fetches
 * one page through the service facade, updates the total label and the paginal, rebuilds the row
 * items and swaps in a fresh list model. Column visibility, the checkmark column, select-all and
 * the action menu reach the page as bean bindings on an AnnotateDataBinder, and every binding
 * update does nothing until setAnnotateDataBinder has supplied one. Selections are read back as
 * ids, server names or WindowsTask objects, each matched through the Integer value held by a
 * selected Listitem.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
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

public class TaskSchedulerList extends BaseList {
	
	protected static final Logger log = Logger.getLogger( TaskSchedulerList.class );
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both icon names go to ELFunctions.getImageURL in onSelectTaskSchedulerListbox; the bulk icon
	 * is used only on rows that are selected while more than one row is selected.
	 */
	private static final String ACTION_ICON_SINGLE = "gray-gear";
	private static final String ACTION_ICON_BULK = "gray-gear-bulk";
	/**
	 * Returned by getUserPreferenceKey so the base list can store its preference under this key.
	 */
	private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "Task-list-can-navigate";
	
	@Wire
	private Listbox taskSchedulerListbox;
	@Wire
	private Image actionIconImage;
	
	/**
	 * Placed between the total count and the fixed noun in the label, so a total of 42 reads "42
	 * Total Monitored Tasks".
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
		return taskSchedulerListbox;
	}

	@Override
	protected Paginal getPaginal() {
		return paginal;
	}

	@Override
	protected EventListener<Event> getOnSortEventListener() {
        // Each header carries a TaskSchedulerListColumns value in its "columnId" attribute, which
        // columnIds maps to the service's column name; clicking the TASK_NAME header ascending
        // calls loadSortedPageData("taskName", true).
        return new EventListener<Event>()
        {
            public void onEvent(Event event) throws Exception
            {
                Listheader lh = (Listheader) event.getTarget();
                SortEvent sortEvent = (SortEvent) event;
                TaskSchedulerListColumns column = (TaskSchedulerListColumns) lh.getAttribute("columnId");
                String columnId = columnIds.get(column);
               
                loadSortedPageData(columnId, sortEvent.isAscending());
            }
        };
	}

	
	@Override
	protected void loadPageData(int offset, int limit) {
		processData();		
	}
	
	@Override
	protected void loadSortedPageData(String columnId, boolean ascending) {
		// Storing the sort in inherited fields lets later paging and filtering calls keep the same
		// order, because processData reads these fields each time.
		currentSortedColumn = columnId;
		isCurrentSortAsc = ascending;
		
		processData();
	}
	
	@Override
	public void loadFilteredPageData(List<FilterProperty> filters){
		currentFilters = filters;
		// Returns to the first page so the offset restarts at 0, since the filtered total can be
		// smaller than the old offset.
		paginal.setActivePage(0);
		
		processData();
	}

	/**
	 * The values serve as header attributes, as the "...ColumnId" bean values, and as members of
	 * the columns list that decides which columns are visible.
	 */
	public enum TaskSchedulerListColumns{
		SERVER_NAME,
		TASK_NAME,
		ENABLED,
		STATUS,
		LAST_RUN_OUTCOME,
		LAST_RUN_DURATION,
		LAST_RUN,
		NEXT_RUN,
		CATEGORY,
		SCHEDULED
	}
	
    /**
     * Static, so one map is shared by every instance; each constructor call re-puts the same ten
     * entries through initColumnIds.
     */
    private static HashMap<TaskSchedulerList.TaskSchedulerListColumns, String> columnIds = new HashMap<TaskSchedulerList.TaskSchedulerListColumns, String>();
    
	private void initColumnIds(){
		columnIds.put(TaskSchedulerListColumns.SERVER_NAME, "serverName");
		columnIds.put(TaskSchedulerListColumns.TASK_NAME, "taskName");
		columnIds.put(TaskSchedulerListColumns.ENABLED, "enabled");
		columnIds.put(TaskSchedulerListColumns.STATUS, "status");
		columnIds.put(TaskSchedulerListColumns.LAST_RUN_OUTCOME, "lastRunOutcome");
		columnIds.put(TaskSchedulerListColumns.LAST_RUN_DURATION, "lastRunDuration");
		columnIds.put(TaskSchedulerListColumns.LAST_RUN, "lastRun");
		columnIds.put(TaskSchedulerListColumns.NEXT_RUN, "nextRun");
		columnIds.put(TaskSchedulerListColumns.CATEGORY, "category");
		columnIds.put(TaskSchedulerListColumns.SCHEDULED, "scheduled");
	}
	
	
	public int getPageSize() {
		return paginal.getPageSize();
	}

	/**
	 * A null size falls back to the stored currentPageSize, and any other value replaces it. The
	 * size is then saved as a string user preference and the bindings are reloaded, but no data is
	 * fetched here; applyPageSizeForSpinner does that afterwards.
	 */
	public void setPageSize(Integer pageSize) {
		if(pageSize == null){
			pageSize = currentPageSize;
		}
		else{
			currentPageSize = pageSize;
		}
		paginal.setPageSize(pageSize);
		pageSizeSpinner.setValue(pageSize);

        SessionUtil.setCurrentUserPreference("sql-job-manager-task-scheduler-view-list-page-size-key", pageSize.toString());
        
        loadComponent();
	}

	/**
	 * ZK header sort directions are "ascending", "descending" or "natural", so this returns the
	 * first header that is actually sorted, or null when none is.
	 */
	public Listheader getSortedHeader(){
		Listhead listhead = (Listhead) taskSchedulerListbox.getListhead();
		for (Component c : WebUtil.getChildrenByClass(listhead, Listheader.class)){
			Listheader hdr = (Listheader) c;
			if (!hdr.getSortDirection().equals("natural")){
				return hdr;
			}
		}
		return null;
	}
	public boolean getCheckmark() {
		return taskSchedulerListbox.isCheckmark();
	}

	/**
	 * Pushes the new flag to the "showCheckmarkColumn" binding. updateTaskSchedulersModel calls
	 * this, so the checkmark column appears only while the page has rows.
	 */
	public void setCheckmark(boolean checkmark) {
		taskSchedulerListbox.setCheckmark(checkmark);
		updateCheckmarkColumnBindings();
		loadComponent();
	}

	public boolean getMultiple() {
		return taskSchedulerListbox.isMultiple();
	}

	/**
	 * The listbox and the current model both get the flag; models created later in
	 * updateTaskSchedulersModel copy it back through getMultiple.
	 */
	public void setMultiple(boolean multiple) {
		taskSchedulerListbox.setMultiple(multiple);
		taskSchedulerListItemsModel.setMultiple(multiple);
		loadComponent();
	}
	
	protected Boolean selectAllEnabled = false;
	
	public Boolean isSelectAllEnabled(){
		return selectAllEnabled;
	}
	
	/**
	 * A null argument is stored as false, so isSelectAllEnabled never returns null after this
	 * call.
	 */
	public void setSelectAllEnabled(Boolean selectAllEnabled) {
		if(selectAllEnabled != null){
			this.selectAllEnabled = selectAllEnabled;
		}
		else{
			this.selectAllEnabled = false;
		}
		updateSelectAllBindings();
		loadComponent();
	}

	private List<TaskSchedulerListColumns> columns = new ArrayList<TaskSchedulerListColumns>();

	public List<TaskSchedulerListColumns> getColumns() {
		return columns;
	}

	/**
	 * Only stores the list. Visibility changes when updateColumns, or setAnnotateDataBinder, reads
	 * columns.contains for each column.
	 */
	public void setColumns(List<TaskSchedulerListColumns> columns) {
		if(columns == null){
			this.columns = new ArrayList<TaskSchedulerListColumns>();
		}
		else{
			this.columns = columns;
		}
		
	}

	private boolean showNameAsLink = true;

	public boolean isShowNameAsLink() {
		return showNameAsLink;
	}
	
	
	/**
	 * Raw tasks of the current page, kept so selected ids can be resolved back to WindowsTask
	 * objects.
	 */
	private List<WindowsTask> taskScheduler = new ArrayList<WindowsTask>();
	public List<WindowsTask> getTaskSchedulers(){
		return taskScheduler;
	}
	
	/*
	 * Load the current page of tasks using the active filters and sort order
	 */
    private void processData (){

    	PaginationWrapper<WindowsTask> taskSchedulerPage = new PaginationWrapper<>();
        // The active page is zero-based: active page 2 with a page size of 100 gives offset 200.
        int offset = paginal.getActivePage() * currentPageSize;

       // The busy mask is placed on the component three levels above this one.
       Clients.showBusy(this.getParent().getParent().getParent(), ELFunctions.getLabel("Sjm.Labels.loading"));

        try {
			// On ServiceException the trace is printed and the list is left as it was.
			taskSchedulerPage = ServiceFacade
					.INSTANCE
					.getTaskSchedulerService()
					.getFilteredTaskSchedulerPage(offset, currentPageSize,
							currentFilters, currentSortedColumn,
							isCurrentSortAsc);
		} catch (ServiceException e) {
			e.printStackTrace();
			Clients.clearBusy(this.getParent().getParent().getParent());
			return;
		}
        
		// The total count comes from the service, not from the size of this page, so the paginal
		// can show the right number of pages.
		lbl.setValue(taskSchedulerPage.getTotalCount() + TOTAL_TEXT + "Monitored Tasks");
        paginal.setTotalSize(taskSchedulerPage.getTotalCount());
        paginal.setPageSize(currentPageSize);
        
        // The metadata feeds getSummary's failed and scheduled counts, and the refresh event lets
        // the summary pick up the new values.
        currentSummaryMetadata = taskSchedulerPage.getMetadata();
        WebUtil.triggerTaskSchedulerSummaryRefreshEvent();
    	
    	// clear empties both lists and pushes an empty model before the new page arrives.
    	clear();
        this.taskScheduler = taskSchedulerPage.getPage();
    	// A new list is needed because clear emptied the old one, and the new model built in
    	// updateTaskSchedulersModel wraps this list.
    	taskSchedulerListItems = new ArrayList<TaskSchedulerListItem>();

        for (WindowsTask taskScheduler : taskSchedulerPage.getPage()) {
        	TaskSchedulerListItem taskSchedulerListItem = null;
        	
			try {
				taskSchedulerListItem = new TaskSchedulerListItem(taskScheduler);
			} catch (TaskSchedulerException e) {
				e.printStackTrace();
			}
			
			taskSchedulerListItems.add(taskSchedulerListItem);
		}

        // Builds a fresh model from the new items, which also switches the checkmark column on or
        // off depending on whether rows exist.
        updateTaskSchedulersModel();
        
        // manually scroll to the top of the Task Scheduler List
        Clients.scrollIntoView(getListbox().getItemAtIndex(0));
        
    }

	public String getEmptyMessage() {
		return taskSchedulerListbox.getEmptyMessage();
	}

	public void setEmptyMessage(String emptyMessage) {
		taskSchedulerListbox.setEmptyMessage(emptyMessage);
		loadComponent();
	}

	public int getSelectedCount() {
		return taskSchedulerListbox.getSelectedCount();
	}
	
	private List<TaskSchedulerListItem> taskSchedulerListItems = new ArrayList<TaskSchedulerListItem>();
	/**
	 * Returns the current model's inner list rather than the taskSchedulerListItems field.
	 */
	public List<TaskSchedulerListItem> getTaskSchedulerListItems(){
		return taskSchedulerListItemsModel.getInnerList();
	}
	/**
	 * Starts as an empty model so the fields used by setMultiple and the getters exist before any
	 * data is loaded.
	 */
	private ListModelList<TaskSchedulerListItem> taskSchedulerListItemsModel = new CustomBindingListModelList<TaskSchedulerListItem>(new ArrayList<TaskSchedulerListItem>(), false);
	/**
	 * The page size comes from the saved user preference and defaults to "100". compose must run
	 * before the wired listbox and spinner are touched below. The nonselectable tags keep clicks
	 * on links, images and cells from toggling row selection, and the spinner accepts sizes from 1
	 * to 1000.
	 */
	public TaskSchedulerList() {		
		currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-task-scheduler-view-list-page-size-key",
																"100");
		setMacroURI("taskscheduler/task-scheduler-list.zul");
    	compose();
    	initColumnIds();
        taskSchedulerListbox.setNonselectableTags("<div><tr><td><a><img>");
        
        pageSizeSpinner.setSelectionRange(1, 1000);
		pageSizeSpinner.setStep(1);
    	
    	addPagingListeners();
	}
	
	public List<WindowsTask> getSelectedTaskSchedulers() {
		return getGenericSelectedTaskSchedulers(WindowsTask.class);
	}
	
	public List<Integer> getSelectedTaskSchedulerIds() {
		return getGenericSelectedTaskSchedulers(Integer.class);
	}
	
	public List<String> getSelectedTaskSchedulerNames() {
		return getGenericSelectedTaskSchedulers(String.class);
	}
	
	/**
	 * Also replaces the model and reloads the bindings, so the listbox shows no rows afterwards.
	 */
	public void clear() {
		taskSchedulerListItems.clear();
		taskScheduler.clear();
		updateTaskSchedulersModel();
		loadComponent();
	}
	
	public void addOnSelectEventListener(EventListener<Event> eventListener) {
		taskSchedulerListbox.addEventListener(Events.ON_SELECT, eventListener);
	}

	public void addActionIconImageOnClickEventListener(EventListener<Event> eventListener) {
		actionIconImage.addEventListener(Events.ON_CLICK, eventListener);
	}
	
	/**
	 * Linear scan over the ids of the selected rows, so its cost grows with the selection size.
	 */
	public boolean isTaskSchedulerSelected(int taskSchedulerId){
		for(Integer id : getSelectedTaskSchedulerIds()){
			if(taskSchedulerId == id){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Pushes every column, checkmark, select-all and action-menu binding, then reloads once. Each
	 * update does nothing while dataBinder is null.
	 */
	public void updateColumns() {
		updateSelectAllBindings();
		updateCheckmarkColumnBindings();
		updateServerNameColumnBindings();
		updateTaskNameColumnBindings();
		updateEnabledColumnBindings();
		updateStatusColumnBindings();
		updateLastRunOutcomeColumnBindings();
		updateLastRunDurationColumnBindings();
		updateLastRunColumnBindings();
		updateNextRunColumnBindings();
		updateScheduledColumnBindings();
		updateCategoryColumnBindings();
		updateActionMenuColumnBindings();
		loadComponent();
	}

	private boolean isDataReady = false;
	/**
	 * The model is replaced rather than modified. The listbox gets it and renders all rows only
	 * when a binder is present, and isDataReady becomes true even when the item list is empty.
	 */
	private void updateTaskSchedulersModel() {
		taskSchedulerListItemsModel = new CustomBindingListModelList<TaskSchedulerListItem>(taskSchedulerListItems, false);
		taskSchedulerListItemsModel.setMultiple(getMultiple());
		if(dataBinder != null) {
			taskSchedulerListbox.setModel(taskSchedulerListItemsModel);
			taskSchedulerListbox.renderAll();
		}
		// setCheckmark also updates its binding and reloads the component.
		setCheckmark(!taskSchedulerListItems.isEmpty());
		isDataReady = true;
	}

	private void updateCheckmarkColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("showCheckmarkColumn", getCheckmark());
		}
	}
	
	private void updateSelectAllBindings(){
		if(dataBinder != null) {
			dataBinder.bindBean("selectAllEnabled", selectAllEnabled);
		}
	}

	private  void updateServerNameColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("serverNameColumnId", TaskSchedulerListColumns.SERVER_NAME);
			dataBinder.bindBean("showServerNameColumn", columns.contains(TaskSchedulerListColumns.SERVER_NAME));
		}
	}
	
	private  void updateTaskNameColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("taskNameColumnId", TaskSchedulerListColumns.TASK_NAME);
			dataBinder.bindBean("showTaskNameColumn", columns.contains(TaskSchedulerListColumns.TASK_NAME));
		}
	}

	private  void updateEnabledColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("enabledColumnId", TaskSchedulerListColumns.ENABLED);
			dataBinder.bindBean("showEnabledColumn", columns.contains(TaskSchedulerListColumns.ENABLED));
		}
	}

	private  void updateStatusColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("statusColumnId", TaskSchedulerListColumns.STATUS);
			dataBinder.bindBean("showStatusColumn", columns.contains(TaskSchedulerListColumns.STATUS));
		}
	}
	
	private  void updateLastRunOutcomeColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("lastRunOutcomeColumnId", TaskSchedulerListColumns.LAST_RUN_OUTCOME);
			dataBinder.bindBean("showLastRunOutcomeColumn", columns.contains(TaskSchedulerListColumns.LAST_RUN_OUTCOME));
		}
	}
	
	private  void updateLastRunDurationColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("lastRunDurationColumnId", TaskSchedulerListColumns.LAST_RUN_DURATION);
			dataBinder.bindBean("showLastRunDurationColumn", columns.contains(TaskSchedulerListColumns.LAST_RUN_DURATION));
		}
	}
	
	private  void updateLastRunColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("lastRunColumnId", TaskSchedulerListColumns.LAST_RUN);
			dataBinder.bindBean("showLastRunColumn", columns.contains(TaskSchedulerListColumns.LAST_RUN));
		}
	}
	
	private  void updateNextRunColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("nextRunColumnId", TaskSchedulerListColumns.NEXT_RUN);
			dataBinder.bindBean("showNextRunColumn", columns.contains(TaskSchedulerListColumns.NEXT_RUN));
		}
	}

	private  void updateScheduledColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("scheduledColumnId", TaskSchedulerListColumns.SCHEDULED);
			dataBinder.bindBean("showScheduledColumn", columns.contains(TaskSchedulerListColumns.SCHEDULED));
		}
	}
	
	private  void updateCategoryColumnBindings() {
		if(dataBinder != null) {
			dataBinder.bindBean("categoryColumnId", TaskSchedulerListColumns.CATEGORY);
			dataBinder.bindBean("showCategoryColumn", columns.contains(TaskSchedulerListColumns.CATEGORY));
		}
	}

	private  void updateActionMenuColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("showActionMenuColumn", shouldActionMenuBeDisplayed());
		}
	}
	
	/**
	 * Reflects isDataReady only when updateColumns runs; in setAnnotateDataBinder that happens
	 * before updateTaskSchedulersModel, so the value is true only if a model was built earlier.
	 */
	private boolean shouldActionMenuBeDisplayed() {
		return isDataReady;
	}

	/*
	 * get selected  list of selected task schedulers
	 * @param returnType
	 */
	private <T> List<T> getGenericSelectedTaskSchedulers(Class<T> returnType) {
		List<T> selectedTaskSchedulers = new ArrayList<T>();
		
		for(Listitem listItem : taskSchedulerListbox.getSelectedItems()) {
			Integer taskSchedulerId = listItem.getValue();
			
			if(returnType == Integer.class) {
				selectedTaskSchedulers.add(returnType.cast(taskSchedulerId));
			} 
			else if(returnType == String.class) {
				for(TaskSchedulerListItem li : taskSchedulerListItems){
					if(li.getId() == taskSchedulerId){
						selectedTaskSchedulers.add(returnType.cast(li.getServerName()));
						break;
					}
				}
			} 
			else if(returnType == WindowsTask.class) {
				for(WindowsTask ivi : taskScheduler) {
					if(ivi.getTaskID().equals(taskSchedulerId)){
						selectedTaskSchedulers.add(returnType.cast(ivi));
						break;
					}
				}
			}
		}
		
		return selectedTaskSchedulers;
	}
	
	@Override
	protected String getUserPreferenceKey() {
		return USER_PREFERENCE_KEY_CAN_NAVIGATE;
	}
	
	/**
	 * Passes the rendered item count to the client-side Utils.waitForListToLoad; with 25 rows it
	 * evaluates "Utils.waitForListToLoad('taskSchedulerListbox', 25);".
	 */
	@Listen("onAfterRender = #taskSchedulerListbox")
	public void doOnAfterRender(){
		int size = taskSchedulerListbox.getItems().size();
		Clients.evalJavaScript("Utils.waitForListToLoad('taskSchedulerListbox', " + size + ");");
	}
	
   	/*
   	 *	Update page size based on user input
   	 */
    @Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
	public void applyPageSizeForSpinner() {
		// An empty spinner gives null, which setPageSize replaces with the stored size.
		Integer newPageSize = pageSizeSpinner.getValue();
		setPageSize(newPageSize);
		
		// Reloads at the current active page with the new size; the values passed in are
		// recomputed inside processData anyway.
		int offset = paginal.getActivePage() * currentPageSize;
		loadPageData(offset, currentPageSize);
	}
    @Listen("onSelect = #taskSchedulerListbox")
    public void onSelectTaskSchedulerListbox() {
		// Computed once, before the loop, so every row sees the same single-or-bulk decision.
		boolean multipleTaskSchedulersSelected = taskSchedulerListbox.getSelectedCount() > 1;
    	
    	for(Listitem listitem : taskSchedulerListbox.getItems()) {
    		// Rows that have no row binding are left untouched.
    		TaskSchedulerListItem listItem = (TaskSchedulerListItem) WebUtil.getRowBindingByComponent(listitem);
    		
    		if(listItem != null) {
	    		boolean useBulkIcon = false;
	    		
	    		if(listitem.isSelected() && multipleTaskSchedulersSelected) {
	    			useBulkIcon = true;
	    		}
	    		
	    		listItem.setActionIconUrl(ELFunctions.getImageURL(useBulkIcon ? ACTION_ICON_BULK : ACTION_ICON_SINGLE, "small"));
	    		
		    	// Reloads the bindings of this row only, so the changed icon URL is shown without
		    	// redrawing the whole list.
		    	if(dataBinder != null){
		    		dataBinder.loadComponent(listitem);
		    	}
    		}
    	}
    }
    
    
    /**
     * Returns an empty string unless both metadata keys are present and the paginal total is above
     * zero. With a total of 50, "Task.Failed" = "3" and "Task.Scheduled" = "20", the label is
     * filled with 50, 3 and 20; values that are not numbers make parseInt throw
     * NumberFormatException.
     */
    public String getSummary(){
    	Integer total = 0;
    	Integer failed = 0;
    	Integer scheduled = 0;
    	if(currentSummaryMetadata!=null && currentSummaryMetadata.get("Task.Failed") !=null && currentSummaryMetadata.get("Task.Scheduled") !=null){
    		total = paginal.getTotalSize();
    		failed = Integer.parseInt(currentSummaryMetadata.get("Task.Failed"));
    		scheduled = Integer.parseInt(currentSummaryMetadata.get("Task.Scheduled"));
    	}
    	if(total == 0){
    		return "";
    	}
		return ELFunctions.getLabelWithParams("Sjm.Labels.task-scheduler-summary", total, failed, scheduled);
    }
    
    public AnnotateDataBinder getAnnotateDataBinder() {
		return dataBinder;
	}

	/**
	 * Order matters: the binder is stored first, so the column bindings and the model that follow
	 * can reach the listbox.
	 */
	public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder) {
		this.dataBinder = annotateDataBinder;
		updateColumns();
		updateTaskSchedulersModel();
		loadComponent();
	}

}
