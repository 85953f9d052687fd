/*
 * Shows a dialog that checks WMI connectivity for a list of instance names in the background and
 * fills a status grid as results arrive. launch does nothing if a component with id
 * registrationInstanceStatusDialog already exists on the desktop. Otherwise it builds the window
 * from the ZUL page and gets this composer back through a window attribute set in doAfterCompose.
 * It then injects the names and credentials, wires the status sub-component to the binder, and
 * calls run. run adds one "processing" row per name and starts InstanceWMIStatusThread. The
 * onReturnStatusUpdated events this composer listens for carry an InstanceConnectionStatus, which
 * updateGrid writes into the matching row. The onProcessingDone event or the Cancel button swaps
 * Cancel for OK.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.RegistrationStatus;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.InstanceWMIStatusThread;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Window;

public class RegistrationInstanceWMIStatusDialogComposer extends SelectorComposer<Window> {

    protected static final Logger log = Logger.getLogger(RegistrationInstanceWMIStatusDialogComposer.class);

    private static final long serialVersionUID = 1L;
    /**
     * Attribute key under which doAfterCompose stores this composer on the window; the static
     * create reads it back after Executions.createComponents.
     */
    private static final String COMPOSER_OBJECT_KEY = "composer-object-registration-instance-status-dialog-composer";

    //region Controls
    @Wire protected Button okButton;
    @Wire protected Button cancelButton;
    //endregion

    //region Local fields
    protected static final String ZUL_URL = "components/dialogs/registration-instance-wmi-dialog.zul";
    /**
     * Starts empty, so run adds no rows if no names are set; launch replaces it with the caller's
     * list itself rather than a copy.
     */
    private List<String> instanceNames = new LinkedList<String>();
    private WMICredentials wmiCredentials;
    /**
     * Assigned only in run; the Cancel handler uses it, so run must have happened before Cancel is
     * clicked.
     */
    private InstanceWMIStatusThread instanceWMIStatusThread;
    //endregion

    //region Wired components
    @Wire
    private RegistrationStatus registrationStatus;
    //endregion

    //region Data binder fields
    private AnnotateDataBinder annotateDataBinder;
    //endregion

    @Override
    public void doAfterCompose(@NonNull Window window) throws Exception {
        super.doAfterCompose(window);
        // Without this attribute, create would get null back and launch would fail on its first
        // setter call.
        window.setAttribute(COMPOSER_OBJECT_KEY, this);
        annotateDataBinder = new AnnotateDataBinder(window);
        // Default credentials only; launch overwrites them with the caller's through
        // setWmiCredentials before run.
        wmiCredentials = new WMICredentials();
    }

    public static void launch(@NonNull List<String> instanceNames, @NonNull WMICredentials wmiCredentials) {
        //Return if the registration instance status dialog is already launched
        if(WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "registrationInstanceStatusDialog")!=null)
            return;

        // The setters below need the composer to exist and its binder to be set, which
        // doAfterCompose does while the page is created.
        RegistrationInstanceWMIStatusDialogComposer registrationInstanceWMIStatusDialogComposer = create();
        registrationInstanceWMIStatusDialogComposer.setInstanceNames(instanceNames);
        registrationInstanceWMIStatusDialogComposer.setWmiCredentials(wmiCredentials);

        AnnotateDataBinder annotateDataBinder= registrationInstanceWMIStatusDialogComposer.getAnnotateDataBinder();

        //Initialize the registration status sub-component
        RegistrationStatus registrationStatus = registrationInstanceWMIStatusDialogComposer.getRegistrationStatus();
        // The sub-component must be tied to this dialog's binder before run adds rows and calls
        // loadAll.
        registrationStatus.initializeComponent(annotateDataBinder);
        
        registrationInstanceWMIStatusDialogComposer.doHighlighted();
        // run reads instanceNames and wmiCredentials, so the two setters above must be called
        // first.
        registrationInstanceWMIStatusDialogComposer.run();
    }

    public void run(){
        onProcessingStart();

        //Create registration status models with Processing status for all instance names
        ListModelList<RegistrationStatus.RegistrationStatusWrapper> registrationStatusModels = registrationStatus.getRegistrationStatusModel();
        for(String instanceName : instanceNames){
            // Each row gets the processing label and the wrapper's default style from the
            // two-argument constructor; the names order the rows.
            RegistrationStatus.RegistrationStatusWrapper registrationStatusWrapper = registrationStatus.new RegistrationStatusWrapper(instanceName, ELFunctions.getLabel("Labels.processing"));
            registrationStatusModels.add(registrationStatusWrapper);
        }
        // Pushes the new rows to the grid before the thread starts, so every name is already
        // visible when results begin to arrive.
        annotateDataBinder.loadAll();

        //Starts a thread that checks the WMI status of the instances
        instanceWMIStatusThread = new InstanceWMIStatusThread(getSelf(), instanceNames);
        instanceWMIStatusThread.setWmiCredentials(wmiCredentials);
        instanceWMIStatusThread.start();
    }

    private static RegistrationInstanceWMIStatusDialogComposer create(){
        Component component = Executions.createComponents(ZUL_URL, null, null);
        return (RegistrationInstanceWMIStatusDialogComposer) component.getAttribute(COMPOSER_OBJECT_KEY);
    }


    protected void doHighlighted() {
        ((Window) getSelf()).doHighlighted();
    }

    @Listen("onReturnStatusUpdated = #registrationInstanceStatusDialog")
    public void onReturnStatusUpdated(Event event){
        // Events without an InstanceConnectionStatus payload are ignored and leave the grid
        // unchanged.
        if(event==null || event.getData()==null || !(event.getData() instanceof InstanceConnectionStatus)){
            return;
        }
        InstanceConnectionStatus instanceConnectionStatus = (InstanceConnectionStatus) event.getData();

        String instanceName = instanceConnectionStatus.getInstanceName();
        String errorMsg = instanceConnectionStatus.getErrorMsg();
        // A null or empty error message from the status counts as success in updateGrid.
        updateGrid(instanceName,errorMsg);

    }

    @Listen("onProcessingDone = #registrationInstanceStatusDialog")
    public void onProcessingDone(Event evt) {
        onProcessingDone();
    }

    @Listen("onClick = #cancelButton")
    public void onClickCancelButton(Event event) {

        //Stop the status thread
        instanceWMIStatusThread.cancel();
        instanceWMIStatusThread.stop();

        ListModelList<RegistrationStatus.RegistrationStatusWrapper> registrationStatusModel = registrationStatus.getRegistrationStatusModel();
        for (RegistrationStatus.RegistrationStatusWrapper tmp : registrationStatusModel) {
            // Only rows still in the UNKNOWN style are relabelled as stopped; rows that updateGrid
            // already set to RED or GREEN keep their result.
            if (tmp.getColorStyle().equals(RegistrationStatus.StatusStyle.UNKNOWN)) {
                tmp.setValue(ELFunctions.getLabel("Labels.processing-stopped"));
                tmp.setColorStyle(RegistrationStatus.StatusStyle.UNKNOWN);
            }
        }
        // Restores the OK button so the user can close the dialog after cancelling.
        onProcessingDone();
    }

    @Listen("onClick = #okButton")
    public void onClickOkButton(Event evt) {
        ((Window) getSelf()).detach();
    }


    /**
     * Updates the registration status grid
     */
    private void updateGrid(@NonNull String name, String message) {
        if(name == null){
            throw new NullPointerException("name");
        }

        RegistrationStatus.RegistrationStatusWrapper registrationStatusWrapperTmp;
        // Example: the message "Access denied" gives a RED row with that text, while null or ""
        // gives a GREEN row with the success label.
        if (message != null && !message.isEmpty()){
            registrationStatusWrapperTmp = registrationStatus.new RegistrationStatusWrapper(name,message, RegistrationStatus.StatusStyle.RED);
        }
        else{
            registrationStatusWrapperTmp = registrationStatus.new RegistrationStatusWrapper(name,ELFunctions.getLabel("Messages.success"), RegistrationStatus.StatusStyle.GREEN);
        }

        ListModelList<RegistrationStatus.RegistrationStatusWrapper> registrationStatusModels = registrationStatus.getRegistrationStatusModel();

        // The temporary wrapper is only a lookup key: contains and indexOf rely on the wrapper's
        // equals, and the matching row is updated in place rather than replaced. If no row
        // matches, nothing changes and the grid is not reloaded.
        if (registrationStatusModels != null && !registrationStatusModels.getInnerList().isEmpty() && registrationStatusModels.getInnerList().contains(registrationStatusWrapperTmp)){
            registrationStatusModels.get(registrationStatusModels.getInnerList().indexOf(registrationStatusWrapperTmp)).setValue(registrationStatusWrapperTmp.getValue());
            registrationStatusModels.get(registrationStatusModels.getInnerList().indexOf(registrationStatusWrapperTmp)).setColorStyle(registrationStatusWrapperTmp.getColorStyle());
            // Reloads just the status grid instead of the whole window.
            annotateDataBinder.loadComponent(registrationStatus.getStatusGrid());
        }

    }

    /**
     * Actions executed on start processing
     */
    public void onProcessingStart(){
        okButton.setVisible(false);
        cancelButton.setVisible(true);
        annotateDataBinder.loadAll();
    }

    /**
     * Actions executed when processing is done
     */
    public void onProcessingDone(){
        // Runs both for the onProcessingDone event and at the end of the Cancel handler.
        okButton.setVisible(true);
        cancelButton.setVisible(false);
        annotateDataBinder.loadAll();
    }


    //region Getters and Setters

    public void setInstanceNames(List<String> instanceNames) {
        this.instanceNames = instanceNames;
    }

    public void setWmiCredentials(WMICredentials wmiCredentials) {
        this.wmiCredentials = wmiCredentials;
    }

    public RegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }

    public AnnotateDataBinder getAnnotateDataBinder() {
        return annotateDataBinder;
    }


    public Button getOkButton() {
        return okButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
    //endregion
}
