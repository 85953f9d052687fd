/*
 * Base for the schedule tests. It puts daily or repeating jobs straight into the store and
 * registers task-monitored instances. It opens the schedule page in the JVM's default zone as a
 * calendar and works its controls. Every gesture ends with a wait: waitForLoad waits for ZK, then
 * for the loading mask and the ZK client's request queue, then for ZK again. run() builds the text
 * a calendar event should show, runs() and runBox() read the events, and drag() drops a run on a
 * quarter-hour slot.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.coreservice.InstancesArea;
import standin.coreservice.Json;
import standin.coreservice.JobsArea;

/**
 * What the schedule tests share: jobs held by the stand-in with a daily schedule in the service's
 * time zone, the schedule page shown in that zone, and its gestures (range, calendar or list,
 * time zone, dragging a run, the runs drawn).
 */
abstract class ScheduleBrowserTest extends JobBrowserTest {

    /** The stand-in's time zone, in which schedules start, and the one the tests show. */
    protected static final ZoneId SERVER = ZoneId.systemDefault();

    /**
     * Adds a job to the instance with one step and one schedule, daily from today at the time
     * given, or every minutes from it when every is above 0; returns its id.
     */
    protected static int scheduledJob(String name, int instanceId, LocalTime at, int every) throws Exception {
        // The job is built as the JSON body the store takes, with one TSQL step that is also the
        // start step.
        ObjectNode remoteJob = Json.object();
        remoteJob.put("name", name);
        remoteJob.put("enabled", true);
        remoteJob.put("startStepId", 1);
        ObjectNode step = remoteJob.putArray("remoteSteps").addObject();
        step.put("id", 1).put("name", "step 1").put("subSystem", "TSQL").put("command", "SELECT 1");
        // The step's success and failure actions are fixed codes; a stepId of 0 names no step to
        // go to.
        step.putObject("onSuccessAction").put("action", 1).put("stepId", 0);
        step.putObject("onFailAction").put("action", 2).put("stepId", 0);
        ArrayNode schedules = remoteJob.putArray("remoteSchedules");
        // freqSubdayType switches between the repeating and the once-a-day code on every, and
        // every goes into freqSubdayInterval. The start time is packed as HHMMSS with the seconds
        // dropped: 10:35 gives 10*10000 + 35*100 = 103500. The start date is today's yyyyMMdd in
        // the server zone.
        schedules.addObject().put("id", -1).put("name", name + " schedule").put("enabled", true).put("freqType", 4)
                .put("freqInterval", 1).put("freqSubdayType", every > 0 ? 4 : 1).put("freqSubdayInterval", every)
                .put("activeStartDate", Integer.parseInt(LocalDate.now(SERVER).format(DateTimeFormatter.BASIC_ISO_DATE)))
                .put("activeStartTime", at.getHour() * 10000 + at.getMinute() * 100).put("activeEndDate", 99991231)
                .put("activeEndTime", 235959).put("status", 1);
        // The job is added straight to the store on the admin account's behalf, without going
        // through the UI.
        JobsArea.add(store(), remoteJob, List.of(instanceId), store().accounts.userNamed("admin"));
        // The new id is read back by looking the job up by name, so the names must be unique.
        return held(name).path("id").asInt();
    }

    /** Registers an instance whose Windows tasks are monitored; returns its id. */
    protected static int taskInstance(String name) throws Exception {
        // The store's bulk add takes a list of names and the monitored-task flag; the id is then
        // found as the first instance with that name, and orElseThrow fails if none is found.
        ObjectNode bulk = Json.object();
        bulk.putArray("instanceNames").add(name);
        bulk.put("monitoredTask", true);
        InstancesArea.add(store(), bulk);
        return store().instances.list().stream().filter(i -> name.equals(i.path("name").asText())).findFirst()
                .orElseThrow().path("id").asInt();
    }

    /** Opens the schedule page and shows it in the service's time zone, as a calendar. */
    protected void openSchedule() throws Exception {
        // The order matters: the page must load before the zone box is used, and the zone is set
        // before the calendar view is picked.
        open("/schedule");
        waitForLoad();
        zone(SERVER.getId());
        view("calendar");
    }

    /** Picks the time zone of this id in the page's time zone box. */
    protected void zone(String zoneId) {
        // The text typed must be exactly the text of the drop-down item that is clicked later, so
        // both come from TimeUtil.
        String display = TimeUtil.getFormattedTimeZone(zoneId);
        WebElement input = zk("timeZoneCombobox").findElement(By.tagName("input"));
        // Clearing first means the box filters on the new text alone.
        input.clear();
        input.sendKeys(display);
        waitForZk();
        // Polls for up to 10 s for a visible item whose trimmed text equals the display text;
        // until keeps polling while the lambda returns null.
        WebElement item = new WebDriverWait(driver, java.time.Duration.ofSeconds(10)).until(d -> d
                .findElements(By.cssSelector(".z-comboitem")).stream()
                .filter(i -> i.isDisplayed() && i.getText().trim().equals(display)).findFirst().orElse(null));
        item.click();
        waitForLoad();
    }

    /** Picks the range: "0" day, "1" week, "2" month. */
    protected void range(String value) {
        radio("rangeRadiogroup", value);
    }

    /** Shows the period as "calendar" or "list". */
    protected void view(String value) {
        radio("viewRadiogroup", value);
    }

    /**
     * Finds the radio group by its ZK id and walks its children to the radio whose value loosely
     * equals the given one, then clicks that radio's real input. If no radio matches, nothing is
     * clicked and no error is raised.
     */
    private void radio(String group, String value) {
        ((JavascriptExecutor) driver).executeScript(
                "var g = zk.Widget.$('$' + arguments[0]);"
                        + " for (var r = g.firstChild; r; r = r.nextSibling) if (r.getValue() == arguments[1]) { r.$n('real').click(); return; }",
                group, value);
        waitForLoad();
    }

    /** Clicks a button of the page and waits until the calendar has loaded. */
    protected void button(String id) {
        click(id);
        waitForLoad();
    }

    /** Waits for ZK and for the calendar's runs, which arrive after the page's answer. */
    protected void waitForLoad() {
        waitForZk();
        // The calendar of a long run holds many jobs, and takes a while to load.
        new WebDriverWait(driver, java.time.Duration.ofSeconds(90)).until(d -> Boolean.TRUE.equals(((JavascriptExecutor) d)
                .executeScript("return !document.querySelector('.z-apply-loading, .z-apply-mask') && !zAu.processing()")));
        // The last answer may start more ZK work, so ZK is waited on once more.
        waitForZk();
    }

    /** The texts of the runs drawn in the calendar ("HH:mm job (instance)", or a month summary). */
    protected List<String> runs() {
        // Covers every calendar column and the month view, trimmed to compare as plain text.
        return driver.findElements(By.cssSelector(".z-calendars .z-calevent")).stream().map(e -> e.getText().trim())
                .collect(Collectors.toList());
    }

    /** How a run of the job at this time shows in the calendar shown in the zone. */
    protected static String run(ZonedDateTime start, ZoneId zone, String job, String instance) {
        // Converts the start to the shown zone before formatting it. For example, with the server
        // zone at UTC, a 10:35 start shown in Asia/Kolkata (UTC+05:30) reads "16:05 job
        // (instance)".
        return start.withZoneSameInstant(zone).format(DateTimeFormatter.ofPattern("HH:mm")) + " " + job + " (" + instance + ")";
    }

    /** The run of the job drawn in the calendar at this time (in the zone shown). */
    protected WebElement runBox(String text) {
        // Looks only in the day columns; when no event matches, the error lists all the runs drawn
        // to help diagnosis.
        return driver.findElements(By.cssSelector(".z-calendars-day .z-calevent")).stream()
                .filter(e -> e.getText().trim().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("No run " + text + " in " + runs()));
    }

    /** Drags a run of the day view onto the quarter hour slot of that time of day. */
    protected void drag(WebElement runBox, LocalTime to) {
        // There are four slots an hour in the first day column, so the index is hour*4 +
        // minute/15: 12:15 gives 48 + 1 = 49.
        WebElement slot = driver.findElements(By.cssSelector(".z-calendars-day")).get(0)
                .findElements(By.cssSelector(".z-calendars-slot")).get(to.getHour() * 4 + to.getMinute() / 15);
        ((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView({block: 'center'});", runBox);
        // The small first move begins the drag from the run itself; the last nudge puts the
        // pointer inside the slot rather than on its edge.
        new Actions(driver).clickAndHold(runBox).moveByOffset(4, 4).moveToElement(slot).moveByOffset(1, 1).release().perform();
        waitForZk();
    }
}
