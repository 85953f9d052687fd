/*
 * Narrows the job chains page by the chains' enabled flag and redirects there. One FilterOption,
 * built from the value "0" and the label key "Sjm.Labels.job-chain-enabled", is wrapped in a
 * JobChainEnabled Equals property. It is saved under JOB_CHAINS_TAB in the session's
 * EJMUserSessionSettings before the redirect to "job-chains".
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

public class ViewJobChainDisabledErrorAction extends BaseAction {
	
	@Override
	public void performAction() 
	{
		// String.valueOf(0) yields "0", and String.valueOf on the literal key returns the same
		// text, so both arguments are plain strings.
		String jobChainRetries = String.valueOf(0);
		String jobChainRetriesStr = String.valueOf("Sjm.Labels.job-chain-enabled");
		FilterOption jobChainFilterOpt = new FilterOption(jobChainRetries,"true", jobChainRetriesStr);
		
		List<FilterOption> jobChainStatusValues = new ArrayList<FilterOption>();
		jobChainStatusValues.add(jobChainFilterOpt);
		
		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		newFilters.add(new FilterProperty(FilterType.JobChainEnabled, FilterOperator.Equals, jobChainStatusValues));
		
        EJMUserSessionSettings ejmSettings = null;
        Object settings = Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        // The instanceof test treats a missing attribute and one of another type alike: both leave
        // ejmSettings null, and a fresh settings object then replaces whatever was stored.
        if (settings instanceof EJMUserSessionSettings) {
            ejmSettings = (EJMUserSessionSettings) settings;
        }
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }

		ejmSettings.addSelectedFilters("JOB_CHAINS_TAB", newFilters);
		Executions.sendRedirect("job-chains");
		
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
