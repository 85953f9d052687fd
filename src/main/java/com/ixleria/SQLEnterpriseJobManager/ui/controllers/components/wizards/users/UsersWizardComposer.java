/*
 * Configures the users wizard as a single tab that loads the users list page and shows three
 * localized tips. After the superclass composes the wizard, the panel is set to 800px wide and a
 * client-side script receives the panel's UUID. The constructor turns on the first set of tips.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.zkoss.zk.ui.util.Clients;

public class UsersWizardComposer extends IxleriaWizardComposer {

    private static final long serialVersionUID = 1L;
    public static final String USERS_TAB = "Manage Users and Subscriptions";
    private static final String USERS_ZUL = "components/wizards/users/user-wizard-list.zul";

    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {

        // The tab title is passed both as the first and the last argument of the config.
        WizardConfig tabSteps = new WizardConfig(USERS_TAB, USERS_ZUL, Arrays.asList(
                ELFunctions.getLabel("Sjm.Messages.user-wizard-tip-1"),
                ELFunctions.getLabel("Sjm.Messages.user-wizard-tip-1-2"),
                ELFunctions.getLabel("Sjm.Messages.user-wizard-tip-1-3")
                ), USERS_TAB);

        List<WizardConfig> tabsList = new LinkedList<>();
        tabsList.add(tabSteps);

        return tabsList;
    }

    @Override
    public void doAfterCompose(IxleriaTabbedWizard comp) throws Exception {
        super.doAfterCompose(comp);
        comp.getWizardPanel().setWidth("800px");
        // Runs after super.doAfterCompose so that the wizard panel and its UUID exist when the
        // script is sent to the browser.
        Clients.evalJavaScript("displayBtn('"+comp.getWizardPanel().getUuid()+"')");

    }

    public UsersWizardComposer() {

        super.setShowTipsOne(true);
    }

}
