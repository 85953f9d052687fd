/*
 * Macro component that renders the tabbed wizard layout page and carries the step configurations
 * and composer for it. Both are set from outside through the setters and read back through the
 * getters; nothing here fills them.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import java.util.List;

import org.zkoss.zk.ui.HtmlMacroComponent;

public class TabbedWizard extends HtmlMacroComponent {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until setWizardConfigList is called.
	 */
	private List<WizardConfig> wizardConfigList;
	private static final String ZUL_URL = "components/wizards/wizard-layout.zul";
	private WizardComposer composer;

	public TabbedWizard() {
		super();
		this.setMacroURI(ZUL_URL);
	}

	@Override
	public void afterCompose() {
		super.afterCompose();
	}

	public List<WizardConfig> getWizardConfigList() {
		return wizardConfigList;
	}

	public void setWizardConfigList(List<WizardConfig> wizardConfigList) {
		this.wizardConfigList = wizardConfigList;
	}

	public WizardComposer getComposer() {
		return this.composer;
	}

	public void setComposer(WizardComposer composer) {
		this.composer = composer;
	}

}
