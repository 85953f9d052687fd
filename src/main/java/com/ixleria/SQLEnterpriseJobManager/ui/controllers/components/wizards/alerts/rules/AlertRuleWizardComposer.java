/*
 * Drives a two-step ZK wizard, General then Configuration, for creating or editing an alert rule,
 * with each step loaded from its own zul page. The step view models register under ids, and the
 * composer fetches them from getModels() to pass data between steps. On reaching the last step it
 * pushes the stored rule and the alert type chosen on the first step into the configuration model.
 * setModels switches to edit mode and fills the general model, while saveData merges both models
 * into one rule and calls the alerts service to update or create it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.alerts.rules;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.cwf.ui.dialogs.CustomMessageBox;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Include;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Tabbox;

public class AlertRuleWizardComposer extends IxleriaWizardComposer{

    private static final Logger log = Logger.getLogger(AlertRuleGeneralModel.class);

    private static final long serialVersionUID = 1L;

    public static final String GENERAL_TAB = "General";
    private static final String GENERAL_ZUL = "components/wizards/alerts/alert-rule-wizard-general.zul";
    public static final String CONFIGURATION_TAB = "Configuration";
    private static final String CONFIGURATION_ZUL = "components/wizards/alerts/alert-rule-wizard-configuration.zul";

    @Wire
    private Grid configurationGrid;

    /**
     * Collects the include components placed directly under the element with id tabBox.
     */
    @Wire("#tabBox > include")
    List<Include> allInclude;

    @Wire("#tabBox")
    private Tabbox tabbox;

    /**
     * Set only by setModels, and in saveData it selects updateAlertRule over createAlertRule.
     */
    private boolean edit;

    private AlertRule rule;

    @Override
    public List<WizardConfig> getAvailableWizardConfigList() {
        String mainTitle = ELFunctions.getLabel("Sjm.wizard-title.add-alert-rule");

        WizardConfig tabGeneral = new WizardConfig(GENERAL_TAB,GENERAL_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-rule-wizard-tip-1")),"http://docs.vendor.example/x/dIGs", mainTitle);

        WizardConfig tabConfiguration = new WizardConfig(CONFIGURATION_TAB,CONFIGURATION_ZUL, Arrays.asList(ELFunctions.getLabel("Sjm.Messages.add-rule-wizard-tip-2")),"http://docs.vendor.example/x/dIGs", mainTitle);

        List<WizardConfig> tabsList = new LinkedList<>();

        tabsList.add(tabGeneral);
        tabsList.add(tabConfiguration);

      return tabsList;
    }

    @Override
    public void onFinish() {
        // Finishing runs validation only: the superclass checks, then the configuration model's
        // own validate.
        validate();
    }

    @Override
    public void saveData() {
        // The superclass's saveData runs before the rule is assembled.
        super.saveData();
        try {
            AlertRuleGeneralModel ruleGeneralModel = (AlertRuleGeneralModel) getModels().get(AlertRuleGeneralModel.MODEL_ID);
            AlertRuleConfigurationModel alertRuleConfigurationModel = (AlertRuleConfigurationModel) getModels().get("CONFIGURATION");
            AlertRule newRule=ruleGeneralModel.getAlertRule();
            // Configurations from the second step are attached to the rule built by the general
            // model before it is sent to the service.
            newRule.setConfigurations(alertRuleConfigurationModel.getConfiguration());
            AlertRule storedRule;
            if(edit){
                storedRule=ServiceFacade.INSTANCE.getAlertsService().updateAlertRule(newRule);
            }
            else{
                storedRule=ServiceFacade.INSTANCE.getAlertsService().createAlertRule(newRule);
            }
            // Success needs a non-null stored rule with a positive id; a create request goes out
            // with id 0, so a positive id shows the service assigned one.
            if(storedRule!=null && storedRule.getId()>0){
                log.debug("The alert rule was saved successfully : "+storedRule.toString());
                if(edit){
                    // The stored rule's name replaces the {0} placeholder in the update message.
                    String message=ELFunctions.getLabel("Sjm.Messages.successfully-updated-alert-rule-message").replace("{0}",storedRule.getName());
                    WebUtil.showMessageBox(true,Arrays.asList(message),ELFunctions.getLabel("Messages.success"),
                            Messagebox.NONE, Arrays.asList(CustomMessageBox.UserResponse.OK), false);
                }
                else{
                    WebUtil.showSuccessBoxThatStopsExecution("Sjm.Messages.successfully-created-alert-rule-message");
                }
                closeWindow();
                // The window is closed first, and then the alert rule refresh event is fired.
                WebUtil.triggerAlertRuleRefreshEvent();
            }else{
                WebUtil.showErrorBox("Sjm.Labels.exception-creating-alert-rule");
            }
        }
        catch (Exception e){
            // Any exception, including a missing or wrongly typed model, ends in the same error
            // box.
            WebUtil.showErrorBox("Sjm.Labels.exception-creating-alert-rule");
        }
    }

    @Override
    public void validate() {
        super.validate();
        // The configuration model must already be registered under "CONFIGURATION", or this call
        // throws NullPointerException.
        AlertRuleConfigurationModel ruleConfigurationModel= (AlertRuleConfigurationModel) getModels().get("CONFIGURATION");
        ruleConfigurationModel.validate();
    }

    @Override
    public void close() {
        // The window closes only when the user confirms the dialog.
        if (WebUtil.showConfirmationBox("Sjm.Labels.are-you-sure-want-to-close", "Sjm.Labels.close-wizard")) {
            closeWindow();
        }
    }

    public void setModels(@NonNull AlertRule rule){
        this.rule=rule;
        edit=true;
        AlertRuleGeneralModel ruleGeneralModel= (AlertRuleGeneralModel) getModels().get(AlertRuleGeneralModel.MODEL_ID);
        ruleGeneralModel.setModel(rule);
    }

    public AlertRule getRule(){
        return rule;
    }

    @Override
    public void selectTab(IxleriaAbstractTabViewModel model) {
        super.selectTab(model);
        AlertRuleGeneralModel alertRuleGeneralModel= (AlertRuleGeneralModel) getModels().get(AlertRuleGeneralModel.MODEL_ID);
        AlertRuleConfigurationModel ruleConfigurationModel= (AlertRuleConfigurationModel) getModels().get("CONFIGURATION");
        // On the last step the configuration model gets the edited rule, if there is one, and then
        // the current alert type from step one; on other steps only the general model's bindings
        // are refreshed.
        if(model.getIxleriaTabbedWizard().isLastStep()){
            if(ruleConfigurationModel!=null){
                if(rule!=null) {
                    ruleConfigurationModel.setModel(rule);
                }
                ruleConfigurationModel.setAlertType(AlertType.valueOf(alertRuleGeneralModel.getAlertType()));
                ruleConfigurationModel.updateModelUi();
            }
        }
        else {
            if(alertRuleGeneralModel!=null) {
                alertRuleGeneralModel.updateModelUi();
            }
        }

    }
}
