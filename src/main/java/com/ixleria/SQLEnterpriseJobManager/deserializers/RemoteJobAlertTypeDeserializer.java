/*
 * Turns a JSON object with an integer id field into a RemoteJobAlertType. It reads the value as a
 * tree through the parser's codec and hands the id to the type lookup. Null parameters are
 * rejected up front, each with a NullPointerException that names it.
 */
package com.ixleria.SQLEnterpriseJobManager.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;

import java.io.IOException;

import lombok.NonNull;

public class RemoteJobAlertTypeDeserializer extends JsonDeserializer<RemoteJobAlertType> {
    public RemoteJobAlertTypeDeserializer() {
    }

    @Override
    public RemoteJobAlertType deserialize(@NonNull JsonParser jsonParser, @NonNull DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        if (jsonParser == null) {
            throw new NullPointerException("jsonParser");
        } else if (deserializationContext == null) {
            throw new NullPointerException("deserializationContext");
        } else {
            JsonNode tree = jsonParser.getCodec().readTree(jsonParser);
            // Only an int-sized numeric id passes this cast. A missing id, a text id or one parsed
            // as a long throws here before any lookup happens.
            int id = (Integer) ((IntNode)tree.get("id")).numberValue();
            return RemoteJobAlertType.fromValue(id).get();
        }
    }
}
