/*
 * Mutable data holder for one job chain, filled by Jackson from JSON or by code through the
 * all-arguments constructor or the setters. All fifteen fields are wrapper or reference types, so
 * any of them can be null, meaning "not set". equals, hashCode and toString each read every field
 * through its getter, so two instances are equal only when all fifteen values match. Because the
 * fields stay mutable, an instance used as a hash key must not change while it is stored.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.beans.ConstructorProperties;
import java.util.List;

/**
 * JSON properties that match no field are skipped rather than failing deserialization, so extra
 * properties in incoming JSON are tolerated.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class JobChain {

    public Integer getId() {
        return id;
    }

    public Integer getRootJobID() {
        return rootJobID;
    }

    public String getName() {
        return name;
    }

    // Returns the wrapper, which may be null; unboxing it straight into a boolean throws
    // NullPointerException.
    public Boolean getEnabled() {
        return enabled;
    }

    public JobChainStatus getStatus() {
        return status;
    }

    public Boolean getScheduled() {
        return scheduled;
    }

    public JobChainRunDetails getJobChainRunDetails() {
        return jobChainRunDetails;
    }

    public Integer getJobCount() {
        return jobCount;
    }

    public Integer getInstanceCount() {
        return instanceCount;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public String getDescription() {
        return description;
    }

    public String getNewName() {
        return newName;
    }

    // Returns the stored list itself, so changes made through it alter this object's equals and
    // hashCode results.
    public List<RemoteJobSchedule> getRemoteSchedules() {
        return remoteSchedules;
    }

    public List<JobChainAlert> getRemoteAlerts() {
        return remoteAlerts;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRootJobID(Integer rootJobID) {
        this.rootJobID = rootJobID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatus(JobChainStatus status) {
        this.status = status;
    }

    public void setScheduled(Boolean scheduled) {
        this.scheduled = scheduled;
    }

    public void setJobChainRunDetails(JobChainRunDetails jobChainRunDetails) {
        this.jobChainRunDetails = jobChainRunDetails;
    }

    public void setJobCount(Integer jobCount) {
        this.jobCount = jobCount;
    }

    public void setInstanceCount(Integer instanceCount) {
        this.instanceCount = instanceCount;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    // Keeps the given list reference as is; later changes by the caller show up in this object.
    public void setRemoteSchedules(List<RemoteJobSchedule> remoteSchedules) {
        this.remoteSchedules = remoteSchedules;
    }

    public void setRemoteAlerts(List<JobChainAlert> remoteAlerts) {
        this.remoteAlerts = remoteAlerts;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    // Compares the fields one at a time in declaration order and returns false at the first
    // mismatch. A null field matches only null. The lists compare element by element in order, so
    // the same schedules in another order are not equal.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof JobChain)) {
            return false;
        }
        JobChain other = (JobChain) o;
        // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
        // canEqual to reject plain JobChain instances.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisId = getId();
        Object otherId = other.getId();
        // Null-safe check used for every field: null against null passes, null against 5 fails,
        // and 5 against 5 passes through Integer.equals.
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
            return false;
        }
        Object thisRootJobID = getRootJobID();
        Object otherRootJobID = other.getRootJobID();
        if (thisRootJobID == null ? otherRootJobID != null : !thisRootJobID.equals(otherRootJobID)) {
            return false;
        }
        Object thisName = getName();
        Object otherName = other.getName();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
            return false;
        }
        Object thisEnabled = getEnabled();
        Object otherEnabled = other.getEnabled();
        if (thisEnabled == null ? otherEnabled != null : !thisEnabled.equals(otherEnabled)) {
            return false;
        }
        Object thisStatus = getStatus();
        Object otherStatus = other.getStatus();
        if (thisStatus == null ? otherStatus != null : !thisStatus.equals(otherStatus)) {
            return false;
        }
        Object thisScheduled = getScheduled();
        Object otherScheduled = other.getScheduled();
        if (thisScheduled == null ? otherScheduled != null : !thisScheduled.equals(otherScheduled)) {
            return false;
        }
        Object thisJobChainRunDetails = getJobChainRunDetails();
        Object otherJobChainRunDetails = other.getJobChainRunDetails();
        if (thisJobChainRunDetails == null ? otherJobChainRunDetails != null
                : !thisJobChainRunDetails.equals(otherJobChainRunDetails)) {
            return false;
        }
        Object thisJobCount = getJobCount();
        Object otherJobCount = other.getJobCount();
        if (thisJobCount == null ? otherJobCount != null : !thisJobCount.equals(otherJobCount)) {
            return false;
        }
        Object thisInstanceCount = getInstanceCount();
        Object otherInstanceCount = other.getInstanceCount();
        if (thisInstanceCount == null ? otherInstanceCount != null : !thisInstanceCount.equals(otherInstanceCount)) {
            return false;
        }
        Object thisInstanceId = getInstanceId();
        Object otherInstanceId = other.getInstanceId();
        if (thisInstanceId == null ? otherInstanceId != null : !thisInstanceId.equals(otherInstanceId)) {
            return false;
        }
        Object thisDescription = getDescription();
        Object otherDescription = other.getDescription();
        if (thisDescription == null ? otherDescription != null : !thisDescription.equals(otherDescription)) {
            return false;
        }
        Object thisNewName = getNewName();
        Object otherNewName = other.getNewName();
        if (thisNewName == null ? otherNewName != null : !thisNewName.equals(otherNewName)) {
            return false;
        }
        Object thisRemoteSchedules = getRemoteSchedules();
        Object otherRemoteSchedules = other.getRemoteSchedules();
        if (thisRemoteSchedules == null ? otherRemoteSchedules != null
                : !thisRemoteSchedules.equals(otherRemoteSchedules)) {
            return false;
        }
        Object thisRemoteAlerts = getRemoteAlerts();
        Object otherRemoteAlerts = other.getRemoteAlerts();
        if (thisRemoteAlerts == null ? otherRemoteAlerts != null : !thisRemoteAlerts.equals(otherRemoteAlerts)) {
            return false;
        }
        Object thisUserId = getUserId();
        Object otherUserId = other.getUserId();
        if (thisUserId == null ? otherUserId != null : !thisUserId.equals(otherUserId)) {
            return false;
        }
        return true;
    }

    // Accepts any JobChain, including subclasses; a subclass that adds fields should override this
    // so that equals stays symmetric.
    public boolean canEqual(Object other) {
        return other instanceof JobChain;
    }

    // Hashes the same fifteen fields that equals compares, so equal objects always get the same
    // hash. Each step multiplies by 59 and adds the field's hash, with null counting as 0, and int
    // overflow simply wraps. For example, with only id = 3 set, the first step gives 1*59+3 = 62,
    // and that value is then multiplied by 59 fourteen more times.
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object id = getId();
        result = result * PRIME + (id == null ? 0 : id.hashCode());
        Object rootJobID = getRootJobID();
        result = result * PRIME + (rootJobID == null ? 0 : rootJobID.hashCode());
        Object name = getName();
        result = result * PRIME + (name == null ? 0 : name.hashCode());
        Object enabled = getEnabled();
        result = result * PRIME + (enabled == null ? 0 : enabled.hashCode());
        Object status = getStatus();
        result = result * PRIME + (status == null ? 0 : status.hashCode());
        Object scheduled = getScheduled();
        result = result * PRIME + (scheduled == null ? 0 : scheduled.hashCode());
        Object jobChainRunDetails = getJobChainRunDetails();
        result = result * PRIME + (jobChainRunDetails == null ? 0 : jobChainRunDetails.hashCode());
        Object jobCount = getJobCount();
        result = result * PRIME + (jobCount == null ? 0 : jobCount.hashCode());
        Object instanceCount = getInstanceCount();
        result = result * PRIME + (instanceCount == null ? 0 : instanceCount.hashCode());
        Object instanceId = getInstanceId();
        result = result * PRIME + (instanceId == null ? 0 : instanceId.hashCode());
        Object description = getDescription();
        result = result * PRIME + (description == null ? 0 : description.hashCode());
        Object newName = getNewName();
        result = result * PRIME + (newName == null ? 0 : newName.hashCode());
        Object remoteSchedules = getRemoteSchedules();
        result = result * PRIME + (remoteSchedules == null ? 0 : remoteSchedules.hashCode());
        Object remoteAlerts = getRemoteAlerts();
        result = result * PRIME + (remoteAlerts == null ? 0 : remoteAlerts.hashCode());
        Object userId = getUserId();
        result = result * PRIME + (userId == null ? 0 : userId.hashCode());
        return result;
    }

    // Builds the text from the getters, so null fields print as "null" and nested objects and
    // lists print through their own toString.
    @Override
    public String toString() {
        return "JobChain(id=" + getId() + ", rootJobID=" + getRootJobID() + ", name=" + getName() + ", enabled="
                + getEnabled() + ", status=" + getStatus() + ", scheduled=" + getScheduled() + ", jobChainRunDetails="
                + getJobChainRunDetails() + ", jobCount=" + getJobCount() + ", instanceCount=" + getInstanceCount()
                + ", instanceId=" + getInstanceId() + ", description=" + getDescription() + ", newName=" + getNewName()
                + ", remoteSchedules=" + getRemoteSchedules() + ", remoteAlerts=" + getRemoteAlerts() + ", userId="
                + getUserId() + ")";
    }

    // The names must stay in the same order as the constructor parameters, because frameworks that
    // read @ConstructorProperties, such as Jackson, map each JSON property to the parameter at
    // that position. Reordering one list without the other would put values into the wrong fields.
    @ConstructorProperties({"id", "rootJobID", "name", "enabled", "status", "scheduled", "jobChainRunDetails",
            "jobCount", "instanceCount", "instanceId", "description", "newName", "remoteSchedules", "remoteAlerts",
            "userId"})
    public JobChain(Integer id, Integer rootJobID, String name, Boolean enabled, JobChainStatus status,
            Boolean scheduled, JobChainRunDetails jobChainRunDetails, Integer jobCount, Integer instanceCount,
            Integer instanceId, String description, String newName, List<RemoteJobSchedule> remoteSchedules,
            List<JobChainAlert> remoteAlerts, Integer userId) {
        // Assigns each argument straight to its field without checks or copies, so null arguments
        // leave those fields unset.
        this.id = id;
        this.rootJobID = rootJobID;
        this.name = name;
        this.enabled = enabled;
        this.status = status;
        this.scheduled = scheduled;
        this.jobChainRunDetails = jobChainRunDetails;
        this.jobCount = jobCount;
        this.instanceCount = instanceCount;
        this.instanceId = instanceId;
        this.description = description;
        this.newName = newName;
        this.remoteSchedules = remoteSchedules;
        this.remoteAlerts = remoteAlerts;
        this.userId = userId;
    }

    // Leaves every field null, for deserialization through setters or for filling the object piece
    // by piece.
    public JobChain() {}

    // Equality, hashing and the constructor all depend on this exact set of fields; adding one
    // means updating equals, hashCode, toString, the constructor and its @ConstructorProperties
    // list together.
    private Integer id;
    private Integer rootJobID;
    private String name;
    private Boolean enabled;
    private JobChainStatus status;
    private Boolean scheduled;
    private JobChainRunDetails jobChainRunDetails;
    private Integer jobCount;
    private Integer instanceCount;
    private Integer instanceId;
    private String description;
    private String newName; // Item for rename wrap up
    private List<RemoteJobSchedule> remoteSchedules;
    private List<JobChainAlert> remoteAlerts;
    private Integer userId;
}
