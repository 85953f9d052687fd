/*
 * Backs the steps tab of the job wizard. It keeps the job's ordered step list, a grid
 * ListModelList filled from it, the start step, and two action lists, one for on-failure and one
 * for on-success. Each action list holds three fixed exit actions followed by one go-to-step entry
 * per step, so stepsList element i sits at index i + 3. setModel fills all of this from a
 * RemoteJob: it resolves subsystems through the job step service and re-links go-to-step actions
 * to the shared list entries. The add, insert and edit commands open the step wizard window
 * modally with this model's composer as its parent. Delete, moveUp and moveDown change the lists
 * in place, keep stepsList and both action lists aligned, then renumber ids and refresh the
 * bindings.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.steps;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionConfigurationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.domain.StepAction;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

/**
 *
 * The Step List Model.
 *
 */
@AfterCompose(superclass = true)
public class StepListModel extends IxleriaAbstractTabViewModel {


	/**
	 * Id looked up on the desktop before the step wizard opens, so a second wizard window is not
	 * created while a component with this id is found.
	 */
	private static final String STEP_WIZARD_WINDOW_ID = "stepWizardWindow";

	/** The Constant log. */
	protected final static Logger log = Logger.getLogger(StepListModel.class);

	/** The Constant JOBS_STEPS_WIZARD_ZUL. */
	private final static String JOBS_STEPS_WIZARD_ZUL = "components/wizards/jobs/steps/step-wizard.zul";

	/** The Constant MODEL_ID. */
	public final static String MODEL_ID = "STEP LIST";

	/** The steps list. */
	private List<StepWrapper> stepsList;
	/**
	 * Grid model created lazily by getStepsListModel, then cleared and refilled from stepsList
	 * whenever the sizes differ or listChanged is set.
	 */
	private ListModelList<StepWrapper> stepsListModel;
	/**
	 * Step the job starts at; getStartStep defaults it to the first step, and removeStepReferences
	 * resets it when that step is deleted.
	 */
	private StepWrapper startStep;
	/**
	 * Window most recently opened by addStep, insertStep or editStep.
	 */
	private Window window;

	/**
	 * Both action lists are built lazily by their getters; indices 0 to 2 hold the fixed exit
	 * actions and index i + 3 holds the go-to-step entry for stepsList element i.
	 */
	private List<ActionConfigurationWrapper> onFailActionList;
	private List<ActionConfigurationWrapper> onSuccessActionList;
	/**
	 * Display labels for the three actions that are not go-to-step, built on first use.
	 */
	private Map<StepAction, String> stepActionNameMap;
	/**
	 * Set by moveUp and moveDown so that the next getStepsListModel call refills the grid even
	 * though the size is unchanged; cleared after that refill.
	 */
	private boolean listChanged;
	/**
	 * Set to UPDATED once setModel has loaded an existing job; editStep then marks persisted steps
	 * as UPDATED when they are edited.
	 */
	private DBStatus status;
	/**
	 * Non-null until setModel loads a job, which sets it to null.
	 */
	private String loadFromDB = "loadFromDB";

	public String getLoadFromDB() {
		return loadFromDB;
	}

	@Wire
	private Button stepViewBtn;

	@Wire
	Vlayout stepsTab;

	/**
	 * Grid showing the steps; afterCompose and updateModelUi size its spinner to the current step
	 * count.
	 */
	@Wire
	private IxleriaGrid stepsGrid;

	/**
	 * Root view stored in afterCompose; setReadMode disables its children.
	 */
	private Component mainView;
	private boolean enableUniOperators;
	/**
	 * Taken from SessionUtil in the constructor and exposed through isReadOnlyUser.
	 */
	private boolean readOnlyUser;

	/**
	 * Stores the view for setReadMode, makes this tab the composer's selected tab, and sizes the
	 * grid spinner from the step count, which is zero unless the list was filled first.
	 */
	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
		super.afterCompose(view);
		this.mainView = view;
		composer.selectTab(this);
		WebUtil.overrideSpinnerGrid(stepsGrid, stepsList.size());
	}

	/**
	 * Instantiates a new step list model
	 */
	public StepListModel() {
		super();
		// stepsList starts empty so that afterCompose and the grid getters work before setModel
		// runs.
		stepsList = new ArrayList<StepWrapper>();

		// Read-only sessions are flagged once here; the flag is not refreshed later.
		if (SessionUtil.isReadOnly()) {
			readOnlyUser = true;
		}
	}

	/**
	 * Gets the id of the model.
	 * 
	 * @return the String containing the ID
	 */
	@Override
	public String getModelId() {
		return MODEL_ID;
	}

	/**
	 * Gets the current tab.
	 * 
	 * @return the current tab
	 */
	@Override
	public Component getCurrentTab() {
		return stepsTab;
	}

	/**
	 * Sets the current tab.
	 * 
	 * @param currentTab
	 *            the new current tab
	 */
	@Override
	public void setCurrentTab(Component currentTab) {
		this.stepsTab = (Vlayout) currentTab;
	}

	/**
	 * Initiates the model.
	 * 
	 * @param composer
	 *            the Job Wizard Composer
	 */
	@Init
	public void init(@BindingParam("composer") JobWizardComposer composer) {
		// The composer is the JobWizardComposer passed in by the view; the commands cast it back
		// to read the selected step index.
		setComposer(composer);
	}

	/**
	 * This command create a new Step.
	 */
	@Command("addStep")
	public void addStep() {
		// The general tab is looked up by its model id to check the job's instances before a step
		// may be added.
		JobGeneralModel jobGeneralModel = (JobGeneralModel) composer.getModels().get("GENERAL");

		// A new job needs at least one selected instance; in edit mode this check is skipped.
		if (!jobGeneralModel.isEdit() && (jobGeneralModel.getSelectedInstancesList() == null
				|| jobGeneralModel.getSelectedInstancesList().isEmpty())) {
			WebUtil.showWarning("Sjm.Labels.instance-needs-to-be-added-to-add-step",
					"Sjm.Labels.cannot-add-step");
		} else {

			// The wizard opens only when no component with the wizard id is on the desktop, which
			// keeps repeated clicks from stacking windows.
			if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), STEP_WIZARD_WINDOW_ID) == null) {

				window = (Window) Executions.createComponents(JOBS_STEPS_WIZARD_ZUL, null, null);
				// The zul's first child is cast to the tabbed wizard, and its composer gets this
				// composer as its father composer.
				IxleriaTabbedWizard stepsWizard = (IxleriaTabbedWizard) window.getChildren().get(0);
				stepsWizard.getComposer().setFatherComposer(composer);
				window.setSclass("wizard-top");
				window.doModal();
			}
		}
	}

	/**
	 * Updates the Model with the new information.
	 * 
	 * @param stepsWizard
	 *            the step wizard
	 * @param onFailureActionListAux
	 *            the on failure action list
	 * @param onSuccessActionListAux
	 *            the on success action list
	 * @param editMode
	 *            the edit mode
	 * @param readOnly
	 *            the read only
	 * @param jobGeneralModel
	 *            the job general model
	 */
	public void updateParams(IxleriaTabbedWizard stepsWizard, List<ActionConfigurationWrapper> onFailureActionListAux,
			List<ActionConfigurationWrapper> onSuccessActionListAux, boolean editMode,
			boolean readOnly, JobGeneralModel jobGeneralModel) {
		// Pushes the job's context into each tab model of the step wizard. The advanced tab gets
		// both action lists and the instance. The general tab gets the instance, the selected
		// instances and the edit flag. Every tab then gets the read mode and refreshes its UI.
		for (IxleriaAbstractTabViewModel abstractTabViewModel : stepsWizard.getComposer().getModels().values()) {
			if (abstractTabViewModel instanceof StepAdvancedModel) {
				StepAdvancedModel stepAdvancedModel = (StepAdvancedModel) abstractTabViewModel;
				stepAdvancedModel.setOnFailureActionList(onFailureActionListAux);
				stepAdvancedModel.setOnSuccessActionList(onSuccessActionListAux);
				stepAdvancedModel.setInstance(jobGeneralModel.getInstance());
			} else if (abstractTabViewModel instanceof StepGeneralModel) {
				StepGeneralModel stepGeneralModel = (StepGeneralModel) abstractTabViewModel;
				stepGeneralModel.setInstance(jobGeneralModel.getInstance());
				stepGeneralModel.setInstanceList(jobGeneralModel.getSelectedInstancesList());
				stepGeneralModel.setEdit(editMode);
			}
			// Applied to every tab model, not only the two handled above.
			abstractTabViewModel.setReadMode(readOnly);
			abstractTabViewModel.updateModelUi();
		}
	}

	/**
	 * This command inserts a new step
	 */
	@Command("insertStep")
	public void insertStep() {

		if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), STEP_WIZARD_WINDOW_ID) == null) {
			window = (Window) Executions.createComponents(JOBS_STEPS_WIZARD_ZUL, null, null);
			IxleriaTabbedWizard stepsWizard = (IxleriaTabbedWizard) window.getChildren().get(0);
			StepWizardComposer stepWizardComposer = (StepWizardComposer) stepsWizard.getComposer();
			stepsWizard.getComposer().setFatherComposer(composer);
			// The new step's position is the grid's current selected index; it is handed to the
			// wizard composer together with the insert flag.
			int selectedStepIndex = ((JobWizardComposer) composer).getSelectedStepIndex();
			stepWizardComposer.setInsertFlag(true);
			stepWizardComposer.setInsertPosition(selectedStepIndex);
			window.setSclass("wizard-top");
			window.doModal();
		}
	}

	/**
	 * This command edits an existing step
	 */
	@Command("editStep")
	public void editStep() {

		if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), STEP_WIZARD_WINDOW_ID) == null) {
			window = (Window) Executions.createComponents(JOBS_STEPS_WIZARD_ZUL, null, null);
			IxleriaTabbedWizard stepsWizard = (IxleriaTabbedWizard) window.getChildren().get(0);
			StepWizardComposer stepWizardComposer = (StepWizardComposer) stepsWizard.getComposer();
			stepsWizard.getComposer().setFatherComposer(composer);
			List<ActionConfigurationWrapper> onFailureActionListAux = new ArrayList<ActionConfigurationWrapper>(
					getOnFailureActionList());
			List<ActionConfigurationWrapper> onSuccessActionListAux = new ArrayList<ActionConfigurationWrapper>(
					getOnSuccessActionList());
			int selectedStepIndex = ((JobWizardComposer) composer).getSelectedStepIndex();
			stepWizardComposer.setEdit(true);
			stepWizardComposer.setEditPosition(selectedStepIndex);
			// On a loaded job, a persisted step is marked UPDATED before editing; steps that are
			// NEW or have no status keep their status.
			if (getStatus() == DBStatus.UPDATED && stepsList.get(selectedStepIndex).getStep().getStatus() != null
					&& stepsList.get(selectedStepIndex).getStep().getStatus() != DBStatus.NEW) {
				stepsList.get(selectedStepIndex).getStep().setStatus(DBStatus.UPDATED);
			}
			stepWizardComposer.setStepModel(stepsList.get(selectedStepIndex));
			// The first three entries of the action lists are the default actions
			onFailureActionListAux.remove(3 + selectedStepIndex);
			onSuccessActionListAux.remove(3 + selectedStepIndex);
			stepWizardComposer.setReadMode(isReadMode());
			window.setSclass("wizard-top");
			window.doModal();
		}
	}

	/**
	 * This command deletes an existing step
	 */
	@NotifyChange("enableUniOperators")
	@Command("deleteStep")
	public void deleteStep() {
		int selectedStepIndex = ((JobWizardComposer) composer).getSelectedStepIndex();

		// Order matters here. References are removed first, then ids are renumbered, then the grid
		// model is refilled with the first row selected, and only then are the bindings notified.
		removeStepReferences(selectedStepIndex);

		updateSteps();
		updateStepsModel();
		updateModelUi();
	}

	/**
	 * Gets the default action after remove.
	 * 
	 * @return the default action after remove
	 */
	private ActionConfigurationWrapper getDefaultActionAfterRemove() {
		// Index 0 of the failure list, which updateFailureActionList fills with the
		// quit-with-failure action; references to a deleted step fall back to it for both on-fail
		// and on-success.
		return getOnFailureActionList().get(0);
	}

	/**
	 * Dummy method because this is not a Child Model.
	 *
	 * @param model
	 *            the model
	 */
	@Override
	public void addChildModel(IxleriaAbstractTabViewModel model) {
	}

	/**
	 * Gets the steps list.
	 * 
	 * @return the steps list
	 */
	public List<StepWrapper> getStepsList() {
		return stepsList;
	}

	public ListModelList<StepWrapper> getStepsListModel() {
		// The first call that sees any steps creates the model and selects the first step.
		if (stepsListModel == null && stepsList != null && stepsList.size() > 0) {
			stepsListModel = new ListModelList<StepWrapper>(stepsList);
			Set<StepWrapper> selected = new HashSet<>();
			selected.add(stepsList.get(0));

			if (!selected.isEmpty()) {

				StepWrapper stepWrapper = (StepWrapper) selected.toArray()[0];
				ArrayList<StepWrapper> arrayList = new ArrayList<StepWrapper>();
				arrayList.add(stepWrapper);
				stepsListModel.setSelection(arrayList);

			}
		} else {
			// When there is a single step, it is reselected on every call, even if the user
			// cleared the selection.
			if (stepsList != null && stepsList.size() == 1) {
				ArrayList<StepWrapper> arrayList = new ArrayList<StepWrapper>();
				arrayList.add(stepsList.get(0));
				stepsListModel.setSelection(arrayList);
			}
			if (stepsListModel != null && stepsList != null) {
				// Refills the model when a step was added or removed (the size differs) or moved
				// (listChanged). One element of the old selection is kept, or the first step when
				// nothing was selected.
				if ((stepsListModel.getInnerList().size() != stepsList.size()) || listChanged == true) {
					// When several rows were selected, HashSet order decides which one survives
					// the refill.
					Set<StepWrapper> selected = new HashSet<>();
					selected.addAll(stepsListModel.getSelection());

					if (selected.isEmpty() && stepsList != null) {
						if (!stepsList.isEmpty()) {
							selected.add(stepsList.get(0));
						}
					}
					stepsListModel.clear();
					stepsListModel.addAll(stepsList);
					if (!selected.isEmpty()) {

						StepWrapper stepWrapper = (StepWrapper) selected.toArray()[0];
						ArrayList<StepWrapper> arrayList = new ArrayList<StepWrapper>();
						arrayList.add(stepWrapper);
						stepsListModel.setSelection(arrayList);

					}
					listChanged = false;
				}
			}
		}
		return stepsListModel;
	}

	@Override
	public void updateModelUi() {
		// Resizes the grid spinner to the step count, then notifies every property of this model,
		// so the view re-reads getStepsListModel and the enable flags.
		WebUtil.overrideSpinnerGrid(stepsGrid, stepsList.size());
		BindUtils.postNotifyChange(null, null, StepListModel.this, "*");
	}

	@Command
	public void moveUp() {
		// Set before the bounds check, so even an ignored move forces the next grid refill.
		listChanged = true;
		int selectedStep = ((JobWizardComposer) composer).getSelectedStepIndex();
		// Index 0 cannot move up; for example, selected index 2 swaps with index 1.
		if (selectedStep > 0) {
			if (stepsList.size() > 1) {
				upStep(selectedStep);
				updateModelUi();
			}
		}
	}

	@Command
	public void moveDown() {
		listChanged = true;
		int selectedStep = ((JobWizardComposer) composer).getSelectedStepIndex();
		// The last index cannot move down.
		if (selectedStep < stepsList.size() - 1 && selectedStep >= -1) {
			if (stepsList.size() > 1) {
				downStep(selectedStep);
				updateModelUi();
			}
		}
	}

	/**
	 * Move a step to upside
	 * 
	 * @param selectedStep
	 */
	private void upStep(int selectedStep) {
		// Steps and both action lists are swapped at the same offsets, so index i + 3 keeps
		// pointing at step i; ids are renumbered afterwards.
		List<StepWrapper> listAux = stepsList;

		List<ActionConfigurationWrapper> actionListFail = getOnFailureActionList();

		List<ActionConfigurationWrapper> actionListSuccess = getOnSuccessActionList();

		int direction = -1;

		modeList1(selectedStep, listAux, direction);

		moveList(selectedStep, actionListFail, direction);

		moveList(selectedStep, actionListSuccess, direction);

		updateSteps();
	}

	/**
	 * Swaps the stepsList entries at selectedStep and selectedStep + direction (direction is -1 or
	 * 1), marking each UPDATED unless it is NEW. The caller keeps both indices in range.
	 */
	public void modeList1(int selectedStep, List<StepWrapper> listAux, int direction) {

		StepWrapper jobStepAux = listAux.get(selectedStep + direction);
		if (jobStepAux.getStep().getStatus() != DBStatus.NEW) {
			jobStepAux.getStep().setStatus(DBStatus.UPDATED);
		}

		if (listAux.get(selectedStep).getStep().getStatus() != DBStatus.NEW) {
			listAux.get(selectedStep).getStep().setStatus(DBStatus.UPDATED);
		}

		listAux.set(selectedStep + direction, listAux.get(selectedStep));
		listAux.set(selectedStep, jobStepAux);
	}

	/**
	 * Swaps the entries at selectedStep + 3 and selectedStep + direction + 3. For example, moving
	 * step index 2 up swaps indices 5 and 4. The entries themselves are not modified.
	 */
	public void moveList(int selectedStep, List<ActionConfigurationWrapper> actionList, int direction) {
		// Step actions start after the three default actions
		ActionConfigurationWrapper actionConfigAux = actionList
				.get(selectedStep + direction + 3);

		actionList.set(selectedStep + direction + 3,
				actionList.get(selectedStep + 3));

		actionList.set(selectedStep + 3, actionConfigAux);
	}

	/**
	 * Renumbers ids to position + 1, so ids stay 1-based and consecutive. Every step that is not
	 * NEW is marked UPDATED, whether or not it moved.
	 */
	public void updateSteps() {
		for (int i = 0; i < this.stepsList.size(); i++) {
			this.stepsList.get(i).getStep().setId(i + 1);
			if (stepsList.get(i).getStep().getStatus() != DBStatus.NEW) {
				stepsList.get(i).getStep().setStatus(DBStatus.UPDATED);
			}
		}
	}

	/**
	 * Gets the start step.
	 * 
	 * @return the start step
	 */
	public StepWrapper getStartStep() {
		// Defaults lazily to the first step; after that it changes only through setStartStep.
		if (startStep == null && getStepsList() != null && !getStepsList().isEmpty()) {
			this.startStep = getStepsList().get(0);
		}
		return startStep;
	}

	/**
	 * Sets the start step.
	 * 
	 * @param startStep
	 *            the new start step
	 */
	public void setStartStep(StepWrapper startStep) {
		this.startStep = startStep;
	}

	/**
	 * Updates the action step list by adding the new action.
	 * 
	 * @param jobStep
	 *            the new action
	 */
	public void updateActionStepsList(RemoteStep jobStep) {
		// Appends a go-to-step entry using the step's own id, and only to the failure list; the
		// success list is not extended here.
		ActionConfiguration actionConfig = new ActionConfiguration(StepAction.GO_TO_STEP, jobStep.getId());
		ActionConfigurationWrapper actionConfigurationWrapper = new ActionConfigurationWrapper(jobStep, actionConfig);
		getOnFailureActionList().add(actionConfigurationWrapper);
	}

	/**
	 * Sets the on failure action list.
	 * 
	 * @param onFailureActionList
	 *            the new on failure action list
	 */
	public void setOnFailureActionList(List<ActionConfigurationWrapper> onFailureActionList) {
		this.onFailActionList = onFailureActionList;
	}

	/**
	 * Sets the on success action list.
	 * 
	 * @param onSuccessActionList
	 *            the new on success action list
	 */
	public void setOnSuccessActionList(List<ActionConfigurationWrapper> onSuccessActionList) {
		this.onSuccessActionList = onSuccessActionList;
	}

	/**
	 * Gets the on failure action list.
	 * 
	 * @return the on failure action list
	 */
	public List<ActionConfigurationWrapper> getOnFailureActionList() {
		// Built from the stepsList present at first access, so the go-to-step entries reflect the
		// steps that existed then.
		if (onFailActionList == null) {
			updateFailureActionList();
		}
		return onFailActionList;
	}

	/**
	 * Gets the on success action list.
	 * 
	 * @return the on success action list
	 */
	public List<ActionConfigurationWrapper> getOnSuccessActionList() {
		if (onSuccessActionList == null) {
			updateOnSuccessActionList();
		}
		return onSuccessActionList;
	}

	/**
	 * Checks if is disabled crud operations.
	 * 
	 * @return true, if is disabled crud operations
	 */
	public boolean isDisabledCrudOperations() {
		// CRUD buttons need at least one step and up/down buttons need at least two; read mode
		// disables both.
		return (stepsList == null || stepsList.size() <= 0 || isReadMode());
	}

	/**
	 * Checks if is disabled up down operations.
	 * 
	 * @return true, if is disabled up down operations
	 */
	public boolean isDisabledUpDownOperations() {
		return (stepsList == null || stepsList.size() <= 1 || isReadMode());
	}

	/**
	 * Sets the JobStep Model from the Persistence layer
	 * 
	 * @param remoteJob
	 *            the remote job
	 */
	public void setModel(RemoteJob remoteJob) {
		// Marks the model as loaded, so editStep treats existing steps as persisted.
		loadFromDB = null;
		status = DBStatus.UPDATED;
		// Starts a fresh step list; the action lists are rebuilt below from this new list.
		stepsList = new ArrayList<StepWrapper>();
		List<ActionConfigurationWrapper> configAuxFail = new ArrayList<>();
		List<ActionConfigurationWrapper> configAuxSuccess = new ArrayList<>();

		// Updates the On_Success and On_Fail actions to be compatible with the
		// model used by the SJM
		updateActions(remoteJob, configAuxFail, configAuxSuccess);

		// Updates the step types
		updateStepsType(remoteJob);

		// Updates the action lists that the model uses
		updateFailureActionList();
		// Both lists must exist for the new stepsList before updateActionConfig indexes into them
		// at target position + 3.
		updateOnSuccessActionList();

		// Redirects the steps to correct position according to the user params
		// stored in the DB
		updateActionConfig(configAuxFail, getOnFailureActionList(), true);
		updateActionConfig(configAuxSuccess, getOnSuccessActionList(), false);

		if (!getStepsList().isEmpty()) {
			// The stored start step id is 1-based and used as a list position; for example, start
			// id 2 selects stepsList index 1.
			setStartStep(getStepsList().get(remoteJob.getStartStepId() - 1));
		}
		updateModelUi();
	}

	public DBStatus getStatus() {
		return status;
	}

	/**
	 * Sets the read mode.
	 * 
	 * @param readMode
	 *            the new read mode
	 */
	@Override
	public void setReadMode(boolean readMode) {
		super.setReadMode(readMode);
		// Only entering read mode disables the view's children; leaving read mode does not
		// re-enable them here.
		if (readMode) {
			WebUtil.disableChildrenFrom(mainView, true);
		}
	}

	/**
	 * Dummy method because this model has nothing to validate.
	 */
	@Override
	public void validate() {
	}

	public boolean isEnableUniOperators() {
		// Single-step operations are enabled only when exactly one grid row is selected; the field
		// is recomputed on every call.
		if (stepsListModel != null && stepsListModel.getSelection().size() == 1) {
			enableUniOperators = true;
		} else {
			enableUniOperators = false;
		}
		return enableUniOperators;
	}

	/**
	 * Updates the data bind the steps gird model
	 */
	private void updateStepsModel() {
		// Clears the selection and the rows before refilling, then selects the first step; expects
		// stepsListModel to have been created by getStepsListModel.
		stepsListModel.clearSelection();
		stepsListModel.clear();
		if (stepsList != null && !stepsList.isEmpty()) {
			stepsListModel.addAll(stepsList);
			List<StepWrapper> selectedValues = new ArrayList<StepWrapper>(Arrays.asList(this.stepsList.get(0)));
			stepsListModel.setSelection(selectedValues);
		}
	}

	/**
	 * Resolves each step's subsystem string against the instance's step types in one service call;
	 * a key with no match sets null. This runs after updateActions, so its results replace the
	 * values updateSubSystem set per step. On ServiceException an error box is shown and the
	 * earlier values stay.
	 */
	private void updateStepsType(RemoteJob remoteJob) {
		try {
			List<StepSubSystem> stepsType = ServiceFacade.INSTANCE.getJobStepService()
					.getStepTypes(remoteJob.getInstanceId());
			Map<String, StepSubSystem> stepsTypeMap = new HashMap<>();
			for (StepSubSystem stepSubSystem : stepsType) {
				stepsTypeMap.put(stepSubSystem.getKey(), stepSubSystem);
			}
			for (StepWrapper stWrapper : stepsList) {
				stWrapper.setSubSystem(stepsTypeMap.get(stWrapper.getStep().getSubSystem()));
			}
		} catch (ServiceException serviceException) {
			WebUtil.showErrorBox(serviceException.getCause(), serviceException.getLocalizedMessage());
		}
	}

	/**
	 * Wraps every remote step and collects its go-to-step actions in configAuxFail and
	 * configAuxSuccess, so updateActionConfig can re-link them once the action lists exist.
	 */
	private void updateActions(RemoteJob remoteJob, List<ActionConfigurationWrapper> configAuxFail,
			List<ActionConfigurationWrapper> configAuxSuccess) {

		if (remoteJob.getRemoteSteps() != null) {
			for (RemoteStep remoteStep : remoteJob.getRemoteSteps()) {
				StepWrapper stepWrapper = new StepWrapper();

				ActionConfigurationWrapper successAction = updateSuccessAction(configAuxSuccess, remoteStep);
				ActionConfigurationWrapper failAction = updateFailAction(configAuxFail, remoteStep);

				stepWrapper.setStep(remoteStep);
				stepWrapper.setOnSuccessAction(successAction);
				stepWrapper.setOnFailAction(failAction);
				stepWrapper.setStep(remoteStep);

				updateSubSystem(remoteJob, remoteStep, stepWrapper);
				stepsList.add(stepWrapper);
			}
		}
	}

	/**
	 * A go-to-step action has no label in the name map, so it gets a placeholder RemoteStep that
	 * carries only the target id; auxId records the owning step's id, which is used later to find
	 * that step. Other actions are labelled from getStepActionNameMap.
	 */
	private ActionConfigurationWrapper updateSuccessAction(List<ActionConfigurationWrapper> configAuxSuccess,
			RemoteStep remoteStep) {
		ActionConfigurationWrapper successAction;
		if (remoteStep.getOnSuccessAction().getAction() == StepAction.GO_TO_STEP) {
			RemoteStep remoteStep2 = new RemoteStep();
			remoteStep2.setId(remoteStep.getOnSuccessAction().getStepId());
			remoteStep2.setName("Aux");
			successAction = new ActionConfigurationWrapper(remoteStep2, remoteStep.getOnSuccessAction());
			configAuxSuccess.add(successAction);
			successAction.setAuxId(remoteStep.getId());
		} else {
			successAction = new ActionConfigurationWrapper(
					getStepActionNameMap().get(remoteStep.getOnSuccessAction().getAction()),
					remoteStep.getOnSuccessAction());
		}
		return successAction;
	}

	/**
	 * Same handling as updateSuccessAction, applied to the on-fail action.
	 */
	private ActionConfigurationWrapper updateFailAction(List<ActionConfigurationWrapper> configAuxFail,
			RemoteStep remoteStep) {
		ActionConfigurationWrapper failAction;
		if (remoteStep.getOnFailAction().getAction() == StepAction.GO_TO_STEP) {
			RemoteStep remoteStep2 = new RemoteStep();
			remoteStep2.setId(remoteStep.getOnFailAction().getStepId());
			remoteStep2.setName("Aux");
			failAction = new ActionConfigurationWrapper(remoteStep2, remoteStep.getOnFailAction());
			configAuxFail.add(failAction);
			failAction.setAuxId(remoteStep.getId());
		} else {
			failAction = new ActionConfigurationWrapper(
					getStepActionNameMap().get(remoteStep.getOnFailAction().getAction()),
					remoteStep.getOnFailAction());
		}
		return failAction;
	}

	/**
	 * Fetches the instance's step types for this step. A subsystem string that is not an exact key
	 * of StepGeneralModel's type keys is rewritten in place to a key that matches it ignoring
	 * case. The step types are then scanned for an equal key; with no match, the wrapper's
	 * subsystem is null. Any exception is shown in an error box.
	 */
	private void updateSubSystem(RemoteJob remoteJob, RemoteStep remoteStep, StepWrapper stepWrapper) {
		try {
			List<StepSubSystem> stepsType = ServiceFacade.INSTANCE.getJobStepService()
					.getStepTypes(remoteJob.getInstanceId());
			StepSubSystem subSystem = null;
			int i = 0;
			boolean found = false;
			if (!(StepGeneralModel.getStepTypeListKeys().containsKey(remoteStep.getSubSystem()))) {
				for (String subSystemKey : StepGeneralModel.getStepTypeListKeys().keySet()) {
					if (subSystemKey.equalsIgnoreCase(remoteStep.getSubSystem())) {
						remoteStep.setSubSystem(subSystemKey);
					}
				}
			}
			while (i < stepsType.size() && !found) {
				if (stepsType.get(i).getKey().equals(remoteStep.getSubSystem())) {
					subSystem = stepsType.get(i);
				}
				i++;
			}
			stepWrapper.setSubSystem(subSystem);
		} catch (Exception serviceException) {
			WebUtil.showErrorBox(serviceException.getCause(), serviceException.getLocalizedMessage());
		}
	}

	/**
	 * Removes all step references
	 * 
	 * @param selectedStepIndex
	 */
	private void removeStepReferences(int selectedStepIndex) {
		// Steps are matched by toString here, so two steps with equal text count as the same step.
		StepWrapper jobStepAux = stepsList.get(selectedStepIndex);
		stepsList.remove(selectedStepIndex);

		// Make sure do not have broken references to the deleted step
		if (jobStepAux.toString().compareTo(startStep.toString()) == 0) {
			// If the deleted step was the start step, the start moves to the new first step, or to
			// null when no steps are left.
			if (stepsList.isEmpty()) {
				setStartStep(null);
			} else {
				setStartStep(stepsList.get(0));
			}
		}

		// Drops the deleted step's go-to-step entries, which shifts later entries down by one so
		// that index i + 3 again matches stepsList element i. For example, deleting index 1
		// removes index 4 from both lists.
		getOnFailureActionList().remove(selectedStepIndex + 3);
		getOnSuccessActionList().remove(selectedStepIndex + 3);

		// Any remaining step that jumped to the deleted step, on failure or on success, falls back
		// to index 0 of the failure list.
		for (int i = 0; i < stepsList.size(); i++) {

			StepWrapper stepFromList = stepsList.get(i);

			if (stepFromList.getOnFailAction().getActionConfig().getAction() == StepAction.GO_TO_STEP
					&& stepFromList.getOnFailAction().getJobStep().toString().equals(jobStepAux.toString())) {
				stepFromList.setOnFailAction(getDefaultActionAfterRemove());
			}

			if (stepFromList.getOnSuccessAction().getActionConfig().getAction() == StepAction.GO_TO_STEP
					&& stepFromList.getOnSuccessAction().getJobStep().toString().equals(jobStepAux.toString())) {
				stepFromList.setOnSuccessAction(getDefaultActionAfterRemove());
			}
		}
	}

	/**
	 * Move a step to downside
	 * 
	 * @param selectedStep
	 */
	private void downStep(int selectedStep) {
		// Mirror of upStep with direction 1; the two action-list swaps are independent, so their
		// order does not change the result.
		List<StepWrapper> listAux = stepsList;

		List<ActionConfigurationWrapper> actionListFail = getOnFailureActionList();

		List<ActionConfigurationWrapper> actionListSuccess = getOnSuccessActionList();

		int direction = 1;

		modeList1(selectedStep, listAux, direction);

		moveList(selectedStep, actionListSuccess, direction);

		moveList(selectedStep, actionListFail, direction);

		updateSteps();
	}

	/**
	 * Updates the on fail action list.
	 */
	private void updateFailureActionList() {
		onFailActionList = new ArrayList<>();

		// All three fixed actions carry step id 0.
		ActionConfiguration successAction = new ActionConfiguration(StepAction.QUIT_WITH_SUCCESS, 0);
		ActionConfiguration faildAction = new ActionConfiguration(StepAction.QUIT_WITH_FAILURE, 0);
		ActionConfiguration nextStepAction = new ActionConfiguration(StepAction.GO_TO_NEXT_STEP, 0);

		ActionConfigurationWrapper quitWithSuccess = new ActionConfigurationWrapper(
				getStepActionNameMap().get(StepAction.QUIT_WITH_SUCCESS), successAction);

		ActionConfigurationWrapper quitWithFailure = new ActionConfigurationWrapper(
				getStepActionNameMap().get(StepAction.QUIT_WITH_FAILURE), faildAction);

		ActionConfigurationWrapper goToNextStep = new ActionConfigurationWrapper(
				getStepActionNameMap().get(StepAction.GO_TO_NEXT_STEP), nextStepAction);

		// This order fixes indices 0 to 2 of the failure list: quit with failure, go to next step,
		// quit with success.
		onFailActionList.add(quitWithFailure);
		onFailActionList.add(goToNextStep);
		onFailActionList.add(quitWithSuccess);

		updateActionList(onFailActionList);
	}

	/**
	 * Updates the action list.
	 * 
	 * @param stepActions
	 *            the step actions
	 */
	private void updateActionList(List<ActionConfigurationWrapper> stepActions) {
		// Appends one go-to-step entry per step, in list order, whose target id is the position +
		// 1 rather than the step's stored id; the two match after updateSteps renumbers.
		for (int i = 0; i < getStepsList().size(); i++) {
			RemoteStep jobStep = getStepsList().get(i).getStep();
			ActionConfiguration actionConfig = new ActionConfiguration(StepAction.GO_TO_STEP, i + 1);
			ActionConfigurationWrapper actionWraper = new ActionConfigurationWrapper(jobStep, actionConfig);
			stepActions.add(actionWraper);
		}
	}

	/**
	 * Updates the on success action list.
	 */
	private void updateOnSuccessActionList() {
		onSuccessActionList = new ArrayList<>();
		ActionConfiguration successAction = new ActionConfiguration(StepAction.QUIT_WITH_SUCCESS, 0);
		ActionConfiguration faildAction = new ActionConfiguration(StepAction.QUIT_WITH_FAILURE, 0);
		ActionConfiguration nextStepAction = new ActionConfiguration(StepAction.GO_TO_NEXT_STEP, 0);

		ActionConfigurationWrapper quitWithSuccess = new ActionConfigurationWrapper(
				getStepActionNameMap().get(StepAction.QUIT_WITH_SUCCESS), successAction);

		ActionConfigurationWrapper quitWithFailure = new ActionConfigurationWrapper(
				getStepActionNameMap().get(StepAction.QUIT_WITH_FAILURE), faildAction);

		ActionConfigurationWrapper goToNextStep = new ActionConfigurationWrapper(
				getStepActionNameMap().get(StepAction.GO_TO_NEXT_STEP), nextStepAction);

		// The success list uses a different order (go to next step, quit with success, quit with
		// failure), so a given fixed index means a different action in each list.
		onSuccessActionList.add(goToNextStep);
		onSuccessActionList.add(quitWithSuccess);
		onSuccessActionList.add(quitWithFailure);

		updateActionList(onSuccessActionList);
	}

	private Map<StepAction, String> getStepActionNameMap() {
		// GO_TO_STEP has no label here; its wrappers are built from a RemoteStep instead.
		if (stepActionNameMap == null) {
			stepActionNameMap = new HashMap<>();
			stepActionNameMap.put(StepAction.QUIT_WITH_SUCCESS, "Quit the job reporting success");
			stepActionNameMap.put(StepAction.QUIT_WITH_FAILURE, "Quit the job reporting failure");
			stepActionNameMap.put(StepAction.GO_TO_NEXT_STEP, "Go to next step");
		}
		return stepActionNameMap;
	}

	/**
	 * For each go-to-step action read from the job, finds its owning step through auxId, used as a
	 * 1-based position. Only when the target lies before that step does it replace the placeholder
	 * with the shared list entry at target position + 3. Forward and self jumps keep the
	 * placeholder. Example: step 3 failing to step 1 gives actualId 2 and proposalId 0, so it gets
	 * failure entry 3.
	 */
	private void updateActionConfig(List<ActionConfigurationWrapper> configAuxFail, List<ActionConfigurationWrapper> listActions, boolean fail) {
		for (ActionConfigurationWrapper actionConfig : configAuxFail) {

			// Rebuild the on fail / on success connection
			StepWrapper stepWrapper = stepsList.get(actionConfig.getAuxId() - 1);
			int actualId = stepWrapper.getStep().getId() - 1;
			int proposalId = actionConfig.getActionConfig().getStepId() - 1;
			if (actualId > proposalId) {
				if (fail) {
					stepWrapper.setOnFailAction(listActions.get(proposalId + 3));
				} else {
					stepWrapper.setOnSuccessAction(listActions.get(proposalId + 3));
				}
			}
		}
	}

	public Window getWindow() {
		return window;
	}

	/**
	 * Plain getter without the lazy build done by getOnFailureActionList, so it returns null until
	 * a list is set or built.
	 */
	public List<ActionConfigurationWrapper> getOnFailActionList() {
		return onFailActionList;
	}

	public boolean isListChanged() {
		return listChanged;
	}

	public Button getStepViewBtn() {
		return stepViewBtn;
	}

	public Vlayout getStepsTab() {
		return stepsTab;
	}

	public IxleriaGrid getStepsGrid() {
		return stepsGrid;
	}

	public Component getMainView() {
		return mainView;
	}

	public boolean isReadOnlyUser() {
		return readOnlyUser;
	}

	/**
	 * Replaces the list without touching the action lists or the grid model, which the caller
	 * keeps aligned.
	 */
	public void setStepsList(List<StepWrapper> stepsList) {
		this.stepsList = stepsList;
	}

	public void setStepsListModel(ListModelList<StepWrapper> stepsListModel) {
		this.stepsListModel = stepsListModel;
	}

	public void setWindow(Window window) {
		this.window = window;
	}

	/**
	 * Writes the same field as setOnFailureActionList.
	 */
	public void setOnFailActionList(List<ActionConfigurationWrapper> onFailActionList) {
		this.onFailActionList = onFailActionList;
	}

	public void setStepActionNameMap(Map<StepAction, String> stepActionNameMap) {
		this.stepActionNameMap = stepActionNameMap;
	}

	public void setListChanged(boolean listChanged) {
		this.listChanged = listChanged;
	}

	public void setStatus(DBStatus status) {
		this.status = status;
	}

	public void setLoadFromDB(String loadFromDB) {
		this.loadFromDB = loadFromDB;
	}

	public void setStepViewBtn(Button stepViewBtn) {
		this.stepViewBtn = stepViewBtn;
	}

	public void setStepsTab(Vlayout stepsTab) {
		this.stepsTab = stepsTab;
	}

	public void setStepsGrid(IxleriaGrid stepsGrid) {
		this.stepsGrid = stepsGrid;
	}

	public void setMainView(Component mainView) {
		this.mainView = mainView;
	}

	public void setEnableUniOperators(boolean enableUniOperators) {
		this.enableUniOperators = enableUniOperators;
	}

	public void setReadOnlyUser(boolean readOnlyUser) {
		this.readOnlyUser = readOnlyUser;
	}

	/**
	 * Calls the lazy getters, so printing the model can build the grid model, the start step and
	 * the success list as a side effect.
	 */
	@Override
	public String toString() {
		return "StepListModel(stepsList=" + this.getStepsList() + ", stepsListModel=" + this.getStepsListModel()
				+ ", startStep=" + this.getStartStep() + ", window=" + this.getWindow() + ", onFailActionList="
				+ this.getOnFailActionList() + ", onSuccessActionList=" + this.getOnSuccessActionList()
				+ ", stepActionNameMap=" + this.getStepActionNameMap() + ", listChanged=" + this.isListChanged()
				+ ", status=" + this.getStatus() + ", loadFromDB=" + this.getLoadFromDB() + ", stepViewBtn="
				+ this.getStepViewBtn() + ", stepsTab=" + this.getStepsTab() + ", stepsGrid=" + this.getStepsGrid()
				+ ", mainView=" + this.getMainView() + ", enableUniOperators=" + this.isEnableUniOperators()
				+ ", readOnlyUser=" + this.isReadOnlyUser() + ")";
	}

	/**
	 * Compares the superclass state and every field through its getter; canEqual keeps the check
	 * symmetric with subclasses. The lazy getters may create state on either object during the
	 * comparison.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof StepListModel)) {
			return false;
		}
		final StepListModel other = (StepListModel) o;
		if (!other.canEqual(this)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		final Object this$stepsList = this.getStepsList();
		final Object other$stepsList = other.getStepsList();
		if (this$stepsList == null ? other$stepsList != null : !this$stepsList.equals(other$stepsList)) {
			return false;
		}
		final Object this$stepsListModel = this.getStepsListModel();
		final Object other$stepsListModel = other.getStepsListModel();
		if (this$stepsListModel == null ? other$stepsListModel != null
				: !this$stepsListModel.equals(other$stepsListModel)) {
			return false;
		}
		final Object this$startStep = this.getStartStep();
		final Object other$startStep = other.getStartStep();
		if (this$startStep == null ? other$startStep != null : !this$startStep.equals(other$startStep)) {
			return false;
		}
		final Object this$window = this.getWindow();
		final Object other$window = other.getWindow();
		if (this$window == null ? other$window != null : !this$window.equals(other$window)) {
			return false;
		}
		final Object this$onFailActionList = this.getOnFailActionList();
		final Object other$onFailActionList = other.getOnFailActionList();
		if (this$onFailActionList == null ? other$onFailActionList != null
				: !this$onFailActionList.equals(other$onFailActionList)) {
			return false;
		}
		final Object this$onSuccessActionList = this.getOnSuccessActionList();
		final Object other$onSuccessActionList = other.getOnSuccessActionList();
		if (this$onSuccessActionList == null ? other$onSuccessActionList != null
				: !this$onSuccessActionList.equals(other$onSuccessActionList)) {
			return false;
		}
		final Object this$stepActionNameMap = this.getStepActionNameMap();
		final Object other$stepActionNameMap = other.getStepActionNameMap();
		if (this$stepActionNameMap == null ? other$stepActionNameMap != null
				: !this$stepActionNameMap.equals(other$stepActionNameMap)) {
			return false;
		}
		if (this.isListChanged() != other.isListChanged()) {
			return false;
		}
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
			return false;
		}
		final Object this$loadFromDB = this.getLoadFromDB();
		final Object other$loadFromDB = other.getLoadFromDB();
		if (this$loadFromDB == null ? other$loadFromDB != null : !this$loadFromDB.equals(other$loadFromDB)) {
			return false;
		}
		final Object this$stepViewBtn = this.getStepViewBtn();
		final Object other$stepViewBtn = other.getStepViewBtn();
		if (this$stepViewBtn == null ? other$stepViewBtn != null : !this$stepViewBtn.equals(other$stepViewBtn)) {
			return false;
		}
		final Object this$stepsTab = this.getStepsTab();
		final Object other$stepsTab = other.getStepsTab();
		if (this$stepsTab == null ? other$stepsTab != null : !this$stepsTab.equals(other$stepsTab)) {
			return false;
		}
		final Object this$stepsGrid = this.getStepsGrid();
		final Object other$stepsGrid = other.getStepsGrid();
		if (this$stepsGrid == null ? other$stepsGrid != null : !this$stepsGrid.equals(other$stepsGrid)) {
			return false;
		}
		final Object this$mainView = this.getMainView();
		final Object other$mainView = other.getMainView();
		if (this$mainView == null ? other$mainView != null : !this$mainView.equals(other$mainView)) {
			return false;
		}
		if (this.isEnableUniOperators() != other.isEnableUniOperators()) {
			return false;
		}
		if (this.isReadOnlyUser() != other.isReadOnlyUser()) {
			return false;
		}
		return true;
	}

	@Override
	public boolean canEqual(final Object other) {
		return other instanceof StepListModel;
	}

	/**
	 * Combines the same fields as equals with the prime 59, using 79 for true and 97 for false, so
	 * equal models hash alike.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + super.hashCode();
		final Object $stepsList = this.getStepsList();
		result = result * PRIME + ($stepsList == null ? 0 : $stepsList.hashCode());
		final Object $stepsListModel = this.getStepsListModel();
		result = result * PRIME + ($stepsListModel == null ? 0 : $stepsListModel.hashCode());
		final Object $startStep = this.getStartStep();
		result = result * PRIME + ($startStep == null ? 0 : $startStep.hashCode());
		final Object $window = this.getWindow();
		result = result * PRIME + ($window == null ? 0 : $window.hashCode());
		final Object $onFailActionList = this.getOnFailActionList();
		result = result * PRIME + ($onFailActionList == null ? 0 : $onFailActionList.hashCode());
		final Object $onSuccessActionList = this.getOnSuccessActionList();
		result = result * PRIME + ($onSuccessActionList == null ? 0 : $onSuccessActionList.hashCode());
		final Object $stepActionNameMap = this.getStepActionNameMap();
		result = result * PRIME + ($stepActionNameMap == null ? 0 : $stepActionNameMap.hashCode());
		result = result * PRIME + (this.isListChanged() ? 79 : 97);
		final Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 0 : $status.hashCode());
		final Object $loadFromDB = this.getLoadFromDB();
		result = result * PRIME + ($loadFromDB == null ? 0 : $loadFromDB.hashCode());
		final Object $stepViewBtn = this.getStepViewBtn();
		result = result * PRIME + ($stepViewBtn == null ? 0 : $stepViewBtn.hashCode());
		final Object $stepsTab = this.getStepsTab();
		result = result * PRIME + ($stepsTab == null ? 0 : $stepsTab.hashCode());
		final Object $stepsGrid = this.getStepsGrid();
		result = result * PRIME + ($stepsGrid == null ? 0 : $stepsGrid.hashCode());
		final Object $mainView = this.getMainView();
		result = result * PRIME + ($mainView == null ? 0 : $mainView.hashCode());
		result = result * PRIME + (this.isEnableUniOperators() ? 79 : 97);
		result = result * PRIME + (this.isReadOnlyUser() ? 79 : 97);
		return result;
	}
}
