/*
 * Opens the user wizard as a modal window when the action is constructed, unless a component with
 * the user wizard id is already on the current desktop; performAction does nothing and
 * getTitleI18NKey returns null.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.administration.actions;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class AddUserWizardAction extends BaseAdministrationAction {

    private static final String USER_WIZARD_WINDOW = "userWizardWindow";

    public AddUserWizardAction() {
        Desktop desktop = Executions.getCurrent().getDesktop();
        Component userWizardWindow = WebUtil.getComponentById(desktop, USER_WIZARD_WINDOW);
        if (userWizardWindow == null) {
            Window window = (Window) Executions.createComponents("components/wizards/users/user-wizard.zul", null, null);
            window.doModal();
        }
    }

    @Override
    public void performAction() {
    }

    @Override
    public String getTitleI18NKey() {
        // Returns null, so any caller that uses this key to look up a title gets no key.
        return null;
    }


}
