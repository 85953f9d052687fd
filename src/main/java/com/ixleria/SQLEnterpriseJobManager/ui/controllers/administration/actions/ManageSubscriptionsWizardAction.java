/*
 * Opens the manage-subscriptions wizard as a modal window from the constructor, but only when the
 * current desktop has no component with the wizard's id; the constructor does all the work,
 * performAction is empty and the title key is null.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.administration.actions;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class ManageSubscriptionsWizardAction extends BaseAdministrationAction {

    private static final String MANAGE_SUBSCRIPTIONS_WIZARD_WINDOW = "manageSubscriptionsWizardWindow";

    public ManageSubscriptionsWizardAction() {
        Desktop desktop = Executions.getCurrent().getDesktop();
        // Finding an existing window here means the wizard is already open, and the constructor
        // then does nothing.
        Component manageSubscriptionsWizardWindow = WebUtil.getComponentById(desktop, MANAGE_SUBSCRIPTIONS_WIZARD_WINDOW);
        if (manageSubscriptionsWizardWindow == null) {
            Window window = (Window) Executions.createComponents("components/wizards/users/manage-subscriptions-wizard.zul", null, null);
            window.doModal();
        }
    }

    @Override
    public void performAction() {
    }

    @Override
    public String getTitleI18NKey() {
        return null;
    }


}
