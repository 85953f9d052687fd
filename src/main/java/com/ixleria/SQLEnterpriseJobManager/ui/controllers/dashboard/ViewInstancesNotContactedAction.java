/*
 * Builds one instance-status filter that matches four problem states and hands it to the instances
 * page. The filter is saved in the EJMUserSessionSettings held under the "ejmUserSessionSettings"
 * session attribute, which is created on demand. The browser is then redirected to "instances",
 * after the save, so the filter is already in the session when the redirected request arrives.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

public class ViewInstancesNotContactedAction extends BaseAction {

	@Override
	public void performAction() 
	{
		// Each option holds the status's numeric value as text, "true", and the status's i18n key;
		// for example, a value of 3 would become the string "3".
		List<FilterOption> instanceValues = new ArrayList<FilterOption>();
		instanceValues.add(new FilterOption(String.valueOf(InstanceStatus.UNKNOWN.getValue()), "true", InstanceStatus.UNKNOWN.getI18nKey()));
		instanceValues.add(new FilterOption(String.valueOf(InstanceStatus.CONNECTION_FAILURE.getValue()), "true", InstanceStatus.CONNECTION_FAILURE.getI18nKey()));
		instanceValues.add(new FilterOption(String.valueOf(InstanceStatus.AUTHENTICATION_FAILURE.getValue()), "true", InstanceStatus.AUTHENTICATION_FAILURE.getI18nKey()));
		instanceValues.add(new FilterOption(String.valueOf(InstanceStatus.GENERAL_ERROR.getValue()), "true", InstanceStatus.GENERAL_ERROR.getI18nKey()));
		
		List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
		// A single FilterType.InstanceStatus Equals property carries all four options, in the
		// order they were added.
		newFilters.add(new FilterProperty(FilterType.InstanceStatus, FilterOperator.Equals, instanceValues));
		
		 EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings)Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
	     // A session without settings gets a new object stored under the same attribute name, so
	     // the filter added below stays with the session.
	     if (ejmSettings == null) {
	         ejmSettings = new EJMUserSessionSettings();
	         Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
	     }
		
		ejmSettings.addSelectedFilters("INSTANCE_FILTERS", newFilters);
		Executions.sendRedirect("instances");
	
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
