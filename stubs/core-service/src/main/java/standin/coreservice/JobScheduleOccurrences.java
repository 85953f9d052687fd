// Part of the core service stand-in (not the real service): when a SQL Agent job schedule starts its jobs.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/**
 * The times a RemoteJobSchedule (its SQL Agent fields, as ScheduleText reads them) starts its jobs,
 * in the server's time zone, between its activeStartDate and activeEndDate (yyyymmdd).
 * One time (freqType 1): on its start date at activeStartTime. Daily (4): every freqInterval days
 * from the start date. Weekly (8): on the days of freqInterval (Sunday 1, Monday 2, ... Saturday 64)
 * every freqRecurrenceFactor weeks, weeks starting on Sunday. Monthly (16): on day freqInterval every
 * freqRecurrenceFactor months (none in months without that day). Monthly relative (32): on the
 * freqRelativeInterval (first 1, second 2, third 4, fourth 8, last 16) freqInterval (Sunday 1 ...
 * Saturday 7, day 8, weekday 9, weekend day 10) every freqRecurrenceFactor months. Within a day it
 * starts once at activeStartTime (freqSubdayType 1), or every freqSubdayInterval seconds (2),
 * minutes (4) or hours (8) from activeStartTime up to activeEndTime (hhmmss). Schedules started by
 * the agent or by idle CPUs (64, 128), and disabled ones, start nothing at known times.
 */
final class JobScheduleOccurrences {

    static final int ONE_TIME = 1;
    static final int DAILY = 4;
    static final int WEEKLY = 8;
    static final int MONTHLY = 16;
    static final int MONTHLY_RELATIVE = 32;
    private static final int NO_END_DATE = 99991231;
    private static final int LAST = 16;

    private JobScheduleOccurrences() {
    }

    /** The starts of an enabled schedule in [from, to], in time order. */
    static List<Instant> between(JsonNode schedule, Instant from, Instant to, ZoneId zone) {
        List<Instant> starts = new ArrayList<>();
        int type = Json.integer(schedule, "freqType", 0);
        LocalDate first = date(Json.integer(schedule, "activeStartDate", 0));
        LocalDate lastDate = date(Json.integer(schedule, "activeEndDate", NO_END_DATE));
        if (!Json.is(schedule, "enabled", true) || first == null || to.isBefore(from)) {
            return starts;
        }
        LocalDate day = later(first, LocalDate.ofInstant(from, zone));
        LocalDate lastDay = LocalDate.ofInstant(to, zone);
        if (lastDate != null && lastDate.isBefore(lastDay)) {
            lastDay = lastDate;
        }
        for (; !day.isAfter(lastDay); day = day.plusDays(1)) {
            if (!startsOn(schedule, type, first, day)) {
                continue;
            }
            for (LocalTime time : times(schedule, type)) {
                Instant start = LocalDateTime.of(day, time).atZone(zone).toInstant();
                if (!start.isBefore(from) && !start.isAfter(to)) {
                    starts.add(start);
                }
            }
        }
        return starts;
    }

    /** Whether the schedule starts its jobs on this day, given the day it starts from. */
    static boolean startsOn(JsonNode schedule, int type, LocalDate first, LocalDate day) {
        int interval = Json.integer(schedule, "freqInterval", 0);
        int factor = Math.max(1, Json.integer(schedule, "freqRecurrenceFactor", 1));
        switch (type) {
        case ONE_TIME:
            return day.equals(first);
        case DAILY:
            return ChronoUnit.DAYS.between(first, day) % Math.max(1, interval) == 0;
        case WEEKLY:
            LocalDate firstWeek = first.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
            LocalDate week = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
            return ChronoUnit.WEEKS.between(firstWeek, week) % factor == 0
                    && (interval & (1 << (day.getDayOfWeek().getValue() % 7))) != 0;
        case MONTHLY:
            return months(first, day) % factor == 0 && day.getDayOfMonth() == interval;
        case MONTHLY_RELATIVE:
            return months(first, day) % factor == 0 && isRelativeDay(schedule, interval, day);
        default:
            return false;
        }
    }

    private static long months(LocalDate first, LocalDate day) {
        return ChronoUnit.MONTHS.between(first.withDayOfMonth(1), day.withDayOfMonth(1));
    }

    /** Whether the day is the n-th (or last) of the days of its month of the kind freqInterval names. */
    private static boolean isRelativeDay(JsonNode schedule, int kind, LocalDate day) {
        if (!isKind(kind, day)) {
            return false;
        }
        int ordinal = 0;
        boolean last = true;
        for (LocalDate other = day.withDayOfMonth(1); !other.isAfter(day.withDayOfMonth(day.lengthOfMonth())); other = other.plusDays(1)) {
            if (isKind(kind, other)) {
                if (!other.isAfter(day)) {
                    ordinal++;
                } else {
                    last = false;
                }
            }
        }
        int relative = Json.integer(schedule, "freqRelativeInterval", 1);
        return relative == LAST ? last : relative == 1 << (ordinal - 1);
    }

    private static boolean isKind(int kind, LocalDate day) {
        int dayOfWeek = day.getDayOfWeek().getValue() % 7 + 1;
        boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
        switch (kind) {
        case 8:
            return true;
        case 9:
            return !weekend;
        case 10:
            return weekend;
        default:
            return dayOfWeek == kind;
        }
    }

    /** The times of day the schedule starts at on a day it runs. */
    private static List<LocalTime> times(JsonNode schedule, int type) {
        List<LocalTime> times = new ArrayList<>();
        LocalTime start = time(Json.integer(schedule, "activeStartTime", 0));
        int subdayType = Json.integer(schedule, "freqSubdayType", 1);
        long seconds = subdayType == 2 ? 1 : subdayType == 4 ? 60 : subdayType == 8 ? 3600 : 0;
        if (type == ONE_TIME || seconds == 0) {
            times.add(start);
            return times;
        }
        seconds *= Math.max(1, Json.integer(schedule, "freqSubdayInterval", 1));
        int end = time(Json.integer(schedule, "activeEndTime", 235959)).toSecondOfDay();
        for (long at = start.toSecondOfDay(); at <= end; at += seconds) {
            times.add(LocalTime.ofSecondOfDay(at));
        }
        return times;
    }

    /** yyyymmdd as a date, or null when it is none (0 or unreadable). */
    static LocalDate date(int yyyymmdd) {
        try {
            return yyyymmdd <= 0 ? null : LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100);
        } catch (RuntimeException x) {
            return null;
        }
    }

    private static LocalTime time(int hhmmss) {
        return LocalTime.of(Math.min(23, hhmmss / 10000), hhmmss / 100 % 100 % 60, hhmmss % 100 % 60);
    }

    private static LocalDate later(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }
}
