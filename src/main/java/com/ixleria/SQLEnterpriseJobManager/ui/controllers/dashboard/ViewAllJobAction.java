/*
 * Dashboard action that opens the jobs page. It stores a null filter list under JOB_FILTERS in the
 * session settings, creating that object if the session has none. It then redirects; the title key
 * and action type both return null.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewAllJobAction extends BaseAction{
    

    @Override
    public void performAction() {
        //
        // get user session settings
        //
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        
        ejmSettings.addSelectedFilters("JOB_FILTERS", null);
        
        // The filter is recorded before this call, since the redirect starts a new request that
        // only sees session state.
        Executions.sendRedirect(SummaryComposer.JOBS_URL);
        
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
