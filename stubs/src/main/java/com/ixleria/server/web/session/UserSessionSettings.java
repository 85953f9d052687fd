// Stand-in for the maker's framework class com.ixleria.server.web.session.UserSessionSettings (not served by any registry): only the members this project calls.
package com.ixleria.server.web.session;

import com.ixleria.core.user.User;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Per-session settings kept in the session attribute "userSessionSettings": the user, the locale,
 * the active navigation item and a string map of user data (preferences). A null value means the
 * key is not loaded.
 */
public class UserSessionSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private User user;
    private Locale selectedLocale;
    private String activeItem = "";
    private final Map<String, String> userData = new HashMap<>();

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Locale getSelectedLocale() {
        return selectedLocale;
    }

    public void setSelectedLocale(Locale selectedLocale) {
        this.selectedLocale = selectedLocale;
    }

    public String getActiveItem() {
        return activeItem;
    }

    public void setActiveItem(String activeItem) {
        this.activeItem = activeItem;
    }

    public String getUserData(String key) {
        return userData.get(key);
    }

    public void setUserData(String key, String value) {
        userData.put(key, value);
    }

    /** Puts every entry of the given map into the user data. */
    public void setCurrentUserData(Map<String, String> allUserData) {
        if (allUserData != null) {
            userData.putAll(allUserData);
        }
    }
}
