/*
 * Holds every field a remote alert can have in one flat object, read from JSON with unknown keys
 * skipped; only the fields that fit the type carry meaning. Lombok generates only the no-args
 * constructor, so every new alert starts with status NONE and both notification lists empty, and
 * callers can add to them without a null check.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A SQL Server Agent alert of a remote job. Which of the condition fields apply depends on the
 * type: event alerts use databaseName, messageId or severity and eventDescriptionKeyword,
 * performance alerts use performanceCondition ("object|counter|instance|operator|value"), WMI
 * alerts use wmiNamespace and wmiQuery. enabled is 1 or 0. name is the stored name and newName
 * the name being given. memory marks an alert added in the wizard and not saved yet, and
 * originalNotificationsConfiguration is the wizard's copy of the notifications as loaded; neither
 * is sent.
 */
@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteJobAlert {
    private String name;
    private String newName;
    /**
     * An int rather than a boolean, so it travels as 1 or 0.
     */
    private int enabled;
    private RemoteJobAlertType type;
    private int severity;
    /**
     * Boxed, so an alert with no message id keeps null, while severity, a primitive, defaults to
     * 0.
     */
    private Integer messageId;
    private String databaseName;
    private String eventDescriptionKeyword;
    private String performanceCondition;
    private String wmiNamespace;
    private String wmiQuery;
    private int delayMinutes;
    private int delaySeconds;
    private String notificationMessage;
    private boolean email;
    private boolean pager;
    private boolean netSend;
    /**
     * A JSON null for this key, or for the lists below, still overwrites the default through the
     * setter.
     */
    private DBStatus status = DBStatus.NONE;
    private List<RemoteJobAlertNotification> notificationsConfiguration = new ArrayList<>();
    @JsonIgnore
    private List<RemoteJobAlertNotification> originalNotificationsConfiguration = new ArrayList<>();
    @JsonIgnore
    private boolean memory;
}
