package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import lombok.NonNull;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.Converter;
import org.zkoss.zk.ui.Component;

/**
 * @description I18N key to label converter is a ZK Bindings converter with the bean to ui conversion converting
 * a specified string key to its corresponding localized label text.
 * 
 */
public class I18NKeyToLabelBindingConverter implements Converter<String, String, Component>
{
    /**
     * The converter only works one way: a value typed in the UI is never turned back into a key,
     * so any bound bean property receives null.
     */
    @Override
    public String coerceToBean(@NonNull String value, @NonNull Component component, @NonNull BindContext bindContext)
    {
        return null;
    }

    /**
     * The key is looked up as given, so it must be a full label key.
     */
    @Override
    public String coerceToUi( @NonNull String value, @NonNull Component component, @NonNull BindContext bindContext )
    {
        return ELFunctions.getLabel(value);
    }
}
