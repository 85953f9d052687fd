package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;

import org.zkoss.zk.ui.Component;
import org.zkoss.zkplus.databind.TypeConverter;

/**
 * Converts severity id (integer) into CSS class names.
 * 
 * Common class: "healthcheck-heart-icon"
 * 
 * Conversion: severity id -> "healthcheck-" + severity type name
 *  
 * Other results:
 *  Default value: ""
 *
 */
public class AlertsWidgetSeverityConverter implements TypeConverter {

	private final static String COMMON_CLASS = "healthcheck-heart-icon";
	private final static String CLASS_PREFIX = "healthcheck-";
	
	@Override
	public Object coerceToBean(final Object bean, final Component comp) {
		return null;
	}

	@Override
	public Object coerceToUi(final Object obj, final Component comp) {
		
		// Returns "" when obj is not an Integer
		if (obj != null && obj instanceof Integer) {

			final int severityId = (Integer) obj;
			final String className =  COMMON_CLASS.concat(" ").concat(CLASS_PREFIX.concat(SeverityType.fromValue(severityId).toString()));
					
			return className;
		}
		
		return "";
	}

}
