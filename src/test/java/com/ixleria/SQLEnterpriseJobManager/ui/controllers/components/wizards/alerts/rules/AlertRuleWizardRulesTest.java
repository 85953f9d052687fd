/*
 * Tests two parts of the alert rule wizard on their own. AlertRuleGeneralModel turns the general
 * step's text choices into an AlertRule and fills them back from one. AlertRuleConfigurationItem
 * turns a filter item into an AlertConfiguration and back. Each test goes one way, then builds a
 * fresh object and goes the other way. It checks that name, severity, type, id, value and filter
 * action survive the round trip.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.alerts.rules;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterAction;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules the alert rule wizard saves a rule by: the general step turns its choices into the
 * rule (severity by its place in the list, a new rule with id 0) and back for editing, and a
 * configuration item sends the key of its chosen option, or its text when it has none.
 */
class AlertRuleWizardRulesTest {

    @Test
    void generalStepMakesTheRuleAndReadsItBack() {
        AlertRuleGeneralModel added = new AlertRuleGeneralModel();
        // The severity is mapped through its place in the list, so the list is loaded before
        // setSeverity.
        added.getSeverities();
        // The name must come back trimmed, and the description, never set, must come back as an
        // empty string rather than null.
        added.setName("  Failed jobs ");
        added.setSeverity("WARNING");
        added.setAlertType("INSTANCE");
        AlertRule rule = added.getAlertRule();
        assertEquals(0, rule.getId());
        assertEquals("Failed jobs", rule.getName());
        assertEquals("", rule.getDescription());
        assertEquals(SeverityType.WARNING, rule.getSeverityType());
        assertEquals(AlertType.INSTANCE, rule.getAlertType());

        // Changing id, severity and type on the built rule gives an edit case whose values differ
        // from the ones the first model held.
        rule.setId(7);
        rule.setSeverityType(SeverityType.CRITICAL);
        rule.setAlertType(AlertType.TASK);
        AlertRuleGeneralModel edited = new AlertRuleGeneralModel();
        edited.getSeverities();
        // Both lists are loaded before setModel, in the same way the severities are loaded before
        // setSeverity above.
        edited.getAlertTypes();
        edited.setModel(rule);
        assertTrue(edited.isEdit());
        assertEquals("Failed jobs", edited.getOldName());
        assertEquals("CRITICAL", edited.getSeverity());
        assertEquals("TASK", edited.getAlertType());
        assertEquals(7, edited.getAlertRule().getId());
    }

    @Test
    void equalsItemSendsTheKeyOfItsOptionAndIsReadBackToIt() {
        FilterOption sqla = new FilterOption("SQLA", null, "SQLA");
        FilterOption sqlb = new FilterOption("SQLB", null, "SQLB");
        AlertRuleConfigurationItem item = new AlertRuleConfigurationItem(0, "InstanceName", FilterType.InstanceName, "typed",
                null, List.of(sqla, sqlb), true, FilterAction.EXCLUDE, FilterOperator.Equals);
        // With no option selected, the typed text is the value that gets sent.
        assertEquals("typed", item.getConfiguration().getValue());
        // Selecting an option replaces the text: the option's key SQLB is sent, and the EXCLUDE
        // action given at construction is kept.
        item.setSelectedValue(sqlb);
        AlertConfiguration sent = item.getConfiguration();
        assertEquals("SQLB", sent.getValue());
        assertEquals(FilterAction.EXCLUDE, sent.getFilterAction());

        AlertRuleConfigurationItem shown = new AlertRuleConfigurationItem(0, "InstanceName", FilterType.InstanceName, "",
                null, List.of(sqla, sqlb), false, FilterAction.INCLUDE, FilterOperator.Equals);
        // Reading back matches the stored value SQLA to the option with that key. It takes id,
        // enabled and action from the configuration, not from the constructor.
        shown.fromConfiguration(new AlertConfiguration(3, "InstanceName", FilterType.InstanceName, "SQLA", true,
                FilterOperator.Equals, FilterAction.EXCLUDE));
        assertSame(sqla, shown.getSelectedValue());
        assertTrue(shown.isEnabled());
        assertEquals(3, shown.getId());
        assertEquals(FilterAction.EXCLUDE, shown.getType());
    }
}
