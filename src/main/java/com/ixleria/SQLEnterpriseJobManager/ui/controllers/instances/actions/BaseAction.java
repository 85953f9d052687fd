package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

/**
 * Base class for actions that have a title and an action to perform.
 * <p/>
 * This class uses the Command pattern and should be used to separate an abstract source of an invocation (like a button)
 * from the actual implementation carrying out the intent.
 */
public abstract class BaseAction {
    /*****************************************************************************************************************
     * public enums
     ****************************************************************************************************************/

    /**
     * action type which can be further processed
     */
    public static enum ActionType {
        /**
         * operates on single list item
         */
        SingleListItemAction,

        /**
         * operates on multiple list items
         */
        MultiListItemAction,

        /**
         * operates on single or multiple list items
         */
        SingleOrMultiListItemAction,

        /**
         * nothing gets passed to the function
         */
        SelectionIndependentAction
    }


    /**
     * This logger is static, so every subclass shares it, and all output goes under the BaseAction
     * category.
     */
    protected static final Logger logger = LoggerFactory.getLogger(BaseAction.class);

    /*****************************************************************************************************************
     * abstract methods
     ****************************************************************************************************************/

    /**
     * The performAction method is called to indicate that this action should be processed. This method can differ
     * depending on the implementing class. If it should operate on single or multiple instances this value is passed
     * as List<Instance>.
     *
     * @param instances A List of the selected Instances.
     */
    public abstract void performAction(List<Instance> instances);

    /**
     * getTitle passes this key to ELFunctions.getLabel, so it must name an existing label.
     */
    public abstract String getTitleI18NKey();

    /**
     * Tells callers what to pass to performAction. For SelectionIndependentAction, no selection is
     * passed.
     */
    public abstract ActionType getActionType();

    /*****************************************************************************************************************
     * GETTERS & SETTERS
     ****************************************************************************************************************/

    /**
     * Get the title for this action. The title is used by the popup menus.
     *
     * @return The title.
     */
    public String getTitle() {
        // The label is resolved on every call, not cached.
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    /**
     * Does the action itself open a popup modal dialog because of processing additional user input?
     *
     * @return Returns <code>true</code> if an additional dialog is opened, otherwise <code>false</code>.
     */
    public boolean opensPopupmenu() {
        // Defaults to false. Actions that open their own dialog must override this.
        return false;
    }
}
