/*
 * Checks that getStartTimeGMTFormatted gives the GMT wall-clock time in a US short pattern, even
 * with the JVM default zone set elsewhere.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** The schedule list's Start Time (GMT) column shows the run's start in GMT, whatever zone the server runs in. */
class JobScheduleItemTest {

    @Test
    void startTimeIsShownInGmtOnAServerInAnotherZone() {
        // Both defaults are saved and restored in finally, so later tests in the same JVM keep the
        // zone and locale they started with.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // In New York the instant falls at 09:45 local, so output formatted in the local zone
        // would show up as a mismatch.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Locale.setDefault(Locale.US);
        try {
            JobScheduleItem item = new JobScheduleItem();
            item.setStartTime(Date.from(Instant.parse("2026-06-15T13:45:00Z")));
            // 13:45 UTC comes out as 01:45 PM in the month/day/two-digit-year, 12-hour pattern.
            assertEquals("06/15/26 01:45 PM", item.getStartTimeGMTFormatted());
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}
