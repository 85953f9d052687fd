/*
 * Static helpers that reduce filter properties to their active options and render them as
 * localized text for printing and export. getFiltersForPrinting formats each property as its
 * localized label followed by its options. Each option passes through getFilterDisplay, which
 * chooses an enum label, an n/a label or the raw display text. translateToExportableList then
 * fills empty strings and escapes backslashes.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.google.common.base.Joiner;
import com.ixleria.SQLEnterpriseJobManager.domain.AgentStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItemStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.LastRunOutcome;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcome;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcomeChain;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.ArrayList;
import java.util.List;

public class FilterUtil {
	
	public FilterUtil() {}
	
	/**
	 * An option is active when its value is non-null and not the string false, so range bounds and
	 * true both count. Properties left with no active option are dropped; e.g. options true, false
	 * and null keep just the first.
	 */
	public static List<FilterProperty> getActiveFilters(List<FilterProperty> filters) {
		List<FilterProperty> activeFilters = new ArrayList<FilterProperty>();
		for (FilterProperty fp : filters) {
			List<FilterOption> values = new ArrayList<FilterOption>();
			for (FilterOption op : fp.getValues()) {
				if (op.getValue() != null && !"false".equals(op.getValue())) {
					values.add(op);
				}
			}
			if (values.size() > 0) {
				activeFilters.add(new FilterProperty(fp.getProperty(), fp.getFilterOperator(), values));
			}
		}
		return activeFilters;
	}
	
	/**
	 * The option key must be a decimal integer code, or parseInt throws NumberFormatException; the
	 * code is mapped through the matching enum to an i18n key, then resolved by getLabel.
	 */
	public static String getLocalizedFilterValue(final FilterType filterType, final FilterOption option) {
		String label;
		switch (filterType) {
		case AgentStatus: 
			label = AgentStatus.fromValue(Integer.parseInt(option.getKey())).get().getI18nKey();
			break;
		case InstanceStatus:			
			label = InstanceStatus.fromValue(Integer.parseInt(option.getKey())).get().getI18nKey();
			break;
		case JobStatus:
			label = JobStatus.fromValue(Integer.parseInt(option.getKey())).get().getI18nKey();
			break;
		// RunStatus and LastRunOutcome share the RunOutcome mapping.
		case RunStatus:
		case LastRunOutcome:
			label = RunOutcome.fromValue(Integer.parseInt(option.getKey())).getI18nKey();
			break;
		case ScheduleStatus:
			label = JobScheduleItemStatus.fromValue(Integer.parseInt(option.getKey())).getI18nKey();
			break;
		case SeverityType:
			label = SeverityType.fromValue(Integer.parseInt(option.getKey())).getI18nKey();
			break;
		case AlertType:
			label = AlertType.fromValue(Integer.parseInt(option.getKey())).getI18nKey();
			break;
		case JobChainStatus:
			label = JobChainStatus.fromValue(Integer.parseInt(option.getKey())).get().getI18nKey();
			break;
		case JobChainRunDetails:
			label = RunOutcomeChain.fromValue(Integer.parseInt(option.getKey())).getI18nKey();
			break;
		case TaskLastRunOutcome:
			label = LastRunOutcome.fromValue(Integer.parseInt(option.getKey())).getI18nKey();
			break;
		default:
			// Non-enum types build the key from the lowercased display text; e.g. display Enabled
			// gives Sjm.Labels.filter-value-for-enabled.
			label = "Sjm.Labels.filter-value-for-" + option.getDisplay().toLowerCase();
			break;
		}
		return ELFunctions.getLabel(label);
	}
	
	public static String getNaFilterValueIfApplies(String filterValue) {		
		// An empty value is shown as the localized n/a label.
		return (filterValue.isEmpty() ? ELFunctions.getLabel("Labels.n-a") : filterValue);
	}
	
	public static List<String> getFiltersForPrinting(List<FilterProperty> filters) {
		List<String> filtersString = new ArrayList<String>();
		for (FilterProperty fp : filters) {
			filtersString.add(filterPropertyToStringForPrinting(fp));
		}
		return translateToExportableList(filtersString);
	}
	
	public static List<String> translateToExportableList(List<String> listOfFilters){
		List<String> returnList = new ArrayList<String>();
		
		for(String tmpString : listOfFilters){			
    		returnList.add(tmpString.isEmpty() ? ELFunctions.getLabel("Labels.not-specified") : tmpString.replace("\\", "\\\\"));
		}
		
		return returnList;		
	}
	
	/**
	 * Produces text of the form "Label: options".
	 */
	public static String filterPropertyToStringForPrinting(FilterProperty property) {
		String optionStr = "";		
		List<String> options = new ArrayList<String>();
		List<FilterOption> values = property.getValues();
		switch (property.getFilterOperator()) {
		case Range:
			// A range needs at least two values and prints their raw display text as "min to max"
			// without localization.
			optionStr = values.get(0).getDisplay() + " to " + values.get(1).getDisplay();
			break;

		case Equals:
		case Like:
			String aux = "";
			for (FilterOption option : values) {
				options.add(getFilterDisplay(property.getProperty(), option));
			}
			// Equals and Like options are localized one by one and joined with a comma and space.
			optionStr = Joiner.on(", ").join(options);
			break;
		default:
			aux = "";
			for (FilterOption option : values) {
				options.add(aux);
			}
			optionStr = Joiner.on(", ").join(options);
			break;
		
		}
		return String.format("%s: %s", ELFunctions.getLabel(property.getProperty().getI18nKey()), optionStr);
	}

	/**
	 * A localized type takes precedence over n/a handling; otherwise the display text is used as
	 * is.
	 */
	public static String getFilterDisplay(FilterType filterType, FilterOption filterOption) {
		String label;
		if (filterType.isLocalized()) {
			label = getLocalizedFilterValue(filterType, filterOption);
		} else if (filterType.isNaApplicable()) {
			label = getNaFilterValueIfApplies(filterOption.getDisplay());
		} else {
			label = filterOption.getDisplay();
		}
		return label;
	}
}
