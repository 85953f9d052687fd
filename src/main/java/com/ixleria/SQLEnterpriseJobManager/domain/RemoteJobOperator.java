/*
 * Holds an operator's name, contact addresses and pager hours for weekdays, Saturday and Sunday,
 * read from JSON with unknown keys skipped. Each pager time is kept as an int, which is what gets
 * serialized, while the matching Date properties are JSON-ignored views of it. Setting a Date
 * converts it to the int through ScheduleHelper, and reading a Date rebuilds it from that int
 * joined to the date captured when the object was built. Status changes are refused once an
 * operator is NEW or DELETED, and clone copies the bean properties into a fresh instance.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.beanutils.BeanUtils;
import org.joda.time.LocalDateTime;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteJobOperator {

    private int id;
    private String name;

    @JsonIgnore
    private String newName;

    /**
     * These int defaults pair with the Date defaults below, 08:00 start and 18:00 end. The ints
     * are what the Date setters update and the Date getters read.
     */
    private int weekdayPagerStartTime = 80000;
    private int weekdayPagerEndTime = 180000;

    private int saturdayPagerStartTime = 80000;
    private int saturdayPagerEndTime = 180000;

    private int sundayPagerStartTime = 80000;
    private int sundayPagerEndTime = 180000;

    @JsonIgnore
    private Date weekdayPagerStartTimeDate = new LocalDateTime(2014,1,1,8,0,0).toDate();
    @JsonIgnore
    private Date weekdayPagerEndTimeDate  = new LocalDateTime(2014,1,1,18,0,0).toDate();
    @JsonIgnore
    private Date saturdayPagerStartTimeDate  = new LocalDateTime(2014,1,1,8,0,0).toDate();
    @JsonIgnore
    private Date saturdayPagerEndTimeDate  = new LocalDateTime(2014,1,1,18,0,0).toDate();
    @JsonIgnore
    private Date sundayPagerStartTimeDate = new LocalDateTime(2014,1,1,8,0,0).toDate();
    @JsonIgnore
    private Date sundayPagerEndTimeDate = new LocalDateTime(2014,1,1,18,0,0).toDate();

    private int pagerDays;

    private String emailAddress;
    private String pagerAddress;

    /**
     * Maps the JSON key netSendAddress onto this differently cased field.
     */
    @JsonProperty("netSendAddress")
    private String netsendAddress;

    @JsonIgnore
    private boolean persisted = false;
    private boolean enabled = true;

    private DBStatus status;

    /**
     * Computed once at construction, so every Date getter places the stored time on that day
     * rather than on the day it is called.
     */
    @JsonIgnore
    private int todayDateSQL = ScheduleHelper.getDateSQLManagerFormat(new Date());

    // NEW and DELETED operators keep their status
    public void setStatus(DBStatus status) {
        if (this.status == DBStatus.NEW || this.status == DBStatus.DELETED)
            return;
        this.status = status;
    }

    public void setWeekdayPagerStartTimeDate(Date weekdayPagerStartTimeDate) {
        // Updating the int through its setter keeps both forms in agreement. A later direct
        // setWeekdayPagerStartTime call still changes what the Date getter returns, without
        // touching this Date field.
        this.weekdayPagerStartTimeDate = weekdayPagerStartTimeDate;
        this.setWeekdayPagerStartTime(ScheduleHelper.getTimeSQLManagerFormat(weekdayPagerStartTimeDate));
    }

    public void setWeekdayPagerEndTimeDate(Date weekdayPagerEndTimeDate) {
        this.weekdayPagerEndTimeDate = weekdayPagerEndTimeDate;
        this.setWeekdayPagerEndTime(ScheduleHelper.getTimeSQLManagerFormat(weekdayPagerEndTimeDate));
    }

    public void setSaturdayPagerStartTimeDate(Date saturdayPagerStartTimeDate) {
        this.saturdayPagerStartTimeDate = saturdayPagerStartTimeDate;
        this.setSaturdayPagerStartTime(ScheduleHelper.getTimeSQLManagerFormat(saturdayPagerStartTimeDate));
    }

    public void setSaturdayPagerEndTimeDate(Date saturdayPagerEndTimeDate) {
        this.saturdayPagerEndTimeDate = saturdayPagerEndTimeDate;
        this.setSaturdayPagerEndTime(ScheduleHelper.getTimeSQLManagerFormat(saturdayPagerEndTimeDate));
    }

    public void setSundayPagerStartTimeDate(Date sundayPagerStartTimeDate) {
        this.sundayPagerStartTimeDate = sundayPagerStartTimeDate;
        this.setSundayPagerStartTime(ScheduleHelper.getTimeSQLManagerFormat(sundayPagerStartTimeDate));
    }

    public void setSundayPagerEndTimeDate(Date sundayPagerEndTimeDate) {
        this.sundayPagerEndTimeDate = sundayPagerEndTimeDate;
        this.setSundayPagerEndTime(ScheduleHelper.getTimeSQLManagerFormat(sundayPagerEndTimeDate));
    }

    public Date getWeekdayPagerStartTimeDate() {
        // Rebuilt from the int time on each call, so the result follows the int setter rather than
        // the stored Date field.
        return ScheduleHelper.getDateTimeFromSQLManagerIntegers(todayDateSQL,getWeekdayPagerStartTime());
    }

    public Date getWeekdayPagerEndTimeDate() {
        return ScheduleHelper.getDateTimeFromSQLManagerIntegers(todayDateSQL,getWeekdayPagerEndTime());
    }

    public Date getSaturdayPagerStartTimeDate() {
        return ScheduleHelper.getDateTimeFromSQLManagerIntegers(todayDateSQL,getSaturdayPagerStartTime());
    }

    public Date getSaturdayPagerEndTimeDate() {
        return ScheduleHelper.getDateTimeFromSQLManagerIntegers(todayDateSQL,getSaturdayPagerEndTime());
    }

    public Date getSundayPagerStartTimeDate() {
        return ScheduleHelper.getDateTimeFromSQLManagerIntegers(todayDateSQL,getSundayPagerStartTime());
    }

    public Date getSundayPagerEndTimeDate() {
        return ScheduleHelper.getDateTimeFromSQLManagerIntegers(todayDateSQL,getSundayPagerEndTime());
    }

    public String toString() {
        // Returns the name alone, which is null when no name has been set.
        return name;
    }

    public RemoteJobOperator clone() {
        // The fresh instance starts with a null status, so the guarded setStatus accepts whatever
        // status is copied over, NEW and DELETED included.
        RemoteJobOperator op = new RemoteJobOperator();
        try {
            // Copies from this into op. If a property copy throws, the stack trace is printed and
            // the partly filled copy is still returned.
            BeanUtils.copyProperties(op, this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return op;
    }
}
