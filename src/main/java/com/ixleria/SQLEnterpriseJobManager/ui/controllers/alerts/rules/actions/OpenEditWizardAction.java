/*
 * Opens the alert rule wizard, filled with the first selected rule, to edit it. The rule is
 * reloaded by id from the alerts service and given its configurations. The wizard page is then
 * created, a configuration model is registered on its composer if missing, and the composer's
 * models are filled from the rule before the window is shown modally. A ServiceException shows an
 * error box instead of the window. In read-only sessions the action's label becomes the view
 * label.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.alerts.rules.AlertRuleConfigurationModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.alerts.rules.AlertRuleGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.alerts.rules.AlertRuleWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class OpenEditWizardAction extends BaseAlertRuleAction {


    protected static final org.apache.log4j.Logger log = Logger.getLogger(OpenEditWizardAction.class);

    //edit alert: register the wizard models and
    // set up the value of the fields according to the alert to be edited
    @Override
    public void performAction(List<AlertRule> alertRules) {

        try {
            // Reloads the rule by id instead of using the list item, so the wizard gets the
            // service's copy; only the first rule is used, and an empty list throws an
            // IndexOutOfBoundsException that is not caught here.
            AlertRule rule = ServiceFacade.INSTANCE.getAlertsService().getAlertRule(alertRules.get(0).getId());
            log.debug("AlertRules - OpenEditWizardAction.class - performAction - Value of rule : " + rule );
            // The log argument is built even when debug logging is off, so
            // getAlertRuleConfiguration is called here and again on the next line.
            log.debug("AlertRules - OpenEditWizardAction.class - performAction - Value of ServiceFacade.INSTANCE.getAlertsService().getAlertRuleConfiguration(rule.getId()) : " + ServiceFacade.INSTANCE.getAlertsService().getAlertRuleConfiguration(rule.getId()) );
            rule.setConfigurations(ServiceFacade.INSTANCE.getAlertsService().getAlertRuleConfiguration(rule.getId()));
            Window window = (Window) Executions.createComponents("components/wizards/alerts/rule-wizard.zul", null, null);
            // Looks up the component with id "rulewizard" in the window's ID space; the casts fail
            // with ClassCastException if the page holds other types.
            IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard)window.getFellow("rulewizard");
            AlertRuleWizardComposer alertRuleWizardComposer =(AlertRuleWizardComposer)tabbedWizard.getComposer();
            // Registers the configuration model only if no model is stored under "CONFIGURATION",
            // so repeated openings do not register it twice.
            if(!alertRuleWizardComposer.getModels().containsKey("CONFIGURATION")){
                alertRuleWizardComposer.registerModel(new AlertRuleConfigurationModel());
            }

            AlertRuleGeneralModel ruleGeneralModel  = (AlertRuleGeneralModel)alertRuleWizardComposer.getModels().get("GENERAL");
            // Called after the configuration model is registered, so that model is present in the
            // composer's map when setModels runs.
            alertRuleWizardComposer.setModels(rule);

            // Shown only after the models are filled, so the modal window opens with the rule's
            // values.
            window.doModal();

        } catch (ServiceException e) {
            // Shows the exception's cause rather than the exception itself; exceptions other than
            // ServiceException are not caught here.
            WebUtil.showErrorBox(e.getCause(),"Sjm.Labels.exception-while-open-alert-rule-to-edit");
        }
    }

    @Override
    public String getTitleI18NKey() {
        // A read-only session gets the view label instead of the edit label.
        if(SessionUtil.isReadOnly())
            return "Sjm.Labels.view-alert-rule";
        return "Sjm.Labels.edit-alert-rule";
    }

    @Override
    public BaseAlertRuleAction.ActionType getActionType(){
        return BaseAlertRuleAction.ActionType.SingleOrMultiListItemAction;
    }
}
