/*
 * Runs a three-tab wizard (general, schedules, notifications) that edits several SQL Server jobs
 * at once. setModels must run first: it loads each job's remote definition and merges the values
 * the jobs share into the general tab model. When the bulkEdit flag is set, saveData gathers the
 * three tab models into one BulkEditJob, tagged with the current user, and sends it to the jobs
 * service in a single call. A successful call shows a message, closes the wizard and triggers a
 * job refresh; a failure shows an error box.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkEditJob;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobInstancePair;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.schedules.ScheduleListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.core.user.User;
import com.ixleria.cwf.ui.dialogs.CustomMessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Include;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Tabbox;

public class BulkEditJobWizardComposer extends IxleriaWizardComposer {

	protected static final Logger log = Logger.getLogger(BulkEditJobWizardComposer.class);

	private static final long serialVersionUID = 1L;

	/**
	 * These tab names double as the WizardConfig titles; the tab models are looked up separately
	 * under the keys "GENERAL", "SCHEDULE LIST" and "NOTIFICATIONS".
	 */
	public static final String NOTIFICATIONS_TAB = "Notifications";

	public static final String SCHEDULES_TAB = "Schedules";

	public static final String GENERAL_TAB = "General";

	private static final String NOTIFICATIONS_ZUL = "components/wizards/jobs/job-wizard-notifications.zul";

	private static final String SCHEDULES_ZUL = "components/wizards/jobs/job-wizard-schedules.zul";
	private static final String GENERAL_ZUL = "components/wizards/jobs/job-wizard-general.zul";
	/**
	 * Set in doAfterCompose; getTabbedWizard and setReadMode read it, so they only work after
	 * composition.
	 */
	private IxleriaTabbedWizard comp;

	@Wire("#tabBox > include")
	List<Include> allInclude;

	@Wire("#tabBox")
	private Tabbox tabbox;
 /**
  * When false, saveData does nothing beyond the base class save.
  */
 private boolean bulkEdit;
 private BulkEditJob bulkEditJob;
 private JobInstancePair jobinstancePair;
 /**
  * The jobs being edited, supplied by setModels; saveData turns each one into a job/instance pair.
  */
 private List< Job > jobs;
 /**
  * Built up by setModels as a comma-separated list of names, e.g. jobs A, B and C give "A,B,C".
  */
 private String selectedJobNames = "";

	@Override
	public List<WizardConfig> getAvailableWizardConfigList() {


		String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.edit-job");

		// The tabs appear in this order, and each config carries its tip label, a help link and
		// the shared title.
		WizardConfig tabGeneral = new WizardConfig(GENERAL_TAB, GENERAL_ZUL,
				Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-wizard-tip-1")),
				"http://wiki.example/x/page-1", mainTitle);

		WizardConfig tabSchedules = new WizardConfig(SCHEDULES_TAB,
				SCHEDULES_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-wizard-tip-3")),
				"http://wiki.example/x/page-2", mainTitle);

		WizardConfig tabNotifications = new WizardConfig(NOTIFICATIONS_TAB,
				NOTIFICATIONS_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-job-wizard-tip-5")),
				"http://wiki.example/x/page-3", mainTitle);

		List<WizardConfig> tabsList = new LinkedList<WizardConfig>();
		tabsList.add(tabGeneral);
		tabsList.add(tabSchedules);
		tabsList.add(tabNotifications);


		return tabsList;
	}

	@Override
	public void onFinish() {

        // The busy overlay is shown before the base class finishes; saveData clears it before
        // showing its result box.
        Clients.showBusy(ELFunctions.getLabel("Messages.saving"));

		super.onFinish();
	}

    @Override
    public void saveData() {
        super.saveData();
        JobGeneralModel jobGeneralModel = (JobGeneralModel) getModels().get(
                "GENERAL");
        JobNotificationsModel jobNotificationsModel = (JobNotificationsModel) getModels().get(
                "NOTIFICATIONS");
        ScheduleListModel scheduleListModel = (ScheduleListModel) getModels().get(
                "SCHEDULE LIST");

        // Only the bulk path builds and sends anything; the three models above are read just for
        // it.
        if (this.isBulkEdit())
        {
            

            bulkEditJob = new BulkEditJob();
            List< JobInstancePair > jobsInstancePairList = new ArrayList< JobInstancePair >();
            // One job/instance pair per selected job, in list order, so the service knows which
            // jobs on which instances to change.
            for ( int i = 0; i< jobs.size(); i++)
            {
                jobinstancePair = new JobInstancePair();
                jobinstancePair.setJobId( jobs.get( i ).getId() );
                jobinstancePair.setInstanceId( jobs.get( i ).getInstanceId() );
                jobsInstancePairList.add( jobinstancePair );
            }

            bulkEditJob.setEnabled( jobGeneralModel.getEnabled() );
            // The model's boolean maintenance flag is stored as 1 for true and 0 for false.
            bulkEditJob.setHasMaintenanceMode( jobGeneralModel.getMaintenanceMode() == true ? 1 : 0 );
            bulkEditJob.setDescription( jobGeneralModel.getDescription() );

            User user = SessionUtil.getCurrentUser();

            bulkEditJob.setUpdatedByUserId( user.getId() );
            bulkEditJob.setUpdatedByUserName( user.getUsername() );
            bulkEditJob.setJobInstancePair( jobsInstancePairList );
            // Schedules come from the list model's updated list, and the notifications model then
            // writes its own settings into the same BulkEditJob.
            bulkEditJob.setRemoteSchedules( scheduleListModel.getUpdatedSchedulesList() );
            jobNotificationsModel.setupNotifications(bulkEditJob);

            
            updateJob(jobGeneralModel);
            // The saving message of onFinish goes before the result box, or it stays over the page.
            Clients.clearBusy();
            try{
                ServiceFacade
                .INSTANCE.getJobsService().bulkEditJob(bulkEditJob);
                String message = ELFunctions.getLabel("Sjm.Messages.success-update-all-jobs");

                WebUtil.showMessageBox(true,
                        Arrays.asList(message),
                        ELFunctions.getLabel("Messages.success"), Messagebox.NONE,
                        Arrays.asList(CustomMessageBox.UserResponse.OK), false);

                closeWindow();

                // The refresh event is fired only after the window has closed, and only on
                // success.
                WebUtil.triggerJobRefreshEvent();

            }
            catch (Exception exception){
                // The log line records just the label key, while the user sees the exception's
                // cause and localized message.
                log.debug("Sjm.Messages.exception-occurred-updating-job");
                WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
            }
        }
    }


	public List<Include> getAllInclude() {
		return allInclude;
	}

	public IxleriaTabbedWizard getTabbedWizard() {
		return comp;
	}

	public void setAllInclude(@NonNull List<Include> allInclude) {
		if (allInclude == null)
			throw new NullPointerException("allInclude");

		this.allInclude = allInclude;
	}

	public Tabbox getTabbox() {
		return tabbox;
	}

	void setTabbox(@NonNull Tabbox tabbox) {
		if (tabbox == null)
			throw new NullPointerException("tabbox");

		this.tabbox = tabbox;
	}

	@Override
	public void validate() {
		super.validate();

		JobGeneralModel jobGeneralModel = (JobGeneralModel) getModels().get(
				"GENERAL");
		// Only the general tab model's checks run here after the base checks.
		jobGeneralModel.validate();
	}

	/**
	 * Copies the description, enabled and maintenance values onto bulkEditJob, which must already
	 * exist; saveData creates it before calling this.
	 */
	private void updateJob( @NonNull JobGeneralModel jobGeneralModel) {

        if (jobGeneralModel == null)
			throw new NullPointerException("jobGeneralModel");

        if (this.isBulkEdit())
		{
			bulkEditJob.setDescription(jobGeneralModel.getDescription());
			bulkEditJob.setEnabled(jobGeneralModel.getEnabled());
			bulkEditJob.setHasMaintenanceMode( jobGeneralModel.getMaintenanceMode() == true ? 1 : 0);
		}
	}

	@Override
	public void close() {
		// The wizard closes only if the user confirms; otherwise it stays open unchanged.
		Boolean isOkPressed = WebUtil.showConfirmationBox(
				"Sjm.Labels.are-you-sure-want-to-close",
				"Sjm.Labels.close-wizard");

		if (isOkPressed) {
			closeWindow();
		}
	}

	@Override
	public void doAfterCompose(@NonNull IxleriaTabbedWizard comp) throws Exception {
		if (comp == null)
			throw new NullPointerException("comp");

		super.doAfterCompose(comp);
		// The component is stored only after the base class has composed it.
		this.comp = comp;
	}

	public void setReadMode(boolean readMode) {
		// Switches the stored wizard component to read-only view through the base class.
		super.setViewInReadOnlyMode(getTabbedWizard());
	}

	/**
	 * Merges the selected jobs into the general tab. Description and maintenance mode are kept
	 * only when every job agrees and are reset to "" or 0 otherwise; for example, descriptions
	 * "nightly", "nightly", "weekly" give "".
	 */
	public void setModels(@NonNull List<Job> jobs){
		if (jobs == null) throw new NullPointerException("jobs");
		this.jobs = jobs;
		JobGeneralModel jobGeneralModel = (JobGeneralModel) getModels().get(
				"GENERAL");
		String description = "";
		Boolean enabled = false;
		Integer hasMaintenanceMode = 0;
		List<String> instanceIDs = new ArrayList<String>();
		Integer instanceId = 0;

		for (int i = 0; i<jobs.size(); i++)
		{
			Instance jobInstance = new Instance();
			jobInstance.setId(jobs.get(i).getInstanceId());
			jobInstance.setName(jobs.get(i).getInstanceName());

			instanceId = jobs.get(i).getInstanceId();

			if (instanceIDs.size() != 0) {
				boolean found = true;
				for (int j = 0; j < instanceIDs.size(); j++) {
					// The flag stays true while no stored id matches, so each instance is listed
					// once in first-seen order, e.g. instances 3, 5, 3 give ["3", "5"].
					if (instanceIDs.get(j).equals(jobs.get(i).getInstanceId() + "")) {
						found = false;
						break;
					}
				}
				if (found)
					instanceIDs.add(jobs.get(i).getInstanceId() + "");
			} else
				instanceIDs.add(jobs.get(i).getInstanceId() + "");

			RemoteJob remoteJob = null;
			try {
				remoteJob = ServiceFacade
						.INSTANCE.getJobsService().getRemoteJob(jobInstance.getId(), jobs.get(i).getName());
			} catch (ServiceException serviceException) {
				// If one lookup fails, the error is shown and the method returns without updating
				// the general model.
				WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
				return;
			}

			if (i == 0){
				description = remoteJob.getDescription();
			} else if (description == null || !description.equals(remoteJob.getDescription())) {
				description = "";
			}

			if (i == 0){
				enabled = jobs.get(i).getEnabled();
			} else if (enabled.booleanValue() == !jobs.get(i).getEnabled().booleanValue()) {
				enabled = false;
			}

			if (i ==0){
				hasMaintenanceMode = remoteJob.getHasMaintenanceMode();
			}else if (hasMaintenanceMode == null || !hasMaintenanceMode.equals(remoteJob.getHasMaintenanceMode())) {
				hasMaintenanceMode = 0;
			}

			if (i == jobs.size()-1){
				selectedJobNames +=  jobs.get(i).getName() ;
			}
			else{
				selectedJobNames +=  jobs.get(i).getName() + ",";
			}
			// This runs on every pass, so the linked schedule left in the model is the last job's
			// original schedule.
			jobGeneralModel.setLinkedSchedule(remoteJob.getOriginalSchedule());
		}

		jobGeneralModel.setInstanceIds(instanceIDs);
		jobGeneralModel.setSelectedJobNames(selectedJobNames);
		jobGeneralModel.setModel(enabled, description, hasMaintenanceMode);
	}

	@Override
	public void selectTab(IxleriaAbstractTabViewModel model) {
		super.selectTab(model);

        // On step 2 the schedule list gets an empty list when it has no original list; otherwise
        // its updated list is requested.
        if (model.getIxleriaTabbedWizard().getStepNumber() == 2) {
            ScheduleListModel scheduleListModel = (ScheduleListModel) getModels().get("SCHEDULE LIST");
            if (scheduleListModel.getOriginalSchedulesList() == null)
                scheduleListModel.setSchedulesList(new ArrayList<>());
            else
                scheduleListModel.getUpdatedSchedulesList();
        }
	}

    public boolean isBulkEdit() {
        return bulkEdit;
    }

    public void setBulkEdit(boolean bulkEdit) {
        this.bulkEdit = bulkEdit;
    }
}
