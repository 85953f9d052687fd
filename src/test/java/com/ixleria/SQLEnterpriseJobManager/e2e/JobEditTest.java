/*
 * Drives the edit wizard from the job list's gear menu and checks the store's records or the
 * wizard's fields afterwards. The second test opens two edits in two tabs on jobs held on the same
 * two instances, and submits only the first.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.coreservice.JobsArea;

/**
 * Renaming a job and changing its description through the edit wizard. A job on two instances
 * goes through the choice of instances first, each tab for its own job.
 */
class JobEditTest extends JobBrowserTest {

    @Test
    void jobIsRenamed() throws Exception {
        String name = unique("Edited ");
        job(name, instance(unique("EDT")), "SELECT 1");
        openJobs();

        gear(name, "editMenuitem");
        // The new name keeps the old one as a prefix, so it stays unique per run.
        type("jobName", name + " v2");
        type("descriptionTextbox", "changed");
        next(5);
        press("Submit");
        assertTrue(answer("OK"), pageText());

        assertTrue(listed(name + " v2"), pageText());
        assertEquals("changed", held(name + " v2").path("description").asText());
    }

    @Test
    void eachTabEditsTheJobOnSeveralInstancesItChose() throws Exception {
        String first = unique("Twice ");
        String second = unique("Twice ");
        List<Integer> instances = List.of(instance(unique("TW1")), instance(unique("TW2")));
        for (String name : List.of(first, second)) {
            // Each job goes onto both instances, so the edit wizard first asks which instances to
            // edit.
            JobsArea.add(store(), remoteJob(name, "SELECT 1"), instances, store().accounts.userNamed("admin"));
        }
        openJobs();
        gear(first, "editMenuitem");

        // The second tab's edit is opened and abandoned before the first tab submits. The first
        // tab's wizard must still hold its own job's name.
        String firstTab = openJobsInNewTab();
        gear(second, "editMenuitem");
        driver.close();
        driver.switchTo().window(firstTab);
        press("Submit");

        assertEquals(first, zk("jobName").getAttribute("value"), pageText());
    }
}
