/*
 * Opens the task scheduler filtered on task status equal to DISABLED, writing that filter under
 * TASK_FILTERS in the session settings before redirecting to "task-scheduler". The TASK_FILTERS
 * key is shared with the failed-task and all-tasks actions, each of which writes its own value
 * there.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskStatus;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewTasksReportedErrorAction extends BaseAction {

	@Override
	public void performAction() 
	{
		// DISABLED's numeric value becomes the option value and its i18n key the label;
		// String.valueOf keeps a non-null key as it is and turns null into "null".
		String taskRetries = String.valueOf(TaskStatus.DISABLED.getValue());
		String taskRetriesStr = String.valueOf(TaskStatus.DISABLED.getI18nKey());
		FilterOption tasksFilterOpt = new FilterOption(taskRetries, "true", taskRetriesStr);
		
		List<FilterOption> taskStatusValues = new ArrayList<FilterOption>();
		taskStatusValues.add(tasksFilterOpt);
		
		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		// FilterType.TaskStatus is a different field from the last-run-outcome filter that the
		// failed-task action sets.
		newFilters.add(new FilterProperty(FilterType.TaskStatus, FilterOperator.Equals, taskStatusValues));
		
		 EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings)Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
	     if (ejmSettings == null) {
	         ejmSettings = new EJMUserSessionSettings();
	         Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
	     }
		
		ejmSettings.addSelectedFilters("TASK_FILTERS", newFilters);
		Executions.sendRedirect("task-scheduler");
	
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
