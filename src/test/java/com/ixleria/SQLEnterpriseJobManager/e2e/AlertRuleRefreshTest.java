/*
 * Stops an instance's agent before any rule over that instance exists, so no alert is raised yet.
 * Refreshing that rule from the rules page must then raise exactly one. The zero count taken
 * before the refresh shows that the alert comes from the refresh alone.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;

/**
 * Refreshing one alert rule from its gear menu checks what the stand-in holds against it again:
 * an agent stopped before the rule was made raises the rule's alert.
 */
class AlertRuleRefreshTest extends AlertBrowserTest {

    @Test
    void refreshingOneRuleRaisesItsAlert() throws Exception {
        String instance = unique("ARF");
        instance(instance);
        open("/instances");
        answer("OK");
        gear(instance, "stopAgentMenuitem");
        String name = unique("Refreshed ");
        ObjectNode rule = rule(name, 1, 2, "InstanceName=" + instance);
        assertEquals(0, activeAlerts(rule));

        openRules();
        gear(name, "refreshMenuitem");
        assertEquals(1, activeAlerts(rule));
    }
}
