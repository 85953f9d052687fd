/*
 * Turns task scheduler list items into rows for an exported report, keeping only the columns
 * currently visible in the list view. setDataMapForTaskSchedulerList fills dataMap with one
 * ordered map per item. It passes each value to the inherited addValidValueToMap together with its
 * column name and label key. The BaseReport overrides then hand dataMap and columnPropertiesMap to
 * the base class, so the setter has to run before those getters are read, since both fields start
 * empty.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;

public class TaskSchedulerListViewReport extends BaseReport {
    protected static final mazz.i18n.Logger LOG = LoggerFactory.getLogger(TaskSchedulerListViewReport.class);
    protected static final org.apache.log4j.Logger debug = org.apache.log4j.Logger.getLogger(TaskSchedulerListViewReport.class);

    /**
     * Holds one LinkedHashMap per exported item, keyed by column name; nothing here clears it, so
     * a second call to the setter appends its rows after those of the first.
     */
    protected List<LinkedHashMap<String, Object>> dataMap = new ArrayList<>();

    /**
     * Column definitions in insertion order; this class adds nothing to it directly.
     */
    protected LinkedHashMap<String, BaseReport.ColumnProperties> columnPropertiesMap = new LinkedHashMap<>();
    public TaskSchedulerListViewReport(String reportTitle, String reportSubTitle, String reportName) {
        super(reportTitle, reportSubTitle, reportName);
    }

    @Override
    protected List<LinkedHashMap<String, Object>> getData() {
        return dataMap;
    }

    @Override
    protected LinkedHashMap<String, BaseReport.ColumnProperties> getColumns() {
        return columnPropertiesMap;
    }

    @Override
    protected String getMessageWhenNoData() {
        return "Sjm.Labels.no-task-found";
    }

    /**
     * An empty item list adds no rows. Visibility is read from the view's live list for every item
     * and column, so the export matches what the user currently shows. CATEGORY has no branch
     * here, so it is never exported even when visible. For example, with STATUS hidden and three
     * items, three maps are added and none of them is offered a STATUS value.
     */
    public void setDataMapForTaskSchedulerList(List<TaskSchedulerListItem> taskSchedulerList,BaseListView view) {

        // True only while the first item is processed and false for every later item, so the
        // helper can tell the first row from the rest.
        boolean addColumn = true;
        // Iterates over a copy so that changes to the caller's list while rows are built do not
        // affect the loop.
        List<TaskSchedulerListItem> taskSchedulerItem =  new ArrayList<TaskSchedulerListItem>(taskSchedulerList);
        TaskSchedulerList taskSchedulerListView = view.getTaskSchedulerList();

        for (TaskSchedulerListItem result : taskSchedulerItem) {
            LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<>();

            if (taskSchedulerListView.isColumnVisible(TaskSchedulerList.TaskSchedulerListColumns.SERVER_NAME.toString())) {
                addValidValueToMap(result.getServerName(), TaskSchedulerList.TaskSchedulerListColumns.SERVER_NAME.toString(), "Sjm.Labels.task-scheduler-server-name", tmpMap, addColumn);
            }
            if (taskSchedulerListView.isColumnVisible(TaskSchedulerList.TaskSchedulerListColumns.TASK_NAME.toString())) {
                addValidValueToMap(result.getTaskName(), TaskSchedulerList.TaskSchedulerListColumns.TASK_NAME.toString(), "Sjm.Labels.task-scheduler-task-name", tmpMap, addColumn);
            }
            if (taskSchedulerListView.isColumnVisible(TaskSchedulerList.TaskSchedulerListColumns.ENABLED.toString())) {
                addValidValueToMap(result.enabledDisplayValue(), TaskSchedulerList.TaskSchedulerListColumns.ENABLED.toString(), "Sjm.Labels.task-scheduler-enabled", tmpMap, addColumn);
            }
            if (taskSchedulerListView.isColumnVisible(TaskSchedulerList.TaskSchedulerListColumns.STATUS.toString())) {
                addValidValueToMap(result.statusDisplayValue(), TaskSchedulerList.TaskSchedulerListColumns.STATUS.toString(), "Sjm.Labels.task-scheduler-status", tmpMap, addColumn);
            }
            if (taskSchedulerListView.isColumnVisible(TaskSchedulerList.TaskSchedulerListColumns.LAST_RUN_OUTCOME.toString())) {
                addValidValueToMap(result.getLastRunOutcomeDisplayValue(), TaskSchedulerList.TaskSchedulerListColumns.LAST_RUN_OUTCOME.toString(), "Sjm.Labels.task-scheduler-last-run-outcome", tmpMap, addColumn);
            }
            if (taskSchedulerListView.isColumnVisible(TaskSchedulerList.TaskSchedulerListColumns.LAST_RUN_DURATION.toString())) {
                addValidValueToMap(result.lastRunDurationDisplayValue(), TaskSchedulerList.TaskSchedulerListColumns.LAST_RUN_DURATION.toString(), "Sjm.Labels.task-scheduler-last-run-duration", tmpMap, addColumn);
            }
            if (taskSchedulerListView.isColumnVisible(TaskSchedulerList.TaskSchedulerListColumns.LAST_RUN.toString())) {
                addValidValueToMap(result.lastRunDisplayValue(), TaskSchedulerList.TaskSchedulerListColumns.LAST_RUN.toString(), "Sjm.Labels.task-scheduler-last-run", tmpMap, addColumn);
            }
            if (taskSchedulerListView.isColumnVisible(TaskSchedulerList.TaskSchedulerListColumns.NEXT_RUN.toString())) {
                addValidValueToMap(result.nextRunDisplayValue(), TaskSchedulerList.TaskSchedulerListColumns.NEXT_RUN.toString(), "Sjm.Labels.task-scheduler-next-run", tmpMap, addColumn);
            }
            if (taskSchedulerListView.isColumnVisible(TaskSchedulerList.TaskSchedulerListColumns.SCHEDULED.toString())) {
                addValidValueToMap(result.getScheduled(), TaskSchedulerList.TaskSchedulerListColumns.SCHEDULED.toString(), "Sjm.Labels.task-scheduler-scheduled", tmpMap, addColumn);
            }
            dataMap.add(tmpMap);
            addColumn = false;
        }
    }
}
