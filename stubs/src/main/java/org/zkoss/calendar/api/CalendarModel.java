// Stand-in for the ZK Calendar interface org.zkoss.calendar.api.CalendarModel (add-on not served by any registry): only what this project and the stand-in calendar use.
package org.zkoss.calendar.api;

import java.util.Date;
import java.util.List;

public interface CalendarModel {

	/** The events that overlap [beginDate, endDate). */
	List<CalendarEvent> get(Date beginDate, Date endDate);
}
