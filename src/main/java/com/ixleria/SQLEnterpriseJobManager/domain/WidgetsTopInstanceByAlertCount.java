/*
 * Describes one instance's alert count and severity, with Lombok accessors except a hand-written,
 * clamping severity getter.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WidgetsTopInstanceByAlertCount {

	// Negative values are reported as zero
	public double getRelativeSeverityValue() {
		// Lombok keeps this getter instead of generating one, so -0.5 is read as 0.
		if (relativeSeverityValue < 0) {
			return 0;
		}
		return relativeSeverityValue;
	}

	private int instanceId;

	private String instanceName;
	
	private int alertCount;

	private int severity;

	/**
	 * Stored as given, negatives included.
	 */
	private double relativeSeverityValue;
}
