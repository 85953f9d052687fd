/*
 * Describes one scheduled run in a job chain schedule: its instance, job, status, current and
 * previous start time, duration and time zone key. Lombok supplies the other accessors, and the
 * two hand-written date getters attach a custom JSON serializer.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.serializers.JobChainScheduleDateSerializer;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobChainScheduleItem {
    private int remoteId;
    private int instanceId;
    private String instanceName;
    private String jobName;
    private JobChainScheduleItemStatus status;
    private Date startTime;
    private Date oldStartTime;
    private int runDuration;
    private int timeDifference;
    private String timeZoneKey;

    /**
     * Lombok skips a getter that already exists, so this annotation decides how the date is
     * written to JSON.
     */
    @JsonSerialize(using=JobChainScheduleDateSerializer.class)
    public Date getStartTime() {
        return startTime;
    }

    @JsonSerialize(using=JobChainScheduleDateSerializer.class)
    public Date getOldStartTime() {
        return oldStartTime;
    }
}
