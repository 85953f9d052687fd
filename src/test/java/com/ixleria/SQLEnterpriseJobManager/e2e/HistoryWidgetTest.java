/*
 * Opens the job details view for the load job after both jobs have run. Its history widget must
 * list the two runs of that job and none of the other. A run's steps, named by their position,
 * must show the success message.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The job history widget of the job details view: the runs of that job only, with their steps. */
class HistoryWidgetTest extends HistoryBrowserTest {

    @Test
    void jobDetailsShowTheRunsOfTheJobWithTheirSteps() throws Exception {
        twoJobsRun(2);
        open("/jobs-details-view?jobName=" + URLEncoder.encode(loadJob, StandardCharsets.UTF_8));

        assertEquals(2, rows(loadJob).size(), pageText());
        assertTrue(rows(failJob).isEmpty(), pageText());

        showDetail(loadJob);
        String steps = details("sjm-job-steps");
        assertTrue(steps.contains("step 1") && steps.contains("step 2"), steps);
        assertTrue(steps.contains("The step succeeded."), steps);
    }
}
