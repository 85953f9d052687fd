package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.time.Duration;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.support.ui.WebDriverWait;

/** The dashboard's calendar shows today's scheduled runs of the jobs. */
class DashboardCalendarTest extends ScheduleBrowserTest {

    @Test
    void calendarShowsTodaysScheduledRun() throws Exception {
        LocalTime at = LocalTime.now(SERVER).plusMinutes(5).truncatedTo(ChronoUnit.MINUTES);
        assumeTrue(at.isAfter(LocalTime.of(0, 5)), "no run is left today");
        String instance = unique("DCL");
        String job = unique("Nightly ");
        scheduledJob(job, instance(instance), at, 0);

        open("/index");
        try {
            new WebDriverWait(driver, Duration.ofSeconds(30)).until(d -> calendarText().contains(job));
        } catch (TimeoutException x) {
            // Seldom the calendar's first load never ends (seen in long runs only); the page is opened once more.
            open("/index");
            new WebDriverWait(driver, Duration.ofSeconds(30)).until(d -> calendarText().contains(job));
        }
        assertTrue(calendarText().contains(String.format("%02d:%02d %s (%s)", at.getHour(), at.getMinute(), job, instance)),
                calendarText());
    }

    private String calendarText() {
        waitForZk();
        return (String) ((JavascriptExecutor) driver).executeScript(
                "var w = zk.Widget.$('$jobsCalendar'); return w ? w.$n().innerText : '';");
    }
}
