/*
 * Implements the job chain service as a thin pass-through to the RestClientFacade singleton held
 * in one field. It covers listing, filtering, enabling, disabling, starting, stopping, deleting,
 * creating and updating chains, and linking jobs or chains into a chain. No method validates or
 * transforms its arguments or results, so each one behaves exactly like the matching facade call,
 * including the exceptions it throws. Single-chain operations name a chain by instance id and
 * chain id, while the list variants take JobChain objects and send them in one facade call.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.UpdateJobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobChainsService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class JobChainsServiceRest implements JobChainsService {

    /**
     * Captured once for each service object, and every method below uses this field.
     */
    private RestClientFacade client = RestClientFacade.INSTANCE;

@Override
public PaginationWrapper<JobChain> getJobChainPage(int offset, int limit) throws ServiceException {
		// Unfiltered paging; getFilteredJobChainPage below adds filters and a sort attribute with
		// its direction.
		return client.getJobChainPage(offset, limit);
	}

	@Override
	public PaginationWrapper<JobChain> getFilteredJobChainPage(int offset, int limit, List<FilterProperty> filters, String attr, boolean asc) throws ServiceException {
		return client.getFilteredJobChainPage(offset, limit, filters, attr, asc);
	}

	@Override
	public void disableJobChain(int instanceId, int jobId) throws ServiceException {
		// The second argument is named jobId here and is forwarded unchanged in the same position.
		client.disableJobChain(instanceId, jobId);
	}

	@Override
	public void enableJobChain(int instanceId, int jobId) throws ServiceException {
		client.enableJobChain(instanceId, jobId);
	}

	@Override
	public void disableJobChainList(List<JobChain> jobChainList) throws ServiceException {
		// The whole list goes to the facade in a single call, and the other list variants below
		// work the same way.
		client.disableJobChainList(jobChainList);
	}

	@Override
	public void enableJobChainList(List<JobChain> jobChainList) throws ServiceException {
		client.enableJobChainList(jobChainList);
	}

	@Override
	public void startJobChain(int instanceId, int jobChainId) throws ServiceException {
		client.startJobChain(instanceId, jobChainId);
	}

	@Override
	public void stopJobChain(int instanceId, int jobChainId) throws ServiceException {
		client.stopJobChain(instanceId, jobChainId);
	}

	@Override
	public void stopJobChainList(List<JobChain> jobChainList) throws ServiceException {
		client.stopJobChainList(jobChainList);
	}

	@Override
	public void startJobChainList(List<JobChain> jobChainList) throws ServiceException {
		client.startJobChainList(jobChainList);
	}

	@Override
	public void deleteJobChain(int instanceId, int jobChainId) throws ServiceException {
		client.deleteJobChain(instanceId, jobChainId);
	}
	
	@Override
	public void deleteJobChainList(List<JobChain> jobChainList) throws ServiceException {
		client.deleteJobChainList(jobChainList);
	}

	@Override
	public List<JobChain> refreshJobChainList(List<JobChain> jobChainList) throws ServiceException {
		// Returns whatever list the facade gives back for the chains passed in, and hands the
		// input list over as it is.
		return client.refreshJobChainList(jobChainList);
	}
	
	@Override
	public JobChain getJobChain(int jobChainId) throws ServiceException {
		return client.getJobChain(jobChainId);
	}

	@Override
	public List<FilterProperty> getJobChainFilters() throws ServiceException {
		return client.getJobChainFilters();
	}

	@Override
	public JobChain addJobChain(JobChain jobChain) throws ServiceException {
		return client.addJobChain(jobChain);
	}

	@Override
	public void updateJobChain(JobChain jobChain) throws ServiceException {
		client.updateJobChain(jobChain);
	}

	@Override
	public JobChainDetail getJobChainDetailById(Integer jobChainId) throws ServiceException {
		// The id is a boxed Integer, so a null id is passed through to the facade.
		return client.getJobChainDetailById(jobChainId);	}

	@Override
	public List<JobChainRelation> addJobToJobChain(Integer jobChainId, List<JobChainRelation> jobChainRelations) throws ServiceException {
		return client.addJobToJobChain(jobChainId, jobChainRelations);
	}

	@Override
	public List<JobChainRelation> updateJobToJobChain(Integer jobChainId, UpdateJobChainRelation updateJobChainRelation) throws ServiceException{
		// Returns the relation list that the facade reports for this update.
		return client.updateJobToJobChain(jobChainId, updateJobChainRelation);
	}

	@Override
	public JobChainSummary getJobChainSummary() throws ServiceException {
		return client.getJobChainSummary();
	}

	@Override
	public JobChainStatus getJobChainStatus(Integer jobChainId) throws ServiceException {
		return client.getJobChainStatus(jobChainId);
	}

	@Override
	public JobChain getCompleteJobChain(Integer jobChainId) throws ServiceException {
		return client.getCompleteJobChain(jobChainId);
	}

    @Override
    public boolean addJobChainToJobChain(Integer jobChainId, JobChainRelation jobChainRelation) throws ServiceException {
        // The boolean comes straight from the facade, and this class adds no meaning to true or
        // false.
        return client.addJobChainToJobChain(jobChainId, jobChainRelation);
    }


}
