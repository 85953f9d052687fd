/*
 * Holds one database instance's status, job counts, credentials, timing intervals and flags as a
 * mutable bean. Lombok generates setters, a no-argument constructor, and an all-fields constructor
 * whose @ConstructorProperties names let a deserializer match properties to parameters. It also
 * generates equals and hashCode over every field. The hand-written constructors set the core
 * fields and either default the two intervals or take them as arguments, and isEnabled derives
 * availability from the status.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "name", "status", "statusText", "numberJobs",
        "numberJobsFailure", "version", "edition", "agentStatus", "owner", "location", "comments", "instanceCredentials",
        "wmiInstanceCredentials", "scheduledSeconds", "groomingSeconds", "managed", "maintenanceMode", "useOleForWMI", "monitoredTask", "keepTaskData"})))
@NoArgsConstructor
@Setter
@EqualsAndHashCode
public class Instance {

    @Getter
    protected Integer id;

    @Getter
    protected String name;

    @Getter
    protected InstanceStatus status;

    @Getter
    protected String statusText;

    @Getter
    protected Integer numberJobs;

    @Getter
    protected Integer numberJobsFailure;

    @Getter
    protected String version;

    @Getter
    protected String edition;

    @Getter
    protected AgentStatus agentStatus;

    @Getter
    protected String owner;

    @Getter
    protected String location;

    @Getter
    protected String comments;

    @Getter
    protected InstanceCredentials instanceCredentials;

    @Getter
    protected WMICredentials wmiInstanceCredentials;

    @Getter
    protected Long scheduledSeconds;

    @Getter
    protected Long groomingSeconds;

    @Getter
    protected Boolean managed;

    @Getter
    protected MaintenanceMode maintenanceMode;

    @Getter
    protected Boolean useOleForWMI;

    @Getter
    protected Boolean monitoredTask;

    @Getter
    protected Boolean keepTaskData;

    // Builds an instance without credentials. Lombok's @NonNull makes a null marked argument throw
    // NullPointerException, while job counts, maintenance mode and the OLE flag may be null.
    public Instance(@NonNull Integer id, @NonNull String name, @NonNull InstanceStatus status,
                    @NonNull String statusText, Integer numberJobs, Integer numberJobsFailure,
                    @NonNull String version, @NonNull String edition, @NonNull AgentStatus agentStatus,
                    @NonNull Boolean managed, MaintenanceMode maintenanceMode, Boolean useOleForWMI) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.statusText = statusText;
        this.numberJobs = numberJobs;
        this.numberJobsFailure = numberJobsFailure;
        this.version = version;
        this.edition = edition;
        this.agentStatus = agentStatus;
        // The default intervals are 360 seconds (six minutes) for scheduling and 2592000 seconds
        // (30 × 86400, thirty days) for grooming.
        this.scheduledSeconds = 360L;
        this.groomingSeconds = 2592000L;
        this.managed = managed;
        this.maintenanceMode = maintenanceMode;
        this.useOleForWMI = useOleForWMI;
    }

    // True only for ONLINE; any other status gives false, and so does a null status left by the
    // no-argument or two-argument constructor.
    public Boolean isEnabled() {
        return getStatus() == InstanceStatus.ONLINE;
    }

    public Instance(@NonNull Integer id, @NonNull String name, @NonNull InstanceStatus status,
                    @NonNull String statusText, Integer numberJobs, Integer numberJobsFailure,
                    @NonNull String version, @NonNull String edition, @NonNull AgentStatus agentStatus, @NonNull
                    InstanceCredentials instanceCredentials, @NonNull Long scheduledSeconds, @NonNull Long groomingSeconds,
                    @NonNull Boolean managed, MaintenanceMode maintenanceMode, Boolean useOleForWMI) {
        // Delegating first sets the core fields and the default intervals, and the lines below
        // then replace both intervals with the caller's values.
        this(id, name, status, statusText, numberJobs, numberJobsFailure, version, edition, agentStatus, managed, maintenanceMode, useOleForWMI);
        this.instanceCredentials = instanceCredentials;
        this.scheduledSeconds = scheduledSeconds;
        this.groomingSeconds = groomingSeconds;
    }

    // Sets only id and name; every other field, including both intervals, stays null until a
    // setter fills it.
    public Instance(@NonNull Integer id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the name alone, which is null for an instance built with the no-argument
        // constructor.
        return name;
    }
}
