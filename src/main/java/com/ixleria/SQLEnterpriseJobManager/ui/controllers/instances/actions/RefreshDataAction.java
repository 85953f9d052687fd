/*
 * Asks the collector service to collect data now for one instance and tells the user the result.
 * Only the first instance of the list is sent, as a one-element request list whose status is set
 * to SUCCESS, and the first response's status decides the message. SUCCESS shows a success box and
 * fires the instance refresh event, ALREADY_REQUEST shows an info box, and any other status shows
 * an error box. A ServiceException is logged and shown with its cause.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestModel;
import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefreshDataAction extends BaseInstanceAction {

    private static final Logger log = LoggerFactory.getLogger(RefreshDataAction.class);

	public RefreshDataAction(boolean disabled) {
		super(disabled);

	}
	
	public RefreshDataAction() {
		
	}

	@Override
	public void performAction(@NonNull List<Instance> instances) {
		// The list must hold at least one instance; later entries are ignored.
		Instance instance = instances.get(0);
        try {
			List<CollectNowRequestModel> models = new ArrayList<>();
            List<CollectNowRequestModel> responses = new ArrayList<>();
			models.add(new CollectNowRequestModel(instance.getId(), CollectNowRequestStatus.SUCCESS));
			responses = ServiceFacade.INSTANCE.getCollectorRequestsService().doCollectNow(models);
            // Only the first response is read, matching the single request sent; an empty response
            // list would throw here.
            CollectNowRequestStatus requestStatus = responses.get(0).getRequestStatus();
            switch (requestStatus){
            case SUCCESS:
                WebUtil.showSuccessBox("Messages.refresh-instance-notification-message");
                // The refresh event fires only on this branch, so the instance list is reloaded
                // only after a successful request.
                WebUtil.triggerInstanceRefreshEvent();
                break;
            case ALREADY_REQUEST:
                //Display as Infobox.
                com.ixleria.server.web.WebUtil.showInfobox(ELFunctions.getLabel("Sjm.Message.info-refreshing-instance-data-already-requested-cause"), "", false);
                break;
            // Covers every status other than the two above, wrapping a localized text in a
            // ServiceException only so the error box can show it.
            default:
            	WebUtil.showErrorBox(new ServiceException(ELFunctions.getLabel("Sjm.Message.exception-refreshing-instance-data-unknow-cause")), "Sjm.Labels.exception-refreshing-instance");
            }
        } catch (ServiceException serviceException) {
            log.error(serviceException.getMessage());
			// The box receives the exception's cause rather than the exception itself, with the
			// message as its text.
			WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
        }
	}

	@Override
	public String getTitleI18NKey() {
		return "Sjm.Labels.collect-instance-data";
	}

	@Override
    public ActionType getActionType() {
		return ActionType.SingleInstanceAction;
	}
	
	

}
