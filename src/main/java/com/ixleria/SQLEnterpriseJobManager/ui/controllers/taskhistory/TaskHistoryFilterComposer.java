/*
 * Supplies the filter options for the task history tab's filter panel. It takes the filter list
 * from the task history service and appends a custom radio filter tagged with the tab id. If any
 * step throws, the panel gets an empty list and shows no filters.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskhistory;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Controller for the Filter Panel of the task history tab.
 *
 */
public class TaskHistoryFilterComposer extends FilterComposer {

    @Override
    public List<FilterProperty> getAvailableFilters() {
        try {
            // Set before the service call, so the inherited page marker is updated even if loading
            // the filters fails.
            currentPage = "TASK_HISTORY_TAB";

            List<FilterProperty> filterProperties = ServiceFacade.INSTANCE.getTaskHistoryService().getTaskHistoryFilters();

            FilterProperty filterProperty = new FilterProperty(FilterType.Custom,FilterOperator.radio,new ArrayList());
            filterProperty.setInnerProperty("TASK_HISTORY_TAB");
            // Appends to the list the service returned. If that list cannot be modified, the
            // exception is caught below and no filters are returned.
            filterProperties.add(filterProperty);

            return filterProperties;
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }
}
