package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** The alerts widget shows a rule's alerts; one opens in its details and is dismissed. */
class DashboardAlertsTest extends DashboardBrowserTest {

    @Test
    void alertOpensAndIsDismissed() throws Exception {
        String instance = unique("DAL");
        String name = unique("Dashboard failures ");
        ObjectNode rule = rule(name, 0, 3, "InstanceName=" + instance);
        String job = unique("Failing ");
        failedJob(job, instance(instance));
        assertEquals(1, activeAlerts(rule));

        openDashboard();
        assertTrue(pageText().contains(name), pageText());
        By panel = By.xpath("//*[contains(@class,'alert-rule')][.//a[text()='" + name + "']]");
        driver.findElement(panel).findElement(By.cssSelector("a.show-hide-details")).click();
        waitForZk();
        clickText("a.alert-link", job);
        String details = driver.findElement(By.cssSelector(".z-window-modal")).getText();
        assertTrue(details.contains(name) && details.contains(instance) && details.contains("Failed"), details);
        press("closeButton");

        driver.findElement(panel).findElement(By.xpath(".//a[text()='Dismiss']")).click();
        waitForZk();
        assertTrue(answer("Yes"));
        assertEquals(0, activeAlerts(rule));
        assertFalse(pageText().contains(name), pageText());
    }
}
