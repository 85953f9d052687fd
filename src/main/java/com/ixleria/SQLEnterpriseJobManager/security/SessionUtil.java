/*
 * Static helpers over the current ZK session and the Spring Security context, so they work only on
 * a thread that has both. getUserSessionSettings is the hub: it finds or creates the settings
 * object in the ZK session and keeps its user in step with the authenticated principal. The
 * current-user, role and user-data helpers all go through it. Preferences are read through session
 * user data first; the preferences service is consulted only for missing keys, and its answers are
 * cached back into the session. Writes update the session first and then the service.
 */
package com.ixleria.SQLEnterpriseJobManager.security;

import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.core.user.User;
import com.ixleria.cwf.model.Product;
import com.ixleria.server.ServerFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.ServerProperties;
import com.ixleria.server.web.session.UserSessionSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.springframework.security.context.SecurityContextHolder;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

public class SessionUtil {

    protected static final mazz.i18n.Logger logger = mazz.i18n.LoggerFactory
            .getLogger(SessionUtil.class);

    /**
     * If the authenticated principal is not a User, the user stays null and new settings are
     * created without loading preferences.
     */
    public static UserSessionSettings getUserSessionSettings() {
        Object principal = SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal();
        User user = null;
        if (principal instanceof User) {
            user = (User) principal;
        }
        Session session = Sessions.getCurrent();
        UserSessionSettings settings = (UserSessionSettings) session
                .getAttribute("userSessionSettings");
        if (settings == null || settings.getUser() == null) {
            // createUserSessionSettings stores the settings in the session before the preference
            // load, so nested getUserSessionSettings calls made during that load find them instead
            // of creating them again.
            settings = createUserSessionSettings(user);
            if (user != null) {
                loadAllMappedPreferences();
            }
        } else {
            // When a different user has authenticated in the same session, only the user is
            // swapped; the rest of the cached settings object, including its user data, is kept.
            if (!settings.getUser().equals(user)) {
                settings.setUser(user);
            }
        }
        return settings;
    }

    /**
     * Reads the separate ejmUserSessionSettings attribute, which nothing in this class sets; it
     * has to be in the session before this call.
     */
    public static TimeZone getTimeZone() {
        Session session = Sessions.getCurrent();
        EJMUserSessionSettings settings = (EJMUserSessionSettings) session
                .getAttribute("ejmUserSessionSettings");
        return settings.getTimeZone();
    }

    /**
     * Replaces any settings already stored under userSessionSettings.
     */
    public static UserSessionSettings createUserSessionSettings(User user) {
        UserSessionSettings settings = new UserSessionSettings();
        settings.setUser(user);
        settings.setSelectedLocale(getSelectedLocale());
        Session session = Sessions.getCurrent();
        session.setAttribute("userSessionSettings", settings);
        return settings;
    }

    /**
     * A user counts as logged in only when one is resolved and its account is enabled.
     */
    public static Boolean isLoggedIn() {
        User user = getCurrentUser();
        return (user != null) && user.isEnabled();
    }

    /**
     * True when the user is a core admin or an admin of the current product, matched by product
     * name and instance name.
     */
    public static Boolean isAdministrator() {
        Boolean flag = false;
        User currentUser = getCurrentUser();
        Product currentProduct = WebUtil.getCurrentProduct();
        if (currentUser.isCoreAdmin()
                || currentUser.isProductAdmin(currentProduct.getName(),
                        currentProduct.getInstanceName())) {
            flag = true;
        }
        logger.debug("SessionUtil.java -  isAdministrator - Value of currentUser : " + currentUser);
        logger.debug("SessionUtil.java -  isAdministrator - Value of currentProduct : " + currentProduct);
        logger.debug("SessionUtil.java -  isAdministrator - Value of currentUser.isCoreAdmin() : "+ currentUser.isCoreAdmin());
        logger.debug("SessionUtil.java -  isAdministrator - Value of currentUser.isProductAdmin : "+ currentUser.isProductAdmin(currentProduct.getName(), currentProduct.getInstanceName()));
        logger.debug("SessionUtil.java -  isAdministrator - Value of flag : " + flag);

        return flag;
    }
    
    /**
     * Read-only means the user is a guest of the current product; core-admin status is only
     * logged, not consulted.
     */
    public static Boolean isReadOnly() {
        Boolean flag = false;
        User currentUser = getCurrentUser();
        Product currentProduct = WebUtil.getCurrentProduct();

        if (currentUser.isProductGuest(currentProduct.getName(),
                        currentProduct.getInstanceName())) {
            flag = true;
        }
        
        logger.debug("SessionUtil.java -  isReadOnly - Value of currentUser : " + currentUser);
        logger.debug("SessionUtil.java -  isReadOnly - Value of currentProduct : " + currentProduct);
        logger.debug("SessionUtil.java -  isReadOnly - Value of currentUser.isCoreAdmin() : "+ currentUser.isCoreAdmin());
        logger.debug("SessionUtil.java -  isReadOnly - Value of flag : " + flag);

        return flag;
    }
    

    public static User getCurrentUser() {
        User user = getUserSessionSettings().getUser();
        return user;
    }

    public static String getCurrentUsername() {
        User user = getCurrentUser();
        return user == null ? "" : user.getUsername();
    }

    public static String getWelcomeUserString() {
        User user = getCurrentUser();
        return user == null ? "" : ELFunctions.getLabelWithParams(
                "Labels.UI.welcome-back-user", user.getUsername());
    }
    
    /**
     * Always English; neither the request nor the user affects the locale.
     */
    public static Locale getSelectedLocale(){
        
        return Locale.ENGLISH;
    }

    public static String getDataForCurrentUser(String key) {
        return getUserSessionSettings().getUserData(key);
    }

    public static void setCurrentUserData(String key, String value) {
        getUserSessionSettings().setUserData(key, value);
    }

    public static void setCurrentUserData(Map<String, String> allUserData) {
        getUserSessionSettings().setCurrentUserData(allUserData);
    }

    /**
     * A key stored with a null value counts as absent, so getUserPreference will query the service
     * again for it.
     */
    public static boolean userDataContains(String key) {
        return getUserSessionSettings().getUserData(key) != null;
    }

    public static Integer getPageAutoRefresh() {
        ServerProperties props;

        try {
            props = ServerFacade.getServerProperties();
        } catch (IOException ex) {
            // Only an IOException falls back; any other exception propagates to the caller.
            return 3600; // one hour
        }

        return props.getPageAutoRefresh();
    }

    /**
     * Maps of preference key to default value that are loaded into each new session for a known
     * user.
     */
    private static final List<Map<String, String>> USER_PREFERENCE_MAP_LIST;
    /**
     * In seconds, since ZK's setMaxInactiveInterval takes seconds; used for the -2 case of
     * setupTimeout.
     */
    private static final int DEFAULT_TIMEOUT = 1800;
    static {
        USER_PREFERENCE_MAP_LIST = new ArrayList<Map<String, String>>();
        USER_PREFERENCE_MAP_LIST.add(CommonUserPreferenceMap.COMMON_PREFERENCE_MAP);
    }

    /**
     * Returns null when the preference is neither in the session nor returned by the service.
     */
    public static String getCurrentUserPreference(String userPreferenceKey) {
        return getUserPreference(userPreferenceKey, null);
    }

    /**
     * The first read of a key asks the service and caches the answer, or the default, in session
     * user data, so later reads skip the service. A service failure is logged and the default is
     * cached, so that key is not retried in this session. For example, with the key absent, the
     * service returning null and a default of "10", "10" is cached and returned. A null default
     * caches null, which userDataContains treats as absent.
     */
    public static String getUserPreference(String userPreferenceKey, String defaultValue) {
        String data = defaultValue;
        if (!SessionUtil.userDataContains(userPreferenceKey)) {
            try {
                // Try to load the user preference
                String value = ServiceFacade.INSTANCE.getPreferencesService().getDefaultUserPreference(
                        SessionUtil.getCurrentUser(), userPreferenceKey);
                if (value != null) {
                    data = value;
                }
            } catch (Exception e) {
                // An error ocurred while trying to load the preference
                logger.error("Errors.failed-to-load-user-preference",
                        userPreferenceKey);
            }
            // set the current user preference to the session
            SessionUtil.setCurrentUserData(userPreferenceKey, data);
        } else {
            data = SessionUtil.getDataForCurrentUser(userPreferenceKey);
        }
        return data;
    }
    
    /**
     * A null value gives 0. An unparsable one falls back to parsing defaultValue, and if that also
     * fails the result is 0. For example, a stored "abc" with default "25" gives 25; with default
     * "x" it gives 0.
     */
    public static Integer getIntegerUserPreference(String userPreferenceKey, String defaultValue) {
        Integer data = 0;
        String value = getUserPreference(userPreferenceKey, defaultValue);
        try {
            if ( value != null ) {
                data = Integer.parseInt(value);
            }
        } catch(NumberFormatException nfe) {
            logger.error("Errors.failed-to-load-user-preference",
                    userPreferenceKey);
            try {
                data = Integer.parseInt(defaultValue);
            } catch(NumberFormatException rnfe) {
                // Don't do anything, just return 0
            }
        }
        return data;
    }
    
    /**
     * Allows the user to set their own preferences
     * 
     * @param : userPreferenceKey = user preference key (coming from UserPreferences interface
     * @param : userPreferenceValue = user preference value
     */
    public static void setCurrentUserPreference(String userPreferenceKey, String userPreferenceValue) {
        // set the current user preference to the session
        SessionUtil.setCurrentUserData(userPreferenceKey.toString(), userPreferenceValue);
        // The session already holds the new value, so it takes effect for this session even if
        // saving fails; that failure is only logged.
        try {
            // update user preferences in the database
            ServiceFacade.INSTANCE.getPreferencesService().updateUserPreference(
                    SessionUtil.getCurrentUser(), userPreferenceKey, userPreferenceValue);
        } catch (Exception e) {
            logger.error("Labels.failed-to-save-user-preference",
                    userPreferenceKey, userPreferenceValue);
        }
    }

    /**
     * Load all the user preferences
     */
    public static void loadAllMappedPreferences() {
        // Called when new settings are created for a known user.
        loadUserPreferences(USER_PREFERENCE_MAP_LIST);
    }

    /**
     * Load the user preferences
     * 
     * @param prefList
     *            : - The list of preferences to be loaded
     */
    public static void loadUserPreferences(final List<Map<String, String>> prefList) {
        // Keys from all the maps are merged, so the service is called once for all keys missing
        // from the session. Values it returns overwrite the defaults just seeded. On failure,
        // every entry of every map is written as its default, not only the missing keys.
        Set<String> loadDataSet = new HashSet<String>();
        for (Map<String, String> loadMap : prefList) {
            loadDataSet.addAll(loadPreferences(loadMap));
        }

        try {
            for (Map.Entry<String, String> tmp : ServiceFacade.INSTANCE.getPreferencesService()
                    .getDefaultUserPreferences(SessionUtil.getCurrentUser(), loadDataSet)
                    .entrySet()) {
                setCurrentUserData(tmp.getKey(), tmp.getValue());

            }
        } catch (Exception e) {
            logger.error("Errors.failed-to-load-user-preferences-for-user",
                    getCurrentUser().getUsername());
            for (Map<String, String> tmp : prefList) {
                for (Map.Entry<String, String> tmpMap : tmp.entrySet()) {
                    setCurrentUserData(tmpMap.getKey(), tmpMap.getValue());
                }
            }
        }
    }

    /**
     * Load the user preferences
     * 
     * @param prefMap
     *            : - The map of preferences to be loaded
     */
    public static void loadUserPreferences(Map<String, String> prefMap) {

        // Same flow as the list version, for a single map.
        Set<String> loadDataSet = loadPreferences(prefMap);

        try {
            for (Map.Entry<String, String> tmp : ServiceFacade.INSTANCE.getPreferencesService()
                    .getDefaultUserPreferences(SessionUtil.getCurrentUser(), loadDataSet)
                    .entrySet()) {
                setCurrentUserData(tmp.getKey(), tmp.getValue());

            }
        } catch (Exception e) {
            logger.error("Errors.failed-to-load-user-preferences-for-user",
                    getCurrentUser().getUsername());
            for (Map.Entry<String, String> tmpMap : prefMap.entrySet()) {
                setCurrentUserData(tmpMap.getKey(), tmpMap.getValue());
            }
        }

    }

    /**
     * For example, given {a=10, b=7} with a already in the session, b is set to 7 and {b} is
     * returned, so only b is then fetched from the service.
     */
    protected static Set<String> loadPreferences(Map<String, String> prefMap) {
        
        Set<String> fetchDataKeySet = new HashSet<String>();

        for (Map.Entry<String, String> tmp : prefMap.entrySet()) {
            if (!SessionUtil.userDataContains(tmp.getKey())) {
                SessionUtil.setCurrentUserData(tmp.getKey(), tmp.getValue());

                fetchDataKeySet.add(tmp.getKey());
            }
        }
        return fetchDataKeySet;
    }
    
    /*** ZK specifics for session expiration **/
    public static void setupTimeout(Session session,int timeout) {
        // With DEFAULT_TIMEOUT at 1800, -2 gives a half-hour idle limit; any other value,
        // including other negatives, is passed to ZK unchanged.
        if (timeout == -2) {
            // set to default
            session.setMaxInactiveInterval(DEFAULT_TIMEOUT);
        } else if (timeout == -1) {
            // session timeout is never expire
            session.setMaxInactiveInterval(-1);
        } else {
            // use the given timeout
            session.setMaxInactiveInterval(timeout);
        }
        
    }
}
