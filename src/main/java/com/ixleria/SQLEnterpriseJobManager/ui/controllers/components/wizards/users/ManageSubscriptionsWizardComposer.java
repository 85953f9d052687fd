/*
 * Sets up a one-tab wizard for managing subscriptions across all users.
 * getAvailableWizardConfigList supplies one tab config built from the tab title, a list page, two
 * localized tips and a help link. After the parent composer builds the wizard, doAfterCompose
 * widens the panel and hides the Back and Submit buttons, then gives them new ids.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Button;

public class ManageSubscriptionsWizardComposer extends IxleriaWizardComposer {
  
  
  private static final long serialVersionUID = 1L;
  public final static String USERS_TAB = "Manage Subscriptions For All Users";
  
  private static final String USERS_ZUL = "components/wizards/users/manage-subscriptions-wizard-list.zul";
  /**
   * 
   * @return
   * Returns the list of the wizard config that are necessary to create the wizard
   */
  @Override
  public List<WizardConfig> getAvailableWizardConfigList() {
    // The tab title constant is the first value in the config, followed by the page path, the tips
    // and the tab's help link.
    WizardConfig tabSteps = new WizardConfig(USERS_TAB, USERS_ZUL,
        Arrays.asList( ELFunctions.getLabel("Sjm.Messages.subscriptions-wizard-tip-1"), ELFunctions.getLabel("Sjm.Messages.subscriptions-wizard-tip-1-2")), "http://wiki.example/x/help");
    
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
    // After the id changes, a lookup of "Back" on the same desktop no longer finds this button.
    // SubscriptionsWizardComposer looks up "Back" the same way for its own button.
    buttonBack.setId("Back_MSW");
    
    //hide submit button
    Button buttonSubmit = (Button) WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "Submit");
    buttonSubmit.setStyle("display:none");
    buttonSubmit.setId("Submit_MSW");
    
  }
  
  public ManageSubscriptionsWizardComposer() {
    super();
    // Uses the same help link as the tab config.
    this.setMainHelpURL("http://wiki.example/x/help");
  }
}
