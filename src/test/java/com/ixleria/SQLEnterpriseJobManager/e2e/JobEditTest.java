/*
 * Seeds a job, opens the edit wizard from its gear menu, changes the name and description, and
 * walks five pages to Submit. It then checks that the list shows the new name and that the store
 * holds the new description under it.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Renaming a job and changing its description through the edit wizard. */
class JobEditTest extends JobBrowserTest {

    @Test
    void jobIsRenamed() throws Exception {
        String name = unique("Edited ");
        job(name, instance(unique("EDT")), "SELECT 1");
        openJobs();

        gear(name, "editMenuitem");
        type("jobName", name + " v2");
        type("descriptionTextbox", "changed");
        next(5);
        press("Submit");
        assertTrue(answer("OK"), pageText());

        assertTrue(listed(name + " v2"), pageText());
        assertEquals("changed", held(name + " v2").path("description").asText());
    }
}
