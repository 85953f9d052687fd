/*
 * Subscribes the current session user to critical alerts through the users service. The selection
 * passed in is never read, even though the action type is SingleOrMultiListItemAction. A
 * ServiceException is reported through handleError, and the list refresh event fires afterwards.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

public class SubscribeToCriticalAction extends BaseAlertRuleAction {

    @Override
    public void performAction(List<AlertRule> alertRules) {

            try {
                // Only the current user's id is sent; no rule ids are involved.
                ServiceFacade.INSTANCE.getUsersService().subscribeToCritical(SessionUtil.getCurrentUser().getId());
            } catch (ServiceException x) {
                // Reuses the message key of the single-rule subscribe action.
                handleError(x, "Sjm.Messages.exception-occurred-when-subscribing-to-the-specified-alert-rule");
            }
        // Runs after a failure too, so the list is reloaded either way.
        WebUtil.triggerAlertRuleRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.subscribe-criticals";
    }

    @Override
    public BaseAlertRuleAction.ActionType getActionType(){
        return BaseAlertRuleAction.ActionType.SingleOrMultiListItemAction;
    }
}
