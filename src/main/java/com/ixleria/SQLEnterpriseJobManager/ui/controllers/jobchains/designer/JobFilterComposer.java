/*
 * Supplies the filter choices for the job chain designer: the jobs service's short job filter list
 * plus one custom radio filter tagged with the designer page key. Any exception while building the
 * list yields an empty list, so the filter widget gets no filters rather than an error.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

public class JobFilterComposer extends FilterComposer {

	@Override
	public List<FilterProperty> getAvailableFilters() {
		try {
			// The same key is stored as the current page and set as the custom filter's inner
			// property, which ties the filters to this page.
			this.currentPage = "JOB_CHAIN_DESIGNER_JOB_FILTERS";
			List<FilterProperty> filterProperties = ServiceFacade.INSTANCE
					.getJobsService().getShortJobFilters();
			FilterProperty filterProperty = new FilterProperty(
					FilterType.Custom, FilterOperator.radio,
					new ArrayList<>());
			filterProperty.setInnerProperty("JOB_CHAIN_DESIGNER_JOB_FILTERS");
			filterProperties.add(filterProperty);
			return filterProperties;
		} catch (Exception ex) {
			return new ArrayList<FilterProperty>();
		}
	}
}
