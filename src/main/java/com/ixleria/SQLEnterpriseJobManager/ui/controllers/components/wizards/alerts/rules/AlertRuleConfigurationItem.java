/*
 * Holds one editable row of the alert rule configuration grid and converts it to and from an
 * AlertConfiguration. fromConfiguration expects property, display, operator and options to be set
 * already, and getConfiguration writes the row out; Lombok generates accessors and equality.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.alerts.rules;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterAction;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlertRuleConfigurationItem {

    private int id;

    private String property;

    private FilterType display;

    private String value;

    private FilterOption selectedValue;

    private List<FilterOption> values;

    private boolean enabled;

    private FilterAction type;

    private FilterOperator filterOperator;

    /**
     * For Equals with a chosen option, that option's key replaces the typed value; otherwise value
     * is sent as it is, so an Equals row with no selection passes its text value.
     */
    public AlertConfiguration getConfiguration() {
        String val = value;
        if (filterOperator == FilterOperator.Equals && selectedValue != null) {
            val = selectedValue.getKey();
        }
        return new AlertConfiguration(id, property, display, val, enabled, filterOperator, type);
    }

    public void fromConfiguration(AlertConfiguration config) {
        id = config.getId();
        enabled = config.isEnabled();
        type = config.getFilterAction();
        value = config.getValue();
        // The first option whose key equals the loaded value is selected; if none matches,
        // selectedValue keeps its previous state.
        if (filterOperator == FilterOperator.Equals) {
            for (FilterOption option : values) {
                if (option.getKey().equals(value)) {
                    selectedValue = option;
                    return;
                }
            }
        }
    }

    public boolean canEqual(Object other) {
        return other instanceof AlertRuleConfigurationItem;
    }
}
