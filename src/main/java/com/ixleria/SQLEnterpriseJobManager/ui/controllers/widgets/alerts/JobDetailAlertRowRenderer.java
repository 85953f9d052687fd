/*
 * Builds one grid row per alert: a link named after the alert that opens the alert-details dialog,
 * and action links to dismiss the alert, to collect instance data and, depending on the rule's
 * configured action, to start the agent or start a job at a chosen step. The rule and the owning
 * composer must be set before rendering. For each row, render derives the instance and job ids
 * from the alert according to the rule's alert type and looks the job up through the service
 * facade. The alert and job fields are overwritten by every later row, so listeners keep their own
 * references to their row's alert and rule. Dismissing calls back into the owning composer to drop
 * the alert from its list.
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
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.util.Composer;
import org.zkoss.zul.A;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Row;
import org.zkoss.zul.RowRenderer;
import org.zkoss.zul.Separator;
import org.zkoss.zul.Window;

public class JobDetailAlertRowRenderer implements RowRenderer<Alert> {


    private static final Logger log = LoggerFactory.getLogger(JobDetailAlertRowRenderer.class);
    /**
     * Alert of the row most recently rendered, or of the alert being dismissed; each render call
     * and each dismiss click overwrite it.
     */
    private Alert alert;
    /**
     * Owning composer; doDismissAlert casts it to JobDetailsAlertsComposer, so it must be one of
     * those.
     */
    private Composer composer;
    /**
     * One rule shared by every row; its alert type and alert action are read for each row, so it
     * must be set before the first render.
     */
    private AlertRule alertRule;
    /**
     * Job of the last rendered row, reloaded in render and read by addJobActionButon; null when
     * the lookup failed.
     */
    Job job = new Job();

    @Override
    public void render(final Row row, final Alert alert, final int index) throws Exception {

        // Stored first so that getAlert returns this row's alert when the helpers and listener
        // initializers below run.
        setAlert(alert);
        final String alertName = alert.getAlertName();
        alert.getTargetParentId();
        final int targetId = alert.getTargetId();

        log.debug("alert=" + alert.getId() + ",  targetName = " + alertName + "= targetParentId = " + targetId);

        final Hlayout hLayout = new Hlayout();
        final A targetNameAnchor = new A(alertName);
        // The alert id is part of the CSS class, so each row's link gets a distinct class.
        targetNameAnchor.setClass("alert-link alert-" + alert.getId());

        final Div alertNameDiv = new Div();
        alertNameDiv.appendChild(targetNameAnchor);

        final Div alertControls = new Div();

        // Loaded before the actions are added because addJobActionButon reads this field. For an
        // instance-type rule the job id is 0, and a failed lookup leaves null, in which case
        // addJobActionButon adds nothing.
        job = getJob(getInstanceId(alert, alertRule), getJobId(alert, alertRule));

        // Read-only sessions get no start-agent or start-job controls, and below they get no
        // collect link either; the dismiss link is added in every case.
        if (!SessionUtil.isReadOnly()) {
        addActionsByAlertRuleAction(alertControls);
        }

        final A refreshAction = new A(ELFunctions.getLabel("Sjm.Labels.collect-instance-data"));
        final A dismissAction = new A(ELFunctions.getLabel("Sjm.Labels.dismiss-alert"));


        alertControls.appendChild(dismissAction);

        if (!SessionUtil.isReadOnly()) {
        alertControls.appendChild(buildSeparator());
        alertControls.appendChild(refreshAction);
        }

        // Parameters for the alert-details dialog; the instance entry is added only for INSTANCE
        // rules and the job entry only for JOB rules, so other types get neither.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ALERT_KEY", alert);
        params.put("ALERT_RULE_KEY", alertRule);

        if (alertRule.getAlertType() == AlertType.INSTANCE) {
            params.put("INSTANCE_KEY", getInstance(getInstanceId(alert, alertRule)));
        }
        if (alertRule.getAlertType() == AlertType.JOB) {
            job = getJob(getInstanceId(alert, alertRule), getJobId(alert, alertRule));

            params.put("JOB_KEY", job);
        }

        // Each click creates a new modal dialog from the params map built for this row.
        targetNameAnchor.addEventListener("onClick", new EventListener<Event>() {
            public void onEvent(Event event) throws Exception {
                log.debug("Selected Alert: " + alertName + ", Alert Type: " + getAlertRuleAction());
                Window window = (Window) Executions.createComponents("components/dialogs/alert-details.zul", null, params);
                window.doModal();
            }
        });

        dismissAction.addEventListener("onClick", new EventListener<Event>() {

            // Initialized when the listener is constructed inside render, so these keep this row's
            // alert and rule after later rows overwrite the fields.
            final Alert alert = getAlert();
            final AlertRule alertRule = getAlertRule();

            public void onEvent(Event event) throws Exception {
                String msg = "Dismiss for: " + alertName;
                log.debug(msg);
                // Restores the shared field because doDismissAlert removes getAlert() from the
                // composer rather than using its alertId argument.
                setAlert(alert);
                doDismissAlert(alert.getId(), alertRule.getId());
            }
        });

        refreshAction.addEventListener("onClick", new EventListener<Event>() {

            final Alert alert = getAlert();
            final AlertRule alertRule = getAlertRule();

            public void onEvent(Event event) throws Exception {
                String msg = "Refresh for: " + alertName;
                log.debug(msg);

                // The link changes to a disabled collecting label only when the collect request
                // returned without a ServiceException; on failure it stays clickable.
                if (doCollectNow(getInstanceId(alert, alertRule))) {
                    refreshAction.setLabel(ELFunctions.getLabel("Sjm.Labels.collecting"));
                    refreshAction.setDisabled(true);
                    WebUtil.showSuccessBox("Sjm.Messages.successfully-refreshed-alert");
                }

            }
        });

        hLayout.appendChild(alertNameDiv);
        hLayout.appendChild(alertControls);

        row.appendChild(hLayout);

    }
    protected void loadParams(Window window, HashMap<String, Object> params) {
        Messagebox.show(window.getChildren().get(0).toString());
    }

    /**
     * Sends a single collect request for the given instance key and returns true only if the
     * service call returned without a ServiceException; a failure is printed, not shown to the
     * user.
     */
    protected boolean doCollectNow(int instanceKey) {

        List<CollectNowRequestModel> models = new ArrayList<>();
        models.add(new CollectNowRequestModel(instanceKey, CollectNowRequestStatus.SUCCESS));

        try {
            ServiceFacade.INSTANCE.getCollectorRequestsService().doCollectNow(models);
            return true;
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Asks for confirmation first, with the prompt tied to a user preference key. Returns false on
     * cancel or on a ServiceException. Only after the service call succeeds is the alert removed
     * from the owning composer's grid.
     */
    protected boolean doDismissAlert(int alertId, int alertRuleId) {

        if (!WebUtil.showMessageBoxWithUserPreference("Sjm.Labels.dismiss-alert-warning", "Sjm.Labels.dismiss-alert-title", getUserPreferenceKey()))
        {
            return false;
        }

        try {
            ServiceFacade.INSTANCE.getAlertsService().doDismissAlert(alertId, alertRuleId);
            ((JobDetailsAlertsComposer)composer).removeAlert(getAlert());
            return true;
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return false;

    }

    private String getUserPreferenceKey() {
        return "sql-sjm-dashboard-alert-dismiss-key";
    }
    /**
     * Starts the job at the named step on the given instance; a ServiceException is only logged
     * with a message key, so the caller gets no sign of failure.
     */
    protected void doStartJob(int instanceId, int jobId, String stepName) {

        try {

            ServiceFacade.INSTANCE.getJobsService().executeJobOnParticularStep(instanceId, jobId, stepName);

        } catch (ServiceException x) {
            log.error("Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-jobs.");
        }

    }

    /**
     * Same pattern as doStartJob: errors are logged with a message key and not passed back.
     */
    protected void doStartAgent(int instanceKey) {
        try {
            ServiceFacade.INSTANCE.getInstancesService().startAgent(instanceKey);
        } catch (ServiceException x) {
            log.error("Sjm.Messages.exception-occurred-starting-sql-server-agent");
        }

    }

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    /**
     * Adds at most one control: the agent link for START_AGENT, the step combobox for START_JOB,
     * and nothing for any other action.
     */
    public void addActionsByAlertRuleAction(Div alertControls) {
        if (getAlertRuleAction() == AlertAction.START_AGENT) {
            addAgentActionButton(alertControls);
        }
        else if (getAlertRuleAction() == AlertAction.START_JOB){
            addJobActionButon(alertControls);
        }

    }

    private AlertAction getAlertRuleAction() {
        return getAlertRule().getAlertAction();
    }

    /**
     * Needs the job field set by render. When it is null, or when the remote job lookup fails and
     * an error box is shown, no controls are added. The combobox lists a placeholder first and
     * then each remote step by name, with cols set to the step count plus one (3 steps give 4).
     * The placeholder is preselected.
     */
    private void addJobActionButon(Div alertControls) {



        final String label = ELFunctions.getLabel("Sjm.Labels.start-job-at-step");

        final Alert alert = getAlert();

        final AlertRule alertRule = getAlertRule();

        if (job == null) {
            return;
        }

        final Combobox combobox = new Combobox();
        RemoteJob remoteJob = null;
        try {
            remoteJob= ServiceFacade.INSTANCE.getJobsService().getRemoteJob(getInstanceId(alert, alertRule), job.getName());
        } catch (ServiceException serviceException) {
            WebUtil.showErrorBox(serviceException.getCause(),serviceException.getMessage());
            return;
        }
        combobox.setCols(remoteJob.getRemoteSteps().size() + 1);
        combobox.setWidth("150px");
        combobox.appendItem("No step selected");

        for (int i = 0; i < remoteJob.getRemoteSteps().size(); i++) {
            combobox.appendItem(((RemoteStep) remoteJob.getRemoteSteps().get(i)).getName());
        }
        combobox.setSelectedItem(combobox.getItemAtIndex(0));

        final A jobAction = new A(label);


        Label labelForStartJob = new Label();
        labelForStartJob.setValue(label);
        alertControls.appendChild(labelForStartJob);
        alertControls.appendChild(combobox );
        alertControls.appendChild(buildSeparator());

        combobox.addEventListener("onChange", new EventListener<Event>() {
            public void onEvent(Event event) throws Exception {

                String msg = label + " for: " + alert.getTargetName();
                log.debug(msg);

                    // Choosing the placeholder starts nothing; any other value is sent as the step
                    // name, with the alert's target id used as the job id.
                    if (!combobox.getValue().equals("No step selected")) {
                        doStartJob(getInstanceId(alert, alertRule), alert.getTargetId(), combobox.getValue());
                    }

                    jobAction.setLabel(ELFunctions.getLabel("Sjm.Label.starting-job"));
                    jobAction.setDisabled(true);
            }
        });
    }

    /**
     * Instance key by alert type: the alert's parent id for JOB, the alert's own target id for
     * INSTANCE, otherwise 0. For example, a job alert with target 42 under parent 7 gives 7.
     */
    private int getInstanceId(Alert alert, AlertRule alertRule) {
        int instanceKey=0;
        if (alertRule.getAlertType() == AlertType.JOB) {
            instanceKey = alert.getTargetParentId();
        } else if (alertRule.getAlertType() == AlertType.INSTANCE) {
            instanceKey = alert.getTargetId();
        }
        return instanceKey;
    }

    /**
     * Only JOB alerts have a job id, which is their target id; every other type yields 0.
     */
    private int getJobId(Alert alert, AlertRule alertRule) {
        int jobId=0;
        if (alertRule.getAlertType() == AlertType.JOB) {
            jobId = alert.getTargetId();
        }
        return jobId;
    }

    /**
     * Returns null if the service throws; the exception is only printed.
     */
    private Instance getInstance(int instanceId) {
        Instance instance = null;
        try {
            instance = ServiceFacade.INSTANCE.getInstancesService().getInstance(instanceId);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Returns null on a ServiceException. The service takes the job id first and the instance id
     * second.
     */
    private Job getJob(int instanceId, int jobId) {
        Job job = null;
        try {
            job = ServiceFacade.INSTANCE.getJobsService().getJob(jobId, instanceId);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return job;
    }

    /**
     * Adds a start-agent link for the alert's instance. A click starts the agent, then relabels
     * and disables the link whether or not the start succeeded, because doStartAgent swallows
     * errors.
     */
    private void addAgentActionButton(final Div alertControls) {

        final String label    = ELFunctions.getLabel("Sjm.Labels.start-sql-server-agent");
        final Alert alert     = getAlert();
        final AlertRule alertRule = getAlertRule();

        final A agentAction = new A(label);

        alertControls.appendChild(agentAction);
        alertControls.appendChild(buildSeparator());

        agentAction.addEventListener("onClick", new EventListener<Event>() {

            public void onEvent(Event event) throws Exception {

                String msg = label + " for: " + alert.getTargetName();
                log.debug(msg);

                doStartAgent(getInstanceId(alert, alertRule));
                agentAction.setLabel(ELFunctions.getLabel("Sjm.Label.starting-agent"));
                agentAction.setDisabled(true);


            }
        });

    }

    /**
     * Vertical bar 10px high that is placed between action links.
     */
    private Separator buildSeparator() {
        Separator separator = new Separator();
        separator.setBar(true);
        separator.setHeight("10px");
        separator.setOrient("vertical");
        return separator;
    }

    public Composer getComposer() {
        return composer;
    }

    public void setComposer(Composer composer) {
        this.composer = composer;
    }

    public AlertRule getAlertRule() {
        return alertRule;
    }

    public void setAlertRule(AlertRule alertRule) {
        this.alertRule = alertRule;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }
}
