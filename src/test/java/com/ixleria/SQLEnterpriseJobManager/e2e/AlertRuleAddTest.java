/*
 * Walks the rule wizard: Next with an empty name, and again with a name a held rule already has,
 * must each show a refusal. A new name with CRITICAL severity and one Instance item is then
 * submitted. The held rule is read back to check its severity, type and first configuration.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;

/** Adding an alert rule with the wizard, after it refuses an empty name and a name already held. */
class AlertRuleAddTest extends AlertBrowserTest {

    @Test
    void wizardRefusesEmptyAndTakenNamesThenAddsTheRule() throws Exception {
        String taken = unique("Taken ");
        // Held without the wizard, so the name is already taken when the wizard checks it.
        rule(taken, 0, 1);
        String instance = unique("ALR");
        instance(instance);
        String name = unique("Rule ");
        openRules();

        action("Add Alert Rule");
        press("Next");
        assertTrue(pageText().contains("Alert Rule name cannot be empty."), pageText());
        type("ruleName", taken);
        press("Next");
        assertTrue(pageText().contains("An Alert Rule with this name already exists."), pageText());

        type("ruleName", name);
        // Picking CRITICAL is what the later check for severityType 3 relies on.
        pick("severityCombobox", "CRITICAL");
        press("Next");
        // The wizard's Instance item is expected to be stored as property InstanceName with the
        // instance's name as its value, and the assertions below read these from the first
        // configuration.
        configure("Instance", instance);
        press("Submit");
        answer("OK");

        assertTrue(listed(name), pageText());
        ObjectNode held = heldRule(name);
        assertEquals(3, held.path("severityType").asInt());
        assertEquals(0, held.path("alertType").asInt());
        JsonNode item = held.path("configurations").path(0);
        assertEquals("InstanceName", item.path("property").asText());
        assertEquals(instance, item.path("value").asText());
        assertTrue(item.path("enabled").asBoolean());
    }
}
