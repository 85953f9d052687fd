package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * SQLEnterpriseJobManager
 * com.ixleria.SQLEnterpriseJobManager.service
 * <p>
 */
public interface LogHistoryRecordService {
    /**
     * Name constant for this service.
     */
    public static final String SERVICE = "LogHistoryRecordService";

    /**
     * Gets a page of LogHistory queries
     *
     * @param pageIndex The page index of the page to be returned
     * @param pageSize The number of LogHistory queries to include in the result page.
     * @param sortColumn - The name of the column to sort by
     * @param isAscending - A value indicating whether the sort is ascending (true) or descending (false)
     *
     * @return A PaginationWrapper of LogHistoryRecord objects
     *
     * @throws ServiceException ProgramError
     */
    public PaginationWrapper<LogHistoryRecord> getSortedLogPage(int pageIndex, int pageSize, String sortColumn, boolean isAscending)
            throws ServiceException;

    /**
     * Returns a page of log history for cmsName within the start and end dates. pageIndex and
     * pageSize are boxed here but primitive in getSortedLogPage. The boolean is named sort.
     */
    public PaginationWrapper<LogHistoryRecord> getLogHistory(String cmsName, Integer pageIndex, Integer pageSize,
                                                             List<FilterProperty> filters, boolean sort, Date startDate,
                                                             Date endDate) throws ServiceException;

    /**
     * Returns the filter options for log history.
     */
    public List<FilterProperty> getLogHistoryFilters() throws ServiceException;

    /**
     * Returns the events for one log history entry, identified by logHistId.
     */
    public List<LogHistoryRecord> getLogHistoryEvents(int logHistId) throws ServiceException;

    /**
     * Reports whether audit logging is on.
     */
    public boolean getAuditLogEnabled() throws ServiceException;

    /**
     * Takes the new setting as a String named newvalue.
     */
    public void updateLogConfig(String newvalue) throws ServiceException;


}
