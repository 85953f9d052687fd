/*
 * Runs the add-instance wizard. It declares five tabs in order (general, credentials, information,
 * maintenance, finish) and coordinates the tab models, which the base composer keeps in a map by
 * model id. On tab selection it pushes data forward: it copies instance names into the credential
 * editors and, after credentials change, asks the service for a remote timezone to adjust the
 * maintenance schedule. On validate it saves, sending one bulk request built from four models to
 * the instances service, then shows either the per-instance failures or a success box before
 * closing the window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.service.InstancesService;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.ResultsInstanceStatusDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.InstanceUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Window;

public class InstanceWizardComposer extends IxleriaWizardComposer {

    /**
     * Used only to log failures of the remote timezone lookup.
     */
    protected static final Logger log = Logger.getLogger(InstanceWizardComposer.class);

    private static final long serialVersionUID = 1L;
    /**
     * Returned by getMainClassName and never reassigned in this class.
     */
    private String mainClassName = "instance-wizard";

    /**
     * Page paths for the five tabs; getAvailableWizardConfigList pairs each with its title and tip
     * in tab order.
     */
    private static final String GENERAL_ZUL = "components/wizards/instances/instance-wizard-general.zul";
    private static final String CREDENTIALS_ZUL = "components/wizards/instances/instance-wizard-credentials.zul";
    private static final String INFORMATION_ZUL = "components/wizards/instances/instance-wizard-information.zul";
    private static final String MAINTENANCE_ZUL = "components/wizards/instances/instance-wizard-maintenance.zul";
    private static final String FINISH_ZUL = "components/wizards/instances/instance-wizard-finish.zul";

    /**
     * Wired through the browseInstancePopup id selector and exposed by getBrowseInstancePopup.
     */
    @Wire("#browseInstancePopup")
    private Popup browseInstancePopup;

    private int totalTabs = 4;


    //Separator for a string holding multiple instances
    public static final char INSTANCE_SPLIT_ARG = ';';

    //Id of the wizard window, looked up with WebUtil.getComponentById
    private static final String INSTANCE_WIZARD_WINDOW_ID = "instanceWizardWindow";

    public InstanceWizardComposer() {
        // Registers the wizard's main help URL with the base composer.
        super.setMainHelpURL("http://docs.product.example/x/0YGs");
    }

    @Override
    public void doAfterCompose(IxleriaTabbedWizard comp) throws Exception {
        super.doAfterCompose(comp);
        // The fixed panel size is applied only after the base composer has finished composing the
        // wizard.
        comp.getWizardPanel().setWidth("1055px");
        comp.getWizardPanel().setHeight("720px");
    }

    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {
        // Every tab shares this main title and carries a single tip. The list order is the step
        // order, while saveData and selectTab find models by id, not by position.
        String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-instance");
        WizardConfig tabGeneral = new WizardConfig(ELFunctions.getLabel("Sjm.Labels.instances"), GENERAL_ZUL,
                Arrays.asList(new String[] { ELFunctions.getLabel("Sjm.Messages.add-instance-wizard-tip-1") }), "",
                mainTitle);
        WizardConfig tabCredentials = new WizardConfig("Credentials", CREDENTIALS_ZUL,
                Arrays.asList(new String[] { ELFunctions.getLabel("Sjm.Messages.add-instance-wizard-tip-2") }), "",
                mainTitle);
        WizardConfig tabInformation = new WizardConfig("Information", INFORMATION_ZUL,
                Arrays.asList(new String[] { ELFunctions.getLabel("Sjm.Messages.add-instance-wizard-tip-3") }), "",
                mainTitle);
        WizardConfig tabMaintenance = new WizardConfig("Maintenance", MAINTENANCE_ZUL,
                Arrays.asList(new String[] { ELFunctions.getLabel("Sjm.Messages.edit-instance-wizard-tip-3") }), "",
                mainTitle);
        WizardConfig tabFinish = new WizardConfig(ELFunctions.getLabel("Labels.finish"), FINISH_ZUL,
                Arrays.asList(new String[] { ELFunctions.getLabel("Sjm.Messages.add-instance-wizard-tip-4") }), "",
                mainTitle);
        List<WizardConfig> tabsList = new ArrayList<>();
        tabsList.add(tabGeneral);
        tabsList.add(tabCredentials);
        tabsList.add(tabInformation);
        tabsList.add(tabMaintenance);
        tabsList.add(tabFinish);
        return tabsList;
    }

    @Override
    public void onFinish() {
        // The busy overlay stays up while the base finish runs; every branch of saveData's try
        // block clears it again.
        Clients.showBusy(ELFunctions.getLabel("Messages.saving"));
        super.onFinish();
    }

    @Override
    public void validate() {
        // notify the controller to validate
        super.validate();
        // notify the controller to save the data
        saveData();
    }

    @Override
    public void saveData() {
        // Each model is fetched by its id and cast to the matching tab model type; the information
        // model uses its MODEL_ID constant, the others use literal keys.
        super.saveData();
        InstanceGeneralViewModel instanceGeneralModel = (InstanceGeneralViewModel) getModels()
                .get("GENERAL");
        InstanceCredentialsViewModel instanceCredentialsModel = (InstanceCredentialsViewModel) getModels()
                .get("CREDENTIAL");
        InstanceInformationModel instanceInformationModel = (InstanceInformationModel) getModels()
                .get(InstanceInformationModel.MODEL_ID);
        InstanceMaintenanceModel instanceMaintenanceModel = (InstanceMaintenanceModel) getModels()
                .get("MAINTENANCE");
        List<String> listInstancesNames = new ArrayList<>();
        BulkInstances bulkInstances = new BulkInstances();

        bulkInstances.setKeepTaskData(instanceGeneralModel.isKeepTask());
        bulkInstances.setMonitoredTask(instanceGeneralModel.isMonitoredTask());
        bulkInstances.setComments(instanceInformationModel.getComments());
        listInstancesNames = instanceGeneralModel.getInstancesNames();
        bulkInstances.setInstanceNames(listInstancesNames);
        bulkInstances.setLocation(instanceInformationModel.getLocation());
        bulkInstances.setOwner(instanceInformationModel.getOwner());
        // The collection interval and its unit are turned into seconds by InstanceUtils; the
        // result is unwrapped with get, cast to Integer and widened to long. Grooming, given in
        // days, goes through TimeUtil to seconds.
        bulkInstances.setScheduledSeconds(((Integer) InstanceUtils
                .calculateScheduledSeconds(instanceGeneralModel.getCollectionInterval(), instanceGeneralModel.getTimeUnit())
                .get()).longValue());
        bulkInstances.setGroomingSeconds(TimeUtil.convertDaysToSeconds(instanceGeneralModel.getGrooming()).longValue());
        bulkInstances.setInstanceCredentials(
                instanceCredentialsModel.getAddInstanceCredentials().getInstanceCredentials());
        bulkInstances.setWmiCredentials(instanceCredentialsModel.getAddWMICredentials().getWMICredentials());
        // The maintenance model builds the maintenance-mode value itself from its own schedule
        // settings.
        bulkInstances.setMaintenanceMode(instanceMaintenanceModel.setupSchedule());

        InstancesService instanceService = ServiceFacade.INSTANCE.getInstancesService();
        Map<String, String> registrationStatusMap = new HashMap<>();
        try {
            List<InstanceConnectionStatus> instanceConnectionStatus = instanceService.addBulkInstances(bulkInstances);
            // Only statuses with error code 1 count as failures. They are keyed by instance name,
            // so a repeated name keeps only the last message.
            for (InstanceConnectionStatus status : instanceConnectionStatus) {
                if (status.getErrorCode() == 1) {
                    registrationStatusMap.put(status.getInstanceName(), status.getErrorMsg());
                }
            }
            // The plural key is chosen only for more than one failure: two failures give
            // failed-to-add-instances, one gives failed-to-add-an-instance. The key is computed
            // even when there are no failures, and then goes unused.
            String msgKey = registrationStatusMap.size() > 1 ? "Errors.failed-to-add-instances"
                    : "Errors.failed-to-add-an-instance";
            // With no failures: success box, instance refresh event, close. With any failure the
            // results dialog lists each failing name with its message, and the window still
            // closes.
            if (registrationStatusMap.isEmpty()) {
                Clients.clearBusy();
                WebUtil.showSuccessBoxThatStopsExecution("Sjm.Messages.successfully-registered-instances-message");
                WebUtil.triggerInstanceRefreshEvent();
                closeWindow();
            } else {
                Clients.clearBusy();
                ResultsInstanceStatusDialogComposer.launch(registrationStatusMap, ELFunctions.getLabel(msgKey));
                closeWindow();
            }
        } catch (ServiceException serviceException) {
            // Both exception paths clear the busy overlay and show the exception's cause and
            // localized message; the window is left open.
            Clients.clearBusy();
            WebUtil.showErrorBox(serviceException.getCause(), serviceException.getLocalizedMessage());
        } catch (Exception exception) {
            Clients.clearBusy();
            WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
        }
    }

    @Override
    public void close() {
        // The window closes only after the user confirms.
        if (WebUtil.showConfirmationBox("Sjm.Labels.are-you-sure-want-to-close", "Sjm.Labels.close-wizard")) {
            closeWindow();
        }
    }

    @Override
    protected Window getWindow() {
        // Executions.getCurrent returns null outside a ZK execution, so this must run while a
        // request or event is being processed.
        Desktop desktop = Executions.getCurrent().getDesktop();
        return (Window) WebUtil.getComponentById(desktop, INSTANCE_WIZARD_WINDOW_ID);
    }

    @Override
    public void selectTab(IxleriaAbstractTabViewModel model) {
        // The base selection is skipped on the last step. The second isLastStep check runs after
        // super.selectTab, so it sees whatever state that call left.
        if (!model.getIxleriaTabbedWizard().isLastStep()) {
            super.selectTab(model);
        }
        if (model.getIxleriaTabbedWizard().isLastStep()) {
            // On the last step the model registered as SUMMARY, if any, is told to refresh its UI.
            InstanceFinishModel insFinishModel = (InstanceFinishModel) getModels().get("SUMMARY");
            if (null != insFinishModel) {
                insFinishModel.updateModelUi();
            }

        } else if (model.getIxleriaTabbedWizard().getStepNumber() == 2) {
            // On step number 2 the general tab's instance names are given to both the
            // instance-credential and WMI-credential editors; nothing happens if either model is
            // not registered yet.
            InstanceCredentialsViewModel instanceCredentialsModel = (InstanceCredentialsViewModel) getModels()
                    .get("CREDENTIAL");
            InstanceGeneralViewModel instanceGeneralModel = (InstanceGeneralViewModel) getModels()
                    .get("GENERAL");
            if (null != instanceCredentialsModel && null != instanceGeneralModel) {
                instanceCredentialsModel.getAddInstanceCredentials()
                        .setInstanceNames(instanceGeneralModel.getInstancesNames());
                instanceCredentialsModel.getAddWMICredentials()
                        .setInstanceNames(instanceGeneralModel.getInstancesNames());
            }
        } else if (model.getIxleriaTabbedWizard().getStepNumber() == 4) {

            InstanceGeneralViewModel instanceGeneralModel = (InstanceGeneralViewModel) getModels()
                    .get("GENERAL");
            InstanceCredentialsViewModel instanceCredentialsModel = (InstanceCredentialsViewModel) getModels()
                    .get("CREDENTIAL");
            InstanceMaintenanceModel instanceMaintenanceModel = (InstanceMaintenanceModel) getModels()
                    .get("MAINTENANCE");

            if (null != instanceGeneralModel && null != instanceCredentialsModel && null != instanceMaintenanceModel) {
                // The remote lookup runs only when either credential editor flags an edit. Both
                // flags are cleared afterwards whatever the result, so returning to step 4 without
                // new edits skips the call.
                if (instanceCredentialsModel.getAddInstanceCredentials().isFlagEditInstanceCredentials()
                        || instanceCredentialsModel.getAddWMICredentials().isFlagEditInstanceCredentials()) {
                    String timezone;
                    List<String> instancesNames = instanceGeneralModel.getInstancesNames();
                    InstanceCredentials instanceCredentials = instanceCredentialsModel.getAddInstanceCredentials()
                            .getInstanceCredentials();
                    WMICredentials wMICredentials = instanceCredentialsModel.getAddWMICredentials().getWMICredentials();
                    // For the service-account type no WMI credentials are passed, and the helper
                    // substitutes an empty WMICredentials.
                    if (wMICredentials.getAccountTypes()
                            .equals(InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT)) {
                        timezone = getResponeTimezoneFromOtherServer(instancesNames, instanceCredentials, null);
                    } else {
                        timezone = getResponeTimezoneFromOtherServer(instancesNames, instanceCredentials,
                                wMICredentials);
                    }
                    // A timezone updates the one-occurrence schedule for that zone; a null result
                    // makes the maintenance model use its local date and time.
                    if (timezone != null) {
                        instanceMaintenanceModel.updateDateTimeForScheduleOneOcurrence(timezone);
                        instanceCredentialsModel.getAddInstanceCredentials().setFlagEditInstanceCredentials(false);
                        instanceCredentialsModel.getAddWMICredentials().setFlagEditInstanceCredentials(false);
                    } else {
                        instanceMaintenanceModel.updateDateTimeLocal();
                        instanceCredentialsModel.getAddInstanceCredentials().setFlagEditInstanceCredentials(false);
                        instanceCredentialsModel.getAddWMICredentials().setFlagEditInstanceCredentials(false);
                    }
                }
            }
        }
    }

    /**
     * Asks the service for timezone lines of the given instances. It returns the first three
     * space-separated tokens of the first line, or null when the call fails, returns no lines, or
     * that line has fewer than four tokens.
     */
    private String getResponeTimezoneFromOtherServer(List<String> instancesNames,
                                                     InstanceCredentials instanceCredentials, WMICredentials wMICredentials) {
        BulkInstanceCredentials bulkInstanceCredentials = new BulkInstanceCredentials();
        bulkInstanceCredentials.setInstanceNames(instancesNames);
        bulkInstanceCredentials.setInstanceCredentials(instanceCredentials);
        // A null WMI argument becomes an empty WMICredentials, so the request always carries one.
        if (wMICredentials != null) {
            bulkInstanceCredentials.setWmiCredentials(wMICredentials);
        } else {
            bulkInstanceCredentials.setWmiCredentials(new WMICredentials());
        }
        List<String> listTimezone = null;
        try {
            listTimezone = ServiceFacade.INSTANCE.getInstancesService()
                    .getResponeTimezoneFromOtherServer(bulkInstanceCredentials);
        } catch (Exception e) {
            log.error(e.getMessage());
        }

        String timezone = null;
        if (listTimezone != null && listTimezone.size() > 0) {
            for (String timezoneLine : listTimezone) {
                // Example: a first line "A B C D" splits into four tokens and yields "A B C",
                // while "A B C" has three and yields null. Splitting on a single space keeps empty
                // tokens, so doubled spaces count toward the four.
                if (timezoneLine.split(" ").length >= 4) {
                    timezone = timezoneLine.split(" ")[0] + " " + timezoneLine.split(" ")[1] + " "
                            + timezoneLine.split(" ")[2];
                }
                // only the first entry is used
                break;
            }
        }
        return timezone;
    }

    @Override
    public String getMainClassName() {
        return mainClassName;
    }

    public Popup getBrowseInstancePopup() {
        return browseInstancePopup;
    }

}
