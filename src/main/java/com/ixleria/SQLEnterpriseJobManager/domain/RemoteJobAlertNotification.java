/*
 * Keeps one operator's alert notification choice as a bit mask in notificationMethod, where 1 is
 * email, 2 is pager and 4 is netsend, along with a database status for it. Each channel setter
 * changes its bit, stores the new mask, then passes the old and new masks to updateStatus, which
 * picks a status that setStatus may refuse. isEmail, isPager and isNetsend read the mask, not the
 * boolean fields.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor()
@NoArgsConstructor
public class RemoteJobAlertNotification {
  /**
   * Defaults to empty text; the operator constructor copies it from the operator's name, and
   * toString returns it.
   */
  private String operatorName = "";
  private int notificationMethod = 0;
  /**
   * Decides whether updateStatus takes the NEW/NONE branch or the UPDATED/DELETED branch.
   */
  private boolean persisted = false;
  @JsonIgnore
  private boolean email = false;
  @JsonIgnore
  private boolean pager = false;
  @JsonIgnore
  private boolean netsend = false;
  @JsonIgnore
  private RemoteJobOperator operator;
  private DBStatus status = DBStatus.NONE;

  /**
   * Throws NullPointerException on a null operator, since its name is read at once.
   */
  public RemoteJobAlertNotification(RemoteJobOperator operator, int notificationMethod, boolean isPersisted) {
    this.operator = operator;
    this.operatorName = operator.getName();
    this.notificationMethod = notificationMethod;
    this.persisted = isPersisted;
    this.status = DBStatus.NONE;
  }

  public boolean isEmail() {
    return (this.notificationMethod & 1) == 1;
  }

  public boolean isPager() {
    return (this.notificationMethod & 2) == 2;
  }

  public boolean isNetsend() {
    return (this.notificationMethod & 4) == 4;
  }

  public void setEmail(boolean enabled) {
    this.email = enabled;
    int newNotificationMethod = 0;
    if (enabled) {
      newNotificationMethod = this.notificationMethod | 1;
    } else {
      // Clearing ANDs with 6 to keep only the pager and netsend bits, so a mask of 3 becomes 2;
      // any bits above 4 are dropped too.
      newNotificationMethod = this.notificationMethod & 6;
    }
    // Must run after the new method is stored, because setStatus reads the current
    // notificationMethod.
    int oldNotificationMethod = this.notificationMethod;
    this.setNotificationMethod(newNotificationMethod);
    updateStatus(newNotificationMethod, oldNotificationMethod);
  }

  public void setPager(boolean enabled) {
    this.pager = enabled;
    int newNotificationMethod = 0;
    if (enabled) {
      newNotificationMethod = this.notificationMethod | 2;
    } else {
      // ANDing with 5 keeps the email and netsend bits, so 7 becomes 5.
      newNotificationMethod = this.notificationMethod & 5;
    }
    int oldNotificationMethod = this.notificationMethod;
    this.setNotificationMethod(newNotificationMethod);
    updateStatus(newNotificationMethod, oldNotificationMethod);
  }

  public void setNetsend(boolean enabled) {
    this.netsend = enabled;
    int newNotificationMethod = 0;
    if (enabled) {
      newNotificationMethod = this.notificationMethod | 4;
    } else {
      // ANDing with 3 keeps the email and pager bits, so 6 becomes 2.
      newNotificationMethod = this.notificationMethod & 3;
    }
    int oldNotificationMethod = this.notificationMethod;
    this.setNotificationMethod(newNotificationMethod);
    updateStatus(newNotificationMethod, oldNotificationMethod);
  }

  public void setNotificationMethod(int notificationMethod) {
    this.notificationMethod = notificationMethod;
  }

  /**
   * For a persisted entry, going from 0 to 0 leaves the status alone, reaching 0 asks for DELETED,
   * and any other change asks for UPDATED; for an unsaved entry an empty mask asks for NONE and a
   * non-empty one asks for NEW.
   */
  private void updateStatus(int newNotificationMethod, int oldNotificationMethod) {
    if (this.isPersisted()) {
      if (oldNotificationMethod == 0) {
        if (newNotificationMethod != 0) {
          this.setStatus(DBStatus.UPDATED);
        }
      } else {
        if (newNotificationMethod == 0) {
          this.setStatus(DBStatus.DELETED);
        } else {
          this.setStatus(DBStatus.UPDATED);
        }
      }
    } else {
      if (newNotificationMethod == 0) {
        this.setStatus(DBStatus.NONE);
      } else {
        this.setStatus(DBStatus.NEW);
      }
    }
  }

  /**
   * Once the status is NEW or DELETED the argument is ignored, except that NEW with an empty mask
   * falls back to NONE; so an unsaved entry cleared to 0 goes from NEW to NONE, while a DELETED
   * one stays DELETED even if a bit is set again.
   */
  public void setStatus(DBStatus status) {
    if (this.status == DBStatus.NEW && this.notificationMethod == 0) {
      this.status = DBStatus.NONE;
    } else if (this.status != DBStatus.NEW && this.status != DBStatus.DELETED) {
      this.status = status;
    }
  }

  @Override
  public String toString() {
    return operatorName;
  }
}
