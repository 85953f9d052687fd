/*
 * Reports running status and base URLs for the Core service, through the static CoreServiceFacade,
 * and for the SJM service, through a new SQLJobManagerRestClient built on each call. Every method
 * wraps any exception in a ServiceException that keeps the original as its cause and names which
 * check failed.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.CoreServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.service.StatusService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.SQLJobManagerRestClient;
import com.ixleria.common.rest.ServiceStatusResponse;

public class StatusServiceRest implements StatusService {
    @Override
    public ServiceStatusResponse getCoreServiceRunningStatus() throws ServiceException {
        try {
            return CoreServiceFacade.getServiceStatus();
        }
        catch (Exception e)
        {
            throw new ServiceException("Cannot check Core service status", e);
        }
    }

    @Override
    public ServiceStatusResponse getSJMRunningStatus() throws ServiceException {
        try {
            // No client is kept between calls, so each status check builds its own.
            SQLJobManagerRestClient sc = new SQLJobManagerRestClient();
            return sc.getServiceStatus();
        }
        catch (Exception e)
        {
            throw new ServiceException("Cannot check SJM service status", e);
        }
    }

    @Override
    public String getCoreServiceUrl() throws ServiceException {
        try {
            // The refresh is called before the URL is read, and a failure in either step is
            // reported as the same ServiceException.
            CoreServiceFacade.refreshServiceBaseUrl();
            return CoreServiceFacade.getServiceUrl();
        }
        catch (Exception e)
        {
            throw new ServiceException("Cannot get core service URL", e);
        }
    }

    @Override
    public String getSJMServiceUrl() throws ServiceException {
        try {
            SQLJobManagerRestClient sc = new SQLJobManagerRestClient();
            return sc.getServiceBaseUrl();
        }
        catch (Exception e)
        {
            throw new ServiceException("Cannot get SJM service URL", e);
        }
    }
}
