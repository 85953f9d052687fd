/*
 * Makes one finished run of a new task, opens its events on the history page, then checks the
 * events shown and the CSV export. runAndShowEvents sends a start and then a stop to the task's
 * execution path, opens the history, finds the row holding the task name and ticks its detail
 * toggle. Both tests start from that expanded row.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** The task history: each run with its events, and its export with the events shown. */
class TaskHistoryTest extends TaskBrowserTest {

    /** Starts and stops the task through the stand-in, then shows the events of its run. */
    private void runAndShowEvents(String name) throws Exception {
        int id = holdTask(taskInstance(), name);
        // Start before stop gives one run that is ended by the user, which the event texts checked
        // below rely on.
        core("PUT", "/instances/tasks/" + id + "/execution", execution(true));
        core("PUT", "/instances/tasks/" + id + "/execution", execution(false));
        open("/task-history");
        answerBoxes();
        WebElement row = driver.findElement(By.xpath("//tr[contains(@class,'z-row')][.//*[text()='" + name + "']]"));
        // The toggle is a checkbox input inside the row; waitForZk after the click lets the events
        // render before they are read.
        row.findElement(By.cssSelector(".sjm-detail-toggle input")).click();
        waitForZk();
    }

    private static Object execution(boolean start) {
        // Builds a map with one actions list holding a single Key execute entry whose Value is the
        // flag as a string, true for start and false for stop.
        return java.util.Map.of("actions", java.util.List.of(java.util.Map.of("Key", "execute", "Value", String.valueOf(start))));
    }

    @Test
    void runShowsItsEvents() throws Exception {
        String name = unique("HIS");
        runAndShowEvents(name);

        // The events are read from the nearest div around gridRecords, so the run's own note is
        // part of the text as well as each event.
        String events = zk("gridRecords").findElement(By.xpath("ancestor::div[1]")).getText();
        assertTrue(events.contains("terminated by the user"), events);
        assertTrue(events.contains("Task triggered by user"), events);
        assertTrue(events.contains("Task terminated"), events);
    }

    @Test
    void exportHoldsTheRunAndItsEvents() throws Exception {
        String name = unique("HEX");
        runAndShowEvents(name);

        // The export runs while the events are open, so the CSV is expected to hold event text as
        // well as the task name.
        String csv = export("CSV");
        assertTrue(csv.contains(name), csv);
        assertTrue(csv.contains("Task terminated"), csv);
    }
}
