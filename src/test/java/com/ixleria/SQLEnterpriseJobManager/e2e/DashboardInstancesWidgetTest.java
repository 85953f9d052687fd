package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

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

        // ZK hands a file to the browser through this client command; keep its URL instead.
        script("window.sjmDownloads = []; zAu.cmd0.download = function (url) { window.sjmDownloads.push(url); };");
        driver.findElement(By.cssSelector(".sjm-widget .sjm-action-links button")).click();
        waitForZk();
        clickText(".z-menupopup-open .z-menuitem", "XML");
        waitUntil(() -> ((Number) script("return window.sjmDownloads.length;")).intValue() > 0);
        String xml = (String) script("var x = new XMLHttpRequest(); x.open('GET', window.sjmDownloads[0], false);"
                + " x.send(); return x.responseText;");
        assertTrue(xml.contains("<column key=\"NAME\" title=\"Instance\">" + name + "</column>"), xml);

        driver.findElement(By.xpath("//*[contains(@class,'link-instace-home-page')][text()='" + name + "']")).click();
        waitForZk();
        assertTrue(driver.getCurrentUrl().contains("instance-view?instanceName=" + name), driver.getCurrentUrl());
    }
}
