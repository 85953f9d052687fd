package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.SQLJobManagerRestClient;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;

/**
 * Contains methods to manage the instance licenses.
 */
public abstract class LicensingService {

    /**
     * Name constant for this service. Its static methods throw RestException directly rather than
     * ServiceException.
     */
    public static final String SERVICE = "LicensingService";

    /**
     * Returns the current license details from the back end this service stands for.
     */
    public abstract LicenseDetails getLicenseDetail() throws ServiceException;

    /**
     * Sets a license key in the back end this service stands for.
     */
    public abstract LicenseDetails setLicenseKey(String licenseKey) throws ServiceException;

    /**
     * Returns the current license details.
     */
    public static LicenseDetails getLicenseDetails() throws RestException {
        // Each call builds a new REST client, so no client state is shared between calls.
        SQLJobManagerRestClient client = new SQLJobManagerRestClient();
        return client.getLicenseDetails();

    }

    /**
     * Sets a license key.
     *
     * @param licenseKey The new license key.
     * @return The current license details.
     * @throws RestException ProgramError
     */
    public static LicenseDetails setLicense(String licenseKey) throws RestException {
        // Builds a new client per call, as getLicenseDetails does.
        SQLJobManagerRestClient client = new SQLJobManagerRestClient();
        return client.setLicense(licenseKey);
    }
}
