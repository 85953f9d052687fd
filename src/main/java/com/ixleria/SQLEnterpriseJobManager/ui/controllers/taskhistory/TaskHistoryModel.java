/*
 * ZK MVVM view model for the task history list. On @Init it receives the TaskHistoryComposer from
 * the view, registers itself with that composer and starts with an empty record list. From then on
 * the composer pushes rows through setRecords, which tells the binder to refresh every bound
 * property. The column id fields expose the same TaskHistoryListColumns ids that TaskHistoryReport
 * uses as map keys, so the page and the export refer to columns by identical ids. The equals,
 * hashCode and toString methods cover all seven fields, including the mutable record list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskhistory;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Init;

/**
 *
 *Model for windows Task history
 */

public class TaskHistoryModel {

    /**
     * Stays null from construction until init runs, so getRecords returns null for a model that
     * was never initialized by the binder.
     */
    List<?> records;
    private TaskHistoryComposer composer;

    /**
     * Column ids are copied from the enum when the object is created. The setters can replace
     * them, which changes only what the view binds to, not the ids the report uses.
     */
    private String statusColumnId = TaskHistoryComposer.TaskHistoryListColumns.STATUS.getColumnId();
    private String taskNameColumnId = TaskHistoryComposer.TaskHistoryListColumns.TASK_NAME.getColumnId();
    private String lastRunColumnId = TaskHistoryComposer.TaskHistoryListColumns.LAST_RUN.getColumnId();
    private String serverNameColumnId = TaskHistoryComposer.TaskHistoryListColumns.SERVER_NAME.getColumnId();
    private String lastRunOutcomeColumnId = TaskHistoryComposer.TaskHistoryListColumns.LAST_RUN_OUTCOME.getColumnId();

    /**
     * Runs when the binder creates the view model, and takes the composer from the view's
     * "composer" binding parameter. Registration happens before records is assigned, so anything
     * the composer stored through setRecords during setModel is replaced by the empty list.
     */
    @Init
    public void init(@BindingParam("composer") TaskHistoryComposer composer) {
        this.composer = composer;
        composer.setModel(this);
        records = new ArrayList();
    }

    public List<?> getRecords() {
        return records;
    }

    /**
     * A null queue name and scope mean the binder's default queue, and "*" marks every property of
     * this bean as changed. Bound views therefore re-read all getters, not just getRecords.
     */
    public void setRecords(List<?> records) {
        this.records = records;
        BindUtils.postNotifyChange(null,null,this,"*");
    }


    public TaskHistoryComposer getComposer() {
        return composer;
    }

    public String getStatusColumnId() {
        return statusColumnId;
    }

    public String getTaskNameColumnId() {
        return taskNameColumnId;
    }

    public String getLastRunColumnId() {
        return lastRunColumnId;
    }

    public String getServerNameColumnId() {
        return serverNameColumnId;
    }

    public String getLastRunOutcomeColumnId() {
        return lastRunOutcomeColumnId;
    }

    public void setComposer(TaskHistoryComposer composer) {
        this.composer = composer;
    }

    public void setStatusColumnId(String statusColumnId) {
        this.statusColumnId = statusColumnId;
    }

    public void setTaskNameColumnId(String taskNameColumnId) {
        this.taskNameColumnId = taskNameColumnId;
    }

    public void setLastRunColumnId(String lastRunColumnId) {
        this.lastRunColumnId = lastRunColumnId;
    }

    public void setServerNameColumnId(String serverNameColumnId) {
        this.serverNameColumnId = serverNameColumnId;
    }

    public void setLastRunOutcomeColumnId(String lastRunOutcomeColumnId) {
        this.lastRunOutcomeColumnId = lastRunOutcomeColumnId;
    }

    /**
     * Compares records, composer and the five column ids in that order, treating two nulls as
     * equal. Because the record list is compared by value and it changes on every setRecords,
     * equality between two models can change over time.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TaskHistoryModel)) {
            return false;
        }
        TaskHistoryModel other = (TaskHistoryModel) o;
        // The other side's canEqual must also accept this object, so a subclass that overrides
        // canEqual keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisRecords = getRecords();
        Object otherRecords = other.getRecords();
        if (thisRecords == null ? otherRecords != null : !thisRecords.equals(otherRecords)) {
            return false;
        }
        Object thisComposer = getComposer();
        Object otherComposer = other.getComposer();
        if (thisComposer == null ? otherComposer != null : !thisComposer.equals(otherComposer)) {
            return false;
        }
        Object thisStatusColumnId = getStatusColumnId();
        Object otherStatusColumnId = other.getStatusColumnId();
        if (thisStatusColumnId == null ? otherStatusColumnId != null : !thisStatusColumnId.equals(otherStatusColumnId)) {
            return false;
        }
        Object thisTaskNameColumnId = getTaskNameColumnId();
        Object otherTaskNameColumnId = other.getTaskNameColumnId();
        if (thisTaskNameColumnId == null ? otherTaskNameColumnId != null : !thisTaskNameColumnId.equals(otherTaskNameColumnId)) {
            return false;
        }
        Object thisLastRunColumnId = getLastRunColumnId();
        Object otherLastRunColumnId = other.getLastRunColumnId();
        if (thisLastRunColumnId == null ? otherLastRunColumnId != null : !thisLastRunColumnId.equals(otherLastRunColumnId)) {
            return false;
        }
        Object thisServerNameColumnId = getServerNameColumnId();
        Object otherServerNameColumnId = other.getServerNameColumnId();
        if (thisServerNameColumnId == null ? otherServerNameColumnId != null : !thisServerNameColumnId.equals(otherServerNameColumnId)) {
            return false;
        }
        Object thisLastRunOutcomeColumnId = getLastRunOutcomeColumnId();
        Object otherLastRunOutcomeColumnId = other.getLastRunOutcomeColumnId();
        if (thisLastRunOutcomeColumnId == null ? otherLastRunOutcomeColumnId != null : !thisLastRunOutcomeColumnId.equals(otherLastRunOutcomeColumnId)) {
            return false;
        }
        return true;
    }

    /**
     * Public so subclasses can narrow which objects may compare equal. A subclass that adds fields
     * should override both this and equals.
     */
    public boolean canEqual(Object other) {
        return other instanceof TaskHistoryModel;
    }

    /**
     * Folds the same seven fields that equals compares, in the same order, as result times 59 plus
     * the field's hash, with null counting as 0. Equal models therefore get equal hashes, and int
     * overflow simply wraps. Since records is mutable, the hash changes whenever the list or its
     * contents change.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object records = getRecords();
        result = result * PRIME + (records == null ? 0 : records.hashCode());
        Object composer = getComposer();
        result = result * PRIME + (composer == null ? 0 : composer.hashCode());
        Object statusColumnId = getStatusColumnId();
        result = result * PRIME + (statusColumnId == null ? 0 : statusColumnId.hashCode());
        Object taskNameColumnId = getTaskNameColumnId();
        result = result * PRIME + (taskNameColumnId == null ? 0 : taskNameColumnId.hashCode());
        Object lastRunColumnId = getLastRunColumnId();
        result = result * PRIME + (lastRunColumnId == null ? 0 : lastRunColumnId.hashCode());
        Object serverNameColumnId = getServerNameColumnId();
        result = result * PRIME + (serverNameColumnId == null ? 0 : serverNameColumnId.hashCode());
        Object lastRunOutcomeColumnId = getLastRunOutcomeColumnId();
        result = result * PRIME + (lastRunOutcomeColumnId == null ? 0 : lastRunOutcomeColumnId.hashCode());
        return result;
    }

    /**
     * Embeds the toString of the whole record list and of the composer, so the output grows with
     * the number of rows.
     */
    @Override
    public String toString() {
        return "TaskHistoryModel(records=" + getRecords() + ", composer=" + getComposer() + ", statusColumnId="
                + getStatusColumnId() + ", taskNameColumnId=" + getTaskNameColumnId() + ", lastRunColumnId="
                + getLastRunColumnId() + ", serverNameColumnId=" + getServerNameColumnId() + ", lastRunOutcomeColumnId="
                + getLastRunOutcomeColumnId() + ")";
    }

}
