/*
 * Registers an instance directly, then stops and starts its agent from the gear menu, checking the
 * row's status after each action: Running, then Stopped, then Running again.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Stopping and starting the SQL Server Agent of an instance from its gear menu. */
class InstanceAgentTest extends InstanceBrowserTest {

    @Test
    void agentIsStoppedThenStarted() throws Exception {
        String name = unique("AGT");
        hold(name);
        openInstances();
        assertTrue(rowText(name).contains("Running"), rowText(name));

        gear(name, "stopAgentMenuitem");
        assertTrue(rowText(name).contains("Stopped"), rowText(name));

        gear(name, "startAgentMenuitem");
        assertTrue(rowText(name).contains("Running"), rowText(name));
    }
}
