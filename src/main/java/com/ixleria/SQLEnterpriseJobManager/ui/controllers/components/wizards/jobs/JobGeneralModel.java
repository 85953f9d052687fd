package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.LinkedSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.Owner;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.UpdateJobTokenDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.general.AddRemoveInstanceGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.general.AddRemoveInstanceWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

import org.apache.commons.lang.StringUtils;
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
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

/**
 * Represents the model for the general tab of the job wizard and of the bulk edit job wizard:
 * name, description, category, owner, enabled and maintenance flags, the target instances and,
 * for a copied job, its {{tokens}}.
 */
@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class JobGeneralModel extends IxleriaAbstractTabViewModel {

    protected static final Logger log = Logger.getLogger(JobGeneralModel.class);

    public static final String MODEL_ID = "GENERAL";
    public static final String JOBS_FROM_MSX_CATEGORY = "Jobs from MSX";
    public static final String SERVER_MODE_LOCAL = "local";

    private static final String JOB_NAME = "Job Name";
    private static final String INSTANCES = "Instances";
    private static final String ADD_REMOVE_INSTANCE_WIZARD_ZUL = "components/wizards/jobs/general/add-remove-instance-wizard.zul";
    private static final String ADD_REMOVE_INSTANCE_WIZARD_WINDOW_ID = "addRemoveInstanceWizardWindow";

    /*--------------------Variables-------------------*/
    private String name;
    private String description;
    private Boolean enabled;
    private Boolean maintenanceMode = false;
    private String category;
    private List<String> categories = new ArrayList<>();
    private boolean disableCategory;
    private String owner;
    private Map<String, Owner> ownersFromService = new LinkedHashMap<>();
    /**
     * Instance the job is edited on, and the one whose categories, owners, operators and server
     * targets the tabs show.
     */
    private Instance instance;
    /**
     * Instances offered by the opener of the wizard.
     */
    private List<Instance> instanceList = new ArrayList<>();
    /**
     * Ids, as strings, of the instances the job is saved on. Empty for a job edited on one
     * instance only.
     */
    private List<String> instanceIds = new ArrayList<>();
    private List<LinkedSchedule> linkedSchedule;
    private String serverMode = SERVER_MODE_LOCAL;
    private boolean edit;
    private boolean bulkEdit;
    private String selectedJobNames;
    private RemoteJob remoteJob;
    private List<RemoteStep> steps;
    private List<JobTokenModel> tokens = new ArrayList<>();
    private boolean tokenAvailable;
    private boolean tokenError;
    private boolean readOnlyUser;
    private Integer lastCategoriesInstanceId;
    private String lastCategoriesServerMode;
    private Integer lastOwnersInstanceId;

    @Wire
    private Textbox jobName;
    @Wire
    private Button addRemoveInstancesButton;
    @Wire
    private Button updateTokensButton;
    @Wire
    Vlayout generalTab;

    public JobGeneralModel() {
        if (SessionUtil.isReadOnly()) {
            readOnlyUser = true;
        }
    }

    @Override
    public Component getCurrentTab() {
        return generalTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.generalTab = (Vlayout) currentTab;
    }

    /**
     * Initializes the model. The job wizard and the bulk edit job wizard both use this tab.
     *
     * @param composer - wizard composer that handle the model.
     */
    @Init
    public void init(@BindingParam("composer") IxleriaWizardComposer composer) {
        setComposer(composer);
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        composer.selectTab(this);
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void addChildModel(@NonNull IxleriaAbstractTabViewModel model) {
        // No child models are kept. Only null is rejected.
        if (model == null) {
            throw new NullPointerException("model");
        }
    }

    @Override
    public void updateModelUi() {
        // "*" notifies every property, so the getters that reload lists run again.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * A missing value defaults to enabled and is stored, so later reads see true as well.
     */
    public Boolean getEnabled() {
        if (enabled == null) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Instances the job goes to: those of instanceList whose ids are in instanceIds. A job edited
     * on a single instance, with no ids, goes to that instance only.
     */
    public List<Instance> getSelectedInstancesList() {
        List<Instance> selectedInstances = new ArrayList<>();
        if (!instanceIds.isEmpty()) {
            for (Instance selectableInstance : instanceList) {
                if (selectableInstance.getId() != null && instanceIds.contains(selectableInstance.getId().toString())) {
                    selectedInstances.add(selectableInstance);
                }
            }
        } else if (edit && instance != null) {
            selectedInstances.add(instance);
        }
        return selectedInstances;
    }

    /**
     * Names of the target instances separated by commas, as the add/remove instance wizard takes
     * and returns them.
     */
    public String getSelectedInstanceNames() {
        List<String> names = new ArrayList<>();
        for (Instance selectedInstance : getSelectedInstancesList()) {
            names.add(selectedInstance.getName());
        }
        return StringUtils.join(names, ",");
    }

    /**
     * Categories of the instance for the current server mode, reloaded when either changed.
     */
    public List<String> getCategories() {
        if (instance != null && instance.getId() != null
                && (!instance.getId().equals(lastCategoriesInstanceId) || !serverMode.equals(lastCategoriesServerMode))) {
            reloadCategoryByServerType(serverMode, false);
        }
        return categories;
    }

    /**
     * Reloads the categories for the given server type ("local" or "multi-server"). A selected
     * category that the new list lacks is replaced by the first one; with no category at all the
     * field is disabled and the job keeps no category.
     *
     * @param serverType the target option of the job
     * @param updateUi   whether the bindings are refreshed now
     */
    public void reloadCategoryByServerType(String serverType, boolean updateUi) {
        serverMode = serverType;
        if (instance == null || instance.getId() == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        if (instanceIds.size() > 0) {
            ids.addAll(instanceIds);
        } else {
            ids.add(instance.getId().toString());
        }
        List<String> loadedCategories = null;
        try {
            loadedCategories = ServiceFacade.INSTANCE.getJobsService().getJobCategories(ids, serverType);
        } catch (ServiceException e) {
            log.error(e.getMessage(), e);
            WebUtil.showErrorBox(e.getCause(), "Sjm.Messages.exception-occurred-when-getting-categories");
        }
        categories = loadedCategories == null ? new ArrayList<String>() : new ArrayList<>(loadedCategories);
        disableCategory = categories.isEmpty();
        if (disableCategory) {
            category = null;
        } else if (category == null || !categories.contains(category)) {
            category = categories.get(0);
        }
        lastCategoriesInstanceId = instance.getId();
        lastCategoriesServerMode = serverType;
        if (updateUi) {
            updateModelUi();
        }
    }

    /**
     * True when the instance has no category for the current server mode. The categories are
     * loaded first, so a category is always chosen while this is false.
     */
    public boolean isDisableCategory() {
        getCategories();
        return disableCategory;
    }

    /**
     * Removes "Jobs from MSX" from the categories; called when the instance is no target server.
     */
    public void deleteJobsFromMsxCategory() {
        // The list is loaded first, or a later reload would bring the category back.
        getCategories().remove(JOBS_FROM_MSX_CATEGORY);
        if (JOBS_FROM_MSX_CATEGORY.equals(category)) {
            category = categories.isEmpty() ? null : categories.get(0);
        }
        BindUtils.postNotifyChange(null, null, this, "categories");
        BindUtils.postNotifyChange(null, null, this, "category");
    }

    /**
     * Owners of the instance keyed by name, reloaded when the instance changes. The selected owner
     * name is looked up here when the job is saved.
     */
    public Map<String, Owner> getOwnersFromService() {
        if (instance != null && instance.getId() != null && !instance.getId().equals(lastOwnersInstanceId)) {
            ownersFromService = new LinkedHashMap<>();
            try {
                List<Owner> owners = ServiceFacade.INSTANCE.getJobsService().getOwners(instance.getId());
                if (owners != null) {
                    for (Owner jobOwner : owners) {
                        ownersFromService.put(jobOwner.getName(), jobOwner);
                    }
                }
            } catch (ServiceException e) {
                log.error(e.getMessage(), e);
                WebUtil.showErrorBox(e.getCause(), "Sjm.Messages.exception-occurred-getting-owners");
            }
            lastOwnersInstanceId = instance.getId();
        }
        return ownersFromService;
    }

    /**
     * Owner names for the owner selector.
     */
    public List<String> getOwnerNames() {
        return new ArrayList<>(getOwnersFromService().keySet());
    }

    /**
     * Fills the tab from an existing job (edit or copy).
     */
    public void setModel(@NonNull RemoteJob remoteJob) {
        this.remoteJob = remoteJob;
        this.name = remoteJob.getName();
        this.description = remoteJob.getDescription();
        this.enabled = remoteJob.getEnabled();
        this.maintenanceMode = Integer.valueOf(1).equals(remoteJob.getHasMaintenanceMode());
        this.category = remoteJob.getCategoryName();
        this.owner = remoteJob.getOwner() == null ? null : remoteJob.getOwner().getName();
        updateModelUi();
    }

    /**
     * Fills the tab for a bulk edit with the values the selected jobs share.
     */
    public void setModel(Boolean enabled, String description, Integer hasMaintenanceMode) {
        this.enabled = enabled;
        this.description = description;
        this.maintenanceMode = Integer.valueOf(1).equals(hasMaintenanceMode);
        updateModelUi();
    }

    /**
     * Opens the add/remove instance wizard and takes its selection as the target instances. The
     * modal blocks until the sub-wizard is closed.
     */
    @Command("addRemoveInstances")
    public void addRemoveInstances() {
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), ADD_REMOVE_INSTANCE_WIZARD_WINDOW_ID) != null) {
            return;
        }
        // The sub-wizard preselects the instances named here.
        AddRemoveInstanceGeneralModel.setSelectedInstances(getSelectedInstanceNames());
        Window window = (Window) Executions.createComponents(ADD_REMOVE_INSTANCE_WIZARD_ZUL, null, null);
        IxleriaTabbedWizard addRemoveInstanceWizard = (IxleriaTabbedWizard) window.getChildren().get(0);
        AddRemoveInstanceWizardComposer addRemoveInstanceComposer = (AddRemoveInstanceWizardComposer) addRemoveInstanceWizard.getComposer();
        addRemoveInstanceComposer.setFatherComposer(composer);
        window.setSclass("wizard-top");
        window.doModal();

        if (addRemoveInstanceComposer.isInstanceIsSelected() && addRemoveInstanceComposer.getSelectedInstancesList() != null) {
            List<String> ids = new ArrayList<>();
            for (Instance selectedInstance : addRemoveInstanceComposer.getSelectedInstancesList()) {
                ids.add(selectedInstance.getId().toString());
                if (!instanceList.contains(selectedInstance)) {
                    instanceList.add(selectedInstance);
                }
            }
            instanceIds = ids;
            lastCategoriesInstanceId = null;
            // The first target becomes the instance the other tabs work with, unless the current
            // one is still a target.
            List<Instance> selectedInstances = getSelectedInstancesList();
            if (!selectedInstances.isEmpty() && (instance == null || !ids.contains(String.valueOf(instance.getId())))) {
                instance = selectedInstances.get(0);
            }
            AddRemoveInstanceGeneralModel.setSelectedInstances(getSelectedInstanceNames());
            updateModelUi();
        }
    }

    /**
     * Opens the token dialog for a copied job and writes each filled value into the step
     * commands in place of its {{token}}. Tokens left empty stay in the list and keep the tab in
     * error.
     */
    @Command("updateTokens")
    public void updateTokens() {
        List<JobTokenModel> updatedTokens = UpdateJobTokenDialogComposer.launch(tokens);
        // Cancel returns null and changes nothing.
        if (updatedTokens == null) {
            return;
        }
        List<RemoteStep> jobSteps = new ArrayList<>();
        if (steps != null) {
            jobSteps.addAll(steps);
        }
        if (composer instanceof JobWizardComposer) {
            RemoteJob job = ((JobWizardComposer) composer).getRemoteJob();
            if (job != null && job.getRemoteSteps() != null) {
                jobSteps.addAll(job.getRemoteSteps());
            }
        }
        List<JobTokenModel> missingTokens = new ArrayList<>();
        for (JobTokenModel token : updatedTokens) {
            if (StringUtils.isEmpty(token.getValue())) {
                missingTokens.add(token);
                continue;
            }
            String placeholder = "{{" + token.getToken() + "}}";
            for (RemoteStep step : jobSteps) {
                if (step.getCommand() != null) {
                    step.setCommand(step.getCommand().replace(placeholder, token.getValue()));
                }
            }
        }
        tokens = missingTokens;
        tokenError = !missingTokens.isEmpty();
        updateModelUi();
    }

    /**
     * Next only checks this tab; saving is left to the finish of the wizard.
     */
    @Override
    public void onClickNext(Event event) throws Exception {
        checkValues();
        if (hasErrors()) {
            displayWrongValuesException();
        } else {
            gotoNextStep();
        }
    }

    /**
     * Called by the wizard composer when the wizard finishes. The bulk edit wizard saves from
     * here once the tab is valid; the job wizard saves from its targets tab.
     */
    @Override
    public void validate() {
        checkValues();
        if (hasErrors()) {
            displayWrongValuesException();
        } else if (bulkEdit) {
            composer.saveData();
        }
    }

    private void checkValues() {
        resetValidation();
        // The bulk edit tab shows only description, enabled and maintenance mode.
        if (bulkEdit) {
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            errors.add(new WrongValueException(jobName, ELFunctions.getMessageWithParams("Sjm.Constraint.no-empty", JOB_NAME)));
        } else if (StringUtils.containsAny(name, "';&#%<>\"")) {
            errors.add(new WrongValueException(jobName,
                    ELFunctions.getMessage("Sjm.Labels.special-characters-are-not-allowed-in-job-name")));
        }
        // A new job is saved on the ids chosen here; an edited one keeps its instances.
        if (!edit && instanceIds.isEmpty()) {
            errors.add(new WrongValueException(addRemoveInstancesButton,
                    ELFunctions.getMessageWithParams("Sjm.Constraint.no-empty", INSTANCES)));
        }
        if (tokenAvailable && tokenError) {
            errors.add(new WrongValueException(updateTokensButton, ELFunctions.getMessage("Sjm.Labels.error-token-value-missing")));
        }
    }
}
