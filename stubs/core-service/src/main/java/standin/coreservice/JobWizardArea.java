// Part of the core service stand-in (not the real service): what the job wizard asks of an instance.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The endpoints the job wizard and its sub-wizards call: categories, owners, step types, proxies,
 * databases, the T-SQL parse check, output paths, alert types and severities, WMI namespaces,
 * performance objects, operators, the schedules of an instance and their descriptions, and
 * multi-server targets.
 * <p>
 * No SQL Server is asked. An instance has what every SQL Server has (its system databases, the
 * sa login, the built-in job categories, the SQL Agent subsystems) and what the held jobs gave it:
 * the categories, owners and databases their steps name, the operators and schedules saved with
 * them. No proxies or multi-server targets are set up, so none are listed.
 */
public final class JobWizardArea implements Area {

    /** The job categories SQL Server has on every instance, for local and for multi-server jobs. */
    static final List<String> LOCAL_CATEGORIES = List.of(JobsArea.LOCAL_CATEGORY, "Data Collector",
            "Database Engine Tuning Advisor", "Database Maintenance", "Full-Text", "Jobs from MSX", "Log Shipping",
            "REPL-Alert Response", "REPL-Checkup", "REPL-Distribution", "REPL-Distribution Cleanup",
            "REPL-History Cleanup", "REPL-LogReader", "REPL-Merge", "REPL-QueueReader", "REPL-Snapshot",
            "REPL-Subscription Cleanup");
    static final List<String> MULTI_SERVER_CATEGORIES = List.of("[Uncategorized (Multi-Server)]");
    static final List<String> SYSTEM_DATABASES = List.of("master", "model", "msdb", "tempdb");

    /** The SQL Agent subsystems, by the key the console stores in a step. */
    private static final Map<String, String> STEP_TYPES = new LinkedHashMap<>();
    static {
        // SQL Server Agent also has subsystems for Integration Services packages and for Analysis
        // Services commands and queries. This list leaves them out, so the wizard is never offered
        // those step types.
        STEP_TYPES.put("TSQL", "Transact-SQL script (T-SQL)");
        STEP_TYPES.put("CmdExec", "Operating system (CmdExec)");
        STEP_TYPES.put("PowerShell", "PowerShell");
        STEP_TYPES.put("ActiveScripting", "ActiveX Script");
        STEP_TYPES.put("Distribution", "Replication Distributor");
        STEP_TYPES.put("LogReader", "Replication Transaction-Log Reader");
        STEP_TYPES.put("Merge", "Replication Merge");
        STEP_TYPES.put("QueueReader", "Replication Queue Reader");
        STEP_TYPES.put("Snapshot", "Replication Snapshot");
    }

    /** Performance objects of a SQL Server instance (without the instance prefix), with counters and instances. */
    private static final Map<String, List<List<String>>> PERFORMANCE_OBJECTS = new LinkedHashMap<>();
    static {
        // A real instance exposes many more performance objects, such as SQL Statistics and Plan
        // Cache, each with many more counters, and its Databases object has an instance for every
        // database it holds. Here only these five objects are known, with fixed counters and
        // instances, and Databases lists the system databases only.
        PERFORMANCE_OBJECTS.put("Buffer Manager", List.of(List.of("Buffer cache hit ratio", "Page life expectancy",
                "Lazy writes/sec", "Checkpoint pages/sec"), List.of()));
        PERFORMANCE_OBJECTS.put("Databases", List.of(List.of("Data File(s) Size (KB)", "Log File(s) Used Size (KB)",
                "Percent Log Used", "Transactions/sec"), List.of("_Total", "master", "model", "msdb", "tempdb")));
        PERFORMANCE_OBJECTS.put("General Statistics", List.of(List.of("User Connections", "Logins/sec",
                "Processes blocked"), List.of()));
        PERFORMANCE_OBJECTS.put("Locks", List.of(List.of("Lock Waits/sec", "Number of Deadlocks/sec",
                "Lock Timeouts/sec"), List.of("_Total", "Database", "Object", "Page", "Key", "RID")));
        PERFORMANCE_OBJECTS.put("Memory Manager", List.of(List.of("Total Server Memory (KB)",
                "Target Server Memory (KB)", "Memory Grants Pending"), List.of()));
    }

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();

        router.add("POST", "/instances/jobs/categories", request -> {
            String serverType = request.query("serverType");
            ArrayNode categories = Json.array();
            intersect(store, ids(request.json()), (instanceId, names) -> {
                names.addAll("multi-server".equalsIgnoreCase(serverType) ? MULTI_SERVER_CATEGORIES : LOCAL_CATEGORIES);
                for (ObjectNode job : jobsOn(store, instanceId)) {
                    boolean multiServer = job.path("serverTarget").size() > 0;
                    if (multiServer == "multi-server".equalsIgnoreCase(serverType)) {
                        names.add(Json.text(job, "category"));
                    }
                }
            }).forEach(categories::add);
            return Reply.ok(categories);
        });
        router.add("GET", "/instances/{instanceId}/jobs/owners", request -> Reply.ok(owners(store, instance(store, request).path("id").asInt())));
        router.add("GET", "/instances/{instanceId}/jobs/steps/types", request -> {
            instance(store, request);
            ArrayNode types = Json.array();
            STEP_TYPES.forEach((key, value) -> types.addObject().put("key", key).put("value", value));
            return Reply.ok(types);
        });
        // No proxy accounts are set up, so steps run as the SQL Agent service account only.
        router.add("GET", "/instances/{instanceId}/jobs/steps/RusAsUser", request -> {
            instance(store, request);
            return Reply.ok(Json.array());
        });
        router.add("POST", "/instances/dataBases", request -> {
            ArrayNode databases = Json.array();
            intersect(store, ids(request.json()), (instanceId, names) -> {
                names.addAll(SYSTEM_DATABASES);
                for (ObjectNode job : jobsOn(store, instanceId)) {
                    for (JsonNode step : job.path("remoteSteps")) {
                        String database = Json.text(step.path("server"), "dataBaseName");
                        if ("TSQL".equalsIgnoreCase(Json.text(step, "subSystem")) && !database.isEmpty()) {
                            names.add(database);
                        }
                    }
                }
            }).forEach(databases::add);
            return Reply.ok(databases);
        });
        router.add("POST", "/instances/{instanceId}/sqlScript/Parse", request -> {
            instance(store, request);
            String command = request.bodyText().isBlank() ? "" : request.body(String.class);
            ObjectNode result = Json.object();
            result.put("success", parses(command));
            return Reply.ok(result);
        });
        router.add("GET", "/instances/{instanceId}/validatedPath", request -> {
            int instanceId = instance(store, request).path("id").asInt();
            String path = request.query("path") == null ? "" : request.query("path").trim();
            // No file system is looked at here, where a real check would look on the server. A
            // file counts as existing only when a held job's step writes its output to that very
            // path. A parent directory counts as existing for any path that starts with a drive, a
            // UNC share or a slash, whatever folders it names.
            boolean written = false;
            for (ObjectNode job : jobsOn(store, instanceId)) {
                for (JsonNode step : job.path("remoteSteps")) {
                    written |= Json.text(step, "outputFileName").equalsIgnoreCase(path);
                }
            }
            ObjectNode result = Json.object();
            result.put("fileExist", written);
            result.put("fileIsDirectory", path.endsWith("\\") || path.endsWith("/"));
            result.put("parentDirectoryExist", path.matches("(?i)([a-z]:|\\\\\\\\[^\\\\]+\\\\[^\\\\]+)?[\\\\/].*"));
            return Reply.ok(result);
        });
        router.add("GET", "/instances/default/jobs/alerts/types", request -> {
            ArrayNode types = Json.array();
            types.addObject().put("id", 0).put("name", "Sjm.Labels.job-wizard-alerts-types-sql-server-event-alert");
            types.addObject().put("id", 1).put("name", "Sjm.Labels.job-wizard-alerts-types-sql-server-performance-condition-alert");
            types.addObject().put("id", 2).put("name", "Sjm.Labels.job-wizard-alerts-types-wmi-event-alert");
            return Reply.ok(types);
        });
        // SQL Server's error severities, 1 to 25.
        router.add("GET", "/instances/default/jobs/alerts/severities", request -> {
            ArrayNode severities = Json.array();
            for (int severity = 1; severity <= 25; severity++) {
                severities.addObject().put("id", severity);
            }
            return Reply.ok(severities);
        });
        router.add("GET", "/instances/{instanceId}/jobs/alerts/wminamespace",
                request -> Reply.ok("\\\\.\\root\\Microsoft\\SqlServer\\ServerEvents\\" + serviceName(instance(store, request))));
        router.add("GET", "/instances/{instanceId}/jobs/alerts/performanceobjects", request -> {
            String prefix = objectPrefix(instance(store, request));
            String objectName = request.query("objectName");
            if (objectName == null) {
                ArrayNode names = Json.array();
                PERFORMANCE_OBJECTS.keySet().forEach(name -> names.addObject().put("displayName", prefix + name).put("keyName", prefix + name));
                return Reply.ok(names);
            }
            // The console sends the name's spaces as "+", which the query reads back as spaces.
            String name = objectName.startsWith(prefix) ? objectName.substring(prefix.length()) : objectName;
            List<List<String>> object = PERFORMANCE_OBJECTS.get(name);
            if (object == null) {
                throw Fault.notFound("No performance object " + objectName);
            }
            ObjectNode result = Json.object();
            result.putObject("name").put("displayName", prefix + name).put("keyName", prefix + name);
            ArrayNode counters = result.putArray("performanceCounters");
            object.get(0).forEach(counter -> counters.addObject().put("performanceCounterName", counter));
            ArrayNode instances = result.putArray("performanceInstances");
            object.get(1).forEach(instance -> instances.addObject().put("instanceName", instance));
            return Reply.ok(result);
        });
        router.add("POST", "/instances/operators", request -> {
            Set<Integer> ids = new LinkedHashSet<>(ids(request.json()));
            Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            ArrayNode operators = Json.array();
            for (ObjectNode operator : store.operators.list()) {
                if (ids.contains(operator.path("instanceId").asInt()) && names.add(Json.text(operator, "name"))) {
                    operators.add(operator);
                }
            }
            return Reply.ok(operators);
        });
        router.add("GET", "/instances/operators/{operatorId}", request -> {
            ObjectNode operator = store.operators.get(request.intParam("operatorId"));
            if (operator == null) {
                throw Fault.notFound("No operator with id " + request.param("operatorId"));
            }
            return Reply.ok(operator);
        });
        router.add("GET", "/instances/{instanceId}/jobs/schedules", request -> {
            int instanceId = instance(store, request).path("id").asInt();
            ArrayNode schedules = Json.array();
            for (ObjectNode schedule : store.schedules.list()) {
                if (Json.is(schedule, "instanceId", instanceId)) {
                    schedules.add(withJobCount(store, schedule));
                }
            }
            return Reply.ok(schedules);
        });
        router.add("POST", "/instances/{instanceId}/jobs/schedules/description", request -> {
            instance(store, request);
            ObjectNode schedule = (ObjectNode) request.json();
            schedule.put("description", ScheduleText.describe(schedule));
            return Reply.ok(schedule);
        });
        // No master server (MSX) is set up, so no target servers are enlisted.
        router.add("GET", "/instances/{instanceId}/agent/serverTargets", request -> {
            instance(store, request);
            return Reply.ok(Json.array());
        });
    }

    private static ObjectNode instance(Store store, Request request) {
        ObjectNode instance = store.instances.get(request.intParam("instanceId"));
        if (instance == null) {
            throw Fault.notFound("No instance with id " + request.param("instanceId"));
        }
        return instance;
    }

    /** The instance ids of a List&lt;String&gt; (or of numbers). */
    private static List<Integer> ids(JsonNode list) {
        List<Integer> ids = new ArrayList<>();
        if (list != null) {
            for (JsonNode id : list) {
                ids.add(id.asInt());
            }
        }
        return ids;
    }

    private interface Names {
        void fill(int instanceId, Set<String> names);
    }

    /** The names every one of the instances has, in the order of the first. */
    private static List<String> intersect(Store store, List<Integer> instanceIds, Names names) {
        List<String> common = null;
        for (int instanceId : instanceIds) {
            if (store.instances.get(instanceId) == null) {
                throw Fault.notFound("No instance with id " + instanceId);
            }
            Set<String> these = new LinkedHashSet<>();
            names.fill(instanceId, these);
            these.remove("");
            if (common == null) {
                common = new ArrayList<>(these);
            } else {
                common.removeIf(name -> these.stream().noneMatch(name::equalsIgnoreCase));
            }
        }
        return common == null ? new ArrayList<>() : common;
    }

    private static List<ObjectNode> jobsOn(Store store, int instanceId) {
        List<ObjectNode> jobs = new ArrayList<>();
        for (ObjectNode job : store.jobs.list()) {
            if (Json.is(job, "instanceId", instanceId)) {
                jobs.add(job);
            }
        }
        return jobs;
    }

    /** The logins that can own a job: sa, the SQL login the instance is monitored with, and the owners of its jobs. */
    static ArrayNode owners(Store store, int instanceId) {
        Map<String, ObjectNode> owners = new LinkedHashMap<>();
        owners.put("sa", owner(1, "sa", "0x01"));
        ObjectNode instance = store.instances.get(instanceId);
        String login = instance == null ? "" : Json.text(instance.path("instanceCredentials"), "login").trim();
        if (!login.isEmpty()) {
            owners.putIfAbsent(login.toLowerCase(), owner(owners.size() + 1, login, ""));
        }
        for (ObjectNode job : jobsOn(store, instanceId)) {
            String name = Json.text(job.path("owner"), "name");
            if (!name.isEmpty() && !owners.containsKey(name.toLowerCase())) {
                owners.put(name.toLowerCase(), (ObjectNode) job.get("owner").deepCopy());
            }
        }
        ArrayNode list = Json.array();
        owners.values().forEach(list::add);
        return list;
    }

    private static ObjectNode owner(int id, String name, String sid) {
        ObjectNode owner = Json.object();
        owner.put("id", id);
        owner.put("name", name);
        owner.put("sid", sid);
        return owner;
    }

    /** "MSSQLSERVER" for a default instance, else the part of the name after the backslash. */
    private static String serviceName(ObjectNode instance) {
        String name = Json.text(instance, "name");
        int slash = name.indexOf('\\');
        return slash < 0 ? "MSSQLSERVER" : name.substring(slash + 1).toUpperCase();
    }

    private static String objectPrefix(ObjectNode instance) {
        String service = serviceName(instance);
        return "MSSQLSERVER".equals(service) ? "SQLServer:" : "MSSQL$" + service + ":";
    }

    /**
     * Whether a T-SQL command parses: not blank, its quotes, brackets and parentheses closed and
     * balanced, and its block comments closed (line comments run to the end of the line).
     */
    static boolean parses(String command) {
        if (command == null || command.trim().isEmpty()) {
            return false;
        }
        int parentheses = 0;
        int i = 0;
        while (i < command.length()) {
            char c = command.charAt(i);
            if (c == '\'' || c == '"' || c == '[') {
                char close = c == '[' ? ']' : c;
                int end = i + 1;
                while (true) {
                    end = command.indexOf(close, end);
                    if (end < 0) {
                        return false;
                    }
                    // A doubled closing character stands for itself.
                    if (end + 1 < command.length() && command.charAt(end + 1) == close) {
                        end += 2;
                        continue;
                    }
                    break;
                }
                i = end + 1;
            } else if (command.startsWith("--", i)) {
                int end = command.indexOf('\n', i);
                i = end < 0 ? command.length() : end + 1;
            } else if (command.startsWith("/*", i)) {
                int end = command.indexOf("*/", i + 2);
                if (end < 0) {
                    return false;
                }
                i = end + 2;
            } else {
                if (c == '(') {
                    parentheses++;
                } else if (c == ')' && --parentheses < 0) {
                    return false;
                } else if (c == ']') {
                    return false;
                }
                i++;
            }
        }
        return parentheses == 0;
    }

    /**
     * Keeps the operators a job wizard sent for the instance: new ones are added (unless the
     * instance has one of that name), changed ones replace the one of their name, deleted ones go.
     */
    static void keepOperators(Store store, int instanceId, JsonNode operators) {
        for (JsonNode given : operators) {
            String name = Json.text(given, "name");
            ObjectNode held = null;
            for (ObjectNode operator : store.operators.list()) {
                if (Json.is(operator, "instanceId", instanceId) && Json.text(operator, "name").equalsIgnoreCase(name)) {
                    held = operator;
                }
            }
            int status = given.path("status").asInt(JobsArea.DB_NONE);
            if (status == JobsArea.DB_DELETED) {
                if (held != null) {
                    store.operators.remove(held.path("id").asInt());
                }
            } else if (status == JobsArea.DB_NEW || status == JobsArea.DB_UPDATED) {
                if (held != null && status == JobsArea.DB_NEW) {
                    continue;
                }
                int id = held == null ? store.operators.nextId() : held.path("id").asInt();
                ObjectNode operator = ((ObjectNode) given.deepCopy()).put("id", id).put("instanceId", instanceId).put("status", JobsArea.DB_NONE);
                store.operators.put(id, operator);
            }
        }
    }

    /**
     * The schedule ids of a job after the schedules a wizard sent for it: new schedules are added
     * to the instance, picked ones attached (copied when they belong to another instance), changed
     * ones updated, deleted ones detached; the others stay as they were.
     */
    static ArrayNode keepSchedules(Store store, int instanceId, JsonNode currentIds, JsonNode schedules) {
        ArrayNode ids = Json.array();
        if (schedules == null || !schedules.isArray()) {
            currentIds.forEach(ids::add);
            return ids;
        }
        for (JsonNode given : schedules) {
            int status = given.path("status").asInt(JobsArea.DB_NONE);
            if (status == JobsArea.DB_DELETED) {
                continue;
            }
            int id = given.path("id").asInt(-1);
            ObjectNode held = id < 0 ? null : store.schedules.get(id);
            boolean ours = held != null && Json.is(held, "instanceId", instanceId);
            if (ours && status != JobsArea.DB_UPDATED) {
                ids.add(id);
                continue;
            }
            int keptId = ours ? id : store.schedules.nextId();
            ObjectNode schedule = ((ObjectNode) given.deepCopy()).put("id", keptId).put("instanceId", instanceId).put("status", JobsArea.DB_NONE);
            schedule.remove("jobCount");
            schedule.put("description", ScheduleText.describe(schedule));
            store.schedules.put(keptId, schedule);
            ids.add(keptId);
        }
        return ids;
    }

    /** The schedule with the number of jobs using it. */
    static ObjectNode withJobCount(Store store, ObjectNode schedule) {
        int id = schedule.path("id").asInt();
        ObjectNode copy = schedule.deepCopy();
        copy.put("jobCount", store.jobs.count(job -> {
            for (JsonNode used : job.path("scheduleIds")) {
                if (used.asInt() == id) {
                    return true;
                }
            }
            return false;
        }));
        return copy;
    }

    /** Whether any of the schedules is enabled. */
    static boolean anyEnabled(Store store, JsonNode scheduleIds) {
        for (JsonNode id : scheduleIds) {
            ObjectNode schedule = store.schedules.get(id.asInt());
            if (schedule != null && schedule.path("enabled").asBoolean()) {
                return true;
            }
        }
        return false;
    }
}
