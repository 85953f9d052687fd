/*
 * Clicks a held instance's name in the list. It expects the instance view URL with that name, each
 * of three widgets becoming really visible, and no message box.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Clicking an instance's name opens its instance view, whose widgets read the name. */
class InstanceViewTest extends InstanceBrowserTest {

    @Test
    void clickingTheNameOpensTheInstanceView() throws Exception {
        String name = unique("VIEW");
        hold(name);
        openInstances();

        row(name).findElement(By.xpath(".//*[text()='" + name + "']")).click();
        waitForZk();

        assertTrue(driver.getCurrentUrl().endsWith("/instance-view?instanceName=" + name), driver.getCurrentUrl());
        for (String id : List.of("jobsCalendar", "gridRecords", "alertsWidget")) {
            // The widgets render again once their data has come, so ZK is asked rather than an element held.
            waitUntil(() -> Boolean.TRUE.equals(script("var w = zk.Widget.$('$' + arguments[0]); return !!w && w.isRealVisible();", id)));
        }
        assertEquals(0, driver.findElements(By.cssSelector(".z-messagebox-window")).size(), pageText());
    }
}
