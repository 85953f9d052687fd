/*
 * Backs the summary tab of the welcome wizard and offers no commands. It stores the composer
 * passed in at init and, once the view is composed, asks the composer to select this tab. The
 * wired Vlayout, the model id and a refresh of all bound properties are exposed through overrides
 * of the shared tab base class.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome.summary;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome.WelcomeWizardComposer;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Vlayout;

@AfterCompose(superclass=true)
@Data
@EqualsAndHashCode(callSuper=true)
public class WelcomeSummaryModel extends IxleriaAbstractTabViewModel {
	
	public static final String MODEL_ID = "SUMMARY";
	
	@Wire
	Vlayout summaryTab;
	
	@Init
	public void init(@BindingParam("composer") WelcomeWizardComposer composer){
		this.setComposer(composer);
	}
	
	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
		super.afterCompose(view);
		composer.selectTab(this);
	}

	@Override
	public String getModelId() {
		return MODEL_ID;
	}

	@Override
	public void updateModelUi() {
		// Notifying "*" tells the binder that every property of this model changed.
		BindUtils.postNotifyChange(null, null, this, "*");
	}

	@Override
	public Component getCurrentTab() {
		return summaryTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		// Any component other than a Vlayout fails here with ClassCastException; null is stored as
		// is.
		this.summaryTab = (Vlayout) currentTab;
	}

	@Override
	public void validate() {}

	@Override
	public boolean canEqual(Object other) {
		return other instanceof WelcomeSummaryModel;
	}

}
