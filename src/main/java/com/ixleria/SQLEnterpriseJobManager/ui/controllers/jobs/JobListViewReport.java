/*
 * Turns a list of job items into report rows for BaseReport, which reads them back through getData
 * and getColumns. setDataMapForJobList walks the items in list order and builds one
 * insertion-ordered map per job. Each map holds only the columns that the view's JobList reports
 * as visible, always in the same fixed column order, and is appended to dataMap. Rows build up
 * across calls, because dataMap is never cleared here.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;

public class JobListViewReport extends BaseReport {
    protected static final mazz.i18n.Logger                   LOG              = LoggerFactory.getLogger(JobListViewReport.class);
    protected static final Logger                             debug            = Logger.getLogger(JobListViewReport.class);
    /**
     * One map per job, keyed by the JobListColumns name; LinkedHashMap keeps the columns in the
     * order setDataMapForJobList adds them.
     */
    protected List<LinkedHashMap<String, Object>>             dataMap          = new ArrayList<>();
    protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap = new LinkedHashMap<>();

    public JobListViewReport(String reportTitle, String reportSubTitle, String reportName) {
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
    protected String getMessageWhenNoData() {
        // Returns an i18n key rather than display text; setDataMapForJobList adds no row at all
        // for an empty job list.
        return "Sjm.Labels.no-jobs-found";
    }

    /**
     * Precondition: view must return a JobList, since isColumnVisible is called on it for every
     * item and column. addValidValueToMap gets addColumn as true only while the first item is
     * handled and false for every later item, so each visible column's label key comes with true
     * once per call.
     */
    public void setDataMapForJobList(List<JobListItem> jobList, BaseListView view) {
        boolean addColumn = true;
        // The copy holds the same item references, so the items are still the caller's objects and
        // the change made below to a null updater name is visible to the caller.
        List<JobListItem> jobItem = new ArrayList<>(jobList);
        JobList jobListView = view.getJobList();
        for  (JobListItem result : jobItem) {
            LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<>();
            if(jobListView.isColumnVisible(JobList.JobListColumns.INSTANCE_NAME.toString()))
                addValidValueToMap(result.getInstanceName(), JobList.JobListColumns.INSTANCE_NAME.toString(), "Labels.instance-name", tmpMap, addColumn);

            if(jobListView.isColumnVisible(JobList.JobListColumns.JOB_NAME.toString()))
                addValidValueToMap(result.getName(), JobList.JobListColumns.JOB_NAME.toString(), "Sjm.Labels.job-name", tmpMap, addColumn);

            if(jobListView.isColumnVisible(JobList.JobListColumns.ENABLED.toString()))
                addValidValueToMap(result.enabledDisplayValue(), JobList.JobListColumns.ENABLED.toString(), "Sjm.Labels.job-enabled", tmpMap, addColumn);

            if(jobListView.isColumnVisible(JobList.JobListColumns.STATUS.toString()))
                addValidValueToMap(result.statusDisplayValue(), JobList.JobListColumns.STATUS.toString(), "Sjm.Labels.job-status", tmpMap, addColumn);

            if(jobListView.isColumnVisible(JobList.JobListColumns.LAST_RUN_OUTCOME.toString()))
                addValidValueToMap(result.lastRunOutcomeDisplayValue(), JobList.JobListColumns.LAST_RUN_OUTCOME.toString(), "Sjm.Labels.job-last-run-outcome", tmpMap, addColumn);

            if(jobListView.isColumnVisible(JobList.JobListColumns.LAST_RUN_DURATION.toString()))
                addValidValueToMap(result.lastRunDurationDisplayValue(), JobList.JobListColumns.LAST_RUN_DURATION.toString(), "Sjm.Labels.job-last-run-duration", tmpMap, addColumn);

            if(jobListView.isColumnVisible(JobList.JobListColumns.LAST_RUN.toString()))
                addValidValueToMap(result.lastRunDisplayValue(), JobList.JobListColumns.LAST_RUN.toString(), "Sjm.Labels.job-last-run", tmpMap, addColumn);

            if(jobListView.isColumnVisible(JobList.JobListColumns.NEXT_RUN.toString()))
                addValidValueToMap(result.nextRunDisplayValue(), JobList.JobListColumns.NEXT_RUN.toString(), "Sjm.Labels.job-next-run", tmpMap, addColumn);

            if(jobListView.isColumnVisible(JobList.JobListColumns.CATEGORY.toString()))
                addValidValueToMap(result.getCategory(), JobList.JobListColumns.CATEGORY.toString(), "Sjm.Labels.job-category", tmpMap, addColumn);

            // A null updater name is replaced by an empty string on the item itself before the
            // value is added, so this column never receives null.
            if(jobListView.isColumnVisible(JobList.JobListColumns.LAST_UPDATED_BY.toString())) {
                if (result.getUpdatedByUserName() == null)
                {
                    result.setUpdatedByUserName("");
                }
                addValidValueToMap(result.getUpdatedByUserName(), JobList.JobListColumns.LAST_UPDATED_BY.toString(), "Sjm.Labels.job-last-updated-by", tmpMap, addColumn);
            }
            dataMap.add(tmpMap);
            // Cleared after the first row, so every later row passes false.
            addColumn = false;
        }
    }

}
