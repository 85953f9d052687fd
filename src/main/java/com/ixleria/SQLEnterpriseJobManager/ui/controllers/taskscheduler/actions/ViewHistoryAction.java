package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;

import java.util.List;

/**
 * The ViewHistory action; performing it has no effect.
 */
public class ViewHistoryAction extends BaseAction {

  public ViewHistoryAction() {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.BaseAction#performAction
   * (java.util.List)
   */
  @Override
  public void performAction(List<WindowsTask> taskSchedulers) {
    // This does nothing. The class supplies only a title key and an action type, for any number of
    // selected tasks.
    return;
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
    return "Sjm.Labels.view-job-history";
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
