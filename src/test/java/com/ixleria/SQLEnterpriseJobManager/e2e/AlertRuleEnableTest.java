package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Disabling and enabling an alert rule from its gear menu. */
class AlertRuleEnableTest extends AlertBrowserTest {

    @Test
    void ruleIsDisabledThenEnabled() throws Exception {
        String name = unique("Toggle ");
        rule(name, 0, 1);
        openRules();

        gear(name, "disableMenuitem");
        assertTrue(rowText(name).contains("false"), rowText(name));
        assertFalse(heldRule(name).path("enabled").asBoolean());

        gear(name, "enableMenuitem");
        assertTrue(rowText(name).contains("true"), rowText(name));
        assertTrue(heldRule(name).path("enabled").asBoolean());
    }
}
