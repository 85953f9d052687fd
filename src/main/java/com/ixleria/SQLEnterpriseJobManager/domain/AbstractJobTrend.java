/*
 * Carries one job's run statistics on one instance (durations, last run, execution count and trend
 * figures) as a Lombok bean, and pulls the job's detail rows on demand from a pluggable
 * DetailRetriever. getTrend() replaces detailsCache with whatever the retriever returns, and
 * isDetailLoaded() reads that cache rather than the detailLoaded field, so the two methods share
 * state through detailsCache.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.serializers.CustomDateSerializer;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.log4j.Logger;

/**
 * Holds the trend data of a job on an instance; the job details are fetched on demand through a DetailRetriever.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
	"jobTrendId",
	"jobId",
	"instanceId",
	"instanceName",
	"jobName",
	"category",
	"minimumDuration",
	"maximumDuration",
	"averageDuration",
	"lastRun",
	"executionCount",
	"detailRetriever",
	"trendPercent",
	"trendFrequency",
	"lastRunDuration",
	"duration",
	"trendDuration",
	"detailsCache",
	"detailLoaded",
	"highestPercent"
})))
@NoArgsConstructor
public class AbstractJobTrend {

	protected static final Logger log = Logger.getLogger(AbstractJobTrend.class);

	protected Integer jobTrendId;
	protected Integer jobId;
	protected Integer instanceId;
	protected String instanceName;
	protected String jobName;
	protected String category;
	protected long minimumDuration;
	protected long maximumDuration;
	protected Double averageDuration;
	protected Date lastRun;
	protected Integer executionCount;
	protected DetailRetriever detailRetriever;
	protected Double trendPercent;
	protected Integer trendFrequency;
	protected Integer lastRunDuration;
	protected Duration duration;
	protected Double trendDuration;
	private List<?> detailsCache = new ArrayList<Object>(); // details last fetched by getTrend()
	private boolean detailLoaded = false; // only settable; isDetailLoaded() derives its value from detailsCache
	protected Double highestPercent;
	
	public interface DetailRetriever {

		/**
		 * getTrend passes the boxed jobId and instanceId here as int, so both must be non-null
		 * whenever a retriever is set.
		 */
		List<?> getJobDetails(int jobId, int instanceId);
	}

	public List<?> getTrend() {
		detailsCache = new ArrayList<Object>(); // details are fetched again on every call

		// With no retriever the cache stays the fresh empty list, so getTrend returns an empty
		// list and isDetailLoaded then gives false.
		if (detailRetriever != null) {
			detailsCache = detailRetriever.getJobDetails(jobId, instanceId);
		}

		return detailsCache;
	}

	// True only when the most recent cache holds at least one row, e.g. after a getTrend call
	// whose retriever returned rows.
	public boolean isDetailLoaded() {
		return detailsCache.size() > 0;
	}

	// Lombok keeps this hand-written getter, which lets the Jackson annotation send lastRun
	// through CustomDateSerializer.
	@JsonSerialize(using = CustomDateSerializer.class)
	public Date getLastRun() {
		return lastRun;
	}

}
