/*
 * Opens a held rule in the wizard from its gear menu, checks that its name is loaded, changes the
 * description and submits. Both the list row and the rule store() holds must show the new text.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Editing an alert rule from its gear menu: the wizard shows what is held and saves the change. */
class AlertRuleEditTest extends AlertBrowserTest {

    @Test
    void editedDescriptionIsSaved() throws Exception {
        String instance = unique("ALE");
        instance(instance);
        String name = unique("Edit ");
        rule(name, 1, 2, "InstanceName=" + instance);
        openRules();

        gear(name, "editMenuitem");
        assertEquals(name, value("ruleName"));
        type("descriptionTextbox", "Agents of the test servers");
        // Next and then Submit pass the configuration step unchanged, so only the description
        // differs.
        press("Next");
        press("Submit");
        answer("OK");

        assertTrue(rowText(name).contains("Agents of the test servers"), rowText(name));
        assertEquals("Agents of the test servers", heldRule(name).path("description").asText());
    }
}
