// Stand-in for the maker's framework class com.ixleria.common.Utility (not served by any registry): only the members this project calls.
package com.ixleria.common;

import com.ixleria.i18n.I18NUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/** Static helpers: message lookup, stack trace text and request parameters. */
public final class Utility {

    private Utility() {
    }

    /** Resolves a message key with MessageFormat arguments through I18NUtil. */
    public static String getMessage(String key, Object... args) {
        return I18NUtil.getLocalizedMessage(key, args);
    }

    public static String getStackTrace(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter text = new StringWriter();
        try (PrintWriter out = new PrintWriter(text)) {
            t.printStackTrace(out);
        }
        return text.toString();
    }

    /** The first value of the named request parameter, or null when it is absent. */
    public static String getUrlParameter(Map<String, String[]> parameterMap, String name) {
        if (parameterMap == null) {
            return null;
        }
        String[] values = parameterMap.get(name);
        return (values == null || values.length == 0) ? null : values[0];
    }
}
