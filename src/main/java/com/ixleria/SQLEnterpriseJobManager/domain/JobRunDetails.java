/*
 * Scheduling summary for a job: next and last run times, the last run duration, and the last run
 * outcome. The two date getters route serialization through CustomDateSerializer, while the other
 * fields use the Lombok getters.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.serializers.CustomDateSerializer;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobRunDetails {

    /**
     * Next Run
     */
    public Date nextRun;


    /**
     * Last Run
     */
    public Date lastRun;


    /**
     * The last run duration
     */
    public long lastRunDuration;


    /**
     * Last Run Outcome
     */
    public RunOutcome lastRunOutcome = null;


    /**
     * Because this getter is written out, Lombok does not generate one, and Jackson formats the
     * date with CustomDateSerializer. getLastRun works the same way.
     */
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date getNextRun() {
        return nextRun;
    }

    @JsonSerialize(using = CustomDateSerializer.class)
    public Date getLastRun() {
        return lastRun;
    }

}
