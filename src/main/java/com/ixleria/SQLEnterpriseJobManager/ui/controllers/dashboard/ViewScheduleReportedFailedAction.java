/*
 * Stores a two-part schedule filter and redirects to a URL the caller supplies: status equal to
 * FAILED, plus a JobTask option with the value "0". Unlike most dashboard actions, this class does
 * not extend BaseAction and takes the target page as an argument. The caller therefore decides
 * where the browser goes, while the filter key is always SCHEDULE_PAGE_FILTERS.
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

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewScheduleReportedFailedAction {

	/**
	 * Static logger shared by all instances of this class.
	 */
	protected static final Logger logger = LoggerFactory.getLogger(ViewScheduleReportedFailedAction.class);
	
	public void performAction(String url) {

		String schedulesRetries = String.valueOf(JobScheduleItemStatus.FAILED.getValue());
		String schedulesRetriesStr = String.valueOf(JobScheduleItemStatus.FAILED.getI18nKey());
		FilterOption schedulesFilterOpt = new FilterOption(schedulesRetries, "true", schedulesRetriesStr);

		List<FilterOption> scheduleStatusValues = new ArrayList<FilterOption>();
		scheduleStatusValues.add(schedulesFilterOpt);
		
		// The JobTask option has a null label key, while the status option carries FAILED's i18n
		// key.
		FilterOption jobFilterOpt = new FilterOption("0","true",null);
		
		List<FilterOption> jobStatusValues = new ArrayList<FilterOption>();
		jobStatusValues.add(jobFilterOpt);

		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		newFilters.add(new FilterProperty(FilterType.ScheduleStatus, FilterOperator.Equals, scheduleStatusValues));
		// The properties are added with schedule status first, then JobTask; both use Equals with
		// one option each.
		newFilters.add(new FilterProperty(FilterType.JobTask, FilterOperator.Equals, jobStatusValues));

		 EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings)Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
	     if (ejmSettings == null) {
	         ejmSettings = new EJMUserSessionSettings();
	         Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
	     }
			
		ejmSettings.addSelectedFilters("SCHEDULE_PAGE_FILTERS", newFilters);
		// url is passed to sendRedirect unchanged; no check is made on it here.
		Executions.sendRedirect(url);
	
	}
	
}
