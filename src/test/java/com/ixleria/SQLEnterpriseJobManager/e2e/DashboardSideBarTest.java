/*
 * Reads the five side-bar counts and the alerts data version. It then adds a fresh instance with
 * agentStatus 1, one failing job and one plain job, and reopens the dashboard to check that each
 * count moved by exactly what was added. Finally it follows the failed-jobs and agents links and
 * checks that each list shows the added item, with the jobs list leaving out the job that did not
 * fail.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/**
 * The side bar counts what is added (a new alert moving the alerts' data version), and a count's name
 * opens its list filtered to what it counts.
 */
class DashboardSideBarTest extends DashboardBrowserTest {

    @Test
    void countsFollowWhatIsHeldAndOpenTheirLists() throws Exception {
        rule(unique("Side bar "), 0, 2);
        openDashboard();
        int instances = count("monitoredInstances");
        int jobs = count("monitoredJobs");
        int failed = count("jobsReportedErrors");
        int agents = count("agentsNotRunning");
        int alerts = count("activeAlerts");
        // Takes the alerts field of the collector version reply as a long, to be compared after
        // the new alert is raised.
        long alertsVersion = core("GET", "/collector/version", null).path("alerts").asLong();

        String name = unique("SBR");
        int instanceId = instance(name);
        ObjectNode stopped = store().instances.get(instanceId).deepCopy();
        stopped.put("agentStatus", 1);
        store().instances.put(instanceId, stopped);
        String failing = unique("Failing ");
        failedJob(failing, instanceId);
        String fine = unique("Fine ");
        job(fine, instanceId, "SELECT 1");

        openDashboard();
        assertEquals(instances + 1, count("monitoredInstances"));
        // Two jobs were added, the failing one and the SELECT 1 one, so only this count grows by
        // two; the failed and agents counts each grow by one.
        assertEquals(jobs + 2, count("monitoredJobs"));
        assertEquals(failed + 1, count("jobsReportedErrors"));
        assertEquals(agents + 1, count("agentsNotRunning"));
        // Every rule of the run that takes in all jobs raises an alert on the failed one.
        assertTrue(count("activeAlerts") > alerts);
        // The new alert moves the data version the open pages poll, so they refresh by themselves.
        assertNotEquals(alertsVersion, core("GET", "/collector/version", null).path("alerts").asLong());

        press("jobsReportedErrors");
        assertTrue(driver.getCurrentUrl().endsWith("/jobs"), driver.getCurrentUrl());
        // The jobs page loads its list twice (composing, then the client info).
        waitUntil(() -> driver.findElements(By.cssSelector(".z-apply-mask")).isEmpty() && pageText().contains(failing));
        assertFalse(pageText().contains(fine), pageText());

        openDashboard();
        press("agentsNotRunning");
        assertTrue(driver.getCurrentUrl().endsWith("/instances"), driver.getCurrentUrl());
        assertTrue(pageText().contains(name), pageText());
    }
}
