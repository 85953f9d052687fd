/*
 * Backs the alerts tab of the job chain wizard as a ZK view model. It keeps the chain's alerts,
 * derives the shown list from them and opens the alert wizard to add or edit one. Each read of the
 * filtered list goes through RemoteJobChainUtils and also enables or disables the wired edit and
 * remove buttons, so their state is refreshed whenever the list is read. Adding, replacing or
 * removing alerts runs that filter again and makes its first entry the current alert, which the
 * edit and remove commands then act on.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChainAlert;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainAlertsStatus;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.RemoteJobChainUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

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
import org.zkoss.zul.Button;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

/**
 * With superclass = true the binder also looks for after-compose handling in the superclass; the
 * afterCompose override below runs once wiring is done.
 */
@AfterCompose(superclass = true)
@EqualsAndHashCode(callSuper = true)
public class AlertListModel extends IxleriaAbstractTabViewModel {
    private static final Logger log = LoggerFactory
            .getLogger(AlertListModel.class);
    /**
     * If a component with this id is already on the desktop, addAlert and editAlert open nothing.
     */
    private static final String ALERT_WIZARD_WINDOW_ID = "alertWizardWindow";
    private static final String ALERT_WIZARD_ZUL = "components/wizards/jobchains/alerts/alert-wizard.zul";
    public static final String MODEL_ID = "ALERT LIST";

    // properties

    @Getter
    @Setter
    private JobChainAlert jobChainAlert;

    /**
     * Full alert list, as given to setJobChainAlerts or built by addJobChainAlert; the grid shows
     * only the filtered subset.
     */
    @Getter
    private List<JobChainAlert> jobChainAlerts;

    /**
     * Holds the last filter result and is replaced on each call to either filtering getter, so
     * reading it directly may give a stale list.
     */
    @Setter
    private List<JobChainAlert> filteredJobChainAlerts;

    // component's atributes

    private Window window;

    @Wire
    private Button addAlert;

    @Wire
    private Button editAlert;

    @Wire
    private Button removeAlert;

    @Wire
    private Window addAlertWindow;

    @Wire
    Vlayout alertsTab;

    @Wire
    private IxleriaGrid alertList;

    /**
     * Alerts removed while their status was not NEW, each marked DELETED; this list is only
     * appended to here and never cleared.
     */
    @Getter
    private List<JobChainAlert> jobChainAlertsList = new ArrayList<>();

    /*
     * (non-Javadoc)
     *
     * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#getCurrentTab()
     */
    @Override
    public Component getCurrentTab() {
        return alertsTab;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#setCurrentTab(org.zkoss.zk.ui.Component)
     */
    @Override
    public void setCurrentTab(Component currentTab) {
        // Throws ClassCastException if the given tab is not a Vlayout.
        this.alertsTab = (Vlayout) currentTab;

    }

    /**
     * Empty lists let the filtering getters run before any data is set; afterCompose replaces them
     * again.
     */
    public AlertListModel() {
        jobChainAlerts = new ArrayList<>();
        filteredJobChainAlerts = new ArrayList<>();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#getModelId()
     */
    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Init
    public void init(@NonNull @BindingParam("composer") JobChainWizardComposer composer) {
        // The composer must be set here, because afterCompose calls selectTab on it.
        super.setComposer(composer);
    }

    @Override
    public void afterCompose(Component view) {
        super.afterCompose(view);
        // Resets both lists, so any alerts set before this point are discarded.
        jobChainAlerts = new ArrayList<>();
        filteredJobChainAlerts = new ArrayList<>();

        BindUtils.postNotifyChange(null, null, this, "filteredJobChainALerts");
        composer.selectTab(this);
        // The source list is empty at this point, so this call also disables the edit and remove
        // buttons.
        WebUtil.overrideSpinnerGrid(alertList, getFilteredJobALerts().size());
    }

    /**
     * Appends with no duplicate check, then makes the first filtered alert current, which need not
     * be the one just added.
     */
    public void addJobChainAlert(@NonNull JobChainAlert jobChainAlert) {
        jobChainAlerts.add(jobChainAlert);
        selectJobChainAlert();
    }

    /**
     * Makes the given alert current without adding it to jobChainAlerts. An alert with memory 1
     * that is not NEW becomes UPDATED. Any other alert becomes NEW, for example one with memory 0,
     * or one with memory 1 that is already NEW.
     */
    public void updateJobAlert(@NonNull JobChainAlert jobChainAlert) {
        this.jobChainAlert = jobChainAlert;
        if ((jobChainAlert.getMemory() == 1)
                && jobChainAlert.getStatus() != JobChainAlertsStatus.NEW) {
            this.jobChainAlert.setStatus(JobChainAlertsStatus.UPDATED);
        } else {
            this.jobChainAlert.setStatus(JobChainAlertsStatus.NEW);
        }
    }

    /**
     * Bound getter for the grid. An empty source gives a new empty LinkedList without calling
     * RemoteJobChainUtils; otherwise the utility's result is used. In both cases edit and remove
     * are disabled exactly when the result is empty. The buttons must already be wired when this
     * runs.
     */
    public List<JobChainAlert> getFilteredJobALerts() {
        if (jobChainAlerts.isEmpty()) {
            filteredJobChainAlerts = new LinkedList<>();
        } else {
            filteredJobChainAlerts = RemoteJobChainUtils.getFilteredJobChainAlerts(jobChainAlerts);
        }
        if (filteredJobChainAlerts.isEmpty()) {
            editAlert.setDisabled(true);
            removeAlert.setDisabled(true);
        } else {
            editAlert.setDisabled(false);
            removeAlert.setDisabled(false);
        }
        return filteredJobChainAlerts;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later adds and removes here change that list.
     */
    public void setJobChainAlerts(@NonNull List<JobChainAlert> jobChainAlerts) {
        this.jobChainAlerts = jobChainAlerts;
        selectJobChainAlert();
    }

    /**
     * When the filtered list is empty, the previous current alert stays set. After the last shown
     * alert is removed, jobChainAlert still points at it.
     */
    private void selectJobChainAlert() {

        if (!getFilteredJobChainAlerts().isEmpty()) {
            setJobChainAlert(filteredJobChainAlerts.get(0));
        }
    }

    /**
     * Same steps and the same button side effects as getFilteredJobALerts; used for selection.
     */
    private List<JobChainAlert> getFilteredJobChainAlerts() {
        if (jobChainAlerts.isEmpty()) {
            filteredJobChainAlerts = new LinkedList<>();
        } else {
            filteredJobChainAlerts = RemoteJobChainUtils.getFilteredJobChainAlerts(jobChainAlerts);
        }
        if (filteredJobChainAlerts.isEmpty()) {
            editAlert.setDisabled(true);
            removeAlert.setDisabled(true);
        } else {
            editAlert.setDisabled(false);
            removeAlert.setDisabled(false);
        }
        return filteredJobChainAlerts;
    }

    /**
     * Add alert command.
     */
    @Command("addAlert")
    public void addAlert() {
        if (WebUtil.getComponentById(Executions.getCurrent()
                        .getDesktop(),
                ALERT_WIZARD_WINDOW_ID) == null) {

            // Builds the wizard from its zul, links its composer to this wizard's composer as the
            // father, puts it in New mode and opens it modally.
            addAlertWindow = (Window) Executions.createComponents(ALERT_WIZARD_ZUL, null, null);
            // Expects the tabbed wizard to be the window's first child.
            IxleriaTabbedWizard alertWizard = (IxleriaTabbedWizard) addAlertWindow.getChildren().get(0);
            AlertWizardComposer composer = (AlertWizardComposer) alertWizard.getComposer();
            composer.setFatherComposer(this.composer);
            composer.setCurrentMode("New");
            addAlertWindow.setSclass("wizard-top");
            addAlertWindow.doModal();
        }
    }

    /**
     * Update parameters
     *
     * @param alertWizard
     */
    private void updateParams(@NonNull IxleriaTabbedWizard alertWizard) {
        JobChainWizardComposer jobWizardComposer = (JobChainWizardComposer) alertWizard.getComposer()
                .getFatherComposer();
        AlertWizardComposer alertWizardComposer = (AlertWizardComposer) alertWizard.getComposer();
        alertWizardComposer.setEdit(false);
        JobChainGeneralModel jobGeneralModel = (JobChainGeneralModel) jobWizardComposer
                .getModels().get("GENERAL");
        AlertGeneralModel alertGeneralModel = (AlertGeneralModel) alertWizardComposer.getModels()
                .get("GENERAL_ALERT");
        alertGeneralModel.updateModelUi();

    }

    /**
     * Edit alert command.
     */
    @Command("editAlert")
    public void editAlert() {

        if (WebUtil.getComponentById(Executions.getCurrent()
                        .getDesktop(),
                ALERT_WIZARD_WINDOW_ID) == null) {

            // Same guard as addAlert, but the window goes into the window field and the wizard is
            // filled from the current alert instead of being put in New mode.
            window = (Window) Executions.createComponents(ALERT_WIZARD_ZUL, null, null);
            IxleriaTabbedWizard alertWizard = (IxleriaTabbedWizard) window.getChildren().get(0);
            alertWizard.getComposer().setFatherComposer(composer);
            loadParams(alertWizard, this.jobChainAlert);
            window.setSclass("wizard-top");
            window.doModal();
            log.debug("Edit alert.....");
        }
    }

    /**
     * Turns on edit mode in the alert wizard, then refreshes the general alert model's UI both
     * before and after handing it the alert.
     */
    private void loadParams(@NonNull IxleriaTabbedWizard alertWizard,
                            @NonNull JobChainAlert jobAlert) {
        JobChainWizardComposer jobWizardComposer = (JobChainWizardComposer) alertWizard.getComposer()
                .getFatherComposer();
        AlertWizardComposer alertWizardComposer = (AlertWizardComposer) alertWizard.getComposer();
        alertWizardComposer.setEdit(true);
        JobChainGeneralModel jobGeneralModel = (JobChainGeneralModel) jobWizardComposer
                .getModels().get("GENERAL");
        AlertGeneralModel alertGeneralModel = (AlertGeneralModel) alertWizardComposer.getModels()
                .get("GENERAL_ALERT");
        alertGeneralModel.updateModelUi();
        alertGeneralModel.editJobChainAlert(jobAlert);
        alertGeneralModel.updateModelUi();
    }

    /**
     * Remove alert command.
     */
    @Command("removeAlert")
    public void removeAlert() {
        // Only alerts with memory 1 leave jobChainAlerts here. Any alert whose status is not NEW
        // is then marked DELETED and recorded; for example, a memory 1 UPDATED alert is removed
        // and recorded, while a memory 1 NEW alert is only removed.
        if( jobChainAlert.getMemory() == 1 )
        {
            jobChainAlerts.remove(jobChainAlert);
        }
        if(!jobChainAlert.getStatus().equals(JobChainAlertsStatus.NEW)){
            jobChainAlert.setStatus(JobChainAlertsStatus.DELETED);
            jobChainAlertsList.add(jobChainAlert);
        }
        // Picks the new first filtered alert, then has the binder reload the grid's list.
        selectJobChainAlert();
        BindUtils.postNotifyChange(null, null, this, "filteredJobALerts");
        log.debug("Remove alert.....");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#addChildModel(com.ixleria.
     * SQLEnterpriseJobManager .ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel)
     */
    @Override
    public void addChildModel(@NonNull IxleriaAbstractTabViewModel model) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#updateModelUi()
     */
    @Override
    public void updateModelUi() {
        // Sizes the grid's spinner to the current filtered count, then tells the binder that every
        // property changed.
        WebUtil.overrideSpinnerGrid(alertList, getFilteredJobALerts().size());
        BindUtils.postNotifyChange(null, null, this, "*");
    }
}
