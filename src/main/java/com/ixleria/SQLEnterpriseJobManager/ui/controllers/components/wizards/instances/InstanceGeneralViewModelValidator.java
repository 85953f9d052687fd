/*
 * ZK bean validator for the general tab: it clears the view model's previous errors, reads the
 * "instancesNames" property from the bound bean, and records a WrongValueException on the
 * instance-name textbox when that value is null or blank. It then echoes onValidationComplete with
 * the view model's errors to its container.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;

import java.util.Map;

import org.zkoss.bind.Property;
import org.zkoss.bind.ValidationContext;
import org.zkoss.bind.validator.AbstractValidator;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Textbox;

public class InstanceGeneralViewModelValidator extends AbstractValidator {

    private InstanceGeneralViewModel viewModel;

    public InstanceGeneralViewModelValidator(IxleriaAbstractTabViewModel viewModel) {
        // The cast means the validator can only be built with an InstanceGeneralViewModel; any
        // other subtype throws ClassCastException here.
        this.viewModel = (InstanceGeneralViewModel) viewModel;
    }

    @Override
    public void validate(ValidationContext ctx) {
        viewModel.resetValidation();
        Map<String, Property> beanProps = ctx.getProperties(ctx.getProperty().getBase());
        String instanceNames = (String) beanProps.get("instancesNames").getValue();
        validateInstanceNames(ctx, instanceNames);
        // echoEvent queues the event instead of sending it at once, so listeners run after the
        // current binding pass.
        Events.echoEvent("onValidationComplete", viewModel.getContainer(), viewModel.getErrors());
    }

     private void validateInstanceNames(ValidationContext ctx, String instanceNames) {
         // A value made only of whitespace counts as empty.
         if (instanceNames == null || instanceNames.trim().isEmpty()) {
             Textbox cmp = viewModel.getInstanceNameTextbox();
             viewModel.addWrongValueException(new WrongValueException(cmp, ELFunctions.getMessage("Labels.instance-name-cannot-be-empty")));
        }
    }
}
