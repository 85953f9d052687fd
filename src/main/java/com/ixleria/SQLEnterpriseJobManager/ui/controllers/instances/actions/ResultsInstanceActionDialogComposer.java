package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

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
import org.zkoss.zul.Window;

public class ResultsInstanceActionDialogComposer extends SelectorComposer<Window>  {
	private static final long serialVersionUID = 1L;
	/**
     * Object key value to add the composer object as an attribute of a component. The object can be retrieved through the expression
     * {@link Component#getAttribute(String)}{@code (ResultsInstanceActionDialogComposer.COMPOSER_OBJECT_KEY)}.
     */

	private static final String COMPOSER_OBJECT_KEY = "composer-object-results-instance-action-dialog-composer";

	/** zul file to use to display the message box. */
    protected static final String ZUL_URL   = "instances/results-instance-action-dialog.zul";
	
	private AnnotateDataBinder annotateDataBinder;
	
		@Wire
	protected Button okButton;
	
	@Override
	public void doAfterCompose(@NonNull Window window) throws Exception {
		super.doAfterCompose(window);
		// Stores this composer on the root window so create() can fetch it after createComponents.
		// The zul at ZUL_URL must use this composer on its root window, or create() returns null.
		window.setAttribute(COMPOSER_OBJECT_KEY, this);

		annotateDataBinder = new AnnotateDataBinder(window);
	}
	/**
	 * Creates and shows the information {@link Window} dialog.
	 * 
	 * @param messageTitle the title of the modal Window, must not be {@code null}.
	 * @param messageInfo  the main message of the modal Window, must not be {@code null}.
	 */
	public static void launch(@NonNull String messageTitle,
							  @NonNull String messageInfo) {
		// Clears any busy mask left by the caller before the modal opens.
		Clients.clearBusy();
		ResultsInstanceActionDialogComposer resultsInstanceStatusDialogComposer = create();
		AnnotateDataBinder annotateDataBinder = resultsInstanceStatusDialogComposer.getAnnotateDataBinder();

		// Both beans are bound before loadAll so the dialog's bound expressions see the title and
		// text on first render.
		annotateDataBinder.bindBean("messageTitle", messageTitle);
		annotateDataBinder.bindBean("messageInfo", messageInfo);
		annotateDataBinder.loadAll();

		resultsInstanceStatusDialogComposer.doHighlighted();
	}
	
	/**
     * Creates the components of the result instance status dialog and gets the {@link ResultsInstanceActionDialogComposer}
     * object stored on the root component.
     * 
     * @return the {@link ResultsInstanceActionDialogComposer} object that display the message
     */
	private static ResultsInstanceActionDialogComposer create() {
        // With no parent, the dialog becomes a root of the current page, which doModal needs.
        final Component component = Executions.createComponents(ZUL_URL, null, null);

        return (ResultsInstanceActionDialogComposer) component.getAttribute(COMPOSER_OBJECT_KEY);
    }

	/**
     * Display a modal window in highlighted mode.
     */
    protected void doHighlighted() {
        ((Window) getSelf()).doModal();
    }
    
    /**
    * Closes the dialog.
    */
   @Listen("onClick = #okButton")
	public void onClickOkButton(Event evt) {
	    ((Window) getSelf()).detach();
	}
    
    public AnnotateDataBinder getAnnotateDataBinder() {
        return annotateDataBinder;
    }

    public Button getOkButton() {
        return okButton;
    }
	
	
}
