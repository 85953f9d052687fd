/*
 * Adds an instance through the wizard, then edits its credentials from the gear menu to a SQL
 * Server login named after the instance and tests them. It waits for the result dialog's OK button
 * and expects Success, then saves. The login must then appear in the administration page's
 * instance management list.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Editing an instance's credentials: the test passes for a SQL Server login, which is then saved. */
class InstanceCredentialsTest extends InstanceBrowserTest {

    @Test
    void sqlLoginIsTestedAndSaved() throws Exception {
        String name = unique("CRED");
        addThroughWizard(name);

        gear(name, "editCredentialsMenuitem");
        choose("SQL Server user account");
        type("loginUsernameTextBox", "sa_" + name);
        type("passwordTextBox", "secret");
        click("testCredentialsButton");
        waitUntil(() -> zk("okButton") != null && zk("okButton").isDisplayed());
        assertTrue(zk("registrationStatus").getText().contains("Success"), zk("registrationStatus").getText());
        click("okButton");
        click("saveButton");

        open("/administration");
        click("manageSqlServerInstancesLink");
        assertTrue(pageText().contains("sa_" + name), pageText());
    }
}
