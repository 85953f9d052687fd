/*
 * Reads and sets license details through RestClientFacade.INSTANCE, extending the LicensingService
 * class rather than implementing an interface as the sibling services do. setLicenseKey passes the
 * key to the facade's setLicense call and returns the LicenseDetails it reports back.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.LicensingService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

public class LicensingServiceRest extends LicensingService {

    public LicenseDetails getLicenseDetail() throws ServiceException {
        return RestClientFacade.INSTANCE.getLicenseDetails();
    }

    public LicenseDetails setLicenseKey(String licenseKey) throws ServiceException {
        return RestClientFacade.INSTANCE.setLicense(licenseKey);
    }
}
