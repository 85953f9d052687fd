/*
 * View model for the credentials tab of the edit-instance wizard. Once the view is composed, it
 * creates one AnnotateDataBinder that both wired credential editors share, seeds each editor with
 * empty credentials, loads the bindings and asks the composer to select this tab. Callers then
 * pass in real credentials for a single instance name through one of the setModel overloads.
 * validate gathers the errors from both editors and sends them to the container.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.editinstances;

import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditWMICredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Vlayout;

@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class EditInstanceCredentialModel extends IxleriaAbstractTabViewModel {
	private AnnotateDataBinder dataBinder;

	@Wire
	private EditInstanceCredentials editInstanceCredentials;

	@Wire
	private EditWMICredentials editWMICredentials;

	@Wire
	Vlayout credentialTab;

	public static final String MODEL_ID = "CREDENTIAL";

	@Override
	public Component getCurrentTab() {
		return credentialTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		// The cast throws ClassCastException if the given component is not a Vlayout.
		this.credentialTab = (Vlayout) currentTab;
	}

	@Init()
	public void init(@BindingParam("composer") EditInstanceWizardComposer composer) {
		// The composer must be set here, because afterCompose calls composer.selectTab.
		setComposer(composer);
	}

	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
		super.afterCompose(view);
		// Both setModel overloads reuse this binder and the wired editors, so they only work after
		// afterCompose has run.
		dataBinder = new AnnotateDataBinder(view);
		editInstanceCredentials.initializeComponent(new ArrayList<String>(), new InstanceCredentials(), dataBinder);
		editWMICredentials.initializeComponent(new ArrayList<String>(), new WMICredentials(), dataBinder);
		dataBinder.loadAll();
		// Select this tab by default
		composer.selectTab(this);
	}

	@Override
	public String getModelId() {
		return MODEL_ID;
	}

	@Override
	public void updateModelUi() {
		// Null queue and scope with "*" mark every property of this view model as changed.
		BindUtils.postNotifyChange(null, null, this, "*");
	}


	public void setModel(InstanceCredentials instanceCredentials, String instanceName) {
		// The editors take a list of names, so one name becomes a one-element list.
		List<String> instanceNames = new LinkedList<String>();

		instanceNames.add(instanceName);

		editInstanceCredentials.initializeComponent(instanceNames, instanceCredentials, dataBinder);
		updateModelUi();
	}

	public void setModel(WMICredentials instanceCredentials, String instanceName) {
		List<String> instanceNames = new LinkedList<String>();

		instanceNames.add(instanceName);

		editWMICredentials.initializeComponent(instanceNames, instanceCredentials, dataBinder);
		updateModelUi();
	}

	@Override
	public void validate() {
		// Clears the errors of the previous run so they do not pile up between calls.
		super.resetValidation();
		try {
			getEditInstanceCredentials().validateInstanceCredentials(errors);

			// If the instance credential check throws, this check is skipped for this run.
			getEditWMICredentials().validateWMICredentials(errors);

		} catch (WrongValuesException wrongValuesException) {
			// Splits a multi-field exception into one entry per field.
			errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));
		} catch (WrongValueException wrongValueException) {
			errors.add(wrongValueException);
		} finally {
			// Sent in finally, so the container gets the list even when it is empty or a check
			// threw.
			Events.sendEvent("onValidationComplete", super.getContainer(), errors);
		}
	}

}
