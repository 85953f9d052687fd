/*
 * Backs the general tab of a ZK schedule wizard. It holds the form state for a job schedule,
 * enables the controls that fit a one-time, recurring, start-up or idle schedule, and converts
 * between that form and a RemoteJobSchedule. Loading goes through setCurrentRemoteJobSchedule and
 * then setupForm, which decodes the stored integer codes into combobox entries, weekday flags and
 * picker values. Saving goes through setupSchedule, which reads the wired pickers and spinners
 * back into integer codes and the integer date and time forms built by ScheduleHelper. The form
 * keeps three non-numeric placeholders, "Recurring", "Monthly" and "freqSubdayTypeEvery", which
 * only setupSchedule turns into numbers. validate checks the name, spinner ranges and dates for
 * the chosen kind and reports the collected errors through an onValidationComplete event, and like
 * most methods here it needs the wired components to exist.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.schedules;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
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
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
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
import org.zkoss.zk.ui.Sessions;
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

@Data
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class ScheduleGeneralModel extends IxleriaAbstractTabViewModel {

    protected static final Logger log = Logger.getLogger(ScheduleGeneralModel.class);
    /**
     * Passed as the parameter of the empty-name message in validate.
     */
    private static final String SCHEDULE_NAME = "Schedule Name";

    /**
     * Returned by getModelId to identify this tab model.
     */
    public static final String MODEL_ID = "GENERAL SCHEDULE";

    private boolean edit;

    @Wire
    private Hbox recursEveryDaysForWeekly;

    @Wire
    private Hbox dailySection;

    @Wire
    private Div oneTimeOcurrence;

    @Wire
    private Div recurringOcurrence;

    @Wire
    private DateTimePicker freqSubdayTypeTimebox;

    @Wire
    private DateTimePicker freqSubdayTypeTimeboxEvery;

    private Integer id;

    /**
     * Captured once, when the model is built. setupSchedule uses it as the default active start
     * date, and it seeds oneTimeStartDateTime.
     */
    private Date today = new LocalDateTime().toDate();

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
    private DateTimePicker activeEndDateBox;

    @Wire
    private DateTimePicker activeEndTimeBox;


    /**
     * Read from the current ZK session while the instance is constructed, so construction needs an
     * active session; if the attribute is absent the field stays null.
     */
    EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");

    /**
     * The selected schedule kind. Its value is "1", "64", "128" or the placeholder "Recurring",
     * which setupSchedule replaces with the recurring sub-type code before parsing it.
     */
    private Map.Entry<String, String> freqType = new AbstractMap.SimpleEntry<>("Recurring", "Recurring");

    /**
     * The selected recurring sub-type: "4" for daily, "8" for weekly, or "Monthly", which is
     * resolved through freqTypeRecurringMonthly.
     */
    private Map.Entry<String, String> freqTypeRecurring = new AbstractMap.SimpleEntry<>("Daily", "4"); //daily
    /**
     * A shared default that updateControls restores whenever a non-recurring kind is chosen.
     */
    private Map.Entry<String, String> defaultDailyFreqTypeRecurring = new AbstractMap.SimpleEntry<>("Daily", "4");
    /**
     * Holds "16" for a day number of the month or "32" for a relative position, matching the two
     * monthly cases in setupSchedule and validateControls.
     */
    private String freqTypeRecurringMonthly = "16";

    private Date oneTimeStartDateTime = today;
    private Integer freqInterval = 1;

    private Integer freqIntervalDaily = 1;

    private Integer freqIntervalWeekly = 1;
    private Integer freqRecurrenceFactor = 1;

    private Integer freqRecurrenceFactorWeekly = 1; //weekly recurrence factor

    private Integer freqRecurrenceFactorMonthlyDay = 1;

    private Integer freqRecurrenceFactorMonthlyThe = 1;

    /**
     * The relative position codes double at each step (1, 2, 4, 8, 16), as listed in init.
     * setupSchedule sends this entry's value for every schedule type.
     */
    private Map.Entry<String, Integer> freqRelativeInterval = new AbstractMap.SimpleEntry<String, Integer>("first", Integer.valueOf(1));
    /**
     * The day choice for relative monthly schedules. Per init's list, codes 1 to 7 run from Sunday
     * to Saturday and codes 8 to 10 are Day, Weekday and Weekend Day.
     */
    private Map.Entry<String, Integer> freqIntervalMonthly = new AbstractMap.SimpleEntry<String, Integer>("Monday", Integer.valueOf(2));
    /**
     * The unit code for the repeating sub-daily interval: 8 for hours, 4 for minutes and 2 for
     * seconds.
     */
    private Map.Entry<String, Integer> freqSubdayTypeEvery = new AbstractMap.SimpleEntry<String, Integer>("hour(s)", Integer.valueOf(8));
    /**
     * "1" means the schedule runs once a day and "freqSubdayTypeEvery" means it repeats within the
     * day. setupSchedule overwrites this field with the unit code taken from freqSubdayTypeEvery.
     */
    private String freqSubdayType = "1";
    private Integer freqSubdayInterval = 1;
    /**
     * The default of 10 is the lower bound that validateControls enforces for seconds.
     */
    private Integer freqSubdayIntervalSeconds = 10;

    //Time properties
    private DateTimeZone timeZone = DateTimeZone.getDefault();
    private Date oneTimeStartDate = new DateTime(DateTimeZone.UTC).toDate();
    private Date oneTimeStartTime = new LocalDateTime().toDate();
    private DateTime oneTimeStartAsDateTime = new LocalDateTime().toDateTime();

    private Date activeStartDate = new DateTime(DateTimeZone.UTC).toDate();
    /**
     * Only the time part is used. The default start is midnight and the default end below is
     * 23:59:59, and the fixed date keeps both on the same day.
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
     * "1" means the schedule has an end date and "2" means it has none, which setupSchedule stores
     * as WebConstants.MAX_DATE.
     */
    private String endDateOption = "2";
    private String dailyFrequency = "1";
    private String scheduleType;
    private String freqMonthly = "1";

    //days checked for the weekly recurrence
    private boolean mondayChecked;
    private boolean tuesdayChecked;
    private boolean wednesdayChecked;
    private boolean thursdayChecked;
    private boolean fridayChecked;
    private boolean saturdayChecked;
    /**
     * These weekday flags are decoded by setupForm from the weekly bit mask. A new form starts
     * with only Sunday checked.
     */
    private boolean sundayChecked = true;

    private List<ScheduleType> scheduleTypeList;
    List<Map.Entry<String, Integer>> freqRelativeIntervalList;
    List<Map.Entry<String, Integer>> freqSubdayTypeEveryList;
    List<Map.Entry<String, Integer>> freqIntervalList;
    List<Map.Entry<String, String>> freqTypeRecurringList;
    List<Map.Entry<String, String>> freqTypeList;
    /**
     * Rebuilt from scratch by each setupSchedule call and returned to the caller.
     */
    private RemoteJobSchedule remoteJobSchedule;
    /**
     * The stored schedule being edited. setupForm reads from it, and setupSchedule copies its id
     * and job count in Edit mode, which needs this field to be non-null.
     */
    private RemoteJobSchedule currentRemoteJobSchedule;
    private String scheduleNewName = null;

    @Wire
    private Textbox scheduleNameTextbox;

    @Wire
    Vlayout generalScheduleTab;

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public Component getCurrentTab() {
        return this.generalScheduleTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        // The cast requires the tab component to be a Vlayout; any other type throws
        // ClassCastException.
        this.generalScheduleTab = (Vlayout)  currentTab;
    }

    @Init
    public void init(
            @BindingParam("composer") final ScheduleWizardComposer composer
    ) {
        setComposer(composer);
        freqRelativeIntervalList = new ArrayList<>();
        freqSubdayTypeEveryList = new ArrayList<>();
        freqIntervalList = new ArrayList<>();
        freqTypeRecurringList = new ArrayList<>();
        freqTypeList = new ArrayList<>();
        // Each list starts with the same entry object held by its matching field, so the default
        // selection is already an element of its list before any stored schedule is loaded.
        freqRelativeIntervalList.add(freqRelativeInterval);
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("second", Integer.valueOf(2)));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("third", Integer.valueOf(4)));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("fourth", Integer.valueOf(8)));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("last", Integer.valueOf(16)));
        freqSubdayTypeEveryList.add(freqSubdayTypeEvery);
        freqSubdayTypeEveryList.add(new AbstractMap.SimpleEntry<String, Integer>("minute(s)", Integer.valueOf(4)));
        freqSubdayTypeEveryList.add(new AbstractMap.SimpleEntry<String, Integer>("second(s)", Integer.valueOf(2)));
        freqIntervalList.add(freqIntervalMonthly);
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Tuesday", Integer.valueOf(3)));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Wednesday", Integer.valueOf(4)));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Thursday", Integer.valueOf(5)));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Friday", Integer.valueOf(6)));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Saturday", Integer.valueOf(7)));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Sunday", Integer.valueOf(1)));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Day", Integer.valueOf(8)));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Weekday", Integer.valueOf(9)));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Weekend Day", Integer.valueOf(10)));
        freqTypeRecurringList.add(freqTypeRecurring);
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry<String, String>("Weekly", "8"));//8
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry<String, String>("Monthly", "Monthly"));//16 A day of the month or 32 the relative position
        freqTypeList.add(new AbstractMap.SimpleEntry<String, String>("Start automatically when SQL Server Agent starts", "64"));//64
        freqTypeList.add(new AbstractMap.SimpleEntry<String, String>("Start whenever the CPUs become idle", "128"));//128
        freqTypeList.add(freqType);
        freqTypeList.add(new AbstractMap.SimpleEntry<String, String>("One time", "1"));
        // setDefaults only enables the schedule; all other defaults come from the field
        // initialisers.
        setDefaults();
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW)Component view){
        // Runs the superclass composition step before the calls below, all of which use wired
        // components.
        super.afterCompose(view);
        // Enables and disables sections for the initial kind, which is Recurring unless setupForm
        // has already changed it.
        updateControls();
        freqIntervalDailySpinner.setValue(55.0);
        // Posts a change for every property, so all bindings reload the values set so far.
        updateModelUi();
        composer.selectTab(this);
        // The pickers are filled from the DateTime fields here, after binding has run.
        freqSubdayTypeTimebox.setValueAsDatetime(this.freqSubdayAsDateTime);
        freqSubdayTypeTimeboxEvery.setValueAsDatetime(freqSubdayEveryAsDateTime);
        activeEndTimeBox.setValueAsDatetime(activeEndTimeAsDateTime);
        scheduleOneOcurrenceTime.setValueAsDatetime(oneTimeStartAsDateTime);
    }

    @Override
    public void updateModelUi() {
        // A null queue and scope leave the choice to the binder defaults, and "*" notifies every
        // property of this bean.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {
        //nothing
    }

    public void setDefaults(){
        this.enabled = true;
    }

    public RemoteJobSchedule setupSchedule(){
        // This local String shadows the freqType field. It starts as the selected kind and is
        // rewritten into the numeric code that setFreqType parses at the end.
        String freqType = (String) getFreqType().getValue();
        // This local shadows the Integer field of the same name. It is parsed with Integer.valueOf
        // at the end, so every branch must leave a numeric string in it.
        String freqRecurrenceFactor = "1";
        remoteJobSchedule = new RemoteJobSchedule();
        //set time
        //default time range for one time recurrence and subsequently updates from another period
        int activeStartTimeSQL = 0;
        // By default the schedule covers the whole day and has no end date. The one-time, 64 and
        // 128 branches keep these end values; only the recurring branch reads the end date and
        // time from pickers.
        int activeEndTimeSQL = WebConstants.MAX_TIME;

        // ScheduleHelper encodes the date as an integer for storage, and today is the default
        // start.
        int activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(today);
        int activeEndDateSQL = WebConstants.MAX_DATE;


        switch (freqType) {
            case "1": {

                // Converts the picker's instant into timeZone and keeps the local wall-clock
                // fields, so the stored date is the one the user saw in that zone.
                oneTimeStartDate = this.scheduleOneOcurrenceDate
                        .getValueAsDatetime()
                        .withZone(timeZone)
                        .toLocalDateTime().toDate();
                activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(oneTimeStartDate);
                /*Time zone */
                oneTimeStartTime = scheduleOneOcurrenceTime
                        .getValueAsDatetime()
                        .withZone(timeZone)
                        .toLocalDateTime().toDate();
                // The one-time start becomes the schedule's active start time, while the end time
                // stays at MAX_TIME.
                activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(oneTimeStartTime);
                freqRecurrenceFactor = "1";
                freqSubdayType = "1";

            }
            break;
            case "Recurring": {
                // Replaces the "Recurring" placeholder with the sub-type code, so the final
                // Integer.valueOf receives a number.
                freqType = (String) this.freqTypeRecurring.getValue();
                switch (freqType) {
                    case "4":
                        freqInterval = this.freqIntervalDaily;
                        break;
                    case "8":
                        freqRecurrenceFactor = String.valueOf(this.freqRecurrenceFactorWeekly);
                        List<Checkbox> days = WebUtil.getChildrenByClass(this.recursEveryDaysForWeekly, Checkbox.class);
                        // The weekly interval is a bit mask. It is cleared first and then each
                        // checked day's value is ORed in, so checkbox values 1 and 4 both checked
                        // give 5.
                        freqInterval = 0;
                        for (Checkbox day : days) {
                            if (day.isChecked()) {
                                freqInterval |= Integer.valueOf(day.getValue().toString());
                            }
                        }
                        break;
                    case "Monthly":
                        // "Monthly" is also a placeholder and resolves here to "16" or "32".
                        freqType = freqTypeRecurringMonthly;
                        switch (freqType) {
                            case "16":
                                // For day-of-month schedules freqInterval is not set here and
                                // keeps its current value.
                                freqRecurrenceFactor = String.valueOf(this.freqRecurrenceFactorMonthlyDay);
                                break;
                            case "32":
                                freqRecurrenceFactor = String.valueOf(this.freqRecurrenceFactorMonthlyThe);
                                // The chosen day entry's code, from 1 to 10, becomes the interval.
                                freqInterval = this.freqIntervalMonthly.getValue();
                                break;
                        }
                        break;

                }
                switch (this.freqSubdayType) {
                    case "freqSubdayTypeEvery":
                        // Repeating schedules take the start of their daily window from the
                        // "every" picker, and once-a-day schedules take it from the single time
                        // picker.
                        activeStartTime = this.freqSubdayTypeTimeboxEvery
                                .getValueAsDatetime()
                                .withZone(timeZone)
                                .toLocalDateTime().toDate();
                        // Writes the unit code "2", "4" or "8" into the field so that it parses as
                        // an integer at the end.
                        freqSubdayType = String.valueOf(this.freqSubdayTypeEvery.getValue());

                        switch (freqSubdayType) {
                            case "2": //seconds
                                // In seconds mode the seconds spinner's value replaces the shared
                                // interval, because seconds use their own spinner with a minimum
                                // of 10.
                                freqSubdayInterval = freqSubdayIntervalSeconds;
                                break;
                            case "4": //minutes
                            case "8": // hours
                            default:
                                break;
                        }

                        break;

                    case "1":
                        activeStartTime = this.freqSubdayTypeTimebox.getValueAsDatetime().withZone(timeZone).toLocalDateTime().toDate();
                        break;
                }
                activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(activeStartTime);
                // Dates are read in each date box's own time zone, whereas times are read in
                // timeZone.
                activeStartDate = this.activeStartDateBox.getValueAsDatetime().withZone(this.activeStartDateBox.getTimezone()).toLocalDateTime().toDate();
                activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(activeStartDate);
                activeEndDate = this.activeEndDateBox.getValueAsDatetime().withZone(this.activeEndDateBox.getTimezone()).toLocalDateTime().toDate();
                activeEndDateSQL = ScheduleHelper.getDateSQLManagerFormat(activeEndDate);
                activeEndTime = this.activeEndTimeBox.getValueAsDatetime().withZone(timeZone).toLocalDateTime().toDate();
                activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(activeEndTime);
                // A once-a-day schedule has no end to its daily window, so the end time is forced
                // to MAX_TIME whatever the end picker shows.
                if (freqSubdayType.equals("1")) {
                    activeEndTimeSQL = WebConstants.MAX_TIME;
                }
                // When the no-end option is selected, the picked end date is discarded.
                if (endDateOption.equals("2")) {
                    activeEndDateSQL = WebConstants.MAX_DATE;
                }

                break;
            }
            // The start-up and idle kinds keep the default dates and times, and their code strings
            // parse directly.
            case "64":
            case "128":
            {
                freqRecurrenceFactor = "1";
                freqSubdayType = "1";

            }break;
        }

        // These Date fields are rebuilt from the integers, so the model matches exactly what the
        // schedule will hold.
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
        // Sent for every type, including types that have no relative position; it defaults to 1.
        remoteJobSchedule.setFreqRelativeInterval(freqRelativeInterval.getValue());
        remoteJobSchedule.setFreqSubdayInterval(freqSubdayInterval);
        remoteJobSchedule.setFreqSubdayType(Integer.valueOf(freqSubdayType));
        remoteJobSchedule.setFreqType(Integer.valueOf(freqType));
        ScheduleWizardComposer scheduleComposer = (ScheduleWizardComposer) getComposer();
        // The mode string comes from the composer. "New" gets id -1 and zero jobs, "Edit" keeps
        // the edited schedule's id and job count, and any other mode leaves both unset.
        if (scheduleComposer.getCurrentMode().equals("New")) {
            remoteJobSchedule.setId(-1);
            remoteJobSchedule.setJobCount(0);
        } else if (scheduleComposer.getCurrentMode().equals("Edit")) {
            RemoteJobSchedule currentSchedule = getCurrentRemoteJobSchedule();
            remoteJobSchedule.setId(currentSchedule.getId());
            remoteJobSchedule.setJobCount(currentSchedule.getJobCount());
        }
        // A null name becomes an empty string, and surrounding spaces are trimmed.
        remoteJobSchedule.setName(StringUtils.trimToEmpty(name));
        // Marked as unsaved; persisting it is left to the caller.
        remoteJobSchedule.setPersisted(false);
        // The schedule type is set to the numeric code string, for example "8" for weekly, and
        // never to "Recurring".
        remoteJobSchedule.setScheduleType(freqType);
        return remoteJobSchedule;
    }

    /**
     * Replaces the setter Lombok would generate, so assigning the schedule also loads it into the
     * form. setupForm writes to wired pickers, so this must be called after composition.
     */
    public void setCurrentRemoteJobSchedule(RemoteJobSchedule currentSchedule) {
        edit = true;
        currentRemoteJobSchedule = currentSchedule;
        setupForm();

    }

    public void setupForm() {
        name = currentRemoteJobSchedule.getName();
        enabled = currentRemoteJobSchedule.isEnabled();

        //set the frequency type and recurring types if any
        switch (currentRemoteJobSchedule.getFreqType()) {
            // This case falls through to 64 and 128, so all three kinds select the entry of
            // freqTypeList that matches their code.
            case 1: {//one time occurrence
            }
            case 64://Automatically when SQL Agent begins
            case 128: {
                freqType = RemoteJobUtils.getEntryByValue(freqTypeList, String.valueOf(currentRemoteJobSchedule.getFreqType()));

            }
            break;
            // A daily schedule stores its interval and then falls into the weekly block. That
            // block selects Recurring, looks up the sub-type by "4" or "8", and also copies the
            // weekly factor.
            case 4:
                freqIntervalDaily = currentRemoteJobSchedule.getFreqInterval();
            case 8: {//weekly
                freqType = RemoteJobUtils.getEntryByValue(freqTypeList, "Recurring");
                freqRecurrenceFactorWeekly = currentRemoteJobSchedule.getFreqRecurrenceFactor();
                freqTypeRecurring = RemoteJobUtils.getEntryByValue(freqTypeRecurringList, String.valueOf(currentRemoteJobSchedule.getFreqType()));
            }
            break;
            // A day-of-month schedule stores its day number and factor and then falls into the
            // relative block, which sets the shared monthly fields and selects Recurring.
            case 16: {//monthly on a day number
                freqInterval = currentRemoteJobSchedule.getFreqInterval();
                freqRecurrenceFactorMonthlyDay = currentRemoteJobSchedule.getFreqRecurrenceFactor();
            }
            case 32: {//monthly on a relative position
                freqTypeRecurring = RemoteJobUtils.getEntryByValue(freqTypeRecurringList, "Monthly");
                // If the stored relative interval has no matching entry, the current selection is
                // kept.
                Map.Entry<String, Integer> storedRelativeInterval = RemoteJobUtils.getEntryByValue(freqRelativeIntervalList, currentRemoteJobSchedule.getFreqRelativeInterval());
                if (storedRelativeInterval != null) {
                    freqRelativeInterval = storedRelativeInterval;
                }
                // Restores "16" or "32", so that a later setupSchedule resolves "Monthly" back to
                // the same code.
                freqTypeRecurringMonthly = String.valueOf(currentRemoteJobSchedule.getFreqType());
                freqIntervalMonthly = RemoteJobUtils.getEntryByValue(freqIntervalList, currentRemoteJobSchedule.getFreqInterval());
                freqType = RemoteJobUtils.getEntryByValue(freqTypeList, "Recurring");
                freqRecurrenceFactorMonthlyThe = currentRemoteJobSchedule.getFreqRecurrenceFactor();
            }
            break;
        }
        //set inner recurrence value
        switch (currentRemoteJobSchedule.getFreqType()) {
            // This second switch copies the type-specific values into the shared fields that
            // setupSchedule and the bindings read.
            case 4: {
                freqInterval = freqIntervalDaily;
                break;
            }
            case 8: {
                freqRecurrenceFactor = freqRecurrenceFactorWeekly;

                Integer freqInterval = currentRemoteJobSchedule.getFreqInterval();
                // Bit i of the stored mask maps to one weekday, from Sunday at bit 0 to Saturday
                // at bit 6. The left operand reads index before the right operand's index++
                // advances it, so both sides test the same bit. For example, mask 65 (1 + 64)
                // checks only Sunday and Saturday.
                int index = 0;
                sundayChecked = (1 << index & freqInterval) == (1 << index++);
                mondayChecked = (1 << index & freqInterval) == (1 << index++);
                tuesdayChecked = (1 << index & freqInterval) == (1 << index++);
                wednesdayChecked = (1 << index & freqInterval) == (1 << index++);
                thursdayChecked = (1 << index & freqInterval) == (1 << index++);
                fridayChecked = (1 << index & freqInterval) == (1 << index++);
                saturdayChecked = (1 << index & freqInterval) == (1 << index);

                break;
            }
            case 16: {//monthly on a day number
                freqRecurrenceFactor = freqRecurrenceFactorMonthlyDay;
                break;
            }
            case 32: {//monthly on a relative position
                freqRecurrenceFactor = freqRecurrenceFactorMonthlyThe;
                freqRelativeInterval = RemoteJobUtils.getEntryByValue(freqRelativeIntervalList, currentRemoteJobSchedule.getFreqRelativeInterval());
                break;
            }
        }

        //set sub daily
        Integer freqSubdayType = currentRemoteJobSchedule.getFreqSubdayType();
        switch (freqSubdayType) {
            case 1: {//one time occurrence
                this.freqSubdayType = "1";
                break;
            }
            // Seconds first copy the interval into the seconds field and then fall through to the
            // shared repeating setup.
            case 2: {
                freqSubdayIntervalSeconds = currentRemoteJobSchedule.getFreqSubdayInterval();
            }
            case 4://minutes
            case 8: { //hours
                this.freqSubdayType = "freqSubdayTypeEvery";

                freqSubdayInterval = currentRemoteJobSchedule.getFreqSubdayInterval();
                // Finds the unit entry by its code: 2, 4 or 8.
                freqSubdayTypeEvery = RemoteJobUtils.getEntryByValue(freqSubdayTypeEveryList, freqSubdayType);
            }
            break;
        }
        //set active times

        Date endDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(currentRemoteJobSchedule.getActiveEndDate(), currentRemoteJobSchedule.getActiveEndTime());

        // Turns the stored end integers into a date so that its year can be tested.
        LocalDateTime newActiveEndDateTime = new LocalDateTime(endDateTime);

        // An explicit end date is assumed unless the year shows the no-end value.
        endDateOption = "1";
        // A year of 9999 or later is read as no end date. The pickers then show today, and they
        // keep the stored end time only for repeating schedules.
        if (newActiveEndDateTime.getYear() >= 9999) {
            if (freqSubdayType.intValue() == 1) {
                endDateTime = new LocalDateTime().toDate();
            } else {
                endDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(ScheduleHelper.getDateSQLManagerFormat(new LocalDateTime().toDate()), currentRemoteJobSchedule.getActiveEndTime());
            }
            endDateOption = "2";

        }

        // The Date is printed in the JVM default zone and parsed back, and withZoneRetainFields
        // then pins those wall-clock fields to timeZone. For example, a stored 08:30 stays 08:30
        // in timeZone, and the UTC conversion keeps that same instant.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        DateTimeFormatter dtFormatter = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss");

        DateTime activeEndTimeBoxWithZone = new DateTime(dtFormatter.parseDateTime(dateFormatter.format(endDateTime))).withZoneRetainFields(timeZone);
        DateTime activeEndTimeBoxToUTC = activeEndTimeBoxWithZone.withZone(DateTimeZone.UTC);
        setActiveEndDateTime(activeEndTimeBoxToUTC.toDate());

        Integer freqTypeInt = currentRemoteJobSchedule.getFreqType();

        Date startDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(currentRemoteJobSchedule.getActiveStartDate(), currentRemoteJobSchedule.getActiveStartTime());
        DateTime startDateTimeWithZone = new DateTime(dtFormatter.parseDateTime(dateFormatter.format(startDateTime))).withZoneRetainFields(timeZone);
        DateTime startDateTimeToUTC = startDateTimeWithZone.withZone(DateTimeZone.UTC);
        // Only one-time and the four recurring codes fill the start pickers; 64 and 128 set only
        // the end box.
        if (freqTypeInt == 1) {
            setOneTimeStartDateTime(startDateTimeToUTC.toDate());
            scheduleOneOcurrenceTime.setTimezone(timeZone);
            scheduleOneOcurrenceTime.setValue(startDateTimeToUTC.toDate());
        } else if (freqTypeInt == 4 || freqTypeInt == 8 || freqTypeInt == 16 || freqTypeInt == 32) {
            setActiveStartDateTime(startDateTimeToUTC.toDate());
            freqSubdayTypeTimebox.setTimezone(timeZone);
            freqSubdayTypeTimebox.setValue(startDateTimeToUTC.toDate());
            freqSubdayTypeTimeboxEvery.setTimezone(timeZone);
            freqSubdayTypeTimeboxEvery.setValue(startDateTimeToUTC.toDate());
        }
        activeEndTimeBox.setTimezone(timeZone);
        activeEndTimeBox.setValue(activeEndTimeBoxToUTC.toDate());

        // Re-applies the enabling for the loaded kind, which also resets validation.
        updateControls();
    }

    /**
     * These private setters keep the three end fields on one instant. Because a method of this
     * name is declared, Lombok generates no public setter for it.
     */
    private void setActiveEndDateTime(Date endDateTime){
        activeEndDateTime = endDateTime;
        activeEndDate = endDateTime;
        activeEndTime  = endDateTime;
    }

    private void setActiveStartDateTime(Date startDateTime){
        activeStartDateTime = startDateTime;
        activeStartDate = startDateTime;
        activeStartTime  = startDateTime;
    }
    private void setOneTimeStartDateTime(Date startDateTime){
        oneTimeStartDateTime = startDateTime;
        oneTimeStartTime = startDateTime;
        oneTimeStartDate = startDateTime;
    }

    @Command
    public void onChangeFreqType( Event evnt) {
      // Runs when the kind selector changes.
      updateControls();
    }

    protected void updateControls() {
        // The single time picker starts disabled here and is re-enabled only for Recurring.
        freqSubdayTypeTimebox.setEnable(false);
        resetValidation();
        switch ((String) freqType.getValue()) {
            case "1": {
                // Choosing one-time forces no end date and resets the recurring sub-type to daily
                // before the change notice, so the bound controls display those values.
                endDateOption = "2";
                freqTypeRecurring = defaultDailyFreqTypeRecurring;
                updateModelUi();
                WebUtil.disableChildrenFrom(this.recurringOcurrence, true);
                WebUtil.disableChildrenFrom(this.oneTimeOcurrence, false);
                activeStartDateBox.setEnable(false);
                scheduleOneOcurrenceDate.setEnable(true);
                scheduleOneOcurrenceTime.setEnable(true);
                break;
            }
            case "Recurring": {
                WebUtil.disableChildrenFrom(this.oneTimeOcurrence, true);
                WebUtil.disableChildrenFrom(this.recurringOcurrence, false);

                updateModelUi();
                freqSubdayTypeTimebox.setEnable(true);
                activeStartDateBox.setEnable(true);
                scheduleOneOcurrenceDate.setEnable(false);
                scheduleOneOcurrenceTime.setEnable(false);
                break;
            }
            // The start-up and idle kinds use no dates, so both sections and all the pickers are
            // switched off.
            default: {
                endDateOption = "2";
                freqTypeRecurring = defaultDailyFreqTypeRecurring;
                updateModelUi();
                WebUtil.disableChildrenFrom(this.recurringOcurrence, true);
                WebUtil.disableChildrenFrom(this.oneTimeOcurrence, true);
                activeStartDateBox.setEnable(false);
                scheduleOneOcurrenceDate.setEnable(false);
                scheduleOneOcurrenceTime.setEnable(false);
                break;
            }

        }
    }

    @Override
    public void validate(){
        // Clears earlier errors, so only the errors from this run are reported.
        super.resetValidation();

            try{
                // A blank or whitespace-only name is recorded as an error, but the control checks
                // still run after it.
                if(StringUtils.isBlank(name)) {
                    errors.add(new WrongValueException(this.scheduleNameTextbox, ELFunctions.getLabelWithParams("Sjm.Constraint.no-empty", SCHEDULE_NAME)));
                }
                validateControls();
            }catch(WrongValuesException we){
                errors.addAll( Arrays.asList(we.getWrongValueExceptions()));
            }catch(WrongValueException we){
                errors.add(we);
            }finally {
                // Sent in the finally block, so listeners get the error list even when a check
                // throws. Events.sendEvent delivers it to the container synchronously.
                Events.sendEvent("onValidationComplete", super.getContainer(), errors);
            }
    }

    private void validateControls(){
        // This local shadows the field of the same name; the field's selected value decides the
        // branch.
        String freqType = (String) getFreqType().getValue();
        switch (freqType) {
            case "1": {

            }
            break;

            case "Recurring": {
                switch ((String)this.freqTypeRecurring.getValue()) {
                    case "4":
                        // Daily and weekly intervals are checked against 100 and 1, and the helper
                        // adds any breach to errors.
                        SjmValidatorUtils.checkMaxMinValueForSpinner(freqIntervalDailySpinner, 100.0, 1.0, errors);
                        break;
                    case "8":
                        SjmValidatorUtils.checkMaxMinValueForSpinner(freqRecurrenceFactorWeeklySpinner, 100.0, 1.0, errors);
                        break;
                    case "Monthly":
                        freqType = this.freqTypeRecurringMonthly;
                        switch (freqType) {
                            case "16":
                                // Checks the day of the month against 31 and 1, and the month
                                // factor against 99 and 1.
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqIntervalSpinner, 31.0, 1.0, errors);
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqRecurrenceFactorMonthlyDaySpinner, 99.0, 1.0, errors);
                                break;
                            case "32":
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqRecurrenceFactorMonthlyTheSpinner, 99.0, 1.0, errors);
                                break;
                        }
                        break;

                }

                switch (this.freqSubdayType) {
                    case "freqSubdayTypeEvery":

                        switch (String.valueOf(freqSubdayTypeEvery.getValue())) {
                            case "2": //seconds
                                // Seconds have a minimum of 10. Minutes, hours and any other unit
                                // share the 1 to 100 range on the other spinner.
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqSubdayIntervalSecondsSpinner, 100.0, 10.0, errors);
                                break;
                            case "4": //minutes
                            case "8": // hours
                            default:
                                SjmValidatorUtils.checkMaxMinValueForSpinner(freqSubdayIntervalSpinner, 100.0, 1.0, errors);
                                break;

                        }

                        break;
                    case "1":

                        break;
                }
                //just the dates
                if (endDateOption.equals("1")) {
                    SjmValidatorUtils.checkDateAndTime(this.activeStartDateBox, this.activeEndDateBox, SjmValidatorUtils.BasicComparator.LESS_THAN_OR_EQUALS_TO, ELFunctions.getLabel("Sjm.Messages.schedule-validation-start-end-dates"), SjmValidatorUtils.DateTimeSegment.DATE, errors);
                }

            }
            break;
            case "128":
            case "64": {

            }
            break;
        }
    }

    @Override
    public boolean canEqual(Object other) {
        // Lombok's generated equals calls canEqual, and accepting any ScheduleGeneralModel keeps
        // equality symmetric with subclasses.
        return other instanceof ScheduleGeneralModel;
    }

}
