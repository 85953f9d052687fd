/*
 * Binding converter that shows the negation of a Boolean, so true displays as false; null or
 * non-Boolean values show false, and coerceToBean always returns null.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist;

import org.zkoss.zk.ui.Component;
import org.zkoss.zkplus.databind.TypeConverter;

public class BooleanReverseConverter implements TypeConverter {
    
	@Override
	public Object coerceToBean(Object obj, Component comp) {
		 return null;
	}

	@Override
	public Object coerceToUi(Object obj, Component comp) {
	    if(obj != null && obj instanceof Boolean){
	    	return !((boolean)obj);
	    }
	    
        return false;
	}
}
