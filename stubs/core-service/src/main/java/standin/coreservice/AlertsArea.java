// Part of the core service stand-in (not the real service): alert rules, the alerts raised under them, and mail settings.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * The endpoints under /rules and /notifications. Each alert rule is a record of store.rules in
 * the shape of the console's AlertRule (enums as their ids, its "configurations" as
 * AlertConfigurations, "activeAlertsCount" kept up to date); the alerts raised are in
 * store.alerts (see Alerts). Subscriptions to rules are the accounts area's.
 * <p>
 * An alert is raised under an enabled rule when something held comes to match the rule's type:
 * a job whose run ended failed or stopped (canceled) for a job rule, an instance whose SQL Server
 * Agent is not running for an instance (or agent) rule; see raise(). The rule's enabled
 * configuration items narrow what it covers: the item's property names a fact of the job
 * (InstanceName, JobName, LastRunOutcome, Category) or of the instance (InstanceName,
 * AgentStatus, Version); Equals compares the fact with the value, Like looks for the value in
 * it, Range ("min|max") holds it between two numbers; an Include item must hold, an Exclude item
 * must not. A rule holds one active alert per job or instance at a time. Refreshing a rule checks
 * everything held against it again. Dismissing removes an alert; alerts of jobs or instances no
 * longer held go away.
 * <p>
 * No mail is sent. A test mail is checked against the settings sent with it (a server, a sender
 * and a recipient) and recorded as the last one asked for.
 */
public final class AlertsArea implements Area {

    /** AlertType ids. */
    public static final int JOB = 0;
    public static final int INSTANCE = 1;
    public static final int AGENT = 2;
    public static final int TASK = 4;

    static final int EQUALS = 0;
    static final int LIKE = 1;
    static final int RANGE = 2;
    static final int EXCLUDE = 1;

    /** ItemAction ids. */
    static final int ENABLE = 0;
    static final int DISABLE = 1;
    static final int DELETE = 2;
    static final int DISMISS = 3;
    static final int REFRESH = 4;

    private static final int RUN_FAILED = 0;
    private static final int RUN_CANCELED = 3;
    private static final int AGENT_RUNNING = 0;

    /** The value of a rule each sort id and filter property reads (subscribed is the user's). */
    private static final Map<String, Function<JsonNode, JsonNode>> FIELDS = Map.of(
            "name", rule -> rule.path("name"),
            "description", rule -> rule.path("description"),
            "enabled", rule -> rule.path("enabled"),
            "severitytype", rule -> rule.path("severityType"),
            "alerttype", rule -> rule.path("alertType"),
            "subscribed", rule -> rule.path("subscribed"));

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();

        // GET a page of rules, POST the same with filters; POST without a filter list creates one.
        router.add("GET", "/rules", request -> Reply.ok(page(store, request, null)));
        router.add("POST", "/rules", request -> {
            JsonNode body = request.json();
            if (body == null || body.isArray()) {
                return Reply.ok(page(store, request, body));
            }
            return Reply.ok(save(store, (ObjectNode) body, 0));
        });
        router.add("GET", "/rules/filters", request -> Reply.ok(filters()));
        router.add("GET", "/rules/configuration", request -> Reply.ok(configurationItems(store, request.query("type"))));
        router.add("GET", "/rules/{ruleId}", request -> Reply.ok(held(store, request.intParam("ruleId"))));
        router.add("PUT", "/rules/{ruleId}", request -> {
            int id = request.intParam("ruleId");
            held(store, id);
            return Reply.ok(save(store, (ObjectNode) request.json(), id));
        });
        router.add("GET", "/rules/{id}/configuration",
                request -> Reply.ok(held(store, request.intParam("id")).path("configurations")));
        router.add("PUT", "/rules/{ruleId}/actions", request -> {
            int id = request.intParam("ruleId");
            held(store, id);
            return Reply.ok(act(store, id, request.json().path("action").asInt()));
        });
        router.add("PUT", "/rules/actions", request -> {
            JsonNode body = request.json();
            ArrayNode responses = Json.array();
            for (JsonNode id : body.path("ids")) {
                responses.add(act(store, id.asInt(), body.path("action").asInt()));
            }
            return Reply.ok(responses);
        });

        // The rules with alerts of one job or instance (named in the body), counting those only.
        router.add("POST", "/rules/summaryforJob", request -> Reply.ok(summary(store, request, JOB)));
        router.add("POST", "/rules/summaryforInstance", request -> Reply.ok(summary(store, request, INSTANCE)));
        router.add("GET", "/rules/{ruleId}/alerts/active",
                request -> Reply.ok(alertPage(store, request, held(store, request.intParam("ruleId")), -1, null)));
        router.add("POST", "/rules/{ruleId}/alertsforjob/active",
                request -> Reply.ok(alertPage(store, request, held(store, request.intParam("ruleId")), JOB, name(request))));
        router.add("POST", "/rules/{ruleId}/alertsforinstance/active",
                request -> Reply.ok(alertPage(store, request, held(store, request.intParam("ruleId")), INSTANCE, name(request))));
        router.add("PUT", "/rules/{ruleId}/alerts/{alertId}/dismiss", request -> {
            int ruleId = request.intParam("ruleId");
            int alertId = request.intParam("alertId");
            ObjectNode alert = store.alerts.active.get(alertId);
            if (alert == null || !Json.is(alert, "ruleId", ruleId)) {
                throw Fault.notFound("The alert rule " + ruleId + " has no active alert " + alertId + ".");
            }
            dismiss(store, List.of(alert));
            return Reply.ok();
        });

        router.add("GET", "/notifications/configuration", request -> Reply.ok(store.alerts.mailSettings()));
        router.add("PUT", "/notifications/configuration", request -> {
            store.alerts.setMailSettings(mailSettings(store, request.json()));
            return Reply.ok();
        });
        router.add("PUT", "/notifications/configuration/test", request -> {
            ObjectNode settings = mailSettings(store, request.json());
            String server = Json.text(settings, "smtpServerName").trim();
            if (server.isEmpty() || server.equalsIgnoreCase("none")) {
                throw Fault.error("No SMTP server is set, so no test mail can be sent.");
            }
            if (Json.text(settings, "fromAddr").isBlank() || Json.text(settings, "toList").isBlank()) {
                throw Fault.error("A test mail needs a sender and a recipient.");
            }
            settings.put("sent", System.currentTimeMillis());
            store.alerts.setLastTestMail(settings);
            return Reply.ok();
        });
        router.add("GET", "/notifications/getconfigurationforproduct", request -> {
            ArrayNode values = Json.array();
            String value = store.alerts.productSetting(String.valueOf(request.query("keyConfig")));
            if (value != null) {
                values.add(value);
            }
            return Reply.ok(values);
        });
        router.add("PUT", "/notifications/setconfigurationforproduct", request -> {
            store.alerts.setProductSetting(String.valueOf(request.query("keyConfig")),
                    String.valueOf(request.query("valueConfig")));
            return Reply.ok();
        });
    }

    /**
     * Checks the held job (targetType JOB) or instance (INSTANCE) of this id against every
     * enabled rule of its type and raises an alert under each rule that covers it and has none
     * active for it yet: a job when its last run failed or was stopped, an instance when its agent
     * is not running. Nothing happens for anything else.
     */
    public static void raise(Store store, int targetType, int targetId) {
        raise(store, targetType, targetId, null);
    }

    private static void raise(Store store, int targetType, int targetId, Integer onlyRuleId) {
        ObjectNode target = targetType == JOB ? store.jobs.get(targetId) : store.instances.get(targetId);
        if (target == null || !alerting(targetType, target)) {
            return;
        }
        Map<String, String> facts = facts(targetType, target);
        synchronized (store.alerts) {
            for (ObjectNode rule : store.rules.list()) {
                int ruleId = rule.path("id").asInt();
                if ((onlyRuleId != null && onlyRuleId != ruleId) || !Json.is(rule, "enabled", true)
                        || !covers(Json.integer(rule, "alertType", -1), targetType) || !matches(rule, facts)
                        || hasActive(store, ruleId, targetType, targetId)) {
                    continue;
                }
                int id = store.alerts.active.nextId();
                ObjectNode alert = Json.object();
                alert.put("id", id);
                alert.put("ruleId", ruleId);
                alert.put("targetType", targetType);
                alert.put("targetId", targetId);
                alert.put("targetName", Json.text(target, "name"));
                alert.put("targetParentId", targetType == JOB ? target.path("instanceId").asInt() : 0);
                alert.put("targetParentName", targetType == JOB ? Json.text(target, "instanceName") : "");
                alert.set("severityType", rule.path("severityType"));
                alert.put("enabled", true);
                alert.put("cleared", false);
                alert.put("raised", System.currentTimeMillis());
                store.alerts.active.put(id, alert);
                recount(store, ruleId);
            }
        }
    }

    /** Whether the held job or instance is in a state that calls for an alert. */
    static boolean alerting(int targetType, JsonNode target) {
        if (targetType == JOB) {
            JsonNode details = target.path("jobRunDetails");
            return Json.is(details, "lastRunOutcome", RUN_FAILED) || Json.is(details, "lastRunOutcome", RUN_CANCELED);
        }
        return target.hasNonNull("agentStatus") && !Json.is(target, "agentStatus", AGENT_RUNNING);
    }

    /** Job rules cover jobs; instance and agent rules cover instances. */
    static boolean covers(int ruleType, int targetType) {
        return targetType == JOB ? ruleType == JOB : ruleType == INSTANCE || ruleType == AGENT;
    }

    /** The facts of a job or an instance that configuration items name, by lower-case name. */
    static Map<String, String> facts(int targetType, JsonNode target) {
        Map<String, String> facts = new HashMap<>();
        if (targetType == JOB) {
            facts.put("instancename", Json.text(target, "instanceName"));
            facts.put("jobname", Json.text(target, "name"));
            facts.put("lastrunoutcome", Json.text(target.path("jobRunDetails"), "lastRunOutcome"));
            facts.put("category", Json.text(target, "category"));
        } else {
            facts.put("instancename", Json.text(target, "name"));
            facts.put("agentstatus", Json.text(target, "agentStatus"));
            facts.put("version", Json.text(target, "version"));
        }
        return facts;
    }

    /**
     * Whether the facts pass every enabled configuration item of the rule: an Include item must
     * hold, an Exclude item must not; a fact the item names but the target lacks is empty.
     */
    static boolean matches(JsonNode rule, Map<String, String> facts) {
        for (JsonNode item : rule.path("configurations")) {
            if (!Json.is(item, "enabled", true)) {
                continue;
            }
            String fact = facts.getOrDefault(Json.text(item, "property").toLowerCase(Locale.ROOT), "");
            boolean holds = holds(Json.integer(item, "filterOperator", EQUALS), Json.text(item, "value"), fact);
            if (holds == (Json.integer(item, "filterAction", 0) == EXCLUDE)) {
                return false;
            }
        }
        return true;
    }

    /** Equals: the same text but for case; Like: the value found in the fact; Range: "min|max". */
    static boolean holds(int operator, String value, String fact) {
        if (operator == LIKE) {
            return fact.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
        }
        if (operator == RANGE) {
            String[] bounds = value.split("\\|");
            try {
                double number = Double.parseDouble(fact);
                return bounds.length == 2 && number >= Double.parseDouble(bounds[0].trim())
                        && number <= Double.parseDouble(bounds[1].trim());
            } catch (NumberFormatException x) {
                return false;
            }
        }
        return fact.equalsIgnoreCase(value);
    }

    private static boolean hasActive(Store store, int ruleId, int targetType, int targetId) {
        return store.alerts.active.count(alert -> Json.is(alert, "ruleId", ruleId)
                && Json.is(alert, "targetType", targetType) && Json.is(alert, "targetId", targetId)) > 0;
    }

    /** Keeps the rule's activeAlertsCount to the number of its active alerts. */
    private static void recount(Store store, int ruleId) {
        ObjectNode rule = store.rules.get(ruleId);
        if (rule == null) {
            return;
        }
        int count = store.alerts.active.count(alert -> Json.is(alert, "ruleId", ruleId));
        if (!Json.is(rule, "activeAlertsCount", count)) {
            ObjectNode changed = rule.deepCopy();
            changed.put("activeAlertsCount", count);
            store.rules.put(ruleId, changed);
        }
    }

    /**
     * Ends the job runs whose time is up (which may raise alerts) and removes the alerts of jobs
     * and instances no longer held.
     */
    private static void settle(Store store) {
        JobRuns.settle(store);
        List<ObjectNode> gone = new ArrayList<>();
        for (ObjectNode alert : store.alerts.active.list()) {
            int targetId = alert.path("targetId").asInt();
            Table targets = Json.is(alert, "targetType", JOB) ? store.jobs : store.instances;
            if (targets.get(targetId) == null) {
                gone.add(alert);
            }
        }
        if (!gone.isEmpty()) {
            dismiss(store, gone);
        }
    }

    private static void dismiss(Store store, List<ObjectNode> alerts) {
        synchronized (store.alerts) {
            Set<Integer> rules = new TreeSet<>();
            for (ObjectNode alert : alerts) {
                store.alerts.active.remove(alert.path("id").asInt());
                rules.add(alert.path("ruleId").asInt());
            }
            rules.forEach(ruleId -> recount(store, ruleId));
        }
    }

    private static ObjectNode held(Store store, int ruleId) {
        ObjectNode rule = store.rules.get(ruleId);
        if (rule == null) {
            throw Fault.notFound("No alert rule has the id " + ruleId + ".");
        }
        return rule;
    }

    /** The text of a body holding a JSON string (or plain text). */
    private static String name(Request request) throws java.io.IOException {
        JsonNode body = request.json();
        return body == null ? "" : body.isTextual() ? body.asText() : request.bodyText().trim();
    }

    /** Holds a new rule as the console sends it (an AlertRule); returns it as held. */
    public static ObjectNode add(Store store, ObjectNode rule) {
        return save(store, rule, 0);
    }

    /**
     * Holds a new rule (id 0) or replaces the one of this id with what the console sent: name,
     * description, enabled, severity, type, action and configuration items (numbered again); the
     * active alerts stay with the rule.
     */
    private static ObjectNode save(Store store, ObjectNode sent, int id) {
        synchronized (store.alerts) {
            int ruleId = id > 0 ? id : store.rules.nextId();
            ObjectNode rule = Json.object();
            rule.put("id", ruleId);
            rule.put("name", Json.text(sent, "name").trim());
            rule.put("description", Json.text(sent, "description"));
            rule.put("enabled", sent.path("enabled").asBoolean(true));
            rule.put("severityType", Json.integer(sent, "severityType", 0));
            rule.put("alertType", Json.integer(sent, "alertType", JOB));
            rule.put("alertAction", Json.integer(sent, "alertAction", 0));
            ArrayNode items = rule.putArray("configurations");
            int number = 0;
            for (JsonNode item : sent.path("configurations")) {
                ObjectNode copy = item.deepCopy();
                copy.put("id", ++number);
                items.add(copy);
            }
            rule.put("activeAlertsCount", 0);
            store.rules.put(ruleId, rule);
            recount(store, ruleId);
            return store.rules.get(ruleId);
        }
    }

    /** Runs one ItemAction on one rule; an ItemActionResponse. */
    private static ObjectNode act(Store store, int ruleId, int action) {
        ObjectNode response = Json.object();
        ObjectNode rule = store.rules.get(ruleId);
        if (rule == null) {
            response.putNull("item");
            response.put("success", false);
            response.put("errorCode", 404);
            return response;
        }
        if (action == ENABLE || action == DISABLE) {
            ObjectNode changed = rule.deepCopy();
            changed.put("enabled", action == ENABLE);
            store.rules.put(ruleId, changed);
        } else if (action == DELETE) {
            synchronized (store.alerts) {
                store.rules.remove(ruleId);
                for (ObjectNode alert : store.alerts.active.list()) {
                    if (Json.is(alert, "ruleId", ruleId)) {
                        store.alerts.active.remove(alert.path("id").asInt());
                    }
                }
            }
        } else if (action == DISMISS) {
            List<ObjectNode> alerts = new ArrayList<>();
            for (ObjectNode alert : store.alerts.active.list()) {
                if (Json.is(alert, "ruleId", ruleId)) {
                    alerts.add(alert);
                }
            }
            dismiss(store, alerts);
        } else if (action == REFRESH) {
            settle(store);
            for (ObjectNode job : store.jobs.list()) {
                raise(store, JOB, job.path("id").asInt(), ruleId);
            }
            for (ObjectNode instance : store.instances.list()) {
                raise(store, INSTANCE, instance.path("id").asInt(), ruleId);
            }
        } else {
            throw Fault.error("Unknown alert rule action " + action);
        }
        ObjectNode item = store.rules.get(ruleId);
        response.set("item", item == null ? rule : item);
        response.put("success", true);
        response.put("errorCode", 0);
        return response;
    }

    /**
     * A PaginationWrapper of the rules that pass the filters, sorted by ?sort=field or
     * ?sort=-field, from ?offset for ?limit, with the number of enabled ones as "Rule.Enabled".
     */
    private static ObjectNode page(Store store, Request request, JsonNode filters) {
        settle(store);
        Set<Integer> subscribed = new TreeSet<>();
        int userId = request.user().getId();
        for (ObjectNode subscription : store.subscriptions.list()) {
            if (Json.is(subscription, "userId", userId)) {
                subscribed.add(Json.integer(subscription, "alertRuleId", 0));
            }
        }
        List<ObjectNode> rules = new ArrayList<>();
        for (ObjectNode held : store.rules.list()) {
            ObjectNode rule = held.deepCopy();
            rule.put("subscribed", subscribed.contains(rule.path("id").asInt()));
            if (passes(rule, filters)) {
                rules.add(rule);
            }
        }
        String sort = request.query("sort");
        if (sort != null && !sort.isBlank()) {
            boolean descending = sort.startsWith("-");
            Function<JsonNode, JsonNode> field = FIELDS.get(sort.substring(descending ? 1 : 0).trim().toLowerCase(Locale.ROOT));
            if (field != null) {
                Comparator<ObjectNode> order = JobsArea.byValue(field);
                rules.sort(descending ? order.reversed() : order);
            }
        }
        ObjectNode wrapper = TasksArea.page(rules, request);
        wrapper.path("page").forEach(rule -> ((ObjectNode) rule).remove("subscribed"));
        wrapper.putObject("metadata").put("Rule.Enabled",
                String.valueOf(rules.stream().filter(rule -> Json.is(rule, "enabled", true)).count()));
        return wrapper;
    }

    /**
     * Whether the rule passes every filter of a List&lt;FilterProperty&gt; (Name, Description,
     * SeverityType, Enabled, AlertType): an option counts when its value is set and not "false";
     * Equals wants the key of a counted option, Like the text of one (its value, or its key when
     * the value is "true") inside the field. Filters on other properties pass all.
     */
    static boolean passes(JsonNode rule, JsonNode filters) {
        return TasksArea.passes(filters, property -> {
            Function<JsonNode, JsonNode> field = FIELDS.get(property.toLowerCase(Locale.ROOT));
            return field == null || property.equalsIgnoreCase("subscribed") ? null : field.apply(rule).asText("");
        });
    }

    /** Whether the alert concerns the job (by name) or the instance (itself or one of its jobs). */
    private static boolean concerns(JsonNode alert, int kind, String name) {
        if (kind == JOB) {
            return Json.is(alert, "targetType", JOB) && Json.text(alert, "targetName").equalsIgnoreCase(name);
        }
        return Json.is(alert, "targetType", JOB) ? Json.text(alert, "targetParentName").equalsIgnoreCase(name)
                : Json.text(alert, "targetName").equalsIgnoreCase(name);
    }

    /**
     * The rules with active alerts of the job or instance named in the body, each counting only
     * those, by the field ?sortByAsc or ?sortByDesc names.
     */
    private static ArrayNode summary(Store store, Request request, int kind) throws java.io.IOException {
        settle(store);
        String name = name(request);
        List<ObjectNode> rules = new ArrayList<>();
        for (ObjectNode held : store.rules.list()) {
            int ruleId = held.path("id").asInt();
            int count = store.alerts.active.count(alert -> Json.is(alert, "ruleId", ruleId) && concerns(alert, kind, name));
            if (count > 0) {
                ObjectNode rule = held.deepCopy();
                rule.put("activeAlertsCount", count);
                rules.add(rule);
            }
        }
        String ascending = request.query("sortByAsc");
        String descending = request.query("sortByDesc");
        if (ascending != null || descending != null) {
            String field = ascending != null ? ascending : descending;
            Comparator<ObjectNode> order = JobsArea.byValue(rule -> rule.path(field));
            rules.sort(ascending != null ? order : order.reversed());
        }
        ArrayNode list = Json.array();
        list.addAll(rules);
        return list;
    }

    /**
     * A PaginationWrapper of the rule's active alerts, in the order raised, of the job or instance
     * named (kind JOB or INSTANCE) or all (kind -1), from ?offset for ?limit (all when absent).
     */
    private static ObjectNode alertPage(Store store, Request request, ObjectNode rule, int kind, String name) {
        settle(store);
        int ruleId = rule.path("id").asInt();
        List<ObjectNode> alerts = new ArrayList<>();
        for (ObjectNode alert : store.alerts.active.list()) {
            if (Json.is(alert, "ruleId", ruleId) && (kind < 0 || concerns(alert, kind, name))) {
                alerts.add(alert);
            }
        }
        ObjectNode wrapper = TasksArea.page(alerts, request);
        wrapper.putObject("metadata");
        return wrapper;
    }

    /** The filters of the alert rule list: name (Like), severity, enabled and type (Equals). */
    private static ArrayNode filters() {
        ArrayNode filters = Json.array();
        filters.add(filter("Name", null, LIKE, List.of(), null));
        filters.add(filter("SeverityType", null, EQUALS, List.of("0", "1", "2", "3"), null));
        filters.add(filter("Enabled", null, EQUALS, List.of("true", "false"), Map.of("true", "Yes", "false", "No")));
        filters.add(filter("AlertType", null, EQUALS, List.of("0", "1", "4"), null));
        return filters;
    }

    /**
     * The configuration items a rule of the type (?type=job, instance or task) may have, as
     * FilterProperties whose innerProperty is the item's property: for jobs the instance, the job
     * and the category (options from what is held) and the run outcome (failed or stopped); for
     * instances the instance, the agent status and the version; for tasks the task name.
     */
    private static ArrayNode configurationItems(Store store, String type) {
        ArrayNode items = Json.array();
        String kind = type == null ? "" : type.trim().toLowerCase(Locale.ROOT);
        List<ObjectNode> instances = store.instances.list();
        Map<String, String> instanceNames = named(instances, instance -> Json.text(instance, "name"));
        if (kind.equals("job")) {
            List<ObjectNode> jobs = store.jobs.list();
            items.add(filter("InstanceName", "InstanceName", EQUALS, instanceNames.keySet(), instanceNames));
            Map<String, String> jobNames = named(jobs, job -> Json.text(job, "name"));
            items.add(filter("JobName", "JobName", EQUALS, jobNames.keySet(), jobNames));
            Map<String, String> categories = named(jobs, job -> Json.text(job, "category"));
            items.add(filter("Category", "Category", EQUALS, categories.keySet(), categories));
            items.add(filter("LastRunOutcome", "LastRunOutcome", EQUALS,
                    List.of(String.valueOf(RUN_FAILED), String.valueOf(RUN_CANCELED)), null));
        } else if (kind.equals("instance")) {
            items.add(filter("InstanceName", "InstanceName", EQUALS, instanceNames.keySet(), instanceNames));
            items.add(filter("AgentStatus", "AgentStatus", EQUALS, List.of("1", "2", "4"), null));
            Map<String, String> versions = named(instances, instance -> Json.text(instance, "version"));
            items.add(filter("Version", "Version", EQUALS, versions.keySet(), versions));
        } else if (kind.equals("task")) {
            items.add(filter("TaskName", "TaskName", LIKE, List.of(), null));
        }
        return items;
    }

    /** The non-empty values, in order without regard to case, each as its own display. */
    private static Map<String, String> named(List<ObjectNode> records, Function<ObjectNode, String> value) {
        Map<String, String> names = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (ObjectNode record : records) {
            String text = value.apply(record);
            if (!text.isEmpty()) {
                names.put(text, text);
            }
        }
        return names;
    }

    private static ObjectNode filter(String property, String innerProperty, int operator, Iterable<String> keys,
            Map<String, String> displays) {
        ObjectNode filter = TasksArea.filter(property, operator, keys);
        if (innerProperty != null) {
            filter.put("innerProperty", innerProperty);
        }
        for (JsonNode option : filter.path("values")) {
            String key = Json.text(option, "key");
            ((ObjectNode) option).put("display", displays == null ? key : displays.getOrDefault(key, key));
        }
        return filter;
    }

    /**
     * The held settings with those sent over them; a text field sent as null becomes "", and the
     * port is 25 when none is held.
     */
    private static ObjectNode mailSettings(Store store, JsonNode sent) {
        ObjectNode settings = store.alerts.mailSettings();
        if (sent != null) {
            sent.fields().forEachRemaining(field -> {
                JsonNode held = settings.get(field.getKey());
                if (held != null && !field.getValue().isNull()) {
                    settings.set(field.getKey(), field.getValue());
                } else if (held != null && held.isTextual()) {
                    settings.put(field.getKey(), "");
                }
            });
        }
        if (!settings.path("smtpServerPort").isNumber()) {
            settings.put("smtpServerPort", 25);
        }
        return settings;
    }
}
