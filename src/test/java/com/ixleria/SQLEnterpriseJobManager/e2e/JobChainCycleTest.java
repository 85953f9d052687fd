/*
 * Builds a chain in the store in which the first job leads on success to middle and then last, and
 * on failure to side, then opens its designer. Double-clicking middle must offer only first and
 * side as predecessors. Double-clicking side must offer first, middle and last, in that order.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * A link that would close a cycle cannot be made: the link dialog of a node offers as
 * predecessors neither the node nor the jobs that run after it.
 */
class JobChainCycleTest extends JobChainBrowserTest {

    @Test
    void jobsAfterANodeAreNotOfferedToRunBeforeIt() throws Exception {
        int instanceId = instance(unique("CHC"));
        String first = unique("First ");
        String middle = unique("Middle ");
        String last = unique("Last ");
        String side = unique("Side ");
        int chainId = chain(unique("Chain "), job(first, instanceId, "SELECT 1"));
        int middleNode = link(chainId, 1, job(middle, instanceId, "SELECT 2"), 0);
        link(chainId, middleNode, job(last, instanceId, "SELECT 3"), 0);
        link(chainId, 1, job(side, instanceId, "SELECT 4"), 1);
        openChains();
        openDesigner(heldChain(chainId).path("name").asText());

        doubleClick(middle);
        // Last is left out because it runs after middle, and middle never offers itself.
        assertEquals(java.util.List.of(first, side), dialogRows());
        press("closeCancelButton");

        doubleClick(side);
        // Side has no followers, so every other job is offered.
        assertEquals(java.util.List.of(first, middle, last), dialogRows());
        press("closeCancelButton");
    }
}
