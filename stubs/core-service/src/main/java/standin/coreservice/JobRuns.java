// Part of the core service stand-in (not the real service): the runs of jobs.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The runs of jobs, held in store.runs. No SQL Server runs anything: starting a job works out at
 * once, from the job's steps, what the run does. A T-SQL step fails when its command does not
 * parse (JobWizardArea.parses) or raises an error (RAISERROR or THROW); any other step fails when
 * its command is empty. A step lasts as long as the WAITFOR DELAY 'hh:mm:ss' of its command says,
 * else no time. After a step the run goes on as the step's on-success or on-failure action says
 * (by default the next step after a success, quit reporting failure after a failure).
 * <p>
 * A run is recorded when it starts, with its planned steps. Until its planned end it is in
 * progress: the job executes and the run shows the steps begun so far, the one under way in
 * progress. settle() ends the runs whose time is up: the run gets its outcome and end, and the
 * job its last run; it also gives each job its next run. Stopping ends a run at once as canceled.
 * <p>
 * A run record is a JobHistoryRecord whose "jobId" is the run's own id (the console asks for a
 * run's steps by it) and "job_Id" the job's id, with "instanceId", "end" (null while in progress)
 * and "steps", each a JobStepRecord; times are milliseconds since 1970, durations seconds.
 */
public final class JobRuns {

    static final int RUN_FAILED = 0;
    static final int RUN_SUCCEEDED = 1;
    static final int RUN_CANCELED = 3;
    static final int RUN_IN_PROGRESS = 4;
    static final int RUN_UNKNOWN = 5;
    static final int JOB_EXECUTING = 1;
    static final int JOB_IDLE = 4;
    /** StepAction ids. */
    static final int QUIT_WITH_SUCCESS = 1;
    static final int QUIT_WITH_FAILURE = 2;
    static final int GO_TO_NEXT_STEP = 3;
    static final int GO_TO_STEP = 4;
    /** Steps run at most, so that steps going to each other end. */
    private static final int MOST_STEPS = 100;

    private static final Pattern WAITFOR = Pattern.compile("(?i)WAITFOR\\s+DELAY\\s+'(\\d{1,2}):(\\d{1,2}):(\\d{1,2})");
    private static final Pattern RAISES = Pattern.compile("(?i)\\b(RAISERROR|THROW)\\b");

    private JobRuns() {
    }

    /**
     * Starts the job at the step of that name, or at its start step when null; a job already
     * running, or a step it lacks, is refused. Returns the run.
     */
    static synchronized ObjectNode start(Store store, ObjectNode job, String stepName, String user) {
        settle(store);
        int jobId = job.path("id").asInt();
        ObjectNode held = store.jobs.get(jobId);
        if (held == null) {
            throw Fault.notFound("No job with id " + jobId);
        }
        String name = Json.text(held, "name");
        if (Json.is(held, "status", JOB_EXECUTING)) {
            throw Fault.error("Request to run job " + name + " refused because the job is already running.");
        }
        ArrayNode steps = held.path("remoteSteps").isArray() ? (ArrayNode) held.get("remoteSteps") : Json.array();
        if (steps.isEmpty()) {
            throw Fault.error("Job " + name + " has no steps to run.");
        }
        int first = indexOfStep(steps, held.path("startStepId").asInt(1));
        if (stepName != null) {
            first = -1;
            for (int i = 0; i < steps.size(); i++) {
                if (Json.text(steps.get(i), "name").equals(stepName)) {
                    first = i;
                }
            }
            if (first < 0) {
                throw Fault.error("Job " + name + " has no step named " + stepName + ".");
            }
        }
        long now = System.currentTimeMillis();
        String owner = held.path("owner").isObject() ? Json.text(held.get("owner"), "name") : "";
        int id = store.runs.nextId();
        ObjectNode run = Json.object();
        run.put("id", id);
        run.put("jobId", id);
        run.put("job_Id", jobId);
        run.put("instanceId", held.path("instanceId").asInt());
        run.put("instanceName", Json.text(held, "instanceName"));
        run.put("jobName", name);
        run.put("run", now);
        run.putNull("end");
        run.put("runStatus", RUN_IN_PROGRESS);
        run.put("runDuration", 0);
        run.put("message", "The job is running. The Job was invoked by User " + user + ".");
        ArrayNode plan = run.putArray("plan");
        long at = now;
        int outcome = RUN_SUCCEEDED;
        JsonNode last = null;
        for (ObjectNode step : plan(steps, first, owner)) {
            step.put("run", at);
            at += step.path("seconds").asLong() * 1000L;
            step.put("end", at);
            plan.add(step);
            outcome = step.path("flowOutcome").asInt();
            last = step;
        }
        run.put("plannedEnd", at);
        run.put("plannedOutcome", outcome);
        run.put("plannedMessage", (outcome == RUN_SUCCEEDED ? "The job succeeded." : "The job failed.")
                + "  The Job was invoked by User " + user + ".  The last step to run was step "
                + last.path("stepId").asInt() + " (" + Json.text(last, "stepName") + ").");
        run.putArray("steps");
        store.runs.put(id, run);
        ObjectNode running = held.deepCopy();
        running.put("status", JOB_EXECUTING);
        store.jobs.put(jobId, running);
        settle(store);
        return store.runs.get(id);
    }

    /** Ends the job's run at once as canceled; a job not running is refused. */
    static synchronized void stop(Store store, ObjectNode job, String user) {
        settle(store);
        int jobId = job.path("id").asInt();
        for (ObjectNode run : store.runs.list()) {
            if (Json.is(run, "job_Id", jobId) && Json.is(run, "runStatus", RUN_IN_PROGRESS)) {
                finish(store, run.deepCopy(), RUN_CANCELED, System.currentTimeMillis(),
                        "The job was stopped prior to completion by User " + user + ".");
                return;
            }
        }
        ObjectNode held = store.jobs.get(jobId);
        throw Fault.error("Request to stop job " + (held == null ? String.valueOf(jobId) : Json.text(held, "name"))
                + " refused because the job is not currently running.");
    }

    /** Ends the runs whose planned end has passed, and shows the steps begun of those still running. */
    public static synchronized void settle(Store store) {
        long now = System.currentTimeMillis();
        for (ObjectNode held : store.runs.list()) {
            if (!Json.is(held, "runStatus", RUN_IN_PROGRESS)) {
                continue;
            }
            ObjectNode run = held.deepCopy();
            if (now >= run.path("plannedEnd").asLong()) {
                finish(store, run, run.path("plannedOutcome").asInt(), run.path("plannedEnd").asLong(),
                        Json.text(run, "plannedMessage"));
            } else {
                run.set("steps", stepsBegun(run, now, RUN_IN_PROGRESS));
                run.put("runDuration", (now - run.path("run").asLong()) / 1000L);
                store.runs.put(run.path("id").asInt(), run);
            }
        }
        nextRuns(store, Instant.ofEpochMilli(now));
    }

    /**
     * Keeps each job's next run (jobRunDetails.nextRun) as its enabled schedules give it: the first
     * start after now, none without one.
     */
    private static void nextRuns(Store store, Instant now) {
        ZoneId zone = ZoneId.systemDefault();
        for (ObjectNode held : store.jobs.list()) {
            Instant next = null;
            for (JsonNode id : held.path("scheduleIds")) {
                ObjectNode schedule = store.schedules.get(id.asInt());
                Instant start = schedule == null ? null : ScheduleArea.nextStart(store, held.path("id").asInt(), schedule, now, zone);
                if (start != null && (next == null || start.isBefore(next))) {
                    next = start;
                }
            }
            JsonNode was = held.path("jobRunDetails").path("nextRun");
            if (next == null ? was.isNumber() : was.asLong() != next.toEpochMilli()) {
                ObjectNode job = held.deepCopy();
                ObjectNode details = job.path("jobRunDetails").isObject() ? (ObjectNode) job.get("jobRunDetails") : job.putObject("jobRunDetails");
                if (next == null) {
                    details.putNull("nextRun");
                } else {
                    details.put("nextRun", next.toEpochMilli());
                }
                store.jobs.put(job.path("id").asInt(), job);
            }
        }
    }

    /** Whether a run of the job is under way. */
    static boolean running(Store store, int jobId) {
        return store.runs.count(run -> Json.is(run, "job_Id", jobId) && Json.is(run, "runStatus", RUN_IN_PROGRESS)) > 0;
    }

    private static void finish(Store store, ObjectNode run, int outcome, long end, String message) {
        run.set("steps", stepsBegun(run, end, RUN_CANCELED));
        run.put("runStatus", outcome);
        run.put("end", end);
        long duration = (end - run.path("run").asLong()) / 1000L;
        run.put("runDuration", duration);
        run.put("message", message);
        run.remove(List.of("plan", "plannedEnd", "plannedOutcome", "plannedMessage"));
        store.runs.put(run.path("id").asInt(), run);
        int jobId = run.path("job_Id").asInt();
        ObjectNode held = store.jobs.get(jobId);
        if (held != null) {
            ObjectNode job = held.deepCopy();
            job.put("status", JOB_IDLE);
            ObjectNode details = job.path("jobRunDetails").isObject() ? (ObjectNode) job.get("jobRunDetails") : job.putObject("jobRunDetails");
            details.put("lastRun", run.path("run").asLong());
            details.put("lastRunDuration", duration);
            details.put("lastRunOutcome", outcome);
            store.jobs.put(jobId, job);
        }
        AlertsArea.raise(store, AlertsArea.JOB, jobId);
    }

    /**
     * The planned steps begun by the time given, as JobStepRecords; a step not over by then has
     * the outcome given (in progress while running, canceled when stopped).
     */
    private static ArrayNode stepsBegun(ObjectNode run, long time, int unfinished) {
        ArrayNode steps = Json.array();
        for (JsonNode planned : run.path("plan")) {
            long begun = planned.path("run").asLong();
            long ended = planned.path("end").asLong();
            if (begun > time || (begun == time && ended > time)) {
                break;
            }
            ObjectNode step = steps.addObject();
            step.put("stepId", planned.path("stepId").asInt());
            step.put("stepName", Json.text(planned, "stepName"));
            step.put("run", begun);
            boolean over = ended <= time;
            step.put("runStatus", over ? planned.path("runStatus").asInt() : unfinished);
            step.put("message", over ? Json.text(planned, "message")
                    : unfinished == RUN_CANCELED ? "The step was cancelled (stopped) as the result of a stop job request." : "");
        }
        return steps;
    }

    /**
     * The steps a run goes through from the step at index first: each with its stepId,
     * stepName, runStatus, message, seconds, and flowOutcome, the outcome of the job were it to
     * end after that step.
     */
    static List<ObjectNode> plan(ArrayNode steps, int first, String owner) {
        List<ObjectNode> plan = new ArrayList<>();
        int index = first;
        while (index >= 0 && index < steps.size() && plan.size() < MOST_STEPS) {
            JsonNode step = steps.get(index);
            String failure = failure(step);
            ObjectNode done = Json.object();
            done.put("stepId", step.path("id").asInt());
            done.put("stepName", Json.text(step, "name"));
            done.put("runStatus", failure == null ? RUN_SUCCEEDED : RUN_FAILED);
            done.put("message", "Executed as user: " + owner + ". "
                    + (failure == null ? "The step succeeded." : failure + " The step failed."));
            done.put("seconds", seconds(Json.text(step, "command")));
            // A failed step takes its on-failure action at once here, and no retry settings of the
            // step are read. SQL Server Agent first retries a failed step as many times as its
            // retry attempts say, waiting its retry interval between tries.
            JsonNode action = step.path(failure == null ? "onSuccessAction" : "onFailAction");
            int next = action.path("action").asInt(failure == null ? GO_TO_NEXT_STEP : QUIT_WITH_FAILURE);
            int outcome = failure == null ? RUN_SUCCEEDED : RUN_FAILED;
            if (next == QUIT_WITH_SUCCESS) {
                outcome = RUN_SUCCEEDED;
                index = -1;
            } else if (next == QUIT_WITH_FAILURE) {
                outcome = RUN_FAILED;
                index = -1;
            } else if (next == GO_TO_STEP) {
                index = indexOfStep(steps, action.path("stepId").asInt());
            } else {
                index++;
            }
            done.put("flowOutcome", outcome);
            plan.add(done);
        }
        return plan;
    }

    /** Why the step fails, or null when it succeeds. */
    static String failure(JsonNode step) {
        String command = Json.text(step, "command");
        if (command.trim().isEmpty()) {
            return "The step has no command.";
        }
        if ("TSQL".equalsIgnoreCase(Json.text(step, "subSystem"))) {
            if (!JobWizardArea.parses(command)) {
                return "Incorrect syntax in the command.";
            }
            // Any RAISERROR or THROW fails the step here, even inside a comment or a string, and
            // whatever the RAISERROR severity. SQL Server Agent fails a T-SQL step only for errors
            // of severity 11 or more, so a RAISERROR of severity 10 or less is informational and
            // the step still succeeds there.
            if (RAISES.matcher(command).find()) {
                return "The command raised an error.";
            }
        }
        return null;
    }

    /** The seconds the WAITFOR DELAYs of the command wait. */
    static long seconds(String command) {
        long seconds = 0;
        Matcher delay = WAITFOR.matcher(command);
        while (delay.find()) {
            seconds += Long.parseLong(delay.group(1)) * 3600 + Long.parseLong(delay.group(2)) * 60
                    + Long.parseLong(delay.group(3));
        }
        return seconds;
    }

    private static int indexOfStep(ArrayNode steps, int stepId) {
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).path("id").asInt() == stepId) {
                return i;
            }
        }
        return stepId == 1 && !steps.isEmpty() ? 0 : -1;
    }
}
