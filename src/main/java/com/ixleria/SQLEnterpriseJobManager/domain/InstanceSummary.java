/*
 * Holds a set of integer counters for instances, jobs, tasks and alerts, bound from JSON by
 * Jackson with unknown properties ignored; Lombok generates accessors, equals and hashCode, and
 * the two constructors build it either empty or fully filled.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstanceSummary {
    private int up;
    private int down;
    private int jobs;
    private int tasks;
    private int registered;
    private int failedJobs;
    private int failedTasks;
    private int activeAlert;
    private int agentNotRunning;
    private int instanceNotContacted;
    private int instanceCritical;
    private int disabledJobs;

    /**
     * Each name maps by position to a parameter, so the array order must match the parameter
     * order; because every parameter is an int, swapping two names would silently fill the wrong
     * fields.
     */
    @ConstructorProperties({"up", "down", "jobs", "tasks", "registered", "failedJobs", "failedTasks", "activeAlert",
            "agentNotRunning", "instanceNotContacted", "instanceCritical", "disabledJobs"})
    public InstanceSummary(int up, int down, int jobs, int tasks, int registered, int failedJobs, int failedTasks,
            int activeAlert, int agentNotRunning, int instanceNotContacted, int instanceCritical, int disabledJobs) {
        this.up = up;
        this.down = down;
        this.jobs = jobs;
        this.tasks = tasks;
        this.registered = registered;
        this.failedJobs = failedJobs;
        this.failedTasks = failedTasks;
        this.activeAlert = activeAlert;
        this.agentNotRunning = agentNotRunning;
        this.instanceNotContacted = instanceNotContacted;
        this.instanceCritical = instanceCritical;
        this.disabledJobs = disabledJobs;
    }

    // Used by the generated equals
    public boolean canEqual(Object other) {
        // Any InstanceSummary, or subclass, passes; the generated equals checks this on the other
        // object, so a subclass overriding it can refuse equality with a plain instance.
        return other instanceof InstanceSummary;
    }
}
