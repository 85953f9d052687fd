package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/**
 * The project's own stub back end, chosen by backend.mode=stub (the build runs this test in a JVM
 * of its own with that setting, and no core service): it signs in its own accounts and every list
 * page opens on its data and pages on.
 */
class StubModeTest extends BrowserTest {

    @Test
    void listPagesOpenOnTheStubDataAndPagePastTheFirst() throws Exception {
        signIn("TEST\\admin", "admin");
        for (String page : List.of("/instances", "/jobs", "/job-chains", "/alert-rules", "/task-scheduler", "/job-history",
                "/task-history", "/audit-logs", "/job-trends", "/job-overlap")) {
            open(page);
            // Some lists load in a worker after the page shows.
            waitUntil(() -> !driver.findElements(By.cssSelector("tr.z-listitem, tr.z-row")).isEmpty());
        }

        open("/jobs");
        String first = driver.findElement(By.cssSelector("tr.z-listitem")).getText();
        driver.findElement(By.cssSelector(".z-paging-next")).click();
        waitForZk();
        assertNotEquals(first, driver.findElement(By.cssSelector("tr.z-listitem")).getText(), pageText());
    }
}
