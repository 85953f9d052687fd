/*
 * Static helpers for instance screens: convert a collection interval to seconds, and keep a
 * grooming spinner within 1 to 9999.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.google.common.base.Optional;
import com.ixleria.SQLEnterpriseJobManager.domain.TimeUnit;

import lombok.NonNull;

import org.zkoss.zul.Spinner;

/**
 * @description Instance utility class with general utility methods pertaining to SQL Server Instance UI elements.
 * 
 */
public final class InstanceUtils
{
    private InstanceUtils()
    { }


    /**
     * MINUTES goes through the minutes conversion and every other unit is treated as days, e.g. an
     * interval of 2 with any non-minute unit is converted as 2 days; a null conversion result
     * gives an absent Optional.
     */
    public static Optional<Integer> calculateScheduledSeconds( @NonNull Integer collectionInterval, @NonNull TimeUnit timeUnit )
    {
        Integer scheduledSeconds = null;
        switch (timeUnit) {
            case MINUTES:
                scheduledSeconds = TimeUtil.convertMinutesToSeconds(collectionInterval);
                break;
            default:
                scheduledSeconds = TimeUtil.convertDaysToSeconds(collectionInterval);
        }

        return Optional.fromNullable(scheduledSeconds);
    }

    public static void updateGroomingValue( @NonNull Spinner groomingSpinner )
    {
        Integer grooming = (Integer) groomingSpinner.getValue();
        // Out-of-range values are written back to the spinner, e.g. 0 becomes 1 and 12000 becomes
        // 9999, while values in range are left as they are.
        if (grooming < 1) {
            groomingSpinner.setValue(1);
        }
        else if (grooming > 9999) {
            groomingSpinner.setValue(9999);
        }
    }

    public static void updateGroomingValue( Integer grooming )
    {
        if (grooming < 1) {
            grooming = 1;
        }
        else if (grooming > 9999) {
            grooming = 9999;
        }
    }

}
