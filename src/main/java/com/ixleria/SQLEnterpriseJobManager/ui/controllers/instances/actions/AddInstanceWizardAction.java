package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

/**
 * Opens the add-instance wizard. It is selection independent, so the instances argument is never
 * read.
 */
public class AddInstanceWizardAction extends BaseInstanceAction {


    /**
     * Creates an enabled Action.
     */
    public AddInstanceWizardAction() {
        super(false);
    }

    /**
     * @param disabled <code>true</code> if this Action is disabled, otherwise <code>false</code>.
     */
    public AddInstanceWizardAction(boolean disabled) {
        super(disabled);
    }

    /**
     * The performAction method is called to indicate that this action should be processed.
     *
     * @param instances A List of the selected Instances.
     */
    @Override
    public void performAction(List<Instance> instances) {
        // If a component with id instanceWizardWindow already exists on the current desktop, this
        // returns early, so repeated clicks do not open a second wizard.
        if(WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "instanceWizardWindow") != null) {
            return;
        }

        // The window is created with no parent and no arguments. The cast assumes the root of the
        // zul page is a Window.
        Window window = (Window) Executions.createComponents("components/wizards/instances/instance-wizard.zul", null, null);

        window.doModal();
    }


    /**
     * Get the title i18n key for this action.
     *
     * @return Returns the title i18n key.
     */
    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.instance-dashboard-add-sql-server";
    }

    /**
     * Get the ActionType for this Action.
     *
     * @return The ActionType.
     */
    @Override
    public ActionType getActionType() {
        return ActionType.SelectionIndependentAction;
    }
}
