/*
 * Signs in, then changes the rest.url system property so that the console's later calls to the
 * core service fail. Each of three pages must then show the service-unavailable message.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The core service going down after sign-in: the product's pages (the build runs this test against
 * a console with the product's own navigation bar, not the harness copy) show the
 * service-unavailable message, whether the page's own load fails or not.
 */
class ServiceUnavailableTest extends BrowserTest {

    @Test
    void pagesShowTheServiceUnavailableMessageOnceTheCoreServiceIsDown() throws Exception {
        signIn("admin", "admin");
        // Set after sign-in, so only the pages opened afterwards meet the failing service.
        System.setProperty("rest.url", "http://localhost:1");
        for (String page : new String[] { "/jobs", "/instances", "/administration" }) {
            open(page);
            assertTrue(pageText().contains("SQL Enterprise Manager service is unavailable."), page + ": " + pageText());
        }
    }
}
