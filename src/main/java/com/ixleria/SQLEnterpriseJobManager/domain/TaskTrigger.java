/*
 * Holds one trigger of a scheduled task as a Jackson-mapped data object, with Lombok generating
 * constructors, equality, toString and most accessors. The active and expiry moments are kept
 * twice: once as Date fields, and once as integer date and time pairs produced by ScheduleHelper.
 * The date setters write both forms. The matching getters rebuild a Date from the integers. The
 * status accessors report any trigger whose ID is still -1 as NEW, whatever status was stored.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.serializers.JobScheduleDateSerializer;
import com.ixleria.common.rest.DataContractDateDeserializer;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;
import java.util.List;

@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@ToString
@Setter
public class TaskTrigger {
    @Getter
    protected Integer triggerID = -1;
    @Getter
    protected Integer		taskID;
    @Getter
    protected TaskTriggerType triggerType;
    @Getter
    protected TaskSessionStateChangeType sessionStateType;
    @Getter
    protected String			frequency;
    @Getter
    protected Integer		taskRecurFrequency;
    @Getter
    protected String			taskRecurType;
    @Getter
    protected Integer		taskRecurDays, taskRecurWeeks;

    @Getter
    @Setter
    protected Boolean activateIsSyncAcrossTimeZones;

    @Getter
    @Setter
    protected Boolean expireIsSyncAcrossTimeZones;

    @Getter
    protected Integer		taskRecurMonths;
    @Getter
    protected Integer		taskMonthOnWeek;
    @Getter
    protected List<DayOfTheWeek> taskDaysOfWeeks;
    @Getter
    protected Integer		taskDaysOfWeek;
    @Getter
    protected Integer[] taskDaysOfMonth;
    @Getter
    protected String			delayTaskUpTo, taskRepeatFrequency, taskRepeatDuration;
    @Getter
    protected Boolean stopAllTask;
    @Getter
    protected String stopLongRunTask;
    @Getter
    private Integer taskActiveDate;
    /**
     * Stays 0 until setTaskActiveDateTime is given a non-null date.
     */
    @Getter
    private Integer taskActiveTime = 0;
    @Getter
    private Integer taskExpireDate;
    /**
     * Stays at this default until setActiveEndDateTimes is given a non-null date.
     */
    @Getter
    private Integer taskExpireTime = 235959;
    @Getter
    protected Boolean	anyUser;
    @Getter
    protected String specifiedUser, log;
    @Getter
    protected String source;
    @Getter
    protected Integer eventId;

    @JsonIgnore
    @Getter
    protected String details;

    /**
     * Has no Lombok getter; the explicit getter below is what gets serialized.
     */
    @JsonSerialize(using = JobScheduleDateSerializer.class)
    private Date taskActiveDateTime;

    @JsonSerialize(using = JobScheduleDateSerializer.class)
    private Date activeEndDateTimes;

    /**
     * This field and taskActiveDateTimes take dates from incoming JSON, and no code here links
     * them to the integer date and time fields.
     */
    @Getter
    @JsonSerialize(using = JobScheduleDateSerializer.class)
    @JsonDeserialize(using = DataContractDateDeserializer.class)
    private  Date activeEndDateTime;

    @Getter
    @JsonSerialize(using = JobScheduleDateSerializer.class)
    @JsonDeserialize(using = DataContractDateDeserializer.class)
    private Date taskActiveDateTimes;

    @Getter
    protected Boolean enabled;
    @Getter
    protected String userAccount;

    @Getter
    protected Integer taskRecurMonth;
    @Getter
    protected Integer taskMonthsOnWeek;
    @Getter
    protected Integer taskDayOfWeek;

    @Getter
    @JsonIgnore
    private boolean persisted;

    private DBStatus status;

    @JsonSerialize(using = JobScheduleDateSerializer.class)
    public Date getTaskActiveDateTime() {
        // A Date that was set is rebuilt from the stored integers, so later direct changes to
        // taskActiveDate or taskActiveTime show up here; a null stays null.
        if(taskActiveDateTime != null) {
            taskActiveDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getTaskActiveDate(), getTaskActiveTime());
        }
        return taskActiveDateTime;
    }

    @JsonSerialize(using = JobScheduleDateSerializer.class)
    public Date getActiveEndDateTimes() {
        // Same rebuild as the active date, using the expiry integers.
        if(activeEndDateTimes != null) {
            activeEndDateTimes = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getTaskExpireDate(), getTaskExpireTime());
        }
        return activeEndDateTimes;
    }

    public void setTaskActiveDateTime(Date taskActiveDateTime) {
        this.taskActiveDateTime = taskActiveDateTime;
        // A null date clears the Date field but leaves the previous integers as they were.
        if(taskActiveDateTime != null) {
            setTaskActiveTime(ScheduleHelper.getTimeSQLManagerFormat(taskActiveDateTime));
            setTaskActiveDate(ScheduleHelper.getDateSQLManagerFormat(taskActiveDateTime));
        }
    }

    public void setActiveEndDateTimes(Date taskExpireDateTime) {
        this.activeEndDateTimes = taskExpireDateTime;
        if (taskExpireDateTime != null) {
            setTaskExpireTime(ScheduleHelper.getTimeSQLManagerFormat(taskExpireDateTime));
            setTaskExpireDate(ScheduleHelper.getDateSQLManagerFormat(taskExpireDateTime));
        }
    }

    public void setStatus(DBStatus status) {
        DBStatus currentStatus = this.status;
        // An unsaved trigger is forced to NEW first; if the prior status was neither NEW nor
        // DELETED, the assignment below still overwrites it.
        if(this.getTriggerID() == -1) {
            this.status = DBStatus.NEW;
        }

        // New or deleted triggers keep their status
        if(currentStatus == DBStatus.NEW || currentStatus == DBStatus.DELETED) {
            return;
        }
        // Example: the ID is 5 and the prior status is null, so setStatus(DELETED) stores DELETED,
        // and every later call is ignored.
        this.status = status;

    }

    public DBStatus getStatus() {
        // An unsaved trigger reads as NEW even when a different status was stored, for example
        // with ID -1 and stored MODIFIED.
        if(this.getTriggerID() == -1) {
            return DBStatus.NEW;
        }
        return status;
    }

}
