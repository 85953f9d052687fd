/*
 * Backs the settings tab of the task scheduler wizard through ZK MVVM binding. String flags and
 * selected interval entries are bound to checkboxes, comboboxes and a textbox. init fills the
 * option lists and defaults, setModel reloads them from an existing TaskSetting, and setupSetting
 * builds a new TaskSetting from the current state. The delete-after option is allowed only when a
 * trigger in the composer's "TRIGGER LIST" model has an active end date; this is checked on toggle
 * and again in validate. init must run before setModel, because setModel searches the lists that
 * init creates.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler;

import com.ixleria.SQLEnterpriseJobManager.domain.TaskInstancesPolicy;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSetting;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTrigger;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.triggers.TriggerListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.AbstractMap;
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
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class TaskSchedulerSettingModel extends IxleriaAbstractTabViewModel {

    protected static final Logger log = Logger.getLogger(TaskSchedulerSettingModel.class);
    public static final String MODEL_ID = "SETTING LIST";

    @Wire
    private Checkbox restartEveryCheckbox;

    @Wire
    private Checkbox runLongerCheckBox;

    @Wire
    private Checkbox deleteAfterCheckBox;

    @Wire
    private Combobox deleteAfterComboBox;

    @Wire
    private Textbox timesTextBox;

    /**
     * Field name passed into the "no-null" message when the restart attempts textbox is empty.
     */
    private final String TIMETEXTBOX = "Times";
    private Integer taskID;
    /**
     * Stays false until setModel runs; it decides whether setupSetting sends task ID 0 or the
     * loaded task's ID.
     */
    private Boolean edit = false;
    /**
     * The flags are kept as "true"/"false" strings for the view bindings and are converted back
     * with string comparisons in setupSetting.
     */
    private String allowTask;
    private String missedTask;
    private String times;
    private String forceStop;
    private String restartEvery;
    private String runLonger;
    private String deleteAfter;
    private TaskSetting taskSetting;

    private List<TaskInstancesPolicy> ruleAppliesList;
    private TaskInstancesPolicy ruleApply;

    /**
     * Each entry pairs a display label with a number, and units differ per list: restart is in
     * minutes, stop is in hours (72 for "3 days"), and delete is in days. These default instances
     * are also added to their lists, so the combobox starts on an existing item.
     */
    private Map.Entry<String, Integer> restartEveryTimeInterval = new AbstractMap.SimpleEntry<>("1 minute", 1);
    private Map.Entry<String, Integer> stopTaskTimeInterval = new AbstractMap.SimpleEntry<>("3 days", 72);
    private Map.Entry<String, Integer> deleteAfterTimeInterval = new AbstractMap.SimpleEntry<>("30 days", 30);
    List<Map.Entry<String, Integer>> restartEveryTimeIntervalList;
    List<Map.Entry<String, Integer>> stopTaskTimeIntervalList;
    List<Map.Entry<String, Integer>> deleteAfterTimeIntervalList;
    @Wire
    Vlayout actionTab;

    public TaskSetting getTaskSetting() {
        return taskSetting;
    }

    @Override
    public Component getCurrentTab() {
        return actionTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        actionTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") TaskSchedulerWizardComposer composer) {
        setComposer(composer);
        restartEveryTimeIntervalList = new ArrayList<>();
        stopTaskTimeIntervalList = new ArrayList<>();
        deleteAfterTimeIntervalList = new ArrayList<>();
        //list value for restart every time interval
        restartEveryTimeIntervalList.add(restartEveryTimeInterval);
        // Values are minutes, so "1 hour" is stored as 60.
        restartEveryTimeIntervalList.add(new AbstractMap.SimpleEntry<>("5 minutes", 5));
        restartEveryTimeIntervalList.add(new AbstractMap.SimpleEntry<>("10 minutes", 10));
        restartEveryTimeIntervalList.add(new AbstractMap.SimpleEntry<>("15 minutes", 15));
        restartEveryTimeIntervalList.add(new AbstractMap.SimpleEntry<>("30 minutes", 30));
        restartEveryTimeIntervalList.add(new AbstractMap.SimpleEntry<>("1 hour", 60));
        restartEveryTimeIntervalList.add(new AbstractMap.SimpleEntry<>("2 hours", 120));

        //list value for stop if task runs longer
        stopTaskTimeIntervalList.add(new AbstractMap.SimpleEntry<>("1 hour", 1));
        stopTaskTimeIntervalList.add(new AbstractMap.SimpleEntry<>("2 hours", 2));
        stopTaskTimeIntervalList.add(new AbstractMap.SimpleEntry<>("4 hours", 4));
        stopTaskTimeIntervalList.add(new AbstractMap.SimpleEntry<>("8 hours", 8));
        stopTaskTimeIntervalList.add(new AbstractMap.SimpleEntry<>("12 hours", 12));
        stopTaskTimeIntervalList.add(new AbstractMap.SimpleEntry<>("1 day", 24));
        stopTaskTimeIntervalList.add(stopTaskTimeInterval);

        //list value for Delete it afterward
        deleteAfterTimeIntervalList.add(deleteAfterTimeInterval);
        deleteAfterTimeIntervalList.add(new AbstractMap.SimpleEntry<>("90 days", 90));
        deleteAfterTimeIntervalList.add(new AbstractMap.SimpleEntry<>("180 days", 180));
        deleteAfterTimeIntervalList.add(new AbstractMap.SimpleEntry<>("365 days", 365));

        ruleApply = TaskInstancesPolicy.NOT_START;
        // ListModelList lets the bound combobox render the enum values directly; NOT_START is
        // preselected.
        ruleAppliesList = new ListModelList<>();
        for (TaskInstancesPolicy instancesPolicy : TaskInstancesPolicy.values()) {
            ruleAppliesList.add(instancesPolicy);
        }

        allowTask = "true";
        missedTask = "false";
        times = "3";
        forceStop = "true";
        restartEvery = "false";
        deleteAfter = "false";
        runLonger = "true";
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void updateModelUi() {
        // The "*" property name notifies every bound property, so all bindings on this view model
        // reload.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    public TaskSetting setupSetting() {
        // A fresh TaskSetting is built on each call and replaces the field, so earlier edits to
        // the old object are not carried over.
        taskSetting = new TaskSetting();
        if (!edit) {
            taskSetting.setTaskID(0);
        } else {
            taskSetting.setTaskID(taskID);
        }
        // When restart is off, the selection is replaced by a ("0", 0) entry and attempts go back
        // to "3", so the result sends "0". When it is on with "15 minutes", the result sends "15".
        if (!restartEveryCheckbox.isChecked()) {
            restartEveryTimeInterval = new AbstractMap.SimpleEntry<>("0", 0);
            times = "3";
        }
        taskSetting.setIfFailsRestartInTime(restartEveryTimeInterval.getValue() + "");
        // These replacements overwrite the selected fields themselves, so a later call still sees
        // "0" until setModel or the combobox sets them again.
        if (!runLongerCheckBox.isChecked()) {
            stopTaskTimeInterval = new AbstractMap.SimpleEntry<>("0", 0);
        }
        if (!deleteAfterCheckBox.isChecked()) {
            deleteAfterTimeInterval = new AbstractMap.SimpleEntry<>("0", 0);
        }
        if ("true".equals(allowTask)) {
            taskSetting.setAllowOnDemandRun(true);
        } else {
            taskSetting.setAllowOnDemandRun(false);
        }
        taskSetting.setReRunIfScheduledMissed(!missedTask.equals("false"));
        // Throws NumberFormatException if times is not numeric; validate checks the textbox only
        // while restart is checked.
        taskSetting.setRestartAttempts(Integer.valueOf(times));
        taskSetting.setStopIfTaskRunMore(stopTaskTimeInterval.getValue() + "");
        taskSetting.setForceStop(!forceStop.equals("false"));
        // An unchecked delete option is sent as null, not "0", unlike the restart and stop
        // intervals.
        if (deleteAfterCheckBox.isChecked()) {
            taskSetting.setDeleteItAfter(deleteAfterTimeInterval.getValue() + "");
        } else {
            taskSetting.setDeleteItAfter(null);
        }
        taskSetting.setTaskInstancesPolicy(ruleApply);
        return taskSetting;
    }

    /**
     * Stored values are strings of numbers that are parsed and matched against the option lists; a
     * non-numeric string throws NumberFormatException. If no entry matches, the previous selection
     * stays and the flag keeps its old value. For example, restart "60" selects "1 hour" and sets
     * restartEvery to "true".
     */
    public void setModel(TaskSetting remoteTasksSetting) {
        edit = true;
        taskSetting = remoteTasksSetting;
        taskID = remoteTasksSetting.getTaskID();
        allowTask = remoteTasksSetting.getAllowOnDemandRun() + "";
        missedTask = remoteTasksSetting.getReRunIfScheduledMissed() + "";
        if (remoteTasksSetting.getIfFailsRestartInTime() != null) {
            int totalTime = Integer.parseInt(remoteTasksSetting.getIfFailsRestartInTime());
            for (int i = 0; i < restartEveryTimeIntervalList.size(); i++) {
                if (restartEveryTimeIntervalList.get(i).getValue().equals(totalTime)) {
                    restartEveryTimeInterval = restartEveryTimeIntervalList.get(i);
                    restartEvery = "true";
                    break;
                }
            }
            // Zero attempts are shown as the default "3".
            if (remoteTasksSetting.getRestartAttempts() == 0) {
                times = "3";
            } else {
                times = remoteTasksSetting.getRestartAttempts() + "";
            }
        }
        // Reset first, so the stop option is shown as on only when the stored hours match a list
        // entry, for example "72" matches "3 days".
        runLonger = "false";
        if (remoteTasksSetting.getStopIfTaskRunMore() != null) {
            int totalTime = Integer.parseInt(remoteTasksSetting.getStopIfTaskRunMore());
            for (int i = 0; i < stopTaskTimeIntervalList.size(); i++) {
                if (stopTaskTimeIntervalList.get(i).getValue().equals(totalTime)) {
                    stopTaskTimeInterval = stopTaskTimeIntervalList.get(i);
                    runLonger = "true";
                    break;
                }
            }
        }
        forceStop = remoteTasksSetting.getForceStop() + "";
        if (remoteTasksSetting.getDeleteItAfter() != null) {
            int totalTime = Integer.parseInt(remoteTasksSetting.getDeleteItAfter());
            for (int i = 0; i < deleteAfterTimeIntervalList.size(); i++) {
                // The Integer value is unboxed against the int, so this is a numeric comparison.
                if (deleteAfterTimeIntervalList.get(i).getValue() == totalTime) {
                    deleteAfterTimeInterval = deleteAfterTimeIntervalList.get(i);
                    deleteAfter = "true";
                    // Components are set directly here rather than through bindings, so the @Wire
                    // fields must already be injected when setModel is called.
                    deleteAfterComboBox.setDisabled(false);
                    deleteAfterCheckBox.setChecked(true);
                    break;
                }
            }
        } else {
            deleteAfterComboBox.setDisabled(true);
            deleteAfterCheckBox.setChecked(false);
        }
        ruleApply = remoteTasksSetting.getTaskInstancesPolicy();
        updateModelUi();
    }

    @Command("checkDeleteAfterCheckedOrNot")
    public void checkDeleteAfterCheckedOrNot() {
        if (isActiveEndDateOnTrigger()) {
            if(deleteAfterCheckBox.isChecked()) {
                deleteAfterComboBox.setDisabled(false);
                deleteAfter = "true";
            }
            else {
                deleteAfterComboBox.setDisabled(true);
            }
            updateModelUi();
        }else{
            showMessageForDeleteAfter();
        }
    }

    private boolean isActiveEndDateOnTrigger(){
        // Relies on the composer having registered the trigger tab's model under "TRIGGER LIST"; a
        // missing or different model fails here.
        final TriggerListModel triggerListModel = (TriggerListModel) getComposer().getModels().get("TRIGGER LIST");
        boolean flag = false;
        // Scans every trigger without stopping early; one trigger with a non-null end date is
        // enough to return true.
        for(TaskTrigger tasktrigger : triggerListModel.getTriggersList()){
            if(tasktrigger.getActiveEndDateTimes()!=null){
                flag = true;
            }
        }
        return flag;
    }

    private void showMessageForDeleteAfter(){
        deleteAfter = "false";
        deleteAfterCheckBox.setChecked(false);
        deleteAfterComboBox.setDisabled(true);
        WebUtil.showErrorBox("Sjm.Messages.can-not-create-task-without-trigger-task");
    }

    @Override
    public void validate() {
        // Clears the previous errors so each validation run reports only current problems.
        resetValidation();
        try {
            if (deleteAfterCheckBox.isChecked()) {
                if (!isActiveEndDateOnTrigger()) {
                    errors.add(new WrongValueException(deleteAfterCheckBox,
                            ELFunctions.getMessageWithParams("Sjm.Messages.can-not-create-task-without-trigger-task", "Task settings")));
                }
            }
            if(restartEveryCheckbox.isChecked()) {
                if (timesTextBox.getValue() == null || timesTextBox.getValue().trim().isEmpty()) {
                    errors.add(new WrongValueException(timesTextBox,
                            ELFunctions.getMessageWithParams("Sjm.Constraint.no-null", TIMETEXTBOX)));
                } else {
                    // Accepts 1 to 999 with no leading zero, so "0", "007" and "1000" are
                    // rejected.
                    if (!timesTextBox.getValue().matches("^([1-9][0-9]{0,2})$")) {
                        errors.add(new WrongValueException(timesTextBox,
                                ELFunctions.getMessage("Sjm.Labels.attempt-to-restart")));
                    }
                }
            }
        } catch (final WrongValuesException exs) {
            errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
        } catch (final WrongValueException ex) {
            errors.add(ex);
        } finally {
            // In finally, so the container always receives the result, including an empty error
            // list when everything passed.
            Events.sendEvent("onValidationComplete", this.getContainer(), this.getErrors());
        }
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        // Runs after the parent wiring, so the tab component exists when the composer selects it.
        composer.selectTab(this);
    }
}
