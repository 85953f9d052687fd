// Stand-in for the maker's framework class com.ixleria.server.web.DashboardUtils (not served by any registry): only the members this project calls, plus the read side the stand-in widget base uses.
package com.ixleria.server.web;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Widget settings per dashboard view, kept for the life of the web application. A widget composed again on the
 * same view starts from the settings saved last.
 */
public final class DashboardUtils {

	private static final Map<String, Map<String, String>> SETTINGS = new ConcurrentHashMap<>();

	private DashboardUtils() {
	}

	public static void updateWidgetSettings(int viewId, int widgetId, Map<String, String> settings) {
		SETTINGS.put(key(viewId, widgetId), new HashMap<>(settings));
	}

	/** A copy of the settings saved last, or null when none were. */
	public static Map<String, String> getWidgetSettings(int viewId, int widgetId) {
		Map<String, String> settings = SETTINGS.get(key(viewId, widgetId));
		return settings == null ? null : new HashMap<>(settings);
	}

	private static String key(int viewId, int widgetId) {
		return viewId + ":" + widgetId;
	}
}
