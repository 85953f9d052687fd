/*
 * Builds a job through the schedule page's add-job wizard, choosing the instance, one step and one
 * schedule. It then checks the held job and the last audit record. Next it finds the job in the
 * following week's run list, filtered by the instance. Last, it works out the schedule's next run
 * from its stored start time and looks for that time in the job's row of the jobs list.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/**
 * Adding a job with a schedule from the schedule page: the audit log names it, its runs are then
 * on the schedule, and the jobs list shows its next run.
 */
class ScheduleAddJobTest extends ScheduleBrowserTest {

    @Test
    void aJobAddedFromTheSchedulePageHasItsRunsListed() throws Exception {
        String instance = uniqueFirst("ADDS");
        instance(instance);
        String name = unique("Planned ");

        openSchedule();
        button("addJobLink");
        type("jobName", name);
        press("addRemoveInstancesButton");
        // The instance row is picked by an exact text match on its name within the list items.
        driver.findElement(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='" + instance + "']]")).click();
        press("chooseBtn");
        press("Submit");
        press("Next");
        press("addStepButton");
        type("stepName", "only");
        type("commandText", "SELECT 1");
        press("Next");
        press("Submit");
        press("Next");
        press("addScheduleButton");
        type("scheduleNameTextbox", "Every day");
        press("Submit");
        next(3);
        press("Submit");
        assertTrue(answer("OK"), pageText());
        // The store must hold the job with exactly one schedule attached.
        assertEquals(1, held(name).path("scheduleIds").size());
        // The newest audit record must be this job's creation, naming the user, the job and its
        // instance.
        String audit = store().audit.records().get(store().audit.records().size() - 1).path("logInfo").asText();
        assertEquals("admin POST jobs - " + name + " on " + instance, audit);

        // Week range, then the next week, shown as a list and narrowed to this test's instance.
        range("1");
        button("nextButton");
        view("list");
        filterBy("instance", instance);
        waitForLoad();
        assertTrue(zk("jobScheduleList").getText().contains(name), zk("jobScheduleList").getText());

        // The jobs list shows the job's next run: its daily schedule's next time of day to come.
        int time = store().schedules.get(held(name).path("scheduleIds").get(0).asInt()).path("activeStartTime").asInt();
        // activeStartTime is packed as HHMMSS: 103500 gives 103500/10000 = 10 hours,
        // 103500/100%100 = 35 minutes and 103500%100 = 0 seconds, so 10:35:00 today.
        LocalDateTime next = LocalDate.now(SERVER).atTime(time / 10000, time / 100 % 100, time % 100);
        // If that time has already passed today, the next run is the same time tomorrow.
        next = next.isAfter(LocalDateTime.now(SERVER)) ? next : next.plusDays(1);
        openJobs();
        WebElement search = zk("searchJobs").findElement(By.cssSelector("input"));
        search.sendKeys(name, Keys.ENTER);
        waitForZk();
        search.sendKeys(Keys.ENTER);
        waitForZk();
        // The row shows the next run in a US-style month-name pattern, so the expected text is
        // formatted the same way.
        assertTrue(rowText(name).contains(next.format(DateTimeFormatter.ofPattern("MMM d, yyyy, h:mm:ss a", Locale.US))), rowText(name));
    }
}
