/*
 * Dashboard action that opens the instances page. It stores a null filter list under
 * INSTANCE_FILTERS in the session settings, creating that object on first use. It then redirects;
 * the title key and action type both return null.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewAllInstanceAction extends  BaseAction {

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
        
        ejmSettings.addSelectedFilters("INSTANCE_FILTERS", null);
        
        // INSTANCES_URL is relative, so the redirect resolves against the current page's URL.
        Executions.sendRedirect(SummaryComposer.INSTANCES_URL);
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
