/*
 * Holds three instances sharing a prefix and checks the list through the words of its rows. Header
 * clicks sort ascending and then descending, and a page size of one shows one row. Filtering by
 * one name with a large page size leaves only that instance, and the page size must still be in
 * force when the page reopens.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** The instance list sorted by a column, paged, and filtered through the filter panel. */
class InstanceListTest extends InstanceBrowserTest {

    private List<String> names(String prefix) {
        // Splitting each row's text into words and keeping those with the prefix reduces every row
        // to its instance name, in display order, whatever other instances the list shows.
        return driver.findElements(By.cssSelector("tr.z-listitem")).stream().map(WebElement::getText)
                .flatMap(text -> List.of(text.split("\\s+")).stream()).filter(word -> word.startsWith(prefix))
                .collect(Collectors.toList());
    }

    @Test
    void listIsSortedPagedAndFiltered() throws Exception {
        String prefix = uniqueFirst("LST");
        hold(prefix + "B", prefix + "A", prefix + "C");
        openInstances();

        clickText("th.z-listheader", "Instance");
        assertEquals(List.of(prefix + "A", prefix + "B", prefix + "C"), names(prefix));
        clickText("th.z-listheader", "Instance");
        assertEquals(List.of(prefix + "C", prefix + "B", prefix + "A"), names(prefix));

        type("pageSizeSpinner", "1");
        assertEquals(1, driver.findElements(By.cssSelector("tr.z-listitem")).size());
        assertTrue(pageText().contains("Total Instances"), pageText());

        type("pageSizeSpinner", "1000");
        filterBy("instance", prefix + "B");
        closeMessageBoxes();
        assertEquals(List.of(prefix + "B"), names(prefix));
        assertTrue(pageText().contains("1 Total Instances"), pageText());

        // The box shows the size in force when the page opens again.
        openInstances();
        // The spinner's integer value comes back from the script as a Long, hence 1000L.
        assertEquals(1000L, script("return zk.Widget.$('$pageSizeSpinner').getValue();"));
    }
}
