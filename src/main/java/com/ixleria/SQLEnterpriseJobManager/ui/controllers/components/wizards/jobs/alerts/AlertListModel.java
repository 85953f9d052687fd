/*
 * Keeps the job wizard's list of remote job alerts and opens the alert wizard to add or edit one.
 * remoteJobAlerts holds every alert. The filtered list is recomputed on each read of
 * getFilteredRemoteJobALerts, which also enables or disables the edit and remove buttons. Add and
 * edit create a modal window from ZUL_URL, give its composer this model's job composer as father,
 * and copy the selected instances from the job's GENERAL model into the alert's GENERAL_ALERT
 * model. afterCompose clears both lists, so alerts passed to setRemoteJobAlerts before composition
 * are discarded.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlert;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertNotification;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.RemoteJobUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

/**
 * ViewModel of Alert wizard list of remote alerts
 * Contents of tab Alerts
 * Load form Job Wizard
 */
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class AlertListModel extends IxleriaAbstractTabViewModel {

    protected static final Logger log = Logger.getLogger(AlertListModel.class);

    /**
     * addAlert and editAlert look up a component with this ID on the current desktop and open a
     * new wizard only when none is found, so only one alert wizard window is open at a time.
     */
    private static final String ALERT_WIZARD_WINDOW_ID = "alertWizardWindow";

    /**
     * The first child of the window built from this page is cast to IxleriaTabbedWizard, and its
     * composer to AlertWizardComposer.
     */
    private static final String ZUL_URL = "components/wizards/jobs/alerts/alert-wizard.zul";

    public static final String MODEL_ID = "ALERT LIST";

    /**
     * Non-null until setRemoteJobAlerts runs, which sets it to null, so its getter shows whether
     * alerts have been loaded through that method.
     */
    @Getter
    private String loadFromDB = "loadFromDB";

    /**
     * Selected {@link RemoteJobAlert}
     */
    @Getter
    @Setter
    private RemoteJobAlert remoteJobAlert;

    /**
     * List of remote job alerts
     */
    @Getter
    private List<RemoteJobAlert> remoteJobAlerts = new ArrayList<>();

    /**
     * Filtered remote job alerts
     */
    @Setter
    private List<RemoteJobAlert> filteredRemoteJobALerts = new ArrayList<>();

    /**
     * {@link org.zkoss.zul.Window}
     */
    private Window window;

    /**
     * {@link org.zkoss.zul.Button}
     */
    @Wire
    private Button addAlert;

    /**
     * {@link org.zkoss.zul.Button}
     */
    @Wire
    private Button editAlert;

    /**
     * {@link org.zkoss.zul.Button}
     */
    @Wire
    private Button removeAlert;

    /**
     * Alert list component
     */
    @Wire
    Vlayout alertsTab;

    /**
     * Grid that displays remoteJobAlerts
     */
    @Wire
    private IxleriaGrid alertList;

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public Component getCurrentTab() {
        return alertsTab;
    }

    /**
     * The cast requires the tab component to be a Vlayout; any other component throws
     * ClassCastException.
     */
    @Override
    public void setCurrentTab(Component currentTab) {
        this.alertsTab = (Vlayout) currentTab;
    }

    /**
     * Initializes the model
     * @param composer {@link JobWizardComposer}
     */
    @Init
    public void init(@BindingParam("composer")JobWizardComposer composer) {
        super.setComposer(composer);
    }

    /**
     * Resets the alert lists after the view is composed and selects this tab
     */
    @Override
    public void afterCompose(Component view) {
        super.afterCompose(view);

        // Fresh lists replace any data set before the view was composed. The notification makes
        // the grid read the filtered list again through its getter.
        remoteJobAlerts = new ArrayList<>();
        filteredRemoteJobALerts = new ArrayList<>();
        BindUtils.postNotifyChange(null, null, this, "filteredRemoteJobALerts");

        composer.selectTab(this);

        // The size passed here is always 0, because the list was just replaced.
        WebUtil.overrideSpinnerGrid(alertList, remoteJobAlerts.size());
    }

    /**
     * Updates UI
     */
    @Override
    public void updateModelUi() {
        WebUtil.overrideSpinnerGrid(alertList, remoteJobAlerts.size());
        // "*" notifies every property, so the binder re-reads getFilteredRemoteJobALerts and the
        // button states are recomputed.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * Add a remote job alert to list
     * @param remoteJobAlert {@link RemoteJobAlert}
     */
    public void addRemoteJobAlert(@NonNull RemoteJobAlert remoteJobAlert){
        // Afterwards the selection moves to the first filtered alert, which is not necessarily the
        // one just added.
        remoteJobAlerts.add(remoteJobAlert);
        selectRemoteJobAlert();
    }

    /**
     * Update a remote job alert to list
     * @param remoteJobAlert {@link RemoteJobAlert}
     */
    public void updateRemoteJobAlert(@NonNull RemoteJobAlert remoteJobAlert){
        // The given alert becomes the selection but is not added to remoteJobAlerts. An alert that
        // exists only in memory stays NEW, so it is later inserted rather than updated; any other
        // alert is marked UPDATED.
        this.remoteJobAlert = remoteJobAlert;
        if(remoteJobAlert.isMemory()) {
            this.remoteJobAlert.setStatus(DBStatus.NEW);
        } else {
            this.remoteJobAlert.setStatus(DBStatus.UPDATED);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addChildModel(@NonNull IxleriaAbstractTabViewModel model) {

    }

    /**
     * Filters the remoteJobAlerts and enables the edit and remove buttons only when there are alerts
     * @return {@link List<RemoteJobAlert>}
     */
    public List<RemoteJobAlert> getFilteredRemoteJobALerts() {
        // An empty source list gives a new empty LinkedList without calling the utility. Every
        // call builds a new list object.
        if(remoteJobAlerts.isEmpty()){
            filteredRemoteJobALerts = new LinkedList<>();
        } else {
            filteredRemoteJobALerts = RemoteJobUtils.getFilteredRemoteJobAlerts(remoteJobAlerts);
        }

        // The button states are a side effect of every read, including reads by the binder, so
        // editAlert and removeAlert must already be wired. They are disabled whenever the filter
        // leaves no alert, even if remoteJobAlerts is not empty.
        if(filteredRemoteJobALerts.isEmpty()){
            editAlert.setDisabled(true);
            removeAlert.setDisabled(true);
        } else {
            editAlert.setDisabled(false);
            removeAlert.setDisabled(false);
        }

        return filteredRemoteJobALerts;
    }

    /**
     * Sets the remote job alerts loaded from the database, marks their notifications as persisted
     * and selects the first filtered alert
     * @param remoteJobAlerts {@link List<RemoteJobAlert>}
     */
    public void setRemoteJobAlerts(@NonNull List<RemoteJobAlert> remoteJobAlerts) {
        loadFromDB = null;
        // The caller's list is kept as is, not copied, so later adds and removes change that same
        // list.
        this.remoteJobAlerts = remoteJobAlerts;
        for (RemoteJobAlert remoteJobAlert : this.remoteJobAlerts) {
            for (RemoteJobAlertNotification rjn : remoteJobAlert.getNotificationsConfiguration()) {
                // Notifications that come from the database are flagged as persisted, with status
                // NONE, meaning no pending change.
                rjn.setPersisted(true);
                rjn.setStatus(DBStatus.NONE);
            }
            // The snapshot is a separate list holding the same notification objects. Adding or
            // removing entries in the live list does not change it, but edits to a notification
            // object show in both.
            remoteJobAlert.setOriginalNotificationsConfiguration(
                    new ArrayList<RemoteJobAlertNotification>(remoteJobAlert.getNotificationsConfiguration()));
        }

        selectRemoteJobAlert();
    }

    /**
     * Sets the first of filteredRemoteJobALerts
     */
    private void selectRemoteJobAlert() {
        // Reading through the getter refreshes the filter and the buttons. If the filtered list is
        // empty, the previous selection is kept. For example, after removing the last alert,
        // remoteJobAlert still refers to it.
        if(!getFilteredRemoteJobALerts().isEmpty()) {
            setRemoteJobAlert(filteredRemoteJobALerts.get(0));
        }
    }

    /**
     * Command of AddRemoteJob button
     * Shows a Window containing the alert wizard
     */
    @Command("addAlert")
    public void addAlert() {

        JobGeneralModel jobGeneralModel = (JobGeneralModel)composer.getModels().get("GENERAL");
        // The warning appears only for a new job, not in edit mode, when the GENERAL model has a
        // null or empty instance list. An edited job may open the wizard with no instances.
        if(!jobGeneralModel.isEdit() &&
                (jobGeneralModel.getSelectedInstancesList() == null || jobGeneralModel.getSelectedInstancesList().isEmpty())) {

            WebUtil.showWarning("Sjm.Labels.instance-needs-to-be-added-to-add-alert",
                "Sjm.Labels.cannot-add-alert");
        } else {
            Component remoteJobAlertWizard = WebUtil.getComponentById(Executions.getCurrent().getDesktop(), ALERT_WIZARD_WINDOW_ID);
            if(remoteJobAlertWizard == null) {
                window = (Window) Executions.createComponents(ZUL_URL, null, null);
                IxleriaTabbedWizard alertWizard = (IxleriaTabbedWizard) window.getChildren().get(0);
                // This must be set before updateParams, which reads the job composer back through
                // getFatherComposer.
                alertWizard.getComposer().setFatherComposer(composer);
                updateParams(alertWizard);
                window.setSclass("wizard-top");
                window.doModal();
                log.debug("Add Alert.....");
            }
        }
    }

    /**
     * Add to the alert wizard composer selected instances
     * @param alertWizard {@link IxleriaTabbedWizard}
     */
    private void updateParams(IxleriaTabbedWizard alertWizard) {
        JobWizardComposer jobWizardComposer =
                (JobWizardComposer)alertWizard.getComposer().getFatherComposer();

        AlertWizardComposer alertWizardComposer = (AlertWizardComposer) alertWizard.getComposer();
        // With edit false the alert wizard treats the alert as new; loadParams sets true instead.
        alertWizardComposer.setEdit(false);

        JobGeneralModel jobGeneralModel =
                (JobGeneralModel)jobWizardComposer.getModels().get("GENERAL");

        AlertGeneralModel alertGeneralModel =
                (AlertGeneralModel)alertWizardComposer.getModels().get("GENERAL_ALERT");
        // The job's list object itself is passed on, not a copy.
        alertGeneralModel.setInstanceList(jobGeneralModel.getSelectedInstancesList());
        alertGeneralModel.updateModelUi();
    }

    /**
     * Command of {@link AlertListModel#editAlert}
     */
    @Command("editAlert")
    public void editAlert() {
        Component remoteJobAlertWizard = WebUtil.getComponentById(Executions.getCurrent().getDesktop(), ALERT_WIZARD_WINDOW_ID);
        if(remoteJobAlertWizard == null) {
            window = (Window) Executions.createComponents(ZUL_URL, null, null);
            IxleriaTabbedWizard alertWizard = (IxleriaTabbedWizard) window.getChildren().get(0);
            alertWizard.getComposer().setFatherComposer(composer);
            // The currently selected alert is edited. If nothing is selected, the @NonNull check
            // in loadParams throws NullPointerException before the window is shown.
            loadParams(alertWizard,remoteJobAlert); //Loads edit/view params
            window.doModal();
            log.debug("Edit alert.....");
        }
    }

    /**
     * Edit/View and update Alert params
     * @param alertWizard {@link IxleriaTabbedWizard}
     * @param remoteJobAlert {@link RemoteJobAlert}
     */
    private void loadParams(@NonNull IxleriaTabbedWizard alertWizard,
                                @NonNull RemoteJobAlert remoteJobAlert) {

        JobWizardComposer jobWizardComposer =
                (JobWizardComposer)alertWizard.getComposer().getFatherComposer(); //Job composer from Job Wizard

        AlertWizardComposer alertWizardComposer = (AlertWizardComposer) alertWizard.getComposer(); //Alert composer from Alert Wizard
        alertWizardComposer.setEdit(true);

        JobGeneralModel jobGeneralModel =
                (JobGeneralModel)jobWizardComposer.getModels().get("GENERAL");

        AlertGeneralModel alertGeneralModel =
                (AlertGeneralModel)alertWizardComposer.getModels().get("GENERAL_ALERT");
        alertGeneralModel.setInstanceList(jobGeneralModel.getSelectedInstancesList());

        // The UI is refreshed once with the instance list, and then again after editRemoteJobAlert
        // has loaded the alert's values.
        alertGeneralModel.updateModelUi();
        alertGeneralModel.editRemoteJobAlert(remoteJobAlert);
        alertGeneralModel.updateModelUi();
    }


    /**
     * Command of {@link AlertListModel#removeAlert}
     */
    @Command("removeAlert")
    public void removeAlert() {

        // An alert that exists only in memory is dropped from the list. A stored alert stays in
        // remoteJobAlerts with status DELETED.
        if(remoteJobAlert.isMemory()){
            remoteJobAlerts.remove(remoteJobAlert);
        } else {
            remoteJobAlert.setStatus(DBStatus.DELETED);
        }

        // Reselecting reruns the filter and the button update before the grid is notified.
        selectRemoteJobAlert();

        BindUtils.postNotifyChange(null, null, this, "filteredRemoteJobALerts"); // update values

        log.debug("Remove alert.....");
    }

    /**
     * No validation is needed for this tab
     */
    @Override
    public void validate() {

    }

    /**
     * Used by the generated equals
     */
    @Override
    public boolean canEqual(Object other) {
        // The Lombok-generated equals, which also calls the superclass, uses this check, so only
        // AlertListModel instances can be equal.
        return other instanceof AlertListModel;
    }
}
