/*
 * Stores a null task filter selection in the session-scoped settings, creating and registering
 * those settings if the session has none, then redirects to the task scheduler page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewAllTaskAction extends BaseAction{

	@Override
	public void performAction() {

		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }

		// Null goes under TASK_FILTERS, where the other task actions put a filter list.
		ejmSettings.addSelectedFilters("TASK_FILTERS" , null);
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
