// Part of the core service stand-in (not the real service): the Windows scheduled tasks of monitored servers and their history.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * The endpoints under /tasks and /instances/tasks: the tasks of the monitored instances' servers
 * and the history of their runs. Each task is a record of the store's tasks table in the JSON
 * shape of the console's WindowsTask (enums as their ids, times as ISO-8601 text in UTC), keyed by
 * its taskID; its triggers and actions carry ids of their own. A task belongs to a held instance,
 * on the server of its serverName.
 * <p>
 * No Windows task scheduler is contacted. A task is ready (2) when enabled, disabled (1) when not,
 * and running (3) during a run. Starting an enabled task that is not running starts a run
 * (TaskRuns) that lasts RUN_SECONDS and then completes successfully; stopping ends it at once as
 * terminated by the user; deleting a task stops its run. A task's next run is worked out from its
 * triggers (TaskOccurrences); its last run and outcome are those of its latest run.
 * <p>
 * The task history lists the runs, newest first by default: each as a WindowsTask whose "taskID"
 * is the run's own id (the console asks for a run's events by it), with the task's name and
 * server, the run's start as its last run, its outcome, and its level (Information, or Warning
 * when terminated) as "taskLevel". /tasks/{id}/historySteps answers the events of run {id}.
 */
public final class TasksArea implements Area {

    static final int STATUS_DISABLED = 1;
    static final int STATUS_READY = 2;
    static final int STATUS_RUNNING = 3;
    static final int STATUS_FAULTED = 7;
    /** How long a run lasts: no program runs, so a run is this long unless stopped. */
    static final long RUN_SECONDS = 60;
    /** The account the service works with on a server when its instance gives no Windows login. */
    static final String SERVICE_ACCOUNT = "NT AUTHORITY\\SYSTEM";

    /** Outcome text per LastRunOutcome id, as the task scheduler reports it. */
    private static final Map<Integer, String> OUTCOMES = Map.of(
            TaskRuns.COMPLETED, "The operation completed successfully. (0x0)",
            TaskRuns.TERMINATED, "The task was terminated by the user. (0x41306)");

    /** Sort ids of the task list (spaces and underscores ignored) and the field each sorts by. */
    private static final Map<String, String> TASK_SORTS = Map.of("servername", "serverName", "taskname", "taskName",
            "enabled", "enabled", "status", "status", "lastrunoutcome", "lastRunOutcome", "lastrun", "lastRun",
            "nextrun", "nextRun", "scheduled", "scheduled");
    /** Sort ids of the task history and the field of a history record each sorts by. */
    private static final Map<String, String> HISTORY_SORTS = Map.of("status", "taskLevel", "taskname", "taskName",
            "lastrun", "lastRun", "servername", "serverName", "lastrunoutcome", "lastRunOutcome");

    /** Fields the console sends that are no part of a held task. */
    private static final List<String> CONSOLE_ONLY = List.of("historyRetriever", "historyCache", "detailLoaded",
            "history", "createOrUpdate", "level");

    private final AtomicInteger lastTriggerId = new AtomicInteger();
    private final AtomicInteger lastActionId = new AtomicInteger();

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();
        Table tasks = store.tasks;

        router.add("GET", "/tasks", request -> Reply.ok(page(store, request, null)));
        router.add("POST", "/tasks", request -> Reply.ok(page(store, request, request.json())));
        router.add("GET", "/tasks/filters", request -> Reply.ok(filters(store)));
        router.add("GET", "/tasks/{taskId}", request -> {
            settle(store);
            return Reply.ok(held(tasks, request.intParam("taskId")));
        });
        router.add("POST", "/tasks/getTaskByID", request -> {
            settle(store);
            return Reply.ok(held(tasks, request.json().path("taskID").asInt()));
        });
        router.add("POST", "/tasks/authorName", request -> Reply.ok(author(store, request.json())));
        // The event sources the service knows for a log on a server: those of its tasks' event triggers.
        router.add("GET", "/tasks/event/source", request -> {
            Set<String> sources = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            String log = request.query("log");
            String server = request.query("targetServer");
            for (ObjectNode task : tasks.list()) {
                if (server != null && !Json.text(task, "serverName").equalsIgnoreCase(server)) {
                    continue;
                }
                for (JsonNode trigger : task.path("taskTriggers")) {
                    if (Json.text(trigger, "log").equalsIgnoreCase(log == null ? "" : log)
                            && !Json.text(trigger, "source").isEmpty()) {
                        sources.add(Json.text(trigger, "source"));
                    }
                }
            }
            ArrayNode list = Json.array();
            sources.forEach(list::add);
            return Reply.ok(list);
        });

        router.add("POST", "/instances/tasks", request -> {
            JsonNode body = request.json();
            boolean update = body.path("createOrUpdate").asInt(0) == 1;
            return Reply.ok(response(save(store, body, update)));
        });
        router.add("PUT", "/instances/tasks", request -> {
            save(store, request.json(), true);
            return Reply.ok();
        });
        router.add("DELETE", "/instances/tasks/{taskId}", request -> {
            delete(store, held(tasks, request.intParam("taskId")));
            return Reply.ok();
        });
        router.add("PUT", "/instances/tasks/{taskId}/enable", request -> {
            ObjectNode task = held(tasks, request.intParam("taskId"));
            enable(store, task, "true".equalsIgnoreCase(actionValue(request.json(), "enable")));
            return Reply.ok();
        });
        router.add("PUT", "/instances/tasks/{taskId}/execution", request -> {
            ObjectNode task = held(tasks, request.intParam("taskId"));
            if ("true".equalsIgnoreCase(actionValue(request.json(), "execute"))) {
                start(store, task);
            } else {
                stop(store, task);
            }
            return Reply.ok();
        });
        router.add("PUT", "/tasks/bulkDelete", request -> {
            for (ObjectNode task : listed(tasks, request.json())) {
                delete(store, task);
            }
            return Reply.ok();
        });
        router.add("PUT", "/tasks/bulkEnable", request -> {
            for (ObjectNode task : listed(tasks, request.json())) {
                enable(store, task, true);
            }
            return Reply.ok();
        });
        router.add("PUT", "/tasks/bulkDisable", request -> {
            for (ObjectNode task : listed(tasks, request.json())) {
                enable(store, task, false);
            }
            return Reply.ok();
        });
        router.add("PUT", "/tasks/bulkStart", request -> {
            for (ObjectNode task : listed(tasks, request.json())) {
                start(store, task);
            }
            return Reply.ok();
        });
        router.add("PUT", "/tasks/bulkStop", request -> {
            for (ObjectNode task : listed(tasks, request.json())) {
                stop(store, task);
            }
            return Reply.ok();
        });
        router.add("PUT", "/tasks/bulkRefresh", request -> {
            settle(store);
            ArrayNode list = Json.array();
            for (ObjectNode task : listed(tasks, request.json())) {
                list.add(tasks.get(task.path("taskID").asInt()));
            }
            return Reply.ok(list);
        });
        router.add("DELETE", "/tasks/deleteAction/{actionId}",
                request -> Reply.ok(removePart(tasks, "taskActions", "actionID", request.intParam("actionId"))));
        router.add("DELETE", "/tasks/deleteTrigger/{triggerId}",
                request -> Reply.ok(removePart(tasks, "taskTriggers", "triggerID", request.intParam("triggerId"))));

        router.add("POST", "/tasks/history", request -> Reply.ok(history(store, request, request.json())));
        router.add("GET", "/tasks/history/filters", request -> Reply.ok(historyFilters(store)));
        router.add("GET", "/tasks/{runId}/historySteps", request -> {
            settle(store);
            TaskRuns.Run run = store.taskRuns.get(request.intParam("runId"));
            if (run == null) {
                throw Fault.notFound("No task run with id " + request.param("runId"));
            }
            ArrayNode events = Json.array();
            events.addAll(store.taskRuns.events(run));
            return Reply.ok(events);
        });
    }

    // ------------------------------------------------------------------ tasks

    private static ObjectNode held(Table tasks, int taskId) {
        ObjectNode task = tasks.get(taskId);
        if (task == null) {
            throw Fault.notFound("No task with id " + taskId);
        }
        return task;
    }

    /** The held tasks of a List&lt;WindowsTask&gt; body, by taskID; unknown ones are a 404 fault. */
    private static List<ObjectNode> listed(Table tasks, JsonNode body) {
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode task : body == null ? Json.array() : body) {
            found.add(held(tasks, task.path("taskID").asInt()));
        }
        return found;
    }

    /** The Value of the pair with this Key in a JobAction body, or null. */
    private static String actionValue(JsonNode jobAction, String key) {
        for (JsonNode pair : jobAction == null ? Json.array() : jobAction.path("actions")) {
            if (key.equalsIgnoreCase(Json.text(pair, "Key"))) {
                return Json.text(pair, "Value");
            }
        }
        return null;
    }

    private static ObjectNode response(boolean success) {
        ObjectNode response = Json.object();
        response.put("success", success);
        return response;
    }

    /**
     * Creates a task, or replaces the held task of the body's taskID. The task must be on a held
     * instance; another task of the same path on the same server is refused (false).
     */
    boolean save(Store store, JsonNode body, boolean update) {
        synchronized (TasksArea.class) {
            return saveHeld(store, body, update);
        }
    }

    private boolean saveHeld(Store store, JsonNode body, boolean update) {
        settle(store);
        Table tasks = store.tasks;
        if (InstancesArea.find(store.instances, Json.text(body, "instanceName")) == null) {
            throw Fault.notFound("No instance named " + Json.text(body, "instanceName"));
        }
        ObjectNode before = update ? held(tasks, body.path("taskID").asInt()) : null;
        int taskId = update ? before.path("taskID").asInt() : tasks.nextId();
        for (ObjectNode other : tasks.list()) {
            if (other.path("taskID").asInt() != taskId
                    && Json.text(other, "serverName").equalsIgnoreCase(Json.text(body, "serverName"))
                    && Json.text(other, "taskPath").equalsIgnoreCase(Json.text(body, "taskPath"))) {
                return false;
            }
        }
        ObjectNode task = ((ObjectNode) body).deepCopy();
        task.remove(CONSOLE_ONLY);
        task.put("taskID", taskId);
        task.set("taskTriggers", parts(task.path("taskTriggers"), before == null ? null : before.path("taskTriggers"),
                "triggerID", taskId, lastTriggerId));
        task.set("taskActions", parts(task.path("taskActions"), before == null ? null : before.path("taskActions"),
                "actionID", taskId, lastActionId));
        for (JsonNode trigger : task.path("taskTriggers")) {
            ((ObjectNode) trigger).put("status", 0);
        }
        for (String part : List.of("taskCondition", "taskSetting", "taskSecurity")) {
            if (task.path(part).isObject()) {
                ((ObjectNode) task.get(part)).put("taskID", taskId);
            }
        }
        task.put("enabled", !Json.is(body, "enabled", false));
        task.put("scheduled", task.path("taskTriggers").size() > 0);
        task.set("lastRun", before == null ? null : before.get("lastRun"));
        task.set("lastRunOutcome", before == null ? null : before.get("lastRunOutcome"));
        task.put("status", state(store, task));
        nextRun(task);
        tasks.put(taskId, task);
        return true;
    }

    /**
     * The triggers or actions of a saved task: each keeps an id of its own that the held task gave
     * it, others get new ids; all get the task's id.
     */
    private static ArrayNode parts(JsonNode sent, JsonNode held, String idField, int taskId, AtomicInteger lastId) {
        Set<Integer> heldIds = new HashSet<>();
        for (JsonNode part : held == null ? Json.array() : held) {
            heldIds.add(part.path(idField).asInt());
        }
        for (JsonNode part : sent.isArray() ? sent : Json.array()) {
            lastId.accumulateAndGet(part.path(idField).asInt(), Math::max);
        }
        Set<Integer> used = new HashSet<>();
        ArrayNode parts = Json.array();
        for (JsonNode part : sent.isArray() ? sent : Json.array()) {
            ObjectNode copy = ((ObjectNode) part).deepCopy();
            int id = part.path(idField).asInt();
            if (id <= 0 || !heldIds.contains(id) || !used.add(id)) {
                id = lastId.incrementAndGet();
                used.add(id);
            }
            copy.put(idField, id);
            copy.put("taskID", taskId);
            copy.remove(List.of("persisted", "details"));
            parts.add(copy);
        }
        return parts;
    }

    /** The status a task has now: running during a run, else ready or disabled. */
    private static int state(Store store, JsonNode task) {
        if (store.taskRuns.running(task.path("taskID").asInt()) != null) {
            return STATUS_RUNNING;
        }
        return Json.is(task, "enabled", false) ? STATUS_DISABLED : STATUS_READY;
    }

    private static void nextRun(ObjectNode task) {
        Instant next = TaskOccurrences.next(task, Instant.now(), ZoneId.systemDefault());
        task.put("nextRun", TaskRuns.iso(next));
    }

    private static synchronized void enable(Store store, ObjectNode held, boolean enabled) {
        ObjectNode task = store.tasks.get(held.path("taskID").asInt()).deepCopy();
        task.put("enabled", enabled);
        task.put("status", state(store, task));
        nextRun(task);
        store.tasks.put(task.path("taskID").asInt(), task);
    }

    /** Starts a run of an enabled task that is not running; a disabled task is refused. */
    static synchronized void start(Store store, ObjectNode held) {
        settle(store);
        int taskId = held.path("taskID").asInt();
        ObjectNode task = store.tasks.get(taskId).deepCopy();
        if (Json.is(task, "enabled", false)) {
            throw Fault.error("The task " + Json.text(task, "taskName") + " is disabled and cannot be started.");
        }
        if (store.taskRuns.running(taskId) != null) {
            return;
        }
        TaskRuns.Run run = store.taskRuns.start(task, Instant.now());
        task.put("status", STATUS_RUNNING);
        task.put("lastRun", TaskRuns.iso(run.start));
        task.putNull("lastRunOutcome");
        store.tasks.put(taskId, task);
    }

    static synchronized void stop(Store store, ObjectNode held) {
        settle(store);
        TaskRuns.Run run = store.taskRuns.running(held.path("taskID").asInt());
        if (run != null) {
            end(store, run, TaskRuns.TERMINATED, Instant.now());
        }
    }

    private static synchronized void delete(Store store, ObjectNode task) {
        stop(store, task);
        store.tasks.remove(task.path("taskID").asInt());
    }

    /** Ends the runs whose time is up, as completed, and brings their tasks up to date. */
    static synchronized void settle(Store store) {
        Instant now = Instant.now();
        for (TaskRuns.Run run : store.taskRuns.inProgress()) {
            Instant end = run.start.plusSeconds(RUN_SECONDS);
            if (!end.isAfter(now)) {
                end(store, run, TaskRuns.COMPLETED, end);
            }
        }
    }

    private static void end(Store store, TaskRuns.Run run, int outcome, Instant at) {
        store.taskRuns.end(run, outcome, at);
        ObjectNode held = store.tasks.get(run.taskId);
        if (held != null) {
            ObjectNode task = held.deepCopy();
            task.put("lastRunOutcome", OUTCOMES.get(outcome));
            task.put("status", state(store, task));
            nextRun(task);
            store.tasks.put(run.taskId, task);
        }
    }

    /** Removes the trigger or action of that id from the task holding it; true when one did. */
    private static synchronized boolean removePart(Table tasks, String partsField, String idField, int id) {
        for (ObjectNode held : tasks.list()) {
            ArrayNode kept = Json.array();
            for (JsonNode part : held.path(partsField)) {
                if (part.path(idField).asInt() != id) {
                    kept.add(part);
                }
            }
            if (kept.size() < held.path(partsField).size()) {
                ObjectNode task = held.deepCopy();
                task.set(partsField, kept);
                if (partsField.equals("taskTriggers")) {
                    task.put("scheduled", kept.size() > 0);
                    nextRun(task);
                }
                tasks.put(task.path("taskID").asInt(), task);
                return true;
            }
        }
        return false;
    }

    /**
     * The author of a new task on the instance's server: the Windows login of the instance's WMI
     * credentials, else the account the service runs as.
     */
    private static String author(Store store, JsonNode task) {
        ObjectNode instance = InstancesArea.find(store.instances, Json.text(task, "instanceName"));
        if (instance == null) {
            throw Fault.notFound("No instance named " + Json.text(task, "instanceName"));
        }
        String login = Json.text(instance.path("wmiInstanceCredentials"), "login").trim();
        return login.isEmpty() ? SERVICE_ACCOUNT : login;
    }

    /**
     * A PaginationWrapper of the tasks that pass the filters, sorted by ?sort=field or
     * ?sort=-field, from ?offset for ?limit, with the failed (faulted) and scheduled tasks of all
     * that pass as metadata.
     */
    static ObjectNode page(Store store, Request request, JsonNode filters) {
        settle(store);
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode task : store.tasks.list()) {
            if (passes(filters, property -> taskValue(store, task, property))) {
                found.add(task);
            }
        }
        sort(found, request.query("sort"), TASK_SORTS);
        ObjectNode wrapper = page(found, request);
        ObjectNode metadata = wrapper.putObject("metadata");
        metadata.put("Task.Failed", String.valueOf(found.stream().filter(t -> Json.is(t, "status", STATUS_FAULTED)).count()));
        metadata.put("Task.Scheduled", String.valueOf(found.stream().filter(t -> Json.is(t, "scheduled", true)).count()));
        return wrapper;
    }

    /** The value of a task a filter on this property compares, or null when it compares none. */
    static String taskValue(Store store, JsonNode task, String property) {
        switch (property) {
        case "ServerName":
        case "serverName":
            return Json.text(task, "serverName");
        case "TaskName":
            return Json.text(task, "taskName");
        case "Instance":
        case "InstanceName":
            return Json.text(task, "instanceName");
        case "TaskStatus":
            return Json.text(task, "status");
        case "Enabled":
            return String.valueOf(!Json.is(task, "enabled", false));
        case "TaskLastRunOutcome":
            TaskRuns.Run last = store.taskRuns.last(task.path("taskID").asInt());
            return last == null || last.running() ? "" : String.valueOf(last.outcome);
        case "JobTask":
            return "1";
        default:
            return null;
        }
    }

    /** The page of ?offset and ?limit (none, or empty: all) of the records, with their total. */
    static ObjectNode page(List<? extends JsonNode> records, Request request) {
        int offset = Math.max(0, number(request.query("offset"), 0));
        int limit = number(request.query("limit"), -1);
        int end = limit <= 0 ? records.size() : Math.min(records.size(), offset + limit);
        ArrayNode page = Json.array();
        for (int i = offset; i < end; i++) {
            page.add(records.get(i));
        }
        ObjectNode wrapper = Json.object();
        wrapper.set("page", page);
        wrapper.put("totalCount", records.size());
        return wrapper;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException x) {
            return fallback;
        }
    }

    private static double decimal(String text, double fallback) {
        try {
            return text.isBlank() ? fallback : Double.parseDouble(text.trim());
        } catch (NumberFormatException x) {
            return fallback;
        }
    }

    /** Sorts by the field of a ?sort id ("-" first: descending); unknown ids leave the order. */
    static void sort(List<? extends JsonNode> records, String sort, Map<String, String> fields) {
        if (sort == null || sort.isBlank()) {
            return;
        }
        boolean descending = sort.startsWith("-");
        String field = fields.get(sort.substring(descending ? 1 : 0).replaceAll("[\\s_+]", "").toLowerCase(Locale.ROOT));
        if (field == null) {
            return;
        }
        Comparator<JsonNode> order = (a, b) -> {
            JsonNode x = a.get(field);
            JsonNode y = b.get(field);
            if (x != null && y != null && x.isNumber() && y.isNumber()) {
                return Double.compare(x.asDouble(), y.asDouble());
            }
            return Json.text(a, field).compareToIgnoreCase(Json.text(b, field));
        };
        records.sort(descending ? order.reversed() : order);
    }

    /**
     * Whether a record passes every filter of a List&lt;FilterProperty&gt;: for each filter whose
     * property has a value (valueOf answers non-null), with Equals the value must equal the key of
     * a chosen option, with Like contain the text of one (its key, or its value when that is not
     * "true"), with Range lie between the keys of the first and second options. An option counts
     * when its value is set and not "false"; a filter with none passes all.
     */
    static boolean passes(JsonNode filters, Function<String, String> valueOf) {
        if (filters == null || !filters.isArray()) {
            return true;
        }
        for (JsonNode filter : filters) {
            String value = valueOf.apply(Json.text(filter, "property"));
            if (value == null) {
                continue;
            }
            int operator = Json.integer(filter, "filterOperator", 0);
            if (operator == 2) {
                JsonNode bounds = filter.path("values");
                double number = decimal(value, 0);
                if (number < decimal(Json.text(bounds.path(0), "key"), Double.NEGATIVE_INFINITY)
                        || number > decimal(Json.text(bounds.path(1), "key"), Double.POSITIVE_INFINITY)) {
                    return false;
                }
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
                if (operator == 0) {
                    matched |= Json.text(option, "key").equalsIgnoreCase(value);
                } else if (operator == 1) {
                    String text = "true".equals(set) || set.isEmpty() ? Json.text(option, "key") : set;
                    matched |= value.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
                } else {
                    matched = true;
                }
            }
            if (chosen && !matched) {
                return false;
            }
        }
        return true;
    }

    /**
     * The task list's filters, with options from what is held: servers, task names, states
     * (ready, running, disabled) and enabled or not (Equals, none chosen).
     */
    private static ArrayNode filters(Store store) {
        List<ObjectNode> tasks = store.tasks.list();
        ArrayNode filters = Json.array();
        filters.add(equalsFilter("ServerName", values(tasks, "serverName")));
        filters.add(equalsFilter("TaskName", values(tasks, "taskName")));
        ObjectNode states = equalsFilter("TaskStatus", List.of());
        for (String[] state : new String[][] { { "2", "Ready" }, { "3", "Running" }, { "1", "Disabled" } }) {
            option(states, state[0], state[1]);
        }
        filters.add(states);
        ObjectNode enabled = equalsFilter("Enabled", List.of());
        option(enabled, "true", "Yes");
        option(enabled, "false", "No");
        filters.add(enabled);
        return filters;
    }

    static Set<String> values(List<? extends JsonNode> records, String field) {
        Set<String> values = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonNode record : records) {
            if (!Json.text(record, field).isEmpty()) {
                values.add(Json.text(record, field));
            }
        }
        return values;
    }

    static ObjectNode equalsFilter(String property, Iterable<String> keys) {
        return filter(property, 0, keys);
    }

    /** A FilterProperty on the property with this operator and an option per key, none chosen. */
    static ObjectNode filter(String property, int operator, Iterable<String> keys) {
        ObjectNode filter = Json.object();
        filter.put("property", property);
        filter.putNull("innerProperty");
        filter.put("filterOperator", operator);
        filter.putArray("values");
        for (String key : keys) {
            option(filter, key, key);
        }
        return filter;
    }

    static void option(ObjectNode filter, String key, String display) {
        ObjectNode option = ((ArrayNode) filter.get("values")).addObject();
        option.put("key", key);
        option.putNull("value");
        option.put("display", display);
    }

    // ------------------------------------------------------------------ history

    /**
     * A PaginationWrapper of the runs that pass the filters, newest first unless ?sort says
     * otherwise, with the runs in all and the failed ones (level Error) as metadata.
     */
    static ObjectNode history(Store store, Request request, JsonNode filters) {
        settle(store);
        List<ObjectNode> found = new ArrayList<>();
        List<TaskRuns.Run> runs = store.taskRuns.all();
        for (int i = runs.size() - 1; i >= 0; i--) {
            TaskRuns.Run run = runs.get(i);
            ObjectNode record = historyRecord(store, run);
            if (passes(filters, property -> historyValue(run, record, property))) {
                found.add(record);
            }
        }
        sort(found, request.query("sort"), HISTORY_SORTS);
        ObjectNode wrapper = page(found, request);
        ObjectNode metadata = wrapper.putObject("metadata");
        metadata.put("Task.Total", String.valueOf(found.size()));
        metadata.put("Task.Failed", String.valueOf(found.stream().filter(r -> "Error".equals(Json.text(r, "taskLevel"))).count()));
        return wrapper;
    }

    /** A run as a WindowsTask of the task history; its "taskID" is the run's id. */
    private static ObjectNode historyRecord(Store store, TaskRuns.Run run) {
        ObjectNode record = Json.object();
        record.put("taskID", run.id);
        record.put("instanceName", run.instanceName);
        record.put("serverName", run.serverName);
        record.put("taskName", run.taskName);
        ObjectNode task = store.tasks.get(run.taskId);
        record.put("status", run.running() ? STATUS_RUNNING : task == null ? STATUS_READY : state(store, task));
        record.put("taskLevel", run.level());
        record.put("lastRun", TaskRuns.iso(run.start));
        if (run.running()) {
            record.putNull("lastRunOutcome");
        } else {
            record.put("lastRunOutcome", OUTCOMES.get(run.outcome));
        }
        return record;
    }

    private static String historyValue(TaskRuns.Run run, JsonNode record, String property) {
        switch (property) {
        case "ServerName":
        case "serverName":
            return run.serverName;
        case "TaskName":
            return run.taskName;
        case "TaskLevel":
            return Json.text(record, "taskLevel");
        case "TaskLastRunOutcome":
            return run.running() ? "" : String.valueOf(run.outcome);
        default:
            return null;
        }
    }

    /** The history's filters: servers, task names and levels of the runs held (Equals, none chosen). */
    private static ArrayNode historyFilters(Store store) {
        List<ObjectNode> records = new ArrayList<>();
        for (TaskRuns.Run run : store.taskRuns.all()) {
            records.add(historyRecord(store, run));
        }
        ArrayNode filters = Json.array();
        filters.add(equalsFilter("ServerName", values(records, "serverName")));
        filters.add(equalsFilter("TaskName", values(records, "taskName")));
        filters.add(equalsFilter("TaskLevel", values(records, "taskLevel")));
        return filters;
    }
}
