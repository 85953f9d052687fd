// Stand-in for the maker's framework class com.ixleria.common.rest.JSONHelper (not served by any registry): only the members this project calls.
package com.ixleria.common.rest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

/** JSON reading and writing with one shared Jackson mapper; unknown properties are ignored. */
public final class JSONHelper {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JSONHelper() {
    }

    public static String serializeToJson(Object object) throws IOException {
        return MAPPER.writeValueAsString(object);
    }

    /** Reads the stream as a T; an empty or malformed body throws an IOException. */
    public static <T> T deserializeFromJson(InputStream in, TypeReference<T> type) throws IOException {
        return MAPPER.readValue(in, type);
    }
}
