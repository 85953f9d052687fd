// Part of the core service stand-in (not the real service): the SQL Agent jobs of the monitored instances.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * The job endpoints under /jobs and /instances/.../jobs. Each job is a record of the store's jobs
 * table, one per job and instance, in the JSON shape of both the console's Job and RemoteJob
 * (enums as their ids, dates as milliseconds): what the job wizard sent (steps, alerts,
 * notifications, targets) and what the list shows (instance name, status, last run). Its
 * schedules are records of store.schedules, shared by the jobs of their instance and listed in
 * the job by id ("scheduleIds"); new operators are kept in store.operators.
 * <p>
 * A job added on several instances at once is one job per instance; they share "group" (the id
 * of the first) and are multi-instance jobs. Job names are unique per instance. A job used by a
 * job chain (a field named like "...jobId" holding its id anywhere in a job chain record) is
 * reported as such, and the console then refuses to delete it. Starting and stopping are JobRuns.
 */
public final class JobsArea implements Area {

    static final int EQUALS = 0;
    static final int LIKE = 1;
    static final int RANGE = 2;
    /** DBStatus ids. */
    static final int DB_NONE = 0;
    static final int DB_NEW = 1;
    static final int DB_UPDATED = 2;
    static final int DB_PICKED = 3;
    static final int DB_DELETED = 4;
    static final String LOCAL_CATEGORY = "[Uncategorized (Local)]";

    /** The value of a job each sort id and filter type reads. */
    private static final Map<String, Function<JsonNode, JsonNode>> FIELDS = Map.ofEntries(
            Map.entry("instancename", job -> job.path("instanceName")),
            Map.entry("instance", job -> job.path("instanceName")),
            Map.entry("name", job -> job.path("name")),
            Map.entry("jobname", job -> job.path("name")),
            Map.entry("enabled", job -> enabledKey(job)),
            Map.entry("status", job -> job.path("status")),
            Map.entry("jobstatus", job -> job.path("status")),
            Map.entry("lastrunoutcome", job -> job.path("jobRunDetails").path("lastRunOutcome")),
            Map.entry("lastrunduration", job -> job.path("jobRunDetails").path("lastRunDuration")),
            Map.entry("lastrun", job -> job.path("jobRunDetails").path("lastRun")),
            Map.entry("nextrun", job -> job.path("jobRunDetails").path("nextRun")),
            Map.entry("category", job -> job.path("category")),
            Map.entry("owner", job -> job.path("owner").path("name")),
            Map.entry("lastupdateby", job -> job.path("updatedByUserName")),
            Map.entry("username", job -> job.path("updatedByUserName")));

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();

        // GET /jobs (every job) and /jobs/?offset=&limit=[&sort=]; POST the same with filters.
        router.add("GET", "/jobs", request -> Reply.ok(page(store, request, null)));
        router.add("POST", "/jobs", request -> Reply.ok(page(store, request, request.json())));
        router.add("GET", "/jobs/filters", request -> Reply.ok(filters(store)));
        router.add("GET", "/jobs/shortfilters", request -> {
            ArrayNode filters = Json.array();
            filters.add(TasksArea.filter("Name", LIKE, new ArrayList<>()));
            return Reply.ok(filters);
        });
        router.add("GET", "/jobs/{jobId}/{instanceId}", request -> Reply.ok(job(store, request.intParam("jobId"))));
        router.add("POST", "/jobs/instance/{instanceId}/job",
                request -> Reply.ok(named(store, request.intParam("instanceId"), request.body(String.class))));
        router.add("POST", "/instances/{instanceId}/remoteJobs",
                request -> Reply.ok(remoteJob(store, named(store, request.intParam("instanceId"), request.body(String.class)))));
        router.add("GET", "/jobs/checkinstance/{jobId}", request -> {
            ArrayNode instances = Json.array();
            for (ObjectNode job : group(store, job(store, request.intParam("jobId")))) {
                ObjectNode instance = store.instances.get(job.path("instanceId").asInt());
                if (instance != null) {
                    instances.add(instance);
                }
            }
            return Reply.ok(instances);
        });
        router.add("GET", "/jobs/checkjobinchain/{jobId}/{instanceId}", request -> {
            int jobId = request.intParam("jobId");
            return Reply.ok(store.jobChains.count(chain -> mentionsJob(chain, jobId)) > 0);
        });
        router.add("GET", "/jobs/{jobId}/instances/{instanceId}/schedules", request -> {
            JsonNode ids = job(store, request.intParam("jobId")).path("scheduleIds");
            ArrayNode schedules = Json.array();
            for (JsonNode id : ids) {
                ObjectNode schedule = store.schedules.get(id.asInt());
                if (schedule != null) {
                    schedules.add(JobWizardArea.withJobCount(store, schedule));
                }
            }
            return Reply.ok(schedules);
        });
        router.add("POST", "/jobs/alert/operators", request -> {
            Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            for (JsonNode given : request.json()) {
                JsonNode notify = job(store, given.path("id").asInt()).path("notifyConfiguration");
                for (String field : List.of("notifyEmailOperatorName", "notifyPageOperatorName", "notifyNetSendOperatorName")) {
                    if (!Json.text(notify, field).isEmpty()) {
                        names.add(Json.text(notify, field));
                    }
                }
            }
            ArrayNode list = Json.array();
            names.forEach(list::add);
            return Reply.ok(list);
        });

        // Adding and changing jobs.
        router.add("POST", "/instances/{instanceId}/jobs", request -> {
            JsonNode remoteJob = request.json();
            add(store, remoteJob, List.of(request.intParam("instanceId")), request.user());
            return Reply.ok(success());
        });
        router.add("POST", "/instances/jobs", request -> {
            JsonNode multi = request.json();
            List<Integer> ids = new ArrayList<>();
            for (JsonNode id : multi.path("instanceIds")) {
                ids.add(id.asInt());
            }
            if (ids.isEmpty()) {
                ids.add(multi.path("remoteJob").path("instanceId").asInt());
            }
            add(store, multi.path("remoteJob"), ids, request.user());
            return Reply.ok(success());
        });
        router.add("PUT", "/instances/{instanceId}/jobs", request -> {
            JsonNode remoteJob = request.json();
            update(store, named(store, request.intParam("instanceId"), Json.text(remoteJob, "name")), remoteJob, request.user());
            return Reply.ok();
        });
        router.add("PUT", "/instances/{instanceId}/{jobId}/jobs", request -> {
            JsonNode remoteJob = request.json();
            update(store, named(store, request.intParam("instanceId"), Json.text(remoteJob, "name")), remoteJob, request.user());
            return Reply.ok();
        });
        router.add("PUT", "/instances/jobs", request -> {
            JsonNode multi = request.json();
            JsonNode remoteJob = multi.path("remoteJob");
            for (JsonNode id : multi.path("instanceIds")) {
                update(store, named(store, id.asInt(), Json.text(remoteJob, "name")), remoteJob, request.user());
            }
            return Reply.ok();
        });
        router.add("PUT", "/instances/bulkeditjobs", request -> {
            bulkEdit(store, request.json(), request.user());
            return Reply.ok();
        });
        router.add("DELETE", "/instances/{instanceId}/jobs/{jobId}", request -> {
            delete(store, job(store, request.intParam("jobId")));
            return Reply.ok();
        });
        router.add("PUT", "/instances/{instanceId}/jobs/{jobId}/enable", request -> {
            setEnabled(store, job(store, request.intParam("jobId")), "true".equals(action(request.json(), "enable")), request.user());
            return Reply.ok();
        });
        router.add("PUT", "/instances/{instanceId}/jobs/{jobId}/execution", request -> {
            JsonNode actions = request.json();
            ObjectNode job = job(store, request.intParam("jobId"));
            if ("true".equals(action(actions, "execute"))) {
                JobRuns.start(store, job, action(actions, "stepName"), request.user().getName());
            } else {
                JobRuns.stop(store, job, request.user().getName());
            }
            return Reply.ok();
        });

        // The same on a list of jobs; a job already as asked is left as it is.
        router.add("PUT", "/jobs/bulkDelete", request -> {
            for (ObjectNode job : listed(store, request.json())) {
                delete(store, job);
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobs/bulkEnable", request -> {
            for (ObjectNode job : listed(store, request.json())) {
                setEnabled(store, job, true, request.user());
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobs/bulkDisable", request -> {
            for (ObjectNode job : listed(store, request.json())) {
                setEnabled(store, job, false, request.user());
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobs/bulkStart", request -> {
            for (ObjectNode job : listed(store, request.json())) {
                if (!JobRuns.running(store, job.path("id").asInt())) {
                    JobRuns.start(store, job, null, request.user().getName());
                }
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobs/bulkStop", request -> {
            for (ObjectNode job : listed(store, request.json())) {
                if (JobRuns.running(store, job.path("id").asInt())) {
                    JobRuns.stop(store, job, request.user().getName());
                }
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobs/bulkRefresh", request -> {
            ArrayNode jobs = Json.array();
            listed(store, request.json()).forEach(jobs::add);
            return Reply.ok(jobs);
        });
    }

    // ------------------------------------------------------------------ reading

    /** The job of this id (its runs settled), else a 404 fault. */
    static ObjectNode job(Store store, int jobId) {
        JobRuns.settle(store);
        ObjectNode job = store.jobs.get(jobId);
        if (job == null) {
            throw Fault.notFound("No job with id " + jobId);
        }
        return job;
    }

    /** The job of this name on the instance, else a 404 fault. */
    static ObjectNode named(Store store, int instanceId, String name) {
        JobRuns.settle(store);
        ObjectNode found = find(store, instanceId, name);
        if (found == null) {
            throw Fault.notFound("No job named " + name + " on instance " + instanceId);
        }
        return found;
    }

    private static ObjectNode find(Store store, int instanceId, String name) {
        for (ObjectNode job : store.jobs.list()) {
            if (Json.is(job, "instanceId", instanceId) && Json.text(job, "name").equalsIgnoreCase(name == null ? "" : name.trim())) {
                return job;
            }
        }
        return null;
    }

    /** The held jobs of a List&lt;Job&gt; body, by id; unknown ones are a 404 fault. */
    private static List<ObjectNode> listed(Store store, JsonNode jobs) {
        List<ObjectNode> held = new ArrayList<>();
        for (JsonNode job : jobs) {
            held.add(job(store, job.path("id").asInt()));
        }
        return held;
    }

    /** The jobs added together with this one (itself included). */
    private static List<ObjectNode> group(Store store, ObjectNode job) {
        int group = job.path("group").asInt(job.path("id").asInt());
        List<ObjectNode> jobs = new ArrayList<>();
        for (ObjectNode other : store.jobs.list()) {
            if (other.path("group").asInt(other.path("id").asInt()) == group) {
                jobs.add(other);
            }
        }
        return jobs;
    }

    /** The job as a RemoteJob: its schedules in full and its instance's name as local target. */
    static ObjectNode remoteJob(Store store, ObjectNode job) {
        ObjectNode remote = job.deepCopy();
        ArrayNode schedules = remote.putArray("remoteSchedules");
        for (JsonNode id : job.path("scheduleIds")) {
            ObjectNode schedule = store.schedules.get(id.asInt());
            if (schedule != null) {
                schedules.add(JobWizardArea.withJobCount(store, schedule));
            }
        }
        remote.putArray("operators");
        return remote;
    }

    /**
     * A PaginationWrapper of the jobs that pass the filters, sorted by ?sort=field or
     * ?sort=-field, from ?offset for ?limit (all when absent), with the failed and scheduled
     * counts of all that pass as metadata ("Job.Failed", "Job.Scheduled").
     */
    static ObjectNode page(Store store, Request request, JsonNode filters) {
        JobRuns.settle(store);
        List<ObjectNode> jobs = new ArrayList<>();
        for (ObjectNode job : store.jobs.list()) {
            if (passes(job, filters)) {
                jobs.add(job);
            }
        }
        String sort = request.query("sort");
        if (sort != null && !sort.isEmpty()) {
            boolean descending = sort.startsWith("-");
            Function<JsonNode, JsonNode> field = FIELDS.get(sort.substring(descending ? 1 : 0).toLowerCase(Locale.ROOT));
            if (field != null) {
                Comparator<ObjectNode> order = byValue(field);
                jobs.sort(descending ? order.reversed() : order);
            }
        }
        int failed = (int) jobs.stream().filter(job -> Json.is(job.path("jobRunDetails"), "lastRunOutcome", JobRuns.RUN_FAILED)).count();
        int scheduled = (int) jobs.stream().filter(job -> Json.is(job, "scheduled", true)).count();
        ObjectNode wrapper = TasksArea.page(jobs, request);
        ObjectNode metadata = wrapper.putObject("metadata");
        metadata.put("Job.Failed", String.valueOf(failed));
        metadata.put("Job.Scheduled", String.valueOf(scheduled));
        return wrapper;
    }

    /** Numbers by value, text without regard to case, absent values first; ties by id. */
    static Comparator<ObjectNode> byValue(Function<JsonNode, JsonNode> field) {
        Comparator<ObjectNode> order = (a, b) -> {
            JsonNode x = field.apply(a);
            JsonNode y = field.apply(b);
            if (x.isNumber() && y.isNumber()) {
                return Double.compare(x.asDouble(), y.asDouble());
            }
            if (x.isNumber() != y.isNumber()) {
                return x.isNumber() ? 1 : -1;
            }
            return text(x).compareToIgnoreCase(text(y));
        };
        return order.thenComparing(job -> job.path("id").asInt());
    }

    private static String text(JsonNode value) {
        return value == null || value.isNull() || value.isMissingNode() ? "" : value.asText();
    }

    /**
     * Whether the job passes every filter of a List&lt;FilterProperty&gt;. An option counts when
     * its value is set and not "false". Equals: the value equals the key of a counted option (a
     * filter with none counted passes all). Like: the value contains the text of a counted option
     * (its value, or its key when the value is "true"). Range: the number lies between the values
     * of the first and second options. Filters on other properties pass all.
     */
    static boolean passes(ObjectNode job, JsonNode filters) {
        return TasksArea.passes(filters, property -> {
            Function<JsonNode, JsonNode> field = FIELDS.get(property.toLowerCase(Locale.ROOT));
            return field == null ? null : text(field.apply(job));
        });
    }

    /**
     * The filters of the job list, with options from what is held: instances, categories, owners
     * and last updaters (Equals), enabled and status (Equals), job names (Like, none given) and the
     * last run duration (Range from 0 to the longest). The console adds the last run outcome.
     */
    static ArrayNode filters(Store store) {
        List<ObjectNode> jobs = store.jobs.list();
        ArrayNode filters = Json.array();
        filters.add(TasksArea.filter("Instance", EQUALS, values(jobs, FIELDS.get("instance"))));
        filters.add(TasksArea.filter("Name", LIKE, new ArrayList<>()));
        filters.add(yesNo(TasksArea.filter("Enabled", EQUALS, List.of("1", "0"))));
        filters.add(TasksArea.filter("JobStatus", EQUALS, List.of("0", "1", "2", "3", "4", "5", "7")));
        filters.add(TasksArea.filter("Category", EQUALS, values(jobs, FIELDS.get("category"))));
        filters.add(TasksArea.filter("Owner", EQUALS, values(jobs, FIELDS.get("owner"))));
        filters.add(TasksArea.filter("UserName", EQUALS, values(jobs, FIELDS.get("username"))));
        long longest = jobs.stream().mapToLong(job -> FIELDS.get("lastrunduration").apply(job).asLong()).max().orElse(0);
        filters.add(TasksArea.filter("LastRunDuration", RANGE, List.of("0", String.valueOf(longest))));
        return filters;
    }

    private static Set<String> values(List<ObjectNode> jobs, Function<JsonNode, JsonNode> field) {
        Set<String> values = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (ObjectNode job : jobs) {
            String value = text(field.apply(job));
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * The key of the enabled filter option a job or chain matches, as the console's list actions
     * send it: "1" enabled, "0" disabled.
     */
    static JsonNode enabledKey(JsonNode held) {
        return IntNode.valueOf(held.path("enabled").asBoolean(true) ? 1 : 0);
    }

    /** Shows the options "1" and "0" of an enabled filter as Yes and No. */
    static ObjectNode yesNo(ObjectNode filter) {
        for (JsonNode option : filter.path("values")) {
            ((ObjectNode) option).put("display", "1".equals(Json.text(option, "key")) ? "Yes" : "No");
        }
        return filter;
    }

    /** Whether a field whose name ends in "jobId" (any case) holds this id anywhere in the node. */
    static boolean mentionsJob(JsonNode node, int jobId) {
        if (node.isObject()) {
            var fields = node.fields();
            while (fields.hasNext()) {
                var field = fields.next();
                if (field.getKey().toLowerCase(Locale.ROOT).endsWith("jobid") && field.getValue().isNumber()
                        && field.getValue().asInt() == jobId) {
                    return true;
                }
                if (mentionsJob(field.getValue(), jobId)) {
                    return true;
                }
            }
        } else if (node.isArray()) {
            for (JsonNode child : node) {
                if (mentionsJob(child, jobId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The "Value" of the JobAction entry whose "Key" is this, or null. */
    static String action(JsonNode jobAction, String key) {
        for (JsonNode entry : jobAction.path("actions")) {
            if (key.equals(Json.text(entry, "Key"))) {
                return Json.text(entry, "Value");
            }
        }
        return null;
    }

    private static ObjectNode success() {
        ObjectNode response = Json.object();
        response.put("success", true);
        return response;
    }

    // ------------------------------------------------------------------ changing

    /**
     * Adds the RemoteJob on each instance, all or none: a missing name, an unknown instance or a
     * name the instance already has is a fault. Public for tests that hold jobs without the wizard.
     */
    public static synchronized void add(Store store, JsonNode remoteJob, List<Integer> instanceIds, Accounts.User user) {
        String name = Json.text(remoteJob, "name").trim();
        if (name.isEmpty()) {
            throw Fault.error("A job needs a name.");
        }
        for (int instanceId : instanceIds) {
            ObjectNode instance = store.instances.get(instanceId);
            if (instance == null) {
                throw Fault.notFound("No instance with id " + instanceId);
            }
            if (find(store, instanceId, name) != null) {
                throw Fault.error("The specified @job_name ('" + name + "') already exists on " + Json.text(instance, "name") + ".");
            }
        }
        Integer group = null;
        for (int instanceId : instanceIds) {
            ObjectNode instance = store.instances.get(instanceId);
            int id = store.jobs.nextId();
            group = group == null ? id : group;
            ObjectNode job = Json.object();
            job.put("id", id);
            job.put("group", group);
            job.put("name", name);
            job.put("instanceId", instanceId);
            job.put("instanceName", Json.text(instance, "name"));
            job.put("isMultiInstanceJob", instanceIds.size() > 1);
            job.put("status", JobRuns.JOB_IDLE);
            ObjectNode details = job.putObject("jobRunDetails");
            details.putNull("lastRun");
            details.putNull("nextRun");
            details.put("lastRunDuration", 0);
            details.put("lastRunOutcome", JobRuns.RUN_UNKNOWN);
            job.putArray("scheduleIds");
            job.put("localServertarget", Json.text(instance, "name"));
            apply(store, job, remoteJob, user);
            store.jobs.put(id, job);
        }
    }

    /** Changes the held job as the RemoteJob says; a "newName" renames it. */
    static synchronized void update(Store store, ObjectNode held, JsonNode remoteJob, Accounts.User user) {
        ObjectNode job = held.deepCopy();
        String newName = Json.text(remoteJob, "newName").trim();
        if (!newName.isEmpty() && !newName.equalsIgnoreCase(Json.text(job, "name"))) {
            if (find(store, job.path("instanceId").asInt(), newName) != null) {
                throw Fault.error("The specified @job_name ('" + newName + "') already exists.");
            }
            job.put("name", newName);
        }
        apply(store, job, remoteJob, user);
        store.jobs.put(job.path("id").asInt(), job);
    }

    /** Copies the settings of a RemoteJob onto the job record. */
    private static void apply(Store store, ObjectNode job, JsonNode remoteJob, Accounts.User user) {
        int instanceId = job.path("instanceId").asInt();
        job.put("enabled", remoteJob.path("enabled").asBoolean(true));
        job.put("description", Json.text(remoteJob, "description"));
        String category = Json.text(remoteJob, "categoryName");
        job.put("categoryId", 0);
        job.put("category", category.isEmpty() ? LOCAL_CATEGORY : category);
        job.put("categoryName", category.isEmpty() ? LOCAL_CATEGORY : category);
        if (remoteJob.path("owner").isObject()) {
            job.set("owner", remoteJob.get("owner"));
        } else if (!job.path("owner").isObject()) {
            job.set("owner", JobWizardArea.owners(store, instanceId).get(0));
        }
        job.put("hasMaintenanceMode", remoteJob.path("hasMaintenanceMode").asInt(0));
        job.set("notifyConfiguration", remoteJob.path("notifyConfiguration").isObject() ? remoteJob.get("notifyConfiguration") : Json.object());
        job.put("startStepId", remoteJob.path("startStepId").asInt(1));
        ArrayNode steps = job.putArray("remoteSteps");
        for (JsonNode step : remoteJob.path("remoteSteps")) {
            if (!Json.is(step, "status", DB_DELETED)) {
                steps.add(((ObjectNode) step.deepCopy()).put("status", DB_NONE));
            }
        }
        ArrayNode alerts = job.putArray("remoteAlerts");
        for (JsonNode given : remoteJob.path("remoteAlerts")) {
            if (Json.is(given, "status", DB_DELETED)) {
                continue;
            }
            ObjectNode alert = ((ObjectNode) given.deepCopy()).put("status", DB_NONE);
            if (!Json.text(alert, "newName").isEmpty()) {
                alert.put("name", Json.text(alert, "newName"));
            }
            alert.putNull("newName");
            ArrayNode notifications = alert.putArray("notificationsConfiguration");
            for (JsonNode notification : given.path("notificationsConfiguration")) {
                if (!Json.is(notification, "status", DB_DELETED) && notification.path("notificationMethod").asInt() != 0) {
                    notifications.add(((ObjectNode) notification.deepCopy()).put("persisted", true).put("status", DB_NONE));
                }
            }
            alerts.add(alert);
        }
        ArrayNode targets = job.putArray("serverTarget");
        for (JsonNode target : remoteJob.path("serverTarget")) {
            if (!Json.is(target, "status", DB_DELETED) && !Json.text(target, "servers").equals(Json.text(job, "localServertarget"))) {
                targets.add(((ObjectNode) target.deepCopy()).put("status", DB_NONE));
            }
        }
        JobWizardArea.keepOperators(store, instanceId, remoteJob.path("operators"));
        job.set("scheduleIds", JobWizardArea.keepSchedules(store, instanceId, job.path("scheduleIds"), remoteJob.path("remoteSchedules")));
        job.put("scheduled", JobWizardArea.anyEnabled(store, job.path("scheduleIds")));
        job.put("updatedByUserId", user.getId());
        job.put("updatedByUserName", user.getName());
    }

    /**
     * A BulkEditJob: its description, enabled and maintenance mode (when given), notifications
     * and schedules go to each job of its job and instance pairs.
     */
    static synchronized void bulkEdit(Store store, JsonNode bulk, Accounts.User user) {
        for (JsonNode pair : bulk.path("jobInstancePair")) {
            ObjectNode job = job(store, pair.path("jobId").asInt()).deepCopy();
            int instanceId = job.path("instanceId").asInt();
            if (bulk.hasNonNull("description")) {
                job.put("description", Json.text(bulk, "description"));
            }
            if (bulk.hasNonNull("enabled")) {
                job.put("enabled", bulk.get("enabled").asBoolean());
            }
            if (bulk.hasNonNull("hasMaintenanceMode")) {
                job.put("hasMaintenanceMode", bulk.get("hasMaintenanceMode").asInt());
            }
            if (bulk.path("notifyConfiguration").isObject()) {
                job.set("notifyConfiguration", bulk.get("notifyConfiguration"));
            }
            // The bulk wizard lists only the schedules it adds or removes, so each job keeps its others.
            Set<Integer> ids = new LinkedHashSet<>();
            job.path("scheduleIds").forEach(id -> ids.add(id.asInt()));
            for (JsonNode given : bulk.path("remoteSchedules")) {
                if (Json.is(given, "status", DB_DELETED)) {
                    ids.remove(given.path("id").asInt());
                }
            }
            JobWizardArea.keepSchedules(store, instanceId, Json.array(), bulk.path("remoteSchedules")).forEach(id -> ids.add(id.asInt()));
            ArrayNode scheduleIds = job.putArray("scheduleIds");
            ids.forEach(scheduleIds::add);
            job.put("scheduled", JobWizardArea.anyEnabled(store, scheduleIds));
            job.put("updatedByUserId", user.getId());
            job.put("updatedByUserName", user.getName());
            store.jobs.put(job.path("id").asInt(), job);
        }
    }

    static synchronized void setEnabled(Store store, ObjectNode held, boolean enabled, Accounts.User user) {
        ObjectNode job = held.deepCopy();
        job.put("enabled", enabled);
        job.put("updatedByUserId", user.getId());
        job.put("updatedByUserName", user.getName());
        store.jobs.put(job.path("id").asInt(), job);
    }

    /** Removes the job; its runs stay in the history. */
    static synchronized void delete(Store store, ObjectNode job) {
        store.jobs.remove(job.path("id").asInt());
    }
}
