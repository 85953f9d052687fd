package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.common.rest.ServiceStatusResponse;

/**
 * A service that provides information about the service statuses.
 */
public interface StatusService {

    /**
     * Name constant for this service.
     */
    public static final String SERVICE = "StatusService";

    /**
     * Core service URL, the counterpart of getSJMServiceUrl. It is returned as a String, not a URI
     * object.
     */
    public String getCoreServiceUrl() throws ServiceException;

    /**
     * @return The URI to contact service.
     *
     * @throws ServiceException
     */
    public String getSJMServiceUrl() throws ServiceException;

    /**
     * Get status of the core service.
     * @return
     * @throws ServiceException
     */
    public ServiceStatusResponse getCoreServiceRunningStatus()throws ServiceException;

    /**
     * Gets if the Service is running or not.
     *
     * @return The current status of the Service.
     *
     * @throws ServiceException
     */
    public ServiceStatusResponse getSJMRunningStatus() throws ServiceException;
}
