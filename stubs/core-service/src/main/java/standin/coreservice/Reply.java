// Part of the core service stand-in (not the real service): what a handler answers.
package standin.coreservice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A status, an optional body written as JSON, and extra headers. The console's transport reads
 * 200, 201 and 409 as normal replies; errors are thrown as a Fault instead.
 */
public final class Reply {

    private final int status;
    private final Object body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    /** 200 with the body as JSON (a Jackson node, Map, List, String, number or bean). */
    public static Reply ok(Object body) {
        return new Reply(200, body);
    }

    /** 200 without a body. */
    public static Reply ok() {
        return new Reply(200, null);
    }

    public static Reply created(Object body) {
        return new Reply(201, body);
    }

    public static Reply conflict(Object body) {
        return new Reply(409, body);
    }

    /** Any status, without a body. */
    public static Reply status(int status) {
        return new Reply(status, null);
    }

    /** Any status with a body. */
    public static Reply status(int status, Object body) {
        return new Reply(status, body);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public int getStatus() {
        return status;
    }

    public Object getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
