/*
 * Pairs quickEncrypt and quickDecrypt around one key derivation in secretKey. Encryption draws a
 * fresh IV from a shared SecureRandom and puts it before the AES-GCM output. Decryption splits the
 * IV off the front and lets GCM check the tag before any text is returned. Both sides must be
 * given the same key text, and the class keeps no state but the random source.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of short strings with a key given as text. The AES key is the first 128
 * bits of the SHA-256 digest of the key text. The cipher text is Base64 of a random 12-byte IV
 * followed by the AES-GCM output, so decrypting with another key always fails.
 */
public final class EncryptionHelper {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptionHelper() {
    }

    public static String quickEncrypt(String plain, String key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV for every call means the same text and key give different output each time.
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // The decoded layout is 12 IV bytes, then the cipher text with the 16-byte tag at its end.
        // A 5-byte plain text gives 12 + 5 + 16 = 33 bytes before Base64.
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
    }

    /**
     * Fails with a GeneralSecurityException whose message starts with "Decrypt failed" when the text
     * is not a cipher text of this helper or the key is not the one it was made with.
     */
    public static String quickDecrypt(String cipherText, String key) throws GeneralSecurityException {
        try {
            byte[] data = Base64.getDecoder().decode(cipherText);
            // Twelve bytes or fewer cannot hold an IV plus any cipher data, so such input is
            // rejected before the cipher is set up.
            if (data.length <= IV_LENGTH) {
                throw new GeneralSecurityException("cipher text too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Reads the IV from the first 12 bytes of the decoded data, in the same place
            // quickEncrypt wrote it.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            // doFinal checks the tag over everything after the IV and throws when the data or the
            // key does not match, so no partial text is returned.
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Decrypt failed: " + e.getMessage(), e);
        }
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        // Text is read as UTF-8 here and in both public methods, so the same key text always
        // derives the same key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // Arrays.copyOf keeps 16 of the 32 digest bytes, which gives an AES-128 key.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
