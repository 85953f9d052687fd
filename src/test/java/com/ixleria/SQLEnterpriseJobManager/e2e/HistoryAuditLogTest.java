/*
 * Checks the audit logs page against one run of twoJobsRun. After filtering to the run's server,
 * each of the five calls (the bulk add, two job creations and two executions) has exactly one
 * record. The logId column sorts descending on its second click, and the load job's execution
 * detail shows the posted actions and a 200 reply. A second test types an end date that falls
 * before the range's start and expects an error box.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** The audit logs page: a record of each change made before, sorted both ways, its details, and a reversed date range refused. */
class HistoryAuditLogTest extends HistoryBrowserTest {

    @Test
    void eachChangeHasARecordWithItsDetails() throws Exception {
        twoJobsRun(1);
        open("/audit-logs");
        // Only the records of this server: a long run holds more than the list renders at once.
        filterBy("logsqlserver", instanceName);

        assertEquals(1, rows("POST bulkinstances on " + instanceName).size(), pageText());
        assertEquals(1, rows("POST jobs - " + loadJob + " on " + instanceName).size(), pageText());
        assertEquals(1, rows("POST jobs - " + failJob + " on " + instanceName).size(), pageText());
        assertEquals(1, rows("PUT execution - job " + loadJob + " on " + instanceName).size(), pageText());
        assertEquals(1, rows("PUT execution - job " + failJob + " on " + instanceName).size(), pageText());

        // A second click on a header sorts descending.
        sortBy("logId");
        List<Integer> ids = sortBy("logId").stream().map(Integer::valueOf).toList();
        // The list equals its own descending sort only when the ids, read top down, never rise.
        assertEquals(ids.stream().sorted(Comparator.reverseOrder()).toList(), ids);

        showDetail("PUT execution - job " + loadJob);
        String details = details("sjm-log-details");
        // This is the same actions body twoJobsRun sent with each execution.
        assertTrue(details.contains("actions: [{\"Key\":\"execute\",\"Value\":\"true\"}]"), details);
        assertTrue(details.contains("Reply: 200"), details);
    }

    @Test
    void aDateRangeEndingBeforeItStartsIsRefused() throws Exception {
        open("/audit-logs");
        driver.findElement(By.cssSelector(".ixleria-cwf-groupbox.logdate .z-caption")).click();
        waitForZk();
        var dates = driver.findElements(By.cssSelector(".date-range.logdate input.z-datebox-input"));
        dates.get(1).clear();
        // The trailing tab leaves the box, so the typed date is committed.
        dates.get(1).sendKeys("01/01/2020\t");
        waitForZk();

        assertTrue(pageText().contains("Error"), pageText());
        assertTrue(answer("OK"), "the refusal is shown: " + pageText());
    }
}
