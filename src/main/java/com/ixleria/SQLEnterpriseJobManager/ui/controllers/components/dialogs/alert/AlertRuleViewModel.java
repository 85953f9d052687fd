package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.alert;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.AlertDetailsComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.Selectors;

@Data
@NoArgsConstructor
/**
 * The AlertRule view-model.
 */
public class AlertRuleViewModel {
    private static final Logger log = LoggerFactory.getLogger(AlertRuleViewModel.class);
    /**
     * The AlertRule underlying bound object.
     */
    protected AlertRule model;

    /**
     * The FilterOperator Equals value.
     */
    protected int filterOperatorEq = FilterOperator.Equals.getId();
    /**
     * The AlertDetailsComposer.
     */
    protected AlertDetailsComposer composer;
    /**
     * The configurations to edit in the AlertRule.
     */
    protected List<AlertConfiguration> configs = new ArrayList();
    /**
     * The available filters for the AlertRule configurations.
     */
    protected List<FilterProperty> filters = new ArrayList();

    /**
     * The AlertConfiguration instances of this AlertRule.
     */
    protected List<AlertConfigurationDisplay> configurations = new ArrayList();

    /**
     * The FilterOperator Equals value.
     */
    protected int filterOperatorEquals = FilterOperator.Equals.getId();
    /**
     * The FilterOperator.Like value.
     */
    protected int filterOperatorLike = FilterOperator.Like.getId();
    /**
     * The FilterOperator.Range value.
     */
    protected int filterOperatorRange = FilterOperator.Range.getId();

    /**
     * Initializes the AlertRule modal.
     * @param composer The AlertDetailsComposer.
     */
    @Init
    public void init(@BindingParam("composer") AlertDetailsComposer composer){
        // The composer is set first because the model comes from its parameters. A missing
        // ALERT_RULE_KEY leaves model null, and setConfigurations then throws.
        this.setComposer(composer);
        this.setModel((AlertRule)composer.getParams().get("ALERT_RULE_KEY"));
        composer.registerViewModel("ALERT_RULE_KEY", this);
        this.configs = this.composer.getConfigurations(this.model);
        this.model.setConfigurations(this.configs);
        // Filters must be loaded before getConfigurations runs, because getValue and getFilterType
        // search this list and return null while it is empty.
        this.filters = this.composer.getAvailableFilters(this.model);



    }


    @AfterCompose
    public void afterCompose(@ContextParam(ContextType.VIEW)Component view) {
        // Wires this view model's annotated fields to components of the composed view.
        Selectors.wireComponents(view, this, false);
    }

    /**
     * Gets the user-friendly display for a filter value.
     * @param type The FilterType selected.
     * @param option The FilterOption selected.
     * @return The user-friendly display.
     */
    public String getLocalizedFilterValue(FilterType type, FilterOption option) {
        return FilterUtil.getLocalizedFilterValue(type, option);
    }

    /**
     * Gets the FilterOption associated with the specified AlertConfiguration.
     * @param alertConfig The AlertConfiguration.
     * @return The FilterOption.
     */
      private FilterOption getValue(AlertConfiguration alertConfig){
        // Properties are matched case-insensitively, and only the first matching filter is
        // searched. If none of its options has the key, the result is null and later filters are
        // not tried. A filter with a null inner property or option key throws.
        FilterOption filterOptionRes = null;
        for (FilterProperty filter : filters) {
            if(filter.getInnerProperty().equalsIgnoreCase(alertConfig.getProperty())){
                for (FilterOption filterOption: filter.getValues()) {
                    if(filterOption.getKey().equalsIgnoreCase(alertConfig.getValue())){
                        filterOptionRes = filterOption;
                        break;
                    }
                }
                break;
            }
        }
        return filterOptionRes;
    }

    /**
     * Gets the FilterType associated with the specified AlertConfiguration.
     * @param alertConfig The AlertConfiguration.
     * @return The FilterType.
     */
    private FilterType getFilterType(AlertConfiguration alertConfig){
        // Uses the same first-match rule as getValue. The result is null when no filter has the
        // configuration's property.
        FilterType filterTypeRes = null;
        for (FilterProperty filter : filters) {
            if(filter.getInnerProperty().equalsIgnoreCase(alertConfig.getProperty())){
                filterTypeRes = filter.getProperty();
                break;
            }
        }
        return filterTypeRes;
    }

    /**
     * Gets a list of AlertConfiguration attached to this AlertRule.
     * @return The list of AlertConfiguration.
     */
    public List<AlertConfigurationDisplay> getConfigurations(){
        // Builds a new list of new wrappers on each call, so the configurations field is neither
        // read nor updated.
        List<AlertConfigurationDisplay> configurations = new ArrayList();
        for (AlertConfiguration alertConfig : this.configs) {
            AlertConfigurationDisplay alertConfigModel = new AlertConfigurationDisplay(alertConfig);
            //filter Value
            alertConfigModel.setFilterOption(this.getValue(alertConfig));
            //filter type
            alertConfigModel.setDisplay(this.getFilterType(alertConfig));

            configurations.add(alertConfigModel);
        }
        return configurations;
    }


}
