/*
 * Drives the gear menu of one task row and checks the status that row shows after each action.
 * Every test first makes its own monitored instance and task through holdTask and only then opens
 * the task page, so the row is there when the page loads. Disable is undone by enable and start by
 * stop, and delete needs its confirmation answered before the row is gone.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** The gear menu of a task: disable and enable, start and stop, delete. */
class TaskActionsTest extends TaskBrowserTest {

    @Test
    void disabledTaskIsEnabledAgain() throws Exception {
        String name = unique("ENA");
        holdTask(taskInstance(), name);
        openTasks();

        gear(name, "disableMenuitem");
        // rowText is also passed as the failure message, so a failing check shows what the row
        // actually said.
        assertTrue(rowText(name).contains("Disabled"), rowText(name));
        gear(name, "enableMenuitem");
        assertTrue(rowText(name).contains("Ready"), rowText(name));
    }

    @Test
    void startedTaskRunsUntilStopped() throws Exception {
        String name = unique("RUN");
        holdTask(taskInstance(), name);
        openTasks();

        gear(name, "startMenuitem");
        assertTrue(rowText(name).contains("Running"), rowText(name));
        gear(name, "stopMenuitem");
        assertTrue(rowText(name).contains("Ready"), rowText(name));
        // Stopping a running task puts it back to Ready and also leaves a note in its row; both
        // are read from the same row text.
        assertTrue(rowText(name).contains("terminated by the user"), rowText(name));
    }

    @Test
    void deletedTaskLeavesTheList() throws Exception {
        String name = unique("DEL");
        holdTask(taskInstance(), name);
        openTasks();

        gear(name, "deleteMenuitem");
        // Deleting asks for confirmation; answerBoxes presses Yes there and OK on any box that
        // follows.
        answerBoxes();
        // findElements answers an empty list instead of throwing, so an empty result means no list
        // row has a cell whose whole text is the name.
        assertTrue(driver.findElements(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='" + name + "']]")).isEmpty());
    }
}
