/*
 * Collects the fields applied in one bulk edit to a set of job and instance pairs, along with who
 * made the change.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BulkEditJob
{
    List<JobInstancePair> jobInstancePair;

    private String description;

    /**
     * Boxed Boolean and Integer fields can hold null, which a primitive field cannot.
     */
    private Boolean enabled;

    private Integer hasMaintenanceMode;

    private List<RemoteJobSchedule> remoteSchedules;

    private NotifyConfiguration notifyConfiguration;

    private Integer updatedByUserId;

    private String updatedByUserName;
}
