package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceSummary;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Interface classed used for summary page services.
 */
public interface SummaryService {

    /**
     * Name constant for this service.
     */
    public static final String SERVICE = "SummaryService";


    /**
     * Get the instance summary container objects.
     *
     * @return InstanceSummary object.
     *
     * @throws ServiceException ProgramError
     */
    public InstanceSummary getInstanceSummary() throws ServiceException;


    /**
     * Returns the alert rules as a list of AlertRule.
     */
    public List<AlertRule> getRuleSummary() throws ServiceException;

}
