/*
 * Configures the managed job chain list: its key, its title label keys, a fixed set of ten columns
 * and the actions it offers. updateJobChainList rebuilds the inherited list component's data and
 * columns. Each action getter builds a fresh list on every call. Where a getter branches on
 * SessionUtil.isReadOnly, a read-only session gets a smaller set that leaves out add, delete,
 * enable, disable, start and stop.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains;

import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.BaseAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.DeleteAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.DisableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.EnableAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.OpenAddWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.OpenEditWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.RefreshAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.StartAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.StopAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.ViewHistoryAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.ViewJobChainDesignerAction;

import java.util.ArrayList;
import java.util.List;

public class JobChainListView extends BaseListView {

    public static final String KEY = "managed";

    protected static final boolean DEFAULT_SORT_ASCENDING = true;

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    protected String getTitleI18NKey() {
        return "Sjm.Labels.monitored-job-chains";
    }

    @Override
    protected String getTitleWithParameterI18NKey() {
        return "Labels.managed-param";
    }

    @Override
    public void updateJobChainList() throws JobChainException {
        // Returns quietly while the inherited list component is unset, so an early call changes
        // nothing.
        if (jobChainList == null) {
            return;
        }

        // The page data is reset and reloaded before the columns are rebuilt.
        jobChainList.clear();
        jobChainList.loadInitialPageData();
        // The columns are cleared first so that repeated updates do not append the ten columns
        // again; they are then added in this sequence.
        jobChainList.getColumns().clear();
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.JOB_CHAIN_NAME);
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.ENABLED);
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.STATUS);
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.LAST_RUN_OUTCOME);
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.LAST_RUN_DURATION);
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.LAST_RUN);
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.NEXT_RUN);
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.SCHEDULED);
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.NUMBER_OF_JOBS);
        jobChainList.getColumns().add(JobChainList.JobChainListColumns.NUMBER_OF_INSTANCES);
        // Sorting listeners and updateColumns run only after all ten columns are in place.
        jobChainList.addSortingListeners();
        jobChainList.updateColumns();
        // Sets the text the list shows when it has no job chains.
        jobChainList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-job-chains-found"));
    }

    @Override
    public List<BaseAction> getAllActions(){
        List<BaseAction> actions = new ArrayList<BaseAction>();
        if (SessionUtil.isReadOnly()){
            actions.add(new OpenEditWizardAction());
            actions.add(new RefreshAction());
            actions.add(new ViewHistoryAction());

        }
        else{
            actions.add(new DeleteAction());
            actions.add(new DisableAction());
            actions.add(new OpenEditWizardAction());
            actions.add(new EnableAction());
            actions.add(new OpenAddWizardAction());
            actions.add(new RefreshAction());
            actions.add(new StartAction());
            actions.add(new StopAction());
            actions.add(new ViewHistoryAction());
        }
        return actions;
    }

    @Override
    public List<BaseAction> getPrimarySingleJobChainActions() {
        List<BaseAction> actions = new ArrayList<BaseAction>();
        if (SessionUtil.isReadOnly()){
            actions.add(new OpenEditWizardAction());
            actions.add(new ViewJobChainDesignerAction());

        }
        else{
            actions.add(new OpenAddWizardAction());
            actions.add(new OpenEditWizardAction());
            actions.add(new ViewJobChainDesignerAction());

        }

        return actions;
    }

    @Override
    public List<BaseAction> getSecondarySingleJobChainActions() {

        List<BaseAction> actions = new ArrayList<BaseAction>();
        actions.add(new ViewJobChainDesignerAction());
        return actions;
    }

    @Override
    public List<BaseAction> getPrimaryMultiJobChainActions() {

        List<BaseAction> actions = new ArrayList<BaseAction>();
        if (SessionUtil.isReadOnly()){
            actions.add(new OpenEditWizardAction());

        }
        else{
            actions.add(new OpenAddWizardAction());
            actions.add(new OpenEditWizardAction());
        }
        return actions;
    }

    @Override
    public List<BaseAction> getSecondaryMultiJobChainActions() {
        List<BaseAction> actions = new ArrayList<BaseAction>();
        return actions;
    }

    @Override
    public List<BaseAction> getPrimarySelectionIndependentJobChainActions() {
        List<BaseAction> actions = new ArrayList<BaseAction>();

        if (SessionUtil.isReadOnly()){
            actions.add(new OpenEditWizardAction());

        }
        else{
            actions.add(new OpenAddWizardAction());
            actions.add(new OpenEditWizardAction());
        }
        return actions;
    }
}
