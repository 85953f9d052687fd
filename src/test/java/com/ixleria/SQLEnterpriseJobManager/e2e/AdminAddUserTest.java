/*
 * Adds one user for each role through the user wizard, then checks that each appears in the list
 * and is stored with the matching role. It then submits a name that is already taken and expects
 * the error message with no second account created.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import standin.coreservice.Accounts;

/** Adding users in the user wizard, one with each role, and a name that is already taken. */
class AdminAddUserTest extends AdminBrowserTest {

    @Test
    void usersAreAddedWithEachRoleButNotTwice() throws Exception {
        // Unique names keep reruns against the same account store from colliding.
        String admin = domainUser("ADM");
        String user = domainUser("USR");
        String reader = domainUser("RO");
        openUsers();

        addUser(admin, "Administrator");
        addUser(user, "User");
        addUser(reader, "Read Only");

        assertTrue(listed(admin) && listed(user) && listed(reader), pageText());
        assertEquals(Accounts.ADMIN, store().accounts.userNamed(admin).getRole());
        assertEquals(Accounts.USER, store().accounts.userNamed(user).getRole());
        assertEquals(Accounts.READ_ONLY, store().accounts.userNamed(reader).getRole());

        press("addUserButton");
        // The taken name is typed in lower case and no role is picked, yet the duplicate message
        // is still expected.
        type("txtUserName", reader.toLowerCase());
        press("Submit");
        assertTrue(pageText().contains("A user with this name already exists."), pageText());
        press("Cancel");
        // The count ignores case, so it confirms that neither spelling was stored twice.
        assertEquals(1, store().accounts.users().stream().filter(u -> u.getName().equalsIgnoreCase(reader)).count());
    }
}
