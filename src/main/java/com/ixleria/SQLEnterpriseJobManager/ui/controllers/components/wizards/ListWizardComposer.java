/*
 * Composes the list wizard: a subclass supplies one ListWizardConfig, and after composition the
 * composer registers itself on the component and makes the close button detach the enclosing
 * window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

public abstract class ListWizardComposer extends SelectorComposer<ListWizard> {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled by the subclass's getAvailableWizardConfigList() while the object is constructed,
	 * before the constructor body runs.
	 */
	private ListWizardConfig wizardConfig = getAvailableWizardConfigList();
	@Wire
	private Vlayout helpText;
	@Wire
	private Button closeButton;

	public ListWizardComposer() {
		super();
		this.setListWizardConfig(wizardConfig);
	}

	@Override
	public void doAfterCompose(ListWizard comp) throws Exception {
		super.doAfterCompose(comp);
		comp.setComposer(this);
		// Any failure while detaching is ignored and the window stays open.
		closeButton.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				try {
					Window wnd = (Window) getSelf().getParent();
					wnd.detach();
				} catch (Exception e) {

				}
			}
		});
	}

	public abstract ListWizardConfig getAvailableWizardConfigList();

	private void setListWizardConfig(ListWizardConfig wizardConfig) {
	}

	public ListWizardConfig getWizardConfig() {
		return wizardConfig;
	}

	public void setWizardConfig(ListWizardConfig wizardConfig) {
		this.wizardConfig = wizardConfig;
	}

}
