/*
 * Static helpers that fetch instance lists from CoreRestClient and expose them as CoreInstance
 * lists, split by whether each instance is managed for this product's registered application. The
 * application id is found by matching the product name against each application's Abbreviation and
 * then cached in a static field, which both the monitored and not-monitored queries depend on.
 * Every list passes through getListOfCoreInstances, which drops duplicates; only the monitored
 * list is sorted by name.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import com.ixleria.SQLEnterpriseJobManager.common.Products;
import com.ixleria.common.rest.CoreRestClient;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreApplication;
import com.ixleria.SQLEnterpriseJobManager.facade.CoreInstance;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestCoreInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;

public class CoreInstanceFacade {
	
	/**
	 * 0 doubles as "not yet found", so while no match exists the application list is fetched and
	 * searched again on every call.
	 */
	private static int sqlEjmApplicationId = 0;
	
	/**
	 * Returns 0 without error when no application's Abbreviation equals the product name; a REST
	 * failure is rethrown wrapped with a message key.
	 */
	public static int getSqlEjmApplicationId() throws RestException {
		if (sqlEjmApplicationId == 0) {
			try {
				for (CoreApplication application : CoreRestClient.getInstance().getApplications()) {
					if (Products.SQL_ELEMENTS.getProductName().equals(application.Abbreviation)) {
						sqlEjmApplicationId = application.Id;
						break;
					}
				}
			} catch (RestException ex) {
				throw new RestException(ex, "Messages.unable-to-communicate-with-sqlelements-service-not-found-as-registered-application");
			}
		}
		return sqlEjmApplicationId;
	}
	
	public static List<CoreInstance> getCoreInstances() throws RestException {
		return getListOfCoreInstances(CoreRestClient.getInstance().getInstances());
	}
	
	/**
	 * Refetches and sorts the managed list on every call, then scans it linearly for a matching
	 * id.
	 */
	public static Boolean isMonitoredBySQLEJM(int instanceId) throws RestException {
		for (CoreInstance coreInstanceInterface : getInstancesMonitoredBySQLEJM()) {
			if (coreInstanceInterface.getId() == instanceId) { return true; }
		}
		return false;
	}

	public static List<CoreInstance> getInstancesMonitoredBySQLEJM() throws RestException {
		
		List<CoreInstance> returnList = getListOfCoreInstances(CoreRestClient.getInstance().getManagedInstancesForApplication(
		        getSqlEjmApplicationId()));
		// Sorting happens only here; getInstancesNotMonitoredBySQLEJM returns the list in the
		// order the client gave it.
		Collections.sort(returnList, INSTANCE_NAME_COMPARATOR);
		return returnList;
	}
	
	public static List<CoreInstance> getInstancesNotMonitoredBySQLEJM() throws RestException {
		return getListOfCoreInstances(CoreRestClient.getInstance().getNonManagedInstancesForApplication(getSqlEjmApplicationId()));
	}

	private static List<CoreInstance> getListOfCoreInstances(List<RestCoreInstance> listOfRestCoreInstances) {
		List<CoreInstance> coreInstances = new ArrayList<>();
		for (RestCoreInstance rci : listOfRestCoreInstances) {
			// contains relies on RestCoreInstance's equals, so among entries equal by that rule
			// only the first is kept; each check scans the list built so far.
			if (!coreInstances.contains(rci)) {
				coreInstances.add(rci);
			}
		}
		return coreInstances;
	}
	
	public static final Comparator<CoreInstance> INSTANCE_NAME_COMPARATOR = new Comparator<CoreInstance>() {
	    @Override
        public int compare(final CoreInstance o1, final CoreInstance o2) {
	        // Compares lowercased names, so "Alpha" sorts before "beta"; CompareToBuilder places a
	        // null name before any non-null one.
	        return new CompareToBuilder()
	                .append(StringUtils.lowerCase(o1.getName()), StringUtils.lowerCase(o2.getName()))
	                .toComparison();
	    }
	};
}
