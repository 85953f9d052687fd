/*
 * Serves log history pages, log events, filter choices and the audit log on/off setting by
 * forwarding each call to RestClientFacade.INSTANCE. getLogHistory and getSortedLogPage both
 * return a page of LogHistoryRecord: the first takes filters and a date range, the second only
 * paging and sort.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.LogHistoryRecordService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.Date;
import java.util.List;

public class LogRecordHistoryServiceRest implements LogHistoryRecordService {

    @Override
    public PaginationWrapper<LogHistoryRecord> getLogHistory(String sort, Integer offset, Integer limit, List<FilterProperty> filterProperties, boolean ascending, Date startDate, Date endDate) throws ServiceException {
        return RestClientFacade.INSTANCE.getLogHistory(sort, offset, limit, filterProperties, ascending, startDate, endDate);
    }

    @Override
    public List<FilterProperty> getLogHistoryFilters() throws ServiceException {
        return RestClientFacade.INSTANCE.getLogHistoryFilters();
    }

    /**
     * Returns a plain list of records for one id, without paging.
     */
    public List<LogHistoryRecord> getLogHistoryEvents(int id) throws ServiceException {
        return RestClientFacade.INSTANCE.getLogHistoryEvents(id);
    }

    @Override
    public PaginationWrapper<LogHistoryRecord> getSortedLogPage(int offset, int limit, String sort, boolean ascending) throws ServiceException {
        return RestClientFacade.INSTANCE.getSortedLogPage(offset, limit, sort, ascending);
    }

    /**
     * The boolean comes from the facade's getAuditLogsConfig, while updateLogConfig writes through
     * updateAuditLogsConfig and passes the new value as a String, not a boolean.
     */
    @Override
    public boolean getAuditLogEnabled() throws ServiceException {
        return RestClientFacade.INSTANCE.getAuditLogsConfig();
    }

    @Override
    public void updateLogConfig(String value) throws ServiceException {
        RestClientFacade.INSTANCE.updateAuditLogsConfig(value);
    }
}
