/*
 * Turns job history display records into the rows and column definitions that BaseReport reads
 * through getData and getColumns. setDataMap builds one ordered map per record, keyed by column
 * id, in a fixed column order. It registers column properties only while handling the first
 * record, so columns are defined once. An empty input list produces neither rows nor columns.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.history;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobHistoryReport extends BaseReport {
    private static final Logger log = LoggerFactory.getLogger(JobHistoryReport.class);

    /**
     * Insertion-ordered maps keep each row's keys in the order the columns are added in
     * setDataMap.
     */
    protected List<LinkedHashMap<String, Object>> dataMap = new ArrayList<LinkedHashMap<String, Object>>();
    protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap = new LinkedHashMap<String, ColumnProperties>();



    public JobHistoryReport(String reportTitle, String reportSubTitle, String reportName) {
        super(reportTitle, reportSubTitle, reportName);

    }

    @Override
    protected List<LinkedHashMap<String, Object>> getData() {
        return  dataMap;
    }

    @Override
    protected  LinkedHashMap<String, ColumnProperties> getColumns() {
        return  columnPropertiesMap;
    }

    @Override
    protected String getMessageWhenNoData() {
        return "Labels.no-instances-found";
    }

    /**
     * Rows are appended to dataMap, which is never cleared here, so a second call adds to the rows
     * from the first.
     */
    public void setDataMap(List<JobHistoryDisplayRecord> displayRecords, JobHistoryComposer composer) {

     // True only for the first record, so column definitions are registered once and not repeated
     // for every row.
     boolean addColumn = true;
        for(JobHistoryDisplayRecord displayRecord : displayRecords) {
            LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<String, Object>();

            // The order of these calls fixes the column order: status, run time, duration,
            // instance, job, maximum, average, message.
            addValidValueToMap(displayRecord.getRunStatusDisplayValue(), JobHistoryComposer.JobHistoryListColumns.RUN_STATUS.getColumnId(),
                    "Sjm.Labels.job-run-status", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getRunDisplayValue(), JobHistoryComposer.JobHistoryListColumns.RUN.getColumnId(),
                    "Sjm.Labels.job-run-date-time", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getRunDurationDisplayValue(), JobHistoryComposer.JobHistoryListColumns.RUN_DURATION.getColumnId(),
                    "Sjm.Labels.job-run-duration", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getInstanceName(), JobHistoryComposer.JobHistoryListColumns.INSTANCE_NAME.getColumnId(),
                    "Sjm.Labels.instance", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getJobName(), JobHistoryComposer.JobHistoryListColumns.JOB_NAME.getColumnId(),
                    "Sjm.Labels.job-name", tmpMap, addColumn);
            // The maximum and average run times are passed as raw values, not the "secs" strings
            // the display record also offers.
            addValidValueToMap(displayRecord.getMaxDuration(), JobHistoryComposer.JobHistoryListColumns.MAXIMUMRUNTIME.getColumnId(),
                    "Sjm.Labels.job-maximum-run-time", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getAverageRuntime(), JobHistoryComposer.JobHistoryListColumns.AVERAGERUNTIME.getColumnId(),
                    "Sjm.Labels.job-average-run-time", tmpMap, addColumn);
            addValidValueToMap(displayRecord.getMessage(), JobHistoryComposer.JobHistoryListColumns.MESSAGE.getColumnId(),
                    "Sjm.Labels.job-message", tmpMap, addColumn);
            dataMap.add(tmpMap);
            // Cleared after the first row, so later records only add values.
            addColumn = false;
        }

    }

}
