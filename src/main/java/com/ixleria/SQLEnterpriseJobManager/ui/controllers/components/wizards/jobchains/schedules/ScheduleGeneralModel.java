/*
 * Backs the general tab of a schedule wizard in the ZK MVVM framework. It holds the form state for
 * a schedule's frequency: one time, recurring (daily, weekly or monthly), on agent startup, or on
 * CPU idle. setupSchedule turns that state into a RemoteJobSchedule with integer date and time
 * values. setCurrentRemoteJobSchedule runs setupForm, which does the reverse: it loads an existing
 * schedule into the fields and the wired pickers, so it needs the widgets to be wired already.
 * afterCompose, setupForm and onChangeFreqType all end in updateControls, which enables the
 * sections that fit the chosen frequency type. validate gathers range and date-order errors and
 * sends them to the container in an onValidationComplete event.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.schedules;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.RemoteJobUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebConstants;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.datetimepicker.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Doublespinner;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

/**
 * Class to control the selected schedule.
 */

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
@AfterCompose(superclass=true)
public class ScheduleGeneralModel extends IxleriaAbstractTabViewModel {

    /**
     * Passed as the parameter of the "no-empty" label when the name is blank in validate.
     */
    private static final String SCHEDULE_NAME = "Schedule Name";
	/**
	 * Returned by getModelId.
	 */
	public static final String MODEL_ID = "GENERAL SCHEDULE";

	/**
     * flag to check if is new or edit
     */
    private boolean edit;

    /**
     * Its Checkbox children are read by setupSchedule, and the numeric values of the checked boxes
     * are ORed into freqInterval for weekly schedules.
     */
    @Wire
    private Hbox recursEveryDaysForWeekly;

    @Wire
    private Hbox dailySection;

    /**
     * Container whose children updateControls enables only for the one-time frequency type.
     */
    @Wire
    private Div oneTimeOcurrence;
    /**
     * Container whose children updateControls enables only for the Recurring frequency type.
     */
    @Wire
    private Div recurringOcurrence;

    /**
     * Start time for the "at" sub-day mode; updateControls enables it only while the frequency
     * type is Recurring.
     */
    @Wire
    private DateTimePicker freqSubdayTypeTimebox;
    /**
     * Attributes for the model.
     */
    private Integer id;


    /**
     * Captured when the model is built, not when the schedule is saved; setupSchedule uses it as
     * the default start date.
     */
    private Date today = new LocalDateTime().toDate();;
    private String name;
    private boolean enabled;

    @Wire
    private Doublespinner freqIntervalDailySpinner;
    @Wire
    private Doublespinner freqRecurrenceFactorWeeklySpinner;
    @Wire
    private Doublespinner freqIntervalSpinner;
    @Wire
    private Doublespinner freqRecurrenceFactorMonthlyDaySpinner;
    @Wire
    private Doublespinner freqSubdayIntervalSpinner;
    @Wire
    private Doublespinner freqRecurrenceFactorMonthlyTheSpinner;
    @Wire
    private Doublespinner freqSubdayIntervalSecondsSpinner;

    @Wire
    private DateTimePicker scheduleOneOcurrenceDate;
    @Wire
    private DateTimePicker scheduleOneOcurrenceTime;
    @Wire
    private DateTimePicker activeStartDateBox;
    @Wire
    private DateTimePicker freqSubdayTypeTimeboxEvery;
    @Wire
    private DateTimePicker activeEndDateBox;
    @Wire
    private DateTimePicker activeEndTimeBox;
    @Wire
    Vlayout generalScheduleTab;

    /**
     * The value drives every frequency switch. "Recurring" is not a numeric code: setupSchedule
     * replaces it with the value of freqTypeRecurring.
     */
    private Map.Entry<String, String> freqType = new AbstractMap.SimpleEntry<>("Recurring", "Recurring");
    /**
     * The value is "4" (daily), "8" (weekly) or "Monthly", and "Monthly" is replaced by
     * freqTypeRecurringMonthly in setupSchedule.
     */
    private Map.Entry<String, String> freqTypeRecurring = new AbstractMap.SimpleEntry<>("Daily", "4");
    /**
     * Assigned back to freqTypeRecurring by updateControls whenever the frequency type is not
     * Recurring.
     */
    private Map.Entry<String, String> defaultDailyFreqTypeRecurring = new AbstractMap.SimpleEntry<>("Daily", "4");
    /**
     * "16" means a fixed day of the month and "32" means a relative day, such as the first Monday.
     */
    private String freqTypeRecurringMonthly = "16";

    private Date oneTimeStartDateTime = today;

    /**
     * Defined frequency values.
     */
    private Integer freqInterval = 1;
    private Integer freqIntervalDaily = 1;
    private Integer freqIntervalWeekly = 1;
    private Integer freqRecurrenceFactor = 1;
    private Integer freqRecurrenceFactorWeekly = 1;
    private Integer freqRecurrenceFactorMonthlyDay = 1;
    private Integer freqRecurrenceFactorMonthlyThe = 1;
    /**
     * This default entry and the next two are the same objects that init places first in their
     * option lists.
     */
    private Map.Entry<String, Integer> freqRelativeInterval = new AbstractMap.SimpleEntry<>("first", 1);
    private Map.Entry<String, Integer> freqIntervalMonthly = new AbstractMap.SimpleEntry<>("Monday", 2);
    private Map.Entry<String, Integer> freqSubdayTypeEvery = new AbstractMap.SimpleEntry<>("hour(s)", 8);
    /**
     * The form holds "1" for "at" or "freqSubdayTypeEvery" for repeating. setupSchedule overwrites
     * it with the unit code ("2", "4" or "8") in the repeating case.
     */
    private String freqSubdayType = "1";
    private Integer freqSubdayInterval = 1;
    /**
     * The default of 10 equals the lower bound that validateControls checks for the seconds
     * spinner.
     */
    private Integer freqSubdayIntervalSeconds = 10;

    /**
     * The JVM default zone. The one-time picker, the sub-day pickers and the end time picker are
     * converted to local time through it.
     */
    private DateTimeZone timeZone = DateTimeZone.getDefault();
    private Date oneTimeStartDate = new LocalDateTime().toDate();
    private Date oneTimeStartTime = new LocalDateTime().toDate();
    private DateTime oneTimeStartAsDateTime = new LocalDateTime().toDateTime();
    private Date activeStartDate = new DateTime(DateTimeZone.UTC).toDate();
    /**
     * Default start time of midnight and, below, default end time of 23:59:59; setupSchedule
     * overwrites both for recurring schedules.
     */
    private Date activeStartTime = new LocalDateTime(2000, 1, 1, 0, 0, 0).toDate();
    private DateTime freqSubdayAsDateTime = new LocalDateTime().toDateTime();
    private DateTime freqSubdayEveryAsDateTime = new LocalDateTime().toDateTime();
    private Date activeEndDate = new DateTime(DateTimeZone.UTC).toDate();
    private Date activeEndTime = new LocalDateTime(2000, 1, 1, 23, 59, 59).toDate();
    private DateTime activeEndTimeAsDateTime = new LocalDateTime().toDateTime();
    private Date activeStartDateTime = new LocalDateTime().toDate();
    private Date activeEndDateTime = new LocalDateTime().toDate();
    /**
     * "1" means the end date picker applies; "2" means the schedule never ends and the end date
     * becomes WebConstants.MAX_DATE.
     */
    private String endDateOption = "2";
    private String dailyFrequency = "1";
    private String scheduleType;
    private String freqMonthly = "1";

    /**
     * Day flags that setupForm decodes from a weekly freqInterval bitmask; Sunday is the only day
     * on by default.
     */
    private boolean mondayChecked;
    private boolean tuesdayChecked;
    private boolean wednesdayChecked;
    private boolean thursdayChecked;
    private boolean fridayChecked;
    private boolean saturdayChecked;
    private boolean sundayChecked = true;

    private List<ScheduleType> scheduleTypeList;

    List<Map.Entry<String, Integer>> freqRelativeIntervalList;
    List<Map.Entry<String, Integer>> freqSubdayTypeEveryList;
    List<Map.Entry<String, Integer>> freqIntervalList;
    List<Map.Entry<String, String>> freqTypeRecurringList;
    List<Map.Entry<String, String>> freqTypeList;
    /**
     * Rebuilt on each call to setupSchedule, which also returns it.
     */
    private RemoteJobSchedule remoteJobSchedule;
    /**
     * The schedule being edited. In Edit mode setupSchedule copies its id and job count, so it
     * must be set through setCurrentRemoteJobSchedule first.
     */
    private RemoteJobSchedule currentRemoteJobSchedule;

    @Wire
    private Textbox scheduleNameTextbox;

    @Override
    public Component getCurrentTab() {
        // Returns the wired Vlayout root of this tab.
        return generalScheduleTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // Throws ClassCastException if the component is not a Vlayout.
        this.generalScheduleTab = (Vlayout) currentTab;
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    /**
     * Runs before the view is composed, so it touches no wired widget. It stores the composer,
     * builds the dropdown option lists and applies the defaults.
     */
    @Init
    public void init(@BindingParam("composer") ScheduleWizardComposer composer) {

        super.setComposer(composer);

        // The lists are rebuilt on each init call. The default entry fields are inserted as the
        // same objects, so the initial selections are list members.
        freqRelativeIntervalList = new ArrayList<>();
        freqSubdayTypeEveryList = new ArrayList<>();
        freqIntervalList = new ArrayList<>();
        freqTypeRecurringList = new ArrayList<>();
        freqTypeList = new ArrayList<>();

        // The relative-week codes go 1, 2, 4, 8 and 16 for first through last.
        freqRelativeIntervalList.add(freqRelativeInterval);
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<>("second", 2));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<>("third", 4));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<>("fourth", 8));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<>("last", 16));

        freqSubdayTypeEveryList.add(freqSubdayTypeEvery);
        freqSubdayTypeEveryList.add(new AbstractMap.SimpleEntry<>("minute(s)", 4));
        freqSubdayTypeEveryList.add(new AbstractMap.SimpleEntry<>("second(s)", 2));

        // Weekday codes run Sunday=1 through Saturday=7, while the list shows Monday first. The
        // codes 8, 9 and 10 mean any day, weekday and weekend day.
        freqIntervalList.add(freqIntervalMonthly);
        freqIntervalList.add(new AbstractMap.SimpleEntry<>("Tuesday", 3));
        freqIntervalList.add(new AbstractMap.SimpleEntry<>("Wednesday", 4));
        freqIntervalList.add(new AbstractMap.SimpleEntry<>("Thursday", 5));
        freqIntervalList.add(new AbstractMap.SimpleEntry<>("Friday", 6));
        freqIntervalList.add(new AbstractMap.SimpleEntry<>("Saturday", 7));
        freqIntervalList.add(new AbstractMap.SimpleEntry<>("Sunday", 1));
        freqIntervalList.add(new AbstractMap.SimpleEntry<>("Day", 8));
        freqIntervalList.add(new AbstractMap.SimpleEntry<>("Weekday", 9));
        freqIntervalList.add(new AbstractMap.SimpleEntry<>("Weekend Day", 10));

        freqTypeRecurringList.add(freqTypeRecurring);
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry<>("Weekly", "8"));
        // "Monthly" is a placeholder value, resolved to "16" or "32" through
        // freqTypeRecurringMonthly.
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry<>("Monthly", "Monthly"));

        // Codes 64 and 128 pass through setupSchedule unchanged, while "Recurring" is resolved to
        // a numeric code there.
        freqTypeList.add(new AbstractMap.SimpleEntry<>("Start automatically when SQL Server Agent starts", "64"));
        freqTypeList.add(new AbstractMap.SimpleEntry<>("Start whenever the CPUs become idle", "128"));
        freqTypeList.add(freqType);
        freqTypeList.add(new AbstractMap.SimpleEntry<>("One time", "1"));

        setDefaults();
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW)Component view) {
        // The superclass call comes first because every later step uses wired widgets.
        super.afterCompose(view);

        updateControls();
        freqIntervalDailySpinner.setValue(55.0);
        updateModelUi();
        // The pickers are filled after the tab is selected and the bindings are refreshed, so
        // these DateTime fields are their initial values.
        composer.selectTab(this);
        freqSubdayTypeTimebox.setValueAsDatetime(freqSubdayAsDateTime);
        freqSubdayTypeTimeboxEvery.setValueAsDatetime(freqSubdayEveryAsDateTime);
        scheduleOneOcurrenceDate.setValueAsDatetime(oneTimeStartAsDateTime);
        activeEndTimeBox.setValueAsDatetime(activeEndTimeAsDateTime);
    }

    @Override
    public void updateModelUi() {
       // The "*" wildcard notifies every property of this model, so all bindings reload.
       BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

    }

    /**
     * Sets all default values for the model.
     */
    public void setDefaults() {
        // New schedules start enabled; setupForm later overwrites this flag with the stored value.
        enabled = true;
    }

    /**
     * Builds the Schedule from its different components.
     */
    public RemoteJobSchedule setupSchedule() {

        // This local shadows the field and ends up holding the numeric frequency code. For
        // example, Recurring with weekly resolves to "8", which becomes the schedule's freq type.
        String freqType = (String) getFreqType().getValue();
        String freqRecurrenceFactor = "1";
        remoteJobSchedule = new RemoteJobSchedule();

        // These defaults run from midnight today to the maximum date and time. Types 64 and 128
        // keep them unchanged.
        int activeStartTimeSQL = 0;
        int activeEndTimeSQL = WebConstants.MAX_TIME;
        int activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(today);
        int activeEndDateSQL = WebConstants.MAX_DATE;

        switch (freqType) {
            case "1": //this is occurs once
                // The date and the time both come from the same one-occurrence picker, each
                // converted to local time in timeZone.
                oneTimeStartDate = scheduleOneOcurrenceDate.getValueAsDatetime().withZone(timeZone).toLocalDateTime().toDate();
                activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(oneTimeStartDate);
                oneTimeStartTime = scheduleOneOcurrenceDate.getValueAsDatetime().withZone(timeZone).toLocalDateTime().toDate();
                activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(oneTimeStartTime);
                freqRecurrenceFactor = "1";
                freqSubdayType = "1";
                break;
            case "Recurring": //recurring; any of weekly or daily or monthly types
                // The resolution happens in two steps: "Recurring" becomes the recurring value,
                // and "Monthly" then becomes "16" or "32".
                freqType = freqTypeRecurring.getValue();
                switch (freqType) {
                    case "Monthly":
                        freqType = freqTypeRecurringMonthly;
                        switch (freqType) {
                            case "16": //day of month
                                // Day-of-month mode keeps the freqInterval field as bound from the
                                // form and takes only the repeat count here.
                                freqRecurrenceFactor = String.valueOf(freqRecurrenceFactorMonthlyDay);
                                break;
                            case "32": //different day
                                freqRecurrenceFactor = String.valueOf(freqRecurrenceFactorMonthlyThe);
                                // Relative mode stores the weekday code, such as 2 for Monday.
                                freqInterval = freqIntervalMonthly.getValue();
                                break;
                        }
                        break;
                    case "8": //recursion factor for week
                        freqRecurrenceFactor = String.valueOf(freqRecurrenceFactorWeekly);
                        List<Checkbox> days = WebUtil.getChildrenByClass(recursEveryDaysForWeekly, Checkbox.class);
                        // Reset before ORing. For example, if checked boxes carry values 1 and 2,
                        // the result is 3, and with no box checked it stays 0.
                        freqInterval = 0;

                        for (Checkbox day : days) {
                            if (day.isChecked())
                                freqInterval |= Integer.valueOf(day.getValue().toString());
                        }
                        break;
                    case "4":  //daily
                        freqInterval = freqIntervalDaily;
                        break;
                }
                // Matches the form's values only. When the field already holds a unit code,
                // neither case runs and activeStartTime keeps its previous value.
                switch (freqSubdayType) {
                    case "freqSubdayTypeEvery": //freqSubdayTypeEvery - minute(s), hour(s), second(s)
                        activeStartTime = freqSubdayTypeTimeboxEvery.getValueAsDatetime().withZone(timeZone).toLocalDateTime().toDate();
                        // The sub-day type becomes the unit code: 8 for hours, 4 for minutes or 2
                        // for seconds.
                        freqSubdayType = String.valueOf(freqSubdayTypeEvery.getValue());

                        switch (freqSubdayType) {
                            case "2": //seconds
                                // Seconds use their own spinner field; minutes and hours keep
                                // freqSubdayInterval.
                                freqSubdayInterval = freqSubdayIntervalSeconds;
                                break;
                        }
                        break;
                    case "1": //at
                        activeStartTime = freqSubdayTypeTimebox.getValueAsDatetime().withZone(timeZone).toLocalDateTime().toDate();
                        break;
                }
                activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(activeStartTime);

                // The dates are converted with each picker's own timezone, while the times use the
                // timeZone field.
                activeStartDate = activeStartDateBox.getValueAsDatetime().withZone(activeStartDateBox.getTimezone()).toLocalDateTime().toDate();
                activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(activeStartDate);

                activeEndDate = activeEndDateBox.getValueAsDatetime().withZone(activeEndDateBox.getTimezone()).toLocalDateTime().toDate();
                activeEndDateSQL = ScheduleHelper.getDateSQLManagerFormat(activeEndDate);
                activeEndTime = activeEndTimeBox.getValueAsDatetime().withZone(timeZone).toLocalDateTime().toDate();
                activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(activeEndTime);

                // In "at" mode the job runs once per day, so the end time is pushed to the
                // maximum.
                if (freqSubdayType.equals("1"))
                    activeEndTimeSQL = WebConstants.MAX_TIME;

                // Never-ends overrides whatever the end date picker holds.
                if (endDateOption.equals("2")) { //never ends
                    activeEndDateSQL = WebConstants.MAX_DATE;
                }
                break;
            case "64": //on agent startup
            case "128": //on CPU idle
                freqRecurrenceFactor = "1";
                freqSubdayType = "1";
                break;
        }

        // The chosen integers are converted back into Dates kept on the model; they are not set on
        // the schedule.
        activeStartDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeStartDateSQL, activeStartTimeSQL);
        activeEndDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeEndDateSQL, activeEndTimeSQL);

        remoteJobSchedule.setActiveStartTime(activeStartTimeSQL);
        remoteJobSchedule.setActiveStartDate(activeStartDateSQL);
        remoteJobSchedule.setActiveEndTime(activeEndTimeSQL);
        remoteJobSchedule.setActiveEndDate(activeEndDateSQL);
        remoteJobSchedule.setDescription("");
        remoteJobSchedule.setEnabled(enabled);
        remoteJobSchedule.setFreqInterval(freqInterval);
        remoteJobSchedule.setFreqRecurrenceFactor(Integer.valueOf(freqRecurrenceFactor));
        // The relative interval is sent for every frequency type, not only for relative-monthly
        // schedules.
        remoteJobSchedule.setFreqRelativeInterval(freqRelativeInterval.getValue());
        remoteJobSchedule.setFreqSubdayInterval(freqSubdayInterval);
        remoteJobSchedule.setFreqSubdayType(Integer.valueOf(freqSubdayType));
        remoteJobSchedule.setFreqType(Integer.valueOf(freqType));

        ScheduleWizardComposer scheduleComposer = (ScheduleWizardComposer) getComposer();
        // New schedules get id -1 and a job count of 0. Edit copies both from
        // currentRemoteJobSchedule. Any other mode leaves them unset.
        if (scheduleComposer.getCurrentMode().equals("New")) {
            remoteJobSchedule.setId(-1);
            remoteJobSchedule.setJobCount(0);
        } else if (scheduleComposer.getCurrentMode().equals("Edit")) {
            RemoteJobSchedule currentSchedule = getCurrentRemoteJobSchedule();
            remoteJobSchedule.setId(currentSchedule.getId());
            remoteJobSchedule.setJobCount(currentSchedule.getJobCount());
        }

        // The name is trimmed, and a null name becomes an empty string.
        remoteJobSchedule.setName(StringUtils.trimToEmpty(name));
        remoteJobSchedule.setPersisted(false);
        // The schedule type receives the same numeric code string as the freq type, such as "32".
        remoteJobSchedule.setScheduleType(freqType);
        return remoteJobSchedule;
    }

    /**
     * Sets the Schedule object as a data for the object
     * @param currentSchedule
     */
    public void setCurrentRemoteJobSchedule(RemoteJobSchedule currentSchedule){
        // Marks the model as editing before loading. setupForm writes into the wired pickers, so
        // this must be called after the view is composed.
        this.edit = true;
        currentRemoteJobSchedule = currentSchedule;
        setupForm();
    }

    /**
     * Setup the form data according to the Schedule object
     */
    public void setupForm() {
        // Reverses setupSchedule: the integer codes go back to dropdown entries, spinner fields,
        // day flags and picker values. It finishes with updateControls.
        name = currentRemoteJobSchedule.getName();
        enabled = currentRemoteJobSchedule.isEnabled();

        // Case 4 falls through into 8, and case 16 falls through into 32. Daily schedules
        // therefore also fill the weekly factor, and day-of-month schedules also fill the monthly
        // "the" fields.
        switch (currentRemoteJobSchedule.getFreqType()) {
            case 1: //1 : below is object = One time
            case 64: //the agent
            case 128: //cpu
                freqType = RemoteJobUtils.getEntryByValue(freqTypeList, String.valueOf(currentRemoteJobSchedule.getFreqType()));
                break;
            case 4: //daily recurring
                freqIntervalDaily = currentRemoteJobSchedule.getFreqInterval();
            case 8: //weekly recurring
                freqType = RemoteJobUtils.getEntryByValue(freqTypeList, "Recurring");
                freqRecurrenceFactorWeekly = currentRemoteJobSchedule.getFreqRecurrenceFactor();

                // The lookup uses the stored code, "4" or "8", to select the Daily or Weekly
                // entry.
                freqTypeRecurring = RemoteJobUtils.getEntryByValue(freqTypeRecurringList, String.valueOf(currentRemoteJobSchedule.getFreqType()));
                break;
            case 16: //monthly recurring - day in a month
                freqInterval = currentRemoteJobSchedule.getFreqInterval();
                freqRecurrenceFactorMonthlyDay = currentRemoteJobSchedule.getFreqRecurrenceFactor();
            case 32: //monthly recurring
                freqTypeRecurring = RemoteJobUtils.getEntryByValue(freqTypeRecurringList, "Monthly");
                if (currentRemoteJobSchedule.getFreqType() == 32)
                    freqRelativeInterval = RemoteJobUtils.getEntryByValue(freqRelativeIntervalList, currentRemoteJobSchedule.getFreqRelativeInterval());

                freqTypeRecurringMonthly = String.valueOf(currentRemoteJobSchedule.getFreqType());
                // For code 16 the stored freqInterval is a day of the month, yet it is looked up
                // in the weekday list.
                freqIntervalMonthly = RemoteJobUtils.getEntryByValue(freqIntervalList, currentRemoteJobSchedule.getFreqInterval());

                freqType = RemoteJobUtils.getEntryByValue(freqTypeList, "Recurring");
                freqRecurrenceFactorMonthlyThe = currentRemoteJobSchedule.getFreqRecurrenceFactor();
                break;
        }

        switch (currentRemoteJobSchedule.getFreqType()) {
            case 4: //daily recurring
                freqInterval = freqIntervalDaily;
                break;
            case 8: //weekly recurring
                freqRecurrenceFactor = freqRecurrenceFactorWeekly;
                // This local shadows the field, so weekly loading leaves the freqInterval field
                // unchanged.
                Integer freqInterval = currentRemoteJobSchedule.getFreqInterval();
                int index = 0;

                 /*
                Based on freqInterval values (1, 2, 4, etc), we calculate if any checkbox are checked.
                 */
                sundayChecked = (1 << index & freqInterval) == 1 << index++;
                // Each line tests one bit and then advances index. For example, with freqInterval
                // 3: Sunday tests 1&3==1, which is true; Monday tests 2&3==2, which is true;
                // Tuesday tests 4&3==0, which is false.
                mondayChecked = (1 << index & freqInterval) == 1 << index++;
                tuesdayChecked = (1 << index & freqInterval) == 1 << index++;
                wednesdayChecked = (1 << index & freqInterval) == 1 << index++;
                thursdayChecked = (1 << index & freqInterval) == 1 << index++;
                fridayChecked = (1 << index & freqInterval) == 1 << index++;
                // This is the last bit, 1<<6 = 64, so index is not advanced.
                saturdayChecked = (1 << index & freqInterval) == 1 << index;
                break;
            case 16: //monthly recurring - day in a month
                freqRecurrenceFactor = freqRecurrenceFactorMonthlyDay;
                break;
            case 32: //monthly recurring different day
                freqRecurrenceFactor = freqRecurrenceFactorMonthlyThe;
                freqRelativeInterval = RemoteJobUtils.getEntryByValue(freqRelativeIntervalList, currentRemoteJobSchedule.getFreqRelativeInterval());
                break;
        }

        // This local shadows the String field, so the assignments below use this. to reach the
        // field.
        Integer freqSubdayType = currentRemoteJobSchedule.getFreqSubdayType();
        switch (freqSubdayType) {
            case 1: //at a specified time
                this.freqSubdayType = "1";
                break;
            case 2: //time in seconds
                // Seconds fall through, so the interval lands in both the seconds field and
                // freqSubdayInterval.
                freqSubdayIntervalSeconds = currentRemoteJobSchedule.getFreqSubdayInterval();
            case 4: //minutes
            case 8: //hours
                this.freqSubdayType = "freqSubdayTypeEvery";
                freqSubdayInterval = currentRemoteJobSchedule.getFreqSubdayInterval();
                freqSubdayTypeEvery = RemoteJobUtils.getEntryByValue(freqSubdayTypeEveryList, freqSubdayType);
                break;
        }

        Date endDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(currentRemoteJobSchedule.getActiveEndDate(), currentRemoteJobSchedule.getActiveEndTime());
        LocalDateTime newActiveEndDateTime = new LocalDateTime(endDateTime);
        endDateOption = "1";

        // A year of 9999 or later is read as "never ends". The picker then gets a usable value:
        // now for "at" mode, or today's date with the stored end time for repeating mode.
        if (newActiveEndDateTime.getYear() >= 9999) { //Never ends date
            //runs at a specified time
            if (freqSubdayType == 1)
                endDateTime = new LocalDateTime().toDate();
            else {
                //repeats every second(s), minute(s) or hour(s)
                endDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(ScheduleHelper.getDateSQLManagerFormat(new LocalDateTime().toDate()), currentRemoteJobSchedule.getActiveEndTime());
            }
            endDateOption = "2";
        }

        // Formatting and then parsing with the same pattern keeps only the wall-clock fields.
        // withZoneRetainFields then pins those fields to timeZone, so a stored 10:30 still reads
        // 10:30 there.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        DateTimeFormatter dtFormatter = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss");

        DateTime activeEndTimeBoxWithZone = (new DateTime(dtFormatter.parseDateTime(dateFormatter.format(endDateTime)))).withZoneRetainFields(timeZone);
        // The same instant expressed in UTC, used for the picker values set below.
        DateTime activeEndTimeBoxToUTC = activeEndTimeBoxWithZone.withZone(DateTimeZone.UTC);
        setActiveEndDateTime(activeEndTimeBoxWithZone.toDate());

        Integer freqTypeInt = currentRemoteJobSchedule.getFreqType();
        Date startDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(currentRemoteJobSchedule.getActiveStartDate(), currentRemoteJobSchedule.getActiveStartTime());
        DateTime startDateTimeWithZone = (new DateTime(dtFormatter.parseDateTime(dateFormatter.format(startDateTime)))).withZoneRetainFields(timeZone);
        DateTime startDateTimeToUTC = startDateTimeWithZone.withZone(DateTimeZone.UTC);

        //set correct values in controls depending on the result above
        if (freqTypeInt == 1) { //1 : below is object = One time
            // The one-time fields get the Date exactly as stored. The picker gets the UTC instant,
            // with its display zone set to timeZone.
            setOneTimeStartDateTime(startDateTime);
            scheduleOneOcurrenceDate.setTimezone(timeZone);
            scheduleOneOcurrenceDate.setValue(startDateTimeToUTC.toDate());
        }
        else if (freqTypeInt == 4 || freqTypeInt == 8 || freqTypeInt == 16 || freqTypeInt == 32) {
            // Both sub-day pickers are given the start time, because only one of them is enabled
            // depending on the sub-day mode.
            setActiveStartDateTime(startDateTimeToUTC.toDate());
            freqSubdayTypeTimebox.setTimezone(timeZone);
            freqSubdayTypeTimebox.setValue(startDateTimeToUTC.toDate());
            freqSubdayTypeTimeboxEvery.setTimezone(timeZone);
            freqSubdayTypeTimeboxEvery.setValue(startDateTimeToUTC.toDate());
        }

        // The end time picker is set for every frequency type, including one-time.
        activeEndTimeBox.setTimezone(timeZone);
        activeEndTimeBox.setValue(activeEndTimeBoxToUTC.toDate());

        // Enables the sections that match the frequency type just loaded.
        updateControls();
    }

    private void setActiveEndDateTime(Date endDateTime) {
        // The same Date fills the combined, date and time fields alike.
        this.activeEndDateTime = endDateTime;
        this.activeEndDate = endDateTime;
        this.activeEndTime = endDateTime;
    }

    private void setActiveStartDateTime(Date startDateTime) {
        // The same Date fills all three start fields.
        this.activeStartDateTime = startDateTime;
        this.activeStartDate = startDateTime;
        this.activeStartTime = startDateTime;
    }

    private void setOneTimeStartDateTime(Date startDateTime) {
        // The same Date fills all three one-time fields.
        this.oneTimeStartDateTime = startDateTime;
        this.oneTimeStartTime = startDateTime;
        this.oneTimeStartDate = startDateTime;
    }

    /**
     * On the frequency type change, prepare the corresponding controls.
     * @param evnt
     */
    @Command
    public void onChangeFreqType(Event evnt) {
        // The event is ignored: the new selection is read from the bound freqType field.
        updateControls();
    }

    /**
     * Update the containers depending on the user driven changes
     */
    protected void updateControls() {

        // The sub-day timebox is disabled first and re-enabled only in the Recurring branch.
        // Pending validation marks are also cleared on each change.
        freqSubdayTypeTimebox.setEnable(false);
        resetValidation();

        switch ((String) freqType.getValue()) {
            case "1": //frequency type - one time
                // One-time schedules never end, and the recurring dropdown is reset to Daily. The
                // notify refreshes the dropdown to show that reset.
                endDateOption = "2";
                freqTypeRecurring = defaultDailyFreqTypeRecurring;
                updateModelUi(); //in order to reset the value in dropdown in case it has been changed and then set to one time.
                WebUtil.disableChildrenFrom(recurringOcurrence, true);
                WebUtil.disableChildrenFrom(oneTimeOcurrence, false);
                activeStartDateBox.setEnable(false);
                scheduleOneOcurrenceDate.setEnable(true);
                break;
            case "Recurring": //frequency type - recurring
                WebUtil.disableChildrenFrom(oneTimeOcurrence, true);
                WebUtil.disableChildrenFrom(recurringOcurrence, false);
                activeStartDateBox.setEnable(true);
                scheduleOneOcurrenceDate.setEnable(false);
                updateModelUi();
                freqSubdayTypeTimebox.setEnable(true);
                break;
            // Taken for 64, 128 and any other value. Both occurrence sections are disabled.
            default: //on agent startup and on CPU idle
                endDateOption = "2";
                freqTypeRecurring = defaultDailyFreqTypeRecurring;
                updateModelUi();
                WebUtil.disableChildrenFrom(recurringOcurrence, true);
                WebUtil.disableChildrenFrom(oneTimeOcurrence, true);
                activeStartDateBox.setEnable(false);
                scheduleOneOcurrenceDate.setEnable(false);
                break;
        }
    }

    @Override
    public void validate() {
        // Clears errors from earlier runs before collecting new ones.
        super.resetValidation();

        try {
            if(StringUtils.isBlank(name)) {
                errors.add(new WrongValueException(scheduleNameTextbox, ELFunctions.getLabelWithParams("Sjm.Constraint.no-empty", SCHEDULE_NAME)));
            }

            validateControls();
        } catch (WrongValuesException wrongValuesException) {
            errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));
        } catch (WrongValueException wrongValueException) {
            errors.add(wrongValueException);
        } finally {
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        }
    }

    private void validateControls() {
        // Follows the same frequency routing as setupSchedule but only checks spinners and dates.
        final String freqType = (String) getFreqType().getValue();
        switch (freqType) {
            case "1": //at one time
                break;
            case "Recurring": //recurring
                switch (freqTypeRecurring.getValue()) {
                    case "Monthly":
                        switch (freqTypeRecurringMonthly) {
                            case "16": //day of month
                                // The ranges are: day of month 1–31, monthly repeat 1–99, weekly
                                // and daily 1–100, seconds 10–100, and minutes or hours 1–100.
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqIntervalSpinner, 31D, 1D, errors);
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqRecurrenceFactorMonthlyDaySpinner, 99D, 1D, errors);
                                break;
                            case "32": //different day
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqRecurrenceFactorMonthlyTheSpinner, 99D, 1D, errors);
                                break;
                        }
                        break;
                    case "8": //recursion factor for week
                        SjmValidatorUtils.checkMaxMinValueForSpinner(freqRecurrenceFactorWeeklySpinner, 100D, 1D, errors);
                        break;
                    case "4":  //daily
                        SjmValidatorUtils.checkMaxMinValueForSpinner(freqIntervalDailySpinner, 100D, 1D, errors);
                        break;
                }

                // Sub-day checks run only while freqSubdayType still holds the form's value;
                // setupSchedule replaces that value with a unit code.
                switch (freqSubdayType) {
                    case "freqSubdayTypeEvery": //freqSubdayTypeEvery - minute(s), hour(s), second(s)
                        switch (String.valueOf(freqSubdayTypeEvery.getValue())) {
                            case "2": //seconds
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqSubdayIntervalSecondsSpinner, 100D, 10D, errors);
                                break;
                            case "4": //minute(s)
                            case "8": //hour(s)
                            // Any unit other than seconds checks the general interval spinner.
                            default:
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqSubdayIntervalSpinner, 100D, 1D, errors);
                                break;
                        }
                        break;
                    case "1": //"at"
                        break;
                }

                // With an explicit end date, the start date must be on or before the end date,
                // comparing the date part only.
                if (endDateOption.equals("1")) { //date
                    SjmValidatorUtils.checkDateAndTime(activeStartDateBox, activeEndDateBox,
                                                       SjmValidatorUtils.BasicComparator.LESS_THAN_OR_EQUALS_TO,
                                                       ELFunctions.getLabel("Sjm.Messages.schedule-validation-start-end-dates"),
                                                       SjmValidatorUtils.DateTimeSegment.DATE, errors);
                }
                break;
            case "64": //at agent start
            case "128": //when the CPU idles
                break;
        }
    }

    @Override
    public boolean canEqual(Object other) {
        // Used by Lombok's equals so that only instances of this class compare as equal.
        return other instanceof ScheduleGeneralModel;
    }

}
