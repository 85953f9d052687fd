/*
 * Dashboard action that opens the alert-rules page. It first stores a null filter list under
 * ALERT_RULES_FILTERS in the session settings object, creating and registering that object if the
 * session has none yet. The title key and action type both return null.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewAllAlertRulesAction extends BaseAction {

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
        
        ejmSettings.addSelectedFilters("ALERT_RULES_FILTERS", null);
        
        Executions.sendRedirect("alert-rules");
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
