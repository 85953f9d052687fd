/*
 * Holds successful, failed and scheduled run counts per day, week and month, with Lombok-generated
 * accessors and constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WidgetsScheduleOverview  {
	
	/**
	 * The all-args constructor takes these nine ints in declared order.
	 */
	private int successfulRunsDay;
	
	private int successfulRunsWeek;
	
	private int successfulRunsMonth;
	
	private int failedRunsDay;
	
	private int failedRunsWeek;
	
	private int failedRunsMonth;
	
	private int scheduledRunsDay;
	
	private int scheduledRunsWeek;
	
	private int scheduledRunsMonth;

	
}
