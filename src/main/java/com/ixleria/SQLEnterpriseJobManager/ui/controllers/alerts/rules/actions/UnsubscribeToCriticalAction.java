/*
 * Unsubscribes the current session user from critical alerts as a whole. The rules passed to
 * performAction are ignored, because only the user id reaches the service. The refresh event is
 * triggered after the try block, so once handleError returns, an error does not stop the list from
 * being reloaded.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

public class UnsubscribeToCriticalAction extends BaseAlertRuleAction {

	@Override
	public void performAction(List<AlertRule> alertRules) {
		try {
			ServiceFacade.INSTANCE.getUsersService().unsubscribeToCritical(SessionUtil.getCurrentUser().getId());
		} catch (ServiceException x) {
			handleError(x, "Sjm.Messages.exception-occurred-when-unsubscribing-to-the-specified-alert-rule");
		}
			
		// need to notify the user to reload the listbox
		WebUtil.triggerAlertRuleRefreshEvent();
	}

	@Override
	public String getTitleI18NKey() {
		return "Sjm.Labels.unsubscribe-criticals";
	}

	@Override
	public BaseAlertRuleAction.ActionType getActionType() {
		return ActionType.SingleOrMultiListItemAction;
	}
}
