// Part of the core service stand-in (not the real service): job history, trends, overlaps and performance.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pages that look back at the runs of jobs (store.runs, see JobRuns), answered by RunFigures:
 * POST /jobs/history (a page of runs in ?startDate..?endDate) and GET /jobs/{runId}/historySteps,
 * the four /jobTrends/... rankings of a period and /jobtrends/jobrunduration (a job's runs in it),
 * POST /joboverlap/events (the runs that ran alongside a job's runs in ?start..?end) and POST
 * /jobperformance/performanceData (the runs of ?start..?end per job); each with its filters. Times
 * in the query are ISO instants ("2024-05-01T00:00:00.000Z"); a range whose end is before its
 * start is refused. Trend periods are days of this service's time zone.
 */
public final class HistoryArea implements Area {

    /** History sort ids (without case, "_" or spaces) and the fields of a JobHistoryRecord they sort. */
    private static final Map<String, String> HISTORY_SORTS = Map.of("runstatus", "runStatus", "run", "run",
            "runduration", "runDuration", "instancename", "instanceName", "name", "jobName", "jobname", "jobName",
            "message", "message", "maximumruntime", "maxDuration", "averageruntime", "averageRuntime");
    private static final Map<String, String> OVERLAP_SORTS = Map.of("instancename", "instanceName",
            "targetjobstarttime", "targetJobStartTime", "targetjobendtime", "targetJobEndTime",
            "targetjobduration", "targetJobDuration", "overlapjobname", "overlapJobName",
            "overlapjobstarttime", "overlapJobStartTime", "overlapjobendtime", "overlapJobEndTime",
            "overlapjobduration", "overlapJobDuration", "totalconflicttime", "totalConflictTime");
    private static final List<String> RUN_OUTCOMES = List.of("0", "1", "2", "3", "4", "5");

    @Override
    public void register(Router router, CoreService service) {
        Store store = service.getStore();
        ZoneId zone = ZoneId.systemDefault();

        router.add("POST", "/jobs/history", request -> Reply.ok(history(store, request, request.json())));
        router.add("GET", "/jobs/history/filters", request -> Reply.ok(filters(store, true)));
        router.add("GET", "/jobs/{runId}/historySteps", request -> {
            JobRuns.settle(store);
            ObjectNode run = store.runs.get(request.intParam("runId"));
            if (run == null) {
                throw Fault.notFound("No run with id " + request.param("runId"));
            }
            return Reply.ok(run.path("steps").deepCopy());
        });

        router.add("GET", "/jobtrends/filters", request -> Reply.ok(filters(store, false)));
        router.add("POST", "/jobTrends/trendfailure", request -> Reply.ok(trends(store, request, RunFigures.TOP_FAILURE, zone)));
        router.add("POST", "/jobTrends/trendfrequentlyrun", request -> Reply.ok(trends(store, request, RunFigures.MOST_FREQUENT, zone)));
        router.add("POST", "/jobTrends/trendlongestrunning", request -> Reply.ok(trends(store, request, RunFigures.LONGEST_RUNNING, zone)));
        router.add("POST", "/jobTrends/durationincreaseinper",
                request -> Reply.ok(trends(store, request, RunFigures.HIGHEST_PERCENTAGE_DURATION_INCREASE, zone)));
        router.add("POST", "/jobtrends/jobrunduration", request -> Reply.ok(trendRuns(store, request, zone)));

        router.add("GET", "/joboverlap/filters", request -> Reply.ok(filters(store, false)));
        router.add("POST", "/joboverlap/events", request -> Reply.ok(overlaps(store, request, request.json())));

        router.add("GET", "/jobperformance/filters", request -> Reply.ok(filters(store, false)));
        router.add("POST", "/jobperformance/performanceData", request -> {
            long[] range = range(request, "start", "end");
            JsonNode filters = request.json();
            JobRuns.settle(store);
            List<ObjectNode> runs = new ArrayList<>();
            for (ObjectNode run : store.runs.list()) {
                if (passes(store, run, filters)) {
                    runs.add(run);
                }
            }
            ArrayNode page = Json.array();
            page.addAll(RunFigures.performance(runs, store.jobs, range[0], range[1], System.currentTimeMillis()));
            ObjectNode wrapper = Json.object();
            wrapper.set("page", page);
            wrapper.put("totalCount", page.size());
            return Reply.ok(wrapper);
        });
    }

    /**
     * A PaginationWrapper of the runs that started in ?startDate..?endDate (either may be absent)
     * and pass the filters, sorted by ?sort (newest first without one), with the runs found and the
     * failed ones as metadata ("Job.Total", "Job.Failed").
     */
    static ObjectNode history(Store store, Request request, JsonNode filters) {
        long[] range = range(request, "startDate", "endDate");
        JobRuns.settle(store);
        List<ObjectNode> runs = store.runs.list();
        Map<Integer, double[]> statistics = RunFigures.statistics(runs);
        List<ObjectNode> found = new ArrayList<>();
        for (int i = runs.size() - 1; i >= 0; i--) {
            ObjectNode run = runs.get(i);
            long start = run.path("run").asLong();
            if (start >= range[0] && start <= range[1] && passes(store, run, filters)) {
                found.add(RunFigures.historyRecord(run, statistics));
            }
        }
        TasksArea.sort(found, request.query("sort"), HISTORY_SORTS);
        ObjectNode wrapper = TasksArea.page(found, request);
        ObjectNode metadata = wrapper.putObject("metadata");
        metadata.put("Job.Total", String.valueOf(found.size()));
        metadata.put("Job.Failed", String.valueOf(found.stream().filter(r -> Json.is(r, "runStatus", JobRuns.RUN_FAILED)).count()));
        return wrapper;
    }

    /** A PaginationWrapper of the JobTrends of the type for ?duration and ?start, of the runs that pass the filters. */
    private static ObjectNode trends(Store store, Request request, int type, ZoneId zone) throws Exception {
        JsonNode filters = request.json();
        JobRuns.settle(store);
        List<ObjectNode> runs = new ArrayList<>();
        for (ObjectNode run : store.runs.list()) {
            if (passes(store, run, filters)) {
                runs.add(run);
            }
        }
        ArrayNode page = Json.array();
        page.addAll(RunFigures.trends(runs, store.jobs, type, number(request, "duration"), time(request, "start", true), zone));
        ObjectNode wrapper = Json.object();
        wrapper.set("page", page);
        wrapper.put("totalCount", page.size());
        return wrapper;
    }

    /** The runs (JobHistoryRecords) of ?jobId in the period of ?duration and ?start; only the failed ones for ?trendType=0. */
    private static ArrayNode trendRuns(Store store, Request request, ZoneId zone) {
        JobRuns.settle(store);
        long[] window = RunFigures.window(number(request, "duration"), time(request, "start", true), zone);
        int jobId = number(request, "jobId");
        boolean failedOnly = String.valueOf(RunFigures.TOP_FAILURE).equals(request.query("trendType"));
        List<ObjectNode> runs = store.runs.list();
        Map<Integer, double[]> statistics = RunFigures.statistics(runs);
        ArrayNode found = Json.array();
        for (int i = runs.size() - 1; i >= 0; i--) {
            ObjectNode run = runs.get(i);
            long start = run.path("run").asLong();
            if (Json.is(run, "job_Id", jobId) && RunFigures.finished(run) && start >= window[0] && start < window[1]
                    && (!failedOnly || Json.is(run, "runStatus", JobRuns.RUN_FAILED))) {
                found.add(RunFigures.historyRecord(run, statistics));
            }
        }
        return found;
    }

    /**
     * A PaginationWrapper of JobOverlaps: the runs of ?jobName in ?start..?end paired with each run
     * that ran alongside on the same instance and passes the filters, sorted by ?sort, from ?offset
     * for ?limit. Every JobOverlap of the page carries the target and the overlapping runs of the
     * whole page in page order (the console reads the i-th of them for the i-th row) and its own
     * conflictTime in seconds.
     */
    static ObjectNode overlaps(Store store, Request request, JsonNode filters) {
        long[] range = range(request, "start", "end");
        String jobName = request.query("jobName") == null ? "" : request.query("jobName");
        JobRuns.settle(store);
        long now = System.currentTimeMillis();
        List<ObjectNode> runs = store.runs.list();
        Map<Integer, double[]> statistics = RunFigures.statistics(runs);
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode pair : RunFigures.overlaps(runs, jobName, range[0], range[1], now)) {
            if (!passes(store, pair.get("overlap"), filters)) {
                continue;
            }
            ObjectNode row = Json.object();
            row.set("target", RunFigures.overlapViewer(pair.get("target"), statistics, now));
            row.set("overlap", RunFigures.overlapViewer(pair.get("overlap"), statistics, now));
            row.put("instanceName", Json.text(pair.get("target"), "instanceName"));
            row.put("targetJobStartTime", row.path("target").path("run").asLong());
            row.put("targetJobEndTime", row.path("target").path("endTime").asLong());
            row.put("targetJobDuration", row.path("target").path("runDuration").asLong());
            row.put("overlapJobName", Json.text(pair.get("overlap"), "jobName"));
            row.put("overlapJobStartTime", row.path("overlap").path("run").asLong());
            row.put("overlapJobEndTime", row.path("overlap").path("endTime").asLong());
            row.put("overlapJobDuration", row.path("overlap").path("runDuration").asLong());
            row.put("totalConflictTime", pair.path("conflictTime").asLong());
            rows.add(row);
        }
        TasksArea.sort(rows, request.query("sort"), OVERLAP_SORTS);
        ObjectNode shown = TasksArea.page(rows, request);
        ArrayNode targets = Json.array();
        ArrayNode others = Json.array();
        for (JsonNode row : shown.path("page")) {
            targets.add(row.get("target"));
            others.add(row.get("overlap"));
        }
        ArrayNode page = Json.array();
        for (JsonNode row : shown.path("page")) {
            ObjectNode overlap = page.addObject();
            overlap.set("targetJob", targets);
            overlap.set("overlapJob", others);
            overlap.put("conflictTime", row.path("totalConflictTime").asInt());
        }
        shown.set("page", page);
        return shown;
    }

    /**
     * The filters of the history pages, with options from the runs held: instances (Equals), job
     * names (Like, none given) and, for the job history, run outcomes (Equals); otherwise job
     * categories (Equals).
     */
    private static ArrayNode filters(Store store, boolean history) {
        JobRuns.settle(store);
        List<ObjectNode> runs = store.runs.list();
        ArrayNode filters = Json.array();
        filters.add(TasksArea.equalsFilter("Instance", TasksArea.values(runs, "instanceName")));
        ObjectNode name = TasksArea.equalsFilter("Name", List.of());
        name.put("filterOperator", JobsArea.LIKE);
        filters.add(name);
        if (history) {
            filters.add(TasksArea.equalsFilter("RunStatus", RUN_OUTCOMES));
        } else {
            filters.add(TasksArea.equalsFilter("Category", TasksArea.values(store.jobs.list(), "category")));
        }
        return filters;
    }

    /** Whether the run passes the filters: instance, job name, run outcome and the job's category. */
    private static boolean passes(Store store, JsonNode run, JsonNode filters) {
        return TasksArea.passes(filters, property -> {
            switch (property) {
            case "Instance":
            case "InstanceName":
                return Json.text(run, "instanceName");
            case "Name":
            case "JobName":
                return Json.text(run, "jobName");
            case "RunStatus":
                return Json.text(run, "runStatus");
            case "Category":
                ObjectNode job = store.jobs.get(run.path("job_Id").asInt());
                return job == null ? "" : Json.text(job, "category");
            default:
                return null;
            }
        });
    }

    /** [from, to] of two query times (absent: unbounded); an end before the start is refused. */
    static long[] range(Request request, String startName, String endName) {
        long from = request.query(startName) == null || request.query(startName).isEmpty() ? Long.MIN_VALUE : time(request, startName, false);
        long to = request.query(endName) == null || request.query(endName).isEmpty() ? Long.MAX_VALUE : time(request, endName, false);
        if (to < from) {
            throw Fault.error("The end of the time range (" + request.query(endName) + ") is before its start ("
                    + request.query(startName) + ").");
        }
        return new long[] { from, to };
    }

    /** A query time as milliseconds; absent, now when allowed. */
    private static long time(Request request, String name, boolean nowWhenAbsent) {
        String value = request.query(name);
        if ((value == null || value.isEmpty()) && nowWhenAbsent) {
            return System.currentTimeMillis();
        }
        try {
            return Instant.parse(value).toEpochMilli();
        } catch (DateTimeParseException | NullPointerException x) {
            throw Fault.error("'" + value + "' is not a valid " + name + ".");
        }
    }

    private static int number(Request request, String name) {
        try {
            return Integer.parseInt(request.query(name).trim());
        } catch (NumberFormatException | NullPointerException x) {
            throw Fault.error("'" + request.query(name) + "' is not a valid " + name + ".");
        }
    }
}
