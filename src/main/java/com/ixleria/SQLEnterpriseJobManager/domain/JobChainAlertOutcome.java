/*
 * Lists the two possible outcomes of a job chain alert, each with a numeric id and an i18n label
 * key. The id is the constant's JSON form, and fromValue turns an id back into a constant.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum JobChainAlertOutcome {

  FAILURE (0, "Sjm.Labels.job-chain-alert-status-failure"),
  SUCCESS(1, "Sjm.Labels.job-chain-alert-status-success");

  private int value;
  private String i18nKey;

  private JobChainAlertOutcome(int value, String i18nKey) {
    this.value = value;
    this.i18nKey = i18nKey;
  }

  @JsonValue
  public int getId() {
    return value;
  }

  /**
   * Searches values() one by one; an id that no constant has, such as 2, gives an absent Optional
   * instead of null or an exception.
   */
  @JsonCreator
  public static Optional<JobChainAlertOutcome> fromValue(int jobChainAlertOutcomeId) {
    JobChainAlertOutcome jobChainAlertOutcome = null;
    for (JobChainAlertOutcome c : JobChainAlertOutcome.values()) {
      if (c.getId() == jobChainAlertOutcomeId) {
        jobChainAlertOutcome = c;
        break;
      }
    }
    return Optional.fromNullable(jobChainAlertOutcome);
  }

  public int getValue() {
    return value;
  }

  public String getI18nKey() {
    return i18nKey;
  }
}
