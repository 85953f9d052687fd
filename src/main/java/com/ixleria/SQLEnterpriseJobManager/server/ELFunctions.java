/*
 * Static helpers for view expressions. They build relative image paths from an icon name and an
 * optional size, look up localized labels and messages through I18NUtil, read public static fields
 * by qualified name, and return a few fixed strings. Overloads without a Locale pass
 * WebConstants.SELECTED_LOCALE on to the Locale overloads or to I18NUtil. The upper and lower case
 * variants apply that same locale's case rules to the text they look up.
 */
package com.ixleria.SQLEnterpriseJobManager.server;

import com.ixleria.i18n.I18NUtil;
import com.ixleria.server.web.WebConstants;

import java.util.Locale;

public class ELFunctions {

    public enum IconSize {
        SMALL("small", "16x16"),
        MEDIUM("medium", "24x24"),
        LARGE("large", "32x32"),
        XL("xl", "48x48");

        IconSize(String value, String pixelValue) {
            stringValue = value;
            this.pixelValue = pixelValue;
        }

        public String getStringValue() {
            return stringValue;
        }

        public String getPixelValue() {
            return pixelValue;
        }

        private String stringValue;
        private String pixelValue;

        /**
         * Matches the exact, case-sensitive lower-case name; an unknown or null value returns null
         * rather than throwing.
         */
        static IconSize fromString(String value) {
            for (IconSize icon : values()) {
                if (icon.stringValue.equals(value)) {
                    return icon;
                }
            }
            return null;
        }
    }

    /**
     * For example, iconName save with size medium gives images/save-24x24.png, and a size with no
     * matching IconSize throws IllegalArgumentException.
     */
    public static String getImageURL(String iconName, String iconSize) {

        IconSize icon = IconSize.fromString(iconSize);
        if (icon == null) {
            throw new IllegalArgumentException("Invalid icon size, must be: small, medium, or large");
        }

        StringBuilder sb = new StringBuilder();
        sb.append("images").append("/").append(iconName).append("-");
        sb.append(icon.getPixelValue()).append(".png");
        return sb.toString();
    }

    public static String getImageURLWithoutSize(String iconName) {
        StringBuilder sb = new StringBuilder();
        sb.append("images").append("/").append(iconName).append(".png");
        return sb.toString();
    }

    public static String getSVGImageURL(String iconName) {
        StringBuilder sb = new StringBuilder();
        sb.append("images").append("/").append(iconName).append(".svg");
        return sb.toString();
    }

    /**
     * For example, save gives ~./SQLEnterpriseJobManager/images/save.png, while the two methods
     * above give images/save.png and images/save.svg.
     */
    public static String getImageURLForDashboard(String iconName) {
        StringBuilder sb = new StringBuilder();
        sb.append("~./SQLEnterpriseJobManager/images").append("/").append(iconName).append(".png");
        return sb.toString();
    }


    public static String getLabel(String resourceKey) {
        return getLabel(WebConstants.SELECTED_LOCALE, resourceKey);
    }

    public static String getUpperCaseLabel(String resourceKey) {
        return getUpperCaseLabel(WebConstants.SELECTED_LOCALE, resourceKey);
    }

    public static String getLowerCaseLabel(String resourceKey) {
        return getLowerCaseLabel(WebConstants.SELECTED_LOCALE, resourceKey);
    }

    public static String getLabelWithParams(String resourceKey, Object... params) {
        return getLabelWithParams(WebConstants.SELECTED_LOCALE, resourceKey, params);
    }

    public static String getLabelWithParams(String resourceKey, String[] params) {
        // The cast passes each string as its own message parameter to the varargs overload.
        return getLabelWithParams(WebConstants.SELECTED_LOCALE, resourceKey, (Object[]) params);
    }

    public static String getMessage(String resourceKey) {
        return getMessage(WebConstants.SELECTED_LOCALE, resourceKey);
    }

    /**
     * Case mapping uses the same selected locale as the lookup.
     */
    public static String getUpperCaseMessage(String resourceKey) {
        return getMessage(WebConstants.SELECTED_LOCALE, resourceKey).toUpperCase(WebConstants.SELECTED_LOCALE);
    }

    public static String getUpperCaseMessageWithParams(String resourceKey, Object... params) {
        return getMessageWithParams(WebConstants.SELECTED_LOCALE, resourceKey, params).toUpperCase(WebConstants.SELECTED_LOCALE);
    }

    public static String getLabel(Locale selectedLocale, String resourceKey) {
        return I18NUtil.getLocalizedMessage(selectedLocale, resourceKey);
    }


    public static String getUpperCaseLabel(Locale selectedLocale, String resourceKey) {
        return I18NUtil.getLocalizedMessage(selectedLocale, resourceKey).toUpperCase(selectedLocale);
    }

    public static String getLowerCaseLabel(Locale selectedLocale, String resourceKey) {
        return I18NUtil.getLocalizedMessage(selectedLocale, resourceKey).toLowerCase(selectedLocale);
    }

    public static String getLabelWithParams(Locale selectedLocale, String resourceKey, Object... params) {
        return I18NUtil.getLocalizedMessage(selectedLocale, resourceKey, params);
    }

    public static String getMessage(Locale selectedLocale, String resourceKey) {
        return I18NUtil.getLocalizedMessage(selectedLocale, resourceKey);
    }

    public static String getMessageWithParams(String resourceKey, Object... params) {
        return I18NUtil.getLocalizedMessage(WebConstants.SELECTED_LOCALE, resourceKey, params);
    }

    public static String getMessageWithParams(Locale selectedlocale, String resourceKey, Object... params) {
        return I18NUtil.getLocalizedMessage(selectedlocale, resourceKey, params);
    }

    /**
     * Splits at the last dot, so com.example.Holder.NAME loads class com.example.Holder and reads
     * its public field NAME. The read uses a null target, which works only for static fields.
     */
    public static Object getStaticField(String field) {
        try {
            // Without any dot, lastIndexOf gives -1, and substring(0, -1) throws
            // StringIndexOutOfBoundsException, which the first catch rethrows unchanged.
            int dot = field.lastIndexOf(".");
            String fieldName = field.substring(dot + 1, field.length());
            String className = field.substring(0, dot);
            Class<?> clazz = Class.forName(className);
            Object r = clazz.getField(fieldName).get(null);
            return r;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns fixed text containing an HTML entity, which shows as a symbol only if the output is
     * not escaped.
     */
    public static String vendorCopyrightString() {
        return "&copy; Copyright 2014 Example Software Ltd., All Rights Reserved";
    }

    /**
     * Looks up the product name label in the selected locale.
     */
    public static String productHeaderString() {
        return getLabel("Labels.UI.product-name");
    }

    public static String browserVersionContentString() {
        return "IE=9";
    }
}
