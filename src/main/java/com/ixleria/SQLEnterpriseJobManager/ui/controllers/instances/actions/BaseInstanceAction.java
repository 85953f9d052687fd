package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.ArrayList;
import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

/**
 * Base class for the instance list actions. It does not extend BaseAction, and its ActionType is a
 * separate enum type, so values from the two enums cannot be swapped. It adds a disabled flag.
 */
public abstract class BaseInstanceAction {


    /*****************************************************************************************************************
     * public enums
     ****************************************************************************************************************/

    /**
     * action type which can be further processed
     */
    public static enum ActionType {
        /**
         * operates on single instance
         */
        SingleInstanceAction,

        /**
         * operates on multiple instance
         */
        MultiInstanceAction,

        /**
         * operates on single or multiple instanceItems
         */
        SingleOrMultiInstanceAction,

        /**
         * nothing gets passed to the function
         */
        SelectionIndependentAction
    }


    /**
     * This logger is static and shared by every subclass, under the BaseInstanceAction category.
     */
    protected static final Logger LOG = LoggerFactory.getLogger(BaseInstanceAction.class);


    /**
     * False unless a constructor or setDisabled sets it. This class only reads it through
     * isDisabled.
     */
    private boolean disabled = false;

    public abstract void performAction(List<Instance> instances);


    public abstract String getTitleI18NKey();

    public abstract ActionType getActionType();


    /**
     * Creates an enabled Action.
     */
    public BaseInstanceAction() {
    }

    /**
     * @param disabled <code>true</code> if this Action is disabled, otherwise <code>false</code>.
     */
    public BaseInstanceAction(boolean disabled) {
        this.disabled = disabled;
    }

    /*****************************************************************************************************************
     * GETTERS & SETTERS
     ****************************************************************************************************************/

    /**
     * Get the title for this Action. The title is used by the popup menus.
     *
     * @return The title.
     */
    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    /**
     * Does the action itself open a popup modal dialog because of processing additional user input?
     *
     * @return Returns <code>true</code> if an additional dialog is opened, otherwise <code>false</code>.
     */
    public boolean opensPopupmenu() {
        return false;
    }

    /**
     * @param disabled <code>true</code> if this Action is disabled, otherwise <code>false</code>.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Is this Action disabled or enabled?
     *
     * @return <code>true</code> if this Action is disabled, otherwise <code>false</code>.<br>
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Gets instance IDs fom list of instances.
     *
     * @param instances the instances.
     *
     * @return the instance IDs.
     */
    protected List<Integer> getInstanceIds(List<Instance> instances) {
        // A new list is returned every time. A null or empty input gives an empty list, never
        // null. The order follows the input, with one entry per instance, duplicates included.
        List<Integer> instanceIds = new ArrayList<Integer>();
        if (instances != null && !instances.isEmpty()) {
            for (Instance instance : instances) {
                instanceIds.add(instance.getId());
            }
        }
        return instanceIds;
    }

    /**
     * Gets instance names fom list of instances.
     *
     * @param instances the instances.
     *
     * @return the instance names.
     */
    protected List<String> getInstanceNames(List<Instance> instances) {
        // Same rules as getInstanceIds. A null name is added as null, so the names stay
        // index-aligned with the ids.
        List<String> instanceNames = new ArrayList<String>();
        if (instances != null && !instances.isEmpty()) {
            for (Instance instance : instances) {
                instanceNames.add(instance.getName());
            }
        }
        return instanceNames;
    }

    /**
     * Logs an exception with the given message key.
     *
     * @param x   the exception.
     * @param key the exception message key.
     */
    protected void handleError(Exception x, String key) {
        // Only logs the error. The key goes to the i18n logger, and nothing is shown to the user.
        LOG.error(x, key);
    }
}
