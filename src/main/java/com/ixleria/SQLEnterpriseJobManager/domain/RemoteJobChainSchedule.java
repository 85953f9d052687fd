/*
 * Holds one schedule of a remote job chain, keeping its active window as integer date and time
 * fields that ScheduleHelper converts to and from Date values. An id of -1 marks a schedule that
 * has not been saved, so getIdStr shows "New" and getStatus reports NEW for it. setStatus ignores
 * changes once the stored status is NEW or DELETED.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RemoteJobChainSchedule {
    private static final Logger log = LoggerFactory.getLogger(RemoteJobChainSchedule.class);

    /**
     * Must not be set to null, because getIdStr, getStatus and setStatus unbox it when comparing
     * with -1.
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



    public String getIdStr() {
        return getId() == -1 ? "New" : String.valueOf(getId());
    }
    @JsonSerialize(using= CustomDateSerializer.class)
    public Date getActiveStartDateTime() {
        // Rebuilt from the integer fields on every read, so the integers are the source of truth
        // and any Date stored earlier is replaced.
        activeStartDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getActiveStartDate(), getActiveStartTime());
        return activeStartDateTime;
    }

    @JsonSerialize(using= CustomDateSerializer.class)
    public Date getActiveEndDateTime() {
        activeEndDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getActiveEndDate(), getActiveEndTime());
        return activeEndDateTime;
    }

    /**
     * Stores the Date and also splits it into the integer start date and time, so later reads
     * through the getter rebuild the same moment.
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
        DBStatus currentStatus = this.status;
        // For an unsaved schedule this stores NEW first, but if the previous status was neither
        // NEW nor DELETED the assignment below overwrites it; getStatus still reports NEW while
        // the id is -1.
        if(getId() == -1) {
            this.status = DBStatus.NEW;
        }
        // New and deleted schedules keep their status
        if(currentStatus == DBStatus.NEW || currentStatus == DBStatus.DELETED) {
            return;
        }
        this.status = status;
    }

    public DBStatus getStatus() {
        if(getId() == -1) {
            return DBStatus.NEW;
        }
        return status;
    }

    /**
     * Fields not passed keep their defaults, such as start time 0 and end time 235959.
     */
    public RemoteJobChainSchedule(Integer id, String name, String scheduleType) {
        this.id = id;
        this.name = name;
        this.scheduleType = scheduleType;
    }
}
