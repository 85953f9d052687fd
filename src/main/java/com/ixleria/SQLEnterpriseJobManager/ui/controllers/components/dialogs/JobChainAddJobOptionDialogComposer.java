/*
 * Drives a modal dialog that asks how a job should be added to a job chain: add it as is, cancel,
 * save a renamed clone, or disable the job's schedules and save it. Each static launch overload
 * builds the window from its zul page, gets this composer back from the window attribute stored in
 * doAfterCompose, sets either the job or the chain id, and shows the window modally. After doModal
 * returns it gives back that same field, which the save or cancel handlers may have replaced, set
 * to null or set to 0. A positive chain id switches the dialog into a reduced chain mode.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.NotifyConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

/**
 * One instance serves one dialog, and its remoteJob or jobChainId field is the dialog's answer,
 * read by launch once the modal window returns.
 */
public class JobChainAddJobOptionDialogComposer extends ModalDialogComposer {
    private final static Logger log = LoggerFactory.getLogger(JobChainAddJobOptionDialogComposer.class);
    public static final String MODEL_ID = "JOB_CHAIN_ADD_JOB_OPTIONS";

    /**
     * On exit this holds one of three values: the job passed in (add, or disable schedules), null
     * (cancel), or the newly built clone after the job service reports success.
     */
    private RemoteJob remoteJob;
    /**
     * A value above 0 routes onClickSave into chain mode. Cancel resets it to 0, which is the
     * value launch(int) then returns.
     */
    private int jobChainId;
    RemoteJob newJob;
    /**
     * Set from the job in onClickSave, then replaced with fresh copies when cloning, or edited in
     * place when disabling schedules.
     */
    List<RemoteJobSchedule> remoteJobSchedules;
    List<RemoteStep> remoteSteps;
    NotifyConfiguration notifyConfiguration;

    @Wire
    private Radiogroup addOptions;

    @Wire
    private Button saveButton;

    @Wire
    private Button cancelButton;

    private String selectedOption = "addJob";

    private boolean enable;

    @Wire
    private Textbox cloneJobName;

    @Wire
    private Label addJobLabel;
    private AnnotateDataBinder annotateDataBinder;

    protected LinkedList<WrongValueException> errors = new LinkedList<WrongValueException>();

    private static final String CLONE_JOB_NAME = "New Job Name";

    /**
     * Job mode shows every radio option. The returned job is whatever the handlers left in
     * remoteJob.
     */
    public static RemoteJob launch(final RemoteJob remoteJob) {
        JobChainAddJobOptionDialogComposer jobChainAddJobOptionDialogComposer = create();
        jobChainAddJobOptionDialogComposer.setRemoteJob(remoteJob);
        jobChainAddJobOptionDialogComposer.doModel();
        return jobChainAddJobOptionDialogComposer.getRemoteJob();
    }

    /**
     * Chain mode gives back the chain id unchanged for add, or 0 after cancel.
     */
    public static int launch(final int jobChainId) {
        JobChainAddJobOptionDialogComposer jobChainAddJobOptionDialogComposer = create();
        jobChainAddJobOptionDialogComposer.setJobChainId(jobChainId);
        jobChainAddJobOptionDialogComposer.doJobChainModel();
        return jobChainAddJobOptionDialogComposer.getJobChainId();
    }

    private void doModel() {
        ((Window) getSelf()).doModal();
    }

    private void doJobChainModel() {
        // Hides the third and fourth radio items and the clone-name controls; the chain branch of
        // onClickSave only reacts to chkAddJob and chkAddCancel.
        addOptions.getItemAtIndex(2).setVisible(false);
        addOptions.getItemAtIndex(3).setVisible(false);
        addJobLabel.setVisible(false);
        cloneJobName.setVisible(false);
        ((Window) getSelf()).doModal();
    }

    private static JobChainAddJobOptionDialogComposer create() {
        // The cast only works if doAfterCompose stored this composer under "COMPOSER" while the
        // page's components were created; otherwise the attribute is absent and create returns
        // null.
        Window window = (Window) Executions.createComponents("components/dialogs/job-chain-add-job-options-dialog.zul", null, null);
        return (JobChainAddJobOptionDialogComposer) window.getAttribute("COMPOSER");
    }

    @Override
    public void doAfterCompose(Window window) throws Exception {
        super.doAfterCompose(window);

        // The key that create() reads back after creating the components.
        window.setAttribute("COMPOSER", this);

        // The binder is built on the window and only exposed through getAnnotateDataBinder.
        this.annotateDataBinder = new AnnotateDataBinder(window);

        //set selected radio button
        addOptions.setSelectedIndex(0);
    }

    //apply the selected add option
    @Listen("onClick = #saveButton")
    public void onClickSave() {

        // Chain mode takes precedence over everything below. Any selection other than add or
        // cancel just returns and leaves the window open.
        if (getJobChainId() > 0) {
            if (addOptions.getSelectedItem().getId().equals("chkAddJob")) {
                ((Window) getSelf()).detach();
            } else if (addOptions.getSelectedItem().getId().equals("chkAddCancel")) {
                jobChainId = 0;
                ((Window) getSelf()).detach();
            }
            return;
        }
        // Captured before branching, so the disable branch edits the job's own schedule list and
        // notify configuration rather than copies.
        remoteJobSchedules = remoteJob.getRemoteSchedules();
        remoteSteps = remoteJob.getRemoteSteps();
        notifyConfiguration = remoteJob.getNotifyConfiguration();
        int instanceId = remoteJob.getInstanceId();

        int countSchedules = 0;

        if (addOptions.getSelectedItem().getId().equals("chkAddJob")) {
            ((Window) getSelf()).detach();
        } else if (addOptions.getSelectedItem().getId().equals("chkAddCancel")) {
            remoteJob = null;
            ((Window) getSelf()).detach();
        } else if (addOptions.getSelectedItem().getId().equals("chkCloneJob")) {

            String newJobName = cloneJobName.getValue();
            // The emptiness check uses the trimmed text, but the untrimmed newJobName becomes the
            // clone's name.
            if (cloneJobName.getValue() != null && !cloneJobName.getValue().trim().isEmpty()) {
                // validate returns true when a forbidden character is present, so true shows an
                // error and keeps the dialog open.
                if (validate(newJobName)) {
                    WebUtil.showErrorBox("Sjm.Labels.job-chain-designer-add-job-clone");
                } else {
                    RemoteJob newRemoteJob = new RemoteJob();
                    // Id 0 marks the clone as a job that does not exist yet for addJob.
                    newRemoteJob.setId(0);
                    newRemoteJob.setEnabled(remoteJob.getEnabled());
                    newRemoteJob.setCategoryId(remoteJob.getCategoryId());
                    newRemoteJob.setCategoryName(remoteJob.getCategoryName());
                    newRemoteJob.setDescription(remoteJob.getDescription());
                    newRemoteJob.setOwner(remoteJob.getOwner());
                    newRemoteJob.setStartStepId(remoteJob.getStartStepId());
                    newRemoteJob.setName(newJobName);

                    // Example: a source job with 3 schedules gives 3 new schedule objects, each
                    // with id -1.
                    countSchedules = remoteJob.getRemoteSchedules().size();

                    remoteJobSchedules = new LinkedList<RemoteJobSchedule>();
                    for (int i = 0; i < countSchedules; i++) {
                        // Every schedule is copied with id -1 before the list is attached to the
                        // clone, so the source job keeps its own schedules.
                        RemoteJobSchedule remoteJobSchedule = new RemoteJobSchedule();
                        // Spring's copyProperties(source, target) copies the matching bean
                        // properties from the original schedule into the new one.
                        BeanUtils.copyProperties(remoteJob.getRemoteSchedules().get(i), remoteJobSchedule);
                        remoteJobSchedule.setId(-1);
                        remoteJobSchedules.add(remoteJobSchedule);
                    }

                    newRemoteJob.setRemoteSchedules(remoteJobSchedules);
                    // Unlike the schedules, the steps list is handed over as the same object the
                    // source job returned.
                    newRemoteJob.setRemoteSteps(remoteSteps);
                    // Alerts and operators are not carried over to the clone.
                    newRemoteJob.setRemoteAlerts(null);
                    newRemoteJob.setOperators(null);
                    newRemoteJob.setInstanceId(instanceId);
                    newRemoteJob.setUpdatedByUserId(SessionUtil.getCurrentUser().getId());
                    newRemoteJob.setUpdatedByUserName(SessionUtil.getCurrentUser().getUsername());
                    newRemoteJob.setHasMaintenanceMode(0);

                    try {

                        JobResponse jobResponse = ServiceFacade.INSTANCE.getJobsService().addJob(newRemoteJob);

                        if (jobResponse.getSuccess()) {
                            // On success the dialog's result becomes the clone, the window is
                            // closed, and the job views are told to refresh.
                            WebUtil.showSuccessBoxThatStopsExecution("Sjm.Messages.successfully-created-jobs-message");
                            this.setRemoteJob(newRemoteJob);
                            closeWindow();
                            WebUtil.triggerJobRefreshEvent();
                        } else {
                            // On failure remoteJob still holds the source job and the window stays
                            // open, so the user can pick another name.
                            WebUtil.showErrorBox("Sjm.Labels.Error-add-job");
                        }

                    } catch (Exception exception) {
                        log.debug("Sjm.Labels.exception-occurred-adding-job");
                        // Only the message key is logged, at debug level. The error box shows the
                        // exception's cause and message, and the dialog stays open.
                        WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
                    }
                }
            } else {
                WebUtil.showErrorBox("Sjm.Labels.new-clone-job-name-cannot-be-empty");
            }
        } else if (addOptions.getSelectedItem().getId().equals("chkAddJobDisableSchedule")) {

            // Operator names equal to "(unknown)" are blanked before saving. notifyConfiguration
            // is the same object the job returned, so the edits already apply to it.
            if (remoteJob.getNotifyConfiguration().getNotifyEmailOperatorName().equals("(unknown)")) {
                notifyConfiguration.setNotifyEmailOperatorName("");
            }

            if (remoteJob.getNotifyConfiguration().getNotifyNetSendOperatorName().equals("(unknown)")) {
                notifyConfiguration.setNotifyNetSendOperatorName("");
            }

            if (remoteJob.getNotifyConfiguration().getNotifyPageOperatorName().equals("(unknown)")) {
                notifyConfiguration.setNotifyPageOperatorName("");
            }

            remoteJob.setNotifyConfiguration(notifyConfiguration);
            countSchedules = remoteJob.getRemoteSchedules().size();

            // The loop count comes from the job's list, which is the same list captured as
            // remoteJobSchedules. Example: 2 schedules become 2 schedules with status UPDATED and
            // enabled false.
            for (int i = 0; i < countSchedules; i++) {
                remoteJobSchedules.get(i).setStatus(DBStatus.UPDATED);
                remoteJobSchedules.get(i).setEnabled(false);
            }

            remoteJob.setRemoteSchedules(remoteJobSchedules);

            try {
                // The result of updateJob is not checked. The window detaches even after an
                // exception, and remoteJob stays non-null for the caller.
                ServiceFacade.INSTANCE.getJobsService().updateJob(remoteJob);

            } catch (Exception exception) {
                log.debug("Sjm.Messages.exception-occurred-updating-job");
                WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
            }
            ((Window) getSelf()).detach();
        }
    }

    //close window to cancel adding new job
    @Listen("onClick = #cancelButton")
    public void closeEventHandler() {
        // Clearing both fields makes either launch overload report a cancel, returning null or 0.
        setRemoteJob(null);
        setJobChainId(0);
        ((Window) getSelf()).detach();
    }

    /**
     * Scans the name and returns true at the first of # % ^ ` { } ? &. Example: "Nightly#1" stops
     * at index 7 and returns true. An empty string returns false.
     */
    public Boolean validate(String textBoxValue) {
        Boolean returnValue = false;
        for (int i = 0; i < textBoxValue.length(); i++) {
            if (textBoxValue.charAt(i) == '#' || textBoxValue.charAt(i) == '%'
                    || textBoxValue.charAt(i) == '^' || textBoxValue.charAt(i) == '`'
                    || textBoxValue.charAt(i) == '{' || textBoxValue.charAt(i) == '}'
                    || textBoxValue.charAt(i) == '?' || textBoxValue.charAt(i) == '&') {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }
    //getters and setters

    public static String getMODEL_ID() {
        return MODEL_ID;
    }

    /**
     * launch reads this after the modal window returns.
     */
    public RemoteJob getRemoteJob() {
        return remoteJob;
    }

    public void setRemoteJob(RemoteJob remoteJob) {
        this.remoteJob = remoteJob;
    }

    public int getJobChainId() {
        return jobChainId;
    }

    public void setJobChainId(int jobChainId) {
        this.jobChainId = jobChainId;
    }

    public RemoteJob getNewJob() {
        return newJob;
    }

    public void setNewJob(RemoteJob newJob) {
        this.newJob = newJob;
    }

    public List<RemoteJobSchedule> getRemoteJobSchedules() {
        return remoteJobSchedules;
    }

    public void setRemoteJobSchedules(List<RemoteJobSchedule> remoteJobSchedules) {
        this.remoteJobSchedules = remoteJobSchedules;
    }

    public List<RemoteStep> getRemoteSteps() {
        return remoteSteps;
    }

    public void setRemoteSteps(List<RemoteStep> remoteSteps) {
        this.remoteSteps = remoteSteps;
    }

    public NotifyConfiguration getNotifyConfiguration() {
        return notifyConfiguration;
    }

    public void setNotifyConfiguration(NotifyConfiguration notifyConfiguration) {
        this.notifyConfiguration = notifyConfiguration;
    }

    /**
     * The binder created in doAfterCompose; no other shown code reads it.
     */
    public AnnotateDataBinder getAnnotateDataBinder() {
        return annotateDataBinder;
    }
}
