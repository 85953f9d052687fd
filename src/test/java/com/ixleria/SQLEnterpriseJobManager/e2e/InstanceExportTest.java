/*
 * Exports the instance list as PDF and reads the first download back inside the browser. The
 * synchronous request with the x-user-defined charset returns the raw bytes as text, so the first
 * five characters can be compared with the PDF signature.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Exporting the instance list as a PDF file. */
class InstanceExportTest extends InstanceBrowserTest {

    @Test
    void exportAsPdfDeliversAPdfFile() throws Exception {
        hold(unique("EXP"));
        openInstances();
        keepDownloads();

        clickText("button", "Export");
        clickText(".z-menupopup-open .z-menuitem", "PDF");
        waitUntil(() -> ((Number) script("return window.sjmDownloads.length;")).intValue() > 0);

        String start = (String) script("var x = new XMLHttpRequest(); x.open('GET', window.sjmDownloads[0], false);"
                + " x.overrideMimeType('text/plain; charset=x-user-defined'); x.send(); return x.responseText.substring(0, 5);");
        assertEquals("%PDF-", start);
    }
}
