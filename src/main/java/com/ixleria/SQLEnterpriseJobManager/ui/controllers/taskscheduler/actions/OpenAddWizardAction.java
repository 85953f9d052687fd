/*
 * Opens the add-task wizard as a modal window after two checks: at least one online instance, and
 * at least one instance flagged for task monitoring. It queries the instances service twice, once
 * with an ONLINE status filter and once for all instances. When either check fails it shows an
 * error box and does not open the wizard. Its action type is selection independent.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.TaskSchedulerGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.TaskSchedulerWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class OpenAddWizardAction extends BaseAction {
    protected static final Logger log = org.apache.log4j.Logger.getLogger(OpenAddWizardAction.class);

    @Override
    public void performAction(List<WindowsTask> taskSchedulers) {
        List<Instance> instanceList = new ArrayList<>();

        try {
            // mainTitle is a static field of the composer, so it is set before the wizard
            // components are created and the value is shared by every composer instance.
            TaskSchedulerWizardComposer.mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-task");
            List<FilterOption> options = new ArrayList<>();
            // A single option on the ONLINE status ID, combined with the Equals operator below,
            // limits the first query to instances with that status.
            FilterOption filterOption = new FilterOption(String.valueOf(InstanceStatus.ONLINE.getId()) , "true" , "true");
            options.add(filterOption);
            FilterProperty filterProperty = new FilterProperty(FilterType.InstanceStatus ,
                    FilterOperator.Equals,options);
            List<FilterProperty> properties = new ArrayList<>(Arrays.asList(filterProperty));
            List<String> instanceNames = new ArrayList<>();
            // Offset 0 with Integer.MAX_VALUE as the page size fetches every matching instance in
            // one page, sorted by Name ascending.
            for (Instance instance : ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage(0, Integer.MAX_VALUE, properties, "Name", true).getPage()) {
                instanceList.add(instance);
            }

            // Second pass over all instances regardless of status; a null monitored flag counts as
            // not monitored.
            for (Instance instance : ServiceFacade.INSTANCE.getInstancesService().getAllInstances().getPage()) {
                // Make sure there are some monitoring task instances
                if (instance.getMonitoredTask() != null && instance.getMonitoredTask()) {
                    instanceNames.add(instance.getName());
                }
            }

            // The monitoring check comes first, so its error is shown even when online instances
            // exist.
            if (instanceNames.size() == 0) {
                WebUtil.showErrorBox("Sjm.Messages.not-find-monitering-task");
                return;
            }

            if (!instanceList.isEmpty()) {
                Window window = (Window) Executions.createComponents("components/wizards/taskSchedulers/task-scheduler-wizard.zul", null, null);
                IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("taskWizard");
                // The GENERAL model is taken from the wizard's composer and told to update its UI
                // before doModal() shows the window.
                TaskSchedulerGeneralModel taskSchedulerGeneralModel = (TaskSchedulerGeneralModel) tabbedWizard.getComposer().getModels().get("GENERAL");
                taskSchedulerGeneralModel.updateModelUi();
                window.doModal();
            } else {
                WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
            }
        }catch(ServiceException e){
            e.printStackTrace();
            WebUtil.showErrorBox (e.getCause(),"Sjm.Labels.error-connected-instances-empty");
        }
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.add-task";
    }

    @Override
    public ActionType getActionType() {
        return ActionType.SelectionIndependentAction;
    }
}
