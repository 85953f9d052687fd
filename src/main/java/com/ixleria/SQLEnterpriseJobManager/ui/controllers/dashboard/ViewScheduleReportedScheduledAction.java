/*
 * Follows the same filter flow as the failed-schedule action but matches the SCHEDULED status. A
 * status Equals property and a JobTask "0" property are saved under SCHEDULE_PAGE_FILTERS, and the
 * browser is redirected to the URL the caller passes. The class extends BaseAction, but its
 * no-argument performAction is empty, so the work happens only through performAction(String).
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

public class ViewScheduleReportedScheduledAction extends BaseAction {

	/**
	 * This overload carries the redirect target, so callers must invoke it directly rather than
	 * through BaseAction's no-argument method.
	 */
	public void performAction(String url) {

		String scheduleRetries = String.valueOf(JobScheduleItemStatus.SCHEDULED.getValue());
		String scheduleRetriesStr = String.valueOf(JobScheduleItemStatus.SCHEDULED.getI18nKey());
		// The FilterOption arguments follow the pattern used throughout: the value as text,
		// "true", then the status's i18n key.
		FilterOption scheduleFilterOpt = new FilterOption(scheduleRetries, "true", scheduleRetriesStr);

		List<FilterOption> scheduleStatusValues = new ArrayList<FilterOption>();
		scheduleStatusValues.add(scheduleFilterOpt);
		
		FilterOption jobFilterOpt = new FilterOption("0","true",null);
		
		List<FilterOption> jobStatusValues = new ArrayList<FilterOption>();
		jobStatusValues.add(jobFilterOpt);

		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		newFilters.add(new FilterProperty(FilterType.ScheduleStatus, FilterOperator.Equals, scheduleStatusValues));
		newFilters.add(new FilterProperty(FilterType.JobTask, FilterOperator.Equals, jobStatusValues));

		 // The cast expects the attribute to be null or an EJMUserSessionSettings; null leads to a
		 // new object being created and stored.
		 EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings)Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
	     if (ejmSettings == null) {
	         ejmSettings = new EJMUserSessionSettings();
	         Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
	     }
			
		ejmSettings.addSelectedFilters("SCHEDULE_PAGE_FILTERS", newFilters);
		Executions.sendRedirect(url);
	
	}

	@Override
	public String getTitleI18NKey() {
		return null;
	}

	@Override
	public ActionType getActionType() {
		return null;
	}

	/**
	 * Calling this through a BaseAction reference stores no filter and sends no redirect.
	 */
	@Override
	public void performAction() {
	}

}
