/*
 * Drives the instance listing page in ZK. After composition it wires the grid, filter selector and
 * filters viewer, subscribes to two application-wide event queues, and renders the grid through a
 * view object that supplies titles and action lists. Selection changes rebuild the toolbar of
 * action buttons according to how many rows are selected. Gear-icon clicks open a context menu
 * whose agent items are enabled per agent status. Menu items and toolbar buttons route into action
 * objects, all guarded by a shared inOnClickEvent flag. Selected filters and per-tab instance data
 * live in an EJMUserSessionSettings object stored under the session attribute
 * "ejmUserSessionSettings", created by whichever accessor first finds it missing.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.AgentStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.AddInstanceWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.EditCredentialsAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.EditPropertiesAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.ExportReportAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.RemoveMonitoredInstanceAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.RestartAgentAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.SQLServerAgentAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.StartAgentAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.StopAgentAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;
import com.ixleria.common.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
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
 * Main composer for the instance listing page.
 */
@SuppressWarnings("rawtypes")
public class InstanceListComposer extends BaseListComposer implements FilterActionsHandler
{
	// Serialization version
	private static final long serialVersionUID = 1L;
	
	// URL for when a user navigates to the current page
	public static final String	INSTANCES_URL			= "instances.zul";
	/**
	 * Name of the URL query parameter read in doAfterCompose; when it is absent or empty, the
	 * value stored for the current user under INSTANCES_CURRENT_USER_VIEW_KEY is tried, then
	 * "monitored".
	 */
	public static final String	URL_VIEW_PARAMETER_NAME	= "filter";
	private static final String	INSTANCES_CURRENT_USER_VIEW_KEY	= "instances-current-user-view-key";
	/**
	 * Attribute set on actionsMenupopup to the Instance whose gear icon opened it;
	 * getInstanceGearIcon reads it back through the parent of the clicked menu item.
	 */
	private static final String	MENUPOPUP_INSTANCE_ATTRIBUTE	= "instance-view-instance";
	protected static final String	INSTANCES_REPORT_NAME	= "Instances";
	/**
	 * Attribute on toolbar buttons and "more actions" menu items that holds the BaseInstanceAction
	 * they trigger; read by the action-link click listener.
	 */
	private static final String INSTANCE_ACTION_ATTRIBUTE = "instance-action";
	/**
	 * Key under which this page's selected filters are stored in EJMUserSessionSettings.
	 */
	public static final String INSTANCE_FILTERS= "INSTANCE_FILTERS";
	
	protected static final VersionInfoResource	VERSION_INFO_RESOURCE		= VersionInfoResource.INSTANCES;
	// Instance data grid
	@Wire
	private InstanceList			instanceList;
	
	// Row header
	@Wire
	private Label                   titleLabel;
	/**
	 * Receives the counts header built by updateListHeader.
	 */
	@Wire
	private Label                   summaryLabel;
	@Wire
	private Div 					viewButtonsDiv;
	/**
	 * Shown by refreshWidget when loading the grid throws InstanceException, and hidden again
	 * after a successful load.
	 */
	@Wire
	private Label errorLabel;
	/**
	 * Context menu opened next to a row's gear icon; its MENUPOPUP_INSTANCE_ATTRIBUTE identifies
	 * the row it was opened for.
	 */
	@Wire
	private Menupopup 				actionsMenupopup;
	/**
	 * Header item whose label reports how many instances the context menu will act on.
	 */
	@Wire
	private Menuitem                bulkActionHeaderMenuitem;
	@Wire
	private Div 					currentlySelectedFiltersComponentDiv;
	@Wire
	private SQLEJMFilterSelector    sqlejmFilterSelector;
	@Wire
	private FiltersViewer 			filtersViewer;
	/**
	 * The remove, credentials and agent items are hidden for read-only users by hideMenuOptions;
	 * the agent items are also enabled or disabled per row by showActionMenupopup.
	 */
	@Wire
	private Menuitem                removeMenuitem;
	@Wire
	private Menuitem                editCredentialsMenuitem;
	@Wire
	private Menuitem                startAgentMenuitem;
	@Wire
	private Menuitem                stopAgentMenuitem;
	@Wire
	private Menuitem                restartAgentMenuitem;
	@Wire
	private Menuitem                editInstanceMenuitem;

	// Set while an onClick event is being handled, to ignore repeated clicks
	private Boolean 				inOnClickEvent = false;

	// Variables for databinding
	private AnnotateDataBinder		binder					= null;
	
	/**
	 * Supplies the title, header text and the primary action lists for zero, one or many selected
	 * rows; loadInstanceGrid, updateActionLinks and makeViewReport all read it, so it must be set
	 * before the first refreshWidget.
	 */
	private BaseInstanceView    	currentView;
	/**
	 * Per-tab data kept in the session under "INSTANCES_TAB"; loaded once in doAfterCompose and
	 * written back on every refresh and filter change.
	 */
	private Map<String, Object> 	currentInstanceData;

	/**
	 * Order matters: wired fields exist only after super.doAfterCompose, the session map is loaded
	 * before anything saves it, and the binder and currentView are set before refreshWidget, which
	 * dereferences both.
	 */
	@Override
	public void doAfterCompose(Component comp) throws Exception
	{
		super.doAfterCompose(comp);
		
		// Needs the wired menu items, so it must follow super.doAfterCompose.
		hideMenuOptions();
		
		SessionUtil.getUserSessionSettings().setActiveItem("INSTANCES_TAB");
		
		// With autoCreate true the queue is created if missing; APPLICATION scope means an event
		// published from any session reaches this page and reloads its grid.
		EventQueue<Event> eq = EventQueues.lookup("instance-properties-refresh-event-queue", EventQueues.APPLICATION, true);

		// Runs before any refresh, so saveInstanceConfigInUserSession writes back the map already
		// in the session rather than a new empty one.
		loadInstanceConfigFromUserSession();
				
		eq.subscribe(getUpdateInstanceListEventListener());
		
		EventQueue<Event> summaryEq = EventQueues.lookup("instance-summary-refresh-event-queue", EventQueues.APPLICATION, true);
		// A second application-wide queue, subscribed with the listener from
		// getUpdateSummaryEventListener.
		summaryEq.subscribe(getUpdateSummaryEventListener());

		// Check if passed a particular view parameter via URL
		// if not, then check if the current user stored a view in current session and load that,
		// otherwise we set our default view to monitored
		String viewParameter = Utility.getUrlParameter(Executions.getCurrent().getParameterMap(), URL_VIEW_PARAMETER_NAME);
		// A null and an empty parameter are treated alike, falling through to the session value
		// and then the default.
		if (viewParameter == null || viewParameter.isEmpty())
		{
			viewParameter = SessionUtil.getDataForCurrentUser(INSTANCES_CURRENT_USER_VIEW_KEY);
					
			if (viewParameter == null || viewParameter.isEmpty())
			{
				viewParameter = "monitored";				
			}
		}

		// Set the default view if needed
		currentView = new MonitoredInstanceListView();
		if (currentView == null)
		{
			currentView = new MonitoredInstanceListView();
		}
		
		// Setup data binder
		binder = new AnnotateDataBinder(comp);
		// The grid uses this binder for its own bindings; loadInstanceGrid later calls bindBean
		// and loadAll on it.
		instanceList.setAnnotateDataBinder(binder);
		
		// Setup instance list OnSelect event to update menu header and button(s) enablement
		instanceList.addOnSelectEventListener(getInstanceListOnSelectEventListener());
		
		// Setup instance list OnActionIconImageClick event to bring up instance(s) action menu
		instanceList.addActionIconImageOnClickEventListener(getActionIconImageOnClickEventListener());
		
		// Registers this composer as the FilterActionsHandler, so filter edits in either widget
		// arrive at onFilterChanged or onFilterDeleted.
		sqlejmFilterSelector.setActionsHandler(this);
		filtersViewer.setFilterHandler(this);

		// Loads the grid and toolbar first; setupFilters then pushes the session's saved filters
		// into the selector.
		refreshWidget();
		// Setup saved filters
		setupFilters(sqlejmFilterSelector);
		
	}
	
	//show actionLink refresh button icon on home page
	@Override
	protected A addRefreshButton(){
		
		// updateActionLinks clears actionLinksDiv before calling here, so an existing link is just
		// re-appended; only the first call builds the image and registers the onClick listener,
		// which keeps the listener from being added again on every toolbar rebuild.
		if (refreshLink != null) {
			actionLinksDiv.getChildren().add(refreshLink);
			refreshLink.setDisabled(false);
			return refreshLink;
			}
		
		if(refreshLink == null) {
			refreshLink = new A();
		}
		refreshLink.setSclass("action-link");
		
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
	
	//hide menu options for read only user
	private void hideMenuOptions()
	{
		// Read-only users keep only the edit item, relabeled as viewing properties.
		if (SessionUtil.isReadOnly())
		{
		removeMenuitem.setVisible(false);
		editCredentialsMenuitem.setVisible(false);
		startAgentMenuitem.setVisible(false);
		stopAgentMenuitem.setVisible(false);
		restartAgentMenuitem.setVisible(false);
		editInstanceMenuitem.setLabel(ELFunctions.getLabel("Sjm.Labels.instance-view-properties"));
		}
	}
	
	
	/**
	 * Fires on every selection change in the grid, so the toolbar buttons always match the current
	 * selection count.
	 */
	private EventListener<Event> getInstanceListOnSelectEventListener()
	{
		return new EventListener<Event>()
		{
			public void onEvent(Event event) throws Exception
			{
				updateActionLinks();
			}
		};
	}
	
	private EventListener<Event> getActionIconImageOnClickEventListener()
	{
		return new EventListener<Event>()
		{
			public void onEvent(Event event) throws Exception
			{
				showActionMenupopup(event);
			}
		};
	}
	
	/**
	 * Works out which instances the menu acts on and which agent items are usable. The gear icon
	 * sits two levels below its Listitem, whose value is the instance id. Example: rows 3 and 5
	 * are selected and the gear on row 7 is clicked; row 7 is not selected, so the list becomes
	 * just [7] and the menu is a single action. Clicking the gear on row 5 keeps [3, 5], a bulk
	 * action.
	 */
	private void showActionMenupopup(Event event)
	{
		// The onClick event can occasionally get fired more than once for a rapidly, repeatedly clicked
		// component, so successive onClick events are ignored while one is being handled.
		if (inOnClickEvent)
		{
			return;
		}
		inOnClickEvent = true;
		
		try
		{
			Instance instance = null;
			List<Instance> selectedInstances = new ArrayList<Instance>();
			if (event != null && event.getTarget() != null && event.getTarget().getParent() != null &&
					event.getTarget().getParent().getParent() != null && (event.getTarget().getParent().getParent() instanceof Listitem))
			{
				Listitem listitem = (Listitem)event.getTarget().getParent().getParent();
				// The Listitem value is the instance id as an Integer; it is compared with equals
				// against each loaded instance's id.
				Integer currentListitemValue = (Integer)listitem.getValue();
				for (Instance _instance : instanceList.getInstances())
				{
					if (_instance.getId().equals(currentListitemValue))
					{
						instance = _instance;
						break;
					}
				}
				
				selectedInstances = instanceList.getSelectedInstances();
				// Was there no selected instance(s) already? Or was there though, but the current instance clicked wasn't part of
				// selected instance(s)? Either way, clear the selected instance(s) and stash the
				// current instance away as a selected instance.
				if (selectedInstances.isEmpty() || !instanceList.isInstanceSelected(instance.getId()))
				{
					selectedInstances.clear();
					selectedInstances.add(instance);
				}
			}
			
			// Stored so that the menu item handlers can recover the clicked row through
			// getInstanceGearIcon.
			actionsMenupopup.setAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE, instance);
			
			bulkActionHeaderMenuitem.setLabel(ELFunctions.getLabelWithParams("Labels.bulk-actions-x-instances", selectedInstances.size()));
			
			// Any count above one disables the start, stop and restart items regardless of the
			// agents' states.
			boolean bulkAction = (selectedInstances.size() > 1);
			
			if (bulkAction)
			{
				startAgentMenuitem.setDisabled(true);
				stopAgentMenuitem.setDisabled(true);
				restartAgentMenuitem.setDisabled(true);
			}
			else
			{
				// Disable the start, stop and restart menu items depending on the instance's agent status
				AgentStatus agentStatus = instance.getAgentStatus();
				// RUNNING allows only stop and restart, STOPPED allows only start, and every other
				// status disables all three.
				switch (agentStatus)
				{
					case RUNNING:
						startAgentMenuitem.setDisabled(true);
						stopAgentMenuitem.setDisabled(false);
						restartAgentMenuitem.setDisabled(false);
						break;
					case STOPPED:
						startAgentMenuitem.setDisabled(false);
						stopAgentMenuitem.setDisabled(true);
						restartAgentMenuitem.setDisabled(true);
						break;
					default:
						startAgentMenuitem.setDisabled(true);
						stopAgentMenuitem.setDisabled(true);
						restartAgentMenuitem.setDisabled(true);
						break;
				}
			}
					
			// These bean names feed the data bindings inside actionsMenupopup; loadComponent
			// pushes the new values to its items before the popup opens.
			binder.bindBean("singleAction", !bulkAction);
			binder.bindBean("bulkAction", bulkAction);
			binder.loadComponent(actionsMenupopup);
			
			// "start_before" places the popup relative to the clicked gear icon.
			actionsMenupopup.open(event.getTarget(), "start_before");
		}
		finally
		{
			// Resetting in finally keeps a thrown exception from leaving the flag set, which would
			// make every later click be ignored.
			inOnClickEvent = false;
		}
	}
	
	/**
	 * Subscribed to the instance-properties refresh queue; each published event reloads the whole
	 * page.
	 */
	private EventListener<Event> getUpdateInstanceListEventListener()
	{
		return new EventListener<Event>()
		{
			@Override
			public void onEvent(Event event) throws Exception
			{
				refreshWidget();				
			}	
		};
	}
	
	/**
	 * Saves the tab data, then reloads the grid. On InstanceException the grid is emptied, its
	 * empty message blanked and the error label shown. The toolbar is rebuilt in both cases so it
	 * matches whatever selection remains.
	 */
	@Override
	protected void refreshWidget() {
		try {
		saveInstanceConfigInUserSession();		
		
		loadViewSelection();

		loadInstanceGrid();
		
		errorLabel.setVisible(false);
		} catch (InstanceException x) {
			instanceList.setEmptyMessage("");
			instanceList.clear();
			errorLabel.setVisible(true);			
		}
		
		updateActionLinks();
	}
	
	/**
	 * Empties viewButtonsDiv, so no view tab buttons are shown above the grid.
	 */
	private void loadViewSelection() {
		
		MonitoredInstanceListView managedView = new MonitoredInstanceListView();
		List<BaseInstanceView> views = new ArrayList<BaseInstanceView>();
		views.add(managedView);
		
		// Remove all the view tab elements
		viewButtonsDiv.getChildren().clear();
	}
		
	/**
	 * The view fills the grid first; updateListHeader must come after that because it reads the
	 * grid's summary and paging total, and loadAll finally pushes every bound value, including
	 * "viewTitle", to the page.
	 */
	private void loadInstanceGrid() throws InstanceException
	{
		binder.bindBean("viewTitle", currentView.getTitle());
		currentView.setInstanceList(instanceList);
		currentView.updateInstanceList();
		updateListHeader();
		binder.loadAll();		
	}
	
	/**
	 * Changes the title header based on the current instance view being shown 
	 */
	@Override
	protected void updateListHeader()
	{
		// Counts stay zero unless the summary holds both job keys. The instance count is the
		// paginal total size, covering all pages rather than just the one shown. Example: 12
		// instances, 40 jobs, 3 failed gives plural labels and getTitleWithJobs. 1 instance with 0
		// jobs and 0 failures gives "Labels.instance" and getTitleWithoutJobs. With no instances
		// the header is the view title in upper case.
		Integer instancesCount = 0;
        Integer totalJobs = 0;
        Integer totalJobsWithFailures = 0;
		String header = "";
		
		Map<String, String> summaryData = instanceList.getSummary();
		if (summaryData != null && summaryData.get("Instances.Jobs") != null && summaryData.get("Instances.Jobs.Failed") != null)
		{
			instancesCount = instanceList.getPaginal().getTotalSize();
			// parseInt throws NumberFormatException if a summary value is not a decimal integer.
			totalJobs = Integer.parseInt(summaryData.get("Instances.Jobs"));
			totalJobsWithFailures = Integer.parseInt(summaryData.get("Instances.Jobs.Failed"));
		}
		
		if (instancesCount == 0)
		{
			header = currentView.getTitle().toUpperCase();
		}
		else
		{
			
			// Each label switches to its singular key only when its count is exactly 1, so 0 takes
			// the plural form.
			String instancesLabel = ELFunctions.getLabel(instancesCount == 1 ? "Labels.instance" : "Labels.instances");	
			String jobsLabel = ELFunctions.getLabel(totalJobs == 1 ? "Sjm.Labels.monitored-job" : "Sjm.Labels.monitored-jobs");
			String jobsWithFailuresLabel = ELFunctions.getLabel(totalJobsWithFailures == 1 ? "Sjm.Labels.monitored-job-with-failures" : "Sjm.Labels.monitored-jobs-with-failures");
			
			if(totalJobs == 0 && totalJobsWithFailures == 0)
			{
				header = currentView.getTitleWithoutJobs(instancesCount, instancesLabel, totalJobs, jobsLabel, totalJobs);
			}
			else
			{
				header = currentView.getTitleWithJobs(instancesCount, instancesLabel, totalJobs, jobsLabel, totalJobsWithFailures, jobsWithFailuresLabel);
			}
		}

		// The title label always shows the instance label; the counts go to summaryLabel.
		titleLabel.setValue(ELFunctions.getLabel("Labels.instance"));
		summaryLabel.setValue(header);		
	}
		
	/**
	 * Capture the instance associated with the gear icon we may have clicked on to show a row action
	 * menupopup, but only if the row isn't already part of the selected instance(s) to act upon.
	 * 
	 * @param event				- For looking up the instance associated with the menu item clicked
	 * @param selectedInstances	- If not empty, this is a bulk action on all selected
	 * 
	 * @return Instance - Returns the instance to include or null to exclude
	 */
	private <T> Instance getInstanceGearIcon(Event event, List<T> selectedInstances)
	{
		// Get the current instance (i.e. row gear icon) clicked in case we may want to add it to our list
		if (event != null && event.getTarget() != null && event.getTarget().getParent() != null &&
				event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE) != null)
		{
			// For a context menu click the target is a Menuitem whose parent is actionsMenupopup,
			// which carries the row instance. Toolbar buttons have no such attribute, so they
			// yield null. A null result also comes back when the row is already selected, so that
			// the whole selection is acted upon.
			Object o = event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE);
			if (o instanceof Instance)
			{
				Instance instance = (Instance)o;
				
				// Was there no selected instance(s) already? Or was there though, but the current instance clicked wasn't part of
				// selected instance(s)?
				if (selectedInstances.isEmpty() || !instanceList.isInstanceSelected(instance.getId()))
				{
					// Current instance not already selected, so consider this a single instance action
					return instance;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Example: rows 3 and 5 are selected and the context menu was opened from row 7's gear. The
	 * result is [7]. Had it been opened from row 5, the result is [3, 5].
	 */
	private List<Instance> getSelectedInstances(Event event)
	{
		List<Instance> selectedInstances = instanceList.getSelectedInstances();
		
		Instance instance = getInstanceGearIcon(event, selectedInstances);
		if (instance != null)
		{
			// Clear the instance list so we wipe out any other selected
			selectedInstances.clear();
			selectedInstances.add(instance);
		}
		
		return selectedInstances;
	}
	
	/**
	 * Each permitted action becomes a button followed by a separator, then the trailing separator
	 * is removed. Example: actions A and B give A, sep, B, sep, trimmed to A, sep, B. An empty or
	 * fully filtered list adds nothing.
	 */
	private void addActionLinks(List<BaseInstanceAction> actions)
	{
		actionLinksDiv.getChildren().clear();

        for (BaseInstanceAction action : actions)
        {
        	if (shouldActionBeAdded(action))
        	{
        		// The action's own title is used, so no explicit title is passed.
        		actionLinksDiv.getChildren().add(getActionLink(action, "",action.opensPopupmenu()));	
        		actionLinksDiv.getChildren().add(getSeparatorLabel());
        	}
        }
		
        if (!actionLinksDiv.getChildren().isEmpty())
        {
        	actionLinksDiv.getChildren().remove(actionLinksDiv.getChildren().size() - 1);
        }
	}
	
	/**
	 * A button built from an action takes its disabled state and title, and stores the action for
	 * the shared click listener. Dropdown links get the "SQLServerAgent" style class.
	 */
	private Button getActionLink(BaseInstanceAction action, String explicitTitle, boolean isDropdownLink)
	{
        Button actionLink = new Button();
        actionLink.applyProperties();
        actionLink.setZclass("ixleria-button-primary");
        actionLink.setStyle("text-transform: none");
        
        final Label actionLabel = new Label();
        if (action != null)
        {
    		actionLink.setDisabled(action.isDisabled());
            actionLink.setAttribute(INSTANCE_ACTION_ATTRIBUTE, action);
            actionLink.addEventListener("onClick", getActionLinkOnClickEventListener());
            actionLink.setLabel(action.getTitle());
        }
        else
        {
        	actionLabel.setValue(explicitTitle);
        }

		if(isDropdownLink)
		{
			actionLink.setSclass("SQLServerAgent");
		}

		return actionLink;
	}
	
	/**
	 * Read-only users see only EditPropertiesAction; everyone else sees every action.
	 */
	private boolean shouldActionBeAdded(BaseInstanceAction action)
	{
		boolean isNotReadOnly = !SessionUtil.isReadOnly();
		return isNotReadOnly || (action instanceof EditPropertiesAction);
	}

	/**
	 * Picks the view's primary action list by selection count: 0 gives selection-independent
	 * actions, 1 gives single-instance actions and more than 1 gives multi-instance actions. The
	 * export popup and the refresh link are always appended after them.
	 */
	private void updateActionLinks()
	{
		// First clear out all the current action links
		actionLinksDiv.getChildren().clear();
		
		int numRowsSelected = instanceList.getSelectedCount();
		
		// Set the primary action(s) (i.e. turn them into buttons on main screen)
		if (numRowsSelected == 0)
		{
			addActionLinks(currentView.getPrimarySelectionIndependentInstanceActions());
		}
		else if (numRowsSelected == 1)
		{
			addActionLinks(currentView.getPrimarySingleInstanceActions());
		}
		else if (numRowsSelected > 1)
		{
			addActionLinks(currentView.getPrimaryMultiInstanceActions());
		}
			
		addExportMenupopup();		
		addRefreshButton();
	}
		
	/**
	 * Builds a "more actions" dropdown from the permitted actions. The button finds the popup
	 * through the fixed id "moreActionsMenupopup" in its popup string. An empty list adds nothing,
	 * not even the separator.
	 */
	private void addActionMenupopup(List<BaseInstanceAction> actions)
	{
		if (!actions.isEmpty())
		{
			Menupopup moreActionsMenupopup = new Menupopup();
			moreActionsMenupopup.setId("moreActionsMenupopup");
			
	        for (BaseInstanceAction action : actions)
	        {
	        	if (shouldActionBeAdded(action))
	        	{
	            	Menuitem menuItem = new Menuitem(action.getTitle());
	            	menuItem.setAttribute(INSTANCE_ACTION_ATTRIBUTE, action);
	            	menuItem.addEventListener("onClick", getActionLinkOnClickEventListener());
	            	moreActionsMenupopup.getChildren().add(menuItem);
	        	}
	        }
       	
	        Button actionLink = getActionLink(null, ELFunctions.getLabel("Labels.more-actions"),true);
	        actionLink.setPopup("moreActionsMenupopup, position=end_before");
	        
	        actionLinksDiv.getChildren().add(getSeparatorLabel());
	        
	        actionLinksDiv.getChildren().add(actionLink);
	        actionLinksDiv.getChildren().add(moreActionsMenupopup);
		}
	}
	
	/**
	 * Shared listener for toolbar buttons and "more actions" items. Export and SQL Server Agent
	 * actions run as fresh instances that also need an anchor component. Their popups open
	 * "after_end" below a button, or "after_pointer" for a menu item. Any other action gets the
	 * grid's current selection, not the gear row. Exceptions end the handler, and finally clears
	 * the click flag.
	 */
	private EventListener<Event>  getActionLinkOnClickEventListener()
	{
		return new EventListener<Event>()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onEvent(Event event) throws Exception
			{
				// The onClick event can occasionally get fired more than once for a rapidly, repeatedly clicked
				// component, so successive onClick events are ignored while one is being handled.
				if (inOnClickEvent)
				{
					return;
				}
				inOnClickEvent = true;
				
				try {
                    if (event != null && event.getTarget() != null && event.getTarget().getAttribute(INSTANCE_ACTION_ATTRIBUTE) != null)
                    {
                            BaseInstanceAction action = null;
							Object instanceActionAttribute = event.getTarget().getAttribute(INSTANCE_ACTION_ATTRIBUTE);
							if(instanceActionAttribute instanceof BaseInstanceAction)
							{
								action = (BaseInstanceAction)instanceActionAttribute;
							}
                            if (action != null)
                            {
								if(action instanceof ExportReportAction)
								{
									String popupLocationString = "after_end";
									if(event.getTarget() instanceof Menuitem)
									{
										popupLocationString = "after_pointer";
									}
										// Exports every list item as formatted by the current
										// view, using the page title.
										new ExportReportAction().performAction(instanceList.getInstanceListItems(),currentView,
                                                                                    titleLabel.getValue(),
                                                                                    event.getTarget(),
                                                                                    actionLinksDiv, popupLocationString);
								}
								else if(action instanceof SQLServerAgentAction)
								{
									String popupLocationString = "after_end";
									if(event.getTarget() instanceof Menuitem)
									{
										popupLocationString = "after_pointer";
									}
									new SQLServerAgentAction().performAction(instanceList.getSelectedInstances(),
																					event.getTarget(),
																					actionLinksDiv, popupLocationString);
								}
								else
								{
                                    action.performAction(instanceList.getSelectedInstances());
								}
                            }
                        }
				
				}
				catch (Exception e)
				{
					return;
				}
				finally
				{
					inOnClickEvent = false;
				}
			}
		};
		
	}
	
	/**
	 * Shared by every context menu handler below. It resolves the target instances through
	 * getSelectedInstances, so a click on an unselected row's gear acts on that row alone. It uses
	 * the same inOnClickEvent flag as the other click paths.
	 */
	private void performInstanceAction(BaseInstanceAction action, Event event)
	{
		// The onClick event can occasionally get fired more than once for a rapidly, repeatedly clicked
		// instance row gear's menu item, so a successive onClick event is ignored while one is being handled.
		if (inOnClickEvent)
		{
			return;
		}
		inOnClickEvent = true;
		
		try
		{
			List<Instance> selectedInstances = getSelectedInstances(event);

			// Perform the action on the selected instance(s)
			action.performAction(selectedInstances);

		}
		finally
		{
			inOnClickEvent = false;
		}
	}
		
	@Listen("onClick = #addSqlServerMenuitem")
	public void addSqlServerMenuitemOnClick(Event event)
	{
		// The add wizard goes through the same path and receives the resolved instances like every
		// other context menu action.
		performInstanceAction(new AddInstanceWizardAction(), event);
	}
	
	@Listen("onClick = #removeMenuitem")
	public void removeMenuitemOnClick(Event event)
	{
		performInstanceAction(new RemoveMonitoredInstanceAction(), event);
	}
	
	@Listen("onClick = #editCredentialsMenuitem")
	public void onClickEditCredentialsMenuitem(Event event)
	{
		performInstanceAction(new EditCredentialsAction(), event);
	}

    @Listen("onClick = #refreshMenuitem")
    public void onClickRefreshMenuitem(Event event)
    {

    }
	
	@Listen("onClick = #editInstanceMenuitem")
	public void editInstanceMenuitemOnClick(Event event)
	{
		performInstanceAction(new EditPropertiesAction(), event);
	}

	@Listen("onClick = #restartAgentMenuitem")
	public void onClickRestartAgentMenuitem(Event event)
	{
		performInstanceAction(new RestartAgentAction(), event);
	}

	@Listen("onClick = #startAgentMenuitem")
	public void onClickStartAgentMeniItem(Event event)
	{
		performInstanceAction(new StartAgentAction(), event);
	}

	@Listen("onClick = #stopAgentMenuitem")
	public void onClickStopAgentMeniItem(Event event)
	{
		performInstanceAction(new StopAgentAction(), event);
	}

	/**
	 * Gives the base composer access to this page's grid.
	 */
	@Override
	protected BaseList getList() {
		return instanceList;
	}
	
	@Override
	protected String getReportName()
	{
		return INSTANCES_REPORT_NAME;
	}

	/**
	 * The subtitle carries the page title plus the active filters, and the rows are every list
	 * item formatted by the current view.
	 */
	@Override
	protected InstanceListViewReport makeViewReport()
	{	
        String subTitle=getSubTitle();

        InstanceListViewReport report = new InstanceListViewReport(currentView.getTitle(), subTitle, INSTANCES_REPORT_NAME);
		report.setDataMapForListInstance(instanceList.getInstanceListItems(), currentView);

		return report;
	}

	/**
	 * Restores the filters saved in the session into the selector, creating the settings object if
	 * this session has none yet.
	 */
	private void setupFilters(SQLEJMFilterSelector filterSelector)
	{
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) org.zkoss.zk.ui.Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if(ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            org.zkoss.zk.ui.Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        List<FilterProperty> filters = ejmSettings.getSelectedFilters(INSTANCE_FILTERS);
        filterSelector.selectFilters(filters);
    }

    /**
     * Updates the viewer, saves the tab data and stores the new filters in the session. It then
     * clears the selector's flag, reloads the grid from the stored filters and invalidates it so
     * ZK redraws it.
     */
    @Override
    public void onFilterChanged(List<FilterProperty> filters)
    {
        filtersViewer.updateFilters(filters);

		saveInstanceConfigInUserSession();

		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) org.zkoss.zk.ui.Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if(ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			org.zkoss.zk.ui.Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		ejmSettings.addSelectedFilters(INSTANCE_FILTERS, filters);
		if (sqlejmFilterSelector.getFlag()){
			sqlejmFilterSelector.setFlag(false);
		}

		instanceList.loadFilteredPageData(ejmSettings.getSelectedFilters(INSTANCE_FILTERS,true));
		instanceList.invalidate();
    }

    /**
     * Removes the option from the selector and stores the selector's remaining filters in the
     * session. It then reloads and redraws the grid from them.
     */
    @Override
    public void onFilterDeleted(String filterName, String filterOption)
    {
    	sqlejmFilterSelector.notifyFilterOptionDeletion(filterName, filterOption);

		saveInstanceConfigInUserSession();

		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) org.zkoss.zk.ui.Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if(ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			org.zkoss.zk.ui.Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		ejmSettings.addSelectedFilters(INSTANCE_FILTERS, sqlejmFilterSelector.getFilters());

		instanceList.loadFilteredPageData(ejmSettings.getSelectedFilters(INSTANCE_FILTERS));
		instanceList.invalidate();
    }

	@Override
	protected VersionInfoResource getVersionInfoResource()
	{
		return VERSION_INFO_RESOURCE;
	}

	/**
	 * A refresh is requested through WebUtil.triggerInstanceRefreshEvent rather than by reloading
	 * the grid here.
	 */
	@Override
	protected void doRefresh() {
		WebUtil.triggerInstanceRefreshEvent();
	}
	
	/**
	 * "\\n\\n" is a literal backslash-n pair written twice, not two newlines. Example: title
	 * "Instance" with active filters "Status: Running" and "Agent: Stopped" gives
	 * Instance\n\nStatus: Running\n\nAgent: Stopped. With no active filters the result is the
	 * title followed by the separator.
	 */
	@Override
	protected String getSubTitle(){
		List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));
		String subTitle=titleLabel.getValue()+"\\n\\n"+
                        Joiner.on("\\n\\n").join(filtersForPrinting);
       return subTitle;
    }
	
	/**
	 * currentInstanceData may come back null; saveInstanceConfigInUserSession replaces a null with
	 * an empty map before storing it.
	 */
	private void loadInstanceConfigFromUserSession() {
		
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) org.zkoss.zk.ui.Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if(ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            org.zkoss.zk.ui.Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }		
		currentInstanceData = ejmSettings.getInstanceData("INSTANCES_TAB");
	}
	
	private void saveInstanceConfigInUserSession() {
		
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) org.zkoss.zk.ui.Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if(ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            org.zkoss.zk.ui.Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
		
        // Guarantees that a non-null map is stored under "INSTANCES_TAB" and kept for later saves.
        if (currentInstanceData == null) {
            currentInstanceData = new HashMap<>();
        }
        
		
		ejmSettings.setInstanceData("INSTANCES_TAB", currentInstanceData);
	}

	/**
	 * Listener attached to the refresh link by addRefreshButton; each click goes through
	 * doRefresh.
	 */
	@Override
	protected org.zkoss.zk.ui.event.EventListener onRefresh()
	{
			return new EventListener(){
				@Override
				public void onEvent(Event evt) {
					doRefresh();
					
				}};
			
	}
}
