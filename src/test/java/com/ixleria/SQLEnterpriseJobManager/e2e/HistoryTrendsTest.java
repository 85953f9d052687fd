/*
 * Runs both jobs twice over, opens the trends page and checks both rankings. Top failures must
 * list the failing job only, with its counts, and its chart must draw that job's points. Switching
 * the combobox to Longest ranks the load job by its two-second runs, and ticking its row then
 * shows that job's runs alone.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** The job trends page: today's top failures and longest running jobs, worked out from the runs, charted, and a job's runs. */
class HistoryTrendsTest extends HistoryBrowserTest {

    @Test
    void trendsRankTheJobsOfTodayByTheirRuns() throws Exception {
        // Two such pairs, so that another job has as many runs and failures as each.
        twoJobsRun(2);
        twoJobsRun(2);
        open("/job-trends");

        assertTrue(rows(loadJob).isEmpty(), "a job that never failed is no top failure");
        // Name, instance, category, min, max, average, last run, last duration, runs, failures.
        String failing = rows(failJob).get(0).getText().replaceAll("\\s+", " ");
        // Reads min 1, max 1, average 1.0, then after the last run time a last duration of 1, 2
        // runs and 2 failures.
        assertTrue(failing.matches(".*" + instanceName + " .* 1 1 1\\.0 .* 1 2 2 .*"), failing);
        assertTrue(driver.findElement(By.cssSelector(".z-charts")).getText().contains(failJob + "-" + instanceName));
        // One day of runs gives no trend line, but the job's own points are drawn.
        assertFalse(driver.findElements(By.cssSelector(".z-charts circle:not([cy='NaN'])")).isEmpty(),
                driver.findElement(By.cssSelector(".z-charts")).getAttribute("innerHTML"));

        // The combobox is opened through its ZK widget, and the Longest item is taken only from
        // the popup that is open, which switches the table to the longest running jobs.
        script("zk.Widget.$('$jobTrendType').open();");
        waitForZk();
        ((WebElement) script("return jq('.z-combobox-popup.z-combobox-open .z-comboitem:contains(\"Longest\")')[0];")).click();
        waitForZk();

        String longest = rows(loadJob).get(0).getText().replaceAll("\\s+", " ");
        // For the load job: min 2, max 2, average 2.0, a last duration of 2, 2 runs and 0
        // failures.
        assertTrue(longest.matches(".* 2 2 2\\.0 .* 2 2 0 .*"), longest);

        // Ticking a row opens that job's runs only.
        showDetail(loadJob);
        List<WebElement> shown = driver.findElements(By.cssSelector(".sjm-job-trend-runs .z-groupbox")).stream()
                .filter(WebElement::isDisplayed).toList();
        assertEquals(1, shown.size(), pageText());
        assertTrue(shown.get(0).getText().contains(loadJob), shown.get(0).getText());
    }
}
