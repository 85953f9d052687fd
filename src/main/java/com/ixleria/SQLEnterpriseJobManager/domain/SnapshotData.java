/*
 * Turns scheduled job items into points for a ZK chart model. Each item becomes one "Snapshot"
 * pair of start and end clock times, written as HHmm integers in the given time zone. Nothing is
 * added unless a time-zone id is given.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.zkoss.chart.model.DefaultXYModel;
import org.zkoss.chart.model.XYModel;

public class SnapshotData {
    public static XYModel getXYModel(List<JobScheduleItem> items, String idTimeZone) throws Exception {

        XYModel model = new DefaultXYModel();
        // Keeps points in the order the items arrive instead of letting the model sort them.
        model.setAutoSort(false);
        for (JobScheduleItem item : items) {
            // If anything in an item's conversion throws, the exception is swallowed, that item
            // adds no point, and the loop carries on with the next item.
            try {
                Date startTime = item.getStartTime();
                Date endTime = null;
                // "HHmm" turns a time into digits that parseInt reads as a number, for example
                // 09:30 becomes "0930" and then 930.
                SimpleDateFormat sdfWithTimeZone = new SimpleDateFormat("HHmm");
                // Scheduled or short runs are drawn with a minimum width of 15 minutes
                if (item.getStatus() == JobScheduleItemStatus.SCHEDULED || item.getRunDuration() < 900) {
                    endTime = new Date(startTime.getTime() + 15 * 60000);
                } else {
                    // Run duration is taken as seconds, so a 3600 run draws a one-hour bar. When a
                    // bar passes midnight, its end is smaller than its start: 23:50 plus 15
                    // minutes gives 5.
                    endTime = new Date(startTime.getTime() + item.getRunDuration() * 1000);
                }
                // With a null time-zone id the item is skipped entirely, so a null id yields an
                // empty model.
                if (idTimeZone != null) {
                    sdfWithTimeZone.setTimeZone(TimeZone.getTimeZone(idTimeZone));
                    int integerStartTime = Integer.parseInt(sdfWithTimeZone.format(startTime));
                    int integerEndTime = Integer.parseInt(sdfWithTimeZone.format(endTime));
                    model.addValue("Snapshot", integerStartTime, integerEndTime);
                }
            } catch(Exception e){

            }
        }
        return model;

    }

    public static String[] getCategories() {
        return new String[]{"Jan", "Feb", "Mar"};
    }

}
