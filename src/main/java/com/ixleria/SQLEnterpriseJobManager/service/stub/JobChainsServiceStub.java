/*
 * Implements JobChainsService over the static StubDataSource, so any chain state lives there. The
 * single-chain and list operations are forwarded to it: enabling, disabling, starting, stopping,
 * deleting, adding and updating chains, and linking jobs into them. Paging and filtering share one
 * path, because the filtered page method falls back to the plain page method. A few methods ignore
 * some of their arguments or answer without consulting the data source.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.UpdateJobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobChainsService;

import java.util.List;

public class JobChainsServiceStub implements JobChainsService {
	@Override
	public PaginationWrapper<JobChain> getJobChainPage( int offset, int limit )
			throws ServiceException {
		return StubDataSource.getJobChainPage(offset, limit);
	}

	@Override
	public PaginationWrapper<JobChain> getFilteredJobChainPage(
			int offset, int limit, List<FilterProperty> filters, String attr,
			boolean asc) throws ServiceException {
		PaginationWrapper<Job> res = new PaginationWrapper<>();
		res.setTotalCount(1000);
		// Filters, sort attribute and direction are not applied; the result is the same page that
		// getJobChainPage returns for this offset and limit.
		return getJobChainPage(offset, limit);
	}

	@Override
	public List<FilterProperty> getJobChainFilters() throws ServiceException {
		return StubDataSource.getJobChainFilters();
	}

	/**
	 * Enabling passes both the instance id and the chain id to StubDataSource.
	 */
	@Override
	public void enableJobChain(int instanceId, int jobChainId)
			throws ServiceException {
		StubDataSource.enableJobChain(instanceId, jobChainId);

	}

	@Override
	public void disableJobChain(int instanceId, int jobChainId)
			throws ServiceException {
		// Only the chain id is passed on, so instanceId plays no part in which chain
		// StubDataSource disables.
		StubDataSource.disableJobChain(jobChainId);

	}

	@Override
	public void disableJobChainList(List<JobChain> jobChainList)
			throws ServiceException {
		StubDataSource.disableJobChainList(jobChainList);

	}

	@Override
	public void enableJobChainList(List<JobChain> jobChainList)
			throws ServiceException {
		StubDataSource.enableJobChainList(jobChainList);
	}

	@Override
	public void startJobChain(int instanceId, int jobChainId)
			throws ServiceException {
		StubDataSource.startJobChain(instanceId, jobChainId);

	}

	@Override
	public void stopJobChain(int instanceId, int jobChainId)
			throws ServiceException {
		StubDataSource.stopJobChain(instanceId, jobChainId);

	}

	@Override
	public void startJobChainList(List<JobChain> jobChainList)
			throws ServiceException {
		StubDataSource.startJobChainList(jobChainList);

	}

	@Override
	public void stopJobChainList(List<JobChain> jobChainList)
			throws ServiceException {
		StubDataSource.stopJobChainList(jobChainList);
	}

	@Override
	public void deleteJobChain(int instanceId, int jobChainId)
			throws ServiceException {
		StubDataSource.deleteJobChain(instanceId, jobChainId);

	}

	@Override
	public void deleteJobChainList(List<JobChain> jobChainList)
			throws ServiceException {
		StubDataSource.deleteJobChainList(jobChainList);

	}

	/**
	 * Returns the list StubDataSource hands back for the given chains rather than altering the
	 * argument in this class.
	 */
	@Override
	public List<JobChain> refreshJobChainList(List<JobChain> jobChainList)
			throws ServiceException {
		return StubDataSource.refreshJobChainList(jobChainList);
	}

	@Override
	public JobChain getJobChain(int jobChainId) throws ServiceException {
		return StubDataSource.getJobChain(jobChainId);
	}

	@Override
	public JobChain addJobChain(JobChain jobChain) throws ServiceException {
		return StubDataSource.addJobChain(jobChain);
	}

	@Override
	public void updateJobChain(JobChain jobChain) throws ServiceException {
		// StubDataSource.updateJobChain takes no arguments, so the jobChain given here is not
		// handed on.
		StubDataSource.updateJobChain();
	}

	@Override
	public JobChainDetail getJobChainDetailById( Integer jobChainId )
			throws ServiceException {
		return StubDataSource.getJobChainDetailById(jobChainId);
	}

	@Override
	public List<JobChainRelation> addJobToJobChain(Integer jobChainId,
			List<JobChainRelation> jobRelations) throws ServiceException {
		// Returns whatever relation list StubDataSource gives back for this chain id and these
		// relations.
		return StubDataSource.addJobToJobChain(jobChainId, jobRelations);
	}

	@Override
	public List<JobChainRelation> updateJobToJobChain(Integer jobChainId, UpdateJobChainRelation updateRelation) throws ServiceException {
		return StubDataSource.updateJobToJobChain( jobChainId, updateRelation );
	}

	@Override
	public JobChainSummary getJobChainSummary() throws ServiceException {
		return StubDataSource.getJobChainSummary();
	}

	@Override
	public JobChainStatus getJobChainStatus(Integer id) {
		// The id is not passed on, so every call gets whatever StubDataSource.getJobChainStatus
		// returns; unlike its neighbours this method declares no ServiceException.
		return StubDataSource.getJobChainStatus();
	}

	@Override
	public JobChain getCompleteJobChain(Integer jobChainId)
			throws ServiceException {
		return StubDataSource.getCompleteJobChain(jobChainId);
	}

	@Override
	public boolean addJobChainToJobChain(Integer jobChainToId,  JobChainRelation jobChainRelation) {
		// Answers true for any arguments without calling StubDataSource, so the stub's data is
		// left as it was.
		return true;
	}
}
