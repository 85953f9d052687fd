// Part of the core service stand-in (not the real service): the figures worked out from the runs of jobs.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the history pages show, worked out from run records (see JobRuns: "run" and "end" in
 * milliseconds, "runDuration" in seconds, "runStatus" a RunOutcome id): the history records with
 * their job's longest and average run, the trends of a period, the overlaps of runs and the
 * performance of jobs in a time window. A run still in progress counts as lasting until now; the
 * durations of trends and statistics are those of finished runs.
 * <p>
 * No SQL runs in the stand-in, so the work a run did (what the performance page charts as CPU
 * cycles) is taken as the seconds it kept the agent busy, its duration.
 */
final class RunFigures {

    /** JobTrendType ids. */
    static final int TOP_FAILURE = 0;
    static final int MOST_FREQUENT = 1;
    static final int LONGEST_RUNNING = 2;
    static final int HIGHEST_PERCENTAGE_DURATION_INCREASE = 3;
    /** Duration ids. */
    static final int DAY = 0;
    static final int WEEK = 1;
    static final int MONTH = 2;
    static final int YEAR = 3;
    /** JobPerformanceRunOutcome ids the runs map to (others keep their RunOutcome id). */
    private static final int PERFORMANCE_RUNNING = 9;
    private static final int PERFORMANCE_DEFAULT = 11;

    private RunFigures() {
    }

    static boolean finished(JsonNode run) {
        return !Json.is(run, "runStatus", JobRuns.RUN_IN_PROGRESS) && run.hasNonNull("end");
    }

    /** The run's end, or now while it is in progress. */
    static long end(JsonNode run, long now) {
        return run.hasNonNull("end") ? run.path("end").asLong() : Math.max(now, run.path("run").asLong());
    }

    // ------------------------------------------------------------------ history

    /** Per job id: the longest and the average duration of its finished runs (seconds). */
    static Map<Integer, double[]> statistics(List<? extends JsonNode> runs) {
        Map<Integer, double[]> sums = new LinkedHashMap<>();
        for (JsonNode run : runs) {
            if (finished(run)) {
                double[] sum = sums.computeIfAbsent(run.path("job_Id").asInt(), id -> new double[3]);
                double duration = run.path("runDuration").asDouble();
                sum[0] = Math.max(sum[0], duration);
                sum[1] += duration;
                sum[2]++;
            }
        }
        Map<Integer, double[]> statistics = new LinkedHashMap<>();
        sums.forEach((id, sum) -> statistics.put(id, new double[] { sum[0], round(sum[1] / sum[2]) }));
        return statistics;
    }

    /** The run as a JobHistoryRecord, with its job's longest ("maxDuration") and average ("averageRuntime") run. */
    static ObjectNode historyRecord(JsonNode run, Map<Integer, double[]> statistics) {
        ObjectNode record = Json.object();
        for (String field : List.of("instanceName", "jobName", "jobId", "message", "runStatus", "runDuration", "run", "job_Id")) {
            record.set(field, run.get(field));
        }
        double[] figures = statistics.getOrDefault(run.path("job_Id").asInt(), new double[2]);
        record.put("maxDuration", (int) figures[0]);
        record.put("averageRuntime", figures[1]);
        return record;
    }

    // ------------------------------------------------------------------ trends

    /**
     * The period a trend covers: the day, week, month or year (Duration id) that ends with the day
     * of the start given, [from, to) in milliseconds.
     */
    static long[] window(int duration, long start, ZoneId zone) {
        ZonedDateTime to = Instant.ofEpochMilli(start).atZone(zone).truncatedTo(ChronoUnit.DAYS).plusDays(1);
        Period period = duration == WEEK ? Period.ofWeeks(1) : duration == MONTH ? Period.ofMonths(1)
                : duration == YEAR ? Period.ofYears(1) : Period.ofDays(1);
        return new long[] { to.minus(period).toInstant().toEpochMilli(), to.toInstant().toEpochMilli() };
    }

    /** The start of the part of the period a run falls in: its hour for a day, its day for a week or month, its month for a year. */
    static long bucket(int duration, long time, ZoneId zone) {
        ZonedDateTime at = Instant.ofEpochMilli(time).atZone(zone);
        ZonedDateTime start = duration == DAY ? at.truncatedTo(ChronoUnit.HOURS)
                : duration == YEAR ? at.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1) : at.truncatedTo(ChronoUnit.DAYS);
        return start.toInstant().toEpochMilli();
    }

    /**
     * The JobTrends of the jobs with finished runs in the window, for the trend type: top failures
     * (jobs that failed, most failures first), most frequent (most runs first), longest running
     * (longest run first) and highest percentage duration increase (largest increase of the
     * average run from the first part of the period to the last, first). Each carries the figures
     * of its runs in the window and one data point per part of the period that had runs, whose
     * value is what the type ranks by for that part (failures, runs, longest run in seconds,
     * average run in seconds) and whose jobDurationForJob is the average run of that part.
     * "executionCount" is the runs, "totalCount" the failed runs; "trendDuration" is the change
     * of the average run (seconds) and "trendFrequency" the change of the number of runs from the
     * first part to the last, "trendPercent" and "highestPercent" the change of the average run in
     * percent. Jobs are those held; a job's own record (category) is read from jobs when found.
     */
    static List<ObjectNode> trends(List<? extends JsonNode> runs, Table jobs, int type, int duration, long start, ZoneId zone) {
        long[] window = window(duration, start, zone);
        Map<Integer, List<JsonNode>> byJob = new LinkedHashMap<>();
        for (JsonNode run : runs) {
            long at = run.path("run").asLong();
            if (finished(run) && at >= window[0] && at < window[1]) {
                byJob.computeIfAbsent(run.path("job_Id").asInt(), id -> new ArrayList<>()).add(run);
            }
        }
        List<ObjectNode> trends = new ArrayList<>();
        for (Map.Entry<Integer, List<JsonNode>> entry : byJob.entrySet()) {
            List<JsonNode> jobRuns = entry.getValue();
            jobRuns.sort(Comparator.comparingLong(run -> run.path("run").asLong()));
            ObjectNode trend = trend(entry.getKey(), jobRuns, jobs.get(entry.getKey()), type, duration, zone);
            if (type != TOP_FAILURE || trend.path("totalCount").asInt() > 0) {
                trends.add(trend);
            }
        }
        String rank = type == TOP_FAILURE ? "totalCount" : type == MOST_FREQUENT ? "executionCount"
                : type == LONGEST_RUNNING ? "maximumDuration" : "trendPercent";
        trends.sort(Comparator.comparingDouble((ObjectNode trend) -> -trend.path(rank).asDouble())
                .thenComparing(trend -> Json.text(trend, "jobName").toLowerCase())
                .thenComparing(trend -> Json.text(trend, "instanceName").toLowerCase()));
        return trends;
    }

    private static ObjectNode trend(int jobId, List<JsonNode> runs, JsonNode job, int type, int duration, ZoneId zone) {
        JsonNode last = runs.get(runs.size() - 1);
        long min = Long.MAX_VALUE;
        long max = 0;
        long total = 0;
        int failures = 0;
        // Per part of the period: runs, failures, longest run, sum of durations.
        Map<Long, long[]> parts = new TreeMap<>();
        for (JsonNode run : runs) {
            long seconds = run.path("runDuration").asLong();
            boolean failed = Json.is(run, "runStatus", JobRuns.RUN_FAILED);
            min = Math.min(min, seconds);
            max = Math.max(max, seconds);
            total += seconds;
            failures += failed ? 1 : 0;
            long[] part = parts.computeIfAbsent(bucket(duration, run.path("run").asLong(), zone), key -> new long[4]);
            part[0]++;
            part[1] += failed ? 1 : 0;
            part[2] = Math.max(part[2], seconds);
            part[3] += seconds;
        }
        ObjectNode trend = Json.object();
        trend.put("jobTrendId", jobId);
        trend.put("jobId", jobId);
        trend.put("instanceId", last.path("instanceId").asInt());
        trend.put("instanceName", Json.text(last, "instanceName"));
        trend.put("jobName", Json.text(last, "jobName"));
        trend.put("category", job == null ? "" : Json.text(job, "category"));
        trend.put("minimumDuration", min);
        trend.put("maximumDuration", max);
        trend.put("averageDuration", round((double) total / runs.size()));
        trend.put("lastRun", last.path("run").asLong());
        trend.put("lastRunDuration", last.path("runDuration").asInt());
        trend.put("executionCount", runs.size());
        trend.put("totalCount", failures);
        trend.put("duration", duration);
        ArrayNode points = trend.putArray("jobTrendDataPointList");
        for (Map.Entry<Long, long[]> part : parts.entrySet()) {
            long[] figures = part.getValue();
            ObjectNode point = points.addObject();
            point.put("key", part.getKey());
            point.put("value", type == TOP_FAILURE ? figures[1] : type == MOST_FREQUENT ? figures[0]
                    : type == LONGEST_RUNNING ? figures[2] : Math.round((double) figures[3] / figures[0]));
            point.put("jobDurationForJob", round((double) figures[3] / figures[0]));
        }
        trend.putArray("jobTrendForecastDataPointList");
        long[] first = parts.values().iterator().next();
        long[] end = ((TreeMap<Long, long[]>) parts).lastEntry().getValue();
        double firstAverage = (double) first[3] / first[0];
        double lastAverage = (double) end[3] / end[0];
        double percent = firstAverage == 0 ? 0 : round((lastAverage - firstAverage) * 100 / firstAverage);
        trend.put("trendDuration", round(lastAverage - firstAverage));
        trend.put("trendFrequency", end[0] - first[0]);
        trend.put("trendPercent", percent);
        trend.put("highestPercent", percent);
        return trend;
    }

    // ------------------------------------------------------------------ overlaps

    /**
     * The pairs of a run of the named job (any instance) that lies in [from, to] with each run of
     * another job on the same instance that ran at the same time, by the target run's start then
     * the other's: {target, overlap, conflictTime} with the seconds both ran.
     */
    static List<ObjectNode> overlaps(List<? extends JsonNode> runs, String jobName, long from, long to, long now) {
        List<ObjectNode> pairs = new ArrayList<>();
        for (JsonNode target : runs) {
            long start = target.path("run").asLong();
            long end = end(target, now);
            if (!Json.text(target, "jobName").equalsIgnoreCase(jobName) || end < from || start > to) {
                continue;
            }
            for (JsonNode other : runs) {
                if (Json.is(other, "job_Id", target.path("job_Id").asInt())
                        || other.path("instanceId").asInt() != target.path("instanceId").asInt()) {
                    continue;
                }
                long both = Math.min(end, end(other, now)) - Math.max(start, other.path("run").asLong());
                if (both > 0) {
                    ObjectNode pair = Json.object();
                    pair.set("target", target);
                    pair.set("overlap", other);
                    pair.put("conflictTime", both / 1000);
                    pairs.add(pair);
                }
            }
        }
        pairs.sort(Comparator.comparingLong((ObjectNode pair) -> pair.path("target").path("run").asLong())
                .thenComparingLong(pair -> pair.path("overlap").path("run").asLong()));
        return pairs;
    }

    /** A run as a JobOverlapViewer. */
    static ObjectNode overlapViewer(JsonNode run, Map<Integer, double[]> statistics, long now) {
        ObjectNode viewer = historyRecord(run, statistics);
        viewer.put("endTime", end(run, now));
        viewer.put("runDuration", (end(run, now) - run.path("run").asLong()) / 1000);
        viewer.put("detailLoaded", false);
        return viewer;
    }

    // ------------------------------------------------------------------ performance

    /**
     * One JobPerformance per job with runs in [from, to], by job name: a data point per run (its
     * part in the window, start order) with the run's seconds as its value and its outcome
     * (running while in progress), the job's figures over its runs in the window, and, the same
     * on every job, the longest, shortest and average run of all jobs in the window as the
     * server's maximum, minimum and average.
     */
    static List<ObjectNode> performance(List<? extends JsonNode> runs, Table jobs, long from, long to, long now) {
        Map<Integer, List<JsonNode>> byJob = new TreeMap<>();
        long serverMax = 0;
        long serverMin = Long.MAX_VALUE;
        long serverTotal = 0;
        int serverCount = 0;
        for (JsonNode run : runs) {
            long start = run.path("run").asLong();
            if (start <= to && end(run, now) >= from) {
                byJob.computeIfAbsent(run.path("job_Id").asInt(), id -> new ArrayList<>()).add(run);
                long seconds = (end(run, now) - start) / 1000;
                serverMax = Math.max(serverMax, seconds);
                serverMin = Math.min(serverMin, seconds);
                serverTotal += seconds;
                serverCount++;
            }
        }
        List<ObjectNode> performances = new ArrayList<>();
        for (Map.Entry<Integer, List<JsonNode>> entry : byJob.entrySet()) {
            List<JsonNode> jobRuns = entry.getValue();
            jobRuns.sort(Comparator.comparingLong(run -> run.path("run").asLong()));
            JsonNode last = jobRuns.get(jobRuns.size() - 1);
            JsonNode job = jobs.get(entry.getKey());
            ObjectNode performance = Json.object();
            performance.put("jobId", entry.getKey());
            performance.put("jobHistoryId", last.path("id").asInt());
            performance.put("instanceId", last.path("instanceId").asInt());
            performance.put("instanceName", Json.text(last, "instanceName"));
            performance.put("jobName", Json.text(last, "jobName"));
            performance.put("category", job == null ? "" : Json.text(job, "category"));
            performance.put("lastRun", last.path("run").asLong());
            performance.put("lastRunDuration", (int) ((end(last, now) - last.path("run").asLong()) / 1000));
            performance.put("status", Json.is(last, "runStatus", JobRuns.RUN_IN_PROGRESS) ? "Running" : "Idle");
            long max = 0;
            long min = Long.MAX_VALUE;
            long total = 0;
            ArrayNode points = performance.putArray("jobPerformanceDataPointList");
            long previousEnd = from;
            for (JsonNode run : jobRuns) {
                long start = Math.max(Math.max(from, previousEnd), run.path("run").asLong());
                long end = Math.max(start, Math.min(to, end(run, now)));
                long seconds = (end(run, now) - run.path("run").asLong()) / 1000;
                max = Math.max(max, seconds);
                min = Math.min(min, seconds);
                total += seconds;
                ObjectNode point = points.addObject();
                point.put("startPoint", start);
                point.put("endPoint", end);
                point.put("midPoint", start + (end - start) / 2);
                point.put("value", (double) seconds);
                int outcome = run.path("runStatus").asInt();
                point.put("runOutcome", outcome == JobRuns.RUN_IN_PROGRESS ? PERFORMANCE_RUNNING
                        : outcome == JobRuns.RUN_UNKNOWN ? PERFORMANCE_DEFAULT : outcome);
                previousEnd = end;
            }
            performance.put("maximumDuration", max);
            performance.put("minimumDuration", min);
            performance.put("averageDuration", round((double) total / jobRuns.size()));
            performance.put("cpuCycles", round((double) total / jobRuns.size()));
            performance.put("maximumCPUCycles", serverMax);
            performance.put("minimumCPUCycles", serverMin);
            performance.put("averageCPUCycles", round((double) serverTotal / serverCount));
            performances.add(performance);
        }
        performances.sort(Comparator.comparing((ObjectNode p) -> Json.text(p, "jobName").toLowerCase())
                .thenComparing(p -> Json.text(p, "instanceName").toLowerCase()));
        return performances;
    }

    static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }
}
