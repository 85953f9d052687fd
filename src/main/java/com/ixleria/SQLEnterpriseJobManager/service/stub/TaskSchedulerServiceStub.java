/*
 * Implements TaskSchedulerService by forwarding nearly every call to the static methods of
 * StubDataSource, passing the arguments unchanged and returning its results as they are. The class
 * has no fields, so any state shared between calls, such as a task enabled by one call and read
 * back by another, lives in StubDataSource. Two methods do not follow that pattern: the filtered
 * page returns the same result as the unfiltered page, and updateTask stores nothing.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.TaskSchedulerService;

import java.util.List;

public class TaskSchedulerServiceStub implements TaskSchedulerService {

    @Override
    public PaginationWrapper<WindowsTask> getTaskSchedulerPage(int offset, int limit) throws ServiceException {
        // Offset and limit go straight through, so StubDataSource decides how out-of-range or
        // negative values are handled.
        return StubDataSource.getTaskSchedulerPage(offset, limit);
    }

    @Override
    public PaginationWrapper<WindowsTask> getFilteredTaskSchedulerPage(int offset, int limit, List<FilterProperty> filters, String attr, boolean sc) throws ServiceException {
        // This wrapper and its total count of 1000 are built locally and are not the value
        // returned.
        PaginationWrapper<WindowsTask> res = new PaginationWrapper<>();
        res.setTotalCount(1000);
        // The result depends only on offset and limit; filters, attr and sc are not passed on, so
        // every filter and sort choice gives the same page as getTaskSchedulerPage.
        return getTaskSchedulerPage(offset, limit);
    }

    @Override
    public void enableTaskScheduler(int taskSchedulerId) throws ServiceException {
        StubDataSource.enableTaskScheduler(taskSchedulerId);
    }

    @Override
    public void disableTaskScheduler(int taskSchedulerId) throws ServiceException {
        StubDataSource.disableTaskScheduler(taskSchedulerId);
    }

    @Override
    public void disableTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        // The list methods pass the whole list in one call instead of looping over the single-id
        // methods, so per-item handling is decided by StubDataSource.
        StubDataSource.disableTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public void enableTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        StubDataSource.enableTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public void startTaskScheduler(int taskSchedulerId) throws ServiceException {
        StubDataSource.startTaskScheduler(taskSchedulerId);
    }

    @Override
    public void stopTaskScheduler(int taskSchedulerId) throws ServiceException {
        StubDataSource.stopTaskScheduler(taskSchedulerId);
    }

    @Override
    public void stopTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        StubDataSource.stopTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public void startTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        StubDataSource.startTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public void deleteTaskScheduler(int taskSchedulerId) throws ServiceException {
        StubDataSource.deleteTaskScheduler(taskSchedulerId);
    }

    @Override
    public void deleteTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        StubDataSource.deleteTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public List<WindowsTask> refreshTaskSchedulerList(List<WindowsTask> taskSchedulerList) throws ServiceException {
        // The caller gets back the list StubDataSource produces, which may or may not be the same
        // list object passed in.
        return StubDataSource.refreshTaskSchedulerList(taskSchedulerList);
    }

    @Override
    public WindowsTask getTaskScheduler(int taskSchedulerId) throws ServiceException {
        return StubDataSource.getTaskScheduler(taskSchedulerId);
    }

    @Override
    public List<FilterProperty> getTaskFilters() throws ServiceException {
        return StubDataSource.getTaskFilters();
    }

    @Override
    public TaskResponse addTask(WindowsTask newTask) throws ServiceException {
        // The TaskResponse comes from StubDataSource, so any id assigned to the new task is
        // assigned there.
        return StubDataSource.addTask(newTask);
    }

    @Override
    public void updateTask(WindowsTask task) throws ServiceException {
        // Assigning the parameter only changes the local reference, so the caller's task is left
        // as it was and nothing reaches StubDataSource.
        task = new WindowsTask();
    }

    @Override
    public WindowsTask getTask(WindowsTask task) throws ServiceException {
        return StubDataSource.getTask(task);
    }

    @Override
    public void deleteAction(Integer actionID) throws ServiceException {
        StubDataSource.deleteAction(actionID);
    }

    @Override
    public void deleteTrigger(Integer triggerID) throws ServiceException {
        StubDataSource.deleteTrigger(triggerID);
    }

    @Override
    public List<String> getSources(String log, String serverName) throws ServiceException {
        return StubDataSource.getSources(log, serverName);
    }

    @Override
    public String getAuthorName(WindowsTask task) throws ServiceException {
        return StubDataSource.getAuthorName(task);
    }

    @Override
    public LogHistoryRecord getLogs(LogHistoryRecord log) throws ServiceException {
        return StubDataSource.getLogs(log);
    }
}
