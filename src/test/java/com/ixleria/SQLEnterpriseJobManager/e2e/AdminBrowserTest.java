/*
 * Shared base for the administration browser tests, built on JobBrowserTest's helpers. It puts
 * users straight into store().accounts, signs in as another user by dropping the cookies and
 * filling in the login form, and drives the user wizard: openUsers, then addUser or pickRole. It
 * also replaces row and listed so they match a cell's whole text.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import java.time.Duration;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.coreservice.Accounts;

/**
 * What the administration tests share, beside the job tests' helpers (signed in as admin): users
 * held by the stand-in without the wizard, signing in as another user, and the gestures of the
 * user wizard. A user added by the console signs in with its own name as its password.
 */
abstract class AdminBrowserTest extends JobBrowserTest {

    /** The name of the SQL Job Manager application, whose preferences the console keeps. */
    protected static final int APPLICATION = 2;

    /** A unique Windows user name, DOMAIN\\user as the user wizard wants it. */
    protected static String domainUser(String prefix) {
        // The Java escape yields one backslash: CORP\ followed by the unique name.
        return "CORP\\" + unique(prefix);
    }

    /** Holds a user with this role (Accounts.USER, ...) and e-mail, its own name as its password. */
    protected static Accounts.User heldUser(String name, String role, String email) throws Exception {
        return store().accounts.addUser(name, email, true, role, name);
    }

    /** Signs out and signs in again as this user. */
    protected void signInAs(String user, String password) throws Exception {
        // With the cookies gone, the next page load no longer carries the current session.
        driver.manage().deleteAllCookies();
        open("/login/login.zul");
        driver.findElement(By.name("j_username")).sendKeys(user);
        driver.findElement(By.name("j_password")).sendKeys(password);
        driver.findElement(By.id("loginButton")).click();
        // Waits up to 20 seconds to leave /login/, so a rejected sign-in ends in a timeout instead
        // of returning.
        new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> !d.getCurrentUrl().contains("/login/"));
    }

    /** Opens the administration page's user wizard. */
    protected void openUsers() throws Exception {
        open("/administration");
        click("manageUsersLink");
    }

    /** Adds a user in the user wizard with this role (as the role list names it) and finishes. */
    protected void addUser(String name, String role) {
        press("addUserButton");
        type("txtUserName", name);
        pickRole(role);
        press("Submit");
    }

    /** Picks a role in the open add or edit user step. */
    protected void pickRole(String role) {
        // Opens the dropdown with its button. The items are then found by CSS across the page,
        // which is why only displayed items are considered below.
        zk("cbRole").findElement(By.cssSelector(".z-combobox-button")).click();
        waitForZk();
        for (WebElement item : driver.findElements(By.cssSelector(".z-combobox-popup .z-comboitem"))) {
            // The match is exact after trimming, so one role name that is a prefix of another
            // cannot pick the wrong item.
            if (item.isDisplayed() && item.getText().trim().equals(role)) {
                item.click();
                waitForZk();
                return;
            }
        }
        // The failure message includes the page text to show which roles were offered.
        throw new AssertionError("No role " + role + " in: " + pageText());
    }

    /**
     * The row of a list showing this text in a cell of its own (a cell with a checkbox holds a
     * non-breaking space before its text).
     */
    @Override
    protected WebElement row(String text) {
        // Throws NoSuchElementException when no row matches, while listed returns false in that
        // case.
        return driver.findElement(By.xpath(rowPath(text)));
    }

    @Override
    protected boolean listed(String text) {
        return !driver.findElements(By.xpath(rowPath(text))).isEmpty();
    }

    private static String rowPath(String text) {
        return "//tr[contains(@class,'z-listitem')][.//*[normalize-space(translate(text(), '\u00a0', ' '))='" + text + "']]";
    }

    /** The text of the page's action bar (actionLinksDiv). */
    protected String actions() {
        // The visible text of the bar, used to check which actions this user is offered.
        return zk("actionLinksDiv").getText();
    }
}
