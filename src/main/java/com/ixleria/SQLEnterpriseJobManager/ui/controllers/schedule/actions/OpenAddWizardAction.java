/*
 * Opens the add-job wizard as a modal window once at least one instance is online. It fetches the
 * online instances, builds the wizard from its ZUL page, and gives the instance list and a default
 * instance to the general step. It then gives the schedule list step the caller's time zone and,
 * when one is passed, a schedule to start from. Steps whose models are registered are refreshed
 * before the window is shown; with no online instance, only an error box appears.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.schedule.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobNotificationsModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.schedules.ScheduleListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class OpenAddWizardAction extends BaseAction {

	@Override
	public void performAction(RemoteJobSchedule schedule, TimeZone tz) {
		// Joda form of the caller's zone, which is the form the schedule list model takes.
		final DateTimeZone dtZone = DateTimeZone.forTimeZone(tz);

		/* Get instances which are online */
		List<Instance> instanceList = new ArrayList<Instance>();
		try {
			final List<FilterOption> options = new ArrayList<>();
			// One option keyed by the ONLINE status id with the value "true", wrapped in an Equals
			// filter on instance status, keeps only online instances.
			final FilterOption filterOption = new FilterOption(String.valueOf(InstanceStatus.ONLINE.getId()), "true", "true");
			options.add(filterOption);
			final FilterProperty filterProperty = new FilterProperty(FilterType.InstanceStatus, FilterOperator.Equals, options);
			final List<FilterProperty> properties = new ArrayList<>(Arrays.asList(filterProperty));
			// Page 0 with a page size of Integer.MAX_VALUE, sorted on "Name", fetches every
			// matching instance in a single page.
			for (Instance instance : ServiceFacade.INSTANCE.getInstancesService()
					.getFilteredInstancePage(0, Integer.MAX_VALUE, properties, "Name", true)
					.getPage()) {
				instanceList.add(instance);
			}

			if (!instanceList.isEmpty()) {
				Window window = (Window) Executions.createComponents("components/wizards/jobs/job-wizard.zul", null,
						null);
				IxleriaTabbedWizard tabbedWizard = ((IxleriaTabbedWizard) window.getFellow("jobWizard"));
				JobGeneralModel jobGeneralModel = (JobGeneralModel) tabbedWizard.getComposer().getModels().get("GENERAL");
				JobNotificationsModel jobNotificationsModel = (JobNotificationsModel) tabbedWizard.getComposer().getModels().get("NOTIFICATIONS");

				jobGeneralModel.setInstanceList(instanceList);
				// The first instance of the returned page becomes the default choice.
				jobGeneralModel.setInstance(instanceList.get(0));
				// The wizard composes a step, and registers its model, when the step is first
				// shown: until then only the general step's model is there.
				if (jobNotificationsModel != null) {
					jobNotificationsModel.setInstance(jobGeneralModel.getInstance());
				}
				jobGeneralModel.updateModelUi();

				// These keys must match the models the wizard composer registers.
				ScheduleListModel scheduleListModel = (ScheduleListModel) tabbedWizard.getComposer().getModels().get("SCHEDULE LIST");
				if (scheduleListModel != null) {
					scheduleListModel.setTimeZone(dtZone);
				}

				// With a null schedule, the list step keeps its own contents; a schedule that is
				// passed becomes its only entry.
				if (schedule != null && scheduleListModel != null) {
					List<RemoteJobSchedule> remoteJobSchedules = new LinkedList<>();
					remoteJobSchedules.add(schedule);
					scheduleListModel.setSchedulesList(remoteJobSchedules);
					scheduleListModel.updateModelUi();
				}

				for (String step : new String[] { "NOTIFICATIONS", "TARGETS" }) {
					if (tabbedWizard.getComposer().getModels().get(step) != null) {
						( (IxleriaAbstractTabViewModel) tabbedWizard.getComposer().getModels().get(step)).updateModelUi();
					}
				}

				// The window is shown only after every registered model has been set up, so its
				// first render already has the instances and the schedule.
				window.doModal();
			}else{
				WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
			}

		} catch (ServiceException e) {
			e.printStackTrace();
			// A service failure shows the same empty-instances message, with the exception's cause
			// passed to the error box.
			WebUtil.showErrorBox(e.getCause(), "Sjm.Labels.error-connected-instances-empty");
		}

	}

	@Override
	public String getTitleI18NKey() {
		return "Sjm.Labels.add-job";
	}

}
