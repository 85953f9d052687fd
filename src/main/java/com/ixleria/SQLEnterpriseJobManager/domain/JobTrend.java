/*
 * Holds a total count and two JobTrendDataPoint lists alongside whatever AbstractJobTrend
 * provides; the all-args constructor fills only these three fields, in the order its
 * @ConstructorProperties names give.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor()
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"totalCount", "jobTrendDataPointList", "jobTrendForecastDataPointList"})))
public class JobTrend extends AbstractJobTrend {
	
	protected Integer totalCount;
	protected List<JobTrendDataPoint> jobTrendDataPointList;
	protected List<JobTrendDataPoint> jobTrendForecastDataPointList;
}
