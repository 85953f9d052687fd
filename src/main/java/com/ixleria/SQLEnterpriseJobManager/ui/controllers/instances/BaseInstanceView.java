package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances;

import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;

import java.util.ArrayList;
import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

/**
 * Abstract base for instance list views. Subclasses supply the view key, the i18n keys for titles,
 * the full action list and the way the InstanceList is refreshed. Title helpers resolve those keys
 * through ELFunctions, and the entry count set by callers is put into the parameterized title. The
 * primary single, multi and selection-independent action lists all default to getAllActions, while
 * each secondary list is a new empty list. A subclass overrides these methods to split its actions
 * between the two groups.
 */
public abstract class BaseInstanceView {

    protected static final Logger LOG = LoggerFactory.getLogger(BaseInstanceView.class);
    /**
     * This stays null until a caller sets it. A null or negative count is shown as the n/a message
     * instead of a number.
     */
    private Integer totalNumberOfEntries;
    protected InstanceList instanceList;

    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    public String getTitleWithNumberOfEntries() {
        // For example, a count of 12 builds the title with "12", while null or -1 uses the
        // Labels.n-a message as the parameter.
        String numberOfEntriesDisplayValue = (
            totalNumberOfEntries != null && totalNumberOfEntries >= 0
        )?totalNumberOfEntries.toString():ELFunctions.getMessage("Labels.n-a");
        return getTitleWithParameter(numberOfEntriesDisplayValue);
    }

    public String getTitleWithParameter(String parameter) {
        return ELFunctions.getMessageWithParams(getTitleWithParameterI18NKey(), parameter);
    }

    /**
     * Unlike the title methods above, this one uses a fixed key and passes the caller's arguments
     * straight through as label parameters.
     */
    public String getTitleWithJobs(Object... varargs) {
        return ELFunctions.getLabelWithParams("Sjm.Labels.instance-list-title-with-jobs", varargs);
    }

    public String getTitleWithoutJobs(Object... varargs) {
        return ELFunctions.getLabelWithParams("Sjm.Labels.sqljobmanager-instance-list-without-jobs", varargs);
    }

    public List<BaseInstanceAction> getPrimarySingleInstanceActions() {
        return getAllActions();
    }

    public List<BaseInstanceAction> getSecondarySingleInstanceActions() {
        // Each call returns a fresh list, so a caller may add to it without affecting other calls.
        return new ArrayList<>();
    }

    public List<BaseInstanceAction> getPrimaryMultiInstanceActions() {
        return getAllActions();
    }

    public List<BaseInstanceAction> getSecondaryMultiInstanceActions() {
        return new ArrayList<>();
    }

    public List<BaseInstanceAction> getPrimarySelectionIndependentInstanceActions(){
        return getAllActions();
    }

    public List<BaseInstanceAction> getSecondarySelectionIndependentInstanceActions() {
        return new ArrayList<>();
    }

    public abstract String getKey();

    public abstract void updateInstanceList() throws InstanceException;

    protected abstract String getTitleI18NKey();

    protected abstract String getTitleWithParameterI18NKey();

    public abstract List<BaseInstanceAction> getAllActions();
    public Integer getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    public void setTotalNumberOfEntries(Integer totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }

    public InstanceList getInstanceList() {
        return instanceList;
    }

    public void setInstanceList(InstanceList instanceList) {
        this.instanceList = instanceList;
    }
}
