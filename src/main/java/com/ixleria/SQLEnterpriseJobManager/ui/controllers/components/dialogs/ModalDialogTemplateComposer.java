/*
 * Composer for modal dialog windows. After ZK wires the components, it points the optional help
 * link at the dialog help page and opens it in a new browser tab, and it detaches the window when
 * the close link or a close button is clicked.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.Help;

import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.A;
import org.zkoss.zul.Window;

public class  ModalDialogTemplateComposer extends SelectorComposer<Window> {

    //////////////////////////////////////////////////////////////////////////////////
    //   Domain
    //////////////////////////////////////////////////////////////////////////////////

    static final long serialVersionUID = 1L;


    @Wire protected A closeLink;
    @Wire protected A dialogHelpLink;

    @Override
    public void doAfterCompose(Window component) throws Exception {
        super.doAfterCompose(component);
        if (dialogHelpLink != null) {
            dialogHelpLink.setHref(Help.getDialogHelpUrl());
            dialogHelpLink.setTarget("_blank");
        }
    }

    /**
     * Both selectors share this handler; detaching removes the window from the page, which ends
     * the dialog.
     */
    @Listen("onClick = a#closeLink; onClick = button#closeButton")
    public void closeWindow() {
        ((Window)getSelf()).detach();
    }
}
