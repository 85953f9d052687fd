package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.WindowType;

import standin.coreservice.InstancesArea;
import standin.coreservice.JobsArea;
import standin.coreservice.Json;
import standin.coreservice.Store;

/**
 * What the job tests share: signing in, unique names, instances and jobs held by the stand-in
 * without the wizards, and the gestures on the jobs page and its wizards (the gear menu of a row,
 * the topmost of several components sharing an id, typing, answering message boxes).
 */
abstract class JobBrowserTest extends BrowserTest {

    @BeforeEach
    void signedIn() throws Exception {
        signInAsAdmin();
    }

    protected static Store store() throws Exception {
        return console().getCoreService().getStore();
    }

    /** Registers an instance with the stand-in, as the add-instance wizard would; returns its id. */
    protected static int instance(String name) throws Exception {
        ObjectNode bulk = Json.object();
        bulk.putArray("instanceNames").add(name);
        InstancesArea.add(store(), bulk);
        for (ObjectNode instance : store().instances.list()) {
            if (name.equals(instance.path("name").asText())) {
                return instance.path("id").asInt();
            }
        }
        throw new AssertionError("Instance " + name + " was not added");
    }

    /**
     * Adds a job to the instance, as the job wizard would, with one T-SQL step per command (each
     * going on to the next), and returns its id.
     */
    protected static int job(String name, int instanceId, String... commands) throws Exception {
        JobsArea.add(store(), remoteJob(name, commands), List.of(instanceId), store().accounts.userNamed("admin"));
        return held(name).path("id").asInt();
    }

    /** A RemoteJob of this name with one T-SQL step per command, each going on to the next. */
    protected static ObjectNode remoteJob(String name, String... commands) {
        ObjectNode job = Json.object();
        job.put("name", name);
        job.put("enabled", true);
        job.put("startStepId", 1);
        ArrayNode steps = job.putArray("remoteSteps");
        for (int i = 0; i < commands.length; i++) {
            ObjectNode step = steps.addObject();
            step.put("id", i + 1);
            step.put("name", "step " + (i + 1));
            step.put("subSystem", "TSQL");
            step.put("command", commands[i]);
            step.putObject("onSuccessAction").put("action", i == commands.length - 1 ? 1 : 3).put("stepId", 0);
            step.putObject("onFailAction").put("action", 2).put("stepId", 0);
        }
        return job;
    }

    /** A RemoteJob as remoteJob makes it, with one enabled daily schedule of the job's name. */
    protected static ObjectNode scheduled(String name, String... commands) {
        ObjectNode job = remoteJob(name, commands);
        job.putArray("remoteSchedules").addObject().put("id", -1).put("name", name).put("enabled", true).put("freqType", 4)
                .put("freqInterval", 1).put("activeStartDate", 20260101).put("activeEndDate", 99991231).put("status", 1);
        return job;
    }

    /** Opens the jobs page in a new tab of the same session; returns the handle of the tab left. */
    protected String openJobsInNewTab() throws Exception {
        String left = driver.getWindowHandle();
        driver.switchTo().newWindow(WindowType.TAB);
        openJobs();
        return left;
    }

    /** The stand-in's record of the job of this name. */
    protected static ObjectNode held(String name) throws Exception {
        for (ObjectNode job : store().jobs.list()) {
            if (name.equals(job.path("name").asText())) {
                return job;
            }
        }
        throw new AssertionError("No job named " + name);
    }

    /** Opens the jobs page and answers any message box it shows. */
    protected void openJobs() throws Exception {
        open("/jobs");
        answer("OK");
    }

    /** Clicks the topmost component with this id and waits for the server's answer. */
    protected void press(String id) {
        WebElement element = (WebElement) ((JavascriptExecutor) driver).executeScript(
                "var id = arguments[0], found = null;"
                        + " jq('[id]').each(function () { var w = zk.Widget.$(this); if (w && w.id === id) found = w; });"
                        + " if (!found) return null; var real = found.$n('real');"
                        + " return real && (real.type === 'checkbox' || real.type === 'radio') ? real : found.$n();",
                id);
        if (element == null) {
            throw new AssertionError("No component " + id + " in: " + pageText());
        }
        element.click();
        waitForZk();
    }

    /** Clicks the visible button with this label in the topmost dialog, if one shows; returns whether it did. */
    protected boolean answer(String label) {
        List<WebElement> buttons = driver.findElements(By.cssSelector(
                ".z-window-modal button, .z-window-highlighted button, .z-messagebox-window button"));
        for (int i = buttons.size() - 1; i >= 0; i--) {
            WebElement button = buttons.get(i);
            if (button.isDisplayed() && label.equals(button.getText().trim())) {
                button.click();
                waitForZk();
                return true;
            }
        }
        return false;
    }

    /** Clicks the button of the jobs page's action bar with this label. */
    protected void action(String label) {
        for (WebElement button : zk("actionLinksDiv").findElements(By.cssSelector("button"))) {
            if (button.getText().trim().equals(label)) {
                button.click();
                waitForZk();
                return;
            }
        }
        throw new AssertionError("No action " + label + " in: " + pageText());
    }

    /** The row of the job list showing this job. */
    protected WebElement row(String jobName) {
        return driver.findElement(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='" + jobName + "']]"));
    }

    protected String rowText(String jobName) {
        return row(jobName).getText();
    }

    /** Whether the job list shows this job. */
    protected boolean listed(String jobName) {
        return !driver.findElements(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='" + jobName + "']]")).isEmpty();
    }

    /** Opens the gear menu of the job's row and clicks the menu item with this id. */
    protected void gear(String jobName, String menuitemId) {
        row(jobName).findElement(By.cssSelector("img[src*='gear']")).click();
        waitForZk();
        click(menuitemId);
    }

    /** Ticks the job's row in the list. */
    protected void select(String jobName) {
        row(jobName).findElement(By.cssSelector(".z-listitem-checkable")).click();
        waitForZk();
    }

    /** Clicks Next in the topmost wizard the given number of times. */
    protected void next(int times) {
        for (int i = 0; i < times; i++) {
            press("Next");
        }
    }
}
