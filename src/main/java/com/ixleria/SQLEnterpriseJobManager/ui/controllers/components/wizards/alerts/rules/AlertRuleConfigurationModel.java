/*
 * Backs the configuration tab of the alert rule wizard, with one grid row per filter property that
 * the alerts service reports for the current alert type. Rows are rebuilt when the alert type
 * changes or when setModel loads a saved rule, which then copies matching saved configurations
 * into them. validate checks the enabled rows against the grid's list items and asks the composer
 * to save only when no error was collected. getConfiguration turns the rows back into
 * AlertConfiguration objects.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.alerts.rules;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterAction;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Vlayout;

@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class AlertRuleConfigurationModel extends IxleriaAbstractTabViewModel {

    public static final String MODEL_ID = "CONFIGURATION";

    @Wire
    private Vlayout configurationTab;

    private List<AlertRuleConfigurationItem> filters;

    private List<FilterAction> actionList;

    private AlertType alertType;

    private boolean edit;

    private List<AlertConfiguration> configuration;

    @Wire
    private IxleriaGrid configurationListBox;

    /**
     * The action list must be set before the filters, because each new row takes the first action
     * as its default; with no alert type yet, the filter list starts empty.
     */
    public AlertRuleConfigurationModel() {
        setActionList(getAvailableActionList());
        setFilters(getAvailableFilters());
    }

    @Init
    public void init(@BindingParam("composer") AlertRuleWizardComposer composer) {
        setComposer(composer);
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        composer.selectTab(this);
    }

    @Override
    public Component getCurrentTab() {
        return configurationTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.configurationTab = (Vlayout) currentTab;
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {
        // none
    }

    @Override
    public void updateModelUi() {
        // A null queue name and scope with the property "*" notify every bound property of this
        // model, so the grid re-renders the replaced row list.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * Returns a fresh list that is empty while no alert type is chosen, or when the service call
     * fails, in which case an error box is shown instead of throwing.
     */
    public List<AlertRuleConfigurationItem> getAvailableFilters() {
        List<AlertRuleConfigurationItem> rulefilters = new ArrayList<>();
        if (alertType == null) {
            return rulefilters;
        }
        try {
            List<FilterProperty> filters = ServiceFacade.INSTANCE.getAlertsService().getAvaiableAlertRuleConfiguration(alertType);
            for (FilterProperty f : filters) {
                // Each row starts with id 0, an empty value, no selected option, disabled, and the
                // first action (INCLUDE), taking its property key, display type, options and
                // operator from the service.
                rulefilters.add(new AlertRuleConfigurationItem(0, f.getInnerProperty(), f.getProperty(), "", null, f.getValues(), false, actionList.get(0), f.getFilterOperator()));
            }
        } catch (Exception ex) {
            rulefilters = new ArrayList<>();
            WebUtil.showErrorBox("Sjm.Labels.exception-retrieving-alert-rule-configuration");
        }
        return rulefilters;
    }

    public List<FilterAction> getAvailableActionList() {
        return new ArrayList<>(Arrays.asList(FilterAction.INCLUDE, FilterAction.EXCLUDE));
    }

    public void setFilters(List<AlertRuleConfigurationItem> filters) {
        this.filters = filters;
    }

    public List<AlertRuleConfigurationItem> getFilters() {
        return filters;
    }

    public void setActionList(List<FilterAction> actionList) {
        this.actionList = actionList;
    }

    public List<FilterAction> getActionList() {
        return actionList;
    }

    public void setAlertType(AlertType alertType) {
        // Reloading only on a real change keeps the user's edits when the same type is set again;
        // a different type discards all current rows.
        if (this.alertType != alertType) {
            this.alertType = alertType;
            setFilters(getAvailableFilters());
            updateModelUi();
        }
    }

    /**
     * Built anew from the rows on each call rather than returned from the stored configuration
     * field.
     */
    public List<AlertConfiguration> getConfiguration() {
        List<AlertConfiguration> configuration = new ArrayList<>();
        for (AlertRuleConfigurationItem item : filters) {
            configuration.add(item.getConfiguration());
        }
        return configuration;
    }

    public String getTemplateName(FilterOperator operator) {
        // Equals, Like and Range each map to a row template; any other operator yields an empty
        // name.
        switch (operator) {
            case Equals:
                return "ruleEqualsFilterTpl";
            case Like:
                return "ruleLikeFilterTpl";
            case Range:
                return "ruleRangeFilterTpl";
        }
        return "";
    }

    public String getLocalizedFilterValue(FilterType filterType, final FilterOption option) {
        return FilterUtil.getLocalizedFilterValue(filterType, option);
    }

    /**
     * Assigns alertType directly, so no UI notification is posted here. Each row takes the first
     * saved configuration with the same property; rows without one keep their defaults, and saved
     * entries for properties the service no longer lists are not carried into the rows.
     */
    public void setModel(AlertRule rule) {
        edit = true;
        this.configuration = rule.getConfigurations();
        this.alertType = rule.getAlertType();
        setFilters(getAvailableFilters());
        for (AlertRuleConfigurationItem item : filters) {
            for (AlertConfiguration config : configuration) {
                if (config.getProperty().equals(item.getProperty())) {
                    item.fromConfiguration(config);
                    break;
                }
            }
        }
    }

    @Override
    public void validate() {
        // errors is cleared first, so each validation run reports only its own problems.
        resetValidation();
        try {
            boolean atLeastOneConfig = false;
            for (AlertRuleConfigurationItem filter : filters) {
                if (filter.isEnabled()) {
                    // && binds tighter than ||, so this reads (Like and empty value) or (Equals
                    // and no option selected); Range rows are never checked here. Example: an
                    // enabled Equals row with no selection fails even if its text value is set.
                    if ("".equals(filter.getValue()) && filter.getFilterOperator().equals(FilterOperator.Like) || filter.getSelectedValue() == null && filter.getFilterOperator().equals(FilterOperator.Equals)) {
                        // The error is attached to the first grid item whose row has the same
                        // property, so the message appears next to that row.
                        for (Listitem listItem : (List<Listitem>) configurationListBox.getItems()) {
                            AlertRuleConfigurationItem config = listItem.getValue();
                            if (filter.getProperty().equals(config.getProperty())) {
                                errors.add(new WrongValueException(listItem, ELFunctions.getMessageWithParams("Sjm.Labels.alert-rule-enabled-configuration-cannot-be-empty", ELFunctions.getMessage(config.getDisplay().getI18nKey()))));
                                break;
                            }
                        }
                    }
                }
                // Any single enabled row, valid or not, sets this flag.
                atLeastOneConfig = atLeastOneConfig || filter.isEnabled();
            }
            if (!atLeastOneConfig) {
                // With no enabled row, a single error is attached to the first grid row, or to the
                // grid itself when it has no rows.
                List<?> items = configurationListBox.getItems();
                Component target = items.isEmpty() ? configurationListBox : (Component) items.get(0);
                errors.add(new WrongValueException(target, ELFunctions.getMessage("Sjm.Labels.alert-rule-none-configuration")));
            }

        } catch (WrongValuesException exs) {
            errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
        } catch (WrongValueException ex) {
            errors.add(ex);
        } finally {
            // The finally block runs on every path, so either the collected errors are shown or,
            // with none, the composer saves the wizard data.
            if (errors.size() > 0) {
                displayWrongValuesException();
            } else {
                composer.saveData();
            }
        }
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof AlertRuleConfigurationModel;
    }
}
