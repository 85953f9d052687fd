/*
 * Extends the ZK Calendars component with shared schedule constants (display molds, day counts for
 * day and week views, durations in milliseconds, a pixel width and a list page size) and a
 * package-visible container Div; no behaviour of its own is defined here.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule;

import org.zkoss.calendar.Calendars;
import org.zkoss.zul.Div;

public class ExtCalendars extends Calendars  {

	private static final long serialVersionUID = 1L;
	public static final String DEFAULT_MOLD = "default";
	public static final String MONTH_MOLD = "month";
	public static final int NUM_DAYS_DAY_VIEW = 1;
	public static final int NUM_DAYS_WEEK_VIEW = 7;
	public static final int HOURS_BY_DAY = 24;
	/**
	 * 15 * 60 * 1000 is 900,000 ms, a quarter hour; CAL_SLOT_SIZE equals it, and CAL_SLOTS_BY_HOUR
	 * times it gives CAL_HOUR_SIZE (4 × 900,000 = 3,600,000). The non-final statics below can be
	 * reassigned by any caller.
	 */
	public static final int MIN_SIZE_EVENT = 15 * 60 * 1000;
	public static final int GET_BEFORE_EVENTS = 24;
	public static int CAL_HOUR_SIZE = 60 * 60 * 1000;
	public static int CAL_SLOT_SIZE = 15 * 60 * 1000;
	public static int EVT_MIN_WIDTH_PX = 48;
	public static int LIST_PAGE_SIZE = 100;
	public static int CAL_SLOTS_BY_HOUR = 4;
	public static int LIMIT = 60 * 60 * 1000;
		
	Div calendarContainer;
	
}
