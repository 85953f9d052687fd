/*
 * Shows a modal dialog that lists failing instances in red under an error title. launch clears the
 * busy mask and builds the window from the ZUL page. It gets this composer back through the
 * attribute that doAfterCompose sets on the window, then wires the status sub-component to the
 * binder. It adds one row per map entry, binds the title, loads everything and opens the window
 * modally; OK detaches it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.RegistrationStatus;

import java.util.Map;

import lombok.NonNull;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Window;

public class ResultsInstanceStatusDialogComposer extends SelectorComposer<Window> {

    private static final long serialVersionUID = 1L;
    /**
     * Attribute key linking the window to this composer so the static create can return it.
     */
    private static final String COMPOSER_OBJECT_KEY = "composer-object-results-instance-status-dialog-composer";

    //region Controls
    @Wire protected Button okButton;
    //endregion

    //region Local fields
    protected static final String ZUL_URL = "components/dialogs/results-instance-status-dialog.zul";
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
        window.setAttribute(COMPOSER_OBJECT_KEY, this);
        annotateDataBinder = new AnnotateDataBinder(window);
    }

    public static void launch(@NonNull Map<String,String> errors, @NonNull String errorMsg) {

        // Clears any busy mask on the page first, so the modal dialog can be used.
        Clients.clearBusy();

        ResultsInstanceStatusDialogComposer resultsInstanceStatusDialogComposer = create();

        AnnotateDataBinder annotateDataBinder= resultsInstanceStatusDialogComposer.getAnnotateDataBinder();

        //Initialize the registration status sub-component
        RegistrationStatus registrationStatus = resultsInstanceStatusDialogComposer.getRegistrationStatus();
        // The sub-component must be tied to this binder before rows are added and loadAll runs.
        registrationStatus.initializeComponent(annotateDataBinder);

        //Create registration status models with Error status for all instance names with errors
        ListModelList<RegistrationStatus.RegistrationStatusWrapper> registrationStatusModels = registrationStatus.getRegistrationStatusModel();
        // One RED row per entry, keyed by instance name with the error text as value; for example
        // {"SRV1"="Timeout"} yields a single row. An empty map still opens the dialog with an
        // empty grid, and row order follows the map's iteration order.
        for(Map.Entry<String, String> tupleError : errors.entrySet()){
            RegistrationStatus.RegistrationStatusWrapper registrationStatusWrapper = registrationStatus.new RegistrationStatusWrapper(tupleError.getKey(), tupleError.getValue(), RegistrationStatus.StatusStyle.RED);
            registrationStatusModels.add(registrationStatusWrapper);
        }

        // Makes the title text available to the page under the name "errorTitle".
        annotateDataBinder.bindBean("errorTitle", errorMsg);
        annotateDataBinder.loadAll();

        resultsInstanceStatusDialogComposer.doHighlighted();
    }

    private static ResultsInstanceStatusDialogComposer create(){
        Component component = Executions.createComponents(ZUL_URL, null, null);
        return (ResultsInstanceStatusDialogComposer) component.getAttribute(COMPOSER_OBJECT_KEY);
    }


    /**
     * Opens the window modally, unlike the highlighted mode of the WMI status dialog.
     */
    protected void doHighlighted() {
        ((Window) getSelf()).doModal();
    }

    @Listen("onClick = #okButton")
    public void onClickOkButton(Event evt) {
        ((Window) getSelf()).detach();
    }

    //region Getters and Setters
    public RegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }

    public AnnotateDataBinder getAnnotateDataBinder() {
        return annotateDataBinder;
    }


    public Button getOkButton() {
        return okButton;
    }
    //endregion
}
