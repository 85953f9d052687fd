/*
 * Configures a five-tab wizard by returning one WizardConfig per tab, each pairing a tab name with
 * its ZUL page, in the fixed order the tabs appear. Closing goes through a confirmation box, while
 * finishing closes straight away. Tab view models such as WelcomeModel call selectTab on this
 * composer once they are composed, and the selection is passed on to the base class.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.welcome;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class WelcomeWizardComposer extends IxleriaWizardComposer {

	private static final long serialVersionUID = 1L;

	private static final String WELCOME_TAB = "Welcome";
	private static final String ALERTS_TAB = "Alerts";
	private static final String USERS_TAB = "User";
	private static final String INSTANCES_TAB = "Instances";
	private static final String FINISH_TAB = "Finish";

	public static final String ZUL_URL = "components/wizards/welcome/welcome-wizard.zul";
	public static final String WELCOME_ZUL = "components/wizards/welcome/welcome-wizard-welcome.zul";
	public static final String ALERTS_ZUL = "components/wizards/welcome/welcome-wizard-alerts.zul";
	public static final String USERS_ZUL = "components/wizards/welcome/welcome-wizard-users.zul";
	public static final String INSTANCES_ZUL = "components/wizards/welcome/welcome-wizard-instances.zul";
	public static final String FINISH_ZUL = "components/wizards/welcome/welcome-wizard-finish.zul";

	@Override
	public void doAfterCompose(IxleriaTabbedWizard comp) throws Exception {
		super.doAfterCompose(comp);
	}

	@Override
	public List<WizardConfig> getAvailableWizardConfigList() {
		// Tabs built with the three-argument constructor get an empty text list, so only the
		// alerts tab carries text.
		WizardConfig tabWelcome = new WizardConfig(WELCOME_TAB, WELCOME_ZUL, Arrays.asList(new String[0]));
		
		String finishButtonLabel = "";
		
		// The alerts tab uses the four-argument constructor, which takes the localized text from
		// the Sjm.Labels.welcome-wizard-alerts-text key and also finishButtonLabel.
		WizardConfig tabAlerts = new WizardConfig(
				ALERTS_TAB, 
				ALERTS_ZUL,
				Arrays.asList(new String[] { ELFunctions.getLabel("Sjm.Labels.welcome-wizard-alerts-text") }),
				finishButtonLabel);
		
		WizardConfig tabUsers = new WizardConfig(USERS_TAB, USERS_ZUL, Arrays.asList(new String[0]));
		WizardConfig tabInstances = new WizardConfig(INSTANCES_TAB, INSTANCES_ZUL, Arrays.asList(new String[0]));
		WizardConfig tabFinish = new WizardConfig(FINISH_TAB, FINISH_ZUL, Arrays.asList(new String[0]));

		// A new list is built on each call, and the add order fixes the tab order: Welcome,
		// Alerts, User, Instances, Finish.
		List<WizardConfig> tabsList = new LinkedList<WizardConfig>();
		tabsList.add(tabWelcome);
		tabsList.add(tabAlerts);
		tabsList.add(tabUsers);
		tabsList.add(tabInstances);
		tabsList.add(tabFinish);

		return tabsList;
	}

	@Override
	public void close() {
		// The window closes only when the user confirms, and declining leaves the wizard open as
		// it was.
		if (WebUtil.showConfirmationBox("Sjm.Labels.are-you-sure-want-to-close", "Sjm.Labels.close-wizard"))
			closeWindow();
	}

	@Override
	public void onFinish() {
		// Unlike close, finishing asks for no confirmation.
		closeWindow();
	}

	@Override
	public void selectTab(IxleriaAbstractTabViewModel model) {
		super.selectTab(model);
	}
}
