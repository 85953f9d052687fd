/*
 * Drives the job-chain designer page, which shows a job list and a job-chain list side by side
 * under one shared filter selector. On composition it hides the add-job controls for read-only
 * sessions, subscribes to an application-wide refresh queue, binds both lists to one data binder
 * and restores the filters saved in the ZK session. Filter changes and deletions split the filters
 * by property name, sending JobChainName filters to the chain list and all others to the job list,
 * and store the selection in the session settings so it survives a page reload. Refresh events
 * rebuild both lists through the two view objects.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.report.IxleriaReport;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.JobChainException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.DialogUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;
import com.ixleria.common.Utility;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Separator;

/**
 * The Class JobListComposer.
 */
@SuppressWarnings("serial")
public class JobListComposer extends BaseListComposer implements FilterActionsHandler {
	private static final Logger log = LoggerFactory.getLogger(JobListComposer.class);
	private static final long serialVersionUID = 1L;
	public static final String INSTANCES_URL = "jobs.zul";
	public static final String URL_VIEW_PARAMETER_NAME = "filter";
	/**
	 * Per-user storage key for the designer view, read only when the URL carries no filter
	 * parameter.
	 */
	private static final String JOB_CHAIN_DESIGNER_CURRENT_USER_VIEW_KEY = "job-chain-designer-current-user-view-key";
	protected static final String JOBS_REPORT_NAME = "Jobs";
	/**
	 * Session-settings key for the designer's filter selection; both filter handlers write it and
	 * setupFilters reads it, so all three must use the same key.
	 */
	public static final String JOB_CHAIN_DESIGNER_JOB_FILTERS  = "JOB_CHAIN_DESIGNER_JOB_FILTERS" ;
	
	private static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.JOBS;
	
	/**
	 * The job list.
	 */
	@Wire
	protected JobList jobList;
	
	/**
	 * The job chain list.
	 */
	@Wire
	protected JobChainList jobChainList;
	
	@Wire
	private Label filteredByLabel;
	
	@Wire
	private Label titleLabel;
	
	@Wire
	private Label errorLabel;
	
	@Wire 
	private Div currentlySelectedFiltersComponentDiv;
	@Wire
	private SQLEJMFilterSelector sqlejmFilterSelector;
	@Wire
	private FiltersViewer filtersViewer;
	
	/**
	 * The data binder.
	 */
	private AnnotateDataBinder binder = null;
	
	/**
	 * The current view.
	 */
	private BaseListView currentView;
	
	/**
	 * The current chain view.
	 */
	private BaseListView currentChainView;
	
	/** The link. */
	@Wire
	private A link;
	
	/**
	 * Gets the list.
	 *
	 * @return the list
	 */
	protected BaseList getList() {
		// Returns null: the two wired lists are driven through the view objects and the filter
		// handlers instead.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.IxleriaBaseComposer#doAfterCompose(org.zkoss.zk.ui.Component)
	 */
	@Override
	public void doAfterCompose(Component component) throws Exception {
		// Runs first so the base composer's setup is done before the wired fields below are used.
		super.doAfterCompose(component);
		
		// Read-only sessions lose the add-job wizard link together with the separator beside it.
		if(SessionUtil.isReadOnly()) {
			addJobWizard.setVisible(false);
			separator.setVisible(false);
		}
		
		SessionUtil.getUserSessionSettings().setActiveItem("JOB_CHAINS_DESIGNER_TAB");
		
		 // Looked up at APPLICATION scope with autocreate set, so every page of the application
		 // shares one queue and any event published to it refreshes each open designer.
		 EventQueue<Event> eq = EventQueues.lookup("job-chain-list-designer-refresh-event-queue", 
					EventQueues.APPLICATION, true);	
		eq.subscribe(getUpdateJobListListener());
		
		String viewParameter = Utility.getUrlParameter(Executions.getCurrent().getParameterMap(),
				URL_VIEW_PARAMETER_NAME);
		   
		  // Falls back from the URL parameter to the user's stored value, then to JobListView.KEY.
		  if ((viewParameter == null) || (viewParameter.isEmpty())) {
              viewParameter = SessionUtil.getDataForCurrentUser(JOB_CHAIN_DESIGNER_CURRENT_USER_VIEW_KEY);
              if ((viewParameter == null) || (viewParameter.isEmpty())) {
                  viewParameter = JobListView.KEY;
      		}
		  }

		
		// Both view objects are created fresh on each composition; the job view also serves as the
		// title source in loadJobGrid.
		currentView = new JobListView();
		currentChainView = new JobChainListView();
		
		if (currentView == null) {
			currentView = new JobListView();
		}
		
		// One binder is shared by both lists, so the single loadAll call in loadJobGrid reloads
		// both.
		binder = new AnnotateDataBinder(component);
		jobList.setAnnotateDataBinder(binder);
		jobChainList.setAnnotateDataBinder(binder);
		
		// Registering this composer routes selector and viewer events back to onFilterChanged and
		// onFilterDeleted.
		sqlejmFilterSelector.setActionsHandler(this);
		filtersViewer.setFilterHandler(this);
		// Restores the filter selection saved in the session by an earlier visit.
		setupFilters(sqlejmFilterSelector);
	}
	
	/**
	 * The listener ignores the event's content and always does a full refresh.
	 */
	private EventListener<Event> getUpdateJobListListener() {
		EventListener<Event> l = new EventListener<Event>() {
			
			@Override
			public void onEvent(Event event) throws Exception {
				refreshWidget();
			}
		};
		
		return l;
	}

	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.IxleriaBaseComposer#refreshWidget()
	 */
	@Override
	protected void refreshWidget() {
		try {
			loadViewSelection();
			loadJobGrid();
		} catch (JobException x) {
			// A failed load leaves an empty grid with no "not found" text; since loadJobGrid
			// updates the job list first, a JobException also stops the chain list from being
			// updated.
			jobList.setEmptyMessage(""); //$NON-NLS-1$
			jobList.clear();
		} catch (JobChainException e) {
			jobChainList.setEmptyMessage("");
			jobChainList.clear();
		}
	}
	
	/**
	 * Load job grid.
	 *
	 * @throws JobException the job exception
	 */
	private void loadJobGrid() throws JobException, JobChainException {
		// Each list is attached to its view before its update runs, and loadAll comes last so the
		// binder pushes the new title and data together.
		binder.bindBean("viewTitle", currentView.getTitle()); //$NON-NLS-1$
		currentView.setJobList(jobList);
		currentView.updateJobList();
		currentChainView.setJobChainList(jobChainList);
		currentChainView.updateJobChainList();
		updateListHeader();
		binder.loadAll();
	}
	
	/**
	 * Load view selection.
	 */
	
	private void loadViewSelection() {
		JobListView managedView = new JobListView();
		List<BaseListView> views = new ArrayList<BaseListView>();
		views.add(managedView);
	}

	/**
	 * Shows the full filter list in the viewer, but only active filters reach the grids.
	 */
	public void onFilterChanged(List<FilterProperty> filters) {
		filtersViewer.updateFilters(filters);

		List<FilterProperty> activeFilters = FilterUtil.getActiveFilters(filters);
		
		List<FilterProperty> jobFilters = new ArrayList<FilterProperty>();
		List<FilterProperty> jobChainFilters = new ArrayList<FilterProperty>();
		
		// Filters with no property are dropped; for active filters JobName=x and JobChainName=y,
		// the job list gets JobName=x and the chain list gets JobChainName=y.
		for (FilterProperty filter : activeFilters) {
			if(filter.getProperty() != null) {
				if(!filter.getProperty().name().equals("JobChainName")) {
					jobFilters.add(filter);
				}
			}
		}
		
		for (FilterProperty filter : activeFilters) {
			if(filter.getProperty() != null) {
				if(filter.getProperty().name().equals("JobChainName")) {
					jobChainFilters.add(filter);
				}
			}
		}
		jobList.loadFilteredPageData(jobFilters);
		jobChainList.loadFilteredPageData(jobChainFilters);
		
		// The session settings object is created on first use and stored back, so later reads in
		// this session find it.
		EJMUserSessionSettings ejmSettings= (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if(ejmSettings == null)
		{
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		// Saves the full filters list, active or not, so the selector can restore it on reload.
		ejmSettings.addSelectedFilters(JOB_CHAIN_DESIGNER_JOB_FILTERS, filters);
		// Invalidation makes ZK redraw both grids with the newly loaded data.
		jobList.invalidate();
		jobChainList.invalidate();
	}

	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler#onFilterDeleted(java.lang.String, java.lang.String)
	 */
	public void onFilterDeleted(String propertyName, String option) {
		// The selector is told first so that getFilters no longer holds the deleted option when it
		// is saved below.
		sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);
		EJMUserSessionSettings ejmSettings= (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if(ejmSettings == null)
		{
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		ejmSettings.addSelectedFilters(JOB_CHAIN_DESIGNER_JOB_FILTERS, sqlejmFilterSelector.getFilters());

		
		if(sqlejmFilterSelector.getFlag())
		{
			sqlejmFilterSelector.setFlag(false);
		}
		
		// Both lists are reloaded here, from the filters just saved in the session.
		List<FilterProperty> jobFilters = new ArrayList<FilterProperty>();
		List<FilterProperty> jobChainFilters = new ArrayList<FilterProperty>();
		// Same split as onFilterChanged, done in one pass over the filters just read back from the
		// session.
		for (FilterProperty filter : ejmSettings.getSelectedFilters(JOB_CHAIN_DESIGNER_JOB_FILTERS, true)) {
			if(filter.getProperty() != null) {
				if(filter.getProperty().name().equals("JobChainName")) {
					jobChainFilters.add(filter);
				} else {
					jobFilters.add(filter);
				}
			}
		}
		jobList.loadFilteredPageData(jobFilters);
		jobChainList.loadFilteredPageData(jobChainFilters);
		jobList.invalidate();
		jobChainList.invalidate();
	}
	
	

	private void setupFilters(SQLEJMFilterSelector sqlejmFilterSelector) {
		// Same lazy creation of the session settings as in the filter handlers.
		EJMUserSessionSettings ejmSettings= (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if(ejmSettings == null)
		{
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		List<FilterProperty> filters  = ejmSettings.getSelectedFilters(JOB_CHAIN_DESIGNER_JOB_FILTERS);
		sqlejmFilterSelector.selectFilters(filters);
	}

	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.IxleriaBaseComposer#getVersionInfoResource()
	 */
	@Override
	protected VersionInfoResource getVersionInfoResource() {
		return VERSION_INFO_RESOURCE;
	}

	@Override
	protected void doRefresh() {
		
		// Refresh is delegated to WebUtil instead of reloading the lists here directly.
		WebUtil.triggerJobListDesignerRefreshEvent();
	}

	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer#getReportName()
	 */
	@Override
	protected String getReportName() {
		// No report name, so this page provides no printable report of its own.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer#getSubTitle()
	 */
	@Override
	protected String getSubTitle() {
		// Only active filters are printed; they are joined with the literal characters backslash-n
		// backslash-n, not newline characters, so "A" and "B" give A\n\nB.
		List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));
		String subTitle = Joiner.on("\\n\\n").join(filtersForPrinting);
		return subTitle;
	}

	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer#updateListHeader()
	 */
	@Override
	protected void updateListHeader() {
		
	}
	
	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer#makeViewReport()
	 */
	@Override
	protected <T extends IxleriaReport> T makeViewReport() {
		// No view report is built for the designer.
		return null;
	}
	
	@Wire
	private A jobChainLink;
	
	/**
	 *  Job Chain Link URL
	 */
	@Listen("onClick = #viewJobChain")
	public void viewJobChain() {
		// Relative redirect in the same window to the job chains page.
		Executions.sendRedirect("job-chains");
	}
	
	/**
	 * Opens the help page on creating a job chain through the designer.
	 */
	@Listen("onClick = #link")
	public void clickLink(Event e) {
		// Opens the designer help page in a new browser window.
		Executions.getCurrent().sendRedirect("http://wiki.vendor.example/display/SQLejm/Creating+a+Job+Chain+through+the+Designer", "_blank");
	}
	
	@Wire
	private A addJobWizard;
	
	@Wire
	private Separator separator;
	
	/**
	 * Opens the Add Job Wizard.
	 *
	 * @param e the e
	 */
	@Listen("onClick = #addJobWizard")
	public void onAddJobWizard(Event e) {
		// The wizard dialog is opened by DialogUtils; this composer does not refresh its lists
		// after it.
		DialogUtils.openAddJobWizard();
	}
}
