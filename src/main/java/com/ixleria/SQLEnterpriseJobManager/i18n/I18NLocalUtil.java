/*
 * Looks up a message key in the locale's "messages" bundle and formats it with the given
 * arguments. When the key is null or the bundle lacks it, I18NUtil's common messages answer
 * instead.
 */
package com.ixleria.SQLEnterpriseJobManager.i18n;

import com.ixleria.i18n.I18NUtil;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18NLocalUtil {
	private static final String SJM_MESSAGES = "messages";
	public static String getLocalizedMessage(Locale locale, String msgKey, Object...varargs) {
		String msg = null;
		if (msgKey != null) {
			ResourceBundle bundle = getResourceBundle(locale);
			if (bundle != null) {
				try {
					Object obj = bundle.getObject(msgKey);
					msg = obj.toString();
				}
				catch (MissingResourceException ex) {
					// key not in the local bundle, fall back below
				}
			}
		}
		if (msg == null) {
			// Falls back to the common messages
			return I18NUtil.getLocalizedMessage(msgKey, varargs);
		}
		// Formatting runs only when arguments are passed, so a message with no arguments comes
		// back exactly as stored, braces and quotes included. With arguments, "Found {0} jobs" and
		// 3 gives "Found 3 jobs".
		if (varargs.length > 0) {
			MessageFormat msgFormat = new MessageFormat(msg, locale);
			msg = msgFormat.format(varargs);
		}
		return msg;
	}
	private static ResourceBundle getResourceBundle(Locale locale) {
		return ResourceBundle.getBundle(SJM_MESSAGES, locale);
	}
}
