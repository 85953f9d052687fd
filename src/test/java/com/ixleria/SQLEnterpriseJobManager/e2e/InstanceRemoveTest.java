package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

import standin.coreservice.InstancesArea;
import standin.coreservice.Json;
import standin.coreservice.Store;

/** Removing an instance from its gear menu or the action bar, which is refused while a job chain uses it. */
class InstanceRemoveTest extends InstanceBrowserTest {

    @Test
    void instanceIsRemovedUnlessAJobChainUsesIt() throws Exception {
        String free = unique("RMA");
        String used = unique("RMB");
        hold(free, used);
        Store store = console().getCoreService().getStore();
        ObjectNode chain = Json.object();
        int chainId = store.jobChains.nextId();
        chain.put("id", chainId);
        chain.put("name", unique("chain"));
        chain.put("instanceId", InstancesArea.find(store.instances, used).get("id").asInt());
        store.jobChains.put(chainId, chain);
        openInstances();

        gear(used, "removeMenuitem");
        assertTrue(driver.findElement(By.cssSelector(".z-messagebox-window")).getText().contains("job chain"), pageText());
        closeMessageBoxes();
        assertTrue(rowText(used).contains(used));

        // With a row ticked, the page's action bar ends with Remove.
        actOn("Remove", free);
        clickText(".z-messagebox-window .z-button", "Yes");
        assertTrue(driver.findElements(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='" + free + "']]")).isEmpty(),
                pageText());
    }
}
