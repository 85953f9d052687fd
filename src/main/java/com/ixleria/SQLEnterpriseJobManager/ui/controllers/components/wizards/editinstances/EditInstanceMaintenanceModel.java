/*
 * Backs the maintenance tab of the instance edit wizard. It turns a stored maintenance-mode
 * schedule into form state and back again. setCurrentMaintenanceMode calls setupForm, which
 * decodes the numeric frequency codes and the packed date and time integers into fields and wired
 * pickers. updateControls enables or disables the pickers to match the frequency type, and
 * validate checks the duration and interval before it asks the composer to save. setupSchedule
 * reads the fields and pickers, encodes them back into a RemoteJobSchedule, and stores it on a
 * MaintenanceMode. Most methods share the same mutable fields, and updateModelUi pushes every
 * change to the view.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.editinstances;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.HasMaintenance;
import com.ixleria.SQLEnterpriseJobManager.domain.MaintenanceMode;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.RemoteJobUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebConstants;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.datetimepicker.DateTimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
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
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Doublespinner;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Vlayout;

@Data
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class EditInstanceMaintenanceModel extends IxleriaAbstractTabViewModel {

    /**
     * Shared by all instances; it is used only to report parse failures in
     * updateDateTimeForScheduleOneOcurrence.
     */
    protected static final Logger log = Logger.getLogger(EditInstanceMaintenanceModel.class);

    /**
     * Read once, while the model is being built, so it is the session of the request that creates
     * this view model.
     */
    Session session =  Sessions.getCurrent();
    /**
     * The session must hold this attribute when the model is constructed, and its toString must
     * parse as an integer; otherwise construction fails.
     */
    Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
    private DateTimeZone localZone = DateTimeZone.getDefault();
    /**
     * Offset of the JVM default zone from UTC, in milliseconds, as it stood when the model was
     * constructed.
     */
    int offset = localZone.getOffset(new Date().getTime());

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
    private DateTimePicker activeStartTimeOccursEvery;

    @Wire
    private DateTimePicker activeEndTimeOccursEvery;

    /* START DATA */

    private Integer id;

    /**
     * Fixed when the model is built; setupForm and setupSchedule use it as the default active
     * start date when a schedule has none.
     */
    private Date today = new Date(getCurrentDate().getTime());

    private String name;

    private boolean enabled = false;


    private String severity;


    private String alertType;

    private List<String> severityList;

    private List<String> alertTypeList;

    private boolean nonMaintenance = false;

    private boolean stopMaintenance = false;

    private boolean disableAlert = false;

    private boolean isEndDateSelected = false;

    /* END DATA */


    /* START FIELDS */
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
    private DateTimePicker maintDurationTimebox;

    @Wire
    Vlayout maintenanceTab;

    /**
     * The key is the label and the value is the selector; the value "Recurring" or "1" picks the
     * branch in updateControls and setupSchedule.
     */
    private Map.Entry<String, String> freqType = new AbstractMap.SimpleEntry<>("Recurring", "Recurring");

    /**
     * Its value is "4", "8" or "Monthly", the last of which defers to freqTypeRecurringMonthly.
     */
    private Map.Entry<String, String> freqTypeRecurring = new AbstractMap.SimpleEntry<>("Daily", "4");

    /**
     * updateControls assigns this same entry object back whenever the type is not recurring, so it
     * must stay equal to the Daily item in freqTypeRecurringList.
     */
    private Map.Entry<String, String> defaultDailyFreqTypeRecurring = new AbstractMap.SimpleEntry<>("Daily", "4");

    /**
     * Holds "16" or "32"; setupForm copies the stored type here and setupSchedule uses it as the
     * final type when Monthly is chosen.
     */
    private String freqTypeRecurringMonthly = "16";

    /**
     * Aliases the today Date instance until setOneTimeStartDateTime replaces it.
     */
    private Date oneTimeStartDateTime = today;

    private Integer freqInterval = 1;

    private Integer freqIntervalDaily = 1;

    private Integer freqIntervalWeekly = 1;

    /**
     * Only setupForm writes it; setupSchedule builds its recurrence factor from the weekly or
     * monthly fields instead.
     */
    private Integer freqRecurrenceFactor = 0;

    private Integer freqRecurrenceFactorWeekly = 1;

    private Integer freqRecurrenceFactorMonthlyDay = 1;

    private Integer freqRecurrenceFactorMonthlyThe = 1;

    /**
     * Values in the list go 1, 2, 4, 8, 16 for first to last; setupSchedule always writes the
     * selected value, even for non-relative types.
     */
    private Map.Entry<String, Integer> freqRelativeInterval = new AbstractMap.SimpleEntry<>("first", 1);

    /**
     * Monday to Saturday map to 2 to 7 and Sunday to 1; setupSchedule sends this value as the
     * interval only for type 32.
     */
    private Map.Entry<String, Integer> freqIntervalMonthly = new AbstractMap.SimpleEntry<>("Monday", 2);

    /**
     * The hours entry carries 8 and the minutes entry carries 4; validate picks its range check
     * from this value.
     */
    private Map.Entry<String, Integer> freqSubdayTypeEvery = new AbstractMap.SimpleEntry<>("hour(s)", 8);

    /**
     * Holds "1" for once a day or the marker "freqSubdayTypeEvery"; setupSchedule replaces the
     * marker with the numeric hours or minutes value.
     */
    private String freqSubdayType = "1";

    private Integer freqSubdayInterval = 1;

    /**
     * Remembers the minutes interval while hours are shown, so onchangeFreqSubdayTypeEveryList can
     * bring it back.
     */
    private Integer freqSubdayIntervalminutes = 30;

    /**
     * Remembers the hours interval while minutes are shown.
     */
    private Integer freqSubdayIntervalHours = 1;

    private DateTimeZone timeZone = DateTimeZone.getDefault();

    /**
     * Set only by setCurrentMaintenanceMode; it decides whether setupSchedule keeps the saved
     * schedule id or writes -1.
     */
    private boolean edit = false;

    /**
     * Each of these initializers makes its own Date copy, so the fields do not share an instance
     * until the set*DateTime helpers link them.
     */
    private Date oneTimeStartDate = new Date(getOneDateTimeForService().getTime());

    private Date oneTimeStartTime = new Date(getOneDateTimeForService().getTime());

    /**
     * Today at 00:00:00 in the JVM default zone.
     */
    private Date activeStartDate = new Date(getActiveStartDateTimeForService().getTime());

    private Date activeStartTime = new Date(getActiveStartDateTimeForService().getTime());

    /**
     * Today at 23:59:59; setupForm and setupSchedule take the time of day from activeEndTime for
     * once-a-day schedules.
     */
    private Date activeEndDate = new Date(getActiveEndDateTimeForService().getTime());

    private Date activeEndTime = new Date(getActiveEndDateTimeForService().getTime());

    private Date activeStartDateTime = new Date(getCurrentDate().getTime());

    private Date activeEndDateTime = new Date(getCurrentDate().getTime());

    /**
     * "1" means a concrete end date and "2" means none; setupSchedule turns "2" into
     * WebConstants.MAX_DATE.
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
     * Only Sunday starts checked, so a new weekly schedule has at least one day.
     */
    private boolean sundayChecked = true;

    private List<ScheduleType> scheduleTypeList;

    List<Map.Entry<String, Integer>> freqRelativeIntervalList;

    List<Map.Entry<String, Integer>> freqSubdayTypeEveryList;

    List<Map.Entry<String, Integer>> freqIntervalList;

    List<Map.Entry<String, String>> freqTypeRecurringList;

    List<Map.Entry<String, String>> freqTypeList;

    /**
     * The object that setupSchedule returns; in edit mode it is the same instance as
     * currentMaintenanceMode.
     */
    private MaintenanceMode maintenanceMode;

    private MaintenanceMode currentMaintenanceMode;

    private RemoteJobSchedule remoteJobSchedule;

    /**
     * Captured by setupForm and written back by setupSchedule in edit mode.
     */
    private Integer remoteScheduleId;

    /**
     * Built as a Date whose time of day is 00:15:00, from 0.25 hours.
     */
    private Date maintenanceModeTime = maintenanceDurationTime(0.25f);
    /* END FIELDS */


    public static final String MODEL_ID = "MAINTENANCES";

    /**
     * Together with noEndDate it mirrors isEndDateSelected; setupForm sets both radios from the
     * stored flag.
     */
    @Wire
    Radio endDate;

    @Wire
    Radio noEndDate;

    /**
     * The wizard reaches this tab's root through this override.
     */
    @Override
    public Component getCurrentTab() {
        return maintenanceTab;
    }

    /**
     * The component must be a Vlayout; any other type fails the cast with ClassCastException.
     */
    @Override
    public void setCurrentTab(Component currentTab) {
        this.maintenanceTab = (Vlayout) currentTab;
    }

    /**
     * Runs at binding init, before any wired component exists, so it only builds option lists and
     * does not touch pickers.
     */
    @Init
    public void init(@BindingParam("composer") final EditInstanceWizardComposer  composer) {
        setComposer(composer);
        freqRelativeIntervalList = new ArrayList<>();
        freqSubdayTypeEveryList = new ArrayList<>();
        freqIntervalList = new ArrayList<>();
        freqTypeRecurringList = new ArrayList<>();
        freqTypeList = new ArrayList<>();
        // The first item of each list is the same entry object the matching field holds, so each
        // field's default is already one of its list's items.
        freqRelativeIntervalList.add(freqRelativeInterval);
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<>("second", 2));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<>("third", 4));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<>("fourth", 8));
        freqRelativeIntervalList.add(new AbstractMap.SimpleEntry<>("last", 16));
        freqSubdayTypeEveryList.add(freqSubdayTypeEvery);
        freqSubdayTypeEveryList.add(new AbstractMap.SimpleEntry<>("minute(s)", 4));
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
        // "Monthly" is a marker rather than a numeric code; setupSchedule resolves it through
        // freqTypeRecurringMonthly.
        freqTypeRecurringList.add(freqTypeRecurring);
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry<>("Weekly", "8"));
        freqTypeRecurringList.add(new AbstractMap.SimpleEntry<>("Monthly", "Monthly"));
        // Only two frequency types are listed, keyed by the values "Recurring" and "1".
        freqTypeList.add(freqType);
        freqTypeList.add(new AbstractMap.SimpleEntry<>("One time", "1"));
    }

    /**
     * The list order doubles as the severity id: setupForm reads index getId() and setupSchedule
     * stores indexOf, so reordering it changes saved severities.
     */
    public void updateSeverityList() {
        severityList = new LinkedList<String>();
        severityList.add("OK");
        severityList.add("INFORMATIONAL");
        severityList.add("WARNING");
        severityList.add("CRITICAL");
    }

    /**
     * Builds the list on first use and defaults to its first item, "OK", so the result is never
     * null.
     */
    public String getSeverity() {
        if (severityList == null) {
            updateSeverityList();
        }
        if (severity == null) {
            severity = severityList.get(0);
        }

        return severity;
    }

    /**
     * Lazily builds the list, so the view can bind to it before anything else has run.
     */
    public List<String> getSeverities() {
        if (severityList == null) {
            updateSeverityList();
        }
        return severityList;
    }

    /**
     * JOB sits at index 0 and INSTANCE at 1; setupForm picks the index by that order.
     */
    public void updateAlertTypeList() {
        alertTypeList = new LinkedList<String>();
        alertTypeList.add(AlertType.JOB.name());
        alertTypeList.add(AlertType.INSTANCE.name());
    }

    /**
     * Defaults to the first item, JOB, when nothing is chosen yet.
     */
    public String getAlertType() {
        if (alertTypeList == null) {
            updateAlertTypeList();
        }
        if (alertType == null) {
            alertType = alertTypeList.get(0);
        }

        return alertType;
    }

    public List<String> getAlertTypes() {
        if (alertTypeList == null) {
            updateAlertTypeList();
        }
        return alertTypeList;
    }

    /**
     * Reads the field directly rather than through getAlertType, so alertType must already hold an
     * enum name; valueOf rejects any other string.
     */
    public AlertType getConvertedAlertType() {
        return AlertType.valueOf(alertType);
    }

    /**
     * Runs once the view is wired, because updateControls and the spinner call need the wired
     * components.
     */
    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);

        /* Updates controls view based on selections */
        updateControls();

        // Writes the spinner straight to the component, not through the bound freqIntervalDaily
        // field.
        freqIntervalDailySpinner.setValue(55d);
        // Notifies every property after the control changes, so bound components show the current
        // field values.
        updateModelUi();
        // The composer is told to bring this tab to the front once it is ready.
        composer.selectTab(this);
    }

    /**
     * Clears the old validation marks, then enables or disables the one-time and recurring
     * sections according to the selected type.
     */
    protected  void updateControls() {

        // Disabled on every run; setupSchedule checks this box's enabled state to choose its
        // start-time source.
        freqSubdayTypeTimebox.setEnable(false);
        resetValidation();

        switch (freqType.getValue()) {
            // One time: the end-date option and the recurring choice return to defaults, so
            // leftovers from a recurring setup are not shown.
            case "1":
                endDateOption = "2";
                freqTypeRecurring = defaultDailyFreqTypeRecurring;
                updateModelUi();
                WebUtil.disableChildrenFrom(recurringOcurrence, true);
                WebUtil.disableChildrenFrom(oneTimeOcurrence, false);
                scheduleOneOcurrenceDate.setEnable(true);
                scheduleOneOcurrenceTime.setEnable(true);
                break;
            // Recurring: the recurring section is enabled and the one-time pickers are turned off.
            case "Recurring":
                WebUtil.disableChildrenFrom(oneTimeOcurrence, true);
                scheduleOneOcurrenceDate.setEnable(false);
                scheduleOneOcurrenceTime.setEnable(false);
                WebUtil.disableChildrenFrom(recurringOcurrence, false);
                updateModelUi();
                freqSubdayTypeTimebox.setEnable(false);
                break;
            // Any other value disables both sections and resets the same defaults as the one-time
            // branch.
            default:
                endDateOption = "2";
                freqTypeRecurring = defaultDailyFreqTypeRecurring;
                updateModelUi();
                WebUtil.disableChildrenFrom(recurringOcurrence, true);
                WebUtil.disableChildrenFrom(oneTimeOcurrence, true);
                break;
        }

    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    /**
     * The "*" wildcard makes ZK re-read every bound property of this view model.
     */
    @Override
    public void updateModelUi() {
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * edit becomes true even when the form is not filled, so setupSchedule still takes the
     * edit-mode path.
     */
    public void setCurrentMaintenanceMode(MaintenanceMode maintenanceMode){
        edit  = true;
        currentMaintenanceMode = maintenanceMode;
        // A stored type of 0 skips setupForm, so the form keeps its constructor defaults.
        if(maintenanceMode.getRemoteSchedules().getFreqType()!=0) {
            setupForm();
        }
        updateModelUi();
    }

    /**
     * Decodes currentMaintenanceMode into form state; the endDate radio and activeEndDateBox must
     * already be wired.
     */
    public void  setupForm(){
        int activeStartTimeSQL = 0;
        int activeEndTimeSQL = WebConstants.MAX_TIME;
        int activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(today);
        int activeEndDateSQL = WebConstants.MAX_DATE;
        RemoteJobSchedule currentRemoteJobSchedule = new RemoteJobSchedule();
        // Uses the schedule held by currentMaintenanceMode, not the new one above, so the defaults
        // written below stay on that shared object.
        currentRemoteJobSchedule = currentMaintenanceMode.getRemoteSchedules();
        // A zero date falls back to today, stored as a packed integer by ScheduleHelper.
        if( currentRemoteJobSchedule.getActiveStartDate() == 0 )
        {
            currentRemoteJobSchedule.setActiveStartDate( activeStartDateSQL );
        }
        if( currentRemoteJobSchedule.getActiveStartTime() == 0 )
        {
            currentRemoteJobSchedule.setActiveStartTime( activeStartTimeSQL );
        }
        // Kept so that setupSchedule can restore the id in edit mode.
        remoteScheduleId = currentMaintenanceMode.getRemoteSchedules().getId();
        enabled = currentRemoteJobSchedule.isEnabled();

        // Makes a zero type into once-a-day daily scheduling with every count at 1.
        if ( currentRemoteJobSchedule.getFreqType() == 0 )
        {
            currentRemoteJobSchedule.setFreqType( 4 );
            currentRemoteJobSchedule.setFreqSubdayType( 1 );
            currentRemoteJobSchedule.setFreqSubdayInterval( 1 );
            currentRemoteJobSchedule.setFreqRelativeInterval( 1 );
            currentRemoteJobSchedule.setFreqInterval( 1 );
        }

        /*************************************************/
        /* Ok now that we have the defaults in order...  */
        /*     Check the Schedule Type...                */
        /*************************************************/
        switch (currentRemoteJobSchedule.getFreqType()) {
            // Non-recurring codes look up their own entry in freqTypeList.
            case 1:
            case 64:
            case 128:
                freqType = RemoteJobUtils.getEntryByValue(freqTypeList, String.valueOf(currentRemoteJobSchedule.getFreqType()));
                break;
            // Type 4 stores the daily interval and then continues into the type 8 code, which sets
            // Recurring and resolves "4" to the Daily entry.
            case 4:
                freqIntervalDaily = currentRemoteJobSchedule.getFreqInterval();
            case 8:
                freqType = RemoteJobUtils.getEntryByValue(freqTypeList, "Recurring");
                // For a daily schedule this copies the stored recurrence factor as well; the
                // second switch uses only the weekly copy for type 8.
                freqRecurrenceFactorWeekly = currentRemoteJobSchedule.getFreqRecurrenceFactor();
                freqTypeRecurring = RemoteJobUtils.getEntryByValue(freqTypeRecurringList, String.valueOf(currentRemoteJobSchedule.getFreqType()));
                break;
            // Falls through on purpose into the relative-monthly code, which also sets the
            // weekday entry and "The" factor from the same stored values; the relative interval is
            // taken only from a relative-monthly schedule.
            case 16:
                // For a day-of-month schedule the stored interval is the day number, and the
                // factor is the month step.
                freqInterval = currentRemoteJobSchedule.getFreqInterval();
                freqRecurrenceFactorMonthlyDay = currentRemoteJobSchedule.getFreqRecurrenceFactor();
            case 32:
                freqTypeRecurring = RemoteJobUtils.getEntryByValue(freqTypeRecurringList, "Monthly");
                if (currentRemoteJobSchedule.getFreqType() == 32)
                    freqRelativeInterval = RemoteJobUtils.getEntryByValue(freqRelativeIntervalList, currentRemoteJobSchedule.getFreqRelativeInterval());
                // The type is kept as "16" or "32", so setupSchedule sends the same monthly
                // variant back.
                freqTypeRecurringMonthly = String.valueOf(currentRemoteJobSchedule.getFreqType());
                freqIntervalMonthly = RemoteJobUtils.getEntryByValue(freqIntervalList, currentRemoteJobSchedule.getFreqInterval());
                freqType = RemoteJobUtils.getEntryByValue(freqTypeList, "Recurring");
                // Both monthly variants load the "The" factor here; the second switch picks which
                // copy becomes freqRecurrenceFactor.
                freqRecurrenceFactorMonthlyThe = currentRemoteJobSchedule.getFreqRecurrenceFactor();
                break;
        }
        /*************************************************/
        /* Now check the rest of the fields and populate */
        /*************************************************/
        switch (currentRemoteJobSchedule.getFreqType())
        {
            // Copies the daily interval from the first switch into the field that setupSchedule
            // writes back.
            case 4:
                freqInterval = freqIntervalDaily ;
                break;

            case 8:
            {
                freqRecurrenceFactor = freqRecurrenceFactorWeekly ;
                // This local shadows the field, so decoding the weekday mask leaves the field's
                // interval as it was.
                Integer freqInterval = currentRemoteJobSchedule.getFreqInterval();
                int index = 0;
                // Bit 0 is Sunday through bit 6 for Saturday, and index is incremented after each
                // test. For example, a mask of 42 (2+8+32) checks Monday, Wednesday and Friday.
                sundayChecked = ((1<<index) & freqInterval) == (1<<index++) ? true : false;
                mondayChecked = ((1<<index) & freqInterval) == (1<<index++) ? true : false;
                tuesdayChecked = ((1<<index) & freqInterval) == (1<<index++) ? true :false;
                wednesdayChecked = ((1<<index) & freqInterval) == (1<<index++) ? true : false;
                thursdayChecked = (((1<<index) & freqInterval) == (1<<index++)) ? true : false;
                fridayChecked = (((1<<index) & freqInterval) == (1<<index++)) ? true : false;
                // Saturday tests bit 6, so index needs no increment here.
                saturdayChecked = (((1<<index) & freqInterval) == (1<<index)) ? true : false;
            }
            break;
            case 16:
                freqRecurrenceFactor = freqRecurrenceFactorMonthlyDay ;
                break;

            // The relative interval is looked up again here, the same as in the first switch.
            case 32:
                freqRecurrenceFactor = freqRecurrenceFactorMonthlyThe ;
                freqRelativeInterval = RemoteJobUtils.getEntryByValue(freqRelativeIntervalList, currentRemoteJobSchedule.getFreqRelativeInterval());
                break;
        }
        // This local Integer shadows the String field, so the field is written through this.
        // below.
        Integer freqSubdayType = currentRemoteJobSchedule.getFreqSubdayType();
        switch (freqSubdayType)
        {
            // Both 0 and 1 show as once a day.
            case 0:
            case 1:
                this.freqSubdayType = "1";
                break;

            // Hour and minute types both use the "every" marker; the entry lookup uses the numeric
            // value 8 or 4.
            case 4:
            case 8:
                this.freqSubdayType = "freqSubdayTypeEvery";
                freqSubdayInterval = currentRemoteJobSchedule.getFreqSubdayInterval() ;
                freqSubdayTypeEvery = RemoteJobUtils.getEntryByValue(freqSubdayTypeEveryList, freqSubdayType) ;
                break;
        }
        /*************************************************/
        /* Populate the Date/Time data                   */
        /*************************************************/
        Date endDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(currentRemoteJobSchedule.getActiveEndDate(), currentRemoteJobSchedule.getActiveEndTime());
        // The stored end date and end time are joined into one Date by ScheduleHelper.
        Date newActiveEndDateTime = new Date(endDateTime.getTime());
        endDateOption = "1";
        // Date.getYear counts from 1900, so any end year up to 9999 passes; both endDateOption
        // writes here are replaced later by the stored no-end-date flag.
        if (newActiveEndDateTime.getYear() <= 8099) {

            // For once-a-day schedules the end date comes from the stored end date-time, or from
            // now when none is stored.
            if (freqSubdayType == 1) {
                Date endDateTimeForDaily = null;
                if (currentRemoteJobSchedule.getActiveEndDateTime() == null) {
                    endDateTimeForDaily = new Date();
                } else {
                    endDateTimeForDaily = currentRemoteJobSchedule.getActiveEndDateTime();
                }
                activeEndDateSQL = ScheduleHelper.getDateSQLManagerFormat(new Date(endDateTimeForDaily.getTime()));
                // The time of day comes from the activeEndTime field, which still holds its
                // earlier value because setActiveEndDateTime has not run yet.
                activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(activeEndTime.getTime()));
                endDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeEndDateSQL, activeEndTimeSQL);
                // Keeps the month, day and time but moves them into the current year.
                endDateTime = setYearForDay(endDateTime);
            } else {
                endDateTime = newActiveEndDateTime;
            }

            endDateOption = "2";
        }
        // One Date instance goes into all three end fields.
        setActiveEndDateTime(endDateTime);
        Integer freqTypeInt = currentRemoteJobSchedule.getFreqType();
        Date startDateTime =  new Date();
        // The start is taken from the schedule's combined start date-time, which has to be
        // non-null here.
        startDateTime = new Date(currentRemoteJobSchedule.getActiveStartDateTime().getTime());

        //Add validation, active start date should not be year -147.
        if(startDateTime.getYear() == -147){
            startDateTime = getActiveStartDateTimeForService();
        }

        // One time fills only the one-time fields; each recurring type fills the active start and
        // resets the one-time start to now; types 64 and 128 set neither.
        if (freqTypeInt == 1) {
            setOneTimeStartDateTime(startDateTime);
        } else if((freqTypeInt == 4) || (freqTypeInt == 8) || (freqTypeInt == 16) || (freqTypeInt == 32)) {
            setActiveStartDateTime(startDateTime);
            setOneTimeStartDateTime(new LocalDateTime().toDate());
        }

        // Runs again now that freqType has been loaded, so the enabled sections match the stored
        // type.
        updateControls();

        // A zero duration is shown as the 15-minute default instead of 00:00:00.
        if(currentMaintenanceMode.getMaintDuration()==0.0f){
            maintenanceModeTime = maintenanceDurationTime(0.25f);
        } else {
            maintenanceModeTime = maintenanceDurationTime(currentMaintenanceMode.getMaintDuration());
        }

        disableAlert = currentMaintenanceMode.getDisableAlert();
        nonMaintenance = currentMaintenanceMode.getCanDisableNonMaintJob();
        stopMaintenance = currentMaintenanceMode.getCanStopMaintJob();
        isEndDateSelected = currentMaintenanceMode.getNoEndDateSelected();
        // The stored flag is true when no end date is chosen, so the end-date radio takes its
        // negation.
        endDate.setChecked(!isEndDateSelected);
        if(endDate.isChecked()){
            activeEndDateBox.setEnable(true);
            isEndDateSelected = false;
            endDateOption = "1";
        }else{
            activeEndDateBox.setEnable(false);
            isEndDateSelected = true;
            endDateOption = "2";
        }
        if(!endDate.isChecked()){
            endDateOption = "2";
        }
        // The two radios end up as opposites, and endDateOption agrees with them.
        noEndDate.setChecked(isEndDateSelected);

        // The severity id is used as an index into the list order set in updateSeverityList.
        severity = getSeverityList().get(currentMaintenanceMode.getSeverityType().getId());
        // JOB maps to index 0 and INSTANCE to index 1 in the alert list.
        alertType = getAlertTypeList().get(AlertType.JOB.equals(currentMaintenanceMode.getAlertType()) ? 0 : AlertType.INSTANCE.equals(currentMaintenanceMode.getAlertType()) ? 1 : 4);

    }

    /**
     * Turns a duration in hours into a Date set to today with that time of day. For example, 0.25
     * gives 900 seconds, which is 15 minutes with 0 left over, so 00:15:00.
     */
    private Date maintenanceDurationTime(Float maintenanceModeTime){
        Date duration = new Date();
        float maintenanceModeTimeInSeconds = 0;
        float maintenanceModeTimeInMinutes = 0;
        float maintenanceModeTimeInHours = 0;

        // Hours become seconds first; each larger unit is computed only when the value is large
        // enough.
        maintenanceModeTimeInSeconds = maintenanceModeTime*60*60;

        if(maintenanceModeTimeInSeconds >=60){
            maintenanceModeTimeInMinutes = maintenanceModeTimeInSeconds/60;
            maintenanceModeTimeInSeconds = maintenanceModeTimeInSeconds % 60;
            // For example, 1.5 hours gives 90 minutes, which splits into 1.5 hours (truncated to 1
            // below) and 30 minutes, so 01:30:00.
            if (maintenanceModeTimeInMinutes >= 60){
                maintenanceModeTimeInHours = maintenanceModeTimeInMinutes/60;
                maintenanceModeTimeInMinutes = maintenanceModeTimeInMinutes % 60;
            }
        }

        // The float parts are cast to int, so any fraction is dropped and never carried into the
        // next unit.
        duration.setHours((int) maintenanceModeTimeInHours);
        duration.setMinutes((int) maintenanceModeTimeInMinutes);
        duration.setSeconds((int) maintenanceModeTimeInSeconds);

        return duration;
    }

    /**
     * Encodes the form into a MaintenanceMode and its RemoteJobSchedule; in edit mode it changes
     * currentMaintenanceMode in place and returns that same object.
     */
    public MaintenanceMode setupSchedule(){
        String freqType = (String) getFreqType().getValue();
        String freqRecurrenceFactor = "0";

        // These fresh objects are kept only when no current maintenance mode was given.
        maintenanceMode = new MaintenanceMode();
        remoteJobSchedule = new RemoteJobSchedule();
        if(currentMaintenanceMode!=null){
            remoteJobSchedule = currentMaintenanceMode.getRemoteSchedules();
            maintenanceMode = currentMaintenanceMode;
        }
        //when you are in edit mod set the Id of the remote schedule
        if(edit){
            // remoteScheduleId is set only by setupForm.
            remoteJobSchedule.setId(remoteScheduleId);
        }

        // These defaults stay in force when the type is neither one time nor recurring: start
        // today at 0, end at the maximum date and time.
        int activeStartTimeSQL = 0;
        int activeEndTimeSQL = WebConstants.MAX_TIME;
        int activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(today);
        int activeEndDateSQL = WebConstants.MAX_DATE;

        switch (freqType){
            case "1":
                // One time takes its start from the one-time pickers and its end from the
                // activeEndDate and activeEndTime fields.
                activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(new Date(scheduleOneOcurrenceDate.getValue().getTime()));
                activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(scheduleOneOcurrenceTime.getValue().getTime()));
                activeEndDateSQL = ScheduleHelper.getDateSQLManagerFormat(new Date(getActiveEndDate().getTime()));
                activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(getActiveEndTime().getTime()));
                freqRecurrenceFactor = "0";
                // This assigns the field, so the form switches to once a day after saving a
                // one-time schedule.
                freqSubdayType = "1";
                break;
            case "Recurring":
                freqType = freqTypeRecurring.getValue();
                switch (freqType) {
                    case "4":
                        freqInterval = freqIntervalDaily;
                        break;
                    // Weekly takes the mask from the checkboxes. If their values are the bits that
                    // setupForm decodes, Monday and Friday give 2|32 = 34.
                    case "8":
                        freqRecurrenceFactor = String.valueOf(freqRecurrenceFactorWeekly);
                        List<Checkbox> days = WebUtil.getChildrenByClass(recursEveryDaysForWeekly, Checkbox.class);
                        // The interval is reset to 0 before OR-ing, so days left over from an
                        // earlier call cannot remain.
                        freqInterval = 0;
                        for (Checkbox day : days) {
                            if(day.isChecked()) {
                                freqInterval = freqInterval | Integer.valueOf(day.getValue().toString());
                            }
                        }

                        break;
                    case "Monthly":
                        // Monthly takes "16" or "32". Only "32" replaces the interval with the
                        // weekday value; "16" keeps the day number loaded by setupForm.
                        freqType = freqTypeRecurringMonthly;

                        switch (freqType) {
                            case "16":
                                freqRecurrenceFactor = String.valueOf(freqRecurrenceFactorMonthlyDay);
                                break;
                            case "32":
                                freqRecurrenceFactor = String.valueOf(freqRecurrenceFactorMonthlyThe);
                                freqInterval = freqIntervalMonthly.getValue();
                                break;
                        }
                        break;
                }

                // The marker becomes the numeric subday type, 8 for hours or 4 for minutes, and
                // the interval is read from the spinner; "1" stays as it is.
                switch (freqSubdayType) {
                    case "freqSubdayTypeEvery":
                        freqSubdayType = String.valueOf(freqSubdayTypeEvery.getValue());
                        switch (freqSubdayTypeEvery.getValue()) {
                            case 4:
                            case 8:
                                freqSubdayInterval = freqSubdayIntervalSpinner.getValue().intValue();
                                break;
                        }
                        break;
                }

                //Get time for start time
                //Get time for End time
                Date activeStartTimeTemp = new Date();
                // updateControls always disables freqSubdayTypeTimebox, so after it runs the
                // occurs-every pickers supply both times unless the box has been enabled since.
                Date activeEndTimeTemp = new Date();
                if(freqSubdayTypeTimebox.isEnable()){
                    activeStartTimeTemp = freqSubdayTypeTimebox.getValue();
                    activeEndTimeTemp = activeEndTime;
                } else {
                    activeStartTimeTemp = activeStartTimeOccursEvery.getValue();
                    activeEndTimeTemp = activeEndTimeOccursEvery.getValue();
                }
                // Every part of the schedule is reduced to the packed integers that ScheduleHelper
                // produces.
                activeStartTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(activeStartTimeTemp.getTime()));
                activeStartDateSQL = ScheduleHelper.getDateSQLManagerFormat(new Date(activeStartDateBox.getValue().getTime()));
                activeEndDateSQL = ScheduleHelper.getDateSQLManagerFormat(new Date(activeEndDateBox.getValue().getTime()));
                activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(activeEndTimeTemp.getTime()));
                // Once-a-day schedules take their end time from the activeEndTime field, not from
                // the picker.
                if(freqSubdayType.equals("1")) {
                    activeEndTimeSQL = ScheduleHelper.getTimeSQLManagerFormat(new Date(activeEndTime.getTime()));
                }
                // With no end date, the end date is saved as WebConstants.MAX_DATE whatever the
                // picker shows.
                if(this.endDateOption.equals("2")){
                    activeEndDateSQL = WebConstants.MAX_DATE;
                }
                break;
        }

        // The combined fields are rebuilt from the integers, so they match exactly what is stored.
        activeStartDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeStartDateSQL ,activeStartTimeSQL);
        activeEndDateTime = ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeEndDateSQL, activeEndTimeSQL);

        remoteJobSchedule.setActiveStartTime(activeStartTimeSQL);
        remoteJobSchedule.setActiveStartDate(activeStartDateSQL);
        remoteJobSchedule.setActiveEndTime(activeEndTimeSQL);
        remoteJobSchedule.setActiveEndDate(activeEndDateSQL);
        remoteJobSchedule.setDescription("");
        remoteJobSchedule.setEnabled(enabled);
        // For daily and one-time types this is whatever the freqInterval field holds at this
        // point.
        remoteJobSchedule.setFreqInterval(freqInterval);
        // The factor is built as a string in each branch and parsed here; one-time and daily keep
        // "0".
        remoteJobSchedule.setFreqRecurrenceFactor(Integer.valueOf(freqRecurrenceFactor));
        remoteJobSchedule.setFreqRelativeInterval(freqRelativeInterval.getValue());
        remoteJobSchedule.setFreqSubdayInterval(freqSubdayInterval);
        remoteJobSchedule.setFreqSubdayType(Integer.valueOf(freqSubdayType));
        remoteJobSchedule.setFreqType(Integer.valueOf(freqType));
        remoteJobSchedule.setJobCount(0);
        //In add mode the id -1 marks the remote schedule as new
        if(!edit){
            // Edit mode keeps the id restored above.
            remoteJobSchedule.setId(-1);
        }
        // The schedule type gets the same numeric string as the frequency type.
        remoteJobSchedule.setScheduleType(freqType);
        //Setup the  maintenance mode schedule
        maintenanceMode.setRemoteSchedules(this.remoteJobSchedule);
        maintenanceMode.setDisableAlert(disableAlert);
        // The stored severity id is the position of the chosen name in the severity list.
        maintenanceMode.setSeverityType(SeverityType.fromValue(getSeverityList().indexOf(severity)));
        maintenanceMode.setAlertType(AlertType.valueOf(alertType));
        // Reads the duration picker directly and converts its time of day into hours, for example
        // 01:30:00 becomes 1.5.
        maintenanceMode.setMaintDuration(maintenanceDurationTime(maintDurationTimebox.getValue()));
        // The schedule's enabled flag also decides whether the mode is marked as having
        // maintenance.
        maintenanceMode.setHasMaintenance(enabled ? HasMaintenance.YES: HasMaintenance.NO);

        maintenanceMode.setCanDisableNonMaintJob(nonMaintenance);
        maintenanceMode.setCanStopMaintJob(stopMaintenance);
        maintenanceMode.setNoEndDateSelected(isEndDateSelected);

        return maintenanceMode;
    }

    /**
     * Converts a Date's time of day into fractional hours and ignores its date part. For example,
     * 00:15:00 gives 0.25 and 02:45:00 gives 2.75.
     */
    private Float maintenanceDurationTime(Date maintenanceModeTime){
        Integer hours = maintenanceModeTime.getHours();
        Integer minutes = maintenanceModeTime.getMinutes();
        Integer seconds = maintenanceModeTime.getSeconds();

        // Dividing by 60.0 and 3600.0 keeps the fractions that integer division would drop.
        Float duration = (float) (hours + (minutes / 60.0) + (seconds / 3600.0));

        return duration;
    }

    /**
     * Runs when the frequency type changes, so the enabled sections follow the new selection.
     */
    @Command
    public void onChangeFreqType(Event evnt){
        updateControls();
    }

    /**
     * All three fields share one Date instance, so changing that object later changes all three at
     * once.
     */
    private void setActiveEndDateTime(Date endDateTime) {
        activeEndDateTime = endDateTime;
        activeEndDate = endDateTime;
        activeEndTime = endDateTime;
    }

    /**
     * Same sharing as the end date-time setter, for the active start fields.
     */
    private void setActiveStartDateTime(Date startDateTime) {
        activeStartDateTime = startDateTime;
        activeStartDate = startDateTime;
        activeStartTime = startDateTime;
    }

    /**
     * Same sharing again, for the one-time start fields.
     */
    private void setOneTimeStartDateTime(Date startDateTime) {
        oneTimeStartDateTime = startDateTime;
        oneTimeStartTime = startDateTime;
        oneTimeStartDate = startDateTime;
    }

    /**
     * Collects field errors into errors and saves through the composer only when none were found.
     */
    @Override
    public void validate() {
        // Clears the previous round's errors before the checks start.
        resetValidation();

        try {
            // The duration is turned into whole minutes: 00:15:00 gives 15 and 00:20:00 gives 20.
            int maintDuration = (int) (60 * maintenanceDurationTime(maintenanceModeTime));
            // When maintenance is enabled the duration must be at least 15 minutes and a multiple
            // of 15, so 20 fails and 30 passes.
            if (((maintDuration < 15) || (maintDuration % 15) != 0) && enabled) {
                errors.add(new WrongValueException(maintDurationTimebox, ELFunctions.getMessage("Sjm.Labels.invalid-maint-duration")));
            }

            // The hours type (value 8) allows an interval from 1 to 100.
            if ((freqSubdayTypeEvery.getValue() == 8 && (freqSubdayInterval < 1 || freqSubdayInterval > 100))) {
                errors.add(new WrongValueException(freqSubdayIntervalSpinner, ELFunctions.getMessage("Sjm.Labels.invalid-daily-freq-hour")));
            }

            // The minutes type (value 4) allows an interval from 30 to 59.
            if ((freqSubdayTypeEvery.getValue() == 4 && (freqSubdayInterval < 30 || freqSubdayInterval > 59))) {
                errors.add(new WrongValueException(freqSubdayIntervalSpinner, ELFunctions.getMessage("Sjm.Labels.invalid-daily-freq-min")));
            }
        } catch (WrongValuesException exs) {
            // Wrong-value exceptions raised during the checks are added to the same list, not
            // passed up.
            errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
        } catch (WrongValueException ex) {
            errors.add(ex);

        } finally {
            // The finally block shows the errors if any were collected and otherwise saves through
            // the composer.
            if (errors.size() > 0) {
                displayWrongValuesException();
            } else {
                composer.saveData();
            }
        }
    }

    /**
     * Swaps the remembered intervals when the unit changes. For example, with 45 in the spinner
     * and hours now chosen, 45 is kept as minutes and the interval shows the stored hours, 1 by
     * default.
     */
    @Command
    public void onchangeFreqSubdayTypeEveryList() {
        // The spinner still shows the value for the unit being left.
        Integer spinnerValue = freqSubdayIntervalSpinner.getValue().intValue();
        if (freqSubdayTypeEvery.getValue() == 8) {
            freqSubdayIntervalminutes = spinnerValue;
            freqSubdayInterval = freqSubdayIntervalHours;
        } else {
            freqSubdayIntervalHours = spinnerValue;
            freqSubdayInterval = freqSubdayIntervalminutes;
        }
        updateModelUi();
    }

    private Date getCurrentDate() {
        Date currentDate = new Date();
        return currentDate;
    }

    /**
     * Called by field initializers during construction; returns the current instant.
     */
    private Date getOneDateTimeForService() {
        Date activeStartDateTime = new Date();
        return activeStartDateTime;
    }

    /**
     * Today at 00:00:00 in the default zone; milliseconds are left as they were.
     */
    private Date getActiveStartDateTimeForService() {
        Date newEndDate = new LocalDateTime().toDate();
        newEndDate.setHours(0);
        newEndDate.setMinutes(0);
        newEndDate.setSeconds(0);
        return newEndDate;
    }

    /**
     * Today at 23:59:59 in the default zone, the default end of an active day.
     */
    private Date getActiveEndDateTimeForService() {
        Date newEndDate = new LocalDateTime().toDate();
        newEndDate.setHours(23);
        newEndDate.setMinutes(59);
        newEndDate.setSeconds(59);
        return newEndDate;
    }

    /**
     * Keeps the picker, the flag and the option in step: a concrete end date means false and "1".
     */
    @Command
    public void onCheckEndDate() {
        activeEndDateBox.setEnable(true);
        isEndDateSelected = false;
        this.endDateOption = "1";
    }
    /**
     * No end date means true and "2"; setupSchedule then saves WebConstants.MAX_DATE.
     */
    @Command
    public void onCheckNoEndDate() {
        activeEndDateBox.setEnable(false);
        isEndDateSelected = true;
        this.endDateOption = "2";
    }


    /**
     * Moves a date into the current year and keeps its month, day and time of day.
     */
    public static Date setYearForDay(Date theDate)
    {
        Date newDate = new Date();
        // The current year is formatted as text and then parsed back into a number.
        DateFormat df = new SimpleDateFormat("yyyy");
        Calendar cal =  Calendar.getInstance();
        cal.setTime(theDate);
        // Calendar is lenient by default, so a leap day moved into a non-leap year rolls over to
        // the next day.
        cal.set(Calendar.YEAR, Integer.parseInt(df.format(newDate)));
        return cal.getTime();
    }

    /**
     * Parses a date-time string and sets it on the one-time fields and on both pickers.
     */
    public void updateDateTimeForScheduleOneOcurrence(String dateTime) {
        // The pattern uses a 12-hour clock with an AM or PM marker and has no zone field.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy h:mm:ss a");
        try{
            DateTime dateTime1 = formatter.parseDateTime(dateTime);
            // With no zone in the pattern, Joda gives the parsed value the formatter's default
            // zone, which here is the JVM default.
            this.timeZone = dateTime1.getZone();
            this.scheduleOneOcurrenceDate.setTimezone(this.timeZone);
            this.scheduleOneOcurrenceTime.setTimezone(this.timeZone);
            // The shared Date goes to the one-time fields, and the pickers are also set directly.
            setOneTimeStartDateTime(dateTime1.toDate());
            this.scheduleOneOcurrenceDate.setValue(dateTime1.toDate());
            this.scheduleOneOcurrenceTime.setValue(dateTime1.toDate());
            updateModelUi();
        }catch (Exception e){
            // A string that does not parse is only logged, and the fields and pickers stay as they
            // were.
            log.error("Error "+e.getMessage());
        }
    }

    /**
     * Resets the one-time start to now, in the zone of the default Calendar.
     */
    public void updateDateTimeLocal() {
        Calendar calendar = Calendar.getInstance();
        // Joda's zone is taken from the default Calendar's TimeZone.
        DateTimeZone dateTimeZone = DateTimeZone.forTimeZone(calendar.getTimeZone());
        DateTime dateTime1 = DateTime.now(dateTimeZone);
        this.timeZone = dateTimeZone;
        this.scheduleOneOcurrenceDate.setTimezone(this.timeZone);
        this.scheduleOneOcurrenceTime.setTimezone(this.timeZone);
        // Only the model fields are set here; unlike the parsing variant, the picker values are
        // not written directly before the notify.
        setOneTimeStartDateTime(dateTime1.toDate());
        updateModelUi();
    }
}
