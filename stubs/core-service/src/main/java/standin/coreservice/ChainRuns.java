// Part of the core service stand-in (not the real service): the runs of job chains.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The runs of job chains, held in store.chainRuns. A run starts the job of the chain's root node
 * (a JobRuns run); when a node's job run ends, the successors linked to the node by the matching
 * condition (on success after a success, on failure after a failure or a cancel) are started in
 * turn, each once per chain run. This happens whenever the chains are read (settle), so a
 * successor starts when its predecessor's end is first seen. The run ends when no node's job is
 * running: failed when a node failed without an on-failure successor, else succeeded. Stopping a
 * chain stops its running jobs and ends the run at once as canceled.
 * <p>
 * A run record holds "jobChainId", "run" and "end" (milliseconds; end null while running), its
 * "outcome" (RunOutcomeChain id, absent while running) and its "nodes", each with "nodeId",
 * "jobId", the "runId" of its job run (absent when the job could not start), "outcome" (the job
 * run's RunOutcome id, absent while running) and "followed" once its successors were started.
 * The chain record gets the status (JobChainStatus id) and its jobChainRunDetails.
 * <p>
 * Every change of a chain record, here or in JobChainsArea, is made holding this class's lock.
 */
public final class ChainRuns {

    /** JobChainStatus ids. */
    static final int EXECUTING = 0;
    static final int IDLE = 1;
    static final int ERROR = 2;
    static final int CANCELED = 3;
    /** RunOutcomeChain ids. */
    static final int CHAIN_FAILED = 0;
    static final int CHAIN_SUCCEEDED = 1;
    static final int CHAIN_UNKNOWN = 2;
    /** JobChainRelationCondition ids. */
    static final int ON_SUCCESS = 0;
    static final int ON_FAILURE = 1;

    private ChainRuns() {
    }

    /** Starts the chain at its root node; a chain already running, or one without a root, is refused. */
    static synchronized ObjectNode start(Store store, ObjectNode chain, String user) {
        settle(store);
        int chainId = chain.path("id").asInt();
        ObjectNode held = JobChainsArea.chain(store, chainId);
        String name = Json.text(held, "name");
        if (running(store, chainId) != null) {
            throw Fault.error("Request to run job chain " + name + " refused because the job chain is already running.");
        }
        JsonNode root = null;
        for (JsonNode relation : held.path("relations")) {
            if (relation.path("predecessorNodeId").asInt() == 0) {
                root = relation;
            }
        }
        if (root == null) {
            throw Fault.error("Job chain " + name + " has no jobs to run.");
        }
        ObjectNode job = store.jobs.get(root.path("successorJobId").asInt());
        if (job == null) {
            throw Fault.error("The root job of job chain " + name + " no longer exists.");
        }
        ObjectNode jobRun = JobRuns.start(store, job, null, user);
        int id = store.chainRuns.nextId();
        ObjectNode run = Json.object();
        run.put("id", id);
        run.put("jobChainId", chainId);
        run.put("jobChainName", name);
        run.put("user", user);
        run.put("run", jobRun.path("run").asLong());
        run.putNull("end");
        ObjectNode node = run.putArray("nodes").addObject();
        node.put("nodeId", root.path("successorNodeId").asInt());
        node.put("jobId", job.path("id").asInt());
        node.put("runId", jobRun.path("id").asInt());
        store.chainRuns.put(id, run);
        ObjectNode executing = held.deepCopy();
        executing.put("status", EXECUTING);
        store.jobChains.put(chainId, executing);
        settle(store);
        return store.chainRuns.get(id);
    }

    /** Stops the running jobs of the chain's run and ends it as canceled; a chain not running is refused. */
    static synchronized void stop(Store store, ObjectNode chain, String user) {
        settle(store);
        int chainId = chain.path("id").asInt();
        ObjectNode held = running(store, chainId);
        if (held == null) {
            throw Fault.error("Request to stop job chain " + Json.text(chain, "name")
                    + " refused because the job chain is not currently running.");
        }
        ObjectNode run = held.deepCopy();
        for (JsonNode entry : run.path("nodes")) {
            ObjectNode node = (ObjectNode) entry;
            if (!node.has("outcome") && node.has("runId")) {
                ObjectNode job = store.jobs.get(node.path("jobId").asInt());
                if (job != null && JobRuns.running(store, job.path("id").asInt())) {
                    JobRuns.stop(store, job, user);
                }
                ObjectNode jobRun = store.runs.get(node.path("runId").asInt());
                node.put("outcome", jobRun == null ? JobRuns.RUN_CANCELED : jobRun.path("runStatus").asInt());
            }
        }
        finish(store, run, CANCELED, CHAIN_UNKNOWN, System.currentTimeMillis());
    }

    /** The chain's run in progress, or null. */
    static synchronized ObjectNode running(Store store, int chainId) {
        for (ObjectNode run : store.chainRuns.list()) {
            if (Json.is(run, "jobChainId", chainId) && run.path("end").isNull()) {
                return run;
            }
        }
        return null;
    }

    /** Follows the chain runs in progress: notes the job runs that ended, starts their successors, ends the runs that are over. */
    static synchronized void settle(Store store) {
        JobRuns.settle(store);
        for (ObjectNode held : store.chainRuns.list()) {
            if (!held.path("end").isNull()) {
                continue;
            }
            ObjectNode run = held.deepCopy();
            ObjectNode chain = store.jobChains.get(run.path("jobChainId").asInt());
            if (chain == null) {
                run.put("end", System.currentTimeMillis());
                run.put("outcome", CHAIN_UNKNOWN);
                store.chainRuns.put(run.path("id").asInt(), run);
                continue;
            }
            boolean progress = true;
            while (progress) {
                progress = false;
                ArrayNode nodes = (ArrayNode) run.get("nodes");
                for (int i = 0; i < nodes.size(); i++) {
                    ObjectNode node = (ObjectNode) nodes.get(i);
                    if (!node.has("outcome")) {
                        ObjectNode jobRun = store.runs.get(node.path("runId").asInt());
                        if (jobRun == null || Json.is(jobRun, "runStatus", JobRuns.RUN_IN_PROGRESS)) {
                            continue;
                        }
                        node.put("outcome", jobRun.path("runStatus").asInt());
                        node.put("end", jobRun.path("end").asLong());
                        progress = true;
                    }
                    if (!node.path("followed").asBoolean()) {
                        node.put("followed", true);
                        follow(store, chain, run, node);
                        progress = true;
                    }
                }
            }
            boolean over = true;
            boolean unhandled = false;
            long end = run.path("run").asLong();
            for (JsonNode node : run.path("nodes")) {
                over &= node.has("outcome");
                unhandled |= node.path("unhandled").asBoolean();
                end = Math.max(end, node.path("end").asLong());
            }
            if (over) {
                finish(store, run, unhandled ? ERROR : IDLE, unhandled ? CHAIN_FAILED : CHAIN_SUCCEEDED, end);
            } else {
                store.chainRuns.put(run.path("id").asInt(), run);
            }
        }
    }

    /**
     * Starts the successors of an ended node whose link condition matches its outcome, each node
     * once per run; a failure no on-failure link takes up is marked unhandled. A successor whose
     * job cannot start (gone, already running, no steps) counts as failed at once.
     */
    private static void follow(Store store, ObjectNode chain, ObjectNode run, ObjectNode node) {
        boolean succeeded = node.path("outcome").asInt() == JobRuns.RUN_SUCCEEDED;
        int condition = succeeded ? ON_SUCCESS : ON_FAILURE;
        boolean taken = false;
        ArrayNode nodes = (ArrayNode) run.get("nodes");
        for (JsonNode relation : chain.path("relations")) {
            if (relation.path("predecessorNodeId").asInt() != node.path("nodeId").asInt()
                    || relation.path("condition").asInt(ON_SUCCESS) != condition) {
                continue;
            }
            taken = true;
            int nodeId = relation.path("successorNodeId").asInt();
            boolean started = false;
            for (JsonNode other : nodes) {
                started |= other.path("nodeId").asInt() == nodeId;
            }
            if (started) {
                continue;
            }
            ObjectNode next = nodes.addObject();
            next.put("nodeId", nodeId);
            next.put("jobId", relation.path("successorJobId").asInt());
            ObjectNode job = store.jobs.get(relation.path("successorJobId").asInt());
            try {
                if (job == null) {
                    throw Fault.error("The job no longer exists.");
                }
                next.put("runId", JobRuns.start(store, job, null, Json.text(run, "user")).path("id").asInt());
            } catch (Fault refused) {
                next.put("outcome", JobRuns.RUN_FAILED);
                next.put("message", refused.getMessage());
            }
        }
        if (!succeeded && !taken) {
            node.put("unhandled", true);
        }
    }

    /** Ends the run and gives the chain its status and last run. */
    private static void finish(Store store, ObjectNode run, int status, int outcome, long end) {
        run.put("end", end);
        run.put("outcome", outcome);
        store.chainRuns.put(run.path("id").asInt(), run);
        ObjectNode held = store.jobChains.get(run.path("jobChainId").asInt());
        if (held == null) {
            return;
        }
        ObjectNode chain = held.deepCopy();
        chain.put("status", status);
        ObjectNode details = chain.path("jobChainRunDetails").isObject()
                ? (ObjectNode) chain.get("jobChainRunDetails") : chain.putObject("jobChainRunDetails");
        details.put("lastRun", run.path("run").asLong());
        details.put("lastRunDuration", Math.max(0, (end - run.path("run").asLong()) / 1000L));
        details.put("lastRunOutcome", outcome);
        store.jobChains.put(chain.path("id").asInt(), chain);
    }
}
