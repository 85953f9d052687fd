/*
 * Dashboard action that opens the instances page filtered to agents that are stopped or in an
 * unknown state. performAction builds one agent-status filter holding both values and stores it
 * under INSTANCE_FILTERS in the per-session settings object. It then redirects the browser; the
 * title key and action type both return null.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.AgentStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewAgentsNotRunningAction extends BaseAction {

        @Override
        public void performAction() {
                String stoppedStatus = String.valueOf(AgentStatus.STOPPED.getValue()); 
                String stoppedStatusStr = String.valueOf(AgentStatus.STOPPED.getI18nKey());
                // Each option carries the status value as a string, the literal "true" as second
                // argument and the status i18n key.
                FilterOption filterStopped = new FilterOption(stoppedStatus, Boolean.TRUE.toString(),stoppedStatusStr);
                
                String unknowStatus = String.valueOf(AgentStatus.UNKNOWN.getValue());
                String unknowStatusStr = String.valueOf(AgentStatus.UNKNOWN.getI18nKey());
                FilterOption filterUnknow = new FilterOption(unknowStatus, Boolean.TRUE.toString(),unknowStatusStr);
                
                List<FilterOption> agentValues = new ArrayList<>();
                agentValues.add(filterStopped);
                agentValues.add(filterUnknow);
                
                List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
                // Both options go into one FilterProperty with the Equals operator, rather than
                // into two separate properties.
                newFilters.add(new FilterProperty(FilterType.AgentStatus, FilterOperator.Equals, agentValues));
                
                //
                // get user session settings
                //
                EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
                // The settings object is created and stored lazily, so the first dashboard click
                // in a session still has somewhere to record filters; later clicks reuse the same
                // object.
                if (ejmSettings == null) {
                    ejmSettings = new EJMUserSessionSettings();
                    Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
                }
                
                // The filters are stored before sendRedirect because the redirect starts a new
                // request, and only session state carries over to it.
                ejmSettings.addSelectedFilters("INSTANCE_FILTERS", newFilters);
                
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
