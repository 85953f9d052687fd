/*
 * Creates two jobs on one instance and sets this user's page size to 1, so each job sits on its
 * own page. Leaving a page with a job selected asks the question; ticking "do not show again" and
 * answering Yes stores "true" under KEY. The question must then stay away when paging back and
 * again after a fresh sign-in.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

import standin.coreservice.Accounts;

/**
 * A question with "do not show this warning again" (leaving a page of the jobs list with a job
 * selected): once ticked and answered, it is not asked again, in this session or the next.
 */
class AdminDontShowAgainTest extends AdminBrowserTest {

    /**
     * The preference the answer is stored under, per application and user.
     */
    private static final String KEY = "job-list-can-navigate";

    @Test
    void answeredQuestionIsNotAskedAgain() throws Exception {
        int instanceId = instance(unique("DSA"));
        job(unique("Ask job "), instanceId, "SELECT 1");
        job(unique("Ask job "), instanceId, "SELECT 2");
        String name = domainUser("DSA");
        int userId = heldUser(name, Accounts.USER, "").getId();
        // Set before signing in, so two jobs make two pages and the next and previous buttons can
        // be used.
        store().accounts.setPreference(APPLICATION, userId, "sql-job-manager-job-view-list-page-size-key", "1");
        signInAs(name, name);
        openJobs();

        selectFirstAndPage(".z-paging-next");
        assertTrue(pageText().contains("Do not show this warning again"), pageText());
        // Ticks the do-not-show-again control before answering.
        press("resetPreference");
        answer("Yes");
        assertEquals("true", store().accounts.preference(APPLICATION, userId, KEY));

        // A selection is made again, so only the stored preference can explain why the question is
        // missing.
        selectFirstAndPage(".z-paging-previous");
        assertFalse(pageText().contains("Do not show this warning again"), pageText());

        // The second sign-in starts a new session, so the preference has to come from the store.
        signInAs(name, name);
        openJobs();
        selectFirstAndPage(".z-paging-next");
        assertFalse(pageText().contains("Do not show this warning again"), pageText());
    }

    private void selectFirstAndPage(String pagingButton) {
        // Ticks the checkbox of the first row, which is the only row on the page at a page size of
        // 1.
        driver.findElement(By.cssSelector("tr.z-listitem .z-listitem-checkable")).click();
        waitForZk();
        driver.findElement(By.cssSelector(pagingButton)).click();
        waitForZk();
    }
}
