package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Adding a job with a schedule from the schedule page; its runs are then on the schedule. */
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
        assertEquals(1, held(name).path("scheduleIds").size());

        range("1");
        button("nextButton");
        view("list");
        filterBy("instance", instance);
        waitForLoad();
        assertTrue(zk("jobScheduleList").getText().contains(name), zk("jobScheduleList").getText());
    }
}
