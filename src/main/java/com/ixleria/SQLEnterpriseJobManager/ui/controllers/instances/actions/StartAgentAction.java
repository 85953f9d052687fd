/*
 * Starts the SQL Server Agent of one instance through the instances service and reports the
 * result. Only the first instance of the list is used. The returned status counts as success only
 * for code 0 with an empty message; code 3 shows the message in an info box and any other failure
 * shows an error box. The instance refresh event fires after every outcome that does not throw,
 * while a ServiceException is logged and shown in an error box without that refresh.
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

public class StartAgentAction extends BaseInstanceAction {

    private static final Logger log = LoggerFactory.getLogger(StartAgentAction.class);

    @Override
    public void performAction(@NonNull List<Instance> instances) 
    {
        Instance instance = instances.get(0);
        try
        {
             InstanceConnectionStatus instanceConnectionStatus = ServiceFacade.INSTANCE.getInstancesService().startAgent(instance.getId());
            int errorCode = instanceConnectionStatus.getErrorCode();
            String message = instanceConnectionStatus.getErrorMsg();
            // isEmpty runs only for code 0, so the message must be non-null then; e.g. code 3 with
            // a message shows that message in an info box, while code 0 with an empty message
            // shows nothing.
            if(!(errorCode == 0 && message.isEmpty()))
            {
                if (errorCode == 3) {
                    WebUtil.showInfobox(message, "", false);
                } else {
                    WebUtil.showErrorbox(message, ELFunctions.getMessage("Sjm.Messages.exception-occurred-starting-sql-server-agent"), false);
                }
            }
            // This refresh uses the project's ui.utils WebUtil, while the boxes above use the
            // imported server.web WebUtil.
            com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil.triggerInstanceRefreshEvent();
        }
        catch (ServiceException serviceException)
        {
            log.error(serviceException.getMessage());
            WebUtil.showErrorbox(serviceException.getMessage(), ELFunctions.getMessage("Sjm.Messages.exception-occurred-starting-sql-server-agent"), false);
        }

    }

    @Override
    public String getTitleI18NKey()
    {
        // No title key is supplied; callers get null.
        return null;
    }

    @Override
    public ActionType getActionType()
    {
        return ActionType.SingleInstanceAction;
    }

	
	
}
