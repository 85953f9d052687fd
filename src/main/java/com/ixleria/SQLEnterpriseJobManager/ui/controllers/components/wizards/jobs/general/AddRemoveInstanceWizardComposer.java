/*
 * Drives a one-tab wizard for choosing SQL Server instances and hands the choice back to the job
 * wizard. getAvailableWizardConfigList defines the single tab. validate delegates to the tab model
 * registered under "ADD REMOVE INSTANCE GENERAL". saveData reads that model's selected Instance
 * list into names, ids and a display string. In copy mode only one instance is accepted; otherwise
 * the names are joined with commas. When the selection is accepted, the composer marks
 * instanceIsSelected, refreshes the tab UI and closes the window, and callers read the results
 * through the getters.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.general;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.OpenCopyWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;

public class AddRemoveInstanceWizardComposer extends IxleriaWizardComposer {

    protected static final Logger log = Logger.getLogger(AddRemoveInstanceWizardComposer.class);

    private static final long serialVersionUID = 1L;

    /**
     * Page path of the only tab's content, passed to its WizardConfig.
     */
    private static final String GENERAL_ZUL = "components/wizards/jobs/general/add-remove-instance-wizard-general.zul";

    public static final String ADD_MODE="New";
    private String textBoxValue="";
    String currentMode="";

    @Wire
    private Label listOfInstances;

    /**
     * Becomes true only when saveData accepts a selection and closes the window; it stays false if
     * copy mode rejects several instances.
     */
    private boolean instanceIsSelected = false;

    /**
     * Instance ids stored as strings, appended in saveData in the same order as the selected
     * names.
     */
    List<String> instanceIds = new ArrayList<String>();
    List<String> listOfSelectedInstances = new ArrayList<String>();
    ListModelList<Instance> selectedInstancesList;
    /**
     * Display text for the chosen instances: a single name in copy mode, or comma-joined names
     * otherwise.
     */
    private String selectedInstances = "";

    public AddRemoveInstanceWizardComposer() {
        // Turns on the base wizard's first tips display for every instance of this composer.
        super.setShowTipsOne(true);
    }

    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {

        // The title is the localized add-job label followed by a fixed suffix.
        String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-job").concat(" - Add Remove Instance");

        // Builds the only tab, with its id, its page and its tips text as a one-element list.
        WizardConfig tabGeneral = new WizardConfig("ADD REMOVE INSTANCE", GENERAL_ZUL, Arrays.asList("Specify the SQL Server jobs you want to register with SQL Job Manager for monitoring. \n" +
                "Separate multiple instances with a semicolon.\n" +
                "Use the Browse button to get a list of instance names discovered by the SQL Job Manager service."), "", mainTitle);

        List<WizardConfig> tabsList = new ArrayList<WizardConfig>();

        tabsList.add(tabGeneral);

        return tabsList;
    }

    @Override
    public void doAfterCompose(@NonNull IxleriaTabbedWizard comp) throws Exception {
        // Checks for null explicitly, so a null component fails with a NullPointerException named
        // "comp" before the base class sees it.
        if (comp == null) {
            throw new NullPointerException("comp");
        }
        super.doAfterCompose(comp);
    }

    @Override
    public void onFinish() {
        // Finishing only runs validation; nothing is saved here.
        validate();
    }

    @Override
    public void validate() {
        // Runs the base checks first, then the general tab model's own validate; the cast assumes
        // the model under this key is an AddRemoveInstanceGeneralModel.
        super.validate();

        AddRemoveInstanceGeneralModel addRemoveInstanceGeneralModel = (AddRemoveInstanceGeneralModel) getModels().get("ADD REMOVE INSTANCE GENERAL");

        addRemoveInstanceGeneralModel.validate();

    }

    @Override
    public void saveData() {
        super.saveData();

        JobWizardComposer composer= new JobWizardComposer();

        AddRemoveInstanceGeneralModel addRemoveInstanceGeneralModel = (AddRemoveInstanceGeneralModel) getModels().get("ADD REMOVE INSTANCE GENERAL");

        // When the model has a selection list, names and ids are copied from it in list order and
        // the name list replaces listOfSelectedInstances; otherwise the previous list is kept.
        if(addRemoveInstanceGeneralModel.getSelectedInstanceListDataModel() != null){
            List<String> selectedInstances = new ArrayList<String>();

            for(int i=0; i<addRemoveInstanceGeneralModel.getSelectedInstanceListDataModel().size(); i++){
                selectedInstances.add(addRemoveInstanceGeneralModel.getSelectedInstanceListDataModel().get(i).getName());
                instanceIds.add(addRemoveInstanceGeneralModel.getSelectedInstanceListDataModel().get(i).getId()+"");
            }
            setListOfSelectedInstances(selectedInstances);
        }
        // Stays true unless copy mode rejects the selection; it gates the marking, hand-off and
        // closing below.
        boolean checkCloseWindow = true;
        // Copying a job allows one target instance. With one selected, its name becomes the
        // display text. With more, an error box is shown, the text falls back to the selected
        // instance whose id matches the original's, and the window stays open. With none,
        // selectedInstances keeps its previous value.
        if(OpenCopyWizardAction.isCopy()){
            if(getListOfSelectedInstances().size()==1)
                selectedInstances = getListOfSelectedInstances().get(0);
            if(getListOfSelectedInstances().size()>1){
                WebUtil.showErrorBox("Sjm.Messages.can-not-add-multi-instance");
                for(int i=0;i<addRemoveInstanceGeneralModel.getSelectedInstanceListDataModel().size();i++){
                    if(addRemoveInstanceGeneralModel.getSelectedInstanceListDataModel().get(i).getId() == OpenCopyWizardAction.getOriginalInstanceID()){
                        selectedInstances=addRemoveInstanceGeneralModel.getSelectedInstanceListDataModel().get(i).getName();
                    }
                }
                checkCloseWindow = false;
            }

        }else{

            // Appends names to the current selectedInstances with a comma after each but the last,
            // so ["A","B"] on an empty string gives "A,B".
            for(int i=0; i < getListOfSelectedInstances().size(); i++){

                if(i == getListOfSelectedInstances().size()-1){
                    selectedInstances += getListOfSelectedInstances().get(i);
                }else {
                    selectedInstances += getListOfSelectedInstances().get(i) + ",";
                }
            }
        }
        if(checkCloseWindow){
            instanceIsSelected = true;
            // Passes the ids and the selected Instance list to a newly built JobWizardComposer,
            // then refreshes the tab UI before the window closes.
            composer.setInstanceIds(instanceIds);
            setSelectedInstancesList(addRemoveInstanceGeneralModel.getSelectedInstanceListDataModel());
            composer.setSelectedInstances(getSelectedInstancesList());
            addRemoveInstanceGeneralModel.updateModelUi();
            closeWindow();
        }
    }
    @Override
    public void selectTab(IxleriaAbstractTabViewModel model) {
        // Passes straight through to the base tab selection.
        super.selectTab(model);
    }

    public String getTextBoxValue() {
        return textBoxValue;
    }

    public void setTextBoxValue(String textBoxValue) {
        this.textBoxValue = textBoxValue;
    }

    public String getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(String currentMode) {
        this.currentMode = currentMode;
    }

    public String getSelectedInstances() {
        return selectedInstances;
    }

    public boolean isInstanceIsSelected() {
        return instanceIsSelected;
    }

    public void setInstanceIds(List<String> instanceIds) {
        this.instanceIds = instanceIds;
    }

    public List<String> getInstanceIds() {
        return instanceIds;
    }

    public List<String> getListOfSelectedInstances() {
        return listOfSelectedInstances;
    }

    public void setListOfSelectedInstances(List<String> listOfSelectedInstances) {
        this.listOfSelectedInstances = listOfSelectedInstances;
    }

    public ListModelList<Instance> getSelectedInstancesList() {
        return selectedInstancesList;
    }

    public void setSelectedInstancesList(ListModelList<Instance> selectedInstancesList) {
        this.selectedInstancesList = selectedInstancesList;
    }
}
