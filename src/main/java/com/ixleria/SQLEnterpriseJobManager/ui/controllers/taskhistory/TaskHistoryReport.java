/*
 * Flat export of the task history master table. setDataMap turns each TaskHistoryDisplayRecord
 * into an ordered map keyed by column id, and BaseReport reads the rows and column definitions
 * back through getData and getColumns. The LinkedHashMap types keep the column order status, task
 * name, last run, server name, last run outcome. Column properties are registered only while the
 * first record is processed, so every later row relies on the same column set.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskhistory;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskHistoryReport extends BaseReport {
    private static final Logger log = LoggerFactory.getLogger(com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskhistory.TaskHistoryReport.class);

    protected List<LinkedHashMap<String, Object>> dataMap = new ArrayList<>();
    protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap = new LinkedHashMap<>();

    public TaskHistoryReport(String reportTitle, String reportSubTitle, String reportName) {
        super(reportTitle, reportSubTitle, reportName);
    }

    @Override
    protected List<LinkedHashMap<String, Object>> getData() {
        return dataMap;
    }

    @Override
    protected LinkedHashMap<String, ColumnProperties> getColumns() {
        return this.columnPropertiesMap;
    }

    @Override
    protected String getMessageWhenNoData() {
        return "Labels.no-instances-found";
    }

    /**
     * Appends to dataMap rather than replacing it, so calling this twice on one report duplicates
     * the rows. An empty list leaves both the rows and the column map empty.
     */
    public void setDataMap(List<TaskHistoryDisplayRecord> displayRecords, TaskHistoryComposer composer) {
        boolean addColumn = true;
        for(TaskHistoryDisplayRecord displayRecord : displayRecords) {
            LinkedHashMap<String,Object> tmpMap = new LinkedHashMap<>();

            // Values are the formatted display strings, such as the capitalized status label or
            // the n/a label for a missing last run, rather than raw enums or dates.
            addValidValueToMap(displayRecord.getStatusDisplayValue(), TaskHistoryComposer.TaskHistoryListColumns.STATUS.getColumnId(), "Sjm.Labels.task-scheduler-status", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getTaskName(), TaskHistoryComposer.TaskHistoryListColumns.TASK_NAME.getColumnId(), "Sjm.Labels.task-scheduler-task-name", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getLastRunDisplayValue(), TaskHistoryComposer.TaskHistoryListColumns.LAST_RUN.getColumnId(), "Sjm.Labels.task-scheduler-last-run", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getServerName(), TaskHistoryComposer.TaskHistoryListColumns.SERVER_NAME.getColumnId(), "Sjm.Labels.task-scheduler-server-name", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getLastRunOutcome(), TaskHistoryComposer.TaskHistoryListColumns.LAST_RUN_OUTCOME.getColumnId(), "Sjm.Labels.task-scheduler-last-run-outcome", tmpMap, addColumn);
            dataMap.add(tmpMap);
            // Cleared after the first record, so only the first row's calls can add entries to the
            // column properties map.
            addColumn = false;
        }
    }
}
