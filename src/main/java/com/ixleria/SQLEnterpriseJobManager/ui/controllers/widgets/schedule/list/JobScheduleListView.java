/*
 * Defines the "managed" schedule list view, the list of monitored job schedules. updateJobList
 * resets the inherited list to the new time range and loads data, using the filters stored in the
 * session when there are any. It then rebuilds the visible columns as a fixed set of nine and sets
 * the empty-list message. Every action getter returns a new empty list, so this view offers no job
 * actions.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.BaseAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.zkoss.zk.ui.Executions;

public class JobScheduleListView extends BaseJobScheduleListView
{
    /**
     * Returned by getKey to identify this view among the schedule list views.
     */
    public static final String KEY = "managed";
    protected static final boolean DEFAULT_SORT_ASCENDING = true;

    public JobScheduleListView() {
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    protected String getTitleI18NKey() {
        return "Sjm.Labels.monitored-job-schedules";
    }

    @Override
    protected String getTitleWithParameterI18NKey() {
        return "";
    }

    @Override
    public void updateJobList(final Date startTime, final Date endTime, final TimeZone timeZone) throws JobScheduleException
    {
        // Unchecked cast of the session's "filters" attribute. A missing attribute yields null,
        // which selects the unfiltered load below.
        final List<FilterProperty> filters = (List)Executions.getCurrent().getSession().getAttribute("filters");
        // When the view has no list yet, the call does nothing and throws nothing.
        if(list != null ) {

            list.clear();
            // The range is set after clearing and before loading, so the page load below queries
            // the new start, end and zone.
            list.setStartEndTime(startTime, endTime, timeZone);

            if (filters != null) {
                list.loadFilteredPageData(filters);
            }
            else {
                list.loadInitialPageData();
            }

            // Columns are cleared first so repeated refreshes do not duplicate entries. The order
            // of the adds below is the order of the columns list passed to updateColumns.
            list.getColumns().clear();
            list.getColumns().add(JobScheduleList.JobScheduleListColumns.LAST_RUN_OUTCOM);
            list.getColumns().add(JobScheduleList.JobScheduleListColumns.TYPE);
            list.getColumns().add(JobScheduleList.JobScheduleListColumns.JOB_NAME);
            list.getColumns().add(JobScheduleList.JobScheduleListColumns.INSTANCE_NAME);
            list.getColumns().add(JobScheduleList.JobScheduleListColumns.START_TIME_GMT);
            list.getColumns().add(JobScheduleList.JobScheduleListColumns.START_TIME_LOCAL);
            list.getColumns().add(JobScheduleList.JobScheduleListColumns.START_TIME_SERVER);
            list.getColumns().add(JobScheduleList.JobScheduleListColumns.MAX_RUNTIME);
            list.getColumns().add(JobScheduleList.JobScheduleListColumns.AVG_RUNTIME);
            list.updateColumns();
            list.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-job-schedules-found"));

        }
    }

    @Override
    public List<BaseAction> getAllActions() {

        // A fresh mutable list on each call, so a caller adding to it affects no other caller.
        List<BaseAction> actions = new ArrayList<BaseAction>();
        return actions;
    }

    @Override
    public List<BaseAction> getPrimarySingleJobActions() {

        List<BaseAction> actions = new ArrayList<BaseAction>();
        return actions;
    }

    @Override
    public List<BaseAction> getSecondarySingleJobActions() {

        List<BaseAction> actions = new ArrayList<BaseAction>();
        return actions;
    }

    @Override
    public List<BaseAction> getPrimaryMultiJobActions() {

        List<BaseAction> actions = new ArrayList<BaseAction>();
        return actions;
    }

    @Override
    public List<BaseAction> getSecondaryMultiJobActions() {

        List<BaseAction> actions = new ArrayList<BaseAction>();
        return actions;
    }

    @Override
    public List<BaseAction> getPrimarySelectionIndependentJobActions() {

        List<BaseAction> actions = new ArrayList<BaseAction>();
        return actions;
    }
}
