/*
 * Exercises the instances page's filter panel in the browser, signing in as administrator before
 * each test. Each test registers instances under a fresh prefix with hold and opens the page. It
 * then compares listed, the page's instance names carrying that prefix in row order, with what the
 * filter should keep, while chips reads the filter tags shown above the list. Named custom filters
 * are checked both on the page and in the store's saved filters, so saving, overriding and
 * deleting are seen from both sides.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.coreservice.Json;

/**
 * The filter panel on the instances page: ticking options, chips, clearing, auto-apply, job-count
 * ranges, the "more values" dialog and named custom filters saved through the stand-in.
 */
class FilterPanelTest extends BrowserTest {

    /**
     * Selector of the highlighted window that the custom-filter and more-values dialogs open in;
     * the selectors below are scoped to it.
     */
    private static final String DIALOG = ".z-window-highlighted";

    @BeforeEach
    void signedIn() throws Exception {
        signInAsAdmin();
    }

    /** Has the stand-in monitor these instances, through its HTTP API as the administrator. */
    private static void hold(String... names) throws Exception {
        // Builds {instanceNames: [...]} with one entry per name and posts it as one bulk request;
        // withArray makes the array on first use, so with no names the object stays empty.
        ObjectNode bulk = Json.object();
        for (String name : names) {
            bulk.withArray("instanceNames").add(name);
        }
        core("POST", "/instances/bulkinstances", bulk);
    }

    private void openInstances() throws Exception {
        open("/instances");
        // Presses every visible message-box button, so a box the page opens on load does not sit
        // over the panel.
        for (WebElement ok : driver.findElements(By.cssSelector(".z-messagebox-window .z-button"))) {
            if (ok.isDisplayed()) {
                ok.click();
                waitForZk();
            }
        }
    }

    /** The instances listed whose names start with the prefix, in list order. */
    private List<String> listed(String prefix) {
        // Splits each row's text at whitespace and keeps the words that start with the prefix. A
        // row showing two such words yields both, and an empty list means no matching instance is
        // shown.
        return driver.findElements(By.cssSelector("tr.z-listitem")).stream()
                .flatMap(row -> List.of(row.getText().split("\\s+")).stream())
                .filter(word -> word.startsWith(prefix)).collect(Collectors.toList());
    }

    private void clickCss(String css) {
        // Skips hidden matches and takes the first shown one; when none is shown it fails with the
        // page text.
        WebElement element = driver.findElements(By.cssSelector(css)).stream().filter(WebElement::isDisplayed)
                .findFirst().orElseThrow(() -> new AssertionError("Nothing shown for " + css + " in: " + pageText()));
        element.click();
        waitForZk();
    }

    /** Opens the panel section of a filter type (FilterType name in lower case). */
    private void section(String type) {
        // Clicks the caption of that type's groupbox; for example, numberjobs opens the job-count
        // section.
        clickCss(".ixleria-cwf-groupbox." + type + " .z-caption");
    }

    private List<String> chips() {
        // Answers each filter tag's trimmed text; the range tag, for example, reads 1 - 5.
        return driver.findElements(By.cssSelector(".alert-filter-item")).stream().map(chip -> chip.getText().trim())
                .collect(Collectors.toList());
    }

    private void typeInto(WebElement input, String text) {
        input.clear();
        input.sendKeys(text);
        // Escape then Tab leave the combobox, so the typed value is committed before the wait for
        // ZK.
        input.sendKeys(Keys.ESCAPE);
        input.sendKeys(Keys.TAB);
        waitForZk();
    }

    /** Defines a named custom filter of one condition: the first property (Instance) and the value. */
    private void defineCustomFilter(String name, String instance) {
        click("newCustomFilterLink");
        zk("txtFilterName").sendKeys(name);
        click("addConditionLink");
        // Each condition row holds comboboxes: the second is the value box, and the first, the
        // property, is left at Instance.
        List<WebElement> inputs = driver.findElements(By.cssSelector(DIALOG + " .z-hlayout .z-combobox-input"));
        typeInto(inputs.get(1), instance);
        click("saveCustomFilterButton");
    }

    private List<String> savedFilters() throws Exception {
        // Reads the saved names straight from the store, so the test sees what was kept and not
        // only what the panel shows.
        return console().getCoreService().getStore().savedFilters.names(1, "INSTANCE_FILTERS");
    }

    @Test
    void tickingAnOptionFiltersTheListAndItsChipTakesItOff() throws Exception {
        String prefix = uniqueFirst("FT");
        hold(prefix + "A", prefix + "B");
        openInstances();

        section("instance");
        tick("instance", prefix + "A");
        assertEquals(List.of(prefix + "A"), listed(prefix));
        assertTrue(chips().contains(prefix + "A"), chips().toString());

        // Clicks the close mark inside the chip, which takes the option off the filter.
        clickCss(".alert-filter-item .x-gray-10");
        assertEquals(List.of(prefix + "A", prefix + "B"), listed(prefix));
        assertTrue(chips().isEmpty(), chips().toString());
    }

    @Test
    void clearingASectionOrEverythingListsEveryInstanceAgain() throws Exception {
        String prefix = uniqueFirst("FC");
        hold(prefix + "A", prefix + "B");
        openInstances();

        section("instance");
        tick("instance", prefix + "A");
        // Uses the section's own clear link; the clear-all link is tried further down.
        clickCss(".link.clear-filter.instance");
        assertEquals(List.of(prefix + "A", prefix + "B"), listed(prefix));

        tick("instance", prefix + "B");
        assertEquals(List.of(prefix + "B"), listed(prefix));
        clickCss(".sjm-clear-all");
        assertEquals(List.of(prefix + "A", prefix + "B"), listed(prefix));
        assertTrue(chips().isEmpty(), chips().toString());
    }

    @Test
    void withoutAutoApplyTheListWaitsForApplyNow() throws Exception {
        String prefix = uniqueFirst("FM");
        hold(prefix + "A", prefix + "B");
        openInstances();

        // This click turns auto-apply off, so the tick below must leave the list unchanged until
        // updateFilterLink is clicked.
        click("autoUpdateCheckbox");
        section("instance");
        tick("instance", prefix + "A");
        assertEquals(List.of(prefix + "A", prefix + "B"), listed(prefix));
        assertTrue(zk("updateFilterLink").isDisplayed());

        click("updateFilterLink");
        assertEquals(List.of(prefix + "A"), listed(prefix));
        assertFalse(zk("updateFilterLink").isDisplayed());
    }

    @Test
    void aRangeOfJobCountsFiltersTheList() throws Exception {
        String prefix = uniqueFirst("FR");
        hold(prefix + "A");
        openInstances();

        section("numberjobs");
        List<WebElement> bounds = driver.findElements(By.cssSelector(".ixleria-cwf-groupbox.numberjobs input"));
        // The upper bound 5 goes in first, then the lower bound 1; Control+A replaces each box's
        // content and Tab commits it.
        bounds.get(1).sendKeys(Keys.chord(Keys.CONTROL, "a"), "5", Keys.TAB);
        waitForZk();
        bounds.get(0).sendKeys(Keys.chord(Keys.CONTROL, "a"), "1", Keys.TAB);
        waitForZk();
        assertTrue(chips().contains("1 - 5"), chips().toString());
        // hold adds instances with no jobs, so their count of 0 is outside 1 - 5 and none is
        // listed.
        assertEquals(List.of(), listed(prefix), "an instance without jobs is outside 1 - 5");

        clickCss(".link.clear-filter.numberjobs");
        assertEquals(List.of(prefix + "A"), listed(prefix));
    }

    @Test
    void moreValuesDialogAddsAnInstanceToItsSection() throws Exception {
        String prefix = uniqueFirst("FV");
        // Six instances, so the sixth, Z, is past the five names the section offers and must come
        // in through the dialog.
        hold(prefix + "A", prefix + "B", prefix + "C", prefix + "D", prefix + "E", prefix + "Z");
        openInstances();

        section("instance");
        assertFalse(driver.findElement(By.cssSelector(".ixleria-cwf-groupbox.instance")).getText().contains(prefix + "Z"),
                "only the first five names are offered");
        clickCss(".ixleria-cwf-groupbox.instance .sjm-more-values a");
        WebElement search = driver.findElement(By.cssSelector(DIALOG + " .z-combobox-input"));
        // Escape closes the combobox dropdown before the search button is pressed.
        search.sendKeys(prefix + "Z", Keys.ESCAPE);
        click("btnSearchDialog");
        // Ticks the first shown result's checkbox in the dialog, which after the search is
        // expected to be Z.
        clickCss(DIALOG + " .ckb-more-filter input");
        click("btnSaveDialog");

        tick("instance", prefix + "Z");
        assertEquals(List.of(prefix + "Z"), listed(prefix));
    }

    @Test
    void namedFilterIsSavedReappliedAndDeleted() throws Exception {
        String prefix = uniqueFirst("FN");
        // The filter's name is the prefix with its first letter replaced by N, so it is unique to
        // this run.
        String name = "N" + prefix.substring(1);
        hold(prefix + "A", prefix + "B");
        openInstances();

        section("custom");
        defineCustomFilter(name, prefix + "B");
        assertEquals(List.of(prefix + "B"), listed(prefix));
        assertTrue(savedFilters().contains(name), savedFilters().toString());

        clickCss(".sjm-clear-all");
        assertEquals(List.of(prefix + "A", prefix + "B"), listed(prefix));

        section("custom");
        tick("custom", name);
        assertEquals(List.of(prefix + "B"), listed(prefix));

        // From the radio labelled with the name, climbs to its nearest hlayout ancestor and clicks
        // that row's delete control.
        driver.findElement(By.xpath("//*[" + hasClass("z-radio") + "][.//label[text()='" + name + "']]"
                + "/ancestor::*[" + hasClass("z-hlayout") + "][1]//*[" + hasClass("sjm-delete-custom-filter") + "]")).click();
        waitForZk();
        // The filter must be gone both from the store and from the custom section's text.
        assertFalse(savedFilters().contains(name), savedFilters().toString());
        assertFalse(driver.findElement(By.cssSelector(".ixleria-cwf-groupbox.custom")).getText().contains(name));
    }

    @Test
    void savingUnderAnExistingNameOverridesTheFilter() throws Exception {
        String prefix = uniqueFirst("FO");
        String name = "O" + prefix.substring(1);
        hold(prefix + "A", prefix + "B");
        openInstances();

        section("custom");
        defineCustomFilter(name, prefix + "A");
        assertEquals(List.of(prefix + "A"), listed(prefix));

        defineCustomFilter(name, prefix + "B");
        // A second save under the same name asks before replacing; the modal's Yes button below
        // confirms.
        assertTrue(pageText().contains("will be overridden"), pageText());
        driver.findElements(By.cssSelector(".z-window-modal .z-button")).stream()
                .filter(button -> button.getText().contains("Yes")).findFirst().orElseThrow().click();
        waitForZk();
        // Waits up to 10 seconds for the list to follow the new condition, then checks that the
        // name is stored once and not twice.
        new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> listed(prefix).equals(List.of(prefix + "B")));
        assertEquals(1, savedFilters().stream().filter(name::equals).count());
    }
}
