/*
 * Shows a progress grid with one row per instance while connection checks run for a list of
 * instances. A static launch method creates the dialog from its ZUL, fetches the composer that
 * doAfterCompose stored as a window attribute, passes in the names and credentials, shows the
 * window highlighted and calls run. run fills the grid with processing rows and starts an
 * InstanceStatusThread. Results for each instance arrive as onReturnStatusUpdated events and
 * completion arrives as onProcessingDone, and each updates the grid or the OK and Cancel buttons.
 * Cancel stops the thread and marks the unfinished rows as stopped.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.RegistrationStatus;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.InstanceStatusThread;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Window;

/**
 * <p/>
 * Class: RegistrationInstanceStatusDialogComposer
 * </p>
 *
 */
public class RegistrationInstanceStatusDialogComposer extends SelectorComposer<Window> {

    private static final long serialVersionUID = 1L;
    /**
     * Attribute name under which doAfterCompose stores this composer on the window, so that create
     * can retrieve it after Executions.createComponents.
     */
    private static final String COMPOSER_OBJECT_KEY = "composer-object-registration-instance-status-dialog-composer";
    protected static final String ZUL_URL = "components/dialogs/registration-instance-status-dialog.zul";

    //list of instances to register
    private List<String> instanceNames = new LinkedList<>();
    //where stored credentials of registering instances
    private InstanceCredentials instanceCredentials;
    /**
     * Assigned only in run, and the cancel handler calls methods on it, so cancel assumes that run
     * has already started it.
     */
    private InstanceStatusThread instanceStatusThread;

    @Wire
    private RegistrationStatus registrationStatus;

    private AnnotateDataBinder annotateDataBinder;

    //alternative way to provide credentials
    private WMICredentials wmiCredentials = new WMICredentials();

    @Wire
    protected Button okButton;
    @Wire
    protected Button cancelButton;

    @Override
    public void doAfterCompose( @NonNull Window window )throws Exception {
        if (window == null) { throw new NullPointerException("window");}

        super.doAfterCompose(window);
        window.setAttribute(COMPOSER_OBJECT_KEY, this);
        annotateDataBinder = new AnnotateDataBinder(window);
        // Starts as an empty object. The InstanceCredentials launch replaces it, while the WMI
        // launch leaves it in place, so the thread always receives both credential objects.
        instanceCredentials = new InstanceCredentials();
    }

    /**
     * Does nothing when WebUtil finds a component with id registrationInstanceStatusDialog on the
     * current desktop, which keeps a second dialog from opening there. The names and credentials
     * must be set before run, which reads them to build the rows and configure the thread. The
     * binder from doAfterCompose is handed to initializeComponent before any rows are loaded.
     */
    public static void launch( @NonNull List<String> instanceNames, @NonNull InstanceCredentials instanceCredentials) {

        if (instanceNames == null) {
            throw new NullPointerException("instanceNames");
        }
        if (instanceCredentials == null) {
            throw new NullPointerException("instanceCredentials");
        }

        final Desktop desktop = Executions.getCurrent().getDesktop();
        final Component dialog = WebUtil.getComponentById(desktop, "registrationInstanceStatusDialog");

        if (dialog != null) {
            return;
        }

        RegistrationInstanceStatusDialogComposer registrationInstanceStatusDialogComposer = create();

        registrationInstanceStatusDialogComposer.setInstanceNames(instanceNames);
        registrationInstanceStatusDialogComposer.setInstanceCredentials(instanceCredentials);

        AnnotateDataBinder annotateDataBinder = registrationInstanceStatusDialogComposer.getAnnotateDataBinder();
        RegistrationStatus registrationStatus = registrationInstanceStatusDialogComposer.getRegistrationStatus();

        registrationStatus.initializeComponent(annotateDataBinder);

        registrationInstanceStatusDialogComposer.doHighlighted();
        registrationInstanceStatusDialogComposer.run();
    }

    /**
     * Follows the same steps as the other launch, but sets WMI credentials; instanceCredentials
     * keeps the empty object created in doAfterCompose.
     */
    public static void launch( @NonNull List<String> instanceNames, @NonNull WMICredentials wMICredentials) {

        if (instanceNames == null) {
            throw new NullPointerException("instanceNames");
        }
        if (wMICredentials == null) {
            throw new NullPointerException("wMICredentials");
        }

        final Desktop desktop = Executions.getCurrent().getDesktop();
        final Component dialog = WebUtil.getComponentById(desktop, "registrationInstanceStatusDialog");

        if (dialog != null) {
            return;
        }

        RegistrationInstanceStatusDialogComposer registrationInstanceStatusDialogComposer = create();

        registrationInstanceStatusDialogComposer.setInstanceNames(instanceNames);
        registrationInstanceStatusDialogComposer.setWmiCredentials(wMICredentials);

        AnnotateDataBinder annotateDataBinder = registrationInstanceStatusDialogComposer.getAnnotateDataBinder();
        RegistrationStatus registrationStatus = registrationInstanceStatusDialogComposer.getRegistrationStatus();

        registrationStatus.initializeComponent(annotateDataBinder);

        registrationInstanceStatusDialogComposer.doHighlighted();
        registrationInstanceStatusDialogComposer.run();
    }

    /**
     * Switches the buttons to processing mode, then appends a row labeled as processing for each
     * instance name. The bindings are reloaded so the rows show before the thread starts, and the
     * thread is given this window, the names and both credential objects.
     */
    public void run() {
        onProcessingStart();
        ListModelList<RegistrationStatus.RegistrationStatusWrapper> registrationStatusModels = registrationStatus.getRegistrationStatusModel();

        //initialize model grid
        for (String instanceName : instanceNames) {
            // The wrapper is created through registrationStatus because RegistrationStatusWrapper
            // is a non-static inner class of it.
            RegistrationStatus.RegistrationStatusWrapper registrationStatusWrapper = registrationStatus.new RegistrationStatusWrapper(instanceName, ELFunctions.getLabel("Labels.processing"));
            registrationStatusModels.add(registrationStatusWrapper);
        }
        annotateDataBinder.loadAll();

        instanceStatusThread = new InstanceStatusThread(this.getSelf(), instanceNames);

        instanceStatusThread.setInstanceCredentials(instanceCredentials);
        instanceStatusThread.setWMICredentials(wmiCredentials);
        instanceStatusThread .start();

    }

    /**
     * Creates the dialog from ZUL_URL with no parent and no arguments, then reads back the
     * composer stored under COMPOSER_OBJECT_KEY; the result is null if that attribute is absent.
     */
    private static RegistrationInstanceStatusDialogComposer create() {
        Component component = Executions.createComponents(ZUL_URL, null, null);
        return (RegistrationInstanceStatusDialogComposer) component.getAttribute(COMPOSER_OBJECT_KEY);
    }

    protected void doHighlighted() {
        ((Window)this.getSelf()).doHighlighted();
    }

    @Listen("onReturnStatusUpdated = #registrationInstanceStatusDialog")
    public void onReturnStatusUpdated(Event event) {
        Executions.deactivate(event.getTarget().getDesktop());

        // Only InstanceConnectionStatus payloads update the grid; events with any other data are
        // ignored.
        if (event != null && event.getData() != null && event.getData() instanceof InstanceConnectionStatus) {
            InstanceConnectionStatus instanceConnectionStatus = (InstanceConnectionStatus) event.getData();
            updateGrid( instanceConnectionStatus.getInstanceName(), instanceConnectionStatus.getErrorMsg());
        }
    }

    @Listen("onProcessingDone = #registrationInstanceStatusDialog")
    public void onProcessingDone(Event evt) {
        Executions.deactivate(evt.getTarget().getDesktop());
        onProcessingDone();
    }

    @Listen("onClick = #cancelButton")
    public void onClickCancelButton(Event event) {
        instanceStatusThread.cancel();
        instanceStatusThread.stop();
        Executions.deactivate(event.getTarget().getDesktop());
        ListModelList<RegistrationStatus.RegistrationStatusWrapper> registrationStatusModel = registrationStatus.getRegistrationStatusModel();
        for (RegistrationStatus.RegistrationStatusWrapper tmp: registrationStatusModel) {
            // updateGrid only ever sets RED or GREEN, so rows still UNKNOWN have no result yet and
            // are relabeled as stopped, while finished rows keep their outcome.
            if (tmp.getColorStyle().equals(RegistrationStatus.StatusStyle.UNKNOWN)) {
                tmp.setValue(ELFunctions.getLabel("Labels.processing-stopped"));
                tmp.setColorStyle(RegistrationStatus.StatusStyle.UNKNOWN);
            }
        }
        onProcessingDone();
    }

    @Listen("onClick = #okButton")
    public void onClickOkButton(Event evt) {
        ((Window)this.getSelf()).detach();
    }

    /**
     * Turns one result into a row update: a non-empty message such as "Login failed" gives RED
     * with that text, and a null or empty message gives GREEN with the success label. The matching
     * row is found with contains and indexOf, which use RegistrationStatusWrapper equals, and only
     * its value and style are copied. An empty model or a name with no matching row changes
     * nothing, and only the status grid is reloaded.
     */
    private void updateGrid(  @NonNull String name, String message) {
        if (name == null) { throw new NullPointerException("name");}

        RegistrationStatus.RegistrationStatusWrapper registrationStatusWrapperTmp;

        if (message != null && !message.isEmpty()) {
            registrationStatusWrapperTmp= registrationStatus.new RegistrationStatusWrapper(name, message, RegistrationStatus.StatusStyle.RED);
        } else {
            registrationStatusWrapperTmp= registrationStatus.new RegistrationStatusWrapper(name, ELFunctions.getLabel( "Messages.success" ), RegistrationStatus.StatusStyle.GREEN);
        }

        ListModelList<RegistrationStatus.RegistrationStatusWrapper> registrationStatusModels = registrationStatus.getRegistrationStatusModel();

        if (registrationStatusModels == null || registrationStatusModels.getInnerList().isEmpty()
                || !registrationStatusModels.getInnerList().contains(registrationStatusWrapperTmp)) return;

        registrationStatusModels.get(registrationStatusModels.getInnerList().indexOf(registrationStatusWrapperTmp)).setValue(registrationStatusWrapperTmp.getValue() );
        registrationStatusModels.get(registrationStatusModels.getInnerList().indexOf(registrationStatusWrapperTmp)).setColorStyle(registrationStatusWrapperTmp.getColorStyle() );
        annotateDataBinder.loadComponent(registrationStatus.getStatusGrid());
    }

    /**
     * Cancel is shown and OK hidden while processing; onProcessingDone reverses this so that OK,
     * which detaches the window, becomes available.
     */
    public void onProcessingStart() {
        okButton.setVisible(false);
        cancelButton.setVisible(true);
        annotateDataBinder.loadAll();
    }

    public void onProcessingDone() {
        okButton.setVisible(true);
        cancelButton.setVisible(false);
        annotateDataBinder.loadAll();
    }

    /**
     * Keeps the caller's list reference, which run iterates and also passes to the thread.
     */
    public void setInstanceNames(List<String> instanceNames) {
        this.instanceNames = instanceNames;
    }

    public void setInstanceCredentials(InstanceCredentials instanceCredentials) {
        this.instanceCredentials = instanceCredentials;
    }

    public RegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }


    public AnnotateDataBinder getAnnotateDataBinder() {
        return annotateDataBinder;
    }

    public void setWmiCredentials(WMICredentials wmiCredentials) {
        this.wmiCredentials = wmiCredentials;
    }

    public Button getOkButton() {
        return okButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
