/*
 * Shared by the history tests. twoJobsRun creates an instance and two jobs, starts them through
 * the core HTTP API and fills the fields that the tests then search for in grids. The row, detail,
 * sort and export helpers read what the history pages show of those runs. twoJobsRun must run
 * first in a test, because instanceName, loadJob and failJob are null until it does. held finds
 * ids in the shared store by name, which relies on each name coming from unique.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import standin.coreservice.Json;

/**
 * What the history tests share: an instance with two jobs made and started through the stand-in's
 * HTTP API as the console would (so the audit log records it), the rows of the history grids, and
 * the file the export menu hands to the browser, and the sorting of their columns.
 */
abstract class HistoryBrowserTest extends JobBrowserTest {

    /** The instance and the two jobs made by {@link #twoJobsRun(int)}. */
    protected String instanceName;
    protected String loadJob;
    protected String failJob;

    /**
     * Makes an instance with two jobs, one that succeeds after 2 seconds and one that fails after
     * 1 second, and starts both the given number of times (they run side by side).
     */
    protected void twoJobsRun(int times) throws Exception {
        instanceName = unique("HSRV");
        loadJob = unique("Load");
        failJob = unique("Fail");
        ObjectNode bulk = Json.object();
        bulk.putArray("instanceNames").add(instanceName);
        core("POST", "/instances/bulkinstances", bulk);
        int instanceId = held(instanceName, "instances");
        // The load job succeeds after a two-second wait; the fail job waits one second and then
        // raises an error.
        core("POST", "/instances/" + instanceId + "/jobs", remoteJob(loadJob, "SELECT 1", "WAITFOR DELAY '00:00:02'"));
        core("POST", "/instances/" + instanceId + "/jobs", remoteJob(failJob, "WAITFOR DELAY '00:00:01'", "RAISERROR('failed', 16, 1)"));
        for (int round = 0; round < times; round++) {
            for (String job : List.of(loadJob, failJob)) {
                // Each start is a PUT of {actions: [{Key: execute, Value: true}]} to the job's
                // execution; the audit test looks for this body in the log details.
                core("PUT", "/instances/" + instanceId + "/jobs/" + held(job, "jobs") + "/execution",
                        Json.object().set("actions", Json.array().add(Json.object().put("Key", "execute").put("Value", "true"))));
            }
            // 2.3 seconds outlasts the longer, two-second job, giving each round's runs time to
            // end before the next round starts them again.
            Thread.sleep(2300);
        }
    }

    /** The id of the held instance or job of this name. */
    private static int held(String name, String table) throws Exception {
        // Any table name other than jobs reads the instances.
        List<ObjectNode> records = table.equals("jobs") ? store().jobs.list() : store().instances.list();
        // Takes the first record whose name matches exactly; when none matches, the test fails
        // with an AssertionError.
        return records.stream().filter(r -> name.equals(r.path("name").asText())).findFirst()
                .orElseThrow(() -> new AssertionError("No " + name)).path("id").asInt();
    }

    /** Today as the history pages pass a run's date to the overlap page ("Dec 5, 2024"), URL-encoded. */
    protected static String today() {
        // Formatted with the US locale so month names are English; URL-encoding turns spaces into
        // + and the comma into %2C.
        return URLEncoder.encode(new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date()), StandardCharsets.UTF_8);
    }

    /** The rows of the grids or lists of the page (data rows only) that show this text. */
    protected List<WebElement> rows(String text) {
        // Matches data rows of both grids (z-row) and listboxes (z-listitem) that have a
        // descendant whose own text contains the given text.
        return driver.findElements(By.xpath("//tr[contains(@class,'z-row') or contains(@class,'z-listitem')]"
                + "[.//*[contains(text(),'" + text + "')]]"));
    }

    /** Ticks the detail box of the first grid row that shows this text. */
    protected void showDetail(String text) {
        // Only the first matching row is expanded; with no match, get(0) throws.
        rows(text).get(0).findElement(By.cssSelector(".sjm-detail-toggle input")).click();
        waitForZk();
    }

    /** The text of the detail groups below a grid (steps, runs or log details). */
    protected String details(String sclass) {
        return driver.findElement(By.cssSelector("." + sclass)).getText();
    }

    /** Clicks the header of the page grid's column with this id; answers that column's cell texts, top down. */
    @SuppressWarnings("unchecked")
    protected List<String> sortBy(String columnId) {
        zk(columnId).click();
        waitForZk();
        // Counts the clicked header's previous siblings to get its column index, so the third
        // header gives 2. It then reads that cell from every row of gridRecords, which means
        // columnId must belong to that grid.
        return (List<String>) script("var c = zk.Widget.$('$' + arguments[0]), i = 0, texts = [];"
                + " for (var h = c.previousSibling; h; h = h.previousSibling) i++;"
                + " for (var r = zk.Widget.$('$gridRecords').rows.firstChild; r; r = r.nextSibling)"
                + " texts.push(jq(r.getChildAt(i).$n()).text().trim());"
                + " return texts;", columnId);
    }

    /** Exports the page's list in this format and answers the file's text. */
    protected String export(String format) {
        keepDownloads();
        driver.findElement(By.xpath("//button[text()='Export']")).click();
        waitForZk();
        // Picks the item of the open popup whose text contains the format, such as XML; the
        // download is then awaited for up to 20 seconds.
        driver.findElement(By.xpath("//*[contains(@class,'z-menupopup-open')]//*[contains(@class,'z-menuitem')]"
                + "[contains(.,'" + format + "')]")).click();
        waitForZk();
        return firstDownload(Duration.ofSeconds(20));
    }
}
