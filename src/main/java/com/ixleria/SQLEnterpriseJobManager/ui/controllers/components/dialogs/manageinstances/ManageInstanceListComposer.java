/*
 * Drives the manage-instances list. After composition it subscribes to two application-wide event
 * queues, wires a data binder into the list and loads the view. refreshWidget asks the current
 * ManageInstanceView to reload and reconfigure the list, then rebuilds the action links to match
 * how many rows are selected. Clicking a row's action icon opens a shared menupopup that stores
 * the clicked instance on itself. Links and menu items then run an action against the selection,
 * or against the clicked row alone when that row is not part of the selection. The inOnClickEvent
 * flag keeps these click handlers from running inside one another.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.manageinstances;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.EditCredentialsAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.EditPropertiesAction;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

public class ManageInstanceListComposer extends BaseListComposer {

   private static final long serialVersionUID = 1L;
   /**
    * Returned by getReportName and also passed as the report name to each
    * ManageInstancesViewReport that makeViewReport builds.
    */
   private static final String MANAGE_INSTANCES_REPORT_NAME = "Manage Instances";
   /**
    * Attribute key under which each action link or menu item carries its BaseInstanceAction; the
    * click listener reads the action back from the clicked component.
    */
   private static final String INSTANCE_ACTION_ATTRIBUTE = "instance-action";
   /**
    * Attribute key on actionsMenupopup holding the instance whose action icon opened it;
    * getInstanceGearIcon reads it from the parent of the clicked menu item.
    */
   private static final String MENUPOPUP_INSTANCE_ATTRIBUTE = "instance-view-instance";

   @Wire
   private ManageInstanceList manageInstanceList;

   @Wire
   private Label titleLabel;

   @Wire
   private Label errorLabel;

   @Wire
   private Menupopup actionsMenupopup;

   /**
    * Header item of actionsMenupopup whose label shows how many instances the popup will act on.
    */
   @Wire
   private Menuitem bulkActionHeaderMenuitem;
   
   /**
    * Reentrancy guard shared by showActionMenupopup, the action-link listener and
    * performInstanceAction: while any of them runs, the others return at once. Each one resets it
    * in a finally block, so an exception cannot leave it set to true.
    */
   private Boolean inOnClickEvent = false;

   /**
    * Created in doAfterCompose over the composed component. The beans bound on it (viewTitle,
    * singleAction, bulkAction) feed the page bindings, so loadInstanceGrid and showActionMenupopup
    * need doAfterCompose to have run first.
    */
   private AnnotateDataBinder binder;

   /**
    * View that configures the list's columns and supplies the action lists; a ManageInstanceView
    * is the only view ever assigned here.
    */
   private BaseManageInstanceListView currentView;

   @Override
   public void doAfterCompose(Component component) throws Exception {
      super.doAfterCompose(component);

      // The queues are looked up at APPLICATION scope with create set to true, so each queue
      // exists even if nothing has published to it yet, and refresh events reach every open copy
      // of this widget.
      EventQueue<Event> eq = EventQueues.lookup("instance-properties-refresh-event-queue", EventQueues.APPLICATION, true);
      eq.subscribe(getUpdateInstanceListEventListener());
      EventQueue<Event> summaryEq = EventQueues.lookup("instance-summary-refresh-event-queue", EventQueues.APPLICATION, true);
      summaryEq.subscribe(getUpdateSummaryEventListener());

      currentView = new ManageInstanceView();
      if (currentView == null) {
         currentView = new ManageInstanceView();
      }
      // The binder must exist before refreshWidget runs, because loadInstanceGrid binds the view
      // title on it.
      binder = new AnnotateDataBinder(component);

      manageInstanceList.setAnnotateDataBinder(binder);
      // Each selection change rebuilds the action links so that the offered set matches the new
      // selected count.
      manageInstanceList.addOnSelectEventListener(getInstanceListOnSelectEventListener());
      manageInstanceList.addActionIconImageOnClickEventListener(getActionIconImageOnClickEventListener());

      refreshWidget();
   }

   private EventListener<Event> getInstanceListOnSelectEventListener() {
      return new EventListener<Event>() {
         @Override
         public void onEvent(Event event) throws Exception {
            updateActionLinks();
         }
      };
   }

   private EventListener<Event> getActionIconImageOnClickEventListener() {
      return new EventListener<Event>() {
         @Override
         public void onEvent(Event event) throws Exception {
            showActionMenupopup(event);
         }
      };
   }

   /**
    * Finds the instance whose action icon was clicked and the set of instances the popup will act
    * on, then opens the popup beside the icon. The icon sits two levels below its Listitem. For
    * example, with rows 3 and 7 selected, clicking row 7's icon keeps both rows and the header
    * reads two instances; clicking row 5's icon narrows the set to row 5 alone.
    */
   protected void showActionMenupopup(Event event) {
      if (inOnClickEvent) {
         return;
      }            
      inOnClickEvent = true;
      try {
         Instance instance = null;
         List<Instance> selectedInstances = new ArrayList<Instance>();
         if (event != null && event.getTarget() != null && event.getTarget().getParent() != null && event.getTarget().getParent().getParent() != null
               && event.getTarget().getParent().getParent() instanceof org.zkoss.zul.Listitem) {
            Listitem listitem = (Listitem) event.getTarget().getParent().getParent();
            // The Listitem value holds the instance id, which is compared with equals against each
            // loaded instance.
            Integer currentListitemValue = ((Integer) listitem.getValue());
            for (Instance manageInstance : manageInstanceList.getInstances()) {
               if (manageInstance.getId().equals(currentListitemValue)) {
                  instance = manageInstance;
                  break;
               }
            }
            selectedInstances = manageInstanceList.getSelectedInstances();
            // A click on a row that is not selected, or a click when nothing is selected, replaces
            // the target set with the clicked instance alone.
            if (selectedInstances.isEmpty() || !manageInstanceList.isInstanceSelected(instance.getId())) {
               selectedInstances.clear();
               selectedInstances.add(instance);
            }
         }
         actionsMenupopup.setAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE, instance);
         
         bulkActionHeaderMenuitem.setLabel(ELFunctions.getLabelWithParams("Labels.bulk-actions-x-instances", selectedInstances.size()));
         // More than one target flips the bound flags so the popup shows its bulk items instead of
         // its single items; loadComponent re-reads the bindings on the popup only.
         boolean bulkAction = selectedInstances.size() > 1;
         binder.bindBean("singleAction", !bulkAction);
         binder.bindBean("bulkAction", bulkAction);
         binder.loadComponent(actionsMenupopup);
         
         actionsMenupopup.open(event.getTarget(), "end_before");
      } finally {
         inOnClickEvent = false;
      }
   }

   private EventListener<Event> getUpdateInstanceListEventListener() {
      return new EventListener<Event>() {
         public void onEvent(Event event) throws Exception {
            refreshWidget();
         }
      };
   }

   @Override
   protected void refreshWidget() {
      try {
         loadViewSelection();
         loadInstanceGrid();
         errorLabel.setVisible(false);
      } catch (InstanceException x) {
         manageInstanceList.setEmptyMessage("");
         manageInstanceList.clear();
         errorLabel.setVisible(true);
      }
      updateActionLinks();
   }

   private void loadViewSelection() {
      ManageInstanceView managedView = new ManageInstanceView();
      List<ManageInstanceView> views = new ArrayList<ManageInstanceView>();
      views.add(managedView);

   }

   /**
    * The order matters here. The view must be handed the list before updateInstanceList, which
    * does nothing while its list is null. loadAll then pushes the bound title and the list's
    * bindings to the UI.
    */
   private void loadInstanceGrid() throws InstanceException {
      binder.bindBean("viewTitle", currentView.getTitle());
      currentView.setManageInstanceList(manageInstanceList);
      currentView.updateInstanceList();
      updateListHeader();
      binder.loadAll();
   }

   /// From BaseListComposer
   @Override
   protected void updateListHeader() {
   }

   /**
    * Returns the instance stored on the popup that holds the clicked menu item, but only when no
    * rows are selected or that instance is not among them. Otherwise it returns null, and the
    * caller keeps the current selection. The type parameter is used only for the isEmpty check.
    */
   private <T> Instance getInstanceGearIcon(Event event, List<T> selectedInstances) {
      if (event != null && event.getTarget() != null && event.getTarget().getParent() != null
            && event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE) != null
            && event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE) instanceof Instance) {
         Instance instance = (Instance) event.getTarget().getParent().getAttribute(MENUPOPUP_INSTANCE_ATTRIBUTE);
         if (selectedInstances.isEmpty() || !manageInstanceList.isInstanceSelected(instance.getId())) {
            return instance;
         }
      }
      return null;
   }

   /// events may come from the gear icon popup
   private List<Instance> getSelectedInstances(Event event) {
      List<Instance> selectedInstances = manageInstanceList.getSelectedInstances();
      Instance instance =  getInstanceGearIcon(event, selectedInstances);
      if (instance != null) {
         selectedInstances.clear();
         selectedInstances.add(instance);
      }
      return selectedInstances;
   }

   /**
    * Clears the link container, then adds a link and a separator label for each accepted action,
    * then removes the last child. Two actions therefore give link, separator, link. With no
    * accepted action the container stays empty.
    */
   private void addActionLinks(List<BaseInstanceAction> actions) {
      actionLinksDiv.getChildren().clear();
      for (BaseInstanceAction action : actions) {
         if (shouldActionBeAdded(action)) {
            actionLinksDiv.getChildren().add(getActionLink(action, "", action.opensPopupmenu()));
            actionLinksDiv.getChildren().add(getSeparatorLabel());
         }
      }
      if (!actionLinksDiv.getChildren().isEmpty()) {
         actionLinksDiv.getChildren().remove(actionLinksDiv.getChildren().size() - 1); // remove trailing separator
      }
   }

   /**
    * Builds an A that holds a Label. With an action, the link copies the action's disabled state,
    * stores the action under INSTANCE_ACTION_ATTRIBUTE and gets the click listener. A null action
    * only shows explicitTitle and gets no listener. isDropdownLink replaces the action-link style
    * class with the primary-button classes.
    */
   private A getActionLink(BaseInstanceAction action, String explicitTitle, boolean isDropdownLink) {
      A actionLink = new A();
      actionLink.setSclass("action-link");
      Label actionLabel = new Label();
      actionLabel.setSclass("action-link");
      if (action != null) {
         actionLink.setDisabled(action.isDisabled());
         actionLink.setAttribute(INSTANCE_ACTION_ATTRIBUTE, action);
         actionLink.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
         actionLabel.setValue(action.getTitle());
      } else {
         actionLabel.setValue(explicitTitle);
      }
      actionLink.getChildren().add(actionLabel);
      if (isDropdownLink) {
         actionLink.setSclass("ixleria-button-primary exportButtonClass");
      }
      return actionLink;
   }

   /**
    * Returns true for every action, so every action passed to addActionLinks or addActionMenupopup
    * is shown.
    */
   private boolean shouldActionBeAdded(BaseInstanceAction action) {
      boolean addAction = true;
      
      return addAction;
   }

   /**
    * Chooses the action set by selected row count: zero selected rows use the
    * selection-independent actions, one uses the single-instance actions, and more than one uses
    * the multi-instance actions.
    */
   private void updateActionLinks() {
      actionLinksDiv.getChildren().clear();
      int numRowsSelected = manageInstanceList.getSelectedCount();
      if (numRowsSelected == 0) {
         addActionLinks(currentView.getPrimarySelectionIndependentInstanceActions());
      } else if (numRowsSelected == 1) {
         addActionLinks(currentView.getPrimarySingleInstanceActions());
      } else if (numRowsSelected > 1) {
         addActionLinks(currentView.getPrimaryMultiInstanceActions());
      }
   }

   /**
    * Adds a separator, a more-actions link and a new Menupopup that holds one menu item per
    * accepted action. The link opens that popup by its id, positioned end_before. An empty action
    * list adds nothing.
    */
   private void addActionMenupopup(List<BaseInstanceAction> actions) {
      if (!actions.isEmpty()) {
         // there are more actions, so create a dropdown menu.
         Menupopup moreActionsMenupopup = new Menupopup();
         moreActionsMenupopup.setId("moreActionsMenupopup");
         for (BaseInstanceAction action : actions) {
            if (shouldActionBeAdded(action)) {
               Menuitem menuItem = new Menuitem(action.getTitle());
               menuItem.setAttribute(INSTANCE_ACTION_ATTRIBUTE, action);
               menuItem.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
               moreActionsMenupopup.getChildren().add(menuItem);
            }
         }
         // add the more actions link
         A actionLink = getActionLink(null, ELFunctions.getLabel("Labels.more-actions"), true);
         actionLink.setPopup("moreActionsMenupopup" + ", position=end_before");

         actionLinksDiv.getChildren().add(getSeparatorLabel());
         actionLinksDiv.getChildren().add(actionLink);
         actionLinksDiv.getChildren().add(moreActionsMenupopup);
      }
   }

   /**
    * Listener shared by action links and menu items. It reads the BaseInstanceAction stored on the
    * clicked component and runs it on the list's current selection. Targets without the attribute,
    * or holding a value that is not an action, do nothing.
    */
   private EventListener<Event> getActionLinkOnClickEventListener() {
      return new EventListener<Event>() {
         @Override
         public void onEvent(Event event) throws Exception {

            if (inOnClickEvent) {
               return;
            }            
            inOnClickEvent = true;
            try {
               if (event != null && event.getTarget() != null && event.getTarget().getAttribute(INSTANCE_ACTION_ATTRIBUTE) != null) {
                  BaseInstanceAction action = null;
                  Object instanceActionAttribute = event.getTarget().getAttribute(INSTANCE_ACTION_ATTRIBUTE);
                  if (instanceActionAttribute instanceof BaseInstanceAction) {
                     action = (BaseInstanceAction) instanceActionAttribute;
                  }
                  if (action != null) {
                     action.performAction(manageInstanceList.getSelectedInstances());
                  }
               }
            } catch (Exception e) {
            } finally {
               inOnClickEvent = false;
            }
         }
      };
   }

   @Override
   protected Label getSeparatorLabel() {
      Label separatorLabel = new Label("|");
      separatorLabel.setSclass("H5 padding-lr-12");
      return separatorLabel;
   }

   /**
    * Runs the action on getSelectedInstances(event), so a menu item picked from an unselected
    * row's popup acts on that row only. Does nothing while another click handler holds
    * inOnClickEvent.
    */
   private void performInstanceAction(BaseInstanceAction action, Event event) {
      if (inOnClickEvent) {
         return;
      }            
      inOnClickEvent = true;
      try {
         action.performAction(getSelectedInstances(event));
      } finally {
         inOnClickEvent = false;
      }
   }

   /**
    * Both menu handlers create a fresh action object on each click.
    */
   @Listen("onClick = #editInstanceMenuitem")
   public void editInstanceMenuitemOnClick(Event event) {
      performInstanceAction(new EditPropertiesAction(), event);
   }

   @Override
   protected VersionInfoResource getVersionInfoResource() {
      return null;
   }
   
   @Listen("onClick = #editCredentialsMenuitem")
   public void editCredentialsMenuitemOnClick(Event event) {
      performInstanceAction(new EditCredentialsAction(), event);
   }
   
   @Override
   protected void doRefresh() {
      // Hands the refresh to WebUtil.triggerInstanceRefreshEvent instead of calling refreshWidget
      // directly.
      WebUtil.triggerInstanceRefreshEvent();
   }

   @Override
   protected String getSubTitle() {
      String subTitle = titleLabel.getValue();
      return subTitle;
   }

   @Override
   protected BaseList getList() {
      return manageInstanceList;
   }

   @Override
   protected String getReportName() {
      return MANAGE_INSTANCES_REPORT_NAME;
   }

   @Override
   protected ManageInstancesViewReport makeViewReport() {
      // Builds the export from the current view's title, the title label's text and the list's
      // items. The view is passed along so the report can reach the list and check which columns
      // are visible.
      String subTitle = titleLabel.getValue();
      ManageInstancesViewReport report = new ManageInstancesViewReport(currentView.getTitle(), subTitle, MANAGE_INSTANCES_REPORT_NAME);
      report.setDataMapForListInstance(manageInstanceList.getInstanceListItems(), currentView);
      return report;
   }
}
