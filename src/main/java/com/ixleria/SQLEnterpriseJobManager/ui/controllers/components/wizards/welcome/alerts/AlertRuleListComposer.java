package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.exception.AlertRuleException;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.AlertRuleList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.AlertRuleListView;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.AlertRuleListViewReport;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.BaseAlertRuleListView;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.BaseAlertRuleAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.DisableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.EnableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.OpenAddWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;
import com.ixleria.common.Utility;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

/**
 * Manages the list of alert rules shown in the welcome wizard.
 */
public class AlertRuleListComposer extends BaseListComposer {

	private static final long serialVersionUID = 1L;

	public static final String INSTANCES_URL = "instances.zul";
	public static final String URL_VIEW_PARAMETER_NAME = "filter";
	private static final String INSTANCES_CURRENT_USER_VIEW_KEY = "instances-current-user-view-key";
	private static final String MENUPOPUP_INSTANCE_ATTRIBUTE = "instance-view-instance";
	protected static final String ALERT_RULES_REPORT_NAME = "Alert Rules";

	private static final String INSTANCE_ACTION_ATTRIBUTE = "instance-action";

	private static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.ALERTS;

	@Wire
	protected AlertRuleList alertRuleList;

	@Wire
	private Label errorLabel; // define the error message label when the sql connection failed

	@Wire
	private Menupopup actionsMenupopup;

	@Wire
	private Menuitem bulkActionHeaderMenuitem;
	@Wire
	private Menuitem enableMenuitem;
	@Wire
	private Menuitem disableMenuitem;

	/**
	 * Guards against reentry. It is shared by the action popup and every action handler, so clicks
	 * that arrive while one is being handled are ignored. Each handler that sets it resets it in a
	 * finally block.
	 */
	private Boolean inOnClickEvent = false;

	private AnnotateDataBinder binder = null;

	private BaseAlertRuleListView currentView;

	@Override
	protected BaseList getList() {
		return alertRuleList;
	}

	@Override
	protected String getReportName() {
		return null;
	}
	
	@Override
	/**
	 * Initialization of data for grid.
	 */
	public void doAfterCompose(Component component) throws Exception {
		super.doAfterCompose(component);

		// register edit alert rule event and refresh action
		EventQueue<Event> eq = EventQueues.lookup("alert-rule-properties-refresh-event-queue", EventQueues.APPLICATION,true);
		// Property and tag refresh events both trigger a full list refresh. APPLICATION scope
		// means events published from any session reach this composer.
		eq.subscribe(getEditAlertRuleEventListener());

		EventQueue<Event> tagEq = EventQueues.lookup("tag-refresh-event-queue", EventQueues.APPLICATION,true);
		tagEq.subscribe(getEditAlertRuleEventListener());

		EventQueue<Event> summaryEq = EventQueues.lookup("alert-rule-summary-refresh-event-queue", EventQueues.APPLICATION,true);
		// Summary refresh events go to the summary listener instead of a full refresh.
		summaryEq.subscribe(getUpdateSummaryEventListener());

		// The view name is taken from the "filter" URL parameter, then from the value stored for
		// the current user, then "managed". Null and empty both count as missing.
		String viewParameter = Utility.getUrlParameter(Executions.getCurrent().getParameterMap(), URL_VIEW_PARAMETER_NAME);
		if (viewParameter == null || viewParameter.isEmpty()) {
			// no view parameter is passed with the request.
			// Read it from the user's session data:
			viewParameter = SessionUtil.getDataForCurrentUser(INSTANCES_CURRENT_USER_VIEW_KEY);
			if (viewParameter == null || viewParameter.isEmpty()) {
				// no view stored for the user, use the default case.
				viewParameter = "managed";
			}
		}
		// updateActionLinks and loadAlertRuleGrid both read currentView, so it must be set before
		// refreshWidget runs.
		currentView = new AlertRuleListView();
		if (currentView == null) {
			currentView = new AlertRuleListView();
		}

		// set annotateDataBinder, so we can do stuff like binder.loadAll in the AlertRuleList
		binder = new AnnotateDataBinder(component);
		alertRuleList.setAnnotateDataBinder(binder);
		// A click on a row's action icon opens the actions popup for that row.
		alertRuleList.addActionIconImageOnClickEventListener(getActionIconImageOnClickEventListener());

		// Must run after binder and currentView are assigned, since loading the grid uses both.
		refreshWidget();
		alertRuleList.setShowDisplayLayout(false);
	}
	
	private EventListener<Event> getActionIconImageOnClickEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				showActionMenupopup(event);
			}
		};
	}
		
	/**
	 * Show the popup menu when action icon is clicked.
	 * @param event - the onClick Event.
	 */
	private void showActionMenupopup(Event event) {
		if (inOnClickEvent) return;
		inOnClickEvent = true;
		try {
			AlertRule _alertRule = null;
			List<AlertRule> selectedAlertRules = new ArrayList<AlertRule>();
			
			// The icon sits in a cell whose parent is the Listitem. Any other structure leaves
			// _alertRule null and the selection empty.
			if (event != null &&
					event.getTarget() != null &&
					// parent td of icon
					event.getTarget().getParent() != null &&
					// parent tr of icon
					event.getTarget().getParent().getParent() != null &&
					// make sure it's a Listitem
					event.getTarget().getParent().getParent() instanceof Listitem) {
				
				// get the icon's parent tr (Listitem)
				Listitem listitem = (Listitem) event.getTarget().getParent().getParent();
				// get the db id of the alert rule of the clicked Listitem
				Integer currentListitemValue = (Integer) listitem.getValue();
				
				// get the whole alert rule object referenced by the clicked listitem (action icon) 
				for (AlertRule alertRule : alertRuleList.getAlertRules()) {
					// Assumes the Listitem's value is the id of a rule in the list.
					if (alertRule.getId().equals(currentListitemValue)) {
						_alertRule = alertRule;
						break;
					}
				}
				selectedAlertRules = alertRuleList.getSelectedAlertRules();
				// Clicking the icon of an unselected row replaces the selection with that row
				// alone. Clicking a selected row keeps the whole selection for a bulk action.
				if (selectedAlertRules.isEmpty() || !alertRuleList.isAlertRuleSelected(_alertRule.getId())) {
					selectedAlertRules.clear();
					selectedAlertRules.add(_alertRule);
				}
			}
			// The popup keeps the clicked rule, which is null when the click did not come from a
			// row.
			actionsMenupopup.setAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE, _alertRule);

			bulkActionHeaderMenuitem.setLabel(ELFunctions.getLabelWithParams("Sjm.Labels.bulk-actions-x-alert-rules", selectedAlertRules.size()));

			boolean allSelectedEnabled = true;
			boolean allSelectedDisabled = true;
			// enable/disable items are only offered when some selected rule can change state
			for (AlertRule alertRule : selectedAlertRules) {
				if (alertRule.isEnabled()) {
					allSelectedDisabled = false;
				} else {
					allSelectedEnabled = false;
				}
			}
			// Example: with one enabled and one disabled rule selected, both items stay enabled;
			// if all are enabled, only Enable is disabled. With an empty selection both flags stay
			// true, so both items are disabled.
			enableMenuitem.setDisabled(allSelectedEnabled);
			disableMenuitem.setDisabled(allSelectedDisabled);

			// True only for two or more rules. It is bound before the popup is reloaded so the
			// popup content reflects it.
			boolean bulkAction = (selectedAlertRules.size() > 1 ? true : false);
			binder.bindBean("bulkAction", bulkAction);
			binder.loadComponent(actionsMenupopup);
			
			actionsMenupopup.open(event.getTarget(), "end_before");
		} finally {
			// Reset in finally so that an exception does not leave every later click ignored.
			inOnClickEvent = false;
		}
		
	}
	
	/**
	 * Defines the event listener to be called when alert rules or tags change.
	 * This event will result in the alert rule list being refreshed.
	 * 
	 * @return An event listener that refreshes the alert rule list.
	 */
	private EventListener<Event> getEditAlertRuleEventListener() {
		return new EventListener<Event>() {
			@SuppressWarnings("unused")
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
			loadAlertRuleGrid();
			
			// updates the columns displayed
			alertRuleList.updateColumns();
			// Hidden on success so an error from an earlier load does not stay visible.
			errorLabel.setVisible(false);
		}
		catch (AlertRuleException x) {
			//if there was error while trying to load the table (most likely the connection failed)
			//then we should clean the empty message appears and show the error message
			alertRuleList.setEmptyMessage("");
			alertRuleList.clear();
			errorLabel.setVisible(true);
		}
		
		// Runs whether or not the load failed, so the action links always match the current
		// selection count.
		updateActionLinks();
	}

	private void updateActionLinks() {
		// Each selection count gets its own action set: none, exactly one, or more than one.
		int numRowsSelected = alertRuleList.getSelectedCount();
		
		// add links for actions which don't depend on selection first
		if (numRowsSelected == 0) {
			addActionMenupopup(this.currentView.getSecondarySelectionIndependentAlertRuleActions());	
		} else if (numRowsSelected == 1) {
			addActionMenupopup(this.currentView.getSecondarySingleAlertRuleActions());
		} else if (numRowsSelected > 1) {
			addActionMenupopup(this.currentView.getSecondaryMultiAlertRuleActions());
		}
	}

	private void loadAlertRuleGrid() throws AlertRuleException {
		binder.bindBean("viewTitle", this.currentView.getTitle());
		this.currentView.setAlertRuleList(alertRuleList);	
		// The view gets the list before updateAlertRuleList fills it. An AlertRuleException here
		// is handled by refreshWidget.
		this.currentView.updateAlertRuleList();	
		// Pushes all bindings, including viewTitle, to the UI after the list is filled.
		binder.loadAll();
	}

	private void loadViewSelection() {
		AlertRuleListView managedView = new AlertRuleListView();
		List<BaseAlertRuleListView>views = new ArrayList<BaseAlertRuleListView>();
		views.add(managedView);
	}
	
	/**
	 * @param event - the event fired on the clicked icon of alert rule
	 * @param selectedAlertRules - currently selected alert rules
	 * @return The alert rule referenced by the clicked gear icon if it should replace the selection; null otherwise.
	 */
	private <T> AlertRule getAlertRuleGearIcon(Event event, List<T> selectedAlertRules) {
		if (event != null &&
				event.getTarget() != null &&
				// parent td of icon
				event.getTarget().getParent() != null &&
				// attribute attached upon creation of td of icon
				event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE) != null &&
				// make sure it's an AlertRule
				event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE) instanceof AlertRule) {
			
			// get the AlertRule object referenced by the clicked gear icon 
			AlertRule _alertRule = (AlertRule) event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE);
			// Returns the clicked rule only when nothing is selected or the rule lies outside the
			// selection. A click on a selected row keeps the whole selection.
			if (selectedAlertRules.isEmpty() || !alertRuleList.isAlertRuleSelected(_alertRule.getId())) {
				return _alertRule;
			}
		}
		
		return null;
	}
	
	/**
	 * This function returns the selected Alert Rules from the main list of alert rules.
	 * It takes into consideration if the gear icon of one alert rule was clicked. 
	 * If one alert rule was clicked, remove selections from other alert rules and return a list
	 * with a single item (the alert rule referred by gear icon that was clicked).
	 * If no alert rule was clicked, return the currently selected alert rules.
	 * 
	 * @param event - the event fired on the clicked icon of alert rule
	 * @return A list of selected Alert Rules in the grid.
	 */
	private List<AlertRule> getSelectedAlertRules(Event event) {
		
		List<AlertRule> selectedAlertRules = alertRuleList.getSelectedAlertRules();
		
		AlertRule _alertRule = getAlertRuleGearIcon(event, selectedAlertRules);
		if (_alertRule != null) {
			// Narrows the selection to the single clicked rule.
			selectedAlertRules.clear();
			selectedAlertRules.add(_alertRule);
		}
		
		return selectedAlertRules;
	}

	/**
	 * This function creates an action link that when clicked will perform a selected action.
	 * 
	 * @param action An action to be performed.
	 *               Note: If null is passed, this function will assume that
	 *               the explicitTitle should be displayed as the link name.
	 * @param explicitTitle The title to be displayed on the action link.
	 * @param isDropdownLink Indicates if the link is a dropdown link or not.
	 * @return A reference to a link that will perform an action when clicked.
	 */
	private A getActionLink(BaseAlertRuleAction action, String explicitTitle, boolean isDropdownLink) {
		final A actionLink = new A();
		actionLink.setSclass("action-link");

		final Label actionLabel = new Label();
		actionLabel.setSclass("action-link");
		if (action != null) {
			actionLink.setAttribute(INSTANCE_ACTION_ATTRIBUTE,action);

			actionLink.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
			actionLabel.setValue(action.getTitle());
		} else {
			actionLabel.setValue(explicitTitle);
		}
		actionLink.getChildren().add(actionLabel);

		if (isDropdownLink) {
			// Dropdown links swap the action-link style for the button style.
			actionLink.setSclass("ixleria-button-primary exportButtonClass");
		}
		
		updateStatusActionLink(action, actionLink);

		return actionLink;
	}
	
	/**
	 * Updates the status of the current action link.
	 * @param action - the action to which the link refers
	 * @param actionLink - the link to update
	 */
	private void updateStatusActionLink(BaseAlertRuleAction action, final A actionLink) {
		
		// disable edit button if not 1 rule is selected
		if (action != null && "Sjm.Labels.edit-alert-rule".equals(action.getTitleI18NKey())) {
			// Edit is enabled only when exactly one rule is selected. The action is recognised by
			// its i18n key, not by its class.
			actionLink.setDisabled(alertRuleList.getSelectedCount() != 1);
		}
		
	}

	/**
	 * This function determines if a single action should be displayed for 
	 * alert rules.
	 * @param action The action in question for display.
	 * @return True if the action should be displayed; false otherwise.
	 */
	private boolean shouldActionBeAdded(BaseAlertRuleAction action) {
		// Always true, so every action passed in becomes a menu item.
		boolean addAction = true;

		return addAction;
	}

	private void addActionMenupopup(List<BaseAlertRuleAction> actions) {
		if (!actions.isEmpty()) {
			// allows for new actionLinks to be regenerated accordingly
			Menupopup moreActionsMenupopup = new Menupopup();
			// The fixed id is what the link's setPopup string below refers to.
			moreActionsMenupopup.setId("moreActionsMenupopup");
			
			for (BaseAlertRuleAction action : actions) {	
				if (shouldActionBeAdded(action)) {
					Menuitem menuItem = new Menuitem(action.getTitle());
					menuItem.setAttribute(INSTANCE_ACTION_ATTRIBUTE, action);
					menuItem.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
	
					moreActionsMenupopup.getChildren().add(menuItem);
				}
			}
			A actionLink = getActionLink(null, ELFunctions.getLabel("Labels.more-actions"), true);
			actionLink.setPopup("moreActionsMenupopup, position=end_before");
			
			// Each call appends a separator, the link and its popup to actionLinksDiv.
			actionLinksDiv.getChildren().add(getSeparatorLabel());
			actionLinksDiv.getChildren().add(actionLink);
			actionLinksDiv.getChildren().add(moreActionsMenupopup);
		}
	}

	private EventListener<Event> getActionLinkOnClickEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				if (inOnClickEvent) return;
				inOnClickEvent = true;
				try {
					if ((event != null) &&
					(event.getTarget() != null) &&
					(event.getTarget().getAttribute(INSTANCE_ACTION_ATTRIBUTE) != null)) {
						BaseAlertRuleAction action = null;
						Object alertRuleActionAttribute = event.getTarget().getAttribute(INSTANCE_ACTION_ATTRIBUTE);
						// An attribute of any other type is ignored and no action runs.
						if (alertRuleActionAttribute instanceof BaseAlertRuleAction) {
							action = (BaseAlertRuleAction) alertRuleActionAttribute;
						}
						if (action != null) {
							// Menu items act on the grid selection as it stands, without the
							// clicked-row narrowing used by performAlertRuleAction.
							action.performAction(alertRuleList.getSelectedAlertRules());
						}
					}
				} finally {
					inOnClickEvent = false;
				}
				
			}
		};
	}
	
	/**
	 * Performs the requested rule action.
	 * @param action The action to execute.
	 * @param event The event which triggered this action.
	 */
	private void performAlertRuleAction(final BaseAlertRuleAction action, final Event event) {
		if (inOnClickEvent) return;
		inOnClickEvent = true;
		try {
			// The selection may be narrowed to the clicked row's rule; see getSelectedAlertRules.
			List<AlertRule> selectedAlertRules = getSelectedAlertRules(event);
			action.performAction(selectedAlertRules);
		} finally {
			inOnClickEvent = false;
		}
	}

	/**
	 * Handles the add SQL Server action from the actions menu.
	 * @param event The event that was triggered when add SQL Server was clicked.
	 */
	@Listen("onClick = #addSqlServerMenuitem")
	public void addSqlServerMenuitemOnClick(Event event) {
		// The add SQL Server menu item opens the add wizard through the same guarded path as
		// Enable and Disable.
		performAlertRuleAction(new OpenAddWizardAction(), event);
	}

	/**
	 * Handles the enable from the actions menu.
	 * @param event The event that was triggered when enable alert rule was clicked.
	 */
	@Listen("onClick = #enableMenuitem")
	public void onClickEnableMenuitem(Event event) {
		performAlertRuleAction(new EnableAction(), event);
	}

	/**
	 * Handles the disable from the actions menu.
	 * @param event The event that was triggered when disable alert rule was clicked.
	 */
	@Listen("onClick = #disableMenuitem")
	public void onClickDisableMenuitem(Event event) {
		performAlertRuleAction(new DisableAction(), event);
	}

	@Override
	protected AlertRuleListViewReport makeViewReport() {
		return null;
	}

	@Override
	protected void updateListHeader() {
		
	}
	
	@Override
	protected VersionInfoResource getVersionInfoResource() {
		return VERSION_INFO_RESOURCE;
	}
	
	@Override
	protected void doRefresh() {
		WebUtil.triggerAlertRuleRefreshEvent();
	}
	
	@Override
	protected String getSubTitle() {
		return "";
	}
}
