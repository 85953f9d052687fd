package com.ixleria.SQLEnterpriseJobManager.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;

import java.io.IOException;

import lombok.NonNull;

/**
 * Java type serializer for the RemoteJobAlertType enum.
 */
public class RemoteJobAlertTypeSerializer extends JsonSerializer<RemoteJobAlertType> {

    /**
     * Serializes the RemoteJobAlertType instance into JSON.
     *
     * @param remoteJobAlertType  The RemoteJobAlertTypes instance being serialized.
     * @param jsonGenerator       The Json generator that allows the serialization writing.
     * @param serializerProvider  Provider that can be used to get serializers for
     *                            serializing Objects value contains, if any.
     * @throws IOException               Is thrown if an error occurs processing JSON.
     * @throws JsonProcessingException   Is thrown if an error occurs processing JSON.
     */
    @Override
    public void serialize(@NonNull RemoteJobAlertType remoteJobAlertType,
                          @NonNull JsonGenerator jsonGenerator,
                          @NonNull SerializerProvider serializerProvider)
            throws IOException, JsonProcessingException {
        if (remoteJobAlertType == null) {
            throw new NullPointerException("remoteJobAlertType");
        }
        if (jsonGenerator == null) {
            throw new NullPointerException("jsonGenerator");
        }
        if (serializerProvider == null) {
            throw new NullPointerException("serializerProvider");
        }

        // Writes an object rather than a plain value, for example {"id": 3, "name": "<i18n key>"}.
        jsonGenerator.writeStartObject();

        jsonGenerator.writeFieldName("id");
        // The "id" field carries the enum's key, not its ordinal or constant name.
        jsonGenerator.writeNumber(remoteJobAlertType.getKey());

        jsonGenerator.writeFieldName("name");
        // The "name" field holds the i18n key rather than translated text.
        jsonGenerator.writeString(remoteJobAlertType.getI18nKey());

        jsonGenerator.writeEndObject();
    }

}
