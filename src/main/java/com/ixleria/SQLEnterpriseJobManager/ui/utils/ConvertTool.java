/*
 * Parses number text into Integer values.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import java.math.BigDecimal;

/**
 * Conversions of display strings to numbers.
 */
public final class ConvertTool {

    private ConvertTool() {
    }

    /**
     * The whole-number part of a decimal string, e.g. "90" and "90.0" give 90; null gives null. Text
     * that is not a number throws NumberFormatException.
     */
    public static Integer toInteger(String value) {
        if (value == null) {
            return null;
        }
        // intValue drops the fraction toward zero, so "-2.7" gives -2, and keeps only the low 32
        // bits of values beyond the int range.
        return new BigDecimal(value.trim()).intValue();
    }
}
