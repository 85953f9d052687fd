/*
 * Seeds a chain whose root links to a second job on condition 1, then tries to delete that second
 * job from the job list. The message box must mention the job chain, and the job stays listed.
 * Once the chain is deleted from the chain list and gone from the store, deleting the same job
 * succeeds.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** A job used by a chain cannot be deleted while the chain exists; once the chain is deleted it can. */
class JobChainDeleteTest extends JobChainBrowserTest {

    @Test
    void usedJobIsDeletedOnlyAfterItsChain() throws Exception {
        int instanceId = instance(unique("CHX"));
        String root = unique("Root ");
        String used = unique("Used ");
        int chainId = chain(unique("Chain "), job(root, instanceId, "SELECT 1"));
        link(chainId, 1, job(used, instanceId, "SELECT 2"), 1);
        String name = heldChain(chainId).path("name").asText();

        openJobs();
        gear(used, "deleteMenuitem");
        answer("Yes");
        assertTrue(driver.findElement(By.cssSelector(".z-messagebox-window")).getText().contains("job chain"), pageText());
        answer("OK");
        assertTrue(listed(used));

        openChains();
        gear(name, "deleteMenuitem");
        assertTrue(answer("Yes"), pageText());
        assertFalse(listed(name), pageText());
        // The store must drop the chain record as well, not just the list row.
        assertNull(heldChain(chainId));

        openJobs();
        gear(used, "deleteMenuitem");
        answer("Yes");
        assertFalse(listed(used), pageText());
    }
}
