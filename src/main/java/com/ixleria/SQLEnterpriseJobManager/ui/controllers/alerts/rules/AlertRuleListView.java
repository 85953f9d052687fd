/*
 * Sets up the shared AlertRuleList as the managed alert rule view and decides which actions that
 * view offers. updateAlertRuleList clears and reloads the list, resets its columns in place to all
 * six, and calls updateColumns so the bindings pick up the change. The action getters build a new
 * list on each call, and read-only sessions get only the edit-wizard action. Every non-empty list
 * ends with a subscribe or unsubscribe action, chosen from the list's critical-subscription flag.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules;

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
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.SubscribeToCriticalAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.UnsubscribeToCriticalAction;

import java.util.ArrayList;
import java.util.List;

public class AlertRuleListView extends BaseAlertRuleListView {

	public static final String KEY = "managed";
	
	protected static final boolean DEFAULT_SORT_ASCENDING = true;
	
	@Override
	public String getKey() {
		return KEY;
	}

	@Override
	protected String getTitleI18NKey() {
		return "Sjm.Labels.alert-rules";
	}
	
	@Override
	protected String getTitleWithParameterI18NKey() {
		return "Labels.managed-param";
	}
	
	@Override
	public void updateAlertRuleList() throws AlertRuleException {
		// getColumns() returns the list itself, so the columns are edited in place here, and
		// updateColumns must follow for the visibility flags to change. The empty-list message is
		// set last.
		if (alertRuleList != null) {
			
			alertRuleList.clear();
			alertRuleList.loadInitialPageData();
			
			alertRuleList.getColumns().clear();
			alertRuleList.getColumns().add(AlertRuleList.AlertRuleListColumns.NAME);
			alertRuleList.getColumns().add(AlertRuleList.AlertRuleListColumns.DESCRIPTION);
			alertRuleList.getColumns().add(AlertRuleList.AlertRuleListColumns.SEVERITY_TYPE);
			alertRuleList.getColumns().add(AlertRuleList.AlertRuleListColumns.ENABLED);
			alertRuleList.getColumns().add(AlertRuleList.AlertRuleListColumns.ALERT_TYPE);
			alertRuleList.getColumns().add(AlertRuleList.AlertRuleListColumns.SUBSCRIBED);
			
			alertRuleList.addSortingListeners();
			alertRuleList.updateColumns();
			
			alertRuleList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-alert-rules-found"));
		}
	}
		
	@Override
	public List<BaseAlertRuleAction> getAllActions() {
		// Read-only sessions get only the edit-wizard action; other sessions also get delete,
		// disable, enable and add.
		List<BaseAlertRuleAction> actions = new ArrayList<BaseAlertRuleAction>();
		
		if(SessionUtil.isReadOnly()) {
			actions.add(new OpenEditWizardAction());
		} else {
			actions.add(new DeleteAction());
			actions.add(new DisableAction());
			actions.add(new OpenEditWizardAction());
			actions.add(new EnableAction());
			actions.add(new OpenAddWizardAction());
		}
		addSubscriptionActions(actions);
		return actions;
	}
	
	@Override
	public List<BaseAlertRuleAction> getPrimarySingleAlertRuleActions() {
		List<BaseAlertRuleAction> actions = new ArrayList<BaseAlertRuleAction>();
		
		if(SessionUtil.isReadOnly()) {
			actions.add(new OpenEditWizardAction());
		} else {
			actions.add(new OpenAddWizardAction());
			actions.add(new OpenEditWizardAction());
		}
		addSubscriptionActions(actions);
		return actions;
	}
	
	@Override
	public List<BaseAlertRuleAction> getSecondarySingleAlertRuleActions() {
		// A single selection has no secondary actions; each call returns a new empty list.
		List<BaseAlertRuleAction> actions = new ArrayList<BaseAlertRuleAction>();
		return actions;
	}
	
	@Override
	public List<BaseAlertRuleAction> getPrimaryMultiAlertRuleActions() {
		List<BaseAlertRuleAction> actions = new ArrayList<BaseAlertRuleAction>();
		
		if(SessionUtil.isReadOnly()) {
			actions.add(new OpenEditWizardAction());
		} else {
			actions.add(new OpenAddWizardAction());
			actions.add(new OpenEditWizardAction());
		}
		addSubscriptionActions(actions);
		return actions;
	}
	
	@Override
	public List<BaseAlertRuleAction> getSecondaryMultiAlertRuleActions() {
		List<BaseAlertRuleAction> actions = new ArrayList<BaseAlertRuleAction>();
		return actions;
	}
	
	@Override
	public List<BaseAlertRuleAction> getPrimarySelectionIndependentAlertRuleActions() {
		List<BaseAlertRuleAction> actions = new ArrayList<BaseAlertRuleAction>();
		
		if(SessionUtil.isReadOnly()) {
			actions.add(new OpenEditWizardAction());
		} else {
			actions.add(new OpenAddWizardAction());
			actions.add(new OpenEditWizardAction());
		}
		addSubscriptionActions(actions);
		return actions;
	}
	

	private void addSubscriptionActions(List<BaseAlertRuleAction> actions) {
		// Relies on isSubscribedToCritical from the last load. When the user is subscribed, it
		// also marks every CRITICAL row on the current page as subscribed, so calling any action
		// getter changes row state. A null list adds nothing.
		if (actions == null) return;
		if (alertRuleList.isSubscribedToCritical()) {
			actions.add(new UnsubscribeToCriticalAction());
			List<AlertRuleListItem> alertRule = alertRuleList.getAlertRuleListItems();
			for (int i=0; i < alertRule.size(); i++){
				if (alertRule.get(i).getSeverityType().equals(SeverityType.CRITICAL))
					alertRule.get(i).setSubscribed(true);
			}
		} else {
			actions.add(new SubscribeToCriticalAction());
		}
	}
	
}
