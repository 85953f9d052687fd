/*
 * Checks that a user added through the user wizard with the Read Only role meets no changing
 * actions on the jobs and instances pages. The job is held before the user exists, and the user is
 * added while the test is signed in as administrator. The test then signs in as that user, whose
 * password is its name.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/**
 * A Read Only user added in the user wizard signs in (its name is its password) and finds the
 * create, edit and delete actions of the instances and jobs pages gone (the job's gear menu offers
 * neither copying nor building a calendar), the job opening for viewing only.
 */
class AdminReadOnlyTest extends AdminBrowserTest {

    @Test
    void readOnlyUserFindsTheChangingActionsGone() throws Exception {
        String instance = unique("RO");
        String job = unique("Read only job ");
        job(job, instance(instance), "SELECT 1");
        String reader = domainUser("VIEW");
        openUsers();
        addUser(reader, "Read Only");

        signInAs(reader, reader);
        openJobs();
        assertFalse(actions().contains("Add Job"), actions());
        select(job);
        assertTrue(actions().contains("View job properties"), actions());
        // The gear menu must be opened first, because the displayed state of its items is only
        // meaningful while the menu is showing.
        row(job).findElement(By.cssSelector("img[src*='gear']")).click();
        waitForZk();
        assertFalse(zk("buildCalendar").isDisplayed() || zk("copyMenuitem").isDisplayed(), pageText());
        open("/instances");
        // The instances page shows a message box when it opens, and it must be answered before the
        // page's actions can be read.
        answer("OK");
        assertFalse(actions().contains("Add Instance") || actions().contains("Edit Credentials"), actions());
        assertTrue(pageText().contains("Welcome back, " + reader), pageText());
    }
}
