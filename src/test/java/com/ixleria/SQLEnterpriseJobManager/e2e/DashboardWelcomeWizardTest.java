/*
 * Opens the welcome wizard from the harness page and walks its steps, checking the current step's
 * title after each press. Next moves through Welcome, Alerts, User and Instances, Back returns to
 * User, and two more Next presses reach Finish. Submit must remove the wizard element from the
 * page.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The welcome wizard walked through its five steps and finished. The dashboard opens it only while
 * no instance is registered, which a shared stand-in cannot promise, so the harness page
 * harness-welcome-wizard opens it the same way (createComponents, doHighlighted).
 */
class DashboardWelcomeWizardTest extends DashboardBrowserTest {

    private String step() {
        // Answers the title of the step the wizard marks as current.
        return driver.findElement(org.openqa.selenium.By.cssSelector(".ixleria-wizard-step-current")).getText();
    }

    @Test
    void wizardWalksItsStepsAndFinishes() throws Exception {
        open("/harness-welcome-wizard.zul");
        press("openWelcomeWizard");
        assertEquals("Welcome", step());
        assertTrue(pageText().contains("Welcome to SQL Enterprise Job Manager"), pageText());

        press("Next");
        assertEquals("Alerts", step());
        assertTrue(pageText().contains("Configure email (SMTP) settings"), pageText());
        press("Next");
        assertEquals("User", step());
        press("Next");
        assertEquals("Instances", step());
        assertTrue(pageText().contains("Add a New SQL Server Instance"), pageText());
        press("Back");
        assertEquals("User", step());
        press("Next");
        press("Next");
        assertEquals("Finish", step());

        press("Submit");
        assertTrue(driver.findElements(org.openqa.selenium.By.cssSelector(".ixleria-wizard")).isEmpty());
    }
}
