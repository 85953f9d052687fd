// Part of the core service stand-in (not the real service): the audit log of the changes made through it.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * One record per change a signed-in user made through the service: every POST, PUT and DELETE
 * that was answered with success, but for the POSTs that only read (a filter list as the body,
 * paging or a time range in the query, or one of the reading paths of READS). The Router hands
 * each call to {@link #handle}, which describes the change before it is made (so a deleted
 * object still has its name) and keeps the record once the handler succeeded.
 * <p>
 * A record is a LogHistoryRecord: "logId", "eventTime" (milliseconds), "logType" (the method and
 * the path with its ids as {id}), "logUser", "logSqlServer" (the instances concerned) and
 * "logInfo" (who did what to which objects, by name: "admin PUT execution - job Nightly on
 * SRV1"). Its events, the lines of the drill-down, are LogHistoryRecords of the same id whose
 * logInfo is one detail each: the call, each field of the body (passwords hidden), the reply
 * status. Audit logging may be switched off and on.
 */
public final class Audit {

    /** Query parameters only reading calls carry. */
    private static final Set<String> READING_QUERY = Set.of("offset", "limit", "start", "end", "startdate",
            "enddate", "targetdate", "sort", "sortbyasc", "sortbydesc");
    /** POST paths that only read (ids as digits). */
    private static final List<Pattern> READS = List.of(
            read("/instances/databases"), read("/instances/jobs/categories"), read("/instances/operators"),
            read("/instances/\\d+/remotejobs"), read("/instances/\\d+/sqlscript/parse"),
            read("/instances/\\d+/jobs/schedules"), read("/instances/bulkvalidatesqlinstancecredentials"),
            read("/instances/getresponetimezonefromotherserver"), read("/jobs/alert/operators"),
            read("/jobs/instance/\\d+/job"), read("/rules/summaryforinstance"), read("/rules/summaryforjob"),
            read("/tasks/authorname"), read("/tasks/event/logs/.+"), read("/tasks/gettaskbyid"),
            read("/userpreferences"));
    /** Path segments followed by the id of a held object: the table and the field naming it. */
    private static final Map<String, String[]> NAMED = Map.of(
            "instances", new String[] { "instances", "name", "instance" },
            "jobs", new String[] { "jobs", "name", "job" },
            "tasks", new String[] { "tasks", "taskName", "task" },
            "jobchains", new String[] { "jobChains", "name", "job chain" },
            "rules", new String[] { "rules", "name", "alert rule" });
    private static final int LONGEST_VALUE = 300;

    private final Store store;
    private final List<ObjectNode> records = new ArrayList<>();
    private final Map<Integer, List<ObjectNode>> events = new java.util.HashMap<>();
    private int lastId;
    private boolean enabled = true;

    Audit(Store store) {
        this.store = store;
    }

    /** Answers the call with the handler and records it when it is a change that succeeded. */
    public Reply handle(Request request, Router.Handler handler) throws Exception {
        ObjectNode record = isChange(request) ? describe(request) : null;
        Reply reply = handler.handle(request);
        if (record != null && reply.getStatus() < 300) {
            keep(record, request, reply);
        }
        return reply;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Every record, newest last (copies). */
    public synchronized List<ObjectNode> records() {
        List<ObjectNode> copies = new ArrayList<>();
        for (ObjectNode record : records) {
            copies.add(record.deepCopy());
        }
        return copies;
    }

    /** The events of a record, or null when no record has the id. */
    public synchronized List<ObjectNode> events(int logId) {
        List<ObjectNode> held = events.get(logId);
        if (held == null) {
            return null;
        }
        List<ObjectNode> copies = new ArrayList<>();
        for (ObjectNode event : held) {
            copies.add(event.deepCopy());
        }
        return copies;
    }

    /** Whether the call may change what is held: a POST, PUT or DELETE of a user that does not only read. */
    static boolean isChange(Request request) {
        String method = request.method();
        if (request.user() == null || !(method.equals("POST") || method.equals("PUT") || method.equals("DELETE"))) {
            return false;
        }
        if (!method.equals("POST")) {
            return true;
        }
        String path = request.path().toLowerCase(Locale.ROOT);
        for (Pattern read : READS) {
            if (read.matcher(path).matches()) {
                return false;
            }
        }
        for (String name : READING_QUERY) {
            if (request.query(name) != null) {
                return false;
            }
        }
        JsonNode body;
        try {
            body = request.json();
        } catch (Exception x) {
            return true;
        }
        return !isFilterList(body);
    }

    /** A List&lt;FilterProperty&gt;: an array whose items all have a property and an operator. */
    private static boolean isFilterList(JsonNode body) {
        if (body == null || !body.isArray()) {
            return false;
        }
        for (JsonNode item : body) {
            if (!item.has("property") || !item.has("filterOperator")) {
                return false;
            }
        }
        return true;
    }

    /** The record of the change before it is made: its type, user, instances and text. */
    ObjectNode describe(Request request) {
        String[] segments = request.path().substring(1).split("/");
        StringBuilder template = new StringBuilder();
        Set<String> objects = new LinkedHashSet<>();
        Set<String> servers = new LinkedHashSet<>();
        for (int i = 0; i < segments.length; i++) {
            boolean id = segments[i].matches("\\d{1,9}");
            template.append('/').append(id ? "{id}" : segments[i]);
            String[] named = i > 0 && id ? NAMED.get(segments[i - 1].toLowerCase(Locale.ROOT)) : null;
            if (named != null) {
                name(Integer.parseInt(segments[i]), named, objects, servers);
            }
        }
        JsonNode body = null;
        try {
            body = request.json();
        } catch (Exception x) {
            // A body that is not JSON names nothing.
        }
        if (body != null) {
            List<JsonNode> items = new ArrayList<>();
            if (body.isArray()) {
                body.forEach(items::add);
            } else {
                items.add(body);
            }
            if (body.path("remoteJob").isObject()) {
                // A job sent with the instances it goes to, as the job wizard sends it.
                items.add(body.get("remoteJob"));
                for (JsonNode id : body.path("instanceIds")) {
                    name(id.asInt(), NAMED.get("instances"), objects, servers);
                }
            }
            for (JsonNode item : items) {
                for (String field : List.of("name", "jobName", "taskName", "newName")) {
                    if (item.path(field).isTextual() && !item.path(field).asText().isBlank()) {
                        objects.add(item.path(field).asText());
                    }
                }
                for (String field : List.of("instanceName", "serverName")) {
                    if (item.path(field).isTextual() && !item.path(field).asText().isBlank()) {
                        servers.add(item.path(field).asText());
                    }
                }
                for (JsonNode name : item.path("instanceNames")) {
                    servers.add(name.asText());
                }
                if (item.path("id").isInt() && body.isArray() && items.size() > 1) {
                    // A bulk change of held objects (a list of jobs, tasks, ...) by id.
                    name(item.path("id").asInt(), NAMED.get(segments[0].toLowerCase(Locale.ROOT)), objects, servers);
                }
            }
        }
        String action = "";
        for (String segment : segments) {
            action = segment.matches("\\d{1,9}") ? action : segment;
        }
        ObjectNode record = Json.object();
        record.put("logType", request.method() + " " + template);
        record.put("logUser", request.user().getName());
        record.put("logSqlServer", String.join(", ", servers));
        record.put("logInfo", request.user().getName() + " " + request.method() + " " + action
                + (objects.isEmpty() ? "" : " - " + String.join(", ", objects))
                + (servers.isEmpty() ? "" : " on " + String.join(", ", servers)));
        return record;
    }

    /** Adds the name of the held object (and its instance) when the table holds it. */
    private void name(int id, String[] named, Set<String> objects, Set<String> servers) {
        if (named == null) {
            return;
        }
        Table table = named[0].equals("instances") ? store.instances : named[0].equals("jobs") ? store.jobs
                : named[0].equals("tasks") ? store.tasks : named[0].equals("jobChains") ? store.jobChains : store.rules;
        ObjectNode held = table.get(id);
        if (held == null) {
            objects.add(named[2] + " " + id);
            return;
        }
        String name = Json.text(held, named[1]);
        if (!named[0].equals("instances")) {
            objects.add(named[2] + " " + (name.isEmpty() ? String.valueOf(id) : name));
        }
        String server = named[0].equals("instances") ? name : Json.text(held, "instanceName");
        if (!server.isEmpty()) {
            servers.add(server);
        }
    }

    private synchronized void keep(ObjectNode record, Request request, Reply reply) {
        if (!enabled) {
            return;
        }
        int id = ++lastId;
        record.put("logId", id);
        record.put("eventTime", System.currentTimeMillis());
        records.add(record);
        List<ObjectNode> details = new ArrayList<>();
        details.add(event(record, "Request: " + request.method() + " " + request.path()));
        JsonNode body = null;
        try {
            body = request.json();
        } catch (Exception x) {
            details.add(event(record, "Body: " + abbreviate(request.bodyText())));
        }
        if (body != null && body.isObject()) {
            for (Iterator<Map.Entry<String, JsonNode>> fields = body.fields(); fields.hasNext();) {
                Map.Entry<String, JsonNode> field = fields.next();
                details.add(event(record, field.getKey() + ": " + shown(field.getKey(), field.getValue())));
            }
        } else if (body != null) {
            details.add(event(record, "Body: " + shown("", body)));
        }
        details.add(event(record, "Reply: " + reply.getStatus()));
        events.put(id, details);
    }

    private static ObjectNode event(ObjectNode record, String info) {
        ObjectNode event = record.deepCopy();
        event.put("logInfo", info);
        return event;
    }

    /** The value as text; secrets (fields named like a password, at any depth) are hidden. */
    private static String shown(String field, JsonNode value) {
        if (field.toLowerCase(Locale.ROOT).contains("password")) {
            return "********";
        }
        return abbreviate(value.isTextual() ? value.asText() : hidden(value.deepCopy()).toString());
    }

    private static JsonNode hidden(JsonNode value) {
        if (value.isObject()) {
            ObjectNode object = (ObjectNode) value;
            List<String> names = new ArrayList<>();
            object.fieldNames().forEachRemaining(names::add);
            for (String name : names) {
                if (name.toLowerCase(Locale.ROOT).contains("password")) {
                    object.put(name, "********");
                } else {
                    hidden(object.get(name));
                }
            }
        } else if (value.isArray()) {
            value.forEach(Audit::hidden);
        }
        return value;
    }

    private static String abbreviate(String text) {
        return text.length() <= LONGEST_VALUE ? text : text.substring(0, LONGEST_VALUE) + "...";
    }

    private static Pattern read(String path) {
        return Pattern.compile(path);
    }
}
