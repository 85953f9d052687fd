/*
 * Models a job on a remote server by adding notification, ownership, step, schedule, alert,
 * operator and target data to the fields inherited from AbstractJob. Lombok generates accessors, a
 * no-args constructor and an all-args constructor over this class's own fourteen fields, and
 * equals and hashCode also include the superclass's fields. Jackson ignores unknown JSON
 * properties when it reads this class.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Domain object for a remote job i.e. a job in a remote server
 */
@EqualsAndHashCode(callSuper = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteJob extends AbstractJob {

    private NotifyConfiguration notifyConfiguration;
    private Owner owner;
    private String description;
    private Integer startStepId;
    private String categoryName;
    private List<RemoteStep> remoteSteps;
    private List<RemoteJobSchedule> remoteSchedules;
    private List<RemoteJobAlert> remoteAlerts;
    private List<RemoteJobOperator> operators;
    private String newName;
    private List<ServerTarget> serverTarget;
    private String localServertarget;
    private Integer hasMaintenanceMode;
    private List<LinkedSchedule> originalSchedule;

    /**
     * Sets the seven inherited fields through the superclass constructor and eleven of this
     * class's fields; operators, serverTarget and localServertarget stay null, so callers must use
     * their setters.
     */
    public RemoteJob(Integer id, String name, Integer instanceId, Boolean enabled, Integer categoryId, NotifyConfiguration notifyConfiguration, Owner owner, String description, Integer startStepId, String categoryName, List<RemoteStep> remoteSteps, List<RemoteJobSchedule> remoteSchedules, List<RemoteJobAlert> remoteAlerts, String newName, Integer updatedByUserId, String updatedByUserName,Integer hasMaintenanceMode,List<LinkedSchedule> originalSchedule) {
        // The two updatedBy arguments come late in this signature but go to the base constructor
        // right after categoryId.
        super(id, name, instanceId, enabled, categoryId, updatedByUserId, updatedByUserName);
        this.notifyConfiguration = notifyConfiguration;
        this.owner = owner;
        this.description = description;
        this.startStepId = startStepId;
        this.categoryName = categoryName;
        this.remoteSteps = remoteSteps;
        this.remoteSchedules = remoteSchedules;
        this.remoteAlerts = remoteAlerts;
        this.newName = newName;
        this.hasMaintenanceMode = hasMaintenanceMode;
        this.originalSchedule = originalSchedule;
    }
}
