package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.multiple.EditMultipleInstancesCredentialsDialogComposer;

import java.util.List;

import lombok.NonNull;

/**
 * Represents the dialog used to modify the credentials of an existing instance.
 */
public class EditCredentialsAction extends BaseInstanceAction {

    /**
     * Creates an <code>Action</code> with the specified disabled flag.
     *
     * @param disabled If <code>true</code>, the <code>Action</code> will be disabled.<br>
     */
    public EditCredentialsAction(boolean disabled) {
        super(disabled);
    }

    /**
     * Creates an enabled <code>Action</code>.
     */
    public EditCredentialsAction() {
        super();
    }

    /**
     * Performs the <code>Action</code> with every <code>Instance</code>.
     *
     * @param instances All selected instances.
     */
    @Override
    public void performAction(@NonNull List<Instance> instances) {

        // A null list fails at once with a NullPointerException naming the parameter. An empty
        // list passes through and gives empty id and name lists.
        if (instances == null) {
            throw new NullPointerException("instances");
        }

        // Both lists come from the same input list, so position i in each refers to the same
        // instance.
        List<Integer> instanceIds = super.getInstanceIds(instances);
        List<String> instanceNames = super.getInstanceNames(instances);

        // launch edit instance credentials dialog
        try {
            EditMultipleInstancesCredentialsDialogComposer.launch(instanceIds, instanceNames);
        } catch (InstanceException instanceException) {
            // An InstanceException is logged and not rethrown, so the debug line below runs in
            // both cases.
            super.handleError(instanceException, "Messages.exception-occurred-editing-instance-credentials");
        }

        LOG.debug("Edit crededentials was updated successfully");
    }

    /**
     * Get the <code>ActionType</code> for this <code>Action</code>.
     *
     * @return The <code>ActionType</code>.
     */
    @Override
    public ActionType getActionType() {
        return ActionType.SingleOrMultiInstanceAction;//This action can operate with an individual instance or list of multiple instance.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.instance-edit-credentials";
    }
}
