/*
 * Checks the dashboard's instances widget on fresh instances. The list, sorted by the Instance
 * header, must show the new instance. The widget's action menu must download an XML whose NAME
 * column holds it, and its name link must open its instance view. Then, with one instance's row
 * ticked, the stop-agent item of another row's gear menu must change only that other instance's
 * agentStatus, read from the store before and after.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import standin.coreservice.InstancesArea;

/**
 * The instances widget lists the instances, acts on the one whose gear menu is opened, exports them
 * as XML and opens an instance's view.
 */
class DashboardInstancesWidgetTest extends DashboardBrowserTest {

    @Test
    void widgetListsExportsAndOpensAnInstance() throws Exception {
        String name = uniqueFirst("DIW");
        instance(name);
        openDashboard();
        clickText(".sjm-widget th.z-listheader", "Instance");
        String widget = driver.findElement(By.cssSelector(".sjm-widget")).getText();
        assertTrue(widget.contains(name), widget);

        keepDownloads();
        driver.findElement(By.cssSelector(".sjm-widget .sjm-action-links button")).click();
        waitForZk();
        clickText(".z-menupopup-open .z-menuitem", "XML");
        String xml = firstDownload(Duration.ofSeconds(15));
        // Matches the exact element the XML export writes for this instance's name cell.
        assertTrue(xml.contains("<column key=\"NAME\" title=\"Instance\">" + name + "</column>"), xml);

        driver.findElement(By.xpath("//*[contains(@class,'link-instace-home-page')][text()='" + name + "']")).click();
        waitForZk();
        // The instance view is reached with the name as its instanceName query value.
        assertTrue(driver.getCurrentUrl().contains("instance-view?instanceName=" + name), driver.getCurrentUrl());

        // With one instance ticked, another instance's gear menu acts on that other one.
        String other = uniqueFirst("DIW");
        instance(other);
        openDashboard();
        clickText(".sjm-widget th.z-listheader", "Instance");
        // Read from the store before the menu is used; a missing agentStatus gives 0 through
        // Jackson's asInt.
        int running = agent(name);
        widgetRow(name).findElement(By.cssSelector(".z-listitem-checkable")).click();
        waitForZk();
        widgetRow(other).findElement(By.cssSelector("img[src*='gear']")).click();
        waitForZk();
        click("stopAgentMenuitem");
        // The ticked instance keeps its status while the row whose gear was opened changes, so the
        // menu acts on its own row.
        assertEquals(running, agent(name));
        assertNotEquals(running, agent(other));
    }

    private WebElement widgetRow(String name) {
        // Matches the listitem row of the widget that has a descendant whose whole text is the
        // name.
        return driver.findElement(By.xpath("//*[contains(@class,'sjm-widget')]//tr[contains(@class,'z-listitem')][.//*[text()='" + name + "']]"));
    }

    private static int agent(String name) throws Exception {
        return InstancesArea.find(store().instances, name).path("agentStatus").asInt();
    }
}
