/*
 * Builds, once at class load, a mutable map from preference key to default value, with one entry:
 * the common items-per-page key and its default; SessionUtil seeds new sessions from it.
 */
package com.ixleria.SQLEnterpriseJobManager.security;

import java.util.HashMap;
import java.util.Map;

public abstract class CommonUserPreferenceMap {
	public static final Map<String, String> COMMON_PREFERENCE_MAP;
	static {
		COMMON_PREFERENCE_MAP = new HashMap<String, String>();
		COMMON_PREFERENCE_MAP.put(UserPreferences.SQL_ELEMENTS_COMMON_ITEMS_PER_PAGE_KEY, UserPreferences.SQL_ELEMENTS_COMMON_ITEMS_PER_PAGE_DEFAULT);
	}

}
