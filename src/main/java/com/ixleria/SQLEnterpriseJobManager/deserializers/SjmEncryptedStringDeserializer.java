package com.ixleria.SQLEnterpriseJobManager.deserializers;

import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.ixleria.SQLEnterpriseJobManager.service.rest.EncryptionHelper;

import java.io.IOException;

/**
 * Deserializer for encrypted passwords
 */
public class SjmEncryptedStringDeserializer extends JsonDeserializer<String> {

    public static final String SECRET_KEY = CoreConfiguration.getSecretKey();
    public static final String SECRET_KEY_1_0 = "PLACEHOLDER_SECRET_KEY_1_0";

    @Override
    public String deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        // Reads the value as a tree and takes its text form.
        ObjectCodec oc = jsonParser.getCodec();
        JsonNode node = oc.readTree(jsonParser);
        String  s = node.textValue();

        // Check if encrypted
        if (s.startsWith("enc:")) {
            try {
                // substring(4) drops the four-character "enc:" prefix. The current key is tried
                // first.
                return EncryptionHelper.quickDecrypt(s.substring(4), SECRET_KEY);
            } catch (Exception e) {
                // If the first decryption fails, retry with the older key
                if (e.getMessage().contains("Decrypt failed")) {
                    try {
                        // The older key is tried only when the first failure's message contains
                        // "Decrypt failed". If this attempt also fails, the IOException keeps that
                        // second failure as its cause.
                        return EncryptionHelper.quickDecrypt(s.substring(4), SECRET_KEY_1_0);
                    } catch (Exception e1) {
                        // If both fail, the password could not be decrypted
                        throw new IOException("Failed to decrypt password", e1);
                    }
                }
                else {
                    // For all else, just send the encrypted password on to the rest
                    return s;
                }
            }
        } else {
            // For all else, just send the not-encrypted password on to the rest
            return s;
        }
    }
}
