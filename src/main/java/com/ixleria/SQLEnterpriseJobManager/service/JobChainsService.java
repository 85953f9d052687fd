package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.UpdateJobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Contract class for any service related to {@link JobChain} entities.
 */
public interface JobChainsService {

    /**
     * The value is singular and differs from the interface name. Lookups must use
     * "JobChainService" exactly.
     */
    static final String SERVICE = "JobChainService";

    /**
     * Unfiltered, unsorted paging. getFilteredJobChainPage adds filters and a sort field.
     */
    PaginationWrapper<JobChain> getJobChainPage(int page, int pageSize) throws ServiceException;

    PaginationWrapper<JobChain> getFilteredJobChainPage(int page, int itemsPerPage, List<FilterProperty> filters, String sortField, boolean isAsc) throws ServiceException;

    /**
     * Single-chain actions address a chain by instance ID plus uid, while getJobChain takes only
     * the uid.
     */
    void enableJobChain(int instanceId, int uid) throws ServiceException;

    void disableJobChain(int instanceId, int uid) throws ServiceException;

    /**
     * List actions return nothing, so callers needing the updated state call refreshJobChainList.
     */
    void disableJobChainList(List<JobChain> jobChains) throws ServiceException;

    void enableJobChainList(List<JobChain> jobChains) throws ServiceException;

    void startJobChain(int instanceId, int uid) throws ServiceException;

    void stopJobChain(int instanceId, int uid) throws ServiceException;

    void stopJobChainList(List<JobChain> jobChains) throws ServiceException;

    void startJobChainList(List<JobChain> jobChains) throws ServiceException;

    void deleteJobChain(int instanceId, int uid) throws ServiceException;

    void deleteJobChainList(List<JobChain> jobChains) throws ServiceException;

    /**
     * Returns chains, unlike the other list actions, which return void.
     */
    List<JobChain> refreshJobChainList(List<JobChain> jobChains) throws ServiceException;

    JobChain getJobChain(int uid) throws ServiceException;

    List<FilterProperty> getJobChainFilters() throws ServiceException;

    /*
     * Create a new job chain
     *
     * @param jobChain the job chain to create.
     */
    JobChain addJobChain(JobChain jobChain) throws ServiceException;

    /**
     * Returns nothing, unlike addJobChain, which returns the created chain.
     */
    void updateJobChain(JobChain jobChain) throws ServiceException;

    /*
     * Obtains a job chain detail instance containing all the steps and relations of the job chain.
     *
     * @param jobId id of the chain to get details.
     *
     * @return a  {@link JobChainDetail} instance with the job detail.
     * @throws com.ixleria.SQLEnterpriseJobManager.exception.ServiceException is thrown when an error occurs getting job details.
     */
    JobChainDetail getJobChainDetailById(Integer jobId) throws ServiceException;

    /*
     * Associates given jobs to a job Chain.
     *
     * @param jobId           the id of the job chain where the new job is added.
     * @param jobChainRelationItems the params for the jobs to associate.
     *
     * @return the {@link JobChainRelation} instances created.
     *
     * @throws ServiceException is thrown when an error occurs when adding the new job.
     */
    List<JobChainRelation> addJobToJobChain(Integer jobId, List<JobChainRelation> jobChainRelationItems) throws ServiceException;

    /*
     * Update item attributes in a job chain.
     *
     * @param jobChainId           the id of the job chain to update.
     * @param updateJobChainRelation the params for the job to update.
     *
     * @return the updated {@link JobChainRelation} instances.
     *
     * @throws ServiceException is thrown when an error occurs when updating the job.
     */
    List<JobChainRelation> updateJobToJobChain(Integer jobChainId, UpdateJobChainRelation updateJobChainRelation) throws ServiceException;


    /*
     * Obtains a summary instance containing the data of how many job at every stage of the process are available.
     *
     * @return a  {@link JobChainSummary} instance with all the found information.
     * @throws com.ixleria.SQLEnterpriseJobManager.exception.ServiceException is thrown when an error occurs getting the summary.
     */
    JobChainSummary getJobChainSummary() throws ServiceException;

    /**
     * Takes a boxed instance ID, so null can reach an implementation.
     */
    JobChainStatus getJobChainStatus(Integer instanceId) throws ServiceException;

    /**
     * Takes an instance ID, while getJobChain takes a uid.
     */
    JobChain getCompleteJobChain(Integer instanceId) throws ServiceException;

    /**
     * Reports its outcome as a boolean as well as through ServiceException.
     */
    boolean addJobChainToJobChain(Integer masterId, JobChainRelation jobChainRelation) throws ServiceException;


}
