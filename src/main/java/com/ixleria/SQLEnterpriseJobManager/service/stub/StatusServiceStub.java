/*
 * Reports fixed placeholder URLs for the core and SJM services and a running status for each,
 * without contacting either service.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.StatusService;
import com.ixleria.common.rest.ServiceStatusResponse;

public class StatusServiceStub implements StatusService 
{

    @Override
    public String getCoreServiceUrl() throws ServiceException 
    {
        return "http://DUMMY_CORE_SERVICE_URL";
    }

    @Override
    public String getSJMServiceUrl() throws ServiceException 
    {
        return "http://DUMMY_SJM_SERVICE_URL";
    }

    @Override
    public ServiceStatusResponse getCoreServiceRunningStatus() throws ServiceException 
    {
        // Each call builds a new response and calls canRun() on it before returning it.
        ServiceStatusResponse response = new ServiceStatusResponse();
        response.canRun();

        return response;
    }

    @Override
    public ServiceStatusResponse getSJMRunningStatus() throws ServiceException 
    {
        ServiceStatusResponse response = new ServiceStatusResponse();
        response.canRun();

        return response;
    }
}
