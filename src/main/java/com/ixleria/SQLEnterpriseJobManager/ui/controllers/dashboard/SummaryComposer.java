/*
 * Controller for the dashboard side bar. It fills count labels and a three-part status area from
 * the instance, task and job-chain summary services, and turns clicks on the caption labels into
 * navigation actions. doAfterCompose subscribes one reload listener to each of four
 * application-scoped event queues: version changes for alerts, instances and jobs, plus alert-rule
 * property refreshes. It then calls loadData once for the first fill. loadData is the only method
 * that reads the services and writes the labels, so every refresh path goes through it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.InstanceSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSummary;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Label;
import org.zkoss.zul.Vlayout;

public class SummaryComposer extends SelectorComposer<Vlayout> {
	
	protected static final Logger logger = LoggerFactory.getLogger(SummaryComposer.class);
	
	public static final String ZUL_URL = "dashboard/side-bar.zul";
	
	/**
	 * Redirect targets passed to Executions.sendRedirect by the dashboard actions; being relative
	 * paths, they resolve against the current page's URL.
	 */
	public static final String INSTANCES_URL = "instances";
	public static final String AGENTS_URL = "";	
	public static final String JOBS_URL = "jobs";
	
	public static final String TASKS_URL = "task-scheduler";	
	public static final String JOB_CHAINS_URL = "job-chains";
	private static final long serialVersionUID = 1L;

	/**
	 * Count labels wired by component id from the side bar page; loadData writes each one as a
	 * decimal string.
	 */
	@Wire
	Label monitoredInstancesCount;
	@Wire
	Label monitoredJobsCount;
	@Wire
	Label monitoredTasksCount;
	@Wire
	Label activeAlertsCount;

	@Wire
	Label monitoredInstances;
	@Wire
	Label monitoredJobs;
	@Wire
	Label monitoredTasks;
	@Wire
	Label activeAlerts;

	@Wire
	Label instanceNotContacted;
	@Wire
	Label instanceNotContactedCount;
	@Wire
	Label agentsNotRunning;
	@Wire
	Label agentsNotRunningCount;
	@Wire
	Label jobsReportedErrors;
	@Wire
	Label jobsReportedErrorsCount;
	@Wire
	Label jobsDisabled;
	@Wire
	Label jobsDisabledCount;
	@Wire
	Label tasksReportedErrors;
	@Wire
	Label tasksReportedErrorsCount;
	@Wire
	Label tasksDisabled;
	@Wire
	Label tasksDisabledCount;
	
	/**
	 * Three-part status area; loadData sets the state of each section and the up, down and
	 * critical counts.
	 */
	@Wire
	SummaryStatusArea sideBarStatusArea;

	/**
	 * Replaced by loadData in the order instance, task, job chain; if a later fetch throws, the
	 * earlier fields already hold the new summary.
	 */
	private InstanceSummary instanceSummary;
	
	@Wire
	Label jobChainsReportedErrorsCount;
	
    @Wire
    Label jobChainsReportedErrors;
    
    @Wire
    Label jobChainsDisabledCount;
    
    @Wire
    Label jobChainsDisabled;
    
    @Wire
	Label monitoredJobChainsCount;

    private JobChainSummary jobChainSummary;
	
	private TaskSummary taskSummary;

	/**
	 * Initializes the page.
	 */
	@Override
	public void doAfterCompose(Vlayout component) throws Exception {
		super.doAfterCompose(component);
		
        // The third argument makes lookup create the queue if it does not exist yet, so
        // subscribing works before any publisher has run. APPLICATION scope means a publish from
        // any session reloads this side bar.
        EventQueues.lookup("new-version-available_" + VersionInfoResource.ALERTS, EventQueues.APPLICATION, true).subscribe(
                new EventListener() {
                    @Override
                    public void onEvent(Event evt){
                        loadData();
                    }
                }
        );
        
        // Same reload, triggered by instance version changes.
        EventQueues.lookup("new-version-available_" + VersionInfoResource.INSTANCES, EventQueues.APPLICATION, true).subscribe(
                new EventListener() {
                    @Override
                    public void onEvent(Event evt){
                        loadData();
                    }
                }
        );
        // Same reload, triggered by job version changes.
        EventQueues.lookup("new-version-available_" + VersionInfoResource.JOBS, EventQueues.APPLICATION, true).subscribe(
                new EventListener() {
                    @Override
                    public void onEvent(Event evt){
                        loadData();
                    }
                }
        );
		
        //
        // register refresh listener for alert rules
        //
        EventQueue<Event> q =
                EventQueues.<Event>lookup("alert-rule-properties-refresh-event-queue", EventQueues.APPLICATION, true);
        if (q != null) {
            q.subscribe(new EventListener() {
                @Override
                public void onEvent(Event evt) {
                    loadData();
                }
            });
        }

		// Initial fill; the listeners above only fire on later events.
		loadData();
	}
	
	/**
	 * Loads the summary for the dashboard page.
	 */
	private void loadData() {
		try {
			// All three summaries are fetched before any label is written, so a ServiceException
			// from any fetch leaves every label showing its previous value.
			instanceSummary = ServiceFacade.INSTANCE.getSummaryService().getInstanceSummary();
			
			taskSummary = ServiceFacade.INSTANCE.getTaskHistoryService().getTaskSummary();
			
			jobChainSummary = ServiceFacade.INSTANCE.getJobChainsService().getJobChainSummary();
			
			jobsReportedErrorsCount.setValue(Integer.toString(instanceSummary.getFailedJobs()));
			jobsDisabledCount.setValue(Integer.toString(instanceSummary.getDisabledJobs()));
			
			// Task counts are boxed numbers narrowed with intValue. If one were null, the call
			// would throw NullPointerException, which is not a ServiceException and would escape
			// this method.
			tasksReportedErrorsCount.setValue(Integer.toString(taskSummary.getFailed().intValue()));
			tasksDisabledCount.setValue(Integer.toString(taskSummary.getDisabledTask().intValue()));
			
			jobChainsReportedErrorsCount.setValue(Integer.toString(jobChainSummary.getFailed()));
			jobChainsDisabledCount.setValue(Integer.toString(jobChainSummary.getDisabledJobChain()));
			
			instanceNotContactedCount.setValue(Integer.toString(instanceSummary.getInstanceNotContacted()));
			agentsNotRunningCount.setValue(Integer.toString(instanceSummary.getAgentNotRunning()));
			
			monitoredInstancesCount.setValue(Integer.toString(instanceSummary.getRegistered()));
			monitoredJobsCount.setValue(Integer.toString(instanceSummary.getJobs()));
			

			monitoredTasksCount.setValue(Integer.toString(taskSummary.getTotal().intValue()));
			monitoredJobChainsCount.setValue(Integer.toString(jobChainSummary.getTotal()));
			activeAlertsCount.setValue(Integer.toString(instanceSummary.getActiveAlert()));
			//Left = up
			//Center = down
			//Right = big problem
			sideBarStatusArea.setLeftState(SummaryStatusArea.State.Neutral);
			// The states are fixed on every load, so the section styling never follows the counts;
			// only the numbers change between loads.
			sideBarStatusArea.setCenterState(SummaryStatusArea.State.Down);
			sideBarStatusArea.setRightState(SummaryStatusArea.State.Critical);
			// These setters take Integer, and SummaryStatusArea unboxes the value into an int, so
			// a null count would throw NullPointerException.
			sideBarStatusArea.setDownCount(instanceSummary.getDown());
			sideBarStatusArea.setUpCount(instanceSummary.getUp());
			sideBarStatusArea.setCriticalCount(instanceSummary.getInstanceCritical());
		} catch (ServiceException e) {
			// The error is shown to the user and the method returns normally, so a reload
			// triggered from an event queue does not pass the failure back to the queue.
			WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
		}
	}
	

	/**
	 * Each click handler builds a new action object per click and runs it; the action records
	 * session filters and redirects the browser.
	 */
	@Listen("onClick = label#monitoredInstances")
	public void monitoredInstancesClick() {
		ViewAllInstanceAction viewAllInstanceAction = new ViewAllInstanceAction(); 
		viewAllInstanceAction.performAction();
	}
	
	@Listen("onClick = label#instanceNotContacted")
	public void instanceNotContactedClick() {		
		ViewInstancesNotContactedAction viewAction = new ViewInstancesNotContactedAction();
		viewAction.performAction();
	}
	
	@Listen("onClick = label#agentsNotRunning")
	public void agentsNotRunningCLick() {		
		ViewAgentsNotRunningAction viewAction = new ViewAgentsNotRunningAction();
		viewAction.performAction();
	}
	
	@Listen("onClick = label#monitoredJobs")
	public void monitoredJobsClick() {
	    ViewAllJobAction viewAllJobAction = new ViewAllJobAction();
	    viewAllJobAction.performAction();
	}
	
	@Listen("onClick = label#monitoredTasks")
	public void monitoredTasksClick() {
		ViewAllTaskAction viewAllTaskAction = new ViewAllTaskAction();
		viewAllTaskAction.performAction();
	}

	@Listen("onClick = label#jobsReportedErrors")
	public void jobsErrorClick() {
		ViewJobsReportedErrorAction viewAction = new ViewJobsReportedErrorAction();
		viewAction.performAction();
	}
	
	@Listen("onClick = label#jobsDisabled")
	public void jobsDisabledClick() {
		ViewJobsDisabledErrorAction viewAction = new ViewJobsDisabledErrorAction();
		viewAction.performAction();
	}
	
	@Listen("onClick = label#tasksReportedErrors")
	public void tasksErrorClick() {
		ViewTasksFailedErrorAction viewAction = new ViewTasksFailedErrorAction();
		viewAction.performAction();
	}
	
	@Listen("onClick = label#tasksDisabled")
	public void tasksDisabledClick() {
		ViewTasksReportedErrorAction viewAction = new ViewTasksReportedErrorAction();
		viewAction.performAction();
	}

    /**
     * No field is wired for monitoredJobChains; the selector matches the component id on the page
     * directly.
     */
    @Listen("onClick = label#monitoredJobChains")
    public void monitoredJobChainsClick() {
        ViewAllJobChainAction viewAllJobChainAction = new ViewAllJobChainAction();
        viewAllJobChainAction.performAction();
    }
    
	@Listen("onClick = label#jobChainsReportedErrors")
	public void jobChainsErrorClick() {
		ViewJobChainReportedErrorAction viewAction = new ViewJobChainReportedErrorAction();
		viewAction.performAction();
	}
	
	@Listen("onClick = label#jobChainsDisabled")
	public void jobChainsDisabledClick() {
		ViewJobChainDisabledErrorAction viewAction = new ViewJobChainDisabledErrorAction();
		viewAction.performAction();
	}
	
	/**
	 * ViewAllAlertRulesAction stores a null filter list under ALERT_RULES_FILTERS before
	 * redirecting to the alert-rules page.
	 */
	@Listen("onClick = label#activeAlerts")
	public void activeAlertsClick() {
        ViewAllAlertRulesAction viewAction = new ViewAllAlertRulesAction();
        viewAction.performAction();
	}
}
