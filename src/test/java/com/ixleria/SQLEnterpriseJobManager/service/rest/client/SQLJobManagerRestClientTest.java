/*
 * Each test sets the status and body that the local endpoint from RestEndpointTest will reply
 * with. It then calls the real client and reads back the recorded request lines, as "METHOD path".
 * The checks cover path and query encoding, JSON mapping onto the domain classes, and how error
 * statuses turn into RestException and the static availability flag.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.domain.LicenseStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The REST client and its transport against an HTTP endpoint started on this machine: the encoded
 * method path reaches the server decoded, replies map onto the domain classes, and error replies
 * become the exceptions and flags the callers read.
 */
class SQLJobManagerRestClientTest extends RestEndpointTest {

    @Test
    void licenceDetailsAreReadFromTheDecodedPath() throws Exception {
        status = 200;
        // Status 1 maps to EXPIRED, Expiration uses the /Date(milliseconds)/ form, and the extra
        // Unknown property must not stop the mapping.
        body = "{\"Status\":1,\"DaysToExpire\":0,\"Expiration\":\"/Date(1700000000000)/\",\"Unknown\":true}";

        LicenseDetails details = new SQLJobManagerRestClient().getLicenseDetails();

        assertEquals(List.of("GET /License/GetLicense"), requests);
        assertEquals(LicenseStatus.EXPIRED, details.getStatus());
        // The date is read as the milliseconds between the /Date( and )/ marks.
        assertEquals(1700000000000L, details.getExpiration().getTime());
    }

    @Test
    void queryOfAMethodPathKeepsItsParameters() throws Exception {
        status = 200;
        body = "{\"Status\":0}";

        new SQLJobManagerRestClient().setLicense("AB CD");

        // The space in the key arrives as + in the query, and the query is kept after the decoded
        // path.
        assertEquals(List.of("PUT /License/SetLicense/?licenseKey=AB+CD"), requests);
    }

    @Test
    void eventLogsAreAskedForOnTheRecordsServer() throws Exception {
        status = 200;
        body = "{\"logId\":3}";
        LogHistoryRecord log = new LogHistoryRecord();
        log.setLogSqlServer("SRV1");

        new SQLJobManagerRestClient().getLogs(log);

        // The trailing space in the prefix makes SRV1 the whole last path segment, with no extra
        // characters after it.
        assertTrue(requests.get(0).startsWith("POST /tasks/event/logs/SRV1 "), requests.get(0));
    }

    @Test
    void serverFaultBecomesARestExceptionCarryingItsMessage() {
        status = 500;
        body = "{\"Message\":\"disk full\",\"Source\":\"core\",\"StackTrace\":\"at x\"}";

        RestException e = assertThrows(RestException.class, () -> new SQLJobManagerRestClient().getLicenseDetails());

        // The root message is taken from the Message field of the 500 body, not from Source or
        // StackTrace.
        assertEquals("disk full", RestException.getRootRestAPIMessage(e));
    }

    @Test
    void tooLargeRequestKeepsItsStatusCodeThroughTheWrappedException() {
        status = 413;
        body = "";

        RestException e = assertThrows(RestException.class, () -> new SQLJobManagerRestClient().getServiceStatus());

        // The 413 code has to be readable from the exception the caller catches, even after
        // wrapping.
        assertEquals(413, e.getHttpReturnCode());
    }

    @Test
    void badRequestOnVersionMarksTheServiceUnavailable() {
        status = 400;
        body = "\"\"";

        assertThrows(RestException.class, () -> new SQLJobManagerRestClient().getVersion());
        // isServiceAvailable is static, so lowering it affects every client instance created
        // afterwards.
        assertFalse(SQLJobManagerRestClient.isServiceAvailable);
        // While the flag is down, the next call answers with a synthetic 400 and sends nothing.
        requests.clear();
        assertNull(assertDoesNotThrow(() -> new SQLJobManagerRestClient().getServiceStatus()));
        assertEquals(List.of(), requests);
    }
}
