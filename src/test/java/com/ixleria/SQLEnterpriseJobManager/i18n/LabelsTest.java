/*
 * Looks up one label of each kind through ELFunctions, the route the pages use, and compares each
 * with its English text. The label with a parameter is also fetched through I18NLocalUtil with
 * Locale.ENGLISH, so both routes must fill the count 3 into the same message.
 */
package com.ixleria.SQLEnterpriseJobManager.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The text of each kind of key the pages look up: one an annotation declares (from the bundle the
 * build writes), one of the framework's own bundle, and one with a parameter.
 */
class LabelsTest {

    @Test
    void eachKindOfKeyShowsItsText() {
        assertEquals("Log Id", ELFunctions.getLabel(I18NLocalStrings.LOG_ID));
        assertEquals("N/A", ELFunctions.getLabel("Labels.n-a"));
        assertEquals("Bulk Actions for 3 Alert Rules", ELFunctions.getLabelWithParams(I18NLocalStrings.BULK_ACTION_X_ALERT_RULES, 3));
        assertEquals("Bulk Actions for 3 Alert Rules",
                I18NLocalUtil.getLocalizedMessage(Locale.ENGLISH, I18NLocalStrings.BULK_ACTION_X_ALERT_RULES, 3));
    }
}
