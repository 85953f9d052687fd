/*
 * Serves Windows task history pages, their filters, per-task events and the task summary from
 * StubDataSource without any remote call.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.service.TaskHistoryService;

import java.util.List;

public class TaskHistoryServiceStub implements TaskHistoryService {

    @Override
    public PaginationWrapper<WindowsTask> getTaskHistory(String sort, Integer offset, Integer limit,
                                                         List<FilterProperty> filterProperties, boolean accending) {
        // sort, offset, limit and filterProperties reach StubDataSource, but the accending flag is
        // not passed, so the ascending choice has no effect here.
        return StubDataSource.getTaskHistories(sort, offset, limit, filterProperties);
    }

    @Override
    public List<FilterProperty> getTaskHistoryFilters() {
        return StubDataSource.getTaskHistoriesFilters();
    }

    @Override
    public List<TaskHistoryRecord> getTaskHistoryEvents(int taskID) {
        return StubDataSource.getTaskHistoryEvents(taskID);
    }

    @Override
    public TaskSummary getTaskSummary() {
        return StubDataSource.getTaskSummary();
    }
}
