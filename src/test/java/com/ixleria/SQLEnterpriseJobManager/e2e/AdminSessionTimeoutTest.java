/*
 * Adds a user with a one-minute session timeout through the user wizard and checks that the list
 * row shows 00:01. It then signs in as that user and waits past the timeout; the next navigation
 * must land on the sign-in page.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/**
 * A user's session timeout set in the user wizard: signed in as that user, the session ends after
 * that long without use and the next page asks to sign in again.
 */
class AdminSessionTimeoutTest extends AdminBrowserTest {

    @Test
    void sessionEndsAfterTheUsersTimeout() throws Exception {
        String name = domainUser("TMO");
        openUsers();
        press("addUserButton");
        type("txtUserName", name);
        type("timeOutBox", "00:01");
        press("Submit");
        assertTrue(rowText(name).contains("00:01"), rowText(name));

        signInAs(name, name);
        openJobs();
        // Sleeps 65 seconds against the 60 set as 00:01, so the next request comes after the
        // session has ended; this makes the test take over a minute.
        Thread.sleep(65_000);
        // Clicking a navigation link forces a new request, which the expired session answers with
        // the sign-in page.
        driver.findElement(By.xpath("//a[text()='Instances']")).click();
        waitForZk();
        assertTrue(driver.getCurrentUrl().contains("/login/"), driver.getCurrentUrl());
    }
}
