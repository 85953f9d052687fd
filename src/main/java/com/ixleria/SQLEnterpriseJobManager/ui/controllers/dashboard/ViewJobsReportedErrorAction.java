/*
 * Pre-selects on the jobs page the jobs whose last run outcome equals FAILED, then redirects to
 * "jobs". The filter is written under JOB_FILTERS, the same key the disabled-jobs action uses,
 * through the session-wide EJMUserSessionSettings that is created on first use.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcome;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewJobsReportedErrorAction extends BaseAction {

	@Override
	public void performAction() 
	{
		List<FilterOption> jobRunOutcomeValues = new ArrayList<FilterOption>();
		// The option's value is RunOutcome.FAILED's numeric value converted to text, and its label
		// is that constant's i18n key.
		jobRunOutcomeValues.add(new FilterOption(String.valueOf(RunOutcome.FAILED.getValue()), "true", RunOutcome.FAILED.getI18nKey()));
		
		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		newFilters.add(new FilterProperty(FilterType.LastRunOutcome, FilterOperator.Equals, jobRunOutcomeValues));
		
		 EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings)Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
	     if (ejmSettings == null) {
	         ejmSettings = new EJMUserSessionSettings();
	         Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
	     }
		
		// The filters go into the session before sendRedirect, so they are already stored when the
		// redirected request arrives.
		ejmSettings.addSelectedFilters("JOB_FILTERS", newFilters);
		Executions.sendRedirect("jobs");
	
	}

	@Override
	public String getTitleI18NKey() 
	{
		return null;
	}

	@Override
	public ActionType getActionType() 
	{
		return null;
	}

}
