package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

/**
 * 
 * The relational condition of a job on which the related jobs run.
 * Each condition has a numeric id and an i18n key for its label.
 *
 */
public enum JobChainRelationCondition {
    SUCCESS(0, "Sjm.Labels.job-chain-relation-success"),
    FAILURE(1, "Sjm.Labels.job-chain-relation-failure");

	private int value;
    private String i18nKey;

	JobChainRelationCondition(int value, String i18nKey) {
		this.value = value;
		this.i18nKey = i18nKey;
	}
	
	/**
	 * Jackson writes each condition as this number, so ids must stay unique and unchanged.
	 */
	@JsonValue
	public int getId() {
		return value;
	}
	
	/**
	 * An unknown id yields an absent Optional rather than an exception; the first matching
	 * constant wins.
	 */
	@JsonCreator
	public static Optional<JobChainRelationCondition> fromValue(int jobChainRelationConditionId){
		JobChainRelationCondition jobChainRelationCondition = null;
		for(JobChainRelationCondition c : JobChainRelationCondition.values()){
			if(c.getId() == jobChainRelationConditionId){
				jobChainRelationCondition = c;
				break;
			}
		}
		return Optional.fromNullable(jobChainRelationCondition);
	}

	public int getValue() {
		return value;
	}

	public String getI18nKey() {
		return i18nKey;
	}
}
