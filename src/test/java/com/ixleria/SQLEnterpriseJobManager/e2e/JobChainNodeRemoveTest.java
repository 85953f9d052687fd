/*
 * Seeds a chain in which first leads to second, second leads to third, and first leads to other,
 * all on success, and opens its designer. It then deletes second from its link dialog and
 * confirms. The store must keep two relations, and the canvas must settle on two nodes with other
 * still shown.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Removing a node in the designer removes the jobs that only it leads to. */
class JobChainNodeRemoveTest extends JobChainBrowserTest {

    @Test
    void removedNodeTakesItsOnlyFollowersAlong() throws Exception {
        int instanceId = instance(unique("CHR"));
        String first = unique("First ");
        String second = unique("Second ");
        String third = unique("Third ");
        String other = unique("Other ");
        int chainId = chain(unique("Chain "), job(first, instanceId, "SELECT 1"));
        int secondNode = link(chainId, 1, job(second, instanceId, "SELECT 2"), 0);
        link(chainId, secondNode, job(third, instanceId, "SELECT 3"), 0);
        link(chainId, 1, job(other, instanceId, "SELECT 4"), 0);
        openChains();
        openDesigner(heldChain(chainId).path("name").asText());
        assertEquals(4, nodeCount());

        doubleClick(second);
        press("deleteButton");
        assertTrue(answer("Yes"), pageText());

        // Four relations before: the root's, second's, third's and other's; removing second also
        // removes third.
        assertEquals(2, heldChain(chainId).path("relations").size());
        new org.openqa.selenium.support.ui.WebDriverWait(driver, java.time.Duration.ofSeconds(20)).until(d -> nodeCount() == 2);
        assertTrue(node(other).isDisplayed());
    }
}
