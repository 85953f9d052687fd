/*
 * Deletes the selected tasks once the user confirms. It uses the task service's single-task call
 * for exactly one task and the list call otherwise, then fires a task refresh event.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteAction extends BaseAction {

    private final static Logger log = LoggerFactory.getLogger(DeleteAction.class);

    @Override
    public void performAction(List<WindowsTask> taskSchedulers) {
        // If the user declines, the method returns before any service call and no refresh event is
        // fired.
        if (!WebUtil.showConfirmationBox("Sjm.Messages.tasks-delete-confirmation-message", "Sjm.Messages.tasks-delete-confirmation-title")) return;

        // Exactly one task is deleted by its task ID; any other size, including zero, goes to the
        // list call.
        if (taskSchedulers.size() == 1) {
            try {
                Integer taskSchedulerId = taskSchedulers.get(0).getTaskID();
                ServiceFacade.INSTANCE.getTaskSchedulerService().deleteTaskScheduler(taskSchedulerId);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-deleting-the-specified-task.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        } else {
            try{
                ServiceFacade.INSTANCE.getTaskSchedulerService().deleteTaskSchedulerList(taskSchedulers);
            }catch (Exception e){
                log.debug("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-tasks.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }

        WebUtil.triggerTaskRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.delete-task";
    }

    @Override
    public ActionType getActionType() {
        return ActionType.SingleOrMultiListItemAction;
    }
}
