package standin.coreservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Moving one run of a job schedule to another time, the moves the stand-in refuses, and the next start. */
class ScheduleAreaMoveTest {

    /**
     * at() and the area calls both use this zone, so expected and computed instants agree in
     * whatever zone the test runs.
     */
    private static final ZoneId ZONE = ZoneId.systemDefault();
    /**
     * A fixed clock makes "the past" certain: a move to 27 February is before it, and moves on 5
     * March are after it.
     */
    private static final Instant NOW = Instant.parse("2026-03-01T00:00:00Z");

    private final Store store = new Store("admin", "admin");
    private final ObjectNode schedule = Json.object().put("id", 1).put("instanceId", 7).put("name", "nightly")
            .put("enabled", true).put("freqType", 4).put("freqInterval", 1).put("freqSubdayType", 1)
            .put("activeStartDate", 20260101).put("activeStartTime", 20000);

    /**
     * JUnit Jupiter makes a new instance for each test method by default, so every test starts
     * from this seeded store. The job lists schedule 1 in scheduleIds, which links the job to the
     * schedule.
     */
    ScheduleAreaMoveTest() {
        store.schedules.put(1, schedule);
        ObjectNode job = Json.object().put("id", 2).put("name", "backup").put("instanceId", 7);
        job.putArray("scheduleIds").add(1);
        store.jobs.put(2, job);
    }

    private static Instant at(String date) {
        return java.time.LocalDateTime.parse(date).atZone(ZONE).toInstant();
    }

    /**
     * oldStartTime names the run being moved and startTime names its new time, both as ISO
     * instants. Instance 7 and schedule 1 match the seeded ones.
     */
    private void move(Instant from, Instant to) {
        ObjectNode item = Json.object().put("jobId", 2).put("oldStartTime", from.toString()).put("startTime", to.toString());
        ScheduleArea.move(store, 7, 1, item, NOW);
    }

    private List<Instant> starts(String from, String to) {
        return ScheduleArea.startsOf(store, 2, schedule, at(from), at(to), ZONE);
    }

    @Test
    void aMovedRunLeavesItsTimeForTheNewOneAndMovesAgainOrBack() {
        // In the window from 4 to 6 March, the 02:00 run of 5 March is expected to be gone and
        // 06:15 to stand in its place.
        move(at("2026-03-05T02:00:00"), at("2026-03-05T06:15:00"));
        assertEquals(List.of(at("2026-03-04T02:00:00"), at("2026-03-05T06:15:00"), at("2026-03-06T02:00:00")),
                starts("2026-03-04T00:00:00", "2026-03-06T23:59:59"));
        // The run moves on from 06:15 to 7 March. The window from 5 to 6 March now holds only 6
        // March at 02:00: neither 06:15 nor the original 02:00 comes back.
        move(at("2026-03-05T06:15:00"), at("2026-03-07T10:00:00"));
        assertEquals(List.of(at("2026-03-06T02:00:00")), starts("2026-03-05T00:00:00", "2026-03-06T23:59:59"));
        // Moving the run back to its own scheduled time is expected to leave no move record at
        // all.
        move(at("2026-03-07T10:00:00"), at("2026-03-05T02:00:00"));
        assertEquals(0, store.scheduleMoves.size());
    }

    @Test
    void theNextStartIsTheFirstToComeAMovedRunWhereItWasMovedAndNoneWhenDisabled() {
        // The start at the from instant itself is not counted, so after 4 March 02:00 the next
        // start is 5 March 02:00.
        assertEquals(at("2026-03-05T02:00:00"), ScheduleArea.nextStart(store, 2, schedule, at("2026-03-04T02:00:00"), ZONE));
        move(at("2026-03-05T02:00:00"), at("2026-03-05T06:15:00"));
        assertEquals(at("2026-03-05T06:15:00"), ScheduleArea.nextStart(store, 2, schedule, at("2026-03-04T02:00:00"), ZONE));
        // When the schedule is disabled, nextStart gives null even though a move is still held.
        schedule.put("enabled", false);
        assertNull(ScheduleArea.nextStart(store, 2, schedule, at("2026-03-04T02:00:00"), ZONE));
    }

    @Test
    void aMoveIntoThePastOrOfARunTheScheduleDoesNotHaveIsRefused() {
        assertThrows(Fault.class, () -> move(at("2026-03-05T02:00:00"), at("2026-02-27T02:00:00")));
        // No run is due at 03:00, because runs fall at 02:00, so the move is refused.
        assertThrows(Fault.class, () -> move(at("2026-03-05T03:00:00"), at("2026-03-05T04:00:00")));
        // Neither refused move leaves a record behind.
        assertEquals(0, store.scheduleMoves.size());
    }
}
