/*
 * Backs the schedules tab of the job wizard as a ZK MVVM view model: it holds the schedules
 * assigned to the job, lets the user pick more from a list loaded for the instance or instances
 * chosen on the "GENERAL" tab, removes schedules, and opens the schedule wizard in a modal window
 * for new or edit. The composer must be set by init before anything reads sibling tab models
 * through it. setSchedulesList seeds both the current list and an original copy, and the pick list
 * is always the loaded schedules minus those already assigned by name. getUpdatedSchedulesList
 * compares the original and current lists to append removed schedules marked DELETED.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.schedules;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.SQLJobManagerRestClient;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
    protected final static Logger log = Logger.getLogger(SQLJobManagerRestClient.class);
    private static final String SCHEDULE_WIZARD_WINDOW_ID = "scheduleWizardWindow";
    public final static String MODEL_ID = "SCHEDULE LIST";

    public final static String SCHEDULE_WIZARD_ZUL = "components/wizards/jobs/schedules/schedule-wizard.zul";

    /**
     * The schedules currently assigned
     */
    private List<RemoteJobSchedule> schedulesList;

    /**
     * Starts as the JVM default zone; showEditSchedule hands it to the "GENERAL SCHEDULE" model of
     * the schedule wizard, so it must be set before an edit is opened.
     */
    private DateTimeZone timeZone = DateTimeZone.getDefault();
    /**
     * The schedules as originally assigned
     */
    private List<RemoteJobSchedule> originalSchedulesList;


    /**
     * Selected Schedule in Recurrences List
     **/
    private RemoteJobSchedule selectedSchedule;

    /**
     * Selected Schedule from pick lists
     **/
    private RemoteJobSchedule selectedScheduleToAdd;

    /**
     * The list of schedules to pick from the schedules pick window.
     */
    private List<RemoteJobSchedule> schedulesPickList;

    @Wire
    private Window schedulePickWindow;

    @Wire
    private Button pickScheduleButton;

    @Wire
    private Window addScheduleWindow;

    @Wire
    private A closeLink;

    @Wire
    private A dialogHelpLink;

    @Wire
    private Vlayout stepsTab;

    /**
     * Only read and written through its accessors and compared in equals; loadScheduleList uses
     * its own local instance id, not this field.
     */
    private Integer instanceId;

    private boolean viewDisabled;

    @Wire
    private IxleriaGrid scheduleGrid;

    /**
     * A read-only session disables the view; there is no setter, so this is the only place
     * viewDisabled becomes true.
     */
    public ScheduleListModel() {
        if (SessionUtil.isReadOnly()) {
            viewDisabled = true;
        }
    }

    @Override
    public Component getCurrentTab() {
        return this.stepsTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.stepsTab = (Vlayout) currentTab;
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }


    /**
     * The binder passes the wizard composer as the "composer" binding parameter; storing it lets
     * afterCompose select this tab and lets loadScheduleList reach the "GENERAL" model.
     */
    @Init
    public void init(@BindingParam("composer") IxleriaWizardComposer composer) {
        setComposer(composer);
    }

    /**
     * After composition the current list is a fresh empty ArrayList, replacing any list set
     * earlier, and the grid's spinner is sized for zero rows.
     */
    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        this.schedulesList = new ArrayList<RemoteJobSchedule>();
        // A null binder and null bean scope post the change to the default queue so bound
        // components reread schedulesList.
        BindUtils.postNotifyChange(null, null, this, "schedulesList");
        composer.selectTab(this);
        WebUtil.overrideSpinnerGrid(this.scheduleGrid, this.schedulesList.size());
    }

    /**
     * Opens the schedule wizard in "New" mode only when no component with the wizard window id
     * exists on the desktop, so a second click while it is open does nothing.
     */
    @Command("showAddSchedule")
    public void showAddSchedule() {
        log.debug(" ScheduleListModel.class - showAddSchedule() - Entering");
        Component component = WebUtil.getComponentById(Executions.getCurrent().getDesktop(), SCHEDULE_WIZARD_WINDOW_ID);
        if (component == null) {
            addScheduleWindow = (Window) Executions.createComponents(SCHEDULE_WIZARD_ZUL, null, null);
            // The wizard ZUL is expected to have an IxleriaTabbedWizard as the window's first
            // child; its composer is cast to ScheduleWizardComposer and linked back to this tab's
            // composer through setFatherComposer.
            IxleriaTabbedWizard aux = (IxleriaTabbedWizard) addScheduleWindow.getChildren().get(0);
            ScheduleWizardComposer composer = (ScheduleWizardComposer) aux.getComposer();
            composer.setFatherComposer(this.composer);
            composer.setCurrentMode("New");
            addScheduleWindow.setSclass("wizard-top");
            addScheduleWindow.doModal();
            // This exit message is only logged when a window was actually created.
            log.debug(" ScheduleListModel.class - showAddSchedule() - Exiting");
        }
    }


    /**
     * Does nothing without a selected schedule or while a wizard window is already open; otherwise
     * it opens the wizard in "Edit" mode on the selected schedule.
     */
    @Command("showEditSchedule")
    public void showEditSchedule() {
        log.debug(" ScheduleListModel.class - showEditSchedule() - Entering");
        if (selectedSchedule == null) {
            return;
        }
        Component component = WebUtil.getComponentById(Executions.getCurrent().getDesktop(), SCHEDULE_WIZARD_WINDOW_ID);
        if (component != null) {
            return;
        }
        addScheduleWindow = (Window) Executions.createComponents(SCHEDULE_WIZARD_ZUL, null, null);
        IxleriaTabbedWizard aux = (IxleriaTabbedWizard) addScheduleWindow.getChildren().get(0);
        ScheduleWizardComposer composer = (ScheduleWizardComposer) aux.getComposer();
        // The edit path needs the "GENERAL SCHEDULE" model from the wizard composer's model map to
        // hand it this tab's time zone; a missing entry would make the cast yield null and the
        // next call throw.
        ScheduleGeneralModel scheduleGeneralModel = (ScheduleGeneralModel) aux.getComposer().getModels().get("GENERAL SCHEDULE");
        log.debug(" ScheduleListModel.class - showEditSchedule() - Value of timeZone : " + this.timeZone);
        scheduleGeneralModel.setTimeZone(this.timeZone);
        composer.setFatherComposer(this.composer);
        composer.setCurrentMode("Edit");
        log.debug(" ScheduleListModel.class - showEditSchedule() - Calling setCurrentRemoteJobSchedule");
        composer.setCurrentRemoteJobSchedule(this.selectedSchedule);
        log.debug(" ScheduleListModel.class - showEditSchedule() - Called setCurrentRemoteJobSchedule");
        addScheduleWindow.setSclass("wizard-top");
        addScheduleWindow.doModal();
        // The selection is cleared after the modal is shown and the change is posted, so the list
        // no longer shows a selected row.
        selectedSchedule = null;
        BindUtils.postNotifyChange(null, null, this, "selectedSchedule");
    }


    /**
     * Clears any earlier pick, reloads the pick list so it reflects the current assignments, and
     * then shows the pick window modally.
     */
    @Command("showPickDialog")
    public void showPickDialog() {
        // reset
        selectedScheduleToAdd = null;
        // refresh
        updatePickList();
        BindUtils.postNotifyChange(null, null, this, "schedulesPickList");
        // display modal dialog
        schedulePickWindow.setVisible(true);
        schedulePickWindow.doModal();
    }

    /**
     * Loads schedules flagged as persisted, then drops any whose name matches a schedule already
     * in schedulesList.
     */
    private void updatePickList() {
        schedulesPickList = loadScheduleList(true);
        schedulesPickList = removeAssociatedSchedules(schedulesPickList, schedulesList);
    }

    /**
     * Matching is by name, not by id, and the pick list passed in is modified in place and
     * returned.
     */
    private List<RemoteJobSchedule> removeAssociatedSchedules(List<RemoteJobSchedule> schedulesPickList, List<RemoteJobSchedule> schedulesList) {
        for (int j = 0; j < schedulesList.size(); j++) {
            for (int i = 0; i < schedulesPickList.size(); i++) {
                if (schedulesList.get(j).getName().equals(schedulesPickList.get(i).getName())) {
                    schedulesPickList.remove(i);
                    i = 0;
                }
            }
        }
        return schedulesPickList;
    }


    /**
     * With nothing picked, the window is just closed. Otherwise the pick is marked PICKED and
     * added to schedulesList, then removed from the pick list so it cannot be chosen twice before
     * the next reload.
     */
    @Command("addSelectedSchedule")
    public void addSelectedSchedule() {
        if (selectedScheduleToAdd == null) {
            closePickScheduleWindow();
            return;
        }

        log.debug("adding " + selectedScheduleToAdd.toString());
        addSchedule(selectedScheduleToAdd);
        this.schedulesPickList.remove(selectedScheduleToAdd);
        closePickScheduleWindow();
    }

    /**
     * Only hides the pick window; it is shown again by showPickDialog.
     */
    @Command("closePickScheduleWindow")
    public void closePickScheduleWindow() {
        schedulePickWindow.setVisible(false);
    }

    /**
     * Removes the selected schedule from the current list. A schedule marked persisted goes back
     * to the pick list with status NONE, and a non-persisted one is simply dropped. Posting "*"
     * refreshes every bound property.
     */
    @Command("removeSelectedItem")
    public void removeSelectedItem() {
        if (this.selectedSchedule != null) {
            log.debug("removing " + this.selectedSchedule.toString());
            if (selectedSchedule.isPersisted()) {
                selectedSchedule.setStatus(DBStatus.NONE);
                // This assumes schedulesPickList has already been built by setSchedulesList or
                // showPickDialog.
                this.schedulesPickList.add(selectedSchedule);
            }
            this.schedulesList.remove(this.selectedSchedule);
            this.selectedSchedule = null;
            BindUtils.postNotifyChange(null, null, this, "*");
        }
    }

    /**
     * This click handler on the wired closeLink is bound by the selector, not by the binder, and
     * only hides the pick window.
     */
    @Listen("onClick = #closeLink")
    public void closePickScheduleWindow(Event evnt) {
        closePickScheduleWindow();
    }

    /**
     * This tab has no child models, so the method ignores its argument.
     */
    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {}

    /**
     * Marks a schedule PICKED as newly associated, appends it to the current list and posts the
     * change.
     */
    protected void addSchedule(RemoteJobSchedule rjs) {
        rjs.setStatus(DBStatus.PICKED);
        this.schedulesList.add(rjs);
        BindUtils.postNotifyChange(null, null, this, "schedulesList");
    }

    /**
     * Builds the list of schedules available for the instance or instances chosen on the "GENERAL"
     * tab and stamps each with the given persisted flag. With no instance ids there, the single
     * selected instance is used, and with neither the result is empty. Each service call passes 0,
     * 0 and the instance id. A failed call shows an error box, and the method then goes on to read
     * the page wrapper it holds.
     */
    protected List<RemoteJobSchedule> loadScheduleList(boolean persisted) {
        PaginationWrapper<RemoteJobSchedule> schedulesPageWrapper = new PaginationWrapper<RemoteJobSchedule>();
        List<RemoteJobSchedule> scheduleListPage = new ArrayList<RemoteJobSchedule>();
        List<Integer> instanceids = new ArrayList<Integer>();
        JobGeneralModel firstTab = (JobGeneralModel) composer.getModels().get("GENERAL");
        Instance instance = firstTab.getInstance();
        Integer instanceId = 0;
        // When the "GENERAL" tab lists instance ids, they take precedence over its single selected
        // instance.
        if (firstTab.getInstanceIds().size() == 0) {
            if (instance != null) {
                instanceId = instance.getId();
                try {
                    schedulesPageWrapper = ServiceFacade.INSTANCE.getRemoteJobScheduleService().getRemoteJobSchedulesForInstances(0, 0, instanceId);
                } catch (Exception exception) {
                    WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
                }
                for (int k = 0; k < schedulesPageWrapper.getPage().size(); k++) {
                    scheduleListPage.add(schedulesPageWrapper.getPage().get(k));
                }
                for (int i = 0; i < scheduleListPage.size(); i++) {
                    String description = scheduleListPage.get(i).getDescription();
                    // Every "0:" not preceded by a digit becomes "12:"; for example "at 0:30" becomes
                    // "at 12:30", while "at 10:30" and "at 20:30" are left as is.
                    int indexOf0 = description.indexOf("0:");
                    // replaceAll only runs when "0:" occurs at all; a match preceded by a digit,
                    // such as "10:30", leaves the text unchanged but it is still set back.
                    if (indexOf0 != -1) {
                        description = description.replaceAll("(?<!\\d)0:", "12:");
                        scheduleListPage.get(i).setDescription(description);
                    }
                    // Every loaded schedule gets the same flag; updatePickList passes true so
                    // removeSelectedItem later returns these to the pick list.
                    scheduleListPage.get(i).setPersisted(persisted);
                }
            }
        } else {
            for (int i = 0; i < firstTab.getInstanceIds().size(); i++) {
                // Ids are held as strings and parsed here, outside the try, so a non-numeric id
                // throws NumberFormatException out of this method.
                instanceId = Integer.parseInt(firstTab.getInstanceIds().get(i));
                try {
                    schedulesPageWrapper = ServiceFacade.INSTANCE.getRemoteJobScheduleService().getRemoteJobSchedulesForInstances(0, 0, instanceId);
                } catch (Exception exception) {
                    WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
                }
                for (int j = 0; j < schedulesPageWrapper.getPage().size(); j++) {
                    scheduleListPage.add(schedulesPageWrapper.getPage().get(j));
                }
                // Each pass rewrites and flags the whole accumulated list, not just the page just
                // added. Repeating the rewrite on earlier entries changes nothing, because "12:"
                // contains no "0:".
                for (int j = 0; j < scheduleListPage.size(); j++) {
                    String description = scheduleListPage.get(j).getDescription();
                    // This is the same "0:" to "12:" rewrite as in the single-instance branch.
                    int indexOf0 = description.indexOf("0:");
                    if (indexOf0 != -1) {
                        description = description.replaceAll("(?<!\\d)0:", "12:");
                        scheduleListPage.get(j).setDescription(description);
                    }
                    scheduleListPage.get(j).setPersisted(persisted);
                }
            }
        }

        return scheduleListPage;
    }

    /**
     * Resizes the grid spinner to the current row count and posts "*" so all bound properties
     * reload.
     */
    @Override
    public void updateModelUi() {
        WebUtil.overrideSpinnerGrid(this.scheduleGrid, this.schedulesList.size());
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * Set ModelObject
     *
     * @param offLineSchedules
     */
    public void setSchedulesList(List<RemoteJobSchedule> offLineSchedules) {
        // Seeds the tab from existing schedules: null becomes an empty list, every entry is
        // flagged persisted, and a separate original list holding the same elements is kept for
        // getUpdatedSchedulesList. The list passed in becomes the live schedulesList, not a copy.
        // updatePickList then needs the composer and its "GENERAL" model to be in place.
        if (offLineSchedules == null)
            offLineSchedules = new ArrayList<RemoteJobSchedule>();

        for (RemoteJobSchedule remoteJobSchedule : offLineSchedules) {
            remoteJobSchedule.setPersisted(true);
        }

        this.schedulesList = offLineSchedules;
        originalSchedulesList = new ArrayList<RemoteJobSchedule>();
        originalSchedulesList.addAll(this.schedulesList);
        updatePickList();
        updateModelUi();
    }
/**
 * Gets the object to persist
 * **/
    public List<RemoteJobSchedule> getUpdatedSchedulesList() {
        // Returns the live schedulesList with every originally assigned schedule whose id is no
        // longer present appended and marked DELETED. For example, original ids {1, 2, 3} and
        // current ids {1, 3, 7} give {1, 3, 7, 2} with 2 set to DELETED. A second call appends
        // nothing more, because id 2 is now in the list. With no original list, the current list
        // is returned unchanged.
        boolean exists = false;

        if (originalSchedulesList != null) {
            for (RemoteJobSchedule schedule : originalSchedulesList) {

                exists = existsItem(schedule, schedulesList);

                if (exists == false) {
                    // Looks up the schedule by id in the original list; this returns the first
                    // original entry with that id, which is the schedule itself unless ids repeat.
                    RemoteJobSchedule remoteJobSchedule = getItemById(schedule.getId(), originalSchedulesList);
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

    /**
     * A linear scan by id. Objects.equals makes two null ids count as a match.
     */
    private boolean existsItem(RemoteJobSchedule remoteJobSchedule, List<RemoteJobSchedule> remoteJobSchedules) {
        boolean res = false;
        for (RemoteJobSchedule schedule : remoteJobSchedules) {
            if (Objects.equals(schedule.getId(), remoteJobSchedule.getId())) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Returns the first schedule whose id equals the given int, or null when none does.
     */
    private RemoteJobSchedule getItemById(int id, List<RemoteJobSchedule> remoteJobSchedules) {
        for (RemoteJobSchedule schedule : remoteJobSchedules) {
            if (schedule.getId() == id) {
                return schedule;
            }
        }
        return null;
    }


    /**
     * This tab performs no checks of its own.
     */
    @Override
    public void validate() {
    }

    /**
     * Compares the superclass state, every data field and every wired component. canEqual lets a
     * subclass that overrides it refuse equality, which keeps the check symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScheduleListModel)) {
            return false;
        }
        ScheduleListModel other = (ScheduleListModel) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        // The list fields are compared by their contents, so two models holding equal schedules in
        // the same order count as equal here.
        Object thisSchedulesList = getSchedulesList();
        Object otherSchedulesList = other.getSchedulesList();
        if (thisSchedulesList == null ? otherSchedulesList != null : !thisSchedulesList.equals(otherSchedulesList)) {
            return false;
        }
        Object thisTimeZone = getTimeZone();
        Object otherTimeZone = other.getTimeZone();
        if (thisTimeZone == null ? otherTimeZone != null : !thisTimeZone.equals(otherTimeZone)) {
            return false;
        }
        Object thisOriginalSchedulesList = getOriginalSchedulesList();
        Object otherOriginalSchedulesList = other.getOriginalSchedulesList();
        if (thisOriginalSchedulesList == null ? otherOriginalSchedulesList != null
                : !thisOriginalSchedulesList.equals(otherOriginalSchedulesList)) {
            return false;
        }
        Object thisSelectedSchedule = getSelectedSchedule();
        Object otherSelectedSchedule = other.getSelectedSchedule();
        if (thisSelectedSchedule == null ? otherSelectedSchedule != null
                : !thisSelectedSchedule.equals(otherSelectedSchedule)) {
            return false;
        }
        Object thisSelectedScheduleToAdd = getSelectedScheduleToAdd();
        Object otherSelectedScheduleToAdd = other.getSelectedScheduleToAdd();
        if (thisSelectedScheduleToAdd == null ? otherSelectedScheduleToAdd != null
                : !thisSelectedScheduleToAdd.equals(otherSelectedScheduleToAdd)) {
            return false;
        }
        Object thisSchedulesPickList = getSchedulesPickList();
        Object otherSchedulesPickList = other.getSchedulesPickList();
        if (thisSchedulesPickList == null ? otherSchedulesPickList != null
                : !thisSchedulesPickList.equals(otherSchedulesPickList)) {
            return false;
        }
        Object thisSchedulePickWindow = schedulePickWindow;
        Object otherSchedulePickWindow = other.schedulePickWindow;
        if (thisSchedulePickWindow == null ? otherSchedulePickWindow != null
                : !thisSchedulePickWindow.equals(otherSchedulePickWindow)) {
            return false;
        }
        Object thisPickScheduleButton = pickScheduleButton;
        Object otherPickScheduleButton = other.pickScheduleButton;
        if (thisPickScheduleButton == null ? otherPickScheduleButton != null
                : !thisPickScheduleButton.equals(otherPickScheduleButton)) {
            return false;
        }
        Object thisAddScheduleWindow = addScheduleWindow;
        Object otherAddScheduleWindow = other.addScheduleWindow;
        if (thisAddScheduleWindow == null ? otherAddScheduleWindow != null
                : !thisAddScheduleWindow.equals(otherAddScheduleWindow)) {
            return false;
        }
        Object thisCloseLink = closeLink;
        Object otherCloseLink = other.closeLink;
        if (thisCloseLink == null ? otherCloseLink != null : !thisCloseLink.equals(otherCloseLink)) {
            return false;
        }
        Object thisDialogHelpLink = dialogHelpLink;
        Object otherDialogHelpLink = other.dialogHelpLink;
        if (thisDialogHelpLink == null ? otherDialogHelpLink != null
                : !thisDialogHelpLink.equals(otherDialogHelpLink)) {
            return false;
        }
        Object thisStepsTab = stepsTab;
        Object otherStepsTab = other.stepsTab;
        if (thisStepsTab == null ? otherStepsTab != null : !thisStepsTab.equals(otherStepsTab)) {
            return false;
        }
        Object thisInstanceId = getInstanceId();
        Object otherInstanceId = other.getInstanceId();
        if (thisInstanceId == null ? otherInstanceId != null : !thisInstanceId.equals(otherInstanceId)) {
            return false;
        }
        // viewDisabled is a primitive, so it is compared directly rather than null-checked.
        if (isViewDisabled() != other.isViewDisabled()) {
            return false;
        }
        Object thisScheduleGrid = scheduleGrid;
        Object otherScheduleGrid = other.scheduleGrid;
        if (thisScheduleGrid == null ? otherScheduleGrid != null : !thisScheduleGrid.equals(otherScheduleGrid)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof ScheduleListModel;
    }

    /**
     * Folds the same fields as equals with multiplier 59, using 0 for null and 79 or 97 for the
     * boolean. Because the lists are included, the hash changes whenever schedules are added or
     * removed.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + super.hashCode();
        Object schedulesListValue = getSchedulesList();
        result = result * 59 + (schedulesListValue == null ? 0 : schedulesListValue.hashCode());
        Object timeZoneValue = getTimeZone();
        result = result * 59 + (timeZoneValue == null ? 0 : timeZoneValue.hashCode());
        Object originalSchedulesListValue = getOriginalSchedulesList();
        result = result * 59 + (originalSchedulesListValue == null ? 0 : originalSchedulesListValue.hashCode());
        Object selectedScheduleValue = getSelectedSchedule();
        result = result * 59 + (selectedScheduleValue == null ? 0 : selectedScheduleValue.hashCode());
        Object selectedScheduleToAddValue = getSelectedScheduleToAdd();
        result = result * 59 + (selectedScheduleToAddValue == null ? 0 : selectedScheduleToAddValue.hashCode());
        Object schedulesPickListValue = getSchedulesPickList();
        result = result * 59 + (schedulesPickListValue == null ? 0 : schedulesPickListValue.hashCode());
        Object schedulePickWindowValue = schedulePickWindow;
        result = result * 59 + (schedulePickWindowValue == null ? 0 : schedulePickWindowValue.hashCode());
        Object pickScheduleButtonValue = pickScheduleButton;
        result = result * 59 + (pickScheduleButtonValue == null ? 0 : pickScheduleButtonValue.hashCode());
        Object addScheduleWindowValue = addScheduleWindow;
        result = result * 59 + (addScheduleWindowValue == null ? 0 : addScheduleWindowValue.hashCode());
        Object closeLinkValue = closeLink;
        result = result * 59 + (closeLinkValue == null ? 0 : closeLinkValue.hashCode());
        Object dialogHelpLinkValue = dialogHelpLink;
        result = result * 59 + (dialogHelpLinkValue == null ? 0 : dialogHelpLinkValue.hashCode());
        Object stepsTabValue = stepsTab;
        result = result * 59 + (stepsTabValue == null ? 0 : stepsTabValue.hashCode());
        Object instanceIdValue = getInstanceId();
        result = result * 59 + (instanceIdValue == null ? 0 : instanceIdValue.hashCode());
        result = result * 59 + (isViewDisabled() ? 79 : 97);
        Object scheduleGridValue = scheduleGrid;
        result = result * 59 + (scheduleGridValue == null ? 0 : scheduleGridValue.hashCode());
        return result;
    }

    /**
     * This returns the live list that the commands and getUpdatedSchedulesList mutate, not a copy.
     */
    public List<RemoteJobSchedule> getSchedulesList() {
        return schedulesList;
    }

    public DateTimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Must be called before showEditSchedule for the wizard to receive a zone other than the
     * default.
     */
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

    /**
     * This is null until setSchedulesList or showPickDialog builds it.
     */
    public List<RemoteJobSchedule> getSchedulesPickList() {
        return schedulesPickList;
    }

    /**
     * A list set here is replaced the next time updatePickList runs.
     */
    public void setSchedulesPickList(List<RemoteJobSchedule> schedulesPickList) {
        this.schedulesPickList = schedulesPickList;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * This is true only for read-only sessions, as decided once in the constructor.
     */
    public boolean isViewDisabled() {
        return viewDisabled;
    }
}
