/*
 * Drives the popup wizard that adds or views one job operator under an alert response. It offers a
 * single tab whose model is looked up under the key "GENERAL OPERATOR", and setRemoteJobOperator
 * hands the operator to that model, so the tab model must be registered before that call. On
 * finish, view mode only closes the window and every other mode validates. saveData reads the
 * edited operator back from the tab model, registers it with the job wizard two composers up when
 * adding, then refreshes the parent's alert response model and closes.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts.operators;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts.AlertResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OperatorWizardComposer extends IxleriaWizardComposer
{ 
	private static final Logger log = LoggerFactory.getLogger(OperatorWizardComposer.class);
	
	private static final long serialVersionUID = 1L;
	
	private static final String GENERAL_ZUL = "components/wizards/jobs/alerts/operators/operator-wizard-general.zul";
	
	public static final String ADD_MODE = "New";
	public static final String VIEW_MODE = "View";
	
	/**
	 * Empty until setCurrentMode is called; an empty mode matches neither constant, so onFinish
	 * validates and saveData skips the add branch.
	 */
	String currentMode = "";
	
	private String mainClassName = "job-operator-popup";

	
	private RemoteJobOperator remoteJobOperator;
	private RemoteJobOperator originalRemoteJobOperator;
	
	
    public OperatorWizardComposer()
    {
        super.setShowTipsOne(true);
    }

	@Override
	public List<WizardConfig> getAvailableWizardConfigList() 
	{
		String mainTitle = "Add Job Wizard - Alerts - Operators" ;
		// Case-insensitive prefix check on the job wizard's title, so a title such as "Edit job"
		// switches the heading.
		if (JobWizardComposer.getTitlePanelWizard().toUpperCase().startsWith("EDIT"))
		{
			mainTitle = "Edit Job Wizard - Alerts" ;
		}
		
		WizardConfig tabGeneral = new WizardConfig("OPERATOR", GENERAL_ZUL, new ArrayList(),  "http://wiki.ixleria.com/x/7oOs", mainTitle); 
		
		List<WizardConfig> tabsList = new ArrayList<WizardConfig>();
		tabsList.add(tabGeneral);

		return tabsList;
	}

	@Override
	public void validate() 
	{
		super.validate();
		log.debug("Validating Operator Wizard");
		

		// Looked up by key in the composer's model map, so the tab model must have registered
		// under this exact key before validation runs.
		OperatorGeneralModel operatorGeneralModel = (OperatorGeneralModel)getModels().get("GENERAL OPERATOR");
		operatorGeneralModel.validate();
		
	}

	@Override
	public void saveData() 
	{
		log.debug("Saving Operator Wizard");
		
		AlertResponseModel alertResponseModel = (AlertResponseModel)getFatherComposer().getModels().get("ALERT_RESPONSE");
		
		OperatorGeneralModel operatorGeneralModel = (OperatorGeneralModel)getModels().get("GENERAL OPERATOR");
		// Taken from the tab model rather than the field, so the operator as edited in the tab is
		// the one saved.
		RemoteJobOperator remoteJobOperator = operatorGeneralModel.getRemoteJobOperator();
		// Two casts up: this wizard's father holds the alert response model, and that father's
		// father is the job wizard.
		JobWizardComposer jobWizardComponeser = (JobWizardComposer)getFatherComposer().getFatherComposer();
		if(currentMode.equals(ADD_MODE))
		{
			// An id of -1, NEW status and persisted set to false mark the operator as not yet
			// stored before it is added to the job wizard's list.
			remoteJobOperator.setId(-1);
			remoteJobOperator.setStatus(DBStatus.NEW);
			remoteJobOperator.setPersisted((false));
			
			jobWizardComponeser.addRemotJobOperator(remoteJobOperator);
			
		}
		
		// Runs in every mode, not only when adding, with the mode string passed through to the
		// alert model.
		alertResponseModel.buildNotification(remoteJobOperator, currentMode);
		alertResponseModel.updateModelUi();
		
		log.debug(remoteJobOperator.toString());
		
		close();
	}

	@Override
	public void close() 
	{
		// Restores the field to the reference kept as original; setRemoteJobOperator stores the
		// same object in both, so this changes something only after setOriginalRemoteJobOperator
		// was given another one.
		remoteJobOperator = originalRemoteJobOperator;
		super.close();
	}

	@Override
	public void onFinish() 
	{
		// In view mode finishing only closes the window
		if (currentMode.equals(VIEW_MODE))
		{
			closeWindow();
		}
		else
		{
			validate();
		}
	}
	
	public void setRemoteJobOperator(RemoteJobOperator remoteJobOperator)
	{
		// Both fields point to the same object.
		this.originalRemoteJobOperator = remoteJobOperator;
		this.remoteJobOperator = remoteJobOperator;
		
		OperatorGeneralModel operatorGeneralModel = (OperatorGeneralModel)getModels().get("GENERAL OPERATOR");
		operatorGeneralModel.setRemoteJobOperator(this.remoteJobOperator);
		
	}
	
	/**
	 * Selects a new tab
	 */
	@Override
	public void selectTab(IxleriaAbstractTabViewModel model)
	{
		super.selectTab(model);
	}
	
	/*
	 * Setters and Getters
	 */

	public String getCurrentMode() 
	{
		return currentMode;
	}

	public void setCurrentMode(String currentMode)
	{
		this.currentMode = currentMode;
	}

	@Override
	public String getMainClassName() 
	{
		return mainClassName;
	}

	public RemoteJobOperator getRemoteJobOperator() 
	{
		return remoteJobOperator;
	}

	public RemoteJobOperator getOriginalRemoteJobOperator() 
	{
		return originalRemoteJobOperator;
	}

	public void setOriginalRemoteJobOperator(RemoteJobOperator originalRemoteJobOperator) 
	{
		this.originalRemoteJobOperator = originalRemoteJobOperator;
	}
    
    
}
