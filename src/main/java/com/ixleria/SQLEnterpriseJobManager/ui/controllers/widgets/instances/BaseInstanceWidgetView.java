/*
 * Provides the shared base for instance list widget views. Titles are built from message keys
 * through ELFunctions, and the entry-count title falls back to a not-available label. Subclasses
 * supply the title keys, the action set, a key and the list refresh. By default every primary
 * action group is the full action set and every secondary group is empty. The owning
 * InstanceListWidget is set from outside and kept in a protected field for subclasses.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.instances;

import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;

import java.util.ArrayList;
import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

public abstract class BaseInstanceWidgetView {

  /**
   * Logger for the instance widget views.
   */
  protected final static Logger LOG = LoggerFactory.getLogger(BaseInstanceWidgetView.class);

  // ------------ Implementation  ----------------------------------------------------------------------------------

  public String getTitle() {
    return ELFunctions.getLabel(getTitleI18NKey());
  }

  /**
   * A null or negative total shows the n-a message instead of a number. For example, 42 fills the
   * title parameter with "42", while -1 or an unset count fills it with the not-available label.
   */
  public String getTitleWithNumberOfEntries() {

    String numberOfEntriesDisplayValue;
    if (totalNumberOfEntries == null || totalNumberOfEntries < 0){
      numberOfEntriesDisplayValue = ELFunctions.getMessage("Labels.n-a") ;
    }
    else {
      numberOfEntriesDisplayValue = totalNumberOfEntries.toString();
    }

    return getTitleWithParameter(numberOfEntriesDisplayValue) ;
  }

  public String getTitleWithParameter(String parameter) {
    return ELFunctions.getMessageWithParams(getTitleWithParameterI18NKey(), parameter);
  }
  /**
   * Unlike the other title methods, this one and the next use fixed label keys whatever the
   * subclass is. The varargs are passed through as the message parameters.
   */
  public String getTitleWithJobs(Object... varargs) {
    return ELFunctions.getLabelWithParams("Sjm.Labels.instance-list-title-with-jobs", varargs);
  }
  public String getTitleWithoutJobs(Object... varargs) {
    return ELFunctions.getLabelWithParams("Sjm.Labels.sqljobmanager-instance-list-without-jobs", varargs);
  }
  protected abstract String getTitleI18NKey ();

  protected abstract String getTitleWithParameterI18NKey ();

  public abstract List<BaseInstanceAction> getAllActions ();

  public abstract String getKey();
  /**
   * the total number of entries in the list without paging
   */
  private Integer totalNumberOfEntries ;

  public Integer getTotalNumberOfEntries() {
      return totalNumberOfEntries;
  }


  public void setTotalNumberOfEntries(Integer totalNumberOfEntries) {
    this.totalNumberOfEntries = totalNumberOfEntries;
  }


  /**
   * The three primary getters return getAllActions as is. The three secondary getters build a new
   * empty list on each call, so a caller that adds to one does not affect later calls.
   */
  public List<BaseInstanceAction> getPrimarySingleInstanceActions () {
    return getAllActions();
  }

  public List<BaseInstanceAction> getSecondarySingleInstanceActions () {
    return new ArrayList<>();
  }

  public List<BaseInstanceAction> getPrimaryMultiInstanceActions () {
    return getAllActions();
  }

  public List<BaseInstanceAction> getSecondaryMultiInstanceActions () {
    return new ArrayList<>();
  }

  public List<BaseInstanceAction> getPrimarySelectionIndependentInstanceActions () {
    return getAllActions();
  }

  public List<BaseInstanceAction> getSecondarySelectionIndependentInstanceActions () {
    return new ArrayList<>();
  }




  /**
   * Subclasses reload their entries here; failures surface as InstanceException.
   */
  public abstract void updateInstanceList() throws InstanceException;


  public InstanceListWidget getInstanceListWidget() {

    return instanceListWidget;
  }

  public void setInstanceListWidget(InstanceListWidget instanceListWidget) {
    this.instanceListWidget = instanceListWidget;
  }

  /**
   * This is null until setInstanceListWidget runs. Subclasses read it directly rather than through
   * the getter.
   */
  protected InstanceListWidget instanceListWidget;

}
