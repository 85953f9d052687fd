/*
 * Checks what the dashboard counts, on a Store emptied before each test and filled by helpers that
 * add instances with a given status and agent status and put active alerts straight into the
 * store. SummaryArea gives the side bar's counts and the rules with alerts, DashboardArea totals
 * alerts by severity, ranks instances by their alerts, and expands an instance's maintenance
 * schedule into the windows overlapping a range.
 */
package standin.coreservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * What the dashboard counts: the side bar's counts follow the lists they open, the alerts widget
 * holds the rules with alerts, the widgets of the maker's dashboard count the active alerts, and the
 * calendar gets an instance's maintenance windows.
 */
class DashboardAreaTest {

    private Store store;

    @BeforeEach
    void emptyStore() {
        store = new Store("admin", "admin");
    }

    /**
     * Adds the instance by name, sets the two status fields on a copy of the held node and puts
     * the copy back under the same id, so the store holds the changed node; returns that id for
     * use in alerts.
     */
    private int instance(String name, int status, int agentStatus) {
        ObjectNode bulk = Json.object();
        bulk.putArray("instanceNames").add(name);
        InstancesArea.add(store, bulk);
        ObjectNode held = InstancesArea.find(store.instances, name).deepCopy();
        held.put("status", status);
        held.put("agentStatus", agentStatus);
        store.instances.put(held.path("id").asInt(), held);
        return held.path("id").asInt();
    }

    /**
     * Takes the next id from the active alerts and stores the alert under it. A job alert carries
     * its instance as targetParentId, while an agent alert is targeted at the instance itself with
     * a parent of 0.
     */
    private void alert(int targetType, int targetId, int parentId, int severity) {
        int id = store.alerts.active.nextId();
        ObjectNode alert = Json.object();
        alert.put("id", id);
        alert.put("targetType", targetType);
        alert.put("targetId", targetId);
        alert.put("targetParentId", parentId);
        alert.put("severityType", severity);
        store.alerts.active.put(id, alert);
    }

    /**
     * Collects the field as text in list order, so numeric fields are compared as strings such as
     * "2".
     */
    private static List<String> names(ArrayNode list, String field) {
        List<String> names = new ArrayList<>();
        list.forEach(node -> names.add(node.path(field).asText()));
        return names;
    }

    @Test
    void sideBarCountsWhatItsLinksList() {
        // Four instances with different status and agent-status pairs; the counts expected below
        // add up to five, so an instance can fall into more than one count.
        instance("ONLINE", 1, 0);
        instance("REFUSED", 2, 1);
        instance("NEVER", 0, 4);
        instance("OLD", 3, 2);
        // Two job chains, one enabled and one disabled, with different last run outcomes; each of
        // the two chain counts expected below is 1.
        store.jobChains.put(1, (ObjectNode) Json.object().put("enabled", true).set("jobChainRunDetails",
                Json.object().put("lastRunOutcome", 0)));
        store.jobChains.put(2, (ObjectNode) Json.object().put("enabled", false).set("jobChainRunDetails",
                Json.object().put("lastRunOutcome", 1)));

        ObjectNode instances = SummaryArea.instanceSummary(store);
        assertEquals(2, instances.path("instanceNotContacted").asInt());
        assertEquals(2, instances.path("agentNotRunning").asInt());
        assertEquals(1, instances.path("up").asInt());
        ObjectNode chains = SummaryArea.jobChainSummary(store);
        assertEquals(1, chains.path("failed").asInt());
        assertEquals(1, chains.path("disabledJobChain").asInt());
    }

    @Test
    void ruleSummaryHoldsTheRulesWithAlertsBySeverity() {
        // Each row is a name, severity and active alert count; "quiet" has no alerts and is left
        // out of both results.
        String[][] rules = {{"quiet", "3", "0"}, {"info", "1", "2"}, {"critical", "3", "1"}};
        for (int i = 0; i < rules.length; i++) {
            store.rules.put(i + 1, Json.object().put("id", i + 1).put("name", rules[i][0])
                    .put("severityType", Integer.parseInt(rules[i][1])).put("activeAlertsCount", Integer.parseInt(rules[i][2])));
        }
        // info has severity 1 and critical 3: the field passed second sorts the rules up by it,
        // and passed third sorts them down.
        assertEquals(List.of("info", "critical"), names(SummaryArea.ruleSummary(store, "severityType", null), "name"));
        assertEquals(List.of("critical", "info"), names(SummaryArea.ruleSummary(store, null, "severityType"), "name"));
    }

    @Test
    void widgetsCountActiveAlertsBySeverityAndByInstance() {
        int first = instance("FIRST", 1, 0);
        int second = instance("SECOND", 1, 1);
        // Two job alerts on FIRST with severities 3 and 2, and one agent alert on SECOND with
        // severity 1.
        alert(AlertsArea.JOB, 40, first, 3);
        alert(AlertsArea.JOB, 41, first, 2);
        alert(AlertsArea.AGENT, second, 0, 1);

        ObjectNode status = DashboardArea.alertStatus(store);
        // Each of the three severities is used once, so critical, warning and informational count
        // one each and none counts as OK.
        assertEquals(List.of(3, 1, 1, 1, 0), List.of(status.path("totalAlerts").asInt(),
                status.path("totalCriticalAlerts").asInt(), status.path("totalWarningAlerts").asInt(),
                status.path("totalInformationalAlerts").asInt(), status.path("totalOkAlerts").asInt()));
        ArrayNode top = DashboardArea.topInstances(store, 10);
        // FIRST, with two alerts, ranks above SECOND with one, and shows 3, the larger of its two
        // severities.
        assertEquals(List.of("FIRST", "SECOND"), names(top, "instanceName"));
        assertEquals(List.of("2", "1"), names(top, "alertCount"));
        assertEquals(List.of("3", "1"), names(top, "severity"));
        // A limit of 1 keeps only the top instance.
        assertEquals(List.of("FIRST"), names(DashboardArea.topInstances(store, 1), "instanceName"));
    }

    @Test
    void maintenanceWindowsAreTheScheduledOnesOverlappingTheRange() {
        int id = instance("MAINT", 1, 0);
        // The request carries id 0 and the name in lower case, yet the later call finds MAINT's
        // schedule, so the instance is matched by name without regard to case.
        ObjectNode asked = Json.object().put("instanceID", 0).put("instanceName", "maint");
        asked.putArray("maintModeTime").addObject().put("startDateTime", "2030-03-02T00:00:00.000Z")
                .put("endDateTime", "2030-03-02T23:59:59.999Z");
        // MAINT has no maintenanceMode yet, so no windows come back.
        assertEquals(0, DashboardArea.maintenanceWindows(store, asked, ZoneOffset.UTC).path("maintModeTime").size());

        ObjectNode held = store.instances.get(id).deepCopy();
        // maintDuration 4.0 gives windows of four hours, each starting at the schedule's daily
        // 22:00:00 from 1 January 2030.
        ObjectNode mode = held.putObject("maintenanceMode").put("hasMaintenance", 1).put("maintDuration", 4.0f);
        mode.putObject("remoteSchedules").put("enabled", true).put("freqType", 4).put("freqInterval", 1)
                .put("freqSubdayType", 1).put("activeStartDate", 20300101).put("activeStartTime", 220000)
                .put("activeEndDate", 99991231).put("activeEndTime", 235959);
        store.instances.put(id, held);
        JsonNode windows = DashboardArea.maintenanceWindows(store, asked, ZoneOffset.UTC).path("maintModeTime");
        // The range is 2 March UTC: the window of 1 March runs 22:00 to 02:00 on 2 March and
        // overlaps its start, and the window of 2 March starts inside it, so both are returned.
        assertEquals(List.of("2030-03-01T22:00:00.000Z", "2030-03-02T22:00:00.000Z"), names((ArrayNode) windows, "startDateTime"));
        assertEquals("2030-03-02T02:00:00.000Z", windows.path(0).path("endDateTime").asText());
    }
}
