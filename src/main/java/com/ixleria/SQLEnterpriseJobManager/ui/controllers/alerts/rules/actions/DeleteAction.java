/*
 * Deletes the selected alert rules through the alerts service after the user confirms. A single
 * rule is deleted by its id, and any other selection goes to the list delete. A ServiceException
 * from either call is passed to handleError. The refresh event fires whether the user confirmed,
 * cancelled or the delete failed.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

public class DeleteAction extends BaseAlertRuleAction {

    @Override
    public void performAction(List<AlertRule> alertRules) {
        // Nothing is deleted unless the confirmation box returns true.
        if (WebUtil.showConfirmationBox("Sjm.Messages.alert-rules-delete-confirmation-message", "Sjm.Messages.alert-rules-delete-confirmation-title")) {
            // Only a size of exactly one takes the id-based call; an empty list, like a multi-rule
            // list, goes to deleteAlertRuleList.
            if (alertRules.size() == 1) {
                try {
                    Integer alertRuleId = alertRules.get(0).getId();
                    ServiceFacade.INSTANCE.getAlertsService().deleteAlertRule(alertRuleId);
                } catch (ServiceException x) {
                    handleError(x, "Sjm.Messages.exception-occurred-when-deleting-the-specified-alert-rule");
                }
            } else {
                try {
                    ServiceFacade.INSTANCE.getAlertsService().deleteAlertRuleList(alertRules);
                } catch (ServiceException x) {
                    handleError(x, "Sjm.Messages.exception-occurred-when-deleting-the-specified-alert-rule");
                }
            }
        }
        // This call sits outside the confirmation block, so the list is reloaded even after a
        // cancel.
        WebUtil.triggerAlertRuleRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.delete-alert-rule";
    }

    @Override
    public BaseAlertRuleAction.ActionType getActionType(){
        return BaseAlertRuleAction.ActionType.SingleOrMultiListItemAction;
    }
}
