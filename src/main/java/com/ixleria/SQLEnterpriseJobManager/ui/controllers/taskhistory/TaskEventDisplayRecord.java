/*
 * Wraps one task history event for the detail table, copying every field from a TaskHistoryRecord
 * and formatting its timestamp for the browser's time zone. The offset is read from the current ZK
 * session when the object is built, so instances can only be created where a session exists that
 * holds that attribute.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskhistory;

import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 *
 * Child for detail table, to show task history events for each windows task.
 */


public class TaskEventDisplayRecord extends TaskHistoryRecord {

    Session session = Sessions.getCurrent();
    /**
     * Field initializers run before the constructor body, so a missing offset attribute throws
     * NullPointerException and a non-integer value throws NumberFormatException before any field
     * is copied.
     */
    int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

    public String emptyString = "";

    public TaskEventDisplayRecord(TaskHistoryRecord record){

        this.historyId = record.getHistoryId();
        this.taskID = record.getTaskID();
        this.taskLevel = record.getTaskLevel();
        this.dateTime = record.getDateTime();
        this.eventId = record.getEventId();
        this.taskCategory = record.getTaskCategory();
        this.operationalCode = record.getOperationalCode();
        this.serverName = record.getServerName();
    }

    public String getDateTimeDisplayValue(){
        // Uses the offset captured at construction, so a later change to the session attribute
        // does not affect records already built.
        return TimeUtil.convertToStringForTimeZone(dateTime, clientOffset);
    }

    public String getEmptyString() {
        return emptyString;
    }
}
