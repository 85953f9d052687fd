/*
 * Backs the schedule tab of the job chain wizard: it lists the schedules attached to the root job
 * chosen on the General tab, and lets the user pick existing schedules, drop them, or open the
 * schedule wizard to create or edit one. The schedules are loaded through the remote schedule
 * service. The loaded list is kept twice: once as the live list the grid shows and once as a
 * snapshot copy. Changes are recorded by setting a DBStatus on each schedule (PICKED when added,
 * DELETED when removed). getUpdatedSchedulesList compares the live list with the snapshot and
 * returns the live list with the removed originals appended as DELETED. The pick dialog draws from
 * a second loaded list, minus the schedules already attached.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.schedules;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTimeZone;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.A;
import org.zkoss.zul.Button;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

@AfterCompose(superclass = true)
public class ScheduleListModel extends IxleriaAbstractTabViewModel {

    /**
     * Desktop component id of the schedule wizard window; it is checked before opening the wizard
     * so that only one wizard is open at a time.
     */
    private static final String SCHEDULE_WIZARD_WINDOW_ID = "scheduleWizardWindow";
    protected final static Logger log = Logger.getLogger(ScheduleListModel.class);
    /**
     * Returned by getModelId to identify this tab model.
     */
    public static final String MODEL_ID = "SCHEDULE LIST";
    public static final String SCHEDULE_WIZARD_ZUL = "components/wizards/jobchains/schedules/schedule-wizard.zul";

    /**
     * Live list the grid binds to; add, remove and getUpdatedSchedulesList all change it in place.
     */
    private List<RemoteJobSchedule> schedulesList;
    /**
     * Starts as the JVM default zone and is passed to the schedule wizard's general model when a
     * schedule is edited.
     */
    private DateTimeZone timeZone = DateTimeZone.getDefault();
    /**
     * Copy of the live list taken in setSchedulesList, so later removals can be found by id even
     * after the live list has changed.
     */
    private List<RemoteJobSchedule> originalSchedulesList;
    private RemoteJobSchedule selectedSchedule;

    /**
     * Row chosen in the pick dialog; it is reset to null each time the dialog opens.
     */
    private RemoteJobSchedule selectedScheduleToAdd;
    /**
     * Candidates for the pick dialog; loaded once while still null, then kept up to date by adding
     * and removing entries.
     */
    private List<RemoteJobSchedule> schedulesPickList;

    /**
     * Name of the job whose schedules were last loaded, set in loadScheduleList; initData compares
     * it with the General tab's job to avoid reloading the same job.
     */
    private String selectedJobName;

    /**
     * Window used to show possible schedules to be associated
     */
    @Wire
    private Window schedulePickWindow;
    @Wire
    private Button pickScheduleButton;
    /**
     * Window of the schedule wizard
     */
    @Wire
    private Window addScheduleWindow;
    /**
     * The close link
     */
    @Wire
    private A closeLink;
    /**
     * The dialog help link
     */
    @Wire
    private A dialogHelpLink;
    /**
     * The layout of this tab
     */
    @Wire
    private Vlayout stepsTab;
    /**
     * Set in the constructor for read-only sessions and exposed through isViewDisabled, presumably
     * so the view can disable editing.
     */
    private boolean viewDisabled;
    @Wire
    private IxleriaGrid scheduleGrid;

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public Component getCurrentTab() {
        return stepsTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.stepsTab = (Vlayout) currentTab;
    }

    /**
     * Read-only sessions get a disabled view; otherwise the flag keeps its default of false.
     */
    public ScheduleListModel() {
        if (SessionUtil.isReadOnly()) {
            viewDisabled = true;
        }
    }

    @Init
    public void init(@BindingParam("composer") IxleriaWizardComposer composer) {
        // Stores the wizard composer given as a binding parameter; every later lookup of the
        // General tab's model goes through it.
        this.setComposer(composer);
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        // The superclass runs first, before the steps below use the composer and the grid.
        super.afterCompose(view);

        BindUtils.postNotifyChange(null, null, this, "schedulesList");
        composer.selectTab(this);
        // Loads data after the tab is selected so the grid's spinner can be sized from the loaded
        // list on the next line.
        initData();
        WebUtil.overrideSpinnerGrid(scheduleGrid, schedulesList.size());
    }

    public void initData() {
        // The General tab's model is looked up under the key "GENERAL"; if that tab is not
        // registered, nothing is loaded.
        JobChainGeneralModel jobChainGeneralModel = (JobChainGeneralModel) composer.getModels().get("GENERAL");

        if (jobChainGeneralModel != null) {
            // Reloads only when the General tab's job differs from the job loaded last time. For
            // example, with "JobA" loaded and "JobA" still selected, the current lists are kept.
            if (!checkExistJobName(jobChainGeneralModel.getSelectedJobName())) {
                // Starts from an empty list so the grid shows no stale rows if the load below
                // fails.
                schedulesList = new ArrayList<>();
                try {
                    setSchedulesList(loadScheduleList(true));
                } catch (ServiceException e) {
                    e.printStackTrace();
                    // Clearing the stored job name on failure makes the next initData call try the
                    // load again.
                    originalSchedulesList = null;
                    selectedJobName = null;
                }
            }
        }
    }

    @Command("showAddSchedule")
    public void showAddSchedule() {
        JobChainGeneralModel jobChainGeneralModel = (JobChainGeneralModel) composer.getModels().get("GENERAL");
        // A schedule can only be added once the General tab has a non-empty root job name;
        // otherwise a warning is shown.
        String jobName = jobChainGeneralModel.getRootJobName().getValue();
        if (jobName != null && !"".equals(jobName)) {
            // Only open the wizard if it is not already open
            if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), SCHEDULE_WIZARD_WINDOW_ID) == null) {
                addScheduleWindow = (Window) Executions.createComponents(SCHEDULE_WIZARD_ZUL, null, null);
                // The wizard zul's first child must be the IxleriaTabbedWizard, otherwise this cast
                // fails.
                IxleriaTabbedWizard aux = (IxleriaTabbedWizard) addScheduleWindow.getChildren().get(0);
                // The wizard's composer gets this wizard's composer as its father and is put into
                // "New" mode before the modal opens.
                ScheduleWizardComposer composer = (ScheduleWizardComposer) aux.getComposer();
                composer.setFatherComposer(this.composer);
                composer.setCurrentMode("New");
                addScheduleWindow.setSclass("wizard-top");
                addScheduleWindow.doModal();
            }
        } else {
            WebUtil.showWarning("Sjm.Labels.Sjm.Labels.job-needs-to-be-added-to-add-schedule","Sjm.Labels.cannot-add-schedule");
        }
    }

    @Command("showEditSchedule")
    public void showEditSchedule() {
        // Does nothing when no grid row is selected.
        if (selectedSchedule != null) {
            // Only open the wizard if it is not already open
            if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), SCHEDULE_WIZARD_WINDOW_ID) == null) {
                addScheduleWindow = (Window) Executions.createComponents(SCHEDULE_WIZARD_ZUL, null, null);
                IxleriaTabbedWizard aux = (IxleriaTabbedWizard) addScheduleWindow.getChildren().get(0);
                ScheduleWizardComposer composer = (ScheduleWizardComposer) aux.getComposer();
                // The schedule wizard keeps its general tab model under "GENERAL SCHEDULE"; it
                // receives this tab's time zone so the schedule is shown in that zone.
                ScheduleGeneralModel scheduleGeneralModel  = (ScheduleGeneralModel) aux.getComposer().getModels().get("GENERAL SCHEDULE");
                scheduleGeneralModel.setTimeZone(timeZone);
                composer.setFatherComposer(this.composer);
                composer.setCurrentMode("Edit");
                composer.setCurrentRemoteJobSchedule(selectedSchedule);
                addScheduleWindow.setSclass("wizard-top");
                addScheduleWindow.doModal();
                // After the modal is opened, the selection is cleared and bound views are
                // notified, so the grid drops the highlighted row.
                selectedSchedule = null;
                BindUtils.postNotifyChange(null, null, this, "selectedSchedule");
            }
        }
    }

    @Command("showPickDialog")
    public void showPickDialog() {
        // Clears the previous pick so that confirming without choosing a row simply closes the
        // dialog.
        selectedScheduleToAdd = null;
        updatePickList();
        BindUtils.postNotifyChange(null, null, this, "schedulesPickList");
        schedulePickWindow.setVisible(true);
        schedulePickWindow.doModal();
    }

    /**
     * Loads the pick list only the first time, while it is still null. After that it is changed
     * only by addSelectedSchedule and removeSelectedItem.
     */
    private void updatePickList() {
        if (schedulesPickList == null) {
            try {
                schedulesPickList = loadScheduleList(true);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            // Candidates are all schedules loaded for the job, minus those already in the live
            // list.
            schedulesPickList = removeAssociatedSchedules(schedulesPickList, schedulesList);
        }
    }

    /**
     * Removes from the pick list, in place, each entry whose id matches a schedule in the live
     * list, then returns that same pick list. The break right after each remove ends the inner
     * loop, so the list is not iterated again after it has changed. Example: pick ids [1,2,3] with
     * live ids [2] gives [1,3].
     */
    private List<RemoteJobSchedule> removeAssociatedSchedules(List<RemoteJobSchedule> schedulesPickList, List<RemoteJobSchedule> schedulesList) {
        for (RemoteJobSchedule remoteJobSchedule : schedulesList) {
            for (RemoteJobSchedule remoteJobScheduleToPick : schedulesPickList) {
                if (remoteJobSchedule.getId() == remoteJobScheduleToPick.getId()) {
                    schedulesPickList.remove(remoteJobScheduleToPick);
                    break;
                }
            }
        }
        return schedulesPickList;
    }

    @Command("addSelectedSchedule")
    public void addSelectedSchedule() {
        if (selectedScheduleToAdd == null) {
            closePickScheduleWindow();
            return;
        }
        log.debug("adding " + selectedScheduleToAdd.toString());
        // The chosen schedule is marked PICKED and moved from the pick list to the live list, so
        // it can't be picked twice.
        addSchedule(selectedScheduleToAdd);
        schedulesPickList.remove(selectedScheduleToAdd);

        closePickScheduleWindow();
    }

    @Command("closePickScheduleWindow")
    public void closePickScheduleWindow() {
        // The window is only hidden, not detached, so the next call to showPickDialog can show the
        // same wired window again.
        schedulePickWindow.setVisible(false);
    }

    @Command("removeSelectedItem")
    public void removeSelectedItem() {
        if (selectedSchedule != null) {
            log.debug("removing " + selectedSchedule.toString());
            // Only a schedule that was already persisted is marked DELETED and returned to the
            // pick list so it can be picked again; an unsaved one is simply dropped.
            if (selectedSchedule.isPersisted()) {
                selectedSchedule.setStatus(DBStatus.DELETED);
                schedulesPickList.add(selectedSchedule);
            }
            schedulesList.remove(selectedSchedule);
            selectedSchedule = null;
            // "*" notifies every property, because the live list, the pick list and the selection
            // all changed.
            BindUtils.postNotifyChange(null, null, this, "*");
        }
    }

    @Listen("onClick = #closeLink")
    public void closePickScheduleWindow(Event evnt) {
        closePickScheduleWindow();
    }


    /**
     * Adds a schedule picked from the pick list
     *
     * @param rjs the schedule to add
     */
    protected void addSchedule(RemoteJobSchedule rjs) {
        // Marks the schedule PICKED so that saving code can tell newly attached schedules from
        // those that were loaded.
        rjs.setStatus(DBStatus.PICKED);
        schedulesList.add(rjs);
        BindUtils.postNotifyChange(null, null, this, "schedulesList");
    }

    /**
     * Loads the schedules of the job selected in the general tab
     *
     * @param persisted the persisted flag to set on each loaded schedule
     * @return the loaded schedules
     */
    public List<RemoteJobSchedule> loadScheduleList(boolean persisted) throws ServiceException {

        // Both initial values are replaced below by what the service returns.
        PaginationWrapper<RemoteJobSchedule> schedulesPageWrapper = new PaginationWrapper<RemoteJobSchedule>();
        List<RemoteJobSchedule> scheduleListPage = new ArrayList<RemoteJobSchedule>();

        JobChainGeneralModel firstTab = (JobChainGeneralModel) composer.getModels().get("GENERAL");
        // Recording the job name here is what lets checkExistJobName skip reloading the same job.
        selectedJobName = firstTab.getSelectedJobName();

        Job job = firstTab.getSelectedJob();
        Integer instanceId = job.getInstanceId();
        Integer rootJobId = job.getId();

        // Schedules are fetched by the selected job's instance id and job id; the wrapper's page
        // is the list that is returned.
        schedulesPageWrapper = ServiceFacade.INSTANCE.getRemoteJobScheduleService().getSchedulesForJobById(instanceId, rootJobId);

        scheduleListPage = schedulesPageWrapper.getPage();

        for (int i = 0; i < scheduleListPage.size(); i++) {
            String scheduleDescription = scheduleListPage.get(i).getDescription();

            // Shows an hour written as "0:" as "12:" unless a digit precedes it, as in "10:" or "20:"
            int indexOf0 = scheduleDescription.indexOf("0:");
            // For example, "At 0:15" becomes "At 12:15", while "At 10:00" is left alone. The
            // description must not be null here.
            if (indexOf0 != -1) {
                scheduleDescription = scheduleDescription.replaceAll("(?<!\\d)0:", "12:");
                scheduleListPage.get(i).setDescription(scheduleDescription);
            }
            // Every loaded schedule gets the given persisted flag; removeSelectedItem later uses
            // this flag to decide whether to mark a schedule DELETED.
            scheduleListPage.get(i).setPersisted(persisted);
        }
        return scheduleListPage;
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

    }

    @Override
    public void updateModelUi() {
        // Resizes the grid's spinner to the current number of rows, then notifies all properties
        // so the bindings refresh.
        WebUtil.overrideSpinnerGrid(scheduleGrid, schedulesList.size());
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    public void setSchedulesList(List<RemoteJobSchedule> schedulesList) {
        // A null argument becomes an empty list, so the live list and the snapshot are never null
        // after this setter runs.
        if (schedulesList == null) {
            schedulesList = new ArrayList<>();
        }
        for (RemoteJobSchedule remoteJobSchedule : schedulesList) {
            // Everything passed in counts as already stored, even when the list comes from
            // elsewhere than loadScheduleList.
            remoteJobSchedule.setPersisted(true);
        }
        this.schedulesList = schedulesList;
        // The snapshot is a separate list holding the same schedule objects, so removing rows from
        // the live list does not change it.
        this.originalSchedulesList = new ArrayList<>();
        this.originalSchedulesList.addAll(schedulesList);
        // The pick list is built only if it is still null, so a later call to this setter does not
        // refresh it.
        updatePickList();
        updateModelUi();
    }


    /**
     * Returns the current schedules plus the removed original ones, marked as deleted
     *
     * @return the updated schedules list
     */
    public List<RemoteJobSchedule> getUpdatedSchedulesList() {
        // For each original schedule whose id is missing from the live list, marks it DELETED and
        // appends it. Example: originals 1,2,3 and live 1,3,5 (5 picked) give 1,3,5,2, with 2
        // marked DELETED. Once appended, that id counts as present, so calling this again adds
        // nothing more.
        boolean exists = false;

        if (originalSchedulesList != null) {
            for (RemoteJobSchedule schedule : originalSchedulesList) {

                exists = existsItem(schedule, schedulesList);
                if (!exists) {
                    // Looks the schedule up again in the snapshot by its id; with unique ids this
                    // returns the same object as the loop variable.
                    RemoteJobSchedule remoteJobSchedule = getItemById(schedule.getId(), this.originalSchedulesList);
                    if (remoteJobSchedule != null) {
                        remoteJobSchedule.setStatus(DBStatus.DELETED);
                        schedulesList.add(remoteJobSchedule);
                    }
                }
            }
        }
        updateModelUi();
        return schedulesList;
    }

    private RemoteJobSchedule getItemById(Integer id, List<RemoteJobSchedule> originalSchedulesList) {

        // Returns the first schedule with a matching id, or null when none matches.
        for (RemoteJobSchedule schedule : originalSchedulesList) {
            if (schedule.getId() == (id)) {
                return schedule;
            }
        }
        return null;
    }

    private boolean existsItem(RemoteJobSchedule remoteJobSchedule, List<RemoteJobSchedule> remoteJobSchedules) {
        // True once any schedule in the list has the same id as the given one; an empty list gives
        // false.
        boolean res = false;
        for (RemoteJobSchedule schedule : remoteJobSchedules) {
            if (schedule.getId() == (remoteJobSchedule.getId())) {
                res = true;
                break;
            }
        }
        return res;
    }

    public List<RemoteJobSchedule> getSchedulesList() {
        return this.schedulesList;
    }

    @Override
    public void validate() {
    }

    public DateTimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(DateTimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public List<RemoteJobSchedule> getOriginalSchedulesList() {
        return originalSchedulesList;
    }

    public RemoteJobSchedule getSelectedSchedule() {
        return selectedSchedule;
    }

    public void setSelectedSchedule(RemoteJobSchedule selectedSchedule) {
        this.selectedSchedule = selectedSchedule;
    }

    public RemoteJobSchedule getSelectedScheduleToAdd() {
        return selectedScheduleToAdd;
    }

    public void setSelectedScheduleToAdd(RemoteJobSchedule selectedScheduleToAdd) {
        this.selectedScheduleToAdd = selectedScheduleToAdd;
    }

    public List<RemoteJobSchedule> getSchedulesPickList() {
        return schedulesPickList;
    }

    public void setSchedulesPickList(List<RemoteJobSchedule> schedulesPickList) {
        this.schedulesPickList = schedulesPickList;
    }

    public String getSelectedJobName() {
        return selectedJobName;
    }

    public void setSelectedJobName(String selectedJobName) {
        this.selectedJobName = selectedJobName;
    }

    public boolean isViewDisabled() {
        return viewDisabled;
    }

    public boolean checkExistJobName(String jobName) {
        // Returns true only when a job was loaded before and its name equals the given one. A null
        // stored name, for example after a failed load, always gives false, which forces a reload.
        if (selectedJobName == null) {
            return false;
        }
        if (selectedJobName.equals(jobName)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares the superclass state, then every field through its getter or directly,
        // including the wired components and the view-disabled flag.
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScheduleListModel)) {
            return false;
        }
        ScheduleListModel other = (ScheduleListModel) o;
        // The canEqual check on the other object keeps the comparison symmetric if a subclass
        // overrides canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        if (getSchedulesList() == null ? other.getSchedulesList() != null : !getSchedulesList().equals(other.getSchedulesList())) {
            return false;
        }
        if (getTimeZone() == null ? other.getTimeZone() != null : !getTimeZone().equals(other.getTimeZone())) {
            return false;
        }
        if (getOriginalSchedulesList() == null ? other.getOriginalSchedulesList() != null
                : !getOriginalSchedulesList().equals(other.getOriginalSchedulesList())) {
            return false;
        }
        if (getSelectedSchedule() == null ? other.getSelectedSchedule() != null
                : !getSelectedSchedule().equals(other.getSelectedSchedule())) {
            return false;
        }
        if (getSelectedScheduleToAdd() == null ? other.getSelectedScheduleToAdd() != null
                : !getSelectedScheduleToAdd().equals(other.getSelectedScheduleToAdd())) {
            return false;
        }
        if (getSchedulesPickList() == null ? other.getSchedulesPickList() != null
                : !getSchedulesPickList().equals(other.getSchedulesPickList())) {
            return false;
        }
        if (getSelectedJobName() == null ? other.getSelectedJobName() != null
                : !getSelectedJobName().equals(other.getSelectedJobName())) {
            return false;
        }
        if (schedulePickWindow == null ? other.schedulePickWindow != null
                : !schedulePickWindow.equals(other.schedulePickWindow)) {
            return false;
        }
        if (pickScheduleButton == null ? other.pickScheduleButton != null
                : !pickScheduleButton.equals(other.pickScheduleButton)) {
            return false;
        }
        if (addScheduleWindow == null ? other.addScheduleWindow != null
                : !addScheduleWindow.equals(other.addScheduleWindow)) {
            return false;
        }
        if (closeLink == null ? other.closeLink != null : !closeLink.equals(other.closeLink)) {
            return false;
        }
        if (dialogHelpLink == null ? other.dialogHelpLink != null : !dialogHelpLink.equals(other.dialogHelpLink)) {
            return false;
        }
        if (stepsTab == null ? other.stepsTab != null : !stepsTab.equals(other.stepsTab)) {
            return false;
        }
        if (isViewDisabled() != other.isViewDisabled()) {
            return false;
        }
        if (scheduleGrid == null ? other.scheduleGrid != null : !scheduleGrid.equals(other.scheduleGrid)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof ScheduleListModel;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, in the same order, multiplying by 59 each
        // step, so equal objects get equal hashes. The boolean adds 79 when true and 97 when
        // false, and a null field adds 0.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + super.hashCode();
        result = result * PRIME + (getSchedulesList() == null ? 0 : getSchedulesList().hashCode());
        result = result * PRIME + (getTimeZone() == null ? 0 : getTimeZone().hashCode());
        result = result * PRIME + (getOriginalSchedulesList() == null ? 0 : getOriginalSchedulesList().hashCode());
        result = result * PRIME + (getSelectedSchedule() == null ? 0 : getSelectedSchedule().hashCode());
        result = result * PRIME + (getSelectedScheduleToAdd() == null ? 0 : getSelectedScheduleToAdd().hashCode());
        result = result * PRIME + (getSchedulesPickList() == null ? 0 : getSchedulesPickList().hashCode());
        result = result * PRIME + (getSelectedJobName() == null ? 0 : getSelectedJobName().hashCode());
        result = result * PRIME + (schedulePickWindow == null ? 0 : schedulePickWindow.hashCode());
        result = result * PRIME + (pickScheduleButton == null ? 0 : pickScheduleButton.hashCode());
        result = result * PRIME + (addScheduleWindow == null ? 0 : addScheduleWindow.hashCode());
        result = result * PRIME + (closeLink == null ? 0 : closeLink.hashCode());
        result = result * PRIME + (dialogHelpLink == null ? 0 : dialogHelpLink.hashCode());
        result = result * PRIME + (stepsTab == null ? 0 : stepsTab.hashCode());
        result = result * PRIME + (isViewDisabled() ? 79 : 97);
        result = result * PRIME + (scheduleGrid == null ? 0 : scheduleGrid.hashCode());
        return result;
    }
}
