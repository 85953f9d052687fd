/*
 * Backs the maintenance tab of the instance wizard as a ZK MVVM view model: bound form fields and
 * wired widgets hold a maintenance schedule, and setupSchedule turns them into a RemoteJobSchedule
 * inside a MaintenanceMode. init builds the option lists for the dropdowns, then afterCompose
 * calls updateControls so the one-time or recurring sections are enabled to match freqType, and
 * onChangeFreqType repeats that on each change. validate checks the maintenance duration and the
 * sub-day interval and always sends onValidationComplete to the container. The client time-zone
 * offset read from the session at construction is added in milliseconds to the dates shown in the
 * UI.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.HasMaintenance;
import com.ixleria.SQLEnterpriseJobManager.domain.MaintenanceMode;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebConstants;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.datetimepicker.DateTimePicker;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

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
import org.zkoss.zk.ui.Session;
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
import org.zkoss.zul.Radio;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Vlayout;

/**
 * Lombok generates accessors for every field, but the hand-written getSeverity and getAlertType
 * take their place and fill in a default on first read.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class InstanceMaintenanceModel extends IxleriaAbstractTabViewModel {

    /**
     * Used only by the date-time update methods to record parse failures.
     */
    protected final static Logger log = Logger.getLogger(InstanceMaintenanceModel.class);

    Session session = Sessions.getCurrent();
    /**
     * Read from the current ZK session when the model is built, so construction throws if that
     * attribute is absent; the value is added to millisecond timestamps, so it is an offset in
     * milliseconds.
     */
    Integer clientOffset = Integer.parseInt((session.getAttribute("ixleria-web-console-tz-offset").toString()));
    /**
     * Replaced by updateDateTimeForScheduleOneOcurrence and updateDateTimeLocal and then pushed
     * onto the one-time date and time pickers.
     */
    private DateTimeZone timeZone = DateTimeZone.getDefault();

    /**
     * Model's unique identifier.
     */
    public static final String MODEL_ID = "MAINTENANCE";

    private boolean edit;

    @Wire private Hbox recursEveryDaysForWeekly;
    @Wire private Hbox dailySection;
    @Wire private Div oneTimeOcurrence;
    @Wire private Div recurringOcurrence;
    @Wire private DateTimePicker freqSubdayTypeTimebox;
    @Wire
    private DateTimePicker activeStartTimeOccursEvery;
    @Wire
    private DateTimePicker activeEndTimeOccursEvery;

    /**
     * MODEL FIELDS.
     */
    private Integer id;
    /**
     * Captured once at construction; setupSchedule uses it as the default start date when no
     * start-date widget is wired.
     */
    private Date today = new LocalDateTime().toDate();
    private String name;
    private boolean enabled;
    private String severity;
    private String alertType;
    private List<String> severityList;
    private List<String> alertTypeList;
    private boolean nonMaintenance = false;
    private boolean stopMaintenance = false;
    private boolean disableAlert = false;
    private boolean isEndDateSelected = true;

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
    private Doublespinner freqSubdayIntervalMinutesSpinner;
    @Wire
    private DateTimePicker scheduleOneOcurrenceDate;
    @Wire
    private DateTimePicker scheduleOneOcurrenceTime;
    @Wire
    private DateTimePicker activeStartDateBox;
    @Wire
    private DateTimePicker activeEndDateBox;

    @Wire
    private DateTimePicker maintDurationTimebox;


    /**
     * Entries are (label, value); the value "1" or "Recurring" selects the branch in
     * updateControls and setupSchedule.
     */
    private Map.Entry<String, String> freqType = new AbstractMap.SimpleEntry<String, String>("Recurring", "Recurring");
    /**
     * Its value is written into freqType by setupSchedule: "4" and "8" are used as they are, while
     * "Monthly" is replaced in turn by freqTypeRecurringMonthly.
     */
    private Map.Entry<String, String> freqTypeRecurring = new AbstractMap.SimpleEntry<String, String>("Daily", "4");
    /**
     * Separate entry with the same content that updateControls puts back into freqTypeRecurring
     * when the one-time or default branch is chosen.
     */
    private Map.Entry<String, String> defaultDailyFreqTypeRecurring = new AbstractMap.SimpleEntry<String, String>("Daily", "4");
    /**
     * Read only in the Monthly branch, where "16" takes the day recurrence factor and "32" also
     * takes the weekday from freqIntervalMonthly.
     */
    private String freqTypeRecurringMonthly = "16";

    private Date oneTimeStartDateTime = today;
    private Integer freqInterval = 1;
    private Integer freqIntervalDaily = 1;
    private Integer freqIntervalWeekly = 1;

    private Integer freqRecurrenceFactor = 0;
    private Integer freqRecurrenceFactorWeekly = 1;
    private Integer freqRecurrenceFactorMonthlyDay = 1;
    private Integer freqRecurrenceFactorMonthlyThe = 1;
    /**
     * Written to every schedule; init offers the values 1, 2, 4, 8 and 16, with this entry as the
     * first option.
     */
    private Map.Entry<String, Integer> freqRelativeInterval = new AbstractMap.SimpleEntry<String, Integer>("first", 1);

    private Map.Entry<String, Integer> freqIntervalMonthly = new AbstractMap.SimpleEntry<String, Integer>("Monday", 2);
    /**
     * Value 8 pairs with "hour(s)" and 4 with "minute(s)"; validate picks the allowed interval
     * range from this value.
     */
    private Map.Entry<String, Integer> freqSubdayTypeEvery = new AbstractMap.SimpleEntry<String, Integer>("hour(s)", 8);
    /**
     * Holds "1" or "freqSubdayTypeEvery"; setupSchedule replaces the latter with the numeric value
     * of freqSubdayTypeEvery, so a later call sees the number and no longer enters that case.
     */
    private String freqSubdayType = "1";
    private Integer freqSubdayInterval = 1;
    /**
     * This field and freqSubdayIntervalHours keep the spinner value for the unit not currently
     * shown, so onchangeFreqSubdayTypeEveryList can swap them back when the unit changes.
     */
    private Integer freqSubdayIntervalMinutes = 30;
    private Integer freqSubdayIntervalHours = 1;
    private Date oneTimeStartDate;
    private Date oneTimeStartTime;
    /**
     * Midnight today and 23:59:59 today (below) are the initial active window; both keep the
     * milliseconds of the instant they were taken.
     */
    private Date activeStartDate = new Date(getActiveStartDateTimeForService().getTime());
    private Date activeStartTime = new Date(getActiveStartDateTimeForService().getTime()) ;

    private Date activeEndDate = new Date(getActiveEndDateTimeForService().getTime());
    private Date activeEndTime = new Date(getActiveEndDateTimeForService().getTime()) ;

    /**
     * Overwritten by setupSchedule with the window rebuilt from the SQL date and time integers.
     */
    private Date activeStartDateTime = new Date(getCurrentDate().getTime() + clientOffset);
    private Date activeEndDateTime = new Date(getCurrentDate().getTime() + clientOffset);
    /**
     * "2" means no end date and makes setupSchedule use WebConstants.MAX_DATE; onCheckEndDate sets
     * "1", and updateControls sets "2" again.
     */
    private String endDateOption = "2";
    private String dailyFrequency = "1";
    private String scheduleType;
    private String freqMonthly = "1";

    private boolean mondayChecked;
    private boolean tuesdayChecked;
    private boolean wednesdayChecked;
    private boolean thursdayChecked;
    private boolean fridayChecked;
    private boolean saturdayChecked;
    /**
     * setupSchedule builds the weekly mask from the checkbox widgets' values, not from these
     * flags.
     */
    private boolean sundayChecked = true;


    private List<ScheduleType> scheduleTypeList;
    List<Map.Entry<String, Integer>> freqRelativeIntervalList;
    List<Map.Entry<String, Integer>> freqSubdayTypeEveryList;
    List<Map.Entry<String, Integer>> freqIntervalList;
    List<Map.Entry<String, String>> freqTypeRecurringList;
    List<Map.Entry<String, String>> freqTypeList;
    private MaintenanceMode maintenanceMode;
    private MaintenanceMode currentMaintenanceMode;
    private RemoteJobSchedule remoteJobSchedule;
    /**
     * Only the time of day matters: 00:15:00 gives maintenanceDurationTime 0.25 hours, which
     * validate reads as 15 minutes.
     */
    private Date maintenanceModeTime = new LocalDateTime (2000,1,1,0,15,0).toDate();


    @Wire
    Radio endDate;
    @Wire
    Radio noEndDate;
    @Wire
    Radiogroup endOrNoEndDate;
    @Wire
    Vlayout maintenanceTab;

    @Wire Div divDailyFrequency;
    @Wire Div divDuration;


    public InstanceMaintenanceModel() {
    }

    private Date getCurrentDate(){
        Date currentDate = new Date();

        return currentDate;
    }



    private Date getOneDateTimeForService(){
        Date activeStartDateTime = new Date();

        return activeStartDateTime;
    }

    /**
     * Truncation goes through the JVM default zone; seconds are zeroed but milliseconds are not.
     */
    private Date getActiveStartDateTimeForService(){
        Date newStartDate = new LocalDateTime().toDate();

        newStartDate.setHours(0);
        newStartDate.setMinutes(0);
        newStartDate.setSeconds(0);

        return newStartDate;
    }

    private Date getActiveEndDateTimeForService(){

        Date newEndDate = new LocalDateTime().toDate();

        newEndDate.setHours(23);
        newEndDate.setMinutes(59);
        newEndDate.setSeconds(59);

        return newEndDate;
    }

    /**
     * The offset is applied before truncating, so it can move the result to another day: at 00:30
     * with an offset of -3600000 the result is 00:00 of the day before.
     */
    private Date getActiveStartDateTimeForUI(Date activeDate, Integer clientOffset){

        Date newStartDate = new Date(activeDate.getTime() + clientOffset);

        newStartDate.setHours(0);
        newStartDate.setMinutes(0);
        newStartDate.setSeconds(0);

        return newStartDate;
    }

    /**
     * Same shift as the start version, then set to 23:59:59 of the shifted day.
     */
    private Date getActiveEndDateTimeForUI(Date activeDate, Integer clientOffset){

        Date newEndDate = new Date(activeDate.getTime() + clientOffset);

        newEndDate.setHours(23);
        newEndDate.setMinutes(59);
        newEndDate.setSeconds(59);

        return newEndDate;
    }

    private Date getOneStartDateTimeForUI(Date oneDate, Integer clientOffset){
        Date newOneDate = new Date(oneDate.getTime() + clientOffset);
        return newOneDate;
    }

    private Date getDateForUI(Date dateForUI, Integer clientOffset){
        Date newDateForUI = new Date(dateForUI.getTime() + clientOffset);
        return newDateForUI;
    }


    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    /**
     * Initialization.
     *
     * @param composer - Parent composer.
     */
    @Init
    public void init(@BindingParam("composer") InstanceWizardComposer composer) {
        // The default entry field is added first to each list, so the initial selection is an
        // element of the list the dropdown offers.
        this.setComposer(composer);
        freqRelativeIntervalList = new ArrayList<Map.Entry<String, Integer>>();
        freqSubdayTypeEveryList = new ArrayList<Map.Entry<String, Integer>>();
        freqIntervalList = new ArrayList<Map.Entry<String, Integer>>();
        freqTypeRecurringList = new ArrayList<Map.Entry<String, String>>();
        freqTypeList = new ArrayList<Map.Entry<String, String>>();

        freqRelativeIntervalList.add(freqRelativeInterval);
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("second", 2));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("third", 4));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("fourth", 8));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("last", 16));

        freqSubdayTypeEveryList.add(freqSubdayTypeEvery);
        freqSubdayTypeEveryList.add(new AbstractMap.SimpleEntry<String, Integer>("minute(s)", 4));

        freqIntervalList.add(freqIntervalMonthly);
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Tuesday", 3));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Wednesday", 4));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Thursday", 5));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Friday", 6));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Saturday", 7));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Sunday", 1));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Day", 8));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Weekday", 9));
        freqIntervalList.add(new AbstractMap.SimpleEntry<String, Integer>("Weekend Day", 10));

        freqTypeRecurringList.add(freqTypeRecurring);
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry<String, String>("Weekly", "8"));
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry<String, String>("Monthly", "Monthly"));

        freqTypeList.add(freqType);
        freqTypeList.add(new AbstractMap.SimpleEntry<String, String>("One time", "1"));
        // The one-time defaults are the current instant shifted by the client offset; clientOffset
        // is already set because field initializers run before this method.
        oneTimeStartDate = new Date(getOneDateTimeForService().getTime()+ clientOffset);
        oneTimeStartTime = new Date(getOneDateTimeForService().getTime()+ clientOffset);


        // Leaves the schedule disabled by default.
        setDefaults();
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        // super.afterCompose wires the components first; updateControls dereferences several of
        // them and would fail before that.
        super.afterCompose(view);
        updateControls();
        // isEndDateSelected true goes with the noEndDate radio being checked, matching what
        // onCheckNoEndDate sets.
        endDate.setChecked(!isEndDateSelected);
        noEndDate.setChecked(isEndDateSelected);
        freqIntervalDailySpinner.setValue(55.00);
        composer.selectTab(this);
    }

    @Override
    public void updateModelUi() {
        // The "*" property notifies the binder that every property of this model may have changed.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

    }


    @Override
    public Component getCurrentTab() {
        return maintenanceTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.maintenanceTab = (Vlayout) currentTab;
    }

    public void setDefaults(){
        enabled = false;
    }

    /**
     * The order matters: setupSchedule passes the index of the chosen severity to
     * SeverityType.fromValue, so OK maps to 0 and CRITICAL to 3.
     */
    public void updateSeverityList() {
        severityList = new LinkedList<String>();
        severityList.add("OK");
        severityList.add("INFORMATIONAL");
        severityList.add("WARNING");
        severityList.add("CRITICAL");
    }

    /**
     * Fills the list lazily and defaults to its first entry, "OK".
     */
    public String getSeverity() {
        if (severityList == null)
            updateSeverityList();
        if (severity == null)
            severity = severityList.get(0);
        return severity;
    }

    public List<String> getSeverities() {
        if (severityList == null)
            updateSeverityList();
        return severityList;
    }

    public void updateAlertTypeList() {
        alertTypeList = new LinkedList<String>();
        alertTypeList.add(AlertType.JOB.name());
        alertTypeList.add(AlertType.INSTANCE.name());
    }

    /**
     * Defaults to the first entry, the name of AlertType.JOB.
     */
    public String getAlertType() {
        if(alertTypeList == null)
            updateAlertTypeList();
        if (alertType == null)
            alertType = alertTypeList.get(0);
        return alertType;
    }

    public List<String> getAlertTypes(){
        if (alertTypeList == null)
            updateAlertTypeList();
        return alertTypeList;
    }


    /**
     * Enum.valueOf throws on a null or unknown name, so alertType must hold one of the names from
     * updateAlertTypeList.
     */
    public AlertType getConvertedAlertType(){
        return AlertType.valueOf(alertType);
    }

    /**
     * Builds a fresh MaintenanceMode and RemoteJobSchedule each call, reading both bound fields
     * and wired widgets, and updates freqInterval, freqSubdayType, freqSubdayInterval and the
     * active date-time fields along the way.
     */
    public MaintenanceMode setupSchedule() {

        String freqType=(String)getFreqType().getValue();
        String freqRecurrenceFactor = "0";
        maintenanceMode = new MaintenanceMode();
        remoteJobSchedule = new RemoteJobSchedule();
        int activeStartTimeSQL = 0;
        // These defaults (midnight today through the maximum date and time) stay in effect when
        // freqType matches neither case.
        int activeEndTimeSQL = WebConstants.MAX_TIME;
        int activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(today);
        int activeEndDateSQL = WebConstants.MAX_DATE;

        switch(freqType){
            case "1": {
                // One-time start date and time come from the picker widgets, while the end comes
                // from the activeEndDate and activeEndTime fields.
                activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(new Date(scheduleOneOcurrenceDate.getValue().getTime()));
                activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(scheduleOneOcurrenceTime.getValue().getTime()));

                activeEndDateSQL = ScheduleHelper.getDateSQLManagerFormat(new Date(getActiveEndDate().getTime()));
                activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(getActiveEndTime().getTime()));

                freqRecurrenceFactor = "0";
                freqSubdayType = "1";
                break;
            }
            case "Recurring":{
                // freqType now becomes the recurring code that is finally stored as the schedule's
                // frequency type.
                freqType = freqTypeRecurring.getValue();

                switch(freqType){
                    case "8":{
                        freqRecurrenceFactor = String.valueOf(freqRecurrenceFactorWeekly);
                        List<Checkbox> days = WebUtil.getChildrenByClass(recursEveryDaysForWeekly, Checkbox.class);
                        // Combine the checked weekdays into a bitmask.
                        freqInterval = 0;
                        // Each checkbox value must parse as an integer; checked values 1 and 64,
                        // for example, give freqInterval 65.
                        for (Checkbox day : days) {
                            if (day.isChecked()) {
                                freqInterval = freqInterval | Integer.valueOf(day.getValue().toString());
                            }
                        }
                        break;
                    }
                    case "4":{
                        // Daily uses the "every N days" field as the interval.
                        freqInterval = freqIntervalDaily;
                        break;
                    }
                    case "Monthly":{

                        // The monthly sub-option value replaces freqType once more, so "16" or
                        // "32" is what gets stored.
                        freqType = freqTypeRecurringMonthly;

                        switch(freqType){
                            case "16":{
                                freqRecurrenceFactor = String.valueOf(freqRecurrenceFactorMonthlyDay);
                                break;
                            }

                            case "32":{
                                freqRecurrenceFactor = String.valueOf(freqRecurrenceFactorMonthlyThe);
                                freqInterval = freqIntervalMonthly.getValue();
                                break;
                            }

                        }

                        break;
                    }



                }


                // Only "freqSubdayTypeEvery" is rewritten here, to 8 or 4 taken from
                // freqSubdayTypeEvery, with the interval read from the single spinner for either
                // unit.
                switch(freqSubdayType){
                    case "freqSubdayTypeEvery":
                    {
                        freqSubdayType = String.valueOf(freqSubdayTypeEvery.getValue());
                        switch(freqSubdayTypeEvery.getValue()){
                            case 8: {
                                freqSubdayInterval = freqSubdayIntervalSpinner.getValue().intValue();
                                break;
                            }
                            case 4: {
                                freqSubdayInterval = freqSubdayIntervalSpinner.getValue().intValue();
                                break;
                            }
                        }
                        break;
                    }
                }

                Date activeStartTimeTemp = new Date();
                Date activeEndTimeTemp = new Date();


                // Time source: no timebox wired uses the fields; an enabled timebox (the
                // once-a-day choice) gives the start time; otherwise the two "occurs every"
                // pickers give start and end.
                if (freqSubdayTypeTimebox == null) {
                    activeStartTimeTemp = activeStartTime;
                    activeEndTimeTemp = activeEndTime;
                } else if (freqSubdayTypeTimebox.isEnable()) {
                    activeStartTimeTemp = freqSubdayTypeTimebox.getValue();
                    activeEndTimeTemp = activeEndTime;
                } else {
                    activeStartTimeTemp = activeStartTimeOccursEvery.getValue();
                    activeEndTimeTemp = activeEndTimeOccursEvery.getValue();
                }
                    activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(activeStartTimeTemp.getTime()));

                // Wired date boxes take precedence over the defaults set at the top.
                if (activeStartDateBox != null){
                    activeStartDateSQL =ScheduleHelper.getDateSQLManagerFormat( new Date (activeStartDateBox.getValue().getTime()));
                }

                if (activeEndDateBox != null){
                    activeEndDateSQL = ScheduleHelper.getDateSQLManagerFormat( new Date(activeEndDateBox.getValue().getTime()));
                }

                activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(activeEndTimeTemp.getTime())) ;

                // For the once-a-day sub-type the end time comes from the activeEndTime field, not
                // from whatever the chain above chose.
                if (freqSubdayType.equals("1")){
                    activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(activeEndTime.getTime()));
                }

                // With no end date chosen the maximum date applies even if the end-date box holds
                // a value.
                if (endDateOption.equals("2")){
                    activeEndDateSQL= WebConstants.MAX_DATE;
                }


                break;
            }

        }

        // Keeps the bound date-time fields in step with the integers sent to the schedule.
        activeStartDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeStartDateSQL,activeStartTimeSQL);
        activeEndDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeEndDateSQL,activeEndTimeSQL);


        remoteJobSchedule.setActiveStartTime(activeStartTimeSQL);
        remoteJobSchedule.setActiveStartDate(activeStartDateSQL);
        remoteJobSchedule.setActiveEndTime(activeEndTimeSQL);
        remoteJobSchedule.setActiveEndDate(activeEndDateSQL);

        remoteJobSchedule.setDescription("");
        remoteJobSchedule.setEnabled(enabled);
        remoteJobSchedule.setFreqInterval(freqInterval);
        // freqRecurrenceFactor, freqSubdayType and freqType are parsed with Integer.valueOf here,
        // so each must be a numeric string by this point; the switches above turn the label values
        // into numbers.
        remoteJobSchedule.setFreqRecurrenceFactor(Integer.valueOf(freqRecurrenceFactor));
        remoteJobSchedule.setFreqRelativeInterval(freqRelativeInterval.getValue());
        remoteJobSchedule.setFreqSubdayInterval(freqSubdayInterval);
        remoteJobSchedule.setFreqSubdayType(Integer.valueOf(freqSubdayType));
        remoteJobSchedule.setFreqType(Integer.valueOf(freqType));
        remoteJobSchedule.setJobCount(0);

        remoteJobSchedule.setId(-1);
        remoteJobSchedule.setScheduleType(freqType);

        maintenanceMode.setRemoteSchedules(remoteJobSchedule);
        maintenanceMode.setDisableAlert(disableAlert);
        // The position in severityList, not the label, selects the SeverityType.
        maintenanceMode.setSeverityType(SeverityType.fromValue(severityList.indexOf(severity)));
        maintenanceMode.setAlertType(AlertType.valueOf(alertType));
        // The duration widget wins when wired; otherwise the maintenanceModeTime field is used.
        maintenanceMode.setMaintDuration(maintenanceDurationTime(maintDurationTimebox != null ? maintDurationTimebox.getValue() : maintenanceModeTime));
        maintenanceMode.setHasMaintenance(enabled ? HasMaintenance.YES : HasMaintenance.NO);
        maintenanceMode.setCanDisableNonMaintJob(nonMaintenance);
        maintenanceMode.setCanStopMaintJob(stopMaintenance);
        // Stores isEndDateSelected as it stands, so true here means no end date was chosen.
        maintenanceMode.setNoEndDateSelected(isEndDateSelected);



        return maintenanceMode;
    }



    /**
     * Converts the time of day to decimal hours using the deprecated Date getters in the JVM
     * default zone: 01:30:00 gives 1 + 30/60 = 1.5, and 00:15:00 gives 0.25.
     */
    private Float maintenanceDurationTime(Date maintenanceModeTime){
        Float duration;
        Integer hours = maintenanceModeTime.getHours();
        Integer minutes = maintenanceModeTime.getMinutes();
        Integer seconds = maintenanceModeTime.getSeconds();
        duration = (float) (hours + (minutes/60.0) + (seconds/3600.0));

        return duration;
    }

    /**
     * All three fields end up referring to the same Date instance.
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

    @Command
    public void onChangeFreqType(Event evnt) {
        updateControls();
    }

    /**
     * Disables the timebox and clears earlier validation first; only the Recurring branch enables
     * the timebox again.
     */
    protected void updateControls() {

        freqSubdayTypeTimebox.setEnable(false);
        resetValidation();
        switch ((String)freqType.getValue()){
            // One-time resets the end-date option and the recurring type to daily, then disables
            // the recurring, daily-frequency and duration sections and enables only the one-time
            // pickers.
            case "1":
                endDateOption="2";
                freqTypeRecurring = defaultDailyFreqTypeRecurring;
                updateModelUi();
                WebUtil.disableChildrenFrom(recurringOcurrence, true);
                WebUtil.disableChildrenFrom(oneTimeOcurrence, false);
                WebUtil.disableChildrenFrom(divDailyFrequency, true);
                WebUtil.disableChildrenFrom(divDuration, true);
                activeStartDateBox.setEnable(false);
                scheduleOneOcurrenceDate.setEnable(true);
                scheduleOneOcurrenceTime .setEnable(true);
                break;
            case "Recurring":
                WebUtil.disableChildrenFrom(oneTimeOcurrence, true);
                scheduleOneOcurrenceDate.setEnable(false);
                scheduleOneOcurrenceTime .setEnable(false);
                WebUtil.disableChildrenFrom(recurringOcurrence, false);
                WebUtil.disableChildrenFrom(divDailyFrequency, false);
                WebUtil.disableChildrenFrom(divDuration, false);
                activeStartDateBox.setEnable(true);
                updateModelUi();
                freqSubdayTypeTimebox.setEnable(true);
                break;
            // Any other value disables both the one-time and the recurring sections.
            default:
                endDateOption="2";
                freqTypeRecurring = defaultDailyFreqTypeRecurring;
                updateModelUi();
                WebUtil.disableChildrenFrom(recurringOcurrence, true);
                WebUtil.disableChildrenFrom(oneTimeOcurrence, true);
                break;
        }
    }

    /**
     * Checks the maintenanceModeTime field, not the widget, and reports every error found rather
     * than stopping at the first.
     */
    @Override
    public void validate() {
        super.resetValidation();
        try {
            // Multiplies by 60 and truncates to whole minutes: 00:20:00 gives 20, and 20 % 15 = 5
            // fails; 00:30:00 gives 30 and passes; 00:15:30 gives 15.5, truncated to 15, and
            // passes.
            int maintDuration = (int) (60 * maintenanceDurationTime(maintenanceModeTime));
            if((maintDuration < 15) || (maintDuration % 15 != 0))
                errors.add(new WrongValueException(maintDurationTimebox, ELFunctions.getMessage("Sjm.Labels.invalid-maint-duration")));

            // For hours (8) the interval must lie in 1..100; for minutes (4), below, it must lie
            // in 30..59.
            if((freqSubdayTypeEvery.getValue() == 8) && (freqSubdayInterval < 1 || freqSubdayInterval > 100)){

                errors.add(new WrongValueException(freqSubdayIntervalSpinner, ELFunctions.getMessage("Sjm.Labels.invalid-daily-freq-hour")));
            }

            if((freqSubdayTypeEvery.getValue() == 4) && (freqSubdayInterval < 30 || freqSubdayInterval > 59)){
                errors.add(new WrongValueException(freqSubdayIntervalSpinner, ELFunctions.getMessage("Sjm.Labels.invalid-daily-freq-min")));
            }
        }
        catch (WrongValuesException exs) {
            errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
            return;
        }
        catch (WrongValueException ex) {
            errors.add(ex);
            return;
        }
        finally {
            // Sent on every path, including after a caught exception, so the container always
            // receives the current error list.
            Events.sendEvent("onValidationComplete", getContainer(), getErrors());
        }
    }


    /**
     * The spinner still shows the value for the previous unit, so it is saved under that unit and
     * the value remembered for the new unit is restored: with the spinner at 45 and a switch to
     * hours, freqSubdayIntervalMinutes becomes 45 and freqSubdayInterval takes
     * freqSubdayIntervalHours.
     */
    @Command
    public void onchangeFreqSubdayTypeEveryList(){

        Integer spinnerValue= freqSubdayIntervalSpinner.getValue().intValue();


        if (freqSubdayTypeEvery.getValue()==8){
            freqSubdayIntervalMinutes = spinnerValue;
            freqSubdayInterval = freqSubdayIntervalHours;
        }else{
            freqSubdayIntervalHours = spinnerValue;
              freqSubdayInterval =  freqSubdayIntervalMinutes;
        }

        updateModelUi();
    }

    /**
     * Enables the end-date box and sets endDateOption to "1", so setupSchedule keeps the chosen
     * end date.
     */
    @Command
    public void onCheckEndDate(){
        activeEndDateBox.setEnable(true);
        isEndDateSelected = false;
        endDateOption="1";
    }

    /**
     * Disables the end-date box and sets endDateOption to "2", which makes setupSchedule use the
     * maximum date.
     */
    @Command
    public void onCheckNoEndDate()  {
        activeEndDateBox.setEnable(false);
        isEndDateSelected = true;
        endDateOption="2";
    }


    /**
     * Passing true fills the severity and alert lists and their defaults at once; a null argument
     * throws on unboxing, and field initializers still need the current session.
     */
    public InstanceMaintenanceModel(Boolean init) {
        if (init) {
            getSeverity();
            getAlertType();
        }
    }


    /**
     * Expects text such as month/day/year then hour:minute:second and AM/PM; the pattern carries
     * no zone, so the parsed zone is the formatter's default, and that zone is then applied to
     * both one-time pickers.
     */
    public void updateDateTimeForScheduleOneOcurrence(String dateTime) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy h:mm:ss a");
        try {
            DateTime dateTime1 = formatter.parseDateTime(dateTime);
            timeZone = dateTime1.getZone();
            scheduleOneOcurrenceDate.setTimezone(timeZone);
            scheduleOneOcurrenceTime.setTimezone(timeZone);
            setOneTimeStartDateTime(dateTime1.toDate());
            scheduleOneOcurrenceDate.setValue(dateTime1.toDate());
            scheduleOneOcurrenceTime.setValue(dateTime1.toDate());
            updateModelUi();
        } catch (Exception e) {
            // A parse failure is only logged, leaving the pickers and fields unchanged.
            log.error("Error " + e.getMessage());
        }
    }

    /**
     * Resets the one-time pickers to the JVM default calendar zone and the one-time fields to the
     * current instant; unlike the parsing variant, it does not set the pickers' values.
     */
    public void updateDateTimeLocal() {
        Calendar calendar = Calendar.getInstance();
        DateTimeZone dateTimeZone = DateTimeZone.forTimeZone(calendar.getTimeZone());
        DateTime dateTime1 = DateTime.now(dateTimeZone);
        timeZone = dateTimeZone;
        scheduleOneOcurrenceDate.setTimezone(timeZone);
        scheduleOneOcurrenceTime.setTimezone(timeZone);
        setOneTimeStartDateTime(dateTime1.toDate());
        updateModelUi();
    }



}
