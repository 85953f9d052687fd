package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.JobChainException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for list views: subclasses supply the key, the title message keys, the full action list and
 * the list refresh. The primary and secondary action defaults below are all built on
 * getAllActions.
 */
public abstract class BaseListView {

    //region Fields

    private Integer totalNumberOfEntries;

    protected JobList jobList;
    protected JobChainList jobChainList;

    //endregion

    //region Abstract Methods

    public abstract String getKey();

    public abstract void updateJobList() throws JobException;

    public abstract void updateJobChainList() throws JobChainException;

    protected abstract String getTitleI18NKey();

    protected abstract String getTitleWithParameterI18NKey();

    public abstract List<BaseAction> getAllActions();

    //endregion

    //region Public Getters & Setters

    public Integer getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    /**
     * Null is accepted here; it makes getTitleWithNumberOfEntries show n/a.
     */
    public void setTotalNumberOfEntries(final Integer totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }

    public JobList getJobList() {
        return jobList;
    }

    /**
     * The signature declares JobException so overriding subclasses can refresh on set. This
     * version only stores the reference.
     */
    public void setJobList(JobList jobList) throws JobException {
        this.jobList = jobList;
    }

    public JobChainList getJobChainList() {
        return jobChainList;
    }

    /**
     * The signature declares JobChainException so overriding subclasses can refresh on set. This
     * version only stores the reference.
     */
    public void setJobChainList(JobChainList jobChainList) throws JobChainException {
        this.jobChainList = jobChainList;
    }

    //endregion

    //region Getter Methods For Labels

    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    public String getTitleWithNumberOfEntries() {
        // A null or negative total shows the "Labels.n-a" message instead of a number. For
        // example, -1 displays as n/a, while 0 displays as "0".
        String numberOfEntriesDisplayValue = totalNumberOfEntries == null || totalNumberOfEntries < 0 ? ELFunctions.getMessage("Labels.n-a") : totalNumberOfEntries.toString();
        return getTitleWithParameter(numberOfEntriesDisplayValue);
    }

    public String getTitleWithParameter(String parameter) {
        return ELFunctions.getMessageWithParams(getTitleWithParameterI18NKey(), parameter);
    }

    public String getTitleWithSizes(Object... args) {
        return ELFunctions.getLabelWithParams("Labels.instance-list-title-with-sizes", args);
    }

    public String getTitleWithoutDatabases(Object... args) {
        return ELFunctions.getLabelWithParams("Labels.instance-list-title-without-databases", args);
    }

    //endregion

    //region Default Implementations For Actions List Methods

    /**
     * Returns a list of all actions that should be displayed as primary buttons
     * if one job is selected in the job overview list.
     * By default, all available actions for the view are returned.
     * The method can be overwritten to return different list.
     * @return List with all actions that should be displayed as primary buttons if one job is selected.
     */
    public List<BaseAction> getPrimarySingleJobActions() {
        // Returns whatever getAllActions returns, so whether callers share one list depends on the
        // subclass.
        return getAllActions();
    }


    /**
     * Returns a list of all actions that should be displayed as secondary buttons
     * if one job is selected in the job overview list.
     * By default, an empty list is returned.
     * The method can be overwritten to return a list with secondary actions.
     * @return List with all actions that should be displayed as secondary buttons if one job is selected.
     */
    public List<BaseAction> getSecondarySingleJobActions() {
        // A new list is created on every call, so a caller adding to it does not affect later
        // calls.
        return new ArrayList<>();
    }


    /**
     * Returns a list of all actions that should be displayed as primary buttons
     * if multiple jobs are selected in the job overview list.
     * By default, all available actions for the view are returned.
     * The method can be overwritten to return different list.
     * @return List with all actions that should be displayed as primary buttons if multiple jobs are selected.
     */
    public List<BaseAction> getPrimaryMultiJobActions() {
        return getAllActions();
    }
    /**
     * Returns a list of all actions that should be displayed as secondary buttons
     * if multiple jobs are selected in the job overview list.
     * By default, an empty list is returned.
     * The method can be overwritten to return a list with secondary actions.
     * @return List with all actions that should be displayed as secondary buttons if multiple jobs are selected.
     */
    public List<BaseAction> getSecondaryMultiJobActions() {
        // A new list is created per call, as in getSecondarySingleJobActions.
        return new ArrayList<>();
    }

    /**
     * Returns a list of all actions that should be displayed as primary buttons
     * if no jobs are selected in the job overview list.
     * By default, all available actions for the view are returned.
     * The method can be overwritten to return different list.
     * @return List with all actions that should be displayed as primary buttons if no jobs are selected.
     */
    public List<BaseAction> getPrimarySelectionIndependentJobActions() {
        return getAllActions();
    }

    /**
     * Returns a list of all actions that should be displayed as secondary buttons
     * if no jobs are selected in the job overview list.
     * By default, an empty list is returned.
     * The method can be overwritten to return a list with secondary actions.
     * @return List with all actions that should be displayed as secondary buttons if no jobs are selected.
     */
    public List<BaseAction> getSecondarySelectionIndependentJobActions() {
        // A new list is created per call, as in getSecondarySingleJobActions.
        return new ArrayList<>();
    }

    //endregion
}
