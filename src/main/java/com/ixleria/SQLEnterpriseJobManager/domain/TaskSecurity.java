/*
 * Holds the security settings of one task: the account it runs as, the privilege flag and the
 * logon type. The explicit getters and setters take the place of the Lombok ones, and the Lombok
 * constructors still set all four fields.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Task Security chapter record.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TaskSecurity {

    protected Integer taskID;
    protected String userAccount;
    /**
     * The value is a primitive int, so the no-args constructor starts it at 0.
     */
    protected int runHighPrivileges;
    /**
     * This stays null until it is set, because TaskLogonType.fromValue returns an Optional that
     * callers must unwrap.
     */
    public TaskLogonType taskLogonType;

    public Integer getTaskID() {
        return taskID;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public int getRunHighPrivileges() {
        return runHighPrivileges;
    }

    public TaskLogonType getTaskLogonType() {
        return taskLogonType;
    }

    public void setTaskID(Integer taskID) {
        this.taskID = taskID;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setRunHighPrivileges(int runHighPrivileges) {
        this.runHighPrivileges = runHighPrivileges;
    }

    public void setTaskLogonType(TaskLogonType taskLogonType) {
        this.taskLogonType = taskLogonType;
    }
}
