/*
 * Models a job schedule exchanged as JSON; its active window is stored as integer date and time
 * fields and exposed as Date values through ScheduleHelper conversions. An id of -1 marks a
 * schedule that has not been saved yet. That marker makes getIdStr return "New" and getStatus
 * report NEW. Status changes go through setStatus, which will not move away from NEW or DELETED
 * once either is stored.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.serializers.CustomDateSerializer;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteJobSchedule {

    /**
     * -1 is the unsaved marker checked by getIdStr, setStatus and getStatus; it is unboxed for
     * those comparisons, so it must not be null.
     */
    private Integer id = -1;
    @JsonIgnore
    private String idStr;
    private String name;
    private boolean enabled;
    private Integer freqType;
    private Integer freqInterval;
    private Integer freqSubdayType;
    private Integer freqRelativeInterval;
    private Integer freqSubdayInterval;
    private Integer freqRecurrenceFactor;
    private Integer activeStartDate;
    private Integer activeStartTime = 0;
    private Integer activeEndDate;
    private Integer activeEndTime = 235959;
    @JsonIgnore
    private Date activeStartDateTime;
    @JsonIgnore
    private Date activeEndDateTime;
    private String scheduleType;
    private String description;
    private Integer jobCount;

    @JsonIgnore
    private boolean persisted;
    private DBStatus status;

    /**
     * Leaves the remaining fields at their declared defaults, including start time 0 and end time
     * 235959.
     */
    public RemoteJobSchedule(Integer id, String name, String scheduleType){
        this.id = id; this.name = name; this.scheduleType = scheduleType;
    }

    public String getIdStr(){
        return getId() == -1 ? "New" : String.valueOf(getId());
    }

    @JsonSerialize(using = CustomDateSerializer.class)
    public Date getActiveStartDateTime() {
        // Rebuilt from the integer fields on every call, so the Date always reflects later changes
        // to them.
        activeStartDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getActiveStartDate(),getActiveStartTime());
        return activeStartDateTime;
    }

    @JsonSerialize(using = CustomDateSerializer.class)
    public Date getActiveEndDateTime() {
        activeEndDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getActiveEndDate(),getActiveEndTime());
        return activeEndDateTime;
    }

    /**
     * Reverse of the getter: splits the Date into the integer time and date fields that the getter
     * reads back.
     */
    public void setupActiveStartDateTime(Date activeStartDateTime) {
        this.activeStartDateTime = activeStartDateTime;
        setActiveStartTime(ScheduleHelper.getTimeSQLManagerFormat(activeStartDateTime));
        setActiveStartDate(ScheduleHelper.getDateSQLManagerFormat(activeStartDateTime));
    }

    public void setupActiveEndDateTime(Date activeEndDateTime) {
        this.activeEndDateTime = activeEndDateTime;
        setActiveEndTime(ScheduleHelper.getTimeSQLManagerFormat(activeEndDateTime));
        setActiveEndDate(ScheduleHelper.getDateSQLManagerFormat(activeEndDateTime));
    }

    public void setStatus(DBStatus status) {
        // Captured before any assignment so the NEW/DELETED check sees the status held on entry.
        DBStatus currentStatus = this.status;
        if(getId() == -1){
            // An unsaved schedule starts as new
            this.status = DBStatus.NEW;
        }
        // With an unsaved id and no prior status, the NEW set above is replaced by the argument
        // below; getStatus still reports NEW while id is -1.
        if(currentStatus == DBStatus.NEW || currentStatus == DBStatus.DELETED){
            // New and deleted schedules keep their current status
            return;
        }else {
            this.status = status;
        }
    }

    public DBStatus getStatus() {
        if(getId() == -1){
            // An unsaved schedule is always reported as new
            return DBStatus.NEW;
        }
        return status;
    }
}
