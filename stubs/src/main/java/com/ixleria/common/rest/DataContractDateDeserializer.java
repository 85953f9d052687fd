// Stand-in for the maker's framework class com.ixleria.common.rest.DataContractDateDeserializer (not served by any registry): only the members this project calls.
package com.ixleria.common.rest;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a .NET DataContract JSON date, "/Date(1234567890123)/" or "/Date(1234567890123+0100)/".
 * The number is milliseconds since the epoch in UTC; the offset only tells the sender's zone, so it
 * does not change the instant. A plain number or an ISO-8601 text is read too.
 */
public class DataContractDateDeserializer extends JsonDeserializer<Date> {

    private static final Pattern DATA_CONTRACT = Pattern.compile("^/Date\\((-?\\d+)([+-]\\d{4})?\\)/$");

    @Override
    public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.VALUE_NUMBER_INT) {
            return new Date(parser.getLongValue());
        }
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        String text = parser.getValueAsString();
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        text = text.trim();
        Matcher matcher = DATA_CONTRACT.matcher(text);
        if (matcher.matches()) {
            return new Date(Long.parseLong(matcher.group(1)));
        }
        try {
            return Date.from(OffsetDateTime.parse(text).toInstant());
        } catch (DateTimeParseException notOffset) {
            try {
                return Date.from(Instant.parse(text));
            } catch (DateTimeParseException notInstant) {
                return (Date) context.handleWeirdStringValue(Date.class, text, "not a DataContract date");
            }
        }
    }
}
