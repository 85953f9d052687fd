package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.serializers.CustomDateSerializer;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.Date;

/**
 * JobChainAlert is a bean holding the settings of a job chain alert and of its job alert
 */

@Data
@JsonIgnoreProperties
@AllArgsConstructor
public class JobChainAlert {
    /**
     * the alert id
     */
   private Integer alertId;
    /**
     * The name of the alert
     */
   private String name;
    /**
     * The new name of the alert (in case of modifying)
     */
   private String newName;
    /**
     * The enabled flag of the alert
     */
   private Integer enabled;
    /**
     * The subscribed flag of the alert
     */
   private Integer  subscribed;
   /**
     * The jobChainExecution value of the job chain
     */
   private Integer jobChainExecution;
    /**
     * The jobChainDuration value of the job chain
     */
   private Integer jobChainDuration;
    /**
     * The jobChainAverageRun value of the job chain
     */
   private Integer  jobChainAverageRun;
   /**
     * The jobChainFrequency value of the job chain
     */
   private Integer jobChainFrequency;
   /**
     * The jobExecution value of the job
     */
   private Integer  jobExecution;
   /**
     * The jobDuration value of the job
     */
   private Integer  jobDuration;
   /**
     * The jobAverageRun value of the job
     */
   private Integer jobAverageRun;
    /**
     * The jobFrequency value of the job
     */
   private Integer jobFrequency;
   /**
     * The memory value of the alert
     */
   private Integer memory;
   /**
     * The status of the alert
     */
   private JobChainAlertsStatus status;
    /**
     * the running state of the Job chain
     */
  private JobChainAlertOutcome jobChainAlertStatus;
   /**
     * The fromTime value of the job chain
     */
    private Integer fromTimeJobChain  ;
    /**
     * The toTime value of the job chain
     */
  private Integer toTimeJobChain;
    /**
     * The active start date of the job chain
     */
  private Integer activeStartDateJobChain;
    /**
     * The active start time of the job chain
     */
  private Integer activeStartTimeJobChain = 0;
    /**
     * The active end date of the job chain
     */
  private Integer activeEndDateJobChain;
    /**
     * The active end time of the job chain
     */
  private Integer activeEndTimeJobChain = 235959;
    /**
     * Active start date time of the job chain
     */
  private Date activeStartDateTimeJobChain;
 /**
     * Active end date time of the job chain
     */
  private Date activeEndDateTimeJobChain;
  /**
     * The average run value of the job chain
     */
  private Integer jobChainAverageRunValue;
    /**
     * The jobChainFailFrequency value of the job chain
     */
  private ChainFailFrequency jobChainFailFrequency;
    /**
     * The jobChainFailCount value of the job chain
     */
  private Integer jobChainFailCount;
    /**
     * The jobChainFailFrequencyCount value of the job chain
     */
  private Integer jobChainFailFrequencyCount;

  //region JobAlert properties
  /**
   * the running state of the Job
   */
  private JobChainAlertOutcome jobAlertStatus;
  /**
   * The fromTime value of the job
   */
  private Integer fromTimeJob;
  /**
   * The toTime value of the job
   */
  private Integer toTimeJob;
  /**
   * The active start date of the job
   */
  private Integer activeStartDateJob;
  /**
   * The active start time of the job
   */
  private Integer activeStartTimeJob = 0;
  /**
   * The active end date of the job
   */
  private Integer activeEndDateJob;
  /**
   * The active end time of the job
   */
  private Integer activeEndTimeJob = 235959;
  /**
   * Active start date time of the job
   */
  private Date activeStartDateTimeJob;
  /**
   * Active end date time of the job
   */
  private Date activeEndDateTimeJob;
  /**
   * The average run value of the job
   */
  private Integer jobAverageRunValue;
  /**
   * The jobFailFrequency value of the job
   */
  private ChainFailFrequency jobFailFrequency;
  /**
   * The jobFailCount value of the job
   */
  private Integer jobFailCount;
  /**
   * The jobFailFrequencyCount value of the job
   */
  private Integer jobFailFrequencyCount;
  //endregion
  /**
   * Initializes a new instance of the class
   */
  public JobChainAlert(){
    // @AllArgsConstructor leaves no default constructor, so this one gives Jackson and plain
    // callers an empty instance. Field initializers, such as the 0 start times and 235959 end
    // times, have already run before this body.
    this.fromTimeJobChain=0;
    this.toTimeJobChain=0;
    this.fromTimeJob=0;
    this.toTimeJob=0;
    // A fresh alert starts as NEW, with both fail frequencies counted per DAY, so callers that
    // never set them still read non-null values.
    this.status=JobChainAlertsStatus.NEW;
    this.jobChainFailFrequency=ChainFailFrequency.DAY;
    this.jobFailFrequency=ChainFailFrequency.DAY;
  }
   /**
     * Gets the active start date time in the DateTime format
     */
  @JsonSerialize(using = CustomDateSerializer.class)
  public Date getActiveStartDateTimeJobChain() {
    // The integer date and time fields are the source of truth. Every read rebuilds the Date from
    // them and overwrites the stored field, so a Date set earlier comes back only as far as the
    // integers can hold it.
    activeStartDateTimeJobChain = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getActiveStartDateJobChain(), getActiveStartTimeJobChain());
    return activeStartDateTimeJobChain;
  }
   /**
     * Gets the active end date time in the DateTime format
     */
  @JsonSerialize(using = CustomDateSerializer.class)
  public Date getActiveEndDateTimeJobChain() {
    // This is rebuilt from the end integers on every read, like the start value. Unless
    // overwritten, the end time is the 235959 default.
    activeEndDateTimeJobChain = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getActiveEndDateJobChain(), getActiveEndTimeJobChain());
    return activeEndDateTimeJobChain;
  }

  public void setActiveStartDateTimeJobChain(Date activeStartDateTimeJobChain) {

    // The Date is split here into the integer time and date fields. If the integer setters run
    // afterwards, for example when Jackson reads both forms, the later call decides what the
    // getters return.
    this.activeStartDateTimeJobChain = activeStartDateTimeJobChain;
    this.setActiveStartTimeJobChain(ScheduleHelper.getTimeSQLManagerFormat(activeStartDateTimeJobChain));
    this.setActiveStartDateJobChain(ScheduleHelper.getDateSQLManagerFormat(activeStartDateTimeJobChain));

  }

  public void setActiveEndDateTimeJobChain(Date activeEndDateTimeJobChain) {

    this.activeEndDateTimeJobChain = activeEndDateTimeJobChain;
    this.setActiveEndTimeJobChain(ScheduleHelper.getTimeSQLManagerFormat(activeEndDateTimeJobChain));
    this.setActiveEndDateJobChain(ScheduleHelper.getDateSQLManagerFormat(activeEndDateTimeJobChain));

  }

  //region JobAlert getters and setters

  /**
   * Gets the active start date time in the DateTime format
   */
  @JsonSerialize(using = CustomDateSerializer.class)
  public Date getActiveStartDateTimeJob() {
    // The job values follow the same rule as the chain values: the integers win, and each read
    // overwrites the stored Date.
    activeStartDateTimeJob = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getActiveStartDateJob(), getActiveStartTimeJob());
    return activeStartDateTimeJob;
  }

  /**
   * Gets the active end date time in the DateTime format
   */
  @JsonSerialize(using = CustomDateSerializer.class)
  public Date getActiveEndDateTimeJob() {
    activeEndDateTimeJob = ScheduleHelper.getDateTimeFromSQLManagerIntegers(getActiveEndDateJob(), getActiveEndTimeJob());
    return activeEndDateTimeJob;
  }

  /**
   * Keeps the job's integer date and time in step with the Date, so later reads rebuild it from
   * them.
   */
  public void setActiveStartDateTimeJob(Date activeStartDateTimeJob) {

    this.activeStartDateTimeJob = activeStartDateTimeJob;
    this.setActiveStartTimeJob(ScheduleHelper.getTimeSQLManagerFormat(activeStartDateTimeJob));
    this.setActiveStartDateJob(ScheduleHelper.getDateSQLManagerFormat(activeStartDateTimeJob));

  }

  public void setActiveEndDateTimeJob(Date activeEndDateTimeJob) {

    this.activeEndDateTimeJob = activeEndDateTimeJob;
    this.setActiveEndTimeJob(ScheduleHelper.getTimeSQLManagerFormat(activeEndDateTimeJob));
    this.setActiveEndDateJob(ScheduleHelper.getDateSQLManagerFormat(activeEndDateTimeJob));

  }
  //endregion

  public boolean canEqual(Object other) {
    // Lombok's generated equals calls canEqual on the other object, so a subclass that adds state
    // overrides this to keep base instances from comparing equal to it.
    return other instanceof JobChainAlert;
  }
}
