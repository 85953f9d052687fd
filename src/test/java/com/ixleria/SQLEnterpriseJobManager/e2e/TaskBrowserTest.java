/*
 * Gathers the helpers that the task browser tests share on top of InstanceBrowserTest. Test data
 * is made and read through core calls: taskInstance registers an instance, and holdTask posts a
 * task on it and reads its id back through task, which searches the task list by name. The page
 * helpers click inside ZK windows, and windowButton, pick, clickOwnText and answerBoxes all end in
 * press, which retries a click while it is blocked and then calls waitForZk. export turns on
 * keeping downloads before it opens the menu, so the file it reads is the one that menu produced.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.ElementNotInteractableException;
import org.openqa.selenium.WebElement;

import standin.coreservice.Json;

/**
 * What the task tests share: instances whose tasks are monitored and tasks, held by the stand-in
 * through its HTTP API; the task pages; the buttons of the topmost wizard and message box; and
 * the files the export menu hands to the browser.
 */
abstract class TaskBrowserTest extends InstanceBrowserTest {

    /** A new online instance whose tasks are monitored, on a server of its own; answers its name. */
    protected String taskInstance() throws Exception {
        // The backslash separates server from instance, so server(name) gives back exactly what
        // unique answered.
        String name = unique("TSRV") + "\\SQL";
        ObjectNode bulk = Json.object();
        bulk.putArray("instanceNames").add(name);
        bulk.put("monitoredTask", true);
        core("POST", "/instances/bulkinstances", bulk);
        return name;
    }

    /** The server of an instance: its name up to the backslash. */
    protected static String server(String instance) {
        // Cuts at the first backslash, e.g. TSRV1\SQL gives TSRV1; a name without one makes
        // indexOf answer -1 and substring throw StringIndexOutOfBoundsException.
        return instance.substring(0, instance.indexOf('\\'));
    }

    /** A task on the instance's server, started daily at 08:30 and running one program; answers its id. */
    protected int holdTask(String instance, String name) throws Exception {
        ObjectNode task = Json.object();
        // The id sent is 0; the id the task ends up with is looked up by name after the post, so
        // callers get the stored one.
        task.put("taskID", 0);
        task.put("createOrUpdate", 0);
        task.put("instanceName", instance);
        task.put("serverName", server(instance));
        task.put("taskName", name);
        // The Java literal is a single backslash, so the path is the name behind one backslash.
        task.put("taskPath", "\\" + name);
        task.put("enabled", true);
        ObjectNode trigger = task.putArray("taskTriggers").addObject();
        trigger.put("triggerType", 2);
        trigger.put("taskRecurDays", 1);
        trigger.put("taskActiveDateTime", "2024-05-01T08:30:00.000Z");
        ObjectNode action = task.putArray("taskActions").addObject();
        action.put("actionType", 0);
        action.put("progScriptToStart", "run.cmd");
        // The conditions and settings the wizard gives a task when left as they are.
        ObjectNode condition = task.putObject("taskCondition");
        condition.put("startTaskOnComputerIdleTime", "0");
        condition.put("waitForIdleTime", "0");
        condition.put("stopOnCeaseIdle", true);
        condition.put("restartIdleResume", false);
        condition.put("runOnAcPower", true);
        condition.put("stopOnBattery", true);
        condition.put("wakeComputerToRun", false);
        condition.put("runOnlyIfNetworkAvailable", false);
        ObjectNode setting = task.putObject("taskSetting");
        setting.put("allowOnDemandRun", true);
        setting.put("reRunIfScheduledMissed", false);
        setting.put("ifFailsRestartInTime", "0");
        setting.put("restartAttempts", 3);
        setting.put("stopIfTaskRunMore", "72");
        setting.put("forceStop", true);
        setting.put("compatibility", 2);
        setting.put("taskInstancesPolicy", 2);
        core("POST", "/instances/tasks", task);
        // task(name) throws AssertionError if the post produced no task of that name, so a failed
        // creation shows here and not later on the page.
        return task(name).path("taskID").asInt();
    }

    /** The task of this name as the stand-in holds it. */
    protected JsonNode task(String name) throws Exception {
        // Scans the page array of the GET reply in order and answers the first task whose name
        // matches exactly; a reply with no page array gives an empty loop and ends in the
        // AssertionError below.
        for (JsonNode task : core("GET", "/tasks", null).path("page")) {
            if (name.equals(task.path("taskName").asText())) {
                return task;
            }
        }
        throw new AssertionError("No task " + name);
    }

    protected void openTasks() throws Exception {
        open("/task-scheduler");
        // Any message boxes the page opens with are cleared before a test reads rows; with none
        // shown this returns at once.
        answerBoxes();
    }

    /** Answers every message box shown: Yes where it asks, else OK. */
    protected void answerBoxes() {
        // At most five boxes are answered, so a box that keeps coming back cannot hold the loop.
        // Each round looks for Yes before OK, so a confirmation is accepted and not just
        // dismissed, and the loop stops at the first round that finds neither.
        for (int i = 0; i < 5; i++) {
            WebElement button = visibleButton("//div[contains(@class,'z-window')]//button[text()='Yes']");
            if (button == null) {
                button = visibleButton("//div[contains(@class,'z-window')]//button[text()='OK']");
            }
            if (button == null) {
                return;
            }
            press(button);
        }
    }

    /** Clicks the button of the topmost window (the last shown) with this label. */
    protected void windowButton(String label) {
        // Windows are searched from the last in document order backwards, so a window opened over
        // the wizard, such as the trigger or action window, wins over the wizard below it. Hidden
        // windows and hidden buttons are skipped, and the label must equal the button's text
        // exactly.
        List<WebElement> windows = driver.findElements(By.cssSelector("div.z-window"));
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).isDisplayed()) {
                for (WebElement button : windows.get(i).findElements(By.xpath(".//button[text()='" + label + "']"))) {
                    if (button.isDisplayed()) {
                        press(button);
                        return;
                    }
                }
            }
        }
        // The page text in the message shows which windows were open when no button matched.
        throw new AssertionError("No button " + label + " in: " + pageText());
    }

    /** Clicks the element once no opening window's mask covers it any more. */
    protected void press(WebElement element) {
        // Up to 21 clicks, 250 ms apart, so a blocked element is retried for about five seconds
        // before the last ElementNotInteractableException is thrown; any other exception ends the
        // loop at once.
        for (int attempt = 0; ; attempt++) {
            try {
                element.click();
                // waitForZk follows each successful click, so the next step works on the page that
                // click produced.
                waitForZk();
                return;
            } catch (ElementNotInteractableException x) {
                if (attempt == 20) {
                    throw x;
                }
                // An interrupted sleep returns early with the interrupt flag set, and the retries
                // go on.
                sleep(250);
            }
        }
    }

    /** Picks the item with this text of the ZK combobox with this id. */
    protected void pick(String comboboxId, String itemText) {
        // The combobox is opened by its id through ZK's client widget API, with arguments[0]
        // carrying the id, and its items are searched only after waitForZk.
        script("zk.Widget.$('$' + arguments[0]).open();", comboboxId);
        waitForZk();
        // The item only has to contain the text, and the first displayed match is the one clicked.
        for (WebElement item : driver.findElements(By.xpath("//*[contains(@class,'z-comboitem') and contains(.,'"
                + itemText + "')]"))) {
            if (item.isDisplayed()) {
                press(item);
                return;
            }
        }
        throw new AssertionError("No item " + itemText + " in " + comboboxId);
    }

    /** Clicks the element of the page whose own text is this. */
    protected void clickOwnText(String text) {
        // normalize-space(text()) trims the element's first own text node, so an element whose
        // text comes only from its children does not match; findElement throws when nothing
        // matches.
        press(driver.findElement(By.xpath("//*[normalize-space(text())='" + text + "']")));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException x) {
            // Catching InterruptedException clears the interrupt flag, so it is set again here for
            // callers to see.
            Thread.currentThread().interrupt();
        }
    }

    private WebElement visibleButton(String xpath) {
        for (WebElement button : driver.findElements(By.xpath(xpath))) {
            if (button.isDisplayed()) {
                return button;
            }
        }
        // null tells answerBoxes that no visible button of this kind is shown.
        return null;
    }

    /** Exports the page's list in this format and answers the start of the file's text. */
    protected String export(String format) {
        // Downloads are kept before the click so that the file the menu starts is caught. The menu
        // item is looked up only in the open popup, and the wait for the file gives up after
        // fifteen seconds.
        keepDownloads();
        clickText("button", "Export");
        clickText(".z-menupopup-open .z-menuitem", format);
        return firstDownload(Duration.ofSeconds(15));
    }
}
