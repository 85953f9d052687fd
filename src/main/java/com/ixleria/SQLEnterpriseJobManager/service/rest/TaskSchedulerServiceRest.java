/*
 * Exposes scheduled-task operations by delegating each call to RestClientFacade.INSTANCE. These
 * cover paging and filtering task lists; enabling, disabling, starting, stopping and deleting
 * tasks singly or in lists; adding, updating and reading tasks; deleting actions and triggers; and
 * reading sources, author names and logs. The facade reference is read once into a field when the
 * object is built. No other state is kept, and arguments and results pass through unchanged.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.TaskSchedulerService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class TaskSchedulerServiceRest implements TaskSchedulerService {

    /**
     * Captured at construction, and every call except getTaskFilters goes through this reference.
     */
    private RestClientFacade client = RestClientFacade.INSTANCE;

    @Override
    public PaginationWrapper<WindowsTask> getTaskSchedulerPage(int offset, int limit) throws ServiceException {
        return client.getTaskSchedulerPage(offset, limit);
    }

    @Override
    public PaginationWrapper<WindowsTask> getFilteredTaskSchedulerPage(int offset, int limit, List<FilterProperty> filters, String attr, boolean asc) throws ServiceException {
        return client.getFilteredTaskSchedulerPage(offset, limit, filters, attr, asc);
    }

    @Override
    public List<FilterProperty> getTaskFilters() throws ServiceException {
        return RestClientFacade.INSTANCE.getTaskFilters();
    }

    @Override
    public void enableTaskScheduler(int taskSchedulerId) throws ServiceException {
        client.enableTaskScheduler(taskSchedulerId);
    }

    @Override
    public void disableTaskScheduler(int taskSchedulerId) throws ServiceException {
        client.disableTaskScheduler(taskSchedulerId);
    }

    @Override
    public void disableTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        client.disableTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public void enableTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        client.enableTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public void startTaskScheduler(int taskSchedulerId) throws ServiceException {
        client.startTaskScheduler(taskSchedulerId);
    }

    @Override
    public void stopTaskScheduler(int taskSchedulerId) throws ServiceException {
        client.stopTaskScheduler(taskSchedulerId);
    }

    @Override
    public void stopTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        client.stopTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public void startTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        client.startTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public void deleteTaskScheduler(int taskSchedulerId) throws ServiceException {
        client.deleteTaskScheduler(taskSchedulerId);
    }

    @Override
    public void deleteTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        client.deleteTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public List<WindowsTask> refreshTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        return client.refreshTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public WindowsTask getTaskScheduler(int taskSchedulerId) throws ServiceException {
        return client.getTaskScheduler(taskSchedulerId);
    }

    @Override
    public TaskResponse addTask(WindowsTask newTask) throws ServiceException {
        return client.addTask(newTask);
    }

    @Override
    public void updateTask(WindowsTask task) throws ServiceException {
        client.updateTask(task);
    }

    @Override
    public WindowsTask getTask(WindowsTask task) throws ServiceException {
        return client.getTask(task);
    }

    @Override
    public void deleteAction(Integer actionID) throws ServiceException {
        client.deleteAction(actionID);
    }

    @Override
    public void deleteTrigger(Integer triggerID) throws ServiceException {
        client.deleteTrigger(triggerID);
    }

    @Override
    public List<String> getSources(String log, String serverName) throws ServiceException {
        return client.getSources(log, serverName);
    }

    @Override
    public String getAuthorName(WindowsTask task) throws ServiceException {
        return client.getAuthorName(task);
    }

    @Override
    public LogHistoryRecord getLogs(LogHistoryRecord log) throws ServiceException {
        return client.getLogs(log);
    }
}
