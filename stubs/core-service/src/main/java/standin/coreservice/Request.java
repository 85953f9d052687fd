// Part of the core service stand-in (not the real service): one call as a handler sees it.
package standin.coreservice;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The method, the decoded path, the values of the route's {placeholders}, the query parameters
 * (decoded, "+" read as a space; names matched without regard to case), the headers, the body and
 * the signed-in user (null on /login/... and /sso/...).
 */
public final class Request {

    private final String method;
    private final String path;
    private final Map<String, String> pathParams;
    private final Map<String, List<String>> query;
    private final Headers headers;
    private final byte[] body;
    private Accounts.User user;

    Request(String method, String path, Map<String, String> pathParams, Map<String, List<String>> query,
            Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** The value of a {placeholder} of the route, percent-decoded ("+" kept as it came). */
    public String param(String name) {
        return pathParams.get(name);
    }

    /** The value of a {placeholder} as an int; a value that is not a number is a 404 fault. */
    public int intParam(String name) {
        String value = param(name);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException x) {
            throw Fault.notFound("'" + value + "' is not a valid " + name);
        }
    }

    /** The first value of a query parameter, or null. */
    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> queries(String name) {
        return query.getOrDefault(name, Collections.emptyList());
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The HTTP Basic user name and password, or null when the call carries none. */
    public String[] basicCredentials() {
        String authorization = header("Authorization");
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException x) {
            return null;
        }
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[] { decoded.substring(0, colon), decoded.substring(colon + 1) };
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON tree, or null when the body is empty. */
    public JsonNode json() throws IOException {
        return bodyText().isBlank() ? null : Json.MAPPER.readTree(body);
    }

    /** The body read as a T, or null when the body is empty. */
    public <T> T body(Class<T> type) throws IOException {
        return bodyText().isBlank() ? null : Json.MAPPER.readValue(body, type);
    }

    public <T> T body(TypeReference<T> type) throws IOException {
        return bodyText().isBlank() ? null : Json.MAPPER.readValue(body, type);
    }

    /** The signed-in user whose token came with the call. */
    public Accounts.User user() {
        return user;
    }

    void setUser(Accounts.User user) {
        this.user = user;
    }
}
