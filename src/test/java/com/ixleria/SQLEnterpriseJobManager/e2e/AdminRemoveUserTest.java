/*
 * Checks that the user wizard refuses, with a message, to remove the signed-in administrator, then
 * removes another user after a Yes. It also checks that the account store loses only that user.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import standin.coreservice.Accounts;

/** Removing a user in the user wizard; the signed-in user cannot remove itself. */
class AdminRemoveUserTest extends AdminBrowserTest {

    @Test
    void userIsRemovedButNotTheOneSignedIn() throws Exception {
        String name = domainUser("DEL");
        heldUser(name, Accounts.USER, "");
        openUsers();

        // The session is the administrator's, so selecting admin first reaches the refusal branch
        // before the real removal.
        select("admin");
        press("removeUserButton");
        assertTrue(pageText().contains("You cannot remove the user you are logged in as."), pageText());
        answer("OK");

        select(name);
        press("removeUserButton");
        answer("Yes");

        assertNull(store().accounts.userNamed(name));
        assertFalse(listed(name), pageText());
        assertNotNull(store().accounts.userNamed("admin"));
    }
}
