/*
 * Sets the principal that NegotiationFilter reports as the Windows user, then opens the negotiate
 * page. A known user must end on the index page, and an unknown one on the login page with its
 * error.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.sso.NegotiationFilter;

/** Single sign-on: the Windows sign-in's stand-in names the user, /sso/negotiate.zul signs them in. */
class SsoTest extends BrowserTest {

    /**
     * The principal is a system property, so it is cleared after each test to keep it from
     * carrying over to the next one.
     */
    @AfterEach
    void forgetPrincipal() {
        System.clearProperty(NegotiationFilter.PRINCIPAL);
    }

    @Test
    void knownWindowsUserIsSignedInAndReachesTheIndex() throws Exception {
        System.setProperty(NegotiationFilter.PRINCIPAL, "WORKGROUP\\admin");

        driver.get(url("/sso/negotiate.zul?j_negotiate_check"));

        // Signed in, or the security filter would have sent the browser on to the login page.
        assertTrue(driver.getCurrentUrl().endsWith("/index.zul"), driver.getCurrentUrl());
    }

    @Test
    void unknownWindowsUserIsRefusedOnTheLoginPage() throws Exception {
        // The clock makes the user name unique, so it matches no account.
        System.setProperty(NegotiationFilter.PRINCIPAL, "WORKGROUP\\nobody" + System.nanoTime());

        open("/sso/negotiate.zul?j_negotiate_check");

        assertTrue(driver.getCurrentUrl().contains("/login/login.zul?login_error"), driver.getCurrentUrl());
        assertTrue(zk("loginError").isDisplayed());
    }
}
