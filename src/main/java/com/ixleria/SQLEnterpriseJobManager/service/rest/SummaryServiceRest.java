/*
 * Passes requests for the instance summary and the alert-rule summary straight to the shared
 * RestClientFacade.INSTANCE and returns its results unchanged; no state is held here, and any
 * ServiceException comes from that facade.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceSummary;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.SummaryService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class SummaryServiceRest implements SummaryService {
    @Override
    public InstanceSummary getInstanceSummary() throws ServiceException {
        return RestClientFacade.INSTANCE.getInstanceSummary();
    }

    @Override
    public List<AlertRule> getRuleSummary() throws ServiceException {
        return RestClientFacade.INSTANCE.getRuleSummary();
    }
}
