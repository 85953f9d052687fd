/*
 * Plain Lombok data holder for outgoing mail settings: SMTP host and port, SSL flag, login,
 * sender, reply-to, recipients and footer.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor

public class EmailNotificationConfiguration {
    private String smtpServerName;
    private int smtpServerPort;
    private boolean useSsl;
    private String userName;
    private String encryptedPassword;
    private String fromAddr;
    private String replyToAddr;
    private String toList;
    private String ccList;
    private String footer;
}
