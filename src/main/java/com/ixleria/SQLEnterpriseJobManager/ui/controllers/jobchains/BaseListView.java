package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * This abstract class contain everything common for all of the job chain list views
 */
abstract public class BaseListView {
    /**
     * Null means the count is unknown. Null and negative values both display as the n/a label.
     */
    private Integer totalNumberOfEntries;
    protected JobChainList jobChainList;

    abstract public String getKey();

    abstract public void updateJobChainList() throws JobChainException;

    abstract protected String getTitleI18NKey();

    abstract protected String getTitleWithParameterI18NKey();

    abstract public List<BaseAction> getAllActions();

    public Integer getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    public void setTotalNumberOfEntries(Integer totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }

    public JobChainList getJobChainList() {
        return jobChainList;
    }

    /**
     * The throws clause lets overriding subclasses fail. This base version only stores the list.
     */
    public void setJobChainList(JobChainList jobChainList) throws JobChainException {
        this.jobChainList = jobChainList;
    }

    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    public String getTitleWithNumberOfEntries() {
        // For example, 12 gives "12", while null or -1 gives the text of "Labels.n-a".
        String numberOfEntriesDisplayValue = totalNumberOfEntries != null && totalNumberOfEntries >= 0 ? totalNumberOfEntries.toString() : ELFunctions.getMessage("Labels.n-a");
        return getTitleWithParameter(numberOfEntriesDisplayValue);
    }

    public String getTitleWithParameter(String parameter){
        return ELFunctions.getMessageWithParams(getTitleWithParameterI18NKey(), parameter);
    }

    public String getTitleWithSizes(Object... params){
        // The key is fixed here and does not come from the subclass, unlike the other title
        // methods.
        return ELFunctions.getLabelWithParams("Labels.instance-list-title-with-sizes",params);
    }
    
    public String getTitleWithoutDatabases(Object... params){
        return ELFunctions.getLabelWithParams("Labels.instance-list-title-without-databases",params);
    }


    //region Actions definition
    /**
     * @return Primary actions for job chains when user selected only one job chains.  By default we are returning all available actions
     */
    public List<BaseAction> getPrimarySingleJobChainActions() {
        // By default the primary list is the full action list. Override this to split actions
        // between primary and secondary.
        return getAllActions();
    }

    /**
     * @return Secondary actions for job chains when user selected only one job chains.  By default we are returning empty list for secondary actions
     */
    public List<BaseAction> getSecondarySingleJobChainActions() {
        // A new list is returned on each call, so callers may modify it without affecting later
        // calls.
        return new ArrayList<>();
    }

    /**
     * @return Primary actions for job chains when user selected more than one job chains.  By default we are returning all available actions
     */
    public List<BaseAction> getPrimaryMultiJobChainActions() {
        return getAllActions();
    }

    /**
     * @return Secondary actions for job chains when user selected more than one job chains.  By default we are returning empty list for secondary actions
     */
    public List<BaseAction> getSecondaryMultiJobChainActions() {
        return new ArrayList<>();
    }

    /**
     * @return Primary actions for job chains when user selection independent (the same actions will be displayed for any selections). By default we are returning all available actions
     */
    public List<BaseAction> getPrimarySelectionIndependentJobChainActions() {
        return getAllActions();
    }

    /**
     * @return Secondary actions for job chains when user selection independent (the same actions will be displayed for any selections). By default we are returning empty list for secondary actions
     */
    public List<BaseAction> getSecondarySelectionIndependentJobChainActions() {
        return new ArrayList<>();
    }
    //endregion
}
