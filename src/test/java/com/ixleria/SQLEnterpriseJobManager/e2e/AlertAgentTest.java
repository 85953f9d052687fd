/*
 * Raises an alert by stopping an instance's agent, then dismisses it from the instance view. The
 * rule is held before the agent stops, with type 1, severity 2 and an InstanceName item naming
 * only this instance. That way the single active alert comes from this action alone.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;

/**
 * An instance rule's alert: the agent of the rule's instance is stopped from the instances page,
 * the instance view shows the alert under the rule, and all of the rule's alerts are dismissed.
 */
class AlertAgentTest extends AlertBrowserTest {

    @Test
    void stoppedAgentRaisesAnAlertThatIsDismissed() throws Exception {
        String instance = unique("ALA");
        instance(instance);
        String name = unique("Agents ");
        ObjectNode rule = rule(name, 1, 2, "InstanceName=" + instance);

        open("/instances");
        answer("OK");
        gear(instance, "stopAgentMenuitem");
        assertEquals(1, activeAlerts(rule));

        open("/instance-view?instanceName=" + instance);
        assertTrue(pageText().contains(name), pageText());
        clickText("a.dismiss-alerts", "");
        assertTrue(answer("Yes"));
        assertEquals(0, activeAlerts(rule));
    }
}
