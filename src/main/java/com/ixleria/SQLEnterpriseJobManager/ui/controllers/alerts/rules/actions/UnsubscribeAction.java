/*
 * Unsubscribes the current session user from the alert rules chosen in the list. Exactly one rule
 * goes through the single-alert service call. Any other count, including an empty list, goes
 * through the bulk call. The refresh event is triggered after both try blocks, so once handleError
 * returns, an error does not stop the list from being reloaded.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

public class UnsubscribeAction extends BaseAlertRuleAction {

	@Override
	public void performAction(List<AlertRule> alertRules) {
		// A size of exactly 1 uses the id-based call; zero or several rules fall through to the
		// list-based call.
		if (alertRules.size() == 1) {
            try {                
                ServiceFacade.INSTANCE.getUsersService().unsubscribeToAlert(SessionUtil.getCurrentUser().getId(),
                        alertRules.get(0).getId());
            } catch (ServiceException x) {
                handleError(x, "Sjm.Messages.exception-occurred-when-unsubscribing-to-the-specified-alert-rule");
            }
		}
		else {
            try {
                ServiceFacade.INSTANCE.getUsersService().unsubscribeToAlerts(SessionUtil.getCurrentUser().getId(),
                        alertRules);
            } catch (ServiceException x) {
                handleError(x, "Sjm.Messages.exception-occurred-when-unsubscribing-to-the-specified-alert-rule");
            }
		}

        // need to notify the user to reload the listbox
        WebUtil.triggerAlertRuleRefreshEvent();
	}

	@Override
	public String getTitleI18NKey() {
		return "Sjm.Labels.unsubscribe-alert-rule";
	}

	@Override
	public ActionType getActionType() {
		return ActionType.SingleOrMultiListItemAction;
	}

}
