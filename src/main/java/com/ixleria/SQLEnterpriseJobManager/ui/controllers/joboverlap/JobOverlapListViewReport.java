/*
 * Builds report rows for the job overlap list. For each JobOverlapListItem it creates an ordered
 * map keyed by column name, including only the columns the view's list currently shows. BaseReport
 * reads the accumulated rows through getData and the column properties through getColumns. The
 * addColumn flag passed with each value is true only for the first item, so any column setup tied
 * to it happens once per call.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.joboverlap;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;
import org.joda.time.DateTimeZone;

public class JobOverlapListViewReport extends BaseReport {
	
  protected static final mazz.i18n.Logger LOG = LoggerFactory.getLogger(JobOverlapListViewReport.class);
  /**
   * Offset in milliseconds of the JVM default zone, fixed at the moment this report object is
   * created.
   */
  DateTimeZone localZone = DateTimeZone.getDefault();
  int offset = localZone.getOffset(new Date().getTime());
  protected static final Logger debug = Logger
          .getLogger(JobOverlapListViewReport.class);

  /**
   * One map per item in input order; LinkedHashMap keeps each row's entries in the order the
   * visibility checks below add them.
   */
  protected List<LinkedHashMap<String, Object>> dataMap = new ArrayList<LinkedHashMap<String, Object>>();
  /**
   * Column properties keyed by column name; insertion order is kept.
   */
  protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap = new LinkedHashMap<String, ColumnProperties>();

  public JobOverlapListViewReport(String reportTitle, String reportSubTitle, String reportName) {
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
    return "Sjm.Labels.no-overlap-jobs-found";
  }

  /**
   * Rows are appended to dataMap rather than replacing it, so calling this twice on one report
   * adds the items a second time; an empty list adds no rows.
   */
  public void setDataMapForJobOverlapList(List<JobOverlapListItem> jobOverlapList, BaseListView view) {
    boolean addColumn = true;

    // Iterates over a copy, so the loop works on the items as they were when the call began.
    List<JobOverlapListItem> jobOverlapItem = new ArrayList<JobOverlapListItem>(jobOverlapList);

    // Visibility is taken from the view's current list, so hidden columns are left out of every
    // row.
    JobOverlapList jobOverlapListView = view.getJobOverlapList();

    // For example, with only INSTANCE_NAME and TOTAL_CONFLICT_TIME visible, each row holds two
    // entries in that order, the instance name then an hh:mm:ss string.
    for (JobOverlapListItem result : jobOverlapItem) {
      LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<String, Object>();
      if (jobOverlapListView.isColumnVisible(JobOverlapList.JobOverlapListColumns.INSTANCE_NAME
              .toString())) {
        addValidValueToMap(result.getInstanceName(),
        		JobOverlapList.JobOverlapListColumns.INSTANCE_NAME.toString(),
                "Labels.instance-name", tmpMap, addColumn);
      }
      if (jobOverlapListView.isColumnVisible(JobOverlapList.JobOverlapListColumns.TARGET_JOB_START_TIME
              .toString())) {
        // Date columns use the item's display strings, already formatted with the session's client
        // offset rather than the raw Date.
        addValidValueToMap(result.getTargetJobStartTimeDisplayValue(),
        		JobOverlapList.JobOverlapListColumns.TARGET_JOB_START_TIME.toString(),
        		"Sjm.Labels.job-overlap-target-job-start-time", tmpMap, addColumn);
      }
      if (jobOverlapListView.isColumnVisible(JobOverlapList.JobOverlapListColumns.TARGET_JOB_END_TIME
              .toString())) {
        addValidValueToMap(result.getTargetJobEndTimeDisplayValue(),
        		JobOverlapList.JobOverlapListColumns.TARGET_JOB_END_TIME.toString(),
        		"Sjm.Labels.job-overlap-target-job-end-time", tmpMap, addColumn);
      }
      if (jobOverlapListView.isColumnVisible(JobOverlapList.JobOverlapListColumns.TARGET_JOB_DURATION
              .toString())) {
        // Durations are already hh:mm:ss strings built by the item.
        addValidValueToMap(result.getTargetJobDuration(),
        		JobOverlapList.JobOverlapListColumns.TARGET_JOB_DURATION.toString(),
        		"Sjm.Labels.job-overlap-target-job-duration", tmpMap, addColumn);
      }
      if (jobOverlapListView.isColumnVisible(JobOverlapList.JobOverlapListColumns.OVERLAP_JOB_NAME
              .toString())) {
        addValidValueToMap(result.getOverlapJobName(),
        		JobOverlapList.JobOverlapListColumns.OVERLAP_JOB_NAME.toString(),
        		"Sjm.Labels.job-overlap-overlapping-job-name", tmpMap, addColumn);
      }
      if (jobOverlapListView.isColumnVisible(JobOverlapList.JobOverlapListColumns.OVERLAP_JOB_START_TIME
              .toString())) {
        addValidValueToMap(result.getOverlapJobStartTimeDisplayValue(),
        		JobOverlapList.JobOverlapListColumns.OVERLAP_JOB_START_TIME.toString(),
        		"Sjm.Labels.job-overlap-overlapping-job-start-time", tmpMap, addColumn);
      }
      if (jobOverlapListView.isColumnVisible(JobOverlapList.JobOverlapListColumns.OVERLAP_JOB_END_TIME
              .toString())) {
        addValidValueToMap(result.getOverlapJobEndTimeDisplayValue(),
        		JobOverlapList.JobOverlapListColumns.OVERLAP_JOB_END_TIME.toString(),
        		"Sjm.Labels.job-overlap-overlapping-job-end-time", tmpMap, addColumn);
      }
      if (jobOverlapListView.isColumnVisible(JobOverlapList.JobOverlapListColumns.OVERLAP_JOB_DURATION
              .toString())) {
        addValidValueToMap(result.getOverlapJobDuration(),
        		JobOverlapList.JobOverlapListColumns.OVERLAP_JOB_DURATION.toString(),
        		"Sjm.Labels.job-overlap-overlapping-job-duration", tmpMap, addColumn);
      }
      if (jobOverlapListView.isColumnVisible(JobOverlapList.JobOverlapListColumns.TOTAL_CONFLICT_TIME
              .toString())) {
        addValidValueToMap(result.getTotalConflictTime(),
        		JobOverlapList.JobOverlapListColumns.TOTAL_CONFLICT_TIME.toString(),
        		"Sjm.Labels.job-overlap-total-overlap-time", tmpMap, addColumn);
      }
      dataMap.add(tmpMap);
      // Cleared after the first row so later rows pass false for every column.
      addColumn = false;
    }
  }
}
