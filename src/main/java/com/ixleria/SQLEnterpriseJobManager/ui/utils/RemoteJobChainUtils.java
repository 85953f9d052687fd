/*
 * Drops deleted job chain alerts from lists and finds list entries by the string form of their
 * value.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainAlert;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

public final class RemoteJobChainUtils
{
    private static Predicate<JobChainAlert> jobChainAlertPredicate = new Predicate<JobChainAlert>()
    {
        @Override
        public boolean apply( JobChainAlert jobChainAlert )
        {
            return (!jobChainAlert.getStatus().equals(DBStatus.DELETED));
        }
    };

    private RemoteJobChainUtils()
    { }

    public static List<JobChainAlert> getFilteredJobChainAlerts( @NonNull List<JobChainAlert> jobChainAlerts )
    {
        // The filter is a live view of the input, so it is copied into a new list that later input
        // changes won't reach.
        Collection<JobChainAlert> collection = Collections2.filter(jobChainAlerts, jobChainAlertPredicate);
        return new LinkedList<>(collection);
    }

    public static <T extends Object, E extends Object> Map.Entry<T, E> getEntryByValue( List<Map.Entry<T, E>> list, E value )
    {
        for (Map.Entry<T, E> entry : list) {
            // Values are compared through String.valueOf, so integer 5 matches "5" and null
            // matches a null value; the first match is returned, else null.
            if (String.valueOf(value).equals(String.valueOf(entry.getValue()))) {
                return entry;
            }
        }
        return null;
    }
}
