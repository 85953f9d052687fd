/*
 * Wraps one WindowsTask as a row of the task scheduler list: the constructor copies the task's
 * fields once, and the view then reads only the display getters, which turn each copied value into
 * localized text. Every display value has a plain method and a get-prefixed twin that only
 * delegates, so both forms return the same text. Missing or false flags read as no, and a missing
 * status, outcome or date reads as n/a. Dates are formatted for the client offset, which field
 * initialisation reads from the current ZK session when the item is built.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler;

import com.ixleria.SQLEnterpriseJobManager.domain.TaskStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import java.util.Date;

import lombok.Data;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * Domain wrapper class of {@link WindowsTask} to be displayed on the view.
 */
@Data
public class TaskSchedulerListItem {

    /**
     * Task identifier, also the value of the list row.
     */
    private int id;

    private String serverName;

    private String taskName;

    /**
     * May be null; the status column then reads n/a.
     */
    private TaskStatus status;

    /**
     * Boxed, so it may be null; yesOrNo shows null as no, the same as false.
     */
    private Boolean enabled;

    private Boolean scheduled;

    /**
     * Outcome text of the last run as the service reports it.
     */
    private String lastRunOutcome;

    /**
     * Null and the minimum SQL date both display as n/a through getDisplayValueFor.
     */
    private Date lastRun;

    private Date nextRun;

    /**
     * Show the associated action image.
     */
    private String actionIconUrl = ELFunctions.getImageURL("gray-gear", "small");

    /**
     * Constructs a new item from the given {@link WindowsTask}.
     *
     * @throws TaskSchedulerException if the task, its id or its name is missing
     */
    public TaskSchedulerListItem(WindowsTask task) throws TaskSchedulerException {
        // The id is unboxed into the int field below, so a null id would fail with
        // NullPointerException; checking here turns every missing piece into a
        // TaskSchedulerException carrying a label key.
        if (task == null || task.getTaskID() == null || task.getTaskName() == null) {
            throw new TaskSchedulerException("Sjm.Labels.failed-to-load-task-scheduler");
        }
        this.id = task.getTaskID();
        this.serverName = task.getServerName();
        this.taskName = task.getTaskName();
        this.status = task.getStatus();
        this.enabled = task.getEnabled();
        this.scheduled = task.getScheduled();
        this.lastRunOutcome = task.getLastRunOutcome();
        this.lastRun = task.getLastRun();
        this.nextRun = task.getNextRun();
    }

    public String enabledDisplayValue() {
        return yesOrNo(enabled);
    }

    public String getEnabledDisplayValue() {
        return enabledDisplayValue();
    }

    public String getScheduledDisplayValue() {
        return yesOrNo(scheduled);
    }

    private static String yesOrNo(Boolean flag) {
        // Boolean.TRUE.equals reads null as false without unboxing, so an unknown flag shows the
        // no label.
        return Boolean.TRUE.equals(flag) ? ELFunctions.getLabel("Labels.UI.yes") : ELFunctions.getLabel("Labels.UI.no");
    }

    public String statusDisplayValue() {
        // A null status never reaches getI18nKey; capitalize upper-cases only the first character
        // of the label and leaves the rest as the bundle has it.
        return status == null ? ELFunctions.getLabel("Labels.n-a")
                : StringUtils.capitalize(ELFunctions.getLabel(status.getI18nKey()));
    }

    public String getStatusDisplayValue() {
        return statusDisplayValue();
    }

    /**
     * The outcome is the text the task scheduler reported; a task that never ran has none.
     */
    public String getLastRunOutcomeDisplayValue() {
        // isBlank also treats null and whitespace-only text as missing.
        return StringUtils.isBlank(lastRunOutcome) ? ELFunctions.getLabel("Labels.n-a") : lastRunOutcome;
    }

    /**
     * The service reports no run duration for Windows tasks, so the column shows n/a.
     */
    public String lastRunDurationDisplayValue() {
        return ELFunctions.getLabel("Labels.n-a");
    }

    public String getLastRunDurationDisplayValue() {
        return lastRunDurationDisplayValue();
    }

    public String lastRunDisplayValue() {
        return getDisplayValueFor(lastRun);
    }

    public String getLastRunDisplayValue() {
        return lastRunDisplayValue();
    }

    public String nextRunDisplayValue() {
        return getDisplayValueFor(nextRun);
    }

    public String getNextRunDisplayValue() {
        return nextRunDisplayValue();
    }

    /**
     * A task that never ran carries the minimum SQL date (year 1753, getYear() -147), shown as n/a
     * like a missing date.
     */
    private String getDisplayValueFor(Date date) {
        if (date == null || date.getYear() == -147) {
            return ELFunctions.getLabel("Labels.n-a");
        }
        // TimeUtil formats the date for the client's offset; an empty result is shown as n/a too.
        String stringDate = TimeUtil.convertToStringForTimeZone(date, clientOffset);
        return stringDate.equals("") ? ELFunctions.getLabel("Labels.n-a") : stringDate;
    }

    /**
     * Field initializers run before the constructor body, so every item reads the current ZK
     * session when it is created.
     */
    Session session = Sessions.getCurrent();

    /**
     * Read at construction from the session attribute holding the client's time zone offset, so
     * items must be built inside a ZK execution whose session has that attribute; a missing one
     * makes toString fail.
     */
    int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
}
