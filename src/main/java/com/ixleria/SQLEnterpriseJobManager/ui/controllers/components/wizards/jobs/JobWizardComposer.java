/*
 * Runs a six-tab wizard that creates or edits a remote job. Each tab's model is fetched from
 * getModels() by a string key. setModels loads an existing job into those models, and selectTab
 * refreshes a tab's model when the user reaches it. saveData copies every model back into
 * remoteJob and sends it to the jobs service through the add path or one of three update paths,
 * chosen by the edit, singleInstanceJob and multiInstacneJob flags. Operators live in two lists,
 * loaded ones and ones added in this session, which getOperators merges into operators; only
 * entries whose status is not NONE are saved.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOnMultipleInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.JobResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts.AlertListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.general.AddRemoveInstanceGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.schedules.ScheduleListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.steps.StepListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.steps.StepWrapper;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.OpenCopyWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.cwf.ui.dialogs.CustomMessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Include;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelArray;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Panel;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Tabbox;

public class JobWizardComposer extends IxleriaWizardComposer {

    protected static final Logger log = org.apache.log4j.Logger.getLogger(JobWizardComposer.class);

    private static final long serialVersionUID = 1L;

    /**
     * Tab names passed to each WizardConfig; they are public so other code can refer to a tab by
     * name.
     */
    public static final String TARGETS_TAB = "Targets";
    public static final String NOTIFICATIONS_TAB = "Notifications";
    public static final String ALERTS_TAB = "Alerts";
    public static final String SCHEDULES_TAB = "Schedules";
    public static final String STEPS_TAB = "Steps";
    public static final String GENERAL_TAB = "General";

    /**
     * Page paths that each tab includes, paired with the tab names in
     * getAvailableWizardConfigList.
     */
    private static final String TARGETS_ZUL = "components/wizards/jobs/job-wizard-targets.zul";

    private static final String NOTIFICATIONS_ZUL = "components/wizards/jobs/job-wizard-notifications.zul";

    private static final String ALERTS_ZUL = "components/wizards/jobs/job-wizard-alerts.zul";

    private static final String SCHEDULES_ZUL = "components/wizards/jobs/job-wizard-schedules.zul";

    private static final String STEPS_ZUL = "components/wizards/jobs/job-wizard-steps.zul";

    private static final String GENERAL_ZUL = "components/wizards/jobs/job-wizard-general.zul";

    /**
     * Refilled from the general model's selected instances each time operators are fetched from
     * the service.
     */
    private List<Instance> instanceList;

    /**
     * The wizard component, stored by doAfterCompose; getTabbedWizard returns null before that
     * call.
     */
    private IxleriaTabbedWizard comp;

		   /**
		    * Wired by id; updateStepList replaces its model.
		    */
		   @Wire
    private Grid stepsGrid;
    /**
     * Every Include placed directly under the tabbox.
     */
    @Wire("#tabBox > include")
    List<Include> allInclude;

    @Wire("#tabBox")
    private Tabbox tabbox;

    @Wire("#ownerListPopup")
    private Popup ownerListPopup;

    @Wire
    private Button stepViewBtn;

    /**
     * Chooses between the add and update paths in saveData, and decides whether updateJob builds a
     * new RemoteJob or changes the loaded one.
     */
    private boolean edit;
    private boolean editOnSingleInstance;

    /**
     * Set by setModels when an existing job is opened, or by updateJob during an add; while it is
     * null, selectTab skips most model refreshes.
     */
    private RemoteJob remoteJob;
    /**
     * Merged view of operatorsInDB followed by operatorsInMemory, rebuilt in place by
     * getOperators; getFinalOperators filters this list.
     */
    private List<RemoteJobOperator> operators = new ArrayList<>();
    private List<RemoteJobOperator> operatorsInMemory = new ArrayList<>();
    private List<RemoteJobOperator> operatorsInDB = new ArrayList<>();
    List<String> instanceIds = new ArrayList<>();

    /**
     * Read only on the edit path of saveData, where the single-instance flag is checked first, so
     * it wins if both flags are set.
     */
    public boolean singleInstanceJob;
    public boolean multiInstacneJob;

    /**
     * Passed to the single-instance update instead of remoteJob's own id.
     */
    public Integer jobId;

    public List<Instance> selectedInstances = new ArrayList<>();

    /**
     * When true, setModels extracts {{...}} placeholders from the job's step commands.
     */
    private boolean token;


    /**
     * Resolved once, when the class is initialised, and shared by all six tab configs.
     */
    public static String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-job");

    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {
        // Each config pairs a tab name and page with one tip label, a help link and the title. The
        // list order is the tab order, and selectTab's step-number branches depend on it, so
        // reordering tabs changes which model each branch refreshes.
        WizardConfig tabGeneral = new WizardConfig(GENERAL_TAB, GENERAL_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-wizard-tip-1")), "http://wiki.example/x/U4Os", mainTitle);
        WizardConfig tabSteps = new WizardConfig(STEPS_TAB, STEPS_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-wizard-tip-2")), "http://wiki.example/x/VYOs", mainTitle);
        WizardConfig tabSchedules = new WizardConfig(SCHEDULES_TAB, SCHEDULES_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-wizard-tip-3")), "http://wiki.example/x/W4Os", mainTitle);
        WizardConfig tabAlerts = new WizardConfig(ALERTS_TAB, ALERTS_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-wizard-tip-4")), "http://wiki.example/x/XYOs", mainTitle);
        WizardConfig tabNotifications = new WizardConfig(NOTIFICATIONS_TAB, NOTIFICATIONS_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-wizard-tip-5")), "http://wiki.example/x/X4Os", mainTitle);
        WizardConfig tabTargets = new WizardConfig(TARGETS_TAB, TARGETS_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-wizard-tip-6")), "http://wiki.example/x/YYOs", mainTitle);

        List<WizardConfig> tabsList = new LinkedList<>();
        tabsList.add(tabGeneral);
        tabsList.add(tabSteps);
        tabsList.add(tabSchedules);
        tabsList.add(tabAlerts);
        tabsList.add(tabNotifications);
        tabsList.add(tabTargets);

        return tabsList;
    }

    /**
     * Finishing only runs validation here; saving happens in saveData.
     */
    @Override
    public void onFinish() {
        validate();
    }

    @Override
    public void saveData(){
        // The base class runs first; then each model is fetched by key, and a missing key yields
        // null, which fails on first use below.
        super.saveData();

        JobGeneralModel jobGeneralModel = (JobGeneralModel) getModels().get("GENERAL");
        StepListModel stepListModel = (StepListModel) getModels().get("STEP LIST");
        ScheduleListModel scheduleListModel = (ScheduleListModel) getModels().get("SCHEDULE LIST");
        AlertListModel alertListModel = (AlertListModel) getModels().get("ALERT LIST");
        JobNotificationsModel jobNotificationsModel = (JobNotificationsModel) getModels().get("NOTIFICATIONS");
        JobTargetsModel jobTargetsModel = (JobTargetsModel) getModels().get("TARGETS");

        // Must come before the other setters, because in add mode this is where remoteJob is
        // created; without it the next line would hit a null job.
        updateJob(jobGeneralModel);

        remoteJob.setOriginalSchedule(jobGeneralModel.getLinkedSchedule());
        // Steps
        if (stepListModel.getStartStep() != null && stepListModel.getStartStep().getStep().getId() > 0) {
            remoteJob.setStartStepId(stepListModel.getStartStep().getStep().getId());
        } else {
            remoteJob.setStartStepId(1);
        }

        List<RemoteStep> steps = new ArrayList<>();
        for (StepWrapper remoteStep : stepListModel.getStepsList()) {
            steps.add(remoteStep.getStep());
        }

        // When copying to a different instance, each schedule gets id -1 instead of the source's
        // id, and the owner set by updateJob is cleared.
        if(OpenCopyWizardAction.isCopy() && OpenCopyWizardAction.getOriginalInstanceID()!=remoteJob.getInstanceId()){
            for(int i=0;i<scheduleListModel.getUpdatedSchedulesList().size();i++){
                scheduleListModel.getUpdatedSchedulesList().get(i).setId(-1);
            }
            remoteJob.setOwner(null);
        }
        // Steps are unwrapped from StepWrapper, so only the RemoteStep objects reach the job.
        remoteJob.setRemoteSteps(steps);

        // Schedules
        remoteJob.setRemoteSchedules(scheduleListModel.getUpdatedSchedulesList());

        //Alerts
        remoteJob.setRemoteAlerts(alertListModel.getRemoteJobAlerts());

        //Notifications
        jobNotificationsModel.setupNotifications(remoteJob);

        //Targets
        remoteJob.setServerTarget(jobTargetsModel.getServerTargets());

        //Operators
        remoteJob.setOperators(getFinalOperators());

        // Logs the whole assembled job at debug level before it is sent.
        log.debug(remoteJob.toString());

        //Save/Update the job
        AddRemoveInstanceGeneralModel.setSelectedInstances("");
        // If neither instance flag is set, a plain updateJob is used.
        if(isEdit()) {
            try {
                if (isSingleInstanceJob()) {
                    // Updates are keyed by jobId rather than by the id carried in remoteJob.
                    ServiceFacade.INSTANCE.getJobsService().updateMultiInstanceJobOnSingleInstance(jobId, remoteJob);
                } else if (isMultiInstacneJob()) {
					// Carry a renamed schedule over to every linked schedule that shares its old name
					for (int i = 0; i < remoteJob.getRemoteSchedules().size(); i++) {
						// Example: if linked entries A and B are both named "Nightly", A's
						// originalScheduleId is 7, and remote schedule 7 is now "Night run", then
						// A and every other entry named "Nightly", including B, get new name
						// "Night run". The break stops after the first matching entry for each
						// remote schedule. intValue() throws if an entry's originalScheduleId is
						// null.
						for (int j = 0; j < remoteJob.getOriginalSchedule().size(); j++) {
							if (remoteJob.getOriginalSchedule().get(j).getOriginalScheduleId().intValue() == remoteJob.getRemoteSchedules().get(i).getId() && !remoteJob.getOriginalSchedule().get(j).getScheduleName()
									.equals(remoteJob.getRemoteSchedules().get(i).getName())) {
								String tempValue = remoteJob.getOriginalSchedule().get(j).getScheduleName();
								remoteJob.getOriginalSchedule().get(j).setScheduleNewName(remoteJob.getRemoteSchedules().get(i).getName());
								for (int k = 0; k < remoteJob.getOriginalSchedule().size(); k++) {
									if (remoteJob.getOriginalSchedule().get(k).getScheduleName().equals(tempValue))
										 remoteJob.getOriginalSchedule().get(k).setScheduleNewName(remoteJob.getRemoteSchedules().get(i).getName());
								}
								break;
							}
						}

					}

                    // The instance ids come from the general model, so every instance selected
                    // there receives the update.
                    JobOnMultipleInstances multiInstanceJob = new JobOnMultipleInstances();
                    multiInstanceJob.setRemoteJob(remoteJob);
                    multiInstanceJob.setInstanceIds(jobGeneralModel.getInstanceIds());
                    ServiceFacade.INSTANCE.getJobsService().updateMultiInstanceJobOnMultipleInstances(multiInstanceJob);
                } else {
                    ServiceFacade.INSTANCE.getJobsService().updateJob(remoteJob);
                }

                // The {0} placeholder in the label is replaced by the job's name.
                String message = ELFunctions.getLabel("Sjm.Messages.success-update-job").replace("{0}", remoteJob.getName());
                WebUtil.showMessageBox(true, Arrays.asList(message), ELFunctions.getLabel("Messages.success"), Messagebox.NONE, Arrays.asList(CustomMessageBox.UserResponse.OK), false);
                // The window closes before the job list refresh is triggered.
                closeWindow();
                WebUtil.triggerJobRefreshEvent();
            } catch (Exception exception) {
                // Every exception is caught here; only the label key is logged, and the box gets
                // the cause, which may be null, plus the message.
                log.debug("Sjm.Messages.exception-occurred-updating-job");
                WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
            }
        } else {
                // A new job always goes through the multi-instance add, even when only one
                // instance is selected.
                try {
                    JobOnMultipleInstances multiInstanceJob = new JobOnMultipleInstances();
                    multiInstanceJob.setRemoteJob(remoteJob);
                    multiInstanceJob.setInstanceIds(jobGeneralModel.getInstanceIds());
                    JobResponse jobResponse = ServiceFacade.INSTANCE.getJobsService().addMultiInstanceJob(multiInstanceJob);

                // On success the window closes and the list refreshes; on failure only an error
                // box is shown and the wizard stays open.
                if(jobResponse.getSuccess()){
                    log.debug(String.format("The job was saved successfully : %s", jobResponse.toString()));
                    WebUtil.showSuccessBoxThatStopsExecution("Sjm.Messages.successfully-created-jobs-message");
                    closeWindow();
                    WebUtil.triggerJobRefreshEvent();

                } else {
                    WebUtil.showErrorBox("Sjm.Labels.Error-add-job");
                }

            } catch (Exception exception)
            {
                    log.debug("Sjm.Labels.exception-occurred-adding-job");
                    WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
            }
        }
    }

    /**
     * Replaces the whole grid model with one backed by the given steps.
     */
    public void updateStepList(@NonNull List<RemoteStep> remoteJobStep) {
        ListModel<RemoteStep> listModel = new ListModelArray<RemoteStep>(remoteJobStep);
        stepsGrid.setModel(listModel);
    }

    public List<Include> getAllInclude() {
        return allInclude;
    }
    public IxleriaTabbedWizard getTabbedWizard(){
        return comp;
    }

    public void setAllInclude(@NonNull List<Include> allInclude) {
        this.allInclude = allInclude;
    }

    public Tabbox getTabbox() {
        return tabbox;
    }

    void setTabbox(@NonNull Tabbox tabbox) {
        this.tabbox = tabbox;
    }

    /**
     * Looks up the component with id stepsGrid on the current desktop, casts it to Listbox and
     * returns its selected index, which is -1 when nothing is selected. It must run during a
     * request, or Executions.getCurrent() gives null.
     */
    public int getSelectedStepIndex() {
        Listbox stepsGrid = (Listbox) WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "stepsGrid");
        return stepsGrid.getSelectedIndex();
    }

    @Override
    public void validate(){

        super.validate();

        JobTargetsModel jobTargetsModel = (JobTargetsModel) getModels().get("TARGETS");
        jobTargetsModel.validate();
    }

    /**
     * In add mode a fresh job with id 0 is created; in edit mode the job loaded by setModels is
     * changed in place. The category id is always 0. If the category is disabled and the target
     * option is not "local", the category name keeps its previous value.
     */
    private void updateJob(@NonNull JobGeneralModel jobGeneralModel){
        if(!isEdit()){
            remoteJob = new RemoteJob();
            remoteJob.setId(0);
        }
        
        remoteJob.setInstanceId(jobGeneralModel.getInstance().getId());
        remoteJob.setCategoryId(0);
        if(jobGeneralModel.isDisableCategory()){
            JobTargetsModel jobTargetsModel = (JobTargetsModel) getModels().get("TARGETS");
            if(jobTargetsModel.getTargetOption().equals("local")){
                remoteJob.setCategoryName(null);
            }
        } else {
            remoteJob.setCategoryName(jobGeneralModel.getCategory().toString());
        }

        remoteJob.setDescription(jobGeneralModel.getDescription());

        remoteJob.setEnabled(jobGeneralModel.getEnabled());
        // The boolean is stored as 1 or 0.
        remoteJob.setHasMaintenanceMode(jobGeneralModel.getMaintenanceMode()?1:0);
        // The owner is looked up by the selected owner key in the map that the general model got
        // from the service.
        remoteJob.setOwner(jobGeneralModel.getOwnersFromService().get(jobGeneralModel.getOwner()));
        remoteJob.setUpdatedByUserId(SessionUtil.getCurrentUser().getId());
        remoteJob.setUpdatedByUserName(SessionUtil.getCurrentUser().getUsername());
        // An edited job keeps its name and carries the new one separately; a new job gets the name
        // directly.
        if(isEdit()){
            remoteJob.setNewName(jobGeneralModel.getName());
        } else {
            remoteJob.setName(jobGeneralModel.getName());
        }
    }

    /**
     * Forwards the instance to the general tab's model.
     */
    public void setInstance(@NonNull Instance instance){
        JobGeneralModel jobGeneralModel = (JobGeneralModel) getModels().get("GENERAL");
        jobGeneralModel.setInstance(instance);
    }

    /**
     * Stores the job for later save. In token mode, the steps are copied with name and command
     * only. The list is handed to the general model before it is filled, so the model sees the
     * filled list.
     */
    public void setModels(@NonNull RemoteJob remoteJob){
        this.remoteJob = remoteJob;
        JobGeneralModel generalModel = (JobGeneralModel) getModels().get("GENERAL");

        if(isToken() && remoteJob.getRemoteSteps()!=null && remoteJob.getRemoteSteps().size()>0) {
            List<RemoteStep> rSteps = remoteJob.getRemoteSteps();
            List<RemoteStep> steps = new ArrayList<>();
            generalModel.setSteps(steps);
            String query = "";
            for (RemoteStep rStep : rSteps) {
                RemoteStep step = new RemoteStep();
                step.setName(rStep.getName());
                step.setCommand(rStep.getCommand());
                // Commands are joined with no separator. Example: "SELECT {{db}}" and "USE {{db}};
                // {{tbl}}" give the tokens db, db and tbl; duplicates are kept, each with an empty
                // value.
                query += rStep.getCommand();
                steps.add(step);
            }
            // Returns null when no "{{...}}" pair is found, hence the null check below.
            String[] tokens = StringUtils.substringsBetween(query, "{{", "}}");
            List<JobTokenModel> jobTokens= new ArrayList<JobTokenModel>();
            if(tokens != null){
                for(String token: tokens){
                    JobTokenModel jobToken = new JobTokenModel();
                    jobToken.setToken(token);
                    jobToken.setValue("");
                    jobTokens.add(jobToken);
                }
            }

            generalModel.setTokens(jobTokens);
            // Flags a token error as soon as at least one token exists, so each placeholder starts
            // with an empty value.
            if(jobTokens.size()>0)
                generalModel.setTokenError(true);
        }

        StepListModel stepListModel = (StepListModel) getModels().get("STEP LIST");
        ScheduleListModel scheduleListModel = (ScheduleListModel) getModels().get("SCHEDULE LIST");
        AlertListModel alertListModel = (AlertListModel) getModels().get("ALERT LIST");
        JobNotificationsModel jobNotificationsModel = (JobNotificationsModel) getModels().get("NOTIFICATIONS");
        JobTargetsModel jobTargetsModel = (JobTargetsModel) getModels().get("TARGETS");

        // Runs after the token step, so the general model receives the job once the steps and
        // tokens are already set.
        generalModel.setModel(remoteJob);

        // Every "0:" that is not preceded by a digit is rewritten. For example, "at 0:15" becomes
        // "at 12:15", while "at 10:15" and "at 20:00" are left as is.
        for(int i=0;i<remoteJob.getRemoteSchedules().size();i++) {
            // The description must not be null. indexOf only skips the regex when "0:" is absent;
            // "at 10:30" still passes the check, but the regex leaves it unchanged.
            String description = remoteJob.getRemoteSchedules().get(i).getDescription();
            int zeroIndex = description.indexOf("0:");
            if(zeroIndex != -1)
            {
                description = description.replaceAll("(?<!\\d)0:", "12:");
                remoteJob.getRemoteSchedules().get(i).setDescription(description);
            }
        }
    }

    /**
     * If operatorsInDB is already non-empty, the merged list is returned with no service call, so
     * an empty result from the service is fetched again on every call. The general model's
     * instance ids are used when present, otherwise its single instance. On a ServiceException the
     * old operatorsInDB is kept.
     */
    public List<RemoteJobOperator> loadRemoteJobOperators(){

        if(operatorsInDB.size()>0) {
            return getOperators();
        }
        List<RemoteJobOperator> operatorList;
        try {
            JobGeneralModel generalModel = (JobGeneralModel) getModels().get("GENERAL");
            instanceList=generalModel.getSelectedInstancesList();
            List<String> listOfInstanceIDs = new ArrayList<>();
            if(generalModel.getInstanceIds().size()>0)
            {
                operatorList = ServiceFacade.INSTANCE.getRemoteJobOperatorService().getOperators(generalModel.getInstanceIds());
            } else {
            listOfInstanceIDs.add(generalModel.getInstance().getId().toString());
                operatorList = ServiceFacade.INSTANCE.getRemoteJobOperatorService().getOperators(listOfInstanceIDs);
            }
            operatorsInDB = new ArrayList<RemoteJobOperator>(operatorList);
        } catch (ServiceException serviceException) {
            log.debug(serviceException.getMessage());
        }

        // Loaded operators are marked persisted with status NONE, so getFinalOperators leaves them
        // out unless an edit changes their status.
        for(RemoteJobOperator remoteJobOperator: operatorsInDB) {
            remoteJobOperator.setPersisted(true);
            remoteJobOperator.setStatus(DBStatus.NONE);
        }
        operators = getOperators();
        return operators;
    }

    /**
     * Returns null if the service throws a ServiceException; the lookup uses the general model's
     * single instance.
     */
    public RemoteJobOperator getRemoteJobOperatorFromServer(Integer operatorId) {
        RemoteJobOperator operator = null;
        try {
            JobGeneralModel generalModel = (JobGeneralModel) getModels().get("GENERAL");
            operator = ServiceFacade.INSTANCE.getRemoteJobOperatorService().getOperator(operatorId, generalModel.getInstance().getId());
        } catch (ServiceException e) {
            log.debug(e.getMessage());
        }
        return operator;
    }

    /**
     * Appends with no duplicate check, then rebuilds the merged list.
     */
    public void addRemotJobOperator(RemoteJobOperator remoteJobOperator) {

        operatorsInMemory.add(remoteJobOperator);
        operators = getOperators();
    }

    /**
     * Persisted operators are matched by id in the loaded list, new ones by name, ignoring case,
     * in the session list. If none matches, the index is -1 and List.set throws
     * IndexOutOfBoundsException.
     */
    public void updateRemoteJobOperator(RemoteJobOperator remoteJobOperator) {

        if (remoteJobOperator.isPersisted()) {
            int indexInDB = getIndexOfRemoteJobOperatorInListById(remoteJobOperator.getId(), operatorsInDB);

            operatorsInDB.set(indexInDB, remoteJobOperator);
        }
        else {
            int indexInMemory = getIndexOfRemoteJobOperatorInListByName(remoteJobOperator.getName(),operatorsInMemory);
            operatorsInMemory.set(indexInMemory, remoteJobOperator);
        }
        
        operators = getOperators();
    }

    /**
     * Returns the index of the first name match, ignoring case, or -1. Example: for [A, B], "b"
     * gives 1; "c" runs the index to 2, which equals the size, so the result is -1.
     */
    public int getIndexOfRemoteJobOperatorInListByName(String operatorName,  List<RemoteJobOperator> operators) {
        int index=0;
        for(RemoteJobOperator remoteJobOperator: operators )
        {
           if(remoteJobOperator.getName().equalsIgnoreCase(operatorName))
           {
               break;
           }

            index++;
        }

        if(index == operators.size())
            index = -1;

        return index;
    }

    /**
     * Same scan as the name lookup, comparing ids; the first match wins and no match gives -1.
     */
    public int getIndexOfRemoteJobOperatorInListById(int id,  List<RemoteJobOperator> operators) {
        int index=0;
        for(RemoteJobOperator remoteJobOperator: operators )
        {
            if(remoteJobOperator.getId() == id)
            {
                break;
            }

            index++;
        }

        if(index == operators.size())
            index = -1;

        return index;
    }

    /**
     * Clears and refills the same list object, loaded entries first, so any caller holding the
     * returned reference sees it change on the next rebuild.
     */
    public List<RemoteJobOperator> getOperators() {
        operators.clear();
        operators.addAll(new ArrayList<>(operatorsInDB));
        operators.addAll(new ArrayList<>(operatorsInMemory));
        return operators;
    }

    /**
     * Filters the last merged list, not a fresh merge, so it relies on add, update or load having
     * called getOperators after the latest change.
     */
    public List<RemoteJobOperator> getFinalOperators(){
        List<RemoteJobOperator> operators = new ArrayList<>();
        for(RemoteJobOperator remoteJobOperator : this.operators){
            if(remoteJobOperator.getStatus() != DBStatus.NONE)
                operators.add(remoteJobOperator);
        }
        return operators;
    }

    @Override
    public void close() {
        if(WebUtil.showConfirmationBox("Sjm.Labels.are-you-sure-want-to-close", "Sjm.Labels.close-wizard")) {
            closeWindow();
        }
    }

    @Override
    public void doAfterCompose(@NonNull IxleriaTabbedWizard comp) throws Exception {
        // The base setup runs before the component is stored for getTabbedWizard.
        super.doAfterCompose(comp);
        this.comp=comp;
    }

    /**
     * Switches the wizard component stored by doAfterCompose to read-only view through the base
     * class.
     */
    public void setReadMode(boolean readMode){
        super.setViewInReadOnlyMode(getTabbedWizard());
    }

    @Override
    public void selectTab(IxleriaAbstractTabViewModel model){
        // The base selection runs first, and the last-step check comes before the step numbers, so
        // the last tab never reaches the numbered branches.
        super.selectTab(model);

        if(model.getIxleriaTabbedWizard().isLastStep()){
            JobTargetsModel jobTargetsModel = (JobTargetsModel) getModels().get("TARGETS");
            if(remoteJob!=null) {
                // In edit mode the targets model only re-reads its server targets and the result
                // is dropped; otherwise the model is loaded from remoteJob.
                if (jobTargetsModel.isEdit()) {
                    jobTargetsModel.getServerTargets();
                } else {
                    jobTargetsModel.setModel(remoteJob);
                }
            }
            else {
                jobTargetsModel.updateModelUi();
            }
        }
        else if(model.getIxleriaTabbedWizard().getStepNumber()==2) {
            if (remoteJob != null) {
                StepListModel stepListModel = (StepListModel) getModels().get("STEP LIST");
                // A non-null loadFromDB reloads the steps from remoteJob; otherwise the model
                // refreshes its current steps.
                if (stepListModel.getLoadFromDB() != null) {
                    stepListModel.setModel(remoteJob);
                } else {
                   stepListModel.updateSteps();
                }

            }
        }
        else if(model.getIxleriaTabbedWizard().getStepNumber()==3) {
            if (remoteJob != null) {
                ScheduleListModel scheduleListModel = (ScheduleListModel) getModels().get("SCHEDULE LIST");
                // Schedules are seeded from remoteJob only until the model has an original list,
                // so later visits keep the user's edits.
                if(scheduleListModel.getOriginalSchedulesList() == null)
                    scheduleListModel.setSchedulesList(remoteJob.getRemoteSchedules());
                else
                    scheduleListModel.getUpdatedSchedulesList();
            }
        }
        else if(model.getIxleriaTabbedWizard().getStepNumber()==4) {
            if (remoteJob != null) {
                AlertListModel alertListModel = (AlertListModel) getModels().get("ALERT LIST");
                // Alerts are reloaded from remoteJob when loadFromDB is set; otherwise the model's
                // current alerts are left as they are.
                if (alertListModel.getLoadFromDB() != null) {
                    alertListModel.setRemoteJobAlerts(remoteJob.getRemoteAlerts());
                }
                else {
                    alertListModel.getRemoteJobAlerts();
                }
            }
        }
        else if(model.getIxleriaTabbedWizard().getStepNumber()==5) {
            JobNotificationsModel jobNotificationsModel = (JobNotificationsModel) getModels().get("NOTIFICATIONS");
            if (remoteJob != null) {
                // With a job, the model either reloads from it or writes its settings into it;
                // without one, it gets the general tab's instance and redraws.
                if (jobNotificationsModel.getLoadFromDB() != null) {
                    jobNotificationsModel.setModel(remoteJob);
                }
                else
                jobNotificationsModel.setupNotifications(remoteJob);
            } else {
                JobGeneralModel jobGeneralModel = (JobGeneralModel) getModels().get("GENERAL");
                jobNotificationsModel.setInstance(jobGeneralModel.getInstance());
                jobNotificationsModel.updateModelUi();
            }

        }

    }

    /**
     * Static, and needs a current request; it reads the title of the component with id wizardPanel
     * on that desktop.
     */
    public static String getTitlePanelWizard(){
        Panel panel = (Panel) WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "wizardPanel");
        return panel.getTitle();

    }

    public Popup getOwnerListPopup() {
        return ownerListPopup;
    }


    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isEditOnSingleInstance() {
        return editOnSingleInstance;
    }

    public void setEditOnSingleInstance(boolean editOnSingleInstance) {
        this.editOnSingleInstance = editOnSingleInstance;
    }

    public RemoteJob getRemoteJob() {
        return remoteJob;
    }


    /**
     * The list given here is the one getOperators later clears and refills.
     */
    public void setOperators(List<RemoteJobOperator> operators) {
        this.operators = operators;
    }

    public List<RemoteJobOperator> getOperatorsInMemory() {
        return operatorsInMemory;
    }

    public void setOperatorsInMemory(List<RemoteJobOperator> operatorsInMemory) {
        this.operatorsInMemory = operatorsInMemory;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller affect the next merge.
     */
    public List<RemoteJobOperator> getOperatorsInDB() {
        return operatorsInDB;
    }

    public void setOperatorsInDB(List<RemoteJobOperator> operatorsInDB) {
        this.operatorsInDB = operatorsInDB;
    }

    public List<String> getInstanceIds() {
        return instanceIds;
    }

    public void setInstanceIds(List<String> instanceIds) {
        this.instanceIds = instanceIds;
    }

    public boolean isSingleInstanceJob() {
        return singleInstanceJob;
    }

    public void setSingleInstanceJob(boolean singleInstanceJob) {
        this.singleInstanceJob = singleInstanceJob;
    }

    public boolean isMultiInstacneJob() {
        return multiInstacneJob;
    }

    public void setMultiInstacneJob(boolean multiInstacneJob) {
        this.multiInstacneJob = multiInstacneJob;
    }

    public Integer getJobId() {
        return jobId;
    }

    public void setJobId(Integer jobId) {
        this.jobId = jobId;
    }

    public List<Instance> getSelectedInstances() {
        return selectedInstances;
    }

    public void setSelectedInstances(List<Instance> selectedInstances) {
        this.selectedInstances = selectedInstances;
    }

    public boolean isToken() {
        return token;
    }

    public void setToken(boolean token) {
        this.token = token;
    }
}
