// Part of the core service stand-in (not the real service): the runs of Windows scheduled tasks and their events.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The runs of tasks, held in store.taskRuns. No program is started: a run lasts the stand-in's
 * run time (TasksArea) and then completes successfully, unless it is stopped before, which ends
 * it at once as terminated by the user. Each run records the events the Windows task scheduler
 * writes to its operational log for such a run (task triggered by user, task started, action
 * started, action completed, task completed or terminated), one TaskHistoryRecord each, all with
 * the run's correlation id. Runs outlive the task they belong to, as the event log does.
 */
public final class TaskRuns {

    /** LastRunOutcome ids: completed successfully, and a success status (terminated by the user). */
    static final int COMPLETED = 0;
    static final int TERMINATED = 3;
    static final int IN_PROGRESS = -1;

    static final String INFORMATION = "Information";
    static final String WARNING = "Warning";

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);

    /** One run of a task, with what the task was when it started. */
    static final class Run {
        final int id;
        final int taskId;
        final String taskName;
        final String serverName;
        final String instanceName;
        final int actions;
        final Instant start;
        final String correlationId = UUID.randomUUID().toString();
        final List<ObjectNode> events = new ArrayList<>();
        Instant end;
        int outcome = IN_PROGRESS;

        Run(int id, JsonNode task, Instant start) {
            this.id = id;
            this.taskId = task.path("taskID").asInt();
            this.taskName = Json.text(task, "taskName");
            this.serverName = Json.text(task, "serverName");
            this.instanceName = Json.text(task, "instanceName");
            this.actions = Math.max(1, task.path("taskActions").size());
            this.start = start;
        }

        boolean running() {
            return outcome == IN_PROGRESS;
        }

        /** The level of the run: a warning when it was terminated, else information. */
        String level() {
            return outcome == TERMINATED ? WARNING : INFORMATION;
        }
    }

    private final List<Run> runs = new ArrayList<>();
    private int lastRunId;
    private int lastEventId;

    /** Starts a run of the task, triggered by a user, and records its first events. */
    synchronized Run start(JsonNode task, Instant at) {
        Run run = new Run(++lastRunId, task, at);
        event(run, INFORMATION, 110, "Task triggered by user", "Info", at);
        event(run, INFORMATION, 100, "Task Started", "Start", at);
        for (int action = 0; action < run.actions; action++) {
            event(run, INFORMATION, 200, "Action started", "Start", at);
        }
        runs.add(run);
        return run;
    }

    /** Ends a run still in progress with this outcome (COMPLETED or TERMINATED) at that time. */
    synchronized void end(Run run, int outcome, Instant at) {
        if (!run.running()) {
            return;
        }
        if (outcome == TERMINATED) {
            event(run, WARNING, 111, "Task terminated", "Info", at);
        }
        for (int action = 0; action < run.actions; action++) {
            event(run, INFORMATION, 201, "Action completed", "Stop", at);
        }
        if (outcome == COMPLETED) {
            event(run, INFORMATION, 102, "Task completed", "Stop", at);
        }
        run.outcome = outcome;
        run.end = at;
    }

    /** The run of the task in progress, or null. */
    synchronized Run running(int taskId) {
        for (Run run : runs) {
            if (run.taskId == taskId && run.running()) {
                return run;
            }
        }
        return null;
    }

    /** The runs in progress. */
    synchronized List<Run> inProgress() {
        List<Run> found = new ArrayList<>();
        for (Run run : runs) {
            if (run.running()) {
                found.add(run);
            }
        }
        return found;
    }

    /** The latest run of the task, or null. */
    synchronized Run last(int taskId) {
        Run last = null;
        for (Run run : runs) {
            if (run.taskId == taskId) {
                last = run;
            }
        }
        return last;
    }

    synchronized Run get(int runId) {
        for (Run run : runs) {
            if (run.id == runId) {
                return run;
            }
        }
        return null;
    }

    synchronized List<Run> all() {
        return new ArrayList<>(runs);
    }

    /** The events of a run, newest first. */
    synchronized List<ObjectNode> events(Run run) {
        List<ObjectNode> events = new ArrayList<>();
        for (ObjectNode event : run.events) {
            events.add(0, event.deepCopy());
        }
        return events;
    }

    /** A TaskHistoryRecord of the run. */
    private void event(Run run, String level, int eventId, String category, String opcode, Instant at) {
        ObjectNode event = Json.object();
        event.put("historyId", ++lastEventId);
        event.put("taskID", run.taskId);
        event.put("taskLevel", level);
        event.put("eventId", eventId);
        event.put("taskCategory", category);
        event.put("operationalCode", opcode);
        event.put("dateTime", iso(at));
        event.put("correlationId", run.correlationId);
        event.put("serverName", run.serverName);
        run.events.add(event);
    }

    /** A time as the console writes and reads it: "2024-05-01T13:45:00.000Z". */
    static String iso(Instant at) {
        return at == null ? null : ISO.format(at);
    }
}
