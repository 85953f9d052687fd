/*
 * Opens the instance, job, job-chain and task-scheduler wizards as modal windows built from ZUL
 * pages through ZK's Executions. Each opener checks whether a window with the wizard's id already
 * exists on the current desktop and returns if it does, so repeated clicks never stack a second
 * copy. The job, job-chain and task openers first load instances from the service facade and
 * refuse to open, showing an error box, when none is ONLINE. The job and job-chain openers then
 * look up the wizard's tab models by key from its composer and prime them before doModal. A
 * ServiceException from the instance lookup is printed and reported in an error box.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.alerts.AlertListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.schedules.ScheduleListModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

/**
 * Utility class for opening modal windows.
 */
public class DialogUtils {
    public static final String INSTANCE_WIZARD_ZUL = "components/wizards/instances/instance-wizard.zul";
    public static final String JOB_WIZARD_ZUL = "components/wizards/jobs/job-wizard.zul";
    public static final String JOB_CHAIN_WIZARD_ZUL = "components/wizards/jobchains/job-chain-wizard.zul";
    public static final String TASK_WIZARD_ZUL = "components/wizards/taskSchedulers/task-scheduler-wizard.zul";

    /**
     * Passing null as parent makes the ZUL's first root the returned component, and params are
     * handed to the page as its arguments; the cast throws ClassCastException if that root is not
     * a Window.
     */
    public static Window openWindow(String zul, HashMap<String, Object> params) {
        Window window = (Window) Executions.createComponents(zul, null, params);
        return window;
    }

    public static void openAddInstanceWizard() {
        
    	// The id must match the window id declared in the instance wizard ZUL, or this duplicate
    	// guard never fires.
    	if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "instanceWizardWindow") != null) 
    		return;  
      
        openWindow(INSTANCE_WIZARD_ZUL, null).doModal();
    }

    public static void openAddJobChainWizard() {
        // Collected only to test that at least one ONLINE instance exists; the list is not passed
        // to the job-chain wizard.
        List<Instance> instanceList = new ArrayList<>();
        try {
            for (Instance instance : ServiceFacade.INSTANCE.getInstancesService().getAllInstances().getPage()) {
                if (instance.getStatus() == InstanceStatus.ONLINE) {
                    instanceList.add(instance);
                }
            }
            // The service is queried before the duplicate-window check, so an already open wizard
            // still costs one instance lookup.
            if (!instanceList.isEmpty()) {  
            	            	         	
            	if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "jobChainWizardWindow") != null) 
            		return;  
            	
                Window window = openWindow(JOB_CHAIN_WIZARD_ZUL, null);
                // The zul must define an IxleriaTabbedWizard with this id in the window's id space,
                // or getFellow throws.
                IxleriaTabbedWizard wizard = (IxleriaTabbedWizard) window.getFellow("jobChainWizard");                
                // Tab models are keyed by tab name; a missing key yields null and that tab is
                // simply not refreshed. The job list is reloaded before updateModelUi so the UI
                // renders the fresh list.
                JobChainGeneralModel generalModel = (JobChainGeneralModel) wizard.getComposer().getModels().get("GENERAL");
                if (generalModel != null) {
                    generalModel.updateJobList();
                    generalModel.updateModelUi();
                }
             
                // The lookup's cast throws ClassCastException if a model of another type is stored
                // under this key, even though only updateModelUi is then called.
                ScheduleListModel scheduleListModel = ((ScheduleListModel) wizard.getComposer().getModels().get("SCHEDULE LIST"));
                if (scheduleListModel != null) {
                	((IxleriaAbstractTabViewModel) wizard.getComposer().getModels().get("SCHEDULE LIST")).updateModelUi();                     
                }
                
                AlertListModel alertListModel = ((AlertListModel) wizard.getComposer().getModels().get("ALERT LIST"));
                if (alertListModel != null) {
                	((IxleriaAbstractTabViewModel) wizard.getComposer().getModels().get("ALERT LIST")).updateModelUi();                     
                }
                                
                // Shown only after every present tab model has been refreshed, so the first
                // rendered state is current.
                window.doModal();
            } else {
                // The argument is a message key, not display text.
                WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            // The exception's cause, not the exception itself, is handed to the error box.
            WebUtil.showErrorBox(e.getCause(),"Sjm.Labels.error-connected-instances-empty");
        }
    }
    
    public static void openAddJobWizard() {
        // Unlike the job-chain opener, these ONLINE instances become the wizard's selectable list.
        List<Instance> instanceList = new ArrayList<>();
        try {
            for (Instance instance : ServiceFacade.INSTANCE.getInstancesService().getAllInstances().getPage()) {
                if (instance.getStatus() == InstanceStatus.ONLINE) {
                    instanceList.add(instance);
                }
            }
            if (!instanceList.isEmpty()) {
            	            	            	               
            	if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "jobWizardWindow") != null) 
            		return;  
            	
                Window window = openWindow(JOB_WIZARD_ZUL, null);
                IxleriaTabbedWizard wizard = (IxleriaTabbedWizard) window.getFellow("jobWizard");                
                // There is no null check here: the job wizard ZUL must register a JobGeneralModel
                // under GENERAL, or the calls below throw NullPointerException.
                JobGeneralModel generalModel = (JobGeneralModel) wizard.getComposer().getModels().get("GENERAL");
                generalModel.setInstanceList(instanceList);
                // The non-empty check above makes get(0) valid; the first ONLINE instance in
                // service order is preselected.
                generalModel.setInstance(instanceList.get(0));
                generalModel.updateModelUi();                
                window.doModal();
            } else {                                            
                WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            WebUtil.showErrorBox(e.getCause(),"Sjm.Labels.error-connected-instances-empty");
        }
    }
      
    public static void openAddTaskWizard() {
        List<Instance> instanceList = new ArrayList<>();
        // Stays true unless at least one instance, online or not, reports a monitored task.
        boolean isTaskNotOnline = true;
        try {
            for (Instance instance : ServiceFacade.INSTANCE.getInstancesService().getAllInstances().getPage()) {
                if (instance.getStatus() == InstanceStatus.ONLINE) {
                    instanceList.add(instance);
                }
                if (instance.getMonitoredTask() == true) {
                    isTaskNotOnline = false;
                }
            }
            // This check runs before the ONLINE check, so with no monitored task the user sees
            // this message even when no instance is online.
            if (isTaskNotOnline) {
                WebUtil.showErrorBox("Sjm.Messages.not-find-monitering-task");
                return;
            }

            if (!instanceList.isEmpty()) {
            	            	            	               
            	if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "taskSchedulerWizardWindow") != null) 
            		return;  
            	
                // The task wizard is opened without parameters or model priming.
                Window window = openWindow(TASK_WIZARD_ZUL, null);                
                window.doModal();
            } else{
                WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            WebUtil.showErrorBox(e.getCause(),"Sjm.Labels.error-connected-instances-empty");
        }
    }
}
