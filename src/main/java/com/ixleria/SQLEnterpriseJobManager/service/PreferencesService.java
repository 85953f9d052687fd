package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.core.user.User;

import java.util.Map;
import java.util.Set;

/**
 * SQLEnterpriseJobManager
 * com.ixleria.SQLEnterpriseJobManager.service
 * <p>
 */
public interface PreferencesService {
    /**
     * Name constant for this service.
     */
    public static final String SERVICE = "PreferencesService";
    /**
     * The -1 and -2 markers are not minute counts. Both lie below MINIMUM_TIMEOUT_VALUE, so no
     * real timeout can equal them.
     */
    public static final int NO_TIMEOUT = -1;
    public static final int DEFAULT_TIMEOUT = -2;
    /**
     * 30 minutes, in the minute unit that getTimeOut and setTimeOut use.
     */
    public static final int DEFAULT_TIMEOUT_VALUE = 30;
    /**
     * Smallest real timeout is 1 minute. Zero is neither a marker nor a valid timeout.
     */
    public static final int MINIMUM_TIMEOUT_VALUE = 1;

    /**
     * Batch form of getDefaultUserPreference. It takes a set of preference names and returns a
     * String-to-String map.
     */
    public Map<String, String> getDefaultUserPreferences(User user, Set<String> defaultPreferences)
    throws ServiceException;

    /**
     * Get Default User Preference
     *
     * @param user           User with preference to get
     * @param preferenceName String name of the default preference
     *
     * @return String preference value
     *
     * @throws ServiceException ProgramError
     */
    public String getDefaultUserPreference(User user, String preferenceName) throws ServiceException;

    /**
     * Update User Preference
     *
     * @param user           User to update preference for
     * @param preferenceName String preference name
     * @param newValue       String new value
     *
     * @throws ServiceException ProgramError
     */
    public void updateUserPreference(User user, String preferenceName, String newValue) throws ServiceException;

    /**
     * @return Get the time out value in minutes
     *
     * @throws ServiceException ProgramError
     */
    public int getTimeOut(User user) throws ServiceException;

    /**
     * Set the timeout value in minutes
     *
     * @param timeOut Time out value set of minutes
     *
     * @throws ServiceException ProgramError
     */
    public void setTimeOut(User user, int timeOut) throws ServiceException;


}
