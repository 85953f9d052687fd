/*
 * Drives the job history page after both jobs have run, checking that the runs move the polled
 * data version and that each job lists two runs. It then checks that the failed run is marked and
 * that a run of the other job lasts two seconds. It also checks that a second header click sorts
 * names descending, that a failed run's steps show the error, and that the CSV export holds both
 * jobs and that error.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The job history page: the runs of two jobs started twice, sorted both ways, the steps of a run, and their export. */
class HistoryJobHistoryTest extends HistoryBrowserTest {

    @Test
    void runsAndTheirStepsAreListedAndExported() throws Exception {
        // The version is read before the runs, so the inequality below can only come from the runs
        // and not from opening the page.
        long version = core("GET", "/collector/version", null).path("jobHistory").asLong();
        twoJobsRun(2);
        // The runs move the data version the open pages poll, so they refresh by themselves.
        assertNotEquals(version, core("GET", "/collector/version", null).path("jobHistory").asLong());
        open("/job-history");

        assertEquals(2, rows(loadJob).size(), pageText());
        assertEquals(2, rows(failJob).size(), pageText());
        assertTrue(rows(failJob).get(0).getText().contains("Failed"), rows(failJob).get(0).getText());
        assertTrue(rows(loadJob).get(0).getText().contains("00:00:02"), rows(loadJob).get(0).getText());

        // A second click on a header sorts descending.
        sortBy("name");
        // Only this second sort is checked, against a copy of the same names put in reverse
        // natural order.
        List<String> names = sortBy("name");
        assertEquals(names.stream().sorted(Comparator.reverseOrder()).toList(), names);
        // Guards against a list whose names are all equal, which would pass the order check
        // without proving a sort.
        assertNotEquals(names.get(0), names.get(names.size() - 1));

        showDetail(failJob);
        assertTrue(details("sjm-job-steps").contains("The command raised an error. The step failed."), details("sjm-job-steps"));

        String csv = export("CSV");
        assertTrue(csv.contains(loadJob) && csv.contains(failJob), csv);
        assertTrue(csv.contains("The command raised an error"), csv);
    }
}
