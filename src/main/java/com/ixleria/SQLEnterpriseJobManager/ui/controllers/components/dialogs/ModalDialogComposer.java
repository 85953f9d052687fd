package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.Help;

import lombok.NonNull;

import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.A;
import org.zkoss.zul.Window;

/**
 *
 * Class: ModalDialogComposer
 * <p/>
 */
public class ModalDialogComposer extends SelectorComposer<Window>
{

	// //////////////////////////////////////////////////////////////////////////////////
	// Domain
	// //////////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 1L;

	// //////////////////////////////////////////////////////////////////////////////////
	// UI Wiring
	// //////////////////////////////////////////////////////////////////////////////////

	/**
	 * Wired field representing the dialog close anchor.
	 */
	@Wire
	protected A closeLink;

	/**
	 * Wired field representing the dialog help link.
	 */
	@Wire
	protected A dialogHelpLink;

	/**
	 * Do window initialization per the {@link org.zkoss.zk.ui.select.SelectorComposer} management contract.
	 *
	 * @param window
	 * 	Window instance associated with this ZK composer instance.
	 *
	 * @throws Exception
	 * 	throws checked exceptions.
	 * @see org.zkoss.zk.ui.select.SelectorComposer#doAfterCompose(org.zkoss.zk.ui.Component)
	 */
	@Override
	public void doAfterCompose(@NonNull final Window window) throws Exception
	{
		// Fails before wiring, so a null window is reported by parameter name.
		if (window == null) {
			throw new NullPointerException("window");
		}

		super.doAfterCompose(window);

		// Not every dialog ZUL has a help link, so this step is skipped when it isn't wired.
		if (this.dialogHelpLink != null) {
			dialogHelpLink.setHref(Help.getDialogHelpUrl());
			// "_blank" opens help in a new browser window, which leaves the modal dialog open.
			dialogHelpLink.setTarget("_blank");
		}
	}

	/**
	 * Handle the close link {@link org.zkoss.zk.ui.event.Events#ON_CLICK} for the dialog.
	 */
	@Listen("onClick = a#closeLink; onClick = button#closeButton")
	public void closeWindow()
	{
		((Window) this.getSelf()).detach();
	}
}
