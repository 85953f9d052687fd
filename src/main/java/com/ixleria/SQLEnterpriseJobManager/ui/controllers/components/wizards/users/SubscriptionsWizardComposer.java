/*
 * Edits one user's subscriptions in a one-tab wizard. The current choices live in the model
 * registered as "SUBSCRIPTIONS". saveData subscribes newly selected rules, removes deselected ones
 * and sets the "all critical" subscription to match. It then reloads the wrapper, refreshes the
 * parent's "SUBSCRIPTION LIST" model and closes the wizard. Finishing only runs validation.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.core.user.User;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Button;

public class SubscriptionsWizardComposer extends IxleriaWizardComposer {
  
  
  private static final Logger log = Logger.getLogger(SubscriptionsWizardComposer.class);
  private static final long serialVersionUID = 1L;
  public final static String SUBSCRIPTIONS_TAB = "Subscriptions";
  
  private static final String SUBSCRIPTIONS_ZUL = "components/wizards/users/subscriptions-wizard-tab.zul";
  private boolean warningMessage = false;
  
  /**
   * 
   * @return
   * Returns the list of the wizard config that are necessary to create the wizard
   */
  @Override
  public List<WizardConfig> getAvailableWizardConfigList() {
    // This tab has one empty tip and an empty help link.
    WizardConfig tabSteps = new WizardConfig(SUBSCRIPTIONS_TAB, SUBSCRIPTIONS_ZUL,
        Arrays.asList( "" ), "");
    
    List<WizardConfig> tabsList = new LinkedList<WizardConfig>();
    tabsList.add(tabSteps);
    return tabsList;
  }
  
  
  @Override
  public void doAfterCompose(IxleriaTabbedWizard comp) throws Exception {
    super.doAfterCompose(comp);
    comp.getWizardPanel().setWidth("800px");
    
    //Hide "Back" button
    Button buttonBack = (Button) WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "Back");
    buttonBack.setStyle("display:none");
    // After this the id no longer matches "Back", like the button renamed in
    // ManageSubscriptionsWizardComposer.
    buttonBack.setId("Back_SW");
    
  }
  
  public SubscriptionsWizardComposer() {
    super();
    super.setShowTipsOne(true);
  }
  
  public void setModel(@NonNull User user) {

  }
  
  @Override
  public void onFinish() {
    // Finishing does not save anything. Saving happens in saveData.
    validate();
  }
  
  
  /**
   * This is the latest tab so we close the wizard
   */
  @Override
  public void saveData() {
    // The parent save runs before this class's own writes.
    super.saveData();
    SubscriptionsModel subscriptionModel = (SubscriptionsModel) getModels().get("SUBSCRIPTIONS");
    // Called before the selection maps below are read.
    subscriptionModel.updateSelectedAlerts();
    try {
      // The first flag is the state the user wants. The second is what the wrapper's last load
      // stored.
      boolean criticalSubscription = subscriptionModel.isSubscribedToAllcritical();
      boolean criticalSubscriptionExist = subscriptionModel.getSubscriptionWrapper().getCriticalSubscription() != null;
      for(AlertRule value: subscriptionModel.getAlertsSelectedMap().values()){
        // Old subscriptions are keyed by rule id. Rules that are already subscribed are skipped,
        // so saving an unchanged selection sends no subscribe.
        if(!subscriptionModel.getOldSubscriptions().containsKey(value.getId())) {
          // With "all critical" chosen, rules of CRITICAL severity get no subscription of their
          // own. With it off, they are subscribed one by one like the other rules.
          if(value.getSeverityType() != SeverityType.CRITICAL || !criticalSubscription) {

            Subscription subscription = new Subscription();
            subscription.setAlertRuleId(value.getId());
            // The new record is sent with id 0 and status NEW. An unsubscribe, by contrast,
            // carries the stored id.
            subscription.setId(0);
            subscription.setStatus(DBStatus.NEW);
            subscription.setUserId(subscriptionModel.getSubscriptionWrapper().getId());
            ServiceFacade.INSTANCE.getUsersService().subscribe(subscriptionModel.getSubscriptionWrapper().getApplicationUser().getUser(), subscription);
          }
        }
      }
      for(Subscription value: subscriptionModel.getOldSubscriptions().values()){
        // A stored subscription is removed when its rule id is in the unselected map. Its record
        // id is reused so the service can target it.
        if(subscriptionModel.getUnselectedAux().containsKey(value.getAlertRuleId())) {
          Subscription subscription = new Subscription();
          subscription.setAlertRuleId(value.getAlertRuleId());
          subscription.setId(value.getId());
          subscription.setStatus(DBStatus.NEW);
          subscription.setUserId(subscriptionModel.getSubscriptionWrapper().getId());
          ServiceFacade.INSTANCE.getUsersService().unSubscribe(subscriptionModel.getSubscriptionWrapper().getApplicationUser().getUser(), subscription);
        }
      }
      //unsubscribe from all critical rule
      if(criticalSubscriptionExist && !criticalSubscription) {
        ServiceFacade.INSTANCE.getUsersService().unSubscribe(subscriptionModel.getSubscriptionWrapper().getApplicationUser().getUser(), subscriptionModel.getSubscriptionWrapper().getCriticalSubscription());
      }
      //subscribe to all critical rule
      if(criticalSubscription && !criticalSubscriptionExist) {
        Subscription subscription = new Subscription();
        // This subscription carries a severity and no alert rule id. This matches how
        // reloadSubscriptions picks out the critical subscription.
        subscription.setSeverity(SeverityType.CRITICAL.getId());
        subscription.setId(0);
        subscription.setStatus(DBStatus.NEW);
        subscription.setUserId(subscriptionModel.getSubscriptionWrapper().getId());
        ServiceFacade.INSTANCE.getUsersService().subscribe(subscriptionModel.getSubscriptionWrapper().getApplicationUser().getUser(), subscription);
      }
      // The reload runs after all service calls, so the wrapper's critical subscription and list
      // show the saved state before the parent list refreshes.
      subscriptionModel.getSubscriptionWrapper().reloadSubscriptions();
      ((IxleriaAbstractTabViewModel)this.getFatherComposer().getModels().get("SUBSCRIPTION LIST")).updateModelUi();
    } catch(Exception e) {
      // Service calls made before a failure are not rolled back here.
      log.error(e);
      WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());     
    }
  // The wizard closes whether or not saving failed.
  super.close();
    
  }
  
  
  @Override
  public void validate() {
    // The parent's checks run first, then the model's.
    super.validate();
    SubscriptionsModel subscriptionModel = (SubscriptionsModel) getModels().get("SUBSCRIPTIONS");
    subscriptionModel.validate();
  }
  
}
