/*
 * Drives the triggers tab of the task scheduler wizard, a ZK MVVM view model. setTriggerList loads
 * the task's triggers, and the add, pick and remove commands edit that same list in place;
 * getUpdatedTriggersList hands it back. To add or edit a trigger, it opens trigger-wizard.zul as a
 * modal window, passes it the server name from the "GENERAL" tab model, and links the child
 * wizard's composer to this model's composer. The ten trigger-kind session attributes are cleared
 * before a dialog opens, and view refreshes go through BindUtils.postNotifyChange.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.triggers;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTrigger;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTriggerType;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.TaskSchedulerGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.TaskSchedulerWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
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
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.A;
import org.zkoss.zul.Button;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

@Data
@EqualsAndHashCode(callSuper=true)
@ToString
@AfterCompose(superclass = true)
public class TriggerListModel extends IxleriaAbstractTabViewModel {

	protected static final Logger log = Logger.getLogger(TriggerListModel.class);

	/**
	 * Id looked up on the desktop to see whether a trigger wizard window already exists.
	 */
	private static final String TRIGGER_WIZARD_WINDOW_ID = "triggerWizardWindow";
	public static final String MODEL_ID = "TRIGGER LIST";
	public static final String TRIGGER_WIZARD_ZUL = "components/wizards/taskSchedulers/triggers/trigger-wizard.zul";

	private List<TaskTrigger> triggersList;
	@Getter
	@Setter
	private TimeZone timeZone = TimeZone.getDefault();

	@Getter
	@Setter
	Session session = Sessions.getCurrent();

	/**
	 * Read once at construction from the session. If the attribute is absent, toString throws
	 * NullPointerException; if its text is not an integer, parseInt throws NumberFormatException.
	 * Either way the model is not created.
	 */
	@Getter
	@Setter
	Integer clientOffset = Integer
			.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

	@Getter
	@Setter
	private TaskTrigger selectedTrigger;

	@Getter
	@Setter
	private TaskTrigger selectedTriggerToAdd;

	@Getter
	@Setter
	private List<TaskTrigger> triggersPickList;

	//components

	@Getter
	@Wire
	private Window triggerPickWindow;

	@Getter
	@Wire
	private Button pickTriggerButton;

	@Getter
	@Wire
	private Window addTriggerWindow;

	@Getter
	@Wire
	private A closeLink;
	@Getter
	@Wire
	private A dialogHelpLink;

	@Getter
	@Wire
	private Vlayout triggersTab;
	/**
	 * Task id of this model, set by setTriggerList.
	 */
	@Getter
	private Integer taskID;

	@Getter
	@Setter
	private Integer instanceId;

	@Getter
	@Setter
	private boolean viewDisabled;

	@Getter
	@Setter
	public String serverName;

	@Wire
	private Listbox triggerGrid;

	/**
	 * Read-only sessions start with viewDisabled set to true; otherwise it keeps its default of
	 * false.
	 */
	public TriggerListModel() {
		if(SessionUtil.isReadOnly()){
			viewDisabled = true;
		}

	}
	@Override
	public String getModelId() {
		return MODEL_ID;
	}

	@Override
	public Component getCurrentTab() {
		return triggersTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		triggersTab = (Vlayout) currentTab;
	}

	/**
	 * Stores the composer from the binding parameter; afterCompose calls composer.selectTab, so
	 * this must run first.
	 */
	@Init
	public void init(@BindingParam("composer") TaskSchedulerWizardComposer composer){
		this.setComposer(composer);
	}

	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW)Component view) {
		super.afterCompose(view);
		// Replaces any earlier list with an empty one, so triggers must be loaded through
		// setTriggerList after composition or they are discarded.
		triggersList = new ArrayList<>();
		BindUtils.postNotifyChange(null, null, this, "triggersList");
		composer.selectTab(this);
	}

	@Command("showAddTrigger")
	public void showAddTrigger() {
		// Removes leftover trigger-kind selections so the new wizard starts without them.
		clearSessionValues(session);

		TaskSchedulerGeneralModel taskSchedulerGeneralModel =
				(TaskSchedulerGeneralModel) this.composer.getModels().get("GENERAL");

		serverName = taskSchedulerGeneralModel.getServerName();

		HashMap<Integer, String> map = new HashMap<>();

		// The server name is passed as the creation argument map under key 1.
		map.put(1, serverName);

		// Skips creation when a wizard window is already on the desktop, so repeated clicks do not
		// stack modal dialogs.
		if(WebUtil.getComponentById(Executions.getCurrent().getDesktop(),TRIGGER_WIZARD_WINDOW_ID)==null){
			addTriggerWindow = (Window) Executions.createComponents(TRIGGER_WIZARD_ZUL, null, map);


			// Expects the created window's first child to be the tabbed wizard; any other layout
			// makes this cast throw ClassCastException.
			IxleriaTabbedWizard aux = (IxleriaTabbedWizard)addTriggerWindow.getChildren().get(0);
			TriggerWizardComposer composer = (TriggerWizardComposer)aux.getComposer();
			composer.setFatherComposer(this.composer);
			composer.setCurrentMode("New");
			addTriggerWindow.setSclass("wizard-top");
			addTriggerWindow.doModal();
		}

	}

	@Command("showEditTrigger")
	public void showEditTrigger() {
		if(selectedTrigger == null){
			return;
		}

		clearSessionValues(session);

		if(WebUtil.getComponentById(Executions.getCurrent().getDesktop(),TRIGGER_WIZARD_WINDOW_ID)!=null){
			return;
		}
		// An event trigger with no log cannot be opened for editing; the user gets an error box
		// and no window is created.
		if(selectedTrigger.getTriggerType() == TaskTriggerType.EVENT && null == selectedTrigger.getLog()){
			WebUtil.showErrorBox("Sjm.Messages.task--event-trigger-error");
			return;
		}

		TaskSchedulerGeneralModel taskSchedulerGeneralModel =
				(TaskSchedulerGeneralModel) this.composer.getModels().get("GENERAL");

		serverName = taskSchedulerGeneralModel.getServerName();

		HashMap<Integer, String> map = new HashMap<>();

		map.put(1, serverName);

		addTriggerWindow = (Window) Executions.createComponents(TRIGGER_WIZARD_ZUL, null, map);

		IxleriaTabbedWizard aux = (IxleriaTabbedWizard)addTriggerWindow.getChildren().get(0);
		TriggerWizardComposer composer = (TriggerWizardComposer)aux.getComposer();
		TriggerGeneralModel triggerGeneralModel = (TriggerGeneralModel) aux.getComposer().getModels().get("GENERAL TRIGGERE");
		composer.setFatherComposer(this.composer);
		composer.setCurrentMode("Edit");
		// The child composer receives the selected trigger itself, not a copy made here, so edits
		// made in the wizard can reach the object held in triggersList.
		composer.setCurrentTaskTrigger(selectedTrigger);
		addTriggerWindow.setSclass("wizard-top");
		addTriggerWindow.doModal();
		// Clears the selection once the modal is open and notifies the view, so the grid shows no
		// selected row.
		selectedTrigger = null;
		BindUtils.postNotifyChange(null, null, this, "selectedTrigger");
	}

	/**
	 * A null list becomes an empty one. Each trigger is marked persisted and gets a details text
	 * from a fresh TriggerWizardComposer. The list is kept by reference, so the caller's list and
	 * this model's list are the same object.
	 */
	public void setTriggerList(List<TaskTrigger> tasksTrigger, Integer taskID) {
		if(null == tasksTrigger) {
			tasksTrigger = new ArrayList<>();
		}
		TriggerWizardComposer triggerWizardComposer = new TriggerWizardComposer();
		for (TaskTrigger taskTrigger : tasksTrigger) {
			taskTrigger.setPersisted(true);
			taskTrigger.setDetails(triggerWizardComposer.setTriggerDetails(taskTrigger));
		}
		this.taskID = taskID;
		triggersList = tasksTrigger;
		updateModelUi();
	}

	/**
	 * Moves the picked trigger from the pick list into the task's trigger list, then hides the
	 * pick window. It does nothing when nothing is picked.
	 */
	@Command("addSelectedTrigger")
	public void addSelectedTrigger() {
		if (null == selectedTriggerToAdd) {
			return;
		}

		log.debug("adding " + selectedTriggerToAdd.toString());
		addTrigger(selectedTriggerToAdd);
		triggersPickList.remove(selectedTriggerToAdd);
		closePickTriggerWindow();
	}

	protected void addTrigger(TaskTrigger trigger) {
		// PICKED status marks a trigger attached in this session, unlike the persisted ones loaded
		// by setTriggerList.
		trigger.setStatus(DBStatus.PICKED);
		triggersList.add(trigger);
		BindUtils.postNotifyChange(null, null, this, "triggersList");
	}

	@Command("closePickTriggerWindow")
	public void closePickTriggerWindow() {
		// Hides the window rather than detaching it, so it can be shown again later.
		triggerPickWindow.setVisible(false);
	}

	@Command("removeSelectedItem")
	public void removeSelectedItem() {
		if (null != selectedTrigger) {
			clearSessionValues(session);
			log.debug("removing " + selectedTrigger.toString());
			// Event triggers without a log are also blocked from removal, with the same error that
			// editing uses.
			if(selectedTrigger.getTriggerType() == TaskTriggerType.EVENT && null == selectedTrigger.getLog()){
				WebUtil.showErrorBox("Sjm.Messages.task--event-trigger-error");
				return;
			}
			triggersList.remove(selectedTrigger);
			selectedTrigger = null;
			// Notifies on "*" because both triggersList and selectedTrigger changed.
			BindUtils.postNotifyChange(null, null, this, "*");
		}
	}

	/**
	 * Clicking closeLink hides the pick window, the same as the closePickTriggerWindow command.
	 */
	@Listen("onClick = #closeLink")
	public void closePickScheduleWindow(Event evnt) {
		closePickTriggerWindow();
	}

	protected List<TaskTrigger> loadTriggerList(boolean toAdd) {
		PaginationWrapper<TaskTrigger> triggerPageWrapper = new PaginationWrapper<>();
		List<TaskTrigger> triggerListPage = new ArrayList<TaskTrigger>();
		TaskSchedulerGeneralModel firstTab = (TaskSchedulerGeneralModel) composer.getModels().get("GENERAL");
		triggerListPage = triggerPageWrapper.getPage();
		return triggerListPage;
	}

	/**
	 * This tab has no child models, so models passed in are ignored.
	 */
	@Override
	public void addChildModel(IxleriaAbstractTabViewModel model) {
	}

	@Override
	public void updateModelUi() {
		// "*" asks the binder to reload every bound property of this model.
		BindUtils.postNotifyChange(null, null, this, "*");
	}

	/**
	 * Returns the live list with any added or removed triggers, so changes the caller makes affect
	 * this model.
	 */
	public List<TaskTrigger> getUpdatedTriggersList() {
		return triggersList;
	}

	/**
	 * Each of the ten trigger-kind attributes is removed only if present, so calling this when
	 * none are set does nothing.
	 */
	protected void clearSessionValues(Session session) {
		if (session.getAttribute("onASchedule") != null)
			session.removeAttribute("onASchedule");
		if (session.getAttribute("atLogOn") != null)
			session.removeAttribute("atLogOn");
		if (session.getAttribute("atStartup") != null)
			session.removeAttribute("atStartup");
		if (session.getAttribute("onIdle") != null)
			session.removeAttribute("onIdle");
		if (session.getAttribute("onAnEvent") != null)
			session.removeAttribute("onAnEvent");
		if (session.getAttribute("AtTaskCreationOrModification") != null)
			session.removeAttribute("AtTaskCreationOrModification");
		if (session.getAttribute("onConnectionToUserSession") != null)
			session.removeAttribute("onConnectionToUserSession");
		if (session.getAttribute("onDisconnectToUserSession") != null)
			session.removeAttribute("onDisconnectToUserSession");
		if (session.getAttribute("onWorkStationLock") != null)
			session.removeAttribute("onWorkStationLock");
		if (session.getAttribute("onWorkStationUnlock") != null)
			session.removeAttribute("onWorkStationUnlock");
	}


	/**
	 * No checks are made, so this tab never blocks the wizard on validation.
	 */
	@Override
	public void validate() {}

}
