/*
 * Writes string properties to JSON in encrypted form, using a key read from CoreConfiguration
 * once, when the class loads. Null and empty values both come out as an empty JSON string. Other
 * values come out as the prefix enc: followed by the EncryptionHelper output.
 */
package com.ixleria.SQLEnterpriseJobManager.serializers;

import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.ixleria.SQLEnterpriseJobManager.service.rest.EncryptionHelper;

import java.io.IOException;

public class SjmEncryptedStringSerializer extends JsonSerializer<String> {
    private static final String EMPTY_STRING = "";
    public static final String SECRET_KEY = CoreConfiguration.getSecretKey();

    @Override
    public void serialize(String value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {

        if (value == null || value.length() == 0) {
            jsonGenerator.writeString(EMPTY_STRING);
            return;
        }

        try {
            jsonGenerator.writeString("enc:" + EncryptionHelper.quickEncrypt(value, SECRET_KEY));
        } catch (Exception e) {
            // Encryption failures surface as IOException, the type that serialize is allowed to
            // throw.
            throw new IOException("Failed to encrypt string", e);
        }
    }
}
