/*
 * Time helpers for the UI. They convert whole-unit durations between seconds, minutes, hours and
 * days through Joda single-field periods, format durations and dates as text, and re-express dates
 * in other time zones. They also wrap the time-zone list in a ZK list model. The generic
 * convert*To methods return an absent Optional for a target unit they do not handle. The typed
 * wrappers call get() only with units the matching switch handles, then unwrap the count. Every
 * method is static and no state is kept between calls.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.google.common.base.Optional;
import com.ixleria.SQLEnterpriseJobManager.domain.TimeUnit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import lombok.NonNull;

import org.joda.time.Days;
import org.joda.time.Minutes;
import org.joda.time.Period;
import org.joda.time.Seconds;
import org.joda.time.base.BaseSingleFieldPeriod;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelList;

public final class TimeUtil {

    public static Integer convertSecondsToMinutes(final int seconds) {

        // Joda's standard conversion truncates toward zero, so 119 seconds give 1 minute and
        // 172799 seconds give 1 day.
        Minutes minutes = (Minutes) convertSecondsTo(seconds, TimeUnit.MINUTES).get();
        return minutes.getMinutes();
    }

    public static Integer convertSecondsToDays(final int seconds) {

        Days days = (Days) convertSecondsTo(seconds, TimeUnit.DAYS).get();
        return days.getDays();
    }

    public static Integer convertMinutesToSeconds(final int minutes) {
        // Multiplies by 60, e.g. 5 minutes give 300 seconds; Joda checks the product for int
        // overflow and throws ArithmeticException if it does not fit.
        Seconds seconds = (Seconds) convertMinutesTo(minutes, TimeUnit.SECONDS).get();
        return seconds.getSeconds();
    }

    public static Integer convertDaysToSeconds(final int days) {
        // One day is 86400 seconds, so more than 24855 days no longer fits in an int and Joda
        // throws ArithmeticException.
        Seconds seconds = (Seconds) convertDaysTo(days, TimeUnit.SECONDS).get();
        return seconds.getSeconds();
    }

    public static Optional<BaseSingleFieldPeriod> convertSecondsTo(final int seconds,
                                                                   @NonNull final TimeUnit timeUnit) {
        BaseSingleFieldPeriod baseSingleFieldPeriod = null;

        // The same unit (SECONDS) and any unit not listed fall to default and yield an absent
        // Optional; calling get() on that throws IllegalStateException.
        switch (timeUnit) {
            case MINUTES:
                baseSingleFieldPeriod = Seconds.seconds(seconds).toStandardMinutes();
                break;
            case HOURS:
                baseSingleFieldPeriod = Seconds.seconds(seconds).toStandardHours();
                break;
            case DAYS:
                baseSingleFieldPeriod = Seconds.seconds(seconds).toStandardDays();
                break;
            default:
                baseSingleFieldPeriod = null;
                break;
        }

        return Optional.fromNullable(baseSingleFieldPeriod);
    }

    public static Optional<BaseSingleFieldPeriod> convertMinutesTo(final int minutes,
                                                                   @NonNull final TimeUnit timeUnit) {
        BaseSingleFieldPeriod baseSingleFieldPeriod = null;

        // Target units for minutes are HOURS, DAYS and SECONDS; MINUTES itself yields an absent
        // Optional.
        switch (timeUnit) {
            case HOURS:
                baseSingleFieldPeriod = Minutes.minutes(minutes).toStandardHours();
                break;
            case DAYS:
                baseSingleFieldPeriod = Minutes.minutes(minutes).toStandardDays();
                break;
            case SECONDS:
                baseSingleFieldPeriod = Minutes.minutes(minutes).toStandardSeconds();
                break;
            default:
                baseSingleFieldPeriod = null;
                break;
        }

        return Optional.fromNullable(baseSingleFieldPeriod);
    }

    public static Optional<BaseSingleFieldPeriod> convertDaysTo(final int days,
                                                                @NonNull final TimeUnit timeUnit) {
        BaseSingleFieldPeriod baseSingleFieldPeriod = null;

        // Target units for days are MINUTES, HOURS and SECONDS; DAYS itself yields an absent
        // Optional.
        switch (timeUnit) {
            case MINUTES:
                baseSingleFieldPeriod = Days.days(days).toStandardMinutes();
                break;
            case HOURS:
                baseSingleFieldPeriod = Days.days(days).toStandardHours();
                break;
            case SECONDS:
                baseSingleFieldPeriod = Days.days(days).toStandardSeconds();
                break;
            default:
                baseSingleFieldPeriod = null;
                break;
        }

        return Optional.fromNullable(baseSingleFieldPeriod);
    }

    public static String convertMilisecondsToHHMMSS(final long miliseconds) {

        // Every field is always printed with at least two digits and joined by colons;
        // milliseconds are not appended, so they are dropped.
        PeriodFormatter fmt = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendSeparator(":")
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendMinutes()
                .appendSeparator(":")
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendSeconds()
                .toFormatter();

        // A Period built from a millisecond count holds hours, minutes, seconds and millis but no
        // days. A duration beyond 24 hours therefore stays in hours, e.g. 90061000 ms prints as
        // 25:01:01 and 3723500 ms as 01:02:03.
        Period period = new Period(miliseconds);
        return fmt.print(period);
    }

    /**
     * Function to get the Date in Local Time zone
     *
     * @param currentDate
     * @return converted date
     */
    public static Date convertToLocaleDate(final Date currentDate, final TimeZone timeZone) {
        // This calendar reads the instant as wall-clock fields in the given zone. Those fields are
        // then copied into a default-zone calendar, so the returned Date shows the same wall clock
        // in the JVM zone. Example: 12:00 UTC with a UTC+2 zone and a UTC default gives a Date at
        // 14:00 UTC.
        Calendar mbCal = new GregorianCalendar(timeZone);
        mbCal.setTimeInMillis(currentDate.getTime());

        // get a calendar instance, which defaults to "now"
        Calendar cal = Calendar.getInstance();
        // copy the date and time fields as seen in the given time zone
        cal.set(Calendar.YEAR, mbCal.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, mbCal.get(Calendar.MONTH));
        cal.set(Calendar.DATE, mbCal.get(Calendar.DATE));
        cal.set(Calendar.HOUR_OF_DAY, mbCal.get(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, mbCal.get(Calendar.MINUTE));
        cal.set(Calendar.SECOND, mbCal.get(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, mbCal.get(Calendar.MILLISECOND));
        return cal.getTime();
    }

    /**
     * Function to convert from UTC date to string with time zone
     *
     * @param currentDate
     * @param timeZone
     * @return
     */
    public static String convertToStringForTimeZone(final Date currentDate, final TimeZone timeZone) {
        if (currentDate == null) {
            return "";
        }
        // The offset is taken at the current moment, not at currentDate. It only chooses between
        // two patterns that differ by a trailing space; the date itself is formatted in timeZone.
        final int difference = timeZone.getOffset((new Date().getTime()));
        final String dateTimeFormat = (difference == 0) ? "MMM d, yyyy hh:mm:ss a" : "MMM d, yyyy hh:mm:ss a ";
        final SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        sdf.setTimeZone(timeZone);
        final String newDate = sdf.format(currentDate);
        return newDate;
    }

    /**
     * Function to convert from UTC date to string with arbitrary time zone
     *
     * @param currentDate
     * @param difference
     * @return
     */
    public static String convertToStringForTimeZone(final Date currentDate, final int difference) {

        if (currentDate == null) {
            return "";
        }
        final String dateTimeFormat = (difference == 0) ? "MMM d, yyyy hh:mm:ss a" : "MMM d, yyyy hh:mm:ss a ";
        final SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        // The instant is shifted by difference milliseconds and then formatted in the JVM default
        // zone, since no zone is set on this formatter.
        final String newDate = sdf.format(new Date(currentDate.getTime() + (long) difference));

        // Example: 19800000 ms gives hours 5, padded to "+05", and minutes 30, so the suffix is
        // "(+05:30)". -3600000 gives -1, padded to "-01", so the suffix is "(-01:00)". Zero gives
        // "00".
        int hours = difference / (60 * 60 * 1000);
        String hoursString = hours + "";

        if (hours == 0) {
            hoursString = "0" + hoursString;
        } else if ((hours > 0) && (hoursString.length() < 2)) {
            hoursString = "+0" + hoursString;
        } else if ((hours < 0) && (hoursString.length() < 3)) {
            hoursString = "-0" + hoursString.substring(1);
        }

        String minutes;

        // The minutes are the remainder beyond whole hours, made positive and padded to two
        // digits.
        if ((Math.abs((difference % (60 * 60 * 1000)) / (60 * 1000)) < 10)) {
            minutes = "0" + Math.abs((difference % (60 * 60 * 1000)) / (60 * 1000)) + "";
        } else {
            minutes = Math.abs((difference % (60 * 60 * 1000)) / (60 * 1000)) + "";
        }

        final String newOffset = "(" + hoursString + ":" + minutes + ")";

        return newDate + newOffset;
    }

    /**
     * Returns the sorted time zones list.
     *
     * @return Sorted time zones list
     */
    public static ListModel<TimeZoneList.TimeZoneWithDisplayNames> getTimeZones() {
        final List<TimeZoneList.TimeZoneWithDisplayNames> list = TimeZoneList.getInstance().getTimeZones();
        // Wrapped in a ListModelList so that ZK list components can bind to it.
        return new ListModelList<TimeZoneList.TimeZoneWithDisplayNames>(list);
    }

    public static String getFormattedTimeZone(final String id) {
        final TimeZone tz = TimeZone.getTimeZone(id);
        // The raw offset ignores daylight saving time. Example: 19800000 ms becomes 19800 s, hour
        // 5 and minutes 30, giving "(UTC 05:30) id". A -3:30 zone prints as "(UTC -3:30)". An id
        // that Java does not recognize resolves to GMT and prints with 00:00.
        final int offset = tz.getRawOffset() / 1000;
        final int hour = offset / 3600;
        final int minutes = Math.abs((offset % 3600) / 60);
        final String timeZone = String.format("(UTC %02d:%02d) %s", hour, minutes, id);
        return timeZone;
    }

    public static String convertSecondsToTimeString(final int seconds) {
        // Hours are neither padded nor limited to 24, e.g. 3725 gives "1:02:05" and 90000 gives
        // "25:00:00".
        return String.format("%d:%02d:%02d", (seconds / 3600), ((seconds % 3600) / 60), (seconds % 60));
    }

    private TimeUtil() {
        //Non instantiable class
    }
}
