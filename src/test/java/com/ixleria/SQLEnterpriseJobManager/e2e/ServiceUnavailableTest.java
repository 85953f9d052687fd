package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.ConsoleLauncher;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.SQLJobManagerRestClient;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;

/**
 * The core service going down after sign-in: the product's pages (its own navigation bar, not the
 * harness copy) show the service-unavailable message, whether the page's own load fails or not.
 */
class ServiceUnavailableTest extends BrowserTest {

    @Test
    void pagesShowTheServiceUnavailableMessageOnceTheCoreServiceIsDown() throws Exception {
        String restUrl = System.getProperty("rest.url");
        ConsoleLauncher product = ConsoleLauncher.start(null, 0, false);
        try {
            driver.get("http://localhost:" + product.getPort() + "/login/login.zul");
            driver.findElement(By.name("j_username")).sendKeys("admin");
            driver.findElement(By.name("j_password")).sendKeys("admin", Keys.ENTER);
            waitForZk();
            System.setProperty("rest.url", "http://localhost:1");
            for (String page : new String[] { "/jobs", "/instances", "/administration" }) {
                driver.get("http://localhost:" + product.getPort() + page);
                waitForZk();
                assertTrue(pageText().contains("SQL Enterprise Manager service is unavailable."), page + ": " + pageText());
            }
        } finally {
            System.setProperty("rest.url", restUrl);
            SQLJobManagerRestClient.isServiceAvailable = true;
            product.stop();
        }
    }
}
