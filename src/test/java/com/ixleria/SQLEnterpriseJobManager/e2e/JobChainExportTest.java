package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.support.ui.WebDriverWait;

/** Exporting the job chain list as CSV. */
class JobChainExportTest extends JobChainBrowserTest {

    @Test
    void exportAsCsvListsTheChains() throws Exception {
        int chainId = chain(unique("Chain "), job(unique("Job "), instance(unique("CHP")), "SELECT 1"));
        String name = heldChain(chainId).path("name").asText();
        openChains();
        chainRow(name);
        JavascriptExecutor script = (JavascriptExecutor) driver;
        // ZK hands a file to the browser through this client command; keep its URL instead.
        script.executeScript("window.sjmDownloads = []; zAu.cmd0.download = function (url) { window.sjmDownloads.push(url); };");

        action("Export");
        driver.findElement(By.xpath("//div[contains(@class,'z-menupopup-open')]//a[contains(@class,'z-menuitem-content')][contains(.,'CSV')]")).click();
        new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> ((Number) script.executeScript("return window.sjmDownloads.length;")).intValue() > 0);

        String csv = (String) script.executeScript("var x = new XMLHttpRequest(); x.open('GET', window.sjmDownloads[0], false); x.send(); return x.responseText;");
        assertTrue(csv.contains(name), csv);
    }
}
