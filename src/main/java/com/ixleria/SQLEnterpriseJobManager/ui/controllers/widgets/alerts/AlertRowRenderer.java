/*
 * Renders each alert of a ZK grid as one row holding a link with the alert name and a strip of
 * action links, and carries out those actions through the service facade. Before rendering, the
 * owner must set the alert rule and, for dismissal, an AlertsComposer; render then stores the
 * current alert in a shared field that the button builders read. Each click listener keeps its own
 * alert and rule from render time, because the shared field is overwritten when the next row is
 * rendered. Lookups and service calls catch ServiceException, so failures show up as null results,
 * false returns or log entries instead of thrown errors.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertAction;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestModel;
import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.util.Composer;
import org.zkoss.zul.A;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Row;
import org.zkoss.zul.RowRenderer;
import org.zkoss.zul.Separator;
import org.zkoss.zul.Window;

/**
 * Row renderer for datagrid 
 */
public class AlertRowRenderer implements RowRenderer<Alert> {

	protected static final Logger log = Logger.getLogger( AlertRowRenderer.class );
	/**
	 * Alert of the row being rendered; replaced on every render call and read by the button
	 * builders, the listener fields and doDismissAlert.
	 */
	private Alert alert;
	private Composer composer;
	/**
	 * Rule shared by every row this renderer draws; render dereferences it, so it must be set
	 * before the first row is rendered.
	 */
	private AlertRule alertRule;
	String instanceName;

	public void render(Row row, Alert alert, int index) throws Exception {

		// Stored first so that addActionsByAlertRuleAction and the listener fields below see this
		// row's alert rather than the previous one.
		setAlert( alert );
		String alertName = alert.getAlertName();
		int targetParentId = alert.getTargetParentId();
		int targetId = alert.getTargetId();
		log.debug( "alert=" + alert.getId() + ",  targetName = " + alertName + "= targetParentId = " + targetId );

		Hlayout hLayout = new Hlayout();

		// Build target name anchor
		final A targetNameAnchor = new A( alertName );
		targetNameAnchor.setClass( "alert-link alert-" + alert.getId() );

		// Wrap target name anchor
		Div alertNameDiv = new Div();
		alertNameDiv.appendChild( targetNameAnchor );

		// Build alert controls 
		Div alertControls = new Div();

		// Read-only sessions get no start button and no refresh link, but the dismiss link is
		// still added for them.
		if( ! SessionUtil.isReadOnly() ) {
			addActionsByAlertRuleAction( alertControls );			
		}

		// Dismiss and refresh controls
		final A refreshAction = new A( ELFunctions.getLabel( "Sjm.Labels.collect-instance-data" ) );
		final A dismissAction = new A( ELFunctions.getLabel( "Sjm.Labels.dismiss-alert" ) );
		alertControls.appendChild( dismissAction );
		if( ! SessionUtil.isReadOnly() ) {
			alertControls.appendChild( buildSeparator() );
			alertControls.appendChild( refreshAction );
		}

		// Params para renderizar en el window
		final HashMap<String, Object> params = new HashMap<String, Object>();
		// The map is built once per row, so the details dialog receives entities looked up now,
		// not at click time; besides alert and rule, only the key matching the rule's alert type
		// is added.
		params.put( "ALERT_KEY", alert );
		params.put( "ALERT_RULE_KEY", alertRule );
		if( alertRule.getAlertType() == AlertType.INSTANCE ) {
			params.put( "INSTANCE_KEY", getInstance( getInstanceId(alert, alertRule) ) );			
		}
		if( alertRule.getAlertType() == AlertType.JOB )
			params.put( "JOB_KEY", getJob( getInstanceId(alert, alertRule), getJobId(alert, alertRule)) );

		// Windows Task
		if( alertRule.getAlertType() == AlertType.TASK )
			params.put( "TASK_KEY", getTask( getTaskId(alert, alertRule)) );

		// Add target name anchor click event
		targetNameAnchor.addEventListener( "onClick", new EventListener<Event>() {
			public void onEvent(Event event) throws Exception {
				log.debug( "Selected Alert: " + alertName + ", Alert Type: " + getAlertRuleAction() );

				Window window = (Window) Executions.createComponents( "components/dialogs/alert-details.zul", null, params );
				window.doModal();
			}
		});

		dismissAction.addEventListener( "onClick", new EventListener<Event>() {
			// Copied into the listener when it is created, because by the time the user clicks,
			// the renderer's alert field points at whichever row was rendered last.
			final Alert alert = getAlert();
			final AlertRule alertRule = getAlertRule();
			public void onEvent(Event event) throws Exception {
				String msg = "Dismiss for: " + alertName;
				log.debug( msg );
				// Restores the shared field to this row's alert because doDismissAlert removes
				// getAlert() from the composer.
				setAlert( alert );
				doDismissAlert( alert.getId(), alertRule.getId() );
			}
		});

		refreshAction.addEventListener( "onClick", new EventListener<Event>() {
			final Alert alert = getAlert();
			final AlertRule alertRule = getAlertRule();
			public void onEvent(Event event) throws Exception {
				String msg = "Refresh for: " + alertName;
				log.debug( msg );
				boolean collecting = doCollectNow( getInstanceId( alert, alertRule ) );
				// The label and disabled state change only when the request went through without a
				// ServiceException; otherwise the link stays clickable for another try.
				if( collecting ) {
					refreshAction.setLabel( ELFunctions.getLabel( "Sjm.Labels.collecting" ) );
					refreshAction.setDisabled( true );
					WebUtil.showSuccessBox( "Sjm.Messages.successfully-refreshed-alert" );
				}
			}
		});

		hLayout.appendChild( alertNameDiv );
		hLayout.appendChild( alertControls );

		row.appendChild( hLayout );
	}

	protected void loadParams(Window window, HashMap<String, Object> params) {
		Messagebox.show( window.getChildren().get( 0 ).toString() );
	}

	protected boolean doCollectNow( int instanceId ) {

		boolean collecting = false;
		List<CollectNowRequestModel> models = new ArrayList<CollectNowRequestModel>();
		// A one-element request list for the given instance, created with status SUCCESS.
		models.add( new CollectNowRequestModel( instanceId, CollectNowRequestStatus.SUCCESS ) );
		try {
			ServiceFacade.INSTANCE.getCollectorRequestsService().doCollectNow( models );
			collecting = true;
		} 
		catch (ServiceException e) {
			e.printStackTrace();
		}
		return collecting;
	}

	protected boolean doDismissAlert( int alertId, int alertRuleId ) {

		// If the user does not confirm, the method returns false before any service call. The
		// fixed preference key is passed with the warning and title labels.
		if( ! WebUtil.showMessageBoxWithUserPreference( "Sjm.Labels.dismiss-alert-warning", 
				"Sjm.Labels.dismiss-alert-title", getUserPreferenceKey() ) ) {
			return false;
		}

		boolean succeed = false;
		try {
			ServiceFacade.INSTANCE.getAlertsService().doDismissAlert( alertId, alertRuleId );
			// The composer must be an AlertsComposer. The row is removed only after the service
			// call returned normally, so a failed dismissal leaves the grid unchanged.
			succeed = true;
			( (AlertsComposer) composer ).removeAlert( getAlert() );
		} 
		catch (ServiceException e) {
			e.printStackTrace();
		}
		return succeed;
	}

	private String getUserPreferenceKey() {
		return "sql-sjm-dashboard-alert-dismiss-key";
	}

	/**
	 * Errors are logged under a label key and not rethrown; since nothing is returned, the click
	 * handler relabels and disables the button whatever the outcome. The task and agent helpers
	 * below behave the same way.
	 */
	protected void doStartJob( int instanceId, int jobId ) {
		try {
			ServiceFacade.INSTANCE.getJobsService().startJob( instanceId, jobId );
		}
		catch (ServiceException x) {
			log.error( "Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-jobs." );
		}
	}

	protected void doStartTask( int taskId ) {
		try {
			ServiceFacade.INSTANCE.getTaskSchedulerService().startTaskScheduler( taskId );
		}
		catch (ServiceException x) {
			log.error( "Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-tasks." );
		}		
	}

	protected void doStartAgent(int instanceId) {
		try {
			ServiceFacade.INSTANCE.getInstancesService().startAgent( instanceId );
		}
		catch (ServiceException x) {
			log.error( "Sjm.Messages.exception-occurred-starting-sql-server-agent" );
		}
	}

	public Alert getAlert() {
		return alert;
	}

	public void setAlert(Alert alert) {
		this.alert = alert;
	}

	public void addActionsByAlertRuleAction( Div alertControls ) {

		// Adds at most one start button, chosen by the rule's action; any other action adds none.
		if( getAlertRuleAction() == AlertAction.START_AGENT ) {
			addAgentActionButton( alertControls );
		}
		else if( getAlertRuleAction() == AlertAction.START_JOB ) {
			addJobActionButon( alertControls );
		}
		else if( getAlertRuleAction() == AlertAction.START_TASK ) { // Start Task button for Windows Task
			addTaskActionButon( alertControls );
		}
	}

	private AlertAction getAlertRuleAction() {

		return getAlertRule().getAlertAction();
	}

	private void addJobActionButon(Div alertControls) {

		final String label = ELFunctions.getLabel( "Sjm.Labels.start-job" );
		final Alert alert = getAlert();
		final AlertRule alertRule = getAlertRule();
		final A jobAction = new A( label );

		alertControls.appendChild( jobAction );
		alertControls.appendChild( buildSeparator() );

		jobAction.addEventListener( "onClick", new EventListener<Event>() {
			public void onEvent(Event event) throws Exception {
				String msg = label + " for: " + alert.getTargetName();
				log.debug( msg );
				// For JOB rules the instance comes from the alert's parent id and the job from its
				// target id.
				doStartJob( getInstanceId( alert, alertRule ), alert.getTargetId() );
				jobAction.setLabel( ELFunctions.getLabel( "Sjm.Label.starting-job" ) );
				jobAction.setDisabled( true );
			}
		});
	}

	private void addTaskActionButon(Div alertControls) { // Starts a Windows Task
		final String label = ELFunctions.getLabel( "Sjm.Labels.start-task" );
		final Alert alert = getAlert();
		final A taskAction = new A( label );
		alertControls.appendChild( taskAction );
		alertControls.appendChild( buildSeparator() );

		taskAction.addEventListener( "onClick", new EventListener<Event>() {
			public void onEvent(Event event) throws Exception {
				String msg = label + " for: " + alert.getTargetName();
				log.debug( msg );
				// The alert's target id is used directly as the task id, without checking the rule
				// type.
				doStartTask( alert.getTargetId() );               
				taskAction.setLabel( ELFunctions.getLabel( "Sjm.Label.starting-task" ) );
				taskAction.setDisabled( true );
			}
		});

	}



	/**
	 * Maps the rule type to an instance id: a JOB alert with targetParentId 3 and targetId 12
	 * gives 3, an INSTANCE alert with targetId 7 gives 7, and any other type gives 0.
	 */
	private int getInstanceId(Alert alert, AlertRule alertRule) {
		int instanceId = 0;

		if( alertRule.getAlertType() == AlertType.JOB ) {
			instanceId = alert.getTargetParentId();
		}
		else if( alertRule.getAlertType() == AlertType.INSTANCE ) {
			instanceId = alert.getTargetId();
		}
		return instanceId;
	}

	/**
	 * Yields the target id only for JOB rules and 0 otherwise.
	 */
	private int getJobId(Alert alert, AlertRule alertRule) {

		int jobId = 0;
		if( alertRule.getAlertType() == AlertType.JOB ) {
			jobId = alert.getTargetId();
		}
		return jobId;
	}

	// for Windows Task rule
	private int getTaskId(Alert alert, AlertRule alertRule) {

		// Yields the target id only for TASK rules and 0 otherwise.
		int taskId = 0;
		if( alertRule.getAlertType() == AlertType.TASK ) {
			taskId = alert.getTargetId();
		}
		return taskId;
	}

	/**
	 * Returns null when the lookup throws, and that null is what render puts under INSTANCE_KEY.
	 */
	private Instance getInstance(int instanceId) {

		Instance instance = null;
		try {
			instance = ServiceFacade.INSTANCE.getInstancesService().getInstance( instanceId );
		}
		catch (ServiceException e) {
			e.printStackTrace();
		}
		return instance;
	}

	private Job getJob(int instanceId, int jobId) {

		Job job = null;
		try {
			// The service takes the job id before the instance id, the reverse of this method's
			// parameters.
			job = ServiceFacade.INSTANCE.getJobsService().getJob( jobId, instanceId );
		}
		catch (ServiceException e) {
			e.printStackTrace();
		}
		return job;
	}

	// for Windows Task rule
	private WindowsTask getTask(int taskId) {

		WindowsTask task = null;
		try {
			task = ServiceFacade.INSTANCE.getTaskSchedulerService().getTaskScheduler( taskId );
		}
		catch (ServiceException e) {
			e.printStackTrace();
		}
		return task;
	}

	private void addAgentActionButton(Div alertControls) {

		final String label = ELFunctions.getLabel( "Sjm.Labels.start-sql-server-agent" );
		final Alert alert = getAlert();
		final AlertRule alertRule = getAlertRule();
		final A agentAction = new A( label );
		alertControls.appendChild( agentAction );
		alertControls.appendChild( buildSeparator() );

		agentAction.addEventListener( "onClick", new EventListener<Event>() {
			public void onEvent(Event event) throws Exception {
				String msg = label + " for: " + alert.getTargetName();
				log.debug( msg );
				doStartAgent( getInstanceId( alert, alertRule ) );               
				agentAction.setLabel( ELFunctions.getLabel( "Sjm.Label.starting-agent" ) );
				agentAction.setDisabled( true );
			}	
		});
	}

	/**
	 * Builds a new vertical bar, 10px high, on each call, because a ZK component can be attached
	 * to only one parent.
	 */
	private Separator buildSeparator() {

		Separator separator = new Separator();
		separator.setBar( true );
		separator.setHeight( "10px" );
		separator.setOrient( "vertical" );
		return separator;
	}

	public Composer getComposer() {
		return composer;
	}

	/**
	 * The composer must be an AlertsComposer for dismissal to remove the row from the grid.
	 */
	public void setComposer(Composer composer) {
		this.composer = composer;
	}

	public AlertRule getAlertRule() {
		return alertRule;
	}

	public void setAlertRule(AlertRule alertRule) {
		this.alertRule = alertRule;
	}
}
