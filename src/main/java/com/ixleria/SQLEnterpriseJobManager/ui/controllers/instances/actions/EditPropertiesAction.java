/*
 * Opens the property editor for the selected instances, loading each one in full through the
 * service facade by id. For a single instance it checks the stored scheduling and grooming seconds
 * against minimums and converts them to minutes and days. It then builds the edit wizard from a
 * ZUL page, makes sure its general, maintenance and credential models are registered, fills it and
 * shows it modally. For several instances it merges the common fields, hides credential editing
 * and opens a separate dialog. Except on the early error returns, it then fires an instance
 * refresh event, even for an empty list. The title key switches to a view-only label for read-only
 * sessions.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.MaintenanceMode;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.EditInstanceDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.editinstances.EditInstanceCredentialModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.editinstances.EditInstanceGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.editinstances.EditInstanceMaintenanceModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.editinstances.EditInstanceWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebConstants;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Button;
import org.zkoss.zul.Window;

/**
 * Represents the dialog used to modify the properties of an existing instance.
 */
public class EditPropertiesAction extends BaseInstanceAction {

    /**
     * This class logs through its own SLF4J logger, not through the inherited LOG.
     */
    private static final Logger log = LoggerFactory.getLogger(EditPropertiesAction.class);

    /**
     * Creates an <code>Action</code> with the specified disabled flag.
     *
     * @param disabled If <code>true</code>, the <code>Action</code> will be disabled.<br>
     */
    public EditPropertiesAction(boolean disabled) {
        // true marks the action disabled through the base class flag.
        super(disabled);
    }

    /**
     * Creates an enabled <code>Action</code>.
     */
    public EditPropertiesAction() {
        super();
    }

    /**
     * Performs the <code>Action</code> with every <code>Instance</code>.
     *
     * @param instances All selected instances.
     */
    @Override
    public void performAction(@NonNull List<Instance> instances) {

        // A null list fails at once with a NullPointerException naming the parameter, before any
        // service call.
        if (instances == null) {
            throw new NullPointerException("instances");
        }

        // Defaults for the fields the editor is filled with; an empty list skips both branches
        // below, so none of these reach a dialog.
        String instanceName = "";
        String ownerName = "";
        String locationName = "";
        String comments = "";
        Integer instanceId = 0;
        InstanceCredentials instanceCredentials = new InstanceCredentials();
        Long scheduledSeconds = 0L;
        Long groomingSeconds = 0L;
        Integer scheduledMinutes = 0;
        Integer groomingDays = 0;
        MaintenanceMode maintenanceMode = null;
        Boolean monitoredTask = false;

        // With an empty list no dialog opens, but the refresh event at the end still fires.
        if (instances.size() > 0) {
            // If only one instance is selected in the list.
            if (instances.size() == 1) {
                // Get all properties of the instance to be modified.
                Instance instance = null;
                try {
                    // Only the id of the selected entry is used; every field shown comes from the
                    // instance the service returns.
                    instance = ServiceFacade.INSTANCE.getInstancesService().getInstance(instances.get(0).getId());
                    instanceId = instance.getId();
                    instanceName = instance.getName();
                    ownerName = instance.getOwner();
                    locationName = instance.getLocation();
                    comments = instance.getComments();
                    instanceCredentials = instance.getInstanceCredentials();
                    scheduledSeconds = instance.getScheduledSeconds();
                    groomingSeconds = instance.getGroomingSeconds();
                    maintenanceMode = instance.getMaintenanceMode();
                    monitoredTask = instance.getMonitoredTask();

                    // A missing or below-minimum scheduling value logs the resolved label and
                    // shows an error box; the return skips both the wizard and the refresh event.
                    if (scheduledSeconds == null || scheduledSeconds < WebConstants.MINIMUM_SCHEDULED_SECONDS.intValue()) {
                        log.error(ELFunctions.getLabel("Sjm.Messages.exception-occurred-getting-scheduled-seconds"));
                        WebUtil.showErrorBox("Sjm.Messages.exception-occurred-getting-scheduled-seconds");
                        return;
                    }
                    // The seconds are converted to minutes only after they have passed the check.
                    scheduledMinutes = TimeUtil.convertSecondsToMinutes(scheduledSeconds.intValue());

                    // The grooming value gets the same null and minimum check, with the same early
                    // return.
                    if (groomingSeconds == null || groomingSeconds < WebConstants.MINIMUM_GROOMING_SECONDS.intValue()) {
                        log.error(ELFunctions.getLabel("Sjm.Messages.exception-occurred-getting-grooming-seconds"));
                        WebUtil.showErrorBox("Sjm.Messages.exception-occurred-getting-grooming-seconds");
                        return;
                    }
                    groomingDays = TimeUtil.convertSecondsToDays(groomingSeconds.intValue());
                } catch (ServiceException serviceException) {
                    // A service failure logs the message key itself, shows it with the exception
                    // and returns without opening the wizard.
                    log.error("Messages.exception-occurred-getting-instance");
                    WebUtil.showErrorBox(serviceException, "Messages.exception-occurred-getting-instance");
                    return;
                }

                // The wizard window comes from the ZUL page; its composer is reached through the
                // fellow component with the id editInstanceWizard.
                Window window = (Window) Executions.createComponents("components/wizards/editinstance/edit-instance-wizard.zul", null, null);
                IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("editInstanceWizard");
                EditInstanceWizardComposer editInstanceWizardComposer = (EditInstanceWizardComposer) tabbedWizard.getComposer();

                // Models are looked up by string key; a missing one is created and registered with
                // the composer before the wizard is filled.
                EditInstanceGeneralModel editInstanceGeneralModel = (EditInstanceGeneralModel) editInstanceWizardComposer.getModels().get("GENERAL");
                if (editInstanceGeneralModel == null) {
                    editInstanceGeneralModel = new EditInstanceGeneralModel();
                    editInstanceWizardComposer.registerModel(editInstanceGeneralModel);
                }

                EditInstanceMaintenanceModel editInstanceMaintenanceModel = (EditInstanceMaintenanceModel) editInstanceWizardComposer.getModels().get("MAINTENANCES");
                if (editInstanceMaintenanceModel == null) {
                    editInstanceMaintenanceModel = new EditInstanceMaintenanceModel();
                    editInstanceWizardComposer.registerModel(editInstanceMaintenanceModel);
                }

                EditInstanceCredentialModel editInstanceCredentialModel = (EditInstanceCredentialModel) editInstanceWizardComposer.getModels().get("CREDENTIAL");
                if (editInstanceCredentialModel == null) {
                    editInstanceCredentialModel = new EditInstanceCredentialModel();
                    editInstanceWizardComposer.registerModel(editInstanceCredentialModel);
                }

                // Null owner, location and comments are passed as empty strings; the full instance
                // object is handed over with the converted values.
                editInstanceWizardComposer.updateComponents(instance,
                        instanceName,
                        ownerName == null ? "" : ownerName,
                        locationName == null ? "" : locationName,
                        comments == null ? "" : comments,
                        instanceCredentials,
                        monitoredTask,
                        scheduledMinutes,
                        groomingDays,
                        maintenanceMode);

                // The general model refreshes its UI only after updateComponents has filled the
                // wizard.
                editInstanceGeneralModel.updateModelUi();

                window.doModal();
            } else //This is for multiple instances.(Common Properties).
            {

                // All instances are fetched first; any ServiceException shows an error box and
                // returns, so no dialog opens and no refresh fires.
                List<Instance> fullDetailInstances = new ArrayList<Instance>();
                Instance instance = new Instance();
                Integer scheduledInMinutes = 0;
                Integer groomingInDays = 0;
                for (int i = 0; i < instances.size(); i++) {
                    try {
                        instance = ServiceFacade.INSTANCE.getInstancesService().getInstance(instances.get(i).getId());
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        WebUtil.showErrorBox(e, "Messages.exception-occurred-getting-instance");
                        return;
                    }
                    fullDetailInstances.add(instance);
                }

                // Owner, location and comments are kept only while every instance matches the
                // first; for example, owners a, a, b end as the empty string, and a null first
                // owner becomes the empty string at the second instance.
                for (int i = 0; i < fullDetailInstances.size(); i++) {
                    if (i == 0) {
                        ownerName = fullDetailInstances.get(i).getOwner();
                    } else {
                        if (ownerName == null || !ownerName.equals(fullDetailInstances.get(i).getOwner())) {
                            ownerName = "";
                        }
                    }

                    if (i == 0) {
                        locationName = fullDetailInstances.get(i).getLocation();
                    } else {
                        if (locationName == null || !locationName.equals(fullDetailInstances.get(i).getLocation())) {
                            locationName = "";
                        }
                    }
                    if (i == 0) {
                        comments = fullDetailInstances.get(i).getComments();
                    } else {
                        if (comments == null || !comments.equals(fullDetailInstances.get(i).getComments())) {
                            comments = "";
                        }
                    }
                    // Names are joined with " , ", so A and B give "A , B".
                    if (i == 0) {
                        instanceName = fullDetailInstances.get(i).getName();
                    } else {
                        instanceName = instanceName + " , " + fullDetailInstances.get(i).getName();
                    }

                    // The largest scheduling value wins; minutes of 5, 10 and 3 give 10.
                    scheduledMinutes = TimeUtil.convertSecondsToMinutes(fullDetailInstances.get(i).getScheduledSeconds().intValue());
                    if (i == 0) {
                        scheduledInMinutes = scheduledMinutes;
                    } else {
                        if (scheduledMinutes >= scheduledInMinutes) {
                            scheduledInMinutes = scheduledMinutes;
                        }
                    }

                    // The largest grooming value wins in the same way; days of 7 and 30 give 30.
                    groomingDays = TimeUtil.convertSecondsToDays(fullDetailInstances.get(i).getGroomingSeconds().intValue());
                    if (i == 0) {
                        groomingInDays = groomingDays;
                    } else {
                        if (groomingDays >= groomingInDays) {
                            groomingInDays = groomingDays;
                        }
                    }

                    // The credentials are overwritten on each pass, so those of the last instance
                    // are the ones passed on.
                    instanceCredentials = fullDetailInstances.get(i).getInstanceCredentials();
                }

                // In the multi-instance dialog, the credentials editor and the test-credentials
                // button are hidden.
                EditInstanceDialogComposer editInstanceDialogComposer = EditInstanceDialogComposer.create();
                EditInstanceCredentials editInstanceCredentials = editInstanceDialogComposer.getEditInstanceCredentials();
                editInstanceCredentials.setVisible(false);

                Button editInstanceButton = editInstanceDialogComposer.getTestCredentialsButton();
                editInstanceButton.setVisible(false);
                // The dialog receives the fully loaded instances before the static
                // updateComponents fills in the merged values.
                editInstanceDialogComposer.setInstancesList(fullDetailInstances);
                EditInstanceDialogComposer.updateComponents(
                        editInstanceDialogComposer,
                        instanceName,
                        ownerName == null ? "" : ownerName,
                        locationName == null ? "" : locationName,
                        comments == null ? "" : comments,
                        instanceCredentials,
                        scheduledInMinutes,
                        groomingInDays);

                editInstanceDialogComposer.doModal();
            }
        }

        // update the UI
        WebUtil.triggerInstanceRefreshEvent();
    }

    /**
     * Get the <code>ActionType</code> for this <code>Action</code>.
     *
     * @return The <code>ActionType</code>.
     */
    @Override
    public ActionType getActionType() {
        // The same action handles one instance through the wizard and several through the
        // common-properties dialog.
        return ActionType.SingleOrMultiInstanceAction;//This action can operate with an individual instance or list of multiple instance.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitleI18NKey() {
        // The label is chosen on each call from the session's read-only state: the view label when
        // read-only, the edit label otherwise.
        return SessionUtil.isReadOnly() ? "Sjm.Labels.instance-view-properties" : "Sjm.Labels.instance-edit-properties";
    }
}
