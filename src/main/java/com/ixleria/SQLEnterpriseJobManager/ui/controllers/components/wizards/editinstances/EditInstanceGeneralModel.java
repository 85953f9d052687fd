/*
 * Backs the general tab of the edit-instance wizard as a ZK MVVM view model, pairing bound fields
 * with wired components for name, owner, location, comments, collection interval and grooming.
 * init stores the wizard composer. afterCompose then builds one data binder, seeds the owner,
 * location and interval child components with their defaults, loads the bindings and asks the
 * composer to select this tab. setModel later pushes one instance's values into the same
 * components and fields, then notifies every property. The collection-interval, time-unit and
 * grooming getters read the components directly.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.editinstances;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.TimeUnit;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditCollectionInterval;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceLocation;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceOwner;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

/**
 * Lombok generates accessors for every field, and the generated equals and hashCode include
 * superclass state.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class EditInstanceGeneralModel extends IxleriaAbstractTabViewModel {

    /**
     * Constant returned by getModelId as this tab model's identifier.
     */
    public static final String MODEL_ID = "GENERAL";


    private String instanceNameLabel;

    private String owner = "";

    @Wire
    private Combobox moniteredTaskCheckBox;

    private String location = "";

    private String comment;

    private Integer timeInteval;

    private Integer keepData;

    /**
     * Default interval, counted in minutes, that afterCompose hands to the interval component
     * before any instance is loaded.
     */
    private Integer scheduledMinutes = 6;

    private Boolean monitoredTask;

    private Boolean keepTask;
    @Wire
    private Label instanceName;
    @Wire
    private EditInstanceOwner editInstanceOwner;
    @Wire
    private Textbox editInstanceComments;
    @Wire
    private EditInstanceLocation editInstanceLocation;

    /**
     * Set only in afterCompose, so setModel must run after composition; earlier, this field and
     * the wired components are still null.
     */
    private AnnotateDataBinder annotateDataBinder;
    @Wire
    private EditCollectionInterval editCollectionInterval;

    @Wire
    private Spinner groomingSpinner;

    private int instanceId;

    private List<Instance> instancesList;

    private static List<Instance> selectedInstances;

    @Wire
    Vlayout generalTab;

    @Override
    public Component getCurrentTab() {
        return generalTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // The cast throws ClassCastException if the given component is not a Vlayout.
        generalTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") EditInstanceWizardComposer composer) {
        setComposer(composer);

    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);

        // A single binder is shared by the owner, location and interval components, so the one
        // loadAll call below refreshes all of them.
        annotateDataBinder = new AnnotateDataBinder(view);

        editInstanceOwner.initializeComponent(annotateDataBinder, owner);

        editInstanceLocation.initializeComponent(annotateDataBinder, location);

        editCollectionInterval.initializeComponent(annotateDataBinder, scheduledMinutes,
                TimeUnit.MINUTES);


        annotateDataBinder.loadAll();

        // Runs last, once the child components already hold their default values.
        composer.selectTab(this);
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void updateModelUi() {
        // A null queue and scope with "*" announce a change to every property of this model, so
        // all bindings to it reload.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    public void setModel(String instanceName, String ownerName, String locationName,
        String comments, int scheduledMinutes, int groomingDays, Instance instance) {
        this.instanceNameLabel = instanceName;
        // The name is kept in the field for binding and also written straight into the wired
        // label.
        this.instanceName.setValue(instanceName);

        editInstanceOwner.initializeComponent(annotateDataBinder, ownerName);

        editInstanceLocation.initializeComponent(annotateDataBinder, locationName);
        this.editInstanceComments.setValue(comments);

        editCollectionInterval.initializeComponent(annotateDataBinder, scheduledMinutes,
                TimeUnit.MINUTES);

        this.groomingSpinner.setValue(groomingDays);

        // Both flags come from the instance object, while the other values come from the
        // parameters.
        this.monitoredTask = instance.getMonitoredTask();

        this.keepTask = instance.getKeepTaskData();

        updateModelUi();
    }

    public Integer getCollectionInterval() {
        // Read live from the component, so the result reflects user edits rather than the
        // scheduledMinutes field.
        return editCollectionInterval.getCollectionInterval();
    }

    public TimeUnit getTimeUnit() {
        return editCollectionInterval.getTimeUnit();

    }

    public Integer getGrooming() {
        return this.groomingSpinner.getValue();
    }

    // Asks for confirmation before turning off task monitoring.
    @Command
    public void checkMoniteredTask() {
        // The prompt appears only while monitoring is on. Confirming sets the combobox text to
        // "false", and declining leaves everything unchanged.
        if (this.monitoredTask) {
            boolean decicion = WebUtil.showConfirmationBox("Sjm.Labels.are-you-sure-stop-monitering-task"
            ,"Sjm.Labels.monitering-task");
            if(decicion) {
                this.moniteredTaskCheckBox.setValue("false");
            }
        }
    }

    @Override
    public void validate() {

    }
}
