/*
 * Puts two daily jobs, at 10:35 and 14:50, on a new instance. It reads tomorrow's runs in the day
 * view, next week's in the week view and next month's summaries in the month view. It then looks
 * at tomorrow's 14:50 run as it shows in two other time zones.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The runs of two scheduled jobs in the day, week and month views, and in other time zones. */
class ScheduleCalendarTest extends ScheduleBrowserTest {

    @Test
    void runsShowInTheDayWeekAndMonthViewsAndMoveWithTheTimeZone() throws Exception {
        String instance = unique("CAL");
        String first = unique("Nightly ");
        String second = unique("Noon ");
        int instanceId = instance(instance);
        scheduledJob(first, instanceId, LocalTime.of(10, 35), 0);
        scheduledJob(second, instanceId, LocalTime.of(14, 50), 0);
        // Tomorrow is used because today's run times may already have passed.
        ZonedDateTime tomorrow = LocalDate.now(SERVER).plusDays(1).atStartOfDay(SERVER);
        String firstRun = run(tomorrow.plusHours(10).plusMinutes(35), SERVER, first, instance);
        String secondRun = run(tomorrow.plusHours(14).plusMinutes(50), SERVER, second, instance);

        openSchedule();
        range("0");
        button("nextButton");
        List<String> day = runs();
        assertTrue(day.contains(firstRun) && day.contains(secondRun), day.toString());

        // Next week has no day past: each job runs on each of its seven days.
        range("1");
        button("nextButton");
        assertEquals(7, Collections.frequency(runs(), firstRun), runs().toString());
        assertEquals(7, Collections.frequency(runs(), secondRun), runs().toString());

        range("2");
        button("nextButton");
        // The month view shows summaries instead of single runs, and at least one of them ends
        // with Scheduled.
        assertTrue(runs().stream().anyMatch(text -> text.endsWith("Scheduled")), runs().toString());

        // Tomorrow in Kolkata (UTC+05:30) and in GMT.
        range("0");
        button("todayButton");
        for (String zone : new String[] { "Asia/Kolkata", "Etc/GMT" }) {
            zone(zone);
            button("todayButton");
            button("nextButton");
            // The day shown starts at midnight in that zone. The 14:50 server-time run is placed
            // on that day's server date and moved on a day if it falls before the start. With the
            // server zone at UTC, tomorrow starts in Kolkata at 18:30 UTC today; 14:50 today is
            // before that, so the run used is tomorrow at 14:50 UTC, which is 20:20 in Kolkata.
            ZonedDateTime tomorrowThere = LocalDate.now(ZoneId.of(zone)).plusDays(1).atStartOfDay(ZoneId.of(zone));
            ZonedDateTime secondStart = tomorrowThere.withZoneSameInstant(SERVER).toLocalDate().atTime(14, 50).atZone(SERVER);
            if (secondStart.isBefore(tomorrowThere)) {
                secondStart = secondStart.plusDays(1);
            }
            assertTrue(runs().contains(run(secondStart, ZoneId.of(zone), second, instance)), zone + ": " + runs());
        }
    }
}
