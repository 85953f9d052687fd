/*
 * Drives the whole job wizard against an instance registered directly, after Next with no name
 * shows an error box. The job gets the instance, two T-SQL steps, a schedule, an alert that
 * notifies a newly created operator, and event log notification. It must then be listed, and the
 * store's record must hold two steps, one schedule id, the alert and its operator, one operator of
 * that name and a nonzero event log level.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Adding a job through the job wizard, after the wizard refuses a job without a name. */
class JobAddTest extends JobBrowserTest {

    @Test
    void jobWithTwoStepsScheduleAlertNewOperatorAndNotificationIsAdded() throws Exception {
        String instance = unique("ADD");
        instance(instance);
        String name = unique("Added ");
        openJobs();
        action("Add Job");

        press("Next");
        assertTrue(driver.findElement(By.cssSelector(".z-errorbox")).getText().contains("cannot be empty"), pageText());

        type("jobName", name);
        press("addRemoveInstancesButton");
        // Clicking the instance's row in the chooser selects it, so chooseBtn adds it to the job.
        driver.findElement(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='" + instance + "']]")).click();
        press("chooseBtn");
        press("Submit");
        press("Next");
        addStep("first", "SELECT name FROM sys.databases");
        addStep("second", "WAITFOR DELAY '00:00:01'");
        press("Next");
        press("addScheduleButton");
        type("scheduleNameTextbox", "Nightly");
        press("Submit");
        press("Next");
        press("addAlert");
        type("alertNameTextbox", "Alert " + name);
        press("Next");
        press("newOperatorButton");
        type("operatorNameTextBox", "Ops " + name);
        type("operatorEmailTextbox", "ops@example.com");
        press("Submit");
        press("notifyOperatorsCheckbox");
        // Ticking the checkbox in the new operator's row marks that operator to be notified.
        driver.findElement(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='Ops " + name + "']]//input")).click();
        waitForZk();
        press("Next");
        press("Submit");
        press("Next");
        press("writeToLogCheckbox");
        press("Next");
        press("Submit");
        assertTrue(answer("OK"), pageText());

        assertTrue(listed(name), pageText());
        JsonNode job = held(name);
        assertEquals(2, job.path("remoteSteps").size());
        assertEquals(1, job.path("scheduleIds").size());
        JsonNode alert = job.path("remoteAlerts").path(0);
        assertEquals("Alert " + name, alert.path("name").asText());
        assertEquals("Ops " + name, alert.path("notificationsConfiguration").path(0).path("operatorName").asText());
        // Counting by name shows the operator was created exactly once, not twice by the alert and
        // the wizard.
        assertEquals(1, store().operators.count(operator -> ("Ops " + name).equals(operator.path("name").asText())));
        assertNotEquals(0, job.path("notifyConfiguration").path("notifyLevelEventlog").asInt());
    }

    /**
     * Each step goes through the step dialog: name and command are filled on its first page, and
     * then Next and Submit close it.
     */
    private void addStep(String stepName, String command) {
        press("addStepButton");
        type("stepName", stepName);
        type("commandText", command);
        press("Next");
        press("Submit");
    }
}
