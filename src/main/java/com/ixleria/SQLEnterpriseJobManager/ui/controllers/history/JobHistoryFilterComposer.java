/*
 * Supplies the filter choices for the job history tab. It marks the tab as the current page, loads
 * the filters from the job history service, and appends one custom radio filter tagged with the
 * tab name.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.history;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

public class JobHistoryFilterComposer extends FilterComposer {

    @Override
    public List<FilterProperty> getAvailableFilters() {
        try {
            currentPage = "JOB_HISTORY_TAB";
            List<FilterProperty> filterProperties = ServiceFacade.INSTANCE.getJobHistoryService().getJobHistoryFilters();
            // The added filter has no values; the inner property ties it to this tab.
            FilterProperty filterProperty = new FilterProperty(FilterType.Custom, FilterOperator.radio, new ArrayList<>());
            filterProperty.setInnerProperty("JOB_HISTORY_TAB");
            // The service must return a mutable list, or add throws and the catch below runs.
            filterProperties.add(filterProperty);
            return filterProperties;
        } catch (Exception ex) {
            // Any failure, from the service or from add, leaves the panel with no filters instead
            // of an error.
            return new ArrayList<FilterProperty>();
        }
    }
}
