/*
 * Seeds a chain, waits until the chain list shows its row, opens the Export menu and clicks its
 * CSV item. It then checks that the first downloaded file contains the chain's name.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Exporting the job chain list as CSV. */
class JobChainExportTest extends JobChainBrowserTest {

    @Test
    void exportAsCsvListsTheChains() throws Exception {
        int chainId = chain(unique("Chain "), job(unique("Job "), instance(unique("CHP")), "SELECT 1"));
        String name = heldChain(chainId).path("name").asText();
        openChains();
        // Waiting for the row first makes sure the export runs with the seeded chain already
        // listed.
        chainRow(name);
        keepDownloads();

        action("Export");
        driver.findElement(By.xpath("//div[contains(@class,'z-menupopup-open')]//a[contains(@class,'z-menuitem-content')][contains(.,'CSV')]")).click();
        String csv = firstDownload(Duration.ofSeconds(20));
        assertTrue(csv.contains(name), csv);
    }
}
