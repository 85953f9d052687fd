/*
 * Selects schedule entries whose status equals SUCCEEDED, together with a JobTask option with the
 * value "0". Both are stored under SCHEDULE_PAGE_FILTERS in the session settings before the
 * redirect to the caller's URL. The class does not extend BaseAction, so callers invoke
 * performAction(String) on it directly.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItemStatus;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewScheduleReportedSuccessfulAction {

	public void performAction(String url) {

		// SUCCEEDED's numeric value is turned into its decimal string form; for example, a value
		// of 2 would give "2".
		String scheduleRetries = String.valueOf(JobScheduleItemStatus.SUCCEEDED.getValue());
		String scheduleRetriesStr = String.valueOf(JobScheduleItemStatus.SUCCEEDED.getI18nKey());
		FilterOption scheduleFilterOpt = new FilterOption(scheduleRetries, "true", scheduleRetriesStr);

		List<FilterOption> scheduleStatusValues = new ArrayList<FilterOption>();
		scheduleStatusValues.add(scheduleFilterOpt);
		
		// This is the same JobTask option as in the failed and scheduled schedule actions: value
		// "0", "true" and no label key.
		FilterOption jobFilterOpt = new FilterOption("0","true",null);
		
		List<FilterOption> jobStatusValues = new ArrayList<FilterOption>();
		jobStatusValues.add(jobFilterOpt);

		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		newFilters.add(new FilterProperty(FilterType.ScheduleStatus, FilterOperator.Equals, scheduleStatusValues));
		newFilters.add(new FilterProperty(FilterType.JobTask, FilterOperator.Equals, jobStatusValues));
		
		 // The session's settings are reused when present; otherwise they are created and stored
		 // under "ejmUserSessionSettings".
		 EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings)Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
	     if (ejmSettings == null) {
	         ejmSettings = new EJMUserSessionSettings();
	         Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
	     }
	    
		ejmSettings.addSelectedFilters("SCHEDULE_PAGE_FILTERS", newFilters);
		Executions.sendRedirect(url);
	}

}
