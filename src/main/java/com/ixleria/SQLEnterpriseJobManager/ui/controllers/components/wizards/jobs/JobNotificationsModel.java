/*
 * Backs the notifications tab of the job wizard: it holds per-channel switches (email, page, net
 * send, event log, automatic delete), their trigger levels and chosen operators. The instance is
 * taken from the wizard's "GENERAL" model, and the operator list is reloaded through the service
 * facade whenever that instance changes. setModel(RemoteJob) fills the tab from a job's stored
 * NotifyConfiguration, and setupNotifyConfiguration writes the tab's state back into one. Each
 * change that the view must see ends with updateModelUi, which notifies every bound property.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionLevel;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkEditJob;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.NotifyConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;

import java.awt.Checkbox;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Vlayout;

/**
 * Represents the model for notifications tab. <br>
 * 
 */
@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class JobNotificationsModel extends IxleriaAbstractTabViewModel {
    protected static final Logger log = Logger.getLogger(JobNotificationsModel.class);
    /**
     * Operator name that setModel(RemoteJob) treats like a missing name, so that channel stays
     * switched off.
     */
    private static final String UNKNOWN_OPERATOR = "(unknown)";
    /*--------------------Variables-------------------*/
    private boolean email;
    private boolean page;
    private boolean netSend;
    private boolean writeToWindowsLog;
    private boolean automaticallyDeleteJob;
    private ActionLevel notifyLevelEventlog;
    private ActionLevel notifyLevelEmail;
    private ActionLevel notifyLevelNetsend;
    private ActionLevel notifyLevelPage;
    private ActionLevel deleteLevel;
    private RemoteJobOperator notifyEmailOperator;
    private RemoteJobOperator notifyNetsendOperator;
    private RemoteJobOperator notifyPageOperator;
    private List<RemoteJobOperator> remoteJobOperators;
    private List<ActionLevel> notificationActions;
    private Instance instance;
    /**
     * Holds "loadFromDB" until setModel(RemoteJob) is called, which sets it to null whether or not
     * a job is given.
     */
    private String loadFromDB = "loadFromDB";
    private List<Instance> instanceList;
    @Wire
    private Checkbox emailCheckBox;
    @Wire
    private Checkbox pageCheckbox;
    @Wire
    private Checkbox netSendCheckbox;
    @Wire
    private Checkbox writeToLogCheckbox;
    @Wire
    private Checkbox deleteJobCheckbox;
    @Wire
    private Hlayout notifications;
    private Boolean bulkEdit;
    /**
     * Id of the instance whose operators were last loaded; -1 means none loaded yet, which lets
     * updateLists tell a first load from a real change of instance.
     */
    private int lastInstance = -1;
    public static final String MODEL_ID = "NOTIFICATIONS";
    @Wire
    Vlayout notificationsTab;

    public String getLoadFromDB() {
        return loadFromDB;
    }

    /**
     * Syncs the cached instance with the GENERAL tab's selection on every read. It replaces it
     * when this tab has none yet or when the two ids differ. A null selection on the GENERAL tab
     * leaves the cached value untouched.
     */
    public Instance getInstance() {
        JobGeneralModel jobGeneralModel = (JobGeneralModel) composer.getModels().get("GENERAL");
        if ((instance == null && jobGeneralModel.getInstance() != null)
                || (jobGeneralModel.getInstance() != null && instance.getId() != jobGeneralModel.getInstance().getId())) {
            instance = jobGeneralModel.getInstance();
        }
        return instance;
    }

    /**
     * @return the remoteJobOperators
     */
    public List<RemoteJobOperator> getRemoteJobOperators() {
        updateLists();
        return remoteJobOperators;
    }

    /**
     * Runs the superclass wiring first, then makes the composer select this tab.
     */
    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        composer.selectTab(this);
    }

    /**
     * Unset levels default lazily to ON_FAILURE, and the same pattern is used for the event log,
     * net send and page levels. The delete level defaults to ON_SUCCEEDS instead.
     */
    public ActionLevel getNotifyLevelEmail() {
        if (notifyLevelEmail == null) {
            notifyLevelEmail = getDefaultAction();
        }
        return notifyLevelEmail;
    }

    public ActionLevel getNotifyLevelEventlog() {
        if (notifyLevelEventlog == null) {
            notifyLevelEventlog = getDefaultAction();
        }
        return notifyLevelEventlog;
    }

    public ActionLevel getNotifyLevelNetsend() {
        if (notifyLevelNetsend == null) {
            notifyLevelNetsend = getDefaultAction();
        }
        return notifyLevelNetsend;
    }

    public ActionLevel getNotifyLevelPage() {
        if (notifyLevelPage == null) {
            notifyLevelPage = getDefaultAction();
        }
        return notifyLevelPage;
    }

    public ActionLevel getDeleteLevel() {
        if (deleteLevel == null) {
            deleteLevel = getDefaultDeleteAction();
        }
        return deleteLevel;
    }

    private ActionLevel getDefaultDeleteAction() {
        return ActionLevel.ON_SUCCEEDS;
    }

    private ActionLevel getDefaultAction() {
        return ActionLevel.ON_FAILURE;
    }

    /**
     * Builds a fresh list on each call with three choices. NEVER is not offered, because a channel
     * being off is shown by its boolean flag instead.
     */
    public List<ActionLevel> getNotificationActions() {
        notificationActions = new ArrayList<ActionLevel>();
        notificationActions.add(ActionLevel.ON_SUCCEEDS);
        notificationActions.add(ActionLevel.ON_FAILURE);
        notificationActions.add(ActionLevel.ALWAYS);
        return notificationActions;
    }

    /**
     * Reloads the operators list when the selected instance changes.
     * 
     */
    private void updateLists() {
        // Reloads only when the instance id differs from lastInstance. For example, with
        // lastInstance -1 and instance 5, operators load, selections are kept and lastInstance
        // becomes 5. A later switch to 7 reloads, clears the three chosen operators, refreshes the
        // view and stores 7.
        if ((instance != null) && (instance.getId() != lastInstance)) {
            try {

                List<String> instanceIDs = new ArrayList<>();
                JobGeneralModel generalModel = (JobGeneralModel) composer.getModels().get("GENERAL");
                // Instance ids listed on the GENERAL tab take precedence; only when that list is
                // empty is the single selected instance used.
                if (generalModel.getInstanceIds().size() > 0) {
                    remoteJobOperators = ServiceFacade.INSTANCE.getRemoteJobOperatorService().getOperators(
                            generalModel.getInstanceIds());
                } else {
                    instanceIDs.add(generalModel.getInstance().getId().toString());
                    remoteJobOperators = ServiceFacade.INSTANCE.getRemoteJobOperatorService().getOperators(instanceIDs);
                }

            } catch (Exception e) {
                log.error("Could not load operators for instance " + instance.getId(), e);
                return;
            }
            // Selections are cleared only on a change after a first load, so operators set by
            // setModel survive the initial load.
            if (lastInstance > 0) {
                setNotifyEmailOperator(null);
                setNotifyPageOperator(null);
                setNotifyNetsendOperator(null);
                updateModelUi();
            }
            lastInstance = instance.getId();
        }

    }

    @Override
    public Component getCurrentTab() {

        return notificationsTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // The given component must be a Vlayout, otherwise the cast throws ClassCastException.
        this.notificationsTab = (Vlayout) currentTab;

    }

    /**
     * Initializes the model.
     * 
     * @param composer
     *            - wizard composer that handle the model.
     */
    @Init
    public void init(@BindingParam("composer") IxleriaWizardComposer composer) {
        setComposer(composer);
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void addChildModel(@NonNull IxleriaAbstractTabViewModel model) {
        // Rejects null with NullPointerException. Any other model is accepted but not stored, so
        // this tab keeps no children.
        if (model == null) {
            throw new NullPointerException("model");
        }

    }

    @Override
    public void updateModelUi() {
        // Passing "*" notifies the binder that every property of this model changed.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * Copies a stored configuration into the tab. Operator names are resolved against the current
     * operator list. A name that is absent from that list leaves the operator null while the
     * channel is still switched on. Flags are only ever set to true here, so a value switched on
     * earlier is not cleared by a configuration that has that channel off.
     */
    public void setModel(RemoteJob remoteJob) {
        loadFromDB = null;
        if (remoteJob != null) {
            NotifyConfiguration notifyConfiguration = remoteJob.getNotifyConfiguration();
            if (notifyConfiguration != null) {
                // Keyed by operator name; with duplicate names, the last operator in the list
                // wins.
                Map<String, RemoteJobOperator> operatorsMap = new HashMap<String, RemoteJobOperator>();
                if (getRemoteJobOperators() != null) {
                    for (RemoteJobOperator remoteJobOperator : getRemoteJobOperators()) {
                        operatorsMap.put(remoteJobOperator.getName(), remoteJobOperator);
                    }
                }
                // A channel is switched on only when it has a real operator name and a level other
                // than NEVER.
                if (notifyConfiguration.getNotifyEmailOperatorName() != null
                        && !notifyConfiguration.getNotifyEmailOperatorName().equals(UNKNOWN_OPERATOR)
                        && (notifyConfiguration.getNotifyLevelEmail() != ActionLevel.NEVER)) {
                    notifyEmailOperator = operatorsMap.get(notifyConfiguration.getNotifyEmailOperatorName());
                    notifyLevelEmail = notifyConfiguration.getNotifyLevelEmail();
                    email = true;
                }
                if (notifyConfiguration.getNotifyPageOperatorName() != null
                        && !notifyConfiguration.getNotifyPageOperatorName().equals(UNKNOWN_OPERATOR)
                        && (notifyConfiguration.getNotifyLevelPage() != ActionLevel.NEVER)) {
                    notifyPageOperator = operatorsMap.get(notifyConfiguration.getNotifyPageOperatorName());
                    notifyLevelPage = notifyConfiguration.getNotifyLevelPage();
                    page = true;
                }
                if (notifyConfiguration.getNotifyNetSendOperatorName() != null && !notifyConfiguration.getNotifyNetSendOperatorName().equals(UNKNOWN_OPERATOR)
                        && (notifyConfiguration.getNotifyLevelNetSend() != ActionLevel.NEVER)) {
                    notifyNetsendOperator = operatorsMap.get(notifyConfiguration.getNotifyNetSendOperatorName());
                    notifyLevelNetsend = notifyConfiguration.getNotifyLevelNetSend();
                    netSend = true;
                }
                // Event log and delete have no operator, so only their level decides whether they
                // are switched on.
                if (notifyConfiguration.getNotifyLevelEventlog() != ActionLevel.NEVER) {
                    notifyLevelEventlog = notifyConfiguration.getNotifyLevelEventlog();
                    writeToWindowsLog = true;
                }
                if (notifyConfiguration.getNotifyLevelDelete() != ActionLevel.NEVER) {
                    deleteLevel = notifyConfiguration.getNotifyLevelDelete();
                    automaticallyDeleteJob = true;
                }
            }
        }
        updateModelUi();
    }

    /**
     * Update or create notification configuration object with values from UI.
     * 
     * @param remoteJob
     *            - current remote job.
     */
    public void setupNotifications(RemoteJob remoteJob) {
        NotifyConfiguration notifyConfiguration = remoteJob.getNotifyConfiguration();
        if (notifyConfiguration == null) {
            notifyConfiguration = new NotifyConfiguration();
            remoteJob.setNotifyConfiguration(notifyConfiguration);
        }
        setupNotifyConfiguration(notifyConfiguration);
    }
    
    /**
     * Same as the RemoteJob overload, for a bulk edit.
     */
    public void setupNotifications(BulkEditJob bulkEditJob) {
        NotifyConfiguration notifyConfiguration = bulkEditJob.getNotifyConfiguration();
        if (notifyConfiguration == null) {
            notifyConfiguration = new NotifyConfiguration();
            bulkEditJob.setNotifyConfiguration(notifyConfiguration);
        }
        setupNotifyConfiguration(notifyConfiguration);
    }
    
    /**
     * Set up notifications from UI.
     * 
     * @param notifyConfiguration
     *            - object to be setup from UI.
     */
    public void setupNotifyConfiguration(NotifyConfiguration notifyConfiguration) {
        if (isEmail() && (notifyEmailOperator != null)) {
            notifyConfiguration.setNotifyLevelEmail(notifyLevelEmail);
            notifyConfiguration.setNotifyEmailOperatorName(notifyEmailOperator.getName());
        } else {
            notifyConfiguration.setNotifyLevelEmail(ActionLevel.ON_FAILURE);
            notifyConfiguration.setNotifyEmailOperatorName("");
        }
        if (isPage() && (notifyPageOperator != null)) {
            notifyConfiguration.setNotifyLevelPage(notifyLevelPage);
            notifyConfiguration.setNotifyPageOperatorName(notifyPageOperator.getName());
        } else {
            notifyConfiguration.setNotifyLevelPage(ActionLevel.ON_FAILURE);
            notifyConfiguration.setNotifyPageOperatorName("");
        }
        if (isNetSend() && (notifyNetsendOperator != null)) {
            notifyConfiguration.setNotifyLevelNetSend(notifyLevelNetsend);
            notifyConfiguration.setNotifyNetSendOperatorName(notifyNetsendOperator.getName());
        } else {
            notifyConfiguration.setNotifyLevelNetSend(ActionLevel.ON_FAILURE);
            notifyConfiguration.setNotifyNetSendOperatorName("");
        }
        if (isWriteToWindowsLog()) {
            notifyConfiguration.setNotifyLevelEventlog(notifyLevelEventlog);
        } else {
            notifyConfiguration.setNotifyLevelEventlog(ActionLevel.NEVER);
        }
        if (isAutomaticallyDeleteJob()) {
            notifyConfiguration.setNotifyLevelDelete(deleteLevel);
        } else {
            notifyConfiguration.setNotifyLevelDelete(ActionLevel.NEVER);
        }
    }

    /**
     * Replaces the operator list with name-only operators built from the given names and refreshes
     * the view. lastInstance is not updated, so the next getRemoteJobOperators call reloads from
     * the service if the instance id differs from it.
     */
    public void setModel(List<String> operators) {
        List<RemoteJobOperator> remoteJobOperators = new ArrayList<>();
        for (int i = 0; i < operators.size(); i++) {
            RemoteJobOperator remoteJobOperator = new RemoteJobOperator();
            remoteJobOperator.setName(operators.get(i));
            remoteJobOperators.add(remoteJobOperator);
        }
        this.remoteJobOperators = remoteJobOperators;
        updateModelUi();
    }

    @Override
    public void validate() {
    }

}
