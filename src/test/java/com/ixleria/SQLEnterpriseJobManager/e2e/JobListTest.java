/*
 * Drives the job list through one run against two jobs made on a new instance. It searches for one
 * job and then clears the search, filters by the instance, and sorts twice by the Job Name header.
 * It then sets the page size to 1 and then empties it. Each step waits for ZK before reading the
 * rows, and the test ends by putting back the page size it found.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/** The job list: searching by name, filtering by instance, sorting by a column and its page size. */
class JobListTest extends JobBrowserTest {

    @Test
    void jobsAreSearchedFilteredAndSorted() throws Exception {
        String instance = uniqueFirst("LST");
        int instanceId = instance(instance);
        String alpha = unique("Alpha ");
        String beta = unique("Beta ");
        job(alpha, instanceId, "SELECT 1");
        job(beta, instanceId, "SELECT 2");
        openJobs();
        // Both jobs must show before anything narrows the list; the saved-filters panel is checked
        // on the same page.
        assertTrue(listed(alpha) && listed(beta), pageText());
        assertTrue(pageText().contains("Saved filters"), pageText());

        // The first Enter closes the search box's drop-down, the second searches.
        WebElement search = zk("searchJobs").findElement(By.cssSelector("input"));
        search.sendKeys(alpha, Keys.ENTER);
        waitForZk();
        search.sendKeys(Keys.ENTER);
        waitForZk();
        assertTrue(listed(alpha) && !listed(beta), pageText());

        // Ctrl+A and Delete empty the box, and then Enter is pressed twice, as above, so the
        // search runs with nothing in it and both jobs list again.
        search.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, Keys.ENTER);
        waitForZk();
        search.sendKeys(Keys.ENTER);
        waitForZk();
        assertTrue(listed(alpha) && listed(beta), pageText());
        // Only the two jobs made above are on this instance, so filtering by it leaves exactly two
        // rows.
        filterBy("instance", instance);
        List<WebElement> rows = driver.findElements(By.cssSelector("tr.z-listitem"));
        assertEquals(2, rows.size(), pageText());

        // The first click on the header sorts by name one way and the second click reverses it, so
        // the two jobs swap places between the checks.
        sortByJobName();
        assertTrue(rowIndex(alpha) < rowIndex(beta), pageText());
        sortByJobName();
        assertTrue(rowIndex(alpha) > rowIndex(beta), pageText());

        // A page size confirmed with Enter loads the list, leaves no busy mask over it, and is the
        // size the box shows when the page opens again.
        Object pageSize = pageSize();
        // Ctrl+A selects the old value so that typing 1 replaces it rather than adding a digit to
        // it.
        zk("pageSizeSpinner").findElement(By.tagName("input")).sendKeys(Keys.chord(Keys.CONTROL, "a"), "1", Keys.ENTER);
        waitForZk();
        assertEquals(1, driver.findElements(By.cssSelector("tr.z-listitem")).size(), pageText());
        assertTrue(driver.findElements(By.cssSelector(".z-apply-mask")).isEmpty(), pageText());
        // Reopening the page shows that the size of 1 was kept; it reads back as 1L because
        // Selenium returns whole script numbers as Long.
        openJobs();
        assertEquals(1L, pageSize());
        // An emptied page size confirmed with Enter keeps the size the list has, with no error.
        zk("pageSizeSpinner").findElement(By.tagName("input")).sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, Keys.ENTER);
        waitForZk();
        assertEquals(1L, pageSize());
        assertTrue(driver.findElements(By.cssSelector(".z-messagebox-window, .z-errorbox, .z-error")).isEmpty(), pageText());
        // Puts back the size read at the start.
        type("pageSizeSpinner", String.valueOf(pageSize));
    }

    /**
     * Asks the ZK widget for the spinner's value in the browser, not the input's text.
     */
    private Object pageSize() {
        return script("return zk.Widget.$('$pageSizeSpinner').getValue();");
    }

    private void sortByJobName() {
        driver.findElement(By.xpath("//*[contains(@class,'z-listheader')][contains(.,'Job Name')]")).click();
        waitForZk();
    }

    /**
     * Returns the position of the first visible row whose text contains the name, or -1 when no
     * row does.
     */
    private int rowIndex(String jobName) {
        List<WebElement> rows = driver.findElements(By.cssSelector("tr.z-listitem"));
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getText().contains(jobName)) {
                return i;
            }
        }
        return -1;
    }
}
