/*
 * Abstract base for a job schedule list view that holds a JobScheduleList and builds its title and
 * action groups from hooks that subclasses fill in. Subclasses supply a key, the i18n title keys,
 * the full action set, and a refresh of the job list for a date range in a given time zone. Each
 * primary action group returns the full action set, and each secondary group returns an empty
 * list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.BaseAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public abstract class BaseJobScheduleListView {
    // Job list backing this view
    protected JobScheduleList list;

    /**
     * @return a unique key for the list
     */
     abstract public String getKey();

     /**
      * Reloads the backing list for the given range in the given time zone, and reports failure as
      * a JobScheduleException.
      */
     abstract public void updateJobList(Date rangeStart, Date rangeEnd, TimeZone timeZone) throws JobScheduleException;

    abstract protected String getTitleI18NKey();

    abstract protected String getTitleWithParameterI18NKey();

    abstract public List<BaseAction> getAllActions();

    /**
     * @return the jobList
     */
    public JobScheduleList getJobList() {
        return list;
    }
    
    /**
     * @param jobList the jobList to set
     */
    public void setJobList(JobScheduleList jobList) throws JobScheduleException {
        this.list = jobList;
    }


    public String getTitle() {
        // The label comes from the subclass's key; the parameterised title key is not read here.
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    public List<BaseAction> getPrimarySingleJobActions() {
        // The list from getAllActions is returned as is, with no filtering for single-job
        // selection.
        List<BaseAction> actions = getAllActions();
        return actions;
    }

    public List<BaseAction> getSecondarySingleJobActions() {
        // A new empty list is built on each call, so a subclass override can add to its own list
        // from super without changing other results.
        List<BaseAction> actions = new ArrayList<BaseAction>();

        return actions;
    }

    public List<BaseAction> getPrimaryMultiJobActions() {
        List<BaseAction> actions = getAllActions();
        return actions;
    }

    public List<BaseAction> getSecondaryMultiJobActions() {
        List<BaseAction> actions = new ArrayList<BaseAction>();
        return actions;
    }

    /**
     * Selection independent actions
     */
    public List<BaseAction> getPrimarySelectionIndependentJobActions() {
        List<BaseAction> actions = getAllActions();

        return actions;
    }

    /**
     * Selection independent actions
     */
    public List<BaseAction> getSecondarySelectionIndependentJobActions() {
        List<BaseAction> actions = new ArrayList<BaseAction>();
        return actions;
    }
}
