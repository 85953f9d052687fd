// Part of the core service stand-in (not the real service): the schedule of the Windows scheduled tasks.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints under /tasks/schedule: when the held tasks are due to start, worked out from
 * their triggers (TaskOccurrences), as TaskScheduleItems (a JobScheduleItem with the server, task
 * name and TaskStatus; instanceName and jobName repeat the server and task names, remoteId is the
 * task's id, objectTypeSchedule "task"). A start still to come is scheduled (8), one already past
 * ready (2): the stand-in runs tasks only when a user starts them. An item lasts as long as the
 * task's finished runs did on average, else a stand-in run (TasksArea.RUN_SECONDS). Each GET may
 * also come as a POST whose body is the filters (TasksArea.passes).
 */
public final class TaskScheduleArea implements Area {

    static final int TASK_READY = 2;
    static final int TASK_SCHEDULED = 8;
    /** JobScheduleItemStatus of a start to come. */
    static final int ITEM_SCHEDULED = 10;

    /** Sort ids of the schedule list and the item field each sorts by. */
    private static final Map<String, String> SORTS = Map.of("starttime", "startTime", "taskname", "taskName",
            "jobname", "taskName", "servername", "serverName", "instancename", "serverName", "status", "taskStatus",
            "taskstatus", "taskStatus");

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();
        for (String method : List.of("GET", "POST")) {
            router.add(method, "/tasks/schedule", request -> {
                List<ObjectNode> items = items(store, request);
                if (request.query("sort") == null || request.query("sort").isBlank()) {
                    items.sort((a, b) -> Json.text(a, "startTime").compareTo(Json.text(b, "startTime")));
                } else {
                    TasksArea.sort(items, request.query("sort"), SORTS);
                }
                return Reply.ok(TasksArea.page(items, request));
            });
            router.add(method, "/tasks/schedule/events", request -> Reply.ok(events(store, request)));
            router.add(method, "/tasks/schedule/summary", request -> {
                if (request.query("targetDate") != null) {
                    return Reply.ok(summary(store, request.json(), instant(request, "targetDate")));
                }
                ArrayNode summaries = Json.array();
                ZoneId zone = ZoneId.systemDefault();
                LocalDate last = LocalDate.ofInstant(instant(request, "end"), zone);
                for (LocalDate day = LocalDate.ofInstant(instant(request, "start"), zone); !day.isAfter(last);
                        day = day.plusDays(1)) {
                    summaries.add(summary(store, request.json(), day.atStartOfDay(zone).toInstant()));
                }
                return Reply.ok(summaries);
            });
        }
        router.add("GET", "/tasks/schedule/filters", request -> {
            List<ObjectNode> tasks = store.tasks.list();
            ArrayNode filters = Json.array();
            filters.add(TasksArea.equalsFilter("ServerName", TasksArea.values(tasks, "serverName")));
            filters.add(TasksArea.equalsFilter("TaskName", TasksArea.values(tasks, "taskName")));
            return Reply.ok(filters);
        });
    }

    private static Instant instant(Request request, String name) {
        Instant at = TaskOccurrences.instant(request.query(name));
        if (at == null) {
            throw Fault.error("'" + request.query(name) + "' is not a valid " + name);
        }
        return at;
    }

    /** The items of the tasks that pass the filters, between ?start and ?end. */
    private static List<ObjectNode> items(Store store, Request request) throws Exception {
        return items(store, request.json(), instant(request, "start"), instant(request, "end"));
    }

    static List<ObjectNode> items(Store store, JsonNode filters, Instant from, Instant to) {
        TasksArea.settle(store);
        Instant now = Instant.now();
        ZoneId zone = ZoneId.systemDefault();
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode task : store.tasks.list()) {
            if (!TasksArea.passes(filters, property -> TasksArea.taskValue(store, task, property))) {
                continue;
            }
            for (Instant start : TaskOccurrences.between(task, from, to, zone)) {
                items.add(item(store, task, start, now, zone));
            }
        }
        return items;
    }

    private static ObjectNode item(Store store, JsonNode task, Instant start, Instant now, ZoneId zone) {
        int taskId = task.path("taskID").asInt();
        ObjectNode instance = InstancesArea.find(store.instances, Json.text(task, "instanceName"));
        List<Long> durations = new ArrayList<>();
        for (TaskRuns.Run run : store.taskRuns.all()) {
            if (run.taskId == taskId && !run.running()) {
                durations.add(Duration.between(run.start, run.end).getSeconds());
            }
        }
        double average = durations.stream().mapToLong(Long::longValue).average().orElse(0);
        TaskRuns.Run last = store.taskRuns.last(taskId);
        boolean toCome = start.isAfter(now);
        ObjectNode item = Json.object();
        item.put("remoteId", taskId);
        item.put("instanceId", instance == null ? 0 : instance.path("id").asInt());
        item.put("instanceName", Json.text(task, "serverName"));
        item.put("jobName", Json.text(task, "taskName"));
        item.put("serverName", Json.text(task, "serverName"));
        item.put("taskName", Json.text(task, "taskName"));
        item.put("taskStatus", toCome ? TASK_SCHEDULED : TASK_READY);
        if (toCome) {
            item.put("status", ITEM_SCHEDULED);
        }
        item.put("startTime", TaskRuns.iso(start));
        item.put("runDuration", durations.isEmpty() ? TasksArea.RUN_SECONDS : Math.round(average));
        item.put("averageRuntime", average);
        item.put("maxDuration", durations.stream().mapToLong(Long::longValue).max().orElse(0));
        item.put("timeZoneKey", zone.getId());
        item.put("lastRunOutcomeSchedule", last == null || last.running() ? -1 : last.outcome);
        item.put("objectTypeSchedule", "task");
        return item;
    }

    /**
     * The items between ?start and ?end in time order, at most ?limit (none when 0 or less) in
     * each slot of the hour (?slot slots an hour, else one).
     */
    private static ArrayNode events(Store store, Request request) throws Exception {
        List<ObjectNode> items = items(store, request);
        items.sort((a, b) -> Json.text(a, "startTime").compareTo(Json.text(b, "startTime")));
        int limit = Integer.parseInt(request.query("limit") == null ? "0" : request.query("limit").trim());
        int slots = Integer.parseInt(request.query("slot") == null ? "1" : request.query("slot").trim());
        long slotMillis = 3600_000L / Math.max(1, slots);
        Map<Long, Integer> perSlot = new HashMap<>();
        ArrayNode events = Json.array();
        for (ObjectNode item : items) {
            long slot = Instant.parse(Json.text(item, "startTime")).toEpochMilli() / slotMillis;
            int count = perSlot.merge(slot, 1, Integer::sum);
            if (limit <= 0 || count <= limit) {
                events.add(item);
            }
        }
        return events;
    }

    /**
     * A TaskScheduleSummary of the day holding the time given: the starts scheduled that day, and
     * the runs begun that day in progress, completed, or canceled (terminated by the user).
     */
    private static ObjectNode summary(Store store, JsonNode filters, Instant at) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = LocalDate.ofInstant(at, zone);
        Instant from = day.atStartOfDay(zone).toInstant();
        Instant to = day.plusDays(1).atStartOfDay(zone).toInstant().minusMillis(1);
        int running = 0;
        int completed = 0;
        int canceled = 0;
        for (TaskRuns.Run run : store.taskRuns.all()) {
            ObjectNode task = store.tasks.get(run.taskId);
            if (run.start.isBefore(from) || run.start.isAfter(to)
                    || (task != null && !TasksArea.passes(filters, property -> TasksArea.taskValue(store, task, property)))) {
                continue;
            }
            if (run.running()) {
                running++;
            } else if (run.outcome == TaskRuns.TERMINATED) {
                canceled++;
            } else {
                completed++;
            }
        }
        ObjectNode summary = Json.object();
        summary.put("running", running);
        summary.put("failed", 0);
        summary.put("completed", completed);
        summary.put("canceled", canceled);
        summary.put("scheduled", items(store, filters, from, to).size());
        summary.put("retried", 0);
        return summary;
    }
}
