/*
 * Asks the alerts service to refresh the selected alert rules, then fires the list refresh event.
 * A ServiceException from the service call is logged and shown through handleError, and the event
 * still fires afterwards.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

public class RefreshAction extends BaseAlertRuleAction {

    @Override
    public void performAction(List<AlertRule> alertRules) {
        // A single rule is refreshed on its own; the refresh event below reloads the list. Any
        // other size goes to refreshAlertRuleList.
        if (alertRules.size() == 1) {
            try {
                Integer alertRuleId = alertRules.get(0).getId();
                ServiceFacade.INSTANCE.getAlertsService().refreshAlertRule(alertRuleId);
            } catch (ServiceException x) {
                // The same message key is used for the single and the list case.
                handleError(x, "Sjm.Messages.exception-occurred-when-getting-the-specified-alert-rule");
            }
        } else {
            try {
                ServiceFacade.INSTANCE.getAlertsService().refreshAlertRuleList(alertRules);
            } catch (ServiceException x) {
                handleError(x, "Sjm.Messages.exception-occurred-when-getting-the-specified-alert-rule");
            }
        }
        // Fires even when the service call failed, so the list is reloaded either way.
        WebUtil.triggerAlertRuleRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.refresh-alert-rule";
    }

    @Override
    public BaseAlertRuleAction.ActionType getActionType(){
        return BaseAlertRuleAction.ActionType.SingleOrMultiListItemAction;
    }
}
