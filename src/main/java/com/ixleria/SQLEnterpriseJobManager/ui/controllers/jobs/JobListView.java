/*
 * Configures the managed-jobs list view. It supplies the view key and the title label keys, and
 * rebuilds the inherited jobList with a fixed set of ten columns. It also builds the action lists
 * for that view. Each action method creates a fresh list on every call, and where it adds actions
 * it picks them by SessionUtil.isReadOnly(), so read-only sessions get a smaller set.
 * updateJobList needs jobList to be assigned already, or it does nothing.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs;

import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.BaseAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.DeleteAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.DisableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.EnableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.OpenAddWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.OpenCopyWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.OpenEditWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.RefreshAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.StartAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.StopAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.ViewHistoryAction;

import java.util.ArrayList;
import java.util.List;

public class JobListView extends BaseListView {

    /**
    * {@inheritDoc}
     */
    @Override
    public String getKey() {
        return KEY;
    }

    /**
     * Identifier of this view, returned by getKey().
     */
    public static final String KEY ="managed";
    protected static final boolean DEFAULT_SORT_ASCENDING = true;


    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTitleI18NKey() {
        return "Sjm.Labels.monitored-jobs";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTitleWithParameterI18NKey() {
        return "Labels.managed-param";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateJobList() throws JobException {

        // With no jobList assigned, the whole refresh is skipped silently and no exception is
        // thrown.
        if (jobList != null) {
            // Existing rows are cleared before the first page is loaded again, so the reload
            // replaces rows rather than adding to them.
            jobList.clear();
            jobList.loadInitialPageData();

            // The column list is emptied first so that repeated refreshes do not add duplicate
            // columns. The adds below set the list order, with instance name first and
            // last-updated-by tenth.
            jobList.getColumns().clear();
            jobList.getColumns().add(JobList.JobListColumns.INSTANCE_NAME);
            jobList.getColumns().add(JobList.JobListColumns.JOB_NAME);
            jobList.getColumns().add(JobList.JobListColumns.ENABLED);
            jobList.getColumns().add(JobList.JobListColumns.STATUS);
            jobList.getColumns().add(JobList.JobListColumns.LAST_RUN_OUTCOME);
            jobList.getColumns().add(JobList.JobListColumns.LAST_RUN_DURATION);
            jobList.getColumns().add(JobList.JobListColumns.LAST_RUN);
            jobList.getColumns().add(JobList.JobListColumns.NEXT_RUN);
            jobList.getColumns().add(JobList.JobListColumns.CATEGORY);
            jobList.getColumns().add(JobList.JobListColumns.LAST_UPDATED_BY);

            // Both calls run only after all ten columns are in the list.
            jobList.addSortingListeners();
            jobList.updateColumns();
            // Text shown when no managed jobs are returned.
            jobList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-jobs-found"));
        }


    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseAction> getAllActions() {
        List<BaseAction> actions = new ArrayList<>();

        // Read-only sessions get three actions: the edit wizard, refresh and history. All other
        // sessions get ten, including delete, start, stop and copy.
        if (SessionUtil.isReadOnly()) {
            actions.add(new OpenEditWizardAction());
            actions.add(new RefreshAction());
            actions.add(new ViewHistoryAction());
        } else {
            actions.add(new DeleteAction());
            actions.add(new DisableAction());
            actions.add(new OpenEditWizardAction());
            actions.add(new EnableAction());
            actions.add(new OpenAddWizardAction());
            actions.add(new RefreshAction());
            actions.add(new StartAction());
            actions.add(new StopAction());
            actions.add(new ViewHistoryAction());
            actions.add(new OpenCopyWizardAction());
    }

        return actions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseAction> getPrimarySingleJobActions() {
        List<BaseAction> actions = new ArrayList<>();

        // OpenEditWizardAction is offered in both branches. Only writable sessions also get the
        // add wizard, listed before it.
        if (SessionUtil.isReadOnly()) {
            actions.add(new OpenEditWizardAction());
        } else {
            actions.add(new OpenAddWizardAction());
            actions.add(new OpenEditWizardAction());
        }
        return actions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseAction> getSecondarySingleJobActions() {
        // There are no secondary single-job actions, so a new empty list is returned on each call.
        List<BaseAction> actions = new ArrayList<>();
        return actions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseAction> getPrimaryMultiJobActions() {
        List<BaseAction> actions = new ArrayList<>();

        // Same split as for a single job: edit only when read-only, add then edit otherwise.
        if (SessionUtil.isReadOnly()) {
            actions.add(new OpenEditWizardAction());
        } else {
            actions.add(new OpenAddWizardAction());
            actions.add(new OpenEditWizardAction());
        }
        return actions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseAction> getSecondaryMultiJobActions() {
        // Likewise always empty for multi-job selections.
        List<BaseAction> actions = new ArrayList<>();
        return actions;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseAction> getPrimarySelectionIndependentJobActions() {
        List<BaseAction> actions = new ArrayList<>();

        // Same selection as the other primary action lists, so these actions show whether or not
        // jobs are selected.
        if (SessionUtil.isReadOnly()) {
            actions.add(new OpenEditWizardAction());
        } else {
            actions.add(new OpenAddWizardAction());
            actions.add(new OpenEditWizardAction());
        }
        return actions;
    }

}
