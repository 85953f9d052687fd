package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.AgentStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSummary;
import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.BaseInstanceView;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceListItem;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.MonitoredInstanceListView;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.RestartAgentAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.StartAgentAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.StopAgentAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.DialogUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;
import com.ixleria.ccl.IxleriaGrid;
import com.ixleria.ccl.IxleriaSearch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Window;

/**
 * Composer class for the instances list view. This class will hold all the
 * components and actions to be take in the instances list view.
 *
 */
public class InstanceListWidgetComposer extends BaseListComposer implements FilterActionsHandler {

	protected static final Logger logForInstanceListWidgetComposer = Logger.getLogger(InstanceListWidgetComposer.class);

	private static final long serialVersionUID = 1L;
	public static final String INSTANCES_URL = "instances.zul";
	private static final String MENUPOPUP_INSTANCE_ATTRIBUTE = "instance-view-instance";
	protected static final String INSTANCES_REPORT_NAME = "Instances";

	private InstanceSummary instanceSummary;

	@Wire
	private InstanceListWidget instanceListWidget;

	@Wire
	private Label filteredByLabel;

	// Title for jobs view
	@Wire
	private Label titleLabel;

	// div containing buttons that change which view is being displayed
	@Wire
	private Div viewButtonsDiv;

	// Error label, visible if loading the instance grid fails
	@Wire
	private Label errorLabel;

	@Wire
	private Menupopup actionsMenupopup;

	@Wire
	private Menuitem bulkActionHeaderMenuitem;

	@Wire
	private Div currentlySelectedFiltersComponentDiv;

		
	// instance actions
	@Wire
	private Menuitem startAgentMenuitem;
	@Wire
	private Menuitem stopAgentMenuitem;
	@Wire
	private Menuitem restartAgentMenuitem;

	@Wire
	Label instancesCount;

	@Wire
	private A addInstanceWizard;
	@Wire
	private A addJobWizard;
	@Wire
	private A addJobChainWizard;
	@Wire
	private A addTaskWizard;

	@Wire
	protected IxleriaGrid newInstanceList;
	@Wire
	private Div actionLinksDiv;
	@Wire
	Label itemsCount;
	@Wire
	private IxleriaSearch instanceSearchBox ;
	@Wire
	private Div showImgSortColumn;

	private JobChainSummary jobChainSummary;
	private TaskSummary taskSummary;
	private ListModelList<InstanceListItem> listInstance;
	private List<Instance> instances = new ArrayList<Instance>();
    List<InstanceListItem> instanceListItems = new ArrayList<InstanceListItem>();
	Map mapInstances = new HashMap();
	private Boolean inOnClickEvent = false;
	private AnnotateDataBinder binder = null;

	private BaseInstanceWidgetView currentView;

	/**
	 * The order matters: super wires the components first, the binder must exist before
	 * refreshWidget calls bindBean on it, and loadDataForListInstance fills the instances list
	 * that setInstanceSearchModel and the gear and selection handlers read.
	 */
	@Override
	public void doAfterCompose(Component component) throws Exception {
		super.doAfterCompose(component);
		hideMenuOptions();
		SessionUtil.getUserSessionSettings().setActiveItem("INSTANCES_TAB");
		
		// Register to refresh event pertaining to  instance-properties-refresh-event-queue
		EventQueue<Event> eq = EventQueues.lookup("instance-properties-refresh-event-queue", "application", true);
		eq.subscribe(getUpdateInstanceListEventListener());

		// Register to instance summary refresh event
		EventQueue<Event> summaryEq = EventQueues.lookup("instance-summary-refresh-event-queue", "application", true);
		summaryEq.subscribe(getUpdateSummaryEventListener());

		currentView = new MonitoredInstanceListWidgetView();

		if (currentView == null) {
			currentView = new MonitoredInstanceListWidgetView();
		}

		// The binder is shared with the widget and reused by loadInstanceGrid and onGearClick, so
		// it must be set before the first refresh.
		binder = new AnnotateDataBinder(component);
		instanceListWidget.setAnnotateDataBinder(binder);
		instanceListWidget.addOnSelectEventListener(getInstanceListOnSelectEventListener());
		instanceListWidget.addActionIconImageOnClickEventListener(getActionIconImageOnClickEventListener());

		showWelcomeWizard();
		countInstances();

		// A null instance with an empty filter string loads every instance and replaces the
		// instances field.
		loadDataForListInstance(null, "");
		setInstanceSearchModel();
		
		addExportMenupopup();	
		refreshWidget();

	}
	
	
	private void showWelcomeWizard() {
		
		if (!areInstancesRegistered()) {
			Window window = (Window) Executions.createComponents("components/wizards/welcome/welcome-wizard.zul", null, null);
			window.doHighlighted();
		}

	}
	
	/**
	 * An empty or null page counts as no instances and opens the welcome wizard. Any service
	 * failure returns true so that an error never opens the wizard.
	 */
	private boolean areInstancesRegistered() {	
		try {
			List<Instance> instanceList = ServiceFacade.INSTANCE.getInstancesService().getAllInstances().getPage();
			return instanceList != null ? (!instanceList.isEmpty() ? true: false) : false;
		} catch (Exception e) {	
			return true;
		}		
	}
	
	private void hideMenuOptions() {
		if(SessionUtil.isReadOnly()){
		}
	}


	/*
	 * When instance is selected on the instance list, this event will trigger
	 */
	private EventListener<Event> getInstanceListOnSelectEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				updateActionLinks();
			}
		};
	}

	/*
	 * Gets listener for clicks on the action icon image; it does nothing
	 */
	private EventListener<Event> getActionIconImageOnClickEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
			}
		};
	}
	
	/*
	 * Event listener for updating instance list
	 */
	private EventListener<Event> getUpdateInstanceListEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				refreshWidget();
			}
		};
	}

	

	/*
	 * Gets the data for refreshing the instance list
	 */
	@Override
	protected void refreshWidget() {
		// The error label is hidden only when the grid loads without an InstanceException. The
		// action links update either way.
		try {
			loadViewSelection();
			loadInstanceGrid();

			errorLabel.setVisible(false);
		} catch (InstanceException x) {
			errorLabel.setVisible(true);
		}
		
		updateActionLinks();
	}

	/*
	 * Loads the view selector
	 */
	private void loadViewSelection() {
		MonitoredInstanceListView managedView = new MonitoredInstanceListView();

		List<BaseInstanceView> views = new ArrayList<BaseInstanceView>();
		views.add(managedView);
	}

	/*
	 * Loads instances in the grid
	 */
	private void loadInstanceGrid() throws InstanceException {

		// The title must be bound before loadAll so the reload picks it up.
		binder.bindBean("viewTitle", currentView.getTitle());
		currentView.setInstanceListWidget(instanceListWidget);
		currentView.updateInstanceList();
		updateListHeader();
		
		binder.loadAll();
	}

	@Override
	protected void updateListHeader() {
	}

	/*
	 * If a Gear icon image was clicked, gets the instance stored on the
	 * clicked component's parent, but only when that instance is not part
	 * of the current selection. Returns null otherwise.
	 */
	private <T> Instance getInstanceGearIcon(Event event, List<T> selectedInstances) {
		// If a click even was made to open a gear icon
		if (event != null && event.getTarget() != null && event.getTarget().getParent() != null
				&& event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE) != null
				&& event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE) instanceof Instance) {
			// Attempt to retrieve the instance value
			Instance instance = (Instance) event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE);

			if (selectedInstances.isEmpty() || !isInstanceSelected(instance.getId())) {
				return instance;
			}

		}
		return null;
	}

	// Gets a list of all instances selected in the current view
	private List<Instance> getSelectedInstances(Event event) {
		// The list is rebuilt on each call, so clearing it below does not touch the grid
		// selection.
		List<Instance> selectedInstances = getSelectedInstances();

		// Override parameter selectedInstances with either
		// (a) the currently selected items or
		// (b) given instanceId if no data was previously selected
		Instance instance = getInstanceGearIcon(event, selectedInstances);
		if (instance != null) {
			selectedInstances.clear();
			selectedInstances.add(instance);
		}

		return selectedInstances;
	}

	private void updateActionLinks() {
	}

	// Generic call to perform any action on the selected instances of this
	// instance-list.
	private void performInstanceAction(BaseInstanceAction action, Event event) {
		// This guard is shared with onGearClick. It drops a click that arrives while another one
		// is running. The finally block clears it even if the action throws.
		if (inOnClickEvent) {
			return;
		}
		inOnClickEvent = true;
		try {
			List<Instance> selectedInstances = getSelectedInstances(event);
			action.performAction(selectedInstances);
		} finally {
			inOnClickEvent = false;
		}
	}

	// Actions for Start instance
	@Listen("onClick = #startAgentMenuitem")
	public void onClickStartAgentMeniItem(Event event) throws Exception {
		// The grid model is reloaded after the action so the rows show the new agent state.
		performInstanceAction(new StartAgentAction(), event);
		onSearchInstance ();
	}

	// Actions for Stop instance
	@Listen("onClick = #stopAgentMenuitem")
	public void onClickStopAgentMeniItem(Event event) throws Exception {
		performInstanceAction(new StopAgentAction(), event);
		onSearchInstance ();
	}

	// Actions for Restart instance
	@Listen("onClick = #restartAgentMenuitem")
	public void onClickRestartAgentMenuitem(Event event) throws Exception {
		performInstanceAction(new RestartAgentAction(), event);
		onSearchInstance ();
	}

	@Override
	protected BaseList getList() {
		return instanceListWidget;
	}

	@Override
	protected String getReportName() {
		return INSTANCES_REPORT_NAME;
	}

	@Override
	protected InstanceListWidgetViewReport makeViewReport() {
		String subTitle = getSubTitle();
		InstanceListWidgetViewReport report = new InstanceListWidgetViewReport(currentView.getTitle(), subTitle,
				INSTANCES_REPORT_NAME);
		report.setDataMapForListInstance (listInstance, currentView);
	
		return report;
	}
	

	@Override
	public void onFilterChanged(List<FilterProperty> filters) {
	}

	@Override
	public void onFilterDeleted(String propertyName, String option) {
	}

	@Override
	protected VersionInfoResource getVersionInfoResource() {
		return null;
	}

	@Override
	protected void doRefresh() {
		WebUtil.triggerInstanceRefreshEvent();
	}

	@Override
	protected String getSubTitle() {
		return "";
	}



	/**
	 * Initiated by instanceName anchor in instance grid. Redirects to the
	 * instance view page.
	 * 
	 * 
	 * @param instanceName
	 *            the clicked instance name
	 * @param event
	 */
	@Command("viewInstanceDetails")
	public void viewInstanceDetails(@BindingParam("instanceName") String instanceName,
			@ContextParam(ContextType.TRIGGER_EVENT) MouseEvent event) {
		 try {
			  // UTF-8 is always supported by Java, so the catch branch is not reached in practice.
			  // If it were, the name would be sent unencoded.
			  instanceName = URLEncoder.encode(instanceName, "UTF-8");
			  }

			  catch (UnsupportedEncodingException ex) {
				  WebUtil.showErrorBox(ex.getMessage(), "Sjm.Labels.exception-unsupported-ncoding-exception");
			  }
		Executions.getCurrent().sendRedirect("instance-view?instanceName=" + instanceName);
	}

	
	@Listen("onClick = #addInstanceWizard")
	public void onAddInstanceWizard(Event e) {
		DialogUtils.openAddInstanceWizard();
	}

	@Listen("onClick = #addJobWizard")
	public void onAddJobWizard(Event e) {
		DialogUtils.openAddJobWizard();
	}
	
	@Listen("onClick = #addJobChainWizard")
	public void onAddJobChainWizard(Event e) {
		DialogUtils.openAddJobChainWizard();
	}
	
	@Listen("onClick = #addTaskWizard")
	public void onAddTaskWizard(Event e) {
		DialogUtils.openAddTaskWizard();
	}

	
	@Listen("onClick = #refreshInstanceList")
	public void refreshInstanceList() throws Exception {
		onSearchInstance ();
	}
	
	/**
	 * Counts instances
	 */
	private void countInstances() {
		try {
			instanceSummary = ServiceFacade.INSTANCE.getSummaryService().getInstanceSummary();

			// display the instances counts
			instancesCount.setValue("(" + Integer.toString(instanceSummary.getRegistered()) + ")");
		} catch (ServiceException e) {
			WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
		}
	}
	
	
	@Listen("onAfterRender = #newInstanceList")
	public void onAfterRenderCurrentGrid(Event event) {
		// Rows are created by the renderer, so click handlers are attached after each render
		// rather than at compose time.
		for (Component cb : event.getTarget().queryAll(".link-instace-home-page")) {
			cb.addEventListener("onClick", new EventListener<Event>() {
				@Override
				public void onEvent(Event event) throws Exception {
					onLabelClick(event);
				}
			});
		}
		
		for (Component cb : event.getTarget().queryAll(".gearImage")) {
			cb.addEventListener("onClick", new EventListener<Event>() {
				@Override
				public void onEvent(Event event) throws Exception {
					onGearClick(event);
				}
			});
		}
		
		// The spinner override is given the model size, which is 0 after a reload that found no
		// items.
		WebUtil.overrideSpinnerGrid((IxleriaGrid) event.getTarget(), listInstance.size());
	}

	public void onLabelClick(Event event) throws Exception {
		Label labelTag= (Label) event.getTarget();
		String valueOfLabel = labelTag.getValue(); 
		String contextOfLabel = labelTag.getContext();
		try {
			valueOfLabel = URLEncoder.encode(valueOfLabel, "UTF-8");
		}

		catch (UnsupportedEncodingException ex) {
			WebUtil.showErrorBox(ex.getMessage(), "Sjm.Labels.exception-unsupported-ncoding-exception");
		}
		
		// Only labels whose context is "instance-name" redirect. Other labels matching the link
		// class do nothing.
		if (contextOfLabel.equals("instance-name"))
			Executions.getCurrent().sendRedirect("instance-view?instanceName=" + valueOfLabel);	
				
	}
	public void onGearClick(Event event) {
		
		if (inOnClickEvent) {
			return;
		}
		inOnClickEvent = true;
		try {
			Instance _instance = null;
			
			// directly from selected rows
			List<Instance> selectedInstances = new ArrayList<Instance>();
			
			// The gear image sits two levels below its row. The row's value holds the Integer
			// instance id.
			if (event != null && event.getTarget() != null && event.getTarget().getParent() != null
					&& event.getTarget().getParent().getParent() != null
					&& event.getTarget().getParent().getParent() instanceof Listitem) {
				Listitem listitem = (Listitem)event.getTarget().getParent().getParent();
				Integer currentListitemValue = (Integer)listitem.getValue();
				
				// The id is looked up in the instances list from the last load, so the row must
				// belong to that load.
				for(Instance instance: instances) {
					if(instance.getId().equals(currentListitemValue)) {
						_instance = instance;
						break;
					}
				}
				
				selectedInstances = getSelectedInstances();
				
				// If the clicked row is not part of the current selection, the menu acts on that
				// row alone. Otherwise it acts on the whole selection.
				if(selectedInstances.isEmpty() || !isInstanceSelected(_instance.getId())) {
					selectedInstances.clear();
					selectedInstances.add(_instance);
				}
				
				
			}
			
			
			// bind the clicked instance to the menupopup for actions
			actionsMenupopup.setAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE, _instance);
			
			// change the text of the first menuitem
			bulkActionHeaderMenuitem.setLabel(ELFunctions.getLabelWithParams("Labels.bulk-actions-x-instances", selectedInstances.size()));
			
			// just to do it all from here, determine if bulk or single action
			boolean bulkAction = selectedInstances.size() > 1;
			
			
			if (bulkAction) {
				// agent actions are disabled for bulk selections
				startAgentMenuitem.setDisabled(true);
				stopAgentMenuitem.setDisabled(true);
				restartAgentMenuitem.setDisabled(true);
			} else {

				AgentStatus agentStatus = _instance.getAgentStatus();

				// single action can be disabled - they don't have to be all
				switch (agentStatus) {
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
		
			
			// These flags drive which menu parts show. loadComponent pushes them to the popup
			// before it opens.
			binder.bindBean("singleAction", !bulkAction);
			binder.bindBean("bulkAction", bulkAction);
			
			binder.loadComponent(actionsMenupopup);

			// open the menupopup next to the clicked component
			actionsMenupopup.open(event.getTarget(), "end_before");
		} finally {
			inOnClickEvent = false;
		}
	}

	
	public List<Instance>  getSelectedInstances() {	
		
		return getGenericSelectedInstances (Instance.class);
	}
	/**
	 * Gets a list of all instances that are selected in the grid.
	 * 
	 * @return a list of all instances that are selected in the grid.
	 */
	private <T> List<T> getGenericSelectedInstances(Class<T> returnType) {
		// Hold all selected checkboxes
		List<T> selectedInstances = new ArrayList<T>();
		// Go over all the rows of the displayed list of instances
		for (Listitem listItem : newInstanceList.getSelectedItems()) {
			Integer instanceId = (Integer)listItem.getValue();
			
			if (returnType == Integer.class) {
				selectedInstances.add(returnType.cast(instanceId));
			} else if(returnType == String.class) {
				for(InstanceListItem li: instanceListItems) {
					if(li.getId()==instanceId) {
						selectedInstances.add(returnType.cast(li.getName()));
						break;
					}
				}
				
			} else if(returnType == Instance.class) {
				for(Instance ivi: instances) {
					if(ivi.getId().equals(instanceId)) {
						selectedInstances.add(returnType.cast(ivi));
						break;
					}
				}
				
			}
		}
		return selectedInstances;
	}
	
	public boolean isInstanceSelected(final int instanceId) {

		for (Integer id : getSelectedInstanceIds()) {
			// The Integer id is unboxed for the comparison.
			if (instanceId == id) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Gets a list of all instanceIds that are selected in the grid.
	 * 
	 * @return a list of all instance ids that are selected in the grid.
	 */
	public List<Integer> getSelectedInstanceIds() {
		return getGenericSelectedInstances(Integer.class);
	}
	
	/*
	 * Loads the instances and fills the grid model, either with the given
	 * instance only or, when none is given and instanceAvailable is empty,
	 * with all instances.
	 */
	public void loadDataForListInstance(Instance ins,String instanceAvailable) throws Exception {

		// A given instance shows only that instance. A null instance with a non-empty string
		// leaves the grid empty. Items whose constructor throws InstanceException are skipped.
		List<InstanceListItem> tempInstanceList = new ArrayList<InstanceListItem>();
		instances =  ServiceFacade.INSTANCE.getInstancesService().getInstanceList();
		

		if (ins != null) {
			InstanceListItem instanceListItem = null;
			try {
				instanceListItem = new InstanceListItem(ins);
				tempInstanceList.add(instanceListItem);
			} catch (InstanceException e) {
				e.printStackTrace();
			}

		} else if (instanceAvailable.equals("")) {

			for (Instance instance : instances) {
				InstanceListItem instanceListItem = null;
				try {
					instanceListItem = new InstanceListItem(instance);				
					tempInstanceList.add(instanceListItem);
				} catch (InstanceException e) {
					e.printStackTrace();
				}

			}

		}

		listInstance = new ListModelList<InstanceListItem>(tempInstanceList);

		// Multiple selection is what lets the gear menu turn into a bulk action.
		listInstance.setMultiple(true);
		// Clicks on these tags do not toggle row selection, so links and the gear image can be
		// clicked without changing it.
		newInstanceList.setNonselectableTags("<div><tr><td><a><img>");
		newInstanceList.setModel(listInstance);	

	}
	
	private void setInstanceSearchModel() throws Exception {	
		ArrayList<String> searchModel = new ArrayList<String>();
		for (Instance i : instances) {
			String instanceNameTemp = i.getName();
			searchModel.add(instanceNameTemp);
			// Names are the keys, so a duplicate name keeps the id of the last instance seen.
			this.mapInstances.put(instanceNameTemp, i.getId());
		}

	}
	
	public void onSearchInstance () throws Exception {		
		loadDataForListInstance(null,"");
	}
	

}
