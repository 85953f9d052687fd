package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.BaseAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.DeleteAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.DisableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.EnableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.OpenEditWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.RefreshAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.StartAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.StopAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.ViewHistoryAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;
import com.ixleria.ccl.IxleriaDropdownList;
import com.ixleria.common.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

/**
 * TaskSchedulerListComposer.java - Controller class of task scheduler list.
 */
public class TaskSchedulerListComposer extends BaseListComposer implements FilterActionsHandler{

	protected static final Logger log = Logger.getLogger(TaskSchedulerListComposer.class);
	private static final long serialVersionUID = 1L;	

	public static final String URL_VIEW_PARAMETER_NAME = "filter";
	
	private static final String TASK_SCHEDULER_CURRENT_USER_VIEW_KEY = "task-scheduler-current-user-view-key";
	private static final String MENUPOPUP_TASK_SCHEDULER_ATTRIBUTE = "task-scheduler-view-instance";
	
	protected final static String TASK_SCHEDULER_REPORT_NAME = "taskscheduler";
	
	private static final String TASK_SCHEDULER_ACTION_ATTRIBUTE = "task-scheduler-action";

	public static final String TASK_SCHEDULER_FILTERS = "TASK_FILTERS";
	
	private final static VersionInfoResource VERSION_INFO_RESOURCE =  VersionInfoResource.TASK_SCHEDULER;

	@Wire protected TaskSchedulerList taskSchedulerList;
	@Wire private Label filteredByLabel;
	@Wire private Label titleLabel;
	@Wire private Label summaryLabel;
	@Wire private Div viewButtonsDiv;
	@Wire private Label errorLabel;
	@Wire private Menupopup actionsMenupopup;
	@Wire private Menuitem bulkActionHeaderMenuitem;
	@Wire private Menuitem enableMenuitem;
	@Wire private Menuitem disableMenuitem;
	@Wire private Menuitem startMenuitem;
	@Wire private Menuitem stopMenuitem;
	@Wire private Menuitem refreshMenuitem;
	@Wire private Menuitem deleteMenuitem;
	@Wire private Menuitem editMenuitem;
	@Wire private Menuitem buildCalendar;
	@Wire private Menuitem createPDFMenuitem;
	@Wire private Menuitem createXLSMenuitem;
	@Wire private Menuitem createXMLMenuitem;
	@Wire private Div currentlySelectedFiltersComponentDiv;
	@Wire private SQLEJMFilterSelector sqlejmFilterSelector;
	@Wire private FiltersViewer filtersViewer;
	@Wire private Button taskSchedulerWizardButton;
	@Wire private IxleriaDropdownList cbViewBy;	
	private Boolean inOnClickEvent = false;
	private AnnotateDataBinder binder = null;
	private BaseListView currentView;
	
	@Override
	protected TaskSchedulerList getList() {
		return taskSchedulerList;
	}
	
	@Override
	protected A addRefreshButton() {
		// An existing refreshLink already holds its image and click listener, so it is only
		// re-attached. Building it again would add a second image and a second listener, and each
		// click would then refresh twice.
		if (refreshLink != null) {
			actionLinksDiv.getChildren().add(refreshLink);
			refreshLink.setDisabled(false);
			return refreshLink;
		}
		if (refreshLink == null) {
			refreshLink = new A(); 
		}
		refreshLink.setSclass("action-link");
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
	@Override
	protected String getReportName() {
		return null;
	}

	@Override
	public void doAfterCompose(Component component) throws Exception {
		
		super.doAfterCompose(component);
		
		hideMenuOptions();
		SessionUtil.getUserSessionSettings().setActiveItem("TASK_SCHEDULER_TAB");

		// Both queues are application-scoped and created if absent. An event published on them
		// reaches every page subscribed in the application, not just this one.
		EventQueue<Event> eq = EventQueues.lookup("task-scheduler-list-refresh-event-queue", EventQueues.APPLICATION, true);
		eq.subscribe(getUpdatetaskSchedulerListListener());
		EventQueue<Event> summaryEq = EventQueues.lookup("task-scheduler-summary-refresh-event-queue", EventQueues.APPLICATION, true);
		summaryEq.subscribe(getUpdateSummaryEventListener());

		// Try to load the view from the URL.
		Map<String, String[]> argsMap = Executions.getCurrent().getParameterMap();
		// The view name is taken from the URL "filter" parameter first, then from the value saved
		// for the current user, and falls back to "managed".
		String viewParameter = Utility.getUrlParameter(argsMap, URL_VIEW_PARAMETER_NAME);

		// Try to load the view from the user's preferences.
		if (viewParameter == null || viewParameter.isEmpty()) {
			// Retrieve the view for the current user.
			viewParameter = SessionUtil.getDataForCurrentUser(TASK_SCHEDULER_CURRENT_USER_VIEW_KEY);
		}

		if (viewParameter == null || viewParameter.isEmpty()) {
			// Load the default view.
				viewParameter = "managed";
		}
		
		// Initialize the variables for the current view for which the task scheduler list is displayed
		currentView = new TaskSchedulerListView();
		if(currentView == null)
		{
			currentView = new TaskSchedulerListView();
		}
		// The binder must exist before the list is set up, because the list receives it.
		// showActionMenupopup and loadTaskSchedulerGrid also use it later.
		binder = new AnnotateDataBinder(component);
		taskSchedulerList.setAnnotateDataBinder(binder);
		taskSchedulerList.addOnSelectEventListener(getTaskSchedulerListOnSelectEventListener());
		taskSchedulerList.addActionIconImageOnClickEventListener(getActionIconImageOnClickEventListener());
		cbViewBy.addEventListener(Events.ON_CHANGE, onChangeViewBy());		
		sqlejmFilterSelector.setActionsHandler(this);
		filtersViewer.setFilterHandler(this);
			
		// The filters saved in the session under TASK_FILTERS are re-selected here, after this
		// class has been registered as the selector's and viewer's handler.
		setupFilters(sqlejmFilterSelector);
		// The first load: columns, rows, header and action links (later ones come through the queue).
		refreshWidget();
	}
	
	private EventListener<Event> onChangeViewBy(){
		return new EventListener<Event> () {
			@Override
			public void onEvent(Event event) throws Exception {
				// Values are compared with display text. Any other value, including this page's
				// own entry, leaves the page as it is.
				String selectedValue = cbViewBy.getSelectedItem().getValue().toString();
				if (selectedValue.equals("Job Chains")) {
					Executions.sendRedirect("job-chains");
				}
				else if (selectedValue.equals("Job Trends")) {
					Executions.sendRedirect("job-trends");
				}
				else if (selectedValue.equals("Monitored Jobs")) {
					Executions.sendRedirect("jobs");
				}
				else if (selectedValue.equals("Job History")) {
					Executions.sendRedirect("job-history");
				}
				else if (selectedValue.equals("Task History")) {
					Executions.sendRedirect("task-history");
				}			
			}
		};
	}
	
	/**
	 * depends on permissions hiding actions for read only users
	 */
	private void hideMenuOptions(){		
		
		// Read-only users lose every item that changes a task, and Edit is relabelled as a view
		// action.
		if(SessionUtil.isReadOnly())
		{
			startMenuitem.setVisible(false);
			stopMenuitem.setVisible(false);
			enableMenuitem.setVisible(false);
			disableMenuitem.setVisible(false);
			deleteMenuitem.setVisible(false);
			editMenuitem.setLabel(ELFunctions.getLabel("Sjm.Labels.view-task"));
			buildCalendar.setVisible(false);			
		}
	}
	
	/**
	 * on select task scheduler list listener, this class update action links
	 * @return
	 */
	private EventListener<Event> getTaskSchedulerListOnSelectEventListener() {

		return new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {

				updateActionLinks();
				
			}//public void onEvent(Event event) throws Exception
			
		};//return new EventListener<Event>
		
	}//private EventListener<Event> getTaskSchedulerListOnSelectEventListener()
	
	/**
	 * on action icon image click listener, this class displays action menu popup
	 * @return
	 */
	private EventListener<Event> getActionIconImageOnClickEventListener() {

		return new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {

				showActionMenupopup(event);
				
			}//public void onEvent(Event event) throws Exception
			
		};//return new EventListener<Event>
		
	}//private EventListener<Event> getActionIconImageOnClickEventListener()
	
	/**
	 * show action popup menu for task scheduler
	 */	
	private void showActionMenupopup(Event event) {

		// The inOnClickEvent flag is shared by this method, the action-link listener and
		// performTaskSchedulerAction, so a second click that arrives while any of them is still
		// running is dropped. The finally block always clears it, so an exception cannot leave
		// every later click ignored.
		if(inOnClickEvent) {
			return;
		}
		
		inOnClickEvent = true;

		try {

			WindowsTask _taskScheduler = null;
			List<WindowsTask> selectedTaskSchedulers = new ArrayList<>();
			
			// The gear image sits two levels below its Listitem, and the item's value is the task
			// ID as an Integer. A click from anywhere else leaves _taskScheduler null and the
			// selection empty, so the header shows a count of 0.
			if(event != null && event.getTarget() != null && event.getTarget().getParent() != null && event.getTarget().getParent().getParent() != null 
					&& event.getTarget().getParent().getParent() instanceof Listitem) {
			
				Listitem listitem = (Listitem)event.getTarget().getParent().getParent();
				Integer currentListitemValue = (Integer)listitem.getValue();

				for(WindowsTask taskScheduler : taskSchedulerList.getTaskSchedulers()) {
					
					if(taskScheduler.getTaskID().equals(currentListitemValue) ) {
						_taskScheduler = taskScheduler;
						break;
					}
					
				}
				selectedTaskSchedulers = taskSchedulerList.getSelectedTaskSchedulers();
				// If the clicked row is not part of the current selection, or nothing is selected,
				// the menu acts on that row alone. Otherwise it acts on the whole selection, so
				// the gear icon on a selected row opens a bulk menu.
				if( selectedTaskSchedulers.isEmpty() || !taskSchedulerList.isTaskSchedulerSelected(_taskScheduler.getTaskID())) {
					selectedTaskSchedulers.clear();
					selectedTaskSchedulers.add(_taskScheduler);
				}
			}
			
			// The row's task is stored on the popup because a popup menu item's parent is this
			// popup. getTaskSchedulerGearIcon reads the task back from there when an item is
			// clicked.
			actionsMenupopup.setAttribute(MENUPOPUP_TASK_SCHEDULER_ATTRIBUTE, _taskScheduler);

			bulkActionHeaderMenuitem.setLabel(ELFunctions.getLabelWithParams("Sjm.Labels.bulk-actions-x-task-schedulers", selectedTaskSchedulers.size()));
			// Each flag starts true and is cleared by any task that breaks it, so an empty
			// selection leaves enable and disable both off. With one enabled task and one disabled
			// task, both flags end false and both items stay active.
			boolean allSelectedEnabled = true;  
			boolean allSelectedDisabled = true;
			boolean allSelectedRunning = true;
			boolean allSelectedNotRunning = true;
			
			for(WindowsTask taskScheduler : selectedTaskSchedulers) {
				if(taskScheduler.getStatus() == TaskStatus.RUNNING || taskScheduler.getStatus() == TaskStatus.QUEUED){
					allSelectedNotRunning = false; 
				}
				else if(taskScheduler.getStatus() == TaskStatus.DISABLED){
					// a disabled task can be neither started nor stopped, so it leaves both flags as they are
				}
				else{
					allSelectedRunning = false;
				}
				if(taskScheduler.getEnabled())
				{
					allSelectedDisabled = false;
				}
				else
				{
					allSelectedEnabled = false;
				}
			}
			
			// Edit is offered only when exactly one task is targeted.
			editMenuitem.setVisible(selectedTaskSchedulers.size() ==1);
			enableMenuitem.setDisabled(allSelectedEnabled);
			disableMenuitem.setDisabled(allSelectedDisabled);
			startMenuitem.setDisabled(allSelectedRunning);
			stopMenuitem.setDisabled(allSelectedNotRunning);
			
			buildCalendar.setVisible(!SessionUtil.isReadOnly());
			
			boolean bulkAction = selectedTaskSchedulers.size() > 1;
			
			// bulkAction is bound before loadComponent so the popup's annotations read the current
			// value. Only the popup is reloaded, not the whole page.
			binder.bindBean("bulkAction", bulkAction);
			
			binder.loadComponent(actionsMenupopup);
			
			actionsMenupopup.open(event.getTarget(),"start_before");

		} finally {
			inOnClickEvent = false;
		}
	}
	
	/**
	 * Update task scheduler listener, this class refresh task scheduler widget when need to change state of task scheduler
	 */
	private EventListener<Event> getUpdatetaskSchedulerListListener() {

		return new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {
				
				refreshWidget();
				
			}
			
		};
		
	}
	
	@Override
	protected void refreshWidget() {
		
		try{
			loadViewSelection();
			loadTaskSchedulerGrid();
			errorLabel.setVisible(false);
		}
		catch (TaskSchedulerException x)
		{
			// On failure the list is emptied with a blank empty-message and the error label is
			// shown instead. Action links are rebuilt after either path.
			taskSchedulerList.setEmptyMessage("");
			taskSchedulerList.clear();
			errorLabel.setVisible(true);
		}
		updateActionLinks();
	}
	
	
	/**
	 * Fill task scheduler grid
	 * @throws TaskSchedulerException 
	 */
	private void loadTaskSchedulerGrid() throws TaskSchedulerException {

		// viewTitle is bound before loadAll so the title is part of the same load.
		binder.bindBean("viewTitle", currentView.getTitle());
		currentView.setTaskSchedulerList(taskSchedulerList);
		currentView.updateTaskSchedulerList();
		updateListHeader();
		binder.loadAll();

	}
	
	/**
	 * Update list header
	 */
	@Override
	protected void updateListHeader() {
		titleLabel.setValue(ELFunctions.getUpperCaseLabel("Sjm.Labels.nav-bar-task-scheduler-label"));
		summaryLabel.setValue(taskSchedulerList.getSummary());
	}


	/**
	 * Builds the view options and clears the view buttons.
	 */
	private void loadViewSelection() {
			
			// Load the view options for the navigation menu.
			BaseListView managedView = new TaskSchedulerListView();

			List<BaseListView> managedViews = new ArrayList<BaseListView>();
			managedViews.add(managedView);
			
			
			// Clear any existing links.
			viewButtonsDiv.getChildren().clear();
			
	}//private void loadViewSelection()
	
	/**
	 * Get task scheduler gear icon popup menu
	 * @param event event object
	 * @param selectedTaskSchedulers list of selected task scheduler
	 * @return WindowsTask representing a task scheduler
	 */
	private <T> WindowsTask getTaskSchedulerGearIcon(Event event, List<T> selectedTaskSchedulers) {
		
		// A task is returned only when the click came from a popup item carrying a stored task,
		// and that task is outside the current selection or nothing is selected. Null means the
		// caller should use the list's selection as it stands. T is generic because only isEmpty
		// is called on the list.
		if(event != null && event.getTarget() != null && event.getTarget().getParent() != null &&  
				event.getTarget().getParent().getAttribute(MENUPOPUP_TASK_SCHEDULER_ATTRIBUTE) != null && 
				event.getTarget().getParent().getAttribute(MENUPOPUP_TASK_SCHEDULER_ATTRIBUTE) instanceof WindowsTask) {
			
			WindowsTask _taskScheduler = (WindowsTask)event.getTarget().getParent().getAttribute(MENUPOPUP_TASK_SCHEDULER_ATTRIBUTE);
			if( selectedTaskSchedulers.isEmpty() || ! taskSchedulerList.isTaskSchedulerSelected(_taskScheduler.getTaskID())) {
				return _taskScheduler;
			}	
		}
		
		return null;
		
	}//private <T> WindowsTask getTaskSchedulerGearIcon(Event event, List<T> selectedTaskSchedulers)
	
	/**
	 * Get selected task schedulers
	 * @param event event object
	 * @return list of selected task schedulers
	 */
	private List<WindowsTask> getSelectedTaskSchedulers(Event event) {
		
		List<WindowsTask> selectedTaskSchedulers = taskSchedulerList.getSelectedTaskSchedulers();
		WindowsTask _taskScheduler = getTaskSchedulerGearIcon(event, selectedTaskSchedulers);
		
		// The gear row replaces the selection, which matches what showActionMenupopup counted in
		// its header.
		if(_taskScheduler != null)
		{
			selectedTaskSchedulers.clear();
			selectedTaskSchedulers.add(_taskScheduler);
		}
		
		return selectedTaskSchedulers;
		
	}//private List<WindowsTask> getSelectedTaskSchedulers(Event event)
	
	/**
	 * Add actions links to actions div elements
	 * @param actions List of links
	 */
	private void addActionLinks(List<BaseAction> actions) {

		actionLinksDiv.getChildren().clear();
		
		for (BaseAction action : actions) {
			
			if(shouldActionBeAdded(action)){
				actionLinksDiv.getChildren().add(getActionLink(action, "", action.opensPopupmenu()));
				actionLinksDiv.getChildren().add(getSeparatorLabel());
			}
		}
		
		if(!actionLinksDiv.getChildren().isEmpty()) {
			actionLinksDiv.getChildren().remove( actionLinksDiv.getChildren().size() - 1 );
		}
		
	}//private void addActionLinks(List<BaseAction> actions)

	/**
	 * For each action make a button
	 * @param action action object
	 * @param explicitTitle button tittle
	 * @param isDropdownLink boolean represent if split into will dropdown
	 * @return Button represent from action object
	 */
	private Button getActionLink(BaseAction action, String explicitTitle, boolean isDropdownLink) {
		
		Button actionLink = new Button();
		actionLink.applyProperties();
		actionLink.setZclass("ixleria-button-primary");
		actionLink.setStyle("text-transform: none");
		if(action != null) {
			actionLink.setAttribute(TASK_SCHEDULER_ACTION_ATTRIBUTE, action);
			actionLink.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
			actionLink.setLabel(action.getTitle());
		}
		else {
			actionLink.setLabel(explicitTitle);
		}
		
		if(isDropdownLink) {
			Image dropdownImage = new Image(ELFunctions.getImageURLWithoutSize("combobox-arrow"));
			dropdownImage.setClass("padding-lr-4");
			actionLink.getChildren().add(dropdownImage);
		}
 		updateStatusActionLink(action, actionLink);

		return actionLink;
		
	}//private Button getActionLink(BaseAction action, String explicitTitle, boolean isDropdownLink)
	
	private void updateStatusActionLink(BaseAction action, Button actionLink) {
		if (action instanceof OpenEditWizardAction) {
			// The edit button is live only with exactly one selected row, matching the edit menu
			// item's rule.
			actionLink.setDisabled(taskSchedulerList.getSelectedCount() != 1);
		}
	}

	/**
	 * Checks if the action link should be added to the task scheduler page.
	 * @param action	The action to check.
	 * @return True if the action should be added. Otherwise false.
	 */
	private boolean shouldActionBeAdded(BaseAction action) {

		boolean addAction = true;
		
		return addAction;
		
	}//private boolean shouldActionBeAdded(BaseAction action)
	
	/**
	 * Adds a "more actions" button with a popup menu holding the given actions.
	 * @param actions secondary actions to show in the popup
	 */
	private void addActionMenupopup(List<BaseAction> actions) {
		
		
		if(!actions.isEmpty()) {
			
			// This id must match the one named in setPopup below. updateActionLinks clears
			// actionLinksDiv first, so only one popup with this id exists at a time.
			Menupopup moreActionsMenupopup = new Menupopup();
			moreActionsMenupopup.setId("moreActionsMenupopup");
			
			for(BaseAction action : actions) {
				
				if(shouldActionBeAdded(action))
				{
					Menuitem menuItem = new Menuitem(action.getTitle());
					
					menuItem.setAttribute(TASK_SCHEDULER_ACTION_ATTRIBUTE, action);
					
					menuItem.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
					
					moreActionsMenupopup.getChildren().add(menuItem);
				}
			}
			
			Button actionLink = getActionLink(null, ELFunctions.getLabel("Labels.more-actions"), true);
			actionLink.setPopup("moreActionsMenupopup, position=end_before");
			actionLinksDiv.getChildren().add(getSeparatorLabel());
			actionLinksDiv.getChildren().add(actionLink);
			actionLinksDiv.getChildren().add(moreActionsMenupopup);

		}
		
	}//private void addActionMenupopup(List<BaseAction> actions)
	
	/**
	 * update action links according to the selected task schedulers
	 */
	private void updateActionLinks() {
		
		// Clear any existing links.
		actionLinksDiv.getChildren().clear();
		
		// Get the number of selected task schedulers.
		int numRowsSelected = taskSchedulerList.getSelectedCount();
		
		// Check if no items were selected.
		if (numRowsSelected == 0) {
			
			// Add actions which don't depend on selected task scheduler.
			addActionLinks(currentView.getPrimarySelectionIndependentTaskSchedulerActions());
			addActionMenupopup(currentView.getSecondarySelectionIndependentTaskSchedulerActions());
			
		} else if (numRowsSelected == 1) {
			
			// Add only actions for a single task scheduler selection.
			addActionLinks(currentView.getPrimarySingleTaskSchedulerActions());
			addActionMenupopup(currentView.getSecondarySingleTaskSchedulerActions());
			
		} else if (numRowsSelected > 1) {
			
			// Multiple task schedulers selected so only add applicable actions.
			addActionLinks(currentView.getPrimaryMultiTaskSchedulerActions());
			addActionMenupopup(currentView.getSecondaryMultiTaskSchedulerActions());
			
		}

		// Export and refresh are appended after the action links in every case, so they always
		// come last.
		addExportMenupopup();
		addRefreshButton();
		
	}//private void updateActionLinks()
	
	/**
	 * create event listener from action attribute and perform actions
	 * @return
	 */
	private EventListener<Event> getActionLinkOnClickEventListener() {

		return new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {

				if(inOnClickEvent)
				{
					return;
				}
				
				inOnClickEvent = true;
				
				try{
					
					if(event != null && event.getTarget() != null && event.getTarget().getAttribute(TASK_SCHEDULER_ACTION_ATTRIBUTE) != null) {
							
						BaseAction action = null;
						Object jobActionAttribute = event.getTarget().getAttribute(TASK_SCHEDULER_ACTION_ATTRIBUTE);
						if(jobActionAttribute != null && jobActionAttribute instanceof BaseAction) {
							action = (BaseAction)jobActionAttribute;
						}
						if(action != null) {
							// The action gets the list's own selection directly. Unlike the menu
							// items, it never switches to a gear-icon row.
							action.performAction(taskSchedulerList.getSelectedTaskSchedulers());
						}

					}
					
				}
				finally {
					inOnClickEvent = false;
				}
				
			}

		};

	}//private EventListener<Event> getActionLinkOnClickEventListener()
	
	/**
	 * Performs an action for the selected task schedulers.
	 * @param action	The action to perform.
	 * @param event The user initiated event.
	 */
	private void performTaskSchedulerAction(BaseAction action, Event event){
		
		if(inOnClickEvent) {
			return;
		}
		
		inOnClickEvent = true;
		
		try {

			List<WindowsTask> selectedTaskSchedulers = getSelectedTaskSchedulers(event);
			
			action.performAction(selectedTaskSchedulers);

		}
		finally {
			inOnClickEvent = false;
		}
		
	}//private void performTaskSchedulerAction(BaseAction action, Event event)
	
	@Listen(Events.ON_CLICK + " = #startMenuitem")
	public void onClickStartMenuitem(Event event) {
		performTaskSchedulerAction(new StartAction(), event);
	}//public void onClickStartMenuitem(Event event)
	
	@Listen(Events.ON_CLICK + " = #stopMenuitem")
	public void onClickStopMenuitem(Event event) {
		performTaskSchedulerAction(new StopAction(), event);
	}//public void onClickStopMenuitem(Event event)
	
	@Listen(Events.ON_CLICK + " = #enableMenuitem")
	public void onClickEnableMenuitem(Event event) {
		performTaskSchedulerAction(new EnableAction(), event);
	}//public void onClickEnableMenuitem(Event event)
	
	@Listen(Events.ON_CLICK + " = #disableMenuitem")
	public void onClickDisableMenuitem(Event event) {
		performTaskSchedulerAction(new DisableAction(), event);
	}//public void onClickDisableMenuitem(Event event)
	
	@Listen(Events.ON_CLICK + " = #refreshMenuitem")
	public void onClickRefreshMenuitem(Event event) {
		performTaskSchedulerAction(new RefreshAction(), event);
	}//public void onClickRefreshMenuitem(Event event)
	
	@Listen(Events.ON_CLICK + " = #deleteMenuitem")
	public void onClickDeleteMenuitem(Event event) {
		performTaskSchedulerAction(new DeleteAction(), event);
	}//public void onClickDeleteMenuitem(Event event)
	
	@Listen(Events.ON_CLICK + " = #viewHistoryMenuitem")
	public void onClickViewHistoryMenuitem(Event event) {
		performTaskSchedulerAction(new ViewHistoryAction(), event);
	}//public void onClickViewHistoryMenuitem(Event event)
	
	@Listen(Events.ON_CLICK + " = #editMenuitem")
	public void onClickEditMenuitem(Event event) {
		performTaskSchedulerAction(new OpenEditWizardAction(), event);
	}//public void onClickEditMenuitem(Event event)
	
	@Listen(Events.ON_CLICK + " = #buildCalendar")
	public void onClickBuildCalendar(Event event) {

		List<WindowsTask> tasks = getSelectedTaskSchedulers(event);
		List<Integer> idList = new ArrayList<Integer>();
		
		// The calendar covers 45 days starting at the moment of the click. Each selected task, or
		// only the gear-icon row, contributes its task ID.
		DateTime startDate = new DateTime();
		DateTime endDate = startDate.plusDays(45);
		String type = "task";
		
		for (WindowsTask windowsTask: tasks) {
			idList.add(windowsTask.getTaskID());
		}
		
		try {
			ServiceFacade.INSTANCE.getJobsService().buildCalendar(startDate.toDate(), endDate.toDate(), type, idList);
		} catch (Exception e) {
			// The debug log records only the label key. The user sees the exception's cause and
			// message in an error box.
			log.debug("Sjm.Labels.build-calendar");
			WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
		}
	}
	
	
	/**
	 * On filter changed, display the filter items belows search filter box.
	 */
	@Override
	public void onFilterChanged(List<FilterProperty> filters) {
		
		filtersViewer.updateFilters(filters);
		taskSchedulerList.loadFilteredPageData(FilterUtil.getActiveFilters(filters));
		// The settings object is created and stored in the session on first use, so later filter
		// changes and setupFilters all share the same instance.
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if(ejmSettings == null) 
		{
			ejmSettings = new EJMUserSessionSettings();					
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);			
		}
		// Saving the filters under TASK_FILTERS is what lets setupFilters restore them the next
		// time the page is composed.
		ejmSettings.addSelectedFilters(TASK_SCHEDULER_FILTERS, filters);
		taskSchedulerList.invalidate();
	}
	
	@Override
	public void onFilterDeleted(String propertyName, String option) {
		
		sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName,  option);
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if(ejmSettings == null) 
		{
			ejmSettings = new EJMUserSessionSettings();	
		}
		ejmSettings.addSelectedFilters(TASK_SCHEDULER_FILTERS, sqlejmFilterSelector.getFilters());
		if(sqlejmFilterSelector.getFlag())
		{
			sqlejmFilterSelector.setFlag(false);
		}
		// The list reloads from the saved filter set, which includes the deletion recorded just
		// above.
		taskSchedulerList.loadFilteredPageData(ejmSettings.getSelectedFilters(TASK_SCHEDULER_FILTERS, true));
		taskSchedulerList.invalidate();		
	}
	
	/**
	 * setup filters.
	 * @param filterSelector
	 */
	private void setupFilters(SQLEJMFilterSelector filterSelector)
	{
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if(ejmSettings == null) 
		{
			ejmSettings = new EJMUserSessionSettings();					
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);			
		}
		
		List<FilterProperty> filters = ejmSettings.getSelectedFilters(TASK_SCHEDULER_FILTERS);				 
		filterSelector.selectFilters(filters);
	}
	
	@Override
	protected TaskSchedulerListViewReport makeViewReport() {

		String subTitle = getSubTitle();

		// The report takes its title from the current view and its rows from the list items as
		// they are currently shown.
		TaskSchedulerListViewReport report = new TaskSchedulerListViewReport(currentView.getTitle(), subTitle , TASK_SCHEDULER_REPORT_NAME);

		report.setDataMapForTaskSchedulerList(taskSchedulerList.getTaskSchedulerListItems(), currentView);

		return report;

	}//protected TaskSchedulerListViewReport makeViewReport()
	
	@Override
	protected VersionInfoResource getVersionInfoResource() {
		return VERSION_INFO_RESOURCE;
	}

	@Override
	protected void doRefresh() {
		
		// The refresh goes through WebUtil rather than calling refreshWidget directly.
		WebUtil.triggerTaskSchedulerRefreshEvent();
			
	}
	
	@Override
	protected String getSubTitle()
	{
		List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));

		// "\\n\\n" in source is a backslash followed by n, written twice, not real line breaks. A
		// title "TASK SCHEDULER" with filters A and B gives TASK SCHEDULER\n\nA\n\nB using those
		// literal characters. With no active filters, only the title and one separator remain.
		String subTitle = titleLabel.getValue() + "\\n\\n" + Joiner.on("\\n\\n").join(filtersForPrinting);
		return subTitle;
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
}
