// Stand-in for the maker's framework class com.ixleria.ccl.datetimepicker.DateTimePicker (not served by any registry): only the members this project calls.
package com.ixleria.ccl.datetimepicker;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.zkoss.util.TimeZones;
import org.zkoss.zul.Datebox;

/**
 * A date and/or time picker (the format decides which parts are shown, e.g. "MM/dd/yyyy" or
 * "HH:mm") that shows its value in a joda-time zone. It is a Datebox, so {@link #getValue()},
 * {@link #setValue(java.util.Date)}, {@link #getFormat()} and the onChange event come from there.
 */
public class DateTimePicker extends Datebox {

    private static final long serialVersionUID = 1L;

    private DateTimeZone timezone;

    /**
     * The zone the value is shown in. Without one set, the zone of the current session.
     */
    public DateTimeZone getTimezone() {
        if (timezone != null) {
            return timezone;
        }
        TimeZone shown = getTimeZone();
        return DateTimeZone.forTimeZone(shown != null ? shown : TimeZones.getCurrent());
    }

    public void setTimezone(DateTimeZone timezone) {
        this.timezone = timezone;
        setTimeZone(timezone != null ? timezone.toTimeZone() : null);
    }

    /**
     * The value as a DateTime in this picker's zone, or null when empty.
     */
    public DateTime getValueAsDatetime() {
        return getValue() != null ? new DateTime(getValue(), getTimezone()) : null;
    }

    public void setValueAsDatetime(DateTime value) {
        setValue(value != null ? value.toDate() : null);
    }

    public boolean isEnable() {
        return !isDisabled();
    }

    public void setEnable(boolean enable) {
        setDisabled(!enable);
    }
}
