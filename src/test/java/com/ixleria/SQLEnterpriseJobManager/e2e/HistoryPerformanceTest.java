/*
 * Opens the performance page after both jobs have run and reads its charts by position. The first
 * chart's text must name both jobs and a Max label. The second chart's markup must link to each
 * job by name and use both run outcome colours.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** The job performance page: today's runs of each job in the server chart and in the run time chart. */
class HistoryPerformanceTest extends HistoryBrowserTest {

    @Test
    void bothJobsAndTheirRunsAreCharted() throws Exception {
        twoJobsRun(2);
        open("/job-performance");

        // Indexes 0 and 1 rely on the server chart being rendered before the run time chart.
        List<WebElement> charts = driver.findElements(By.cssSelector(".z-charts"));
        String serverChart = charts.get(0).getText();
        assertTrue(serverChart.contains("Max") && serverChart.contains(loadJob) && serverChart.contains(failJob), serverChart);
        // The run time chart: one bar per job, a segment per run coloured by its outcome.
        String bars = charts.get(1).getAttribute("innerHTML");
        assertTrue(bars.contains("jobName=" + loadJob) && bars.contains("jobName=" + failJob), bars);
        assertTrue(bars.contains("#DE2D26") && bars.contains("#31A354"), "failed and succeeded runs");
    }
}
