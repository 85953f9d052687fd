/*
 * Holds the advanced settings of one job step inside a wizard tab: retry count and interval,
 * success and failure actions, output file, table logging, history options, run-as user and
 * server. setModel loads a StepWrapper into the fields and decodes its flag bitmask with
 * InitFlags, and getFlags rebuilds that bitmask from the booleans. Visibility getters read the
 * sibling "GENERAL STEP" model from the composer's model map on every call, so choices made on the
 * general tab drive what this tab shows. validate collects range errors and either displays them
 * or asks the composer to save. ZK commands toggle dependent controls by looking them up on the
 * current desktop by id.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.steps;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionConfigurationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.CheckPathResult;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.StepFlag;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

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
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

/**
 * View model to control the actions on the step advance tab view.
 */
@AfterCompose(superclass = true)
@Data
@ToString
@EqualsAndHashCode(callSuper=true)
public class StepAdvancedModel extends  IxleriaAbstractTabViewModel {  //NOSONAR

    /**
     * Subsystem key for which setModel also copies values from the step's server into
     * serverDatabase and serverName.
     */
    public  static final String STEP_TYPE_REPLICATION_QUEUE_READER = "QueueReader";
    private static final Logger log = Logger.getLogger(StepAdvancedModel.class);
    /**
     * Returned by getModelId as this model's identifier.
     */
    public static final String MODEL_ID = "ADVANCED STEP";

    /**
     * Chosen success action; while null, getOnSuccessAction falls back to the first entry of
     * onSuccessActionList.
     */
    private ActionConfigurationWrapper onSuccessAction;
    /**
     * Number of retries; its getter replaces null with 0.
     */
    private Long retryAttemps;
    private Long retryInternal;
    private ActionConfigurationWrapper onFailureAction;
    private String outputFile;
    private boolean appendOuputToExistingFile;
    private boolean logToTable;
    private boolean appendOutputInTable;
    private boolean includeStepOutputInHistory;
    private List<ActionConfigurationWrapper> onFailureActionList;
    private List<ActionConfigurationWrapper> onSuccessActionList;
    private String runAsUser;
    private String serverName;
    private String serverDatabase;
    /**
     * Bitmask of StepFlag values, changed bit by bit by the boolean setters and rebuilt from zero
     * by getFlags.
     */
    private int flags;
    /**
     * Cached copy of the general model's log visibility, refreshed on each getShowLogs call.
     */
    private Boolean showLogs;
    private Boolean showServer;
    private Boolean showRunAs;
    /**
     * Instance whose id is passed to the run-as list and path-check service calls.
     */
    private Instance instance;
    /**
     * Loaded lazily by getRunAsList.
     */
    private ListModelList<String> runAsList;

    /**
     * Wired from the view so range errors can be attached to this spinner.
     */
    @Wire
    private Spinner retryAttempsSpinner;

    @Wire
    private Spinner retryInternalSpinner;

    /**
     * Root layout of this tab, exposed through getCurrentTab and setCurrentTab.
     */
    @Wire
    Vlayout advanceStepTab;

    @Override
    public Component getCurrentTab() {
        return advanceStepTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.advanceStepTab = (Vlayout) currentTab;
    }
  
    /**
     * Rebuilds flags from zero on each call, so any value left by setFlags or the incremental
     * setters is overwritten. Example: append to file on, log to table on with append in table on,
     * gives APPEND_OUTPUT_FILE | WRITE_LOG_TO_TABLE_APPEND. Only one of the two table bits is set,
     * and only when logToTable is true.
     */
    public int getFlags(){
        flags = 0;
        if(isAppendOuputToExistingFile()){
            flags |= StepFlag.APPEND_OUTPUT_FILE.getValue();
        }

        if(isLogToTable()){
            if(isAppendOutputInTable()){
                flags |= StepFlag.WRITE_LOG_TO_TABLE_APPEND.getValue();
            }else{
                flags |= StepFlag.WRITE_LOG_TO_TABLE_OVEWRIDE.getValue();
            }
        }

        if(isIncludeStepOutputInHistory()){

            // The history bit depends on the general tab's subsystem: a TSQL step gets the
            // step-history bit, any other subsystem gets the job-history bit. Requires a
            // registered general model with a subsystem selected, since both are dereferenced
            // without checks.
            StepGeneralModel generalModel = (StepGeneralModel)composer.getModels().get("GENERAL STEP");
            if(generalModel.getSubSystem().getKey().equals("TSQL")) {
                flags |= StepFlag.WRITE_TSQL_JOB_STEP_OUTPUT_TO_STEP_HISTORY.getValue();
            }else {
                flags |= StepFlag.WRITE_ALL_OUTPUT_TO_JOB_HISTORY.getValue();
            }
        }

        return flags;
    }

    /**
     * True when no output file name is set, whether the field is null or empty.
     */
    public boolean getNotExistsOutputName(){
        if((getOutputFile() != null) && (!getOutputFile().isEmpty()))
            return false;
        else
            return true;
    }

    /**
     * Called by the ZK binder at creation; the composer is stored here before any getter that
     * reads composer.getModels() can run.
     */
    @Init
    public void init(@BindingParam("composer") StepWizardComposer composer) {
        setComposer(composer);
    }

    /**
     * Fills the action lists from the parent composer's "STEP LIST" model and preselects the first
     * entry, but only for actions still unset, so an action already loaded by setModel is kept.
     */
    public void bindingStepActionList(StepWizardComposer composer){
        final StepListModel stepsListModel = (StepListModel)composer.getFatherComposer().getModels().get("STEP LIST");
        if(getOnFailureAction() == null){
            onFailureActionList = stepsListModel.getOnFailureActionList();
            if((onFailureActionList != null) && (onFailureActionList.size() > 0)){
                onFailureAction = onFailureActionList.get(0);
            }
        }
        if(getOnSuccessAction() == null){
            onSuccessActionList = stepsListModel.getOnSuccessActionList();
            if((onSuccessActionList != null) && (onSuccessActionList.size() > 0 )){
                onSuccessAction = onSuccessActionList.get(0);
            }
        }
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        // The superclass runs first so wired components exist before the tab registers itself as
        // selected with the composer.
        super.afterCompose(view);
        composer.selectTab(this);
    }

    public void initData() {
         // Runs only when the general model has a non-empty subsystem value; the three getters are
         // called for their side effect of copying the visibility flags into fields before the
         // notify-all.
         if(getSubSystem().length() > 0 ){
             // refresh the visibility values from the general step model
             getShowServer();
             getShowRunAs();
             getShowLogs();
             updateModelUi();
        }
    }

    @Override
    public String getModelId(){
        return MODEL_ID;
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model){
        //No Child
    }

    @Override
    public void updateModelUi(){
        // update all components by notify all
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Override
    public void validate() {
        // Clears earlier errors, then checks the retry values against 0..Integer.MAX_VALUE; the
        // getters turn null into 0, so unboxing cannot fail here. The finally block decides the
        // outcome: any collected error is displayed and nothing is saved, otherwise
        // composer.saveData persists the step. WrongValue(s)Exceptions thrown during the checks
        // are collected as errors too.
        resetValidation();
        try {
            if (getRetryAttemps() < 0 || getRetryAttemps() > Integer.MAX_VALUE) {
                errors.add(new WrongValueException(retryAttempsSpinner,
                        ELFunctions.getMessage("Sjm.Labels.error-cmd-exec-success-code-not-in-range")));
            }

            if (getRetryAttemps() < 0 || getRetryAttemps() > Integer.MAX_VALUE) {
                errors.add(new WrongValueException(retryAttempsSpinner,
                        ELFunctions.getMessageWithParams("Sjm.Constraint.out-of-range", 0, Integer.MAX_VALUE)));
            }

            if (getRetryInternal() < 0 || getRetryInternal() > Integer.MAX_VALUE) {
                errors.add(new WrongValueException(retryInternalSpinner,
                        ELFunctions.getMessageWithParams("Sjm.Constraint.out-of-range", 0, Integer.MAX_VALUE)));
            }
        }catch( WrongValuesException exs){
            errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
        }catch( WrongValueException ex) {
            errors.add(ex);
        }finally{
            if (errors.size() > 0) {
                displayWrongValuesException();
            } else {
                composer.saveData();
            }
        }
    }

    @Command("enableAppendBtn")
    public void enableAppendBtn(@ContextParam(ContextType.TRIGGER_EVENT) final InputEvent inputEvent){

        final String textValue = inputEvent.getValue();
        Checkbox cbxAppendOutput = (Checkbox)WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "cbxAppendOutput");
        Button buttonCheck = (Button)WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "buttonCheck");
        if (textValue.length() > 0 ){
            if (cbxAppendOutput.isDisabled()){
                cbxAppendOutput.setDisabled(false);
                buttonCheck.setDisabled(false);
            }
        }else{
            if(!cbxAppendOutput.isDisabled()){
                cbxAppendOutput.setDisabled(true);
                cbxAppendOutput.setChecked(false);
                buttonCheck.setDisabled(true);
            }
        }
    }

    @Command("enableDatabase")
    public void enableDatabase(@ContextParam(ContextType.TRIGGER_EVENT) final InputEvent inputEvent){

        final String textValue = inputEvent.getValue();
        final Textbox databaseText = (Textbox)WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "databaseText");
        if (textValue.length() > 0 ){
            if (databaseText.isDisabled()){
                databaseText.setDisabled(false);
                databaseText.setDisabled(false);
            }
        }else{
            if(!databaseText.isDisabled()){
                databaseText.setDisabled(true);
                databaseText.setText("");
                databaseText.setDisabled(true);
            }
        }
    }

    @Command("enableAppenInTable")
    public void enableAppenInTable(@ContextParam(ContextType.TRIGGER_EVENT) final Event event){
        Checkbox cbxAppendTable  = (Checkbox)WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "cbxAppendTable");
        if(((Checkbox)event.getTarget()).isChecked()){
            cbxAppendTable.setDisabled(false);
        }else {
            cbxAppendTable.setDisabled(true);
        }
    }

    @SuppressWarnings("all")
    public void setModel(StepWrapper stepwrapper) {
        setOnFailureAction(stepwrapper.getOnFailAction());
        setOnSuccessAction(stepwrapper.getOnSuccessAction());
        setRetryAttemps(stepwrapper.getStep().getRetryAttempts().longValue());
        setRetryInternal(stepwrapper.getStep().getRetryInterval().longValue());
        setOutputFile(stepwrapper.getStep().getOutputFileName());
        setFlags(stepwrapper.getStep().getFlags());

        // The server is optional; without it, run-as user and server name keep their current
        // values.
        if(stepwrapper.getStep().getServer() != null){
            setRunAsUser(stepwrapper.getStep().getServer().getDataBaseUser());
            setServerName(stepwrapper.getStep().getServer().getName());
        }

        if(stepwrapper.getSubSystem() != null){
            final String subSystemKey = stepwrapper.getSubSystem().getKey();
            if (subSystemKey.length()>0){
                switch(subSystemKey){
                    // For this subsystem the server is dereferenced without a null check, so such
                    // a step must have a server.
                    case STEP_TYPE_REPLICATION_QUEUE_READER:
                        setServerDatabase(stepwrapper.getStep().getServer().getDataBaseUser());
                        setServerName(stepwrapper.getStep().getServer().getName());
                        break;
                    default:
                        break;
                }
            }
        }
        this.InitFlags(stepwrapper.getStep().getFlags(),stepwrapper.getSubSystem());
    }

    /**
     * Decodes a flag mask into booleans; each test requires all bits of the constant to be
     * present. It only sets booleans to true and never back to false, so it expects a fresh model.
     * Example: a mask containing WRITE_LOG_TO_TABLE_APPEND sets both logToTable and
     * appendOutputInTable. The Integer is unboxed, so null is not accepted.
     */
    public void InitFlags(Integer flags, StepSubSystem category){

        if ((flags & StepFlag.APPEND_OUTPUT_FILE.getValue()) == StepFlag.APPEND_OUTPUT_FILE.getValue()){
            this.appendOuputToExistingFile = true;
        }
        if ((flags & StepFlag.WRITE_LOG_TO_TABLE_OVEWRIDE.getValue()) == StepFlag.WRITE_LOG_TO_TABLE_OVEWRIDE.getValue()){
            this.logToTable = true;
        }
        if ((flags & StepFlag.WRITE_LOG_TO_TABLE_APPEND.getValue()) == StepFlag.WRITE_LOG_TO_TABLE_APPEND.getValue()){
            this.logToTable = true;
            this.appendOutputInTable = true;
        }
        // Mirrors getFlags: which history bit counts depends on the subsystem key; with a null
        // category the history option stays false.
        if(category != null) {
            if (category.getKey().equals("TSQL")) {
                if ((flags & StepFlag.WRITE_TSQL_JOB_STEP_OUTPUT_TO_STEP_HISTORY.getValue()) == StepFlag.WRITE_TSQL_JOB_STEP_OUTPUT_TO_STEP_HISTORY.getValue()) {
                    this.includeStepOutputInHistory = true;
                }
            } else if ((flags & StepFlag.WRITE_ALL_OUTPUT_TO_JOB_HISTORY.getValue()) == StepFlag.WRITE_ALL_OUTPUT_TO_JOB_HISTORY.getValue()) {
                this.includeStepOutputInHistory = true;
            }
        }
    }

    public ActionConfigurationWrapper getOnFailureAction() {
       // Falls back to the first list entry while nothing is selected, without storing it in the
       // field.
       if ((onFailureAction == null) && (getOnFailureActionList() != null) && (!getOnFailureActionList().isEmpty())){
           return getOnFailureActionList().get(0);
       }else{
           return onFailureAction;
       }
    }

    public ActionConfigurationWrapper getOnSuccessAction() {
        if ((onSuccessAction == null) && (getOnSuccessActionList() != null) && (!getOnSuccessActionList().isEmpty())){
            return getOnSuccessActionList().get(0);
        }
        return onSuccessAction;
    }

    public Long getRetryAttemps() {
        // Replaces null with 0 and stores it, so later reads and validate always see a number.
        if (retryAttemps == null){
            retryAttemps = 0L;
        }
        return retryAttemps;
    }

    public Long getRetryInternal() {
        if(retryInternal == null){
            retryInternal = 0L;
        }
        return retryInternal;
    }

    public void setAppendOuputToExistingFile(boolean appendOuputToExistingFile){
        // Adds or subtracts the bit only when the value actually changes, which keeps the
        // arithmetic from counting a bit twice. Example: flags 0, set true gives the
        // APPEND_OUTPUT_FILE value; setting true again leaves it unchanged; setting false brings
        // it back to 0.
        if( appendOuputToExistingFile != this.appendOuputToExistingFile){
            if(appendOuputToExistingFile){
                flags += StepFlag.APPEND_OUTPUT_FILE.getValue();
            } else{
                flags -= StepFlag.APPEND_OUTPUT_FILE.getValue();
            }
        }
        this.appendOuputToExistingFile = appendOuputToExistingFile;
    }

    public void setLogToTable(boolean logToTable){
        if (logToTable != this.logToTable){
            if (logToTable){
                // Which table bit is added or removed depends on the current appendOutputInTable,
                // matching the choice getFlags makes.
                if(appendOutputInTable){
                    flags += StepFlag.WRITE_LOG_TO_TABLE_APPEND.getValue();
                }else {
                    flags += StepFlag.WRITE_LOG_TO_TABLE_OVEWRIDE.getValue();
                }
            }else{
                if(appendOutputInTable){
                    flags -= StepFlag.WRITE_LOG_TO_TABLE_APPEND.getValue();
                }else {
                    flags -= StepFlag.WRITE_LOG_TO_TABLE_OVEWRIDE.getValue();
                }
            }
        }
        this.logToTable = logToTable;
    }

    public  void setAppendOutputInTable(boolean appendOutputInTable){
        // On a change, swaps the overwrite bit for the append bit or back again.
        if (appendOutputInTable != this.appendOutputInTable){
            if(appendOutputInTable){
                flags -= StepFlag.WRITE_LOG_TO_TABLE_OVEWRIDE.getValue();
                flags += StepFlag.WRITE_LOG_TO_TABLE_APPEND.getValue();
            }else{
                flags -= StepFlag.WRITE_LOG_TO_TABLE_APPEND.getValue();
                flags += StepFlag.WRITE_LOG_TO_TABLE_OVEWRIDE.getValue();
            }
        }
        this.appendOutputInTable = appendOutputInTable;
    }

    public void setIncludeStepOutputInHistory(boolean includeStepOutputInHistory){
        // On a change, adds or removes the TSQL step-history bit.
        if (includeStepOutputInHistory != this.includeStepOutputInHistory){
            if(includeStepOutputInHistory){
                flags += StepFlag.WRITE_TSQL_JOB_STEP_OUTPUT_TO_STEP_HISTORY.getValue();
            }else{
                flags -= StepFlag.WRITE_TSQL_JOB_STEP_OUTPUT_TO_STEP_HISTORY.getValue();
            }
        }
        this.includeStepOutputInHistory = includeStepOutputInHistory;
    }

    public ListModelList<String> getRunAsList() {
        // Loads the list once from the service for the instance id when run-as is visible. A
        // failure is logged and leaves runAsList null, so the next call tries again.
        if(getShowRunAs() && runAsList == null && instance != null){
            List<String> runAsListAux = new ArrayList<>();
            try {
               runAsListAux = ServiceFacade.INSTANCE.getJobStepService().getStepRunAsList(instance.getId());
                runAsList = new ListModelList<>(runAsListAux);
            }catch(Exception ex){
                log.error(ex.getMessage());
            }
        }
        return runAsList;
    }

    @Command("closeRunAsPopup")
    public void closePopup(){
        // Closes the popup found by id, then refreshes all bindings so the chosen value shows in
        // the view.
        Popup ownerListPopup = (Popup) WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "runAsListPopup");
        ownerListPopup.close();
        updateModelUi();
    }

    public Boolean getShowRunAs() {
        // Reads the value from the general model on each call and caches it; returns false when no
        // general model is registered.
        if(composer.getModels().containsKey("GENERAL STEP")){
            StepGeneralModel generalModel = (StepGeneralModel)composer.getModels().get("GENERAL STEP");
            showRunAs = generalModel.getShowRunAsAdvanced();
            return showRunAs;
        }else {
            return false;
        }
    }

    public boolean getShowLogs() {
        // Unlike the other two visibility getters, returns the cached showLogs rather than false
        // when the general model is missing.
        if(composer.getModels().containsKey("GENERAL STEP")){
            StepGeneralModel generalModel = (StepGeneralModel)composer.getModels().get("GENERAL STEP");
            showLogs = generalModel.getShowLogs();
            return showLogs;
        }else{
            return showLogs;
        }
    }

    public Boolean getShowServer() {
        if(composer.getModels().containsKey("GENERAL STEP")) {
            StepGeneralModel generalModel = (StepGeneralModel) composer.getModels().get("GENERAL STEP");
            showServer = generalModel.getShowServer();
            return showServer;
        }else{

            return false;
        }
    }

    public String getSubSystem(){
        // Returns the subsystem's display value (getValue, not the key), or "" when the general
        // model or its subsystem is missing; initData relies on "" to skip its refresh.
        if(composer.getModels().containsKey("GENERAL STEP")) {
            StepGeneralModel generalModel = (StepGeneralModel) composer.getModels().get("GENERAL STEP");
            if(generalModel.getSubSystem() == null){
                return "";
            }
            return generalModel.getSubSystem().getValue();
        }else{
            return "";
        }
    }

    @Command("checkPath")
    public void checkPath(){

        // Success is shown only when the service reports both the file and its parent directory
        // exist. Any other result shows the not-exist error, including an empty name, where no
        // call is made and result stays null. A service exception is logged and shown as its own
        // error.
        CheckPathResult result = null;
        try {
            if (!outputFile.isEmpty()) {
                result = ServiceFacade.INSTANCE.getJobStepService().checkPath(instance.getId(), outputFile);
            }
            if ((result != null) && (result.getFileExist()) && (result.getParentDirectoryExist())) {
                WebUtil.showSuccessBoxThatStopsExecution("Sjm.Labels.file-exist-in-the-instance");
            } else {
                WebUtil.showErrorBox(true, "Sjm.Labels.file-not-exist-in-the-instance");
            }
        }catch(Exception serviceException){
            log.error(serviceException.getMessage());
            WebUtil.showErrorBox(true, "Sjm.Labels.exception-getting-check-path");
        }
    }

    @Override
    public boolean canEqual(Object other) {
        // Used by the Lombok-generated equals, so only StepAdvancedModel instances and subclasses
        // can compare equal.
        return other instanceof StepAdvancedModel;
    }
}
