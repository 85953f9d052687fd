package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * A scheduled run of a Windows task. The calendar shows it through the JobScheduleItem fields,
 * copying the server and task names into instanceName and jobName.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class TaskScheduleItem extends JobScheduleItem {
    private String serverName;
    private String taskName;
    private TaskStatus taskStatus;

    public TaskScheduleItem(String serverName, String taskName, TaskStatus taskStatus) {
        this.serverName = serverName;
        this.taskName = taskName;
        this.taskStatus = taskStatus;
        setInstanceName(serverName);
        setJobName(taskName);
    }
}
