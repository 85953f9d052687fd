/*
 * Drives one alert end to end in the browser. A rule is scoped to a fresh instance, and a job on
 * that instance is marked as failed so the rule holds exactly one active alert. The test then
 * visits the widget example page to check the top-instances severities and the limit validation.
 * Back on the dashboard it exports the alerts as PDF, opens the alert's details window and
 * dismisses the rule, which must bring the active count back to zero. Every name goes through
 * unique, so leftovers of earlier runs in the shared store cannot match.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/**
 * The alerts widget shows a rule's alerts and exports them; one opens in its details and is
 * dismissed. The top-instances widget of the maker's dashboard names the severities and asks for
 * the number of instances it shows.
 */
class DashboardAlertsTest extends DashboardBrowserTest {

    @Test
    void alertOpensAndIsDismissed() throws Exception {
        String instance = unique("DAL");
        String name = unique("Dashboard failures ");
        ObjectNode rule = rule(name, 0, 3, "InstanceName=" + instance);
        String job = unique("Failing ");
        failedJob(job, instance(instance));
        assertEquals(1, activeAlerts(rule));

        // The maker's dashboard's top-instances widget, on its example page, names each row's severity.
        open("/widgets/dashboard-widgets-example.zul");
        // The third cell of each row is the severity column; the list must not be empty, or the
        // loop below would pass without checking anything.
        List<WebElement> severities = driver.findElements(By.cssSelector(".top-x-instances-by-alerts-count tr.z-listitem td:nth-child(3)"));
        assertFalse(severities.isEmpty(), pageText());
        for (WebElement severity : severities) {
            assertTrue(List.of("Critical", "Warning", "Informational", "OK").contains(severity.getText().trim()), pageText());
        }
        // Its settings refuse an emptied number of instances with a message.
        click("settingsActionButton");
        // Control+A then Delete empties the box, and Tab moves focus away so the emptied value is
        // sent before Save is pressed.
        zk("limit").sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, Keys.TAB);
        click("save");
        assertTrue(pageText().contains("Limit is required"), pageText());

        openDashboard();
        assertTrue(pageText().contains(name), pageText());
        keepDownloads();
        click("exportAlerts");
        // The download counts as a PDF when its text starts with the %PDF header.
        assertTrue(firstDownload(Duration.ofSeconds(15)).startsWith("%PDF"));

        // Finds the alert-rule block holding a link with the rule's exact name; it is looked up
        // again after the details window closes.
        By panel = By.xpath("//*[contains(@class,'alert-rule')][.//a[text()='" + name + "']]");
        driver.findElement(panel).findElement(By.cssSelector("a.show-hide-details")).click();
        waitForZk();
        clickText("a.alert-link", job);
        String details = driver.findElement(By.cssSelector(".z-window-modal")).getText();
        // The details window must name the rule, the instance and the Failed outcome together.
        assertTrue(details.contains(name) && details.contains(instance) && details.contains("Failed"), details);
        press("closeButton");

        driver.findElement(panel).findElement(By.xpath(".//a[text()='Dismiss']")).click();
        waitForZk();
        assertTrue(answer("Yes"));
        assertEquals(0, activeAlerts(rule));
        // After dismissal the dashboard text no longer carries the rule's name.
        assertFalse(pageText().contains(name), pageText());
    }
}
