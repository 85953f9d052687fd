package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

/**
 * Base for the dashboard click actions. Subclasses supply performAction, the label key and the
 * action type.
 */
public abstract class BaseAction {
    public abstract void performAction();

    protected static final Logger logger = LoggerFactory.getLogger(BaseAction.class);

    /**
     * Indicates the action type.
     */
    public enum ActionType {
        SingleListItemAction,           // Action performed when only one list item is selected
        MultiListItemAction,            // Action performed when one or more list items are selected
        SingleOrMultiListItemAction,    // Action performed when one list item or more are selected
        SelectionIndependentAction      // Action performed independently of list items selection
    }

    /**
     * Gets the label key associated to this action.
     */
    public abstract String getTitleI18NKey();

    /**
     * The title text is resolved from the key that getTitleI18NKey returns.
     */
    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    /**
     * Indicates the action type.
     */
    public abstract ActionType getActionType();

    /**
     * Returns false by default. A subclass overrides it to return true.
     */
    public boolean opensPopupmenu() {
        return false;
    }
}
