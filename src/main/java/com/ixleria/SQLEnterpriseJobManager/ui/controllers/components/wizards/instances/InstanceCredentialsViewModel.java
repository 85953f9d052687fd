/*
 * Drives the credentials step of the instance wizard: once the view is composed, it wires two
 * credential editors, one for the SQL instance login and one for the WMI connection, to a shared
 * data binder and then makes this the selected wizard tab. Validation collects errors from the
 * instance credentials editor into the inherited error list and always reports them to the
 * container through an onValidationComplete event, even when there are none.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditWMICredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;

import java.util.ArrayList;
import java.util.Arrays;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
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
public class InstanceCredentialsViewModel extends IxleriaAbstractTabViewModel {
    /**
     * Key under which the summary step looks this model up among the composer's models, so
     * changing it breaks that lookup.
     */
    public static final String MODEL_ID= "CREDENTIAL";
    /**
     * Created for each composed view in afterCompose; both credential editors share it, so one
     * loadAll fills both.
     */
    private AnnotateDataBinder dataBinder;


    @Wire
    Vlayout credentialsTab;



    // Add the SQL Instance model credentials selector component

    @Wire
    private EditInstanceCredentials addInstanceCredentials;

    @Wire
    private EditWMICredentials addWMICredentials;


    @Init
    public void init(@BindingParam("composer") final InstanceWizardComposer composer) {
        this.setComposer(composer);;
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);

        // The binder must exist before the editors are initialized, since each one receives it,
        // and loadAll runs only after both have registered their bindings.
        dataBinder = new AnnotateDataBinder(view);

        addInstanceCredentials.initializeComponent(new ArrayList<>(), new InstanceCredentials(), dataBinder);

        addWMICredentials.initializeComponent(new ArrayList<>(), new WMICredentials(), dataBinder);


        // Bind the credential models

        dataBinder.loadAll();

        composer.selectTab(this);
    }

    @Command("browseInstances")
    public void browseInstances(){
    }

    @Override
    public String getModelId() {
        return InstanceCredentialsViewModel.MODEL_ID;
    }

    @Override
    public void updateModelUi() {

    }

    @Override
    public Component getCurrentTab() {
        return credentialsTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // Only a Vlayout is accepted here; any other component type fails the cast with a
        // ClassCastException.
        this.credentialsTab = (Vlayout) currentTab;
    }

    @Override
    public void validate(){

        // Clearing earlier results first keeps errors from a previous run from being reported
        // again.
        super.resetValidation();

        // A multi-error exception is unpacked into its individual WrongValueExceptions and a
        // single one is added as is. The finally block sends the event synchronously, so the
        // container gets the list on every path, including an uncaught failure.
        try {

            addInstanceCredentials.validateInstanceCredentials(errors);


        } catch (WrongValuesException wrongValuesException) {

            // There are multiple errors, bind them
            errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));

        } catch (WrongValueException wrongValueException) {

            // There is just one error, bind it
            errors.add(wrongValueException);

        }  finally {

            // Notify the listener when the validation has complete
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);

        }


    }
}
