/*
 * Forwards user preference reads and writes to the shared RestClientFacade singleton and keeps no
 * local state or cache. The session timeout is stored as an ordinary string preference under
 * SESSION_TIMEOUT: setTimeOut writes it, and getTimeOut reads it back and parses it.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.PreferencesService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;
import com.ixleria.core.user.User;

import java.util.Map;
import java.util.Set;

public class PreferencesServiceRest implements PreferencesService {

    /**
     * getTimeOut and setTimeOut both use this key, so they read and write the same stored value.
     */
    private static final String SESSION_TIMEOUT = "sql-job-manager-job-session-timeout";
    
    public PreferencesServiceRest() {
        
    }

    @Override
    public Map<String, String> getDefaultUserPreferences(User user, Set<String> preferencesSet) throws ServiceException {
        return RestClientFacade.INSTANCE.getDefaultUserPreferences(user, preferencesSet);
    }

    @Override
    public String getDefaultUserPreference(User user, String preferenceKey) throws ServiceException {
        return RestClientFacade.INSTANCE.getDefaultUserPreference(user, preferenceKey);
    }

    @Override
    public void updateUserPreference(User user, String key, String value) throws ServiceException {
        RestClientFacade.INSTANCE.updateUserPreference(user, key, value);        
    }


    @Override
    public int getTimeOut(User user) throws ServiceException {
        try {
            // Any failure returns -2, including a ServiceException from the lookup and a value
            // that is null or not an integer, such as "abc"; a stored "30" returns 30.
            return Integer.parseInt(getDefaultUserPreference(user, SESSION_TIMEOUT));
        } catch (Exception ex){
            return -2;
        }
    }

    @Override
    public void setTimeOut(User user, int timeout) throws ServiceException {
        RestClientFacade.INSTANCE.updateUserPreference(user, SESSION_TIMEOUT, String.valueOf(timeout));
    }

}
