package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.CheckPathResult;
import com.ixleria.SQLEnterpriseJobManager.domain.ParseResult;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * SQLEnterpriseJobManager
 * com.ixleria.SQLEnterpriseJobManager.service
 * <p>
 */
public interface JobStepsService {

    /**
     * Name constant for this service. getDatabases takes instance ids as Strings, but the other
     * methods take a single Integer instanceId, so ids moved between them must be converted. The
     * Integer parameters are boxed and can be null at the call site.
     */
    public static final String SERVICE = "JobStepsService";


    /**
     * Get a list of distinct database names from the specified instances.
     * @param instanceIds - list of instance IDs to get database names for.
     * @return
     * @throws ServiceException
     */
    public List<String> getDatabases(List<String> instanceIds) throws ServiceException;


    /**
     * Get a list of distinct step types for the specified instance.
     * @param instanceId - instance id for which to get step sub-system types.
     * @return List of StepSubSystemType objects.
     * @throws ServiceException
     */
    public List<StepSubSystem> getStepTypes(Integer instanceId) throws ServiceException;


    /**
     * Get a list of accounts with Job Run As permissions.
     * @param instanceId
     * @return
     * @throws ServiceException
     */
    public List<String> getStepRunAsList(Integer instanceId) throws ServiceException;


    /**
     * Get a list of accounts with Job Run As permissions by step type.
     * @param instanceId
     * @param stepTypeName
     * @return
     * @throws ServiceException
     */
    public List<String> getStepRunAsListByType(Integer instanceId, String stepTypeName) throws ServiceException;


    /**
     * Perform parsing on provided command script.
     * @param instanceId
     * @param command
     * @return
     * @throws ServiceException
     */
    public ParseResult getParseCommand(Integer instanceId, String command) throws ServiceException;


    /**
     * Checks for a valid executable file based on path/filename provided.
     * @param instanceId
     * @param path
     * @return
     * @throws ServiceException
     */
    public CheckPathResult checkPath(Integer instanceId, String path) throws ServiceException;

}
