/*
 * Refreshes the selected tasks through the task scheduler service, then fires a task refresh event
 * so the UI reloads them. A single selection is fetched with getTask, and any other count goes to
 * refreshTaskSchedulerList as one batch. Failures are logged at debug level under a message key
 * and shown to the user in an error box.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * The Refresh action is used to refresh one or more tasks.
 */
public class RefreshAction extends BaseAction {

  /** The logger. */
  protected static final Logger log = Logger.getLogger(RefreshAction.class);

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.BaseAction#performAction
   * (java.util.List)
   */
  @Override
  public void performAction(List<WindowsTask> taskSchedulers)  {
    // Only exactly one task takes the single-task path; an empty list also falls to the else
    // branch and is passed on unchanged.
    if (taskSchedulers.size() == 1)
    {
      try {
        ServiceFacade.INSTANCE.getTaskSchedulerService().
            getTask(taskSchedulers.get(0));
      } catch (Exception error) {
        log.debug("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page");
        // The error box gets both the cause and the localized message; the cause is null when the
        // exception wraps nothing.
        WebUtil.showErrorBox(error.getCause(),error.getLocalizedMessage());
      }
    }
    else {
      try {
        ServiceFacade.INSTANCE.getTaskSchedulerService().
            refreshTaskSchedulerList(taskSchedulers);
      } catch (Exception error) {
        log.debug("Sjm.Messages.exception-ocurred-when-getting-the-specified-set-of-tasks");
        WebUtil.showErrorBox(error.getCause(),error.getLocalizedMessage());
      }
    }
    // Runs after both branches, also after a caught failure, so the list is reloaded either way.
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
    return "Sjm.Labels.refresh-job";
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
