/*
 * Supplies the instance page's filter choices to the shared FilterComposer. It marks the current
 * page as INSTANCE_FILTERS, loads the filters from the instances service and appends one custom
 * radio filter tagged with that same name.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

public class InstanceFilterComposer extends FilterComposer {
    private static final long serialVersionUID = 1L;

    @Override
    public List<FilterProperty> getAvailableFilters() {
        try {
            currentPage = "INSTANCE_FILTERS";
            List<FilterProperty> filterProperties = ServiceFacade.INSTANCE.getInstancesService().getInstanceFilters();
            FilterProperty filterProperty = new FilterProperty(FilterType.Custom, FilterOperator.radio, new ArrayList());
            filterProperty.setInnerProperty("INSTANCE_FILTERS");
            // The filter is appended to the list the service returned, so that list must accept
            // additions.
            filterProperties.add(filterProperty);
            return filterProperties;
        } catch (Exception ex) {
            return new ArrayList<>();
        }

    }
}
