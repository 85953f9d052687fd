/*
 * Wraps ZK's SimpleCalendarModel so a calendar model can start empty or be filled from a list of
 * JobsCalendarEvent items.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule;

import java.util.List;

import org.zkoss.calendar.impl.SimpleCalendarModel;

public class JobEventModel extends SimpleCalendarModel{

	private static final long serialVersionUID = 1L;
	public JobEventModel(){
		super();
	}
	
	public JobEventModel(List<JobsCalendarEvent> jobEventsForToday){
		super(jobEventsForToday);
	}
	
}
