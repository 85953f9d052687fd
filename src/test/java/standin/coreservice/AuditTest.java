/*
 * Checks the audit log of a Store built fresh before each test with one instance and one job.
 * Audit.isChange decides which requests count as changes. Audit.handle runs a handler for a
 * request and records only changes that return a reply, with events read back by record id, and
 * setEnabled turns recording off and on. HistoryArea.range and AuditArea.days read date ranges
 * from a query and a filter list and refuse reversed ones.
 */
package standin.coreservice;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The audit log: which calls are changes, what a record says, and the date ranges of the history pages. */
class AuditTest {

    private Store store;

    @BeforeEach
    void holdAnInstanceWithAJob() {
        store = new Store("admin", "admin");
        ObjectNode bulk = Json.object();
        bulk.putArray("instanceNames").add("SRV1");
        // The paths below use /instances/1 and /jobs/1, and the recorded names for them are SRV1
        // and Nightly, so these are the objects with id 1 in the empty store.
        InstancesArea.add(store, bulk);
        ObjectNode job = Json.object();
        job.put("name", "Nightly");
        // List.of(1) gives the ids of the instances the job is added to.
        JobsArea.add(store, job, List.of(1), store.accounts.userNamed("admin"));
    }

    /**
     * Builds a Request from plain strings: the query becomes a case-insensitive map from each
     * parameter name to its list of values, a null body becomes an empty byte array, and signedIn
     * attaches the admin user.
     */
    private Request request(String method, String path, String query, String body, boolean signedIn) {
        Map<String, List<String>> parameters = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (query != null) {
            for (String pair : query.split("&")) {
                // Every pair must contain "=", or split gives no second element and this throws;
                // split with limit 2 keeps any further "=" in the value. For "offset=0&limit=10"
                // the map becomes offset → [0] and limit → [10].
                parameters.computeIfAbsent(pair.split("=")[0], k -> new ArrayList<>()).add(pair.split("=", 2)[1]);
            }
        }
        Request request = new Request(method, path, Map.of(), parameters, new Headers(),
                body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
        if (signedIn) {
            request.setUser(store.accounts.userNamed("admin"));
        }
        return request;
    }

    @Test
    void onlyCallsOfASignedInUserThatMayChangeSomethingAreChanges() {
        assertTrue(Audit.isChange(request("PUT", "/instances/1/jobs/1/execution", null, "{}", true)));
        assertTrue(Audit.isChange(request("DELETE", "/instances/1/jobs/1", null, null, true)));
        assertTrue(Audit.isChange(request("POST", "/instances/bulkinstances", null, "{\"instanceNames\":[\"X\"]}", true)));

        assertFalse(Audit.isChange(request("GET", "/jobs", null, null, true)));
        // The same PUT as the first check is not a change once no user is signed in.
        assertFalse(Audit.isChange(request("PUT", "/instances/1/jobs/1/execution", null, "{}", false)));
        // These POSTs only page, filter or parse, so the method alone does not make a call a
        // change.
        assertFalse(Audit.isChange(request("POST", "/jobs/history", "offset=0&limit=10", "[]", true)), "paging");
        assertFalse(Audit.isChange(request("POST", "/instances/managedinstances", null,
                "[{\"property\":\"Instance\",\"filterOperator\":0,\"values\":[]}]", true)), "a filter list");
        assertFalse(Audit.isChange(request("POST", "/instances/1/sqlScript/Parse", null, "\"SELECT 1\"", true)), "a reading path");
    }

    @Test
    void aChangeIsRecordedWithTheNamesOfItsObjectsAsTheyWereBeforeIt() throws Exception {
        // The job is deleted inside the handler, yet the record still names Nightly and SRV1, so
        // the names are read before the handler runs.
        Reply reply = store.audit.handle(request("DELETE", "/instances/1/jobs/1", null, null, true), call -> {
            JobsArea.delete(store, store.jobs.get(1));
            return Reply.ok();
        });

        assertEquals(200, reply.getStatus());
        ObjectNode record = store.audit.records().get(0);
        // The numeric path segments are replaced with {id}, so calls on different objects share
        // one log type.
        assertEquals("DELETE /instances/{id}/jobs/{id}", record.path("logType").asText());
        assertEquals("admin", record.path("logUser").asText());
        assertEquals("SRV1", record.path("logSqlServer").asText());
        assertEquals("admin DELETE jobs - job Nightly on SRV1", record.path("logInfo").asText());
        // The record's second event holds the status of the reply the handler returned.
        assertEquals("Reply: 200", store.audit.events(record.path("logId").asInt()).get(1).path("logInfo").asText());
    }

    @Test
    void failedDisabledAndReadingCallsLeaveNoRecordAndPasswordsAreHidden() throws Exception {
        Request change = request("PUT", "/instances/bulkinstancecredentials", null,
                "{\"instanceCredentials\":{\"userName\":\"sa\",\"password\":\"secret\"}}", true);
        // A Fault thrown by the handler comes out of handle, and the failed change leaves no
        // record.
        assertThrows(Fault.class, () -> store.audit.handle(change, call -> {
            throw Fault.error("refused");
        }));
        store.audit.handle(request("POST", "/jobs/history", "offset=0", "[]", true), call -> Reply.ok());
        store.audit.setEnabled(false);
        store.audit.handle(change, call -> Reply.ok());
        // Neither the failed change, the paging call nor the change made while recording was off
        // left a record.
        assertTrue(store.audit.records().isEmpty());

        store.audit.setEnabled(true);
        store.audit.handle(change, call -> Reply.ok());
        // After recording is enabled again the same change is recorded; its events keep the
        // userName key but not the password value.
        String details = store.audit.events(store.audit.records().get(0).path("logId").asInt()).toString();
        assertTrue(details.contains("userName"), details);
        assertFalse(details.contains("secret"), details);
    }

    @Test
    void aTimeOrDateRangeWhoseEndIsBeforeItsStartIsRefused() {
        Request reversed = request("POST", "/jobs/history", "startDate=2024-05-02T00:00:00.000Z&endDate=2024-05-01T00:00:00.000Z", "[]", true);
        // The end date here is a day before the start date, so range throws a Fault whose message
        // names the reason.
        Fault fault = assertThrows(Fault.class, () -> HistoryArea.range(reversed, "startDate", "endDate"));
        assertTrue(fault.getMessage().contains("before its start"));

        ObjectNode logDate = Json.object();
        logDate.put("property", "LogDate");
        logDate.put("filterOperator", 4);
        // The key holds both dates joined by "|"; here the second date is earlier, so days throws.
        logDate.putArray("values").addObject().put("key", "05/02/2024|05/01/2024").put("value", "true");
        assertThrows(Fault.class, () -> AuditArea.days(Json.array().add(logDate), ZoneOffset.UTC));

        ((ObjectNode) logDate.path("values").path(0)).put("key", "05/01/2024|05/01/2024");
        // With both dates the same, days returns the first and last millisecond of that day,
        // 86,400,000 − 1 ms apart.
        long[] day = AuditArea.days(Json.array().add(logDate), ZoneOffset.UTC);
        assertEquals(24 * 3600 * 1000L - 1, day[1] - day[0], "a range of one day is the whole day");
    }
}
