package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import lombok.NonNull;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.Converter;
import org.zkoss.zk.ui.Component;

/**
 * @description Remote job alert severity converter is a ZK Binding converter with the bean to UI conversion
 * converting a remote job alert severity to its zero-padded key followed by its localized label.
 * 
 */
public class RemoteJobAlertSeverityConverter implements Converter<String, RemoteJobAlertSeverity, Component>
{
    /**
     * One-way conversion: the display text is never parsed back into a severity.
     */
    @Override
    public RemoteJobAlertSeverity coerceToBean( String s, Component component, BindContext bindContext )
    {
        return null;
    }

    /**
     * %03d pads the key to at least three digits. Key 7 shows as "007 - label" and key 1234 as
     * "1234 - label". The key must be an integer type, or the format call throws.
     */
    @Override
    public String coerceToUi( @NonNull RemoteJobAlertSeverity remoteJobAlertSeverity, @NonNull Component component, @NonNull BindContext bindContext )
    {
        return String.format("%03d - %s", remoteJobAlertSeverity.getKey(), ELFunctions.getLabel(remoteJobAlertSeverity.getI18nKey()));
    }
}
