/*
 * Backs the instances tab of the welcome wizard. init keeps the composer received as a binding
 * parameter. afterCompose, which ZK runs after @Init, asks that composer to select this tab. The
 * openAddInstanceModal command starts the add-instance wizard action. Tab access, the model id and
 * the UI refresh go through overrides of the shared tab base class.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome.instances;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome.WelcomeWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.AddInstanceWizardAction;

import java.util.LinkedList;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Vlayout;

@AfterCompose(superclass=true)
@Data
@EqualsAndHashCode(callSuper=true)
public class WelcomeInstancesModel extends IxleriaAbstractTabViewModel {
	
	public static final String MODEL_ID = "INSTANCES";
	
	@Wire
	Vlayout instancesTab;
	
	@Init
	public void init(@BindingParam("composer") WelcomeWizardComposer composer){
		this.setComposer(composer);
	}
	
	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
		super.afterCompose(view);
		// The composer must already have been set by init, or this call throws
		// NullPointerException.
		composer.selectTab(this);
	}
	
	@Command
	public void openAddInstanceModal(){
		// Runs the action with a fresh, empty list as its argument.
		new AddInstanceWizardAction().performAction(new LinkedList<>());
	}

	@Override
	public String getModelId() {
		return MODEL_ID;
	}

	@Override
	public void updateModelUi() {
		BindUtils.postNotifyChange(null, null, this, "*");
	}

	@Override
	public Component getCurrentTab() {
		return instancesTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		this.instancesTab = (Vlayout) currentTab;
	}

	@Override
	public void validate() {}

	@Override
	public boolean canEqual(Object other) {
		// Lombok's generated equals calls canEqual, so only another WelcomeInstancesModel can
		// compare equal to this one.
		return other instanceof WelcomeInstancesModel;
	}

}
