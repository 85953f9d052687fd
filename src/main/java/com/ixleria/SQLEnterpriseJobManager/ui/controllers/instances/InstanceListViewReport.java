/*
 * Turns a list of InstanceListItem rows into the data rows and column definitions that BaseReport
 * renders as an instance list report. setDataMapForListInstance builds one ordered map per item,
 * adding only the columns the view's InstanceList marks visible. It registers column definitions
 * while handling the first item only. getData and getColumns expose the two collections it fills.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances;

import ar.com.fdvs.dj.domain.constants.HorizontalAlign;

import com.ixleria.SQLEnterpriseJobManager.resourse.GetResource;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mazz.i18n.LoggerFactory;

public class InstanceListViewReport extends BaseReport{

    protected static final mazz.i18n.Logger LOG = LoggerFactory.getLogger(InstanceListViewReport.class);
    protected static final org.apache.log4j.Logger debug = org.apache.log4j.Logger.getLogger(InstanceListViewReport.class);

    /**
     * Holds one map per instance, keyed by column name, in the order the instances were given.
     * Each call to setDataMapForListInstance appends to it without clearing it.
     */
    protected List<LinkedHashMap<String, Object>> dataMap = new ArrayList<LinkedHashMap<String, Object>>();
    /**
     * Column definitions keyed by column name, kept in insertion order: the state image first,
     * then the visible columns in the order the method checks them.
     */
    protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap = new LinkedHashMap<String, ColumnProperties>();

    public InstanceListViewReport(String reportTitle, String reportSubTitle, String reportName){
        super(reportTitle,reportSubTitle,reportName);
    }

    protected List<LinkedHashMap<String, Object>> getData() {
        return dataMap;
    }

    protected LinkedHashMap<String, ColumnProperties> getColumns() {
        return columnPropertiesMap;
    }

    @Override
    protected String getMessageWhenNoData() {
        // Returns a message key rather than text.
        return "Labels.no-instances-found";
    }

    public void setDataMapForListInstance(List<InstanceListItem> instListItms, BaseInstanceView view) {

        // Is true only while the first item is handled, so every column definition comes from that
        // item alone. An empty list therefore adds no rows and no columns.
        boolean addColumn = true;
        // Iterates over a copy, so the caller's list is not touched during the loop.
        List<InstanceListItem> instanceListItems = new ArrayList<InstanceListItem>(instListItms);
        InstanceList instanceList = view.getInstanceList();
        for (InstanceListItem result : instanceListItems) {
            LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<>();

            // Loads the PNG named by the status image source as a stream. If none is found, that
            // row has no stateImage entry; if the first row lacks it, the column is never
            // registered.
            InputStream tmpUrl = GetResource.getResource(result.instance.getStatus().getImageSrc()+".png");
            if(tmpUrl!=null) {
                tmpMap.put("stateImage", tmpUrl);
                if (addColumn) {
                    // Gives the image column an empty header, centered with a fixed width.
                    ColumnProperties col = new ColumnProperties("");
                    col.setHorizontalAlign(HorizontalAlign.CENTER);
                    col.setFixedWidth(true);
                    getColumns().put("stateImage", col);
                }
            }

            // Each visible column passes the item's display value, the column key, a label message
            // key, the row map and the addColumn flag to the BaseReport helper. Later columns also
            // pass an extra true.
            if(instanceList.isColumnVisible(InstanceList.InstanceListColumns.NAME.toString())) {
                addValidValueToMap(result.getName(), InstanceList.InstanceListColumns.NAME.toString(), "Labels.instance", tmpMap, addColumn);
            }
            if(instanceList.isColumnVisible(InstanceList.InstanceListColumns.STATUS.toString())) {
                addValidValueToMap(result.getStatus(), InstanceList.InstanceListColumns.STATUS.toString(), "Labels.status", tmpMap, addColumn);
            }
            if(instanceList.isColumnVisible(InstanceList.InstanceListColumns.AGENT_STATUS.toString())){
                addValidValueToMap(result.getAgentStatus(), InstanceList.InstanceListColumns.AGENT_STATUS.toString(), "Sjm.Labels.agent-status", tmpMap, addColumn);
            }
            if(instanceList.isColumnVisible(InstanceList.InstanceListColumns.VERSION.toString())) {
                addValidValueToMap(result.getSqlServer(), InstanceList.InstanceListColumns.VERSION.toString(), "Sjm.Labels.server-version", tmpMap, addColumn);
            }
            if(instanceList.isColumnVisible(InstanceList.InstanceListColumns.NUMBER_OF_JOBS.toString())) {
                addValidValueToMap(result.getNumberJobsStr(), InstanceList.InstanceListColumns.NUMBER_OF_JOBS.toString(), "Sjm.Labels.instance-number-of-jobs", tmpMap, addColumn, true);
            }
            if(instanceList.isColumnVisible(InstanceList.InstanceListColumns.NUMBER_OF_JOBS_FAILURE.toString())) {
                addValidValueToMap(result.getNumberJobsFailureStr(), InstanceList.InstanceListColumns.NUMBER_OF_JOBS_FAILURE.toString(), "Sjm.Labels.instance-number-of-jobs-with-failures", tmpMap, addColumn, true);
            }
            if(instanceList.isColumnVisible(InstanceList.InstanceListColumns.OWNER.toString())) {
                addValidValueToMap(result.getOwner(), InstanceList.InstanceListColumns.OWNER.toString(), "Labels.owner", tmpMap, addColumn, true);
            }
            if(instanceList.isColumnVisible(InstanceList.InstanceListColumns.LOCATION.toString())) {
                addValidValueToMap(result.getLocation(), InstanceList.InstanceListColumns.LOCATION.toString(), "Labels.location", tmpMap, addColumn, true);
            }
            if(instanceList.isColumnVisible(InstanceList.InstanceListColumns.EDITION.toString())) {
                addValidValueToMap(result.getEdition(), InstanceList.InstanceListColumns.EDITION.toString(), "Sjm.Labels.instance-sql-server-edition", tmpMap, addColumn, true);
            }
            dataMap.add(tmpMap);
            // Clears the flag after the first row, so the columns added above are not registered
            // again.
            addColumn = false;
        }
    }
}
