package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import standin.coreservice.JobsArea;

/**
 * Building a chain of three jobs in the designer: two jobs dropped after the root, one of them
 * then set to run when the other fails; the list counts the chain's three jobs. A node names its
 * job's owner. A scheduled job whose clone is refused is then added with its own schedules disabled.
 */
class JobChainDesignerTest extends JobChainBrowserTest {

    @Test
    void jobsDroppedOntoNodesAreLinkedOnSuccessOrFailure() throws Exception {
        int instanceId = instance(unique("CHD"));
        String load = unique("Load ");
        String transform = unique("Transform ");
        String notify = unique("Notify ");
        int chainId = chain(unique("Chain "), job(load, instanceId, "SELECT 1"));
        job(transform, instanceId, "SELECT 2");
        job(notify, instanceId, "SELECT 3");
        String name = heldChain(chainId).path("name").asText();
        openChains();
        openDesigner(name);
        // A node names its job's owner.
        String owner = held(load).path("owner").path("name").asText();
        assertTrue(List.of(node(load).getText().split("\n")).contains("Owner- " + owner), node(load).getText());

        drop(transform, load);
        drop(notify, transform);
        assertEquals(3, nodeCount());

        doubleClick(notify);
        WebElement row = driver.findElement(By.xpath("//div[contains(@class,'z-window-modal')]//tr[contains(@class,'z-listitem')][contains(., '"
                + transform + "')]"));
        row.findElement(By.cssSelector(".z-combobox-button")).click();
        waitForZk();
        driver.findElements(By.cssSelector(".z-comboitem")).stream()
                .filter(item -> item.isDisplayed() && item.getText().trim().equals("On Failure"))
                .findFirst().get().click();
        waitForZk();
        press("saveButton");

        int success = 0;
        int failure = 0;
        for (JsonNode relation : heldChain(chainId).path("relations")) {
            if (relation.path("predecessorNodeId").asInt() != 0) {
                success += relation.path("condition").asInt() == 0 ? 1 : 0;
                failure += relation.path("condition").asInt() == 1 ? 1 : 0;
            }
        }
        assertEquals(1, success);
        assertEquals(1, failure);

        press("viewJobChain");
        assertTrue(chainRow(name).endsWith(" 3 1"), chainRow(name));
    }

    @Test
    void aJobWhoseCloneFailsIsAddedWithItsOwnSchedulesDisabled() throws Exception {
        int instanceId = instance(unique("CHS"));
        String load = unique("Load ");
        String nightly = unique("Nightly ");
        int chainId = chain(unique("Chain "), job(load, instanceId, "SELECT 1"));
        ObjectNode scheduled = scheduled(nightly, "SELECT 2");
        scheduled.putObject("notifyConfiguration").put("notifyEmailOperatorName", "").put("notifyNetSendOperatorName", "")
                .put("notifyPageOperatorName", "");
        JobsArea.add(store(), scheduled, List.of(instanceId), store().accounts.userNamed("admin"));
        JsonNode scheduleIds = held(nightly).path("scheduleIds").deepCopy();
        openChains();
        openDesigner(heldChain(chainId).path("name").asText());

        drag(nightly, load);
        press("chkCloneJob");
        // The instance already holds a job of this name, so the clone is refused.
        type("cloneJobName", load);
        press("saveButton");
        answer("OK");
        press("chkAddJobDisableSchedule");
        press("saveButton");

        assertEquals(scheduleIds, held(nightly).path("scheduleIds"));
        assertFalse(store().schedules.get(scheduleIds.get(0).asInt()).path("enabled").asBoolean());
    }
}
