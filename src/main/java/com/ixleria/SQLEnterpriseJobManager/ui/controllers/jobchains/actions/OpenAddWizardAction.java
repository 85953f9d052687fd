/*
 * Opens the modal wizard for creating a job chain, but only when at least one instance has ONLINE
 * status; otherwise it shows an error. The selection passed in is not used, in line with its
 * SelectionIndependentAction type. Before the window goes modal, the wizard's GENERAL model is
 * told to reload its job list and redraw its UI.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class OpenAddWizardAction extends BaseAction {

    @Override
    public void performAction(List<JobChain> jobs) {
        List<Instance> instanceList = new ArrayList<Instance>();
        try {

            // Builds one filter: instance status equals the ONLINE status id, which is passed as a
            // string option.
            List<FilterOption> options = new ArrayList<FilterOption>();
            FilterOption filterOption = new FilterOption(String.valueOf(InstanceStatus.ONLINE.getId()), "true", "true");
            options.add(filterOption);
            FilterProperty filterProperty = new FilterProperty(FilterType.InstanceStatus, FilterOperator.Equals, options);
            List<FilterProperty> properties = new ArrayList<>(Arrays.asList(filterProperty));


            // Asks for page 0 with Integer.MAX_VALUE as the page size, so one page can hold every
            // matching instance, sorted by Name.
            for (Instance instance : ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage(0,
                    Integer.MAX_VALUE, properties, "Name", true).getPage()) {
                instanceList.add(instance);
            }

            // With no online instance, the wizard is not created and the empty-instances error key
            // is shown instead.
            if (!instanceList.isEmpty()) {
                // The ZUL page is created with no parent. The wizard is then found by its id
                // jobChainWizard in the window's id space, and its composer holds the tab models
                // keyed by name.
                Window window = (Window) Executions.createComponents("components/wizards/jobchains/job-chain-wizard.zul", null, null);
                IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("jobChainWizard");
                JobChainGeneralModel jobChainGeneralModel = (JobChainGeneralModel) tabbedWizard.getComposer().getModels().get("GENERAL");
                jobChainGeneralModel.updateJobList();
                jobChainGeneralModel.updateModelUi();
                window.doModal();
            } else {
                WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
            }

        } catch (ServiceException e) {
            // A service failure is printed and reported under the same empty-instances message
            // key.
            e.printStackTrace();
            WebUtil.showErrorBox(e.getCause(), "Sjm.Labels.error-connected-instances-empty");
        }

    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.add-job-chain";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SelectionIndependentAction;
    }

}
