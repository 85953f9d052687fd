/*
 * Opens the job history page filtered to the first selected job. It builds a name filter and an
 * instance filter, both using the Like operator with one option each. It stores them in the
 * session's user settings under the job history tab key, then redirects the browser to the history
 * page. The filters are stored before the redirect, so they are in the session when the next
 * request arrives.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

/**
 * View Job History for a given SQL Agent Job
 */
public class ViewHistoryAction extends BaseAction {

    @Override
    public void performAction(List<Job> jobs) {

        // Only the first job is used; any others in the selection are ignored even though the
        // action accepts several items.
        String jobName = jobs.get(0).getName();
        String instanceName = jobs.get(0).getInstanceName();

        // Each option passes the same string as its first and third arguments, with "true" between
        // them.
        FilterOption jobFilterOpt = new FilterOption(jobName, "true", jobName);
        FilterOption instanceFilterOpt = new FilterOption(instanceName, "true", instanceName);

        List<FilterOption> jobValues = new ArrayList<FilterOption>();
        List<FilterOption> instanceValues = new ArrayList<FilterOption>();

        jobValues.add(jobFilterOpt);
        instanceValues.add(instanceFilterOpt);

        List<FilterProperty> newFilters = new ArrayList<FilterProperty>();

        newFilters.add(new FilterProperty(FilterType.Name, FilterOperator.Like, jobValues));
        newFilters.add(new FilterProperty(FilterType.Instance, FilterOperator.Like, instanceValues));
        
        // Add the selected filters to the user session
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        // The settings object is created and registered on first use, so later actions in the same
        // session add to that same object.
        if (ejmSettings == null) {
        	ejmSettings = new EJMUserSessionSettings();
        	Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        // The filters are filed under the key JOB_HISTORY_TAB, which ties them to the history tab.
        ejmSettings.addSelectedFilters("JOB_HISTORY_TAB",  newFilters); 
		
        Executions.sendRedirect("job-history");
    }

    @Override
    public String getTitleI18NKey() {
        return "Sjm.Labels.view-job-history";
    }

    @Override
    public ActionType getActionType() {
        return ActionType.SingleOrMultiListItemAction;
    }

}
