package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** The instances widget lists the instances, exports them as XML and opens an instance's view. */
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
        assertTrue(xml.contains("<column key=\"NAME\" title=\"Instance\">" + name + "</column>"), xml);

        driver.findElement(By.xpath("//*[contains(@class,'link-instace-home-page')][text()='" + name + "']")).click();
        waitForZk();
        assertTrue(driver.getCurrentUrl().contains("instance-view?instanceName=" + name), driver.getCurrentUrl());
    }
}
