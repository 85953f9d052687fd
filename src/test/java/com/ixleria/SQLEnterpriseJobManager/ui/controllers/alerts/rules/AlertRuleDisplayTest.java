/*
 * Checks two display wrappers without a server. AlertRuleListItem is built from a rule and the
 * user's subscriptions. AlertConfigurationDisplay is built from one configuration item. The list
 * item counts as subscribed only when some subscription names the rule's id, and its constructor
 * rejects a rule without a name by throwing AlertRuleException. The configuration display renders
 * a Range value as two durations and shows a value without a matching option as it stands.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterAction;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.AlertRuleException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.alert.AlertConfigurationDisplay;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * How rules and their items are shown: a list row is subscribed only through a subscription to
 * its own rule and refuses a rule without id or name; a configuration item shows its range as
 * times and, without a matching option, its raw value.
 */
class AlertRuleDisplayTest {

    /**
     * Either field may be left null, giving a subscription to one rule or one with only a
     * severity.
     */
    private static Subscription subscription(Integer ruleId, Integer severity) {
        Subscription subscription = new Subscription();
        subscription.setAlertRuleId(ruleId);
        subscription.setSeverity(severity);
        return subscription;
    }

    @Test
    void rowIsSubscribedOnlyByASubscriptionToItsRule() throws Exception {
        AlertRule rule = new AlertRule();
        rule.setId(4);
        rule.setName("Agents");
        rule.setSeverityType(SeverityType.CRITICAL);
        // Neither the severity-only subscription nor the one to rule 5 marks rule 4, even though
        // the rule is CRITICAL.
        assertFalse(new AlertRuleListItem(rule, List.of(subscription(null, 3), subscription(5, null))).getSubscribed());
        assertTrue(new AlertRuleListItem(rule, List.of(subscription(5, null), subscription(4, null))).getSubscribed());

        rule.setName(null);
        assertThrows(AlertRuleException.class, () -> new AlertRuleListItem(rule, List.of()));
    }

    @Test
    void itemValuesAreShownByOperator() {
        AlertConfiguration range = new AlertConfiguration(1, "RunDuration", FilterType.RunDuration, "60|3600", true,
                FilterOperator.Range, FilterAction.INCLUDE);
        // 60|3600 holds two second counts split at the bar: 60 s shows as 0:01:00 and 3600 s as
        // 1:00:00.
        assertEquals("From 0:01:00 to 1:00:00", new AlertConfigurationDisplay(range).getValueDisplay());

        AlertConfiguration unmatched = new AlertConfiguration(2, "InstanceName", FilterType.InstanceName, "", false,
                FilterOperator.Equals, FilterAction.INCLUDE);
        assertEquals("", new AlertConfigurationDisplay(unmatched).getValueDisplay());
    }
}
