/*
 * Seeds one job, clicks the element in its list row whose text is exactly the job name, and checks
 * the details page URL and its job name label.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Opening a job's details from its name in the job list. */
class JobDetailsTest extends JobBrowserTest {

    @Test
    void jobNameOpensItsDetails() throws Exception {
        String name = unique("Detailed ");
        job(name, instance(unique("DTL")), "SELECT 1");
        openJobs();

        row(name).findElement(By.xpath(".//*[text()='" + name + "']")).click();
        waitForZk();
        // Any message box on the details page is answered before the label is read.
        answer("OK");

        assertTrue(driver.getCurrentUrl().contains("/jobs-details-view?jobName="), driver.getCurrentUrl());
        assertEquals(name, zk("jobNameLabel").getText());
    }
}
