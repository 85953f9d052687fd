/*
 * Configures the instance list widget for the "monitored" view, using the title keys and the fixed
 * column set this view defines. updateInstanceList reloads the data, rebuilds the column list,
 * adds sorting and sets the empty-list message. Every action getter returns a new empty list, so
 * this view supplies no instance actions.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.instances;

import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;

import java.util.ArrayList;
import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

public class MonitoredInstanceListWidgetView
    extends BaseInstanceWidgetView {
  protected static final Logger LOG = LoggerFactory.getLogger(MonitoredInstanceListWidgetView.class);

  public static final String KEY = "monitored";

  protected static final boolean DEFAULT_SORT_ASCENDING = true;

  @Override
  public String getKey() {
    return KEY;
  }

  @Override
  protected String getTitleI18NKey() {
    return "Sjm.Labels.monitored-instances";
  }

  @Override
  protected String getTitleWithParameterI18NKey() {
    return "Sjm.Labels.monitored-instances-param";
  }

  @Override
  public void updateInstanceList()
      throws InstanceException {
    // The widget field comes from the base class; when it is null, the call does nothing.
    if (instanceListWidget != null) {
      instanceListWidget.clear();
      // Clears the widget and loads its first page before the columns are rebuilt.
      instanceListWidget.loadInitialPageData();

      // Clearing first means repeated calls replace the column list rather than appending
      // duplicates.
      instanceListWidget.getColumns().clear();
      instanceListWidget.getColumns().add(InstanceList.InstanceListColumns.STATUS_ICON);
      instanceListWidget.getColumns().add(InstanceList.InstanceListColumns.NAME);
      instanceListWidget.getColumns().add(InstanceList.InstanceListColumns.STATUS);
      instanceListWidget.getColumns().add(InstanceList.InstanceListColumns.NUMBER_OF_JOBS);
      instanceListWidget.getColumns().add(InstanceList.InstanceListColumns.NUMBER_OF_JOBS_FAILURE);
      instanceListWidget.getColumns().add(InstanceList.InstanceListColumns.AGENT_STATUS);
      instanceListWidget.getColumns().add(InstanceList.InstanceListColumns.ACTION_MENU);
      // Sorting listeners and the column update run only after the full column list has been set.
      instanceListWidget.addSortingListeners();
      instanceListWidget.updateColumns();

      // Shown when the loaded list has no rows.
      instanceListWidget.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-instances-found"));
    }
  }

  @Override
  public List<BaseInstanceAction> getAllActions() {
    // A fresh list is created on each call, so callers may modify it without affecting later
    // calls.
    List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();

    return actions;
  }

  @Override
  public List<BaseInstanceAction> getPrimarySingleInstanceActions() {
    List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();

    return actions;
  }

  @Override
  public List<BaseInstanceAction> getSecondarySingleInstanceActions() {
    List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();

    return actions;
  }

  @Override
  public List<BaseInstanceAction> getPrimaryMultiInstanceActions() {
    List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();

    return actions;
  }

  @Override
  public List<BaseInstanceAction> getSecondaryMultiInstanceActions() {
    List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();

    return actions;
  }

  @Override
  public List<BaseInstanceAction> getPrimarySelectionIndependentInstanceActions() {
    List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();

    return actions;
  }
}
