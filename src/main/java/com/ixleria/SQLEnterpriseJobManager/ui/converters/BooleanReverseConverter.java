/*
 * ZK data-binding converter that displays the logical negation of a Boolean bean value; a null or
 * non-Boolean value displays as false.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.converters;

import org.zkoss.zk.ui.Component;
import org.zkoss.zkplus.databind.TypeConverter;

public class BooleanReverseConverter implements TypeConverter {

	@Override
	public Object coerceToBean(final Object val, final Component component) {
		return null;
	}

	@Override
	public Object coerceToUi(final Object val, final Component component) {
		Boolean result = false;
		if (val != null && val instanceof Boolean) {
			result = !((Boolean) val);
		}
		return result;
	}

}
