/*
 * Lombok data holder pairing a notification level for each channel (event log, email, net send,
 * page, delete) with operator names for email, net send and page.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NotifyConfiguration {

  private ActionLevel notifyLevelEventlog;
  private ActionLevel notifyLevelEmail;
  private ActionLevel notifyLevelNetSend;
  private ActionLevel notifyLevelPage;
  private ActionLevel notifyLevelDelete;
  private String notifyEmailOperatorName;
  private String notifyNetSendOperatorName;
  private String notifyPageOperatorName;
}
