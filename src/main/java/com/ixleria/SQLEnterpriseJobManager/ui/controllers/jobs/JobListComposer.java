/*
 * Drives the jobs list page. After ZK composes the view, it loads saved filter names into a
 * combobox and restores the active filters and the chosen saved filter from the user's
 * EJMUserSessionSettings. It then wires the list, menu and filter-widget listeners and subscribes
 * to two application-wide event queues that trigger list and summary refreshes. Selection changes
 * rebuild a row of action buttons, chosen by the current JobListView from the number of selected
 * jobs, while the per-row gear icon opens a context menu whose items are enabled or hidden from
 * the enabled, running and multi-instance state of the affected jobs. Menu and button clicks
 * create a BaseAction and hand it those jobs, and filter edits, saved-filter selection and the
 * search box all write the active filters back to the session before reloading the list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStatus;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.BaseAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.DeleteAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.DisableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.EnableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.OpenAddWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.OpenCopyWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.OpenEditWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.RefreshAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.StartAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.StopAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.ViewHistoryAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;
import com.ixleria.ccl.IxleriaDropdownList;
import com.ixleria.ccl.IxleriaSearch;
import com.ixleria.common.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.zkoss.bind.BindUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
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
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Textbox;

/**
 * Implements FilterActionsHandler so that the filter selector and the filters viewer, both
 * registered in doAfterCompose, call back into onFilterChanged and onFilterDeleted.
 */
@SuppressWarnings({"serial", "unchecked"})
public class JobListComposer extends BaseListComposer implements FilterActionsHandler {
	
	protected static final Logger log = Logger.getLogger(JobListComposer.class);
    private static final long serialVersionUID = 1L;
    public static final String INSTANCES_URL = "jobs.zul";
    public static final String URL_VIEW_PARAMETER_NAME = "filter";
    private static final String JOBS_CURRENT_USER_VIEW_KEY = "jobs-current-user-view-key";
    // Attribute under which showActionMenupopup stores the clicked row's job on the action popup;
    // getJobGearIcon reads it back from the parent of the clicked menu item.
    private static final String MENUPOPUP_JOB_ATTRIBUTE = "job-view-instance";
    protected static final String JOBS_REPORT_NAME = "Jobs";

    // Attribute that ties each generated button or menu item to its BaseAction; the action-link
    // click listener reads it from the event target.
    private static final String JOB_ACTION_ATTRIBUTE = "job-action";

    // Key under which this page's filters are stored in EJMUserSessionSettings and under which
    // saved filters are fetched from and written to the filter view service.
    public static final String JOB_FILTERS = "JOB_FILTERS";
    private static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.JOBS;
    
    Session session = Sessions.getCurrent();
    

    
    @Wire
    protected JobList jobList;
    @Wire
    private Label filteredByLabel;
    @Wire
    private Label titleLabel;
 


	@Wire
	private Label summaryLabel;
    @Wire
    private Div viewButtonsDiv;
    @Wire
    private Label errorLabel;

    @Wire
    private Menupopup actionsMenupopup;
    @Wire
    private Menuitem bulkActionHeaderMenuitem;
    @Wire
    private Menuitem enableMenuitem;
    @Wire
    private Menuitem disableMenuitem;
    @Wire
    private Menuitem startMenuitem;
    @Wire
    private Menuitem stopMenuitem;
    @Wire
    private Menuitem refreshMenuitem;
    @Wire
    private Menuitem deleteMenuitem;
    @Wire
    private Menuitem editMenuitem;
    @Wire
    private Menuitem copyMenuitem;
    @Wire
	private Menuitem copyJobitem;
    @Wire
    private Menuitem buildCalendar;
    @Wire
    private Menuitem viewHistoryMenuitem;
    @Wire
    private Menuitem createPDFMenuitem;
    @Wire
    private Menuitem createXLSMenuitem;
    @Wire
    private Menuitem createXMLMenuitem;
    
    @Wire
	private Div currentlySelectedFiltersComponentDiv;
    
    @Wire
    private SQLEJMFilterSelector sqlejmFilterSelector;
    
    @Wire
    private FiltersViewer filtersViewer;
    
	@Wire
	private Button jobWizardButton;
	
	@Wire 
	public Button deleteFilter;
    
    @Wire
    private IxleriaDropdownList cbViewBy;	

	@Wire
	private IxleriaSearch searchJobs;

    // Re-entry guard shared by showActionMenupopup, performJobAction and the action-link click
    // listener: while one of them runs, the others return at once, and each resets it in a finally
    // block so an exception cannot leave it set.
    private Boolean inOnClickEvent = false;

    // Created in doAfterCompose; loadJobGrid and showActionMenupopup bind beans on it and then
    // load, so it must exist before any refresh or popup.
    private AnnotateDataBinder binder = null;

    // Supplies the title and the action lists for each selection size; assigned in doAfterCompose
    // before the listeners that read it are registered.
    private BaseListView currentView;

    
    @Wire
    Combobox jobFilter;
    
    @Wire
    Textbox filterName; 
    
    
    @Wire
    Button saveButton;
    
    // Combobox entries: doAfterCompose inserts the no-filters label at index 0 before
    // getFilterNames appends the saved names; saveFilter scans this list to ask for overwrite
    // confirmation.
    List<String> filterNames = new ArrayList<String>();
    String selectedFilterName = "";
    
    // Last filter set loaded by onChangeJobFilter; when a later load fails the field keeps its old
    // value, so the previous set is applied again.
    List<FilterProperty> filterProperties = new ArrayList<FilterProperty>();
  
    // Map stored under the JOBS_TAB key of the session settings; its FILTER_KEY entry holds the
    // combobox text to restore when the page is built again.
    private Map<String, Object> currentJobData;
    
    private final String FILTER_KEY = "FILTER_KEY";

    
	// Boolean used to Disable or Enable and Set visibilities of specific Side Menu Links
    public static boolean viewProperties = false;
    

    //
    // Section: BaseListComposer implementation
    @Override
    protected JobList getList(){
        return jobList;
    }
    
    @Override
    protected String getReportName() {
    	return null;
    }
    
    @Override
    public void doAfterCompose(Component component) throws Exception {
        // Super composition runs first so the @Wire fields are populated before hideMenuOptions
        // and the later steps use them.
        super.doAfterCompose(component);
        hideMenuOptions();

        // Identify current tab of dashboard for caching purpose
        SessionUtil.getUserSessionSettings().setActiveItem("JOBS_TAB");

        // Looked up in application scope with create set to true, so one queue is shared by all
        // sessions and each subscribed page refreshes its list when an event is published to it.
        EventQueue<Event> eq = EventQueues.lookup("job-list-refresh-event-queue", EventQueues.APPLICATION, true);
        // The placeholder goes in before the saved names so it becomes item 0, which
        // getFilterNames selects by default.
        this.filterNames.add(0, ELFunctions.getLabel("Sjm.Labels.no-filters"));
        this.getFilterNames();
        // Runs after getFilterNames so that a combobox text stored in the session replaces the
        // default selection.
        this.loadJobConfigFromUserSession();
        eq.subscribe(getUpdateJobListListener());
        EventQueue<Event> summaryEq = EventQueues.lookup("job-summary-refresh-event-queue", EventQueues.APPLICATION, true);
        summaryEq.subscribe(this.getUpdateSummaryEventListener());
        String viewParameter = Utility.getUrlParameter(Executions.getCurrent().getParameterMap(),URL_VIEW_PARAMETER_NAME);
        if((viewParameter == null) || (viewParameter.isEmpty())){
            viewParameter = SessionUtil.getDataForCurrentUser(JOBS_CURRENT_USER_VIEW_KEY);
            if((viewParameter == null) || (viewParameter.isEmpty())){
                viewParameter = "managed";
            }
           
        }
        this.currentView = new JobListView();
        if(this.currentView == null){
            this.currentView = new JobListView();
        }
        // Binder over the whole composed component; it is handed to jobList so the list shares the
        // bindings that loadJobGrid later loads.
        binder = new AnnotateDataBinder(component);
        jobList.setAnnotateDataBinder(binder);
        // Selection changes rebuild the action buttons, gear-icon clicks open the context menu,
        // and a change in the view dropdown redirects to another page.
        jobList.addOnSelectEventListener(this.getJobListOnSelectEventListener());
        jobList.addActionIconImageOnClickEventListener(this.getActionIconImageOnClickEventListener());
        cbViewBy.addEventListener(Events.ON_CHANGE, onChangeViewBy());
        // Both filter widgets report back to this composer; setupFilters then restores the filters
        // stored in the session into the selector.
        sqlejmFilterSelector.setActionsHandler(this);
        filtersViewer.setFilterHandler(this);
        setupFilters(sqlejmFilterSelector); 
        
        // Delete is enabled only when the combobox shows a saved filter name, not the placeholder
        // and not an empty value.
        String filterValue = ELFunctions.getLabel("Sjm.Labels.no-filters");
        if (jobFilter.getValue() == null || jobFilter.getValue().equals(filterValue)) {
			deleteFilter.setDisabled(true);
		}else {
			deleteFilter.setDisabled(false);
		}
    }       
    
	// Section : Hide the Enable / Disable and Stop/Start menu Options

	private void hideMenuOptions() {
		// Read-only sessions lose every item that changes a job; edit stays but is relabelled as
		// viewing the job, and viewProperties records the mode.
		if (SessionUtil.isReadOnly()) {
			startMenuitem.setVisible(false);
			stopMenuitem.setVisible(false);
			enableMenuitem.setVisible(false);
			disableMenuitem.setVisible(false);
			deleteMenuitem.setVisible(false);
			editMenuitem.setLabel(ELFunctions.getLabel("Sjm.Labels.view-job"));
			copyMenuitem.setVisible(false);
			buildCalendar.setVisible(false);
			copyJobitem.setVisible(false);	
			viewProperties = true;
		}else {
			viewProperties = false;
		}
	}
	
    private EventListener<Event> getJobListOnSelectEventListener(){
        return new EventListener<Event>() {

            public void onEvent(Event event) throws Exception {            
                updateActionLinks();
            }
        };
    }

    private EventListener<Event> getActionIconImageOnClickEventListener(){
        return new EventListener<Event>() {
            public void onEvent(Event event) throws Exception {            
                showActionMenupopup(event);
            }
        };
    }
    
    private EventListener<Event> onChangeViewBy(){
        return new EventListener<Event>() {
            public void onEvent(Event event) throws Exception {            
                 // Redirects according to the displayed value of the selected entry; any value not
                 // listed here leaves the page as it is.
                 String selectedValue = cbViewBy.getSelectedItem().getValue().toString();
                if(selectedValue.equals("Tasks")){
                	
                    Executions.sendRedirect("task-scheduler");
                }else if(selectedValue.equals("Job Chains")){
                    Executions.sendRedirect("job-chains");
                }else if(selectedValue.equals("Job Trends")){
                    Executions.sendRedirect("job-trends");
                }else if(selectedValue.equals("Job History")){
                    Executions.sendRedirect("job-history");
                }else if(selectedValue.equals("Task History")){
                    Executions.sendRedirect("task-history");
                }
              
            }      
        };
    }

    private void showActionMenupopup(Event event) {
        // A popup request that arrives while another guarded handler runs is dropped.
        if(this.inOnClickEvent == true){
            return;
        }
        this.inOnClickEvent = true;
        try{
            Job _job = null;
            List<Job> selectedJobs = new ArrayList<Job>();
            // The gear image sits two levels below its Listitem, whose value is the job id; the
            // job is then found by that id among jobList's loaded jobs.
            if((event != null)
                    && (event.getTarget()!= null)
                    && (event.getTarget().getParent()!= null)
                    && (event.getTarget().getParent().getParent()!= null)
                    && (event.getTarget().getParent().getParent() instanceof Listitem)){
                Listitem listitem = (Listitem)event.getTarget().getParent().getParent();
                Integer currentListitemValue = (Integer)listitem.getValue();
                for(Job job : jobList.getJobs()){
                    if(job.getId().equals(currentListitemValue)){
                        _job = job;
                        break;
                    }
                }
                selectedJobs = jobList.getSelectedJobs();
                // The menu acts on the current selection only when the clicked row is part of it;
                // otherwise, or with nothing selected, it acts on the clicked job alone. Example:
                // with rows 3 and 7 selected, the gear on row 5 gives one job and the gear on row
                // 7 gives two.
                if(selectedJobs.isEmpty() || (!jobList.isJobSelected(_job.getId()))){
                    selectedJobs.clear();
                    selectedJobs.add(_job);
                }               
            }
            // Stored for getJobGearIcon, which applies the same choice again when a menu item is
            // clicked.
            actionsMenupopup.setAttribute(MENUPOPUP_JOB_ATTRIBUTE, _job);
            bulkActionHeaderMenuitem.setLabel(ELFunctions.getLabelWithParams("Sjm.Labels.bulk-actions-x-jobs", selectedJobs.size()));
            // Each flag stays true only if every job shares that state, and only EXECUTING counts
            // as running. Example: one enabled and one disabled job turn both enable flags false,
            // so Enable and Disable both stay clickable. With no jobs all four flags stay true and
            // all four items are disabled.
            boolean allSelectedEnabled = true;
            boolean allSelectedDisabled = true;
            boolean allSelectedRunning = true;
            boolean allSelectedNotRunning = true;
            for(Job job : selectedJobs){
                if(job.getEnabled()){
                    allSelectedDisabled = false;
                }else{
                    allSelectedEnabled = false;
                }

                if(job.getStatus() == JobStatus.EXECUTING){
                    allSelectedNotRunning = false;
                }else{
                    allSelectedRunning = false;
                }
            }
            enableMenuitem.setDisabled(allSelectedEnabled);
            disableMenuitem.setDisabled(allSelectedDisabled);
            startMenuitem.setDisabled(allSelectedRunning);
            stopMenuitem.setDisabled(allSelectedNotRunning);
            copyMenuitem.setDisabled(false);
            viewHistoryMenuitem.setDisabled(false);
            buildCalendar.setVisible(true);
            copyJobitem.setDisabled(false);
	        //MSX Related changes to disable the values for Multi Instance Job
	        for(Job job:selectedJobs) {
	        	// A multi-instance job sets the four state items from its own state, overriding
	        	// the flags above, so with several such jobs the last one decides; copy, history
	        	// and copy-job are disabled for it.
	        	if(job.getIsMultiInstanceJob()){
	        		if(job.getEnabled()){
	        			enableMenuitem.setDisabled(true);
	        			disableMenuitem.setDisabled(false);
	        		}else{
	        			enableMenuitem.setDisabled(false);
	        			disableMenuitem.setDisabled(true);
	        		}
	        		if(job.getStatus() == JobStatus.EXECUTING){
	        			startMenuitem.setDisabled(true);
	        			stopMenuitem.setDisabled(false);
	        		}else{
	        			startMenuitem.setDisabled(false);
	        			stopMenuitem.setDisabled(true);
	        		}
	        		copyMenuitem.setDisabled(true);
	        		viewHistoryMenuitem.setDisabled(true);

	        		deleteMenuitem.setDisabled(false);
	        		refreshMenuitem.setDisabled(false);
	        		editMenuitem.setDisabled(false);
	                buildCalendar.setVisible(true);
	    			copyJobitem.setDisabled(true);
	        	}
	        }
	        //End MSX
            boolean bulkAction = selectedJobs.size() > 1;
	        //MSX Related changes to disable the values for Multi Instance Job
	        if(bulkAction) {
	            // In a bulk selection, one multi-instance job disables every action item. Without
	            // one, copy and copy-job are hidden while refresh, delete and edit stay enabled.
	            boolean flag=false;
	            for(Job job:selectedJobs){
	                 if(job.getIsMultiInstanceJob()){
	                     flag=true;
	                 }
	             }
	            if(flag) {
	            	startMenuitem.setDisabled(true);
	            	stopMenuitem.setDisabled(true);
	            	enableMenuitem.setDisabled(true);
		    		disableMenuitem.setDisabled(true);
		    		refreshMenuitem.setDisabled(true);
					deleteMenuitem.setDisabled(true);
					editMenuitem.setDisabled(true);
	            	copyMenuitem.setDisabled(true);
	            	viewHistoryMenuitem.setDisabled(true);
	                buildCalendar.setVisible(!SessionUtil.isReadOnly());
	        		copyJobitem.setDisabled(true);        
	            }else {
	            	copyMenuitem.setVisible(false);
		    		refreshMenuitem.setDisabled(false);
					deleteMenuitem.setDisabled(false);
					editMenuitem.setDisabled(false);
	                buildCalendar.setVisible(!SessionUtil.isReadOnly());
	        		copyJobitem.setVisible(false);
	            }
	        }else {
	        	// A single job shows copy, copy-job and build-calendar unless the session is
	        	// read-only, which makes them visible again after an earlier bulk popup hid them.
	        	copyMenuitem.setVisible(!SessionUtil.isReadOnly());
	    		refreshMenuitem.setDisabled(false);
				deleteMenuitem.setDisabled(false);
				editMenuitem.setDisabled(false);
	            buildCalendar.setVisible(!SessionUtil.isReadOnly());
	    		copyJobitem.setVisible(!SessionUtil.isReadOnly());
	        }
	        //End MSX
            binder.bindBean("bulkAction", bulkAction);
            // The bulkAction bean is bound just before this load so that the popup's bindings see
            // the current value.
            binder.loadComponent(actionsMenupopup);
            // Opens the popup beside the clicked gear image.
            actionsMenupopup.open(event.getTarget(),"start_before");
        }
        finally{
            this.inOnClickEvent = false;
        }
    }
    
    private EventListener<Event> getUpdateJobListListener(){
        return new EventListener<Event>() {

            public void onEvent(Event event) throws Exception {            
                refreshWidget();
            }
        };
    }

    @Override
    protected void refreshWidget()  {   
    	// Runs for every event on the job-list refresh queue. The session config is saved first
    	// and the list reloaded; a JobException empties the list and shows errorLabel instead.
    	// Action links are rebuilt in both cases.
    	try {
            saveJobConfigInUserSession();
            loadViewSelection();
            loadJobGrid();
            errorLabel.setVisible(false);
        }
        catch (JobException x) {
            this.jobList.setEmptyMessage("");
            this.jobList.clear();
            errorLabel.setVisible(true);
        }
        updateActionLinks();
    }

    private void loadJobGrid() throws JobException {
        // The order matters: the title is bound, the view fills jobList, the header reads the new
        // summary from jobList, and loadAll pushes every binding to the page last.
        binder.bindBean("viewTitle", this.currentView.getTitle());  
        this.currentView.setJobList(this.jobList);
        this.currentView.updateJobList();
        this.updateListHeader();        
        binder.loadAll();      
    }  
    
    @Override
    protected void updateListHeader(){
        this.titleLabel.setValue(ELFunctions.getUpperCaseLabel("Sjm.Labels.monitored-jobs"));
        // The summary is read from jobList after the view has updated it in loadJobGrid.
        this.summaryLabel.setValue(this.jobList.getSummary());
    }

    //loading view.
    private void loadViewSelection()  {
        // The net effect is an empty viewButtonsDiv.
        JobListView managedView = new JobListView();
        List<BaseListView> views = new ArrayList<BaseListView>();
        views.add(managedView);
        this.viewButtonsDiv.getChildren().clear();
    }

    private <T> Job getJobGearIcon(Event event, List<T> selectedJobs) {
        // Returns the job stored on the popup by showActionMenupopup when the clicked item's
        // parent carries it and it is not part of a non-empty selection; otherwise it returns
        // null, and the selection applies as it is.
        if((event != null)
                && (event.getTarget()!= null)
                && (event.getTarget().getParent() != null)
                && (event.getTarget().getParent().getAttribute(MENUPOPUP_JOB_ATTRIBUTE) != null)
                && (event.getTarget().getParent().getAttribute(MENUPOPUP_JOB_ATTRIBUTE) instanceof Job)){
            Job _job = (Job) event.getTarget().getParent().getAttribute(MENUPOPUP_JOB_ATTRIBUTE);
            if(selectedJobs.isEmpty() || (!jobList.isJobSelected(_job.getId()))){
                return _job;
            }               
        }
        return null;
    }

    private List<Job> getSelectedJobs(Event event) {
        // Resolves the jobs a popup menu item acts on with the same rule as showActionMenupopup,
        // replacing the contents of the selection list with the clicked job when that rule picks
        // it.
        List<Job> selectedJobs = jobList.getSelectedJobs();
        Job _job = getJobGearIcon(event, selectedJobs);
        if(_job!=null){
            selectedJobs.clear();
            selectedJobs.add(_job);
        }
        return selectedJobs;
    }

    private void addActionLinks(List<BaseAction> actions) {
        // Clears the div first, so in updateActionLinks it must run before addActionMenupopup; run
        // after it, it would remove the more-actions button and its popup.
        this.actionLinksDiv.getChildren().clear();
        for(BaseAction action : actions){
            if(this.shouldActionBeAdded(action)){
                this.actionLinksDiv.getChildren().add(this.getActionLink(action, "", action.opensPopupmenu()));
            }
        }
    }

    private Button getActionLink(BaseAction action, String explicitTitle, boolean isDropdownLink) {
        // With a null action the button only shows explicitTitle and gets no click listener; the
        // more-actions button opens its popup through setPopup instead. Dropdown buttons get an
        // arrow image after the label.
        Button actionLink = new Button();
        actionLink.applyProperties();
        actionLink.setZclass("ixleria-button-primary");
        actionLink.setStyle("text-transform: none");
        if(action != null){
            actionLink.setAttribute(JOB_ACTION_ATTRIBUTE, action);
            actionLink.addEventListener(Events.ON_CLICK, this.getActionLinkOnClickEventListener());
            actionLink.setLabel(action.getTitle());
        }
        else{
            actionLink.setLabel(explicitTitle);
        }
        if(isDropdownLink){
        	Image dropdownImage = new Image(ELFunctions.getImageURLWithoutSize("combobox-arrow"));
        	dropdownImage.setClass("padding-lr-4");
        	actionLink.getChildren().add(dropdownImage);
        }
        updateStatusActionLink(action, actionLink);
        return actionLink;
    }
    
    private void updateStatusActionLink(BaseAction action, Button actionLink){
    	// Only the edit action is affected: it is disabled with no selection, and with two or more
    	// selected jobs when any of them is multi-instance; a single multi-instance job stays
    	// editable.
    	if(action instanceof OpenEditWizardAction){
    		actionLink.setDisabled(this.jobList.getSelectedCount() == 0);
    		if(this.jobList.getSelectedCount() > 1){
    			for (Job job : jobList.getSelectedJobs()) {
					if(job.getIsMultiInstanceJob()){
						actionLink.setDisabled(true);
					}
				}
    		}
    	}
    }

    private boolean shouldActionBeAdded(BaseAction action) {
        // Every action is accepted, so each action in a list is added.
        boolean addAction = true;               
        return addAction;
    }

    private void addActionMenupopup(List<BaseAction> actions) {
        // An empty list builds nothing. setPopup refers to the popup by its fixed id, and
        // actionLinksDiv is cleared before each rebuild, so only one popup with that id exists at
        // a time.
        if(!actions.isEmpty()){
            Menupopup moreActionsMenupopup = new Menupopup();
            moreActionsMenupopup.setId("moreActionsMenupopup");
            for(BaseAction action : actions){
                if(this.shouldActionBeAdded(action)){
                    Menuitem menuItem = new Menuitem(action.getTitle());
                    menuItem.setAttribute(JOB_ACTION_ATTRIBUTE, action);
                    menuItem.addEventListener(Events.ON_CLICK, this.getActionLinkOnClickEventListener());
                    moreActionsMenupopup.getChildren().add(menuItem);
                }
            }
            Button actionLink = this.getActionLink(null, ELFunctions.getLabel("Labels.more-actions"), true);
            // The popup string names the popup by id and places it at end_before relative to the
            // button.
            actionLink.setPopup("moreActionsMenupopup, position=end_before");

            this.actionLinksDiv.getChildren().add(actionLink);
            this.actionLinksDiv.getChildren().add(moreActionsMenupopup);
        }
    }

    private void updateActionLinks() {         
        // Chooses the view's primary and secondary action lists by selection count (0, 1, or
        // more), then appends the export menu and refresh button so they come after the actions.
        this.actionLinksDiv.getChildren().clear();
        int numRowsSelected = this.jobList.getSelectedCount();
        if(numRowsSelected == 0){
            this.addActionLinks(this.currentView.getPrimarySelectionIndependentJobActions());
            this.addActionMenupopup(this.currentView.getSecondarySelectionIndependentJobActions());
        }
        else if(numRowsSelected == 1){
            this.addActionLinks(this.currentView.getPrimarySingleJobActions());
            this.addActionMenupopup(this.currentView.getSecondarySingleJobActions());
        }
        else if(numRowsSelected > 1){
            this.addActionLinks(this.currentView.getPrimaryMultiJobActions());
            this.addActionMenupopup(this.currentView.getSecondaryMultiJobActions());
        }  
        addExportMenupopup();
        addRefreshButton();
    }
    
   
    @Override
    protected  A addRefreshButton() {
        // Once created, the link is re-added after each clear without being rebuilt, so its image
        // and onClick listener are attached only once and a click triggers a single refresh.
        if (refreshLink!=null)
        	
        {
            actionLinksDiv.getChildren().add(refreshLink);
            refreshLink.setDisabled(false);
            
            return refreshLink;
        }        
        if (refreshLink == null){
        	refreshLink = new A();
        }
        
        refreshLink.setSclass("action-link");       
        Image img = new Image(ELFunctions.getSVGImageURL("refresh-icon"));
        img.setSclass("refreshJobClass");  
        img.setSclass("image-refresh");
        img.setStyle("cursor: pointer");    
            	           	
        refreshLink.getChildren().add(img);
        refreshLink.addEventListener("onClick", onRefresh()); 

        actionLinksDiv.getChildren().add(this.refreshLink );
        refreshLink.setDisabled(false);
        
        return refreshLink;
    }
 

    @Override
    protected EventListener onRefresh(){
    	return new EventListener() {
    		
    		@Override
    		public void onEvent(Event evt) {
    			doRefresh();
    		}
    	};        	
    }

    private EventListener<Event> getActionLinkOnClickEventListener() {
        return new EventListener<Event>() {

            // Runs the action of the clicked button or menu item on jobList's current selection as
            // it stands; unlike the gear popup, it never narrows the set to a clicked row.
            public void onEvent(Event event) throws Exception {              
                if(inOnClickEvent == true){
                    return;
                }
                inOnClickEvent = true;              
                try {                   
                    if((event != null)
                            && (event.getTarget()!= null)
                            && (event.getTarget().getAttribute(JOB_ACTION_ATTRIBUTE) != null)){
                        BaseAction action = null;
                        // Any attribute value that is not a BaseAction is ignored.
                        Object jobActionAttribute = event.getTarget().getAttribute(JOB_ACTION_ATTRIBUTE);
                        if(jobActionAttribute instanceof BaseAction){
                            action = (BaseAction)jobActionAttribute;
                        }
                        if(action != null){
                            action.performAction(jobList.getSelectedJobs());
                        }
                    }                
                }
                finally{
                    inOnClickEvent = false;
                }
            }
        };
    }

    private void performJobAction(BaseAction action, Event event) {
        if(inOnClickEvent == true){
            return;
        }
        inOnClickEvent = true;
        try{
            List<Job> selectedJobs = getSelectedJobs(event);
            // Popup menu handlers all come through here, so the action receives the jobs chosen by
            // the gear-icon rule in getSelectedJobs.
            action.performAction(selectedJobs);
        }
        finally{
            inOnClickEvent = false;
        }
    }
    
    //
    // Action menupopup handlers

    @Listen("onClick = #addSqlServerMenuitem")
    public void addSqlServerMenuitemOnClick(Event event) {
     

        this.performJobAction(new OpenAddWizardAction(), event);
    }

    @Listen("onClick = #startMenuitem")
    public void onClickStartMenuitem(Event event) {  
        this.performJobAction(new StartAction(), event);
    }

    @Listen("onClick = #stopMenuitem")
    public void onClickStopMenuitem(Event event) {
        this.performJobAction(new StopAction(), event);
    }  

    @Listen("onClick = #enableMenuitem")
    public void onClickEnableMenuitem(Event event) {
        this.performJobAction(new EnableAction(), event);
    }  

    @Listen("onClick = #disableMenuitem")
    public void onClickDisableMenuitem(Event event) {
        this.performJobAction(new DisableAction(), event);
    }

    @Listen("onClick = #refreshMenuitem")
    public void onClickRefreshMenuitem(Event event) {       
        this.performJobAction(new RefreshAction(), event);
    }
    
    @Listen("onClick = #deleteMenuitem")
    public void onClickDeleteMenuitem(Event event) {
        this.performJobAction(new DeleteAction(), event);
    }
    @Listen("onClick = #viewHistoryMenuitem")
    public void onClickViewHistoryMenuitem(Event event) {
        this.performJobAction(new ViewHistoryAction(), event);
    }

    @Listen("onClick = #editMenuitem")
    public void onClickEditMenuitem(Event event) {
        this.performJobAction(new OpenEditWizardAction(), event);
    }  
    
    @Listen("onClick = #copyMenuitem")
    public void onClickCopyMenuitem(Event event) {

        this.performJobAction(new OpenCopyWizardAction(), event);
    }  

    @Listen("onClick = #copyJobitem")
	public void onClickCopyJobitem(Event event) {
		// Opens the same wizard as copyMenuitem, but sets the action's token to true first.
		OpenCopyWizardAction copyAction = new OpenCopyWizardAction();
		copyAction.setToken(true);
		this.performJobAction(copyAction, event);
	}

    @Listen("onClick = #buildCalendar")
    public void onClickBuildCalendar(Event event) {  
    	// The calendar covers 45 days from now for the ids of the resolved jobs, with type job.
    	// Example: opened at noon on the 1st, it runs until noon on the 46th.
    	List<Job> jobs = getSelectedJobs(event);
    	List<Integer> idList = new ArrayList<Integer>();
    	DateTime startDate = new DateTime();
    	DateTime endDate = startDate.plusDays(45);
    	String type = ("job");
    	for (Job job : jobs) {
    		idList.add(job.getId());
    	}
    	try {
			ServiceFacade.INSTANCE.getJobsService().buildCalendar(startDate.toDate(), endDate.toDate(), type,
					idList);
		} catch (Exception e) {
			// A failure is logged at debug level under the label key and shown in an error box;
			// nothing is rethrown.
			log.debug("Sjm.Labels.build-calendar");
			WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage(), new Object[0]);
		}
   
    }  
    
    @Override
    public void onFilterChanged(List<FilterProperty> filters) {
    	// update selected filters
    	filtersViewer.updateFilters(filters);
    	
    	// Config is saved before the new filters are stored below, so FILTER_KEY is decided from
    	// the filters that were stored before this change.
    	saveJobConfigInUserSession();
    	
    	// The settings are created and put in the session when absent; each method here that reads
    	// them does the same.
    	EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
    	ejmSettings.addSelectedFilters(JOB_FILTERS,filters);
    	
    	// When the selector's flag is set, the combobox returns to the placeholder and delete is
    	// disabled; the flag is then cleared, so this reset happens once each time the selector
    	// sets it.
    	if (sqlejmFilterSelector.getFlag() == true) {
    		jobFilter.setValue(ELFunctions.getLabel("Sjm.Labels.no-filters"));
    		deleteFilter.setDisabled(true);
    		sqlejmFilterSelector.setFlag(false);
    	}
    	
    	// apply selected filters to the job list
        jobList.loadFilteredPageData(ejmSettings.getSelectedFilters(JOB_FILTERS,true));
        // The list was just loaded from the filters stored in the session rather than from the
        // argument, and is redrawn here.
        jobList.invalidate();
    }
    
    @Override
    public void onFilterDeleted(String propertyName, String option) {
    	// notify sqlejmFilterSelector of filter option delete event
    	sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);
    	
    	// The selector is notified first so that getFilters, stored below, no longer holds the
    	// deleted option.
    	saveJobConfigInUserSession();
    	
    	EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
    	ejmSettings.addSelectedFilters(JOB_FILTERS,sqlejmFilterSelector.getFilters());
		
		// Here the flag is only cleared; unlike onFilterChanged, the combobox text stays as it is.
		if (sqlejmFilterSelector.getFlag() == true) {
    		sqlejmFilterSelector.setFlag(false);
    	}
    	
    	// apply selected filters to the job list
        jobList.loadFilteredPageData(ejmSettings.getSelectedFilters(JOB_FILTERS,true));
        jobList.invalidate();
    }
    
    private void setupFilters(SQLEJMFilterSelector sqlejmFilterSelector) {
		// setup filters loaded from user session settings
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
    	// Restores this page's stored filters into the selector when the page is built.
    	List<FilterProperty> filters = ejmSettings.getSelectedFilters(JOB_FILTERS);
    	sqlejmFilterSelector.selectFilters(filters);
    }

    @Override
    protected JobListViewReport makeViewReport(){
        // The report uses the view title, a subtitle of the title plus the printable active
        // filters, and jobList's rows mapped through the current view.
        String subTitle = getSubTitle();
        JobListViewReport report = new JobListViewReport(this.currentView.getTitle(), subTitle, JobListComposer.JOBS_REPORT_NAME );
        report.setDataMapForJobList(this.jobList.getJobListItems(), this.currentView);
        return report;
    }

    @Override
    protected VersionInfoResource getVersionInfoResource(){
        return VERSION_INFO_RESOURCE;
    }
    
    @Override
    protected void doRefresh(){
    	WebUtil.triggerJobRefreshEvent();		
    }

    @Override
    protected String getSubTitle(){
        List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));        
        // Parts are joined with literal backslash-n character pairs, not newline characters.
        // Example: title T with printable filters A and B gives T\n\nA\n\nB, with the backslashes
        // kept as text.
        String subTitle = titleLabel.getValue() + "\\n\\n" + Joiner.on("\\n\\n").join(filtersForPrinting);
        return subTitle;
    }
    @Listen("onChange = #jobFilter")
    public void onChangeJobFilter(){
		FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters());
    	
		try {
			// Loads the saved filter named by the combobox text; on failure an error dialog
			// appears and the previously loaded filterProperties are applied below.
			filterProperties = ServiceFacade.INSTANCE.getFilterViewService().getFilterValues(this.jobFilter.getValue(),JOB_FILTERS);
		}
		catch(Exception exception){
			String empty = "";
			WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-schedule-timeout-error"), empty);
		}
		sqlejmFilterSelector.selectFilters(filterProperties);
		// The loaded set goes to the selector and, through onFilterChanged, to the viewer, the
		// session and the list.
		onFilterChanged(filterProperties);
		
		if(!filterProperties.isEmpty()){
			deleteFilter.setDisabled(false);
		}
		// Posts the updateClearFilterLinks global command without arguments so that bindings
		// listening for it update.
		BindUtils.postGlobalCommand(null, null, "updateClearFilterLinks", null);
		
		saveJobConfigInUserSession();
		// The redirect reloads the page, so doAfterCompose rebuilds it from the session settings
		// saved just before.
		Executions.sendRedirect("jobs");
	}
    @Listen("onClick = #saveButton")
	public void saveFilter(){
		// Checks run in order: empty name, the placeholder name in any case, no active filters,
		// then a non-alphanumeric name; only the first failure is reported. Example: a name
		// containing a space fails the last check.
		if(filterName.getValue().isEmpty()){
			filterName.setErrorMessage(ELFunctions.getMessage("Sjm.Labels.filter-name"));
		}
		else if(filterName.getValue().equalsIgnoreCase(ELFunctions.getLabel("Sjm.Labels.no-filters"))){
	    	 WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Labels.select-no-filters-name"), "");
		}
		else if(FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()).isEmpty()){
			String empty = "";
			WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Labels.select-filters"), empty);
		}
		else if(!StringUtils.isAlphanumeric(filterName.getValue())){
			filterName.setErrorMessage(ELFunctions.getLabel("Sjm.Labels.filter-names"));
		}
    	else{
    		boolean confirmation = false;
    		// The list starts with the placeholder, which cannot match here because that name was
    		// rejected above, so confirmation becomes true unless a later name matches without
    		// regard to case; then the user's answer decides. With an empty list the loop never
    		// runs and nothing is saved.
    		for(int i=0;i<filterNames.size();i++){
    			if(filterName.getValue().equalsIgnoreCase(filterNames.get(i))){
		    		String message = ELFunctions.getLabelWithParams("Sjm.Labels.filter-override-confirmation-details", filterNames.get(i));
		 		    confirmation= WebUtil.showConfirmationBox(message,"Sjm.Labels.filter-override-title");     
		 		    break;
    			}
    			else{
    				confirmation = true;
    			}
    		}
    		if(confirmation){
	    		try {
					ServiceFacade.INSTANCE.getFilterViewService().saveFilters(filterName.getValue(),
							JOB_FILTERS,
					 		FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));
					 }
			    catch(Exception exception){
			    	// A save failure shows an error box, but the combobox, session and redirect
			    	// steps below still run.
			    	filterName.setText(filterName.getValue());
			    	WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage(), new Object[0]);
				}
				// The combobox text is set to the new name before the config is saved, so
				// FILTER_KEY records it whenever filters are stored in the session.
				jobFilter.setValue(filterName.getValue());
				saveJobConfigInUserSession();
				Executions.sendRedirect("jobs");
				filterName.setText("");
    		}
    	}
	}
    	
    @Listen("onSearch = #searchJobs")
	public void searchJobs(){
		
		// Replaces all stored job filters with one Name filter using the Equals operator, whose
		// single option has the search text as key and display and true as value; an empty search
		// gives that filter with no options. Example: searching nightly stores a Name filter with
		// one option whose key and display are nightly.
		List<FilterProperty> filters = new ArrayList<>();
		List<FilterOption> values = new ArrayList<>();
		FilterOption opt = new FilterOption();
		if(!searchJobs.getValue().isEmpty())
		{
			opt.setKey(searchJobs.getValue());
			opt.setValue("true");
			opt.setDisplay(searchJobs.getValue());
			values.add(opt);
		}
		
		filters.add(new FilterProperty(FilterType.Name,FilterOperator.Equals,values));
		filtersViewer.updateFilters(filters);
		saveJobConfigInUserSession();
		// The list loads from the built filters directly, before the session settings are updated.
		jobList.loadFilteredPageData(filters);
		 EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
			if (ejmSettings == null) {
				ejmSettings = new EJMUserSessionSettings();
				Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
			}
	    	ejmSettings.addSelectedFilters(JOB_FILTERS,filters);	    	
	    	if (sqlejmFilterSelector.getFlag() == true) {
	    		jobFilter.setValue(ELFunctions.getLabel("Sjm.Labels.no-filters"));
	    		deleteFilter.setDisabled(true);
	    		sqlejmFilterSelector.setFlag(false);
	    	}
	    	jobList.invalidate();
	}
    
	public void getFilterNames(){
		List<String> filterNames = new ArrayList<String>();
		try {
		// The local list shadows the field; names from the service are appended to the field after
		// its existing entries, and only the field feeds the combobox. If the service call fails,
		// nothing is appended and an error dialog appears.
		filterNames = ServiceFacade.INSTANCE.getFilterViewService ().getFilters (JOB_FILTERS);
		this.filterNames.addAll(filterNames);
		// The combobox width in columns is set to the number of entries, then every entry is
		// appended and item 0 is selected.
		jobFilter.setCols(this.filterNames.size());
		for(int i=0;i<this.filterNames.size();i++){
		jobFilter.appendItem(this.filterNames.get(i));
		}
		jobFilter.setSelectedItem(jobFilter.getItemAtIndex(0));
		}
		catch(Exception exception){
			String empty = "";
			WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Labels.saved.filters"), empty);
		}
	}
	
	private void loadJobConfigFromUserSession() {
		// Restores the combobox text stored under FILTER_KEY in the JOBS_TAB entry; with no entry
		// or no key, the default selection stays.
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}

		currentJobData = ejmSettings.getJobData("JOBS_TAB");
		if (currentJobData != null) {
			if (currentJobData.get(FILTER_KEY) != null) {
				String filterKey = (String) currentJobData.get(FILTER_KEY);
				jobFilter.setValue(filterKey);
			}
		}
	}
	
	/*
	 * Stores the job tab data in the user session settings
	 */
	private void saveJobConfigInUserSession() {
		// Created when nothing was loaded from the session, so the first save still has a map to
		// fill.
		if (currentJobData == null) {
			currentJobData = new HashMap<String, Object>();
		}

		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}

		//Saves No Filters value in User Session by default
		if ((ejmSettings.getSelectedFilters(JOB_FILTERS) == null)
				|| (ejmSettings.getSelectedFilters(JOB_FILTERS).isEmpty())) {
			// When no filters are stored, FILTER_KEY holds the placeholder label. Otherwise it
			// holds the combobox text.
			currentJobData.put(FILTER_KEY, ELFunctions.getLabel("Sjm.Labels.no-filters"));
		} else {
			currentJobData.put(FILTER_KEY, jobFilter.getValue());
		}

		// Written back under JOBS_TAB on each call so that loadJobConfigFromUserSession finds it
		// the next time the page is composed.
		ejmSettings.setJobData("JOBS_TAB", currentJobData);
	}
    

}
