/*
 * Drives the instances page in a browser to edit instance properties. One test gives an instance a
 * new owner in the edit wizard and reads it back from the instance's row in the list. The other
 * edits two instances together with a grooming value of 0, expects the range message, and checks
 * that the stored grooming value is unchanged.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

import standin.coreservice.InstancesArea;

/**
 * Editing an instance's properties with the edit-properties wizard, and several instances' at once
 * in the edit-properties dialog, which checks the values as the wizard does.
 */
class InstancePropertiesTest extends InstanceBrowserTest {

    @Test
    void ownerChangedInTheWizardIsShownInTheList() throws Exception {
        String name = unique("PROP");
        String owner = unique("owner");
        addThroughWizard(name);

        gear(name, "editInstanceMenuitem");
        // A unique owner name is typed rather than picked, so the row can only show it if the edit
        // was saved.
        type("ownerCombobox", owner);
        click("Next");
        click("Next");
        click("Submit");
        click("okButton");

        // No modal window left means the wizard closed after OK.
        assertEquals(0, driver.findElements(By.cssSelector(".z-window-modal")).size(), "wizard closed");
        assertTrue(rowText(name).contains(owner), rowText(name));
    }

    @Test
    void groomingOutOfRangeIsRefusedForSeveralInstances() throws Exception {
        String first = unique("BLK");
        String second = unique("BLK");
        hold(first, second);
        openInstances();
        actOn("Edit Properties", first, second);
        type("groomingSpinner", "0");
        clickText(".z-window-modal button", "Save");

        assertTrue(pageText().contains("Only values between 1 and 9999 are allowed."), pageText());
        // 2592000 is the grooming value hold gives each instance, so an equal value shows the
        // refused edit was not stored.
        assertEquals(2592000, InstancesArea.find(console().getCoreService().getStore().instances, first).get("groomingSeconds").asLong());
    }
}
