/*
 * Backs the alerts tab of the welcome wizard in a ZK MVVM page. init stores the wizard composer
 * passed in as a binding parameter. afterCompose, which ZK runs after @Init, hands this model to
 * that composer so it selects its tab. The openEmailSettings command shows the email configuration
 * dialog at most once per desktop. The other overrides expose the wired Vlayout and the model id
 * to the shared tab base class.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome.alerts;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome.WelcomeWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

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
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

@AfterCompose(superclass=true)
@Data
@EqualsAndHashCode(callSuper=true)
public class WelcomeAlertsModel extends IxleriaAbstractTabViewModel {
	
	public static final String MODEL_ID = "ALERTS";
	private static final String EMAIL_CONFIGURATION_DIALOG = "emailConfigurationDialog";

	@Wire
	Vlayout alertsTab;
	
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
	public void openEmailSettings(){
		// Skips creation while a component with this id already exists on the desktop, so repeated
		// clicks do not stack dialogs; this relies on the created dialog carrying that id.
		if(WebUtil.getComponentById(Executions.getCurrent().getDesktop(), EMAIL_CONFIGURATION_DIALOG) != null) {
			return;
		}
		Window window = (Window) Executions.createComponents("components/dialogs/email-configuration-dialog.zul", null, null);
		window.doHighlighted();
	}
	
	@Override
	public String getModelId() {
		return MODEL_ID;
	}

	@Override
	public void updateModelUi() {
		// Posts a change for every property ("*") of this bean on the default queue, so all
		// bindings to the model reload.
		BindUtils.postNotifyChange(null, null, this, "*");
	}

	@Override
	public Component getCurrentTab() {
		return alertsTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		// A component that is not a Vlayout throws ClassCastException here.
		this.alertsTab = (Vlayout) currentTab;
	}

	@Override
	public void validate() {}

	@Override
	public boolean canEqual(Object other) {
		return other instanceof WelcomeAlertsModel;
	}

}
