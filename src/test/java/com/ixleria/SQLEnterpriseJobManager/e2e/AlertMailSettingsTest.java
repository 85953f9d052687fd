/*
 * Drives the SMTP settings dialog from the administration page: an invalid sender is refused with
 * a message, then valid settings with authentication are tested and saved. The held mail settings
 * are read from store() to check the sender, the server and that the password is not stored as
 * typed. Reopening the dialog must show the saved fields.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;

/**
 * The SMTP settings dialog (opened as the administration page does, from the test harness page):
 * an invalid sender is refused, valid settings are saved with the password encrypted, a test mail
 * is asked for, and the dialog opened again shows what was saved.
 */
class AlertMailSettingsTest extends AlertBrowserTest {

    @Test
    void invalidSenderIsRefusedAndValidSettingsAreKept() throws Exception {
        // Lower-cased unique text gives a sender no earlier save can have held, so the later
        // equality proves this run's save.
        String sender = unique("alerts").toLowerCase() + "@example.com";
        open("/administration");
        click("configureEmailSettingsLink");
        type("textSenderName", "not an address");
        type("textReplyTo", "ops@example.com");
        type("textServerName", "smtp.example.com");
        press("okButton");
        assertTrue(pageText().contains("The sender is not a valid e-mail address."), pageText());
        assertTrue(answer("OK"));
        // Only checks that the invalid sender was not stored, since the held settings may come
        // from an earlier save.
        assertNotEquals("not an address", store().alerts.mailSettings().path("fromAddr").asText());

        type("textSenderName", sender);
        press("checkboxUseAuthentication");
        type("textUserName", "mailer");
        type("textPassword", "s3cret");
        type("textRecipient", "me@example.com");
        // The test mail is asked for before OK, with the values now in the dialog, and its
        // recipient is read back from the last test mail the alerts area kept.
        press("testButton");
        assertTrue(pageText().contains("The test e-mail was sent."), pageText());
        assertEquals("me@example.com", store().alerts.lastTestMail().path("toList").asText());
        press("okButton");

        ObjectNode held = store().alerts.mailSettings();
        assertEquals(sender, held.path("fromAddr").asText());
        assertEquals("smtp.example.com", held.path("smtpServerName").asText());
        // The password must be held non-empty and different from the typed text; the encryption
        // itself is not checked here.
        assertFalse(held.path("encryptedPassword").asText().isEmpty());
        assertNotEquals("s3cret", held.path("encryptedPassword").asText());

        click("configureEmailSettingsLink");
        // Each reopened field is read through value, which answers the widget's value; the
        // password field is not compared.
        assertEquals(sender, value("textSenderName"));
        assertEquals("ops@example.com", value("textReplyTo"));
        assertEquals("smtp.example.com", value("textServerName"));
        assertEquals("mailer", value("textUserName"));
        press("cancelButton");
    }
}
