/*
 * Lists the three alert kinds with keys 0, 1 and 2 and their label keys; fromValue maps a number
 * back to a constant, and custom serializer and deserializer classes handle JSON in both
 * directions.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.base.Optional;
import com.ixleria.SQLEnterpriseJobManager.deserializers.RemoteJobAlertTypeDeserializer;
import com.ixleria.SQLEnterpriseJobManager.serializers.RemoteJobAlertTypeSerializer;

import lombok.NonNull;

@JsonSerialize(using = RemoteJobAlertTypeSerializer.class)
@JsonDeserialize(using = RemoteJobAlertTypeDeserializer.class)
public enum RemoteJobAlertType {
  SQL_SERVER_EVENT_ALERT(0, "Sjm.Labels.job-wizard-alerts-types-sql-server-event-alert"),
  SQL_SERVER_PERFORMANCE_CONDITION_ALERT(1, "Sjm.Labels.job-wizard-alerts-types-sql-server-performance-condition-alert"),
  WMI_EVENT_ALERT(2, "Sjm.Labels.job-wizard-alerts-types-wmi-event-alert");

  /**
   * Starts at 0, unlike the severity keys, which start at 1.
   */
  private int key;
  private String i18nKey;

  RemoteJobAlertType(int key, @NonNull String i18nKey) {
    this.key = key;
    this.i18nKey = i18nKey;
  }

  /**
   * Returns the first constant whose key equals the argument, or an absent Guava Optional for any
   * number outside 0 to 2.
   */
  public static Optional<RemoteJobAlertType> fromValue(int key) {
    RemoteJobAlertType remoteJobAlertType = null;
    for (RemoteJobAlertType alertType : values()) {
      if (alertType.getKey() == key) {
        remoteJobAlertType = alertType;
        break;
      }
    }

    return Optional.fromNullable(remoteJobAlertType);
  }


  public int getKey() {
    return key;
  }

  public String getI18nKey() {
    return i18nKey;
  }
}
