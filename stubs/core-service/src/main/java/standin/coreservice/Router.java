// Part of the core service stand-in (not the real service): maps each call to the handler of its route.
package standin.coreservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes are a method and a path template such as "/instances/{instanceId}/jobs"; a placeholder
 * may also be part of a segment ("/jobchains/getJobChain={jobChainId}"). Literal text matches
 * without regard to case, empty segments are ignored (so "/rules/" is "/rules"), and where two
 * routes match, the one whose first differing segment is more literal wins ("/instances/summary"
 * over "/instances/{instanceId}").
 * <p>
 * Every path but /login/... and /sso/... needs "Authorization: &lt;token&gt;" from sign-in, else 401.
 * A call no route matches gets a 404 without a fault body, which the console reads as "service
 * down"; it is logged on stderr so the missing route is easy to find.
 */
public final class Router implements HttpHandler {

    /** Answers one call. A Fault thrown becomes its reply; any other exception a 500 fault. */
    @FunctionalInterface
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]+)\\}");

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    /** Adds a route; method is GET, POST, PUT or DELETE. */
    public void add(String method, String template, Handler handler) {
        routes.add(new Route(method.toUpperCase(Locale.ROOT), template, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            send(exchange, dispatch(exchange));
        } catch (RuntimeException | IOException x) {
            System.err.println("core-service: failed to answer " + exchange.getRequestMethod() + " "
                    + exchange.getRequestURI() + ": " + x);
            x.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getRawPath();
        List<String> segments = segments(rawPath);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }

        Route best = null;
        Map<String, String> params = null;
        for (Route route : routes) {
            if (!route.method.equals(method)) {
                continue;
            }
            Map<String, String> found = route.match(segments);
            if (found != null && (best == null || route.moreLiteralThan(best))) {
                best = route;
                params = found;
            }
        }
        if (best == null) {
            System.err.println("core-service: NO ROUTE for " + method + " " + exchange.getRequestURI()
                    + (body.length > 0 ? " body " + abbreviate(new String(body, StandardCharsets.UTF_8)) : "")
                    + "  (404 without a fault body: the console takes the service as down)");
            return Reply.status(404);
        }

        Request request = new Request(method, "/" + String.join("/", segments), params,
                query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(), body);
        try {
            if (!isOpen(segments)) {
                Accounts.User user = store.accounts.sessionUser(request.header("Authorization"));
                if (user == null) {
                    throw Fault.unauthorized();
                }
                request.setUser(user);
            }
            return store.audit.handle(request, best.handler);
        } catch (Fault fault) {
            return fault.toReply();
        } catch (Exception x) {
            System.err.println("core-service: " + method + " " + exchange.getRequestURI() + " failed: " + x);
            x.printStackTrace();
            String message = x.getMessage() != null ? x.getMessage() : x.getClass().getSimpleName();
            return Reply.status(500, Fault.body(message, x));
        }
    }

    /** Sign-in paths need no token. */
    private static boolean isOpen(List<String> segments) {
        return !segments.isEmpty()
                && (segments.get(0).equalsIgnoreCase("login") || segments.get(0).equalsIgnoreCase("sso"));
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        reply.getHeaders().forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        if (reply.getBody() == null) {
            exchange.sendResponseHeaders(reply.getStatus(), -1);
            return;
        }
        byte[] json = Json.MAPPER.writeValueAsBytes(reply.getBody());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.getStatus(), json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /** The non-empty segments of the path, percent-decoded; "+" stays a "+". */
    private static List<String> segments(String rawPath) {
        List<String> segments = new ArrayList<>();
        for (String segment : rawPath.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return segments;
    }

    /** The query parameters, decoded with "+" as a space; names without regard to case. */
    private static Map<String, List<String>> query(String rawQuery) {
        Map<String, List<String>> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String abbreviate(String text) {
        return text.length() <= 500 ? text : text.substring(0, 500) + "...";
    }

    private static final class Route {

        final String method;
        final Handler handler;
        /** Per segment: a pattern, and the placeholder names of its groups. */
        final List<Pattern> patterns = new ArrayList<>();
        final List<List<String>> names = new ArrayList<>();
        /** Per segment: 2 all literal, 1 literal and placeholder, 0 one placeholder. */
        final List<Integer> literalness = new ArrayList<>();

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            for (String segment : template.split("/")) {
                if (segment.isEmpty()) {
                    continue;
                }
                StringBuilder regex = new StringBuilder();
                List<String> segmentNames = new ArrayList<>();
                Matcher placeholder = PLACEHOLDER.matcher(segment);
                int at = 0;
                while (placeholder.find()) {
                    regex.append(Pattern.quote(segment.substring(at, placeholder.start()))).append("(.+?)");
                    segmentNames.add(placeholder.group(1));
                    at = placeholder.end();
                }
                regex.append(Pattern.quote(segment.substring(at)));
                patterns.add(Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL));
                names.add(segmentNames);
                boolean whole = segmentNames.size() == 1 && segment.equals("{" + segmentNames.get(0) + "}");
                literalness.add(segmentNames.isEmpty() ? 2 : whole ? 0 : 1);
            }
        }

        /** The placeholder values when the path matches, else null. */
        Map<String, String> match(List<String> segments) {
            if (segments.size() != patterns.size()) {
                return null;
            }
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < segments.size(); i++) {
                Matcher matcher = patterns.get(i).matcher(segments.get(i));
                if (!matcher.matches()) {
                    return null;
                }
                for (int group = 1; group <= matcher.groupCount(); group++) {
                    values.put(names.get(i).get(group - 1), matcher.group(group));
                }
            }
            return values;
        }

        boolean moreLiteralThan(Route other) {
            for (int i = 0; i < literalness.size(); i++) {
                int compare = Integer.compare(literalness.get(i), other.literalness.get(i));
                if (compare != 0) {
                    return compare > 0;
                }
            }
            return false;
        }
    }
}
