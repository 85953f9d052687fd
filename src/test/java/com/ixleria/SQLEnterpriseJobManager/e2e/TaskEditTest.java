/*
 * Opens the edit wizard of a held task from its gear menu, changes only the description and saves.
 * It then reads the task back to check that the change was stored and that the trigger and action
 * holdTask gave it were kept. The action bar is checked first to offer Edit Task as well.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Editing a task through the wizard from its gear menu (the action bar offers it too). */
class TaskEditTest extends TaskBrowserTest {

    @Test
    void editedDescriptionIsSavedKeepingTriggerAndAction() throws Exception {
        String name = unique("EDT");
        holdTask(taskInstance(), name);
        openTasks();
        assertTrue(zk("actionLinksDiv").getText().contains("Edit Task"), zk("actionLinksDiv").getText());

        gear(name, "editMenuitem");
        type("descriptionTextbox", "Cleans the temp folder");
        // Four Next presses take the wizard from its first page to its fifth, leaving every other
        // page as it was, before Finish.
        for (int step = 2; step <= 5; step++) {
            windowButton("Next");
        }
        windowButton("Finish");
        assertTrue(pageText().contains("successfully updated task " + name), pageText());
        answerBoxes();

        // Each assertion fetches the task list again through task(name), so it reads what the back
        // end now holds and not the page.
        assertEquals("Cleans the temp folder", task(name).path("taskDescription").asText());
        assertEquals(1, task(name).path("taskTriggers").size());
        assertEquals("run.cmd", task(name).path("taskActions").path(0).path("progScriptToStart").asText());
    }
}
