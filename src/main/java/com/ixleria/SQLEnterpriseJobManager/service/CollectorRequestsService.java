package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestModel;
import com.ixleria.SQLEnterpriseJobManager.domain.VersionInfo;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Performs requests to the Collector.
 */
public interface CollectorRequestsService {

    /**
     * Service name for this contract. Any code that looks it up must use this exact string.
     */
    static final String SERVICE = "CollectorRequestsService";

    /**
     * Obtains the collector service information.
     *
     * @return the collector's information.
     * @throws com.ixleria.SQLEnterpriseJobManager.exception.ServiceException is thrown when an error occurs getting the version information.
     */
    VersionInfo getVersionInfo() throws ServiceException;

    /**
     * Requests the collector to run a collection now on the given servers.
     *
     * @param registeredServers A list with all servers to perform the capture.
     *
     * @return A list with the modified elements, containing the status
     *         of the process on each server and any error if exists.
     *
     * @throws com.ixleria.SQLEnterpriseJobManager.exception.ServiceException is thrown when an error occurs while running the capture.
     */
    List<CollectNowRequestModel> doCollectNow(List<CollectNowRequestModel> registeredServers) throws ServiceException;
}
