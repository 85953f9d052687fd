/*
 * Base type for the job list actions: each subclass runs performAction on the selected jobs and
 * supplies a label key, which getTitle resolves through ELFunctions.getLabel. Its ActionType
 * states how the action relates to the current selection.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

public abstract class BaseAction {

    public enum ActionType {
        SingleListItemAction,
        MultiListItemAction,
        SingleOrMultiListItemAction,    // executed for single item or for multiple list items
        SelectionIndependentAction      // executed directly, don't depend on selection
    }

    protected static final Logger logger = LoggerFactory.getLogger(BaseAction.class);

    public abstract void performAction(List<Job> jobs);

    public abstract String getTitleI18NKey();

    public abstract ActionType getActionType();

    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }


    /**
     * Subclasses that do not override this report false.
     */
    public boolean opensPopupmenu(){
    	    return false;
    }
}
