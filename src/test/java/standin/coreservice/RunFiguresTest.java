/*
 * Checks the figures RunFigures works out from run nodes for the history pages, all placed
 * relative to noon UTC on 15 May 2024. statistics feeds historyRecord, window and bucket set a
 * period's span and its hour, day or month steps, and trends, overlaps and performance pick and
 * total the runs within such spans.
 */
package standin.coreservice;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The figures the history pages show, worked out from runs: statistics, trends, overlaps and performance. */
class RunFiguresTest {

    private static final ZoneId UTC = ZoneOffset.UTC;
    /**
     * Epoch milliseconds of noon UTC on 15 May 2024; every run's start and end are offsets from
     * it.
     */
    private static final long NOON = ZonedDateTime.of(2024, 5, 15, 12, 0, 0, 0, UTC).toInstant().toEpochMilli();
    private static final long MINUTE = 60_000L;

    /** A finished run of the job on the instance, starting minutes after noon and lasting seconds. */
    private static ObjectNode run(int id, int jobId, String job, int instanceId, long minutes, long seconds, int outcome) {
        ObjectNode run = Json.object();
        run.put("id", id);
        // jobId holds the run's own id while job_Id holds the job's id; the history test checks
        // that the record keeps both values this way.
        run.put("jobId", id);
        run.put("job_Id", jobId);
        run.put("jobName", job);
        run.put("instanceId", instanceId);
        run.put("instanceName", "SRV" + instanceId);
        run.put("run", NOON + minutes * MINUTE);
        // The end is the start plus the duration in seconds times 1000, so it agrees with
        // runDuration.
        run.put("end", NOON + minutes * MINUTE + seconds * 1000);
        run.put("runDuration", seconds);
        run.put("runStatus", outcome);
        return run;
    }

    @Test
    void historyRecordsCarryTheLongestAndAverageFinishedRunOfTheirJob() {
        ObjectNode running = run(3, 1, "Load", 1, 10, 0, JobRuns.RUN_IN_PROGRESS);
        running.putNull("end");
        List<ObjectNode> runs = List.of(run(1, 1, "Load", 1, 0, 10, 1), run(2, 1, "Load", 1, 5, 30, 0), running);

        // Statistics are taken over all three runs, yet the maximum is 30 and the average (10 +
        // 30) / 2 = 20, so the running run, with no end and 0 seconds, is left out; counted, it
        // would lower the average to about 13.3.
        ObjectNode record = RunFigures.historyRecord(running, RunFigures.statistics(runs));

        assertEquals(30, record.path("maxDuration").asInt());
        assertEquals(20.0, record.path("averageRuntime").asDouble());
        assertEquals(3, record.path("jobId").asInt());
        assertEquals(1, record.path("job_Id").asInt());
    }

    @Test
    void aPeriodEndsWithTheDayOfItsStartAndIsCutIntoHoursDaysOrMonths() {
        // Both periods end at the midnight after NOON's day, 16 May 00:00; a day reaches back 24
        // hours and a week 7 days.
        long[] day = RunFigures.window(RunFigures.DAY, NOON, UTC);
        long[] week = RunFigures.window(RunFigures.WEEK, NOON, UTC);
        long midnight = ZonedDateTime.of(2024, 5, 16, 0, 0, 0, 0, UTC).toInstant().toEpochMilli();

        assertEquals(midnight - 24 * 60 * MINUTE, day[0]);
        assertEquals(midnight, day[1]);
        assertEquals(midnight - 7 * 24 * 60 * MINUTE, week[0]);
        // A day is cut into hours, so 12:59 falls in 12:00; a week into days, so noon falls in 15
        // May 00:00; a year into months, so it falls in 1 May.
        assertEquals(NOON, RunFigures.bucket(RunFigures.DAY, NOON + 59 * MINUTE, UTC));
        assertEquals(midnight - 24 * 60 * MINUTE, RunFigures.bucket(RunFigures.WEEK, NOON, UTC));
        assertEquals(ZonedDateTime.of(2024, 5, 1, 0, 0, 0, 0, UTC).toInstant().toEpochMilli(),
                RunFigures.bucket(RunFigures.YEAR, NOON, UTC));
    }

    @Test
    void trendsRankTheJobsOfThePeriodByWhatTheTypeCounts() {
        // Load runs at 12:00 for 10 s and at 13:10 and 13:20 for 40 s; Fail runs at 12:05 with
        // outcome 0 and 12:06 with outcome 1; Old ran three days earlier, outside the day.
        List<ObjectNode> runs = List.of(
                run(1, 1, "Load", 1, 0, 10, 1), run(2, 1, "Load", 1, 70, 40, 1), run(3, 1, "Load", 1, 80, 40, 1),
                run(4, 2, "Fail", 1, 5, 5, 0), run(5, 2, "Fail", 1, 6, 5, 1),
                run(6, 3, "Old", 1, -3 * 24 * 60, 99, 0));
        Table jobs = new Table();

        List<ObjectNode> failures = RunFigures.trends(runs, jobs, RunFigures.TOP_FAILURE, RunFigures.DAY, NOON, UTC);
        List<ObjectNode> frequent = RunFigures.trends(runs, jobs, RunFigures.MOST_FREQUENT, RunFigures.DAY, NOON, UTC);
        List<ObjectNode> increase = RunFigures.trends(runs, jobs, RunFigures.HIGHEST_PERCENTAGE_DURATION_INCREASE, RunFigures.DAY, NOON, UTC);

        // Load's runs all have outcome 1 and Load is not listed, so outcome 0 is the failure and
        // Fail counts one; Old also failed but falls outside the period.
        assertEquals(1, failures.size(), "only jobs that failed in the period, not the older run");
        assertEquals("Fail", failures.get(0).path("jobName").asText());
        assertEquals(1, failures.get(0).path("totalCount").asInt());
        assertEquals(1, failures.get(0).path("jobTrendDataPointList").path(0).path("value").asInt());

        assertEquals(List.of("Load", "Fail"), List.of(frequent.get(0).path("jobName").asText(), frequent.get(1).path("jobName").asText()));
        ObjectNode load = frequent.get(0);
        // Three runs with durations 10, 40 and 40: minimum 10, maximum 40, average 90 / 3 = 30.
        assertEquals(3, load.path("executionCount").asInt());
        assertEquals(10, load.path("minimumDuration").asInt());
        assertEquals(40, load.path("maximumDuration").asInt());
        assertEquals(30.0, load.path("averageDuration").asDouble());
        assertEquals(2, load.path("jobTrendDataPointList").size(), "the 12:00 and the 13:00 hour");
        assertEquals(2, load.path("jobTrendDataPointList").path(1).path("value").asInt());

        assertEquals("Load", increase.get(0).path("jobName").asText());
        // The first hour averages 10 s and the last 40 s, so the rise is (40 − 10) / 10 × 100 =
        // 300 percent.
        assertEquals(300.0, increase.get(0).path("trendPercent").asDouble(), "10 s in the first hour, 40 s in the last");
        assertEquals(30.0, increase.get(0).path("trendDuration").asDouble());
    }

    @Test
    void overlapsPairRunsOfOtherJobsOnTheSameInstanceWithTheSecondsBothRan() {
        // Load runs 12:00 to 12:02, and Copy on the same instance 12:01 to 12:03; Elsewhere is on
        // instance 2, Later starts after Load ends, and Load's second run is outside the window.
        List<ObjectNode> runs = List.of(
                run(1, 1, "Load", 1, 0, 120, 1),
                run(2, 2, "Copy", 1, 1, 120, 1),
                run(3, 3, "Elsewhere", 2, 0, 120, 1),
                run(4, 4, "Later", 1, 10, 30, 1),
                run(5, 1, "Load", 1, 60, 10, 1));

        // The job is given in lower case and still matches Load, so names are compared without
        // regard to case.
        List<ObjectNode> pairs = RunFigures.overlaps(runs, "load", NOON, NOON + 30 * MINUTE, NOON);

        assertEquals(1, pairs.size());
        assertEquals("Copy", pairs.get(0).path("overlap").path("jobName").asText());
        // Load and Copy both run from 12:01 to 12:02, so the overlap is 60 seconds.
        assertEquals(60, pairs.get(0).path("conflictTime").asInt());
    }

    @Test
    void performanceGivesEachJobItsRunsInTheWindowAndTheServerFiguresOfAll() {
        ObjectNode running = run(3, 2, "Copy", 1, 50, 0, JobRuns.RUN_IN_PROGRESS);
        running.putNull("end");
        // Load's first run starts at 11:50 and lasts 1200 s, ending at 12:10; its second runs at
        // 12:20 for 60 s with outcome 0. Copy has been running since 12:50, a minute before now.
        List<ObjectNode> runs = List.of(run(1, 1, "Load", 1, -10, 1200, 1), run(2, 1, "Load", 1, 20, 60, 0), running);
        long now = NOON + 51 * MINUTE;

        List<ObjectNode> performance = RunFigures.performance(runs, new Table(), NOON, NOON + 60 * MINUTE, now);

        assertEquals(List.of("Copy", "Load"), List.of(performance.get(0).path("jobName").asText(), performance.get(1).path("jobName").asText()));
        ObjectNode load = performance.get(1);
        // The point of the run begun at 11:50 starts at NOON, but its value is still the full 1200
        // s.
        assertEquals(NOON, load.path("jobPerformanceDataPointList").path(0).path("startPoint").asLong(), "a run begun before the window starts with it");
        assertEquals(1200.0, load.path("jobPerformanceDataPointList").path(0).path("value").asDouble());
        assertEquals(0, load.path("jobPerformanceDataPointList").path(1).path("runOutcome").asInt());
        assertEquals(9, performance.get(0).path("jobPerformanceDataPointList").path(0).path("runOutcome").asInt(), "running");
        assertEquals(1200, load.path("maximumCPUCycles").asLong());
        assertEquals(60, load.path("minimumCPUCycles").asLong());
        // The average CPU figure is the same for both jobs, so it is taken over all runs rather
        // than per job.
        assertEquals(performance.get(0).path("averageCPUCycles"), load.path("averageCPUCycles"));
        // Load's two runs last 1200 and 60 seconds, averaging 630.
        assertEquals(630.0, load.path("averageDuration").asDouble());
    }
}
