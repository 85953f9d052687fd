/*
 * Trend categories, each with a string code from "0" to "3" and a label key; the code is a String,
 * not an int as in the status enums.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.NonNull;

public enum JobTrendType {
	TOP_FAILURE ("0", "Sjm.Labels.top-failure"),
	MOST_FREQUENT ("1", "Sjm.Labels.most-frequent"),
	LONGEST_RUNNING ("2", "Sjm.Labels.longest-running"),
	HIGHEST_PERCENTAGE_DURATION_INCREASE ("3", "Sjm.Labels.highest-percentage-duration-increase");
	
	@NonNull
	String jobTrendType;
	String i18nKey;
	
	private JobTrendType (@NonNull String jobTrendType, String i18nKey ) {
		this.jobTrendType = jobTrendType;
        this.i18nKey = i18nKey;
	}
	
	public String getJobTrendType() {
		return jobTrendType;
	}
	
	public String getI18nKey() {
		return i18nKey;
	}
}
