/*
 * Drives the three-tab alert wizard: it supplies the General, Response and Options tab settings,
 * and it loads alert data into the tab models as the user moves between tabs. Tab models are found
 * by their ids in getModels(), and the alert list model is held in the parent job wizard's models
 * under "ALERT LIST". The edit flag chooses between working on the alert the list model currently
 * holds and building a new one. On save, each tab model writes into the same RemoteJobAlert, and
 * the list model then adds or updates that alert.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlert;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.zk.ui.Executions;

@AfterCompose(superclass = true)
public class AlertWizardComposer extends IxleriaWizardComposer {

	private static final Logger log = LoggerFactory.getLogger(AlertWizardComposer.class);
	private static final long serialVersionUID = 1L;


    private String mainClassName = "job-alert-wizard";
    private static final String GENERAL_ZUL = "components/wizards/jobs/alerts/alert-wizard-general.zul";
    private static final String RESPONSE_ZUL = "components/wizards/jobs/alerts/alert-wizard-response.zul";
    private static final String OPTIONS_ZUL = "components/wizards/jobs/alerts/alert-wizard-options.zul";
    private boolean edit;

    public AlertWizardComposer() {
		super.setShowTipsOne(true);
	}
	
	@Override
	public void doAfterCompose(IxleriaTabbedWizard comp) throws Exception {
		super.doAfterCompose(comp);

	}

	@Override
	public List<WizardConfig> getAvailableWizardConfigList() {
        // The title starts as the add-job label and switches to the edit-job label when the parent
        // job wizard's title begins with "EDIT" in any letter case. For example, "Edit job" gives
        // the edit label.
        String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-job").concat(" - Alerts");
        if(JobWizardComposer.getTitlePanelWizard().toUpperCase().startsWith("EDIT")){
            mainTitle=ELFunctions.getLabel("Sjm.wizard-title.edit-job").concat(" - Alerts");
		}


		// Each tab is given a label, the page to load, help text, a help reference and the shared
		// title. The order in which the tabs are added below sets the tab order.
		WizardConfig tabGeneral = new WizardConfig(ELFunctions.getUpperCaseLabel("Sjm.Labels.job-wizard-general-tab"),
                GENERAL_ZUL,
				Arrays.asList("Specify the SQL Server jobs you want to register with SQL Job Manager for monitoring. \nSeparate multiple instances with a semicolon.\nUse the Browse button to get a list of instance names discovered by the SQL Job Manager service."),
				"http://wiki.example/x/34Os",
				mainTitle);

		WizardConfig tabResponse = new WizardConfig(ELFunctions.getUpperCaseLabel("Sjm.Labels.job-wizard-response-tab"),
                RESPONSE_ZUL,
				Arrays.asList("Specify the SQL Server Steps you want to register with SQL Job Manager for monitoring. \nSeparate multiple instances with a semicolon.\nUse the Browse button to get a list of instance names discovered by the SQL Job Manager service."),
				"http://wiki.example/x/4YOs",
				mainTitle);

        WizardConfig tabOptions = new WizardConfig(ELFunctions.getUpperCaseLabel("Sjm.Labels.job-wizard-options-tab"),
                OPTIONS_ZUL,
                Arrays.asList("Specify the SQL Server Steps you want to register with SQL Job Manager for monitoring. \nSeparate multiple instances with a semicolon.\nUse the Browse button to get a list of instance names discovered by the SQL Job Manager service."),
                "http://wiki.example/x/N4D-/",
                mainTitle);

		List<WizardConfig> tabsList = new LinkedList<>();
		tabsList.add(tabGeneral);
		tabsList.add(tabResponse);
		tabsList.add(tabOptions);
		return tabsList;
	}
	

	@Override
	public void onFinish() {
		// Finishing only validates; the alert itself is written in saveData.
		validate();

	}
	
	@Override
	public void validate() {
		// After the inherited checks, the models are linked general, then response, then options,
		// and only the options model is validated. Every model must be registered under the id
		// used here, or the cast or the following calls fail.
		super.validate();
		AlertGeneralModel alertGeneralModel = (AlertGeneralModel) getModels().get("GENERAL_ALERT");
		AlertResponseModel alertResponseModel = (AlertResponseModel) getModels().get(AlertResponseModel.MODEL_ID);
        AlertOptionsModel alertOptionsModel = (AlertOptionsModel) getModels().get("ALERT_OPTIONS");

		alertGeneralModel.setNextViewModel(alertResponseModel);
		alertResponseModel.setNextViewModel(alertOptionsModel);
		alertOptionsModel.validate();
	}

    @Override
    public void saveData() {

        super.saveData();

        AlertListModel alertListModel = ((AlertListModel) getFatherComposer().getModels().get("ALERT LIST"));

        AlertGeneralModel alertGeneralModel = ((AlertGeneralModel) getModels().get("GENERAL_ALERT"));
        AlertResponseModel alertResponseModel = ((AlertResponseModel) getModels().get(AlertResponseModel.MODEL_ID));
        AlertOptionsModel alertOptionsModel = ((AlertOptionsModel) getModels().get("ALERT_OPTIONS"));

        RemoteJobAlert remoteJobAlert;
        // In edit mode, the alert currently held by the list model is filled in place. Otherwise a
        // new one is created.
        if(isEdit()){
            remoteJobAlert=alertListModel.getRemoteJobAlert();
        }else {
            remoteJobAlert = new RemoteJobAlert();
        }
        // All three tabs write into the same alert object, in the order general, response,
        // options.
        alertGeneralModel.setupRemoteJobAlert(remoteJobAlert);
        alertResponseModel.setupRemoteJobAlert(remoteJobAlert);
        alertOptionsModel.setupRemoteJobAlert(remoteJobAlert);

        if(isEdit()) {
            // An edited alert that exists only in memory takes its new name. Other edited alerts
            // keep their current name.
            if(remoteJobAlert.isMemory()){
                remoteJobAlert.setName(remoteJobAlert.getNewName());
            }
            alertListModel.updateRemoteJobAlert(remoteJobAlert);
        }else{
            // A new alert is flagged as in memory before it is added to the list.
            remoteJobAlert.setName(remoteJobAlert.getNewName());//Name is generated from new Name.
            remoteJobAlert.setMemory(true);
            alertListModel.addRemoteJobAlert(remoteJobAlert);
        }
        // The list is refreshed before this wizard window closes.
        alertListModel.updateModelUi();
        closeWindow();
        log.debug("Finish");
    }

	@Override
	public void selectTab(IxleriaAbstractTabViewModel model) {
		super.selectTab(model);
		Boolean isNew=false;
        // The job wizard is found by its component id "jobWizard" on the current desktop, which
        // gives access to the parent's models such as "ALERT LIST".
        IxleriaTabbedWizard ixleriaTabbedWizard = (IxleriaTabbedWizard) WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "jobWizard");

		JobWizardComposer jobWizardComposer = ((JobWizardComposer) ixleriaTabbedWizard.getComposer());

        AlertListModel alertListModel = (AlertListModel) jobWizardComposer.getModels().get("ALERT LIST");

        RemoteJobAlert remoteJobAlert;
        // Only an edited alert with a list model available is loaded into the tabs. Otherwise a
        // throwaway new alert marks the case as new, and the tabs keep their current values.
        if(isEdit() && alertListModel!=null) {
            remoteJobAlert=alertListModel.getRemoteJobAlert();
        }else {
            remoteJobAlert = new RemoteJobAlert();
            isNew=true;
        }
        
        // Reaching the last step loads the options model, while step number 2 loads the response
        // model. Other steps only do the inherited selection.
        if (model.getIxleriaTabbedWizard().isLastStep()) {
            AlertOptionsModel alertOptionsModel = (AlertOptionsModel) getModels().get("ALERT_OPTIONS");
            if(!isNew) {
                alertOptionsModel.editRemoteJobAlert(remoteJobAlert);
            }
            alertOptionsModel.updateModelUi();
        }else if(model.getIxleriaTabbedWizard().getStepNumber() == 2) {
            AlertResponseModel alertResponseModel= (AlertResponseModel) getModels().get(AlertResponseModel.MODEL_ID);
            // Operators must be set before the alert is loaded, because the configuration merge
            // updates the rows that setRemoteJobOperators builds from these operators.
            alertResponseModel.setRemoteJobOperators(jobWizardComposer.loadRemoteJobOperators());

            if(!isNew) {
                alertResponseModel.editRemoteJobAlert(remoteJobAlert);
            }
			alertResponseModel.updateModelUi();
        }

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
