/*
 * Disables and re-enables a held rule through its gear menu, checking the list row and the enabled
 * flag in the rule store after each step. It then uses the Enabled filter section to show the rule
 * under Yes and hide it when only No is ticked.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Disabling and enabling an alert rule from its gear menu, and the list filtered by Enabled. */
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

        // The Enabled filter names its options, and each narrows the list to its rules.
        filterBy("enabled", "Yes");
        String options = driver.findElement(By.cssSelector(".ixleria-cwf-groupbox.enabled")).getText();
        // The group box text holds one entry per line, so the caption Enabled comes first,
        // followed by Yes and No.
        assertTrue(options.startsWith("Enabled\nYes\nNo\n"), options);
        assertTrue(listed(name), pageText());
        // filterBy has already ticked Yes, so ticking Yes again clears it and ticking No leaves
        // only disabled rules, which hides the enabled rule.
        tick("enabled", "Yes");
        tick("enabled", "No");
        assertFalse(listed(name), pageText());
    }
}
