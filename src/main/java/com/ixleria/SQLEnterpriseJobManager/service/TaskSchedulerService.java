package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Service for managing the communication from the locally loaded System to the rest server
 * to deliver up data.
 */
public interface TaskSchedulerService {

    /**
     * Name constant for this service. getFilteredTaskSchedulerPage names its flag descendingOrder,
     * the reverse sense of the isAscending used elsewhere. Confirm which sense an implementation
     * applies before reusing a value.
     */
    public static final String SERVICE = "TaskSchedulerService";

    /**
     * Gets a list of FilterProperty objects with all potential options for each property.
     * The properties include: InstanceName, State, Category
     *
     * @return List of Filter Properties
     *
     * @throws ServiceException ProgramError
     */
    public List<FilterProperty> getTaskFilters() throws ServiceException;

    /**
     * This method returns a PaginationWrapper containing
     * Task Collection based on the pagination information.
     *
     * @param pageIndex Page index to start page on
     * @param pageSize  Number of records to be in the page
     * @return Paginated WindowsTask wrapper.
     */
    public PaginationWrapper<WindowsTask> getTaskSchedulerPage(int pageIndex, int pageSize) throws ServiceException;

    /**
     * This method returns the paginated results of a filter for the task scheduler.
     *
     * @param pageIndex        Page Index to start page on
     * @param pageSize         Number of records to be in the page
     * @param filters          Filter Properties
     * @param sortColumn       Sort Column
     * @param descendingOrder  Ascending or Descending
     * @return Paginated WindowsTask object
     */
    public PaginationWrapper<WindowsTask> getFilteredTaskSchedulerPage(int pageIndex, int pageSize,
                                                                       List<FilterProperty> filters,
                                                                       String sortColumn,
                                                                       boolean descendingOrder)
            throws ServiceException;

    /**
     * Single-task operations take a primitive int id, while the list forms take WindowsTask
     * objects.
     */
    public void enableTaskScheduler(int id) throws ServiceException;

    public void disableTaskScheduler(int id) throws ServiceException;

    /**
     * Bulk form of disableTaskScheduler.
     */
    public void disableTaskSchedulerList(List<WindowsTask> tasks) throws ServiceException;

    public void enableTaskSchedulerList(List<WindowsTask> tasks) throws ServiceException;

    public void startTaskScheduler(int id) throws ServiceException;

    public void stopTaskScheduler(int id) throws ServiceException;

    public void stopTaskSchedulerList(List<WindowsTask> tasks) throws ServiceException;

    public void startTaskSchedulerList(List<WindowsTask> tasks) throws ServiceException;

    public void deleteTaskScheduler(int id) throws ServiceException;

    public void deleteTaskSchedulerList(List<WindowsTask> tasks) throws ServiceException;

    /**
     * Returns a List<WindowsTask>. This signature does not fix whether the entries are the passed
     * objects or new ones.
     */
    public List<WindowsTask> refreshTaskSchedulerList(List<WindowsTask> tasks) throws ServiceException;

    public WindowsTask getTaskScheduler(int id) throws ServiceException;

    /**
     * Returns a TaskResponse describing the add.
     */
    TaskResponse addTask(WindowsTask newTask) throws ServiceException;

    void updateTask(WindowsTask editTask) throws ServiceException;

    /**
     * Takes a WindowsTask instead of an id and returns a WindowsTask.
     */
    WindowsTask getTask(WindowsTask taskToEdit) throws ServiceException;

    /**
     * Deletes one action by a boxed Integer id.
     */
    void deleteAction(Integer id) throws ServiceException;

    /**
     * Deletes one trigger by a boxed Integer id.
     */
    void deleteTrigger(Integer id) throws ServiceException;

    String getAuthorName(WindowsTask taskEdit) throws ServiceException;

    /**
     * Returns source names for one log on the named instance.
     */
    List<String> getSources(String instanceName, String logName) throws ServiceException;

    /**
     * Takes a LogHistoryRecord and returns one.
     */
    LogHistoryRecord getLogs(LogHistoryRecord logHistoryRecord) throws ServiceException;

}
