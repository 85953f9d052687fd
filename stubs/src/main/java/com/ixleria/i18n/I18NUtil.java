// Stand-in for the maker's framework class com.ixleria.i18n.I18NUtil (not served by any registry): only the members this project calls.
package com.ixleria.i18n;

import com.ixleria.server.web.WebConstants;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resolves a message key in the project's "messages" bundle, then in the framework's own
 * "ixleria-framework" bundle. A key that neither holds is returned as it is.
 */
public final class I18NUtil {

    private static final String[] BUNDLES = { "messages", "ixleria-framework" };

    /** The JVM's default locale is never used as a fallback, so a lookup ends at the base bundle. */
    private static final ResourceBundle.Control CONTROL =
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    private I18NUtil() {
    }

    public static String getLocalizedMessage(String msgKey, Object... args) {
        return getLocalizedMessage(WebConstants.SELECTED_LOCALE, msgKey, args);
    }

    public static String getLocalizedMessage(Locale locale, String msgKey) {
        return getLocalizedMessage(locale, msgKey, new Object[0]);
    }

    public static String getLocalizedMessage(Locale locale, String msgKey, Object... args) {
        if (msgKey == null) {
            return null;
        }
        if (locale == null) {
            locale = WebConstants.SELECTED_LOCALE;
        }
        String text = find(locale, msgKey);
        if (text == null) {
            return msgKey;
        }
        if (args != null && args.length > 0) {
            try {
                return new MessageFormat(text, locale).format(args);
            } catch (IllegalArgumentException badPattern) {
                return text;
            }
        }
        return text;
    }

    private static String find(Locale locale, String msgKey) {
        for (String baseName : BUNDLES) {
            try {
                ResourceBundle bundle = ResourceBundle.getBundle(baseName, locale, I18NUtil.class.getClassLoader(), CONTROL);
                if (bundle.containsKey(msgKey)) {
                    return bundle.getString(msgKey);
                }
            } catch (MissingResourceException noBundle) {
                // this bundle is absent; try the next one
            }
        }
        return null;
    }
}
