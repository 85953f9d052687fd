/*
 * Implements FilterViewService by passing every call straight to StubDataSource's static methods.
 * Saved filters are identified by a filter name together with a supportedFor value, so a save
 * followed by a get with the same pair reads back whatever StubDataSource stored.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.FilterViewService;

import java.util.List;

public class FilterViewServiceStub implements FilterViewService
{

	@Override
	public void saveFilters(String filterName, String supportedFor, List<FilterProperty> filterProperties) throws ServiceException 
	{
		// Stores the property list under the name and supportedFor pair.
		StubDataSource.saveFilters(filterName, supportedFor, filterProperties);
	}

	@Override
	public void deleteFilters(String filterName, String supportedFor) throws ServiceException 
	{
	    // Removes the entry for the same name and supportedFor pair that saveFilters used.
	    StubDataSource.deleteFilters(filterName, supportedFor);
	}

	@Override
	public List<String> getFilters(String supportedFor) throws ServiceException 
	{
	    // Returns filter names only; getFilterValues fetches a filter's properties.
	    return StubDataSource.getFilters(supportedFor);
	}

	@Override
	public List<FilterProperty> getFilterValues(String filterName, String supportedFor) throws ServiceException 
	{
	    return StubDataSource.getFilterValues(filterName, supportedFor);
	}

	

}
