/*
 * Seeds a chain whose only job waits a minute, so it is still running while the test acts.
 * Starting the chain must show Executing and set the job's status to 1, and editing is then
 * refused with a message. Stopping must show Cancelled and leave a recorded run with an end time
 * and outcome 3 on its first node.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/**
 * Starting a chain from its gear menu runs its root job and records a run; while it runs it cannot
 * be edited; stopping it ends the run as canceled.
 */
class JobChainStartStopTest extends JobChainBrowserTest {

    @Test
    void runningChainIsNotEditedAndIsStopped() throws Exception {
        int instanceId = instance(unique("CHS"));
        String slow = unique("Slow ");
        // The one-minute delay gives start, edit and stop time to happen during the run.
        int chainId = chain(unique("Chain "), job(slow, instanceId, "WAITFOR DELAY '00:01:00'"));
        String name = heldChain(chainId).path("name").asText();
        openChains();

        gear(name, "startMenuitem");
        assertTrue(chainRow(name).contains("Executing"), chainRow(name));
        assertTrue(held(slow).path("status").asInt() == 1, held(slow).toString());

        gear(name, "editMenuitem");
        assertTrue(driver.findElement(By.cssSelector(".z-messagebox-window")).getText().contains("while it is executing"), pageText());
        answer("OK");

        gear(name, "stopMenuitem");
        assertTrue(chainRow(name).contains("Cancelled"), chainRow(name));
        ObjectNode run = store().chainRuns.list().stream().filter(r -> r.path("jobChainId").asInt() == chainId).findFirst().get();
        assertFalse(run.path("end").isNull());
        assertEquals(3, run.path("nodes").path(0).path("outcome").asInt());
    }
}
