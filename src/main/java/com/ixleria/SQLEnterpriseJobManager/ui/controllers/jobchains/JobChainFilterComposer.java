/*
 * Supplies the filters for the job chains tab: the service's job chain filters plus one custom
 * radio filter tagged with the tab name. Any exception yields an empty list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

public class JobChainFilterComposer extends FilterComposer {

	@Override
	public List<FilterProperty>getAvailableFilters(){
		try {
			// Set before the service call, so it holds the tab name even when the call fails.
			currentPage = "JOB_CHAINS_TAB";
			List<FilterProperty> list = ServiceFacade.INSTANCE.getJobChainsService().getJobChainFilters();
			FilterProperty radiosFilter = new FilterProperty(FilterType.Custom,FilterOperator.radio,new ArrayList());
			radiosFilter.setInnerProperty("JOB_CHAINS_TAB");
			// Adds to the list the service returned, so that list must accept additions.
			list.add(radiosFilter);
			return list;
		}catch (Exception ex){
			return new ArrayList<>();
		}
		

	}
}
