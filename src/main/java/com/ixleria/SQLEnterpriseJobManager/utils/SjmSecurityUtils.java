/*
 * Encrypts strings with a secret key that CoreConfiguration supplies once, at class
 * initialisation; failures from EncryptionHelper are rethrown as IOException with the original
 * cause.
 */
package com.ixleria.SQLEnterpriseJobManager.utils;

import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;
import com.ixleria.SQLEnterpriseJobManager.service.rest.EncryptionHelper;

import java.io.IOException;

import lombok.NonNull;

import org.apache.commons.lang.StringUtils;

public final class SjmSecurityUtils {

	private SjmSecurityUtils() {
	}

	public static final String SECRET_KEY = CoreConfiguration.getSecretKey();

	public static final String EMPTY_STRING = "";

	/**
	 * Encrypts the given string with the shared secret key; an empty string stays empty.
	 */
	public static String encryptBase64(@NonNull String key) throws IOException {
		String encryptedKey = null;
		// Lombok's @NonNull rejects null first, so this branch catches only "", which is returned
		// without calling EncryptionHelper.
		if (StringUtils.isEmpty(key))
			encryptedKey = EMPTY_STRING;
		else {
			try {
				encryptedKey = EncryptionHelper.quickEncrypt(
						key, SECRET_KEY);
			} catch (Exception e) {
				throw new IOException("Failed to encrypt string",e);
			}
		}
		return encryptedKey;
	}
	
}
