/*
 * Supplies the alert rules page's filter list: it marks the inherited currentPage with the
 * alert-rules key, fetches the rule filters from the alerts service and appends one Custom radio
 * filter carrying the same key as its inner property.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

public class AlertRuleFilterComposer extends FilterComposer {

    private static final long serialVersionUID = 1L;
    
    @Override
    public List<FilterProperty> getAvailableFilters() {
        try {
            // Set before the fetch so the inherited filter logic sees which page these filters
            // belong to.
            this.currentPage = "ALERT_RULES_FILTERS";
            List<FilterProperty> filterProperties = ServiceFacade.INSTANCE.getAlertsService().getAlertRuleFilters();
            FilterProperty customProperty = new FilterProperty(FilterType.Custom, FilterOperator.radio,
                    new ArrayList<>());
            customProperty.setInnerProperty("ALERT_RULES_FILTERS");
            // Adds to the list the service returned, so that list must accept additions; if it
            // does not, the exception is caught below.
            filterProperties.add(customProperty);

            return filterProperties;
        } catch (Exception e) {
            // Any failure, from the service or the append, yields an empty list instead of
            // reaching the caller, so the page then offers no filters, not even the custom one.
            return new ArrayList<FilterProperty>();
        }
    }
}
