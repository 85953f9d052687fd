/*
 * Defines the view the manage-instances list uses: its key, its title key and how it fills the
 * list. updateInstanceList resets and reloads the list's data, then rebuilds its four columns and
 * sets the empty message. The action getters return credentials then properties for single and
 * multi selection, copies built with true for the no-selection case, and empty secondary lists.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.manageinstances;

import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.EditCredentialsAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.EditPropertiesAction;

import java.util.ArrayList;
import java.util.List;

public class ManageInstanceView extends BaseManageInstanceListView {
   public static final String KEY = "manage";
   protected static final boolean DEFAULT_SORT_ASCENDING = true;

   @Override
   public String getKey() {
      return KEY;
   }

   @Override
   protected String getTitleI18NKey() {
      return "Sjm.Labels.manage-sql-server-instances";
   }

   @Override
   protected String getTitleWithParameterI18NKey() {
      return null;
   }

   /**
    * Does nothing until setManageInstanceList has supplied a list. The columns are cleared before
    * the four are added, so repeated refreshes do not pile up duplicates. Sorting listeners are
    * attached before updateColumns applies the new set.
    */
   @Override
   public void updateInstanceList() throws InstanceException {
      if (manageInstanceList != null) {
         manageInstanceList.clear();
         manageInstanceList.loadInitialPageData();
         
         manageInstanceList.getColumns().clear();
         manageInstanceList.getColumns().add(InstanceList.InstanceListColumns.NAME);
         manageInstanceList.getColumns().add(InstanceList.InstanceListColumns.ACCOUNT_TYPE);
         manageInstanceList.getColumns().add(InstanceList.InstanceListColumns.USER_NAME);
         manageInstanceList.getColumns().add(InstanceList.InstanceListColumns.ACTION_MENU);
         
         manageInstanceList.addSortingListeners();
         manageInstanceList.updateColumns();
         manageInstanceList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-instances-found"));
      }
   }

   @Override
   public List<BaseInstanceAction> getAllActions() {
      List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();

      actions.add(new EditCredentialsAction());
      actions.add(new EditPropertiesAction());
      return actions;
   }

   @Override
   public List<BaseInstanceAction> getPrimarySingleInstanceActions() {
      List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();
      actions.add(new EditCredentialsAction());
      actions.add(new EditPropertiesAction());
      return actions;
   }

   /**
    * Empty, so no secondary actions are offered for a single selection.
    */
   @Override
   public List<BaseInstanceAction> getSecondarySingleInstanceActions() {
      List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();
      return actions;
   }

   @Override
   public List<BaseInstanceAction> getPrimaryMultiInstanceActions() {
      List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();
      actions.add(new EditCredentialsAction());
      actions.add(new EditPropertiesAction());
      return actions;
   }

   /**
    * Empty, so no secondary actions are offered for a multiple selection.
    */
   @Override
   public List<BaseInstanceAction> getSecondaryMultiInstanceActions() {
      List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();
      return actions;
   }

   /**
    * Same two actions as the selection-based lists, but built with the boolean constructor
    * argument set to true.
    */
   @Override
   public List<BaseInstanceAction> getPrimarySelectionIndependentInstanceActions() {
      List<BaseInstanceAction> actions = new ArrayList<BaseInstanceAction>();
      actions.add(new EditCredentialsAction(true));
      actions.add(new EditPropertiesAction(true));
      return actions;
   }

}
