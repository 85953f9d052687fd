package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.PerformanceObject;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Interface for remote job alert services.
 *
 */
public interface RemoteJobAlertService {

    /**
     * Name constant for this service. getDatabaseNames takes instance ids as Strings, but the WMI
     * and performance methods take a primitive int instanceId. Performance object names use the
     * nested type PerformanceObject.PerformanceObjectName. getPerformanceObject looks up one
     * object by its String name.
     */
    public static final String SERVICE = "RemoteJobAlertService";

    /**
     * Get list of alert types for remote job.
     *
     * @return
     * @throws ServiceException
     */
    public List<RemoteJobAlertType> getAlertTypes() throws ServiceException;


    /**
     * Get list of database names for remote job.
     *
     * @param instanceIds
     * @return
     * @throws ServiceException
     */
    public List<String> getDatabaseNames(List<String> instanceIds) throws ServiceException;


    /**
     * Get list of Alert Severities for remote Job.
     *
     * @return
     * @throws ServiceException
     */
    public List<RemoteJobAlertSeverity> getAlertSeverities() throws ServiceException;

    /**
     * Get WMI Namespace.
     *
     * @param instanceId
     * @return
     * @throws ServiceException
     */
    String getWmiNamespace(int instanceId) throws ServiceException;


    /**
     * Get List of performance object names.
     *
     * @param instanceId
     * @return
     * @throws ServiceException
     */
    List<PerformanceObject.PerformanceObjectName> getPerformanceObjectNames(int instanceId) throws ServiceException;


    /**
     * Get Performance object list.
     *
     * @param instanceId
     * @param objectName
     * @return
     * @throws ServiceException
     */
    PerformanceObject getPerformanceObject(int instanceId, String objectName) throws ServiceException;
}
