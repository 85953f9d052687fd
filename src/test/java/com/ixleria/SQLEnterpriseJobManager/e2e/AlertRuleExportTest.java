/*
 * Exports the rules list as CSV and checks that the file holds the rule's name followed by a
 * comma, and the word Warning that severity 2 shows. keepDownloads runs before Export, so the
 * file's URL is caught instead of the browser saving the file.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/** Exporting the alert rule list as a CSV file. */
class AlertRuleExportTest extends AlertBrowserTest {

    @Test
    void csvExportListsTheRules() throws Exception {
        String name = unique("Export ");
        rule(name, 0, 2);
        openRules();
        keepDownloads();

        action("Export");
        clickText(".z-menupopup-open .z-menuitem", "CSV");
        String csv = firstDownload(Duration.ofSeconds(15));
        assertTrue(csv.contains(name + ",") && csv.contains("Warning"), csv);
    }
}
