/*
 * Writes a temporary CSV of two unique instance names, each on its own CRLF-ended line, and hands
 * its path to the import dialog. It waits until the second name shows, imports, and expects both
 * rows Online on the instances page.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Importing instances from a CSV file (the administration page's dialog). */
class InstanceImportTest extends InstanceBrowserTest {

    @Test
    void csvOfTwoInstancesIsImported() throws Exception {
        String first = unique("CSVA");
        String second = unique("CSVB");
        Path csv = Files.createTempFile("instances", ".csv");
        Files.writeString(csv, first + "\r\n" + second + "\r\n");

        open("/administration");
        click("importSqlServerLink");
        // The file input is found inside the dialog by its generated DOM id; sendKeys with the
        // path uploads the file without a file chooser.
        driver.findElement(By.cssSelector("#" + zk("importInstanceDialog").getAttribute("id") + " input[type=file]"))
                .sendKeys(csv.toString());
        waitUntil(() -> pageText().contains(second));
        click("importBtn");

        openInstances();
        assertTrue(rowText(first).contains("Online"), rowText(first));
        assertTrue(rowText(second).contains("Online"), rowText(second));
    }
}
