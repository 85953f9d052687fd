/*
 * Backs the first step of the alert rule wizard as a ZK MVVM view model, holding the rule's name,
 * description, enabled flag, severity and alert type as bound properties. Severity and alert-type
 * choices come from fixed option lists built lazily by the getters, and a missing choice defaults
 * to the first entry. On init the model stores its wizard composer, and after composition it asks
 * that composer to select its tab. setModel loads an existing rule for editing, getAlertRule turns
 * the current state back into a new AlertRule, and validate checks the name before firing
 * onValidationComplete with the collected errors.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.alerts.rules;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertAction;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

@AfterCompose(superclass = true)
@EqualsAndHashCode(callSuper = true)
@Data
public class AlertRuleGeneralModel extends IxleriaAbstractTabViewModel{

    private static final Logger logger = Logger.getLogger(AlertRuleGeneralModel.class);

    /**
     * Key under which the composer finds this model in getModels(), used by
     * AlertRuleWizardComposer in saveData, setModels and selectTab.
     */
    public static final String MODEL_ID = "GENERAL";
    
    @Getter
    @Setter
    private String name;

    /**
     * Name the rule had when loaded; validate compares the trimmed new name with it so that an
     * unchanged name is not looked up as a duplicate.
     */
    @Getter
    @Setter
    private String oldName;

    @Getter
    @Setter
    private String severity;

    @Getter
    @Setter
    private String alertType;

    @Getter
    @Setter
    private boolean enabled = true;

    @Getter
    @Setter
    private String description;

    /**
     * Position in this list doubles as the severity id: getAlertRule passes indexOf(severity) to
     * SeverityType.fromValue, and setModel indexes the list by getSeverityType().getId(), so
     * "WARNING" at index 2 maps to id 2.
     */
    @Getter
    @Setter
    private List<String> severityList;

    @Getter
    @Setter
    private List<String> alertTypeList;

    @Getter
    @Setter
    private AlertRule rule;

    @Getter
    @Setter
    @Wire
    private Label editLabel;

    @Getter
    @Setter
    @Wire
    private Textbox ruleName;

    @Getter
    @Setter
    @Wire
    private Label oldNameLabel;

    /**
     * Decides whether getAlertRule keeps the loaded rule's id and whether validate skips the
     * duplicate check for an unchanged name; it is set by setModel or by validate.
     */
    @Getter
    @Setter
    private boolean edit;

    @Getter
    @Setter
    @Wire
    Vlayout generalTab;

    @Init
    public void init(@BindingParam("composer") AlertRuleWizardComposer composer) {
        setComposer(composer);
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
       super.afterCompose(view);
        // The composer's selectTab refreshes this model's bindings when the wizard is not on its
        // last step.
        composer.selectTab(this);
    }

    @Command
    public void showStatus() {
        System.out.println(this);
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

    }

    @Override
    public void updateModelUi() {
        // Notifying "*" makes every bound property of this model be re-read by the view.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Override
    public Component getCurrentTab() {
        return generalTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // The tab must be a Vlayout, otherwise the cast throws ClassCastException.
        this.generalTab = (Vlayout) currentTab;
    }

    public void updateSeverityList(){
        severityList=new LinkedList<>();
        severityList.add("OK");
        severityList.add("INFORMATIONAL");
        severityList.add("WARNING");
        severityList.add("CRITICAL");
    }

    /**
     * This explicit getter replaces the Lombok one and defaults a null severity to the first
     * entry, "OK".
     */
    public String getSeverity(){
        if(severityList==null){
            updateSeverityList();
        }
        if(severity==null){
           severity=severityList.get(0);
        }
        return severity;
    }

    public List<String> getSeverities(){
        if(severityList==null){
            updateSeverityList();
        }
        return severityList;
    }

    public void updateAlertTypeList(){
        alertTypeList=new LinkedList<>();
        alertTypeList.add(AlertType.JOB.name());
        alertTypeList.add(AlertType.INSTANCE.name());
        alertTypeList.add(AlertType.TASK.name());
    }

    /**
     * Defaults a null alert type to the first entry, JOB, building the list first if needed.
     */
    public String getAlertType(){
        if(alertTypeList==null){
            updateAlertTypeList();
        }
        if(alertType==null){
            alertType=alertTypeList.get(0);
        }
        return this.alertType;
    }

    public List<String> getAlertTypes(){
        if(alertTypeList==null){
            updateAlertTypeList();
        }
        return alertTypeList;
    }

    /**
     * Builds a fresh rule each call; in edit mode it copies the id of the loaded rule, otherwise
     * it sends id 0. alertType must be an exact AlertType name, or valueOf throws
     * IllegalArgumentException.
     */
    public AlertRule getAlertRule(){
        AlertRule rule=new AlertRule();
        if(edit){
            rule.setId(this.rule.getId());
        }
        else{
            rule.setId(0);
        }
        rule.setName(name==null ? "" : name.trim());
        rule.setDescription(description==null ? "" : description.trim());
        rule.setEnabled(enabled);
        rule.setSeverityType(SeverityType.fromValue(severityList.indexOf(severity)));
        rule.setAlertType(AlertType.valueOf(alertType));
        // This step never sets an action, so every rule built here carries NONE.
        rule.setAlertAction(AlertAction.NONE);

        return rule;
    }

    public AlertType getConvertedAlertType(){
        return AlertType.valueOf(alertType);
    }

    @Override
    public void validate() {
        resetValidation();
        // Only the exact text "true" switches edit mode on; any other text leaves the flag as it
        // was.
        if(editLabel.getValue().equals("true")){
            setEdit(true);
        }
        setOldName(oldNameLabel.getValue());
        setName(ruleName.getValue());

        try {
            if (getName() == null || getName().equals("")) {
                errors.add(new WrongValueException(ruleName,ELFunctions.getMessage("Sjm.Labels.alert-rule-name-cannot-be-empty")));
            }
            try{
                if(edit){
                    // In edit mode the service is queried only when the trimmed name differs from
                    // oldName; for example, renaming "Disk" to "Disk " trims back to "Disk" and
                    // skips the query.
                    if(!name.trim().equals(oldName)){
                        List<FilterProperty> filters = new ArrayList<>();
                        List<FilterOption> values = new ArrayList<>();
                        values.add(new FilterOption(getName(),getName(),getName()));
                        filters.add(new FilterProperty(FilterType.Name, FilterOperator.Equals,values));
                        // Asks the alerts service for rules whose name equals the entered one;
                        // only the total count is used, and any value above zero adds a
                        // duplicate-name error.
                        if(ServiceFacade.INSTANCE.getAlertsService().getFilteredAlertRules(0,1,filters,"name",true).getTotalCount()>0){
                            errors.add(new WrongValueException(ruleName,ELFunctions.getMessage("Sjm.Labels.alert-rule-name-duplicated")));
                        }
                    }
                }
                else{
                    List<FilterProperty> filters = new ArrayList<>();
                    List<FilterOption> values = new ArrayList<>();
                    values.add(new FilterOption(getName(),getName(),getName()));
                    filters.add(new FilterProperty(FilterType.Name, FilterOperator.Equals,values));
                    if(ServiceFacade.INSTANCE.getAlertsService().getFilteredAlertRules(0,1,filters,"name",true).getTotalCount()>0){
                        errors.add(new WrongValueException(ruleName,ELFunctions.getMessage("Sjm.Labels.alert-rule-name-duplicated")));
                    }
                }
            } catch (ServiceException e) {
                // A service failure is only logged, so validation still completes without the
                // duplicate check.
                logger.error(e.toString());
            }
        } catch (WrongValuesException exs) {
            errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
        } catch (WrongValueException ex) {
            errors.add(ex);
        }finally {
            logger.error(errors.toString());
            // Runs in finally so the container always receives onValidationComplete with the error
            // list, even when an exception was caught.
            Events.sendEvent("onValidationComplete", getContainer(), getErrors());
        }
    }

    /**
     * Reads the lists through their plain Lombok getters, so severityList and alertTypeList must
     * already have been built, for example by getSeverities and getAlertTypes.
     */
    public void setModel(AlertRule rule){
        this.rule=rule;
        setEdit(true);
        setName(rule.getName());
        setOldName(rule.getName());
        setDescription(rule.getDescription());
        setEnabled(rule.isEnabled());
        setSeverity(getSeverityList().get(rule.getSeverityType().getId()));
        // alert type list order is JOB, INSTANCE, TASK
        setAlertType(getAlertTypeList().get(AlertType.JOB.equals(rule.getAlertType())? 0 : (AlertType.TASK.equals(rule.getAlertType()) ? 2 :1)));
    }
}
