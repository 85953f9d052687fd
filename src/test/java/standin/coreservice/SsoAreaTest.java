/*
 * Checks SsoArea's two single sign-on rules. keyMatches compares a key against one made with
 * EncryptionHelper.quickEncrypt from the signing value and the secret. ssoUser resolves a domain
 * and a name to an active account, trying domain\name first and the bare name after it.
 */
package standin.coreservice;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.service.rest.EncryptionHelper;

import org.junit.jupiter.api.Test;

/** The stand-in's single sign-on rule: the key of the path, and which account the name is. */
class SsoAreaTest {

    private static final String SECRET = "secret";
    private static final String SIGNING = "signing";

    @Test
    void keyMustBeTheSigningKeyEncryptedAsTheConsoleDoesWithTheSecretKey() throws Exception {
        assertTrue(SsoArea.keyMatches(EncryptionHelper.quickEncrypt(SIGNING, SECRET), SECRET, SIGNING));
        assertFalse(SsoArea.keyMatches(EncryptionHelper.quickEncrypt(SIGNING, "other secret"), SECRET, SIGNING));
        assertFalse(SsoArea.keyMatches(EncryptionHelper.quickEncrypt("other", SECRET), SECRET, SIGNING));
        // Text that is not a cipher text is expected to give false rather than throw.
        assertFalse(SsoArea.keyMatches("not a cipher text", SECRET, SIGNING));
    }

    @Test
    void userIsTheDomainAccountElseTheAccountOfTheBareNameAndMustBeActive() {
        Accounts accounts = new Accounts("admin", "admin");
        Accounts.User jdoe = accounts.addUser("CORP\\jdoe", "", true, Accounts.USER, null);
        accounts.addUser("CORP\\gone", "", false, Accounts.USER, null);

        // Case does not matter in either part: "corp" and "JDOE" find CORP\jdoe.
        assertSame(jdoe, SsoArea.ssoUser(accounts, "corp", "JDOE"));
        // No account is named WORKGROUP\admin, so the lookup falls back to the bare name admin.
        assertEquals("admin", SsoArea.ssoUser(accounts, "WORKGROUP", "admin").getName());
        // The bare name jdoe is held by no account (only CORP\jdoe is), so a wrong domain finds
        // nothing.
        assertNull(SsoArea.ssoUser(accounts, "OTHER", "jdoe"));
        assertNull(SsoArea.ssoUser(accounts, "CORP", "nobody"));
        // CORP\gone exists but is inactive, so it is not returned.
        assertNull(SsoArea.ssoUser(accounts, "CORP", "gone"));
    }
}
