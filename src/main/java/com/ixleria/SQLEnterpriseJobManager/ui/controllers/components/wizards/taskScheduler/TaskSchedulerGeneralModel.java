/*
 * Backs the general tab of the task scheduler wizard. At init it loads the instances that may
 * receive a task: online ones whose tasks are monitored. Picking a server derives the machine
 * name, loads the author and default run-as account, and may clear the trigger list tab after
 * confirmation. setModel fills every field from an existing WindowsTask, mapping the logon type
 * back to the radio values. validate only gathers errors for a missing server or name.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskCompatibility;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskLogonType;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSecurity;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.triggers.TriggerListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;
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
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

/**
 * View model of the general tab of the task scheduler wizard: server, name, description,
 * security options and compatibility of the task. Flags bound to radio groups and checkboxes are
 * kept as the strings "true"/"false", as the other tabs of this wizard do.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class TaskSchedulerGeneralModel extends IxleriaAbstractTabViewModel {

    protected static final Logger log = Logger.getLogger(TaskSchedulerGeneralModel.class);
    /**
     * Key under which the composer registers this tab; the trigger tab is looked up under "TRIGGER
     * LIST".
     */
    public static final String MODEL_ID = "GENERAL";

    /**
     * "Run only when user is logged on"; the composer turns it into INTERACTIVETOKEN.
     */
    public static final String USER_TYPE_LOGGED_ON = "4";
    /**
     * "Run whether user is logged on or not"; the composer turns it into PASSWORD, or S4U when the
     * password is not stored.
     */
    public static final String USER_TYPE_LOGGED_ON_OR_NOT = "12";
    /**
     * Root folder of the task scheduler library. A new task's path is this location followed by
     * its name.
     */
    public static final String ROOT_LOCATION = "\\";

    private static final String TASK_NAME = "Name";
    private static final String SERVER = "Server";

    @Wire
    private Textbox nameTextbox;

    @Wire
    private Combobox serverCombobox;

    @Wire
    Vlayout generalTab;

    private boolean edit;
    private List<Instance> instanceList = new ArrayList<>();
    private Instance instance;
    /**
     * Server that was active before the latest change; onChangeServer compares names with it and
     * restores it on cancel.
     */
    private Instance lastInstance;
    /**
     * Machine name, either derived from the instance name or taken from an edited task.
     */
    private String serverName;
    private String name;
    private String description;
    private String author;
    /**
     * A new task starts at the root; setModel overwrites this with the task's full path.
     */
    private String location = ROOT_LOCATION;
    private TaskStatus status = TaskStatus.READY;
    private boolean enabled = true;
    private String hidden = "false";
    private String runHighPrivileges = "false";
    private String storePassword = "false";
    /**
     * New tasks default to running only when the user is logged on.
     */
    private String userType = USER_TYPE_LOGGED_ON;
    /**
     * Filled from the author only while it is blank, so a typed account survives server changes.
     */
    private String userAccount;
    /**
     * Default compatibility, kept when an edited task reports none.
     */
    private TaskCompatibility configureForCompatibility = TaskCompatibility.V2;
    private List<TaskCompatibility> compatibilityList;
    private boolean readOnlyUser;

    /**
     * The read-only flag is read from the session once, when the binder creates the model.
     */
    public TaskSchedulerGeneralModel() {
        if (SessionUtil.isReadOnly()) {
            readOnlyUser = true;
        }
    }

    @Override
    public Component getCurrentTab() {
        return generalTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.generalTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") TaskSchedulerWizardComposer composer) {
        setComposer(composer);
        // AT has no label, so it is not offered.
        compatibilityList = new ArrayList<>();
        for (TaskCompatibility compatibility : TaskCompatibility.values()) {
            if (compatibility != TaskCompatibility.AT) {
                compatibilityList.add(compatibility);
            }
        }
        // Loaded during init, before setModel runs, so an edited task's instance can be matched by
        // name.
        loadInstances();
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        composer.selectTab(this);
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {
    }

    @Override
    public void updateModelUi() {
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * Only online instances whose tasks are monitored can receive a task.
     */
    private void loadInstances() {
        instanceList = new ArrayList<>();
        try {
            List<FilterOption> options = new ArrayList<>();
            // Filter that keeps only instances whose status equals ONLINE.
            options.add(new FilterOption(String.valueOf(InstanceStatus.ONLINE.getId()), "true", "true"));
            List<FilterProperty> properties = new ArrayList<>(Arrays.asList(
                    new FilterProperty(FilterType.InstanceStatus, FilterOperator.Equals, options)));
            // All matches are fetched in a single page starting at 0, sorted by "Name".
            for (Instance monitoredInstance : ServiceFacade.INSTANCE.getInstancesService()
                    .getFilteredInstancePage(0, Integer.MAX_VALUE, properties, "Name", true).getPage()) {
                // A null monitored flag counts as not monitored.
                if (monitoredInstance.getMonitoredTask() != null && monitoredInstance.getMonitoredTask()) {
                    instanceList.add(monitoredInstance);
                }
            }
        } catch (ServiceException e) {
            log.error(e.getMessage(), e);
            // The call fails before the loop starts, so the list stays empty and no server can be
            // chosen.
            WebUtil.showErrorBox(e.getCause(), "Sjm.Labels.error-connected-instances-empty");
        }
    }

    /**
     * Called when another server is picked. Triggers belong to the server they were made for, so
     * existing ones are dropped once the user confirms; otherwise the previous server stays.
     */
    @Command("onChangeServer")
    public void onChangeServer() {
        if (instance == null) {
            return;
        }
        // Null when no tab is registered under that key, in which case no confirmation is asked.
        TriggerListModel triggerListModel = (TriggerListModel) composer.getModels().get("TRIGGER LIST");
        // Servers are compared by name. The first pick, with no lastInstance, never asks, nor does
        // a change while no trigger exists.
        if (lastInstance != null && !lastInstance.getName().equals(instance.getName())
                && triggerListModel != null && triggerListModel.getTriggersList() != null
                && !triggerListModel.getTriggersList().isEmpty()) {
            if (WebUtil.showConfirmationBox("Sjm.Messages.change-task-server", "Sjm.Messages.change-task-server-title")) {
                triggerListModel.getTriggersList().clear();
                triggerListModel.updateModelUi();
            } else {
                // Cancelling puts the combobox back on the previous server; author and account
                // stay as they were.
                instance = lastInstance;
                updateModelUi();
                return;
            }
        }
        // Recorded before the author lookup, so a failed lookup still counts as a completed
        // change.
        lastInstance = instance;
        serverName = getServerNameOf(instance);
        loadAuthor();
        updateModelUi();
    }

    /**
     * The machine part of the instance name: "HOST\SQL2019" gives "HOST", a default instance is
     * named after its machine.
     */
    private String getServerNameOf(Instance serverInstance) {
        String instanceName = serverInstance.getName();
        int index = instanceName.indexOf('\\');
        return index < 0 ? instanceName : instanceName.substring(0, index);
    }

    /**
     * The author is the account the service works with on the chosen server. It is also the
     * default account the task runs as.
     */
    private void loadAuthor() {
        // Only the instance and server names are set; the service call needs no other task data.
        WindowsTask task = new WindowsTask();
        task.setInstanceName(instance.getName());
        task.setServerName(serverName);
        try {
            // On failure the author keeps its previous value.
            author = ServiceFacade.INSTANCE.getTaskSchedulerService().getAuthorName(task);
        } catch (ServiceException e) {
            log.error(e.getMessage(), e);
            WebUtil.showErrorBox(e.getCause(), "Sjm.Messages.exception-occurred-when-getting-author-name");
        }
        if (StringUtils.isBlank(userAccount)) {
            userAccount = author;
        }
    }

    /**
     * Loads an existing task for editing.
     */
    public void setModel(WindowsTask windowsTask) {
        // Cleared first so a task on an unknown instance does not keep the previous selection.
        instance = null;
        for (Instance taskInstance : instanceList) {
            if (taskInstance.getName().equals(windowsTask.getInstanceName())) {
                instance = taskInstance;
                break;
            }
        }
        // The task may live on an instance that is no longer offered; it is still shown.
        if (instance == null) {
            // The added Instance carries only the name, so later code must not rely on its id.
            instance = new Instance();
            instance.setName(windowsTask.getInstanceName());
            instanceList.add(instance);
        }
        lastInstance = instance;
        // Taken from the task as stored rather than derived from the instance name.
        serverName = windowsTask.getServerName();
        name = windowsTask.getTaskName();
        description = windowsTask.getTaskDescription();
        author = windowsTask.getAuthorName();
        // An existing task is saved back under its full path, so the location holds the whole path.
        location = windowsTask.getTaskPath();
        status = windowsTask.getStatus();
        // A null flag means disabled, and a null hidden flag means not hidden.
        enabled = Boolean.TRUE.equals(windowsTask.getEnabled());
        hidden = Boolean.TRUE.equals(windowsTask.getHidden()) + "";

        TaskSecurity taskSecurity = windowsTask.getTaskSecurity();
        if (taskSecurity != null) {
            userAccount = taskSecurity.getUserAccount();
            // Only the value 1 gives "true".
            runHighPrivileges = (taskSecurity.getRunHighPrivileges() == 1) + "";
            TaskLogonType logonType = taskSecurity.getTaskLogonType();
            // Any logon type other than INTERACTIVETOKEN selects the "logged on or not" option.
            if (logonType == TaskLogonType.INTERACTIVETOKEN) {
                userType = USER_TYPE_LOGGED_ON;
                storePassword = "false";
            } else {
                userType = USER_TYPE_LOGGED_ON_OR_NOT;
                storePassword = (logonType == TaskLogonType.S4U) + "";
            }
        }
        // Both the settings and their compatibility may be absent.
        if (windowsTask.getTaskSetting() != null && windowsTask.getTaskSetting().getCompatibility() != null) {
            configureForCompatibility = windowsTask.getTaskSetting().getCompatibility();
        }
        updateModelUi();
    }

    /**
     * Checks this tab when the user moves on. The errors are shown by onClickNext.
     */
    @Override
    public void validate() {
        // Clears errors left by an earlier check before gathering new ones.
        resetValidation();
        // Null until a server is picked or an edited task is loaded.
        if (instance == null) {
            errors.add(new WrongValueException(serverCombobox,
                    ELFunctions.getMessageWithParams("Sjm.Constraint.no-empty", SERVER)));
        }
        // Blank names such as "   " are rejected too.
        if (StringUtils.isBlank(name)) {
            errors.add(new WrongValueException(nameTextbox,
                    ELFunctions.getMessageWithParams("Sjm.Constraint.no-empty", TASK_NAME)));
        }
    }
}
