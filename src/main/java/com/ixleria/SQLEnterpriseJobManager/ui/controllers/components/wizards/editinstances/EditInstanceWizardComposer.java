/*
 * Drives a three-tab modal wizard (General, Credentials, Maintenance) that edits one existing SQL
 * instance and saves it through the instances service. A caller hands over the instance with
 * updateComponents, which stores it and fills the General tab; selectTab later loads the
 * credential tab from that stored instance and, on the last step, prepares the maintenance
 * schedule, possibly asking the target server for its time zone. On finish, a busy mask is shown,
 * saveData copies every tab model back into the shared editInstance and sends the update, and the
 * window closes only if that update succeeds.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.editinstances;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.MaintenanceMode;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.InstanceUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.cwf.ui.dialogs.CustomMessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Messagebox;

public class EditInstanceWizardComposer extends IxleriaWizardComposer {
    protected static final Logger log = Logger.getLogger(EditInstanceWizardComposer.class);
    private static final long serialVersionUID = 1L;
    /**
     * Tab identifiers passed to each WizardConfig; the upper-cased General id is also the key
     * updateComponents uses to find its tab model.
     */
    public static final String CREDENTIALS_TAB = "Credentials";
    public static final String MAINTENANCE_TAB = "Maintenance";
    public static final String GENERAL_TAB = "General";

    private static final String CREDENTIALS_ZUL = "components/wizards/editinstance/edit-instance-wizard-credential.zul";
    private static final String MAINTENANCE_ZUL = "components/wizards/editinstance/edit-instance-wizard-maintenance.zul";
    private static final String GENERAL_ZUL = "components/wizards/editinstance/edit-instance-wizard-general.zul";

    /**
     * Only read and written through its getter and setter.
     */
    private BulkInstances remoteEditInstance;
    /**
     * Shared, mutable instance that every tab reads from and saveData writes into; it must be set
     * through updateComponents or setEditInstance before selectTab or saveData run.
     */
    private Instance editInstance;

    private IxleriaTabbedWizard comp;
    /**
     * Copied from the instance in updateComponents and written back onto it in saveData.
     */
    private Integer instanceID;

    private AnnotateDataBinder annotateDataBinder;

    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {
        final String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.edit-properties");
        WizardConfig tabGeneral = new WizardConfig(GENERAL_TAB, GENERAL_ZUL,
                Arrays.asList(ELFunctions.getLabel("Sjm.Messages.edit-instance-wizard-tip-1")), "", mainTitle);
        WizardConfig tabCredential = new WizardConfig(CREDENTIALS_TAB, CREDENTIALS_ZUL,
                Arrays.asList(ELFunctions.getLabel("Sjm.Messages.edit-instance-wizard-tip-2")), "", mainTitle);
        WizardConfig tabMaintenance = new WizardConfig(MAINTENANCE_TAB, MAINTENANCE_ZUL,
                Arrays.asList(ELFunctions.getLabel("Sjm.Messages.edit-instance-wizard-tip-3")), "", mainTitle);

        List<WizardConfig> tabsList = new LinkedList<WizardConfig>();
        tabsList.add(tabGeneral);
        tabsList.add(tabCredential);
        tabsList.add(tabMaintenance);

        return tabsList;
    }

    @Override
    public void saveData() {
        super.saveData();

        EditInstanceGeneralModel editInstanceGeneralModel = (EditInstanceGeneralModel) getModels().get("GENERAL");
        EditInstanceMaintenanceModel editInstanceMaintenanceModel = (EditInstanceMaintenanceModel) getModels().get("MAINTENANCES");
        EditInstanceCredentialModel editInstanceCredentialModel = (EditInstanceCredentialModel) getModels().get("CREDENTIAL");

        editInstance.setComments(editInstanceGeneralModel.getEditInstanceComments().getValue());
        editInstance.setId(this.instanceID);
        editInstance.setKeepTaskData(editInstanceGeneralModel.getKeepTask());
        editInstance.setMonitoredTask(editInstanceGeneralModel.getMonitoredTask());
        editInstance.setLocation(editInstanceGeneralModel.getEditInstanceLocation().getLocationName());
        editInstance.setOwner(editInstanceGeneralModel.getEditInstanceOwner().getOwnerName());
        // setup scheduled seconds
        editInstance.setScheduledSeconds(InstanceUtils.calculateScheduledSeconds(editInstanceGeneralModel.getCollectionInterval(),
                editInstanceGeneralModel.getTimeUnit()).get()
                .longValue());
        // Grooming is entered in days and stored in seconds.
        editInstance.setGroomingSeconds(TimeUtil.convertDaysToSeconds(editInstanceGeneralModel.getGrooming()).longValue());
        editInstance.setInstanceCredentials(editInstanceCredentialModel.getEditInstanceCredentials().getInstanceCredentials());
        editInstance.setWmiInstanceCredentials(editInstanceCredentialModel.getEditWMICredentials().getWMICredentials());
        // The maintenance model builds the MaintenanceMode from its own fields instead of copying
        // a stored value.
        editInstance.setMaintenanceMode(editInstanceMaintenanceModel.setupSchedule());

        // The window is closed and the refresh event fired only after the update succeeds. On
        // failure the wizard stays open and shows the error. The busy mask of onFinish would
        // cover either message box, so it goes first.
        Clients.clearBusy();
        try {
            ServiceFacade.INSTANCE.getInstancesService().updateInstance(this.editInstance);

            String message = ELFunctions.getLabel("Sjm.Messages.success-update-instance");
            WebUtil.showMessageBox(true, Arrays.asList(message), ELFunctions.getLabel("Messages.success"), Messagebox.NONE,
                    Arrays.asList(CustomMessageBox.UserResponse.OK), false);
            // close the modal after save instance
            this.closeWindow();
            WebUtil.triggerInstanceRefreshEvent();
        } catch (Exception exception) {
            // Only the label key is logged, at debug level; the exception itself goes to the error
            // box.
            log.debug("Sjm.Messages.exception-occurred-updating-instance");
            WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage(), new Object[]{});
        }
    }

    /**
     * Must run before the wizard is used, because selectTab and saveData dereference editInstance.
     * Only the General model is filled here; the credential tab is filled later from the stored
     * instance when step 2 is selected.
     */
    public void updateComponents(@NonNull Instance instance, @NonNull String instanceName, @NonNull String ownerName, @NonNull String locationName,
            @NonNull String comments, @NonNull InstanceCredentials instanceCredentials, Boolean monitoredTask,
            int scheduledMinutes, int groomingDays, MaintenanceMode maintenanceMode) {
        if (instance == null) {
            throw new NullPointerException("instance");
        }
        if (instanceName == null) {
            throw new NullPointerException("instanceName");
        }
        if (ownerName == null) {
            throw new NullPointerException("ownerName");
        }
        if (locationName == null) {
            throw new NullPointerException("locationName");
        }
        if (comments == null) {
            throw new NullPointerException("comments");
        }
        if (instanceCredentials == null) {
            throw new NullPointerException("instanceCredentials");
        }
        this.editInstance = instance;
        this.instanceID = instance.getId();
        // GENERAL_TAB upper-cased gives "GENERAL", the same key saveData and selectTab use for
        // this model.
        EditInstanceGeneralModel generalModel = (EditInstanceGeneralModel) getModels().get(GENERAL_TAB.toUpperCase());
        generalModel.setModel(instanceName, ownerName, locationName, comments, scheduledMinutes, groomingDays, instance);
    }

    @Override
    public void selectTab(IxleriaAbstractTabViewModel model) {
        super.selectTab(model);

        // The time zone lookup waits until the last step, so that any credential changes made on
        // the earlier tab are already in the credential model.
        if (model.getIxleriaTabbedWizard().isLastStep()) {
            EditInstanceMaintenanceModel instanceMaintenanceModel = (EditInstanceMaintenanceModel) getModels().get("MAINTENANCES");
            instanceMaintenanceModel.setCurrentMaintenanceMode(editInstance.getMaintenanceMode());

            EditInstanceGeneralModel instanceGeneralModel = (EditInstanceGeneralModel) getModels().get("GENERAL");
            EditInstanceCredentialModel instanceCredentialsModel = (EditInstanceCredentialModel) getModels().get("CREDENTIAL");
            if (instanceGeneralModel != null && instanceCredentialsModel != null && instanceMaintenanceModel != null) {
                // The remote lookup happens only when the schedule frequency type is not 1 and one
                // of the two credential sets was edited, as the edit flags show.
                if (!((editInstance.getMaintenanceMode().getRemoteSchedules().getFreqType().intValue() == 1))
                        && (instanceCredentialsModel.getEditInstanceCredentials().isFlagEditInstanceCredentials() || instanceCredentialsModel
                        .getEditWMICredentials().isFlagEditInstanceCredentials())) {
                    List<String> instancesNames = new ArrayList<String>();
                    instancesNames.add(instanceGeneralModel.getInstanceNameLabel());
                    InstanceCredentials instanceCredentials = instanceCredentialsModel.getEditInstanceCredentials().getInstanceCredentials();
                    WMICredentials wMICredentials = instanceCredentialsModel.getEditWMICredentials().getWMICredentials();

                    String timezone;
                    // With the service account type, no WMI credentials are sent; the helper then
                    // puts an empty WMICredentials object in their place.
                    if (wMICredentials.getAccountTypes().equals(InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT)) {
                        timezone = getResponeTimezoneFromOtherServer(instancesNames, instanceCredentials, null);
                    } else {
                        timezone = getResponeTimezoneFromOtherServer(instancesNames, instanceCredentials, wMICredentials);
                    }

                    // Both branches clear the two edit flags, so going back to the last step again
                    // repeats the lookup only if the credentials were edited again. When no time
                    // zone comes back, local time is used instead.
                    if (timezone != null) {
                        instanceMaintenanceModel.updateDateTimeForScheduleOneOcurrence(timezone);
                        instanceCredentialsModel.getEditInstanceCredentials().setFlagEditInstanceCredentials(false);
                        instanceCredentialsModel.getEditWMICredentials().setFlagEditInstanceCredentials(false);
                    } else {
                        instanceMaintenanceModel.updateDateTimeLocal();
                        instanceCredentialsModel.getEditInstanceCredentials().setFlagEditInstanceCredentials(false);
                        instanceCredentialsModel.getEditWMICredentials().setFlagEditInstanceCredentials(false);
                    }
                }
            }
        } else {
            // On step 2 both credential kinds are loaded from editInstance, so the tab shows the
            // stored credentials each time it is selected.
            if (model.getIxleriaTabbedWizard().getStepNumber() == 2) {
                EditInstanceCredentialModel credentialModel = (EditInstanceCredentialModel) getModels().get("CREDENTIAL");
                credentialModel.setModel(editInstance.getInstanceCredentials(), editInstance.getName());
                credentialModel.setModel(editInstance.getWmiInstanceCredentials(), editInstance.getName());

            }
        }
    }
    
    @Override
    public void close(){
        // The window closes only if the user confirms; otherwise the wizard stays as it is.
        if(WebUtil.showConfirmationBox("Sjm.Labels.are-you-sure-want-to-close", "Sjm.Labels.close-wizard")){
            closeWindow();
        }
    }

    @Override
    public void doAfterCompose(@NonNull IxleriaTabbedWizard comp) throws Exception {
        if (comp == null) {
            throw new NullPointerException("comp");
        }
        // The base composer is set up first, and only then is the wizard panel resized to a fixed
        // 1055 by 720 pixels.
        super.doAfterCompose(comp);
        this.comp = comp;
        this.comp.getWizardPanel().setWidth("1055px");
        this.comp.getWizardPanel().setHeight("720px");
    }

    @Override
    public void onFinish() {
        // The busy mask is shown before the base finish logic runs; saveData clears it before it
        // shows any message box.
        Clients.showBusy(ELFunctions.getLabel("Messages.saving"));
        super.onFinish();
    }

    @Override
    public void validate() {
        // The base checks run first, then the maintenance model checks its own schedule fields.
        super.validate();

        EditInstanceMaintenanceModel maintenanceModel = (EditInstanceMaintenanceModel) getModels().get("MAINTENANCES");
        maintenanceModel.validate();
    }

    /**
     * Sends a single-name request and returns a time zone string taken from the first reply entry,
     * or null if the call throws, returns nothing, or the first entry has fewer than four
     * space-separated tokens.
     */
    private String getResponeTimezoneFromOtherServer(List<String> instancesNames, InstanceCredentials instanceCredentials, WMICredentials wMICredentials) {
        BulkInstanceCredentials bulkInstanceCredentials = new BulkInstanceCredentials();
        bulkInstanceCredentials.setInstanceNames(instancesNames);
        bulkInstanceCredentials.setInstanceCredentials(instanceCredentials);

        if (wMICredentials != null) {
            bulkInstanceCredentials.setWmiCredentials(wMICredentials);
        } else {
            bulkInstanceCredentials.setWmiCredentials(new WMICredentials());
        }

        List<String> listTimezone = null;
        try {
            // A failed call is logged at error level and leaves listTimezone null, which makes the
            // method return null.
            listTimezone = ServiceFacade.INSTANCE.getInstancesService().getResponeTimezoneFromOtherServer(bulkInstanceCredentials);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        String timezone = null;
        if (listTimezone != null && listTimezone.size() > 0) {
            for (String string : listTimezone) {
                // Only the first entry is inspected. For example, "a b c d" splits into four
                // tokens, and the first three are joined back to "a b c"; an entry with three
                // tokens leaves timezone null.
                if (string.split(" ").length >= 4) {
                    timezone = string.split(" ")[0] + " " + string.split(" ")[1] + " " + string.split(" ")[2];
                }
                break; // just pick up the first value
            }
        }
        return timezone;
    }
    //----------- Getters / Setters ----------

    public void setRemoteEditInstance(BulkInstances remoteEditInstance) {
        this.remoteEditInstance = remoteEditInstance;
    }

    public BulkInstances getRemoteEditInstance() {
        return this.remoteEditInstance;
    }

    public void setEditInstance(Instance editInstance) {
        this.editInstance = editInstance;
    }

    public Instance getEditInstance() {
        return this.editInstance;
    }

    public AnnotateDataBinder getAnnotateDataBinder() {
        return annotateDataBinder;
    }

}
