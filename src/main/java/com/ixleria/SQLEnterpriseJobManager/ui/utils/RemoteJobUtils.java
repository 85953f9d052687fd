/*
 * Drops remote job alerts whose status is DELETED from lists and looks up list entries by the
 * string form of their value.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlert;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

public final class RemoteJobUtils
{
    private static Predicate<RemoteJobAlert> remoteJobAlertPredicate = new Predicate<RemoteJobAlert>()
    {
        @Override
        public boolean apply( RemoteJobAlert remoteJobAlert )
        {
            return (!remoteJobAlert.getStatus().equals(DBStatus.DELETED));
        }
    };

    private RemoteJobUtils()
    { }

    public static List<RemoteJobAlert> getFilteredRemoteJobAlerts( @NonNull List<RemoteJobAlert> remoteJobAlerts )
    {
        // Collections2.filter returns a view backed by the input list; the LinkedList copy keeps
        // the result fixed when the input changes later.
        Collection<RemoteJobAlert> collection = Collections2.filter(remoteJobAlerts, remoteJobAlertPredicate);
        return new LinkedList<>(collection);
    }

    public static <T extends Object, E extends Object> Map.Entry<T, E> getEntryByValue( List<Map.Entry<T, E>> list, E value )
    {
        for (Map.Entry<T, E> entry : list) {
            // Values are matched as strings, e.g. a value of 7 matches an entry holding "7", and
            // null matches a null value; the first match is returned, null if none.
            if (String.valueOf(value).equals(String.valueOf(entry.getValue()))) {
                return entry;
            }
        }
        return null;
    }
}
