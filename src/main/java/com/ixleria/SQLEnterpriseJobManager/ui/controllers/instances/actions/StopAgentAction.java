/*
 * Stops SQL Server Agent on the selected instance through the instances service, shows the
 * returned status to the user and then asks for an instance refresh. If the service throws, the
 * error is logged and shown in an error box, and no refresh is triggered.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.server.web.WebUtil;

import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stops SQL Server Agent
 */
public class StopAgentAction extends BaseInstanceAction {
	
	private static final Logger log = LoggerFactory.getLogger(StopAgentAction.class);
	
	@Override
	public void performAction(@NonNull List<Instance> instances) {
		// Only the first instance is used, which matches the single-instance action type; an empty
		// list makes get(0) throw.
		Instance instance = instances.get(0);
		try {
			InstanceConnectionStatus instanceConnectionStatus = ServiceFacade.INSTANCE.getInstancesService().stopAgent(instance.getId());
			int errorCode = instanceConnectionStatus.getErrorCode();
			String message = instanceConnectionStatus.getErrorMsg();
			// Nothing is shown when the code is 0 and the message is empty; any nonzero code or
			// any text leads to a box.
			if (errorCode != 0 || !message.isEmpty()) { 
				// error code 3 is only informational
				if (errorCode == 3) { 
					WebUtil.showInfobox(message, "", false);
				} else { 
					WebUtil.showErrorbox(message, ELFunctions.getMessage("Sjm.Messages.exception-occurred-stopping-sql-server-agent"), false);
				}
			}
			// The refresh runs after every returned status, error codes included.
			com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil.triggerInstanceRefreshEvent();
		} catch (ServiceException serviceException) {
			log.error(serviceException.getMessage());
			WebUtil.showErrorbox(serviceException.getMessage(), ELFunctions.getMessage("Sjm.Messages.exception-occurred-stopping-sql-server-agent"), false);
		}
	}

	@Override
	public String getTitleI18NKey() {
		return null;
	}

	@Override
	public BaseInstanceAction.ActionType getActionType() {
		return BaseInstanceAction.ActionType.SingleInstanceAction;
	}
	
}
