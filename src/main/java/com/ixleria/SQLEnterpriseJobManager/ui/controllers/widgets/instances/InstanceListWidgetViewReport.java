/*
 * Builds the data behind an instance list report: setDataMapForListInstance turns each grid row
 * into an ordered map of cell values and records the column definitions. getData and getColumns
 * hand those same two shared maps to the base report, so the setter must run before the report is
 * built. Until it runs, getData returns an empty list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.instances;

import ar.com.fdvs.dj.domain.constants.HorizontalAlign;

import com.ixleria.SQLEnterpriseJobManager.resourse.GetResource;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceListItem;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;

public class InstanceListWidgetViewReport extends BaseReport {
	protected static final mazz.i18n.Logger LOG = LoggerFactory.getLogger(InstanceListWidgetViewReport.class);
	protected static final Logger debug = Logger.getLogger(InstanceListWidgetViewReport.class);

	/**
	 * One ordered map per exported row, keyed by the same column keys used in columnPropertiesMap.
	 */
	protected List<LinkedHashMap<String, Object>> dataMap = new ArrayList<LinkedHashMap<String, Object>>();
	/**
	 * Insertion order fixes the column order: state image first, then name, status, the two job
	 * counts and agent status.
	 */
	protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap = new LinkedHashMap<String, ColumnProperties>();

	public InstanceListWidgetViewReport(String reportTitle, String reportSubTitle, String reportName) {
		super(reportTitle, reportSubTitle, reportName);
	}

	@Override
	protected List<LinkedHashMap<String, Object>> getData() {
		return dataMap;
	}

	@Override
	protected LinkedHashMap<String, ColumnProperties> getColumns() {
		return columnPropertiesMap;
	}

	@Override
	protected String getMessageWhenNoData() {
		return "Labels.no-instances-found";
	}

	
	
	
	/**
	 * Works on a copy of the given list. Each column is exported only when the view's widget shows
	 * it, so the report matches the visible grid.
	 */
	public void setDataMapForListInstance (List<InstanceListItem> instListItms, final BaseInstanceWidgetView view) {

		// True only while the first row is handled, so column definitions are registered once. For
		// example, three rows give three maps but one set of columns.
		boolean addColumn = true;
		List<InstanceListItem>	instanceListItems = new ArrayList<InstanceListItem>(instListItms);
		InstanceListWidget instanceListWidget = view.getInstanceListWidget();

		for (InstanceListItem result : instanceListItems) {
			LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<String, Object>();
			// The status image is looked up as the status image source plus ".png". When that
			// resource is missing, the row gets no stateImage entry.
			InputStream tmpUrl = GetResource.getResource(result.instance.getStatus().getImageSrc() + ".png");


			if (tmpUrl != null){

				tmpMap.put("stateImage", tmpUrl);			

				// The image column is registered only if the first row's image was found.
				if (addColumn){
					ColumnProperties col = new ColumnProperties("");
					col.setHorizontalAlign(HorizontalAlign.CENTER);
					col.setFixedWidth(true);				
					this.getColumns().put("stateImage", col);
				}
			}		

			if (instanceListWidget.isColumnVisible(InstanceList.InstanceListColumns.NAME.toString())) {
				addValidValueToMap(result.getName(), InstanceList.InstanceListColumns.NAME.toString(),
						"Labels.instance", tmpMap,  addColumn);
			}

			if (instanceListWidget.isColumnVisible(InstanceList.InstanceListColumns.STATUS.toString())) 
			{
				addValidValueToMap(result.getStatus(), InstanceList.InstanceListColumns.STATUS.toString(),
						"Labels.status", tmpMap, addColumn);
			}
			
			if (instanceListWidget.isColumnVisible(InstanceList.InstanceListColumns.NUMBER_OF_JOBS.toString())) 
			{
				addValidValueToMap(result.getNumberJobsStr(), InstanceList.InstanceListColumns.NUMBER_OF_JOBS.toString(),
						"Sjm.Labels.instance-number-of-jobs", tmpMap, addColumn, true);
			}
			if (instanceListWidget.isColumnVisible(InstanceList.InstanceListColumns.NUMBER_OF_JOBS_FAILURE.toString())) 
			{
				addValidValueToMap(result.getNumberJobsFailureStr() , InstanceList.InstanceListColumns.NUMBER_OF_JOBS_FAILURE.toString(),
						"Sjm.Labels.instance-number-of-jobs-with-failures", tmpMap, addColumn, true);
				
			}
			if (instanceListWidget.isColumnVisible(InstanceList.InstanceListColumns.AGENT_STATUS.toString())) 
			{
				addValidValueToMap(result.getAgentStatus() , InstanceList.InstanceListColumns.AGENT_STATUS.toString(),
						"Sjm.Labels.agent-status", tmpMap, addColumn);
						
			}
			
			
			dataMap.add(tmpMap);
			// Cleared after the first row so later rows only add values.
			addColumn = false;
		}
	}
	
}
