/*
 * Builds the filter list for the log history page: it takes the service's log history filters and
 * appends a custom radio filter whose inner property is the log history key. If anything throws,
 * an empty list is returned.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.loghistoryrecord;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;

import java.util.ArrayList;
import java.util.List;

/**
 * UI Controller for the Log list view page filters.
 */
public class LogHistoryRecordFilterComposer extends FilterComposer {

	
	/**
	 * Gets the list of filters for the current view.
	 */
	@Override
	public List<FilterProperty> getAvailableFilters() {
		
		try {	
			// Sets the inherited page key to the same key that LogHistoryRecordComposer uses when
			// it saves and restores selected filters in the session.
			currentPage = LogHistoryRecordComposer.LOG_HISTORY_RECORD_FILTERS;
			List<FilterProperty> filterProperties = ServiceFacade.INSTANCE.getLogHistoryRecordService().getLogHistoryFilters();
			FilterProperty filterProperty = new FilterProperty(FilterType.Custom, FilterOperator.radio, new ArrayList());
			filterProperty.setInnerProperty(LogHistoryRecordComposer.LOG_HISTORY_RECORD_FILTERS);
			filterProperties.add(filterProperty);
				
			return filterProperties;	
		} catch (Exception ex) {
			return new ArrayList<FilterProperty>();			
		}					
	}

}
