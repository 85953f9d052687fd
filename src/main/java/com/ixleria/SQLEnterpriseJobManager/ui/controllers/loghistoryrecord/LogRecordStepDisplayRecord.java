/*
 * Copies the fields of a LogHistoryRecord and adds the event time formatted for the user's time
 * zone, using the offset stored in the current ZK session.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.loghistoryrecord;

import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * This class is an extension for LogHistoryRecord which contains formatted
 * strings for display in current user time zone
 */
public class LogRecordStepDisplayRecord extends LogHistoryRecord {

    Session session = Sessions.getCurrent();
    /**
     * This is read when the object is built, so the object must be created on a request thread
     * whose session holds this attribute as a whole number. A missing session or attribute throws
     * at construction.
     */
    int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
    public String emptyString = "";

    public LogRecordStepDisplayRecord(LogHistoryRecord record) {
        this.logId = record.getLogId();
        this.logType = record.getLogType();
        this.eventTime = record.getEventTime();
        this.logUser = record.getLogUser();
        this.logSqlServer = record.getLogSqlServer();
        this.logInfo = record.getLogInfo();
    }

    public String getRunDisplayValue() {
        return TimeUtil.convertToStringForTimeZone(eventTime, clientOffset);
    }

    public String getEmptyString() {
        return emptyString;
    }

}
