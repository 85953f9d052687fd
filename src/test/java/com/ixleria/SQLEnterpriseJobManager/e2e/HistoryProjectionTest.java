/*
 * Checks the projection period dialog against the product setting in the store. It compares the
 * value shown with what is stored, then applies a different period and confirms that store and
 * dialog agree. Finally it clears the field, applies, and sets the period once more, so the
 * setting ends as a number.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;

/**
 * The projection period dialog: it shows the stored period (45 days when none is, or when what is
 * stored is no number) and stores a new one.
 */
class HistoryProjectionTest extends HistoryBrowserTest {

    private static final String KEY = "ScheduleProjection";

    /**
     * The DOM id is generated, so ZK is asked for the projectionPeriod widget's uuid, and the
     * value of the input inside it is read.
     */
    private String shown() {
        return driver.findElement(By.cssSelector("#" + script("return zk.Widget.$('$projectionPeriod').uuid;") + " input")).getAttribute("value");
    }

    @Test
    void anAppliedPeriodIsStoredAndShownNextTime() throws Exception {
        String held = store().alerts.productSetting(KEY);
        open("/administration");
        click("configureProjectionPeriod");
        assertEquals(held == null ? "45" : held, shown());

        // Picks whichever of 30 and 31 is not shown (30 shown gives 31, anything else gives 30),
        // so applying it must change the stored value.
        String period = "30".equals(shown()) ? "31" : "30";
        type("projectionPeriod", period);
        press("applyButton");
        assertEquals(period, store().alerts.productSetting(KEY));

        click("configureProjectionPeriod");
        assertEquals(period, shown());

        // An emptied period applied leaves no number stored; the dialog opens again on the default.
        driver.findElement(By.cssSelector("#" + script("return zk.Widget.$('$projectionPeriod').uuid;") + " input"))
                .sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, Keys.TAB);
        press("applyButton");
        click("configureProjectionPeriod");
        assertEquals("45", shown());
        type("projectionPeriod", period);
        press("applyButton");
    }
}
