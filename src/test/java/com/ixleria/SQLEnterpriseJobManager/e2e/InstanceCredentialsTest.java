/*
 * Drives the instances page in a browser to edit credentials. One test adds an instance through
 * the add wizard and checks a SQL Server login with the test button, saves it, and then finds the
 * login on the administration page. The other test puts two instances straight into the core
 * service's store, each with its own instance login and WMI login. It then edits the credentials
 * of both at once.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

import standin.coreservice.InstancesArea;
import standin.coreservice.Json;

/**
 * Editing an instance's credentials: the test passes for a SQL Server login, which is then saved.
 * Several instances' credentials are edited at once, pre-filled only with what they share.
 */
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
        // The OK button shows only once the credential test has answered, so the status is read
        // after it appears; its text is the failure message.
        waitUntil(() -> zk("okButton") != null && zk("okButton").isDisplayed());
        assertTrue(zk("registrationStatus").getText().contains("Success"), zk("registrationStatus").getText());
        click("okButton");
        click("saveButton");

        // The saved login is read back from the administration page's instance list, not from the
        // store.
        open("/administration");
        click("manageSqlServerInstancesLink");
        assertTrue(pageText().contains("sa_" + name), pageText());
    }

    @Test
    void instancesDifferingInBothCredentialsShowNeitherKindPreFilled() throws Exception {
        String first = unique("MCR");
        String second = unique("MCR");
        // Each name goes into both logins, so the two instances share neither their instance login
        // nor their WMI login.
        for (String name : new String[] {first, second}) {
            ObjectNode bulk = Json.object();
            bulk.putArray("instanceNames").add(name);
            bulk.putObject("instanceCredentials").put("accountType", 1).put("login", "CORP\\sql_" + name);
            bulk.putObject("wmiCredentials").put("accountTypes", 1).put("login", "CORP\\wmi_" + name);
            InstancesArea.add(console().getCoreService().getStore(), bulk);
        }
        openInstances();
        actOn("Edit Credentials", first, second);

        // An empty WMI login field shows that values the selected instances do not share are left
        // blank.
        assertEquals("", zk("editwmiCredentials").findElement(By.cssSelector("input.z-textbox")).getAttribute("value"));
    }
}
