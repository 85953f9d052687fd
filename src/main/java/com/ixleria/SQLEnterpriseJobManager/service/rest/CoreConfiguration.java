/*
 * Static access to server settings. The getters call getSetting, which checks the system
 * properties first and otherwise reads a Properties cache filled lazily by load. load runs once
 * under the class lock and keeps its result for the life of the class, so later edits to the file
 * are not seen. Every getter but getIxleriaCoreServicesBaseUrl goes through read, which turns
 * IOException into UncheckedIOException.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Server settings, read once from the class-path file server.properties. A JVM system property of
 * the same name overrides each key. Keys: rest.url, rest.authentication, token.signing.key,
 * secret.key and backend.mode.
 */
public final class CoreConfiguration {

    public static final String SETTINGS_FILE = "server.properties";

    public static final String REST_URL = "rest.url";
    public static final String REST_AUTHENTICATION = "rest.authentication";
    public static final String TOKEN_SIGNING_KEY = "token.signing.key";
    public static final String SECRET_KEY = "secret.key";
    public static final String BACKEND_MODE = "backend.mode";

    /**
     * Values of backend.mode: the REST back end (the default) or the project's own stub services.
     */
    public static final String BACKEND_MODE_REST = "rest";
    public static final String BACKEND_MODE_STUB = "stub";

    /**
     * Null until the first lookup that reaches load; after that, the same Properties object serves
     * every key.
     */
    private static Properties settings;

    private CoreConfiguration() {
    }

    /**
     * The REST URL of the core services, e.g. http://localhost:8090.
     */
    public static String getIxleriaCoreServicesBaseUrl() throws IOException {
        return getSetting(REST_URL);
    }

    /**
     * True when the user's service token is sent in the Authorization header of REST requests.
     */
    public static boolean getAuthenticationForRest() {
        // parseBoolean gives true only for "true", in any letter case. An unset key or any other
        // text gives false.
        return Boolean.parseBoolean(read(REST_AUTHENTICATION));
    }

    public static String getTokenSigningKey() {
        return read(TOKEN_SIGNING_KEY);
    }

    public static String getSecretKey() {
        return read(SECRET_KEY);
    }

    /**
     * The configured back end, "rest" when the key is not set.
     */
    public static String getBackendMode() {
        String mode = read(BACKEND_MODE);
        // Blank or unset values fall back to "rest". Any other value is trimmed, so " stub "
        // becomes "stub".
        return (mode == null || mode.trim().isEmpty()) ? BACKEND_MODE_REST : mode.trim();
    }

    /**
     * The value of a key: the system property of that name if set, else the settings file's value,
     * else null.
     */
    public static String getSetting(String key) throws IOException {
        String value = System.getProperty(key);
        // A system property wins even when it is empty, since only null falls through to the file.
        if (value != null) {
            return value;
        }
        return load().getProperty(key);
    }

    private static String read(String key) {
        try {
            return getSetting(key);
        } catch (IOException e) {
            // Lets getters without a throws clause report load failures as an unchecked exception,
            // with the original IOException kept as its cause.
            throw new UncheckedIOException("Cannot read " + SETTINGS_FILE, e);
        }
    }

    /**
     * synchronized, so concurrent first calls load the file only once and all see the same cache.
     */
    private static synchronized Properties load() throws IOException {
        if (settings == null) {
            Properties properties = new Properties();
            try (InputStream in = CoreConfiguration.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
                // A missing file leaves every key to the system properties.
                if (in != null) {
                    properties.load(in);
                }
            }
            // The result is cached even when the file was missing, so the class path is searched
            // only once. If reading throws, settings stays null and the next call tries again.
            settings = properties;
        }
        return settings;
    }
}
