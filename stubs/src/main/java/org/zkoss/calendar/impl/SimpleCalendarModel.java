// Stand-in for the ZK Calendar class org.zkoss.calendar.impl.SimpleCalendarModel (add-on not served by any registry): only the members this project calls.
package org.zkoss.calendar.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.zkoss.calendar.api.CalendarEvent;
import org.zkoss.calendar.api.CalendarModel;

/**
 * A list of events. A calendar reads it when the model is set and whenever it redraws.
 */
public class SimpleCalendarModel implements CalendarModel, Serializable {

	private static final long serialVersionUID = 1L;

	private final List<CalendarEvent> events = new ArrayList<>();

	public SimpleCalendarModel() {
	}

	/** Takes any collection of events, such as a list of a subclass. */
	public SimpleCalendarModel(Collection<? extends CalendarEvent> events) {
		this.events.addAll(events);
	}

	public void clear() {
		events.clear();
	}

	@Override
	public List<CalendarEvent> get(Date beginDate, Date endDate) {
		List<CalendarEvent> result = new ArrayList<>();
		for (CalendarEvent e : events) {
			if (e.getBeginDate() != null && e.getEndDate() != null && e.getBeginDate().before(endDate)
					&& e.getEndDate().after(beginDate)) {
				result.add(e);
			}
		}
		return result;
	}
}
