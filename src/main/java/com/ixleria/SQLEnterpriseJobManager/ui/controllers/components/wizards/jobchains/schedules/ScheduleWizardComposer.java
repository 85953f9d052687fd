/*
 * Runs a one-tab wizard that adds or edits a single job-chain schedule inside a parent wizard that
 * owns a schedule list. The tab model stored under "GENERAL SCHEDULE" builds and validates the
 * schedule. On save, the composer reads the parent's "SCHEDULE LIST" model and either appends the
 * new schedule or replaces the one being edited. It then fills in a readable description from the
 * remote schedule service, refreshes the list and closes. Before saving, currentMode must hold
 * ADD_MODE or EDIT_MODE, and in edit mode the current schedule must be the same entry held in the
 * list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.schedules;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainGeneralModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.zul.ListModelList;

@AfterCompose(superclass = true)
public class ScheduleWizardComposer extends IxleriaWizardComposer {

    private static final Logger log = LoggerFactory
            .getLogger(ScheduleWizardComposer.class);

    private static final long serialVersionUID = 1L;

    private static final String GENERAL_ZUL = "components/wizards/jobchains/schedules/schedule-wizard-general.zul";

    /**
     * saveData compares currentMode against this value and the one below; any other value,
     * including the initial empty string, stores nothing, yet the list is still refreshed and the
     * window closed.
     */
    static final String ADD_MODE = "New";

    static final String EDIT_MODE = "Edit";

    String currentMode = "";

    private String mainClassName = "job-schedule-popup";

    private List<ScheduleType> scheduleTypes;

    private RemoteJobSchedule currentRemoteJobSchedule;

    /**
     * Static, so the label is resolved once when the class loads and is shared by every instance.
     */
    public static String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-job-chain-schedule");

    public ScheduleWizardComposer() {  super.setShowTipsOne(true); }

    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {

        // This is the only tab; its tip text is passed as a one-element list.
        WizardConfig tabGeneral = new WizardConfig("SCHEDULE", GENERAL_ZUL,
                Arrays.asList("Specify the SQL Server jobs you want to register with SQL Job Manager for monitoring. \nSeparate multiple instances with a semicolon.\nUse the Browse button to get a " +
                        "list of instance names discovered by the SQL Job Manager service."),
                "", mainTitle);

        List<WizardConfig> tabsList = new ArrayList<WizardConfig>();
        tabsList.add(tabGeneral);
        return tabsList;
    }

    /**
     * Asks the remote schedule service to fill in a description for the schedule, scoped to the
     * given instance ids, and rewrites hour zero before returning it.
     */
    public String getDescription(RemoteJobSchedule remoteJobSchedule, List<Integer> instanceIds) {

        try {
            remoteJobSchedule = ServiceFacade
                    .INSTANCE
                    .getRemoteJobScheduleService()
                    .getDescriptionForRemoteJobSchedule(remoteJobSchedule, instanceIds);
            if (remoteJobSchedule != null) {
                String description = remoteJobSchedule.getDescription();
                // Hour "0:" is shown as "12:" unless it is part of a longer number such as "10:"
                int indexOf0 = description.indexOf("0:");
                if (indexOf0 != -1) {
                    // The negative lookbehind keeps digits such as "10:" or "20:" intact, so "at
                    // 0:15 and 10:00" becomes "at 12:15 and 10:00".
                    description = description.replaceAll("(?<!\\d)0:", "12:");
                    remoteJobSchedule.setDescription(description);
                }
            }
            return remoteJobSchedule.getDescription();
        } catch (Exception ex) {
            // Any failure, from the service or from a null result, yields an empty description
            // instead of an exception.
            return "";
        }
    }

    /**
     * The types are fetched again on every call; if the service fails, the caller gets an empty
     * list.
     */
    public ListModelList<ScheduleType> getScheduleTypes() {
        try {
            return new ListModelList<ScheduleType>(ServiceFacade
                    .INSTANCE.getJobSchedulesService()
                    .getJobScheduleTypes());
        } catch (Exception ex) {
            return new ListModelList<ScheduleType>(new ArrayList<ScheduleType>());
        }
    }

    public void setCurrentRemoteJobSchedule(RemoteJobSchedule currentRemoteJobSchedule) {

        this.currentRemoteJobSchedule = currentRemoteJobSchedule;
        // The tab models must already exist when this runs. It keeps the composer and the tab
        // model pointing at the same schedule, which saveData later uses as the search key.
        ScheduleGeneralModel scheduleGeneral = (ScheduleGeneralModel) getModels()
                .get("GENERAL SCHEDULE");
        scheduleGeneral.setCurrentRemoteJobSchedule(currentRemoteJobSchedule);
    }

    public void setScheduleTypes(List<ScheduleType> scheduleTypes) {
        this.scheduleTypes = scheduleTypes;
    }

    @Override
    public void onFinish() {

        // Finishing only validates here and does not call super.onFinish.
        this.validate();
    }

    @Override
    public void validate() {
        // The base checks run first, then the general tab model's own checks.
        super.validate();

        ScheduleGeneralModel scheduleGeneral = (ScheduleGeneralModel) getModels()
                .get("GENERAL SCHEDULE");

        scheduleGeneral.validate();

    }

    @Override
    public void saveData() {
        super.saveData();
        // The list model belongs to the parent composer, not to this wizard.
        ScheduleListModel scheduleListModel = (ScheduleListModel) getFatherComposer()
                .getModels().get("SCHEDULE LIST");

        ScheduleGeneralModel scheduleGeneral = (ScheduleGeneralModel) getModels()
                .get("GENERAL SCHEDULE");

        // If setupSchedule returns null, nothing is added or replaced, but the list is still
        // refreshed and the window closed.
        RemoteJobSchedule remoteJobSchedule = scheduleGeneral.setupSchedule();
        List<Integer> instanceIds = new ArrayList<Integer>();

        // The instance id comes from the job selected on the job-chain "GENERAL" tab, reached
        // through the list model's own composer, so the description lookup covers that one
        // instance.
        JobChainGeneralModel jobGeneralModelTab = (JobChainGeneralModel) ((ScheduleListModel)scheduleListModel)
                .getComposer().getModels().get("GENERAL");
        instanceIds.add(jobGeneralModelTab.getSelectedJob().getInstanceId());

        if (remoteJobSchedule != null) {

            List<RemoteJobSchedule> scheduleList = scheduleListModel
                    .getSchedulesList();

            if (currentMode.equals(ADD_MODE)) {
                remoteJobSchedule.setStatus(DBStatus.NEW);
                scheduleListModel.getSchedulesList().add(remoteJobSchedule);
            } else if (currentMode.equals(EDIT_MODE)) {
                remoteJobSchedule.setStatus(DBStatus.UPDATED);
                // Finding the entry relies on RemoteJobSchedule equality, so the current schedule
                // must be present in the list.
                int index = scheduleList
                        .indexOf(getCurrentRemoteJobSchedule());
                scheduleListModel.getSchedulesList().set(index,
                        remoteJobSchedule);
            }
            log.debug(currentMode + " Schedule: " + remoteJobSchedule.toString());
            // The description is set after the schedule is already in the list; the list holds
            // this same object, so it shows the new text once refreshed.
            remoteJobSchedule.setDescription(getDescription(remoteJobSchedule, instanceIds));
        }
        scheduleListModel.updateModelUi();
        closeWindow();
    }

    public String getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(String currentMode) {
        this.currentMode = currentMode;
    }

    @Override
    public String getMainClassName() {
        return mainClassName;
    }

    public RemoteJobSchedule getCurrentRemoteJobSchedule() {
        return currentRemoteJobSchedule;
    }

}
