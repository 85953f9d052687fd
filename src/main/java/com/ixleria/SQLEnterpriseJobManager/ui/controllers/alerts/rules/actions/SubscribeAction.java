/*
 * Subscribes the user of the current session to the selected alert rules through the users
 * service. One rule is passed by its id, and any other selection is passed as the whole list
 * together with the user's id. A ServiceException is reported through handleError, and the list
 * refresh event fires afterwards in every case.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

public class SubscribeAction extends BaseAlertRuleAction {

    @Override
    public void performAction(List<AlertRule> alertRules) {
        if (alertRules.size() == 1) {
            try {
                // The user id comes from the session on each call; if getCurrentUser returns null,
                // the resulting NullPointerException is not caught here.
                ServiceFacade.INSTANCE.getUsersService().subscribeToAlert(SessionUtil.getCurrentUser().getId(),alertRules.get(0).getId());
            } catch (ServiceException x) {
                handleError(x, "Sjm.Messages.exception-occurred-when-subscribing-to-the-specified-alert-rule");
            }
        } else {
            try {
                // Zero or several rules take this call, which receives the list as given.
                ServiceFacade.INSTANCE.getUsersService().subscribeToAlerts(SessionUtil.getCurrentUser().getId(),alertRules);
            } catch (ServiceException x) {
                handleError(x, "Sjm.Messages.exception-occurred-when-subscribing-to-the-specified-alert-rule");
            }
        }
        // Fires even after a failure, so the subscription column is reloaded either way.
        WebUtil.triggerAlertRuleRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.subscribe-alert-rule";
    }

    @Override
    public BaseAlertRuleAction.ActionType getActionType(){
        return BaseAlertRuleAction.ActionType.SingleOrMultiListItemAction;
    }
}
