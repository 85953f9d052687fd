/*
 * Implements CollectorRequestsService with no state of its own. Each method calls the
 * RestClientFacade singleton and returns its result, and ServiceException passes through uncaught.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestModel;
import com.ixleria.SQLEnterpriseJobManager.domain.VersionInfo;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.CollectorRequestsService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

/**
 * Collector requests over REST. Both calls are forwarded to RestClientFacade unchanged.
 */
public class CollectorRequestsServiceRest implements CollectorRequestsService {

    @Override
    public VersionInfo getVersionInfo() throws ServiceException {
        return RestClientFacade.INSTANCE.getVersionInfo();
    }

    @Override
    public List<CollectNowRequestModel> doCollectNow(List<CollectNowRequestModel> registeredServers) throws ServiceException {
        // The server list goes to the client as given. The returned list comes from the client and
        // is not the argument.
        return RestClientFacade.INSTANCE.doCollectNow(registeredServers);
    }
}
