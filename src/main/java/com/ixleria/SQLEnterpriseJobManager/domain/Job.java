/*
 * Extends AbstractJob with instance, status, scheduling, history and ownership details, bound from
 * JSON with unknown properties ignored. Lombok builds accessors, and callSuper makes equals and
 * hashCode include the inherited fields. The first constructor sends identity, category and
 * updater values to the superclass and sets most of this class's fields, leaving maintenanceMode,
 * description and owner null. The second sets only this class's fields and relies on the
 * superclass's no-argument constructor for the inherited ones.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Job extends AbstractJob{

    private String instanceName;
    private JobStatus status;
    private Boolean scheduled;
    private MaintenanceMode maintenanceMode;
    private JobRunDetails jobRunDetails;
    private String category;
    private String description;
    private List<Schedule> schedules;
    private List<JobHistoryRecord> histories;
    private Owner owner;
    private Boolean isMultiInstanceJob;

    public Job(Integer id, String name, Integer instanceId, Boolean enabled, Integer categoryId,
               String instanceName, JobStatus status,
               Boolean scheduled, JobRunDetails jobRunDetails, String category,
               List<Schedule> schedules, List<JobHistoryRecord> histories,
               Integer updatedByUserId, String updatedByUserName, Boolean isMultiInstaceJob) {
        // Id, name, instance, enabled flag, category id and updater details are stored by
        // AbstractJob, not here.
        super(id, name, instanceId, enabled, categoryId, updatedByUserId, updatedByUserName);
        this.instanceName = instanceName;
        this.status = status;
        this.scheduled = scheduled;
        this.jobRunDetails = jobRunDetails;
        this.category = category;
        this.schedules = schedules;
        this.histories = histories;
        this.isMultiInstanceJob = isMultiInstaceJob;
        // Assigns the inherited field directly as well, so it holds the argument whatever the
        // superclass constructor did with it.
        this.updatedByUserName = updatedByUserName;
    }

    /**
     * These names cover only this class's eleven fields, so a Job built this way carries no id,
     * name or other inherited values from its input.
     */
    @ConstructorProperties({"instanceName", "status", "scheduled",
            "maintenanceMode", "jobRunDetails", "category", "description", "schedules", "histories", "owner",
            "isMultiInstanceJob"})
    public Job(String instanceName, JobStatus status, Boolean scheduled, MaintenanceMode maintenanceMode,
               JobRunDetails jobRunDetails, String category, String description, List<Schedule> schedules,
               List<JobHistoryRecord> histories, Owner owner, Boolean isMultiInstanceJob) {
        this.instanceName = instanceName;
        this.status = status;
        this.scheduled = scheduled;
        this.maintenanceMode = maintenanceMode;
        this.jobRunDetails = jobRunDetails;
        this.category = category;
        this.description = description;
        this.schedules = schedules;
        this.histories = histories;
        this.owner = owner;
        this.isMultiInstanceJob = isMultiInstanceJob;
    }

    @Override
    public boolean canEqual(Object other) {
        // Narrows the check so that, in equals and in the superclass part reached through
        // callSuper, the other object must be a Job to match.
        return other instanceof Job;
    }
}
