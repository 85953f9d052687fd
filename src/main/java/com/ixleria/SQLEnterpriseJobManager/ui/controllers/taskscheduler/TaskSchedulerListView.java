/*
 * Supplies the task scheduler list screen with its key, title label keys, column layout and the
 * toolbar actions offered to the user. Each action getter builds new action objects on every call.
 * It picks a short read-only set or a full set by calling SessionUtil.isReadOnly() at that moment,
 * so a change of session mode shows up on the next call. updateTaskSchedulerList works on the
 * inherited taskSchedulerList: it reloads the first page of data, then rebuilds the columns in a
 * fixed order before setting up sorting and the empty-list message.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler;

import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.BaseAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.DeleteAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.DisableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.EnableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.OpenAddWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.OpenEditWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.RefreshAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.StartAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.StopAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.ViewHistoryAction;

import java.util.ArrayList;
import java.util.List;

public class TaskSchedulerListView extends BaseListView {
    /**
     * Value returned by getKey(); it is public so other code can refer to this view by the same
     * value.
     */
    public static final String KEY = "managed";
    protected static final boolean DEFAULT_SORT_ASCENDING = true;

    public TaskSchedulerListView() {
        super();
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    protected String getTitleI18NKey() {
        return "Sjm.Labels.window-task-scheduler";
    }

    @Override
    protected String getTitleWithParameterI18NKey() {
        return "Labels.managed-param";
    }

    /**
     * Read-only sessions get only edit, refresh and history, which leaves out delete, enable,
     * disable, add, start and stop; a normal session gets all nine actions.
     */
    @Override
    public List<BaseAction> getAllActions(){
        List<BaseAction> actions = new ArrayList<>();
        if (SessionUtil.isReadOnly()) {
            actions.add(new OpenEditWizardAction());
            actions.add(new RefreshAction());
            actions.add(new ViewHistoryAction());
        }
        else {
            actions.add(new DeleteAction());
            actions.add(new DisableAction());
            actions.add(new OpenEditWizardAction());
            actions.add(new EnableAction());
            actions.add(new OpenAddWizardAction());
            actions.add(new RefreshAction());
            actions.add(new StartAction());
            actions.add(new StopAction());
            actions.add(new ViewHistoryAction());
        }
        return actions;
    }

    /**
     * Does nothing while taskSchedulerList is null, so calling it before the list exists has no
     * effect.
     */
    @Override
    public void updateTaskSchedulerList() throws TaskSchedulerException {
        if (taskSchedulerList != null) {
            taskSchedulerList.clear();
            taskSchedulerList.loadInitialPageData();
            // Columns are cleared before they are added again so repeated calls do not duplicate
            // them; the order of the adds below is the list's column order, ten columns from
            // server name to category.
            taskSchedulerList.getColumns().clear();
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.SERVER_NAME);
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.TASK_NAME);
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.ENABLED);
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.STATUS);
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.LAST_RUN_OUTCOME) ;
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.LAST_RUN_DURATION);
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.LAST_RUN);
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.NEXT_RUN);
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.SCHEDULED);
            taskSchedulerList.getColumns().add(TaskSchedulerList.TaskSchedulerListColumns.CATEGORY);
            // Sorting listeners and the column refresh run only after the column list is rebuilt,
            // so they act on the final ten columns.
            taskSchedulerList.addSortingListeners();
            taskSchedulerList.updateColumns();
            taskSchedulerList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-task-found"));
        }
    }

    /**
     * Read-only sessions get edit alone, others get add followed by edit; the multi-selection and
     * selection-independent getters below build the same lists, even though the add action reports
     * a selection-independent type.
     */
    @Override
    public List<BaseAction> getPrimarySingleTaskSchedulerActions() {
        List<BaseAction> actions = new ArrayList<>();
        if (SessionUtil.isReadOnly()) {
            actions.add(new OpenEditWizardAction());
        }
        else {
            actions.add(new OpenAddWizardAction());
            actions.add(new OpenEditWizardAction());
        }
        return actions;
    }

    /**
     * Always returns a new empty list, so no secondary actions are offered for a single selection;
     * the multi-selection counterpart below does the same.
     */
    @Override
    public List<BaseAction> getSecondarySingleTaskSchedulerActions() {
        List<BaseAction> actions = new ArrayList<>();
        return actions;
    }

    @Override
    public List<BaseAction> getPrimaryMultiTaskSchedulerActions() {
        List<BaseAction> actions = new ArrayList<>();
        if (SessionUtil.isReadOnly()) {
            actions.add(new OpenEditWizardAction());
        }
        else {
            actions.add(new OpenAddWizardAction());
            actions.add(new OpenEditWizardAction());
        }
        return actions;
    }

    @Override
    public List<BaseAction> getSecondaryMultiTaskSchedulerActions() {
        List<BaseAction> actions = new ArrayList<>();
        return actions;
    }

    @Override
    public List<BaseAction> getPrimarySelectionIndependentTaskSchedulerActions() {
        List<BaseAction> actions = new ArrayList<>();
        if (SessionUtil.isReadOnly()) {
            actions.add(new OpenEditWizardAction());
        }
        else {
            actions.add(new OpenAddWizardAction());
            actions.add(new OpenEditWizardAction());
        }
        return actions;
    }
}
