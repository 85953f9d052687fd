/*
 * Backs the General tab of the job-chain alert wizard through ZK data binding. It holds the alert
 * name, the enabled and subscribed flags, and two sets of four criteria, one set for the chain and
 * one for its jobs: execution outcome, a time window, an average-run value and a fail count per
 * frequency. init seeds defaults for a new alert, and editJobChainAlert loads a stored
 * JobChainAlert into the same fields. validate checks the wired widgets and reports through an
 * onValidationComplete event. setupJobChainAlert then copies checkbox states and field values back
 * into a JobChainAlert. Time values cross a client offset read from the session: it is subtracted
 * when saving and added when loading or resetting.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.ChainFailFrequency;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainAlert;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainAlertOutcome;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainAlertsStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.CustomBindingListModelList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebConstants;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.datetimepicker.DateTimePicker;
import com.ixleria.cwf.ui.dialogs.CustomMessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.MutableDateTime;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Doublespinner;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

@AfterCompose(superclass = true)
public class AlertGeneralModel extends IxleriaAbstractTabViewModel {
    //Client time zone offset in milliseconds, applied when converting the saved date-times
    Session session = Sessions.getCurrent();
    /**
     * Parsed once, when the model is built, from a session attribute. A missing attribute throws
     * NullPointerException on toString, and a non-integer value throws NumberFormatException, so
     * the model cannot be created without it. setupJobChainAlert subtracts it and the load and
     * reset paths add it, so a value of 3600000 moves each stored instant by one hour.
     */
    Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
    final protected static Logger log = Logger.getLogger(AlertGeneralModel.class);
    /**
     * Field label passed to the empty-name check in validate, so the error message can name the
     * field.
     */
    private static final String ALERT_NAME = "Alert Name";
    /**
     * Key this tab answers with from getModelId.
     */
    public static final String MODEL_ID = "GENERAL_ALERT";

    /**
     * Bound to alertNameTextbox. It is trimmed, with null turned into an empty string, only when
     * written into the alert.
     */
    private String alertName;
    /**
     * Frequency unit for the job fail count. It starts as DAY in init and is written to the alert
     * only when chkJobFrequency is checked.
     */
    private ChainFailFrequency jobFrequency;
    /**
     * Lazily filled by getJobFrequencyList with every ChainFailFrequency constant.
     */
    private ListModel<ChainFailFrequency> jobFrequencyList;
    /**
     * Frequency unit for the chain fail count. It defaults to DAY and is written only when
     * chkChainFrequency is checked.
     */
    private ChainFailFrequency jobChainFrequency;
    private ListModel<ChainFailFrequency> jobChainFrequencyList;
    /**
     * Outcome that triggers the chain alert. It is stored only when chkChainExecution is checked,
     * and otherwise SUCCESS is stored.
     */
    private JobChainAlertOutcome jobChainExecutionStatus;
    private ListModel<JobChainAlertOutcome> jobChainExecutionStatusList;
    /**
     * Outcome that triggers the job alert, handled in the same way under chkJobExecution.
     */
    private JobChainAlertOutcome jobExecutionStatus;
    private ListModel<JobChainAlertOutcome> jobExecutionStatusList;
    /**
     * Filled by checkEmail from the users service. It becomes an empty list when that call fails.
     */
    List<RemoteApplicationUser> usersList;

    /**
     * Stored as 1 or 0 by setupJobChainAlert and read back in the same form by editJobChainAlert.
     */
    private boolean enabled;
    private boolean disabled;
    /**
     * These disabled* flags become true when their matching checkbox is checked in
     * setupJobChainAlert, and they are stored as 1 in the alert's criterion fields. An unchecked
     * box leaves a flag at its earlier value rather than clearing it.
     */
    private boolean disabledChainExecution;
    private boolean disabledChainDuration;
    private boolean disabledChainAverageRun;
    private boolean disabledChainFrequency;
    private boolean disabledJobExecution;
    private boolean disabledJobDuration;
    private boolean disabledJobAverageRun;
    private boolean disabledJobFrequency;
    /**
     * Set to true in setupJobChainAlert only when chkSubscribe is checked. An unchecked box keeps
     * the value from init or from editJobChainAlert.
     */
    private boolean subscribed;
    /**
     * Read only by init, where false selects the new-alert defaults.
     */
    private boolean edit;

    @Wire
    private Textbox alertNameTextbox;
    @Wire
    private Checkbox chkEnable;
    @Wire
    private Checkbox chkSubscribe;
    @Wire
    private Checkbox chkChainExecution;
    @Wire
    private Checkbox chkChainDuration;
    @Wire
    private Checkbox chkChainAverageRun;
    @Wire
    private Checkbox chkChainFrequency;
    @Wire
    private Checkbox chkJobExecution;
    @Wire
    private Checkbox chkJobDuration;
    @Wire
    private Checkbox chkJobAverageRun;
    @Wire
    private Checkbox chkJobFrequency;
    /**
     * Picker for the chain window's start time. setupJobChainAlert reads its value directly rather
     * than the bound field.
     */
    @Wire
    private Combobox cmbFrequency;
    @Wire
    private Doublespinner spnJobChainAverageRunValue;
    @Wire
    private Doublespinner spnJobAverageRunValue;
    @Wire
    private DateTimePicker tmbChainFrom;
    @Wire
    private DateTimePicker tmbChainTo;
    @Wire
    private DateTimePicker tmbJobFrom;
    @Wire
    private DateTimePicker tmbJobTo;
    @Wire
    Vlayout alertGeneralTab;


    /**
     * Captured once at construction and used as the start date for both windows. A wizard left
     * open past midnight therefore stores the day on which it was opened.
     */
    private Date today = new LocalDateTime().toDate();
    /**
     * Exposed through getTimeZone and setTimeZone.
     */
    private DateTimeZone timeZone = DateTimeZone.getDefault();
    private DateTimeZone localZone = DateTimeZone.getDefault();
    /**
     * Offset of the server default zone at construction, in milliseconds. It is 7200000 for a zone
     * two hours ahead. Fields are initialised in declaration order, so this line must stay above
     * the four time fields that add it; otherwise they would see 0.
     */
    int offset = localZone.getOffset(new Date().getTime());
    private Date activeStartDateJobChain = new MutableDateTime().toDate();
    /**
     * Default chain start time: today's midnight from getStartTimeToShow, plus the server offset.
     */
    private Date activeStartTimeJobChain = new Date(getStartTimeToShow().getTime() + offset);
    private Date activeEndDateJobChain = new MutableDateTime().toDate();
    /**
     * Default chain end time: today at 23:59:59.999, plus the server offset.
     */
    private Date activeEndTimeJobChain = new Date(getEndTimeToShow().getTime() + offset);

    /**
     * Combined instant of the chain window. It is computed by setupJobChainAlert and rebuilt from
     * stored integers by editJobChainAlert.
     */
    private Date activeStartDateTimeJobChain;
    private Date activeEndDateTimeJobChain;

    /**
     * Job-window counterparts of the chain date and time fields, with the same defaults.
     */
    private Date activeStartDateJob = new MutableDateTime().toDate();
    private Date activeStartTimeJob = new Date(getStartTimeToShow().getTime() + offset);
    private Date activeEndDateJob = new MutableDateTime().toDate();
    private Date activeEndTimeJob = new Date(getEndTimeToShow().getTime() + offset);

    private Date activeStartDateTimeJob;
    private Date activeEndDateTimeJob;

    /**
     * Defaults of 1 are what the spinners and count boxes show for a new alert. Each value reaches
     * the alert only when its criterion checkbox is checked; otherwise 0 is written, or the field
     * is left unset for the frequency unit.
     */
    private Integer jobChainAverageRunValue = 1;
    private Integer jobAverageRunValue = 1;
    private Integer jobChainFailCount = 1;
    private Integer jobChainFrequencyFailCount = 1;
    private Integer jobFailCount = 1;
    private Integer jobFrequencyFailCount = 1;

    /**
     * Returns the wired root layout of this tab, so the wizard can treat the tab as a component.
     */
    @Override
    public Component getCurrentTab() {
        return alertGeneralTab;
    }

    /**
     * The cast throws ClassCastException if the wizard passes anything other than a Vlayout.
     */
    @Override
    public void setCurrentTab(Component currentTab) {
        this.alertGeneralTab = (Vlayout) currentTab;
    }

    /**
     * ZK calls this right after construction, with the wizard composer passed through the
     * "composer" binding parameter. A null composer fails fast with a NullPointerException that
     * names it.
     */
    @Init
    public void init(@BindingParam("composer") @NonNull AlertWizardComposer composer) {
        if (composer == null) {
            throw new NullPointerException("composer");
        }
        // The composer must be stored before afterCompose and validate run, because both
        // dereference it.
        super.setComposer(composer);

        // Applies the new-alert defaults: enabled, not subscribed, every criterion flag off, both
        // outcomes SUCCESS and both frequencies DAY. editJobChainAlert later overwrites them when
        // an existing alert is opened.
        if (!edit) {
            alertName = "";
            enabled = true;
            subscribed = false;
            disabled = false;
            disabledChainExecution = false;
            disabledChainDuration = false;
            disabledChainAverageRun = false;
            disabledChainFrequency = false;
            disabledJobExecution = false;
            disabledJobDuration = false;
            disabledJobAverageRun = false;
            disabledJobFrequency = false;
            jobExecutionStatus = JobChainAlertOutcome.SUCCESS;
            jobChainExecutionStatus = JobChainAlertOutcome.SUCCESS;
            jobChainFrequency = ChainFailFrequency.DAY;
            jobFrequency = ChainFailFrequency.DAY;

        }

    }

    /**
     * Maps a filter operator to a template name: Equals gives ruleEqualsFilterTpl, Like gives
     * ruleLikeFilterTpl and Range gives ruleRangeFilterTpl. Any other constant gives an empty
     * string, and a null operator throws NullPointerException from the switch.
     */
    public String getTemplateName(FilterOperator operator) {
        switch (operator) {
            case Equals:
                return "ruleEqualsFilterTpl";
            case Like:
                return "ruleLikeFilterTpl";
            case Range:
                return "ruleRangeFilterTpl";
            default:
                return "";
        }
    }

    /**
     * Lets the base class finish its work on the view before the composer is asked to select this
     * tab. A null view is rejected first.
     */
    @Override
    public void afterCompose(@NonNull Component view) {
        if (view == null) {
            throw new NullPointerException("view");
        }
        super.afterCompose(view);
        composer.selectTab(this);
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    /**
     * The "*" property name tells the binder that every property of this model changed, so all
     * bound widgets reload their values.
     */
    @Override
    public void updateModelUi() {
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

    }

    /**
     * Converts the form into the given alert. It builds integer date and time values for both
     * windows and derives shifted instants from them. It writes each criterion's values or zeros
     * according to its checkbox, and finally stores the name and every flag as 1 or 0. It reads
     * the wired pickers and checkboxes, so it must run after composition. A null alert throws
     * NullPointerException.
     */
    public void setupJobChainAlert(@NonNull JobChainAlert jobChainAlert) {
        if (jobChainAlert == null) {
            throw new NullPointerException("jobChainAlert");
        }

        //Date Range
        //JobChain activeStartTime and activeStartDate
        int activeStartTimeSQLJobChain = 0;
        // These initial values are placeholders: every one except the start date is overwritten
        // just below from the pickers and the end-date field.
        int activeEndTimeSQLJobChain = WebConstants.MAX_TIME;
        // The start date is always today's date from construction. The activeStartDateJobChain
        // field is not consulted.
        int activeStartDateSQLJobChain = ScheduleHelper.getDateSQLManagerFormat(today);
        int activeEndDateSQLJobChain = WebConstants.MAX_DATE;

        // Times come straight from the picker widgets. The end date comes from the
        // activeEndDateJobChain field, which starts as the construction day.
        activeStartTimeSQLJobChain = ScheduleHelper.getTimeSQLManagerFormat(tmbChainFrom.getValue());
        activeEndDateSQLJobChain = ScheduleHelper.getDateSQLManagerFormat(activeEndDateJobChain);
        activeEndTimeSQLJobChain = ScheduleHelper.getTimeSQLManagerFormat(tmbChainTo.getValue());
        // The date and time integers are joined back into a Date and the client offset is
        // subtracted. For example, 10:00 with clientOffset 3600000 is stored as 09:00.
        // editJobChainAlert adds the offset back when filling the time pickers.
        this.activeStartDateTimeJobChain = new Date(ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeStartDateSQLJobChain, activeStartTimeSQLJobChain).getTime()-clientOffset);
        this.activeEndDateTimeJobChain = new Date(ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeEndDateSQLJobChain, activeEndTimeSQLJobChain).getTime()-clientOffset);

        //Job activeStartTime and activeStartDate
        int activeStartTimeSQLJob = 0;
        int activeEndTimeSQLJob = WebConstants.MAX_TIME;
        int activeStartDateSQLJob = ScheduleHelper.getDateSQLManagerFormat(today);
        int activeEndDateSQLJob = WebConstants.MAX_DATE;

        activeStartTimeSQLJob = ScheduleHelper.getTimeSQLManagerFormat(tmbJobFrom.getValue());
        activeEndDateSQLJob = ScheduleHelper.getDateSQLManagerFormat(activeEndDateJob);
        activeEndTimeSQLJob = ScheduleHelper.getTimeSQLManagerFormat(tmbJobTo.getValue());
        this.activeStartDateTimeJob = new Date(ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeStartDateSQLJob,activeStartTimeSQLJob).getTime()-clientOffset);
        this.activeEndDateTimeJob = new Date(ScheduleHelper.getDateTimeFromSQLManagerIntegers(activeEndDateSQLJob,activeEndTimeSQLJob).getTime()-clientOffset);

        // All eight date and time integers are written whether or not the duration boxes are
        // checked. Only the combined instants below depend on the checkboxes.
        jobChainAlert.setActiveStartTimeJobChain(activeStartTimeSQLJobChain);
        jobChainAlert.setActiveStartDateJobChain(activeStartDateSQLJobChain);

        jobChainAlert.setActiveEndTimeJobChain(activeEndTimeSQLJobChain);
        jobChainAlert.setActiveEndDateJobChain(activeEndDateSQLJobChain);

        jobChainAlert.setActiveStartTimeJob(activeStartTimeSQLJob);
        jobChainAlert.setActiveStartDateJob(activeStartDateSQLJob);

        jobChainAlert.setActiveEndTimeJob(activeEndTimeSQLJob);
        jobChainAlert.setActiveEndDateJob(activeEndDateSQLJob);

        // This only ever turns subscribed on. Once true, it stays true even if the box is later
        // unchecked.
        if(chkSubscribe.isChecked()){
            this.subscribed = true;
        }

        //JobChain execution disabled
        if (chkChainExecution.isChecked()) {
            this.disabledChainExecution = true;
            jobChainAlert.setJobChainAlertStatus(getJobChainExecutionStatus());
        } else {
            jobChainAlert.setJobChainAlertStatus(JobChainAlertOutcome.SUCCESS);
        }

        //JobChain duration disabled
        if (chkChainDuration.isChecked()) {
            this.disabledChainDuration = true;
            jobChainAlert.setActiveStartDateTimeJobChain(activeStartDateTimeJobChain);
            jobChainAlert.setActiveEndDateTimeJobChain(activeEndDateTimeJobChain);
        }


        //JobChain frequency disabled
        if (chkChainFrequency.isChecked()) {
            this.disabledChainFrequency = true;
            jobChainAlert.setJobChainFailCount(jobChainFailCount);
            jobChainAlert.setJobChainFailFrequencyCount(jobChainFrequencyFailCount);
            jobChainAlert.setJobChainFailFrequency(jobChainFrequency);
        } else {
            jobChainAlert.setJobChainFailCount(0);
            jobChainAlert.setJobChainFailFrequencyCount(0);
        }


        //JobChain average run disabled
        if (chkChainAverageRun.isChecked()) {
            this.disabledChainAverageRun = true;
            jobChainAlert.setJobChainAverageRunValue(jobChainAverageRunValue);
        } else {
            jobChainAlert.setJobChainAverageRunValue(0);
        }

        //Job execution disabled
        if (chkJobExecution.isChecked()) {
            this.disabledJobExecution = true;
            jobChainAlert.setJobAlertStatus(getJobExecutionStatus());
        } else {
            jobChainAlert.setJobAlertStatus(JobChainAlertOutcome.SUCCESS);
        }


        //Job duration disabled
        if (chkJobDuration.isChecked()) {
            this.disabledJobDuration = true;
            jobChainAlert.setActiveStartDateTimeJob(activeStartDateTimeJob);
            jobChainAlert.setActiveEndDateTimeJob(activeEndDateTimeJob);
        }


        //Job frequency disabled
        if (chkJobFrequency.isChecked()) {
            this.disabledJobFrequency = true;
            jobChainAlert.setJobFailCount(jobFailCount);
            jobChainAlert.setJobFailFrequencyCount(jobFrequencyFailCount);
            jobChainAlert.setJobFailFrequency(jobFrequency);
        } else {
            jobChainAlert.setJobFailCount(0);
            jobChainAlert.setJobFailFrequencyCount(0);
        }

        //Job average run disabled
        if (chkJobAverageRun.isChecked()) {
            this.disabledJobAverageRun = true;
            jobChainAlert.setJobAverageRunValue(jobAverageRunValue);
        } else {
            jobChainAlert.setJobAverageRunValue(0);
        }

        // trimToEmpty turns null into an empty string and strips surrounding whitespace, so "
        // Nightly " is stored as "Nightly".
        jobChainAlert.setName(StringUtils.trimToEmpty(alertName));
        jobChainAlert.setSubscribed(subscribed ? 1 : 0);
        jobChainAlert.setEnabled(enabled ? 1 : 0);
        // Each criterion flag is stored as 1 when it is true, either from its checkbox above or
        // from an earlier load, and as 0 otherwise.
        jobChainAlert.setJobChainExecution(disabledChainExecution ? 1 : 0);
        jobChainAlert.setJobChainDuration(disabledChainDuration ? 1 : 0);
        jobChainAlert.setJobChainAverageRun(disabledChainAverageRun ? 1 : 0);
        jobChainAlert.setJobChainFrequency(disabledChainFrequency ? 1 : 0);
        jobChainAlert.setJobExecution(disabledJobExecution ? 1 : 0);
        jobChainAlert.setJobDuration(disabledJobDuration ? 1 : 0);
        jobChainAlert.setJobAverageRun(disabledJobAverageRun ? 1 : 0);
        jobChainAlert.setJobFrequency(disabledJobFrequency ? 1 : 0);
    }

    /**
     * Copies a stored alert into the form so the wizard can edit it. Flags are read as 1 for on
     * and anything else for off. A criterion's values overwrite the defaults from init only when
     * its flag is 1. Finally the four combined date-times are rebuilt from the stored integers.
     */
    public void editJobChainAlert(@NonNull JobChainAlert jobChainAlert){
        if (jobChainAlert == null) {
            throw new NullPointerException("jobChainAlert");
        }

        final Session session = Sessions.getCurrent();
        // The offset is read again from the session here, so this method uses the current
        // attribute value rather than the one captured at construction.
        final Integer clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

        setAlertName(jobChainAlert.getName());

        setEnabled(jobChainAlert.getEnabled()==1);
        setSubscribed(jobChainAlert.getSubscribed()==1);

        setDisabledJobExecution(jobChainAlert.getJobExecution()==1);
        setDisabledJobDuration(jobChainAlert.getJobDuration()==1);
        setDisabledJobAverageRun(jobChainAlert.getJobAverageRun()==1);
        setDisabledJobFrequency(jobChainAlert.getJobFrequency()==1);

        setDisabledChainExecution(jobChainAlert.getJobChainExecution()==1);
        setDisabledChainDuration(jobChainAlert.getJobChainDuration()==1);
        setDisabledChainAverageRun(jobChainAlert.getJobChainAverageRun()==1);
        setDisabledChainFrequency(jobChainAlert.getJobChainFrequency()==1);

        // Each criterion's values are loaded only when its stored flag is 1. Unflagged criteria
        // keep the defaults from init and the field initialisers.
        if(jobChainAlert.getJobChainExecution()==1){
            setJobChainExecutionStatus(jobChainAlert.getJobChainAlertStatus());
        }

        // Adding clientOffset undoes the subtraction in setupJobChainAlert. For example, a stored
        // 09:00 with offset 3600000 is shown as 10:00. getStatus() must be non-null here, or
        // equals throws NullPointerException, and both stored date-times must be present whenever
        // the duration flag is 1.
        if(jobChainAlert.getJobChainDuration()==1){
            if(jobChainAlert.getStatus().equals(JobChainAlertsStatus.NEW)){
                setActiveStartTimeJobChain(new Date(jobChainAlert.getActiveStartDateTimeJobChain().getTime()+clientOffset));
                setActiveEndTimeJobChain(new Date(jobChainAlert.getActiveEndDateTimeJobChain().getTime()+clientOffset));
            }else{
                setActiveStartTimeJobChain(new Date(jobChainAlert.getActiveStartDateTimeJobChain().getTime()+clientOffset));
                setActiveEndTimeJobChain(new Date(jobChainAlert.getActiveEndDateTimeJobChain().getTime()+clientOffset));
            }

        }

        // The fail count, the count per frequency and the frequency unit are loaded together.
        if(jobChainAlert.getJobChainFrequency()==1){
            setJobChainFailCount(jobChainAlert.getJobChainFailCount());
            setJobChainFrequencyFailCount(jobChainAlert.getJobChainFailFrequencyCount());
            setJobChainFrequency(jobChainAlert.getJobChainFailFrequency());
        }

        if(jobChainAlert.getJobChainAverageRun()==1){
            setJobChainAverageRunValue(jobChainAlert.getJobChainAverageRunValue());
        }

        //Job
        if(jobChainAlert.getJobExecution()==1){
            setJobExecutionStatus(jobChainAlert.getJobAlertStatus());
        }

        // Job window times are shifted by clientOffset in the same way as the chain window, with
        // the same non-null requirements.
        if(jobChainAlert.getJobDuration()==1){
            if(jobChainAlert.getStatus().equals(JobChainAlertsStatus.NEW)){
                setActiveStartTimeJob(new Date(jobChainAlert.getActiveStartDateTimeJob().getTime()+clientOffset));
                setActiveEndTimeJob(new Date(jobChainAlert.getActiveEndDateTimeJob().getTime()+clientOffset));
            }else{
                setActiveStartTimeJob(new Date(jobChainAlert.getActiveStartDateTimeJob().getTime()+clientOffset));
                setActiveEndTimeJob(new Date(jobChainAlert.getActiveEndDateTimeJob().getTime()+clientOffset));
            }

        }

        if(jobChainAlert.getJobFrequency()==1){
            setJobFailCount(jobChainAlert.getJobFailCount());
            setJobFrequencyFailCount(jobChainAlert.getJobFailFrequencyCount());
            setJobFrequency(jobChainAlert.getJobFailFrequency());
        }

        if(jobChainAlert.getJobAverageRun()==1){
            setJobAverageRunValue(jobChainAlert.getJobAverageRunValue());
        }

        //Dates and times are rebuilt from the stored SQL Agent date and time integers

        Date startDateTimeJobChain = ScheduleHelper.getDateTimeFromSQLManagerIntegers(
                jobChainAlert.getActiveStartDateJobChain(),
                jobChainAlert.getActiveStartTimeJobChain());

        // The combined fields are rebuilt from the integer columns with no offset applied, unlike
        // the time picker values above.
        setActiveStartDateTimeJobChain(startDateTimeJobChain);

        Date endDateTimeJobChain = ScheduleHelper.getDateTimeFromSQLManagerIntegers(
                jobChainAlert.getActiveEndDateJobChain(),
                jobChainAlert.getActiveEndTimeJobChain());

        setActiveEndDateTimeJobChain(endDateTimeJobChain);

        Date startDateTimeJob = ScheduleHelper.getDateTimeFromSQLManagerIntegers(
                jobChainAlert.getActiveStartDateJob(),
                jobChainAlert.getActiveStartTimeJob());

        setActiveStartDateTimeJob(startDateTimeJob);

        Date endDateTimeJob = ScheduleHelper.getDateTimeFromSQLManagerIntegers(
                jobChainAlert.getActiveEndDateJob(),
                jobChainAlert.getActiveEndTimeJob());
        setActiveEndDateTimeJob(endDateTimeJob);

    }

    /**
     * Clears earlier errors and then checks the form: the name must not be empty, each checked
     * average-run spinner must lie between 1 and 100, and each checked duration needs both time
     * pickers filled. The errors list gathers the problems. The finally block always sends it to
     * the container in a synchronous onValidationComplete event, including after the early returns
     * in the catch blocks.
     */
    @Override
    public void validate() {
        super.resetValidation();
        // The alert list model is looked up on the parent composer under the "ALERT LIST" key. A
        // missing entry makes the following calls throw NullPointerException.
        AlertListModel alertListModel = (AlertListModel) (composer.getFatherComposer().getModels().get("ALERT LIST"));
        AlertWizardComposer alertWizardComposer = (AlertWizardComposer) (composer);
        boolean edit = alertWizardComposer.isEdit();

        List<JobChainAlert> jobChainAlerts = new LinkedList<>();
        CollectionUtils.addAll(jobChainAlerts, alertListModel.getJobChainAlerts().iterator());

        if (edit) {
            jobChainAlerts.remove(alertListModel.getJobChainAlert());
        }

        try {
            // The checks run in order. A thrown exception skips every check after it, so only the
            // failures found so far are reported.
            SjmValidatorUtils.checkEmpty(alertNameTextbox, alertName, ALERT_NAME, errors);

            if(chkChainAverageRun.isChecked()){
                SjmValidatorUtils.checkMaxMinValueForSpinner(spnJobChainAverageRunValue, 100.00, 1.00, errors);
            }
            if(chkJobAverageRun.isChecked()){
                SjmValidatorUtils.checkMaxMinValueForSpinner(spnJobAverageRunValue, 100.00, 1.00, errors);
            }

            if(chkChainDuration.isChecked()){
                if(this.activeStartTimeJobChain.compareTo(this.activeEndTimeJobChain)>0){
                }
            }

            if(chkJobDuration.isChecked()){
                if(this.activeStartTimeJob.compareTo(this.activeEndTimeJob)>0){
                }
            }

            // Each picker is checked against null with EQUALS on its time part. The failure uses
            // the "enter a value in the time box" label as its message.
            if(chkChainDuration.isChecked()){
                SjmValidatorUtils.checkDateAndTime(tmbChainFrom, null, SjmValidatorUtils.BasicComparator.EQUALS, ELFunctions.getLabel("Sjm.Labels.enter-value-in-time-box"), SjmValidatorUtils.DateTimeSegment.TIME, errors);
                SjmValidatorUtils.checkDateAndTime(tmbChainTo, null, SjmValidatorUtils.BasicComparator.EQUALS, ELFunctions.getLabel("Sjm.Labels.enter-value-in-time-box"), SjmValidatorUtils.DateTimeSegment.TIME, errors);
            }

            if(chkJobDuration.isChecked()){
                SjmValidatorUtils.checkDateAndTime(tmbJobFrom, null, SjmValidatorUtils.BasicComparator.EQUALS, ELFunctions.getLabel("Sjm.Labels.enter-value-in-time-box"), SjmValidatorUtils.DateTimeSegment.TIME, errors);
                SjmValidatorUtils.checkDateAndTime(tmbJobTo, null, SjmValidatorUtils.BasicComparator.EQUALS, ELFunctions.getLabel("Sjm.Labels.enter-value-in-time-box"), SjmValidatorUtils.DateTimeSegment.TIME, errors);
            }

        } catch (WrongValuesException e) {
            // A multi-value failure contributes all of its individual exceptions to errors.
            errors.addAll(Arrays.asList(e.getWrongValueExceptions()));
            return;
        } catch (WrongValueException e) {
            errors.add(e);
            return;
        } finally {
            Events.sendEvent(
                    "onValidationComplete", super.getContainer(), errors);
        }

    }

    /**
     * Built on first use from every ChainFailFrequency constant, in declaration order, and then
     * reused. setJobFrequencyList can replace it.
     */
    public ListModel<ChainFailFrequency> getJobFrequencyList(){
        if (jobFrequencyList == null) {
            List<ChainFailFrequency> chainFailFrequencyList = new ArrayList<>();
            for (ChainFailFrequency chainFailFrequency : ChainFailFrequency.values()) {
                chainFailFrequencyList.add(chainFailFrequency);
            }
            jobFrequencyList = new CustomBindingListModelList<>(chainFailFrequencyList, false);
        }
        return jobFrequencyList;
    }

    /**
     * Built in the same way as the job frequency list but kept separately, so each combobox keeps
     * its own selection state.
     */
    public ListModel<ChainFailFrequency> getJobChainFrequencyList(){
        if (jobChainFrequencyList == null) {
            List<ChainFailFrequency> chainFailFrequencyList = new ArrayList<>();
            for (ChainFailFrequency chainFailFrequency : ChainFailFrequency.values()) {
                chainFailFrequencyList.add(chainFailFrequency);
            }
            jobChainFrequencyList = new CustomBindingListModelList<>(chainFailFrequencyList, false);
        }
        return jobChainFrequencyList;
    }

    /**
     * Lists every JobChainAlertOutcome constant for the chain outcome chooser. It is built once on
     * first use.
     */
    public ListModel<JobChainAlertOutcome> getJobChainExecutionStatusList() {
        if (jobChainExecutionStatusList == null) {
            List<JobChainAlertOutcome> jobChainStatusList = new ArrayList<>();
            for (JobChainAlertOutcome jobChainExecutionStatus : JobChainAlertOutcome.values()) {
                jobChainStatusList.add(jobChainExecutionStatus);
            }
            jobChainExecutionStatusList = new CustomBindingListModelList<>(jobChainStatusList, false);
        }
        return jobChainExecutionStatusList;
    }

    /**
     * Lists every JobChainAlertOutcome constant for the job outcome chooser, separately from the
     * chain list.
     */
    public ListModel<JobChainAlertOutcome> getJobExecutionStatusList() {
        if (jobExecutionStatusList == null) {
            List<JobChainAlertOutcome> jobStatusList = new ArrayList<>();
            for (JobChainAlertOutcome jobExecutionStatus : JobChainAlertOutcome.values()) {
                jobStatusList.add(jobExecutionStatus);
            }
            jobExecutionStatusList = new CustomBindingListModelList<>(jobStatusList, false);
        }
        return jobExecutionStatusList;
    }

    /**
     * Opens the e-mail configuration dialog. It returns early when a component with that id is
     * already on the desktop, so repeated clicks do not stack dialogs. The dialog is created
     * without a parent and shown highlighted.
     */
    @Command("configureEmail")
    public void configureEmail() {
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "emailConfigurationDialog") != null) {
            return;
        }

        Window window = (Window) Executions.createComponents("components/dialogs/email-configuration-dialog.zul", null, null);
        window.doHighlighted();
    }

    /**
     * Runs when the subscribe box changes and acts only when the box is now checked. It warns when
     * no user has a non-empty e-mail address.
     */
    @Command("checkEmail")
    public void checkEmail() {
        if (chkSubscribe.isChecked()) {
            //Warn when no user has an e-mail address
            usersList = new ArrayList<RemoteApplicationUser>();
            try {
                usersList = ServiceFacade.INSTANCE.getUsersService().getUsers();
            } catch (ServiceException e) {
                e.printStackTrace();
            }

            boolean flag = false;
            // Stops at the first user whose address is not the empty string. A null address also
            // counts as present here, because "".equals(null) is false.
            for (int j = 0; j < usersList.size(); j++) {
                if (!"".equals(usersList.get(j).getUser().getEmailAddress())) {
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                String message = ELFunctions.getLabel("Sjm.Messages.enter-valid-email");
                // Shows a single OK warning box built from localized labels.
                WebUtil.showMessageBox(
                        true,
                        Arrays.asList(message),
                        ELFunctions.getLabel("Labels.warning"),
                        Messagebox.NONE,
                        Arrays.asList(CustomMessageBox.UserResponse.OK),
                        false);
            }

        }

    }

    /**
     * Runs when the chain duration box is toggled and acts only once it is unchecked. A null start
     * or end time is reset to today's midnight or 23:59:59.999 plus the client offset; a non-null
     * time is set to itself. updateModelUi then makes the binder reload every property so the
     * pickers show these values.
     */
    @Command("chainDuration")
    public void chkChainDuration(){
        if(!chkChainDuration.isChecked()){
            if(this.activeStartTimeJobChain==null){
                setActiveStartTimeJobChain(new Date(getStartTimeToShow().getTime()+clientOffset));
            }else{
                setActiveStartTimeJobChain(this.activeStartTimeJobChain);
            }

            if(this.activeEndTimeJobChain==null){
                setActiveEndTimeJobChain(new Date(getEndTimeToShow().getTime()+clientOffset));
            }else{
                setActiveEndTimeJobChain(this.activeEndTimeJobChain);
            }
            updateModelUi();
        }
    }

    /**
     * Same as chkChainDuration, but for the job window fields and the jobDuration command.
     */
    @Command("jobDuration")
    public void chkJobDuration(){
        if(!chkJobDuration.isChecked()){
            if(this.activeStartTimeJob==null){
                setActiveStartTimeJob(new Date(getStartTimeToShow().getTime()+clientOffset));
            }else{
                setActiveStartTimeJob(this.activeStartTimeJob);
            }

            if(this.activeEndTimeJob==null){
                setActiveEndTimeJob(new Date(getEndTimeToShow().getTime()+clientOffset));
            }else{
                setActiveEndTimeJob(this.activeEndTimeJob);
            }
            updateModelUi();
        }
    }

    /**
     * Returns today's midnight in the server default zone. setMillisOfDay(0) keeps the date and
     * clears the time of day.
     */
    public Date getStartTimeToShow() {
        MutableDateTime startJobChain = new MutableDateTime();
        startJobChain.setMillisOfDay(0);
        return startJobChain.toDate();
    }

    /**
     * 24 * 60 * 60 * 1000 - 1 is 86399999 ms, which is 23:59:59.999, the last millisecond of
     * today. The product fits in an int.
     */
    public Date getEndTimeToShow() {
        MutableDateTime endJobChain = new MutableDateTime();
        endJobChain.setMillisOfDay(24 * 60 * 60 * 1000 - 1);
        return endJobChain.toDate();
    }

    public String getAlertName() {
        return alertName;
    }

    public void setAlertName(String alertName) {
        this.alertName = alertName;
    }

    public ChainFailFrequency getJobFrequency() {
        return jobFrequency;
    }

    public void setJobFrequency(ChainFailFrequency jobFrequency) {
        this.jobFrequency = jobFrequency;
    }

    public void setJobFrequencyList(ListModel<ChainFailFrequency> jobFrequencyList) {
        this.jobFrequencyList = jobFrequencyList;
    }

    public ChainFailFrequency getJobChainFrequency() {
        return jobChainFrequency;
    }

    public void setJobChainFrequency(ChainFailFrequency jobChainFrequency) {
        this.jobChainFrequency = jobChainFrequency;
    }

    public void setJobChainFrequencyList(ListModel<ChainFailFrequency> jobChainFrequencyList) {
        this.jobChainFrequencyList = jobChainFrequencyList;
    }

    public JobChainAlertOutcome getJobChainExecutionStatus() {
        return jobChainExecutionStatus;
    }

    public void setJobChainExecutionStatus(JobChainAlertOutcome jobChainExecutionStatus) {
        this.jobChainExecutionStatus = jobChainExecutionStatus;
    }

    public void setJobChainExecutionStatusList(ListModel<JobChainAlertOutcome> jobChainExecutionStatusList) {
        this.jobChainExecutionStatusList = jobChainExecutionStatusList;
    }

    public JobChainAlertOutcome getJobExecutionStatus() {
        return jobExecutionStatus;
    }

    public void setJobExecutionStatus(JobChainAlertOutcome jobExecutionStatus) {
        this.jobExecutionStatus = jobExecutionStatus;
    }

    public void setJobExecutionStatusList(ListModel<JobChainAlertOutcome> jobExecutionStatusList) {
        this.jobExecutionStatusList = jobExecutionStatusList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabledChainExecution() {
        return disabledChainExecution;
    }

    public void setDisabledChainExecution(boolean disabledChainExecution) {
        this.disabledChainExecution = disabledChainExecution;
    }

    public boolean isDisabledChainDuration() {
        return disabledChainDuration;
    }

    public void setDisabledChainDuration(boolean disabledChainDuration) {
        this.disabledChainDuration = disabledChainDuration;
    }

    public boolean isDisabledChainAverageRun() {
        return disabledChainAverageRun;
    }

    public void setDisabledChainAverageRun(boolean disabledChainAverageRun) {
        this.disabledChainAverageRun = disabledChainAverageRun;
    }

    public boolean isDisabledChainFrequency() {
        return disabledChainFrequency;
    }

    public void setDisabledChainFrequency(boolean disabledChainFrequency) {
        this.disabledChainFrequency = disabledChainFrequency;
    }

    public boolean isDisabledJobExecution() {
        return disabledJobExecution;
    }

    public void setDisabledJobExecution(boolean disabledJobExecution) {
        this.disabledJobExecution = disabledJobExecution;
    }

    public boolean isDisabledJobDuration() {
        return disabledJobDuration;
    }

    public void setDisabledJobDuration(boolean disabledJobDuration) {
        this.disabledJobDuration = disabledJobDuration;
    }

    public boolean isDisabledJobAverageRun() {
        return disabledJobAverageRun;
    }

    public void setDisabledJobAverageRun(boolean disabledJobAverageRun) {
        this.disabledJobAverageRun = disabledJobAverageRun;
    }

    public boolean isDisabledJobFrequency() {
        return disabledJobFrequency;
    }

    public void setDisabledJobFrequency(boolean disabledJobFrequency) {
        this.disabledJobFrequency = disabledJobFrequency;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Read only by init, so it has effect only if set before init runs.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public DateTimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(DateTimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public Date getActiveStartDateJobChain() {
        return activeStartDateJobChain;
    }

    /**
     * Bound to the form, but setupJobChainAlert always uses the construction day as the start date
     * and ignores this value.
     */
    public void setActiveStartDateJobChain(Date activeStartDateJobChain) {
        this.activeStartDateJobChain = activeStartDateJobChain;
    }

    public Date getActiveStartTimeJobChain() {
        return activeStartTimeJobChain;
    }

    /**
     * Written by editJobChainAlert and the duration commands. setupJobChainAlert reads the
     * tmbChainFrom picker rather than this field.
     */
    public void setActiveStartTimeJobChain(Date activeStartTimeJobChain) {
        this.activeStartTimeJobChain = activeStartTimeJobChain;
    }

    public Date getActiveEndDateJobChain() {
        return activeEndDateJobChain;
    }

    /**
     * This end date is read by setupJobChainAlert and combined with the tmbChainTo time.
     */
    public void setActiveEndDateJobChain(Date activeEndDateJobChain) {
        this.activeEndDateJobChain = activeEndDateJobChain;
    }

    public Date getActiveEndTimeJobChain() {
        return activeEndTimeJobChain;
    }

    public void setActiveEndTimeJobChain(Date activeEndTimeJobChain) {
        this.activeEndTimeJobChain = activeEndTimeJobChain;
    }

    public Date getActiveStartDateTimeJobChain() {
        return activeStartDateTimeJobChain;
    }

    /**
     * Normally written by setupJobChainAlert, shifted by the client offset, and by
     * editJobChainAlert, unshifted from the stored integers.
     */
    public void setActiveStartDateTimeJobChain(Date activeStartDateTimeJobChain) {
        this.activeStartDateTimeJobChain = activeStartDateTimeJobChain;
    }

    public Date getActiveEndDateTimeJobChain() {
        return activeEndDateTimeJobChain;
    }

    public void setActiveEndDateTimeJobChain(Date activeEndDateTimeJobChain) {
        this.activeEndDateTimeJobChain = activeEndDateTimeJobChain;
    }

    public Date getActiveStartDateJob() {
        return activeStartDateJob;
    }

    /**
     * As with the chain field, setupJobChainAlert uses the construction day as the job start date
     * instead of this value.
     */
    public void setActiveStartDateJob(Date activeStartDateJob) {
        this.activeStartDateJob = activeStartDateJob;
    }

    public Date getActiveStartTimeJob() {
        return activeStartTimeJob;
    }

    public void setActiveStartTimeJob(Date activeStartTimeJob) {
        this.activeStartTimeJob = activeStartTimeJob;
    }

    public Date getActiveEndDateJob() {
        return activeEndDateJob;
    }

    /**
     * This end date is read by setupJobChainAlert and combined with the tmbJobTo time.
     */
    public void setActiveEndDateJob(Date activeEndDateJob) {
        this.activeEndDateJob = activeEndDateJob;
    }

    public Date getActiveEndTimeJob() {
        return activeEndTimeJob;
    }

    public void setActiveEndTimeJob(Date activeEndTimeJob) {
        this.activeEndTimeJob = activeEndTimeJob;
    }

    public Date getActiveStartDateTimeJob() {
        return activeStartDateTimeJob;
    }

    public void setActiveStartDateTimeJob(Date activeStartDateTimeJob) {
        this.activeStartDateTimeJob = activeStartDateTimeJob;
    }

    public Date getActiveEndDateTimeJob() {
        return activeEndDateTimeJob;
    }

    public void setActiveEndDateTimeJob(Date activeEndDateTimeJob) {
        this.activeEndDateTimeJob = activeEndDateTimeJob;
    }

    public Integer getJobChainAverageRunValue() {
        return jobChainAverageRunValue;
    }

    /**
     * Stored in the alert only when chkChainAverageRun is checked. validate checks the bound
     * spinner against the range 1 to 100.
     */
    public void setJobChainAverageRunValue(Integer jobChainAverageRunValue) {
        this.jobChainAverageRunValue = jobChainAverageRunValue;
    }

    public Integer getJobAverageRunValue() {
        return jobAverageRunValue;
    }

    public void setJobAverageRunValue(Integer jobAverageRunValue) {
        this.jobAverageRunValue = jobAverageRunValue;
    }

    public Integer getJobChainFailCount() {
        return jobChainFailCount;
    }

    /**
     * Written to the alert together with jobChainFrequencyFailCount and jobChainFrequency, and
     * only when chkChainFrequency is checked.
     */
    public void setJobChainFailCount(Integer jobChainFailCount) {
        this.jobChainFailCount = jobChainFailCount;
    }

    public Integer getJobChainFrequencyFailCount() {
        return jobChainFrequencyFailCount;
    }

    public void setJobChainFrequencyFailCount(Integer jobChainFrequencyFailCount) {
        this.jobChainFrequencyFailCount = jobChainFrequencyFailCount;
    }

    public Integer getJobFailCount() {
        return jobFailCount;
    }

    /**
     * Written to the alert together with jobFrequencyFailCount and jobFrequency, and only when
     * chkJobFrequency is checked.
     */
    public void setJobFailCount(Integer jobFailCount) {
        this.jobFailCount = jobFailCount;
    }

    public Integer getJobFrequencyFailCount() {
        return jobFrequencyFailCount;
    }

    public void setJobFrequencyFailCount(Integer jobFrequencyFailCount) {
        this.jobFrequencyFailCount = jobFrequencyFailCount;
    }
}
