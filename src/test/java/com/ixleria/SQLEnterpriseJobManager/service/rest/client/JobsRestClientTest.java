/*
 * Calls the job methods of SQLJobManagerRestClient against the local endpoint of RestEndpointTest,
 * whose reply text is set in body and whose received requests are kept in requests. Each request
 * is one line of verb, path with query, and body. The tests check the execution and enable paths
 * with their bodies, how the job page is paged and sorted, and how categories and a job to edit
 * are asked for. They also check how nested parts of the replies, such as run details, steps and
 * schedules, are read back.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The job calls of the REST client against an HTTP endpoint on this machine: the path, verb and
 * body each job action sends, and how the replies are read.
 */
class JobsRestClientTest extends RestEndpointTest {

    @Test
    void startAtAStepAddsTheStepNameWhileStartAndStopSendOnlyTheExecuteFlag() throws Exception {
        SQLJobManagerRestClient client = new SQLJobManagerRestClient();

        // Instance 3 and job 7 go into the path, and the three calls make requests 0, 1 and 2 in
        // this order.
        client.executeJobOnParticularStep(3, 7, true, "second");
        client.excuteJob(3, 7, true);
        client.excuteJob(3, 7, false);

        assertTrue(requests.get(0).startsWith("PUT /instances/3/jobs/7/execution "), requests.get(0));
        // The two alternatives accept each pair whether its name is written before or after its
        // value, as long as the execute pair comes before the stepName pair.
        assertTrue(requests.get(0).matches(".*\"execute\".*\"true\".*\"stepName\".*\"second\".*"
                + "|.*\"true\".*\"execute\".*\"second\".*\"stepName\".*"), requests.get(0));
        // Plain start and stop bodies hold only the execute flag, so stepName must be absent from
        // them.
        assertTrue(requests.get(1).contains("\"true\"") && !requests.get(1).contains("stepName"), requests.get(1));
        assertTrue(requests.get(2).contains("\"false\"") && !requests.get(2).contains("stepName"), requests.get(2));
    }

    @Test
    void disablingPutsEnableFalse() throws Exception {
        new SQLJobManagerRestClient().enableJob(3, 7, false);

        assertTrue(requests.get(0).startsWith("PUT /instances/3/jobs/7/enable "), requests.get(0));
        // Both the enable key and the false value are looked for, without fixing how the body is
        // laid out.
        assertTrue(requests.get(0).contains("\"enable\"") && requests.get(0).contains("\"false\""), requests.get(0));
    }

    @Test
    void jobPageIsUnsortedWithoutASortAndSortsDescendingWithAMinus() throws Exception {
        body = "{\"page\":[{\"id\":5,\"name\":\"Backup\",\"instanceId\":2,\"enabled\":true,\"status\":4,"
                + "\"jobRunDetails\":{\"lastRun\":0,\"lastRunDuration\":12,\"lastRunOutcome\":0}}],"
                + "\"totalCount\":9,\"metadata\":{\"Job.Failed\":\"1\",\"Job.Scheduled\":\"0\"}}";
        SQLJobManagerRestClient client = new SQLJobManagerRestClient();

        // With no sort field the query ends at the limit; only the reply to the second call is
        // kept for the checks.
        client.getFilteredJobPage(0, 10, new ArrayList<>(), null, false);
        PaginationWrapper<Job> page = client.getFilteredJobPage(20, 10, new ArrayList<>(), "name", false);

        assertTrue(requests.get(0).startsWith("POST /jobs/?offset=0&limit=10 "), requests.get(0));
        // Offset 20 and limit 10 are written as given, and the false last argument puts a minus
        // before name for a descending sort.
        assertTrue(requests.get(1).startsWith("POST /jobs/?offset=20&limit=10&sort=-name "), requests.get(1));
        assertEquals(9, page.getTotalCount());
        assertEquals("1", page.getMetadata().get("Job.Failed"));
        // lastRunDuration is read from the nested jobRunDetails object of the first job in the
        // page.
        assertEquals(12, page.getPage().get(0).getJobRunDetails().getLastRunDuration());
    }

    @Test
    void categoriesOfSeveralInstancesAreAskedWithThePlusEncodedServerType() throws Exception {
        body = "[\"Database Maintenance\"]";

        // The instance ids are sent as a JSON array of strings in the body, and the server type
        // goes into the query.
        List<String> categories = new SQLJobManagerRestClient().getJobCategories(List.of("1", "2"), "multi server");

        // The space in the server type is written as +, so the query reads
        // serverType=multi+server.
        assertEquals("POST /instances/jobs/categories?serverType=multi+server [\"1\",\"2\"]", requests.get(0));
        assertEquals(List.of("Database Maintenance"), categories);
    }

    @Test
    void jobToEditIsAskedByNameAndReadWithItsStepsAndSchedules() throws Exception {
        body = "{\"id\":5,\"name\":\"Backup\",\"instanceId\":4,\"startStepId\":1,\"categoryName\":\"Database Maintenance\","
                + "\"remoteSteps\":[{\"id\":1,\"name\":\"one\",\"subSystem\":\"TSQL\",\"command\":\"SELECT 1\","
                + "\"onSuccessAction\":{\"action\":3,\"stepId\":0},\"onFailAction\":{\"action\":2,\"stepId\":0}}],"
                + "\"remoteSchedules\":[{\"id\":8,\"name\":\"Nightly\",\"enabled\":true,\"freqType\":4,\"status\":0,"
                + "\"description\":\"Occurs every day at 1:00 AM.\"}],\"remoteAlerts\":[]}";

        RemoteJob job = new SQLJobManagerRestClient().getRemoteJob(4, "Backup");

        // The job name is sent as a JSON string body on a POST to the instance's remoteJobs path
        // and is not part of the path.
        assertEquals("POST /instances/4/remoteJobs \"Backup\"", requests.get(0));
        assertEquals("SELECT 1", job.getRemoteSteps().get(0).getCommand());
        // Steps and schedules are read from the remoteSteps and remoteSchedules arrays of the
        // reply into their own objects.
        assertEquals(8, job.getRemoteSchedules().get(0).getId());
    }
}
