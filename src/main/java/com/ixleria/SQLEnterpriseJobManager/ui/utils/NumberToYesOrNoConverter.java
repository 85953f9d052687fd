package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import lombok.NonNull;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.Converter;
import org.zkoss.zk.ui.Component;

/**
 * @description Number to Yes or No converter will convert the number 1 to Yes and any other number to No. The
 * primary purpose of this is to map runtime configuration of 1 or 0 to the corresponding Yes or No label.
 * 
 */
public class NumberToYesOrNoConverter implements Converter<String, Integer, Component>
{
    /**
     * One-way conversion: the label is never turned back into a number.
     */
    @Override
    public Integer coerceToBean( String s, Component component, BindContext bindContext )
    {
        return null;
    }

    /**
     * Integer == 1 unboxes here, so the comparison is by value. 1 gives the yes label; 0,
     * negatives and any other number give no.
     */
    @Override
    public String coerceToUi( @NonNull Integer integer, @NonNull Component component, @NonNull BindContext bindContext )
    {
        return (integer == 1 ? ELFunctions.getLabel("Sjm.Labels.job-wizard-yes") : ELFunctions.getLabel("Sjm.Labels.job-wizard-no"));
    }
}
