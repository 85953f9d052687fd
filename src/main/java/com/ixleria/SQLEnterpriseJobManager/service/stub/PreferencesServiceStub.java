/*
 * Holds preferences in an in-memory map owned by each stub instance. Every user shares that map,
 * because the User arguments are never read.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.PreferencesService;
import com.ixleria.core.user.User;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Implements interface {@link PreferencesService} in 'stub' manner. */
public class PreferencesServiceStub implements PreferencesService {

    /**
     * 1800 seconds, which is 30 minutes, returned by getTimeOut for any user.
     */
    private static final int DEFAULT_TIMEOUT_SEC = 1800;

    /**
     * Package-private store per instance; the constructor seeds the items-per-page key with "10".
     */
    Map<String,String> localMap = new HashMap<String, String>();

    public PreferencesServiceStub() {
          localMap.put("sql-elements-common-items-per-page-key", "10");
    }

    @Override
    public Map<String, String> getDefaultUserPreferences(User user, Set<String> preferences_names) throws ServiceException {

        // Each requested name missing from the map is added with an empty string, so the map grows
        // with new names; a null set throws NullPointerException.
        for(String key : preferences_names) {
            if (!localMap.containsKey(key))
                localMap.put(key, "");
        }

        // Returns a copy of all stored entries, not only the requested ones, so changes to the
        // result do not reach localMap.
        return new HashMap<String, String>(localMap);
    }

    @Override
    public String getDefaultUserPreference(User user, String preferenceName) throws ServiceException {
        // An empty set adds nothing, so an unknown preferenceName yields null, not an empty
        // string.
        Map <String, String> map = getDefaultUserPreferences(user,new LinkedHashSet<String>());

        return map.get(preferenceName);
    }

    @Override
    public void updateUserPreference(User user, String preferenceName, String preferenceValue) throws ServiceException {
        localMap.put(preferenceName, preferenceValue);
    }

    @Override
    public int getTimeOut(User user) throws ServiceException {
        return DEFAULT_TIMEOUT_SEC;
    }

    /**
     * The value is not stored, so getTimeOut keeps returning 1800.
     */
    @Override
    public void setTimeOut(User user, int value) throws ServiceException {
    }
}
