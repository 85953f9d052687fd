/*
 * Seeds a job with two steps, copies it from the gear menu, steps through the wizard and submits.
 * It then checks that both the original and a job named "Copy of job " plus the name are listed,
 * and that the copy holds two steps.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Copying a job: the wizard opens on a copy, which is saved beside the original. */
class JobCopyTest extends JobBrowserTest {

    @Test
    void jobIsCopiedWithItsSteps() throws Exception {
        String name = unique("Copied ");
        job(name, instance(unique("CPY")), "SELECT 1", "SELECT 2");
        openJobs();

        gear(name, "copyMenuitem");
        next(5);
        press("Submit");
        assertTrue(answer("OK"), pageText());

        assertTrue(listed(name) && listed("Copy of job " + name), pageText());
        assertEquals(2, held("Copy of job " + name).path("remoteSteps").size());
    }
}
