/*
 * Supplies the filter list for the schedule page: the schedule filters from the job schedules
 * service, plus one custom radio filter tagged with the page key.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.schedule;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFilterComposer extends FilterComposer {

    private static final long serialVersionUID = 1L;


    @Override
    public List<FilterProperty> getAvailableFilters() {

        try {

            // Sets the page key in the inherited filter composer before the filters are built.
            currentPage = "SCHEDULE_PAGE_FILTERS";
            List<FilterProperty> filterProperties = ServiceFacade.INSTANCE.getJobSchedulesService().getJobScheduleFilters();

            FilterProperty filterProperty = new FilterProperty(FilterType.Custom, FilterOperator.radio, new ArrayList<>());
            filterProperty.setInnerProperty("SCHEDULE_PAGE_FILTERS");

            filterProperties.add(filterProperty);

            return filterProperties;

        } catch (Exception e) {
            // Any failure, from the service or while adding the custom filter, gives an empty
            // list. The page then shows no filters instead of an error.
            return new ArrayList<FilterProperty>();

        }
    }

}
