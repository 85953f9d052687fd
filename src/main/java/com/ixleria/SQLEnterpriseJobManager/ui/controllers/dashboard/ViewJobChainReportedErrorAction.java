/*
 * Sets the job chains page to show chains whose run details equal the FAILED outcome, then
 * redirects to "job-chains". The filter is stored under JOB_CHAINS_TAB, the same key the
 * disabled-chain action writes to, in session settings that are created on first use.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcomeChain;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewJobChainReportedErrorAction extends BaseAction {

	@Override
	public void performAction() {
		// The option value is FAILED's numeric value as text; String.valueOf on the i18n key turns
		// a null key into the string "null" rather than leaving it null.
		String jobChainRetries = String.valueOf(RunOutcomeChain.FAILED.getValue());
		String jobChainRetriesStr = String.valueOf(RunOutcomeChain.FAILED.getI18nKey());
		FilterOption jobChainFilterOpt = new FilterOption(jobChainRetries,"true", jobChainRetriesStr);
		
		List<FilterOption> jobChainStatusValues = new ArrayList<FilterOption>();
		jobChainStatusValues.add(jobChainFilterOpt);
		
		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		newFilters.add(new FilterProperty(FilterType.JobChainRunDetails, FilterOperator.Equals, jobChainStatusValues));
		
		
		 // The stored attribute is cast directly. When none exists, one is created and registered,
		 // so later requests in the session see the same filters.
		 EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings)Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
	     if (ejmSettings == null) {
	         ejmSettings = new EJMUserSessionSettings();
	         Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
	     }
		
		ejmSettings.addSelectedFilters("JOB_CHAINS_TAB", newFilters);
		Executions.sendRedirect("job-chains");
	
	}

	@Override
	public String getTitleI18NKey() {
		return null;
	}

	@Override
	public ActionType getActionType() {
		return null;
	}

}
