// Part of the core service stand-in (not the real service): the data of the widgets the console makes for the maker's dashboard.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The data the three widgets of ui/WidgetComposers read, each at the data URI its dashboard sets:
 * GET /widgets/alertstatus (a WidgetsAlertStatus: the active alerts, in all and per severity),
 * GET /widgets/scheduleoverview (a list of one WidgetsScheduleOverview: the job runs that
 * succeeded, failed and are scheduled today, this week and this month, as the schedule shows them)
 * and GET /widgets/topinstancesbyalertcount?limit=n (WidgetsTopInstanceByAlertCount: the instances
 * with the most active alerts, of their own or of their jobs, with the highest severity among them;
 * at most limit, 10 without it).
 * <p>
 * Also POST /instances/maintModeDuration, which the job schedule calendar widget asks for the
 * maintenance windows of the instance it shows: for each time range sent, the windows of the
 * instance's maintenance mode (when it has one) that overlap it, each from a start of its
 * maintenance schedule and lasting its maintDuration (hours), in the stand-in's time zone.
 */
public final class DashboardArea implements Area {

    /** SeverityType ids. */
    private static final int OK = 0;
    private static final int INFORMATIONAL = 1;
    private static final int WARNING = 2;
    private static final int CRITICAL = 3;

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();
        router.add("GET", "/widgets/alertstatus", request -> Reply.ok(alertStatus(store)));
        router.add("GET", "/widgets/scheduleoverview", request -> {
            ArrayNode list = Json.array();
            list.add(scheduleOverview(store, Instant.now(), ZoneId.systemDefault()));
            return Reply.ok(list);
        });
        router.add("POST", "/instances/maintModeDuration", request -> Reply.ok(maintenanceWindows(store, request.json(),
                ZoneId.systemDefault())));
        router.add("GET", "/widgets/topinstancesbyalertcount", request -> {
            String limit = request.query("limit");
            return Reply.ok(topInstances(store, limit == null || limit.isBlank() ? 10 : Integer.parseInt(limit.trim())));
        });
    }

    static ObjectNode alertStatus(Store store) {
        JobRuns.settle(store);
        List<ObjectNode> alerts = store.alerts.active.list();
        ObjectNode status = Json.object();
        status.put("totalAlerts", alerts.size());
        status.put("totalCriticalAlerts", count(alerts, CRITICAL));
        status.put("totalWarningAlerts", count(alerts, WARNING));
        status.put("totalInformationalAlerts", count(alerts, INFORMATIONAL));
        status.put("totalOkAlerts", count(alerts, OK));
        return status;
    }

    private static int count(List<ObjectNode> alerts, int severity) {
        return (int) alerts.stream().filter(alert -> Json.is(alert, "severityType", severity)).count();
    }

    /** Today, the week (from Sunday) and the month holding now, in the zone. */
    static ObjectNode scheduleOverview(Store store, Instant now, ZoneId zone) {
        LocalDate today = LocalDate.ofInstant(now, zone);
        LocalDate week = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        LocalDate month = today.withDayOfMonth(1);
        List<ObjectNode> dayItems = items(store, today, today.plusDays(1), zone);
        List<ObjectNode> weekItems = items(store, week, week.plusWeeks(1), zone);
        List<ObjectNode> monthItems = items(store, month, month.plusMonths(1), zone);
        ObjectNode overview = Json.object();
        overview.put("successfulRunsDay", status(dayItems, ScheduleArea.SUCCEEDED));
        overview.put("successfulRunsWeek", status(weekItems, ScheduleArea.SUCCEEDED));
        overview.put("successfulRunsMonth", status(monthItems, ScheduleArea.SUCCEEDED));
        overview.put("failedRunsDay", status(dayItems, ScheduleArea.FAILED));
        overview.put("failedRunsWeek", status(weekItems, ScheduleArea.FAILED));
        overview.put("failedRunsMonth", status(monthItems, ScheduleArea.FAILED));
        overview.put("scheduledRunsDay", status(dayItems, ScheduleArea.SCHEDULED));
        overview.put("scheduledRunsWeek", status(weekItems, ScheduleArea.SCHEDULED));
        overview.put("scheduledRunsMonth", status(monthItems, ScheduleArea.SCHEDULED));
        return overview;
    }

    private static List<ObjectNode> items(Store store, LocalDate from, LocalDate to, ZoneId zone) {
        return ScheduleArea.jobItems(store, null, from.atStartOfDay(zone).toInstant(), to.atStartOfDay(zone).toInstant());
    }

    private static int status(List<ObjectNode> items, int status) {
        return (int) items.stream().filter(item -> Json.is(item, "status", status)).count();
    }

    static ArrayNode topInstances(Store store, int limit) {
        JobRuns.settle(store);
        List<ObjectNode> counted = new ArrayList<>();
        for (ObjectNode instance : store.instances.list()) {
            int id = instance.path("id").asInt();
            int alerts = 0;
            int severity = OK;
            for (ObjectNode alert : store.alerts.active.list()) {
                if (instanceOf(alert) == id) {
                    alerts++;
                    severity = Math.max(severity, Json.integer(alert, "severityType", OK));
                }
            }
            if (alerts > 0) {
                ObjectNode row = Json.object();
                row.put("instanceId", id);
                row.put("instanceName", Json.text(instance, "name"));
                row.put("alertCount", alerts);
                row.put("severity", severity);
                counted.add(row);
            }
        }
        counted.sort(Comparator.comparingInt((ObjectNode row) -> -row.path("alertCount").asInt())
                .thenComparing(row -> Json.text(row, "instanceName")));
        ArrayNode list = Json.array();
        counted.stream().limit(Math.max(0, limit)).forEach(list::add);
        return list;
    }

    static ObjectNode maintenanceWindows(Store store, JsonNode asked, ZoneId zone) {
        ObjectNode instance = store.instances.get(asked.path("instanceID").asInt());
        for (ObjectNode held : store.instances.list()) {
            if (instance == null && Json.text(held, "name").equalsIgnoreCase(Json.text(asked, "instanceName"))) {
                instance = held;
            }
        }
        ObjectNode answer = Json.object();
        answer.put("instanceID", instance == null ? 0 : instance.path("id").asInt());
        answer.put("instanceName", instance == null ? Json.text(asked, "instanceName") : Json.text(instance, "name"));
        ArrayNode windows = answer.putArray("maintModeTime");
        JsonNode mode = instance == null ? null : instance.path("maintenanceMode");
        if (mode == null || !Json.is(mode, "hasMaintenance", 1)) {
            return answer;
        }
        long length = Math.round(mode.path("maintDuration").asDouble() * 3600);
        for (JsonNode range : asked.path("maintModeTime")) {
            Instant from = TaskOccurrences.instant(Json.text(range, "startDateTime"));
            Instant to = TaskOccurrences.instant(Json.text(range, "endDateTime"));
            if (from == null || to == null) {
                throw Fault.error("A maintenance time range needs a start and an end.");
            }
            for (Instant start : JobScheduleOccurrences.between(mode.path("remoteSchedules"), from.minusSeconds(length), to, zone)) {
                Instant end = start.plusSeconds(length);
                if (end.isAfter(from)) {
                    windows.addObject().put("startDateTime", TaskRuns.iso(start)).put("endDateTime", TaskRuns.iso(end));
                }
            }
        }
        return answer;
    }

    /** The instance an alert is about: its target for an instance or agent rule, else the target's instance. */
    private static int instanceOf(JsonNode alert) {
        int type = Json.integer(alert, "targetType", -1);
        return type == AlertsArea.INSTANCE || type == AlertsArea.AGENT
                ? alert.path("targetId").asInt() : alert.path("targetParentId").asInt();
    }
}
