/*
 * ZK MVVM view model for the general tab of a task-trigger wizard: init fills the option lists and
 * defaults, setupTrigger turns the form state and wired components into a TaskTrigger, and
 * setCurrentTaskTrigger maps an existing TaskTrigger back onto the form through setupForm and
 * setupFormCommonField. The selected begin-task entry (the switches use keys 4 to 40 in steps of
 * 4) picks the trigger type, while freqTypeRecurring and freqTypeRecurringMonthly refine the
 * scheduled case. Optional settings live in "true"/"false" string flags and nullable enum slots
 * that both directions read and write, so the loaders and setupTrigger share that state. validate
 * gathers component errors and sends onValidationComplete to the container, and two commands park
 * and restore the common options in the ZK session per begin-task key.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.triggers;

import com.ixleria.SQLEnterpriseJobManager.domain.DayOfTheWeek;
import com.ixleria.SQLEnterpriseJobManager.domain.DelayTime;
import com.ixleria.SQLEnterpriseJobManager.domain.DurationTime;
import com.ixleria.SQLEnterpriseJobManager.domain.MonthOfTheYear;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RepeatTimes;
import com.ixleria.SQLEnterpriseJobManager.domain.StopTime;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSessionStateChangeType;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTrigger;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTriggerType;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskTriggerTypes;
import com.ixleria.SQLEnterpriseJobManager.domain.WhichsWeek;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebConstants;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.datetimepicker.DateTimePicker;
import com.ixleria.core.user.User;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zhtml.Button;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Doublespinner;
import org.zkoss.zul.Groupbox;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

@Data
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class TriggerGeneralModel extends IxleriaAbstractTabViewModel {
    protected static final Logger log = Logger.getLogger(TriggerGeneralModel.class);
    /**
     * Returned by getModelId; sibling models are looked up by such string ids, as setupTrigger
     * does with "TRIGGER LIST" in the father composer's model map.
     */
    public static final String MODEL_ID = "GENERAL TRIGGERE";
    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void updateModelUi() {
        // Passing "*" with this bean tells the binder that every property of this view model may
        // have changed, so each bound component re-reads its value after any bulk update.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * Only setCurrentTaskTrigger sets this to true; defaultValues checks it so that an edited
     * trigger's enabled state is not forced back to true.
     */
    private boolean edit;
    private Integer id;
    /**
     * Captured once when the model is built and never refreshed; setupTrigger uses it as the
     * default active start date, and setupFormCommonField uses it as the fallback start and end
     * when a trigger carries none.
     */
    private Date today = new LocalDateTime().toDate();
    private Date maxDate = new LocalDateTime(9998, 12, 31, 5, 30, 0).toDate();
    private Date minDate = new LocalDateTime(1, 1, 1, 0, 30, 0).toDate();
    private String name;
    private boolean enabled = true;
    /**
     * Zero marks a trigger that is not yet stored; setupTrigger then takes the task id from the
     * trigger list model instead of from taskID.
     */
    private Integer triggerID = 0;
    private Integer taskID = 0;
    private String serverName = "";
    /**
     * Copied from the composer in init and passed to the sources lookup, so the event sources
     * shown belong to that machine.
     */
    public String machineName = "";
    @Wire
    private Hbox recursEveryDaysForWeekly;
    @Wire
    private Doublespinner freqIntervalDailySpinner;
    @Wire
    private Doublespinner freqRecurrenceFactorWeeklySpinner;
    @Wire
    private Doublespinner freqIntervalSpinner;
    @Wire
    private Doublespinner freqSubdayIntervalSpinner;
    @Wire
    private Doublespinner freqSubdayIntervalSecondsSpinner;
    @Wire
    private DateTimePicker oneOcurrenceDate;
    @Wire
    private DateTimePicker activeStartDateBox;
    @Wire
    private DateTimePicker activeEndDateBox;
    @Wire
    private Radio rd1;
    @Wire
    private Radio rd2;
    @Wire
    private Groupbox onSchedule;
    @Wire
    private Groupbox atLogOn;
    @Wire
    private Groupbox atStartOrIdleOrCreation;
    @Wire
    private Groupbox onAnEvent;
    @Wire
    private Groupbox userSession;
    @Wire
    private Groupbox onWorkstation;
    @Wire
    private Textbox userTypeText;
    @Wire
    private Button selectUser;
    @Wire
    private Checkbox delayCheckBox;
    @Wire
    private Checkbox repeatCheckBox;
    @Wire
    private Checkbox stopCheckBox;
    @Wire
    private Checkbox expireCheckBox;
    @Wire
    private Checkbox stopAllCheckBox;
    @Wire
    private Checkbox activeCheckBox;
    @Wire
    private Checkbox enabledCheckbox;
    @Wire
    private Combobox userListComboBox;
    @Wire
    private Textbox eventIDTextbox;
    @Wire
    private Combobox logComboBox;
    @Wire
    private Combobox sourceComboBox;
    private String eventID = "";
    /**
     * "4" makes the connect and disconnect cases produce the remote session-state types, and any
     * other value produces the console types; setupForm writes "4" or "12" back when it loads such
     * a trigger.
     */
    private String computerType = "4";
    /**
     * Overwritten by setupTrigger only for the begin-task keys that carry a user (8, 28, 32, 36,
     * 40); for the other keys the earlier value is passed on.
     */
    private Boolean anyUser = false;
    private String specifiedUser;
    private List<String> logList;
    private String selectedLogList;
    private ListModelList<String> logModelList;
    private List<String> sourceList;
    private String selectedSourceList;
    private ListModelList<String> sourceModelList;
    /**
     * These string flags hold "true" or "false" rather than booleans; defaultValues sets them to
     * "false", and setupFormCommonField sets a flag to "true" when the loaded trigger carries the
     * matching value.
     */
    private String delayCheckBoxDisable;
    private String taskEveryCheckBoxDisable;
    private String expireCheckBoxDisable;
    private String activateCheckBoxDisable;
    private String stopTaskCheckBoxDisable;
    private String activeSynchroniseTimeZones;
    private String expireSynchroniseTimeZones;
    private String startSynchroniseTimeZones;
    private String stopAllTask;
    private String selectedUser = "";
    private int taskRecurDays;
    /**
     * setupTrigger reads this entry's value into a local of the same name, and the monthly branch
     * then overwrites that local with freqTypeRecurringMonthly.
     */
    private Map.Entry<String, String> freqType = new AbstractMap.SimpleEntry<>("Recurring", "Recurring");
    private TaskTriggerTypes selectedBeginTask;
    /**
     * The same object that init puts first in freqTypeRecurringList, so the initial selection
     * matches list entry 0; the keys used are 0, 2, 3 and 4, and setupTrigger switches on them.
     */
    private Map.Entry<Integer, String> freqTypeRecurring = new AbstractMap.SimpleEntry<>(0, "One Time");
    private Map.Entry<String, String> defaultDailyFreqTypeRecurring = new AbstractMap.SimpleEntry<>("One Time", "4");
    private WhichsWeek freqRelativeInterval;
    private List<WhichsWeek> freqRelativeIntervalList;
    private DelayTime delayTimeSlot;
    private RepeatTimes repeatTimeSlot;
    private DurationTime durationTimeSlot;
    private StopTime stopTimeSlot;
    /**
     * "16" builds a day-of-month monthly trigger and "32" a week-and-weekday one; setupForm
     * restores it from the loaded trigger type.
     */
    private String freqTypeRecurringMonthly = "16";
    /**
     * "4" means any user; any other value makes setupTrigger take selectedUser as the specified
     * user, and setupForm writes "12" in that case.
     */
    private String userType = "4";
    Session session = Sessions.getCurrent();
    /**
     * Read from the session when the model is built, so the attribute must already be present; a
     * missing attribute makes toString fail and stops construction.
     */
    Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
    /**
     * Like the date fields below, it starts at the current instant shifted by clientOffset, which
     * is added to the epoch milliseconds and so is taken as milliseconds.
     */
    private Date oneTimeStartDateTime = new Date(new Date().getTime() + clientOffset.intValue());
    /**
     * Holds the day of the month for the "16" monthly trigger; the weekly branch of setupTrigger
     * sets it to 0, and validate compares it with the selected month's length.
     */
    private Integer freqInterval = 1;
    private Integer freqIntervalDaily = 1;
    private Integer freqIntervalWeekly = 1;
    private Integer freqRecurrenceFactor = 1;
    private Integer freqRecurrenceFactorWeekly = 1;
    private DayOfTheWeek freqIntervalMonthly;
    private List<DayOfTheWeek> freqIntervalList;
    private List<MonthOfTheYear> freqRecurrenceFactorMonthlyList;
    private List<MonthOfTheYear> freqRecurrenceFactorMonthlyDOWList;
    private MonthOfTheYear freqRecurrenceFactorMonthlyDay;
    private MonthOfTheYear freqRecurrenceFactorMonthly;
    /**
     * init puts this same entry first in freqSubdayTypeEveryList, followed by the minutes and
     * seconds entries.
     */
    private Map.Entry<Integer, String> freqSubdayTypeEvery = new AbstractMap.SimpleEntry<>(8, "hour(s)");
    private String freqSubdayType = "1";
    private Integer freqSubdayInterval = 1;
    private Integer freqSubdayIntervalSeconds = 10;
    private DateTimeZone timeZone = DateTimeZone.getDefault();
    private Date oneTimeStartDate = new Date(new Date().getTime() + clientOffset.intValue());
    private Date oneTimeStartTime = new Date(new Date().getTime() + clientOffset.intValue());
    private Date activeStartDate = new Date(new Date().getTime() + clientOffset.intValue());
    private Date activeStartTime = new Date(new Date().getTime() + clientOffset.intValue());
    private Date activeEndDate = new Date(new Date().getTime() + clientOffset.intValue());
    private Date activeEndTime = new Date(new Date().getTime() + clientOffset.intValue());
    private Date activeStartDateTime = new Date(new Date().getTime() + clientOffset.intValue());
    private Date activeEndDateTime = new Date(new Date().getTime() + clientOffset.intValue());
    private String endDateOption = "2";
    private String dailyFrequency = "1";
    private String scheduleType;
    private String freqMonthly = "1";
    private boolean mondayChecked = false;
    private boolean tuesdayChecked = false;
    private boolean wednesdayChecked = false;
    private boolean thursdayChecked = false;
    private boolean fridayChecked = false;
    private boolean saturdayChecked = false;
    private boolean sundayChecked = false;
    /**
     * Filled in init with one name per loaded user, in the same order as usersList.
     */
    private ListModelList<String> userOrGroupList;
    private List<RemoteApplicationUser> usersList;
    private List<Map.Entry<Integer, String>> freqSubdayTypeEveryList;
    private List<Map.Entry<Integer, String>> freqTypeRecurringList;
    private List<DelayTime> delayTimeSlotList;
    private List<RepeatTimes> repeatTimeSlotList;
    private List<DurationTime> durationTimeSlotList;
    private List<StopTime> stopTimeSlotList;
    /**
     * Rebuilt by each setupTrigger call and returned to the caller; the commands below use their
     * own local triggers and leave this field alone.
     */
    private TaskTrigger taskTrigger;
    /**
     * Source trigger for edit mode; setupForm reads it, and setupTrigger reads its id back when
     * the composer is in "Edit" mode.
     */
    private TaskTrigger currentTaskTrigger;
    private List<TaskTriggerTypes> selectedBeginTaskList;
    @Wire
    Vlayout generalTriggerTab;

    @Override
    public Component getCurrentTab() {
        return generalTriggerTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // The cast assumes the tab is a Vlayout; passing any other component type throws
        // ClassCastException.
        this.generalTriggerTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") TriggerWizardComposer composer) {
        // The composer must be stored first because setupTrigger and afterCompose reach other
        // models and tab selection through it.
        this.setComposer(composer);
        this.machineName = composer.getMachineName();
        freqSubdayTypeEveryList = new ArrayList<>();
        freqTypeRecurringList = new ArrayList<>();
        // The list keeps the order hours, minutes, seconds, with keys 8, 4 and 2.
        freqSubdayTypeEveryList.add(freqSubdayTypeEvery);//8
        freqSubdayTypeEveryList.add(new AbstractMap.SimpleEntry(4, "minute(s)"));
        freqSubdayTypeEveryList.add(new AbstractMap.SimpleEntry(2, "second(s)"));
        freqIntervalMonthly = DayOfTheWeek.SUNDAY;
        freqIntervalList = new ListModelList<>();
        for (DayOfTheWeek week : DayOfTheWeek.values()) {
            freqIntervalList.add(week);
        }
        // setupForm picks recurrence entries by index (0 one time, 1 daily, 2 weekly, 3 monthly),
        // so this insertion order must stay in step with those get calls.
        freqTypeRecurringList.add(freqTypeRecurring);//0
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry(2, "daily"));
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry(3, "Weekly"));
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry(4, "Monthly"));
        freqRelativeInterval = WhichsWeek.FIRSTWEEK;
        freqRelativeIntervalList = new ListModelList<>();
        for (WhichsWeek week : WhichsWeek.values()) {
            freqRelativeIntervalList.add(week);
        }
        selectedBeginTask = TaskTriggerTypes.ON_SCHEDULE;
        selectedBeginTaskList = new ListModelList<>();
        for (TaskTriggerTypes taskTrigger : TaskTriggerTypes.values()) {
            selectedBeginTaskList.add(taskTrigger);
        }
        freqRecurrenceFactorMonthly = MonthOfTheYear.JANUARY;
        freqRecurrenceFactorMonthlyDay = MonthOfTheYear.JANUARY;
        freqRecurrenceFactorMonthlyList = new ListModelList<>();
        freqRecurrenceFactorMonthlyDOWList = new ListModelList<>();
        for (MonthOfTheYear monthOfTheYear : MonthOfTheYear.values()) {
            freqRecurrenceFactorMonthlyList.add(monthOfTheYear);
        }
        for (MonthOfTheYear monthOfTheYear : MonthOfTheYear.values()) {
            freqRecurrenceFactorMonthlyDOWList.add(monthOfTheYear);
        }
        delayTimeSlot = DelayTime.HOUR_1;
        delayTimeSlotList = new ListModelList<>();
        for (DelayTime delayTime : DelayTime.values()) {
            delayTimeSlotList.add(delayTime);
        }
        repeatTimeSlotList = new ListModelList<>();
        for (RepeatTimes repeatTime : RepeatTimes.values()) {
            repeatTimeSlotList.add(repeatTime);
        }
        durationTimeSlotList = new ListModelList<>();
        for (DurationTime durationTime : DurationTime.values()) {
            durationTimeSlotList.add(durationTime);
        }
        stopTimeSlotList = new ListModelList<>();
        for (StopTime stopTime : StopTime.values()) {
            stopTimeSlotList.add(stopTime);
        }
        userOrGroupList = new ListModelList<>();
        usersList = new ArrayList<>();
        // usersList is assigned an empty list before the call, so a ServiceException only prints a
        // stack trace and leaves no users for the loop below.
        try {
            usersList = ServiceFacade.INSTANCE.getUsersService().getUsers();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < usersList.size(); i++) {
            userOrGroupList.add(usersList.get(i).getUser().getName());
        }
        // defaultValues runs before selectedUser is filled in, and it leaves selectedUser and the
        // time zone flags' later loading to the code that follows.
        defaultValues();
        User user = SessionUtil.getCurrentUser();
        selectedUser = user.getAccount();
        logList = new ArrayList<>();
        logModelList = new ListModelList<>();
        sourceList = new ArrayList<>();
        sourceModelList = new ListModelList<>();
        // "DOMAIN\name" gives "DOMAIN"; an account with no backslash has no domain, which gives "".
        int index = selectedUser.indexOf("\\");
        serverName = index < 0 ? "" : selectedUser.substring(0, index);
        // The end date starts one year ahead of today so that a newly enabled expiry has a
        // sensible default.
        activeEndDate = getCurrentDateOnNextYear();
    }

    /**
     * Resets the repeat, duration and stop slots and every string flag to their initial values;
     * delayTimeSlot is not among them and keeps its value.
     */
    private void defaultValues() {
        repeatTimeSlot = RepeatTimes.HOUR_1;
        durationTimeSlot = DurationTime.DAY_1;
        stopTimeSlot = StopTime.DAY_3;
        delayCheckBoxDisable = "false";
        taskEveryCheckBoxDisable = "false";
        expireCheckBoxDisable = "false";
        activateCheckBoxDisable = "false";
        stopTaskCheckBoxDisable = "false";
        activeSynchroniseTimeZones = "false";
        expireSynchroniseTimeZones = "false";
        startSynchroniseTimeZones = "false";
        stopAllTask = "false";
        // On a new trigger the enabled state always starts as true; in edit mode the loaded value
        // is kept.
        if (!isEdit()) {
            enabled = true;
        }
    }

    private Date getCurrentDateOnNextYear() {
        Date dd = new Date();
        Calendar cal = Calendar.getInstance();
        // Date.getYear returns the year minus 1900, so 1901 plus it gives next year; month and day
        // come from today, and the time of day stays at the current time that Calendar.getInstance
        // supplied.
        cal.set(1901 + dd.getYear(), dd.getMonth(), dd.getDate());
        return cal.getTime();
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        // The superclass call runs first so that the wired components exist before the spinner
        // below is touched.
        super.afterCompose(view);
        // Sets the daily spinner component directly, then refreshes every binding and asks the
        // composer to bring this tab forward.
        freqIntervalDailySpinner.setValue(55d);
        updateModelUi();
        composer.selectTab(this);
    }


    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

    }

    public TaskTrigger setupTrigger() {
        // This local string shadows the freqType field; only the monthly branch changes it,
        // replacing it with freqTypeRecurringMonthly before switching on it.
        String freqType = this.getFreqType().getValue();
        taskTrigger = new TaskTrigger();
        // A new trigger gets its task id from the model registered as "TRIGGER LIST" in the father
        // composer; a stored trigger keeps the taskID loaded by setupForm.
        if (triggerID == 0) {
            taskTrigger.setTaskID(((TriggerListModel) getComposer().getFatherComposer().getModels().get("TRIGGER LIST")).getTaskID());
        } else {
            taskTrigger.setTaskID(taskID);
        }
        // Defaults for the SQL manager integers: start at time 0 today, end at
        // WebConstants.MAX_TIME and MAX_DATE; the cases and checkboxes below replace them where
        // they apply.
        int activeStartTimeSQL = 0;
        int activeEndTimeSQL = WebConstants.MAX_TIME;
        int activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(today);
        int activeEndDateSQL = WebConstants.MAX_DATE;
        taskTrigger.setFrequency(ELFunctions.getLabel(selectedBeginTask.getI18nKey()));
        // Every optional field is given a neutral value before the switch, so a case only has to
        // set what differs for its trigger type.
        taskTrigger.setTaskRecurType(freqTypeRecurring.getValue());
        taskTrigger.setTaskRecurMonths(MonthOfTheYear.JANUARY.getKey());
        taskTrigger.setTaskMonthOnWeek(WhichsWeek.FIRSTWEEK.getKey());
        taskTrigger.setTaskDaysOfWeek(DayOfTheWeek.MONDAY.getKey());
        taskTrigger.setTaskRecurDays(0);
        taskTrigger.setTaskRecurWeeks(0);
        taskTrigger.setSessionStateType(TaskSessionStateChangeType.CONSOLE_CONNECT);
        taskTrigger.setExpireIsSyncAcrossTimeZones(false);
        taskTrigger.setActivateIsSyncAcrossTimeZones(false);
        taskTrigger.setAnyUser(false);
        taskTrigger.setTaskRecurFrequency(0);
        taskTrigger.setEventId(0);
        // Key 4 is the scheduled case, 8 log on, 12 boot, 16 idle, 20 event, 24 registration, and
        // 28 to 40 are session state changes; an unknown key leaves only the defaults set above.
        switch (selectedBeginTask.getKey()) {
            case 4:
                // The picker's value is split into SQL manager date and time integers and rebuilt
                // into a Date, so the stored start carries only what those integers keep.
                activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(oneOcurrenceDate.getValue());
                activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(oneOcurrenceDate.getValue());
                oneTimeStartDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeStartDateSQL, activeStartTimeSQL);
                taskTrigger.setTaskActiveDateTime(oneTimeStartDateTime);
                // The flag counts as true only when the string equals "true"; any other content,
                // including null, gives false.
                taskTrigger.setActivateIsSyncAcrossTimeZones(!("true".equals(activeSynchroniseTimeZones)) ? false : true);
                // TIME is the one-time type, and it stays only when the recurrence key is 0; the
                // inner switch replaces it for the other keys.
                taskTrigger.setTriggerType(TaskTriggerType.TIME);
                switch (freqTypeRecurring.getKey()) {
                    case 2: //daily
                        taskTrigger.setTriggerType(TaskTriggerType.DAILY);
                        taskTrigger.setTaskRecurDays(freqIntervalDaily);
                        break;
                    case 3:
                        taskTrigger.setTriggerType(TaskTriggerType.WEEKLY);
                        taskTrigger.setTaskRecurWeeks(freqRecurrenceFactorWeekly);
                        // The day field is first cleared to 0 and then set to the sum below;
                        // freqInterval is zeroed because it is shared with the monthly day of
                        // month.
                        taskTrigger.setTaskDaysOfWeek(0);
                        this.taskRecurDays = freqRecurrenceFactorWeekly;
                        this.freqInterval = 0;
                        List<DayOfTheWeek> checkedMonthOfDay = new ArrayList<>();
                        // Each checked day adds its DayOfTheWeek key once, so the stored value is
                        // the sum of the checked days' keys; with no day checked it stays 0, which
                        // validate rejects for weekly recurrence.
                        Integer sumOfDaysOfweek = 0;
                        if (mondayChecked) {
                            checkedMonthOfDay.add(DayOfTheWeek.MONDAY);
                            sumOfDaysOfweek += DayOfTheWeek.MONDAY.getKey();
                        }
                        if (tuesdayChecked) {
                            checkedMonthOfDay.add(DayOfTheWeek.TUESDAY);
                            sumOfDaysOfweek += DayOfTheWeek.TUESDAY.getKey();
                        }
                        if (wednesdayChecked) {
                            checkedMonthOfDay.add(DayOfTheWeek.WEDNESDAY);
                            sumOfDaysOfweek += DayOfTheWeek.WEDNESDAY.getKey();
                        }
                        if (thursdayChecked) {
                            checkedMonthOfDay.add(DayOfTheWeek.THURSDAY);
                            sumOfDaysOfweek += DayOfTheWeek.THURSDAY.getKey();
                        }
                        if (fridayChecked) {
                            checkedMonthOfDay.add(DayOfTheWeek.FRIDAY);
                            sumOfDaysOfweek += DayOfTheWeek.FRIDAY.getKey();
                        }
                        if (saturdayChecked) {
                            checkedMonthOfDay.add(DayOfTheWeek.SATURDAY);
                            sumOfDaysOfweek += DayOfTheWeek.SATURDAY.getKey();
                        }
                        if (sundayChecked) {
                            checkedMonthOfDay.add(DayOfTheWeek.SUNDAY);
                            sumOfDaysOfweek += DayOfTheWeek.SUNDAY.getKey();
                        }
                        taskTrigger.setTaskDaysOfWeek(sumOfDaysOfweek);
                        taskTrigger.setTaskRecurMonths(MonthOfTheYear.JANUARY.getKey());
                        break;
                    case 4: //monthly
                        freqType = freqTypeRecurringMonthly;
                        // The monthly trigger takes an array of days, but the form offers only
                        // one, so the array always holds exactly freqInterval.
                        Integer[] monthDays = new Integer[1];
                        // Any value other than "16" or "32" leaves the TIME type set before this
                        // switch.
                        switch (freqType) {
                            case "16":
                                taskTrigger.setTriggerType(TaskTriggerType.MONTHLY);
                                taskTrigger.setTaskRecurMonths(freqRecurrenceFactorMonthlyDay.getKey());
                                monthDays[0] = this.freqInterval;
                                taskTrigger.setTaskDaysOfMonth(monthDays);
                                break;
                            case "32":
                                taskTrigger.setTriggerType(TaskTriggerType.MONTHLY_DOW);
                                taskTrigger.setTaskMonthOnWeek(freqRelativeInterval.getKey());
                                taskTrigger.setTaskDaysOfWeek(freqIntervalMonthly.getKey());
                                taskTrigger.setTaskRecurMonths(freqRecurrenceFactorMonthly.getKey());
                                break;
                        }
                        break;
                    case 5:
                        taskTrigger.setTriggerType(TaskTriggerType.MONTHLY_DOW);
                        taskTrigger.setTaskMonthOnWeek(freqRelativeInterval.getKey());
                        taskTrigger.setTaskDaysOfWeek(freqIntervalMonthly.getKey());
                        taskTrigger.setTaskRecurMonths(freqRecurrenceFactorMonthly.getKey());
                        break;
                }
                break;
            case 8:
                taskTrigger.setTriggerType(TaskTriggerType.LOGON);
                // Only the user-bearing cases change anyUser; with a specific user the field
                // specifiedUser is copied from selectedUser here.
                if ("4".equals(userType)) {
                    anyUser = true;
                } else {
                    anyUser = false;
                    specifiedUser = this.selectedUser;
                }
                break;
            case 12:
                taskTrigger.setTriggerType(TaskTriggerType.BOOT);
                break;
            case 16:
                taskTrigger.setTriggerType(TaskTriggerType.IDLE);
                LocalDate date = new LocalDate(1, 2, 2);
                taskTrigger.setTaskActiveDateTime(date.toDate());
                break;
            case 20:
                taskTrigger.setTriggerType(TaskTriggerType.EVENT);
                taskTrigger.setLog(selectedLogList);
                taskTrigger.setSource(selectedSourceList);
                // A blank event id is stored as 0; any other text must parse as an integer,
                // otherwise Integer.parseInt throws NumberFormatException out of this method.
                taskTrigger.setEventId(Integer.parseInt("".equals(eventID) ? "0" : eventID));
                break;
            case 24:
                taskTrigger.setTriggerType(TaskTriggerType.REGISTRATION);
                break;
            case 28:
                taskTrigger.setTriggerType(TaskTriggerType.SESSION_STATE_CHANGE);
                // computerType "4" selects the remote connect type and any other value the console
                // type; the disconnect case below follows the same rule.
                if ("4".equals(computerType)) {
                    taskTrigger.setSessionStateType(TaskSessionStateChangeType.REMOTE_CONNECT);
                } else {
                    taskTrigger.setSessionStateType(TaskSessionStateChangeType.CONSOLE_CONNECT);
                }
                if ("4".equals(userType)) {
                    anyUser = true;
                } else {
                    anyUser = false;
                    specifiedUser = this.selectedUser;
                }
                break;
            case 32:
                taskTrigger.setTriggerType(TaskTriggerType.SESSION_STATE_CHANGE);
                if ("4".equals(computerType)) {
                    taskTrigger.setSessionStateType(TaskSessionStateChangeType.REMOTE_DISCONNECT);
                } else {
                    taskTrigger.setSessionStateType(TaskSessionStateChangeType.CONSOLE_DISCONNECT);
                }
                if ("4".equals(userType)) {
                    anyUser = true;
                } else {
                    anyUser = false;
                    specifiedUser = this.selectedUser;
                }
                break;
            case 36:
                taskTrigger.setTriggerType(TaskTriggerType.SESSION_STATE_CHANGE);
                taskTrigger.setSessionStateType(TaskSessionStateChangeType.SESSION_LOCK);
                if ("4".equals(userType)) {
                    anyUser = true;
                } else {
                    anyUser = false;
                    specifiedUser = this.selectedUser;
                }
                break;
            case 40:
                taskTrigger.setTriggerType(TaskTriggerType.SESSION_STATE_CHANGE);
                taskTrigger.setSessionStateType(TaskSessionStateChangeType.SESSION_UNLOCK);
                if ("4".equals(userType)) {
                    anyUser = true;
                } else {
                    anyUser = false;
                    specifiedUser = this.selectedUser;
                }
                break;
        }
        // These two setters are run again further down, and the later call wins: the stored
        // specified user becomes the specifiedUser field, which keeps its previous value when no
        // case above assigned it.
        taskTrigger.setAnyUser(anyUser);
        taskTrigger.setSpecifiedUser(this.selectedUser);
        // An explicit activation start is applied only when the checkbox is ticked, the activation
        // flag string is "true", and the trigger is not the scheduled one, whose start already
        // comes from the occurrence picker.
        if (activeCheckBox.isChecked() && "true".equals(activateCheckBoxDisable) && selectedBeginTask.getKey() != 4) {
            activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(activeStartDateBox.getValue());
            activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(activeStartDateBox.getValue());
            activeStartDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeStartDateSQL, activeStartTimeSQL);
            taskTrigger.setTaskActiveDateTime(activeStartDateTime);
            taskTrigger.setActivateIsSyncAcrossTimeZones(!("true".equals(activeSynchroniseTimeZones)) ? false : true);
        }
        // With expiry unticked the trigger gets no end date; otherwise the end picker goes through
        // the same SQL integer round trip as the start.
        if (!expireCheckBox.isChecked()) {
            activeEndDateTime = null;
        } else {
            activeEndDateSQL = ScheduleHelper.getDateSQLManagerFormat(activeEndDateBox.getValue());
            activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(activeEndDateBox.getValue());
            activeEndDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeEndDateSQL, activeEndTimeSQL);
        }
        // These assignments clear the model's own fields, so after setupTrigger an unticked option
        // stays null in the form state until something sets it again.
        if (!delayCheckBox.isChecked()) {
            delayTimeSlot = null;
        }
        if (!repeatCheckBox.isChecked()) {
            repeatTimeSlot = null;
            durationTimeSlot = null;
        }
        if (!stopCheckBox.isChecked()) {
            stopTimeSlot = null;
        }
        taskTrigger.setAnyUser(anyUser);
        taskTrigger.setSpecifiedUser(this.specifiedUser);
        taskTrigger.setActiveEndDateTimes(activeEndDateTime);
        taskTrigger.setExpireIsSyncAcrossTimeZones(!("true".equals(expireSynchroniseTimeZones)) ? false : true);
        // Each slot's key is written as a decimal string, or null when the option is off;
        // setupFormCommonField parses these strings back into slots.
        taskTrigger.setDelayTaskUpTo(delayTimeSlot == null ? null : delayTimeSlot.getKey() + "");
        taskTrigger.setTaskRepeatFrequency(repeatTimeSlot == null ? null : repeatTimeSlot.getKey() + "");
        taskTrigger.setTaskRepeatDuration(durationTimeSlot == null ? null : durationTimeSlot.getKey() + "");
        // Any stopAllTask value other than "false" counts as true here, unlike the "true".equals
        // checks used for the time zone flags.
        taskTrigger.setStopAllTask(!(stopAllTask.equals("false")) ? true : false);
        taskTrigger.setStopLongRunTask(stopTimeSlot == null ? null : stopTimeSlot.getKey() + "");
        taskTrigger.setEnabled(this.enabled);
        // These three fields always get 1, whatever the form holds.
        taskTrigger.setTaskRecurMonth(1);
        taskTrigger.setTaskMonthsOnWeek(1);
        taskTrigger.setTaskDayOfWeek(1);
        // "New" forces trigger id 0, and "Edit" copies the id of the trigger being edited; any
        // other mode leaves the id unset.
        TriggerWizardComposer triggerWizardComposer = (TriggerWizardComposer) getComposer();
        if (triggerWizardComposer.getCurrentMode().equals("New")) {
            taskTrigger.setTriggerID(0);
        } else if (triggerWizardComposer.getCurrentMode().equals("Edit")) {
            TaskTrigger currentTrigger = getCurrentTaskTrigger();
            taskTrigger.setTriggerID(currentTrigger.getTriggerID());
        }
        return this.taskTrigger;
    }

    /**
     * Switches the model into edit mode before loading, so defaultValues, if run later, keeps the
     * loaded enabled state; the final notify pushes every loaded value to the view.
     */
    public void setCurrentTaskTrigger(TaskTrigger currentTrigger) {
        this.edit = true;
        this.currentTaskTrigger = currentTrigger;
        setupForm();
        updateModelUi();
    }

    public void setupForm() {
        // Loads ids first so that setupTrigger can tell a stored trigger from a new one by
        // triggerID.
        this.taskID = currentTaskTrigger.getTaskID();
        this.triggerID = currentTaskTrigger.getTriggerID();
        if (this.triggerID == 0) {
            this.clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
        } else {
            this.clientOffset = 0;
        }
        // The generic start is set here when present; the scheduled cases below set it again from
        // the same value.
        if (currentTaskTrigger.getTaskActiveDateTime() != null)
            setOneTimeStartDateTime(currentTaskTrigger.getTaskActiveDateTime());
        // Switches on the stored trigger type key and maps it back to a begin-task entry plus the
        // recurrence and user fields that setupTrigger would read.
        switch (currentTaskTrigger.getTriggerType().getKey()) {
            case 0://ON_EVENT,
                this.selectedBeginTask = TaskTriggerTypes.ON_EVENT;
                if (currentTaskTrigger.getLog() != null) {
                    selectedLogList = currentTaskTrigger.getLog();
                    // The source list is reloaded for the stored log before the stored source is
                    // assigned, because the reload clears selectedSourceList when the source model
                    // already holds entries.
                    onChangeLogListComboBox();
                    selectedSourceList = currentTaskTrigger.getSource();
                    if (currentTaskTrigger.getEventId() != null) {
                        // A stored event id of 0 or null shows as an empty box, which setupTrigger
                        // turns back into 0.
                        eventID = currentTaskTrigger.getEventId() == 0 ? "" : currentTaskTrigger.getEventId() + "";
                    } else {
                        eventID = "";
                    }
                }
                break;
            case 1://TIME,
                Date startDateTime = null;
                startDateTime = new Date(currentTaskTrigger.getTaskActiveDateTime().getTime());
                setOneTimeStartDateTime(startDateTime);
                this.selectedBeginTask = TaskTriggerTypes.ON_SCHEDULE;
                // The recurrence entry is taken by position in freqTypeRecurringList, so these
                // indices depend on the order init builds it in.
                freqTypeRecurring = freqTypeRecurringList.get(0);
                break;
            case 2://DAILY
                this.selectedBeginTask = TaskTriggerTypes.ON_SCHEDULE;
                startDateTime = null;
                startDateTime = new Date(currentTaskTrigger.getTaskActiveDateTime().getTime());
                setOneTimeStartDateTime(startDateTime);
                this.freqIntervalDaily = currentTaskTrigger.getTaskRecurDays();
                freqTypeRecurring = freqTypeRecurringList.get(1);
                break;
            case 3://WEEKLY
                this.selectedBeginTask = TaskTriggerTypes.ON_SCHEDULE;
                freqTypeRecurring = freqTypeRecurringList.get(2);
                startDateTime = null;
                startDateTime = new Date(currentTaskTrigger.getTaskActiveDateTime().getTime());
                setOneTimeStartDateTime(startDateTime);
                this.freqRecurrenceFactorWeekly = currentTaskTrigger.getTaskRecurWeeks();
                // A list of weekdays is preferred; the bit mask is read only when no list exists
                // and the mask is non-zero. The list branch only ever sets checkboxes to true, so
                // days already ticked stay ticked.
                if (currentTaskTrigger.getTaskDaysOfWeeks() != null) {
                    for (DayOfTheWeek weekDay : currentTaskTrigger.getTaskDaysOfWeeks()) {
                        if (weekDay == DayOfTheWeek.MONDAY) {
                            mondayChecked = true;
                        }
                        if (weekDay == DayOfTheWeek.TUESDAY) {
                            tuesdayChecked = true;
                        }
                        if (weekDay == DayOfTheWeek.WEDNESDAY) {
                            wednesdayChecked = true;
                        }
                        if (weekDay == DayOfTheWeek.THURSDAY) {
                            thursdayChecked = true;
                        }
                        if (weekDay == DayOfTheWeek.FRIDAY) {
                            fridayChecked = true;
                        }
                        if (weekDay == DayOfTheWeek.SATURDAY) {
                            saturdayChecked = true;
                        }
                        if (weekDay == DayOfTheWeek.SUNDAY) {
                            sundayChecked = true;
                        }
                    }
                } else if (currentTaskTrigger.getTaskDaysOfWeek() != 0) {
                    // bit mask: bit 0 is Sunday, bit 6 is Saturday
                    Integer freqInterval = currentTaskTrigger.getTaskDaysOfWeek();
                    // Each line tests one bit and then moves index on; with a mask of 34 (bits 1
                    // and 5) only Monday and Friday come out true.
                    int index = 0;
                    sundayChecked = (1 << index & freqInterval) == (1 << index++);
                    mondayChecked = (1 << index & freqInterval) == (1 << index++);
                    tuesdayChecked = (1 << index & freqInterval) == (1 << index++);
                    wednesdayChecked = (1 << index & freqInterval) == (1 << index++);
                    thursdayChecked = (1 << index & freqInterval) == (1 << index++);
                    fridayChecked = (1 << index & freqInterval) == (1 << index++);
                    saturdayChecked = (1 << index & freqInterval) == (1 << index);
                }
                break;
            case 4://MONTHLY
                this.selectedBeginTask = TaskTriggerTypes.ON_SCHEDULE;
                freqTypeRecurring = freqTypeRecurringList.get(3);
                startDateTime = null;
                startDateTime = new Date(currentTaskTrigger.getTaskActiveDateTime().getTime());
                setOneTimeStartDateTime(startDateTime);
                // Picks the month entry whose key equals the stored value; if none matches, the
                // previous selection stays.
                for (MonthOfTheYear monthOfTheYear : MonthOfTheYear.values()) {
                    if (currentTaskTrigger.getTaskRecurMonths() == monthOfTheYear.getKey()) {
                        freqRecurrenceFactorMonthlyDay = monthOfTheYear;
                        break;
                    }
                }
                // Only the first stored day of the month is shown, because the form holds a single
                // day.
                this.freqInterval = currentTaskTrigger.getTaskDaysOfMonth()[0];
                freqTypeRecurringMonthly = "16";
                break;
            case 5://MONTHLY_DOW
                this.selectedBeginTask = TaskTriggerTypes.ON_SCHEDULE;
                freqTypeRecurring = freqTypeRecurringList.get(3);
                startDateTime = null;
                startDateTime = new Date(currentTaskTrigger.getTaskActiveDateTime().getTime());
                setOneTimeStartDateTime(startDateTime);
                freqTypeRecurringMonthly = "32";
                // Each of these three loops keeps the earlier selection when no entry's key
                // matches the stored value.
                for (WhichsWeek week : WhichsWeek.values()) {
                    if (currentTaskTrigger.getTaskMonthOnWeek() == week.getKey()) {
                        freqRelativeInterval = week;
                        break;
                    }
                }
                for (DayOfTheWeek daysOfTheWeek : DayOfTheWeek.values()) {
                    if (currentTaskTrigger.getTaskDaysOfWeek() == daysOfTheWeek.getKey()) {
                        freqIntervalMonthly = daysOfTheWeek;
                        break;
                    }
                }
                for (MonthOfTheYear monthOfTheYear : MonthOfTheYear.values()) {
                    if (currentTaskTrigger.getTaskRecurMonths() == monthOfTheYear.getKey()) {
                        freqRecurrenceFactorMonthly = monthOfTheYear;
                        break;
                    }
                }
                break;
            case 6://ON_IDEL
                this.selectedBeginTask = TaskTriggerTypes.ON_IDEL;
                break;
            case 7: //AT_TASK_CREATION_MODIFICATION
                this.selectedBeginTask = TaskTriggerTypes.AT_TASK_CREATION_MODIFICATION;
                break;
            case 8: //AT_STARTUP
                this.selectedBeginTask = TaskTriggerTypes.AT_STARTUP;
                break;
            case 9: //AT_LOG_ON
                this.selectedBeginTask = TaskTriggerTypes.AT_LOG_ON;
                // A trigger for any user sets userType to "4"; otherwise it becomes "12" and the
                // stored specified user is shown.
                if (currentTaskTrigger.getAnyUser()) {
                    this.userType = "4";
                } else {
                    this.userType = "12";
                    this.selectedUser = currentTaskTrigger.getSpecifiedUser();
                }
                break;
            case 11://SESSION_STATE_CHANGE
                // Console types set computerType to "12" and remote types to "4", the reverse of
                // the choice setupTrigger makes, so a loaded trigger rebuilds to the same session
                // state type.
                switch (currentTaskTrigger.getSessionStateType().getKey()) {
                    case 1: //CONSOLE_CONNECT
                        this.selectedBeginTask = TaskTriggerTypes.ON_CONNECTION;
                        this.computerType = "12";
                        if (currentTaskTrigger.getAnyUser()) {
                            this.userType = "4";
                        } else {
                            this.userType = "12";
                            this.selectedUser = currentTaskTrigger.getSpecifiedUser();
                        }
                        break;
                    case 2: //CONSOLE_DISCONNECT
                        this.selectedBeginTask = TaskTriggerTypes.ON_DISCONNECTION;
                        this.computerType = "12";
                        if (currentTaskTrigger.getAnyUser()) {
                            this.userType = "4";
                        } else {
                            this.userType = "12";
                            this.selectedUser = currentTaskTrigger.getSpecifiedUser();
                        }
                        break;
                    case 3: //REMOTE_CONNECT
                        this.selectedBeginTask = TaskTriggerTypes.ON_CONNECTION;
                        this.computerType = "4";
                        if (currentTaskTrigger.getAnyUser()) {
                            this.userType = "4";
                        } else {
                            this.userType = "12";
                            this.selectedUser = currentTaskTrigger.getSpecifiedUser();
                        }
                        break;
                    case 4: //REMOTE_DISCONNECT
                        this.selectedBeginTask = TaskTriggerTypes.ON_DISCONNECTION;
                        this.computerType = "4";
                        if (currentTaskTrigger.getAnyUser()) {
                            this.userType = "4";
                        } else {
                            this.userType = "12";
                            this.selectedUser = currentTaskTrigger.getSpecifiedUser();
                        }
                        break;
                    case 7: //SESSION_LOCK
                        this.selectedBeginTask = TaskTriggerTypes.ON_LOCK;
                        if (currentTaskTrigger.getAnyUser()) {
                            this.userType = "4";
                        } else {
                            this.userType = "12";
                            this.selectedUser = currentTaskTrigger.getSpecifiedUser();
                        }
                        break;
                    case 8: //SESSION_UNLOCK
                        this.selectedBeginTask = TaskTriggerTypes.ON_UNLOCK;
                        if (currentTaskTrigger.getAnyUser()) {
                            this.userType = "4";
                        } else {
                            this.userType = "12";
                            this.selectedUser = currentTaskTrigger.getSpecifiedUser();
                        }
                        break;
                }
                break;
        }
        // Runs after the type-specific switch so that the shared options and start and end dates
        // are loaded for every trigger type.
        setupFormCommonField(currentTaskTrigger);
    }

    private void setupFormCommonField(TaskTrigger tasktrigger) {
        int totalTime;
        // Stored slots are decimal strings of an enum key; the loop keeps the last entry whose key
        // matches, and no match leaves the current slot. A non-numeric string makes parseInt
        // throw.
        if (tasktrigger.getDelayTaskUpTo() != null) {
            totalTime = Integer.parseInt(tasktrigger.getDelayTaskUpTo());
            for (int i = 0; i < delayTimeSlotList.size(); i++) {
                if (totalTime == delayTimeSlotList.get(i).getKey()) {
                    delayTimeSlot = delayTimeSlotList.get(i);
                }
            }
            delayCheckBoxDisable = "true";
        }
        // A repeat frequency with no duration loads as an indefinite duration; a duration without
        // a frequency still loads the duration slot but leaves the repeat flag as it was.
        if (tasktrigger.getTaskRepeatFrequency() != null || tasktrigger.getTaskRepeatDuration() != null) {
            if (tasktrigger.getTaskRepeatFrequency() != null) {
                taskEveryCheckBoxDisable = "true";
                totalTime = Integer.parseInt(tasktrigger.getTaskRepeatFrequency());
                for (int i = 0; i < repeatTimeSlotList.size(); i++) {
                    if (totalTime == repeatTimeSlotList.get(i).getKey()) {
                        repeatTimeSlot = repeatTimeSlotList.get(i);
                    }
                }
            }
            if (tasktrigger.getTaskRepeatDuration() != null) {
                totalTime = Integer.parseInt(tasktrigger.getTaskRepeatDuration());
                for (int i = 0; i < durationTimeSlotList.size(); i++) {
                    if (totalTime == durationTimeSlotList.get(i).getKey()) {
                        durationTimeSlot = durationTimeSlotList.get(i);
                    }
                }
            } else {
                durationTimeSlot = DurationTime.INDEFINITELY;
            }
        }
        // A null stop-all value leaves the current flag, so the default "false" from defaultValues
        // survives.
        if (tasktrigger.getStopAllTask() != null) {
            stopAllTask = tasktrigger.getStopAllTask() ? "true" : "false";
        }
        if (tasktrigger.getStopLongRunTask() != null) {
            stopTaskCheckBoxDisable = "true";
            totalTime = Integer.parseInt(tasktrigger.getStopLongRunTask());
            for (int i = 0; i < stopTimeSlotList.size(); i++) {
                if (totalTime == stopTimeSlotList.get(i).getKey()) {
                    stopTimeSlot = stopTimeSlotList.get(i);
                }
            }
        }
        if (tasktrigger.getActivateIsSyncAcrossTimeZones() != null) {
            activeSynchroniseTimeZones = (tasktrigger.getActivateIsSyncAcrossTimeZones()) ? "true" : "false";
        }
        Date startDateTime;
        // A stored start enables the activation flag and is copied into a new Date; otherwise the
        // start fields fall back to today with the flag off.
        if (tasktrigger.getTaskActiveDateTime() != null) {
            activateCheckBoxDisable = "true";
            startDateTime = new Date(tasktrigger.getTaskActiveDateTime().getTime());
        } else {
            activateCheckBoxDisable = "false";
            startDateTime = today;
        }
        setActiveStartDateTime(startDateTime);
        Date endDateTime;
        // Without a stored end the end fields first become today, and then only activeEndDate is
        // moved a year ahead, so the end date and end time fields differ.
        if (tasktrigger.getActiveEndDateTimes() != null) {
            expireCheckBoxDisable = "true";
            endDateTime = new Date(tasktrigger.getActiveEndDateTimes().getTime());
            setActiveEndDateTime(endDateTime);
        } else {
            expireCheckBoxDisable = "false";
            endDateTime = today;
            setActiveEndDateTime(endDateTime);
            activeEndDate = getCurrentDateOnNextYear();
        }
        if (tasktrigger.getExpireIsSyncAcrossTimeZones() != null) {
            expireSynchroniseTimeZones = (tasktrigger.getExpireIsSyncAcrossTimeZones()) ? "true" : "false";
        }
        // A null enabled value keeps the current state, which is true unless an earlier load
        // changed it.
        if (tasktrigger.getEnabled() != null) {
            this.enabled = tasktrigger.getEnabled();
        }
    }

    /**
     * Keeps the combined, date and time end fields pointing at the same Date; validate compares
     * the date and time fields separately.
     */
    private void setActiveEndDateTime(Date endDateTime) {
        activeEndDateTime = endDateTime;
        activeEndDate = endDateTime;
        activeEndTime = endDateTime;
    }

    private void setActiveStartDateTime(Date startDateTime) {
        activeStartDateTime = startDateTime;
        activeStartDate = startDateTime;
        activeStartTime = startDateTime;
    }

    private void setOneTimeStartDateTime(Date startDateTime) {
        oneTimeStartDateTime = startDateTime;
        oneTimeStartTime = startDateTime;
        oneTimeStartDate = startDateTime;
    }

    @Override
    public void validate() {
        // Clears errors left by a previous run so this pass reports only current problems.
        super.resetValidation();
        try {
            // Each recurrence type checks only its own spinner: daily 1 to 365, weekly 1 to 52,
            // monthly day 1 to 31.
            if (this.freqTypeRecurring.getKey() == 2) {
                SjmValidatorUtils.checkMaxMinValueForSpinner(freqIntervalDailySpinner, 365, 1, errors);
            }
            if (this.freqTypeRecurring.getKey() == 3) {
                SjmValidatorUtils.checkMaxMinValueForSpinner(freqRecurrenceFactorWeeklySpinner, 52, 1, errors);

                // Weekly recurrence needs at least one weekday ticked, otherwise an error is
                // attached to the weekday box.
                if (!this.sundayChecked && !this.mondayChecked && !this.tuesdayChecked &&
                        !this.wednesdayChecked && !this.thursdayChecked &&
                        !this.fridayChecked && !this.saturdayChecked) {
                    errors.add(new WrongValueException(recursEveryDaysForWeekly,
                            ELFunctions.getLabel("Sjm.Messages.task-trigger-weekly-validation")));
                }
            }
            if (this.freqTypeRecurring.getKey() == 4) {
                SjmValidatorUtils.checkMaxMinValueForSpinner(freqIntervalSpinner, 31, 1, errors);
            }
            // Date.compareTo returns -1, 0 or 1 here and compares whole millisecond instants, so
            // the time-of-day branch runs only when both values are the same instant.
            if (this.expireCheckBox.isChecked() && 1 == this.oneTimeStartDate.compareTo(this.activeEndDate)) {
                errors.add(new WrongValueException(this.activeEndDateBox,
                        ELFunctions.getLabelWithParams("Sjm.Messages.schedule-validation-start-end-dates",
                                "activeEndDateBox")));
            } else if (this.expireCheckBox.isChecked() && 0 == this.oneTimeStartDate.compareTo(this.activeEndDate)) {
                // The error fires when start hours are greater, or hours are not smaller and
                // minutes greater, or hours and minutes are not smaller and seconds are not
                // smaller; start 10:30:15 against end 10:30:15 fails on the third test, while
                // 09:45:00 against 10:00:00 passes.
                Boolean hours = (this.oneTimeStartTime.getHours() > this.activeEndTime.getHours());
                Boolean minutes = (this.oneTimeStartTime.getMinutes() > this.activeEndTime.getMinutes());
                Boolean seconds = (this.oneTimeStartTime.getSeconds() >= this.activeEndTime.getSeconds());
                if (this.expireCheckBox.isChecked() && (0 >= this.oneTimeStartDate.compareTo(this.activeEndDate) &&
                        (hours || (this.oneTimeStartTime.getHours() >= this.activeEndTime.getHours() &&
                                minutes) || (this.oneTimeStartTime.getHours() >= this.activeEndTime.getHours() &&
                                this.oneTimeStartTime.getMinutes() >= this.activeEndTime.getMinutes() && seconds)))) {
                    errors.add(new WrongValueException(this.activeEndDateBox,
                            ELFunctions.getLabelWithParams("Sjm.Messages.schedule-validation-start-end-times",
                                    "activeEndDateBox")));
                }
            }
            // The same start-before-end rule is applied a second time, using the activation start
            // fields in place of the one-time start fields.
            if (this.expireCheckBox.isChecked() && 1 == this.activeStartDate.compareTo(this.activeEndDate)) {
                errors.add(new WrongValueException(this.activeEndDateBox,
                        ELFunctions.getLabelWithParams("Sjm.Messages.schedule-validation-start-end-dates",
                                "activeEndDateBox")));
            } else if (this.expireCheckBox.isChecked() && 0 == this.activeStartDate.compareTo(this.activeEndDate)) {
                Boolean hours = (this.activeStartTime.getHours() > this.activeEndTime.getHours());
                Boolean minutes = (this.activeStartTime.getMinutes() > this.activeEndTime.getMinutes());
                Boolean seconds = (this.activeStartTime.getSeconds() >= this.activeEndTime.getSeconds());
                if (this.expireCheckBox.isChecked() && (0 >= this.activeStartDate.compareTo(this.activeEndDate) &&
                        (hours || (this.activeStartTime.getHours() >= this.activeEndTime.getHours() &&
                                minutes) || (this.activeStartTime.getHours() >= this.activeEndTime.getHours() &&
                                this.activeStartTime.getMinutes() >= this.activeEndTime.getMinutes() && seconds)))) {
                    errors.add(new WrongValueException(this.activeEndDateBox,
                            ELFunctions.getLabelWithParams("Sjm.Messages.schedule-validation-start-end-times",
                                    "activeEndDateBox")));
                }
            }
            // An event trigger cannot be saved without a log; isBlank already covers the empty
            // string.
            if (this.selectedBeginTask.getKey() == 20 && (StringUtils.isBlank(selectedLogList) || "".equals(selectedLogList))) {
                errors.add(new WrongValueException(this.logComboBox,
                        ELFunctions.getLabelWithParams("Sjm.Constraint.no-empty", "Log")));
            }

            // With repetition on, the repeat key must not exceed the duration key, except that a
            // duration key of 0 is allowed with any repeat.
            if (this.repeatCheckBox.isChecked() && this.repeatTimeSlot.getKey() > this.durationTimeSlot.getKey() && this.durationTimeSlot.getKey() != 0) {
                throw new ServiceException("Sjm.Labels.repetition-interval-value");
            }

            // The month-day check runs whatever the recurrence type is: keys in the first group
            // allow up to 31, keys in the second up to 30, key 2 up to 29, and any other key skips
            // the check.
            int monthValue = this.freqRecurrenceFactorMonthlyDay.getKey();
            if (monthValue == 1 || monthValue == 4 || monthValue == 16 || monthValue == 64 || monthValue == 128 || monthValue == 512 || monthValue == 2048) {
                if (this.freqInterval > 31) {
                    throw new ServiceException("Sjm.Labels.month-day-out-of-range");
                }
            } else if (monthValue == 8 || monthValue == 32 || monthValue == 256 || monthValue == 1024) {
                if (this.freqInterval > 30) {
                    throw new ServiceException("Sjm.Labels.month-day-out-of-range");
                }
            } else if (monthValue == 2) {
                if (this.freqInterval > 29) {
                    throw new ServiceException("Sjm.Labels.month-day-out-of-range");
                }
            }

            // Errors are reported through an event to the container rather than thrown, so the
            // listener decides whether the wizard can move on.
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        } catch (WrongValuesException wrongValuesException) {
            errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        } catch (WrongValueException wrongValueException) {
            errors.add(wrongValueException);
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        } catch (ServiceException se) {
            // A ServiceException from the checks above shows a warning and returns without sending
            // onValidationComplete.
            WebUtil.showWarning(se.getLocalizedMessage(), "Sjm.Labels.task-scheduler");
        }
    }


    @Command
    public void onChangeUserListComboBox() {
        // The local variable shadows the field; the chosen name is copied both into the visible
        // text box and into the field that setupTrigger stores as the specified user.
        String selectedUser = userListComboBox.getValue();
        this.userTypeText.setText(selectedUser);
        this.selectedUser = selectedUser;
        updateModelUi();
    }

    @Command
    public void onChangeLogListComboBox() {
        // When earlier sources are shown, the combobox text and selection are cleared and a new
        // model replaces the old one; when the model is already empty it is reused and appended
        // to.
        if (this.sourceModelList.size() > 0) {
            this.sourceComboBox.setValue("");
            selectedSourceList = null;
            this.sourceModelList = new ListModelList<>();
        }
        try {
            // Sources depend on both the chosen log and the target machine, so a changed log
            // always triggers a fresh service call.
            this.sourceList = ServiceFacade.INSTANCE.getTaskSchedulerService().getSources(selectedLogList, this.machineName);
        } catch (ServiceException e) {
            WebUtil.showWarning(e.getLocalizedMessage(), "Sjm.Labels.task-scheduler");
            this.sourceList = new ArrayList<>();
        }
        // If the service call failed, sourceList is empty, and nothing is added to the new
        // model.
        for (int i = 0; i < sourceList.size(); i++) {
            this.sourceModelList.add(sourceList.get(i));
        }
        updateModelUi();
    }

    @Command
    public void onChangeSetTriggerValue() {
        // The session is fetched again because the field was captured when the model was built.
        session = Sessions.getCurrent();
        TaskTrigger taskTrigger = new TaskTrigger();
        // Same activation rule as setupTrigger, but these locals leave the model's fields
        // untouched, so nothing is nulled here.
        if (activeCheckBox.isChecked() && "true".equals(activateCheckBoxDisable) && selectedBeginTask.getKey() != 4) {
            int activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(activeStartDateBox.getValue());
            int activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(activeStartDateBox.getValue());
            Date activeStartDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeStartDateSQL, activeStartTimeSQL);
            taskTrigger.setTaskActiveDateTime(activeStartDateTime);
            taskTrigger.setActivateIsSyncAcrossTimeZones(!("true".equals(activeSynchroniseTimeZones)) ? false : true);
        }
        Date activeEndDateTime;
        if (!expireCheckBox.isChecked()) {
            activeEndDateTime = null;
        } else {
            int activeEndDateSQL = ScheduleHelper.getDateSQLManagerFormat(activeEndDateBox.getValue());
            int activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(activeEndDateBox.getValue());
            activeEndDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeEndDateSQL, activeEndTimeSQL);
        }
        // Unticked options become null only in these locals; the model's own slots keep their
        // values for later use.
        DelayTime delayTimeSlot;
        if (!delayCheckBox.isChecked()) {
            delayTimeSlot = null;
        } else {
            delayTimeSlot = this.delayTimeSlot;
        }
        RepeatTimes repeatTimeSlot;
        DurationTime durationTimeSlot;
        if (!repeatCheckBox.isChecked()) {
            repeatTimeSlot = null;
            durationTimeSlot = null;
        } else {
            repeatTimeSlot = this.repeatTimeSlot;
            durationTimeSlot = this.durationTimeSlot;
        }
        StopTime stopTimeSlot;
        if (!stopCheckBox.isChecked()) {
            stopTimeSlot = null;
        } else {
            stopTimeSlot = this.stopTimeSlot;
        }
        taskTrigger.setActiveEndDateTimes(activeEndDateTime);
        taskTrigger.setExpireIsSyncAcrossTimeZones(!("true".equals(expireSynchroniseTimeZones)) ? false : true);
        taskTrigger.setDelayTaskUpTo(delayTimeSlot == null ? null : delayTimeSlot.getKey() + "");
        taskTrigger.setTaskRepeatFrequency(repeatTimeSlot == null ? null : repeatTimeSlot.getKey() + "");
        taskTrigger.setTaskRepeatDuration(durationTimeSlot == null ? null : durationTimeSlot.getKey() + "");
        taskTrigger.setStopAllTask(!(stopAllTask.equals("false")) ? true : false);
        taskTrigger.setStopLongRunTask(stopTimeSlot == null ? null : stopTimeSlot.getKey() + "");
        // Unlike setupTrigger, the enabled state is read straight from the checkbox component, not
        // from the bound field.
        taskTrigger.setEnabled(enabledCheckbox.isChecked());
        // Each begin-task key has its own session attribute, which onChangeGetTriggerValue reads
        // back for the same key; an unknown key stores nothing.
        switch (selectedBeginTask.getKey()) {
            case 4:
                session.setAttribute("onASchedule", taskTrigger);
                break;
            case 8:
                session.setAttribute("atLogOn", taskTrigger);
                break;
            case 12:
                session.setAttribute("atStartup", taskTrigger);
                break;
            case 16:
                session.setAttribute("onIdle", taskTrigger);
                break;
            case 20:
                session.setAttribute("onAnEvent", taskTrigger);
                break;
            case 24:
                session.setAttribute("AtTaskCreationOrModification", taskTrigger);
                break;
            case 28:
                session.setAttribute("onConnectionToUserSession", taskTrigger);
                break;
            case 32:
                session.setAttribute("onDisconnectToUserSession", taskTrigger);
                break;
            case 36:
                session.setAttribute("onWorkStationLock", taskTrigger);
                break;
            case 40:
                session.setAttribute("onWorkStationUnlock", taskTrigger);
                break;
        }
        // After parking the options, the form's common fields are reloaded from a newly created
        // trigger, then the view is refreshed.
        taskTrigger = new TaskTrigger();
        setupFormCommonField(taskTrigger);
        updateModelUi();
    }

    @Command
    public void onChangeGetTriggerValue() {
        // Defaults come first so that options the stored trigger lacks fall back to their initial
        // values.
        defaultValues();
        session = Sessions.getCurrent();
        TaskTrigger taskTrigger = new TaskTrigger();
        // An unknown key keeps the freshly created trigger, which is then applied; a key with no
        // stored attribute yields null and leaves the defaults.
        switch (selectedBeginTask.getKey()) {
            case 4:
                taskTrigger = (TaskTrigger) session.getAttribute("onASchedule");
                break;
            case 8:
                taskTrigger = (TaskTrigger) session.getAttribute("atLogOn");
                break;
            case 12:
                taskTrigger = (TaskTrigger) session.getAttribute("atStartup");
                break;
            case 16:
                taskTrigger = (TaskTrigger) session.getAttribute("onIdle");
                break;
            case 20:
                taskTrigger = (TaskTrigger) session.getAttribute("onAnEvent");
                break;
            case 24:
                taskTrigger = (TaskTrigger) session.getAttribute("AtTaskCreationOrModification");
                break;
            case 28:
                taskTrigger = (TaskTrigger) session.getAttribute("onConnectionToUserSession");
                break;
            case 32:
                taskTrigger = (TaskTrigger) session.getAttribute("onDisconnectToUserSession");
                break;
            case 36:
                taskTrigger = (TaskTrigger) session.getAttribute("onWorkStationLock");
                break;
            case 40:
                taskTrigger = (TaskTrigger) session.getAttribute("onWorkStationUnlock");
                break;
        }
        // A null result means nothing was parked for this begin-task key, so the common fields
        // keep their defaults.
        if (taskTrigger != null) {
            setupFormCommonField(taskTrigger);
        }
        updateModelUi();
    }
}
