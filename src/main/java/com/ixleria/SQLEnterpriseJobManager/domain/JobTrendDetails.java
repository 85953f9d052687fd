/*
 * One job run as shown in a trend, giving its instance, job, run date, outcome and duration.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.beans.ConstructorProperties;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor()
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"jobId", "instanceName", "jobName", "runDate", "runDuration", "runOutcome"})))
public class JobTrendDetails {
	protected Integer	jobId;
	protected String	instanceName;
	protected String	jobName;
	protected Date		runDate;
	// Primitive long, so an unset duration reads 0 rather than null, unlike the boxed jobId.
	protected long		runDuration;
	protected RunOutcome runOutcome;
			
}
