// Part of the core service stand-in (not the real service): its users, sessions and preferences.
package standin.coreservice;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The store's part for accounts: users, the token of each sign-in, and each user's preferences by
 * product. It starts with one user, the initial administrator from the settings.
 */
public final class Accounts {

    /** Roles, as the role claim's Resource names them. */
    public static final String ADMIN = "Admin";
    public static final String USER = "User";
    public static final String READ_ONLY = "ReadOnly";

    /** A user account. */
    public static final class User {

        private final int id;
        private String name;
        private String email;
        private boolean active;
        private String role;
        private String password;

        User(int id, String name, String email, boolean active, String role, String password) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.active = active;
            this.role = role;
            this.password = password;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    private record PreferenceKey(int productId, int userId, String key) {
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<PreferenceKey, String> preferences = new HashMap<>();
    private int lastUserId;

    Accounts(String adminName, String adminPassword) {
        addUser(adminName, "", true, ADMIN, adminPassword);
    }

    public synchronized User addUser(String name, String email, boolean active, String role, String password) {
        User user = new User(++lastUserId, name, email, active, role, password);
        users.put(user.getId(), user);
        return user;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** The user of this name, without regard to case, or null. */
    public synchronized User userNamed(String name) {
        for (User user : users.values()) {
            if (user.getName().equalsIgnoreCase(name)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User removeUser(int id) {
        sessions.values().removeIf(userId -> userId == id);
        return users.remove(id);
    }

    /** The active user with this name and password, or null. */
    public synchronized User checkPassword(String name, String password) {
        User user = userNamed(name);
        return user != null && user.isActive() && Objects.equals(user.getPassword(), password) ? user : null;
    }

    /** A fresh random token for a session of this user. */
    public synchronized String openSession(User user) {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        sessions.put(token, user.getId());
        return token;
    }

    /** The active user whose session this token is, or null. */
    public synchronized User sessionUser(String token) {
        Integer id = token == null ? null : sessions.get(token.trim());
        User user = id == null ? null : users.get(id);
        return user != null && user.isActive() ? user : null;
    }

    /** The stored value, or null when none is stored. */
    public synchronized String preference(int productId, int userId, String key) {
        return preferences.get(new PreferenceKey(productId, userId, key));
    }

    public synchronized void setPreference(int productId, int userId, String key, String value) {
        preferences.put(new PreferenceKey(productId, userId, key), value);
    }
}
