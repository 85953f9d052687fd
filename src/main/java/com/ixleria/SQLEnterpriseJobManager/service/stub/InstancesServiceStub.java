/*
 * Serves InstancesService calls without a database or remote server. Nearly every method forwards
 * its arguments to the static StubDataSource and returns what it gets back, so any state shared
 * between calls is whatever StubDataSource holds. The three bulk methods reject a null argument
 * themselves before delegating. checkInstance answers without consulting the data source.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkSQLInstanceAdd;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.InstancesService;

import java.util.List;

import lombok.NonNull;

public class InstancesServiceStub implements InstancesService{
	@Override
	public PaginationWrapper<Instance> getAllInstances() throws ServiceException {
		return StubDataSource.getAllInstances();
	}

	@Override
	public PaginationWrapper<Instance> getAllInstances(int offSet, int limit, String column, boolean ascending) throws ServiceException {
		// Only offSet and limit reach StubDataSource; column and ascending are not passed on, so
		// the page comes back in whatever order StubDataSource produces.
		return StubDataSource.getAllInstances(offSet, limit);
	}

	@Override
	public Instance getInstance(int instanceId) throws ServiceException {
		return StubDataSource.getInstance(instanceId);
	}

	@Override
	public void updateInstance(Instance instance) throws ServiceException {
		StubDataSource.updateInstance(instance);
		
	}

	@Override
	public void updateInstancesList(BulkSQLInstanceAdd bulkSQLInstanceAdd) throws ServiceException {
		StubDataSource.updateInstancesList(bulkSQLInstanceAdd);
	}

	@Override
	public List<String> getAllOwners() throws ServiceException {
		return StubDataSource.getAllOwners();
	}

	@Override
	public List<String> getAllLocations() throws ServiceException {
		return StubDataSource.getAllLocations();
	}
	@Override
	public void updateBulkInstanceCredentials(@NonNull BulkInstanceCredentials bulkInstanceCredentials) throws ServiceException{
		// The explicit test throws a NullPointerException whose message is the parameter name, so
		// a null request never reaches StubDataSource.
		if( bulkInstanceCredentials == null ){
			throw new NullPointerException("bulkInstanceCredentials");
		}
		StubDataSource.updateBulkInstanceCredentials(bulkInstanceCredentials);
	}
	
	@Override
	public List<InstanceConnectionStatus> testBulkInstanceCredentials(@NonNull BulkInstanceCredentials bulkInstanceCredentials) throws ServiceException {
	    // Same null guard as updateBulkInstanceCredentials; for a non-null request the connection
	    // statuses come straight from StubDataSource.
	    if( bulkInstanceCredentials == null ){
            throw new NullPointerException("bulkInstanceCredentials");
        }
	    return StubDataSource.testBulkInstanceCredentials(bulkInstanceCredentials);
	}

	@Override
	public List<InstanceConnectionStatus> addBulkInstances(@NonNull BulkInstances bulkInstances) throws ServiceException {
		// Null is rejected here too; a non-null request goes to
		// StubDataSource.testAddBulkInstances, and the status list it returns becomes the result
		// of the add.
		if( bulkInstances == null ){
			throw new NullPointerException("bulkInstances");
		}
		return StubDataSource.testAddBulkInstances(bulkInstances);
	}

	@Override
	public List<FilterProperty> getInstanceFilters() throws ServiceException {
		return StubDataSource.getInstanceFilters();
	}
	@Override
	public PaginationWrapper<Instance> getFilteredInstancePage(int offset, int limit, List<FilterProperty> filters, String attr, boolean asc) throws ServiceException {
		// Unlike the unfiltered page method above, this one passes the filters, sort attribute and
		// direction through unchanged.
		return StubDataSource.getFilteredInstancePage(offset, limit, filters, attr, asc);
	}

    /**
     * Start, stop and restart each return the InstanceConnectionStatus that StubDataSource reports
     * for the given instance id, and nothing is recorded in this class.
     */
    @Override
    public InstanceConnectionStatus startAgent(int instanceId) throws ServiceException {
        return StubDataSource.startAgent(instanceId);
    }

    @Override
    public InstanceConnectionStatus stopAgent(int instanceId) throws ServiceException {
        return StubDataSource.stopAgent(instanceId);
    }

    @Override
    public InstanceConnectionStatus restartAgent(int instanceId) throws ServiceException {
        return StubDataSource.restartAgent(instanceId);
    }

    @Override
    public List<String> getNonManagedInstances() throws ServiceException {
        return StubDataSource.getNonManageInstances();
    }

	@Override
	public void removeBulkInstances(List<Integer> instanceIds) throws ServiceException {
		StubDataSource.removeBulkInstances(instanceIds);
		
	}

	/**
	 * This overload takes BulkInstances and goes to StubDataSource.updateInstances, while the
	 * single-Instance updateInstance above goes to StubDataSource.updateInstance.
	 */
	@Override
	public void updateInstance(BulkInstances bulkInstances) throws ServiceException {
		StubDataSource.updateInstances(bulkInstances);
	}

	@Override
	public Boolean checkInstance(Integer instanceId) throws ServiceException {
		// Reports that no job chain uses the instance, so removal is never blocked.
		return false;
	}

	@Override
	public List<Instance> getInstanceList() throws ServiceException {
		return StubDataSource.getInstanceList();
	}

	@Override
	public List<String> getResponeTimezoneFromOtherServer( BulkInstanceCredentials bulkInstanceCredentials )
			throws ServiceException {
		return null;
	}
}
