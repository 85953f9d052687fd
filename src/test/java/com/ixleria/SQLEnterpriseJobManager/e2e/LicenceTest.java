/*
 * Signs in, opens the licence-expired page and tries to apply a key through the manage-licence
 * link. The test expects the page to stay put and the key to be refused.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** In REST mode the core service's licence is never valid, and no key makes it so. */
class LicenceTest extends BrowserTest {

    @Test
    void licenceExpiredPageStaysAndManageLicenseRefusesAKey() throws Exception {
        signIn("admin", "admin");
        open("/license-expired");
        // The page stays on its own address and is not sent on elsewhere.
        assertTrue(driver.getCurrentUrl().endsWith("/license-expired"), driver.getCurrentUrl());

        click("manageLicenseLink");
        WebElement key = zk("licenseKeyTextBox");
        key.sendKeys("AAAA-BBBB-CCCC-DDDD");
        click("applyButton");

        // The refusal shows up as a ZK message box whose text says the key is not valid.
        assertTrue(driver.findElement(By.cssSelector(".z-messagebox")).getText().contains("not valid"),
                pageText());
    }
}
