/*
 * Puts two daily jobs on a new instance, lists next week's runs filtered by that instance, sets
 * the page size to 5, and checks the second page's rows and the pager's count.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/** The list of the runs of a period, filtered by the filter panel and paged. */
class ScheduleListTest extends ScheduleBrowserTest {

    @Test
    void theListOfAWeekFiltersByInstanceAndPagesThroughItsRuns() throws Exception {
        String instance = uniqueFirst("LIST");
        int instanceId = instance(instance);
        String first = unique("Early ");
        String second = unique("Late ");
        scheduledJob(first, instanceId, LocalTime.of(6, 20), 0);
        scheduledJob(second, instanceId, LocalTime.of(18, 40), 0);

        openSchedule();
        range("1");
        button("nextButton");
        view("list");
        filterBy("instance", instance);
        waitForLoad();
        // Two daily jobs over the seven days of next week make 14 runs.
        assertTrue(zk("jobScheduleList").getText().contains("14 Total Jobs"), zk("jobScheduleList").getText());

        WebElement pageSize = zk("pageSizeSpinner").findElement(By.tagName("input"));
        // Clearing first keeps the old digits out of the new size.
        pageSize.clear();
        pageSize.sendKeys("5", Keys.ENTER);
        waitForZk();
        assertEquals(5, rows().size());
        // The second page at a size of 5 holds runs 6 to 10 of the 14.
        driver.findElement(By.cssSelector(".z-paging-next")).click();
        waitForZk();
        List<String> rows = rows();
        assertEquals(5, rows.size(), rows.toString());
        assertTrue(rows.stream().allMatch(row -> row.contains(instance)), rows.toString());
        assertTrue(zk("paginal").getText().contains("6 - 10 / 14"), zk("paginal").getText());
        // The page size is the user's preference: back to the usual one.
        pageSize = zk("pageSizeSpinner").findElement(By.tagName("input"));
        pageSize.clear();
        pageSize.sendKeys("100", Keys.ENTER);
        waitForZk();
    }

    /**
     * The text of each row now in the page's listbox.
     */
    private List<String> rows() {
        return driver.findElements(By.cssSelector(".z-listbox .z-listitem")).stream().map(WebElement::getText)
                .collect(Collectors.toList());
    }
}
