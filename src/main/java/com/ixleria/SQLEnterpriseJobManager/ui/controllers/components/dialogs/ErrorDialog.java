/*
 * Composer for a modal error dialog that shows a message handed to it as the "errorMessage"
 * creation argument. After composing, it creates an AnnotateDataBinder on the window, copies the
 * argument into the label only when it is a String, and loads the bindings. Pressing OK redirects
 * the browser to /administration/ instead of just closing the window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

public class ErrorDialog extends ModalDialogTemplateComposer {

    public static final String ZUL_URL = "components/dialogs/errorDialog.zul";
    public static final String ERROR_MESSAGE = "errorMessage";

    private static final long serialVersionUID = 1L;
    protected static final Logger log = Logger.getLogger(ErrorDialog.class);
    protected AnnotateDataBinder binder = null;
    @Wire
    protected Label errorMessageLabel;

    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);
        binder = new AnnotateDataBinder(comp);
        // A missing or non-String argument leaves the label with whatever the page defines.
        if (Executions.getCurrent().getArg().get(ERROR_MESSAGE) != null && Executions.getCurrent().getArg().get(ERROR_MESSAGE) instanceof String){
            errorMessageLabel.setValue((String)Executions.getCurrent().getArg().get(ERROR_MESSAGE));
        }
        // loadAll runs after the label is set, so the bindings load with the message already in
        // place.
        binder.loadAll();
    }


    @Listen("onClick = #okButton")
    public void closeEventHandler() {
        // The dialog is not detached here; the redirect replaces the whole page instead.
        Executions.getCurrent().sendRedirect("/administration/");
    }


}
