/*
 * Seeds a chain and disables it from the gear menu, checking that its row reads false after the
 * name and that the stored chain is disabled. It then enables it and checks that the row reads
 * true.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Disabling and enabling a chain from its gear menu. */
class JobChainEnableTest extends JobChainBrowserTest {

    @Test
    void chainIsDisabledAndEnabled() throws Exception {
        int chainId = chain(unique("Chain "), job(unique("Job "), instance(unique("CHE")), "SELECT 1"));
        String name = heldChain(chainId).path("name").asText();
        openChains();

        gear(name, "disableMenuitem");
        assertTrue(chainRow(name).startsWith(name + " false"), chainRow(name));
        assertFalse(heldChain(chainId).path("enabled").asBoolean());

        gear(name, "enableMenuitem");
        assertTrue(chainRow(name).startsWith(name + " true"), chainRow(name));
    }
}
