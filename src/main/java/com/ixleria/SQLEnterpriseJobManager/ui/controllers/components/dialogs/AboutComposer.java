/*
 * Backs the about dialog. Once the window is composed, it focuses the close button and binds four
 * fixed strings into a data binder by name: version, build date, vendor website and its visit
 * label. It then loads them into the view, and the close button detaches the window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.Window;

public class AboutComposer extends ModalDialogTemplateComposer
{
    private static final long serialVersionUID = 1L;
    public static final String ZUL_URL = "components/dialogs/about.zul";
	@Wire private Button closeButton;
	protected AnnotateDataBinder binder;

	@Override
	public void doAfterCompose(Window comp) throws Exception {
		super.doAfterCompose(comp);
		closeButton.setFocus(true);
        
		// The binder is built on the composed window, so the bindBean calls must follow
		// super.doAfterCompose and come before loadAll, which pushes all four values into the view
		// at once.
		binder = new AnnotateDataBinder(getSelf());
        
        binder.bindBean(
			"versionString",
			"4.6.0.21"
		);
        binder.bindBean(
			"buildDateString",
			String.format("(%s)", "2019/06/19 15:01")
		);
        binder.bindBean(
			"vendorWebsiteString",
			"http://www.vendor.example"
		);
        binder.bindBean(
			"vendorWebsiteLabel",
			String.format("%s %s", ELFunctions.getLabel("Labels.visit"), "http://www.vendor.example")
		);
        
        binder.loadAll();
	}

	@Listen("onClick = #closeButton")
	public void closeEventHandler() {
		((Window) getSelf()).detach();
	}
}
