/*
 * Checks TaskOccurrences.ofTrigger and next on JSON triggers. trigger() builds every trigger from
 * the same start, Wednesday 1 May 2024 at 08:30 UTC. The tests cover the daily, weekly, monthly
 * and monthly-by-weekday kinds, a one-time trigger, repetition within a duration, an active end,
 * disabled and typeless triggers, and next over a task's taskTriggers. Windows are half-open
 * instants, and all calls use UTC so expected times read as wall-clock times.
 */
package standin.coreservice;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;

import org.junit.jupiter.api.Test;

/** When a task's triggers start it: each kind of schedule trigger, repetition, end and next start. */
class TaskOccurrencesTest {

    /**
     * With UTC, the trigger's 08:30 and the expected instants are the same clock time.
     */
    private static final ZoneId UTC = ZoneOffset.UTC;

    /** A trigger of this type starting on Wednesday 1 May 2024 at 08:30. */
    private static ObjectNode trigger(int type) {
        ObjectNode trigger = Json.object();
        trigger.put("triggerType", type);
        trigger.put("taskActiveDateTime", "2024-05-01T08:30:00.000Z");
        return trigger;
    }

    private static List<Instant> starts(ObjectNode trigger, String from, String to) {
        return TaskOccurrences.ofTrigger(trigger, Instant.parse(from), Instant.parse(to), UTC);
    }

    @Test
    void recurringTriggersStartOnTheirDaysAtTheStartTime() {
        ObjectNode daily = trigger(TaskOccurrences.DAILY);
        daily.put("taskRecurDays", 2);
        // Every 2 days from 1 May gives 1 May and 3 May; 5 May is past the window end of 4 May
        // 00:00. Nothing falls in April because the trigger is not yet active then.
        assertEquals(List.of(Instant.parse("2024-05-01T08:30:00Z"), Instant.parse("2024-05-03T08:30:00Z")),
                starts(daily, "2024-04-01T00:00:00Z", "2024-05-04T00:00:00Z"));

        ObjectNode weekly = trigger(TaskOccurrences.WEEKLY);
        weekly.put("taskRecurWeeks", 2);
        weekly.put("taskDaysOfWeek", 2 | 32); // Monday and Friday
        // Every second week, counted from the week of 1 May. That week gives only Friday 3 May,
        // since its Monday, 29 April, is before the start. The next week is skipped, then 13 and
        // 17 May follow. 20 May at 08:30 is after the window end.
        assertEquals(List.of(Instant.parse("2024-05-03T08:30:00Z"), Instant.parse("2024-05-13T08:30:00Z"),
                Instant.parse("2024-05-17T08:30:00Z")), starts(weekly, "2024-05-01T00:00:00Z", "2024-05-20T00:00:00Z"));

        ObjectNode monthly = trigger(TaskOccurrences.MONTHLY);
        monthly.put("taskRecurMonths", 4 | 16); // March and May
        monthly.putArray("taskDaysOfMonth").add(15);
        // Day 15 in March and May gives 15 May 2024 and then 15 March 2025. May 2025 lies beyond
        // the window end of 1 April 2025.
        assertEquals(List.of(Instant.parse("2024-05-15T08:30:00Z"), Instant.parse("2025-03-15T08:30:00Z")),
                starts(monthly, "2024-05-01T00:00:00Z", "2025-04-01T00:00:00Z"));

        ObjectNode lastFriday = trigger(TaskOccurrences.MONTHLY_DOW);
        lastFriday.put("taskMonthOnWeek", 16);
        lastFriday.put("taskDaysOfWeek", 32);
        lastFriday.put("taskRecurMonths", 0);
        // Even with taskRecurMonths 0, a start is expected every month: 31 May and 28 June 2024,
        // the last Fridays of those months.
        assertEquals(List.of(Instant.parse("2024-05-31T08:30:00Z"), Instant.parse("2024-06-28T08:30:00Z")),
                starts(lastFriday, "2024-05-01T00:00:00Z", "2024-07-01T00:00:00Z"));
    }

    @Test
    void oneTimeRepeatingAndEndingTriggers() {
        ObjectNode once = trigger(TaskOccurrences.TIME);
        // A TIME trigger starts once, at its active date, however long the window.
        assertEquals(List.of(Instant.parse("2024-05-01T08:30:00Z")), starts(once, "2024-04-01T00:00:00Z", "2025-01-01T00:00:00Z"));

        ObjectNode repeated = trigger(TaskOccurrences.DAILY);
        repeated.put("taskRecurDays", 1);
        // The repeat values are sent as strings.
        repeated.put("taskRepeatFrequency", "15");
        repeated.put("taskRepeatDuration", "60");
        repeated.put("activeEndDateTimes", "2024-05-02T08:40:00.000Z");
        // Every 15 minutes for 60 minutes gives 08:30, 08:45, 09:00 and 09:15. 09:30 is not
        // included, so the duration end is exclusive. On 2 May, 08:30 still falls before the 08:40
        // end, but 08:45 does not.
        assertEquals(List.of(Instant.parse("2024-05-01T08:30:00Z"), Instant.parse("2024-05-01T08:45:00Z"),
                Instant.parse("2024-05-01T09:00:00Z"), Instant.parse("2024-05-01T09:15:00Z"),
                Instant.parse("2024-05-02T08:30:00Z")), starts(repeated, "2024-05-01T00:00:00Z", "2024-05-09T00:00:00Z"));
    }

    @Test
    void disabledAndUnscheduledTriggersStartNothingAndNextIsTheFirstStartAfter() {
        ObjectNode disabled = trigger(TaskOccurrences.DAILY);
        disabled.put("enabled", false);
        assertTrue(starts(disabled, "2024-05-01T00:00:00Z", "2024-06-01T00:00:00Z").isEmpty());
        // A trigger of type 0 starts nothing.
        assertTrue(starts(trigger(0), "2024-05-01T00:00:00Z", "2024-06-01T00:00:00Z").isEmpty());

        ObjectNode task = Json.object();
        ObjectNode daily = trigger(TaskOccurrences.DAILY);
        daily.put("taskRecurDays", 1);
        task.putArray("taskTriggers").add(daily);
        // A start exactly at the from instant is not counted, so the next start is the following
        // day.
        assertEquals(Instant.parse("2024-06-11T08:30:00Z"), TaskOccurrences.next(task, Instant.parse("2024-06-10T08:30:00Z"), UTC));
        task.put("enabled", false);
        // Disabling the task gives null even though its trigger is still enabled.
        assertNull(TaskOccurrences.next(task, Instant.parse("2024-06-10T08:30:00Z"), UTC));
    }
}
