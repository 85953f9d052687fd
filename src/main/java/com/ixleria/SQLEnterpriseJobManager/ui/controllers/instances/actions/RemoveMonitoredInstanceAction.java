/*
 * Removes the given instances after checking that none is tied to a job chain and after the user
 * confirms. checkInstance is called per instance until one returns true; a true result shows an
 * error box and removes nothing. Otherwise a confirmation box gates a single removeBulkInstances
 * call with all ids. The instance refresh event fires at the end on every path that does not
 * throw.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import lombok.NonNull;

public class RemoveMonitoredInstanceAction extends BaseInstanceAction {

	public RemoveMonitoredInstanceAction(boolean disabled) {
		super(disabled);
	}

	@Override
	public void performAction(@NonNull List<Instance> instances) {
		List<Integer> instanceIds = getInstanceIds(instances);
		getInstanceNames(instances);
		
		Boolean flag=false;
		// With no ids no check runs and flag stays false, so the confirmation box is still shown.
		if(instanceIds.size()>0){

		if (instanceIds.size()!=1 ) {
		for (int i=0; i< instanceIds.size(); i++){
			try {
				flag = ServiceFacade.INSTANCE.getInstancesService().checkInstance(instances.get(i).getId());
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			if (flag==true) {
				break;
			}
		}
		}else{
			Integer id = instances.get(0).getId();
			try {
				flag = ServiceFacade.INSTANCE.getInstancesService().checkInstance(id);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
		}

		if (flag==true) {

			WebUtil.showErrorBox("Sjm.Labels.cannot-delete-instance-as-associated-with-job-chain");
		}else {
		if (WebUtil.showConfirmationBox("Messages.instance-list-remove-confirmation-message", "Messages.instance-list-remove-confirmation-title")) {
			try {
				// All ids are removed in one call; a ServiceException is logged and shown with its
				// cause and localized message.
				ServiceFacade.INSTANCE.getInstancesService().removeBulkInstances(instanceIds);
				LOG.debug("Remove");
			} catch (ServiceException serviceException) {
				LOG.error(serviceException.getMessage());
				WebUtil.showErrorBox(serviceException.getCause(), serviceException.getLocalizedMessage());
			}
		}
		}
		// Runs whether the removal happened, was refused because of a job chain, or was cancelled.
		WebUtil.triggerInstanceRefreshEvent();
	}

	@Override
	public ActionType getActionType() {
		return ActionType.SingleOrMultiInstanceAction;
	}

	@Override
	public String getTitleI18NKey() {
		return "Sjm.Labels.instance-remove";
	}

	public RemoveMonitoredInstanceAction() {
	}
	
}
