/*
 * Lombok data holder for one step of a log, carrying its id, type, time, user, server and message.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LogStepRecord {

    protected int    logId;
    protected String logType;
    protected Date   eventTime;
    protected String logUser;
    protected String server;
    protected String logInfo;

}
