/*
 * Walks the add-instance wizard. Next with an empty name must show the error and stay on the first
 * step. Then two names, separated by a semicolon, are taken through the remaining steps and
 * submitted, and both appear in the list, one Online and the other Running.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Adding instances with the five-step wizard; an empty name is refused on the first step. */
class InstanceAddTest extends InstanceBrowserTest {

    @Test
    void emptyNameIsRefusedThenTwoInstancesAreRegistered() throws Exception {
        String first = unique("ADDA");
        String second = unique("ADDB");
        openInstances();

        clickText("button", "Add Instance");
        click("Next");
        assertTrue(pageText().contains("Instance Names cannot be empty"), pageText());
        assertTrue(zk("instanceNameTextbox").isDisplayed(), "still on the first step");

        type("instanceNameTextbox", first + ";" + second);
        // Four clicks move the wizard from step one to step five, where Submit is pressed.
        for (int step = 2; step <= 5; step++) {
            click("Next");
        }
        click("Submit");
        assertTrue(driver.findElement(By.cssSelector(".z-messagebox-window")).getText().contains("successfully registered"));
        closeMessageBoxes();

        assertTrue(rowText(first).contains("Online"), rowText(first));
        assertTrue(rowText(second).contains("Running"), rowText(second));
    }
}
