/*
 * Holds a task's next run, last run, last run duration and last run outcome. The hand-written
 * accessors replace the ones @Data would generate, and the two date getters route their values
 * through CustomDateSerializer when Jackson writes the object.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.serializers.CustomDateSerializer;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * Task scheduler next/last run and duration model.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TaskSchedulerRunDuration {

    public Date nextRun;
    public Date lastRun;
    /**
     * The value is a primitive, so the no-args constructor leaves it at 0 instead of null.
     */
    public long lastRunDuration;
    public LastRunOutcome lastRunOutcome;

    /**
     * The annotation sits on the getter, so Jackson applies the custom date format to this
     * property even though the field is public.
     */
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date getNextRun() {
        return nextRun;
    }

    @JsonSerialize(using = CustomDateSerializer.class)
    public Date getLastRun() {
        return lastRun;
    }

    public long getLastRunDuration() {
        return lastRunDuration;
    }

    public LastRunOutcome getLastRunOutcome() {
        return lastRunOutcome;
    }

    public void setNextRun(Date nextRun) {
        this.nextRun = nextRun;
    }

    public void setLastRun(Date lastRun) {
        this.lastRun = lastRun;
    }

    public void setLastRunDuration(long lastRunDuration) {
        this.lastRunDuration = lastRunDuration;
    }

    public void setLastRunOutcome(LastRunOutcome lastRunOutcome) {
        this.lastRunOutcome = lastRunOutcome;
    }
}
