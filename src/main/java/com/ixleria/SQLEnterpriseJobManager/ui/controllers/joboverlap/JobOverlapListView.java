/*
 * Configures the job overlap list view by supplying its key and title label keys to BaseListView.
 * When asked to update, it loads the first page of data, rebuilds the column set, attaches sorting
 * listeners, refreshes the columns and sets the label shown when no rows are found.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.joboverlap;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.joboverlap.JobOverlapList.JobOverlapListColumns;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;

public class JobOverlapListView extends BaseListView {

  public static final String KEY = "managed";
  protected static final boolean DEFAULT_SORT_ASCENDING = true;
  @Override
  public String getKey() {
    return JobOverlapListView.KEY;
  }

  @Override
  protected String getTitleI18NKey() {
    return "Sjm.Labels.overlaped-jobs";
  }

  @Override
  protected String getTitleWithParameterI18NKey() {
    return "Labels.managed-param";
  }

  @Override
  public void updateJobOverlapList() throws JobException  {
    // Does nothing when no list component is attached to the view.
    if (jobOverlapList != null) {
      jobOverlapList.loadInitialPageData();
      //  Set up the columns
      jobOverlapList.getColumns().clear();
      jobOverlapList.getColumns().add(JobOverlapListColumns.INSTANCE_NAME);
      jobOverlapList.getColumns().add(JobOverlapListColumns.TARGET_JOB_START_TIME);
      jobOverlapList.getColumns().add(JobOverlapListColumns.TARGET_JOB_END_TIME);
      jobOverlapList.getColumns().add(JobOverlapListColumns.TARGET_JOB_DURATION);
      jobOverlapList.getColumns().add(JobOverlapListColumns.OVERLAP_JOB_NAME);
      jobOverlapList.getColumns().add(JobOverlapListColumns.OVERLAP_JOB_START_TIME);
      jobOverlapList.getColumns().add(JobOverlapListColumns.OVERLAP_JOB_END_TIME);
      jobOverlapList.getColumns().add(JobOverlapListColumns.OVERLAP_JOB_DURATION);
      jobOverlapList.getColumns().add(JobOverlapListColumns.TOTAL_CONFLICT_TIME);

      jobOverlapList.addSortingListeners();

      jobOverlapList.updateColumns();

      jobOverlapList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-jobs-found"));
    }
  }
}
