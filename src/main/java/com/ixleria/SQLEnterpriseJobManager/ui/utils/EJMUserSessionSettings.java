/*
 * Serializable per-user session state, keyed by tab or screen name strings. Several maps hold an
 * opaque data map per tab (schedule calendar, job history, trend, jobs, instances, performance,
 * overlap) and return exactly what was stored, or null for an unknown tab. addSelectedFilters
 * turns a tab's raw UI filter state into only the active filters, at most one per FilterType.
 * getSelectedFilters with hasCustom can swap that list for one fetched from the filter view
 * service. A dynamic option list per filter type and the user's time zone are also held.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class EJMUserSessionSettings implements Serializable {
	public static final String EJM_USER_SESSION_SETTINGS_PROPERTY = "ejmUserSessionSettings";
	
	/** The Constant log. */
	protected static final Logger log = Logger.getLogger(EJMUserSessionSettings.class);

	/**
	 * Per tab, the active filters built by addSelectedFilters, with at most one FilterProperty per
	 * FilterType.
	 */
	private Map<String, List<FilterProperty>> selectedFilters = new HashMap<String, List<FilterProperty>>();
	/**
	 * Per filter type, the option list exactly as passed to addDynamicFilters; a later call
	 * replaces it.
	 */
	private Map<String, List<FilterOption>> dynamicFilters = new HashMap<String, List<FilterOption>>();	
	/**
	 * These tab-keyed maps store the caller's map reference, so later changes made through that
	 * reference show through here.
	 */
	private Map<String, Map<String, Object>> scheduleCalendarData = new HashMap<String, Map<String, Object>>();	
	private Map<String, Map<String, Object>> jobHistoryData = new HashMap<String, Map<String, Object>>();	
	private Map<String, Map<String, Object>> jobTrendData = new HashMap<String, Map<String, Object>>();	
	private Map<String, Map<String, Object>> jobData = new HashMap<String, Map<String, Object>>();	
	private Map<String, Map<String, Object>> instanceData = new HashMap<String, Map<String, Object>>();	
	private Map<String, Map<String, Object>> jobPerformanceData = new HashMap<String, Map<String, Object>>();
	private Map<String, Map<String, Object>> jobOverlapData = new HashMap<String, Map<String, Object>>();
	/**
	 * Null until setTimeZone is called.
	 */
	private TimeZone timeZone;
	
	public EJMUserSessionSettings() {}
	
	public Map<String, Object> getScheduleCalendarData(String scheduleTab) {
		return scheduleCalendarData.get(scheduleTab);
	}

	public void setScheduleCalendarData(String scheduleTab, Map<String, Object> scheduleCalendarData) {
		this.scheduleCalendarData.put(scheduleTab, scheduleCalendarData);
	}
	
	public void addDynamicFilters(String filterType, List<FilterOption> filters) {
		dynamicFilters.put(filterType, filters);
	}
	
	/**
	 * Each call replaces the tab's previous selection; null filters store an empty list.
	 */
	public void addSelectedFilters(String filterTab, List<FilterProperty> filters) {
		Map<FilterType, FilterProperty> selected = new HashMap<FilterType, FilterProperty>();
		if (filters != null) {
			for (FilterProperty fp : filters) {
				// Range values are read as [min, max]; an empty list is skipped, but a non-empty
				// one must hold at least two options or get(1) throws.
				if (fp.getFilterOperator() == FilterOperator.Range) {
					List<FilterOption> opts = fp.getValues();
					if (opts.size() == 0) continue;
					FilterOption min = opts.get(0);
					FilterOption max = opts.get(1);
					// A range counts only when a bound holds a value that is non-null and is
					// neither the string true nor false.
					if ((min.getValue() != null && !"false".equals(min.getValue()) && !"true".equals(min.getValue())) || 
							(max.getValue() != null && !"false".equals(max.getValue()) && !"true".equals(max.getValue()))) {
						if (!selected.containsKey(fp.getProperty())) {												    						
							for (FilterOption value : fp.getValues()) {
								if (value.getValue() != null && !"false".equals(value.getValue()) && !"true".equals(value.getValue())) {
									// A bound is kept only when its value differs from its display
									// text; e.g. min value 5 with display Min stores the range,
									// while value 5 with display 5 does not.
									if (!value.getValue().equals(value.getDisplay())) {
										// The new property reuses the original values list with
										// both bounds; a second qualifying bound just re-puts the
										// same content.
										FilterProperty np = new FilterProperty(fp.getProperty(), fp.getFilterOperator(), fp.getValues());
										selected.put(fp.getProperty(), np);
									}
								}
							}
						}
					}
				} else {
					// Each option whose value equals true, ignoring case, is selected. Filters
					// sharing a property merge into one entry that takes the first filter's
					// operator and inner property; e.g. JobStatus options A=true, B=false and
					// C=TRUE give one entry holding [A, C].
					for (FilterOption fo : fp.getValues()) {
						if (fo.getValue() != null && fo.getValue().equalsIgnoreCase(Boolean.TRUE.toString())) {
							if (!selected.containsKey(fp.getProperty())) {												    							
								FilterProperty np = new FilterProperty(fp.getProperty(), fp.getFilterOperator(), new ArrayList<FilterOption>());
								np.setInnerProperty(fp.getInnerProperty());
								selected.put(fp.getProperty(), np);
							} 
							FilterProperty existing = selected.get(fp.getProperty());
							List<FilterOption> existingValues = existing.getValues();
							existingValues.add(fo);						    							
						}
					}
				}
			}
		}
		// The list follows HashMap order of FilterType, not input order.
		selectedFilters.put(filterTab, new ArrayList<FilterProperty>(selected.values()));
	}
	
	public List<FilterOption> getDynamicFilters(String filterType) {		
		return dynamicFilters.get(filterType);
	}
	
	public List<FilterProperty> getSelectedFilters(String filterTab) {				
		return selectedFilters.get(filterTab);
	}
	
	/**
	 * With hasCustom true, the first Custom property with a non-empty inner property is examined.
	 * Its first option whose value is true causes the whole result to be replaced by the service's
	 * filter values for that option's display text and inner property. The fetched list is not
	 * stored back, so each call queries again.
	 */
	public List<FilterProperty> getSelectedFilters(String filterTab, Boolean hasCustom) {
		Iterator<FilterProperty> i;
		Iterator<FilterOption> j;
		FilterProperty filterProperty;	
		FilterOption filterOption;
		List<FilterProperty> filterProperties = selectedFilters.get(filterTab);
		
		if (hasCustom && filterProperties != null) {
			for(i = filterProperties.iterator(); i.hasNext();) {
				filterProperty = i.next();
				
				if(filterProperty.getProperty() == FilterType.Custom){
					if(filterProperty.getInnerProperty() != null && !filterProperty.getInnerProperty().isEmpty()){						
						for (j = filterProperty.getValues().iterator(); j.hasNext();){
							filterOption = j.next();
							
							if("true".equals(filterOption.getValue())){						
								try {
									filterProperties = ServiceFacade.INSTANCE.getFilterViewService().getFilterValues(filterOption.getDisplay(), filterProperty.getInnerProperty());
								} catch (Exception exception) {
									// On failure an error dialog is shown and the stored list is
									// returned unchanged.
									WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Messages.exception-ocurred-schedule-timeout-error"), "");
								}																		
								
								// Only the first true option is used, whether or not the fetch
								// succeeded.
								break;
							}								
						}	
						
						// Stops at the first Custom property with an inner property even when none
						// of its options is true.
						break;						
					}
				}
			}
		}
		
		return filterProperties;
	}

	public Map<String, Object> getJobHistoryData(String historyTab) {
		return jobHistoryData.get(historyTab);
	}

	public void setJobHistoryData(String historyTab, Map<String, Object> jobHistoryData) {
		this.jobHistoryData.put(historyTab, jobHistoryData);
	}
	

	public Map<String, Object> getJobTrendData(String trendTab) {
		return jobTrendData.get(trendTab);
	}

	public void setJobTrendData(String trendTab, Map<String, Object> jobTrendData) {
		this.jobTrendData.put(trendTab, jobTrendData);
	}

	public Map<String, Object> getJobData(String jobsTab) {
		return jobData.get(jobsTab);
	}

	public void setJobData(String jobsTab, Map<String, Object> jobData) {
		this.jobData.put(jobsTab, jobData);
	}

	public Map<String, Object> getInstanceData(String instanceTab) {
		return instanceData.get(instanceTab);
	}

	public void setInstanceData(String instanceTab, Map<String, Object> instanceData) {
		this.instanceData.put(instanceTab, instanceData);
	}

	public Map<String, Object> getJobPerformanceData(String jobPerformanceTab) {
		return jobPerformanceData.get(jobPerformanceTab);
	}

	public void setJobPerformanceData(String jobPerformanceTab, Map<String, Object> jobPerformanceData) {
		this.jobPerformanceData.put(jobPerformanceTab, jobPerformanceData);
	}

	public Map<String, Object> getJobOverlapData(String jobOverlapTab) {
		return jobOverlapData.get(jobOverlapTab);
	}

	public void setJobOverlapData(String jobOverlapTab, Map<String, Object> jobOverlapData) {
		this.jobOverlapData.put(jobOverlapTab, jobOverlapData);
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

}
