/*
 * Subscribes a user to one alert rule and to all critical rules through the subscriptions wizard,
 * then repeats the same clicks to undo both, checking the subscriptions store() holds after each
 * submit. rule puts a rule straight into the rule store. editSubscriptions pages the user list to
 * the user's row and enlarges the rule list. subscriptions turns held records into short strings
 * for comparison.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import standin.coreservice.Accounts;
import standin.coreservice.Json;

/**
 * Subscribing a user to an alert rule and to all critical rules in the subscriptions wizard, and
 * unsubscribing again.
 */
class AdminSubscriptionsTest extends AdminBrowserTest {

    @Test
    void userIsSubscribedAndUnsubscribed() throws Exception {
        String name = domainUser("SUB");
        int userId = heldUser(name, Accounts.USER, "sub@corp.example").getId();
        String rule = unique("Warning rule ");
        int ruleId = rule(rule, 2);

        editSubscriptions(name);
        tick(rule);
        press("subscribeAllCriticalCheck");
        press("Submit");
        // The expected list puts the rule subscription before the severity one, so the assertion
        // depends on the order in which the store lists the records.
        assertEquals(List.of("rule " + ruleId, "severity 3"), subscriptions(userId));

        editSubscriptions(name);
        // The same two clicks act as toggles: tick unticks the rule row and pressing the checkbox
        // again clears all-critical, so nothing is left held.
        tick(rule);
        press("subscribeAllCriticalCheck");
        press("Submit");
        assertEquals(List.of(), subscriptions(userId));
    }

    /** Holds an enabled job alert rule of this severity, as the rule wizard would; returns its id. */
    private static int rule(String name, int severity) throws Exception {
        ObjectNode rule = Json.object();
        // Takes the id from the rule store itself, so the id returned matches what subscriptions
        // later reports as "rule <id>".
        int id = store().rules.nextId();
        rule.put("id", id);
        rule.put("name", name);
        rule.put("description", name);
        rule.put("enabled", true);
        rule.put("severityType", severity);
        rule.put("alertType", 0);
        rule.putArray("configurations");
        rule.put("activeAlertsCount", 0);
        store().rules.put(id, rule);
        return id;
    }

    /** Opens the subscriptions of the user from the list of every user (paging to its row). */
    private void editSubscriptions(String user) throws Exception {
        open("/administration");
        click("manageSubscriptionsLink");
        // Pages forward one page at a time, waiting for ZK after each click, until listed finds
        // the user's row; there is no page limit.
        while (!listed(user)) {
            driver.findElement(By.cssSelector(".z-paging-next")).click();
            waitForZk();
        }
        row(user).findElement(By.cssSelector(".edit-subscriptions-link")).click();
        waitForZk();
        // A page size of 500 puts the new rule's row on the first page, so tick can find it by its
        // text.
        type("pageSizeIntbox", "500");
    }

    /** Ticks or unticks the rule's row. */
    private void tick(String rule) {
        // Matches the row by an element whose whole text equals the rule name, so the name must be
        // the complete text of one cell.
        WebElement row = driver.findElement(By.xpath("//tr[contains(@class,'z-listitem')][.//*[text()='" + rule + "']]"));
        row.findElement(By.cssSelector(".z-listitem-checkable")).click();
        waitForZk();
    }

    /** The user's subscriptions held: "rule <id>" or "severity <n>". */
    private static List<String> subscriptions(int userId) throws Exception {
        // A record with a null alertRuleId counts as a severity subscription, any other as a rule
        // subscription; e.g. rule id 42 gives "rule 42", and severity 3 with no rule gives
        // "severity 3".
        return store().subscriptions.list().stream().filter(s -> s.path("userId").asInt() == userId)
                .map(s -> s.path("alertRuleId").isNull() ? "severity " + s.path("severity").asInt()
                        : "rule " + s.path("alertRuleId").asInt())
                .collect(Collectors.toList());
    }
}
