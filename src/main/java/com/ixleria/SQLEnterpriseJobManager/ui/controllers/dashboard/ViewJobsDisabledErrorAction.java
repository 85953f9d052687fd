/*
 * Redirects to the jobs page with one Enabled Equals filter, whose option carries the value "0"
 * and the label key "Sjm.Labels.job-enabled". The filter is saved under JOB_FILTERS in the
 * session's EJMUserSessionSettings, which is looked up, created if absent and stored back before
 * the redirect.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewJobsDisabledErrorAction extends BaseAction {

	@Override
	public void performAction() 
	{
		// Value and label are plain literals here, not enum lookups as in the outcome-based
		// actions; String.valueOf(0) gives "0".
		String jobRetries = String.valueOf(0);
		String jobRetriesStr = String.valueOf("Sjm.Labels.job-enabled");
		FilterOption jobsFilterOpt = new FilterOption(jobRetries,"true", jobRetriesStr);
		
		List<FilterOption> jobStatusValues = new ArrayList<FilterOption>();
		jobStatusValues.add(jobsFilterOpt);
		
		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		newFilters.add(new FilterProperty(FilterType.Enabled, FilterOperator.Equals, jobStatusValues));
		
        EJMUserSessionSettings ejmSettings = null;
        Object settings = Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        // An existing attribute is reused only if it is an EJMUserSessionSettings; null or any
        // other value leads to a new settings object overwriting the attribute.
        if (settings instanceof EJMUserSessionSettings) {
            ejmSettings = (EJMUserSessionSettings) settings;
        }
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }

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
