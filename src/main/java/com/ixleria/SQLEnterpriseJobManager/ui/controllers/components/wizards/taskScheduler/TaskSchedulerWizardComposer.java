/*
 * Runs a five-tab wizard that creates a new Windows scheduled task or edits an existing one, then
 * submits it through the task scheduler service. getAvailableWizardConfigList sets the tab order:
 * General, Triggers, Actions, Conditions, Settings. Each tab's model is read from getModels()
 * under a fixed string key. When editing, setModels loads the task and moves its trigger dates
 * into client time, and selectTab refills each tab from that task as the tab opens. On finish,
 * saveData builds remoteTaskScheduler from every model, shifts trigger dates back by clientOffset
 * for the service call, sends the task, and then restores the dates.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskLogonType;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSecurity;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTrigger;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.actions.ActionListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.triggers.TriggerListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.cwf.ui.dialogs.CustomMessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Messagebox;

/**
 * The edit flag and remoteTaskScheduler are state shared by setModels, selectTab, updateTask and
 * saveData. setEdit must be called before saving, because the flag decides whether updateTask
 * builds a new task or changes the loaded one.
 */
public class TaskSchedulerWizardComposer extends IxleriaWizardComposer {

    protected static final Logger log = Logger.getLogger(TaskSchedulerWizardComposer.class);
    private static final long serialVersionUID = 1L;

    /**
     * Tab names that identify each WizardConfig; the five are listed in the same order
     * getAvailableWizardConfigList returns them.
     */
    public static final String SETTINGS_TAB = "Settings";
    public static final String CONDITIONS_TAB = "Conditions";
    public static final String ACTIONS_TAB = "Actions";
    public static final String TRIGGERS_TAB = "Triggers";
    public static final String SECURITY_TAB = "Security";
    public static final String GENERAL_TAB = "General";
    /**
     * Page paths for each tab's view, passed to WizardConfig together with the matching tab name.
     */
    private final static String SETTINGS_ZUL = "components/wizards/taskSchedulers/task-scheduler-wizard-settings.zul";
    private final static String CONDITIONS_ZUL = "components/wizards/taskSchedulers/task-scheduler-wizard-conditions.zul";
    private final static String ACTIONS_ZUL = "components/wizards/taskSchedulers/task-scheduler-wizard-actions.zul";
    private final static String TRIGGERS_ZUL = "components/wizards/taskSchedulers/task-scheduler-wizard-triggers.zul";
    private final static String GENERAL_ZUL = "components/wizards/taskSchedulers/task-scheduler-wizard-general.zul";

    /**
     * Taken from the current session when the composer is created, so construction depends on an
     * active session.
     */
    Session session = Sessions.getCurrent();
    /**
     * The offset is added to or subtracted from Date.getTime(), so it is used as milliseconds. If
     * the session attribute is absent, toString throws NullPointerException; a non-numeric value
     * makes parseInt throw NumberFormatException; either way construction fails.
     */
    Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
    /**
     * Static and resolved once when the class loads, so every wizard instance shows the same title
     * text; each tab's WizardConfig receives it.
     */
    public static String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-task");
    /**
     * False means create mode: updateTask builds a fresh WindowsTask and saveData sends create
     * flag 0. True means edit mode: the loaded task is updated and flag 1 is sent.
     */
    private boolean edit;
    /**
     * The task being built or edited. In edit mode it must be set, by setModels or
     * setRemoteTaskScheduler, before selectTab or saveData reads it.
     */
    private WindowsTask remoteTaskScheduler;
    /**
     * Rebuilt as a new TaskSecurity on each updateTask call, then attached to remoteTaskScheduler.
     */
    private TaskSecurity remoteTaskSetting;
    private List<RemoteJobOperator> operators = new ArrayList<RemoteJobOperator>();
    private List<RemoteJobOperator> operatorsInMemory = new ArrayList<RemoteJobOperator>();
    private List<RemoteJobOperator> operatorsInDB = new ArrayList<RemoteJobOperator>();

    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {

        // Each tab pairs its name and page with one localized tip, a help link and the shared
        // title.
        WizardConfig tabGeneral = new WizardConfig(TaskSchedulerWizardComposer.GENERAL_TAB, GENERAL_ZUL,
                                                   Arrays.asList(ELFunctions.getLabel("Sjm.Messages" +
                                                                                              ".add-task-wizard-tip-1")),
                                                   "http://docs.example/display/jobs/Defining+General+Specifications+for+your+Task",
                                                   mainTitle);
        WizardConfig tabTriggers = new WizardConfig(TaskSchedulerWizardComposer.TRIGGERS_TAB,
                                                    TRIGGERS_ZUL,
                                                    Arrays.asList(ELFunctions.getLabel("Sjm.Messages" +
                                                                                               ".add-task-wizard-tip-2")),
                                                    "http://docs.example/display/jobs/Defining+triggers+for+your+Task",
                                                    mainTitle);
        WizardConfig tabActions = new WizardConfig(TaskSchedulerWizardComposer.ACTIONS_TAB,
                                                   ACTIONS_ZUL,
                                                   Arrays.asList(ELFunctions.getLabel("Sjm.Messages" +
                                                                                              ".add-task-wizard-tip-3")),
                                                   "http://docs.example/display/jobs/Defining+actions+for+your+Task",
                                                   mainTitle);
        WizardConfig tabConditions = new WizardConfig(TaskSchedulerWizardComposer.CONDITIONS_TAB,
                                                      CONDITIONS_ZUL,
                                                      Arrays.asList(ELFunctions.getLabel("Sjm.Messages" +
                                                                                                 ".add-task-wizard-tip-4")),
                                                      "http://docs.example/display/jobs/Defining+Conditions+for+your+Task",
                                                      mainTitle);
        WizardConfig tabSettings = new WizardConfig(TaskSchedulerWizardComposer.SETTINGS_TAB,
                                                    SETTINGS_ZUL,
                                                    Arrays.asList(ELFunctions.getLabel("Sjm.Messages" +
                                                                                               ".add-task-wizard-tip-5")),
                                                    "http://docs.example/display/jobs/Defining+Settings+for+your+Task",
                                                    mainTitle);
        // List order is the step order, which selectTab relies on when it maps step numbers 2 to 4
        // to the Triggers, Actions and Conditions tabs.
        final List<WizardConfig> tabsList = new LinkedList<>();
        tabsList.add(tabGeneral);
        tabsList.add(tabTriggers);
        tabsList.add(tabActions);
        tabsList.add(tabConditions);
        tabsList.add(tabSettings);
        return tabsList;
    }

    @Override
    public void onFinish() {
        // Shows a busy mask while saving; saveData clears it once the parent's save step finishes.
        Clients.showBusy(ELFunctions.getLabel("Messages.saving"));
        super.onFinish();
    }

    @Override
    public void saveData() {
        // The parent's save runs first; the task is assembled from the tab models after it
        // returns.
        super.saveData();
        // The message boxes below wait for the user, so the busy mask of onFinish must not cover them.
        Clients.clearBusy();
        // Keys must match those the tab models are registered under; a wrong key returns null and
        // fails at first use.
        final TaskSchedulerGeneralModel taskSchedulerGeneralModel = (TaskSchedulerGeneralModel) getModels().get("GENERAL");
        final TriggerListModel triggerListModel = (TriggerListModel) getModels().get("TRIGGER LIST");
        final ActionListModel actionListModel = (ActionListModel) getModels().get("ACTION LIST");
        final TaskSchedulerConditionModel taskSchedulerConditionModel = (TaskSchedulerConditionModel) getModels().get
                ("CONDITION LIST");
        final TaskSchedulerSettingModel taskSchedulerSettingModel = (TaskSchedulerSettingModel) getModels()
                .get("SETTING LIST");

        // Must run first: in create mode it is what creates remoteTaskScheduler, so the setters
        // below need it.
        updateTask(taskSchedulerGeneralModel);
        remoteTaskScheduler.setTaskActions(actionListModel.getUpdatedActionsList());

        // Trigger dates are shifted in place on the model's own objects, moving client time back
        // by clientOffset. For example, with an offset of 3600000, a start of 10:00 is sent as
        // 09:00.
        List<TaskTrigger> taskTriggers = triggerListModel.getUpdatedTriggersList();
        for (int i = 0; i < taskTriggers.size(); i++) {
            if (taskTriggers.get(i).getTaskActiveDateTime() != null) {
                taskTriggers.get(i).setTaskActiveDateTime(new Date(taskTriggers.get(i).getTaskActiveDateTime()
                                                                           .getTime() - clientOffset));
            }
            if (taskTriggers.get(i).getActiveEndDateTimes() != null) {
                taskTriggers.get(i).setActiveEndDateTimes(new Date(taskTriggers.get(i).getActiveEndDateTimes()
                                                                           .getTime() - clientOffset));
            }
        }
        // Sets the triggers on the task after their dates have been shifted.
        remoteTaskScheduler.setTaskTriggers(triggerListModel.getUpdatedTriggersList());
        remoteTaskScheduler.setTaskCondition(taskSchedulerConditionModel.setupCondition());
        // Refuses to save a task that has no triggers while the delete-after setting is "true",
        // and shows an error instead of calling the service.
        if (triggerListModel.getUpdatedTriggersList().size() == 0 && "true".equals(taskSchedulerSettingModel
                .getDeleteAfter())) {
            WebUtil.showErrorBox("Sjm.Messages.can-not-create-task-without-trigger-task");
            return;
        }
        remoteTaskScheduler.setTaskSetting(taskSchedulerSettingModel.setupSetting());
        // Compatibility is chosen on the General tab but is stored on the setting object built
        // from the Settings tab.
        remoteTaskScheduler.getTaskSetting().setCompatibility(taskSchedulerGeneralModel
                                                                      .getConfigureForCompatibility());
        log.debug(remoteTaskScheduler.toString());
        // Both branches call addTask; only the create-or-update flag and the create-mode ID
        // default differ.
        if (isEdit()) {
            try {
                // Flag 1 asks the service to update the existing task.
                remoteTaskScheduler.setCreateOrUpdate(1);
                TaskResponse taskResponse = ServiceFacade.INSTANCE.getTaskSchedulerService().addTask
                        (remoteTaskScheduler);
                // The success message replaces the {0} placeholder in the label with the task
                // name.
                if (taskResponse.getSuccess()) {
                    final String message = ELFunctions.getLabel("Sjm.Messages.success-update-task")
                                                      .replace("{0}", remoteTaskScheduler.getTaskName());
                    WebUtil.showMessageBox(true,
                                           Arrays.asList(message),
                                           ELFunctions.getLabel("Messages.success"),
                                           Messagebox.NONE, Arrays.asList(CustomMessageBox.UserResponse.OK), false);
                    // The window is closed before the refresh event is fired, so the task list
                    // reloads only after a successful save.
                    closeWindow();
                    WebUtil.triggerTaskSchedulerRefreshEvent();
                } else {
                    WebUtil.showErrorBox("Sjm.Labels.Error-add-task");
                }
            } catch (Exception e) {
                log.debug("Sjm.Messages.exception-occurred-updating-task");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            } finally {
                // Runs on success, failure and exception alike, undoing the earlier shift so the
                // trigger objects hold client time again.
                restoreClientTime(taskTriggers);
            }

        } else {
            try {
                // Flag 0 asks the service to create a new task.
                remoteTaskScheduler.setCreateOrUpdate(0);
                // A task built by updateTask already has ID 0; this covers a task set from outside
                // with no ID.
                if (remoteTaskScheduler.getTaskID() == null) {
                    remoteTaskScheduler.setTaskID(0);
                }

                TaskResponse taskResponse = ServiceFacade.INSTANCE.getTaskSchedulerService().addTask
                        (remoteTaskScheduler);

                if (taskResponse.getSuccess()) {
                    log.debug(String.format("The Task was saved successfully : %s", taskResponse.toString()));
                    // Unlike the update branch, this success box comes from a helper that stops
                    // further execution until the user closes it.
                    WebUtil.showSuccessBoxThatStopsExecution("Sjm.Messages.successfully-created-tasks-message");
                    closeWindow();
                    WebUtil.triggerTaskSchedulerRefreshEvent();
                } else {
                    WebUtil.showErrorBox("Sjm.Labels.Error-add-task");
                }
            } catch (Exception e) {
                log.debug("Sjm.Labels.exception-occurred-adding-task");
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            } finally {
                // Restores client time on the trigger objects after the create attempt, whatever
                // its outcome.
                restoreClientTime(taskTriggers);

            }
        }
    }

    /** Shifts the triggers' start and end dates forward by clientOffset, back to client time. */
    private void restoreClientTime(List<TaskTrigger> taskTriggers) {
        // Exact inverse of the shift in saveData: a date moved back by clientOffset is moved
        // forward by the same amount. Null dates are left null.
        for (int i = 0; i < taskTriggers.size(); i++) {
            if (taskTriggers.get(i).getTaskActiveDateTime() != null) {
                taskTriggers.get(i).setTaskActiveDateTime(new Date(taskTriggers.get(i).getTaskActiveDateTime()
                                                                           .getTime() + clientOffset));
            }
            if (taskTriggers.get(i).getActiveEndDateTimes() != null) {
                taskTriggers.get(i).setActiveEndDateTimes(new Date(taskTriggers.get(i).getActiveEndDateTimes()
                                                                           .getTime() + clientOffset));
            }
        }
    }

    /**
     * Copies the General tab fields and the trigger presence onto remoteTaskScheduler and builds a
     * new TaskSecurity for it. In edit mode the existing remoteTaskScheduler must not be null.
     */
    private void updateTask(final @NonNull TaskSchedulerGeneralModel taskSchedulerGeneralModel) {
        remoteTaskSetting = new TaskSecurity();
        // Only create mode replaces the task, so in edit mode fields this method does not set,
        // such as the existing task ID, are kept.
        if (!isEdit()) {
            remoteTaskScheduler = new WindowsTask();
            remoteTaskScheduler.setTaskID(0);
            remoteTaskSetting.setTaskID(0);
        }

        if (isEdit()) {
            // Edit mode keeps the status the General tab holds; a new task always starts as READY.
            remoteTaskScheduler.setStatus(taskSchedulerGeneralModel.getStatus());
        } else {
            remoteTaskScheduler.setStatus(TaskStatus.READY);
        }

        remoteTaskScheduler.setInstanceName(taskSchedulerGeneralModel.getInstance().getName());
        remoteTaskScheduler.setServerName(taskSchedulerGeneralModel.getServerName());
        remoteTaskScheduler.setAuthorName(taskSchedulerGeneralModel.getAuthor());

        // A new task's path joins location and name with no separator added. For example, location
        // "\Jobs\" and name "Backup" give "\Jobs\Backup". In edit mode the location alone is used
        // as the path.
        if (!isEdit()) {
            remoteTaskScheduler.setTaskPath(taskSchedulerGeneralModel.getLocation() + taskSchedulerGeneralModel.getName());
        } else {
            remoteTaskScheduler.setTaskPath(taskSchedulerGeneralModel.getLocation());
        }


        remoteTaskScheduler.setTaskName(taskSchedulerGeneralModel.getName());
        remoteTaskScheduler.setTaskDescription(taskSchedulerGeneralModel.getDescription());
        remoteTaskScheduler.setHidden("true".equals(taskSchedulerGeneralModel.getHidden()));
        remoteTaskScheduler.setEnabled(taskSchedulerGeneralModel.isEnabled());

        // Scheduled is true only when the trigger model's list is non-null and non-empty; it reads
        // getTriggersList, not the updated list that saveData uses.
        final TriggerListModel triggerListModel = (TriggerListModel) getModels().get("TRIGGER LIST");
        if ((triggerListModel.getTriggersList() == null) || (triggerListModel.getTriggersList().isEmpty())) {
            remoteTaskScheduler.setScheduled(false);
        } else {
            remoteTaskScheduler.setScheduled(true);
        }

        // Copied after the create-mode reset, so the security carries the task's current ID: 0 for
        // a new task, the loaded ID when editing.
        remoteTaskSetting.setTaskID(remoteTaskScheduler.getTaskID());
        // The user type is compared as the string "4"; any other value, including null, selects
        // PASSWORD.
        if ("4".equals(taskSchedulerGeneralModel.getUserType())) {
            remoteTaskSetting.setTaskLogonType(TaskLogonType.INTERACTIVETOKEN);
        } else {
            remoteTaskSetting.setTaskLogonType(TaskLogonType.PASSWORD);
        }
        // A store-password value of "true" overrides the logon type chosen above, whatever the
        // user type.
        if ("true".equals(taskSchedulerGeneralModel.getStorePassword())) {
            remoteTaskSetting.setTaskLogonType(TaskLogonType.S4U);
        }

        // Converts the "true" or other string flag to 1 or 0, as the security object expects.
        remoteTaskSetting.setRunHighPrivileges(("true".equals(taskSchedulerGeneralModel.getRunHighPrivileges()) ? 1 : 0));
        remoteTaskSetting.setUserAccount(taskSchedulerGeneralModel.getUserAccount());

        // The new security object replaces any security the task already held.
        remoteTaskScheduler.setTaskSecurity(remoteTaskSetting);
    }

    @Override
    public void validate() {
        // Runs the parent's checks first, then links the General, Actions and Settings models
        // before the settings check.
        super.validate();

        final TaskSchedulerGeneralModel taskSchedulerGeneralModel = (TaskSchedulerGeneralModel) getModels().get
                ("GENERAL");
        final ActionListModel actionListModel = (ActionListModel) getModels().get("ACTION LIST");
        final TaskSchedulerSettingModel taskSchedulerSettingModel = (TaskSchedulerSettingModel) getModels()
                .get("SETTING LIST");

        // Chains the next view model from General to Actions, and from Actions to Settings.
        taskSchedulerGeneralModel.setNextViewModel(actionListModel);
        actionListModel.setNextViewModel(taskSchedulerSettingModel);

        taskSchedulerSettingModel.validate();
    }

    /**
     * Loads an existing task into the wizard, shifting trigger dates by the client offset
     *
     * @param windowsTask with data model
     */
    public void setModels(final @NonNull WindowsTask windowsTask) {
        // Keeps a reference to the given task, not a copy, so the date changes below modify the
        // caller's object.
        remoteTaskScheduler = windowsTask;

        final TaskSchedulerGeneralModel taskSchedulerGeneralModel = (TaskSchedulerGeneralModel) getModels().get
                ("GENERAL");
        final TriggerListModel triggerListModel = (TriggerListModel) getModels().get("TRIGGER LIST");
        final ActionListModel actionListModel = (ActionListModel) getModels().get("ACTION LIST");
        final TaskSchedulerConditionModel taskSchedulerConditionModel = (TaskSchedulerConditionModel) getModels().get
                ("CONDITION LIST");
        final TaskSchedulerSettingModel taskSchedulerSettingModel = (TaskSchedulerSettingModel) getModels()
                .get("SETTING LIST");

        // Each trigger date is either cleared as a sentinel or moved forward by clientOffset into
        // client time, the reverse of the shift in saveData.
        for (int i = 0; i < windowsTask.getTaskTriggers().size(); i++) {
            if (windowsTask.getTaskTriggers().get(i).getTaskActiveDateTime() != null) {
                Date date = new Date(windowsTask.getTaskTriggers().get(i).getTaskActiveDateTime().getTime());
                // A start in the same year as this year-1 date is treated as "no start" and set to
                // null; only the year is compared.
                Date minDate = new LocalDateTime(1, 1, 1, 0, 30, 0).toDate();
                if (date.getYear() == minDate.getYear()) {
                    windowsTask.getTaskTriggers().get(i).setTaskActiveDateTime(null);
                } else {
                    windowsTask.getTaskTriggers().get(i).setTaskActiveDateTime(new Date(date.getTime() + clientOffset));
                }
            }
            if (windowsTask.getTaskTriggers().get(i).getActiveEndDateTimes() != null) {
                Date date = new Date(windowsTask.getTaskTriggers().get(i).getActiveEndDateTimes().getTime());
                Date maxDate = new LocalDateTime(9998, 12, 31, 5, 30, 0).toDate();
                // An end in year 9998 or later is treated as "no end" and set to null. For
                // example, year 9999 clears the date, while 2030 is shifted by the offset.
                if (date.getYear() >= maxDate.getYear()) {
                    windowsTask.getTaskTriggers().get(i).setActiveEndDateTimes(null);
                } else {
                    windowsTask.getTaskTriggers().get(i).setActiveEndDateTimes(new Date(date.getTime() + clientOffset));
                }
                // Runs only for triggers that have an end date, whichever branch above was taken.
                windowsTask.getTaskTriggers().get(i).setTriggerID(1);
            }
        }

        // Only the General model is filled here; selectTab fills the other tabs from
        // remoteTaskScheduler when they open.
        taskSchedulerGeneralModel.setModel(windowsTask);
    }

    @Override
    public void close() {
        // The window closes only if the user confirms; otherwise the wizard stays as it is.
        if (WebUtil.showConfirmationBox("Sjm.Labels.are-you-sure-want-to-close", "Sjm.Labels.close-wizard")) {
            closeWindow();
        }
    }

    @Override
    public void doAfterCompose(final @NonNull IxleriaTabbedWizard comp)
            throws Exception {
        super.doAfterCompose(comp);
        // Sets a fixed panel size after the parent has composed the wizard.
        comp.getWizardPanel().setHeight("750px");
        comp.getWizardPanel().setWidth("1072px");
    }

    /**
     * In edit mode, refreshes the selected tab's model from the task being edited
     */
    @Override
    public void selectTab(IxleriaAbstractTabViewModel model) {
        // In create mode only the parent's tab selection runs; the tabs keep whatever the user
        // entered.
        super.selectTab(model);
        if (isEdit()) {
            // The last step is the Settings tab, per the list order.
            if (model.getIxleriaTabbedWizard().isLastStep()) {
                // For settings tab
                final TaskSchedulerSettingModel taskSchedulerSettingModel = (TaskSchedulerSettingModel) getModels()
                        .get("SETTING LIST");
                // The first visit loads settings from the task. Later visits rebuild them from the
                // tab's own input, so edits made on the tab are kept.
                if (taskSchedulerSettingModel.getTaskSetting() == null) {
                    taskSchedulerSettingModel.setModel(remoteTaskScheduler.getTaskSetting());
                } else {
                    taskSchedulerSettingModel.setModel(taskSchedulerSettingModel.setupSetting());
                }
                taskSchedulerSettingModel.updateModelUi();
            } else if (model.getIxleriaTabbedWizard().getStepNumber() == 2) {
                // for triggers tab
                final TriggerListModel triggerListModel = (TriggerListModel) getModels().get("TRIGGER LIST");
                // Triggers are reloaded from the task on every visit to this step, together with
                // the task ID.
                triggerListModel.setTriggerList(remoteTaskScheduler.getTaskTriggers(), remoteTaskScheduler.getTaskID());
                triggerListModel.updateModelUi();
            } else if (model.getIxleriaTabbedWizard().getStepNumber() == 3) {
                // for actions tab
                final ActionListModel actionListModel = (ActionListModel) getModels().get("ACTION LIST");
                // Actions are likewise reloaded from the task each time this step opens.
                actionListModel.setActionList(remoteTaskScheduler.getTaskActions());
                actionListModel.updateModelUi();
            } else if (model.getIxleriaTabbedWizard().getStepNumber() == 4) {
                // for condition tab
                final TaskSchedulerConditionModel taskSchedulerConditionModel = (TaskSchedulerConditionModel) getModels()
                        .get("CONDITION LIST");
                // Same first-visit rule as Settings: the task's condition is used once, and after
                // that the tab's own current input.
                if (taskSchedulerConditionModel.getTaskCondition() == null) {
                    taskSchedulerConditionModel.setModel(remoteTaskScheduler.getTaskCondition());
                } else {
                    taskSchedulerConditionModel.setModel(taskSchedulerConditionModel.setupCondition());
                }
                taskSchedulerConditionModel.updateModelUi();
            }
        }
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setRemoteTaskScheduler(WindowsTask remoteTaskScheduler) {
        this.remoteTaskScheduler = remoteTaskScheduler;
    }

    public WindowsTask getRemoteTaskScheduler() {
        return remoteTaskScheduler;
    }

    public void setRemoteTaskSetting(TaskSecurity remoteTaskSetting) {
        this.remoteTaskSetting = remoteTaskSetting;
    }

    public TaskSecurity getRemoteTaskSetting() {
        return remoteTaskSetting;
    }

    public void setOperators(List<RemoteJobOperator> operators) {
        this.operators = operators;
    }

    public List<RemoteJobOperator> getOperatorsInMemory() {
        return operatorsInMemory;
    }

    public void setOperatorsInMemory(List<RemoteJobOperator> operatorsInMemory) {
        this.operatorsInMemory = operatorsInMemory;
    }

    public List<RemoteJobOperator> getOperatorsInDB() {
        return operatorsInDB;
    }

    public void setOperatorsInDB(List<RemoteJobOperator> operatorsInDB) {
        this.operatorsInDB = operatorsInDB;
    }
}
