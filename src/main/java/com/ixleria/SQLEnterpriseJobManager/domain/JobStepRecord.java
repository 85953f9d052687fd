/*
 * Plain record of one job step's run, with Lombok-generated accessors, equality and constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.beans.ConstructorProperties;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"stepName","message","runStatus","run","stepId"})))
public class JobStepRecord {
    protected String      stepName;
    protected String      message;
    protected RunOutcome  runStatus;
    protected Date        run;
    protected Integer     stepId;

}
