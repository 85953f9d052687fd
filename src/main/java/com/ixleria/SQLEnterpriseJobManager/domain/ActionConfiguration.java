/*
 * Jackson-bound pair of a step action and an optional target step id; unknown JSON properties are
 * skipped, and @ConstructorProperties names the all-args constructor parameters for binding.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties ({
	"action",
	"stepId"
})))
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionConfiguration {

	private StepAction action;
	private Integer stepId;

}
