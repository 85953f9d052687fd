/*
 * Registers a task-monitored instance, adds a daily job at 07:40 and a Windows task that starts
 * daily from a fixed instant. Tomorrow's day view must then show both runs, with the job labelled
 * by the instance and the task by the server.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.coreservice.Json;

/** The runs of a Windows task show beside those of a job. */
class ScheduleTaskTest extends ScheduleBrowserTest {

    @Test
    void aTaskRunShowsBesideAJobRun() throws Exception {
        // The instance name is a server name, a backslash and SQL; the server name is the part
        // before the backslash.
        String instance = unique("TSRV") + "\\SQL";
        String server = instance.substring(0, instance.indexOf('\\'));
        int instanceId = taskInstance(instance);
        String job = unique("Beside ");
        String task = unique("Task");
        // Times no other test of the run uses, so the slot is not crowded into a "more" button.
        scheduledJob(job, instanceId, LocalTime.of(7, 40), 0);
        // The task starts daily from a fixed instant at 07:55 UTC.
        addDailyTask(instance, server, task, "2024-05-01T07:55:00.000Z");

        openSchedule();
        range("0");
        button("nextButton");
        ZonedDateTime tomorrow = LocalDate.now(SERVER).plusDays(1).atStartOfDay(SERVER);
        // The task's time of day is that instant seen in the server zone: 07:55 when the zone is
        // UTC, 09:55 at UTC+2.
        LocalTime taskTime = Instant.parse("2024-05-01T07:55:00Z").atZone(SERVER).toLocalTime();
        List<String> runs = runs();
        assertTrue(runs.contains(run(tomorrow.plusHours(7).plusMinutes(40), SERVER, job, instance)), runs.toString());
        // A task's run is labelled with its server rather than its instance.
        assertTrue(runs.contains(run(tomorrow.with(taskTime), SERVER, task, server)), runs.toString());
    }

    /** Has the stand-in hold a task of the instance's server started daily from the time given. */
    private static void addDailyTask(String instance, String server, String name, String from) throws Exception {
        // Builds the task body, with one daily trigger, one action, a condition and a setting, and
        // posts it through core() to the instances' tasks endpoint.
        ObjectNode task = Json.object();
        task.put("taskID", 0).put("createOrUpdate", 0).put("instanceName", instance).put("serverName", server)
                .put("taskName", name).put("taskPath", "\\" + name).put("enabled", true);
        task.putArray("taskTriggers").addObject().put("triggerType", 2).put("taskRecurDays", 1).put("taskActiveDateTime", from);
        task.putArray("taskActions").addObject().put("actionType", 0).put("progScriptToStart", "run.cmd");
        task.putObject("taskCondition").put("runOnAcPower", true);
        task.putObject("taskSetting").put("allowOnDemandRun", true).put("stopIfTaskRunMore", "72");
        core("POST", "/instances/tasks", task);
    }
}
