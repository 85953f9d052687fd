/*
 * Wraps a log history record for display by copying its fields and formatting its event time with
 * the client time-zone offset read from the current session. It also carries a flag for whether
 * the UI shows the record's detail.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.loghistoryrecord;

import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

public class LogHistoryDisplayRecord extends LogHistoryRecord {

    protected static final Logger log = org.apache.log4j.Logger.getLogger(LogHistoryDisplayRecord.class);
    Session session = Sessions.getCurrent();
    /**
     * Field initializers run before the constructor body, so building an instance needs a current
     * session whose attribute is set and parses as an integer. Otherwise construction throws.
     */
    int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());



    private boolean detailShown = false;

    /**
     * Copies each field reference from the source record; later changes to referenced objects are
     * shared.
     */
    public LogHistoryDisplayRecord(LogHistoryRecord logHistoryRecord) {
        this.logId = logHistoryRecord.getLogId();
        this.logType = logHistoryRecord.getLogType();
        this.eventTime = logHistoryRecord.getEventTime();
        this.logUser = logHistoryRecord.getLogUser();
        this.logSqlServer = logHistoryRecord.getLogSqlServer();
        this.logInfo = logHistoryRecord.getLogInfo();
        this.logHistoryRetriever = logHistoryRecord.getLogHistoryRetriever();
    }

    public String getRunDisplayValue() {
        // Uses the offset captured when this instance was created, not the session's current
        // value.
        return TimeUtil.convertToStringForTimeZone(eventTime, clientOffset);
    }

    public boolean isDetailShown() {
        return detailShown;
    }

    public void setDetailShown(boolean detailShown) {
        this.detailShown = detailShown;
    }
}
