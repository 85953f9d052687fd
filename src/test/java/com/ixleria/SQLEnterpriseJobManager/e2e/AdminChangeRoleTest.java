/*
 * Adds a Read Only user straight to the store, changes the role to User in the wizard, and checks
 * both the stored role and the list row. It then signs in as that user and expects Add Job in the
 * jobs page's action bar.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import standin.coreservice.Accounts;

/** Changing a user's role in the user wizard; the user signs in with the new role. */
class AdminChangeRoleTest extends AdminBrowserTest {

    @Test
    void roleIsChanged() throws Exception {
        String name = domainUser("CHG");
        // The password is the name, which signInAs below relies on.
        heldUser(name, Accounts.READ_ONLY, "");
        openUsers();

        select(name);
        press("editUserButton");
        pickRole("User");
        press("Submit");

        assertEquals(Accounts.USER, store().accounts.userNamed(name).getRole());
        assertTrue(rowText(name).contains("User"), rowText(name));
        signInAs(name, name);
        open("/jobs");
        // Answers with OK the dialog that the test expects when the jobs page opens.
        answer("OK");
        // Add Job in the action bar is the sign that the new role took effect in the new session.
        assertTrue(actions().contains("Add Job"), actions());
    }
}
