/*
 * Opens the task scheduler filtered to tasks whose last run outcome equals ERROR_STATUS. The
 * single TaskLastRunOutcome property is saved under TASK_FILTERS, the key the all-tasks action
 * fills with null, and the redirect to "task-scheduler" follows.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.LastRunOutcome;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewTasksFailedErrorAction  extends BaseAction {

	@Override
	public void performAction() {
		List<FilterOption> taskStatusValues = new ArrayList<FilterOption>();
		// The value text comes from ERROR_STATUS.getValue() and the label from its i18n key, both
		// taken from the LastRunOutcome enum rather than from RunOutcome as in the jobs action.
		taskStatusValues.add(new FilterOption(String.valueOf(LastRunOutcome.ERROR_STATUS.getValue()), "true", LastRunOutcome.ERROR_STATUS.getI18nKey()));

		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		newFilters.add(new FilterProperty(FilterType.TaskLastRunOutcome, FilterOperator.Equals, taskStatusValues));

        EJMUserSessionSettings ejmSettings = null;
        Object settings = Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        // An attribute of another type is never cast; it is treated as missing and replaced by a
        // new EJMUserSessionSettings.
        if (settings instanceof EJMUserSessionSettings) {
            ejmSettings = (EJMUserSessionSettings) settings;
        }
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.addSelectedFilters("TASK_FILTERS", newFilters);
        Executions.sendRedirect("task-scheduler");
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
