/*
 * Opens the alert rule wizard page as a modal window, ignoring the passed selection, as its
 * SelectionIndependentAction type declares.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;

import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class OpenAddWizardAction extends BaseAlertRuleAction {

    @Override
    public void performAction(List<AlertRule> alertRule) {
        // With a null parent and null arguments, nothing from the selection reaches the wizard.
        Window window = (Window) Executions.createComponents("components/wizards/alerts/rule-wizard.zul", null, null);
        window.doModal();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.add-alert-rule";
    }

    @Override
    public BaseAlertRuleAction.ActionType getActionType(){
        return BaseAlertRuleAction.ActionType.SelectionIndependentAction;
    }
}
