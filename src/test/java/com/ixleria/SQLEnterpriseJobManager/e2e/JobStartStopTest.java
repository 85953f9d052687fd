/*
 * Starts a job whose second step waits a minute and stops it while that step runs. The test then
 * checks the row's state and the run that the store recorded.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;

/** Starting a job from its gear menu, then stopping it while its second step runs. */
class JobStartStopTest extends JobBrowserTest {

    @Test
    void runningJobIsStoppedAndItsRunRecorded() throws Exception {
        String name = unique("Run ");
        // The second step's one-minute delay keeps the job executing long enough for the stop to
        // reach it.
        int jobId = job(name, instance(unique("RUN")), "SELECT 1", "WAITFOR DELAY '00:01:00'");
        openJobs();

        gear(name, "startMenuitem");
        assertTrue(rowText(name).contains("Executing"), rowText(name));

        gear(name, "stopMenuitem");
        // After the stop, the row must show the job as idle and its last outcome as canceled.
        assertTrue(rowText(name).contains("Idle") && rowText(name).contains("Canceled"), rowText(name));

        // Takes the first recorded run of this job by its id; get() throws if the store has no
        // such run.
        ObjectNode run = store().runs.list().stream().filter(r -> r.path("job_Id").asInt() == jobId).findFirst().get();
        JsonNode steps = run.path("steps");
        assertEquals(2, steps.size());
        // The finished first step and the stopped second step are told apart by their recorded
        // statuses, 1 and 3.
        assertEquals(1, steps.path(0).path("runStatus").asInt());
        assertEquals(3, steps.path(1).path("runStatus").asInt());
    }
}
