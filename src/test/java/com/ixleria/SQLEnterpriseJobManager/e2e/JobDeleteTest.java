/*
 * Puts a chain record straight into the store with one job as root, bypassing JobChainsArea, then
 * deletes jobs from the job list. That job is refused with a message about a job chain and stays
 * listed, while the other job disappears.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;

import standin.coreservice.Json;

/** Deleting jobs: refused for a job a job chain uses, done for another. */
class JobDeleteTest extends JobBrowserTest {

    @Test
    void jobOfAChainStaysAndAnotherIsDeleted() throws Exception {
        int instanceId = instance(unique("DEL"));
        String chained = unique("Chained ");
        String loose = unique("Loose ");
        int chainedId = job(chained, instanceId, "SELECT 1");
        job(loose, instanceId, "SELECT 1");
        // Only id, name and rootJobID are stored, so the refusal rests on the root job id alone.
        int chainId = store().jobChains.nextId();
        ObjectNode chain = Json.object();
        chain.put("id", chainId);
        chain.put("name", unique("Chain "));
        chain.put("rootJobID", chainedId);
        store().jobChains.put(chainId, chain);
        openJobs();

        gear(chained, "deleteMenuitem");
        assertTrue(answer("Yes"), pageText());
        assertTrue(pageText().contains("job chain"), pageText());
        answer("OK");
        assertTrue(listed(chained), pageText());

        gear(loose, "deleteMenuitem");
        assertTrue(answer("Yes"), pageText());
        assertFalse(listed(loose), pageText());
    }
}
