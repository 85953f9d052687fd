/*
 * Builds the filter choices for the task list. It takes the task filters from the service and
 * appends an Equals filter with one option for each LastRunOutcome value. It then appends an empty
 * radio-style custom entry tied to "TASK_FILTERS". Any failure yields an empty list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.LastRunOutcome;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter composer for the task list: the task filters from the service plus a last-run-outcome filter and a custom
 * filter entry.
 */
public class TaskSchedulerFilterComposer extends FilterComposer {

    private static final long serialVersionUID = 1L;

    @Override
    public List<FilterProperty> getAvailableFilters() {
        try {
            // This sets the inherited page key before the service is called, using the same value
            // the custom entry gets as its inner property.
            this.currentPage = "TASK_FILTERS";
            List<FilterProperty> filterProperties = ServiceFacade.INSTANCE.getTaskSchedulerService().getTaskFilters();

            List<FilterOption> filterOptionForLastRunOutCome = new ArrayList<FilterOption>();
            for (LastRunOutcome lastRunOutcome : LastRunOutcome.values()) {
                // The option value is the outcome's number as a string, and its label is the
                // outcome's localized i18n key.
                filterOptionForLastRunOutCome.add(new FilterOption(Integer.toString(lastRunOutcome.getValue()), "false", ELFunctions.getLabel(lastRunOutcome.getI18nKey())));
            }
            FilterProperty filterPropertyLastRunOutCome = new FilterProperty(FilterType.TaskLastRunOutcome, FilterOperator.Equals, filterOptionForLastRunOutCome);
            // This appends to the list returned by the service, so that list must accept
            // additions; if it does not, the catch below returns no filters at all.
            filterProperties.add(filterPropertyLastRunOutCome);

            FilterProperty filterProperty = new FilterProperty(FilterType.Custom, FilterOperator.radio, new ArrayList<FilterOption>());
            filterProperty.setInnerProperty("TASK_FILTERS");
            filterProperties.add(filterProperty);
            return filterProperties;

        } catch (Exception ex) {
            // Any exception, including one from the service call, discards every filter, even
            // entries already built, and returns an empty list.
            return new ArrayList<FilterProperty>();
        }

    }
}
