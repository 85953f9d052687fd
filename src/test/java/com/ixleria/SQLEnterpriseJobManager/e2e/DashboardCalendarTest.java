/*
 * Schedules a job on a fresh instance for a minute later today and checks that the dashboard
 * calendar lists it as time, job name and instance in brackets. The calendar's text is read
 * through its ZK widget.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.time.Duration;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.support.ui.WebDriverWait;

/** The dashboard's calendar shows today's scheduled runs of the jobs. */
class DashboardCalendarTest extends ScheduleBrowserTest {

    @Test
    void calendarShowsTodaysScheduledRun() throws Exception {
        // Later than any run the wizards of earlier tests made (they take the time they are used), so
        // its slot of the calendar is not crowded into a "more" button.
        assumeTrue(LocalTime.now(SERVER).isBefore(LocalTime.of(23, 30)), "no run is left today");
        // For example, 22:10:45 plus 20 minutes is 22:30:45, truncated to 22:30; the 23:30 guard
        // above keeps this from passing midnight.
        LocalTime at = LocalTime.now(SERVER).plusMinutes(20).truncatedTo(ChronoUnit.MINUTES);
        String instance = unique("DCL");
        String job = unique("Nightly ");
        scheduledJob(job, instance(instance), at, 0);

        open("/index");
        // calendarText answers an empty string while the widget is absent, so the wait keeps
        // polling instead of failing.
        new WebDriverWait(driver, Duration.ofSeconds(15)).until(d -> calendarText().contains(job));
        assertTrue(calendarText().contains(String.format("%02d:%02d %s (%s)", at.getHour(), at.getMinute(), job, instance)),
                calendarText());
    }

    private String calendarText() {
        waitForZk();
        return (String) ((JavascriptExecutor) driver).executeScript(
                "var w = zk.Widget.$('$jobsCalendar'); return w ? w.$n().innerText : '';");
    }
}
