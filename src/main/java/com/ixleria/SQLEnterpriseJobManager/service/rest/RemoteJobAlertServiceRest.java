/*
 * Serves alert lookups by delegating to the RestClientFacade held in the client field: alert
 * types, severities, database names, WMI namespaces and performance objects. Every method passes
 * its arguments straight through and returns the facade's result, except getDatabaseNames, which
 * copies the returned names into a new list.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.PerformanceObject;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobAlertService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class RemoteJobAlertServiceRest implements RemoteJobAlertService {
    
    /**
     * Taken from the singleton once per instance; every method in this class calls the facade
     * through this reference.
     */
    private RestClientFacade client = RestClientFacade.INSTANCE;
    
    public RemoteJobAlertServiceRest() {
        
    }

    @Override
    public List<RemoteJobAlertType> getAlertTypes() throws ServiceException {
        return client.getAlertTypes();
    }

    @Override
    public List<String> getDatabaseNames(List<String> instanceIds) throws ServiceException {
        // Makes a fresh LinkedList and fills it by iterating the facade's result, keeping the same
        // order. The caller can then change the returned list without touching the collection the
        // facade returned.
        List<String> databaseNames = new LinkedList<String>();
        CollectionUtils.addAll(databaseNames, client.getDatabaseNames(instanceIds).iterator());
        return databaseNames;
    }

    @Override
    public List<RemoteJobAlertSeverity> getAlertSeverities() throws ServiceException {
        return client.getAlertSeverities();
    }

    @Override
    public String getWmiNamespace(int instanceId) throws ServiceException {
        return client.getWmiNamespace(instanceId);
    }

    @Override
    public List<PerformanceObject.PerformanceObjectName> getPerformanceObjectNames(int instanceId)
            throws ServiceException {
        return client.getPerformanceObjectNames(instanceId);
    }

    @Override
    public PerformanceObject getPerformanceObject(int instanceId, String objectName) throws ServiceException {
        return client.getPerformanceObject(instanceId, objectName);
    }

}
