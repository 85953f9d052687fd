/*
 * Lombok data holder tying an instance and an original schedule id to a current and a new name.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.Data;

@Data
public class LinkedSchedule {

    Integer instanceId;
    Integer originalScheduleId;
    String  scheduleName;
    String  scheduleNewName;

}
