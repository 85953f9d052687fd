// Stand-in for the ZK Calendar interface org.zkoss.calendar.api.CalendarEvent (add-on not served by any registry): only what this project and the stand-in calendar use.
package org.zkoss.calendar.api;

import java.util.Date;

/**
 * An event shown by {@link org.zkoss.calendar.Calendars}: the time range [begin, end), texts, colours, the CSS
 * class of its box, and whether the user may move it.
 */
public interface CalendarEvent {

	Date getBeginDate();

	Date getEndDate();

	String getTitle();

	String getContent();

	String getHeaderColor();

	String getContentColor();

	String getZclass();

	boolean isLocked();
}
