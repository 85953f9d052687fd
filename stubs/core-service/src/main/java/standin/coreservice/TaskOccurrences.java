// Part of the core service stand-in (not the real service): when the triggers of a task start it.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The times a task's schedule triggers (TaskTrigger JSON) start it. A trigger starts at its
 * taskActiveDateTime (else its taskActiveDate and taskActiveTime) and ends at its
 * activeEndDateTimes, if any. One time (1): at its start. Daily (2): every taskRecurDays days.
 * Weekly (3): on the days of taskDaysOfWeek (Sunday 1, Monday 2, ... Saturday 64) every
 * taskRecurWeeks weeks, weeks starting on Sunday. Monthly (4): on the taskDaysOfMonth of the
 * months of taskRecurMonths (January 1, February 2, ... December 2048). Monthly on week days (5):
 * on the days of taskDaysOfWeek in the weeks of taskMonthOnWeek (first 1, second 2, third 4,
 * fourth 8, last 16) of those months. A trigger repeating every taskRepeatFrequency minutes does
 * so for taskRepeatDuration minutes (0: without end, which for a recurring trigger means until its
 * next day). Days count in the service's time zone.
 * Other triggers (events, log-on, start-up, idle, ...) and disabled ones start nothing at known times.
 */
final class TaskOccurrences {

    static final int TIME = 1;
    static final int DAILY = 2;
    static final int WEEKLY = 3;
    static final int MONTHLY = 4;
    static final int MONTHLY_DOW = 5;
    private static final int LAST_WEEK = 16;
    /** How far ahead the next start is looked for: recurring triggers repeat within a year. */
    private static final int DAYS_AHEAD = 800;

    private TaskOccurrences() {
    }

    /** The starts of an enabled task's enabled triggers in [from, to], in time order. */
    static List<Instant> between(JsonNode task, Instant from, Instant to, ZoneId zone) {
        List<Instant> starts = new ArrayList<>();
        if (Json.is(task, "enabled", false)) {
            return starts;
        }
        for (JsonNode trigger : task.path("taskTriggers")) {
            starts.addAll(ofTrigger(trigger, from, to, zone));
        }
        return new ArrayList<>(new TreeSet<>(starts));
    }

    /** The first start after the time given, or null. */
    static Instant next(JsonNode task, Instant after, ZoneId zone) {
        // The next two days first: a trigger repeating every few minutes has many starts in 800.
        for (int days : new int[] { 2, DAYS_AHEAD }) {
            List<Instant> starts = between(task, after.plusMillis(1), after.plus(days, ChronoUnit.DAYS), zone);
            if (!starts.isEmpty()) {
                return starts.get(0);
            }
        }
        return null;
    }

    static List<Instant> ofTrigger(JsonNode trigger, Instant from, Instant to, ZoneId zone) {
        TreeSet<Instant> starts = new TreeSet<>();
        int type = Json.integer(trigger, "triggerType", -1);
        Instant start = start(trigger, zone);
        if (Json.is(trigger, "enabled", false) || start == null || type < TIME || type > MONTHLY_DOW) {
            return new ArrayList<>();
        }
        Instant end = instant(Json.text(trigger, "activeEndDateTimes"));
        Instant last = end != null && end.isBefore(to) ? end : to;
        ZonedStart at = new ZonedStart(start, zone);
        LocalDate day = later(at.date, LocalDate.ofInstant(from, zone).minusDays(1));
        LocalDate lastDay = LocalDate.ofInstant(last, zone);
        for (; !day.isAfter(lastDay); day = day.plusDays(1)) {
            if (!startsOn(trigger, type, at.date, day)) {
                continue;
            }
            Instant base = LocalDateTime.of(day, at.time).atZone(zone).toInstant();
            Instant withoutEnd = type == TIME ? last : base.plus(1, ChronoUnit.DAYS);
            for (Instant time : repeats(trigger, base, from, last, withoutEnd)) {
                if (!time.isBefore(start) && !time.isBefore(from) && !time.isAfter(last)) {
                    starts.add(time);
                }
            }
            if (type == TIME) {
                break;
            }
        }
        return new ArrayList<>(starts);
    }

    /** Whether the trigger starts the task on this day, given the day it starts from. */
    private static boolean startsOn(JsonNode trigger, int type, LocalDate first, LocalDate day) {
        switch (type) {
        case TIME:
            return day.equals(first);
        case DAILY:
            return ChronoUnit.DAYS.between(first, day) % Math.max(1, Json.integer(trigger, "taskRecurDays", 1)) == 0;
        case WEEKLY:
            LocalDate firstWeek = first.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
            LocalDate week = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
            long weeks = ChronoUnit.WEEKS.between(firstWeek, week);
            return weeks % Math.max(1, Json.integer(trigger, "taskRecurWeeks", 1)) == 0
                    && (daysOfWeek(trigger) & dayBit(day)) != 0;
        case MONTHLY:
            if (!inMonths(trigger, day)) {
                return false;
            }
            for (JsonNode dayOfMonth : trigger.path("taskDaysOfMonth")) {
                if (dayOfMonth.asInt() == day.getDayOfMonth()) {
                    return true;
                }
            }
            return false;
        default:
            int weeksOfMonth = Json.integer(trigger, "taskMonthOnWeek", 0);
            int weekBit = 1 << ((day.getDayOfMonth() - 1) / 7);
            boolean lastWeek = day.getDayOfMonth() + 7 > day.lengthOfMonth();
            return inMonths(trigger, day) && (daysOfWeek(trigger) & dayBit(day)) != 0
                    && ((weeksOfMonth & weekBit & 15) != 0 || (lastWeek && (weeksOfMonth & LAST_WEEK) != 0));
        }
    }

    /** The start of a day's run and its repetitions from the first time up to the last. */
    private static List<Instant> repeats(JsonNode trigger, Instant base, Instant first, Instant last, Instant withoutEnd) {
        List<Instant> times = new ArrayList<>();
        times.add(base);
        long every = Json.integer(trigger, "taskRepeatFrequency", 0);
        if (every <= 0) {
            return times;
        }
        int duration = Json.integer(trigger, "taskRepeatDuration", 0);
        Instant until = duration > 0 ? base.plus(duration, ChronoUnit.MINUTES) : withoutEnd;
        // Repetitions before the first time are skipped rather than counted.
        long skipped = Math.max(1, (ChronoUnit.MINUTES.between(base, first) + every - 1) / every);
        for (Instant time = base.plus(skipped * every, ChronoUnit.MINUTES); time.isBefore(until) && !time.isAfter(last);
                time = time.plus(every, ChronoUnit.MINUTES)) {
            times.add(time);
        }
        return times;
    }

    private static boolean inMonths(JsonNode trigger, LocalDate day) {
        int months = Json.integer(trigger, "taskRecurMonths", 0);
        return months == 0 || (months & (1 << (day.getMonthValue() - 1))) != 0;
    }

    /** taskDaysOfWeek, else the sum of taskDaysOfWeeks. */
    private static int daysOfWeek(JsonNode trigger) {
        int days = Json.integer(trigger, "taskDaysOfWeek", 0);
        if (days == 0) {
            for (JsonNode day : trigger.path("taskDaysOfWeeks")) {
                days |= day.asInt();
            }
        }
        return days;
    }

    /** Sunday 1, Monday 2, ... Saturday 64. */
    private static int dayBit(LocalDate day) {
        return 1 << (day.getDayOfWeek().getValue() % 7);
    }

    private static LocalDate later(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    /** taskActiveDateTime, else taskActiveDate (yyyyMMdd) and taskActiveTime (HHmmss), or null. */
    static Instant start(JsonNode trigger, ZoneId zone) {
        Instant start = instant(Json.text(trigger, "taskActiveDateTime"));
        int date = Json.integer(trigger, "taskActiveDate", 0);
        if (start == null && date > 0) {
            int time = Json.integer(trigger, "taskActiveTime", 0);
            try {
                start = LocalDateTime.of(date / 10000, date / 100 % 100, date % 100, time / 10000, time / 100 % 100,
                        time % 100).atZone(zone).toInstant();
            } catch (RuntimeException x) {
                return null;
            }
        }
        return start;
    }

    /** An ISO-8601 time such as "2024-05-01T13:45:00.000Z", or null when empty or unreadable. */
    static Instant instant(String text) {
        try {
            return text == null || text.isEmpty() ? null : Instant.parse(text);
        } catch (DateTimeParseException x) {
            return null;
        }
    }

    private static final class ZonedStart {
        final LocalDate date;
        final LocalTime time;

        ZonedStart(Instant start, ZoneId zone) {
            LocalDateTime local = LocalDateTime.ofInstant(start, zone);
            date = local.toLocalDate();
            time = local.toLocalTime();
        }
    }
}
