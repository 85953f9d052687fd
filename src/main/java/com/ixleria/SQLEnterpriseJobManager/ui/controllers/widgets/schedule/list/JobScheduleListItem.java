/*
 * Turns one JobScheduleItem from the service into a display row for the schedule list and its
 * report. The constructor sets the gear icon URL once and then calls update, so the same object
 * can be refilled later without recreating it. update copies the name and ids, copies the
 * preformatted time and runtime texts, and maps the schedule status onto
 * JobTaskScheduleItemStatus. It also keeps the raw start time and time zone, which the display
 * methods use to format values on demand for the current ZK session.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list;

import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTaskScheduleItemStatus;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import java.util.Date;
import java.util.TimeZone;

import lombok.Data;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTimeZone;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, and the report
 * reads row values through these getters.
 */
@Data
public class JobScheduleListItem
{
    protected static final Logger log = Logger.getLogger(JobScheduleListItem.class);

    private int id;
    private String name;
    private String instanceName;
    private JobTaskScheduleItemStatus status;
    private Date startTime;
    private String lastRunOutcom;
    private String startTimeGMT;
    private String startTimeLocal;
    private String startTimeServer;
    private String maxRuntime;
    private String avgRuntime;
    private String type;
    private int runDuration;
    private TimeZone timeZone;
    private String actionIconUrl;

    public JobScheduleListItem(JobScheduleItem jobSchedule, TimeZone timeZone) throws JobScheduleException {
        actionIconUrl = ELFunctions.getImageURL("gray-gear", "small");
        update(jobSchedule, timeZone);
    }

    /**
     * A null schedule or one without a job name is rejected with an exception carrying an i18n
     * key, before any field changes. Any status other than the six listed becomes TASK_UNKNOWN.
     * The local start text uses the caller's zone converted to a Joda zone, while the GMT and
     * server texts come preformatted from the schedule.
     */
    public void update(JobScheduleItem jobSchedule, TimeZone timeZone) throws JobScheduleException {
        if (jobSchedule == null || jobSchedule.getJobName() == null) {
            throw new JobScheduleException("Sjm.Labels.sqljobmanager-service-returned-invalid-job-schedule");
        }
        id = jobSchedule.getRemoteId();
        name = jobSchedule.getJobName();
        instanceName = jobSchedule.getInstanceName();
        switch (jobSchedule.getStatus()) {
            case FAILED: {
                status = JobTaskScheduleItemStatus.JOB_FAILED;
                break;
            }
            case SUCCEEDED: {
                status = JobTaskScheduleItemStatus.JOB_SUCCEEDED;
                break;
            }
            case RETRY: {
                status = JobTaskScheduleItemStatus.JOB_RETRY;
                break;
            }
            case CANCELED: {
                status = JobTaskScheduleItemStatus.JOB_CANCELED;
                break;
            }
            case RUNNING: {
                status = JobTaskScheduleItemStatus.JOB_RUNNING;
                break;
            }
            case SCHEDULED: {
                status = JobTaskScheduleItemStatus.JOB_SCHEDULED;
                break;
            }
            default: {
                status = JobTaskScheduleItemStatus.TASK_UNKNOWN;
                break;
            }
        }
        lastRunOutcom = jobSchedule.getLastRunOutcomeScheduleText();
        type = jobSchedule.getType();
        startTimeGMT = jobSchedule.getStartTimeGMTFormatted();
        startTimeLocal = jobSchedule.getStartTimeLocalFormatted(DateTimeZone.forTimeZone(timeZone));
        startTimeServer = jobSchedule.getStartTimeServerFormatted();
        maxRuntime = jobSchedule.getMaxDurationText();
        avgRuntime = jobSchedule.getAverageRuntimeText();
        startTime = jobSchedule.getStartTime();
        runDuration = jobSchedule.getRunDuration();
        this.timeZone = timeZone;
    }

    /**
     * runDuration is treated as seconds and scaled to milliseconds for TimeUtil, so 90 becomes
     * 90000.
     */
    public String runDurationDisplayValue() {
        return TimeUtil.convertMilisecondsToHHMMSS(runDuration * 1000);
    }

    public String statusDisplayValue() {
        // Looks up the label for the status's i18n key and upper-cases only its first character.
        return StringUtils.capitalize(ELFunctions.getLabel(status.getI18nKey()));
    }

    public String startTimeDisplayValue() {
        return getDisplayValueFor(startTime, timeZone);
    }

    /**
     * Must run inside a ZK execution: the session attribute "ixleria-web-console-tz-offset" has to
     * be present as an integer string, or the parse throws before anything is formatted.
     */
    public static String getDisplayValueFor(Date date, TimeZone timeZone) {
        Session session = Sessions.getCurrent();
        int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
        // Uses the zone's offset at the given date, or at the current instant when no date is
        // given. For example, a winter date in a UTC+1 zone with daylight saving gets +1 hour.
        clientOffset = timeZone.getOffset(date != null ? date.getTime() : new java.util.Date().getTime());
        String stringDate = TimeUtil.convertToStringForTimeZone(date, clientOffset);
        // An empty formatted string is shown as the localized "Labels.n-a" text instead of a blank
        // cell.
        return stringDate.equals("") ? ELFunctions.getLabel("Labels.n-a") : stringDate;
    }
}
