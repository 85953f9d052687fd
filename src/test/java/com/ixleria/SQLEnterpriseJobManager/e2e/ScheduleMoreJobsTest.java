/*
 * Schedules four jobs a minute apart inside one quarter hour of tomorrow, opens that slot's more
 * button, checks that the window lists every job, and closes it.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalTime;

import org.openqa.selenium.By;
import org.junit.jupiter.api.Test;

/** A crowded slot of the calendar lists all its jobs in a window of their own. */
class ScheduleMoreJobsTest extends ScheduleBrowserTest {

    @Test
    void theMoreButtonOfACrowdedSlotListsEveryJobOfTheSlot() throws Exception {
        String instance = unique("MORE");
        int instanceId = instance(instance);
        String[] names = new String[4];
        for (int i = 0; i < names.length; i++) {
            names[i] = unique("Crowd" + i + " ");
            // The runs fall at 09:05, 09:06, 09:07 and 09:08, all within the 09:00 to 09:15 slot.
            scheduledJob(names[i], instanceId, LocalTime.of(9, 5 + i), 0);
        }

        openSchedule();
        range("0");
        button("nextButton");
        // The slot's more button is found by the time range in its title.
        driver.findElement(By.cssSelector(".z-calendars-more[title='09:00 - 09:15']")).click();
        waitForZk();

        String list = driver.findElement(By.cssSelector(".z-window-modal")).getText();
        for (String name : names) {
            assertTrue(list.contains(name), list);
        }
        press("closeButton");
        // Closing must leave no modal window on the page.
        assertEquals(0, driver.findElements(By.cssSelector(".z-window-modal")).size());
    }
}
