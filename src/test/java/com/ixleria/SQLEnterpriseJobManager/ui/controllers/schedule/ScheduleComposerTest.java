/*
 * Checks the two static helpers of ScheduleComposer that the calendar uses when a run is dropped
 * on it: droppedStartTime turns the drop instant into a start in the given time zone, and isInPast
 * compares a start with a given now.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Where a run dropped on the calendar starts, and when the drop is refused as being in the past. */
class ScheduleComposerTest {

    /**
     * Parses an ISO-8601 instant with a trailing Z, so the expected and actual Dates are compared
     * as exact milliseconds.
     */
    private static Date at(String instant) {
        return Date.from(Instant.parse(instant));
    }

    @Test
    void aDropStartsOnItsMinuteAndOneMinutePastAQuarterHourGoesBackToTheQuarter() {
        TimeZone kolkata = TimeZone.getTimeZone("Asia/Kolkata");
        // 10:16:40 in Kolkata is 04:46:40 UTC.
        assertEquals(at("2026-03-05T04:45:00Z"), ScheduleComposer.droppedStartTime(at("2026-03-05T04:46:40Z"), kolkata));
        // 04:47:59Z is 10:17:59 in Kolkata, two minutes past the quarter, so only the seconds are
        // dropped, giving 10:17:00; the seconds never round the minute up.
        assertEquals(at("2026-03-05T04:47:00Z"), ScheduleComposer.droppedStartTime(at("2026-03-05T04:47:59Z"), kolkata));
    }

    @Test
    void aStartBeforeNowIsInThePastAndNowItselfIsNot() {
        Date now = at("2026-03-05T10:00:00Z");
        assertTrue(ScheduleComposer.isInPast(at("2026-03-05T09:59:00Z"), now));
        // The comparison is strict: a start equal to now is not refused.
        assertFalse(ScheduleComposer.isInPast(now, now));
        assertFalse(ScheduleComposer.isInPast(at("2026-03-05T10:15:00Z"), now));
    }
}
