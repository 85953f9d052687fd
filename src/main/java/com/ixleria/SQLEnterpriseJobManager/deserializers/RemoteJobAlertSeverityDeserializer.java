/*
 * Turns a JSON object that carries a numeric id into a RemoteJobAlertSeverity constant. The
 * parser's codec reads the whole value as a tree. The id field is then taken as an int and passed
 * to the severity lookup. Both parameters are checked first, and a NullPointerException naming the
 * missing one is thrown.
 */
package com.ixleria.SQLEnterpriseJobManager.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;

import java.io.IOException;

import lombok.NonNull;

public class RemoteJobAlertSeverityDeserializer extends JsonDeserializer<RemoteJobAlertSeverity> {
    public RemoteJobAlertSeverityDeserializer() {
    }

    @Override
    public RemoteJobAlertSeverity deserialize(@NonNull JsonParser jsonParser, @NonNull DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        if (jsonParser == null) {
            throw new NullPointerException("jsonParser");
        } else if (deserializationContext == null) {
            throw new NullPointerException("deserializationContext");
        } else {
            JsonNode tree = jsonParser.getCodec().readTree(jsonParser);
            // The id must be present and held as an int node. A missing field fails on the null
            // node, and a long or text id fails the cast.
            int id = (Integer) ((IntNode)tree.get("id")).numberValue();
            return RemoteJobAlertSeverity.fromValue(id).get();
        }
    }
}
