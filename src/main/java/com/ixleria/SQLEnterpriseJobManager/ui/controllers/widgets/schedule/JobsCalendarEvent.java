/*
 * A ZK calendar event for the job schedule views, built either from explicit dates, colors and
 * text or from a job or task schedule item. The schedule-item constructors work out the end time
 * from the item's status and run duration. They serialize the chosen item to JSON with Jackson as
 * the event title and keep the passed item as the model. The style class starts as "z-calevent",
 * and any given class name is put in front of it, so getZclass returns both.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItemStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;

import java.util.Date;

import org.apache.log4j.Logger;
import org.zkoss.calendar.impl.SimpleCalendarEvent;

public class JobsCalendarEvent extends SimpleCalendarEvent {

	protected static final Logger LOG = Logger.getLogger(JobsCalendarEvent.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Default ZK style class; constructors that take a className turn "late" into "late
	 * z-calevent", and an empty or null name leaves it unchanged.
	 */
	private String zclass="z-calevent";
	/**
	 * Schedule item the event was built from; only the schedule-item constructors set it, so it
	 * stays null for the plain date constructors.
	 */
	private JobScheduleItem model;

	public JobsCalendarEvent(Date beginDate, Date endDate, String headerColor,
							 String contentColor, String title, String content, boolean locked) {
		setHeaderColor(headerColor);
		setContentColor(contentColor);
		// A null title, and a null or empty content, are skipped, so the inherited defaults stay
		// in place.
		if (title != null) {
			setTitle(title);
		}
		if (content != null && !content.isEmpty()) {
			setContent(content);
		}
		setBeginDate(beginDate);
		setEndDate(endDate);
		setLocked(locked);
	}
	
	public JobsCalendarEvent(JobScheduleItem jobSchedule, JobScheduleItem realJobSchedule, String className, boolean locked) {
		// When a real item is given, it is what gets serialized into the title, while timing and
		// model always come from jobSchedule.
		JobScheduleItem target = (realJobSchedule == null) ? jobSchedule : realJobSchedule;
		Date endTime = null;
        Date startTime = jobSchedule.getStartTime();
        if (jobSchedule.getStatus() == JobScheduleItemStatus.SCHEDULED || jobSchedule.getRunDuration() < 900) { //Ve la barrita de 15min solo si el Job esta en estado Scheduled o si el Run Duration es menor a 15 min
        	endTime = new Date(startTime.getTime() + 15 * 60 * 1000);
        } else {
        	// Run duration is in seconds: 1200 gives an end 1,200,000 ms (20 minutes) after the
        	// start.
        	endTime = new Date(startTime.getTime() + (jobSchedule.getRunDuration()*1000));
        } 
        
        setBeginDate(startTime);
		setEndDate(endTime);
		setLocked(locked);
		setModel(jobSchedule);

        ObjectWriter ow = new ObjectMapper().writer();
        String json;
		try {
			// The title carries the whole item as JSON rather than readable text; if serialization
			// fails it becomes the empty string.
			json = ow.writeValueAsString(target);
		} catch (JsonProcessingException e) {
			json = "";
			e.printStackTrace();
		}
        setTitle(json);
        if (className!=null && !(className.isEmpty())) {
        	this.zclass=className + " " +this.zclass;
        }	
	}

	public JobsCalendarEvent(TaskScheduleItem taskSchedule, TaskScheduleItem realTaskSchedule, String className, boolean locked) {
		TaskScheduleItem target = (realTaskSchedule == null) ? taskSchedule : realTaskSchedule;
		Date endTime = null;
		Date startTime = taskSchedule.getStartTime();
		if (taskSchedule.getStatus() == JobScheduleItemStatus.SCHEDULED || taskSchedule.getRunDuration() < 900) { //Ve la barrita de 15min solo si el Job esta en estado Scheduled o si el Run Duration es menor a 15 min
			endTime = new Date(startTime.getTime() + 15 * 60 * 1000);
		} else {
			endTime = new Date(startTime.getTime() + (taskSchedule.getRunDuration()*1000));
		}

		// This changes target before it is serialized, so the JSON holds the server name as
		// instanceName and the task name as jobName, the same fields a job event uses.
		target.setInstanceName(target.getServerName());
		target.setJobName(target.getTaskName());
		setBeginDate(startTime);
		setEndDate(endTime);
		setLocked(locked);
		// The task item is stored as the JobScheduleItem model, just as a job item would be.
		setModel(taskSchedule);

		ObjectWriter ow = new ObjectMapper().writer();
		String json;
		try {
			json = ow.writeValueAsString(target);
		} catch (JsonProcessingException e) {
			json = "";
			e.printStackTrace();
		}
		setTitle(json);
		if (className!=null && !(className.isEmpty())) {
			this.zclass=className + " " +this.zclass;
		}
	}

	public JobsCalendarEvent(Date beginDate, Date endDate, String className, String title, String content, boolean locked) {
		if (title != null) {
			setTitle(title);
		}
		if (content != null && !content.isEmpty()){
			setContent(content);
		}
		setBeginDate(beginDate);
		setEndDate(endDate);
		setLocked(locked);
		if (className!=null && !(className.isEmpty())) {
			this.zclass=className + " " +this.zclass;
		}
	}

	public JobsCalendarEvent(Date beginDate, Date endDate, String content, boolean locked) {
		setBeginDate(beginDate);
		setEndDate(endDate);
		setContent(content);
		setLocked(locked);
	}

	public JobsCalendarEvent(Date beginDate, Date endDate, String headerColor,
			 String contentColor, Boolean locked) { 	

		setHeaderColor(headerColor);
		setContentColor(contentColor);
		setBeginDate(beginDate);
		setEndDate(endDate);
		setLocked(locked);
	}

	public String getZclass() {
		return zclass;
	}

	public void setZclass(String zclass) {
		this.zclass = zclass;
	}

	public JobScheduleItem getModel() {
		return model;
	}
	
	public void setModel(JobScheduleItem model) {
		this.model = model;
	}
}
