/*
 * Master-row model for the task history table, built from a WindowsTask. The constructor copies
 * the task's fields and turns its text level into a TaskLevel, and that level drives both the
 * status label and the icon. The last run time is formatted with the client offset taken from the
 * ZK session, so instances need an active session holding that attribute. The detailShown flag is
 * read by TaskHistoryMasterDetailReport to decide whether this row's events are printed beneath
 * it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskhistory;

import com.ixleria.SQLEnterpriseJobManager.domain.TaskLevel;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 *
 *Class for model of task history for master table
 *
 */

public class TaskHistoryDisplayRecord extends WindowsTask {

    protected final static Logger log = Logger.getLogger(TaskHistoryDisplayRecord.class);
    Session session = Sessions.getCurrent();
    int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
    private boolean detailShown = false;

    public TaskHistoryDisplayRecord(WindowsTask record){

        this.taskID = record.getTaskID();

        // A switch on a String throws NullPointerException for a null level. Any text other than
        // the three listed, such as "Critical", falls back to INFORMATION, so every record gets a
        // level and the status getters never see null.
        switch(record.getTaskLevel()) {

            case "Information":
                this.level = TaskLevel.INFORMATION;
                break;
            case "Error":
                this.level = TaskLevel.ERROR;
                break;
            case "Warning":
                this.level = TaskLevel.WARNING;
                break;
            default:
                this.level = TaskLevel.INFORMATION;
                break;
        }
        this.taskLevel = record.getTaskLevel();
        this.taskName = record.getTaskName();
        this.lastRun = record.getLastRun();
        this.nextRun = record.getNextRun();
        this.serverName = record.getServerName();
        this.lastRunOutcome = record.getLastRunOutcome();

        this.historyRetriever = record.getHistoryRetriever();
    }

    public String getStatusDisplayValue() {
        // Looks up the localized label for the level's key and uppercases its first character, so
        // a label stored as "error" is shown as "Error".
        return StringUtils.capitalize( ELFunctions.getLabel(level.getI18nKey()));
    }

    public String getStatusIcon() {
        return ELFunctions.getImageURL(level.getIcon(), "small");
    }

    public String getLastRunDisplayValue() {
        // A null date, or one whose getYear value is -147, is shown as the localized n/a label
        // instead of a formatted time.
        if (this.lastRun != null && (this.lastRun.getYear() != -147)) {
            return TimeUtil.convertToStringForTimeZone(this.lastRun, clientOffset);
        }
        return ELFunctions.getLabel("Labels.n-a");
    }

    public boolean isDetailShown() {
        return detailShown;
    }

    /**
     * TaskHistoryMasterDetailReport prints this row's events only when this flag is true and the
     * task's detail is already loaded.
     */
    public void setDetailShown(boolean detailShown) {
        this.detailShown = detailShown;
    }
}
