/*
 * Walks the add-task wizard from the Add Task button to its success box, then checks both the new
 * row and the task the back end holds. Pressing Next before a name is typed must keep the wizard
 * on its first page with a message. The trigger and the action each open a window of their own,
 * and their Finish closes only that window because windowButton picks the topmost one.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Adding a task through the wizard: a name is required, then a trigger and an action. */
class TaskAddTest extends TaskBrowserTest {

    @Test
    void taskWithTriggerAndActionIsAddedOnceItHasAName() throws Exception {
        String instance = taskInstance();
        String name = unique("ADD");
        openTasks();

        clickText("button", "Add Task");
        pick("serverCombobox", instance);
        windowButton("Next");
        assertTrue(pageText().contains("Name cannot be empty"), pageText());

        type("nameTextbox", name);
        windowButton("Next");
        click("newTriggerButton");
        windowButton("Finish");
        // Finish in the trigger window with no field changed adds exactly one row to the trigger
        // grid.
        assertEquals(1, zk("triggerGrid").findElements(By.cssSelector(".z-listitem")).size());
        windowButton("Next");
        click("stepViewBtn");
        type("programTextbox", "C:\\scripts\\cleanup.cmd");
        windowButton("Finish");
        assertTrue(zk("actionsGrid").getText().contains("cleanup.cmd"), zk("actionsGrid").getText());
        windowButton("Next");
        // Two more Next presses pass the pages after the action step, left as they are, before
        // Finish saves the task.
        windowButton("Next");
        windowButton("Finish");
        assertTrue(pageText().contains("successfully created the task"), pageText());
        answerBoxes();

        assertTrue(rowText(name).contains(server(instance)), rowText(name));
        // The Java literal holds single backslashes, so the program is read back as
        // C:\scripts\cleanup.cmd from the first stored action.
        assertEquals("C:\\scripts\\cleanup.cmd", task(name).path("taskActions").path(0).path("progScriptToStart").asText());
    }
}
