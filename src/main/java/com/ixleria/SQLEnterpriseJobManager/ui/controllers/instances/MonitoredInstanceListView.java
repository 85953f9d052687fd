/*
 * Shows the grid of monitored instances and supplies the actions offered in its menus.
 * updateInstanceList works on the instanceList field inherited from the base view. It clears and
 * reloads the list, rebuilds the columns in a fixed order, and then attaches sorting and the
 * empty-list message. Each action getter builds a new list of new action objects on every call, so
 * callers never share or keep action state between calls.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances;

import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.AddInstanceWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.EditCredentialsAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.EditPropertiesAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.ExportReportAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.RefreshDataAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.RemoveMonitoredInstanceAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.SQLServerAgentAction;

import java.util.ArrayList;
import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

public class MonitoredInstanceListView extends BaseInstanceView {
    protected static final Logger LOG = LoggerFactory.getLogger(MonitoredInstanceListView.class);

    /* ************************************************************************************************
     * constants
     * ***********************************************************************************************/

    /**
     * key to identify the view
     */
    public static final String KEY = "monitored";

    /**
     * default value for sorting
     */
    protected static final boolean DEFAULT_SORT_ASCENDING = true;

    /* ************************************************************************************************
     * view methods
     * ***********************************************************************************************/

    /**
     * {@inheritDoc}
     */
    @Override
    public String getKey() {
        return KEY;
    }

    /**
     * Label key for the plain view title; the method below gives the key whose label takes a
     * parameter.
     */
    @Override
    protected String getTitleI18NKey() {
        return "Sjm.Labels.monitored-instances";
    }

    @Override
    protected String getTitleWithParameterI18NKey() {
        return "Sjm.Labels.monitored-instances-param";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateInstanceList()
            throws InstanceException {
        // When no list has been set yet, the method does nothing and throws nothing.
        if (this.instanceList != null) {
            // The list is cleared before the first page is loaded again, so earlier entries are
            // not kept alongside the new page.
            this.instanceList.clear();
            this.instanceList.loadInitialPageData();

            // The columns are cleared before being added again, so repeated updates do not
            // duplicate them; the add order is the display order, from status icon to edition,
            // eleven columns in all.
            this.instanceList.getColumns().clear();
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.STATUS_ICON);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.NAME);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.ACTION_MENU);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.STATUS);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.AGENT_STATUS);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.VERSION);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.NUMBER_OF_JOBS);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.NUMBER_OF_JOBS_FAILURE);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.OWNER);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.LOCATION);
            this.instanceList.getColumns().add(InstanceList.InstanceListColumns.EDITION);

            // Sorting listeners and the column update run only after the column list is complete,
            // so both act on the eleven columns just set.
            this.instanceList.addSortingListeners();
            this.instanceList.updateColumns();
            // The empty message is looked up through the label function on each update rather than
            // stored once.
            this.instanceList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-instances-found"));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseInstanceAction> getAllActions() {
        // Seven actions, all built with no-argument constructors; this is the only list here that
        // includes the report export.
        List<BaseInstanceAction> actions = new ArrayList<>();

        actions.add(new AddInstanceWizardAction());
        actions.add(new RefreshDataAction());
        actions.add(new SQLServerAgentAction());
        actions.add(new EditCredentialsAction());
        actions.add(new EditPropertiesAction());
        actions.add(new RemoveMonitoredInstanceAction());
        actions.add(new ExportReportAction());


        return actions;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseInstanceAction> getPrimarySingleInstanceActions() {
        // The same six instance actions as the full list minus the report export, all built with
        // no-argument constructors.
        List<BaseInstanceAction> actions = new ArrayList<>();


        actions.add(new AddInstanceWizardAction());
        actions.add(new RefreshDataAction());
        actions.add(new SQLServerAgentAction());
        actions.add(new EditCredentialsAction());
        actions.add(new EditPropertiesAction());
        actions.add(new RemoveMonitoredInstanceAction());

        return actions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseInstanceAction> getSecondarySingleInstanceActions() {
        List<BaseInstanceAction> actions = new ArrayList<>();
        // Return empty list as there is no secondary menu for this grid.
        return actions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseInstanceAction> getPrimaryMultiInstanceActions() {
        // Refresh and agent actions are built with a true argument, while the credentials and
        // properties edits stay enabled; both edits declare SingleOrMultiInstanceAction, so they
        // accept several instances.
        List<BaseInstanceAction> actions = new ArrayList<>();

        actions.add(new AddInstanceWizardAction());
        actions.add(new RefreshDataAction(true));
        actions.add(new SQLServerAgentAction(true));
        actions.add(new EditCredentialsAction());
        actions.add(new EditPropertiesAction());
        actions.add(new RemoveMonitoredInstanceAction());

        return actions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseInstanceAction> getSecondaryMultiInstanceActions() {
        List<BaseInstanceAction> actions = new ArrayList<>();
        // Return empty list as there is no secondary menu for this grid.
        return actions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<BaseInstanceAction> getPrimarySelectionIndependentInstanceActions() {
        // Every action except add-instance gets true; for the credentials and properties edits
        // that is the disabled flag, leaving add-instance, a SelectionIndependentAction, usable
        // with nothing selected.
        List<BaseInstanceAction> actions = new ArrayList<>();

        actions.add(new AddInstanceWizardAction());
        actions.add(new RefreshDataAction(true));
        actions.add(new SQLServerAgentAction(true));
        actions.add(new EditCredentialsAction(true));
        actions.add(new EditPropertiesAction(true));
        actions.add(new RemoveMonitoredInstanceAction(true));

        return actions;
    }


}
