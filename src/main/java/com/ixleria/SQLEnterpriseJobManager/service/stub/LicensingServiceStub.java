/*
 * Returns empty LicenseDetails objects instead of reading or storing a license, building a new
 * instance on each call.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.LicensingService;

public class LicensingServiceStub extends LicensingService {
    public LicenseDetails getLicenseDetail() throws ServiceException {
        LicenseDetails ld = new LicenseDetails();

        return ld;
    }

    public LicenseDetails setLicenseKey(String key) throws ServiceException {
        // The key is not used or kept, so the result is as empty as getLicenseDetail's.
        LicenseDetails ld = new LicenseDetails();

        return ld;
    }
}
