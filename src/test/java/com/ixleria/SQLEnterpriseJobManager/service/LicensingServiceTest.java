/*
 * Puts the facade into stub mode, takes the licensing service it hands out, and checks that it is
 * the stub class. Neither the current licence nor a newly set key may then get status OK. Real
 * mode is restored in finally, and the last assertion shows that the facade has left the stub
 * class, since the mode is shared by all tests.
 */
package com.ixleria.SQLEnterpriseJobManager.service;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.LicenseStatus;
import com.ixleria.SQLEnterpriseJobManager.facade.ConfigurationFacade;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.service.stub.LicensingServiceStub;

import org.junit.jupiter.api.Test;

/**
 * The licence check goes through the service the back-end mode selects; the stub back end refuses
 * the licence and every key too.
 */
class LicensingServiceTest {

    @Test
    void stubModeRefusesTheLicenceAndAnyKey() throws Exception {
        ConfigurationFacade.INSTANCE.enableStubMode();
        try {
            LicensingService service = ServiceFacade.INSTANCE.getLicensingService();

            assertInstanceOf(LicensingServiceStub.class, service);
            assertNotEquals(LicenseStatus.OK, service.getLicenseDetail().getStatus());
            assertNotEquals(LicenseStatus.OK, service.setLicenseKey("AAAA-BBBB-CCCC-DDDD").getStatus());
        } finally {
            ConfigurationFacade.INSTANCE.enableRealMode();
        }
        assertFalse(ServiceFacade.INSTANCE.getLicensingService() instanceof LicensingServiceStub);
    }
}
