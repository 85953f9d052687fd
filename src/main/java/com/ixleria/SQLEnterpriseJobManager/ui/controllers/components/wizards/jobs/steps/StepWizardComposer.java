/*
 * Runs a two-tab wizard, GENERAL then ADVANCED, that adds, inserts or edits one job step in the
 * parent job wizard's "STEP LIST". Before saving, the caller sets insertFlag and insertPosition
 * for an insert, or edit for an edit; for an edit it also loads the existing step through
 * setStepModel. Each selectTab call refreshes the step list parameters. It then fills the entered
 * tab's model either from the stored stepWrapper, which happens once, guarded by the edited flag,
 * or from freshly loaded data. saveData builds or updates the RemoteStep from both tab models
 * through createOrUpdateStep and places it in the list. For a new step, it also adds a GO_TO_STEP
 * entry for that step to both the on-failure and on-success action lists.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.steps;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionConfigurationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.domain.ServerConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.StepAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.NonNull;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;

@SuppressWarnings("unchecked")
public class StepWizardComposer extends IxleriaWizardComposer{

	// Script language values for the ActiveScripting subsystem
	private static final String LANGUAGE_VBSCRIPT = "VBScript";
	/**
	 * Choosing this language means the free-text language is used, with VBScript as the fallback
	 * when that text is blank.
	 */
	private static final String LANGUAGE_OTHER = "Other";
	
	private static final long serialVersionUID = 1L;

	/**
	 * These names are the tab identifiers passed to WizardConfig.
	 */
	public static final String ADVANCED_STEP = "ADVANCED";
	public static final String GENERAL_STEP = "GENERAL";

	private static final String GENERAL_ZUL = "components/wizards/jobs/steps/step-wizard-general.zul";
	private static final String ADVANCED_ZUL = "components/wizards/jobs/steps/step-wizard-advanced.zul";
	
	/**
	 * When true, saveData puts the step at insertPosition and also uses that value as the step id,
	 * instead of appending it.
	 */
	private boolean insertFlag;
	private String mainClassName = "step-wizard";
	private int insertPosition;
	/**
	 * When true, createOrUpdateStep changes the existing stepWrapper instead of creating a new
	 * step.
	 */
	private boolean edit;
	private int editPosition;
	private StepWrapper stepWrapper;
	/**
	 * This flag is set once the existing step has been copied into the advanced tab. After that,
	 * tab visits rebuild the models from fresh data instead of reloading stepWrapper over the
	 * user's changes.
	 */
	private boolean edited = false;
	/**
	 * This field holds the wizard captured in doAfterCompose; setReadMode uses it.
	 */
	Component comp;

	public List<WizardConfig> getAvailableWizardConfigList(){	
		
		// The title switches to the edit wording when the job wizard's title starts with "EDIT" in
		// any letter case.
		String mainTitle = "Add Job Wizard - Step"; 
		
		if(JobWizardComposer.getTitlePanelWizard().toUpperCase().startsWith("EDIT")){
			mainTitle = "Edit Job Wizard - Step";
		}

		WizardConfig tabGeneral = new WizardConfig(
			GENERAL_STEP, 
			GENERAL_ZUL,
			Arrays.asList("Specify the SQL Server jobs you want to register with SQL Job Manager for monitoring. \n"
					+ "Separate multiple instances with a semicolon.\n"
					+ "Use the Browse button to get a list of instance names discovered by the SQL Job Manager service."),
					"http://wiki.ixleria.com/x/fIOs", mainTitle);
		
		  WizardConfig tabAdvanced = new WizardConfig(ADVANCED_STEP, ADVANCED_ZUL,
			  		Arrays.asList("Specify the SQL Server Steps you want to register with SQL Job Manager for monitoring. \n"
			  				+ "Separate multiple instances with a semicolon.\n"
			  				+ "Use the Browse button to get a list of instance names discovered by the SQL Job Manager service."), 
			  				"http://wiki.ixleria.com/x/woOs", mainTitle);

		List<WizardConfig> tabsList = new ArrayList<>();
		tabsList.add(tabGeneral);
		// The general tab comes first and the advanced tab last; selectTab relies on that order
		// through its step-number and last-step checks.
		tabsList.add(tabAdvanced);

		return tabsList;
	}

	@Override
	public void onFinish(){

		validate();
	}

	@Override
	public void saveData(){
		super.saveData();

		StepListModel stepsListModel = (StepListModel) getFatherComposer().getModels().get("STEP LIST");
		StepGeneralModel stepGeneral = (StepGeneralModel) getModels().get("GENERAL STEP");
		StepAdvancedModel stepAdvanced = (StepAdvancedModel) getModels().get("ADVANCED STEP");

		if(isInsertFlag()){
			
			// The step id is the insert position for an insert, and otherwise the list size plus
			// one; with 3 steps in the list, the id is 4.
			createOrUpdateStep(stepGeneral, stepAdvanced, getInsertPosition() );
		}else{
			createOrUpdateStep(stepGeneral, stepAdvanced, stepsListModel.getStepsList().size()+1);
		}

		// An insert marks the step NEW, puts it at list index insertPosition and saves the new
		// order. An edit changed the wrapper in place, so it only saves. Any other case appends
		// the step.
		if(isInsertFlag()){
			getStepWrapper().getStep().setStatus(DBStatus.NEW);
			stepsListModel.getStepsList().add(getInsertPosition(), getStepWrapper());
// 			updating steps window to save the new order
			stepsListModel.updateSteps();
		}else if(isEdit()){
// 			if the selected operation is edit then update the steps to save the changes already made.
			stepsListModel.updateSteps();
		}else
			stepsListModel.getStepsList().add(getStepWrapper());
		
// 		add the new steps to the action lists 
		if (isInsertFlag() || !isEdit()) {
			// Two separate configurations are created, one for each action list, and both jump to
			// the new step's id.
			ActionConfiguration actionConfig1 = new ActionConfiguration(StepAction.GO_TO_STEP, getStepWrapper().getStep().getId());
			ActionConfiguration actionConfig2 = new ActionConfiguration(StepAction.GO_TO_STEP, getStepWrapper().getStep().getId());

			if (!isInsertFlag()) {
				stepsListModel.getOnFailureActionList().add(new ActionConfigurationWrapper(getStepWrapper().getStep(),
						actionConfig1));
				stepsListModel.getOnSuccessActionList().add(new ActionConfigurationWrapper(getStepWrapper().getStep(),
						actionConfig2));
			} else {
				// An inserted step's entries go at insertPosition + 3 in each action list, so
				// position 1 lands at index 4.
				stepsListModel.getOnFailureActionList().add(getInsertPosition() + 3, new ActionConfigurationWrapper(
						getStepWrapper().getStep(), actionConfig1));
				stepsListModel.getOnSuccessActionList().add(getInsertPosition() + 3, new ActionConfigurationWrapper(
						getStepWrapper().getStep(), actionConfig2));
			}
		}
		
		// This marks any step whose status is still null as NEW, for example an appended step,
		// which the insert branch above did not mark.
		if(stepWrapper.getStep().getStatus() == null)
			stepWrapper.getStep().setStatus(DBStatus.NEW);
		
		stepsListModel.updateModelUi();
		close();
	}

	@Override
	public void validate(){
		super.validate();

		StepAdvancedModel stepAdvancedModel = (StepAdvancedModel) getModels().get("ADVANCED STEP");
		stepAdvancedModel.validate();
	}

	public DBStatus getStatusList(){
		return ((StepListModel) getModels().get("STEP LIST")).getStatus();
	}

	private StepWrapper createOrUpdateStep(StepGeneralModel stepGeneral, StepAdvancedModel stepAdvanced, int id){
		ServerConfiguration serverConfiguration;
		// A new step gets a new wrapper, a new RemoteStep and a new server configuration. An edit
		// keeps the step's own configuration and creates one only if the step has none.
		if(!isEdit()){
			this.stepWrapper = new StepWrapper();
			this.stepWrapper.setStep(new RemoteStep());
			serverConfiguration = new ServerConfiguration();
		}else{
			if(stepWrapper.getStep().getServer() == null)
				serverConfiguration = new ServerConfiguration();
			else
				serverConfiguration = stepWrapper.getStep().getServer();
		}

		// ActiveScripting steps keep the script language in the database name field
		if (stepGeneral.getSubSystem().getKey().equals("ActiveScripting")) {
			// For ActiveScripting, the database name field carries the script language. With
			// "Other", a blank free-text value such as "  " falls back to VBScript.
			if(stepGeneral.getLanguage().equals(LANGUAGE_OTHER))
				serverConfiguration.setDataBaseName(stepGeneral.getLanguageOther() != null && !stepGeneral.getLanguageOther().trim().isEmpty() ? stepGeneral.getLanguageOther() : LANGUAGE_VBSCRIPT);
			else
				serverConfiguration.setDataBaseName(stepGeneral.getLanguage());			
		} else
			serverConfiguration.setDataBaseName(stepGeneral.getDatabase());

		serverConfiguration.setDataBaseUser(stepAdvanced.getRunAsUser());

		// This runs after the general assignments, so for QueueReader it overwrites the database
		// user with the server database and also sets the server name.
		if(stepGeneral.getSubSystem().getKey().equals("QueueReader")){
			serverConfiguration.setDataBaseName(stepGeneral.getDatabase());
			serverConfiguration.setDataBaseUser(stepAdvanced.getServerDatabase());
			serverConfiguration.setName(stepAdvanced.getServerName());
		}

		this.stepWrapper.getStep().setId(id);
		this.stepWrapper.getStep().setCommand(stepGeneral.getCommand());
		this.stepWrapper.getStep().setName(stepGeneral.getName());
		this.stepWrapper.getStep().setSubSystem(stepGeneral.getSubSystem().getKey());
		this.stepWrapper.getStep().setOutputFileName(stepAdvanced.getOutputFile());
		this.stepWrapper.setOnFailAction(stepAdvanced.getOnFailureAction());
		this.stepWrapper.setOnSuccessAction(stepAdvanced.getOnSuccessAction());
		this.stepWrapper.getStep().setRetryAttempts(stepAdvanced.getRetryAttemps().intValue());
		this.stepWrapper.getStep().setRetryInterval(stepAdvanced.getRetryInternal().intValue());
		this.stepWrapper.getStep().setServer(serverConfiguration);
		this.stepWrapper.setSubSystem(stepGeneral.getSubSystem());
		this.stepWrapper.getStep().setFlags(stepAdvanced.getFlags());
		this.stepWrapper.getStep().setCmdExecSuccessCode(stepGeneral.getCmdExecSuccessCode().intValue());
		// The OS run priority is always reset to 0, whatever the step had before.
		this.stepWrapper.getStep().setOsRunPriority(0);

		// A proxy is set only for steps that are not TSQL. Picking the agent service account
		// clears the proxy, and a TSQL step keeps whatever proxy it already had.
		if(!stepGeneral.getSubSystem().getKey().equals("TSQL"))
			if(!stepGeneral.getRunAs().equals("SQL Server Agent Service Account"))
				this.stepWrapper.getStep().setProxy(stepGeneral.getRunAs());
			else
				this.stepWrapper.getStep().setProxy(null);

		return stepWrapper;
	}

	public boolean isInsertFlag(){
		return insertFlag;
	}

	public void setInsertFlag(boolean insertFlag){
		this.insertFlag = insertFlag;
	}

	public int getInsertPosition(){
		return insertPosition;
	}

	public void setInsertPosition(int insertPosition){
		this.insertPosition = insertPosition;
	}

	public void setStepModel(StepWrapper jobStep){
		this.stepWrapper = jobStep;

		// The wizard is looked up by the id "stepWizard" on the current desktop, and the step is
		// loaded into that composer's general tab model.
		IxleriaTabbedWizard ixleriaTabbedWizard = (IxleriaTabbedWizard) WebUtil.getComponentById(Executions.getCurrent()
				.getDesktop(), "stepWizard");
		StepWizardComposer composer = (StepWizardComposer) ixleriaTabbedWizard.getComposer();

		StepGeneralModel stepGeneralModel = (StepGeneralModel) composer.getModels().get("GENERAL STEP");

		stepGeneralModel.setModels(jobStep);
	}

	public boolean isEdit(){
		return edit;
	}

	public void setEdit(boolean edit){
		this.edit = edit;
	}

	public int getEditPosition(){
		return editPosition;
	}

	public void setEditPosition(int editPosition){
		this.editPosition = editPosition;
	}

	public StepWrapper getStepWrapper(){
		return stepWrapper;
	}

	@Override
	public void doAfterCompose( @NonNull IxleriaTabbedWizard comp ) throws Exception{
		super.doAfterCompose( comp );
		// The wizard is kept so that setReadMode can use it; calling setReadMode before
		// composition would pass null.
		this.comp = comp;
	}

	public void setReadMode(boolean readMode){

		// A false value does nothing, so this method can only switch the wizard to read-only,
		// never back.
		if(readMode){
			setViewInReadOnlyMode(comp);
		}
	}

	public void selectTab(IxleriaAbstractTabViewModel model){
		super.selectTab(model);

		IxleriaTabbedWizard ixleriaTabbedWizard = (IxleriaTabbedWizard) WebUtil.getComponentById(Executions.getCurrent()
				.getDesktop(), "jobWizard");
		JobWizardComposer jobWizardComposer = (JobWizardComposer) ixleriaTabbedWizard.getComposer();
		StepListModel stepListModel = (StepListModel) jobWizardComposer.getModels().get("STEP LIST");
		JobGeneralModel jobGeneralModel = (JobGeneralModel) jobWizardComposer.getModels().get("GENERAL");

		// The job wizard's step list is refreshed with this wizard's state; the flag tells it
		// whether a step is being edited or inserted, that is, whether stepWrapper is present.
		stepListModel.updateParams(model.getIxleriaTabbedWizard(), stepListModel.getOnFailureActionList(),
				stepListModel.getOnSuccessActionList(), stepWrapper != null, false, jobGeneralModel);

		if(model.getIxleriaTabbedWizard().isLastStep()){
			StepAdvancedModel stepAdvancedModel = (StepAdvancedModel) getModels().get("ADVANCED STEP");

			// On the first visit with an existing step, its values are copied into the advanced
			// tab and edited is set. Every later visit, or a new step, reinitialises the tab
			// instead.
			if(stepWrapper != null && !isEdited()){
				stepAdvancedModel.setModel(stepWrapper);
				setEdited(true);
			}else{
				stepAdvancedModel.initData();
				stepAdvancedModel.updateModelUi();
			}
		}else if(model.getIxleriaTabbedWizard().getStepNumber() == 1){
			StepGeneralModel stepGeneralModel = (StepGeneralModel) getModels().get("GENERAL STEP");
			// This branch does not set edited, so until the advanced tab has been shown, each
			// visit to this tab reloads the general model from stepWrapper.
			if(stepWrapper != null && !isEdited()){
				stepGeneralModel.setModels(stepWrapper);
			}else{
				stepGeneralModel.updateShowingMap();
				stepGeneralModel.updateDatabases();
				stepGeneralModel.updateRunAsList();
				stepGeneralModel.updateModelUi();
			}
		}
	}

	@Override
	public String getMainClassName(){
		return mainClassName;
	}

	public boolean isEdited(){
		return edited;
	}

	public void setEdited(boolean edited){
		this.edited = edited;
	}
}
