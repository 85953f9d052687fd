/*
 * Serves SQL Server instance operations by delegating each call to the shared
 * RestClientFacade.INSTANCE singleton, and holds no state between calls. Most methods pass their
 * arguments straight through, while a few check a required argument for null before the remote
 * call. The owner and location lists are computed locally: each fetches the instance page through
 * getAllInstances() and reduces it to distinct non-empty values, so their cost and contents follow
 * whatever that call returns.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkSQLInstanceAdd;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.InstancesService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lombok.NonNull;

import org.apache.commons.lang.StringUtils;

/**
 * A service to retrieve SQL Server instances for REST clients
 */
public class InstancesServiceRest implements InstancesService {

	@Override
	public PaginationWrapper<Instance> getAllInstances() throws ServiceException {
		return RestClientFacade.INSTANCE.getAllInstances();
	}

	@Override
	public PaginationWrapper<Instance> getAllInstances(int offSet, int limit, String column, boolean ascending) throws ServiceException {
		// Paging and sorting arguments are forwarded untouched, and no range check is made here on
		// offSet, limit or column.
		return RestClientFacade.INSTANCE.getAllInstances(offSet, limit, column, ascending);
	}

	/**
	 * This method moves the call to the RESTClient.
	 * @param instanceId - id of the SQLServer instance to be retrieved
	 * @return SQLServer instance to be retrieved
	 * @throws ServiceException
	 */
	@Override
	public Instance getInstance(final int instanceId) throws ServiceException {
	   return RestClientFacade.INSTANCE.getInstance(instanceId);
	}

	@Override
	public void updateInstance(@NonNull final Instance instance) throws ServiceException {
		// Fails fast with a NullPointerException naming the parameter, so a null instance never
		// reaches the facade.
		if ( instance == null) {
			throw new NullPointerException("instance");
		}
		RestClientFacade.INSTANCE.updateInstance(instance);
	}

	@Override
	public void updateInstancesList(@NonNull final BulkSQLInstanceAdd bulkSQLInstanceAdd) throws ServiceException {
		if ( bulkSQLInstanceAdd == null) {
			throw new NullPointerException("bulkSQLInstanceAdd");
		}
		RestClientFacade.INSTANCE.updateInstancesList(bulkSQLInstanceAdd);
	}
	
	@Override
	public List<String> getAllOwners() throws ServiceException {
		// A HashSet drops duplicate owners, so the returned list holds each owner once, in no
		// particular order.
		final Set<String> owners = new HashSet<String>();
		// Only the instances on the page returned by the no-argument getAllInstances() are
		// scanned.
		final PaginationWrapper<Instance> instances = getAllInstances();
		
		for (final Instance instance : instances.getPage()) {
			// StringUtils.isNotEmpty skips both null and empty owners; for owners "ops", null, "",
			// "ops" the result is ["ops"].
			if (StringUtils.isNotEmpty(instance.getOwner())) {
				owners.add(instance.getOwner());
			}
		}
		
		// The set is copied into a new LinkedList, which gives callers a mutable List.
		return new LinkedList<String>(owners);
	}

	@Override
	public List<String> getAllLocations() throws ServiceException {
		// This is the same reduction as getAllOwners, applied to the location field: null and
		// empty locations are skipped and duplicates collapse.
		final Set<String> locations = new HashSet<String>();
		final PaginationWrapper<Instance> instances = getAllInstances();
		
		for (final Instance instance : instances.getPage()) {
			if (StringUtils.isNotEmpty(instance.getLocation())) {
				locations.add(instance.getLocation());
			}
		}
		
		return new LinkedList<String>(locations);
	}
	
	@Override
	public void updateBulkInstanceCredentials(@NonNull final BulkInstanceCredentials bulkInstanceCredentials) throws ServiceException {
		// Rejects null credentials before the facade is called.
		if (bulkInstanceCredentials == null) {
			throw new NullPointerException("bulkInstanceCredentials");
		}
		RestClientFacade.INSTANCE.updateBulkInstanceCredentials(bulkInstanceCredentials);
	}

	@Override
	public List<InstanceConnectionStatus> testBulkInstanceCredentials(@NonNull final BulkInstanceCredentials bulkInstanceCredentials) throws ServiceException {
		if (bulkInstanceCredentials == null) {
			throw new NullPointerException("bulkInstanceCredentials");
		}
		return RestClientFacade.INSTANCE.testBulkInstanceCredentials(bulkInstanceCredentials);
	}
	
	@Override
	public List<InstanceConnectionStatus> addBulkInstances(BulkInstances bulkInstances) throws ServiceException {
		// Unlike the credential methods, this one makes no null check, and the argument goes to
		// the facade as given.
		return RestClientFacade.INSTANCE.addBulkInstances(bulkInstances);
	}
	
	@Override
	public List<FilterProperty> getInstanceFilters() throws ServiceException {
		return RestClientFacade.INSTANCE.getInstanceFilters();
	}

	@Override
	public PaginationWrapper<Instance> getFilteredInstancePage(int offset, int limit, List<FilterProperty> filters, String attr, boolean asc) throws ServiceException {
		return RestClientFacade.INSTANCE.getFilteredInstancePage(offset, limit, filters, attr, asc);
	}

	@Override
	public InstanceConnectionStatus startAgent(int instanceId) throws ServiceException {
		return RestClientFacade.INSTANCE.startAgent(instanceId);
	}

	@Override
	public InstanceConnectionStatus stopAgent(int instanceId) throws ServiceException {
		return RestClientFacade.INSTANCE.stopAgent(instanceId);
	}

	@Override
	public InstanceConnectionStatus restartAgent(int instanceId) throws ServiceException {
		return RestClientFacade.INSTANCE.restartAgent(instanceId);
	}

    @Override
    public List<String> getNonManagedInstances() throws ServiceException {
        return RestClientFacade.INSTANCE.getNonManagedInstances();
    }

    @Override
    public void removeBulkInstances(List<Integer> instanceIds) throws ServiceException {
	    // The whole id list is passed to the facade in a single call.
	    RestClientFacade.INSTANCE.removeBulkInstances(instanceIds);
    }

    @Override
    public void updateInstance(BulkInstances bulkInstances) throws ServiceException {
        // This overload takes BulkInstances and forwards to the facade's plural updateInstances,
        // not to its updateInstance.
        RestClientFacade.INSTANCE.updateInstances(bulkInstances);
    }

    @Override
    public Boolean checkInstance(Integer instanceId) throws ServiceException {
        return RestClientFacade.INSTANCE.checkInstance(instanceId);
    }

    @Override
    public List<Instance> getInstanceList() throws ServiceException {
        return RestClientFacade.INSTANCE.getInstanceList();
    }

    @Override
    public List<String> getResponeTimezoneFromOtherServer(@NonNull BulkInstanceCredentials bulkInstanceCredentials) throws ServiceException {
        // The timezone lookup also refuses null credentials before it contacts the facade.
        if (bulkInstanceCredentials == null) {
            throw new NullPointerException("bulkInstanceCredentials");
        }
        return RestClientFacade.INSTANCE.getResponeTimezoneFromOtherServer(bulkInstanceCredentials);
    }

}
