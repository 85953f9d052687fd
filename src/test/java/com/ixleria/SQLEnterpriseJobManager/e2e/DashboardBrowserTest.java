/*
 * Adds dashboard helpers on top of the alert tests' base. They open the dashboard, read a side-bar
 * count through the page's ZK widgets, and plant a job in the shared store whose last run is
 * marked as failed before its alerts are raised.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.fasterxml.jackson.databind.node.ObjectNode;


import org.openqa.selenium.JavascriptExecutor;

import standin.coreservice.AlertsArea;

/**
 * What the dashboard tests share, over the alert and job tests' helpers: the dashboard page, the
 * side bar's counts, and jobs whose last run failed.
 */
abstract class DashboardBrowserTest extends AlertBrowserTest {

    /** Opens the dashboard (route index) and answers any message box it shows. */
    protected void openDashboard() throws Exception {
        open("/index");
        answer("OK");
    }

    /** The side bar's count of the label with this id (its label <id>Count). */
    protected int count(String id) {
        // Looks up the ZK widget whose id is the given id plus Count, so activeAlerts reads
        // activeAlertsCount; a value that is not all digits makes parseInt throw.
        return Integer.parseInt((String) ((JavascriptExecutor) driver).executeScript(
                "return zk.Widget.$('$' + arguments[0] + 'Count').getValue();", id));
    }

    /** Adds a job to the instance whose last run failed, as the service holds it, and raises its alerts. */
    protected static int failedJob(String name, int instanceId) throws Exception {
        // The job's step raises an error, and the store record is then edited so its last run
        // reads as failed.
        int id = job(name, instanceId, "RAISERROR('boom', 16, 1)");
        // The held record is copied, given lastRunOutcome 0 under jobRunDetails (with creates that
        // object if it is absent) and put back, all before alerts are raised for the job.
        ObjectNode failed = store().jobs.get(id).deepCopy();
        failed.with("jobRunDetails").put("lastRunOutcome", 0);
        store().jobs.put(id, failed);
        AlertsArea.raise(store(), AlertsArea.JOB, id);
        return id;
    }
}
