/*
 * Checks filtering, sorting and CSV export on the task list. Each test makes its own tasks through
 * holdTask before the page opens, putting two on one instance where rows are compared. It then
 * reads the whole listbox text to see which names it holds and in what order.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The task list: filtered by task name, sorted by task name, exported. */
class TaskListTest extends TaskBrowserTest {

    @Test
    void filterByTaskNameKeepsOnlyThatTask() throws Exception {
        // Names that sort first, so the filter panel (which offers the first five) offers them.
        String kept = unique("0FA");
        String other = unique("0FB");
        String instance = taskInstance();
        holdTask(instance, kept);
        holdTask(instance, other);
        openTasks();

        // Opens the Task Names group of the filter panel, whose checkboxes carry the task names;
        // ticking only kept's checkbox filters the list down to it.
        clickOwnText("Task Names");
        clickText(".sjm-filter-panel .z-checkbox", kept);
        String list = zk("taskSchedulerListbox").getText();
        assertTrue(list.contains(kept), list);
        assertFalse(list.contains(other), list);
    }

    @Test
    void secondClickOnTaskNameSortsDescending() throws Exception {
        String first = unique("SRTA");
        String second = unique("SRTB");
        String instance = taskInstance();
        holdTask(instance, first);
        holdTask(instance, second);
        openTasks();

        // Clicking the header twice is expected to leave a descending sort; the check holds when
        // the SRTB name sorts after the SRTA name, so that descending puts second ahead of first.
        clickText(".z-listheader", "Task Name");
        clickText(".z-listheader", "Task Name");
        String list = zk("taskSchedulerListbox").getText();
        assertTrue(list.indexOf(second) < list.indexOf(first), list);
    }

    @Test
    void exportAsCsvListsTheTasks() throws Exception {
        String name = unique("EXP");
        holdTask(taskInstance(), name);
        openTasks();

        String csv = export("CSV");
        // Both the column title and the task name are looked for, so the CSV must hold its header
        // line as well as the row.
        assertTrue(csv.contains("Task Name"), csv);
        assertTrue(csv.contains(name), csv);
    }
}
