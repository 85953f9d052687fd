package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.TaskAction;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskActionType;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTrigger;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTriggerType;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.TaskSchedulerGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.TaskSchedulerWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.triggers.TriggerWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

/**
 * The Edit action is used to update the settings of the first selected task.
 */
public class OpenEditWizardAction extends BaseAction {

    /** The logger. */
    protected static final Logger log = Logger.getLogger(TriggerWizardComposer.class);

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.BaseAction#
     * performAction(java.util.List)
     */
    @Override
    public void performAction(List<WindowsTask> taskSchedulers) {
        // A null or empty selection shows the page error and opens nothing.
        if (taskSchedulers == null || taskSchedulers.isEmpty()) {
            WebUtil.showErrorBox(
                    "Sjm.Messages.exception-occurred-when-getting-the-specified-task-page");
            return;
        }
        // The title lives in a static field on the composer, shared by every wizard instance, so
        // it is set before the wizard components are created below.
        TaskSchedulerWizardComposer.mainTitle = ELFunctions
                .getLabel("Sjm.wizard-title.edit-task");

        //If any of the actions is a custom handler type, the wizard will not be displayed and an error message will be shown

        //If any of the triggers is an event type and it does not have an event in the Event Log, the wizard will not be displayed and an error message will be shown
        WindowsTask task = new WindowsTask();
        try{
            // Only the first selected task is loaded; any other selected tasks are ignored. On a
            // service failure the placeholder task is discarded and no wizard opens.
            task = ServiceFacade.INSTANCE.getTaskSchedulerService().getTask(taskSchedulers.get(0)); }
            catch (ServiceException error) {
                WebUtil.showErrorBox(error.getCause(),error.getMessage());
                return;
        }
        
        // These checks run before any component is created, so a rejected task leaves no window
        // behind. A single custom-handler action is enough to block editing.
        for(int i = 0; i < task.getTaskActions().size(); i++) {
            if(task.getTaskActions().get(i).getActionType() == TaskActionType.CUSTOM_HANDLER.getKey()) {
                WebUtil.showErrorBox("Sjm.Messages.task-error");
                return;
            }
        }

        for(int i = 0; i < task.getTaskTriggers().size(); i++) {
            // An event trigger with no log also blocks editing.
            if( task.getTaskTriggers().get(i).getTriggerType() == TaskTriggerType.EVENT && (task.getTaskTriggers().get(i).getLog()) == null) {
                WebUtil.showErrorBox("Sjm.Messages.task--event-trigger-error");
                return;
            }
        }

        //Otherwise, the wizard is displayed
        final Window window = (Window) Executions.createComponents(
                "components/wizards/taskSchedulers/task-scheduler-wizard.zul",
                null, null);
        final IxleriaTabbedWizard wizard = (IxleriaTabbedWizard) window
                .getFellow("taskWizard");

        final TaskSchedulerWizardComposer composer = (TaskSchedulerWizardComposer) wizard
                .getComposer();
        // The edit flag is set on the composer before the task is loaded into its models.
        composer.setEdit(true);
        final TaskSchedulerGeneralModel model = (TaskSchedulerGeneralModel) wizard
                .getComposer().getModels().get("GENERAL");
        // The task is loaded before the general model refreshes its UI, so the refresh shows the
        // loaded values.
        composer.setModels(task);
        model.setEdit(true);
        model.updateModelUi();
        window.doModal();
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
        // Read-only sessions get the same action under a "view" label.
        if (SessionUtil.isReadOnly()) {
            return "Sjm.Labels.view-task";
        } else {
            return "Sjm.Labels.edit-task";
        }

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
