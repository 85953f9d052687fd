/*
 * Opens the job wizard to add a new job and does not use the selection. It loads every instance
 * that matches an InstanceStatus equals ONLINE filter. When at least one comes back, it builds the
 * wizard window, fills the GENERAL model with the instance list and a preselected instance, and
 * shows the window modally. When none come back, or when the instance service throws, an error box
 * is shown instead.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class OpenAddWizardAction extends BaseAction {
    private static final Logger log = Logger.getLogger(OpenAddWizardAction.class);

    @Override
    public void performAction(List<Job> jobs) {
        // Filled from the instance service; whether it is empty decides between opening the wizard
        // and showing the error box.
        List<Instance> instanceList = new ArrayList<>();
        try {
            FilterOption filterOption;
            List<FilterOption> options = new ArrayList<FilterOption>();
            filterOption = new FilterOption(String.valueOf(InstanceStatus.ONLINE.getId()),"true","true");
            options.add(filterOption);
            FilterProperty filterProperty = new FilterProperty(FilterType.InstanceStatus, FilterOperator.Equals, options);
            List<FilterProperty> properties = new ArrayList<FilterProperty>(Arrays.asList(filterProperty));
            // Page 0 with Integer.MAX_VALUE as the page size fetches every matching instance in a
            // single page.
            for (Instance instance : ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage(0,
                    Integer.MAX_VALUE, properties, "Name", true).getPage()) {
                instanceList.add(instance);
            }

            if(!instanceList.isEmpty()) {
                // mainTitle is a static field on JobWizardComposer, shared by every wizard, and it
                // is set before createComponents builds the window.
                JobWizardComposer.mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-job");
                Window window = (Window) Executions.createComponents("components/wizards/jobs/job-wizard.zul", null, null);
                IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("jobWizard");

                JobWizardComposer jobWizardComposer = (JobWizardComposer) tabbedWizard.getComposer();
                JobGeneralModel jobGeneralModel = (JobGeneralModel) jobWizardComposer.getModels().get("GENERAL");
                // The wizard may not have a GENERAL model yet, so a new one is registered to
                // receive the instance settings below.
                if (jobGeneralModel == null) {
                    jobGeneralModel = new JobGeneralModel();
                    jobWizardComposer.registerModel(jobGeneralModel);
                }
                jobGeneralModel.setInstanceList(instanceList);
                // Preselect the first online instance, otherwise the first instance in the list
                boolean enableInstance = false;
                for (Instance instance  : instanceList) {
                    if(instance.getStatus() == InstanceStatus.ONLINE){
                        jobGeneralModel.setInstance(instance);
                        enableInstance = true;
                        break;
                    }
                }
                // The loop found no ONLINE instance, so the first instance is used; instanceList
                // is non-empty on this branch.
                if(!enableInstance)
                    jobGeneralModel.setInstance(instanceList.get(0));
                jobGeneralModel.updateModelUi();
                window.doModal();
            }
            else
                WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
        } catch (ServiceException e) {
            // On a service failure the stack trace goes to standard error and the empty-instances
            // message key is shown together with the exception's cause.
            e.printStackTrace();
            WebUtil.showErrorBox(e.getCause(),
                        "Sjm.Labels.error-connected-instances-empty");
        }
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.add-job";
    }

    @Override
    public ActionType getActionType() {
        // Runs without a selection, which is why performAction never reads jobs.
        return ActionType.SelectionIndependentAction;
    }
}
