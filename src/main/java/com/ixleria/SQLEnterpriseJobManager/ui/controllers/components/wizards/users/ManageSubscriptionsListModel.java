/*
 * Backs the subscription-management tab with one row per user. The constructor hides the sidebar,
 * widens the content area, and fetches users from the users service. It wraps each active,
 * non-deleted user in a SubscriptionWrapper, kept both in a bound list and in a map keyed by user
 * id. The first page of critical alert rules is fetched once and cached, and only its total count
 * is used, handed to every row. editSubscriptions opens the subscriptions wizard modally for one
 * row, with this model's composer as its father. addUser and updateUser change the rows and post a
 * change notice for every property so the bindings refresh.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.ApplicationRole;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.i18n.I18NLocalUtil;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Div;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;
import org.zkoss.zul.ext.Paginal;

@AfterCompose(superclass=true)
public class ManageSubscriptionsListModel extends IxleriaAbstractTabViewModel {
  private static final String SUBSCRIPTION_WIZARD_WINDOW = "subscriptionWizardWindow";
  /**
   * The logger is registered under JobGeneralModel's class, so this model's log lines appear in
   * that category.
   */
  private static final Logger                         log                      = Logger.getLogger(JobGeneralModel.class);
  private static final String SUBSCRIPTIONS_WIZARD_ADD_ZUL =
      "components/wizards/users/subscriptions-wizard.zul";
  /**
   * Returned by getModelId as this model's key among the composer's models.
   */
  public static final String MODEL_ID = "SUBSCRIPTION LIST";
  @Override
  public String getModelId() {
    return MODEL_ID;
  }

  private ListModelList<SubscriptionWrapper> userListModel ;

  /**
   * Set once at the end of the constructor; addUser does not change it.
   */
  private int countUserListModel = 0;
  /**
   * Keyed by user id and filled from the list after it is built; editSubscriptions and updateUser
   * look rows up here.
   */
  private Map<Integer, SubscriptionWrapper> usersMap;
  private boolean disabledCrudOperations ;
  @Wire
  private IxleriaGrid usersList;
	@Wire
	Paginal gridPager;
  @Wire
  Vlayout manageSubscriptionsTab;
  /**
   * Cached result of the one-time critical-rule query; paginationWrapperRequested guards it.
   */
  public PaginationWrapper<AlertRule> firstCriticalRulePage;
  public boolean paginationWrapperRequested = false;
  @Override
  public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
    // Base wiring runs before the composer marks this model's tab as selected.
    super.afterCompose(view);
    //Set current tab
    this.composer.selectTab(this);

  }

  @Override
  public Component getCurrentTab() {
    return manageSubscriptionsTab;
  }

  @Override
  public void setCurrentTab(Component currentTab) {
    manageSubscriptionsTab = (Vlayout) currentTab;
  }

  @Init
  public void init(@BindingParam("composer") ManageSubscriptionsWizardComposer composer) {
    setComposer(composer);
  }
  @Override
  public void addChildModel(IxleriaAbstractTabViewModel model) {

  }
  @Override
  public void updateModelUi() {
    // Null queue and scope with "*" notify every property of this model, so all bindings on the
    // tab re-read.
    BindUtils.postNotifyChange(null, null, this, "*");
  }


  public ManageSubscriptionsListModel(){
    //Compact Sidebar
		Div div = (Div) WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "sidebarScreen");
		div.setStyle("display:none");
		Div divContent = (Div) div.getParent().getChildren().get(2);
		divContent.setStyle("width: 100% !important; left: 0 !important");
    try {
      List<RemoteApplicationUser> usersList = new ArrayList<RemoteApplicationUser>();
      usersMap = new HashMap<Integer, SubscriptionWrapper>();
      userListModel = new ListModelList<SubscriptionWrapper>();
      // This local usersList shadows the wired grid field of the same name inside the constructor.
      usersList = ServiceFacade.INSTANCE.getUsersService().getUsers();
      for ( RemoteApplicationUser userAux : usersList) {
        // Users with a deletion timestamp or an inactive flag get no row.
        if (userAux.getUser().getUtcDeleted() == null && userAux.getUser().getIsActive()) {
          SubscriptionWrapper userWrapper = new SubscriptionWrapper(userAux);
          userListModel.add(userWrapper);
          if(userWrapper.getCriticalSubscription()!= null){
             loadAllCriticalRules();
           }
           // getAllCriticalRulesCount goes through getFirstCriticalRulePage, which loads the rules
           // itself, so the query runs for the first listed user whether or not it has a critical
           // subscription; every row gets the same total.
           userWrapper.updateAllCriticalRules(getAllCriticalRulesCount());
        }
      }
      for ( SubscriptionWrapper remoteUser : userListModel) {
        usersMap.put(remoteUser.getApplicationUser().getUser().getId(), remoteUser);

      }
    }catch (ServiceException e) {
     // On a service error the rows added so far stay, and countUserListModel below reflects only
     // them.
     e.printStackTrace();
      log.debug(e);
    }
    countUserListModel = userListModel.getSize();
  }
  /**
   * Gives the total count reported by the cached first page, or 0 when no page could be loaded.
   */
  private int getAllCriticalRulesCount() {
   int res = 0;
   if(getFirstCriticalRulePage() != null){
     res +=getFirstCriticalRulePage().getTotalCount() ;
   }
   return res;
 }



  private void loadAllCriticalRules() {

    try{
      // The flag is set only after a successful query, so a failure is retried, with another error
      // box, on the next call.
      if(!paginationWrapperRequested ) {
        List<FilterOption> options = SubscriptionsModel.getFilterOptions(true, false, false, false);
        List<FilterProperty> properties = SubscriptionsModel.getFilterProperties(options);
        // Asks for one row starting at offset 0 under the critical-only filter; only the total
        // count is read from the result.
        PaginationWrapper<AlertRule> alertPagination = ServiceFacade.INSTANCE.getAlertsService().getFilteredAlertRules(0, 1, properties, "Id", true);
        firstCriticalRulePage = alertPagination;
        paginationWrapperRequested = true;
      }

    }catch(ServiceException e){
      log.error(e);
      WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
    }

  }

  public PaginationWrapper<AlertRule> getFirstCriticalRulePage() {
    loadAllCriticalRules();
    return firstCriticalRulePage;
  }

  public static void updatei18NRoleName(ApplicationRole role) {
    // Names match case-insensitively; a role named anything other than admin, readonly or user
    // keeps its existing localized name.
    if (role.getName().equalsIgnoreCase("admin")) {
      role.setI18NName(I18NLocalUtil.getLocalizedMessage(SessionUtil.getSelectedLocale(), "Sjm.Labels.user-role-administrator"));
    } else if (role.getName().equalsIgnoreCase("readonly")) {
      role.setI18NName(I18NLocalUtil.getLocalizedMessage(SessionUtil.getSelectedLocale(), "Sjm.Labels.user-role-readonly"));
    } else if (role.getName().equalsIgnoreCase("user")) {
        role.setI18NName(I18NLocalUtil.getLocalizedMessage(SessionUtil.getSelectedLocale(), "Sjm.Labels.user-role-user"));
    }
  }
  public boolean getDisabledCrudOperations(){
    // CRUD controls are disabled when the list is null or empty and enabled otherwise.
    if(getUserListModel() == null || getUserListModel().isEmpty()){
      disabledCrudOperations = true;
    }
    else {
      disabledCrudOperations = false;
    }
    return disabledCrudOperations;
  }
  @NotifyChange({"enableMultiOperators", "enableUniOperators"})
  @Command
  public void editSubscriptions(@BindingParam("userId") Integer userId,@ContextParam(ContextType.TRIGGER_EVENT) MouseEvent event) {
    // Opens the wizard only if no window with that id exists, so at most one is shown per desktop.
    if(WebUtil.getComponentById(Executions.getCurrent().getDesktop(), SUBSCRIPTION_WIZARD_WINDOW) == null) {
      Window window = (Window) Executions.createComponents(SUBSCRIPTIONS_WIZARD_ADD_ZUL, null, null);
      // The wizard is taken to be the window's first child; it is wired to this model's composer
      // so the wizard can reach this list.
      IxleriaTabbedWizard stepsWizard = (IxleriaTabbedWizard) window.getChildren().get(0);
      stepsWizard.getComposer().setFatherComposer(composer);
      SubscriptionsModel subscriptionsModel = (SubscriptionsModel) stepsWizard.getComposer().getModels().get("SUBSCRIPTIONS");
      SubscriptionWrapper subscriptionWrapper = usersMap.get(userId);
      // The current selection is seeded only when the row has subscriptions; setData always
      // receives the row.
      if(subscriptionWrapper.getSubscriptions() != null) {
        subscriptionsModel.setSubscriptionsSelected(subscriptionWrapper.getSubscriptionsList());
      }
      subscriptionsModel.setData(subscriptionWrapper);
      window.doModal();
    }
  }

  public void updateUser(SubscriptionWrapper userEdited) {
    // The stored row is found by the edited row's user id before the UI is refreshed.
    updateRemoteUserData(usersMap.get(userEdited.getApplicationUser().getUser().getId()), userEdited);
    updateModelUi();
  }

  public void addUser(SubscriptionWrapper userAdd) {
    // Adds the row to both the map and the list, but countUserListModel keeps its constructor
    // value.
    usersMap.put(userAdd.getId(), userAdd);
    userListModel.add(userAdd);
    updateModelUi();
  }

  private void updateRemoteUserData(SubscriptionWrapper subscriptionWrapper, SubscriptionWrapper subscriptionWrapperEdited) {

  }

  @Listen("onAfterRender = #usersList")
  public void onAfterRenderCurrentGrid(Event event) {
    // Passes the current row count to the grid spinner after each render.
    WebUtil.overrideSpinnerGrid((IxleriaGrid) event.getTarget(), userListModel.size());
  }

  public ListModelList<SubscriptionWrapper> getUserListModel() {
    return userListModel;
  }

  public int getCountUserListModel() {
    return countUserListModel;
  }

  public Map<Integer, SubscriptionWrapper> getUsersMap() {
    return usersMap;
  }

  public IxleriaGrid getUsersList() {
    return usersList;
  }

  public Paginal getGridPager() {
    return gridPager;
  }

  public Vlayout getManageSubscriptionsTab() {
    return manageSubscriptionsTab;
  }

  public boolean isPaginationWrapperRequested() {
    return paginationWrapperRequested;
  }

  public void setUserListModel(ListModelList<SubscriptionWrapper> userListModel) {
    this.userListModel = userListModel;
  }

  public void setCountUserListModel(int countUserListModel) {
    this.countUserListModel = countUserListModel;
  }

  public void setUsersMap(Map<Integer, SubscriptionWrapper> usersMap) {
    this.usersMap = usersMap;
  }

  public void setDisabledCrudOperations(boolean disabledCrudOperations) {
    this.disabledCrudOperations = disabledCrudOperations;
  }

  public void setUsersList(IxleriaGrid usersList) {
    this.usersList = usersList;
  }

  public void setGridPager(Paginal gridPager) {
    this.gridPager = gridPager;
  }

  public void setManageSubscriptionsTab(Vlayout manageSubscriptionsTab) {
    this.manageSubscriptionsTab = manageSubscriptionsTab;
  }

  public void setFirstCriticalRulePage(PaginationWrapper<AlertRule> firstCriticalRulePage) {
    this.firstCriticalRulePage = firstCriticalRulePage;
  }

  public void setPaginationWrapperRequested(boolean paginationWrapperRequested) {
    this.paginationWrapperRequested = paginationWrapperRequested;
  }

  @Override
  public String toString() {
    // Reads through the getters, so printing can fire the critical-rule query through
    // getFirstCriticalRulePage.
    return "ManageSubscriptionsListModel(userListModel=" + getUserListModel() + ", countUserListModel="
        + getCountUserListModel() + ", usersMap=" + getUsersMap() + ", disabledCrudOperations="
        + getDisabledCrudOperations() + ", usersList=" + getUsersList() + ", gridPager=" + getGridPager()
        + ", manageSubscriptionsTab=" + getManageSubscriptionsTab() + ", firstCriticalRulePage="
        + getFirstCriticalRulePage() + ", paginationWrapperRequested=" + isPaginationWrapperRequested() + ")";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ManageSubscriptionsListModel)) {
      return false;
    }
    ManageSubscriptionsListModel other = (ManageSubscriptionsListModel) o;
    // Checking canEqual on the other object keeps the comparison symmetric with subclasses.
    if (!other.canEqual(this)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    Object thisUserListModel = getUserListModel();
    Object otherUserListModel = other.getUserListModel();
    if (thisUserListModel == null ? otherUserListModel != null : !thisUserListModel.equals(otherUserListModel)) {
      return false;
    }
    if (getCountUserListModel() != other.getCountUserListModel()) {
      return false;
    }
    Object thisUsersMap = getUsersMap();
    Object otherUsersMap = other.getUsersMap();
    if (thisUsersMap == null ? otherUsersMap != null : !thisUsersMap.equals(otherUsersMap)) {
      return false;
    }
    if (getDisabledCrudOperations() != other.getDisabledCrudOperations()) {
      return false;
    }
    Object thisUsersList = getUsersList();
    Object otherUsersList = other.getUsersList();
    if (thisUsersList == null ? otherUsersList != null : !thisUsersList.equals(otherUsersList)) {
      return false;
    }
    Object thisGridPager = getGridPager();
    Object otherGridPager = other.getGridPager();
    if (thisGridPager == null ? otherGridPager != null : !thisGridPager.equals(otherGridPager)) {
      return false;
    }
    Object thisManageSubscriptionsTab = getManageSubscriptionsTab();
    Object otherManageSubscriptionsTab = other.getManageSubscriptionsTab();
    if (thisManageSubscriptionsTab == null ? otherManageSubscriptionsTab != null
        : !thisManageSubscriptionsTab.equals(otherManageSubscriptionsTab)) {
      return false;
    }
    // As in toString, this getter may query the service on both objects before comparing.
    Object thisFirstCriticalRulePage = getFirstCriticalRulePage();
    Object otherFirstCriticalRulePage = other.getFirstCriticalRulePage();
    if (thisFirstCriticalRulePage == null ? otherFirstCriticalRulePage != null
        : !thisFirstCriticalRulePage.equals(otherFirstCriticalRulePage)) {
      return false;
    }
    if (isPaginationWrapperRequested() != other.isPaginationWrapperRequested()) {
      return false;
    }
    return true;
  }

  @Override
  public boolean canEqual(Object other) {
    return other instanceof ManageSubscriptionsListModel;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, with 59 as the multiplier, 0 for nulls, and 79 or 97 for the
    // two booleans, so equal objects hash alike.
    final int PRIME = 59;
    int result = 1;
    result = result * PRIME + super.hashCode();
    Object userListModelValue = getUserListModel();
    result = result * PRIME + (userListModelValue == null ? 0 : userListModelValue.hashCode());
    result = result * PRIME + getCountUserListModel();
    Object usersMapValue = getUsersMap();
    result = result * PRIME + (usersMapValue == null ? 0 : usersMapValue.hashCode());
    result = result * PRIME + (getDisabledCrudOperations() ? 79 : 97);
    Object usersListValue = getUsersList();
    result = result * PRIME + (usersListValue == null ? 0 : usersListValue.hashCode());
    Object gridPagerValue = getGridPager();
    result = result * PRIME + (gridPagerValue == null ? 0 : gridPagerValue.hashCode());
    Object manageSubscriptionsTabValue = getManageSubscriptionsTab();
    result = result * PRIME + (manageSubscriptionsTabValue == null ? 0 : manageSubscriptionsTabValue.hashCode());
    Object firstCriticalRulePageValue = getFirstCriticalRulePage();
    result = result * PRIME + (firstCriticalRulePageValue == null ? 0 : firstCriticalRulePageValue.hashCode());
    result = result * PRIME + (isPaginationWrapperRequested() ? 79 : 97);
    return result;
  }
}
