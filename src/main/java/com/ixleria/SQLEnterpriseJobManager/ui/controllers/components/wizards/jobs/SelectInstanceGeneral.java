/*
 * Backs the only tab of the select-instance wizard. It loads the instances a job runs on and lets
 * the user either pick one instance by name (single mode) or take them all (multi mode), then
 * hands off to the composer. The job id and name are read from desktop attributes through the
 * static accessors. afterCompose fetches the instances for that id and selects the first one. The
 * radio commands keep instance, singleInstanceList and the two mode flags in step. validate checks
 * the combobox in single mode and then calls the composer's saveData, which reads these fields.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Vlayout;

@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class SelectInstanceGeneral extends IxleriaAbstractTabViewModel {

    /**
     * Key under which the composer finds this model in getModels().
     */
    public static final String MODEL_ID = "GENERAL";
    protected static final Logger log = Logger.getLogger(SelectInstanceGeneral.class);

    /**
     * Wired from the tab view by id; the commands test the radios' checked state rather than the
     * boolean fields.
     */
    @Wire private Radio single;
    @Wire private Radio multi;
    @Wire private Radio cancel;
    @Wire private Combobox instanceCombobox;
    /**
     * instanceList holds every instance the service returned, and singleInstanceList holds the
     * ones matching the combobox text in single mode. instance is the current selection that
     * saveData passes to the job wizard.
     */
    List<Instance> instanceList = new ArrayList<>();
    List<Instance> singleInstanceList = new ArrayList<>();
    Instance instance = new Instance();

    /**
     * Both flags start false until a radio is handled; saveData takes the multi path whenever
     * singleInstanceJob is false.
     */
    public boolean singleInstanceJob;
    public boolean multiInstanceJob;

    /**
     * jobId and jobName are kept on the desktop, so each user's wizard reads its own. jobId must
     * be set before the tab is composed, and the composer reads jobName in saveData.
     */
    private static final String JOB_ID = "SelectInstanceGeneral.jobId";
    private static final String JOB_NAME = "SelectInstanceGeneral.jobName";

    /**
     * Reads from the current execution's desktop, so this must run during a ZK request; it returns
     * null if setJobId was not called for this desktop.
     */
    public static Integer getJobId() {
        return (Integer) Executions.getCurrent().getDesktop().getAttribute(JOB_ID);
    }

    public static void setJobId(Integer jobId) {
        Executions.getCurrent().getDesktop().setAttribute(JOB_ID, jobId);
    }

    public static String getJobName() {
        return (String) Executions.getCurrent().getDesktop().getAttribute(JOB_NAME);
    }

    public static void setJobName(String jobName) {
        Executions.getCurrent().getDesktop().setAttribute(JOB_NAME, jobName);
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void updateModelUi() {
        // Null queue and scope with "*" notifies every property of this view model, so all
        // bindings on the tab reload.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Wire Vlayout generalTab;

    @Override
    public Component getCurrentTab() {
        return generalTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.generalTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") SelectInstanceWizardComposer composer) {
        setComposer(composer);
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        // Base tab setup runs before the wired radios and combobox below are touched.
        super.afterCompose(view);

        List<Instance> instances = new ArrayList<>();
        try {
            // If the service fails, an error box is shown and the method returns before the tab is
            // selected, leaving instanceList empty.
            instances = ServiceFacade.INSTANCE.getJobsService().getInstances(getJobId());
        } catch (ServiceException serviceException) {
            WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
            return;
        }

        setInstanceList(instances);
        // The first instance becomes the default selection, so the service result must hold at
        // least one instance.
        setInstance(instances.get(0));

        // Multi-instance mode uses a placeholder instance carrying only the first instance's id
        if(this.multi.isChecked()) {
            this.single.setChecked(false);
            this.setSingleInstanceJob(false);
            this.instanceCombobox.setDisabled(true);
            this.setMultiInstanceJob(true);
            Instance instance = new Instance();
            instance.setId(this.getInstanceList().get(0).getId());
            instance.setName("");
            this.setInstance(instance);
        }
        // The tab is selected only after its mode and selection are set.
        getComposer().selectTab(this);
    }

    public List<Instance> getInstanceList() {
        return this.instanceList;
    }

    public Instance getInstance() {
        return this.instance;
    }

    @Command
    public void singleInstanceSelected() {
        // Nothing changes when the single radio is not checked.
        if (this.single.isChecked()) {
            this.multi.setChecked(false);
            this.instanceCombobox.setDisabled(false);
            this.setMultiInstanceJob(false);
            this.setSingleInstanceJob(true);

            // Rebuilt from scratch from the instances whose name equals the combobox text. For
            // example, "SQL01" against [SQL01 id 3, SQL02 id 5] leaves instance id 3 and a
            // one-item list. If names repeat, all matches are added and the last one becomes
            // instance.
            singleInstanceList.clear();
            for (int i = 0; i < instanceList.size(); i ++ ){
                if (instanceCombobox.getValue().equals(instanceList.get(i).getName())){
                    this.setInstance(instanceList.get(i));
                    singleInstanceList.add(instanceList.get(i));
                }
            }
        }
    }

    @Command
    public void multiInstanceSelected() {
        if (this.multi.isChecked()) {
            this.single.setChecked(false);
            this.setSingleInstanceJob(false);
            this.instanceCombobox.setDisabled(true);
            this.setMultiInstanceJob(true);
            // The empty name is later copied into the job instance by saveData.
            Instance instance = new Instance();
            instance.setId(this.getInstanceList().get(0).getId());
            instance.setName("");
            this.setInstance(instance);
        }
    }

    @Command
    public void onChangeInstance(){
        String instanceName = this.instanceCombobox.getValue();

        for (int i = 0; i < instanceList.size(); i++){
            if (instanceList.get(i).getName() == instanceName) {
                this.setInstance(instanceList.get(i));
                singleInstanceList.add(instanceList.get(i));
            }
        }

        // When the single radio is checked, singleInstanceSelected clears and rebuilds
        // singleInstanceList, so the final selection comes from that method.
        singleInstanceSelected();
    }

    @Override
    public void validate() {
        super.resetValidation();
        // In single mode an empty combobox blocks saving and shows a message key; multi mode
        // always goes on to saveData.
        if (this.single.isChecked()) {
            if(this.instanceCombobox.getValue().equals("") || this.instanceCombobox.getValue().isEmpty() || this.instanceCombobox.getValue() == null) {
                WebUtil.showErrorBox("Sjm.Messages.jobs-select-instance");
            } else {
                this.getComposer().saveData();
            }
        } else {
            this.getComposer().saveData();
        }
    }

    /**
     * Pairs with the Lombok equals (callSuper) so that only SelectInstanceGeneral objects compare
     * as equal.
     */
    @Override
    public boolean canEqual(Object other) {
        return other instanceof SelectInstanceGeneral;
    }
}
