/*
 * Answers queries for alert types, severities, database names, the WMI namespace and performance
 * objects from StubDataSource. Every method passes its arguments unchanged and returns the
 * StubDataSource result, and the class keeps no state.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.PerformanceObject;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobAlertService;

import java.util.List;

import lombok.NonNull;

public class RemoteJobAlertServiceStub implements RemoteJobAlertService {

    @Override
    public List<RemoteJobAlertType> getAlertTypes() throws ServiceException {
        return StubDataSource.getAlertTypes();
    }

    @Override
    public List<String> getDatabaseNames(List<String> instanceIds) throws ServiceException {
        return StubDataSource.getDatabaseNames(instanceIds);
    }

    @Override
    public List<RemoteJobAlertSeverity> getAlertSeverities() throws ServiceException {
        return StubDataSource.getAlertSeverities();
    }

    @Override
    public String getWmiNamespace(int instanceId) throws ServiceException {
        return StubDataSource.getWmiNamespace(instanceId);
    }

    @Override
    public List<PerformanceObject.PerformanceObjectName> getPerformanceObjectNames(int instanceId) throws ServiceException {
        return StubDataSource.getPerformanceObjectNames(instanceId);
    }

    @Override
    public PerformanceObject getPerformanceObject(int instanceId, @NonNull String objectName) throws ServiceException {
        return StubDataSource.getPerformanceObject(instanceId, objectName);
    }

}
