/*
 * Checks JobScheduleOccurrences.between, which lists the instants at which a schedule node starts
 * its job between two instants in a given zone. The helper builds an enabled schedule that runs
 * once a day at its start time with no end date, and each test changes the recurrence fields and
 * compares the starts as ISO strings.
 */
package standin.coreservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** When a SQL Agent job schedule starts its jobs, for each kind of recurrence. */
class JobScheduleOccurrencesTest {

    private static final ZoneId UTC = ZoneId.of("UTC");

    /**
     * Dates are yyyyMMdd and times HHmmss integers, so 83000 is 08:30:00; freqSubdayType 1 gives
     * one start a day, at activeStartTime.
     */
    private static ObjectNode schedule(int freqType, int interval, int factor, int startDate, int startTime) {
        return Json.object().put("enabled", true).put("freqType", freqType).put("freqInterval", interval)
                .put("freqRecurrenceFactor", factor).put("freqSubdayType", 1).put("activeStartDate", startDate)
                .put("activeStartTime", startTime).put("activeEndDate", 99991231).put("activeEndTime", 235959);
    }

    private static List<String> starts(ObjectNode schedule, String from, String to) {
        return JobScheduleOccurrences.between(schedule, Instant.parse(from), Instant.parse(to), UTC).stream()
                .map(Instant::toString).collect(Collectors.toList());
    }

    @Test
    void dailyRunsEveryIntervalDaysFromItsStartDateUntilItsEndDate() {
        // Starting 1 January every two days gives 1 and 3 January; 5 January is past the end date,
        // and the days searched before the start date give nothing.
        ObjectNode everyTwoDays = schedule(4, 2, 0, 20260101, 83000).put("activeEndDate", 20260104);
        assertEquals(List.of("2026-01-01T08:30:00Z", "2026-01-03T08:30:00Z"),
                starts(everyTwoDays, "2025-12-30T00:00:00Z", "2026-01-10T00:00:00Z"));
    }

    @Test
    void weeklyRunsOnItsDaysEveryFactorWeeksCountedFromTheWeekItStarts() {
        // Monday (2) and Friday (32), every second week from the week of Sunday 4 January 2026.
        assertEquals(List.of("2026-01-05T09:00:00Z", "2026-01-09T09:00:00Z", "2026-01-19T09:00:00Z", "2026-01-23T09:00:00Z"),
                starts(schedule(8, 34, 2, 20260104, 90000), "2026-01-01T00:00:00Z", "2026-01-31T23:59:59Z"));
    }

    @Test
    void monthlyRunsOnItsDayAndSkipsMonthsWithoutIt() {
        // February has no 31st and is skipped rather than moved to its last day, and April has
        // only 30 days, so only January and March run.
        assertEquals(List.of("2026-01-31T06:00:00Z", "2026-03-31T06:00:00Z"),
                starts(schedule(16, 31, 1, 20260101, 60000), "2026-01-01T00:00:00Z", "2026-04-30T23:59:59Z"));
    }

    @Test
    void monthlyRelativeRunsOnTheNthOrLastDayOfItsKind() {
        // The last weekday (9, 16) and the second Tuesday (3, 2) of January and February 2026.
        ObjectNode lastWeekday = schedule(32, 9, 1, 20260101, 120000).put("freqRelativeInterval", 16);
        ObjectNode secondTuesday = schedule(32, 3, 1, 20260101, 120000).put("freqRelativeInterval", 2);
        // 31 January 2026 is a Saturday, so the last weekday is Friday the 30th; 28 February is
        // also a Saturday, giving the 27th.
        assertEquals(List.of("2026-01-30T12:00:00Z", "2026-02-27T12:00:00Z"),
                starts(lastWeekday, "2026-01-01T00:00:00Z", "2026-02-28T23:59:59Z"));
        // January starts on a Thursday, so its first Tuesday is the 6th and the second the 13th;
        // February's are the 3rd and the 10th.
        assertEquals(List.of("2026-01-13T12:00:00Z", "2026-02-10T12:00:00Z"),
                starts(secondTuesday, "2026-01-01T00:00:00Z", "2026-02-28T23:59:59Z"));
    }

    @Test
    void aRepeatingScheduleRunsEveryIntervalBetweenItsStartAndEndTimes() {
        // freqSubdayType 8 with an interval of 4 starts at 08:00, 12:00 and 16:00; 20:00 is past
        // the 17:00 end time.
        ObjectNode everyFourHours = schedule(4, 1, 0, 20260101, 80000).put("freqSubdayType", 8)
                .put("freqSubdayInterval", 4).put("activeEndTime", 170000);
        assertEquals(List.of("2026-01-02T08:00:00Z", "2026-01-02T12:00:00Z", "2026-01-02T16:00:00Z"),
                starts(everyFourHours, "2026-01-02T00:00:00Z", "2026-01-02T23:59:59Z"));
    }

    @Test
    void oneTimeRunsOnceAndDisabledOrAgentStartedSchedulesNever() {
        // One start on 10 February at 09:00, within the year searched.
        assertEquals(List.of("2026-02-10T09:00:00Z"),
                starts(schedule(1, 0, 0, 20260210, 90000), "2026-01-01T00:00:00Z", "2026-12-31T00:00:00Z"));
        // A disabled daily schedule gives no starts, and neither does freqType 64.
        assertEquals(List.of(), starts(schedule(4, 1, 0, 20260101, 0).put("enabled", false), "2026-01-01T00:00:00Z", "2026-01-05T00:00:00Z"));
        assertEquals(List.of(), starts(schedule(64, 0, 0, 20260101, 0), "2026-01-01T00:00:00Z", "2026-01-05T00:00:00Z"));
    }
}
