/*
 * Drives TasksArea and TaskRuns against a fresh Store that holds one instance, SRV\SQL, added
 * through InstancesArea. task() builds a task for that instance whose task, trigger and action all
 * carry id 0. held() reads back the stored task by name, because the tests inspect what the store
 * holds, not the sent object. The tests cover saving, run start, stop and settle with their event
 * ids, the history page, and filter matching.
 */
package standin.coreservice;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The tasks area's rules: saving tasks, starting and stopping runs, their history, and filters. */
class TasksAreaTest {

    private Store store;
    private TasksArea area;

    /**
     * Running before every test keeps stores and runs from leaking between tests.
     */
    @BeforeEach
    void holdAnInstance() {
        store = new Store("admin", "admin");
        area = new TasksArea();
        ObjectNode bulk = Json.object();
        bulk.putArray("instanceNames").add("SRV\\SQL");
        bulk.put("monitoredTask", true);
        InstancesArea.add(store, bulk);
    }

    /**
     * The path is a backslash followed by the name, on server SRV, with one trigger of type 2 and
     * one action of type 0.
     */
    private ObjectNode task(String name) {
        ObjectNode task = Json.object();
        task.put("taskID", 0);
        task.put("instanceName", "SRV\\SQL");
        task.put("serverName", "SRV");
        task.put("taskName", name);
        task.put("taskPath", "\\" + name);
        task.put("enabled", true);
        task.putArray("taskTriggers").addObject().put("triggerID", 0).put("triggerType", 2);
        task.putArray("taskActions").addObject().put("actionID", 0).put("actionType", 0);
        return task;
    }

    private ObjectNode held(String name) {
        // orElseThrow fails the test at once if a save did not store a task of that name.
        return store.tasks.list().stream().filter(t -> name.equals(Json.text(t, "taskName"))).findFirst().orElseThrow();
    }

    @Test
    void savingGivesIdsKeepsHeldOnesAndRefusesAPathTakenOnTheServer() {
        // The third argument is false for a new task; the save answers true when it stores it.
        assertTrue(area.save(store, task("Backup"), false));
        ObjectNode saved = held("Backup");
        int triggerId = saved.path("taskTriggers").path(0).path("triggerID").asInt();
        assertTrue(triggerId > 0);
        // An enabled task is expected to be saved in the ready status.
        assertEquals(TasksArea.STATUS_READY, saved.path("status").asInt());

        // The second trigger reuses the first one's triggerID. The test expects the first trigger
        // to keep that id and the second to get a different one.
        ObjectNode update = saved.deepCopy();
        ((ArrayNode) update.get("taskTriggers")).addObject().put("triggerID", triggerId).put("triggerType", 1);
        update.put("enabled", false);
        assertTrue(area.save(store, update, true));
        JsonNode triggers = held("Backup").path("taskTriggers");
        assertEquals(triggerId, triggers.path(0).path("triggerID").asInt());
        assertNotEquals(triggerId, triggers.path(1).path("triggerID").asInt());
        // Saving with enabled false is expected to set the disabled status.
        assertEquals(TasksArea.STATUS_DISABLED, held("Backup").path("status").asInt());

        // "BACKUP" gives the path \BACKUP on the same server, which clashes with \Backup
        // regardless of case. That clash is answered with false, while an unknown instance raises
        // a Fault.
        assertFalse(area.save(store, task("BACKUP"), false));
        ObjectNode elsewhere = task("Other");
        elsewhere.put("instanceName", "NOWHERE");
        assertThrows(Fault.class, () -> area.save(store, elsewhere, false));
    }

    @Test
    void runsStartOnlyOnEnabledTasksAndEndCompletedOrTerminated() {
        area.save(store, task("Run"), false);
        TasksArea.start(store, held("Run"));
        assertEquals(TasksArea.STATUS_RUNNING, held("Run").path("status").asInt());
        TaskRuns.Run first = store.taskRuns.running(held("Run").path("taskID").asInt());
        // Starting a task that is already running keeps the same Run object instead of opening a
        // second one.
        TasksArea.start(store, held("Run"));
        assertSame(first, store.taskRuns.running(held("Run").path("taskID").asInt()));

        // Stopping ends the run as terminated and puts the task back to ready. The events are
        // expected in the order 201, 111, 200, 100, 110.
        TasksArea.stop(store, held("Run"));
        assertEquals(TasksArea.STATUS_READY, held("Run").path("status").asInt());
        assertEquals(TaskRuns.TERMINATED, first.outcome);
        assertTrue(Json.text(held("Run"), "lastRunOutcome").contains("terminated by the user"));
        assertEquals(List.of(201, 111, 200, 100, 110), eventIds(first));

        // Backdating the start by RUN_SECONDS + 1 makes the run overdue, so settle() is expected
        // to complete it. Its events are 102, 201, 200, 100, 110.
        TaskRuns.Run old = store.taskRuns.start(held("Run"), Instant.now().minusSeconds(TasksArea.RUN_SECONDS + 1));
        TasksArea.settle(store);
        assertEquals(TaskRuns.COMPLETED, old.outcome);
        assertEquals(List.of(102, 201, 200, 100, 110), eventIds(old));

        ObjectNode disabled = task("Off");
        disabled.put("enabled", false);
        area.save(store, disabled, false);
        // A disabled task cannot be started.
        assertThrows(Fault.class, () -> TasksArea.start(store, held("Off")));
    }

    /**
     * Collects the eventId of each event in the order store.taskRuns.events gives them.
     */
    private List<Integer> eventIds(TaskRuns.Run run) {
        List<Integer> ids = new ArrayList<>();
        for (ObjectNode event : store.taskRuns.events(run)) {
            ids.add(event.path("eventId").asInt());
        }
        return ids;
    }

    @Test
    void historyListsEachRunNewestFirstAsARecordOfItsOwn() {
        area.save(store, task("Hist"), false);
        TasksArea.start(store, held("Hist"));
        TasksArea.stop(store, held("Hist"));
        // Start, stop and start again give two runs: one ended and one still running.
        TasksArea.start(store, held("Hist"));

        // The empty query map is case-insensitive, like request queries, so history uses its
        // defaults.
        Map<String, List<String>> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Request request = new Request("POST", "/tasks/history", Map.of(), query, new Headers(), new byte[0]);
        JsonNode page = TasksArea.history(store, request, null).path("page");
        // One record per run, each with its own taskID.
        assertEquals(2, page.size());
        // The newer run has the larger taskID and comes first.
        assertTrue(page.path(0).path("taskID").asInt() > page.path(1).path("taskID").asInt());
        // The running run has no outcome yet, so its lastRunOutcome is null.
        assertTrue(page.path(0).path("lastRunOutcome").isNull());
        assertEquals("Warning", Json.text(page.path(1), "taskLevel"));
        assertEquals("Hist", Json.text(page.path(1), "taskName"));
    }

    @Test
    void filtersMatchChosenOptionsOnly() throws Exception {
        // Three filters: TaskName with "back" chosen, ServerName with SRV not chosen, and Category
        // with "x" chosen.
        JsonNode filters = Json.MAPPER.readTree("[{\"property\":\"TaskName\",\"filterOperator\":1,"
                + "\"values\":[{\"key\":\"back\",\"value\":\"true\"}]},"
                + "{\"property\":\"ServerName\",\"filterOperator\":0,\"values\":[{\"key\":\"SRV\",\"value\":\"false\"}]},"
                + "{\"property\":\"Category\",\"filterOperator\":0,\"values\":[{\"key\":\"x\",\"value\":\"true\"}]}]");
        Map<String, String> backup = Map.of("TaskName", "Nightly Backup", "ServerName", "OTHER");
        Map<String, String> cleanup = Map.of("TaskName", "Cleanup", "ServerName", "SRV");
        // "back" is expected to match "Nightly Backup", so the match ignores case and need not
        // cover the whole value. The unchosen SRV option does not exclude server OTHER. backup
        // also passes though its map has no Category, for which the getter answers null.
        assertTrue(TasksArea.passes(filters, backup::get));
        // "Cleanup" does not contain "back", so cleanup fails the TaskName filter.
        assertFalse(TasksArea.passes(filters, cleanup::get));
        // With null filters, everything passes.
        assertTrue(TasksArea.passes(null, cleanup::get));
    }
}
