/*
 * Runs the shared static lists of StubDataSource and the service stubs built on them directly,
 * with no browser or server. The pager checks compare a small page with a slice of a larger page.
 * The other checks read the same data twice, or read it after a change, to show that a read does
 * not reorder, grow or replace the shared lists.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PerformanceObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The stub back end's pagers, the reads that must leave its shared lists as they are, and the
 * reads that must answer a list rather than null or a throw.
 */
class StubDataSourceTest {

    @Test
    void everyPagerSkipsOffsetAndTakesAtMostLimit() {
        // Each pager at (offset, limit) must equal subList(offset, offset + limit) of a wider
        // page. For example, alert rules at (4, 3) are items 4, 5 and 6 of the first ten. This
        // needs at least 20 jobs, chains and instances, 7 alert rules and 4 task schedules.
        List<Job> firstTwenty = StubDataSource.getJobPage(0, 20).getPage();
        assertEquals(firstTwenty.subList(10, 20), StubDataSource.getJobPage(10, 10).getPage());
        assertEquals(StubDataSource.getJobChainPage(0, 20).getPage().subList(10, 20),
                StubDataSource.getJobChainPage(10, 10).getPage());
        assertEquals(StubDataSource.getAlertRulesPage(0, 10).getPage().subList(4, 7),
                StubDataSource.getAlertRulesPage(4, 3).getPage());
        assertEquals(StubDataSource.getTaskSchedulerPage(0, 5).getPage().subList(2, 4),
                StubDataSource.getTaskSchedulerPage(2, 2).getPage());
        // The instance pager is given an empty filter list, so it must return the unfiltered
        // order.
        assertEquals(StubDataSource.getAllInstances().getPage().subList(10, 20),
                StubDataSource.getFilteredInstancePage(10, 10, new ArrayList<>(), "name", true).getPage());
    }

    @Test
    void sortingByNameDescendingLeavesTheSharedOrder() {
        // A limit of Integer.MAX_VALUE takes the whole list as the reference order.
        List<Job> all = StubDataSource.getJobPage(0, Integer.MAX_VALUE).getPage();

        List<Job> descending = StubDataSource.getSortedJobPage(0, 3, "name", false).getPage();

        // This holds only if the shared order is ascending by name, so descending starts with its
        // last job.
        assertEquals(all.get(all.size() - 1), descending.get(0));
        assertEquals(3, descending.size());
        // Sorting must work on its own list; the shared list must keep its earlier order.
        assertEquals(all, StubDataSource.getJobPage(0, Integer.MAX_VALUE).getPage());
    }

    @Test
    void alertRuleSummaryKeepsEarlierChanges() throws Exception {
        AlertsServiceStub alerts = new AlertsServiceStub();
        List<AlertRule> before = alerts.getAlertRulesSummary();
        AlertRule first = before.get(0);

        alerts.disableAlertRule(first.getId());

        List<AlertRule> after = alerts.getAlertRulesSummary(true);
        assertEquals(before.size(), after.size());
        // assertSame requires the summary to return the held rule objects, so the disable done
        // through the stub shows in the next summary.
        assertSame(first, after.get(0));
        assertFalse(after.get(0).isEnabled());
        assertDoesNotThrow(() -> alerts.doDismissAlert(1, first.getId()));
    }

    @Test
    void jobChainDetailLeavesTheSharedJobsAsTheyAre() {
        int jobCount = StubDataSource.getJobPage(0, Integer.MAX_VALUE).getTotalCount();

        // The detail is read twice, so jobs added by the first read would show in the count below.
        StubDataSource.getJobChainDetailById(1);
        JobChainDetail detail = StubDataSource.getJobChainDetailById(1);

        assertEquals(jobCount, StubDataSource.getJobPage(0, Integer.MAX_VALUE).getTotalCount());
        // The designer looks up the jobs its fixed relation names.
        assertTrue(detail.getJobs().stream().map(Job::getId).collect(Collectors.toSet()).containsAll(Arrays.asList(1, 2)));
    }

    @Test
    void listReadsAnswerListsRatherThanNullOrAThrow() throws Exception {
        InstancesServiceStub instances = new InstancesServiceStub();
        LogHistoryRecordServiceStub logs = new LogHistoryRecordServiceStub();

        assertFalse(instances.getInstanceList().isEmpty());
        // The result is compared with Boolean.FALSE, so a null result fails the test.
        assertEquals(Boolean.FALSE, instances.checkInstance(1));
        assertDoesNotThrow(() -> instances.removeBulkInstances(new ArrayList<>(Arrays.asList(1, 2, 3))));
        assertTrue(logs.getLogHistoryEvents(1).isEmpty());
        // The filter asks for 10000 records; the log history holds 100.
        assertEquals(100, logs.getSortedLogPage(0, 10000, "logType", false).getPage().size());
    }

    @Test
    void aWeekHoldsSevenDaysAndPerformanceObjectsHaveNames() {
        int instanceId = StubDataSource.getAllInstances().getPage().get(0).getId();

        // A week is asked for with a null filter and must still give seven entries.
        assertEquals(7, StubDataSource.getJobScheduleWeek(new Date(), 0, 10, null).size());
        assertTrue(StubDataSource.getPerformanceObjectNames(instanceId).stream()
                .map(PerformanceObject.PerformanceObjectName::getDisplayName).anyMatch("Locks"::equals));
    }

    @Test
    void taskScheduleRowsNameTheirServerAndTaskAsAJobRowDoes() throws Exception {
        JobScheduleItem row = new TaskSchedulesServiceStub().getTaskScheduleEvents(new Date(), new Date(), 0, 3, null, true, null)
                .getPage().get(0);

        // The first row names its server and task in the fields that a job schedule row uses for
        // instance and job.
        assertEquals("SERVER0", row.getInstanceName());
        assertEquals("TASK_0", row.getJobName());
    }

    @Test
    void generatedLogRecordsDoNotHoldThemselves() {
        List<LogHistoryRecord> records = StubDataSource.getLogHistoris(null, 0, 2, null).getPage();

        // hashCode on the list calls each record's hashCode, which would recurse without end if a
        // record held itself.
        assertDoesNotThrow(() -> records.hashCode());
    }
}
