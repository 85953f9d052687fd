package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** The projection period dialog: it shows the stored period (45 days when none is) and stores a new one. */
class HistoryProjectionTest extends HistoryBrowserTest {

    private static final String KEY = "ScheduleProjection";

    private String shown() {
        return driver.findElement(By.cssSelector("#" + script("return zk.Widget.$('$projectionPeriod').uuid;") + " input")).getAttribute("value");
    }

    @Test
    void anAppliedPeriodIsStoredAndShownNextTime() throws Exception {
        String held = store().alerts.productSetting(KEY);
        open("/administration");
        click("configureProjectionPeriod");
        assertEquals(held == null ? "45" : held, shown());

        String period = "30".equals(shown()) ? "31" : "30";
        type("projectionPeriod", period);
        press("applyButton");
        assertEquals(period, store().alerts.productSetting(KEY));

        click("configureProjectionPeriod");
        assertEquals(period, shown());
    }
}
