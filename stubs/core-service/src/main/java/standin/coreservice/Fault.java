// Part of the core service stand-in (not the real service): the errors a handler throws.
package standin.coreservice;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An error reply. 404 and 500 carry the fault body {"Message","Source","StackTrace"}: the console
 * reads a 404 with that body as "not found" and shows the Message of a 500. A 401 has no body.
 */
public class Fault extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private static final String SOURCE = "core service stand-in";

    private final int status;

    public Fault(int status, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    /** 404 with a fault body: the service is there, the item asked for is not. */
    public static Fault notFound(String message) {
        return new Fault(404, message, null);
    }

    /** 500 with a fault body whose Message the console shows. */
    public static Fault error(String message) {
        return new Fault(500, message, null);
    }

    /** 401 without a body. */
    public static Fault unauthorized() {
        return new Fault(401, "Unauthorized", null);
    }

    public int getStatus() {
        return status;
    }

    public Reply toReply() {
        return status == 401 ? Reply.status(401) : Reply.status(status, body(getMessage(), getCause()));
    }

    /** The fault body; the stack trace is that of the cause, if any. */
    public static ObjectNode body(String message, Throwable cause) {
        ObjectNode fault = Json.object();
        fault.put("Message", message);
        fault.put("Source", cause == null ? SOURCE : cause.getClass().getName());
        String trace = "";
        if (cause != null) {
            StringWriter text = new StringWriter();
            cause.printStackTrace(new PrintWriter(text));
            trace = text.toString();
        }
        fault.put("StackTrace", trace);
        return fault;
    }
}
