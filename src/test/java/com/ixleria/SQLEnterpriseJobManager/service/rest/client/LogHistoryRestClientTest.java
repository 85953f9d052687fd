/*
 * Checks the request that the log history REST service sends to the local endpoint from
 * RestEndpointTest, and how the service maps the JSON reply onto log records. Each test sets the
 * canned body first, then calls the service, then reads the recorded requests in the order they
 * were sent.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.service.rest.LogRecordHistoryServiceRest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The audit log calls of the REST service against an HTTP endpoint on this machine: the date range and the events of a record. */
class LogHistoryRestClientTest extends RestEndpointTest {

    @Test
    void theDateRangeTravelsWithTheLogHistoryPageWhenGiven() throws Exception {
        body = "{\"page\":[],\"totalCount\":0}";
        LogRecordHistoryServiceRest service = new LogRecordHistoryServiceRest();

        service.getLogHistory("logInfo", 0, 10, new ArrayList<>(), false, null, null);
        // Date 0 and 86,400,000 ms are the epoch and exactly one day after it. The query must
        // therefore carry midnight UTC on 1970-01-01 and on 1970-01-02.
        service.getLogHistory("logInfo", 0, 10, new ArrayList<>(), false, new Date(0), new Date(86_400_000L));

        // With null dates the query has no startDate or endDate at all. The trailing [] is the
        // empty list argument, sent as the POST body.
        assertEquals("POST /logs/history?offset=0&limit=10&sort=-logInfo []", requests.get(0));
        assertEquals("POST /logs/history?offset=0&limit=10&sort=-logInfo"
                + "&startDate=1970-01-01T00:00:00.000Z&endDate=1970-01-02T00:00:00.000Z []", requests.get(1));
    }

    @Test
    void theEventsOfARecordAreAskedForByItsId() throws Exception {
        body = "[{\"logId\":7,\"eventTime\":0,\"logType\":\"PUT /jobs/bulkStart\",\"logUser\":\"admin\","
                + "\"logSqlServer\":\"SRV1\",\"logInfo\":\"Reply: 200\"}]";

        List<LogHistoryRecord> events = new LogRecordHistoryServiceRest().getLogHistoryEvents(7);

        assertEquals("GET /logs/7/historySteps", requests.get(0));
        assertEquals("Reply: 200", events.get(0).getLogInfo());
    }
}
