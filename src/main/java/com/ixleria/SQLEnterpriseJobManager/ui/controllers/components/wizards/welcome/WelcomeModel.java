/*
 * View model for one wizard tab, driven by ZK's MVVM annotations. init stores the composer passed
 * as the "composer" binding parameter, afterCompose then asks that composer to select this tab,
 * and the tab getter and setter expose the wired generalTab Vlayout.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;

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

@SuppressWarnings("serial")
@Data
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class WelcomeModel extends IxleriaAbstractTabViewModel {

	public static final String MODEL_ID = "WELCOME";

	@Wire
	Vlayout generalTab;

	@Init
	public void init(@BindingParam("composer") WelcomeWizardComposer composer) {
		setComposer(composer);
	}

	/**
	 * Override the {@link IxleriaAbstractTabViewModel} default implementation to also 'select'
	 * itself !!
	 */
	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
		super.afterCompose(view);
		// ZK runs the @Init method before @AfterCompose, so the composer stored by init is already
		// set here.
		this.composer.selectTab(this);

	}

	@Override
	public String getModelId() {
		return MODEL_ID;
	}

	@Override
	public void updateModelUi() {
		// The "*" notifies every property, so all bindings on this model reload.
		BindUtils.postNotifyChange(null, null, this, "*");

	}

	@Override
	public Component getCurrentTab() {
		return this.generalTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		// Throws ClassCastException for a component that is not a Vlayout.
		this.generalTab = (Vlayout) currentTab;
	}

	@Override
	public void validate() {}

}
