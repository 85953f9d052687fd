/*
 * Creates a job with one step on a new instance, opens the job list, then disables and re-enables
 * the job through its row's gear menu, reading the row text after each action.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Disabling and enabling a job from its gear menu. */
class JobEnableTest extends JobBrowserTest {

    @Test
    void jobIsDisabledThenEnabled() throws Exception {
        String name = unique("Toggled ");
        job(name, instance(unique("ENB")), "SELECT 1");
        openJobs();

        gear(name, "disableMenuitem");
        // The row shows the job's enabled flag as the word false or true, so the row text is
        // checked for that word after each action.
        assertTrue(rowText(name).contains("false"), rowText(name));

        gear(name, "enableMenuitem");
        assertTrue(rowText(name).contains("true"), rowText(name));
    }
}
