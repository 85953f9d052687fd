// Part of the core service stand-in (not the real service): the audit log pages' endpoints.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The audit log (store.audit) as the console reads it: POST /logs/history (a page of records that
 * pass the filters, in ?startDate..?endDate when given, sorted by ?sort), GET /logs/{logId}/historySteps
 * (the events of one record), GET /logs/history/filters, and the switch GET /logs/history/config,
 * POST /logs/history/updateconfig?flag=true|false. A LogDate filter (DateRange) holds its range as
 * the key "MM/dd/yyyy|MM/dd/yyyy", whole days of this service's time zone; a range whose end is
 * before its start is refused.
 */
public final class AuditArea implements Area {

    private static final int DATE_RANGE = 4;
    private static final DateTimeFormatter PICKED_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final Map<String, String> SORTS = Map.of("logid", "logId", "eventtime", "eventTime",
            "logtype", "logType", "loguser", "logUser", "servername", "logSqlServer", "logsqlserver", "logSqlServer",
            "loginfo", "logInfo");

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();
        ZoneId zone = ZoneId.systemDefault();
        router.add("POST", "/logs/history", request -> Reply.ok(page(store, request, request.json(), zone)));
        router.add("GET", "/logs/history/filters", request -> {
            List<ObjectNode> records = store.audit.records();
            ArrayNode filters = Json.array();
            filters.add(TasksArea.equalsFilter("LogType", TasksArea.values(records, "logType")));
            filters.add(TasksArea.equalsFilter("LogUser", TasksArea.values(records, "logUser")));
            filters.add(TasksArea.equalsFilter("LogSqlServer", TasksArea.values(records, "logSqlServer")));
            // The date range comes without options: the console gives it its "from|to" option.
            ObjectNode date = TasksArea.equalsFilter("LogDate", List.of());
            date.put("filterOperator", DATE_RANGE);
            filters.add(date);
            return Reply.ok(filters);
        });
        router.add("GET", "/logs/{logId}/historySteps", request -> {
            List<ObjectNode> events = store.audit.events(request.intParam("logId"));
            if (events == null) {
                throw Fault.notFound("No audit record with id " + request.param("logId"));
            }
            ArrayNode list = Json.array();
            list.addAll(events);
            return Reply.ok(list);
        });
        router.add("GET", "/logs/history/config", request -> Reply.ok(store.audit.isEnabled()));
        router.add("POST", "/logs/history/updateconfig", request -> {
            String flag = request.query("flag");
            if (!"true".equalsIgnoreCase(flag) && !"false".equalsIgnoreCase(flag)) {
                throw Fault.error("'" + flag + "' is not true or false.");
            }
            store.audit.setEnabled(Boolean.parseBoolean(flag.toLowerCase()));
            ObjectNode wrapper = Json.object();
            wrapper.putArray("page");
            wrapper.put("totalCount", 0);
            return Reply.ok(wrapper);
        });
    }

    /**
     * A PaginationWrapper of the records that pass the filters (LogType, LogUser, LogSqlServer,
     * LogDate) and lie in ?startDate..?endDate, sorted by ?sort (newest first without one), from
     * ?offset for ?limit, with the number found as metadata ("Log.Total").
     */
    static ObjectNode page(Store store, Request request, JsonNode filters, ZoneId zone) {
        long[] range = HistoryArea.range(request, "startDate", "endDate");
        long[] days = days(filters, zone);
        List<ObjectNode> records = store.audit.records();
        List<ObjectNode> found = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            ObjectNode record = records.get(i);
            long time = record.path("eventTime").asLong();
            if (time >= Math.max(range[0], days[0]) && time <= Math.min(range[1], days[1])
                    && TasksArea.passes(filters, property -> value(record, property))) {
                found.add(record);
            }
        }
        TasksArea.sort(found, request.query("sort"), SORTS);
        ObjectNode wrapper = TasksArea.page(found, request);
        wrapper.putObject("metadata").put("Log.Total", String.valueOf(found.size()));
        return wrapper;
    }

    private static String value(JsonNode record, String property) {
        switch (property) {
        case "LogType":
            return Json.text(record, "logType");
        case "LogUser":
            return Json.text(record, "logUser");
        case "LogSqlServer":
            return Json.text(record, "logSqlServer");
        default:
            return null;
        }
    }

    /**
     * [from, to] in milliseconds of the LogDate filter when one is set (its first option's value
     * "true", its key "from|to"), else unbounded.
     */
    static long[] days(JsonNode filters, ZoneId zone) {
        if (filters != null) {
            for (JsonNode filter : filters) {
                JsonNode option = filter.path("values").path(0);
                if (!"LogDate".equals(Json.text(filter, "property")) || !"true".equals(Json.text(option, "value"))) {
                    continue;
                }
                String[] picked = Json.text(option, "key").split("\\|");
                try {
                    LocalDate from = LocalDate.parse(picked[0].trim(), PICKED_DAY);
                    LocalDate to = LocalDate.parse(picked[1].trim(), PICKED_DAY);
                    if (to.isBefore(from)) {
                        throw Fault.error("The end of the date range (" + picked[1] + ") is before its start (" + picked[0] + ").");
                    }
                    return new long[] { from.atStartOfDay(zone).toInstant().toEpochMilli(),
                            to.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1 };
                } catch (DateTimeParseException | ArrayIndexOutOfBoundsException x) {
                    throw Fault.error("'" + Json.text(option, "key") + "' is not a date range.");
                }
            }
        }
        return new long[] { Long.MIN_VALUE, Long.MAX_VALUE };
    }
}
