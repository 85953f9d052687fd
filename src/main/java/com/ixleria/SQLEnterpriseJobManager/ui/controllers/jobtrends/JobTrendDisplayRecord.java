/*
 * Wraps a JobTrend row for the Job Trend tab. The constructor copies each field of the domain
 * record, including the detail retriever. It rounds the average duration, trend percent, trend
 * duration and highest percent to two decimals. The last run date is shown in the client's time
 * zone, using an offset read from the ZK session at creation. A detailShown flag holds each row's
 * detail state, and rows compare by identity.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobtrends;

import com.ixleria.SQLEnterpriseJobManager.domain.JobTrend;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * Display record for the Job Trend tab
 */
public class JobTrendDisplayRecord extends JobTrend {
	
	/**
	 * Starts false, so every new row begins with its detail hidden, and only setDetailShown
	 * changes it.
	 */
	private boolean detailShown = false;
	
	Session session = Sessions.getCurrent();
	int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());
	
	public JobTrendDisplayRecord (JobTrend record) {
		this.jobId = record.getJobId();
		this.jobTrendId = record.getJobTrendId();
		this.instanceId = record.getInstanceId();
		this.instanceName = record.getInstanceName();
		this.jobName = record.getJobName();
		this.category = record.getCategory();
		this.minimumDuration = record.getMinimumDuration();
		this.maximumDuration = record.getMaximumDuration();
		this.averageDuration = roundOff(record.getAverageDuration());
		this.lastRun = record.getLastRun();
		this.executionCount = record.getExecutionCount();
		this.totalCount = record.getTotalCount();
		this.trendPercent = roundOff(record.getTrendPercent());
		this.trendFrequency = record.getTrendFrequency();
		this.trendDuration = roundOff(record.getTrendDuration());
		this.highestPercent = roundOff(record.getHighestPercent());
		this.duration = record.getDuration();
		this.lastRunDuration = record.getLastRunDuration();
		this.detailRetriever = record.getDetailRetriever();
	}

	public String getLastRunDateDisplayValue () {
		return TimeUtil.convertToStringForTimeZone(this.lastRun, this.clientOffset);
	}
	
	// Rounds to two decimal places
	public static Double roundOff(Double value) {
		value = Math.round(value*100.0)/100.0;
		return value;
	}

	/**
	 * Each row stands for its own job: two jobs' records are not equal, whatever trend figures they
	 * share.
	 */
	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	/**
	 * Identity hash keeps hashCode consistent with the identity equals, so hash-based collections
	 * hold each row as a distinct entry.
	 */
	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

	public boolean isDetailShown() {
		return detailShown;
	}

	public void setDetailShown(boolean detailShown) {
		this.detailShown = detailShown;
	}

}
