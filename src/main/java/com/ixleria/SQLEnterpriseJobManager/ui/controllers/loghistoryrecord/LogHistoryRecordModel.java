/*
 * ZK MVVM view model behind the log history record list. The binder calls init with the page's
 * composer, and from then on the model and the composer hold references to each other, so the
 * composer can push new rows through setRecords. Each column id field is read from the composer's
 * LogHistoryListColumns enum when the object is built, so the view and the composer use the same
 * ids. Lombok's @Data adds only the accessors that are not written out here.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.loghistoryrecord;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Init;

@Data
public class LogHistoryRecordModel {

    List<?> records;

    private LogHistoryRecordComposer composer;

    @Init
    public void init(@BindingParam("composer") LogHistoryRecordComposer composer) {
        this.composer = composer;
        composer.setModel(this);
        this.records = new ArrayList<>();
    }

    public List<?> getRecords() {
        return records;
    }

    public void setRecords(List<?> records) {
        this.records = records;
        // Posting "*" with a null queue name and scope tells the binder that every property of
        // this bean changed, so all bound components reload, not only the rows.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    private String logId = LogHistoryRecordComposer.LogHistoryListColumns.LOGID.getColumnId();

    private String eventTime = LogHistoryRecordComposer.LogHistoryListColumns.EVENTTIME.getColumnId();

    private String logType = LogHistoryRecordComposer.LogHistoryListColumns.LOGTYPE.getColumnId();

    private String logUser = LogHistoryRecordComposer.LogHistoryListColumns.LOGUSER.getColumnId();

    private String serverNameColumnId = LogHistoryRecordComposer.LogHistoryListColumns.SERVER_NAME.getColumnId();

    private String logInfo = LogHistoryRecordComposer.LogHistoryListColumns.LOGINFO.getColumnId();

    public LogHistoryRecordComposer getComposer() {
        return composer;
    }

    public String getLogId() {
        return logId;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getLogType() {
        return logType;
    }

    public String getLogUser() {
        return logUser;
    }

    public String getServerNameColumnId() {
        return serverNameColumnId;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public void setComposer(LogHistoryRecordComposer composer) {
        this.composer = composer;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setLogUser(String logUser) {
        this.logUser = logUser;
    }

    public void setServerNameColumnId(String serverNameColumnId) {
        this.serverNameColumnId = serverNameColumnId;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }
}
