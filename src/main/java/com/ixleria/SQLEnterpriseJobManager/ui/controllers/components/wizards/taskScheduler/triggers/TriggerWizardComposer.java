/*
 * Runs a one-tab ZK wizard popup that builds a single task trigger and stores it in a parent list.
 * The constructor reads the machine name from the execution's argument map, and the tab's form
 * state lives in the model registered as "GENERAL TRIGGERE". validate runs the superclass checks
 * and then that model's checks. saveData asks the model to build a TaskTrigger, writes a readable
 * summary into it through setTriggerDetails, then adds it to or replaces it in the parent
 * composer's "TRIGGER LIST" model, depending on currentMode. Callers set the mode and, for edits,
 * the current trigger before saving.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.triggers;

import com.ixleria.SQLEnterpriseJobManager.domain.DayOfTheWeek;
import com.ixleria.SQLEnterpriseJobManager.domain.DurationTime;
import com.ixleria.SQLEnterpriseJobManager.domain.MonthOfTheYear;
import com.ixleria.SQLEnterpriseJobManager.domain.RepeatTimes;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTrigger;
import com.ixleria.SQLEnterpriseJobManager.domain.WhichsWeek;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

@AfterCompose(superclass = true)
public class TriggerWizardComposer extends IxleriaWizardComposer {
	protected static final Logger log =  Logger.getLogger(TriggerWizardComposer.class);
	private static final long serialVersionUID = 1L;
	/**
	 * ZUL page loaded as the wizard's only tab, passed to the WizardConfig built in
	 * getAvailableWizardConfigList.
	 */
	private static final String GENERAL_ZUL = "components/wizards/taskSchedulers/triggers/trigger-wizard-general.zul";
	static final String ADD_MODE = "New";

	static final String EDIT_MODE = "Edit";
	Session session  = Sessions.getCurrent();
	/**
	 * Parsed while the composer is constructed, so the session attribute must be present and
	 * numeric. A missing attribute throws NullPointerException from toString, and non-numeric text
	 * throws NumberFormatException.
	 */
	Integer clientOffset  = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
	/**
	 * Starts empty, so saveData neither adds nor replaces a trigger until setCurrentMode supplies
	 * ADD_MODE or EDIT_MODE.
	 */
	String currentMode = "";

	private String mainClassName = "task-trigger-popup";
	private TaskTrigger currentTaskTrigger;
	public String serverName = null;
	public String machineName = null;

	public TriggerWizardComposer() {

		super.setShowTipsOne(true);
		Integer key = 1;
		Map<?, ?> params = new HashMap<>();
		Executions.getCurrent().getArg().size();
		Executions.getCurrent().getArg().containsKey(key);
		// The argument map comes from the execution that created this composer. The value stored
		// under Integer key 1 becomes machineName, which stays null when that key is absent.
		params = Executions.getCurrent().getArg();
		machineName = (String) params.get(key);
	}
	
	@Override
	public void doAfterCompose(IxleriaTabbedWizard comp) throws Exception {
		super.doAfterCompose(comp);
		comp.getWizardPanel().setWidth("720px");
	}
    @Override
	public List<WizardConfig> getAvailableWizardConfigList() {
    	// Only one tab is returned, so the wizard has a single page built from GENERAL_ZUL.
    	final WizardConfig tabGeneral = 
    			new WizardConfig("Add Task Wizard - Add Trigger", GENERAL_ZUL,
				Arrays.asList("Specify the SQL Server jobs you want to register with SQL Job Manager for monitoring. \nSeparate multiple instances with a semicolon.\n" + 
						"Use the Browse button to get a list of instance names discovered by the SQL Job Manager service."));
		final List<WizardConfig> tabsList = new ArrayList<WizardConfig>();
		tabsList.add(tabGeneral);
		return tabsList;
	}



	public void setCurrentTaskTrigger(TaskTrigger currentTaskTrigger) {
		this.currentTaskTrigger = currentTaskTrigger;
		// Hands the trigger to the general-tab model so its form reflects the trigger being
		// edited. The key must match exactly the one used in validate and saveData, and a null
		// lookup result makes the next call throw.
		final TriggerGeneralModel triggerGeneral = (TriggerGeneralModel) ((TriggerGeneralModel) getModels().get("GENERAL TRIGGERE"));
		triggerGeneral.setCurrentTaskTrigger(currentTaskTrigger);
	}

	@Override
	public void onFinish() {
		validate();
	}

	@Override
	public void validate()
	{
		// Superclass checks run first, then the general tab's own field checks.
		super.validate();
		final TriggerGeneralModel triggerGeneral = (TriggerGeneralModel) ((TriggerGeneralModel) getModels().get("GENERAL TRIGGERE"));
		triggerGeneral.validate();
	}
	@Override
	public void saveData(){

		super.saveData();
		// The list being changed belongs to the parent composer, not this wizard.
		final TriggerListModel triggerListModel = (TriggerListModel) getFatherComposer().getModels().get("TRIGGER LIST");

		final TriggerGeneralModel triggerGeneral =  (TriggerGeneralModel) ((TriggerGeneralModel) getModels().get("GENERAL TRIGGERE"));

		// The general model turns its current form state into a new TaskTrigger object.
		TaskTrigger taskTrigger = triggerGeneral.setupTrigger();

		// The summary is computed before the null check below, so a null result from setupTrigger
		// fails on this line.
		taskTrigger.setDetails(setTriggerDetails(taskTrigger));

		if(taskTrigger != null) {

			List<TaskTrigger> triggerList = triggerListModel.getTriggersList();

			if (taskTrigger.getTaskID() == null)
			{
				// A trigger without a task ID gets 0 before it enters the list.
				taskTrigger.setTaskID(0);				
			}								
			if (currentMode.equals(ADD_MODE)) {
				triggerListModel.getTriggersList().add(taskTrigger);
			}
			else if (currentMode.equals(EDIT_MODE)) {

				// indexOf matches through TaskTrigger.equals. If the edited trigger is not found,
				// index is -1 and set throws IndexOutOfBoundsException.
				int index = triggerList.indexOf(getCurrentTaskTrigger());
				triggerListModel.getTriggersList().set(index, taskTrigger);
			}
		}
		// The list UI is refreshed and the popup closed in every mode, including when no list
		// change was made.
		triggerListModel.updateModelUi();
		closeWindow();
	}

	/**
	 * Builds the summary text in three stages. A switch on the trigger type key picks a
	 * type-specific phrase. A repetition suffix is added when a repeat frequency or duration is
	 * set. An expiry suffix is added for end dates before year 9998. For example, a daily trigger
	 * at 14:05 recurring every 3 days yields "At 02:05 PM every 3 days".
	 */
	public String setTriggerDetails(TaskTrigger taskTrigger) {
		String details = "";
		switch (taskTrigger.getTriggerType().getKey())
		{
		case 0:// on event
			details = "On event - Log: "+ taskTrigger.getLog();
			if (taskTrigger.getSource() != null) {
				details = details + " Source: " + taskTrigger.getSource();
			}
			break;
		case 1:// one time
		{
			details = setTimeToString(taskTrigger);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(taskTrigger.getTaskActiveDateTime());
			// Calendar.MONTH is zero-based, so March (2) prints as 3. Day and month are not
			// zero-padded, giving M/D/YYYY.
			details = details+ " on "+  (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE) + "/" + calendar.get(Calendar.YEAR);

			break;
		}
		case 2:// daily

			details = setTimeToString(taskTrigger);
			// A recurrence of 1 prints "day"; any other count prints "N days".
			details =details+ " every "+ (taskTrigger.getTaskRecurDays() == 1 ? "day" : taskTrigger.getTaskRecurDays() + " days");
			break;
		case 3:// weekly
		{
			details = setTimeToString(taskTrigger);
			details += " every ";
			String week = "";
			// Weekdays come from the DayOfTheWeek list when it is present. Otherwise they come
			// from the integer bitmask.
			if(taskTrigger.getTaskDaysOfWeeks() != null)
			{
				for (DayOfTheWeek weekDay : taskTrigger.getTaskDaysOfWeeks()) {

					if (weekDay == DayOfTheWeek.MONDAY) {
						week += "MONDAY ";
					}
					if (weekDay == DayOfTheWeek.TUESDAY) {
						week +=  "TUESDAY ";
					}
					if (weekDay == DayOfTheWeek.WEDNESDAY) {
						week +=  "WEDNESDAY ";
					}
					if (weekDay == DayOfTheWeek.THURSDAY) {
						week +=  "THURSDAY ";
					}
					if (weekDay == DayOfTheWeek.FRIDAY) {
						week +=  "FRIDAY ";
					}
					if (weekDay == DayOfTheWeek.SATURDAY) {
						week +=  "SATURDAY ";
					}
					if (weekDay == DayOfTheWeek.SUNDAY) {
						week +=  "SUNDAY ";
					}
				}
			} else {
				// A mask of 0 adds no day names, leaving "every " followed directly by the
				// recurrence text.
				if (taskTrigger.getTaskDaysOfWeek() != 0) {
					// bit mask: bit 0 is Sunday through bit 6 Saturday
					Integer freqInterval = taskTrigger.getTaskDaysOfWeek();
					int index = 0;
					// Each test checks bit index, then the post-increment moves to the next bit.
					// The right side uses index-1, so it compares against the same bit just
					// tested. For example, mask 34 (binary 100010) sets bits 1 and 5 and yields
					// "MONDAY FRIDAY ".
					if ((1 << index++ & freqInterval) == 1 << (index -1))
						week +=  "SUNDAY ";
					if ((1 << index++ & freqInterval) == 1 << (index -1))
						week +=  "MONDAY ";
					if ((1 << index++ & freqInterval) == 1 << (index -1))
						week +=  "TUESDAY ";
					if ((1 << index++ & freqInterval) == 1 << (index -1))
						week +=  "WEDNESDAY ";
					if ((1 << index++ & freqInterval) == 1 << (index -1))
						week +=  "THURSDAY ";
					if ((1 << index++ & freqInterval) == 1 << (index -1))
						week +=  "FRIDAY ";
					// This last test does not increment, so index is 6 on both sides.
					if ((1 << index & freqInterval) == 1 << index)
						week +=  "SATURDAY ";
				}
			}
			details += week;
			// Any value of 1 or less reads as weekly.
			if(taskTrigger.getTaskRecurWeeks() >1) {
				details += " every " + taskTrigger.getTaskRecurWeeks() + " weeks," ;
			} else {
				details += " of every week,";
				
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(taskTrigger.getTaskActiveDateTime());
			details = details+" Starting "  + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE) + "/" + calendar.get(Calendar.YEAR);

			break;
		}
		case 4:// monthly
		{
			// Falls back to JANUARY when no MonthOfTheYear key equals taskRecurMonths.
			MonthOfTheYear freqRecurrenceFactorMonthlyDay = MonthOfTheYear.JANUARY;
			for (MonthOfTheYear monthOfTheYear : MonthOfTheYear.values()) {
				if (taskTrigger.getTaskRecurMonths() == monthOfTheYear.getKey()) {
					freqRecurrenceFactorMonthlyDay = monthOfTheYear;
					break;
				}
			}	
			details =setTimeToString(taskTrigger);
			// Only the first entry of the days-of-month array is shown, so an empty array throws
			// ArrayIndexOutOfBoundsException.
			details =details+ " on day "+ taskTrigger.getTaskDaysOfMonth()[0]+ " of "+ ELFunctions.getLabel(freqRecurrenceFactorMonthlyDay.getI18nKey())  + ",";
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(taskTrigger.getTaskActiveDateTime());
			details =details+" Starting "  + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE) + "/" + calendar.get(Calendar.YEAR);
			break;
		}
		case 5:// monthly on a relative week day
		{
			details =setTimeToString(taskTrigger);

			// All three lookups below fall back to defaults (FIRSTWEEK, SUNDAY, JANUARY) when no
			// key matches. Here taskDaysOfWeek is matched as a single DayOfTheWeek key, not read
			// as a bitmask.
			WhichsWeek freqRelativeInterval = WhichsWeek.FIRSTWEEK;
			for (WhichsWeek week : WhichsWeek.values()) {
				if (taskTrigger.getTaskMonthOnWeek() == week.getKey()) {
					freqRelativeInterval = week;
					break;
				}
			}

			DayOfTheWeek checkedMonthOfDay = DayOfTheWeek.SUNDAY;
			for (DayOfTheWeek daysOfTheWeek : DayOfTheWeek.values()) {
				if (taskTrigger.getTaskDaysOfWeek() == daysOfTheWeek.getKey()) {
					checkedMonthOfDay = daysOfTheWeek;
					break;
				}
			}

			MonthOfTheYear freqRecurrenceFactorMonthly = MonthOfTheYear.JANUARY;
			for (MonthOfTheYear monthOfTheYear : MonthOfTheYear.values()) {
				if (taskTrigger.getTaskRecurMonths() == monthOfTheYear.getKey()) {
					freqRecurrenceFactorMonthly = monthOfTheYear;
					break;
				}
			}	

			details =details+" Run on the "+ ELFunctions.getLabel(freqRelativeInterval.getI18nKey())  +" "+ ELFunctions.getLabel(checkedMonthOfDay.getI18nKey())  + ", each "+ ELFunctions.getLabel(freqRecurrenceFactorMonthly.getI18nKey());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(taskTrigger.getTaskActiveDateTime());

			details +=" Starting "  + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE) + "/" + calendar.get(Calendar.YEAR);

			break;
		}
		case 6:// idle
		{
			details = "When computer is idle";

			break;
		}
		case 7:// on create
		{
			details = "When the task is created or modified";
			break;
		}
		case 8:// boot
		{

			details = "At system startup";
			break;
		}
		case 9:// logon
		{

			details = "At log on of ";
			if(taskTrigger.getAnyUser()) {
				details += " any user";
			} else {
				details += taskTrigger.getSpecifiedUser();
			}
			break;
		}
		case 11:// session state change
		{
				// Only session-state keys 1, 2, 3, 4, 7 and 8 produce text. Any other key leaves
				// details as the empty string.
				switch (taskTrigger.getSessionStateType().getKey()) {
				case 1: // local connect
				{
					details = "On local connection to";
					if(taskTrigger.getAnyUser()) {
						details += " any user session";
					} else {
						details += " user session of " + taskTrigger.getSpecifiedUser();
					}
					break;
				}
				case 2: // local disconnect
				{
					details = "On local disconnect from";
					if(taskTrigger.getAnyUser()) {
						details += " any user session";
					} else {
						details += " user session of " + taskTrigger.getSpecifiedUser();
					}
					break;
				}
				case 3: // remote connect
				{
					details = "On remote connection to";
					if(taskTrigger.getAnyUser()) {
						details += " any user session";
					} else {
						details += " user session of " + taskTrigger.getSpecifiedUser();
					}
					break;
				}
				case 4: // remote disconnect
				{
					details = "On remote disconnect from";
					if(taskTrigger.getAnyUser()) {
						details += " any user session";
					} else {
						details += " user session of " + taskTrigger.getSpecifiedUser();
					}
					break;
				}
				case 7: // lock
				{
					details = "On workstation lock of ";
					if(taskTrigger.getAnyUser()) {
						details += "any user";
					} else {
						details += taskTrigger.getSpecifiedUser();
					}
					break;
				}
				case 8: // unlock
				{
					details = "On workstation unlock of ";
					if(taskTrigger.getAnyUser()) {
						details += " any user";
					} else {
						details += taskTrigger.getSpecifiedUser();
					}
					break;
				}
				default:
					break;
				}
				break;
		}
		default:
			break;
		}


		// The repetition suffix is appended for every trigger type, including event and startup
		// triggers.
		if(taskTrigger.getTaskRepeatFrequency()!=null || taskTrigger.getTaskRepeatDuration() != null) {
			if(taskTrigger.getTaskRepeatFrequency()!=null) {
				String frequency = "";
				for (RepeatTimes repeatTimes : RepeatTimes.values()) {
					// The stored frequency is a numeric string, and non-numeric text throws
					// NumberFormatException. With no matching key, frequency stays empty. The
					// enum's i18n key string is appended as is.
					if (repeatTimes.getKey() == Integer.parseInt(taskTrigger.getTaskRepeatFrequency())) {
						frequency = repeatTimes.getI18nKey();
					}
				}
				details += " - After triggered, repeat every " + frequency;
			}


			if(taskTrigger.getTaskRepeatDuration()!=null) {
				String duration = "";
				for (DurationTime durationTime : DurationTime.values()) {
					if (durationTime.getKey() == Integer.parseInt(taskTrigger.getTaskRepeatDuration())) {
						duration = durationTime.getI18nKey();
					}
				}
				details += " for a duration of "+duration + ".";
			} else {
				// A frequency with no duration reads "indefinitely,". A duration with no frequency
				// appends only the duration phrase.
				details += " indefinitely,";
			}

		}
		if (taskTrigger.getActiveEndDateTimes() != null) {
			// Date.getYear subtracts 1900 on both sides, so this compares calendar years. Any end
			// year below 9998 prints an expiry, and later end years print none.
			Date newDate = new LocalDateTime(9998, 12, 31, 05, 30, 0).toDate();
			if(taskTrigger.getActiveEndDateTimes().getYear() < newDate.getYear()) {
				details += " Trigger expires at ";
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(taskTrigger.getActiveEndDateTimes());
				details += (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE) + "/" + calendar.get(Calendar.YEAR) +" ";
				// Uses a 12-hour clock where HOUR 0 shows as 12. Minutes and seconds are not
				// padded, so 14:05:00 renders "2:5:0  PM.".
				details += (calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + " ";
				if(calendar.get(Calendar.AM_PM) == 1) {
					details += " PM.";
				} else {
					details += " AM.";
				}
			}
		}
		return details;
	}

	/**
	 * Formats the trigger's active time as hh:mm with an AM/PM suffix. Hours 1 to 9 and minutes
	 * under 10 get a leading zero, and HOUR 0 shows as 12. For example, 00:30 gives "At 12:30 AM"
	 * and 10:07 gives "At 10:07 AM".
	 */
	public String setTimeToString(TaskTrigger taskTrigger) {
		String details = "At ";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(taskTrigger.getTaskActiveDateTime());
		details += (calendar.get(Calendar.HOUR) > 9 ? calendar.get(Calendar.HOUR) : (calendar.get(Calendar.HOUR) == 0 ? "12" : "0" + calendar.get(Calendar.HOUR))) + ":" + (calendar.get(Calendar.MINUTE) > 9 ? calendar.get(Calendar.MINUTE) : "0" + calendar.get(Calendar.MINUTE));
		// AM_PM equals 1 (Calendar.PM) for afternoon times.
		if(calendar.get(Calendar.AM_PM) == 1) {
			details += " PM";
		} else {
			details += " AM";
		}
		return details;
	}

	public String getCurrentMode() {
		return currentMode;
	}


	/**
	 * saveData compares this value with equals, so it must exactly match ADD_MODE or EDIT_MODE to
	 * have any effect.
	 */
	public void setCurrentMode(String currentMode) {
		this.currentMode = currentMode;
	}

	@Override
	public String getMainClassName() {
		return mainClassName;
	}

	/**
	 * In edit mode, saveData locates this instance in the parent list to decide which slot to
	 * overwrite.
	 */
	public TaskTrigger getCurrentTaskTrigger() {
		return currentTaskTrigger;
	}

	public String getServerName() {
		return serverName;
	}
	/**
	 * Returns the value read from execution argument key 1 in the constructor, or null when none
	 * was passed.
	 */
	public String getMachineName() {
		return machineName;
	}
}
