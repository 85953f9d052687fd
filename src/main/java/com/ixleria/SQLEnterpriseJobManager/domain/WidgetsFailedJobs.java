/*
 * Describes a failed job for a widget by its instance, job name, message and last run time.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.serializers.CustomDateSerializer;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WidgetsFailedJobs {
    private String instanceName;
    private String jobName;
    private String message;
    private Date lastRun;

    /**
     * The annotation on the getter makes lastRun go through CustomDateSerializer instead of the
     * default Date form when written to JSON.
     */
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date getLastRun(){
        return  this.lastRun;
    }
}
