/*
 * Stops the selected tasks through the task scheduler service and then fires a task refresh event.
 * One selected task is stopped by its ID, and any other count, an empty list included, is handed
 * to stopTaskSchedulerList in one call. Every exception is caught, logged at debug level under a
 * message key and shown in an error box, after which the refresh still happens.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Stop action is used to stop one or more tasks that are running.
 */
public class StopAction extends BaseAction {

  /** The logger. */
  private static final Logger log = LoggerFactory.getLogger(StopAction.class);

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.BaseAction#performAction
   * (java.util.List)
   */
  @Override
  public void performAction(List<WindowsTask> taskSchedulers) {
    if (taskSchedulers.size() == 1) {
      try {
        // A single stop sends only the task ID, while the batch path passes the WindowsTask
        // objects themselves.
        Integer taskSchedulerId = taskSchedulers.get(0).getTaskID();
        ServiceFacade.INSTANCE.getTaskSchedulerService().stopTaskScheduler( taskSchedulerId);
      } catch (Exception e) {
        log.debug("Sjm.Messages.exception-occurred-when-stopping-the-specified-task.");
        WebUtil.showErrorBox(e.getCause(),e.getLocalizedMessage());
      }
    }
    else {
      try {
        // The whole list goes to the service in one call, so one exception reports the failure for
        // the entire batch.
        ServiceFacade.INSTANCE.getTaskSchedulerService().stopTaskSchedulerList(taskSchedulers);
      } catch (Exception e) {
        log.debug("Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-tasks.");
        WebUtil.showErrorBox(e.getCause(),e.getLocalizedMessage());
      }
    }

    // Fires after both branches, also after a caught failure, so the displayed state is reloaded
    // either way.
    WebUtil.triggerTaskRefreshEvent();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.BaseAction#
   * getTitleI18NKey()
   */
  @Override
  public String getTitleI18NKey() {
    return "Sjm.Labels.stop-task";
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.BaseAction#
   * getActionType()
   */
  @Override
  public ActionType getActionType() {
    return ActionType.SingleOrMultiListItemAction;
  }
}
