// Part of the core service stand-in (not the real service): the counts the dashboard side bar reads.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * GET /instances/summary, /tasks/summary, /jobchains/summary, /jobs/summary and /rules/summary,
 * counted from the store's tables once the runs whose time is up have ended. Every count is a
 * number, never null. A state is read from the field the console's domain class names for it,
 * with the ids of its enum (InstanceStatus, AgentStatus, JobStatus, RunOutcome, TaskStatus,
 * LastRunOutcome, RunOutcomeChain); records without the field count only in the totals. Each count
 * the dashboard links to a list counts what that list shows when the link filters it: instances
 * not contacted (unknown, connection, authentication or general failure), agents stopped or
 * unknown, jobs and chains whose last run failed, tasks whose last run ended in error. The rule
 * summary holds the rules with active alerts.
 */
public final class SummaryArea implements Area {

    private static final int INSTANCE_UNKNOWN = 0;
    private static final int INSTANCE_ONLINE = 1;
    private static final Set<Integer> INSTANCE_NOT_CONTACTED = Set.of(INSTANCE_UNKNOWN, 2, 4, 5);
    private static final Set<Integer> AGENT_NOT_RUNNING = Set.of(1, 4);
    private static final int JOB_EXECUTING = 1;
    private static final int RUN_FAILED = 0;
    private static final int TASK_DISABLED = 1;
    private static final int TASK_RUNNING = 3;
    private static final int TASK_WAITING_FOR_CHILDREN = 4;
    private static final int TASK_ERROR_STATUS = 4;
    private static final int CHAIN_FAILED = 0;

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();
        router.add("GET", "/instances/summary", request -> Reply.ok(instanceSummary(settled(store))));
        router.add("GET", "/jobs/summary", request -> Reply.ok(jobSummary(settled(store))));
        router.add("GET", "/tasks/summary", request -> Reply.ok(taskSummary(settled(store))));
        router.add("GET", "/jobchains/summary", request -> Reply.ok(jobChainSummary(settled(store))));
        // ?sortByAsc=severityType or ?sortByDesc=severityType orders the rules by that field.
        router.add("GET", "/rules/summary",
                request -> Reply.ok(ruleSummary(settled(store), request.query("sortByAsc"), request.query("sortByDesc"))));
    }

    /** The rules with active alerts, ordered by the field named in ascending, else descending. */
    static ArrayNode ruleSummary(Store store, String ascending, String descending) {
        List<ObjectNode> rules = store.rules.list();
        rules.removeIf(rule -> Json.integer(rule, "activeAlertsCount", 0) <= 0);
        if (ascending != null) {
            rules.sort(byField(ascending));
        } else if (descending != null) {
            rules.sort(byField(descending).reversed());
        }
        ArrayNode list = Json.array();
        list.addAll(rules);
        return list;
    }

    static ObjectNode instanceSummary(Store store) {
        int registered = store.instances.size();
        int up = store.instances.count(i -> Json.is(i, "status", INSTANCE_ONLINE));
        int notContacted = store.instances.count(i -> i.hasNonNull("status")
                && INSTANCE_NOT_CONTACTED.contains(i.get("status").asInt()));
        int failing = store.instances.count(i -> i.hasNonNull("status")
                && !Json.is(i, "status", INSTANCE_ONLINE) && !Json.is(i, "status", INSTANCE_UNKNOWN));
        ObjectNode summary = Json.object();
        summary.put("up", up);
        summary.put("down", registered - up);
        summary.put("jobs", store.jobs.size());
        summary.put("tasks", store.tasks.size());
        summary.put("registered", registered);
        summary.put("failedJobs", store.jobs.count(SummaryArea::lastRunFailed));
        summary.put("failedTasks", store.tasks.count(t -> lastRunFailed(store, t)));
        summary.put("activeAlert", store.rules.list().stream().mapToInt(r -> Json.integer(r, "activeAlertsCount", 0)).sum());
        summary.put("agentNotRunning", store.instances.count(i -> i.hasNonNull("agentStatus")
                && AGENT_NOT_RUNNING.contains(i.get("agentStatus").asInt())));
        summary.put("instanceNotContacted", notContacted);
        summary.put("instanceCritical", failing);
        summary.put("disabledJobs", store.jobs.count(j -> Json.is(j, "enabled", false)));
        return summary;
    }

    static ObjectNode jobSummary(Store store) {
        ObjectNode summary = Json.object();
        summary.put("failed", store.jobs.count(SummaryArea::lastRunFailed));
        summary.put("total", store.jobs.size());
        summary.put("running", store.jobs.count(j -> Json.is(j, "status", JOB_EXECUTING)));
        summary.put("scheduled", store.jobs.count(j -> Json.is(j, "scheduled", true)));
        return summary;
    }

    static ObjectNode taskSummary(Store store) {
        ObjectNode summary = Json.object();
        summary.put("failed", store.tasks.count(t -> lastRunFailed(store, t)));
        summary.put("total", store.tasks.size());
        summary.put("running", store.tasks.count(t -> Json.is(t, "status", TASK_RUNNING)
                || Json.is(t, "status", TASK_WAITING_FOR_CHILDREN)));
        summary.put("scheduled", store.tasks.count(t -> Json.is(t, "scheduled", true)));
        summary.put("disabledTask", store.tasks.count(t -> Json.is(t, "enabled", false)
                || Json.is(t, "status", TASK_DISABLED)));
        return summary;
    }

    static ObjectNode jobChainSummary(Store store) {
        ObjectNode summary = Json.object();
        summary.put("total", store.jobChains.size());
        summary.put("failed", store.jobChains.count(c -> Json.is(c.path("jobChainRunDetails"), "lastRunOutcome", CHAIN_FAILED)));
        summary.put("disabledJobChain", store.jobChains.count(c -> Json.is(c, "enabled", false)));
        return summary;
    }

    /** The store once the runs of jobs, chains and tasks whose time is up have ended. */
    private static Store settled(Store store) {
        ChainRuns.settle(store);
        TasksArea.settle(store);
        return store;
    }

    /** A task whose last run has ended in error (LastRunOutcome ERROR_STATUS). */
    private static boolean lastRunFailed(Store store, JsonNode task) {
        TaskRuns.Run last = store.taskRuns.last(task.path("taskID").asInt());
        return last != null && !last.running() && last.outcome == TASK_ERROR_STATUS;
    }

    /** A job whose last run, as its jobRunDetails tell, failed. */
    private static boolean lastRunFailed(JsonNode job) {
        return Json.is(job.path("jobRunDetails"), "lastRunOutcome", RUN_FAILED);
    }

    /** Orders records by a numeric or text field; records without it come first. */
    private static Comparator<ObjectNode> byField(String field) {
        return Comparator.comparing((ObjectNode r) -> r.get(field),
                Comparator.nullsFirst((a, b) -> a.isNumber() && b.isNumber()
                        ? Double.compare(a.asDouble(), b.asDouble())
                        : a.asText().compareTo(b.asText())));
    }
}
