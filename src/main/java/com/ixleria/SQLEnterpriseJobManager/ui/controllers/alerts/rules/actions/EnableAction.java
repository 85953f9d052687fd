/*
 * Enables the selected alert rules through the alerts service without asking for confirmation. One
 * rule is enabled by its id, and any other selection goes to enableAlertRuleList. A
 * ServiceException is reported through handleError, and the list refresh event fires afterwards in
 * every case.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

public class EnableAction extends BaseAlertRuleAction {

    @Override
    public void performAction(List<AlertRule> alertRules) {
        // A size of exactly one uses the id-based call; zero or several rules take the list call.
        if (alertRules.size() == 1) {
            try {
                Integer alertRuleId = alertRules.get(0).getId();
                ServiceFacade.INSTANCE.getAlertsService().enableAlertRule(alertRuleId);
            } catch (ServiceException x) {
                handleError(x, "Sjm.Messages.exception-occurred-when-enabling-the-specified-alert-rule");
            }
        } else {
            try {
                ServiceFacade.INSTANCE.getAlertsService().enableAlertRuleList(alertRules);
            } catch (ServiceException x) {
                handleError(x, "Sjm.Messages.exception-occurred-when-enabling-the-specified-alert-rule");
            }
        }
        // Runs after a failure too, so the list shows whatever state the service left.
        WebUtil.triggerAlertRuleRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.enable-alert-rule";
    }

    @Override
    public BaseAlertRuleAction.ActionType getActionType(){
        return BaseAlertRuleAction.ActionType.SingleOrMultiListItemAction;
    }
}
