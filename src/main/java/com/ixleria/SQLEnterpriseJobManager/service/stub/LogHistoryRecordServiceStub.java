package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.LogHistoryRecordService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements interface {@link LogHistoryRecordService} in 'stub' manner, i.e. uses {@link
 * StubDataSource} as data source instead of REST calls to services.
 */
public class LogHistoryRecordServiceStub implements LogHistoryRecordService {
    @Override
    public PaginationWrapper<LogHistoryRecord> getLogHistory(String sort,
                                                             Integer offset,
                                                             Integer limit,
                                                             List<FilterProperty> filterProperties,
                                                             boolean ascending,
                                                             Date startDate,
                                                             Date endDate) throws ServiceException {
        // ascending, startDate and endDate are not passed on. Only sort, paging and filters reach
        // StubDataSource.
        return StubDataSource.getLogHistoris(sort, offset, limit, filterProperties);
    }

    @Override
    public List<FilterProperty> getLogHistoryFilters() throws ServiceException {
        return StubDataSource.getLogFilters();
    }

    @Override
    public List<LogHistoryRecord> getLogHistoryEvents(int logEntryID) throws ServiceException {
        // The stub keeps no events for a log entry.
        return new ArrayList<LogHistoryRecord>();
    }

    @Override
    public PaginationWrapper<LogHistoryRecord> getSortedLogPage(int offset, int limit, String attr, boolean asc) throws ServiceException {
        // A page of the generated log history; attr and asc are not applied.
        return StubDataSource.getLogHistoris(attr, offset, limit, null);
    }

    @Override
    public boolean getAuditLogEnabled() throws ServiceException {
        // Always false; updateLogConfig stores nothing, so this value never changes.
        return false;
    }

    @Override
    public void updateLogConfig(String value) throws ServiceException {
    }
}
