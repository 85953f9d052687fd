/*
 * Adds alert-rule helpers to the job test base. rule builds a rule's JSON and hands it to
 * AlertsArea.add, while heldRule and activeAlerts read back what store() holds. pick, configure
 * and value reach ZK widgets by script. A ZK combobox is driven by opening the widget and then
 * clicking an item in its popup, whose DOM id is the widget uuid plus "-pp"; clickItem waits for
 * that item to show.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.coreservice.AlertsArea;
import standin.coreservice.Json;

/**
 * What the alert tests share, over the job tests' helpers: rules held by the stand-in without the
 * wizard, the alert rules page, the comboboxes and rows of the rule wizard, and the alerts widget.
 */
abstract class AlertBrowserTest extends JobBrowserTest {

    /**
     * Holds an alert rule, as the rule wizard would send it: its AlertType and SeverityType ids
     * and Equals items given as "Property=value" (included; "Property!=value" excluded).
     */
    protected static ObjectNode rule(String name, int alertType, int severity, String... items) throws Exception {
        // Every id is sent as 0; the record returned is AlertsArea.add's answer, which callers
        // read later, for example for the rule's id.
        ObjectNode rule = Json.object();
        rule.put("id", 0);
        rule.put("name", name);
        rule.put("description", "");
        rule.put("enabled", true);
        rule.put("severityType", severity);
        rule.put("alertType", alertType);
        rule.put("alertAction", 0);
        ArrayNode configurations = rule.putArray("configurations");
        for (String item : items) {
            // A "!=" marks an excluded item. Splitting on the regex "!?=" with limit 2 cuts at the
            // first "=" and drops a "!" just before it, so "InstanceName!=A" gives property
            // InstanceName, value A and filterAction 1, and "X=a=b" keeps the value "a=b". An item
            // with no "=" has no parts[1] and throws ArrayIndexOutOfBoundsException.
            boolean exclude = item.contains("!=");
            String[] parts = item.split("!?=", 2);
            ObjectNode configuration = configurations.addObject();
            configuration.put("id", 0);
            configuration.put("property", parts[0]);
            configuration.put("display", parts[0]);
            configuration.put("value", parts[1]);
            configuration.put("enabled", true);
            configuration.put("filterOperator", 0);
            configuration.put("filterAction", exclude ? 1 : 0);
        }
        return AlertsArea.add(store(), rule);
    }

    /** The stand-in's record of the rule of this name, or null. */
    protected static ObjectNode heldRule(String name) throws Exception {
        // Scans the whole rule list and returns the first rule whose name matches exactly.
        for (ObjectNode rule : store().rules.list()) {
            if (name.equals(rule.path("name").asText())) {
                return rule;
            }
        }
        return null;
    }

    /** The number of active alerts the stand-in holds under the rule. */
    protected static int activeAlerts(ObjectNode rule) throws Exception {
        int id = rule.path("id").asInt();
        // Compares each active alert's ruleId with the rule's id, so the record passed must carry
        // the held id, such as one returned by rule or heldRule.
        return store().alerts.active.count(alert -> alert.path("ruleId").asInt() == id);
    }

    /** Opens the alert rules page and answers any message box it shows. */
    protected void openRules() throws Exception {
        open("/alert-rules");
        answer("OK");
    }

    /** Picks the item with this label in the topmost ZK combobox with this id. */
    protected void pick(String comboboxId, String label) {
        // Walks every element with an id and keeps the last ZK widget whose component id matches,
        // so the widget latest in the DOM wins. It then opens that widget and answers its popup's
        // id; if no widget matches, the script fails on found.open.
        String popup = (String) script("var id = arguments[0], found = null;"
                + " jq('[id]').each(function () { var w = zk.Widget.$(this); if (w && w.id === id) found = w; });"
                + " found.open(); return found.uuid + '-pp';", comboboxId);
        clickItem(popup, label);
    }

    /** Ticks the configuration item of the rule wizard showing this text and picks its value. */
    protected void configure(String itemText, String value) {
        // Finds the item's row by exact cell text and ticks its checkbox before the value combobox
        // is used. It then opens the last combobox in the row.
        WebElement row = driver.findElement(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='" + itemText + "']]"));
        row.findElement(By.cssSelector("input[type=checkbox]")).click();
        waitForZk();
        java.util.List<WebElement> comboboxes = row.findElements(By.cssSelector(".z-combobox"));
        String popup = (String) script("var w = zk.Widget.$(arguments[0]); w.open(); return w.uuid + '-pp';",
                comboboxes.get(comboboxes.size() - 1));
        clickItem(popup, value);
    }

    private void clickItem(String popup, String label) {
        By item = By.xpath("//*[@id='" + popup + "']//*[contains(@class,'z-comboitem') and contains(.,'" + label + "')]");
        // Waits up to 10 seconds for the item to show, because the popup's items can appear after
        // open returns. contains(., label) matches any item whose text holds the label, and
        // findElement clicks the first one in document order.
        new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> d.findElement(item).isDisplayed());
        driver.findElement(item).click();
        waitForZk();
    }

    /** Clicks the first visible element of this CSS selector whose text holds this text. */
    /** The value of the topmost ZK input with this id. */
    protected Object value(String id) {
        // Uses the same last-match search as pick; a widget with isChecked answers a Boolean and
        // any other answers getValue.
        return script("var id = arguments[0], found = null;"
                + " jq('[id]').each(function () { var w = zk.Widget.$(this); if (w && w.id === id) found = w; });"
                + " return found.isChecked ? found.isChecked() : found.getValue();", id);
    }
}
