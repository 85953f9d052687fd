/*
 * Holds one action of a scheduled task: a program to start with its arguments and folder, the
 * fields of an email, or a message to show. Lombok generates the accessors, equals, hashCode and
 * both constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TaskAction {

    protected Integer actionID;
    protected Integer taskID;
    protected Integer actionType;
    protected String progScriptToStart;
    protected String arguments;
    protected String startIn;
    protected String emailFrom;
    protected String emailTo;
    protected String title;
    protected String emailSubject;
    protected String emailText;
    protected String smtpServer;
    protected String attachmentLocation;
    protected String message;
    /**
     * Jackson skips persisted and details in both directions, so JSON neither shows them nor sets
     * them.
     */
    @JsonIgnore
    private boolean persisted;
    @JsonIgnore
    private String details;

}
