/*
 * Base for actions run on selected alert rules. A subclass does its work in performAction, names
 * its label key and declares through ActionType which selection shapes it serves. getTitle turns
 * the key into a label, and handleError logs a failure and shows an error box.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

public abstract class BaseAlertRuleAction{

    protected static final Logger logger = LoggerFactory.getLogger(BaseAlertRuleAction.class);

    public abstract void performAction(List<AlertRule> alertRules);
    public abstract String getTitleI18NKey();
    public abstract BaseAlertRuleAction.ActionType getActionType();

    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean opensPopupmenu() {
        return false;
    }

    /**
     * The log entry uses messageKey, but the dialog shows the exception's own message under the
     * generic Labels.error title.
     */
    protected void handleError(Exception x, String messageKey) {
        logger.error(x, messageKey);
        WebUtil.showErrorBox(x.getMessage(), "Labels.error");
    }

    /**
     * States whether an action needs one selected rule, several, either, or no selection at all.
     */
    public enum ActionType {
        SingleListItemAction,
        MultiListItemAction,
        SingleOrMultiListItemAction,
        SelectionIndependentAction
    }

}
