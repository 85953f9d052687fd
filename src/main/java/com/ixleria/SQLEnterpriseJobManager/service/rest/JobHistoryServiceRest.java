/*
 * Serves job run history to callers of the JobHistoryService interface by forwarding each request
 * to the shared RestClientFacade.INSTANCE and returning its result. No state is held here, and
 * every argument and any ServiceException pass straight through. Paging, sorting, filtering and
 * the date bounds are therefore all interpreted by the facade.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobHistoryService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.Date;
import java.util.List;

public class JobHistoryServiceRest implements JobHistoryService {

    /**
     * Offset, limit and sort are boxed and passed as given, so a null for any of them reaches the
     * facade without a default being applied here.
     */
    public PaginationWrapper<JobHistoryRecord> getJobHistory(String sort,
                                                             Integer offset,
                                                             Integer limit,
                                                             List<FilterProperty> filterProperties,
                                                             boolean ascending,
                                                             Date startDate,
                                                             Date endDate) throws ServiceException {
        return RestClientFacade.INSTANCE.getJobHistory(sort, offset, limit, filterProperties, ascending,
                startDate, endDate);
    }

    @Override
    public List<FilterProperty> getJobHistoryFilters() throws ServiceException {
        return RestClientFacade.INSTANCE.getJobHistoryFilters();
    }

    /**
     * The int id is forwarded as is, and the facade's list of step records is returned without
     * change.
     */
    @Override
    public List<JobStepRecord> getJobHistorySteps(int jobHistoryId) throws ServiceException {
        return RestClientFacade.INSTANCE.getJobHistorySteps(jobHistoryId);
    }

    /**
     * Makes the same facade call that JobsServiceRest.getJobSummary reaches through its client
     * field.
     */
    public JobSummary getJobSummary() throws ServiceException {
        return RestClientFacade.INSTANCE.getJobSummary();
    }

}
