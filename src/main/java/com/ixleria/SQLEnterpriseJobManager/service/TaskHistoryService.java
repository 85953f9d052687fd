package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Interface for the task history service.
 */
public interface TaskHistoryService {
    /**
     * Name constant for this service. page and pageSize in getTaskHistory are boxed Integers and
     * can be null at the call site.
     */
    public static final String SERVICE = "TaskHistoryService";

    /**
     * This method returns the PaginationWrapper for a specific task.
     *
     * @param instanceName Instance Name
     * @param page         Page index to start page on
     * @param pageSize     Number of records to be in the page
     * @param filters      Filter Properties
     * @param isAscending  Ascending or descending sort order
     * @return Paginated WindowsTask object
     */
    public PaginationWrapper<WindowsTask> getTaskHistory(String instanceName, Integer page,
                                                         Integer pageSize, List<FilterProperty> filters,
                                                         boolean isAscending)
            throws ServiceException;

    /**
     * Gets a list of FilterProperty objects with all potential options for each property.
     * The properties include: InstanceName, RunStatus, JobType, Schedule and Category
     *
     * @return List of Filter Properties
     *
     * @throws ServiceException ProgramError
     */
    public List<FilterProperty> getTaskHistoryFilters() throws ServiceException;


    /**
     * Returns events for one task history entry. The int id is named logHistId here, as in
     * LogHistoryRecordService.
     */
    public List<TaskHistoryRecord> getTaskHistoryEvents(int logHistId) throws ServiceException;

    /**
     * Returns a TaskSummary, the task counterpart of getJobSummary.
     */
    public TaskSummary getTaskSummary() throws ServiceException;

}
