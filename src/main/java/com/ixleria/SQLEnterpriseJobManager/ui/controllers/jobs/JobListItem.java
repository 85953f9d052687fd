package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Owner;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcome;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import java.util.Date;

import lombok.Data;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * Domain wrapper class of {@link Job} to be displayed on the view.
 */
@Data
public class JobListItem {

    /**
     * SQL Job identifier.
     */
    private int id;

    /**
     * SQL Job name.
     */
    private String name;

    /**
     * The current {@link JobStatus}
     */
    private JobStatus status;

    /**
     * Name of the instance where the SQL Job is located.
     */
    private String instanceName;

    /**
     * Whether the SQL Job is enabled.
     */
    private Boolean enabled;

    /**
     * Status code for the last SQL Job run.
     */
    private RunOutcome lastRunOutcome = RunOutcome.UNKNOWN;

    /**
     * Duration of the last SQL Job run, in seconds.
     */
    private long lastRunDuration = 0L;

    /**
     * Date and time when the SQL Job was last run.
     */
    private Date lastRun = new Date();

    /**
     * Date and time when the SQL Job will run next.
     */
    private Date nextRun = new Date();

    /**
     * The job category
     */
    private String category;

    /**
     * Show the associated action image.
     */
    private String actionIconUrl = ELFunctions.getImageURL("gray-gear", "small");

    /**
     * The {@link Owner} of the SQL Job.
     */
    private Owner owner;

    /**
     * Identifier of the instance where the SQL Job is located.
     */
    private Integer instanceId;

    /**
     * Identifier of the user who last updated the SQL Job.
     */
    protected Integer updatedByUserId;

    /**
     * CSS class suffix appended by {@link #getClassLink()}.
     */
    private String link;

    /**
     * Name of the user who last updated the SQL Job.
     */
    protected String updatedByUserName;

    /**
     * Whether the SQL Job spans multiple instances.
     */
    protected Boolean isMultiInstanceJob;

    /**
     * Constructs a new item from the given {@link Job}.
     *
     * @param job        the domain object to create the {@link JobListItem} from
     * @throws JobException if the job is invalid
     */
    public JobListItem(Job job) throws JobException {
        // Validation happens in update, so a job without id or name fails construction with the
        // same JobException.
        update(job);
    }

    public JobListItem(Job job, JobStatus status) throws JobException {
        // The given status replaces the one update copied from the job, so it wins even when the
        // job carries its own status.
        this(job);
        this.status = status;
    }

    /**
     * Update itself based on specified parameter.
     *
     * @param job              {@link Job} information to update with.
     * @throws JobException if the job, its id or its name is missing
     */
    public void update(Job job) throws JobException {

        // Only id and name are required; every other copied field may be null and is stored as
        // null.
        if (job == null || job.getId() == null || job.getName() == null) {
            throw new JobException("Sjm.Labels.sqljobmanager-service-returned-invalid-job");
        }

        // Safe to unbox here because the null check above has already rejected a missing id.
        this.id = job.getId();
        this.name = job.getName();
        this.status = job.getStatus();
        this.instanceName = job.getInstanceName();
        this.instanceId = job.getInstanceId();
        this.enabled = job.getEnabled();
        this.isMultiInstanceJob = job.getIsMultiInstanceJob();

        // Multi-instance jobs are not rendered as a link
        if ("Multi-instance".equals(job.getInstanceName())) {
            // An empty suffix makes getClassLink return only "truncate-text ", so the item gets no
            // link styling.
            link = "";
        } else {
            link = "link";
        }

        // Without run details the four run fields keep their current values: the defaults
        // (UNKNOWN, 0, creation time) for a new item, or the previous job's values when an
        // existing item is updated.
        if (job.getJobRunDetails() != null) {
            this.lastRunOutcome = job.getJobRunDetails().getLastRunOutcome();
            this.lastRunDuration = job.getJobRunDetails().getLastRunDuration();
            this.lastRun = job.getJobRunDetails().getLastRun();
            this.nextRun = job.getJobRunDetails().getNextRun();
        }

        this.category = job.getCategory();
        this.owner = job.getOwner();
        this.updatedByUserId = job.getUpdatedByUserId();
        this.updatedByUserName = job.getUpdatedByUserName();
    }

    /**
     * Updates the displayed enabled status wording (instead of true/false).
     *
     * @return the status of the SQL Job.
     */
    public String enabledDisplayValue() {
        // Unboxes enabled, so this needs a job that supplied a non-null enabled flag.
        return enabled ? ELFunctions.getLabel("Labels.UI.yes") : ELFunctions.getLabel("Labels.UI.no");
    }


    /**
     * Updates the displayed last run duration wording (instead of seconds).
     * @return the last run duration formatted as HH:MM:SS
     */
    public String lastRunDurationDisplayValue(){
        // The stored duration is in seconds and the converter takes milliseconds; for example,
        // 3725 s becomes 3,725,000 ms, which is 01:02:05.
        return TimeUtil.convertMilisecondsToHHMMSS(lastRunDuration * 1000L);
    }

    /**
     * The get-prefixed wrapper exposes the value as a bean property for the view.
     */
    public String getLastRunDurationDisplayValue() {
        return lastRunDurationDisplayValue();
    }

    public String statusDisplayValue() {
        // Requires a non-null status. StringUtils.capitalize upper-cases only the first character
        // of the label.
        return StringUtils.capitalize( ELFunctions.getLabel(status.getI18nKey()) );
    }

    public String getStatusDisplayValue() {
        return statusDisplayValue();
    }

    public String lastRunOutcomeDisplayValue() {
        return StringUtils.capitalize( ELFunctions.getLabel(lastRunOutcome.getI18nKey()) );
    }

    public String getLastRunOutcomeDisplayValue() {
        return lastRunOutcomeDisplayValue();
    }

    public String lastRunDisplayValue() {
        return getDisplayValueFor(lastRun);
    }

    public String nextRunDisplayValue() {
        return getDisplayValueFor(nextRun);
    }

    private String getDisplayValueFor(Date date) {
        String stringDate = TimeUtil.convertToStringForTimeZone(date, clientOffset);
        // An empty formatted date is shown as the n/a label instead of a blank cell.
        return (stringDate.equals("")) ? ELFunctions.getLabel( "Labels.n-a") : stringDate;
    }


    /**
     * Combines job name and instance name for display purposes.
     * @return concatenation of job name and instance name
     */
    public String getJobNameWithInstanceName(){
        // A null instance name is rendered as the text "null".
        return name + " (" + instanceName + ")";
    }

    public String getClassLink() {
        String classCss = "truncate-text ";
        if (link != null) {
            classCss += link;
        }
        return classCss;
    }


    /**
     * Field initializers run before the constructor body. Every item therefore reads the current
     * ZK session when it is created, and it cannot be built outside a request.
     */
    Session session = Sessions.getCurrent();
    /**
     * The attribute must be present and hold an integer string, or construction throws. The offset
     * is read once, so later session changes do not affect this item.
     */
    int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

}
