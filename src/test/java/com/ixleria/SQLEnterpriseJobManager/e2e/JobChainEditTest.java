/*
 * Seeds chains straight into the store, each with one root-job schedule, and in the first test an
 * alert as well. It then edits them through the chain wizard opened from the gear menu.
 * renameSchedule walks to the schedule page, renames the named schedule and moves on to the alert
 * page, where the first test also renames the alert before both submits. Each test reads the root
 * job's schedule ids and the chain's alerts back from the store. The checks cover the new names
 * and that editing replaced records rather than adding them.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/**
 * Editing a chain in the wizard: renaming its root job's schedule and its alert, and a day-of-month
 * schedule stored as SQL Server stores it (no relative interval).
 */
class JobChainEditTest extends JobChainBrowserTest {

    @Test
    void scheduleAndAlertAreChanged() throws Exception {
        String root = unique("Root ");
        ObjectNode given = given(unique("Chain "), job(root, instance(unique("CHW")), "SELECT 1"));
        schedule(given, "Nightly", 4, 1, 1);
        // ObjectNode.put returns the same node, so these calls build one alert object, the only
        // entry of remoteAlerts.
        ObjectNode alert = given.putArray("remoteAlerts").addObject().put("alertId", 0).put("name", "Failed")
                .put("enabled", 1).put("subscribed", 0).put("status", 1).put("memory", 1)
                .put("jobChainExecution", 1).put("jobChainAlertStatus", 0).put("jobExecution", 0).put("jobAlertStatus", 1)
                .put("activeStartDateJobChain", 20240101).put("activeEndDateJobChain", 99991231)
                .put("activeStartDateJob", 20240101).put("activeEndDateJob", 99991231);
        // The loop adds six more keys, all 0, to that same alert object.
        for (String condition : new String[] { "jobChainDuration", "jobChainAverageRun", "jobChainFrequency", "jobDuration",
                "jobAverageRun", "jobFrequency" }) {
            alert.put(condition, 0);
        }
        int chainId = chain(given);
        String name = heldChain(chainId).path("name").asText();
        openChains();

        // renameSchedule leaves the wizard on the alert page, where Failed is then selected.
        renameSchedule(name, "Nightly", "Nightly at three");
        rowIn("Failed").click();
        waitForZk();
        press("editAlert");
        type("alertNameTextbox", "Chain failed");
        press("Submit");
        // The first Submit closes the alert dialog and the second submits the wizard.
        press("Submit");
        assertTrue(answer("OK"), pageText());

        int scheduleId = held(root).path("scheduleIds").path(0).asInt();
        assertEquals("Nightly at three", store().schedules.get(scheduleId).path("name").asText());
        // A single schedule id shows the edit replaced the schedule instead of adding a second.
        assertEquals(1, held(root).path("scheduleIds").size());
        assertEquals("Chain failed", heldChain(chainId).path("remoteAlerts").path(0).path("name").asText());
        // Likewise, one alert means the renamed alert replaced the old one.
        assertEquals(1, heldChain(chainId).path("remoteAlerts").size());
    }

    @Test
    void dayOfMonthScheduleStoredWithNoRelativeIntervalIsChanged() throws Exception {
        String root = unique("Root ");
        ObjectNode given = given(unique("Chain "), job(root, instance(unique("CHM")), "SELECT 1"));
        // freqType 16, freqInterval 5 and freqRelativeInterval 0 form the stored shape the class
        // calls a day-of-month schedule with no relative interval.
        schedule(given, "Monthly", 16, 5, 0);
        int chainId = chain(given);
        String name = heldChain(chainId).path("name").asText();
        openChains();

        renameSchedule(name, "Monthly", "Monthly on the fifth");
        // One Submit is enough here because no alert dialog is open.
        press("Submit");
        assertTrue(answer("OK"), pageText());

        JsonNode schedule = store().schedules.get(held(root).path("scheduleIds").path(0).asInt());
        assertEquals("Monthly on the fifth", schedule.path("name").asText());
        // freqType must still be 16 after saving, so the edit kept the schedule's kind.
        assertEquals(16, schedule.path("freqType").asInt());
    }

    /** Gives the chain's root job one schedule, as SQL Server stores it. */
    private static void schedule(ObjectNode given, String name, int freqType, int freqInterval, int freqRelativeInterval) {
        // Only the name and the three frequency values vary between tests; every other field is
        // fixed.
        given.putArray("remoteSchedules").addObject().put("id", 0).put("name", name).put("enabled", true)
                .put("freqType", freqType).put("freqInterval", freqInterval).put("freqSubdayType", 1).put("freqSubdayInterval", 1)
                .put("freqRelativeInterval", freqRelativeInterval).put("freqRecurrenceFactor", 1).put("activeStartDate", 20240101)
                .put("activeStartTime", 20000).put("activeEndDate", 99991231).put("activeEndTime", 235959).put("status", 1);
    }

    /** Opens the chain in the wizard, renames the schedule on its first page and moves on to the alerts. */
    private void renameSchedule(String chain, String from, String to) throws Exception {
        gear(chain, "editMenuitem");
        next(1);
        rowIn(from).click();
        waitForZk();
        press("editScheduleButton");
        type("scheduleNameTextbox", to);
        press("Submit");
        next(1);
    }

    /** The row with this text in the topmost wizard. */
    private org.openqa.selenium.WebElement rowIn(String text) {
        java.util.List<org.openqa.selenium.WebElement> rows = driver.findElements(By.xpath(
                "//div[contains(@class,'z-window-modal')]//tr[contains(@class,'z-listitem')][.//text()='" + text + "']"));
        // Takes the last match because stacked windows can hold rows with the same text, and the
        // last in page order is taken as the topmost; get throws when nothing matches.
        return rows.get(rows.size() - 1);
    }
}
