// Stand-in for the ZK Calendar class org.zkoss.calendar.event.CalendarsEvent (add-on not served by any registry): only the members this project calls.
package org.zkoss.calendar.event;

import java.util.Date;

import org.zkoss.calendar.api.CalendarEvent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/**
 * Sent to the calendar when the user moves an event ({@link #ON_EVENT_UPDATE}, with the event and its new range)
 * or double-clicks a free time slot ({@link #ON_EVENT_CREATE}, with the slot's range and no event). The calendar
 * does not change its model itself; listeners do.
 */
public class CalendarsEvent extends Event {

	private static final long serialVersionUID = 1L;

	public static final String ON_EVENT_UPDATE = "onEventUpdate";
	public static final String ON_EVENT_CREATE = "onEventCreate";

	private final CalendarEvent calendarEvent;
	private final Date beginDate;
	private final Date endDate;

	public CalendarsEvent(String name, Component target, CalendarEvent calendarEvent, Date beginDate, Date endDate) {
		super(name, target);
		this.calendarEvent = calendarEvent;
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	public CalendarEvent getCalendarEvent() {
		return calendarEvent;
	}

	/** The new begin of a moved event, or the begin of the chosen slot. */
	public Date getBeginDate() {
		return beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * This calendar is drawn on the server and leaves no placeholder ("ghost") box behind after a gesture, so
	 * there is nothing to keep or remove: this call and {@link #clearGhost()} do nothing.
	 */
	public void stopClearGhost() {
	}

	/** Does nothing; see {@link #stopClearGhost()}. */
	public void clearGhost() {
	}
}
