/*
 * Makes a daily job at 10:35 and a job that repeats every 15 minutes from midnight. Today's next
 * run of the repeating job is dragged to an hour ago, which is refused and records no move.
 * Tomorrow's daily run is then dragged to 12:15 and confirmed, so it shows at 12:15 only and the
 * store holds one move for it.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;

/** Moving a run in the calendar: to a later time after the confirmation, never into the past. */
class ScheduleMoveTest extends ScheduleBrowserTest {

    @Test
    void aRunMovesToALaterTimeOnceConfirmedAndIsRefusedInThePast() throws Exception {
        LocalTime now = LocalTime.now(SERVER);
        // Today's next run and a slot an hour earlier must both be today.
        assumeTrue(now.isAfter(LocalTime.of(1, 30)) && now.isBefore(LocalTime.of(23, 15)));
        String instance = unique("MOVE");
        String daily = unique("Daily ");
        String frequent = unique("Often ");
        int instanceId = instance(instance);
        int dailyId = scheduledJob(daily, instanceId, LocalTime.of(10, 35), 0);
        // An every value of 15 makes the job repeat every 15 minutes from 00:00.
        int frequentId = scheduledJob(frequent, instanceId, LocalTime.of(0, 0), 15);

        openSchedule();
        range("0");
        ZonedDateTime quarter = ZonedDateTime.now(SERVER).withSecond(0).withNano(0);
        // Rounds down to the quarter hour and adds 15 minutes: 14:37 gives 37/15*15 = 30, so 14:30
        // plus 15 is 14:45, the repeating job's next run.
        ZonedDateTime next = quarter.withMinute(quarter.getMinute() / 15 * 15).plusMinutes(15);
        drag(runBox(run(next, SERVER, frequent, instance)), now.minusHours(1));
        assertTrue(pageText().contains("cannot be dragged and dropped into the past"), pageText());
        assertTrue(answer("OK"), pageText());
        // A refused drop must not reach the store as a move.
        assertEquals(0, moves(frequentId));

        button("nextButton");
        ZonedDateTime tomorrow = LocalDate.now(SERVER).plusDays(1).atStartOfDay(SERVER);
        // Tomorrow's 10:35 daily run is dropped on the 12:15 slot, which asks for confirmation
        // first.
        drag(runBox(run(tomorrow.plusHours(10).plusMinutes(35), SERVER, daily, instance)), LocalTime.of(12, 15));
        assertTrue(pageText().contains("is being rescheduled"), pageText());
        assertTrue(answer("Yes"), pageText());
        waitForLoad();
        assertTrue(runs().contains(run(tomorrow.plusHours(12).plusMinutes(15), SERVER, daily, instance)), runs().toString());
        assertFalse(runs().contains(run(tomorrow.plusHours(10).plusMinutes(35), SERVER, daily, instance)), runs().toString());
        assertEquals(1, moves(dailyId));
    }

    /** The runs of the job the stand-in holds as moved. */
    private static int moves(int jobId) throws Exception {
        // Counts the store's recorded moves whose jobId is this job's.
        return store().scheduleMoves.count(move -> move.path("jobId").asInt() == jobId);
    }
}
