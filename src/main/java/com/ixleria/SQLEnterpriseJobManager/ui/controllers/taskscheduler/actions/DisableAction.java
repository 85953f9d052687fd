/*
 * Disables the selected tasks without asking for confirmation. One task goes to the service by its
 * task ID, and any other count, zero included, goes to the list call; a refresh event follows in
 * every case.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisableAction extends BaseAction {

    private final static Logger log = LoggerFactory.getLogger(DisableAction.class);

    @Override
    public void performAction(List<WindowsTask> taskSchedulers) {
        // Only a size of exactly one takes the ID path, which reads the first element's task ID.
        if (taskSchedulers.size() == 1) {
            try {
                Integer taskSchedulerId = taskSchedulers.get(0).getTaskID();
                ServiceFacade.INSTANCE.getTaskSchedulerService().disableTaskScheduler(taskSchedulerId);
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-when-disabling-the-specified-task.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }else{
            try{
                ServiceFacade.INSTANCE.getTaskSchedulerService().disableTaskSchedulerList(taskSchedulers);
            }catch (Exception e){
                log.debug("Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-tasks.");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }

        // Fires after both success and failure, so the list is asked to refresh even when
        // disabling failed.
        WebUtil.triggerTaskRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.disable-task";
    }

    @Override
    public ActionType getActionType() {
        return ActionType.SingleOrMultiListItemAction;
    }
}
