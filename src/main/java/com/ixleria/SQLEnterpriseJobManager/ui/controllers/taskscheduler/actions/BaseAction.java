/*
 * Common base for list actions: each subclass supplies its work, a title label key and a selection
 * type, and getTitle() resolves that key through ELFunctions.getLabel.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

public abstract class BaseAction {
    /**
     * Selection kind that each action reports through getActionType().
     */
    public enum ActionType{
        SingleListItemAction,
        MultiListItemAction,
        SingleOrMultiListItemAction,
        SelectionIndependentAction
    }

    protected static final Logger logger = LoggerFactory.getLogger(BaseAction.class);

    abstract public void performAction(List<WindowsTask> immediateJobRequestMatches);
    abstract public String getTitleI18NKey();
    abstract public ActionType getActionType();

    public String getTitle(){
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean opensPopupmenu(){
        return false;
    }
}
