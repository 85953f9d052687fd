/*
 * Wraps a job trend detail row for display: the constructor copies the fields of a domain
 * JobTrendDetails, and the getters turn the run date into the client's local time, the duration
 * into an hours-minutes-seconds string, and the outcome into a capitalized localized label. The
 * client's time zone offset comes from the current ZK session when the object is created.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobtrends;

import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendDetails;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * Presentation JobTrendDetails
 */
public class JobTrendDetailsDisplay extends JobTrendDetails
{
	Session session = Sessions.getCurrent();
	/**
	 * Field initializers run before the constructor body, so an instance must be built where a
	 * current ZK session exists and holds the offset attribute as a numeric string.
	 */
	int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
	
	public String emptyString = "";
	
	public JobTrendDetailsDisplay (JobTrendDetails jobTrendDetails)
	{
		this.jobId = jobTrendDetails.getJobId();
		this.instanceName = jobTrendDetails.getInstanceName();
		this.jobName = jobTrendDetails.getJobName();
		this.runDate = jobTrendDetails.getRunDate();
		this.runDuration = jobTrendDetails.getRunDuration();
		this.runOutcome= jobTrendDetails.getRunOutcome();
	}
	
	public String getLastRunDateDisplayValue () {
		return TimeUtil.convertToStringForTimeZone(this.runDate, this.clientOffset);
	}
	
	public String getRunDurationDisplayValue () {
		// runDuration is in seconds
		return TimeUtil.convertMilisecondsToHHMMSS(this.runDuration*1000L);
	}
	
	public String getRunOutcomeDisplayValue () {
		return StringUtils.capitalize(ELFunctions.getLabel(this.runOutcome.getI18nKey()));
	}
	
	public String getEmptyString () {
		return emptyString;
	}

}
