/*
 * Flips the always-send-mail checkbox in the alert-mail dialog and applies it. It then checks both
 * the product setting store() holds, as the text "true" or "false", and the checkbox shown when
 * the dialog opens again. Reading the state first lets the test pass whichever value was held
 * before.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The alert-mail settings dialog (from the test harness page): the choice applied is kept. */
class AlertMailsAlwaysSendTest extends AlertBrowserTest {

    @Test
    void appliedChoiceIsShownAgain() throws Exception {
        open("/administration");
        click("configureAlertMailsSettingLink");
        boolean before = (Boolean) value("alwaysSendMailCheckBox");
        press("alwaysSendMailCheckBox");
        press("applyButton");

        assertEquals(String.valueOf(!before), store().alerts.productSetting("AlwaysSendMail"));
        click("configureAlertMailsSettingLink");
        assertEquals(!before, value("alwaysSendMailCheckBox"));
    }
}
