/*
 * Subclasses supply a key, the message keys for their titles, a way to refresh their task list and
 * their full set of actions; the base turns these into localized titles and sorts the actions into
 * primary and secondary groups. Those groups exist for single selection, multi-selection and
 * actions that need no selection. The entry count is stored through its setter and read only when
 * the title with the count is built.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for the list views shown in the task scheduler content view.
 */
abstract public class BaseListView {

    /**
     * A null or negative value makes the title show the localized n/a message instead of a number.
     */
    private Integer totalNumberOfEntries;

    protected TaskSchedulerList taskSchedulerList;

    /**
     * Returns the key of the list view.
     */
    public abstract String getKey();

    public abstract void updateTaskSchedulerList() throws TaskSchedulerException;

    /**
     * Returns the key under which the list view's title is localized
     */
    protected abstract String getTitleI18NKey();

    protected abstract String getTitleWithParameterI18NKey();

    public Integer getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    public void setTotalNumberOfEntries(Integer totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }

    public TaskSchedulerList getTaskSchedulerList() {
        return taskSchedulerList;
    }

    /**
     * This declares TaskSchedulerException so that overriding views may throw it; this version
     * only stores the list.
     */
    public void setTaskSchedulerList(final TaskSchedulerList taskSchedulerList) throws TaskSchedulerException {
        this.taskSchedulerList = taskSchedulerList;
    }

    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    public String getTitleWithNumberOfEntries() {

        // For example, 42 gives "42", while null or -1 gives the "Labels.n-a" message, and the
        // chosen text goes into the view's parameterized title key.
        final String numberOfEntriesDisplayValue = (totalNumberOfEntries != null) && (totalNumberOfEntries >= 0)
                                                   ? totalNumberOfEntries.toString()
                                                   : ELFunctions.getMessage("Labels.n-a");
        return getTitleWithParameter(numberOfEntriesDisplayValue);
    }

    public String getTitleWithParameter(final String parameter) {
        return ELFunctions.getMessageWithParams(getTitleWithParameterI18NKey(), parameter);
    }

    /**
     * This uses a fixed label key shared by all views rather than the view's own title keys, and
     * passes the arguments through unchanged.
     */
    public String getTitleWithSizes(Object... params) {
        return ELFunctions.getLabelWithParams("Labels.instance-list-title-with-sizes", params);
    }

    public String getTitleWithoutDatabases(Object... params) {
        return ELFunctions.getLabelWithParams("Labels.instance-list-title-without-databases", params);
    }

    /**
     * Returns all actions offered by this list view.
     */
    public abstract List<BaseAction> getAllActions();

    /**
     * Here views could decide to display actions as primary and secondary
     */
    public List<BaseAction> getPrimarySingleTaskSchedulerActions() {
        // By default every action is primary; each secondary getter returns a new empty list on
        // every call.
        return getAllActions();
    }

    public List<BaseAction> getSecondarySingleTaskSchedulerActions() {
        return new ArrayList<BaseAction>();
    }

    public List<BaseAction> getPrimaryMultiTaskSchedulerActions() {
        return getAllActions();
    }

    public List<BaseAction> getSecondaryMultiTaskSchedulerActions() {
        return new ArrayList<BaseAction>();
    }

    public List<BaseAction> getPrimarySelectionIndependentTaskSchedulerActions() {
        return getAllActions();
    }

    public List<BaseAction> getSecondarySelectionIndependentTaskSchedulerActions() {
        return new ArrayList<BaseAction>();
    }
}
