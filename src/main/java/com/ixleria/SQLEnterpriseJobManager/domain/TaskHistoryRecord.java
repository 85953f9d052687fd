/*
 * Plain Lombok data holder for one task history event: @Data supplies accessors, equals, hashCode
 * and toString, and the all-args constructor takes the nine fields in declaration order.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * Task History record.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TaskHistoryRecord {

    protected Integer historyId;

    protected Integer taskID;

    protected String taskLevel;

    protected Integer eventId;

    protected String taskCategory;

    protected String operationalCode;

    protected Date dateTime;

    protected String correlationId;

    protected String serverName;

}
