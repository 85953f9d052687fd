/*
 * Orders time zones by their UTC offset at one fixed instant, so any daylight saving in effect at
 * that moment counts.
 */
package com.ixleria.SQLEnterpriseJobManager.helpers;

import java.util.Comparator;
import java.util.TimeZone;

public class TimeZoneComparator implements Comparator<TimeZone> {
	
	private long date;
	
	public TimeZoneComparator(long date){
		this.date = date;
	}
 
	@Override
	public int compare(TimeZone tz1, TimeZone tz2) {
		int tz1Offset = tz1.getOffset(date);
		int tz2Offset = tz2.getOffset(date);
		// Offsets stay under a day in milliseconds, so the difference fits in an int. Zones with
		// equal offsets compare as 0.
		return tz1Offset - tz2Offset;
	}
}
