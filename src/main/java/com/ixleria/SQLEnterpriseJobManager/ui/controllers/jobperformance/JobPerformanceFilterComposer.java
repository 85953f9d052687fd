/*
 * Builds the filter list for the job performance page by taking the filters from the job
 * performance service and appending one custom radio-type entry tagged with the page key.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobperformance;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

public class JobPerformanceFilterComposer extends FilterComposer {

	private static final long serialVersionUID = 1L;

	@Override
	public List<FilterProperty> getAvailableFilters() {
		try {
			// The page key is set before the service call, so it stays set even when that call
			// fails and an empty list is returned.
			currentPage="SERVER_PERFORMANCE_PAGE_FILTERS";
			List<FilterProperty> filterProperties= ServiceFacade.INSTANCE.getJobPerformanceService().getJobPerformanceFilters();

			FilterProperty filterProperty = new FilterProperty(FilterType.Custom, FilterOperator.radio, new ArrayList<>());
			filterProperty.setInnerProperty("SERVER_PERFORMANCE_PAGE_FILTERS");
			filterProperties.add(filterProperty);
			return filterProperties;
		} catch (Exception ex) {
			return new ArrayList<FilterProperty>();
		}

	}

}
