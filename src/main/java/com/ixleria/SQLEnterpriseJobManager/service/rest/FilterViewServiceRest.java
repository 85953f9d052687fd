/*
 * Implements the filter-view service by forwarding each call, with its arguments unchanged, to the
 * shared RestClientFacade.INSTANCE singleton. The class keeps no state of its own, so saved
 * filters are stored and read only through that facade, keyed by a filter name and the
 * supportedFor value.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.FilterViewService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class FilterViewServiceRest implements FilterViewService {
	
	@Override
	public void saveFilters(String filterName, String supportedFor, List<FilterProperty> filterProperties) throws ServiceException {
		// Any ServiceException raised by the facade propagates to the caller unchanged.
		RestClientFacade.INSTANCE.saveFilters(filterName, supportedFor, filterProperties);
	}

	@Override
	public void deleteFilters(String filterName, String supportedFor) throws ServiceException {
		RestClientFacade.INSTANCE.deleteFilters(filterName, supportedFor);	
	}

	@Override
	public List<String> getFilters(String supportedFor) throws ServiceException {
		return RestClientFacade.INSTANCE.getFilters(supportedFor);
	}

	@Override
	public List<FilterProperty> getFilterValues(String filterName, String supportedFor) throws ServiceException {
		return RestClientFacade.INSTANCE.getFilterValues(filterName, supportedFor);
	}

}
