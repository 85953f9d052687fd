package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.support.ui.WebDriverWait;

/** Exporting the alert rule list as a CSV file. */
class AlertRuleExportTest extends AlertBrowserTest {

    @Test
    void csvExportListsTheRules() throws Exception {
        String name = unique("Export ");
        rule(name, 0, 2);
        openRules();
        // ZK hands a file to the browser through this client command; keep its URL instead.
        script("window.sjmDownloads = []; zAu.cmd0.download = function (url) { window.sjmDownloads.push(url); };");

        action("Export");
        clickText(".z-menupopup-open .z-menuitem", "CSV");
        new WebDriverWait(driver, Duration.ofSeconds(15))
                .until(d -> ((Number) script("return window.sjmDownloads.length;")).intValue() > 0);

        String csv = (String) script("var x = new XMLHttpRequest(); x.open('GET', window.sjmDownloads[0], false);"
                + " x.send(); return x.responseText;");
        assertTrue(csv.contains(name + ",") && csv.contains("Warning"), csv);
    }
}
