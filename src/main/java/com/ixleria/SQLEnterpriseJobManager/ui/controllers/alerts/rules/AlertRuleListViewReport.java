/*
 * Turns alert rule list items into report rows, keeping only the columns that the view's
 * AlertRuleList marks visible. Each item becomes one LinkedHashMap, filled in a fixed column order
 * by the inherited addValidValueToMap and appended to dataMap, which getData returns to the base
 * report. The flag passed to addValidValueToMap is true only while the first item is processed.
 * Each call to setDataMapForAlertRuleList appends to dataMap without clearing it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;

public class AlertRuleListViewReport extends BaseReport {
    protected static final mazz.i18n.Logger LOG = LoggerFactory.getLogger(AlertRuleListViewReport.class);
    protected static final org.apache.log4j.Logger debug = Logger.getLogger(AlertRuleListViewReport.class);

    /**
     * One map per alert rule item; LinkedHashMap keeps insertion order, so the cells of a row
     * follow the order of the visibility checks in setDataMapForAlertRuleList.
     */
    protected List<LinkedHashMap<String, Object>> dataMap = new ArrayList<LinkedHashMap<String, Object>>();
    /**
     * Returned by getColumns; nothing in this class puts entries into it directly.
     */
    protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap = new LinkedHashMap<String, ColumnProperties>();

    public AlertRuleListViewReport(String reportTitle, String reportSubTitle, String reportName) {
        super(reportTitle, reportSubTitle, reportName);
    }

    protected List<LinkedHashMap<String, Object>> getData() {
        return dataMap;
    }

    protected LinkedHashMap<String, ColumnProperties> getColumns() {
        return columnPropertiesMap;
    }

    /**
     * Returns a key string, not translated text.
     */
    protected String getMessageWhenNoData() {
        return "Sjm.Labels.no-alert-rules-found";
    }

    public void setDataMapForAlertRuleList(List<AlertRuleListItem> alertRuleList, BaseAlertRuleListView view) {

        boolean addColumn = true;
        // The loop iterates a copy, so it never touches the caller's list; a null list fails here
        // with a NullPointerException.
        List<AlertRuleListItem> alertRuleItem = new ArrayList<AlertRuleListItem>(alertRuleList);
        // Visibility comes from the view's current AlertRuleList; if the view has none and the
        // input list is not empty, the first isColumnVisible call throws a NullPointerException.
        AlertRuleList alertRuleListView = view.getAlertRuleList();

        for(AlertRuleListItem result : alertRuleItem){
            LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<String, Object>();

            // A hidden column adds no key to the row at all, and the key that is used is the enum
            // constant's toString value.
            if(alertRuleListView.isColumnVisible(AlertRuleList.AlertRuleListColumns.NAME.toString())){
                addValidValueToMap(result.getName(), AlertRuleList.AlertRuleListColumns.NAME.toString(),"Sjm.Labels.alert-name", tmpMap, addColumn);
            }
            if(alertRuleListView.isColumnVisible(AlertRuleList.AlertRuleListColumns.DESCRIPTION.toString())){
                addValidValueToMap(result.getDescription(), AlertRuleList.AlertRuleListColumns.DESCRIPTION.toString(),"Sjm.Labels.alert-description", tmpMap, addColumn);
            }
            if(alertRuleListView.isColumnVisible(AlertRuleList.AlertRuleListColumns.SEVERITY_TYPE.toString())){
                addValidValueToMap(result.severityTypeDisplayValue(), AlertRuleList.AlertRuleListColumns.SEVERITY_TYPE.toString(), "Sjm.Labels.severity-type",tmpMap, addColumn);
            }
            if(alertRuleListView.isColumnVisible(AlertRuleList.AlertRuleListColumns.ENABLED.toString())){
                addValidValueToMap(result.enabledDisplayValue(),AlertRuleList.AlertRuleListColumns.ENABLED.toString(), "Sjm.Labels.alert-enabled", tmpMap, addColumn);
            }
            if(alertRuleListView.isColumnVisible(AlertRuleList.AlertRuleListColumns.SUBSCRIBED.toString())){
                addValidValueToMap(result.subscriptionDisplayValue(), AlertRuleList.AlertRuleListColumns.SUBSCRIBED.toString(), "Sjm.Labels.subscribed-alert-rule", tmpMap, addColumn);
            }
            if(alertRuleListView.isColumnVisible(AlertRuleList.AlertRuleListColumns.ALERT_TYPE.toString())){
                addValidValueToMap(result.alertTypeDisplayValue(),AlertRuleList.AlertRuleListColumns.ALERT_TYPE.toString(),"Sjm.Labels.alert-type", tmpMap, addColumn);
            }

            dataMap.add(tmpMap);
            // Cleared after the first row, so for three items the flag passed is true, false,
            // false.
            addColumn =false;
        }
    }
}
