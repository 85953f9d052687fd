package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkSQLInstanceAdd;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Contract class for any service related to {@link Instance} entities.
 */
public interface InstancesService {

    /**
     * Service name for this contract. Any code that looks it up must use this exact string.
     */
    static final String SERVICE = "InstancesService";

    /**
     * Obtains a list of all the existing instances. Consider using advanced pagination instead of this if possible.
     *
     * @return a pagination wrapper object with the requested instances list.
     *
     * @throws ServiceException is thrown when an error occurs getting the instances.
     */
    PaginationWrapper<Instance> getAllInstances() throws ServiceException;

    /**
     * Obtains a specific page of instances list from all the existing ones.
     *
     * @param page     The page number to retrieve.
     * @param pageSize The total number of instances in a page.
     * @param sortExpr The sort expression to apply to the field.
     * @param ascSort  Sort ascending if true, sort descending if false.
     *
     * @return a pagination wrapper object with the requested instances list.
     *
     * @throws ServiceException is thrown when an error occurs getting the instances.
     */
    public PaginationWrapper<Instance> getAllInstances(int page, int pageSize, String sortExpr, boolean ascSort) throws ServiceException;

    /**
     * Gets an instance object identified by it's ID if exists.
     *
     * @param instanceId the ID of the {@link Instance} to retrieve.
     *
     * @return the requested {@link Instance} instance.
     * @throws ServiceException is thrown when an error occurs getting the instance.
     */
    Instance getInstance(int instanceId) throws ServiceException;

    /**
     * Updates an instance.
     *
     * @param instance the instance to modify
     * @throws ServiceException is thrown when an error occurs updating the instance.
     */
    void updateInstance(Instance instance) throws ServiceException;

    /**
     * Updates a list of instances.
     *
     * @param instances the instances to update.
     *
     * @throws ServiceException is thrown when an error occurs updating the instances.
     */
    void updateInstancesList(BulkSQLInstanceAdd instances) throws ServiceException;


    /**
     * Overloads updateInstance(Instance). A bare null argument is ambiguous between the two and
     * does not compile without a cast.
     */
    void updateInstance(BulkInstances instance) throws ServiceException;

    /**
     * Obtain a list of unique owners.
     *
     * @return List of all owners.
     * @throws ServiceException is thrown when an error occurs getting the ownersList.
     */
    List<String> getAllOwners() throws ServiceException;

    /**
     * Obtain a list of unique locations.
     *
     * @return List of all locations.
     * @throws ServiceException is thrown when an error occurs getting the locationsList.
     */
    List<String> getAllLocations() throws ServiceException;

    /**
     * Update service credentials for multiple instances at once.
     *
     * @param credentials containing the updated credential's options.
     * @throws com.ixleria.SQLEnterpriseJobManager.exception.ServiceException is thrown when an error occurs updating the credentials.
     */
    void updateBulkInstanceCredentials(BulkInstanceCredentials credentials) throws ServiceException;

    /**
     * Check the connection status for multiple instances' credentials at once.
     *
     * @param credentials containing the credential's options to test.
     * @throws com.ixleria.SQLEnterpriseJobManager.exception.ServiceException is thrown when an error occurs testing the credentials.
     */
    List<InstanceConnectionStatus> testBulkInstanceCredentials(BulkInstanceCredentials credentials) throws ServiceException;

    /**
     * Add bulk instances to be monitored by SQL Server Job Manager.
     *
     * @param instances instances to be added.
     * @throws ServiceException is thrown when an error occurs processing the request.
     */
    List<InstanceConnectionStatus> addBulkInstances(BulkInstances instances) throws ServiceException;

    /**
     * Obtains a list of all filters that can be applied to find instances.
     *
     * @return a list of all filters available.
     * @throws ServiceException is thrown when an error occurs getting the filters.
     */
    List<FilterProperty> getInstanceFilters() throws ServiceException;

    /**
     * Filtered counterpart of getAllInstances(page, pageSize, sortExpr, ascSort), with the filter
     * list placed before the sort arguments.
     */
    PaginationWrapper<Instance> getFilteredInstancePage(int page, int pageSize, List<FilterProperty> filters, String sortExpression, boolean sortAscending)
            throws ServiceException;

    /**
     * Start the SQL Agent service on a SQL Server instance with the required parameters.
     *
     * @param instanceId SQL Server instance ID.
     *
     * @return result {@link InstanceConnectionStatus} containing the status of the start SQL Agent process.
     * @throws ServiceException is thrown when an error occurs starting the SQL Agent service.
     */
    InstanceConnectionStatus startAgent(int instanceId) throws ServiceException;

    /**
     * Stops the SQL Agent service on a SQL Server instance with the required parameters.
     *
     * @param instanceId SQL Server instance ID.
     *
     * @return result {@link InstanceConnectionStatus} containing the status of the stop SQL Agent process.
     * @throws ServiceException is thrown when an error occurs stopping the SQL Agent service.
     */
    InstanceConnectionStatus stopAgent(int instanceId) throws ServiceException;

    /**
     * Restart the SQL Agent service on a SQL Server instance with the required parameters.
     *
     * @param instanceId SQL Server instance ID.
     *
     * @return result {@link InstanceConnectionStatus} containing the status of the restart SQL Agent process.
     * @throws ServiceException is thrown when an error occurs restarting the SQL Agent service.
     */
    InstanceConnectionStatus restartAgent(int instanceId) throws ServiceException;

    /**
     * Obtain a list of available instances that can be monitored by SQL Server Job Manager.
     *
     * @return a list containing the available instances to monitor.
     * @throws ServiceException is thrown when an error occurs getting the available instances.
     */
    List<String> getNonManagedInstances() throws ServiceException;


    /**
     * Takes instance IDs only, while addBulkInstances takes a BulkInstances object.
     */
    void removeBulkInstances(List<Integer> instanceIds) throws ServiceException;

    /**
     * Returns a boxed Boolean. Unboxing a null result into a boolean throws NullPointerException.
     */
    Boolean checkInstance(Integer instanceId) throws ServiceException;

    /**
     * Returns a plain list, unlike getAllInstances, which wraps results in a PaginationWrapper.
     */
    List<Instance> getInstanceList() throws ServiceException;

    /**
     * Takes credentials rather than instance IDs and returns strings.
     */
    List<String> getResponeTimezoneFromOtherServer(BulkInstanceCredentials instances) throws  ServiceException;

}
