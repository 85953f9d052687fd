/*
 * Drives a one-tab wizard that adds or edits a job chain alert. The single tab loads GENERAL_ZUL,
 * and its model is fetched from the wizard's models under "GENERAL_ALERT" for validation and
 * saving. saveData either takes the alert held by the father wizard's "ALERT LIST" model or builds
 * a new in-memory one, lets the general model fill it, then hands it back to the list model and
 * closes the window. Which path saveData takes depends on the edit flag, not on currentMode.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChainAlert;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.annotation.AfterCompose;

@AfterCompose(superclass = true)
public class AlertWizardComposer extends IxleriaWizardComposer {
    private static final Logger log = LoggerFactory.getLogger(AlertWizardComposer.class);

    private static final long serialVersionUID = 1L;

    /**
     * These mode strings are separate from the edit flag, which is what saveData checks.
     */
    final static String ADD_MODE = "New";
    final static String EDIT_MODE = "Edit";

    String currentMode = "";
    private String mainClassName = "job-alert-popup";

    private static final String GENERAL_ZUL = "components/wizards/jobchains/alerts/alert-wizard-general.zul";

    private boolean edit;

    /**
     * Resolved once when the class loads and shared by every instance; used as the tab title.
     */
    public static String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-job-chain-Alert");

    public AlertWizardComposer() {
        super();
        this.setShowTipsOne(true);
    }

    @Override
    public void doAfterCompose(final IxleriaTabbedWizard comp) throws Exception {
        super.doAfterCompose(comp);
    }


    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {
        // Defines exactly one tab, keyed "ALERT", built from GENERAL_ZUL and mainTitle.
        WizardConfig tabGeneral = new WizardConfig("ALERT",
                                                   GENERAL_ZUL,
                                                   Arrays.asList("Specify the SQL Server jobs you want to register with SQL Job Manager for monitoring. "
                                                                 + "\nSeparate multiple instances with a semicolon."
                                                                 + "\nUse the Browse button to get a list of instance names discovered by the SQL Job Manager service."),
                                                   "",
                                                   mainTitle);

        List<WizardConfig> tabsList = new ArrayList<WizardConfig>();
        tabsList.add(tabGeneral);
        return tabsList;
    }

    @Override
    public void onFinish(){
        // Finishing only runs validation here: the base checks first, then the general tab's own
        // validate.
        this.validate();
    }

    @Override
    public void validate() {
        super.validate();
        AlertGeneralModel alertGeneralModel = (AlertGeneralModel) getModels().get("GENERAL_ALERT");
        alertGeneralModel.validate();
    }


    @Override
    public void saveData(){
        super.saveData();

        AlertListModel alertListModel = (AlertListModel) getFatherComposer().getModels().get("ALERT LIST");
        AlertGeneralModel alertGeneralModel = (AlertGeneralModel) getModels().get("GENERAL_ALERT");

        JobChainAlert jobChainAlert;
        if (this.isEdit()) {
            jobChainAlert = alertListModel.getJobChainAlert();
        }
        else {
            // A new alert starts with id 0 and memory 1, which the existing comment marks as held
            // in memory only.
            jobChainAlert = new JobChainAlert ();
            jobChainAlert.setAlertId(0);
            jobChainAlert.setMemory(1);//In memory
        }

        // The name is captured before the general model overwrites the alert, so a rename can be
        // detected afterwards.
        String originalAlertName = jobChainAlert.getName();
        alertGeneralModel.setupJobChainAlert(jobChainAlert);

        if (this.isEdit()) {
            // For an in-memory alert, newName carries the changed name, or null when the name is
            // unchanged. The comparison is case-sensitive, so renaming "Alert1" to "alert1" sets
            // newName; alerts not in memory skip this step.
            if(jobChainAlert.getMemory() == 1){//In memory
                if(originalAlertName.equals(jobChainAlert.getName())){
                    jobChainAlert.setNewName(null);
                }
                else{
                    jobChainAlert.setNewName(jobChainAlert.getName());
                }
            }
            alertListModel.updateJobAlert(jobChainAlert);
        }
        else {
            alertListModel.addJobChainAlert(jobChainAlert);
        }
        // Refreshes the list model's bindings before the window closes, so the added or updated
        // alert shows at once.
        alertListModel.updateModelUi();

        this.closeWindow();

        log.debug("Finish");
    }

    public String getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(String currentMode) {
        this.currentMode = currentMode;
    }

    @Override
    public String getMainClassName() {
        return mainClassName;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

}
