/*
 * Turns instance property values that may be missing into display text, using the localized n-a
 * label from Utility.getMessage when a value is absent or empty.
 */
package com.ixleria.SQLEnterpriseJobManager.helpers;

import com.ixleria.common.Utility;

public class InstanceHelper {
	
	
	/**
	 * 
	 * Returns a formatted String for the property value passed as a parameter.
	 */
	public static String getFormattedInstancePropertyString(String instanceProperty)
	{
		// Whitespace-only strings count as empty and get the n-a label. Other strings are returned
		// unchanged, including any surrounding spaces.
		return ( instanceProperty == null || instanceProperty.trim().isEmpty() ) ? Utility.getMessage("Labels.n-a") : instanceProperty ; 
	}	
	
	public static String getFormattedInstancePropertyString(Integer instanceProperty)
	{
		// Zero is treated like null. Other values get grouping separators from the default locale,
		// e.g. 12345 becomes "12,345" under an English locale.
		return ( instanceProperty == null || instanceProperty.equals(0) ) ? Utility.getMessage("Labels.n-a") : String.format("%,d", instanceProperty) ; 
	}	
	
	public static String getFormattedInstancePropertyString(Boolean instanceProperty)
	{
	    if (instanceProperty!=null) 
	    		return (instanceProperty)? Utility.getMessage("Labels.UI.yes"):Utility.getMessage("Labels.UI.no");
	    return Utility.getMessage("Labels.n-a");
	}
}
