// Part of the core service stand-in (not the real service): its JSON reading and writing.
package standin.coreservice;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** The one Jackson mapper of the service, and small helpers for building and reading JSON trees. */
public final class Json {

    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Json() {
    }

    public static ObjectNode object() {
        return MAPPER.createObjectNode();
    }

    public static ArrayNode array() {
        return MAPPER.createArrayNode();
    }

    /** The text of a field, or "" when it is absent or null. */
    public static String text(JsonNode node, String field) {
        JsonNode value = node == null ? null : node.get(field);
        return value == null || value.isNull() ? "" : value.asText();
    }

    /** The int of a field, or the fallback when it is absent or null. */
    public static int integer(JsonNode node, String field, int fallback) {
        JsonNode value = node == null ? null : node.get(field);
        return value == null || value.isNull() ? fallback : value.asInt(fallback);
    }

    /** Whether a field holds this int (absent or null fields hold none). */
    public static boolean is(JsonNode node, String field, int expected) {
        JsonNode value = node == null ? null : node.get(field);
        return value != null && value.isNumber() && value.asInt() == expected;
    }

    /** Whether a field holds the boolean given (absent or null fields hold neither). */
    public static boolean is(JsonNode node, String field, boolean expected) {
        JsonNode value = node == null ? null : node.get(field);
        return value != null && value.isBoolean() && value.asBoolean() == expected;
    }
}
