package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionConfigurationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.StepAction;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskAction;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.steps.StepWrapper;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.TaskSchedulerGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.TaskSchedulerWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

/**
 * View model of the action list tab of the task scheduler wizard, used for adding and editing actions.
 *
 */
@AfterCompose(superclass = true)
@ToString
@EqualsAndHashCode(callSuper = true)
public class ActionListModel extends IxleriaAbstractTabViewModel {

    protected static final Logger log = Logger.getLogger(ActionListModel.class);

    private static final String ACTION_WIZARD_WINDOW_ID = "actionWizardWindow";

    private static final String ACTION_LIST = "action";

    /** ZUL file name. */
    private static final String ACTIONS_WIZARD_ZUL = "components/wizards/taskSchedulers/actions/action-wizard.zul";

    /**
     * Model identification.
     */
    public static final String MODEL_ID = "ACTION LIST";

    @Getter
    @Setter
    private StepWrapper startStep;

    @Getter
    @Setter
    @Wire
    private Window addActionWindow;

    @Setter
    @Getter
    private List<ActionConfigurationWrapper> onFailActionList;

    @Setter
    @Getter
    private List<ActionConfigurationWrapper> onSuccessActionList;

    @Setter
    @Getter
    private Map<StepAction, String> stepActionNameMap;

    @Setter
    @Getter
    private boolean listChanged;

    @Setter
    @Getter
    private DBStatus status;

    @Getter
    @Setter
    private List<TaskAction> actionsList;

    @Getter
    @Setter
    private TaskAction selectedAction;

    @Getter
    @Setter
    private TaskAction selectedActionToAdd;

    @Getter
    @Setter
    private boolean viewDisabled;

    @Wire
    @Setter
    @Getter
    private Button stepViewBtn;

    @Wire
    @Setter
    @Getter
    private Vlayout actionsTab;

    @Wire
    @Getter
    @Setter
    private Component mainView;

    @Getter
    @Setter
    @Wire
    private IxleriaGrid actionsGrid;

    /**
     * Default Constructor
     */
    public ActionListModel() {
        // Read-only sessions open the tab with editing disabled.
        if (SessionUtil.isReadOnly()) {
            viewDisabled = true;
        }
    }

    /**
     * Return the Action List Model Id
     *
     * @return
     */
    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    /**
     * Return the Action list tab as current tab
     *
     * @return
     */
    @Override
    public Component getCurrentTab() {
        return actionsTab;
    }

    /**
     * Set the Action list tab as current tab
     *
     * @param currentTab
     */
    @Override
    public void setCurrentTab(Component currentTab) {
        actionsTab = (Vlayout) currentTab;
    }

    /**
     * This is an ZK internal method
     * Called immediately after the object was created. DO NOT CALL THIS METHOD.
     *
     * @param composer the wizard composer bound to the view
     */
    @Init
    public void init(@BindingParam("composer")TaskSchedulerWizardComposer composer) {
        // set initial values for the view
        setComposer(composer);
    }

    /**
     * Method that is called after composer event going to load on the task wizard
     *
     * @param view
     */
    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        // Starts from an empty list, so any list set before composing is replaced here. The change
        // is posted so the grid rebinds to the new instance.
        actionsList = new ArrayList<>();
        BindUtils.postNotifyChange(null, null, this, "actionsList");
        composer.selectTab(this);
        // Sizes the grid's loading spinner to the current row count, which is zero at this point.
        WebUtil.overrideSpinnerGrid(actionsGrid, actionsList.size());
    }

    /**
     * Action for adding a new action
     */
    @Command("addNewAction")
    public void addNewAction() {
        // Only one action wizard may be open per desktop. If a window with that ID already exists,
        // the command does nothing.
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), ACTION_WIZARD_WINDOW_ID) != null) {
            return;
        }
        addActionWindow = (Window) Executions.createComponents(ACTIONS_WIZARD_ZUL, null, null);

        // The first child of the wizard window must be the IxleriaTabbedWizard, or this cast fails.
        IxleriaTabbedWizard aux = (IxleriaTabbedWizard) addActionWindow.getChildren().get(0);
        ActionWizardComposer composer = (ActionWizardComposer) aux.getComposer();
        aux.getComposer().setFatherComposer(this.composer);
        composer.setFatherComposer(this.composer);
        // In ADD_MODE, saveData appends the built action to this model's list instead of replacing
        // one.
        composer.setCurrentMode(ActionWizardComposer.ADD_MODE);
        addActionWindow.setSclass("wizard-top");
        addActionWindow.doModal();
    }

    /**
     * Action for editing an existing Action
     */
    @Command("editAction")
    public void editAction() {
        // Editing needs a selected row; without one the command does nothing.
        if (selectedAction == null) {
            return;
        }
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), ACTION_WIZARD_WINDOW_ID) != null) {
            return;
        }
        addActionWindow = (Window) Executions.createComponents(ACTIONS_WIZARD_ZUL, null, null);

        IxleriaTabbedWizard aux = (IxleriaTabbedWizard) addActionWindow.getChildren().get(0);
        ActionWizardComposer composer = (ActionWizardComposer) aux.getComposer();
        // The model key must match the one the action wizard registers for its general tab.
        ActionGeneralModel actionGeneralModel = (ActionGeneralModel) aux.getComposer().getModels().get("GENERALACTION");

        composer.setFatherComposer(this.composer);
        composer.setCurrentMode(ActionWizardComposer.EDIT_MODE);
        // The selected action must be set before updateModelUi so the form shows its values.
        // saveData later finds it again in actionsList by indexOf.
        composer.setCurrentTaskAction(selectedAction);
        actionGeneralModel.updateModelUi();
        addActionWindow.setSclass("wizard-top");
        addActionWindow.doModal();
        // The wizard composer keeps its own reference to the action, so clearing the grid
        // selection does not affect the edit.
        selectedAction = null;
        BindUtils.postNotifyChange(null, null, this, "selectedAction");
    }

    /**
     * Sets the list of Actions
     *
     * @param tasksAction
     */
    public void setActionList(List<TaskAction> tasksAction) {
        // A null input becomes an empty list, so later size() calls never see null.
        if (tasksAction == null) {
            tasksAction = new ArrayList<>();
        }

        // This composer is never attached to a view. It is used only to build each row's details
        // text.
        ActionWizardComposer actionWizardComposer = new ActionWizardComposer();

        for (TaskAction taskAction : tasksAction) {
            // Actions passed in here come from storage, so each is flagged as persisted.
            taskAction.setPersisted(true);
            taskAction.setDetails(actionWizardComposer.setDetailString(taskAction));
        }
        // The given list itself is stored, not a copy. Later adds and removes change the caller's
        // list too.
        actionsList = tasksAction;
        updateModelUi();

    }

    /**
     * Load paginated list of actions as grid to display
     *
     * @param persisted specify whether the action must be persisted at database or not. It is used because when we
     *                  execute the add task wizard we are not adding tasks into database
     */
    protected List<TaskAction> loadActionList(boolean persisted) {
        PaginationWrapper<TaskAction> actionPageWrapper = new PaginationWrapper<TaskAction>();
        List<TaskAction> actionListPage = new ArrayList<>();
        TaskSchedulerGeneralModel firstTab = (TaskSchedulerGeneralModel) composer.getModels().get("GENERAL");

        actionListPage = actionPageWrapper.getPage();
        return actionListPage;
    }

    /**
     * Gets the list of updated actions to store it at database
     *
     * @return
     */
    public List<TaskAction> getUpdatedActionsList() {
        // Returns the live list that the grid edits, not a snapshot.
        return actionsList;
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {
        // the action list has no child models.
    }

    /**
     * This method updates the view of the Add Task Scheduler Wizard with the current list of actions
     */
    @Override
    public void updateModelUi() {
        WebUtil.overrideSpinnerGrid(actionsGrid , actionsList.size());
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * Removes the selected action from the action list, deleting it from the database when it is already stored,
     * and refreshes the model
     */
    @Command("deleteAction")
    public void deleteAction() {
        if (selectedAction != null) {
            log.debug("removing " + selectedAction.toString());
            // An action with an ID is deleted from the database immediately, not when the task
            // wizard finishes. If that delete throws, the error is shown and the row stays in
            // the list.
            if(selectedAction.getActionID() != 0) { // a non-zero id means the action is already stored
                try {
                    ServiceFacade.INSTANCE.getTaskSchedulerService().deleteAction(selectedAction.getActionID());
                } catch (ServiceException e) {
                    log.error("Could not delete action " + selectedAction.getActionID(), e);
                    WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
                    return;
                }
            }
            // Removes the first element equal to the selection.
            actionsList.remove(selectedAction);
            selectedAction = null;
            BindUtils.postNotifyChange(null, null, this, "*");
        }
    }

    /**
     * Validates that the action list is not empty and contains no deprecated email actions (types 6 and 7).
     */
    @Override
    public void validate() {
        // Clears errors from any earlier run so they are not reported twice.
        resetValidation();

        IxleriaTabbedWizard ixleriaTabbedWizard = (IxleriaTabbedWizard) WebUtil.getComponentById(Executions.getCurrent()
                .getDesktop(), "taskWizard");
        // The composer is looked up again from the "taskWizard" component on the current desktop.
        composer = ixleriaTabbedWizard.getComposer();

        TaskSchedulerGeneralModel taskSchedulerGeneralModel = (TaskSchedulerGeneralModel) composer.getModels().get("GENERAL");
        ActionListModel actionListModel = (ActionListModel) composer.getModels().get(ActionListModel.MODEL_ID);

        // perform validation with global exception handler
        try {
            // Emptiness is judged by the grid's rendered rows, not by actionsList.
            if (actionsGrid.getItemCount() == 0) {
                errors.add(new WrongValueException(actionsGrid, ELFunctions.getMessageWithParams("Sjm.action.no-empty", "action")));
            } else {
                for (final TaskAction taskAction : actionListModel.actionsList) {
                    // Action types 6 and 7 are the deprecated email actions. The first one found
                    // ends the loop through the ServiceException handler below, which adds a
                    // single error.
                    if (taskAction.getActionType() == 6
                            || taskAction.getActionType() == 7) {
                        throw new ServiceException("Warning");
                    }
                }
            }
            // Each path sends onValidationComplete exactly once. On this path the error list may
            // still hold the empty-list error.
            Events.sendEvent("onValidationComplete", getContainer(), getErrors());

        } catch (WrongValuesException exs) {
            errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        } catch (WrongValueException ex) {
            errors.add(ex);
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        } catch (ServiceException se) {
            // email actions are deprecated; the user has to remove them before proceeding
            String message = ELFunctions.getMessageWithParams("Sjm.Labels.depricated-email-feature", taskSchedulerGeneralModel
                    .getName());
            errors.add(new WrongValueException(super.getContainer(), message));
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        }
    }

}
