/*
 * Lists the alert severity levels 1 through 25, each tied to a label key for translated text.
 * fromValue turns a stored number back into a constant, and JSON input is read through
 * RemoteJobAlertSeverityDeserializer.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.Optional;
import com.ixleria.SQLEnterpriseJobManager.deserializers.RemoteJobAlertSeverityDeserializer;

import lombok.NonNull;

/**
 * Keys rise by one in declaration order, from 1 for the first constant to 25 for the last.
 */
@JsonDeserialize(using = RemoteJobAlertSeverityDeserializer.class)
public enum RemoteJobAlertSeverity {
  MISCELLANEOUS_SYSTEM_INFORMATION(1, "Sjm.Labels.job-wizard-alerts-severities-miscellaneous_system_information"),
  /**
   * RESERVED_1 to RESERVED_5 share one label key, so their shown texts match and only the numeric
   * key tells them apart.
   */
  RESERVED_1(2, "Sjm.Labels.job-wizard-alerts-severities-reserved"),
  RESERVED_2(3, "Sjm.Labels.job-wizard-alerts-severities-reserved"),
  RESERVED_3(4, "Sjm.Labels.job-wizard-alerts-severities-reserved"),
  RESERVED_4(5, "Sjm.Labels.job-wizard-alerts-severities-reserved"),
  RESERVED_5(6, "Sjm.Labels.job-wizard-alerts-severities-reserved"),
  NOTIFICATION_STATUS_INFORMATION(7, "Sjm.Labels.job-wizard-alerts-severities-notification_status_information"),
  NOTIFICATION_USER_INTERVENTION_REQUIRED(8, "Sjm.Labels.job-wizard-alerts-severities-notification_user_intervention_required"),
  USER_DEFINED(9, "Sjm.Labels.job-wizard-alerts-severities-user_defined"),
  INFORMATION(10, "Sjm.Labels.job-wizard-alerts-severities-information"),
  SPECIFIED_DATABASE_OBJECT_NOT_FOUND(11, "Sjm.Labels.job-wizard-alerts-severities-specified_database_object_not_found"),
  UNUSED(12, "Sjm.Labels.job-wizard-alerts-severities-unused"),
  USER_TRANSACTION_SYNTAX_ERROR(13, "Sjm.Labels.job-wizard-alerts-severities-user_transaction_syntax_error"),
  INSUFFICIENT_PERMISSION(14, "Sjm.Labels.job-wizard-alerts-severities-insufficient_permission"),
  SYNTAX_ERROR_IN_SQL_STATEMENTS(15, "Sjm.Labels.job-wizard-alerts-severities-syntax_error_in_sql_statements"),
  MISCELLANEOUS_USER_ERROR(16, "Sjm.Labels.job-wizard-alerts-severities-miscellaneous_user_error"),
  INSUFFICIENT_RESOURCES(17, "Sjm.Labels.job-wizard-alerts-severities-insufficient_resources"),
  NONFATAL_INTERNAL_ERROR(18, "Sjm.Labels.job-wizard-alerts-severities-nonfatal_internal_error"),
  FATAL_ERROR_IN_RESOURCE(19, "Sjm.Labels.job-wizard-alerts-severities-fatal_error_in_resource"),
  FATAL_ERROR_IN_CURRENT_PROCESS(20, "Sjm.Labels.job-wizard-alerts-severities-fatal_error_in_current_process"),
  FATAL_ERROR_IN_DATABASE_PROCESSES(21, "Sjm.Labels.job-wizard-alerts-severities-fatal_error_in_database_processes"),
  FATAL_ERROR_TABLE_INTEGRITY_SUSPECT(22, "Sjm.Labels.job-wizard-alerts-severities-fatal_error_table_integrity_suspect"),
  FATAL_ERROR_DATABASE_INTEGRITY_SUSPECT(23, "Sjm.Labels.job-wizard-alerts-severities-fatal_error_database_integrity_suspect"),
  FATAL_ERROR_HARDWARE_ERROR(24, "Sjm.Labels.job-wizard-alerts-severities-fatal_error_hardware_error"),
  FATAL_ERROR(25, "Sjm.Labels.job-wizard-alerts-severities-fatal_error");

  /**
   * The number that fromValue matches; no two constants share one.
   */
  private int key;
  /**
   * A message key used to look up translated text, not the display text itself.
   */
  private String i18nKey;

  RemoteJobAlertSeverity(int key, @NonNull String i18nKey) {
    this.key = key;
    this.i18nKey = i18nKey;
  }

  /**
   * Scans values() in declaration order and stops at the first match; a number outside 1 to 25,
   * such as 0 or 26, yields an absent Guava Optional rather than null.
   */
  public static Optional<RemoteJobAlertSeverity> fromValue(int key) {
    RemoteJobAlertSeverity remoteJobSeverity = null;
    for (RemoteJobAlertSeverity severity : values()) {
      if (severity.getKey() == key) {
        remoteJobSeverity = severity;
        break;
      }
    }

    // fromNullable turns the null left when no constant matched into an absent Optional.
    return Optional.fromNullable(remoteJobSeverity);
  }

  public int getKey() {
    return key;
  }

  public String getI18nKey() {
    return i18nKey;
  }
}
