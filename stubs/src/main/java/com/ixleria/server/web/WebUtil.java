// Stand-in for the maker's framework class com.ixleria.server.web.WebUtil (not served by any registry): only the members this project calls.
package com.ixleria.server.web;

import com.ixleria.i18n.I18NUtil;

import org.zkoss.zul.Messagebox;

/**
 * Information and error message boxes. An empty or null title gives the application's default
 * title. The boolean the project passes to showInfobox and showErrorbox is always false and its
 * meaning is not visible from the callers, so it changes nothing here.
 */
public final class WebUtil {

    private WebUtil() {
    }

    public static void showInfobox(String message, String title, boolean flag) {
        Messagebox.show(message, titleOrDefault(title), Messagebox.OK, Messagebox.INFORMATION);
    }

    public static void showErrorbox(String message, String title, boolean flag) {
        Messagebox.show(message, titleOrDefault(title), Messagebox.OK, Messagebox.ERROR);
    }

    /**
     * Shows the text of the message key; the title is a key too, or empty.
     */
    public static void showErrorBox(String messageKey, String titleKey) {
        String title = titleKey == null || titleKey.isEmpty() ? null : I18NUtil.getLocalizedMessage(titleKey);
        Messagebox.show(I18NUtil.getLocalizedMessage(messageKey), title, Messagebox.OK, Messagebox.ERROR);
    }

    private static String titleOrDefault(String title) {
        return title == null || title.isEmpty() ? null : title;
    }
}
