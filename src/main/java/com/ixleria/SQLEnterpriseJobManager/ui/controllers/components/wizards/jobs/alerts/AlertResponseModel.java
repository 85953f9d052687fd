/*
 * Backs the response tab of the alert wizard. It keeps one notification row per available
 * operator, overlays an existing alert's saved notification settings onto those rows, and on save
 * turns the rows back into the alert's notification list. AlertWizardComposer drives it in a fixed
 * order: setRemoteJobOperators builds the rows, then editRemoteJobAlert merges in a saved
 * configuration by operator name, and later saveData calls setupRemoteJobAlert. New or edited
 * operators go through a modal operator wizard. buildNotification takes an operator plus the same
 * "New" or "View" mode string used to open that wizard. notifyOperatorsEnabled decides whether
 * saving yields the filtered rows or the original configuration with its entries marked deleted.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlert;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertNotification;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts.operators.OperatorWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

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
    @Wire
    Vlayout alertResponseTab;
    private boolean executeJobEnabled;
    /**
     * setNotificationsConfiguration sets this to true when a loaded configuration has at least one
     * entry. generateNotifications reads it to pick which list to return.
     */
    private boolean notifyOperatorsEnabled=false;

    @Wire
    private Window operatorWizardWindow;

    private RemoteJobOperator remoteJobOperator;

    private List<RemoteJobOperator> remoteJobOperators;
    /**
     * Holds one row per operator, built once by setRemoteJobOperators and extended by
     * buildNotification. setNotificationsConfiguration changes these row objects in place, and
     * generateNotifications returns the same objects rather than copies.
     */
    private List<RemoteJobAlertNotification> allNotifications;
    /**
     * Holds the configuration of the alert being edited. setDeletedToAllNotifications marks its
     * entries as DELETED.
     */
    private List<RemoteJobAlertNotification> notificationsConfiguration;
    /**
     * Holds the configuration as first taken from the alert. It is what gets returned when
     * operator notifications are turned off.
     */
    private List<RemoteJobAlertNotification> originalNotificationsConfiguration;

    /**
     * Holds the row chosen in the operator grid. editOperator and View-mode buildNotification act
     * on it.
     */
    private RemoteJobAlertNotification notificationSelected;
    @Wire
    private IxleriaGrid operatorList;

    @Override
    public Component getCurrentTab() {
        return alertResponseTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        alertResponseTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") AlertWizardComposer composer){
        super.setComposer(composer);
        // Both flags start off on every bind initialisation, whatever the field initialisers say.
        executeJobEnabled=false;
        notifyOperatorsEnabled=false;
    }

    @Override
    public void afterCompose(@NonNull Component view) {
        if(view == null){
            throw new NullPointerException("view");
        }
        // The inherited setup runs before the composer's selectTab, which loads operators into
        // this model and refreshes it.
        super.afterCompose(view);
        composer.selectTab(this);
        // The grid is only adjusted once operators are loaded, and it receives their count.
        if(remoteJobOperators!=null) {
            WebUtil.overrideSpinnerGrid(operatorList,remoteJobOperators.size());
        }
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void updateModelUi() {
        if(remoteJobOperators!=null) {
            WebUtil.overrideSpinnerGrid(operatorList,remoteJobOperators.size());
        }
        // The "*" property name notifies every bound property of this model, so the view re-reads
        // all of its getters.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * This tab has no child models, so the call is ignored.
     */
    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

    }

    @Command("newOperator")
    public void newOperator(){
        // A fresh operator opens in "New" mode, which is the mode string buildNotification checks
        // for adding a row.
        showOperatorWizard(new RemoteJobOperator(),"New");
    }

    @Command("editOperator")
    public void editOperator(){
        // Nothing happens when no row is selected or when the selected row has no operator.
        if(notificationSelected==null){
            return;
        }
        remoteJobOperator=notificationSelected.getOperator();
        if(remoteJobOperator!=null) {
            showOperatorWizard(remoteJobOperator,"View");
        }
    }

    private void showOperatorWizard(RemoteJobOperator remoteJobOperator, String mode){
        // Only one operator wizard may be open at a time
        Component wizardWindow=WebUtil.getComponentById(Executions.getCurrent().getDesktop(),OPERATOR_WIZARD_WINDOW_ID);

        if(wizardWindow!=null) {
            return;
        }
        // With a null parent, the created window belongs to the current page. It becomes modal
        // only at the end of this method.
        operatorWizardWindow = (Window) Executions.createComponents(OPERATOR_WIZARD_ZUL, null, null);

        // operator-wizard.zul must have an IxleriaTabbedWizard as its first child whose composer is
        // an OperatorWizardComposer, or these casts fail.
        IxleriaTabbedWizard aux = (IxleriaTabbedWizard) operatorWizardWindow.getChildren().get(0);
        OperatorWizardComposer composer = (OperatorWizardComposer) aux.getComposer();

        // The operator composer gets this tab's wizard composer as its parent, the mode and the
        // operator before the window is shown.
        composer.setFatherComposer(this.composer);
        composer.setCurrentMode(mode);
        composer.setRemoteJobOperator(remoteJobOperator);

        operatorWizardWindow.setSclass("wizard-top");
        operatorWizardWindow.doModal();
    }

    /**
     * The configuration is merged before the original is stored. The merge looks up an existing
     * row for each saved operator name, so setRemoteJobOperators must already have built
     * allNotifications.
     */
    public void editRemoteJobAlert(RemoteJobAlert remoteJobAlert){
        setNotificationsConfiguration(remoteJobAlert.getNotificationsConfiguration());
        setOriginalNotificationsConfiguration(remoteJobAlert.getOriginalNotificationsConfiguration());
    }

    /**
     * "New" appends a row with notification method 0 that is not persisted. "View" swaps the
     * operator on the selected row, so notificationSelected must be set. Any other mode only
     * refreshes the view, and mode must not be null.
     */
    public void buildNotification(RemoteJobOperator remoteJobOperator, String mode){
        if(mode.equals("New")) {
            RemoteJobAlertNotification rjan = new RemoteJobAlertNotification(remoteJobOperator, 0, false);
            allNotifications.add(rjan);
        }else if(mode.equals("View")){
            notificationSelected.setOperator(remoteJobOperator);
        }
        updateModelUi();
    }

    public void setRemoteJobOperators(List<RemoteJobOperator> remoteJobOperators){

        // A null argument leaves an empty operator list.
        this.remoteJobOperators = new ArrayList<>();
        if(remoteJobOperators!=null) {
            this.remoteJobOperators=remoteJobOperators;
        }
        // Rows are built only on the first call, one per operator with method 0 and not persisted.
        // Later calls replace the operator list but keep the existing rows and their edits. For
        // example, a first call with three operators gives three rows, and a second call with four
        // operators still leaves three.
        if(allNotifications==null){
            allNotifications= new ArrayList<>();
            for(RemoteJobOperator remoteJobOperator:this.remoteJobOperators){
                RemoteJobAlertNotification remoteJobAlertNotification = new RemoteJobAlertNotification(remoteJobOperator,0,false);
                allNotifications.add(remoteJobAlertNotification);
            }
        }
        updateModelUi();
    }

    /**
     * A null list is treated as empty. For each saved entry, the row with the same operator name
     * (ignoring case) takes that entry's method, status and persisted flag.
     */
    public void setNotificationsConfiguration(List<RemoteJobAlertNotification> notificationsConfiguration) {
        if (notificationsConfiguration==null){
            notificationsConfiguration= new ArrayList<>();
        }
        this.notificationsConfiguration = notificationsConfiguration;
        for(RemoteJobAlertNotification remoteJobAlertNotification:this.notificationsConfiguration){
            RemoteJobAlertNotification auxRemoteJobAlertNotification =getRemoteJobAlertNotificationByName(remoteJobAlertNotification.getOperatorName(),allNotifications);
            auxRemoteJobAlertNotification.setNotificationMethod(remoteJobAlertNotification.getNotificationMethod());
            auxRemoteJobAlertNotification.setStatus(remoteJobAlertNotification.getStatus());
            auxRemoteJobAlertNotification.setPersisted(remoteJobAlertNotification.isPersisted());
        }

        // Example: a saved list with two entries turns notifications on, while an empty or null
        // list turns them off.
        notifyOperatorsEnabled=this.notificationsConfiguration.size()>0?true:false;
        updateModelUi();
    }

    public void setupRemoteJobAlert(RemoteJobAlert remoteJobAlert){
        // The alert's configuration is replaced with the result of generateNotifications.
        remoteJobAlert.setNotificationsConfiguration(generateNotifications());
    }

    /**
     * Returns the first row whose operator name matches ignoring case, or null when the list is
     * null or nothing matches. Each row's operator name must be non-null, because equalsIgnoreCase
     * is called on it.
     */
    public RemoteJobAlertNotification getRemoteJobAlertNotificationByName(String name,List<RemoteJobAlertNotification> allNotifications){
        if(allNotifications==null){
            allNotifications=new ArrayList<>();
        }
        for(RemoteJobAlertNotification remoteJobAlertNotification:allNotifications){
            if(remoteJobAlertNotification.getOperatorName().equalsIgnoreCase(name)){
                return remoteJobAlertNotification;
            }
        }
        return null;
    }

    public List<RemoteJobAlertNotification> generateNotifications(){
        // With notifications off, the result is the original configuration, and the currently
        // loaded entries are marked DELETED.
        if(!notifyOperatorsEnabled){
            return setDeletedToAllNotifications(getOriginalNotificationsConfiguration());
        }

        if(allNotifications==null){
            allNotifications= new ArrayList<>();
        }

        // This local list shadows the field; the loop filters the field this.allNotifications into
        // it.
        List<RemoteJobAlertNotification> allNotifications = new ArrayList<>();
        for (RemoteJobAlertNotification remoteJobAlertNotification : this.allNotifications) {
            // A row is left out when it is unpersisted, NEW and has method 0, or when its status
            // is NONE and it is unpersisted. For example, a persisted NONE row is kept, and an
            // unpersisted NEW row with method 2 is kept.
            if ((!remoteJobAlertNotification.isPersisted() && remoteJobAlertNotification.getStatus() == DBStatus.NEW && remoteJobAlertNotification.getNotificationMethod() == 0) ||
                    (remoteJobAlertNotification.getStatus() == DBStatus.NONE && (remoteJobAlertNotification.getStatus() != DBStatus.NONE || !remoteJobAlertNotification.isPersisted()))) {
                continue;
            }
            allNotifications.add(remoteJobAlertNotification);
        }
        return allNotifications;
    }

    /**
     * Sets every entry of the loaded field notificationsConfiguration to DELETED. It then returns
     * the argument list, or a new empty list when the argument is null.
     */
    public List<RemoteJobAlertNotification> setDeletedToAllNotifications(List<RemoteJobAlertNotification> notificationsConfiguration){

        try {
            if (notificationsConfiguration == null) {
                notificationsConfiguration = new ArrayList<RemoteJobAlertNotification>();
            }
            if (this.notificationsConfiguration != null) {
                for (RemoteJobAlertNotification remoteJobAlertNotification : this.notificationsConfiguration) {
                    remoteJobAlertNotification.setStatus(DBStatus.DELETED);
                }
            }
        }catch(Exception e){

        }
        return notificationsConfiguration;
    }


    /**
     * Searches the operators held by the parent job wizard composer for a case-insensitive name
     * match and returns null when none matches. The parent composer must be a JobWizardComposer
     * for the cast to succeed.
     */
    public RemoteJobOperator getRemoteJobOperator(String operatorName) {
        JobWizardComposer jobWizardComponeser = (JobWizardComposer)composer.getFatherComposer();
        List<RemoteJobOperator> operators = jobWizardComponeser.getOperators();
        RemoteJobOperator remoteJobOperator = getRemoteJobOperatorFrom(operatorName, operators);
        return remoteJobOperator;
    }

    private RemoteJobOperator getRemoteJobOperatorById(int id) {
        return getRemoteJobOperatorByIdStub(id);
    }

    private RemoteJobOperator getRemoteJobOperatorFrom(String operatorName, List<RemoteJobOperator> operators) {
        for (RemoteJobOperator remoteJobOperator : operators) {
            if (remoteJobOperator.getName().equalsIgnoreCase(operatorName)) {
                return remoteJobOperator;
            }
        }
        return null;
    }

    /**
     * Searches the same parent composer's operators by id and returns null when no id matches.
     */
    private RemoteJobOperator getRemoteJobOperatorByIdStub(int id){
        JobWizardComposer jobWizardComponeser = (JobWizardComposer)composer.getFatherComposer();

        List<RemoteJobOperator> operators = jobWizardComponeser.getOperators();
        for (RemoteJobOperator remoteJobOperator : operators) {
            if(remoteJobOperator.getId()==id){
                return remoteJobOperator;
            }
        }
        return null;
    }

    /**
     * This tab adds no validation checks of its own.
     */
    @Override
    public void validate() {

    }

    // getters and setters
    public boolean isExecuteJobEnabled() {
        return executeJobEnabled;
    }

    public void setExecuteJobEnabled(boolean executeJobEnabled) {
        this.executeJobEnabled = executeJobEnabled;
    }

    public boolean isNotifyOperatorsEnabled() {
        return notifyOperatorsEnabled;
    }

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
        return remoteJobOperators;
    }

    public void setAllNotifications(List<RemoteJobAlertNotification> allNotifications) {
        this.allNotifications = allNotifications;
    }

    public List<RemoteJobAlertNotification> getAllNotifications(){
        return allNotifications;
    }

    public List<RemoteJobAlertNotification> getNotificationsConfiguration() {
        return notificationsConfiguration;
    }

    public void setOriginalNotificationsConfiguration(List<RemoteJobAlertNotification> originalNotificationsConfiguration) {
        this.originalNotificationsConfiguration = originalNotificationsConfiguration;
    }

    public List<RemoteJobAlertNotification> getOriginalNotificationsConfiguration() {
        return originalNotificationsConfiguration;
    }

    public void setNotificationSelected(RemoteJobAlertNotification notificationSelected) {
        this.notificationSelected = notificationSelected;
    }

    public RemoteJobAlertNotification getNotificationSelected() {
        return notificationSelected;
    }
}
