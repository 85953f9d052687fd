/*
 * Drives the job chain list page as a ZK composer. It wires the page's components and subscribes
 * to two application-wide event queues. It shows action buttons chosen by how many rows are
 * selected, and a per-row gear popup whose menu items are enabled from the state of the chains it
 * targets. Clicks are forwarded to fresh action objects. Filters move between the selector, the
 * viewer, the list and the session settings stored under JOB_CHAIN_FILTERS. doAfterCompose must
 * run first because it creates the binder and currentView, which the other methods use, and one
 * inOnClickEvent flag blocks re-entry across the popup, button and menu handlers.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.BaseAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.DeleteAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.DisableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.EnableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.OpenAddWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.OpenEditWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.RefreshAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.StartAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.StopAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.ViewHistoryAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.ViewJobChainDesignerAction;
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

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
 * Implements FilterActionsHandler so that the selector and viewer registered in doAfterCompose
 * call back into onFilterChanged and onFilterDeleted.
 */
public class JobChainListComposer extends BaseListComposer implements FilterActionsHandler {

	private static final Logger log = LoggerFactory.getLogger(JobChainListComposer.class);
	private static final long serialVersionUID = 1L;

	public static final String INSTANCES_URL = "job-chains.zul";
	/**
	 * Name of the URL query parameter that doAfterCompose reads first when resolving the view.
	 */
	public static final String URL_VIEW_PARAMETER_NAME = "filter";
	/**
	 * Per-user stored value that doAfterCompose falls back to when the URL parameter is absent or
	 * empty.
	 */
	private static final String JOB_CHAINS_CURRENT_USER_VIEW_KEY = "job-chains-current-user-view-key";
	/**
	 * Attribute on actionsMenupopup holding the chain whose gear icon opened it;
	 * getJobChainGearIcon reads it back from the clicked menu item's parent.
	 */
	private static final String MENUPOPUP_JOB_CHAIN_ATTRIBUTE = "job-chain-view-instance";
	protected static final String JOB_CHAINS_REPORT_NAME = "JobChains";
	/**
	 * Attribute on each generated button or menu item that carries its BaseAction, read by
	 * getActionLinkOnClickEventListener.
	 */
	private static final String JOB_CHAIN_ACTION_ATTRIBUTE = "job-chain-action";
	/**
	 * Used both as the active navigation item and as the key under which this page's filters are
	 * kept in EJMUserSessionSettings.
	 */
	public static final String JOB_CHAIN_FILTERS = "JOB_CHAINS_TAB";

	private static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.JOB_CHAINS;

	@Wire
	protected JobChainList jobChainList;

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
	private Menuitem viewDesignerMenuitem;

	@Wire
	private Menuitem stopMenuitem;

	@Wire
	private Menuitem refreshMenuitem;

	@Wire
	private Menuitem deleteMenuitem;

	@Wire
	private Menuitem editMenuitem;

	@Wire
	private Menuitem buildCalendar;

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
	private Button jobChainWizardButton;

	@Wire
	private IxleriaDropdownList cbViewBy;

	/**
	 * Shared re-entry guard for the popup and the action handlers; each handler resets it in a
	 * finally block, so an exception cannot leave later clicks ignored.
	 */
	private Boolean inOnClickEvent = false;

	/**
	 * Created in doAfterCompose; bindBean and loadAll calls made before then would fail on null.
	 */
	private AnnotateDataBinder binder = null;

	/**
	 * Supplies the title and the primary and secondary action lists for zero, one or many selected
	 * rows.
	 */
	private BaseListView currentView;

	@Override
	protected JobChainList getList() {
		return jobChainList;
	}

	@Override
	protected A addRefreshButton() {
		if (refreshLink != null) {
			actionLinksDiv.getChildren().add(refreshLink);
			refreshLink.setDisabled(false);
			return refreshLink;
		}
		// refresh button
		if (refreshLink == null)
			refreshLink = new A();

		refreshLink.setSclass("action-link");
		Image img = new Image(ELFunctions.getSVGImageURL("refresh-icon"));
		img.setSclass("refreshJobClass");
		// setSclass replaces the previous class, so the image ends up with image-refresh only.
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
		// The report name is passed straight to the report in makeViewReport instead.
		return null;
	}

	@Override
	public void doAfterCompose(Component component) throws Exception {
		// The superclass call comes first because the @Wire fields used below, starting with the
		// menu items in hideMenuOptions, are only set after it.
		super.doAfterCompose(component);
		hideMenuOptions();

		SessionUtil.getUserSessionSettings().setActiveItem(JOB_CHAIN_FILTERS);

		// With autoCreate true, the lookup creates the queue if it does not exist. APPLICATION
		// scope means an event published from any session reaches this page's listener.
		EventQueue<Event> eq = EventQueues.lookup("job-chain-list-refresh-event-queue",
				EventQueues.APPLICATION, true);

		eq.subscribe(getUpdateJobChainListListener());

		EventQueue<Event> summaryEq = EventQueues.lookup("job-chain-summary-refresh-event-queue",
				EventQueues.APPLICATION, true);
		summaryEq.subscribe(getUpdateSummaryEventListener());

		// Resolution order is URL parameter, then the user's stored value, then the literal
		// "managed"; with no filter parameter and nothing stored, the value becomes "managed".
		String viewParameter = Utility.getUrlParameter(Executions.getCurrent().getParameterMap(),
				URL_VIEW_PARAMETER_NAME);
		if ((viewParameter == null) || viewParameter.isEmpty()) {
			viewParameter = SessionUtil.getDataForCurrentUser(JOB_CHAINS_CURRENT_USER_VIEW_KEY);
			if ((viewParameter == null) || viewParameter.isEmpty())
				viewParameter = "managed";
		}

		currentView = new JobChainListView();

		if (currentView == null)
			currentView = new JobChainListView();

		// The binder must exist before refreshWidget or showActionMenupopup runs, since both bind
		// beans through it.
		binder = new AnnotateDataBinder(component);
		jobChainList.setAnnotateDataBinder(binder);
		jobChainList.addOnSelectEventListener(getJobChainListOnSelectEventListener());
		jobChainList.addActionIconImageOnClickEventListener(getActionIconImageOnClickEventListener());
		cbViewBy.addEventListener(Events.ON_CHANGE, onChangeViewBy());

		// Registers this composer with both filter widgets so that their changes come back here.
		this.sqlejmFilterSelector.setActionsHandler(this);
		filtersViewer.setFilterHandler(this);

		// Runs last so that filters restored from the session reach a selector whose handler is
		// already set.
		setupFilters(sqlejmFilterSelector);
	}

	// Hide Menu Options if Read Only
	private void hideMenuOptions() {
		// The edit item stays visible but is relabelled as a view action. showActionMenupopup sets
		// buildCalendar's visibility again from the same check each time it opens.
		if (SessionUtil.isReadOnly()) {
			viewDesignerMenuitem.setVisible(false);
			startMenuitem.setVisible(false);
			stopMenuitem.setVisible(false);
			enableMenuitem.setVisible(false);
			disableMenuitem.setVisible(false);
			deleteMenuitem.setVisible(false);
			editMenuitem.setLabel(ELFunctions.getLabel("Sjm.Labels.view-job-chain"));
			buildCalendar.setVisible(false);
		}
	}

	/**
	 * The buttons depend on the selected count, so every selection change rebuilds them.
	 */
	private EventListener<Event> getJobChainListOnSelectEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				updateActionLinks();
			}
		};
	}

	private EventListener<Event> getActionIconImageOnClickEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				showActionMenupopup(event);
			}
		};
	}

	private EventListener<Event> onChangeViewBy() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				// Each of the five labels maps to one page redirect; any other value leaves the
				// page as it is.
				String selectedValue = cbViewBy.getSelectedItem().getValue().toString();
				if (selectedValue.equals("Tasks")) {
					Executions.sendRedirect("task-scheduler");
				} else if (selectedValue.equals("Job Trends")) {
					Executions.sendRedirect("job-trends");
				} else if (selectedValue.equals("Monitored Jobs")) {
					Executions.sendRedirect("jobs");
				} else if (selectedValue.equals("Job History")) {
					Executions.sendRedirect("job-history");
				} else if (selectedValue.equals("Task History")) {
					Executions.sendRedirect("task-history");
				}
			}
		};
	}

	private void showActionMenupopup(Event event) {
		// A second click arriving while a handler is still running is dropped.
		if (inOnClickEvent)
			return;

		inOnClickEvent = true;

		try {
			JobChain clickedJobChain = null;
			List<JobChain> selectedJobChains = new ArrayList<JobChain>();

			// The gear image's grandparent is the Listitem, whose value is the chain id as an
			// Integer; that id is looked up in the list's loaded chains.
			if ((event != null) && (event.getTarget() != null) && (event.getTarget().getParent() != null)
					&& (event.getTarget().getParent().getParent() != null)
					&& (event.getTarget().getParent().getParent() instanceof Listitem)) {

				Listitem listitem = (Listitem) event.getTarget().getParent().getParent();
				Integer currentListitemValue = (Integer) listitem.getValue();
				for (JobChain jobChain : jobChainList.getJobChains()) {
					if (jobChain.getId().equals(currentListitemValue)) {
						clickedJobChain = jobChain;
						break;
					}
				}

				selectedJobChains = jobChainList.getSelectedJobChains();
				// The popup targets the whole selection only if the clicked row is part of it.
				// Example: with rows 3 and 7 selected, the gear on row 5 targets [5], while the
				// gear on row 7 targets [3, 7] and the header reads two chains.
				if (selectedJobChains.isEmpty() || !jobChainList.isJobChainSelected(clickedJobChain.getId())) {
					selectedJobChains.clear();
					selectedJobChains.add(clickedJobChain);
				}
			}
			actionsMenupopup.setAttribute(MENUPOPUP_JOB_CHAIN_ATTRIBUTE, clickedJobChain);

			bulkActionHeaderMenuitem.setLabel(ELFunctions.getLabelWithParams("Sjm.Labels.bulk-actions-x-job-chains",
					selectedJobChains.size()));

			// Each flag starts true and any counterexample clears it. With one enabled and one
			// disabled chain, both Enable and Disable stay active. With an empty list all four
			// flags stay true, so all four items are disabled.
			boolean allSelectedEnabled = true;
			boolean allSelectedDisabled = true;
			boolean allSelectedRunning = true;
			boolean allSelectedNotRunning = true;
			for (JobChain jobChain : selectedJobChains) {
				if (jobChain.getEnabled()) {
					allSelectedDisabled = false;
				} else {
					allSelectedEnabled = false;
				}
				if (jobChain.getStatus() == JobChainStatus.EXECUTING) {
					allSelectedNotRunning = false;
				} else {
					allSelectedRunning = false;
				}
			}

			// Edit is offered for exactly one chain.
			editMenuitem.setVisible(selectedJobChains.size() == 1);
			enableMenuitem.setDisabled(allSelectedEnabled);
			disableMenuitem.setDisabled(allSelectedDisabled);
			startMenuitem.setDisabled(allSelectedRunning);
			stopMenuitem.setDisabled(allSelectedNotRunning);
			buildCalendar.setVisible(!SessionUtil.isReadOnly());

			boolean bulkAction = (selectedJobChains.size() > 1) ? true : false;
			binder.bindBean("bulkAction", bulkAction);

			boolean disableBulkDelete = true;
			// disableBulkDelete becomes false as soon as any targeted chain has status EXECUTING;
			// both it and bulkAction are read by annotations bound in the popup.
			for (int i = 0; i < selectedJobChains.size(); i++) {
				if (selectedJobChains.get(i).getStatus().equals(JobChainStatus.EXECUTING)) {
					disableBulkDelete = false;
				}
			}
			binder.bindBean("disableBulkDelete", disableBulkDelete);

			viewDesignerMenuitem.setDisabled(selectedJobChains.size() > 1);
			actionsMenupopup.open(event.getTarget(), "start_before");
			// loadComponent pushes the beans bound above into the popup's annotated attributes
			// before it is opened again.
			binder.loadComponent(actionsMenupopup);
			actionsMenupopup.open(event.getTarget(), "start_before");
		} finally {
			inOnClickEvent = false;
		}
	}

	/**
	 * Refreshes the widget when a job chain list refresh event is published.
	 */
	private EventListener<Event> getUpdateJobChainListListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				refreshWidget();
			}
		};
	}

	@Override
	protected void refreshWidget() {

		try {
			loadViewSelection();
			loadJobChainGrid();
			errorLabel.setVisible(false);
		} catch (JobChainException x) {
			jobChainList.setEmptyMessage("");
			jobChainList.clear();
			errorLabel.setVisible(true);
		}
		updateActionLinks();
	}

	private void loadJobChainGrid() throws JobChainException {
		// Order matters: the view must update the list before updateListHeader reads its summary,
		// and loadAll runs last to push the bound title.
		binder.bindBean("viewTitle", currentView.getTitle());
		currentView.setJobChainList(jobChainList);
		currentView.updateJobChainList();
		updateListHeader();
		binder.loadAll();
	}

	@Override
	protected void updateListHeader() {
		titleLabel.setValue(ELFunctions.getUpperCaseLabel("Sjm.Labels.nav-bar-job-chains-label"));
		summaryLabel.setValue(jobChainList.getSummary());
	}

	private void loadViewSelection() {
		// Leaves viewButtonsDiv empty on every refresh.
		JobChainListView managedView = new JobChainListView();

		List<BaseListView> views = new ArrayList<BaseListView>();

		views.add(managedView);

		viewButtonsDiv.getChildren().clear();
	}

	private <T> JobChain getJobChainGearIcon(Event event, List<T> selectedJobChains) {
		// The target is the clicked menu item, and its parent is actionsMenupopup carrying the
		// chain stored by showActionMenupopup. The chain is returned only under the same rule the
		// popup used, so the action runs on the chains the popup described. Null means the current
		// selection is kept.
		if ((event != null) && (event.getTarget() != null) && (event.getTarget().getParent() != null)
				&& (event.getTarget().getParent().getAttribute(MENUPOPUP_JOB_CHAIN_ATTRIBUTE) != null)
				&& (event.getTarget().getParent().getAttribute(MENUPOPUP_JOB_CHAIN_ATTRIBUTE) instanceof JobChain)) {

			JobChain clickedJobChain = (JobChain) event.getTarget().getParent()
					.getAttribute(MENUPOPUP_JOB_CHAIN_ATTRIBUTE);
			if (selectedJobChains.isEmpty() || !jobChainList.isJobChainSelected(clickedJobChain.getId())) {
				return clickedJobChain;
			}
		}
		return null;

	}

	/**
	 * Resolves what a popup menu action should act on: the selection, or just the clicked chain
	 * when that chain lies outside it.
	 */
	private List<JobChain> getSelectedJobChains(Event event) {
		List<JobChain> selectedJobChains = jobChainList.getSelectedJobChains();

		JobChain clickedJobChain = getJobChainGearIcon(event, selectedJobChains);
		if (clickedJobChain != null) {
			selectedJobChains.clear();
			selectedJobChains.add(clickedJobChain);
		}
		return selectedJobChains;
	}

	private void addActionLinks(List<BaseAction> actions) {
		// Each action becomes one button; actions that open a popup menu also get a dropdown
		// arrow.
		actionLinksDiv.getChildren().clear();
		for (BaseAction action : actions) {
			if (shouldActionBeAdded(action)) {
				actionLinksDiv.getChildren().add(getActionLink(action, "", action.opensPopupmenu()));
			}
		}
	}

	private Button getActionLink(BaseAction action, String explicitTitle, boolean isDropdownLink) {
		// With a null action the button shows explicitTitle and gets no click listener.
		Button actionLink = new Button();
		actionLink.applyProperties();

		actionLink.setZclass("ixleria-button-primary");
		actionLink.setStyle("text-transform: none");

		Label label = new Label();
		if (action != null) {
			actionLink.setAttribute(JOB_CHAIN_ACTION_ATTRIBUTE, action);
			actionLink.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
			actionLink.setLabel(action.getTitle());
		} else {
			actionLink.setLabel(explicitTitle);
		}

		if (isDropdownLink) {
			Image dropdownImage = new Image(ELFunctions.getImageURLWithoutSize("combobox-arrow"));
			dropdownImage.setClass("padding-lr-4");
			actionLink.getChildren().add(dropdownImage);
		}

		updateStatusActionLink(action, actionLink);

		return actionLink;
	}

	private void updateStatusActionLink(BaseAction action, Button actionLink) {

		if (action instanceof OpenEditWizardAction) {
			// The edit button is only enabled while exactly one row is selected.
			actionLink.setDisabled(jobChainList.getSelectedCount() != 1);
		}
	}

	private boolean shouldActionBeAdded(BaseAction action) {

		// Returns true for every action, so every action passed in is shown.
		boolean addAction = true;

		return addAction;
	}

	private void addActionMenupopup(List<BaseAction> actions) {
		// Nothing is built for an empty list; otherwise each item carries its action under
		// JOB_CHAIN_ACTION_ATTRIBUTE, like the buttons.
		if (!actions.isEmpty()) {
			Menupopup moreActionsMenupopup = new Menupopup();
			moreActionsMenupopup.setId("moreActionsMenupopup");
			for (BaseAction action : actions) {
				if (shouldActionBeAdded(action)) {
					Menuitem menuItem = new Menuitem(action.getTitle());
					menuItem.setAttribute(JOB_CHAIN_ACTION_ATTRIBUTE, action);
					menuItem.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
					moreActionsMenupopup.getChildren().add(menuItem);
				}
			}
		}
	}

	private void updateActionLinks() {
		actionLinksDiv.getChildren().clear();

		// Picks the action lists by selected count; for example, two selected rows use the
		// multi-chain lists. Export and refresh are appended after the chosen actions, so refresh
		// always comes last.
		int numRowsSelected = jobChainList.getSelectedCount();
		if (numRowsSelected == 0) {
			addActionLinks(currentView.getPrimarySelectionIndependentJobChainActions());
			addActionMenupopup(currentView.getSecondarySelectionIndependentJobChainActions());
		} else if (numRowsSelected == 1) {
			addActionLinks(currentView.getPrimarySingleJobChainActions());
			addActionMenupopup(currentView.getSecondarySingleJobChainActions());
		} else if (numRowsSelected > 1) {
			addActionLinks(currentView.getPrimaryMultiJobChainActions());
			addActionMenupopup(currentView.getSecondaryMultiJobChainActions());
		}

		addExportMenupopup();
		addRefreshButton();
	}

	private EventListener<Event> getActionLinkOnClickEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				if (inOnClickEvent)
					return;

				inOnClickEvent = true;
				try {
					// These buttons are not tied to one row, so the action runs on the list's
					// selection directly, without the gear-popup substitution.
					if ((event != null) && (event.getTarget() != null)
							&& (event.getTarget().getAttribute(JOB_CHAIN_ACTION_ATTRIBUTE) != null)) {
						BaseAction action = null;
						Object jobActionAttribute = event.getTarget().getAttribute(JOB_CHAIN_ACTION_ATTRIBUTE);
						if (jobActionAttribute instanceof BaseAction) {
							action = (BaseAction) jobActionAttribute;
						}
						if (action != null)
							action.performAction(jobChainList.getSelectedJobChains());
					}
				} finally {
					inOnClickEvent = false;
				}
			}
		};
	}

	private void performJobChainAction(BaseAction action, Event event) {
		// Used by the popup menu items; the target chains come from getSelectedJobChains(event),
		// so a gear click outside the selection acts only on that row.
		if (inOnClickEvent)
			return;

		inOnClickEvent = true;

		try {
			List<JobChain> selectedChainJobs = getSelectedJobChains(event);
			action.performAction(selectedChainJobs);
		} finally {
			inOnClickEvent = false;
		}

	}

	/**
	 * Each menu-item handler creates a fresh action instance and passes it through the same
	 * guarded path.
	 */
	@Listen("onClick = #addSqlServerMenuitem")
	public void addSqlServerMenuitemOnClick(Event event) {
		performJobChainAction(new OpenAddWizardAction(), event);
	}

	@Listen("onClick = #startMenuitem")
	public void onClickStartMenuitem(Event event) {
		performJobChainAction(new StartAction(), event);
	}

	@Listen("onClick = #viewDesignerMenuitem")
	public void onClickViewDesignerMenuitem(Event event) {
		performJobChainAction(new ViewJobChainDesignerAction(), event);
	}

	@Listen("onClick = #stopMenuitem")
	public void onClickStopMenuitem(Event event) {
		performJobChainAction(new StopAction(), event);
	}

	@Listen("onClick = #enableMenuitem")
	public void onClickEnableMenuitem(Event event) {
		performJobChainAction(new EnableAction(), event);
	}

	@Listen("onClick = #disableMenuitem")
	public void onClickDisableMenuitem(Event event) {
		performJobChainAction(new DisableAction(), event);
	}

	@Listen("onClick = #refreshMenuitem")
	public void onClickRefreshMenuitem(Event event) {
		performJobChainAction(new RefreshAction(), event);
	}

	@Listen("onClick = #deleteMenuitem")
	public void onClickDeleteMenuitem(Event event) {
		performJobChainAction(new DeleteAction(), event);
	}

	@Listen("onClick = #viewHistoryMenuitem")
	public void onClickViewHistoryMenuitem(Event event) {
		performJobChainAction(new ViewHistoryAction(), event);
	}

	@Listen("onClick = #editMenuitem")
	public void onClickEditMenuitem(Event event) {
		performJobChainAction(new OpenEditWizardAction(), event);
	}

	// Builds the calendar of the selected job chains for the next 45 days
	@Listen("onClick = #buildCalendar")
	public void onClickBuildCalendar(Event event) {
		// Chains are resolved the same way as the popup actions, and their ids are sent with the
		// type "jobChain". The range runs from now to the same time of day 45 days later.
		List<JobChain> jobChains = getSelectedJobChains(event);
		List<Integer> idList = new ArrayList<Integer>();
		DateTime startDate = new DateTime();
		DateTime endDate = startDate.plusDays(45);
		String type = "jobChain";

		for (JobChain jobChain : jobChains) {
			idList.add(jobChain.getId());
		}
		try {
			ServiceFacade.INSTANCE.getJobsService().buildCalendar(startDate.toDate(), endDate.toDate(), type, idList);
		}

		catch (Exception e) {
			// On failure the label key is logged and an error box shows the exception's cause and
			// message.
			log.debug("Sjm.Labels.build-calendar");
			WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
		}
	}

	@Override
	public void onFilterChanged(List<FilterProperty> filters) {
		this.filtersViewer.updateFilters(filters);
		jobChainList.loadFilteredPageData(FilterUtil.getActiveFilters(filters));
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		ejmSettings.addSelectedFilters(JOB_CHAIN_FILTERS, filters);
		jobChainList.invalidate();
	}

	@Override
	public void onFilterDeleted(String propertyName, String option) {
		this.sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		ejmSettings.addSelectedFilters(JOB_CHAIN_FILTERS, this.sqlejmFilterSelector.getFilters());
		if (this.sqlejmFilterSelector.getFlag()) {
			this.sqlejmFilterSelector.setFlag(false);
		}
		this.jobChainList
				.loadFilteredPageData(ejmSettings.getSelectedFilters(JOB_CHAIN_FILTERS, true));
		jobChainList.invalidate();
	}

	/**
	 * Restores this session's saved filters into the selector each time the page is composed, so
	 * filters persist across navigation within the session.
	 */
	private void setupFilters(SQLEJMFilterSelector filterSelector) {
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
				.getAttribute("ejmUserSessionSettings");
		if (ejmSettings == null) {
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
		}
		List<FilterProperty> filters = ejmSettings.getSelectedFilters(JOB_CHAIN_FILTERS);
		filterSelector.selectFilters(filters);
	}

	@Override
	protected JobChainListViewReport makeViewReport() {
		String subTitle = getSubTitle();
		JobChainListViewReport report = new JobChainListViewReport(currentView.getTitle(), subTitle,
				JOB_CHAINS_REPORT_NAME);
		report.setDataMapForJobChainList(jobChainList.getJobChainListItems(), currentView);
		return report;
	}

	@Override
	protected VersionInfoResource getVersionInfoResource() {
		return VERSION_INFO_RESOURCE;
	}

	@Override
	protected void doRefresh() {
		WebUtil.triggerJobChainRefreshEvent();
	}

	@Override
	protected String getSubTitle() {
		List<String> filtersForPrinting = FilterUtil
				.getFiltersForPrinting(FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));
		String subTitle = titleLabel.getValue() + "\\n\\n" + Joiner.on("\\n\\n").join(filtersForPrinting);
		return subTitle;
	}

	@Listen("onClick = label#viewTaskScheduler")
	public void viewTaskScheduler() {
		log.debug("Inside JobListComposer.class - viewTaskScheduler");
		Executions.sendRedirect("task-scheduler");
	}

	@Listen("onClick = label#viewJobs")
	public void viewJobChain() {
		log.debug("Inside JobListComposer.class - viewJobs");
		Executions.sendRedirect("jobs");
	}

	@Listen("onClick = label#viewJobTrend")
	public void viewJobTrend() {
		log.debug("Inside JobListComposer.class - viewJobTrend");
		Executions.sendRedirect("job-trends");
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
