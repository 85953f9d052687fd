// Part of the core service stand-in (not the real service): the description of a job schedule.
package standin.coreservice;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a RemoteJobSchedule in words, from its SQL Agent fields (freq_type and the rest):
 * "Occurs every day at 8:30 AM. Schedule will be used starting on 5/1/2024." Times are written
 * as h:mm AM/PM, dates as M/d/yyyy.
 */
final class ScheduleText {

    private static final String[] DAYS = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
    private static final int NO_END_DATE = 99991231;

    private ScheduleText() {
    }

    static String describe(JsonNode schedule) {
        int type = schedule.path("freqType").asInt(0);
        int interval = schedule.path("freqInterval").asInt(0);
        int factor = Math.max(1, schedule.path("freqRecurrenceFactor").asInt(1));
        int startDate = schedule.path("activeStartDate").asInt(0);
        int endDate = schedule.path("activeEndDate").asInt(NO_END_DATE);
        int startTime = schedule.path("activeStartTime").asInt(0);
        String text;
        switch (type) {
        case 1:
            return "Occurs on " + date(startDate) + " at " + time(startTime) + ".";
        case 64:
            return "Start automatically when SQL Server Agent starts.";
        case 128:
            return "Start whenever the CPUs become idle.";
        case 4:
            text = "Occurs every " + every(Math.max(1, interval), "day");
            break;
        case 8:
            List<String> days = new ArrayList<>();
            for (int day = 0; day < 7; day++) {
                if ((interval & (1 << day)) != 0) {
                    days.add(DAYS[day]);
                }
            }
            text = "Occurs every " + every(factor, "week") + " on " + String.join(", ", days);
            break;
        case 16:
            text = "Occurs every " + every(factor, "month") + " on day " + interval + " of that month";
            break;
        case 32:
            text = "Occurs every " + every(factor, "month") + " on the " + relative(schedule.path("freqRelativeInterval").asInt(1))
                    + " " + relativeDay(interval) + " of that month";
            break;
        default:
            return "";
        }
        int subdayType = schedule.path("freqSubdayType").asInt(1);
        if (subdayType == 1) {
            text += " at " + time(startTime) + ".";
        } else {
            String unit = subdayType == 2 ? "second" : subdayType == 4 ? "minute" : "hour";
            text += " every " + every(Math.max(1, schedule.path("freqSubdayInterval").asInt(1)), unit) + " between "
                    + time(startTime) + " and " + time(schedule.path("activeEndTime").asInt(235959)) + ".";
        }
        text += " Schedule will be used starting on " + date(startDate);
        return text + (endDate > 0 && endDate < NO_END_DATE ? " and ending on " + date(endDate) + "." : ".");
    }

    private static String every(int count, String unit) {
        return count == 1 ? unit : count + " " + unit + "(s)";
    }

    private static String relative(int code) {
        switch (code) {
        case 2:
            return "second";
        case 4:
            return "third";
        case 8:
            return "fourth";
        case 16:
            return "last";
        default:
            return "first";
        }
    }

    private static String relativeDay(int code) {
        if (code >= 1 && code <= 7) {
            return DAYS[code - 1];
        }
        return code == 9 ? "weekday" : code == 10 ? "weekend day" : "day";
    }

    /** yyyymmdd as M/d/yyyy. */
    static String date(int yyyymmdd) {
        return (yyyymmdd / 100 % 100) + "/" + (yyyymmdd % 100) + "/" + (yyyymmdd / 10000);
    }

    /** hhmmss as h:mm AM/PM. */
    static String time(int hhmmss) {
        int hours = hhmmss / 10000;
        int minutes = hhmmss / 100 % 100;
        int twelve = hours % 12 == 0 ? 12 : hours % 12;
        return twelve + ":" + (minutes < 10 ? "0" : "") + minutes + (hours < 12 ? " AM" : " PM");
    }
}
