/*
 * Supplies the filter choices for the Job Trend tab. It marks the current page, takes the filter
 * list from the job trend service and appends a custom radio filter tied to this tab. Any
 * exception yields an empty list, so the tab then offers no filters.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobtrends;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class JobTrendFilterComposer.
 */
public class JobTrendFilterComposer extends FilterComposer
{

	private static final long serialVersionUID = 1L;

	@Override
	public List<FilterProperty> getAvailableFilters()
	{
		try
		{
			// Set before the service call, so currentPage is updated even when the call fails.
			currentPage = "JOB_TREND_TAB";
			List<FilterProperty> filterProperties = ServiceFacade.INSTANCE.getJobTrendService().getJobTrendFilters();			
			// The radio filter starts with no options.
			FilterProperty filterProperty = new FilterProperty(FilterType.Custom, FilterOperator.radio, new ArrayList());
			filterProperty.setInnerProperty("JOB_TREND_TAB");
			filterProperties.add(filterProperty);
			
			return filterProperties;
		}
		catch (Exception ex)
		{
			return new ArrayList<FilterProperty>();
		}
	}
}
