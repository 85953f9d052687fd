/*
 * Checks that the page size a user types into the jobs list is stored as that user's preference
 * and applied again after a fresh sign-in. Two jobs are held on one instance so the list shows at
 * least two rows before the size drops to one, and the stored value is then read back from
 * store().
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

import standin.coreservice.Accounts;

/** A user's items per page on the jobs list is kept for the user and applied in the next session. */
class AdminItemsPerPageTest extends AdminBrowserTest {

    @Test
    void itemsPerPageIsKeptForTheUser() throws Exception {
        int instanceId = instance(unique("IPP"));
        job(unique("Page job "), instanceId, "SELECT 1");
        job(unique("Page job "), instanceId, "SELECT 2");
        String name = domainUser("IPP");
        int userId = heldUser(name, Accounts.USER, "").getId();
        signInAs(name, name);
        openJobs();
        assertTrue(rows() >= 2, pageText());

        type("pageSizeSpinner", "1");
        assertEquals(1, rows(), pageText());

        signInAs(name, name);
        openJobs();
        assertEquals(1, rows(), pageText());
        assertEquals("1", store().accounts.preference(APPLICATION, userId, "sql-job-manager-job-view-list-page-size-key"));
    }

    /**
     * Counts the rows the ZK listbox renders on the current page, so with a page size of one it
     * gives 1 however many jobs exist.
     */
    private int rows() {
        return driver.findElements(By.cssSelector("tr.z-listitem")).size();
    }
}
