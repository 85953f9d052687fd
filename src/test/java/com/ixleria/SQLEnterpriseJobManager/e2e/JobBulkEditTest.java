/*
 * Seeds two jobs on one new instance, selects both rows in the job list and sets one description
 * through the bulk-edit wizard. It then checks that the store holds that description on each job.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Editing two selected jobs at once through the bulk-edit wizard. */
class JobBulkEditTest extends JobBrowserTest {

    @Test
    void twoJobsGetTheSameDescription() throws Exception {
        int instanceId = instance(unique("BLK"));
        String first = unique("Bulk A ");
        String second = unique("Bulk B ");
        job(first, instanceId, "SELECT 1");
        job(second, instanceId, "SELECT 2");
        openJobs();

        select(first);
        select(second);
        action("Edit Job");
        type("descriptionTextbox", "bulk edited");
        // Two next steps reach the page with Submit, and a failed save shows the page text as its
        // message.
        next(2);
        press("Submit");
        assertTrue(answer("OK"), pageText());

        assertEquals("bulk edited", held(first).path("description").asText());
        assertEquals("bulk edited", held(second).path("description").asText());
    }
}
