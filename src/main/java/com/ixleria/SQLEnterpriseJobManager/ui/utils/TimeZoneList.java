/*
 * Builds a single, shared list of every time zone the JVM knows, once, when the class is loaded.
 * Offsets are taken at that moment, so the order does not follow daylight-saving changes made
 * later.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.helpers.TimeZoneComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The time zones the UI offers, ordered by their current offset from UTC and then by id.
 */
public final class TimeZoneList {

    /**
     * Created eagerly, so the list is ready before the first getInstance.
     */
    private static final TimeZoneList INSTANCE = new TimeZoneList();

    private final List<TimeZoneWithDisplayNames> timeZones;

    private TimeZoneList() {
        List<TimeZone> zones = new ArrayList<TimeZone>();
        for (String id : TimeZone.getAvailableIDs()) {
            zones.add(TimeZone.getTimeZone(id));
        }
        final TimeZoneComparator byOffset = new TimeZoneComparator(System.currentTimeMillis());
        Collections.sort(zones, (first, second) -> {
            int order = byOffset.compare(first, second);
            // Zones with the same offset are ordered by id, so the list order is stable.
            return order != 0 ? order : first.getID().compareTo(second.getID());
        });
        List<TimeZoneWithDisplayNames> list = new ArrayList<TimeZoneWithDisplayNames>();
        for (TimeZone zone : zones) {
            // The display name comes from TimeUtil.getFormattedTimeZone for the zone id.
            list.add(new TimeZoneWithDisplayNames(zone.getID(), TimeUtil.getFormattedTimeZone(zone.getID()), zone));
        }
        // Unmodifiable because one instance serves every caller.
        timeZones = Collections.unmodifiableList(list);
    }

    public static TimeZoneList getInstance() {
        return INSTANCE;
    }

    public List<TimeZoneWithDisplayNames> getTimeZones() {
        return timeZones;
    }

    /**
     * A time zone with its id and the name shown for it, e.g. "(UTC 05:30) Asia/Kolkata".
     */
    @Data
    @AllArgsConstructor
    public static class TimeZoneWithDisplayNames {
        private String id;
        private String displayName;
        private TimeZone timeZone;
    }
}
