// Stand-in for the ZK Calendar component org.zkoss.calendar.Calendars (add-on not served by any registry): only the members this project calls, plus the view and navigation settings its pages need.
package org.zkoss.calendar;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.zkoss.calendar.api.CalendarEvent;
import org.zkoss.calendar.api.CalendarModel;
import org.zkoss.calendar.event.CalendarsEvent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.DropEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SerializableEventListener;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A calendar drawn on the server with plain ZK components, in the first time zone added (or the server's when none
 * is).
 * <ul>
 * <li>Mold "default": {@link #getDays()} day columns (7 by default, starting on Sunday; any other count starts on
 * the current date) with 15-minute slots.</li>
 * <li>Mold "month": the weeks of the current date's month.</li>
 * </ul>
 * Navigation: {@link #setCurrentDate(Date)} (today is {@code setCurrentDate(new Date())}), {@link #nextPage()},
 * {@link #previousPage()}, {@link #setDays(int)}, {@link #setMold(String)}.
 * <p>
 * Unless read-only, the user can drag an unlocked event to another slot (day), whatever is drawn there, and the
 * calendar sends {@code onEventUpdate} with the event and its new range, or double-click a free slot and it sends
 * {@code onEventCreate} with the slot's range. The calendar never changes its model itself.
 * <p>
 * An event shows its content, else its title; a title holding a JSON object with a "jobName" (as the
 * console's job and task events carry) shows that name and its "instanceName". In the day columns, a
 * 15-minute slot in which more than {@value #MOST_PER_SLOT} events begin shows the first ones and a
 * "+n" button (its tooltip the slot's times, e.g. "09:00 - 09:15"); a click on it sends {@code onMoreJobs} with the slot's range as
 * {@code "y,M,d,h,m,s-y,M,d,h,m,s"} (month from 0, in the calendar's time zone, the end being the slot's
 * last second) to the {@code button.more-jobs-btn} components of the nearest enclosing component
 * holding one (the page's own, usually hidden, target of that event).
 * <p>
 * In a ZUL page: {@code <div use="org.zkoss.calendar.Calendars" days="1" readonly="true"/>}.
 */
public class Calendars extends Div {

	/**
	 * Unlike ZK Calendar, whose widget is drawn in the browser, this stub is a Div that rebuilds
	 * all of its children on the server in draw(). Every setter below clears that tree and builds
	 * it again.
	 */
	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_VIEW = "default";
	public static final String MONTH_VIEW = "month";

	private static final String DRAG_TYPE = "calendars-event";
	private static final String EVENT_ATTR = "calendars.event";
	private static final String SLOT_ATTR = "calendars.slot";
	private static final String COLUMN_ATTR = "calendars.column";
	private static final long MINUTE = 60000L;
	/**
	 * Slots are fixed at 15 minutes here. ZK Calendar instead divides each hour by its timeslots
	 * setting, which defaults to two (30-minute slots).
	 */
	private static final int SLOT_MINUTES = 15;
	private static final int SLOTS_PER_DAY = 24 * 60 / SLOT_MINUTES;
	private static final int SLOT_PX = 16;
	/** Events beginning in one slot of a day column shown at most, the last place going to the "+n" button. */
	public static final int MOST_PER_SLOT = 3;
	private static final String MORE_TARGETS = "button.more-jobs-btn";
	private static final ObjectMapper JSON = new ObjectMapper();

	private CalendarModel model;
	private final List<CalendarEvent> added = new ArrayList<>();
	private final List<CalendarEvent> removed = new ArrayList<>();
	private final Map<TimeZone, String> timeZones = new LinkedHashMap<>();
	private Date currentDate = new Date();
	private int days = 7;
	private String view = DEFAULT_VIEW;
	private boolean readonly;

	public Calendars() {
		setSclass("z-calendars");
		draw();
	}

	// ---------------------------------------------------------------- model

	public CalendarModel getModel() {
		return model;
	}

	/** Shows the model's events; events added or removed with the day-event methods are forgotten. */
	public void setModel(CalendarModel model) {
		// The model is read only when drawing and no listener is put on it. ZK Calendar redraws on
		// the model's data events, but here a change to the model shows only after the next call
		// that redraws.
		this.model = model;
		added.clear();
		removed.clear();
		draw();
	}

	/** Shows one more event, next to the model's, until the model is set again. */
	public void addDayEvent(CalendarEvent event) {
		removed.remove(event);
		added.add(event);
		draw();
	}

	/** Stops showing the event until the model is set again. */
	public void removeDayEvent(CalendarEvent event) {
		if (!added.remove(event)) {
			removed.add(event);
		}
		draw();
	}

	// ---------------------------------------------------------------- time zones

	/** The first time zone added, or the server's default when none is. Everything is shown in it. */
	public TimeZone getDefaultTimeZone() {
		return timeZones.isEmpty() ? TimeZone.getDefault() : timeZones.keySet().iterator().next();
	}

	public void addTimeZone(String label, TimeZone timeZone) {
		timeZones.put(timeZone, label);
		draw();
	}

	public boolean removeTimeZone(TimeZone timeZone) {
		boolean removedZone = timeZones.remove(timeZone) != null;
		if (removedZone) {
			draw();
		}
		return removedZone;
	}

	// ---------------------------------------------------------------- view and navigation

	public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
		draw();
	}

	public Date getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(Date currentDate) {
		this.currentDate = currentDate;
		draw();
	}

	public int getDays() {
		return days;
	}

	/** Number of day columns of the default mold, for example 1 or 7. */
	public void setDays(int days) {
		this.days = days;
		draw();
	}

	/**
	 * "default" (day columns) or "month". The calendar keeps the view itself and leaves the component's own mold
	 * (the one the browser draws it with) as it is, so {@link #getMold()} does not report the view.
	 */
	@Override
	public void setMold(String mold) {
		// In ZK Calendar, setMold changes the component's mold, so getMold returns "month". Here
		// the view is kept in a field, and any value other than "month" falls back to the day
		// columns.
		view = MONTH_VIEW.equals(mold) ? MONTH_VIEW : DEFAULT_VIEW;
		draw();
	}

	/** Moves on by the shown number of days, or by one month. */
	public void nextPage() {
		move(1);
	}

	public void previousPage() {
		move(-1);
	}

	private void move(int direction) {
		Calendar cal = calendar(currentDate);
		if (MONTH_VIEW.equals(view)) {
			cal.add(Calendar.MONTH, direction);
		} else {
			cal.add(Calendar.DAY_OF_MONTH, direction * days);
		}
		setCurrentDate(cal.getTime());
	}

	/** Start of the first day shown. */
	public Date getBeginDate() {
		Calendar cal = calendar(currentDate);
		startOfDay(cal);
		if (MONTH_VIEW.equals(view)) {
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
		} else if (days == 7) {
			// The week always starts on Sunday here. ZK Calendar takes the first day from
			// setFirstDayOfWeek, which this stub does not have.
			cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
		}
		return cal.getTime();
	}

	/** Start of the day after the last day shown. */
	public Date getEndDate() {
		Calendar cal = calendar(getBeginDate());
		cal.add(Calendar.DAY_OF_MONTH, MONTH_VIEW.equals(view) ? 7 * monthWeeks() : days);
		return cal.getTime();
	}

	private int monthWeeks() {
		Calendar first = calendar(currentDate);
		startOfDay(first);
		first.set(Calendar.DAY_OF_MONTH, 1);
		int leading = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		return (leading + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
	}

	// ---------------------------------------------------------------- drawing

	private List<CalendarEvent> shownEvents(Date begin, Date end) {
		List<CalendarEvent> events = new ArrayList<>();
		if (model != null) {
			for (CalendarEvent e : model.get(begin, end)) {
				if (!removed.contains(e)) {
					events.add(e);
				}
			}
		}
		for (CalendarEvent e : added) {
			if (overlaps(e, begin, end)) {
				events.add(e);
			}
		}
		events.sort(Comparator.comparing(CalendarEvent::getBeginDate));
		return events;
	}

	private static boolean overlaps(CalendarEvent e, Date begin, Date end) {
		return e.getBeginDate() != null && e.getEndDate() != null && e.getBeginDate().before(end)
				&& e.getEndDate().after(begin);
	}

	private void draw() {
		getChildren().clear();
		Date begin = getBeginDate();
		Date end = getEndDate();
		List<CalendarEvent> events = shownEvents(begin, end);
		if (MONTH_VIEW.equals(view)) {
			drawMonth(begin, events);
		} else {
			drawDays(begin, events);
		}
	}

	private void drawDays(Date begin, List<CalendarEvent> events) {
		TimeZone tz = getDefaultTimeZone();
		Date[] starts = new Date[days + 1];
		Calendar cal = calendar(begin);
		for (int d = 0; d <= days; d++) {
			starts[d] = cal.getTime();
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}

		Div header = div(this, "z-calendars-header", "display:flex;border-bottom:1px solid #ccc");
		String zoneLabel = timeZones.isEmpty() ? tz.getID() : timeZones.get(tz);
		label(div(header, "z-calendars-timezone", "width:50px;flex:none;font-size:10px;overflow:hidden"), zoneLabel);
		for (int d = 0; d < days; d++) {
			label(div(header, "z-calendars-day-of-week", "flex:1;text-align:center;border-left:1px solid #ddd"),
					format("EEE d MMM", starts[d]));
		}

		Div body = div(this, "z-calendars-body", "display:flex;overflow-y:auto;max-height:600px");
		Div gutter = div(body, "z-calendars-time", "width:50px;flex:none");
		for (int h = 0; h < 24; h++) {
			label(div(gutter, null, "height:" + (SLOT_PX * 60 / SLOT_MINUTES) + "px;font-size:10px;text-align:right;"
					+ "padding-right:4px;box-sizing:border-box;border-top:1px solid #ddd"), String.format("%02d:00", h));
		}
		Gesture gesture = new Gesture();
		for (int d = 0; d < days; d++) {
			Div column = div(body, "z-calendars-day", "flex:1;position:relative;border-left:1px solid #ddd;height:"
					+ (SLOTS_PER_DAY * SLOT_PX) + "px");
			if (!readonly) {
				// a drop anywhere in the column, on a slot or on another event, goes to the slot under it
				column.setAttribute(COLUMN_ATTR, starts[d]);
				column.setDroppable(DRAG_TYPE);
				column.addEventListener(Events.ON_DROP, gesture);
			}
			for (int k = 0; k < SLOTS_PER_DAY; k++) {
				Div slot = div(column, "z-calendars-slot", "position:absolute;left:0;right:0;top:" + (k * SLOT_PX)
						+ "px;height:" + SLOT_PX + "px;box-sizing:border-box;border-top:1px "
						+ (k % (60 / SLOT_MINUTES) == 0 ? "solid #ddd" : "dotted #f0f0f0"));
				if (!readonly) {
					slot.setAttribute(SLOT_ATTR, new Date(starts[d].getTime() + k * SLOT_MINUTES * MINUTE));
					slot.addEventListener(Events.ON_DOUBLE_CLICK, gesture);
				}
			}
			drawDayEvents(column, starts[d], starts[d + 1], events);
		}
	}

	/**
	 * Boxes for the parts of the events that fall in one day; overlapping boxes share the width. A slot in which
	 * more than MOST_PER_SLOT events begin keeps the first MOST_PER_SLOT - 1 and a "+n" box for the others.
	 */
	private void drawDayEvents(Div column, Date dayStart, Date dayEnd, List<CalendarEvent> events) {
		long slotMillis = SLOT_MINUTES * MINUTE;
		List<Box> boxes = new ArrayList<>();
		Map<Long, List<Box>> bySlot = new LinkedHashMap<>();
		for (CalendarEvent e : events) {
			if (overlaps(e, dayStart, dayEnd)) {
				long from = Math.max(e.getBeginDate().getTime(), dayStart.getTime());
				long to = Math.min(e.getEndDate().getTime(), dayEnd.getTime());
				Box box = new Box(e, from, Math.max(to, from + slotMillis), 0);
				boxes.add(box);
				bySlot.computeIfAbsent(dayStart.getTime() + (from - dayStart.getTime()) / slotMillis * slotMillis,
						k -> new ArrayList<>()).add(box);
			}
		}
		for (Map.Entry<Long, List<Box>> slot : bySlot.entrySet()) {
			List<Box> inSlot = slot.getValue();
			if (inSlot.size() > MOST_PER_SLOT) {
				boxes.removeAll(inSlot.subList(MOST_PER_SLOT - 1, inSlot.size()));
				boxes.add(new Box(null, slot.getKey(), slot.getKey() + slotMillis, inSlot.size() - MOST_PER_SLOT + 1));
			}
		}
		boxes.sort(Comparator.comparingLong(b -> b.from));
		// lanes: boxes sorted by begin; a cluster ends where no box of it reaches the next begin
		int clusterStart = 0;
		long clusterEnd = Long.MIN_VALUE;
		List<Long> laneEnds = new ArrayList<>();
		for (int i = 0; i <= boxes.size(); i++) {
			if (i == boxes.size() || boxes.get(i).from >= clusterEnd) {
				for (int j = clusterStart; j < i; j++) {
					drawDayEvent(column, boxes.get(j), laneEnds.size(), dayStart);
				}
				if (i == boxes.size()) {
					break;
				}
				clusterStart = i;
				laneEnds.clear();
			}
			Box b = boxes.get(i);
			int lane = 0;
			while (lane < laneEnds.size() && laneEnds.get(lane) > b.from) {
				lane++;
			}
			if (lane == laneEnds.size()) {
				laneEnds.add(b.to);
			} else {
				laneEnds.set(lane, b.to);
			}
			b.lane = lane;
			clusterEnd = Math.max(clusterEnd, b.to);
		}
	}

	private void drawDayEvent(Div column, Box b, int lanes, Date dayStart) {
		double top = (b.from - dayStart.getTime()) / (double) MINUTE * SLOT_PX / SLOT_MINUTES;
		double height = (b.to - b.from) / (double) MINUTE * SLOT_PX / SLOT_MINUTES;
		double width = 100.0 / lanes;
		String place = String.format(Locale.ROOT, "position:absolute;top:%.1fpx;height:%.1fpx;left:%.2f%%;width:%.2f%%;",
				top, height, width * b.lane, width);
		if (b.event == null) {
			Button more = new Button("+" + b.more);
			more.setSclass("z-calendars-more");
			more.setTooltiptext(format("HH:mm", new Date(b.from)) + " - " + format("HH:mm", new Date(b.to)));
			more.setStyle(place + "padding:0;min-height:0;font-size:10px;line-height:12px;box-sizing:border-box");
			String range = slotText(b.from) + "-" + slotText(b.to - 1000L);
			more.addEventListener(Events.ON_CLICK, (SerializableEventListener<Event>) event -> sendMoreJobs(range));
			column.appendChild(more);
			return;
		}
		CalendarEvent e = b.event;
		StringBuilder style = new StringBuilder(place);
		style.append("overflow:hidden;white-space:nowrap;box-sizing:border-box;font-size:11px;line-height:14px;");
		style.append("border:1px solid ").append(e.getHeaderColor() != null ? e.getHeaderColor() : "#999").append(';');
		if (e.getContentColor() != null) {
			style.append("background:").append(e.getContentColor()).append(';');
		}
		label(eventBox(column, e, style.toString()), format("HH:mm", e.getBeginDate()) + " " + text(e));
	}

	/** Sends onMoreJobs with the range to the targets of the nearest enclosing component holding any. */
	private void sendMoreJobs(String range) {
		for (Component holder = getParent(); holder != null; holder = holder.getParent()) {
			List<Component> targets = Selectors.find(holder, MORE_TARGETS);
			if (!targets.isEmpty()) {
				for (Component target : targets) {
					Events.postEvent(new Event("onMoreJobs", target, range));
				}
				return;
			}
		}
	}

	/** A time as "y,M,d,h,m,s", the month from 0, in the calendar's time zone. */
	private String slotText(long time) {
		Calendar cal = calendar(new Date(time));
		return cal.get(Calendar.YEAR) + "," + cal.get(Calendar.MONTH) + "," + cal.get(Calendar.DAY_OF_MONTH) + ","
				+ cal.get(Calendar.HOUR_OF_DAY) + "," + cal.get(Calendar.MINUTE) + "," + cal.get(Calendar.SECOND);
	}

	/** The part of an event drawn in one day column (event null: the "+more" box of a crowded slot). */
	private static final class Box {
		final CalendarEvent event;
		final long from;
		final long to;
		final int more;
		int lane;

		Box(CalendarEvent event, long from, long to, int more) {
			this.event = event;
			this.from = from;
			this.to = to;
			this.more = more;
		}
	}

	private void drawMonth(Date begin, List<CalendarEvent> events) {
		int weeks = monthWeeks();
		Calendar cal = calendar(begin);
		Div header = div(this, "z-calendars-header", "display:flex;border-bottom:1px solid #ccc");
		for (int d = 0; d < 7; d++) {
			label(div(header, "z-calendars-day-of-week", "flex:1;text-align:center"), format("EEE", cal.getTime()));
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		int month = calendar(currentDate).get(Calendar.MONTH);
		Gesture gesture = new Gesture();
		cal = calendar(begin);
		for (int w = 0; w < weeks; w++) {
			Div row = div(this, "z-calendars-week", "display:flex");
			for (int d = 0; d < 7; d++) {
				Date dayStart = cal.getTime();
				boolean inMonth = cal.get(Calendar.MONTH) == month;
				cal.add(Calendar.DAY_OF_MONTH, 1);
				Date dayEnd = cal.getTime();
				Div cell = div(row, "z-calendars-month-day", "flex:1;min-width:0;min-height:90px;border:1px solid #ddd;"
						+ "box-sizing:border-box;padding:2px" + (inMonth ? "" : ";background:#f7f7f7"));
				label(div(cell, "z-calendars-month-date", "text-align:right;font-size:11px" + (inMonth ? "" : ";color:#aaa")),
						format("d", dayStart));
				if (!readonly) {
					cell.setAttribute(SLOT_ATTR, dayStart);
					cell.setDroppable(DRAG_TYPE);
					cell.addEventListener(Events.ON_DROP, gesture);
					cell.addEventListener(Events.ON_DOUBLE_CLICK, gesture);
				}
				for (CalendarEvent e : events) {
					if (overlaps(e, dayStart, dayEnd)) {
						String style = "font-size:11px;white-space:nowrap;overflow:hidden;text-overflow:ellipsis"
								+ (e.getHeaderColor() != null ? ";color:" + e.getHeaderColor() : "");
						label(eventBox(cell, e, style), text(e));
					}
				}
			}
		}
	}

	private Div eventBox(Component parent, CalendarEvent e, String style) {
		// An event can only be dragged whole. There is no resize handle and no onEventEdit on a
		// click, both of which ZK Calendar provides.
		Div box = div(parent, e.getZclass(), style);
		box.setTooltiptext(text(e));
		box.setAttribute(EVENT_ATTR, e);
		if (!readonly && !e.isLocked()) {
			box.setDraggable(DRAG_TYPE);
		}
		return box;
	}

	/** The content, or the title when there is no content (the job and instance of a job event's JSON title). */
	private static String text(CalendarEvent e) {
		if (e.getContent() != null && !e.getContent().isEmpty()) {
			return e.getContent();
		}
		String title = e.getTitle() != null ? e.getTitle() : "";
		if (title.startsWith("{")) {
			try {
				JsonNode item = JSON.readTree(title);
				if (item.hasNonNull("jobName")) {
					String instance = item.path("instanceName").asText("");
					return item.get("jobName").asText() + (instance.isEmpty() ? "" : " (" + instance + ")");
				}
			} catch (java.io.IOException x) {
				// not JSON after all: shown as it is
			}
		}
		return title;
	}

	// ---------------------------------------------------------------- gestures

	/**
	 * Turns a drop on a day column (at the slot under the pointer) or a month day into onEventUpdate and a double
	 * click on a slot (day) into onEventCreate.
	 */
	private class Gesture implements EventListener<Event>, Serializable {

		private static final long serialVersionUID = 1L;

		@Override
		public void onEvent(Event event) {
			Component target = event.getTarget();
			while (target != null && target.getAttribute(SLOT_ATTR) == null && target.getAttribute(COLUMN_ATTR) == null) {
				target = target.getParent();
			}
			if (target == null) {
				return;
			}
			Date slot = (Date) target.getAttribute(SLOT_ATTR);
			if (slot == null) {
				int y = event instanceof DropEvent ? ((DropEvent) event).getY() : 0;
				int k = Math.max(0, Math.min(SLOTS_PER_DAY - 1, y / SLOT_PX));
				slot = new Date(((Date) target.getAttribute(COLUMN_ATTR)).getTime() + k * SLOT_MINUTES * MINUTE);
			}
			boolean month = MONTH_VIEW.equals(view);
			if (event instanceof DropEvent) {
				CalendarEvent moved = (CalendarEvent) ((DropEvent) event).getDragged().getAttribute(EVENT_ATTR);
				if (moved == null) {
					return;
				}
				long begin = slot.getTime();
				if (month) {
					// same time of day on the chosen day
					Calendar cal = calendar(moved.getBeginDate());
					startOfDay(cal);
					begin += moved.getBeginDate().getTime() - cal.getTimeInMillis();
				}
				long length = moved.getEndDate().getTime() - moved.getBeginDate().getTime();
				Events.postEvent(new CalendarsEvent(CalendarsEvent.ON_EVENT_UPDATE, Calendars.this, moved,
						new Date(begin), new Date(begin + length)));
			} else {
				Calendar cal = calendar(slot);
				cal.add(month ? Calendar.DAY_OF_MONTH : Calendar.MINUTE, month ? 1 : SLOT_MINUTES);
				Events.postEvent(new CalendarsEvent(CalendarsEvent.ON_EVENT_CREATE, Calendars.this, null, slot,
						cal.getTime()));
			}
		}
	}

	// ---------------------------------------------------------------- helpers

	private Calendar calendar(Date date) {
		// Dates are always computed and formatted with English here, whereas ZK Calendar follows
		// the current locale.
		Calendar cal = Calendar.getInstance(getDefaultTimeZone(), Locale.ENGLISH);
		cal.setTime(date);
		return cal;
	}

	private static void startOfDay(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	private String format(String pattern, Date date) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
		f.setTimeZone(getDefaultTimeZone());
		return f.format(date);
	}

	private static Div div(Component parent, String sclass, String style) {
		Div div = new Div();
		if (sclass != null) {
			div.setSclass(sclass);
		}
		if (style != null) {
			div.setStyle(style);
		}
		parent.appendChild(div);
		return div;
	}

	private static void label(Component parent, String text) {
		parent.appendChild(new Label(text));
	}
}
