/*
 * Serves task-history data (paged task lists, the available filters, per-task events and a task
 * summary) by delegating each call to the shared RestClientFacade.INSTANCE with its arguments
 * unchanged. The class holds no state of its own.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.TaskHistoryService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class TaskHistoryServiceRest implements TaskHistoryService {
    /**
     * Sort column, offset, limit, filters and direction are forwarded as given, so handling of a
     * null offset or limit is left to the facade.
     */
    @Override
    public PaginationWrapper<WindowsTask> getTaskHistory(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending) throws ServiceException {
        return RestClientFacade.INSTANCE.getTaskHistory(sort, offset, limit, filterProperties, ascending);
    }

    @Override
    public List<FilterProperty> getTaskHistoryFilters() throws ServiceException {
        return RestClientFacade.INSTANCE.getTaskHistoryFilters();
    }

    @Override
    public List<TaskHistoryRecord> getTaskHistoryEvents(int taskID) throws ServiceException {
        return RestClientFacade.INSTANCE.getTaskHistoryEvents(taskID);
    }

    @Override
    public TaskSummary getTaskSummary() throws ServiceException {
        return RestClientFacade.INSTANCE.getTaskSummary();
    }
}
