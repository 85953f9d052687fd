// Part of the core service stand-in (not the real service): the job chains.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * The job chain endpoints under /jobchains, /instances/addchain and /instances/.../jobchains. Each
 * chain is a record of the store's jobChains table in the JSON shape of the console's JobChain
 * (enums as their ids, dates as milliseconds) plus what only the service keeps: its "relations"
 * (JobChainRelations as the designer sent them, with the node and relation ids given here),
 * "members" (each job of the chain with its "jobId" and "instanceId", so the jobs and instances
 * areas see which jobs and instances a chain uses) and the last node and relation ids given.
 * <p>
 * The chain's graph is made of nodes, each a job placed in the chain: the root relation (no
 * predecessor node, node id 0) places the root job, every other relation links a predecessor
 * node to a successor node on success or on failure. A relation sent with successor node 0 places
 * a new node; one sent with relation id 0 is a new link. A link is refused when its predecessor
 * node is not in the chain or when it would close a cycle (the successor reaches the predecessor).
 * Dropping a chain onto a node copies that chain's nodes and links below the node.
 * <p>
 * The list shows per chain its number of jobs and of their instances, and takes "scheduled" and
 * the next run from the root job (a record without status, enabled or last outcome shows as
 * unknown, enabled, never run); the chain wizard's root job schedules are kept as the root
 * job's schedules (JobWizardArea.keepSchedules), its alerts in the chain ("remoteAlerts", NEW ones
 * given an id, DELETED ones removed, each answered as held in memory so the wizard can change
 * it). Chain names are unique. Starting and stopping are ChainRuns.
 */
public final class JobChainsArea implements Area {

    static final int EQUALS = 0;
    static final int LIKE = 1;
    /** JobChainAlertsStatus ids. */
    static final int ALERT_NONE = 0;
    static final int ALERT_NEW = 1;
    static final int ALERT_UPDATED = 2;
    static final int ALERT_DELETED = 3;

    /** The value of a chain (as the console sees it) each sort id and filter type reads. */
    private static final Map<String, Function<JsonNode, JsonNode>> FIELDS = Map.ofEntries(
            Map.entry("name", chain -> chain.path("name")),
            Map.entry("jobchainname", chain -> chain.path("name")),
            Map.entry("enabled", JobsArea::enabledKey),
            Map.entry("jobchainenabled", JobsArea::enabledKey),
            Map.entry("status", chain -> chain.path("status")),
            Map.entry("jobchainstatus", chain -> chain.path("status")),
            Map.entry("lastrunoutcome", chain -> chain.path("jobChainRunDetails").path("lastRunOutcome")),
            Map.entry("jobchainrundetails", chain -> chain.path("jobChainRunDetails").path("lastRunOutcome")),
            Map.entry("lastrunduration", chain -> chain.path("jobChainRunDetails").path("lastRunDuration")),
            Map.entry("lastrun", chain -> chain.path("jobChainRunDetails").path("lastRun")),
            Map.entry("nextrun", chain -> chain.path("jobChainRunDetails").path("nextRun")),
            Map.entry("scheduled", chain -> chain.path("scheduled")),
            Map.entry("jobcount", chain -> chain.path("jobCount")),
            Map.entry("instancecount", chain -> chain.path("instanceCount")));

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();

        // The list: GET /jobchains/?offset=&limit=[&sort=], POST the same with filters.
        router.add("GET", "/jobchains", request -> Reply.ok(page(store, request, null)));
        router.add("POST", "/jobchains", request -> Reply.ok(page(store, request, request.json())));
        router.add("GET", "/jobchains/filters", request -> Reply.ok(filters(store)));
        router.add("GET", "/jobchains/{jobChainId}", request -> Reply.ok(view(store, read(store, request))));
        router.add("GET", "/jobchains/getJobChain={jobChainId}", request -> Reply.ok(complete(store, read(store, request))));
        router.add("GET", "/jobchains/jobchainstatus/{jobChainId}", request -> Reply.ok(read(store, request).path("status").asInt()));
        router.add("GET", "/jobchains/jobchaindetail/{jobChainId}", request -> Reply.ok(detail(store, read(store, request))));

        // Adding and changing chains.
        router.add("POST", "/instances/addchain", request -> Reply.ok(add(store, request.json(), request.user())));
        router.add("PUT", "/instances/addchain", request -> {
            update(store, request.json(), request.user());
            return Reply.ok();
        });
        router.add("DELETE", "/instances/{instanceId}/jobChains/{jobChainId}", request -> {
            delete(store, read(store, request));
            return Reply.ok();
        });
        router.add("PUT", "/instances/jobchains/{jobChainId}/enable", request -> {
            JsonNode action = request.json();
            setEnabled(store, read(store, request), "true".equals(JobsArea.action(action, "enable")));
            return Reply.ok();
        });
        router.add("PUT", "/jobchains/ExecuteJobChain/{jobChainId}", request -> {
            JsonNode action = request.json();
            ObjectNode chain = read(store, request);
            if ("true".equals(JobsArea.action(action, "execute"))) {
                ChainRuns.start(store, chain, request.user().getName());
            } else {
                ChainRuns.stop(store, chain, request.user().getName());
            }
            return Reply.ok();
        });

        // The designer: links and nodes.
        router.add("POST", "/jobchains/addjobtochain/{jobChainId}", request -> {
            JsonNode relations = request.json();
            return Reply.ok(addRelations(store, request.intParam("jobChainId"), relations));
        });
        router.add("PUT", "/jobchains/addjobtochain/{jobChainId}", request -> {
            JsonNode update = request.json();
            return Reply.ok(updateRelations(store, request.intParam("jobChainId"), update));
        });
        router.add("POST", "/jobchains/addjobchaintochain/{jobChainId}", request -> {
            JsonNode relation = request.json();
            nest(store, request.intParam("jobChainId"), relation);
            return Reply.ok(true);
        });

        // The same on a list of chains; a chain already as asked is left as it is.
        router.add("PUT", "/jobchains/bulkDelete", request -> {
            for (ObjectNode chain : listed(store, request.json())) {
                delete(store, chain);
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobchains/bulkEnable", request -> {
            for (ObjectNode chain : listed(store, request.json())) {
                setEnabled(store, chain, true);
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobchains/bulkDisable", request -> {
            for (ObjectNode chain : listed(store, request.json())) {
                setEnabled(store, chain, false);
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobchains/bulkStart", request -> {
            for (ObjectNode chain : listed(store, request.json())) {
                if (ChainRuns.running(store, chain.path("id").asInt()) == null) {
                    ChainRuns.start(store, chain, request.user().getName());
                }
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobchains/bulkStop", request -> {
            for (ObjectNode chain : listed(store, request.json())) {
                if (ChainRuns.running(store, chain.path("id").asInt()) != null) {
                    ChainRuns.stop(store, chain, request.user().getName());
                }
            }
            return Reply.ok();
        });
        router.add("PUT", "/jobchains/bulkRefresh", request -> {
            ArrayNode chains = Json.array();
            for (ObjectNode chain : listed(store, request.json())) {
                chains.add(view(store, chain));
            }
            return Reply.ok(chains);
        });
    }

    // ------------------------------------------------------------------ reading

    /** The chain of this id (its runs settled), else a 404 fault. */
    static ObjectNode chain(Store store, int chainId) {
        ChainRuns.settle(store);
        ObjectNode chain = store.jobChains.get(chainId);
        if (chain == null) {
            throw Fault.notFound("No job chain with id " + chainId);
        }
        return chain;
    }

    private static ObjectNode read(Store store, Request request) {
        return chain(store, request.intParam("jobChainId"));
    }

    /** The held chains of a List&lt;JobChain&gt; body, by id; unknown ones are a 404 fault. */
    private static List<ObjectNode> listed(Store store, JsonNode chains) {
        List<ObjectNode> held = new ArrayList<>();
        for (JsonNode chain : chains) {
            held.add(chain(store, chain.path("id").asInt()));
        }
        return held;
    }

    /**
     * The chain as the console's JobChain: without what only the service keeps, with its numbers
     * of jobs and instances, and "scheduled" and the next run of its root job.
     */
    static ObjectNode view(Store store, ObjectNode chain) {
        ObjectNode view = chain.deepCopy();
        view.remove(List.of("relations", "members", "lastNodeId", "lastRelationId"));
        Set<Integer> instances = new HashSet<>();
        for (JsonNode member : chain.path("members")) {
            instances.add(member.path("instanceId").asInt());
        }
        view.put("jobCount", chain.path("members").size());
        view.put("instanceCount", instances.size());
        ObjectNode root = store.jobs.get(chain.path("rootJobID").asInt());
        view.put("scheduled", root != null && root.path("scheduled").asBoolean());
        ObjectNode details = view.path("jobChainRunDetails").isObject()
                ? (ObjectNode) view.get("jobChainRunDetails") : view.putObject("jobChainRunDetails");
        details.set("nextRun", root == null ? null : root.path("jobRunDetails").get("nextRun"));
        // What a chain record put in the table by other means leaves out reads as never run.
        if (!details.hasNonNull("lastRunOutcome")) {
            details.put("lastRunOutcome", ChainRuns.CHAIN_UNKNOWN);
        }
        if (!view.hasNonNull("status")) {
            view.put("status", 4);
        }
        if (!view.hasNonNull("enabled")) {
            view.put("enabled", true);
        }
        return view;
    }

    /** The chain with its root job's schedules, for the chain wizard. */
    private static ObjectNode complete(Store store, ObjectNode chain) {
        ObjectNode complete = view(store, chain);
        ArrayNode schedules = complete.putArray("remoteSchedules");
        ObjectNode root = store.jobs.get(chain.path("rootJobID").asInt());
        if (root != null) {
            for (JsonNode id : root.path("scheduleIds")) {
                ObjectNode schedule = store.schedules.get(id.asInt());
                if (schedule != null) {
                    schedules.add(JobWizardArea.withJobCount(store, schedule));
                }
            }
        }
        return complete;
    }

    /** A JobChainDetail: the relations and the jobs they name. */
    private static ObjectNode detail(Store store, ObjectNode chain) {
        ObjectNode detail = Json.object();
        detail.set("jobChainRelations", chain.path("relations").deepCopy());
        ArrayNode jobs = detail.putArray("jobs");
        for (JsonNode member : chain.path("members")) {
            ObjectNode job = store.jobs.get(member.path("jobId").asInt());
            if (job != null) {
                jobs.add(job);
            }
        }
        return detail;
    }

    /**
     * A PaginationWrapper of the chains that pass the filters, sorted by ?sort=field or
     * ?sort=-field, from ?offset for ?limit (all when absent), with the failed and scheduled
     * counts of all that pass as metadata ("JobChain.Failed", "JobChain.Scheduled").
     */
    private static ObjectNode page(Store store, Request request, JsonNode filters) {
        ChainRuns.settle(store);
        List<ObjectNode> chains = new ArrayList<>();
        for (ObjectNode chain : store.jobChains.list()) {
            ObjectNode view = view(store, chain);
            if (passes(view, filters)) {
                chains.add(view);
            }
        }
        String sort = request.query("sort");
        if (sort != null && !sort.isEmpty()) {
            boolean descending = sort.startsWith("-");
            Function<JsonNode, JsonNode> field = FIELDS.get(sort.substring(descending ? 1 : 0).toLowerCase(Locale.ROOT));
            if (field != null) {
                Comparator<ObjectNode> order = JobsArea.byValue(field);
                chains.sort(descending ? order.reversed() : order);
            }
        }
        int failed = (int) chains.stream().filter(c -> Json.is(c.path("jobChainRunDetails"), "lastRunOutcome", ChainRuns.CHAIN_FAILED)).count();
        int scheduled = (int) chains.stream().filter(c -> Json.is(c, "scheduled", true)).count();
        ObjectNode wrapper = TasksArea.page(chains, request);
        ObjectNode metadata = wrapper.putObject("metadata");
        metadata.put("JobChain.Failed", String.valueOf(failed));
        metadata.put("JobChain.Scheduled", String.valueOf(scheduled));
        return wrapper;
    }

    /**
     * Whether the chain passes every filter of a List&lt;FilterProperty&gt;, read as the jobs
     * area reads them: an option counts when its value is set and not "false"; Equals wants the
     * value equal to a counted option's key, Like the value containing a counted option's text.
     * Filters on other properties pass all.
     */
    private static boolean passes(ObjectNode chain, JsonNode filters) {
        return TasksArea.passes(filters, property -> {
            Function<JsonNode, JsonNode> field = FIELDS.get(property.toLowerCase(Locale.ROOT));
            JsonNode value = field == null ? null : field.apply(chain);
            return value == null ? null : value.isMissingNode() || value.isNull() ? "" : value.asText();
        });
    }

    /** The filters of the chain list: name (Like), enabled, status and last run outcome (Equals). */
    private static ArrayNode filters(Store store) {
        ArrayNode filters = Json.array();
        filters.add(TasksArea.filter("JobChainName", LIKE, new ArrayList<>()));
        filters.add(JobsArea.yesNo(TasksArea.filter("JobChainEnabled", EQUALS, List.of("1", "0"))));
        Set<String> statuses = new TreeSet<>();
        for (int status = ChainRuns.EXECUTING; status <= 4; status++) {
            statuses.add(String.valueOf(status));
        }
        filters.add(TasksArea.filter("JobChainStatus", EQUALS, statuses));
        filters.add(TasksArea.filter("JobChainRunDetails", EQUALS, List.of("0", "1", "2")));
        return filters;
    }

    // ------------------------------------------------------------------ changing chains

    /**
     * Adds the JobChain the wizard sent: a name no other chain has, the root job's schedules as
     * the wizard left them, its alerts. Answers the chain with its new id; its root relation comes
     * next through addjobtochain. Public for tests that hold chains without the wizard.
     */
    public static ObjectNode add(Store store, JsonNode given, Accounts.User user) {
        synchronized (ChainRuns.class) {
            String name = Json.text(given, "name").trim();
            if (name.isEmpty()) {
                throw Fault.error("A job chain needs a name.");
            }
            if (named(store, name) != null) {
                throw Fault.error("A job chain named '" + name + "' already exists.");
            }
            ObjectNode root = store.jobs.get(given.path("rootJobID").asInt());
            if (root == null) {
                throw Fault.notFound("No job with id " + given.path("rootJobID").asInt());
            }
            int id = store.jobChains.nextId();
            ObjectNode chain = Json.object();
            chain.put("id", id);
            chain.put("name", name);
            chain.put("rootJobID", root.path("id").asInt());
            chain.put("instanceId", root.path("instanceId").asInt());
            chain.put("status", given.path("status").asInt(4));
            ObjectNode details = chain.putObject("jobChainRunDetails");
            details.putNull("lastRun");
            details.putNull("nextRun");
            details.put("lastRunDuration", 0);
            details.put("lastRunOutcome", ChainRuns.CHAIN_UNKNOWN);
            chain.putArray("relations");
            chain.putArray("members");
            chain.put("lastNodeId", 0);
            chain.put("lastRelationId", 0);
            apply(store, chain, given, user);
            store.jobChains.put(id, chain);
            return view(store, chain);
        }
    }

    /** Changes the chain of the JobChain's id as the wizard says; a "newName" renames it. */
    static void update(Store store, JsonNode given, Accounts.User user) {
        synchronized (ChainRuns.class) {
            ObjectNode chain = chain(store, given.path("id").asInt()).deepCopy();
            String newName = Json.text(given, "newName").trim();
            if (!newName.isEmpty() && !newName.equalsIgnoreCase(Json.text(chain, "name"))) {
                if (named(store, newName) != null) {
                    throw Fault.error("A job chain named '" + newName + "' already exists.");
                }
                chain.put("name", newName);
            }
            if (given.hasNonNull("rootJobID") && store.jobs.get(given.get("rootJobID").asInt()) != null) {
                ObjectNode root = store.jobs.get(given.get("rootJobID").asInt());
                chain.put("rootJobID", root.path("id").asInt());
                chain.put("instanceId", root.path("instanceId").asInt());
            }
            apply(store, chain, given, user);
            store.jobChains.put(chain.path("id").asInt(), chain);
        }
    }

    /** Description, enabled, alerts and the root job's schedules from a JobChain. */
    private static void apply(Store store, ObjectNode chain, JsonNode given, Accounts.User user) {
        chain.put("description", Json.text(given, "description"));
        chain.put("enabled", given.path("enabled").asBoolean(true));
        chain.put("userId", user.getId());
        ArrayNode alerts = Json.array();
        Map<Integer, JsonNode> changed = new HashMap<>();
        Set<Integer> deleted = new HashSet<>();
        int lastAlertId = 0;
        for (JsonNode alert : chain.path("remoteAlerts")) {
            lastAlertId = Math.max(lastAlertId, alert.path("alertId").asInt());
        }
        for (JsonNode alert : given.path("remoteAlerts")) {
            int status = alert.path("status").asInt(ALERT_NONE);
            int alertId = alert.path("alertId").asInt();
            if (status == ALERT_DELETED) {
                deleted.add(alertId);
            } else if (status == ALERT_UPDATED || (status == ALERT_NONE && alertId > 0)) {
                changed.put(alertId, alert);
            } else if (status == ALERT_NEW) {
                changed.put(-(++lastAlertId), alert);
            }
        }
        for (JsonNode held : chain.path("remoteAlerts")) {
            int alertId = held.path("alertId").asInt();
            if (!deleted.contains(alertId) && !changed.containsKey(alertId)) {
                alerts.add(held);
            }
        }
        for (Map.Entry<Integer, JsonNode> entry : changed.entrySet()) {
            int alertId = Math.abs(entry.getKey());
            if (deleted.contains(alertId)) {
                continue;
            }
            ObjectNode alert = ((ObjectNode) entry.getValue().deepCopy()).put("alertId", alertId)
                    .put("status", ALERT_NONE).put("memory", 1);
            if (!Json.text(alert, "newName").isEmpty()) {
                alert.put("name", Json.text(alert, "newName"));
            }
            alert.putNull("newName");
            alerts.add(alert);
        }
        List<JsonNode> ordered = new ArrayList<>();
        alerts.forEach(ordered::add);
        ordered.sort(Comparator.comparingInt(alert -> alert.path("alertId").asInt()));
        chain.putArray("remoteAlerts").addAll(ordered);

        JsonNode schedules = given.get("remoteSchedules");
        ObjectNode held = store.jobs.get(chain.path("rootJobID").asInt());
        if (held != null && schedules != null && schedules.isArray()) {
            ObjectNode root = held.deepCopy();
            int instanceId = root.path("instanceId").asInt();
            root.set("scheduleIds", JobWizardArea.keepSchedules(store, instanceId, root.path("scheduleIds"), schedules));
            root.put("scheduled", JobWizardArea.anyEnabled(store, root.path("scheduleIds")));
            store.jobs.put(root.path("id").asInt(), root);
        }
    }

    private static ObjectNode named(Store store, String name) {
        for (ObjectNode chain : store.jobChains.list()) {
            if (Json.text(chain, "name").equalsIgnoreCase(name)) {
                return chain;
            }
        }
        return null;
    }

    static void setEnabled(Store store, ObjectNode held, boolean enabled) {
        synchronized (ChainRuns.class) {
            ObjectNode chain = chain(store, held.path("id").asInt()).deepCopy();
            chain.put("enabled", enabled);
            store.jobChains.put(chain.path("id").asInt(), chain);
        }
    }

    /** Removes the chain; a run of it in progress is stopped first, its runs stay. */
    static void delete(Store store, ObjectNode held) {
        synchronized (ChainRuns.class) {
            int id = held.path("id").asInt();
            if (ChainRuns.running(store, id) != null) {
                ChainRuns.stop(store, held, "");
            }
            store.jobChains.remove(id);
        }
    }

    // ------------------------------------------------------------------ the chain's graph

    /**
     * Adds the relations (the root one, or a job dropped onto a node); answers the chain's
     * relations. Public for tests that hold chains without the designer.
     */
    public static ArrayNode addRelations(Store store, int chainId, JsonNode relations) {
        synchronized (ChainRuns.class) {
            ObjectNode chain = chain(store, chainId).deepCopy();
            ArrayNode held = (ArrayNode) chain.get("relations");
            for (JsonNode relation : relations) {
                held.add(placed(chain, relation));
            }
            commit(store, chain);
            return (ArrayNode) chain.get("relations").deepCopy();
        }
    }

    /**
     * Deletes the relations of deletedJobChainRelations (by relation id), then changes those of
     * updatedJobChainRelations with a relation id and adds those without; all or none.
     */
    static ArrayNode updateRelations(Store store, int chainId, JsonNode update) {
        synchronized (ChainRuns.class) {
            ObjectNode chain = chain(store, chainId).deepCopy();
            Set<Integer> deleted = new HashSet<>();
            for (JsonNode relation : update.path("deletedJobChainRelations")) {
                deleted.add(relation.path("relationId").asInt());
            }
            Map<Integer, JsonNode> changed = new HashMap<>();
            List<JsonNode> added = new ArrayList<>();
            for (JsonNode relation : update.path("updatedJobChainRelations")) {
                if (relation.path("relationId").asInt() == 0) {
                    added.add(relation);
                } else {
                    changed.put(relation.path("relationId").asInt(), relation);
                }
            }
            ArrayNode relations = chain.putArray("relations");
            for (JsonNode relation : (ArrayNode) store.jobChains.get(chainId).path("relations")) {
                int id = relation.path("relationId").asInt();
                if (deleted.contains(id)) {
                    continue;
                }
                relations.add(changed.containsKey(id) ? changed.get(id).deepCopy() : relation);
            }
            for (JsonNode relation : added) {
                relations.add(placed(chain, relation));
            }
            commit(store, chain);
            return (ArrayNode) chain.get("relations").deepCopy();
        }
    }

    /**
     * Copies the dropped chain's nodes and links below the node the relation names: the dropped
     * chain's root hangs from that node on the relation's condition, every node gets a new id.
     */
    static void nest(Store store, int chainId, JsonNode relation) {
        synchronized (ChainRuns.class) {
            ObjectNode chain = chain(store, chainId).deepCopy();
            ObjectNode nested = chain(store, relation.path("jobChainId").asInt());
            int parent = relation.path("predecessorNodeId").asInt();
            int parentJob = jobOfNode(chain, parent);
            Map<Integer, Integer> nodes = new HashMap<>();
            ArrayNode relations = (ArrayNode) chain.get("relations");
            for (JsonNode from : nested.path("relations")) {
                ObjectNode copy = ((ObjectNode) from.deepCopy());
                copy.put("jobChainId", chainId);
                copy.put("rootJobId", chain.path("rootJobID").asInt());
                copy.put("relationId", 0);
                if (from.path("predecessorNodeId").asInt() == 0) {
                    copy.put("predecessorNodeId", parent);
                    copy.put("predecessorJobId", parentJob);
                    copy.put("condition", relation.path("condition").asInt(ChainRuns.ON_SUCCESS));
                } else {
                    copy.put("predecessorNodeId", nodes.computeIfAbsent(from.path("predecessorNodeId").asInt(), n -> nextNodeId(chain)));
                }
                copy.put("successorNodeId", nodes.computeIfAbsent(from.path("successorNodeId").asInt(), n -> nextNodeId(chain)));
                relations.add(placed(chain, copy));
            }
            commit(store, chain);
        }
    }

    /** The relation as held: a new node for successor node 0, a new id for relation id 0. */
    private static ObjectNode placed(ObjectNode chain, JsonNode relation) {
        ObjectNode held = ((ObjectNode) relation.deepCopy()).put("jobChainId", chain.path("id").asInt());
        if (relation.path("successorNodeId").asInt() == 0) {
            held.put("successorNodeId", nextNodeId(chain));
        }
        if (relation.path("relationId").asInt() == 0) {
            int id = chain.path("lastRelationId").asInt() + 1;
            chain.put("lastRelationId", id);
            held.put("relationId", id);
        }
        return held;
    }

    private static int nextNodeId(ObjectNode chain) {
        int id = chain.path("lastNodeId").asInt() + 1;
        chain.put("lastNodeId", id);
        return id;
    }

    /** The job placed at the node, or 0. */
    private static int jobOfNode(ObjectNode chain, int nodeId) {
        for (JsonNode relation : chain.path("relations")) {
            if (relation.path("successorNodeId").asInt() == nodeId) {
                return relation.path("successorJobId").asInt();
            }
        }
        return 0;
    }

    /** Checks the graph, works out the chain's members and keeps it. */
    private static void commit(Store store, ObjectNode chain) {
        List<String> faults = check(chain.path("relations"));
        if (!faults.isEmpty()) {
            throw Fault.error(String.join(" ", faults));
        }
        Set<Integer> jobIds = new LinkedHashSet<>();
        for (JsonNode relation : chain.path("relations")) {
            jobIds.add(relation.path("successorJobId").asInt());
            if (relation.path("predecessorJobId").asInt() != 0) {
                jobIds.add(relation.path("predecessorJobId").asInt());
            }
        }
        ArrayNode members = chain.putArray("members");
        for (int jobId : jobIds) {
            ObjectNode job = store.jobs.get(jobId);
            if (job != null) {
                members.addObject().put("jobId", jobId).put("instanceId", job.path("instanceId").asInt());
            }
        }
        store.jobChains.put(chain.path("id").asInt(), chain);
    }

    /**
     * What is wrong with a chain's relations, empty when nothing: more than one root relation, a
     * link from a node the chain does not have, or links that close a cycle.
     */
    static List<String> check(JsonNode relations) {
        List<String> faults = new ArrayList<>();
        Set<Integer> nodes = new HashSet<>();
        Map<Integer, List<Integer>> successors = new HashMap<>();
        int roots = 0;
        for (JsonNode relation : relations) {
            nodes.add(relation.path("successorNodeId").asInt());
            if (relation.path("predecessorNodeId").asInt() == 0) {
                roots++;
            } else {
                successors.computeIfAbsent(relation.path("predecessorNodeId").asInt(), n -> new ArrayList<>())
                        .add(relation.path("successorNodeId").asInt());
            }
        }
        if (roots > 1) {
            faults.add("A job chain has one root job.");
        }
        for (int node : successors.keySet()) {
            if (!nodes.contains(node)) {
                faults.add("The job chain has no node " + node + " to link from.");
            }
        }
        for (int node : successors.keySet()) {
            if (reaches(successors, node, node, new HashSet<>())) {
                faults.add("The links would make a cycle: a job would run after itself.");
                break;
            }
        }
        return faults;
    }

    /** Whether a path of links leads from the node to the target. */
    private static boolean reaches(Map<Integer, List<Integer>> successors, int from, int target, Set<Integer> seen) {
        for (int next : successors.getOrDefault(from, List.of())) {
            if (next == target || (seen.add(next) && reaches(successors, next, target, seen))) {
                return true;
            }
        }
        return false;
    }
}
