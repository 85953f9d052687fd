/*
 * Drives the job list in the browser through its gear menu, then checks the records the tests'
 * store holds afterwards. Jobs are seeded straight into that store, the copy wizard is run or left
 * open, and a second tab is used to edit another job while the copy waits.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.coreservice.JobsArea;

/**
 * Copying a job: the wizard opens on a copy, which is saved beside the original. A copy wizard
 * open in one tab leaves a job edited in another tab as it is.
 */
class JobCopyTest extends JobBrowserTest {

    @Test
    void jobIsCopiedWithItsSteps() throws Exception {
        String name = unique("Copied ");
        job(name, instance(unique("CPY")), "SELECT 1", "SELECT 2");
        openJobs();

        gear(name, "copyMenuitem");
        next(5);
        press("Submit");
        assertTrue(answer("OK"), pageText());

        assertTrue(listed(name) && listed("Copy of job " + name), pageText());
        // One remote step is expected for each of the two SELECT statements the original was
        // given.
        assertEquals(2, held("Copy of job " + name).path("remoteSteps").size());
    }

    @Test
    void aCopyOpenInAnotherTabLeavesTheSchedulesOfAnEditedJob() throws Exception {
        String copied = unique("Copied ");
        String edited = unique("Edited ");
        job(copied, instance(unique("CPY")), "SELECT 1");
        JobsArea.add(store(), scheduled(edited, "SELECT 1"), List.of(instance(unique("EDT"))), store().accounts.userNamed("admin"));
        // deepCopy takes a snapshot, because path returns the held store's own node, which a later
        // save could change under the comparison.
        JsonNode scheduleIds = held(edited).path("scheduleIds").deepCopy();
        openJobs();
        gear(copied, "copyMenuitem");

        String copyTab = openJobsInNewTab();
        gear(edited, "editMenuitem");
        next(5);
        press("Submit");
        assertTrue(answer("OK"), pageText());
        // The editing tab is closed and the copy tab is cancelled only after the edit has been
        // saved. So any schedule change comes from the abandoned copy.
        driver.close();
        driver.switchTo().window(copyTab);
        press("Cancel");

        assertEquals(scheduleIds, held(edited).path("scheduleIds"));
    }
}
