package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Editing an instance's properties with the edit-properties wizard. */
class InstancePropertiesTest extends InstanceBrowserTest {

    @Test
    void ownerChangedInTheWizardIsShownInTheList() throws Exception {
        String name = unique("PROP");
        String owner = unique("owner");
        addThroughWizard(name);

        gear(name, "editInstanceMenuitem");
        type("ownerCombobox", owner);
        click("Next");
        click("Next");
        click("Submit");
        click("okButton");

        assertEquals(0, driver.findElements(By.cssSelector(".z-window-modal")).size(), "wizard closed");
        assertTrue(rowText(name).contains(owner), rowText(name));
    }
}
