/*
 * Holds export rows as a list of ordered maps and an ordered column map, which BaseReport reads
 * through getData and getColumns. setDataMapForListInstance fills the rows: for each list item it
 * adds name, account type and user name under their column keys. A column is included only if the
 * view's list reports it as visible.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.manageinstances;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceListItem;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.BaseReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mazz.i18n.LoggerFactory;

/**
 * Data structure for Report export data in ManageInstanceListComposer. When Export is selected,
 * the data from the instance list is populated in a ManageInstancesViewReport instance.
 */

public class ManageInstancesViewReport extends BaseReport {
   protected static final mazz.i18n.Logger LOG = LoggerFactory.getLogger(ManageInstancesViewReport.class);
   protected static final org.apache.log4j.Logger debug = org.apache.log4j.Logger.getLogger(ManageInstancesViewReport.class);

   /**
    * One map per exported row, keyed by column name in insertion order.
    */
   protected List<LinkedHashMap<String, Object>> dataMap;
   /**
    * A LinkedHashMap, so the column order follows insertion order.
    */
   protected LinkedHashMap<String, ColumnProperties> columnPropertiesMap;

   public ManageInstancesViewReport(String reportTitle, String reportSubTitle, String reportName) {
      super(reportTitle, reportSubTitle, reportName);
      dataMap = new ArrayList<LinkedHashMap<String, Object>>();
      columnPropertiesMap = new LinkedHashMap<String, ColumnProperties>();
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
      // An i18n key, not display text.
      return "Labels.no-instances-found";
   }
   
   /**
    * addValidValueToMap receives addColumn as true for the first item only. Three items therefore
    * give three row maps, with the flag passed as true, false, false. An empty item list adds no
    * rows.
    */
   public void setDataMapForListInstance(List<InstanceListItem> instListItms, BaseManageInstanceListView view) {
      boolean addColumn = true;
      // The loop runs over a copy, so changes made to the caller's list during the export do not
      // disturb the iteration.
      List<InstanceListItem> instanceListItems = new ArrayList<InstanceListItem>(instListItms);
      ManageInstanceList manageInstanceList = view.getManageInstanceList();
      for (InstanceListItem result : instanceListItems) {
         LinkedHashMap<String, Object> tmpMap = new LinkedHashMap<String, Object>();
         if(manageInstanceList.isColumnVisible(InstanceList.InstanceListColumns.NAME.toString())) {
            addValidValueToMap(result.getName(), InstanceList.InstanceListColumns.NAME.toString(), "Labels.instance" , tmpMap, addColumn);
         }
         if(manageInstanceList.isColumnVisible(InstanceList.InstanceListColumns.ACCOUNT_TYPE.toString())) {
            addValidValueToMap(result.getAccountType(), InstanceList.InstanceListColumns.ACCOUNT_TYPE.toString(), "Labels.account-type" , tmpMap, addColumn);
         }
         if(manageInstanceList.isColumnVisible(InstanceList.InstanceListColumns.USER_NAME.toString())) {
            addValidValueToMap(result.getUserName(), InstanceList.InstanceListColumns.USER_NAME.toString(), "Sjm.Labels.instance-user-name" , tmpMap, addColumn);
         }
         dataMap.add(tmpMap);
         addColumn = false;
      }
   
   }
   
}
