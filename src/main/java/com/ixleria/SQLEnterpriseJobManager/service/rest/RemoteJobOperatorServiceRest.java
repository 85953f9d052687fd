/*
 * Looks up remote job operators through the RestClientFacade singleton. It fetches either a list
 * for a set of instance ids or a single operator by operator id and instance id, passing the
 * arguments on unchanged.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobOperatorService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class RemoteJobOperatorServiceRest implements RemoteJobOperatorService {

    /**
     * Both lookups share this one facade reference.
     */
    private RestClientFacade client = RestClientFacade.INSTANCE;
    
    public RemoteJobOperatorServiceRest() {
    }

    @Override
    public List<RemoteJobOperator> getOperators(List<String> instanceIDs) throws ServiceException {

        return client.getOperators(instanceIDs);
    }

    @Override
    public RemoteJobOperator getOperator(Integer id, Integer instanceId) throws ServiceException {
        return client.getOperator(id, instanceId);
    }

}
