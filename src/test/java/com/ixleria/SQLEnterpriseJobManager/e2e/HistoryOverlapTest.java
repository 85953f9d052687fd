/*
 * Opens the overlap page for the load job on today's date after both jobs have run, and checks
 * that each of the two runs of the other job is reported as overlapping it by one second, with the
 * event total.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The job overlap page: the runs of another job that ran alongside a job's runs today, and the time both ran. */
class HistoryOverlapTest extends HistoryBrowserTest {

    @Test
    void runsOfTheOtherJobOverlapEachRunByOneSecond() throws Exception {
        twoJobsRun(2);
        open("/job-overlap?jobName=" + URLEncoder.encode(loadJob, StandardCharsets.UTF_8) + "&date=" + today());

        assertTrue(pageText().contains(loadJob + " Conflict"), pageText());
        assertEquals(2, rows(failJob).size(), pageText());
        // Runs of whitespace are collapsed to single spaces, so the pattern can match cells that
        // are split by tabs or line breaks.
        String row = rows(failJob).get(0).getText().replaceAll("\\s+", " ");
        // Target duration, the other job, its duration, the time both ran.
        assertTrue(row.matches(instanceName + " .* 00:00:02 " + failJob + " .* 00:00:01 00:00:01"), row);
        assertTrue(pageText().contains("2 Total Overlap Events"), pageText());
    }
}
