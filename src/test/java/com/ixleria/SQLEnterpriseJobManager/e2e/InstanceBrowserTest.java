package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;

import org.junit.jupiter.api.BeforeEach;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.coreservice.InstancesArea;
import standin.coreservice.Json;

/**
 * What the instance tests share: signing in, unique instance names, instances held by the stand-in
 * without going through the wizard, and the gestures on the instances page (the gear menu of a
 * row, typing into a ZK field, closing message boxes).
 */
abstract class InstanceBrowserTest extends BrowserTest {

    @BeforeEach
    void signedIn() throws Exception {
        signInAsAdmin();
    }

    /** Registers these instances with the stand-in directly, as the add wizard would. */
    protected void hold(String... names) throws Exception {
        ObjectNode bulk = Json.object();
        ArrayNode list = bulk.putArray("instanceNames");
        for (String name : names) {
            list.add(name);
        }
        bulk.put("scheduledSeconds", 360);
        bulk.put("groomingSeconds", 2592000);
        InstancesArea.add(console().getCoreService().getStore(), bulk);
    }

    /** Opens the instances page and closes any message box it opens. */
    protected void openInstances() throws Exception {
        open("/instances");
        closeMessageBoxes();
    }

    /** Clicks OK on every ZK message box shown. */
    protected void closeMessageBoxes() {
        for (WebElement button : driver.findElements(By.cssSelector(".z-messagebox-window .z-button"))) {
            if (button.isDisplayed()) {
                button.click();
                waitForZk();
            }
        }
    }

    /** Picks the item of the ZK combobox with this id whose label contains the text. */
    protected void choose(String comboboxId, String itemText) {
        String popup = (String) script("var w = zk.Widget.$('$' + arguments[0]); w.open(); return w.uuid + '-pp';", comboboxId);
        By item = By.xpath("//*[@id='" + popup + "']//*[contains(@class,'z-comboitem') and contains(.,'" + itemText + "')]");
        new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> d.findElement(item).isDisplayed());
        driver.findElement(item).click();
        waitForZk();
    }

    /** Picks the combobox item with this label, opening the combobox whose items hold it. */
    protected void choose(String itemText) {
        // A combobox renders its items a moment after it shows; their text may hold no-break spaces.
        String find = "var text = arguments[0]; return [...document.querySelectorAll('.z-combobox-popup .z-comboitem')]"
                + ".find(function (i) { return i.textContent.replace(/\\u00a0/g, ' ').indexOf(text) >= 0; }) || null;";
        new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> script(find, itemText) != null);
        WebElement item = (WebElement) script(find, itemText);
        String popup = (String) script("return arguments[0].closest('.z-combobox-popup').id;", item);
        driver.findElement(By.id(popup.replace("-pp", "-btn"))).click();
        new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> item.isDisplayed());
        item.click();
        waitForZk();
    }

    /** Adds instances with the add-instance wizard of the instances page, taking every default. */
    protected void addThroughWizard(String names) throws Exception {
        openInstances();
        clickText("button", "Add Instance");
        type("instanceNameTextbox", names);
        for (int step = 2; step <= 5; step++) {
            click("Next");
        }
        click("Submit");
        closeMessageBoxes();
    }

    /** The row of the instance list showing this instance. */
    protected WebElement row(String name) {
        return driver.findElement(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='" + name + "']]"));
    }

    /** Opens the gear menu of the instance's row and clicks the menu item with this id. */
    protected void gear(String name, String menuitemId) {
        row(name).findElement(By.cssSelector("img[src*='gear']")).click();
        waitForZk();
        click(menuitemId);
    }

    /** Ticks the rows of these instances, then clicks the button of the page's action bar with this label. */
    protected void actOn(String label, String... names) {
        for (String name : names) {
            row(name).findElement(By.cssSelector(".z-listitem-checkable")).click();
            waitForZk();
        }
        clickText("#" + zk("actionLinksDiv").getAttribute("id") + " button", label);
    }

    /** The texts of the cells of the instance's row. */
    protected String rowText(String name) {
        return row(name).getText();
    }
}
