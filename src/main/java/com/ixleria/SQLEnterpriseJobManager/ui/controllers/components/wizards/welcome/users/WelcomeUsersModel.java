/*
 * Backs the users tab of the welcome wizard. init stores the composer given as a binding
 * parameter. afterCompose, which ZK calls after @Init, has the composer select this tab. The
 * openManageUsersModal command creates an AddUserWizardAction. The tab component, the model id and
 * the refresh behaviour are supplied to the shared tab base class through overrides.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome.users;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.administration.actions.AddUserWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome.WelcomeWizardComposer;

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
public class WelcomeUsersModel extends IxleriaAbstractTabViewModel {
	
	/**
	 * Returned by getModelId; it differs from the alerts, instances and summary model ids.
	 */
	public static final String MODEL_ID = "USERS";

	@Wire
	Vlayout usersTab;
	
	@Init
	public void init(@BindingParam("composer") WelcomeWizardComposer composer){
		this.setComposer(composer);
	}
	
	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
		super.afterCompose(view);
		composer.selectTab(this);
	}
	
	@Command
	public void openManageUsersModal(){
		new AddUserWizardAction();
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
		return usersTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		this.usersTab = (Vlayout) currentTab;
	}

	@Override
	public void validate() {}

	@Override
	public boolean canEqual(Object other) {
		// Keeps Lombok's equals from treating an instance of another class with the same base
		// state as equal to this model.
		return other instanceof WelcomeUsersModel;
	}

}
