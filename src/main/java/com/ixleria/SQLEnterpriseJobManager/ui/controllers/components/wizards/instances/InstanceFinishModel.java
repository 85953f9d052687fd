/*
 * Builds the read-only summary step of the instance wizard from the other steps' view models.
 * After composition it registers the GENERAL, INFORMATION and CREDENTIAL models from the composer
 * as children, so those must already be in the composer's model map, and it selects itself as the
 * current tab. When updateModelUi runs, it copies owner, location, comments, credential type
 * labels, joined instance names, collection interval, time unit and grooming from those children
 * into its own fields. It then tells the binder that every property changed.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.TimeUnit;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.ccl.InvalidWizardStepException;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Label;
import org.zkoss.zul.Vlayout;

@Data
@EqualsAndHashCode(callSuper = true)
public class InstanceFinishModel extends IxleriaAbstractTabViewModel {
	public static final String MODEL_ID = "SUMMARY";

	/**
	 * These summary values keep their defaults (empty strings, zero interval and grooming, and
	 * MINUTES) until updateModelUi first copies them from the child models.
	 */
	private String location = "";
	private String owner = "";
	private String comments = "";
	private String credentialType = "";
	private String credentialTypeWMIConnection = "";
	private String instancesNames = "";
	private Integer collectionInterval=0;
	private TimeUnit timeUnit = TimeUnit.MINUTES;
	private Integer grooming=0;
	
	
	@Wire
	private Label summaryInstancesNames;

	@Wire
	private Label summaryCollectionInterval;

	@Wire
	private Vlayout finishTab;


	@Init
	public void init(@BindingParam("composer") final InstanceWizardComposer composer) {
		this.setComposer(composer);;
	}

	@AfterCompose
	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
		super.afterCompose(view);

		// The casts assume each registered composer model is an IxleriaAbstractTabViewModel;
		// updateModelUi later casts the children to their concrete types using the same keys.
		addChildModel((IxleriaAbstractTabViewModel) composer.getModels().get("GENERAL"));
		addChildModel((IxleriaAbstractTabViewModel) composer.getModels().get("INFORMATION"));
		addChildModel((IxleriaAbstractTabViewModel) composer.getModels().get(InstanceCredentialsViewModel.MODEL_ID));

		composer.selectTab(this);

	}

	@Command("browseInstances")
	public void browseInstances(){
		System.out.println(this);
	}

	@Override
	public String getModelId() {
		return InstanceFinishModel.MODEL_ID;
	}

	@Override
	public Component getCurrentTab() {
		return finishTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		this.finishTab = (Vlayout) currentTab;
	}

	@NotifyChange("*")
	@Override
	public void updateModelUi() {
		InstanceGeneralViewModel instanceGeneralModel = (InstanceGeneralViewModel) getChildrenModels().get("GENERAL");
		InstanceInformationModel instanceInformationModel = (InstanceInformationModel) getChildrenModels().get("INFORMATION");
		InstanceCredentialsViewModel instanceCredentialsModel = (InstanceCredentialsViewModel) getChildrenModels().get(InstanceCredentialsViewModel.MODEL_ID);

		setOwner(instanceInformationModel.getOwner());
		setLocation(instanceInformationModel.getLocation());
		setComments(instanceInformationModel.getComments());


		InstanceCredentials instanceCredentials = instanceCredentialsModel.getAddInstanceCredentials().getInstanceCredentials();
		// A missing credentials object gives an empty label; otherwise the account type's i18n key
		// is resolved to display text.
		String credentiaType = (instanceCredentials!=null)?ELFunctions.getLabel(instanceCredentials.getAccountType().getI18nKey()):"";
		setCredentialType(credentiaType);

		WMICredentials wmiCredentials = instanceCredentialsModel.getAddWMICredentials().getWMICredentials();
		String credentiaTypeWMIConnection = (wmiCredentials!=null)?ELFunctions.getLabel(wmiCredentials.getAccountTypes().getI18nKey()):"";
		setCredentialTypeWMIConnection(credentiaTypeWMIConnection);

		// Names are separated by a semicolon and a space, so a list of SQL01 and SQL02 shows as
		// SQL01; SQL02.
		setInstancesNames(Joiner.on("; ").join(instanceGeneralModel.getInstancesNames()));

		setCollectionInterval(instanceGeneralModel.getCollectionInterval());
		setTimeUnit(instanceGeneralModel.getTimeUnit());
		setGrooming(instanceGeneralModel.getGrooming());

		// Posting a change for every property refreshes all summary bindings, whichever caller
		// triggered this update.
		BindUtils.postNotifyChange(null, null, this, "*");

	}

	@Command("activateTab")
	public void activateTab(@BindingParam("index") int index) {
		try {
			// The bound index is zero-based while the wizard steps are offset by one, so index 0
			// goes to step 1; an invalid step is only printed, not rethrown.
			getIxleriaTabbedWizard().gotoStep(index + 1);
		} catch (InvalidWizardStepException e) {
			e.printStackTrace();
		}
	}


}
