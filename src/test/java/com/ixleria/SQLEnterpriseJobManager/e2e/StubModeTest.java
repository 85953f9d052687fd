/*
 * Signs in with a stub account and opens each list page until it has rows. It then checks that the
 * alert rules' Enabled options are named. It reopens the jobs page three times and waits for each
 * busy mask to clear, and replays in script the order in which a mask was left behind. Finally it
 * pages the job list, runs two gear actions in a row and loads the schedule's calendar.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * The project's own stub back end, chosen by backend.mode=stub (the build runs this test in a JVM
 * of its own with that setting, and no core service): it signs in its own accounts, every list
 * page opens on its data and pages on, the jobs page clears its loading mask each time it opens,
 * the job list takes one gear action after another, the alert rules' Enabled options are named, and
 * the schedule's calendar loads with its task runs named.
 */
class StubModeTest extends BrowserTest {

    @Test
    void listPagesOpenOnTheStubDataAndPagePastTheFirst() throws Exception {
        // The stub back end signs in its own account, whose name carries a domain.
        signIn("TEST\\admin", "admin");
        for (String page : List.of("/instances", "/jobs", "/job-chains", "/alert-rules", "/task-scheduler", "/job-history",
                "/task-history", "/audit-logs", "/job-trends", "/job-overlap")) {
            open(page);
            // Some lists load in a worker after the page shows.
            waitUntil(() -> !driver.findElements(By.cssSelector("tr.z-listitem, tr.z-row")).isEmpty());
        }

        // The alert rules' Enabled options (the stub's True / False) show as words.
        open("/alert-rules");
        String options = driver.findElement(By.cssSelector(".ixleria-cwf-groupbox.enabled")).getText();
        // The options text begins with the group's title, followed by True and False, one per
        // line.
        assertTrue(options.startsWith("Enabled\nTrue\nFalse\n"), options);

        // Opened afresh, the jobs page loads its list twice (composing, then the client info); the
        // mask of each load comes off, whichever order the client runs them in.
        for (int i = 0; i < 3; i++) {
            open("/instances");
            open("/jobs");
            waitUntil(() -> driver.findElements(By.cssSelector(".z-apply-mask")).isEmpty());
        }
        // The order that left it now and then: a load's clearing still queued when the next
        // load's mask comes (as the server's command gives it), then that load's clearing.
        script("var w = zk.Widget.$('$jobListbox').parent;"
                + " Utils.waitForListToLoad('jobListbox', 1); zk.doAfterAuResponse();"
                + " zAu.cmd0.showBusy(w, 'Loading');"
                + " Utils.waitForListToLoad('jobListbox', 1); zk.doAfterAuResponse();");
        // Gives the queued callbacks time to run before the mask is checked.
        Thread.sleep(500);
        assertTrue(driver.findElements(By.cssSelector(".z-apply-mask")).isEmpty(), pageText());
        // Going to the next page must change the first row.
        String first = driver.findElement(By.cssSelector("tr.z-listitem")).getText();
        driver.findElement(By.cssSelector(".z-paging-next")).click();
        waitForZk();
        assertNotEquals(first, driver.findElement(By.cssSelector("tr.z-listitem")).getText(), pageText());

        // A gear menu action leaves the list usable for the next one.
        open("/jobs");
        // Disable, then enable, each through a fresh click on Job name 1's gear image; afterwards
        // no mask may be left over the list.
        for (String action : List.of("disableMenuitem", "enableMenuitem")) {
            driver.findElement(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='Job name 1']]//img[contains(@src,'gear')]"))
                    .click();
            waitForZk();
            click(action);
        }
        assertTrue(driver.findElements(By.cssSelector(".z-apply-mask")).isEmpty(), pageText());

        // The schedule's calendar loads the stub's runs.
        open("/schedule");
        // Waits up to 90 s for the calendar's mask to clear.
        new WebDriverWait(driver, Duration.ofSeconds(90)).until(d -> d.findElements(By.cssSelector(".z-apply-mask")).isEmpty());
        assertFalse(driver.findElements(By.cssSelector(".z-calendars-more")).isEmpty(), pageText());
        // Something must be crowded into a more button, and the first event drawn must end with
        // the stub task's run label.
        assertTrue(driver.findElement(By.cssSelector(".z-calevent")).getText().endsWith("TASK_0 (SERVER0)"), pageText());
    }
}
