/*
 * Base class for alert rule list views. It holds the AlertRuleList being shown and the total entry
 * count, and builds titles from i18n keys that subclasses supply. Subclasses also provide the view
 * key, the list refresh logic and the full action list. By default that full list serves the
 * primary single, multi and selection-independent groups, and every secondary group is empty.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules;

import com.ixleria.SQLEnterpriseJobManager.exception.AlertRuleException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions.BaseAlertRuleAction;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAlertRuleListView {

    /**
     * Integer rather than int so "unknown" can be null; null or a negative value makes
     * getTitleWithNumberOfEntries show the n/a message instead of a number.
     */
    private Integer totalNumberOfEntries;
    protected AlertRuleList alertRuleList;

    public abstract String getKey();
    public abstract void updateAlertRuleList() throws AlertRuleException;
    protected abstract String getTitleI18NKey();
    protected abstract String getTitleWithParameterI18NKey();
    public abstract List<BaseAlertRuleAction> getAllActions();

    public Integer getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    public void setTotalNumberOfEntries(Integer totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }

    public AlertRuleList getAlertRuleList() {
        return alertRuleList;
    }

    /**
     * The base only assigns the field, but declaring AlertRuleException lets overriding subclasses
     * throw it.
     */
    public void setAlertRuleList(AlertRuleList alertRuleList) throws AlertRuleException {
        this.alertRuleList = alertRuleList;
    }

    public String getTitle() {
        return ELFunctions.getLabel(getTitleI18NKey());
    }

    public String getTitleWithNumberOfEntries() {
        // For example, 42 gives "42", while null or -1 gives the Labels.n-a message; either value
        // is then substituted into the subclass's parameterised title.
        String numberOfEntriesDisplayValue = totalNumberOfEntries != null && totalNumberOfEntries >= 0 ? totalNumberOfEntries.toString() : ELFunctions.getMessage("Labels.n-a");
        return getTitleWithParameter(numberOfEntriesDisplayValue);
    }

    public String getTitleWithParameter(String parameter) {
        return ELFunctions.getMessageWithParams(getTitleWithParameterI18NKey(), parameter);
    }

    /**
     * Uses fixed instance-list label keys rather than the subclass title keys, passing params
     * straight through for formatting.
     */
    public String getTitleWithSizes(Object... params){
        return ELFunctions.getLabelWithParams("Labels.instance-list-title-with-sizes",params);
    }

    public String getTitleWithoutDatabases(Object... params){
        return ELFunctions.getLabelWithParams("Labels.instance-list-title-without-databases",params);
    }

    /**
     * All three primary getters return getAllActions unchanged; no filtering by ActionType happens
     * here.
     */
    public List<BaseAlertRuleAction> getPrimarySingleAlertRuleActions() {
        return getAllActions();
    }

    public List<BaseAlertRuleAction> getSecondarySingleAlertRuleActions() {
        // A fresh empty list on each call, so a caller that adds to it does not affect other
        // callers.
        return new ArrayList<BaseAlertRuleAction>();
    }

    public List<BaseAlertRuleAction> getPrimaryMultiAlertRuleActions() {
        return getAllActions();
    }

    public List<BaseAlertRuleAction> getSecondaryMultiAlertRuleActions() {
        return new ArrayList<BaseAlertRuleAction>();
    }

    public List<BaseAlertRuleAction> getPrimarySelectionIndependentAlertRuleActions(){
        return getAllActions();
    }

    public List<BaseAlertRuleAction> getSecondarySelectionIndependentAlertRuleActions(){
        return new ArrayList<BaseAlertRuleAction>();
    }
}
