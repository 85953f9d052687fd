/*
 * Signs in through the sign-in page with the administrator's right and wrong passwords and checks
 * where the browser ends up.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Signing in through the sign-in page, against the stand-in core service's administrator. */
class SignInTest extends BrowserTest {

    @Test
    void administratorSignsInAndReachesTheConsole() throws Exception {
        signIn("admin", "admin");

        // Once signed in, the browser has left the login pages and the console's main widget is
        // present.
        assertFalse(driver.getCurrentUrl().contains("/login/"), driver.getCurrentUrl());
        assertNotNull(zk("sejmApp"));
    }

    @Test
    void wrongPasswordIsRefusedWithTheLoginError() throws Exception {
        signIn("admin", "not-the-password");

        // A wrong password brings the browser back with login_error in the address and the error
        // shown.
        assertTrue(driver.getCurrentUrl().contains("login_error"), driver.getCurrentUrl());
        assertTrue(zk("loginError").isDisplayed());
    }
}
