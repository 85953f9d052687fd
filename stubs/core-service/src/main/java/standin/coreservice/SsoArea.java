// Part of the core service stand-in (not the real service): sign-in by name for single sign-on.
package standin.coreservice;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * GET /sso/{applicationId}/{domain}/{user}/{key} signs in a user the console's Windows sign-in
 * has already checked, with no password: the key must be the token-signing key encrypted with the
 * secret key the console holds too (core.secret.key), and the user must be an active account,
 * named domain\name or, failing that, just name (as the initial administrator is named). The reply
 * is the UserInfo of /login/basic with a fresh session token; anything else gets 401.
 */
public final class SsoArea implements Area {

    /** The console's secret.key, with which it encrypts the key of the path. */
    public static final String SECRET_KEY = "core.secret.key";

    @Override
    public void register(Router router, CoreService service) {
        Accounts accounts = service.getStore().accounts;
        String secretKey = service.getSetting(SECRET_KEY);
        String tokenSigningKey = service.getSetting(CoreService.TOKEN_SIGNING_KEY);

        router.add("GET", "/sso/{applicationId}/{domain}/{user}/{key}", request -> {
            int applicationId = request.intParam("applicationId");
            if (!SystemArea.isApplication(applicationId)) {
                throw Fault.notFound("No application has the id " + applicationId + ".");
            }
            Accounts.User user = keyMatches(request.param("key"), secretKey, tokenSigningKey)
                    ? ssoUser(accounts, request.param("domain"), request.param("user"))
                    : null;
            if (user == null) {
                throw Fault.unauthorized();
            }
            return Reply.ok(AccountsArea.userInfo(applicationId, user, accounts.openSession(user)));
        });
    }

    /** True when the key decrypts with the secret key to the token-signing key. */
    static boolean keyMatches(String key, String secretKey, String tokenSigningKey) {
        try {
            return tokenSigningKey != null && tokenSigningKey.equals(decrypt(key, secretKey));
        } catch (GeneralSecurityException | IllegalArgumentException x) {
            return false;
        }
    }

    /** The account named domain\name, else the one named name; null when neither is, or it is inactive. */
    static Accounts.User ssoUser(Accounts accounts, String domain, String name) {
        Accounts.User user = accounts.userNamed(domain + "\\" + name);
        if (user == null) {
            user = accounts.userNamed(name);
        }
        return user != null && user.isActive() ? user : null;
    }

    /**
     * The console's encryption of short strings, done here again: Base64 of a 12-byte IV followed by
     * the AES-GCM output (128-bit tag), the AES key the first 128 bits of the SHA-256 of the key text.
     */
    static String decrypt(String cipherText, String key) throws GeneralSecurityException {
        byte[] data = Base64.getDecoder().decode(cipherText);
        if (data.length <= 12) {
            throw new GeneralSecurityException("cipher text too short");
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                new GCMParameterSpec(128, data, 0, 12));
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }
}
