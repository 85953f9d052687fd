/*
 * Raises a job alert by starting a failing job and checks that a rule limited by InstanceName
 * counts only its own instance's failure. A second failing job on another instance is started too,
 * so exactly one active alert shows the filter at work. The job details page then shows the alert,
 * opens its details and dismisses it.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.openqa.selenium.By;
import org.junit.jupiter.api.Test;

/**
 * A job rule's alert: a job of the rule's instance fails when started from the jobs page, the job
 * details show the alert under the rule, its details open, and it is dismissed.
 */
class AlertJobTest extends AlertBrowserTest {

    @Test
    void failedRunRaisesAnAlertThatIsOpenedAndDismissed() throws Exception {
        String instance = unique("ALJ");
        String job = unique("Failing ");
        job(job, instance(instance), "RAISERROR('boom', 16, 1)");
        String other = unique("Elsewhere ");
        job(other, instance(unique("ALO")), "RAISERROR('boom', 16, 1)");
        String name = unique("Failures ");
        // The rule has type 0 and severity 3. This returned record is used for the final count,
        // while heldRule reads the rule again after the runs.
        ObjectNode rule = rule(name, 0, 3, "InstanceName=" + instance);

        openJobs();
        gear(job, "startMenuitem");
        gear(other, "startMenuitem");
        assertEquals(1, activeAlerts(heldRule(name)));

        // Job names contain spaces, so the name is URL-encoded as UTF-8 for the query string.
        open("/jobs-details-view?jobName=" + URLEncoder.encode(job, StandardCharsets.UTF_8));
        assertTrue(pageText().contains(name), pageText());
        clickText("a.show-hide-details", "Show Details");
        clickText("a.alert-link", job);
        String details = driver.findElement(By.cssSelector(".z-window-modal")).getText();
        assertTrue(details.contains(name) && details.contains(instance) && details.contains("Failed"), details);
        press("closeButton");

        clickText(".alerts-grid a", "Dismiss");
        assertTrue(answer("Yes"));
        assertEquals(0, activeAlerts(rule));
        assertFalse(pageText().contains(name), pageText());
    }
}
