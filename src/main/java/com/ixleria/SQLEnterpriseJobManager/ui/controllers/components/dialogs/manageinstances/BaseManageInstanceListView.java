package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.manageinstances;

import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;

import java.util.ArrayList;
import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

/**
 * The BaseManageInstanceListView class handles manage instance window events and contains all the instance actions and
 * instance list model.
 */
public abstract class BaseManageInstanceListView {

    /**
     * The constant LOG.
     */
    protected static final Logger LOG = LoggerFactory.getLogger(BaseManageInstanceListView.class);
    /**
     * Null or negative means the count is unknown; the title then shows the "Labels.n-a" message
     * instead of a number.
     */
    private Integer totalNumberOfEntries;
    /**
     * The Manage instance list.
     */
    protected ManageInstanceList manageInstanceList;

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        // The key comes from the subclass, so each view picks its own title text.
        return ELFunctions.getLabel(this.getTitleI18NKey());
    }

    /**
     * Gets title with number of entries.
     *
     * @return the title with number of entries
     */
    public String getTitleWithNumberOfEntries() {
        // Retrieve the total amount of instances, or N/A if unknown
        String numberOfEntriesDisplayValue = (totalNumberOfEntries == null || totalNumberOfEntries < 0)
                ? ELFunctions.getMessage("Labels.n-a")
                : totalNumberOfEntries.toString();

        // For example, a count of 12 is passed on as "12", while null or -1 is passed on as the
        // N/A message.
        return this.getTitleWithParameter(numberOfEntriesDisplayValue);
    }

    /**
     * Gets title with parameter.
     *
     * @param parameter the parameter
     * @return the title with parameter
     */
    public String getTitleWithParameter(String parameter) {
        return ELFunctions.getMessageWithParams(this.getTitleWithParameterI18NKey(), parameter);
    }

    /**
     * Gets title with jobs.
     *
     * @param varargs the varargs
     * @return the title with jobs
     */
    public String getTitleWithJobs(Object... varargs) {
        return ELFunctions.getLabelWithParams("Sjm.Labels.instance-list-title-with-jobs", varargs);
    }

    /**
     * Gets title without jobs.
     *
     * @param varargs the varargs
     * @return the title without jobs
     */
    public String getTitleWithoutJobs(Object... varargs) {
        return ELFunctions.getLabelWithParams("Sjm.Labels.sqljobmanager-instance-list-without-jobs", varargs);
    }

    /**
     * Get a list of primary actions to display in the manage instances window.
     *
     * @return {@link List} of primary instance actions
     */
    public List<BaseInstanceAction> getPrimarySingleInstanceActions() {
        // By default every action is primary and the secondary list is empty; subclasses override
        // these getters to split the actions between the two lists.
        return getAllActions();
    }

    /**
     * Get a list of secondary actions to display in the manage instances window.
     *
     * @return {@link List} of secondary instance actions
     */
    public List<BaseInstanceAction> getSecondarySingleInstanceActions() {
        // A new list is built on each call, so a caller may add to it without changing what later
        // calls return.
        return new ArrayList<>();
    }

    /**
     * Get a list of primary actions to display for a multiple instance selection.
     *
     * @return {@link List} of primary instance actions
     */
    public List<BaseInstanceAction> getPrimaryMultiInstanceActions() {
        // Same default as for a single selection: every action is primary.
        return getAllActions();
    }

    /**
     * Get a list of secondary actions to display for a multiple instance selection.
     *
     * @return {@link List} of secondary instance actions
     */
    public List<BaseInstanceAction> getSecondaryMultiInstanceActions() {
        return new ArrayList<>();
    }

    /**
     * Get a list of primary actions that do not require a instance to be active to execute.
     *
     * @return {@link List} of primary instance actions
     */
    public List<BaseInstanceAction> getPrimarySelectionIndependentInstanceActions() {
        // Same default: every action is primary, whether or not an instance is selected.
        return getAllActions();
    }

    /**
     * Get a list of secondary actions that do not require a instance to be active to execute.
     *
     * @return {@link List} of secondary instance actions
     */
    public List<BaseInstanceAction> getSecondarySelectionIndependentInstanceActions() {
        return new ArrayList<>();
    }

    /**
     * Gets key.
     *
     * @return the key
     */
    public abstract String getKey();

    /**
     * Update the instance list.
     *
     * @throws InstanceException the instance exception
     */
    public abstract void updateInstanceList() throws InstanceException;

    /**
     * Gets title i 18 n key.
     *
     * @return the title i 18 n key
     */
    abstract protected String getTitleI18NKey();

    /**
     * Gets title with parameter i 18 n key.
     *
     * @return the title with parameter i 18 n key
     */
    abstract protected String getTitleWithParameterI18NKey();

    /**
     * Get a list of all actions.
     *
     * @return {@link List} of instance actions
     */
    public abstract List<BaseInstanceAction> getAllActions();

    /**
     * Gets total number of entries.
     *
     * @return the total number of entries
     */
    public Integer getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    /**
     * Sets total number of entries.
     *
     * @param totalNumberOfEntries the total number of entries
     */
    public void setTotalNumberOfEntries(Integer totalNumberOfEntries) {
        // The value is not checked here; a negative value is shown as N/A in the title.
        this.totalNumberOfEntries = totalNumberOfEntries;
    }

    /**
     * Gets manage instance list.
     *
     * @return the manage instance list
     */
    public ManageInstanceList getManageInstanceList() {
        return manageInstanceList;
    }

    /**
     * Sets manage instance list.
     *
     * @param manageInstanceList the manage instance list
     */
    public void setManageInstanceList(ManageInstanceList manageInstanceList) {
        // The list is stored as given, not copied.
        this.manageInstanceList = manageInstanceList;
    }

}
