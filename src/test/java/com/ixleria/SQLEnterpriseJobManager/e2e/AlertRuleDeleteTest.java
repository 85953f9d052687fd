/*
 * Deletes a rule, held without the wizard, through its gear menu and a Yes answer, then checks
 * that it is neither listed nor held in the rule store.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Deleting an alert rule from its gear menu, once the question is answered. */
class AlertRuleDeleteTest extends AlertBrowserTest {

    @Test
    void deletedRuleIsGone() throws Exception {
        String name = unique("Gone ");
        rule(name, 0, 1);
        openRules();

        gear(name, "deleteMenuitem");
        assertTrue(answer("Yes"));

        assertFalse(listed(name), pageText());
        assertNull(heldRule(name));
    }
}
