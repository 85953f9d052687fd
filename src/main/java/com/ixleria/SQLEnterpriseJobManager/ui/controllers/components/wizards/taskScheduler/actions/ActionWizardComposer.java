package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.TaskAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.log4j.Logger;
import org.zkoss.bind.annotation.AfterCompose;

/**
 * This is the composer associated to the Add Action Wizard of the task scheduler. It
 * configures the wizard tabs and overrides some methods like onFinish, which
 * validates the action, and saveData, which stores the action in the parent action list.
 *
 * @see IxleriaTabbedWizard
 * @see IxleriaWizardComposer
 */
@AfterCompose(superclass = true)
public class ActionWizardComposer extends IxleriaWizardComposer {

    protected static final Logger log = Logger.getLogger(ActionWizardComposer.class);

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    private static final String GENERAL_ZUL = "components/wizards/taskSchedulers/actions/action-wizard-general.zul";

    /**
     * saveData compares currentMode against these two values. With any other mode, including the
     * initial empty string, the list is left unchanged.
     */
    static final String ADD_MODE = "New";

    static final String EDIT_MODE = "Edit";
    /**
     * Current Mode, either edit or add.
     */
    @Setter
    @Getter
    String currentMode = "";

    @Getter
    private String mainClassName = "task-action-popup";

    @Getter
    private TaskAction currentTaskAction;

    public ActionWizardComposer() {
        super.setShowTipsOne(true);
    }

    /**
     * Overrides super-class doAfterCompose method to specialize the UI depending on the wizard's purpose. In this case doAfterCompose sets
     * the width of the wizard panel.
     *
     * @param comp
     * @throws Exception
     */
    @Override
    public void doAfterCompose(final IxleriaTabbedWizard comp) throws Exception {
        super.doAfterCompose(comp);
        // Fixed width for the action wizard panel.
        comp.getWizardPanel().setWidth("720px");
    }

    /**
     * Overrides super-class getAvailableWizardConfigList method to set each sub-wizard configuration tab in the series.
     *
     * @see IxleriaWizardComposer
     */
    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {
        // The action wizard has a single tab.
        final WizardConfig tabGeneral = new WizardConfig("Add Task Wizard - Add Action", GENERAL_ZUL, Arrays.asList("Specify the SQL Server jobs you want to register with SQL Job Manager for monitoring. " +
                "\nSeparate multiple instances with a semicolon." +
                "\nUse the Browse button to get a list of instance names discovered by the SQL Job Manager service."));
        final List<WizardConfig> tabsList = new ArrayList<WizardConfig>();

        tabsList.add(tabGeneral);

        return tabsList;
    }

    /**
     * Overrides super-class onFinish method for execute the validate method.
     *
     * @see IxleriaWizardComposer
     */
    @Override
    public void onFinish() {
        // Finishing only validates here; saving the action happens in saveData.
        validate();
    }

    /**
     * Overrides super-class validate method for execute the validate method on
     * its models.
     *
     * @see IxleriaWizardComposer
     */
    @Override
    public void validate() {
        // The base validation runs first, then the general action tab validates its own fields.
        super.validate();

        ActionGeneralModel actionGeneral = (ActionGeneralModel) getModels().get(
                "GENERALACTION");

        actionGeneral.validate();

    }

    public void setCurrentTaskAction(TaskAction currentSelectedAction) {
        currentTaskAction = currentSelectedAction;
        // Needs the wizard models to exist already. editAction calls this only after the window's
        // components are created.
        ActionGeneralModel actionGeneral = (ActionGeneralModel) getModels().get("GENERALACTION");
        actionGeneral.setCurrentTaskAction(currentSelectedAction);
    }

    /**
     * Overrides super-class saveData method to put the generated action into
     * the action list of the parent wizard, adding it or replacing the edited one.
     *
     * @see IxleriaTabbedWizard
     * @see IxleriaWizardComposer
     */
    @Override
    public void saveData() {
        // Base save runs before the action is built from the general tab.
        super.saveData();
        ActionListModel actionListModel = (ActionListModel) getFatherComposer().getModels().get(ActionListModel.MODEL_ID);
        ActionGeneralModel actionGeneral = (ActionGeneralModel) getModels().get(
                "GENERALACTION");

        // If setupAction returns null, nothing is added or replaced, but the list still refreshes
        // and the window closes.
        final TaskAction taskAction = actionGeneral.setupAction();

        if (taskAction != null) {
            taskAction.setDetails(setDetailString(taskAction));
            List<TaskAction> actionList = actionListModel.getActionsList();
            if (currentMode.equals(ADD_MODE)) {
                // New actions get task ID 0.
                taskAction.setTaskID(0);
                actionListModel.getActionsList().add(taskAction);
            } else if (currentMode.equals(EDIT_MODE)) {
                // The edited action must still be in the list. Otherwise indexOf returns -1 and
                // set throws IndexOutOfBoundsException.
                int index =  actionList.indexOf(getCurrentTaskAction());
                actionListModel.getActionsList().set(index, taskAction);
            }
            log.debug(currentMode + " Action: " + taskAction.toString());
        }

        actionListModel.updateModelUi();
        closeWindow();
    }

    /**
     * Builds the grid's details text. For type 0 with program "run.cmd" and arguments "-x" it
     * gives "run.cmd -x"; with null arguments it gives "run.cmd " with a trailing space.
     */
    public String setDetailString(TaskAction taskAction) {
        String details = "";
        switch (taskAction.getActionType()) {
            case 0:
                details = taskAction.getProgScriptToStart() + " " + ((taskAction.getArguments() == null || taskAction.getArguments() == "")?"":taskAction.getArguments());
                break;
            case 6:
                // Type 6 shows the email recipient. Type 7 and all other types use the title.
                details = taskAction.getEmailTo();
                break;
            default:
                details = taskAction.getTitle();
                break;
        }
        return details;
    }

}
