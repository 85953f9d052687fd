/*
 * Macro component that renders the list wizard layout page and holds the composer that
 * ListWizardComposer.doAfterCompose sets on it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import org.zkoss.zk.ui.HtmlMacroComponent;

public class ListWizard extends HtmlMacroComponent {
	private static final long serialVersionUID = 1L;
	/**
	 * Relative page URI given to setMacroURI in the constructor.
	 */
	private static final String ZUL_URL = "components/wizards/list-wizard-layout.zul";
	private ListWizardComposer composer;

	public ListWizard(){
		super();
		this.setMacroURI(ZUL_URL);
	}

	public ListWizardComposer getComposer() {
		return this.composer;
	}

	public void setComposer(ListWizardComposer composer) {
		this.composer = composer;
	}

	@Override
	public void afterCompose() {
		super.afterCompose();
	}

}
