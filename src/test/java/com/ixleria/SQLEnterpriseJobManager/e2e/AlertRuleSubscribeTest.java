/*
 * Drives the subscribe actions of the rules page and checks the subscription records store()
 * holds. A severity 2 rule and a severity 3 rule are held, and each row's text must end in true or
 * false as its subscription changes. The last part combines all-critical with one rule
 * subscription and then unsubscribes both selected rows at once.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Subscribing to an alert rule and unsubscribing, then to all critical rules and back, and
 * unsubscribing from a critical and another rule at once.
 */
class AlertRuleSubscribeTest extends AlertBrowserTest {

    @Test
    void subscriptionsFollowTheActions() throws Exception {
        String name = unique("Watch ");
        // The id comes from the record the rule store returned, so subscription records can be
        // matched by alertRuleId.
        int ruleId = rule(name, 0, 2).path("id").asInt();
        String critical = unique("Critical ");
        rule(critical, 0, 3);
        openRules();

        gear(name, "subscribeMenuitem");
        assertTrue(rowText(name).endsWith("true"), rowText(name));
        assertEquals(1, store().subscriptions.count(s -> s.path("alertRuleId").asInt() == ruleId));

        gear(name, "unsubscribeMenuitem");
        assertTrue(rowText(name).endsWith("false"), rowText(name));
        assertEquals(0, store().subscriptions.count(s -> s.path("alertRuleId").asInt() == ruleId));

        action("Subscribe to all critical Alert Rules");
        assertTrue(rowText(critical).endsWith("true"), rowText(critical));
        action("Unsubscribe to all critical Alert Rules");
        assertTrue(rowText(critical).endsWith("false"), rowText(critical));
        // asInt(-1) turns a missing severity into -1, so rule subscriptions never count as
        // severity 3.
        assertEquals(0, store().subscriptions.count(s -> s.path("severity").asInt(-1) == 3));

        // Subscribed to all critical rules and to the other rule, unsubscribing from both ticked
        // asks first, then drops the other rule's subscription too.
        action("Subscribe to all critical Alert Rules");
        gear(name, "subscribeMenuitem");
        // Both rows are selected before the gear action, so the unsubscribe covers the two rules
        // and asks for OK first.
        select(name);
        select(critical);
        gear(critical, "unsubscribeMenuitem");
        assertTrue(answer("OK"));
        assertEquals(0, store().subscriptions.count(s -> s.path("alertRuleId").asInt() == ruleId));
    }
}
