/*
 * Orders AlertRule objects for a sortable list. The column number picks the sort key, and the asc
 * flag flips the sign of every result to give descending order. Column 0 ranks by severity ordinal
 * weighted by active alert count, column 1 by name, and any other column by severity id.
 */
package com.ixleria.SQLEnterpriseJobManager.comparators;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;

import java.io.Serializable;
import java.util.Comparator;

public class AlertRuleComparator implements Comparator<AlertRule>,Serializable {
    private boolean asc = true;
    private int column = 0;

    public AlertRuleComparator(boolean asc, int column) {
        this.asc = asc;
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(AlertRule alertRuleSource, AlertRule alertRuleTarget) {
        Integer alertRuleSourceAlertSeverity = Integer.valueOf(alertRuleSource.getSeverityType().getId());
        switch (column) {
        case 0:
            // Example of the weighted key: ordinal 2 with 3 active alerts gives 6, and ordinal 1
            // with 5 gives 5, so ascending puts the second rule first. A rule with no active
            // alerts scores 0 whatever its severity.
            return Integer.valueOf(alertRuleSource.getSeverityType().ordinal() * alertRuleSource.getActiveAlertsCount()).compareTo(Integer.valueOf(alertRuleTarget.getSeverityType().ordinal() * alertRuleTarget.getActiveAlertsCount())) * (this.asc ? 1 : -1);
        case 1:
            return (alertRuleSource.getName().compareTo(alertRuleTarget.getName())) * (this.asc ? 1 : -1);
        }
        // Any column other than 0 or 1 falls through to here and compares the severity ids.
        return (Integer.valueOf(alertRuleSource.getSeverityType().getId()).compareTo(Integer.valueOf(alertRuleTarget.getSeverityType().getId()))) * (this.asc ? 1 : -1);
    }
}
