/*
 * Dashboard action that opens the job-chains page. It stores a null filter list under
 * JOB_CHAINS_TAB in the session settings, creating that object if the session lacks it. It then
 * redirects; the title key and action type both return null.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewAllJobChainAction extends BaseAction {
    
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
        
        ejmSettings.addSelectedFilters("JOB_CHAINS_TAB", null);
        
        // JOB_CHAINS_URL is relative, so the browser resolves it against the current page's URL.
        Executions.sendRedirect(SummaryComposer.JOB_CHAINS_URL);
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
