/*
 * Backs the general tab of the job chain wizard as a ZK MVVM view model, holding the chain name,
 * description, enabled flag and chosen root job. The wizard composer is bound in init and used
 * after composition to select this tab. validate checks the wired name and root job textboxes,
 * collects errors and reports them to the container through an onValidationComplete event.
 * addNewJob opens the job wizard for online instances, then reloads the job list and selects the
 * job it created. setModel loads an existing chain into the fields and switches the tab to edit
 * mode.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobNotificationsModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

/**
 * Lombok adds getters and setters for the fields, but it skips any accessor written by hand, so
 * getJobs, setSelectedJob and getEnabled below keep their own logic.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Getter
@Setter
@AfterCompose(superclass = true)
public class JobChainGeneralModel extends IxleriaAbstractTabViewModel{
	private static final String JOB_CHAIN_NAME = "Job Chain Name";
	private static final String ROOT_JOB_NAME = "Root Job Name";
	public static final String JOBS_FROM_MSX_CATEGORY = "Jobs from MSX";
	private static final Logger log = Logger.getLogger(JobChainGeneralModel.class);
	/**
	 * Sets the page size of the single page that updateJobList fetches, so no job past the first
	 * 10000 by name is ever loaded.
	 */
	private static final int maxNoOfJobsToBeRetrived = 10000;
	public static final String MODEL_ID = "GENERAL";

	private String selectedJobName;
	private String name;
	private Job selectedJob;
	private Boolean enabled;
	private String description;

	@Wire
	private Textbox jobChainName;
	@Wire
	private Textbox rootJobName;
	@Wire
	private Button jobNameButton;
	@Wire
	private Button addNewJob;
	@Wire
	private Combobox instanceCombobox;
	@Wire
	Vlayout generalTab;
	private boolean edit;
	private String serverMode = "local";
	private JobChain jobChain;
	private boolean disableCategory;
	private boolean readOnlyUser;
	private List<Job> jobs;
	private static final String JOB_ZUL = "components/wizards/jobs/job-wizards.zul";

	@Override
	public Component getCurrentTab() {
		return generalTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		this.generalTab = (Vlayout) currentTab;
	}

	public JobChainGeneralModel() {
		// Read-only sessions are flagged once, when the view model is constructed.
		if (SessionUtil.isReadOnly()) {
			readOnlyUser = true;
		}
	}

	@Init
	public void init(@BindingParam("composer") JobChainWizardComposer composer) {
			setComposer(composer);
	}

	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
		super.afterCompose(view);
		composer.selectTab(this);
	}

	@Command("showStatus")
	public void showStatus(){
		System.out.println(this);
	}

	@Override
	public String getModelId() {
		return MODEL_ID;
	}

	@Override
	public void addChildModel(IxleriaAbstractTabViewModel model) {}

	@Override
	public void updateModelUi() {
		// The "*" property notifies every property of this model, so all of its bindings reload.
		BindUtils.postNotifyChange(null, null, JobChainGeneralModel.this, "*");
	}

	public List<Job> getJobs() {
		return jobs;
	}

	public void updateJobList(){
		// Jobs start as an empty list, so a ServiceException leaves an empty list rather than null
		// or stale jobs.
		this.jobs = new ArrayList<>();
		PaginationWrapper<Job> jobPage = new PaginationWrapper<>();
		try {
			// Requests page 0 with up to 10000 jobs, sorted by name in ascending order.
			jobPage = ServiceFacade.INSTANCE.getJobsService().getSortedJobPage(0, maxNoOfJobsToBeRetrived, "name", true);
			jobs = jobPage.getPage();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	@Getter
	@Wire("#jobListPopup")
	private Popup jobListPopup;

	@Command("jobListPopup")
	public void jobListPopup() {
		// The popup is looked up on the current desktop by its id, not through the wired field,
		// and is then closed.
		Popup jobListPopup = (Popup) WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "jobListPopup");
		jobListPopup.close();
		updateModelUi();
	}

	@Command("addNewJob")
	public void addNewJob() {
		List<Instance> instanceList =  new ArrayList<>();
		try {
			// filter by Connected Instances
			List<FilterOption> options = new ArrayList<>();
			// Builds a single InstanceStatus-equals filter on the ONLINE status id, so only
			// connected instances are offered to the job wizard.
			FilterOption filterOption = new FilterOption(String.valueOf(InstanceStatus.ONLINE.getId()), "true", "true");
			options.add(filterOption);
			FilterProperty filterProperty = new FilterProperty(FilterType.InstanceStatus, FilterOperator.Equals, options);
			List<FilterProperty> properties = new ArrayList<>(Arrays.asList(filterProperty));

			// get Instances
			for(Instance i: ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage
					(0, Integer.MAX_VALUE, properties, "Name", true).getPage()){
				// A page size of Integer.MAX_VALUE returns every matching instance in one page,
				// sorted by Name.
				instanceList.add(i);
			}
			if(!instanceList.isEmpty()) {
				// If a job wizard window already exists on the desktop, the method returns, so no
				// second wizard is opened.
				if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "jobWizardWindow") != null) {
					return;
				}
				Window window = (Window) Executions.createComponents("components/wizards/jobs/job-wizard.zul", null, null);
				IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("jobWizard");
				// The child models are fetched from the composer's map by their ids, "GENERAL" and
				// "NOTIFICATIONS".
				JobGeneralModel jobGeneralModel = (JobGeneralModel) tabbedWizard.getComposer().getModels().get("GENERAL");
				JobNotificationsModel jobNotificationsModel = (JobNotificationsModel) tabbedWizard
						.getComposer().getModels().get("NOTIFICATIONS");

				if (jobGeneralModel != null) {
					jobGeneralModel.setInstanceList(instanceList);
					// The first instance in name order becomes the default instance of the new
					// job.
					jobGeneralModel.setInstance(instanceList.get(0));
					jobGeneralModel.updateModelUi();
				}
				if (jobNotificationsModel != null) {
					// The notifications tab uses the same instance that the general tab was given.
					jobNotificationsModel.setInstance(jobGeneralModel.getInstance());
				}
				window.setSclass("wizard-top");
				window.doModal();
				// The created job is read from the job wizard composer after doModal returns; null
				// means there is nothing to select.
				RemoteJob createdRemoteJob = ((JobWizardComposer) tabbedWizard.getComposer()).getRemoteJob();
				if (createdRemoteJob != null) {
					updateJobList();
					// The first job that matches on name, ignoring case, and on instance id is
					// selected. For example, a created "Backup" on instance 3 matches "backup" on
					// instance 3 but not on instance 4.
					for(Job job : jobs){
						if(job.getName().equalsIgnoreCase(createdRemoteJob.getName())
								&& job.getInstanceId() == createdRemoteJob.getInstanceId()){
							setSelectedJob(job);
							break;
						}
					}
					this.updateModelUi();
				}
			} else {
				WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
			}
		} catch (ServiceException e) {
			e.printStackTrace();
			// The error box shows the exception's cause together with the label for an empty list
			// of connected instances.
			WebUtil.showErrorBox(e.getCause(), "Sjm.Labels.error-connected-instances-empty");
		}
	}

	public void setSelectedJob(Job selectedJob) {
		// A null job clears selectedJob but keeps the previous selectedJobName.
		this.selectedJob = selectedJob;

		if(selectedJob != null) {
			this.selectedJobName = selectedJob.getName();
		}
	}

	public Boolean getEnabled() {
		// An unset flag, as on a new chain, defaults to true and is stored so that later reads
		// agree.
		if (enabled == null) {
			enabled = true;
		}
		return enabled;
	}

	@Override
	public void validate() {

		// Clears errors from the previous run, so only the current values are reported.
		resetValidation();
		try {
			if (jobChainName.getValue() == null || jobChainName.getValue().trim().isEmpty()) {
				errors.add(new WrongValueException(jobChainName, ELFunctions.getMessageWithParams(
						"Sjm.Constraint.no-empty", JOB_CHAIN_NAME)));
			}
			// Rejects names that contain a quote, semicolon, ampersand, hash, percent sign, angle
			// bracket or double quote.
			if(jobChainName.getValue().contains("'") ||
					jobChainName.getValue().contains(";") ||
					jobChainName.getValue().contains("&") ||
					jobChainName.getValue().contains("#") ||
					jobChainName.getValue().contains("%") ||
					jobChainName.getValue().contains("<") ||
					jobChainName.getValue().contains(">") ||
					jobChainName.getValue().contains("\"")){
				errors.add(new WrongValueException(jobChainName,
						ELFunctions.getMessage("Sjm.Labels.special-characters-are-not-allowed-in-job-chain-name")));
			}
			if(rootJobName.getValue() == null || rootJobName.getValue().trim().isEmpty()) {
				errors.add(new WrongValueException(rootJobName, ELFunctions.getMessageWithParams(
						"Sjm.Constraint.no-empty", ROOT_JOB_NAME)));
			}

		} catch (WrongValuesException exs) {
			errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
		} catch (WrongValueException ex) {
			errors.add(ex);
		} finally {
			// The finally block makes sure the container gets the error list every time, including
			// when it is empty or an exception was caught.
			Events.sendEvent("onValidationComplete", getContainer(), getErrors());
		}
	}

	public void setModel(JobChain jobChain) {
		// Switches the tab to edit mode. Only the name, description and enabled flag are copied
		// here, and selectedJob is left unchanged.
		this.jobChain = jobChain;
		this.edit = true;
		setName(jobChain.getName());
		setDescription(jobChain.getDescription());
		setEnabled(jobChain.getEnabled());
		// The bindings are refreshed so the loaded values show in the tab.
		updateModelUi();
	}

	@Override
	public boolean canEqual(Object other) {
		// Works with the Lombok-generated equals, so only other JobChainGeneralModel instances can
		// compare equal.
		return other instanceof JobChainGeneralModel;
	}
}
