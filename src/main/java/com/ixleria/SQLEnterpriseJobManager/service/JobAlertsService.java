package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.JobAlertType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Contract class for any service related to job alerts.
 */
public interface JobAlertsService {
    /**
     * Service name for this contract. Any code that looks it up must use this exact string.
     */
    static final String SERVICE = "JobAlertsService";

    /**
     * Obtains a list of all the possible job alert types.
     *
     * @return a  list of {@link JobAlertType} instance with all the available types.
     * @throws com.ixleria.SQLEnterpriseJobManager.exception.ServiceException is thrown when an error occurs getting the alert types.
     */
    List<JobAlertType> getJobAlertTypes() throws ServiceException;
}
