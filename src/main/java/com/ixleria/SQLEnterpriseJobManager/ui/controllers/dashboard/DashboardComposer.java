/*
 * Controller for the dashboard window that offers administrators a welcome wizard when no instance
 * is registered. After the window's children are composed and wired, doAfterCompose checks the
 * administrator role. showWelcomeWizard then asks areInstancesRegistered and checks the desktop
 * for an existing wizard before creating one.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zul.Window;

/**
 * Dashboard page controller class.
 * 
 */
public class DashboardComposer extends SelectorComposer<Window> {
	protected static final Logger log = Logger.getLogger(DashboardComposer.class);
	
	static final long serialVersionUID = 1L;

	@Override
	public void doAfterCompose(Window comp) throws Exception {
		super.doAfterCompose(comp);
		log.debug("DashboardComposer.java - doAfterCompose - called super.doAfterCompose");
		// Non-administrators never get the wizard, and the instance lookup is never made for them.
		if (SessionUtil.isAdministrator()) {
			log.debug("DashboardComposer.java - doAfterCompose - calling showWelcomeWizard");
			showWelcomeWizard();
			log.debug("DashboardComposer.java - doAfterCompose - called showWelcomeWizard");
		}
	}

	private void showWelcomeWizard() {
		// The wizard is created and shown highlighted only when no instance is registered, and not
		// a second time when the page's instances widget has already opened it.
		if (!areInstancesRegistered() && WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "welcomeWizardWindow") == null) {
			Window window = (Window) Executions.createComponents("components/wizards/welcome/welcome-wizard.zul", null, null);
			window.doHighlighted();
		}
	}

	private boolean areInstancesRegistered() {
		try {
			List<Instance> instanceList = ServiceFacade.INSTANCE.getInstancesService().getAllInstances().getPage();
			// A null page counts as no instances, so the wizard can still be offered.
			return instanceList != null ? !instanceList.isEmpty() : false;
		} catch (Exception e) {
			// A failing lookup counts as registered, which keeps the wizard closed whenever the
			// service errors.
			return true;
		}
	}
}
