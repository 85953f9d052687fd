/*
 * Mutable settings record for one task, keyed by taskID, holding on-demand, missed-run, restart,
 * stop and delete options plus a compatibility and an instance policy; Lombok generates accessors,
 * equals, hashCode, toString and both constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class TaskSetting {

    /**
     * The order of these fields is the parameter order of the Lombok all-args constructor, so
     * reordering them changes what positional callers pass.
     */
    protected Integer taskID;
    protected Boolean allowOnDemandRun;
    protected Boolean reRunIfScheduledMissed;
    protected String ifFailsRestartInTime;
    protected Integer restartAttempts;
    protected String stopIfTaskRunMore;
    protected Boolean forceStop;
    protected String deleteItAfter;
    protected TaskCompatibility compatibility;
    protected TaskInstancesPolicy taskInstancesPolicy;
}
