/*
 * Holds one scheduled run of a job, job chain or task as a Lombok data object, with extra getters
 * that turn raw fields into display text. The start time is formatted as GMT, in a caller-given
 * zone, or in the zone named by timeZoneKey. A numeric last-run outcome becomes a capitalized
 * label, read against the enum that matches objectTypeSchedule. Durations held in seconds are
 * shown as HH:MM:SS.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.serializers.JobScheduleDateSerializer;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobScheduleItem {
    protected int remoteId;
    protected int instanceId;
    protected String instanceName;
    protected String jobName;
    protected JobScheduleItemStatus status;
    protected Date startTime;
    protected Date oldStartTime;
    protected int runDuration;
    protected int timeDifference;
    /**
     * A time zone ID, read only by getStartTimeServerFormatted; null or empty means GMT.
     */
    protected String timeZoneKey;
    private Date modifiedTime;
    /**
     * Seconds, boxed; getAverageRuntimeText needs it non-null.
     */
    private Double averageRuntime;
    private int maxDuration;
    private int jobId;
    private int totalInstance;
    private int totalJob;
    private int totalJobChain;
    private int totalTask;
    /**
     * Outcome code whose meaning depends on objectTypeSchedule; codes 0 to 5 are looked up, others
     * take a fallback.
     */
    private int lastRunOutcomeSchedule;
    /**
     * Must be non-null, because getType calls equals on it; the value "job-chain" is handled as
     * its own case.
     */
    private String objectTypeSchedule;

    /**
     * Written out by hand instead of by Lombok, so the custom serializer applies to this field in
     * JSON output.
     */
    @JsonSerialize(using = JobScheduleDateSerializer.class)
    public Date getStartTime() {
        return this.startTime;
    }

    @JsonSerialize(using = JobScheduleDateSerializer.class)
    public Date getOldStartTime() {
        return this.oldStartTime;
    }

    public String getStartTimeGMTFormatted() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. The zone is
        // set to GMT, so the result does not depend on the JVM default time zone.
        DateFormat df = new SimpleDateFormat("MM/dd/yy hh:mm a");
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(this.startTime);
    }

    public String getStartTimeLocalFormatted(DateTimeZone timeZone) {
        // Joda converts the instant to the given zone; hh is a 12-hour clock, paired with the a
        // (AM/PM) marker.
        DateTime date = new DateTime(this.startTime).toDateTime(timeZone);
        return date.toString(DateTimeFormat.forPattern("MM/dd/yy hh:mm a"));
    }

    public String getStartTimeServerFormatted() {
        // With no zone key, the result is the same as the GMT form.
        if (this.timeZoneKey == null || this.timeZoneKey.isEmpty()) {
            return getStartTimeGMTFormatted();
        }
        // TimeZone.getTimeZone resolves an unrecognised ID to GMT.
        TimeZone timeZone = TimeZone.getTimeZone(this.timeZoneKey);
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        DateTime date = new DateTime(this.startTime).toDateTime(DateTimeZone.forTimeZone(timeZone));
        return date.toString(DateTimeFormat.forPattern("MM/dd/yy hh:mm a"));
    }

    public String getType() {
        // Only the exact value "job-chain" becomes "Job Chain"; any other value has only its first
        // letter capitalized, for example "task" gives "Task".
        return this.objectTypeSchedule.equals("job-chain") ? "Job Chain" : StringUtils.capitalize(this.objectTypeSchedule);
    }

    public String getLastRunOutcomeScheduleText() {
        String outcomSchedule = "";
        // The switch uses the display type. "Job Chain" reads RunOutcomeChain, "Task" reads
        // LastRunOutcome, and every other type reads RunOutcome. For example, type "task" with
        // code 7 is outside 0 to 5, so it gets the ERROR_STATUS label.
        switch (getType()) {
            case "Job Chain":
                if (this.lastRunOutcomeSchedule >= 0 && this.lastRunOutcomeSchedule <= 5) {
                    outcomSchedule = StringUtils.capitalize(ELFunctions.getLabel(RunOutcomeChain.fromValue(this.lastRunOutcomeSchedule).getI18nKey()));
                    break;
                } else {
                    outcomSchedule = StringUtils.capitalize(ELFunctions.getLabel(RunOutcomeChain.UNKNOWN.getI18nKey()));
                    break;
                }
            case "Task":
                if (this.lastRunOutcomeSchedule >= 0 && this.lastRunOutcomeSchedule <= 5) {
                    outcomSchedule = StringUtils.capitalize(ELFunctions.getLabel(LastRunOutcome.fromValue(this.lastRunOutcomeSchedule).getI18nKey()));
                    break;
                } else {
                    outcomSchedule = StringUtils.capitalize(ELFunctions.getLabel(LastRunOutcome.ERROR_STATUS.getI18nKey()));
                    break;
                }
            default:
                if (this.lastRunOutcomeSchedule >= 0 && this.lastRunOutcomeSchedule <= 5) {
                    outcomSchedule = StringUtils.capitalize(ELFunctions.getLabel(RunOutcome.fromValue(this.lastRunOutcomeSchedule).getI18nKey()));
                    break;
                } else {
                    outcomSchedule = StringUtils.capitalize(ELFunctions.getLabel(RunOutcome.UNKNOWN.getI18nKey()));
                    break;
                }
        }
        return outcomSchedule;
    }

    public String getAverageRuntimeText() {
        // Example: 3725.6 gives hours 1, minutes (125.6 / 60) truncated to 2, and seconds 5.6
        // truncated to 5, so "01:02:05". Hours are not capped, so 100 hours prints as "100:00:00".
        int hours = (int) (this.averageRuntime.doubleValue() / 3600.0d);
        int minutes = (int) ((this.averageRuntime.doubleValue() % 3600.0d) / 60.0d);
        int seconds = (int) (this.averageRuntime.doubleValue() % 60.0d);
        return String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    public String getMaxDurationText() {
        // Integer division; for example 3661 gives "01:01:01".
        int hours = this.maxDuration / 3600;
        int minutes = (this.maxDuration % 3600) / 60;
        int seconds = this.maxDuration % 60;
        return String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds));
    }
}
