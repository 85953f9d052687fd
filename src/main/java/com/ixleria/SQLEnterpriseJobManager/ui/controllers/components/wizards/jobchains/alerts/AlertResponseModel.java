/*
 * Backs the response tab of a ZK alert wizard. It keeps one notification entry per known operator,
 * merges an alert's saved notification settings into those entries, and returns the set to store
 * on the alert. setRemoteJobOperators rebuilds allNotifications, and editRemoteJobAlert then loads
 * the saved and original configurations, matching entries by operator name without regard to case;
 * this order matters because the merge looks entries up in allNotifications. The operator commands
 * open a modal operator wizard wired to this tab's composer, and buildNotification adds or updates
 * an entry in "New" or "View" mode. setupRemoteJobAlert writes the result of
 * generateNotifications, which depends on notifyOperatorsEnabled, back into the alert.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainAlert;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlert;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertNotification;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts.operators.OperatorWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

@AfterCompose(superclass = true)
public class AlertResponseModel extends IxleriaAbstractTabViewModel {
    private static final Logger log = LoggerFactory.getLogger(AlertResponseModel.class);

    public static final String MODEL_ID = "ALERT_RESPONSE";

    public static final String OPERATOR_WIZARD_ZUL = "components/wizards/jobs/alerts/operators/operator-wizard.zul";

    private static final String OPERATOR_WIZARD_WINDOW_ID = "operatorWizardWindow";

    /**
     * Only read and written through its accessors; init resets it to false.
     */
    private boolean executeJobEnabled;

    /**
     * Decides what generateNotifications returns: when false, the original configuration with
     * every entry marked deleted; when true, the filtered allNotifications.
     * setNotificationsConfiguration turns it on when the loaded configuration is not empty.
     */
    private boolean notifyOperatorsEnabled = false;

    /**
     * Wired from the view, but showOperatorWizard overwrites it with each window it creates.
     */
    @Wire
    private Window operatorWizardWindow;

    private RemoteJobOperator remoteJobOperator;

    private List<RemoteJobOperator> remoteJobOperators;

    /**
     * Holds one entry per operator and is rebuilt from scratch by setRemoteJobOperators; the
     * loaded configuration is merged into it, and generateNotifications filters it.
     */
    private List<RemoteJobAlertNotification> allNotifications;

    private List<RemoteJobAlertNotification> notificationsConfiguration;

    /**
     * Returned with every entry set to DELETED when operator notification is turned off.
     */
    private List<RemoteJobAlertNotification> originalNotificationsConfiguration;

    /**
     * The row chosen in the view. editOperator reads its operator, and buildNotification in "View"
     * mode replaces that operator, so that mode needs a selection.
     */
    private RemoteJobAlertNotification notificationSelected;

    @Wire
    Vlayout generalTab;

    @Override
    public Component getCurrentTab() {
        return generalTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // The cast means any component other than a Vlayout fails with ClassCastException.
        generalTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") final AlertWizardComposer composer) {
        super.setComposer(composer);
        // Both flags start false for each new model; setNotificationsConfiguration may turn
        // notifyOperatorsEnabled back on.
        this.executeJobEnabled = false;
        this.notifyOperatorsEnabled = false;
    }

    @Override
    public void afterCompose(@NonNull final Component view) {
        // A null view fails here with a NullPointerException naming the parameter, before the base
        // class sees it.
        if (view == null) {
            throw new NullPointerException("view");
        }

        super.afterCompose(view);

        // Once composed, the tab asks the wizard composer to show it.
        composer.selectTab(this);
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void updateModelUi() {
        // The "*" property name marks every property of this bean as changed, so ZK re-reads all
        // bindings on it.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Override
    public void addChildModel(final IxleriaAbstractTabViewModel model) {

    }

    @Command("newOperator")
    public void newOperator() {
        // Opens a blank operator in "New" mode; buildNotification treats "New" as appending an
        // entry.
        showOperatorWizard(new RemoteJobOperator(), "New");
    }

    @Command("editOperator")
    public void editOperator() {
        // Without a selected row there is no operator to show, so the command does nothing.
        if(this.notificationSelected == null){
            return;
        }

        // Keeps the operator in the field; a row without an operator opens nothing.
        this.remoteJobOperator = this.notificationSelected.getOperator();
        if(this.remoteJobOperator!= null) {
            showOperatorWizard(this.remoteJobOperator, "View");
        }
    }

    private void showOperatorWizard(RemoteJobOperator remoteJobOperator, String mode){

        // Allows only one operator wizard per desktop: if a component with that id already exists,
        // the call returns without opening another.
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), OPERATOR_WIZARD_WINDOW_ID) != null) {
            return;
        }
        this.operatorWizardWindow = (Window) Executions.createComponents(OPERATOR_WIZARD_ZUL, null, null);

        // The created window's first child has to be an IxleriaTabbedWizard whose composer is an
        // OperatorWizardComposer, or the casts fail.
        IxleriaTabbedWizard aux = (IxleriaTabbedWizard) operatorWizardWindow.getChildren().get(0);
        OperatorWizardComposer composer = (OperatorWizardComposer) aux.getComposer();
        // Passes this tab's wizard composer to the operator wizard as its father, along with the
        // mode and the operator to show.
        composer.setFatherComposer(this.composer);
        composer.setCurrentMode(mode);
        composer.setRemoteJobOperator(remoteJobOperator);

        operatorWizardWindow.doModal();

    }

    public void editRemoteJobAlert(RemoteJobAlert remoteJobAlert){
        // Merges the saved configuration into allNotifications first; the original list is kept
        // for the disabled case in generateNotifications.
        this.setNotificationsConfiguration(remoteJobAlert.getNotificationsConfiguration());
        this.setOriginalNotificationsConfiguration(remoteJobAlert.getOriginalNotificationsConfiguration());
    }

    public void buildNotification(RemoteJobOperator remoteJobOperator, String mode) {
        // Modes are compared case-sensitively. "New" appends an entry with notification method 0
        // that is not persisted, "View" puts the operator on the selected row, and any other mode
        // only refreshes the UI.
        if (mode.equals("New")){
            RemoteJobAlertNotification rjan = new RemoteJobAlertNotification(remoteJobOperator, 0, false);
            allNotifications.add(rjan);
        }
        else if (mode.equals("View")){
            notificationSelected.setOperator(remoteJobOperator);
        }
        updateModelUi();
    }

    public void setRemoteJobOperators (List<RemoteJobOperator> remoteJobOperators) {
        // A null list leaves both lists empty. Otherwise the caller's list is kept as it is and
        // every earlier entry is discarded, so settings merged before are lost; for example, three
        // operators give three fresh entries with method 0 that are not persisted.
        this.remoteJobOperators = new ArrayList<RemoteJobOperator>();
        this.allNotifications = new ArrayList<RemoteJobAlertNotification>();
        if(remoteJobOperators != null) {
            this.remoteJobOperators = remoteJobOperators;
        }
        for (RemoteJobOperator remoteJobOperator : this.remoteJobOperators) {
            RemoteJobAlertNotification remoteJobAlertNotification = new RemoteJobAlertNotification(remoteJobOperator, 0, false);
            this.allNotifications.add(remoteJobAlertNotification);
        }
        this.updateModelUi();
    }

    public void setNotificationsConfiguration(List<RemoteJobAlertNotification> notificationsConfiguration) {
        if (notificationsConfiguration == null) {
            notificationsConfiguration = new ArrayList<RemoteJobAlertNotification>();
        }

        // A null or empty configuration leaves the entries untouched and notification disabled.
        this.notificationsConfiguration = notificationsConfiguration;

        // Initialized notifications for job alert
        for(RemoteJobAlertNotification remoteJobAlertNotification : this.notificationsConfiguration) {
            // Finds the matching entry in allNotifications by operator name, ignoring case, and
            // copies the method, status and persisted flag onto it; the saved objects themselves
            // are not put into the list.
            RemoteJobAlertNotification auxRemoteJobAlertNotification = this.getRemoteJobAlertNotificationByName(remoteJobAlertNotification.getOperatorName(), this.allNotifications);
            auxRemoteJobAlertNotification.setNotificationMethod(remoteJobAlertNotification.getNotificationMethod());
            auxRemoteJobAlertNotification.setStatus(remoteJobAlertNotification.getStatus());
            auxRemoteJobAlertNotification.setPersisted(remoteJobAlertNotification.isPersisted());
        }

        this.notifyOperatorsEnabled = this.notificationsConfiguration.size()> 0;

        this.updateModelUi();
    }

    public void editJobChainAlert(JobChainAlert jobAlert) {

    }

    public void setupRemoteJobAlert(RemoteJobAlert remoteJobAlert){
        // Stores the filtered or deleted list from generateNotifications on the alert.
        remoteJobAlert.setNotificationsConfiguration(this.generateNotifications());
    }


    /**
     * Returns the first entry whose operator name equals name ignoring case, or null when none
     * matches or the list is null.
     */
    public RemoteJobAlertNotification getRemoteJobAlertNotificationByName(String name, List<RemoteJobAlertNotification> allNotifications){
        if (allNotifications ==  null) {
            allNotifications =  new ArrayList<RemoteJobAlertNotification>();
        }
        for (RemoteJobAlertNotification remoteJobAlertNotification : allNotifications) {
            if (remoteJobAlertNotification.getOperatorName().equalsIgnoreCase(name)) {
               return remoteJobAlertNotification;
            }
        }
        return null;
    }

    public List<RemoteJobAlertNotification> generateNotifications() {
        if(!notifyOperatorsEnabled) {
            // When notification is off, the original entries are marked DELETED in place and
            // returned, and nothing from allNotifications is included.
            return this.setDeletedToAllNotifications(this.getOriginalNotificationsConfiguration());
        }
        if (this.allNotifications == null) {
            this.allNotifications = new ArrayList<RemoteJobAlertNotification>();
        }

        List<RemoteJobAlertNotification> allNotifications = new ArrayList<RemoteJobAlertNotification>();
        for (RemoteJobAlertNotification remoteJobAlertNotification : this.allNotifications) {
            // Skips unsaved NEW entries whose notification method is still 0, and NONE entries
            // that are not persisted, which is what the second clause reduces to. For example, a
            // persisted NONE entry is kept, an unpersisted NEW entry with method 1 is kept, and an
            // unpersisted NEW entry with method 0 is dropped.
            if((!remoteJobAlertNotification.isPersisted() && remoteJobAlertNotification.getStatus() == DBStatus.NEW && remoteJobAlertNotification.getNotificationMethod() == 0) || (remoteJobAlertNotification.getStatus() == DBStatus.NONE && (remoteJobAlertNotification.getStatus() != DBStatus.NONE || !remoteJobAlertNotification.isPersisted()))) {
                continue;
            }
            allNotifications.add(remoteJobAlertNotification);
        }

        return allNotifications;
    }

    /**
     * Marks each entry DELETED in the given list itself and returns that same list; null gives a
     * new empty list.
     */
    public List<RemoteJobAlertNotification> setDeletedToAllNotifications(List<RemoteJobAlertNotification> notificationsConfiguration) {
        if (notificationsConfiguration == null) {
            notificationsConfiguration = new ArrayList<RemoteJobAlertNotification>();
        }
        for (RemoteJobAlertNotification remoteJobAlertNotification : notificationsConfiguration) {
            remoteJobAlertNotification.setStatus(DBStatus.DELETED);
        }
        return notificationsConfiguration;
    }

    public RemoteJobOperator getRemoteJobOperator (String operatorName) {
        // Looks the operator up by name, ignoring case, in the operator list of the father
        // composer, which must be a JobWizardComposer; returns null when no name matches.
        JobWizardComposer jobWizardComponeser = (JobWizardComposer) this.composer.getFatherComposer();
        List<RemoteJobOperator> operators = jobWizardComponeser.getOperators();
        RemoteJobOperator remoteJobOperator = this.getRemoteJobOperatorFrom(operatorName, operators);
        return remoteJobOperator;
    }

    private RemoteJobOperator getRemoteJobOperatorById(int id) {
        return getRemoteJobOperatorByIdStub(id);
    }

    private RemoteJobOperator getRemoteJobOperatorFrom(String operatorName, List<RemoteJobOperator> operators) {
        for(RemoteJobOperator remoteJobOperator : operators) {
            if(remoteJobOperator.getName().equalsIgnoreCase(operatorName)) {
                return remoteJobOperator;
            }
        }
        return null;
    }

    /**
     * Searches the father composer's operators in order for the first one with the given id, or
     * returns null if none matches.
     */
    private RemoteJobOperator getRemoteJobOperatorByIdStub(int id) {
        JobWizardComposer jobWizardComponeser = (JobWizardComposer) this.composer.getFatherComposer();
        List<RemoteJobOperator> operators = jobWizardComponeser.getOperators();
        for(RemoteJobOperator remoteJobOperator : operators) {
            if(remoteJobOperator.getId() == id) {
                return remoteJobOperator;
            }
        }
        return null;
    }

    /**
     * @return the executeJobEnabled
     */
    public boolean isExecuteJobEnabled() {
        return executeJobEnabled;
    }

    /**
     * @param executeJobEnabled the executeJobEnabled to set
     */
    public void setExecuteJobEnabled(boolean executeJobEnabled) {
        this.executeJobEnabled = executeJobEnabled;
    }

    /**
     * @return the notifyOperatorsEnabled
     */
    public boolean isNotifyOperatorsEnabled() {
        return notifyOperatorsEnabled;
    }

    /**
     * @param notifyOperatorsEnabled the notifyOperatorsEnabled to set
     */
    public void setNotifyOperatorsEnabled(boolean notifyOperatorsEnabled) {
        this.notifyOperatorsEnabled = notifyOperatorsEnabled;
    }

    public RemoteJobOperator getRemoteJobOperator() {
        return remoteJobOperator;
    }

    public void setRemoteJobOperator(RemoteJobOperator remoteJobOperator) {
        this.remoteJobOperator = remoteJobOperator;
    }

    public List<RemoteJobOperator> getRemoteJobOperators() {
        return this.remoteJobOperators;
    }

    public void setAllNotifications(List<RemoteJobAlertNotification> allNotifications){
        this.allNotifications =  allNotifications;
    }

    public List<RemoteJobAlertNotification> getAllNotifications(){
        return  this.allNotifications;
    }

    public List<RemoteJobAlertNotification> getNotificationsConfiguration() {
        return this.notificationsConfiguration;
    }

    public void setOriginalNotificationsConfiguration(List<RemoteJobAlertNotification> originalNotificationsConfiguration){
        this.originalNotificationsConfiguration = originalNotificationsConfiguration;
    }
    public List<RemoteJobAlertNotification> getOriginalNotificationsConfiguration(){
        return this.originalNotificationsConfiguration;
    }

    public void setNotificationSelected(RemoteJobAlertNotification notificationSelected){
        this.notificationSelected = notificationSelected;
    }

    public RemoteJobAlertNotification getNotificationSelected() {
        return this.notificationSelected;
    }
}
