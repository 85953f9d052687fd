// Part of the core service stand-in (not the real service): the monitored SQL Server instances and the collector.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * The endpoints under /instances that concern instances themselves, and /collector. Each monitored
 * instance is a record of the store's instances table in the JSON shape of the console's
 * domain/Instance (enums as their ids; credentials as the console sent them). The job counts of an
 * instance are counted from the jobs table (jobs whose instanceId is the instance's id) whenever
 * it is read.
 * <p>
 * No SQL Server is contacted. A credentials test or registration answers from what is held: an
 * account type other than the service account (0) needs a login, and for an instance already held
 * with such an account the login must be the one held. A new instance is online with its agent
 * running when its credentials pass that test, else it is held with an authentication failure.
 * Agent actions change the held agent state. Removed instances are offered again as discovered,
 * not monitored instances. An instance used by a job chain (any "instanceId" inside a job chain
 * record) is reported as such, and the console then refuses to remove it.
 */
public final class InstancesArea implements Area {

    static final int STATUS_ONLINE = 1;
    static final int STATUS_AUTHENTICATION_FAILURE = 4;
    static final int AGENT_RUNNING = 0;
    static final int AGENT_STOPPED = 1;
    static final int SERVICE_ACCOUNT = 0;
    static final int AGENT_START = 0;
    static final int AGENT_STOP = 1;
    static final int AGENT_RESTART = 2;
    /** InstanceConnectionStatus error codes the console reads: 1 failed, 3 only informational. */
    static final int ERROR_FAILED = 1;
    static final int ERROR_INFORMATION = 3;
    static final int RUN_FAILED = 0;
    static final int COLLECT_SUCCESS = 0;
    static final int COLLECT_INVALID = 2;
    /** FilterOperator ids. */
    static final int EQUALS = 0;
    static final int LIKE = 1;
    static final int RANGE = 2;

    /** Sort ids the console sends, and the record field each sorts by. */
    private static final Map<String, String> SORT_FIELDS = Map.of("name", "name", "status", "status",
            "agentstatus", "agentStatus", "numberjobs", "numberJobs", "numberjobsfailure", "numberJobsFailure",
            "owner", "owner", "location", "location", "version", "version", "edition", "edition");

    /** Filter types (FilterType names) and the record field each filters on. */
    private static final Map<String, String> FILTER_FIELDS = Map.of("Instance", "name", "InstanceName", "name",
            "InstanceStatus", "status", "AgentStatus", "agentStatus", "Version", "version", "Owner", "owner",
            "Location", "location", "NumberJobs", "numberJobs", "NumberJobsFailure", "numberJobsFailure");

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();
        Table instances = store.instances;

        router.add("GET", "/instances/managedinstances", request -> Reply.ok(page(store, request, null)));
        router.add("POST", "/instances/managedinstances", request -> Reply.ok(page(store, request, request.json())));
        router.add("GET", "/instances/{instanceId}", request -> Reply.ok(withCounts(store, held(instances, request))));
        router.add("PUT", "/instances/{instanceId}", request -> {
            ObjectNode record = held(instances, request);
            JsonNode body = request.json();
            ObjectNode changed = record.deepCopy();
            body.fields().forEachRemaining(field -> changed.set(field.getKey(), field.getValue()));
            changed.put("id", record.get("id").asInt());
            changed.put("name", Json.text(record, "name"));
            instances.put(record.get("id").asInt(), changed);
            return Reply.ok();
        });
        // A BulkSQLInstanceAdd, or the BulkInstances the edit-properties wizard sends.
        router.add("PUT", "/instances/bulkeditinstances", request -> {
            JsonNode body = request.json();
            for (ObjectNode record : named(instances, body.path("instanceNames"))) {
                ObjectNode changed = record.deepCopy();
                for (String field : List.of("location", "comments", "owner", "scheduledSeconds", "groomingSeconds",
                        "keepTaskData", "monitoredTask", "instanceCredentials", "maintenanceMode")) {
                    if (body.hasNonNull(field)) {
                        changed.set(field, body.get(field));
                    }
                }
                if (body.hasNonNull("wmiCredentials")) {
                    changed.set("wmiInstanceCredentials", body.get("wmiCredentials"));
                }
                instances.put(changed.get("id").asInt(), changed);
            }
            return Reply.ok();
        });
        router.add("GET", "/instances/owners", request -> Reply.ok(distinct(instances, "owner")));
        router.add("GET", "/instances/locations", request -> Reply.ok(distinct(instances, "location")));
        router.add("PUT", "/instances/bulkinstancecredentials", request -> {
            JsonNode body = request.json();
            for (ObjectNode record : named(instances, body.path("instanceNames"))) {
                ObjectNode changed = record.deepCopy();
                if (body.hasNonNull("instanceCredentials")) {
                    changed.set("instanceCredentials", body.get("instanceCredentials"));
                }
                if (body.hasNonNull("wmiCredentials")) {
                    changed.set("wmiInstanceCredentials", body.get("wmiCredentials"));
                }
                setConnection(changed, credentialsError(null, changed.path("instanceCredentials")));
                instances.put(changed.get("id").asInt(), changed);
            }
            return Reply.ok();
        });
        router.add("POST", "/instances/bulkvalidatesqlinstancecredentials", request -> {
            JsonNode body = request.json();
            ArrayNode statuses = Json.array();
            for (JsonNode name : body.path("instanceNames")) {
                String error = credentialsError(find(instances, name.asText()), body.path("instanceCredentials"));
                statuses.add(status(name.asText(), error.isEmpty() ? 0 : ERROR_FAILED, error));
            }
            return Reply.ok(statuses);
        });
        router.add("POST", "/instances/bulkinstances", request -> Reply.ok(add(store, request.json())));
        router.add("PUT", "/instances/bulkinstances", request -> {
            for (JsonNode id : request.json()) {
                ObjectNode removed = instances.remove(id.asInt());
                if (removed != null) {
                    store.instanceRegistry.discover(Json.text(removed, "name"));
                    for (ObjectNode job : store.jobs.list()) {
                        if (Json.is(job, "instanceId", id.asInt())) {
                            store.jobs.remove(job.path("id").asInt());
                        }
                    }
                }
            }
            return Reply.ok();
        });
        router.add("GET", "/instances/filters", request -> Reply.ok(filters(store)));
        router.add("PUT", "/instances/{instanceId}/sqlserveragent", request -> {
            ObjectNode record = held(instances, request);
            ObjectNode status = agentAction(instances, record, request.json().asInt());
            AlertsArea.raise(store, AlertsArea.INSTANCE, record.path("id").asInt());
            return Reply.ok(status);
        });
        router.add("GET", "/instances/notmanagedinstances", request -> {
            ArrayNode names = Json.array();
            for (String name : store.instanceRegistry.discovered()) {
                if (find(instances, name) == null) {
                    names.add(name);
                }
            }
            return Reply.ok(names);
        });
        router.add("GET", "/instances/checkjobinchain/{instanceId}", request -> {
            int id = request.intParam("instanceId");
            return Reply.ok(store.jobChains.count(chain -> mentionsInstance(chain, id)) > 0);
        });
        // The service's own date and time, one line per instance, as "MM/dd/yyyy h:mm:ss a <zone>".
        router.add("POST", "/instances/getresponetimezonefromotherserver", request -> {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.US);
            String now = format.format(new Date()) + " " + TimeZone.getDefault().getID();
            ArrayNode lines = Json.array();
            for (JsonNode ignored : request.json().path("instanceNames")) {
                lines.add(now);
            }
            return Reply.ok(lines);
        });

        // Each resource's version is the hash of what is held for it, so it changes with the data.
        router.add("GET", "/collector/version", request -> {
            ObjectNode versions = Json.object();
            for (String resource : List.of("taskHistory", "jobTrends", "jobOverlap", "jobPerformance", "logRecord")) {
                versions.put(resource, 0);
            }
            // The runs by their state, so a run begun or ended changes it, not one going on.
            JobRuns.settle(store);
            versions.put("jobHistory", store.runs.list().stream().map(run -> run.path("id").asInt() + ":" + run.path("runStatus").asInt())
                    .toList().hashCode() & 0xffffffffL);
            versions.put("alerts", version(store.alerts.active));
            versions.put("instances", version(store.instances));
            versions.put("jobs", version(store.jobs));
            versions.put("tasks", version(store.tasks));
            versions.put("jobChains", version(store.jobChains));
            versions.put("alertRules", version(store.rules));
            return Reply.ok(versions);
        });
        // A collection runs at once (there is no collector to wait for): SUCCESS for a held instance.
        router.add("POST", "/collector/requests", request -> {
            ArrayNode answers = Json.array();
            for (JsonNode model : request.json()) {
                int id = model.path("id").asInt();
                ObjectNode answer = Json.object();
                answer.put("id", id);
                answer.put("requestStatus", instances.get(id) != null ? COLLECT_SUCCESS : COLLECT_INVALID);
                answers.add(answer);
            }
            return Reply.ok(answers);
        });
    }

    /** The record of the {instanceId} of the path, else a 404 fault. */
    private static ObjectNode held(Table instances, Request request) {
        ObjectNode record = instances.get(request.intParam("instanceId"));
        if (record == null) {
            throw Fault.notFound("No instance with id " + request.param("instanceId"));
        }
        return record;
    }

    /** The held instance of this name (without regard to case), or null. */
    public static ObjectNode find(Table instances, String name) {
        for (ObjectNode record : instances.list()) {
            if (Json.text(record, "name").equalsIgnoreCase(name.trim())) {
                return record;
            }
        }
        return null;
    }

    /** The held instances of these names; an unknown name is a 404 fault. */
    private static List<ObjectNode> named(Table instances, JsonNode names) {
        List<ObjectNode> records = new ArrayList<>();
        for (JsonNode name : names) {
            ObjectNode record = find(instances, name.asText());
            if (record == null) {
                throw Fault.notFound("No instance named " + name.asText());
            }
            records.add(record);
        }
        return records;
    }

    /** Registers each name of a BulkInstances; one status per name, error code 1 for those refused. */
    public static ArrayNode add(Store store, JsonNode bulk) {
        ArrayNode statuses = Json.array();
        for (JsonNode nameNode : bulk.path("instanceNames")) {
            String name = nameNode.asText().trim();
            if (name.isEmpty()) {
                statuses.add(status(name, ERROR_FAILED, "An instance name cannot be empty."));
                continue;
            }
            if (find(store.instances, name) != null) {
                statuses.add(status(name, ERROR_FAILED, "The instance " + name + " is already monitored."));
                continue;
            }
            int id = store.instances.nextId();
            ObjectNode record = Json.object();
            record.put("id", id);
            record.put("name", name);
            record.put("numberJobs", 0);
            record.put("numberJobsFailure", 0);
            record.put("version", "");
            record.put("edition", "");
            record.put("agentStatus", AGENT_RUNNING);
            record.put("owner", Json.text(bulk, "owner"));
            record.put("location", Json.text(bulk, "location"));
            record.put("comments", Json.text(bulk, "comments"));
            JsonNode credentials = bulk.hasNonNull("instanceCredentials") ? bulk.get("instanceCredentials") : serviceAccount();
            record.set("instanceCredentials", credentials);
            record.set("wmiInstanceCredentials", bulk.hasNonNull("wmiCredentials") ? bulk.get("wmiCredentials") : serviceAccount());
            record.put("scheduledSeconds", bulk.path("scheduledSeconds").asLong(360));
            record.put("groomingSeconds", bulk.path("groomingSeconds").asLong(2592000));
            record.put("managed", true);
            record.set("maintenanceMode", bulk.get("maintenanceMode"));
            record.put("useOleForWMI", false);
            record.put("monitoredTask", bulk.path("monitoredTask").asBoolean(false));
            record.put("keepTaskData", bulk.path("keepTaskData").asBoolean(false));
            setConnection(record, credentialsError(null, credentials));
            store.instances.put(id, record);
            statuses.add(status(name, 0, ""));
        }
        return statuses;
    }

    private static ObjectNode serviceAccount() {
        ObjectNode credentials = Json.object();
        credentials.put("accountType", SERVICE_ACCOUNT);
        credentials.put("login", "");
        credentials.put("password", "");
        return credentials;
    }

    /**
     * Why these credentials would not connect to the instance, or "" when they would: an account
     * other than the service account needs a login, and the login of an instance held with such
     * an account.
     */
    static String credentialsError(ObjectNode instance, JsonNode credentials) {
        if (Json.integer(credentials, "accountType", SERVICE_ACCOUNT) == SERVICE_ACCOUNT) {
            return "";
        }
        String login = Json.text(credentials, "login").trim();
        if (login.isEmpty()) {
            return "Login failed: no login name was given.";
        }
        JsonNode held = instance == null ? null : instance.path("instanceCredentials");
        if (held != null && Json.integer(held, "accountType", SERVICE_ACCOUNT) != SERVICE_ACCOUNT
                && !Json.text(held, "login").trim().equalsIgnoreCase(login)) {
            return "Login failed for user '" + login + "'.";
        }
        return "";
    }

    private static void setConnection(ObjectNode record, String credentialsError) {
        record.put("status", credentialsError.isEmpty() ? STATUS_ONLINE : STATUS_AUTHENTICATION_FAILURE);
        record.put("statusText", credentialsError);
    }

    static ObjectNode status(String name, int errorCode, String message) {
        ObjectNode status = Json.object();
        status.put("instanceName", name);
        status.put("errorCode", errorCode);
        status.put("errorMsg", message);
        return status;
    }

    /** Starts, stops or restarts the held agent; code 3 when it is already as asked. */
    static ObjectNode agentAction(Table instances, ObjectNode record, int action) {
        String name = Json.text(record, "name");
        if (!Json.is(record, "status", STATUS_ONLINE)) {
            return status(name, ERROR_FAILED, "Cannot connect to " + name + ": " + Json.text(record, "statusText"));
        }
        boolean running = Json.is(record, "agentStatus", AGENT_RUNNING);
        if (action == AGENT_START && running) {
            return status(name, ERROR_INFORMATION, "SQL Server Agent on " + name + " is already running.");
        }
        if (action == AGENT_STOP && !running) {
            return status(name, ERROR_INFORMATION, "SQL Server Agent on " + name + " is not running.");
        }
        if (action != AGENT_START && action != AGENT_STOP && action != AGENT_RESTART) {
            throw Fault.error("Unknown agent action " + action);
        }
        ObjectNode changed = record.deepCopy();
        changed.put("agentStatus", action == AGENT_STOP ? AGENT_STOPPED : AGENT_RUNNING);
        instances.put(changed.get("id").asInt(), changed);
        return status(name, 0, "");
    }

    /** A copy of the record with its job counts counted from the jobs table. */
    private static ObjectNode withCounts(Store store, ObjectNode record) {
        ObjectNode copy = record.deepCopy();
        int id = record.path("id").asInt();
        copy.put("numberJobs", store.jobs.count(job -> Json.is(job, "instanceId", id)));
        copy.put("numberJobsFailure", store.jobs.count(job -> Json.is(job, "instanceId", id)
                && Json.is(job.path("jobRunDetails"), "lastRunOutcome", RUN_FAILED)));
        return copy;
    }

    /**
     * A PaginationWrapper of the instances that pass the filters, sorted by ?sort=field or
     * ?sort=-field, from ?offset for ?limit (no limit when absent or empty), with the job totals of
     * all that pass as metadata.
     */
    static ObjectNode page(Store store, Request request, JsonNode filters) {
        List<ObjectNode> records = new ArrayList<>();
        for (ObjectNode record : store.instances.list()) {
            ObjectNode counted = withCounts(store, record);
            if (passes(counted, filters)) {
                records.add(counted);
            }
        }
        String sort = request.query("sort");
        if (sort != null && !sort.isEmpty()) {
            boolean descending = sort.startsWith("-");
            String field = SORT_FIELDS.get(sort.substring(descending ? 1 : 0).toLowerCase(Locale.ROOT));
            if (field != null) {
                Comparator<ObjectNode> order = byField(field);
                records.sort(descending ? order.reversed() : order);
            }
        }
        int jobs = 0;
        int failed = 0;
        for (ObjectNode record : records) {
            jobs += record.path("numberJobs").asInt();
            failed += record.path("numberJobsFailure").asInt();
        }
        ObjectNode wrapper = TasksArea.page(records, request);
        ObjectNode metadata = wrapper.putObject("metadata");
        metadata.put("Instances.Jobs", String.valueOf(jobs));
        metadata.put("Instances.Jobs.Failed", String.valueOf(failed));
        return wrapper;
    }

    /** Numbers by value, text without regard to case; ties by id. */
    static Comparator<ObjectNode> byField(String field) {
        Comparator<ObjectNode> order = (a, b) -> {
            JsonNode x = a.get(field);
            JsonNode y = b.get(field);
            if (x != null && y != null && x.isNumber() && y.isNumber()) {
                return Double.compare(x.asDouble(), y.asDouble());
            }
            return Json.text(a, field).compareToIgnoreCase(Json.text(b, field));
        };
        return order.thenComparing(record -> record.path("id").asInt());
    }

    /**
     * Whether the record passes every filter of a List&lt;FilterProperty&gt;. An option counts when
     * its value is set and not "false". Equals: the field equals the key of a counted option (a
     * filter with none counted passes all). Like: the field contains the text of a counted option
     * (its value, or its key when the value is "true"). Range: the number lies between the keys of
     * the first and second options. Filters on other properties pass all.
     */
    static boolean passes(ObjectNode record, JsonNode filters) {
        return TasksArea.passes(filters, property -> {
            String field = FILTER_FIELDS.get(property);
            return field == null ? null : Json.text(record, field);
        });
    }

    /**
     * The filters that can be applied to instances, with options taken from what is held: names,
     * instance and agent states, versions, owners and locations (Equals, none selected), and the
     * job counts (Range from 0 to the highest count).
     */
    static ArrayNode filters(Store store) {
        List<ObjectNode> records = new ArrayList<>();
        for (ObjectNode record : store.instances.list()) {
            records.add(withCounts(store, record));
        }
        ArrayNode filters = Json.array();
        filters.add(TasksArea.equalsFilter("Instance", values(records, "name")));
        filters.add(TasksArea.equalsFilter("InstanceStatus", List.of("0", "1", "2", "3", "4", "5")));
        filters.add(TasksArea.equalsFilter("AgentStatus", List.of("0", "1", "2", "3", "4")));
        filters.add(TasksArea.equalsFilter("Version", values(records, "version")));
        filters.add(TasksArea.equalsFilter("Owner", values(records, "owner")));
        filters.add(TasksArea.equalsFilter("Location", values(records, "location")));
        filters.add(rangeFilter("NumberJobs", records, "numberJobs"));
        filters.add(rangeFilter("NumberJobsFailure", records, "numberJobsFailure"));
        return filters;
    }

    private static Set<String> values(List<ObjectNode> records, String field) {
        Set<String> values = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (ObjectNode record : records) {
            values.add(Json.text(record, field));
        }
        return values;
    }

    private static ObjectNode rangeFilter(String property, List<ObjectNode> records, String field) {
        int highest = records.stream().mapToInt(record -> record.path(field).asInt()).max().orElse(0);
        return TasksArea.filter(property, RANGE, List.of("0", String.valueOf(highest)));
    }

    /** The distinct non-empty values of a field, sorted without regard to case. */
    private static ArrayNode distinct(Table instances, String field) {
        Set<String> values = new LinkedHashSet<>();
        instances.list().stream().map(record -> Json.text(record, field)).filter(value -> !value.isEmpty())
                .sorted(String.CASE_INSENSITIVE_ORDER).forEach(values::add);
        ArrayNode list = Json.array();
        values.forEach(list::add);
        return list;
    }

    /** Whether any "instanceId" inside the record (at any depth) is this id. */
    static boolean mentionsInstance(JsonNode node, int id) {
        if (node.isObject()) {
            if (Json.is(node, "instanceId", id)) {
                return true;
            }
            for (JsonNode child : node) {
                if (mentionsInstance(child, id)) {
                    return true;
                }
            }
        } else if (node.isArray()) {
            for (JsonNode child : node) {
                if (mentionsInstance(child, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static long version(Table table) {
        return table.list().hashCode() & 0xffffffffL;
    }
}
