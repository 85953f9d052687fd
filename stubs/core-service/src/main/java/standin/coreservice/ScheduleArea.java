// Part of the core service stand-in (not the real service): the schedule of the jobs (calendar and schedule list).
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The endpoints under /jobs/schedule and the move of one run, PUT /instances/{id}/schedules/{id}.
 * The runs of a job are JobScheduleItems: the runs held (JobRuns), with their outcome, and the
 * starts still to come of the job's enabled schedules (JobScheduleOccurrences) if the job is
 * enabled, scheduled (10). The stand-in runs jobs only when a user starts them, so a start already
 * past shows nothing. An item's remoteId is its schedule's id (0 for a run), objectTypeSchedule
 * "job"; it lasts as long as the job's finished runs did on average.
 * <p>
 * A run moved to another time is kept in store.scheduleMoves (job, schedule, from, to): its
 * schedule no longer starts the job at "from" but at "to". The calendar (/events, the paged
 * /jobs/schedule) holds jobs only, as the console asks for the tasks under /tasks/schedule; the
 * day summaries and the schedule list (getjobschedulepaging) hold the task starts too
 * (TaskScheduleArea), since the console asks for them only here. Every list may come with the
 * filters as a POST body (see passes). The maintenance windows of an instance (maintModeDuration)
 * come from its maintenance mode: the starts of its schedule, each lasting maintDuration hours.
 */
public final class ScheduleArea implements Area {

    static final int FAILED = 0;
    static final int SUCCEEDED = 1;
    static final int RETRY = 2;
    static final int CANCELED = 3;
    static final int RUNNING = 9;
    static final int SCHEDULED = 10;
    static final int UNKNOWN = 11;
    private static final long DAY_MILLIS = 24 * 3600_000L;

    /** Sort ids of the paged schedule and the item field each sorts by. */
    private static final Map<String, String> SORTS = Map.of("starttime", "startTime", "jobname", "jobName",
            "name", "jobName", "instancename", "instanceName", "status", "status", "runduration", "runDuration");

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();
        for (String method : List.of("GET", "POST")) {
            router.add(method, "/jobs/schedule", request -> {
                List<ObjectNode> items = jobItems(store, request.json(), instant(request, "start"), instant(request, "end"));
                TasksArea.sort(items, request.query("sort"), SORTS);
                return Reply.ok(TasksArea.page(items, request));
            });
            router.add(method, "/jobs/schedule/events", request -> Reply.ok(perSlot(
                    jobItems(store, request.json(), instant(request, "start"), instant(request, "end")),
                    number(request.query("limit"), 0), number(request.query("slot"), 1))));
            router.add(method, "/jobs/schedule/summary", request -> {
                if (request.query("targetDate") != null) {
                    ZoneId zone = ZoneId.systemDefault();
                    Instant day = LocalDate.ofInstant(instant(request, "targetDate"), zone).atStartOfDay(zone).toInstant();
                    return Reply.ok(summary(allItems(store, request.json(), day, day.plusMillis(DAY_MILLIS - 1))));
                }
                return Reply.ok(summaries(store, request.json(), instant(request, "start"), instant(request, "end")));
            });
        }
        router.add("GET", "/jobs/schedule/filters", request -> Reply.ok(filters(store)));
        router.add("POST", "/jobs/schedule/getjobschedulepaging/events", request -> {
            List<ObjectNode> items = allItems(store, request.json(), instant(request, "start"), instant(request, "end"));
            int limit = number(request.query("limit"), 0);
            int page = Math.max(1, number(request.query("offset"), 1));
            ArrayNode rows = Json.array();
            int first = limit <= 0 ? 0 : (page - 1) * limit;
            int end = limit <= 0 ? items.size() : Math.min(items.size(), first + limit);
            for (int i = first; i < end; i++) {
                rows.add(items.get(i));
            }
            return Reply.ok(rows);
        });
        router.add("POST", "/jobs/schedule/getjobschedulepagingcount/events", request -> {
            ArrayNode count = Json.array();
            count.add(allItems(store, request.json(), instant(request, "start"), instant(request, "end")).size());
            return Reply.ok(count);
        });
        // The runs begun and the starts to come of the jobs in the range.
        router.add("POST", "/jobs/schedule/getjobschedulescountsbyrange/events", request -> {
            List<ObjectNode> items = jobItems(store, request.json(), instant(request, "start"), instant(request, "end"));
            long toCome = items.stream().filter(item -> Json.is(item, "status", SCHEDULED)).count();
            ArrayNode counts = Json.array();
            counts.add(items.size() - toCome);
            counts.add(toCome);
            return Reply.ok(counts);
        });
        // The schedule is worked out when asked, so building it for jobs, job chains or tasks
        // only answers, per id, how many starts it gives in the range; an unknown id is refused.
        router.add("POST", "/jobs/schedule/buildcalendarwithids/events", request -> {
            Instant from = instant(request, "start");
            Instant to = instant(request, "end");
            String type = request.query("type") == null ? "" : request.query("type");
            ArrayNode counts = Json.array();
            JsonNode ids = request.json();
            for (JsonNode id : ids == null ? Json.array() : ids) {
                counts.add(calendarCount(store, type, id.asInt(), from, to));
            }
            return Reply.ok(counts);
        });
        router.add("POST", "/instances/maintModeDuration", request -> Reply.ok(maintenance(store, request.json())));
        router.add("PUT", "/instances/{instanceId}/schedules/{jobScheduleId}", request -> {
            move(store, request.intParam("instanceId"), request.intParam("jobScheduleId"), request.json(), Instant.now());
            return Reply.ok();
        });
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isBlank() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException x) {
            return fallback;
        }
    }

    private static Instant instant(Request request, String name) {
        Instant at = TaskOccurrences.instant(request.query(name));
        if (at == null) {
            throw Fault.error("'" + request.query(name) + "' is not a valid " + name);
        }
        return at;
    }

    // ------------------------------------------------------------------ items

    /** The items of the jobs and tasks that pass the filters, in time order. */
    static List<ObjectNode> allItems(Store store, JsonNode filters, Instant from, Instant to) {
        List<ObjectNode> items = jobItems(store, filters, from, to);
        for (ObjectNode task : TaskScheduleArea.items(store, filters, from, to)) {
            if (!task.has("status")) {
                task.put("status", UNKNOWN);
            }
            if (passes(filters, task)) {
                items.add(task);
            }
        }
        items.sort(Comparator.comparing(item -> Instant.parse(Json.text(item, "startTime"))));
        return items;
    }

    /** The items of the jobs that pass the filters between from and to, in time order. */
    static List<ObjectNode> jobItems(Store store, JsonNode filters, Instant from, Instant to) {
        JobRuns.settle(store);
        ZoneId zone = ZoneId.systemDefault();
        Instant now = Instant.now();
        List<ObjectNode> runs = store.runs.list();
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode job : store.jobs.list()) {
            int jobId = job.path("id").asInt();
            List<Long> durations = new ArrayList<>();
            for (ObjectNode run : runs) {
                if (Json.is(run, "job_Id", jobId) && !Json.is(run, "runStatus", JobRuns.RUN_IN_PROGRESS)) {
                    durations.add(run.path("runDuration").asLong());
                }
            }
            for (ObjectNode run : runs) {
                Instant start = Instant.ofEpochMilli(run.path("run").asLong());
                if (Json.is(run, "job_Id", jobId) && !start.isBefore(from) && !start.isAfter(to)) {
                    ObjectNode item = item(job, 0, start, status(run.path("runStatus").asInt()), durations, zone);
                    item.put("runDuration", run.path("runDuration").asLong());
                    items.add(item);
                }
            }
            if (Json.is(job, "enabled", false)) {
                continue;
            }
            Instant first = from.isAfter(now) ? from : now;
            for (ObjectNode schedule : schedules(store, job)) {
                int scheduleId = schedule.path("id").asInt();
                for (Instant start : startsOf(store, jobId, schedule, first, to, zone)) {
                    items.add(item(job, scheduleId, start, SCHEDULED, durations, zone));
                }
            }
        }
        items.removeIf(item -> !passes(filters, item));
        items.sort(Comparator.comparing(item -> Instant.parse(Json.text(item, "startTime"))));
        return items;
    }

    /** The job's schedules held, whatever their state. */
    private static List<ObjectNode> schedules(Store store, JsonNode job) {
        List<ObjectNode> schedules = new ArrayList<>();
        for (JsonNode id : job.path("scheduleIds")) {
            ObjectNode schedule = store.schedules.get(id.asInt());
            if (schedule != null) {
                schedules.add(schedule);
            }
        }
        return schedules;
    }

    /**
     * The starts of the schedule for the job in [from, to] once its moved runs are taken into
     * account: a start moved away is left out, a run moved into the range put in.
     */
    static List<Instant> startsOf(Store store, int jobId, JsonNode schedule, Instant from, Instant to, ZoneId zone) {
        int scheduleId = schedule.path("id").asInt();
        List<Instant> starts = new ArrayList<>();
        for (Instant start : JobScheduleOccurrences.between(schedule, from, to, zone)) {
            if (moveFrom(store, jobId, scheduleId, start) == null) {
                starts.add(start);
            }
        }
        for (ObjectNode moved : store.scheduleMoves.list()) {
            Instant was = Instant.ofEpochMilli(moved.path("from").asLong());
            Instant now = Instant.ofEpochMilli(moved.path("to").asLong());
            if (Json.is(moved, "jobId", jobId) && Json.is(moved, "scheduleId", scheduleId) && !now.isBefore(from)
                    && !now.isAfter(to) && !JobScheduleOccurrences.between(schedule, was, was, zone).isEmpty()) {
                starts.add(now);
            }
        }
        starts.sort(null);
        return starts;
    }

    /** The first start of the schedule for the job after the instant, within a year (a moved run as moved), or null. */
    static Instant nextStart(Store store, int jobId, JsonNode schedule, Instant after, ZoneId zone) {
        for (int day = 0; day < 366; day++) {
            List<Instant> starts = startsOf(store, jobId, schedule, after.plus(day, ChronoUnit.DAYS).plusMillis(1),
                    after.plus(day + 1, ChronoUnit.DAYS), zone);
            if (!starts.isEmpty()) {
                return starts.get(0);
            }
        }
        return null;
    }

    private static ObjectNode moveFrom(Store store, int jobId, int scheduleId, Instant from) {
        for (ObjectNode moved : store.scheduleMoves.list()) {
            if (Json.is(moved, "jobId", jobId) && Json.is(moved, "scheduleId", scheduleId)
                    && moved.path("from").asLong() == from.toEpochMilli()) {
                return moved;
            }
        }
        return null;
    }

    private static ObjectNode item(JsonNode job, int scheduleId, Instant start, int status, List<Long> durations, ZoneId zone) {
        double average = durations.stream().mapToLong(Long::longValue).average().orElse(0);
        ObjectNode item = Json.object();
        item.put("remoteId", scheduleId);
        item.put("instanceId", job.path("instanceId").asInt());
        item.put("instanceName", Json.text(job, "instanceName"));
        item.put("jobName", Json.text(job, "name"));
        item.put("jobId", job.path("id").asInt());
        item.put("status", status);
        item.put("startTime", TaskRuns.iso(start));
        item.put("runDuration", Math.round(average));
        item.put("averageRuntime", average);
        item.put("maxDuration", durations.stream().mapToLong(Long::longValue).max().orElse(0));
        item.put("timeZoneKey", zone.getId());
        item.put("lastRunOutcomeSchedule", job.path("jobRunDetails").path("lastRunOutcome").asInt(JobRuns.RUN_UNKNOWN));
        item.put("objectTypeSchedule", "job");
        return item;
    }

    /** JobScheduleItemStatus of a run's outcome. */
    private static int status(int runStatus) {
        switch (runStatus) {
        case JobRuns.RUN_FAILED:
            return FAILED;
        case JobRuns.RUN_SUCCEEDED:
            return SUCCEEDED;
        case 2:
            return RETRY;
        case JobRuns.RUN_CANCELED:
            return CANCELED;
        case JobRuns.RUN_IN_PROGRESS:
            return RUNNING;
        default:
            return UNKNOWN;
        }
    }

    /** The items in time order, at most limit (none when 0 or less) in each of the slots of an hour. */
    private static ArrayNode perSlot(List<ObjectNode> items, int limit, int slots) {
        long slotMillis = 3600_000L / Math.max(1, slots);
        Map<Long, Integer> counts = new HashMap<>();
        ArrayNode events = Json.array();
        for (ObjectNode item : items) {
            long slot = Instant.parse(Json.text(item, "startTime")).toEpochMilli() / slotMillis;
            if (limit <= 0 || counts.merge(slot, 1, Integer::sum) <= limit) {
                events.add(item);
            }
        }
        return events;
    }

    /** One JobScheduleSummary per day (24 hours from start) up to end. */
    private static ArrayNode summaries(Store store, JsonNode filters, Instant start, Instant end) {
        List<ObjectNode> items = allItems(store, filters, start, end);
        ArrayNode summaries = Json.array();
        for (Instant day = start; !day.isAfter(end); day = day.plusMillis(DAY_MILLIS)) {
            Instant from = day;
            Instant to = day.plusMillis(DAY_MILLIS);
            List<ObjectNode> ofDay = new ArrayList<>();
            for (ObjectNode item : items) {
                Instant at = Instant.parse(Json.text(item, "startTime"));
                if (!at.isBefore(from) && at.isBefore(to)) {
                    ofDay.add(item);
                }
            }
            summaries.add(summary(ofDay));
        }
        return summaries;
    }

    /** The items counted by their status. */
    private static ObjectNode summary(List<ObjectNode> items) {
        ObjectNode summary = Json.object();
        summary.put("running", count(items, RUNNING));
        summary.put("failed", count(items, FAILED));
        summary.put("completed", count(items, SUCCEEDED));
        summary.put("canceled", count(items, CANCELED));
        summary.put("scheduled", count(items, SCHEDULED));
        summary.put("retried", count(items, RETRY));
        return summary;
    }

    private static int count(List<ObjectNode> items, int status) {
        return (int) items.stream().filter(item -> Json.is(item, "status", status)).count();
    }

    // ------------------------------------------------------------------ filters

    /**
     * The schedule page's filters: status (ScheduleStatus), jobs or tasks (JobTask: 0 jobs, 1
     * tasks), the instances held and the job names (Like, none given).
     */
    static ArrayNode filters(Store store) {
        ArrayNode filters = Json.array();
        ObjectNode status = TasksArea.equalsFilter("ScheduleStatus", List.of());
        for (int id : new int[] { FAILED, SUCCEEDED, RETRY, CANCELED, RUNNING, SCHEDULED }) {
            TasksArea.option(status, String.valueOf(id), String.valueOf(id));
        }
        filters.add(status);
        ObjectNode kind = TasksArea.equalsFilter("JobTask", List.of());
        TasksArea.option(kind, "0", "Job");
        TasksArea.option(kind, "1", "Task");
        filters.add(kind);
        filters.add(TasksArea.equalsFilter("Instance", TasksArea.values(store.instances.list(), "name")));
        ObjectNode names = TasksArea.equalsFilter("Name", List.of());
        names.put("filterOperator", JobsArea.LIKE);
        filters.add(names);
        return filters;
    }

    /**
     * Whether an item passes every filter of a List&lt;FilterProperty&gt;. An option counts when
     * its value is set and not "false"; a filter with none counted passes all. ScheduleStatus and
     * JobTask: the item's status id, or 0 for a job and 1 for a task, equals a counted option's key.
     * Instance and the name filters (Name, JobName, JobTaskName, TaskName): with Equals the
     * instance or job name equals a key, with Like it contains the text of an option (its key when
     * the value is "true", else its value); a task's instance is left to TaskScheduleArea. Filters
     * on other properties pass all.
     */
    static boolean passes(JsonNode filters, JsonNode item) {
        if (filters == null || !filters.isArray()) {
            return true;
        }
        boolean task = "task".equals(Json.text(item, "objectTypeSchedule"));
        for (JsonNode filter : filters) {
            String property = Json.text(filter, "property");
            boolean exact = Json.integer(filter, "filterOperator", JobsArea.EQUALS) != JobsArea.LIKE;
            String value;
            switch (property) {
            case "ScheduleStatus":
                value = Json.text(item, "status");
                exact = true;
                break;
            case "JobTask":
                value = task ? "1" : "0";
                exact = true;
                break;
            case "Instance":
            case "InstanceName":
                value = task ? null : Json.text(item, "instanceName");
                break;
            case "Name":
            case "JobName":
            case "JobTaskName":
            case "TaskName":
                value = Json.text(item, "jobName");
                break;
            default:
                value = null;
            }
            if (value == null) {
                continue;
            }
            boolean chosen = false;
            boolean matched = false;
            for (JsonNode option : filter.path("values")) {
                String set = Json.text(option, "value");
                if (!option.hasNonNull("value") || "false".equals(set)) {
                    continue;
                }
                chosen = true;
                String key = Json.text(option, "key");
                if (exact) {
                    matched |= key.equalsIgnoreCase(value);
                } else {
                    String text = "true".equals(set) || set.isEmpty() ? key : set;
                    matched |= value.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
                }
            }
            if (chosen && !matched) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ moving and building

    /**
     * Moves the run of the item (a JobScheduleItem: jobId, oldStartTime, startTime) of the schedule
     * to its new start: a run already moved moves again, back to its own time it is no longer
     * moved. Refused for a start before now, for a schedule or job the instance does not hold, and
     * for a time at which the schedule does not start the job.
     */
    static void move(Store store, int instanceId, int scheduleId, JsonNode item, Instant now) {
        ObjectNode schedule = store.schedules.get(scheduleId);
        if (schedule == null || !Json.is(schedule, "instanceId", instanceId)) {
            throw Fault.notFound("No schedule with id " + scheduleId + " on instance " + instanceId);
        }
        ObjectNode job = store.jobs.get(item == null ? -1 : item.path("jobId").asInt(-1));
        if (job == null || schedules(store, job).stream().noneMatch(s -> s.path("id").asInt() == scheduleId)) {
            throw Fault.notFound("The schedule " + Json.text(schedule, "name") + " starts no such job.");
        }
        Instant from = TaskOccurrences.instant(Json.text(item, "oldStartTime"));
        Instant to = TaskOccurrences.instant(Json.text(item, "startTime"));
        if (from == null || to == null) {
            throw Fault.error("A run is moved from its start time (oldStartTime) to a new one (startTime).");
        }
        if (to.isBefore(now)) {
            throw Fault.error("A run of job " + Json.text(job, "name") + " cannot be moved to " + to + ", a time in the past.");
        }
        int jobId = job.path("id").asInt();
        synchronized (store.scheduleMoves) {
            ObjectNode moved = null;
            for (ObjectNode held : store.scheduleMoves.list()) {
                if (Json.is(held, "jobId", jobId) && Json.is(held, "scheduleId", scheduleId)
                        && held.path("to").asLong() == from.toEpochMilli()) {
                    moved = held;
                }
            }
            ZoneId zone = ZoneId.systemDefault();
            if (moved == null) {
                if (JobScheduleOccurrences.between(schedule, from, from, zone).isEmpty()
                        || moveFrom(store, jobId, scheduleId, from) != null) {
                    throw Fault.error("The schedule " + Json.text(schedule, "name") + " does not start job "
                            + Json.text(job, "name") + " at " + from + ".");
                }
                int id = store.scheduleMoves.nextId();
                moved = Json.object().put("id", id).put("jobId", jobId).put("scheduleId", scheduleId).put("from", from.toEpochMilli());
            } else {
                moved = moved.deepCopy();
            }
            moved.put("to", to.toEpochMilli());
            if (moved.path("from").asLong() == moved.path("to").asLong()) {
                store.scheduleMoves.remove(moved.path("id").asInt());
            } else {
                store.scheduleMoves.put(moved.path("id").asInt(), moved);
            }
        }
    }

    /**
     * The InstanceMaintMode asked (the instance by id, else by name, and the time ranges) with, as
     * its maintModeTime, the maintenance windows of the instance that overlap those ranges: none
     * unless its maintenance mode is on (hasMaintenance 1).
     */
    static ObjectNode maintenance(Store store, JsonNode asked) {
        int id = asked == null ? 0 : asked.path("instanceID").asInt(0);
        ObjectNode instance = id > 0 ? store.instances.get(id) : InstancesArea.find(store.instances, Json.text(asked, "instanceName"));
        ObjectNode answer = Json.object();
        answer.put("instanceID", instance == null ? id : instance.path("id").asInt());
        answer.put("instanceName", instance == null ? Json.text(asked, "instanceName") : Json.text(instance, "name"));
        ArrayNode windows = answer.putArray("maintModeTime");
        JsonNode mode = instance == null ? null : instance.get("maintenanceMode");
        if (mode == null || !Json.is(mode, "hasMaintenance", 1) || !mode.path("remoteSchedules").isObject()) {
            return answer;
        }
        ObjectNode schedule = ((ObjectNode) mode.get("remoteSchedules").deepCopy()).put("enabled", true);
        long minutes = Math.round(mode.path("maintDuration").asDouble() * 60);
        for (JsonNode range : asked.path("maintModeTime")) {
            Instant from = TaskOccurrences.instant(Json.text(range, "startDateTime"));
            Instant to = TaskOccurrences.instant(Json.text(range, "endDateTime"));
            if (from == null || to == null) {
                continue;
            }
            for (Instant start : JobScheduleOccurrences.between(schedule, from.minusSeconds(minutes * 60), to, ZoneId.systemDefault())) {
                windows.addObject().put("startDateTime", TaskRuns.iso(start))
                        .put("endDateTime", TaskRuns.iso(start.plusSeconds(minutes * 60)));
            }
        }
        return answer;
    }

    /** The starts in the range of the job, job chain or task with this id. */
    private static int calendarCount(Store store, String type, int id, Instant from, Instant to) {
        switch (type) {
        case "job":
            if (store.jobs.get(id) == null) {
                throw Fault.notFound("No job with id " + id);
            }
            return (int) jobItems(store, null, from, to).stream().filter(item -> Json.is(item, "jobId", id)).count();
        case "task":
            if (store.tasks.get(id) == null) {
                throw Fault.notFound("No task with id " + id);
            }
            return (int) TaskScheduleArea.items(store, null, from, to).stream().filter(item -> Json.is(item, "remoteId", id)).count();
        case "jobChain":
            if (store.jobChains.get(id) == null) {
                throw Fault.notFound("No job chain with id " + id);
            }
            // Job chain schedules are not held by the stand-in.
            return 0;
        default:
            throw Fault.error("Unknown calendar type '" + type + "'");
        }
    }
}
