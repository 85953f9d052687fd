/*
 * Builds tabular report data from schedule list rows for BaseReport to render.
 * setDataMapForJobList walks a copy of the given items and turns each one into an
 * insertion-ordered map from column key to value. It includes only the columns that the view's
 * JobScheduleList currently shows, checked in a fixed order from run outcome to average runtime.
 * getData and getColumns hand BaseReport the accumulated row list and column map.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;

public class JobScheduleListViewReport extends BaseReport
{
    protected final static mazz.i18n.Logger LOG = LoggerFactory.getLogger(JobScheduleListViewReport.class);
    protected final static Logger debug = Logger.getLogger(JobScheduleListViewReport.class);

    /**
     * One map per report row. Rows are appended and never cleared, so calling setDataMapForJobList
     * twice on one report yields both batches.
     */
    protected List<LinkedHashMap<String, Object>> dataMap = new ArrayList<>();
    /**
     * Column definitions returned by getColumns. The class's own code never puts entries into it
     * directly.
     */
    protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap = new LinkedHashMap<>();

    public JobScheduleListViewReport(String reportTitle, String reportSubTitle, String reportName) {
        super(reportTitle, reportSubTitle, reportName);
    }

    @Override
    protected List<LinkedHashMap<String, Object>> getData() {
        return dataMap;
    }

    @Override
    protected LinkedHashMap<String, BaseReport.ColumnProperties> getColumns() {
        return this.columnPropertiesMap;
    }

    @Override
    protected String getMessageWhenNoData() {
        // Returns an i18n key rather than display text.
        return "Labels.no-instances-found";
    }

    /**
     * The addColumn flag is true only while handling the first item and false for the rest. For
     * example, with three items only the first addValidValueToMap calls receive true. With an
     * empty list no rows are added and no call receives the flag.
     */
    public void setDataMapForJobList(List<JobScheduleListItem> jobScheduleList, BaseJobScheduleListView view) {
        boolean addColumn = true;
        // Iterates a shallow copy, so changes to the caller's list during the loop do not disturb
        // the iteration.
        List<JobScheduleListItem> jobScheduleItem = new ArrayList<>(jobScheduleList);
        JobScheduleList jobScheduleListView = view.getJobList();

        for (JobScheduleListItem result : jobScheduleItem) {
            LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<String, Object>();

            //**********Add Values to map*****************************************
            if (jobScheduleListView.isColumnVisible(JobScheduleList.JobScheduleListColumns.LAST_RUN_OUTCOM.toString())) {
                addValidValueToMap(result.getLastRunOutcom(), JobScheduleList.JobScheduleListColumns.LAST_RUN_OUTCOM.toString(), "Sjm.Labels.job-run-outcome", tmpMap, addColumn);
            }
            if (jobScheduleListView.isColumnVisible(JobScheduleList.JobScheduleListColumns.TYPE.toString())) {
                addValidValueToMap(result.getType(), JobScheduleList.JobScheduleListColumns.TYPE.toString(), "Sjm.Labels.job-wizard-type", tmpMap, addColumn);
            }
            if (jobScheduleListView.isColumnVisible(JobScheduleList.JobScheduleListColumns.JOB_NAME.toString())) {
                addValidValueToMap(result.getName(), JobScheduleList.JobScheduleListColumns.JOB_NAME.toString(), "Sjm.Labels.job-name", tmpMap, addColumn);
            }
            if (jobScheduleListView.isColumnVisible(JobScheduleList.JobScheduleListColumns.INSTANCE_NAME.toString())) {
                addValidValueToMap(result.getInstanceName(), JobScheduleList.JobScheduleListColumns.INSTANCE_NAME.toString(), "Sjm.Labels.nav-bar-instances-label", tmpMap, addColumn);
            }
            if (jobScheduleListView.isColumnVisible(JobScheduleList.JobScheduleListColumns.START_TIME_GMT.toString())) {
                addValidValueToMap(result.getStartTimeGMT(), JobScheduleList.JobScheduleListColumns.START_TIME_GMT.toString(), "Sjm.Labels.start-time-gmt", tmpMap, addColumn);
            }
            if (jobScheduleListView.isColumnVisible(JobScheduleList.JobScheduleListColumns.START_TIME_LOCAL.toString())) {
                addValidValueToMap(result.getStartTimeLocal(), JobScheduleList.JobScheduleListColumns.START_TIME_LOCAL.toString(), "Sjm.Labels.start-time-local", tmpMap, addColumn);
            }
            if(jobScheduleListView.isColumnVisible(JobScheduleList.JobScheduleListColumns.START_TIME_SERVER.toString())){
                addValidValueToMap(result.getStartTimeServer(), JobScheduleList.JobScheduleListColumns.START_TIME_SERVER.toString(), "Sjm.Labels.start-time-server", tmpMap, addColumn);
            }
            if(jobScheduleListView.isColumnVisible(JobScheduleList.JobScheduleListColumns.MAX_RUNTIME.toString())){
                addValidValueToMap(result.getMaxRuntime(), JobScheduleList.JobScheduleListColumns.MAX_RUNTIME.toString(), "Sjm.Labels.max-runtime", tmpMap, addColumn);
            }
            if(jobScheduleListView.isColumnVisible(JobScheduleList.JobScheduleListColumns.AVG_RUNTIME.toString())){
                addValidValueToMap(result.getAvgRuntime(), JobScheduleList.JobScheduleListColumns.AVG_RUNTIME.toString(), "Sjm.Labels.avg-runtime", tmpMap, addColumn);
            }
            dataMap.add(tmpMap);
            // Cleared after the first row so later rows pass false for the same columns.
            addColumn = false;
        }
    }
}
