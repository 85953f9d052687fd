/*
 * Drives the add-job-chain wizard from start to finish: it seeds a job, picks it as root in the
 * chooser popup, adds a schedule and an alert on the following pages and submits. It then waits
 * for the designer to draw exactly the root node. Last, it checks the stored chain's root job id
 * and alert name, the schedule id recorded on the root job, and the chain's row in the list.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Adding a job chain through the wizard: its name and root job, a schedule of the root job and an
 * alert; it opens in the designer with its root job, and the list shows it.
 */
class JobChainAddTest extends JobChainBrowserTest {

    @Test
    void chainIsAddedWithItsRootJobScheduleAndAlert() throws Exception {
        // A name that sorts first: the chooser offers the first jobs by name.
        String root = uniqueFirst("Root");
        int rootId = job(root, instance(unique("CHA")), "SELECT 1");
        String name = unique("Chain ");
        openChains();

        action("Add Job Chain");
        type("jobChainName", name);
        press("jobNameButton");
        // The row is matched by its exact text inside the open popup, which is why the root's name
        // must be among the jobs the chooser lists.
        driver.findElement(By.xpath("//div[contains(@class,'z-popup')]//tr[contains(@class,'z-listitem')][.//text()='" + root + "']")).click();
        waitForZk();
        next(1);
        press("addScheduleButton");
        type("scheduleNameTextbox", "Every night");
        press("Submit");
        next(1);
        press("addAlert");
        type("alertNameTextbox", "Chain failed");
        press("chkChainExecution");
        press("Submit");
        // The first Submit closes the alert dialog and the second submits the wizard.
        press("Submit");
        assertTrue(answer("OK"), pageText());

        // Waits both for the designer URL and for a drawn node, so the node count that follows is
        // not read from an empty canvas.
        new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> d.getCurrentUrl().endsWith("/job-chain-designer")
                && !d.findElements(By.cssSelector(".sjm-designer-node")).isEmpty());
        assertEquals(1, nodeCount());
        assertTrue(node(root).isDisplayed());

        ObjectNode chain = store().jobChains.list().stream().filter(c -> name.equals(c.path("name").asText())).findFirst().get();
        assertEquals(rootId, chain.path("rootJobID").asInt());
        assertEquals("Chain failed", chain.path("remoteAlerts").path(0).path("name").asText());
        int scheduleId = held(root).path("scheduleIds").path(0).asInt();
        assertEquals("Every night", store().schedules.get(scheduleId).path("name").asText());

        openChains();
        // With whitespace collapsed, the row must end in two counts of 1 for this one-job chain.
        assertTrue(chainRow(name).endsWith(" 1 1"), chainRow(name));
    }
}
