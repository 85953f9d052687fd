/*
 * Builds report rows from job chain list items for BaseReport. setDataMapForJobChainList adds one
 * ordered map per item, holding only the columns visible in the view's list component, and getData
 * and getColumns hand dataMap and columnPropertiesMap to the base class. Each value goes through
 * the inherited addValidValueToMap with a flag that is true only for the first row, so column
 * registration follows the first item. Rows from later calls are appended to those already in
 * dataMap.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;

public class JobChainListViewReport  extends BaseReport {

    protected static final mazz.i18n.Logger LOG = LoggerFactory.getLogger(JobChainListViewReport.class);
    protected static final Logger debug = org.apache.log4j.Logger.getLogger(JobChainListViewReport.class);

    /**
     * One LinkedHashMap per item. Insertion order keeps the column order of the visibility checks
     * below.
     */
    protected List<LinkedHashMap<String, Object>> dataMap = new ArrayList<LinkedHashMap<String, Object>>();
    /**
     * This class only returns the column map through getColumns and does not write to it.
     */
    protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap = new LinkedHashMap<String, ColumnProperties>();

    public JobChainListViewReport(String reportTitle, String reportSubTitle, String reportName) {
        super(reportTitle, reportSubTitle, reportName);
    }

    @Override
    protected List<LinkedHashMap<String, Object>> getData() {
        return dataMap;
    }

    @Override
    protected LinkedHashMap<String, ColumnProperties> getColumns() {
        return columnPropertiesMap;
    }

    @Override
    protected String getMessageWhenNoData(){
        // Returns a label key, not resolved text.
        return "Sjm.Labels.no-job_chain-found";
    }

    public void setDataMapForJobChainList(List<JobChainListItem> jobChainList, BaseListView view){
        // columns are registered only while filling the first row
        boolean addColumn = true;
        // Iterates over a copy of the caller's list, so the loop works on a snapshot taken at this
        // point.
        List<JobChainListItem> jobChainItem = new ArrayList(jobChainList);
        // Visibility is read from the view's live list component and checked again for every row.
        JobChainList jobChainListView =  view.getJobChainList();
        for (JobChainListItem result: jobChainItem) {

            LinkedHashMap<String, Object> tmpMap = new LinkedHashMap();

            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.JOB_CHAIN_NAME.toString())){
                // Most values are display strings from the item. Scheduled, job count and instance
                // count are passed as raw Boolean and Integer values.
                addValidValueToMap(result.getName(), JobChainList.JobChainListColumns.JOB_CHAIN_NAME.toString(), "Sjm.Labels.job-chain-name", tmpMap, addColumn);
            }
            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.ENABLED.toString())){
                addValidValueToMap(result.enabledDisplayValue(), JobChainList.JobChainListColumns.ENABLED.toString(), "Sjm.Labels.job-chain-enabled", tmpMap, addColumn);
            }
            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.STATUS.toString())){
                addValidValueToMap(result.statusDisplayValue(), JobChainList.JobChainListColumns.STATUS.toString(), "Sjm.Labels.job-chain-status", tmpMap, addColumn);
            }
            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.LAST_RUN_OUTCOME.toString())){
                addValidValueToMap(result.lastRunOutcomeDisplayValue(), JobChainList.JobChainListColumns.LAST_RUN_OUTCOME.toString(), "Sjm.Labels.job-chain-last-run-outcome", tmpMap, addColumn);
            }
            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.LAST_RUN_DURATION.toString())){
                addValidValueToMap(result.lastRunDurationDisplayValue(), JobChainList.JobChainListColumns.LAST_RUN_DURATION.toString(), "Sjm.Labels.job-chain-last-run-duration", tmpMap, addColumn);
            }
            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.LAST_RUN.toString())){
                addValidValueToMap(result.lastRunDisplayValue(), JobChainList.JobChainListColumns.LAST_RUN.toString(), "Sjm.Labels.job-chain-last-run", tmpMap, addColumn);
            }
            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.NEXT_RUN.toString())){
                addValidValueToMap(result.nextRunDisplayValue(), JobChainList.JobChainListColumns.NEXT_RUN.toString(), "Sjm.Labels.job-chain-next-run", tmpMap, addColumn);
            }
            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.SCHEDULED.toString())){
                addValidValueToMap(result.scheduled(), JobChainList.JobChainListColumns.SCHEDULED.toString(), "Sjm.Labels.job-chain-scheduled", tmpMap, addColumn);
            }
            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.NUMBER_OF_JOBS.toString())){
                addValidValueToMap(result.jobCount(), JobChainList.JobChainListColumns.NUMBER_OF_JOBS.toString(), "Sjm.Labels.job-chain-no-of-jobs", tmpMap, addColumn);
            }
            if (jobChainListView.isColumnVisible(JobChainList.JobChainListColumns.NUMBER_OF_INSTANCES.toString())){
                addValidValueToMap(result.instanceCount(), JobChainList.JobChainListColumns.NUMBER_OF_INSTANCES.toString(), "Sjm.Labels.job-chain-no-of-instances", tmpMap, addColumn);
            }
            // After the first row the flag turns false. An empty input adds no rows and registers
            // no columns.
            dataMap.add(tmpMap);
            addColumn = false;
        }
    }
}
