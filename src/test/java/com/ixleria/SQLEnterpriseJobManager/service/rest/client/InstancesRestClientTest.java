/*
 * Calls the instance methods of SQLJobManagerRestClient against the local endpoint of
 * RestEndpointTest, whose reply text is set in body and whose received requests are kept in
 * requests. Each request is one line of verb, path with query, and body. Each test makes one call
 * and compares that line and, where the reply matters, the values read from it. Together they pin
 * the bulk paths, how a filtered page is paged and sorted, and how the agent and removal calls are
 * written.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The instance calls of the REST client against an HTTP endpoint on this machine: the path, verb
 * and body each instance job sends, and how the replies are read.
 */
class InstancesRestClientTest extends RestEndpointTest {

    @Test
    void editingSeveralInstancesPutsToTheBulkInstanceEditPath() throws Exception {
        BulkInstances bulk = new BulkInstances();
        bulk.setInstanceNames(List.of("SQL1", "SQL2"));
        bulk.setOwner("dba");

        new SQLJobManagerRestClient().updateInstances(bulk);

        assertEquals(1, requests.size());
        // Editing several instances uses its own bulk edit path, carries the bulk object as its
        // JSON body and sends a single request.
        assertTrue(requests.get(0).startsWith("PUT /instances/bulkeditinstances "), requests.get(0));
        assertTrue(requests.get(0).contains("\"owner\":\"dba\""), requests.get(0));
    }

    @Test
    void filteredPageSendsTheFiltersAndSortsDescendingWithAMinus() throws Exception {
        body = "{\"page\":[{\"id\":3,\"name\":\"SQL3\",\"status\":1,\"agentStatus\":1}],\"totalCount\":7,"
                + "\"metadata\":{\"Instances.Jobs\":\"4\"}}";
        FilterProperty owners = new FilterProperty(FilterType.Owner, FilterOperator.Equals,
                List.of(new FilterOption("dba", "true", "dba")));

        PaginationWrapper<Instance> page = new SQLJobManagerRestClient()
                .getFilteredInstancePage(20, 10, List.of(owners), "name", false);

        // Offset 20 and limit 10 go into the query as given, and a false last argument writes the
        // sort field behind a minus, here sort=-name.
        assertTrue(requests.get(0).startsWith("POST /instances/managedinstances?offset=20&limit=10&sort=-name "),
                requests.get(0));
        // The filters travel in the body, each naming its property by its FilterType, here Owner.
        assertTrue(requests.get(0).contains("\"property\":\"Owner\""), requests.get(0));
        assertEquals(7, page.getTotalCount());
        assertEquals("SQL3", page.getPage().get(0).getName());
        // Metadata values come back as strings, under the keys the reply writes.
        assertEquals("4", page.getMetadata().get("Instances.Jobs"));
    }

    @Test
    void unsortedPageWithoutLimitLeavesSortOutAndLimitEmpty() throws Exception {
        body = "{\"page\":[],\"totalCount\":0}";

        // A limit of 0 leaves limit= empty, and with a null sort no sort parameter is written.
        new SQLJobManagerRestClient().getFilteredInstancePage(0, 0, new ArrayList<>(), null, true);

        assertTrue(requests.get(0).startsWith("POST /instances/managedinstances?offset=0&limit= "), requests.get(0));
    }

    @Test
    void stoppingTheAgentSendsTheStopActionAndReadsTheStatus() throws Exception {
        body = "{\"instanceName\":\"SQL1\",\"errorCode\":3,\"errorMsg\":\"not running\"}";

        InstanceConnectionStatus status = new SQLJobManagerRestClient().stopAgent(5);

        // The whole line is compared: verb, path, and a body of just 1, the value the stop call
        // sends.
        assertEquals("PUT /instances/5/sqlserveragent 1", requests.get(0));
        assertEquals(3, status.getErrorCode());
        // The error code and message of the reply are read into the returned status as they are.
        assertEquals("not running", status.getErrorMsg());
    }

    @Test
    void removingInstancesPutsTheirIds() throws Exception {
        new SQLJobManagerRestClient().removeBulkInstances(List.of(4, 9));

        // The ids form the whole body as a JSON array, on a PUT to the bulk path.
        assertEquals("PUT /instances/bulkinstances [4,9]", requests.get(0));
    }
}
