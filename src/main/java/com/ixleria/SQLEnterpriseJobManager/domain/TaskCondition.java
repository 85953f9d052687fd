/*
 * Holds the conditions for running a task, tied to it by taskID: idle waits, AC and battery rules,
 * waking the computer and network needs. Idle times are strings, and the nullable Booleans let an
 * unset flag differ from false.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TaskCondition {

    protected Integer taskID;
    protected String startTaskOnComputerIdleTime;
    protected Boolean stopOnCeaseIdle;
    protected String waitForIdleTime;
    protected Boolean restartIdleResume;
    protected Boolean runOnAcPower;
    protected Boolean stopOnBattery;
    protected Boolean wakeComputerToRun;
    protected String networkCondition;
    protected Boolean runOnlyIfNetworkAvailable;


}
