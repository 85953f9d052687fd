/*
 * Controls the alert-rule list page: it wires the list, filters, action bar and gear-icon popup,
 * and keeps them in step with the current selection. After composition, events from three
 * application-wide queues, from filter changes and from selection changes all lead to
 * refreshWidget or updateActionLinks, which rebuild the grid and the action buttons. Clicks on
 * action links, on menuitems and on the gear popup go through one shared re-entrancy flag before
 * running an alert-rule action on the rules they resolve. Filters are kept in the session's
 * EJMUserSessionSettings so they can be restored when the page is composed again.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.exception.AlertRuleException;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.BaseAlertRuleAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.DeleteAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.DisableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.EnableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.OpenAddWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.OpenEditWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.RefreshAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.SubscribeAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.UnsubscribeAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.UnsubscribeToCriticalAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterActionsHandler;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FiltersViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.SQLEJMFilterSelector;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;
import com.ixleria.common.Utility;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zhtml.Messagebox;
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
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

/**
 * The Composer of the Alert Rule List.
 */
public class AlertRuleListComposer extends BaseListComposer implements FilterActionsHandler {

    /**
     * Logger.
     */
    private static final Logger log = LoggerFactory.getLogger(AlertRuleListComposer.class);

    /**
     * Serial Version
     */
    private static final long serialVersionUID = 1L;

    /**
     * URL of the alert rules page
     */
    public static final String INSTANCES_URL = "alert-rules.zul";

    /**
     * Name of the parameter for the view option on the url
     */

    public static final String URL_VIEW_PARAMETER_NAME = "filter";

    /**
     * Key on the current user's data for the name of the currently selected view
     */
    private static final String ALERT_RULES_CURRENT_USER_VIEW_KEY = "alert-rules-current-user-view-key";

    /**
     * Key on the actions menupopup attributes for the currently set alert rule
     */
    private static final String MENUPOPUP_ALERT_RULE_ATTRIBUTE = "alert-rule-view-instance";

    /**
     * Name of the alert rules report
     */
    protected static final String ALERT_RULES_REPORT_NAME = "Alert Rules";

    /**
     * Attribute key under which a BaseAlertRuleAction is stored on each generated button or
     * menuitem, so that the shared click listener can find out which action to run.
     */
    private static final String ALERT_RULE_ACTION_ATTRIBUTE = "alert-rule-action";

    /**
     * Key of the alert rule filters in the user session settings
     */
    public static final String ALERT_RULES_FILTERS = "ALERT_RULES_FILTERS";

    /**
     * Returned by getVersionInfoResource for the base composer.
     */
    private static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.ALERT_RULES;

    /**
     * Controller of the Alert Rule List Component
     */
    @Wire
    protected AlertRuleList alertRuleList;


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
    private Menuitem subscribeMenuitem;

    @Wire
    private Menuitem unsubscribeMenuitem;

    @Wire
    private Menuitem refreshMenuitem;

    @Wire
    private Menuitem deleteMenuitem;

    @Wire
    private Menuitem editMenuitem;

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
    private Button alertRuleWizardButton;

    /**
     * Re-entrancy flag shared by showActionMenupopup, the action-link click listener and
     * performAlertRuleAction. Each one returns at once while it is set and clears it in a finally
     * block, so a nested click during a running action is ignored.
     */
    private Boolean inOnClickEvent = false;

    /**
     * Created in doAfterCompose before refreshWidget runs; showActionMenupopup and
     * loadAlertRuleGrid need it to be non-null.
     */
    private AnnotateDataBinder binder = null;

    /**
     * View that supplies the grid title, fills alertRuleList and decides which action sets the
     * action bar offers for zero, one or many selected rows.
     */
    private BaseAlertRuleListView currentView;

    /**
     * Scratch value recomputed from scratch by both showActionMenupopup and
     * onClickUnsubscribeMenuitem before use, so no value carries over between calls.
     */
    private boolean atLeastOneIsCritical;

    @Override
    protected BaseList getList() {
        return alertRuleList;
    }

    @Override
    protected String getReportName() {
        return null;
    }

    @Override
    public void doAfterCompose(Component component) throws Exception {
        // The base composer must wire the components first, because every step below uses the
        // @Wire fields.
        super.doAfterCompose(component);
        // Runs before any menu is shown, so read-only users never see the mutating items.
        hideMenuOptions();
        // Lookups with autoCreate true create the application-scoped queues if they are missing.
        // Each subscribe gets a fresh listener, and both the properties queue and the tag queue
        // lead to refreshWidget.
        final EventQueue<Event> eq = EventQueues.lookup("alert-rule-properties-refresh-event-queue", EventQueues.APPLICATION, true);
        eq.subscribe(getEditAlertRuleEventListener());

        final EventQueue<Event> tagEq = EventQueues.lookup("tag-refresh-event-queue", EventQueues.APPLICATION, true);
        tagEq.subscribe(getEditAlertRuleEventListener());

        // Summary-refresh events only update the summary label, without reloading the grid.
        final EventQueue<Event> summaryEq = EventQueues.lookup("alert-rule-summary-refresh-event-queue", EventQueues.APPLICATION, true);
        summaryEq.subscribe(getUpdateSummaryEventListener());

        String viewParameter = Utility.getUrlParameter(Executions.getCurrent().getParameterMap(), URL_VIEW_PARAMETER_NAME);
        if (viewParameter == null || viewParameter.isEmpty()) {
            viewParameter = SessionUtil.getDataForCurrentUser(ALERT_RULES_CURRENT_USER_VIEW_KEY);
            if (viewParameter == null || viewParameter.isEmpty()) {
                viewParameter = "managed";
            }
        }
        
        currentView = new AlertRuleListView();
        if (currentView == null)
            currentView = new AlertRuleListView();

        // The binder has to exist before alertRuleList and the popup logic use it.
        binder = new AnnotateDataBinder(component);
        alertRuleList.setAnnotateDataBinder(binder);

        // Any selection change in the grid rebuilds the action bar to fit the new selection count.
        alertRuleList.addOnSelectEventListener(getAlertRuleListOnSelectEventListener());
        alertRuleList.addActionIconImageOnClickEventListener(getActionIconImageOnClickEventListener());

        sqlejmFilterSelector.setActionsHandler(this);

        filtersViewer.setFilterHandler(this);

        // The grid is loaded first, and the filters saved in the session are applied to the
        // selector afterwards.
        refreshWidget();
        setupFilters(sqlejmFilterSelector);
    }

    private void hideMenuOptions () {
        // In read-only sessions enable, disable and delete are hidden, and the edit item is
        // relabelled as a view item while staying in place.
        if (SessionUtil.isReadOnly()) {
            enableMenuitem.setVisible(false);
            disableMenuitem.setVisible(false);
            deleteMenuitem.setVisible(false);
            editMenuitem.setLabel(ELFunctions.getLabel("Sjm.Labels.view-alert-rule"));
        }
    }

    /**
     * Each call returns a new listener instance.
     */
    private EventListener<Event> getAlertRuleListOnSelectEventListener() {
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
                // Gear-icon clicks open the per-row actions popup.
                showActionMenupopup(event);
            }
        };
    }

    private void showActionMenupopup(Event event) {
        // Ignore the click while another action or popup setup is still running.
        if (inOnClickEvent)
            return;

        inOnClickEvent = true;

        try {
            AlertRule _alertRule = null;
            List<AlertRuleListItem> selectedAlertRules = new ArrayList<>();

            // The icon sits two levels below its Listitem, and the Listitem value holds the alert
            // rule id as an Integer. Any other target structure leaves _alertRule null and the
            // selection list empty.
            if (event != null && event.getTarget() != null && event.getTarget().getParent() != null
                    && event.getTarget().getParent().getParent() != null &&
                    event.getTarget().getParent().getParent() instanceof Listitem) {
                final Listitem listitem = (Listitem) event.getTarget().getParent().getParent();
                Integer currentListitemValue = (Integer) listitem.getValue();

                // The clicked rule is found by comparing its id with every loaded alert rule,
                // stopping at the first match.
                for (AlertRule alertRule : alertRuleList.getAlertRules()) {
                    if (alertRule.getId().equals(currentListitemValue)) {
                        _alertRule = alertRule;
                        break;
                    }
                }

                selectedAlertRules = alertRuleList.getSelectedAlertRulesListItem();

                // The clicked rule replaces the selection when nothing is selected or when it lies
                // outside the current selection. Otherwise the popup acts on the whole selection.
                if (selectedAlertRules.isEmpty() || !alertRuleList.isAlertRuleSelected(_alertRule.getId())) {
                    selectedAlertRules.clear();
                    try {
                        selectedAlertRules.add(new AlertRuleListItem(_alertRule, alertRuleList.getSubscriptions()));
                    } catch (AlertRuleException e) {
                        log.error(e.getMessage(), e);
                    }
                }
            }

            // The clicked rule is stored on the popup so that getAlertRuleGearIcon can read it
            // back from the menuitem's parent when an item is chosen.
            actionsMenupopup.setAttribute(MENUPOPUP_ALERT_RULE_ATTRIBUTE, _alertRule);

            bulkActionHeaderMenuitem.setLabel(
                    ELFunctions.getLabelWithParams("Sjm.Labels.bulk-actions-x-alert-rules", selectedAlertRules.size()));

            //////////////////////////////////////////////////////////////////////////
            //Update Enabled/Disabled/Subscribed/Unsubscribed Options of PopupMenu
            if (selectedAlertRules.size() == 1) {
                // With one rule, subscribe is blocked when the rule is already subscribed, or when
                // it is critical and the user already receives all critical alerts. Unsubscribe is
                // always the opposite state.
                AlertRuleListItem alertRule = selectedAlertRules.get(0);
                boolean isCritical = alertRule.getSeverityType().equals(SeverityType.CRITICAL);
                boolean disableSubscription = (alertRule.getSubscribed() || (isCritical && alertRuleList.isSubscribedToCritical()));
                enableMenuitem.setDisabled(alertRule.getEnabled());
                disableMenuitem.setDisabled(!alertRule.getEnabled());
                subscribeMenuitem.setDisabled(disableSubscription);
                unsubscribeMenuitem.setDisabled(!disableSubscription);
            } else {
                // With several or zero rules, each flag starts true and any rule with the other
                // state clears it. For example, one enabled and one disabled rule leave both
                // enable and disable available. With zero rules (click target not inside a
                // Listitem) all four items end up disabled.
                boolean allSelectedEnabled = true;
                boolean allSelectedDisabled = true;
                boolean allSelectedSuscribe = true;
                boolean allSelectedUnsuscribe = true;

                atLeastOneIsCritical = false;
                for (AlertRuleListItem alertRule : selectedAlertRules) {
                    if (alertRule.getEnabled()) {
                        allSelectedDisabled = false;
                    } else {
                        allSelectedEnabled = false;
                    }
                    if (alertRule.getSubscribed()) {
                        allSelectedUnsuscribe = false;
                    }
                    else{
                        allSelectedSuscribe = false;
                    }
                    atLeastOneIsCritical = atLeastOneIsCritical || alertRule.getSeverityType().equals(SeverityType.CRITICAL);
                }

                // Example: a critical, unsubscribed rule plus a non-critical, unsubscribed rule
                // while subscribed to all critical alerts gives true here, so subscribe is
                // disabled and unsubscribe stays enabled.
                boolean disableSubscription = atLeastOneIsCritical && alertRuleList.isSubscribedToCritical();

                enableMenuitem.setDisabled(allSelectedEnabled);
                disableMenuitem.setDisabled(allSelectedDisabled);
                subscribeMenuitem.setDisabled(allSelectedSuscribe || disableSubscription);
                unsubscribeMenuitem.setDisabled(allSelectedUnsuscribe && !disableSubscription);
            }

            // The popup's bindings read bulkAction, and loadComponent re-evaluates only the popup
            // after the new bean value is set.
            boolean bulkAction = selectedAlertRules.size() > 1;
            binder.bindBean("bulkAction", bulkAction);
            binder.loadComponent(actionsMenupopup);

            // Opens beside the clicked icon. This uses the event target and so expects a non-null
            // event.
            actionsMenupopup.open(event.getTarget(), "start_before");

        } finally {
            // Cleared in finally so that an exception while building the popup cannot leave every
            // later click ignored.
            inOnClickEvent = false;

        }
    }

    private EventListener<Event> getEditAlertRuleEventListener() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                // Reloads the whole grid and action bar after alert-rule or tag changes published
                // anywhere in the application.
                refreshWidget();
            }
        };
    }

    @Override
    protected void refreshWidget() {
        // On AlertRuleException the grid is emptied with a blank empty-message and the error label
        // is shown instead of the data.
        try {
            loadViewSelection();
            loadAlertRuleGrid();

            errorLabel.setVisible(false);
        } catch (AlertRuleException x) {
            alertRuleList.setEmptyMessage("");
            alertRuleList.clear();

            errorLabel.setVisible(true);
        }

        // Runs on success and on failure, so the action bar always matches the selection the grid
        // has after the reload.
        updateActionLinks();
    }

    private void loadAlertRuleGrid() throws AlertRuleException {
        // viewTitle is bound before loadAll so that the title binding resolves during the same
        // load.
        binder.bindBean("viewTitle",currentView.getTitle());
        currentView.setAlertRuleList(alertRuleList);

        // The view fills alertRuleList, and the summary is read only after that, so it reflects
        // the new rows.
        currentView.updateAlertRuleList();

        summaryLabel.setValue(alertRuleList.getSummary());

        binder.loadAll();
    }

    private void loadViewSelection() {
        AlertRuleListView managedView = new AlertRuleListView();

        List<BaseAlertRuleListView> views = new ArrayList<>();
        views.add(managedView);
        // Removes any previously rendered view buttons.
        viewButtonsDiv.getChildren().clear();
    }

    /**
     * Returns the alert rule attached to the parent of the event target when it should
     * be acted on instead of the current selection, otherwise null.
     */
    private <T> AlertRule getAlertRuleGearIcon(Event event, List<T> selectedAlertRules) {
        // The event target is the chosen menuitem, and its parent is actionsMenupopup, which
        // carries the rule stored by showActionMenupopup. Only the selection's emptiness is used,
        // so the element type does not matter.
        if (event != null && event.getTarget() != null && event.getTarget().getParent() != null &&
                event.getTarget().getParent().getAttribute(MENUPOPUP_ALERT_RULE_ATTRIBUTE) != null &&
                event.getTarget().getParent().getAttribute(MENUPOPUP_ALERT_RULE_ATTRIBUTE) instanceof AlertRule) {

            AlertRule _alertRule = (AlertRule) event.getTarget().getParent().getAttribute(MENUPOPUP_ALERT_RULE_ATTRIBUTE);

            // The same rule as in showActionMenupopup: the gear rule wins only when nothing is
            // selected or when it is outside the selection.
            if (selectedAlertRules.isEmpty() || !alertRuleList.isAlertRuleSelected(_alertRule.getId())) {
                return _alertRule;
            }
        }

        return null;
    }

    /**
     * Returns the grid selection, or a list holding just the gear-icon rule when
     * getAlertRuleGearIcon chooses it. The list returned by the grid is cleared and refilled in
     * place.
     */
    private List<AlertRule> getSelectedAlertRules(Event event) {
        List<AlertRule> selectedAlertRules = alertRuleList.getSelectedAlertRules();

        AlertRule _alertRule = getAlertRuleGearIcon(event, selectedAlertRules);

        if (_alertRule != null) {
            selectedAlertRules.clear();
            selectedAlertRules.add(_alertRule);
        }

        return selectedAlertRules;
    }

    /**
     * actionLinksDiv is inherited from the base composer. Each added action is followed by a
     * separator and the last separator is then removed. For example, three actions give six
     * children and then five, so separators appear only between links.
     */
    private void addActionLinks(List<BaseAlertRuleAction> actions) {
        actionLinksDiv.getChildren().clear();

        for (BaseAlertRuleAction action : actions) {
            if (shouldActionBeAdded(action)) {
                actionLinksDiv.getChildren().add(getActionLink(action, "", action.opensPopupmenu()));
                actionLinksDiv.getChildren().add(getSeparatorLabel());
            }
        }

        if (!actionLinksDiv.getChildren().isEmpty()) {
            actionLinksDiv.getChildren().remove(actionLinksDiv.getChildren().size() - 1); // remove the last child of the action links div
        }
    }

    /**
     * With a null action the button only shows explicitTitle and has no click handler; this is how
     * the More Actions button is built.
     */
    private Button getActionLink(BaseAlertRuleAction action, String explicitTitle, boolean isDropdownLink) {
        Button actionLink = new Button();
        actionLink.applyProperties();
        actionLink.setZclass("ixleria-button-primary");
        actionLink.setStyle("text-transform: none");

        if (action != null) {
            // The click listener reads this attribute back to decide which action to run.
            actionLink.setAttribute(ALERT_RULE_ACTION_ATTRIBUTE, action); // attaching the action to be performed on onClick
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

        // Runs for every link; at present it only changes the edit-wizard link.
        updateStatusActionLink(action, actionLink);

        return actionLink;
    }

    private void updateStatusActionLink(BaseAlertRuleAction action, Button actionLink) {
        if (action instanceof OpenEditWizardAction) {
            // Editing needs exactly one selected rule, so the edit link is disabled for zero or
            // several.
            actionLink.setDisabled(alertRuleList.getSelectedCount() != 1);
        }
    }

    private boolean shouldActionBeAdded(BaseAlertRuleAction action) {
        boolean addAction = true;
        return addAction;
    }

    /**
     * Does nothing for an empty action list, so no More Actions button appears.
     */
    private void addActionMenupopup(List<BaseAlertRuleAction> actions) {
        if (!actions.isEmpty()) {
            Menupopup moreActionsMenupopup = new Menupopup();
            // setPopup below refers to this id. Because updateActionLinks clears the div first,
            // the earlier popup with the same id is removed before this one is added.
            moreActionsMenupopup.setId("moreActionsMenupopup");

            for (BaseAlertRuleAction action : actions) {
                if (shouldActionBeAdded(action)) {
                    Menuitem menuItem = new Menuitem(action.getTitle());
                    menuItem.setAttribute(ALERT_RULE_ACTION_ATTRIBUTE, action);
                    menuItem.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
                    moreActionsMenupopup.getChildren().add(menuItem);
                }
            }

            // Add "More Action(s)" (which will open the menupopup) to the end of the action links div
            Button actionLink = getActionLink(null, ELFunctions.getLabel("Labels.more-actions"), true);
            // The button opens the popup by its id, so the popup has to be attached to the page
            // next to it.
            actionLink.setPopup("moreActionsMenupopup, position=end_before");
            actionLinksDiv.getChildren().add(getSeparatorLabel());
            actionLinksDiv.getChildren().add(actionLink);
            actionLinksDiv.getChildren().add(moreActionsMenupopup);
        }
    }

    /**
     * The action bar is rebuilt from nothing each time: the selection count picks primary links
     * plus a More Actions popup from currentView's zero, one or many action sets.
     */
    private void updateActionLinks() {

        actionLinksDiv.getChildren().clear();

        int numRowsSelected = alertRuleList.getSelectedCount();

        if (numRowsSelected == 0) { // No selected alert rules in currently viewed alert rule grid
            addActionLinks(currentView.getPrimarySelectionIndependentAlertRuleActions());
            addActionMenupopup(currentView.getSecondarySelectionIndependentAlertRuleActions());
        } else if (numRowsSelected == 1) { // One selected alert rule in currently viewed alert rule grid
            addActionLinks(currentView.getPrimarySingleAlertRuleActions());
            addActionMenupopup(currentView.getSecondarySingleAlertRuleActions());
        } else if (numRowsSelected > 1) { // Multiple selected alert rules in currently viewed alert rule grid
            addActionLinks(currentView.getPrimaryMultiAlertRuleActions());
            addActionMenupopup(currentView.getSecondaryMultiAlertRuleActions());
        }

        // The export popup is added whatever the selection.
        addExportMenupopup();
    }


    /**
     * Shared by all generated links and More Actions menuitems. It runs the attached action on the
     * grid selection as it is, with no gear-icon override.
     */
    private EventListener<Event> getActionLinkOnClickEventListener() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(final Event evt) throws Exception {
                if (inOnClickEvent) {
                    return;
                }

                inOnClickEvent = true;

                try {
                    // Clicks on components without a BaseAlertRuleAction attribute are ignored.
                    if (evt != null && evt.getTarget() != null && evt.getTarget().getAttribute(ALERT_RULE_ACTION_ATTRIBUTE) != null) {
                        BaseAlertRuleAction action = null;
                        Object alertRuleActionAttribute = evt.getTarget().getAttribute(ALERT_RULE_ACTION_ATTRIBUTE);
                        if (alertRuleActionAttribute instanceof BaseAlertRuleAction)
                            action = (BaseAlertRuleAction) alertRuleActionAttribute;

                        if (action != null) {
                            action.performAction(alertRuleList.getSelectedAlertRules());
                        }
                    }
                } finally {
                    inOnClickEvent = false;
                }
            }
        };
    }

    private void performAlertRuleAction(BaseAlertRuleAction action, Event event) {
        if (inOnClickEvent) {
            return;
        }

        inOnClickEvent = true;

        try {
            List<AlertRule> selectedAlertRules = this.getSelectedAlertRules(event);
            action.performAction(selectedAlertRules);
        } finally {
            inOnClickEvent = false;
        }
    }

    /**
     * function to unsubscribe from all critical alert except selected
     * @param selectedAlertRules
     */
    public void unsubscribeToAllCriticalAlertExceptSelected(List<AlertRule> selectedAlertRules){

        UnsubscribeToCriticalAction unsubscribeToCriticalAction = new UnsubscribeToCriticalAction();
        unsubscribeToCriticalAction.performAction(null);

        // The working list starts as a copy of every loaded rule. Non-critical rules and selected
        // critical rules are then removed, matching selected rules by id.
        List<AlertRule> subscribeToAlertRuleListItems = new ArrayList<AlertRule>();
        subscribeToAlertRuleListItems.addAll(alertRuleList.getAlertRules());
        for (AlertRule alertRule : alertRuleList.getAlertRules()) {
            if(SeverityType.CRITICAL.equals(alertRule.getSeverityType())){
                for (AlertRule selectedAlertRule : selectedAlertRules) {
                    if(alertRule.getId().equals(selectedAlertRule.getId())){
                        subscribeToAlertRuleListItems.remove(alertRule);
                    }
                }

            }else{
                subscribeToAlertRuleListItems.remove(alertRule);
            }
        }

        SubscribeAction subscribeAction = new SubscribeAction();
        subscribeAction.performAction(subscribeToAlertRuleListItems);
    }


    /*
      Action Bar Action Links implementations
    */
    @Listen("onClick = #addSqlServerMenuitem")
    public void addSqlServerMenuitemOnClick(Event event) {
        // The add wizard is run through the same guarded path, with the resolved selection passed
        // in.
        performAlertRuleAction(new OpenAddWizardAction(), event);
    }

    @Listen("onClick = #enableMenuitem")
    public void onClickEnableMenuitem(Event event) {
        performAlertRuleAction(new EnableAction(), event);
    }

    @Listen("onClick = #disableMenuitem")
    public void onClickDisableMenuitem(Event event) {
        performAlertRuleAction(new DisableAction(), event);
    }

    @Listen("onClick = #refreshMenuitem")
    public void onClickRefreshMenuitem(Event event) {
        performAlertRuleAction(new RefreshAction(), event);
    }

    @Listen("onClick = #deleteMenuitem")
    public void onClickDeleteMenuitem(Event event) {
        performAlertRuleAction(new DeleteAction(), event);
    }

    @Listen("onClick = #editMenuitem")
    public void onClickEditMenuitem(Event event) {
        performAlertRuleAction(new OpenEditWizardAction(), event);
    }

    @Listen("onClick = #subscribeMenuitem")
    public void onClickSubscribeMenuitem(Event event) {
        // The subscribe item is re-enabled once the action has run.
        performAlertRuleAction(new SubscribeAction(), event);
        subscribeMenuitem.setDisabled(false);
    }

    @Listen("onClick = #unsubscribeMenuitem")
    public void onClickUnsubscribeMenuitem(Event event) {

        // Resolved the same way as for the other menuitems, so a gear-icon rule outside the
        // selection is the only target.
        List<AlertRule> selectedAlertRules = this.getSelectedAlertRules(event);

        atLeastOneIsCritical = false;
        for (AlertRule alertRule : selectedAlertRules) {
            atLeastOneIsCritical = atLeastOneIsCritical || SeverityType.CRITICAL.equals(alertRule.getSeverityType());
        }

        // Confirmation is needed only when the user is subscribed to all critical alerts and at
        // least one target is critical. Unsubscribing from one critical rule then means replacing
        // the blanket subscription with individual ones.
        if (alertRuleList.isSubscribedToCritical() && atLeastOneIsCritical){
            final List<AlertRule> confirmedAlertRules = selectedAlertRules;
            Messagebox.show("This action will unsubscribe you from selected critical alerts", "UnSubscribe", Messagebox.CANCEL | Messagebox.OK, Messagebox.QUESTION, new EventListener<Event>() {
                @Override
                public void onEvent(Event evt) throws Exception {
                    // On OK, the critical targets are dropped by re-subscribing every other
                    // critical rule individually, and then the non-critical targets are
                    // unsubscribed directly. Example: selected C1 and N1 while subscribed to all
                    // critical alerts leaves individual subscriptions to the other critical rules,
                    // and N1 is unsubscribed.
                    if (Messagebox.ON_OK.equals(evt.getName())) {
                        unsubscribeToAllCriticalAlertExceptSelected(confirmedAlertRules);
                        List<AlertRule> nonCriticalAlertRules = new ArrayList<>();
                        for (AlertRule alertRule : confirmedAlertRules) {
                            if (!SeverityType.CRITICAL.equals(alertRule.getSeverityType())) {
                                nonCriticalAlertRules.add(alertRule);
                            }
                        }
                        if (!nonCriticalAlertRules.isEmpty()) {
                            new UnsubscribeAction().performAction(nonCriticalAlertRules);
                        }
                    }
                }
            });
        }else{
            // Without the critical case this is a plain unsubscribe, after which the unsubscribe
            // item is disabled.
            performAlertRuleAction(new UnsubscribeAction(), event);
            unsubscribeMenuitem.setDisabled(true);
        }




    }
    /*
    Methods required for filtering
     */

    @Override
    public void onFilterChanged(List<FilterProperty> filters) {
        // The viewer shows the new filters, the grid is loaded with the active ones, the full
        // filter list is stored in the session settings (created on first use), and the grid is
        // then loaded again from what the settings return.
        filtersViewer.updateFilters(filters);
        alertRuleList.loadFilteredPageData(FilterUtil.getActiveFilters(filters));
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if(ejmSettings == null){
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }

        ejmSettings.addSelectedFilters(ALERT_RULES_FILTERS, filters);
        alertRuleList.loadFilteredPageData(ejmSettings.getSelectedFilters(ALERT_RULES_FILTERS,true));
        // Invalidate makes the list render again with the newly loaded page data.
        alertRuleList.invalidate();
    }

    @Override
    public void onFilterDeleted(String propertyName, String option) {
        // The selector is told about the deletion first, so that getFilters already excludes the
        // removed option when it is read below and when it is saved to the session.
        sqlejmFilterSelector.notifyFilterOptionDeletion(propertyName, option);
        alertRuleList.loadFilteredPageData(FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if(ejmSettings == null){
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters(ALERT_RULES_FILTERS, sqlejmFilterSelector.getFilters());
        alertRuleList.loadFilteredPageData(ejmSettings.getSelectedFilters(ALERT_RULES_FILTERS,true));
        alertRuleList.invalidate();
    }


    private void setupFilters(SQLEJMFilterSelector filterSelector) {
        // Creates the session settings if they are missing, so that a first visit restores an
        // empty selection instead of failing.
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if(ejmSettings == null){
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        List<FilterProperty> filters = ejmSettings.getSelectedFilters(ALERT_RULES_FILTERS);
        // Restores the filters saved by onFilterChanged or onFilterDeleted earlier in this
        // session.
        filterSelector.selectFilters(filters);
    }


    //Export implementations
    @Override
    protected AlertRuleListViewReport makeViewReport() {
        // The report uses the view title, a subtitle built from the title label and the active
        // filters, and the list items as currentView presents them.
        String subTitle = getSubTitle();
        final AlertRuleListViewReport report = new AlertRuleListViewReport(currentView.getTitle(), subTitle, ALERT_RULES_REPORT_NAME);
        report.setDataMapForAlertRuleList(alertRuleList.getAlertRuleListItems(), currentView);
        return report;
    }


    @Override
    protected void updateListHeader() {
        // Sets the page title from the localized label in upper case and refreshes the summary
        // from the list.
        titleLabel.setValue(ELFunctions.getUpperCaseLabel("Sjm.Labels.manage-alert-rules"));
        summaryLabel.setValue(alertRuleList.getSummary());
    }

    @Override
    protected VersionInfoResource getVersionInfoResource() {
        return VERSION_INFO_RESOURCE;
    }

    @Override
    protected void doRefresh() {
        // Refreshing is done by firing the application's alert-rule refresh event instead of
        // reloading here directly.
        WebUtil.triggerAlertRuleRefreshEvent();
    }

    @Override
    protected String getSubTitle() {
        // Only active filters are printed. The separators are the two characters backslash and n,
        // not newline characters. For example, title T with printed filters A and B becomes
        // T\n\nA\n\nB with those literal escapes.
        final List<String> filtersForPrinting = FilterUtil.getFiltersForPrinting(FilterUtil.getActiveFilters(sqlejmFilterSelector.getFilters()));
        String subTitle = titleLabel.getValue() + "\\n\\n" + Joiner.on("\\n\\n").join(filtersForPrinting);
        return subTitle;

    }

}
