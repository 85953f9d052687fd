/*
 * Converts an image name into an image URL for ZK data binding, always asking for the small
 * variant; binding in the other direction yields null.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import lombok.NonNull;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.Converter;
import org.zkoss.zk.ui.Component;

/**
 * @description Image name to URL converter.
 * 
 */
public class IconURLConverter implements Converter<String, String, Component>
{
    private static final String SMALL = "small";

    @Override
    public String coerceToBean( String s, Component component, BindContext bindContext )
    {
        return null;
    }

    @Override
    public String coerceToUi( @NonNull String src, @NonNull Component component, @NonNull BindContext bindContext )
    {
        // Every icon bound through this converter gets the same fixed size constant.
        return ELFunctions.getImageURL(src, SMALL);
    }
}
