// Stand-in for the ZK Calendar class org.zkoss.calendar.impl.SimpleCalendarEvent (add-on not served by any registry): only the members this project calls.
package org.zkoss.calendar.impl;

import java.io.Serializable;
import java.util.Date;

import org.zkoss.calendar.api.CalendarEvent;

public class SimpleCalendarEvent implements CalendarEvent, Serializable {

	private static final long serialVersionUID = 1L;

	private Date beginDate;
	private Date endDate;
	private String title;
	private String content;
	private String headerColor;
	private String contentColor;
	private String zclass = "z-calevent";
	private boolean locked;

	@Override
	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getHeaderColor() {
		return headerColor;
	}

	public void setHeaderColor(String headerColor) {
		this.headerColor = headerColor;
	}

	@Override
	public String getContentColor() {
		return contentColor;
	}

	public void setContentColor(String contentColor) {
		this.contentColor = contentColor;
	}

	@Override
	public String getZclass() {
		return zclass;
	}

	public void setZclass(String zclass) {
		this.zclass = zclass;
	}

	@Override
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
