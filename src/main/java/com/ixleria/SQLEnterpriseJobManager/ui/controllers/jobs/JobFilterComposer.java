/*
 * Builds the filter list for the jobs page from the jobs service's filters. It appends a
 * last-run-outcome filter with one option per RunOutcome value, then a custom radio-type entry
 * tagged with the page key. Any exception yields an empty list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcome;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

public class JobFilterComposer extends FilterComposer
{

	@Override
	public List<FilterProperty> getAvailableFilters() {
		try {
			currentPage="JOB_FILTERS";
			List<FilterProperty> filterProperties= ServiceFacade.INSTANCE.getJobsService().getJobFilters();

			List<FilterOption> filterOptionForLastRunOutCome=new ArrayList<FilterOption>();
			// Options follow the declaration order of RunOutcome, and each uses the outcome's
			// numeric value as a string, "false" as its second argument and the outcome's
			// localized label.
			for (RunOutcome runOutcome: RunOutcome.values()) {
				filterOptionForLastRunOutCome.add(new FilterOption(Integer.toString(runOutcome.getValue()),"false",ELFunctions.getLabel(runOutcome.getI18nKey())));
			}
			// The outcome filter uses the Equals operator and is added after the service filters,
			// before the custom entry.
			FilterProperty filterPropertyLastRunOutCome=new FilterProperty(FilterType.LastRunOutcome,FilterOperator.Equals,filterOptionForLastRunOutCome);
			filterProperties.add(filterPropertyLastRunOutCome);

			// The custom entry has no options, and its inner property matches the currentPage
			// value set above.
			FilterProperty filterProperty=new FilterProperty(FilterType.Custom,FilterOperator.radio,new ArrayList<FilterOption>());
			filterProperty.setInnerProperty("JOB_FILTERS");
			filterProperties.add(filterProperty);
			return filterProperties;
		} catch (Exception ex) {
			return new ArrayList<FilterProperty>();
		}

	}

}
