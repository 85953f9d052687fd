/*
 * Defines what each job-chain action supplies: performAction over the selected chains, an i18n key
 * for its title, and an ActionType saying which selections it accepts. getTitle turns that key
 * into a label through ELFunctions.getLabel, so subclasses give only the key, and opensPopupmenu
 * returns false unless a subclass overrides it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

public abstract class BaseAction {
    public enum ActionType {
        SingleListItemAction,
        MultiListItemAction,
        SingleOrMultiListItemAction,
        SelectionIndependentAction
    }

    protected static final Logger logger = LoggerFactory.getLogger(BaseAction.class);

    public abstract void performAction(List<JobChain> jobs);

    public abstract String getTitleI18NKey();

    public abstract BaseAction.ActionType getActionType();

    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    public boolean opensPopupmenu(){
        return false;
    }

}
